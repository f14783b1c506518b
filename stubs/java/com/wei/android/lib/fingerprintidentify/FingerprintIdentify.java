package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;
import com.wei.android.lib.fingerprintidentify.impl.AndroidFingerprint;

/**
 * Replacement for the fingerprint library's entry (the library isn't served): reads fingerprints
 * through Android's FingerprintManager (AndroidFingerprint).
 */
public class FingerprintIdentify {

    private final Context context;
    private BaseFingerprint.ExceptionListener exceptionListener;
    private BaseFingerprint fingerprint;

    public FingerprintIdentify(Context context) {
        this.context = context;
    }

    /** Pre-M vendor readers: this replacement has none, so there is nothing to switch on. */
    public void setSupportAndroidL(boolean supportAndroidL) {
    }

    public void setExceptionListener(BaseFingerprint.ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    public void init() {
        fingerprint = new AndroidFingerprint(context, exceptionListener);
    }

    public boolean isFingerprintEnable() {
        return fingerprint != null && fingerprint.isEnable();
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        if (isFingerprintEnable()) {
            fingerprint.startIdentify(maxAvailableTimes, listener);
        }
    }

    public void cancelIdentify() {
        if (fingerprint != null) {
            fingerprint.cancelIdentify();
        }
    }
}
