/*
 * Sends real requests with OkHttpUtil.postSync to the test server and checks the parsed answers,
 * once with a plain body and once as a signed-in user.
 */
package com.ixdavex.bybaselib.net.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * OkHttpUtil.postSync against the server stand-in: the JSON body arrives, and the signed header
 * (userId and time encrypted with the access token) identifies the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    @After
    public void tearDown() {
        // Clears the saved userId and token, so a sign-in from one test does not sign the next
        // one's requests.
        UserDao.cleaAllLogininfo();
    }

    @Test
    public void postSyncSendsTheBodyAndReturnsTheAnswer() throws Exception {
        String phone = TestServer.newPhone();
        JSONObject params = new JSONObject();
        params.put("phoneNo", phone);
        params.put("areaCode", "+86");
        String answer = OkHttpUtil.postSync(AppConstants.HOST_URL + "/app/getRegisterCaptcha", params, "OkHttpUtilTest");
        JsonObject msg = JsonParser.parseString(answer).getAsJsonObject();
        assertEquals("200", msg.get("status").getAsString());
        // Checks the body's phoneNo reached the server, not just that it answered 200.
        assertNotNull("the server kept a code for the phone it was sent", TestServer.captcha(phone));
    }

    @Test
    public void signedHeaderIdentifiesTheUser() throws Exception {
        String phone = TestServer.newPhone();
        TestServer.registerUser(phone, "secret12");
        JsonObject login = TestServer.login(phone, "secret12").getAsJsonObject("responseData");
        // Login goes straight to TestServer, so only the request below goes through postSync with
        // the signed header.
        UserDao.setUserId(login.get("accountId").getAsString());
        UserDao.setAccessToken(login.get("token").getAsString());

        String answer = OkHttpUtil.postSync(AppConstants.HOST_URL + "/app/refresh", new JSONObject(), "OkHttpUtilTest");
        JsonObject msg = JsonParser.parseString(answer).getAsJsonObject();
        // The whole answer is the failure message, so a rejected request shows what the server
        // sent.
        assertEquals(answer, "200", msg.get("status").getAsString());
        // The body is empty, so the server can only answer with this phone by finding the user
        // from the header.
        assertEquals(phone, msg.getAsJsonObject("responseData").get("phoneNo").getAsString());
    }
}
