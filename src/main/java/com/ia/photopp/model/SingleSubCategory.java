/*
 * Gson target for an id, a thumbnail and photoData. photoData is kept as a raw JsonElement so
 * callers can interpret its shape.
 */
package com.ia.photopp.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class SingleSubCategory {

    @SerializedName("_id")
    public String id;

    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("photoData")
    public JsonElement photoData;

}
