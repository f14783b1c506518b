package com.syrirex.ro.hardware.facemanager;

/** The result of a FacePhotoActivity run: exactly one of these is called. */
public interface FacePhotoListener {

    void photoData(FacePhotoBean facePhotoBean);

    void photoCancel();

    void photoError(Throwable throwable);
}
