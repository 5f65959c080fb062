package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.shapemask.ShapeMaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Shape Mask: a shape in the middle of the photo is filled with a colour or pattern while the
 * photo around it shows at the slider's alpha; the list picks the shape, Modes the blend, Invert
 * swaps inside and outside, and Done writes the result and opens the tools editor. The 400x300
 * photo fills a 320x237 area; (150, 110) lies inside the shape on the red quarter, (40, 40)
 * outside it on the red quarter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeMaskTest {

    static final int IN_X = 150, IN_Y = 110, OUT_X = 40, OUT_Y = 40;

    static int whitePixels(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == Color.WHITE) n++;
            }
        }
        return n;
    }

    static void assertColour(int expected, Bitmap b, int x, int y, int tolerance) {
        int c = b.getPixel(x, y);
        assertTrue("at " + x + "," + y + ": " + ToolScreens.hex(c) + " not " + ToolScreens.hex(expected),
                ToolScreens.near(c, expected, tolerance));
    }

    static void mode(Activity tool, int index) {
        ToolScreens.select(tool, R.id.bottom_navigation_clone, R.id.action2);
        ((ViewGroup) tool.findViewById(R.id.modes_scrolllinear)).getChildAt(index).performClick();
    }

    @Test
    public void shapesModesColourPatternInvertAlphaAndDoneHandsOn() {
        Activity tool = ToolScreens.openTool("Shape Mask", ToolScreens.quarters(400, 300), false);
        assertTrue(tool instanceof ShapeMaskActivity);
        ViewGroup edit = (ViewGroup) tool.findViewById(R.id.edipartrel);
        Bitmap shown = ToolScreens.draw(edit);
        // White shape; outside, the photo at half alpha over white.
        assertColour(Color.WHITE, shown, IN_X, IN_Y, 2);
        assertColour(Color.rgb(255, 128, 128), shown, OUT_X, OUT_Y, 2);
        int star = whitePixels(shown);

        ToolScreens.tapItem((RecyclerView) tool.findViewById(R.id.my_recycler_view_mask), 10);
        assertTrue(Math.abs(whitePixels(ToolScreens.draw(edit)) - star) > star / 5);

        ToolScreens.select(tool, R.id.bottom_navigation_clone, R.id.action3);
        ToolScreens.pickColour(240);
        shown = ToolScreens.draw(edit);
        assertColour(Color.BLUE, shown, IN_X, IN_Y, 2);
        assertColour(Color.rgb(128, 0, 128), shown, OUT_X, OUT_Y, 2);

        // Multiply: red times blue is black, so the outside turns half transparent over the photo.
        mode(tool, 1);
        assertColour(Color.rgb(128, 0, 0), ToolScreens.draw(edit), OUT_X, OUT_Y, 2);
        mode(tool, 0);
        assertColour(Color.rgb(128, 0, 128), ToolScreens.draw(edit), OUT_X, OUT_Y, 2);

        ToolScreens.select(tool, R.id.bottom_navigation_clone, R.id.action4);
        ToolScreens.tapItem((RecyclerView) tool.findViewById(R.id.grid_recycler_view), 0);
        Bitmap pattern = BitmapFactory.decodeResource(tool.getResources(), R.drawable.pattern_1);
        int patternIn = pattern.getPixel(IN_X % pattern.getWidth(), IN_Y % pattern.getHeight());
        int patternOut = pattern.getPixel(OUT_X % pattern.getWidth(), OUT_Y % pattern.getHeight());
        assertColour(patternIn, ToolScreens.draw(edit), IN_X, IN_Y, 2);

        // Inverted: the pattern all round, the photo inside the shape at the slider's alpha.
        ToolScreens.select(tool, R.id.bottom_navigation_clone, R.id.action5);
        AppDriver.settle(400);
        shown = ToolScreens.draw(edit);
        assertColour(patternOut, shown, OUT_X, OUT_Y, 2);
        assertColour(Color.rgb((255 + Color.red(patternIn)) / 2, Color.green(patternIn) / 2, Color.blue(patternIn) / 2),
                shown, IN_X, IN_Y, 3);
        ((SeekBar) tool.findViewById(R.id.abvoecloneSeekBar1)).setProgress(100);
        assertColour(Color.RED, ToolScreens.draw(edit), IN_X, IN_Y, 2);

        Bitmap saved = ToolScreens.done(tool);
        assertColour(Color.RED, saved, IN_X, IN_Y, 12);
        assertColour(patternOut, saved, OUT_X, OUT_Y, 24);
        Intent next = AppDriver.next(tool, 500);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Before Invert the slider sets the photo's alpha around the shape: 0 shows only the fill. */
    @Test
    public void alphaSliderFadesThePhotoAroundTheShape() {
        Activity tool = ToolScreens.openTool("Shape Mask", ToolScreens.quarters(400, 300), false);
        ViewGroup edit = (ViewGroup) tool.findViewById(R.id.edipartrel);
        SeekBar alpha = (SeekBar) tool.findViewById(R.id.abvoecloneSeekBar1);
        alpha.setProgress(0);
        assertColour(Color.WHITE, ToolScreens.draw(edit), OUT_X, OUT_Y, 2);
        alpha.setProgress(100);
        assertColour(Color.RED, ToolScreens.draw(edit), OUT_X, OUT_Y, 2);
        assertColour(Color.WHITE, ToolScreens.draw(edit), IN_X, IN_Y, 2);
    }

    /** Invert puts the colour around the shape and the photo in it; a second Invert undoes it. */
    @Test
    public void invertTwiceGivesTheShapeItsColourBack() {
        Activity tool = ToolScreens.openTool("Shape Mask", ToolScreens.quarters(400, 300), false);
        ViewGroup edit = (ViewGroup) tool.findViewById(R.id.edipartrel);
        ToolScreens.select(tool, R.id.bottom_navigation_clone, R.id.action3);
        ToolScreens.pickColour(240);
        ((SeekBar) tool.findViewById(R.id.abvoecloneSeekBar1)).setProgress(100);
        ToolScreens.select(tool, R.id.bottom_navigation_clone, R.id.action5);
        AppDriver.settle(400);
        Bitmap shown = ToolScreens.draw(edit);
        assertColour(Color.BLUE, shown, OUT_X, OUT_Y, 2);
        assertColour(Color.RED, shown, IN_X, IN_Y, 2);
        ToolScreens.select(tool, R.id.bottom_navigation_clone, R.id.action5);
        AppDriver.settle(400);
        shown = ToolScreens.draw(edit);
        assertColour(Color.RED, shown, OUT_X, OUT_Y, 2);
        assertColour(Color.BLUE, shown, IN_X, IN_Y, 2);
    }
}
