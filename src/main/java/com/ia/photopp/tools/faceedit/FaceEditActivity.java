/*
 * Lets the user place sticker images over the picture in Utils.toolsBitmap and save the result as
 * a JPEG. When online it sends two requests in turn: the sub-category list, then the images of its
 * first entry. It groups those images by the key before ':' in photoData and fills a bottom strip
 * of groups and an upper strip of items. When offline it builds the same two strips from files
 * already in a FaceEdit cache folder, grouped by file-name prefix. Tapping an upper item adds the
 * cached frame as a StickerImageView on picLayout, or downloads it first through requestTask and
 * DownloadAsync. isOnline picks which data set both adapters read, isFromSub routes each response
 * to a parser, and isDownloading, isDownloadComplete and backPressed coordinate cancellation in
 * onBackPressed.
 */
package com.ia.photopp.tools.faceedit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ia.photopp.R;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.model.Frames;
import com.ia.photopp.model.Result;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.model.SubCategories;
import com.ia.photopp.stickerview.StickerImageView;
import com.ia.photopp.stickerview.StickerView;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceEditActivity extends AppCompatActivity implements JsonResponseTask.OnDataParsedListener, JsonResponseTask.OnImageDownloadListener {
    /**
     * Set once in onCreate; both adapters size their cells as fractions of screenWidth.
     */
    int screenHeight, screenWidth;
    /**
     * isDownloading becomes true once DownloadAsync is started and isDownloadComplete only when it
     * succeeds; both are reset on every upper-strip tap.
     */
    boolean isDownloading = false, isDownloadComplete = false;
    /**
     * cacheDir is the FaceEdit folder. thumbFile and frameFile are the target files of the item
     * tapped most recently, and frameFile is also read by delete_stickers and
     * DownloadAsync.onPostExecute.
     */
    File cacheDir, thumbFile, frameFile;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    TextView toolbarTitle, offlineText;
    RelativeLayout bottomRecyclerLayout, aboveRecyclerLayout, editPartLayout, stickersLayout;
    /**
     * Static so the static disableall can reach it; it refers to the layout of the most recently
     * created instance until that instance is destroyed.
     */
    static RelativeLayout picLayout;
    ConnectionDetector connectionDetector;
    JsonResponseTask requestTask;
    ImageView picImage;
    ProgressBar stickersProgress;
    /**
     * Group key (text before the first ':' in photoData, quotes removed) mapped to position and
     * then to the item's _id, thumbnail and photoData.
     */
    HashMap<String, HashMap<Integer, HashMap<String, String>>> categoryMap;
    /**
     * Response index mapped to that item's fields, in response order.
     */
    HashMap<Integer, HashMap<String, String>> subCategoryItems;
    /**
     * One entry per group, in HashMap key-iteration order rather than response order; bottom-strip
     * positions index into it.
     */
    ArrayList<HashMap<Integer, HashMap<String, String>>> categoryList;
    RecyclerView bottomRecyclerView, aboveRecyclerView;
    LinearLayoutManager bottomLayoutManager, aboveLayoutManager;
    BottomRecyclerViewAdapter bottomAdapter;
    AboveRecyclerViewAdapter aboveAdapter;
    /**
     * Filled from the tapped item; subCategoryName becomes the prefix of the cache file names.
     */
    String thumbnailId, frameId, subCategoryName;
    /**
     * The last value after the key in the tapped item's photoData; it is appended to the image
     * endpoint to fetch the frame.
     */
    String framePhoto = null;
    ImageLoader_Custome imageLoader;
    Utils utils;
    /**
     * Index of the highlighted bottom cell. It starts at 0, matching the upper strip, which first
     * shows the group at index 0.
     */
    int selectedPosition;
    Bitmap sourceBitmap;
    /**
     * Measured once in the global layout listener; the bitmap sizes are floats so the aspect-ratio
     * divisions keep fractions.
     */
    float layoutHeight, layoutWidth, bitmapWidth, bitmapHeight;
    int scaledWidth, scaledHeight;
    DownloadAsync downloadTask;
    /**
     * Prefix before the first '_' of each cached file name, mapped to the files sharing it.
     */
    HashMap<String, List<File>> fileGroups;
    ArrayList<List<File>> fileGroupList;
    /**
     * Decided once in stickers_click; every later bind and tap in both adapters follows it, even
     * if connectivity changes.
     */
    boolean isOnline = false;
    public static Activity activity;
    /**
     * Path of a group's thumbmain file mapped to the paths of its frame files; this is the offline
     * data of both strips.
     */
    HashMap<String, ArrayList<String>> offlineGroups = new HashMap<>();
    /**
     * Passed with each image download and used by onBackPressed to cancel those requests.
     */
    String downloadTag = "Download";
    /**
     * False sends the next response to parseSubCategories, true sends it to
     * parseSingleSubCategories.
     */
    private boolean isFromSub = false;
    /**
     * While set, onDownloadComplete only hides the overlay.
     */
    boolean backPressed = false;

    /**
     * Hides the handles of every StickerView child so only one sticker, or none, shows controls.
     * picLayout must be non-null; the layout's own click handler wraps the call in a try.
     */
    public static void disableall() {
        for (int i = 0; i < picLayout.getChildCount(); i++) {
            if (picLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) picLayout.getChildAt(i)).setControlItemsHidden(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceedit);

        // Pixel size of the display, used for cell sizing rather than for the picture.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Created before stickers_click, which sends the first request through it with this
        // activity as the callback.
        requestTask = new JsonResponseTask(this);

        // Records an analytics event with the category and sub-category names, but only when a
        // connection is present.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            FireBaseClickEvents firebaseEvents = new FireBaseClickEvents(this);
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("category name", "Tools");
            bundle.putString("sub category name", "FaceEdit");
            firebaseEvents.putArguments("Tools_FaceEdit", bundle);
            Log.e("firebase", "inserted");
        }
        imageLoader = new ImageLoader_Custome(this);
        Context context = getApplicationContext();
        connectionDetector = new ConnectionDetector(context);
        progressDialog = new ProgressDialog(this, R.style.progress);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        // Published in two static fields; onDestroy clears activity only if it still refers to
        // this instance.
        Utils.activity = this;
        activity = this;
        utils = new Utils(this);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Face Edit");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editPartLayout = (RelativeLayout) findViewById(R.id.editpartRel);
        picLayout = (RelativeLayout) findViewById(R.id.pic_lay);
        picImage = (ImageView) findViewById(R.id.pic_img);
        // The caller must set Utils.toolsBitmap before starting this screen. If it is null the
        // picture stays empty and no scaling is done.
        sourceBitmap = Utils.toolsBitmap;
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    disableall();
                } catch (Exception e) {

                }
            }
        });
        // Waits for the first layout pass so editPartLayout has a measured size. Portrait example:
        // bitmap 1000x2000 in a 1080x1500 area gives scale 2, width min(750,1080)=750 and height
        // min(1500,2160)=1500. Landscape 2000x1000 gives scale 2 and 1080x540. Landscape fits by
        // width only. Square fits to the layout width.
        editPartLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutHeight = editPartLayout.getMeasuredHeight();
                layoutWidth = editPartLayout.getMeasuredWidth();
                // Removed before the work so later layout passes, such as those from added
                // stickers, do not rescale the picture again.
                editPartLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (sourceBitmap != null) {
                    bitmapHeight = sourceBitmap.getHeight();
                    bitmapWidth = sourceBitmap.getWidth();
                    if (bitmapHeight > bitmapWidth) {
                        float scale = bitmapHeight / bitmapWidth;
                        scaledWidth = (int) Math.min(layoutHeight / scale, layoutWidth);
                        scaledHeight = (int) Math.min(layoutHeight, layoutWidth * scale);
                        picLayout.getLayoutParams().height = scaledHeight;
                        picLayout.getLayoutParams().width = scaledWidth;
                    } else if (bitmapHeight < bitmapWidth) {
                        float scale = bitmapWidth / bitmapHeight;
                        picLayout.getLayoutParams().height = (int) (layoutWidth / scale);
                        picLayout.getLayoutParams().width = (int) (layoutWidth);
                        scaledHeight = (int) (layoutWidth / scale);
                        scaledWidth = (int) (layoutWidth);
                    } else if (bitmapHeight == bitmapWidth) {
                        picLayout.getLayoutParams().height = (int) layoutWidth;
                        picLayout.getLayoutParams().width = (int) layoutWidth;
                        scaledWidth = (int) layoutWidth;
                        scaledHeight = (int) layoutWidth;
                    }
                    // Swaps in a copy at exactly picLayout's size so the image fills the layout
                    // that donesave later captures.
                    sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, true);
                    picImage.setImageBitmap(sourceBitmap);
                }
            }
        });
        // Overlay shown while lists or images load, or with offlineText when nothing is cached;
        // onBackPressed reads its visibility.
        stickersLayout = (RelativeLayout) findViewById(R.id.stickers_lay);
        stickersLayout.setVisibility(View.GONE);
        stickersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallow clicks so views beneath the overlay are not touched
            }
        });
        // The spinner is shown by default; only the offline-with-no-cache case hides it and shows
        // offlineText instead.
        stickersProgress = (ProgressBar) findViewById(R.id.stickers_progress);
        stickersProgress.setVisibility(View.VISIBLE);
        offlineText = (TextView) findViewById(R.id.stickers_offlinetxt);
        offlineText.setVisibility(View.GONE);
        aboveRecyclerLayout = (RelativeLayout) findViewById(R.id.above_recyclerviewlay);
        aboveRecyclerLayout.setVisibility(View.GONE);
        aboveRecyclerView = (RecyclerView) findViewById(R.id.above_recyclerView);

        aboveLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        aboveRecyclerView.setHasFixedSize(true);
        aboveRecyclerView.setLayoutManager(aboveLayoutManager);
        bottomRecyclerLayout = (RelativeLayout) findViewById(R.id.bottom_recyclerViewLay);
        bottomRecyclerView = (RecyclerView) findViewById(R.id.bottom_recyclerView);
        bottomLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        bottomRecyclerView.setHasFixedSize(true);
        bottomRecyclerView.setLayoutManager(bottomLayoutManager);

        // Must run after the views and requestTask are assigned, because it uses both.
        stickers_click();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing before clearing keeps a newer instance's reference if that instance was
        // created before this one is destroyed.
        if (activity == this) {
            activity = null;
        }
        // Same rule for the static picLayout: it is cleared only when it is still this instance's
        // view.
        if (picLayout == findViewById(R.id.pic_lay)) {
            picLayout = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        // mutate gives this menu icon its own drawable state, so the tint does not change other
        // uses of the same resource.
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miCompose:
                // Hides sticker handles first so they do not appear in the captured image.
                disableall();
                // A null path means the file could not be written; the user gets a toast and stays
                // on the screen.
                Utils.toolsDonePath = donesave();
                if (Utils.toolsDonePath == null) {
                    Toast.makeText(this, "Unable to save image", Toast.LENGTH_LONG).show();
                    break;
                }
                // The launching intent must carry extras, because getExtras() is dereferenced. If
                // from_toolseditor is true the result goes back to the caller; otherwise
                // ToolsEditActivity is opened. Either way this screen finishes.
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(RESULT_OK, new Intent());
                } else {
                    Intent intent = new Intent(this, ToolsEditActivity.class);
                    startActivity(intent);
                }
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onDataParsed(String output) {
        if (output != null) {
            if (!isFromSub) {
                parseSubCategories(output);
            } else {
                parseSingleSubCategories(output);
            }
        }

    }

    @Override
    public void onDownloadComplete(boolean params, List<Frames> frames, int position) {
        if (!backPressed) {
            if (params) {
                isDownloading = true;
                downloadTask = new DownloadAsync(frames);
                downloadTask.execute();
            } else {
                stickersLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "no net available", Toast.LENGTH_LONG).show();
            }
        } else {
            stickersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the bitmap as PNG, where the quality argument has no effect, and replaces any
     * existing file. Failing to open the file throws FileNotFoundException; errors on close are
     * ignored.
     */
    public void saveBitmap(Bitmap bitmap, String filename) throws FileNotFoundException {
        Log.e("download", "savebitmap_true");
        FileOutputStream out = null;
        try {
            File file = new File(filename);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception exc) {
                }
            }
        }
    }

    private void parseSingleSubCategories(String response) {
        // photoData is kept as its toString text and parsed by hand below and in
        // AboveRecyclerViewAdapter.
        List<SingleSubCategory> categories = (new Gson().fromJson(response, Result.SingleSubCategoriesResult.class)).singleSubCategoriesData;
        subCategoryItems = new HashMap<>();
        for (int i = 0; i < categories.size(); i++) {
            HashMap<String, String> place = new HashMap<>();
            place.put("_id", categories.get(i).id);
            place.put("thumbnail", categories.get(i).thumbnail);
            place.put("photoData", categories.get(i).photoData.toString());
            subCategoryItems.put(i, place);
        }
        categoryMap = new HashMap<>();
        categoryMap.clear();
        for (int m = 0; m < subCategoryItems.size(); m++) {
            // Text such as {"k":"v"} loses its braces and splits on ':' into "k" and "v", so the
            // group key is k. Values containing ':' split into more parts.
            String[] parts = subCategoryItems.get(m).get("photoData").replace("{", "").replace("}", "").split(":");
            String searchCategory = parts[0].toString().replace("\"", "");
            // For a key not yet in the map, get returns null and the put throws; the catch then
            // starts a new group at position 0.
            if (categoryMap.isEmpty()) {
                HashMap<Integer, HashMap<String, String>> map1 = new HashMap<>();
                map1.put(0, subCategoryItems.get(m));
                categoryMap.put(searchCategory, map1);
            } else {
                try {
                    HashMap<Integer, HashMap<String, String>> maincategoryMap = categoryMap.get(searchCategory);
                    // The new item's position is the group's current size, so positions run 0..n-1
                    // in response order.
                    maincategoryMap.put(maincategoryMap.size(), subCategoryItems.get(m));
                } catch (Exception exc) {
                    HashMap<Integer, HashMap<String, String>> map1 = new HashMap<>();
                    map1.put(0, subCategoryItems.get(m));
                    categoryMap.put(searchCategory, map1);
                }
            }
        }

        // Group order comes from the HashMap, not from the response.
        categoryList = new ArrayList<>();
        categoryList.clear();
        for (String category : categoryMap.keySet()) {
            HashMap<Integer, HashMap<String, String>> map = categoryMap.get(category);
            categoryList.add(map);
        }

        bottomAdapter = new BottomRecyclerViewAdapter(this, categoryList);
        bottomRecyclerView.setAdapter(bottomAdapter);
        bottomRecyclerLayout.setVisibility(View.VISIBLE);
        aboveRecyclerLayout.setVisibility(View.GONE);

        // The upper strip starts with group 0, matching selectedPosition. An empty response leaves
        // categoryList empty, and get(0) throws.
        aboveAdapter = new AboveRecyclerViewAdapter(getApplicationContext(), categoryList.get(0));
        aboveRecyclerView.setAdapter(aboveAdapter);
        aboveRecyclerLayout.setVisibility(View.VISIBLE);
        // The overlay is hidden only after both strips are filled.
        stickersLayout.setVisibility(View.GONE);
    }

    private void parseSubCategories(String response) {
        // An empty list returns early, leaving the overlay and spinner visible. Otherwise
        // isFromSub is set before the second request so its answer goes to
        // parseSingleSubCategories.
        List<SubCategories> subCategoriesList = (new Gson()).fromJson(response, Result.SubCategoriesResult.class).subCategoriesData;
        if (subCategoriesList.isEmpty()) {
            return;
        }
        isFromSub = true;
        String url = "http://images-host.example/api/v1/sub-categories/images/" + subCategoriesList.get(0).id;
        requestTask.makeJsonObjectRequest(url, FaceEditActivity.this);
    }

    private void stickers_click() {
        // Connectivity is read once here and stored in isOnline for the adapters.
        isOnline = connectionDetector.isConnectingToInternet();
        if (isOnline && Utils.faceEditId != null) {
            stickersLayout.setVisibility(View.VISIBLE);
            isFromSub = false;
            String url = "http://images-host.example/api/v1/sub-categories/" + Utils.faceEditId;
            requestTask.makeJsonObjectRequest(url, FaceEditActivity.this);
        } else {
            // Forced to false when Utils.faceEditId is null, so the adapters use offline data even
            // with a connection.
            isOnline = false;
            offlineStickers();
        }
    }

    /**
     * Canonical paths resolve '..' and links, so a name like "../x" is caught. The trailing
     * separator stops a sibling such as FaceEdit2 from matching FaceEdit. Any IOException counts
     * as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes only the current frame file, which may be half written, and leaves the thumbnail. A
     * null frameFile throws inside the try and is logged.
     */
    public void delete_stickers() {
        try {
            if (frameFile.exists()) {
                frameFile.delete();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (throwable instanceof NullPointerException) {
                Log.e("in cancel", "catch_nullpointer");
            }
        }
    }

    /**
     * Captures picLayout with its sticker children at layout size. createBitmap copies the cache
     * before it is released by disabling it. Returns null if the file cannot be opened for
     * writing or cannot be closed.
     */
    public String donesave() {
        // Captures picLayout with its sticker children at its laid-out size.
        picLayout.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(picLayout.getDrawingCache());
        picLayout.setDrawingCacheEnabled(false);

        // Target folder is external storage plus a path string from resources, created if missing.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path);
        File directory = new File(root);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // Named by the current time in milliseconds; any file already there with that name is
        // deleted first.
        File destination = new File(directory.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (destination.exists()) {
            destination.delete();
        }
        if (!destination.exists()) {
            try {
                // A failure here is only logged; opening the stream below then decides whether
                // saving goes ahead.
                destination.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String imagePath = null;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(destination);
            // imagePath is set only after compress returns without an exception, so a file that
            // cannot be opened leaves it null.
            b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            imagePath = destination.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An error on close discards the path, so the caller treats the save as
                    // failed.
                    imagePath = null;
                }
            }
        }
        return imagePath;
    }

    public void offlineStickers() {
        Log.e("tag", "offlinestickers");
        File folder;
        // Both branches build the same folder. Only cacheDir below differs: it falls back to the
        // app's internal cache when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
        } else {
            folder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(folder.getAbsolutePath(), "FaceEdit");
        } else {
            cacheDir = new File(getApplicationContext().getCacheDir(), "FaceEdit");
        }

        fileGroups = new HashMap<>();
        fileGroups.clear();
        // Groups cached files by the text before the first '_'. Example: "k_thumbmain" and
        // "k_frame_7" both go to group k. A new key is created through the same throw-and-catch
        // path as in parseSingleSubCategories.
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            File[] _files = cacheDir.listFiles();
            if (_files.length > 0) {
                for (int i = 0; i < _files.length; i++) {
                    String searchCategory = _files[i].getName().split("_", 2)[0];
                    if (fileGroups.isEmpty()) {
                        List<File> list = new ArrayList<>();
                        list.add(_files[i]);
                        fileGroups.put(searchCategory, list);
                    } else {
                        try {
                            fileGroups.get(searchCategory).add(_files[i]);
                        } catch (Exception e) {
                            List<File> list = new ArrayList<>();
                            list.add(_files[i]);
                            fileGroups.put(searchCategory, list);
                        }
                    }
                }
            }
        }
        // Group order again follows HashMap iteration.
        fileGroupList = new ArrayList<>();
        fileGroupList.clear();
        if (fileGroups.size() > 0) {
            for (String group : fileGroups.keySet()) {
                List<File> list = fileGroups.get(group);
                fileGroupList.add(list);
            }
        }
        offlineGroups.clear();
        for (int i = 0; i < fileGroupList.size(); i++) {
            List<File> files = fileGroupList.get(i);
            String subCategory = null;
            ArrayList<String> frames = new ArrayList<>();
            for (int k = 0; k < files.size(); k++) {
                // Every file name is expected to contain '_'. The part after the first '_' equal
                // to "thumbmain" marks the group's thumbnail; every other file is a frame.
                if (files.get(k).getName().split("_", 2)[1].equals("thumbmain")) {
                    subCategory = files.get(k).getAbsolutePath();
                    Log.e("subcatName", "-------" + files.get(k).getName());
                } else {
                    frames.add(files.get(k).getAbsolutePath());
                    Log.v("frameName", "" + files.get(k).getName());
                }
            }
            // A group without a thumbmain file is stored under a null key, and a later such group
            // replaces it.
            offlineGroups.put(subCategory, frames);
        }
        // With cached groups, both strips are shown and the overlay is hidden. With none, the
        // overlay shows offlineText without a spinner, and back then finishes the screen.
        if (offlineGroups.size() > 0) {
            offlineText.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            bottomAdapter = new BottomRecyclerViewAdapter(this, offlineGroups);
            bottomRecyclerView.setAdapter(bottomAdapter);
            bottomRecyclerLayout.setVisibility(View.VISIBLE);
            // Takes the first entry in map order. The bottom adapter builds offlineEntries from
            // the same unchanged map, so its position 0 is the same group.
            aboveAdapter = new AboveRecyclerViewAdapter(this, new ArrayList<>(offlineGroups.entrySet()).get(0).getValue());
            aboveRecyclerView.setAdapter(aboveAdapter);
            aboveRecyclerLayout.setVisibility(View.VISIBLE);

        } else {
            stickersProgress.setVisibility(View.GONE);
            offlineText.setVisibility(View.VISIBLE);
            stickersLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay shows the offline message, back simply finishes. During loading,
        // backPressed makes any later onDownloadComplete only hide the overlay.
        if (stickersLayout.getVisibility() == View.VISIBLE) {
            if (offlineText.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                backPressed = true;
                if (!isDownloading) {
                    // DownloadAsync has not started, so the pending network requests are cancelled
                    // by their tag.
                    requestTask.cancelRequest(downloadTag);
                    stickersLayout.setVisibility(View.GONE);
                } else {
                    if (!isDownloadComplete)
                    {
                        // Writing is under way: the task is cancelled and the partial frame file
                        // is deleted. After a finished write nothing is undone.
                        downloadTask.cancel(true);
                        delete_stickers();
                    }
                    stickersLayout.setVisibility(View.GONE);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Writes each downloaded bitmap to its path off the UI thread, then adds the frame as a
     * sticker on success. A cancelled task stops before the next frame. Any exception deletes
     * frameFile and reports failure.
     */
    public class DownloadAsync extends AsyncTask<String, String, Boolean> {
        List<Frames> frames;

        DownloadAsync(List<Frames> _frames) {
            frames = _frames;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean flag;
            try {
                for (int i = 0; i < frames.size(); i++) {
                    // Checked before each frame. When cancelled, AsyncTask calls onCancelled
                    // instead of onPostExecute, so isDownloadComplete stays false.
                    if (!isCancelled()) {
                        saveBitmap(frames.get(i).getBitmap(), frames.get(i).getPath());
                    } else {
                        Log.e("download", "taskcancelled");
                        return false;
                    }
                }
                flag = true;
            } catch (Exception exc) {
                delete_stickers();
                flag = false;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            stickersLayout.setVisibility(View.GONE);
            if (aBoolean) {
                isDownloadComplete = true;
                // Decodes the frame of the item tapped most recently. The null check on picLayout
                // covers the activity having been destroyed in the meantime.
                Bitmap b = BitmapFactory.decodeFile(frameFile.getAbsolutePath());
                if (b != null && picLayout != null) {
                    disableall();
                    StickerImageView stickerImageView = new StickerImageView(FaceEditActivity.this);
                    stickerImageView.setImageBitmap(b);
                    picLayout.addView(stickerImageView);
                }
            } else {
                isDownloadComplete = false;
            }
        }
    }

    /**
     * Bottom strip of groups. The constructor chosen (online list or offline map) sets only that
     * mode's fields, and binding picks between them by isOnline, so the two must agree. The item
     * count is fixed at construction.
     */
    public class BottomRecyclerViewAdapter extends RecyclerView.Adapter<BottomRecyclerViewAdapter.ViewHolder> {

        Context context;
        ArrayList<HashMap<Integer, HashMap<String, String>>> onlineItems;
        HashMap<String, ArrayList<String>> offlineItems;
        List<Map.Entry<String, ArrayList<String>>> offlineEntries;

        int itemCount;

        public BottomRecyclerViewAdapter(Context applicationContext, ArrayList<HashMap<Integer, HashMap<String, String>>> categoryList) {
            context = applicationContext;
            onlineItems = categoryList;
            itemCount = categoryList.size();
        }

        public BottomRecyclerViewAdapter(Context applicationContext, HashMap<String, ArrayList<String>> offlineGroups) {
            context = applicationContext;
            offlineItems = offlineGroups;
            itemCount = offlineGroups.size();
            // A snapshot of the entry order, so positions map to the same groups on every bind.
            offlineEntries = new ArrayList<>(offlineItems.entrySet());
        }

        @Override

        public BottomRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_items, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public int getItemCount() {

            return itemCount;
        }

        @Override
        public void onBindViewHolder(BottomRecyclerViewAdapter.ViewHolder holder, final int position) {
            // Cells are one sixth of the screen width and the tick is one twelfth; on a 1080-pixel
            // screen that is 180 and 90.
            holder.cardLayout.getLayoutParams().width = screenWidth / 6;
            holder.cardLayout.getLayoutParams().height = screenWidth / 6;

            holder.select_img.getLayoutParams().width = screenWidth / 12;
            holder.select_img.getLayoutParams().height = screenWidth / 12;

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.selectLayout.setBackgroundColor(Color.parseColor("#80000000"));
            holder.selectLayout.getLayoutParams().width = screenWidth / 6;
            holder.selectLayout.getLayoutParams().height = screenWidth / 6;
            holder.selectLayout.setVisibility(View.GONE);

            // mutate gives each holder's tick its own drawable state before the white tint is
            // applied.
            Drawable drawable = holder.select_img.getDrawable();
            drawable.mutate();
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            if (selectedPosition == position) {
                holder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.GONE);
            }
            holder.imageView.setImageResource(R.drawable.border1);
            if (isOnline) {
                // A group's thumbnail comes from its item at position 0.
                imageLoader.setImage("http://images-host.example/api/v1/image/" + onlineItems.get(position).get(0).get("thumbnail"), holder.imageView, R.drawable.photy_thumb_square);
            } else {
                Log.e("no internet", "present");
                // Offline, the group's key is its thumbmain file path, loaded as a file URI.
                imageLoader.setImage("file:///" + offlineEntries.get(position).getKey(), holder.imageView, R.drawable.photy_thumb_square);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. notifyDataSetChanged rebinds every cell
                    // so the highlight moves to the tapped one.
                    selectedPosition = position;
                    if (isOnline) {
                        aboveAdapter = new AboveRecyclerViewAdapter(FaceEditActivity.this, onlineItems.get(position));
                        aboveRecyclerView.setAdapter(aboveAdapter);
                        aboveRecyclerLayout.setVisibility(View.VISIBLE);
                    } else {
                        aboveAdapter = new AboveRecyclerViewAdapter(FaceEditActivity.this, offlineEntries.get(position).getValue());
                        aboveRecyclerView.setAdapter(aboveAdapter);
                        aboveRecyclerLayout.setVisibility(View.VISIBLE);
                    }
                    BottomRecyclerViewAdapter.this.notifyDataSetChanged();
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView, select_img;
            RelativeLayout cardLayout, mainImageLayout, selectLayout;

            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.gridImage);
                cardLayout = (RelativeLayout) view.findViewById(R.id.cardview1);
                mainImageLayout = (RelativeLayout) view.findViewById(R.id.main_imglay);
                selectLayout = (RelativeLayout) view.findViewById(R.id.select_lay);
                select_img = (ImageView) view.findViewById(R.id.select_img);
            }
        }
    }

    /**
     * Upper strip of one group's items: online item maps or offline file paths, depending on the
     * constructor, which must match isOnline. The count is fixed at construction.
     */
    public class AboveRecyclerViewAdapter extends RecyclerView.Adapter<AboveRecyclerViewAdapter.ViewHolder> {

        Context context;
        int itemCount;
        ArrayList<String> offlinePaths;
        HashMap<Integer, HashMap<String, String>> onlineItems;

        public AboveRecyclerViewAdapter(Context applicationContext, ArrayList<String> onlineList) {
            context = applicationContext;
            offlinePaths = onlineList;
            itemCount = onlineList.size();
        }

        public AboveRecyclerViewAdapter(Context applicationContext, HashMap<Integer, HashMap<String, String>> categoryList) {
            context = applicationContext;
            onlineItems = categoryList;
            itemCount = categoryList.size();
        }

        @Override

        public AboveRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_items, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public int getItemCount() {

            return itemCount;
        }

        @Override
        public void onBindViewHolder(AboveRecyclerViewAdapter.ViewHolder holder, final int position) {
            holder.mainLayout.setBackgroundResource(R.drawable.border1);
            // On a 1080-pixel screen: cell 180, side margins 10, top and bottom margins 13
            // (integer division), image 135.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
            param.setMargins(screenWidth / 100, screenWidth / 80, screenWidth / 100, screenWidth / 80);
            holder.mainLayout.setLayoutParams(param);
            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(screenWidth / 8, screenWidth / 8);
            imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.imageView.setLayoutParams(imageParam);
            holder.imageView.setImageResource(R.drawable.border1);
            if (isOnline) {
                // Every part after the key starts a load into the same view, so the last part is
                // the image that remains.
                String[] parts = onlineItems.get(position).get("photoData").replace("{", "").replace("}", "").split(":");
                for (int j = 0; j < parts.length; j++) {
                    String value = parts[j].toString().replace("\"", "");
                    if (j != 0 && isOnline) {
                        imageLoader.setImage("http://images-host.example/api/v1/image/" + value, holder.imageView, R.drawable.photy_thumb_square);
                    }
                }
            } else {
                imageLoader.setImage("file:///" + offlinePaths.get(position), holder.imageView, R.drawable.photy_thumb_square);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the download flags and clears requestTask's list so a new tap starts
                    // a fresh download cycle.
                    isDownloading = false;
                    isDownloadComplete = false;
                    backPressed = false;
                    requestTask.clear_list();
                    if (isOnline) {
                        Log.e("isInternetPresent", "true");
                        thumbFile = null;
                        frameFile = null;
                        thumbnailId = onlineItems.get(position).get("thumbnail");
                        frameId = onlineItems.get(position).get("_id");
                        // Part 0 becomes subCategoryName; each later part overwrites framePhoto,
                        // so the last one is kept.
                        String[] parts = onlineItems.get(position).get("photoData").replace("{", "").replace("}", "").split(":");
                        for (int i = 0; i < parts.length; i++) {
                            String value = parts[i].toString().replace("\"", "");
                            if (i == 0) {
                                subCategoryName = value;
                            } else {
                                Log.e("org_pic", "" + value);
                                framePhoto = value;
                            }
                        }
                        File folder;
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            folder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
                        } else {
                            folder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
                        }
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            cacheDir = new File(folder.getAbsolutePath(), "FaceEdit");
                        } else {
                            cacheDir = new File(getApplicationContext().getCacheDir(), "FaceEdit");
                        }
                        // Created on demand because the first download may happen before
                        // offlineStickers ever ran.
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        // Names follow "<key>_thumbmain" and "<key>_frame_<id>", which
                        // offlineStickers later splits on the first '_' to rebuild groups. The key
                        // and id come from the response, so the tap is ignored if either file
                        // falls outside cacheDir.
                        thumbFile = new File(cacheDir.getAbsoluteFile(), subCategoryName + "_thumbmain");
                        frameFile = new File(cacheDir.getAbsoluteFile(), subCategoryName + "_frame_" + frameId);
                        if (!isInsideDir(cacheDir, thumbFile) || !isInsideDir(cacheDir, frameFile)) {
                            thumbFile = null;
                            frameFile = null;
                            return;
                        }

                        // Both files are cached and non-empty, so the sticker is added with no
                        // network traffic.
                        if (thumbFile.exists() && thumbFile.length() != 0 && frameFile.exists() && frameFile.length() != 0) {
                            Bitmap b = BitmapFactory.decodeFile(frameFile.getAbsolutePath());
                            if (b != null) {
                                disableall();
                                StickerImageView stickerImageView = new StickerImageView(FaceEditActivity.this);
                                stickerImageView.setImageBitmap(b);
                                picLayout.addView(stickerImageView);
                            }
                        } else {
                            if(connectionDetector.isConnectingToInternet()) {
                                stickersLayout.setVisibility(View.VISIBLE);
                                // The count given to setNoOfImgs matches the number of
                                // downloadImageRequest calls that follow: only the frame when the
                                // thumbnail is already cached, otherwise both.
                                if (thumbFile.exists() && thumbFile.length() != 0) {
                                    requestTask.setNoOfImgs(1);
                                    requestTask.downloadImageRequest("http://images-host.example/api/v1/image/" + framePhoto, frameFile.getAbsolutePath(), downloadTag, FaceEditActivity.this);
                                } else {
                                    requestTask.setNoOfImgs(2);
                                    requestTask.downloadImageRequest("http://images-host.example/api/v1/image/" + thumbnailId, thumbFile.getAbsolutePath(), downloadTag, FaceEditActivity.this);
                                    requestTask.downloadImageRequest("http://images-host.example/api/v1/image/" + framePhoto, frameFile.getAbsolutePath(), downloadTag, FaceEditActivity.this);
                                }
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"no net available",Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Offline items are file paths, so a decode failure (null) simply adds
                        // nothing.
                        Bitmap b = BitmapFactory.decodeFile(offlinePaths.get(position));
                        if (b != null) {
                            disableall();
                            StickerImageView stickerImageView = new StickerImageView(FaceEditActivity.this);
                            stickerImageView.setImageBitmap(b);
                            picLayout.addView(stickerImageView);
                        }
                    }
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView, main_img;
            RelativeLayout mainLayout;

            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.gridImage);
                mainLayout = (RelativeLayout) view.findViewById(R.id.main_imglay);
            }
        }
    }
}
