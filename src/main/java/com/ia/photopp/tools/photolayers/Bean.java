package com.ia.photopp.tools.photolayers;

import android.graphics.Bitmap;

/**
 * One layer of the photo layers screen: its bitmap, a second copy of it, its place in the layer
 * list and its alpha (0 to 255).
 */
public class Bean {

    Bitmap bitmap;
    Bitmap bitmap1;
    int position;
    int alpha;

    public int getAlpha() {
        return alpha;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getBitmap1() {
        return bitmap1;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmap1(Bitmap bitmap1) {
        this.bitmap1 = bitmap1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
