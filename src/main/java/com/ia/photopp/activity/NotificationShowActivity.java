/*
 * Shows one picture and lets the user decorate it before sharing: the picture is either a local
 * file passed in by the launcher or an image downloaded for a notification's category. Text and
 * sticker bitmaps are stacked as StickerImageView children of picLayout above a watermark. One
 * JsonResponseTask serves two flows, and the flags isFromframes and isFromframes_onDataParsed
 * decide whether its callbacks belong to the main picture or to the sticker panel. DownloadAsync
 * writes downloaded frames to disk off the UI thread. The compose menu item calls disableall and
 * saveimage, which snapshot picLayout into a temporary PNG handed to Share_Activity.
 */
package com.ia.photopp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ia.photopp.R;
import com.ia.photopp.adapter.Substickers_Adapter;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.data.WriteJSON;
import com.ia.photopp.loadingdrawablelib.LoadingView;
import com.ia.photopp.model.Alarm;
import com.ia.photopp.model.Frames;
import com.ia.photopp.model.Result;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.model.SubCategories;
import com.ia.photopp.stickerview.StickerImageView;
import com.ia.photopp.stickerview.StickerView;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.tools.collage.EditScreenActivity;
import com.ia.photopp.tools.collage.Grid_ImagesSelect;
import com.ia.photopp.tools.collage.Image_Update;
import com.ia.photopp.tools.selection.SelectionActivity;
import com.ia.photopp.tools.selection.SelectionEdit;
import com.ia.photopp.utils.ColorPickerDialog;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.VideoGalleryActivity;
import com.ia.photopp.video.VideoToolsActivity;
import com.ia.photopp.video.addaudio.AudioSelectActivity;
import com.ia.photopp.view.WaterMarkClipArt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both JsonResponseTask callbacks land here, so every request made through jsonTask must set the
 * routing flags first: isFromframes for image downloads and isFromframes_onDataParsed,
 * awaitingFrameImage and isFromSub for JSON replies. Reading a reply with stale flags would send a
 * sticker result into the main-picture branch or the reverse.
 */
