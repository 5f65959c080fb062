package com.ia.photopp.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.video.addaudio.AudioSelectActivity;
import com.ia.photopp.video.addaudio.bean.AudioDetails;
import com.ia.photopp.video.addaudio.bean.VideoDetails;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Video tools hub: Trim, Merge, Video Stickers and Video To Mp3 open VideoGalleryActivity for that
 * tool. Add Audio picks a video through VideoGalleryActivity and a song range (or a recording)
 * through AudioSelectActivity, both for a result, then puts that audio under the video with
 * ffmpeg and opens Share_Activity on the result.
 */
public class VideoToolsActivity extends AppCompatActivity implements View.OnClickListener {
    public static VideoToolsActivity activity;
    private static final int REQUEST_VIDEO = 21;
    private static final int REQUEST_AUDIO = 22;
    // The video picked for Add Audio, and the audio range picked for it
    VideoDetails videoDetails;
    AudioDetails audioDetails;
    String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tools);
        activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_video_tools);
        toolbar.setTitle(getString(R.string.video_tools_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.tool_trim).setOnClickListener(this);
        findViewById(R.id.tool_merge).setOnClickListener(this);
        findViewById(R.id.tool_sticker).setOnClickListener(this);
        findViewById(R.id.tool_mp3).setOnClickListener(this);
        findViewById(R.id.tool_add_audio).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, VideoGalleryActivity.class);
        switch (v.getId()) {
            case R.id.tool_trim:
                intent.putExtra(VideoGalleryActivity.EXTRA_TOOL, VideoGalleryActivity.TOOL_TRIM);
                break;
            case R.id.tool_merge:
                intent.putExtra(VideoGalleryActivity.EXTRA_TOOL, VideoGalleryActivity.TOOL_MERGE);
                break;
            case R.id.tool_sticker:
                intent.putExtra(VideoGalleryActivity.EXTRA_TOOL, VideoGalleryActivity.TOOL_STICKER);
                break;
            case R.id.tool_mp3:
                intent.putExtra(VideoGalleryActivity.EXTRA_TOOL, VideoGalleryActivity.TOOL_MP3);
                break;
            case R.id.tool_add_audio:
                intent.putExtra(VideoGalleryActivity.EXTRA_TOOL, VideoGalleryActivity.TOOL_ADD_AUDIO);
                startActivityForResult(intent, REQUEST_VIDEO);
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_VIDEO) {
            // The gallery hands back the video under the same key the other tools read.
            String path = data.getStringExtra(getString(R.string.text_key_file_path));
            if (path == null) {
                return;
            }
            videoDetails = new VideoDetails();
            videoDetails.setVideoPath(path);
            videoDetails.setTimeDuration(getDuration(path));
            startActivityForResult(new Intent(this, AudioSelectActivity.class), REQUEST_AUDIO);
        } else if (requestCode == REQUEST_AUDIO && videoDetails != null) {
            // Result extras of AudioSelectActivity (song list or recorder); times in ms
            audioDetails = new AudioDetails();
            audioDetails.setAudioPath(data.getStringExtra("audiopath"));
            audioDetails.setStartTime(data.getIntExtra("audioStartTime", 0));
            audioDetails.setEndTime(data.getIntExtra("audioEndTime", 0));
            audioDetails.setTrim(data.getBooleanExtra("isTrim", false));
            if (audioDetails.getAudioPath() != null && audioDetails.getEndTime() > audioDetails.getStartTime()) {
                new AddAudioTask().execute();
            }
        }
    }

    // Video length in ms from the file's metadata, 0 when unknown
    private int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    // ms as ffmpeg seconds, e.g. 65432 -> "65.432"
    private static String seconds(int ms) {
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    /**
     * ffmpeg: the video stream of the video copied as is, and the picked range of the audio
     * encoded to AAC, cut to the video's length (or to the shorter stream when the length is
     * unknown). Output in <ext>/.temparary like the other video tools.
     */
    private class AddAudioTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            File tempDir = new File(Environment.getExternalStorageDirectory().toString() + "/.temparary");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            outputPath = tempDir.getAbsolutePath() + "/" + getString(R.string.video_name) + "_"
                    + new SimpleDateFormat("ddMMyy_HHmmss").format(new Date()) + ".mp4";
            progressDialog = new ProgressDialog(VideoToolsActivity.this, R.style.AlertDialogCustom);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait.. Audio will be Added");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String audioPath = audioDetails.getAudioPath();
            // A fresh recording is written out just after the recorder stops.
            for (int i = 0; i < 30 && !new File(audioPath).exists(); i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            ArrayList<String> cmd = new ArrayList<>();
            cmd.add("ffmpeg");
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(videoDetails.getVideoPath());
            cmd.add("-ss");
            cmd.add(seconds(audioDetails.getStartTime()));
            cmd.add("-t");
            cmd.add(seconds(audioDetails.getEndTime() - audioDetails.getStartTime()));
            cmd.add("-i");
            cmd.add(audioPath);
            cmd.add("-map");
            cmd.add("0:v:0");
            cmd.add("-map");
            cmd.add("1:a:0");
            cmd.add("-c:v");
            cmd.add("copy");
            cmd.add("-c:a");
            cmd.add("aac");
            if (videoDetails.getTimeDuration() > 0) {
                cmd.add("-t");
                cmd.add(seconds(videoDetails.getTimeDuration()));
            } else {
                cmd.add("-shortest");
            }
            cmd.add(outputPath);
            try {
                new LoadJNI().run(cmd.toArray(new String[cmd.size()]),
                        getApplicationContext().getFilesDir().getAbsolutePath(), getApplicationContext());
            } catch (Throwable e) {
                Log.e("AddAudio", "ffmpeg run exception.", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            File out = new File(outputPath);
            if (out.exists() && out.length() > 0) {
                Intent i = new Intent(VideoToolsActivity.this, Share_Activity.class);
                i.putExtra("temp_savedPath", outputPath);
                i.putExtra("img_type", "video");
                startActivity(i);
            } else {
                Toast.makeText(VideoToolsActivity.this, "Audio could not be added to this video", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }
}
