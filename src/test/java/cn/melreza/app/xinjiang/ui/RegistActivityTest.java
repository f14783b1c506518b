/*
 * Walks the registration and password-reset screens against the test server. One path registers a
 * new phone and then certifies the real name in a popup. Another starts from a phone already in
 * use, passes the face check and RegistOccupyActivity, and moves that phone to the new identity. A
 * third resets a forgotten password, and the last shows the local checks that stop registration.
 * SMS codes are read back from the server by phone, and image codes through the screen's
 * mCurImgCodeBean field.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorleren.baseandroiddevlibrary.user.ImgCodBean;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.melreza.app.xinjiang.R;

/** Registering, registering an identity whose phone is taken, and the forgotten password. */
public class RegistActivityTest extends AccountScreens {
    /**
     * A phone, name and ID number not yet known to the server; localChecksStopRegistration relies
     * on NEW_PHONE having no account.
     */
    static final String NEW_PHONE = "13900000009", NEW_NAME = "王五", NEW_CERT = "650102199505050012";

    @Test
    public void registerThenRealNameThenMain() {
        MainActivity main = open(MainActivity.class);
        RegistActivity a = open(RegistActivity.class);
        type(a, R.id.et_account, NEW_PHONE);
        click(a, R.id.tv_getcap);
        // The code button becomes disabled after the request, and the test waits for that before
        // reading the server's SMS code for NEW_PHONE.
        waitUntil(() -> !view(a, R.id.tv_getcap).isEnabled());
        type(a, R.id.et_cap, server.lastSmsCode(NEW_PHONE));
        type(a, R.id.pwd_input, PWD);
        type(a, R.id.surepwd_input, PWD);
        type(a, R.id.et_realname, NEW_NAME);
        pickIdCardType(a);
        type(a, R.id.et_idcard, NEW_CERT);
        agree(a);
        click(a, R.id.btn_regist);

        realName(a, NEW_NAME, NEW_CERT);
        started(a, MainActivity.class);
        settle();
        // an ended session would send Main to the login screen; the login runs once, with the refreshed user
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            assertNotEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
            assertNotEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        }
        // Tab 4 shows the phone masked to its first three and last four digits: 13900000009
        // becomes 139****0009.
        StartTest.clickTab(main, 4);
        assertEquals("139****0009", ((TextView) view(main, R.id.tv_phone)).getText().toString());
        assertEquals("1", server.account(NEW_PHONE).getString("crtfState"));
        assertEquals(NEW_PHONE, Hawk.get("XJYBUSER_ACCT"));
    }

    @Test
    public void takenPhoneRegistersTheFaceCheckedIdentity() {
        RegistActivity r = open(RegistActivity.class);
        type(r, R.id.et_account, PHONE);
        click(r, R.id.tv_getcap);
        // After the code request for a taken phone the screen shows tv_register, which leads to
        // FaceRecognitionActivity.
        waitUntil(() -> shown(r, R.id.tv_register));
        click(r, R.id.tv_register);
        Intent toFace = started(r, FaceRecognitionActivity.class);

        // Each screen is opened from the Intent the previous one started, so its extras, such as
        // the "mobile" extra the next test sets by hand, carry over.
        FaceRecognitionActivity f = open(FaceRecognitionActivity.class, toFace);
        type(f, R.id.edt_real_name, NEW_NAME);
        type(f, R.id.edt_idcard, NEW_CERT);
        click(f, R.id.btn_recognition);
        Intent toOccupy = started(f, RegistOccupyActivity.class);

        RegistOccupyActivity o = open(RegistOccupyActivity.class, toOccupy);
        type(o, R.id.et_imgcode, imgCode(o));
        click(o, R.id.tv_getcap);
        // rl_pwd is shown only after the code request, so the password fields are filled after
        // this wait.
        waitUntil(() -> shown(o, R.id.rl_pwd));
        type(o, R.id.et_cap, server.lastSmsCode(PHONE));
        type(o, R.id.pwd_input, PWD);
        type(o, R.id.surepwd_input, PWD);
        agree(o);
        click(o, R.id.btn_regist);
        started(o, MainActivity.class);
        // PHONE's account now carries the new ID number, and the first seeded user's mobile has
        // been emptied.
        assertEquals(NEW_CERT, server.account(PHONE).getString("certNo"));
        assertEquals("", server.data().getJSONArray("users").getJSONObject(0).getString("mobile"));
    }

    @Test
    public void takenPhoneWithAnUnverifiedIdentityLogsInOnceAfterTheRealName() {
        // Starts directly at the face check with PHONE as the "mobile" extra; NAME2/CERT2 is the
        // uncertified identity, so a real-name popup follows the registration.
        FaceRecognitionActivity f = open(FaceRecognitionActivity.class, new Intent().putExtra("mobile", PHONE));
        type(f, R.id.edt_real_name, NAME2);
        type(f, R.id.edt_idcard, CERT2);
        click(f, R.id.btn_recognition);
        RegistOccupyActivity o = open(RegistOccupyActivity.class, started(f, RegistOccupyActivity.class));
        type(o, R.id.et_imgcode, imgCode(o));
        click(o, R.id.tv_getcap);
        // Waits for the server to hold a code for PHONE; no password is entered on this path
        // before submitting.
        waitUntil(() -> server.lastSmsCode(PHONE) != null);
        type(o, R.id.et_cap, server.lastSmsCode(PHONE));
        agree(o);
        click(o, R.id.btn_regist);
        realName(o, NAME2, CERT2);
        started(o, MainActivity.class);
        settle();
        // Any MainActivity start left in the queue beyond the one started consumed above would
        // mean a second login.
        for (Intent i = shadowOf(o).getNextStartedActivity(); i != null; i = shadowOf(o).getNextStartedActivity()) {
            assertNotEquals("logged in once", MainActivity.class.getName(), i.getComponent().getClassName());
        }
        assertEquals("1", Hawk.<UserInfo>get("XJYBUSER_INFO").getCrtfState());
    }

    @Test
    public void forgottenPasswordIsReset() {
        ForgetPwdActivity a = open(ForgetPwdActivity.class);
        type(a, R.id.et_name, NAME);
        type(a, R.id.et_idcard, CERT);
        type(a, R.id.et_account, PHONE);
        type(a, R.id.et_imgcode, imgCode(a));
        click(a, R.id.tv_getcap);
        waitUntil(() -> server.lastSmsCode(PHONE) != null);
        type(a, R.id.et_cap, server.lastSmsCode(PHONE));
        type(a, R.id.pwd_input, "New@123456");
        type(a, R.id.surepwd_input, "New@123456");
        click(a, R.id.btn_regist);
        // The first submit is refused for the missing ID type; picking it and submitting again
        // goes to LoginActivity.
        assertEquals(a.getString(R.string.string_regist_idcard_type_hint), ShadowToast.getTextOfLatestToast());
        pickIdCardType(a);
        click(a, R.id.btn_regist);
        started(a, LoginActivity.class);
        // The server keeps the new password's SHA-256 form, the same encoding the login tests
        // store.
        assertEquals(SecurityUtil.sha256Encode("New@123456"), server.account(PHONE).getString("pwd"));
        assertEquals(PHONE, Hawk.get("XJYBUSER_ACCT"));
    }

    @Test
    public void localChecksStopRegistration() {
        RegistActivity a = open(RegistActivity.class);
        // An empty form is refused first for the unticked agreement. With it ticked, mismatched
        // passwords are refused, and no account exists for NEW_PHONE afterwards.
        click(a, R.id.btn_regist);
        assertEquals(a.getString(R.string.string_regist_pagree), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        agree(a);
        type(a, R.id.et_account, NEW_PHONE);
        type(a, R.id.et_cap, "123456");
        type(a, R.id.pwd_input, PWD);
        type(a, R.id.surepwd_input, "Abc@1234567");
        click(a, R.id.btn_regist);
        assertEquals(a.getString(R.string.string_login_notsame), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(server.account(NEW_PHONE) != null);
    }

    /** Fills in and sends the real-name popup that a registration with an unverified identity shows. */
    private static void realName(Activity a, String name, String cert) {
        // tv_cert_type being shown marks the popup as open; the certificate type is then chosen by
        // its visible text in the list the tap opens.
        waitUntil(() -> shown(a, R.id.tv_cert_type));
        type(a, R.id.et_name, name);
        type(a, R.id.et_cer, cert);
        click(a, R.id.tv_cert_type);
        clickText(a.getWindow().getDecorView(), "居民身份证（户口簿）");
        click(a, R.id.btn_next);
    }

    /** The text of the image code the screen shows, as the server drew it. */
    private static String imgCode(Object screen) {
        // mCurImgCodeBean is set once the screen has its image code; it is read by reflection, and
        // its imgUid is looked up in the server's record of drawn codes.
        waitUntil(() -> ReflectionHelpers.getField(screen, "mCurImgCodeBean") != null);
        ImgCodBean bean = ReflectionHelpers.getField(screen, "mCurImgCodeBean");
        String code = server.imgCode(bean.getImgUid());
        // A null here means the server holds no code under that uid.
        assertNotNull(code);
        return code;
    }
}
