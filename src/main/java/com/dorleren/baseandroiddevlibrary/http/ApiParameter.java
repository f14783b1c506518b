/*
 * Serialises a fastjson object to its JSON text for use as a request body.
 */
package com.dorleren.baseandroiddevlibrary.http;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求参数
 */
public class ApiParameter {
    /**
     * 接口参数转为请求体（JSON 文本）
     */
    public static String getParam(JSONObject jsonObjectNoParam) {
        return jsonObjectNoParam.toJSONString();
    }
}
