/*
 * Drives the bokeh tool on a striped photo through its bottom tabs and seek bars, then checks
 * rendered pixels of adjustLayout. Shape sizes and positions are read from canvasView's parallel
 * lists, so the blur checks can skip pixels that a shape covers. Erasing is judged by pixels that
 * are neither coloured nor mid grey, that is, sharp stripes. In these tests action1 shows the
 * shape gallery, action2 the eraser, action3 undoes and action4 resets.
 */
package com.ia.photopp.tools.bokeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.ToolPhotos;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Bokeh: tinted light shapes over the blurred photo; the eraser brings the sharp photo back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BokehActivityTest {

    private BokehActivity open() {
        String path = ToolPhotos.stripes("bokeh", 600, 400, 6);
        // false opens the tool as if it were started outside the tools editor, so its save goes on
        // to ToolsEditActivity.
        return (BokehActivity) ToolPhotos.enter(BokehActivity.class, path, false);
    }

    /** Share of the pixels on row y that no shape covers and that are mid grey (the blurred stripes). */
    private static float blurredShare(BokehActivity a, Bitmap shown, int y) {
        // The view's bokehBitmaps, pointX and pointY are read together by index, so entry k of
        // each describes the same shape.
        BokehActivity.MyView v = a.canvasView;
        int free = 0;
        int grey = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            boolean covered = false;
            // Only the first 130 shapes are tested, and the view must hold at least that many
            // entries or get throws. Each shape counts as a square of side size at (sx, sy), grown
            // by 2 px on every side. For example, a 9 px shape at (100, 50) covers x 98 to 110 on
            // rows 48 to 60.
            for (int k = 0; k < 130 && !covered; k++) {
                int size = v.bokehBitmaps.get(k).getWidth();
                int sx = v.pointX.get(k);
                int sy = v.pointY.get(k);
                covered = x >= sx - 2 && x < sx + size + 2 && y >= sy - 2 && y < sy + size + 2;
            }
            if (!covered) {
                free++;
                grey += ToolPhotos.midGrey(shown.getPixel(x, y)) ? 1 : 0;
            }
        }
        // -1 marks a row that shapes cover completely. It fails every share check instead of
        // dividing by zero.
        return free == 0 ? -1 : grey / (float) free;
    }

    /**
     * Counts pixels whose ToolPhotos.coloured result equals the flag; these tests only pass true.
     */
    private static int count(Bitmap b, boolean coloured) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                n += ToolPhotos.coloured(b.getPixel(x, y)) == coloured ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void shapesOverBlurredPhotoEraseUndoAndSave() {
        BokehActivity a = open();
        // Half the layout height is the row where both blur and erasing are checked.
        int mid = a.adjustLayout.getHeight() / 2;
        ToolPhotos.seek(a.bokehSeekBar, 10);
        // Slider value 10 gives shapes 9 px wide. The reset test expects 19 px at 20, and the
        // smallest-size test expects 1 px at 1.
        assertEquals(9, a.canvasView.bokehBitmaps.get(0).getWidth());
        Bitmap shown = ToolPhotos.render(a.adjustLayout);
        // More than one percent of all rendered pixels must be coloured, which shows that shapes
        // were drawn.
        assertTrue("shapes", count(shown, true) > shown.getWidth() * shown.getHeight() / 100);
        assertTrue("blurred", blurredShare(a, shown, mid) > 0.9f);

        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action2);
        ToolPhotos.stroke(a.canvasView, 10, mid, 100, mid, 200, mid, 300, mid);
        Bitmap erased = ToolPhotos.render(a.adjustLayout);
        int sharp = 0;
        // Samples x 20 to 289, which is 270 pixels. More than 135 of them must be sharp black or
        // white.
        for (int x = 20; x < 290; x++) {
            int px = erased.getPixel(x, mid);
            sharp += !ToolPhotos.coloured(px) && !ToolPhotos.midGrey(px) ? 1 : 0;
        }
        assertTrue("erased to the sharp photo: " + sharp, sharp > 270 / 2);

        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action3);
        // After undo, over 90 percent of the free pixels on the middle row must be blurred again.
        assertTrue("undone", blurredShare(a, ToolPhotos.render(a.adjustLayout), mid) > 0.9f);

        shadowOf(a).clickMenuItem(R.id.miCompose);
        Intent next = AppDriver.next(a, 1000);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        assertNotNull(saved);
        // The saved image has the layout's on-screen width, so the on-screen shape positions that
        // blurredShare reads still line up with its pixels.
        assertEquals(a.adjustLayout.getWidth(), saved.getWidth());
        assertTrue("saved shapes", count(saved, true) > 0);
        // The limit of 0.8 is looser than the 0.9 used on screen.
        assertTrue("saved blur", blurredShare(a, saved, mid) > 0.8f);
    }

    @Test
    public void resetGivesFreshShapesAtTheSliderSizeWithoutStrokes() {
        BokehActivity a = open();
        ToolPhotos.seek(a.bokehSeekBar, 20);
        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action2);
        // This stroke is made before the reset and must not survive it.
        ToolPhotos.stroke(a.canvasView, 10, 50, 200, 50);
        BokehActivity.MyView before = a.canvasView;

        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action4);
        // Reset must put a new view in place of canvasView and leave it as adjustLayout's only
        // child.
        assertTrue(before != a.canvasView);
        assertEquals(1, a.adjustLayout.getChildCount());
        assertTrue("no stroke left", erasedShare(a, 50) < 0.3f);
        assertEquals(19, a.canvasView.bokehBitmaps.get(0).getWidth());
    }

    /** Share of erased (sharp black or white) pixels on row y, x from 20 to 290. */
    private static float erasedShare(BokehActivity a, int y) {
        Bitmap shown = ToolPhotos.render(a.adjustLayout);
        int sharp = 0;
        for (int x = 20; x < 290; x++) {
            int px = shown.getPixel(x, y);
            sharp += !ToolPhotos.coloured(px) && !ToolPhotos.midGrey(px) ? 1 : 0;
        }
        // Always divides by 270, the number of samples from x 20 to 289.
        return sharp / 270f;
    }

    @Test
    public void eachStrokeKeepsItsEraserWidthAfterUndoOrShapeChange() {
        BokehActivity a = open();
        int y = a.adjustLayout.getHeight() / 2;
        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action2);
        ToolPhotos.seek(a.eraserSeekBar, 10);
        ToolPhotos.stroke(a.canvasView, 0, 20, 320, 20);
        ToolPhotos.seek(a.eraserSeekBar, 60);
        // This 60 px stroke is the last one made, so the undo on the next tab removes it.
        ToolPhotos.stroke(a.canvasView, 0, 40, 320, 40);
        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action3);
        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action2);
        ToolPhotos.seek(a.eraserSeekBar, 10);
        ToolPhotos.stroke(a.canvasView, 0, y, 320, y);
        // A stroke drawn at the 60 px width would reach row y+20. The 10 px stroke must stay
        // within 20 px of its row.
        assertTrue(erasedShare(a, y) > 0.5f);
        assertTrue("a 10 px stroke leaves y+20 alone", erasedShare(a, y + 20) < 0.3f);

        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action1);
        // Gallery child 3 picks another shape. The same stroke-width check must still hold after
        // the shape change.
        a.galleryLayout.getChildAt(3).performClick();
        ToolPhotos.tab(a, R.id.bottom_navigation, R.id.action2);
        ToolPhotos.seek(a.eraserSeekBar, 10);
        ToolPhotos.stroke(a.canvasView, 0, y, 320, y);
        assertTrue(erasedShare(a, y) > 0.5f);
        assertTrue("after a shape change too", erasedShare(a, y + 20) < 0.3f);
    }

    @Test
    public void theSmallestShapeSizeStillTakesAnotherShape() {
        BokehActivity a = open();
        ToolPhotos.seek(a.bokehSeekBar, 1);
        assertEquals(1, a.bokehSeekBar.getProgress());
        // Picking another shape at slider value 1 must keep the shapes 1 px wide.
        a.galleryLayout.getChildAt(3).performClick();
        assertEquals(1, a.canvasView.bokehBitmaps.get(0).getWidth());
    }
}
