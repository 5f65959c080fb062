/*
 * Runs the shape crop and mirror blur tools on a 100x60 red|blue photo opened as from the gallery,
 * presses compose, and checks that the hub screen is started and what the image saved at
 * Utils.toolsDonePath holds; the shape crop test first picks a shape from the list and drags it.
 */
package com.ia.photopp.tools.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.tools.mirrorblur.MirrorBlurActivity;
import com.ia.photopp.tools.shapecrop.ShapeCropActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeCropMirrorBlurTest {

    @Test
    public void shapeCropKeepsThePhotoInsideTheMovedShapeAndHandsItOn() {
        Activity crop = AppDriver.open(ToolsEditTest.toolFromGallery(ShapeCropActivity.class,
                Photos.redBlue("DCIM/Camera", "redblue.jpg", 100, 60)));
        AppDriver.settle(300);
        RecyclerView shapes = crop.findViewById(R.id.shapecrop_recycler);
        // Scrolls first so the item at position 10 has a view to tap.
        shapes.scrollToPosition(10);
        AppDriver.settle(200);
        CustomCamTest.tapItem(shapes, 10);
        // The tap stores the chosen index in the static ShapeCropActivity.shapes.
        assertEquals(10, ShapeCropActivity.shapes);
        View cropView = ((ViewGroup) crop.findViewById(R.id.shapecrop_parent)).getChildAt(0);
        assertEquals(320, cropView.getWidth());
        // Drags from the view's centre (160,96) 80 pixels right to (240,96), moving the shape's
        // centre into the blue half of the 320-wide view.
        SelectionTest.drag(cropView, 160, 96, 200, 96, 240, 96);
        AppDriver.screenshot(crop, "shapecrop");
        shadowOf(crop).clickMenuItem(R.id.miCompose);

        Intent hub = AppDriver.next(crop, 500);
        assertEquals(ToolsEditActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // Saved as PNG so the pixels outside the shape can stay transparent.
        assertTrue(Utils.toolsDonePath.endsWith(".png"));
        // The round shape, 80% of the photo's height across, over the blue half.
        assertEquals(48, saved.getWidth(), 2);
        // 80% of the photo's 60-pixel height is 48; the tolerance of 2 allows for rounding of the
        // shape's bounds.
        assertEquals(48, saved.getHeight(), 2);
        assertTrue(Photos.near(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        // Pixels near two opposite corners lie outside the round shape and keep alpha 0.
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        assertEquals(0, Color.alpha(saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2)));
    }

    @Test
    public void mirrorBlurPutsThePhotoOverItsMirroredCopyAndHandsItOn() {
        Activity mirror = AppDriver.open(ToolsEditTest.toolFromGallery(MirrorBlurActivity.class,
                Photos.redBlue("DCIM/Camera", "redblue.jpg", 100, 60)));
        AppDriver.settle(300);
        AppDriver.screenshot(mirror, "mirrorblur");
        // No touch before compose, so the tool's first layout is what gets saved.
        shadowOf(mirror).clickMenuItem(R.id.miCompose);

        Intent hub = AppDriver.next(mirror, 500);
        assertEquals(ToolsEditActivity.class.getName(), hub.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // The 100x60 photo gives a 100x100 square image.
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        // The photo in the middle band, its mirror image above and below it.
        assertTrue(Photos.near(Color.RED, saved.getPixel(5, 50)));
        assertTrue(Photos.near(Color.BLUE, saved.getPixel(95, 50)));
        // At y = 5 and y = 95 the colours swap sides, so the copies above and below the band are
        // flipped left to right.
        assertTrue(Photos.near(Color.BLUE, saved.getPixel(5, 5)));
        assertTrue(Photos.near(Color.RED, saved.getPixel(95, 95)));
    }
}
