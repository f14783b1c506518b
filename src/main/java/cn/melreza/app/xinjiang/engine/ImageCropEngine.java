/*
 * Crop engine for PictureSelector that, without opening a crop screen, cuts the source image to
 * its centered square, writes it as JPEG to the destination, and reports back through the
 * fragment's onActivityResult as a crop screen would. Success carries the output Uri, the side
 * length and a 1:1 ratio; any failure becomes a crop-error result carrying the exception.
 */
package cn.melreza.app.xinjiang.engine;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CropFileEngine;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector 的头像裁剪引擎：把图片居中裁成正方形写到 destinationUri，
 * 再按裁剪页的约定（requestCode、输出 Uri、宽高）把结果交回 PictureSelector。
 */
public class ImageCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Intent data = new Intent();
        int resultCode = Activity.RESULT_OK;
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        try (InputStream in = resolver.openInputStream(srcUri);
             OutputStream out = resolver.openOutputStream(destinationUri)) {
            // decodeStream returns null for an undecodable image; the next getWidth call then
            // throws and ends in the catch as a crop error.
            Bitmap src = BitmapFactory.decodeStream(in);
            int size = Math.min(src.getWidth(), src.getHeight());
            // The offsets center the square: a 4000x3000 image gives size 3000, x offset 500 and y
            // offset 0.
            Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
            // Quality 90; try-with-resources closes out before the result is posted, so the file
            // is complete when the fragment reads it.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
            data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size);
            data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size);
            data.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f);
        } catch (Exception e) {
            resultCode = Crop.RESULT_CROP_ERROR;
            data.putExtra(Crop.EXTRA_ERROR, e);
        }
        // Effectively final copy so the lambda can capture a result code that the catch may have
        // changed.
        int code = resultCode;
        // Posted to the main looper, so the fragment gets the result on the UI thread after this
        // method has returned.
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, data));
    }
}
