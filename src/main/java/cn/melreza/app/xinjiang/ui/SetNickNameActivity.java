/*
 * Lets the user enter a new nickname, submits it, then reloads the profile and moves to the main
 * screen. initView wires the back and menu buttons and a text watcher that toggles the icon beside
 * the field. A tap on the menu item runs changeNickName, which sends the current icon together
 * with the new nickname through ChangeUserIconReq. On that request's success callback,
 * refreshUserInfo fetches fresh profile data, stores it through UserController and jumps on. The
 * loading overlay opened in changeNickName stays up across both requests and is closed in their
 * callbacks.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.ChangeUserIconReq;
import cn.melreza.app.xinjiang.util.Jump2Main;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public class SetNickNameActivity extends BaseActivity implements View.OnClickListener {


    private EditText mEtNickName;
    /**
     * Icon shown beside the nickname field only while the field holds text.
     */
    private ImageView mIvDel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView mTvTitle = findViewById(R.id.tv_centertitle);
        mTvTitle.setText(getResources().getString(R.string.string_info_xgnc));
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView mTvMenu = findViewById(R.id.tv_menu);
        mTvMenu.setText(getResources().getString(R.string.string_info_wc));
        mTvMenu.setOnClickListener(this);
        mEtNickName = findViewById(R.id.et_nickname);
        mIvDel = findViewById(R.id.iv_del);
        // Visibility is updated on every edit, so emptying the field by any means hides the icon
        // again.
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty covers both null and zero length, so a single space still
                // counts as text and shows the icon.
                if (!TextUtils.isEmpty(s)) {
                    mIvDel.setVisibility(View.VISIBLE);
                } else {
                    mIvDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_menu) {
            changeNickName();
        }
    }

    private void changeNickName() {
        // Not trimmed, so a nickname of only spaces passes the empty check and is sent as typed.
        String nickName = mEtNickName.getText().toString();
        if (!TextUtils.isEmpty(nickName)) {
            // The overlay is closed by the failure callback below or, after success, by the
            // refresh callbacks.
            showLoading();

            try {
                // The user's current icon from UserController is passed along with the new
                // nickname.
                new ChangeUserIconReq() {
                    @Override
                    public void onChangeHeadSuc(boolean isSuc) {
                        // Loading is not dismissed here; refreshUserInfo takes over the overlay
                        // and closes it when the refresh finishes.
                        refreshUserInfo();

                    }

                    @Override
                    public void onChangeHeadFail(String errMsg) {
                        dismissLoading();
                        ToastUtils.showLongToast(errMsg);
                    }
                }.changeUserIcon( UserController.getUserInfo().getIcon(),nickName);
            } catch (UserException e) {
                e.printStackTrace();
            }
        } else {
            // Empty input is rejected with a prompt, and no request is made.
            ToastUtils.showLongToast("请输入昵称");
        }


    }

    /**
     * Second step after a successful nickname change: reloads the profile, saves it as the
     * logged-in user and jumps to the main screen, or shows the error message.
     */
    private void refreshUserInfo() {
        new RefreshUserInfoUtil() {
            @Override
            public void onRefershUserInfoSuc(UserInfo data) {
                dismissLoading();
                // Saved before the jump, so the new data is in place when jump2MainOrOldManMain
                // runs.
                UserController.setLoginSuc(data);
                // Unlike SplashActivity, this screen calls no finish after the jump.
                new Jump2Main().jump2MainOrOldManMain(SetNickNameActivity.this);
            }

            @Override
            public void onRefershUserInfoFail(String errMsg) {
                dismissLoading();
                ToastUtils.showLongToast(errMsg);
            }
        }.refreshUserInfo();
    }
}
