/*
 * Shares one Gson instance for JSON conversion; the TypeToken overload keeps generic arguments,
 * such as a list's element type, that a Class cannot carry.
 */
package com.jalneno.health.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> T fromJson(String json, TypeToken<T> type) {
		return gson.fromJson(json, type.getType());
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
