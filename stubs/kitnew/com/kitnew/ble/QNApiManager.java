/*
 * Stand-in for the kitnew (Yolanda) QN scale SDK's entry point, which no registry serves. No
 * scale can be reached here and no vendor app id can be checked: initSDK answers NOT_CHECKED,
 * scans and connections are only recorded. A scale's data reach the SDK's YKB_CallBack when it is
 * driven directly (onScan, onReceivedData).
 */
package com.kitnew.ble;

import android.content.Context;

import java.util.Date;

public class QNApiManager {

	/** initSDK's answer: the app id was not checked (there is no vendor service) */
	public static final int NOT_CHECKED = 1;

	private static QNApiManager api;

	private QNBleScanCallback scanCallback;
	private QNBleCallback bleCallback;
	private String userId;

	public static synchronized QNApiManager getApi(Context context) {
		if (api == null) {
			api = new QNApiManager();
		}
		return api;
	}

	public void initSDK(String appId, boolean release, QNResultCallback callback) {
		callback.onCompete(NOT_CHECKED);
	}

	public void startLeScan(String name, String mac, QNBleScanCallback callback) {
		scanCallback = callback;
	}

	public void stopScan() {
		scanCallback = null;
	}

	/** Connects the next scale found for this user (id, height cm, gender 1 male 0 female). */
	public void autoConnect(String userId, int height, int gender, Date birthday, QNBleCallback callback) {
		this.userId = userId;
		bleCallback = callback;
	}

	/** the user and callback of the last autoConnect, or null */
	public String getConnectingUser() {
		return bleCallback == null ? null : userId;
	}
}
