/*
 * Performs password login. login checks connectivity, builds a body of account, password and login
 * way, lets OtherParmsUtil add further fields, and posts it. The response data becomes a LoginBean
 * for onLoginSuc, while missing or unparsable data and HTTP errors go to onLoginFail. When offline
 * only a toast is shown and neither callback runs.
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

/**
 * 登录请求
 */
public abstract class LoginReq {
    /**
     *
     * @param password 密码
     * @param account 登录名（手机号）
     */
    public void login(String password,String account,boolean isFngpLogin){
        boolean isConnect = NetWorkUtil.isNetworkConnected(BaseAppliciation.getAppliciationContext());
        if (!isConnect) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("acct", account);
        jsonObject.put("pwd", password);
        // isFngpLogin only changes loginWay: true sends "fngp", false sends "app"; account and
        // password are sent the same either way.
        if(isFngpLogin){
            jsonObject.put("loginWay", "fngp");
        }else {
            jsonObject.put("loginWay", "app");
        }
        new OtherParmsUtil().setOtherParam(jsonObject);
        MyHttpUtil.httpPost("/app/forward/acct/applogin", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String responseStr = result.getData();
                if (responseStr != null) {
                    try {
                        LoginBean bean = GsonUtil.GsonToBean(responseStr, LoginBean.class);
                        // A null result from GsonToBean is dropped, so neither callback fires in
                        // that case.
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



            // The HTTP layer's message goes to onLoginFail as it is.
            @Override
            public void onError(Result response, String message) {
                onLoginFail(message);
            }
        });

    }

    public abstract void onLoginSuc(LoginBean loginBean);

    public abstract void onLoginFail(String msg);
}
