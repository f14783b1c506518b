/*
 * Leaves the success and error handlers to subclasses and only fills Result from the body's code,
 * message and data fields.
 */
package com.dorleren.baseandroiddevlibrary.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 把服务端返回的 JSON 解析为 Result
 */
public abstract class OkHttpCallback extends Callback<Result> {
    @Override
    public Result parseNetworkResponse(Response response, int id) throws Exception {
        JSONObject jsonObject = JSON.parseObject(response.body().string());
        Result result = new Result();
        result.setCode(jsonObject.getIntValue("code"));
        result.setMessage(jsonObject.getString("message"));
        // getString keeps a nested object or array in data as JSON text for the caller to parse.
        result.setData(jsonObject.getString("data"));
        return result;
    }
}
