/*
 * Drives the merge tool end to end: each test makes real clips with ffmpeg through VideoSupport,
 * lists them in the fake MediaStore, opens the tool list and the merge gallery, picks clips into
 * the tray and composes. Results are checked on the real output file with ffprobe: length, streams
 * and the colour of sampled frames. The @Config shadow makes the app's metadata retriever read
 * those same files. openMerge and the main test both return control only once the merge screen's
 * timeline has grown past its initial max, which is when the clips have loaded.
 */
package com.ia.photopp.video;

import static com.ia.photopp.video.VideoSupport.clip;
import static com.ia.photopp.video.VideoSupport.fileOf;
import static com.ia.photopp.video.VideoSupport.inMediaStore;
import static com.ia.photopp.video.VideoSupport.near;
import static com.ia.photopp.video.VideoSupport.pixel;
import static com.ia.photopp.video.VideoSupport.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.video.merge.MergeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Merge: clips picked in the gallery (one without sound, one at 30 fps) are previewed as one
 * timeline and joined in the order picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoSupport.ProbingRetriever.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MergeActivityTest {

    /**
     * Runs before each test, so each one starts with mounted storage and a new empty MediaStore,
     * and clips listed by an earlier test never show in a later gallery.
     */
    @Before
    public void device() {
        VideoSupport.device();
    }

    /**
     * Starts the tool list directly, not through Home; every gallery in this file is opened from
     * the screen it returns.
     */
    private static Activity openTools() {
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), VideoToolsActivity.class));
    }

    /** Drags the seek bar's thumb from its place to a progress value. */
    private static void seekTo(SeekBar bar, int progress) {
        // available is the track between the paddings, the span that progress 0..max maps onto;
        // e.g. width 1000 with 50 px padding each side gives 900, and progress 3000 of 6000 lands
        // at 50 + 450 = 500.
        float available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The press starts on the thumb's current place, so the bar treats the gesture as a thumb
        // drag.
        float from = bar.getPaddingLeft() + available * bar.getProgress() / bar.getMax();
        float to = bar.getPaddingLeft() + available * progress / bar.getMax();
        // Both points are at half the bar's height, so the finger moves only sideways.
        VideoSupport.drag(bar, from, bar.getHeight() / 2f, to, bar.getHeight() / 2f);
    }

    @Test
    public void threeClipsOneSilentArePreviewedAndJoinedInOrder() {
        // Three 2 s clips give a 6 s timeline: red runs 0-2 s, green 2-4 s and blue 4-6 s; green
        // has no sound and blue runs at 30 fps instead of 25.
        File red = clip("red", "red", 2, true);
        File green = clip("green", "green", 2, false);
        File blue = clip("blue", "blue", 2, true, 30);
        inMediaStore(red);
        inMediaStore(green);
        inMediaStore(blue);

        Activity gallery = VideoSupport.openGallery(openTools(), R.id.tool_merge);
        VideoSupport.pick(gallery, red);
        VideoSupport.pick(gallery, green);
        VideoSupport.pick(gallery, blue);
        // The tray must hold one entry per pick, in this case three.
        assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.merge_tray)).getAdapter().getItemCount());
        shadowOf(gallery).clickMenuItem(R.id.miCompose);
        // The intent the gallery starts after compose, awaited for up to 1000 ms, must target the
        // merge screen.
        Intent mergeIntent = AppDriver.next(gallery, 1000);
        assertEquals(MergeActivity.class.getName(), mergeIntent.getComponent().getClassName());
        Activity merge = AppDriver.open(mergeIntent);

        // Preview: one timeline of 6 s, playing the first clip; a seek into the middle clip plays it.
        SeekBar timeline = (SeekBar) merge.findViewById(R.id.seekBar_video_merge);
        VideoSupport.until(() -> timeline.getMax() > 100, 10000); // 100: the bar's own max before the clips load
        // The sum of the three clips, with 150 ms allowed for encoded lengths that are not exactly
        // 2 s.
        assertEquals(6000, timeline.getMax(), 150);
        VideoView player = (VideoView) merge.findViewById(R.id.videoView);
        // Before any seek the player holds the first clip picked.
        assertTrue(shadowOf(player).getVideoURIString().endsWith("red.mp4"));
        assertTrue(player.isPlaying());
        // Tapping the pause area must stop playback and show the pause image.
        merge.findViewById(R.id.lay_click_pause).performClick();
        assertTrue(!player.isPlaying() && VideoSupport.visible(merge, R.id.image_pause));
        // 3000 ms falls inside green's 2000-4000 ms span of the timeline, so the player must
        // switch to green's file.
        seekTo(timeline, 3000);
        assertTrue(shadowOf(player).getVideoURIString().endsWith("green.mp4"));

        shadowOf(merge).clickMenuItem(R.id.miCompose);
        // Up to 60 s is allowed because the merge runs ffmpeg before the share screen starts.
        Intent share = AppDriver.next(merge, 60000);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        String out = fileOf(share).getAbsolutePath();
        VideoSupport.Probe joined = probe(out);
        assertEquals(6000, joined.durationMs, 300);
        // The joined file must carry sound even though the green clip has none.
        assertTrue(joined.hasVideo && joined.hasAudio);
        // The clips fill the frame's middle in the order picked.
        int x = joined.width / 2;
        int y = joined.height / 2;
        // Seconds 1, 3 and 5 are the middles of the red, green and blue spans; near allows 40 per
        // channel, and the message is the colour actually found, in hex.
        assertTrue(Integer.toHexString(pixel(out, 1, x, y)), near(pixel(out, 1, x, y), 0xFF0000));
        assertTrue(Integer.toHexString(pixel(out, 3, x, y)), near(pixel(out, 3, x, y), 0x008000));
        assertTrue(Integer.toHexString(pixel(out, 5, x, y)), near(pixel(out, 5, x, y), 0x0000FF));
        // The share screen is opened on the result and left to settle, with no further checks.
        AppDriver.open(share);
        AppDriver.settle(300);
    }

    /** The merge screen the gallery opens after the clips are picked, loaded. */
    private static Activity openMerge(File... clips) {
        // The same steps as the main test, without its checks; the wait below is the same one on
        // the timeline's max.
        Activity gallery = VideoSupport.openGallery(openTools(), R.id.tool_merge);
        for (File clip : clips) {
            VideoSupport.pick(gallery, clip);
        }
        shadowOf(gallery).clickMenuItem(R.id.miCompose);
        Activity merge = AppDriver.open(AppDriver.next(gallery, 1000));
        SeekBar timeline = (SeekBar) merge.findViewById(R.id.seekBar_video_merge);
        VideoSupport.until(() -> timeline.getMax() > 100, 10000);
        return merge;
    }

    @Test
    public void theTrayDropsAPickAndMergeNeedsTwoClips() {
        File one = clip("one", "red", 1, true);
        File two = clip("two", "blue", 1, true);
        inMediaStore(one);
        inMediaStore(two);
        Activity gallery = VideoSupport.openGallery(openTools(), R.id.tool_merge);
        VideoSupport.pick(gallery, one);
        VideoSupport.pick(gallery, two);
        RecyclerView tray = (RecyclerView) gallery.findViewById(R.id.merge_tray);
        // Lets the tray lay out its rows, since getChildAt returns null before layout.
        AppDriver.settle(200);
        // The close mark on the first row, which holds the first pick.
        tray.getChildAt(0).findViewById(R.id.imagecross).performClick();
        AppDriver.settle(200);
        assertEquals(1, tray.getAdapter().getItemCount());
        // The static list the tray is built from keeps only the second clip.
        assertEquals(two.getAbsolutePath(), com.ia.photopp.video.merge.arraylistclass.Detiles.videoDetilesArrayList.get(0).getVideoPath());
        shadowOf(gallery).clickMenuItem(R.id.miCompose);
        // With one clip left, compose shows this toast and starts no activity in the 500 ms that
        // follow.
        assertEquals("Please select at least 2 videos", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next(gallery, 500));
    }

    @Test
    public void aDoubleTapOnTheLastCloseDropsOnlyThatPick() {
        File one = clip("one", "red", 1, true);
        File two = clip("two", "blue", 1, true);
        inMediaStore(one);
        inMediaStore(two);
        Activity gallery = VideoSupport.openGallery(openTools(), R.id.tool_merge);
        VideoSupport.pick(gallery, one);
        VideoSupport.pick(gallery, two);
        RecyclerView tray = (RecyclerView) gallery.findViewById(R.id.merge_tray);
        AppDriver.settle(200);
        // The second tap comes before the tray is laid out again.
        View close = tray.getChildAt(1).findViewById(R.id.imagecross);
        // Both taps hit the same close mark of the second row before any relayout; only that pick
        // may go, so one row, the first clip, stays.
        close.performClick();
        close.performClick();
        AppDriver.settle(200);
        assertEquals(1, tray.getAdapter().getItemCount());
        assertEquals(one.getAbsolutePath(), com.ia.photopp.video.merge.arraylistclass.Detiles.videoDetilesArrayList.get(0).getVideoPath());
    }

    @Test
    public void aClipGoneBeforeItsCutIsNotReplacedByTheLastMergesCut() {
        File red = clip("red", "red", 1, true);
        File green = clip("green", "green", 1, true);
        File blue = clip("blue", "blue", 1, true);
        inMediaStore(red);
        inMediaStore(green);
        inMediaStore(blue);
        // A complete merge of red and blue runs first; the second merge below also has blue in
        // second place, and must fail rather than finish using what the first merge left.
        Activity first = openMerge(red, blue);
        shadowOf(first).clickMenuItem(R.id.miCompose);
        assertEquals(Share_Activity.class.getName(), AppDriver.next(first, 60000).getComponent().getClassName());

        Activity merge = openMerge(green, blue);
        // The first clip is deleted after the merge screen has loaded it and before compose.
        green.delete();
        shadowOf(merge).clickMenuItem(R.id.miCompose);
        // Waits up to 60 s for the failure toast, since the failure comes from the merge work and
        // not from the tap itself.
        VideoSupport.until(() -> "Video could not be merged.".equals(ShadowToast.getTextOfLatestToast()), 60000);
        assertNull(AppDriver.next(merge, 100));
        // The failure also shows a dialog; its positive button must close the merge screen.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please select another video", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        assertTrue(merge.isFinishing());
    }

    /** A phone whose window is 1794 px high (a 1920 px screen less its navigation bar). */
    @Test
    @Config(qualifiers = "w360dp-h598dp-xxhdpi")
    public void clipsMergeOnAScreenWithAnOddFrameHeight() {
        // Two 1 s clips, so the joined length is 2000 ms within 300 ms.
        File one = clip("dawn", "red", 1, true);
        File two = clip("dusk", "blue", 1, true);
        inMediaStore(one);
        inMediaStore(two);
        Activity merge = openMerge(one, two);
        shadowOf(merge).clickMenuItem(R.id.miCompose);
        Intent share = AppDriver.next(merge, 60000);
        VideoSupport.Probe joined = probe(fileOf(share).getAbsolutePath());
        assertEquals(2000, joined.durationMs, 300);
        // The height must be even, as H.264 in yuv420p halves the chroma rows and needs an even
        // frame height.
        assertEquals(0, joined.height % 2);
    }
}
