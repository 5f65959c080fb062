/*
 * Same shape as Bean, but the icon is stored as an int rather than a Drawable. The icon starts at
 * 0 and the strings start null until set.
 */
package com.ia.photopp.model;

public class Bean1 {

    String appName;
    int icon;
    String packName;

    public String getAppName() {
        return appName;
    }

    public int getIcon() {
        return icon;
    }

    public String getPackName() {
        return packName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

}
