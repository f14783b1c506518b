package com.dorleren.baseandroiddevlibrary.user;

import com.orhanobut.hawk.Hawk;

public abstract class RefreshUserInfoUtil {
    /**
     * Logs in again with the stored mobile, passing the value under XJYBPERSONALINFO as the
     * password. It then stores both new tokens and fetches user info. With no stored user info,
     * the UserException's message goes to onRefershUserInfoFail.
     */
    public void refreshUserInfo(boolean isFngp){
        try {
            String mobile = UserController.getUserInfo().getMobile();
            String personalInfo = Hawk.get("XJYBPERSONALINFO","");
            new LoginReq(){

                @Override
                public void onLoginSuc(LoginBean loginBean) {
                    Hawk.put("XJYBACCESSTOKEN",loginBean.getAccessToken());
                    Hawk.put("XJYBREFRESHTOKEN",loginBean.getRefreshToken());
                    getUserInfo();
                }

                @Override
                public void onLoginFail(String msg) {
                    onRefershUserInfoFail(msg);
                }
            }.login(personalInfo,mobile,isFngp);
        } catch (UserException e) {
            e.printStackTrace();
            onRefershUserInfoFail(e.getMessage());
        }
    }


    /**
     * 刷新登录状态
     */
    public void refreshUserInfo(){
        // Refreshes tokens with the stored refresh token, then fetches user info on success; a
        // failed refresh is reported through onRefershUserInfoFail.
        new RefreshTokenReq(){

            @Override
            public void onRefreshSuc() {
                getUserInfo();
            }

            @Override
            public void onRefreshFail(String msg) {
                onRefershUserInfoFail(msg);
            }
        }.refreshToken();
    }
    /**
     * Reports only through onRefershUserInfoSuc and onRefershUserInfoFail.
     */
    private void getUserInfo() {
        GetUserInfoReq getUserInfoReq = new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
                if(userInfo!=null){
                    onRefershUserInfoSuc(userInfo);
                }
            }

            @Override
            public void onGetUserInfoFail(String msg) {
                onRefershUserInfoFail(msg);
            }
        };
        getUserInfoReq.getUserInfo();
    }
    public abstract void onRefershUserInfoSuc(UserInfo userInfo);
    public abstract void onRefershUserInfoFail(String msg);
}
