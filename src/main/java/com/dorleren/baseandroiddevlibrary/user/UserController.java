package com.dorleren.baseandroiddevlibrary.user;

import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录信息管理控制类
 */
public class UserController{
    /**
     * The event is posted sticky, so subscribers that register later still receive
     * login_suc_event.
     */
    public static void setLoginSuc(UserInfo userInfo){
        Hawk.put("XJYBUSER_INFO",userInfo);
        Hawk.put("XJYBis_logined",true);
        EventBus.getDefault().postSticky("login_suc_event");
    }
    /**
     * Keeps the mobile under XJYBUSER_ACCT before clearing; without stored user info that step is
     * skipped. The server logout is sent with the session's access token, whose result is ignored;
     * then both tokens and the local state are cleared and the event posted.
     */
    public static void setLogoutSuc(){
        try {
            Hawk.put("XJYBUSER_ACCT",UserController.getUserInfo().getMobile());
        } catch (UserException e) {
            e.printStackTrace();
        }
        new LogoutReq(){

            @Override
            public void onLogoutSuc(boolean isSuc) {

            }

            @Override
            public void onLogoutFail(String msg) {

            }
        }.logout();
        Hawk.delete("XJYBUSER_INFO");
        Hawk.delete("XJYBis_logined");
        Hawk.delete("XJYBACCESSTOKEN");
        Hawk.delete("XJYBREFRESHTOKEN");
        Hawk.delete("ROLES_INFO");
        EventBus.getDefault().post("logout_suc_event");
    }
    /**
     * Unlike setLogoutSuc(), this keeps XJYBUSER_INFO, so getUserInfo still returns it afterwards.
     * The server logout is sent first, with the session's access token; the listener may be null
     * and runs once both tokens are cleared, without waiting for the server's answer.
     */
    public static void setLogoutSuc(OnLogoutListenner onLogoutListenner){
        try {
            Hawk.put("XJYBUSER_ACCT",UserController.getUserInfo().getMobile());
        } catch (UserException e) {
            e.printStackTrace();
        }
        new LogoutReq(){

            @Override
            public void onLogoutSuc(boolean isSuc) {

            }

            @Override
            public void onLogoutFail(String msg) {

            }
        }.logout();
        Hawk.delete("XJYBis_logined");
        Hawk.delete("ROLES_INFO");
        Hawk.delete("XJYBACCESSTOKEN");
        Hawk.delete("XJYBREFRESHTOKEN");
        EventBus.getDefault().post("logout_suc_event");
        if(onLogoutListenner!=null){
            onLogoutListenner.onLogoutSucListenner();
        }
    }
    public static boolean isLogin(){
        return Hawk.get("XJYBis_logined",false);
    }

    /**
     * Throws UserException instead of returning null.
     */
    public static UserInfo getUserInfo() throws UserException{
        UserInfo userInfo = Hawk.get("XJYBUSER_INFO");
        if(userInfo==null){
            throw  new UserException();
        }
        return userInfo;
    }
    public static void clearUserInfo(){
        Hawk.delete("XJYBUSER_INFO");
    }

    public interface OnLogoutListenner{
        void onLogoutSucListenner();
    }
}
