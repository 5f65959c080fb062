/*
 * Drives the add-audio flow under Robolectric with VideoSupport's probing retriever shadow on a
 * 360x640dp xxhdpi screen. The tools screen opens the gallery, the picked video's answer leads to
 * the audio screen, and the audio screen's answer goes back to the tools screen, which joins the
 * two and starts the share screen. Clips, songs and media-store rows come from VideoSupport, the
 * output is probed for duration, streams and codec, and a fake microphone feeds the recordings.
 * The tools field links the steps: pickVideoThenAudioScreen sets it and joined reads it, so joined
 * works only after that call.
 */
package com.ia.photopp.video;

import static com.ia.photopp.video.VideoSupport.clip;
import static com.ia.photopp.video.VideoSupport.fileOf;
import static com.ia.photopp.video.VideoSupport.inMediaStore;
import static com.ia.photopp.video.VideoSupport.probe;
import static com.ia.photopp.video.VideoSupport.song;
import static com.ia.photopp.video.VideoSupport.songInMediaStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.video.addaudio.AudioSelectActivity;
import com.ia.photopp.video.sticker.rangeseekbar.RangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.nio.file.FileSystems;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchService;

/**
 * Add audio: a video picked in the gallery, then a song range (or a recording) picked on the
 * audio screen, joined by ffmpeg and shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoSupport.ProbingRetriever.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AddAudioTest {

    /**
     * Tests that open the audio screen directly leave this null and never call joined.
     */
    private Activity tools;

    @Before
    public void device() {
        VideoSupport.device();
    }

    @After
    public void noMicrophone() {
        // Removes the fake microphone so the next test starts without one.
        ShadowAudioRecord.clearSource();
    }

    /** Delivers a finished for-result screen's answer to the screen that asked for it. */
    private static void answer(Activity caller, Intent started, Activity finished) {
        // Only a screen that called finish has a result worth delivering.
        assertTrue(finished.isFinishing());
        // Passes the finished screen's own code and intent, as the system would on its return.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.settle(100);
    }

    /** Add Audio on the tools screen, a video picked in the gallery; returns the audio screen. */
    private AudioSelectActivity pickVideoThenAudioScreen(File video) {
        tools = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), VideoToolsActivity.class));
        tools.findViewById(R.id.tool_add_audio).performClick();
        Intent galleryIntent = AppDriver.next(tools, 1000);
        // The gallery learns which video tool asked through the "AddAudio" extra.
        assertEquals("AddAudio", galleryIntent.getStringExtra("video_tool"));
        Activity gallery = AppDriver.open(galleryIntent);
        VideoSupport.pick(gallery, video);
        answer(tools, galleryIntent, gallery);
        Intent audioIntent = AppDriver.next(tools, 1000);
        assertEquals(AudioSelectActivity.class.getName(), audioIntent.getComponent().getClassName());
        AudioSelectActivity audio = (AudioSelectActivity) AppDriver.open(audioIntent);
        AppDriver.settle(200);
        return audio;
    }

    /** The song player of the audio screen's list. */
    private static android.media.MediaPlayer player(AudioSelectActivity audio) {
        // Reads the private musicAdapter field by name, so renaming that field breaks this helper.
        return ((com.ia.photopp.video.addaudio.adapter.MusicListAdapter) ReflectionHelpers.getField(audio, "musicAdapter")).mp;
    }

    /** The audio screen's answer goes back to the tools screen, which joins and opens the share screen. */
    private File joined(AudioSelectActivity audio) {
        answer(tools, audio.getIntent(), audio);
        // Waits up to 30 s, since the join runs ffmpeg before the share screen starts.
        Intent share = AppDriver.next(tools, 30000);
        assertNotNull("no share screen", share);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        AppDriver.open(share);
        AppDriver.settle(300);
        return fileOf(share);
    }

    @Test
    public void aTrimmedSongIsJoinedToThePickedVideo() {
        File video = clip("skate", "testsrc", 4, false);
        inMediaStore(video);
        songInMediaStore(song("summer.mp3", 8), "Summer", true);
        AudioSelectActivity audio = pickVideoThenAudioScreen(video);

        RecyclerView songs = (RecyclerView) audio.findViewById(R.id.main_recycler);
        // One song in the store gives one row; tapping it adds a second row with the player and
        // range controls and starts playback.
        assertEquals(1, songs.getAdapter().getItemCount());
        songs.getChildAt(0).performClick();
        AppDriver.settle(300);
        assertEquals(2, songs.getAdapter().getItemCount());
        assertTrue(player(audio).isPlaying());
        View row = songs.getChildAt(1);
        // The play button toggles the player: pause, then play again.
        row.findViewById(R.id.img_play).performClick();
        assertFalse(player(audio).isPlaying());
        row.findViewById(R.id.img_play).performClick();
        assertTrue(player(audio).isPlaying());

        // The range 2 s - 6 s of the 8 s song
        RangeSeekBar range = (RangeSeekBar) row.findViewById(R.id.rangeseekbar);
        StickerActivityTest.moveRange(range, 8000, 0, 2000);
        StickerActivityTest.moveRange(range, 8000, 8000, 6000);
        row.findViewById(R.id.btn_add).performClick();
        Intent result = shadowOf(audio).getResultIntent();
        // Start and end are checked within 60 ms, since thumb positions come from pixels.
        assertEquals(2000, result.getIntExtra("audioStartTime", -1), 60);
        assertEquals(6000, result.getIntExtra("audioEndTime", -1), 60);
        // isTrim tells the tools screen to cut the song to that range.
        assertTrue(result.getBooleanExtra("isTrim", false));

        VideoSupport.Probe out = probe(joined(audio).getAbsolutePath());
        // The joined file lasts 4 s within 200 ms, keeps the video and carries AAC audio.
        assertEquals(4000, out.durationMs, 200);
        assertTrue(out.hasVideo);
        assertEquals("aac", out.audioCodec);
    }

    /** A microphone hearing a tone, delivering samples at the pace a real one does. */
    private static void microphone() {
        // Recording needs this permission granted before the record button works.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across calls, so the tone keeps its phase from one read to the next.
            long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit samples two bytes at a time, low byte first; an odd last byte is
                // left as it was.
                for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                    // A 440 Hz sine at 44100 samples per second with peak 8000, well inside the
                    // 16-bit range.
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 44100.0));
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                try {
                    // At 44100 two-byte samples per second a real source yields about 88 bytes per
                    // ms, so a 22050-byte read waits 250 ms.
                    Thread.sleep(size / 88);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Always reports the whole requested size as read.
                return size;
            }
        });
    }

    /** What the recording timer shows, in ms ("m:ss:SSS"). */
    private static long shownMillis(Activity audio) {
        String[] parts = ((TextView) audio.findViewById(R.id.record_duration)).getText().toString().split(":");
        // For "1:02:345" this gives 60000 + 2000 + 345 = 62345.
        return Long.parseLong(parts[0]) * 60000 + Long.parseLong(parts[1]) * 1000 + Long.parseLong(parts[2]);
    }

    @Test
    public void aTakeRecordedWithAPauseIsJoinedToThePickedVideo() throws Exception {
        microphone();
        File video = clip("party", "testsrc", 3, false);
        inMediaStore(video);
        AudioSelectActivity audio = pickVideoThenAudioScreen(video);
        WatchService watch = FileSystems.getDefault().newWatchService();
        // Registered before recording, so every file created or changed in the recorder folder is
        // seen.
        VideoSupport.folder("Voice Recorder").toPath().register(watch, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);

        audio.findViewById(R.id.fab_record).performClick();
        // The record button opens the recording panel.
        assertTrue(VideoSupport.visible(audio, R.id.record_lay));
        // Recording time counts while recording, not while paused.
        View pause = audio.findViewById(R.id.img_pause);
        long t0 = SystemClock.uptimeMillis();
        // The first pause-button click starts the count, as in aTakeOfAFullMinuteIsAdded; the
        // second stops it and the third resumes it.
        pause.performClick();
        // Each segment also gets real time for several of the microphone's 250 ms blocks.
        Thread.sleep(800);
        AppDriver.settle(800);
        pause.performClick();
        // The first segment's clock time, added to the second's for the final check.
        long first = SystemClock.uptimeMillis() - t0;
        long paused = shownMillis(audio);
        AppDriver.settle(500);
        // After 500 ms more the shown time has not moved, so paused time is not counted.
        assertEquals(paused, shownMillis(audio));
        long t2 = SystemClock.uptimeMillis();
        pause.performClick();
        Thread.sleep(800);
        AppDriver.settle(800);
        long taken = shownMillis(audio);
        // The final timer must equal both segments' clock times added, within 100 ms.
        assertEquals(first + SystemClock.uptimeMillis() - t2, taken, 100);

        audio.findViewById(R.id.text_add).performClick();
        Intent result = shadowOf(audio).getResultIntent();
        // The take is saved as .wav and used from its start to its shown length, within 20 ms.
        assertTrue(result.getStringExtra("audiopath").endsWith(".wav"));
        assertEquals(0, result.getIntExtra("audioStartTime", -1));
        assertEquals(taken, result.getIntExtra("audioEndTime", -1), 20);

        VideoSupport.Probe out = probe(joined(audio).getAbsolutePath());
        assertTrue(out.hasVideo);
        assertEquals("aac", out.audioCodec);
        // The take's .wav appears only once written in full, so ffmpeg never reads half of it.
        for (WatchEvent<?> event : watch.take().pollEvents()) {
            // take blocks until the folder has an event and returns that batch; any ENTRY_MODIFY
            // on a .wav fails the test, while creation events pass.
            assertFalse(event.context() + " written to after it appeared",
                    event.kind() == StandardWatchEventKinds.ENTRY_MODIFY && event.context().toString().endsWith(".wav"));
        }
        watch.close();
    }

    @Test
    public void aTakeOfAFullMinuteIsAdded() {
        microphone();
        // Opened directly, with no tools screen or video, to test the recorder alone.
        AudioSelectActivity audio = (AudioSelectActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), AudioSelectActivity.class));
        AppDriver.settle(200);
        audio.findViewById(R.id.fab_record).performClick();
        audio.findViewById(R.id.img_pause).performClick();
        // Moves the main looper's clock 60.5 s forward at once, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60500));
        assertEquals(60500, shownMillis(audio), 20);

        audio.findViewById(R.id.text_add).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(audio).getResultCode());
        // A take longer than a minute is still added, with its full length as the end time.
        assertEquals(60500, shadowOf(audio).getResultIntent().getIntExtra("audioEndTime", -1), 20);
    }

    @Test
    public void aDeletedTakeLeavesNoFileAndClosesThePanel() throws InterruptedException {
        microphone();
        File video = clip("garden", "testsrc", 3, false);
        inMediaStore(video);
        AudioSelectActivity audio = pickVideoThenAudioScreen(video);

        audio.findViewById(R.id.fab_record).performClick();
        audio.findViewById(R.id.img_pause).performClick();
        AppDriver.settle(600);
        // Deleting the take before adding it.
        audio.findViewById(R.id.image_dailog_delete).performClick();
        // The recorder writes the take out just after it stops; the screen looks 500 ms later.
        Thread.sleep(500);
        AppDriver.settle(700);
        // The panel closes, the folder holds no file and the screen stays open.
        assertFalse(VideoSupport.visible(audio, R.id.record_lay));
        File[] left = VideoSupport.folder("Voice Recorder").listFiles();
        assertEquals(0, left.length);
        assertFalse(audio.isFinishing());
    }

    @Test
    public void theListOffersMusicMp3sOverASecondByTitleAndAddNeedsASecond() {
        // Of the five songs stored only zebra and alpha are listed: beep is under a second, voice
        // is not an mp3, and ring is the one stored with false.
        songInMediaStore(song("zebra.mp3", 3), "Zebra", true);
        songInMediaStore(song("alpha.mp3", 3), "alpha", true);
        songInMediaStore(song("beep.mp3", 0.5), "Beep", true);
        songInMediaStore(song("voice.m4a", 3), "Voice", true);
        songInMediaStore(song("ring.mp3", 3), "Ring", false);
        AudioSelectActivity audio = (AudioSelectActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), AudioSelectActivity.class));
        AppDriver.settle(200);

        RecyclerView songs = (RecyclerView) audio.findViewById(R.id.main_recycler);
        assertEquals(2, songs.getAdapter().getItemCount());
        // alpha comes first, before Zebra; by title that order holds only without regard to case,
        // since uppercase Z sorts before lowercase a in plain code order. The row shows the file
        // name.
        assertEquals("alpha.mp3", ((TextView) songs.getChildAt(0).findViewById(R.id.txt_songtitle)).getText().toString());
        // Tapping the second song opens its control row just after it, at index 2.
        songs.getChildAt(1).performClick();
        AppDriver.settle(300);
        View row = songs.getChildAt(2);
        // Pulls the end thumb from 3000 to 800 ms, leaving a range under one second.
        StickerActivityTest.moveRange((RangeSeekBar) row.findViewById(R.id.rangeseekbar), 3000, 3000, 800);
        row.findViewById(R.id.btn_add).performClick();
        // Add refuses a range under one second with a toast and keeps the screen open.
        assertEquals("Plz Select Audio Duration Minimum One Second.", ShadowToast.getTextOfLatestToast());
        assertFalse(audio.isFinishing());

        // Back without adding cancels the screen with a toast.
        audio.onBackPressed();
        assertEquals("Audio Clip Not Added.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(audio).getResultCode());
        assertTrue(audio.isFinishing());
    }
}
