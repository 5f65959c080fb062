/*
 * Shows a category's sub-categories, or a single sub-category's images, fetched as JSON and parsed
 * with Gson. onCreate reads the launching extras and starts a request through LoadFromServer
 * (sub-category list) or LoadFromServerForSingle (image list). Each of these sets isFromSub, and
 * onDataParsed uses that flag to send the response to parseSubCategories or
 * parseSingleSubCategories. A sub-category list with exactly one entry chains straight into the
 * image request. Tapping an image goes through image_click, which builds cache file paths and
 * opens PicShow_Activity via intent_netPresent; offline taps raise a slide-up retry panel whose
 * try-again button replays the last tap using isCategoryClick, isFromSub and selectedIndex.
 */
package com.ia.photopp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.ia.photopp.R;
import com.ia.photopp.adapter.CategoriesNamesAdapter;
import com.ia.photopp.adapter.SingleSubCategoriesAdapter;
import com.ia.photopp.adapter.SubCategoriesAdapter;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.interfaces.OnScrollIndexUpdated;
import com.ia.photopp.model.Categories;
import com.ia.photopp.model.Result;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.model.SubCategories;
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

/**
 * Receives JSON responses from JsonResponseTask through onDataParsed, and scroll-position
 * callbacks from the category name strip through the OnScrollIndexUpdated methods, which toggle
 * the two arrow images.
 */
public class CategoryActivity extends AppCompatActivity implements JsonResponseTask.OnDataParsedListener, OnScrollIndexUpdated {

    /**
     * Base address for the sub-category list; the id is appended directly, so "12" gives
     * CATEGORY_URL + "12".
     */
    private static final String CATEGORY_URL = "http://api-host.example/api/v1/sub-categories/";
    private static final String SINGLE_CATEGORY_URL = "http://api-host.example/api/v1/sub-categories/images/";
    /**
     * Static handle to the live instance; onDestroy clears it only when it still points at this
     * instance.
     */
    public static CategoryActivity categoryActivity;
    /**
     * Replaced wholesale by parseSubCategories; click handlers index into whichever list is
     * current, using positions from the adapter.
     */
    public List<SubCategories> subCategoriesList;
    /**
     * After parsing, also holds null entries that act as full-width placeholder rows, so code
     * indexing it must expect nulls at those positions.
     */
    public List<SingleSubCategory> singleSubCategoryList;
    ProgressBar loadingProgress;
    JsonResponseTask responseTask;
    ConnectionDetector connectionDetector;
    boolean isOnline;
    String categoryName;
    String categoryThumbnail;
    int screenWidth, screenHeight;
    private RecyclerView subCategoriesRecyclerView, singleSubCategoriesRecycler;
    private SubCategoriesAdapter subCategoriesAdapter;
    private SingleSubCategoriesAdapter singleSubCategoriesAdapter;
    private ImageView rightArrowIv, leftArrowIv;
    private CategoriesNamesAdapter categoriesNamesAdapter;
    private Context context;
    Utils utils;
    /**
     * Raw JSON passed in by the caller and forwarded to SubCategoryActivity; parseSubCategories
     * overwrites it with the latest sub-category response.
     */
    String responseToPass = "";
    boolean backPressed = false;
    /**
     * Set by image_click from the tapped item's photoData: clickMode is its key and originalLabel
     * its value; intent_netPresent forwards both.
     */
    String singleThumbnail, originalLabel, clickMode;
    int framePosition;

    /**
     * Paths computed by image_click; all three must exist and be non-empty for a frame to count as
     * already downloaded.
     */
    File cacheDir, mainThumbFile, thumbFrameFile, originalFrameFile;
    String photoKey, subCategoryId;
    private int paddingWidth;
    /**
     * isNetPresent comes from the launching extras; in the notification entry it is forced to
     * true. It is read again in image_click and is not refreshed there.
     */
    boolean isNetPresent, isDownloaded = false;

    RelativeLayout internetLayout;
    RelativeLayout cancelTryAgainLayout;
    ImageView dialogImage, continueImage;
    TextView cancelDialogView, tryAgainView;
    Animation slideUpAnimation;
    private Toolbar toolbar;
    JSONObject downloadsObject;
    JSONArray downloadsArray;
    String downloadsText;
    /**
     * True after LoadFromServer, false after LoadFromServerForSingle; it tells onDataParsed and
     * the try-again button which kind of content is on screen.
     */
    private boolean isFromSub;

