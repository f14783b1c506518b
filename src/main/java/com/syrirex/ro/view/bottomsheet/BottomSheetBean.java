package com.syrirex.ro.view.bottomsheet;

/** One choice of a bottom sheet: its text and the status code reported when it is picked. */
public class BottomSheetBean {

    private final int statusCode;
    private final String content;

    public BottomSheetBean(int statusCode, String content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }
}
