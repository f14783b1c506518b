/*
 * Drives MainActivity through the ways a logged-in session ends and checks where the app lands
 * afterwards. Each test starts from loggedInMain. It then ends the session in one of four ways: by
 * moving the server clock, by a second login, by the Settings logout or by a password change. The
 * expected result is LoginActivity starting, or the Me tab losing what it showed of the user. In
 * the first two tests the trigger is askUserInfo, a user-info request whose refusal the app
 * handles by itself.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.melreza.app.xinjiang.R;


/** The session's end as MainActivity handles it. */
public class SessionEndTest extends AccountScreens {

    /**
     * Marks this device as trusted for PHONE on the server before logging in. It then expects the
     * login to start MainActivity and returns an opened MainActivity, so each test begins with a
     * live session.
     */
    private MainActivity loggedInMain() {
        server.trustDevice(PHONE, deviceId());
        started(login(PHONE, PWD), MainActivity.class);
        return open(MainActivity.class);
    }

    /**
     * Both callbacks are empty because the tests never read the answer. They check only what the
     * app does when the server refuses the request.
     */
    private static void askUserInfo() {
        new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
            }

            @Override
            public void onGetUserInfoFail(String msg) {
            }
        }.getUserInfo();
    }

    @Test
    public void expiredTokenLogsOutToLogin() {
        MainActivity main = loggedInMain();
        // Moves the server clock three hours ahead (3 × 3,600,000 ms = 10,800,000 ms). After that
        // the test expects the next request to be refused and the session to end.
        server.advanceClock(3 * 3600_000L);
        askUserInfo();
        started(main, LoginActivity.class);
        assertFalse(UserController.isLogin());
        // The logout ends the session but leaves the account name stored under XJYBUSER_ACCT.
        assertEquals(PHONE, Hawk.get("XJYBUSER_ACCT"));
    }

    @Test
    public void loginElsewhereLogsOutToLogin() {
        MainActivity main = loggedInMain();
        // Filled by the login callback, which may run on another thread. waitUntil polls it so the
        // second login has answered before the first session asks for user info.
        List<LoginBean> elsewhere = new ArrayList<>();
        new LoginReq() {
            @Override
            public void onLoginSuc(LoginBean loginBean) {
                elsewhere.add(loginBean);
            }

            @Override
            public void onLoginFail(String msg) {
            }
        }.login(SecurityUtil.sha256Encode(PWD), PHONE, false);
        waitUntil(() -> !elsewhere.isEmpty());
        askUserInfo();
        started(main, LoginActivity.class);
        assertFalse(UserController.isLogin());
    }

    @Test
    public void logoutClearsWhatTheMeTabShowedOfTheUser() {
        // Sets crtfState to "1" for every account in the server data before the login, so the Me
        // tab has certification labels and counters to show and then clear.
        for (Object u : server.data().getJSONArray("users")) {
            ((JSONObject) u).put("crtfState", "1");
        }
        MainActivity main = loggedInMain();
        waitUntil(() -> view(main, R.id.tv_num_all).getVisibility() == View.VISIBLE && view(main, R.id.tv_jcry).getVisibility() == View.VISIBLE);
        assertEquals("已认证", ((TextView) view(main, R.id.tv_jsrz_statue)).getText().toString());
        assertEquals("已实人", ((TextView) view(main, R.id.tv_cer)).getText().toString());
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.btn_exit);
        clickText(settings.getWindow().getDecorView(), "确定");
        // After the Settings logout, every counter and badge must be GONE, not merely emptied.
        for (int id : new int[] {R.id.tv_num_all, R.id.tv_num_dsh, R.id.tv_num_ybj, R.id.tv_num_bth, R.id.tv_jcry, R.id.iv_jsrz_statue}) {
            assertEquals(View.GONE, view(main, id).getVisibility());
        }
        assertEquals("未认证", ((TextView) view(main, R.id.tv_jsrz_statue)).getText().toString());
        // Only the colour of tv_cer is checked here; the logout turns it back to white.
        assertEquals(Color.WHITE, ((TextView) view(main, R.id.tv_cer)).getCurrentTextColor());
    }

    /** A password change logs out (the user info goes): with fingerprint unlock on, the Me tab asks for the password. */
    @Test
    public void afterAPasswordChangeTheMeTabOpensLoginEvenWithFingerprintUnlockOn() {
        MainActivity main = loggedInMain();
        // Set before the password change. The stored switch alone must not let the Me tab skip the
        // login screen once the change has ended the session.
        Hawk.put("XJYBSWICHFINGERUNLOCK" + PHONE, true);
        ChangePwdActivity a = open(ChangePwdActivity.class);
        type(a, R.id.et_oldpwd, PWD);
        type(a, R.id.et_pwd, "Xyz@654321");
        type(a, R.id.pwd_input, "Xyz@654321");
        // Clicking btn_scan submits the three fields. The test then expects the change screen to
        // start MainActivity.
        click(a, R.id.btn_scan);
        started(a, MainActivity.class);
        // Index 4 is the Me tab, as clickTab counts the tab strip's children.
        StartTest.clickTab(main, 4);
        started(main, LoginActivity.class);
    }
}
