package com.alipay.mobile.android.verify.sdk;

import android.content.Context;

/**
 * Stand-in for the outside identity-verification SDK's set-up entry (an outside service that can't
 * be had here): there is nothing to set up, so both calls only let the code run.
 */
public final class MPVerifyService {

    private MPVerifyService() {
    }

    public static void setup(Context context) {
    }

    public static void markUserAgreedPrivacyPolicy(Context context) {
    }
}
