/*
 * BaseActivity turns these stored values into font scales 1.0, 1.15 and 1.3.
 */
package com.dorleren.baseandroiddevlibrary;

/**
 * 常量
 */
public class AppConstant {
    // 字体大小（存于 Hawk 的 XJYBFONT_SIZE）：标准、中、大
    public static final int FONT_SIZE_SMALL = 1;
    public static final int FONT_SIZE_MIDDLE = 2;
    public static final int FONT_SIZE_BIG = 3;
}
