/*
 * Builds and shows a bottom-anchored, full-width dialog holding a non-cyclic wheel backed by the
 * given adapter. The cancel view only closes it. The confirm view closes it and passes the wheel's
 * current index to the listener. The dialog is returned so the caller can manage it.
 */
package cn.melreza.app.xinjiang.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.listener.OnWheelSelectedListener;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

public class WheelSelectDialog {
    /**
     * The dialog can also be dismissed by touching outside it or by pressing back; neither path
     * notifies the listener.
     */
    public static Dialog showSelectWheelDialog(Activity activity, ArrayWheelAdapter listAdapter, OnWheelSelectedListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog2);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_wheel, null);
        View tv_cancel = layout.findViewById(R.id.tv_cancel);
        View tv_confirm = layout.findViewById(R.id.tv_confirm);
        WheelView wheelView =  layout.findViewById(R.id.wheel_view);
        wheelView.setCyclic(false); //设置是否循环滚动
        wheelView.setAdapter(listAdapter);  //设置adapter
        tv_cancel.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The index is read after dismissal from the same wheel view, so it still holds the
            // last scrolled position; a null listener simply gets no result.
            if (listener != null) {
                listener.onItemSelectedListener(wheelView.getCurrentItem());
            }
        });
        dialog.setContentView(layout);
        // Gravity, animation and a MATCH_PARENT width are applied only when the dialog has a
        // window.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
        // The dialog is not shown for a finishing activity, but it is still built and returned.
        if (!activity.isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }
}
