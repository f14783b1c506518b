package com.wei.android.lib.fingerprintidentify.base;

/**
 * Replacement for the fingerprint library's base (the library isn't served): one way of reading
 * fingerprints, counting the misses of an identify up to its maximum.
 */
public abstract class BaseFingerprint {

    private final ExceptionListener exceptionListener;
    private IdentifyListener identifyListener;
    private int maxAvailableTimes;
    private int numberOfFailures;
    private boolean hardwareEnable;
    private boolean registeredFingerprint;

    protected BaseFingerprint(ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    /** true when the device has the hardware and at least one enrolled finger */
    public boolean isEnable() {
        return hardwareEnable && registeredFingerprint;
    }

    /** Starts identifying; after maxAvailableTimes misses it ends with onFailed(false). */
    public void startIdentify(int maxAvailableTimes, IdentifyListener listener) {
        this.maxAvailableTimes = maxAvailableTimes;
        this.identifyListener = listener;
        this.numberOfFailures = 0;
        doIdentify();
    }

    public void cancelIdentify() {
        identifyListener = null;
        doCancelIdentify();
    }

    protected abstract void doIdentify();

    protected abstract void doCancelIdentify();

    protected void setHardwareEnable(boolean hardwareEnable) {
        this.hardwareEnable = hardwareEnable;
    }

    protected void setRegisteredFingerprint(boolean registeredFingerprint) {
        this.registeredFingerprint = registeredFingerprint;
    }

    protected void onSucceed() {
        IdentifyListener listener = identifyListener;
        cancelIdentify();
        if (listener != null) {
            listener.onSucceed();
        }
    }

    protected void onNotMatch() {
        IdentifyListener listener = identifyListener;
        if (listener == null) {
            return;
        }
        if (++numberOfFailures < maxAvailableTimes) {
            listener.onNotMatch(maxAvailableTimes - numberOfFailures);
        } else {
            cancelIdentify();
            listener.onFailed(false);
        }
    }

    /** The reader gave up (e.g. locked): before any miss that is a start refused by the lock. */
    protected void onFailed(boolean isDeviceLocked) {
        IdentifyListener listener = identifyListener;
        cancelIdentify();
        if (listener == null) {
            return;
        }
        if (isDeviceLocked && numberOfFailures == 0) {
            listener.onStartFailedByDeviceLocked();
        } else {
            listener.onFailed(isDeviceLocked);
        }
    }

    protected void onCatchException(Throwable exception) {
        if (exceptionListener != null) {
            exceptionListener.onCatchException(exception);
        }
    }

    public interface ExceptionListener {
        void onCatchException(Throwable exception);
    }

    public interface IdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
