/*
 * Opens the Fireworks tool as the gallery does and drives it with taps, synthetic touches and menu
 * clicks. It checks view state and pixels drawn with native graphics. openTool writes a solid
 * PHOTO-coloured JPEG, sets Utils.toolsBitmap and clears Utils.toolsDonePath; these are static
 * fields shared with the tool. Expected colours come from over(), which blends a colour over PHOTO
 * at a given alpha. assertColour allows each channel to be off by up to 15. Saving leads to
 * ToolsEditActivity unless from_toolseditor is set, in which case the tool finishes with
 * RESULT_OK.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.fragment.EditorFragment;
import com.ia.photopp.tools.fireworks.ClipArtnew;
import com.ia.photopp.tools.fireworks.FireWorksActivity;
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
 * The Fireworks tool as the gallery opens it (Utils.toolsBitmap set, extras pic_path, orientation,
 * from_toolseditor). The placeholder art is a disc (inner layer) inside a ring (outer layer), so
 * the centre of a two-layer firework takes the primary colour and its ring the secondary one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FireWorksActivityTest {

    /**
     * Opaque, and used both to fill the photo and as the base that over() blends into.
     */
    static final int PHOTO = 0xff2050a0;

    /** Writes a plain photo and opens the tool the way PhotoGalleryActivity does. */
    static Activity openTool(boolean fromToolsEditor) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Utils.toolsDonePath = null;
        Utils.toolsBitmap = BitmapFactory.decodeFile(file.getPath());
        // The tool class is looked up in the gallery's toolClasses at the index of "Fireworks" in
        // the editor's tool names. The class assert below fails if the two lists fall out of step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                PhotoGalleryActivity.toolClasses[Arrays.asList(EditorFragment.toolsNames).indexOf("Fireworks")]);
        intent.putExtra("pic_path", file.getPath());
        intent.putExtra("orientation", 0);
        intent.putExtra("from_toolseditor", fromToolsEditor);
        Activity tool = AppDriver.open(intent);
        assertEquals(FireWorksActivity.class, tool.getClass());
        AppDriver.settle(300);
        return tool;
    }

    static void tap(Activity tool, int rowId, int index) {
        ((ViewGroup) tool.findViewById(rowId)).getChildAt(index).performClick();
        AppDriver.settle(100);
    }

    static ClipArtnew firework(Activity tool, int index) {
        // Fireworks are children of maineditRel in the order they were added.
        return (ClipArtnew) ((ViewGroup) tool.findViewById(R.id.maineditRel)).getChildAt(index);
    }

    /** Down at the first point, moves to the second, up there (raw = view coordinates given). */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        AppDriver.settle(100);
    }

    static Bitmap frame(Activity tool) {
        View frame = tool.findViewById(R.id.editadjustrel);
        // Sized from the frame view's laid-out size, so layout must have run first.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour drawn at alpha/255 over the photo. */
    static int over(int colour, int alpha) {
        // Integer blending per channel. For example, red 0xa0 (160) at alpha 200 over PHOTO's red
        // 0x20 (32) gives (160*200 + 32*55) / 255 = 33760 / 255 = 132.
        return Color.rgb((Color.red(colour) * alpha + Color.red(PHOTO) * (255 - alpha)) / 255,
                (Color.green(colour) * alpha + Color.green(PHOTO) * (255 - alpha)) / 255,
                (Color.blue(colour) * alpha + Color.blue(PHOTO) * (255 - alpha)) / 255);
    }

    static void assertColour(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Compares channels only; alpha is ignored.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 16);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 16);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void fireworkIsAddedRecolouredAndSavedForToolsEdit() throws Exception {
        Activity tool = openTool(false);
        // Item 0 adds a two-layer firework, so the multi-colour row applies, and its swatch 1 sets
        // both layers' colours.
        tap(tool, R.id.scrollLinear, 0);
        tap(tool, R.id.multiclrLin, 1);

        shadowOf(tool).clickMenuItem(R.id.miCompose);
        // Waits up to 5 s for the activity the save starts.
        Intent next = AppDriver.next(tool, 5000);

        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tool.isFinishing());
        // The save folder must hold only the one new file.
        assertEquals(1, new File(Utils.toolsDonePath).getParentFile().list().length);
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // The 400x300 photo fitted to the 320 px wide frame; the firework (160 px, art inset 20)
        // sits at the top left: disc centre at 80,80, ring 36-60 px from it.
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
        assertColour(over(0xffa00075, 200), saved.getPixel(80, 80));
        assertColour(over(0xff00e2fd, 200), saved.getPixel(80, 128));
        // A corner far from the firework keeps the plain photo colour.
        assertColour(PHOTO, saved.getPixel(250, 200));
    }

    @Test
    public void tappingAFireworkSelectsItAloneForTheSwatchesAndTheSlider() throws Exception {
        Activity tool = openTool(false);
        // Item 10 is single-layer art, which shows the single-colour row.
        tap(tool, R.id.scrollLinear, 10);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.singleclrLin).getVisibility());
        tap(tool, R.id.scrollLinear, 0);
        ClipArtnew single = firework(tool, 0);
        ClipArtnew layered = firework(tool, 1);
        // Moves the layered firework 150 px right and 90 px down so it no longer covers 80,80. The
        // following still touch at 80,80 then lands on the single one.
        drag(layered, 80, 80, 230, 170);
        // A touch without movement selects the firework.
        drag(single, 80, 80, 80, 80);
        assertEquals(View.VISIBLE, single.deleteButton.getVisibility());
        assertEquals(View.INVISIBLE, layered.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, tool.findViewById(R.id.singleclrLin).getVisibility());
        assertEquals(View.GONE, tool.findViewById(R.id.multiclrLin).getVisibility());

        tap(tool, R.id.singleclrLin, 2);
        SeekBar slider = tool.findViewById(R.id.seekBar1);
        int y = slider.getHeight() / 2;
        // Dragging from the right end to the middle lowers the progress below the 200 a new
        // firework starts at.
        drag(slider, slider.getWidth() - 1, y, slider.getWidth() / 2f, y);

        int alpha = slider.getProgress();
        assertTrue(alpha < 200);
        // Only the selected firework takes the slider: its alpha is progress / 255, while the
        // other stays at 1.
        assertEquals(alpha / 255f, single.image.getAlpha(), 0.001f);
        assertEquals(1f, layered.image.getAlpha(), 0.001f);
        // A touch on the photo deselects both and hides the colour row and the slider.
        drag(tool.findViewById(R.id.maineditRel), 300, 20, 300, 20);
        assertEquals(View.INVISIBLE, single.deleteButton.getVisibility());
        assertEquals(View.GONE, tool.findViewById(R.id.colorselect).getVisibility());
        assertEquals(View.GONE, tool.findViewById(R.id.seekbarRel).getVisibility());
        // The single-layer art is the same disc: #fb8432 (swatch 2) at 200/255, then the slider.
        assertColour(over(0xfffb8432, 200 * alpha / 255), frame(tool).getPixel(80, 80));
    }

    @Test
    public void handlesMoveScaleRotateAndDeleteAFirework() throws Exception {
        Activity tool = openTool(false);
        tap(tool, R.id.scrollLinear, 0);
        ClipArtnew art = firework(tool, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) art.getLayoutParams();

        drag(art, 50, 50, 110, 90);
        // The firework starts at margin 0,0, so the drag of 60,40 becomes the margins directly.
        assertEquals(60, params.leftMargin);
        assertEquals(40, params.topMargin);
        // A still touch on empty photo deselects before the frame is drawn.
        drag(tool.findViewById(R.id.maineditRel), 300, 230, 300, 230);
        // After the move, the disc centre at 80,80 sits at 140,120; 80,30 now lies outside the
        // art.
        assertColour(over(0xfffb8432, 200), frame(tool).getPixel(140, 120));
        assertColour(PHOTO, frame(tool).getPixel(80, 30));

        // Dragging the scale handle 20 px right grows the width from 160 to 200. leftMargin drops
        // from 60 to 40, so the art grows around its centre.
        drag(art.findViewById(R.id.sacle), 200, 180, 220, 180);
        assertEquals(200, params.width);
        assertEquals(40, params.leftMargin);

        // Rotate: from the right of the centre to below it is a quarter turn clockwise.
        int[] parent = new int[2];
        tool.findViewById(R.id.maineditRel).getLocationOnScreen(parent);
        // The centre is taken in screen coordinates, from the parent's location plus the margins
        // and half the size. The handle is then dragged from 80 px right of it to 80 px below it.
        int centreX = parent[0] + params.leftMargin + art.getWidth() / 2;
        int centreY = parent[1] + params.topMargin + art.getHeight() / 2;
        drag(art.findViewById(R.id.rotate), centreX + 80, centreY, centreX, centreY + 80);
        assertEquals(90f, art.getRotation(), 0.5f);

        art.deleteButton.performClick();
        // Delete removes the only firework, leaving maineditRel empty.
        assertEquals(0, ((ViewGroup) tool.findViewById(R.id.maineditRel)).getChildCount());
    }

    @Test
    public void fromToolsEditorSaveReturnsOk() throws Exception {
        Activity tool = openTool(true);
        shadowOf(tool).clickMenuItem(R.id.miCompose);
        // Nothing new starts on this path, so a plain 3 s settle replaces AppDriver.next.
        AppDriver.settle(3000);

        assertTrue(tool.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        assertNull(shadowOf(tool).getNextStartedActivity());
        assertTrue(new File(Utils.toolsDonePath).isFile());
    }
}
