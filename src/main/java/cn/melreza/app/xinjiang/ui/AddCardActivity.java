/*
 * Collects a cardholder name, an ID card number and a bank card number. The next button checks
 * them in order and opens VerifyPhoneActivity only when every check passes; the entered values are
 * not put on that intent.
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

/**
 * 添加银行卡
 */
public class AddCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input fields, read and trimmed only by nextStep.
     */
    private EditText mEtName, mEtIdNum, mEtBank;

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_add_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTit = findViewById(R.id.tv_centertitle);
        tvTit.setText(getResources().getString(R.string.string_bank_mycard));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        mEtName = findViewById(R.id.et_name);
        mEtIdNum = findViewById(R.id.et_idcard);
        mEtBank = findViewById(R.id.et_yhk);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_next) {
            nextStep();
        }
    }

    /**
     * 下一步
     */
    private void nextStep() {
        // Values are trimmed first, so input made only of spaces counts as empty.
        String mName = mEtName.getText().toString().trim();
        String mIdNum = mEtIdNum.getText().toString().trim();
        String mBank = mEtBank.getText().toString().trim();
        // Checks run in this order and stop at the first failure with one toast: empty name, empty
        // ID, ValidateUtils.isIdCard, empty card number, then ValidateUtils.checkBankCard. An
        // empty ID therefore gets the empty message rather than the format one.
        if (TextUtils.isEmpty(mName)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_emptyname));
            return;
        }

        if (TextUtils.isEmpty(mIdNum)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_emptyidnum));
            return;
        }

        if (!ValidateUtils.isIdCard(mIdNum)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_erroridnum));
            return;
        }

        if (TextUtils.isEmpty(mBank)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_emptybanknum));
            return;
        }

        if (!ValidateUtils.checkBankCard(mBank)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_errbanknum));
            return;
        }
        // Reached only after all five checks pass.
        Intent intent = new Intent(AddCardActivity.this, VerifyPhoneActivity.class);
        startActivity(intent);
    }
}
