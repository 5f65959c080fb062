/*
 * Drives the sticker tool: a clip is picked from the gallery, its VideoView is prepared by hand,
 * stickers are tapped from the catalogue strip onto an overlay, moved and given time ranges, and
 * compose writes a video that is checked with ffprobe and frame pixels. The helpers here share one
 * rule: each waits until the screen has reacted, either the catalogue laid out or selectStickers
 * grown, so the next step reads settled state. selectStickers, the overlay's children and the
 * selected-stickers strip are the three views of the same set that the tests compare. The offline
 * test fills the sticker cache folder itself and cuts the network so the catalogue comes from that
 * cache.
 */
package com.ia.photopp.video;

import static com.ia.photopp.video.VideoSupport.clip;
import static com.ia.photopp.video.VideoSupport.fileOf;
import static com.ia.photopp.video.VideoSupport.inMediaStore;
import static com.ia.photopp.video.VideoSupport.near;
import static com.ia.photopp.video.VideoSupport.pixel;
import static com.ia.photopp.video.VideoSupport.prepared;
import static com.ia.photopp.video.VideoSupport.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.video.sticker.activity.StickerActivity;
import com.ia.photopp.video.sticker.model.StickerDetails;
import com.ia.photopp.video.sticker.rangeseekbar.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Video stickers: stickers from the content server placed on the video, each shown for its own
 * time range, burnt in by compose.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = VideoSupport.ProbingRetriever.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class StickerActivityTest {

    /**
     * Runs before each test so each test gets a new empty MediaStore and players that know each
     * file's length.
     */
    @Before
    public void device() {
        VideoSupport.device();
    }

    /** Opens the sticker screen on a clip the way the gallery does, with the clip prepared. */
    static StickerActivity openStickers(File video) {
        // One pick from the sticker tool's gallery goes straight to StickerActivity, with no
        // compose step in the gallery.
        Activity tools = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), VideoToolsActivity.class));
        Activity gallery = VideoSupport.openGallery(tools, R.id.tool_sticker);
        VideoSupport.pick(gallery, video);
        Intent intent = AppDriver.next(gallery, 1000);
        assertEquals(StickerActivity.class.getName(), intent.getComponent().getClassName());
        StickerActivity stickers = (StickerActivity) AppDriver.open(intent);
        // Robolectric's VideoView never gets ready by itself; prepared sets the length and fires
        // the screen's prepared listener.
        prepared((VideoView) stickers.findViewById(R.id.videoview));
        return stickers;
    }

    /** Taps a sticker of the catalogue strip and waits until it is on the video. */
    static void addSticker(StickerActivity screen, int position) {
        RecyclerView catalogue = (RecyclerView) screen.findViewById(R.id.stickers_recycler_view);
        // The catalogue may fill later than the screen opens, so this waits up to 10 s for its
        // adapter and for the row at position to be laid out.
        VideoSupport.until(() -> catalogue.getAdapter() != null && catalogue.getChildAt(position) != null, 10000);
        View item = catalogue.getChildAt(position);
        // The count before the tap is what the wait below compares against, so the sticker counts
        // as added only once the list grows.
        int before = screen.selectStickers.size();
        // getX and getY are relative to the catalogue, so this taps the middle of the row in the
        // catalogue's own coordinates.
        VideoSupport.tap(catalogue, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
        VideoSupport.until(() -> screen.selectStickers.size() > before, 10000);
        AppDriver.settle(200);
    }

    /** Drags a thumb of a sticker's range bar from one value to another. */
    static void moveRange(RangeSeekBar bar, int max, int from, int to) {
        // The thumbs are taken to sit 10 dp in from each end; at xxhdpi (density 3) r is 30 px.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float usable = bar.getWidth() - 2 * r;
        float y = bar.getHeight() / 2f;
        // A value v maps to r + usable * v / max; e.g. width 1080 gives usable 1020, so 3000 of
        // 4000 is 795 px and 1500 is 412.5 px.
        VideoSupport.drag(bar, r + usable * from / max, y, r + usable * to / max, y);
    }

    @Test
    public void twoStickersPlacedWithTheirRangesAreBurntIn() {
        // A 4 s white clip, so any sticker pixel at a sampled point stands out from the
        // background.
        File video = clip("beach", "white", 4, true);
        inMediaStore(video);
        StickerActivity screen = openStickers(video);
        ViewGroup overlay = (ViewGroup) screen.findViewById(R.id.stickers);

        // First sticker: at 0 s, dragged to another place, its range cut to 0-1.5 s.
        addSticker(screen, 0);
        assertEquals(1, overlay.getChildCount());
        // Moves the sticker from (100, 100) to (400, 300) in its own coordinates.
        VideoSupport.drag(overlay.getChildAt(0), 100, 100, 400, 300);
        RangeSeekBar range = (RangeSeekBar) screen.findViewById(R.id.sticker_rangeseekbar);
        // The range bar is shown once a sticker has been added.
        assertTrue(range.getVisibility() == View.VISIBLE);
        // The drag starts at 3000 of 4000, where the end thumb of a sticker added at 0 s is
        // expected to be, and ends at 1500.
        moveRange(range, 4000, 3000, 1500);
        StickerDetails first = screen.selectStickers.get(0);
        assertEquals(1500, first.getEndTime(), 60);

        // Play and pause give the timeline back; the second sticker starts where it is set, 2 s.
        screen.findViewById(R.id.playControl).performClick();
        screen.findViewById(R.id.playControl).performClick();
        SeekBar timeline = (SeekBar) screen.findViewById(R.id.seekBar);
        float available = timeline.getWidth() - timeline.getPaddingLeft() - timeline.getPaddingRight();
        // From progress 0 to half the track, which on a 4 s clip sets the timeline to 2000 ms.
        VideoSupport.drag(timeline, timeline.getPaddingLeft(), timeline.getHeight() / 2f,
                timeline.getPaddingLeft() + available / 2, timeline.getHeight() / 2f);
        addSticker(screen, 1);
        StickerDetails second = screen.selectStickers.get(1);
        assertEquals(2000, second.getStartTime(), 60);
        // The strip of chosen stickers lists both.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.select_stickers_recycler_view)).getAdapter().getItemCount());

        shadowOf(screen).clickMenuItem(R.id.miCompose);
        Intent share = AppDriver.next(screen, 60000);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        String out = fileOf(share).getAbsolutePath();
        VideoSupport.Probe result = probe(out);
        // The output keeps the clip's 4 s, within 200 ms.
        assertEquals(4000, result.durationMs, 200);
        assertTrue(result.hasVideo && result.hasAudio);
        // Each sticker's middle, in video pixels, shows the sticker only inside its range.
        VideoView player = (VideoView) screen.findViewById(R.id.videoview);
        // Factors from view pixels to the 160x120 frame, taking the video to fill the view; e.g. a
        // 1080 px wide view gives about 0.148, so a sticker middle at x 500 is frame x 74.
        double wf = 160.0 / player.getWidth();
        double hf = 120.0 / player.getHeight();
        int x1 = (int) ((first.getxPos() + first.getWidth() / 2.0) * wf);
        int y1 = (int) ((first.getyPos() + first.getHeight() / 2.0) * hf);
        int x2 = (int) ((second.getxPos() + second.getWidth() / 2.0) * wf);
        int y2 = (int) ((second.getyPos() + second.getHeight() / 2.0) * hf);
        // The first sticker shows from 0 to 1.5 s: at 0.5 s its middle is not white, and at 3 s
        // only the white background is left.
        assertFalse(near(pixel(out, 0.5, x1, y1), 0xFFFFFF));
        assertTrue(near(pixel(out, 3, x1, y1), 0xFFFFFF));
        // The second sticker starts at 2 s, so its middle is still white at 0.5 s and covered at 3
        // s.
        assertTrue(near(pixel(out, 0.5, x2, y2), 0xFFFFFF));
        assertFalse(near(pixel(out, 3, x2, y2), 0xFFFFFF));
        AppDriver.open(share);
        AppDriver.settle(300);
    }

    @Test
    public void aStickerRemovedFromTheStripLeavesTheVideo() {
        // A 3 s clip with no sound; only stickers are checked here.
        File video = clip("lake", "white", 3, false);
        inMediaStore(video);
        StickerActivity screen = openStickers(video);
        ViewGroup overlay = (ViewGroup) screen.findViewById(R.id.stickers);
        addSticker(screen, 0);
        addSticker(screen, 1);
        View first = overlay.getChildAt(0);
        // Touching the first sticker brings it to the front.
        VideoSupport.drag(first, 100, 100, 110, 110);
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.select_stickers_recycler_view);
        // The cross on the first strip row removes the first sticker.
        strip.getChildAt(0).findViewById(R.id.imagecross).performClick();
        AppDriver.settle(200);
        assertEquals(1, screen.selectStickers.size());
        assertEquals(1, overlay.getChildCount());
        // The view left is the other sticker; if removal had used strip position 0 as an overlay
        // index, it would have taken the sticker now at index 0 and left first behind.
        assertTrue(overlay.getChildAt(0) != first);
    }

    @Test
    public void offlineTheCachedStickersAreOfferedAndComposeNeedsOne() {
        File cache = VideoSupport.folder("Android/data/com.ia.photopp/data/Photo++Cache/VE_stickers_new");
        // Two 60x60 PNG frames, one blue and one red, written with no extension into the sticker
        // cache folder.
        VideoSupport.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=60x60", "-frames:v", "1",
                "-f", "image2", "-c:v", "png", new File(cache, "frame_a").getAbsolutePath());
        VideoSupport.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=60x60", "-frames:v", "1",
                "-f", "image2", "-c:v", "png", new File(cache, "frame_b").getAbsolutePath());
        // No active network, so the screen has to work from the cache.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File video = clip("forest", "white", 3, true);
        inMediaStore(video);
        StickerActivity screen = openStickers(video);

        shadowOf(screen).clickMenuItem(R.id.miCompose);
        // With no sticker placed, compose shows this toast, spaces included, and starts nothing
        // within 1000 ms.
        assertEquals(" Please select at least 1 sticker ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.next(screen, 1000));

        RecyclerView catalogue = (RecyclerView) screen.findViewById(R.id.stickers_recycler_view);
        // The catalogue lists exactly the two cached files.
        assertEquals(2, catalogue.getAdapter().getItemCount());
        addSticker(screen, 0);
        // The added sticker's image path lies in the cache folder.
        assertTrue(screen.selectStickers.get(0).getStickerPath().startsWith(cache.getAbsolutePath()));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.stickers)).getChildCount());
    }
}
