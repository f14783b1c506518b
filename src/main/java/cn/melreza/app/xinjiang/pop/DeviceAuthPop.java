/*
 * Centered confirm dialog with a title, a message, a positive and a negative button, and a close
 * icon. The texts come from one of the two constructors and are applied in onCreate. Taps are
 * forwarded to OnItemClickedListener, and the close icon is treated the same as the negative
 * button.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

import com.lxj.xpopup.core.CenterPopupView;

public class DeviceAuthPop extends CenterPopupView {

    private String title;
    private String content;
    private String sureTxt;
    private String cancelTxt;

    OnItemClickedListener onItemClickedListener;

    /**
     * Short form that takes only the message and uses fixed default texts for the title and both
     * buttons.
     */
    public DeviceAuthPop(Context context, String content) {
        super(context);
        this.title = "提示";
        this.content = content;
        this.cancelTxt = "取消";
        this.sureTxt = "确定";
    }

    /**
     * Mind the argument order: cancelTxt is passed before sureTxt.
     */
    public DeviceAuthPop(Context context, String title, String content, String cancelTxt, String sureTxt) {
        super(context);
        this.title = title;
        this.content = content;
        this.sureTxt = sureTxt;
        this.cancelTxt = cancelTxt;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    protected void onCreate() {
        super.onCreate();

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_msg = findViewById(R.id.tv_msg);
        TextView btn_pos = findViewById(R.id.btn_pos);
        TextView btn_neg = findViewById(R.id.btn_neg);

        tv_title.setText(title);
        tv_msg.setText(content);
        btn_pos.setText(sureTxt);
        btn_neg.setText(cancelTxt);


        btn_pos.setOnClickListener(v -> {
            // Each button dismisses only after the listener has run, and does nothing at all when
            // no listener is set.
            if (onItemClickedListener != null) {
                onItemClickedListener.onSureClick();
                dismiss();
            }
        });

        btn_neg.setOnClickListener(v -> {
            if (onItemClickedListener != null) {
                onItemClickedListener.onCancelClick();
                dismiss();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (onItemClickedListener != null) {
                onItemClickedListener.onCancelClick();
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_device_auth_pop;
    }

    public interface OnItemClickedListener {
        void onSureClick();
        void onCancelClick();
    }
}
