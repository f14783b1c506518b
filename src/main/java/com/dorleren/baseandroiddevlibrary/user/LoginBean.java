package com.dorleren.baseandroiddevlibrary.user;

import java.io.Serializable;

/**
 * 登录、注册、刷新 token 接口返回的令牌
 */
public class LoginBean implements Serializable {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
