/*
 * Thin wrapper that sends messages to Logcat at error level.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logutil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
