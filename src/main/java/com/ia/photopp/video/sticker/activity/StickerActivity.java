/*
 * Lets the user place image stickers over a video, set the time range in which each one is shown,
 * preview them during playback and then burn them into a new video file with ffmpeg. initViews
 * loads the sticker catalogue, either from a JSON endpoint through Volley or from a local cache
 * folder. Tapping a catalogue row downloads the image if needed and calls addSticker, which stores
 * a StickerDetails in selectStickers and adds an editable ClipArt1 view to the overlay. A Handler
 * runnable polls the VideoView every 100 ms, moves the seek bar, and adds or removes overlay views
 * when playback reaches a sticker's start or end time. The compose menu item runs ProcessVideo,
 * which builds an ffmpeg filter graph from selectStickers scaled to the video's pixel size and
 * then opens the share screen, possibly after an interstitial ad. selectStickers, the overlay's
 * child views and sDetails1 are shared by all these paths and are linked to each other by sticker
 * ids.
 */
package com.ia.photopp.video.sticker.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.interfaces.SaveInterface;
import com.ia.photopp.loadingdrawablelib.LoadingView;
import com.ia.photopp.utils.AppController;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.sticker.adapter.SelectStickersAdapter;
import com.ia.photopp.video.sticker.adapter.StickersAdapter;
import com.ia.photopp.video.sticker.clipart.ClipArt1;
import com.ia.photopp.video.sticker.clipart.DisableClipart;
import com.ia.photopp.video.sticker.model.Image;
import com.ia.photopp.video.sticker.model.ImageDatum;
import com.ia.photopp.video.sticker.model.PhotoData;
import com.ia.photopp.video.sticker.model.StickerDetails;
import com.ia.photopp.video.sticker.rangeseekbar.RangeSeekBar;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity implements all of these listener interfaces itself, so the VideoView, both seek
 * bars, Volley error callbacks, the ad-closed callback (adclosed) and the sticker views
 * (clickEnable) all call back into this one instance and share its fields.
 */
public class StickerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, Response.ErrorListener, SaveInterface, DisableClipart, RangeSeekBar.OnRangeSeekBarChangeListener {

    private final String TAG = "Stickers Activity ::";
    /**
     * Filled in by initViews from the display metrics; used to size views and passed to both
     * adapters.
     */
    public int screenHeight, screenWidth;
    /**
     * The StickerDetails whose time range the range seek bar is currently editing, or null when
     * none is selected. onRangeSeekBarValuesChanged ignores changes while this is null.
     */
    public StickerDetails sDetails1 = null;
    public SelectStickersAdapter selectStickersAdapter;
    /**
     * Stickers added in this session, in the order they were added. Positions match the rows of
     * selectStickersAdapter, and in ProcessVideo the sticker at index i becomes ffmpeg input i+1.
     */
    public ArrayList<StickerDetails> selectStickers = new ArrayList<>();
    public RangeSeekBar stckerRangeSeekbar;
    /**
     * Index of the sticker last opened for range editing from the selected-stickers list; set by
     * rangeSeekVisible.
     */
    int selectedStickerIndex = 0;
    int selectedStickerEndTime = 0;
    /**
     * True while the range seek bar has replaced the duration bar; togglePlay reads it to switch
     * the duration bar back when playback resumes.
     */
    boolean rangeSeekbarVisible = false;
    // Starts at 1: each ClipArt1 holds an inner image with id 0, which findViewById(0) would find.
    int nextStickerId = 1;
    /**
     * Result of the last ProcessVideo run; adclosed passes it to the share screen after an
     * interstitial ad closes.
     */
    String outputPath;
    ProcessVideo processVideoTask;
    private boolean isInternetPresent = false;
    private String videoPath;
    /**
     * Catalogue endpoint; its JSON response is parsed into Image in the request listener inside
     * initViews.
     */
    private final String URL = "http://media-api.example/api/v1/sub-categories/images/59f70ab4f5fdbb0ecceaa79c";
    private Handler mHandler;
    /**
     * Read by onStopTrackingTouch. When it is true the video is left paused after a drag; when it
     * is false the progress task is restarted. onStartTrackingTouch sets it to true only if the
     * video was not playing when the drag began.
     */
    boolean resumeAfterSeek;
    private RelativeLayout video_layout;
    private VideoView vvVideo;
    private SeekBar durationSeekBar;
    private TextView startTime;
    private TextView endTime;
    private ImageView playControl;
    LinearLayoutManager linearLayoutManager;
    private RelativeLayout stickerOverlay;
    private RecyclerView stickers_recyclerView;
    private StickersAdapter stickersAdapter;
    private RecyclerView select_stickers_recycler_view;
    private Gson gson;
    /**
     * Catalogue rows. Each map has "original", which is a server image name when online or an
     * absolute file path when offline, and "id" when online. The row click handler picks a map by
     * adapter position.
     */
    ArrayList<HashMap<String, String>> stickerItems = new ArrayList<>();
    private RelativeLayout parent_lay;
    final String stickersRequestTag = "Stickers";
    /**
     * Target file of the sticker download that was started; cancel and back delete this file and
     * reset the field to null.
     */
    String downloadingFilePath = null;
    RelativeLayout downloadingLayout;
    RelativeLayout cancelDownloadLayout;
    LoadingView loadingView;
    /**
     * Separate request tags let cancelPendingRequests drop sticker downloads without cancelling
     * the catalogue request.
     */
    final String downloadRequestTag = "DownLoadRequest";

