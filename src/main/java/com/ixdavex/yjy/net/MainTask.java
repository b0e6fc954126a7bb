/*
 * Requests behind the home screen: to-do reminders and their status, system notices, user and
 * system messages, category settings, guide pages and picture uploads. Each request method wraps
 * its work in an anonymous AsyncTaskWrapper around the caller's ApiCallBack2. Its onGetData builds
 * a JSONObject, or picks files, and sends them through OkHttpUtil. Its onParseJson turns the
 * response text into an ApiResult, using createBySimpleMsgBean with a Msg TypeToken or
 * createBySimpleMsgStr for plain strings, and execute starts it. Every paged request hands
 * OkHttpUtil.addPage the page number first and the page size second, even where the method's
 * parameters list the size first.
 */
package com.ixdavex.yjy.net;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.bybaselib.util.FileUtil;
import com.ixdavex.bybaselib.util.SScreen;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.GongGaoBean;
import com.ixdavex.yjy.bean.MainBean;
import com.ixdavex.yjy.bean.MainRemindBean;
import com.ixdavex.yjy.bean.MessageTypeBeanV2;
import com.ixdavex.yjy.bean.PictureBean;
import com.ixdavex.yjy.bean.StartAdvBean;
import com.ixdavex.yjy.bean.UserNewsBean;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTask {


        /**
         * This overload takes page before pagesize, while the overload with itemType takes
         * pageSize before currentPage, so switching between them means reordering the arguments.
         */
        public static void getToDoItemList(final String accountId, final String page, final String pagesize, ApiCallBack2<List<MainRemindBean>> callBack) {
            AsyncTaskWrapper<List<MainRemindBean>> taskWrapper = new AsyncTaskWrapper<List<MainRemindBean>>(callBack) {

                @Override
                public String onGetData() throws MyException {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("accountId", accountId);
                        // addPage adds the paging entries to params; the page goes first and the
                        // size second, matching every other addPage call in this class.
                        OkHttpUtil.addPage(params, page, pagesize);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        throw MyException.json(e);
                    }
                    return OkHttpUtil.postSync(TaskConstants.getToDoItemList, params, callBack.getCalBackContext());
                }

                @Override
                public ApiResult<List<MainRemindBean>> onParseJson(String josnStr) throws Exception {
                    return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<List<MainRemindBean>>>() {
                    });
                }
            };
            taskWrapper.execute();
        }


    /**
     * 系统公告
     *
     * @param accountId
     * @param page
     * @param pagesize
     * @param callBack
     */
    public static void getSystemNoticeList(final String accountId, final String page, final String pagesize, ApiCallBack2<List<GongGaoBean>> callBack) {
        // The body has the same shape as getToDoItemList's, but it is posted to
        // getSystemNoticeList and parsed into a list of GongGaoBean.
        AsyncTaskWrapper<List<GongGaoBean>> taskWrapper = new AsyncTaskWrapper<List<GongGaoBean>>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("accountId", accountId);
                    OkHttpUtil.addPage(params, page, pagesize);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.getSystemNoticeList, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<GongGaoBean>> onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<List<GongGaoBean>>>() {
                });
            }
        };
        taskWrapper.execute();
    }

    /**
     * 个人主页初始化
     * accountId 用户id
     * maxCount  描述：默认显示几条数据.首页数据使用,个人首页不传
     * provinceName 省名称必填
     * cityName 市区名称必填
     *
     * @param callBack
     */
    public static void initPatientHomePage2(final String accountId, final String maxCount, final String provinceName,  final String cityName, ApiCallBack2<MainBean> callBack) {
        AsyncTaskWrapper<MainBean> taskWrapper = new AsyncTaskWrapper<MainBean>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("accountId", accountId);
                    // Passing null for maxCount leaves the key out of the body, because
                    // JSONObject.put with a null value removes the key.
                    params.put("maxCount", maxCount);
                    params.put("provinceName", provinceName);
                    params.put("cityName", cityName);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.initPatientHomePage2,  params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<MainBean> onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<MainBean>>(){});
            }
        };
        taskWrapper.execute();
    }

    /**
     * 查询分类信息
     * @param pageSize 描述：每页显示数
     * @param currentPage 描述：当前页
     * @param callBack
     */
    public static void getCategoryInfo(final String accountId,final String pageSize,final String currentPage, ApiCallBack2<MessageTypeBeanV2> callBack) {
        AsyncTaskWrapper<MessageTypeBeanV2> taskWrapper = new AsyncTaskWrapper<MessageTypeBeanV2>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("accountId", accountId);
                    // pageSize comes before currentPage in this method's parameters, but addPage
                    // still receives the page first; pageSize "10" with currentPage "2" becomes
                    // addPage(params, "2", "10").
                    OkHttpUtil.addPage(params, currentPage, pageSize);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.getCategoryInfo, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<MessageTypeBeanV2> onParseJson(String josnStr) throws Exception {
                // The payload is parsed as a single MessageTypeBeanV2 object, not a list, even
                // though the request is paged.
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<MessageTypeBeanV2>>(){});
            }
        };
        taskWrapper.execute();
    }
    /**
     * 查询提醒信息列表
     * @param itemType 描述：类型 用药提醒列表1,复查提醒列表2
     * @param pageSize 描述：每页大小
     * @param currentPage 描述：当前页
     * @param callBack
     */
    public static void getToDoItemList(final String accountId,final String pageSize,final String currentPage,String itemType, ApiCallBack2<List<MainRemindBean>> callBack) {
        // This overload posts to the same getToDoItemList endpoint as the three-argument overload
        // and adds only the itemType key.
        AsyncTaskWrapper<List<MainRemindBean>> taskWrapper = new AsyncTaskWrapper<List<MainRemindBean>>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("accountId", accountId);
                    // itemType is not declared final but is never reassigned, so the anonymous
                    // class may capture it as effectively final.
                    params.put("itemType", itemType);
                    OkHttpUtil.addPage(params, currentPage, pageSize);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.getToDoItemList, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<MainRemindBean>> onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<List<MainRemindBean>>>(){});
            }
        };
        taskWrapper.execute();
    }



    /**
     * 修改分类信息
     * @param itemType 待办类型： 1 体重 2血压  3血糖
     * @param callBack
     */
    public static void upCategoryInfo(final String itemType, ApiCallBack2 callBack) {
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("itemType", itemType);
                    // The account id comes from UserDao.getUserId rather than from a parameter, so
                    // the request is made for whichever user is stored when onGetData runs.
                    params.put("accountId", UserDao.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.upCategoryInfo, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(josnStr);
            }
        };
        taskWrapper.execute();
    }



    public static void UploadingPicture(final String filepath,ApiCallBack2<List<PictureBean>> callBack){
        AsyncTaskWrapper<List<PictureBean>> taskWrapper=new AsyncTaskWrapper<List<PictureBean>>(callBack){

            @Override
            public String onGetData() throws MyException {
                String s=null;
                // When filepath does not name an existing file, no request is made and onGetData
                // returns null.
                if(FileUtil.fileIsExists(filepath)) {
                    File file=new File(filepath);
                    // postSyncFile receives no callback context, unlike the multi-file variant
                    // below.
                    s=OkHttpUtil.postSyncFile(TaskConstants.UploadingPicture,file);
                }
                return s;
            }

            @Override
            public ApiResult<List<PictureBean>> onParseJson(String jsonStr) throws Exception {
                return  ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<PictureBean>>>() {
                });}
        };
        taskWrapper.execute();
    }

    public static void UploadingPictures(final List<String> filepaths,ApiCallBack2<List<PictureBean>> callBack){
        AsyncTaskWrapper<List<PictureBean>> taskWrapper=new AsyncTaskWrapper<List<PictureBean>>(callBack){

            @Override
            public String onGetData() throws MyException {
                // All paths go to postSyncFileForm in one request to the same UploadingPicture
                // endpoint, and the response is parsed into a list of PictureBean, just as for a
                // single file.
                return OkHttpUtil.postSyncFileForm(TaskConstants.UploadingPicture,filepaths,callBack.getCalBackContext());

            }

            @Override
            public ApiResult<List<PictureBean>> onParseJson(String jsonStr) throws Exception {
                return  ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<PictureBean>>>() {
                });}
        };
        taskWrapper.execute();
    }

    public static void queryMsg(final String accountId,final int currentPage,final int pageSize,final int type,ApiCallBack2<List<UserNewsBean>> callBack){
        AsyncTaskWrapper<List<UserNewsBean>> taskWrapper=new AsyncTaskWrapper<List<UserNewsBean>>(callBack){

            @Override
            public String onGetData() throws MyException {
                String url=null;
                // type 0 selects the user-message endpoint and type 1 the system-message endpoint;
                // any other value leaves url null, and that null is what postSync receives.
                if(type==0){
                    url=TaskConstants.queryUserMsg;
                }else if(type==1){
                    url=TaskConstants.querySysMsg;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("accountId", accountId);
                    // The int page values become strings here; for example currentPage 3 and
                    // pageSize 20 are passed as "3" and "20".
                    OkHttpUtil.addPage(params,currentPage+"", pageSize+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(url,params,callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<UserNewsBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr,new TypeToken<Msg<List<UserNewsBean>>>(){});
            }
        };
        taskWrapper.execute();
    }

    /**
     * 查询引导页(目前有详情数据)
     */
    public static void queryGuidePage(ApiCallBack2<List<StartAdvBean>> callBack) {
        AsyncTaskWrapper<List<StartAdvBean>> taskWrapper = new AsyncTaskWrapper<List<StartAdvBean>>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // Portrait 1080 by 1920: heightPx 1920 < widthPx 1080 is false, giving
                    // "1080*1920". Landscape gives heightPx 1080 < widthPx 1920, true, and again
                    // "1080*1920", so typeId does not depend on orientation. Equal sides give, for
                    // example, "1080*1080".
                    int hight = SScreen.getInstance().heightPx;
                    int wight = SScreen.getInstance().widthPx;
                    //将大的值传递给屏幕高度
                    params.put("typeId", hight < wight ? String.valueOf(hight) + "*" + String.valueOf(wight) : String.valueOf(wight) + "*" + String.valueOf(hight));
                    // deviceType and systemType are fixed, so only typeId varies from device to
                    // device.
                    params.put("deviceType", "android");
                    params.put("systemType", "2"); //1 医生端  2用户端
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.queryGuidePage, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<StartAdvBean>> onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<List<StartAdvBean>>>() {
                });
            }
        };
        taskWrapper.execute();
    }

    /**
     * 修改消息状态
     * @param accountId
     * @param messageId
     * @param status
     * @param callBack
     */
    public static void updateMessageStatus(final String accountId, final String messageId, final String status, ApiCallBack2 callBack){
        // Posts accountId, messageId and status to updateMessageStatus and yields only the
        // server's message string.
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("accountId", accountId);
                    param.put("messageId", messageId);
                    param.put("status", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.updateMessageStatus,param,callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        };
        taskWrapper.execute();
    }


    /**
     * 待办事项状态修改
     *
     * @param itemId
     * @param callBack
     */
    private static void changeToDoItemStatus(final String itemId, final String status,ApiCallBack2 callBack) {
        // In this class only toreadToDoItem calls it, and it always passes status "2".
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("itemId", itemId);
                    params.put("status", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.changeToDoItemStatus, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(josnStr);
            }
        };
        taskWrapper.execute();
    }
    /**
     * 待办事项状态修改,已读状态
     *
     * @param id
     */
    public static void toreadToDoItem(final String id) {
        // Marks the item read by sending status "2". The callback is a bare ApiCallBack2<String>
        // built from "nocancel" with no overrides, and toreadToDoItem returns nothing, so its
        // caller gets no hook on the result.
        changeToDoItemStatus(id, "2",new ApiCallBack2<String>("nocancel"));
    }
}
