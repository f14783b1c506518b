/*
 * Read-only holder of the access and refresh token strings; no setters are declared.
 */
package com.dorleren.baseandroiddevlibrary.user;

/**
 * 登录、注册、刷新 token 接口返回的令牌
 */
public class LoginBean {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
