// Stand-in for the RangeSeekBar library (com.jaygoo.widget), written from the app's caller
// (FontSizeActivity): a single-thumb bar over the values 0..100, on Android's own SeekBar. The layout's
// android:max is the number of steps the thumb snaps to (android:max="2" gives 0, 50 and 100; default
// 100). setProgress(value) moves the thumb; the listener hears every change with leftValue = rightValue =
// the value, and the start and end of a drag. Usable from layouts.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class RangeSeekBar extends FrameLayout {
    private final SeekBar seekBar;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        int steps = attrs == null ? 100
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        seekBar.setMax(steps);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    float value = progress * 100f / bar.getMax();
                    listener.onRangeChanged(RangeSeekBar.this, value, value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(RangeSeekBar.this, true);
                }
            }
        });
    }

    /** Moves the thumb to the step nearest this value (0..100). */
    public void setProgress(float value) {
        seekBar.setProgress(Math.round(value * seekBar.getMax() / 100f));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }
}
