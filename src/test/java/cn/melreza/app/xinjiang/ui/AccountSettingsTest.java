/*
 * Each test logs in as ZS through the app's own LoginReq and GetUserInfoReq, opens a settings
 * screen and acts on it. It then waits until the server's account record, and where checked the
 * Hawk or UserController state, shows the change. Media stands in for the system media store, so a
 * camera capture has a file to write to. Where a screen starts another, the test reads the started
 * intent from the Robolectric shadow and builds the next activity from it.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.luck.picture.lib.utils.DoubleUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;

/**
 * Account screens against the server replacement: avatar, nickname, real-person check, password
 * and phone change.
 */
public class AccountSettingsTest extends ServerTest {
    static final String ZS = "13800000001", PWD = "Abc@123456";

    /** Logs in through the app's own requests, as the login screen does. */
    static void login(String mobile) {
        // The same hash is stored in Hawk and sent to the server. The password test later expects
        // the new hash under this key.
        String hash = SecurityUtil.sha256Encode(PWD);
        Hawk.put("XJYBPERSONALINFO", hash);
        // A one-element array, so the anonymous callbacks can hand the user back to the waiting
        // code.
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
                        // Set after setLoginSuc, so waitUntil returns only once the login is
                        // recorded.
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
        // Both requests answer on the main looper, which waitUntil keeps running.
        waitUntil(() -> user[0] != null);
        // the requests the login event starts (screens of earlier tests among them) answer before the test goes on
        settle();
    }

    /**
     * Unlike AccountScreens.type, this uses the activity's findViewById and does not reach inside
     * PwdEdittext.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String started(Activity a) {
        // peek does not consume the intent, so repeated calls inside waitUntil see the same one.
        // Gives null when nothing was started.
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Clicks the popup button with this text (XPopup's confirm dialog). */
    static void clickText(Activity a, String text) {
        // findViewsWithText matches any text that contains the query, ignoring case. The filter
        // keeps exact matches only, and get(0) throws when none is left.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        found.get(0).performClick();
    }

