// Stand-in for android-gpuimage-plus' org.wysaid.myUtils.ImageUtil (the library is served by no
// registry here). Saves a bitmap as a JPEG file, as the library does.
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageUtil {

    public static final String LOG_TAG = "ImageUtil";

    /**
     * Writes bmp to savePath as a JPEG at quality 100. Returns savePath, or null if it could not be
     * written.
     */
    public static String saveBitmap(Bitmap bmp, String savePath) {
        Log.i(LOG_TAG, "saving Bitmap : " + savePath);
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(savePath));
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Err when saving bitmap...");
            e.printStackTrace();
            return null;
        }
        Log.i(LOG_TAG, "Bitmap " + savePath + " saved!");
        return savePath;
    }
}
