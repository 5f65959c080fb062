/*
 * Shows the user's favourites in a two-column staggered grid, reading them from a JSON object
 * stored as "data.txt" whose "app" array holds one entry per item. get_favourites keeps only
 * entries whose files exist and are non-empty, deletes incomplete file sets, and writes the pruned
 * array back. It also groups the kept items by file name and binds them to the grid. onCreateView
 * builds the grid and calls get_favourites, and update() calls it again. The adapter is created on
 * the first run that finds items, and later runs only hand it the new list.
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
import com.ia.photopp.adapter.CategoriesAdapter;
import com.ia.photopp.adapter.SingleSubCategoriesAdapter;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.interfaces.Update_Fragment;
import com.ia.photopp.utils.RecyclerSpaceDecorater;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouritesFragment extends Fragment implements Update_Fragment
{
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every get_favourites call. The click listener reads this field when a tap
     * happens, so positions always index into the latest list.
     */
    ArrayList<HashMap<String, String>> favouriteItems;
    private CategoriesAdapter categoriesAdapter;
    private int screenWidth, screenHeight;
    SingleSubCategoriesAdapter favouritesAdapter;
    Utils dataStorage;
    private TextView noDataTextView;

    String savedDataText;
    JSONObject dataJson;
    JSONArray appEntries;

    /**
     * Keyed by the part of "name" after the last "/". Each value holds every kept item with that
     * file name, in stored order, and is sent with a tap as "cat_framesList".
     */
    HashMap<String, ArrayList<HashMap<String, String>>> itemsByFileName;

    public FavouritesFragment()
    {

    }

    /**
     * Must run after onCreateView has set dataStorage, recyclerView and noDataTextView, because it
     * uses all three.
     */
    public void get_favourites()
    {
        favouriteItems = new ArrayList<>();
        favouriteItems.clear();

        // A null result means nothing is stored yet; the else branch then starts an empty list,
        // which is saved as an empty "app" array.
        savedDataText = dataStorage.getData(getActivity(), "data.txt");
        // Entries that are kept; stays null if the stored data cannot be read in full
        JSONArray favouriteItems_filtered = null;
        if (savedDataText != null)
        {
            try
            {
                dataJson = new JSONObject(savedDataText);

                appEntries = dataJson.getJSONArray("app");

                favouriteItems_filtered = new JSONArray();

                for (int i = 0; i < appEntries.length(); i++)
                {
                    JSONObject obj = appEntries.getJSONObject(i);
                    HashMap<String, String> objItem = new HashMap<>();

                    // An entry whose "name" file is missing or empty is dropped from the saved
                    // list without deleting any of its other files.
                    File file = new File(obj.getString("name"));
                    Log.e(file.getName(), file.exists() + "  " + (file.length() != 0));
                    if (file.exists() && file.length() != 0)
                    {

                        // There are two entry shapes. One has "path" and "thumb_path" set, with
                        // full_path and mask_path both "empty". The other has "path" set to
                        // "empty", with thumb, full and mask files. An entry matching neither
                        // shape is dropped.
                        if (obj.getString("full_path").equals("empty") && obj.getString("mask_path").equals("empty"))
                        {
                            File thumbFile = new File(obj.getString("thumb_path"));
                            File normalFile = new File(obj.getString("path"));
                            // If either file is missing or empty, both are deleted and the entry
                            // is left out, so the stored data forgets it.
                            if (thumbFile.exists() && thumbFile.length() != 0 && normalFile.exists() && normalFile.length() != 0)
                            {
                                Log.e("port/land", "true");

                                // Compares the entry's JSON text against the text of the array
                                // built so far, so an entry repeated in storage is kept only once.
                                if (!favouriteItems_filtered.toString().contains(obj.toString()))
                                {

                                    objItem.put("name", obj.getString("name"));
                                    objItem.put("thumb_path", obj.getString("thumb_path"));
                                    objItem.put("path", obj.getString("path"));
                                    objItem.put("full_path", obj.getString("full_path"));
                                    objItem.put("mask_path", obj.getString("mask_path"));
                                    favouriteItems.add(objItem);
                                    favouriteItems_filtered.put(obj);
                                }


                            } else
                            {
                                Log.e("port/land", "false");
                                thumbFile.delete();
                                normalFile.delete();
                            }


                        } else if (obj.getString("path").equals("empty"))
                        {
                            File thumbFile = new File(obj.getString("thumb_path"));
                            File fullPathFile = new File(obj.getString("full_path"));
                            File maskPathFile = new File(obj.getString("mask_path"));
                            // All three files must exist and be non-empty; otherwise all three are
                            // deleted and the entry is dropped.
                            if (thumbFile.exists() && thumbFile.length() != 0 && fullPathFile.exists() && fullPathFile.length() != 0 && maskPathFile.exists() && maskPathFile.length() != 0)
                            {
                                Log.e("bottom/top", "true");
                                if (!favouriteItems_filtered.toString().contains(obj.toString()))
                                {
                                    objItem.put("name", obj.getString("name"));
                                    objItem.put("thumb_path", obj.getString("thumb_path"));
                                    objItem.put("path", obj.getString("path"));
                                    objItem.put("full_path", obj.getString("full_path"));
                                    objItem.put("mask_path", obj.getString("mask_path"));
                                    favouriteItems.add(objItem);
                                    favouriteItems_filtered.put(obj);
                                }
                            } else
                            {
                                Log.e("bottom/top", "false");
                                thumbFile.delete();
                                fullPathFile.delete();
                                maskPathFile.delete();
                            }

                        }
                    } else
                    {
                        Log.e("CacheDIre", "no CacheDIre");
                    }
                }

                itemsByFileName = new HashMap<>();
                itemsByFileName.clear();
                // Groups by the file-name part of "name". For example, "/a/x.png", "/b/x.png" and
                // "/c/y.png" give "x.png" with two items and "y.png" with one.
                for (int i = 0; i < favouriteItems.size(); i++)
                {
                    String tempName = favouriteItems.get(i).get("name");
                    tempName = tempName.substring(tempName.lastIndexOf("/") + 1);

                    if (itemsByFileName.isEmpty())
                    {
                        ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
                        tempList.add(favouriteItems.get(i));
                        itemsByFileName.put(tempName, tempList);
                    } else
                    {
                        // For a name not yet in the map, get returns null and add throws; the
                        // catch then starts a new list for that name.
                        try
                        {
                            ArrayList<HashMap<String, String>> tempList = itemsByFileName.get(tempName);
                            tempList.add(favouriteItems.get(i));
                        } catch (Exception e)
                        {
                            ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
                            tempList.add(favouriteItems.get(i));
                            itemsByFileName.put(tempName, tempList);
                        }
                    }
                }
            } catch (JSONException e)
            {
                // On a parse error nothing is written back, so the stored text stays as it was.
                favouriteItems_filtered = null;
                e.printStackTrace();
            }
        } else
        {
            dataJson = new JSONObject();
            appEntries = new JSONArray();
            favouriteItems_filtered = appEntries;
        }

        appEntries = null;
        // The pruned array is written back only when it exists, meaning parsing succeeded or
        // nothing was stored.
        appEntries = favouriteItems_filtered;
        if (appEntries != null)
        {
            try
            {
                dataJson.put("app", appEntries);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            dataStorage.saveData(dataJson.toString(), "data.txt");
        }

        // The grid receives an adapter only once. After that, each reload passes the new list to
        // it, and the empty-state text is toggled to match the list's size.
        if (favouritesAdapter != null)
        {
            favouritesAdapter.updateFavourites(favouriteItems);
            if (favouriteItems.size() == 0)
            {
                noDataTextView.setVisibility(View.VISIBLE);
            } else
            {
                noDataTextView.setVisibility(View.GONE);
            }
        } else
        {
            if (favouriteItems.size() > 0)
            {
                favouritesAdapter = new SingleSubCategoriesAdapter("from downloads", favouriteItems, context, new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(View v, int pos)
                    {
                        // Finds the tapped item's group with the same file-name rule used to build
                        // itemsByFileName.
                        String tempName = favouriteItems.get(pos).get("name");
                        tempName = tempName.substring(tempName.lastIndexOf("/") + 1);
                        ArrayList<HashMap<String, String>> tempList = itemsByFileName.get(tempName);

                        Intent intent = new Intent(getActivity(), PicShow_Activity.class);
                        // Marks the item as local, and passes its stored paths and group to the
                        // viewer.
                        intent.putExtra("isOnline", false);
                        intent.putExtra("name", favouriteItems.get(pos).get("name"));
                        intent.putExtra("thumb_path", favouriteItems.get(pos).get("thumb_path"));
                        intent.putExtra("path", favouriteItems.get(pos).get("path"));
                        intent.putExtra("full_path", favouriteItems.get(pos).get("full_path"));
                        intent.putExtra("mask_path", favouriteItems.get(pos).get("mask_path"));
                        intent.putExtra("cat_framesList", tempList);

                        startActivity(intent);
                    }
                });
                noDataTextView.setVisibility(View.GONE);
                recyclerView.setAdapter(favouritesAdapter);
            } else
            {
                noDataTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        // The cast two lines below requires the container's context to be an Activity.
        context = container.getContext();
        dataStorage = new Utils(getActivity());
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        noDataTextView = (TextView) view.findViewById(R.id.no_data_textview);
        noDataTextView.setText("No Favourites available");

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        staggeredGridLayoutManager.setMeasurementCacheEnabled(true);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);

        // largePadding is twice the pixel value of 16dp, and smallPadding is a quarter of that. A
        // 32-pixel result gives 64 and 16, so items are spaced by 16 and the top padding is 32.
        int largePadding = Utils.convertDpToPixel(16) * 2;
        int smallPadding = largePadding / 4;
        recyclerView.addItemDecoration(new RecyclerSpaceDecorater(smallPadding));
        int topPadding = smallPadding * 2;
        recyclerView.setPadding(smallPadding, topPadding, smallPadding, 0);


        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // Loads the favourites only after every view and helper it uses has been set.
        get_favourites();


        return view;
    }

    /**
     * Re-reads and re-prunes the stored data, then refreshes the grid and the empty-state text.
     */
    @Override
    public void update()
    {
        get_favourites();
    }
}
