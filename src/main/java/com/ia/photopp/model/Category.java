/*
 * Gson target for a response with a status string and a list of CategoryDatum under data.
 */
package com.ia.photopp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public List<CategoryDatum> data = null;

}
