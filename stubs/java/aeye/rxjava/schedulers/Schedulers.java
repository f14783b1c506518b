package aeye.rxjava.schedulers;

import io.reactivex.Scheduler;

/** Replacement for the vendor's repackaged RxJava 2: hands on to io.reactivex.schedulers.Schedulers. */
public final class Schedulers {

    private Schedulers() {
    }

    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
