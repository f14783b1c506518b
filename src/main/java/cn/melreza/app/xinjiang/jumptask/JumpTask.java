/*
 * Gates navigation from a menu entry behind a network check and, when the entry needs it, a login
 * token check, then hands off to the subclass's startJump. checkJump tests connectivity first.
 * verifyCondition then turns the entry's permitType into a level for VerifyCondition, and a
 * nonzero condition from that check leads to VerifyTokenReq. A token that verifies as false is
 * refreshed through RefreshTokenReq before the jump. Every failure path shows a short toast and
 * ends the flow without jumping.
 */
package cn.melreza.app.xinjiang.jumptask;

import android.app.Activity;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.MenuData;
import cn.melreza.app.xinjiang.util.VerifyCondition;

import com.dorleren.baseandroiddevlibrary.user.RefreshTokenReq;
import com.dorleren.baseandroiddevlibrary.user.VerifyTokenReq;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class JumpTask {
    /**
     * Public entry point; with no network it only shows the error toast and returns, so no
     * verification request is made.
     */
    public void checkJump(Activity activity, MenuData data){
        // 网络检查
        if (!NetWorkUtil.isNetworkConnected(activity)) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        // 验证条件，需要时校验Token后跳转
        verifyCondition(activity, data);
    }

    /**
     * 按门户权限验证条件，需要时校验Token后跳转
     */
    private void verifyCondition(Activity context, MenuData data) {
        String permitType = data.getPermitType();
        // 门户权限 0:未登录可用 1:已登录已实名 2:已登录未实名
        int verifyType = 0;

        // The literal comes first so a null permitType does no harm. "1" and "2" need login; any
        // other value keeps 0.
        if ("0".equals(permitType)){
            // 未登录可用
            verifyType = 0;
        } else if ("1".equals(permitType)){
            // 已登录已实名
            verifyType = 1;
        } else if ("2".equals(permitType)){
            // 已登录未实名
            verifyType = 1;
        }


        // The anonymous VerifyCondition receives verifyType, but startJump gets the condition
        // passed to onPass, not verifyType itself; a condition of 0 skips the token check
        // entirely.
        new VerifyCondition() {
            @Override
            public void onPass(int condition) {
                if (condition == 0){
                    // 不需要登录
                    startJump(context, data, condition);
                } else {
                    // 验证Token
                    new VerifyTokenReq(){
                        @Override
                        public void onVerifySuc(boolean success) {
                            // A completed check that returns false goes on to a refresh, while
                            // onVerifyFail only shows its message and stops.
                            if (success){
                                // token校验成功，跳转页面
                                startJump(context, data, condition);
                            } else{
                                // token校验失败，刷新token
                                JumpTask.this.refreshToken(context, data, condition);
                            }
                        }

                        @Override
                        public void onVerifyFail(String msg) {
                            ToastUtils.showShortToast(msg);
                        }
                    }.verifyToken();
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShortToast(msg);
            }
        }.verify(context, verifyType);
    }

    /**
     * On a successful refresh the jump runs at once, with no second verification; with condition 0
     * no refresh is attempted and the jump runs directly.
     */
    private void refreshToken(Activity context, MenuData data, int condition) {
        if (condition != 0){
            new RefreshTokenReq(){
                @Override
                public void onRefreshSuc() {
                    startJump(context, data, condition);
                }

                @Override
                public void onRefreshFail(String msg) {
                    ToastUtils.showShortToast(msg);
                }
            }.refreshToken();
        } else {
            startJump(context, data, condition);
        }
    }

    public abstract void startJump(Activity context, MenuData data, int condition);
}
