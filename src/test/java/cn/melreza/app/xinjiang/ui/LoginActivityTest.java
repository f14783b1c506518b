/*
 * Exercises the password login screen against the test server. It covers the local checks that
 * refuse empty or malformed input, the server's refusal, a weak stored password routed to
 * ForgetPwdActivity and the device trust choice after the face check. It also covers a first login
 * that needs real-name certification, and the links to the other account screens. Outcomes are
 * read from toasts, the next started activity, the server's account record and the values the app
 * keeps in Hawk.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.web.WebViewActivity;

public class LoginActivityTest extends AccountScreens {

    @Test
    public void refusalsBeforeAndFromTheServer() {
        LoginActivity a = open(LoginActivity.class);
        // Three local refusals in order: an empty account, then an empty password, then a
        // seven-digit account. Each toast is checked before the next field is filled.
        click(a, R.id.btn_login);
        assertEquals(a.getString(R.string.string_login_emptyaccount), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_account, PHONE);
        click(a, R.id.btn_login);
        assertEquals(a.getString(R.string.string_login_emptypwd), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_account, "1380000");
        type(a, R.id.pwd_input, PWD);
        click(a, R.id.btn_login);
        assertEquals(a.getString(R.string.string_login_erroraccount), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_account, PHONE);
        type(a, R.id.pwd_input, "Abc@654321");
        click(a, R.id.btn_login);
        // A wrong password reaches the server, so the test waits for the server's message toast,
        // and no token may be stored after it.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Hawk.get("XJYBACCESSTOKEN"));
    }

    @Test
    public void weakPasswordLeadsToForgetPwd() {
        // Stores the SHA-256 form of a letters-and-digits password for the first seeded user, in
        // the same encoding the server record keeps, so the login below matches it.
        server.data().getJSONArray("users").getJSONObject(0).put("pwd", SecurityUtil.sha256Encode("abcd1234"));
        LoginActivity a = login(PHONE, "abcd1234");
        // android.R.id.button1 is the dialog's positive button; no token is stored while the
        // dialog is up.
        waitUntil(() -> shown(a, android.R.id.button1));
        assertNull(Hawk.get("XJYBACCESSTOKEN"));
        click(a, android.R.id.button1);
        started(a, ForgetPwdActivity.class);
    }

    @Test
    public void trustingTheDeviceAfterTheFaceCheckLogsIn() {
        LoginActivity a = login(PHONE, PWD);
        // Waits for the trust dialog after the face check; btn_pos is the choice that trusts this
        // device.
        waitUntil(() -> shown(a, R.id.btn_pos));
        click(a, R.id.btn_pos);
        started(a, MainActivity.class);
        // The server records a trusted device as "0"; the untrusted test below expects "1" for the
        // same device id.
        assertEquals("0", server.account(PHONE).getJSONObject("devices").getString(deviceId()));
        assertTrue(UserController.isLogin());
        // After the login, XJYBPERSONALINFO holds the password's SHA-256 form, and the sticky
        // "login_suc_event" string stays available to subscribers that register later.
        assertEquals(SecurityUtil.sha256Encode(PWD), Hawk.get("XJYBPERSONALINFO"));
        assertEquals("login_suc_event", EventBus.getDefault().getStickyEvent(String.class));
        assertTrue(a.isFinishing());
        // the device log keeps neither the password nor the tokens
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every captured log line is scanned for both the password hash and the current access
            // token.
            assertFalse(item.msg, item.msg.contains(SecurityUtil.sha256Encode(PWD)) || item.msg.contains(Hawk.<String>get("XJYBACCESSTOKEN")));
        }
    }

    @Test
    public void untrustedDeviceNeedsTheFaceCheckEachTime() {
        LoginActivity a = login(PHONE, PWD);
        waitUntil(() -> shown(a, R.id.btn_neg));
        click(a, R.id.btn_neg);
        started(a, MainActivity.class);
        assertEquals("1", server.account(PHONE).getJSONObject("devices").getString(deviceId()));

        settle();
        UserController.setLogoutSuc();
        // Second login from the same untrusted device: the face check comes back, and declining
        // trust again leaves the token empty, the user logged out and the login screen open.
        LoginActivity again = login(PHONE, PWD);
        waitUntil(() -> shown(again, R.id.btn_neg));
        click(again, R.id.btn_neg);
        assertEquals("", Hawk.get("XJYBACCESSTOKEN"));
        assertFalse(UserController.isLogin());
        assertFalse(again.isFinishing());
    }

    @Test
    public void realNameFirstThenLoginAgainThenHomeAsksForTheCity() {
        MainActivity main = open(MainActivity.class);
        // Trusting PHONE2's device beforehand skips the trust dialog, so the next thing shown is
        // the real-name popup.
        server.trustDevice(PHONE2, deviceId());
        LoginActivity a = login(PHONE2, PWD);
        waitUntil(() -> shown(a, R.id.et_cer));
        type(a, R.id.et_name, NAME2);
        type(a, R.id.et_cer, CERT2);
        click(a, R.id.btn_next);
        // no insured record: Home sends the user to the cities of xjcity.json
        Intent toCity = started(main, ChooseCityActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("1", server.account(PHONE2).getString("crtfState"));
        // The city screen opened from that Intent must list 15 rows in rv_city.
        SettingsTest.list(open(ChooseCityActivity.class, toCity), R.id.rv_city, 15);
    }

    @Test
    public void linksOpenTheirScreens() {
        LoginActivity a = open(LoginActivity.class);
        // Each click is followed at once by a check of the next started screen, so all four links
        // are tested in turn on one screen.
        click(a, R.id.tv_regist);
        started(a, RegistActivity.class);
        click(a, R.id.tv_forgetpwd);
        started(a, ForgetPwdActivity.class);
        click(a, R.id.tv_question);
        started(a, WebViewActivity.class);
        click(a, R.id.ll_face);
        started(a, FaceLoginActivity.class);
    }
}
