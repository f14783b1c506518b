/*
 * Completes account registration for a person whose mobile number, ID number, real name,
 * certification id and certificate type arrive in the launching Intent, and shows those fields
 * read-only. An image captcha is fetched when data init runs and again whenever its picture is
 * tapped. An SMS code request needs the typed image code plus the uid of the last captcha fetched
 * successfully, and its response decides whether the password rows appear (isShowPwd).
 * Registration validates the form, sends a SHA-256 hash of the password, stores the returned
 * tokens with Hawk and loads user info. Login then finishes directly, or only after a real-name
 * popup succeeds and user info is refreshed.
 */
package cn.melreza.app.xinjiang.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.GetImgCodeReq;
import cn.melreza.app.xinjiang.apireq.RegistOccupyReq;
import cn.melreza.app.xinjiang.apireq.VerifyMobileSmsReq;
import cn.melreza.app.xinjiang.model.LocalData;
import cn.melreza.app.xinjiang.pop.RealNamePop;
import cn.melreza.app.xinjiang.util.Base64Utils;
import cn.melreza.app.xinjiang.util.Jump2Main;
import cn.melreza.app.xinjiang.util.StartWebviewUtil;
import cn.melreza.app.xinjiang.views.PwdEdittext;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.ImgCodBean;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.dorleren.baseandroiddevlibrary.view.ClearEditText;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;

