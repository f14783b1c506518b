/*
 * Thin wrappers that build and at once show XPopup confirm dialogs.
 */
package cn.melreza.app.xinjiang.util;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 确认弹框
 */
public class PopDialogUtil {

    /**
     * 默认按钮文字的确认弹框
     */
    public static void showConfirmDialog(Context context, String title, String content, OnConfirmListener confirmListener) {
        // Uses XPopup's default button texts; the listener is passed straight to the library.
        new XPopup.Builder(context).asConfirm(title, content, confirmListener).show();
    }

    /**
     * 自定义按钮文字的确认弹框，两个监听都可为 null
     */
    public static void showConfirmCusDialog(Context context, String title, String content, String confirmText,
                                            String cancelText, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        // XPopup takes the cancel text before the confirm text, so the parameters are reordered
        // here; the final false keeps the cancel button visible.
        new XPopup.Builder(context)
                .asConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, false)
                .show();
    }
}
