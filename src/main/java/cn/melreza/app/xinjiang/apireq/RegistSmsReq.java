/*
 * Requests a registration SMS code for a phone number and reports through three abstract
 * callbacks. A reply with non-null data counts as sent. Every HTTP error goes to onSendCpFail, and
 * one specific result code also triggers onMobileOccupy. When offline, only a toast appears.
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

public abstract class RegistSmsReq {
    public void getCode(String phone) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        // The phone number goes under the key "mobile".
        paramJson.put("mobile", phone);
        MyHttpUtil.httpPost("/app/forward/acct/appSendRegSms", paramJson, new ResultCallback() {

            @Override
            public void onSuccess(Result result) {
                Object data = result.getData();
                if (data != null) {
                    // Always true; the content of data is not read.
                    onSendCpSuc(true);
                } else {
                    onSendCpFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));

                }
            }

            @Override
            public void onError(Result result, String error) {
                // onSendCpFail runs first for every error, so for code 600004 the subclass
                // receives two calls: the failure first, then onMobileOccupy.
                onSendCpFail(error);
                if (result.getCode() == 600004) {//返回600004  手机号被占用
                    onMobileOccupy();
                }
            }
        });
    }

    public abstract void onSendCpSuc(boolean isSuc);

    public abstract void onSendCpFail(String error);

    public abstract void onMobileOccupy();
}
