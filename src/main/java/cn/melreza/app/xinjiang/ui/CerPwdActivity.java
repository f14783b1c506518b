/*
 * Takes a password in a GridPasswordView. As soon as every cell is filled it opens
 * ChangePhoneActivity and closes itself; the entered value is not checked or passed on here.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

import com.jungly.gridpasswordview.GridPasswordView;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

/**
 * 验证原密码
 */
public class CerPwdActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_cer_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTit = findViewById(R.id.tv_centertitle);
        tvTit.setText(getResources().getString(R.string.string_change_pzmm));
        findViewById(R.id.iv_back).setOnClickListener(this);
        GridPasswordView mPswView = findViewById(R.id.pswView);
        mPswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                startActivity(new Intent(CerPwdActivity.this, ChangePhoneActivity.class));
                finish();
            }

            @Override
            public void onTextChanged(String str) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
