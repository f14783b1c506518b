// Stand-in for the FloatingView library's FloatingView (com.imuxuan.floatingview), written from the
// app's caller (FloatViewUtil): one floating view for the app. add() makes it (the customView layout,
// else an ImageView with the icon, placed by layoutParams), attach(activity) puts it over that
// activity's content, detach(activity) takes it off again, remove() drops it and tells the listener.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private FloatingMagnetView view;
    private FrameLayout container;
    private boolean added;
    private int icon;
    private int layoutId;
    private FrameLayout.LayoutParams params;
    private MagnetViewListener listener;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView icon(int resId) {
        icon = resId;
        return this;
    }

    public FloatingView customView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public FloatingView layoutParams(FrameLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) {
            view.listener = listener;
        }
        return this;
    }

    public FloatingView add() {
        added = true;
        show();
        return this;
    }

    /**
     * Removes the view at once on the calling thread, unlike the library, which posts the removal
     * to the main thread.
     */
    public FloatingView remove() {
        added = false;
        if (view != null) {
            FloatingMagnetView removed = view;
            detachView();
            view = null;
            if (listener != null) {
                listener.onRemove(removed);
            }
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        detachView();
        container = activity.findViewById(android.R.id.content);
        show();
        return this;
    }

    public FloatingView detach(Activity activity) {
        if (container == activity.findViewById(android.R.id.content)) {
            detachView();
            container = null;
        }
        return this;
    }

    private void show() {
        if (!added || container == null) {
            return;
        }
        if (view == null) {
            view = new FloatingMagnetView(container.getContext().getApplicationContext());
            if (layoutId != 0) {
                LayoutInflater.from(view.getContext()).inflate(layoutId, view, true);
            } else {
                ImageView image = new ImageView(view.getContext());
                image.setImageResource(icon);
                view.addView(image);
            }
            view.listener = listener;
        }
        detachView();
        container.addView(view, params != null ? params : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    private void detachView() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
