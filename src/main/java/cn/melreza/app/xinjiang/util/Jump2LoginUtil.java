package cn.melreza.app.xinjiang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;

/**
 * 去登录：保存的账号开启了指纹解锁时打开指纹解锁页，否则打开登录页
 */
public class Jump2LoginUtil {

    public void jump2Login(Context context) {
        String account = Hawk.get("XJYBUSER_ACCT", "");
        boolean fingerUnlock = Hawk.get("XJYBSWICHFINGERUNLOCK" + account, false);
        Intent intent = new Intent();
        intent.setClassName(context, fingerUnlock ? "cn.melreza.app.xinjiang.ui.FingerUnlockActivity"
                : "cn.melreza.app.xinjiang.ui.LoginActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
