package com.dorleren.baseandroiddevlibrary.utils;

import android.text.TextUtils;

import com.dorleren.baseandroiddevlibrary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 输入校验：证件号、手机号、密码、银行卡号
 */
public class ValidateUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 18 位居民身份证号：出生日期有效，末位校验码正确（x 大小写均可）
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null || !idCard.matches("^[1-9]\\d{16}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        return checkCode(idCard);
    }

    /**
     * 外国人永久居留身份证：旧版 3 位大写字母加 12 位数字；新版 18 位，以 9 开头，末位为校验码
     */
    public static boolean isValidForeignID(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("^[A-Z]{3}\\d{12}$")) {
            return true;
        }
        return id.matches("^9\\d{16}[\\dXx]$") && checkCode(id);
    }

    /**
     * 按证件类型校验证件号：01 居民身份证、07 外国人永久居留身份证，其他类型只要求非空；
     * 不符时提示用户（Toast）并返回 false
     */
    public static boolean validCertType(String certNo, String certType) {
        boolean valid = "01".equals(certType) ? isIdCard(certNo)
                : "07".equals(certType) ? isValidForeignID(certNo) : !TextUtils.isEmpty(certNo);
        if (!valid) {
            ToastUtils.showShortToast(R.string.string_regist_qsrzqdsfzh);
        }
        return valid;
    }

    /**
     * 密码：8-20 位，须同时包含字母、数字和特殊字符，不含空白
     */
    public static boolean isTruePassword(String pwd) {
        return pwd != null && pwd.matches("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[^A-Za-z\\d\\s])\\S{8,20}$");
    }

    /**
     * 银行卡号：16-19 位数字，通过 Luhn 校验
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("^\\d{16,19}$")) {
            return false;
        }
        int sum = 0;
        for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardNo.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
