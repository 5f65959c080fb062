// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (the SDK is served by no
// registry here). Initialising the stand-in ad service does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ad service.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Initialises the ad service for the given AdMob app id. The stand-in has no ads to prepare.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
