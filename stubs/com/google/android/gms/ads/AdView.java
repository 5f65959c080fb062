// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (the SDK is served by no
// registry here). A banner view of an ad service that never has an ad: it draws nothing and takes
// no space unless its size is fixed. Usable from code and from XML layouts.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * A banner ad view.
 */
public class AdView extends View {

    private static final String TAG = "AdView";

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Asks for a banner. There is never one to give, so the view stays empty.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "No ad to load for " + adUnitId);
    }

    /**
     * An empty banner: zero size under wrap_content, the given size when it is exact.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
