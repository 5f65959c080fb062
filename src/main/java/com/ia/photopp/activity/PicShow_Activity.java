/*
 * Shows one frame item full-screen. It either fetches the item's image files first or loads files
 * already on disk. For an online item that is not yet saved, onCreate queues image requests on a
 * JsonResponseTask, onDownloadComplete hands the fetched frames to DownloadAsync, and
 * DownloadAsync writes them to disk and appends a record to the downloads JSON list before
 * onPostExecute shows the full image. Back and the cancel button use downloadComplete to choose
 * between dropping the network requests and stopping the write and deleting partial files. The
 * menu toggles a favourites record in a separate JSON file, and a gallery pick (through the crop
 * screen for mask frames) is handed to EditorActivity with the original extras.
 */
package com.ia.photopp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ia.photopp.R;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.loadingdrawablelib.LoadingView;
import com.ia.photopp.model.Frames;
import com.ia.photopp.showcase.MaterialShowcaseSequence;
import com.ia.photopp.showcase.MaterialShowcaseView;
import com.ia.photopp.showcase.ShowcaseConfig;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicShow_Activity extends AppCompatActivity implements JsonResponseTask.OnImageDownloadListener {

    /**
     * Static reference to the latest instance, assigned in onCreate.
     */
    public static PicShow_Activity activity;
    /**
     * Display size in pixels, read once in onCreate and used to size the picture box, loading view
     * and cancel button.
     */
    int screenHeight, screenWidth;
    Context context;
    /**
     * Frame mode that drives path selection and layout: "bottom" and "mask" carry a separate mask
     * file, while "landscape", "portrait" and "alphabet" each get their own picture box size.
     */
    String clickMode;
    RelativeLayout picLayout;
    ImageView originalPicView;
    RelativeLayout downloadingLayout, cancelDownloadLayout, backgroundLayout;
    Toolbar toolbar;
    Menu optionsMenu;
    MenuItem likeItem;
    String favouritesText, downloadsText;
    /**
     * Parsed favourites (data.txt) and downloads (downloads.txt) documents, each holding its
     * records as an array under the key "app"; after a change the array is put back under "app"
     * and the whole document is saved.
     */
    JSONObject favouritesData, downloadsData;
    JSONArray favouritesArray, downloadsArray;
    File appFolder;
    /**
     * True while a favourites record has the same thumb_path as this item; it decides whether
     * favourite_lay removes or adds.
     */
    boolean isFavourite;
    JsonResponseTask downloadTask;
    /**
     * isDownloadMode true means the files are already on disk and nothing is fetched;
     * downloadComplete is set once the network images have arrived and the write step has started,
     * which changes what cancelling does; userCancelled makes a late onDownloadComplete ignore its
     * results.
     */
    boolean isDownloadMode = false, userCancelled = false, downloadComplete = false, downloadSucceeded = false;
    /**
     * One tag is shared by every image request, so a single cancelRequest call targets all of
     * them.
     */
    String downloadTag = "Download";
    /**
     * Remote image names and the shared main thumbnail path, read from the extras only when the
     * item has to be fetched.
     */
    String thumbnailName, thumbLabel, origLabel, maskLabel, mainThumbPath, singleMode;
    DownloadAsync downloadAsync;
    /**
     * Local paths of the item's thumbnail, full image and mask; they are the targets of the
     * downloads, the values written into downloads and favourites records, and the files
     * delete_files removes.
     */
    String itemName, thumbPath, fullPath, maskPath;
    Bundle extras;
    static LoadingView loadingView;
    boolean online;
    File cameraFile;
    boolean downloadStarted;
    Utils utils;
    /**
     * Key for the showcase sequence, equal to the simple class name.
     */
    private String SHOWCASE_ID = getClass().getSimpleName();
    String nextLabel = "NEXT";

    /**
     * Builds a banner ad view in code, inserts it into the banner container and reveals both
     * banner layouts before loading. Any exception, such as a missing container view, is swallowed
     * so the screen still works without an ad.
     */
    private void displayAd() {

        try {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
            FrameLayout banner = (FrameLayout) findViewById(R.id.lay_banner);
            banner.addView(mAdView);
            banner.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the like and gallery hints in that order, stored under the given name. The targets are
     * looked up by menu item id, so their views must already be in the toolbar when this runs;
     * every caller posts it after a delay. Failures are only logged.
     */
    private void presentShowcaseSequence(String name) {

        try {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(200);
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, name);
            sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView itemView, int position) {
                }
            });
            sequence.setConfig(config);
            sequence.addSequenceItem(findViewById(R.id.like), "Like", getResources().getString(R.string.showcase_like), nextLabel);
            sequence.addSequenceItem(findViewById(R.id.addPhoto), "Gallery", getResources().getString(R.string.showcase_gallery), "CONTINUE");
            sequence.start();
            Log.e("show case", "try");
        } catch (Exception e) {
            Log.e("show case", "c:" + e.getMessage());
        }
    }

    /**
     * Background step that runs after all network images arrive. It writes each fetched bitmap to
     * its path, then appends this item's record to downloadsArray and saves downloads.txt. It
     * returns false on cancellation or a write error, which makes onPostExecute close the screen.
     */
    public class DownloadAsync extends AsyncTask<String, String, Boolean> {
        List<Frames> frames;

        DownloadAsync(List<Frames> img) {
            frames = img;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                for (int i = 0; i < frames.size(); i++) {
                    // Cancellation is checked before each file, so at most the file already being
                    // written finishes after cancel(true).
                    if (!isCancelled()) {
                        saveBitmap(frames.get(i).getBitmap(), frames.get(i).getPath());
                    } else {
                        Log.e("download", "taskcancelled");
                        return false;
                    }
                }
            } catch (Exception e) {
                // A failed write removes whatever of the item's files exist, so a half-saved item
                // is not left on disk.
                delete_files();
                return false;
            }
            // The record layout depends on the mode. Two-layer frames store full_path and
            // mask_path and set path to "empty"; the other modes store the single image under path
            // and set the other two to "empty". favourite_lay builds records the same way, so
            // entries in both files have one shape.
            if (clickMode.equals("bottom") || clickMode.equals("mask")) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("name", itemName);
                    data.put("thumb_path", thumbPath);
                    data.put("path", "empty");
                    data.put("full_path", fullPath);
                    data.put("mask_path", maskPath);
                    downloadsArray.put(data);
                    downloadsData.put("app", downloadsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("cat_act", "true");
                try {
                    JSONObject data = new JSONObject();
                    data.put("name", itemName);
                    data.put("thumb_path", thumbPath);
                    data.put("path", fullPath);
                    data.put("full_path", "empty");
                    data.put("mask_path", "empty");
                    downloadsArray.put(data);
                    downloadsData.put("app", downloadsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Checked again so that a cancel which arrives while the record is being built does
            // not get saved.
            if (isCancelled()) {
                return false;
            }
            // Rewrites the whole downloads document, including every earlier record, in one save.
            utils.saveData(downloadsData.toString(), "downloads.txt");
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            downloadingLayout.setVisibility(View.GONE);
            if (result) {
                downloadSucceeded = true;
                // Shows the full image from the file that was just written.
                originalPicView.setImageBitmap(BitmapFactory.decodeFile(fullPath));
                backgroundLayout.setVisibility(View.VISIBLE);
                // Waits one second before the showcase hints; the banner is requested only when a
                // connection is detected.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presentShowcaseSequence(SHOWCASE_ID);
                    }
                }, 1000);
                if (new ConnectionDetector(PicShow_Activity.this).isConnectingToInternet()) {
                    displayAd();
                }
            } else {
                // A failed or cancelled write closes the screen; delete_files has already run on a
                // write error.
                downloadSucceeded = false;
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!isDownloadMode) {
            if (downloadingLayout.getVisibility() == View.VISIBLE) {
                if (online) {
                    userCancelled = true;
                    if (!downloadComplete) {
                        downloadTask.cancelRequest(downloadTag);
                        downloadingLayout.setVisibility(View.GONE);
                    } else {
                        if (!downloadSucceeded) {
                            downloadAsync.cancel(true);
                            delete_files();
                        }
                        downloadingLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        finish();
    }

    /**
     * Deletes whichever of the thumbnail, full and mask files exist. Null paths, such as the mask
     * in single-image modes, are skipped, and errors are only printed.
     */
    public void delete_files() {
        try {
            if (thumbPath != null) {
                File imgFile = new File(thumbPath);
                if (imgFile.exists()) {
                    imgFile.delete();
                }
            }
            if (fullPath != null) {
                File imgFile = new File(fullPath);
                if (imgFile.exists()) {
                    imgFile.delete();
                }
            }
            if (maskPath != null) {
                File imgFile = new File(maskPath);
                if (imgFile.exists()) {
                    imgFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picshow);
        backgroundLayout = (RelativeLayout) findViewById(R.id.background);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        activity = this;
        context = this;
        utils = new Utils(this);
        extras = getIntent().getExtras();
        if (extras != null) {
            // The extras keys differ by source. Online launches pass "cacheDir_path", "thumb_file"
            // and "path" or "full_path"; offline launches pass the keys of a saved record ("name",
            // "thumb_path", "path", "full_path", "mask_path").
            online = extras.getBoolean("isOnline");
            Log.e("isOnline_start", "" + online);
            if (online) {
                isDownloadMode = extras.getBoolean("isDownload");
                clickMode = extras.getString("click_mode");
                itemName = extras.getString("cacheDir_path");
                thumbPath = extras.getString("thumb_file");
                if (clickMode.equals("bottom") || clickMode.equals("mask")) {
                    maskPath = extras.getString("mask_path");
                    fullPath = extras.getString("full_path");
                } else {
                    fullPath = extras.getString("path");
                }
                // An item that is not yet downloaded needs its remote names for the requests
                // below. An item that is already downloaded shows its showcase after half a
                // second, and an ad if a connection is detected.
                if (!isDownloadMode) {
                    thumbnailName = extras.getString("thumbnail");
                    thumbLabel = extras.getString("thumb_label");
                    origLabel = extras.getString("orig_label");
                    if (clickMode.equals("bottom") || clickMode.equals("mask")) {
                        maskLabel = extras.getString("mask_label");
                    }
                    mainThumbPath = extras.getString("mainthumbfile_path");
                    singleMode = extras.getString("isSingle");
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presentShowcaseSequence(SHOWCASE_ID);
                        }
                    }, 500);
                    if (new ConnectionDetector(this).isConnectingToInternet()) {
                        displayAd();
                    }
                }
            } else {
                // Offline launches always show files from disk and never fetch.
                isDownloadMode = true;
                // the frame mode is the last "_"-separated part of the stored name
                String modeCheck[] = extras.getString("name").split("_");
                // For example, a name "abc_portrait" gives clickMode "portrait", and a name
                // without "_" gives the whole name.
                clickMode = modeCheck[modeCheck.length - 1];
                itemName = extras.getString("name");
                thumbPath = extras.getString("thumb_path");
                if (clickMode.equals("bottom") || clickMode.equals("mask")) {
                    fullPath = extras.getString("full_path");
                    maskPath = extras.getString("mask_path");
                } else {
                    fullPath = extras.getString("path");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presentShowcaseSequence(SHOWCASE_ID);
                    }
                }, 1000);
            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Edit");
        toolbar.setTitleTextColor(getResources().getColor(R.color.black_color));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadingLayout = (RelativeLayout) findViewById(R.id.downloading_lay);
        downloadingLayout.setVisibility(View.GONE);
        // The empty listener makes the overlay consume taps, so the views under it cannot be used
        // during a download.
        downloadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        cancelDownloadLayout = (RelativeLayout) findViewById(R.id.canceldownload_lay);
        // Square cancel button one twelfth of the screen width, e.g. 90 px on a 1080 px wide
        // screen; the loading view below is a quarter of the width, 270 px.
        cancelDownloadLayout.getLayoutParams().width = screenWidth / 12;
        cancelDownloadLayout.getLayoutParams().height = screenWidth / 12;

        loadingView = (LoadingView) findViewById(R.id.whorl_view);
        ViewGroup.LayoutParams showLoadingParams = loadingView.getLayoutParams();
        showLoadingParams.width = screenWidth / 4;
        showLoadingParams.height = screenWidth / 4;

        // Before downloadComplete this drops the queued requests. After it, the write task is
        // cancelled and the item's files are deleted. The screen closes either way.
        cancelDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userCancelled = true;
                Log.e("download", "incancel " + downloadComplete);
                if (!downloadComplete) {
                    downloadTask.cancelRequest(downloadTag);
                    downloadingLayout.setVisibility(View.GONE);
                } else {
                    downloadAsync.cancel(true);
                    delete_files();
                    downloadingLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        picLayout = (RelativeLayout) findViewById(R.id.pic_lay);
        originalPicView = (ImageView) findViewById(R.id.org_pic);
        // Picture box sizes, worked for a 1080x1920 screen: landscape is 1044 wide and
        // 1920-(160+180+960)=620 high; portrait and bottom are 900 wide and
        // 1920-(160+180+240)=1340 high; alphabet and every other mode are 900x900.
        if (clickMode.equals("landscape")) {
            picLayout.getLayoutParams().width = screenWidth - screenWidth / 30;
            picLayout.getLayoutParams().height = screenHeight - ((screenHeight / 12) + (screenWidth / 6) + (screenHeight / 2));
            picLayout.setVisibility(View.VISIBLE);
        } else if (clickMode.equals("portrait")) {
            picLayout.getLayoutParams().width = screenWidth - screenWidth / 6;
            picLayout.getLayoutParams().height = screenHeight - ((screenHeight / 12) + (screenWidth / 6) + (screenHeight / 8));
            picLayout.setVisibility(View.VISIBLE);
        } else if (clickMode.equals("alphabet")) {
            picLayout.getLayoutParams().width = screenWidth - screenWidth / 6;
            picLayout.getLayoutParams().height = screenWidth - screenWidth / 6;
            picLayout.setVisibility(View.VISIBLE);
        } else if (clickMode.equals("bottom")) {
            picLayout.getLayoutParams().width = screenWidth - screenWidth / 6;
            picLayout.getLayoutParams().height = screenHeight - ((screenHeight / 12) + (screenWidth / 6) + (screenHeight / 8));
            picLayout.setVisibility(View.VISIBLE);
        } else {
            picLayout.getLayoutParams().width = screenWidth - screenWidth / 6;
            picLayout.getLayoutParams().height = screenWidth - screenWidth / 6;
            picLayout.setVisibility(View.VISIBLE);
        }

        // Creates the app's hidden folder (leading dot) on external storage if it is missing.
        appFolder = new File(Environment.getExternalStorageDirectory() + "/.PhotyCamera");
        if (!appFolder.exists())
            appFolder.mkdirs();

        // A null text starts a new empty document. If the content will not parse, or has no "app"
        // array, the screen closes instead of overwriting the saved list.
        downloadsText = utils.getData(getApplicationContext(), "downloads.txt");
        if (downloadsText != null) {
            try {
                downloadsData = new JSONObject(downloadsText);
                downloadsArray = downloadsData.getJSONArray("app");
            } catch (JSONException e) {
                e.printStackTrace();
                if (downloadsData == null || downloadsArray == null) {
                    finish();
                    return;
                }
            } catch (Exception e) {
                if (downloadsData == null || downloadsArray == null) {
                    finish();
                    return;
                }
            }
        } else {
            downloadsData = new JSONObject();
            downloadsArray = new JSONArray();
        }

        // The list is cleared before the requests are queued, and the count passed to setNoOfImgs
        // matches the number of requests queued after it.
        downloadTask = new JsonResponseTask(context);
        downloadTask.clear_list();
        if (!isDownloadMode) {
            downloadingLayout.setVisibility(View.VISIBLE);
            Log.e("tab", "dialogue visible");
            downloadSucceeded = false;
            downloadStarted = true;
            // The shared main thumbnail is fetched only if its file is missing or zero-length. For
            // a mask frame that means four requests, or three if the file is present; single-image
            // modes queue three or two.
            File mainThumb = new File(mainThumbPath);
            if (clickMode.equals("bottom") || clickMode.equals("mask")) {
                if (!mainThumb.exists() || mainThumb.length() == 0) {
                    downloadTask.setNoOfImgs(4);
                    downloadTask.downloadImageRequest("http://media.example/api/v1/image/" + thumbnailName, mainThumbPath, downloadTag, this);
                } else {
                    downloadTask.setNoOfImgs(3);
                }
                downloadTask.downloadImageRequest("http://media.example/api/v1/image/" + thumbLabel, thumbPath, downloadTag, this);
                downloadTask.downloadImageRequest("http://media.example/api/v1/image/" + origLabel, fullPath, downloadTag, this);
                downloadTask.downloadImageRequest("http://media.example/api/v1/image/" + maskLabel, maskPath, downloadTag, this);
            } else {
                if (!mainThumb.exists() || mainThumb.length() == 0) {
                    downloadTask.setNoOfImgs(3);
                    downloadTask.downloadImageRequest("http://media.example/api/v1/image/" + thumbnailName, mainThumbPath, downloadTag, this);
                } else
                    downloadTask.setNoOfImgs(2);
                downloadTask.downloadImageRequest("http://media.example/api/v1/image/" + thumbLabel, thumbPath, downloadTag, this);
                downloadTask.downloadImageRequest("http://media.example/api/v1/image/" + origLabel, fullPath, downloadTag, this);
            }
        } else {
            // Already on disk, so the full image is shown directly with no overlay.
            originalPicView.setImageBitmap(BitmapFactory.decodeFile(fullPath));
            backgroundLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.piclay_menu, menu);
        optionsMenu = menu;
        likeItem = menu.findItem(R.id.like);

        favouritesText = utils.getData(getApplicationContext(), "data.txt");
        if (favouritesText != null) {
            try {
                favouritesData = new JSONObject(favouritesText);
                favouritesArray = favouritesData.getJSONArray("app");
                for (int j = 0; j < favouritesArray.length(); j++) {
                    Log.e("fav_data", "not null");
                    JSONObject data = favouritesArray.getJSONObject(j);
                    if (thumbPath.equals(data.getString("thumb_path"))) {
                        Log.e("equal", "true");
                        isFavourite = true;
                        likeItem.setIcon(R.drawable.favourite_press);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (favouritesData == null) {
                    favouritesData = new JSONObject();
                }
                if (favouritesArray == null) {
                    favouritesArray = new JSONArray();
                }
            }
        } else {
            favouritesData = new JSONObject();
            favouritesArray = new JSONArray();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // Posted 100 ms later. Reads the EXIF orientation of the captured file
                            // and converts it to degrees, e.g. ORIENTATION_ROTATE_90 gives 90; a
                            // missing or unreadable tag leaves 0.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("file camera", "" + cameraFile.getAbsolutePath());
                                    int orientation = 0;
                                    if (cameraFile.getAbsolutePath() != null) {
                                        Log.e("pic path", "notnull");
                                        try {
                                            ExifInterface exif = new ExifInterface(cameraFile.getAbsolutePath());
                                            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                                                case ExifInterface.ORIENTATION_ROTATE_90:
                                                    orientation = 90;
                                                    break;
                                                case ExifInterface.ORIENTATION_ROTATE_180:
                                                    orientation = 180;
                                                    break;
                                                case ExifInterface.ORIENTATION_ROTATE_270:
                                                    orientation = 270;
                                                    break;
                                            }
                                        } catch (Exception e) {
                                        }
                                        Intent editor;
                                        int finalorientation = orientation;
                                        if (online) {
                                            editor = new Intent(getApplicationContext(), EditorActivity.class);
                                            editor.putExtra("picturePath", cameraFile.getAbsolutePath());
                                            editor.putExtra("orientation", finalorientation);
                                            editor.putExtra("click_mode", clickMode);
                                            editor.putExtra("bundle", extras);
                                            editor.putExtra("subcategorieslist", getIntent().getSerializableExtra("subcategorieslist"));
                                        } else {
                                            editor = new Intent(getApplicationContext(), EditorActivity.class);
                                            editor.putExtra("picturePath", cameraFile.getAbsolutePath());
                                            editor.putExtra("orientation", finalorientation);
                                            editor.putExtra("click_mode", clickMode);
                                            editor.putExtra("bundle", extras);
                                            editor.putExtra("cat_framesList", getIntent().getSerializableExtra("cat_framesList"));
                                        }
                                        // Finishing before the launch takes this screen off the
                                        // back stack, so leaving the editor does not return here.
                                        finish();
                                        startActivity(editor);
                                    }
                                }
                            }, 100);
                            break;
                        case Activity.RESULT_CANCELED:
                            Log.e("PicShow", "User cancelled");
                            break;
                    }
                    break;
            }
        } else if (resultCode == 3) {
            // Mask frames go to the crop screen first. The branch below handles a resultCode of
            // 151 and reads the cropped path from "result_data".
            if (clickMode.equals("mask")) {
                Intent starFrameIntent = new Intent(this, PipCrop_Activity.class);
                starFrameIntent.putExtra("path", data.getStringExtra("pic_path"));
                startActivityForResult(starFrameIntent, 151);
            } else if (online) {
                Intent editor = new Intent(getApplicationContext(), EditorActivity.class);
                editor.putExtra("picturePath", data.getStringExtra("pic_path"));
                editor.putExtra("orientation", data.getIntExtra("orientation", 0));
                editor.putExtra("click_mode", clickMode);
                editor.putExtra("bundle", extras);
                editor.putExtra("subcategorieslist", getIntent().getSerializableExtra("subcategorieslist"));
                finish();
                startActivity(editor);
            } else {
                Intent editor = new Intent(getApplicationContext(), EditorActivity.class);
                editor.putExtra("picturePath", data.getStringExtra("pic_path"));
                editor.putExtra("orientation", data.getIntExtra("orientation", 0));
                editor.putExtra("click_mode", clickMode);
                editor.putExtra("bundle", extras);
                editor.putExtra("cat_framesList", getIntent().getSerializableExtra("cat_framesList"));
                finish();
                startActivity(editor);
            }
        } else if (resultCode == 151) {
            // The crop output is passed with orientation 0 and with the same extras and list key
            // rules as the other branches.
            Log.e("requestcode1", requestCode + " " + resultCode);
            Intent editor;
            if (online) {
                editor = new Intent(getApplicationContext(), EditorActivity.class);
                editor.putExtra("picturePath", data.getStringExtra("result_data"));
                editor.putExtra("orientation", 0);
                editor.putExtra("click_mode", clickMode);
                editor.putExtra("bundle", extras);
                editor.putExtra("subcategorieslist", getIntent().getSerializableExtra("subcategorieslist"));
            } else {
                editor = new Intent(getApplicationContext(), EditorActivity.class);
                editor.putExtra("picturePath", data.getStringExtra("result_data"));
                editor.putExtra("orientation", 0);
                editor.putExtra("click_mode", clickMode);
                editor.putExtra("bundle", extras);
                editor.putExtra("cat_framesList", getIntent().getSerializableExtra("cat_framesList"));
            }
            finish();
            startActivity(editor);
        }
    }

    @Override
    public void onDownloadComplete(boolean isSuccess, List<Frames> img, int noOfImgs) {
        Log.e("tag", "dialogue gone");
        if (!userCancelled) {
            if (isSuccess) {
                downloadComplete = true;
                downloadAsync = new DownloadAsync(img);
                downloadAsync.execute();
            } else {
                downloadingLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Slow or no Internet Connection\nPlease check your internet settings", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            downloadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the favourite. Removing deletes records whose thumb_path matches this item and saves
     * data.txt after each removal. Adding appends a record in the same layout as the downloads
     * records and saves once. The flag and icon then flip to match.
     */
    public void favourite_lay() {
        if (isFavourite) {
            for (int i = 0; i < favouritesArray.length(); i++) {
                try {
                    JSONObject data = favouritesArray.getJSONObject(i);
                    String path = data.getString("thumb_path");
                    if (path.equals(thumbPath)) {
                        favouritesArray = utils.RemoveJSONArray(favouritesArray, i);
                        favouritesData.put("app", favouritesArray);
                        utils.saveData(favouritesData.toString(), "data.txt");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            isFavourite = false;
            likeItem.setIcon(R.drawable.favourite);
        } else {
            if (clickMode.equals("bottom") || clickMode.equals("mask")) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("name", itemName);
                    data.put("thumb_path", thumbPath);
                    data.put("path", "empty");
                    data.put("full_path", fullPath);
                    data.put("mask_path", maskPath);
                    favouritesArray.put(data);
                    favouritesData.put("app", favouritesArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("fav", "mode_landscape");
                try {
                    JSONObject data = new JSONObject();
                    data.put("name", itemName);
                    data.put("thumb_path", thumbPath);
                    data.put("path", fullPath);
                    data.put("full_path", "empty");
                    data.put("mask_path", "empty");
                    favouritesArray.put(data);
                    favouritesData.put("app", favouritesArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            utils.saveData(favouritesData.toString(), "data.txt");
            isFavourite = true;
            likeItem.setIcon(R.drawable.favourite_press);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.like) {
            favourite_lay();
            return true;
        } else if (id == R.id.addPhoto) {
            Intent i = new Intent(this, PhotoGalleryActivity.class);
            i.putExtra("from", "frames");
            startActivityForResult(i, 3);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the bitmap as a PNG; PNG is lossless, so the quality value has no effect. The stream
     * is closed in finally even if compress throws, and close errors are only printed. A
     * FileNotFoundException from opening the file reaches DownloadAsync, which then deletes the
     * item's files.
     */
    public void saveBitmap(Bitmap bitmap, String s) throws FileNotFoundException {
        FileOutputStream out = null;
        try {
            File file = new File(s);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
