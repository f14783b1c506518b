/*
 * Converts dp to whole pixels through the library's ScreenUtils, so both round alike.
 */
package cn.melreza.app.xinjiang.util;

import android.content.Context;

import com.dorleren.baseandroiddevlibrary.utils.ScreenUtils;

/**
 * 尺寸换算
 */
public class ScaleUtils {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dp2px(context, dpValue);
    }
}
