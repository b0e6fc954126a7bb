/*
 * Runs AsyncTaskWrapper tasks whose request or parsing fails and checks the callback order and the
 * MyException type. The Recorder implements ApiCallBack itself, so it sees each callback exactly
 * as the wrapper makes it.
 */
package com.ixdavex.bybaselib.net.utils;

import com.google.gson.reflect.TypeToken;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack;
import com.ixdavex.bybaselib.net.parambean.Msg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import host.Screens;
import server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A request that fails reaches the callback as MyException through onError, after onStart and
 * onFinish, and never as a result.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskWrapperTest {

    static class Recorder implements ApiCallBack<String> {
        final List<String> calls = new ArrayList<>();
        MyException error;

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(ApiResult<String> t) {
            calls.add("success");
        }

        @Override
        public void onError(MyException ex) {
            calls.add("error");
            error = ex;
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    private static Recorder post(final String url) throws Exception {
        Recorder callBack = new Recorder();
        // Callers read calls as soon as post returns, so they rely on runToEnd having finished the
        // task by then.
        Screens.runToEnd(new AsyncTaskWrapper<String>(callBack) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.postSync(url, new JSONObject(), "AsyncTaskWrapperTest");
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<String>>() {
                });
            }
        });
        return callBack;
    }

    @Test
    public void refusedConnectionIsReportedAsMyException() throws Exception {
        int port;
        // Binding port 0 picks a free port; closing the socket before the request leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Recorder callBack = post("http://127.0.0.1:" + port + "/app/login");
        // onFinish comes before onError, and success never appears.
        assertEquals("[start, finish, error]", callBack.calls.toString());
        assertNotNull(callBack.error);
        assertEquals(MyException.TYPE_CONNECT, callBack.error.getType());
    }

    @Test
    public void answerThatIsNotJsonIsReportedAsMyException() throws Exception {
        // Makes sure the test server runs before HOST_URL is read.
        TestServer.url();
        Recorder callBack = post(AppConstants.HOST_URL + "/app/registrationPolicy");
        assertEquals("[start, finish, error]", callBack.calls.toString());
        // An answer arrives but does not parse into Msg<String>, so the failure is typed JSON
        // rather than connect.
        assertEquals(MyException.TYPE_JSON, callBack.error.getType());
    }
}
