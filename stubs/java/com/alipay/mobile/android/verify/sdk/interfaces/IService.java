package com.alipay.mobile.android.verify.sdk.interfaces;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for the outside identity-verification SDK's service (see ServiceFactory). */
public interface IService {

    void startService(JSONObject request, boolean showLoading, ICallback callback);
}
