/*
 * Resets a forgotten password. resetPwd combines the phone number, verification code, new password
 * and certificate details into one JSON object and posts it to the find-back-password endpoint.
 * The network check comes first; when it fails, the call ends after a toast with no callback. A
 * non-null data field means success, while null data or an HTTP error goes to onResetFail.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 标题：忘记密码-找回密码
 */

public abstract class ForgetPwdReq {
    public void resetPwd(String phone, String vCode, String newPwd, String cardId, String cardType, String certifyId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tel", phone);
        jsonObject.put("vCode", vCode);
        // findType and channel are fixed here, so every reset sends "0" and "app" whatever the
        // caller passes.
        jsonObject.put("findType", "0");
        jsonObject.put("newPwd", newPwd);
        jsonObject.put("certNo", cardId);
        jsonObject.put("certType", cardType);
        jsonObject.put("certifyId", certifyId);
        jsonObject.put("channel", "app");
        // setOtherParam runs after all of this method's own fields are in place, so anything it
        // adds travels in the same request object.
        new OtherParmsUtil().setOtherParam(jsonObject);
        MyHttpUtil.httpPost("/app/forward/acct/findBackPwd", jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                onResetFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onResetSuc(true);
                } else {
                    onResetFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    public abstract void onResetSuc(boolean isSuc);

    public abstract void onResetFail(String message);
}
