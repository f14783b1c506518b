package com.syrirex.ro.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** true for null, "" and text of white space only */
    public static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }
}
