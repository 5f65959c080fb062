/*
 * Plays a video whose path comes from the launching intent and lets the user pick a segment with a
 * three-thumb range seek bar. It then cuts that segment out with an ffmpeg command run through
 * LoadJNI on an AsyncTask, and opens Share_Activity with the result, showing an interstitial ad
 * first if one is loaded. Thumb 0 marks the start, thumb 1 the playhead and thumb 2 the end. The
 * seek bar callbacks, the polling runnable and the trim task all share the millisecond fields
 * startTime and endTime. The runnable reposts itself every 100 ms only while the video plays.
 */
package com.ia.photopp.video.trim;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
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

public class TrimActivity extends AppCompatActivity implements View.OnClickListener,
        SaveInterface, RangeSeekBar.RangeSeekBarListener {

    /**
     * srcWidth is the computed width of the video container; actionBarHieght must be set in
     * onCreate before init reads it.
     */
    public  int srcWidth, actionBarHieght, statusBarHieght;
    private Toolbar topToolBar;
    private TextView text_toolBar,timeDuration;
    private DisplayMetrics displayMetrics;
    private int screenHeight, screenWidth;
    private RelativeLayout videoContainer,playControl_lay;
    private ImageView playControl;
    private String filePath;
    private RangeSeekBar rangeSeekbar;
    private VideoView vvVideo;
    private Handler mHandler;
    /**
     * Trim bounds in milliseconds, taken from the player's duration on prepare and then from where
     * thumbs 0 and 2 are released.
     */
    private int startTime,endTime;
    File tempDir;
    /**
     * Absolute path of the trimmed mp4, built in onPreExecute and read by onPostExecute and
     * adclosed.
     */
    String outputPath;
    LoadJNI loader;
    /**
     * A fresh task is created per trim request, because an AsyncTask instance can execute only
     * once.
     */
    ProcessVideo processTask;
    private boolean isDebugging = false;

    /**
     * Records in onPause whether playback was running, so that onResume restarts it only in that
     * case.
     */
    private boolean wasPlaying = false;

    // AdMob
    private void displayAd() {
        // Any exception while building or loading the banner is caught and ignored, so the screen
        // still works without the ad.
        try {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
            final FrameLayout frameLay = (FrameLayout)findViewById(R.id.lay_banner);
            frameLay.addView(mAdView);
            frameLay.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {}
    }

    // get date and time
   private String getDateAndTime() {
       // Gives day, month, two-digit year, an underscore, then hour, minute and second, so output
       // names differ for trims started in different seconds.
       return new SimpleDateFormat("ddMMyy_HHmmss").format(new Date());
   }

    // get time in Hour Minutes Seconds Format.
    public static String milliSecondsToTimer1(long milliseconds) {
        // Short display form with no hour part under one hour and unpadded minutes: 3,725,000 ms
        // gives "1:2:05", and 65,000 ms gives "1:05".
        String finalTimerString = "";
        String secondsString = "";

        // Each unit is peeled off by division and remainder: 3,725,000 / 3,600,000 = 1 hour,
        // remainder 125,000 / 60,000 = 2 minutes, and 5,000 / 1,000 = 5 seconds.
        int hours = (int) (milliseconds / (1000*60*60));
        int minutes = (int) (milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        }else {
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    // Run ffmpeg command for trimming the video.
    private void runFfmpeg(String[] args) {
       {
            try {
                // running cmd
                String workFolder = getApplicationContext().getFilesDir().getAbsolutePath();
                // This runs on the AsyncTask worker thread. Any Throwable is caught and logged and
                // any partial output is removed, so doInBackground always returns normally.
                loader.run(args, workFolder, getApplicationContext());
                Log.e("command", "ffmpeg4android finished successfully....2");
                Log.e("********  ", " "+args);

            } catch (Throwable e) {
                Log.e("test", "vk run exception.", e);
                // With the output file gone, onPostExecute finds no file and shows the "could not
                // be trimmed" toast.
                new File(outputPath).delete();
            }
        }
    }

    // schedules the playback position update.
    private void updateProgressBar() {
        // The first tick comes 100 ms later; updateTimeTask then keeps rescheduling itself while
        // the video plays.
        mHandler.postDelayed(updateTimeTask, 100);
    }

    @Override
    public void adclosed() {
        // This is the SaveInterface callback; it opens Share_Activity with the same extras as the
        // no-ad branch of onPostExecute.
        Intent i = new Intent(TrimActivity.this, Share_Activity.class);
        i.putExtra("temp_savedPath", outputPath);
        i.putExtra("img_type", "video");
        startActivity(i);
    }

    // Background Async task to process video by FFMPEG C commands
    private class ProcessVideo extends AsyncTask<Integer, Integer, Void> {
        long startedAt;
        String[] ffmpegCommand;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Output goes to a hidden folder at the root of external storage, which is created if
            // missing.
            tempDir = new File(Environment.getExternalStorageDirectory().toString() + "/" +
                    ".temparary");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            // Every file already in the temp folder is deleted first, so only the newest trim is
            // kept there.
            File[] files = tempDir.listFiles();
            if (files != null) {
                for (File file : files) {//remove the old file
                    file.delete();
                }
            }
            // The name is the video_name resource, an underscore, the timestamp and ".mp4", so
            // repeated trims within one second reuse a name, and "-y" lets ffmpeg overwrite it.
            outputPath = tempDir.getAbsolutePath() + "/" + getResources().getString
                    (R.string.video_name) + "_" + getDateAndTime() + ".mp4";
            // The spinner cannot be cancelled by back or outside touches, so it blocks input until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(TrimActivity.this, R.style.AlertDialogCustom);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setMessage("Please Wait.. Video will be Trimmed");
            startedAt = System.currentTimeMillis();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Start and length are passed as HH:MM:SS with milliseconds dropped, for example start
            // 5,500 and end 65,000 give "-ss 00:00:05 -t 00:00:59". "-c copy" copies streams
            // without re-encoding.
            ffmpegCommand = new String[]{"ffmpeg", "-y", "-i", filePath,
                    "-ss", milliSecondsToTimer(startTime),
                    "-t", milliSecondsToTimer(endTime - startTime),
                    "-c", "copy", "-preset", "ultrafast", outputPath};

            // Run ffmpeg command for trimming the video.
            runFfmpeg(ffmpegCommand);
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            // Runs on the UI thread after the worker returns; the outcome is judged only by
            // whether outputPath exists on disk.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            //check if return cancel
            if (processTask.isCancelled() && outputPath != null) {
                // Check if exists this file
                File file = new File(outputPath);
                if(file.exists()) {
                    // delete temp saved
                    file.delete();
                }
            } else if (!new File(outputPath).exists()) {
                Toast.makeText(getApplicationContext(), "Video could not be trimmed.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("*********/////////"," "+outputPath);
                // If an interstitial is loaded, this activity is registered as its callback before
                // showing it, so adclosed continues to Share_Activity; otherwise sharing opens
                // straight away.
                if (Utils.interstitialAd != null){
                    if (Utils.interstitialAd.isLoaded()){
                        Utils.interfaceInstance(TrimActivity.this);
                        Utils.interstitialAd.show();
                    }else{
                        Intent i = new Intent(TrimActivity.this, Share_Activity.class);
                        i.putExtra("temp_savedPath", outputPath);
                        i.putExtra("img_type", "video");
                        startActivity(i);
                    }
                }else{
                    Intent i = new Intent(TrimActivity.this, Share_Activity.class);
                    i.putExtra("temp_savedPath", outputPath);
                    i.putExtra("img_type", "video");
                    startActivity(i);
                }
            }
        }
    }

    //compute action bar hieght from differemnt device sizes.
    public int getActionBarHeight() {
        // Resolves the theme's actionBarSize into pixels for the current density; it stays 0 if
        // the attribute does not resolve.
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

    // init of all variables used in programm.
    public void init() {
        // Screen size in pixels drives every size set below.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        topToolBar = (Toolbar) findViewById(R.id.toolbar);
        topToolBar.setTitle("Trim");
        setSupportActionBar(topToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        topToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black),
                PorterDuff.Mode.SRC_ATOP);
        topToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vvVideo = (VideoView) findViewById(R.id.videoview);
        playControl_lay = (RelativeLayout) findViewById(R.id.play_control);
        videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);

        // The container takes 90% of the width and half of the height left below the action bar.
        // For example, a 1080x1920 screen with a 168 px bar gives 972 by (1920 - 168) / 2 = 876.
        srcWidth = screenWidth - (screenWidth / 10);
        videoContainer.getLayoutParams().width = srcWidth;
        videoContainer.getLayoutParams().height = (screenHeight-actionBarHieght)/2;

        playControl = (ImageView) findViewById(R.id.playControl);
        // The play icon is a square one eighth of the screen width, 135 px on a 1080-wide screen.
        playControl.getLayoutParams().width = screenWidth/8;
        playControl.getLayoutParams().height = screenWidth/8;
        playControl.setVisibility(View.VISIBLE);
        playControl_lay.setOnClickListener(this);
        rangeSeekbar = (RangeSeekBar) findViewById(R.id.rangeseekbar);
        RelativeLayout.LayoutParams rangelp = (RelativeLayout.LayoutParams)
                rangeSeekbar.getLayoutParams();
        // The bar is a tenth of the screen height (192 px at 1920) with side margins of width/13
        // (83 px at 1080).
        rangelp.height = screenHeight / 10 ;
        rangelp.setMargins(screenWidth / 13, 0, screenWidth / 13, 0);
        rangeSeekbar.setListener(this);
        // Three thumbs are created; the rest of the activity uses index 0 as start, 1 as playhead
        // and 2 as end.
        rangeSeekbar.initThumbs(3);
        rangeSeekbar.setLimitThumbRange(true);
        rangeSeekbar.setOrientation(0);
        rangeSeekbar.setViewHieght(screenHeight / 10);
        // screenHeight / 10 is integer division first, so at 1920 the thumbs are 192 / 3.0 = 64 px
        // wide and 192 / 5.0 = 38.4 px high.
        rangeSeekbar.setThumbWidth(screenHeight / 10 / 3.0f);
        rangeSeekbar.setThumbHeight(screenHeight / 10 / 5.0f);
        timeDuration = (TextView)findViewById(R.id.timediff);
       mHandler = new Handler();
    }

    // get time in Hour Minutes Seconds Format.
    public String milliSecondsToTimer(long milliseconds) {

        // Fully zero-padded HH:MM:SS for the ffmpeg arguments: 3,725,000 ms gives "01:02:05"; 10
        // hours or more stay unpadded, and leftover milliseconds are truncated.
        String finalTimerString = "";
        String secondsString = "";
        String minuteString = "";
        String hoursString = "";

        int hours = (int) (milliseconds / (1000*60*60));
        int minutes = (int) (milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours < 10){
            hoursString = "0" + hours;}
        else{hoursString = ""+hours;}

        if (minutes < 10){
            minuteString = "0" + minutes;}
        else {minuteString = "" + minutes;}


        if (seconds < 10){
            secondsString = "0" + seconds;}
        else {secondsString = "" + seconds;}

        finalTimerString = hoursString + ":" + minuteString + ":" + secondsString;

        //Return timer string
        return finalTimerString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_control:
                // Pausing also stops the polling runnable; starting hides the icon and restarts
                // polling.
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
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);
        // This must run before init, which uses actionBarHieght to size the video container.
        actionBarHieght = getActionBarHeight();
        // The launching intent must carry extras containing the file path under the
        // text_key_file_path key.
        filePath = (getIntent().getExtras()).getString(getResources().getString(R.string
                .text_key_file_path));
        Utils.activity = TrimActivity.this;
        init();
        // The loader must exist before ProcessVideo runs, since runFfmpeg calls it.
        loader = new LoadJNI();
        // FIREBASE
        ConnectionDetector cd = new ConnectionDetector(this);
        // Analytics and ads are both skipped when no connection is detected.
        boolean isConnected = cd.isConnectingToInternet();
        if (isConnected) {
            FireBaseClickEvents events = new FireBaseClickEvents(this);
            Bundle b = new Bundle();
            b.putString("category name", "Video");
            b.putString("sub category name", "Trim");
            events.putArguments("Video_Trim", b);
            Log.e("firebase", "inserted");
        }

            if (isConnected) {
                displayAd();
                // A loaded interstitial gets this activity registered as its callback; a missing
                // or unloaded one triggers a new load.
                if (Utils.interstitialAd != null) {
                    if (!Utils.interstitialAd.isLoaded()) {
                        Utils.loadSaveAds(this);
                    } else {
                        Utils.interfaceInstance(this);
                    }
                } else {
                    Utils.loadSaveAds(this);
                }
            }

        // If the file does not exist, no path is set, yet start is still called and the prepare
        // callback is never reached.
        if (new File(filePath).exists()) {
            vvVideo.setVideoPath(filePath);
        }
        playControl.setVisibility(View.GONE);
        vvVideo.start();
        vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // On prepare the scale runs from 0 to the full duration, the end thumb goes to the
                // end, and the start and playhead thumbs go to 0.
                endTime = mp.getDuration();
                startTime = 0;
                rangeSeekbar.setScaleRangeMin(0.0f);
                rangeSeekbar.setScaleRangeMax(endTime);
                rangeSeekbar.setThumbValue(2, endTime);
                rangeSeekbar.setThumbValue(0, startTime);
                rangeSeekbar.setThumbValue(1, startTime);
                timeDuration.setText(Utils.milliSecondsToTimer(endTime));
                updateProgressBar();
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        Log.e("onSeekComplete", "" + mp.getCurrentPosition());
                    }
                });
            }
        });

        // At the end of the video the player reloads the file, rewinds to 0, stays paused and
        // shows the play icon again, so the next tap plays from the beginning.
        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                vvVideo.stopPlayback();
                vvVideo.setVideoPath(filePath);
                vvVideo.seekTo(0);
                vvVideo.pause();
                mHandler.removeCallbacks(updateTimeTask);
                playControl.setVisibility(View.VISIBLE);
            }

        });
    }

    private Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            if(isDebugging){
                Log.i("runn..",startTime + "......."+endTime);
            }
            long currentDuration;
            // The position is clamped to startTime, so the playhead thumb is never drawn before
            // the start thumb even while the player is earlier in the file.
            if (vvVideo.getCurrentPosition() < startTime) {
                currentDuration = startTime;
            } else {
                currentDuration = vvVideo.getCurrentPosition();
            }

            rangeSeekbar.setThumbValue(1, currentDuration);
            // Shows the time left to the end thumb: with end 60,000 and position 45,000, it
            // formats 15,000 ms.
            timeDuration.setText(Utils.milliSecondsToTimer(endTime - currentDuration));
            // Once playback passes the end thumb it pauses and jumps back to the start; the
            // isPlaying check below then stops polling.
            if (endTime < currentDuration) {
                vvVideo.pause();
                vvVideo.seekTo(startTime);
            }
            // The runnable reposts itself only while playing, so any pause ends the loop until
            // updateProgressBar is called again.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so that the runnable does not touch the views after the
        // activity is destroyed.
        vvVideo.stopPlayback();
        mHandler.removeCallbacks(updateTimeTask);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miCompose:
                Log.e("times...", "  " + startTime + "   " + endTime);
                // Selections under one second are rejected: start 2,000 and end 2,800 give 800 ms
                // and only show the toast.
                if (endTime - startTime < 1000) {
                    Toast.makeText(getApplicationContext(), "Plz Select Video Duration Minimum One Second.", Toast.LENGTH_SHORT).show();
                } else {
                    // Playback and polling stop before the trim so that the player is idle while
                    // ffmpeg reads the same file.
                    if (vvVideo.isPlaying()) {
                        playControl.setVisibility(View.VISIBLE);
                        vvVideo.pause();
                        mHandler.removeCallbacks(updateTimeTask);
                    }
                processTask = new ProcessVideo();
                    processTask.execute();
                    }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused in the background, and the flag decides whether onResume restarts it.
        if (vvVideo.isPlaying()) {
            vvVideo.pause();
            mHandler.removeCallbacks(updateTimeTask);
            playControl.setVisibility(View.VISIBLE);
            wasPlaying = true;
        }else{
            wasPlaying = false;}
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying){
            vvVideo.start();
            updateProgressBar();
            playControl.setVisibility(View.GONE);
            wasPlaying = false;
        }
    }

    @Override
    public void onCreate(RangeSeekBar bar, int thumbIndex, float value) {

    }

    @Override
    public void onSeek(RangeSeekBar bar, int thumbIndex, float value) {
        // Dragging the playhead seeks live; during the drag the label shows the thumb position,
        // not the remaining time.
        if (thumbIndex == 1) {
            vvVideo.seekTo((int) value);
            timeDuration.setText(Utils.milliSecondsToTimer((int) value));
        }
    }

    @Override
    public void onSeekStart(RangeSeekBar bar, int thumbIndex, float value) {
        // Grabbing the start or end thumb pauses playback and polling; grabbing the playhead does
        // not.
        if (thumbIndex != 1) {
            vvVideo.pause();
            playControl.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(updateTimeTask);
        }
    }

    @Override
    public void onSeekStop(RangeSeekBar bar, int thumbIndex, float value) {
        // Releasing thumb 0 commits startTime; when it lands at or past the playhead, the value is
        // written back to thumb 0 and read again into snapTime.
        if (thumbIndex == 0) {
            startTime = (int) value;
            int midTime = (int) bar.getThumbValue(1);
            if (startTime >= midTime) {
                bar.setThumbValue(0, startTime);
                snapTime = (int) bar.getThumbValue(0);
            }
        } else if (thumbIndex == 1) {
            vvVideo.seekTo((int) value);
        } else {
            // Releasing thumb 2 commits endTime; when it lands before the playhead, the value is
            // written back to thumb 2.
            endTime = (int) value;
            int midTime = (int) bar.getThumbValue(1);
            if (endTime < midTime) {
                bar.setThumbValue(2, endTime);
            }
        }
    }
    /**
     * Holds thumb 0's value as read back from the bar after the start thumb was released at or
     * past the playhead.
     */
    int snapTime;
}
