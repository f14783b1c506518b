/*
 * Asks the server to send an SMS verification code to a mobile number and reports the outcome
 * through two abstract callbacks that a subclass supplies. The request carries the typed-in check
 * code, UUID and certifyId given by the caller, plus the fixed channel "app". When offline it only
 * shows a toast and calls neither callback.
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

public abstract class VerifyMobileSmsReq {

    public VerifyMobileSmsReq(){}

    public void getCode(String mobile,String validCodeInput,String UUID,String certifyId){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("mobile",mobile);
        params.put("validCodeInput",validCodeInput);
        params.put("UUID",UUID);
        params.put("channel","app");
        params.put("certifyId",certifyId);
        MyHttpUtil.httpPost("/app/forward/acct/sendVerifyMobileSms", params,new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String dataObj = result.getData();
                if(dataObj!=null){
                    // The flag is true only when the reply data is exactly the text "false"; any
                    // other non-null text, such as "true", gives false.
                    onSendCpSuc(dataObj.equals("false"));
                }else{
                    onSendCpFail(getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String errMsg) {
                // Network and server errors go straight to onSendCpFail with the library's
                // message.
                onSendCpFail(errMsg);
            }
        });
    }

    public abstract void onSendCpSuc(boolean isSendReal);

    public abstract void onSendCpFail(String errMsg);
}
