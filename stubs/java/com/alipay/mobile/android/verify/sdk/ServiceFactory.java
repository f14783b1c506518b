package com.alipay.mobile.android.verify.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside identity-verification SDK (a face check run by an outside service that
 * can't be had here). Its service answers on the main thread: {@link #resultStatus} ("9000",
 * check passed, as the real service after a passed check) for a request with bizCode and
 * certifyId, "4001" (client error) for one without. Tests may set resultStatus to another code.
 */
public class ServiceFactory {

    /** the status the service answers to a complete request */
    public static String resultStatus = "9000";

    private ServiceFactory() {
    }

    public static ServiceFactory create(Context context) {
        return new ServiceFactory();
    }

    public IService build() {
        return new IService() {
            @Override
            public void startService(JSONObject request, boolean showLoading, final ICallback callback) {
                boolean complete = request != null && !isEmpty(request.getString("bizCode"))
                        && !isEmpty(request.getString("certifyId"));
                final Map<String, String> result = new HashMap<>();
                result.put("resultStatus", complete ? resultStatus : "4001");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        };
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
