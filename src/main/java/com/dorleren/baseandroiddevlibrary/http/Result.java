/*
 * Carries the three top-level fields of a server reply, filled by
 * OkHttpCallback.parseNetworkResponse and read by request callbacks.
 */
package com.dorleren.baseandroiddevlibrary.http;

/**
 * 接口返回的公共结构：code 为 0 表示成功，data 为 JSON 文本（字符串原样保留）
 */
public class Result {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
