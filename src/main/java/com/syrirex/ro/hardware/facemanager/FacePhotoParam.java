/*
 * Holds capture constants: mutable mode flags, a photo path in the external cache fixed at class
 * load, and the AUTO and MANUAL result codes.
 */
package com.syrirex.ro.hardware.facemanager;

import com.syrirex.ro.utils.Utils;

import java.io.File;

public class FacePhotoParam {

    public static boolean AUTO_ONLY = false;
    public static boolean MANUAL_ONLY = false;

    public static final String PHOTO_PATH = Utils.getApp().getExternalCacheDir() + File.separator + "face_detection.png";

    public class CODE {
        public static final int AUTO = 101;
        public static final int MANUAL = 102;
    }
}
