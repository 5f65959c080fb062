/*
 * Drives the face-warp screen under Robolectric with native graphics. open() enters with a
 * generated striped photo and answers the no-face dialog. The tests then tap the done menu item to
 * show the preset list. warped() renders the preset view and captures picView's bitmap before and
 * after a preset click, and changed() counts the pixels that differ inside a box of the 320x320
 * display size. A second done tap saves the picture and opens the share screen; the camera menu
 * item opens the gallery, and a new pick runs the face check again.
 */
package com.ia.photopp.tools.facewarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.tools.ToolPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Face Warp: no detector finds a face in a striped test photo, so the user continues without one,
 * sets the markers and picks a warp preset, which bends the picture around the markers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceWarpActivityTest {

    /** Enters with a 400x400 striped photo (shown at 320x320) and answers the no-face question. */
    private FaceWarpActivity open(int button) {
        // Stripes make any mesh movement show up as green changes; a single-colour photo would
        // give changed() nothing to count.
        String path = ToolPhotos.stripes("warp", 400, 400, 10);
        FaceWarpActivity a = (FaceWarpActivity) ToolPhotos.enter(FaceWarpActivity.class, path, false);
        // The no-face dialog is shown while the activity enters, so it is the latest dialog as
        // soon as enter returns.
        AlertDialog noFace = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(noFace.isShowing());
        // The button decides the path: NEGATIVE continues without a face, while POSITIVE (used in
        // the gallery test) leaves the screen.
        noFace.getButton(button).performClick();
        AppDriver.settle(100);
        return a;
    }

    /** Draws the preset view twice (the second pass shows the moved mesh) and returns what picView shows. */
    private static Bitmap warped(FaceWarpActivity a) {
        AppDriver.settle(100);
        View zoom = a.faceContainer.getChildAt(0);
        // With a single render, picView would still hold the unbent picture and every changed()
        // count would be zero.
        ToolPhotos.render(zoom);
        ToolPhotos.render(zoom);
        // The cast assumes picView holds a BitmapDrawable; any other drawable type makes it throw.
        return ((BitmapDrawable) a.picView.getDrawable()).getBitmap();
    }

    /** Pixels that differ clearly between the two pictures, inside the box x0..x1, y0..y1 of 320x320. */
    private static int changed(Bitmap a, Bitmap b, int x0, int y0, int x1, int y1) {
        // Scaling both pictures without filtering puts images of different sizes into one
        // coordinate space for the box, such as a capture and the screen-sized saved file.
        Bitmap sa = Bitmap.createScaledBitmap(a, 320, 320, false);
        Bitmap sb = Bitmap.createScaledBitmap(b, 320, 320, false);
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                // Only the green channel is compared, and only a difference above 60 counts, so
                // JPEG noise is ignored; for example, green 200 against 130 counts, but 200
                // against 150 does not.
                n += Math.abs(Color.green(sa.getPixel(x, y)) - Color.green(sb.getPixel(x, y))) > 60 ? 1 : 0;
            }
        }
        // The box is half-open: (0, 285, 320, 320) covers x 0..319 and the bottom 35 rows, y
        // 285..319.
        return n;
    }

    @Test
    public void continuesWithoutFaceWarpsAroundTheMarkersAndShares() {
        FaceWarpActivity a = open(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!a.faceFound);
        View markers = a.faceContainer.getChildAt(0);
        // Before any drag, the right-eye marker sits at y 120 in view coordinates.
        assertEquals(120f, a.rightEye.y, 0.5f);
        // Drags from (200,120) through (230,120) to (260,120); the marker follows the finger and
        // ends at x 260.
        ToolPhotos.stroke(markers, 200, 120, 230, 120, 260, 120);
        assertEquals(260f, a.rightEye.x, 0.5f);

        // The first done tap sets eyeSpacing (140 after the drag above) and shows the preset list
        // instead of saving.
        shadowOf(a).clickMenuItem(R.id.action_done_memes);
        assertEquals(140, a.eyeSpacing);
        assertEquals(View.VISIBLE, a.recycleParentLayout.getVisibility());
        Bitmap plain = warped(a);
        a.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Bitmap bulged = warped(a);
        // The box around the eye markers must change by more than 500 pixels after the first
        // preset.
        assertTrue("eyes bulge", changed(plain, bulged, 100, 100, 280, 190) > 500);
        // Not one pixel changes in the bottom 35 rows, so the warp stays local instead of shifting
        // the whole picture.
        assertEquals("bottom strip kept", 0, changed(plain, bulged, 0, 285, 320, 320));

        shadowOf(a).clickMenuItem(R.id.action_done_memes);
        Intent share = AppDriver.next(a, 1000);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the saved file's path in the temp_savedPath extra.
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("temp_savedPath"));
        assertEquals(a.editPartLayout.getWidth(), saved.getWidth());
        // The picture alone, with the watermark (a navy bar) on it.
        assertEquals(a.picView.getWidth() + "x" + a.picView.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        int marked = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                marked += ToolPhotos.coloured(saved.getPixel(x, y)) ? 1 : 0;
            }
        }
        assertTrue("watermark", marked > 1000);
        int[] at = new int[2];
        a.picView.getLocationInWindow(at);
        int[] base = new int[2];
        a.editPartLayout.getLocationInWindow(base);
        // Cuts picView's area out of the saved image, using picView's offset inside editPartLayout
        // in window coordinates.
        Bitmap savedPic = Bitmap.createBitmap(saved, at[0] - base[0], at[1] - base[1], a.picView.getWidth(), a.picView.getHeight());
        // Integer division by 20 lets up to 19 pixels differ, so small rounding gaps between
        // screen and file still pass.
        assertEquals(0, changed(bulged, savedPic, 100, 100, 280, 190) / 20);
    }

    @Test
    public void everyPresetWarpsTheFace() {
        FaceWarpActivity a = open(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(a).clickMenuItem(R.id.action_done_memes);
        Bitmap plain = warped(a);
        // Each preset is scrolled into view first, because findViewByPosition only returns
        // laid-out children.
        for (int preset = 0; preset < 10; preset++) {
            a.recyclerView.scrollToPosition(preset);
            AppDriver.settle(100);
            a.recyclerView.getLayoutManager().findViewByPosition(preset).performClick();
            // Each preset is compared with the unwarped capture over the whole picture; more than
            // 100 changed pixels counts as a warp.
            assertTrue("preset " + (preset + 1), changed(plain, warped(a), 0, 0, 320, 320) > 100);
        }
    }

    @Test
    public void menuPicksAnotherPhotoAndNoLeaves() {
        FaceWarpActivity a = open(DialogInterface.BUTTON_NEGATIVE);
        // The camera menu item starts the gallery with from set to "frames"; the gallery's answer
        // comes back as an activity result.
        shadowOf(a).clickMenuItem(R.id.action_camera_memes);
        Intent gallery = AppDriver.next(a, 500);
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("frames", gallery.getStringExtra("from"));

        Intent picked = new Intent();
        picked.putExtra("pic_path", ToolPhotos.halves("wide", 600, 300, Color.BLACK, Color.WHITE));
        picked.putExtra("orientation", 0);
        // Result code 3 with pic_path and orientation is the pick answer the gallery gives, as
        // PhotoGalleryTest checks.
        shadowOf(a).receiveResult(gallery, 3, picked);
        AppDriver.settle(200);
        // The 600x300 photo is fitted to a width of 320 while keeping its 2:1 shape, which gives
        // 320x160.
        assertEquals(320, a.bitmapWidth);
        assertEquals(160, a.bitmapHeight);
        AlertDialog noFace = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(noFace.isShowing());
        noFace.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        assertTrue(a.isFinishing());
    }
}
