/*
 * Rounds dp times density to the nearest pixel: 10 dp at density 2.75 gives 28.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
