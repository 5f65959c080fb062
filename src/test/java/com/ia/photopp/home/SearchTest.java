/*
 * Exercises the search screen's single list: served sub-category rows followed by 22 tool rows,
 * narrowed as a query is typed. open sets both the shadowed network and the is_net_present extra
 * and, online, polls until more than 22 rows exist, meaning served rows have arrived. A tap's
 * started intent shows where a row leads: a sub-category, its whole category when it is that
 * category's only row, a tool screen, or the gallery with the tool's position.
 */
package com.ia.photopp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.CategoryActivity;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.activity.SearchActivItiy;
import com.ia.photopp.activity.SubCategoryActivity;
import com.ia.photopp.tools.collage.CollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search: the served rows and the tool rows, the live filter, and where a row leads. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static SearchActivItiy open(boolean online) {
        Screens.network(online);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivItiy.class);
        intent.putExtra("is_net_present", online);
        SearchActivItiy search = (SearchActivItiy) AppDriver.open(intent);
        ListView rows = search.findViewById(R.id.list_view);
        // More than 22 rows means at least one served row joined the 22 tools; offline the wait is
        // 0, so the condition is read once and no polling happens.
        Screens.await(() -> rows.getAdapter().getCount() > 22, online ? 10000 : 0);
        return search;
    }

    private static ListView type(SearchActivItiy search, String query) {
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(query, false);
        return search.findViewById(R.id.list_view);
    }

    private static String text(ListView rows, int position, int id) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    private static Intent tap(SearchActivItiy search, ListView rows, int position) {
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // Returns null when the click starts nothing, which the offline test relies on.
        return AppDriver.next(search, 300);
    }

    private static int images(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // The adapter may be missing or empty right after opening, so both are polled for up to
        // 10000 before the count is read.
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void servedAndToolRowsFilterAndOpenTheSubCategory() {
        SearchActivItiy search = open(true);
        ListView rows = search.findViewById(R.id.list_view);
        // Nine served sub-categories pass the exclusions (stickers, face edit, rainbow, meme,
        // collage_icons, testing_category, Video_Stickers); the 22 tools follow.
        assertEquals(9 + 22, rows.getAdapter().getCount());
        assertEquals("Kids", text(rows, 0, R.id.sub_category));
        // Row 9 is the first tool row, right after the nine served rows, and its category label
        // reads Tools.
        assertEquals("Tools", text(rows, 9, R.id.category));

        type(search, "bea");
        // Only Beach remains for bea; its tap opens SubCategoryActivity with the served id, and
        // that screen loads at least three images.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Beach", text(rows, 0, R.id.sub_category));
        Intent intent = tap(search, rows, 0);
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s0202", intent.getStringExtra("sub_category_id"));
        Activity sub = AppDriver.open(intent);
        assertEquals("Beach", ((SubCategoryActivity) sub).getSupportActionBar().getTitle());
        assertTrue(images(sub, R.id.sub_categories_recycler_view) >= 3);
    }

    @Test
    public void theOnlyRowOfACategoryOpensTheCategoryScreen() {
        SearchActivItiy search = open(true);
        // LETTERS leaves a row that is its category's only one, so the tap opens CategoryActivity
        // titled Alphabets instead of a sub-category screen.
        ListView rows = type(search, "LETTERS");
        Intent intent = tap(search, rows, 0);
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s0301", intent.getStringExtra("sub_category_id"));
        Activity category = AppDriver.open(intent);
        assertEquals("Alphabets", ((CategoryActivity) category).getSupportActionBar().getTitle());
        assertTrue(images(category, R.id.sub_categories_recycler_view) >= 6);
    }

    @Test
    public void toolRowsOpenTheToolOrTheGalleryWithItsPosition() {
        SearchActivItiy search = open(true);
        ListView rows = type(search, "collage");
        assertEquals(1, rows.getAdapter().getCount());
        // Collage, like its card on Home, opens its own activity instead of the gallery.
        assertEquals(CollageActivity.class.getName(), tap(search, rows, 0).getComponent().getClassName());

        rows = type(search, "tilt");
        Intent gallery = tap(search, rows, 0);
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("tools", gallery.getStringExtra("from"));
        // Tilt Shift goes to the gallery with tool_pos 13, its index in HomeEditorTest's tool
        // list.
        assertEquals(13, gallery.getIntExtra("tool_pos", -1));
    }

    @Test
    public void offlineOnlyToolsAreListedAndServedRowsAskForTheNetwork() {
        ListView rows = open(false).findViewById(R.id.list_view);
        // Offline, only the 22 tool rows are listed, and the first is headed Tools.
        assertEquals(22, rows.getAdapter().getCount());
        assertEquals("Tools", text(rows, 0, R.id.category));

        SearchActivItiy search = open(true);
        rows = search.findViewById(R.id.list_view);
        // The screen is opened online and the network dropped only afterwards, so a served row is
        // still listed; tapping it starts nothing and shows the no-connection toast.
        Screens.network(false);
        assertNull(tap(search, rows, 0));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
