/*
 * Previews a list of clips as one continuous timeline and merges them into a single video with
 * ffmpeg. On creation it sizes the layout from the screen, then a background task measures each
 * clip in the VideoView and builds a VideoModel per clip, where start_duration/end_duration place
 * the clip on the combined seek bar and vStart/vEnd are positions inside the clip's file. During
 * playback a 100 ms Runnable on mHandler maps the player position onto the bar and steps to the
 * next clip; seek bar drags map the bar back to a clip and an offset. Every clip switch sets
 * videoSeekOffset first, and the prepared listener applies it. The compose menu item re-encodes
 * each clip to the preview frame size, concatenates the parts, then opens the share screen
 * directly or after an interstitial ad.
 */
package com.ia.photopp.video.merge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.merge.adapters.HorizontalRecyclerAdapterOfMerge;
import com.ia.photopp.video.merge.arraylistclass.Detiles;
import com.ia.photopp.video.merge.bean.VideoDetiles;
import com.ia.photopp.video.merge.bean.VideoModel;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MergeActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SaveInterface {

    public boolean aBoolean_text_formate = true;
    public boolean aBoolean_tag_face = true;
    /**
     * Filled by getActionBarHeight in onCreate before viewInitialisation, which uses it for the
     * toolbar height and for srcHeight.
     */
    public int statusBarHieght;
    public int actionBarHieght;
    public DisplayMetrics displayMetrics;
    /**
     * Pixel size of the default display, read in viewInitialisation; every layout size below is
     * derived from these.
     */
    public int screenWidth;
    public int screenHeight;

    public RelativeLayout lay_below_of_toolbar;
    public RelativeLayout lay_below_of_videoView_layout;
    public RelativeLayout lay_of_seek_and_recyeler;
    public RelativeLayout lay_of_videoView;
    public RelativeLayout lay_click_pause;

    public VideoView videoView;
    public ImageView image_pause;
    /**
     * srcWidth is nine tenths of the screen width, and srcHeight is the screen height minus two
     * action bar heights. Example: a 1080x1920 screen with a 168 px action bar gives 972 and 1584.
     */
    public int srcWidth;
    public int srcHeight;
    /**
     * A quarter of srcHeight (396 in the example above). It is the height of both the seek bar row
     * and the clip list row, and it is passed to the clip adapter.
     */
    public int srcsubHeight;

    /**
     * Set in onProgressChanged to the end_duration of the clip under the bar. The completion
     * listener reads it to find the clip that follows the one just finished.
     */
    private int progress_value;
    public Toolbar toolbar;
    public TextView text_toolbar;
    public SeekBar seekBar_video_merge;
    public TextView text_seek_current_duration;
    public TextView text_seek_max_duration;
    /**
     * Total timeline length in milliseconds, which is the sum of all clip durations and the seek
     * bar's max. It starts at 0 and is summed once in GettingVideoHieghtAndWidth.onPostExecute.
     */
    public int video_seek_bar_max;
    /**
     * Set by the poll to the start_duration of the clip it is tracking.
     */
    public int value;
    /**
     * One entry per clip, in the order of Detiles.videoDetilesArrayList. Playback code expects at
     * most one entry to have is_video_playing set, and that entry is the clip loaded in the
     * VideoView.
     */
    private List<VideoModel> video_model_list;
    public RelativeLayout lay_of_seekBar;
    public RelativeLayout lay_of_recyclerView;
    public RelativeLayout lay_of_ad;

    public RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Created in viewInitialisation on the main thread, so updateTimeTask always runs on the UI
     * thread.
     */
    public Handler mHandler;
    FrameLayout bannerLayout;

    /**
     * Folder under external storage for the per-clip re-encoded parts, built in onCreate from the
     * package name.
     */
    String tempDirPath;
    LoadJNI ffmpegLoader;

    /**
     * Position in the current clip's file that onPrepared seeks to, because loading a new URI
     * starts the player from its beginning.
     */
    int videoSeekOffset;
    /**
     * Index in video_model_list of the clip the seek bar code is working with. onStopTrackingTouch
     * reloads this clip when a drag ends.
     */
    int currentIndex;

    /**
     * When true, the next onPrepared restarts the poll once and clears the flag.
     * onStopTrackingTouch sets it only if the video was playing before the drag.
     */
    boolean playOnPrepared;
    /**
     * Set when a drag ends, so the next in-range poll places the bar from the player position once
     * instead of by its usual comparison.
     */
    boolean trackingStopped;
    /**
     * Set when a drag starts while paused; the player is started for the drag and paused again
     * when the drag ends.
     */
    boolean pausedForSeek;

    ProcessVideo processVideoTask;
    /**
     * Path of the merged file. The merge task writes it on its background thread, and
     * onPostExecute and adclosed read it.
     */
    String outputPath;

    HorizontalRecyclerAdapterOfMerge mergeAdapter;
    public boolean palyinge;

    /**
     * Starts at the first clip, with no drag to settle.
     */
    public MergeActivity() {
        currentIndex = 0;
        trackingStopped = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before viewInitialisation, which sizes the toolbar and srcHeight from this
        // value.
        actionBarHieght = getActionBarHeight();

        // Stores this activity in a static field of Utils.
        Utils.activity = this;
        setContentView(R.layout.activity_merge);

        // Created before any merge, since runffmpegCommand runs every ffmpeg command through it.
        ffmpegLoader = new LoadJNI();
        viewInitialisation();

        // Must exist before the measuring task below finishes, because its onPostExecute adds to
        // it.
        video_model_list = new ArrayList<VideoModel>();

        // Measures the clips, builds the timeline and starts clip 0 when done; until then the list
        // is empty and the seek bar callbacks find no clip.
        new GettingVideoHieghtAndWidth().execute();


        ConnectionDetector cd = new ConnectionDetector(MergeActivity.this);
        Boolean isInternetPresent = cd.isConnectingToInternet();

        // Ads are set up only with a connection. An interstitial that is already loaded gets this
        // activity through Utils.interfaceInstance; otherwise Utils.loadSaveAds is asked to load
        // one.
        if (isInternetPresent) {
            displayAd();
            if (Utils.interstitialAd != null) {
                if (!Utils.interstitialAd.isLoaded()) {
                    Utils.loadSaveAds(MergeActivity.this);
                } else {
                    Utils.interfaceInstance(MergeActivity.this);
                }
            } else {
                Utils.loadSaveAds(MergeActivity.this);
            }
        }


        // create a temporary dir
        tempDirPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/temp";
        File tempDir = new File(tempDirPath);
        // mergePaths writes cutpartN.mp4 files here, and ffmpeg's -y overwrites any left from an
        // earlier merge.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }


        // Every URI switch sets videoSeekOffset before starting, so once the new file is ready the
        // player jumps to the trim start or to the dragged point.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.seekTo(videoSeekOffset);

                // Restarts the progress poll that onStartTrackingTouch stopped, but only once for
                // each drag that ended while playing.
                if (playOnPrepared) {
                    playOnPrepared = false;
                    updateProgressBar();
                }
            }
        });

        // Fires when the loaded file plays to its end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // progress_value holds the end_duration of the clip last under the bar, which
                // equals the start_duration of the next clip, so the clip whose range contains it
                // is the next one. Example: durations 4000 and 6000 give [0,4000) and
                // [4000,10000); when clip 0 ends, progress_value is 4000 and clip 1 is loaded.
                // Every clip's playing flag is cleared on the way.
                for (VideoModel videoModel : video_model_list) {
                    int position = video_model_list.indexOf(videoModel);

                    video_model_list.get(position).is_video_playing = false;

                    if (progress_value >= videoModel.start_duration && progress_value < videoModel.end_duration) {
                        videoView.setVideoURI(videoModel.video_uri);
                        videoView.requestFocus();
                        video_model_list.get(position).is_video_playing = true;
                        videoSeekOffset = video_model_list.get(position).vStart;
                        currentIndex = position;
                        videoView.start();
                        if (position == 0) {
                            seekBar_video_merge.setProgress(videoSeekOffset);
                        } else {
                            // vStart is a point inside the file, not on the timeline, so the bar
                            // keeps its place; the poll moves it on from this clip's start.
                            seekBar_video_merge.setProgress(seekBar_video_merge.getProgress());
                        }
                    }

                }

                // When the last clip has been reached, the timeline ends at video_seek_bar_max, so
                // playback rewinds to clip 0 and stays paused. playVideo starts playback and posts
                // the poll, so the pause and removeCallbacks after it cancel both.
                if (progress_value == video_seek_bar_max) {
                    seekBar_video_merge.setProgress(0);
                    videoView.stopPlayback();
                    image_pause.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(updateTimeTask);
                    playVideo(0);
                    videoView.pause();
                    image_pause.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(updateTimeTask);
                }

            }
        });

    }

    /**
     * Adds a banner ad view to lay_banner, shows both banner containers and requests an ad. Any
     * exception is only logged, so the screen still works without the banner.
     */
    private void displayAd() {
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            FrameLayout bannerFrame = (FrameLayout) findViewById(R.id.lay_banner);
            bannerFrame.addView(adView);
            bannerFrame.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adView.loadAd(adRequestBuilder.build());
        } catch (Exception err) {
            Log.e("TAG", "Error " + err.getMessage());
        }
    }


    /**
     * Must run after setContentView, because it looks up the views, and after actionBarHieght is
     * known. It sizes each container from the screen metrics and wires the toolbar, pause overlay,
     * seek bar and horizontal clip list.
     */
    public void viewInitialisation() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        mHandler = new Handler();

        Log.e("actionBarHieght ", actionBarHieght + "");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getLayoutParams().height = actionBarHieght;
        toolbar.setTitle("Merge");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Tints the up arrow black. Its click closes the activity.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MergeActivity.this.finish();
            }
        });

        // See the field comments for the 90% width and the screen height less two toolbar heights.
        srcWidth = screenWidth - (screenWidth / 10);
        srcHeight = screenHeight - (actionBarHieght + actionBarHieght);

        lay_below_of_toolbar = (RelativeLayout) findViewById(R.id.lay_below_of_toolbar);
        lay_below_of_toolbar.getLayoutParams().width = srcWidth;
        lay_below_of_toolbar.getLayoutParams().height = srcHeight;


        lay_of_videoView = (RelativeLayout) findViewById(R.id.lay_of_videoView);
        lay_of_videoView.getLayoutParams().width = srcWidth;
        // Even: the merge pads every clip to this frame, and ffmpeg's pad and libx264 need an even
        // height.
        lay_of_videoView.getLayoutParams().height = srcHeight / 2 / 2 * 2;


        // This row uses srcHeight / 2 without the even rounding of the video frame, so it can be
        // one pixel taller. Example: srcHeight 1586 gives a 793 px row, while the frame gets 1586
        // / 2 / 2 * 2 = 396 * 2 = 792 px.
        lay_below_of_videoView_layout = (RelativeLayout) findViewById(R.id.lay_below_of_videoView_layout);
        lay_below_of_videoView_layout.getLayoutParams().width = srcWidth;
        lay_below_of_videoView_layout.getLayoutParams().height = srcHeight / 2;

        srcsubHeight = (srcHeight / 2) / 2;

        lay_of_seek_and_recyeler = (RelativeLayout) findViewById(R.id.lay_of_seek_and_recyeler);

        lay_of_seekBar = (RelativeLayout) findViewById(R.id.lay_of_seekBar);
        // The seek bar and clip list rows are a little narrower than the content, less 1/18 of
        // srcWidth (972 - 54 = 918 in the example).
        lay_of_seekBar.getLayoutParams().width = srcWidth - (srcWidth / 18);
        lay_of_seekBar.getLayoutParams().height = srcsubHeight;

        lay_of_recyclerView = (RelativeLayout) findViewById(R.id.lay_of_recyclerView);
        lay_of_recyclerView.getLayoutParams().width = srcWidth - (srcWidth / 18);
        lay_of_recyclerView.getLayoutParams().height = srcsubHeight;

        bannerLayout = (FrameLayout) findViewById(R.id.lay_banner);

        lay_click_pause = (RelativeLayout) findViewById(R.id.lay_click_pause);
        // A tap anywhere on this layer toggles play and pause through onClick.
        lay_click_pause.setOnClickListener(this);

        image_pause = (ImageView) findViewById(R.id.image_pause);
        // Square pause icon, one tenth of the screen width on each side.
        image_pause.getLayoutParams().width = screenWidth / 10;
        image_pause.getLayoutParams().height = screenWidth / 10;

        videoView = (VideoView) findViewById(R.id.videoView);


        seekBar_video_merge = (SeekBar) findViewById(R.id.seekBar_video_merge);
        // This activity handles the drag callbacks that move playback across clips.
        seekBar_video_merge.setOnSeekBarChangeListener(this);

        text_seek_current_duration = (TextView) findViewById(R.id.text_seek_current_duration);
        text_seek_max_duration = (TextView) findViewById(R.id.text_seek_max_duration);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shows Detiles.videoDetilesArrayList, the same static list the measuring and
        // merge tasks read. mergeAdapter is kept so the failure dialog in ConcatVideos can refresh
        // it after clearing that list.
        mergeAdapter = new HorizontalRecyclerAdapterOfMerge(getApplicationContext(), Detiles.videoDetilesArrayList, srcsubHeight,true);
        recyclerView.setAdapter(mergeAdapter);
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels. The result stays 0 when the
     * attribute does not resolve, and then the toolbar and the srcHeight deduction are both 0.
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


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.tools_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // Playback is paused and the poll stopped before merging, so the preview does not move
            // or switch clips while the merge runs.
            case R.id.miCompose:
                videoView.pause();
                image_pause.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(updateTimeTask);
                processVideoTask = new ProcessVideo();
                processVideoTask.execute();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Marks only the clip at index as playing, loads it, sets its trim start as the seek target
     * and starts the poll. The bar is reset to 0 whatever the index, so the shown calls pass 0.
     * With an index out of range, no clip is loaded and every flag is cleared.
     */
    public void playVideo(int index) {
        for (int i = 0; i < video_model_list.size(); i++) {
            if (i == index) {
                video_model_list.get(i).is_video_playing = true;
                videoView.setVideoURI(video_model_list.get(i).video_uri);
                videoView.requestFocus();
                videoSeekOffset = video_model_list.get(i).vStart;
                currentIndex = i;
                seekBar_video_merge.setProgress(0);
                videoView.start();
                image_pause.setVisibility(View.GONE);
                updateProgressBar();
            } else {
                video_model_list.get(i).is_video_playing = false;
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_click_pause:
                // The poll runs only while playing. Pausing removes it, and resuming posts it
                // again.
                if (videoView.isPlaying()) {
                    image_pause.setVisibility(View.VISIBLE);
                    videoView.pause();
                    mHandler.removeCallbacks(updateTimeTask);
                } else {
                    image_pause.setVisibility(View.GONE);
                    videoView.start();
                    updateProgressBar();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs for both poll updates and user drags. Every change updates the time text and
     * progress_value. Only user drags re-seek, and they work from the clip flagged as playing,
     * comparing the bar against its timeline range.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (videoView != null) {
            text_seek_current_duration.setText(Utils.milliSecondsToTimer(progress));
            for (VideoModel videoModel : video_model_list) {
                // The progress > 0 test leaves progress_value unchanged when the bar is reset to
                // 0.
                if (progress >= videoModel.start_duration && progress < videoModel.end_duration && progress > 0) {
                    progress_value = videoModel.end_duration;
                }
            }
            // Example for a drag: clip A has vStart 1000 and range [0,4000), clip B has vStart
            // 2000 and range [4000,10000). Dragging to 6500 while A plays goes past A's end but
            // not B's, so B is loaded with an offset of 2500 and videoSeekOffset 4500.
            if (fromUser) {
                for (VideoModel videoModel : video_model_list) {
                    if (videoModel.is_video_playing) {
                        int position = video_model_list.indexOf(videoModel);
                        currentIndex = position;

                        // The test is strict, so a bar exactly at end_duration falls to the next
                        // branch and computes a target duration + vStart inside the same file.
                        if (seekBar_video_merge.getProgress() > videoModel.end_duration) {
                            // On the last clip there is no later file, so playback pauses at the
                            // trim end.
                            if (position == video_model_list.size() - 1) {
                                videoView.pause();
                                videoView.seekTo(videoModel.vEnd);
                            } else if (position + 1 < video_model_list.size()) {

                                // If the drag also went past the next clip, the whole list is
                                // searched for the clip containing the bar, and every flag is
                                // cleared. When none contains it, currentIndex keeps this clip's
                                // position.
                                if (seekBar_video_merge.getProgress() > video_model_list.get(position + 1).end_duration) {
                                    for (VideoModel videoModel1 : video_model_list) {
                                        int position1 = video_model_list.indexOf(videoModel1);
                                        video_model_list.get(position1).is_video_playing = false;
                                        if (progress >= videoModel1.start_duration && progress < videoModel1.end_duration) {
                                            currentIndex = position1;
                                        }
                                    }
                                } else {
                                    currentIndex = position + 1;
                                }


                                videoView.setVideoURI(video_model_list.get(currentIndex).video_uri);
                                videoView.requestFocus();
                                videoView.start();
                                // The offset of the bar into the new clip's range is added to its
                                // trim start, and onPrepared applies the result.
                                int offset = seekBar.getProgress() - video_model_list.get(currentIndex).start_duration;
                                videoSeekOffset = video_model_list.get(currentIndex).vStart + offset;
                                videoModel.is_video_playing = false;
                                video_model_list.get(currentIndex).is_video_playing = true;

                                Log.e("next", currentIndex + " videoStart-->" + video_model_list.get(currentIndex).start_duration + " ---- seek-->" + offset + " --- videoEnd-->" + video_model_list.get(currentIndex).end_duration);
                                // The new playing clip comes later in the list, so without the
                                // break the loop would reach it and handle it a second time.
                                break;
                            }
                        } else if (seekBar_video_merge.getProgress() >= videoModel.start_duration) {
                            // The position inside the same file. Seeking is skipped when it lies
                            // beyond the trim end, for example with bar 4000 for clip A: 4000 - 0
                            // + 1000 = 5000.
                            int goToTime = seekBar_video_merge.getProgress() - videoModel.start_duration + videoModel.vStart;
                            if (videoModel.vEnd >= goToTime) {
                                videoView.seekTo(goToTime);
                            }
                            break;
                        } else if (position - 1 != -1) {
                            if (seekBar_video_merge.getProgress() < video_model_list.get(position - 1).start_duration) {
                                for (VideoModel videoModel1 : video_model_list) {
                                    int position1 = video_model_list.indexOf(videoModel1);
                                    video_model_list.get(position1).is_video_playing = false;
                                    if (progress >= videoModel1.start_duration && progress < videoModel1.end_duration) {
                                        currentIndex = position1;
                                    }
                                }
                            } else {
                                currentIndex = position - 1;
                            }

                            videoView.setVideoURI(video_model_list.get(currentIndex).video_uri);
                            videoView.requestFocus();

                            int offset = seekBar_video_merge.getProgress() - video_model_list.get(currentIndex).start_duration;
                            videoSeekOffset = video_model_list.get(currentIndex).vStart + offset;
                            videoView.start();
                            videoModel.is_video_playing = false;
                            video_model_list.get(currentIndex).is_video_playing = true;

                            Log.e("prev", currentIndex + " videoStart-->" + video_model_list.get(currentIndex).start_duration + " ---- seek-->" + offset + " --- videoEnd-->" + video_model_list.get(currentIndex).end_duration);
                            break;
                        } else {
                            // On the first clip, a bar before its start snaps to the trim start.
                            videoView.seekTo(videoModel.vStart);
                        }

                    }
                }
            }
        }
    }

    /**
     * Stops the poll so it does not move the bar during the drag. A paused player is started so
     * that seeks during the drag are shown, and pausedForSeek records that it must be paused
     * again.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(updateTimeTask);

        if (!videoView.isPlaying()) {
            pausedForSeek = true;
            videoView.start();
        }

    }

    /**
     * Settles playback where the drag ended. Releasing at the very end of the timeline rewinds to
     * clip 0 paused. Otherwise the clip chosen during the drag is reloaded at its offset, and
     * trackingStopped tells the next poll to resync the bar.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int progress = seekBar.getProgress();
        if (video_model_list.size() != 0) {
            // playVideo starts playback and the poll, so both are stopped again right after it to
            // leave the preview paused at 0.
            if (progress == video_model_list.get(video_model_list.size() - 1).end_duration) {
                seekBar_video_merge.setProgress(0);
                videoView.stopPlayback();
                playVideo(0);
                videoView.pause();
                image_pause.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(updateTimeTask);
            } else if (currentIndex != -1) {
                VideoModel videoModel = video_model_list.get(currentIndex);
                videoView.setVideoURI(videoModel.video_uri);
                videoView.requestFocus();
                // The bar's offset into this clip's range plus its trim start. Example: bar 6500
                // on clip B gives 2500 + 2000 = 4500.
                int goToTime = seekBar_video_merge.getProgress() - videoModel.start_duration;
                videoSeekOffset = videoModel.vStart + goToTime;
                videoView.seekTo(videoSeekOffset);

                if (!pausedForSeek) {
                    playOnPrepared = true;
                }

                videoView.start();
            }
        }

        // This also runs when the list is empty, and then it only seeks to the last
        // videoSeekOffset.
        videoView.seekTo(videoSeekOffset);
        // A drag that began while paused ends paused, and the poll stays stopped.
        if (pausedForSeek) {
            image_pause.setVisibility(View.VISIBLE);
            videoView.pause();
            pausedForSeek = false;
        }
        trackingStopped = true;
    }


    /**
     * Called through SaveInterface. It opens the share screen with the same extras as the no-ad
     * path in onPostExecute.
     */
    @Override
    public void adclosed() {
        Intent intent = new Intent(this, Share_Activity.class);
        intent.putExtra("temp_savedPath", outputPath);
        intent.putExtra("img_type", "video");
        startActivity(intent);
    }

    /**
     * Runs the merge away from the UI thread behind a spinner that cannot be cancelled. mergePaths
     * then ConcatVideos produce outputPath; an exception closes the activity. The result is judged
     * by whether the output file exists.
     */
    private class ProcessVideo extends AsyncTask<Integer, Integer, Void> {
        ProgressDialog progressDialog;
        ArrayList<String> cutPaths;
        long startTime;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MergeActivity.this,R.style.AlertDialogCustom);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setMessage("Please wait.. Video Merging is on Process");
            startTime = System.currentTimeMillis();


            Log.e("files....", "  " + Detiles.videoDetilesArrayList);
            Log.e("files....2", "  " + Detiles.videoDetilesArrayList);
        }

        @Override
        protected Void doInBackground(Integer... videoCount) {
            cutPaths = mergePaths();
            Log.e("cutpaths size...", " " + cutPaths);

            try {
                // ConcatVideos returns the path even when ffmpeg fails, but runffmpegCommand
                // deletes the output file on failure, so the existence check in onPostExecute
                // catches it.
                outputPath = ConcatVideos(cutPaths);
            } catch (Exception e) {
                finish();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // If the task was cancelled, any output file is deleted, and the existence check below
            // then reports failure.
            if (processVideoTask.isCancelled()) {
                if (outputPath != null) {
                    File file = new File(outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            if (outputPath == null || !new File(outputPath).exists()) {
                Toast.makeText(getApplicationContext(), "Video could not be merged.", Toast.LENGTH_SHORT).show();
                return;
            }

            // With an interstitial ready, this activity is registered and the ad is shown; opening
            // the share screen is left to adclosed.
            if (Utils.interstitialAd != null && Utils.interstitialAd.isLoaded()) {
                Utils.interfaceInstance(MergeActivity.this);
                Utils.interstitialAd.show();
            } else {
                Intent intent = new Intent(MergeActivity.this, Share_Activity.class);
                intent.putExtra("temp_savedPath", outputPath);
                intent.putExtra("img_type", "video");
                startActivity(intent);
            }

        }

    }

    /**
     * Re-encodes each clip into tempDirPath/cutpartN.mp4 at its measured display size, padded with
     * black and centred in the preview frame, at 30 fps with libx264 and copied audio. This gives
     * every part the same frame size and rate for the concat filter. Example: a 972x792 frame and
     * a clip measured at 972x546 give padingTop (792 - 546) / 2 = 123 and padingLeft 0. Each path
     * is added even if ffmpeg failed and the file was deleted.
     */
    private ArrayList<String> mergePaths() {
        ArrayList<String> temp = new ArrayList<>();

        for (int i = 0; i < Detiles.videoDetilesArrayList.size(); i++) {

            VideoDetiles videoDetiles = Detiles.videoDetilesArrayList.get(i);
            String midOutputPath = tempDirPath + "/cutpart" + i + ".mp4";

            Log.e("width...", "  " + screenWidth + "   " + lay_of_videoView.getLayoutParams().width + "  " + videoDetiles.getVideoWidth());
            Log.e("height...", "  " + lay_of_videoView.getLayoutParams().height + "  " + videoDetiles.getVideoHeight());

            // Integer division rounds an odd leftover down, so the extra pixel goes to the bottom
            // or right edge.
            int padingTop = (lay_of_videoView.getLayoutParams().height - videoDetiles.getVideoHeight()) / 2;
            int padingLeft = (lay_of_videoView.getLayoutParams().width - videoDetiles.getVideoWidth()) / 2;

            String[] cutVideo = {"ffmpeg", "-y", "-i", videoDetiles.getVideoPath(), "-vf", "scale=" + videoDetiles.getVideoWidth() + ":" +
                    videoDetiles.getVideoHeight() + ",pad=width=" + lay_of_videoView.getLayoutParams().width + ":height=" + lay_of_videoView.getLayoutParams().height + ":x=" + padingLeft + ":y=" + padingTop
                    + ":color=black,fps=30", "-vcodec", "libx264", "-acodec",
                    "copy", "-preset", "ultrafast", midOutputPath};
            runffmpegCommand(cutVideo);
            temp.add(midOutputPath);
        }
        return temp;
    }

    /**
     * Measures how each clip is drawn in the preview. For each clip it loads the file into the
     * VideoView on the UI thread, waits 500 ms and then, on the UI thread again, stores the view's
     * width and height in that VideoDetiles. The helper thread only posts the load to the UI
     * thread.
     */
    public class GettingVideoHieghtAndWidth extends AsyncTask<Void, Void, Void> {

        Thread thread;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(MergeActivity.this, R.style.AlertDialogCustom);
            progressDialog.setMessage("Plz Wait.....");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            for (int i = 0; i < Detiles.videoDetilesArrayList.size(); i++) {

                final VideoDetiles videoDetiles = Detiles.videoDetilesArrayList.get(i);

                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoView.stopPlayback();
                                videoView.setVideoPath(videoDetiles.getVideoPath());
                                videoView.requestFocus();
                            }
                        });
                    }
                });

                thread.start();

                try {
                    // Gives the VideoView time to open the clip and re-measure to its aspect ratio
                    // before its size is read.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // This runs later on the UI thread, so the log line below on this
                        // background thread may print values from before it.
                        videoDetiles.setVideoHeight(videoView.getHeight());
                        videoDetiles.setVideoWidth(videoView.getWidth());

                    }
                });
                Log.e("Height && Width ", videoDetiles.getVideoHeight() + "  ...  " + videoDetiles.getVideoWidth());
                thread.interrupt();
                thread = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (Detiles.videoDetilesArrayList != null && Detiles.videoDetilesArrayList.size() != 0) {
                for (VideoDetiles videoFile : Detiles.videoDetilesArrayList) {
                    VideoModel videoModel = new VideoModel();
                    videoModel.video_uri = Uri.parse(videoFile.getVideoPath());
                    videoModel.vEnd = videoFile.getEndTime();
                    videoModel.vStart = videoFile.getStartTime();
                    videoModel.video_duration = videoFile.getTimeDuration();
                    videoModel.start_duration = video_seek_bar_max;
                    video_seek_bar_max = video_seek_bar_max + videoModel.video_duration;
                    videoModel.end_duration = video_seek_bar_max;
                    videoModel.is_video_playing = false;
                    video_model_list.add(videoModel);
                }
            }
            seekBar_video_merge.setProgress(0);
            seekBar_video_merge.setMax(video_seek_bar_max);
            text_seek_max_duration.setText(Utils.milliSecondsToTimer(video_seek_bar_max));
            playVideo(0);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }
    }

    /**
     * Starts the poll 100 ms later. Each run of updateTimeTask schedules the next one itself.
     */
    private void updateProgressBar() {
        mHandler.postDelayed(updateTimeTask, 100);
    }

    /**
     * For the clip flagged as playing, it reads the file position. Past the trim end it switches
     * to the next clip, or rewinds and pauses after the last one. Otherwise it maps the position
     * onto the bar and runs again 100 ms later. When no clip is flagged, nothing is reposted and
     * the chain ends.
     */
    private Runnable updateTimeTask = new Runnable() {
        public void run() {

            for (VideoModel videoModel : video_model_list) {
                if (videoModel.is_video_playing) {
                    int i = 0;
                    // Before the seek to vStart takes effect, the player reports an earlier
                    // position, so the file position is derived from the bar instead.
                    if (videoView.getCurrentPosition() < videoModel.vStart)
                        i = seekBar_video_merge.getProgress() - videoModel.start_duration + videoModel.vStart;
                    else
                        i = videoView.getCurrentPosition();

                    if (videoModel.vEnd < i) {
                        int position = video_model_list.indexOf(videoModel);
                        if (position + 1 < video_model_list.size()) {
                            videoView.setVideoURI(video_model_list.get(position + 1).video_uri);
                            videoView.requestFocus();
                            videoSeekOffset = video_model_list.get(position + 1).vStart;
                            videoView.start();
                            seekBar_video_merge.setProgress(videoModel.start_duration + videoView.getCurrentPosition());

                            videoModel.is_video_playing = false;
                            video_model_list.get(position + 1).is_video_playing = true;
                            currentIndex = position + 1;
                            // Polls again after 1 ms so the bar follows the new clip quickly.
                            mHandler.postDelayed(updateTimeTask, 1);

                        } else {
                            if (position == video_model_list.size() - 1) {
                                seekBar_video_merge.setProgress(0);
                                videoView.stopPlayback();
                                playVideo(0);
                                videoView.pause();
                                image_pause.setVisibility(View.VISIBLE);
                                mHandler.removeCallbacks(updateTimeTask);
                            }
                        }
                    } else {
                        // The position inside the trimmed range. Example: clip B with
                        // start_duration 4000 and vStart 2000 at player position 3500 gives 1500,
                        // and the bar is set to 5500.
                        int restult = i - videoModel.vStart;
                        // Once after a drag, the bar is set from the clip start plus the raw
                        // player position, and the flag is cleared.
                        if (trackingStopped) {
                            seekBar_video_merge.setProgress(videoModel.start_duration + videoView.getCurrentPosition());
                            trackingStopped = false;
                            value = videoModel.start_duration;
                        } else {
                            // Otherwise the bar is set from the trimmed position only when i +
                            // start_duration is at least the bar's value. A bar still at the
                            // clip's own start is instead set from the raw player position.
                            if (i + videoModel.start_duration >= seekBar_video_merge.getProgress()) {
                                seekBar_video_merge.setProgress(restult + videoModel.start_duration);
                                value = videoModel.start_duration;
                            } else {
                                if (videoModel.start_duration == seekBar_video_merge.getProgress())
                                    seekBar_video_merge.setProgress(videoModel.start_duration + videoView.getCurrentPosition());
                            }
                        }
                        mHandler.postDelayed(updateTimeTask, 100);
                    }
                }
            }
        }
    };


    /**
     * Runs one ffmpeg argument array through LoadJNI on the calling thread, with the app's files
     * directory as the path argument.
     */
    public void runffmpegCommand(String[] command) {

        Log.e("command...", " " + new ArrayList<String>(Arrays.asList(command)));
        // Error is caught as well as Exception, so a failure from the native ffmpeg runner is
        // logged and the next command still runs. The failed command's output file, always the
        // last argument, is deleted, so no partial or earlier file stands in for it.
        try {
            Log.e("try...", "  try");
            String ffmpegBinPath = getApplicationContext().getFilesDir().getAbsolutePath();
            ffmpegLoader.run(command, ffmpegBinPath, getApplicationContext());
            Log.e("command", "ffmpeg4android finished successfully....2");


        } catch (Exception e) {
            Log.e("test", "vk run exception.", e);
            new File(command[command.length - 1]).delete();
        } catch (Error e) {
            Log.e("test", "vk run error....", e);
            new File(command[command.length - 1]).delete();
        }
    }

    /**
     * Timestamp of day, month, two-digit year and time to the second, used to name the merged
     * file. Two merges in the same second produce the same name, and -y overwrites the first.
     */
    private String getDateAndTime() {
        String date = new SimpleDateFormat("ddMMyy_HHmmss").format(new Date());
        return date;
    }


    /**
     * Builds and runs one ffmpeg command that joins the parts in order with the concat filter.
     * Every input gets square pixels, and inputs without audio get silent audio, so each
     * contributes one video and one audio stream. Example with two inputs, the second silent and
     * 5800 ms long:
     * [0:v]setsar=1:1[v0];[1:v]setsar=1:1[v1];aevalsrc=0:d=5[a1];[v0][0:a][v1][a1]concat=n=2:v=1:a=1
     * [v] [a]. The returned path is not proof of success.
     */
    private String ConcatVideos(ArrayList<String> paths) {
        ArrayList<String> command = new ArrayList<>();
        String destDir = Environment.getExternalStorageDirectory().toString() + "/.temparary";
        File file = new File(destDir);
        if (!file.exists()) {
            file.mkdirs();
        }


        // Earlier files in the hidden output folder are deleted first, so files from past merges
        // do not pile up there.
        File[] files = file.listFiles();
        for (File delFiles : files) {
            delFiles.delete();
        }

        String outputPath = file.getAbsolutePath() + "/Photy_" + getDateAndTime() + ".mp4";

        command.add("ffmpeg");
        command.add("-y");

        for (int i = 0; i < paths.size(); i++) {
            command.add("-i");
            command.add(paths.get(i));
        }

        command.add("-filter_complex");
        String filterGraph = null;
        String sar = null;

        // concat needs matching sample aspect ratios, so each input's video gets setsar=1:1 and a
        // [vN] label.
        for (int i = 0; i < paths.size(); i++) {

            if (i == 0) {
                sar = "[" + i + ":v]setsar=1:1[v" + i + "];";
            } else {
                sar = sar + "[" + i + ":v]setsar=1:1[v" + i + "];";
            }
        }

        // inputs without an audio track get a silent one of the same length
        for (int i = 0; i < paths.size(); i++) {
            try {
                MediaMetadataRetriever mediaInformation = new MediaMetadataRetriever();
                mediaInformation.setDataSource(paths.get(i));
                if (mediaInformation.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == null) {

                    // The duration is cut to whole seconds by integer division, for example 5800
                    // ms to 5, so the silent track can be shorter than the video.
                    long duration = Long.parseLong(mediaInformation.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                    String audio = "aevalsrc=0:d=" + duration + "[a" + i + "];";

                    sar = sar + audio;
                }
                mediaInformation.release();
            } catch (Exception e) {

                // If a part cannot be read, the user is asked to pick another video. OK clears the
                // shared clip list, refreshes the adapter and closes the activity, while this loop
                // goes on to the next part.
                final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
                alertDialog.setMessage("Please select another video")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Detiles.videoDetilesArrayList.clear();
                                mergeAdapter.notifyDataSetChanged();
                                finish();
                            }
                        });

                // This runs in the background task, so the dialog is built and shown on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        android.support.v7.app.AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
                });
            }
        }

        // Reads the audio flag for each part again to choose which audio label follows its [vN]. A
        // part with audio uses its own stream [i:a], and one without uses the [aN] made above.
        // These pairs are appended in input order, which concat requires.
        for (int i = 0; i < paths.size(); i++) {

            MediaMetadataRetriever mediaInformation = null;
            String audioBitRate = null;
            try {
                mediaInformation = new MediaMetadataRetriever();
                mediaInformation.setDataSource(paths.get(i));
                audioBitRate = mediaInformation.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                mediaInformation.release();

            } catch (Exception e) {

                final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
                alertDialog.setMessage("Please select another video")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Detiles.videoDetilesArrayList.clear();
                                mergeAdapter.notifyDataSetChanged();
                                finish();
                            }
                        });

                runOnUiThread(new Runnable() {
                    public void run() {
                        android.support.v7.app.AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
                });
            }

            // A failed read also leaves the flag null, so that part is given the [aN] label.
            if (audioBitRate != null) {

                filterGraph = sar + "[v" + i + "][" + i + ":a]";

            } else {
                filterGraph = sar + "[v" + i + "][a" + i + "]";
            }

            sar = filterGraph;

        }
        filterGraph = sar;

        // n is the number of inputs, and each segment contributes one video and one audio stream,
        // labelled [v] and [a].
        filterGraph = filterGraph + "concat=n=" + paths.size() + ":v=1:a=1 [v] [a]";
        command.add(filterGraph);
        // Maps only the concat outputs, so the merged file holds exactly one video and one audio
        // stream.
        command.add("-map");
        command.add("[v]");
        command.add("-map");
        command.add("[a]");
        command.add("-preset");
        command.add("ultrafast");
        command.add(outputPath);

        Log.e("command....", "  " + command);
        // If this run fails, runffmpegCommand deletes outputPath, so the caller's existence check
        // reports failure.
        runffmpegCommand(command.toArray(new String[command.size()]));
        return outputPath;
    }

}
