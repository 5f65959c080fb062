// Stand-in for android-gpuimage-plus' org.wysaid.nativePort.CGENativeLibrary (the library is
// served by no registry here). Keeps the image-loading callback the app registers; the stand-in
// filters read no extra images, so it is never asked for one.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Global settings of the native filter library.
 */
public class CGENativeLibrary {

    /**
     * Supplies images that filter configs refer to by name.
     */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
