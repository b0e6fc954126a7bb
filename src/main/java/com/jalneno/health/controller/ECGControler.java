/*
 * Wraps the EcgOpenApiHelper SDK singleton for a USB ECG device. initECGParams starts the SDK with
 * mOsdkCallback and logs in unless a login has already succeeded; a failed login leads to
 * registration with the stored user id, and a successful registration logs in again. USB events go
 * straight to the ECGUsbCallBack, while recording events become mHandler messages, so the
 * ECGUsbCheckDataCallBack runs on the handler's thread. notifyUSBDeviceAttach and getIsDeviceReady
 * use mHelper, and the feature checks use context, both set by initECGParams, so that method is
 * called first.
 */
package com.jalneno.health.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.calnenex.osdk.EcgOpenApiCallback;
import com.calnenex.osdk.EcgOpenApiHelper;
import com.calnenex.osdk.UserInfo;
import com.jalneno.health.interfaces.ECGUsbCallBack;
import com.jalneno.health.interfaces.ECGUsbCheckDataCallBack;
import com.jalneno.health.utils.SharePreUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@功能描述：心电
 */
public class ECGControler {
	/**
	 * TAG is the log tag used in startRecord; user_id keeps the id last used for login, which
	 * sdkRegister reuses.
	 */
	private String user_id, TAG = "ECGControler";

	private EcgOpenApiHelper mHelper;
	private Context context;
	/**
	 * These codes are the what values mHandler switches on; some, such as ECG_RECORD_END, reach a
	 * case that does nothing.
	 */
	static final int ECG_GAIN_SPEED = 10001;// 更新增益和走速
	static final int TOAST_TEXT = 10002;// toast显示
	static final int ECG_HEART = 10003;// HeartRate
	static final int ECG_RR = 10004;// RR
	static final int ECG_STAISTICS_RESULT = 10005; // 统计结果
	static final int ECG_COUNTER = 10006;
	static final int ECG_SHOW_DATA = 10007;
	static final int ECG_UPDATE_DATA = 10009;
	static final int ECG_DATA = 10008;
	static final int ECG_RECORD_START = 10010;
	static final int ECG_RECORD_END = 10011;
	static final int ECG_START_FAILED = 10012;
	private ECGUsbCallBack usbCallback;
	private ECGUsbCheckDataCallBack checkCallback;
	private Boolean IS_RECROD_MODE_60 = true;
	/**
	 * Written by the SDK's ecg callback and read when ECG_SHOW_DATA is handled; only the latest
	 * array is kept, so two quick calls deliver the newer array twice.
	 */
	private int[] hrData;
	/**
	 * Static, so a login that succeeded once is shared by every instance in the process; it is set
	 * only in loginOk and cleared in finishSdk.
	 */
	private static boolean isEcgLogin = false;
	
	/**
	 * Same as the two-argument form with true.
	 */
	public void initECGParams(Context context){
		this.context=context;
		initECGParams(context, true);
	}
	
	public void initECGParams(Context context, final boolean emergeModeOn) {
		this.context = context;
		// Each call runs initOsdk again on the shared helper with this instance's callback; login
		// is skipped if any instance already logged in.
		mHelper = EcgOpenApiHelper.getInstance();
		mHelper.initOsdk(context,
				"YOUR_APP_ID",
				"YOUR_APP_SECRET", "",
				"YOUR_THIRD_PARTY_ID", mOsdkCallback);
		if(!isEcgLogin){
			sdkLogin();
		}

	}
	public void notifyUSBDeviceAttach(){
		mHelper.notifyUSBDeviceAttach();
	}

	private void sdkLogin() {
		
		// The result arrives later in mLoginCallback; a missing or empty saved id falls back to
		// the fixed default.
		user_id = SharePreUtil.getString(context, "user_id");
		if (user_id == null || "".equals(user_id)) {
			user_id = "z0000000000018";// 未保存用户时使用默认ID
		}
		mHelper.login(user_id, mLoginCallback);

	}

	/**
	 * 注册用户
	 */
	private void sdkRegister() {

		// 创建一个UserInfo对象
		UserInfo userInfo = new UserInfo();

		// One id fills all three fields; registration is sent only when checkParams reports no
		// error.
		userInfo.userName = user_id;
		userInfo.openId = user_id;
		userInfo.realName = user_id;
		Log.d("Register", "UserInfo----checkParams");
		UserInfo.UserInfoError err = userInfo.checkParams(); // 检查用户参数设置是否有效
		if (err == UserInfo.UserInfoError.UserInfoError_No) { // 有效情况下进行注册
			mHelper.registerUser(userInfo, mRegisterCallback);
		} else {
			checkValues(err);
		}
	}
	
