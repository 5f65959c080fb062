/*
 * Gson fills the annotated fields from category JSON. categoriesList has no SerializedName, so
 * Gson matches it by its field name.
 */
package com.ia.photopp.model;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.List;

public class Categories {

    @SerializedName("__v")
    public String version;

    @SerializedName("caption")
    public String caption;
    @SerializedName("_id")
    public String id;
    @SerializedName("categoryName")
    public String categoryName;
    public List<Categories> categoriesList;
    @SerializedName("orientation")
    public String orientation;
    @SerializedName("thumbnail")
    public String thumbnail;

    /**
     * Sorts by categoryName in upper case, so the order ignores letter case. A null categoryName
     * on either side throws NullPointerException.
     */
    public static Comparator<Categories> categoryNameComparator = new Comparator<Categories>() {
        public int compare(Categories s1, Categories s2) {
            String name1 = s1.categoryName.toUpperCase();
            String name2 = s2.categoryName.toUpperCase();

            return name1.compareTo(name2);
        }
    };
}
