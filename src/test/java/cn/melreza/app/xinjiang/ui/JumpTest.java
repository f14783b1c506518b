/*
 * Turns menu items into page jumps and checks where they land. JumpUtil.fliterJump is called on a
 * bare AppCompatActivity host. The WebViewActivity it starts is then built from the captured
 * Intent, so its WebView's last loaded URL can be compared with one assembled from the values
 * stored in Hawk. A logged-out user on a login-level menu gets LoginActivity instead. A token aged
 * on the server clock must be replaced before the page loads.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.jumptask.JumpUtil;
import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.model.MenuData;
import cn.melreza.app.xinjiang.web.WebViewActivity;

/** Menu jumps: JumpUtil → JumpWebTask, with the login level and the token check. */
public class JumpTest extends ServerTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own host and an
     * empty queue of started intents.
     */
    private final Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** The seeded home menu item 参保信息查询 (permitType "1"). */
    private MenuData loginMenu() {
        // Takes the first child of the first group under the 首页 menu in the server's seeded data;
        // toJavaObject gives a new MenuData that a test can change with setPermitType without
        // touching the server's data.
        JSONObject item = server.data().getJSONObject("menus").getJSONArray("首页")
                .getJSONObject(0).getJSONArray("childList").getJSONObject(0);
        return item.toJavaObject(MenuData.class);
    }

    /** Jumps, waits for the page and answers the URL it loads. */
    private String jumpedUrl(MenuData menu) {
        new JumpUtil().fliterJump(host, menu);
        // The jump can finish after a server round trip, so the test polls until a start is
        // recorded; peek leaves the Intent queued for the get below.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Building the page from the captured Intent lets its own setup load the URL it was
        // handed.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Rebuilds the URL the page should load: the menu's Android URL plus the stored access token,
     * the selected city's code (ChooseCityActivity.DEFAULT_CITY when none is stored) and the
     * stored rid, or "" if there is none. With token "t", city code "c" and no rid, the tail is
     * "&accessToken=t&appInsuAdmdvs=c&rid=".
     */
    private String expectedUrl(MenuData menu) {
        CityBean city = Hawk.get("XJYBSELECTED_CITY", ChooseCityActivity.DEFAULT_CITY);
        return menu.getAndroidUrl() + "&accessToken=" + Hawk.get("XJYBACCESSTOKEN") + "&appInsuAdmdvs="
                + city.getCityCode() + "&rid=" + Hawk.get("USER_RID", "");
    }

    @Test
    public void loginMenuOpensItsPageWithTheToken() {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        MenuData menu = loginMenu();
        assertEquals(expectedUrl(menu), jumpedUrl(menu));
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheJump() {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        String old = Hawk.get("XJYBACCESSTOKEN");
        // Moves the server clock ahead three hours (3 × 3,600,000 ms). The jump must then store a
        // new token, and because expectedUrl reads Hawk after the jump, the URL must carry that
        // new token.
        server.advanceClock(3 * 3600_000L);
        MenuData menu = loginMenu();
        String url = jumpedUrl(menu);
        assertNotEquals(old, Hawk.get("XJYBACCESSTOKEN"));
        assertEquals(expectedUrl(menu), url);
    }

    @Test
    public void loginMenuWhenLoggedOutAsksForLogin() {
        // Nobody is logged in here, so the jump is expected to end at LoginActivity and not at a
        // page.
        new JumpUtil().fliterJump(host, loginMenu());
        assertEquals("cn.melreza.app.xinjiang.ui.LoginActivity", AccountSettingsTest.started(host));
    }

    /** permitType "2" (logged in, real name not needed) asks for login as "1" does. */
    @Test
    public void loginWithoutRealNameMenuWhenLoggedOutAsksForLogin() {
        MenuData menu = loginMenu();
        menu.setPermitType("2");
        new JumpUtil().fliterJump(host, menu);
        assertEquals("cn.melreza.app.xinjiang.ui.LoginActivity", AccountSettingsTest.started(host));
    }
}
