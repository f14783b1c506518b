package cn.melreza.app.xinjiang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stub.server.AppServer;

/**
 * Base of the Robolectric tests that talk to the server replacement.
 * - {@link #server}: one AppServer per test class loader (on a free port); the app reaches it
 *   through the system property app.server.url (read by ApiConfig.BASE_SERVICE_URL).
 * - before each test: the server goes back to its seeded state, Hawk and sticky events are cleared;
 *   after it, the requests still in flight answer while its screens live, not in the next test.
 * - {@link #waitUntil}: runs the main looper until the condition holds (fails after ~10 s).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static final AppServer server = AppServer.start(0);

    static {
        System.setProperty("app.server.url", server.baseUrl());
    }

    @Before
    public void resetServerAndApp() {
        System.setProperty("app.server.url", server.baseUrl());
        server.reset();
        if (Hawk.isBuilt()) {
            Hawk.deleteAll();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void answerRequestsInFlight() {
        settle();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the app off the network (every request fails) until the returned client is handed back to OkHttpUtils.initClient. */
    protected static OkHttpClient cutNetwork() {
        OkHttpClient online = OkHttpUtils.getInstance().getOkHttpClient();
        OkHttpUtils.initClient(online.newBuilder().addInterceptor(chain -> {
            throw new IOException("network unreachable");
        }).build());
        return online;
    }

    /** Lets every request in flight answer, on the main looper, while the screens that sent it still live. */
    protected static void settle() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        do {
            waitUntil(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() > 0);
    }
}
