package com.ia.photopp.model;

import java.util.ArrayList;

/**
 * One dated section of the saved works: its label and the file paths shown under it. The list is
 * kept as given, not copied.
 */
public class SectionModel {

    private String sectionLabel;
    private ArrayList<String> itemArrayList;

    public SectionModel(String sectionLabel, ArrayList<String> itemArrayList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<String> getItemArrayList() {
        return itemArrayList;
    }

}
