/*
 * Asks the server to send the password-change SMS for a phone number, passing along the caller's
 * UUID and the code the user typed. getCode checks connectivity first and, when offline, only
 * shows a toast. The response is judged solely by whether its data is null. Non-null data calls
 * onSendCpSuc with true; null data calls onSendCpFail with the callback's class name plus the JSON
 * error text.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 标题：忘记密码-短信验证
 */

public abstract class ForgetPwdSmsReq {
    public void getCode(String phone, String mCurrentUUID, String mVcode) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // The keys differ from the parameter names: phone is sent as mobile and mVcode as
        // validCodeInput.
        jsonObject.put("mobile", phone);
        jsonObject.put("UUID", mCurrentUUID);
        jsonObject.put("validCodeInput", mVcode);
        MyHttpUtil.httpPost("/app/forward/sms/sendChangePwdSms", jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                onSendCpFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onSendCpSuc(true);
                } else {
                    onSendCpFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    public abstract void onSendCpSuc(boolean isSuc);

    public abstract void onSendCpFail(String message);
}
