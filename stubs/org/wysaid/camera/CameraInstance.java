// Stand-in for android-gpuimage-plus' org.wysaid.camera.CameraInstance (the library is served by
// no registry here). The camera behind the stand-in CameraGLSurfaceView: no device is ever
// attached, it only keeps the facing and whether the view has opened it.
package org.wysaid.camera;

import android.hardware.Camera;

/**
 * State of the camera used by a CameraGLSurfaceView.
 */
public class CameraInstance {

    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mOpened;

    /**
     * The opened device; always null, since the stand-in drives no camera hardware.
     */
    public Camera getCameraDevice() {
        return null;
    }

    /**
     * Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1).
     */
    public int getFacing() {
        return mFacing;
    }

    public boolean isCameraOpened() {
        return mOpened;
    }

    /**
     * Opens the camera with the given facing.
     */
    public void tryOpenCamera(int facing) {
        mFacing = facing;
        mOpened = true;
    }

    public void stopCamera() {
        mOpened = false;
    }
}
