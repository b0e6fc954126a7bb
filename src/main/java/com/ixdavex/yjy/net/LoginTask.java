/*
 * Account requests for login, registration, captchas, password and phone changes, session refresh
 * and logout. Each request method builds an anonymous AsyncTaskWrapper around the caller's
 * ApiCallBack2. Its onGetData puts the arguments into a JSONObject and posts it with
 * OkHttpUtil.postSync to an endpoint from TaskConstants, and its onParseJson turns the response
 * text into an ApiResult. Requests that return an account parse with createBySimpleMsgBean and a
 * Msg<LoginResult> TypeToken; the rest use createBySimpleMsgStr and yield only a string. Where the
 * body is built in a try block, a JSONException is rethrown as MyException.json, so that request
 * is never posted.
 */
package com.ixdavex.yjy.net;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.bybaselib.util.MD5Util;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.LoginResult;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask {


    public static void login(final String phoneNo, final String userPwd, final String areaCode, final String registerId, final ApiCallBack2<LoginResult> callBack) {
        AsyncTaskWrapper<LoginResult> taskWrapper = new AsyncTaskWrapper<LoginResult>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("phoneNo", phoneNo);
                    // The value sent is MD5Util.getStringMD5 of userPwd, not the password as
                    // typed; register and changePassword apply the same transform, so all three
                    // stay consistent with each other.
                    params.put("userPwd", MD5Util.getStringMD5(userPwd));
                    params.put("areaCode", areaCode);
                    params.put("registerId", registerId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // Rethrowing leaves onGetData before postSync is reached, so a body that could
                    // not be built is never sent; the MyException goes to the wrapper.
                    throw MyException.json(e1);
                }
                // The callback's context travels with the request; refresh is the one method here
                // that passes a caller-supplied tag in this position instead.
                return OkHttpUtil.postSync(TaskConstants.login, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<LoginResult> onParseJson(String josnStr) throws Exception {
                // The Msg<LoginResult> TypeToken lets the parser build a LoginResult from the
                // payload; register and refresh parse their responses the same way.
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<LoginResult>>() {
                });
            }
        };
        // Building the wrapper alone sends nothing; the request starts only with execute.
        taskWrapper.execute();
    }

    /**
     * The callback is a raw ApiCallBack2, so any type argument is accepted; what it gets is the
     * String result of createBySimpleMsgStr.
     */
    public static void getCaptcha(final String areaCode, final String phone, final ApiCallBack2 callBack) {
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("phoneNo", phone);
                    params.put("areaCode", areaCode);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    throw MyException.json(e1);
                }
                return OkHttpUtil.postSync(TaskConstants.getCaptcha, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                // No TypeToken is needed because the result type is plain String.
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        };
        taskWrapper.execute();
    }

    public static void getRegisterCaptcha(final String areaCode, final String phone, final ApiCallBack2 callBack) {
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("phoneNo", phone);
                    params.put("areaCode", areaCode);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    throw MyException.json(e1);
                }
                // The body is identical to getCaptcha; only the TaskConstants endpoint differs.
                return OkHttpUtil.postSync(TaskConstants.getRegisterCaptcha, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        };
        taskWrapper.execute();
    }

    public static void checkCaptcha(final String areaCode, final String phoneNo, final String captcha, final ApiCallBack2 callBack) {
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("phoneNo", phoneNo);
                    params.put("areaCode", areaCode);
                    // The captcha goes out with the same phoneNo and areaCode keys that getCaptcha
                    // and getRegisterCaptcha use.
                    params.put("captcha", captcha);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    throw MyException.json(e1);
                }
                return OkHttpUtil.postSync(TaskConstants.checkCaptcha, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        };
        taskWrapper.execute();
    }

    public static void register(final String areaCode, final String phone, final String captcha, final String pwd,final String inviteCode,final ApiCallBack2<LoginResult> callBack) {
        AsyncTaskWrapper<LoginResult> taskWrapper = new AsyncTaskWrapper<LoginResult>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("areaCode", areaCode);
                    params.put("phoneNo", phone);
                    params.put("captcha", captcha);
                    params.put("userPwd", MD5Util.getStringMD5(pwd));
                    // inviteCode is put as given; if it is null, JSONObject.put removes the key,
                    // so the body then has no inviteCode entry at all.
                    params.put("inviteCode", inviteCode);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    throw MyException.json(e1);
                }
                return OkHttpUtil.postSync(TaskConstants.register, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<LoginResult> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<LoginResult>>() {
                });
            }
        };
        taskWrapper.execute();
    }

    public static void changePassword(final String phoneNo, final String areaCode, final String newPassword, final ApiCallBack2 callBack) {
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("phoneNo", phoneNo);
                    params.put("areaCode", areaCode);
                    // Only the new password is sent, hashed like the login password; the account
                    // is identified by phoneNo and areaCode.
                    params.put("newPassword", MD5Util.getStringMD5(newPassword));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    throw MyException.json(e1);
                }
                return OkHttpUtil.postSync(TaskConstants.changePassword, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        };
        taskWrapper.execute();
    }

    public static void changePhone(final String newMobile, final String captcha, final String areacode, final String accountId, final ApiCallBack2 callBack) {
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // This body uses the keys newMobile and lower-case areacode, unlike the
                    // phoneNo and areaCode keys of the other requests in this class.
                    params.put("newMobile", newMobile);
                    params.put("captcha", captcha);
                    params.put("areacode", areacode);
                    params.put("accountId", accountId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    throw MyException.json(e1);
                }
                return OkHttpUtil.postSync(TaskConstants.changePhoneNo, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        };
        taskWrapper.execute();
    }

    /**
     * refresh sends an empty JSON body and passes the caller's tag to postSync in place of
     * callBack.getCalBackContext(), so the tag may differ from the callback's own context.
     */
    public static void refresh(final Object tag,final ApiCallBack2<LoginResult> callBack) {
        AsyncTaskWrapper<LoginResult> taskWrapper = new AsyncTaskWrapper<LoginResult>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                return OkHttpUtil.postSync(TaskConstants.refresh, param,tag);
            }

            @Override
            public ApiResult<LoginResult> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<LoginResult>>() {
                });
            }
        };
        taskWrapper.execute();
    }

	/**
	 * Posts the current phoneNo and areaCode to the checkedOldMobile endpoint; like the other
	 * string requests, it yields only a message string.
	 */
	public static void checkOldMobile(final String areaCode, final String phoneNo, final ApiCallBack2 callBack) {
		AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("phoneNo", phoneNo);
                    param.put("areaCode", areaCode);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    throw MyException.json(e1);
                }
                return OkHttpUtil.postSync(TaskConstants.checkedOldMobile, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        };
        taskWrapper.execute();
	}


    /**
     * 退出登录
     * @param accountId
     * @param logoutType
     * @param callBack
     */

    public static void loginOut(final String accountId, final String logoutType, ApiCallBack2 callBack){
        // The public overload supplies the fixed systemId "SYS0000002", so callers give only the
        // account and the logout type.
        loginOut(accountId,"SYS0000002",logoutType,callBack);
    }

    /**
     * Kept private so the systemId cannot be chosen from outside this class.
     */
    private static void loginOut(final String accountId, final String systemId, final String logoutType, ApiCallBack2 callBack){
        AsyncTaskWrapper<String> taskWrapper = new AsyncTaskWrapper<String>(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("accountId", accountId);
                    params.put("systemId", systemId);
                    params.put("logoutType", logoutType);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    throw MyException.json(e1);
                }
                return OkHttpUtil.postSync(TaskConstants.logout, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        };
        taskWrapper.execute();
    }
}
