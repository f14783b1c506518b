// Stand-in for the DrawableRatingBar library (com.am.widget.drawableratingbar), written from the app's
// callers (EvalActivity, EvalAdapter): a row of max stars (5 at first), the first rating of them lit;
// it starts full, as the evaluation form expects. A tap on star n sets the rating to n and tells the
// listener (onRatingChanged with the new and the old rating, then onRatingSelected); setRating and
// setMax from code tell nobody. Usable from layouts.
package com.am.widget.drawableratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DrawableRatingBar extends LinearLayout {
    private int max = 5;
    private int rating = 5;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating, int oldRating);

        void onRatingSelected(int rating);
    }

    public DrawableRatingBar(Context context) {
        this(context, null);
    }

    public DrawableRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 1; i <= max; i++) {
            final int value = i;
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            star.setOnClickListener(v -> {
                int old = rating;
                setRating(value);
                if (listener != null) {
                    listener.onRatingChanged(value, old);
                    listener.onRatingSelected(value);
                }
            });
            addView(star);
        }
        setRating(rating);
    }

    public void setMax(int max) {
        this.max = max;
        buildStars();
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(rating, max));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < this.rating ? 0xFFFFB400 : 0xFFDCDFE6);
        }
    }

    public int getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
