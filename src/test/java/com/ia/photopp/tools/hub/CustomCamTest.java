/*
 * Drives the custom camera screen under Robolectric, with camera permission granted and two
 * cameras registered through ShadowCamera. The first test goes gallery → camera → filter list →
 * camera switch → capture, then returns the capture to the gallery as a pick and checks which tool
 * the gallery opens. The second test drags across the touch area to set a filter's intensity.
 * tapItem, also used by CropTest, sends a finger tap to a RecyclerView as raw touch events, so
 * item touch listeners see a real down/up pair.
 */
package com.ia.photopp.tools.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.CustomCamActivity;
import com.ia.photopp.tools.mirrorblur.MirrorBlurActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.wysaid.view.CameraGLSurfaceView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomCamTest {

    /** A finger tap on the list item at position. */
    static void tapItem(RecyclerView list, int position) {
        // The item must already be laid out; for an off-screen position findViewByPosition gives
        // null and the next line throws.
        View child = list.getLayoutManager().findViewByPosition(position);
        // The item's centre in the list's own coordinates, since getLeft and getTop are relative
        // to the list.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(100);
    }

    @Test
    public void filterSwitchAndCaptureReturnThePhotoAsAPick() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Index 0 faces back and index 1 faces front; because CAMERA_FACING_BACK is 0 and
        // CAMERA_FACING_FRONT is 1, the switch checks below can flip facing with 1 - facing.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // The gallery queries the media provider, so it must be registered even with no photos
        // listed.
        Photos.media();

        // Tool position 11 is the one that later opens MirrorBlurActivity.
        Activity gallery = AppDriver.open(PhotoGalleryTest.galleryFor("tools", 11));
        gallery.findViewById(R.id.fab).performClick();
        Intent camIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(CustomCamActivity.class.getName(), camIntent.getComponent().getClassName());

        Activity cam = AppDriver.open(camIntent);
        AppDriver.settle(300);
        cam.findViewById(R.id.effects_btn_lay).performClick();
        AppDriver.settle(300);
        assertEquals(View.VISIBLE, cam.findViewById(R.id.effects_lay).getVisibility());
        RecyclerView effects = cam.findViewById(R.id.meffectsview);
        // The filter list has one item per entry in EFFECT_CONFIGS.
        assertEquals(CustomCamActivity.EFFECT_CONFIGS.length, effects.getAdapter().getItemCount());
        tapItem(effects, 2);
        // Tapping item 2 moves the tick to it from the first item.
        assertEquals(View.VISIBLE, effects.getLayoutManager().findViewByPosition(2).findViewById(R.id.tick_lay).getVisibility());
        assertEquals(View.GONE, effects.getLayoutManager().findViewByPosition(0).findViewById(R.id.tick_lay).getVisibility());
        AppDriver.screenshot(cam, "camera-effects");

        CameraGLSurfaceView preview = cam.findViewById(R.id.myGLSurfaceView);
        View switchButton = cam.findViewById(R.id.cam_shift_btn);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        // Waiting 1.1 s first keeps the first switch from falling inside the one-second window
        // that swallows the second tap below.
        AppDriver.settle(1100);
        int facing = preview.cameraInstance().getFacing();
        cam.findViewById(R.id.cam_shift_btn_lay).performClick();
        assertEquals(1 - facing, preview.cameraInstance().getFacing());
        // A second tap within a second is ignored.
        cam.findViewById(R.id.cam_shift_btn_lay).performClick();
        assertEquals(1 - facing, preview.cameraInstance().getFacing());
        AppDriver.settle(1100);
        cam.findViewById(R.id.cam_shift_btn_lay).performClick();
        assertEquals(facing, preview.cameraInstance().getFacing());

        cam.findViewById(R.id.cam_capture_btn).performClick();
        AppDriver.settle(300);
        assertTrue(cam.isFinishing());
        // The camera answers with result code 3 and pic_path, the same code the gallery uses for a
        // pick.
        assertEquals(3, shadowOf(cam).getResultCode());
        Intent pick = shadowOf(cam).getResultIntent();
        File photo = new File(pick.getStringExtra("pic_path"));
        assertTrue(photo.isFile());
        Bitmap shot = BitmapFactory.decodeFile(photo.getAbsolutePath());
        // The capture is as wide as the screen.
        assertEquals(cam.getResources().getDisplayMetrics().widthPixels, shot.getWidth());
        assertEquals(Color.WHITE, shot.getPixel(1, 1));

        // Given the pick, the gallery loads the photo into Utils.toolsBitmap, starts the tool and
        // finishes.
        shadowOf(gallery).receiveResult(camIntent, 3, pick);
        Intent tool = AppDriver.next(gallery, 1000);
        assertEquals(MirrorBlurActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), tool.getStringExtra("pic_path"));
        // With a default of true, reading false proves that the extra was set to false.
        assertFalse(tool.getBooleanExtra("from_toolseditor", true));
        assertEquals(shot.getWidth(), Utils.toolsBitmap.getWidth());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void sidewaysDragSetsTheIntensityOfAChosenFilterOnly() {
        Activity cam = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CustomCamActivity.class));
        AppDriver.settle(300);
        View dragArea = cam.findViewById(R.id.mSeekBar_touch_lay);
        View indicator = cam.findViewById(R.id.indicater_lay);
        TextView intensity = cam.findViewById(R.id.textview_intencity);
        int width = dragArea.getWidth();
        // With no filter chosen, a drag leaves the intensity label empty.
        SelectionTest.drag(dragArea, width / 2f, 100, width / 4f, 100);
        assertEquals("", intensity.getText().toString());

        cam.findViewById(R.id.effects_btn_lay).performClick();
        AppDriver.settle(300);
        // Filter 2 is chosen, so the next drag takes effect.
        tapItem((RecyclerView) cam.findViewById(R.id.meffectsview), 2);
        long time = SystemClock.uptimeMillis();
        // Events are sent by hand so the indicator can be checked while the finger is still down.
        dragArea.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width / 2f, 100, 0));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        dragArea.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, width / 4f, 100, 0));
        dragArea.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, width / 4f, 100, 0));
        assertEquals(View.GONE, indicator.getVisibility());
        // A quarter of the width to the left: 100 - 50.
        assertEquals("50", intensity.getText().toString());
        assertEquals(50, ((ProgressBar) cam.findViewById(R.id.progressBar)).getProgress());
        // The next drag starts from there; past the right end it stops at 100.
        SelectionTest.drag(dragArea, width / 8f, 100, width * 7 / 8f, 100);
        assertEquals("100", intensity.getText().toString());
    }
}
