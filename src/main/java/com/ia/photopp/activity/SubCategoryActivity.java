/*
 * Shows the frames of one sub-category in a two-column grid, above a horizontal strip for
 * switching to sibling sub-categories online or to other saved frame groups offline. Online,
 * LoadFromServer starts a request whose reply comes back through onDataParsed. That reply is
 * parsed into singleSubCategoriesList and subCategoryMaps, null full-width rows are inserted, and
 * the grid adapter is refreshed. Tapping a frame runs image_click, which works out cache file
 * paths from the frame's photoData text and hands them to PicShow_Activity through
 * intent_netPresent. Offline, the frame lists arrive in the launching intent and names and
 * orientations are cut from underscore-separated file names. Fields such as orientation, clickMode
 * and the label and file fields are written by parsing and clicks and read later by intent
 * building.
 */
package com.ia.photopp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ia.photopp.R;
import com.ia.photopp.adapter.CategoriesNamesAdapter;
import com.ia.photopp.adapter.SingleSubCategoriesAdapter;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.interfaces.OnScrollIndexUpdated;
import com.ia.photopp.model.OflineFrames;
import com.ia.photopp.model.Result;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.model.SubCategories;
import com.ia.photopp.service.ConnectivityReceiver;
import com.ia.photopp.utils.AppController;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.RecyclerSpaceDecorater;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryActivity extends AppCompatActivity implements JsonResponseTask.OnDataParsedListener, OnScrollIndexUpdated, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * isDownloaded is true only when every cached file image_click checks exists and is non-empty.
     * isExiting is set on back press and reset on each frame click.
     */
    boolean isConnectedToInternet, isOnline, isDownloaded = false, isExiting = false;
    List<SubCategories> subCategories;
    /**
     * selectedSubCategoryPosition holds either a strip position or a grid position.
     * isSubCategorySelected says which one, so the retry button knows whether to reload a
     * sub-category or re-run image_click.
     */
    int selectedSubCategoryPosition, framePosition;
    /**
     * One map per frame, in the same order as singleSubCategoriesList but without the null
     * placeholder rows. intent_netPresent converts grid positions into indexes of this list.
     */
    ArrayList<HashMap<String, String>> subCategoryMaps;
    List<SingleSubCategory> singleSubCategoriesList;
    /**
     * orientation is set by parseSingleSubCategories online and from file names offline. clickMode
     * and fullClickMode keep their last values when a frame's photoData lacks the keys that set
     * them.
     */
    String responseJson = "", orientation, subCategoryName, categoryName, clickMode, fullClickMode, subCategoryThumbnail, frameThumbnail, maskLabel, originalLabel;
    ConnectionDetector connectionDetector;
    RecyclerView subCategoriesRecyclerView;
    JsonResponseTask jsonResponseTask;
    SingleSubCategoriesAdapter singleSubCategoriesAdapter;
    boolean isSubCategorySelected = false;
    ProgressBar progressBar;
    Animation slideUpAnimation;
    ImageView rightArrowIv, leftArrowIv, continueImageView, dialogImageView;
    RelativeLayout internetLayout, cancelTryAgainLayout;
    TextView tryAgainTextView, cancelTextView;
    /**
     * Holds the most recently created instance, so other code can reach it through the class.
     */
    public static SubCategoryActivity activity = null;
    CategoriesNamesAdapter categoriesNamesAdapter;
    Toolbar toolbar;
    private int screenWidth, screenHeight;
    private Context context;
    private int paddingWidth;
    private boolean isFromSearch;
    /**
     * The four frame files are rebuilt on every online image_click and are null until the first
     * one.
     */
    File cacheDirectory, thumbDirectory, maskDirectory, fullDirectory, mainThumbFile, thumbFrameFile, maskFrameFile, fullFrameFile;
    JSONArray downloadsArray;
    JSONObject downloadsJson;
    String downloadsText;
    Utils utils;

    /**
     * Offline data from the launching intent: one file list per saved group, with offlineNames
     * giving each group's path at the same index.
     */
    ArrayList<ArrayList<HashMap<String, String>>> offlineFileLists;
    ArrayList<HashMap<String, String>> offlineFileList;
    ArrayList<String> offlineNames;
    /**
     * Built from offlineNames and offlineFileLists, then sorted by name, so strip positions index
     * this sorted list and not offlineNames.
     */
    private List<OflineFrames> oflineFramesList;
    int selectedOfflinePosition;

    @Override
    public void onBackPressed() {
        // When the no-internet panel is showing, the first back press only hides it. A second
        // press finishes the activity.
        if (internetLayout.getVisibility() == View.VISIBLE) {
            internetLayout.setVisibility(View.GONE);
        } else {
            isExiting = true;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        // Stores this instance in the static field so it can be reached from outside.
        activity = this;
        context = this;
        utils = new Utils(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        connectionDetector = new ConnectionDetector(context);
        // This first reading is replaced by the intent's isNetPresent flag whenever extras are
        // present.
        isConnectedToInternet = connectionDetector.isConnectingToInternet();
        jsonResponseTask = new JsonResponseTask(context);
        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        progressBar.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle mBundle = getIntent().getExtras();
        rightArrowIv = (ImageView) findViewById(R.id.arrow_imageview);
        leftArrowIv = (ImageView) findViewById(R.id.left_arrow_imageview);
        // Two 16dp margins in pixels. The strip width, grid padding and arrow sizes are all
        // derived from it.
        paddingWidth = Utils.convertDpToPixel(16) * 2;
        if (mBundle != null) {
            isConnectedToInternet = mBundle.getBoolean("isNetPresent");
            isFromSearch = mBundle.getBoolean("from_search");
            String subCategoryId = "";
            // The intent's flag, not the live connection state, decides whether the screen runs in
            // online or offline mode for its whole life.
            if (isConnectedToInternet) {
                // A search launch loads only the one sub-category and hides the arrows. The strip
                // is not bound here, so subCategories stays unset.
                if (isFromSearch) {
                    categoryName = mBundle.getString("category_name");
                    subCategoryName = mBundle.getString("sub_category_name");
                    subCategoryThumbnail = mBundle.getString("sub_category_thumbnail");
                    subCategoryId = mBundle.getString("sub_category_id");
                    rightArrowIv.setVisibility(View.GONE);
                    leftArrowIv.setVisibility(View.GONE);
                    LoadFromServer(subCategoryId);
                } else {
                    categoryName = mBundle.getString("category_name");
                    subCategoryName = mBundle.getString("sub_category_name");
                    subCategoryThumbnail = mBundle.getString("sub_category_thumbnail");
                    subCategoryId = mBundle.getString("sub_category_id");
                    // The parent's server response. bindCategoriesNamesRecycler parses it into the
                    // sibling sub-categories, so it must be read before that call.
                    responseJson = mBundle.getString("response");
                    if (categoryName != null) {
                        FireBaseClickEvents fireBaseClickEvents = new FireBaseClickEvents(this);
                        Bundle mBundle1 = new Bundle();
                        mBundle1.putString("category name", categoryName);
                        mBundle1.putString("sub category name", subCategoryName);
                        // The event key is the category and sub-category names joined with nothing
                        // between them.
                        fireBaseClickEvents.putArguments("" + categoryName + subCategoryName, mBundle1);
                        Log.e("firebase", "catname " + categoryName + " subcatname " + subCategoryName);
                    }
                    LoadFromServer(subCategoryId);
                    bindCategoriesNamesRecycler();
                }
                getSupportActionBar().setTitle(subCategoryName);
            } else {

                oflineFramesList = new ArrayList<>();
                offlineNames = (ArrayList<String>) getIntent().getSerializableExtra("offline_names");
                offlineFileLists = (ArrayList<ArrayList<HashMap<String, String>>>) getIntent().getSerializableExtra("offline_lists");
                selectedOfflinePosition = mBundle.getInt("sel_pos");
                // Keeps the text after the last slash of the selected group's path. For example
                // "dir/x_Roses_portrait" gives "x_Roses_portrait".
                String offlineTitle = offlineNames.get(selectedOfflinePosition).substring(offlineNames.get(selectedOfflinePosition).lastIndexOf("/") + 1);
                String[] split = offlineTitle.split("_");
                // The last underscore part is the orientation, so "x_Roses_portrait" gives
                // "portrait". With three parts the middle one is the title ("Roses"); with two
                // parts the first one is; any other count leaves the title unchanged.
                orientation = split[split.length - 1];
                if (split.length == 3) {
                    getSupportActionBar().setTitle(split[1]);
                } else if (split.length == 2) {
                    getSupportActionBar().setTitle(split[0]);
                }
                offlineFileList = offlineFileLists.get(selectedOfflinePosition);
                for (int i = 0; i < offlineNames.size(); i++) {
                    OflineFrames oflineFrames = new OflineFrames();
                    String offlineFrameTitle = offlineNames.get(i).substring(offlineNames.get(i).lastIndexOf("/") + 1);
                    String[] splitFrame = offlineFrameTitle.split("_");
                    // Uses the same name rules as the title. A path with any other part count adds
                    // an entry whose name and orientation are never set.
                    if (splitFrame.length == 3) {
                        oflineFrames.setName(splitFrame[1]);
                        oflineFrames.setOrientation(splitFrame[splitFrame.length - 1]);
                    } else if (splitFrame.length == 2) {
                        oflineFrames.setName(splitFrame[0]);
                        oflineFrames.setOrientation(splitFrame[splitFrame.length - 1]);
                    }
                    oflineFrames.setOffline_fileList(offlineFileLists.get(i));
                    oflineFramesList.add(oflineFrames);
                }
                // Sorting happens after each entry is paired with its own file list, so the
                // pairing survives the reorder.
                Collections.sort(oflineFramesList, OflineFrames.nameComparator);
                bindCategoriesNamesRecycler();
            }
        }


        // Must run after the branches above, because it reads orientation, offlineFileList and
        // isFromSearch, and it sizes the arrow views found earlier.
        bindSubCategoriesRecyler();

        /*initial no internet dialog*/
        internetLayout = (RelativeLayout) findViewById(R.id.internet_lay);
        internetLayout.setVisibility(View.GONE);

        /*to set size of back icon dialog*/
        dialogImageView = (ImageView) findViewById(R.id.imgv);
        // The panel sizes scale with the screen: the icon is a quarter of the width square, and
        // the continue button is a third of the width by a tenth of the height.
        dialogImageView.getLayoutParams().width = screenWidth / 4;
        dialogImageView.getLayoutParams().height = screenWidth / 4;
        /*to set size and click of continue layout*/
        continueImageView = (ImageView) findViewById(R.id.continueimg);
        continueImageView.getLayoutParams().width = screenWidth / 3;
        continueImageView.getLayoutParams().height = screenHeight / 10;
        cancelTryAgainLayout = (RelativeLayout) findViewById(R.id.cancetryagain_lay);
        cancelTryAgainLayout.getLayoutParams().width = screenWidth / 3;
        cancelTextView = (TextView) findViewById(R.id.canceldialog);
        tryAgainTextView = (TextView) findViewById(R.id.tryagain);

        continueImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches to the home screen in offline mode, then finishes this screen and any
                // category and home instances held in the static fields at that moment.
                Intent intent = new Intent(SubCategoryActivity.this, HomeActivity.class);
                intent.putExtra("isNetPresent", false);
                startActivity(intent);
                finish();
                if (CategoryActivity.categoryActivity != null) {
                    CategoryActivity.categoryActivity.finish();

                }
                if (HomeActivity.activity != null) {
                    HomeActivity.activity.finish();
                }

            }
        });

        tryAgainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                internetLayout.setVisibility(View.GONE);
                // The panel is hidden first. If there is still no connection, download_issuedialog
                // shows it again with the slide animation.
                if (connectionDetector.isConnectingToInternet()) {
                    if (isSubCategorySelected) {
                        // The last tap was on the strip, so the retry reloads that sub-category
                        // and updates the title and thumbnail the same way a strip tap does.
                        SubCategories subCategories1 = subCategories.get(selectedSubCategoryPosition);
                        getSupportActionBar().setTitle(subCategories1.subCategoryName);
                        subCategoryName = subCategories1.subCategoryName;
                        subCategoryThumbnail = subCategories1.thumbnail;
                        LoadFromServer(subCategories1.id);
                    } else {

                        // The last tap was on a grid frame, so the retry opens that frame again.
                        image_click(selectedSubCategoryPosition);
                    }
                } else {
                    download_issuedialog();
                }
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                internetLayout.setVisibility(View.GONE);
            }
        });

        internetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallow clicks on the dialog background
            }
        });

        // A null result means no saved downloads text, which gives fresh empty containers. Text
        // that fails to parse is only logged and leaves both fields null.
        downloadsText = utils.getData(getApplicationContext(), "downloads.txt");
        if (downloadsText != null) {
            try {
                downloadsJson = new JSONObject(downloadsText);
                downloadsArray = downloadsJson.getJSONArray("app");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            downloadsJson = new JSONObject();
            downloadsArray = new JSONArray();
        }
    }

    /**
     * Sets up the horizontal strip above the grid: a twelfth of the screen height tall and the
     * screen width minus the two margins wide. Online it lists sibling sub-categories; offline it
     * lists saved frame groups.
     */
    private void bindCategoriesNamesRecycler() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.categories_recycler_relative);
        relativeLayout.getLayoutParams().height = screenHeight / 12;
        relativeLayout.getLayoutParams().width = screenWidth - paddingWidth;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.categories_type_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setVisibility(View.VISIBLE);
        if (isConnectedToInternet) {
            // Sorted by name before the adapter is built, so the tap position indexes the same
            // sorted list.
            subCategories = parseSubCategories(responseJson);
            Collections.sort(subCategories, SubCategories.subCategoryNameComparator);
            categoriesNamesAdapter = new CategoriesNamesAdapter(subCategories, context, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {

                    // Taps are ignored while a load is in progress, which is while the progress
                    // bar is visible. This keeps the state from overlapping requests apart.
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        isSubCategorySelected = true;
                        selectedSubCategoryPosition = pos;
                        if (connectionDetector.isConnectingToInternet()) {
                            SubCategories subCategories1 = subCategories.get(pos);

                            getSupportActionBar().setTitle(subCategories1.subCategoryName);
                            subCategoryName = subCategories1.subCategoryName;
                            subCategoryThumbnail = subCategories1.thumbnail;
                            if (categoryName != null) {
                                FireBaseClickEvents fireBaseClickEvents = new FireBaseClickEvents(SubCategoryActivity.this);
                                Bundle mBundle1 = new Bundle();
                                mBundle1.putString("category name", categoryName);
                                mBundle1.putString("sub category name", subCategoryName);
                                fireBaseClickEvents.putArguments("" + categoryName + subCategoryName, mBundle1);
                                Log.e("firebase", "catname " + categoryName + " subcatname " + subCategoryName);
                            }
                            LoadFromServer(subCategories1.id);
                        } else {
                            // When the device has gone offline, the tap is recorded in the
                            // position fields but nothing loads. Instead the panel appears, and
                            // its retry uses those fields.
                            download_issuedialog();
                        }
                    }

                }
            }, this);
        } else {
            categoriesNamesAdapter = new CategoriesNamesAdapter(context, oflineFramesList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Offline switching needs no network: it swaps the grid's data for the tapped
                    // group's file list and orientation.
                    offlineFileList = oflineFramesList.get(position).getOffline_fileList();
                    orientation = oflineFramesList.get(position).getOrientation();
                    getSupportActionBar().setTitle(oflineFramesList.get(position).getName());
                    // singleSubCategoriesAdapter is created later in onCreate by
                    // bindSubCategoriesRecyler. This listener reads it only when tapped, after
                    // that has run.
                    singleSubCategoriesAdapter.updateOfflineRecyclerView(orientation, offlineFileList);
                }
            }, this);
        }
        recyclerView.setAdapter(categoriesNamesAdapter);
    }

    private void bindSubCategoriesRecyler() {

        subCategoriesRecyclerView = (RecyclerView) findViewById(R.id.sub_categories_recycler_view);
        if (isConnectedToInternet) {
            // Starts empty. onDataParsed replaces the list and passes the new one to the adapter,
            // so this reference and the adapter's data are set in the same place.
            singleSubCategoriesList = new ArrayList<>();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {

                    // Null entries are the placeholder rows onDataParsed inserts. They take both
                    // columns, and real frames take one each.
                    return (singleSubCategoriesAdapter != null && singleSubCategoriesList.get(position) == null) ? 2 : 1;
                }
            });
            subCategoriesRecyclerView.setLayoutManager(gridLayoutManager);


            // orientation is usually still unset here online. The value found by parsing reaches
            // the adapter later through updateRecyclerView.
            singleSubCategoriesAdapter = new SingleSubCategoriesAdapter(orientation, singleSubCategoriesList, context, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    isSubCategorySelected = false;
                    selectedSubCategoryPosition = pos;
                    if (connectionDetector.isConnectingToInternet()) {
                        image_click(pos);
                    } else {
                        download_issuedialog();
                    }
                }
            });
        } else {
            singleSubCategoriesAdapter = new SingleSubCategoriesAdapter(orientation, offlineFileList, context, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Offline taps skip the connectivity check. image_click takes its offline
                    // branch, which only reads paths from offlineFileList.
                    image_click(pos);
                }
            });
            // Offline thumbnails can differ in height, so a staggered two-column layout with auto
            // measurement is used instead of the fixed grid.
            StaggeredGridLayoutManager mGaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mGaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            mGaggeredGridLayoutManager.setMeasurementCacheEnabled(true);
            mGaggeredGridLayoutManager.setAutoMeasureEnabled(true);
            subCategoriesRecyclerView.setLayoutManager(mGaggeredGridLayoutManager);
        }

        // Item spacing is a quarter of paddingWidth, which is 8dp.
        subCategoriesRecyclerView.addItemDecoration(new RecyclerSpaceDecorater(paddingWidth / 4));

        subCategoriesRecyclerView.setAdapter(singleSubCategoriesAdapter);
        // The top padding is 8dp after a search and 16dp otherwise. Side padding is always 8dp,
        // with none at the bottom.
        if (isFromSearch) {
            subCategoriesRecyclerView.setPadding(paddingWidth / 4, paddingWidth / 4, paddingWidth / 4, 0);
        } else {
            subCategoriesRecyclerView.setPadding(paddingWidth / 4, (paddingWidth * 2) / 4, paddingWidth / 4, 0);
        }
        // The arrows match the strip's height and are 16dp wide.
        rightArrowIv.getLayoutParams().height = screenHeight / 12;
        rightArrowIv.getLayoutParams().width = (paddingWidth * 2) / 4;
        leftArrowIv.getLayoutParams().height = screenHeight / 12;
        leftArrowIv.getLayoutParams().width = (paddingWidth * 2) / 4;
    }

    /**
     * Turns a response into frames in reverse order, fills subCategoryMaps in that same order, and
     * takes orientation from the first frame's photoData text.
     */
    private List<SingleSubCategory> parseSingleSubCategories(String response) {
        List<SingleSubCategory> singleSubCategoryList;
        Gson gson = new Gson();
        // A response without the data array, or a null one, makes the reverse call below fail.
        // onDataParsed only passes non-null text.
        Result.SingleSubCategoriesResult singleSubCategoriesResult = gson.fromJson(response, Result.SingleSubCategoriesResult.class);
        singleSubCategoryList = singleSubCategoriesResult.singleSubCategoriesData;
        Collections.reverse(singleSubCategoryList);
        subCategoryMaps = new ArrayList<>();
        subCategoryMaps.clear();
        for (SingleSubCategory singleSubCategory : singleSubCategoryList) {
            HashMap<String, String> map = new HashMap<>();
            map.put("_id", singleSubCategory.id);
            map.put("thumbnail", singleSubCategory.thumbnail);
            map.put("photoData", singleSubCategory.photoData.toString());
            subCategoryMaps.add(map);
        }

        // orientation comes only from the first frame after the reverse; an empty list keeps the
        // previous value. For a multi-pair text only a "mask" or "bottom" key changes orientation;
        // otherwise the previous value stays.
        if (subCategoryMaps.isEmpty()) {
            return singleSubCategoryList;
        }
        String photoData = subCategoryMaps.get(0).get("photoData");

        // Braces are stripped and the text is split on commas and colons. For example
        // "mask":"a.png","full":"b.png" becomes keys mask and full, so orientation becomes "mask".
        photoData = photoData.replace("{", "").replace("}", "");
        // A comma means several key and value pairs. Only a "mask" or "bottom" key changes
        // orientation, and when both appear the later one wins.
        if (photoData.indexOf(",") > -1) {
            String[] split = photoData.split(",");
            for (int i = 0; i < split.length; i++) {
                String[] splite_in = split[i].toString().split(":");
                for (int j = 0; j < splite_in.length; j++) {
                    if (j == 0) {
                        String splitClass = splite_in[j].replace("\"", "");

                        if (splitClass.equals("mask")) {
                            orientation = splitClass;
                        } else if (splitClass.equals("bottom")) {
                            orientation = splitClass;
                        }
                    }

                }
            }

        } else {
            // A single pair such as "portrait":"p.png" makes the key itself, with quotes removed,
            // the orientation: "portrait".
            String[] split = photoData.split(":");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    orientation = split[i].replace("\"", "");
                }
            }
        }
        return singleSubCategoryList;
    }

    /**
     * Returns the sub-category array from the parsed reply without sorting. Sorting is done by the
     * caller.
     */
    private List<SubCategories> parseSubCategories(String response) {
        List<SubCategories> subCategoryList = new ArrayList<>();
        Gson gson = new Gson();
        Result.SubCategoriesResult subCategoriesResult = gson.fromJson(response, Result.SubCategoriesResult.class);
        subCategoryList = subCategoriesResult.subCategoriesData;
        return subCategoryList;
    }

    /**
     * Shows the progress bar, which also blocks strip taps, then builds the request address by
     * adding id to a fixed images endpoint. The reply arrives through onDataParsed, which hides
     * the bar.
     */
    public void LoadFromServer(String id) {
        progressBar.setVisibility(View.VISIBLE);
        String requestUrl = "http://frames-api.example/api/v1/sub-categories/images/" + id;
        jsonResponseTask.makeJsonObjectRequest(requestUrl, SubCategoryActivity.this);
    }

    /**
     * Only a restored connection does anything. It sets the shared online flag and shows a
     * snackbar that stays until its action is tapped.
     */
    void showInternetRestored(boolean isConnected) {
        if (isConnected) {

            Utils.onnetConnected = true;
            final Snackbar snackbar = Snackbar.make(findViewById(R.id.parent_lay), "Got Access to Internet", Snackbar.LENGTH_INDEFINITE);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.parseColor("#d32c49"));
            snackbar.setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action restarts the app from the splash screen in a new task and clears
                    // the existing task, so every screen is rebuilt in online mode.
                    Intent intent = new Intent(SubCategoryActivity.this, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    snackbar.dismiss();
                    finish();
                }
            });

            snackbar.show();
        }
    }

    /**
     * Removes whichever of the four cached frame files exist. Any exception, such as a file field
     * that is still null, is only logged.
     */
    public void delete_files() {


        Log.e("delfiles", "true");
        try {

            if (mainThumbFile.exists()) {
                mainThumbFile.delete();
            }
            if (thumbFrameFile.exists()) {
                thumbFrameFile.delete();
            }
            if (maskFrameFile.exists()) {
                maskFrameFile.delete();
            }
            if (fullFrameFile.exists()) {
                fullFrameFile.delete();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void download_issuedialog() {
        // Checking visibility first keeps repeated calls from replaying the slide-up animation
        // while the panel is already showing.
        if (internetLayout.getVisibility() == View.GONE) {
            slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup_only);
            internetLayout.startAnimation(slideUpAnimation);
            internetLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // register connection status listener
            AppController.getInstance().setConnectivityListener(this);
        } catch (Exception e) {
            Log.e("TAG", "exception" + " " + e.getMessage());
        }
    }

    @Override
    public void onDataParsed(String jsonResponse) {
        // A null reply closes the screen instead of leaving an empty grid.
        if (jsonResponse != null) {
            singleSubCategoriesList = parseSingleSubCategories(jsonResponse);
            // Insert null placeholders (full-width rows) into the grid
            for (int i = 6; i < singleSubCategoriesList.size(); i = i + 6) {

                if (i == 6) {
                    singleSubCategoriesList.add(i, null);
                } else if (i + 1 < singleSubCategoriesList.size()) {
                    i = i + 1;
                    singleSubCategoriesList.add(i, null);
                }
            }
            // orientation now holds the value found while parsing this reply.
            singleSubCategoriesAdapter.updateRecyclerView(orientation, singleSubCategoriesList);
            progressBar.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Online, works out where the tapped frame's files would be cached and opens the frame viewer.
     * Offline, passes the saved file paths straight to the viewer.
     */
    public void image_click(int pos) {
        // The file fields are cleared first so intent_netPresent never sees paths left from an
        // earlier frame. The mask file stays null for single-pair frames.
        mainThumbFile = null;
        thumbFrameFile = null;
        maskFrameFile = null;
        fullFrameFile = null;
        isExiting = false;
        isDownloaded = false;
        framePosition = pos;
        if (isConnectedToInternet) {
            File frames_dir;
            /*Photo++Cache*/
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                frames_dir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName() + "/data", "Photo++Cache");
            } else {
                frames_dir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName() + "/data", "Photo++Cache");
            }

            if (!frames_dir.exists()) {
                frames_dir.mkdirs();
            }

            // pos is a grid position and is never a placeholder row, so this entry is a real
            // frame.
            String photoData = singleSubCategoriesList.get(pos).photoData.toString();
            frameThumbnail = singleSubCategoriesList.get(pos).thumbnail;
            photoData = photoData.replace("{", "").replace("}", "");
            String splitClass = null;
            // For a comma-separated photoData, each key chooses a role for its value. "mask" or
            // "bottom" sets clickMode and maskLabel; "full" or "top" sets fullClickMode and
            // originalLabel.
            if (photoData.indexOf(",") > -1) {
                String[] splitFirstLevel = photoData.split(",");
                for (int i = 0; i < splitFirstLevel.length; i++) {
                    String[] splitSecondLevel = splitFirstLevel[i].toString().split(":");
                    for (int j = 0; j < splitSecondLevel.length; j++) {
                        if (j == 0) {
                            splitClass = splitSecondLevel[j].replace("\"", "");

                        }
                        if (j == 1) {
                            String fileName = splitSecondLevel[j].replace("\"", "");
                            if (splitClass.equals("mask")) {
                                clickMode = splitClass;
                                maskLabel = fileName;

                            } else if (splitClass.equals("full")) {
                                fullClickMode = splitClass;
                                originalLabel = fileName;
                            } else if (splitClass.equals("top")) {
                                fullClickMode = splitClass;
                                originalLabel = fileName;
                            } else if (splitClass.equals("bottom")) {
                                clickMode = splitClass;
                                maskLabel = fileName;
                            }
                        }
                    }
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The cache folder is named category_subcategory_clickMode inside the
                    // Photo++Cache folder, so frames from different modes do not share files.
                    cacheDirectory = new File(frames_dir.getAbsolutePath(), categoryName + "_" + subCategoryName + "_" + clickMode);
                } else {
                    cacheDirectory = getApplicationContext().getCacheDir();
                }

                if (!cacheDirectory.exists()) {
                    cacheDirectory.mkdirs();
                }
                // One thumbnail file per sub-category, shared by all of its frames.
                mainThumbFile = new File(cacheDirectory.getAbsolutePath(), "thumb_" + categoryName + "_" + subCategoryName);
                // Only the text before the first dot is used. A thumbnail "abc.png" gives frame
                // files named "frameabc" in each role folder.
                String[] fileName = frameThumbnail.split("\\.");
                thumbDirectory = new File(cacheDirectory.getAbsolutePath(), "thumb_" + categoryName);
                if (!thumbDirectory.exists()) {
                    thumbDirectory.mkdirs();
                }


                /*thumb_categoryName/frame_name*/
                thumbFrameFile = new File(thumbDirectory.getAbsolutePath(), "frame" + fileName[0]);


                maskDirectory = new File(cacheDirectory.getAbsolutePath(), clickMode);
                if (!maskDirectory.exists()) {
                    maskDirectory.mkdirs();
                }

                /*clickMode/frame_name*/
                maskFrameFile = new File(maskDirectory.getAbsolutePath(), "frame" + fileName[0]);
                fullDirectory = new File(cacheDirectory.getAbsolutePath(), fullClickMode);
                if (!fullDirectory.exists()) {
                    fullDirectory.mkdirs();
                }

                /*fullClickMode/frame_name*/
                fullFrameFile = new File(fullDirectory.getAbsolutePath(), "frame" + fileName[0]);

                // Only when all four files exist and are non-empty is the frame treated as
                // downloaded. The viewer then gets file paths only, with no labels to download.
                if (mainThumbFile.exists() && mainThumbFile.length() != 0 && thumbFrameFile.exists() && thumbFrameFile.length() != 0 && maskFrameFile.exists() && maskFrameFile.length() != 0 && fullFrameFile.exists() && fullFrameFile.length() != 0) {
                    isDownloaded = true;
                    intent_netPresent();

                } else {
                    isDownloaded = false;
                    isOnline = connectionDetector.isConnectingToInternet();
                    // When the files are missing and the device is now offline, nothing opens and
                    // no panel is shown.
                    if (isOnline) {
                        intent_netPresent();
                    }
                }

            } else {
                // A single pair: the key becomes clickMode, for example "portrait", and its value
                // is used as both the mask and the original label.
                String[] split = photoData.split(":");
                for (int i = 0; i < split.length; i++) {
                    String orientPath = split[i].toString().replace("\"", "");
                    if (i == 0) {
                        clickMode = orientPath;
                    } else {
                        maskLabel = orientPath;
                    }
                }
                originalLabel = maskLabel;

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cacheDirectory = new File(frames_dir.getAbsolutePath(), categoryName + "_" + subCategoryName + "_" + clickMode);
                } else {
                    cacheDirectory = getApplicationContext().getCacheDir();
                }
                if (!cacheDirectory.exists()) {
                    cacheDirectory.mkdirs();
                }

                mainThumbFile = new File(cacheDirectory.getAbsolutePath(), "thumb_" + categoryName + "_" + subCategoryName);
                String[] fileName = frameThumbnail.split("\\.");
                thumbDirectory = new File(cacheDirectory.getAbsolutePath(), "thumb_" + categoryName);
                if (!thumbDirectory.exists()) {
                    thumbDirectory.mkdirs();
                }
                thumbFrameFile = new File(thumbDirectory.getAbsolutePath(), "frame" + fileName[0]);
                // Single-pair frames keep the full image in an "original" folder and have no mask
                // file, so only three files decide whether the frame is cached.
                fullDirectory = new File(cacheDirectory.getAbsolutePath(), "original");
                if (!fullDirectory.exists()) {
                    fullDirectory.mkdirs();
                }
                fullFrameFile = new File(fullDirectory.getAbsolutePath(), "frame" + fileName[0]);

                if (mainThumbFile.exists() && mainThumbFile.length() != 0 && thumbFrameFile.exists() && thumbFrameFile.length() != 0 && fullFrameFile.exists() && fullFrameFile.length() != 0) {
                    isDownloaded = true;
                    intent_netPresent();
                } else {
                    isDownloaded = false;
                    isOnline = connectionDetector.isConnectingToInternet();
                    if (isOnline) {
                        intent_netPresent();
                    }
                }

            }


        } else {
            // Every path comes from the map saved for this position, and the whole list is passed
            // so the viewer can move between frames.
            Intent intent = new Intent(getApplicationContext(), PicShow_Activity.class);
            intent.putExtra("isOnline", false);
            intent.putExtra("name", offlineFileList.get(pos).get("name"));
            intent.putExtra("thumb_path", offlineFileList.get(pos).get("thumb_path"));
            intent.putExtra("path", offlineFileList.get(pos).get("path"));
            intent.putExtra("full_path", offlineFileList.get(pos).get("full_path"));
            intent.putExtra("mask_path", offlineFileList.get(pos).get("mask_path"));
            intent.putExtra("cat_framesList", offlineFileList);
            startActivity(intent);
        }
    }

    /**
     * Sends the viewer what it needs to show a frame, either from the cache or by downloading it.
     * It expects image_click to have set clickMode and the file fields just before.
     */
    public void intent_netPresent() {
        Intent intent = new Intent(getApplicationContext(), PicShow_Activity.class);
        intent.putExtra("isOnline", true);
        intent.putExtra("isSingle", "no");
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("thumbnail", subCategoryThumbnail);
        intent.putExtra("subcategoryName", subCategoryName);
        // The grid counts its full-width placeholder rows; the list sent has none.
        intent.putExtra("frameposition", framePosition - Collections.frequency(singleSubCategoriesList.subList(0, framePosition), null));
        intent.putExtra("subcategorieslist", subCategoryMaps);
        intent.putExtra("click_mode", clickMode);
        intent.putExtra("isDownload", isDownloaded);
        if (cacheDirectory != null) {
            intent.putExtra("cacheDir_path", cacheDirectory.getAbsolutePath());
        } else {
            intent.putExtra("cacheDir_path", "");
        }

        if (thumbFrameFile != null) {
            intent.putExtra("thumb_file", thumbFrameFile.getAbsolutePath());
        } else {
            intent.putExtra("thumb_file", "");
        }

        // For "bottom" or "mask" modes, the full image goes as full_path and the mask as
        // mask_path. For "landscape" or "portrait", the single image goes as path. Any other mode
        // sends neither.
        if (fullFrameFile != null && (clickMode.equals("bottom") || clickMode.equals("mask"))) {
            intent.putExtra("full_path", fullFrameFile.getAbsolutePath());
            if (maskFrameFile != null) {
                intent.putExtra("mask_path", maskFrameFile.getAbsolutePath());
            }
        } else if (fullFrameFile != null && (clickMode.equals("landscape") || clickMode.equals("portrait"))) {
            intent.putExtra("path", fullFrameFile.getAbsolutePath());
        }

        // Labels and the thumbnail target path are added only when the files are not yet cached,
        // which is when the viewer must fetch them.
        if (!isDownloaded) {
            intent.putExtra("thumb_label", frameThumbnail);
            intent.putExtra("orig_label", originalLabel);
            intent.putExtra("mask_label", maskLabel);
            if (mainThumbFile != null) {
                intent.putExtra("mainthumbfile_path", mainThumbFile.getAbsolutePath());
            } else {
                intent.putExtra("mainthumbfile_path", "");
            }
        }
        startActivity(intent);
    }


    /**
     * These four callbacks show an arrow only on the side where the strip has more items to scroll
     * to. onLessIndexes hides both.
     */
    @Override
    public void onFirstIndexViewed() {
        rightArrowIv.setVisibility(View.VISIBLE);
        leftArrowIv.setVisibility(View.GONE);
    }

    @Override
    public void onLastIndexViewed() {
        rightArrowIv.setVisibility(View.GONE);
        leftArrowIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMiddleIndexesViewed() {
        rightArrowIv.setVisibility(View.VISIBLE);
        leftArrowIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLessIndexes() {
        rightArrowIv.setVisibility(View.GONE);
        leftArrowIv.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Changes are ignored when Utils.initialNetStatus is set, so the restored-connection
        // snackbar appears only when that flag is false.
        if (!Utils.initialNetStatus) {
            showInternetRestored(isConnected);
        }
    }
}
