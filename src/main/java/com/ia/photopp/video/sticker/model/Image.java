package com.ia.photopp.video.sticker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sticker list answer of sub-categories/images: the same JSON shape as
 * Result.SingleSubCategoriesResult, with each item's photoData read as a PhotoData.
 */
public class Image {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public List<ImageDatum> data;

}
