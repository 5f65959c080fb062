/*
 * Describes one media item by id, path, taken-date in milliseconds, a duration string and a
 * MediaType. All five are set in the constructor and can be changed later through setters or the
 * public fields.
 */
package com.ia.photopp.model;

import android.net.Uri;

public class MediaObject {

    private String path;
    private int id;
    /**
     * Boxed, but both the constructor and the setter take a primitive long, so it is never null
     * here.
     */
    private Long mediaTakenDateMillis;
    public MediaType mediaType;
    public String duration;

    public MediaObject(int id, String path,long mediaTakenDateMillis,String duration,MediaType mediaType) {
        this.id = id;
        this.path = path;
        this.mediaTakenDateMillis=mediaTakenDateMillis;
        this.duration=duration;
        this.mediaType=mediaType;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public Long getMediaTakenDateMillis() {
        return mediaTakenDateMillis;
    }

    /**
     * Parses path as-is on every call, so the path must already be in URI form for the result to
     * carry a scheme.
     */
    public Uri getMediaUri() {
        return Uri.parse(path);
    }

    public String getPath() {
        return path;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(int id) {

        this.id = id;
    }

    public void setMediaTakenDateMillis(long mediaTakenDateMillis) {
        this.mediaTakenDateMillis = mediaTakenDateMillis;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
