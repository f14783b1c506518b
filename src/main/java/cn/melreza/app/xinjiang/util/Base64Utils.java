/*
 * Turns a Base64 image string, with or without a data-URI header, into a Bitmap.
 */
package cn.melreza.app.xinjiang.util;

import android.graphics.Bitmap;

/**
 * Base64 图片
 */
public class Base64Utils {

    /**
     * 解码 Base64 图片，带 data:image/...;base64, 头时先去掉头部
     */
    public static Bitmap base64ToBitmapSplit(String base64Data) {
        // Keeps everything after the first comma: "data:image/png;base64,AAAA" becomes "AAAA"; a
        // null input throws here.
        String data = base64Data.contains(",") ? base64Data.substring(base64Data.indexOf(',') + 1) : base64Data;
        return com.dorleren.baseandroiddevlibrary.utils.Base64Utils.base64ToBitmap(data);
    }
}
