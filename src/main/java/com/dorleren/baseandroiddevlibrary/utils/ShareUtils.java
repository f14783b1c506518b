package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 分享、保存图片
 */
public class ShareUtils {

    /**
     * 图片保存到系统相册，返回相册中的地址，失败返回 null
     */
    public static String saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, picName, null);
    }
}
