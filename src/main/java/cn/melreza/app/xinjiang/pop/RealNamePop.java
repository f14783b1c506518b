/*
 * Collects a name, certificate type and certificate number in a centred popup and sends them
 * straight to RealnameReq, with no extra verification step. Tapping the type label opens an XPopup
 * list whose choice fills the label and sets certType; tapping the next button validates and
 * submits. certType starts null, so a submit before any choice stops at the type check. The
 * request's result goes to the subclass through onReaNameSuc or onReaNameFail, and the popup
 * closes in both cases.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.RealnameReq;
import cn.melreza.app.xinjiang.model.LocalData;

import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public abstract class RealNamePop extends CenterPopupView implements View.OnClickListener{

    private EditText mEtName;
    private EditText mEtCer;
    private TextView tvCertType;
    /**
     * Code for the chosen certificate type; null until the list callback in getCertType fires.
     */
    private String certType;

    public RealNamePop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_next).setOnClickListener(this);
        mEtName = findViewById(R.id.et_name);
        mEtCer = findViewById(R.id.et_cer);
        tvCertType = findViewById(R.id.tv_cert_type);
        // The label and the next button share onClick, which tells them apart by view id.
        tvCertType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_cert_type){
            getCertType();
        }else if(v.getId() == R.id.btn_next){
            String name = mEtName.getText().toString();
            String cer = mEtCer.getText().toString();
            // Empty checks run in the order name, type, number; the first failure shows a toast
            // and returns.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrzsxm));
                return;
            }

            if (TextUtils.isEmpty(certType)) {
                ToastUtils.showShortToast("请选择证件类型");
                return;
            }

            if (TextUtils.isEmpty(cer)) {
                ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsfzh));
                return;
            }

            if ("04".equals(certType)) {
                if (TextUtils.isEmpty(cer)) {
                    ToastUtils.showShortToast("请输入香港特区护照/港澳居民来往内地通行证");
                    return;
                }
            } else if ("05".equals(certType)) {
                if (TextUtils.isEmpty(cer)) {
                    ToastUtils.showShortToast("请输入澳门特区护照/港澳居民来往内地通行证");
                    return;
                }
            } else if ("06".equals(certType)) {
                if (TextUtils.isEmpty(cer)) {
                    ToastUtils.showShortToast("请输入台湾居民来往大陆通行证");
                    return;
                }
            } else if ("07".equals(certType)) {
                if (TextUtils.isEmpty(cer)) {
                    ToastUtils.showShortToast("请输入外国人永久居留证");
                    return;
                }
            } else if ("17".equals(certType)) {
                if (TextUtils.isEmpty(cer)) {
                    ToastUtils.showShortToast("请输入港澳/港澳台居民居住证");
                    return;
                }
            } else if ("18".equals(certType)) {
                if (TextUtils.isEmpty(cer)) {
                    ToastUtils.showShortToast("请输入台湾/港澳台居民居住证");
                    return;
                }
            } else if ("08".equals(certType)) {
                if (TextUtils.isEmpty(cer)) {
                    ToastUtils.showShortToast("请输入定居国外的中国公民护照");
                    return;
                }
            }

            // Format checks exist only for code "01", through isIdCard, and code "07", through
            // isValidForeignID; any other type passes once the number is non-empty.
            if ("01".equals(certType)) {
                if (!ValidateUtils.isIdCard(cer)) {
                    ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrzqdsfzh));
                    return;
                }
            } else if ("07".equals(certType)) {
                if (!ValidateUtils.isValidForeignID(cer)) {
                    ToastUtils.showShortToast("请输入正确的外国人永久居留身份证");
                    return;
                }
            }

            // On success the callback forwards a fixed true, and on failure the server message;
            // the popup is dismissed in both cases.
            RealnameReq reality_req = new RealnameReq() {
                @Override
                public void onRealNameSuc(boolean isRealName) {
                    onReaNameSuc(true);

                    RealNamePop.this.dismiss();
                }

                @Override
                public void onRealNameFail(String message) {

                    onReaNameFail(message);
                    RealNamePop.this.dismiss();
                }
            };
            // certType is read at this call, so a later choice in the list does not change a
            // request already sent.
            reality_req.realName(name, cer, certType);
        }
    }

    /**
     * The list is rebuilt from LocalData each time it opens; toArray is given an array sized to
     * the list, so it is filled exactly with no spare slots.
     */
    private void getCertType() {
        List<String> certTypeName = LocalData.getCertTypeName();
        String[] certTypes = certTypeName.toArray(new String[certTypeName.size()]);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.asCenterList("证件类型选择", certTypes,  (position, text) -> {
            tvCertType.setText(text);
            // The code is looked up by the name at the picked position in the same list, so index
            // and name stay aligned; picking the same entry again just repeats the assignment.
            certType = LocalData.getCertType(certTypeName.get(position));
        }
        )
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.realname_pop_item;
    }

    /**
     * Result hooks for subclasses; each runs just before the popup dismisses.
     */
    protected abstract void onReaNameSuc(boolean isRealName);
    protected abstract void onReaNameFail(String message);
}
