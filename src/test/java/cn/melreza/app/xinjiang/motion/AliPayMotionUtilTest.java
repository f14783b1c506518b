/*
 * Runs AliPayMotionUtil.startMotionReg against the server replacement, with
 * ServiceFactory.resultStatus setting what the verification SDK reports. Each onMotionFail or
 * onMotionSuc call is added as one line to results. Every test waits for the first line and then
 * compares the whole list.
 */
package cn.melreza.app.xinjiang.motion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.model.AuthResultBean;

/** The face check: server certifyId, the verification SDK stand-in, the server's result. */
public class AliPayMotionUtilTest extends ServerTest {

    /**
     * A list rather than a flag: a second callback would make the list unequal to the expected
     * single entry and fail the test.
     */
    private final List<String> results = new ArrayList<>();
    private AppCompatActivity activity;

    private final AliPayMotionUtil motion = new AliPayMotionUtil() {
        @Override
        protected void onMotionFail(String errorMsg) {
            results.add("fail " + errorMsg);
        }

        @Override
        protected void onMotionSuc(AuthResultBean authResultBean) {
            results.add("suc " + authResultBean.getCertifyId());
        }
    };

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void passAgain() {
        // resultStatus is static, so the code a test sets would carry into later tests unless it
        // is put back here.
        ServiceFactory.resultStatus = "9000";
    }

    private void register() {
        motion.startMotionReg(activity, "", "01", "650102199202020022", "王五", "13800000009", "Abc@123456", "0", true);
        // Returns as soon as any callback has added a line; waitUntil fails the test after about
        // 10 s.
        waitUntil(() -> !results.isEmpty());
    }

    @Test
    public void cancelledCheckReachesOnMotionFail() {
        ServiceFactory.resultStatus = "6001";
        register();
        assertEquals(List.of("fail " + activity.getString(R.string.string_yb_yhqxjc)), results);
    }

    @Test
    public void emptyCertifyIdReachesOnMotionFail() {
        // With the face service down, the test expects the string_empty_param failure.
        server.faceServiceDown(true);
        register();
        assertEquals(List.of("fail " + activity.getString(R.string.string_empty_param)), results);
    }
}
