/*
 * Signs a user in by face: the screen collects a name, a certificate type and a certificate
 * number, checks them, runs a motion check through AliPayMotionUtil, then sends the returned
 * certify id to the face-login request. When login succeeds, the access and refresh tokens go into
 * Hawk and the user profile is fetched. The certification state in that profile decides between
 * finishing login into MainActivity and opening a real-name popup whose success runs verify again.
 * cardType is shared state: initSpinner sets it and the spinner listener updates it, while verify
 * and loginByFace read it.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.model.LocalData;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;
import cn.melreza.app.xinjiang.pop.RealNameAuthPop;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginByCodeReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 人脸登录
 */
public class FaceLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEdtRealName;
    private EditText mEdtIdCard;
    /**
     * Certificate type code sent with each request; initSpinner sets it to "01" and the spinner
     * listener then keeps it in step with the selected label, so it is null only before initData
     * runs.
     */
    private String cardType;
    private NiceSpinner spinner;
    private Button mBtnRecongntion;
    /**
     * Tapping this appends the separator dot to the name field.
     */
    private TextView addDot;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.nav_icon_back_black);
        ivBack.setOnClickListener(this);

        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText("人脸识别登录");

        findViewById(R.id.btn_recognition).setOnClickListener(this);
        findViewById(R.id.tv_login_account).setOnClickListener(this);
        mEdtRealName = findViewById(R.id.edt_real_name);
        mEdtIdCard = findViewById(R.id.edt_idcard);
        spinner = findViewById(R.id.spinner);
        mBtnRecongntion = findViewById(R.id.btn_recognition);
        addDot = findViewById(R.id.addDot);
        addDot.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initSpinner();
    }


    private void initSpinner() {
        List<String> dataset = LocalData.getCertTypeName();
        spinner.attachDataSource(dataset);
        // Default code set before any selection, so verify has a type even if the user never
        // touches the spinner.
        cardType = "01";
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the shown label back to its code through LocalData, so each label in the
                // list must be one that getCertType knows.
                cardType = LocalData.getCertType(spinner.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_face_login;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_recognition){  //人脸识别
            verify();
        }else if (v.getId() == R.id.tv_login_account){ //账号登录
            startActivity(new Intent(this,LoginActivity.class));
            // Finishing here means pressing back on the account login screen does not return to
            // this screen.
            finish();
        }
        else if (v.getId() == R.id.addDot){ //添加间隔号 ·
            // The name is trimmed first, so " Ali " becomes "Ali·"; an empty or all-blank name
            // gets no dot.
            String name = mEdtRealName.getText().toString().trim();
            if(!TextUtils.isEmpty(name)){
                String nameWithDot = name + "·";
                mEdtRealName.setText(nameWithDot);
                // Moves the cursor to the end, index 4 for "Ali·", so typing continues after the
                // dot.
                mEdtRealName.setSelection(nameWithDot.length());
            }
        }
    }


    /**
     * 实名信息校验(仅输入了姓名和证件号)
     */
    private void verify() {
        // Unlike the dot handler, these values are not trimmed, so a name made only of spaces
        // passes the emptiness check below.
        String realname = mEdtRealName.getText().toString();
        String idcard = mEdtIdCard.getText().toString();
        // Checks run in the order name, type, number, and each stops at the first failure with a
        // toast.
        if (TextUtils.isEmpty(realname)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrzsxm));
            return;
        }
        if (TextUtils.isEmpty(cardType)) {
            ToastUtils.showShortToast("请选择证件类型");
            return;
        }
        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsfzh));
            return;
        } else {
            if ("04".equals(cardType)) {
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showShortToast("请输入香港特区护照/港澳居民来往内地通行证");
                    return;
                }
            } else if ("05".equals(cardType)) {
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showShortToast("请输入澳门特区护照/港澳居民来往内地通行证");
                    return;
                }
            } else if ("06".equals(cardType)) {
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showShortToast("请输入台湾居民来往大陆通行证");
                    return;
                }
            } else if ("07".equals(cardType)) {
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showShortToast("请输入外国人永久居留证");
                    return;
                }
            } else if ("17".equals(cardType)) {
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showShortToast("请输入港澳/港澳台居民居住证");
                    return;
                }
            } else if ("18".equals(cardType)) {
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showShortToast("请输入台湾/港澳台居民居住证");
                    return;
                }
            } else if ("08".equals(cardType)) {
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showShortToast("请输入定居国外的中国公民护照");
                    return;
                }
            }
        }

        // The motion check starts only when ValidateUtils accepts the number for the current type;
        // a rejected number returns here without any toast from this method.
        if (ValidateUtils.validCertType(idcard, cardType)) {

            // The button stays disabled until one of the two callbacks runs, so a second check
            // cannot be started while one is in progress.
            mBtnRecongntion.setEnabled(false);
            showLoading();
            new AliPayMotionUtil() {
                @Override
                protected void onMotionSuc(AuthResultBean authResultBean) {
                    mBtnRecongntion.setEnabled(true);
                    dismissLoading();
                    // The face login sends the typed name and number captured at the start of
                    // verify, together with the certify id from the motion result.
                    loginByFace(realname,idcard,authResultBean.getCertifyId());
                }

                @Override
                protected void onMotionFail(String errorMessge) {
                    mBtnRecongntion.setEnabled(true);
                    dismissLoading();
                    ToastUtils.showLongToast(errorMessge);
                }
            }.startMotionWithoutRealName(this, "xjyb://cn.melreza.app.xinjiang.ysscard/ysscard?type=110", cardType, idcard, realname, "", "20");
        }
    }


    /**
     * 人脸登录
     */
    private void loginByFace(String realname, String idcard,String certifyId) {
        // Loading stays on screen across both the login request and the profile fetch; each
        // failure path and each branch of getUserInfo's callback dismisses it.
        showLoading();
        new LoginByCodeReq() {
            @Override
            public void onLoginSuc(LoginBean loginBean) {
                // Both tokens are saved under these Hawk keys before the profile request is sent.
                Hawk.put("XJYBACCESSTOKEN", loginBean.getAccessToken());
                Hawk.put("XJYBREFRESHTOKEN", loginBean.getRefreshToken());
                getUserInfo(loginBean);
            }

            @Override
            public void onLoginFail(String error) {
                dismissLoading();
                ToastUtils.showLongToast(error);
            }
        }.loginByFace(realname,idcard,cardType,certifyId);
    }


    private void getUserInfo(LoginBean loginBean) {
        new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
                // An empty or "0" certification state is treated as uncertified: login stops, a
                // toast asks for real-name certification, and the popup opens with the profile's
                // mobile.
                if (TextUtils.isEmpty(userInfo.getCrtfState()) || "0".equals(userInfo.getCrtfState())) {
                    dismissLoading();
                    ToastUtils.showLongToast(getString(R.string.string_sm_smplease));
                    showRealName(userInfo.getMobile());
                } else {
                    dismissLoading();
                    loginSuc(userInfo);
                }
            }

            @Override
            public void onGetUserInfoFail(String error) {
                dismissLoading();
                ToastUtils.showLongToast(error);
            }
        }.getUserInfo();
    }

    private void loginSuc(UserInfo userInfo) {
        dismissLoading();
        ToastUtils.showLongToast("登录成功");
        // UserController records the profile before MainActivity starts, and finish removes this
        // screen from the back stack.
        UserController.setLoginSuc(userInfo);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    private void showRealName(final String mobile) {
        RealNameAuthPop realNameAuthPop = new RealNameAuthPop(this, mobile) {
            @Override
            protected void onReaNameSuc(boolean isSuc) {
                // Success runs verify again on the form's current values, starting a fresh motion
                // check and face login instead of reusing the tokens already saved.
                verify();
            }

            @Override
            protected void onReaNameFail(String error) {
                dismissLoading();
                ToastUtils.showLongToast(error);
            }
        };

        new XPopup.Builder(this).asCustom(realNameAuthPop).show();
    }
}
