/*
 * Plain holder for an album entry: a bucket id and name, a data string, a date-taken string and a
 * total count. An instance is created with the no-argument constructor and then filled through the
 * setters.
 */
package com.ia.photopp.model;

public class GalleryPhotoAlbum {

    private long bucketId;

    private String bucketName;
    private String data;
    /**
     * Kept as a String, so callers that need a number must parse it themselves.
     */
    private String dateTaken;
    /**
     * Starts at 0 until setTotalCount is called.
     */
    private int totalCount;

    public GalleryPhotoAlbum() {
    }

    public long getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getData() {
        return data;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
