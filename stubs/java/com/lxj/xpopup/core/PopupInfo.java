// Stand-in for the XPopup library (com.lxj.xpopup): the options XPopup.Builder sets on a popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    /** Kept for the callers; this stand-in's bottom sheets are not dragged. */
    public boolean enableDrag = true;
}
