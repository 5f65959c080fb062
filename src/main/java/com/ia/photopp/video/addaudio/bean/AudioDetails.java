/*
 * Plain mutable holder for one audio track to be added to a video: its file path, a start and end
 * time, where it starts and ends within the video, an audio and a video volume, and a trim flag,
 * each read and written through a getter and setter pair.
 */
package com.ia.photopp.video.addaudio.bean;

public class AudioDetails {
    /**
     * All six ints start at zero and trim starts false until set; no setter checks that a start
     * precedes its end or that a volume stays in any range.
     */
    int startTime,endTime,audioStartInVideoTime,audioEndInVideoTime,audioVolume,videoVolume;
    boolean trim;

    /**
     * Null until setAudioPath is called.
     */
    String audioPath;

    public int getAudioEndInVideoTime() {
        return audioEndInVideoTime;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getAudioStartInVideoTime() {
        return audioStartInVideoTime;
    }

    public int getAudioVolume() {
        return audioVolume;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getVideoVolume() {
        return videoVolume;
    }

    public boolean isTrim() {
        return trim;
    }

    public void setAudioEndInVideoTime(int audioEndInVideoTime) {
        this.audioEndInVideoTime = audioEndInVideoTime;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioStartInVideoTime(int audioStartInVideoTime) {
        this.audioStartInVideoTime = audioStartInVideoTime;
    }

    public void setAudioVolume(int audioVolume) {
        this.audioVolume = audioVolume;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTrim(boolean trim) {
        this.trim = trim;
    }

    public void setVideoVolume(int videoVolume) {
        this.videoVolume = videoVolume;
    }
}
