package com.ia.photopp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.adapter.EditorAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The device the video tools run on: short clips and songs made with Debian's ffmpeg, a MediaStore
 * that lists them, a metadata retriever and media player that read their real properties with
 * ffprobe, and the steps a user takes from Home to a tool.
 */
final class VideoSupport {

    private VideoSupport() {
    }

    /** Mounted storage, an empty MediaStore, and media players that know each file's length. */
    static void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreProvider.db = SQLiteDatabase.create(null);
        MediaStoreProvider.db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, duration INTEGER, date_modified INTEGER)");
        MediaStoreProvider.db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, duration INTEGER, is_music INTEGER)");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            return new ShadowMediaPlayer.MediaInfo(probe(localPath(path)).durationMs, 0);
        });
    }

    /** The file a player's source names: a path or a file: URI. */
    static String localPath(String source) {
        return source.startsWith("file:") ? Uri.parse(source).getPath() : source;
    }

    /** A file under external storage, its folder made. */
    static File external(String relative) {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        file.getParentFile().mkdirs();
        return file;
    }

    /** A folder under external storage, made. */
    static File folder(String relative) {
        File folder = new File(Environment.getExternalStorageDirectory(), relative);
        folder.mkdirs();
        return folder;
    }

    /** Runs a program to its end and returns its output; fails the test on a non-zero exit. */
    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            String out;
            try (InputStream in = process.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                out = s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
            assertTrue("timed out: " + Arrays.toString(command), process.waitFor(60, TimeUnit.SECONDS));
            assertEquals(Arrays.toString(command) + "\n" + out, 0, process.exitValue());
            return out;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A phone-like clip: 160x120, 25 fps, a key frame every second, in one colour (or the test
     * pattern for "testsrc"), with a tone when sound is asked for.
     */
    static File clip(String name, String colour, int seconds, boolean sound) {
        return clip(name, colour, seconds, sound, 25);
    }

    /** The same at another frame rate, as a downloaded clip may have. */
    static File clip(String name, String colour, int seconds, boolean sound, int fps) {
        File file = external("DCIM/Camera/" + name + ".mp4");
        String video = colour.equals("testsrc") ? "testsrc=d=" + seconds + ":s=160x120:r=" + fps
                : "color=c=" + colour + ":d=" + seconds + ":s=160x120:r=" + fps;
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", video));
        if (sound) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=f=440:d=" + seconds));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-g", "" + fps, "-pix_fmt", "yuv420p"));
        if (sound) {
            cmd.addAll(Arrays.asList("-c:a", "aac", "-shortest"));
        }
        cmd.add(file.getAbsolutePath());
        run(cmd.toArray(new String[0]));
        return file;
    }

    /** A song of the given length in the given format (by the file's extension). */
    static File song(String fileName, double seconds) {
        File file = external("Music/" + fileName);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=f=660:d=" + seconds, file.getAbsolutePath());
        return file;
    }

    /** What ffprobe reads from a media file. */
    static final class Probe {
        int durationMs;
        boolean hasAudio;
        boolean hasVideo;
        int width;
        int height;
        String audioCodec;
    }

    static Probe probe(String path) {
        if (!new File(path).isFile()) {
            throw new IllegalArgumentException("no file " + path);
        }
        try {
            JSONObject json = new JSONObject(run("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:stream=codec_type,codec_name,width,height", "-of", "json", path));
            Probe probe = new Probe();
            probe.durationMs = (int) Math.round(json.getJSONObject("format").getDouble("duration") * 1000);
            JSONArray streams = json.getJSONArray("streams");
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                if ("audio".equals(stream.getString("codec_type"))) {
                    probe.hasAudio = true;
                    probe.audioCodec = stream.getString("codec_name");
                } else if ("video".equals(stream.getString("codec_type"))) {
                    probe.hasVideo = true;
                    probe.width = stream.getInt("width");
                    probe.height = stream.getInt("height");
                }
            }
            return probe;
        } catch (AssertionError | org.json.JSONException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    /** The colour (0xRRGGBB) at a pixel of the frame shown at a time of a video. */
    static int pixel(String path, double seconds, int x, int y) {
        File frame = new File(path + "." + seconds + ".rgb");
        run("ffmpeg", "-y", "-v", "error", "-ss", String.valueOf(seconds), "-i", path, "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", frame.getAbsolutePath());
        try {
            byte[] rgb = java.nio.file.Files.readAllBytes(frame.toPath());
            int width = probe(path).width;
            int i = (y * width + x) * 3;
            return ((rgb[i] & 0xff) << 16) | ((rgb[i + 1] & 0xff) << 8) | (rgb[i + 2] & 0xff);
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            frame.delete();
        }
    }

    /** True when two colours differ by at most 40 in each channel (video coding shifts them a little). */
    static boolean near(int colour, int expected) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((colour >> shift) & 0xff) - ((expected >> shift) & 0xff)) > 40) {
                return false;
            }
        }
        return true;
    }

    /** Lists a video in MediaStore, as the camera's scan would. */
    static void inMediaStore(File video) {
        ContentValues row = new ContentValues();
        row.put("_data", video.getAbsolutePath());
        row.put("duration", probe(video.getAbsolutePath()).durationMs);
        row.put("date_modified", video.lastModified() / 1000);
        MediaStoreProvider.db.insert("video", null, row);
    }

    /** Lists a song in MediaStore; isMusic false for a ringtone or a recording. */
    static void songInMediaStore(File song, String title, boolean isMusic) {
        ContentValues row = new ContentValues();
        row.put("_data", song.getAbsolutePath());
        row.put("_display_name", song.getName());
        row.put("title", title);
        row.put("duration", probe(song.getAbsolutePath()).durationMs);
        row.put("is_music", isMusic ? 1 : 0);
        MediaStoreProvider.db.insert("audio", null, row);
    }

    /**
     * MediaStore's "media" authority: the video and audio tables of the external volume, answered
     * by SQLite with the caller's projection, selection and order.
     */
    public static class MediaStoreProvider extends ContentProvider {
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = uri.getPathSegments().get(1);
            if (order != null) {
                // The device's SQLite has Android's LOCALIZED collation; the host's has not.
                order = order.replace("COLLATE LOCALIZED", "COLLATE NOCASE");
            }
            return db.query(table, projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's metadata retriever: reads the file it is given with ffprobe. */
    @Implements(MediaMetadataRetriever.class)
    public static class ProbingRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            Probe probe = probe(path);
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(probe.durationMs));
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, probe.hasAudio ? "yes" : null);
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, probe.hasVideo ? "yes" : null);
            if (probe.hasVideo) {
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(probe.width));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(probe.height));
            }
            super.setDataSource(path);
        }
    }

    /**
     * What the platform's player does once a VideoView's file is ready: it learns the length and
     * calls the screen's prepared listener with a player of that file.
     */
    static void prepared(VideoView view) {
        ShadowVideoView shadow = shadowOf(view);
        String path = shadow.getVideoPath() != null ? shadow.getVideoPath() : shadow.getVideoURIString();
        assertNotNull("no video set", path);
        int duration = probe(localPath(path)).durationMs;
        shadow.setDuration(duration);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        if (shadow.getOnPreparedListener() != null) {
            shadow.getOnPreparedListener().onPrepared(player);
        }
        AppDriver.settle(200);
    }

    /** What the content server answers for a URL. */
    static String serverText(String url) {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Home as the splash screen opens it, then its Editor tab, then the Video Editor row. */
    static Activity openVideoToolsFromHome() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        home.putExtra("isNetPresent", true);
        home.putExtra("response", serverText("http://203.0.113.7/api/v1/categories"));
        Activity activity = AppDriver.open(home);
        AppDriver.settle(500);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        pager.setCurrentItem(1);
        AppDriver.settle(300);
        RecyclerView editor = null;
        for (View v : descendants(activity.getWindow().getDecorView())) {
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof EditorAdapter) {
                editor = (RecyclerView) v;
            }
        }
        assertNotNull("Editor tab", editor);
        int row = Arrays.asList(com.ia.photopp.fragment.EditorFragment.toolsNames).indexOf("Video Editor");
        editor.scrollToPosition(row);
        AppDriver.settle(200);
        editor.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.category_thumbnail).performClick();
        Intent tools = AppDriver.next(activity, 2000);
        assertEquals(VideoToolsActivity.class.getName(), tools.getComponent().getClassName());
        return AppDriver.open(tools);
    }

    static List<View> descendants(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(descendants(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    /** Taps a tool on VideoToolsActivity and opens the gallery it asks for. */
    static Activity openGallery(Activity tools, int toolId) {
        tools.findViewById(toolId).performClick();
        Intent gallery = AppDriver.next(tools, 1000);
        assertEquals(VideoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        return AppDriver.open(gallery);
    }

    /** Taps a video in the gallery's grid. */
    static void pick(Activity gallery, File video) {
        android.widget.GridView grid = (android.widget.GridView) gallery.findViewById(R.id.video_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((com.ia.photopp.model.MediaObject) grid.getAdapter().getItem(i)).getPath().equals(video.getAbsolutePath())) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
                AppDriver.settle(100);
                return;
            }
        }
        throw new AssertionError("not in the gallery: " + video);
    }

    /** Lets the looper and background threads run until the condition holds (or the time is up). */
    static void until(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.settle(100);
        }
    }

    /** A finger pressed at one point of a view, moved to another and lifted. */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        AppDriver.settle(100);
    }

    /** A tap at a point of a view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(100);
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static File fileOf(Intent share) {
        String path = share.getStringExtra("temp_savedPath");
        assertNotNull("no output path", path);
        return new File(path);
    }
}
