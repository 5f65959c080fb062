/*
 * Gson fills each field from the JSON key named in its annotation.
 */
package com.ia.photopp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryDatum {

    @SerializedName("categoryName")
    @Expose
    public String categoryName;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("caption")
    @Expose
    public String caption;
    @SerializedName("orientation")
    @Expose
    public String orientation;
    /**
     * __v is boxed as an Integer, so it stays null when the key is absent.
     */
    @SerializedName("__v")
    @Expose
    public Integer v;
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("platform")
    @Expose
    public String platform;

}
