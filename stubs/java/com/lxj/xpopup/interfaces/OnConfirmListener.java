// Stand-in for the XPopup library's confirm callback (com.lxj.xpopup), written from the app's callers.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
