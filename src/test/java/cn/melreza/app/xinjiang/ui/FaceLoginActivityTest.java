/*
 * Drives the face login screen in Robolectric against the test server. A known name and ID number
 * reach MainActivity logged in, and a malformed ID number gets a toast. An identity whose account
 * is not yet certified is sent through the real-name popup before Main opens. Each test opens a
 * fresh FaceLoginActivity, fills both fields, clicks the recognition button and then checks what
 * started next.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorleren.baseandroiddevlibrary.user.UserController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melreza.app.xinjiang.R;

public class FaceLoginActivityTest extends AccountScreens {

    @Test
    public void faceLoginOpensMain() {
        FaceLoginActivity a = open(FaceLoginActivity.class);
        type(a, R.id.edt_real_name, NAME);
        type(a, R.id.edt_idcard, CERT);
        click(a, R.id.btn_recognition);
        started(a, MainActivity.class);
        assertTrue(UserController.isLogin());
    }

    @Test
    public void wrongCheckDigitIsToldToTheUser() {
        FaceLoginActivity a = open(FaceLoginActivity.class);
        type(a, R.id.edt_real_name, NAME);
        // This ID number differs from CERT, and the refusal is shown only as the
        // string_regist_qsrzqdsfzh toast.
        type(a, R.id.edt_idcard, "650102199001011238");
        click(a, R.id.btn_recognition);
        assertEquals(a.getString(R.string.string_regist_qsrzqdsfzh), ShadowToast.getTextOfLatestToast());
    }

    /** RealNameAuthPop opened by FaceLoginActivity (not LoginActivity) runs its face check too. */
    @Test
    public void unverifiedFaceLoginGoesThroughRealName() {
        FaceLoginActivity a = open(FaceLoginActivity.class);
        type(a, R.id.edt_real_name, NAME2);
        type(a, R.id.edt_idcard, CERT2);
        click(a, R.id.btn_recognition);
        // The real-name popup appears after the server answers, so the test polls for its
        // certificate field before typing into it.
        waitUntil(() -> shown(a, R.id.et_cer));
        type(a, R.id.et_name, NAME2);
        type(a, R.id.et_cer, CERT2);
        click(a, R.id.btn_next);
        started(a, MainActivity.class);
        // crtfState "1" on PHONE2's server record is the certified state the popup's submission
        // must leave behind.
        assertEquals("1", server.account(PHONE2).getString("crtfState"));
    }
}
