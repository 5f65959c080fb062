/*
 * Robolectric tests of the photo picker, Grid_ImagesSelect, on fake photos in two albums. setUp
 * builds the photos through CollagePhotos and registers them in MediaStore. The helpers open the
 * picker, wait for its albums, open an album row and tap a tile. The tests check the count label,
 * the strip of picks and the toasts. They also check the intent sent to EditScreenActivity and the
 * static Utils lists (select_pths, selImages, setnonreg) that compose fills for it.
 */
package com.ia.photopp.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.collage.EditScreenActivity;
import com.ia.photopp.tools.collage.Grid_ImagesSelect;
import com.ia.photopp.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo picker: albums from MediaStore, the photo grid, the strip of picks with its count
 * rule, and compose into the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridImagesSelectTest {

    /**
     * File paths returned by CollagePhotos.photo; they are compared with grid adapter items and
     * with Utils.select_pths.
     */
    private String red, green, blue, yellow;

    @Before
    public void setUp() {
        // CollagePhotos holds static state (the broken-photo test appends to CollagePhotos.rows),
        // so it is reset before this test's photos are added.
        CollagePhotos.reset();
        // Three photos go in Camera and one in Trips, which is why the tests expect two album
        // rows, three Camera tiles and one Trips tile.
        red = CollagePhotos.photo("Camera", "red", Color.RED);
        green = CollagePhotos.photo("Camera", "green", Color.GREEN);
        yellow = CollagePhotos.photo("Camera", "yellow", Color.YELLOW);
        blue = CollagePhotos.photo("Trips", "blue", Color.BLUE);
        // Registered only after every photo row exists.
        CollagePhotos.registerMediaStore();
    }

    /** Opens the picker with the extras CollageActivity gives it, and waits for the albums. */
    private static Activity openPicker(String template) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Grid_ImagesSelect.class);
        // A null template is free mode: no selectedcollage extra, and getimg is false.
        if (template != null) {
            intent.putExtra("selectedcollage", template);
        }
        intent.putExtra("getimg", template != null);
        Activity screen = AppDriver.open(intent);
        GridView grid = screen.findViewById(R.id.grid_view);
        // Polls up to 50 times at 100 ms, about 5 s, until the albums have loaded and the grid has
        // an adapter, then settles 300 ms more.
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            AppDriver.settle(100);
        }
        AppDriver.settle(300);
        return screen;
    }

    /** Opens the album with the given name by tapping its row. */
    private static void openAlbum(Activity screen, String name) {
        LinearLayout albums = screen.findViewById(R.id.frame_scrolllinear);
        for (int i = 0; i < albums.getChildCount(); i++) {
            TextView title = albums.getChildAt(i).findViewById(R.id.title);
            // Rows are matched by exact title text, and the click goes to the row's main_lay; an
            // unknown name fails the test instead of being skipped.
            if (title.getText().toString().equals(name)) {
                albums.getChildAt(i).findViewById(R.id.main_lay).performClick();
                // Gives the picker 1500 ms to fill the grid with that album.
                AppDriver.settle(1500);
                return;
            }
        }
        throw new AssertionError("no album " + name);
    }

    /** Taps the grid tile showing the photo at path. */
    private static void pick(Activity screen, String path) {
        GridView grid = screen.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getCount(); i++) {
            // Adapter items are the photo paths, so a tile is found by its path.
            if (grid.getAdapter().getItem(i).equals(path)) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
                AppDriver.settle(100);
                return;
            }
        }
        throw new AssertionError("no tile " + path);
    }

    private static String label(Activity screen) {
        return ((TextView) screen.findViewById(R.id.max_text)).getText().toString();
    }

    private static int strip(Activity screen) {
        // The strip's item count is the number of photos picked so far.
        return ((RecyclerView) screen.findViewById(R.id.galleryRecyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void picksFromTwoAlbumsComposeIntoTheEditScreenForTheTemplate() {
        Activity screen = openPicker("two_collage_3");
        // One row per album: Camera and Trips.
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.frame_scrolllinear)).getChildCount());
        assertEquals("Max 2 photos (0)", label(screen));

        openAlbum(screen, "Camera");
        assertEquals(3, ((GridView) screen.findViewById(R.id.grid_view)).getCount());
        // Picks from different albums add to one selection, kept in the order they were tapped.
        pick(screen, green);
        openAlbum(screen, "Trips");
        assertEquals(1, ((GridView) screen.findViewById(R.id.grid_view)).getCount());
        pick(screen, blue);
        AppDriver.screenshot(screen, "picker-two-picked");
        assertEquals(2, strip(screen));
        assertEquals("Max 2 photos (2)", label(screen));

        shadowOf(screen).clickMenuItem(R.id.miCompose);
        // AppDriver.next waits up to 1000 ms for the next started intent.
        Intent edit = AppDriver.next(screen, 1000);

        assertEquals(EditScreenActivity.class.getName(), edit.getComponent().getClassName());
        // pageNumber2 is the photo count minus one, as ImageUpdateTest builds it: two photos give
        // 1.
        assertEquals(1, edit.getIntExtra("pageNumber2", -1));
        assertEquals(17, edit.getIntExtra("collagepos", -1));
        assertEquals("two_collage_3", edit.getStringExtra("name_cat"));
        assertEquals(green, Utils.select_pths.get(0));
        assertEquals(blue, Utils.select_pths.get(1));
        Bitmap first = Utils.selImages.get(0);
        assertEquals(Color.GREEN, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        // The setnonreg entry is two pixels wider than its selImages bitmap, with a transparent
        // corner and the photo's blue at the centre.
        Bitmap padded = Utils.setnonreg.get(1);
        assertEquals(Utils.selImages.get(1).getWidth() + 2, padded.getWidth());
        assertEquals(Color.TRANSPARENT, padded.getPixel(0, 0));
        assertEquals(Color.BLUE, padded.getPixel(padded.getWidth() / 2, padded.getHeight() / 2));
    }

    @Test
    public void aTemplateTakesExactlyItsCountOfPhotos() {
        // two_collage_1 takes exactly two photos.
        Activity screen = openPicker("two_collage_1");
        openAlbum(screen, "Camera");
        pick(screen, red);
        shadowOf(screen).clickMenuItem(R.id.miCompose);
        // With one pick, compose starts no activity within 300 ms and shows a toast instead.
        assertNull(AppDriver.next(screen, 300));
        assertEquals("Please select 2 pics", ShadowToast.getTextOfLatestToast());

        pick(screen, green);
        // The third pick is refused with a toast; the strip and label stay at two.
        pick(screen, yellow);
        assertEquals("Max limit is exceeded", ShadowToast.getTextOfLatestToast());
        assertEquals(2, strip(screen));
        assertEquals("Max 2 photos (2)", label(screen));
    }

    @Test
    public void removingAPickFromTheStripDropsItsPhoto() {
        Activity screen = openPicker("two_collage_1");
        openAlbum(screen, "Camera");
        pick(screen, red);
        pick(screen, green);
        RecyclerView strip = screen.findViewById(R.id.galleryRecyclerView);
        // Cancelling strip item 0 drops red, so green moves to the first slot and yellow is
        // appended after it.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel).performClick();
        AppDriver.settle(100);
        assertEquals(1, strip(screen));
        assertEquals("Max 2 photos (1)", label(screen));

        pick(screen, yellow);
        shadowOf(screen).clickMenuItem(R.id.miCompose);
        assertNotNull(AppDriver.next(screen, 1000));
        assertEquals(green, Utils.select_pths.get(0));
        assertEquals(yellow, Utils.select_pths.get(1));
    }

    @Test
    public void freeModeTakesTheFirstTemplateOfTheCountAndTheFirstLayout() {
        Activity screen = openPicker(null);
        // Free mode allows up to nine photos.
        assertEquals("Max 9  photos (0)", label(screen));
        openAlbum(screen, "Camera");
        pick(screen, red);
        pick(screen, green);
        pick(screen, yellow);
        assertEquals("Max 9 photos (3)", label(screen));

        shadowOf(screen).clickMenuItem(R.id.miCompose);
        Intent edit = AppDriver.next(screen, 1000);

        // Three picks give pageNumber2 2, layout 0 and three_collage_1, the first template for
        // three photos; setnonreg holds one bitmap per pick.
        assertEquals(2, edit.getIntExtra("pageNumber2", -1));
        assertEquals(0, edit.getIntExtra("collagepos", -1));
        assertEquals("three_collage_1", edit.getStringExtra("name_cat"));
        assertEquals(3, Utils.setnonreg.size());
    }

    @Test
    public void aPhotoThatCannotBeDecodedIsNotPicked() throws Exception {
        // Three bytes that no image decoder accepts, placed beside red and added to
        // CollagePhotos.rows before the picker opens, so Camera lists it.
        java.io.File broken = new java.io.File(new java.io.File(red).getParentFile(), "broken.jpg");
        java.nio.file.Files.write(broken.toPath(), new byte[]{1, 2, 3});
        CollagePhotos.rows.add(new String[]{broken.getAbsolutePath(), "Camera"});
        Activity screen = openPicker("two_collage_1");
        openAlbum(screen, "Camera");
        pick(screen, broken.getAbsolutePath());
        // The tap on the undecodable tile adds nothing; the red and green picks after it go
        // through as usual.
        assertEquals(0, strip(screen));
        assertEquals("Max 2 photos (0)", label(screen));

        pick(screen, red);
        pick(screen, green);
        shadowOf(screen).clickMenuItem(R.id.miCompose);
        assertNotNull(AppDriver.next(screen, 1000));
        assertEquals(red, Utils.select_pths.get(0));
        assertEquals(green, Utils.select_pths.get(1));
    }
}
