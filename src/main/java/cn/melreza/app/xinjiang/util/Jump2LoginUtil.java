/*
 * Picks the login entry screen from a flag stored in Hawk per user mobile and starts it by class
 * name.
 */
package cn.melreza.app.xinjiang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.orhanobut.hawk.Hawk;

/**
 * 去登录：保存的用户信息的手机号开启了指纹解锁时打开指纹解锁页（同指纹设置页的开关），
 * 否则（或没有保存的用户信息时）打开登录页
 */
public class Jump2LoginUtil {

    public void jump2Login(Context context) {
        boolean fingerUnlock = false;
        try {
            // Key is the fixed prefix plus the stored user's mobile; the result is false when that
            // key was never saved.
            fingerUnlock = Hawk.get("XJYBSWICHFINGERUNLOCK" + UserController.getUserInfo().getMobile(), false);
        } catch (UserException noUserInfo) {
        }
        Intent intent = new Intent();
        // Targets are named as strings, so renaming or moving either activity is not caught at
        // compile time.
        intent.setClassName(context, fingerUnlock ? "cn.melreza.app.xinjiang.ui.FingerUnlockActivity"
                : "cn.melreza.app.xinjiang.ui.LoginActivity");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
