// Stand-in for the XPopup library's BottomPopupView (com.lxj.xpopup): a full-width sheet at the
// bottom of the activity.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int popupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    int popupGravity() {
        return Gravity.BOTTOM;
    }
}
