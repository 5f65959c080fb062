package com.ia.photopp.tools.collage;

/**
 * One image folder of the collage gallery: its name (kept as folderPath) and the path of the
 * image shown as its thumbnail.
 */
public class GalleryBean {

    private String folderPath;
    private String thumbnailPath;

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
