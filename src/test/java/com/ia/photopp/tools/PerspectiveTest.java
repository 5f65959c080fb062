package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.perspective.PerspectiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Perspective: the Vertical and Horizontal rulers tilt the photo, Reset straightens it, and Done
 * writes the tilted photo and opens the tools editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerspectiveTest {

    static View child(Activity tool, int layoutId) {
        return ((ViewGroup) tool.findViewById(layoutId)).getChildAt(0);
    }

    @Test
    public void rulersTiltThePhotoResetStraightensItAndDoneHandsItOn() {
        Activity tool = ToolScreens.openTool("Perspective", ToolScreens.quarters(400, 300), false);
        assertTrue(tool instanceof PerspectiveActivity);
        View photo = child(tool, R.id.view_layout);
        int x = photo.getWidth() / 2 - 40, y = photo.getHeight() / 2 - 30;
        Bitmap straight = ToolScreens.draw(photo);
        int midRow = ToolScreens.firstBlueRow(straight, x);
        int midColumn = ToolScreens.firstGreenColumn(straight, y);

        // Vertical ruler dragged left: the bottom edge widens, so the nearer lower half grows.
        ToolScreens.drag(child(tool, R.id.meter_view1), 200, 20, 150, 20, 100, 20);
        assertTrue(ToolScreens.firstBlueRow(ToolScreens.draw(photo), x) < midRow - 5);
        // Horizontal ruler dragged left: the left edge grows, so the left half widens.
        ToolScreens.select(tool, R.id.bottom_navigation, R.id.action2);
        ToolScreens.drag(child(tool, R.id.meter_view2), 200, 20, 150, 20, 100, 20);
        assertTrue(ToolScreens.firstGreenColumn(ToolScreens.draw(photo), y) > midColumn + 5);

        ToolScreens.select(tool, R.id.bottom_navigation, R.id.action3);
        AppDriver.settle(400);
        Bitmap reset = ToolScreens.draw(photo);
        assertEquals(midRow, ToolScreens.firstBlueRow(reset, x));
        assertEquals(midColumn, ToolScreens.firstGreenColumn(reset, y));

        ToolScreens.select(tool, R.id.bottom_navigation, R.id.action1);
        ToolScreens.drag(child(tool, R.id.meter_view1), 200, 20, 150, 20, 100, 20);
        Bitmap saved = ToolScreens.done(tool);
        assertTrue(ToolScreens.firstBlueRow(saved, saved.getWidth() / 4) < saved.getHeight() / 2 - 5);
        Intent next = AppDriver.next(tool, 500);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tool.isFinishing());
    }

    /**
     * Each ruler tilts the photo about its middle: whichever way it is dragged, the line between
     * the left and right halves (Vertical) or the top and bottom halves (Horizontal) stays
     * where it was.
     */
    @Test
    public void tiltsEitherWayKeepThePhotoCentred() {
        Activity tool = ToolScreens.openTool("Perspective", ToolScreens.quarters(600, 200), false);
        View photo = child(tool, R.id.view_layout);
        int y = photo.getHeight() / 2 - 15;
        Bitmap straight = ToolScreens.draw(photo);
        int midColumn = ToolScreens.firstGreenColumn(straight, y);
        int x = 0;
        while (Color.red(straight.getPixel(x, y)) < 250) {
            x++;
        }
        x += 5; // just inside the photo's left edge, which no tilt moves
        int midRow = ToolScreens.firstBlueRow(straight, x);

        View rulerX = child(tool, R.id.meter_view1);
        ToolScreens.drag(rulerX, 50, 20, 150, 20, 250, 20);
        assertEquals(midColumn, ToolScreens.firstGreenColumn(ToolScreens.draw(photo), y), 1);
        ToolScreens.drag(rulerX, 300, 20, 100, 20, -100, 20);
        assertEquals(midColumn, ToolScreens.firstGreenColumn(ToolScreens.draw(photo), y), 1);

        // Straight again first: the Vertical tilt left in place would itself move the middle row.
        ToolScreens.select(tool, R.id.bottom_navigation, R.id.action3);
        AppDriver.settle(400);
        ToolScreens.select(tool, R.id.bottom_navigation, R.id.action2);
        View rulerY = child(tool, R.id.meter_view2);
        ToolScreens.drag(rulerY, 50, 20, 100, 20, 150, 20);
        assertEquals(midRow, ToolScreens.firstBlueRow(ToolScreens.draw(photo), x), 1);
        ToolScreens.drag(rulerY, 200, 20, 100, 20, 50, 20);
        assertEquals(midRow, ToolScreens.firstBlueRow(ToolScreens.draw(photo), x), 1);
    }

    /** First column, from the left, at row y where the photo's red shows, veiled or not, or -1. */
    static int firstRedColumn(Bitmap b, int y) {
        for (int x = 0; x < b.getWidth(); x++) {
            int c = b.getPixel(x, y);
            if (Color.red(c) > 200 && Color.green(c) < 200) {
                return x;
            }
        }
        return -1;
    }

    /**
     * A Vertical tilt turned the other way between two frames widens only the bottom edge: the top
     * edge goes back to its straight width.
     */
    @Test
    public void tiltTurnedTheOtherWayStraightensTheEdgeItLeaves() {
        Activity tool = ToolScreens.openTool("Perspective", ToolScreens.quarters(600, 200), false);
        View photo = child(tool, R.id.view_layout);
        Bitmap straight = ToolScreens.draw(photo);
        int y = 0, x = photo.getWidth() / 2 - 20;
        while (Color.red(straight.getPixel(x, y)) < 250) {
            y++;
        }
        y += 2; // just below the photo's top edge
        int topLeft = firstRedColumn(straight, y);

        View rulerX = child(tool, R.id.meter_view1);
        ToolScreens.drag(rulerX, 50, 20, 150, 20, 250, 20);
        assertTrue(firstRedColumn(ToolScreens.draw(photo), y) < topLeft - 5);
        ToolScreens.drag(rulerX, 300, 20, 100, 20, -100, 20);
        assertEquals(topLeft, firstRedColumn(ToolScreens.draw(photo), y), 2);
    }

    /** The grey veil lies around the photo's frame; the photo itself shows in its own colours. */
    @Test
    public void veilCoversOnlyTheAreaAroundThePhoto() {
        Activity tool = ToolScreens.openTool("Perspective", ToolScreens.quarters(400, 300), false);
        View photo = child(tool, R.id.view_layout);
        Bitmap shown = ToolScreens.draw(photo);
        int inRed = shown.getPixel(photo.getWidth() / 2 - 20, photo.getHeight() / 2 - 20);
        assertTrue(ToolScreens.hex(inRed), ToolScreens.near(inRed, Color.RED, 8));
        int around = shown.getPixel(2, 2);
        assertEquals(0xaa, Color.alpha(around));
        assertTrue(ToolScreens.hex(around), ToolScreens.near(around, 0xf4f4f4, 2));
    }
}
