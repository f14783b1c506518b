package com.syrirex.android.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.syrirex.ro.utils.ImageUtils;
import com.syrirex.ro.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap as JPEG, in Base64 without line breaks. */
    public static String AEYE_Base64Encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap AEYE_Base64Decode(String base64) {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The ARGB pixels of the bitmap, row by row. */
    public static int[] getBitmapData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /** Saves the picture as name.jpg in the app's external files folder; returns its path. */
    public static String saveUserPicture(Bitmap bitmap, String name) {
        String path = Utils.getApp().getExternalFilesDir(null) + File.separator + name + ".jpg";
        return ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG) ? path : null;
    }
}
