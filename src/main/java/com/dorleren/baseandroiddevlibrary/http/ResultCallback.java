package com.dorleren.baseandroiddevlibrary.http;

/**
 * MyHttpUtil 的请求回调，运行在主线程
 */
public interface ResultCallback {
    void onSuccess(Result result);

    /**
     * @param response 服务端返回的结果，网络请求失败时为 null
     */
    void onError(Result response, String message);
}
