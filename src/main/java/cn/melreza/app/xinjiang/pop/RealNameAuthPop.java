/*
 * Collects a name, certificate type and certificate number in a centred popup, then runs a
 * verification step through AliPayMotionUtil before sending the real-name request. The spinner
 * keeps cardType in step with the chosen type, and onClick reads the two text fields plus
 * cardType. NewRealnameReq is sent only when the motion step reports success. Its outcome goes to
 * the subclass through onReaNameSuc or onReaNameFail, and the popup then closes. A motion failure
 * only shows a toast and leaves the popup open for another try.
 */
package cn.melreza.app.xinjiang.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.NewRealnameReq;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.model.LocalData;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;

import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 直接跳转支付宝弹出框
 */
public abstract class RealNameAuthPop extends CenterPopupView implements View.OnClickListener {

    private EditText mEtName;
    private EditText mEtCer;
    /**
     * Certificate type code sent with the request; set to "01" in initSpinner and replaced through
     * LocalData.getCertType on each spinner selection.
     */
    private String cardType;
    private String pwd;
    /**
     * Phone number given at construction, used only as an argument to the motion step.
     */
    private String mobile;
    private NiceSpinner spinner;


    public RealNameAuthPop(Context context, String mobile) {
        super(context);
        this.mobile = mobile;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up in onCreate, where the popup's layout is available; initSpinner must
        // run after the spinner lookup because it uses that field.
        findViewById(R.id.btn_next).setOnClickListener(this);
        mEtName = findViewById(R.id.et_name);
        mEtCer = findViewById(R.id.et_cer);
        spinner = findViewById(R.id.spinner);
        initSpinner();

    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void initSpinner(){
        List<String> strings = LocalData.getCertTypeName();
        spinner.attachDataSource(strings);

        // Default code so a submit made before any selection event still carries a type; the
        // spinner's display is not read to set this.
        cardType = "01";

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the shown name back to its code by text, so every name from getCertTypeName
                // must be one that getCertType recognises.
                cardType = LocalData.getCertType(spinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        String name = mEtName.getText().toString();
        String cer = mEtCer.getText().toString();
        // Checks run in the order name, type, number; the first empty value shows its toast and
        // stops the click.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrzsxm));
            return;
        }

        if (TextUtils.isEmpty(cardType)) {
            ToastUtils.showShortToast("请选择证件类型");
            return;
        }

        if (TextUtils.isEmpty(cer)) {
            ToastUtils.showShortToast("请输入证件号码");
            return;
        }

        // The motion flow starts only for a number that validCertType accepts for the current
        // cardType; otherwise the click ends here with no message.
        if(ValidateUtils.validCertType(cer, cardType)){
            AliPayMotionUtil motionUtil = new AliPayMotionUtil() {
                @Override
                protected void onMotionSuc(AuthResultBean authResultBean) {

                    // name and cer are locals captured at click time, but cardType is read from
                    // the field when the motion step succeeds, so it holds whatever the spinner
                    // set by then.
                    NewRealnameReq reality_req = new NewRealnameReq() {
                        @Override
                        public void onRealNameSuc(boolean isRealName) {
                            // Passes a fixed true to the subclass, then closes the popup.
                            onReaNameSuc(true);

                            RealNameAuthPop.this.dismiss();
                        }

                        @Override
                        public void onRealNameFail(String message) {

                            onReaNameFail(message);
                            RealNameAuthPop.this.dismiss();
                        }
                    };
                    reality_req.realName(name, cer, cardType);
                }

                @Override
                protected void onMotionFail(String msg) {
                    // The popup stays open with its fields filled, so the user can submit again.
                    ToastUtils.showLongToast(msg);
                }
            };

            // The popup's context is the activity that opened it (LoginActivity or FaceLoginActivity).
            motionUtil.startMotionWithoutRealName((Activity) getContext(), "xjyb://cn.melreza.app.xinjiang.ysscard/ysscard?type=110", cardType, cer, name, mobile,"9");

        }


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.realname_pop;
    }

    /**
     * Result hooks for subclasses; each is called just before the popup dismisses itself.
     */
    protected abstract void onReaNameSuc(boolean isRealName);

    protected abstract void onReaNameFail(String message);

}
