/*
 * Changes the login password, gated by a face-verification step. scanFace validates the old, new
 * and confirm fields locally, then starts AliPayMotionUtil. Only when that check succeeds is
 * ChangePwdReq sent, carrying the old and new passwords and the certifyId from the verification
 * result. On success it logs the user out, stores a SHA-256 hash of the new password in Hawk and
 * routes on through Jump2Main.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.ChangePwdReq;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;
import cn.melreza.app.xinjiang.util.Jump2Main;
import cn.melreza.app.xinjiang.views.PwdEdittext;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.orhanobut.hawk.Hawk;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPwd;
    /**
     * A PwdEdittext wrapper; its text is read from the inner EditText returned by getmEtPwd, and
     * setIsShowPwdControl enables its show-password control.
     */
    private PwdEdittext mEtConfirmPwd;
    private EditText mEtOldPwd;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_change));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEtPwd = findViewById(R.id.et_pwd);
        // Long-click is turned off on both new-password fields, which removes the long-press text
        // menu on them.
        mEtPwd.setLongClickable(false);
        mEtConfirmPwd = findViewById(R.id.pwd_input);
        mEtOldPwd = findViewById(R.id.et_oldpwd);
        mEtConfirmPwd.setIsShowPwdControl(true);
        mEtConfirmPwd.setHint(getResources().getString(R.string.string_change_confirmpwd_hint));
        mEtConfirmPwd.setLongClickable(false);
        findViewById(R.id.btn_scan).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_scan) {
            scanFace();
        }
    }

    private void scanFace() {
        // Declared final so the nested callbacks can capture them; none is trimmed, so spaces
        // count as part of a password.
        final String pwd = mEtPwd.getText().toString();
        final String oldPwd = mEtOldPwd.getText().toString();
        final String confirmPwd = mEtConfirmPwd.getmEtPwd().getText().toString();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_emptyoldpwd));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_emptypwd));
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_emptyconfirmpwd));
            return;
        }
        // Only the new password is checked against the password rule; the confirm field then has
        // to equal it exactly.
        if (!ValidateUtils.isTruePassword(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_errorpwd));
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_notsame));
            return;
        }
        // One loading indicator covers both the face check and the request, and every success and
        // failure callback dismisses it.
        showLoading();
        new AliPayMotionUtil() {
            @Override
            protected void onMotionSuc(AuthResultBean authResultBean) {
                new ChangePwdReq() {
                    @Override
                    public void onChangePwdSuc(boolean isSuc) {
                        dismissLoading();
                        UserController.setLogoutSuc();
                        // The hash is taken from confirmPwd, which the equals check above has
                        // already made identical to pwd.
                        Hawk.put("XJYBPERSONALINFO", SecurityUtil.sha256Encode(confirmPwd));
                        new Jump2Main().jump2MainOrOldManMain(ChangePwdActivity.this);
                        ToastUtils.showLongToast("密码修改成功，请重新登录");
                    }

                    @Override
                    public void onChangePwdFail(String msg) {
                        dismissLoading();
                        ToastUtils.showLongToast(msg);
                    }
                }.changePwd(oldPwd, pwd, authResultBean.getCertifyId());
            }

            @Override
            protected void onMotionFail(String failMsg) {
                dismissLoading();
                ToastUtils.showLongToast(failMsg);
            }
        }.startMotion(this, "", "4");
    }
}
