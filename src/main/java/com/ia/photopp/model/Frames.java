package com.ia.photopp.model;

import android.graphics.Bitmap;

/**
 * A downloaded frame image together with the file path it is to be saved at.
 */
public class Frames {

    private Bitmap bitmap;
    private String path;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
