/*
 * Shows a list of music tracks and a recording overlay, and returns the chosen take to the caller.
 * The floating button checks the record-audio permission, starts a recording session and pauses
 * the list's player. Inside a session, the pause button toggles between capturing and paused; a
 * Handler loop keeps a running total of the time spent capturing. Add stops the recorder and
 * returns the file path and duration with RESULT_OK. Back, delete and stop each end the take and
 * schedule its file for deletion. isRecordingSession and isRecordingActive, together with the
 * timer fields, are shared by the click handlers and the lifecycle callbacks.
 */
package com.ia.photopp.video.addaudio;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.video.addaudio.adapter.MusicListAdapter;
import com.ia.photopp.video.addaudio.audiorecorder.PauseResumeAudioRecorder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AudioSelectActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, but only if it still points at this instance.
     */
    public static AudioSelectActivity activity;
    MusicListAdapter musicAdapter;
    Toolbar toolbar;
    RecyclerView musicRecyclerView;
    FloatingActionButton fabRecord;
    TextView addText;
    TextView recordDuration;
    /**
     * True while the record overlay is open and a recorder exists; back, delete, add and onDestroy
     * end the session.
     */
    boolean isRecordingSession = false;
    RelativeLayout recordLayout;
    RelativeLayout recordControl;
    RelativeLayout recordControlAlt;
    RelativeLayout recordContainer;
    RelativeLayout textLayout;
    ImageView pauseButton;
    ImageView stopButton;
    ImageView deleteButton;
    /**
     * Set by pauseMediaplayer when it actually paused the list's player, so that startMediaplayer
     * resumes only playback that this class interrupted.
     */
    boolean wasPlayingBeforePause;


    private String TAG = "AudioSelectActivity :: ";
    private int screenHeight;
    private int screenWidth;
    private int RECORD_PERMISSION_CODE = 100;
    /**
     * Records that the permission dialog has already been shown once; it is never reset, so a
     * later tap without permission opens the app settings instead.
     */
    private boolean perm = false;
    private PauseResumeAudioRecorder mRecorder;
    private DisplayMetrics displayMetrics;
    private File mOutputFile;
    /**
     * Created in viewInitialisation on the main thread; the timer loop and the delayed file
     * deletion both post to it.
     */
    Handler handler;
    /**
     * Total capturing time, written only by the timer runnable; Add reads it to decide whether the
     * take is long enough.
     */
    long elapsedMillis = 0;
    /**
     * Length of the current capture run since segmentStartTime, recomputed on each timer tick.
     */
    long segmentMillis;
    /**
     * True only while the recorder is capturing and the timer is running; a session starts with
     * this false because audioRecordStart pauses straight away.
     */
    boolean isRecordingActive = false;
    boolean isLoggingEnabled = false;
    long segmentStartTime;
    int elapsedSeconds;
    int elapsedMinutes;
    int elapsedMillisPart;
    /**
     * Sum of the finished capture runs; each pause adds the last segmentMillis to it, so time
     * spent paused is never counted.
     */
    long accumulatedMillis;
    /**
     * Path of the current take; audioRecordStop deletes it and Add returns it. It is derived from
     * the value setAudioFile returns, with ".temp" replaced by ".wav".
     */
    String outputPath = null;

    /**
     * Builds a new path in a "Voice Recorder" folder under the external storage root, named with a
     * timestamp down to milliseconds. Locale.US keeps the digits ASCII whatever the device
     * language. Each call uses the current time, so two calls can return different names.
     */
    private File getOutputFile() {
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath().toString()
                + "/Voice Recorder/RECORDING_"
                + dateFormat.format(new Date()) + ".m4a");
    }

    /**
     * Used only on API 23 and later; below that the permission is granted at install time, and
     * onClick skips this check.
     */
    private boolean isRecordAudioAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestRecordAudioPermission() {

        // The request uses RECORD_PERMISSION_CODE (100); the answer arrives in
        // onRequestPermissionsResult, which starts the recording only when that code is granted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_CODE);
    }

    /**
     * Reads the screen size once and edits layout params in place; this runs from onCreate, before
     * the first layout pass. For example, with a 1080x1920 screen the text bar is 192 px tall,
     * both control panels are 945x640 px, and the icons are 108 px squares with 135 px side
     * margins. It must run before any recording call because it creates the handler.
     */
    private void viewInitialisation() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // Toolbar with back navigation
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Audio");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branching as onBackPressed: inside a session the arrow only discards the
                // take and closes the overlay, and outside a session it closes the screen with
                // RESULT_CANCELED.
                if (isRecordingSession) {
                    audioRecordStop();
                    startMediaplayer();
                    animateViewVisibility(recordLayout, View.GONE);
                    isRecordingSession = false;
                } else {
                    Toast.makeText(getApplicationContext(), "Audio Clip Not Added." ,Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            }
        });

        //control-layout in main activity
        textLayout = (RelativeLayout) findViewById(R.id.text_layout);
        RelativeLayout.LayoutParams texctLayoutParams = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
        texctLayoutParams.height = screenHeight / 10;

        // Music list
        musicRecyclerView = (RecyclerView) findViewById(R.id.main_recycler);
        // Mode 1 is passed as the adapter expects; the adapter's player, play icon and progress
        // task are then controlled from pauseMediaplayer, startMediaplayer and onDestroy.
        musicAdapter = new MusicListAdapter(this, screenWidth, screenHeight);
        musicAdapter.setMode(1);
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        musicRecyclerView.setAdapter(musicAdapter);

        // Float action button record setting and click listener
        fabRecord = (FloatingActionButton) findViewById(R.id.fab_record);
        fabRecord.setOnClickListener(this);

        // Layout for showing buttons and textviews for recording controls
        recordLayout = (RelativeLayout) findViewById(R.id.record_lay);
        recordLayout.setOnClickListener(this);
        recordControl = (RelativeLayout) findViewById(R.id.record_control);
        recordControl.setOnClickListener(this);

        recordControlAlt = (RelativeLayout) findViewById(R.id.record_control1);
        recordControlAlt.setOnClickListener(this);

        RelativeLayout.LayoutParams recordControlParams = (RelativeLayout.LayoutParams) recordControl.getLayoutParams();
        recordControlParams.width = screenWidth - screenWidth / 8;
        recordControlParams.height = screenHeight / 3;
        recordControl.setOnClickListener(this);

        RelativeLayout.LayoutParams recordControlParams1 = (RelativeLayout.LayoutParams) recordControlAlt.getLayoutParams();
        recordControlParams1.width = screenWidth - screenWidth / 8;
        recordControlParams1.height = screenHeight / 3;
        recordControlAlt.setOnClickListener(this);

        recordContainer = (RelativeLayout) findViewById(R.id.record_);
        recordControl.setOnClickListener(this);
        RelativeLayout.LayoutParams recordContainerParams = (RelativeLayout.LayoutParams) recordContainer.getLayoutParams();

        addText = (TextView) findViewById(R.id.text_add);
        addText.setOnClickListener(this);
        recordDuration = (TextView) findViewById(R.id.record_duration);
        pauseButton = (ImageView) findViewById(R.id.img_pause);
        RelativeLayout.LayoutParams pauseButtonParams = (RelativeLayout.LayoutParams) pauseButton.getLayoutParams();
        pauseButtonParams.width = screenWidth / 10;
        pauseButtonParams.height = screenWidth / 10;
        pauseButtonParams.setMargins(0, 0, screenWidth / 8, 0);
        pauseButton.setOnClickListener(this);

        deleteButton = (ImageView) findViewById(R.id.image_dailog_delete);
        RelativeLayout.LayoutParams deleteButtonParams = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
        deleteButtonParams.width = screenWidth / 10;
        deleteButtonParams.height = screenWidth / 10;
        deleteButton.setOnClickListener(this);

        stopButton = (ImageView) findViewById(R.id.img_stop);
        RelativeLayout.LayoutParams stopButtonParams = (RelativeLayout.LayoutParams) stopButton.getLayoutParams();
        stopButtonParams.width = screenWidth / 10;
        stopButtonParams.height = screenWidth / 10;
        stopButtonParams.setMargins(screenWidth / 8, 0, 0, 0);
        stopButton.setOnClickListener(this);

        handler = new Handler();
    }


    /**
     * Fades alpha instead of switching visibility at once. Any running animation and its listener
     * are cleared first so that a new call starts from a clean state.
     */
    public void animateViewVisibility(final View view, final int visibility) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.animate().cancel();
            view.animate().setListener(null);
            // For showing, visibility is set straight away so the fade-in can be seen; for hiding,
            // it changes only in the end callback, after alpha reaches 0.
            if (visibility == View.VISIBLE) {
                view.animate().alpha(1.0f).start();
                view.setVisibility(View.VISIBLE);
            } else {
                view.animate().setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(visibility);
                    }
                }).alpha(0.0f).start();
            }
        } else view.setVisibility(visibility);

    }


    /**
     * Creates a recorder and its output folder, then starts and immediately pauses it, so the
     * overlay opens with the microphone icon and the timer at zero. Capturing begins only when the
     * pause button is tapped.
     */
    public void audioRecordStart() {
        mRecorder = new PauseResumeAudioRecorder();
        Log.d("Voice Recorder", "output: " + getOutputFile());
        animateViewVisibility(recordLayout, View.VISIBLE);
        mOutputFile = getOutputFile();
        mOutputFile.getParentFile().mkdirs();
        outputPath = mRecorder.setAudioFile(mOutputFile.getAbsolutePath());
        // The resulting path is what Add hands back and what audioRecordStop deletes.
        outputPath = outputPath.replace(".temp", ".wav");
        mRecorder.startRecording();
        mRecorder.pauseRecording();
        isRecordingActive = false;
        pauseButton.setImageResource(R.drawable.ic_mic_black_24dp);

    }

    /**
     * Stops any recorder, halts the timer, clears every timer field and resets the label and icon.
     * It then queues deletion of the current take. It is used to discard a take, and Add does not
     * call it, so an added file is kept.
     */
    public void audioRecordStop() {
        if (mRecorder != null) {
            mRecorder.stopRecording();
            isRecordingActive = false;
        }
        handler.removeCallbacks(runnable);
        recordDuration.setText("00:00:00");
        pauseButton.setImageResource(R.drawable.ic_mic_black_24dp);
        segmentMillis = 0;
        segmentStartTime = 0;
        accumulatedMillis = 0;
        elapsedMillis = 0;
        elapsedSeconds = 0;
        elapsedMinutes = 0;
        elapsedMillisPart = 0;

        if (outputPath != null) {

            // The path is captured now, so the img_stop case, which calls audioRecordStart right
            // after this, still deletes the old take and not the new one.
            final File audioFile = new File(outputPath);

            // The existence check and delete run 500 ms after this call. If the file is not there
            // yet when the check runs, nothing is deleted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (audioFile.exists()) {
                        audioFile.delete();
                        if (isLoggingEnabled)
                            Log.e("Stoped", "Deleted ..." + audioFile.getAbsolutePath());
                    }
                }
            }, 500);
        }

    }

    /**
     * Inside a session, back discards the take, resumes the music and stays on this screen;
     * otherwise it ends the screen with RESULT_CANCELED and no extras.
     */
    @Override
    public void onBackPressed() {
        if (isRecordingSession) {
            audioRecordStop();
            startMediaplayer();
            animateViewVisibility(recordLayout, View.GONE);
            isRecordingSession = false;
        } else {
            Toast.makeText(getApplicationContext(), "Audio Clip Not Added." ,Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fab_record:
                // On API 23 and later, the first tap without permission asks for it, and every
                // later tap without permission opens this app's settings page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //If we have already permission then we can start audio record
                    if (isRecordAudioAllowed()) {
                        audioRecordStart();
                        isRecordingSession = true;
                        // Pausing the list's player also records whether it was playing, so the
                        // session's end can resume it.
                        pauseMediaplayer();
                        return;
                    }
                    if (!perm) {
                        perm = true;
                        requestRecordAudioPermission();
                    } else {
                        // If we have not permission to record audio then toast occurs and redirect to setting tab
                        Toast.makeText(this, "Please enable Record Audio Permission", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                } else {
                    audioRecordStart();
                    isRecordingSession = true;
                    pauseMediaplayer();
                }
                break;

            case R.id.img_pause:
                 // Pausing adds the current run to the total; resuming starts a new run at the
                 // current uptime. uptimeMillis does not advance while the device sleeps.
                 if (isRecordingActive) {
                    accumulatedMillis += segmentMillis;
                    handler.removeCallbacks(runnable);
                    mRecorder.pauseRecording();
                    isRecordingActive = false;

                    // For Resume Record toggle play-arrow and microphone icons
                    pauseButton.setImageResource(R.drawable.ic_mic_black_24dp);

                } else {
                     segmentStartTime = SystemClock.uptimeMillis();
                    mRecorder.resumeRecording();
                    // A zero delay runs the first tick on the next pass of the main loop, after
                    // which the runnable reposts itself.
                    handler.postDelayed(runnable, 0);
                    isRecordingActive = true;

                    // For Pause Record toggle microphone and play-arrow icons
                    pauseButton.setImageResource(R.mipmap.ic_pause_black_24dp);
                }
                break;

            // Restarts the take: the old file is discarded and a fresh paused recorder replaces
            // it, with the timer back at zero.
            case R.id.img_stop:
                audioRecordStop();
                audioRecordStart();
                break;

            case R.id.text_add:
                // This tests the total elapsed time written by the timer; a take under one
                // second is not added.
                if (elapsedMillis < 1000){
                    Toast.makeText(getApplicationContext(), "Audio Clip Not Recorded." ,Toast.LENGTH_SHORT).show();

                }else {
                    // The recorder is stopped directly, not through audioRecordStop, so no delayed
                    // delete is scheduled for outputPath.
                    if (mRecorder != null) {
                        mRecorder.stopRecording();
                        isRecordingActive = false;
                    }

                    handler.removeCallbacks(runnable);
                    recordDuration.setText("00:00:00");
                    pauseButton.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
                    animateViewVisibility(recordLayout, View.GONE);
                    Log.e("audio......", "" + outputPath);


                    if (elapsedMillis - 0 < 1000) {
                        Toast.makeText(getApplicationContext(), "Plz Select Audio Duration Minimum One Second." ,Toast.LENGTH_SHORT).show();

                    } else {
                        refreshAndroidGallery(Uri.fromFile(new File(outputPath)));
                        Toast.makeText(getApplicationContext(), "Audio Clip Added." ,Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        // The caller gets the path and a range in milliseconds from 0 to the total
                        // capture time; for example, 63345 ms gives audioEndTime 63345.
                        intent.putExtra("audiopath", outputPath);
                        intent.putExtra("audioStartTime", 0);
                        intent.putExtra("audioEndTime", (int) elapsedMillis);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    segmentMillis = 0;
                    segmentStartTime = 0;
                    accumulatedMillis = 0;
                    elapsedMillis = 0;
                    elapsedSeconds = 0;
                    elapsedMinutes = 0;
                    elapsedMillisPart = 0;
                    isRecordingSession = false;
                    finish();
                }
                break;

            // Discards the take like back does, closes the overlay and resumes music that was
            // playing before the session.
            case R.id.image_dailog_delete:
                audioRecordStop();
                animateViewVisibility(recordLayout, View.GONE);
                startMediaplayer();
                isRecordingSession = false;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audioselect);
        // Published before viewInitialisation so other classes can reach this instance while it is
        // alive.
        activity = this;

        viewInitialisation();
    }

    /**
     * The adapter's player is released and its progress task removed before the session is
     * stopped. The stop still posts the delayed file deletion to the main handler.
     */
    @Override
    protected void onDestroy() {
        if (musicAdapter.mp != null) {
            musicAdapter.mp.release();
            musicAdapter.mHandler.removeCallbacks(musicAdapter.updateTimeTask);
        }
        if (isRecordingSession){
            audioRecordStop();
            animateViewVisibility(recordLayout, View.GONE);
            isRecordingSession = false;
        }
        // A newer instance may already have replaced the static reference, so it is cleared only
        // if it still points here.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }


    /**
     * While capturing, the current run is added to the total and the recorder is paused.
     * isRecordingActive is left true, so onResume knows to resume capturing. Outside a session,
     * only the list's player is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isRecordingSession){
            if(isRecordingActive) {
                accumulatedMillis += segmentMillis;
                handler.removeCallbacks(runnable);
                mRecorder.pauseRecording();
                pauseButton.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
            }
        }else {
            pauseMediaplayer();
        }
    }


    // Updates the recording duration label on every loop pass
    public Runnable runnable = new Runnable() {

        // Writes elapsedMillis, which Add uses for its one-second check and for the duration it
        // returns.
        public void run() {
            // The timer reposts itself every 10 ms while active. For example, accumulatedMillis 61000 plus segmentMillis 2345 gives
            // elapsedMillis 63345, shown as "1:03:345".
            segmentMillis = SystemClock.uptimeMillis() - segmentStartTime;
            elapsedMillis = accumulatedMillis + segmentMillis;
            elapsedSeconds = (int) (elapsedMillis / 1000);
            elapsedMinutes = elapsedSeconds / 60;
            elapsedSeconds = elapsedSeconds % 60;
            elapsedMillisPart = (int) (elapsedMillis % 1000);
            recordDuration.setText("" + elapsedMinutes + ":" + String.format("%02d", elapsedSeconds) + ":" +  String.format("%03d", elapsedMillisPart));
            // Rescheduling the same instance lets handler.removeCallbacks(runnable) in pause,
            // stop, Add and onPause end the loop.
            handler.postDelayed(this, 10);
        }
    };

    /**
     * Only a grant for code 100 starts a session. A denial does nothing here, and because perm is
     * already true, the next tap opens the settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == RECORD_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                audioRecordStart();
                isRecordingSession = true;
                pauseMediaplayer();
            }
        }
    }

    /**
     * Pairs with onPause: a capture that was running when the screen left is resumed with a new
     * run start. Outside a session, music the user had playing before a session is restarted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRecordingSession){
            if(isRecordingActive) {
                segmentStartTime = SystemClock.uptimeMillis();
                mRecorder.resumeRecording();
                handler.postDelayed(runnable, 0);
                pauseButton.setImageResource(R.mipmap.ic_pause_black_24dp);
            }
        }else {
            startMediaplayer();
        }
    }

    /**
     * Does nothing until the adapter has a player and a play icon. The flag is written only when
     * both exist, so an earlier value is kept otherwise.
     */
    public void pauseMediaplayer() {
        if (musicAdapter.mp != null && musicAdapter.img_play != null) {
            if (musicAdapter.mp.isPlaying()) {
                musicAdapter.mp.pause();
                musicAdapter.mHandler.removeCallbacks(musicAdapter.updateTimeTask);
                musicAdapter.img_play.setImageResource(R.mipmap.ic_play_arrow_black_24dp);

                wasPlayingBeforePause = true;
            }else{

                wasPlayingBeforePause = false;
            }
        }
    }

    /**
     * Asks the media scanner to index the new file so other apps can find it. Both branches send
     * the same broadcast, and the older branch ignores any exception.
     */
    public void refreshAndroidGallery(Uri photoUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(photoUri);
            getApplicationContext().sendBroadcast(mediaScanIntent);
        } else {
            try {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Resumes only if pauseMediaplayer had paused a playing track. The flag is then cleared, so a
     * second call, such as from onResume after the delete button, does not restart playback.
     */
    public void startMediaplayer(){
        if (musicAdapter.mp != null && musicAdapter.img_play != null) {

            if (wasPlayingBeforePause) {
                musicAdapter.mp.start();
                musicAdapter.updateProgressBar();
                musicAdapter.img_play.setImageResource(R.mipmap.ic_pause_black_24dp);

                wasPlayingBeforePause = false;
            }
        }
    }
}
