package com.dorleren.baseandroiddevlibrary.utils;

import android.graphics.Bitmap;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Base64 图片数据（不含 data: 头）转为 Bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        return Base64Utils.base64ToBitmap(base64Data);
    }
}
