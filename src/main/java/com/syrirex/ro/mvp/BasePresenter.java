/*
 * Holds the screen through a WeakReference, so the presenter does not keep it alive. getView gives
 * null before attachView, after detachView, or once the screen is collected.
 */
package com.syrirex.ro.mvp;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends IBaseView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /** the screen, or null once it is gone */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
