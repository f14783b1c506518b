// Stand-in for the FloatingView library's FloatingMagnetView (com.imuxuan.floatingview), written from
// the app's caller (FloatViewUtil): a view that floats over the activity's content. It can be dragged;
// let go, it moves to the nearer side edge. A tap without a drag goes to the MagnetViewListener.
package com.imuxuan.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    MagnetViewListener listener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragged;

    public FloatingMagnetView(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                if (dragged) {
                    setX(downX + dx);
                    setY(downY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                } else if (getParent() != null) {
                    int parentWidth = ((View) getParent()).getWidth();
                    float edgeX = getX() + getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - getWidth();
                    animate().x(edgeX).setDuration(200).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
