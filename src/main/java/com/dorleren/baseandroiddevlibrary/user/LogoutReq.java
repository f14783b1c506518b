/*
 * Asks the server to end the session with an empty JSON body and reports through two abstract
 * callbacks; no local state is touched here, so UserController clears its stored keys itself.
 */
package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;

public abstract class LogoutReq{
    public void logout(){
        JSONObject jsonObject = new JSONObject();
        MyHttpUtil.httpPost("/app/forward/login/logout", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String responseStr = result.getData();
                // Any non-null data counts as success and onLogoutSuc always receives true; the
                // content is not inspected, and null data reports a fixed message.
                if (responseStr != null) {
                    onLogoutSuc(true);
                } else {
                    onLogoutFail("json解析异常");
                }
            }



            @Override
            public void onError(Result response, String message) {
                onLogoutFail(message);
            }
        });
    }

    public abstract void onLogoutSuc(boolean isSuc);

    public abstract void onLogoutFail(String msg);
}
