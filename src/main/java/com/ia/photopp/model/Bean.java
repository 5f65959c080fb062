/*
 * Holds an appName string, a Drawable icon and a packName string, all set through setters. The
 * fields start null and are package-private.
 */
package com.ia.photopp.model;

import android.graphics.drawable.Drawable;

public class Bean {

    String appName;
    Drawable icon;
    String packName;

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackName() {
        return packName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

}
