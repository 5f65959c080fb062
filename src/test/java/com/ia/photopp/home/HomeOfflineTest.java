/*
 * Covers the program without a network: from the launcher to the splash's continue, Home's
 * Categories page built from frames saved on external storage, and the restart offered when
 * connectivity returns. Tests write PNG files and a JSON index at JSON/downloads.txt under the
 * data folder, open Home offline through homeOffline, then check the grid and how Home rewrote the
 * index and removed files. Each written entry carries name, thumb_path, path, full_path and
 * mask_path, and the tests show that an entry whose files or keys are incomplete is dropped.
 */
package com.ia.photopp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.activity.SplashActivity;
import com.ia.photopp.activity.SubCategoryActivity;
import com.ia.photopp.fragment.CategoriesFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The program without a network: the splash's continue, Home's saved folders, the way back online. */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineTest {

    /** The app's data folder on this test's external storage. */
    private static File data() {
        // Files are written here, so the path must match the folder Home reads its saved frames
        // from.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.ia.photopp/data");
    }

    private static File photo(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 60 PNG is written so the file exists and decodes as an image.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * name holds the folder's absolute path; full_path and mask_path hold the text empty, yet the
     * third test shows that mask_path must still be present.
     */
    private static JSONObject entry(File folder, String thumb, String path) throws Exception {
        return new JSONObject().put("name", folder.getAbsolutePath()).put("thumb_path", thumb).put("path", path)
                .put("full_path", "empty").put("mask_path", "empty");
    }

    private static HomeActivity homeOffline() {
        // Both the shadowed network and the isNetPresent extra say offline, matching the intent
        // the splash's continue builds in the first test.
        Screens.network(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("isNetPresent", false);
        HomeActivity home = (HomeActivity) AppDriver.open(intent);
        AppDriver.settle(1000);
        return home;
    }

    @Test
    public void launcherWithoutNetworkContinuesToHomeOffline() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.network(false);
        // The launcher's first screen hands on to the splash within 5000; the offline layout must
        // then appear within 10000 while the network is off.
        Activity gate = AppDriver.open(AppDriver.launcherIntent());
        Activity splash = AppDriver.open(AppDriver.next(gate, 5000));
        assertTrue(splash instanceof SplashActivity);

        View offline = splash.findViewById(R.id.offline_lay);
        assertTrue(Screens.await(() -> offline.getVisibility() == View.VISIBLE, 10000));
        splash.findViewById(R.id.offline_lay_continue).performClick();
        Intent intent = AppDriver.next(splash, 500);
        // The default is true, so only an explicit false extra passes.
        assertFalse(intent.getBooleanExtra("isNetPresent", true));

        HomeActivity home = (HomeActivity) AppDriver.open(intent);
        AppDriver.settle(1000);
        // With nothing saved, the Categories page shows its no-data text and hides the list.
        View page = CategoriesFragment.categoriesFragment.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_textview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void savedFramesBecomeFoldersAndBrokenOnesAreDropped() throws Exception {
        // The folder Birthday_Kids_portrait is expected to appear with the caption Kids.
        File kids = new File(data(), "Photo++Cache/Birthday_Kids_portrait");
        File kept = photo(kids, "frame1.png");
        File keptThumb = photo(new File(kids, "thumb"), "frame1.png");
        // frame2 has only a thumbnail; its main file is never written, so its entry points at a
        // missing path.
        File orphanThumb = photo(new File(kids, "thumb"), "frame2.png");
        JSONArray app = new JSONArray()
                .put(entry(kids, keptThumb.getPath(), kept.getPath()))
                .put(entry(kids, orphanThumb.getPath(), new File(kids, "frame2.png").getPath()));
        File json = new File(data(), "JSON/downloads.txt");
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), new JSONObject().put("app", app).toString().getBytes(StandardCharsets.UTF_8));

        HomeActivity home = homeOffline();
        RecyclerView grid = Screens.list(CategoriesFragment.categoriesFragment.getView());
        // Only the kept entry survives and it lies in one folder, so the grid has one card.
        assertEquals(1, grid.getAdapter().getItemCount());
        View folder = Screens.row(grid, 0);
        assertEquals("Kids", ((TextView) folder.findViewById(R.id.caption)).getText().toString());

        // Home deletes the orphan thumbnail and rewrites the index with only the entry whose main
        // file exists.
        assertFalse(orphanThumb.exists());
        JSONArray rewritten = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("app");
        assertEquals(1, rewritten.length());
        assertEquals(kept.getPath(), rewritten.getJSONObject(0).getString("path"));

        folder.findViewById(R.id.category_thumbnail).performClick();
        Intent intent = AppDriver.next(home, 500);
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // The offline flag is passed on to the sub-category screen, which lists the one remaining
        // frame.
        assertFalse(intent.getBooleanExtra("isNetPresent", true));
        SubCategoryActivity sub = (SubCategoryActivity) AppDriver.open(intent);
        AppDriver.settle(1000);
        assertEquals("Kids", sub.getSupportActionBar().getTitle());
        assertEquals(1, ((RecyclerView) sub.findViewById(R.id.sub_categories_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void entryMissingAKeyIsDroppedAndTheEntriesAfterItAreKept() throws Exception {
        File kids = new File(data(), "Photo++Cache/Birthday_Kids_portrait");
        File first = photo(kids, "frame1.png");
        File third = photo(kids, "frame3.png");
        // The middle entry has every file, so the removed mask_path key is the only thing that can
        // make it drop.
        JSONObject broken = entry(kids, photo(new File(kids, "thumb"), "frame2.png").getPath(),
                photo(kids, "frame2.png").getPath());
        broken.remove("mask_path");
        JSONArray app = new JSONArray()
                .put(entry(kids, photo(new File(kids, "thumb"), "frame1.png").getPath(), first.getPath()))
                .put(broken)
                .put(entry(kids, photo(new File(kids, "thumb"), "frame3.png").getPath(), third.getPath()));
        File json = new File(data(), "JSON/downloads.txt");
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), new JSONObject().put("app", app).toString().getBytes(StandardCharsets.UTF_8));

        homeOffline();
        JSONArray rewritten = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("app");
        // Two entries remain and the third sits at index 1, so a bad entry is skipped without
        // ending the pass over the array.
        assertEquals(2, rewritten.length());
        assertEquals(third.getPath(), rewritten.getJSONObject(1).getString("path"));
    }

    @Test
    public void regainedConnectionOffersToRestartFromTheSplash() {
        HomeActivity home = homeOffline();
        // The network is switched on before the broadcast, so Home already sees a connection when
        // the broadcast arrives.
        Screens.network(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.settle(1000);
        assertNotNull(Screens.findText(home.getWindow().getDecorView(), "Got Access to Internet"));

        // Ok restarts at the splash and finishes Home; the mask checks only the CLEAR_TASK and
        // NEW_TASK bits, so other flags may also be set.
        Screens.findText(home.getWindow().getDecorView(), "Ok").performClick();
        Intent intent = AppDriver.next(home, 500);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(home.isFinishing());
    }
}
