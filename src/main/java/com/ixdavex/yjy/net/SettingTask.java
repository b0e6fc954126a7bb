/*
 * Sends four settings-related requests to the server as static calls that return nothing, so the
 * caller sees results only through the ApiCallBack2 it passes in. Each method creates an anonymous
 * AsyncTaskWrapper bound to that callback. Its onGetData builds the request and returns the raw
 * response text from OkHttpUtil, using the callback's context. Its onParseJson turns a JSON string
 * into an ApiResult, and execute is called last. The methods share no state: their inputs are
 * their arguments, constants from AppConstants and TaskConstants, and the callback.
 */
package com.ixdavex.yjy.net;

import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.AppVersionBean;
import com.ixdavex.yjy.bean.XuFangZiFeiBean;
import com.ixdavex.yjy.bean.ZiXunFeiYongBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingTask {

    /**
     * Checks for an app update by putting the package name and version code in the URL path rather
     * than in the body. With packageName "a.b" and versionCode 12, the URL is UPDATE_HOST +
     * "/a/a.b/12". The body is the empty JSON object "{}", sent as a string through postSyncNoAES.
     * It is the only request in this class that uses that call and AppConstants.UPDATE_HOST
     * instead of a TaskConstants endpoint.
     */
    public static void appsUpdate(final String packageName, int versionCode, final ApiCallBack2<AppVersionBean> callBack) {
        new AsyncTaskWrapper(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject rp = new JSONObject();
                String baseurl = AppConstants.UPDATE_HOST + "/a/" + packageName + "/" + versionCode;
                return OkHttpUtil.postSyncNoAES(baseurl, rp.toString(), callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                // The anonymous TypeToken subclass keeps the full generic type Msg<AppVersionBean>
                // available at run time, so Gson can build the nested bean.
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<AppVersionBean>>() {
                });
            }
        }.execute();
    }

    /**
     * Posts only doctorId and parses the reply into Msg<XuFangZiFeiBean>. If building the body
     * throws JSONException, it is printed and rethrown as MyException.json, so no request is
     * posted.
     */
    public static void queryPrescriptionChargeFee(final String doctorId, final ApiCallBack2<XuFangZiFeiBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject rp = new JSONObject();
                try {
                    rp.put("doctorId", doctorId);// 医生ID
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.queryPrescriptionChargeFee, rp, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<XuFangZiFeiBean>>() {
                });
            }
        }.execute();
    }

    /**
     * The body carries two separate doctor identifiers, yfzDoctorId and doctorId, plus patientId.
     * With org.json, a null argument removes that key instead of sending a null value.
     */
    public static void queryDoctorSettingAndStatus(final String yfzDoctorId, final String doctorId, final String patientId, final ApiCallBack2<ZiXunFeiYongBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject rp = new JSONObject();
                try {
                    rp.put("yfzDoctorId", yfzDoctorId);// 医生ID
                    rp.put("doctorId", doctorId);// 医生ID
                    rp.put("patientId", patientId);// 患者ID
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.queryDoctorSettingAndStatus, rp, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<ZiXunFeiYongBean>>() {
                });
            }
        }.execute();
    }

    /**
     * The callback is a raw ApiCallBack2 because the reply is read only as a plain message through
     * createBySimpleMsgStr, with no bean type.
     */
    public static void changeConversationStatus(final String orderId, final String doctorId, final String patientId, final ApiCallBack2 callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject rp = new JSONObject();
                try {
                    rp.put("orderId", orderId);// 订单ID
                    rp.put("doctorId", doctorId);// 医生ID
                    rp.put("patientId", patientId);// 患者ID
                    // The status is always the fixed string "3"; this method gives callers no way
                    // to send another value.
                    rp.put("conversationStatus", "3");// 会话状态
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.changeConversationStatus, rp, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(josnStr);
            }
        }.execute();
    }

}
