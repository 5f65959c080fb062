/*
 * Shows categories in a two-column staggered grid, built either from a JSON response string in the
 * fragment arguments or from a serialized map of offline sub-lists. The "isNetPresent" argument,
 * read in bindViews at the end of onCreateView, picks the data source and also decides what a tap
 * does. Online taps open CategoryActivity when the connection check passes; otherwise they slide
 * up the in-layout panel internet_lay. Offline taps open SubCategoryActivity with all the offline
 * data and the tapped position. selectedPosition carries the last online tap, so the panel's
 * try-again button can repeat the same launch.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ia.photopp.R;
import com.ia.photopp.activity.CategoryActivity;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.activity.SubCategoryActivity;
import com.ia.photopp.adapter.CategoriesAdapter;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.model.Categories;
import com.ia.photopp.model.Result;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.RecyclerSpaceDecorater;
import com.ia.photopp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class CategoriesFragment extends Fragment implements OnItemClickListener {

    /**
     * Assigned in onCreateView, so it holds the most recently created instance.
     */
    public static CategoriesFragment categoriesFragment;
    @SuppressWarnings("unused")
	private int screenWidth, screenHeight;
    private List<Categories> categoriesData;
    private CategoriesAdapter categoriesAdapter;
    /**
     * Raw JSON text, kept so it can be passed on to CategoryActivity as the "response" extra.
     */
    private String response;
    /**
     * Read from the arguments in bindViews; onItemClick branches on it.
     */
    private boolean isNetPresent = false;
    private Context context;

    /* For In-app Dialog */
    public RelativeLayout internet_lay, cancetryagain_lay;
    ImageView imgv, continueimg;
    TextView canceldialog, tryagain;
    Animation slideup;
    ConnectionDetector cd;
    /**
     * Set by onItemClick on the online path before the panel can appear; try-again uses it to
     * index categoriesData.
     */
    int selectedPosition;

    /* For Offline Contents */
    ArrayList<String> offlinenames;
    /**
     * Kept parallel to offlinenames: entry i is the list stored under the key offlinenames.get(i).
     */
    ArrayList<ArrayList<HashMap<String, String>>> offlinelists;
    HashMap<String, ArrayList<HashMap<String, String>>> offlineSublist;

    public CategoriesFragment() {

    }

    /**
     * Needs context to be set first, because both adapters receive it; getArguments() is
     * dereferenced, so the fragment must have arguments.
     */
    private void bindViews(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        TextView noDataTextView = (TextView) view.findViewById(R.id.no_data_textview);

        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        layoutManager.setMeasurementCacheEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        /* Adding Margin */
        int spacingInPixels = Utils.convertDpToPixel(16) * 2;
        // If convertDpToPixel(16) returned 32, spacingInPixels would be 64. The decoration would
        // then get 16, and the padding would be 16 on the left and right, 32 on top and 0 at the
        // bottom.
        recyclerView.addItemDecoration(new RecyclerSpaceDecorater(spacingInPixels / 4));
        recyclerView.setPadding(spacingInPixels / 4, (spacingInPixels / 4) * 2, spacingInPixels / 4, 0);

        isNetPresent = getArguments().getBoolean("isNetPresent");

        if (isNetPresent) {
            response = getArguments().getString("response");
            // The adapter and both click handlers index this same filtered and reordered list, so
            // adapter positions match categoriesData indexes.
            categoriesData = parseJson(response);
            categoriesAdapter = new CategoriesAdapter(categoriesData, context, this);
            recyclerView.setAdapter(categoriesAdapter);
            noDataTextView.setVisibility(View.GONE);
        } else {
            // A missing extra gives null here and falls through to the no-data branch.
            offlineSublist = (HashMap<String, ArrayList<HashMap<String, String>>>) getArguments().getSerializable("offline_sublist");
            if (offlineSublist != null && offlineSublist.size() > 0) {
                offlinenames = new ArrayList<String>();
                offlinelists = new ArrayList<ArrayList<HashMap<String, String>>>();
                offlinenames.clear();
                offlinelists.clear();

                // HashMap key order is unspecified, but each name and its list are appended in the
                // same pass, so index i refers to the same key in both lists.
                for (String item : offlineSublist.keySet()) {
                    offlinenames.add(item);
                    ArrayList<HashMap<String, String>> eachitem = offlineSublist.get(item);
                    offlinelists.add(eachitem);
                }

                categoriesAdapter = new CategoriesAdapter(offlinenames, offlinelists, context, this);
                recyclerView.setAdapter(categoriesAdapter);
                noDataTextView.setVisibility(View.GONE);
            } else {
                // When there is no offline data, or the map is empty, the grid is hidden and the
                // no-data text is shown.
                recyclerView.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Expects the parsed result to have a non-null categoriesData, and each entry to have a
     * non-null categoryName and caption, since equals is called on them.
     */
    private List<Categories> parseJson(String response) {
        Result.CategoriesResult result = new Gson().fromJson(response, Result.CategoriesResult.class);

        List<Categories> categoriesList = result.categoriesData;
        List<Categories> filteredList = new ArrayList<>();
        for (Categories data : categoriesList) {
            // Keeps every entry that is neither named "Stickers" nor captioned "testing_category".
            // The later branches see only the excluded entries: "Stickers" records its id and name
            // in Utils, and the others are matched by name to record an id. For example, "Rainbow"
            // captioned "testing_category" sets Utils.rainbowId and is left out, while "Rainbow"
            // with any other caption is kept and its id is not recorded.
            if (!data.categoryName.equals("Stickers") && !data.caption.equals("testing_category")) {
                filteredList.add(data);

            } else if (data.categoryName.equals("Stickers")) {
                Utils.stickers_id = data.id;
                Utils.stickers_name = data.categoryName;

            } else if (data.categoryName.equals("Face Edit")) {
                Utils.faceEditId = data.id;

            } else if (data.categoryName.equals("Rainbow")) {
                Utils.rainbowId = data.id;

            } else if (data.categoryName.equals("meme")) {
                Utils.meme_id = data.id;

            } else if (data.categoryName.equals("collage")) {
                Utils.collage_id = data.id;
            }
        }

        /* Move the last category to the front */
        filteredList.add(0, filteredList.get(filteredList.size() - 1));
        // After the add, the list is one longer, so this drops the original copy at the end:
        // [A,B,C] becomes [C,A,B,C] and then [C,A,B]. The filtered list must hold at least one
        // entry, or get(-1) throws.
        filteredList.remove(filteredList.size() - 1);
        return filteredList;
    }

    /**
     * Hides the slide-up panel only when it is currently visible.
     */
    public void disableDialog() {
        if (internet_lay.getVisibility() == RelativeLayout.VISIBLE) {
            internet_lay.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Plays the slide-up animation only when the panel is GONE, so repeated calls while it shows
     * do not restart it. internet_lay must already be bound by onCreateView.
     */
    public void download_issuedialog() {
        if (internet_lay.getVisibility() == RelativeLayout.GONE) {
            slideup = AnimationUtils.loadAnimation(getActivity(), R.anim.slideup_only);
            internet_lay.startAnimation(slideup);
            internet_lay.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        // container must be non-null; the context is cast to Activity below to read the display
        // size.
        context = container.getContext();
        cd = new ConnectionDetector(context);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Overwrites the static reference with this instance.
        categoriesFragment = this;

        /* Common In-app dialog Definitions */
        internet_lay = (RelativeLayout) rootView.findViewById(R.id.internet_lay);
        // Starts hidden, so the first download_issuedialog call passes its GONE check.
        internet_lay.setVisibility(View.GONE);
        imgv = (ImageView) rootView.findViewById(R.id.imgv);
        // On a 1080x1920 screen, imgv is 270x270, continueimg is 360x192 and cancetryagain_lay is
        // 360 wide.
        imgv.getLayoutParams().width = screenWidth / 4;
        imgv.getLayoutParams().height = screenWidth / 4;
        continueimg = (ImageView) rootView.findViewById(R.id.continueimg);
        continueimg.getLayoutParams().width = screenWidth / 3;
        continueimg.getLayoutParams().height = screenHeight / 10;
        cancetryagain_lay = (RelativeLayout) rootView.findViewById(R.id.cancetryagain_lay);
        cancetryagain_lay.getLayoutParams().width = screenWidth / 3;
        canceldialog = (TextView) rootView.findViewById(R.id.canceldialog);
        tryagain = (TextView) rootView.findViewById(R.id.tryagain);
        continueimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts HomeActivity in offline mode, then finishes the HomeActivity held in its
                // static field, if one is set.
                Intent gotowel = new Intent(getActivity(), HomeActivity.class);
                gotowel.putExtra("isNetPresent", false);
                startActivity(gotowel);
                if (HomeActivity.activity != null)
                    HomeActivity.activity.finish();
            }
        });
        tryagain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The panel is hidden first, so if the check still fails, download_issuedialog
                // finds it GONE and slides it up again.
                internet_lay.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    Intent intent = new Intent(context, CategoryActivity.class);
                    intent.putExtra("response", response);
                    intent.putExtra("isNetPresent", true);
                    // selectedPosition is the item whose online tap failed the connection check,
                    // so this repeats that same launch.
                    intent.putExtra("category_thumbnail", categoriesData.get(selectedPosition).thumbnail);
                    intent.putExtra("sub_category_id", categoriesData.get(selectedPosition).id);
                    intent.putExtra("sub_category_name", categoriesData.get(selectedPosition).categoryName);
                    startActivity(intent);
                } else
                    download_issuedialog();
            }
        });

        canceldialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internet_lay.setVisibility(View.GONE);
            }
        });

        // The empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the grid beneath.
        internet_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Runs last, because it needs context for the adapters and uses the arguments once the
        // views are bound.
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // In the online path the position indexes categoriesData. In the offline path it is passed
        // as "sel_pos" and matches the order of offlinenames and offlinelists that the adapter was
        // built from.
        if (isNetPresent) {
            selectedPosition = position;
            if (cd.isConnectingToInternet()) {
                Intent intent = new Intent(context, CategoryActivity.class);
                intent.putExtra("response", response);
                intent.putExtra("isNetPresent", true);
                intent.putExtra("category_thumbnail", categoriesData.get(position).thumbnail);
                intent.putExtra("sub_category_id", categoriesData.get(position).id);
                intent.putExtra("sub_category_name", categoriesData.get(position).categoryName);
                startActivity(intent);
            } else
                download_issuedialog();

        } else {
            Intent in = new Intent(context, SubCategoryActivity.class);
            in.putExtra("isNetPresent", false);
            in.putExtra("offline_names", offlinenames);
            in.putExtra("offline_lists", offlinelists);
            in.putExtra("offline_sublist", offlineSublist);
            in.putExtra("sel_pos", position);
            startActivity(in);
        }
    }
}
