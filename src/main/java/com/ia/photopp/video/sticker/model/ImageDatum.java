package com.ia.photopp.video.sticker.model;

import com.google.gson.annotations.SerializedName;

/**
 * One sticker of the list, as SingleSubCategory holds a frame: its id and its photoData.
 */
public class ImageDatum {

    @SerializedName("_id")
    private String id;

    @SerializedName("photoData")
    public PhotoData photoData;

    public String getId() {
        return id;
    }

}
