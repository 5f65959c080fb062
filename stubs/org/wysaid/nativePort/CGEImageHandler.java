// Stand-in for android-gpuimage-plus' org.wysaid.nativePort.CGEImageHandler (the library is
// served by no registry here). Filters an image off screen; the stand-in applies no GPU filter, so
// the result is a copy of the input bitmap.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Applies a filter config to one bitmap.
 */
public class CGEImageHandler {

    private Bitmap mBitmap;
    private String mConfig;

    public CGEImageHandler() {
    }

    /**
     * Takes a copy of the bitmap to work on. False when there is none.
     */
    public boolean initWithBitmap(Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        mBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        return mBitmap != null;
    }

    public void setFilterWithConfig(String config) {
        mConfig = config;
    }

    /**
     * Runs the filters on the working copy; the stand-in leaves it unchanged.
     */
    public void processFilters() {
    }

    /**
     * A new bitmap holding the result; the caller owns it. Null before initWithBitmap.
     */
    public Bitmap getResultBitmap() {
        if (mBitmap == null) {
            return null;
        }
        return mBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
