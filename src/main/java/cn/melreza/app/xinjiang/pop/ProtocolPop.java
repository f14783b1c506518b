/*
 * Centered consent popup showing the user agreement and privacy policy notice, with two tappable
 * links that open those documents in WebViewActivity. Confirming stores PROTOCOL_STATUS as true in
 * Hawk, dismisses, and then forwards the click to the listener given to the constructor.
 * Cancelling finishes the host Activity.
 */
package cn.melreza.app.xinjiang.pop;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.web.WebViewActivity;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.orhanobut.hawk.Hawk;

public class ProtocolPop extends CenterPopupView {

    private TextView tv_protocol;
    /**
     * May be null; the confirm handler checks it before calling.
     */
    private final View.OnClickListener onClickListener;

    public ProtocolPop(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    protected void onCreate() {
        super.onCreate();
        tv_protocol = findViewById(R.id.tv_protocol);
        initProtocol();

        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            Hawk.put("PROTOCOL_STATUS", true);
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        // This casts the context, so the popup must be created with an Activity context.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> ((Activity) getContext()).finish());
    }

    @Override
    protected int getMaxWidth() {
        // Returning the full window width lets the popup's width reach the full window width.
        return XPopupUtils.getWindowWidth(getContext());
    }

    private void initProtocol() {
        String content = "　　感谢您信任并使用新疆医保APP，依据最新的法律要求，我们更新了用户协议、隐私政策。请您仔细阅读，充分理解《用户协议》和《隐私政策》各条款并确认了解我们对您的个人信息的处理原则。\n"
                + "　　如您同意《用户协议》和《隐私政策》，请点击“同意”后使用我们的产品和服务，我们依法全力保护您的个人信息安全。";
        // The span offsets below are UTF-16 char indexes into content with an exclusive end, so 54
        // to 60 covers six characters. They must be moved if the wording changes.
        SpannableString spanStr = new SpannableString(content);

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.lunch(getContext(), "用户协议", "https://app.example/appwechat/#/myTransaction/agreement/userInstructions", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Calling super keeps the link color from the default drawing, and this line then
                // drops the underline.
                ds.setUnderlineText(false);
            }
        }, 54, 60, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.lunch(getContext(), "隐私政策", "https://app.example/appwechat/#/myTransaction/agreement/userInstructions2", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //不显示下划线
            }
        }, 61, 67, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The color spans repeat the clickable ranges, so the links are drawn in colorPrimary.
        spanStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimary)), 54, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimary)), 61, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans. A zero highlight color
        // stops the tapped link from being painted with a selection background.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setHighlightColor(0);
        tv_protocol.setText(spanStr);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_protocol;
    }
}
