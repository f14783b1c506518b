/*
 * Checks whether the user meets an entry condition (none, login, login plus real-name status, or
 * those plus a face check) and reports the outcome through the abstract onPass and onFail
 * callbacks that a subclass supplies. getCondition turns three "1"/"0" flags into a level, and
 * verify runs the login, real-name and face checks in that order, stopping at the first one that
 * fails. The failing helper calls onFail itself and opens the login screen or a popup. The
 * face-check branch finishes asynchronously through nested callbacks. All instances share one
 * static loading popup, driven by showLoading and dismissLoading.
 */
package cn.melreza.app.xinjiang.util;

import android.app.Activity;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.IDentifyReq;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;
import cn.melreza.app.xinjiang.pop.RealNamePop;

import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.view.LoadingPop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public abstract class VerifyCondition{

    /**
     * Condition levels; each one adds a check to the level before it, and -1 stands for a flag
     * combination that getCondition does not recognise.
     */
    public static final int CONDITION_NOLOGIN = 0;
    public static final int CONDITION_NEED_LOGIN = 1;
    public static final int CONDITION_NEED_LOGIN_REALAUTH = 2;
    public static final int CONDITION_NEED_LOGIN_REALAUTH_REALMAN = 3;

    /**
     * Flag values are compared as strings, so any value other than exactly "1" or "0" (including
     * null) matches neither constant.
     */
    public static final String NEED = "1";
    public static final String UNNEED = "0";
    /**
     * Static so that every instance shares one loading popup; showLoading replaces it and
     * dismissLoading clears it.
     */
    private static BasePopupView loadingdialog;

    /**
     * Only the four listed combinations map to a level. ("0", anything, anything) gives 0, and
     * ("1","1","0") gives 2. Combinations such as ("1","0","1"), or a null needLogin, fall through
     * to -1.
     */
    public static int getCondition(String needLogin,String needRealAuth,String needRealMan){
        if(UNNEED.equals(needLogin))return CONDITION_NOLOGIN;
        if(NEED.equals(needLogin) && UNNEED.equals(needRealAuth) && UNNEED.equals(needRealMan))return CONDITION_NEED_LOGIN;
        if(NEED.equals(needLogin) && NEED.equals(needRealAuth) && UNNEED.equals(needRealMan))return CONDITION_NEED_LOGIN_REALAUTH;
        if(NEED.equals(needLogin) && NEED.equals(needRealAuth) && NEED.equals(needRealMan))return CONDITION_NEED_LOGIN_REALAUTH_REALMAN;
        return -1;
    }

    public abstract void onFail(String message);

    public abstract void onPass(int condition);

    /**
     * Each later check runs only if the earlier one passed; when a check fails, the helper has
     * already called onFail, so verify just returns.
     */
    public void verify(Activity activity,int condition){
        if(condition==-1){
            onFail("未知环境");
            return;
        }

        if(condition==CONDITION_NOLOGIN) {
            onPass(CONDITION_NOLOGIN);
            return;
        }

        if(condition==CONDITION_NEED_LOGIN) {
            boolean isPass = jungeLogin(activity);
            if(isPass)onPass(CONDITION_NEED_LOGIN);
            return;
        }

        if(condition==CONDITION_NEED_LOGIN_REALAUTH) {
            boolean isPass = jungeLogin(activity);
            if(isPass)isPass=jungeAuth(activity);
            if(isPass)onPass(CONDITION_NEED_LOGIN_REALAUTH);
            return;
        }

        if(condition==CONDITION_NEED_LOGIN_REALAUTH_REALMAN) {
            boolean isPass = jungeLogin(activity);
            if(isPass)isPass=jungeAuth(activity);
            // At level 3, onPass is not called here; jungeRealMan calls it, either at once or
            // later from the face-check callbacks.
            if(isPass)jungeRealMan(activity);
            return;
        }

    }

    /**
     * When not logged in, reports failure and opens the login screen, then returns false so the
     * caller stops.
     */
    private boolean jungeLogin(Activity activity){
        if(UserController.isLogin()){
           return true;
        }else{
            onFail(activity.getString(R.string.string_loginfirst));
            new Jump2LoginUtil().jump2Login(activity);
            return false;
        }
    }

    /**
     * Passes only when the stored certification state is "1" or "2". Otherwise it shows the
     * real-name popup, reports failure and returns false right away. A later success in the popup
     * refreshes the user info and shows a toast, but does not call onPass.
     */
    private boolean jungeAuth(Activity activity){
        try {
            if("2".equals(UserController.getUserInfo().getCrtfState())
                    || "1".equals(UserController.getUserInfo().getCrtfState())){

            }else{
                new XPopup.Builder(activity).asCustom(new RealNamePop(activity) {
                    @Override
                    protected void onReaNameSuc(boolean isRealName) {
                        VerifyCondition.this.showLoading(activity);
                        new RefreshUserInfoUtil(){
                            @Override
                            public void onRefershUserInfoSuc(UserInfo userInfo) {
                                VerifyCondition.this.dismissLoading();
                                UserController.setLoginSuc(userInfo);
                                ToastUtils.showLongToast(activity.getString(R.string.string_sm_realsuc));
                            }

                            @Override
                            public void onRefershUserInfoFail(String s) {
                                VerifyCondition.this.dismissLoading();
                            }
                        }.refreshUserInfo();
                    }

                    @Override
                    protected void onReaNameFail(String message) {
                        VerifyCondition.this.onFail(message);
                    }
                }).show();
                onFail(activity.getString(R.string.string_sm_smplease));
                return false;
            }
            return true;
        } catch (UserException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Certification state "1" passes at once; any other state leads to the face-check dialog, and
     * a UserException ends the check silently.
     */
    private void jungeRealMan(Activity activity){
        try {
            if("1".equals(UserController.getUserInfo().getCrtfState())) {//认证状态为1时无需再次人脸核身
                onPass(CONDITION_NEED_LOGIN_REALAUTH_REALMAN);
            }else{
                goRealMan(activity);
            }
        } catch (UserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming runs a chain: loading popup, face motion, identify request, user-info refresh,
     * and then onPass. Each failure step calls onFail and dismisses the loading popup. Cancelling
     * calls neither callback.
     */
    private void goRealMan(Activity activity) {
        PopDialogUtil.showConfirmCusDialog(activity, "", activity.getString(R.string.string_motion_firse), "立即认证", "取消", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                VerifyCondition.this.showLoading(activity);
                new AliPayMotionUtil() {
                    @Override
                    protected void onMotionSuc(AuthResultBean authResultBean) {
                        new IDentifyReq(){
                            @Override
                            public void onIdentifySuc(boolean fullFlag) {
                                new RefreshUserInfoUtil(){
                                    @Override
                                    public void onRefershUserInfoSuc(UserInfo userInfo) {
                                        // The loading popup is closed and the refreshed user info
                                        // is stored before onPass, so the caller sees the updated
                                        // state.
                                        VerifyCondition.this.dismissLoading();
                                        UserController.setLoginSuc(userInfo);
                                        VerifyCondition.this.onPass(CONDITION_NEED_LOGIN_REALAUTH_REALMAN);
                                    }

                                    @Override
                                    public void onRefershUserInfoFail(String s) {
                                        VerifyCondition.this.onFail(s);
                                        VerifyCondition.this.dismissLoading();
                                    }
                                }.refreshUserInfo();
                            }

                            @Override
                            public void onIdentifyFail(String s) {
                                VerifyCondition.this.onFail(s);
                                VerifyCondition.this.dismissLoading();
                            }
                        }.identify();

                    }

                    @Override
                    protected void onMotionFail(String s) {
                        VerifyCondition.this.onFail(s);
                        VerifyCondition.this.dismissLoading();
                    }
                }.startMotion(activity, "","9");
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Any popup already showing is dismissed first, so at most one loading popup is tracked at a
     * time; exceptions are only printed.
     */
    public void showLoading(Activity activity) {
        try {
            if(loadingdialog!=null){
                loadingdialog.dismiss();
                loadingdialog = null;
            }
            loadingdialog = new XPopup.Builder(activity)
                    .hasShadowBg(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new LoadingPop(activity)).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lets go of the dismissed popup, so the static field keeps no closed activity.
     */
    public  void dismissLoading() {
        // Safe to call when nothing is showing, because the null check makes it a no-op.
        try {
            if(loadingdialog!=null){
                loadingdialog.dismiss();
                loadingdialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
