package com.ia.photopp.video.sticker.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker's photoData: the image name under "original", which is null when the key is absent.
 */
public class PhotoData {

    @SerializedName("original")
    private String original;

    public String getOriginal() {
        return original;
    }

}
