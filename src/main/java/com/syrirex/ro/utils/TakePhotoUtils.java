package com.syrirex.ro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public final class TakePhotoUtils {

    /** request code of the camera, read by the screen's onActivityResult */
    public static final int REQUEST_TAKE_PHOTO = 16;

    private TakePhotoUtils() {
    }

    /**
     * Opens the camera for one picture, written to a new file of the cache folder.
     *
     * @return the uri the camera writes the picture to
     */
    public static Uri takePhoto(Activity activity) {
        File file = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        return uri;
    }
}
