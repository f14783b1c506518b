/*
 * Fetches the logged-in person's profile and hands it to a subclass through two abstract
 * callbacks. getUserInfo checks connectivity first; when offline it only shows a toast and calls
 * neither callback. Otherwise it posts the access token stored in Hawk under XJYBACCESSTOKEN
 * together with the device id, and parses the response data into UserInfo.
 */
package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.R;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.DeviceUtils;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

public abstract class GetUserInfoReq{
    public void getUserInfo(){
        boolean isConnect = NetWorkUtil.isNetworkConnected(BaseAppliciation.getAppliciationContext());
        if (!isConnect) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", Hawk.get("XJYBACCESSTOKEN"));
        jsonObject.put("devToken", DeviceUtils.getDeviceId(BaseAppliciation.getAppliciationContext()));
        MyHttpUtil.httpPost("/app/acct/forward/userPerson/queryPsnInfo", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String responseStr = result.getData();
                // A null data field and an exception from GsonToBean both report the same
                // JSON-exception string. A parse that returns null calls neither callback, so the
                // caller gets no answer in that case.
                if (responseStr != null) {
                    try {
                        UserInfo userInfo = GsonUtil.GsonToBean(responseStr, UserInfo.class);
                        if (userInfo != null) {
                            onGetUserInfoSuc(userInfo);
                        }
                    } catch (Exception e) {
                        onGetUserInfoFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onGetUserInfoFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }


            @Override
            public void onError(Result response, String message) {
                // Transport or server failures pass the HTTP layer's message through unchanged.
                onGetUserInfoFail(message);
            }
        });
    }

    public abstract void onGetUserInfoSuc(UserInfo userInfo);

    public abstract void onGetUserInfoFail(String msg);
}
