/*
 * Logs under one tag; String.valueOf writes a null message as the text null instead of throwing.
 */
package com.syrirex.ro.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "syrirex";

    private LogUtils() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
