/*
 * The app's home screen: it reads launch extras to choose between an online start and an offline
 * start, then builds a two-tab pager and a navigation drawer, and after a short delay it shows a
 * feature tour on the toolbar actions. When the extras say there is no network, offlinecontinue
 * rebuilds the saved-works list from "downloads.txt" and groups it by name before the pager is
 * built, because the pager adapter takes that grouping. When a connection is present, LoadApps
 * checks the published version in the background and flips appUpToDate, which the drawer's "App
 * Version" row and click handler read. Connectivity callbacks offer a restart through
 * SplashActivity, and onDestroy clears static activity references held by many other screens.
 */
package com.ia.photopp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.adapter.HomePagerAdapter;
import com.ia.photopp.fragment.CategoriesFragment;
import com.ia.photopp.service.ConnectivityReceiver;
import com.ia.photopp.showcase.MaterialShowcaseSequence;
import com.ia.photopp.showcase.MaterialShowcaseView;
import com.ia.photopp.showcase.ShowcaseConfig;
import com.ia.photopp.tabs.SlidingTabLayout;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.tools.collage.EditScreenActivity;
import com.ia.photopp.tools.collage.Grid_ImagesSelect;
import com.ia.photopp.tools.collage.Image_Update;
import com.ia.photopp.tools.selection.SelectionActivity;
import com.ia.photopp.tools.selection.SelectionEdit;
import com.ia.photopp.utils.AppController;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.GridViewPager;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.utils.XmlDataParser1;
import com.ia.photopp.video.VideoGalleryActivity;
import com.ia.photopp.video.VideoToolsActivity;
import com.ia.photopp.video.addaudio.AudioSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private GridViewPager gridViewPager;
    private HomePagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;

    /**
     * Page count handed to HomePagerAdapter; it matches the two entries in titles.
     */
    private int totalPages = 2;

    private String[] titles = {"Categories", "Editor"};

    private Context context;

    boolean netPresent;
    boolean connectedToInternet;
    ConnectionDetector connectionDetector;
    private int screenWidth;
    private int screenHeight;

    Utils utils;

    DrawerLayout drawer;
    ListView drawerListView;
    ActionBarDrawerToggle toggle;
    DrawerListAdapter drawerAdapter;

    /**
     * Kept parallel with drawerIcons: index i of each describes the same row. The click handler
     * switches on these exact strings, so renaming an item also means changing its case label.
     */
    String[] drawerItems = {"Refer a friend", "Rate Us", "More Apps", "App Version", "Exit"};

    Integer[] drawerIcons = {R.drawable.refereafriend, R.drawable.rateus, R.drawable.moreapps, R.drawable.appversion, R.drawable.exit};

    /**
     * Starts true and is only cleared by LoadApps when the remote version differs from the
     * installed one; the "App Version" row and click use it.
     */
    boolean appUpToDate = true;

    private Toolbar toolbar;
    RelativeLayout navView;
    RelativeLayout iconLayout;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static HomeActivity activity;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;
    private String response;
    /**
     * Set by the first back press so that a second back press exits; nothing in this activity
     * resets it.
     */
    public boolean exitBool = false;

    /**
     * The tour sequence id is this class's simple name, "HomeActivity".
     */
    private String SHOWCASE_ID = getClass().getSimpleName();
    String nextLabel = "NEXT";

    JSONObject savedJson;
    String savedData;
    JSONArray appArray;
    ArrayList<HashMap<String, String>> savedItems;
    /**
     * Saved works keyed by their "name" value, built by offlinecontinue and passed to the pager
     * adapter on an offline start.
     */
    HashMap<String, ArrayList<HashMap<String, String>>> groupedItems;

    /**
     * Builds a three-step tour over the search, alert and saved-works toolbar actions, with 200 ms
     * between steps. The last step's button reads "CONTINUE" instead of nextLabel. Any exception,
     * such as a missing view, is swallowed and no tour shows.
     */
    private void presentShowcaseSequence(final String id) {
        try {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(200);

            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, id);

            sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView itemView, int position) {
                }
            });

            sequence.setConfig(config);

            sequence.addSequenceItem(findViewById(R.id.action_search), "Search", getResources().getString(R.string.showcase_search), nextLabel);

            sequence.addSequenceItem(findViewById(R.id.action_alert), "Notification", getResources().getString(R.string.showcase_alert), nextLabel);

            sequence.addSequenceItem(findViewById(R.id.action_download), "Saved Works", getResources().getString(R.string.showcase_work), "CONTINUE");

            sequence.start();
        } catch (Exception ex) {
        }
    }

    private void setUpNavigationDrawer() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navView = (RelativeLayout) findViewById(R.id.nav_view);

        // The drawer panel takes three quarters of the screen width, e.g. 1080 px gives 810 px.
        navView.getLayoutParams().width = screenWidth * 75 / 100;

        // round icons
        ImageView roundIconsIv = (ImageView) findViewById(R.id.round_icons);
        // Square icon sized from screen height: a 1920 px screen gives 320 x 320.
        roundIconsIv.getLayoutParams().width = screenHeight / 6;
        roundIconsIv.getLayoutParams().height = screenHeight / 6;

        // top icon layout
        iconLayout = (RelativeLayout) findViewById(R.id.icon_rel);
        // Header height is screen height divided by 3.2, e.g. 1920 px gives 600 px after
        // truncation.
        iconLayout.getLayoutParams().height = (int) (screenHeight / 3.2f);

        drawerListView = (ListView) findViewById(R.id.mDrawerListView);
        drawerAdapter = new DrawerListAdapter();
        drawerListView.setAdapter(drawerAdapter);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer closes first on every item, including the ones that start another
                // screen.
                drawer.closeDrawers();

                switch (drawerItems[position]) {
                    case "Refer a friend":
                        String body = "Check out this adorable creation i made with #Photy \n";

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/*");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Awesome Creation with Photy");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, body + Html.fromHtml("" + "https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en"));
                        startActivity(sharingIntent);
                        break;
                    case "Rate Us":
                        try {
                            // Tries the store app's market scheme first; if no activity can handle
                            // it, the web store page is opened instead, and a second failure is
                            // ignored.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception ex) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en")));
                            } catch (Exception ex2) {
                            }
                        }
                        break;
                    case "More Apps":
                        try {
                            // Same two-step fallback as "Rate Us", here for the publisher's app
                            // list.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
                        } catch (Exception ex) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en")));
                            } catch (Exception ex2) {
                            }
                        }
                        break;
                    case "App Version":
                        // connectedToInternet is read once in onCreate, so this branch reflects
                        // the state at launch, not the current one.
                        if (connectedToInternet) {
                            // appUpToDate is true until LoadApps finishes and reports a different
                            // version, so a tap before that check completes also shows the
                            // up-to-date message.
                            if (appUpToDate) {
                                final Snackbar snackbar = Snackbar.make(findViewById(R.id.mDrawerListView), "Your App is Upto date", Snackbar.LENGTH_LONG);
                                View snackView = snackbar.getView();
                                TextView textView = (TextView) snackView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(Color.WHITE);
                                snackbar.setActionTextColor(Color.parseColor("#d32c49"));
                                snackbar.setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });
                                snackbar.show();
                            } else {
                                try {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getPackageName())));
                                } catch (Exception ex) {
                                    try {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en")));
                                    } catch (Exception ex2) {
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(HomeActivity.this, "Please check your connection", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Exit":
                        // Both session flags are cleared before finishing, the same steps used by
                        // the double back-press exit.
                        utils.homesession = false;
                        utils.initialNetStatus = false;
                        finish();
                        break;
                }
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.appcolor));
        // drawer is assigned here, after the item click listener is set up; that listener only
        // uses it when a row is tapped, by which time it is set.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(true);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Sizes the tab strip, picks the adapter's data source, and attaches a SlidingTabLayout to a
     * pager whose swiping is turned off, so pages change only through the tabs.
     */
    private void setUpViewPager() {
        RelativeLayout tabLay = (RelativeLayout) findViewById(R.id.tab_layout_relative);

        int padding = 16;

        // Horizontal margin is twice the pixel value of 16 dp, one for each side.
        int finalpadding = Utils.convertDpToPixel(padding) * 2;

        // Tab strip width is the screen minus both margins, and its height is a fourteenth of
        // screen height, e.g. 1920 / 14 = 137 px.
        tabLay.getLayoutParams().width = screenWidth - finalpadding;
        tabLay.getLayoutParams().height = screenHeight / 14;

        // Online starts pass the raw response string from the launch extras; offline starts pass
        // groupedItems. If launched with no extras, netPresent is false and groupedItems is still
        // null here.
        if (netPresent) {
            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), titles, totalPages, response);
        } else {
            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), titles, totalPages, groupedItems);
        }

        gridViewPager = (GridViewPager) findViewById(R.id.container);

        gridViewPager.setAdapter(pagerAdapter);

        gridViewPager.setPagingEnabled(false);

        // Each tab gets half the strip width, since there are two tabs: with a 984 px strip, each
        // tab is 492 px.
        tabLayout = new SlidingTabLayout(context, (screenWidth - finalpadding) / 2, screenHeight / 14);
        tabLayout.setDistributeEvenly(true);

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(params);

        tabLay.addView(tabLayout);
        tabLayout.setViewPager(gridViewPager);

        // OUR CUSTOM COLOR
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.tab_un_selected);
            }

            // Besides returning white, this callback tells the categories fragment, when one
            // exists, to disable its dialog each time the indicator colour is requested.
            @Override
            public int getIndicatorColor(int position) {
                if (CategoriesFragment.categoriesFragment != null) {
                    CategoriesFragment.categoriesFragment.disableDialog();
                }
                return Color.WHITE;
            }
        });

    }

    /**
     * Connection changes are shown only while utils.initialNetStatus is false; the offline start
     * and the exit paths set it false.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!utils.initialNetStatus) {
            showInternetAccess(isConnected);
        }
    }

    /**
     * Only a gained connection gets a response; losing it shows nothing. The snackbar stays until
     * acted on, and "Ok" restarts the app at SplashActivity in a fresh task and closes this
     * screen, so the home screen is built again with network data.
     */
    void showInternetAccess(boolean isConnected) {
        if (isConnected) {
            utils.onnetConnected = true;

            final Snackbar snackbar = Snackbar.make(findViewById(R.id.mDrawerListView), "Got Access to Internet", Snackbar.LENGTH_INDEFINITE);
            View snackView = snackbar.getView();
            TextView textView = (TextView) snackView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.parseColor("#d32c49"));
            snackbar.setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent splash = new Intent(HomeActivity.this, SplashActivity.class);
                    splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(splash);
                    snackbar.dismiss();
                    finish();
                }
            });
            snackbar.show();
        }
    }

    // keeps only saved entries whose files still exist, groups them by name and writes the list back
    public void offlinecontinue() {
        // Entries go in savedItems only when the file under "name" exists and is non-empty.
        // Entries with both "full_path" and "mask_path" equal to "empty" also need non-empty
        // "thumb_path" and "path" files. Entries with "path" equal to "empty" need non-empty
        // "thumb_path", "full_path" and "mask_path" files.
        savedItems = new ArrayList<>();
        savedItems.clear();

        savedData = utils.getData(getApplicationContext(), "downloads.txt");
        JSONArray newSavedApp = null;
        if (savedData != null) {
            try {
                savedJson = new JSONObject(savedData);
                appArray = savedJson.getJSONArray("app");
                newSavedApp = new JSONArray();
                for (int i = 0; i < appArray.length(); i++) {
                    try {
                    JSONObject savedData = appArray.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<String, String>();

                    // If the "name" file is missing or empty, the entry is dropped from the
                    // rewritten list but none of its files are deleted.
                    File checkdir = new File(savedData.getString("name"));
                    Log.e(checkdir.getName(), checkdir.exists() + "  " + (checkdir.length() != 0));
                    if ((checkdir.exists()) && (checkdir.length() != 0)) {
                        if (savedData.getString("full_path").equals("empty") && savedData.getString("mask_path").equals("empty")) {
                            File fl = new File(savedData.getString("thumb_path"));
                            File milk = new File(savedData.getString("path"));
                            if ((fl.exists()) && (fl.length() != 0) && (milk.exists()) && (milk.length() != 0)) {
                                Log.e("port/land", "true");
                                // Duplicates are found by looking for this entry's JSON text
                                // inside the text of the entries already kept, so an exact repeat
                                // is kept once.
                                if (!newSavedApp.toString().contains(savedData.toString())) {
                                    map.put("name", savedData.getString("name"));
                                    map.put("thumb_path", savedData.getString("thumb_path"));
                                    map.put("path", savedData.getString("path"));
                                    map.put("full_path", savedData.getString("full_path"));
                                    map.put("mask_path", savedData.getString("mask_path"));
                                    savedItems.add(map);
                                    newSavedApp.put(savedData);
                                }
                            } else {
                                // When a required file is missing or empty, the other files this
                                // entry names are deleted too, and the entry is dropped.
                                Log.e("port/land", "false");
                                fl.delete();
                                milk.delete();
                            }
                        } else if (savedData.getString("path").equals("empty")) {
                            File fl = new File(savedData.getString("thumb_path"));
                            File fp = new File(savedData.getString("full_path"));
                            File mp = new File(savedData.getString("mask_path"));

                            if ((fl.exists()) && (fl.length() != 0) && (fp.exists()) && (fp.length() != 0) && (mp.exists()) && (mp.length() != 0)) {
                                Log.e("bottom/top", "true");
                                if (!newSavedApp.toString().contains(savedData.toString())) {
                                    map.put("name", savedData.getString("name"));
                                    map.put("thumb_path", savedData.getString("thumb_path"));
                                    map.put("path", savedData.getString("path"));
                                    map.put("full_path", savedData.getString("full_path"));
                                    map.put("mask_path", savedData.getString("mask_path"));
                                    savedItems.add(map);
                                    newSavedApp.put(savedData);
                                }
                            } else {
                                Log.e("bottom/top", "false");
                                fl.delete();
                                fp.delete();
                                mp.delete();
                            }
                        }
                    } else {
                        Log.e("CacheDIre", "no CacheDIre");
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                groupedItems = new HashMap<String, ArrayList<HashMap<String, String>>>();
                groupedItems.clear();
                // Grouping example: items named A, B, A give {A: [first, third], B: [second]}. The
                // first item always starts a new list because the map is empty.
                for (int k = 0; k < savedItems.size(); k++) {
                    String category = savedItems.get(k).get("name");
                    if (groupedItems.isEmpty()) {
                        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                        list.add(savedItems.get(k));
                        groupedItems.put(category, list);
                    } else {
                        // For a name not yet in the map, get returns null and add throws; the
                        // catch then creates the list for that name.
                        try {
                            ArrayList<HashMap<String, String>> list = groupedItems.get(category);
                            list.add(savedItems.get(k));
                        } catch (Exception ex) {
                            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                            list.add(savedItems.get(k));
                            groupedItems.put(category, list);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            savedJson = new JSONObject();
            appArray = new JSONArray();
            newSavedApp = appArray;
        }

        // Whatever newSavedApp holds replaces the "app" array on disk. With no saved file this
        // writes an empty "app" array. An entry that fails to parse is left out, and the loop
        // goes on with the rest.
        appArray = null;

        appArray = newSavedApp;
        try {
            savedJson.put("app", appArray);
            utils.saveData(savedJson.toString(), "downloads.txt");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides the fragment's internet notice if it is showing, and that press does
        // not count toward exiting. Otherwise the first press shows a toast and arms exitBool, and
        // the next one clears the session flags and finishes.
        CategoriesFragment fragment = CategoriesFragment.categoriesFragment;
        if (fragment != null) {
            if (fragment.internet_lay.getVisibility() == View.VISIBLE) {
                fragment.internet_lay.setVisibility(View.GONE);
            } else if (exitBool) {
                utils.homesession = false;
                utils.initialNetStatus = false;
                finish();
            } else {
                Toast.makeText(HomeActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
                exitBool = true;
            }
        } else {
            if (exitBool) {
                utils.homesession = false;
                utils.initialNetStatus = false;
                finish();
            } else {
                Toast.makeText(HomeActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
                exitBool = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register connection status listener
        try {
            // Registration runs on every resume, so the listener points at this instance after
            // returning from other screens; any exception is ignored.
            AppController.getInstance().setConnectivityListener(this);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size must be read before setUpViewPager and setUpNavigationDrawer, which size
        // their views from it.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        context = this;
        utils = new Utils(HomeActivity.this);
        connectionDetector = new ConnectionDetector(context);

        activity = this;

        // With no extras at all, netPresent stays false, neither branch runs, and no session flags
        // are set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            netPresent = bundle.getBoolean("isNetPresent");
            if (netPresent) {
                utils.homesession = true;
                response = getIntent().getExtras().getString("response");
            } else {
                utils.homesession = false;
                utils.initialNetStatus = false;
                // Must run before setUpViewPager, which hands groupedItems to the pager adapter.
                offlinecontinue();
            }
        }

        connectedToInternet = connectionDetector.isConnectingToInternet();
        if (connectedToInternet) {
            // The version check starts before the drawer adapter exists; onPostExecute checks for
            // a null adapter before refreshing it.
            new LoadApps().execute();
        }
        setUpViewPager();
        setUpNavigationDrawer();
        // The tour looks up toolbar action views from the options menu, so it is posted to run 500
        // ms later instead of inline in onCreate.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                presentShowcaseSequence(SHOWCASE_ID);
            }
        };
        handler.postDelayed(r, 500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            Intent searchIntent = new Intent(context, SearchActivItiy.class);
            // The search screen gets the launch-time network flag, not a fresh check.
            searchIntent.putExtra("is_net_present", netPresent);
            startActivity(searchIntent);
            return true;
        }

        if (id == R.id.action_alert) {
            startActivity(new Intent(context, AlarmActivity.class));
            return true;
        }

        if (id == R.id.action_download) {
            Intent worksIntent = new Intent(context, WorksActivity.class);
            // response is null on an offline start, so the works screen receives no response extra
            // then.
            worksIntent.putExtra("response", response);

            startActivity(worksIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clears static references to other screens, this activity's own included, so they do not
        // outlive the home screen; super.onDestroy runs last.
        if (CheckPermissionsActivity.checkPermissionsActivity != null) {
            CheckPermissionsActivity.checkPermissionsActivity = null;
        }
        if (SearchActivItiy.activity != null) {
            SearchActivItiy.activity = null;
        }
        if (SubCategoryActivity.activity != null) {
            SubCategoryActivity.activity = null;
        }
        if (EditorActivity.activity != null) {
            EditorActivity.activity = null;
        }
        if (ToolsEditActivity.activity != null) {
            ToolsEditActivity.activity = null;
        }
        if (Utils.activity != null) {
            Utils.activity = null;
        }
        if (PicShow_Activity.activity != null) {
            PicShow_Activity.activity = null;
        }
        if (Share_Activity.activity != null) {
            Share_Activity.activity = null;
        }
        if (Grid_ImagesSelect.activity != null) {
            Grid_ImagesSelect.activity = null;
        }
        if (EditScreenActivity.obj != null) {
            EditScreenActivity.obj = null;
        }
        if (PhotoGalleryActivity.activity != null) {
            PhotoGalleryActivity.activity = null;
        }
        if (Image_Update.activity != null) {
            Image_Update.activity = null;
        }
        if (VideoToolsActivity.activity != null) {
            VideoToolsActivity.activity = null;
        }
        if (VideoGalleryActivity.activity != null) {
            VideoGalleryActivity.activity = null;
        }
        if (AudioSelectActivity.activity != null) {
            AudioSelectActivity.activity = null;
        }
        if (SelectionActivity.selectionActivity != null) {
            SelectionActivity.selectionActivity = null;
        }
        if (SelectionEdit.selectionedit != null)
            SelectionEdit.selectionedit = null;

        if (NotificationShowActivity.activity != null) {
            NotificationShowActivity.activity = null;
        }
        if (AlertDownloadActivity.alertDownloadActivity != null) {
            AlertDownloadActivity.alertDownloadActivity = null;
        }
        if (HomeActivity.activity != null) {
            HomeActivity.activity = null;
        }
        if (SplashActivity.splashActivity != null) {
            SplashActivity.splashActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the remote version list off the main thread and compares it with the installed
     * version on the main thread.
     */
    class LoadApps extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... strings) {
            // Any failure while fetching or parsing leaves xml null, and onPostExecute then does
            // nothing.
            ArrayList<HashMap<String, String>> xml = null;
            try {
                XmlDataParser1 parser1 = new XmlDataParser1();
                xml = parser1.parseXmlData("http://versions.example/versions.xml");
            } catch (Exception ex) {
            }
            return xml;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> appDetails) {
            super.onPostExecute(appDetails);

            if (appDetails != null) {
                for (HashMap<String, String> result : appDetails) {
                    // Only entries whose "appname" matches "photy", ignoring case, are compared
                    // with this install.
                    if ((result.get("appname")).equalsIgnoreCase("photy")) {
                        try {
                            String curVersion = getPackageManager().getPackageInfo(
                                    getPackageName(), 0).versionName;
                            // Any mismatch, whether the remote version is older or newer, marks
                            // the app as out of date; the match ignores case, so "1.0" and "1.0"
                            // count as equal.
                            if (!curVersion.equalsIgnoreCase(result.get("version"))) {
                                appUpToDate = false;
                            }
                            // Redraws the drawer so row 3 can show its update badge.
                            if (drawerAdapter != null) {
                                drawerAdapter.notifyDataSetChanged();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the drawer rows from drawerItems and drawerIcons, sized from screen dimensions and
     * tinted with one colour.
     */
    class DrawerListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return drawerItems.length;
        }

        @Override
        public Object getItem(int i) {

            return drawerItems[i];
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; clicks are handled by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; convertView is ignored, so the sizes and
            // visibility set below always start from the layout defaults.
            convertView = inflater.inflate(R.layout.custom_lv, null);

            RelativeLayout mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
            // Row height is a tenth of screen height and the icon box is a fifth of screen width,
            // e.g. 192 px and 216 px on a 1080 x 1920 screen.
            mainLay.getLayoutParams().height = screenHeight / 10;

            RelativeLayout allitem_layout = (RelativeLayout) convertView.findViewById(R.id.img_lay);
            allitem_layout.getLayoutParams().width = screenWidth / 5;

            ImageView iconImage = (ImageView) convertView.findViewById(R.id.shareicon);
            ImageView update_image = (ImageView) convertView.findViewById(R.id.update_image);
            TextView itemName = (TextView) convertView.findViewById(R.id.appnametv);
            TextView official = (TextView) convertView.findViewById(R.id.textview);
            RelativeLayout divider = (RelativeLayout) convertView.findViewById(R.id.deviderlay);
            divider.setVisibility(View.GONE);
            official.setVisibility(View.GONE);

            itemName.setText(drawerItems[position]);
            itemName.setTextColor(getResources().getColor(R.color.appcolor2));

            // Position 3 is "App Version"; its badge is shown only once LoadApps has cleared
            // appUpToDate.
            if (position == 3) {
                if (!appUpToDate) {
                    update_image.setImageResource(R.drawable.appversion_update);
                    update_image.setVisibility(View.VISIBLE);
                }
            }
            iconImage.setImageResource(drawerIcons[position]);
            Drawable icon = iconImage.getDrawable();
            // mutate gives this row's drawable its own state, so the colour filter does not change
            // other uses of the same icon resource.
            icon.mutate();
            icon.setColorFilter(getResources().getColor(R.color.appcolor2), PorterDuff.Mode.SRC_IN);
            return convertView;
        }
    }
}
