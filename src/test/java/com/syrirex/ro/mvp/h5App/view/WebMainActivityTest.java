/*
 * Runs WebMainActivity under Robolectric and calls its JavaScript bridge object directly, as the
 * page would, then reads the JavaScript it evaluates in reply. Each answer is a call of the named
 * callback with a JSON object. Its code is 20 on success, 10 on a cancel and 22 when the camera
 * returned no picture. Photo tests follow takePhoto into FacePhotoActivity, play the camera with a
 * written image or a bare result code, and wait for the answer. Static state such as
 * FileProvider's root cache, IDCardReader.card and AEFaceUnhack.score is reset around tests, so
 * each test starts the same.
 */
package com.syrirex.ro.mvp.h5App.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.syrirex.idcard.IDCardReader;
import com.syrirex.ro.hardware.facemanager.FacePhotoActivity;
import com.syrirex.ro.hardware.facemanager.FacePhotoControl;
import com.syrirex.ro.mvp.h5App.presenter.WebMainActivityPresenterImpl;
import com.syrirex.ro.utils.constant.UrlConstants;
import com.syrirex.sdk.AEFaceUnhack;
import com.syrirex.sdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.melreza.app.xinjiang.ServerTest;

/** The H5 container: the page and each call of its JavaScript bridge "android". */
public class WebMainActivityTest extends ServerTest {

    /**
     * Loaded through the loadUrl extra. open(null) leaves the extra out, as the startSet test
     * needs.
     */
    private static final String PAGE = "http://localhost/h5/index.html";

    private WebView webView;
    private WebMainActivityPresenterImpl bridge;

