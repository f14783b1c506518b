package com.syrirex.ro.view.bottomsheet;

import com.syrirex.ro.utils.StringUtils;
import com.syrirex.ro.utils.Utils;
import com.syrirex.sdk.R;

import java.util.ArrayList;
import java.util.List;

/** The choices of the face photo's bottom sheet: 1 automatic capture again, 2 manual photo. */
public final class BottomSheetStatus {

    public static final int AUTO_PHOTO = 1;
    public static final int MANUAL_PHOTO = 2;

    private BottomSheetStatus() {
    }

    /** After a failed automatic capture: capture again, and the manual photo unless auto only. */
    public static List<BottomSheetBean> facePhotoBean(boolean isAutoOnly, String manualBtnContent) {
        return facePhotoBean(isAutoOnly, false, manualBtnContent);
    }

    /** The automatic capture unless manual only, the manual photo unless auto only. */
    public static List<BottomSheetBean> facePhotoBean(boolean isAutoOnly, boolean isManualOnly, String manualBtnContent) {
        List<BottomSheetBean> items = new ArrayList<>();
        if (!isManualOnly) {
            items.add(new BottomSheetBean(AUTO_PHOTO, Utils.getApp().getString(R.string.sheet_auto_photo)));
        }
        if (!isAutoOnly) {
            items.add(new BottomSheetBean(MANUAL_PHOTO, StringUtils.isSpace(manualBtnContent)
                    ? Utils.getApp().getString(R.string.sheet_manual_photo) : manualBtnContent));
        }
        return items;
    }
}
