// Stand-in for android-gpuimage-plus' org.wysaid.view.CameraGLSurfaceView (the library is served
// by no registry here). A plain View (inflatable from XML) in place of the GPU camera preview: it
// shows the clear colour, keeps the filter settings it is given, and a shot is a Bitmap of the
// preset recording size (or of the view's size) filled with the clear colour. The callbacks the
// caller passes are called on the main thread.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;

/**
 * Camera preview with a filter applied.
 */
public class CameraGLSurfaceView extends View {

    /**
     * Told once the view's surface is ready.
     */
    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    /**
     * Receives the bitmap taken by takeShot.
     */
    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    private final CameraInstance mCameraInstance = new CameraInstance();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private int mClearColor = Color.BLACK;
    private String mFilterConfig = "";
    private float mFilterIntensity = 1.0f;
    private boolean mIsCameraBackForward = true;
    private int mRecordWidth;
    private int mRecordHeight;
    private boolean mFitFullView;
    private OnCreateCallback mOnCreateCallback;
    private boolean mCreated;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstance cameraInstance() {
        return mCameraInstance;
    }

    /**
     * Colour shown where no camera frame is drawn; components from 0 to 1.
     */
    public void setClearColor(float r, float g, float b, float a) {
        mClearColor = Color.argb(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255), Math.round(b * 255));
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        mFilterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        mFilterIntensity = intensity;
    }

    /**
     * true: open the back camera; false: the front one. Takes effect when the camera opens.
     */
    public void presetCameraForward(boolean isBackForward) {
        mIsCameraBackForward = isBackForward;
    }

    public void presetRecordingSize(int width, int height) {
        mRecordWidth = width;
        mRecordHeight = height;
    }

    public void setFitFullView(boolean fit) {
        mFitFullView = fit;
    }

    public void setOnCreateCallback(final OnCreateCallback callback) {
        mOnCreateCallback = callback;
        if (mCreated && callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.createOver(true);
                }
            });
        }
    }

    /**
     * Opens the camera with the preset facing.
     */
    public void onResume() {
        mCameraInstance.tryOpenCamera(mIsCameraBackForward ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Closes the camera; onResume opens it again.
     */
    public void onPause() {
        mCameraInstance.stopCamera();
    }

    public void resumePreview() {
        invalidate();
    }

    /**
     * Switches between the back and the front camera.
     */
    public void switchCamera() {
        mIsCameraBackForward = !mIsCameraBackForward;
        mCameraInstance.tryOpenCamera(mIsCameraBackForward ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Takes a picture: a bitmap of the recording size (the view's size when none was preset)
     * filled with the clear colour, handed to the callback on the main thread.
     */
    public void takeShot(final TakePictureCallback callback) {
        int width = mRecordWidth > 0 ? mRecordWidth : getWidth();
        int height = mRecordHeight > 0 ? mRecordHeight : getHeight();
        final Bitmap bmp;
        if (width > 0 && height > 0) {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(mClearColor);
        } else {
            bmp = null;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.takePictureOK(bmp);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mCreated) {
            mCreated = true;
            if (mOnCreateCallback != null) {
                mOnCreateCallback.createOver(true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mClearColor);
    }
}
