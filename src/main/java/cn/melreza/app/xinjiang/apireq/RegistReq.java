/*
 * Registers and logs in a user in one request, then returns the LoginBean parsed from the reply.
 * regist maps its arguments onto JSON keys, fixes channel to "app", lets OtherParmsUtil extend the
 * body, and posts it. Parse errors and null data reach onRegistFail as the localized text with no
 * prefix. When offline, only a toast is shown.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class RegistReq {
    /**
     * Arguments map to keys as follows: certPassWd to pwd, certPhone to tel, certId to certNo,
     * certName to psnName and certCode to msnCode. The parameter order does not follow the order
     * of the keys.
     */
    public void regist(String certPassWd, String certPhone, String certType, String certId, String certName, String certCode) {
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
        paramJson.put("msnCode", certCode);
        paramJson.put("channel", "app");
        // OtherParmsUtil gets the completed paramJson, so it must stay after the puts to see them.
        new OtherParmsUtil().setOtherParam(paramJson);
        MyHttpUtil.httpPost("/app/forward/acct/appregandloginN", paramJson, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    try {
                        LoginBean loginBean = GsonUtil.GsonToBean(data, LoginBean.class);
                        // If parsing yields null, no callback runs at all.
                        if (loginBean != null) {
                            // Because this call is inside the try, an exception thrown by a
                            // subclass's onRegistSuc is turned into onRegistFail with the
                            // JSON-error text.
                            onRegistSuc(loginBean);
                        }
                    } catch (Exception e) {
                        onRegistFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onRegistFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String error) {
                // HTTP-layer error text goes straight to the caller.
                onRegistFail(error);
            }
        });
    }

    public abstract void onRegistSuc(LoginBean loginBean);

    public abstract void onRegistFail(String errorMsg);

}
