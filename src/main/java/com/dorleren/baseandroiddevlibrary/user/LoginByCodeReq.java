/*
 * Logs in to an account by two routes, and each reports a parsed LoginBean through onLoginSuc or
 * an error string through onLoginFail. login sends account, password and a verification-code pair,
 * while loginByFace sends name, certificate data and a certify id. Both fix channel to "app", let
 * OtherParmsUtil add its fields and post to different endpoints. Both stop with a toast and no
 * callback when offline, and neither stores the returned tokens, which is left to the subclass.
 */
package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.R;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class LoginByCodeReq{
    /**
     * Password comes before account in the parameter list, unlike the field order in the body;
     * swapping them at a call site sends each value under the other key.
     */
    public void login(String password,String account,String UUID,String validCodeInput,String vcode){
        boolean isConnect = NetWorkUtil.isNetworkConnected(BaseAppliciation.getAppliciationContext());
        if (!isConnect) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("acct", account);
        jsonObject.put("pwd", password);
        jsonObject.put("UUID",UUID);
        jsonObject.put("validCodeInput",validCodeInput);
        jsonObject.put("vcode",vcode);
        jsonObject.put("channel","app");
        // This runs after the fixed keys are set, so whatever setOtherParam writes into the same
        // object is part of the posted body.
        new OtherParmsUtil().setOtherParam(jsonObject);
        MyHttpUtil.httpPost("/app/forward/acct/appLoginWithVCode", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String responseStr = result.getData();
                // Null data and an exception from GsonToBean both end in onLoginFail with the
                // JSON-exception text; a null bean calls neither callback.
                if (responseStr != null) {
                    try {
                        LoginBean bean = GsonUtil.GsonToBean(responseStr, LoginBean.class);
                        if (bean != null) {
                            onLoginSuc(bean);
                        }
                    } catch (Exception e) {
                        onLoginFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onLoginFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }



            @Override
            public void onError(Result response, String message) {
                onLoginFail(message);
            }
        });
    }

    /**
     * The response handling below is identical to login's; only the body fields and the endpoint
     * differ.
     */
    public  void loginByFace(String name,String certNo,String certType,String certifyId){
        boolean isConnect = NetWorkUtil.isNetworkConnected(BaseAppliciation.getAppliciationContext());
        if (!isConnect) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("certNo", certNo);
        jsonObject.put("certType",certType);
        jsonObject.put("channel","app");
        jsonObject.put("certifyId",certifyId);
        new OtherParmsUtil().setOtherParam(jsonObject);
        MyHttpUtil.httpPost("/app/forward/acct/face2Login", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String responseStr = result.getData();
                if (responseStr != null) {
                    try {
                        LoginBean bean = GsonUtil.GsonToBean(responseStr, LoginBean.class);
                        if (bean != null) {
                            onLoginSuc(bean);
                        }
                    } catch (Exception e) {
                        onLoginFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onLoginFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }


            @Override
            public void onError(Result response, String message) {
                // Errors from the HTTP layer reach onLoginFail with their message unchanged.
                onLoginFail(message);
            }
        });
    }


    public abstract void onLoginSuc(LoginBean loginBean);

    public abstract void onLoginFail(String msg);
}
