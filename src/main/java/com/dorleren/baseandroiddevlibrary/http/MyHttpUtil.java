/*
 * Wraps OkHttpUtils for JSON POST and query-string GET requests to the app's service. Both paths
 * read the access token stored in Hawk under a fixed key, add it and a channel header, and pass
 * the parsed Result to the caller's ResultCallback: code 0 goes to onSuccess, most other codes to
 * onError. For the token-expired and other-device codes, POST logs the user out, shows the server
 * message and posts a sticky EventBus string; GET handles the other-device code the same way,
 * while its token-expired code refreshes user info and repeats the request.
 */
package com.dorleren.baseandroiddevlibrary.http;

import android.text.TextUtils;

import cn.melreza.app.xinjiang.BuildConfig;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class MyHttpUtil {

    /**
     * Both timeouts are in milliseconds. This replaces the global client used by OkHttpUtils, so
     * it has to run before any request is sent. Requests and answers (passwords, identity numbers,
     * tokens) are logged in debug builds only.
     */
    public static void init(long connTimeOut, long readTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (BuildConfig.DEBUG) {
            builder.addInterceptor(new LoggerInterceptor("xinjiangyb",true));
        }
        OkHttpClient okHttpClient = builder
                .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * POST请求
     *
     * @param jsonObjectNoParam 某一个接口中包含的参数(JSON格式)
     */
    public static void httpPost(final String serviceName, JSONObject jsonObjectNoParam,
                                final ResultCallback callback) {
        // The caller's JSON object goes through ApiParameter.getParam and the resulting string
        // becomes the request body.
        httpPostBody(serviceName, ApiParameter.getParam(jsonObjectNoParam), callback);
    }

    /**
     * POST请求，直接提交字符串请求体
     */
    public static void httpPostBody(final String serviceName, String body,
                                    final ResultCallback callback) {
        String accessToken = Hawk.get("XJYBACCESSTOKEN");
        PostStringBuilder postStringBuilder;
        // The accessToken header is added only when a non-empty token is stored; the channel
        // header is always sent.
        if (!TextUtils.isEmpty(accessToken)) {
            postStringBuilder = OkHttpUtils.postString().addHeader("accessToken", accessToken)
                    .addHeader("channel", "app");
        } else {
            postStringBuilder = OkHttpUtils.postString().addHeader("channel", "app");
        }

        // A service name containing any of the three listed fragments is used as the full URL; any
        // other name is appended to ApiConfig.BASE_SERVICE_URL, so "user/login" becomes
        // BASE_SERVICE_URL + "user/login".
        postStringBuilder
                .url(serviceName.contains("getUserInfoByAccessToken")
                        || serviceName.contains("queryUserFromZc")
                        || serviceName.contains("/getRxJumpRul") ?
                        serviceName : ApiConfig.BASE_SERVICE_URL + serviceName)
                .content(body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new OkHttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures reach the caller with a null Result and the
                        // exception's text.
                        callback.onError(null, e.toString());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response.getCode() == 0) {
                            callback.onSuccess(response);
                        } else if (response.getCode() == 600003) {// Token过期
                            // In this branch and the next, the caller's callback is never called;
                            // subscribers of the sticky event decide what follows, and being
                            // sticky, the event also reaches subscribers that register later.
                            UserController.setLogoutSuc();
                            ToastUtils.showLongToast(response.getMessage());
                            EventBus.getDefault().postSticky("token_time_out");
                        } else if (response.getCode() == 600016) {// 其他设备登录
                            UserController.setLogoutSuc();
                            ToastUtils.showLongToast(response.getMessage());
                            EventBus.getDefault().postSticky("other_device_login");
                        } else {
                            callback.onError(response, response.getMessage());
                        }
                    }
                });
    }

    /**
     * 刷新Token
     */
    private static void refreshToken(final String serviceName, final JSONObject jsonObjectNoParam,
                                     final ResultCallback resultCallback) {
        // Once the user info refresh succeeds, the original request is sent again through httpGet
        // with the same service name and parameter object; a failed refresh reaches its callback.
        new RefreshUserInfoUtil() {
            @Override
            public void onRefershUserInfoSuc(UserInfo userInfo) {
                httpGet(serviceName, jsonObjectNoParam, resultCallback);
            }

            @Override
            public void onRefershUserInfoFail(String msg) {
                resultCallback.onError(null, msg);
            }
        }.refreshUserInfo();
    }

    /**
     * 公共的get请求走这里
     */
    public static void httpGet(final String serviceName, JSONObject jsonobject,
                               final ResultCallback resultCallback) {
        GetBuilder getbuilder;
        String accessToken = Hawk.get("XJYBACCESSTOKEN");

        if (!TextUtils.isEmpty(accessToken)) {
            getbuilder = OkHttpUtils.get().addHeader("accessToken", accessToken)
                    .addHeader("channel", "app");
        } else {
            // Unlike the POST path, an empty accessToken header is sent when no token is stored.
            getbuilder = OkHttpUtils.get().addHeader("accessToken", "")
                    .addHeader("channel", "app");
        }
        // GET always prefixes BASE_SERVICE_URL; there are no full-URL exceptions here.
        getbuilder.url(ApiConfig.BASE_SERVICE_URL + serviceName);

        // Each key becomes a query parameter with its value's string form; an exception ends the
        // loop and is printed, and the request still goes out with the parameters added so far.
        Set<String> keys = jsonobject.keySet();
        try {
            for (String key : keys) {
                getbuilder.addParams(key, jsonobject.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getbuilder.build().execute(
                new OkHttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        resultCallback.onError(null, e.toString());
                    }

                    @Override
                    public void onResponse(Result res, int id) {
                        // The codes are checked in order; a token-expired answer sends the same
                        // service name and parameters through refreshToken, and since the retry
                        // runs httpGet again, another token-expired answer starts another refresh.
                        if (res.getCode() == 0) {
                            resultCallback.onSuccess(res);
                        } else if (res.getCode() == 600003) {// Token过期
                            // 刷新Token，并重新执行之前请求
                            refreshToken(serviceName, jsonobject, resultCallback);
                        } else if (res.getCode() == 600016) {// 其他设备登录
                            UserController.setLogoutSuc();
                            ToastUtils.showLongToast(res.getMessage());
                            EventBus.getDefault().postSticky("other_device_login");
                        } else {
                            resultCallback.onError(res, res.getMessage());
                        }
                    }
                });
    }

}
