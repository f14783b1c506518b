package com.syrirex.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Base64;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the vendor face SDK (camera face capture and face detection on a device): it lets
 * the code run. A capture takes one picture through the system camera intent (under Robolectric
 * the image a test hands to the camera result) and reports it as base64 through onFinish(0, ...);
 * the detection takes the centred square of the picture as the face.
 */
public class AEFaceDetect {

    public static final String VERSION = "stand-in";

    private static final AEFaceDetect INSTANCE = new AEFaceDetect();

    private Context context;

    public static AEFaceDetect getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startCapture(ComponentActivity activity, final boolean frontCamera, final AEFaceInterface callback) {
        callback.onStart(0, VERSION);
        final File file = new File(context.getExternalCacheDir(), "ae_face_capture.jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        activity.getActivityResultRegistry().register("ae_face_capture", new ActivityResultContracts.TakePicture() {
            @Override
            public Intent createIntent(Context context, Uri input) {
                return super.createIntent(context, input).putExtra("android.intent.extras.CAMERA_FACING", frontCamera ? 1 : 0);
            }
        }, new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean taken) {
                // a cancelled camera is the screen's own business (its onActivityResult)
                if (!taken) {
                    return;
                }
                try (InputStream in = new FileInputStream(file)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    callback.onFinish(out.size() == 0 ? -1 : 0, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                } catch (IOException e) {
                    callback.onFinish(-1, e.getMessage());
                } finally {
                    file.delete();
                }
            }
        }).launch(uri);
    }

    /** The face of a picture: here the centred square of its shorter side. */
    public Rect detectFace(Bitmap picture) {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        if (side == 0) {
            return null;
        }
        int left = (picture.getWidth() - side) / 2;
        int top = (picture.getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
