package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.tiltshift.TiltShiftActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tilt Shift: the photo is blurred outside a sharp band (Linear) or circle (Circular) that a drag
 * moves, a pinch sizes and a twist turns; the slider sets the blur, Invert swaps sharp and
 * blurred, and Done writes the result and opens the tools editor. On a phone-sized screen the
 * 400x300 photo fills a 720x540 view, its quarters meeting at (360, 270); a sharp edge between
 * two quarters has a few mixed pixels, a blurred one dozens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TiltShiftTest {

    static final int SHARP = 10, BLURRED = 40;

    static boolean pure(int c) {
        return ToolScreens.near(c, Color.RED, 12) || ToolScreens.near(c, Color.GREEN, 12)
                || ToolScreens.near(c, Color.BLUE, 12) || ToolScreens.near(c, Color.YELLOW, 12);
    }

    /** Mixed pixels on row y within 40 px of the left/right edge at x = 360. */
    static int acrossRow(Bitmap b, int y) {
        int n = 0;
        for (int x = 320; x <= 400; x++) {
            if (!pure(b.getPixel(x, y))) n++;
        }
        return n;
    }

    /** Mixed pixels on column x within 40 px of the top/bottom edge at y = 270. */
    static int acrossColumn(Bitmap b, int x) {
        int n = 0;
        for (int y = 230; y <= 310; y++) {
            if (!pure(b.getPixel(x, y))) n++;
        }
        return n;
    }

    /** Drags the blur slider to the given share of its length; the blur follows on release. */
    static void slide(Activity tool, float share) {
        SeekBar bar = (SeekBar) tool.findViewById(R.id.pixalateSeekBar1);
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        ToolScreens.drag(bar, x, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
    }

    @Test
    public void focusBandMovesBecomesACircleBlursInvertsAndDoneHandsOn() {
        Activity tool = ToolScreens.openTool("Tilt Shift", ToolScreens.quarters(400, 300), false);
        assertTrue(tool instanceof TiltShiftActvity);
        View view = ((ViewGroup) tool.findViewById(R.id.edipartrel)).getChildAt(0);
        // The band starts around y = 400.
        Bitmap shown = ToolScreens.draw(view);
        assertTrue(acrossRow(shown, 400) < SHARP);
        assertTrue(acrossRow(shown, 150) > BLURRED);

        ToolScreens.drag(view, 100, 420, 100, 320, 100, 220);
        shown = ToolScreens.draw(view);
        assertTrue(acrossRow(shown, 150) < SHARP);
        assertTrue(acrossRow(shown, 400) > BLURRED);

        slide(tool, 0);
        assertTrue(acrossRow(ToolScreens.draw(view), 400) < SHARP);
        slide(tool, 0.3f);
        assertTrue(acrossRow(ToolScreens.draw(view), 400) > BLURRED);

        // A circle of radius 100 around (200, 200): the edge at y = 270 is sharp inside it, the
        // edge at x = 360 is not where it is far from the circle.
        ToolScreens.select(tool, R.id.bottom_navigation_pixalate, R.id.action2);
        shown = ToolScreens.draw(view);
        assertTrue(acrossColumn(shown, 200) < SHARP);
        assertTrue(acrossRow(shown, 450) > BLURRED);

        ToolScreens.select(tool, R.id.bottom_navigation_pixalate, R.id.action3);
        shown = ToolScreens.draw(view);
        assertTrue(acrossColumn(shown, 200) > BLURRED);
        assertTrue(acrossRow(shown, 450) < SHARP);

        Bitmap saved = ToolScreens.done(tool);
        assertTrue(acrossColumn(saved, 200) > BLURRED);
        assertTrue(acrossRow(saved, 450) < SHARP);
        Intent next = AppDriver.next(tool, 500);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A short, wide photo takes a blur reaching further than the photo is high. */
    @Test
    public void blurDeeperThanAShortPhotoStillBlursIt() {
        Activity tool = ToolScreens.openTool("Tilt Shift", ToolScreens.quarters(400, 40), false);
        View view = ((ViewGroup) tool.findViewById(R.id.edipartrel)).getChildAt(0);
        slide(tool, 0.5f);
        // The band lies below this 72 px high view, so all of it shows blurred.
        assertTrue(acrossRow(ToolScreens.draw(view), 18) > BLURRED);
    }

    /**
     * Two fingers placed 120 px apart on row 270 and moved to the given spots: spreading them
     * widens the band by the change in their distance, turning them turns it by the change in
     * their angle.
     */
    static void twoFingers(View view, float x0, float y0, float x1, float y1) {
        ToolScreens.fingers(view, MotionEvent.ACTION_DOWN, 300, 270);
        ToolScreens.fingers(view, ToolScreens.SECOND_DOWN, 300, 270, 420, 270);
        ToolScreens.fingers(view, MotionEvent.ACTION_MOVE, x0, y0, x1, y1);
        ToolScreens.fingers(view, ToolScreens.SECOND_UP, x0, y0, x1, y1);
        ToolScreens.fingers(view, MotionEvent.ACTION_UP, x0, y0);
        ToolScreens.draw(view); // the band's turn takes effect from the next frame on
    }

    @Test
    public void pinchWidensTheBandAndTwistTurnsIt() {
        Activity tool = ToolScreens.openTool("Tilt Shift", ToolScreens.quarters(400, 300), false);
        View view = ((ViewGroup) tool.findViewById(R.id.edipartrel)).getChildAt(0);
        ToolScreens.drag(view, 300, 420, 380, 350, 460, 290); // band centre to (360, 270)
        Bitmap shown = ToolScreens.draw(view);
        assertTrue(acrossColumn(shown, 40) < SHARP);
        assertTrue(acrossRow(shown, 450) > BLURRED);

        twoFingers(view, 250, 270, 470, 270);
        assertTrue(acrossRow(ToolScreens.draw(view), 450) < SHARP);

        twoFingers(view, 360, 210, 360, 330);
        shown = ToolScreens.draw(view);
        assertTrue(acrossColumn(shown, 40) > BLURRED);
        assertTrue(acrossRow(shown, 450) < SHARP);
    }

    /** The band's turn belongs to one visit: opened again, the tool starts with a level band. */
    @Test
    public void reopenedToolStartsWithALevelBand() {
        Activity tool = ToolScreens.openTool("Tilt Shift", ToolScreens.quarters(400, 300), false);
        View view = ((ViewGroup) tool.findViewById(R.id.edipartrel)).getChildAt(0);
        twoFingers(view, 360, 210, 360, 330);
        tool.finish();
        tool = ToolScreens.openTool("Tilt Shift", ToolScreens.quarters(400, 300), false);
        view = ((ViewGroup) tool.findViewById(R.id.edipartrel)).getChildAt(0);
        Bitmap shown = ToolScreens.draw(view);
        assertTrue(acrossRow(shown, 400) < SHARP);
        assertTrue(acrossRow(shown, 150) > BLURRED);
    }
}
