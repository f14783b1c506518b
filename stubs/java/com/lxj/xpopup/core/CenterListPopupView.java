// Stand-in for the XPopup library's centred list (com.lxj.xpopup), written from the app's caller of
// XPopup.Builder.asCenterList: a title and one row per text; tapping a row reports its position and
// text to the OnSelectListener and dismisses the popup.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        LinearLayout box = ConfirmPopupView.box(context);
        TextView tvTitle = ConfirmPopupView.text(context, android.R.id.title, title, 18, 0xFF303133);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        box.addView(tvTitle);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = ConfirmPopupView.text(context, View.NO_ID, data[i], 16, 0xFF303133);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, data[position]);
                }
                dismiss();
            });
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        box.addView(scroll);
        contentFrame.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
