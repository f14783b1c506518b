/*
 * Bridge object that the web page calls from JavaScript. Photo, OCR and settings requests are
 * forwarded to the attached view. Local key-value storage and the device id are answered directly.
 * Each forwarding method does nothing when getView() returns null, so a page call made while no
 * view is attached gets no reply.
 */
package com.syrirex.ro.mvp.h5App.presenter;

import android.webkit.JavascriptInterface;

import com.syrirex.ro.mvp.BasePresenter;
import com.syrirex.ro.mvp.h5App.contract.WebMainActivityContract;
import com.syrirex.ro.utils.LogUtils;
import com.syrirex.ro.utils.SPUtils;
import com.syrirex.ro.utils.Utils;

public class WebMainActivityPresenterImpl extends BasePresenter<WebMainActivityContract.View> implements WebMainActivityContract.Presenter {

    @JavascriptInterface
    public void ocrIdCard(String callback) {
        if (getView() != null) {
            getView().ocrIdCard(callback);
        }
    }


    /**
     * Four-argument form for pages that pass no button label: a fixed default label is supplied as
     * the second argument.
     */
    @JavascriptInterface
    public void takePhoto(String captureMode, boolean liveEntryState, boolean frontCamera, String callback) {
        if (getView() != null) {
            getView().takePhoto(captureMode, "手工拍照", liveEntryState, frontCamera, callback);
        }
    }

    @JavascriptInterface
    public void takePhoto(String captureMode, String manualBtnContent, boolean liveEntryState, boolean frontCamera, String callback) {
        if (getView() != null) {
            getView().takePhoto(captureMode, manualBtnContent, liveEntryState, frontCamera, callback);
        }
    }

    /**
     * The pair is written through SPUtils so that getLocalValue can read it back later. Both key
     * and value are logged.
     */
    @JavascriptInterface
    public void putLocalValue(final String key, final String value) {
        SPUtils.getInstance().put(key, value);
        LogUtils.d("key:" + key + " ,value:" + value);
    }

    /**
     * Returns an empty string when the key has never been stored.
     */
    @JavascriptInterface
    public String getLocalValue(final String key) {
        String value = SPUtils.getInstance().getString(key, "");
        LogUtils.d("key:" + key + " ,value:" + value);
        return value;
    }

    @JavascriptInterface
    public String getDeviceId() {
        String deviceId = Utils.getDeviceId();
        LogUtils.d("deviceId:" + deviceId);
        return deviceId;
    }


    @JavascriptInterface
    public void startSet() {
        if (getView() != null) {
            getView().startSet();
        }
    }
}
