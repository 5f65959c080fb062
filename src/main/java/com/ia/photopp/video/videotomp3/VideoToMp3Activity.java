/*
 * Plays a chosen video in a VideoView, lets the user mark a span on a three-thumb RangeSeekBar,
 * and extracts that span's audio to an MP3 with ffmpeg through LoadJNI. onCreate reads the file
 * path from the intent, sizes the views in init, and the prepared callback sets the range to the
 * whole clip. Thumb 0 is the start, thumb 1 the playhead and thumb 2 the end. updateTimeTask polls
 * every 100 ms while playing. The compose menu item checks for an audio track and a span of at
 * least one second, then runs ProcessVideo, which shares startTime, endTime and outputPath with
 * the UI callbacks and ends by opening the share screen, directly or after an interstitial.
 */
package com.ia.photopp.video.videotomp3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.interfaces.SaveInterface;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.CustomRangeSeekBar.RangeSeekBar;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own click, save-callback and seek-bar listener, so init and onCreate register this
 * instance with the views.
 */
public class VideoToMp3Activity extends AppCompatActivity implements  View.OnClickListener, SaveInterface,RangeSeekBar.RangeSeekBarListener {

    private DisplayMetrics displayMetrics;
    private int screenHeight;
    private int screenWidth;
    private VideoView vvVideo;
    private ImageView playControl;
    private RangeSeekBar rangeSeekbar;
    /**
     * Pixel height of the action bar; onCreate sets it before init, which subtracts it when sizing
     * the video container.
     */
    public int actionBarHieght;
    private Handler mHandler;
    /**
     * Gates the per-tick log in updateTimeTask; while false nothing is logged.
     */
    private boolean isDebugging = false;
    private TextView timeDuration;
    /**
     * Written by onPause and consumed by onResume, so playback only resumes if it was running when
     * the activity paused.
     */
    private boolean wasPlaying = false;
    private Toolbar topToolBar;
    LoadJNI ffmpegLoader;
    private TextView text_toolBar;
    private Button btnAdd;
    /**
     * Hidden working folder on external storage; ProcessVideo empties it before each extraction.
     */
    File tempDir;
    int seekStartValue;
    private String filePath;
    /**
     * Selected span in milliseconds; onPrepared sets 0 and the clip duration, and onSeekStop
     * updates them from thumbs 0 and 2.
     */
    private int startTime;
    private int endTime;
    ProcessVideo processTask;
    public int statusBarHieght;
    private RelativeLayout videoContainer;
    public int srcWidth;
    private RelativeLayout playControl_lay;
    /**
     * Set in onPreExecute and read by onPostExecute and adclosed, so it always names the file from
     * the latest extraction.
     */
    String outputPath ;


