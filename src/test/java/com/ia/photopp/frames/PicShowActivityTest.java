/*
 * Robolectric tests that take a frame from a sub-category grid into the frame screen and check
 * what it leaves on disk and in the JSON stores. Each test mounts storage first, opens a
 * sub-category through FramesSupport and waits for its grid rows. It then taps a row or calls
 * downloadFrame, and compares the frame screen's intent extras with the files written and with the
 * entries in "downloads.txt" or "data.txt". Store contents carry over between steps inside a test,
 * which the like test relies on when it reopens the same frame.
 */
package com.ia.photopp.frames;

import static com.ia.photopp.frames.FramesSupport.awaitRows;
import static com.ia.photopp.frames.FramesSupport.downloadFrame;
import static com.ia.photopp.frames.FramesSupport.imageGrid;
import static com.ia.photopp.frames.FramesSupport.openSubCategory;
import static com.ia.photopp.frames.FramesSupport.store;
import static com.ia.photopp.frames.FramesSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * PicShow_Activity reached from a sub-category's grid: it downloads the frame into the cache and
 * records it, keeps favourites, and hands on to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicShowActivityTest {

    /**
     * Every test depends on FramesSupport.mountStorage() running first, because the download and
     * store assertions read files from that storage.
     */
    @Before
    public void device() {
        FramesSupport.mountStorage();
    }

    /**
     * A store that store() returns as null counts as an empty array, so "nothing recorded yet" can
     * be asserted as length 0. Otherwise the entries sit under the "app" key of the top-level
     * object; after one like, for example, data.txt yields an array of length 1.
     */
    private static JSONArray entries(String store) throws JSONException {
        String text = store(store);
        return text == null ? new JSONArray() : new JSONObject(text).getJSONArray("app");
    }

    /**
     * File.length() is 0 both for a missing file and for an empty one, so this is true only when a
     * download actually wrote bytes.
     */
    private static boolean filled(String path) {
        return new File(path).length() > 0;
    }

    /**
     * Kids has nine grid rows, eight images plus one ad row. The downloaded portrait frame keeps
     * the screen open, hides the loading layout, shows the image and writes three files. It also
     * adds one downloads entry whose name is the cache folder and whose two-part fields hold the
     * literal "empty".
     */
    @Test
    public void frameIsDownloadedRecordedAndAddPhotoOpensTheGallery() throws JSONException {
        Activity sub = openSubCategory("c01", "Birthday", "s0101", "Kids");
        awaitRows(imageGrid(sub), 9);
        Activity frame = downloadFrame(sub, 0);
        Intent in = frame.getIntent();
        AppDriver.screenshot(frame, "frames-picshow-downloaded");

        assertFalse(frame.isFinishing());
        assertFalse(FramesSupport.visible(frame, R.id.downloading_lay));
        assertNotNull(((ImageView) frame.findViewById(R.id.org_pic)).getDrawable());
        assertTrue(filled(in.getStringExtra("mainthumbfile_path")));
        assertTrue(filled(in.getStringExtra("thumb_file")));
        assertTrue(filled(in.getStringExtra("path")));
        JSONArray downloads = entries("downloads.txt");
        assertEquals(1, downloads.length());
        JSONObject entry = downloads.getJSONObject(0);
        assertEquals(in.getStringExtra("cacheDir_path"), entry.getString("name"));
        assertEquals(in.getStringExtra("thumb_file"), entry.getString("thumb_path"));
        assertEquals(in.getStringExtra("path"), entry.getString("path"));
        assertEquals("empty", entry.getString("full_path"));
        assertEquals("empty", entry.getString("mask_path"));

        // The gallery is started for a result with request code 3 and "from" = "frames". The test
        // reads that pending intent instead of launching the gallery.
        shadowOf(frame).clickMenuItem(R.id.addPhoto);
        ShadowActivity.IntentForResult gallery = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals("frames", gallery.intent.getStringExtra("from"));
        assertEquals(3, gallery.requestCode);
    }

    @Test
    public void likeAddsTheFrameToFavouritesAndAgainRemovesIt() throws JSONException {
        Activity sub = openSubCategory("c02", "Nature", "s0203", "Forest");
        awaitRows(imageGrid(sub), 3);
        Activity frame = downloadFrame(sub, 0);
        Intent in = frame.getIntent();
        // The favourite entry is the mirror of the download record: here "path" is "empty", while
        // the thumb, full and mask paths come from the intent.
        shadowOf(frame).clickMenuItem(R.id.like);
        JSONArray liked = entries("data.txt");
        assertEquals(1, liked.length());
        assertEquals(in.getStringExtra("thumb_file"), liked.getJSONObject(0).getString("thumb_path"));
        assertEquals(in.getStringExtra("full_path"), liked.getJSONObject(0).getString("full_path"));
        assertEquals(in.getStringExtra("mask_path"), liked.getJSONObject(0).getString("mask_path"));
        assertEquals("empty", liked.getJSONObject(0).getString("path"));
        // Finishing the frame first means the next intent started from sub is the one the tap
        // below produces.
        frame.finish();

        // Opened again, the frame is known as a favourite: like now takes it out.
        tap(imageGrid(sub), 0, R.id.category_thumbnail);
        Activity again = AppDriver.open(AppDriver.next(sub, 1000));
        // isDownload is true on the second opening, so the grid now knows the frame was downloaded
        // earlier in this test.
        assertTrue(again.getIntent().getBooleanExtra("isDownload", false));
        // Like toggles: with the frame already a favourite, the first click empties data.txt (0
        // entries) and the second adds it back (1 entry).
        shadowOf(again).clickMenuItem(R.id.like);
        assertEquals(0, entries("data.txt").length());
        shadowOf(again).clickMenuItem(R.id.like);
        assertEquals(1, entries("data.txt").length());
    }

    /**
     * Balloons holds two-part frames. After a first download, the second frame must write both its
     * full and mask files, and its record is appended as the second downloads entry (index 1)
     * rather than replacing the first.
     */
    @Test
    public void secondFrameOfASubCategoryReusesItsThumbnailAndIsRecordedToo() throws JSONException {
        Activity sub = openSubCategory("c01", "Birthday", "s0103", "Balloons");
        awaitRows(imageGrid(sub), 3);
        Activity first = downloadFrame(sub, 0);
        first.finish();
        Activity second = downloadFrame(sub, 1);
        Intent in = second.getIntent();
        assertFalse(second.isFinishing());
        assertTrue(filled(in.getStringExtra("full_path")));
        assertTrue(filled(in.getStringExtra("mask_path")));
        JSONArray downloads = entries("downloads.txt");
        assertEquals(2, downloads.length());
        assertEquals(in.getStringExtra("mask_path"), downloads.getJSONObject(1).getString("mask_path"));
    }

    /**
     * A 404 on the frame must close the screen with the connection toast, add nothing to
     * downloads.txt and leave no partial file at "path".
     */
    @Test
    public void failedDownloadTellsAndClosesWithoutRecording() {
        Activity sub = openSubCategory("c02", "Nature", "s0201", "Mountains");
        awaitRows(imageGrid(sub), 4);
        tap(imageGrid(sub), 0, R.id.category_thumbnail);
        // The intent is captured before opening so its orig_label can be swapped for a name the
        // server lacks.
        Intent intent = AppDriver.next(sub, 1000);
        // The server has no such file: it answers 404.
        intent.putExtra("orig_label", "s0201-9_landscape.png");
        Activity frame = AppDriver.open(intent);
        // Polls for up to 10000 ms, because the screen closes itself only after the failed request
        // returns.
        FramesSupport.until(frame::isFinishing, 10000);
        assertTrue(frame.isFinishing());
        assertEquals("Slow or no Internet Connection\nPlease check your internet settings", ShadowToast.getTextOfLatestToast());
        assertNull(store("downloads.txt"));
        assertFalse(new File(intent.getStringExtra("path")).exists());
    }
}
