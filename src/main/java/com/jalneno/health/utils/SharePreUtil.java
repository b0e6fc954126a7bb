package com.jalneno.health.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings (mode, measuring user, last NFC submit time), in the preferences file
 * "rs_health_sdk".
 */
public class SharePreUtil {

	private static final String FILE = "rs_health_sdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** null when the key was never written */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}
}
