package com.ia.photopp.video.merge.bean;

import android.net.Uri;

/**
 * Public fields with no accessors. The ints default to 0, video_uri to null and is_video_playing
 * to false.
 */
public class VideoModel {
    /**is_video_playing represent video playing status
    * if true , video is running else video is stop
    * */
    public boolean is_video_playing;
    /**video_duration is represent video
     * duration */
    public int video_duration;
    /**start_duration is start time of video*/
    public int start_duration;
    /**end_duration is end time of video*/
    public int end_duration;
    public int vStart;
    public int vEnd;
    /**video_uri is video file uri path*/
    public Uri video_uri;
}
