/*
 * Robolectric tests that open EditScreenActivity with a photo count, a layout position and a
 * template name, draw the chosen grid view into a bitmap, and check colours sampled at fractions
 * of its size. Each picked photo from CollagePhotos is a single colour, so a sampled pixel shows
 * which photo fills a cell. Gesture builds MotionEvents with test-controlled times and dispatches
 * them to the grid view, drawing a frame between move steps. State is static and shared:
 * CollagePhotos is reset before each test, open clears the Utils path lists, and the open screen
 * is read back through EditScreenActivity.obj. Template overlay PNGs must be written into the
 * template cache before a screen is opened on a position that draws them.
 */
package com.ia.photopp.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.collage.EditScreenActivity;
import com.ia.photopp.tools.collage.RegularGrids;
import com.ia.photopp.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

/**
 * The edit screen with each of its grid views: the photos in their cells, the gestures on a cell,
 * dividers, swap, and the border, corner and background settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenActivityTest {

    static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, YELLOW = Color.YELLOW;

    @Before
    public void setUp() {
        // Drops the photos picked by earlier tests so that each test starts with none.
        CollagePhotos.reset();
    }

    @Test
    public void eachGridViewDrawsThePhotosInTheirCells() {
        // RegularGrids: two photos side by side
        View grid = open(2, 0, "two_collage_1");
        // obj is the screen just opened, and the non-null field shows which grid view the position
        // selected.
        assertNotNull(EditScreenActivity.obj.regularGrid);
        assertColours(grid, new float[][]{{0.25f, 0.5f}, {0.75f, 0.5f}}, RED, GREEN);

        // ShapeGrids: photo 0 in the centre square, photo 1 around it
        grid = open(2, 2, "two_collage_1");
        assertNotNull(EditScreenActivity.obj.shapeGrid);
        assertColours(grid, new float[][]{{0.5f, 0.5f}, {0.12f, 0.12f}}, RED, GREEN);

        // IrregularGrids: three triangles
        grid = open(3, 15, "three_collage_1");
        assertNotNull(EditScreenActivity.obj.irregularGrid);
        assertColours(grid, new float[][]{{0.12f, 0.3f}, {0.5f, 0.75f}, {0.88f, 0.3f}}, RED, GREEN, BLUE);

        // NewShapeViw: the template's cached overlay frame around two cells
        cacheTemplate("two");
        grid = open(2, 16, "two_collage_1");
        assertNotNull(EditScreenActivity.obj.newShapeView);
        assertColours(grid, new float[][]{{0.5f, 0.25f}, {0.5f, 0.75f}}, RED, GREEN);
    }

    @Test
    public void oneFingerPansThePhotoOfTheTouchedCellInEachGridView() {
        // The pan moves 0.35 of the width to the right, so a point just left of the touch leaves
        // the photo. For example, a touch at 0.25 ends at 0.60, and the point at 0.08 no longer
        // shows that photo.
        Object[][] cases = {
                // count, position, template, touched cell point, a point the pan uncovers, other cell
                {2, 0, "two_collage_1", new float[]{0.25f, 0.5f}, new float[]{0.08f, 0.5f}, new float[]{0.75f, 0.5f}},
                {2, 2, "two_collage_1", new float[]{0.5f, 0.5f}, new float[]{0.4f, 0.5f}, new float[]{0.12f, 0.12f}},
                {3, 15, "three_collage_1", new float[]{0.5f, 0.75f}, new float[]{0.1f, 0.95f}, new float[]{0.88f, 0.3f}},
                {2, 16, "two_collage_1", new float[]{0.5f, 0.25f}, new float[]{0.15f, 0.25f}, new float[]{0.5f, 0.75f}},
        };
        // Only the position-16 case reads these cached overlays.
        cacheTemplate("two");
        for (Object[] c : cases) {
            int count = (Integer) c[0];
            View grid = open(count, (Integer) c[1], (String) c[2]);
            float[] from = (float[]) c[3], uncovered = (float[]) c[4], other = (float[]) c[5];
            Bitmap before = render(grid);
            int touchedColour = at(before, from[0], from[1]);
            int otherColour = at(before, other[0], other[1]);
            // Checks that the chosen point starts inside the touched photo, so the later
            // inequality shows that the photo moved rather than that the point was wrong.
            assertTrue(near(at(before, uncovered[0], uncovered[1]), touchedColour));

            Gesture g = new Gesture(grid);
            g.down(from[0], from[1]);
            // In move's five steps x goes from 0.25 to 0.60 at 0.07 per step, while y stays the
            // same.
            g.move(from[0] + 0.35f, from[1]);
            g.up();

            Bitmap after = render(grid);
            assertTrue(c[1] + " " + Integer.toHexString(at(after, uncovered[0], uncovered[1])),
                    !near(at(after, uncovered[0], uncovered[1]), touchedColour));
            // The other cell keeps its colour, so the pan changes only the touched cell.
            assertTrue(near(at(after, other[0], other[1]), otherColour));
        }
    }

    @Test
    public void twoFingersZoomAndRotateThePhotoOfTheTouchedCellInEachGridView() {
        // The fingers start 0.2 of the width apart and end 0.05 apart, a quarter of the distance,
        // so the photo shrinks and uncovers the listed point.
        Object[][] cases = {
                // count, position, template, where the fingers go, a point the pinch uncovers
                {2, 0, "two_collage_1", new float[]{0.25f, 0.5f}, new float[]{0.08f, 0.5f}},
                {2, 2, "two_collage_1", new float[]{0.5f, 0.5f}, new float[]{0.4f, 0.5f}},
                {3, 15, "three_collage_1", new float[]{0.5f, 0.75f}, new float[]{0.1f, 0.95f}},
                {2, 16, "two_collage_1", new float[]{0.5f, 0.25f}, new float[]{0.07f, 0.07f}},
        };
        cacheTemplateFor(2); // clear overlays, which hide no part of the cells
        for (Object[] c : cases) {
            View grid = open((Integer) c[0], (Integer) c[1], (String) c[2]);
            float[] at = (float[]) c[3], uncovered = (float[]) c[4];
            // The colour at that point before the pinch, whichever photo shows it.
            int colour = at(render(grid), uncovered[0], uncovered[1]);

            // pinch to a quarter
            Gesture g = new Gesture(grid);
            g.down(at[0] - 0.1f, at[1]);
            // ACTION_DOWN placed the first finger, and this adds the second at pointer index 1. It
            // also records both positions as the start for move2.
            g.pointerDown(at[0] - 0.1f, at[1], at[0] + 0.1f, at[1]);
            g.move2(at[0] - 0.025f, at[1], at[0] + 0.025f, at[1]);
            g.pointerUp(at[0] - 0.025f, at[1], at[0] + 0.025f, at[1]);
            g.up();
            Bitmap pinched = render(grid);
            assertTrue(c[1] + "", !near(at(pinched, uncovered[0], uncovered[1]), colour));

            // a quarter turn, the fingers as far apart as before
            g = new Gesture(grid);
            g.down(at[0] - 0.05f, at[1]);
            g.pointerDown(at[0] - 0.05f, at[1], at[0] + 0.05f, at[1]);
            g.move2(at[0], at[1] - 0.05f, at[0], at[1] + 0.05f);
            g.pointerUp(at[0], at[1] - 0.05f, at[0], at[1] + 0.05f);
            g.up();
            // The fingers stay 0.1 apart as they turn from horizontal to vertical. The zoom does
            // not change, so only the rotation can change the whole bitmap.
            assertTrue(c[1] + "", !pinched.sameAs(render(grid)));
        }
    }

    @Test
    public void draggingADividerHandleMovesTheEdgeBetweenTwoCells() {
        View grid = open(2, 0, "two_collage_1");
        // Before the drag, x = 0.6 lies in the right-hand (green) cell.
        assertTrue(near(at(render(grid), 0.6f, 0.5f), GREEN));
        // the handle sits on the divider, halfway down
        Gesture g = new Gesture(grid);
        // Dragging from 0.5 to 0.7 moves the divider right. The pixel at 0.6 then falls in the
        // left (red) cell, while 0.8 stays green.
        g.down(0.5f, 0.5f);
        g.move(0.7f, 0.5f);
        g.up();
        Bitmap after = render(grid);
        assertTrue(near(at(after, 0.6f, 0.3f), RED));
        assertTrue(near(at(after, 0.8f, 0.3f), GREEN));
    }

    @Test
    public void longPressAndDragSwapsTwoCellsInEachGridView() {
        // p holds four points as x, y pairs: A at 0 and 1, B at 2 and 3, A's far corner at 4 and
        // 5, B's far corner at 6 and 7.
        Object[][] cases = {
                // count, position, a point of cell A and of cell B, then far corners of A and B
                {2, 0, new float[]{0.25f, 0.5f, 0.75f, 0.5f, 0.45f, 0.95f, 0.95f, 0.95f}},
                {2, 2, new float[]{0.5f, 0.5f, 0.12f, 0.12f, 0.68f, 0.68f, 0.95f, 0.95f}},
                {3, 15, new float[]{0.12f, 0.3f, 0.88f, 0.3f, 0.06f, 0.7f, 0.94f, 0.7f}},
                {2, 16, new float[]{0.07f, 0.07f, 0.07f, 0.93f, 0.93f, 0.4f, 0.93f, 0.93f}},
        };
        cacheTemplateFor(2);
        for (Object[] c : cases) {
            int count = (Integer) c[0];
            // the first photo small, the others large: each must be fitted to its new cell
            CollagePhotos.reset();
            for (int k = 0; k < count; k++) {
                int scale = k == 0 ? 1 : 4;
                // Photo 0 is 100 x 75 and each other photo is 400 x 300.
                CollagePhotos.picked(CollagePhotos.photo("Camera", "w" + k, CollagePhotos.COLOURS[k], CollagePhotos.COLOURS[k], 100 * scale, 75 * scale));
            }
            View grid = grid(openPicked(count, (Integer) c[1], count == 2 ? "two_collage_1" : "three_collage_1"));
            float[] p = (float[]) c[2];
            Bitmap before = render(grid);
            int colourA = at(before, p[0], p[1]);
            int colourB = at(before, p[2], p[3]);
            // The path of the first picked photo, which must end up in cell B's slot.
            String pathA = Utils.select_pths.get(0);

            Gesture g = new Gesture(grid);
            g.down(p[0], p[1]);
            // Waits long enough for the long press to fire before the finger moves.
            g.hold();
            g.move(p[2], p[3]);
            g.up();
            AppDriver.settle(100);

            Bitmap after = render(grid);
            for (int k = 0; k < 8; k += 2) {
                // k = 0 and 4 are A's points, which must now show B's colour. k = 2 and 6 are B's
                // points, which must show A's colour.
                int expected = k % 4 == 0 ? colourB : colourA;
                assertTrue(c[1] + " point " + k / 2 + " " + Integer.toHexString(at(after, p[k], p[k + 1])),
                        near(at(after, p[k], p[k + 1]), expected));
            }
            // After the swap, photo 0's path sits at cell B's index: 1 with two photos, and 2 in
            // the three-photo case, whose B is the third triangle.
            assertEquals(pathA, Utils.select_pths.get(count == 3 ? 2 : 1));
        }
    }

    @Test
    public void borderCornerAndBackgroundSettingsRedrawEachGridView() {
        // count, position, template, the colour of the top-left photo
        Object[][] cases = {{2, 0, "two_collage_1", RED}, {2, 2, "two_collage_1", GREEN},
                {3, 15, "three_collage_1", RED}, {2, 16, "two_collage_1", RED}};
        cacheTemplateFor(2);
        for (Object[] c : cases) {
            View grid = open((Integer) c[0], (Integer) c[1], (String) c[2]);
            EditScreenActivity screen = EditScreenActivity.obj;
            int h = grid.getHeight();
            int edge = 14; // just inside the top-left photo's corner, and inside its left edge
            Bitmap before = render(grid);
            // x = 2 at a third of the height is in the border, which is white before any setting
            // changes.
            assertTrue(near(before.getPixel(2, h / 3), Color.WHITE));
            assertTrue(c[1] + "", near(before.getPixel(edge, edge), (Integer) c[3]));
            assertTrue(c[1] + "", near(before.getPixel(edge, h / 3), (Integer) c[3]));

            screen.findViewById(R.id.tab_background).performClick();
            LinearLayout swatches = screen.findViewById(R.id.background_strip);
            swatches.getChildAt(1).performClick(); // black
            // Choosing the black swatch repaints the border area.
            assertTrue(c[1] + "", near(render(grid).getPixel(2, h / 3), Color.BLACK));

            screen.findViewById(R.id.tab_border).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.border_panel).getVisibility());
            ((SeekBar) screen.findViewById(R.id.border_seekbar)).setProgress(30);
            Bitmap wide = render(grid);
            assertTrue(c[1] + "", near(wide.getPixel(edge, h / 3), Color.BLACK));

            ((SeekBar) screen.findViewById(R.id.border_seekbar)).setProgress(4);
            ((SeekBar) screen.findViewById(R.id.corner_seekbar)).setProgress(60);
            Bitmap round = render(grid);
            assertTrue(c[1] + " " + Integer.toHexString(round.getPixel(edge, edge)), near(round.getPixel(edge, edge), Color.BLACK));
            assertTrue(c[1] + "", near(round.getPixel(edge, h / 3), (Integer) c[3]));

            screen.findViewById(R.id.tab_background).performClick();
            swatches.getChildAt(14).performClick(); // the first pattern
            // A pattern background must show neither the black swatch nor the white of the border
            // at first opening.
            int patterned = render(grid).getPixel(2, h / 3);
            assertTrue(c[1] + " " + Integer.toHexString(patterned), !near(patterned, Color.BLACK) && !near(patterned, Color.WHITE));
        }
    }

    @Test
    public void everyLayoutOfTheStripShowsEachPhotoInItsGridView() {
        StringBuilder faults = new StringBuilder();
        // Counts run from 1 to 9, though cacheTemplateFor writes overlays only for counts 2 to 6.
        for (int count = 1; count <= 9; count++) {
            cacheTemplateFor(count);
            // small photos: one left unscaled at the view's corner would not reach its cell; and
            // of two sizes, so that each cell must be fitted to its own photo's size
            CollagePhotos.reset();
            for (int k = 0; k < count; k++) {
                // Even-numbered photos are 40 x 30 and odd-numbered ones are 400 x 300, ten times
                // larger.
                int scale = k % 2 == 0 ? 1 : 10;
                CollagePhotos.picked(CollagePhotos.photo("Camera", "s" + k, CollagePhotos.COLOURS[k], CollagePhotos.COLOURS[k], 40 * scale, 30 * scale));
            }
            // Opens on position 0. template gives null for counts 1 and 7 to 9.
            EditScreenActivity screen = openPicked(count, 0, template(count));
            screen.findViewById(R.id.tab_layout).performClick();
            AppDriver.settle(100);
            LinearLayout strip = screen.findViewById(R.id.layouts_strip);
            // The strip must hold one preview per layout that LAYOUTS lists for this count.
            assertEquals(LAYOUTS[count], strip.getChildCount());
            for (int i = 0; i < strip.getChildCount(); i++) {
                View preview = strip.getChildAt(i);
                try {
                    // Drawing the preview inside the try means a preview that throws while drawing
                    // is reported like any other failure.
                    preview.draw(new Canvas(Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888)));
                    preview.performClick();
                    AppDriver.settle(50);
                    View grid = grid(screen);
                    // Clicking preview i must select layout i, and viewFor names the class
                    // expected to draw it.
                    assertEquals(i, screen.collagePositon);
                    assertEquals(count + "/" + i, viewFor(count, i), grid.getClass().getSimpleName());
                    render(grid);
                    Bitmap b = render(grid); // the second frame
                    // a tap on the middle leaves every photo where it was (in RegularGrids the
                    // divider handles there follow the finger)
                    if (!(grid instanceof RegularGrids)) {
                        Gesture tap = new Gesture(grid);
                        tap.down(0.5f, 0.45f);
                        // One 20 ms frame between down and up keeps this a tap, well short of a
                        // long press.
                        tap.frame();
                        tap.up();
                        if (!b.sameAs(render(grid))) {
                            faults.append(count).append("/").append(screen.collagePositon).append(" a tap moves a photo in ")
                                    .append(grid.getClass().getSimpleName()).append("\n");
                        }
                    }
                    for (int k = 0; k < count; k++) {
                        // Each photo must cover at least 60 lattice points, roughly 60 × 25 = 1500
                        // pixels.
                        if (samples(b, CollagePhotos.COLOURS[k]) < 60) {
                            faults.append(count).append("/").append(screen.collagePositon).append(" photo ").append(k)
                                    .append(" in ").append(grid.getClass().getSimpleName()).append(" ").append(samples(b, CollagePhotos.COLOURS[k])).append("\n");
                            // Saves what the screen showed for the layout where a photo fell
                            // short.
                            AppDriver.screenshot(screen, "layout-" + count + "-" + screen.collagePositon);
                        }
                    }
                } catch (RuntimeException e) {
                    // Records the exception with the count and the preview index, then carries on,
                    // so one run reports every layout that fails.
                    faults.append(count).append(" preview ").append(i).append(": ").append(e).append("\n");
                }
            }
        }
        // An empty report means every preview of every count passed; otherwise the message lists
        // each failure on its own line.
        assertEquals("", faults.toString());
    }

    @Test
    public void aTemplateWhoseOverlaysAreNotCachedOpensOnTheFirstLayoutWithoutThem() {
        // No overlay file is written for this template here. Position 17, an overlay layout for
        // two photos, must fall back to position 0 in RegularGrids.
        View grid = open(2, 17, "two_collage_3");
        EditScreenActivity screen = EditScreenActivity.obj;
        assertEquals(0, screen.collagePositon);
        assertNotNull(screen.regularGrid);
        assertColours(grid, new float[][]{{0.25f, 0.5f}, {0.75f, 0.5f}}, RED, GREEN);
        // The four overlay layouts for two photos, positions 16 to 19 in viewFor, are left out of
        // the strip.
        assertEquals(LAYOUTS[2] - 4, ((LinearLayout) screen.findViewById(R.id.layouts_strip)).getChildCount());
    }

    /** Layouts per photo count, as CanvasView previews them. */
    static final int[] LAYOUTS = {0, 1, 20, 23, 25, 17, 15, 6, 8, 6};

    /** The view that draws a layout, as the grid views' own layout lists split them. */
    static String viewFor(int count, int position) {
        // The tables are indexed by count. regular holds the last RegularGrids position, and shape
        // and overlay hold inclusive first and last positions, empty where the count has none.
        // With count 2: position 17 is above 1 and outside 2 to 12 but inside 16 to 19, so it is
        // NewShapeViw, and position 15 matches no range, so it is IrregularGrids.
        int[][] shape = {{}, {}, {2, 12}, {4, 13}, {12, 15}, {5, 7}};
        int[][] overlay = {{}, {}, {16, 19}, {19, 22}, {21, 24}, {13, 16}, {11, 14}};
        int[] regular = {0, 0, 1, 3, 11, 4, 8, 5, 4, 4};
        if (position <= regular[count]) {
            return "RegularGrids";
        }
        // Counts beyond a table's length, or with an empty row, skip that check.
        if (count < shape.length && shape[count].length > 0 && position >= shape[count][0] && position <= shape[count][1]) {
            return "ShapeGrids";
        }
        if (count < overlay.length && overlay[count].length > 0 && position >= overlay[count][0] && position <= overlay[count][1]) {
            return "NewShapeViw";
        }
        return "IrregularGrids";
    }

    static String template(int count) {
        // For example, count 3 gives TYPES[1], so "three_collage_1"; counts outside 2 to 6 give
        // null.
        return count >= 2 && count <= 6 ? TYPES[count - 2] + "_collage_1" : null;
    }

    /** Clear overlays for the count's template, so that no cell is hidden by the frame art. */
    static void cacheTemplateFor(int count) {
        if (count >= 2 && count <= 6) {
            // A freshly created ARGB_8888 bitmap is fully transparent, so the overlay draws
            // nothing over the cells.
            Bitmap clear = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            // Writes variants 1 to 4 under the same file names that cacheTemplate uses.
            for (int k = 1; k <= 4; k++) {
                CollagePhotos.write(clear, new File(CollagePhotos.templateCache(), TYPES[count - 2] + "_collage_" + k + ".png"));
            }
        }
    }

    static final String[] TYPES = {"two", "three", "four", "five", "six"};

    /** How many points of a 5 px lattice show the colour. */
    static int samples(Bitmap b, int colour) {
        int n = 0;
        // Samples every fifth pixel in both directions, so a 400 x 400 bitmap gives 80 × 80 = 6400
        // points.
        for (int y = 0; y < b.getHeight(); y += 5) {
            for (int x = 0; x < b.getWidth(); x += 5) {
                if (near(b.getPixel(x, y), colour)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Touches on a grid view, at fractions of its size, with event times the test controls. */
    static final class Gesture {
        final View view;
        /**
         * Every event of one Gesture shares this down time, so the view sees one gesture.
         */
        final long downTime = android.os.SystemClock.uptimeMillis();
        long time = downTime;
        float x, y;

        Gesture(View view) {
            this.view = view;
        }

        MotionEvent event(int action, float... xy) {
            // xy holds x, y pairs, one per finger, and the fingers get pointer ids 0 to n − 1.
            int n = xy.length / 2;
            MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
            for (int i = 0; i < n; i++) {
                props[i] = new MotionEvent.PointerProperties();
                props[i].id = i;
                props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[i] = new MotionEvent.PointerCoords();
                // Fractions become pixels: 0.25 of a 400 px wide view is x = 100.
                coords[i].x = xy[2 * i] * view.getWidth();
                coords[i].y = xy[2 * i + 1] * view.getHeight();
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            // The event time is the current value of time, which send advances, so successive
            // events are 20 ms apart.
            return MotionEvent.obtain(downTime, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        }

        void send(int action, float... xy) {
            MotionEvent e = event(action, xy);
            view.dispatchTouchEvent(e);
            // The event goes back to MotionEvent's pool once dispatch returns.
            e.recycle();
            time += 20;
        }

        void down(float fx, float fy) {
            x = fx;
            y = fy;
            send(MotionEvent.ACTION_DOWN, fx, fy);
        }

        /** Moves the one finger there in five steps, a frame drawn after each. */
        void move(float fx, float fy) {
            for (int i = 1; i <= 5; i++) {
                // Step i lies i/5 of the way from the last position, a straight line in five equal
                // parts.
                send(MotionEvent.ACTION_MOVE, x + (fx - x) * i / 5, y + (fy - y) * i / 5);
                frame();
            }
            // Stores the end point, which up and later moves start from.
            x = fx;
            y = fy;
        }

        void pointerDown(float... xy) {
            // The pointer index 1 in the action marks the second finger going down, so xy must
            // hold both fingers' pairs.
            send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), xy);
            last = xy.clone();
        }

        float[] last;

        /** Moves both fingers there in five steps. */
        void move2(float... xy) {
            for (int i = 1; i <= 5; i++) {
                float[] p = new float[4];
                for (int k = 0; k < 4; k++) {
                    // Interpolates both fingers' four coordinates the same way that move does for
                    // one finger.
                    p[k] = last[k] + (xy[k] - last[k]) * i / 5;
                }
                send(MotionEvent.ACTION_MOVE, p);
                frame();
            }
            last = xy.clone();
        }

        void pointerUp(float... xy) {
            // Lifts pointer index 1. x and y then take the first finger's position, where up sends
            // the last event.
            send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), xy);
            x = xy[0];
            y = xy[1];
        }

        void up() {
            send(MotionEvent.ACTION_UP, x, y);
        }

        /** 20 ms for a frame, well short of a long press, and the view drawn as on a device. */
        void frame() {
            // Runs the main looper's callbacks that fall within the next 20 ms, too short for a
            // long-press callback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            render(view);
            // Idling can move the clock past time, so later events are kept from carrying an
            // earlier time than the looper has reached.
            time = Math.max(time, android.os.SystemClock.uptimeMillis());
        }

        /** Holds the finger still until the long press fires. */
        void hold() {
            // Settles 800 ms and then takes the clock's time, so the next move comes after the
            // long press.
            AppDriver.settle(800);
            time = android.os.SystemClock.uptimeMillis();
        }
    }

    // ---- helpers

    /** Opens the edit screen as the picker does after picking count photos. */
    static View open(int count, int position, String template) {
        // Clears the static selection lists before picking count photos, so photos from an earlier
        // open do not carry over.
        Utils.select_pths.clear();
        Utils.selImages.clear();
        Utils.setnonreg.clear();
        CollagePhotos.picked(count);
        return grid(openPicked(count, position, template));
    }

    /** Opens the edit screen on the photos already picked. */
    static EditScreenActivity openPicked(int count, int position, String template) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditScreenActivity.class);
        // The extra carries the count minus one, so two photos give 1.
        intent.putExtra("pageNumber2", count - 1);
        intent.putExtra("collagepos", position);
        intent.putExtra("name_cat", template);
        EditScreenActivity screen = (EditScreenActivity) AppDriver.open(intent);
        // Settles 200 ms so that layout and photo loading run before the test reads the screen;
        // the screenshot is named by count and position.
        AppDriver.settle(200);
        AppDriver.screenshot(screen, "edit-" + count + "-" + position);
        return screen;
    }

    /** The grid view the screen shows. */
    static View grid(EditScreenActivity screen) {
        // The grid view is the first child of the collage_lay frame.
        return ((FrameLayout) screen.findViewById(R.id.collage_lay)).getChildAt(0);
    }

    /** Caches the four variants of a template from the content stand-in, as CollageActivity does. */
    static void cacheTemplate(String type) {
        // t is the index of the type, and t × 4 + k selects which served image is fetched. For
        // example, "three" with k = 2 gives 6.
        int t = Arrays.asList("two", "three", "four", "five", "six").indexOf(type);
        for (int k = 1; k <= 4; k++) {
            String name = type + "_collage_" + k;
            try (InputStream in = new URL("http://collage-api.example/api/v1/image/s1001-" + (t * 4 + k)
                    + "_" + name + ".png").openStream()) {
                CollagePhotos.write(BitmapFactory.decodeStream(in), new File(CollagePhotos.templateCache(), name + ".png"));
            } catch (java.io.IOException e) {
                // Any read or write failure fails the test.
                throw new AssertionError(e);
            }
        }
    }

    static Bitmap render(View grid) {
        // The bitmap matches the view's size, so the view must already be laid out, because
        // createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(b));
        return b;
    }

    static int at(Bitmap b, float fx, float fy) {
        // Fractions are truncated to pixels: 0.5 of 400 gives 200.
        return b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight()));
    }

    static boolean near(int actual, int expected) {
        // Each channel must be within 39 of the expected colour and alpha above 200, so a
        // transparent or faded pixel never matches.
        return Math.abs(Color.red(actual) - Color.red(expected)) < 40
                && Math.abs(Color.green(actual) - Color.green(expected)) < 40
                && Math.abs(Color.blue(actual) - Color.blue(expected)) < 40
                && Color.alpha(actual) > 200;
    }

    /**
     * Point i is checked against colours[i], so there must be at least as many colours as points.
     */
    static void assertColours(View grid, float[][] points, int... colours) {
        Bitmap b = render(grid);
        for (int i = 0; i < points.length; i++) {
            int c = at(b, points[i][0], points[i][1]);
            assertTrue("cell " + i + " " + Integer.toHexString(c), near(c, colours[i]));
        }
    }
}
