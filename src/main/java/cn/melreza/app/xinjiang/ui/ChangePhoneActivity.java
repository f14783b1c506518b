/*
 * Lets a logged-in user move their account to a new mobile number. initView shows the current
 * number masked by SensitiveInfoUtils.mobile and routes the back, send-code and submit taps
 * through onClick. getCapCode checks the typed number and asks the server for an SMS code; only a
 * successful send starts the 60-second resend countdown on mTvGetCap. changePhone refuses to
 * submit until a code has been requested and six characters are entered. On success it logs the
 * user out, stores the new number under a Hawk key and sends the user to login.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.ChangePhoneReq;
import cn.melreza.app.xinjiang.apireq.ChangePhoneSmsReq;
import cn.melreza.app.xinjiang.util.Jump2LoginUtil;
import cn.melreza.app.xinjiang.util.SensitiveInfoUtils;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.orhanobut.hawk.Hawk;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvGetCap;
    /**
     * Set to true in getCapCode as soon as the code request is issued, whatever its outcome, and
     * never reset; changePhone blocks submission while it is false.
     */
    private boolean isGetCode = false;
    /**
     * Seconds shown on the resend label. It drops by one on each tick and is set back to 60 when
     * the timer finishes or is started again.
     */
    int count = 60;
    /**
     * Kept so startTImer can cancel a running countdown before starting a new one and onDestroy
     * can stop it.
     */
    private CountDownTimer mCountDownTimer;
    private TextView tvOldPhone;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_change_phone));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEtPhone = findViewById(R.id.et_account);
        mEtCode = findViewById(R.id.et_cap);
        findViewById(R.id.btn_change).setOnClickListener(this);
        mTvGetCap = findViewById(R.id.tv_getcap);
        mTvGetCap.setOnClickListener(this);
        tvOldPhone = findViewById(R.id.tv_old_phone);
        try {
            // If UserController throws UserException, the label keeps its layout text and only the
            // stack trace is printed.
            String mobile = SensitiveInfoUtils.mobile(UserController.getUserInfo().getMobile());
            tvOldPhone.setText(getResources().getString(R.string.string_change_oldphone) + mobile);
        } catch (UserException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_change) {
            changePhone();
        } else if (v.getId() == R.id.tv_getcap) {
            getCapCode();
        }
    }


    private void getCapCode() {
        // The number is trimmed, so surrounding spaces neither make it look non-empty nor fail the
        // format check; emptiness is checked first so the user gets the more specific message.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_emptyaccount));
            return;
        }
        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_notphone));
            return;
        }
        // The countdown starts only from the success callback; on failure the server message is
        // shown and the label stays enabled for another try.
        new ChangePhoneSmsReq() {
            @Override
            public void onSendCpSuc(boolean isSuc) {
                startTImer();
            }

            @Override
            public void onSendCpFail(String msg) {
                ToastUtils.showShortToast(msg);
            }
        }.getCode(phone);
        isGetCode = true;
    }

    private void startTImer() {
        // Without this cancel a second timer would run alongside the first and both would
        // decrement the shared count; count goes back to 60 so the label restarts from 60s.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            count = 60;
        }
        // Disabled while counting so the label cannot trigger another request until onFinish
        // enables it again.
        mTvGetCap.setEnabled(false);
        // 60000 ms total with a 1000 ms interval; each tick shows count before decrementing it, so
        // the first tick shows 60s and leaves count at 59.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCap.setText(count + "s");
                count--;
            }

            @Override
            public void onFinish() {
                mTvGetCap.setEnabled(true);
                mTvGetCap.setText("重新获取");
                count = 60;
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating views after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 更换手机号
     */
    private void changePhone() {
        String phone = mEtPhone.getText().toString().trim();
        // The code is not trimmed, so a code with surrounding spaces fails the six-character
        // length check.
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_pe));
            return;
        }
        // Checks run in this order: empty number, no code requested yet, empty code, length other
        // than six, bad number format; the first failure shows its toast and stops.
        if (!isGetCode) {
            ToastUtils.showShortToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_ce));
            return;
        }
        if (code.length() != 6) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_un_code));
            return;
        }
        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_notphone));
            return;
        }
        new ChangePhoneReq() {
            @Override
            public void onChangePhoneSuc(boolean isSuc) {
                // The session is cleared before the new number is stored and the login screen
                // opened; the success toast is shown after finish.
                UserController.setLogoutSuc();
                Hawk.put("XJYBUSER_ACCT", phone);
                new Jump2LoginUtil().jump2Login(ChangePhoneActivity.this);
                finish();
                ToastUtils.showLongToast(getString(R.string.string_change_suc));
            }

            @Override
            public void onChangePhoneFail(String msg) {
                ToastUtils.showLongToast(msg);
            }
        }.changePhone(phone, code);
    }
}
