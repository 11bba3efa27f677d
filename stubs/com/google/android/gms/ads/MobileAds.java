// Stand-in for the Google Mobile Ads SDK (before version 20), an ad network that can't be reached
// here: initialize readies it for the app id it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static String sAppId;

    public static void initialize(Context context, String applicationCode) {
        if (applicationCode == null || applicationCode.isEmpty()) {
            throw new IllegalArgumentException("Missing application ID");
        }
        sAppId = applicationCode;
        Log.i("Ads", "initialized for " + applicationCode);
    }

    public static boolean isInitialized() {
        return sAppId != null;
    }
}