    /** FileProvider keeps the folders of the first test that used it: each test has new ones */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is private and static, so reflection is the only way in. Clearing it makes
        // FileProvider read its roots again for the current test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void putCardBack() {
        // ocrIdCard sets the card to null, and static fields outlive a test, so the card is put
        // back after each one. Its ID number is the one the OCR test expects.
        IDCardReader.card = new IDCardReader.IDCard("张三", "男", "汉", "19900101", "乌鲁木齐", "650102199001010000",
                "乌鲁木齐市公安局", "20200101", "20400101");
    }

    private void open(String loadUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebMainActivity.class);
        if (loadUrl != null) {
            intent.putExtra("loadUrl", loadUrl);
        }
        // setup() takes the activity through create, start and resume, so the WebView and its
        // bridge exist when the fields are read.
        WebMainActivity activity = Robolectric.buildActivity(WebMainActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webView);
        // The cast holds only because the object registered under the name android is the
        // presenter.
        bridge = (WebMainActivityPresenterImpl) shadowOf(webView).getJavascriptInterface("android");
    }

    /** the JSON the page's callback got */
    private JSONObject answer(String callback) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(callback + "(") && js.endsWith(")"));
        // For "onPhoto({...})" the JSON starts at index 8 (the callback's 7 letters plus the
        // parenthesis) and stops before the closing parenthesis.
        return new JSONObject(js.substring(callback.length() + 1, js.length() - 1));
    }

    /** the face photo screen that the bridge's takePhoto started, with its camera request */
    private FacePhotoActivity faceScreen(String callback) {
        return faceScreen("ManualPhoto", callback);
    }

    private FacePhotoActivity faceScreen(String captureMode, String callback) {
        // The bridge only starts the screen. Building FacePhotoActivity from the very intent it
        // started gives the screen the same extras a real start would.
        bridge.takePhoto(captureMode, true, false, callback);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FacePhotoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FacePhotoActivity.class, started).setup().get();
    }

    @Test
    public void loadsPageAndKeepsLocalValuesAndDeviceId() {
        open(PAGE);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        bridge.putLocalValue("token", "abc");
        assertEquals("abc", bridge.getLocalValue("token"));
        // A key that was never stored reads as an empty string, not null.
        assertEquals("", bridge.getLocalValue("none"));
        String id = bridge.getDeviceId();
        assertFalse(id.isEmpty());
        // The id must be non-empty and the same on a second call.
        assertEquals(id, bridge.getDeviceId());
    }

    /** the camera writes a picture and returns */
    private static ShadowActivity.IntentForResult takePicture(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The picture has to land at the Uri the screen asked for in EXTRA_OUTPUT, or the screen
        // finds nothing, as in the test that answers 22.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            // An all-black 320x480 PNG, from BufferedImage's default pixels, written with the
            // JVM's ImageIO.
            ImageIO.write(new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return camera;
    }

    @Test
    public void manualPhotoIsReturnedAsBase64() throws Exception {
        open(PAGE);
        FacePhotoActivity face = faceScreen("onPhoto");
        // The camera was started with request code 16.
        assertEquals(16, takePicture(face).requestCode);
        // Before any script has run, the last evaluated JavaScript is null. String.valueOf turns
        // that into text, so the check cannot throw.
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("onPhoto("));
        JSONObject answer = answer("onPhoto");
        assertEquals(20, answer.getInt("code"));
        JSONObject data = answer.getJSONObject("data");
        assertTrue(data.getBoolean("hasFace"));
        assertEquals("ManualPhoto", data.getString("captureMode"));
        assertFalse(data.getString("photo").isEmpty());
        assertTrue(face.isFinishing());
    }

    @Test
    public void autoCaptureIsReturnedAsAutoPhoto() throws Exception {
        open(PAGE);
        FacePhotoActivity face = faceScreen("AUTOPhoto", "onPhoto");
        takePicture(face);
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("onPhoto("));
        JSONObject answer = answer("onPhoto");
        assertEquals(20, answer.getInt("code"));
        assertEquals("AUTOPhoto", answer.getJSONObject("data").getString("captureMode"));
        assertTrue(face.isFinishing());
    }

    @Test
    public void failedLivenessKeepsThePhotoAndOffersARetry() throws Exception {
        // The lowered static score makes the check fail in this test. The finally block restores
        // the value the other tests run with.
        AEFaceUnhack.score = 0.3F;
        try {
            open(PAGE);
            FacePhotoActivity face = faceScreen("onPhoto");
            takePicture(face);
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
            // Instead of an answer, a one-item list dialog appears. The photo is also saved to
            // check_fail_photo with has_face 1, and the screen stays open.
            assertEquals(1, sheet.getListView().getAdapter().getCount());
            try (Cursor rows = SQLiteDatabase.openDatabase(face.getDatabasePath("syrirex_face.db").getPath(), null, 0)
                    .rawQuery("SELECT has_face FROM check_fail_photo", null)) {
                assertTrue(rows.moveToFirst());
                assertEquals(1, rows.getInt(0));
            }
            assertFalse(face.isFinishing());
        } finally {
            AEFaceUnhack.score = 0.9F;
        }
    }

    @Test
    public void cancelledCameraAnswersTen() throws Exception {
        open(PAGE);
        FacePhotoActivity face = faceScreen("onPhoto");
        ShadowActivity.IntentForResult camera = shadowOf(face).getNextStartedActivityForResult();
        shadowOf(face).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // There is no waitUntil here: the cancel answer has already been evaluated when
        // receiveResult returns.
        assertEquals(10, answer("onPhoto").getInt("code"));
        assertTrue(face.isFinishing());
    }

    @Test
    public void aPhotoTheCameraDidNotWriteAnswersAnErrorWithoutACrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on any thread are collected in this list instead of ending the run, and the old
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            open(PAGE);
            FacePhotoActivity face = faceScreen("onPhoto");
            ShadowActivity.IntentForResult camera = shadowOf(face).getNextStartedActivityForResult();
            // RESULT_OK arrives without a picture having been written, so the requested output
            // stays empty.
            shadowOf(face).receiveResult(camera.intent, Activity.RESULT_OK, null);
            waitUntil(face::isFinishing);
            assertEquals(22, answer("onPhoto").getInt("code"));
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    @Test
    public void ocrIdCardAnswersTheCardOrTheCancel() throws Exception {
        open(PAGE);
        bridge.ocrIdCard("onCard");
        waitUntil(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        JSONObject answer = answer("onCard");
        assertEquals(20, answer.getInt("code"));
        assertEquals("650102199001010000", answer.getJSONObject("data").getString("idNo"));

        // With no card, the bridge answers with the cancel code 10.
        IDCardReader.card = null;
        bridge.ocrIdCard("onNoCard");
        // The check is on the prefix, because after the first call the last script is no longer
        // null.
        waitUntil(() -> shadowOf(webView).getLastEvaluatedJavascript().startsWith("onNoCard("));
        assertEquals(10, answer("onNoCard").getInt("code"));
    }

    @Test
    public void startSetKeepsTheAddressesAndLoadsTheH5Page() {
        open(null);
        bridge.startSet();
        // startSet opens a dialog with the two address fields. Saving must reload the page at the
        // new H5 address and make UrlConstants return both values.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_base_url)).setText("http://localhost/api");
        ((EditText) dialog.findViewById(R.id.et_h5_url)).setText("http://localhost/h5/new.html");
        dialog.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> "http://localhost/h5/new.html".equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("http://localhost/api", UrlConstants.getBaseUrl());
        assertEquals("http://localhost/h5/new.html", UrlConstants.getH5Url());
    }

    @Test
    public void facePhotoWithoutListenerEndsAtOnce() {
        // Clears the singleton, so the screen built next has no listener. It has to finish at once
        // without starting the camera.
        FacePhotoControl.getInstance().destroy();
        FacePhotoActivity face = Robolectric.buildActivity(FacePhotoActivity.class).setup().get();
        assertTrue(face.isFinishing());
        assertEquals(null, shadowOf(face).getNextStartedActivityForResult());
    }
}