public class NotificationShowActivity extends AppCompatActivity implements JsonResponseTask.OnDataParsedListener,
        JsonResponseTask.OnImageDownloadListener {

    /**
     * JSON keys for one alarm entry in the .alert.txt store, read by offlineMode. putJSONData
     * writes the same keys as string literals, so a key renamed here must also be renamed there or
     * saved alarms will lose that field on the next read.
     */
    public static final String _ID = "_id";
    public static final String COL_MON = "mon";
    public static final String COL_TUES = "tues";
    public static final String COL_WED = "wed";
    public static final String COL_THURS = "thurs";
    public static final String COL_FRI = "fri";
    public static final String COL_SAT = "sat";
    public static final String COL_SUN = "sun";
    public static final String COL_TIME = "time";
    public static final String COL_LABEL = "label";
    public static final String COL_IS_ENABLED = "is_enabled";
    /**
     * The four download fields work together across the cancel paths: downloadTag is the tag
     * handed to jsonTask so cancelRequest can stop the network stage, downloadTask is the
     * AsyncTask that saves the result, and downloadFinished turns true only in onPostExecute after
     * a successful save, so cancelling after that point keeps the finished file instead of
     * deleting it.
     */
    TextView downloadProgressText;
    DownloadAsync downloadTask;
    String downloadTag = "Download";
    boolean downloadFinished = false;
    Toolbar toolbar;
    Bundle extras;
    ImageView originalImageView;
    Menu menu;
    /**
     * Static so the static disableall can reach them; they hold the views of the most recently
     * created instance, assigned in onCreate, and disableall fails if it runs before that.
     */
    static WaterMarkClipArt waterMarkView;
    static RelativeLayout picLayout;
    String savedImagePath;
    File photyCameraDir;
    TextView noNetText;
    RelativeLayout downloadingLayout;
    RelativeLayout cancelDownloadLayout;
    /**
     * Static like picLayout; DownloadAsync and the cancel handlers hide it when the main-picture
     * download ends.
     */
    static LoadingView loadingView;
    String orientation;
    Context context;
    File originalFile;
    /**
     * Set to the current instance in onCreate and exposed for other screens to read.
     */
    public static Activity activity;
    ConnectionDetector connectionDetector;
    JsonResponseTask jsonTask;
    /**
     * Routes onDataParsed: true means the reply belongs to the alarm's sub-category refresh
     * started from onPostExecute or onDownloadComplete, false means it belongs to the sticker
     * panel. stickers_click and stickersCat_click set it to false before each sticker request.
     */
    private boolean isFromframes_onDataParsed = false;
    /**
     * Routes onDownloadComplete and DownloadAsync: true while the main picture is being fetched,
     * false once a sticker grid item starts a download, which also decides whether a failed save
     * deletes originalFile or the sticker frame.
     */
    private boolean isFromframes = false;
    File alertsDir;
    File alertFile;
    WriteJSON jsonWriter = new WriteJSON();
    String subCatPath;
    String catId;
    /**
     * Marks the second stage of the sub-category refresh: false means the next reply is the
     * sub-category list, true means it is the image list of the first sub-category, which is saved
     * to subCatPath.
     */
    boolean awaitingFrameImage;
    /**
     * Set by the back button and the cancel button before they stop anything, so a download result
     * that still arrives afterwards only hides the overlay instead of starting DownloadAsync.
     */
    boolean cancelRequested = false;
    /**
     * False while a request is still on the network and true once DownloadAsync has been started;
     * each cancel path checks it to choose between jsonTask.cancelRequest and cancelling
     * downloadTask.
     */
    boolean isDownloading = false;

    RelativeLayout bottomLayout;
    RelativeLayout textImageLayout, stickerImageLayout;
    ImageView textIcon, stickerIcon;
    TextView textLabel, stickerLabel;
    int screenWidth, screenHeight;

    RelativeLayout editOptionsLayout, textInnerLayout;
    ImageView stickersCloseIcon, stickersOkIcon;
    RelativeLayout stickersLayout, stickersTopLayout, stickersCloseLayout,
            stickersOkLayout, stickersBottomLayout, stickersLoadingLayout;
    ProgressBar stickersProgress;
    HorizontalScrollView stickersScrollView, selectedStickersScroll;
    LinearLayout selectedStickersLayout, stickerCategoryLayout;
    TextView offlineStickersText;
    LayoutInflater inflater;

    /**
     * One map per sticker found on disk, with the keys name, thumb_path and path; offlineStickers
     * rebuilds it and the grid uses it as its adapter data when offline, so a grid position
     * indexes this list.
     */
    ArrayList<HashMap<String, String>> offlineStickerList = new ArrayList<>();
    ImageLoader_Custome imageLoader;
    /**
     * Come from the selected sticker category (thumbnail and name) and the tapped grid item (photo
     * name); together they form the cache folder, thumbnail file and frame file names used by the
     * grid click and by DownloadAsync.
     */
    String stickerThumbnail, stickerSubName, stickerPhotoName;
    /**
     * Paths for the sticker currently being fetched, set in the grid click before any download
     * starts; DownloadAsync reads them when it records the finished sticker and delete_stickers
     * removes stickerFrameFile.
     */
    File stickerCacheDir, stickerThumbFile,
            stickerOriginalDir, stickerFrameFile;
    Utils utils;
    private List<SingleSubCategory> stickersSingleCategoryList;
    private List<SubCategories> stickersSubCategoryList;
    private Substickers_Adapter stickers_adapter;
    /**
     * Routes sticker replies in onDataParsed: false means the reply is the list of sticker
     * categories, true means it is the image list of one category that fills the grid.
     */
    private boolean isFromSub;
    /**
     * The tray in selectedStickersLayout holds one cell per bitmap in the same order, and
     * selectedIndex is kept at size minus one, starting at -1 when empty; each cell's remove
     * button is bound to its index, so adding or removing must update both together.
     */
    ArrayList<Bitmap> selectedBitmaps;
    int selectedIndex = -1;
    /**
     * In-memory copy of sticker_downloads.txt under the key "app"; offlineStickers loads and
     * prunes it, and DownloadAsync appends a record for each finished sticker before rewriting the
     * whole file.
     */
    JSONObject downloadsJson;
    JSONArray downloadsArray;
    String downloadsData;
    Button retryButton;
    GridView stickersGrid;
    /**
     * Name of the remote image for a notification launch; it is appended to the image endpoint for
     * the main download and for retries.
     */
    String alarmLabel = "";
    EditText textInput;
    LinearLayout textStyleLayout;
    RelativeLayout editTextLayout, optionsConfirmLayout, textCancelLayout,
            textDoneLayout, boldLayout, normalLayout, italicLayout;
    TextView boldLabel, normalLabel, italicLabel;
    HorizontalScrollView fontScrollView, colorScrollView;
    LinearLayout fontLayout, colorLayout;
    Typeface typeface;
    /**
     * Asset paths for the font tray; loadFontOptions builds one preview per entry in array order
     * and fontclick looks up fontPaths by that same position, so order and count must stay as they
     * are read.
     */
    String[] fontPaths = new String[]{"fonts/Beyond Wonderland.ttf",
            "fonts/BrushScriptStd.otf", "fonts/FancyPantsNF.otf",
            "fonts/Fiddums Family.ttf", "fonts/Fortunaschwein_complete.ttf",
            "fonts/FUNDR__.TTF", "fonts/HoboStd.otf", "fonts/hotpizza.ttf",
            "fonts/micross.ttf", "fonts/NuevaStd-Bold.otf",
            "fonts/NuevaStd-BoldCond.otf",
            "fonts/NuevaStd-BoldCondItalic.otf", "fonts/NuevaStd-Cond.otf",
            "fonts/NuevaStd-CondItalic.otf", "fonts/NuevaStd-Italic.otf",
            "fonts/Road_Rage.otf", "fonts/Scratch X.ttf",
            "fonts/segoepr.ttf", "fonts/segoeprb.ttf",
            "fonts/TEXAT BOLD PERSONAL USE__.otf", "fonts/Trumpit.otf"};
    /**
     * One of the Typeface style constants, combined with typeface for the input preview and for
     * the rendered text bitmap.
     */
    int textStyle;
    /**
     * Colour used both for the text input preview and for the bitmap made on Done; it starts as
     * the first colorCodes entry, and swatches or the picker replace it.
     */
    int selectedColor;
    private String[] colorCodes;
    RelativeLayout colorPickerButton;
    /**
     * Starting colour passed to ColorPickerDialog; it begins at the int default 0 and afterwards
     * remembers the last colour picked there.
     */
    int pickedColor;

    private boolean isConnected;

    /**
     * Handles three states in order: an open sticker or text panel is closed first; otherwise,
     * with the download overlay visible, the main download is stopped and the screen finishes;
     * otherwise exit shows the continue prompt.
     */
    @Override
    public void onBackPressed() {

        if (!(stickersLayout.getVisibility() == View.VISIBLE || editOptionsLayout.getVisibility() == View.VISIBLE)) {

            if (downloadingLayout.getVisibility() != View.VISIBLE) {

                exit();

            } else {

                // Set before any cancelling so that a download callback already queued will not
                // start DownloadAsync afterwards.
                cancelRequested = true;

                // While the request is still on the network, only the tagged request needs
                // cancelling; once DownloadAsync is running, the task itself must be cancelled.
                if (!isDownloading) {
                    jsonTask.cancelRequest(downloadTag);
                    loadingView.setVisibility(View.GONE);
                    cancelDownloadLayout.setVisibility(View.GONE);
                    downloadingLayout.setVisibility(View.GONE);
                } else {
                    // A save that already finished is kept; only an unfinished one is cancelled
                    // and its partial originalFile deleted.
                    if (!downloadFinished) {
                        downloadTask.cancel(true);
                        delete_files();
                    }
                    loadingView.setVisibility(View.GONE);
                    cancelDownloadLayout.setVisibility(View.GONE);
                    downloadingLayout.setVisibility(View.GONE);
                }

                // Leaves without the prompt exit would show, since the picture never finished
                // loading.
                finish();

            }

        } else {
            // Both panels close together and both tab icons and labels return to the inactive tint
            // appcolor2.
            stickersLayout.setVisibility(View.GONE);
            editOptionsLayout.setVisibility(View.GONE);
            Drawable unwrappedDrawable1 = getResources().getDrawable(R.drawable.stickers);
            unwrappedDrawable1 = changeDrawableColor(unwrappedDrawable1, getResources()
                    .getColor(R.color.appcolor2));
            stickerIcon.setImageDrawable(unwrappedDrawable1);
            stickerLabel.setTextColor(getResources().getColor(R.color.appcolor2));
            Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.text);
            unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources()
                    .getColor(R.color.appcolor2));
            textIcon.setImageDrawable(unwrappedDrawable);
            textLabel.setTextColor(getResources().getColor(R.color.appcolor2));
            // A sticker download can only be pending when the panel was used online; the same
            // isDownloading and downloadFinished rule decides what to cancel, and delete_stickers
            // removes a partial frame.
            if (isConnected) {
                if (!isDownloading) {
                    jsonTask.cancelRequest(downloadTag);
                    stickersLoadingLayout.setVisibility(View.GONE);
                } else {
                    if (!downloadFinished) {
                        downloadTask.cancel(true);
                        delete_stickers();
                    }
                    stickersLoadingLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Views are found and sized from the screen metrics, listeners are attached, and then the
     * picture is either shown from a local path or requested from the network. Several listeners
     * are registered before the fields they read are assigned further down; this works because
     * clicks only arrive after onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notificationshow);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        activity = this;
        context = this;
        utils = new Utils(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Extras must be present: with fromDownloads true a "path" is required; otherwise "label",
        // "file_path", "cat_id", "orientation" and "cat_name" are read.
        extras = getIntent().getExtras();
        fromDownloads = extras.getBoolean("fromDownloads");

        connectionDetector = new ConnectionDetector(context);
        // Snapshot of connectivity at start; stickers_click and the retry button take a fresh
        // reading later.
        isConnected = connectionDetector.isConnectingToInternet();
        jsonTask = new JsonResponseTask(context);

        retryButton = (Button) findViewById(R.id.retry_button);
        // Rounded background for the retry button, with a corner radius of 10 dp converted to
        // pixels.
        GradientDrawable bgFront = new GradientDrawable();
        bgFront.setColor(Color.parseColor("#CC000000"));
        bgFront.setCornerRadius(Utils.convertDpToPixel(10));


        // setBackground only exists from API 16, so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) { //jellybean
            retryButton.setBackgroundDrawable(bgFront);
        } else {
            retryButton.setBackground(bgFront);
        }

        imageLoader = new ImageLoader_Custome(getApplicationContext());
        noNetText = (TextView) findViewById(R.id.no_net_textview);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_lay);
        // Bottom bar height is a fixed 56 dp, for example 112 px at a density of 2.0.
        bottomLayout.getLayoutParams().height = convertDpToPixel(56);

        textImageLayout = (RelativeLayout) findViewById(R.id.txt_imglay);
        // The text and sticker tabs each take half the screen width, for example 540 px each on a
        // 1080 px wide screen.
        textImageLayout.getLayoutParams().width = screenWidth / 2;
        stickerImageLayout = (RelativeLayout) findViewById(R.id.sticker_imglay);
        stickerImageLayout.getLayoutParams().width = screenWidth / 2;
        textIcon = (ImageView) findViewById(R.id.text_iv);
        stickerIcon = (ImageView) findViewById(R.id.sticker_iv);
        textLabel = (TextView) findViewById(R.id.text_tv);
        stickerLabel = (TextView) findViewById(R.id.sticker_tv);

        RelativeLayout textButtonInnerLayout = (RelativeLayout) findViewById(R.id.txt_img_inner_lay);
        RelativeLayout stickerInnerLayout = (RelativeLayout) findViewById(R.id.sticker_img_inner_lay);
        // The text tab toggles the text editor; the icon and label take appcolor while it is open
        // and appcolor2 while closed.
        textButtonInnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editOptionsLayout.getVisibility() == View.VISIBLE) {
                    editOptionsLayout.setVisibility(View.GONE);
                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.text);
                    unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().getColor(R.color.appcolor2));
                    textIcon.setImageDrawable(unwrappedDrawable);
                    textLabel.setTextColor(getResources().getColor(R.color.appcolor2));
                } else {
                    editOptionsLayout.setVisibility(View.VISIBLE);
                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.text);
                    unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().getColor(R.color.appcolor));
                    textIcon.setImageDrawable(unwrappedDrawable);
                    textLabel.setTextColor(getResources().getColor(R.color.appcolor));
                }
            }
        });
        // The sticker tab closes the text editor first so at most one panel is open. Opening the
        // sticker panel empties the selection tray, clears selectedBitmaps and resets
        // selectedIndex to -1 so the tray and list stay aligned, then stickers_click loads
        // categories or the offline grid.
        stickerInnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editOptionsLayout.getVisibility() == View.VISIBLE) {
                    editOptionsLayout.setVisibility(View.GONE);
                }
                if (stickersLayout.getVisibility() == View.VISIBLE) {
                    stickersLayout.setVisibility(View.GONE);
                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.stickers);
                    unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().getColor(R.color.appcolor2));
                    stickerIcon.setImageDrawable(unwrappedDrawable);
                    stickerLabel.setTextColor(getResources().getColor(R.color.appcolor2));
                } else {
                    stickersLayout.setVisibility(View.VISIBLE);
                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.stickers);
                    unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().getColor(R.color.appcolor));
                    stickerIcon.setImageDrawable(unwrappedDrawable);
                    stickerLabel.setTextColor(getResources().getColor(R.color.appcolor));
                    if (selectedStickersLayout.getChildCount() > 0) {
                        // Removes children from the last index down so each removal does not shift
                        // the indices still to be visited.
                        for (int i = (selectedStickersLayout.getChildCount() - 1); i >= 0; i--) {
                            selectedStickersLayout.removeViewAt(i);
                        }

                        selectedBitmaps.clear();
                        selectedIndex = -1;
                    }

                    stickers_click();
                }
            }
        });
        stickersLayout = (RelativeLayout) findViewById(R.id.stickers_lay);
        stickersLayout.setVisibility(View.GONE);
        Drawable unwrappedDrawable2 = getResources().getDrawable(R.drawable.stickers);
        unwrappedDrawable2 = changeDrawableColor(unwrappedDrawable2, getResources().getColor(R.color.appcolor2));
        stickerIcon.setImageDrawable(unwrappedDrawable2);
        stickerLabel.setTextColor(getResources().getColor(R.color.appcolor2));

        // An empty listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching picLayout beneath, whose click would call disableall.
        stickersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Do Nothing
            }
        });
        stickersTopLayout = (RelativeLayout) findViewById(R.id.stickers_toplay);
        // Panel parts scale with screen height; with 1920 px the top bar is 192, the close and ok
        // cells 120 wide, their icons 73 square (1920 / 26 truncated) and the bottom bar 240.
        stickersTopLayout.getLayoutParams().height = screenHeight / 10;
        stickersCloseLayout = (RelativeLayout) findViewById(R.id.stickers_closelay);
        stickersCloseLayout.getLayoutParams().width = screenHeight / 16;
        stickersCloseIcon = (ImageView) findViewById(R.id.stickers_close);
        stickersCloseIcon.getLayoutParams().width = screenHeight / 26;
        stickersCloseIcon.getLayoutParams().height = screenHeight / 26;
        stickersOkLayout = (RelativeLayout) findViewById(R.id.stickers_oklay);
        stickersOkLayout.getLayoutParams().width = screenHeight / 16;
        stickersOkIcon = (ImageView) findViewById(R.id.stickers_ok);
        stickersOkIcon.getLayoutParams().width = screenHeight / 26;
        stickersOkIcon.getLayoutParams().height = screenHeight / 26;
        stickersBottomLayout = (RelativeLayout) findViewById(R.id.stickers_bottomlay);
        stickersBottomLayout.getLayoutParams().height = screenHeight / 8;
        stickersLoadingLayout = (RelativeLayout) findViewById(R.id.loading_lay);
        stickersLoadingLayout.setVisibility(View.GONE);
        stickersProgress = (ProgressBar) findViewById(R.id.stickers_progress);
        stickersScrollView = (HorizontalScrollView) findViewById(R.id.stickers_hsv);
        stickersScrollView.setVisibility(View.GONE);
        stickerCategoryLayout = (LinearLayout) findViewById(R.id.stickers_catlay);
        selectedStickersScroll = (HorizontalScrollView) findViewById(R.id.selectsticker_scrollView);
        selectedStickersLayout = (LinearLayout) findViewById(R.id.selectsticker_lay);

        selectedBitmaps = new ArrayList<>();
        selectedBitmaps.clear();
        offlineStickersText = (TextView) findViewById(R.id.stickers_offlinetxt);
        offlineStickersText.setVisibility(View.GONE);
        stickersGrid = (GridView) findViewById(R.id.stickers_grid);
        // Grid width is nine tenths of the screen, for example 972 px on a 1080 px screen.
        stickersGrid.getLayoutParams().width = screenWidth * 9 / 10;
        stickersGrid.setVisibility(View.GONE);

        // The loading overlay swallows taps so the grid and tray under it cannot be used while a
        // sticker loads.
        stickersLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do Nothing
            }
        });

        // A grid tap adds one sticker to the tray. Online, it builds cache paths for the item and
        // uses files already on disk when both thumbnail and frame are present, downloading the
        // missing ones otherwise. Offline, the position indexes offlineStickerList, whose file is
        // decoded directly.
        stickersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Resets the cycle flags so the cancel paths treat the next download as not yet
                // started.
                isDownloading = false;
                downloadFinished = false;

                //Download Sticker
                jsonTask.clear_list();
                if (isConnected) {

                    // The photo name is taken from the item's photoData string: braces are
                    // stripped, the text is split on colons and quotes are removed, and the last
                    // part after the first wins. For {"x":"123.png"} the parts are "x" and
                    // 123.png, giving stickerPhotoName 123.png; with a single part the previous
                    // name is kept.
                    String tName = stickersSingleCategoryList
                            .get(position).photoData.toString();
                    tName = tName.replace("{", "").replace("}", "");
                    String[] parts = tName.split(":");

                    for (int i = 0; i < parts.length; i++) {
                        String imgname = parts[i].toString();
                        imgname = imgname.replace("\"", "");
                        if (i != 0) {
                            stickerPhotoName = imgname;
                        }
                    }
                    File cacheDir;
                    stickerThumbFile = null;
                    stickerFrameFile = null;

                    // Both branches build the same folder, Photo++Cache under
                    // Android/data/<package>/data on external storage.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        cacheDir = new File(android.os.Environment.getExternalStorageDirectory()
                                .toString() + "/Android/data/" + getPackageName() + "/data",
                                "Photo++Cache");
                    } else {
                        cacheDir = new File(android.os.Environment.getExternalStorageDirectory()
                                .toString() + "/Android/data/" + getPackageName() + "/data",
                                "Photo++Cache");
                    }
                    if (!cacheDir.exists())
                        cacheDir.mkdirs();

                    // With storage mounted, each sticker category gets its own folder named from
                    // Utils.stickers_name and stickerSubName; otherwise the app's internal cache
                    // directory is used.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        cacheDir = new File(cacheDir.getAbsolutePath(),
                                Utils.stickers_name + "_" + stickerSubName);
                        stickerCacheDir = cacheDir;
                    } else {
                        stickerCacheDir = getApplicationContext()
                                .getCacheDir();
                    }

                    if (!stickerCacheDir.exists())
                        stickerCacheDir.mkdirs();

                    cacheDir = new File(stickerCacheDir.getAbsolutePath(),
                            "original_"+Utils.stickers_name+"_" + stickerSubName);
                    stickerOriginalDir = cacheDir;
                    if (!stickerOriginalDir.exists())
                        stickerOriginalDir.mkdirs();
                    // The frame file name is "frame" plus the text before the first dot, so
                    // 123.png becomes frame123 inside the original_ folder.
                    String[] str = stickerPhotoName.split("\\.");
                    String TimeStamp = str[0];
                    String frameFileName = "frame" + TimeStamp;
                    stickerFrameFile = new File(stickerOriginalDir.getAbsolutePath(),
                            frameFileName);

                    // The thumbnail file is named per category, not per sticker, so after the
                    // first download in a category only frames still need fetching.
                    String thumbFile = "thumb_" +Utils.stickers_name+ "_" + stickerSubName;
                    stickerThumbFile = new File(stickerCacheDir.getAbsolutePath(),
                            thumbFile);

                    // Both files present and non-empty counts as cached, and the sticker is added
                    // to the tray without any network call.
                    if (stickerThumbFile.exists() &&
                            stickerThumbFile.length() != 0 && stickerFrameFile.exists() &&
                            stickerFrameFile.length() != 0) {

                        // Appends the bitmap and raises selectedIndex so it equals the new last
                        // position; that index is what selectremove_click binds to the cell's
                        // remove button.
                        Bitmap bitmap = BitmapFactory.decodeFile(stickerFrameFile.getAbsolutePath());
                        selectedBitmaps.add(bitmap);
                        selectedIndex++;
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View raw = layoutInflater.inflate(R.layout.selstickers_gal, null);
                        final RelativeLayout mainLayout = (RelativeLayout) raw.findViewById
                                (R.id.main_lay);
                        RelativeLayout relativeLayout = (RelativeLayout) raw.findViewById
                                (R.id.mainRelative);
                        ImageView album_pic = (ImageView) raw.findViewById(R.id.album_pic);
                        ImageView cancel = (ImageView) raw.findViewById(R.id.cancel);
                        cancel.setImageResource(R.drawable.stickers_close);
                        // Tray cell sizing; on a 1080 px wide screen the cell is 216 px square
                        // with 30 px margins, the image 135 px and the remove icon 60 px.
                        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.
                                LayoutParams
                                (screenWidth / 5, screenWidth / 5);
                        relativeLayoutParams.setMargins(screenWidth / 36, screenWidth / 36,
                                screenWidth / 36, screenWidth / 36);
                        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        relativeLayout.setLayoutParams(relativeLayoutParams);
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.
                                LayoutParams(screenWidth / 8, screenWidth / 8);
                        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        album_pic.setLayoutParams(layoutParams2);
                        cancel.getLayoutParams().width = screenWidth / 18;
                        cancel.getLayoutParams().height = screenWidth / 18;
                        album_pic.setImageBitmap(bitmap);
                        selectremove_click(mainLayout, selectedIndex, cancel);
                        selectedStickersLayout.addView(raw);
                    } else {
                        //Download Thumbnail and Frame
                        if (connectionDetector.isConnectingToInternet()) {
                            stickersLoadingLayout.setVisibility(View.VISIBLE);
                            isFromframes = false;
                            // The count passed to setNoOfImgs matches the number of
                            // downloadImageRequest calls that follow: one when the thumbnail is
                            // already cached and only the frame is fetched, two otherwise.
                            if (stickerThumbFile.exists() && stickerThumbFile.length() != 0) {
                                jsonTask.setNoOfImgs(1);
                                jsonTask.downloadImageRequest("http://api.example/api/v1/image/" +
                                                stickerPhotoName, stickerFrameFile.getAbsolutePath(),
                                        downloadTag, NotificationShowActivity.this);
                            } else {
                                jsonTask.setNoOfImgs(2);
                                jsonTask.downloadImageRequest("http://api.example/api/v1/image/" +
                                                stickerThumbnail, stickerThumbFile.getAbsolutePath(),
                                        downloadTag, NotificationShowActivity.this);
                                jsonTask.downloadImageRequest("http://api.example/api/v1/image/" +
                                                stickerPhotoName, stickerFrameFile.getAbsolutePath(),
                                        downloadTag, NotificationShowActivity.this);
                            }

                        } else {
                            // Connectivity is checked again here because isConnected may be stale
                            // since the panel opened.
                            Toast.makeText(context, "no net available", Toast.LENGTH_LONG).
                                    show();
                        }
                    }
                } else //offline mode
                {
                    // Offline, the grid adapter was built from offlineStickerList in
                    // offlineStickers, so the tapped position maps straight to an entry's frame
                    // path.
                    Bitmap bitmap = BitmapFactory.decodeFile(offlineStickerList.get(position).get("path"));
                    selectedBitmaps.add(bitmap);
                    selectedIndex++;
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View raw = layoutInflater.inflate(R.layout.selstickers_gal, null);
                    final RelativeLayout mainLayout = (RelativeLayout) raw.findViewById
                            (R.id.main_lay);
                    RelativeLayout relativeLayout = (RelativeLayout) raw.findViewById
                            (R.id.mainRelative);
                    ImageView album_pic = (ImageView) raw.findViewById(R.id.album_pic);
                    ImageView cancel = (ImageView) raw.findViewById(R.id.cancel);
                    cancel.setImageResource(R.drawable.stickers_close);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.
                            LayoutParams
                            (screenWidth / 5, screenWidth / 5);
                    relativeLayoutParams.setMargins(screenWidth / 36, screenWidth / 36,
                            screenWidth / 36, screenWidth / 36);
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeLayout.setLayoutParams(relativeLayoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.
                            LayoutParams(screenWidth / 8, screenWidth / 8);
                    layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    album_pic.setLayoutParams(layoutParams1);
                    cancel.getLayoutParams().width = screenWidth / 18;
                    cancel.getLayoutParams().height = screenWidth / 18;
                    album_pic.setImageBitmap(bitmap);
                    selectremove_click(mainLayout, selectedIndex, cancel);
                    selectedStickersLayout.addView(raw);
                }
            }
        });

        // Closing discards the panel without placing stickers; a pending request or unfinished
        // save is stopped by the same isDownloading rule, while the tray is emptied the next time
        // the panel opens.
        stickersCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickersLayout.setVisibility(View.GONE);
                Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.stickers);
                unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().
                        getColor(R.color.appcolor2));
                stickerIcon.setImageDrawable(unwrappedDrawable);
                stickerLabel.setTextColor(getResources().getColor(R.color.appcolor2));
                if (!isDownloading) {
                    jsonTask.cancelRequest(downloadTag);
                } else {
                    if (!downloadFinished) {
                        downloadTask.cancel(true);
                        delete_stickers();
                    }
                }
                stickersLoadingLayout.setVisibility(View.GONE);
            }
        });

        // Confirm stops any pending sticker download, then turns each selected bitmap into a
        // StickerImageView on picLayout in tray order, and closes the panel with the tab back to
        // its inactive tint.
        stickersOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDownloading) {
                    jsonTask.cancelRequest(downloadTag);
                } else {
                    if (!downloadFinished) {
                        downloadTask.cancel(true);
                        delete_stickers();
                    }
                }
                stickersLoadingLayout.setVisibility(View.GONE);
                for (int i = 0; i < selectedBitmaps.size(); i++) {
                    Bitmap bitmap = selectedBitmaps.get(i);
                    StickerImageView stickerImageView = new StickerImageView(
                            NotificationShowActivity.this);
                    stickerImageView.setImageBitmap(bitmap);
                    picLayout.addView(stickerImageView);
                }
                stickersLayout.setVisibility(View.GONE);
                Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.stickers);
                unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().
                        getColor(R.color.appcolor2));
                stickerIcon.setImageDrawable(unwrappedDrawable);
                stickerLabel.setTextColor(getResources().getColor(R.color.appcolor2));

            }
        });


        // Loads the sticker index from disk, which also initialises downloadsJson and
        // downloadsArray that DownloadAsync appends to. It must run after the sticker views are
        // found above, since offline it fills the grid or shows the offline text.
        offlineStickers();

        /*---Text editing---*/
        selectedColor = Color.parseColor("#b1bc20");
        textStyle = Typeface.NORMAL;

        editOptionsLayout = (RelativeLayout) findViewById(R.id.edit_opt_lay);
        editOptionsLayout.setVisibility(View.GONE);

        Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.text);
        unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().getColor(R.color.appcolor2));
        textIcon.setImageDrawable(unwrappedDrawable);
        textLabel.setTextColor(getResources().getColor(R.color.appcolor2));


        textInnerLayout = (RelativeLayout) findViewById(R.id.text_innerlay);
        // The text editor spans nine tenths of the screen width.
        textInnerLayout.getLayoutParams().width = screenWidth - screenWidth / 10;

        optionsConfirmLayout = (RelativeLayout) findViewById(R.id.opt_conf_lay);
        optionsConfirmLayout.getLayoutParams().height = screenHeight / 12;

        textCancelLayout = (RelativeLayout) findViewById(R.id.txtCancel_lay);
        textDoneLayout = (RelativeLayout) findViewById(R.id.txtDone_lay);
        // Done renders non-empty text to a bitmap at size 150 with the current colour, typeface
        // and style, and adds it as a StickerImageView; disableall runs first so earlier items
        // lose their controls. The keyboard is hidden whether or not text was entered.
        textDoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textInput.getText().toString().length() != 0) {
                    disableall();
                    Bitmap bitmap = textAsBitmap(textInput.getText().toString(), 150, selectedColor, typeface, textStyle);
                    // The text length is stored in the shared Utils field before the
                    // StickerImageView is created.
                    Utils.textLength = textInput.getText().toString().length();
                    StickerImageView stickerImageView = new StickerImageView(NotificationShowActivity.this, 80);
                    stickerImageView.setImageBitmap(bitmap);
                    picLayout.addView(stickerImageView);
                    editOptionsLayout.setVisibility(View.GONE);
                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.text);
                    unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().getColor(R.color.appcolor2));
                    textIcon.setImageDrawable(unwrappedDrawable);
                    textLabel.setTextColor(getResources().getColor(R.color.appcolor2));
                } else {
                    Toast.makeText(getApplicationContext(), "please enter text ", Toast.LENGTH_SHORT).show();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow
                        (editOptionsLayout.getWindowToken(), 0);

            }
        });
        // Cancel closes the editor and keyboard without adding anything; the typed text stays in
        // the input for next time.
        textCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow
                        (editOptionsLayout.getWindowToken(), 0);
                editOptionsLayout.setVisibility(View.GONE);
                Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.text);
                unwrappedDrawable = changeDrawableColor(unwrappedDrawable, getResources().getColor(R.color.appcolor2));
                textIcon.setImageDrawable(unwrappedDrawable);
                textLabel.setTextColor(getResources().getColor(R.color.appcolor2));
            }
        });

        editTextLayout = (RelativeLayout) findViewById(R.id.opt_edittext_lay);
        editTextLayout.getLayoutParams().height = screenHeight / 12;
        textInput = (EditText) findViewById(R.id.editText);
        textInput.setTextColor(selectedColor);
        textInput.setTypeface(typeface);
        colorCodes = new String[]{"#b1bc20", "#71c9ca", "#f47b1e", "#f02e25", "#ee028b",
                "#00a4e4", "#ffd004", "#ff5d04", "#ec407a", "#ab46bc", "#26c7db", "#ffc928", "#9ccc66"};
        // While the input is empty the default typeface is used; once text exists the chosen
        // typeface and style are applied, so the preview always matches what Done will render.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() == 0) {
                    textInput.setTypeface(Typeface.DEFAULT);
                } else {
                    textInput.setTypeface(typeface, textStyle);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        textStyleLayout = (LinearLayout) findViewById(R.id.opt_txt_style_lay);
        textStyleLayout.getLayoutParams().height = screenHeight / 12;

        // Style buttons show the active choice with a white background and an appcolor label, the
        // others transparent with white labels; normal starts active to match textStyle.
        boldLayout = (RelativeLayout) findViewById(R.id.txt_bold_lay);
        boldLayout.setBackgroundColor(Color.TRANSPARENT);
        normalLayout = (RelativeLayout) findViewById(R.id.txt_normal_lay);
        normalLayout.setBackgroundColor(Color.WHITE);
        italicLayout = (RelativeLayout) findViewById(R.id.txt_italic_lay);
        italicLayout.setBackgroundColor(Color.TRANSPARENT);

        boldLabel = (TextView) findViewById(R.id.txt_bold);
        boldLabel.setTextColor(getResources().getColor(R.color.white));
        normalLabel = (TextView) findViewById(R.id.txt_normal);
        normalLabel.setTextColor(getResources().getColor(R.color.appcolor));
        italicLabel = (TextView) findViewById(R.id.txt_italic);
        italicLabel.setTextColor(getResources().getColor(R.color.white));

        // Each style button stores its style and updates the three highlights; the preview is
        // restyled only when text exists, leaving the watcher's default face for empty input.
        boldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textStyle = Typeface.BOLD;
                boldLayout.setBackgroundColor(getResources().getColor(R.color.white));
                normalLayout.setBackgroundColor(Color.TRANSPARENT);
                italicLayout.setBackgroundColor(Color.TRANSPARENT);
                boldLabel.setTextColor(getResources().getColor(R.color.appcolor));
                normalLabel.setTextColor(getResources().getColor(R.color.white));
                italicLabel.setTextColor(getResources().getColor(R.color.white));
                if (textInput.getText().toString().length() > 0) {
                    textInput.setTypeface(typeface, textStyle);
                }
            }
        });
        normalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textStyle = Typeface.NORMAL;
                boldLayout.setBackgroundColor(Color.TRANSPARENT);
                normalLayout.setBackgroundColor(getResources().getColor(R.color.white));
                italicLayout.setBackgroundColor(Color.TRANSPARENT);
                boldLabel.setTextColor(getResources().getColor(R.color.white));
                normalLabel.setTextColor(getResources().getColor(R.color.appcolor));
                italicLabel.setTextColor(getResources().getColor(R.color.white));
                if (textInput.getText().toString().length() > 0) {
                    textInput.setTypeface(typeface, textStyle);
                }
            }
        });
        italicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textStyle = Typeface.ITALIC;
                boldLayout.setBackgroundColor(Color.TRANSPARENT);
                normalLayout.setBackgroundColor(Color.TRANSPARENT);
                italicLayout.setBackgroundColor(getResources().getColor(R.color.white));
                boldLabel.setTextColor(getResources().getColor(R.color.white));
                normalLabel.setTextColor(getResources().getColor(R.color.white));
                italicLabel.setTextColor(getResources().getColor(R.color.appcolor));
                if (textInput.getText().toString().length() > 0) {
                    textInput.setTypeface(typeface, textStyle);
                }
            }
        });

        fontScrollView = (HorizontalScrollView) findViewById(R.id.font_scrollView);
        fontLayout = (LinearLayout) findViewById(R.id.font_scrolllinear);
        colorScrollView = (HorizontalScrollView) findViewById(R.id.color_scrollView);
        colorLayout = (LinearLayout) findViewById(R.id.color_scrolllinear);
        colorPickerButton = (RelativeLayout) findViewById(R.id.colorPicker);
        // The custom colour button is a square of one twelfth of the screen height, for example
        // 160 px at 1920 px.
        colorPickerButton.getLayoutParams().width = screenHeight / 12;
        colorPickerButton.getLayoutParams().height = screenHeight / 12;
        colorPickerButton.setBackgroundResource(R.drawable.colorpicker);

        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorpicker();
            }
        });
        /*---Text editing---*/

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // picLayout is the canvas holding the picture, the watermark and every added sticker or
        // text; saveimage snapshots exactly this view.
        picLayout = (RelativeLayout) findViewById(R.id.pic_lay);
        findViewById(R.id.background).setVisibility(View.VISIBLE);
        originalImageView = (ImageView) findViewById(R.id.org_pic);
        // Tapping the picture or the empty canvas hides the controls of all stickers and the
        // watermark.
        originalImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableall();
            }
        });
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableall();
            }
        });

        // The download overlay and its parts stay hidden until a main-picture download starts.
        downloadingLayout = (RelativeLayout) findViewById(R.id.downloading_lay);
        downloadingLayout.setVisibility(View.GONE);
        cancelDownloadLayout = (RelativeLayout) findViewById(R.id.canceldownload_lay);
        cancelDownloadLayout.setVisibility(View.GONE);
        // The cancel button is one fifteenth of the screen width square, for example 72 px at 1080
        // px.
        cancelDownloadLayout.getLayoutParams().width = screenWidth / 15;
        cancelDownloadLayout.getLayoutParams().height = screenWidth / 15;
        loadingView = (LoadingView) findViewById(R.id.whorl_view);
        ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
        layoutParams.width = screenWidth / 4;
        layoutParams.height = screenWidth / 4;

        loadingView.setVisibility(View.GONE);
        downloadProgressText = (TextView) findViewById(R.id.download_progressText);
        downloadProgressText.setVisibility(View.GONE);
        // Cancel follows the same steps as the back button while downloading, then finishes
        // without the exit prompt.
        cancelDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelRequested = true;
                Log.e("download", "incancel " + isDownloading);
                if (!isDownloading) {
                    jsonTask.cancelRequest(downloadTag);
                    loadingView.setVisibility(View.GONE);
                    cancelDownloadLayout.setVisibility(View.GONE);
                    downloadingLayout.setVisibility(View.GONE);
                } else {
                    if (!downloadFinished) {
                        downloadTask.cancel(true);
                        delete_files();
                    }
                    loadingView.setVisibility(View.GONE);
                    cancelDownloadLayout.setVisibility(View.GONE);
                    downloadingLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });
        // From downloads, the file already exists, so only its bounds are decoded, without pixels,
        // to pick an orientation: 1200x800 gives landscape, 800x1200 portrait and equal sides
        // square.
        if (fromDownloads) {
            toolbar.setTitle("Edit");
            String path = extras.getString("path");
            originalFile = new File(path);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            int imgHeight = o.outHeight;
            int imgWidth = o.outWidth;
            if (imgWidth > imgHeight) {
                orientation = "landscape";
            } else if (imgHeight > imgWidth) {
                orientation = "portrait";
            } else {
                orientation = "square";
            }
            originalImageView.setImageURI(Uri.fromFile(originalFile));
        } else {
            // From a notification, the image named by alarmLabel is downloaded to file_path, and
            // the alarm store .alert.txt under Android/data/<package>/data/Alerts is prepared for
            // the sub-category refresh that follows a successful save.
            alarmLabel = extras.getString("label");
            String path = extras.getString("file_path");

            originalFile = new File(path);
            catId = extras.getString("cat_id");

            orientation = extras.getString("orientation");
            String cat_name = extras.getString("cat_name");
            Log.e("name.", cat_name);
            alertsDir = new File(android.os.Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName() + "/data"
                    , "Alerts");
            alertsDir.mkdirs();
            alertFile = new File(alertsDir.getAbsolutePath() + "/" + ".alert.txt");
            toolbar.setTitle(cat_name);

            // Online, the overlay is shown and one image is requested with tag "1"; isFromframes
            // routes its result to the main-picture branch of onDownloadComplete.
            if (isConnected) {
                loadingView.setVisibility(View.VISIBLE);
                cancelDownloadLayout.setVisibility(View.VISIBLE);
                downloadingLayout.setVisibility(View.VISIBLE);
                isFromframes = true;
                jsonTask.setNoOfImgs(1);
                jsonTask.downloadImageRequest("http://api.example/api/v1/image/" +
                        alarmLabel, originalFile.getAbsolutePath(), "1", this);
            } else {
                // Offline, the canvas and bottom bar are hidden in favour of the retry button and
                // message; menu is usually still null here, and onCreateOptionsMenu hides compose
                // itself when originalFile is missing or empty.
                picLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                noNetText.setVisibility(View.VISIBLE);
                if (menu != null) {
                    menu.findItem(R.id.miCompose).setVisible(false);
                }
            }

        }

        toolbar.setTitleTextColor(getResources().getColor(R.color.select));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's back arrow goes through exit, the same prompt as the back key when nothing
        // is open.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
        // orientation must be set by now, since a null value would throw at equals. With a
        // 1080x1920 screen, landscape gives 1044x620 (1920 minus 160, 180 and 960), portrait
        // 900x1340 (1920 minus 160, 180 and 240), and any other value a 900x900 square.
        int watermark_width, watermark_height;
        if (orientation.equals("landscape")) {
            watermark_width = screenWidth - screenWidth / 30;
            watermark_height = screenHeight - (screenHeight / 12 + screenWidth / 6 +
                    screenHeight / 2);
            picLayout.getLayoutParams().width = screenWidth - screenWidth / 30;
            picLayout.getLayoutParams().height = screenHeight - (screenHeight / 12 +
                    screenWidth / 6 + screenHeight / 2);
        } else if (orientation.equals("portrait")) {
            watermark_width = screenWidth - screenWidth / 6;
            watermark_height = screenHeight - (screenHeight / 12 + screenWidth / 6 +
                    screenHeight / 8);
            picLayout.getLayoutParams().width = screenWidth - screenWidth / 6;
            picLayout.getLayoutParams().height = screenHeight - (screenHeight / 12 +
                    screenWidth / 6 + screenHeight / 8);
        } else {
            watermark_width = screenWidth - screenWidth / 6;
            watermark_height = screenWidth - screenWidth / 6;
            picLayout.getLayoutParams().width = screenWidth - screenWidth / 6;
            picLayout.getLayoutParams().height = screenWidth - screenWidth / 6;
        }
        // The watermark is sized to the canvas and added before any sticker, so it sits under
        // them; disableAll hides its controls at start.
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.photy_water_mark);
        waterMarkView = new WaterMarkClipArt(NotificationShowActivity.this, bitmap, watermark_width, watermark_height);
        picLayout.addView(waterMarkView);
        waterMarkView.disableAll();

        // Creates the .PhotyCamera folder on external storage if it does not exist yet.
        photyCameraDir = new File(Environment.getExternalStorageDirectory() + "/.PhotyCamera");
        if (!photyCameraDir.exists()) {
            photyCameraDir.mkdirs();
        }

        // The font and colour trays are built last because they size their cells from
        // screenHeight, which is read at the top.
        loadFontOptions(fontPaths);
        loadColorOptions(colorCodes);

        // Retry reads connectivity again and, when online, repeats the same main-picture request
        // made at start.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConnected = connectionDetector.isConnectingToInternet();
                if (isConnected) {
                    loadingView.setVisibility(View.VISIBLE);
                    cancelDownloadLayout.setVisibility(View.VISIBLE);
                    downloadingLayout.setVisibility(View.VISIBLE);
                    isFromframes = true;
                    jsonTask.setNoOfImgs(1);
                    jsonTask.downloadImageRequest("http://api.example/api/v1/image/" +
                            alarmLabel, originalFile.getAbsolutePath(), "1", NotificationShowActivity
                            .this);
                } else {
                    Toast.makeText(NotificationShowActivity.this, "Please Check your " +
                            "internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Saves a batch of downloaded frames off the UI thread, then updates the screen on it; which
     * screen part it serves is read from isFromframes at run time, so that flag must not change
     * while the task runs.
     */
    public class DownloadAsync extends AsyncTask<String, String, Boolean> {
        List<Frames> frames;

        DownloadAsync(List<Frames> frames) {
            this.frames = frames;
        }

        /**
         * Runs off the UI thread. It saves each downloaded frame as PNG at its target path and
         * checks for cancellation before each file. A failure on any frame deletes originalFile,
         * or the sticker frame for a sticker download, and returns false.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            for (int i = 0; i < frames.size(); i++) {
                try {
                    if (!isCancelled()) {
                        saveBitmap(frames.get(i).getBitmap(), frames.get(i).getPath());
                    } else {
                        Log.e("download", "taskcancelled");
                        return false;
                    }
                } catch (Exception e) {
                    if (isFromframes) {
                        delete_files();
                    } else {
                        delete_stickers();
                    }
                    return false;
                }
            }
            // A sticker download is recorded in the index using the current sticker path fields,
            // then the whole index is rewritten to sticker_downloads.txt, so the sticker shows up
            // offline later.
            if (!isFromframes) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", stickerCacheDir.getAbsolutePath());
                    obj.put("thumb_path", stickerThumbFile.getAbsolutePath());
                    obj.put("path", stickerFrameFile.getAbsolutePath());
                    downloadsArray.put(obj);
                    downloadsJson.put("app", downloadsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                utils.saveData(downloadsJson.toString(), "sticker_downloads.txt");
            }
            return true;
        }

        /**
         * Hides every loading indicator for both flows before acting on the result.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            loadingView.setVisibility(View.GONE);
            cancelDownloadLayout.setVisibility(View.GONE);
            downloadingLayout.setVisibility(View.GONE);
            stickersLoadingLayout.setVisibility(View.GONE);
            Log.e("TAG", "result " + aBoolean + " orig_file " + originalFile);
            if (aBoolean) {

                // Marks the save as complete so a later cancel keeps the file instead of deleting
                // it.
                downloadFinished = true;

                // Main picture: shows the saved file, shows compose and restores the canvas and
                // bottom bar in case an earlier offline start hid them.
                if (isFromframes) {
                    originalImageView.setImageURI(Uri.fromFile(originalFile));
                    if (menu != null) {
                        menu.findItem(R.id.miCompose).setVisible(true);
                    }
                    noNetText.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    picLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);

                /*----Download sub----*/
                    ArrayList<Alarm> alarmsList = offlineMode();
                    for (int i = 0; i < alarmsList.size(); i++) {
                        Alarm t = alarmsList.get(i);
                        if (t.getCatId().equals(catId)) {
                            Log.e("true", "true");
                            try {
                                String path = t.getSugCat_path();
                                String jsonData = jsonWriter.getData(path);
                                JSONObject mainObject = new JSONObject(jsonData.toString());
                                JSONArray imagesArray = mainObject.optJSONArray("data");
                                if (imagesArray.length() - 1 > t.getCurrentImage()) {
                                    t.setCurrentImage(t.getCurrentImage() + 1);
                                } else {
                                    loadingView.setVisibility(View.VISIBLE);
                                    cancelDownloadLayout.setVisibility(View.VISIBLE);
                                    downloadingLayout.setVisibility(View.VISIBLE);
                                    subCatPath = t.getSugCat_path();
                                    String url = "http://api.example/api/v1/sub-categories/" +
                                            t.getCatId();
                                    isFromframes_onDataParsed = true;
                                    jsonTask.makeJsonObjectRequest(url, NotificationShowActivity.this);
                                    t.setCurrentImage(0);
                                }
                                putJSONData(alarmsList);
                                break;
                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                /*----Download sub----*/


                } else {
                    // Sticker: the finished frame is added to the tray exactly like a cached
                    // sticker in the grid click.
                    Bitmap bitmap = BitmapFactory.decodeFile(stickerFrameFile.getAbsolutePath());
                    selectedBitmaps.add(bitmap);
                    selectedIndex++;
                    LayoutInflater layoutInflater = (LayoutInflater)
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View raw = layoutInflater.inflate(R.layout.selstickers_gal, null);
                    final RelativeLayout mainLayout = (RelativeLayout) raw.findViewById
                            (R.id.main_lay);
                    RelativeLayout relativeLayout = (RelativeLayout) raw.findViewById
                            (R.id.mainRelative);
                    ImageView album_pic = (ImageView) raw.findViewById(R.id.album_pic);
                    ImageView cancel = (ImageView) raw.findViewById(R.id.cancel);
                    cancel.setImageResource(R.drawable.stickers_close);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.
                            LayoutParams
                            (screenWidth / 5, screenWidth / 5);
                    relativeLayoutParams.setMargins(screenWidth / 36, screenWidth / 36,
                            screenWidth / 36, screenWidth / 36);
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeLayout.setLayoutParams(relativeLayoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.
                            LayoutParams(screenWidth / 8, screenWidth / 8);
                    layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    album_pic.setLayoutParams(layoutParams1);
                    cancel.getLayoutParams().width = screenWidth / 18;
                    cancel.getLayoutParams().height = screenWidth / 18;
                    album_pic.setImageBitmap(bitmap);
                    selectremove_click(mainLayout, selectedIndex, cancel);
                    selectedStickersLayout.addView(raw);
                }
            } else {
                // A failed or cancelled save leaves downloadFinished false; for the main picture
                // the screen closes since there is nothing to show.
                downloadFinished = false;
                if (isFromframes) {
                    finish();
                }
            }
        }
    }

    /**
     * Called by jsonTask when a batch of image requests ends; success hands the frames to a new
     * DownloadAsync, and failure paths hide indicators.
     */
    @Override
    public void onDownloadComplete(boolean success, List<Frames> frames, int downloadCount) {
        if (isFromframes) {
            // After a cancel request the frames are dropped and only the overlay is hidden.
            if (!cancelRequested) {
                if (success) {
                    // Set before the task starts so any cancel from now on stops the task rather
                    // than the network request.
                    isDownloading = true;
                    downloadTask = new DownloadAsync(frames);
                    downloadTask.execute();
                } else {
                    // When downloadCount equals 404, the matching alarm's sub-category list is
                    // requested again, its pointer reset to 0 and its path stored back unchanged
                    // before the list is saved; in every failure case the screen then finishes.
                    if (downloadCount == 404) {
                        ArrayList<Alarm> alarmsList = offlineMode();
                        for (int i = 0; i < alarmsList.size(); i++) {
                            Alarm t = alarmsList.get(i);
                            if (t.getCatId().equals(catId)) {
                                Log.e("true", "true");
                                try {
                                    loadingView.setVisibility(View.VISIBLE);
                                    cancelDownloadLayout.setVisibility(View.VISIBLE);
                                    downloadingLayout.setVisibility(View.VISIBLE);
                                    subCatPath = t.getSugCat_path();
                                    String url = "http://api.example/api/v1/sub-categories/" +
                                            t.getCatId();
                                    isFromframes_onDataParsed = true;
                                    jsonTask.makeJsonObjectRequest(url, NotificationShowActivity.this);
                                    t.setCurrentImage(0);
                                    t.setSugCat_path(subCatPath);
                                    putJSONData(alarmsList);
                                    break;
                                } catch (Exception e) {
                                    break;
                                }
                            }
                        }
                    }
                    loadingView.setVisibility(View.GONE);
                    cancelDownloadLayout.setVisibility(View.GONE);
                    downloadingLayout.setVisibility(View.GONE);
                    finish();
                }
            } else {
                loadingView.setVisibility(View.GONE);
                cancelDownloadLayout.setVisibility(View.GONE);
                downloadingLayout.setVisibility(View.GONE);
            }
        } else {
            // Sticker results are used only while the panel is still open; a result arriving after
            // the panel closed is discarded and the spinner hidden.
            if (stickersLayout.getVisibility() == View.VISIBLE) {
                //Download got completed
                if (success) {
                    isDownloading = true;
                    downloadTask = new DownloadAsync(frames);
                    downloadTask.execute();
                } else {
                    stickersLoadingLayout.setVisibility(View.GONE);
                }
            } else {
                if (fromDownloads) {
                    stickersLoadingLayout.setVisibility(View.GONE);
                }
                stickersLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes the main picture file so a partial download is not mistaken for a finished one;
     * onCreateOptionsMenu shows compose only for an existing, non-empty file.
     */
    public void delete_files() {
        try {
            if (originalFile != null) {
                if (originalFile.exists()) {
                    originalFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the frame file, keeping the category thumbnail; this matters because the grid
     * click treats an existing, non-empty frame as cached.
     */
    public void delete_stickers() {
        try {
            if (stickerFrameFile != null) {
                if (stickerFrameFile.exists()) {
                    stickerFrameFile.delete();
                }
            }
            Log.e("download", "try_deleted");
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof NullPointerException) {
                Log.e("download", "catch_not deleted " + e.getMessage());
            }
        }
    }

    /**
     * Keeps a reference to the menu so later callbacks can toggle compose; originalFile must
     * already be set by onCreate, and compose is visible only when that file exists and is
     * non-empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.tools_menu, menu);
        this.menu = menu;
        if (originalFile.exists() && originalFile.length() != 0) {
            menu.findItem(R.id.miCompose).setVisible(true);
        } else {
            menu.findItem(R.id.miCompose).setVisible(false);
        }
        return true;
    }

    /**
     * Compose is disabled at once so a second tap cannot start another save; it is re-enabled here
     * when saving fails or in onResume after returning from sharing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.miCompose) {
            menu.findItem(R.id.miCompose).setEnabled(false);
            disableall();
            savedImagePath = saveimage();
            if (savedImagePath == null) {
                Toast.makeText(this, "Could not save image", Toast.LENGTH_SHORT).show();
                menu.findItem(R.id.miCompose).setEnabled(true);
                return true;
            }
            Intent intent = new Intent(this, Share_Activity.class);
            intent.putExtra("temp_savedPath", savedImagePath);
            intent.putExtra("fromviewfiles", "true");
            intent.putExtra("img_type", "png");
            startActivity(intent);
        }
        // Every item, compose included, also reaches the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the alarm store into Alarm objects; a missing file gives an empty list, and a parse
     * error returns whatever entries were read before it.
     */
    public ArrayList<Alarm> offlineMode() {
        ArrayList<Alarm> alarmsList = new ArrayList<>();
        if (alertFile.exists()) {
            try {
                String filel = alertFile.getAbsolutePath();
                String jsonData = jsonWriter.getData(filel);

                JSONObject mainObject = new JSONObject(jsonData.toString());
                JSONArray alarmsArray = mainObject.optJSONArray("alarm_list");
                for (int i = 0; i < alarmsArray.length(); i++) {
                    JSONObject jObject = alarmsArray.optJSONObject(i);
                    long id = jObject.optLong(_ID);
                    long time = jObject.optLong(COL_TIME);
                    String label = jObject.optString(COL_LABEL);
                    // Weekday flags are stored as 1 or 0; anything else or a missing key reads as
                    // false.
                    boolean mon = jObject.optInt(COL_MON) == 1;
                    boolean tues = jObject.optInt(COL_TUES) == 1;
                    boolean wed = jObject.optInt(COL_WED) == 1;
                    boolean thurs = jObject.optInt(COL_THURS) == 1;
                    boolean fri = jObject.optInt(COL_FRI) == 1;
                    boolean sat = jObject.optInt(COL_SAT) == 1;
                    boolean sun = jObject.optInt(COL_SUN) == 1;
                    boolean is_enabled = jObject.optBoolean(COL_IS_ENABLED);
                    Alarm t = new Alarm(id, time, label, new int[]{});
                    t.setLabel(label);
                    t.setCatId(jObject.optString("cat_id"));
                    t.setTime(time);
                    // The key spelling "repeay_all_days" must match what putJSONData writes, or
                    // the flag is lost on the next read.
                    t.setRepeatalldays(jObject.optBoolean("repeay_all_days"));
                    t.setCurrentImage(jObject.optInt("current_image"));
                    t.setIsEnabled(is_enabled);
                    t.setNoOfImages(jObject.optInt("no_of_image"));
                    t.setDownload(jObject.optBoolean("is_downloaded"));
                    t.setSugCat_path(jObject.optString("subcat_path"));
                    t.setDay(Alarm.SUN, sun);
                    t.setDay(Alarm.MON, mon);
                    t.setDay(Alarm.TUES, tues);
                    t.setDay(Alarm.WED, wed);
                    t.setDay(Alarm.THURS, thurs);
                    t.setDay(Alarm.FRI, fri);
                    t.setDay(Alarm.SAT, sat);
                    alarmsList.add(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return alarmsList;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Re-enables compose after returning from Share_Activity, since the compose handler disabled
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (menu != null) {
            menu.findItem(R.id.miCompose).setEnabled(true);
        }
    }

    /**
     * Read from the extras in onCreate; true when the picture comes from a local path rather than
     * a notification.
     */
    private boolean fromDownloads;

    /**
     * Hides the controls of every StickerView on the canvas and of the watermark; called before
     * saveimage so no handles appear in the snapshot, and whenever the canvas is tapped.
     */
    public static void disableall() {
        for (int i = 0; i < picLayout.getChildCount(); i++) {
            if (picLayout.getChildAt(i) instanceof StickerView) {
                StickerView zoom = (StickerView) picLayout.getChildAt(i);
                zoom.setControlItemsHidden(true);
            }
        }
        waterMarkView.disableAll();
    }

    /**
     * Writes the bitmap as PNG, whose quality argument is ignored since PNG is lossless;
     * FileNotFoundException reaches the caller, which in DownloadAsync triggers cleanup, while a
     * close error is only logged.
     */
    public void saveBitmap(Bitmap bitmap, String path) throws FileNotFoundException {
        FileOutputStream out = null;
        try {
            File imageFile = new File(path);
            out = new FileOutputStream(imageFile);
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

    /**
     * Handles three kinds of reply. In the alarm refresh, the first reply is the sub-category list
     * and leads to a request for the first sub-category's images, and the second is saved raw to
     * subCatPath. In the sticker flow, isFromSub decides between building the category tray and
     * filling the grid.
     */
    @Override
    public void onDataParsed(String data) {
        if (isFromframes_onDataParsed) {
            if (awaitingFrameImage) {
                awaitingFrameImage = false;
                if (data != null) {
                    File confFile = new File(subCatPath);
                    jsonWriter.saveData(data.toString(), confFile.getAbsolutePath());
                } else {
                    // A missing image list hides the canvas and compose and shows the no-network
                    // message.
                    picLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    noNetText.setVisibility(View.VISIBLE);
                    if (menu != null) {
                        menu.findItem(R.id.miCompose).setVisible(false);
                    }
                }
            } else {
                if (data != null) {

                    Gson gson = new Gson();
                    Result.SubCategoriesResult subCategoriesResult = gson.fromJson(String.valueOf(data),
                            Result.SubCategoriesResult.class);
                    // Only a success status with at least one sub-category starts the second
                    // request; otherwise the refresh ends here.
                    if (subCategoriesResult.status.equalsIgnoreCase("success") && !subCategoriesResult.subCategoriesData.isEmpty()) {
                        String url = "http://api.example/api/v1/sub-categories/images/" + subCategoriesResult.subCategoriesData.get(0).id;
                        awaitingFrameImage = true;
                        jsonTask.makeJsonObjectRequest(url, this);
                    }
                }

                // The overlay is hidden after the first stage even though the image-list request
                // may still be running.
                loadingView.setVisibility(View.GONE);
                cancelDownloadLayout.setVisibility(View.GONE);
                downloadingLayout.setVisibility(View.GONE);
            }
        } else {
            // Every sticker reply hides the spinner first; a null reply leaves the panel as it is.
            stickersLoadingLayout.setVisibility(View.GONE);
            if (data == null) {
                return;
            }
            if (!isFromSub) {
                stickersSubCategoryList = parseSubCategories(data);
                offlineStickersText.setVisibility(View.GONE);
                for (int i = 0; i < stickersSubCategoryList.size(); i++) {
                    // Builds one cell per category, marking only the first as selected; on a 1080
                    // px screen the image is 154 px, the cell 180 px and the tray slot 216 px.
                    View view = inflater.inflate(R.layout.stickers_catlay, null);
                    RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.mainRel);
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                    imageView.getLayoutParams().height = screenWidth / 7;
                    imageView.getLayoutParams().width = screenWidth / 7;
                    imageView.setClickable(false);
                    imageView.setEnabled(false);
                    RelativeLayout stickersselectLayout = (RelativeLayout) view
                            .findViewById(R.id.stickers_selectlay);
                    if (i == 0) {
                        stickersselectLayout.setVisibility(View.VISIBLE);
                    } else {
                        stickersselectLayout.setVisibility(View.GONE);
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                            (screenWidth / 6, screenWidth / 6);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mainLayout.setLayoutParams(layoutParams);
                    imageView.setImageResource(R.drawable.border1);
                    // Online, each thumbnail is loaded by the image loader with a placeholder;
                    // offline only the border drawable remains.
                    if (isConnected) {
                        imageLoader.setImage("http://api.example/api/v1/image/" + stickersSubCategoryList.get(i).thumbnail,
                                imageView,R.drawable.photy_thumb_square);
                    } else {
                        Log.e("no internet", "present");
                    }
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams
                            (screenWidth / 6 + screenWidth / 30, screenWidth / 6 + screenWidth / 30);
                    stickerCategoryLayout.addView(view, layoutParams1);
                    stickersCat_click(view, i);
                }
                stickersScrollView.setVisibility(View.VISIBLE);
                // The selection marker is reached as the second child of each cell's first child,
                // so this depends on the stickers_catlay structure; the first cell is marked
                // again.
                for (int j = 0; j < stickerCategoryLayout.getChildCount(); j++) {
                    RelativeLayout tempView = (RelativeLayout) stickerCategoryLayout.getChildAt(j);
                    RelativeLayout tempView3 = (RelativeLayout) tempView.getChildAt(0);
                    RelativeLayout tempView1 = (RelativeLayout) tempView3.getChildAt(1);
                    if (j == 0) {
                        tempView1.setVisibility(View.VISIBLE);
                    } else {
                        tempView1.setVisibility(View.GONE);
                    }
                }
                // isFromSub is set before the request so its reply fills the grid; the first
                // category's thumbnail and name become the current sticker paths.
                isFromSub = true;
                stickerThumbnail = stickersSubCategoryList.get(0).thumbnail;
                stickerSubName = stickersSubCategoryList.get(0).subCategoryName;
                jsonTask.makeJsonObjectRequest("http://api.example/api/v1/sub-categories/images/" +
                        stickersSubCategoryList.get(0).id, this);
            } else {
                stickersSingleCategoryList = parseSingleSubCategories(data);
                stickers_adapter = new Substickers_Adapter(stickersSingleCategoryList, context);
                stickersGrid.setAdapter(stickers_adapter);
                stickersGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Converts dp to pixels with the system display metrics and truncates, for example 56 dp at a
     * density of 2.0 gives 112 px.
     */
    public static int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * mutate gives this drawable its own state, so tinting it does not recolour other drawables
     * loaded from the same resource; SRC_IN keeps the icon's shape and replaces its colour, and
     * null comes back unchanged.
     */
    public Drawable changeDrawableColor(Drawable toChange, int newColor) {
        if (toChange != null) {
            toChange.mutate();
            toChange.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
        }

        return toChange;
    }


    /**
     * Also stores the parsed list in stickersSingleCategoryList, which the grid click indexes by
     * position.
     */
    private List<SingleSubCategory> parseSingleSubCategories(String mStrjson) {
        Gson gson = new Gson();
        Result.SingleSubCategoriesResult singlesubcategoriesResult = gson.fromJson(mStrjson,
                Result.SingleSubCategoriesResult.class);
        stickersSingleCategoryList = singlesubcategoriesResult.singleSubCategoriesData;
        return stickersSingleCategoryList;
    }

    /**
     * Parses the category list reply; the list held in the result replaces the empty starting
     * list.
     */
    private List<SubCategories> parseSubCategories(String mStrjson) {
        List<SubCategories> subCategories = new ArrayList<>();
        Gson gson = new Gson();
        Result.SubCategoriesResult subCategoriesresult = gson.fromJson(mStrjson, Result.SubCategoriesResult.class);
        subCategories = subCategoriesresult.subCategoriesData;
        return subCategories;
    }

    /**
     * Clears the tray first so rebuilding does not duplicate previews; each entry shows "ABC" in
     * its own font, and fontclick reads fontPaths by position, so values must be fontPaths or in
     * the same order.
     */
    void loadFontOptions(String[] values) {
        fontLayout.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < values.length; i++) {
            View raw = layoutInflater.inflate(R.layout.font_gallery, null);
            RelativeLayout mainLayout = (RelativeLayout) raw.findViewById(R.id.mainRelative);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, screenHeight / 12);
            relativeLayoutParams.setMargins(10, 3, 10, 3);
            mainLayout.setLayoutParams(relativeLayoutParams);
            TextView fontPreview = (TextView) raw.findViewById(R.id.font_TextView);
            fontPreview.setText("ABC");
            fontPreview.setTextSize(15);
            Typeface typeface = Typeface.createFromAsset(getAssets(), values[i]);
            fontPreview.setTypeface(typeface);
            mainLayout.setBackgroundColor(Color.TRANSPARENT);
            fontclick(raw, i);
            fontLayout.addView(raw);
        }
    }

    /**
     * Each swatch is a square of one twelfth of the screen height filled with its colour, its text
     * hidden; colorclick reads colorCodes by position, so values must be colorCodes.
     */
    void loadColorOptions(String[] values) {
        colorLayout.removeAllViews();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < values.length; i++) {
            View raw = layoutInflater.inflate(R.layout.font_gallery, null);
            RelativeLayout mainLayout = (RelativeLayout) raw.findViewById(R.id.mainRelative);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    screenHeight / 12, screenHeight / 12);
            relativeLayoutParams.setMargins(3, 3, 3, 3);
            mainLayout.setLayoutParams(relativeLayoutParams);
            TextView fontPreview = (TextView) raw.findViewById(R.id.font_TextView);
            fontPreview.setVisibility(View.GONE);
            mainLayout.setBackgroundColor(Color.parseColor(values[i]));
            colorclick(mainLayout, i);
            colorLayout.addView(raw);
        }
    }

    /**
     * Picking a font changes typeface only while text exists; with empty input the tap does
     * nothing. Until a font is picked typeface is null, which falls back to the default face.
     */
    private void fontclick(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textInput.getText().toString().length() != 0) {
                    typeface = Typeface.createFromAsset(getAssets(), fontPaths[position]);
                    textInput.setTypeface(typeface, textStyle);
                }
            }
        });
    }

    /**
     * A swatch sets the colour used both for the input preview and for the bitmap made on Done.
     */
    private void colorclick(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = Color.parseColor(colorCodes[position]);
                textInput.setTextColor(selectedColor);
            }
        });
    }

    /**
     * The dialog opens at pickedColor; the single-argument callback updates both the remembered
     * picker colour and selectedColor, and the two-argument one does nothing.
     */
    private void colorpicker() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, pickedColor, new
                ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color, Boolean proceed) {
                    }

                    @Override
                    public void onColorSelected(int color) {
                        pickedColor = color;
                        selectedColor = color;
                        textInput.setTextColor(pickedColor);
                    }
                });
        colorPickerDialog.show();


    }

    /**
     * Renders one line of text into a bitmap just large enough for it, using the activity's
     * current typeface with style. If ascent is -139 and descent 37, the baseline is 139 and the
     * height 176; a measured width of 412.3 becomes 412. text must be non-empty, since a zero
     * width makes createBitmap throw.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface face, int style) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(typeface, style));
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * The prompt appears only for notification launches. When opened from downloads, this just
     * finishes. Either button finishes the activity. "Yes" also starts SplashActivity
     * when none of the listed screens is still open.
     */
    private void exit() {
        if (!fromDownloads) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Do you want to continue with Photy?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    dialog.cancel();

                                    if (CheckPermissionsActivity.checkPermissionsActivity == null
                                            && SearchActivItiy.activity == null &&
                                            SubCategoryActivity.activity == null
                                            && EditorActivity.activity == null
                                            && ToolsEditActivity.activity == null && Utils.activity
                                            == null && PicShow_Activity.activity == null
                                            && Share_Activity.activity == null
                                            && Grid_ImagesSelect.activity == null
                                            && EditScreenActivity.obj == null
                                            && PhotoGalleryActivity.activity == null
                                            && Image_Update.activity == null
                                            && VideoToolsActivity.activity == null
                                            && VideoGalleryActivity.activity == null
                                            && AudioSelectActivity.activity == null
                                            && SelectionActivity.selectionActivity == null
                                            && SelectionEdit.selectionedit == null &&
                                            AlertDownloadActivity.alertDownloadActivity == null
                                            && HomeActivity.activity == null) {
                                        finish();
                                        Intent homeIntent = new Intent(NotificationShowActivity.this,
                                                SplashActivity.class);
                                        startActivity(homeIntent);
                                    } else {
                                        finish();
                                    }
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    dialog.cancel();
                                    finish();
                                }
                            });
            AlertDialog alert = builder.create();
            // These override the builder's setCancelable(false): back or an outside touch closes
            // only the dialog and leaves this activity open, while both buttons finish it.
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } else {
            finish();
        }
    }

    /**
     * Snapshots picLayout, stores the bitmap in Utils.savedBitmap and writes it to the fixed path
     * .temparary/.tempFile.png on external storage, replacing the previous file; returns its path,
     * or null when writing fails.
     */
    public String saveimage() {
        picLayout.setDrawingCacheEnabled(true);
        // Turning the drawing cache off releases its bitmap, so a mutable ARGB_8888 copy is taken
        // first.
        Bitmap bitmap = picLayout.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, true);
        picLayout.setDrawingCacheEnabled(false);
        Utils.savedBitmap = bitmap;
        File sdCardDir = Environment.getExternalStorageDirectory();

        String sdCardPath = sdCardDir.toString();

        // mkdir creates only this one folder, directly under the storage root.
        File file_paths = new File(sdCardPath + "/.temparary");
        if (!file_paths.exists()) {
            file_paths.mkdir();
        }

        File value = new File(file_paths.getAbsolutePath(),
                ".tempFile.png");

        if (value.exists()) {
            value.delete();

        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(value);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value.getAbsolutePath();

    }

    /**
     * Rewrites the whole alarm store from the list; a null or empty list writes nothing, and a
     * JSON error leaves the file as it was.
     */
    public void putJSONData(ArrayList<Alarm> alarmsList) {
        if (alarmsList != null) {
            if (alarmsList.size() > 0) {
                JSONArray alarmsArray = new JSONArray();
                try {
                    for (int i = 0; i < alarmsList.size(); i++) {
                        Alarm alarm = alarmsList.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("_id", alarm.getId());
                        jsonObject.put("label", alarm.getLabel());
                        jsonObject.put("cat_id", alarm.getCatId());
                        jsonObject.put("time", alarm.getTime());
                        jsonObject.put("current_image", alarm.getCurrentImage());
                        jsonObject.put("no_of_image", alarm.getNoOfImages());
                        jsonObject.put("is_downloaded", alarm.isDownload());
                        jsonObject.put("is_enabled", alarm.isEnabled());
                        jsonObject.put("repeay_all_days", alarm.isRepeatalldays());
                        jsonObject.put("subcat_path", alarm.getSugCat_path());
                        // Weekday flags are written as 1 or 0, the form offlineMode reads back.
                        final SparseBooleanArray days = alarm.getDays();
                        jsonObject.put("sun", (days.get(Alarm.SUN) ? 1 : 0));
                        jsonObject.put("mon", (days.get(Alarm.MON) ? 1 : 0));
                        jsonObject.put("tues", (days.get(Alarm.TUES) ? 1 : 0));
                        jsonObject.put("wed", (days.get(Alarm.WED) ? 1 : 0));
                        jsonObject.put("thurs", (days.get(Alarm.THURS) ? 1 : 0));
                        jsonObject.put("fri", (days.get(Alarm.FRI) ? 1 : 0));
                        jsonObject.put("sat", (days.get(Alarm.SAT) ? 1 : 0));
                        alarmsArray.put(jsonObject);
                    }
                    JSONObject mainObject = new JSONObject();
                    mainObject.put("alarm_list", alarmsArray);
                    jsonWriter.saveData(mainObject.toString(), alertFile.getAbsolutePath());
                } catch (JSONException e) {

                }

            }
        }
    }

    /**
     * Rebuilds offlineStickerList from sticker_downloads.txt. Entries whose frame file is missing
     * or empty are deleted from disk and left out, and so is an entry that fails to parse.
     * Duplicate entries are kept once. When offline, the grid is filled from the surviving
     * entries, or the offline text is shown if none remain.
     */
    public void offlineStickers() {
        offlineStickerList.clear();
        downloadsData = utils.getData(getApplicationContext(), "sticker_downloads.txt");
        // entries whose files still exist, without duplicates; replaces downloadsArray below
        JSONArray array;
        if (downloadsData != null) {
            array = null;
            try {
                downloadsJson = new JSONObject(downloadsData);
                downloadsArray = downloadsJson.getJSONArray("app");
                array = new JSONArray();
                for (int m = 0; m < downloadsArray.length(); m++) {
                    try {
                    HashMap<String, String> map = new HashMap<>();
                    JSONObject obj = downloadsArray.getJSONObject(m);
                    File file = new File(obj.getString("path"));
                    Log.e("filepath", obj.getString("path"));
                    // Missing or empty frame files are deleted and the entry dropped; for a
                    // missing file the delete call has no effect.
                    if (!file.exists() || file.length() == 0) {
                        file.delete();
                    } else {
                        // An entry whose text is already in the kept array is skipped, so a record
                        // written twice appears once in the list.
                        if (!array.toString().contains(obj.toString())) {
                            map.put("name", obj.getString("name"));
                            map.put("thumb_path", obj.getString("thumb_path"));
                            map.put("path", obj.getString("path"));
                            offlineStickerList.add(map);
                            array.put(obj);
                        }
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only when offline does this change the panel; online the grid is filled from the
                // network instead.
                if (!isConnected) {
                    if (offlineStickerList.size() > 0) {

                        stickersScrollView.setVisibility(View.GONE);
                        offlineStickersText.setVisibility(View.GONE);
                        stickers_adapter = new Substickers_Adapter(offlineStickerList, context);
                        stickersGrid.setAdapter(stickers_adapter);
                        stickersGrid.setVisibility(View.VISIBLE);
                    } else {
                        stickersScrollView.setVisibility(View.GONE);
                        stickersGrid.setVisibility(View.GONE);
                        offlineStickersText.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no index file yet, empty structures are started so DownloadAsync can append the
            // first record.
            downloadsJson = new JSONObject();
            downloadsArray = new JSONArray();
            array = downloadsArray;
            if (!isConnected) {

                stickersScrollView.setVisibility(View.GONE);
                stickersGrid.setVisibility(View.GONE);
                offlineStickersText.setVisibility(View.VISIBLE);
            }
        }
        // The pruned array replaces the loaded one, so the next save drops stale and duplicate
        // records.
        downloadsArray = array;
        try {
            downloadsJson.put("app", downloadsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the sticker panel's content: all three views are hidden first, then the flow depends
     * on connectivity and Utils.stickers_id. When both are available and categories are already
     * loaded, the existing tray is reused and the first category's images requested; with no
     * categories yet, the list itself is requested. Otherwise the panel falls back to stickers on
     * disk.
     */
    private void stickers_click() {

        isConnected = connectionDetector.isConnectingToInternet();

        stickersScrollView.setVisibility(View.GONE);
        stickersGrid.setVisibility(View.GONE);
        offlineStickersText.setVisibility(View.GONE);

        if (isConnected && Utils.stickers_id != null) {
            if (stickersSubCategoryList != null && stickersSubCategoryList.size() > 0) {
                stickersScrollView.setVisibility(View.VISIBLE);
                for (int j = 0; j < stickerCategoryLayout.getChildCount(); j++) {
                    RelativeLayout tempView = (RelativeLayout) stickerCategoryLayout.getChildAt(j);
                    RelativeLayout tempView3 = (RelativeLayout) tempView.getChildAt(0);
                    RelativeLayout tempView1 = (RelativeLayout) tempView3.getChildAt(1);
                    if (j == 0) {
                        tempView1.setVisibility(View.VISIBLE);
                    } else {
                        tempView1.setVisibility(View.GONE);
                    }
                }
                isFromSub = true;
                stickerThumbnail = stickersSubCategoryList.get(0).thumbnail;
                stickerSubName = stickersSubCategoryList.get(0).subCategoryName;
                stickersLoadingLayout.setVisibility(View.VISIBLE);
                // Set before each sticker request so onDataParsed routes the reply to the sticker
                // branch, not the alarm refresh.
                isFromframes_onDataParsed = false;
                jsonTask.makeJsonObjectRequest("http://api.example/api/v1/sub-categories/images/" +
                        stickersSubCategoryList.get(0).id, this);
            } else {
                isFromSub = false;

                stickersLoadingLayout.setVisibility(View.VISIBLE);
                isFromframes_onDataParsed = false;
                jsonTask.makeJsonObjectRequest("http://api.example/api/v1/sub-categories/" +
                        Utils.stickers_id, this);
            }
        } else {
            // Forcing isConnected to false makes the grid click read offlineStickerList, which
            // matches the adapter offlineStickers sets up.
            isConnected = false;
            offlineStickers();

        }
    }

    /**
     * A category tap moves the marker to that cell, makes its thumbnail and name the current
     * sticker paths, and requests its images with isFromSub true so the reply refills the grid.
     */
    private void stickersCat_click(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickposition = position;
                for (int j = 0; j < stickerCategoryLayout.getChildCount(); j++) {
                    RelativeLayout tempView = (RelativeLayout) stickerCategoryLayout.getChildAt(j);
                    RelativeLayout tempView3 = (RelativeLayout) tempView.getChildAt(0);
                    RelativeLayout tempView1 = (RelativeLayout) tempView3.getChildAt(1);
                    if (j == clickposition) {
                        tempView1.setVisibility(View.VISIBLE);
                    } else {
                        tempView1.setVisibility(View.GONE);
                    }
                }
                isFromSub = true;
                stickerThumbnail = stickersSubCategoryList.get(clickposition).thumbnail;
                stickerSubName = stickersSubCategoryList.get(clickposition).subCategoryName;
                stickersLoadingLayout.setVisibility(View.VISIBLE);
                isFromframes_onDataParsed = false;
                jsonTask.makeJsonObjectRequest("http://api.example/api/v1/sub-categories/images/" +
                        stickersSubCategoryList.get(clickposition).id, NotificationShowActivity.this);
            }

        });
    }

    /**
     * Removing a tray cell shifts later cells down by one, so every remaining cell's remove button
     * is rebound with its new index before the bitmap at the old index is dropped. With A, B, C at
     * 0, 1, 2, removing B rebinds A to 0 and C to 1 and leaves [A, C] with selectedIndex 1.
     */
    private void selectremove_click(final View v, final int position1, View view_new) {
        view_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("position", "" + position1);
                View view_main = v.findViewById(R.id.main_lay);
                ((ViewGroup) view_main.getParent()).removeView(view_main);

                for (int j = 0; j < selectedStickersLayout.getChildCount(); j++) {
                    RelativeLayout tempView = (RelativeLayout) selectedStickersLayout.getChildAt(j);
                    ImageView album_pic = (ImageView) tempView.findViewById(R.id.cancel);
                    selectremove_click(tempView, j, album_pic);
                }
                // remove with an int drops by index, matching the position bound when the cell was
                // added or last rebound.
                selectedBitmaps.remove(position1);
                selectedIndex--;
            }
        });

    }
}
