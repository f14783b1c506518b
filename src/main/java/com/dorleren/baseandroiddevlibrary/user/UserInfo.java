/*
 * Holds the logged-in person's profile as received from the server; every field has a getter, and
 * needAuth is the only one that can be changed afterwards through a setter.
 */
package com.dorleren.baseandroiddevlibrary.user;

/**
 * 登录用户信息（queryPsnInfo 返回），登录后存于 Hawk 的 XJYBUSER_INFO
 */
public class UserInfo {
    private String name;
    private String certNo;
    private String certType;
    private String mobile;
    private String crtfState;
    private boolean needAuth;
    private boolean needFace;
    private String icon;
    private String gend;
    private String userNknm;
    private String psnId;
    private String cretAuth;
    private String authCode;

    public String getName() {
        return name;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCrtfState() {
        return crtfState;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public boolean isNeedFace() {
        return needFace;
    }

    public String getIcon() {
        return icon;
    }

    public String getGend() {
        return gend;
    }

    public String getUserNknm() {
        return userNknm;
    }

    public String getPsnId() {
        return psnId;
    }

    public String getCretAuth() {
        return cretAuth;
    }

    public String getAuthCode() {
        return authCode;
    }
}
