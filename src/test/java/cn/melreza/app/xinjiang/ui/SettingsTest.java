/*
 * Exercises the settings screens against the server replacement: role choice, update check,
 * logout, account deletion, font size, fingerprint switch and unlock, city choice and the share QR
 * code. The test class registers itself on the default EventBus for the length of each test, so
 * the string events the app posts land in events and can be asserted. settle and list are waiting
 * helpers. They also run the main looper, because many screens post their updates there with
 * delays.
 */
package cn.melreza.app.xinjiang.ui;

import static cn.melreza.app.xinjiang.ui.AccountSettingsTest.ZS;
import static cn.melreza.app.xinjiang.ui.AccountSettingsTest.clickText;
import static cn.melreza.app.xinjiang.ui.AccountSettingsTest.login;
import static cn.melreza.app.xinjiang.ui.AccountSettingsTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.util.Jump2LoginUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Settings, roles, font size, fingerprint, city and share screens against the server replacement.
 */
public class SettingsTest extends ServerTest {
    /**
     * Every String posted on the default EventBus during a test, in the order posted. A fresh list
     * per test instance, filled only between register and unregister.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        // Called by EventBus for each String event, because this object is registered as a
        // subscriber.
        events.add(event);
    }

    @Before
    public void register() {
        // Registers before each test so that events posted while the screens are set up are caught
        // too.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregisters after each test, so a finished test instance receives no events from the
        // next one.
        EventBus.getDefault().unregister(this);
    }

    /** waitUntil that also lets delayed main-thread tasks run. */
    static void settle(BooleanSupplier condition) {
        // Each poll first runs the main-thread tasks due within the next 200 ms and then checks
        // the condition. Delayed posts can therefore fire even though the test thread is the one
        // waiting.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /**
     * Waits until the adapter holds exactly count items and more than one row is laid out, because
     * callers read getChildAt(1). With count 3, an adapter still at 0 items or a layout with only
     * row 0 keeps the wait going.
     */
    static RecyclerView list(android.app.Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        // The adapter must already be set when this runs, since getAdapter() is called on every
        // poll.
        settle(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() > 1);
        return rv;
    }

    @Test
    public void choosingAnUncertifiedRoleSavesIt() {
        // Logs in as ZS first, so the role list comes from that account on the server.
        login(ZS);
        RoleActivity a = Robolectric.setupActivity(RoleActivity.class);
        RecyclerView rv = list(a, R.id.rv_role, 3);
        // named as the Me tab's badges for codes 110 and 201 name them
        assertEquals(a.getString(R.string.string_me_jcry), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_role_name)).getText().toString());
        assertEquals(a.getString(R.string.string_me_yljg), ((TextView) rv.getChildAt(1).findViewById(R.id.tv_role_name)).getText().toString());
        TextView status = rv.getChildAt(1).findViewById(R.id.tv_role_status);
        assertEquals("去认证", status.getText().toString());
        // Row 1 is the uncertified role. Clicking it and confirming saves it on the server, where
        // it appears in the account's roles as R201.
        rv.getChildAt(1).performClick();
        clickText(a, "确认");
        settle(() -> "已认证".contentEquals(((TextView) rv.getChildAt(1).findViewById(R.id.tv_role_status)).getText()));
        assertTrue(server.account(ZS).getJSONArray("roles").contains("R201"));
        assertTrue(events.contains("role_save_suc"));
    }

    @Test
    public void updateCheckShowsDialogForcesItOrSaysUpToDate() throws Exception {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.rl_checkupdate).performClick();
        // The first check runs while the server's first version entry is not newer than the
        // installed app, so the app only shows the up-to-date toast.
        settle(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the first version entry to code 138, named 1.0.38, makes it newer than the
        // installed 1.0.37 that the About screen shows in the font-size test.
        JSONObject version = server.data().getJSONArray("versions").getJSONObject(0);
        version.put("verCode", "138");
        version.put("ver", "1.0.38");
        a.findViewById(R.id.rl_checkupdate).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否升级到1.0.38版本？", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        // button2 is the dialog's negative button. Its being VISIBLE means this update can be
        // declined.
        assertEquals(View.VISIBLE, dialog.findViewById(android.R.id.button2).getVisibility());
        dialog.findViewById(android.R.id.button1).performClick();
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The install intent points at the app's own fileProvider, and the file in the cache must
        // equal, byte for byte, what the server serves at verUrl.
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getPackageName() + ".fileProvider", install.getData().getAuthority());
        try (InputStream served = new URL(version.getString("verUrl")).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(a.getCacheDir(), "xinjiang.apk").toPath()));
        }

        // With updtStas set to "2", the test expects a dialog that hides the decline button and
        // cannot be cancelled.
        version.put("updtStas", "2");
        a.findViewById(R.id.rl_checkupdate).performClick();
        // Waits for a new dialog, not the one from the previous check, that is showing.
        settle(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).getVisibility());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login(ZS);
        // Read before the logout, because the logout removes it from Hawk.
        String refreshToken = Hawk.get("XJYBREFRESHTOKEN");
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.btn_exit).performClick();
        clickText(a, "确定");
        assertFalse(UserController.isLogin());
        assertTrue(a.isFinishing());
        assertTrue(events.contains("logout_suc_event"));
        // the logout reached the server with the session's token: its refresh token renews nothing
        settle();
        assertNull(Hawk.get("XJYBREFRESHTOKEN"));
        String renewal = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/app/forward/acct/refresh")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"refreshToken\":\"" + refreshToken + "\"}"))
                .build()).execute().body().string();
        // The response body is the failure message, so a failing run shows what the server
        // answered.
        assertTrue(renewal, renewal.contains("\"code\":600003"));
    }

    @Test
    public void deletingTheAccountRemovesItAndGoesHome() {
        login(ZS);
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        // rl_zx opens the account deletion confirmation. After the confirm, the wait ends only
        // when the server has dropped ZS and MainActivity has been started.
        a.findViewById(R.id.rl_zx).performClick();
        clickText(a, "确定");
        settle(() -> server.account(ZS) == null && MainActivity.class.getName().equals(started(a)));
        assertFalse(UserController.isLogin());
    }

    @Test
    public void chosenFontSizeScalesScreensAfterRestart() {
        AboutActivity before = Robolectric.setupActivity(AboutActivity.class);
        // Text size on the About screen before any font change, used as the baseline for the later
        // comparison.
        float normal = ((TextView) before.findViewById(R.id.tv_version)).getTextSize();
        assertEquals("1.0.37", ((TextView) before.findViewById(R.id.tv_version)).getText().toString());

        FontSizeActivity a = Robolectric.setupActivity(FontSizeActivity.class);
        // sb_steps_1 is a view group whose first child is the SeekBar. Moving it to its maximum
        // picks the largest step, which the test expects to be stored as FONT_SIZE_BIG.
        SeekBar bar = (SeekBar) ((android.view.ViewGroup) a.findViewById(R.id.sb_steps_1)).getChildAt(0);
        bar.setProgress(bar.getMax());
        a.findViewById(R.id.btn_sure).performClick();
        assertEquals(AppConstant.FONT_SIZE_BIG, (int) Hawk.get("XJYBFONT_SIZE"));
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(events.contains("restart"));

        AboutActivity after = Robolectric.setupActivity(AboutActivity.class);
        // A screen created after the change runs with a font scale of 1.3, so the same text view
        // measures larger than the baseline.
        assertEquals(1.3f, after.getResources().getConfiguration().fontScale, 0.001f);
        assertTrue(((TextView) after.findViewById(R.id.tv_version)).getTextSize() > normal);
    }

    /**
     * The Robolectric shadow behind the app's FingerprintManager service, used to fake hardware,
     * enrolled fingers and matches.
     */
    private static ShadowFingerprintManager fingers() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /**
     * Sensor present with one enrolled fingerprint, the minimum for the app to offer fingerprint
     * use.
     */
    private static void enrolFingerprint() {
        fingers().setIsHardwareDetected(true);
        fingers().setDefaultFingerprints(1);
    }

    @Test
    public void fingerprintSwitchNeedsAMatchToTurnOn() {
        login(ZS);
        enrolFingerprint();
        FingerSettingActivity a = Robolectric.setupActivity(FingerSettingActivity.class);
        // Clicking alone does not turn the switch on. It stays false until a match succeeds and
        // the main looper has run the callback.
        a.findViewById(R.id.rl_finger_switch).performClick();
        assertFalse(Hawk.get("XJYBSWICHFINGERUNLOCK" + ZS, false));
        fingers().authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Hawk.get("XJYBSWICHFINGERUNLOCK" + ZS, false));
        a.findViewById(R.id.rl_finger_switch).performClick();
        // The default here is true, so the assertion passes only if false is actually stored.
        // Turning the switch off needs no match.
        assertFalse(Hawk.get("XJYBSWICHFINGERUNLOCK" + ZS, true));
    }

    @Test
    public void fingerprintUnlockLogsInWithTheStoredPassword() {
        login(ZS);
        enrolFingerprint();
        Hawk.put("XJYBSWICHFINGERUNLOCK" + ZS, true);
        // Called with null before the jump to login. From here the test expects a login again only
        // after the fingerprint match.
        UserController.setLogoutSuc(null);
        SettingActivity home = Robolectric.setupActivity(SettingActivity.class);
        // With the switch on, the jump starts the unlock screen. That intent is taken and built
        // into the FingerUnlockActivity below.
        new Jump2LoginUtil().jump2Login(home);
        ActivityController<FingerUnlockActivity> unlock = Robolectric.buildActivity(FingerUnlockActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        FingerUnlockActivity a = unlock.get();
        // registration opened over the unlock screen, then back: the sensor listens again
        a.findViewById(R.id.tv_menu).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Pause, stop, restart and resume model coming back from the registration screen. The
        // match that follows must still be heard.
        unlock.pause().stop().restart().resume();
        fingers().authenticationSucceeds();
        settle(() -> MainActivity.class.getName().equals(started(a)));
        assertTrue(UserController.isLogin());

        // The password option leaves the unlock screen for LoginActivity.
        a.findViewById(R.id.tv_pwdlogin).performClick();
        assertEquals(LoginActivity.class.getName(), started(a));
    }

    @Test
    public void citiesComeFromTheAssetWhenLoggedOut() {
        ChooseCityActivity a = Robolectric.setupActivity(ChooseCityActivity.class);
        // Logged out, the list has 15 cities from the bundled asset. Clicking row 1 stores its
        // city as the selection, posts change_city and closes the screen.
        RecyclerView rv = list(a, R.id.rv_city, 15);
        rv.getChildAt(1).findViewById(R.id.rl_city).performClick();
        assertEquals("650100", Hawk.<CityBean>get("XJYBSELECTED_CITY").getCityCode());
        assertTrue(events.contains("change_city"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void citiesComeFromTheServerWhenLoggedIn() {
        login(ZS);
        ChooseCityActivity a = Robolectric.setupActivity(ChooseCityActivity.class);
        // Logged in, the list has the server's 2 cities, and row 1 must name the one stored on
        // click.
        RecyclerView rv = list(a, R.id.rv_city, 2);
        assertEquals("昌吉回族自治州", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_city)).getText().toString());
        rv.getChildAt(1).findViewById(R.id.rl_city).performClick();
        assertEquals("652300", Hawk.<CityBean>get("XJYBSELECTED_CITY").getCityCode());
    }

    @Test
    public void shareShowsTheDownloadLinkAsQrCode() throws Exception {
        ShareActivity a = Robolectric.setupActivity(ShareActivity.class);
        ImageView qr = a.findViewById(R.id.iv_qr);
        settle(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The PURE_BARCODE hint tells ZXing the bitmap holds only the code, so the decoder need
        // not search for it. The pixels are copied row by row with stride equal to the width.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(server.data().getJSONArray("versions").getJSONObject(0).getString("verUrl"), text);
        // No toast at all, so producing the code raised no error message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
