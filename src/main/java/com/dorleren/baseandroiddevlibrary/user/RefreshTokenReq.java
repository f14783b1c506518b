/*
 * Renews the session tokens. refreshToken posts the refresh token stored under XJYBREFRESHTOKEN,
 * or an empty string if none is stored. On a parsed response it overwrites both XJYBACCESSTOKEN
 * and XJYBREFRESHTOKEN in Hawk before calling onRefreshSuc. No connectivity check is made here,
 * unlike the login requests.
 */
package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.R;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.orhanobut.hawk.Hawk;

public abstract class RefreshTokenReq{
    public void refreshToken(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("refreshToken", Hawk.get("XJYBREFRESHTOKEN","") );
        MyHttpUtil.httpPost("/app/forward/acct/refresh", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String responseStr = result.getData();
                if (responseStr != null) {
                    try {
                        // A null bean is not skipped here: dereferencing it throws, and the catch
                        // turns that into onRefreshFail.
                        LoginBean loginBean = GsonUtil.GsonToBean(responseStr,LoginBean.class);
                        Hawk.put("XJYBACCESSTOKEN",loginBean.getAccessToken());
                        Hawk.put("XJYBREFRESHTOKEN",loginBean.getRefreshToken());
                        onRefreshSuc();
                    } catch (Exception e) {
                        // this is the anonymous ResultCallback, so the message is prefixed with
                        // that callback's class name, not RefreshTokenReq's.
                        onRefreshFail(this.getClass().getName()+BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onRefreshFail(this.getClass().getName()+BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }



            @Override
            public void onError(Result response, String message) {
                onRefreshFail(message);
            }
        });
    }

    public abstract void onRefreshSuc();

    public abstract void onRefreshFail(String msg);
}
