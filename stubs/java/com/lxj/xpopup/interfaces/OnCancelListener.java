// Stand-in for the XPopup library's cancel callback (com.lxj.xpopup), written from the app's callers.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
