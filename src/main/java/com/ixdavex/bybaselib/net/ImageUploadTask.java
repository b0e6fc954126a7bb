/*
 * Uploads pictures to HOST_URL + /upload/picture, either a single file path or a list of paths,
 * and hands the reply to an ApiCallBack2 as a List of PictureBean. Each method builds an anonymous
 * AsyncTaskWrapper. Its onGetData sends the request through OkHttpUtil and returns the response
 * text. Its onParseJson turns that text into an ApiResult using a Msg<List<PictureBean>> type
 * token. execute() starts each task right after it is built.
 */
package com.ixdavex.bybaselib.net;

import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.bean.PictureBean;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.bybaselib.util.FileUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

public class ImageUploadTask {
    public static void UploadingPicture(final String filepath, ApiCallBack2<List<PictureBean>> callBack) {
        new AsyncTaskWrapper<List<PictureBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String url = AppConstants.HOST_URL + "/upload/picture";
                String s = null;
                // When the path does not name an existing file, no request is made and null is
                // returned to the wrapper.
                if (FileUtil.fileIsExists(filepath)) {
                    File file = new File(filepath);
                    s = OkHttpUtil.postSyncFile(url, file);
                }
                return s;
            }

            @Override
            public ApiResult<List<PictureBean>> onParseJson(String jsonStr) throws Exception {
                // The anonymous TypeToken subclass keeps the full generic type
                // Msg<List<PictureBean>> available at runtime for parsing.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<PictureBean>>>() {
                });
            }
        }.execute();
    }

    public static void UploadingPictures(final List<String> filepaths, final ApiCallBack2<List<PictureBean>> callBack) {
        new AsyncTaskWrapper<List<PictureBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String url = AppConstants.HOST_URL + "/upload/picture";
                // Sends all the paths in one form request and passes the callback's stored context
                // along; unlike the single upload, it does not check whether each file exists
                // first.
                return OkHttpUtil.postSyncFileForm(url, filepaths, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<PictureBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<PictureBean>>>() {
                });
            }
        }.execute();
    }
}
