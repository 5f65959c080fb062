package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.pixelate.PixelateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pixelate: the brush reveals a pixelated copy of the photo, the eraser brings the photo back,
 * Reset drops all strokes, and Done writes the result and opens the tools editor. The photo is
 * one-pixel stripes, so a row crosses black/white about 60 times in 60 pixels, and about 20
 * times where it is pixelated into three-pixel blocks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PixelateTest {

    static final int STRIPED = 60, PIXELATED = 19;

    static ViewGroup open(Activity[] out) {
        out[0] = ToolScreens.openTool("Pixelate", ToolScreens.stripes(320, 240), false);
        return (ViewGroup) out[0].findViewById(R.id.edipartrel);
    }

    static void stroke(ViewGroup edit, int y, int x0, int x1) {
        ToolScreens.drag(edit.getChildAt(0), x0, y, (x0 + x1) / 2f, y, x1, y);
    }

    @Test
    public void brushPixelatesEraserRestoresResetClearsAndDoneHandsOn() {
        Activity[] tool = new Activity[1];
        ViewGroup edit = open(tool);
        assertTrue(tool[0] instanceof PixelateActivity);

        stroke(edit, 60, 20, 300);
        Bitmap shown = ToolScreens.draw(edit);
        assertEquals(PIXELATED, ToolScreens.crossings(shown, 60, 40, 100), 2);
        assertEquals(STRIPED, ToolScreens.crossings(shown, 180, 40, 100));

        ToolScreens.select(tool[0], R.id.bottom_navigation_pixalate, R.id.action2);
        stroke(edit, 60, 20, 160);
        shown = ToolScreens.draw(edit);
        assertEquals(STRIPED, ToolScreens.crossings(shown, 60, 40, 100));
        assertEquals(PIXELATED, ToolScreens.crossings(shown, 60, 200, 260), 2);

        ToolScreens.select(tool[0], R.id.bottom_navigation_pixalate, R.id.action3);
        AppDriver.settle(400);
        assertEquals(STRIPED, ToolScreens.crossings(ToolScreens.draw(edit), 60, 200, 260));

        ToolScreens.select(tool[0], R.id.bottom_navigation_pixalate, R.id.action1);
        stroke(edit, 180, 20, 300);
        Bitmap saved = ToolScreens.done(tool[0]);
        assertEquals(PIXELATED, ToolScreens.crossings(saved, 180, 40, 100), 2);
        assertEquals(STRIPED, ToolScreens.crossings(saved, 60, 40, 100));
        Intent next = AppDriver.next(tool[0], 500);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
    }

    /** With Pixelate switched off (and Eraser not on) a drag leaves the photo as it is. */
    @Test
    public void touchesChangeNothingWhileNeitherBrushIsOn() {
        Activity[] tool = new Activity[1];
        ViewGroup edit = open(tool);
        ToolScreens.select(tool[0], R.id.bottom_navigation_pixalate, R.id.action1);
        stroke(edit, 60, 20, 300);
        assertEquals(STRIPED, ToolScreens.crossings(ToolScreens.draw(edit), 60, 40, 100));
    }

    /** The size slider sets the brush width: size 10 pixelates a band a third as tall as 30. */
    @Test
    public void sizeSliderSetsTheBrushWidth() {
        Activity[] tool = new Activity[1];
        ViewGroup edit = open(tool);
        stroke(edit, 60, 20, 300);
        ((SeekBar) tool[0].findViewById(R.id.pixalateSeekBar1)).setProgress(10);
        stroke(edit, 180, 20, 300);
        Bitmap shown = ToolScreens.draw(edit);
        assertEquals(30, pixelatedRows(shown, 60), 3);
        assertEquals(10, pixelatedRows(shown, 180), 3);
    }

    static int pixelatedRows(Bitmap b, int around) {
        int n = 0;
        for (int y = around - 30; y <= around + 30; y++) {
            if (ToolScreens.crossings(b, y, 40, 100) < STRIPED / 2) {
                n++;
            }
        }
        return n;
    }
}
