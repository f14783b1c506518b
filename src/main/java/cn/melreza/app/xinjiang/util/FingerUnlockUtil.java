/*
 * Wraps the fingerprint library so a subclass only implements six hooks. startFinger registers an
 * exception listener, initialises the library and checks that fingerprints are usable. It then
 * starts identification with a limit of MAX_AVAILABLE_TIMES attempts. Each library callback is
 * forwarded to a hook, with a message from the app's string resources where one applies.
 * stopFinger cancels a running identification.
 */
package cn.melreza.app.xinjiang.util;

import android.content.Context;

import cn.melreza.app.xinjiang.R;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public abstract class FingerUnlockUtil {

    /**
     * Number of attempts passed to startIdentify.
     */
    private static final int MAX_AVAILABLE_TIMES = 3;
    private FingerprintIdentify mFingerprintIdentify;

    public void startFinger(Context context) {
        mFingerprintIdentify = new FingerprintIdentify(context);
        mFingerprintIdentify.setSupportAndroidL(true);
        // The listener is registered before init() is called, so it is in place while init() runs.
        mFingerprintIdentify.setExceptionListener(new BaseFingerprint.ExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                initFail(exception);
            }
        });
        mFingerprintIdentify.init();
        // When fingerprints are not usable, unEnabled is called and identification never starts.
        if (!mFingerprintIdentify.isFingerprintEnable()) {
            unEnabled(context.getResources().getString(R.string.string_finger_unsupport));
            return;
        }
        mFingerprintIdentify.startIdentify(MAX_AVAILABLE_TIMES, new BaseFingerprint.IdentifyListener() {
            @Override
            public void onSucceed() {
                success();
            }

            @Override
            public void onNotMatch(int availableTimes) {
                // The resource string is used as a format pattern with the remaining attempt count
                // as its argument.
                String mess = String.format(context.getResources().getString(R.string.string_finger_lefttime), availableTimes);
                notMatch(availableTimes, mess);
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                failed(isDeviceLocked, context.getResources().getString(R.string.string_finger_tomuch));
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                startFailedByDeviceLocked(context.getResources().getString(R.string.string_finger_locked));
            }
        });
    }

    public void stopFinger() {
        // Before startFinger has run, the field is null and this does nothing.
        if (null != mFingerprintIdentify) {
            mFingerprintIdentify.cancelIdentify();
        }
    }

    protected abstract void success();

    protected abstract void notMatch(int availableTimes, String mess);

    protected abstract void failed(boolean isDeviceLocked, String mess);

    protected abstract void startFailedByDeviceLocked(String mess);

    protected abstract void unEnabled(String mess);

    protected abstract void initFail(Throwable exception);
}
