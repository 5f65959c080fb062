/*
 * A Robolectric test of the home screen's Categories tab. It clears the tool category ids in
 * Utils, then launches home through Screens and reads the category names from the grid in display
 * order. It checks that the hidden tool categories filled those ids. It then taps Nature, checks
 * the CategoryActivity intent and waits for that screen to list three sub-categories.
 */
package com.ia.photopp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.CategoryActivity;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.fragment.CategoriesFragment;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Home, Categories tab: the served categories in the grid, and a tap opens that category. */
@RunWith(RobolectricTestRunner.class)
public class HomeCategoriesTest {

    @Test
    public void gridShowsServedCategoriesAndTapOpensCategory() {
        // Nulling the static ids first means the later assertion proves this launch set them, not
        // an earlier test in the same process.
        Utils.stickers_id = Utils.faceEditId = Utils.rainbowId = Utils.meme_id = Utils.collage_id = null;
        HomeActivity home = Screens.homeFromLauncher();
        Screens.assertTabTitlesReadable(home);
        RecyclerView grid = Screens.list(CategoriesFragment.categoriesFragment.getView());

        // Stickers and the testing_category rows stay hidden; the last category comes first.
        List<String> names = new ArrayList<>();
        // Only the laid-out children are read, so the expected list is what the grid actually
        // shows, in order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.category_name)).getText().toString());
        }
        assertEquals("[Greetings, Birthday, Nature, Alphabets, Love]", names.toString());
        // The hidden tool categories leave their ids for the tools that load them.
        assertEquals("c06 c07 c08 c09 c10", Utils.stickers_id + " " + Utils.faceEditId + " " + Utils.rainbowId + " "
                + Utils.meme_id + " " + Utils.collage_id);

        // Child 2 is Nature in the order asserted above.
        grid.getChildAt(2).findViewById(R.id.category_thumbnail).performClick();
        Intent intent = AppDriver.next(home, 1000);
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c02", intent.getStringExtra("sub_category_id"));
        assertEquals("Nature", intent.getStringExtra("sub_category_name"));

        Activity category = AppDriver.open(intent);
        assertEquals("Nature", ((CategoryActivity) category).getSupportActionBar().getTitle());
        RecyclerView subs = category.findViewById(R.id.categories_recycler_view);
        // Sub-categories load asynchronously, so the test polls for up to 10000 ms until there are
        // three.
        assertTrue(Screens.await(() -> subs.getAdapter().getItemCount() == 3, 10000));
    }
}
