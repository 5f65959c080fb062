/*
 * Builds a white 600x400 photo with a red square and drives CloneActivity's drawView with
 * synthetic touches. A single-point stroke sets the clone source, and later strokes paint that
 * source at the destination. Pixel checks use view coordinates, while overlayBitmap is read in
 * image coordinates. In these tests, tabs on bottom_navigation_clone act as eraser (action3), undo
 * (action4) and reset (action5).
 */
package com.ia.photopp.tools.clone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.ToolPhotos;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Clone: a pointer tap picks the source, strokes at the destination paint the source there.
 * The 600x400 photo is shown at 320x213 (scale 0.533); its red square spans view x 75-139, y 48-112.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloneActivityTest {

    private CloneActivity open() {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(140, 90, 260, 210, red);
        return (CloneActivity) ToolPhotos.enter(CloneActivity.class, ToolPhotos.write("clone", photo), false);
    }

    private static int shown(CloneActivity a, int x, int y) {
        // Renders the whole drawView on each call, so every check sees the current state.
        return ToolPhotos.render(a.drawView).getPixel(x, y);
    }

    private static boolean red(int px) {
        // Red needs the red channel above 200 and green below 100; white needs red and green above
        // 240. Neither check looks at blue.
        return Color.red(px) > 200 && Color.green(px) < 100;
    }

    private static boolean white(int px) {
        return Color.red(px) > 240 && Color.green(px) > 240;
    }

    @Test
    public void clonesTheSourceThenEraseUndoAndSavePng() {
        CloneActivity a = open();
        // A one-point stroke at view (107, 80), inside the square, picks the source.
        ToolPhotos.stroke(a.drawView, 107, 80);
        ToolPhotos.stroke(a.drawView, 40, 70, 50, 70, 60, 70);
        assertTrue(Integer.toHexString(shown(a, 50, 70)), red(shown(a, 50, 70)));
        // (50, 90) is 20 px off the painted row, beyond the default brush, so it must stay white.
        assertTrue(white(shown(a, 50, 90)));

        ToolPhotos.tab(a, R.id.bottom_navigation_clone, R.id.action3);
        // The eraser retraces the cloned stroke and must bring white back.
        ToolPhotos.stroke(a.drawView, 40, 70, 50, 70, 60, 70);
        assertTrue("erased", white(shown(a, 50, 70)));
        ToolPhotos.tab(a, R.id.bottom_navigation_clone, R.id.action4);
        assertTrue("undone", red(shown(a, 50, 70)));

        shadowOf(a).clickMenuItem(R.id.miCompose);
        Intent next = AppDriver.next(a, 1000);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(Utils.toolsDonePath.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // The saved PNG is 320 px wide, the view's width rather than the photo's 600.
        assertEquals(320, saved.getWidth());
        assertTrue(red(saved.getPixel(50, 70)));
        assertTrue(white(saved.getPixel(50, 90)));
    }

    @Test
    public void brushSizeAndOpacityShapeTheStroke() {
        CloneActivity a = open();
        ToolPhotos.stroke(a.drawView, 107, 80);
        ToolPhotos.seek(a.seekbarBrush, 40);
        ToolPhotos.seek(a.seekbarClone, 50);
        ToolPhotos.stroke(a.drawView, 40, 70, 50, 70, 60, 70);
        // (50, 85) is 15 px below the stroke row. Only a brush wider than 30 px reaches it.
        int px = shown(a, 50, 85);
        assertTrue("40 px wide", Color.red(px) > 240 && Color.green(px) < 240);
        // Green above 120 shows red blended with the white photo, which is how the value 50 on
        // seekbarClone is read.
        assertTrue("half opacity is pink, not red: " + Integer.toHexString(px), Color.green(px) > 120);
    }

    /** Two fingers from (x0, y0, x1, y1) to the end positions, in five moves. */
    private static void twoFingers(View v, float[] from, float[] to) {
        // All events share the down time t; each move is 10 ms later than the one before it.
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        for (int step = 0; step <= 6; step++) {
            // f runs 0, 0.1, 0.3, 0.5, 0.7, 0.9 and then 1 for steps 0 to 6, since 5.5/5 is
            // clamped. The fingers therefore start exactly at from and end exactly at to.
            float f = Math.min(1f, Math.max(0, step - 0.5f) / 5f);
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = from[2 * i] + (to[2 * i] - from[2 * i]) * f;
                coords[i].y = from[2 * i + 1] + (to[2 * i + 1] - from[2 * i + 1]) * f;
            }
            if (step == 0) {
                // ACTION_DOWN carries only pointer 0. ACTION_POINTER_DOWN with index 1 shifted
                // into the action then adds the second finger.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_POINTER_DOWN
                        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            } else {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            if (step == 6) {
                // On the last step pointer index 1 lifts first, then ACTION_UP with one pointer
                // ends the gesture.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_POINTER_UP
                        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // Rendering after each step lets the view draw between moves.
            ToolPhotos.render(v);
        }
        AppDriver.settle(100);
    }

    @Test
    public void zoomAndPanKeepTheCloneUnderTheFingerAndResetRestores() {
        CloneActivity a = open();
        // Pinch to twice the size: scale 1.067, centred, so the square spans view x -11..117.
        twoFingers(a.drawView, new float[]{120, 106, 200, 106}, new float[]{80, 106, 240, 106});
        assertTrue(white(shown(a, 160, 106)));
        assertTrue(red(shown(a, 100, 100)));
        // After the zoom, view (53, 53) lies inside the enlarged square, so it picks the source.
        ToolPhotos.stroke(a.drawView, 53, 53);
        ToolPhotos.stroke(a.drawView, 180, 160, 190, 160, 200, 160);
        assertTrue(red(shown(a, 190, 160)));
        assertTrue("painted at image (328, 250)", red(a.drawView.overlayBitmap.getPixel(328, 250)));

        // Both fingers move 40 px right without changing their spread, so this gesture only pans.
        twoFingers(a.drawView, new float[]{100, 60, 200, 60}, new float[]{140, 60, 240, 60});
        // The painted patch must follow the pan: red at x 230, 40 px right of 190, and white where
        // it was.
        assertTrue("panned 40 px right", red(shown(a, 230, 160)));
        assertTrue(white(shown(a, 180, 160)));

        ToolPhotos.tab(a, R.id.bottom_navigation_clone, R.id.action5);
        // Reset clears the paint at image (328, 250), while the photo's square at image (200, 150)
        // must still read red in overlayBitmap.
        assertTrue(white(a.drawView.overlayBitmap.getPixel(328, 250)));
        assertTrue(red(a.drawView.overlayBitmap.getPixel(200, 150)));
    }

    @Test
    public void clonesFromASourceOnTheSameRow() {
        CloneActivity a = open();
        // Source and strokes on the same row, so the vertical distance between them is zero.
        ToolPhotos.stroke(a.drawView, 107, 80);
        ToolPhotos.stroke(a.drawView, 40, 80, 50, 80, 60, 80);
        assertTrue(Integer.toHexString(shown(a, 50, 80)), red(shown(a, 50, 80)));
    }
}
