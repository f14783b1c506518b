/*
 * Setter-only holder for the reply to takePhoto. If Gson serializes it, the field names are the
 * JSON keys, so renaming one changes what the page reads.
 */
package com.syrirex.ro.sdk;

/** The answer to the H5 page's takePhoto: code 20 taken, 21 failed, 22 error, 10 cancelled. */
public class PhotoResponseEntity {

    private int code;
    private String message;
    private PhotoData data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(PhotoData data) {
        this.data = data;
    }

    public static class PhotoData {

        /**
         * A primitive, so it is written as false even when never set, unlike the String fields,
         * which can be dropped as null.
         */
        private boolean hasFace;
        private String photo;
        private String captureMode;
        private String manualBtnContent;

        public void setHasFace(boolean hasFace) {
            this.hasFace = hasFace;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setCaptureMode(String captureMode) {
            this.captureMode = captureMode;
        }

        public void setManualBtnContent(String manualBtnContent) {
            this.manualBtnContent = manualBtnContent;
        }
    }
}
