/*
 * Robolectric tests of the cell editor, Image_Update, started from the collage edit screen.
 * openEditScreen creates photos that are two colours each, marks them picked and starts
 * EditScreenActivity; editCell must run after it, and compose after editCell. editCell double-taps
 * a cell, chooses Edit, pauses the edit screen and opens the editor. compose presses done and
 * resumes the edit screen through the shared edit controller. Results are read from rendered grid
 * pixels, the editor's image and Utils.selImages.
 */
package com.ia.photopp.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.collage.EditScreenActivity;
import com.ia.photopp.tools.collage.Image_Update;
import com.ia.photopp.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cell editor: a double-tapped cell's photo flipped, mirrored or filtered in Image_Update and
 * put back into that cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUpdateTest {

    /**
     * Set by openEditScreen, so that editCell can pause and compose can resume the same edit
     * screen.
     */
    private ActivityController<EditScreenActivity> edit;

    @Before
    public void setUp() {
        CollagePhotos.reset();
    }

    /** The edit screen, as the picker opens it, on photos of two colours each (left | right). */
    private View openEditScreen(int position, int[][] photos) {
        // Photos default to 400×300, the size the pixel positions in the first and third tests
        // assume.
        return openEditScreen(position, photos, 400, 300);
    }

    private View openEditScreen(int position, int[][] photos, int width, int height) {
        for (int i = 0; i < photos.length; i++) {
            // Each row of photos gives the left and right colours; picked adds the photo to the
            // selection the edit screen reads.
            CollagePhotos.picked(CollagePhotos.photo("Camera", "h" + i, photos[i][0], photos[i][1], width, height));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditScreenActivity.class);
        // pageNumber2 is count minus one, and the template is two_collage_1 for two photos,
        // otherwise three_collage_1.
        intent.putExtra("pageNumber2", photos.length - 1);
        intent.putExtra("collagepos", position);
        intent.putExtra("name_cat", photos.length == 2 ? "two_collage_1" : "three_collage_1");
        edit = Robolectric.buildActivity(EditScreenActivity.class, intent).setup();
        AppDriver.settle(200);
        return EditScreenActivityTest.grid(edit.get());
    }

    /** Double-taps the cell at the point and chooses Edit in the dialog; returns the editor. */
    private Image_Update editCell(View grid, float fx, float fy) {
        // Two taps at the same point 120 ms apart, each with a 50 ms press, make the double tap
        // that opens the cell dialog.
        long t = SystemClock.uptimeMillis();
        tap(grid, fx, fy, t);
        tap(grid, fx, fy, t + 120);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getListView().performItemClick(null, 0, 0);
        Intent intent = AppDriver.next(edit.get(), 500);
        assertEquals(Image_Update.class.getName(), intent.getComponent().getClassName());
        // The edit screen is paused while the editor runs; compose resumes it so it can take the
        // edited photo.
        edit.pause();
        Image_Update editor = (Image_Update) AppDriver.open(intent);
        AppDriver.settle(200);
        return editor;
    }

    private static void tap(View view, float fx, float fy, long time) {
        // The point is given as fractions of the view: 0.25 of a 400-pixel width is x 100.
        float x = fx * view.getWidth(), y = fy * view.getHeight();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** Done in the editor, then back on the edit screen. */
    private void compose(Image_Update editor) {
        shadowOf(editor).clickMenuItem(R.id.miCompose);
        // Done must finish the editor before the edit screen resumes.
        assertTrue(editor.isFinishing());
        edit.resume();
        AppDriver.settle(100);
    }

    private static Bitmap shown(Image_Update editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editedimage)).getDrawable()).getBitmap();
    }

    private static void filter(Image_Update editor, int position) {
        RecyclerView filters = editor.findViewById(R.id.filters_gallery);
        // The filter strip is hidden until action3 is pressed, and it is only opened when it is
        // not already visible.
        if (filters.getVisibility() != View.VISIBLE) {
            editor.findViewById(R.id.action3).performClick();
            AppDriver.settle(100);
        }
        filters.scrollToPosition(position);
        AppDriver.settle(100);
        View item = filters.findViewHolderForAdapterPosition(position).itemView;
        // Taps the centre of the filter item, converted to fractions of the strip for tap.
        tap(filters, (item.getLeft() + item.getWidth() / 2f) / filters.getWidth(),
                (item.getTop() + item.getHeight() / 2f) / filters.getHeight(), SystemClock.uptimeMillis());
        // Waits up to 100 × 100 ms for the latest dialog to close, and stops early if selImages is
        // empty.
        for (int i = 0; i < 100 && Utils.selImages.size() > 0; i++) {
            AppDriver.settle(100);
            if (!((Dialog) ShadowDialog.getLatestDialog()).isShowing()) {
                break;
            }
        }
    }

    @Test
    public void aDoubleTappedCellIsMirroredAndFilteredAndComesBackIntoThatCell() {
        // left cell: yellow | cyan, right cell: red | blue
        View grid = openEditScreen(0, new int[][]{{Color.YELLOW, Color.CYAN}, {Color.RED, Color.BLUE}});
        Bitmap before = EditScreenActivityTest.render(grid);
        assertTrue(EditScreenActivityTest.near(EditScreenActivityTest.at(before, 0.25f, 0.5f), Color.YELLOW));
        assertTrue(EditScreenActivityTest.near(EditScreenActivityTest.at(before, 0.9f, 0.5f), Color.RED));

        Image_Update editor = editCell(grid, 0.25f, 0.5f);
        // The left cell is index 0.
        assertEquals(0, Utils.tappos_f);
        editor.findViewById(R.id.action2).performClick(); // mirror
        AppDriver.settle(400);
        // Pixel (10, 150) is at the photo's left edge; after the mirror it shows cyan, the former
        // right half.
        assertTrue(EditScreenActivityTest.near(shown(editor).getPixel(10, 150), Color.CYAN));
        filter(editor, 8); // shading with magenta: cyan becomes blue, yellow red
        assertTrue(EditScreenActivityTest.near(shown(editor).getPixel(10, 150), Color.BLUE));
        compose(editor);

        Bitmap after = EditScreenActivityTest.render(grid);
        AppDriver.screenshot(edit.get(), "cell-edited");
        // The left cell now shows the filtered blue, and selImages entry 0 holds the same edited
        // bitmap.
        assertTrue(EditScreenActivityTest.near(EditScreenActivityTest.at(after, 0.25f, 0.5f), Color.BLUE));
        // the other cell keeps its photo as it was fitted
        assertTrue(EditScreenActivityTest.near(EditScreenActivityTest.at(after, 0.9f, 0.5f), Color.RED));
        assertTrue(EditScreenActivityTest.near(Utils.selImages.get(0).getPixel(10, 150), Color.BLUE));
    }

    @Test
    public void anEditedPhotoGoesBackFittedIntoItsCellInTheOtherGridViews() {
        // Each case covers a different collagepos with its own cell point and sample points.
        Object[][] cases = {
                // position, photos, the tapped cell, points of it showing the photo's left and right
                {2, new int[][]{{Color.YELLOW, Color.CYAN}, {Color.RED, Color.RED}}, new float[]{0.5f, 0.5f},
                        new float[]{0.3f, 0.5f, 0.7f, 0.5f}},
                {15, new int[][]{{Color.RED, Color.RED}, {Color.YELLOW, Color.CYAN}, {Color.RED, Color.RED}}, new float[]{0.5f, 0.75f},
                        new float[]{0.2f, 0.9f, 0.8f, 0.9f}},
                {16, new int[][]{{Color.YELLOW, Color.CYAN}, {Color.RED, Color.RED}}, new float[]{0.07f, 0.07f},
                        new float[]{0.07f, 0.07f, 0.9f, 0.07f}},
        };
        EditScreenActivityTest.cacheTemplateFor(2);
        for (Object[] c : cases) {
            CollagePhotos.reset();
            // cell is the tapped point, and p holds two points, where the photo's left and its
            // right half show.
            float[] cell = (float[]) c[2], p = (float[]) c[3];
            // small photos, which the editor hands back much larger (screen size)
            View grid = openEditScreen((Integer) c[0], (int[][]) c[1], 100, 75);
            Bitmap before = EditScreenActivityTest.render(grid);
            // The collagepos is the failure message, so a failing case can be identified.
            assertTrue(c[0] + "", EditScreenActivityTest.near(EditScreenActivityTest.at(before, p[0], p[1]), Color.YELLOW));
            assertTrue(c[0] + "", EditScreenActivityTest.near(EditScreenActivityTest.at(before, p[2], p[3]), Color.CYAN));

            Image_Update editor = editCell(grid, cell[0], cell[1]);
            editor.findViewById(R.id.action2).performClick(); // mirror
            AppDriver.settle(400);
            compose(editor);

            Bitmap after = EditScreenActivityTest.render(grid);
            // After the mirror the two points swap colours, which shows the edited photo sits in
            // the cell the same way as before.
            assertTrue(c[0] + " " + Integer.toHexString(EditScreenActivityTest.at(after, p[0], p[1])),
                    EditScreenActivityTest.near(EditScreenActivityTest.at(after, p[0], p[1]), Color.CYAN));
            assertTrue(c[0] + " " + Integer.toHexString(EditScreenActivityTest.at(after, p[2], p[3])),
                    EditScreenActivityTest.near(EditScreenActivityTest.at(after, p[2], p[3]), Color.YELLOW));
            // and the grid takes touches again
            MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, p[0] * grid.getWidth(), p[1] * grid.getHeight(), 0);
            // A DOWN that the grid handles returns true.
            assertTrue(grid.dispatchTouchEvent(down));
            // Each case's edit screen is destroyed before the next case resets the photos.
            edit.pause().stop().destroy();
        }
    }

    @Test
    public void flipTurnsThePhotoUpsideDownAndEachFilterChangesIt() {
        // mid tones, which every filter moves
        View grid = openEditScreen(0, new int[][]{{0xFFC08040, 0xFF4080C0}, {Color.RED, Color.BLUE}});
        Image_Update editor = editCell(grid, 0.25f, 0.5f);
        Bitmap original = shown(editor);
        // Pixel (100, 20) lies in the left half and (300, 280) in the right half of the 400×300
        // photo.
        int[] colours = {original.getPixel(100, 20), original.getPixel(300, 280)};

        editor.findViewById(R.id.action1).performClick(); // flip
        AppDriver.settle(400);
        Bitmap flipped = shown(editor);
        // A vertical flip moves row 20 to row 299 − 20 = 279, and the width stays the same.
        assertEquals(colours[0], flipped.getPixel(100, 279));
        assertEquals(original.getWidth(), flipped.getWidth());

        for (int f = 1; f <= 8; f++) {
            filter(editor, f);
            Bitmap filtered = shown(editor);
            // Each half is one colour, so (300, 1) in the flipped image carries the colour that
            // (300, 280) had; every filter must change at least one of the two.
            int[] now = {filtered.getPixel(100, 279), filtered.getPixel(300, 1)};
            assertTrue("filter " + f, now[0] != colours[0] || now[1] != colours[1]);
        }
    }
}
