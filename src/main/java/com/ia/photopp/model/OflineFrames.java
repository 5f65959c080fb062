/*
 * Groups a name, an orientation and a list of string maps describing offline files. The name is
 * used for case-insensitive sorting.
 */
package com.ia.photopp.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class OflineFrames {

    private String name;
    private String orientation;
    /**
     * Each map holds string keys and values for one file. The field starts null until
     * setOffline_fileList is called.
     */
    ArrayList<HashMap<String,String>> offlineFileList;


    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<HashMap<String, String>> getOffline_fileList() {
        return offlineFileList;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffline_fileList(ArrayList<HashMap<String, String>> offlineFileList) {
        this.offlineFileList = offlineFileList;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }



    /**
     * Compares getName() in upper case, so the order ignores letter case. A null name throws
     * NullPointerException.
     */
    public static Comparator<OflineFrames> nameComparator = new Comparator<OflineFrames>() {
        public int compare(OflineFrames s1, OflineFrames s2) {
            String name1 = s1.getName().toUpperCase();
            String name2 = s2.getName().toUpperCase();

            return name1.compareTo(name2);
        }
    };
}
