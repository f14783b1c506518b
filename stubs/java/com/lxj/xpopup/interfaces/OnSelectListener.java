// Stand-in for the XPopup library's list-choice callback (com.lxj.xpopup), written from the app's callers.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
