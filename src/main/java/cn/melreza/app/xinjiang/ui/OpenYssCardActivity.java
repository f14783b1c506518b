/*
 * Runs an activation screen with a back button, an activate button and an agreement line whose
 * link opens a bundled HTML page in WebViewActivity. Activation is an asynchronous chain: the
 * click starts an AliPayMotionUtil verification. Its success hands the AuthResultBean to
 * dealMotionResult, which requests a link URL for the certify id and passes it to
 * OpenYssCardUtil.jump2Ybdzpz. Loading is shown when the chain starts, and each failure dismisses
 * it and shows a toast.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.GetLinkUrlReq;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.model.LinkUrlBean;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;
import cn.melreza.app.xinjiang.util.OpenYssCardUtil;
import cn.melreza.app.xinjiang.web.WebViewActivity;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public class OpenYssCardActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置状态栏颜色
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_active).setOnClickListener(this);

        // Builds the clickable agreement link once, after the views have been found.
        showProxy();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_open_yss_card;
    }


    private void showProxy() {
        String text = getString(R.string.string_yb_xy);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // One span serves both the click action (open the local asset page with a fixed title) and
        // the link colour.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.lunch(OpenYssCardActivity.this,"医保电子凭证相关协议","file:android_asset/superbig.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3B71E8"));
            }
        };
        // Marks characters 2 to 13 of the agreement string as the link, so the string must be at
        // least 14 characters long or setSpan throws.
        sb.setSpan(clickableSpan,2,14,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvProxy = findViewById(R.id.tv_proxy);
        tvProxy.setText(sb);
        // Without LinkMovementMethod the TextView would draw the span but never deliver clicks to
        // it.
        tvProxy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Second step of activation: only reached from a successful verification, and its certify id
     * selects the link URL.
     */
    private void dealMotionResult(AuthResultBean result) {
        // Shown again here because this runs right after the verification callback, so loading
        // covers the URL request until it succeeds or fails.
        showLoading();
        new GetLinkUrlReq(){
            @Override
            public void onGetLinkUrlSuc(LinkUrlBean response) {
                dismissLoading();
                OpenYssCardUtil.jump2Ybdzpz(OpenYssCardActivity.this,response.getLinkUrl());
            }

            @Override
            public void onGetLinkUrlFail(String msg) {
                ToastUtils.showShortToast(msg);
                dismissLoading();
            }
        }.getLinkUrl(result.getCertifyId());


    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_back){
            finish();
        }else if(view.getId() == R.id.btn_active){
            showLoading();
            // The flow is started with a fixed callback URI and the argument "1", and only its
            // success continues to dealMotionResult.
            new AliPayMotionUtil(){
                @Override
                protected void onMotionSuc(AuthResultBean response) {
                    dealMotionResult(response);
                }

                @Override
                protected void onMotionFail(String msg) {
                    dismissLoading();
                    ToastUtils.showLongToast(msg);
                }
            }.startMotion(this,"xjyb://cn.melreza.app.xinjiang.ysscard/ysscard?type=110","1");
        }
    }
}
