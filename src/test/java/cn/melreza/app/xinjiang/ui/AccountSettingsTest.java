package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;

/**
 * Account screens against the server replacement: nickname, real-person check, password and phone
 * change.
 */
public abstract class AccountSettingsTest extends ServerTest {
    static final String ZS = "13800000001", LS = "13800000002", PWD = "Abc@123456";

    /** Logs in through the app's own requests, as the login screen does. */
    static void login(String mobile) {
        String hash = SecurityUtil.sha256Encode(PWD);
        Hawk.put("XJYBPERSONALINFO", hash);
        UserInfo[] user = {null};
        new LoginReq() {
            @Override
            public void onLoginSuc(LoginBean bean) {
                Hawk.put("XJYBACCESSTOKEN", bean.getAccessToken());
                Hawk.put("XJYBREFRESHTOKEN", bean.getRefreshToken());
                new GetUserInfoReq() {
                    @Override
                    public void onGetUserInfoSuc(UserInfo info) {
                        UserController.setLoginSuc(info);
                        user[0] = info;
                    }

                    @Override
                    public void onGetUserInfoFail(String msg) {
                        throw new AssertionError(msg);
                    }
                }.getUserInfo();
            }

            @Override
            public void onLoginFail(String msg) {
                throw new AssertionError(msg);
            }
        }.login(hash, mobile, false);
        waitUntil(() -> user[0] != null);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String started(Activity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Clicks the popup button with this text (XPopup's confirm dialog). */
    static void clickText(Activity a, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        found.get(0).performClick();
    }

}
