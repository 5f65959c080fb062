/*
 * Drives the Video to MP3 flow end to end under Robolectric: open the video tools screen, pick a
 * clip in the gallery, follow the intent to VideoToMp3Activity, then press compose. With sound,
 * the Share_Activity intent must carry an audio MP3 of the chosen range, checked with probe().
 * Without sound, no screen may follow and the toast text must match.
 */
package com.ia.photopp.video;

import static com.ia.photopp.video.VideoSupport.clip;
import static com.ia.photopp.video.VideoSupport.fileOf;
import static com.ia.photopp.video.VideoSupport.inMediaStore;
import static com.ia.photopp.video.VideoSupport.prepared;
import static com.ia.photopp.video.VideoSupport.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.ia.photopp.video.videotomp3.VideoToMp3Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Video to MP3: the range picked on the bar is extracted as an MP3 and shared as audio; a clip
 * without sound gets the screen's message instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoSupport.ProbingRetriever.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class VideoToMp3ActivityTest {

    @Before
    public void device() {
        VideoSupport.device();
    }

    /**
     * Only returns once the gallery's next intent targets VideoToMp3Activity and prepared() has
     * run on its VideoView, so callers act on a loaded screen.
     */
    private static Activity openMp3(File video) {
        Activity tools = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), VideoToolsActivity.class));
        Activity gallery = VideoSupport.openGallery(tools, R.id.tool_mp3);
        VideoSupport.pick(gallery, video);
        Intent intent = AppDriver.next(gallery, 1000);
        assertEquals(VideoToMp3Activity.class.getName(), intent.getComponent().getClassName());
        Activity screen = AppDriver.open(intent);
        prepared((VideoView) screen.findViewById(R.id.videoview));
        return screen;
    }

    @Test
    public void theChosenRangeIsExtractedAsMp3() {
        // The last argument is true here and false in the silent test, the only difference in how
        // the two clips are made.
        File video = clip("concert", "testsrc", 5, true);
        inMediaStore(video);
        Activity screen = openMp3(video);
        RangeSeekBar bar = (RangeSeekBar) screen.findViewById(R.id.rangeseekbar);
        // Start thumb goes from 0 to 1300 ms and end thumb from 5000 to 3600 ms; the command keeps
        // whole seconds, 1 and 3.
        TrimActivityTest.moveThumb(bar, 0, 1300);
        TrimActivityTest.moveThumb(bar, 5000, 3600);

        shadowOf(screen).clickMenuItem(R.id.miCompose);
        // The wait is 30 s rather than the 1 s used for plain screen changes, since the MP3 must
        // be produced first.
        Intent share = AppDriver.next(screen, 30000);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals("audio", share.getStringExtra("img_type"));
        File mp3 = fileOf(share);
        assertTrue(mp3.getName().endsWith(".mp3"));
        VideoSupport.Probe audio = probe(mp3.getAbsolutePath());
        // -ss 00:00:01 -t 00:00:02, sound only
        assertEquals(2000, audio.durationMs, 150);
        assertTrue(audio.hasAudio);
        assertFalse(audio.hasVideo);
        assertEquals("mp3", audio.audioCodec);
        AppDriver.open(share);
        AppDriver.settle(300);
    }

    @Test
    public void aClipWithoutSoundGetsTheMessageAndNoFile() {
        File video = clip("silent", "testsrc", 3, false);
        inMediaStore(video);
        Activity screen = openMp3(video);
        shadowOf(screen).clickMenuItem(R.id.miCompose);
        // next() returns null when nothing is started within the wait, so this proves no share
        // screen followed.
        assertNull(AppDriver.next(screen, 2000));
        assertEquals("No Audio to trim....", ShadowToast.getTextOfLatestToast());
    }
}
