/*
 * Runs password login for the app: it checks the account and password fields, sends a SHA-256 hash
 * of the password through LoginReq, then fetches the profile and takes the user through real-name
 * or face/device checks before marking them logged in and opening MainActivity. The chain is
 * startLogin → getUserInfo → either showRealName (which loops back to startLogin) or checkDevice →
 * optionally trustDevice → loginSuc. Each step starts from the previous step's success callback.
 * Tokens, the saved account and the hashed password are kept in Hawk. At startup a maintenance
 * probe may replace this screen with a notice page.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.SaveDeviceInfoReq;
import cn.melreza.app.xinjiang.constants.UrlConstants;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;
import cn.melreza.app.xinjiang.pop.DeviceAuthPop;
import cn.melreza.app.xinjiang.pop.RealNameAuthPop;
import cn.melreza.app.xinjiang.util.StartWebviewUtil;
import cn.melreza.app.xinjiang.views.PwdEdittext;
import cn.melreza.app.xinjiang.web.WebViewActivity;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.dorleren.baseandroiddevlibrary.view.ClearEditText;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The screen lifecycle hooks (initView, initData, setLayoutResouceId) come from BaseActivity.
 * Clicks on every view registered in initView are handled by the single onClick below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mEtAccount;
    private PwdEdittext mEtPwd;
    private Button mBtnLogin;
    private TextView tvQuestion;
    private LinearLayout mLlFaceLogin;

    private boolean isGetCode = false;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        TextView textView = findViewById(R.id.tv_centertitle);
        textView.setText(getResources().getString(R.string.string_login_dl));
        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.nav_icon_back_black);
        mIvBack.setOnClickListener(this);
        mEtAccount = findViewById(R.id.et_account);
        mEtPwd = findViewById(R.id.pwd_input);
        // Turns on the show/hide password toggle and switches off long-press on the password view.
        mEtPwd.setIsShowPwdControl(true);
        mEtPwd.setHint(getResources().getString(R.string.string_login_pwdhint));
        mEtPwd.setLongClickable(false);

        mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        tvQuestion = findViewById(R.id.tv_question);
        tvQuestion.setOnClickListener(this);

        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.ll_face).setOnClickListener(this);
        findViewById(R.id.tv_forgetpwd).setOnClickListener(this);
        // Pre-fills the account from the value saved under XJYBUSER_ACCT, so a returning user only
        // needs to type the password.
        String savedAccount = Hawk.get("XJYBUSER_ACCT", "");
        if (!TextUtils.isEmpty(savedAccount)) mEtAccount.setText(savedAccount);
        mLlFaceLogin = findViewById(R.id.ll_face);
    }

    @Override
    protected void initData() {
        // The maintenance check runs each time the screen is created, and its result can close
        // this activity while the user is still on the form.
        queryMaintain();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_login;
    }


    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.btn_login) {
            // 点击登陆按钮

            startLogin();

        } else if (v.getId() == R.id.tv_regist) {
            //去注册
            startActivity(new Intent(this, RegistActivity.class));
        } else if (v.getId() == R.id.ll_face) {
            // Face login replaces this screen by calling finish. Register and forgot-password are
            // opened on top of it instead, so pressing back returns here.
            startActivity(new Intent(this, FaceLoginActivity.class));
            finish();
        } else if (v.getId() == R.id.tv_forgetpwd) {
            //忘记密码
            startActivity(new Intent(this, ForgetPwdActivity.class));
        }else if (v.getId() == R.id.tv_question){
            //常见问题
            StartWebviewUtil.startWebview(this,"常见问题", UrlConstants.QUESTION_URL);
        }else if (v.getId() == R.id.iv_back){
            finish();
        }
    }

    /**
     * 登陆
     */
    private void startLogin() {

        // Both fields are trimmed, so leading or trailing spaces reach neither format validation
        // nor the hash.
        final String pwd = mEtPwd.getmEtPwd().getText().toString().trim();
        String account = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_emptyaccount));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_emptypwd));
            return;
        }

        // The account is accepted if it matches any one of three formats: ID card, mobile number
        // or foreign ID. Input matching none of them is rejected before any request is sent.
        boolean isIdCard = ValidateUtils.isIdCard(account);
        boolean isPhoneNum = ValidateUtils.isPhoneNum(account);
        boolean isValidForeignID = ValidateUtils.isValidForeignID(account);
        if (!isIdCard && !isPhoneNum && !isValidForeignID) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_erroraccount));
            return;
        }

        // The loading indicator stays up across the callback chain. Each end point dismisses it:
        // login failure, the weak-password prompt, profile failure, the real-name branch, the
        // hand-off to checkDevice, and loginSuc.
        showLoading();
        // The server receives the SHA-256 hash of the trimmed password rather than the plain text.
        // The third argument is passed as false.
        new LoginReq() {
            @Override
            public void onLoginSuc(LoginBean loginBean) {

                // Password strength is judged only after the server accepts the login. A password
                // failing isTruePassword skips storing the returned tokens and fetching the
                // profile, and the confirm dialog sends the user to ForgetPwdActivity to change
                // it.
                if (!ValidateUtils.isTruePassword(pwd)) {
                    dismissLoading();
                    new XPopup.Builder(LoginActivity.this)
                            .asConfirm("温馨提示", "当前密码过于简单，前往找回密码页面修改", () -> {
                                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                            }).show();
                } else {
                    // Both tokens are written to Hawk before getUserInfo is called, so they are
                    // already stored when the profile request is made.
                    Hawk.put("XJYBACCESSTOKEN", loginBean.getAccessToken());
                    Hawk.put("XJYBREFRESHTOKEN", loginBean.getRefreshToken());
                    getUserInfo(loginBean, pwd);
                }


            }

            @Override
            public void onLoginFail(String msg) {
                dismissLoading();
                ToastUtils.showLongToast(msg);
            }
        }.login(SecurityUtil.sha256Encode(pwd), account, false);


    }


    private void getUserInfo(LoginBean loginBean, String pwd) {
        new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
                // A blank or "0" certification state means real-name verification is still needed,
                // so the real-name popup opens with the profile's mobile number. Any other value
                // goes on to the device checks.
                if (TextUtils.isEmpty(userInfo.getCrtfState()) || "0".equals(userInfo.getCrtfState())) {
                    dismissLoading();
                    ToastUtils.showLongToast(LoginActivity.this.getString(R.string.string_sm_smplease));
                    showRealName(userInfo.getMobile());
                } else {
                    dismissLoading();
                    //处理跳转逻辑
                    checkDevice(userInfo);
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
     * When real-name verification succeeds, the whole login reruns from startLogin. That re-reads
     * both fields, re-hashes and resubmits the password, and fetches a fresh profile. The
     * isNeedPay flag is not used.
     */
    private void showRealName(String phoneNo) {
        RealNameAuthPop realNameAuthPop = new RealNameAuthPop(this, phoneNo) {
            @Override
            protected void onReaNameSuc(boolean isNeedPay) {

                startLogin();
            }

            @Override
            protected void onReaNameFail(String msg) {
                LoginActivity.this.dismissLoading();
                ToastUtils.showLongToast(msg);
            }
        };
        new XPopup.Builder(this).asCustom(realNameAuthPop).show();
    }

    /**
     * This is the last step of each path that completes login. The hash stored under
     * XJYBPERSONALINFO is recomputed from the current password field, not from the pwd captured in
     * startLogin, so the field's contents at this moment are what get saved. UserController then
     * records the user, and MainActivity replaces this screen.
     */
    private void loginSuc(UserInfo userInfo) {

        dismissLoading();
        ToastUtils.showLongToast("登录成功");
        Hawk.put("XJYBPERSONALINFO", SecurityUtil.sha256Encode(mEtPwd.getmEtPwd().getText().toString().trim()));
        //保存状态
        UserController.setLoginSuc(userInfo);
        //跳转到ｍainActivity
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();

    }

    /**
     * Chooses one of three routes from the profile flags. If isNeedAuth is set, a device-trust
     * prompt opens; otherwise, if isNeedFace is set, a face-verification prompt opens; if neither
     * is set, login completes at once.
     */
    private void checkDevice(UserInfo userInfo) {
        if (userInfo.isNeedAuth()) {
            DeviceAuthPop deviceAuthPop = new DeviceAuthPop(this, "温馨提示", "您未信任授权过此设备，是否授权本设备", "下次再说", "信任授权");
            deviceAuthPop.setOnItemClickedListener(new DeviceAuthPop.OnItemClickedListener() {
                @Override
                public void onSureClick() {
                    showLoading();
                    new AliPayMotionUtil() {

                        @Override
                        protected void onMotionSuc(AuthResultBean authResultBean) {
                            // Clearing the flag changes the in-memory profile that trustDevice
                            // later passes to loginSuc and UserController. The device is then
                            // saved with needFace "0".
                            userInfo.setNeedAuth(false);
                            trustDevice(userInfo, authResultBean.getCertifyId(), "0");
                        }

                        @Override
                        protected void onMotionFail(String msg) {
                            dismissLoading();
                            ToastUtils.showShortToast(msg);
                        }

                    }.startMotionReg(LoginActivity.this, "", userInfo.getCertType(), userInfo.getCertNo(), userInfo.getName(), userInfo.getMobile(), mEtPwd.getmEtPwd().getText().toString().trim(), "7", true);
                }

                // Choosing "later" still runs the same face verification with the same arguments.
                // The difference is that needFace "1" is sent to trustDevice and the profile flag
                // is left unchanged.
                @Override
                public void onCancelClick() {
                    //下次再说：人脸核验后不信任本设备登录
                    new AliPayMotionUtil() {
                        @Override
                        protected void onMotionSuc(AuthResultBean authResultBean) {

                            trustDevice(userInfo, authResultBean.getCertifyId(), "1");
                        }

                        @Override
                        protected void onMotionFail(String msg) {
                            ToastUtils.showShortToast(msg);
                        }

                    }.startMotionReg(LoginActivity.this, "", userInfo.getCertType(), userInfo.getCertNo(), userInfo.getName(), userInfo.getMobile(), mEtPwd.getmEtPwd().getText().toString().trim(), "7", true);
                }
            });
            new XPopup.Builder(this).asCustom(deviceAuthPop).show();
        } else if (!userInfo.isNeedAuth() && userInfo.isNeedFace()) {
            // Reached only when isNeedAuth is false and isNeedFace is true.
            DeviceAuthPop deviceAuthPop = new DeviceAuthPop(this, "温馨提示", "未查询到您在新疆维吾尔自治区的参保信息，请您进行人脸核身校验", "取消", "人脸核验");
            deviceAuthPop.setOnItemClickedListener(new DeviceAuthPop.OnItemClickedListener() {
                @Override
                public void onSureClick() {
                    //人脸核验
                    showLoading();
                    new AliPayMotionUtil() {
                        @Override
                        protected void onMotionSuc(AuthResultBean authResultBean) {
                            userInfo.setNeedAuth(false);
                            // Sends needFace "1", the same value used on the deferred-trust path.
                            trustDevice(userInfo, authResultBean.getCertifyId(), "1");
                        }

                        @Override
                        protected void onMotionFail(String msg) {
                            dismissLoading();
                            ToastUtils.showShortToast(msg);
                        }
                    }.startMotionReg(LoginActivity.this, "", userInfo.getCertType(), userInfo.getCertNo(), userInfo.getName(), userInfo.getMobile(), mEtPwd.getmEtPwd().getText().toString().trim(), "7", true);
                }

                @Override
                public void onCancelClick() {
                    // Cancelling overwrites both stored tokens with empty strings, and no
                    // navigation happens, so the user stays on the login form.
                    Hawk.put("XJYBACCESSTOKEN", "");
                    Hawk.put("XJYBREFRESHTOKEN", "");
                }
            });
            new XPopup.Builder(this).asCustom(deviceAuthPop).show();
        } else {
            loginSuc(userInfo);
        }
    }

    /**
     * Hides the loading indicator before the save request starts. onSaveDevInfoSuc goes on to
     * loginSuc whatever isOK holds, while a failure only shows a toast and leaves the user on this
     * screen.
     */
    private void trustDevice(UserInfo userInfo, String certifyId, String needFace) {
        dismissLoading();
        new SaveDeviceInfoReq() {
            @Override
            public void onSaveDevInfoSuc(boolean isOK) {
                loginSuc(userInfo);
            }

            @Override
            public void onSaveDevInfoFail(String msg) {
                ToastUtils.showShortToast(msg);
            }
        }.saveDevInfo(certifyId, needFace);
    }

    /**
     * Probes the maintenance page with a GET request. Any HTTP status other than 404 counts as
     * maintenance, so the notice opens in WebViewActivity and this screen closes. A 404 leaves
     * login available. A network failure reaches the empty onFailure, so login stays usable.
     */
    private void queryMaintain() {
        final Request request = new Request.Builder().get()
                .url("https://app.medinsure.example/sysupgrade/app/index.html")
                .build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed at once because only the status code is read, and code() can
                // still be read after close.
                response.close();
                if (response.code() != 404) {
                    //维护
                    WebViewActivity.lunch(LoginActivity.this, "维护", "https://app.medinsure.example/sysupgrade/app/index.html");
                    finish();
                }
            }
        });
    }

}
