/*
 * Settings screen that routes taps on its rows to other screens, an update check, logout or
 * account deletion. initView registers this activity as the click listener on each row, and
 * onClick dispatches by view id. Logout and account deletion each ask for confirmation through
 * PopDialogUtil first, then call UserController.setLogoutSuc. That callback either wipes WebView
 * cookies and storage and closes the screen, or jumps to the main screen. The update check shows
 * and hides the loading overlay from MyCheckUpdateUtil's before and after hooks.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.DelAccountReq;
import cn.melreza.app.xinjiang.util.Jump2Main;
import cn.melreza.app.xinjiang.util.MyCheckUpdateUtil;
import cn.melreza.app.xinjiang.util.PopDialogUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView mTvTitle = findViewById(R.id.tv_centertitle);
        mTvTitle.setText(getResources().getString(R.string.string_setting));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_checkupdate).setOnClickListener(this);
        findViewById(R.id.rl_finger).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.rl_fontsize).setOnClickListener(this);
        findViewById(R.id.rl_zx).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_setting;
    }

    /**
     * Dispatch is by view id; a clicked view whose id is not listed here does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rl_checkupdate) {
            checkUpdate();
        } else if (v.getId() == R.id.rl_finger) {
            startActivity(new Intent(this, FingerSettingActivity.class));
        } else if (v.getId() == R.id.rl_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.btn_exit) {
            showLogoutDialog();
        } else if (v.getId() == R.id.rl_fontsize) {
            startActivity(new Intent(this, FontSizeActivity.class));
        } else if (v.getId() == R.id.rl_zx) {
            // Account deletion needs confirmation: null is passed as the cancel action, and
            // delAccount runs only on confirm.
            PopDialogUtil.showConfirmCusDialog(this, "",
                    getString(R.string.string_zx_hint),
                    "取消", "确定",
                    null, this::delAccount);
        }
    }

    /**
     * Sends the deletion request with an empty string argument. On success it logs the user out
     * locally and jumps to the main screen; on failure it shows the server's message.
     */
    private void delAccount() {
        new DelAccountReq() {
            @Override
            public void onResetSuc(boolean isSuc) {
                dismissLoading();
                ToastUtils.showLongToast("注销账户成功");
                // The local logout happens only after the server reports success, and the jump
                // waits for the logout callback.
                UserController.setLogoutSuc(new UserController.OnLogoutListenner() {
                    @Override
                    public void onLogoutSucListenner() {
                        new Jump2Main().jump2MainOrOldManMain(SettingActivity.this);
                    }
                });
            }

            @Override
            public void onResetFail(String errMsg) {
                dismissLoading();
                ToastUtils.showLongToast(errMsg);
            }
        }.requestDelAccount("");
    }

    /**
     * MyCheckUpdateUtil drives the overlay: onBeforeUpdate shows it and onAfterUpdate hides it, so
     * the two must be paired for the overlay to close.
     */
    private void checkUpdate() {
        new MyCheckUpdateUtil() {
            @Override
            public void onBeforeUpdate() {
                showLoading();
            }

            @Override
            public void onAfterUpdate() {
                dismissLoading();
            }

            @Override
            public void onNoNewUpdate(String msg) {
                // Runs when the check finds no newer version; the message text comes from the
                // utility.
                ToastUtils.showLongToast(msg);
            }
        }.checkUpdate(this);
    }

    /**
     * Asks before logging out. On confirm, the local session ends, then WebView data is wiped and
     * this screen closes, with no jump to the main screen.
     */
    private void showLogoutDialog() {
        PopDialogUtil.showConfirmDialog(this, "", "确认退出登录？",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UserController.setLogoutSuc(new UserController.OnLogoutListenner() {
                            @Override
                            public void onLogoutSucListenner() {
                                // Clearing runs inside the logout callback, after UserController
                                // reports the logout done.
                                clear();
                                SettingActivity.this.finish();
                            }
                        });
                    }
                });
    }

    /**
     * webView缓存清理
     */
    public void clear() {
        // On older Android releases, CookieSyncManager must be created before CookieManager is
        // used; newer releases rely on the flush below instead.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        // Session cookies are removed first, then all cookies. flush then writes the emptied store
        // to disk, so the removal survives a restart.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        cookieManager.flush();

        // WebKit
        this.deleteDatabase("webview.db");
        // deleteDatabase just returns false when the file does not exist, so these calls also work
        // on devices that never created these databases.
        this.deleteDatabase("webviewCache.db");

        // Webstorage
        WebStorage.getInstance().deleteAllData();
    }
}
