/*
 * Runs face liveness verification through the Alipay verify SDK and reports the outcome to
 * subclasses through onMotionSuc and onMotionFail. The public start methods first obtain camera
 * permission, except the forgot-password path. Then getBizCode creates the SDK service and sets
 * mBizCode, and a server request supplies a MotionParamBean whose certifyId is handed to
 * startLiveMotion. The SDK's resultStatus decides the rest: 9000 leads to getMotionResult, which
 * asks the server for an AuthResultBean, while other listed codes become failure messages. The
 * loading popup is a static field shared by every instance.
 */
package cn.melreza.app.xinjiang.motion;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.AliMotionParamReq;
import cn.melreza.app.xinjiang.apireq.AliMotionResultReq;
import cn.melreza.app.xinjiang.apireq.AliMotionWithoutRealNameReq;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.model.MotionParamBean;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;
import com.dorleren.baseandroiddevlibrary.view.LoadingPop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.List;
import java.util.Map;

public abstract class AliPayMotionUtil {
    IService mService;
    private String mCertifyId = "";
    public String mBizCode = "";


    /**
     * Must run before startLiveMotion. It builds mService for this activity and gives mBizCode a
     * non-empty value; an empty mBizCode makes startLiveMotion fail with the init-failure message.
     */
    public void getBizCode(Activity activity) {
        mService = ServiceFactory.create(activity).build();
        mBizCode = "FACE_SDK";
    }

    /**
     * Non-empty only after the SDK answered 9001, because every SDK response first resets it to an
     * empty string.
     */
    public String getmCertifyId() {
        return mCertifyId;
    }

    /**
     * Shortcut for startMotionReg with empty identity, phone and password values and isReg false.
     */
    public void startMotion(Activity activity, String returnUrl, String sceneFlag) {
        startMotionReg(activity, returnUrl, "", "", "", "", "", sceneFlag,false);
    }

    /**
     * Nothing happens until camera permission is granted. The denial callback is empty, so a
     * refusal reaches neither onMotionFail nor onMotionSuc.
     */
    public void startMotionReg(final Activity context, final String returnUrl, final String certType, final String idnum, final String name, final String tel, final String pwd, final String sceneFlag, final boolean isReg) {
        new PermissionManager() {
            @Override
            protected void onGetAllPermissionSuc(List<String> list) {
                getBizCode(context);
                getUrlAndCertifyId(context, returnUrl, certType, idnum, name, tel, pwd, sceneFlag, isReg);
            }

            @Override
            protected int getRequestCode() {
                return 0;
            }

            @Override
            protected void onPermissDenied(List<String> list) {

            }
        }.getPermissionGroups(context, "人脸识别，需要获取相机权限", Manifest.permission.CAMERA);
    }

    /**
     * Same permission and init sequence as startMotionReg, but the parameters come from
     * AliMotionWithoutRealNameReq, and no password or isReg flag is sent.
     */
    public void startMotionWithoutRealName(final Activity context, String returnUrl, final String certType, final String idcard, final String realName, final String tel, final String sceneFlag) {
        new PermissionManager() {
            @Override
            protected void onGetAllPermissionSuc(List<String> list) {
                getBizCode(context);
                new AliMotionWithoutRealNameReq() {
                    @Override
                    public void onGetMotionParamSuc(MotionParamBean motionParamBean) {
                        startLiveMotion(context, motionParamBean);
                    }

                    @Override
                    public void onGetMotionParamFail(String msg) {
                        onMotionFail(msg);
                    }
                }.getMotionParam(certType, idcard, realName, tel, sceneFlag);
            }

            @Override
            protected int getRequestCode() {
                return 0;
            }

            @Override
            protected void onPermissDenied(List<String> list) {

            }
        }.getPermissionGroups(context, "人脸识别，需要获取相机权限", Manifest.permission.CAMERA);
    }

    /**
     * On server success the returned params go straight to startLiveMotion. On server failure the
     * message goes to onMotionFail.
     */
    private void getUrlAndCertifyId(final Activity context, String returnUrl, final String certType, final String idnum, final String name, final String tel, final String pwd, final String sceneFlag, boolean isReg) {
        new AliMotionParamReq() {
            @Override
            public void onGetMotionParamSuc(MotionParamBean motionParamBean) {
                startLiveMotion(context, motionParamBean);
            }

            @Override
            public void onGetMotionParamFail(String msg) {
                onMotionFail(msg);
            }
        }.getMotionParam(certType, idnum, name, tel, pwd, sceneFlag, isReg);
    }

    /**
     * Unlike the other entry points, this one skips the camera permission request and calls
     * getBizCode itself before asking for forgot-password params.
     */
    public void getUrlAndCertifyIdByForgetPwd(final Activity context, String returnUrl, final String certType, final String idnum, final String name, final String tel, final String sceneFlag, boolean isReg) {
        getBizCode(context);
        new AliMotionParamReq() {
            @Override
            public void onGetMotionParamSuc(MotionParamBean motionParamBean) {
                startLiveMotion(context, motionParamBean);
            }

            @Override
            public void onGetMotionParamFail(String msg) {
                onMotionFail(msg);
            }
        }.getMotionForgetPedParam(certType, idnum, name, tel, sceneFlag, isReg);
    }

