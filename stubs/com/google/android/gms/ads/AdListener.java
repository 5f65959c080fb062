// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the SDK is served by no
// registry here). The stand-in ad service never loads nor shows an ad, so it calls none of these.
package com.google.android.gms.ads;

/**
 * Receives ad life-cycle events. The callers override these and call super.
 */
public abstract class AdListener {

    /**
     * Called when a shown ad is closed and the user returns to the app.
     */
    public void onAdClosed() {
    }

    /**
     * Called when an ad has been received.
     */
    public void onAdLoaded() {
    }
}
