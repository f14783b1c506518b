package com.syrirex.ro.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;

import java.util.UUID;

public final class Utils {

    private static final String KEY_DEVICE_ID = "utils_device_id";

    private Utils() {
    }

    /**
     * The running application, taken from the process's ActivityThread (nothing hands it in).
     */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /**
     * ANDROID_ID, or a random id kept in SPUtils where the device gives none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isSpace(id)) {
            return id;
        }
        id = SPUtils.getInstance().getString(KEY_DEVICE_ID, "");
        if (StringUtils.isSpace(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.getInstance().put(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
