package com.jalneno.health.utils;

public class JsonUtil {

	/**
	 * The object as JSON text; an array of wave samples ["512","530"] gives ["512","530"].
	 */
	public static String objectToJson(Object obj) {
		return GsonUtil.toJson(obj);
	}
}
