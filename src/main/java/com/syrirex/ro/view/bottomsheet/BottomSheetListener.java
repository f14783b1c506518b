/*
 * The callback of a bottom sheet: the choice picked, or a cancel.
 */
package com.syrirex.ro.view.bottomsheet;

public interface BottomSheetListener {

    void onSheetItem(BottomSheetBean sheetBean);

    void onSheetCancel();
}
