/*
 * Starts the app from its manifest launcher intent and follows up to five screens that the app
 * opens itself, using AppDriver to open each screen, let the looper and background threads run,
 * and save a PNG of it. On the storage permission screen it checks that the dialog's four parts
 * are fully visible and do not overlap. When Home is reached, it waits two seconds and checks how
 * many rows the category grid holds.
 */
package com.ia.photopp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ia.photopp.activity.CheckPermissionsActivity;
import com.ia.photopp.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program from the manifest's launcher, the way Android does, and follows the screens it
 * opens itself, writing a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherLeadsToHomeWithTheServedCategories() {
        // Both storage permissions are granted before launch, because the chain of screens is
        // expected to go on to Home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = AppDriver.launcherIntent();
        assertEquals(CheckPermissionsActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = null;
        // The loop stops after five screens, when Home opens, or when next returns null because no
        // screen was started within 15 s. In the last two cases without Home, the assertion after
        // the loop fails and prints the last screen, or "null".
        for (int i = 0; i < 5 && intent != null; i++) {
            screen = AppDriver.open(intent);
            AppDriver.settle(300);
            AppDriver.screenshot(screen, i + "-" + screen.getClass().getSimpleName());
            if (screen instanceof CheckPermissionsActivity) {
                // The dialog check runs after the 300 ms settle, so the layout has already given
                // each part its size and position.
                assertDialogShowsEachPartWhole(screen);
            }
            if (screen instanceof HomeActivity) {
                break;
            }
            intent = AppDriver.next(screen, 15000);
        }
        assertTrue(String.valueOf(screen), screen instanceof HomeActivity);
        AppDriver.settle(2000);
        AppDriver.screenshot(screen, "home");
        // A missing grid gives a null here, and the cast accepts it, so assertNotNull reports the
        // missing view as a clear failure.
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        assertNotNull(grid);
        // The Stickers row and the testing_category rows the stand-in serves are hidden.
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    /** The storage permission dialog shows its icon, title, text and button whole, none over another. */
    private static void assertDialogShowsEachPartWhole(Activity screen) {
        // The four parts are the icon, the first child of the title and content backgrounds, and
        // the allow button. The title and content backgrounds must be ViewGroups with at least one
        // child.
        View[] parts = {screen.findViewById(R.id.photy_icon), ((ViewGroup) screen.findViewById(R.id.title_bg)).getChildAt(0),
                ((ViewGroup) screen.findViewById(R.id.content_bg)).getChildAt(0), screen.findViewById(R.id.allow_button)};
        Rect[] shown = new Rect[parts.length];
        for (int i = 0; i < parts.length; i++) {
            shown[i] = new Rect();
            assertTrue("part " + i + " shown", parts[i].getGlobalVisibleRect(shown[i]));
            // A part that is clipped by a parent or by the window has a visible rect smaller than
            // its own size. For example, a 100x40 view cut to 100x30 gives 3000 instead of 4000.
            assertEquals("part " + i + " whole", parts[i].getWidth() * parts[i].getHeight(), shown[i].width() * shown[i].height());
            for (int j = 0; j < i; j++) {
                // Each part is compared only with the parts before it, so every pair is checked
                // once: six checks for four parts.
                assertFalse("part " + i + " over part " + j, Rect.intersects(shown[i], shown[j]));
            }
        }
    }
}
