/*
 * Asks the server to send a change-of-mobile SMS code to the given number and reports whether the
 * call returned data. When offline it shows a toast and returns with no callback. Transport errors
 * forward the library's description to onSendCpFail.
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

public abstract class ChangePhoneSmsReq {

    public void getCode(String mobile) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("mobile", mobile);
        MyHttpUtil.httpPost("/app/acct/forward/sms/sendChangeMobileSms", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                // The data content is not examined. Any non-null value counts as sent, and the
                // callback always gets true.
                if (result.getData() != null) {
                    onSendCpSuc(true);
                } else {
                    onSendCpFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String desc) {
                onSendCpFail(desc);
            }
        });
    }

    public abstract void onSendCpSuc(boolean flag);

    public abstract void onSendCpFail(String desc);
}
