/*
 * Converts objects to JSON and back through one shared Gson instance.
 */
package com.ixdavex.bybaselib.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 的 JSON 与对象互转
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * The TypeToken form keeps generic arguments, such as a list's element type, that a plain
     * Class cannot carry.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        return gson.fromJson(json, type.getType());
    }
}
