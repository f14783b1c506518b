package aeye.rxjava.android.schedulers;

import io.reactivex.Scheduler;

/** Replacement for the vendor's repackaged RxAndroid 2: hands on to io.reactivex.android.schedulers. */
public final class AndroidSchedulers {

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