    /**
     * initializing views and variables
     */
    private void initViews() {
        // On API 21 and above the translucent status flag is cleared so the bar is drawn in the
        // gray color instead.
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // Colored status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.gray));
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        toolBarSetup();

        isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
        parent_lay = (RelativeLayout) findViewById(R.id.parent_lay);
        // The content width is 11/12 of the screen; for example, 1080 px becomes 1080 - 90 = 990
        // px.
        parent_lay.getLayoutParams().width = screenWidth - screenWidth / 12;
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        // The video area takes half the screen height minus the action bar; for example, 1920 / 2
        // - 168 = 792 px.
        video_layout.getLayoutParams().height = (screenHeight / 2) - getActionBarHeight();
        video_layout.setOnClickListener(this);
        vvVideo = (VideoView) findViewById(R.id.videoview);
        vvVideo.setOnPreparedListener(this);
        vvVideo.setOnCompletionListener(this);
        playControl = (ImageView) findViewById(R.id.playControl);
        // The play button is a square one twelfth of the screen width, so 90 px on a 1080 px
        // screen.
        playControl.getLayoutParams().width = screenWidth / 12;
        playControl.getLayoutParams().height = screenWidth / 12;
        // It starts with the pause icon because onCreate begins playback immediately.
        playControl.setImageResource(R.mipmap.ic_pause_black_24dp);
        playControl.setOnClickListener(this);
        stickerOverlay = (RelativeLayout) findViewById(R.id.stickers);
        startTime = (TextView) findViewById(R.id.initialTime);
        endTime = (TextView) findViewById(R.id.endTime);
        durationSeekBar = (SeekBar) findViewById(R.id.seekBar);
        durationSeekBar.setOnSeekBarChangeListener(this);

        stckerRangeSeekbar = (RangeSeekBar) findViewById(R.id.sticker_rangeseekbar);
        // The range bar stays hidden until a sticker is added or selected. It shares its place
        // with the duration bar, which setRangeSeekbarVisibility hides and shows.
        stckerRangeSeekbar.setVisibility(View.GONE);
        stckerRangeSeekbar.setOnRangeSeekBarChangeListener(this);

        select_stickers_recycler_view = (RecyclerView) findViewById(R.id.select_stickers_recycler_view);
        linearLayoutManager = new LinearLayoutManager(StickerActivity.this, LinearLayoutManager.HORIZONTAL, false);
        select_stickers_recycler_view.setLayoutManager(linearLayoutManager);
        // The anonymous subclass overrides the two hooks that the selected-stickers adapter calls
        // for row actions, giving them access to the activity's views and lists.
        selectStickersAdapter = new SelectStickersAdapter(StickerActivity.this, selectStickers, screenWidth) {

            @Override
            public void rangeSeekVisible(int stickerIndex) {
                playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
                vvVideo.pause();

                setRangeSeekbarVisibility(View.GONE);

                stckerRangeSeekbar.setVisibility(View.VISIBLE);
                rangeSeekbarVisible = true;
                selectedStickerIndex = stickerIndex;
                StickerDetails sticker = selectStickers.get(stickerIndex);
                sDetails1 = sticker;
                // The range spans the whole video in milliseconds, so the selected min and max
                // values are directly the sticker's start and end times.
                stckerRangeSeekbar.setRangeValues(0, vvVideo.getDuration());
                stckerRangeSeekbar.setSelectedMinValue(sticker.getStartTime());
                stckerRangeSeekbar.setSelectedMaxValue(sticker.getEndTime());
                selectedStickerEndTime = sticker.getEndTime();
            }

            @Override
            public void removeSticker(int stickerIndex) {
                try {
                    int removeStickerId = selectStickers.get(stickerIndex).getStickerId();
                    Log.e("removeStickerId ..", removeStickerId + "");
                    stickerOverlay.removeView(stickerOverlay.findViewById(removeStickerId));
                    sDetails1 = null;
                    setRangeSeekbarVisibility(View.VISIBLE);

                    stckerRangeSeekbar.setVisibility(View.GONE);
                } catch (IndexOutOfBoundsException e) {

                }
            }
        };
        // An analytics event for opening this screen is logged only when a connection is detected.
        if (new ConnectionDetector(StickerActivity.this).isConnectingToInternet()) {
            //Firebase analytics
            FireBaseClickEvents fbe = new FireBaseClickEvents(this);
            Bundle b = new Bundle();
            b.putString("category name", "Video");
            b.putString("sub category name", "AddSticker");
            fbe.putArguments("Video_AddSticker", b);
            Log.e("firebase", "inserted");
            //end of firebase analytics
        }
        select_stickers_recycler_view.setAdapter(selectStickersAdapter);
        stickers_recyclerView = (RecyclerView) findViewById(R.id.stickers_recycler_view);
        linearLayoutManager = new LinearLayoutManager(StickerActivity.this, LinearLayoutManager.HORIZONTAL, false);
        stickers_recyclerView.setLayoutManager(linearLayoutManager);

        // Online path: the catalogue is fetched with a GET request. Any failure goes to
        // onErrorResponse on this activity, and in that case no adapter is set.
        if (isInternetPresent) {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, response.toString());

                    // Rows are built only when the parsed status equals "success", ignoring case.
                    // If an exception is thrown part way through, it is printed and the rows
                    // already added are kept.
                    Image image = gson.fromJson(String.valueOf(response), Image.class);
                    try {
                        if (image.status.equalsIgnoreCase("success")) {

                            // The list is cleared before rebuilding so that a repeated response
                            // does not duplicate rows.
                            stickerItems.clear();
                            ArrayList<Image> imagesList = new ArrayList<>();
                            ArrayList<ImageDatum> imagesDatumList = new ArrayList<>();
                            ArrayList<PhotoData> photoDataArrayList = new ArrayList<>();
                            // Each datum yields one map holding its id and its original image
                            // name. The other lists are local to this loop and only mirror the
                            // data.
                            for (int i = 0; i < image.data.size(); i++) {

                                imagesDatumList.add(image.data.get(i));
                                photoDataArrayList.add(imagesDatumList.get(i).photoData);
                                imagesList.add(image);

                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", imagesDatumList.get(i).getId());
                                map.put("original", photoDataArrayList.get(i).getOriginal());

                                stickerItems.add(map);
                                Log.e("pics", "" + photoDataArrayList.get(i).getOriginal());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter is attached even when the status was not "success", so the view
                    // then shows whatever rows exist, possibly none.
                    stickers_recyclerView.setVisibility(View.VISIBLE);
                    stickersAdapter = new StickersAdapter(StickerActivity.this, stickerItems, isInternetPresent, screenWidth);
                    stickers_recyclerView.setAdapter(stickersAdapter);
                }
            },
                    this);
            AppController.getInstance().addToRequestQueue(jsonObjReq, stickersRequestTag);

        } else {

            // Offline path: the cache folder that makeBitmapRequest writes into is listed, and
            // each file in it becomes a row holding its absolute path.
            offlineStickers(new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data/Photo++Cache/VE_stickers_new"));
        }

        stickers_recyclerView.addOnItemTouchListener(new RecyclerTouchListener(StickerActivity.this, stickers_recyclerView, new ClickListener() {


            @Override
            public void onClick(View view, int position) {
                // Playback and the progress task are stopped so the new sticker is placed on a
                // still frame.
                playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
                vvVideo.pause();

                mHandler.removeCallbacks(updateTimeTask);
                // The overlay is sized to the VideoView itself, so sticker positions are relative
                // to the video's on-screen area. ProcessVideo later scales them by video pixels
                // per view pixel.
                stickerOverlay.getLayoutParams().width = vvVideo.getWidth();
                stickerOverlay.getLayoutParams().height = vvVideo.getHeight();

                // Online rows hold server names and go through the download cache. Offline rows
                // already hold a file path. The connection state is the one captured in initViews,
                // not re-checked here.
                if (isInternetPresent) {
                    makeBitmapRequest(stickerItems.get(position));
                } else {
                    addSticker(stickerItems.get(position).get("original"));
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        //Downloading View Component
        downloadingLayout = (RelativeLayout) findViewById(R.id.downloading_lay);
        // The download overlay stays hidden until makeBitmapRequest starts a download.
        downloadingLayout.setVisibility(View.GONE);
        cancelDownloadLayout = (RelativeLayout) findViewById(R.id.canceldownload_lay);
        cancelDownloadLayout.getLayoutParams().width = screenWidth / 12;
        cancelDownloadLayout.getLayoutParams().height = screenWidth / 12;
        loadingView = (LoadingView) findViewById(R.id.whorl_view);
        ViewGroup.LayoutParams lParams = loadingView.getLayoutParams();
        lParams.width = screenWidth / 4;
        lParams.height = screenWidth / 4;
        loadingView.setVisibility(View.GONE);

        downloadingLayout.setOnClickListener(this);
        cancelDownloadLayout.setOnClickListener(this);

        // mHandler is created here, and onCreate calls playVideo only after initViews, so
        // updateProgressBar always finds a handler.
        mHandler = new Handler();
        // The ffmpeg loader used by ProcessVideo to run the overlay command.
        ffmpegLoader = new LoadJNI();
    }

    /**
     * Looks up the sticker in the cache as folder/frame_<id>. On a cache hit it adds the sticker
     * straight away; otherwise it downloads the image, saves it as PNG and then adds it.
     */
    private void makeBitmapRequest(HashMap<String, String> itemId) {

        // The folder is created first so that FileOutputStream can create the cached file inside
        // it.
        if (!GeneralUtils.checkIfFolderExists(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data/Photo++Cache/VE_stickers_new")) {
            GeneralUtils.createFolder(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data/Photo++Cache/VE_stickers_new");
        }

        final String bitmapId = itemId.get("id");

        final File stickersFolder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data/Photo++Cache/VE_stickers_new");
        final File imageFile = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data/Photo++Cache/VE_stickers_new/" + "frame_" +
                bitmapId);
        // The id comes from the server response. The canonical-path check refuses ids that would
        // resolve outside the cache folder, for example ones containing "../".
        if (!isInsideFolder(stickersFolder, imageFile)) {
            Log.e(TAG, "Invalid sticker id: " + bitmapId);
            return;
        }
        if (!imageFile.exists()) {
            setLoadingViewVisibility(View.VISIBLE);
            // The path is remembered so that cancel or back can delete a partly written file.
            downloadingFilePath = imageFile.getAbsolutePath();
            String url = "http://media-api.example/api/v1/image/" + itemId.get("original");
            // A max width and height of 0 ask Volley to decode the image at full size. Errors are
            // delivered to onErrorResponse.
            ImageRequest request = new ImageRequest(url, new com.android.volley.Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bm) {
                    Log.e(TAG, "Downloaded");
                    OutputStream fOut = null;
                    boolean saved = false;
                    try {
                        fOut = new FileOutputStream(imageFile);
                        // compress returns false on failure. PNG is lossless, so the quality value
                        // 100 has no effect.
                        saved = bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    } catch (IOException e) {
                        saved = false;
                        e.printStackTrace();
                    } finally {
                        if (fOut != null) {
                            try {
                                fOut.close();
                            } catch (IOException e) {
                                saved = false;
                                e.printStackTrace();
                            }
                        }
                    }

                    // Only a fully written file is added. On failure the file is deleted, so the
                    // next tap downloads again instead of treating a broken file as cached.
                    if (saved) {
                        addSticker(imageFile.getAbsolutePath());
                    } else if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    // The loader is hidden on both success and failure.
                    setLoadingViewVisibility(View.GONE);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, StickerActivity.this);
            AppController.getInstance().addToRequestQueue(request, downloadRequestTag);
        } else {
            Log.d(TAG, "Sticker Already Downloaded.");
            // A cache hit needs no network and no loader.
            addSticker(imageFile.getAbsolutePath());
        }
    }


    /**
     * Resolves both paths canonically, which follows ".." and symbolic links, and compares them
     * with a trailing separator, so a sibling such as VE_stickers_new2 does not match
     * VE_stickers_new. Any IOException counts as outside the folder.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Playing default video
     *
     * @param path
     */
    private void playVideo(String path) {
        // The source is set only when the file exists. Playback is then started, and the seek bar
        // is reset and polled; duration and max are set later in onPrepared.
        if (new File(path).exists()) {
            vvVideo.setVideoPath(path);
            vvVideo.requestFocus();
        }
        vvVideo.start();
        durationSeekBar.setProgress(0);
        updateProgressBar();
    }


    /**
     * toggle play & pause based on action click
     */
    private void togglePlay() {
        // The pause branch stops the progress task so the seek bar and the overlay stay still.
        if (vvVideo.isPlaying()) {
            vvVideo.pause();
            playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
            resumeAfterSeek = false;
            mHandler.removeCallbacks(updateTimeTask);
        } else {
            resumeAfterSeek = true;
            playControl.setImageResource(R.mipmap.ic_pause_black_24dp);

            // Starting playback closes the range editor and shows the duration bar again.
            if (rangeSeekbarVisible) {
                setRangeSeekbarVisibility(View.VISIBLE);
                stckerRangeSeekbar.setVisibility(View.GONE);
                rangeSeekbarVisible = false;
            }
            vvVideo.start();

            // Each overlay sticker has its edit controls hidden and is frozen, so it cannot be
            // moved while the video plays.
            if (stickerOverlay.getChildCount() != 0) {
                for (int i = 0; i < stickerOverlay.getChildCount(); i++) {
                    ClipArt1 ca = (ClipArt1) stickerOverlay.getChildAt(i);
                    ca.disableAll();
                    ca.setFreeze(true);
                }
            }

            updateProgressBar();
        }
    }

    /**
     * setting up toolbar with back navigation
     */
    private void toolBarSetup() {
        // The navigation arrow is tinted black and routed through onBackPressed, so it also
        // cancels a running download instead of always leaving.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Video Stickers");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    /**
     * updating progressbar runnable
     */
    private void updateProgressBar() {
        // The pending callback is removed first so that only one chain of updateTimeTask exists.
        // Without this, each call would start another chain that re-posts itself every 100 ms.
        mHandler.removeCallbacks(updateTimeTask);
        mHandler.postDelayed(updateTimeTask, 100L);
    }

    /**
     * Called after the interstitial ad closes. It opens the share screen with outputPath, which
     * onPostExecute sets before showing the ad.
     */
    @Override
    public void adclosed() {
        Intent i = new Intent(StickerActivity.this, Share_Activity.class);
        i.putExtra("temp_savedPath", outputPath);
        i.putExtra("img_type", "video");
        startActivity(i);

    }

    /**
     * displaying banner ad
     */
    private void displayAd() {
        // The banner is created in code and placed in lay_banner. Any exception is swallowed and
        // the screen works without it.
        try {
            AdView mAdView1 = new AdView(this);
            mAdView1.setAdSize(AdSize.BANNER);
            mAdView1.setAdUnitId(getResources().getString(R.string.banner_id));
            FrameLayout layad = (FrameLayout) findViewById(R.id.lay_banner);
            layad.addView(mAdView1);
            layad.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest1);
        } catch (Exception e) {

        }
    }

    /**
     * Records a new sticker and shows it as an editable ClipArt1 view. The default range starts at
     * the current seek position and lasts 3000 ms; for example, progress 12500 gives 12500–15500.
     */
    public void addSticker(String stickerPath) {

        StickerDetails sDetails = new StickerDetails();

        sDetails.setStickerPath(stickerPath);
        sDetails.setStartTime(durationSeekBar.getProgress());
        sDetails.setStickerThumb(stickerPath);

        sDetails.setEndTime(durationSeekBar.getProgress() + 3000);
        // The id links the StickerDetails, its overlay view and later findViewById lookups. It is
        // incremented only after the view is added, so no two stickers share an id.
        sDetails.setStickerId(nextStickerId);
        selectStickers.add(sDetails);
        selectStickersAdapter.notifyDataSetChanged();

        ClipArt1 view = new ClipArt1(this, sDetails, true);
        view.setDisableClipart(this);
        // New stickers are not frozen, so the user can position them right away.
        view.setFreeze(false);
        view.setId(nextStickerId);
        // All other stickers lose their controls, leaving only the new one editable.
        disableall();
        stickerOverlay.addView(view);
        Log.e("stickerIndex ..", view.getId() + " ..  " + sDetails.getStickerId());
        nextStickerId += 1;

        /**
         * making range seekbar visible
         */
        setRangeSeekbarVisibility(View.GONE);

        stckerRangeSeekbar.setVisibility(View.VISIBLE);
        rangeSeekbarVisible = true;
        sDetails1 = selectStickers.get(selectStickers.size() - 1);
        stckerRangeSeekbar.setRangeValues(0, vvVideo.getDuration());
        stckerRangeSeekbar.setSelectedMinValue(sDetails1.getStartTime());
        stckerRangeSeekbar.setSelectedMaxValue(sDetails1.getEndTime());

        // Scrolls the selected-stickers list to the new row.
        select_stickers_recycler_view.scrollToPosition(selectStickers.size() - 1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancelling hides the loader and drops every request with the download tag, then
            // deletes any file that was already created for it.
            case R.id.canceldownload_lay:
                setLoadingViewVisibility(View.GONE);
                AppController.getInstance().cancelPendingRequests(downloadRequestTag);
                if (downloadingFilePath != null) {
                    File f = new File(downloadingFilePath);
                    if (f.exists()) {
                        f.delete();
                    }
                    downloadingFilePath = null;

                }
                break;
            // Tapping the video area hides the edit controls of all overlay stickers.
            case R.id.video_layout:
                if (stickerOverlay.getChildCount() != 0) {
                    for (int i = 0; i < stickerOverlay.getChildCount(); i++) {
                        ClipArt1 ca = ((ClipArt1) stickerOverlay.getChildAt(i));
                        ca.disableAll();
                    }

                }
                break;
            case R.id.playControl:
                togglePlay();
                break;
        }
    }

    /**
     * Resets the player to the start, paused. stopPlayback releases the player, so the path is set
     * again and onPrepared runs anew. The overlay is cleared, and stickers reappear when the
     * progress task reaches their start times on the next playback.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
        vvVideo.stopPlayback();

        if (videoPath != null) {
            vvVideo.setVideoPath(videoPath);
        }
        vvVideo.seekTo(0);
        vvVideo.pause();
        mHandler.removeCallbacks(updateTimeTask);
        durationSeekBar.setProgress(0);
        stickerOverlay.removeAllViews();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Utils.activity is set to this activity. initViews must run before playVideo because it
        // creates the handler and looks up the views that playback uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        Utils.activity = StickerActivity.this;
        initViews();
        // The video path comes from an intent extra whose key is a string resource.
        videoPath = getIntent().getExtras().getString(getResources().getString(R.string.text_key_file_path));
        if (new File(videoPath).exists()) {
            ThumbnailUtils.createVideoThumbnail(videoPath,
                    MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            playVideo(videoPath);
        }
        if (new ConnectionDetector(StickerActivity.this).isConnectingToInternet()) {
            displayAd();
            // If an interstitial is already loaded, this activity is registered to receive
            // adclosed. Otherwise, or when none exists yet, a new load is started.
            if (Utils.interstitialAd != null) {
                if (!Utils.interstitialAd.isLoaded()) {
                    Utils.loadSaveAds(StickerActivity.this);
                } else {
                    Utils.interfaceInstance(StickerActivity.this);
                }
            } else {
                Utils.loadSaveAds(StickerActivity.this);
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tools_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Shared by the catalogue request and the sticker downloads. For both it only logs and hides
     * the loader.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, error.toString());
        setLoadingViewVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Composing requires at least one sticker. Playback is paused and ProcessVideo
            // receives the live selectStickers list itself, not a copy.
            case R.id.miCompose:
                Log.e("width...", "  " + screenWidth + "  " + video_layout.getLayoutParams().width + "  " + vvVideo.getWidth());

                if (selectStickers.size() != 0) {
                    vvVideo.pause();
                    playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
                    mHandler.removeCallbacks(updateTimeTask);


                    processVideoTask = new ProcessVideo(selectStickers);
                    processVideoTask.execute();

                } else {
                    Toast.makeText(getApplicationContext(), " Please select at least 1 sticker ", Toast.LENGTH_LONG).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and stops the polling task, and flags that a later
        // drag should leave the video paused.
        if (vvVideo.isPlaying()) {
            vvVideo.pause();
            playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
            resumeAfterSeek = false;
            mHandler.removeCallbacks(updateTimeTask);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The seek bar max is the duration in milliseconds, so progress values share units with
        // the sticker start and end times.
        startTime.setText(Utils.milliSecondsToTimer(vvVideo.getCurrentPosition()));
        endTime.setText(Utils.milliSecondsToTimer(vvVideo.getDuration()));
        durationSeekBar.setMax(vvVideo.getDuration());
        updateProgressBar();

    }


    /**
     * Runs every 100 ms while playing. It syncs the seek bar, then shows or hides stickers whose
     * start or end time matches the current position. It stops re-posting itself once playback has
     * stopped.
     */
    private Runnable updateTimeTask = new Runnable() {

        @Override
        public void run() {
            durationSeekBar.setProgress(vvVideo.getCurrentPosition());

            // When the player is no longer playing, the icon is reset and the chain ends here.
            if (!vvVideo.isPlaying()) {
                playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
                mHandler.removeCallbacks(updateTimeTask);
            } else {

                playControl.setImageResource(R.mipmap.ic_pause_black_24dp);
                if (selectStickers.size() != 0) {
                    for (int i = 0; i < selectStickers.size(); i++) {
                        StickerDetails sticker = selectStickers.get(i);

                        // show the sticker when playback reaches its start time
                        if (Utils.milliSecondsToTimer(durationSeekBar.getProgress()).equals(Utils.milliSecondsToTimer(sticker.getStartTime()))) {
                            try {
                                ClipArt1 exists = (ClipArt1) stickerOverlay.findViewById(sticker.getStickerId());
                                // The existence check stops a sticker from being added again on
                                // later ticks that still match the same formatted time.
                                if (exists == null) {
                                    ClipArt1 ca = new ClipArt1(getApplicationContext(), sticker, false);
                                    ca.setDisableClipart(StickerActivity.this);
                                    disableall();
                                    ca.setFreeze(true);
                                    ca.setRotation(sticker.getAngle());
                                    // The cast succeeds only if the new view already has
                                    // RelativeLayout params. A ClassCastException here or from
                                    // findViewById is caught, and the sticker is skipped for this
                                    // tick.
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ca.getLayoutParams();
                                    // The saved size, margins and rotation from StickerDetails
                                    // restore the sticker exactly where the user placed it.
                                    lp.width = sticker.getWidth();
                                    lp.height = sticker.getHeight();
                                    lp.leftMargin = sticker.getxPos();
                                    lp.topMargin = sticker.getyPos();
                                    ca.disableAll();

                                    ca.setLayoutParams(lp);
                                    ca.setId(sticker.getStickerId());
                                    stickerOverlay.addView(ca);

                                }

                            } catch (ClassCastException e) {

                                e.printStackTrace();
                            }

                        }
                        // hide the sticker when playback reaches its end time
                        if (Utils.milliSecondsToTimer(durationSeekBar.getProgress()).equals(Utils.milliSecondsToTimer(sticker.getEndTime()))) {
                            // If the view with that id is not a ClipArt1, the cast fails and the
                            // error is only logged.
                            if (stickerOverlay.getChildCount() != 0) {

                                try {
                                    ClipArt1 exists = (ClipArt1) stickerOverlay.findViewById(sticker.getStickerId());
                                    stickerOverlay.removeView(exists);
                                } catch (ClassCastException e) {

                                    Log.e("Cancel from lay  ", sticker.getStickerId() + "  can't be cast to ClipArt1");
                                }
                            }
                        }
                    }
                }
                // While playing, the task re-posts itself at the end of every run.
                mHandler.postDelayed(this, 100L);
            }
        }
    };

    /**
     * Called when the seek bar progress changes; on a user seek the stickers visible
     * at the new position are redrawn as plain images.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label updates for every change. Seeking and rebuilding the overlay happen only for
        // user drags, because playback itself also sets progress.
        startTime.setText(Utils.milliSecondsToTimer(progress));
        if (fromUser) {
            vvVideo.seekTo(seekBar.getProgress());
            if (selectStickers.size() != 0) {
                for (int i = 0; i < selectStickers.size(); i++) {
                    StickerDetails sDetails = selectStickers.get(i);

                    // The first pass removes stickers outside their range. Boundaries are
                    // inclusive: for a sticker at 2000–5000, progress 5000 keeps it and 5001
                    // removes it.
                    if ((durationSeekBar.getProgress() > sDetails.getEndTime())
                            || durationSeekBar.getProgress() < sDetails.getStartTime()
                            ) {
                        if (stickerOverlay.getChildCount() != 0) {
                            stickerOverlay.removeView(stickerOverlay.findViewById(sDetails.getStickerId()));
                        }
                    }
                }
            }
            if (selectStickers.size() != 0) {

                for (int i = 0; i < selectStickers.size(); i++) {
                    StickerDetails sDetails = selectStickers.get(i);
                    if (durationSeekBar.getProgress() >= sDetails.getStartTime()) {

                        if (durationSeekBar.getProgress() <= sDetails.getEndTime()
                                && stickerOverlay.findViewById(sDetails.getStickerId()) == null) {
                            // During a drag, stickers are previewed as plain ImageViews, not
                            // editable views. onStopTrackingTouch replaces them with frozen
                            // ClipArt1 views.
                            ImageView stickerImg = new ImageView(this);
                            stickerImg.setId(sDetails.getStickerId());
                            stickerImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            stickerImg.setImageURI(Uri.fromFile(new File(sDetails.getStickerThumb())));

                            Log.e("sticker ", " " + new File(sDetails.getStickerThumb()).getName());
                            stickerImg.setRotation(sDetails.getAngle());
                            // The initial size is overwritten right below by the sticker's saved
                            // width and height.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - screenWidth / 12, screenHeight / 3);
                            params.leftMargin = sDetails.getxPos();
                            params.topMargin = sDetails.getyPos();
                            params.width = sDetails.getWidth();
                            params.height = sDetails.getHeight();

                            stickerOverlay.addView(stickerImg, params);
                        }
                    }
                }


            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Stops the polling task and clears the overlay so that onProgressChanged can rebuild it
        // for each position during the drag.
        mHandler.removeCallbacks(updateTimeTask);
        playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
        stickerOverlay.removeAllViews();
        if (!vvVideo.isPlaying()) {
            resumeAfterSeek = true;
        } else
            resumeAfterSeek = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int seekPos = seekBar.getProgress();

        // Rebuilds the overlay with frozen ClipArt1 views for stickers strictly inside their
        // range. For 2000–5000, a drop at exactly 2000 or 5000 shows nothing.
        stickerOverlay.removeAllViews();
        if (selectStickers.size() != 0) {
            for (int i = 0; i < selectStickers.size(); i++) {
                StickerDetails sDetails = selectStickers.get(i);

                if (durationSeekBar.getProgress() > sDetails.getStartTime() && durationSeekBar.getProgress() < sDetails.getEndTime()) {
                    ClipArt1 ca = new ClipArt1(StickerActivity.this, sDetails, false);
                    ca.setDisableClipart(StickerActivity.this);
                    disableall();
                    ca.setFreeze(true);
                    ca.setRotation(sDetails.getAngle());
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ca.getLayoutParams();
                    lp.width = sDetails.getWidth();
                    lp.height = sDetails.getHeight();
                    lp.leftMargin = sDetails.getxPos();
                    lp.topMargin = sDetails.getyPos();
                    ca.disableAll();

                    ca.setLayoutParams(lp);
                    ca.setId(sDetails.getStickerId());
                    stickerOverlay.addView(ca);

                }
            }
        }
        // If the video was paused when the drag began, it stays paused; otherwise polling restarts
        // and the video carries on from the new position.
        if (resumeAfterSeek) {
            vvVideo.pause();
            playControl.setImageResource(R.mipmap.ic_play_arrow_black_24dp);

            mHandler.removeCallbacks(updateTimeTask);
        } else {

            playControl.setImageResource(R.mipmap.ic_pause_black_24dp);
            updateProgressBar();
        }
    }

    /**
     * Called by a sticker view when it is selected. That view shows its controls and every other
     * ClipArt1 in the overlay hides them; children of other types are skipped.
     */
    @Override
    public void clickEnable(ClipArt1 v) {
        for (int i = 0; i < stickerOverlay.getChildCount(); i++) {
            if (stickerOverlay.getChildAt(i) instanceof ClipArt1) {
                if (stickerOverlay.getChildAt(i).equals(v)) {

                    ((ClipArt1) stickerOverlay.getChildAt(i)).visiball();
                } else {
                    ((ClipArt1) stickerOverlay.getChildAt(i)).disableAll();
                }
            }
        }

    }

    /**
     * Hides the edit controls on every ClipArt1 in the overlay, skipping the preview ImageViews.
     */
    public void disableall() {
        for (int i = 0; i < stickerOverlay.getChildCount(); i++) {
            if (stickerOverlay.getChildAt(i) instanceof ClipArt1) {
                ((ClipArt1) stickerOverlay.getChildAt(i)).disableAll();
            }
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute into pixels, giving 0 if it cannot be resolved.
     * Below Honeycomb the TypedValue is never filled, so its data is 0 and so is the result.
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
     * Row callbacks that the touch listener forwards along with the adapter position of the
     * touched child.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    public void onBackPressed() {
        // While the download overlay is visible, back cancels the download and deletes its file
        // instead of closing the screen.
        if (downloadingLayout.getVisibility() == View.VISIBLE) {
            setLoadingViewVisibility(View.GONE);
            AppController.getInstance().cancelPendingRequests(downloadRequestTag);
            if (downloadingFilePath != null) {
                File f = new File(downloadingFilePath);
                if (f.exists()) {
                    f.delete();
                }
                downloadingFilePath = null;
            }
        } else {
            finish();
        }
    }

    /**
     * Shows or hides the download overlay, the spinner and the cancel button together.
     */
    public void setLoadingViewVisibility(int visibility) {
        downloadingLayout.setVisibility(visibility);
        loadingView.setVisibility(visibility);
        cancelDownloadLayout.setVisibility(visibility);
    }

    /**
     * Turns raw touches on a RecyclerView into row clicks. A GestureDetector recognises a single
     * tap, and the row under the finger is reported with its adapter position.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private StickerActivity.ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final StickerActivity.ClickListener listener) {
            this.clicklistener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true on the up
                    // event of a tap, which is what triggers onClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls
            // normally.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Despite its name, this toggles the duration bar and its time labels. Callers pass GONE while
     * the range bar is shown in their place.
     */
    public void setRangeSeekbarVisibility(int visibility) {
        startTime.setVisibility(visibility);
        endTime.setVisibility(visibility);
        durationSeekBar.setVisibility(visibility);
    }

    /**
     * Writes the new range into sDetails1, which is the same object held in selectStickers.
     * Playback, seeking and ProcessVideo therefore all use the edited times. The values arrive as
     * Integer because setRangeValues was given ints.
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
        // handle changed range values
        if (sDetails1 != null) {
            mHandler.removeCallbacks(updateTimeTask);
            sDetails1.setStickerRange(true);
            sDetails1.setStartTime(((Integer) minValue).intValue());
            sDetails1.setEndTime(((Integer) maxValue).intValue());
        }
    }

    LoadJNI ffmpegLoader;

    /**
     * Runs the ffmpeg overlay off the main thread under a modal dialog, then opens the share
     * screen with the output path or shows an error toast.
     */
    private class ProcessVideo extends AsyncTask<Integer, Integer, String> {

        ProgressDialog progressDialog;
        /**
         * This is the same list object as selectStickers, so range edits made before the run
         * starts are included.
         */
        ArrayList<StickerDetails> stickers;

        public ProcessVideo(ArrayList<StickerDetails> stickerDetails) {
            stickers = stickerDetails;
        }

        /**
         * Builds an ffmpeg command that takes the video plus one input per sticker and chains
         * scale, rotate and timed overlay filters, then runs it. It returns the output path, or
         * null if the run throws.
         */
        private String AddStickers(ArrayList<StickerDetails> sDetail) {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(videoPath);
            // Width and height are read as coded in the file. For a rotation of 90 or 270 they are
            // swapped to match the displayed orientation; for example, 1920x1080 becomes
            // 1080x1920.
            int vWidth = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int vHeight = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String vRotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if ("90".equals(vRotation) || "270".equals(vRotation)) {
                int rotatedWidth = vHeight;
                vHeight = vWidth;
                vWidth = rotatedWidth;
            }

            // factors mapping on-screen positions and sizes to video pixels
            double widthFactor = (double) vWidth / vvVideo.getWidth();
            double heightFactor = (double) vHeight / vvVideo.getHeight();

            ArrayList<String> stickerCommand = new ArrayList<String>();


            // Every file in the temporary folder is deleted before each run, so only the newest
            // output is kept there.
            File dir = new File(Environment.getExternalStorageDirectory().toString() + "/.temparary");
            if (!dir.exists()) dir.mkdirs();
            File[] child = dir.listFiles();
            for (File childs : child)
                childs.delete();
            // The output is named from the video_name resource plus a timestamp of the day, month,
            // two-digit year and 24-hour time to the second.
            String newStickerVideoFileName = dir.getAbsolutePath() + "/" + getResources().getString(R.string.video_name) + "_" + getDateAndTime() + ".mp4";


            // -y lets ffmpeg overwrite an existing file with the same name, for example from two
            // runs within the same second.
            stickerCommand.add("ffmpeg");
            stickerCommand.add("-y");
            stickerCommand.add("-i");
            stickerCommand.add(videoPath);
            /**
             * adding sticker to video in an array list
             */
            for (int i = 0; i < sDetail.size(); i++) {
                StickerDetails sticker = sDetail.get(i);
                stickerCommand.add("-i");
                stickerCommand.add(sticker.getStickerPath());
            }
            /**
             * adding sticker overlay filter complex
             */

            stickerCommand.add("-filter_complex");
            String filter_Complex = null;
            // With one sticker, the image is scaled, rotated by its angle converted from degrees
            // to radians with no corner fill, and overlaid on [0:v]. The final output is left
            // unlabelled so it becomes the encoded stream.
            if (sDetail.size() == 1) {
                StickerDetails sticker = sDetail.get(0);
                try {
                    metadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The enable window uses integer division, so milliseconds become whole seconds;
                // for example, a range of 2500–5500 gives between(t,2,5).
                filter_Complex = "[1:v]scale=" + (sticker.getWidth() * widthFactor) + ":" + (sticker.getHeight() * heightFactor)
                        + "[a" + "0" + "];" + "[a" + "0" + "]rotate=" + sticker.getAngle() + "*PI/180:c=none" + "[b" + "0" + "];[0:v]" +
                        "[b" + "0" + "]overlay=" + (sticker.getxPos() * widthFactor) + ":" + (sticker.getyPos() * heightFactor) + ":enable='between(t," + (sticker.getStartTime() / 1000) + "," + (sticker.getEndTime() / 1000) + ")'";
            } else {
                try {
                    metadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With several stickers, each overlay draws on the previous result. For three
                // stickers, [0:v][b0] gives [sticker0], [sticker0][b1] gives [sticker1], and
                // [sticker1][b2] is the unlabelled final output.
                for (int i = 0; i < sDetail.size(); i++) {

                    StickerDetails sticker = sDetail.get(i);
                    if (i == 0) {
                        filter_Complex = "[" + (i + 1) + ":v]scale=" + (sticker.getWidth() * widthFactor) + ":" + (sticker.getHeight() * heightFactor)
                                + "[a" + i + "];" + "[a" + i + "]rotate=" + sticker.getAngle() + "*PI/180:c=none" + "[b" + i + "];[0:v]" +
                                "[b" + i + "]overlay=" + (sticker.getxPos() * widthFactor) + ":" + (sticker.getyPos() * heightFactor) + ":enable='between(t," + (sticker.getStartTime() / 1000) + "," + (sticker.getEndTime() / 1000) + ")'[sticker" + i + "]";
                    } else if ((i == sDetail.size() - 1)) {
                        filter_Complex += ";[" + (i + 1) + ":v]scale=" + (sticker.getWidth() * widthFactor) + ":" + (sticker.getHeight() * heightFactor)
                                + "[a" + i + "];" + "[a" + i + "]rotate=" + sticker.getAngle() + "*PI/180:c=none" + "[b" + i + "];[sticker" + (i - 1) + "]" +
                                "[b" + i + "]overlay=" + (sticker.getxPos() * widthFactor) + ":" + (sticker.getyPos() * heightFactor) + ":enable='between(t," + (sticker.getStartTime() / 1000) + "," + (sticker.getEndTime() / 1000) + ")'";

                    } else {
                        filter_Complex += ";[" + (i + 1) + ":v]scale=" + (sticker.getWidth() * widthFactor) + ":" + (sticker.getHeight() * heightFactor)
                                + "[a" + i + "];" + "[a" + i + "]rotate=" + sticker.getAngle() + "*PI/180:c=none" + "[b" + i + "];[sticker" + (i - 1) + "]" +
                                "[b" + i + "]overlay=" + (sticker.getxPos() * widthFactor) + ":" + (sticker.getyPos() * heightFactor) + ":enable='between(t," + (sticker.getStartTime() / 1000) + "," + (sticker.getEndTime() / 1000) + ")'[sticker" + i + "]";
                    }
                }
            }
            stickerCommand.add(filter_Complex);
            // The result is re-encoded with libx264 using the superfast preset, which trades file
            // size for encoding speed.
            stickerCommand.add("-c:v");
            stickerCommand.add("libx264");
            stickerCommand.add("-preset");
            stickerCommand.add("superfast");
            stickerCommand.add(newStickerVideoFileName);

            String[] command = stickerCommand.toArray(new String[stickerCommand.size()]);
            try {

                // The run blocks this background thread until ffmpeg finishes, using the app's
                // files directory as its work folder.
                String workFolder = getApplicationContext().getFilesDir().getAbsolutePath();
                // A failure inside ffmpeg is logged and null is returned instead of the output path.
                try {
                    ffmpegLoader.run(command, workFolder, getApplicationContext());
                } catch (Throwable e) {
                    Log.e("test", "vk run exception.", e);
                    return null;
                }

            } catch (Throwable e) {
                Log.e("test", "vk run exception.", e);
            }


            // Reached when the run returned without throwing.
            return newStickerVideoFileName;
        }

        @Override
        protected void onCancelled() {
            // Only logs the cancellation.
            super.onCancelled();
            Log.e(TAG, "Video Creation Cancelled..");
        }


        @Override
        protected String doInBackground(Integer... integers) {

            // The result is handed to onPostExecute on the main thread.
            String videoPath = AddStickers(stickers);
            return videoPath;
        }

        private String getDateAndTime() {
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy_HHmmss");

            Date date = new Date();
            return sdf.format(date);
        }

        @Override
        protected void onPreExecute() {

            // The dialog cannot be dismissed by the user, which blocks the screen while encoding
            // runs.
            progressDialog = new ProgressDialog(StickerActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please wait.. Your sticker will be Applied");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(final String result) {
            // outputPath is set before any ad is shown, so adclosed has it when the ad closes.
            outputPath = result;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null result means the ffmpeg run threw an exception.
            if (result == null) {
                Toast.makeText(getApplicationContext(), " Unable to apply sticker ", Toast.LENGTH_LONG).show();
                return;
            }
            if (processVideoTask.isCancelled() && result != null) {
                File file = new File(result);
                if (file.exists())
                    file.delete();

            } else {
                // On success the overlay is cleared, because the stickers are now part of the
                // output video.
                stickerOverlay.removeAllViews();
                Log.e(TAG, result);
            }
            // If an interstitial is loaded, the share screen opens from adclosed after the ad
            // closes. Otherwise it opens directly with the result path.
            if (Utils.interstitialAd != null) {
                if (Utils.interstitialAd.isLoaded()) {
                    Utils.interfaceInstance(StickerActivity.this);
                    Utils.interstitialAd.show();
                } else {
                    Intent i = new Intent(StickerActivity.this, Share_Activity.class);
                    i.putExtra("temp_savedPath", result);
                    i.putExtra("img_type", "video");
                    startActivity(i);
                }
            } else {
                Intent i = new Intent(StickerActivity.this, Share_Activity.class);
                i.putExtra("temp_savedPath", result);
                i.putExtra("img_type", "video");
                startActivity(i);
            }

        }
    }


    /**
     * Builds a catalogue row from each file in the cache folder, using its absolute path. If the
     * folder is not a directory, no adapter is set and the list stays empty.
     */
    private void offlineStickers(File imagesFolder) {
        stickerItems.clear();
        if (imagesFolder != null) {
            if (imagesFolder.isDirectory()) {
                File[] filesList = imagesFolder.listFiles();

                for (File f : filesList) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("original", f.getAbsolutePath());

                    stickerItems.add(map);
                }
                stickers_recyclerView.setVisibility(View.VISIBLE);
                stickersAdapter = new StickersAdapter(StickerActivity.this, stickerItems, isInternetPresent, screenWidth);
                stickers_recyclerView.setAdapter(stickersAdapter);
            }
        }
    }
}
