/*
 * Drives the works screen under Robolectric against files written to emulated external storage:
 * dated images in a Photy folder for the saved tab, and JSON lists of frame records under the
 * app's data folder for the favourites and downloads tabs. The helpers write real PNG files and
 * the JSON records that point to them, then open the screen with a null response extra and let it
 * settle before anything is read. The favourites and downloads tests tap the single thumbnail in a
 * grid, check the intent that follows, then open its target to see that it stays open. Other tests
 * feed incomplete or truncated lists and check what is left on disk and on screen.
 */
package com.ia.photopp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PicShow_Activity;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.activity.WorksActivity;
import com.ia.photopp.fragment.DownloadsFragment;
import com.ia.photopp.fragment.FavouritesFragment;
import com.ia.photopp.fragment.SavedFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Works: saved media by day, favourite and downloaded frames opened offline. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /** The app's data folder on this test's external storage. */
    private static File data() {
        // The stored lists and frame images are built beneath this folder, so each helper that
        // writes app data starts from this path.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.ia.photopp/data");
    }
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000, computed as a long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Writes a 40 × 60 PNG into dir, creating dir first, then sets the file's modification time.
     * The saved tab groups files by that time, so the timestamp matters more than the content. The
     * extension in name is kept as given, so a .jpg or .txt name still holds PNG bytes.
     */
    private static File photo(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the stream has closed, so the writes cannot move the time back to now.
        file.setLastModified(modified);
        return file;
    }

    /** A stored frame as PicShow_Activity records it: its folder, thumb and image. */
    private static JSONObject frame(String folder, String name) throws Exception {
        // Each frame gets its own folder beneath Photo++Cache, with a same-named copy in a thumb
        // subfolder.
        File dir = new File(data(), "Photo++Cache/" + folder);
        File image = photo(dir, name, System.currentTimeMillis());
        File thumb = photo(new File(dir, "thumb"), name, System.currentTimeMillis());
        // The name key holds the folder path, not the file name. full_path and mask_path hold the
        // literal "empty", and the incomplete-frame test removes full_path so that a record lacks
        // a key.
        return new JSONObject().put("name", dir.getPath()).put("thumb_path", thumb.getPath())
                .put("path", image.getPath()).put("full_path", "empty").put("mask_path", "empty");
    }

    private static void store(String file, JSONObject... entries) throws Exception {
        JSONArray app = new JSONArray();
        for (JSONObject entry : entries) {
            app.put(entry);
        }
        File json = new File(data(), "JSON/" + file);
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), new JSONObject().put("app", app).toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Passes the response extra as an explicit null and waits 500 ms so the pages load their data
     * before they are read.
     */
    private static WorksActivity openWorks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksActivity.class);
        intent.putExtra("response", (String) null);
        WorksActivity works = (WorksActivity) AppDriver.open(intent);
        AppDriver.settle(500);
        return works;
    }

    /**
     * Switches to the tab and requires exactly one row in that page's list. It then clicks that
     * row's thumbnail and returns the intent started within 300 ms. The callers use tab 1 for
     * favourites and tab 2 for downloads.
     */
    private static Intent tapFrame(WorksActivity works, Class<?> page, int tab) {
        Screens.tab(works, tab);
        RecyclerView grid = Screens.list(Screens.page(works, page));
        assertEquals(1, grid.getAdapter().getItemCount());
        Screens.row(grid, 0).findViewById(R.id.category_thumbnail).performClick();
        return AppDriver.next(works, 300);
    }

    /**
     * isOnline is read with a default of true, so only an explicit false passes. After the extras
     * are checked, the picture screen is opened and must still be open 500 ms later.
     */
    private static void assertOpensOffline(Intent intent, String image) {
        assertEquals(PicShow_Activity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isOnline", true));
        assertEquals(image, intent.getStringExtra("path"));
        assertEquals(1, ((ArrayList<?>) intent.getSerializableExtra("cat_framesList")).size());
        Activity picShow = AppDriver.open(intent);
        AppDriver.settle(500);
        assertFalse(picShow.isFinishing());
    }

    @Test
    public void savedMediaByDayOpenTheShareScreen() throws Exception {
        // Four files: two from today a minute apart, one three days old, and a text file.
        long now = System.currentTimeMillis();
        File photy = new File(Environment.getExternalStorageDirectory(), "Photy");
        File newest = photo(photy, "b.jpg", now);
        photo(photy, "a.png", now - 60000);
        photo(photy, "old.jpg", now - 3 * DAY);
        photo(photy, "notes.txt", now);

        WorksActivity works = openWorks();
        Screens.assertTabTitlesReadable(works);
        RecyclerView days = Screens.list(Screens.page(works, SavedFragment.class));
        // Two day rows: today (b.jpg and a.png) and three days ago. notes.txt adds no row.
        assertEquals(2, days.getAdapter().getItemCount());
        View today = Screens.row(days, 0);
        // Row 0 carries today's date in the dd - MM - yyyy form, so the days run newest first.
        assertEquals(new SimpleDateFormat("dd - MM - yyyy").format(new Date(now)),
                ((TextView) today.findViewById(R.id.section_label)).getText().toString());

        // The first item in today's inner list is b.jpg, the newer of the two files, so items
        // within a day are also newest first.
        Screens.row(today.findViewById(R.id.item_recycler_view), 0).findViewById(R.id.sd_image).performClick();
        Intent intent = AppDriver.next(works, 300);
        assertEquals(Share_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(newest.getPath(), intent.getStringExtra("temp_savedPath"));
        assertEquals("true", intent.getStringExtra("fromviewfiles"));
        // img_type comes from the file name's extension, so b.jpg gives jpg even though its bytes
        // are PNG.
        assertEquals("jpg", intent.getStringExtra("img_type"));
        Activity share = AppDriver.open(intent);
        AppDriver.settle(500);
        assertFalse(share.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedAudioWithNoFrameShowsTheAudioPicture() throws Exception {
        File photy = new File(Environment.getExternalStorageDirectory(), "Photy");
        photy.mkdirs();
        // Sixteen zero bytes give the audio file no picture of its own, so the row has to fall
        // back to a fixed image.
        Files.write(new File(photy, "song.mp3").toPath(), new byte[16]);

        WorksActivity works = openWorks();
        View today = Screens.row(Screens.list(Screens.page(works, SavedFragment.class)), 0);
        ImageView thumb = (ImageView) Screens.row(today.findViewById(R.id.item_recycler_view), 0).findViewById(R.id.sd_image);
        // Settles after fetching the row so the thumbnail load can finish before its drawable is
        // read.
        AppDriver.settle(500);
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The centre pixel is compared with one fixed colour. NATIVE graphics mode gives real
        // pixel values for this check.
        assertEquals(0xff564791, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void favouritesAndDownloadsOpenTheirFramesOffline() throws Exception {
        // The network is off, so frames must open from the files on disk.
        Screens.network(false);
        JSONObject favourite = frame("Love_Hearts_portrait", "frame1.png");
        JSONObject broken = frame("Love_Hearts_portrait", "frame2.png");
        // The second favourite loses its image but keeps its thumb, so its record points at a file
        // that is gone.
        new File(broken.getString("path")).delete();
        store("data.txt", favourite, broken);
        JSONObject download = frame("Nature_Beach_landscape", "frame1.png");
        store("downloads.txt", download);

        WorksActivity works = openWorks();
        assertOpensOffline(tapFrame(works, FavouritesFragment.class, 1), favourite.getString("path"));
        // By the time the tap completes, the broken record's thumb has been deleted and data.txt
        // holds one record, so records whose image is missing get pruned.
        assertFalse(new File(broken.getString("thumb_path")).exists());
        assertEquals(1, new JSONObject(new String(Files.readAllBytes(new File(data(), "JSON/data.txt").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("app").length());

        works = openWorks();
        assertOpensOffline(tapFrame(works, DownloadsFragment.class, 2), download.getString("path"));
    }

    @Test
    public void anIncompleteStoredFrameLosesNoLaterOne() throws Exception {
        Screens.network(false);
        // The record without full_path is stored first in both lists, ahead of a complete one.
        JSONObject incomplete = frame("Love_Hearts_portrait", "frame1.png");
        incomplete.remove("full_path");
        JSONObject favourite = frame("Love_Hearts_portrait", "frame2.png");
        store("data.txt", incomplete, favourite);
        JSONObject download = frame("Nature_Beach_landscape", "frame1.png");
        store("downloads.txt", incomplete, download);

        WorksActivity works = openWorks();
        // The complete favourite still sits at index 1 of data.txt and reads back unchanged, so
        // the incomplete record ahead of it stays in place.
        assertEquals(favourite.toString(), new JSONObject(new String(Files.readAllBytes(new File(data(), "JSON/data.txt").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("app").getJSONObject(1).toString());
        assertOpensOffline(tapFrame(works, DownloadsFragment.class, 2), download.getString("path"));
        // In downloads.txt the complete record is now at index 0, so here the incomplete record
        // ahead of it was removed.
        assertEquals(download.toString(), new JSONObject(new String(Files.readAllBytes(new File(data(), "JSON/downloads.txt").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("app").getJSONObject(0).toString());
    }

    @Test
    public void unreadableStoredListsShowNoFrames() throws Exception {
        Screens.network(false);
        File json = new File(data(), "JSON");
        json.mkdirs();
        // Both lists hold a truncated JSON text that cannot parse, and each page must show its
        // no-data text instead of frames.
        Files.write(new File(json, "data.txt").toPath(), "{\"app\":[".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(json, "downloads.txt").toPath(), "{\"app\":[".getBytes(StandardCharsets.UTF_8));

        WorksActivity works = openWorks();
        Screens.tab(works, 1);
        assertEquals(View.VISIBLE, Screens.page(works, FavouritesFragment.class).findViewById(R.id.no_data_textview).getVisibility());
        Screens.tab(works, 2);
        assertEquals(View.VISIBLE, Screens.page(works, DownloadsFragment.class).findViewById(R.id.no_data_textview).getVisibility());
    }
}
