/*
 * Opens the Mask tool over a plain grey photo and checks composited pixels for an effect, two
 * blend modes and the eraser and repaint brush, plus both save paths. Helpers drive the bottom
 * RecyclerView and the tab buttons with touch sequences and set opacity to 200 through the slider.
 * They then draw the picture view into a bitmap. Expected channels come from over(), a 200/255
 * blend toward grey, and assertRgb allows each channel to be off by up to 4. effect4() reads the
 * effect's colour from the drawable itself, so the expected values follow the resource.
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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.fragment.EditorFragment;
import com.ia.photopp.tools.mask.MaskActivity;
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
 * The Mask tool as the gallery opens it, on a grey photo. Effect 4 is one solid colour, above the
 * grey in red and below it in green and blue, so each blend mode shows in the pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskActivityTest {

    /**
     * Used for all three channels of the photo.
     */
    static final int GREY = 128;

    static Activity openTool(boolean fromToolsEditor) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(GREY, GREY, GREY));
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Utils.toolsDonePath = null;
        Utils.toolsBitmap = BitmapFactory.decodeFile(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                PhotoGalleryActivity.toolClasses[Arrays.asList(EditorFragment.toolsNames).indexOf("Mask")]);
        intent.putExtra("pic_path", file.getPath());
        intent.putExtra("orientation", 0);
        intent.putExtra("from_toolseditor", fromToolsEditor);
        Activity tool = AppDriver.open(intent);
        assertEquals(MaskActivity.class, tool.getClass());
        AppDriver.settle(300);
        return tool;
    }

    /** Down, moves, up through the points; with `screen` set, a frame is drawn after each event. */
    static void touch(View view, Activity screen, float[] xy) {
        // Point pairs are sent 10 ms apart per array index: the first as DOWN, the last as UP and
        // any between as MOVE. A single pair sends only a DOWN.
        long t = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xy[i], xy[i + 1], 0));
            // When a screen is given, the picture is rendered after every event, not just at the
            // end.
            if (screen != null) {
                picture(screen);
            }
        }
        // Past the double-tap timeout, so the next tap is a tap of its own.
        AppDriver.settle(400);
    }

    static void touch(View view, float[] xy) {
        touch(view, null, xy);
    }

    /** Taps item `position` of the bottom list (effects or modes). */
    static void tapItem(Activity tool, int position) {
        RecyclerView list = tool.findViewById(R.id.my_recycler_view_mask);
        // Looks the item up by adapter position in the layout manager, so it must be laid out
        // already. It taps the item's centre in the list's own coordinates.
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(list, new float[]{x, y, x, y});
    }

    static void tab(Activity tool, int id) {
        tool.findViewById(id).performClick();
        AppDriver.settle(100);
    }

    /** Opacity tab, slider pulled to its right end (alpha 200). */
    static void fullOpacity(Activity tool) {
        // The touch ends at the right edge twice, so both the last move and the up land there. A
        // progress of 100 is the slider's full scale.
        tab(tool, R.id.action3);
        SeekBar slider = tool.findViewById(R.id.cloneSeekBar1);
        float y = slider.getHeight() / 2f;
        touch(slider, new float[]{slider.getWidth() / 2f, y, slider.getWidth(), y, slider.getWidth(), y});
        assertEquals(100, slider.getProgress());
    }

    static Bitmap picture(Activity tool) {
        View picture = tool.findViewById(R.id.edipartrel);
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int effect4() {
        // Samples one pixel, since the effect is a single solid colour.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.effect_4).getPixel(100, 100);
    }

    /** The effect's channel drawn over the grey at alpha 200. */
    static int over(int channel) {
        // Integer maths that truncates toward zero. For example, a channel of 228 gives 128 +
        // 100*200/255 = 128 + 78 = 206, and a channel of 28 gives 128 - 78 = 50.
        return GREY + (channel - GREY) * 200 / 255;
    }

    static void assertRgb(int r, int g, int b, int actual) {
        String message = r + "," + g + "," + b + " vs " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(r - Color.red(actual)) < 5);
        assertTrue(message, Math.abs(g - Color.green(actual)) < 5);
        assertTrue(message, Math.abs(b - Color.blue(actual)) < 5);
    }

    @Test
    public void effectOverThePhotoIsSavedForToolsEdit() throws Exception {
        Activity tool = openTool(false);
        // Position 3 is the solid-colour effect that effect4() samples.
        tapItem(tool, 3);
        fullOpacity(tool);

        shadowOf(tool).clickMenuItem(R.id.miCompose);
        Intent next = AppDriver.next(tool, 3000);

        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tool.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // The 400 by 300 photo is fitted to 320 by 240.
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
        int effect = effect4();
        // The centre pixel must show the effect blended over grey at alpha 200.
        assertRgb(over(Color.red(effect)), over(Color.green(effect)), over(Color.blue(effect)), saved.getPixel(160, 120));
    }

    @Test
    public void modesLightenAndDarkenTheEffectAgainstThePhoto() throws Exception {
        Activity tool = openTool(false);
        tapItem(tool, 3);
        fullOpacity(tool);
        int effect = effect4();

        // Tab action2 lists the modes. Mode 1 keeps the effect only where it is lighter than grey
        // (red), and mode 2 only where it is darker (green and blue).
        tab(tool, R.id.action2);
        tapItem(tool, 1);
        assertRgb(over(Color.red(effect)), GREY, GREY, picture(tool).getPixel(160, 120));
        tapItem(tool, 2);
        assertRgb(GREY, over(Color.green(effect)), over(Color.blue(effect)), picture(tool).getPixel(160, 120));
    }

    @Test
    public void eraserUncoversThePhotoAndRepaintCoversItAgain() throws Exception {
        Activity tool = openTool(false);
        tapItem(tool, 3);
        fullOpacity(tool);
        int effect = effect4();
        int blended = Color.rgb(over(Color.red(effect)), over(Color.green(effect)), over(Color.blue(effect)));

        // Repaint only opens after the Eraser: before, its tap closes the panel.
        tab(tool, R.id.action5);
        assertEquals(View.GONE, tool.findViewById(R.id.buttomLayout_clone).getVisibility());

        // The eraser stroke runs along y = 120 from x = 40 to 280. The last point is repeated so
        // the final move and the up both land at 280.
        tab(tool, R.id.action4);
        View brush = ((ViewGroup) tool.findViewById(R.id.pic_lay2)).getChildAt(0);
        touch(brush, tool, new float[]{40, 120, 100, 120, 160, 120, 220, 120, 280, 120, 280, 120});
        Bitmap erased = picture(tool);
        // On the stroke the grey photo shows again, while y = 40 above it keeps the blend.
        assertRgb(GREY, GREY, GREY, erased.getPixel(160, 120));
        assertRgb(Color.red(blended), Color.green(blended), Color.blue(blended), erased.getPixel(160, 40));

        tab(tool, R.id.action5);
        // The repaint stroke covers 100 to 220 and restores the blend at 160. At 60 the area stays
        // erased.
        touch(brush, tool, new float[]{100, 120, 160, 120, 220, 120, 220, 120});
        Bitmap repainted = picture(tool);
        assertRgb(Color.red(blended), Color.green(blended), Color.blue(blended), repainted.getPixel(160, 120));
        assertRgb(GREY, GREY, GREY, repainted.getPixel(60, 120));
    }

    @Test
    public void fromToolsEditorSaveReturnsOk() throws Exception {
        Activity tool = openTool(true);
        shadowOf(tool).clickMenuItem(R.id.miCompose);

        // No settle follows the click, so with from_toolseditor set the save, result and finish
        // must all complete within the click itself.
        assertTrue(tool.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        assertNull(shadowOf(tool).getNextStartedActivity());
        assertTrue(new File(Utils.toolsDonePath).isFile());
    }
}
