/*
 * Base of the UI tests. Before each test it grants the camera and sets a fixed ANDROID_ID. open
 * builds an activity up to resumed and records its controller in a static list. After each test,
 * closeScreens first lets requests in flight answer and then destroys every recorded screen. The
 * helpers find views in a window's decor view, type into fields, click and then run the main
 * looper, and wait for activities to be started.
 */
package cn.melreza.app.xinjiang.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorleren.baseandroiddevlibrary.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.views.PwdEdittext;

/** Drives the account screens by typing and clicking, as a user does. */
abstract class AccountScreens extends ServerTest {
    static final String PHONE = "13800000001", NAME = "张三", CERT = "650102199001011239";
    static final String PHONE2 = "13800000002", NAME2 = "李四", CERT2 = "650103198505052343";
    static final String PWD = "Abc@123456";

    /** A device as the face check and the device trust need it: camera allowed, an ANDROID_ID. */
    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A fixed value, so every test sees the same ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
    }

    static String deviceId() {
        return DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes this test's screens and lets their last answers arrive, so nothing reaches the next test. */
    @After
    public void closeScreens() throws InterruptedException {
        // settle comes before destroy, so answers reach screens that still live.
        settle();
        for (ActivityController<?> controller : opened) {
            // Each screen goes through pause, stop and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        opened.clear();
        // After the pause, idle runs whatever was posted to the main looper meanwhile, before the
        // next test starts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View view(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    static boolean shown(Activity a, int id) {
        View v = view(a, id);
        // isShown also needs every ancestor to be visible. A missing id gives false.
        return v != null && v.isShown();
    }

    static void type(Activity a, int id, String text) {
        // A PwdEdittext wraps its EditText, so text goes to getmEtPwd. Any other view is cast
        // directly and must be an EditText.
        View v = view(a, id);
        ((EditText) (v instanceof PwdEdittext ? ((PwdEdittext) v).getmEtPwd() : v)).setText(text);
    }

    static void click(Activity a, int id) {
        // The idle runs the work the click posted before the caller looks at the screen.
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void agree(Activity a) {
        ((CheckBox) view(a, R.id.ck_agree)).setChecked(true);
    }

    /** Taps the topmost view showing this text (a row of a list popup). */
    static boolean clickText(View root, String text) {
        // contentEquals compares against the CharSequence itself, so a styled (Spanned) text still
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            // Children are searched last to first, so the view drawn on top wins when several show
            // the text. A match whose performClick returns false lets the search go on.
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the first certificate type (居民身份证) in the wheel dialog behind the type field. */
    static void pickIdCardType(Activity a) {
        click(a, R.id.tv_idcard_type);
        // The latest dialog is the wheel that the click just opened.
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Confirming without scrolling takes the wheel's first entry.
        wheel.findViewById(R.id.tv_confirm).performClick();
    }

    /** Waits until the activity starts one of this class, and returns its intent. */
    static Intent started(Activity a, Class<?> type) {
        return started(a, type.getName());
    }

    static Intent started(Activity a, String className) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // getNextStartedActivity consumes each intent, so intents for other classes are
            // dropped here and are gone for later calls.
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
                if (className.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static LoginActivity login(String account, String pwd) {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.et_account, account);
        type(a, R.id.pwd_input, pwd);
        // click only runs the main looper once; callers still have to wait for the server's
        // answer.
        click(a, R.id.btn_login);
        return a;
    }
}
