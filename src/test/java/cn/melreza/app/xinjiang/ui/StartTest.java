/*
 * Covers the app start from SplashActivity, with its consent popup and VPN warning, and the tabs
 * of MainActivity. It also holds the static helpers open, next, clickTab, texts and settle-based
 * closing that other test classes reuse. open records each ActivityController in the shared opened
 * list, and closeScreens destroys them all after every test in this class. next hands an
 * activity's next start intent to open. texts walks the shown view tree depth-first to read what
 * the screen displays.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.apireq.MessageStatusReq;

import com.lxj.xpopup.core.BasePopupView;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/** The start: SplashActivity → MainActivity with its tabs. */
public class StartTest extends ServerTest {

    @Test
    public void firstStartAgreesThenHomeIsFilledFromServer() {
        // A null intent lets Robolectric build the default launch intent. Nothing in
        // PROTOCOL_STATUS is set yet, so this is a first start.
        SplashActivity splash = open(SplashActivity.class, null);
        View agree = splash.getWindow().getDecorView().findViewById(R.id.tv_confirm);
        assertNotNull("ProtocolPop shows on the first start", agree);
        // The tap lands on the popup's shade. The consent popup must stay up, since only the
        // confirm button agrees.
        tapOutside(agree);
        assertTrue("a tap outside leaves the consent popup", agree.isShown());
        agree.performClick();
        assertTrue(Hawk.get("PROTOCOL_STATUS", false));
        // Agreeing stores PROTOCOL_STATUS and finishes the splash, which then starts MainActivity.
        assertTrue(splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);
        // All three texts come from the server replacement. The wait ends only when the home page
        // shows every one of them.
        waitUntil(() -> texts(main).containsAll(List.of("参保信息查询", "异地就医备案", "2024年城乡居民医保集中参保缴费的通知")));
    }

    @Test
    public void skipWaitsForTheProtocolAfterTheVpnWarningIsTappedAway() {
        // Gives the active network the VPN transport type, so the splash shows its VPN warning
        // dialog before the consent popup.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        SplashActivity splash = open(SplashActivity.class, null);
        // Tapping beside the warning dismisses it. Skipping after that must start nothing while
        // the protocol is not agreed.
        tapOutside(splash.getWindow().getDecorView().findViewById(android.R.id.button1));
        splash.findViewById(R.id.tv_jump).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(Hawk.get("PROTOCOL_STATUS", false));
    }

    /** Taps the shade around the popup that holds this view. */
    private static void tapOutside(View inPopup) {
        // Walks up from the view to the nearest BasePopupView, the full-screen layer whose click
        // counts as a tap outside. The view must sit inside such a popup, or the walk reaches a
        // parent that is no View.
        View layer = inPopup;
        while (!(layer instanceof BasePopupView)) {
            layer = (View) layer.getParent();
        }
        layer.performClick();
    }

    @Test
    public void secondStartGoesStraightToMain() {
        Hawk.put("PROTOCOL_STATUS", true);
        SplashActivity splash = open(SplashActivity.class, null);
        // No consent popup on a start after the protocol was agreed. MainActivity is the splash's
        // first started activity.
        assertNull(splash.getWindow().getDecorView().findViewById(R.id.tv_confirm));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabWhenLoggedOutOpensLogin() {
        MainActivity main = open(MainActivity.class, null);
        // Index 4 is the fifth tab child, the Me tab. Logged out, it starts LoginActivity instead
        // of showing.
        clickTab(main, 4);
        next(main, LoginActivity.class);
    }

    @Test
    public void cardTabWhenLoggedInStartsTheCardFlow() {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        MainActivity main = open(MainActivity.class, null);
        // Index 2 is the card tab. With ZS logged in, it starts OpenYssCardActivity.
        clickTab(main, 2);
        next(main, OpenYssCardActivity.class);
    }

    @Test
    public void doubleBackWithinASecondFinishes() {
        MainActivity main = open(MainActivity.class, null);
        // The first back press only arms the exit, and a second one within a second finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeDotShowsUnreadMessagesAndGoesOnceTheyAreRead() throws Exception {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        // Built here rather than through open, because the test needs the controller for pause and
        // resume. It is still added to opened, so closeScreens ends it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        View dot = controller.get().findViewById(R.id.tv_red);
        // ZS has unread messages on the server, so the dot appears once the home screen has asked.
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);

        // One-element array so the anonymous callbacks can count the read confirmations.
        int[] read = {0};
        for (String msgId : new String[]{"MSG001", "MSG002"}) {
            new MessageStatusReq() {
                @Override
                public void onMsgReadSuc() {
                    read[0]++;
                }

                @Override
                public void onMsgReadFail(String msg) {
                    throw new AssertionError(msg);
                }
            }.setMsgStatus(msgId);
        }
        // Both MSG001 and MSG002 must be confirmed read before the home screen asks again.
        waitUntil(() -> read[0] == 2);
        Thread.sleep(1100); // the home screen asks at most once a second
        // The resume makes the home screen ask for unread messages again. With none left, the dot
        // becomes INVISIBLE, not GONE.
        controller.pause().resume();
        waitUntil(() -> dot.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void newsTabKeepsItsListsWhenMainIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        // Index 3 is the news tab. settle lets its lists load before the recreate.
        clickTab(controller.get(), 3);
        settle();
        controller.recreate();
        // The text must come back after recreate, which the test takes as the lists being kept.
        waitUntil(() -> texts(controller.get()).contains("门诊共济保障机制改革实施办法"));
    }

    /** Waits for the activity that {@code from} starts next, checks its class and creates it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // One-element array so the lambda can keep the intent. getNextStartedActivity removes it
        // from the queue, so it can be read only once.
        Intent[] intent = {null};
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        // The intent is built into a new activity through open, so it is ended with the others
        // after the test.
        return open(type, intent[0]);
    }

    /**
     * Static, so that open and next record controllers also when called from other test classes.
     * closeScreens here empties it after each StartTest test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Ends the screens opened, so that their event subscribers don't outlive the test. */
    @After
    public void closeScreens() {
        settle();
        for (ActivityController<?> controller : opened) {
            // Pause, stop, then destroy, the order Android uses. Screens that subscribe to events
            // are thereby unregistered before the next test.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    static void clickTab(MainActivity main, int index) {
        // The tab view's first child holds one child per tab, so index is a zero-based tab
        // position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(index).performClick();
    }

    /** The texts the screen shows (not those of pages aside), in layout order. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // pages of a pager other than the one shown sit aside (their left is not the pager's scroll)
        if (!view.isShown() || view.getParent() instanceof ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX()) {
            return;
        }
        // Empty texts are left out, so the list holds only what a user would read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, which gives the layout order of the result.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
