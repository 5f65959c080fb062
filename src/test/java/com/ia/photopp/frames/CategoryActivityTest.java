/*
 * Opens CategoryActivity through Home's Categories tab, with the category list fetched from the
 * test content server. Each test checks which of the screen's two RecyclerViews is visible and
 * what the intent it starts next carries. A category with several sub-categories shows the
 * sub-category grid and opens SubCategoryActivity. A category with a single sub-category shows its
 * images directly and opens PicShow_Activity with paths built under a per-category cache folder.
 * Further tests cover an empty category, the names bar that switches categories in place, the
 * full-width ad row in the image grid, and an image opened again after its download.
 */
package com.ia.photopp.frames;

import static com.ia.photopp.frames.FramesSupport.awaitRows;
import static com.ia.photopp.frames.FramesSupport.cache;
import static com.ia.photopp.frames.FramesSupport.openCategoryFromHome;
import static com.ia.photopp.frames.FramesSupport.rowWithText;
import static com.ia.photopp.frames.FramesSupport.tap;
import static com.ia.photopp.frames.FramesSupport.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.CategoryActivity;
import com.ia.photopp.activity.PicShow_Activity;
import com.ia.photopp.activity.SubCategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * CategoryActivity as Home's Categories tab opens it against the content server: the
 * sub-category grid, the images of a single sub-category, the names bar and the way on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryActivityTest {

    @Before
    public void device() {
        // The cache and JSON store paths checked below are under external storage, so storage is
        // mounted before each test.
        FramesSupport.mountStorage();
    }

    /**
     * The sub-category grid, expected when a category lists more than one sub-category.
     */
    private static RecyclerView subCategories(Activity category) {
        return (RecyclerView) category.findViewById(R.id.categories_recycler_view);
    }

    /**
     * The image grid, expected when a category has a single sub-category; it uses the same id as
     * SubCategoryActivity's image grid.
     */
    private static RecyclerView images(Activity category) {
        return (RecyclerView) category.findViewById(R.id.sub_categories_recycler_view);
    }

    @Test
    public void categoryWithSeveralSubCategoriesShowsTheirGridAndOpensOne() {
        Activity category = openCategoryFromHome("Birthday");
        // Three rows, one for each sub-category the server lists for Birthday.
        awaitRows(subCategories(category), 3);
        AppDriver.screenshot(category, "frames-category-birthday");
        assertTrue(visible(category, R.id.categories_recycler_view));
        assertFalse(visible(category, R.id.sub_categories_recycler_view));

        tap(subCategories(category), 0, R.id.category_thumbnail);
        Intent next = AppDriver.next(category, 1000);
        assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The server lists Kids, Cakes, Balloons; the grid shows them last first.
        assertEquals("s0103", next.getStringExtra("sub_category_id"));
        assertEquals("Balloons", next.getStringExtra("sub_category_name"));
        assertEquals("Birthday", next.getStringExtra("category_name"));
        // Read with a default of false, so the check passes only when the extra is actually set to
        // true.
        assertTrue(next.getBooleanExtra("isNetPresent", false));
        // The server's JSON text is passed on as the response extra; finding a name from the
        // middle of the list shows the whole list was passed, not only the tapped entry.
        assertTrue(next.getStringExtra("response").contains("\"subCategoryName\":\"Cakes\""));
    }

    @Test
    public void singleSubCategoryShowsItsImagesAndAnImageOpensPicShowWithCachePaths() {
        Activity category = openCategoryFromHome("Greetings");
        awaitRows(images(category), 3);
        assertTrue(visible(category, R.id.sub_categories_recycler_view));
        assertFalse(visible(category, R.id.categories_recycler_view));

        tap(images(category), 0, R.id.category_thumbnail);
        Intent next = AppDriver.next(category, 1000);
        assertEquals(PicShow_Activity.class.getName(), next.getComponent().getClassName());
        // Every path extra is expected under one folder named after the category and its click
        // mode, here Greetings and landscape.
        String dir = cache("Greetings_landscape");
        assertTrue(next.getBooleanExtra("isOnline", false));
        // Read with a default of true, so the check passes only when isDownload is present and
        // false, as it is for an image not yet cached.
        assertFalse(next.getBooleanExtra("isDownload", true));
        assertEquals("landscape", next.getStringExtra("click_mode"));
        assertEquals(dir, next.getStringExtra("cacheDir_path"));
        // The file name follows the thumbnail label checked below: s0501-3_thumb.png appears as
        // frames0501-3_thumb, under the thumb_Greetings folder here and under original on the next
        // line.
        assertEquals(dir + "/thumb_Greetings/frames0501-3_thumb", next.getStringExtra("thumb_file"));
        assertEquals(dir + "/original/frames0501-3_thumb", next.getStringExtra("path"));
        assertEquals(dir + "/thumbmain_Greetings", next.getStringExtra("mainthumbfile_path"));
        assertEquals("c05_thumb.png", next.getStringExtra("thumbnail"));
        assertEquals("s0501-3_thumb.png", next.getStringExtra("thumb_label"));
        assertEquals("s0501-3_landscape.png", next.getStringExtra("orig_label"));
        // Three entries, matching the three rows awaited above, so the sub-category's whole image
        // list is passed along.
        assertEquals(3, ((java.util.List<?>) next.getSerializableExtra("subcategorieslist")).size());
    }

    @Test
    public void categoryWithoutSubCategoriesShowsAnEmptyGrid() {
        // The server has no sub-categories for this category yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        // Builds the intent by hand rather than through Home, pairing the served category list
        // with the id c99.
        intent.putExtra("response", FramesSupport.serverText("http://203.0.113.7/api/v1/categories"));
        intent.putExtra("isNetPresent", true);
        intent.putExtra("sub_category_id", "c99");
        intent.putExtra("sub_category_name", "New");
        Activity category = AppDriver.open(intent);
        // Waits up to 10 s for the progress view to hide, because no rows ever arrive for
        // awaitRows to wait on.
        FramesSupport.until(() -> !visible(category, R.id.progress_loading), 10000);
        assertTrue(visible(category, R.id.categories_recycler_view));
        // Zero rows with the sub-category grid visible: an empty category takes the grid branch,
        // not the images branch.
        assertEquals(0, subCategories(category).getAdapter().getItemCount());
    }

    @Test
    public void namesBarSwitchesBetweenGridAndImages() {
        Activity category = openCategoryFromHome("Greetings");
        awaitRows(images(category), 3);
        RecyclerView bar = (RecyclerView) category.findViewById(R.id.categories_type_recycler_view);
        // The bar lists the shown categories by name; Stickers and the tool categories are left out.
        assertEquals(5, bar.getAdapter().getItemCount());

        // rowWithText scrolls through the bar and finds the row by its text, so the test does not
        // depend on the bar's order.
        tap(bar, rowWithText(bar, R.id.category_type, "Birthday"), R.id.category_type);
        awaitRows(subCategories(category), 3);
        assertTrue(visible(category, R.id.categories_recycler_view));
        assertFalse(visible(category, R.id.sub_categories_recycler_view));
        // The title follows the tapped name while the same activity object stays in use, so the
        // switch happens in place.
        assertEquals("Birthday", ((AppCompatActivity) category).getSupportActionBar().getTitle());

        tap(bar, rowWithText(bar, R.id.category_type, "Alphabets"), R.id.category_type);
        // Six rows in the images grid: Alphabets opens straight into its images, as a category
        // with a single sub-category does.
        awaitRows(images(category), 6);
        assertTrue(visible(category, R.id.sub_categories_recycler_view));
        assertFalse(visible(category, R.id.categories_recycler_view));
        tap(images(category), 0, R.id.category_thumbnail);
        Intent next = AppDriver.next(category, 1000);
        assertEquals("alphabet", next.getStringExtra("click_mode"));
        // The cache folder moves with the category to Alphabets_alphabet, pairing the name with
        // the alphabet click mode checked above.
        assertEquals(cache("Alphabets_alphabet") + "/original/frames0301-6_thumb", next.getStringExtra("path"));
    }

    @Test
    public void everySeventhRowIsAFullWidthAdRow() {
        // Love has one sub-category with eight images.
        Activity category = FramesSupport.openCategoryFromHome("Love");
        RecyclerView images = images(category);
        // Eight images plus one ad row make nine rows.
        awaitRows(images, 9);
        GridLayoutManager layout = (GridLayoutManager) images.getLayoutManager();
        for (int i = 0; i < 9; i++) {
            // Row 6, the seventh, spans 2 and has view type 1; every other row spans 1 with view
            // type 0.
            assertEquals("span of row " + i, i == 6 ? 2 : 1, layout.getSpanSizeLookup().getSpanSize(i));
            assertEquals("type of row " + i, i == 6 ? 1 : 0, images.getAdapter().getItemViewType(i));
        }
        // The ad row is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        images.scrollToPosition(6);
        AppDriver.settle(200);
        assertNotNull(images.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.banner));
        // The image after the ad row is the server's second image (the list is shown last first).
        tap(images, 7, R.id.category_thumbnail);
        Intent next = AppDriver.next(category, 1000);
        // Worked through: positions 0 to 5 hold images eight down to three, the ad takes 6, so
        // position 7 holds image two, frames0401-2_thumb.
        assertEquals(cache("Love_portrait") + "/original/frames0401-2_thumb", next.getStringExtra("path"));
    }

    @Test
    public void frameAlreadyInTheCacheOpensAsDownloaded() {
        Activity category = openCategoryFromHome("Greetings");
        awaitRows(images(category), 3);
        // Row 1 is tapped both times, so the second tap reaches the same image the first
        // PicShow_Activity downloaded.
        tap(images(category), 1, R.id.category_thumbnail);
        Intent first = AppDriver.next(category, 1000);
        Activity picShow = AppDriver.open(first);
        // The second tap is made only after downloads.txt exists in the JSON store, that is, once
        // the download has been recorded.
        FramesSupport.until(() -> FramesSupport.store("downloads.txt") != null, 10000);
        picShow.finish();

        tap(images(category), 1, R.id.category_thumbnail);
        Intent second = AppDriver.next(category, 1000);
        Bundle extras = second.getExtras();
        // The cached image opens with isDownload true and the same original path, while orig_label
        // and mainthumbfile_path stay unset, unlike the first, online open.
        assertTrue(extras.getBoolean("isDownload"));
        assertEquals(first.getStringExtra("path"), extras.getString("path"));
        assertNull(extras.getString("orig_label"));
        assertNull(extras.getString("mainthumbfile_path"));
    }
}
