/*
 * Drives FingerUnlockUtil through Robolectric's shadow of FingerprintManager and checks which of
 * its callbacks fire, in what order and with what messages. Each override in the anonymous
 * subclass appends one line to a shared list, so a single assertEquals covers the order, the
 * arguments and the absence of any other call. Setup enrols one finger on detected hardware. Each
 * test may change that, then calls startFinger and plays reader events.
 */
package cn.melreza.app.xinjiang.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import cn.melreza.app.xinjiang.R;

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
        // Shadow.extract returns the Robolectric shadow behind the application's
        // FingerprintManager, which lets the test set enrolment and fire authentication events.
        reader = Shadow.extract(context.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
    }

    @Test
    public void threeMissesEndTheIdentify() {
        util.startFinger(context);
        // The shadow hands these failures to the callback last given to
        // FingerprintManager.authenticate, so startFinger has to run first or they reach nothing.
        reader.authenticationFails();
        reader.authenticationFails();
        reader.authenticationFails();
        String left = context.getString(R.string.string_finger_lefttime);
        // The expected count falls 2, then 1. The third miss ends in failed with isDeviceLocked
        // false, not in a notMatch with 0.
        assertEquals(List.of("notMatch 2 " + String.format(left, 2), "notMatch 1 " + String.format(left, 1),
                "failed false " + context.getString(R.string.string_finger_tomuch)), events);
    }

    @Test
    public void noEnrolledFingerIsUnsupported() {
        // Replaces the one finger enrolled in setup, so startFinger sees no fingerprints.
        reader.setDefaultFingerprints(0);
        util.startFinger(context);
        assertEquals(List.of("unEnabled " + context.getString(R.string.string_finger_unsupport)), events);
    }
}
