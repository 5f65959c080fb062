// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (the SDK is served by
// no registry here). The stand-in ad service never has an ad to show: isLoaded() answers false and
// show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad that is loaded first and shown later.
 */
public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Asks for an ad. There is never one to give, so nothing gets loaded.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "No ad to load for " + adUnitId);
    }

    /**
     * Always false: no ad is ever loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the ad if one is loaded; none ever is, so this only logs, as the real SDK does.
     */
    public void show() {
        Log.w(TAG, "The interstitial wasn't loaded yet.");
    }
}