public class RegistOccupyActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mEtPhone;
    private EditText mEtCapCode;
    private PwdEdittext mEtPwd, mEtConfirmPwd;
    private EditText mEtRealName;
    private ClearEditText mEtIdCard;
    private TextView tvCertType, mTvGetCap;
    private EditText mEtImgCode;
    private CheckBox mCkAgree;
    /**
     * Copied from the launching Intent in initView; each can be null when its extra is absent,
     * since getStringExtra returns null for missing keys. certifyId and certType are passed
     * unchanged to the SMS and registration requests.
     */
    private String mobile = "", idCard = "", realName = "", certifyId = "", certType = "";
    /**
     * Last captcha whose image string was non-empty; its uid pairs with the typed image code in
     * getCapCode. It is null until the first successful fetch, and a later failed or empty fetch
     * leaves the previous bean in place.
     */
    private ImgCodBean mCurImgCodeBean = null;
    private ImageView mIvImgCode;
    private RelativeLayout mRlPwd;
    private RelativeLayout mRlPwdConfirm;
    /**
     * Set from the SMS response; while false, toRegist skips every password check.
     */
    private boolean isShowPwd = false;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_regist_occupy;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);

        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText(getResources().getString(R.string.string_regist));

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.nav_icon_back_black);
        ivBack.setOnClickListener(this);

        mEtPhone = findViewById(R.id.et_account);
        mEtCapCode = findViewById(R.id.et_cap);
        mEtPwd = findViewById(R.id.pwd_input);
        mEtPwd.setHint(getResources().getString(R.string.string_regist_pwdhint));
        mEtConfirmPwd = findViewById(R.id.surepwd_input);
        mEtConfirmPwd.setHint(getResources().getString(R.string.string_regist_surepwdhint));
        mEtRealName = findViewById(R.id.et_realname);
        mEtIdCard = findViewById(R.id.et_idcard);
        tvCertType = findViewById(R.id.tv_card_type);
        mCkAgree = findViewById(R.id.ck_agree);
        findViewById(R.id.btn_regist).setOnClickListener(this);
        mTvGetCap = findViewById(R.id.tv_getcap);
        mTvGetCap.setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
        mIvImgCode = findViewById(R.id.iv_imgcode);
        mIvImgCode.setOnClickListener(this);
        mEtImgCode = findViewById(R.id.et_imgcode);

        mobile = getIntent().getStringExtra("mobile");
        idCard = getIntent().getStringExtra("idCard");
        realName = getIntent().getStringExtra("realName");
        certifyId = getIntent().getStringExtra("certifyId");
        certType = getIntent().getStringExtra("certType");
        mEtPhone.setText(mobile);
        // Prefilled fields are made non-focusable so they cannot be edited, but toRegist still
        // reads and validates their text from the views.
        mEtPhone.setFocusable(false);
        mEtPhone.setFocusableInTouchMode(false);
        mEtIdCard.setText(idCard);
        mEtIdCard.setFocusable(false);
        mEtIdCard.setFocusableInTouchMode(false);
        mEtRealName.setText(realName);
        mEtRealName.setFocusable(false);
        mEtRealName.setFocusableInTouchMode(false);
        tvCertType.setText(LocalData.getCertTypeLabel(certType));

        mRlPwd = findViewById(R.id.rl_pwd);
        mRlPwdConfirm = findViewById(R.id.rl_pwd_confirm);

    }

    @Override
    protected void initData() {
        // Fetches the captcha as soon as data init runs, so a uid can exist before the user asks
        // for an SMS code.
        getImgCode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_regist) {
            toRegist();
        } else if (v.getId() == R.id.tv_getcap) {
            getCapCode();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_xieyi) {
            StartWebviewUtil.startWebview(RegistOccupyActivity.this, "用户协议",
                    "https://portal.example/appwechat/#/myTransaction/agreement/userInstructions");
        } else if (v.getId() == R.id.tv_yinsi) {
            StartWebviewUtil.startWebview(RegistOccupyActivity.this, "隐私政策",
                    "https://portal.example/appwechat/#/myTransaction/agreement/userInstructions2");
        } else if (v.getId() == R.id.iv_imgcode) {
            // Tapping the image fetches a new captcha, which replaces mCurImgCodeBean only on
            // success.
            getImgCode();
        }
    }

    private void getImgCode() {
        new GetImgCodeReq() {
            @Override
            public void onGetImgCodeSuc(ImgCodBean imgCodBean) {
                // An empty image string counts as a failure and keeps the previous bean.
                if (TextUtils.isEmpty(imgCodBean.getImgCode())) {
                    ToastUtils.showShortToast("图形验证码获取失败");
                    return;
                }
                Bitmap bitmap = Base64Utils.base64ToBitmapSplit(imgCodBean
                        .getImgCode());
                // The bean is stored only after its bitmap is shown, so the stored uid matches the
                // picture the user reads.
                mIvImgCode.setImageBitmap(bitmap);
                mCurImgCodeBean = imgCodBean;
            }

            @Override
            public void onGetImgCodeFail(String msg) {
                ToastUtils.showShortToast(msg);
            }
        }.getImgCode();
    }

    private CountDownTimer mCountDownTimer;

    //获取验证码
    private void getCapCode() {
        String phone = mEtPhone.getText().toString().trim();
        String imgCode = mEtImgCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_phonehint));
            return;
        }
        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_change_notphone));
            return;
        }
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showShortToast("请输入图形验证码");
            return;
        }
        // 图形验证码尚未获取成功时重新获取
        if (mCurImgCodeBean == null) {
            // Returning here also avoids dereferencing a null bean in the getCode call below; the
            // user must then type the code from the newly fetched image.
            ToastUtils.showShortToast("图形验证码获取失败");
            getImgCode();
            return;
        }
        // Each callback below dismisses this loading indicator, whichever way the request ends.
        showLoading();
        new VerifyMobileSmsReq() {
            @Override
            public void onSendCpSuc(boolean showPwd) {
                // The server decides whether this account needs a password; both password rows
                // follow the same flag.
                isShowPwd = showPwd;
                mRlPwd.setVisibility(showPwd ? View.VISIBLE : View.GONE);
                mRlPwdConfirm.setVisibility(showPwd ? View.VISIBLE : View.GONE);
                dismissLoading();
                // The countdown starts only after a successful send, so a failed send leaves the
                // button enabled for a retry.
                startTImer();
            }

            @Override
            public void onSendCpFail(String message) {
                ToastUtils.showLongToast(message);
                dismissLoading();
            }
        }
                .getCode(phone, imgCode, mCurImgCodeBean.getImgUid(), certifyId);

    }

    /**
     * The button label is driven by this counter rather than by millisUntilFinished. The first
     * tick shows 60s, the next 59s, and so on, and onFinish resets it to 60.
     */
    int count = 60;

    private void startTImer() {
        // Any running timer is cancelled first so that two timers never write the label at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mTvGetCap.setEnabled(false);
        // Runs 60 seconds with a tick every second, keeping the button disabled until onFinish.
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
        // Cancelling stops ticks from touching views after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void toRegist() {
        // The agreement box is checked before any field is read, so an unchecked box is reported
        // even when the form is empty.
        if (!mCkAgree.isChecked()) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_pagree));
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        String capCode = mEtCapCode.getText().toString().trim();
        String pwd = mEtPwd.getmEtPwd().getText().toString().trim();
        String surePwd = mEtConfirmPwd.getmEtPwd().getText().toString().trim();
        String realName = mEtRealName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_qsrsjh));
            return;
        }
        if (TextUtils.isEmpty(capCode)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_qsryzm));
            return;
        }
        // The SMS code must be exactly 6 characters after trimming; "12345" and "1234567" are both
        // rejected here.
        if (capCode.length() != 6) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_change_un_code));
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_qsrzsxm));
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_qsrsfzh));
            return;
        }
        // The phone format is checked only after every emptiness check has passed.
        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_login_erroraccount));
            return;
        }

        // Password rules apply only when the SMS response showed the password rows; otherwise pwd
        // is hashed and sent whatever it holds.
        if (isShowPwd) {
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

            // 判断密码长度
            if (pwd.length() < 8) {
                ToastUtils.showShortToast("输入的密码不能少于8位");
                return;
            }
            if (surePwd.length() < 8) {
                ToastUtils.showShortToast("输入的确认密码不能少于8位");
                return;
            }

            // Length is checked before the pattern: "abc1234" (7 characters) fails above, while
            // "abc12345" passes to isTruePassword and then to the equality check against the
            // confirmation.
            if (!ValidateUtils.isTruePassword(pwd)) {
                ToastUtils.showShortToast(getResources().getString(
                        R.string.string_login_errorpwd));
                return;
            }
            if (!pwd.equals(surePwd)) {
                ToastUtils.showShortToast(getResources().getString(
                        R.string.string_login_notsame));
                return;
            }
        }

        // The ID card format is validated last, after the password block.
        if (!ValidateUtils.isIdCard(idCard)) {
            ToastUtils.showShortToast(getResources().getString(
                    R.string.string_regist_qsrzqdsfzh));
            return;
        }

        // The loading indicator stays up through registration and user-info loading until a
        // failure or loginSuc dismisses it.
        showLoading();
        registerReq(phone, capCode, pwd, realName, idCard);
    }

    private void registerReq(String phone, String capCode, String pwd, String realName, String idCard) {
        // Sends the SHA-256 hash of the password instead of the plain text, with certType and
        // certifyId taken from the Intent.
        new RegistOccupyReq() {
            @Override
            public void onRegistSuc(LoginBean loginBean) {
                ToastUtils.showLongToast(getString(R.string.string_regist_suc));
                // Account, access token and refresh token are persisted before the user-info
                // request is issued.
                Hawk.put("XJYBUSER_ACCT", phone);
                Hawk.put("XJYBACCESSTOKEN", loginBean.getAccessToken());
                Hawk.put("XJYBREFRESHTOKEN", loginBean.getRefreshToken());
                getUserInfo(loginBean);
            }

            @Override
            public void onRegistFail(String msg) {
                dismissLoading();
                ToastUtils.showLongToast(msg);
            }
        }
                .regist(realName, certType, idCard, phone, capCode, certifyId,
                        SecurityUtil.sha256Encode(pwd));

    }

    private void getUserInfo(LoginBean loginBean) {
        new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
                dismissLoading();
                // Only a certification state of exactly "0" routes to the real-name popup; any
                // other value, including null, logs in directly.
                if ("0".equals(userInfo.getCrtfState())) {
                    // 实名认证
                    ToastUtils.showLongToast(getString(R.string.string_sm_smplease));
                    new XPopup.Builder(RegistOccupyActivity.this).asCustom(
                            new RealNamePop(RegistOccupyActivity.this) {
                                @Override
                                protected void onReaNameSuc(boolean isOldMan) {
                                    // Loading is shown again because it was dismissed when user
                                    // info arrived.
                                    showLoading();
                                    // 刷新用户信息
                                    new RefreshUserInfoUtil() {
                                        @Override
                                        public void onRefershUserInfoSuc(UserInfo userInfo) {
                                            // Logs in with the refreshed user info, not with the
                                            // copy fetched before certification.
                                            loginSuc(userInfo);
                                        }

                                        @Override
                                        public void onRefershUserInfoFail(String msg) {
                                            dismissLoading();
                                            ToastUtils.showLongToast(msg);
                                        }
                                    }.refreshUserInfo();

                                }

                                @Override
                                protected void onReaNameFail(String msg) {
                                    // Closes the registration flow's loading on a failed real-name
                                    // step, leaving the user on this screen.
                                    dismissLoading();
                                    ToastUtils.showLongToast(msg);
                                }
                            }).show();
                } else {
                    loginSuc(userInfo);
                }
            }

            @Override
            public void onGetUserInfoFail(String msg) {
                dismissLoading();
                ToastUtils.showLongToast(msg);
            }
        }.getUserInfo();
    }

    private void loginSuc(UserInfo userInfo) {
        dismissLoading();
        ToastUtils.showLongToast("登录成功");
        // Re-reads the password field rather than reusing the value sent at registration, so the
        // stored hash is of whatever the field holds at login time.
        Hawk.put("XJYBPERSONALINFO", SecurityUtil.sha256Encode(mEtPwd.getmEtPwd().getText().toString().trim()));
        UserController.setLoginSuc(userInfo);
        // Jump2Main chooses which main screen to open.
        new Jump2Main().jump2MainOrOldManMain(this);
    }
}