    List<Categories> categoriesList;
    private boolean isFromSearch;

    /**
     * One map per image item with keys _id, thumbnail and photoData, sent whole to
     * PicShow_Activity as the "subcategorieslist" extra.
     */
    ArrayList<HashMap<String, String>> subCategoryMaps;
    File thumbDir, originalDir;


    /**
     * Picks one of three entry modes from the extras: notification (Utils.isNotificationFired),
     * search (from_search) or normal. Without extras, or when isNetPresent is false outside the
     * notification mode, no request is made and the lists stay unbound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);


        context = CategoryActivity.this;
        utils = new Utils(this);
        categoryActivity = this;
        // Screen size in pixels drives the view sizes below; for example, a 1080-pixel width makes
        // the dialog image 270 pixels square.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        responseTask = new JsonResponseTask(context);
        connectionDetector = new ConnectionDetector(context);
        isOnline = connectionDetector.isConnectingToInternet();
        loadingProgress = (ProgressBar) findViewById(R.id.progress_loading);
        loadingProgress.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the notification flag. When no home session is active, it finishes Home
                // and Splash and starts Splash again, so leaving this screen rebuilds the normal
                // start path instead of closing the app.
                Utils.isNotificationFired = false;
                if (!Utils.homesession) {
                    if (HomeActivity.activity != null) {
                        HomeActivity.activity.finish();
                    }

                    if (SplashActivity.splashActivity != null) {
                        SplashActivity.splashActivity.finish();
                    }


                    Intent intent = new Intent(CategoryActivity.this, SplashActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        rightArrowIv = (ImageView) findViewById(R.id.arrow_imageview);
        leftArrowIv = (ImageView) findViewById(R.id.left_arrow_imageview);

        // Twice the pixel value of 16dp; if that value is 48, paddingWidth is 96, giving 24-pixel
        // item spacing and 48-pixel top padding in the grids.
        paddingWidth = Utils.convertDpToPixel(16) * 2;
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // The notification flag is tested before the extras are read because a notification
            // launch uses other extra keys: categoryName, thumbnail and id.
            if (!Utils.isNotificationFired) {
                isNetPresent = bundle.getBoolean("isNetPresent");
                isFromSearch = bundle.getBoolean("from_search");


                // The recyclers must be bound before a response can arrive, since both parsers
                // push data into their adapters.
                if (isNetPresent) {
                    bindSubCategoriesRecyler();

                    // Search launches already name one sub-category, so its images are requested
                    // directly; the arrows are hidden because no category name strip is bound in
                    // this mode.
                    if (isFromSearch) {
                        categoryName = bundle.getString("category_name");
                        categoryThumbnail = bundle.getString("category_thumbnail");
                        String sub_cat_id = bundle.getString("sub_category_id");
                        LoadFromServerForSingle(sub_cat_id);
                        getSupportActionBar().setTitle(categoryName);
                        rightArrowIv.setVisibility(View.GONE);
                        leftArrowIv.setVisibility(View.GONE);
                    } else {

                        // Normal launch: loads the sub-category list and builds the horizontal
                        // category strip from the category JSON handed over by the caller.
                        categoryName = bundle.getString("sub_category_name");
                        categoryThumbnail = bundle.getString("category_thumbnail");
                        subCategoryId = bundle.getString("sub_category_id");
                        responseToPass = bundle.getString("response");
                        LoadFromServer(subCategoryId);
                        getSupportActionBar().setTitle(categoryName);
                        bindCategoriesNamesRecycler(responseToPass);
                    }
                }

            } else {
                // Here the sub-category request is issued before the recyclers are bound, and the
                // mode is assumed to be online.
                isNetPresent = true;
                categoryName = bundle.getString("categoryName");
                categoryThumbnail = bundle.getString("thumbnail");
                subCategoryId = bundle.getString("id");
                LoadFromServer(subCategoryId);
                getSupportActionBar().setTitle(categoryName);
                rightArrowIv.setVisibility(View.GONE);
                leftArrowIv.setVisibility(View.GONE);
                bindSubCategoriesRecyler();
            }
        }

        internetLayout = (RelativeLayout) findViewById(R.id.internet_lay);
        internetLayout.setVisibility(View.GONE);
        dialogImage = (ImageView) findViewById(R.id.imgv);
        // The dialog image is square, a quarter of the screen width; the continue button is a
        // third of the width wide and a tenth of the height tall.
        dialogImage.getLayoutParams().width = screenWidth / 4;
        dialogImage.getLayoutParams().height = screenWidth / 4;
        continueImage = (ImageView) findViewById(R.id.continueimg);
        continueImage.getLayoutParams().width = screenWidth / 3;
        continueImage.getLayoutParams().height = screenHeight / 10;
        cancelTryAgainLayout = (RelativeLayout) findViewById(R.id.cancetryagain_lay);
        cancelTryAgainLayout.getLayoutParams().width = screenWidth / 3;
        cancelDialogView = (TextView) findViewById(R.id.canceldialog);
        tryAgainView = (TextView) findViewById(R.id.tryagain);


        // Sends the user to HomeActivity with isNetPresent false and finishes both this screen and
        // any existing HomeActivity.
        continueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //-- click Home

                Intent hIntent = new Intent(CategoryActivity.this, HomeActivity.class);
                hIntent.putExtra("isNetPresent", false);
                startActivity(hIntent);
                finish();
                if (HomeActivity.activity != null) {
                    HomeActivity.activity.finish();
                }
            }
        });

        tryAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internetLayout.setVisibility(View.GONE);
                if (connectionDetector.isConnectingToInternet()) {
                    // Replays the last failed tap: a category-strip tap reloads that category's
                    // sub-categories; otherwise the tap reopens SubCategoryActivity if the
                    // sub-category grid is showing, or opens the tapped image. Still offline, it
                    // shows the panel again.
                    if (isCategoryClick) {
                        Categories cAtegories = categoriesList.get(selectedIndex);
                        getSupportActionBar().setTitle(cAtegories.categoryName);
                        categoryName = cAtegories.categoryName;
                        categoryThumbnail = cAtegories.thumbnail;
                        subCategoryId = cAtegories.id;
                        LoadFromServer(subCategoryId);


                    } else {
                        // selectedIndex was stored by the click handler before the connectivity
                        // check, so it still points at the item that failed.
                        if (isFromSub) {
                            Intent intent = new Intent(context, SubCategoryActivity.class);
                            intent.putExtra("isNetPresent", isNetPresent);
                            intent.putExtra("response", responseToPass);
                            intent.putExtra("sub_category_id", subCategoriesList.get(selectedIndex).id);
                            intent.putExtra("sub_category_name", subCategoriesList.get(selectedIndex).subCategoryName);
                            intent.putExtra("category_name", categoryName);
                            intent.putExtra("sub_category_thumbnail", subCategoriesList.get(selectedIndex).thumbnail);
                            startActivity(intent);

                        } else {
                            image_click(selectedIndex);

                        }

                    }

                } else {
                    download_issuedialog();

                }


            }
        });

        cancelDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internetLayout.setVisibility(View.GONE);
            }
        });

        // Consumes clicks so they do not reach the views behind the dialog
        internetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Restores the saved downloads record from downloads.txt; when there is none, it starts
        // with an empty object and an empty "app" array. Parse errors are only printed, which
        // leaves both fields null.
        downloadsText = utils.getData(getApplicationContext(), "downloads.txt");
        if (downloadsText != null) {
            try {
                downloadsObject = new JSONObject(downloadsText);
                downloadsArray = downloadsObject.getJSONArray("app");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            downloadsObject = new JSONObject();
            downloadsArray = new JSONArray();

        }

    }


    /**
     * A null response ends the screen. When the screen came from a notification, it first shows a
     * toast and, if no home session is active, restarts from Splash, as the back action does.
     */
    @Override
    public void onDataParsed(String response) {

        if (response != null) {
            // Depends on isFromSub matching the request that produced this response; loading is
            // hidden here only for the image list, because parseSubCategories hides it itself or
            // starts another request.
            if (isFromSub) {
                responseToPass = response;
                parseSubCategories(response);

            } else {
                parseSingleSubCategories(response);
                loadingProgress.setVisibility(View.GONE);
            }
        } else {

            if (Utils.isNotificationFired) {
                Toast.makeText(context, "Cannot receive data in offline mode", Toast.LENGTH_LONG).show();
                Utils.isNotificationFired = false;
                if (!Utils.homesession) {
                    if (HomeActivity.activity != null) {
                        HomeActivity.activity.finish();
                    }

                    if (SplashActivity.splashActivity != null) {
                        SplashActivity.splashActivity.finish();
                    }


                    Intent intent = new Intent(CategoryActivity.this, SplashActivity.class);
                    startActivity(intent);
                }
            }
            finish();
        }
    }

