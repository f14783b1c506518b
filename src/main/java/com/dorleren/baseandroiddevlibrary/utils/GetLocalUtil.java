/*
 * Chooses the app's Locale from a language code stored with Hawk. A Tibetan choice falls back to
 * Chinese when the platform lists no Tibetan/China locale.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import com.orhanobut.hawk.Hawk;

import java.util.Locale;

public class GetLocalUtil {

    public static final int TIBETAN = 1;
    public static final int CHINESE = 2;

    public static Locale getSavedLocal() {

        // Hawk returns CHINESE when nothing is stored. For example, stored 1 gives Tibetan if
        // available, and stored 3 gives Chinese.
        if (Hawk.get("XJYBCHOOSED_LANGUAGE", CHINESE) == CHINESE) {
            return getchineseLocal();
        } else if (Hawk.get("XJYBCHOOSED_LANGUAGE", CHINESE) == TIBETAN) {
            // Each call to getTibetanLocal rescans the available locales, so this path scans them
            // twice.
            if (getTibetanLocal() != null) {
                return getTibetanLocal();
            } else {
                return getchineseLocal();
            }
        } else {
            return getchineseLocal();
        }
    }

    /**
     * 获取中文
     */
    public static Locale getchineseLocal() {
        return Locale.CHINESE;
    }

    /**
     * 判断当前环境能否识别藏文
     */
    public static Locale getTibetanLocal() {
        Locale locale = null;
        Locale[] availableLocales = Locale.getAvailableLocales();
        // Linear scan that stops at the first locale with language "bo" and country "CN"; null
        // means none is available.
        for (int i = 0; i < availableLocales.length; i++) {
            Locale candidate = availableLocales[i];
            String language = candidate.getLanguage();
            String country = candidate.getCountry();
            if (language.equals("bo") && country.equals("CN")) {
                locale = candidate;
                break;
            }
        }
        if (locale == null) {
            return null;
        } else {
            return locale;
        }
    }


}
