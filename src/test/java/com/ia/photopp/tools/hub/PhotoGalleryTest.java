/*
 * Tests the photo picker that the tools and frames screens open. Photos.media() registers a
 * SQLite-backed images provider that the gallery queries. Photos added there are grouped into
 * albums named after their folders and ordered newest first by datetaken. With from set to
 * "tools", a pick clears .presave, writes a fresh JPEG there, loads the photo into Utils, starts
 * the tool at tool_pos and finishes. With "frames", a pick finishes with result code 3 and the
 * photo's path. Back and up both leave with one code, and the camera button asks for permission
 * before starting CustomCamActivity.
 */
package com.ia.photopp.tools.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.CustomCamActivity;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.fragment.EditorFragment;
import com.ia.photopp.model.GalleryPhotoAlbum;
import com.ia.photopp.tools.shapecrop.ShapeCropActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGalleryTest {

    /** The gallery as EditorFragment opens it for a tool. */
    static Intent galleryFor(String from, int toolPos) {
        // The from extra decides whether a pick starts a tool or returns a result; tool_pos
        // chooses which tool is started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("tool_pos", toolPos);
        return intent;
    }

    /** Home (as Splash opens it offline), Editor tab, the tool's card: the gallery intent it starts. */
    static Intent fromEditorTab(int toolPos) {
        // isNetPresent false keeps the home screen offline.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("isNetPresent", false);
        HomeActivity homeScreen = (HomeActivity) AppDriver.open(home);
        ((ViewPager) homeScreen.findViewById(R.id.container)).setCurrentItem(1);
        // Page 1 of the pager is the Editor tab; settling lets its fragment build the tool list.
        AppDriver.settle(300);
        RecyclerView tools = null;
        // The tool list lives in the EditorFragment's view; if that fragment is not attached,
        // tools stays null and the scroll below throws.
        for (Fragment fragment : homeScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditorFragment) {
                tools = fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        tools.scrollToPosition(toolPos);
        AppDriver.settle(300);
        // Clicking the card's thumbnail is what starts the gallery.
        tools.getLayoutManager().findViewByPosition(toolPos).findViewById(R.id.category_thumbnail).performClick();
        Intent gallery = AppDriver.next(homeScreen, 500);
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("tools", gallery.getStringExtra("from"));
        return gallery;
    }

    @Test
    public void toolPickShowsAlbumsAndOpensTheToolOnACopy() {
        Photos.Media media = Photos.media();
        File red = Photos.make("DCIM/Camera", "red.jpg", 60, 40, Color.RED);
        File blue = Photos.make("DCIM/Camera", "blue.jpg", 30, 50, Color.BLUE);
        File green = Photos.make("Pictures/Holidays", "green.jpg", 20, 20, Color.GREEN);
        // With datetaken 1000, 3000 and 2000, blue is newest, then green, then red.
        media.add(red, 1000);
        media.add(blue, 3000);
        media.add(green, 2000);

        // A leftover file in .presave that the pick must clear away.
        File stale = Photos.make(".presave", "1.jpg", 10, 10, Color.BLACK);
        // Tool card 20 opens ShapeCropActivity.
        Activity gallery = AppDriver.open(fromEditorTab(20));
        AppDriver.settle(500);
        AppDriver.screenshot(gallery, "gallery-tools");

        Spinner albums = gallery.findViewById(R.id.spinner_nav);
        // "All" comes first, then one album per folder.
        assertEquals(3, albums.getCount());
        assertEquals("All", ((GalleryPhotoAlbum) albums.getItemAtPosition(0)).getBucketName());
        assertEquals("Camera", ((GalleryPhotoAlbum) albums.getItemAtPosition(1)).getBucketName());
        // The Camera album counts both red and blue.
        assertEquals(2, ((GalleryPhotoAlbum) albums.getItemAtPosition(1)).getTotalCount());
        assertEquals("Holidays", ((GalleryPhotoAlbum) albums.getItemAtPosition(2)).getBucketName());
        GridView grid = gallery.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());

        // Newest first: the blue photo.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent tool = AppDriver.next(gallery, 1000);
        assertEquals(ShapeCropActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(blue.getAbsolutePath(), tool.getStringExtra("pic_path"));
        assertEquals(0, tool.getIntExtra("orientation", -1));
        assertTrue(tool.hasExtra("from_toolseditor"));
        // The previous line shows the extra exists; with a default of true, false here means it
        // was set to false.
        assertFalse(tool.getBooleanExtra("from_toolseditor", true));
        // toolsBitmap holds the picked photo at its full 30x50 size, and tools_realPicPath keeps
        // the original file path.
        assertEquals(30, Utils.toolsBitmap.getWidth());
        assertEquals(50, Utils.toolsBitmap.getHeight());
        assertEquals(blue.getAbsolutePath(), Utils.tools_realPicPath);
        // After the pick, .presave holds exactly one JPEG, and it is not the stale file.
        File[] presaved = new File(Environment.getExternalStorageDirectory(), "/.presave").listFiles();
        assertEquals(1, presaved.length);
        assertFalse(presaved[0].equals(stale));
        assertTrue(presaved[0].getName().endsWith(".jpg"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void framesPickFromAnAlbumAnswersTheCaller() {
        Photos.Media media = Photos.media();
        media.add(Photos.make("DCIM/Camera", "red.jpg", 60, 40, Color.RED), 3000);
        File green = Photos.make("Pictures/Holidays", "green.jpg", 20, 20, Color.GREEN);
        media.add(green, 2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class).putExtra("from", "frames");
        Activity gallery = AppDriver.open(intent);
        AppDriver.settle(300);
        Spinner albums = gallery.findViewById(R.id.spinner_nav);
        // Position 2 is the Holidays album, after All and Camera, so the grid shows only the green
        // photo.
        albums.setSelection(2);
        AppDriver.settle(300);
        GridView grid = gallery.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(gallery.isFinishing());
        // A frames pick finishes with code 3 and the path in pic_path, instead of starting a tool.
        assertEquals(3, shadowOf(gallery).getResultCode());
        assertEquals(green.getAbsolutePath(), shadowOf(gallery).getResultIntent().getStringExtra("pic_path"));
        assertEquals(0, shadowOf(gallery).getResultIntent().getIntExtra("orientation", -1));
    }

    @Test
    public void backAndUpLeaveWithTheCancelCode() {
        Photos.media();
        Activity gallery = AppDriver.open(galleryFor("frames", 0));
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        // Back finishes with 15211, not RESULT_CANCELED.
        assertEquals(15211, shadowOf(gallery).getResultCode());

        gallery = AppDriver.open(galleryFor("frames", 0));
        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        // The toolbar's up arrow is its ImageButton child; clicking each ImageButton reaches it
        // without knowing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(gallery.isFinishing());
        // Up gives the same code as back.
        assertEquals(15211, shadowOf(gallery).getResultCode());
    }

    @Test
    public void cameraAsksForItsPermissionOnceThenPointsToSettings() {
        Photos.media();
        Activity gallery = AppDriver.open(galleryFor("tools", 11));
        gallery.findViewById(R.id.fab).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // The first fab tap only requests CAMERA; the camera is started from the permission
        // callback.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CustomCamActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Refused: the next tap sends the user to the app's settings.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial, the fab does not ask again: it shows a toast and opens the app's details
        // in settings.
        gallery.findViewById(R.id.fab).performClick();
        assertEquals("Please enable Camera Permission", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
