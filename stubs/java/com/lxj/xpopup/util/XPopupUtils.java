// Stand-in for the XPopup library's XPopupUtils (com.lxj.xpopup): only the member the app calls.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    /** Width of the screen the popup shows on, in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
