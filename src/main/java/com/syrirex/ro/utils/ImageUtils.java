/*
 * Writes a Bitmap to a file at quality 100 and creates missing parent folders first. It returns
 * false for a null bitmap, a blank path or a logged IOException.
 */
package com.syrirex.ro.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static boolean savePNG(Bitmap bitmap, String filePath) {
        return save(bitmap, filePath, Bitmap.CompressFormat.PNG);
    }

    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        if (bitmap == null || StringUtils.isSpace(filePath)) {
            return false;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null) {
            // The result is not checked; a folder that cannot be made makes FileOutputStream
            // throw, so the method returns false.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogUtils.e("save " + filePath + ": " + e.getMessage());
            return false;
        }
    }
}
