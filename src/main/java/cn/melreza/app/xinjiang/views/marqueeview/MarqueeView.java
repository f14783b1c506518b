/*
 * Turns a list of strings into single-line TextViews that ViewFlipper cycles through on a fixed
 * interval, each reporting its own index when tapped.
 */
package cn.melreza.app.xinjiang.views.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical news ticker: shows one line at a time and flips to the next every few seconds.
 * A tap reports the position of the line shown.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Milliseconds each line stays shown, set once in the constructor.
     */
    private static final int INTERVAL = 3000;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void startWithList(List<String> notices) {
        // Stopping and clearing first makes a repeat call replace the old lines, not append.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The listener is read at tap time, so one set after this call still works; position
            // is this row's own copy of i.
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single line stays shown without flipping; an empty list leaves no child views.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
