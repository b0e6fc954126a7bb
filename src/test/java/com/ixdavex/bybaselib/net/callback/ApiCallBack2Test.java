/*
 * Checks how ApiCallBack2 routes an answer to its hooks, using a Recorder that logs each hook
 * call. The first two tests post a real login to the test server through login and
 * AsyncTaskWrapper; the third feeds parsed answers straight into onSuccess, with no network.
 */
package com.ixdavex.bybaselib.net.callback;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.bybaselib.util.MD5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Screens;
import server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * ApiCallBack2 splits a server answer: a success with data goes to onMsgSuccess, a success whose
 * data is null or an empty list to onResultNullOrEmptyList, a failure status to onMsgFailure with
 * the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallBack2Test {

    /** Records which hook the split called, and with what. */
    static class Recorder<T> extends ApiCallBack2<T> {
        /**
         * One entry per hook call, in order, so a test sees both which hook ran and that no other
         * did.
         */
        final List<String> calls = new ArrayList<>();
        T entity;
        String errMsg;

        Recorder() {
            super("ApiCallBack2Test");
        }

        @Override
        public void onMsgSuccess(T t) {
            calls.add("success");
            entity = t;
        }

        @Override
        public void onResultNullOrEmptyList(ApiResult<T> t) {
            calls.add("empty");
        }

        @Override
        public void onMsgFailure(String errMsg) {
            calls.add("failure");
            this.errMsg = errMsg;
        }

        @Override
        public void onError2(MyException ex) {
            // An error is recorded with its type, so an unexpected one shows in the failing
            // assertion.
            calls.add("error " + ex.getType());
        }
    }

    /** Posts a login as LoginTask does and parses the answer into Msg<JsonObject>. */
    private static void login(final String phone, final String pwd, final Recorder<JsonObject> callBack) throws Exception {
        // Callers read the Recorder as soon as login returns, so they rely on runToEnd having
        // delivered the callbacks by then.
        Screens.runToEnd(new AsyncTaskWrapper<JsonObject>(callBack) {
            @Override
            public String onGetData() throws MyException {
                try {
                    JSONObject params = new JSONObject();
                    params.put("phoneNo", phone);
                    params.put("areaCode", "+86");
                    // The password goes through MD5Util.getStringMD5 before it is sent;
                    // registerUser is handed the plain one.
                    params.put("userPwd", MD5Util.getStringMD5(pwd));
                    return OkHttpUtil.postSync(AppConstants.HOST_URL + "/app/login", params, callBack.getCalBackContext());
                } catch (org.json.JSONException e) {
                    // A JSON build failure is passed on as MyException, the only checked exception
                    // onGetData declares.
                    throw MyException.json(e);
                }
            }

            @Override
            public ApiResult<JsonObject> onParseJson(String jsonStr) throws Exception {
                // The anonymous TypeToken subclass keeps Msg<JsonObject> at run time, so
                // responseData parses as a JsonObject.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<JsonObject>>() {
                });
            }
        });
    }

    @Test
    public void successWithDataGoesToOnMsgSuccess() throws Exception {
        // Each test registers its own number from newPhone, with the password it then logs in
        // with.
        String phone = TestServer.newPhone();
        TestServer.registerUser(phone, "secret12");
        Recorder<JsonObject> callBack = new Recorder<>();
        login(phone, "secret12", callBack);
        assertEquals("[success]", callBack.calls.toString());
        // The entity is the login's responseData, which carries the registered phoneNo back.
        assertEquals(phone, callBack.entity.get("phoneNo").getAsString());
    }

    @Test
    public void failureStatusGoesToOnMsgFailureWithTheServersMessage() throws Exception {
        String phone = TestServer.newPhone();
        TestServer.registerUser(phone, "secret12");
        Recorder<JsonObject> callBack = new Recorder<>();
        login(phone, "wrong-password", callBack);
        assertEquals("[failure]", callBack.calls.toString());
        // The message is the one the server sent for a wrong password, passed on unchanged.
        assertEquals("密码错误", callBack.errMsg);
    }

    @Test
    public void emptyListOrNoDataGoesToOnResultNullOrEmptyList() {
        Recorder<List<String>> callBack = new Recorder<>();
        // Both answers count as empty: status 200 with responseData [], and status 204 with no
        // responseData at all.
        callBack.onSuccess(ApiResult.createBySimpleMsgBean("{\"status\":\"200\",\"res\":\"成功\",\"responseData\":[]}",
                new TypeToken<Msg<List<String>>>() {
                }));
        callBack.onSuccess(ApiResult.createBySimpleMsgBean("{\"status\":\"204\",\"res\":\"无数据\"}",
                new TypeToken<Msg<List<String>>>() {
                }));
        assertEquals("[empty, empty]", callBack.calls.toString());
    }
}
