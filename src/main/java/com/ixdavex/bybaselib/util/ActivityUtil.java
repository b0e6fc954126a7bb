/*
 * Starts activities with extras and reads them back on the receiving side. Callers either pass
 * explicit keys paired by index with values, or pass only values. Values passed alone are stored
 * under generated keys made of PARAM_COMMON plus their position, so the receiver reads them back
 * by the same index. Each outgoing value is logged first, and a null value aborts the launch. Each
 * getter throws instead of returning a default when the intent or the extra is missing.
 */
package com.ixdavex.bybaselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

public class ActivityUtil {
	/**
	 * Prefix of the generated extra keys, joined to the index with no separator: index 0 becomes
	 * "param common0" and index 1 becomes "param common1".
	 */
	static final String PARAM_COMMON = "param common";

	public static void startForResult(Activity activity, Class cls, int requestcode) {
		Intent intent = new Intent(activity, cls);
		activity.startActivityForResult(intent, requestcode);
	}

	public static void start(Context activity, Class cls) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
	}

	/**
	 * Joins the values with commas into one log line under tag "Test". A null at position i throws
	 * a RuntimeException naming i before anything is logged, so the start methods never launch
	 * with a null extra.
	 */
	static void logParams(Serializable... value) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < value.length; i++) {
			if (value[i] == null) {
				throw new RuntimeException("参数" + i + "为空");
			}
			builder.append(value[i].toString());
			if (i != value.length - 1) {
				builder.append(",");
			}
		}
		Log.i("Test", "Activity Params:[" + builder.toString() + "]");
	}

	/**
	 * key needs at least value.length entries, with key[i] paired to value[i]; any keys past that
	 * are ignored. Because these keys are chosen by the caller, the receiver must read them with
	 * the getters that take a String key.
	 */
	public static void start(Context activity, Class cls, String[] key, Serializable... value) {
		logParams(value);
		Intent intent = new Intent(activity, cls);
		for (int i = 0; i < value.length; i++) {
			intent.putExtra(key[i], value[i]);
		}
		activity.startActivity(intent);
	}

	public static void startForResult(Activity context, Class cls, int requestCode, String[] key,
			Serializable... value) {
		logParams(value);
		Intent intent = new Intent(context, cls);
		for (int i = 0; i < value.length; i++) {
			intent.putExtra(key[i], value[i]);
		}
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Keys come from getParamNames, so three values land under "param common0" through "param
	 * common2". They are read back with the int-index getters.
	 */
	public static void start(Context activity, Class cls, Serializable... value) {
		start(activity, cls, getParamNames(value.length), value);
	}

	public static void startForResult(Activity context, Class cls, int requestCode, Serializable... value) {
		startForResult(context, cls, requestCode, getParamNames(value.length), value);
	}

	public static String getParamName(int index) {
		return PARAM_COMMON + index;
	}

	/**
	 * Returns num generated keys in order; num 0 yields an empty array.
	 */
	public static String[] getParamNames(int num) {
		String[] ps = new String[num];
		for (int i = 0; i < num; i++) {
			ps[i] = getParamName(i);
		}
		return ps;

	}

	public static String getStringParam(Activity context) {
		return getStringParam(context, 0);
	}

	public static int getIntParam(Activity contex) {
		return getIntParam(contex, 0);
	}

	public static Serializable getSerializable(Activity context, int index) {
		return getSerializable(context, getParamName(index));
	}

	public static String getStringParam(Activity context, int index) {
		return getStringParam(context, getParamName(index));
	}

	public static int getIntParam(Activity contex, int index) {
		return getIntParam(contex, getParamName(index));
	}

	/**
	 * Throws when the activity has no intent or no String extra under key, so callers never
	 * receive null.
	 */
	public static String getStringParam(Activity context, String key) {
		if (context.getIntent() == null) {
			throw new RuntimeException("Intent为空");
		}
		String p = context.getIntent().getStringExtra(key);
		if (p == null) {
			throw new RuntimeException("参数" + key + "为空");
		}
		return p;
	}

	public static int getIntParam(Activity context, String key) {
		if (context.getIntent() == null) {
			throw new RuntimeException("Intent为空");
		}
		// Integer.MIN_VALUE serves as the "absent" marker, so an extra that was actually set to
		// Integer.MIN_VALUE is also reported as missing.
		int p = context.getIntent().getIntExtra(key, Integer.MIN_VALUE);
		if (Integer.MIN_VALUE == p) {
			throw new RuntimeException("参数" + key + "为空");
		}
		return p;
	}

	public static Serializable getSerializable(Activity context, String key) {
		if (context.getIntent() == null) {
			throw new RuntimeException("Intent为空");
		}
		// Same null check as the String getter; the value comes back as Serializable and the
		// caller casts it.
		Serializable p = context.getIntent().getSerializableExtra(key);
		if (p == null) {
			throw new RuntimeException("参数" + key + "为空");
		}
		return p;
	}
}
