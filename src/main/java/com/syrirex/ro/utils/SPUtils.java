/*
 * Keeps string values in the app's private preferences file "spUtils" through one shared instance.
 * Each call looks the file up again through Utils.getApp. Writes use apply, which updates memory
 * at once and saves to disk later.
 */
package com.syrirex.ro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }
}
