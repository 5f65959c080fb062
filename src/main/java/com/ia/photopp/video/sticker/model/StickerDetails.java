package com.ia.photopp.video.sticker.model;

/**
 * One sticker placed on the video: its image file, the time range it shows in (ms), its id, and
 * its on-screen size, position (px) and rotation (degrees). ProcessVideo turns these into the
 * ffmpeg overlay. Unset values read 0, false or null.
 */
public class StickerDetails {

    String stickerPath, stickerThumb;
    int startTime, endTime, stickerId, stickerDuration;
    int width, height, xPos, yPos;
    float angle;
    boolean stickerRange;

    public float getAngle() {
        return angle;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getHeight() {
        return height;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStickerId() {
        return stickerId;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public String getStickerThumb() {
        return stickerThumb;
    }

    public int getWidth() {
        return width;
    }

    public int getxPos() {
        return xPos;
    }

    public int getyPos() {
        return yPos;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStickerDuration(int stickerDuration) {
        this.stickerDuration = stickerDuration;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    /**
     * Set true once the range bar has changed the sticker's times.
     */
    public void setStickerRange(boolean stickerRange) {
        this.stickerRange = stickerRange;
    }

    public void setStickerThumb(String stickerThumb) {
        this.stickerThumb = stickerThumb;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

}
