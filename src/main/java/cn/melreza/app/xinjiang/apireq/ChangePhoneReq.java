/*
 * Submits an account identifier and an SMS verification code to the endpoint that updates the
 * account's phone number. It reports only whether the server returned data. When offline it shows
 * a toast and returns without any callback, and transport errors pass the library's description to
 * onChangePhoneFail.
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

/*修改用户手机号*/
public abstract class ChangePhoneReq {
    public void changePhone(String acct, String verifyCode) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("acct", acct);
        params.put("verifyCode", verifyCode);
        MyHttpUtil.httpPost("/app/acct/forward/userAccount/updateTel", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                // Success needs only non-null data. Its content is ignored, so the callback always
                // receives true, and null data becomes a failure message prefixed with the
                // anonymous callback's class name.
                if (result.getData() != null) {
                    onChangePhoneSuc(true);
                } else {
                    onChangePhoneFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String desc) {
                onChangePhoneFail(desc);
            }
        });
    }

    public abstract void onChangePhoneSuc(boolean flag);

    public abstract void onChangePhoneFail(String desc);
}
