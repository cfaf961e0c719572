/*
 * Static Gson helpers that parse JSON into a Class or generic Type and write objects back to JSON,
 * all through one shared Gson.
 */
package com.zenbera.ysq.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
    private JsonUtil() { }

    public static <T> T parseObject(String json, Class<T> cls) {
        return GsonHolder.gson.fromJson(json, cls);
    }

    public static <T> T parseObject(String json, Type typeOfT) {
        return GsonHolder.gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object obj) {
        return GsonHolder.gson.toJson(obj);
    }

    /**
     * The nested holder creates the Gson only on first use, because the JVM initializes this class
     * on first access.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
