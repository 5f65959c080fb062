// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (the SDK is served by no
// registry here). The stand-in ad service never has an ad, so a request carries nothing.
package com.google.android.gms.ads;

/**
 * One request for an ad, built with {@link Builder}.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an AdRequest; the callers set no targeting.
     */
    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
