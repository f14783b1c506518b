/*
 * Registers a new account from phone, SMS code, password typed twice, real name, ID type and ID
 * number, and checks these locally before any remote step. On success the calls chain
 * asynchronously: AliPayMotionUtil verification, then RegistValidReq.valid, then RegistReq.regist,
 * then the tokens go into Hawk, then GetUserInfoReq. If the certification state is "0", a
 * RealNamePop runs and refreshed user info is awaited; otherwise loginSuc records the login and
 * opens the main screen. The code button drives a 60-second CountDownTimer, and a phone already in
 * use opens a choice between logging in and face recognition.
 */
package cn.melreza.app.xinjiang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.LocalWheelAdapter;
import cn.melreza.app.xinjiang.apireq.RegistReq;
import cn.melreza.app.xinjiang.apireq.RegistSmsReq;
import cn.melreza.app.xinjiang.apireq.RegistValidReq;
import cn.melreza.app.xinjiang.listener.OnWheelSelectedListener;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.model.LocalData;
import cn.melreza.app.xinjiang.model.LocalDataBean;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;
import cn.melreza.app.xinjiang.pop.AccountTipsPop;
import cn.melreza.app.xinjiang.pop.RealNamePop;
import cn.melreza.app.xinjiang.util.Jump2Main;
import cn.melreza.app.xinjiang.util.StartWebviewUtil;
import cn.melreza.app.xinjiang.util.WheelSelectDialog;
import cn.melreza.app.xinjiang.views.PwdEdittext;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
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

import java.util.List;

public class RegistActivity extends BaseActivity implements View.OnClickListener{
    private ClearEditText mEtPhone; //手机号
    private EditText mEtCapCode;    //验证码
    private PwdEdittext mEtPwd;       //密码
    private PwdEdittext mEtConfirmPwd;//确认密码
    private EditText mEtRealName;   //真实姓名
    private ClearEditText mEtIdCard;     //证件号

    private CheckBox mCkAgree;      //协议勾选框

    //计时器
    private CountDownTimer mCountDownTimer;

    /**
     * Seconds shown on the code button; each tick prints then decrements it, and it is reset to 60
     * only when the timer finishes.
     */
    int count = 60;
    private TextView mTvGetCap;

    /**
     * Created on first use and reused, so the wheel list is built once per activity.
     */
    private Dialog cardTypeDialog;

    /**
     * Shows the chosen type's display value, while its tag holds the type key that registration
     * sends.
     */
    private TextView tvIdCardType;

    /**
     * Copied from the type view's tag in toRegist and read again by registerReq, so the server
     * calls use the type that was checked.
     */
    private Object cardType;
    private TextView addDot;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置状态栏颜色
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
        mEtPwd.setLongClickable(false);
        mEtConfirmPwd = findViewById(R.id.surepwd_input);
        mEtConfirmPwd.setHint(getResources().getString(R.string.string_regist_surepwdhint));
        mEtConfirmPwd.setLongClickable(false);
        mEtRealName = findViewById(R.id.et_realname);
        mEtIdCard = findViewById(R.id.et_idcard);

        mCkAgree = findViewById(R.id.ck_agree);
        View btnRegist = findViewById(R.id.btn_regist);
        btnRegist.setOnClickListener(this);
        addDot = findViewById(R.id.addDot);
        addDot.setOnClickListener(this);
        mTvGetCap = findViewById(R.id.tv_getcap);
        mTvGetCap.setOnClickListener(this);
        View tvXieyi = findViewById(R.id.tv_xieyi);
        tvXieyi.setOnClickListener(this);
        View tvYinsi = findViewById(R.id.tv_yinsi);
        tvYinsi.setOnClickListener(this);

