/*
 * Checks the Home toolbar's three action items and the first-run tutorial laid over them.
 * tapAndOpen clicks an item, verifies the started intent's target, opens that screen and asserts
 * it did not finish at once. Tutorial steps are found as MaterialShowcaseView children of the
 * decor view and dismissed in turn. The order Search, Notification, Saved Works must hold, and a
 * second Home opened from the same intent must show no overlay, so the shown-once state outlives
 * the first activity.
 */
package com.ia.photopp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.AlarmActivity;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.activity.SearchActivItiy;
import com.ia.photopp.activity.WorksActivity;
import com.ia.photopp.showcase.MaterialShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home toolbar: search, reminders and works; the tutorial over those items, shown once. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    private static Activity tapAndOpen(HomeActivity home, int itemId, Class<?> expected) {
        home.findViewById(itemId).performClick();
        Intent intent = AppDriver.next(home, 500);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = AppDriver.open(intent);
        AppDriver.settle(1000);
        assertFalse(expected.getSimpleName(), screen.isFinishing());
        return screen;
    }

    /**
     * Only direct children of the decor view are checked; returns the first showcase found or null
     * when none is attached.
     */
    private static MaterialShowcaseView overlay(Activity screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) {
                return (MaterialShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The title (first text) of the overlay; taps its last text, the dismiss button. */
    private static String dismiss(MaterialShowcaseView overlay) {
        // Relies on the overlay's first child being the content box, with the title as its first
        // child and the dismiss control as its last; a layout change there breaks this helper.
        ViewGroup box = (ViewGroup) overlay.getChildAt(0);
        String title = ((TextView) box.getChildAt(0)).getText().toString();
        box.getChildAt(box.getChildCount() - 1).performClick();
        AppDriver.settle(500);
        return title;
    }

    @Test
    public void menuOpensSearchRemindersAndWorks() {
        HomeActivity home = Screens.homeFromLauncher();
        tapAndOpen(home, R.id.action_search, SearchActivItiy.class);
        tapAndOpen(home, R.id.action_alert, AlarmActivity.class);
        Activity works = tapAndOpen(home, R.id.action_download, WorksActivity.class);
        // Works must receive the same response extra Home was started with, null on both sides
        // counting as equal.
        assertEquals(home.getIntent().getStringExtra("response"), works.getIntent().getStringExtra("response"));
    }

    @Test
    public void tutorialWalksTheMenuItemsOnce() {
        HomeActivity home = Screens.homeFromLauncher();
        // Each dismissal lets the next step attach, so these three calls must run in this order.
        assertEquals("Search", dismiss(overlay(home)));
        assertEquals("Notification", dismiss(overlay(home)));
        assertEquals("Saved Works", dismiss(overlay(home)));
        assertNull(overlay(home));

        // A new Home from the same intent shows no overlay after settling for 1500, so the seen
        // state is kept outside the first activity.
        Activity again = AppDriver.open(home.getIntent());
        AppDriver.settle(1500);
        assertNull(overlay(again));
    }
}
