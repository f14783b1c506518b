/*
 * Collects a phone number and a code, checks them locally and, if they pass, opens ShowSucActivity
 * with the string_suc_tjcg title. The checks run in order and stop at the first failure, each
 * showing its own prompt. Neither value is sent anywhere from this class; only non-emptiness and
 * the phone format are checked.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;

public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView mTvTitle = findViewById(R.id.tv_centertitle);
        mTvTitle.setText(getResources().getString(R.string.string_bank_xxyz));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_next) {
            nextStep();
        }
    }

    private void nextStep() {
        // Both inputs are trimmed, so surrounding spaces neither count as content nor break the
        // phone format check.
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_sjhhint));
        } else if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_change_notphone));
        } else if (TextUtils.isEmpty(code)) {
            // Any non-empty code is accepted; its content is not checked.
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_yzmhint));
        } else {
            // This screen is not finished, so it stays open behind the success screen.
            Intent intent = new Intent(this, ShowSucActivity.class);
            // ShowSucActivity compares this exact string to pick its image.
            intent.putExtra("suc_title", getResources().getString(R.string.string_suc_tjcg));
            startActivity(intent);
        }
    }
}
