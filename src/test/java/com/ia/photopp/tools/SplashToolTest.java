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
import com.ia.photopp.tools.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Splash (the colour-splash tool): the photo starts grey, spraying brings its colour back where
 * the finger goes, the eraser greys it again, Reset greys everything, and Done writes the result
 * and opens the tools editor. The photo's quarters are red, green, blue and yellow; red turns
 * to grey 76 and green to 149.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashToolTest {

    static final int RED_GREY = Color.rgb(76, 76, 76), GREEN_GREY = Color.rgb(149, 149, 149);

    static ViewGroup open(Activity[] out) {
        out[0] = ToolScreens.openTool("Splash", ToolScreens.quarters(400, 300), false);
        return (ViewGroup) out[0].findViewById(R.id.edipartrel);
    }

    static void stroke(ViewGroup edit, int y, int x0, int x1) {
        ToolScreens.drag(edit.getChildAt(0), x0, y, (x0 + x1) / 2f, y, x1, y);
    }

    static void assertColour(int expected, Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        assertTrue("at " + x + "," + y + ": " + ToolScreens.hex(c), ToolScreens.near(c, expected, 6));
    }

    @Test
    public void sprayBringsColourBackEraserGreysResetGreysAllAndDoneHandsOn() {
        Activity[] tool = new Activity[1];
        ViewGroup edit = open(tool);
        assertTrue(tool[0] instanceof SplashActivity);
        Bitmap shown = ToolScreens.draw(edit);
        assertColour(RED_GREY, shown, 60, 60);
        assertColour(GREEN_GREY, shown, 240, 60);

        stroke(edit, 60, 20, 300);
        shown = ToolScreens.draw(edit);
        assertColour(Color.RED, shown, 60, 60);
        assertColour(Color.GREEN, shown, 240, 60);
        assertColour(RED_GREY, shown, 60, 100);

        ToolScreens.select(tool[0], R.id.bottom_navigation_pixalate, R.id.action2);
        stroke(edit, 60, 20, 160);
        shown = ToolScreens.draw(edit);
        assertColour(RED_GREY, shown, 60, 60);
        assertColour(Color.GREEN, shown, 240, 60);

        ToolScreens.select(tool[0], R.id.bottom_navigation_pixalate, R.id.action3);
        AppDriver.settle(400);
        assertColour(GREEN_GREY, ToolScreens.draw(edit), 240, 60);

        ToolScreens.select(tool[0], R.id.bottom_navigation_pixalate, R.id.action1);
        stroke(edit, 180, 20, 300);
        Bitmap saved = ToolScreens.done(tool[0]);
        assertColour(Color.BLUE, saved, 60, 180);
        assertColour(RED_GREY, saved, 60, 60);
        Intent next = AppDriver.next(tool[0], 500);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Tapping Spray while it is on switches it off and hides its slider: drags then paint nothing. */
    @Test
    public void sprayTappedAgainStopsPainting() {
        Activity[] tool = new Activity[1];
        ViewGroup edit = open(tool);
        ToolScreens.select(tool[0], R.id.bottom_navigation_pixalate, R.id.action1);
        stroke(edit, 60, 20, 300);
        assertColour(RED_GREY, ToolScreens.draw(edit), 60, 60);
    }
}