	private void checkValues(UserInfo.UserInfoError err) {
		switch (err) {
		default:
			break;
		}
	}

	public void finishSdk() throws IOException {
		// Uses the singleton directly, so it works even if this instance was never initialised;
		// clearing the flag makes the next initECGParams log in again.
		EcgOpenApiHelper mHelper = EcgOpenApiHelper.getInstance();
		isEcgLogin = false;
		mHelper.finishSdk();
	}

	/**
	 * 手机是否支持USBHOST模式
	 */
	public boolean hasSystemFeature_USB_HOST() {
		// context is null until initECGParams has run.
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_USB_HOST);
	}

	/**
	 * 手机是否支持USBAccessory模式
	 */
	public boolean hasSystemFeature_USB_ACCESSORY() {
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY);
	}

	private static final int MIN_CLICK_DELAY_TIME = 500;
	long lastClickTime;

	/**
	 * Returns true within 500 ms of the last accepted call, and only accepted calls move
	 * lastClickTime: accepted at 1000, a call at 1400 is true, and at 1600 the gap of 600 is
	 * accepted and stored. A negative gap, from a clock set back, is also accepted.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD >= 0 && timeD <= MIN_CLICK_DELAY_TIME) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

	/**
	 * Each event is forwarded only if a USB listener is set at that moment.
	 */
	EcgOpenApiCallback.OsdkCallback mOsdkCallback = new EcgOpenApiCallback.OsdkCallback() {

		@Override
		public void usbSocketLost() {
		}

		@Override
		public void usbSocketConnect() {
			if (usbCallback != null) {
				usbCallback.onUsbConnect();
			}
		}

		@Override
		public void usbPlugOut() {
			if (usbCallback != null) {
				usbCallback.onUsbPlugOut();
			}
		}

		@Override
		public void usbPlugIn() {

		}

		@Override
		public void deviceReady(int sn) {
			if (sn < 0) {
				// A negative serial becomes 0, so -1 reaches onDeviceReady as 0.
				sn = 0;
			}
			if (usbCallback != null) {
				usbCallback.onDeviceReady(sn);
			}
		}

		@Override
		public void deviceNotReady(int msg) {
			if (usbCallback != null) {
				usbCallback.onException(msg);
			}
		}
	};

	EcgOpenApiCallback.LoginCallback mLoginCallback = new EcgOpenApiCallback.LoginCallback() {
		public void loginOk() {
			isEcgLogin = true;
		}

		public void loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG msg) {
			// Every login failure, whatever its reason, leads to a registration attempt; msg is
			// only logged and may be null.
			sdkRegister();
			if (msg != null) {
				Log.v("Login", "loginFailed:" + msg.name());
			}
		}
	};

	EcgOpenApiCallback.RegisterCallback mRegisterCallback = new EcgOpenApiCallback.RegisterCallback() {
		@Override
		public void registerOk() {
			Log.i("Register", "registerOk");
			// Logs in again with the same user_id.
			sdkLogin();
		}

		@Override
		public void registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG msg) {
			if (msg != null) {
				switch (msg) {
				default:
					break;
				}
			}
			Log.i("Register", "registerFailed");
		}
	};

	public void startRecord() {
		// Does nothing until initECGParams has set mHelper.
		if (mHelper != null) {
			try {
				// The flag is true and never reassigned here, so the 60 mode is always used.
				// Exceptions from startRecord are reported as a start failure.
				if (IS_RECROD_MODE_60) {
					mHelper.startRecord(EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_60, mRecordCallback);
				} else {
					mHelper.startRecord(EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_30, mRecordCallback);
				}
				
			} catch (Exception e) {
				Log.e(TAG, "startRecord failed", e);
				mHandler.obtainMessage(ECG_START_FAILED, -1, -1).sendToTarget();
			}

		}
	}

	public void stopRecord() throws IOException {
		if (mHelper != null) {
			mHelper.stopRecord();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ECG_GAIN_SPEED:
				// Both values are sent in tenths: arg1 of 250 gives a speed of 25.0.
				float gain = msg.arg2 / 10f;
				float speed = msg.arg1 / 10f;
				break;
			case TOAST_TEXT:
				String text = (String) msg.obj;
				if (text != null) {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
				break;
			case ECG_COUNTER:
				if (checkCallback != null) {
					checkCallback.onRecordTime(msg.arg1);
				}
				break;
			case ECG_HEART:
				int heartRate = msg.arg1;
				if (checkCallback != null) {
					checkCallback.onCheckHeartRate(heartRate);
				}
				break;
			case ECG_RR:
				break;
			case ECG_STAISTICS_RESULT:
				// A null obj comes from statistics with a null id, so no callback is made.
				if (msg.obj == null) {
					break;
				}
				try {
					JSONObject json = new JSONObject((String) msg.obj);
					if (checkCallback != null) {
						// The values were stored as strings; getInt parses a numeric string, so
						// "72" gives 72, and any parse error skips the callback.
						checkCallback.onRecordStatistics(json.getString("id"),json.getInt("averageHeartRate"),json.getInt("normalRange"),json.getInt("suspectedRisk"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ECG_RECORD_START:
				String startTime = (String) msg.obj;
				if (checkCallback != null) {
					checkCallback.onRecordStart(startTime);
				}
				break;
			case ECG_RECORD_END:
				break;
			// Posted both by the exception path in startRecord and by the SDK's startFailed.
			case ECG_START_FAILED:
				if (checkCallback != null) {
					checkCallback.onStartFailed();
				}
				break;
			case ECG_SHOW_DATA:
				if(checkCallback != null){
					if(hrData != null)
						checkCallback.onEcg(hrData);
				}
				break;
			default:
				break;
			}
		}
	};

	EcgOpenApiCallback.RecordCallback mRecordCallback = new EcgOpenApiCallback.RecordCallback() {

		Message msg = new Message();

		@Override
		public void recordTime(int time) {
			// The elapsed time goes in arg1; arg2 is unused and set to -1.
			mHandler.obtainMessage(ECG_COUNTER, time, -1).sendToTarget();
		}

		@Override
		public void recordStatistics(String id, int averageHeartRate, int normalRange, int suspectedRisk) {
			if (id != null) {
				String statisticsSettle = "平均心率：" + averageHeartRate + "(bpm)" + "," + "心率正常范围：" + normalRange + "%" + ","
						+ "节律正常范围：" + suspectedRisk + "%";
				// The four values are packed into one JSON string so they can travel as a single
				// message obj.
				JSONObject json = new JSONObject();
				try {
					json.put("id", id);
					json.put("averageHeartRate", averageHeartRate + "");
					json.put("normalRange", normalRange + "");
					json.put("suspectedRisk", suspectedRisk + "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mHandler.obtainMessage(ECG_STAISTICS_RESULT, json.toString()).sendToTarget();
			} else {
				// A null id still posts the code, with a null obj.
				mHandler.obtainMessage(ECG_STAISTICS_RESULT, null).sendToTarget();
			}
		}

		@Override
		public void recordStart(String time) {
			mHandler.obtainMessage(ECG_RECORD_START, time).sendToTarget();
		}

		@Override
		public void recordEnd(String time) {
			mHandler.obtainMessage(ECG_RECORD_END, time).sendToTarget();
		}

		@Override
		public void heartRate(int hr) {
			mHandler.obtainMessage(ECG_HEART, hr, -1).sendToTarget();
		}

		@Override
		 public void ecg(int[] hr) {
			hrData = hr;
			// The message carries no payload; the handler reads the array from hrData.
			mHandler.obtainMessage(ECG_SHOW_DATA).sendToTarget();
		}

		@Override
		public void RR(int hr) {

		}

		@Override
		public void startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG msg) {
			mHandler.obtainMessage(ECG_START_FAILED, -1, -1).sendToTarget();
			Log.e(getClass().getSimpleName(), "startFailed--- " + msg.name());
		}
	};

	public ECGUsbCallBack getUsbCallback() {
		return usbCallback;
	}

	/**
	 * The listener can be swapped at any time; null stops forwarding.
	 */
	public void setUsbCallback(ECGUsbCallBack usbCallback) {
		this.usbCallback = usbCallback;
	}

	public ECGUsbCheckDataCallBack getCheckCallback() {
		return checkCallback;
	}

	public void setCheckCallback(ECGUsbCheckDataCallBack checkCallback) {
		this.checkCallback = checkCallback;
	}
	
	public boolean getIsDeviceReady(){
		// Asks the helper directly, not any cached state.
		return mHelper.isDeviceReady();
	}

}
