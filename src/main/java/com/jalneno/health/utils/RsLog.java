package com.jalneno.health.utils;

import android.util.Log;

/**
 * The SDK's debug log, under the tag "RsHealth" when the caller gives none.
 */
public class RsLog {

	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag == null || tag.length() == 0 ? "RsHealth" : tag, String.valueOf(msg));
		}
	}
}
