/*
 * Registers an account from a name, a certificate, a phone number, an SMS code, a certifyId and a
 * password, and receives the resulting LoginBean. The request fixes sceneFlag to "2" and channel
 * to "app", lets OtherParmsUtil extend the JSON, and parses the reply's data into a LoginBean.
 * Failure messages are the localized text alone, with no class-name prefix. When offline, only a
 * toast appears.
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

public abstract class RegistOccupyReq {
    public void regist(String name, String certType, String certNo, String tel, String msnCode, String certifyId, String pwd) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        paramJson.put("name", name);
        paramJson.put("sceneFlag", "2");
        paramJson.put("certNo", certNo);
        // The phone number is sent under "acct" and the SMS code under "vcode". RegistReq uses the
        // keys "tel" and "msnCode" for these.
        paramJson.put("acct", tel);
        paramJson.put("vcode", msnCode);
        paramJson.put("certifyId", certifyId);
        paramJson.put("pwd", pwd);
        paramJson.put("certType", certType);
        paramJson.put("channel", "app");
        // Runs after every field is set, so its additions travel with this request.
        new OtherParmsUtil().setOtherParam(paramJson);
        MyHttpUtil.httpPost("/app/forward/acct/uniformAuthentication4newOwner", paramJson, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    try {
                        LoginBean loginBean = GsonUtil.GsonToBean(data, LoginBean.class);
                        // A null LoginBean ends the callback silently; neither onRegistSuc nor
                        // onRegistFail runs.
                        if (loginBean != null) {
                            // This call sits inside the try, so an exception thrown by a
                            // subclass's onRegistSuc is reported as onRegistFail with the generic
                            // JSON-error text rather than its own message.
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
                // Server or transport error text is passed through unchanged.
                onRegistFail(error);
            }
        });
    }

    public abstract void onRegistSuc(LoginBean loginBean);

    public abstract void onRegistFail(String errorMsg);

}
