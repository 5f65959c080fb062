/*
 * Robolectric tests of the sub-category screen for each frame kind the server serves: portrait,
 * landscape, two-part mask and top/bottom frames. They reach it through home and a category, or
 * directly through openSubCategory. They check the grid rows, the names bar and the extras each
 * tap hands to PicShow_Activity. Cache folders are named Category_SubCategory_kind, with file
 * paths built under them. The last test downloads two frames, goes offline and checks that home
 * lists the saved folders and that PicShow_Activity shows a saved frame from disk.
 */
package com.ia.photopp.frames;

import static com.ia.photopp.frames.FramesSupport.awaitRows;
import static com.ia.photopp.frames.FramesSupport.cache;
import static com.ia.photopp.frames.FramesSupport.categoriesGrid;
import static com.ia.photopp.frames.FramesSupport.downloadFrame;
import static com.ia.photopp.frames.FramesSupport.imageGrid;
import static com.ia.photopp.frames.FramesSupport.openCategoryFromHome;
import static com.ia.photopp.frames.FramesSupport.openSubCategory;
import static com.ia.photopp.frames.FramesSupport.rowWithText;
import static com.ia.photopp.frames.FramesSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PicShow_Activity;
import com.ia.photopp.activity.SubCategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * SubCategoryActivity: the images of one sub-category of each kind the server serves, its names
 * bar, and the saved frames' folders when there is no network.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubCategoryActivityTest {

    /**
     * As in the other frame tests, storage is mounted before every test because the downloads and
     * cache paths below live there.
     */
    @Before
    public void device() {
        FramesSupport.mountStorage();
    }

    @Test
    public void subCategoryShowsItsImagesAndAnImageOpensPicShow() {
        Activity category = openCategoryFromHome("Birthday");
        RecyclerView subCategories = (RecyclerView) category.findViewById(R.id.categories_recycler_view);
        awaitRows(subCategories, 3);
        // In Birthday's sub-category list, row 2 is Kids.
        tap(subCategories, 2, R.id.category_thumbnail);
        Activity sub = AppDriver.open(AppDriver.next(category, 1000));
        assertTrue(sub instanceof SubCategoryActivity);
        // Kids: eight portrait images and one ad row after the sixth.
        awaitRows(imageGrid(sub), 9);
        AppDriver.screenshot(sub, "frames-subcategory-kids");
        assertEquals("Kids", ((AppCompatActivity) sub).getSupportActionBar().getTitle());
        // Position 6 has view type 1, the ad row that follows the sixth image.
        assertEquals(1, imageGrid(sub).getAdapter().getItemViewType(6));

        tap(imageGrid(sub), 0, R.id.category_thumbnail);
        Intent next = AppDriver.next(sub, 1000);
        assertEquals(PicShow_Activity.class.getName(), next.getComponent().getClassName());
        // The folder name joins category, sub-category and click mode, for example Birthday + Kids
        // + portrait gives Birthday_Kids_portrait.
        String dir = cache("Birthday_Kids_portrait");
        assertEquals("portrait", next.getStringExtra("click_mode"));
        assertEquals(dir, next.getStringExtra("cacheDir_path"));
        // A single-image frame gets thumb and original files with the same name under
        // thumb_Birthday and original, plus a main thumb file named after category and
        // sub-category.
        assertEquals(dir + "/thumb_Birthday/frames0101-8_thumb", next.getStringExtra("thumb_file"));
        assertEquals(dir + "/original/frames0101-8_thumb", next.getStringExtra("path"));
        assertEquals(dir + "/thumb_Birthday_Kids", next.getStringExtra("mainthumbfile_path"));
        assertEquals("s0101-8_portrait.png", next.getStringExtra("orig_label"));
        assertEquals("s0101_thumb.png", next.getStringExtra("thumbnail"));

        // A frame after the ad row is sent with its own place in the list, which has no ad row.
        tap(imageGrid(sub), 7, R.id.category_thumbnail);
        next = AppDriver.next(sub, 1000);
        // The full list goes with the intent, and frameposition must index it. This is checked by
        // matching the entry's photoData with the orig_label sent for grid row 7.
        java.util.List<?> frames = (java.util.List<?>) next.getSerializableExtra("subcategorieslist");
        assertTrue(((java.util.Map<?, ?>) frames.get(next.getIntExtra("frameposition", -1))).get("photoData")
                .toString().contains(next.getStringExtra("orig_label")));
    }

    /**
     * Two-part frames send full_path and mask_path instead of path, each in its own subfolder of
     * the kind's cache folder. Mask frames use full and mask; bottom frames use top and bottom.
     * orig_label and mask_label name the two server files.
     */
    @Test
    public void twoPartFramesPassTheirFullAndMaskFiles() {
        Activity balloons = openSubCategory("c01", "Birthday", "s0103", "Balloons");
        awaitRows(imageGrid(balloons), 3);
        tap(imageGrid(balloons), 0, R.id.category_thumbnail);
        Intent mask = AppDriver.next(balloons, 1000);
        String maskDir = cache("Birthday_Balloons_mask");
        assertEquals("mask", mask.getStringExtra("click_mode"));
        assertEquals(maskDir + "/full/frames0103-3_thumb", mask.getStringExtra("full_path"));
        assertEquals(maskDir + "/mask/frames0103-3_thumb", mask.getStringExtra("mask_path"));
        assertEquals("s0103-3_full.png", mask.getStringExtra("orig_label"));
        assertEquals("s0103-3_mask.png", mask.getStringExtra("mask_label"));
        // A mask frame carries no single-image "path" extra.
        assertNull(mask.getStringExtra("path"));

        Activity forest = openSubCategory("c02", "Nature", "s0203", "Forest");
        awaitRows(imageGrid(forest), 3);
        tap(imageGrid(forest), 2, R.id.category_thumbnail);
        Intent bottom = AppDriver.next(forest, 1000);
        String bottomDir = cache("Nature_Forest_bottom");
        assertEquals("bottom", bottom.getStringExtra("click_mode"));
        assertEquals(bottomDir + "/top/frames0203-1_thumb", bottom.getStringExtra("full_path"));
        assertEquals(bottomDir + "/bottom/frames0203-1_thumb", bottom.getStringExtra("mask_path"));
        assertEquals("s0203-1_top.png", bottom.getStringExtra("orig_label"));
        assertEquals("s0203-1_bottom.png", bottom.getStringExtra("mask_label"));
    }

    @Test
    public void namesBarSwitchesSubCategory() {
        Activity sub = openSubCategory("c02", "Nature", "s0201", "Mountains");
        awaitRows(imageGrid(sub), 4);
        RecyclerView bar = (RecyclerView) sub.findViewById(R.id.categories_type_recycler_view);
        assertEquals(3, bar.getAdapter().getItemCount());
        tap(bar, rowWithText(bar, R.id.category_type, "Beach"), R.id.category_type);
        awaitRows(imageGrid(sub), 3);
        assertEquals("Beach", ((AppCompatActivity) sub).getSupportActionBar().getTitle());
        tap(imageGrid(sub), 0, R.id.category_thumbnail);
        Intent next = AppDriver.next(sub, 1000);
        assertEquals(cache("Nature_Beach_landscape") + "/original/frames0202-3_thumb", next.getStringExtra("path"));
    }

    @Test
    public void offlineFoldersListSavedFramesAndOpenThemFromDisk() {
        // Row 0 of Kids and row 1 of Forest are downloaded, and each screen is finished so the
        // next open starts clean.
        downloadFrame(openSubCategory("c01", "Birthday", "s0101", "Kids"), 0).finish();
        downloadFrame(openSubCategory("c02", "Nature", "s0203", "Forest"), 1).finish();
        FramesSupport.goOffline();

        Activity home = FramesSupport.openHome(false);
        RecyclerView folders = categoriesGrid();
        // The two downloads give two folders here, and the first folder's names bar lists two
        // names, one of them Forest.
        assertEquals(2, folders.getAdapter().getItemCount());
        tap(folders, 0, R.id.category_thumbnail);
        Activity sub = AppDriver.open(AppDriver.next(home, 1000));
        AppDriver.settle(500);
        RecyclerView bar = (RecyclerView) sub.findViewById(R.id.categories_type_recycler_view);
        assertEquals(2, bar.getAdapter().getItemCount());

        tap(bar, rowWithText(bar, R.id.category_type, "Forest"), R.id.category_type);
        AppDriver.settle(300);
        assertEquals("Forest", ((AppCompatActivity) sub).getSupportActionBar().getTitle());
        // Offline, Forest shows only its one downloaded frame, the row-1 frame0203-2 whose files
        // are checked below.
        assertEquals(1, imageGrid(sub).getAdapter().getItemCount());
        tap(imageGrid(sub), 0, R.id.category_thumbnail);
        Intent next = AppDriver.next(sub, 1000);
        // Offline opening sends isOnline false and names the frame by its cache folder. full_path
        // and mask_path point at the files already saved on disk.
        assertFalse(next.getBooleanExtra("isOnline", true));
        String dir = cache("Nature_Forest_bottom");
        assertEquals(dir, next.getStringExtra("name"));
        assertEquals(dir + "/top/frames0203-2_thumb", next.getStringExtra("full_path"));
        assertEquals(dir + "/bottom/frames0203-2_thumb", next.getStringExtra("mask_path"));

        // PicShow_Activity offline shows the saved full image straight from disk.
        Activity frame = AppDriver.open(next);
        AppDriver.settle(500);
        AppDriver.screenshot(frame, "frames-picshow-offline");
        assertFalse(frame.isFinishing());
        assertFalse(FramesSupport.visible(frame, R.id.downloading_lay));
        // The shown bitmap must match the saved top file in width and in its first pixel, so it
        // was read from disk and not downloaded.
        Bitmap shown = ((BitmapDrawable) ((ImageView) frame.findViewById(R.id.org_pic)).getDrawable()).getBitmap();
        assertNotNull(shown);
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(dir + "/top/frames0203-2_thumb");
        assertEquals(saved.getWidth(), shown.getWidth());
        assertEquals(saved.getPixel(0, 0), shown.getPixel(0, 0));
    }
}
