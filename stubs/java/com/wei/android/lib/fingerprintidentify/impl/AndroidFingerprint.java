package com.wei.android.lib.fingerprintidentify.impl;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * Replacement for the fingerprint library's Android reader (the library isn't served): hands on
 * to android.hardware.fingerprint.FingerprintManager.
 */
@SuppressWarnings("deprecation")
public class AndroidFingerprint extends BaseFingerprint {

    private FingerprintManager manager;
    private CancellationSignal cancellationSignal;

    public AndroidFingerprint(Context context, ExceptionListener exceptionListener) {
        super(exceptionListener);
        try {
            manager = context.getSystemService(FingerprintManager.class);
            setHardwareEnable(manager != null && manager.isHardwareDetected());
            setRegisteredFingerprint(manager != null && manager.hasEnrolledFingerprints());
        } catch (Throwable e) {
            onCatchException(e);
        }
    }

    @Override
    protected void doIdentify() {
        try {
            cancellationSignal = new CancellationSignal();
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    onSucceed();
                }

                @Override
                public void onAuthenticationFailed() {
                    onNotMatch();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED
                            && errorCode != FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                                || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                    }
                }
            }, null);
        } catch (Throwable e) {
            onCatchException(e);
            onFailed(false);
        }
    }

    @Override
    protected void doCancelIdentify() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
