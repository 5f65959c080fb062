/*
 * Opens Home from the launcher, switches to the Editor tab and walks every card in order, checking
 * its title and the screen its thumbnail tap starts. TOOLS fixes both the expected card count and
 * the order. The first three cards start their own activities; every later card starts the photo
 * gallery with from set to tools and its own index as tool_pos, and the first four targets are
 * also opened to confirm they do not finish at once.
 */
package com.ia.photopp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.fragment.EditorFragment;
import com.ia.photopp.tools.collage.CollageActivity;
import com.ia.photopp.tools.photolayers.PhotoLayerActivity;
import com.ia.photopp.video.VideoToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Home, Editor tab: one card per tool, each opening its screen or the gallery for that tool. */
@RunWith(RobolectricTestRunner.class)
public class HomeEditorTest {

    /**
     * Card titles in adapter order; an index here is also the tool_pos a gallery intent must
     * carry, for example Tilt Shift at 13, which SearchTest expects too.
     */
    private static final List<String> TOOLS = Arrays.asList("Collage", "Video Editor", "Photo Layer", "Selection",
            "Clone", "Motion", "Sparkle", "Perspective", "Bokeh", "Splash", "Face Edit", "Mirror Blur", "Fireworks",
            "Tilt Shift", "Draw", "Mask", "Face Warp", "Meme", "Pixelate", "Rainbow", "Shape Crop", "Shape Mask");

    @Test
    public void toolCardsOpenTheirScreens() {
        HomeActivity home = Screens.homeFromLauncher();
        // Tab 1 is the Editor tab; Screens.list then lays the list out at 480 by 20000 so all 22
        // rows can be bound.
        Screens.tab(home, 1);
        RecyclerView cards = Screens.list(Screens.page(home, EditorFragment.class));
        assertEquals(TOOLS.size(), cards.getAdapter().getItemCount());

        for (int i = 0; i < TOOLS.size(); i++) {
            // Each position is bound into a fresh holder, so the click goes to a view the adapter
            // has just built.
            View card = Screens.row(cards, i);
            assertEquals(TOOLS.get(i), ((TextView) card.findViewById(R.id.category_name)).getText().toString());
            card.findViewById(R.id.category_thumbnail).performClick();
            Intent intent = AppDriver.next(home, 200);
            String screen = intent.getComponent().getClassName();
            if (i == 0) {
                assertEquals(CollageActivity.class.getName(), screen);
            } else if (i == 1) {
                assertEquals(VideoToolsActivity.class.getName(), screen);
            } else if (i == 2) {
                assertEquals(PhotoLayerActivity.class.getName(), screen);
            } else {
                assertEquals(PhotoGalleryActivity.class.getName(), screen);
                assertEquals("tools", intent.getStringExtra("from"));
                assertEquals(i, intent.getIntExtra("tool_pos", -1));
            }
            // Only indexes 0 to 3 are opened: the three tool screens and Selection as the first
            // gallery case, since later cards differ only in tool_pos.
            if (i < 4) {
                Activity opened = AppDriver.open(intent);
                AppDriver.settle(500);
                // The tool name is the failure message, so a screen that finishes at once is named
                // in the report.
                assertFalse(TOOLS.get(i), opened.isFinishing());
            }
        }
    }
}
