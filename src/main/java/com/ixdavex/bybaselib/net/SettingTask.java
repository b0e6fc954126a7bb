/*
 * Groups app-level server calls: submitting an error log with device details, building the app
 * version string, and refreshing the user's data into a LoginResult. Each network call builds an
 * anonymous AsyncTaskWrapper. Its onGetData posts a JSONObject through OkHttpUtil.postSync, and
 * its onParseJson turns the reply into an ApiResult for the callback. getVersion supplies the
 * soft_version field of the error log and can also be called on its own.
 */
package com.ixdavex.bybaselib.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyApplication;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.bean.LoginResult;
import com.ixdavex.bybaselib.net.callback.ApiCallBack;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingTask {
    /**
     * 提交异常信息
     *
     * @param content
     * @param callBack
     */

    @SuppressLint("StaticFieldLeak")
    public static void submitErrLog(final String content, ApiCallBack callBack) {
        // The raw ApiCallBack is accepted here for a String-typed wrapper, so no element type is
        // checked at compile time.
        new AsyncTaskWrapper<String>(callBack) {
            @Override
            public String onGetData() throws MyException {
                TelephonyManager tm = (TelephonyManager) MyApplication.CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceid = null;
                String te1 = null;
                // Without phone permission these calls throw SecurityException, which is caught;
                // both values stay null, and JSONObject.put with a null value removes the key, so
                // device_no and phone_no are then left out of the body.
                try {
                    deviceid = tm.getDeviceId();
                    te1 = tm.getLine1Number();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                String url = AppConstants.HOST_URL + "/errlog/submitErrLog";
                JSONObject params = new JSONObject();
                try {
                    params.put("phone_model", Build.MODEL);
                    params.put("phone_os_type", 2);
                    params.put("phone_os_version", Build.VERSION.RELEASE);
                    params.put("device_no", deviceid);
                    params.put("content", content);
                    // soft_id carries the access token read from UserDao at send time.
                    params.put("soft_id", UserDao.getAccessToken());
                    params.put("soft_version", getVersion());
                    params.put("soft_name", "android会员端");
                    params.put("phone_no", te1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // MyApplication.CONTEXT is passed as the third argument to postSync.
                return OkHttpUtil.postSync(url, params, MyApplication.CONTEXT);
            }

            @Override
            public ApiResult<String> onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(josnStr);
            }
        }.execute();
    }


    /**
     * 获取当前程序的版本号
     */
    public static String getVersion() {
        // Result has the form V + versionName + - + VERSION_TAG; for a versionName x it is
        // Vx-VERSION_TAG, and a null versionName yields Vnull-VERSION_TAG.
        String version = null;
        try {
            //包管理器
            PackageManager pm = MyApplication.CONTEXT.getPackageManager();
            //包的信息类
            PackageInfo info = pm.getPackageInfo(MyApplication.CONTEXT.getPackageName(), 0);
            version = info.versionName;
            return "V" + version + "-" + AppConstants.VERSION_TAG;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when looking up the package info throws; the exception is printed and 无 is
        // returned instead of null.
        return "无";
    }


    /**
     * 刷新用户信息
     *
     * @param tag
     * @param callBack
     */
    public static void refresh(final Object tag, ApiCallBack<LoginResult> callBack) {
        new AsyncTaskWrapper<LoginResult>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String url = AppConstants.HOST_URL + "/patient/refresh";
                JSONObject param = new JSONObject();
                // The body is an empty JSON object, and the caller's tag is passed as the third
                // argument to postSync.
                return OkHttpUtil.postSync(url, param, tag);
            }

            @Override
            public ApiResult<LoginResult> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<LoginResult>>() {
                });
            }
        }.execute();
    }

}
