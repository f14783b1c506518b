/*
 * Asks the server whether the current token is valid, posting an empty body. A code of 0 yields
 * onVerifySuc with the data parsed as a boolean, and any other code yields onVerifyFail with the
 * server's message.
 */
package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;

public abstract class VerifyTokenReq{
    public void verifyToken(){
        JSONObject jsonObject = new JSONObject();
        MyHttpUtil.httpPost("/app/forward/acct/verifyToken", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                int code = result.getCode();
                if(code==0){
                    // parseBoolean returns true only for "true", ignoring case; null or any other
                    // text yields false.
                    boolean isSuc =  Boolean.parseBoolean(result.getData());
                    onVerifySuc(isSuc);
                }else {
                    onVerifyFail(result.getMessage());
                }
            }



            @Override
            public void onError(Result response, String message) {
                onVerifyFail(message);
            }
        });
    }

    public abstract void onVerifySuc(boolean isValid);

    public abstract void onVerifyFail(String msg);
}
