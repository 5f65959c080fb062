/*
 * Mutable holder for one clip to merge: its path, a start and end time, pixel width and height, a
 * duration and a thumbnail bitmap, read and written through getters and setters.
 */
package com.ia.photopp.video.merge.bean;

import android.graphics.Bitmap;

public class VideoDetiles {
    String videoPath;
    /**
     * The ints start at zero until set. The merge adapter shows endTime as each row's time.
     */
    int startTime,endTime,videoWidth,videoHeight,timeDuration;
    /**
     * May stay null, and the merge adapter then shows its placeholder.
     */
    Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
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

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
