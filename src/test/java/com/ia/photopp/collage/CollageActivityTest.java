/*
 * Opens CollageActivity directly or through Home's Editor tab and taps the listed templates. The
 * tests check four things: the download cache each template fills, what is left after a cancel,
 * the picker intent that follows, and the two offline paths. Each test starts from reset shared
 * state, since Utils' static fields survive between tests. The helpers wait on the template list,
 * tap an item's inner layout, and turn off the network by clearing the active network info.
 */
package com.ia.photopp.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.adapter.EditorAdapter;
import com.ia.photopp.tools.collage.CollageActivity;
import com.ia.photopp.tools.collage.Grid_ImagesSelect;
import com.ia.photopp.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The template screen: the list from the content stand-in or from the cache, the download of a
 * template's variants, cancel, and the free-mode button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    /**
     * The four variant names of the first template. After it is tapped, a thumb_ JPEG and a PNG of
     * each must be in the cache.
     */
    private static final String[] TWO = {"two_collage_1", "two_collage_2", "two_collage_3", "two_collage_4"};

    @Before
    public void setUp() {
        CollagePhotos.reset();
    }

    private static Activity openCollage() {
        // An explicit intent opens the template screen without going through Home, so collage_id
        // holds whatever the test has set.
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class));
    }

    private static RecyclerView templates(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.grid_recycler_view);
        // Polls up to 100 rounds of 100 ms, about 10 s, until the adapter has items. The extra 200
        // ms lets the list lay out its rows so view holders exist for tap. If the list stays
        // empty, it is still returned and the caller's assertions fail.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            AppDriver.settle(100);
        }
        AppDriver.settle(200);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        // The row at that position must be laid out; otherwise findViewHolderForAdapterPosition
        // gives null.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.innerLinear).performClick();
    }

    @Test
    public void homesEditorTabOpensCollageOnTheTemplatesOfTheServedCollageCategory() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = AppDriver.launcherIntent();
        Activity screen = null;
        // The loop ends when Home opens, when a screen starts nothing within 15 s, or after five
        // screens.
        for (int i = 0; i < 5 && intent != null && !(screen instanceof HomeActivity); i++) {
            screen = AppDriver.open(intent);
            AppDriver.settle(300);
            if (!(screen instanceof HomeActivity)) {
                intent = AppDriver.next(screen, 15000);
            }
        }
        assertTrue(String.valueOf(screen), screen instanceof HomeActivity);
        // Two seconds let Home load its categories before the tab is switched.
        AppDriver.settle(2000);
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(1);
        AppDriver.settle(500);
        // The Editor tab's list is found by searching the whole window, because its id is not used
        // here.
        RecyclerView tools = editorList(screen.getWindow().getDecorView());
        tools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_thumbnail).performClick();
        // If no screen starts within a second, intent is null and the next line throws instead of
        // failing an assertion.
        intent = AppDriver.next(screen, 1000);
        assertEquals(CollageActivity.class.getName(), intent.getComponent().getClassName());

        Activity collage = AppDriver.open(intent);
        // Twenty templates are expected for the collage category that Home passes on.
        assertEquals(20, templates(collage).getAdapter().getItemCount());
    }

    /** The Editor tab's list of tools. */
    private static RecyclerView editorList(View view) {
        // Depth-first search that returns the first RecyclerView whose adapter is an
        // EditorAdapter. Children are visited in index order, and null is returned when none is
        // found.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof EditorAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = editorList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void templateDownloadsItsVariantsAndOpensThePickerForIt() {
        // What Home keeps from the stand-in's categories: the "collage" category's id
        Utils.collage_id = "c10";
        Activity screen = openCollage();
        RecyclerView list = templates(screen);
        // The screen has 20 templates, the same count seen when it is reached from Home.
        assertEquals(20, list.getAdapter().getItemCount());
        AppDriver.screenshot(screen, "collage-templates");

        tap(list, 0);
        // Up to 20 s are allowed for all of the template's variants to download before the picker
        // starts.
        Intent picker = AppDriver.next(screen, 20000);

        assertNotNull(picker);
        assertEquals(Grid_ImagesSelect.class.getName(), picker.getComponent().getClassName());
        // The picker learns the chosen template from the selectedcollage extra, and getimg is true
        // when a template was picked.
        assertEquals("two_collage_1", picker.getStringExtra("selectedcollage"));
        assertTrue(picker.getBooleanExtra("getimg", false));
        for (String name : TWO) {
            assertTrue(name, new File(CollagePhotos.templateCache(), "thumb_" + name + ".jpg").length() > 0);
            assertTrue(name, new File(CollagePhotos.templateCache(), name + ".png").length() > 0);
        }
        // A file of another template must not exist, which shows that only the tapped template was
        // downloaded.
        assertFalse(new File(CollagePhotos.templateCache(), "three_collage_1.png").exists());
        assertEquals(View.GONE, screen.findViewById(R.id.downloading_lay).getVisibility());
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesTheFilesOfTheTemplate() {
        Utils.collage_id = "c10";
        Activity screen = openCollage();
        RecyclerView list = templates(screen);
        tap(list, 4); // three_collage_1
        // The download overlay is already visible right after the click, before any looper time
        // has passed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.downloading_lay).getVisibility());
        // Let the first variant arrive, then cancel while the others are on their way
        File first = new File(CollagePhotos.templateCache(), "three_collage_1.png");
        // Waits up to 400 rounds of 10 ms, about 4 s, for the first variant's PNG and thumbnail.
        // idle() runs only main-thread work that is already due, so the looper clock does not move
        // forward.
        for (int i = 0; i < 400 && !(first.exists() && new File(CollagePhotos.templateCache(), "thumb_three_collage_1.jpg").exists()); i++) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(first.exists());

        screen.findViewById(R.id.canceldownload_lay).performClick();
        Intent next = AppDriver.next(screen, 2000);

        // A null result means no picker was started within 2 s after the cancel.
        assertNull(next);
        assertEquals(View.GONE, screen.findViewById(R.id.downloading_lay).getVisibility());
        String[] left = CollagePhotos.templateCache().list();
        // list() gives null for a missing folder, so a deleted folder and an empty folder both
        // count as zero files.
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void offlineTheCachedTemplatesAreListedAndOpenThePicker() {
        File cache = CollagePhotos.templateCache();
        Bitmap thumb = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // write picks JPEG or PNG from the file name, so the cached thumbnail and template look
        // like downloaded ones.
        CollagePhotos.write(thumb, new File(cache, "thumb_four_collage_2.jpg"));
        CollagePhotos.write(thumb, new File(cache, "four_collage_2.png"));
        offline();
        Utils.collage_id = "c10";

        Activity screen = openCollage();
        RecyclerView list = templates(screen);
        // Offline, only the template that is already cached is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0);
        Intent picker = AppDriver.next(screen, 2000);

        assertEquals(Grid_ImagesSelect.class.getName(), picker.getComponent().getClassName());
        assertEquals("four_collage_2", picker.getStringExtra("selectedcollage"));
        assertTrue(picker.getBooleanExtra("getimg", false));
    }

    @Test
    public void onlineWithoutTheCollageCategoryTheCachedTemplatesStillOpen() {
        // Home has not got the categories (collage_id unset), so the cached list is shown online
        File cache = CollagePhotos.templateCache();
        Bitmap thumb = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        CollagePhotos.write(thumb, new File(cache, "thumb_five_collage_3.jpg"));
        // collage_id stays null after reset, which makes the screen use the cache even though the
        // network is up.
        CollagePhotos.write(thumb, new File(cache, "five_collage_3.png"));

        Activity screen = openCollage();
        RecyclerView list = templates(screen);
        tap(list, 0);
        Intent picker = AppDriver.next(screen, 2000);

        assertNotNull(picker);
        assertEquals("five_collage_3", picker.getStringExtra("selectedcollage"));
    }

    @Test
    public void offlineWithNothingCachedGoesStraightToFreeMode() {
        offline();
        Activity screen = openCollage();
        // With no network and an empty cache, the screen starts the picker without a template and
        // finishes itself.
        Intent picker = AppDriver.next(screen, 1000);

        assertEquals(Grid_ImagesSelect.class.getName(), picker.getComponent().getClassName());
        assertNull(picker.getStringExtra("selectedcollage"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theButtonOpensThePickerInFreeMode() {
        Utils.collage_id = "c10";
        Activity screen = openCollage();
        templates(screen);
        // This click is on fab, after the template list has loaded.
        screen.findViewById(R.id.fab).performClick();
        Intent picker = AppDriver.next(screen, 1000);

        assertEquals(Grid_ImagesSelect.class.getName(), picker.getComponent().getClassName());
        // The default is true, so the check fails unless getimg is present and false.
        assertFalse(picker.getBooleanExtra("getimg", true));
        assertNull(picker.getStringExtra("selectedcollage"));
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is what ConnectivityManager reports when there is no
        // connection, and the app's network checks see that.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that code further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }
}
