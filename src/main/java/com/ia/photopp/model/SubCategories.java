/*
 * Gson fills the version, id, name and thumbnail of a sub-category from JSON.
 */
package com.ia.photopp.model;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class SubCategories {

    @SerializedName("__v")
    public String version;
    @SerializedName("_id")
    public String id;
    @SerializedName("subCategoryName")
    public String subCategoryName;
    @SerializedName("thumbnail")
    public String thumbnail;

    /**
     * Sorts by subCategoryName in upper case, so the order ignores letter case. A null name throws
     * NullPointerException.
     */
    public static Comparator<SubCategories> subCategoryNameComparator = new Comparator<SubCategories>() {
        public int compare(SubCategories s1, SubCategories s2) {
            String name1 = s1.subCategoryName.toUpperCase();
            String name2 = s2.subCategoryName.toUpperCase();

            return name1.compareTo(name2);
        }
    };
}
