/*
 * Stand-in for the AdMob SDK's entry point. The stand-in network needs no set-up, so
 * initializing only checks that the app has an app id to give.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationId) {
        if (applicationId == null || applicationId.isEmpty())
            throw new IllegalArgumentException("no application id");
    }
}
