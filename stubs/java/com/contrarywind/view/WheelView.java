// Stand-in for the contrarywind WheelView (com.contrarywind.view), written from the app's callers: a
// vertical list of rows, a few visible at once, with the selected row centred and highlighted. Tapping
// a row selects it; getCurrentItem() is the selected index (0 at first). Rows do not wrap around.
// Usable from layouts. com.wx.wheelview.widget.WheelView builds on it.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
    private final LinearLayout rows;
    private final int rowHeight;
    private int current;
    protected int visibleRows = 5;
    protected int textColor = 0xFF909399;
    protected int selectedTextColor = 0xFF303133;
    protected int textSize = 16;
    protected int selectedTextSize = 18;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        setVerticalScrollBarEnabled(false);
    }

    /** The rows never wrap around; kept for the callers. */
    public void setCyclic(boolean cyclic) {
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            labels.add(adapter.getItem(i));
        }
        setItems(labels);
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows these labels, one row each, keeping the selection where it still fits. */
    protected void setItems(List<?> labels) {
        rows.removeAllViews();
        int pad = rowHeight * (visibleRows / 2);
        rows.setPadding(0, pad, 0, pad);
        for (int i = 0; i < labels.size(); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(labels.get(i)));
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(v -> {
                select(index);
                onItemSelected(index);
            });
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        select(Math.max(0, Math.min(current, labels.size() - 1)));
    }

    protected void select(int index) {
        current = index;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            row.setTextColor(i == index ? selectedTextColor : textColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == index ? selectedTextSize : textSize);
            row.setBackgroundColor(i == index ? 0xFFF0F2F5 : 0);
        }
        post(() -> smoothScrollTo(0, index * rowHeight));
    }

    /** Called after a tap selected this row. */
    protected void onItemSelected(int index) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * visibleRows, MeasureSpec.EXACTLY));
    }
}
