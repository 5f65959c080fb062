/*
 * Bundles a title, a caption and an Integer thumbnail, all set by the constructor. The fields are
 * public and can be changed afterwards.
 */
package com.ia.photopp.model;

public class Editor {

    public String title;
    public String caption;
    public Integer thumbnail;

    public Editor(String title, String caption, Integer thumbnail) {
        this.title = title;
        this.caption = caption;
        this.thumbnail = thumbnail;
    }
}
