/*
 * Collects a new password twice in PwdEdittext fields and, on submit, checks that both are filled
 * and that the first matches ValidateUtils.isTruePassword. A toast reports the first check that
 * fails.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.views.PwdEdittext;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;

public class ResetPwdActivity extends BaseActivity {
    /**
     * Both fields share the registration hint strings; text is read through getmEtPwd.
     */
    private PwdEdittext mEtPwd, mEtConfirmPwd;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText(getResources().getString(R.string.string_info_resetpwd));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtPwd = findViewById(R.id.pwd_input);
        mEtPwd.setHint(getResources().getString(R.string.string_regist_pwdhint));
        mEtConfirmPwd =  findViewById(R.id.surepwd_input);
        mEtConfirmPwd.setHint(getResources().getString(R.string.string_regist_surepwdhint));
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    @Override
    protected void initData() {

    }

    private void submit() {
        // Values are trimmed before checking, so a field of only spaces counts as empty.
        String pwd = mEtPwd.getmEtPwd().getText().toString().trim();
        String surePwd = mEtConfirmPwd.getmEtPwd().getText().toString().trim();
        // The checks run in order and stop at the first failure: new password empty, confirmation
        // empty, then the pattern check on the first field.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_qsrmm));
            return;
        }
        if (TextUtils.isEmpty(surePwd)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_qzcsrmm));
            return;
        }
        // Only the first field goes through the pattern check; the confirmation is checked only
        // for emptiness.
        if (!ValidateUtils.isTruePassword(pwd)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_login_errorpwd));
            return;
        }

    }
}
