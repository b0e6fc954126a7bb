/*
 * Writes info-level log lines; a null message logs as "null".
 */
package com.jalneno.health.utils;

import android.util.Log;

public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
