/*
 * Tests the JavaScript bridge that WebViewActivity registers as "android", and the medical e-card
 * flow. openPage logs ZS in, grants camera, media and fine location permissions, and opens a page,
 * so each test starts from a live bridge. The bridge answers the page by loading javascript: URLs,
 * which lastUrl reads back from the WebView shadow. The card test drives OpenYssCardUtil through
 * activation on the server replacement and then opens the card page.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorleren.baseandroiddevlibrary.user.UserController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.util.OpenYssCardUtil;
import cn.melreza.app.xinjiang.web.MyJavaScriptInterFace;
import cn.melreza.app.xinjiang.web.WebViewActivity;

/** Web pages: the JavaScript bridge of WebViewActivity and the medical e-card. */
public class WebJobsTest extends ServerTest {
    /**
     * Set up anew for each test by openPage.
     */
    private WebViewActivity web;
    private WebView webView;
    private MyJavaScriptInterFace bridge;

    @Before
    public void openPage() {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "页面").putExtra("url", "https://h5.example/a");
        web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = web.findViewById(R.id.webview);
        // The object the activity added to the WebView under the name "android", the same name the
        // page's scripts use.
        bridge = (MyJavaScriptInterFace) shadowOf(webView).getJavascriptInterface("android");
    }

    private String lastUrl() {
        // The bridge hands results to the page by loading a javascript: URL, so the latest one is
        // the latest answer.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void tokenTimeOutLogsOutAndOpensLogin() {
        // The bridge call ends the session, finishes the web screen and starts LoginActivity.
        bridge.tokenTimeOut("");
        assertFalse(UserController.isLogin());
        assertTrue(web.isFinishing());
        assertEquals("cn.melreza.app.xinjiang.ui.LoginActivity", AccountSettingsTest.started(web));
    }

    @Test
    public void startMotionAnswersMotionResult() {
        bridge.startMotion("key", "type");
        waitUntil(() -> lastUrl().startsWith("javascript:motionResult("));
        // The answer must report a successful motion check, "1", and carry the certify id that the
        // server replacement returns.
        assertTrue(lastUrl(), lastUrl().contains("\"isMotionSuc\":\"1\"") && lastUrl().contains("CERT"));
    }

    @Test
    public void startLocationAnswersGetLocationInfo() {
        LocationManager lm = (LocationManager) web.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(43.8);
        here.setLongitude(87.6);
        // Both providers are on, with a simulated fix at 43.8, 87.6. The answer carries those
        // coordinates and an empty address.
        shadowOf(lm).simulateLocation(here);
        bridge.startLocation();
        waitUntil(() -> lastUrl().startsWith("javascript:getLocationInfo("));
        assertEquals("javascript:getLocationInfo('{\"latitude\":43.8,\"longitude\":87.6,\"address\":\"\"}')", lastUrl());
    }

    /** The page asks for the location while the app may not have it; the user allows it at the prompt. */
    private LocationManager startLocationAllowedAtThePrompt(boolean gps, boolean network) {
        // Fine location is denied and background location is granted, so startLocation has to ask.
        // The provider flags choose which providers are enabled.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager lm = (LocationManager) web.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        bridge.startLocation();
        // button1 confirms the app's explanation dialog, which leads to the permission request
        // read back below.
        web.getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported granted.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        return lm;
    }

    @Test
    public void locationAllowedAtThePromptListensOnTheEnabledProviderUntilAFix() {
        LocationManager lm = startLocationAllowedAtThePrompt(false, true);
        // Only the enabled network provider gets a request. Once a fix arrives, the request is
        // removed again.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        shadowOf(lm).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void locationAllowedAtThePromptWithEveryProviderOffSaysSo() {
        startLocationAllowedAtThePrompt(false, false);
        // With both providers off, no request can be made, and the app shows this toast.
        assertEquals("provider 获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveImageWritesTheImageIntoTheGallery() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 × 4 bitmap compressed to PNG, sent as a base64 data URL the way a page would send
        // it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Captures what is written to the gallery entry EXTERNAL_CONTENT_URI/1, where the test
        // expects the save to land.
        shadowOf(web.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        bridge.saveImage("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        waitUntil(() -> saved.size() > 0);
    }

    @Test
    public void locationPermissionCardAndBackCalls() {
        // Background and coarse location granted, so requireLocPer answers hasLocPer('1') without
        // prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        bridge.requireLocPer();
        waitUntil(() -> "javascript:hasLocPer('1')".equals(lastUrl()));
        bridge.showEcCode();
        waitUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(OpenYssCardActivity.class.getName(), AccountSettingsTest.started(web));
        // backToApp closes the web screen.
        bridge.backToApp();
        assertTrue(web.isFinishing());
    }

    /** Inactive card → activation screen → face check → activation link; then the card page. */
    @Test
    public void inactiveCardIsActivatedThenOpensTheCardPage() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Boxed so null can mean no answer yet. It is reset to null before the second call for the
        // same reason.
        Boolean[] active = {null};
        OpenYssCardUtil card = new OpenYssCardUtil() {
            @Override
            public void onYssCardActivedStatus(String errorMsg, boolean isActived) {
                active[0] = isActived;
            }
        };
        // The first call must report the card inactive and start the activation screen.
        card.startYssCard(host);
        waitUntil(() -> active[0] != null);
        assertFalse(active[0]);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(OpenYssCardActivity.class.getName(), open.getComponent().getClassName());

        OpenYssCardActivity activate = Robolectric.buildActivity(OpenYssCardActivity.class, open).setup().get();
        TextView proxy = activate.findViewById(R.id.tv_proxy);
        ((Spanned) proxy.getText()).getSpans(0, 20, ClickableSpan.class)[0].onClick(proxy);
        assertEquals("file:android_asset/superbig.html", shadowOf(activate).getNextStartedActivity().getStringExtra("url"));
        // Activation goes through the face check. The wait ends when the activation link page is
        // started.
        activate.findViewById(R.id.btn_active).performClick();
        waitUntil(() -> shadowOf(activate).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activate).getNextStartedActivity().getStringExtra("url").startsWith("https://ec.example/activate?certifyId=CERT"));

        active[0] = null;
        // After activation, the same call must report the card active and start WebViewActivity
        // with the card page for ZS's certNo.
        card.startYssCard(host);
        waitUntil(() -> active[0] != null);
        assertTrue(active[0]);
        Intent page = shadowOf(host).getNextStartedActivity();
        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://ec.example/card?certNo=" + server.account(AccountSettingsTest.ZS).getString("certNo"),
                shadowOf((WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void proxyActivityShowsTheAgreement() {
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        // The agreement text begins with its title.
        assertTrue(((TextView) proxy.findViewById(R.id.tv_content)).getText().toString().startsWith("医保电子凭证用户协议"));
    }
}
