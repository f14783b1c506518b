/*
 * Asks the verifyToken endpoint whether the current token is accepted, posting an empty JSON
 * object and reporting through two abstract callbacks. When offline a toast is shown and no
 * callback runs.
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

public abstract class VerifyTokenReq {
    public VerifyTokenReq(){}
    public void verifyToken() {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        MyHttpUtil.httpPost("/app/forward/acct/verifyToken", params,new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                // A reply with code 0 means valid. Any other code, for example 1, still arrives as
                // onVerifySuc(false), so onVerifyFail is only called for errors that come through
                // onError.
                if(result.getCode() == 0){ //成功
                    onVerifySuc(true);
                }else{
                    onVerifySuc(false);
                }
            }

            @Override
            public void onError(Result result, String errMsg) {
                onVerifyFail(errMsg);
            }
        });
    }

    public abstract void onVerifySuc(boolean isValid);

    public abstract void onVerifyFail(String errMsg);
}
