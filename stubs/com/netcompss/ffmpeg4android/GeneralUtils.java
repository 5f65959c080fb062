// Stand-in for ffmpeg4android's com.netcompss.ffmpeg4android.GeneralUtils (the library is served
// by no registry here). The folder helpers the callers use.
package com.netcompss.ffmpeg4android;

import java.io.File;

/**
 * File helpers.
 */
public class GeneralUtils {

    /**
     * True when path names an existing folder.
     */
    public static boolean checkIfFolderExists(String path) {
        File folder = new File(path);
        return folder.exists() && folder.isDirectory();
    }

    /**
     * Creates the folder and any missing parents. True when it was created.
     */
    public static boolean createFolder(String path) {
        return new File(path).mkdirs();
    }
}
