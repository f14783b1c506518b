package com.syrirex.ro.utils.constant;

import com.syrirex.ro.utils.SPUtils;

/**
 * The server's base address and the H5 page's address, entered in SettingMobileDialog and kept
 * in SPUtils (empty until entered).
 */
public final class UrlConstants {

    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_H5_URL = "h5_url";

    private UrlConstants() {
    }

    public static String getBaseUrl() {
        return SPUtils.getInstance().getString(KEY_BASE_URL, "");
    }

    public static void setBaseUrl(String url) {
        SPUtils.getInstance().put(KEY_BASE_URL, url);
    }

    public static String getH5Url() {
        return SPUtils.getInstance().getString(KEY_H5_URL, "");
    }

    public static void setH5Url(String url) {
        SPUtils.getInstance().put(KEY_H5_URL, url);
    }
}
