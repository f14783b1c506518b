/*
 * Resets a forgotten password after checking the user's phone, SMS code and identity document.
 * Requests run in a fixed order. initData loads an image captcha into mCurImgCodeBean. getCapCode
 * needs that captcha before it asks for an SMS code, and it sets isGetCode. toRegist refuses to go
 * on until isGetCode is set. The card type is chosen in a wheel dialog and kept as the tag of
 * tvIdCardType. toRegist validates every field, runs identity verification through
 * AliPayMotionUtil, and only after that succeeds sends ForgetPwdReq with a SHA-256 hash of the
 * password. A successful reset stores the phone number, opens LoginActivity and closes this
 * screen.
 */
package cn.melreza.app.xinjiang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.LocalWheelAdapter;
import cn.melreza.app.xinjiang.apireq.ForgetPwdReq;
import cn.melreza.app.xinjiang.apireq.ForgetPwdSmsReq;
import cn.melreza.app.xinjiang.apireq.GetImgCodeReq;
import cn.melreza.app.xinjiang.listener.OnWheelSelectedListener;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.model.LocalData;
import cn.melreza.app.xinjiang.model.LocalDataBean;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;
import cn.melreza.app.xinjiang.util.Base64Utils;
import cn.melreza.app.xinjiang.util.WheelSelectDialog;
import cn.melreza.app.xinjiang.views.PwdEdittext;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.ImgCodBean;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 忘记密码，支持证件选择方式
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvGetCap;//获取验证码按钮
    private EditText mEtPhone;//手机号输入框
    private EditText mEtCapCode;//验证码输入框
    private PwdEdittext mEtPwd;//密码输入框
    private EditText mEtName;//姓名输入框
    private PwdEdittext mEtConfirmPwd;//确认密码输入框
    /**
     * 获取到验证码标志
     */
    private boolean isGetCode = false;
    /**
     * Seconds shown on the SMS button during the countdown. Each tick decrements it and onFinish
     * resets it to 60.
     */
    int count = 60;
    private ImageView ivImageCode;
    private EditText mEtImageCode;
    private EditText mEtIdCard;
    private TextView tvIdCardType;

    /**
     * Key of the chosen document type, read from the tvIdCardType tag in toRegist; it stays null
     * until an item is picked in the dialog.
     */
    private Object cardType;
    private TextView tvAddDot;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置沉浸式状态栏黑色字体
        StatusBarUtil.setLightMode(this);
        // Makes the status bar translucent and then white, matching the light mode set just above
        // so the status bar text shows dark on white.
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);

        TextView tv_centertitle = findViewById(R.id.tv_centertitle);
        tv_centertitle.setText(getResources().getString(R.string.string_find_pwd));
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setImageResource(R.mipmap.nav_icon_back_black);
        iv_back.setOnClickListener(this);

        mEtPhone = findViewById(R.id.et_account);
        mEtName = findViewById(R.id.et_name);
        mEtCapCode = findViewById(R.id.et_cap);
        mEtPwd = findViewById(R.id.pwd_input);
        mEtPwd.setIsShowPwdControl(true);
        mEtPwd.setHint(getResources().getString(R.string.string_regist_pwdhint));
        //去掉萃取文本的功能
        mEtPwd.setLongClickable(false);


        mEtConfirmPwd = findViewById(R.id.surepwd_input);
        mEtConfirmPwd.setHint(getResources().getString(R.string.string_regist_surepwdhint));
        mEtConfirmPwd.setIsShowPwdControl(true);
        //去掉萃取文本的功能
        mEtConfirmPwd.setLongClickable(false);

        mEtIdCard = findViewById(R.id.et_idcard);

        mEtImageCode = findViewById(R.id.et_imgcode);
        ivImageCode = findViewById(R.id.iv_imgcode);
        ivImageCode.setOnClickListener(this);


        View btn_regist = findViewById(R.id.btn_regist);
        btn_regist.setOnClickListener(this);


        tvAddDot = findViewById(R.id.addDot);
        tvAddDot.setOnClickListener(this);

        mTvGetCap = findViewById(R.id.tv_getcap);
        mTvGetCap.setOnClickListener(this);

        tvIdCardType = findViewById(R.id.tv_idcard_type);
        tvIdCardType.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Loads the first image captcha so that mCurImgCodeBean exists before the user can request
        // an SMS code.
        getImgCode();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in initView uses this one listener, so the branch is
        // chosen by view id.
        int id = v.getId();
        if (id == R.id.btn_regist) {
            toRegist();
        } else if (id == R.id.tv_getcap) {
            getCapCode();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_imgcode) {
            getImgCode();
        } else if (id == R.id.tv_idcard_type) {
            showCardTypeDialog();
        } else if (id == R.id.addDot) {
            // Appends a middle dot to a non-empty name and moves the cursor to the end; for
            // example "ab" becomes "ab·". An empty name is left unchanged.
            String name = mEtName.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                String nameWithDot = name + "·";
                mEtName.setText(nameWithDot);
                mEtName.setSelection(nameWithDot.length());
            }
        }
    }



    /**
     * 获取验证码
     */
    private void getCapCode() {
        // The phone is checked as non-empty and then as a valid number. After that, an image
        // captcha must both have loaded and been typed in before any SMS request is sent.
        String phone = mEtPhone.getText().toString().trim();
        String imgCode = mEtImageCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_phonehint));
            return;
        }
        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_notphone));
            return;
        }
        // mCurImgCodeBean is null until a captcha fetch succeeds with a non-empty image; its uid
        // goes with the typed code in the request.
        if (mCurImgCodeBean != null && !TextUtils.isEmpty(imgCode)) {
            showLoading();
            new ForgetPwdSmsReq() {
                @Override
                public void onSendCpSuc(boolean suc) {
                    dismissLoading();
                    //既然操作成功了，我们就可以触发倒计时了
                    startTImer();
                }

                @Override
                public void onSendCpFail(String msg) {
                    ToastUtils.showLongToast(msg);
                    dismissLoading();
                }
            }.getCode(phone, mCurImgCodeBean.getImgUid(), imgCode);
            // The flag is set as soon as the request is sent, whatever its outcome; toRegist only
            // checks this flag and does not look at the response.
            isGetCode = true;
        } else {
            ToastUtils.showShortToast("请输入图形验证码");
        }

    }

    private CountDownTimer mCountDownTimer;

    /**
     * Cancels any running countdown before starting a new one, so repeated successes never run two
     * timers on the same button. The countdown lasts 60 seconds with 1-second ticks and keeps the
     * button disabled meanwhile. The first tick shows "60s" and later ticks count down from there.
     * onFinish re-enables the button and restores its label.
     */
    private void startTImer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mTvGetCap.setEnabled(false);
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCap.setText(count + "s");
                count--;
            }

            @Override
            public void onFinish() {
                mTvGetCap.setEnabled(true);
                mTvGetCap.setText("获取验证码");
                count = 60;
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or finish callback touches this activity's views after
        // it is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    private Dialog cardTypeDialog;

    private void showCardTypeDialog() {
        // The dialog is built once, on the first tap, and reused after that, so the card type list
        // is loaded only once.
        if (cardTypeDialog == null) {
            List<LocalDataBean> localDataBeans = LocalData.getCardTypeList();//获取本地卡类型

            cardTypeDialog = WheelSelectDialog.showSelectWheelDialog(this, new LocalWheelAdapter<>(localDataBeans), new OnWheelSelectedListener() {
                @Override
                public void onItemSelectedListener(int index) {
                    cardTypeDialog.dismiss();
                    // The item's value is shown to the user, while its key is kept as the view
                    // tag; toRegist later reads that key as cardType.
                    LocalDataBean localDataBean = localDataBeans.get(index);
                    tvIdCardType.setText(localDataBean.getValue());
                    tvIdCardType.setTag(localDataBean.getKey());
                }
            });
        }
        cardTypeDialog.show();
    }

    /**
     * 重置密码
     */
    private void toRegist() {
        // Checks run in this order, and the first failure shows a toast and returns. The phone
        // must be valid and the name non-empty, and a code request must already have been made.
        // The code must be exactly 6 characters. The password must pass isTruePassword, have at
        // least 8 characters and equal the confirmation. A card type must be chosen and the ID
        // number must not be empty.
        String userPhone = mEtPhone.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String captcha = mEtCapCode.getText().toString().trim();
        String pwd = mEtPwd.getmEtPwd().getText().toString().trim();
        String pwd2 = mEtConfirmPwd.getmEtPwd().getText().toString().trim();
        String id_num = mEtIdCard.getText().toString().trim();
        // The tag is null until the dialog has been used; the null check further down rejects that
        // case.
        cardType = tvIdCardType.getTag();

        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsjh));
            return;
        }
        if (!ValidateUtils.isPhoneNum(userPhone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_erroraccount));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入真实姓名");
            return;
        }
        if (!isGetCode) {
            ToastUtils.showShortToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsryzm));
            return;
        }
        if (captcha.length() != 6) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_un_code));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrmm));
            return;
        }
        if (!ValidateUtils.isTruePassword(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_errorpwd));
            return;
        }
        if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qzcsrmm));
            return;
        }
        if (pwd.length() < 8) {
            ToastUtils.showShortToast("输入的密码不能少于8位");
            return;
        }
        if (pwd2.length() < 8) {
            ToastUtils.showShortToast("输入的确认密码不能少于8位");
            return;
        }
        if (!pwd.equals(pwd2)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_notsame));
            return;
        }
        if (cardType == null || TextUtils.isEmpty(cardType.toString())) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_idcard_type_hint));
            return;
        }
        if (TextUtils.isEmpty(id_num)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsfzh));
            return;
        }
        if (TextUtils.isEmpty(id_num)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsfzh));
            return;
        }



        // Each listed type key has its own prompt for an empty document number; keys not listed
        // skip this chain.
        if ("04".equals(cardType.toString())) {
            if (TextUtils.isEmpty(id_num)) {
                ToastUtils.showShortToast("请输入香港特区护照/港澳居民来往内地通行证");
                return;
            }
        } else if ("05".equals(cardType.toString())) {
            if (TextUtils.isEmpty(id_num)) {
                ToastUtils.showShortToast("请输入澳门特区护照/港澳居民来往内地通行证");
                return;
            }
        } else if ("06".equals(cardType.toString())) {
            if (TextUtils.isEmpty(id_num)) {
                ToastUtils.showShortToast("请输入台湾居民来往大陆通行证");
                return;
            }

        } else if ("07".equals(cardType.toString())) {
            if (TextUtils.isEmpty(id_num)) {
                ToastUtils.showShortToast("请输入外国人永久居留证");
                return;
            }

        } else if ("17".equals(cardType.toString())) {
            if (TextUtils.isEmpty(id_num)) {
                ToastUtils.showShortToast("请输入港澳/港澳台居民居住证");
                return;
            }
        } else if ("18".equals(cardType.toString())) {
            if (TextUtils.isEmpty(id_num)) {
                ToastUtils.showShortToast("请输入台湾/港澳台居民居住证");
                return;
            }
        } else if ("08".equals(cardType.toString())) {
            if (TextUtils.isEmpty(id_num)) {
                ToastUtils.showShortToast("请输入定居国外的中国公民护照");
                return;
            }
        }

        // validCertType checks the number against the chosen type. When it returns false the
        // method ends here, and no loading indicator or request is started.
        if(ValidateUtils.validCertType(id_num,cardType.toString())){
            showLoading();
            // Identity verification runs first. The reset request is built only inside
            // onMotionSuc, because it needs the certifyId from that result.
            new AliPayMotionUtil() {
                @Override
                protected void onMotionSuc(AuthResultBean authResultBean) {
                    //进行重置密码请求
                    new ForgetPwdReq() {
                        @Override
                        public void onResetSuc(boolean isSuc) {
                            dismissLoading();
                            ToastUtils.showLongToast(getString(R.string.string_change_succ));
                            // Saves the phone under "XJYBUSER_ACCT" before LoginActivity opens;
                            // this happens only on a successful reset.
                            Hawk.put("XJYBUSER_ACCT", userPhone);
                            startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));
                            finish();
                        }

                        @Override
                        public void onResetFail(String msg) {
                            dismissLoading();
                            ToastUtils.showLongToast(msg);
                        }
                    }.resetPwd(userPhone, captcha, SecurityUtil.sha256Encode(pwd), id_num,cardType.toString(),authResultBean.getCertifyId());
                }

                @Override
                protected void onMotionFail(String msg) {
                    // A verification failure shows its message, and no reset request is sent.
                    dismissLoading();
                    ToastUtils.showLongToast(msg);
                }
            }.getUrlAndCertifyIdByForgetPwd(this, "xjyb://cn.melreza.app.xinjiang/from?type=110", cardType.toString(), id_num, name, userPhone, pwd, false);
        }
    }


    /**
     * Replaced only when a fetch returns a non-empty image, so a failed refresh keeps the previous
     * captcha's uid.
     */
    private ImgCodBean mCurImgCodeBean;

    /**
     * Called from initData and on each tap of the captcha image. The Base64 image string is
     * decoded into a bitmap for display, and an empty string leads to a toast instead.
     */
    private void getImgCode() {
        new GetImgCodeReq() {
            @Override
            public void onGetImgCodeSuc(ImgCodBean imgCodeBean) {
                String imgCode = imgCodeBean.getImgCode();
                if (TextUtils.isEmpty(imgCode)) {
                    ToastUtils.showShortToast("图形验证码获取失败");
                } else {
                    Bitmap bitmap = Base64Utils.base64ToBitmapSplit(imgCode);
                    ivImageCode.setImageBitmap(bitmap);
                    mCurImgCodeBean = imgCodeBean;
                }
            }

            @Override
            public void onGetImgCodeFail(String message) {
                ToastUtils.showShortToast(message);
            }
        }.getImgCode();
    }
}
