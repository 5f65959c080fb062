/*
 * Robolectric tests for the Motion tool: openTool writes a dark PNG with a red 80x100 block and
 * opens the tool as the gallery does, and each test first traces OUTLINE on the drawing view and
 * then draws a path. The drawing view copies the traced region along that path; picture renders
 * the result, and over, assertColour, red and assertCopies turn expected blends and copy positions
 * into pixel checks. The from_toolseditor extra decides what Done does: false starts
 * ToolsEditActivity, true returns RESULT_OK with no new activity.
 */
package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.fragment.EditorFragment;
import com.ia.photopp.tools.motion.MotionActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The Motion tool as the gallery opens it, on a dark photo with a red block. The 400x300 photo is
 * shown at 320x240, so the block covers 32-96 x 80-160 of the picture; the tests trace around it
 * and pull copies of it to the right.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionActivityTest {

    static final int DARK = 0xff303030;
    static final int RED = 0xffd02020;
    /**
     * A closed loop around x 56-72, y 88-152 that ends 4 px from its start. At the 0.8 display
     * scale the block covers 32-96 x 80-160, so the loop lies wholly inside the red, with its
     * centre at (64, 120).
     */
    static final float[] OUTLINE = {56, 88, 72, 88, 72, 120, 72, 152, 56, 152, 56, 120, 56, 92};

    static Activity openTool(boolean fromToolsEditor) throws Exception {
        // PNG is lossless, so the tool reads DARK and RED exactly.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(DARK);
        // Columns 40-119 and rows 100-199; at 0.8 scale these become 32-96 and 80-160.
        for (int x = 40; x < 120; x++) {
            for (int y = 100; y < 200; y++) {
                photo.setPixel(x, y, RED);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Utils.toolsDonePath = null;
        Utils.toolsBitmap = BitmapFactory.decodeFile(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                PhotoGalleryActivity.toolClasses[Arrays.asList(EditorFragment.toolsNames).indexOf("Motion")]);
        intent.putExtra("pic_path", file.getPath());
        intent.putExtra("orientation", 0);
        // false makes Done start ToolsEditActivity; true makes it return RESULT_OK.
        intent.putExtra("from_toolseditor", fromToolsEditor);
        Activity tool = AppDriver.open(intent);
        assertEquals(MotionActivity.class, tool.getClass());
        AppDriver.settle(300);
        return tool;
    }

    static View drawing(Activity tool) {
        // The tool's drawing view, which takes both the outline and the path touches.
        return ((ViewGroup) tool.findViewById(R.id.edipartrel)).getChildAt(0);
    }

    /**
     * Same event sequence as in the Memes tests, but with a 100 ms settle.
     */
    static void touch(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xy[i], xy[i + 1], 0));
        }
        AppDriver.settle(100);
    }

    static Bitmap picture(Activity tool) {
        View picture = tool.findViewById(R.id.edipartrel);
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The channel of `colour` drawn at alpha/255 over the dark photo. */
    static int over(int colour, int alpha) {
        return Color.rgb((Color.red(colour) * alpha + Color.red(DARK) * (255 - alpha)) / 255,
                (Color.green(colour) * alpha + Color.green(DARK) * (255 - alpha)) / 255,
                (Color.blue(colour) * alpha + Color.blue(DARK) * (255 - alpha)) / 255);
    }

    /**
     * Each channel must be within 5; alpha is not compared. The message shows both colours in hex.
     */
    static void assertColour(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 6);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 6);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 6);
    }

    /**
     * True when red is above 150 and green below 80; DARK (48 per channel) fails, and the faintest
     * copy (195, 33, 33) passes.
     */
    static boolean red(int pixel) {
        return Color.red(pixel) > 150 && Color.green(pixel) < 80;
    }

    /**
     * The linear path runs from the cut-out's centre (64,120) to (260,120): `count` copies sit
     * evenly along it, apart from each other.
     */
    static void assertCopies(Bitmap picture, int count) {
        // For count 5, copies sit at x = 103, 142, 181, 220 and 260 (integer division of 196·i /
        // count).
        for (int i = 1; i <= count; i++) {
            assertTrue("copy " + i, red(picture.getPixel(64 + 196 * i / count, 120)));
            // Copy 1 is skipped because its midpoint, x = 83, still lies in the original red
            // block. For i = 2 the midpoint is 64 + 588 / 10 = 122, between 103 and 142, and must
            // show the background.
            if (i > 1) {
                assertColour(DARK, picture.getPixel(64 + 196 * (2 * i - 1) / (2 * count), 120));
            }
        }
    }

    static void tab(Activity tool, int id) {
        tool.findViewById(id).performClick();
        AppDriver.settle(100);
    }

    @Test
    public void cutOutPulledAlongALineIsSavedForToolsEdit() throws Exception {
        Activity tool = openTool(false);
        // Trace the region first; the second drag then ends at (260, 120), where the last copy
        // lands.
        touch(drawing(tool), OUTLINE);
        touch(drawing(tool), 200, 120, 260, 120);
        // Without using the slider, the count reads 5.
        assertEquals("5", ((TextView) tool.findViewById(R.id.shapecropetext1)).getText().toString());
        assertCopies(picture(tool), 5);

        shadowOf(tool).clickMenuItem(R.id.miCompose);
        Intent next = AppDriver.next(tool, 3000);

        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tool.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // The saved image is the 320x240 displayed picture, not the 400x300 original.
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
        // The farthest copy is the faintest: 255 - 4 x 5.
        assertColour(over(RED, 235), saved.getPixel(260, 120));
        // Above the path nothing was copied, so the background stays dark.
        assertColour(DARK, saved.getPixel(260, 40));
    }

    @Test
    public void freePathCarriesCopiesAlongTheFingerTurnedWithIt() throws Exception {
        Activity tool = openTool(false);
        touch(drawing(tool), OUTLINE);
        // Switches the path mode from a line to a free path that follows the finger.
        tab(tool, R.id.free);
        // The path runs right to (200, 120) and then down to (200, 200); the last point is
        // repeated so that the UP lands on it.
        touch(drawing(tool), 120, 120, 200, 120, 200, 160, 200, 200, 200, 200);

        Bitmap picture = picture(tool);
        // A copy stands on the first, level stretch (a line to the end would pass far below).
        assertTrue(red(picture.getPixel(146, 100)));
        // The path turns down at x=200; the last copy lies across it, no longer upright.
        assertTrue(red(picture.getPixel(180, 199)));
        assertTrue(red(picture.getPixel(220, 199)));
        assertColour(DARK, picture.getPixel(200, 178));
        assertColour(DARK, picture.getPixel(200, 222));
    }

    @Test
    public void screenAndAddBrightenTheCopiesAndNormalDrawsThemPlain() throws Exception {
        Activity tool = openTool(false);
        touch(drawing(tool), OUTLINE);
        touch(drawing(tool), 200, 120, 260, 120);
        // The farthest copy at alpha 235 over DARK, drawn plainly: (195, 33, 33).
        int plain = over(RED, 235);
        assertColour(plain, picture(tool).getPixel(260, 120));

        tab(tool, R.id.screen_lay);
        int screen = picture(tool).getPixel(260, 120);
        // r = 208·235 / 255 = 191, g = 32·235 / 255 = 29, and d = 48; screen gives 191 + 48 − 35 =
        // 204 for red and 29 + 48 − 5 = 72 for green. Blue reuses g because RED's green and blue
        // are equal and DARK's three channels are equal.
        int a = 235, r = Color.red(RED) * a / 255, g = Color.green(RED) * a / 255, d = Color.red(DARK);
        assertColour(Color.rgb(r + d - r * d / 255, g + d - g * d / 255, g + d - g * d / 255), screen);
        // Tapping the selected Screen again selects Normal.
        tab(tool, R.id.screen_lay);
        assertColour(plain, picture(tool).getPixel(260, 120));

        tab(tool, R.id.add_lay);
        // Add sums the channels and caps them at 255: 239 for red and 77 for green and blue.
        assertColour(Color.rgb(Math.min(255, r + d), g + d, g + d), picture(tool).getPixel(260, 120));
        // A second tap on the selected Add returns to Normal, just as with Screen.
        tab(tool, R.id.add_lay);
        assertColour(plain, picture(tool).getPixel(260, 120));
        tab(tool, R.id.add_lay);
        // Normal, picked directly after Add, also draws the copies plainly.
        tab(tool, R.id.normal_lay);
        assertColour(plain, picture(tool).getPixel(260, 120));
    }

    @Test
    public void countSliderSetsHowManyCopiesAndResetStartsOver() throws Exception {
        Activity tool = openTool(false);
        touch(drawing(tool), OUTLINE);
        touch(drawing(tool), 200, 120, 260, 120);

        // The second tab shows the count slider.
        tab(tool, R.id.action2);
        SeekBar slider = tool.findViewById(R.id.shapecropeSeekBar1);
        float width = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        // A point 3/25 of the way along the track, measured between the slider's paddings.
        float x = slider.getPaddingLeft() + width * 3 / 25f, y = slider.getHeight() / 2f;
        // The press starts 40 px to the right and is dragged back, so the slider ends at that
        // point.
        touch(slider, x + 40, y, x, y, x, y);
        assertEquals("8", ((TextView) tool.findViewById(R.id.shapecropetext1)).getText().toString());
        assertCopies(picture(tool), 8);

        tab(tool, R.id.action3);
        // The extra wait lets the reset finish before the checks.
        AppDriver.settle(400);
        assertEquals(0, slider.getProgress());
        assertEquals("5", ((TextView) tool.findViewById(R.id.shapecropetext1)).getText().toString());
        // After reset no copy remains at the path's end.
        assertColour(DARK, picture(tool).getPixel(260, 120));
        // The outline is traced again before a path makes copies.
        touch(drawing(tool), OUTLINE);
        touch(drawing(tool), 200, 120, 260, 120);
        assertCopies(picture(tool), 5);
    }

    @Test
    public void fromToolsEditorSaveReturnsOk() throws Exception {
        Activity tool = openTool(true);
        // With from_toolseditor true, the tool finishes with RESULT_OK, starts no activity and
        // still writes Utils.toolsDonePath.
        shadowOf(tool).clickMenuItem(R.id.miCompose);

        assertTrue(tool.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        assertNull(shadowOf(tool).getNextStartedActivity());
        assertTrue(new File(Utils.toolsDonePath).isFile());
    }
}
