/*
 * Posts a password, a phone number, a certificate type and number, and a name for validation, with
 * no SMS code, after OtherParmsUtil has extended the JSON. The reply is not inspected. Any success
 * callback from the HTTP layer counts as valid, and any error text goes to onRegVaildFail. When
 * offline, a toast is shown and no callback runs.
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

public abstract class RegistValidReq {
    /**
     * The mapping is certPassWd to pwd, certPhone to tel, certId to certNo and certName to
     * psnName; certType keeps its own name.
     */
    public void valid(String certPassWd, String certPhone, String certType, String certId, String certName) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        paramJson.put("pwd", certPassWd);
        paramJson.put("tel", certPhone);
        paramJson.put("certNo", certId);
        paramJson.put("psnName", certName);
        paramJson.put("certType", certType);
        new OtherParmsUtil().setOtherParam(paramJson);
        MyHttpUtil.httpPost("/app/forward/acct/vaildReg", paramJson, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                // The result is ignored, so whatever data or code it carries, the flag is always
                // true.
                onRegistVaidSuc(true);
            }

            @Override
            public void onError(Result result, String error) {
                // The error message is forwarded unchanged.
                onRegVaildFail(error);
            }
        });
    }

    public abstract void onRegistVaidSuc(boolean isSuc);

    public abstract void onRegVaildFail(String msg);
}