        tvIdCardType = findViewById(R.id.tv_idcard_type);
        tvIdCardType.setOnClickListener(this);

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_regist;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_regist){
            toRegist();
        }else if(view.getId() == R.id.tv_getcap){
            getCapCode();
        }else if(view.getId() == R.id.iv_back){
            finish();
        }else if(view.getId() == R.id.tv_xieyi){
            StartWebviewUtil.startWebview(this,"用户协议","https://app.xjylbz.cn/appwechat/#/myTransaction/agreement/userInstructions");
        }else if(view.getId() == R.id.tv_yinsi){
            StartWebviewUtil.startWebview(this,"隐私政策","https://app.xjylbz.cn/appwechat/#/myTransaction/agreement/userInstructions2");
        }else if(view.getId() == R.id.addDot){
            // Appends the "·" name separator only to a non-empty trimmed name and puts the cursor
            // after it; for example "A " becomes "A·".
            String name = mEtRealName.getText().toString().trim();
            if(!TextUtils.isEmpty(name)){
                String nameWithDot = name+"·";
                mEtRealName.setText(nameWithDot);
                mEtRealName.setSelection(nameWithDot.length());
            }
        }else if(view.getId() == R.id.tv_idcard_type){
            //弹出证件类型选择框
            showCardTypeDialog();
        }
    }

    /**
     * Checks the phone locally before the request, and the request ends in one of three callbacks:
     * code sent, send failed, or phone already registered.
     */
    private void getCapCode() {
        String mob = mEtPhone.getText().toString().trim();
        if(TextUtils.isEmpty(mob)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_phonehint));
            return;
        }
        if(!ValidateUtils.isPhoneNum(mob)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_notphone));
            return;
        }
        showLoading();
        new RegistSmsReq(){
            @Override
            public void onSendCpSuc(boolean data) {
                dismissLoading();
                startTImer();
            }

            @Override
            public void onSendCpFail(String msg) {
                ToastUtils.showLongToast(msg);
                dismissLoading();
            }

            // An occupied number is not an error toast; the user is routed to the
            // login-or-face-recognition choice for that phone.
            @Override
            public void onMobileOccupy() {
                showChooseDialog(mob);
            }
        }.getCode(mob);

    }

    /**
     * Cancelling the old timer first stops two timers from writing to the same button when a code
     * is requested again.
     */
    private void startTImer() {
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mTvGetCap.setEnabled(false);
        //开启计时器
        mCountDownTimer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCap.setText(count+"s");
                count--;
            }

            @Override
            public void onFinish() {
                mTvGetCap.setEnabled(true);
                mTvGetCap.setText("重新获取");
                // Resetting here makes the next countdown start again from 60.
                count = 60;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch this activity's views after
        // destroy.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }

    private void showCardTypeDialog() {

        if(cardTypeDialog == null){
            // Held final so the selection callback can map the wheel position back to the same
            // list the adapter shows.
            final List<LocalDataBean> localDataBeans = LocalData.getCardTypeList();
            LocalWheelAdapter<LocalDataBean> adapter = new LocalWheelAdapter<>(localDataBeans);
            cardTypeDialog = WheelSelectDialog.showSelectWheelDialog(this, adapter, new OnWheelSelectedListener() {
                @Override
                public void onItemSelectedListener(int position) {
                    cardTypeDialog.dismiss();
                    LocalDataBean localDataBean = localDataBeans.get(position);
                    tvIdCardType.setText(localDataBean.getValue());
                    // The key goes in the tag because toRegist reads the type from the tag, not
                    // from the visible text.
                    tvIdCardType.setTag(localDataBean.getKey());
                }
            });
        }
        cardTypeDialog.show();
    }


    /**
     * Runs the checks in a fixed order (agreement, phone, code, password, confirmation, name,
     * type, ID), and the first failure shows its toast and returns, so only one message appears
     * per attempt.
     */
    private void toRegist() {
        if(!mCkAgree.isChecked()){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_pagree));
            return;
        }
        final String mob = mEtPhone.getText().toString().trim();
        final String cap = mEtCapCode.getText().toString().trim();
        final String pwd = mEtPwd.getmEtPwd().getText().toString().trim();
        final String confirmPwd = mEtConfirmPwd.getmEtPwd().getText().toString().trim();
        final String name = mEtRealName.getText().toString().trim();
        final String idCard = mEtIdCard.getText().toString().trim();
        cardType = tvIdCardType.getTag();

        if(TextUtils.isEmpty(mob)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsjh));
            return;
        }
        if(!ValidateUtils.isPhoneNum(mob)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_erroraccount));
            return;
        }
        if(TextUtils.isEmpty(cap)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsryzm));
            return;
        }
        // The SMS code must be exactly six characters after trimming.
        if(cap.length() != 6){
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_un_code));
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrmm));
            return;
        }
        if(!ValidateUtils.isTruePassword(pwd)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_errorpwd));
            return;
        }
        if(TextUtils.isEmpty(confirmPwd)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qzcsrmm));
            return;
        }
        // Both passwords are trimmed before the eight-character minimum is applied, so surrounding
        // spaces do not count.
        if(pwd.length() <8){
            ToastUtils.showShortToast("输入的密码不能少于8位");
            return;
        }
        if(confirmPwd.length() <8){
            ToastUtils.showShortToast("输入的确认密码不能少于8位");
            return;
        }
        if(!pwd.equals(confirmPwd)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_notsame));
            return;
        }

        if(TextUtils.isEmpty(name)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrzsxm));
            return;
        }
        // The tag is null until a type is picked from the wheel dialog, and that case is caught
        // here.
        if(cardType == null || TextUtils.isEmpty(cardType.toString())){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_idcard_type_hint));
            return;
        }
        if(TextUtils.isEmpty(idCard)){
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsfzh));
            return;
        }

        // Per-type prompts for the ID number, keyed by the type code held in the tag.
        if("04".equals(cardType.toString())){
            if(TextUtils.isEmpty(idCard)){
                ToastUtils.showShortToast("请输入香港特区护照/港澳居民来往内地通行证");
                return;
            }
        }else if("05".equals(cardType.toString())){
            if(TextUtils.isEmpty(idCard)){
                ToastUtils.showShortToast("请输入澳门特区护照/港澳居民来往内地通行证");
                return;
            }
        }else if("06".equals(cardType.toString())){
            if(TextUtils.isEmpty(idCard)){
                ToastUtils.showShortToast("请输入台湾居民来往大陆通行证");
                return;
            }
        }else if("07".equals(cardType.toString())){
            if(TextUtils.isEmpty(idCard)){
                ToastUtils.showShortToast("请输入外国人永久居留证");
                return;
            }
        }else if("17".equals(cardType.toString())){
            if(TextUtils.isEmpty(idCard)){
                ToastUtils.showShortToast("请输入港澳/港澳台居民居住证");
                return;
            }
        }else if("18".equals(cardType.toString())){
            if(TextUtils.isEmpty(idCard)){
                ToastUtils.showShortToast("请输入台湾/港澳台居民居住证");
                return;
            }
        }else if("08".equals(cardType.toString())){
            if(TextUtils.isEmpty(idCard)){
                ToastUtils.showShortToast("请输入定居国外的中国公民护照");
                return;
            }
        }

        // The remote chain starts only when ValidateUtils.validCertType accepts the number for the
        // chosen type, and loading then stays up until a callback dismisses it.
        if(ValidateUtils.validCertType(idCard,cardType.toString())){
            showLoading();
            // Verification gets the type, ID, name, phone and the SHA-256 of the password; its
            // success goes straight to the server validation without dismissing loading.
            new AliPayMotionUtil(){
                @Override
                protected void onMotionSuc(AuthResultBean response) {
                    registerReq(mob,cap,pwd,name,idCard);
                }
                @Override
                protected void onMotionFail(String msg) {
                    dismissLoading();
                    ToastUtils.showLongToast(msg);
                }
            }.startMotionReg(this,"xjyb://cn.melreza.app.xinjiang.ysscard/ysscard?type=110",cardType.toString(),idCard,name,mob, SecurityUtil.sha256Encode(pwd),"0",true);
        }
    }

    /**
     * Validation must succeed before the actual registration is sent; both calls send the SHA-256
     * of the password and the type from the cardType field.
     */
    private void registerReq(String mob, String cap, String pwd, String name, String idCard) {
        new RegistValidReq(){
            @Override
            public void onRegistVaidSuc(boolean success) {

                new RegistReq(){
                    @Override
                    public void onRegistSuc(LoginBean loginBean) {
                        ToastUtils.showLongToast(getString(R.string.string_regist_suc));
                        // Saves the account and both tokens before fetching user info, which
                        // relies on being logged in.
                        Hawk.put("XJYBUSER_ACCT",mob);
                        Hawk.put("XJYBACCESSTOKEN",loginBean.getAccessToken());
                        Hawk.put("XJYBREFRESHTOKEN",loginBean.getRefreshToken());

                        // Loading is still shown here and is dismissed in getUserInfo's callbacks.
                        getUserInfo(loginBean);
                    }

                    @Override
                    public void onRegistFail(String msg) {
                        dismissLoading();
                        ToastUtils.showLongToast(msg);
                    }
                }.regist(SecurityUtil.sha256Encode(pwd),mob,cardType.toString(),idCard,name,cap);



            }

            @Override
            public void onRegVaildFail(String msg) {
                dismissLoading();
                ToastUtils.showShortToast(msg);
            }
        }.valid(SecurityUtil.sha256Encode(pwd),mob,cardType.toString(),idCard,name);



    }

    /**
     * Fetches the new user's profile and branches on certification state: "0" means real-name
     * verification is still needed, and any other value counts as complete.
     */
    private void getUserInfo(LoginBean loginBean) {
        new GetUserInfoReq(){
            @Override
            public void onGetUserInfoSuc(UserInfo response) {
                dismissLoading();
                if("0".equals(response.getCrtfState())){
                    ToastUtils.showLongToast(getString(R.string.string_sm_smplease));
                    // 弹出窗口去认证
                    new XPopup.Builder(RegistActivity.this)
                            .asCustom(new RealNamePop(RegistActivity.this) {
                                @Override
                                protected void onReaNameSuc(boolean isSuc) {
                                    // The refresh picks up the certification state changed by the
                                    // pop before the user is logged in.
                                    showLoading();
                                    new RefreshUserInfoUtil(){
                                        @Override
                                        public void onRefershUserInfoSuc(UserInfo userInfo) {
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
                                    dismissLoading();
                                    ToastUtils.showLongToast(msg);
                                }
                            })
                            .show();
                }else{
                    loginSuc(response);
                }
            }

            @Override
            public void onGetUserInfoFail(String msg) {
                dismissLoading();
                ToastUtils.showLongToast(msg);
            }
        }.getUserInfo();
    }

    /**
     * The stored value is the SHA-256 of the password field as it reads now, trimmed, and not the
     * plain text.
     */
    private void loginSuc(UserInfo userInfo) {
        dismissLoading();
        ToastUtils.showLongToast("登录成功");
        //密码hash保存
        Hawk.put("XJYBPERSONALINFO",SecurityUtil.sha256Encode(mEtPwd.getmEtPwd().getText().toString().trim()));
        UserController.setLoginSuc(userInfo);
        // 跳转到主页
        new Jump2Main().jump2MainOrOldManMain(RegistActivity.this);
    }

    /**
     * Offered when the phone is already registered: the true choice opens login and closes
     * registration, and the false choice opens face recognition with the phone and leaves this
     * screen underneath.
     */
    private void showChooseDialog(String phone) {
        AccountTipsPop accountTipsPop = new AccountTipsPop(this);
        accountTipsPop.setOnItemClickedListenner(new AccountTipsPop.OnItemClickedListenner() {
            @Override
            public void onItemClick(boolean type) {
                if(type){
                    //登录
                    startActivity(new Intent(RegistActivity.this,LoginActivity.class));
                    finish();
                }else{
                    //人脸识别
                    Intent intent = new Intent(RegistActivity.this,FaceRecognitionActivity.class);
                    intent.putExtra("mobile",phone);
                    startActivity(intent);
                }
            }
        });

        new XPopup.Builder(this).asCustom(accountTipsPop).show();

    }

}
