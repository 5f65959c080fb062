/*
 * Gson target for one sub-category entry. It nests its full parent CategoryDatum under the
 * category key, alongside its own name, thumbnail, orientation, __v, id and platform.
 */
package com.ia.photopp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategoryDatum {

    @SerializedName("category")
    @Expose
    public CategoryDatum category;
    @SerializedName("subCategoryName")
    @Expose
    public String subCategoryName;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("orientation")
    @Expose
    public String orientation;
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
