/*
 * Stand-in for the calnenex USB ECG open SDK, which no registry serves. Its account service can't
 * be had here: login and register always fail. A USB device is only there once attachDevice
 * says so (no USB host here); then a recording runs on the samples that deliver hands in, and
 * ends after the record mode's seconds or at stopRecord with its statistics: the average heart
 * rate, the share of rates within 60–100 bpm and the share of beats whose rate differs from the
 * one before by less than 10 % (both in %).
 */
package com.calnenex.osdk;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EcgOpenApiHelper {

	public enum RECORD_MODE {
		RECORD_MODE_30(30), RECORD_MODE_60(60);

		final int seconds;

		RECORD_MODE(int seconds) {
			this.seconds = seconds;
		}
	}

	/** deviceNotReady's code when no device is attached */
	public static final int NOT_READY_NO_DEVICE = 1;
	/** samples per second */
	public static final int SAMPLE_RATE = 250;

	private static EcgOpenApiHelper instance;

	private EcgOpenApiCallback.OsdkCallback osdkCallback;
	private EcgOpenApiCallback.RecordCallback recordCallback;
	private int deviceSn = -1;
	private RECORD_MODE mode;
	private int samples;
	private final List<Integer> rates = new ArrayList<Integer>();

	public static synchronized EcgOpenApiHelper getInstance() {
		if (instance == null) {
			instance = new EcgOpenApiHelper();
		}
		return instance;
	}

	public void initOsdk(Context context, String appId, String appSecret, String extra, String thirdPartyId,
			EcgOpenApiCallback.OsdkCallback callback) {
		osdkCallback = callback;
	}

	public void login(String userId, EcgOpenApiCallback.LoginCallback callback) {
		callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_SERVICE);
	}

	public void registerUser(UserInfo userInfo, EcgOpenApiCallback.RegisterCallback callback) {
		callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_SERVICE);
	}

	/** A USB ECG with this serial number is plugged in. */
	public synchronized void attachDevice(int sn) {
		deviceSn = sn;
		if (osdkCallback != null) {
			osdkCallback.usbPlugIn();
		}
	}

	public synchronized void notifyUSBDeviceAttach() {
		if (osdkCallback == null) {
			return;
		}
		if (deviceSn < 0) {
			osdkCallback.deviceNotReady(NOT_READY_NO_DEVICE);
		} else {
			osdkCallback.usbSocketConnect();
			osdkCallback.deviceReady(deviceSn);
		}
	}

	public synchronized boolean isDeviceReady() {
		return deviceSn >= 0;
	}

	public synchronized void startRecord(RECORD_MODE mode, EcgOpenApiCallback.RecordCallback callback) {
		if (deviceSn < 0) {
			callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NOT_READY);
			return;
		}
		if (recordCallback != null) {
			callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_RECORDING);
			return;
		}
		this.mode = mode;
		recordCallback = callback;
		samples = 0;
		rates.clear();
		callback.recordStart(now());
	}

	/** The device's next samples and the heart rate it computed for them. */
	public synchronized void deliver(int[] data, int heartRate) {
		if (recordCallback == null) {
			return;
		}
		int before = samples / SAMPLE_RATE;
		samples += data.length;
		recordCallback.ecg(data);
		if (heartRate > 0) {
			rates.add(heartRate);
			recordCallback.heartRate(heartRate);
			recordCallback.RR(60000 / heartRate);
		}
		if (samples / SAMPLE_RATE > before) {
			recordCallback.recordTime(samples / SAMPLE_RATE);
		}
		if (samples / SAMPLE_RATE >= mode.seconds) {
			stopRecord();
		}
	}

	public synchronized void stopRecord() {
		EcgOpenApiCallback.RecordCallback callback = recordCallback;
		if (callback == null) {
			return;
		}
		recordCallback = null;
		String end = now();
		callback.recordEnd(end);
		if (rates.isEmpty()) {
			callback.recordStatistics(null, 0, 0, 0);
			return;
		}
		int sum = 0, normal = 0, regular = 0;
		for (int i = 0; i < rates.size(); i++) {
			int hr = rates.get(i);
			sum += hr;
			if (hr >= 60 && hr <= 100) {
				normal++;
			}
			if (i == 0 || Math.abs(hr - rates.get(i - 1)) * 10 < rates.get(i - 1)) {
				regular++;
			}
		}
		int n = rates.size();
		callback.recordStatistics("ecg-" + end.replaceAll("\\D", ""), Math.round((float) sum / n), normal * 100 / n,
				regular * 100 / n);
	}

	public synchronized void finishSdk() {
		stopRecord();
		osdkCallback = null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
