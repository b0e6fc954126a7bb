package com.jalneno.health.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The phone and app facts that go with each upload.
 */
public class SystemUtil {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** versionName of the caller app, "" when it has none */
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The SIM's subscriber id, or "" without a SIM or without the phone-state permission (apps
	 * never get it from Android 10 on).
	 */
	public static String getimsiId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The device's ANDROID_ID */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/** e.g. "Android 14" */
	public static String getPlatform() {
		return "Android " + Build.VERSION.RELEASE;
	}
}
