/*
 * Posts a login request for an SMS verification code and reports whether the server returned data.
 * Subclasses implement onSendCpSuc and onSendCpFail and then call getCode with the phone number, a
 * UUID and a code entered by the user. The reply arrives asynchronously, and nothing is posted
 * when offline.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class LoginSmsReq {

    public LoginSmsReq(){}

    /**
     * 发送短信
     */
    public void getCode(String phone,String uuid,String yuncode){
        // When offline, only a toast appears and neither callback is invoked.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject object=new JSONObject();
        // The server-side key names differ from the parameter names: phone goes out as acct, uuid
        // as UUID in upper case, and yuncode as validCodeInput.
        object.put("acct",phone);
        object.put("UUID",uuid);
        object.put("validCodeInput",yuncode);
        object.put("loginType","1");//表示短信验证码登录
        MyHttpUtil.httpPost(Api.LOGIN_MSG, object,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Result response) {
                        // Any non-null data counts as sent. onSendCpSuc always receives true in
                        // this class, and the data content is ignored.
                        if(response.getData()!=null){
                            onSendCpSuc(true);

                        }else {
                            // Null data is reported as the callback's class name followed by the
                            // JSON-error text.
                            onSendCpFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                        // Errors reported by the HTTP layer pass through unchanged.
                        onSendCpFail(response);
                    }
                });

    }

    /**
     * 短信结果返回
     * @param isSend
     */
    public abstract void onSendCpSuc(boolean isSend);

    /**
     * 失败
     * @param message
     */
    public abstract void onSendCpFail(String message);

}
