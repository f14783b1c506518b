/*
 * Serializes with a new Gson on each call. With includeNulls true, null fields are written as JSON
 * null; with false, they are left out.
 */
package com.syrirex.ro.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtils {

    private GsonUtils() {
    }

    public static String toJson(Object object, boolean includeNulls) {
        Gson gson = includeNulls ? new GsonBuilder().serializeNulls().create() : new Gson();
        return gson.toJson(object);
    }
}
