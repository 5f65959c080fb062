/*
 * Mutable holder for one video clip: its path, a dimension string, a start and end time, pixel
 * width and height, a duration, a thumbnail bitmap and a trim flag, with a toString that prints
 * the path, range and trim flag.
 */
package com.ia.photopp.video.addaudio.bean;

import android.graphics.Bitmap;

public class VideoDetails {
    /**
     * The dimension string is stored as given and is never derived from videoWidth and
     * videoHeight.
     */
    String videoPath,dimention;
    int startTime,endTime,videoWidth,videoHeight,timeDuration;
    /**
     * Holds whatever Bitmap reference setBitmap receives; null until set.
     */
    Bitmap bitmap;
    boolean trim;


    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isTrim() {
        return trim;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDimention() {
        return dimention;
    }

    public int getEndTime() {

        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTimeDuration() {
        return timeDuration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDimention(String dimention) {
        this.dimention = dimention;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    public void setTrim(boolean trim) {
        this.trim = trim;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so a clip at "/a.mp4" with start 0, end 5000 and no
        // trim prints "/a.mp4 start:: 0 end:: 5000 isTrim::false".
        return getVideoPath() + " start:: " + getStartTime() + " end:: "+ getEndTime()+ " isTrim::"+isTrim();
    }
}
