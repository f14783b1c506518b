package com.syrirex.ro.hardware.facemanager;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A face photo: code FacePhotoParam.CODE.AUTO (photoBase64) or MANUAL (photoUrl, a file), the
 * photos, the face crops and whether a face was found.
 */
public class FacePhotoBean {

    private int code;
    private List<String> photoUrl;
    private List<String> photoBase64;
    private List<Bitmap> bitmaps;
    private List<Bitmap> faces;
    private boolean containFace;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(List<String> photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPhotoBase64(List<String> photoBase64) {
        this.photoBase64 = photoBase64;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setFaces(List<Bitmap> faces) {
        this.faces = faces;
    }

    public boolean isContainFace() {
        return containFace;
    }

    public void setContainFace(boolean containFace) {
        this.containFace = containFace;
    }
}
