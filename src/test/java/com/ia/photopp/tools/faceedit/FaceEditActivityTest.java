/*
 * Opens FaceEditActivity on a white photo with Utils.faceEditId set or null, then drives its two
 * lists. Tapping an item in aboveRecyclerView fetches a sticker into frameFile and appends a
 * StickerImageView to picLayout. AppDriver.settle gives the fetch time to finish. Back during a
 * fetch hides stickersLayout, removes frameFile and keeps the screen open. An open with null reads
 * offlineGroups from the cached files.
 */
package com.ia.photopp.tools.faceedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.stickerview.StickerImageView;
import com.ia.photopp.tools.ToolPhotos;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Face edit: a fetched sticker is added, dragged and saved. A cancelled fetch leaves the screen
 * open and usable, and a cached sticker is listed offline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEditActivityTest {

    /**
     * Home's category list sets Utils.faceEditId to the served "Face Edit" category (c07); null is
     * a phone that never loaded it. External storage is not mounted here, so the sticker cache is
     * the FaceEdit folder in the app's cache, beside the request queue's files.
     */
    private FaceEditActivity open(String faceEditId) {
        Utils.faceEditId = faceEditId;
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        return (FaceEditActivity) ToolPhotos.enter(FaceEditActivity.class, ToolPhotos.write("face", photo), false);
    }

    private static StickerImageView tapSticker(FaceEditActivity a, int position) {
        // picLayout already holds a child before any sticker, since one child remains after a
        // cancel. A new sticker must be appended at index before.
        int before = a.picLayout.getChildCount();
        a.aboveRecyclerView.getLayoutManager().findViewByPosition(position).performClick();
        AppDriver.settle(3000);
        assertEquals(before + 1, a.picLayout.getChildCount());
        return (StickerImageView) a.picLayout.getChildAt(before);
    }

    @Test
    public void servedStickerIsDownloadedAddedMovedAndSaved() {
        FaceEditActivity a = open("c07");
        AppDriver.settle(2000);
        // Three items in bottomRecyclerView, and stickersLayout stays hidden until a fetch starts.
        assertEquals(3, a.bottomRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, a.stickersLayout.getVisibility());
        StickerImageView sticker = tapSticker(a, 0);
        assertTrue(a.frameFile.length() > 0);
        Bitmap frame = BitmapFactory.decodeFile(a.frameFile.getPath());
        // The colour at the frame's centre is compared later with the saved pixel under the moved
        // sticker's centre.
        int colour = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);

        float cx = sticker.getWidth() / 2f;
        float cy = sticker.getHeight() / 2f;
        ToolPhotos.stroke(sticker, cx, cy, cx + 20, cy + 15, cx + 40, cy + 30);
        assertEquals(40f, sticker.getTranslationX(), 0.5f);
        // Dragging from the centre by (40, 30) must shift the sticker's translation by the same
        // amounts, within 0.5 px.
        assertEquals(30f, sticker.getTranslationY(), 0.5f);

        shadowOf(a).clickMenuItem(R.id.miCompose);
        Intent next = AppDriver.next(a, 1000);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        assertEquals(a.picLayout.getWidth(), saved.getWidth());
        // The sticker's layout position plus its translation plus the centre offset gives where
        // its centre lands in the saved image.
        int shown = saved.getPixel((int) (sticker.getLeft() + 40 + cx), (int) (sticker.getTop() + 30 + cy));
        assertEquals(Integer.toHexString(colour) + " " + Integer.toHexString(shown), 0, distance(colour, shown), 12);
        // OR with 0x030303 sets the two low bits of each channel, so the check passes when each
        // channel is 252 to 255 and alpha is full.
        assertEquals(Color.WHITE, saved.getPixel(2, 2) | 0x030303);
    }

    private static int distance(int a, int b) {
        // Sum of absolute red, green and blue differences; alpha is ignored. The save test allows
        // up to 12.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void backCancelsTheDownloadAndKeepsTheScreen() {
        FaceEditActivity a = open("c07");
        AppDriver.settle(2000);
        a.aboveRecyclerView.getLayoutManager().findViewByPosition(1).performClick();
        // Tapping item 1 starts a fetch and shows stickersLayout. Back then comes before the fetch
        // can finish.
        assertEquals(View.VISIBLE, a.stickersLayout.getVisibility());
        a.onBackPressed();
        AppDriver.settle(3000);
        assertEquals(View.GONE, a.stickersLayout.getVisibility());
        // Only picLayout's first child remains, frameFile is gone, and the activity is not
        // finishing.
        assertEquals(1, a.picLayout.getChildCount());
        assertTrue(!a.frameFile.exists());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void stickerTappedAfterABackCancelIsStillAdded() {
        FaceEditActivity a = open("c07");
        AppDriver.settle(2000);
        a.aboveRecyclerView.getLayoutManager().findViewByPosition(1).performClick();
        a.onBackPressed();
        AppDriver.settle(3000);
        // tapSticker asserts that item 0 still adds a sticker after the cancel.
        tapSticker(a, 0);
    }

    @Test
    public void downloadedStickerIsListedFromTheCacheOffline() {
        FaceEditActivity online = open("c07");
        AppDriver.settle(2000);
        // The online open stores item 2's sticker in the cache for the offline open to find.
        tapSticker(online, 2);
        String cached = online.frameFile.getAbsolutePath();

        FaceEditActivity offline = open(null);
        // A null category id leaves the screen offline, with one group and one item, and the first
        // path equals the cached file.
        assertTrue(!offline.isOnline);
        assertEquals(1, offline.bottomRecyclerView.getAdapter().getItemCount());
        assertEquals(1, offline.aboveRecyclerView.getAdapter().getItemCount());
        assertEquals(cached, offline.offlineGroups.values().iterator().next().get(0));
        tapSticker(offline, 0);
    }
}
