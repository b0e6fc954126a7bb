package com.jalneno.health.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Shows a short toast; nothing when the SDK has no context yet (a call before
	 * initHealthConfigure).
	 */
	public static void show(Context context, String text) {
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
