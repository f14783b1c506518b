/*
 * Declares the two sides of the H5 page contract: the view's photo-capture, settings and ID-card
 * OCR actions, and an empty presenter interface.
 */
package com.syrirex.ro.mvp.h5App.contract;

import com.syrirex.ro.mvp.IBaseView;

public class WebMainActivityContract {

    public interface View extends IBaseView {


        void takePhoto(String callMethodName, String captureMode, boolean liveEntryState, boolean frontCamera, String callback);

        void startSet();

        void ocrIdCard(String callback);
    }

    public interface Presenter {

    }
}
