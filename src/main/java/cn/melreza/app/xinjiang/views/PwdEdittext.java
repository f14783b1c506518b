/*
 * Password field view that wraps an EditText and an eye icon. Each tap on the icon toggles the
 * text between masked and plain. The icon's tag records the current mode: "0" means masked and "1"
 * means shown. The views are inflated and wired only by the two-argument constructor.
 */
package cn.melreza.app.xinjiang.views;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melreza.app.xinjiang.R;

/**
 * 封装密码输入框控件
 */
public class PwdEdittext extends RelativeLayout implements View.OnClickListener {
    private EditText mEtPwd;             //密码输入框
    private ImageView mIvShowPwd;        //密码是否可见按钮


    public PwdEdittext(Context context) {
        super(context);
    }

    /**
     * Inflates et_pwd_layout into this view and starts in the masked state, with tag "0".
     */
    public PwdEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.et_pwd_layout, this);
        mEtPwd = view.findViewById(R.id.et_pwd);
        mIvShowPwd = view.findViewById(R.id.iv_ispwdvisible);
        mIvShowPwd.setTag("0");
        mIvShowPwd.setOnClickListener(this);
    }

    public void setHint(String hint){
        mEtPwd.setHint(hint);
    }

    /**
     * GONE also removes the icon's space from the layout, unlike INVISIBLE.
     */
    public void setIsShowPwdControl(boolean isShow){
        if(isShow){
            mIvShowPwd.setVisibility(VISIBLE);
        }else{
            mIvShowPwd.setVisibility(GONE);
        }
    }

    public EditText getmEtPwd() {
        return mEtPwd;
    }


    /**
     * Tag "0" switches to plain text and sets the tag to "1"; any other tag switches back to
     * masking and sets it to "0". The icon image is swapped to match.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ispwdvisible) {
            String flag = (String) mIvShowPwd.getTag();
            if (flag.equals("0")) {
                mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIvShowPwd.setTag("1");
                mIvShowPwd.setImageResource(R.mipmap.psd_invisible);
                // Moves the cursor to the end of the text after the transformation method is
                // swapped.
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            } else {
                mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvShowPwd.setTag("0");
                mIvShowPwd.setImageResource(R.mipmap.psd_visible);
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
        }
    }
}
