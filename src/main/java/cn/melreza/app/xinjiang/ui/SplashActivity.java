/*
 * Entry screen that reads whether the privacy protocol was accepted, optionally warns about an
 * active VPN, then moves to the main screen. initView loads the stored flag from Hawk before
 * anything else, because every branch after that depends on protocolStatus. If the flag is false,
 * a non-dismissable ProtocolPop is shown and its callback runs toHome; otherwise toHome runs at
 * once. toHome sets up the verification SDK and the logger, jumps to the main screen and finishes,
 * so that setup runs only through the popup callback or a stored true flag.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.pop.ProtocolPop;
import cn.melreza.app.xinjiang.util.Jump2Main;

import com.alipay.mobile.android.verify.sdk.MPVerifyService;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTime = findViewById(R.id.tv_jump);
        mTvTime.setOnClickListener(this);
        getProtocolStatus();
        // With a VPN active, the user must choose first: one button quits the process, the other
        // goes on to the same protocol check as the branch without a VPN.
        if (NetWorkUtil.isVpnConnected(SplashActivity.this)) {
            new XPopup.Builder(SplashActivity.this).asConfirm("温馨提示",
                    "检测应用开启了VPN服务，容易存在数据被劫持，" +
                            "造成用户敏感信息泄露，是否继续使用APP",
                    "退出应用", "继续使用", () -> {
                        if (!protocolStatus) {
                            // Neither back nor a tap outside dismisses the consent popup, so the
                            // only way forward is the ProtocolPop callback.
                            new XPopup.Builder(this).dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ProtocolPop(SplashActivity.this, view -> toHome(true)))
                                    .show();
                        } else {
                            toHome(false);
                        }

                    }, () -> {
                        // System.exit ends the whole process rather than just this activity.
                        System.exit(0);
                    }, false).show();
        } else {
            if (!protocolStatus) {
                new XPopup.Builder(this).dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new ProtocolPop(SplashActivity.this, view -> toHome(true)))
                        .show();
            } else {
                toHome(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs SDK setup before the jump, then finishes so the splash screen is not left in the back
     * stack.
     */
    private void toHome(boolean ifDelay) {
        initSDK();

        new Jump2Main().jump2MainOrOldManMain(this);
        finish();
    }

    private void initSDK() {
        MPVerifyService.setup(getApplicationContext());
        //设置打印日志
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The privacy agreement is reported to the SDK straight after setup, because toHome is
        // reached only via the ProtocolPop callback or with a stored true flag.
        MPVerifyService.markUserAgreedPrivacyPolicy(getApplicationContext());
    }

    /**
     * Defaults to false. The same value is the fallback Hawk.get returns when no key is stored, so
     * a first launch reads false.
     */
    private boolean protocolStatus = false;

    //只用来读状态
    private void getProtocolStatus() {
        protocolStatus = Hawk.get("PROTOCOL_STATUS", protocolStatus);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_jump && protocolStatus) {
            // The skip button goes straight to the main screen once the protocol is agreed.
            toHome(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_splash;
    }


}