    /**
     * Builds the horizontal strip of category names from the caller's JSON; a tap loads that
     * category's sub-categories into this same screen rather than opening a new one.
     */
    private void bindCategoriesNamesRecycler(String response) {
        categoriesList = parseCategoriesNames(response);

        RelativeLayout categoties_RelativeLayout = (RelativeLayout) findViewById(R.id.categories_recycler_relative);
        categoties_RelativeLayout.getLayoutParams().height = screenHeight / 12;
        categoties_RelativeLayout.getLayoutParams().width = screenWidth - paddingWidth;

        RecyclerView categoriesRecyclerView = (RecyclerView) findViewById(R.id.categories_type_recycler_view);
        categoriesRecyclerView.setVisibility(View.VISIBLE);
        categoriesRecyclerView.setHasFixedSize(true);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Sorts the filtered list in place, so the positions reported by the adapter match
        // categoriesList after sorting.
        Collections.sort(categoriesList, Categories.categoryNameComparator);
        categoriesNamesAdapter = new CategoriesNamesAdapter(categoriesList, context, this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while a request is in progress, so a second load cannot start
                // until the first response clears the progress bar.
                if (!(loadingProgress.getVisibility() == View.VISIBLE)) {
                    isCategoryClick = true;
                    selectedIndex = position;

                    if (connectionDetector.isConnectingToInternet()) {
                        Categories cAtegories = categoriesList.get(position);
                        getSupportActionBar().setTitle(cAtegories.categoryName);
                        categoryName = cAtegories.categoryName;
                        Log.e("cat_name", "" + categoryName);
                        categoryThumbnail = cAtegories.thumbnail;
                        subCategoryId = cAtegories.id;
                        LoadFromServer(subCategoryId);

                    } else {
                        download_issuedialog();
                    }
                }
            }
        });
        categoriesRecyclerView.setAdapter(categoriesNamesAdapter);
    }


    //-- Internet Dialog
    public void download_issuedialog() {
        // Only starts the slide-up animation when the panel is hidden, so repeated offline taps do
        // not restart it.
        if (internetLayout.getVisibility() == View.GONE) {
            slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup_only);
            internetLayout.startAnimation(slideUpAnimation);
            internetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up both grids: the staggered two-column sub-category grid and the two-column image
     * grid. Only one of them is made visible, depending on which parser ran last.
     */
    private void bindSubCategoriesRecyler() {

        subCategoriesRecyclerView = (RecyclerView) findViewById(R.id.categories_recycler_view);
        subCategoriesRecyclerView.setHasFixedSize(true);
        // Two vertical columns; moving items between spans lets the staggered grid close gaps left
        // by items of different heights.
        StaggeredGridLayoutManager sLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        sLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        sLayoutManager.setMeasurementCacheEnabled(true);
        sLayoutManager.setAutoMeasureEnabled(true);
        subCategoriesRecyclerView.setLayoutManager(sLayoutManager);

        singleSubCategoriesRecycler = (RecyclerView) findViewById(R.id.sub_categories_recycler_view);
        singleSubCategoriesRecycler.setHasFixedSize(true);

        // Adapters and click handlers are created only in online mode; otherwise the sub-category
        // adapter stays null.
        if (isNetPresent) {
            subCategoriesList = new ArrayList<>();
            subCategoriesAdapter = new SubCategoriesAdapter(subCategoriesList, context, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    isCategoryClick = false;
                    selectedIndex = position;


                    if (connectionDetector.isConnectingToInternet()) {

                        Intent intent = new Intent(context, SubCategoryActivity.class);
                        intent.putExtra("isNetPresent", isNetPresent);
                        intent.putExtra("response", responseToPass);
                        intent.putExtra("sub_category_id", subCategoriesList.get(position).id);
                        intent.putExtra("sub_category_name", subCategoriesList.get(position).subCategoryName);
                        intent.putExtra("category_name", categoryName);
                        intent.putExtra("sub_category_thumbnail", subCategoriesList.get(position).thumbnail);
                        startActivity(intent);
                    } else {
                        download_issuedialog();

                    }


                }
            });
            subCategoriesRecyclerView.setAdapter(subCategoriesAdapter);

            singleSubCategoryList = new ArrayList<>();
            // photoKey is usually still null here; parseSingleSubCategories passes the parsed key
            // later through updateRecyclerView.
            singleSubCategoriesAdapter = new SingleSubCategoriesAdapter(photoKey, singleSubCategoryList, context, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    isCategoryClick = false;
                    selectedIndex = position;


                    if (connectionDetector.isConnectingToInternet()) {
                        image_click(position);

                    } else {
                        download_issuedialog();

                    }

                }
            });
            final GridLayoutManager singleRecyclerLayoutManager = new GridLayoutManager(this, 2);
            singleRecyclerLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            // Null items span both columns, so the placeholders inserted by
            // parseSingleSubCategories appear as full-width rows.
            singleRecyclerLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 1;
                    // Reads the field rather than a captured list, so the lookup follows the list
                    // that parseSingleSubCategories last installed.
                    if (singleSubCategoriesAdapter != null && singleSubCategoryList.get(position) == null) {
                        spanSize = 2;
                    }
                    return spanSize;
                }
            });
            singleSubCategoriesRecycler.setLayoutManager(singleRecyclerLayoutManager);
            singleSubCategoriesRecycler.setAdapter(singleSubCategoriesAdapter);
            singleSubCategoriesRecycler.addItemDecoration(new RecyclerSpaceDecorater(paddingWidth / 4));

            // The normal entry gets a larger top padding (half of paddingWidth) than search or
            // notification entries (a quarter).
            if (!isFromSearch && !Utils.isNotificationFired) {
                singleSubCategoriesRecycler.setPadding(paddingWidth / 4, paddingWidth * 2 / 4, paddingWidth / 4, 0);
            } else {
                singleSubCategoriesRecycler.setPadding(paddingWidth / 4, paddingWidth / 4, paddingWidth / 4, 0);
            }
        }


        // Spacing and top padding apply to the sub-category grid in every mode; the arrow images
        // take the strip's height, a twelfth of the screen.
        subCategoriesRecyclerView.addItemDecoration(new RecyclerSpaceDecorater(paddingWidth / 4));
        subCategoriesRecyclerView.setAdapter(subCategoriesAdapter);
        subCategoriesRecyclerView.setPadding(paddingWidth / 4, paddingWidth * 2 / 4, paddingWidth / 4, 0);


        rightArrowIv.getLayoutParams().height = screenHeight / 12;
        rightArrowIv.getLayoutParams().width = paddingWidth * 2 / 4;
        leftArrowIv.getLayoutParams().height = screenHeight / 12;
        leftArrowIv.getLayoutParams().width = paddingWidth * 2 / 4;
    }

    /*
    getting categories names thumbnails
     */
    private List<Categories> parseCategoriesNames(String response) {
        Gson gson = new Gson();
        List<Categories> categoryList, listToShow;
        // The comparator sort happens later, in bindCategoriesNamesRecycler; this method only
        // filters.
        categoryList = gson.fromJson(response, Result.CategoriesResult.class).categoriesData;

        listToShow = new ArrayList<>();

        for (Categories categories : categoryList) {
            // Leaves out the category named Stickers and any category whose caption is
            // testing_category; a null name or caption here would throw.
            if (!categories.categoryName.equals("Stickers") && !categories.caption.equals("testing_category")) {
                listToShow.add(categories);
            }
        }

        return listToShow;
    }

    /*
    getting sub_categories
     */
    private void parseSubCategories(String response) {
        Gson gson = new Gson();
        // The list comes from the response's subCategoriesData field.
        subCategoriesList = gson.fromJson(response, Result.SubCategoriesResult.class).subCategoriesData;
        // More than one sub-category shows the grid in reversed order. Exactly one skips the grid
        // and loads that sub-category's images directly. An empty list shows an empty grid.
        if (subCategoriesList.size() != 1) {
            Collections.reverse(subCategoriesList);
            subCategoriesAdapter.updateRecyclerView(subCategoriesList);
            subCategoriesRecyclerView.setVisibility(View.VISIBLE);
            singleSubCategoriesRecycler.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            // Logs an analytics event only when online and a category name is known; the event
            // name joins the category name and the sub-category name, e.g. "Birthday" + "Cakes"
            // gives "BirthdayCakes".
            if (isOnline) {
                if (categoryName != null) {
                    FireBaseClickEvents fireBaseClickEvents = new FireBaseClickEvents(this);
                    Bundle analyticsBundle = new Bundle();
                    analyticsBundle.putString("category name", categoryName);
                    analyticsBundle.putString("sub category name", subCategoriesList.get(0).subCategoryName);
                    fireBaseClickEvents.putArguments(categoryName + subCategoriesList.get(0).subCategoryName, analyticsBundle);
                    Log.e("firebase", "catname " + categoryName + " subcatname " + subCategoriesList.get(0).subCategoryName);
                }
            }
            // This request flips isFromSub to false, so the next onDataParsed call goes to
            // parseSingleSubCategories and the image grid replaces the spinner.
            LoadFromServerForSingle(subCategoriesList.get(0).id);
        }
    }

    /*
    getting sub_categories images
     */
    private void parseSingleSubCategories(String response) {
        Gson gson = new Gson();
        // Reversed in place before the maps are built, so subCategoryMaps and the adapter share
        // one order.
        singleSubCategoryList = gson.fromJson(response, Result.SingleSubCategoriesResult.class).singleSubCategoriesData;
        Collections.reverse(singleSubCategoryList);
        subCategoryMaps = new ArrayList<>();
        subCategoryMaps.clear();

        for (SingleSubCategory scat : singleSubCategoryList) {
            HashMap<String, String> subcategoryinfo = new HashMap<>();
            subcategoryinfo.put("_id", scat.id);
            subcategoryinfo.put("thumbnail", scat.thumbnail);
            // photoData is stored as its string form; image_click later removes its braces and
            // quotes in the same way as photoKey below.
            subcategoryinfo.put("photoData", scat.photoData.toString());
            subCategoryMaps.add(subcategoryinfo);
        }
        /*

        removing braces for image data json
         */
        String imgString = subCategoryMaps.isEmpty() ? "" : (subCategoryMaps.get(0).get("photoData").replace("{", "")).replace("}", "");

        // photoKey is set only when photoData has a single key. With more keys (a comma remains)
        // photoKey keeps its earlier value, which may be null. For text like {"landscape":"f.png"}
        // it becomes landscape. With no images photoKey also keeps its earlier value.
        if (imgString.isEmpty() || imgString.indexOf(",") > -1) {
            //--Do nothing
        } else {
            //--singlebutton
            String[] image_split = imgString.split(":");
            // Only index 0, the key, is used; any later parts, such as the value, are ignored.
            for (int i = 0; i < image_split.length; i++) {
                if (i == 0) {
                    photoKey = image_split[i].replace("\"", "");
                }
            }
        }


        // Insert full-width placeholder rows between groups of items
        for (int j = 6; j < singleSubCategoryList.size(); j += 6) {

            // Inserts a null after every six items: with 20 items, nulls go to 6, 13 and 20,
            // giving rows of items 0–5, 7–12 and 14–19. Lists of six or fewer get none; after the
            // first insert, j is moved past the new null so each group keeps six items.
            if (j != 6 && j + 1 < singleSubCategoryList.size()) {
                j++;
                singleSubCategoryList.add(j, null);
            } else if (j == 6) {
                singleSubCategoryList.add(j, null);
            }
        }

        // Swaps which grid is visible; the image grid now shows the list with its placeholders.
        singleSubCategoriesAdapter.updateRecyclerView(photoKey, singleSubCategoryList);
        subCategoriesRecyclerView.setVisibility(View.GONE);
        singleSubCategoriesRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * getting sub_category resources
     *
     * @param subCategoryId
     */
    public void LoadFromServer(String subCategoryId) {
        loadingProgress.setVisibility(View.VISIBLE);
        // Sets isFromSub only after the request is issued; the response handler reads it to pick
        // the parser.
        String subCategoriesURL = CATEGORY_URL + subCategoryId;
        responseTask.makeJsonObjectRequest(subCategoriesURL, this);
        isFromSub = true;
    }

    /**
     * getting single_sub_caegories_image resource
     *
     * @param subCategoryId
     */
    public void LoadFromServerForSingle(String subCategoryId) {
        loadingProgress.setVisibility(View.VISIBLE);
        // The image counterpart of LoadFromServer; it clears isFromSub so the response is parsed
        // as images.
        String singleSubCategoriesURL = SINGLE_CATEGORY_URL + subCategoryId;
        responseTask.makeJsonObjectRequest(singleSubCategoriesURL, this);
        isFromSub = false;

    }

    /**
     * Remember the last tapped item and whether it came from the category strip, for the try-again
     * button.
     */
    boolean isCategoryClick = false;
    int selectedIndex;


    //--Get clickmode,original and thumbnail url ....Create path to store
    public void image_click(int fraPosition) {
        // Resets the paths and flags of the previous tap, so intent_netPresent does not reuse the
        // last frame's files.
        mainThumbFile = null;
        thumbFrameFile = null;
        originalFrameFile = null;

        backPressed = false;
        isDownloaded = false;

        framePosition = fraPosition;

        File desFileCache;

        // Both branches build the same Photo++Cache folder under the app's external data directory
        // and create it if missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            desFileCache = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName() + "/data", "Photo++Cache");


        } else {
            desFileCache = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName() + "/data", "Photo++Cache");
        }
        if (!desFileCache.exists()) {
            desFileCache.mkdirs();
        }


        // Reads the tapped item; the position must point at a real image, since a placeholder
        // position holds null.
        String photoData = singleSubCategoryList.get(fraPosition).photoData.toString();
        singleThumbnail = singleSubCategoryList.get(fraPosition).thumbnail;
      /*
        removing braces for image data json
         */
        String imgString = (photoData.replace("{", "")).replace("}", "");


        // photoData with more than one key (a comma remains) opens nothing; only single-key items
        // continue.
        if (imgString.indexOf(",") > -1) {
            //--Do nothing
        } else {
            //--singlebutton

            String[] image_split = imgString.split(":");
            // For {"portrait":"frame1.png"} the split gives clickMode portrait and originalLabel
            // frame1.png; if the value itself contains colons, originalLabel ends as the last
            // part.
            for (int i = 0; i < image_split.length; i++) {
                String s = image_split[i].toString().replace("\"", "");
                if (i == 0) {
                    clickMode = s;
                } else {
                    originalLabel = s;
                }
            }


            //-- Dir folder
            File oParentFolder;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                oParentFolder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName() + "/data", "Photo++Cache");

            } else {
                oParentFolder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName() + "/data", "Photo++Cache");
            }
            if (!oParentFolder.exists()) {
                oParentFolder.mkdirs();
            }

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // When storage is mounted, each category and mode gets its own folder, e.g.
                // Photo++Cache/Birthday_portrait; otherwise the app's internal cache directory is
                // used.
                cacheDir = new File(oParentFolder.getAbsolutePath(), categoryName + "_" + clickMode);
            } else {
                cacheDir = getApplicationContext().getCacheDir();

            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

           mainThumbFile = new File(cacheDir.getAbsolutePath(), "thumbmain_" + categoryName);

            // Keeps the thumbnail name up to the first dot: "abc.png" gives "abc", so the frame
            // files become thumb_<category>/frameabc and original/frameabc.
            String[] split = singleThumbnail.split("\\.");
            String tmpstring = split[0]; //-- without extension
            Log.e("download", "tmpstring_" + tmpstring);
            thumbDir = new File(cacheDir.getAbsolutePath(), "thumb_" + categoryName);
            if (!thumbDir.exists()) {
                thumbDir.mkdirs();
            }
            thumbFrameFile = new File(thumbDir.getAbsolutePath(), "frame" + tmpstring);

            //-- Original File Download
            originalDir = new File(cacheDir.getAbsolutePath(), "original");
            if (!originalDir.exists()) {
                originalDir.mkdirs();
            }

            originalFrameFile = new File(originalDir.getAbsolutePath(), "frame" + tmpstring);

            // All three files must exist and be non-empty to count as already downloaded; a
            // zero-length file left by an interrupted save counts as missing.
            if (mainThumbFile.exists() && mainThumbFile.length() != 0 && thumbFrameFile.exists() && thumbFrameFile.length() != 0 &&
                    originalFrameFile.exists() && originalFrameFile.length() != 0) {

                isDownloaded = true;
                intent_netPresent();

            } else {
                // Without cached files, the picture screen is opened only if the launch was
                // online; isOnline is refreshed but not used for this check.
                isDownloaded = false;
                isOnline = connectionDetector.isConnectingToInternet();
                if (isNetPresent) {
                    intent_netPresent();
                } else {
                    Toast.makeText(context, "no net available", Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    //-- opens the picture screen with the selected frame's paths
    public void intent_netPresent() {

        // isOnline is always sent as true here. Empty strings stand in for cacheDir and thumb file
        // when they are null.
        Intent intent_downlod = new Intent(getApplicationContext(), PicShow_Activity.class);
        intent_downlod.putExtra("isOnline", true);
        intent_downlod.putExtra("isSingle", "yes");
        intent_downlod.putExtra("subcategorieslist", subCategoryMaps);
        intent_downlod.putExtra("categoryName", categoryName);
        intent_downlod.putExtra("thumbnail", categoryThumbnail);
        intent_downlod.putExtra("subcategoryName", categoryName);
        intent_downlod.putExtra("frameposition", framePosition);
        intent_downlod.putExtra("click_mode", clickMode);
        intent_downlod.putExtra("isDownload", isDownloaded);

        if (cacheDir != null) {
            intent_downlod.putExtra("cacheDir_path", (cacheDir.getAbsolutePath()));
        } else {
            intent_downlod.putExtra("cacheDir_path", "");
        }

        if (thumbFrameFile != null) {
            intent_downlod.putExtra("thumb_file", thumbFrameFile.getAbsolutePath());
        } else {
            intent_downlod.putExtra("thumb_file", "");
        }


        // The original-file path is sent only for the landscape, portrait and alphabet modes.
        if (originalFrameFile != null) {
            if (clickMode.equals("landscape") || clickMode.equals("portrait") || clickMode.equals("alphabet")) {
                intent_downlod.putExtra("path", originalFrameFile.getAbsolutePath());
            }
        }

        // Labels and the main thumbnail path are sent only when the files are not cached yet, so
        // the picture screen has what it needs to download them.
        if (!isDownloaded) {
            intent_downlod.putExtra("thumb_label", singleThumbnail);
            intent_downlod.putExtra("orig_label", originalLabel);
            if (mainThumbFile != null) {
                intent_downlod.putExtra("mainthumbfile_path", mainThumbFile.getAbsolutePath());
            } else {
                intent_downlod.putExtra("mainthumbfile_path", "");
            }
        }

        startActivity(intent_downlod);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another instance may already have replaced the static handle; this check keeps a newer
        // instance's handle in place.
        if (categoryActivity == this) {
            categoryActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the retry panel if it is open; otherwise it leaves the screen, the
        // same way as the toolbar's up button.
        if (internetLayout.getVisibility() == View.VISIBLE) {
            internetLayout.setVisibility(View.GONE);
        } else {
            backPressed = true;
            Utils.isNotificationFired = false;
            if (!Utils.homesession) {
                if (HomeActivity.activity != null) {
                    HomeActivity.activity.finish();
                }

                if (SplashActivity.splashActivity != null) {
                    SplashActivity.splashActivity.finish();
                }


                Intent intent = new Intent(CategoryActivity.this, SplashActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /*
    additional scrolling method

     */
    @Override
    public void onFirstIndexViewed() {
        // Scrolled to the start of the category strip: only the right arrow shows.
        rightArrowIv.setVisibility(View.VISIBLE);
        leftArrowIv.setVisibility(View.GONE);
    }

    @Override
    public void onLastIndexViewed() {
        // Scrolled to the end: only the left arrow shows.
        rightArrowIv.setVisibility(View.GONE);
        leftArrowIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMiddleIndexesViewed() {
        // Somewhere in between: both arrows show.
        rightArrowIv.setVisibility(View.VISIBLE);
        leftArrowIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLessIndexes() {
        // Too few categories to scroll: both arrows are hidden.
        rightArrowIv.setVisibility(View.GONE);
        leftArrowIv.setVisibility(View.GONE);
    }
}
