/*
 * Resolved once when the class loads, so the property must be set before first use.
 */
package com.dorleren.baseandroiddevlibrary.http;

import cn.melreza.app.xinjiang.BuildConfig;

/**
 * 服务地址配置。系统属性 app.server.url 可指向本机的服务（测试用），否则用 BuildConfig.SERVER_URL
 */
public class ApiConfig {
    public static final String BASE_SERVICE_URL = System.getProperty("app.server.url", BuildConfig.SERVER_URL);
}
