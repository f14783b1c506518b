/*
 * Runs the same name, certificate type and number checks as the face login screen, then a motion
 * check, and on success hands the results to RegistOccupyActivity instead of logging in. The
 * mobile number arrives as an intent extra, and it is passed both to the motion check and onward
 * to registration. cardType starts as "01" and follows the spinner, and the recognition button is
 * disabled while the check runs.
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

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;

import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 人脸校验页面
 */
public class FaceRecognitionActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEdtRealName;
    private EditText mEdtIdCard;
    private String cardType;
    private NiceSpinner spinner;
    private Button mBtnRecongntion;
    private String mobile = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.nav_icon_back_black);
        ivBack.setOnClickListener(this);

        // Replaces the empty default with the "mobile" extra, which is null if the caller did not
        // set one.
        mobile = getIntent().getStringExtra("mobile");

        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText("人脸校验");

        findViewById(R.id.btn_recognition).setOnClickListener(this);
        mEdtRealName = findViewById(R.id.edt_real_name);
        mEdtIdCard = findViewById(R.id.edt_idcard);
        spinner = findViewById(R.id.spinner);
        mBtnRecongntion = findViewById(R.id.btn_recognition);
    }

    @Override
    protected void initData() {
        initSpinner();
    }


    private void initSpinner() {
        List<String> dataset = LocalData.getCertTypeName();
        spinner.attachDataSource(dataset);
        // Default code set before any selection, so verify has a type even if the spinner is never
        // touched.
        cardType = "01";
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the selected label back to its code through LocalData.
                cardType = LocalData.getCertType(spinner.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_face_recognition;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_recognition){
            verify();
        }
    }


    /**
     * 实名信息校验(仅输入了姓名和证件号)
     */
    private void verify() {
        // Values are not trimmed, so text made only of spaces passes the emptiness checks.
        String realname = mEdtRealName.getText().toString();
        String idcard = mEdtIdCard.getText().toString();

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

        // The motion check starts only for a number that ValidateUtils accepts for the current
        // type; otherwise verify ends with no toast of its own.
        if (ValidateUtils.validCertType(idcard, cardType)) {

            // The button is re-enabled in both callbacks, which prevents starting a second check
            // while one is running.
            mBtnRecongntion.setEnabled(false);
            showLoading();
            new AliPayMotionUtil() {
                @Override
                protected void onMotionSuc(AuthResultBean authResultBean) {
                    mBtnRecongntion.setEnabled(true);
                    dismissLoading();
                    // Forwards the name and number captured at the start of verify together with
                    // the certify id from the motion result.
                    toRegister(mobile,idcard,realname,authResultBean.getCertifyId());
                }

                @Override
                protected void onMotionFail(String errorMessge) {
                    mBtnRecongntion.setEnabled(true);
                    dismissLoading();
                    ToastUtils.showLongToast(errorMessge);
                }
            }.startMotionWithoutRealName(this, "xjyb://cn.melreza.app.xinjiang.ysscard/ysscard?type=110", cardType, idcard, realname, mobile, "2");
        }
    }

    /**
     * The extra keys must match the ones RegistOccupyActivity reads. cardType is read when this
     * runs, and this screen is not finished, so back from registration returns here.
     */
    private void toRegister(String mobile,String idcard,String realname,String certifyId){
        Intent intent = new Intent(this, RegistOccupyActivity.class);
        intent.putExtra("mobile",mobile);
        intent.putExtra("idCard",idcard);
        intent.putExtra("realName",realname);
        intent.putExtra("certifyId",certifyId);
        intent.putExtra("certType",cardType);
        startActivity(intent);
    }
}
