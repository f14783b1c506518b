package com.syrirex.ro.hardware.facemanager;

import android.content.Context;
import android.content.Intent;

import com.syrirex.ro.utils.Utils;

/**
 * The settings of the next face photo and the listener of its result, read by FacePhotoActivity;
 * toFacePhoto starts that screen.
 */
public class FacePhotoControl {

    private static final FacePhotoControl INSTANCE = new FacePhotoControl();

    private boolean alive;
    private boolean checkFace;
    private boolean autoOnly;
    private boolean manualOnly;
    private boolean create;
    private boolean frontCamera;
    private String manualBtnContent;
    private FacePhotoListener photoListener;

    private FacePhotoControl() {
        destroy();
    }

    public static FacePhotoControl getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults, without a listener. */
    public void destroy() {
        alive = true;
        checkFace = true;
        autoOnly = FacePhotoParam.AUTO_ONLY;
        manualOnly = FacePhotoParam.MANUAL_ONLY;
        create = false;
        frontCamera = false;
        manualBtnContent = null;
        photoListener = null;
    }

    public FacePhotoControl setAlive(boolean alive) {
        this.alive = alive;
        return this;
    }

    public FacePhotoControl setManualOnly(boolean manualOnly) {
        this.manualOnly = manualOnly;
        return this;
    }

    public FacePhotoControl setManualBtnContent(String manualBtnContent) {
        this.manualBtnContent = manualBtnContent;
        return this;
    }

    public FacePhotoControl setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return this;
    }

    public FacePhotoControl setPhotoListener(FacePhotoListener photoListener) {
        this.photoListener = photoListener;
        return this;
    }

    public void toFacePhoto() {
        Context context = Utils.getApp();
        context.startActivity(new Intent(context, FacePhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isCheckFace() {
        return checkFace;
    }

    public boolean isAutoOnly() {
        return autoOnly;
    }

    public boolean isManualOnly() {
        return manualOnly;
    }

    public boolean isCreate() {
        return create;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public String getManualBtnContent() {
        return manualBtnContent;
    }

    public FacePhotoListener getPhotoListener() {
        return photoListener;
    }
}
