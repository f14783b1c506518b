/*
 * Masks names, ID numbers and mobile numbers for display, keeping a few end characters and
 * starring the rest.
 */
package cn.melreza.app.xinjiang.util;

import android.text.TextUtils;

/**
 * 敏感信息脱敏显示
 */
public class SensitiveInfoUtils {

    /**
     * 姓名：只显示第一个字，其余用 * 代替，如 张**
     */
    public static String username(String name) {
        // Null or empty gives ""; a one-character name is returned unchanged, as repeat(0) adds
        // nothing.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.charAt(0) + repeat(name.length() - 1);
    }

    /**
     * 证件号：显示前 4 位和后 4 位，中间用 * 代替；8 位及以下原样返回
     */
    public static String idEncrypt(String id) {
        if (TextUtils.isEmpty(id) || id.length() <= 8) {
            return id;
        }
        // An 18-character ID keeps 4 + 4 characters around 10 asterisks; null passes through as
        // null.
        return id.substring(0, 4) + repeat(id.length() - 8) + id.substring(id.length() - 4);
    }

    /**
     * 手机号：显示前 3 位和后 4 位，如 138****1234；不足 11 位原样返回
     */
    public static String mobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + repeat(mobile.length() - 7) + mobile.substring(mobile.length() - 4);
    }

    /**
     * Builds count asterisks; zero or a negative count gives "".
     */
    private static String repeat(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
