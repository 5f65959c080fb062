/*
 * Holds one static, process-wide list of clip details for any code to share.
 */
package com.ia.photopp.video.merge.arraylistclass;

import com.ia.photopp.video.merge.bean.VideoDetiles;

import java.util.ArrayList;

public class Detiles {
    public static ArrayList<VideoDetiles> videoDetilesArrayList = new ArrayList<>();
}
