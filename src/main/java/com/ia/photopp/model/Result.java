/*
 * Gson targets for several responses. The top-level results array maps to SearchCategory objects.
 * Each inner class pairs a status string with a data list of Categories, SubCategories or
 * SingleSubCategory.
 */
package com.ia.photopp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("results")
    public List<SearchCategory> searchCategoryList;

    public class CategoriesResult {
        @SerializedName("status")
        public String status;

        @SerializedName("data")
        public List<Categories> categoriesData;
    }

    public class SubCategoriesResult {
        @SerializedName("status")
        public String status;

        @SerializedName("data")
        public List<SubCategories> subCategoriesData;
    }

    public class SingleSubCategoriesResult {
        @SerializedName("status")
        public String status;

        @SerializedName("data")
        public List<SingleSubCategory> singleSubCategoriesData;
    }

}
