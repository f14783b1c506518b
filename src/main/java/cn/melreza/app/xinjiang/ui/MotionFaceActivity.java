/*
 * Runs a face-recognition check through AliPayMotionUtil and reports the outcome to the calling
 * activity. The button first asks for camera and phone-state permissions; once both are granted,
 * startMotion is called with this activity, a return URI and the sceneFlag from the launching
 * intent. Results arrive by two paths: the callbacks of the util started in onClick, and
 * onNewIntent, which builds another util and asks for the result when a certify id is available.
 * Success and failure both close the page.
 */
package cn.melreza.app.xinjiang.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

/**
 * 描述：人脸识别页
 */
public class MotionFaceActivity extends BaseActivity implements View.OnClickListener{

    public static final String RESULT_TAG_MOTION = "motionResult";
    /**
     * dealMotionResult sends this as the result code; 0x03E8 is 1000.
     */
    public static final int RESULT_CODE_MOTION = 0x03E8;
    private String sceneFlag;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView)findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_change_rlsb));
        findViewById(R.id.iv_back).setOnClickListener(this);//返回键
        findViewById(R.id.btn_motionface).setOnClickListener(this);
        // This is read once here and passed unchanged to startMotion. It is null when the
        // launching intent has no such extra.
        sceneFlag = getIntent().getStringExtra("sceneFlag");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_real_pwd;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AliPayMotionUtil motionUtil = new AliPayMotionUtil(){
            @Override
            protected void onMotionSuc(AuthResultBean result) {
                dealMotionResult(result);
            }

            @Override
            protected void onMotionFail(String failReason) {
                ToastUtils.showLongToast(failReason);
                finish();
            }
        };
        // Without a certify id there is nothing to query, so the intent is ignored and the page
        // stays open.
        if(!TextUtils.isEmpty(motionUtil.getmCertifyId())){
            motionUtil.getMotionResult(motionUtil.getmCertifyId());
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            finish();
        }else if(v.getId()==R.id.btn_motionface){
            new PermissionManager() {
                // On a denial nothing happens; the user stays on the page and can press the button
                // again.
                @Override
                protected void onPermissDenied(@NonNull List<String> permissiondenieds) {

                }

                @Override
                protected void onGetAllPermissionSuc(@NonNull List<String> permissions) {
                    AliPayMotionUtil motionUtil = new AliPayMotionUtil(){
                        @Override
                        protected void onMotionSuc(AuthResultBean result) {
                            dealMotionResult(result);
                        }

                        @Override
                        protected void onMotionFail(String failReason) {
                            ToastUtils.showLongToast(failReason);
                            // No setResult has run on this path, so the caller receives the
                            // default canceled result.
                            finish();
                        }
                    };
                    motionUtil.startMotion(MotionFaceActivity.this,"xjyb://cn.melreza.app.xinjiang/from?type=110",sceneFlag);
                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups(this,"人脸识别，需要获取相机、设备状态权限",Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 处理人脸识别结果，直接返回
     */
    private void dealMotionResult(AuthResultBean result) {
        // The result bean is not passed back. The caller learns of success only from this code,
        // and no data intent is attached.
        setResult(RESULT_CODE_MOTION);
        finish();
    }
}
