/*
 * Lists downloaded items recorded in a "downloads.txt" JSON store and rewrites that store with
 * only the records that still check out on disk. onCreateView prepares the grid and the no-data
 * text, then calls offlinecontinue. offlinecontinue reads the stored {"app": [...]} object and
 * keeps a record when its "name" file and its related image files exist and are non-empty. It
 * deletes the related files of records that fail, groups the kept items by the text after the last
 * "/" in "name", and saves. The kept list backs a SingleSubCategoriesAdapter, and each tap opens
 * PicShow_Activity with that item's paths and the other items in the same folder group.
 */
package com.ia.photopp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.activity.PicShow_Activity;
import com.ia.photopp.adapter.SingleSubCategoriesAdapter;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.utils.RecyclerSpaceDecorater;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class DownloadsFragment extends Fragment {

    Utils utils;
    String savedData;
    /**
     * Parsed store object; written back as a whole at the end of offlinecontinue.
     */
    JSONObject downloadsJson;
    /**
     * Records read from the "app" key; replaced by the accepted records before saving.
     */
    JSONArray appArray;
    ArrayList<HashMap<String, String>> downloadedItems;
    /**
     * Key is the text after the last "/" in an item's "name"; the value holds the kept items
     * sharing that key.
     */
    HashMap<String, ArrayList<HashMap<String, String>>> itemsByFolder;
    private Context context;
    private RecyclerView recyclerView;
    private TextView noDataTextView;
    @SuppressWarnings("unused")
	private int screenWidth, screenHeight;
    @SuppressWarnings("unused")
	private String response;

    public DownloadsFragment() {

    }

    /**
     * Requires utils, recyclerView, noDataTextView and context to be set, as onCreateView does
     * before calling it.
     */
    public void offlinecontinue() {

        downloadedItems = new ArrayList<HashMap<String, String>>();
        downloadedItems.clear();
        // When getData returns null, the else branch below starts an empty store.
        savedData = utils.getData(getActivity(), "downloads.txt");

        /* To Avoid Duplicates */
        JSONArray appArray_duplicate = null;
        if (savedData != null) {
            try {
                downloadsJson = new JSONObject(savedData);
                appArray = downloadsJson.getJSONArray("app");
                // Collects only accepted records and becomes the new "app" array, so rejected or
                // repeated records are dropped from the saved file.
                appArray_duplicate = new JSONArray();
                for (int i = 0; i < appArray.length(); i++) {
                    // A record missing any key throws here; only that record is skipped, and since
                    // it is never copied, it also leaves the store.
                    try {
                    JSONObject jsonObject = appArray.getJSONObject(i);
                    HashMap<String, String> hashmap = new HashMap<String, String>();
                    File cacheDir = new File(jsonObject.getString("name"));
                    Log.e(cacheDir.getName(), cacheDir.exists() + "  " + (cacheDir.length() != 0));
                    // length() is 0 for a missing file as well, so both checks are needed. When
                    // the name file fails, the record is only logged: no files are deleted, but
                    // the record is still dropped from the store.
                    if (cacheDir.exists() && cacheDir.length() != 0) {
                        // There are two record shapes. If full_path and mask_path are both
                        // "empty", the record needs thumb_path and path files. Otherwise, if path
                        // is "empty", it needs thumb_path, full_path and mask_path files. A record
                        // matching neither shape passes no branch and is dropped without deleting
                        // anything.
                        if (jsonObject.getString("full_path").equals("empty") &&
                                jsonObject.getString("mask_path").equals("empty")) {
                            File thumbDir = new File(jsonObject.getString("thumb_path"));
                            File pathdir = new File(jsonObject.getString("path"));
                            if (thumbDir.exists() && thumbDir.length() != 0 && pathdir.exists() && pathdir.length() != 0) {
                                Log.e("port/land", "true");
                                // Duplicates are found by text: the record's JSON string is
                                // searched for inside the JSON string of the accepted array, so an
                                // identical record seen earlier is skipped.
                                if (!appArray_duplicate.toString().contains(jsonObject.toString())) {
                                    hashmap.put("name", jsonObject.getString("name"));
                                    hashmap.put("thumb_path", jsonObject.getString("thumb_path"));
                                    hashmap.put("path", jsonObject.getString("path"));
                                    hashmap.put("full_path", jsonObject.getString("full_path"));
                                    hashmap.put("mask_path", jsonObject.getString("mask_path"));
                                    downloadedItems.add(hashmap);
                                    appArray_duplicate.put(jsonObject);
                                }
                            } else {
                                Log.e("port/land", "false");
                                // A record that fails has its partial files removed; deleting a
                                // file that is not there simply returns false.
                                thumbDir.delete();
                                pathdir.delete();
                            }
                        } else if (jsonObject.getString("path").equals("empty")) {
                            File thumbDir = new File(jsonObject.getString("thumb_path"));
                            File fpathdir = new File(jsonObject.getString("full_path"));
                            File mpathdir = new File(jsonObject.getString("mask_path"));
                            if (thumbDir.exists() && thumbDir.length() != 0 &&
                                    fpathdir.exists() && fpathdir.length() != 0 &&
                                    mpathdir.exists() && mpathdir.length() != 0) {
                                Log.e("bottom/top", "true");
                                if (!appArray_duplicate.toString().contains(jsonObject.toString())) {
                                    hashmap.put("name", jsonObject.getString("name"));
                                    hashmap.put("thumb_path", jsonObject.getString("thumb_path"));
                                    hashmap.put("path", jsonObject.getString("path"));
                                    hashmap.put("full_path", jsonObject.getString("full_path"));
                                    hashmap.put("mask_path", jsonObject.getString("mask_path"));
                                    downloadedItems.add(hashmap);
                                    appArray_duplicate.put(jsonObject);
                                }
                            } else {
                                Log.e("bottom/top", "false");
                                thumbDir.delete();
                                fpathdir.delete();
                                mpathdir.delete();
                            }
                        }
                    } else {
                        Log.e("CacheDIre", "no CacheDIre");
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                /*Convert array by folder name*/
                itemsByFolder = new HashMap<String, ArrayList<HashMap<String, String>>>();
                itemsByFolder.clear();
                // For the first item the map is empty, so a new list is created. After that, an
                // unseen key makes get return null, add throws, and the catch creates the list.
                // Names ending "/Love", "/Love" and "/Sky" give {"Love":[first, second],
                // "Sky":[third]}.
                for (int iterator = 0; iterator < downloadedItems.size(); iterator++) {
                    String name = downloadedItems.get(iterator).get("name");
                    String catfolderName = name.substring(name.lastIndexOf("/") + 1);

                    if (itemsByFolder.isEmpty()) {
                        ArrayList<HashMap<String, String>> eachcatItems = new ArrayList<HashMap<String, String>>();
                        eachcatItems.add(downloadedItems.get(iterator));
                        itemsByFolder.put(catfolderName, eachcatItems);
                    } else
                        try {
                            itemsByFolder.get(catfolderName).add(downloadedItems.get(iterator));
                        } catch (Exception e) {
                            ArrayList<HashMap<String, String>> eachcatItems = new ArrayList<HashMap<String, String>>();
                            eachcatItems.add(downloadedItems.get(iterator));
                            itemsByFolder.put(catfolderName, eachcatItems);
                        }
                }

                // Logging only; the grouping is not changed here.
                for (String item : itemsByFolder.keySet()) {
                    ArrayList<HashMap<String, String>> eachcatItems = itemsByFolder.get(item);
                    Log.e("catfolderName", item + "");
                    for (int i = 0; i < eachcatItems.size(); i++)
                        Log.v("imgData", eachcatItems.get(i).get("name") + "");
                }

            } catch (JSONException e) {
                // Reached when savedData is not a JSON object or has no "app" array. If that
                // happens before appArray_duplicate is created, the later put receives null, which
                // removes "app" from the object.
                e.printStackTrace();
                if (downloadsJson == null)
                    downloadsJson = new JSONObject();
            }
        } else {
            // With no saved data, both names point at one empty array, so {"app":[]} gets saved.
            downloadsJson = new JSONObject();
            appArray = new JSONArray();
            appArray_duplicate = appArray;
        }

		/*Update the app Array (removing not found Images from JSONArray)*/
        appArray = null;
        // The store now holds only the records accepted above.
        appArray = appArray_duplicate;
        try {
            downloadsJson.put("app", appArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cleaned store is written back each time this runs, that is, every time the view is
        // created.
        utils.saveData(downloadsJson.toString(), "downloads.txt");
        // An empty kept list shows the no-data text and sets no adapter.
        if (downloadedItems.size() > 0) {
            noDataTextView.setVisibility(View.GONE);
            SingleSubCategoriesAdapter subCategoriesAdapter = new SingleSubCategoriesAdapter
                    ("from downloads", downloadedItems, context, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Recomputes the folder key the same way as the grouping, so the lookup
                    // returns the group that holds the tapped item.
                    String name = downloadedItems.get(position).get("name");
                    String catfolderName = name.substring(name.lastIndexOf("/") + 1);
                    ArrayList<HashMap<String, String>> catframesList = itemsByFolder.get(catfolderName);

                    Intent intent = new Intent(getActivity(), PicShow_Activity.class);
                    // Tells PicShow_Activity the item comes from local files; the path extras are
                    // the ones checked on disk above.
                    intent.putExtra("isOnline", false);
                    intent.putExtra("name", downloadedItems.get(position).get("name"));
                    intent.putExtra("thumb_path", downloadedItems.get(position).get("thumb_path"));
                    intent.putExtra("path", downloadedItems.get(position).get("path"));
                    intent.putExtra("full_path", downloadedItems.get(position).get("full_path"));
                    intent.putExtra("mask_path", downloadedItems.get(position).get("mask_path"));
                    intent.putExtra("cat_framesList", catframesList);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(subCategoriesAdapter);
        } else
            noDataTextView.setVisibility(View.VISIBLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        context = container.getContext();
        // Must exist before offlinecontinue reads and saves the store.
        utils = new Utils(getActivity());

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        noDataTextView = (TextView) rootView.findViewById(R.id.no_data_textview);
        noDataTextView.setText("No downloaded Content");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        layoutManager.setMeasurementCacheEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        /* Adding Margin */
        int spacingInPixels = Utils.convertDpToPixel(16) * 2;
        recyclerView.addItemDecoration(new RecyclerSpaceDecorater(spacingInPixels / 4));
        recyclerView.setPadding(spacingInPixels / 4, (spacingInPixels / 4) * 2, spacingInPixels / 4, 0);
        recyclerView.setLayoutManager(layoutManager);

        // Runs after the layout manager and the no-data text are in place, because it sets the
        // adapter or shows that text.
        offlinecontinue();

        return rootView;
    }
}