    private void startLiveMotion(final Activity context, final MotionParamBean motionParamBean) {
        //检测初始化是否成功
        if ("".equals(mBizCode)) {
            onMotionFail(context.getString(R.string.string_init_fail));
            return;
        }
        //检测启动动作活体检测必要的入参是否为空
        if (TextUtils.isEmpty(motionParamBean.getCertifyId())) {
            onMotionFail(context.getString(R.string.string_empty_param));
            return;
        }
        //装载启动必要参数
        final JSONObject authInfo = new JSONObject();
        // The SDK receives only these two keys: the fixed bizCode from getBizCode and the
        // certifyId from the server params.
        authInfo.put("bizCode", mBizCode);
        authInfo.put("certifyId", motionParamBean.getCertifyId());
        //开始启动动作活体检测
        mService.startService(authInfo, true, new ICallback() {
            @Override
            public void onResponse(Map<String, String> resultMap) {
                //检测阿里SDK返回结果
                String resultStatus = resultMap.get("resultStatus");    //resultStatus状态码，参考SDK接口返回码文档
                // Cleared on every response so an old id never survives; only the 9001 branch
                // stores a new one.
                mCertifyId = "";
                // On 9000 the popup is shown and the server is asked for the result with the same
                // certifyId. getMotionResult dismisses the popup in both of its outcomes.
                if ("9000".equals(resultStatus)) {
                    showLoading(context);
                    getMotionResult(motionParamBean.getCertifyId());
                } else if ("6001".equals(resultStatus)) {
                    onMotionFail(context.getString(R.string.string_yb_yhqxjc));
                } else if ("6002".equals(resultStatus)) {
                    onMotionFail(context.getString(R.string.string_yb_wlyc));
                } else if ("6003".equals(resultStatus)) {
                    onMotionFail("人像比对不通过，请确保是本人刷脸");
                } else if ("6004".equals(resultStatus)) {
                    onMotionFail("刷脸频次过高或失败次数过多，请您稍微再试");
                } else if ("6005".equals(resultStatus)) {
                    onMotionFail("API 限流中");
                } else if ("4003".equals(resultStatus)) {
                    onMotionFail("启动摄像头失败");
                } else if ("4002".equals(resultStatus)) {
                    onMotionFail("没有赋予摄像头权限");
                } else if ("4001".equals(resultStatus)) {
                    onMotionFail("客户端接入异常");
                } else if ("4000".equals(resultStatus)) {
                    onMotionFail("系统异常");
                } else if ("9001".equals(resultStatus)) {
                    // 9001 only saves the certifyId and calls no callback. A null status, or any
                    // code not listed here, also calls neither callback.
                    mCertifyId = motionParamBean.getCertifyId();//保存certifyId
                }
            }
        });
    }

    /**
     * The popup is dismissed before either callback runs, so subclass code never sees a loading
     * popup left open by this class.
     */
    public void getMotionResult(String certifyId) {
        new AliMotionResultReq() {
            @Override
            public void onGetMotionResultSuc(AuthResultBean authResultBean) {
                dismissLoadingthis();
                onMotionSuc(authResultBean);
            }

            @Override
            public void onGetMotionResultFail(String msg) {
                dismissLoadingthis();
                onMotionFail(msg);
            }
        }.getMotionResult(certifyId);
    }

    /**
     * 需要自己实现，解析活体检测结果
     */
    protected abstract void onMotionFail(String errorMsg);

    /**
     * 需要自己实现，解析活体检测结果
     */
    protected abstract void onMotionSuc(AuthResultBean authResultBean);


    /**
     * Static, so all instances share one popup slot. It keeps the popup, and the activity it was
     * built with, reachable until dismissed.
     */
    private static BasePopupView loadingdialog;

    //显示弹框
    public void showLoading(Activity context) {
        try {
            // Dismisses any popup still tracked before showing a new one, so at most one is held
            // here.
            if (loadingdialog != null) {
                loadingdialog.dismiss();
                loadingdialog = null;
            }

            loadingdialog = new XPopup.Builder(context)
                    .hasShadowBg(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new LoadingPop(context))
                    .show();
        } catch (Exception e) {
            // Errors from building or showing the popup are printed and swallowed. If the failure
            // came after the old popup was cleared, loadingdialog stays null.
            e.printStackTrace();
        }
    }

    //销毁弹框
    public void dismissLoadingthis() {
        try {
            // Does nothing when no popup has been shown. The field lets go of the dismissed popup
            // and its activity.
            if (loadingdialog != null) {
                loadingdialog.dismiss();
                loadingdialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
