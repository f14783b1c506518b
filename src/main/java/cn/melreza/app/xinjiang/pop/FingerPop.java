/*
 * Abstract centered popup whose only wired control is the cancel view; subclasses supply what
 * happens on cancel.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;

import cn.melreza.app.xinjiang.R;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 指纹验证弹窗：提示用户验证指纹，点取消关闭弹窗并回调 onCancelClicked
 */
public abstract class FingerPop extends CenterPopupView {

    public FingerPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_finger;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Dismissed before the callback, so the popup starts closing even if onCancelClicked
            // throws.
            dismiss();
            onCancelClicked();
        });
    }

    public abstract void onCancelClicked();
}
