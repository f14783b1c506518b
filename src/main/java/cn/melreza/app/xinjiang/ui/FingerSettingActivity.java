/*
 * Shows and changes a per-user fingerprint unlock flag stored with Hawk. The key is a fixed prefix
 * joined to the value of getMobile() for the current user, so each account keeps its own flag.
 * Turning the switch off writes the flag at once. Turning it on first requires a fingerprint check
 * through FingerUnlockUtil behind a popup that cannot be dismissed, and the flag is written only
 * when that check succeeds. Scanning is stopped on cancel, pause and destroy.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.pop.FingerPop;
import cn.melreza.app.xinjiang.util.FingerUnlockUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.orhanobut.hawk.Hawk;

/**
 * 指纹识别设置
 */
public class FingerSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvSwith;
    /**
     * Created anew on each check; null until the first attempt, which is why every stop call is
     * guarded.
     */
    private FingerUnlockUtil mFingerUnLockUtil;
    private BasePopupView mFingerPop;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        findViewById(R.id.rl_finger_switch).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_setting_finger));
        findViewById(R.id.iv_back).setOnClickListener(this);

        mIvSwith = findViewById(R.id.iv_switch);
        boolean isFingerSuc = false;
        try {
            // If user info cannot be read, the default false is kept and the switch shows off.
            isFingerSuc = Hawk.get("XJYBSWICHFINGERUNLOCK" + UserController.getUserInfo().getMobile(), false);
        } catch (UserException e) {
            e.printStackTrace();
        }
        if (isFingerSuc){
            mIvSwith.setImageResource(R.mipmap.switch_on);
        } else {
            mIvSwith.setImageResource(R.mipmap.switch_off);
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_finger_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_finger_switch){

            boolean isFingerSuc = false;
            try {
                isFingerSuc = Hawk.get("XJYBSWICHFINGERUNLOCK" + UserController.getUserInfo().getMobile(), false);
            } catch (UserException e) {
                e.printStackTrace();
            }
            // On to off needs no verification; off to on goes through checkFinger and changes
            // nothing until the scan succeeds.
            if (isFingerSuc) {
                mIvSwith.setImageResource(R.mipmap.switch_off);
                try {
                    Hawk.put("XJYBSWICHFINGERUNLOCK" + UserController.getUserInfo().getMobile(), !isFingerSuc);
                } catch (UserException e) {
                    e.printStackTrace();
                }
            } else {
                checkFinger();
            }
        } else if (view.getId() == R.id.iv_back){
            finish();
        }
    }

    private void checkFinger() {
        // The popup is assigned before the scanner is created, so every scanner callback can
        // dismiss it. Drag, outside taps and the back key are disabled, so only the cancel button
        // or a scan result closes it.
        mFingerPop = new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new FingerPop(this) {
                    @Override
                    public void onCancelClicked() {
                        if (mFingerUnLockUtil != null){
                            mFingerUnLockUtil.stopFinger();
                        }
                    }
                });
        mFingerPop.show();

        mFingerUnLockUtil = new FingerUnlockUtil() {
            @Override
            protected void initFail(Throwable t) {
                if (mFingerPop != null){
                    mFingerPop.dismiss();
                }
                ToastUtils.showShortToast(t.getLocalizedMessage());
            }

            @Override
            protected void unEnabled(String info) {
                ToastUtils.showShortToast(info);
                if (mFingerPop != null){
                    mFingerPop.dismiss();
                }
            }

            @Override
            protected void success() {
                if (mFingerPop != null){
                    mFingerPop.dismiss();
                }
                mIvSwith.setImageResource(R.mipmap.switch_on);
                // The stored flag is read again and negated. This path only starts when the flag
                // was false, so it normally becomes true.
                boolean isFingerSuc = false;
                try {
                    isFingerSuc = Hawk.get("XJYBSWICHFINGERUNLOCK" + UserController.getUserInfo().getMobile(), false);
                } catch (UserException e) {
                    e.printStackTrace();
                }
                try {
                    Hawk.put("XJYBSWICHFINGERUNLOCK" + UserController.getUserInfo().getMobile(), !isFingerSuc);
                } catch (UserException e) {
                    e.printStackTrace();
                }
                ToastUtils.showLongToast(getResources().getString(R.string.string_finger_suc));
            }

            @Override
            protected void notMatch(int tryAgain, String info) {
                if (mFingerPop != null){
                    mFingerPop.dismiss();
                }
                ToastUtils.showShortToast(info);
            }

            @Override
            protected void failed(boolean isLock, String info) {
                if (mFingerPop != null){
                    mFingerPop.dismiss();
                }
                ToastUtils.showLongToast(info);
                finish();
            }

            @Override
            protected void startFailedByDeviceLocked(String title) {
                if (mFingerPop != null){
                    mFingerPop.dismiss();
                }
                ToastUtils.showLongToast(title);
                finish();
            }
        };
        mFingerUnLockUtil.startFinger(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFingerUnLockUtil != null){
            mFingerUnLockUtil.stopFinger();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFingerUnLockUtil != null){
            mFingerUnLockUtil.stopFinger();
        }
    }
}
