package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.sparkle.SparkleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sparkle: a drag scatters white sparkles along its way, Undo takes back the last drag, a colour
 * tints the next sparkles, Reset clears them, and Done writes the result and opens the tools
 * editor. The photo is dark, so sparkles are the bright pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SparkleTest {

    static Bitmap dark(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(20, 20, 20));
        return b;
    }

    /** Pixels in rows y0..y1 brighter than the photo in red / green / blue. */
    static int[] lit(Bitmap b, int y0, int y1) {
        int[] n = new int[3];
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                if (Color.red(c) > 128) n[0]++;
                if (Color.green(c) > 128) n[1]++;
                if (Color.blue(c) > 128) n[2]++;
            }
        }
        return n;
    }

    static void stroke(ViewGroup edit, int y) {
        ToolScreens.drag(edit.getChildAt(0), 20, y, 80, y, 140, y, 200, y, 260, y);
    }

    static int[] top(ViewGroup edit) {
        return lit(ToolScreens.draw(edit), 0, 120);
    }

    static int[] bottom(ViewGroup edit) {
        return lit(ToolScreens.draw(edit), 120, 240);
    }

    @Test
    public void dragsScatterSparklesUndoColourResetAndDoneHandsOn() {
        Activity tool = ToolScreens.openTool("Sparkle", dark(400, 300), false);
        assertTrue(tool instanceof SparkleActivity);
        ViewGroup edit = (ViewGroup) tool.findViewById(R.id.edipartrel);
        assertEquals(0, top(edit)[0]);

        stroke(edit, 40);
        int first = top(edit)[0];
        assertTrue(first > 1000);
        assertEquals(0, bottom(edit)[0]);
        stroke(edit, 150);
        assertTrue(bottom(edit)[0] > 1000);

        // Undo takes back the last drag only.
        ToolScreens.select(tool, R.id.bottom_navigation_pixalate, R.id.action2);
        assertEquals(first, top(edit)[0]);
        assertEquals(0, bottom(edit)[0]);

        // A colour tints the sparkles drawn after it: red ones have no green or blue.
        ToolScreens.select(tool, R.id.bottom_navigation_pixalate, R.id.action4);
        ToolScreens.pickColour(0);
        stroke(edit, 150);
        int[] red = bottom(edit);
        assertTrue(red[0] > 1000);
        assertEquals(0, red[1] + red[2]);

        ToolScreens.select(tool, R.id.bottom_navigation_pixalate, R.id.action3);
        assertEquals(0, top(edit)[0] + bottom(edit)[0]);

        ToolScreens.select(tool, R.id.bottom_navigation_pixalate, R.id.action1);
        stroke(edit, 150);
        Bitmap saved = ToolScreens.done(tool);
        assertTrue(lit(saved, 120, 240)[0] > 1000);
        assertEquals(0, lit(saved, 0, 120)[0]);
        Intent next = AppDriver.next(tool, 500);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Undo (like Reset and Color) stops drawing: drags add nothing until Sparkle is chosen. */
    @Test
    public void afterUndoDragsDrawNothingUntilSparkleIsChosenAgain() {
        Activity tool = ToolScreens.openTool("Sparkle", dark(400, 300), false);
        ViewGroup edit = (ViewGroup) tool.findViewById(R.id.edipartrel);
        ToolScreens.select(tool, R.id.bottom_navigation_pixalate, R.id.action2);
        stroke(edit, 150);
        assertEquals(0, bottom(edit)[0]);
        ToolScreens.select(tool, R.id.bottom_navigation_pixalate, R.id.action1);
        stroke(edit, 150);
        assertTrue(bottom(edit)[0] > 1000);
    }
}
