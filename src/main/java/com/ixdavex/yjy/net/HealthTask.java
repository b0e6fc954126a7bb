/*
 * Two requests tied to the user stored in UserDao: tongbuNiaojian posts that user's identifiers
 * and yields a string, and getUrineList posts paging values and yields a list of
 * HealthNiaojianRecordBean. Each method builds an anonymous AsyncTaskWrapper around the caller's
 * ApiCallBack2. Its onGetData assembles a JSONObject and posts it with OkHttpUtil.postSyncNoAES,
 * where the other request classes use postSync. Its onParseJson turns response text into an
 * ApiResult of the callback's type, and execute starts the task.
 */
package com.ixdavex.yjy.net;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.HealthNiaojianRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthTask {
    public static void tongbuNiaojian(final ApiCallBack2<String> callBack) {
        AsyncTaskWrapper<String> stringAsyncTaskWrapper = new AsyncTaskWrapper<String>(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // Both ids are read from UserDao when onGetData runs, not when tongbuNiaojian
                    // is called, so the request carries whichever user is stored at that moment.
                    param.put("ixdavex_id", UserDao.getIxdavexID());
                    param.put("certificateId", UserDao.getCertificateId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSyncNoAES(TaskConstants.tongbuNiaojian, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<String>>() {
                });
            }
        };
        stringAsyncTaskWrapper.execute();
    }

    public static void getUrineList(final int count,final int page, final ApiCallBack2<List<HealthNiaojianRecordBean>> callBack) {
        AsyncTaskWrapper<List<HealthNiaojianRecordBean>> stringAsyncTaskWrapper = new AsyncTaskWrapper<List<HealthNiaojianRecordBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("ixdavex_id", UserDao.getIxdavexID());
                    // count and page are sent as strings; for example count 20 and page 1 go out
                    // as "20" and "1".
                    param.put("count",""+count);
                    param.put("page",""+page);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSyncNoAES(TaskConstants.getUrineList, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<HealthNiaojianRecordBean>> onParseJson(String jsonStr) throws Exception {
                // The TypeToken keeps the full generic type for Gson, so each element of the
                // payload list is built as a HealthNiaojianRecordBean.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<HealthNiaojianRecordBean>>>() {
                });
            }
        };
        stringAsyncTaskWrapper.execute();
    }

}
