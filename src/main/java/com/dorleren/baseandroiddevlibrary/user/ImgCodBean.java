/*
 * Read-only holder; the captcha pair has getters but no setters.
 */
package com.dorleren.baseandroiddevlibrary.user;

/**
 * 图形验证码：imgCode 为 Base64 图片，imgUid 为该验证码的标识
 */
public class ImgCodBean {
    private String imgCode;
    private String imgUid;

    public String getImgCode() {
        return imgCode;
    }

    public String getImgUid() {
        return imgUid;
    }
}
