/*
 * Checks a query permission by posting an empty JSON object to the endpoint held in
 * Api.GET_ZCXXCX_PERMISSION. Without a network, only a toast is shown. Unlike the other requests
 * in this package, the outcome depends on the result code rather than the data. Code 0 calls
 * onCZXXCXSuc with true, and any other code passes the server's message to onCZXXCXFail.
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

/**
 * 标题：查询权限校验
 */

public abstract class GetCZXXCXReq {
    public void getCZXXCX() {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        MyHttpUtil.httpPost(Api.GET_ZCXXCX_PERMISSION, jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                    onCZXXCXFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                if (result.getCode() == 0) {
                    onCZXXCXSuc(true);
                } else {
                    // Here the failure text is the server's own message, not the
                    // class-name-plus-JSON-error string used elsewhere.
                    onCZXXCXFail(result.getMessage());
                }
            }
        });
    }

    public abstract void onCZXXCXSuc(boolean isSuc);

    public abstract void onCZXXCXFail(String message);
}
