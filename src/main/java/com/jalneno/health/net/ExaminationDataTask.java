/*
 * Sends health data to the SDK server: each method builds a JSON body, encrypts it with AESUtil
 * and posts it with OkHttpUtil.postSync inside an AsyncTaskWrapper. The wrapper delivers the
 * parsed ApiResult to the given ApiCallBack2. Responses are decrypted with the same key and turned
 * into a result by ApiResult.createBySimpleMsgStr. SendCheckData also attaches phone and user
 * details and, through initParams, the measuring device's details, looked up first in the local
 * database and then in SDKParams.
 */
package com.jalneno.health.net;

import android.content.Context;
import android.util.Base64;

import com.jalneno.health.db.HealthDataDB;
import com.jalneno.health.model.HealthDataBean;
import com.jalneno.health.net.callback.ApiCallBack2;
import com.jalneno.health.net.parambean.Msg;
import com.jalneno.health.net.utils.ApiResult;
import com.jalneno.health.net.utils.AsyncTaskWrapper;
import com.jalneno.health.net.utils.OkHttpUtil;
import com.jalneno.health.params.MyException;
import com.jalneno.health.params.SDKParams;
import com.jalneno.health.utils.AESUtil;
import com.jalneno.health.utils.GzipUtil;
import com.jalneno.health.utils.SharePreUtil;
import com.jalneno.health.utils.SystemUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationDataTask  {
	
	private static final String ENDPOINT = SDKParams.host();
	private static HealthDataDB healthDataDB;

	/**
	 * Checks an app key for a package name; the body carries fixed sdk and api version strings
	 * alongside the two given values.
	 */
	public static void checkAppkey(final String pckName, final String appkey,final ApiCallBack2<Msg> callBack) {
		AsyncTaskWrapper<Void, Msg> wrapper = new AsyncTaskWrapper<Void, Msg>(callBack) {
			
			@Override
			public String onGetData() throws MyException {
				JSONObject params = new JSONObject();
				try {
					params.put("appkey", appkey);
					params.put("app_packageName", pckName);
					params.put("sdk_version", "1.0.2");
					params.put("api_version", "1.0");
				} catch (JSONException e) {
					e.printStackTrace();
					throw MyException.json(e);
				}
				// The request body is the encrypted JSON text without compression, unlike
				// SendCheckData.
				return OkHttpUtil.postSync(SDKParams.host() + "/index.php?m=check&a=checkdata", AESUtil.encrypt(params.toString(),
						"YOUR_AES_KEY"));
			}
			
			@Override
			public ApiResult<Msg> onParseJson(String josnStr) throws Exception {
				String data = AESUtil.decrypt(josnStr, "YOUR_AES_KEY");
				return ApiResult.createBySimpleMsgStr(data);
			}
		};
		wrapper.execute(new Void[0]);
	}
	
	/**
	 * Uploads one measurement; time is sent as the reading time and is also the key initParams
	 * uses to find a stored row that is not yet uploaded.
	 */
	public static void SendCheckData(final Context context, final String time, final int type, final String value, final String gradle, final ApiCallBack2<Msg> callBack) {
		AsyncTaskWrapper<Void, Msg> wrapper = new AsyncTaskWrapper<Void, Msg>(callBack) {
			
			@Override
			public String onGetData() throws MyException {
				JSONObject params = new JSONObject();
				String paramData = null;
				try {
					params.put("health_time", time);
					params.put("health_name", String.valueOf(type));
					params.put("health_value", value);
					params.put("health_result", gradle);
					params.put("sdk_version", "1.0.2");
					params.put("api_version", "1.0");
					params.put("app_packageName", SystemUtil.getPackageName(context));
					params.put("app_versionCode", SystemUtil.getVersion(context));
					params.put("ismi", SystemUtil.getimsiId(context));
					params.put("devid", SystemUtil.getDeviceId(context));
					// User profile values come from shared preferences under fixed keys.
					params.put("userId", SharePreUtil.getString(context, "user_id"));
					params.put("birth", SharePreUtil.getString(context, "user_birth"));
					params.put("gender", SharePreUtil.getString(context, "user_gender"));
					params.put("height", SharePreUtil.getString(context, "user_height"));

					initParams(params, time, context);
					paramData = AESUtil.encrypt(params.toString(), "YOUR_AES_KEY");//加密
					// The encrypted text is gzip-compressed and then Base64-encoded, so the server
					// receives Base64 of compressed ciphertext; if compression throws IOException
					// it is only printed, and paramData keeps the encrypted, uncompressed text.
					paramData = Base64.encodeToString(GzipUtil.compress(paramData), Base64.DEFAULT);//压缩
				} catch (JSONException e) {
					e.printStackTrace();
					throw MyException.json(e);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSync(SDKParams.host() + "/index.php?m=data&a=datasubmit", paramData);
			}

			@Override
			public ApiResult<Msg> onParseJson(String josnStr) throws Exception {
				String data = AESUtil.decrypt(josnStr, "YOUR_AES_KEY");
				return ApiResult.createBySimpleMsgStr(data);
			}
		};
		wrapper.execute(new Void[0]);
	}

	/**
	 * Adds phone make, model and platform, then four exam_device keys. These come from the
	 * not-yet-uploaded database row for this time if it has a device name, else from SDKParams if
	 * its device name is set, else empty strings, so all four keys are present whichever branch
	 * runs.
	 */
	private static void initParams(JSONObject obj, String time, Context context) {
		try {
			obj.put("man", SystemUtil.getBrand());
			obj.put("model", SystemUtil.getPhoneModel());
			obj.put("platform", SystemUtil.getPlatform());

			healthDataDB = new HealthDataDB(context);
			HealthDataBean healthDataBean = healthDataDB.selectNoUpload(time);
			if (healthDataBean != null && healthDataBean.getHealthDeviceName() != null) {
				obj.put("exam_device_Name", healthDataBean.getHealthDeviceName());
				obj.put("exam_device_btName", healthDataBean.getHealthDeviceBtName());
				obj.put("exam_device_btMacAdd", healthDataBean.getHealthDeviceMacAdd());
				obj.put("exam_device_version", healthDataBean.getHealthDeviceVersion());
			} else if (SDKParams.DEVICE_NAME != null) {
				obj.put("exam_device_Name", SDKParams.DEVICE_NAME);
				obj.put("exam_device_btName", SDKParams.DEVICE_BT_NAME);
				obj.put("exam_device_btMacAdd", SDKParams.DEVICE_BT_MAC_ADD);
				obj.put("exam_device_version", SDKParams.DEVICE_VERSION);
			} else {
				obj.put("exam_device_Name", "");
				obj.put("exam_device_btName", "");
				obj.put("exam_device_btMacAdd", "");
				obj.put("exam_device_version", "");
			}

		} catch (JSONException e) {
			// The JSONException is printed and swallowed, so keys added before it stay in obj and
			// the upload goes ahead.
			e.printStackTrace();
		}

	}
	
}
