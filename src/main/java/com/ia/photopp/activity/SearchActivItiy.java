/*
 * Shows a searchable list of the app's editing tools and, when online, the categories returned by
 * a JSON request, and opens the screen that matches a tapped row. Online, onCreate starts the
 * request and onDataParsed later swaps in the parsed rows, with the tool rows appended at the end.
 * Offline, onCreate builds only the tool rows. The activity's searchCategoryList and the adapter's
 * filteredCategories point to the same list object, so a tapped position indexes the visible,
 * filtered rows. allCategories keeps every loaded row, and a tap uses it to choose between the
 * category screen and the sub-category screen.
 */
package com.ia.photopp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ia.photopp.R;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.model.Result;
import com.ia.photopp.model.SearchCategory;
import com.ia.photopp.tools.collage.CollageActivity;
import com.ia.photopp.tools.photolayers.PhotoLayerActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.video.VideoToolsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivItiy extends AppCompatActivity implements
        JsonResponseTask.OnDataParsedListener {

    private ListView listView;
    private SearchView searchView;
    private TextView statusTextView;
    private SearchAdapter adapter;
    private List<SearchCategory> searchCategoryList;
    /**
     * Each tool's index here becomes its subCategoryId. The click handler parses that id back into
     * "tool_pos", so reordering this array changes which tool each row opens.
     */
    private String[] toolsNames = {
            "Collage", "Video Editor", "Photo Layer", "Selection", "Clone", "Motion",
            "Sparkle", "Perspective", "Bokeh", "Splash", "Face Edit", "Mirror Blur",
            "Fireworks", "Tilt Shift", "Draw", "Mask", "Face Warp", "Meme", "Pixelate",
            "Rainbow", "Shape Crop", "Shape Mask"
    };
    /**
     * Taken from the default display in onCreate. The layout sizes below are fractions of these
     * pixel values.
     */
    private int screenHeight, screenWidth;
    private Context context;
    private ConnectionDetector connectionDetector;
    private boolean isInternetPresent;
    /**
     * Every row ever loaded, unfiltered; the click handler counts rows per category name here.
     */
    ArrayList<SearchCategory> allCategories;

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to the instance being
     * destroyed.
     */
    public static SearchActivItiy activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        context = this;
        activity = this;

        // To get the display metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        searchCategoryList = new ArrayList<>();
        allCategories = new ArrayList<>();
        connectionDetector = new ConnectionDetector(this);

        // Connectivity is checked once here. Online, the list stays empty until onDataParsed runs;
        // offline, only the tool rows are ever listed.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            new JsonResponseTask(context).makeJsonObjectRequest("http://search.example/api/v1/query", this);
        } else {
            for (int i = 0; i < toolsNames.length; i++) {
                SearchCategory searchCategory = new SearchCategory();
                searchCategory.categoryName = "Tools";
                // The id is the tool's array index as a string, for example "3" for "Selection",
                // which is what Integer.parseInt reads back on a tap.
                searchCategory.subCategoryId = "" + i;
                searchCategory.subCategoryName = toolsNames[i];
                searchCategoryList.add(searchCategory);
            }
            // Copies the rows so the category count in the click handler has data even without the
            // server response.
            allCategories.addAll(searchCategoryList);
        }

        RelativeLayout searchRelativeLayout = findViewById(R.id.search_relative);
        searchRelativeLayout.getLayoutParams().width = screenWidth;
        // The search bar takes a ninth of the screen height, for example 1920 / 9 = 213 px on a
        // 1920 px tall screen.
        searchRelativeLayout.getLayoutParams().height = screenHeight / 9;

        RelativeLayout backRelativeButton = findViewById(R.id.back_button_relative);
        // The back button is a square one fourteenth of the screen height on each side, for
        // example 1920 / 14 = 137 px.
        backRelativeButton.getLayoutParams().width = screenHeight / 14;
        backRelativeButton.getLayoutParams().height = screenHeight / 14;
        backRelativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RelativeLayout searchViewRelative = findViewById(R.id.search_view_relative);
        // Three quarters of the width, for example 1080 - 270 = 810 px on a 1080 px wide screen.
        searchViewRelative.getLayoutParams().width =
                screenWidth - (screenWidth / 4);
        searchViewRelative.getLayoutParams().height = screenHeight / 14;

        statusTextView = findViewById(R.id.status_text);
        statusTextView.setText("All Categories");
        RelativeLayout.LayoutParams param =
                (RelativeLayout.LayoutParams)statusTextView.getLayoutParams();
        // Indents the label by the back button's width so it lines up after the button.
        param.setMargins(screenHeight / 14, 0, 0, 0);
        statusTextView.setLayoutParams(param);

        searchView = findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("Search");
        // Not focusable at start, so the keyboard does not open on launch.
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters the list as each character is typed; no submit step is used.
                adapter.filter(s);
                return false;
            }
        });

        RelativeLayout listViewBg = findViewById(R.id.list_view_bg);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)listViewBg.getLayoutParams();
        // Half the gap between the bar height and the button height, so the list sits centred
        // under the bar; for 1920 px that is (213 - 137) / 2 = 38 px.
        params.topMargin = ((screenHeight / 9) - (screenHeight / 14)) / 2;

        listView = findViewById(R.id.list_view);
        // The adapter gets the same list object as searchCategoryList, not a copy, so filtering in
        // place changes what the click handler indexes.
        adapter = new SearchAdapter(searchCategoryList);
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                Log.e("items","category "+searchCategoryList.get(position).categoryName+"  subcategory "+
                        searchCategoryList.get(position).subCategoryName);
                // Tool rows open screens on the device and need no connection; all other rows need
                // the network.
                if (searchCategoryList.get(position).categoryName.equals("Tools")){
                    Intent intent = null;
                    if (searchCategoryList.get(position).subCategoryName.equals("Collage")){
                        intent = new Intent(SearchActivItiy.this, CollageActivity.class);
                    } else if (searchCategoryList.get(position).subCategoryName.equals("Photo Layer")){
                        intent = new Intent(SearchActivItiy.this, PhotoLayerActivity.class);
                    }else if (searchCategoryList.get(position).subCategoryName.equals("Video Editor")){
                        intent = new Intent(SearchActivItiy.this, VideoToolsActivity.class);
                    } else {
                        // Tools other than the three above go through the gallery. The row's index
                        // in toolsNames is passed so the gallery knows which tool to start.
                        intent = new Intent(SearchActivItiy.this, PhotoGalleryActivity.class);
                        intent.putExtra("from", "tools");
                        intent.putExtra("tool_pos", Integer.parseInt(searchCategoryList.get(position).subCategoryId));
                    }
                    startActivity(intent);
                } else {
                    // Connectivity is checked again at tap time, since it may have changed after
                    // the list loaded.
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent){
                        Intent intent;

                        // Counts rows in allCategories whose category name matches the tapped row,
                        // ignoring case, and stops at 2. Only "one" versus "more than one"
                        // matters. For example, a category with three rows breaks out with count
                        // 2, so the sub-category screen opens.
                        int count = 0;
                        for (SearchCategory cat : allCategories){
                            if (searchCategoryList.get(position).categoryName.equalsIgnoreCase(cat.categoryName)){
                                count = count +1;
                            }
                            if (count>1){
                                break;
                            }
                        }

                        FireBaseClickEvents fc = new FireBaseClickEvents(SearchActivItiy.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("category name", searchCategoryList.get(position).categoryName);
                        bundle.putString("sub category name", searchCategoryList.get(position).subCategoryName);
                        // The event name is the category name joined to the sub-category name with
                        // no separator, for example "Frames" + "Love" gives "FramesLove".
                        fc.putArguments(searchCategoryList.get(position).categoryName +
                                searchCategoryList.get(position).subCategoryName, bundle);
                        Log.e("firebase99","catname "+searchCategoryList.get(position).categoryName
                                +" subcatname "+searchCategoryList.get(position).subCategoryName);

                        // When the category has several rows, the tapped sub-category is opened
                        // directly. A category with a single row opens the category screen with
                        // that row's category thumbnail.
                        if (count>1){
                            intent = new Intent(context, SubCategoryActivity.class);
                            intent.putExtra("isNetPresent", true);
                            intent.putExtra("category_name",
                                    searchCategoryList.get(position).categoryName);
                            intent.putExtra("sub_category_id",
                                    searchCategoryList.get(position).subCategoryId);
                            intent.putExtra("sub_category_name",
                                    searchCategoryList.get(position).subCategoryName);
                            intent.putExtra("sub_category_thumbnail",
                                    searchCategoryList.get(position).subCategoryThumbnail);
                            intent.putExtra("from_search", true);
                            startActivity(intent);
                        } else {
                            intent = new Intent(context, CategoryActivity.class);
                            intent.putExtra("isNetPresent", true);
                            intent.putExtra("category_name",
                                    searchCategoryList.get(position).categoryName);
                            intent.putExtra("sub_category_id",
                                    searchCategoryList.get(position).subCategoryId);
                            intent.putExtra("category_thumbnail",
                                    searchCategoryList.get(position).categoryThumbnail);
                            intent.putExtra("from_search", true);
                            startActivity(intent);
                        }
                    } else{
                        Toast.makeText(SearchActivItiy.this,
                                "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Parses the server JSON and drops rows whose category or sub-category name is on the
     * exclusion list, ignoring case. Rows with a null entry or name are skipped. Any other
     * exception, such as a null result or list, returns the rows kept up to that point. This may
     * be an empty or partial list.
     */
    private List<SearchCategory> parseJson(String response){
        Gson gson = new Gson();
        // This local list shadows the activity field. It only replaces the displayed rows when
        // onDataParsed assigns the returned value.
        List<SearchCategory> searchCategoryList = new ArrayList<>();
        try {
            Result result = gson.fromJson(response, Result.class);
            List<SearchCategory> subCategories = result.searchCategoryList;
            for (SearchCategory subCategory : subCategories){
                if (subCategory == null || subCategory.categoryName == null
                        || subCategory.subCategoryName == null) {
                    continue;
                }
                String catName = subCategory.categoryName;
                String subCatName = subCategory.subCategoryName;

                // A row is kept only if it passes every check: its category name matches none of
                // the five excluded categories and its sub-category name matches none of the four
                // excluded names.
                if (!catName.equalsIgnoreCase("rainbow") &&
                        !catName.equalsIgnoreCase("face edit") &&
                        !catName.equalsIgnoreCase("Video_Stickers") &&
                        !catName.equalsIgnoreCase("stickers") &&
                        !catName.equalsIgnoreCase("Home_Categories") &&
                        !subCatName.equalsIgnoreCase("testing_category") &&
                        !subCatName.equalsIgnoreCase("collage_icons") &&
                        !subCatName.equalsIgnoreCase("meme") &&
                        !subCatName.equalsIgnoreCase("tools_icons")) {
                    searchCategoryList.add(subCategory);
                }
            }
            return searchCategoryList;
        } catch (Exception e){
            return searchCategoryList;
        }
    }

    @Override
    public void onDataParsed(String response) {
        // On a null response the current list is kept, so the screen shows only the tool rows
        // appended below.
        if (response != null){
            searchCategoryList = parseJson(response);
        }
        // Tools are appended after the server rows, so they appear at the end of the list, the
        // same as the offline rows.
        for (int i = 0; i < toolsNames.length; i++) {
            SearchCategory searchCategory = new SearchCategory();
            searchCategory.categoryName = "Tools";
            searchCategory.subCategoryId = "" + i;
            searchCategory.subCategoryName = toolsNames[i];
            searchCategoryList.add(searchCategory);
        }
        allCategories.addAll(searchCategoryList);
        // Re-points the adapter at the new list so it stays the same object as searchCategoryList,
        // which the click handler relies on.
        adapter.updateListView(searchCategoryList);
    }

    /**
     * Holds two lists. filteredCategories is what is displayed and is shared with the activity,
     * while originalCategories is a private copy that filtering reads from. Because of that copy,
     * clearing the displayed list never loses rows.
     */
    public class SearchAdapter extends BaseAdapter {

        List<SearchCategory> filteredCategories;
        List<SearchCategory> originalCategories;

        public SearchAdapter(List<SearchCategory> categories){
            this.filteredCategories = categories;
            originalCategories = new ArrayList<>();
            originalCategories.addAll(categories);
        }

        /**
         * Lower-cases the query and each name with the default locale and keeps rows whose
         * sub-category name contains the query. For example, "bl" keeps "Mirror Blur". An empty
         * query restores every row.
         */
        public void filter(String category){

            category = category.toLowerCase(Locale.getDefault());
            // Clears the list in place instead of replacing it, so the activity's reference to the
            // same list sees the filtered result.
            filteredCategories.clear();

            if (category.length() == 0){
                 filteredCategories.addAll(originalCategories);
            } else {
                for (SearchCategory c : originalCategories){
                    if (c.subCategoryName.toLowerCase(Locale.getDefault()).contains(category)){
                        filteredCategories.add(c);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredCategories.size();
        }

        @Override
        public Object getItem(int i) {
            return filteredCategories.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id; rows have no stable ids.
            return i;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            ViewHolder viewHolder;

            // Inflates a row and sets its margins only for a new view. Recycled views reuse the
            // holder stored in their tag, so the margins are not recomputed.
            if (view == null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_item_search, parent, false);
                viewHolder.subCategoryText = view.findViewById(R.id.sub_category);
                viewHolder.categoryText = view.findViewById(R.id.category);
                int defaultPadding = ((screenHeight / 9) - (screenHeight / 14)) / 2;
                ViewGroup.MarginLayoutParams margin =
                        (ViewGroup.MarginLayoutParams) viewHolder.subCategoryText.getLayoutParams();
                margin.leftMargin = screenHeight / 14;
                ViewGroup.MarginLayoutParams margin2 =
                        (ViewGroup.MarginLayoutParams) viewHolder.categoryText.getLayoutParams();
                margin2.leftMargin = screenHeight / 14;
                // Same bottom gap as the list's top margin: (height / 9 - height / 14) / 2.
                view.setPadding(0, 0, 0, defaultPadding);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            String catText = filteredCategories.get(pos).categoryName;
            String subCatText = filteredCategories.get(pos).subCategoryName;
            viewHolder.subCategoryText.setText(subCatText);
            viewHolder.categoryText.setText(catText);

            return view;
        }

        public void updateListView(List<SearchCategory> items){
            // Takes the caller's list as the displayed list and makes a fresh copy as the source
            // for later filters.
            this.filteredCategories = items;
            originalCategories = new ArrayList<>();
            originalCategories.addAll(items);
            notifyDataSetChanged();
        }

        public class ViewHolder{
            TextView subCategoryText,categoryText;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchView != null ){
            // Clears any query left from before opening another screen. The second argument means
            // the empty text is not submitted.
            searchView.setQuery("",false);
        }
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
