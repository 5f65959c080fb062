/*
 * Opens DrawActivity on a white 600x400 photo, strokes drawView, and counts marked and red pixels
 * on one row of the rendered view or the saved file. One seek bar, siz_spc_opa_seek, sets size
 * until space_txt or alpha_txt switches it to spacing or opacity. The values are read back from
 * drawView.databean_pass. In these tests btm_navi's action2 shows glow, action3 style, action4 the
 * eraser and action5 clears.
 */
package com.ia.photopp.tools.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.ToolPhotos;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Draw: brushes stamp along the finger over the photo; the eraser paints the photo back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {

    private DrawActivity open() {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        return (DrawActivity) ToolPhotos.enter(DrawActivity.class, ToolPhotos.write("draw", photo), false);
    }

    /** How many pixels on row y (x 20-300) are not white, and how many of them are red (over white). */
    private static int[] marks(Bitmap b, int y) {
        int[] n = new int[2];
        for (int x = 20; x < 300; x++) {
            int px = b.getPixel(x, y);
            // A pixel is marked when red or green drops below 200. It counts as red when red is
            // above 200, exceeds green by more than 80, and green and blue differ by under 30. So
            // (255, 100, 100) counts as red, while (40, 40, 40) is marked but not red.
            if (Color.red(px) < 200 || Color.green(px) < 200) {
                n[0]++;
                n[1] += Color.red(px) > 200 && Color.red(px) - Color.green(px) > 80
                        && Math.abs(Color.green(px) - Color.blue(px)) < 30 ? 1 : 0;
            }
        }
        return n;
    }

    private static int[] marks(DrawActivity a, int y) {
        // Renders drawView first, so the counts reflect every stroke made so far.
        return marks(ToolPhotos.render(a.drawView), y);
    }

    /** Opens the colour picker from the panel, picks full red and confirms. */
    private static void pickRed(DrawActivity a) {
        a.color_txt.performClick();
        AppDriver.settle(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's root holds the colour square at child 0, the hue bar at child 1 and a
        // button row at child 2, whose child 2 confirms the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        View square = root.getChildAt(0);
        View hue = root.getChildAt(1);
        long t = android.os.SystemClock.uptimeMillis();
        hue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 1, 0));
        // MotionEvent.obtain takes x then y. The hue bar is touched at (0, 1) and the square at
        // its top-right corner.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, square.getWidth() - 1, 0, 0));
        ((ViewGroup) root.getChildAt(2)).getChildAt(2).performClick();
        AppDriver.settle(100);
    }

    @Test
    public void drawsInPickedColourUndoRedoEraseAndSave() {
        DrawActivity a = open();
        ToolPhotos.stroke(a.drawView, 20, 30, 100, 30, 200, 30, 300, 30);
        // The default brush must mark more than 100 of the 280 sampled pixels.
        assertTrue(marks(a, 30)[0] > 100);

        pickRed(a);
        ToolPhotos.stroke(a.drawView, 20, 90, 100, 90, 200, 90, 300, 90);
        assertTrue("red stroke", marks(a, 90)[1] > 100);

        shadowOf(a).clickMenuItem(R.id.undo);
        // Undo removes only the red stroke, so row 90 is left with no marks at all.
        assertEquals(0, marks(a, 90)[0]);
        shadowOf(a).clickMenuItem(R.id.redo);
        assertTrue(marks(a, 90)[1] > 100);

        ToolPhotos.tab(a, R.id.btm_navi, R.id.action4);
        a.alpha_txt.performClick();
        // alpha_txt switches the shared bar to opacity before 250 is set. The eraser stroke spans
        // x 10 to 310, wider than the sampled range.
        ToolPhotos.seek(a.siz_spc_opa_seek, 250);
        ToolPhotos.stroke(a.drawView, 10, 30, 100, 30, 200, 30, 310, 30);
        assertEquals("erased", 0, marks(a, 30)[0]);

        shadowOf(a).clickMenuItem(R.id.done);
        Intent next = AppDriver.next(a, 1000);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // The saved file matches photoContainer's width.
        assertEquals(a.photoContainer.getWidth(), saved.getWidth());
        assertTrue(marks(saved, 90)[1] > 100);
        assertEquals(0, marks(saved, 30)[0]);
    }

    @Test
    public void panelSettingsReachTheViewAndShapeTheStamp() {
        DrawActivity a = open();
        // No switch has been tapped yet, so this value sets size, as the 200 read back shows.
        ToolPhotos.seek(a.siz_spc_opa_seek, 200);
        a.space_txt.performClick();
        ToolPhotos.seek(a.siz_spc_opa_seek, 120);
        a.alpha_txt.performClick();
        ToolPhotos.seek(a.siz_spc_opa_seek, 250);
        ToolPhotos.tab(a, R.id.btm_navi, R.id.action2);
        ToolPhotos.seek(a.glow_seek, 40);
        ToolPhotos.tab(a, R.id.btm_navi, R.id.action3);
        a.txt_strok_styl.performClick();

        DataBeanPass pass = a.drawView.databean_pass;
        assertEquals(200, pass.getSizePass());
        assertEquals(120, pass.getSpacePass());
        assertEquals(250, pass.getOpacityPass());
        assertEquals(40, pass.getGlowPass());
        assertEquals(2, pass.getStylePass());
        // With size 200 the brush bitmap is 100 px wide. The glow test gets 15 px at size 20, so
        // the width is not a fixed fraction of the size.
        assertEquals(100, a.drawView.brushBitmap.getWidth());

        // 100 px outlined squares every 130 px from x 20: dark edges, hollow middles.
        ToolPhotos.stroke(a.drawView, 20, 100, 100, 100, 200, 100, 300, 100);
        Bitmap shown = ToolPhotos.render(a.drawView);
        // x 150 is the centre of the second stamp (20 + 130) and must be hollow. 41 px to its left
        // lies on the stamp's dark outline.
        assertTrue(Color.green(shown.getPixel(150, 100)) > 200);
        assertTrue(Color.green(shown.getPixel(150 - 41, 100)) < 100);

        ToolPhotos.tab(a, R.id.btm_navi, R.id.action5);
        // After clearing, row 100 must have no marks left.
        assertEquals(0, marks(a, 100)[0]);
    }

    @Test
    public void glowBrushTakesFullGlowAtTheSmallestSize() {
        DrawActivity a = open();
        // Item 49 of categoryRecycler is the brush this test covers. The stroke must still leave
        // marks at this size and glow.
        ToolPhotos.tapItem(a.categoryRecycler, 49);
        ToolPhotos.seek(a.siz_spc_opa_seek, 20);
        ToolPhotos.tab(a, R.id.btm_navi, R.id.action2);
        ToolPhotos.seek(a.glow_seek, 60);
        assertEquals(15, a.drawView.brushBitmap.getWidth());
        ToolPhotos.stroke(a.drawView, 20, 100, 100, 100, 200, 100, 300, 100);
        assertTrue(marks(a, 100)[0] > 0);
    }
}
