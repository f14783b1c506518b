/*
 * Converts between Base64 text, Bitmaps and files kept in the app's external files folders, and
 * gives such files a FileProvider content Uri.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 与图片、文件的相互转换
 */
public class Base64Utils {

    /**
     * 图片文件转为 Base64（无换行），读取失败返回 null
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream is = new FileInputStream(path)) {
            // For a file stream, available gives the bytes left, so the buffer matches the file;
            // the loop still stops early at end of stream and only the bytes read are encoded.
            byte[] data = new byte[is.available()];
            int read = 0;
            while (read < data.length) {
                int n = is.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray returns
        // null if the bytes are not an image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 图片保存到应用的图片目录，返回保存的文件
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        // An existing file with this name is truncated and overwritten.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        return file;
    }

    /**
     * Base64 内容解码后保存到应用的下载目录，文件名没有扩展名时补上 fileType
     */
    public static File decoderBase64File(Context context, String base64Code, String fileName, String fileType) throws IOException {
        String name = fileName;
        // Example: fileName report with fileType pdf becomes report.pdf, while report.pdf stays as
        // it is; an empty fileType keeps the name.
        if (!TextUtils.isEmpty(fileType) && !name.endsWith("." + fileType)) {
            name = name + "." + fileType;
        }
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(Base64.decode(base64Code, Base64.DEFAULT));
        }
        return file;
    }

    /**
     * 通过应用的 FileProvider 取得文件的 content Uri
     */
    public static Uri getUriFromFile(Context context, File file) {
        // The authority must match the FileProvider declared for this package, and the file must
        // lie in one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }
}
