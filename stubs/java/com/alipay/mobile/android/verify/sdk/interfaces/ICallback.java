package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

/** Stand-in for the outside identity-verification SDK's answer; resultStatus holds the code. */
public interface ICallback {

    void onResponse(Map<String, String> resultMap);
}
