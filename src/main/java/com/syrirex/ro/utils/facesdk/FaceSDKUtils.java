package com.syrirex.ro.utils.facesdk;

import aeye.rxjava.Observable;
import aeye.rxjava.ObservableEmitter;
import aeye.rxjava.ObservableOnSubscribe;
import aeye.rxjava.android.schedulers.AndroidSchedulers;
import aeye.rxjava.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.activity.ComponentActivity;

import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.face.AEFaceBean;
import com.syrirex.face.AEFaceDetect;
import com.syrirex.face.AEFaceInterface;
import com.syrirex.ro.utils.ImageUtils;
import com.syrirex.ro.utils.Utils;
import com.syrirex.sdk.AEFaceUnhack;

import java.io.File;
import java.util.Collections;

/**
 * The face SDK as the screens use it: capture, face crop (240 x 240) and liveness.
 */
public final class FaceSDKUtils {

    /** where the last face crop is saved */
    public static final String FACE_PATH = Utils.getApp().getExternalCacheDir() + File.separator + "face_cut.png";

    private static final int FACE_SIZE = 240;

    private FaceSDKUtils() {
    }

    public static void initSdk(Context context) {
        AEFaceDetect.getInstance().init(context);
    }

    /**
     * Starts the automatic capture; the result arrives in faceInterface.onFinish.
     *
     * @param isCreate the vendor's flag for building the capture view anew (one capture here)
     */
    public static void openFace(ComponentActivity activity, boolean isCreate, boolean isFrontCamera, AEFaceInterface faceInterface) {
        AEFaceDetect.getInstance().startCapture(activity, isFrontCamera, faceInterface);
    }

    /**
     * Finds the face in the photo, turning it by quarter turns until one is found, and saves the
     * 240 x 240 crop at facePath.
     *
     * @return the crop, or null when the photo holds no face
     */
    public static Bitmap cutFacePicRotate(String facePath, Bitmap photo) {
        for (int degree = 0; degree < 360; degree += 90) {
            Bitmap turned = rotate(photo, degree);
            Rect face = AEFaceDetect.getInstance().detectFace(turned);
            if (face != null) {
                Bitmap crop = Bitmap.createBitmap(turned, face.left, face.top, face.width(), face.height());
                crop = Bitmap.createScaledBitmap(crop, FACE_SIZE, FACE_SIZE, true);
                ImageUtils.savePNG(crop, facePath);
                return crop;
            }
        }
        return null;
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Checks the captured image (base64) off the main thread and reports on the main thread: the
     * bean's images hold the image, or are null when the liveness check rejects it.
     */
    public static Observable<AEFaceBean> checkAliveAsync(final String imageBase64, final boolean isAlive) {
        return Observable.create(new ObservableOnSubscribe<AEFaceBean>() {
            @Override
            public void subscribe(ObservableEmitter<AEFaceBean> emitter) throws Exception {
                boolean pass = true;
                if (isAlive) {
                    Bitmap face = cutFacePicRotate(FACE_PATH, BitmapUtils.AEYE_Base64Decode(imageBase64));
                    pass = face != null && AEFaceUnhack.getInstance()
                            .AEYE_AliveUnhack_Detect(BitmapUtils.getBitmapData(face), FACE_SIZE, FACE_SIZE) > 0.6F;
                }
                AEFaceBean bean = new AEFaceBean();
                if (pass) {
                    bean.images = Collections.singletonList(imageBase64);
                }
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
