// Stand-in for the wheelview library's WheelView (com.wx.wheelview), written from the app's caller
// (ChooseYwlxPop): the rows of com.contrarywind.view.WheelView filled from setWheelData, wheelSize rows
// visible, coloured by WheelViewStyle. setSelection and a tap select a row; the listener hears of the
// selection (a setSelection once the view is attached, so a listener set just after it hears it too).
// Rows never wrap around and taps always select, whatever setLoop/setWheelClickable/setSkin say.
// Usable from layouts.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends com.contrarywind.view.WheelView {
    private List<?> data = new ArrayList<>();
    private OnWheelItemSelectedListener listener;

    public enum Skin { None }

    public static class WheelViewStyle {
        public int backgroundColor = 0;
        public int textColor = 0xFF909399;
        public int selectedTextColor = 0xFF303133;
        public int textSize = 16;
        public int selectedTextSize = 18;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        visibleRows = 3;
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
    }

    public void setWheelSize(int wheelSize) {
        visibleRows = wheelSize;
        setItems(data);
        requestLayout();
    }

    public void setWheelData(List<?> list) {
        data = list;
        setItems(list);
    }

    public void setSelection(int selection) {
        select(selection);
        post(() -> onItemSelected(selection));
    }

    public void setSkin(Skin skin) {
    }

    public void setLoop(boolean loop) {
    }

    public void setWheelClickable(boolean clickable) {
    }

    public void setStyle(WheelViewStyle style) {
        setBackgroundColor(style.backgroundColor);
        textColor = style.textColor;
        selectedTextColor = style.selectedTextColor;
        textSize = style.textSize;
        selectedTextSize = style.selectedTextSize;
        select(getCurrentItem());
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemSelected(int index) {
        if (listener != null && index < data.size()) {
            listener.onItemSelected(index, data.get(index));
        }
    }
}