    /** The media store a camera app writes its photo to: one JPEG file per inserted row. */
    public static class Media extends ContentProvider {
        static File file(Uri uri) {
            // Names the file after the uri's last segment. insert always appends id 1, so every
            // inserted row maps to cache/1.jpg.
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment() + ".jpg");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Any insert answers with id 1, whatever the values.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A mode containing w opens as rwt, truncating any earlier photo. Any other mode opens
            // read-only and throws FileNotFoundException if the file is not there yet.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode.contains("w") ? "rwt" : "r"));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any uri and any projection with one row whose DATA column holds the file
            // path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{file(uri).getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndSet() throws Exception {
        login(ZS);
        // Registered under MediaStore.AUTHORITY, so media uris resolve to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Gives the package manager an activity for ACTION_IMAGE_CAPTURE, so a camera app appears
        // to be installed.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        AccountInfoActivity a = Robolectric.setupActivity(AccountInfoActivity.class);
        // the picker ignores a start within 600 ms of the last one (on the clock of an earlier test too)
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // Moves the main looper clock on by one second, so the next click falls outside the
        // picker's 600 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.rl_head).performClick();
        // The picker's popup sits in the activity window, so tv_camera is looked up through the
        // decor view.
        a.getWindow().getDecorView().findViewById(R.id.tv_camera).performClick();
        // The capture is started asynchronously, so the test waits for it before taking it off the
        // shadow.
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The test plays the camera: it writes a 300 x 200 JPEG to the file behind EXTRA_OUTPUT
        // (for a uri ending in 1, cache/1.jpg).
        try (FileOutputStream os = new FileOutputStream(Media.file(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Delivers RESULT_OK for the same intent, so onActivityResult gets the capture's request
        // code.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // Both conditions must hold: the upload reached the server, and the local user in Hawk
        // carries the same icon.
        waitUntil(() -> !server.account(ZS).getString("icon").isEmpty()
                && server.account(ZS).getString("icon").equals(Hawk.<UserInfo>get("XJYBUSER_INFO").getIcon()));
        assertTrue(server.account(ZS).getString("icon").endsWith(".jpg"));
    }

    @Test
    public void nicknameIsSavedAndShownAfterRefresh() throws Exception {
        login(ZS);
        SetNickNameActivity a = Robolectric.setupActivity(SetNickNameActivity.class);
        type(a, R.id.et_nickname, "医保小张");
        a.findViewById(R.id.tv_menu).performClick();
        // The start of MainActivity marks the save as done.
        waitUntil(() -> MainActivity.class.getName().equals(started(a)));
        assertEquals("医保小张", server.account(ZS).getString("userNknm"));
        assertEquals("医保小张", UserController.getUserInfo().getUserNknm());
    }

    @Test
    public void refusedNicknameLeavesTheScreenUsable() {
        login(ZS);
        SetNickNameActivity a = Robolectric.setupActivity(SetNickNameActivity.class);
        // A nickname of spaces only.
        type(a, R.id.et_nickname, "  ");
        a.findViewById(R.id.tv_menu).performClick();
        waitUntil(() -> "昵称不能为空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the refusal, no loading text may remain on the screen.
        assertFalse(StartTest.texts(a).contains(a.getString(R.string.string_loading)));
        // The server keeps the account's earlier nickname.
        assertEquals("三哥", server.account(ZS).getString("userNknm"));
    }

    @Test
    public void realPersonCheckMarksTheAccountCertified() throws Exception {
        login(ZS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
        AccountInfoActivity info = Robolectric.setupActivity(AccountInfoActivity.class);
        TextView cer = info.findViewById(R.id.tv_cer);
        assertEquals("未认证", cer.getText().toString());
        info.findViewById(R.id.rl_realman).performClick();
        Intent motionIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        // The real-person check is started for a result, with this sceneFlag.
        assertEquals("9", motionIntent.getStringExtra("sceneFlag"));

        // Built from the started intent, so its extras reach MotionFaceActivity.
        MotionFaceActivity motion = Robolectric.buildActivity(MotionFaceActivity.class, motionIntent).setup().get();
        motion.findViewById(R.id.btn_motionface).performClick();
        waitUntil(motion::isFinishing);
        // The motion screen finishes with RESULT_CODE_MOTION.
        assertEquals(MotionFaceActivity.RESULT_CODE_MOTION, shadowOf(motion).getResultCode());

        // The result goes back to the account screen with the same intent and no data.
        shadowOf(info).receiveResult(motionIntent, shadowOf(motion).getResultCode(), null);
        waitUntil(() -> "已认证".contentEquals(cer.getText()));
        // The account screen shows 已认证 only after the server has recorded crtfState 1.
        assertEquals("1", server.account(ZS).getString("crtfState"));
    }

    @Test
    public void passwordChangeNeedsFaceCheckAndLogsOut() {
        login(ZS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ChangePwdActivity a = Robolectric.setupActivity(ChangePwdActivity.class);
        type(a, R.id.et_oldpwd, PWD);
        type(a, R.id.et_pwd, "Xyz@654321");
        ((cn.melreza.app.xinjiang.views.PwdEdittext) a.findViewById(R.id.pwd_input)).getmEtPwd().setText("Xyz@654321");
        a.findViewById(R.id.btn_scan).performClick();
        waitUntil(() -> MainActivity.class.getName().equals(started(a)));
        String hash = SecurityUtil.sha256Encode("Xyz@654321");
        // The server's hash is compared ignoring case; the one in Hawk must match exactly.
        assertTrue(hash.equalsIgnoreCase(server.account(ZS).getString("pwd")));
        assertEquals(hash, Hawk.get("XJYBPERSONALINFO"));
        // A password change ends the session.
        assertFalse(UserController.isLogin());
    }

    @Test
    public void wrongOldPasswordKeepsTheSession() {
        login(ZS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ChangePwdActivity a = Robolectric.setupActivity(ChangePwdActivity.class);
        type(a, R.id.et_oldpwd, "Wrong@000000");
        type(a, R.id.et_pwd, "Xyz@654321");
        ((cn.melreza.app.xinjiang.views.PwdEdittext) a.findViewById(R.id.pwd_input)).getmEtPwd().setText("Xyz@654321");
        a.findViewById(R.id.btn_scan).performClick();
        waitUntil(() -> "原密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(UserController.isLogin());
        // A wrong old password starts no other screen.
        assertEquals(null, started(a));
    }

    @Test
    public void phoneChangeGoesThroughPasswordCheckAndSmsCode() {
        login(ZS);
        AccountInfoActivity info = Robolectric.setupActivity(AccountInfoActivity.class);
        // The phone is shown masked: the first three and last four digits stay, 13800000001
        // becomes 138****0001.
        assertEquals("138****0001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        info.findViewById(R.id.rl_phone).performClick();
        // Built from the intent the account screen started; getNextStartedActivity consumes it.
        CerPwdActivity cer = Robolectric.buildActivity(CerPwdActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // Six digits in pswView are enough for CerPwdActivity to start the next screen, which the
        // following line reads.
        type(cer, R.id.pswView, "123456");
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class, shadowOf(cer).getNextStartedActivity()).setup().get();
        type(a, R.id.et_account, "13900000009");
        a.findViewById(R.id.tv_getcap).performClick();
        // The server keeps the last code sent to each number, and the test types that code back.
        waitUntil(() -> server.lastSmsCode("13900000009") != null);
        type(a, R.id.et_cap, server.lastSmsCode("13900000009"));
        a.findViewById(R.id.btn_change).performClick();
        waitUntil(() -> LoginActivity.class.getName().equals(started(a)));
        assertEquals("13900000009", server.account("13900000009").getString("mobile"));
        assertEquals("13900000009", Hawk.get("XJYBUSER_ACCT"));
        // The new number is on the server and stored locally, and the session has ended, so the
        // app is back at the login screen.
        assertFalse(UserController.isLogin());
    }
}
