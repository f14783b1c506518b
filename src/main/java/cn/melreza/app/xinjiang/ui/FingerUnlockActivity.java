/*
 * Login screen that signs the user in by fingerprint. FingerUnlockUtil is created once in
 * initView, started in every onResume and stopped in onPause and onDestroy. A successful scan
 * refreshes the user info, marks the login, closes this screen and jumps to the main screen. Links
 * lead to registration or to password login.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.util.FingerUnlockUtil;
import cn.melreza.app.xinjiang.util.Jump2Main;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 指纹解锁
 */
public class FingerUnlockActivity extends BaseActivity implements View.OnClickListener {

    private FingerUnlockUtil mFingerUnLockUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        ((TextView)findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_login_dl));
        TextView menu = findViewById(R.id.tv_menu);
        menu.setText(getResources().getString(R.string.string_regist_ljzc));
        menu.setOnClickListener(this);
        findViewById(R.id.tv_pwdlogin).setOnClickListener(this);

        // Scanning starts each time the screen shows (onResume), with no button press.
        mFingerUnLockUtil = new FingerUnlockUtil() {
            @Override
            protected void initFail(Throwable t) {
                // Errors here only show a toast; the screen stays open and the links still work.
                ToastUtils.showShortToast(t.getLocalizedMessage());
            }

            @Override
            protected void unEnabled(String info) {
                ToastUtils.showShortToast(info);
            }

            @Override
            protected void success() {
                //指纹登录成功，恢复数据
                new RefreshUserInfoUtil() {
                    @Override
                    public void onRefershUserInfoSuc(UserInfo userInfo) {
                        ToastUtils.showLongToast("登录成功");
                        // The login is recorded before the jump, so the main screen sees a
                        // logged-in user.
                        UserController.setLoginSuc(userInfo);
                        //尝试跳转主页
                        finish();
                        new Jump2Main().jump2MainOrOldManMain(FingerUnlockActivity.this);
                    }

                    @Override
                    public void onRefershUserInfoFail(String errorMsg) {
                        // On failure the screen stays open and no login is recorded.
                        ToastUtils.showShortToast(errorMsg);
                    }
                }.refreshUserInfo(true);
            }

            @Override
            protected void notMatch(int tryAgain, String info) {
                // A mismatch keeps the screen open for another attempt; only the failed and
                // device-locked callbacks close it.
                ToastUtils.showShortToast(info);
            }

            @Override
            protected void failed(boolean isLock, String info) {
                ToastUtils.showLongToast(info);
                finish();
            }

            @Override
            protected void startFailedByDeviceLocked(String title) {
                ToastUtils.showLongToast(title);
                finish();
            }
        };
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_finger_unlock;

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_menu){
            //去注册
            startActivity(new Intent(this, RegistActivity.class));
        } else if (view.getId() == R.id.tv_pwdlogin){
            //去密码登录，并关闭指纹
            startActivity(new Intent(this, LoginActivity.class));
            // Closing here means that returning from password login does not bring this screen
            // back.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with stopFinger in onPause, so each visit to the screen gets a fresh scan.
        mFingerUnLockUtil.startFinger(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFingerUnLockUtil.stopFinger();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFingerUnLockUtil.stopFinger();
    }
}
