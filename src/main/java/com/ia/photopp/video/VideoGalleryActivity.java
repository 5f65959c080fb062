package com.ia.photopp.video;

import android.content.Intent;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.adapter.ImageAdapter;
import com.ia.photopp.model.MediaObject;
import com.ia.photopp.model.MediaType;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.merge.MergeActivity;
import com.ia.photopp.video.merge.adapters.HorizontalRecyclerAdapterOfMerge;
import com.ia.photopp.video.merge.arraylistclass.Detiles;
import com.ia.photopp.video.merge.bean.VideoDetiles;
import com.ia.photopp.video.sticker.activity.StickerActivity;
import com.ia.photopp.video.trim.TrimActivity;
import com.ia.photopp.video.videotomp3.VideoToMp3Activity;

import java.util.List;

/**
 * Grid of the device's videos for the tool named in the "video_tool" extra. Trim, Video Stickers
 * and Video To Mp3 open with the picked path under getString(R.string.text_key_file_path). Merge
 * collects picks in Detiles.videoDetilesArrayList (shown in a tray, X removes) and the tick opens
 * MergeActivity. Add Audio returns the picked path to the caller under the same key.
 */
public class VideoGalleryActivity extends AppCompatActivity {
    public static VideoGalleryActivity activity;
    public static final String EXTRA_TOOL = "video_tool";
    public static final String TOOL_TRIM = "Trim";
    public static final String TOOL_MERGE = "Merge";
    public static final String TOOL_STICKER = "AddSticker";
    public static final String TOOL_MP3 = "VideoToMp3";
    public static final String TOOL_ADD_AUDIO = "AddAudio";

    String tool;
    List<MediaObject> mediaList;
    RecyclerView mergeTray;
    HorizontalRecyclerAdapterOfMerge mergeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);
        activity = this;
        tool = getIntent().getStringExtra(EXTRA_TOOL);
        if (tool == null) {
            tool = TOOL_TRIM;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_video_gallery);
        toolbar.setTitle(getString(R.string.video_gallery_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Device videos, newest first; the projection keeps the id in column 0 and the path in
        // column 1 for extractMediaList.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.DURATION + " > ?", new String[]{"0"},
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        mediaList = Utils.extractMediaList(cursor, MediaType.VIDEO);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        GridView grid = (GridView) findViewById(R.id.video_grid);
        grid.setAdapter(new ImageAdapter(this, mediaList, dm.widthPixels, dm.heightPixels));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onVideoPicked(mediaList.get(position));
            }
        });
        if (mediaList.isEmpty()) {
            findViewById(R.id.no_videos).setVisibility(View.VISIBLE);
        }

        mergeTray = (RecyclerView) findViewById(R.id.merge_tray);
        if (TOOL_MERGE.equals(tool)) {
            Detiles.videoDetilesArrayList.clear();
            mergeTray.setVisibility(View.VISIBLE);
            mergeTray.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mergeAdapter = new HorizontalRecyclerAdapterOfMerge(this, Detiles.videoDetilesArrayList, dm.widthPixels / 4, false);
            mergeTray.setAdapter(mergeAdapter);
        }
    }

    private void onVideoPicked(MediaObject video) {
        String path = video.getPath();
        if (TOOL_MERGE.equals(tool)) {
            // The whole clip, 0 to its length
            int duration = Integer.parseInt(video.getDuration());
            VideoDetiles videoDetiles = new VideoDetiles();
            videoDetiles.setVideoPath(path);
            videoDetiles.setStartTime(0);
            videoDetiles.setEndTime(duration);
            videoDetiles.setTimeDuration(duration);
            videoDetiles.setBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
            Detiles.videoDetilesArrayList.add(videoDetiles);
            mergeAdapter.notifyDataSetChanged();
            mergeTray.scrollToPosition(Detiles.videoDetilesArrayList.size() - 1);
        } else if (TOOL_ADD_AUDIO.equals(tool)) {
            Intent result = new Intent();
            result.putExtra(getString(R.string.text_key_file_path), path);
            setResult(RESULT_OK, result);
            finish();
        } else {
            Class<?> screen;
            if (TOOL_STICKER.equals(tool)) {
                screen = StickerActivity.class;
            } else if (TOOL_MP3.equals(tool)) {
                screen = VideoToMp3Activity.class;
            } else {
                screen = TrimActivity.class;
            }
            Intent intent = new Intent(this, screen);
            intent.putExtra(getString(R.string.text_key_file_path), path);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only Merge needs a done button.
        if (TOOL_MERGE.equals(tool)) {
            getMenuInflater().inflate(R.menu.tools_menu, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.miCompose) {
            if (Detiles.videoDetilesArrayList.size() < 2) {
                Toast.makeText(this, "Please select at least 2 videos", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(this, MergeActivity.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MergeActivity may have emptied the list (unreadable clip).
        if (mergeAdapter != null) {
            mergeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }
}
