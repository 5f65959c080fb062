/*
 * Tests the trim tool, reached either from Home's Editor tab or by an intent straight to
 * TrimActivity. moveThumb reads the bar's private thumb width and scale through reflection, so it
 * can turn a value in milliseconds into a touch position. The chosen range is cut with ffmpeg, and
 * ffprobe checks the result's length and streams.
 */
package com.ia.photopp.video;

import static com.ia.photopp.video.VideoSupport.clip;
import static com.ia.photopp.video.VideoSupport.fileOf;
import static com.ia.photopp.video.VideoSupport.inMediaStore;
import static com.ia.photopp.video.VideoSupport.prepared;
import static com.ia.photopp.video.VideoSupport.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.video.CustomRangeSeekBar.RangeSeekBar;
import com.ia.photopp.video.trim.TrimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Trim, reached from Home's Editor tab: the three-thumb bar sets start and end, compose cuts the
 * clip with ffmpeg and the share screen gets the cut.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoSupport.ProbingRetriever.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class TrimActivityTest {

    /**
     * Runs before each test so each test gets a new empty MediaStore and players that know each
     * file's length.
     */
    @Before
    public void device() {
        VideoSupport.device();
    }

    /** Drags a thumb of the bar from one value to another (outer thumbs sit in the lower half). */
    static void moveThumb(RangeSeekBar bar, float from, float to) {
        // Value v maps to thumbWidth / 2 + usable * v / max; e.g. width 1000, thumbWidth 40 and
        // max 5000 give usable 960, so 1300 lands at 20 + 249.6 = 269.6 px.
        float thumbWidth = ReflectionHelpers.getField(bar, "thumbWidth");
        float max = ReflectionHelpers.getField(bar, "scaleRangeMax");
        float usable = bar.getWidth() - thumbWidth;
        // 90% of the height is inside the lower half, where the outer thumbs are.
        float y = bar.getHeight() * 0.9f;
        VideoSupport.drag(bar, thumbWidth / 2 + usable * from / max, y, thumbWidth / 2 + usable * to / max, y);
    }

    @Test
    public void homeEditorTabToTrimCutsTheChosenRange() {
        File video = clip("walk", "testsrc", 5, true);
        inMediaStore(video);

        Activity tools = VideoSupport.openVideoToolsFromHome();
        Activity gallery = VideoSupport.openGallery(tools, R.id.tool_trim);
        VideoSupport.pick(gallery, video);
        Intent trimIntent = AppDriver.next(gallery, 1000);
        assertEquals(TrimActivity.class.getName(), trimIntent.getComponent().getClassName());
        Activity trim = AppDriver.open(trimIntent);
        // The bar only gets the clip's length after the prepared listener runs, so this is called
        // before any thumb is read.
        prepared((VideoView) trim.findViewById(R.id.videoview));

        RangeSeekBar bar = (RangeSeekBar) trim.findViewById(R.id.rangeseekbar);
        // Thumb 2 is the end thumb, which starts at the clip's full 5000 ms.
        assertEquals(5000, bar.getThumbValue(2), 1);
        // Start moves to 1300 ms and end to 3600 ms, each checked within 60 ms below.
        moveThumb(bar, 0, 1300);
        moveThumb(bar, 5000, 3600);
        assertEquals(1300, bar.getThumbValue(0), 60);
        assertEquals(3600, bar.getThumbValue(2), 60);

        shadowOf(trim).clickMenuItem(R.id.miCompose);
        Intent share = AppDriver.next(trim, 30000);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        // The share screen is told the result is a video.
        assertEquals("video", share.getStringExtra("img_type"));
        // -ss 00:00:01 -t 00:00:02: whole seconds, video and sound kept
        VideoSupport.Probe cut = probe(fileOf(share).getAbsolutePath());
        // 2000 ms and not 2300 ms, because both start and length are cut to whole seconds.
        assertEquals(2000, cut.durationMs, 150);
        assertTrue(cut.hasVideo);
        assertTrue(cut.hasAudio);
        AppDriver.open(share);
        AppDriver.settle(300);
    }

    @Test
    public void aRangeUnderOneSecondIsRefused() {
        File video = clip("jump", "testsrc", 3, true);
        // Opens the trim screen with only the file path extra, so no gallery or MediaStore row is
        // needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.text_key_file_path), video.getAbsolutePath());
        Activity trim = AppDriver.open(intent);
        prepared((VideoView) trim.findViewById(R.id.videoview));
        RangeSeekBar bar = (RangeSeekBar) trim.findViewById(R.id.rangeseekbar);
        // A start of 1500 and an end of 2300 leave 800 ms, under the one-second minimum.
        moveThumb(bar, 0, 1500);
        moveThumb(bar, 3000, 2300);

        shadowOf(trim).clickMenuItem(R.id.miCompose);
        assertEquals("Plz Select Video Duration Minimum One Second.", ShadowToast.getTextOfLatestToast());
        // After the toast, nothing is started within 2000 ms.
        assertNull(AppDriver.next(trim, 2000));
    }
}
