package cn.melreza.app.xinjiang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;

/** FingerUnlockUtil through the fingerprint library replacement and Android's FingerprintManager. */
@RunWith(RobolectricTestRunner.class)
public class FingerUnlockUtilTest {

    private final List<String> events = new ArrayList<>();
    private ShadowFingerprintManager reader;
    private Context context;

    private final FingerUnlockUtil util = new FingerUnlockUtil() {
        @Override
        protected void success() {
            events.add("success");
        }

        @Override
        protected void notMatch(int availableTimes, String mess) {
            events.add("notMatch " + availableTimes + " " + mess);
        }

        @Override
        protected void failed(boolean isDeviceLocked, String mess) {
            events.add("failed " + isDeviceLocked + " " + mess);
        }

        @Override
        protected void startFailedByDeviceLocked(String mess) {
            events.add("locked " + mess);
        }

        @Override
        protected void unEnabled(String mess) {
            events.add("unEnabled " + mess);
        }

        @Override
        protected void initFail(Throwable exception) {
            events.add("initFail");
        }
    };

    @Before
    public void enrolOneFinger() {
        context = RuntimeEnvironment.getApplication();
        reader = Shadow.extract(context.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
    }

    @Test
    public void matchSucceeds() {
        util.startFinger(context);
        reader.authenticationSucceeds();
        assertEquals(List.of("success"), events);
    }

    @Test
    public void threeMissesEndTheIdentify() {
        util.startFinger(context);
        reader.authenticationFails();
        reader.authenticationFails();
        reader.authenticationFails();
        // the identify was cancelled: the reader has no request left
        assertThrows(IllegalStateException.class, reader::authenticationFails);
        assertEquals(List.of("notMatch 2 指纹不匹配，还可以尝试2次", "notMatch 1 指纹不匹配，还可以尝试1次",
                "failed false 指纹验证失败次数过多，请稍后再试"), events);
    }

    @Test
    public void noEnrolledFingerIsUnsupported() {
        reader.setDefaultFingerprints(0);
        util.startFinger(context);
        assertEquals(List.of("unEnabled 您的设备不支持指纹识别或未录入指纹"), events);
    }
}
