package com.ia.photopp.tools;

import android.graphics.Bitmap;

/**
 * One item of a tool's horizontal list: a drawable resource id, a text or a bitmap, whichever
 * constructor was used. The other values stay 0 or null.
 */
public class RecyclerBeen {

    private int gbimage;
    private String text;
    private Bitmap bitmap;

    public RecyclerBeen(int gbimage) {
        this.gbimage = gbimage;
    }

    public RecyclerBeen(String text) {
        this.text = text;
    }

    public RecyclerBeen(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getGbimage() {
        return gbimage;
    }

    public String getText() {
        return text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
