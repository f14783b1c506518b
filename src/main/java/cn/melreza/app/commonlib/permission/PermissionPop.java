/*
 * A centered popup that shows a message and one acknowledge button. The message can be set before
 * or after the layout is inflated: setContent always stores the text and writes it to the TextView
 * only once that view exists, and onCreate applies the stored text after it looks the view up.
 * When the button is tapped, the popup dismisses itself and then notifies the registered listener.
 */
package cn.melreza.app.commonlib.permission;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.melreza.app.commonlib.R;

import com.lxj.xpopup.core.CenterPopupView;

public class PermissionPop extends CenterPopupView {

    Context context;
    private TextView mTvContent;
    private String conent;

    public void setmOnKnowClickedListenner(OnKnowClickedListenner onKnowClickedListenner) {
        mOnKnowClickedListenner = onKnowClickedListenner;
    }

    OnKnowClickedListenner mOnKnowClickedListenner;

    public interface OnKnowClickedListenner {
        void onKnowClicked();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvContent = findViewById(R.id.tv_seconntent);
        findViewById(R.id.btn_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, and the popup stays open.
                if (mOnKnowClickedListenner != null) {
                    dismiss();
                    mOnKnowClickedListenner.onKnowClicked();
                }
            }
        });
        // This reapplies text that was given before inflation, when mTvContent was still null.
        setContent(conent);
    }

    public void setContent(String conent) {
        this.conent = conent;
        if (mTvContent != null) {
            mTvContent.setText(conent);
        }
    }

    public PermissionPop(@NonNull Context context, String content) {
        super(context);
        this.context = context;
        this.conent = content;
        setContent(content);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_permission;
    }
}
