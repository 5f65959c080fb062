/*
 * Callback told which sticker was touched, each time its body is touched.
 */
package com.ia.photopp.video.sticker.clipart;

public interface DisableClipart {
    void clickEnable(ClipArt1 clipArt);
}
