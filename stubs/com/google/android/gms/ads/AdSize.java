// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (the SDK is served by no
// registry here). Only the standard banner size the callers use.
package com.google.android.gms.ads;

/**
 * Size of a banner ad in density-independent pixels.
 */
public final class AdSize {

    /**
     * Mobile Marketing Association banner, 320 x 50 dp.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