    /**
     * Builds a banner in lay_banner; an exception at any step is swallowed so a failed ad never
     * stops the activity.
     */
    private void displayAd() {
        try {
            AdView av = new AdView(this);
            av.setAdSize(AdSize.BANNER);
            av.setAdUnitId(getResources().getString(R.string.banner_id));
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.lay_banner);
            adContainer.addView(av);
            adContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            AdRequest aq = new AdRequest.Builder().build();
            av.loadAd(aq);
        } catch (Exception e) {
        }

    }

    private String getDateAndTime() {
        // Two-digit day, month and year, then 24-hour hours, minutes and seconds, so each second
        // yields a distinct file-name stamp.
        SimpleDateFormat df = new SimpleDateFormat("ddMMyy_HHmmss");
        String currentTime = df.format(new Date());
        return currentTime;
    }

    /**
     * Unpadded minutes with optional hours, e.g. 3 725 000 ms gives hours 1, minutes 2, seconds 5,
     * so "1:2:05"; 65 000 ms gives "1:05".
     */
    public static String milliSecondsToTimer1(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String hourString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The cast applies to the remainder before dividing, so minutes is the count within the
        // current hour.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            hourString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = hourString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Runs synchronously on the calling thread, here the AsyncTask's background thread. Any
     * Throwable is only logged; the caller checks for the output file before the share step.
     */
    private void runFfmpeg(final String[] command) {
        try {
            // The app's private files directory is given to LoadJNI as its work folder.
            String workFolder=getApplicationContext().getFilesDir().getAbsolutePath();
            ffmpegLoader.run(command, workFolder, getApplicationContext());
            Log.e("command", "ffmpeg4android finished successfully....2");
            Log.e("********  "," " + command);
        } catch (Throwable e) {
            Log.e("test", "vk run exception.", e);
        }
    }

    /**
     * Progress loop run on the main thread through mHandler; it moves the playhead thumb, shows
     * the time left in the span and stops playback at the span's end.
     */
    private Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {

            if (isDebugging)
                Log.i("runn..", startTime + "......." + endTime);

            long currentTime = startTime;
            // Before the chosen start, such as just after the completion reset to 0, the playhead
            // thumb is pinned to startTime.
            if (vvVideo.getCurrentPosition() < startTime) {
                currentTime = startTime;
            } else
                currentTime = vvVideo.getCurrentPosition();

            rangeSeekbar.setThumbValue(1, (float) currentTime);
            // Time left in the span, e.g. endTime 30 000 and position 12 000 give 18 000 ms.
            timeDuration.setText(Utils.milliSecondsToTimer((long) endTime - currentTime));

            // Once playback passes the end thumb it pauses and rewinds to startTime, so isPlaying
            // below is false and the loop stops.
            if (endTime < currentTime) {
                vvVideo.pause();
                vvVideo.seekTo(startTime);

            }
            // The task only reschedules itself while the video is playing; otherwise pending ticks
            // are removed and the play button shows.
            if (!vvVideo.isPlaying()) {
                playControl.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(updateTimeTask);
            } else {
                playControl.setVisibility(View.GONE);
                mHandler.postDelayed(this, 100);
            }
        }
    };
    @Override
    public void adclosed() {
        Intent share=new Intent(VideoToMp3Activity.this,Share_Activity.class);
        share.putExtra("temp_savedPath", outputPath);
        share.putExtra("img_type", "audio");
        startActivity(share);
    }
    /**
     * Resolves the theme's actionBarSize and converts it to pixels; it stays 0 when the attribute
     * cannot be resolved.
     */
    public int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }
    /**
     * Sizes views from the screen; e.g. on 1080×1920 with a 168 px action bar the container is 972
     * by 876, the play icon 135 px square, the seek bar 192 high with 83 px side margins and
     * thumbs 64 by 38.4.
     */
    public void init() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        topToolBar = (Toolbar) findViewById(R.id.toolbar);

        topToolBar.setTitle("Video To Mp3");
        setSupportActionBar(topToolBar);
        topToolBar.setTitleTextColor(getResources().getColor(android.R.color.black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Comes after setDisplayHomeAsUpEnabled, which gives the toolbar the navigation icon being
        // tinted here.
        topToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        topToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vvVideo = (VideoView) findViewById(R.id.videoview);
        playControl_lay = (RelativeLayout) findViewById(R.id.play_control);

        videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
        srcWidth = screenWidth - (screenWidth / 10);
        videoContainer.getLayoutParams().width = srcWidth;
        // Reads actionBarHieght, so onCreate must set it before calling init.
        videoContainer.getLayoutParams().height = (screenHeight - actionBarHieght) / 2;
        playControl = (ImageView) findViewById(R.id.playControl);
        playControl.getLayoutParams().width = screenWidth / 8;
        playControl.getLayoutParams().height = screenWidth / 8;
        playControl.setVisibility(View.VISIBLE);
        playControl_lay.setOnClickListener(this);


        rangeSeekbar = (RangeSeekBar) findViewById(R.id.rangeseekbar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rangeSeekbar.getLayoutParams();
        params.height = (screenHeight / 10);
        params.setMargins(screenWidth / 13, 0, screenWidth / 13, 0);

        rangeSeekbar.setListener(VideoToMp3Activity.this);
        // Three thumbs, used by index throughout: 0 is the span start, 1 the playhead, 2 the span
        // end.
        rangeSeekbar.initThumbs(3);
        rangeSeekbar.setLimitThumbRange(true);
        rangeSeekbar.setOrientation(0);
        rangeSeekbar.setViewHieght(screenHeight / 10);
        rangeSeekbar.setThumbWidth((screenHeight / 10) / 3f);
        rangeSeekbar.setThumbHeight((screenHeight / 10) / 5f);


        timeDuration = (TextView) findViewById(R.id.timediff);

        // Created on the main thread, so updateTimeTask runs there and may touch views.
        mHandler = new Handler();
    }

    /**
     * Zero-padded HH:MM:SS for ffmpeg's -ss and -t; milliseconds are dropped, e.g. 83 500 gives
     * "00:01:23" and 1 500 gives "00:00:01".
     */
    public  String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hourString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Prepending 0 to hours if it is one digit
        if (hours < 10) {
            hourString = "0" + hours;
        } else {
            hourString = "" + hours;
        }

        // Prepending 0 to minutes if it is one digit
        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        if (hours == 0) {
            finalTimerString = hourString + ":" + minutesString + ":" + secondsString;
        } else {
            finalTimerString = hourString + ":" + minutesString + ":" + secondsString;
        }

        // return timer string
        return finalTimerString;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Toggles playback, starting or stopping the progress loop with it.
            case R.id.play_control:
                if (vvVideo.isPlaying()) {
                    playControl.setVisibility(View.VISIBLE);
                    vvVideo.pause();
                    mHandler.removeCallbacks(updateTimeTask);
                } else {
                    playControl.setVisibility(View.GONE);
                    vvVideo.start();
                    updateProgressBar();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videotomp3);

        actionBarHieght = getActionBarHeight();
        // The launching intent must carry extras holding the path under this string-resource key;
        // without a Bundle this line throws.
        filePath = getIntent().getExtras().getString(getResources().getString(R.string.text_key_file_path));

        Utils.activity = this;
        init();

        // Created before any extraction can start, since runFfmpeg relies on it.
        ffmpegLoader=new LoadJNI();
        //firebase
        ConnectionDetector connectionDetector=new ConnectionDetector(this);
        boolean isNetworkAvail=connectionDetector.isConnectingToInternet();
        // Analytics and ads are only attempted with a network connection.
        if (isNetworkAvail){

            FireBaseClickEvents firebaseEvent=new FireBaseClickEvents(this);

            Bundle bundle=new Bundle();
            bundle.putString("category name","Video");
            bundle.putString("sub category name","VideoToMp3");
            firebaseEvent.putArguments("Video_"+"VideoToMp3",bundle);
            Log.e("firebase","inserted");

        }
        if(isNetworkAvail){
            displayAd();
            if (Utils.interstitialAd!=null){
                if (Utils.interstitialAd.isLoaded()) {
                    Utils.interfaceInstance(this);
                }else
                    Utils.loadSaveAds(this);
            }else
                Utils.loadSaveAds(this);
        }
        File file = new File(filePath);
        // With no file no path is set, so onPrepared does not run and startTime and endTime stay
        // 0.
        if (file.exists()) {
            vvVideo.setVideoPath(filePath);
        }
        playControl.setVisibility(View.GONE);
        vvVideo.start();
        vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Resets the range to the whole clip and starts the progress loop once the
                // duration is known.
                endTime = mp.getDuration();
                startTime = 0;
                rangeSeekbar.setScaleRangeMin(0);
                rangeSeekbar.setScaleRangeMax(endTime);
                rangeSeekbar.setThumbValue(2, endTime);
                rangeSeekbar.setThumbValue(0, startTime);
                rangeSeekbar.setThumbValue(1, startTime);

                timeDuration.setText("" + Utils.milliSecondsToTimer(endTime));

                updateProgressBar();
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        Log.e("onSeekComplete", "" + mp.getCurrentPosition());
                    }
                });

            }
        });

        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reloads the file and parks at 0 paused, so the play button restarts from the
                // beginning while the chosen span is kept.
                vvVideo.stopPlayback();
                vvVideo.setVideoPath(filePath);
                vvVideo.seekTo(0);
                vvVideo.pause();
                mHandler.removeCallbacks(updateTimeTask);
                playControl.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onCreate(RangeSeekBar bar, int index, float value) {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if (drawable != null) {
            // mutate keeps the tint from spreading to other users of the same drawable.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops playback and pending ticks so updateTimeTask cannot touch views after destruction.
        vvVideo.stopPlayback();
        mHandler.removeCallbacks(updateTimeTask);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.miCompose:
                Log.e("times...", "  " + startTime + "   " + endTime);
                MediaMetadataRetriever retriver = new MediaMetadataRetriever();
                String hasAudio = null;
                try {
                    // METADATA_KEY_HAS_AUDIO is null when the file has no audio track; a failed
                    // read also leaves null and is treated the same way.
                    retriver.setDataSource(filePath);
                    hasAudio =retriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                } catch (RuntimeException e) {
                    Log.e("test", "metadata read failed.", e);
                } finally {
                    try {
                        // Released in finally so the retriever is freed even when reading fails.
                        retriver.release();
                    } catch (Exception e) {
                    }
                }
                if (hasAudio != null) {
                    // Spans under one second are refused, e.g. start 4 000 and end 4 800 only
                    // shows the toast.
                    if (endTime - startTime >= 1000) {
                        // Playback is paused so the progress loop does not run during extraction.
                        if (vvVideo.isPlaying()) {
                            playControl.setVisibility(View.VISIBLE);
                            vvVideo.pause();
                            mHandler.removeCallbacks(updateTimeTask);
                        }


                        processTask = new ProcessVideo();
                        processTask.execute();

                    } else {
                        Toast.makeText(getApplicationContext(), "Plz Select Video Duration Minimum One Second.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Audio to trim....", Toast.LENGTH_SHORT).show();
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembers whether playback was running so onResume can restart it.
        if (vvVideo.isPlaying()) {
            vvVideo.pause();
            mHandler.removeCallbacks(updateTimeTask);
            playControl.setVisibility(View.VISIBLE);
            wasPlaying = true;
        } else {
            wasPlaying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying) {
            vvVideo.start();
            updateProgressBar();
            playControl.setVisibility(View.GONE);
            wasPlaying = false;
        }
    }

    @Override
    public void onSeek(RangeSeekBar bar, int index, float value) {

        // Only the playhead thumb seeks live; the label shows its position until the next tick
        // replaces it with the time left.
        if (index == 1) {
            vvVideo.seekTo((int) value);
            timeDuration.setText("" + Utils.milliSecondsToTimer((int) value));
        }

    }

    @Override
    public void onSeekStart(RangeSeekBar bar, int index, float value) {
        // Grabbing the start or end thumb pauses playback and the progress loop.
        if (index != 1) {
            vvVideo.pause();
            playControl.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(updateTimeTask);
        }

    }

    @Override
    public void onSeekStop(RangeSeekBar bar, int index, float value) {

        // Releasing thumb 0 sets startTime and thumb 2 sets endTime; releasing thumb 1 seeks the
        // video.
        if (index == 0) {
            startTime = (int) value;
            int end = (int) bar.getThumbValue(1);

            // When the released start is at or past the playhead, thumb 0 is set to that value
            // again and it is stored in seekStartValue.
            if (startTime >= end) {
                bar.setThumbValue(0, startTime);
                seekStartValue = (int) bar.getThumbValue(0);

            }

        } else if (index == 1) {
            vvVideo.seekTo((int) value);
        } else {
            endTime = (int) value;
            int start = (int) bar.getThumbValue(1);
            // When the released end is before the playhead, thumb 2 is set to that value again.
            if (endTime < start) {
                bar.setThumbValue(2, endTime);
            }
        }

    }

    private void updateProgressBar() {
        // The first tick runs 100 ms later; updateTimeTask keeps rescheduling while playing.
        mHandler.postDelayed(updateTimeTask, 100);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread; only the ffmpeg call runs in
     * doInBackground.
     */
    private class ProcessVideo extends AsyncTask<Integer, Integer, Void> {

        ProgressDialog progressDialog;
        long startTimeMillis;
        String[] ffmpegCommand;
        @Override
        protected void onPreExecute() {
            // Only the folder's top-level entries are deleted, so earlier outputs do not
            // accumulate.
            tempDir = new File(Environment.getExternalStorageDirectory().toString() + "/.temparary");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            File[] files = tempDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            // A timestamped name inside the working folder, read later by the share step.
            outputPath =tempDir.getAbsolutePath()+"/Photy Audio_"+getDateAndTime()+".mp3";

            progressDialog=new ProgressDialog(VideoToMp3Activity.this,R.style.AlertDialogCustom);
            // A non-cancellable spinner blocks the screen until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setMessage("Please Wait.. audio will be Extracted");
            startTimeMillis = System.currentTimeMillis();

        }


        @Override
        protected Void doInBackground(Integer... params) {

            // -y overwrites, -ss is the start, -t the span length and -vn drops video; e.g. start
            // 5 000 and end 20 000 give "-ss 00:00:05 -t 00:00:15".
            ffmpegCommand = new String[]{"ffmpeg","-y","-i",filePath,"-ss",milliSecondsToTimer(startTime),"-t",milliSecondsToTimer(endTime-startTime),"-vn","-preset","ultra_fast",outputPath};
            runFfmpeg(ffmpegCommand);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A cancelled task removes any output file it left behind.
            if (processTask.isCancelled() && outputPath != null) {
                File file = new File(outputPath);
                if (file.exists())
                    file.delete();
            } else if (outputPath == null || !new File(outputPath).exists()) {
                // runFfmpeg only logs failures, so a missing output file is the only sign that
                // extraction failed.
                Toast.makeText(getApplicationContext(), "Audio could not be extracted.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("*********/////////", " " + outputPath);
                // A loaded interstitial is shown and opening the share screen is left to adclosed;
                // otherwise the share screen opens at once.
                if (Utils.interstitialAd!=null && Utils.interstitialAd.isLoaded()){
                    Utils.interfaceInstance(VideoToMp3Activity.this);
                    Utils.interstitialAd.show();
                }
                else {
                    Intent share=new Intent(VideoToMp3Activity.this,Share_Activity.class);
                    share.putExtra("temp_savedPath", outputPath);
                    share.putExtra("img_type", "audio");
                    startActivity(share);
                }
            }
        }

    }



}
