/*
 * One search hit. It carries a sub-category's name, thumbnail and id together with its parent
 * category's name and thumbnail.
 */
package com.ia.photopp.model;

import com.google.gson.annotations.SerializedName;

public class SearchCategory {

    @SerializedName("subCategoryName")
    public String subCategoryName;

    @SerializedName("subCategoryThumbnail")
    public String subCategoryThumbnail;

    @SerializedName("subCategoryId")
    public String subCategoryId;

    @SerializedName("categoryName")
    public String categoryName;
    @SerializedName("categoryThumbnail")
    public String categoryThumbnail;
}
