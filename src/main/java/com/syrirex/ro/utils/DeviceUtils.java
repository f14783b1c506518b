package com.syrirex.ro.utils;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The M323 terminal, whose camera gives pictures turned by 90 degrees. */
    public static boolean isM323() {
        return "M323".equalsIgnoreCase(Build.MODEL);
    }
}
