/*
 * Feeds a RecyclerView of category cards from one of two sources, chosen by the constructor. One
 * source is a list of Categories whose thumbnails are loaded from a remote image URL. The other is
 * a list of local folder paths, where each card's text and height are parsed from the folder name
 * and its thumbnail is a file inside that folder. The usesCategories flag set at construction
 * decides which source getItemCount and onBindViewHolder read. Thumbnail heights are fractions of
 * the screen height captured once in the constructor, and taps on a thumbnail are forwarded to the
 * OnItemClickListener with the bound position.
 */
package com.ia.photopp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.model.Categories;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.view.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoriesViewHolder> {

    /**
     * folderPaths and itemsByFolder are read at the same position, so index i of both describes
     * one folder. In category mode, folderPaths stays as this empty list.
     */
    ArrayList<String> folderPaths = new ArrayList<String>();
    ArrayList<ArrayList<HashMap<String, String>>> itemsByFolder = new ArrayList<ArrayList<HashMap<String, String>>>();
    /**
     * Set by the constructor that was used: true makes binding and counting read categoriesList,
     * false makes them read the folder lists.
     */
    boolean usesCategories;
    private List<Categories> categoriesList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ImageLoader_Custome imageLoader;
    /**
     * Display size in pixels, captured once at construction. Binding sizes every thumbnail from
     * screenHeight.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Folder mode. The context must be an Activity because it is cast to read the display metrics;
     * any other Context throws ClassCastException here.
     */
    public CategoriesAdapter(ArrayList<String> folderPaths, ArrayList<ArrayList<HashMap<String, String>>> itemsByFolder, Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.folderPaths = folderPaths;
        this.itemsByFolder = itemsByFolder;
        imageLoader = new ImageLoader_Custome(this.context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        usesCategories = false;
    }

    /**
     * Category mode, with the same Activity requirement as the folder constructor.
     */
    public CategoriesAdapter(List<Categories> categoriesList, Context context, OnItemClickListener onItemClickListener) {
        this.categoriesList = categoriesList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        imageLoader = new ImageLoader_Custome(this.context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        usesCategories = true;
    }

    @Override
    public CategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_categories, parent, false);
        return new CategoriesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CategoriesViewHolder categoriesViewHolder, final int position) {
        final Categories categories;

        final LinearLayout.LayoutParams params;

        if (usesCategories == true) {
            categories = categoriesList.get(position);
            categoriesViewHolder.categoryName.setText(categories.categoryName);
            categoriesViewHolder.caption.setText(categories.caption);
            // Keeps this holder out of RecyclerView's reuse pool, so a category row is never
            // rebound with another position's data. The folder branch below does not set this.
            categoriesViewHolder.setIsRecyclable(false);

            params = (LinearLayout.LayoutParams) categoriesViewHolder.categoryThumbnail.getLayoutParams();
            // Height follows the orientation; with a 1920 px screen height, "portrait" gives 640 +
            // 147 = 787 px, "landscape" gives 320 px, and any other value gives 480 px with the
            // square placeholder.
            if (categories.orientation.equals("portrait")) {
                params.height = screenHeight / 3 + screenHeight / 13;
                // The thumbnail value is appended to a fixed image API base to form the remote
                // URL. The placeholder passed alongside matches the card's shape.
                String url = "http://images.example/api/v1/image/" + categories.thumbnail;
                imageLoader.setImage(url, categoriesViewHolder.categoryThumbnail, R.drawable.photy_thumb_port);
            } else {
                if (categories.orientation.equals("landscape")) {
                    params.height = screenHeight / 6;
                    String url = "http://images.example/api/v1/image/" + categories.thumbnail;
                    imageLoader.setImage(url, categoriesViewHolder.categoryThumbnail, R.drawable.photy_thumb_land);
                } else {
                    params.height = screenHeight / 4;
                    String url = "http://images.example/api/v1/image/" + categories.thumbnail;
                    imageLoader.setImage(url, categoriesViewHolder.categoryThumbnail, R.drawable.photy_thumb_square);
                }
            }


        } else {

            // Example: for a path ending in "Nature_Sunset_landscape", names becomes ["Nature",
            // "Sunset", "landscape"].
            String folderPath = folderPaths.get(position);
            // Folder name parts are separated by "_", the last one tells the orientation
            String[] names = folderPath.substring(folderPath.lastIndexOf("/") + 1).split("_");
            ArrayList<HashMap<String, String>> images = itemsByFolder.get(position);
            int placeholderId;

            params = (LinearLayout.LayoutParams) categoriesViewHolder.categoryThumbnail.getLayoutParams();
            if (names[names.length - 1].equals("alphabet")) { //Alphabetical height: a quarter of screen height
                params.height = screenHeight / 4;
                placeholderId = R.drawable.photy_thumb_square;
            } else {
                // With a 1920 px screen, a last part of "landscape" gives 320 px. The exception is
                // a first part of "Frames" (case ignored), which gets the portrait height of 787
                // px. Any last part other than "alphabet" or "landscape" falls to the portrait
                // height.
                if (names[names.length - 1].equals("landscape")) {
                    if (names[0].equalsIgnoreCase("Frames")) {
                        placeholderId = R.drawable.photy_thumb_port;
                        params.height = screenHeight / 3 + screenHeight / 13;
                    } else {
                        params.height = screenHeight / 6;
                        placeholderId = R.drawable.photy_thumb_land;
                    }
                } else {
                    params.height = screenHeight / 3 + screenHeight / 13;
                    placeholderId = R.drawable.photy_thumb_port;
                }
            }
            // Three parts give a name and a caption. Two parts give only a caption, taken from the
            // first part. Any other count clears both texts and hides the name.
            if (names.length == 3) {

                // For "Nature_Sunset_landscape", the name shows "Nature" and the caption shows
                // "Sunset".
                categoriesViewHolder.categoryName.setText("" + names[0]);
                categoriesViewHolder.caption.setText("" + names[1]);
                categoriesViewHolder.categoryName.setVisibility(View.VISIBLE);
            } else if (names.length == 2) { //Got only caption.
                {
                    // For "Frames_landscape", the caption becomes "Frames". The name view keeps
                    // whatever text it held before but is hidden.
                    categoriesViewHolder.caption.setText("" + names[0]);
                    categoriesViewHolder.categoryName.setVisibility(View.GONE);
                }

            } else {
                // A one-part folder name such as "portrait", or one with four or more parts, lands
                // here.
                categoriesViewHolder.categoryName.setText("");
                categoriesViewHolder.caption.setText("");
                categoriesViewHolder.categoryName.setVisibility(View.GONE);
            }


            // Text colors are set only in folder mode, so category rows keep the colors from the
            // layout.
            categoriesViewHolder.categoryName.setTextColor(context.getResources().getColor(R.color.caption_text));

            categoriesViewHolder.caption.setTextColor(context.getResources().getColor(R.color.black_color));


            // First plain file in the folder is used as thumbnail
            File file = new File(folderPath);
            String thumbnailPath = "";
            if (file.exists()) {
                for (final File tempFile : file.listFiles()) {
                    if (!tempFile.isDirectory()) {
                        thumbnailPath = tempFile.getAbsolutePath();
                        break;
                    }
                }
            }
            thumbnailPath = "file://" + thumbnailPath;
            imageLoader.setImage(thumbnailPath, categoriesViewHolder.categoryThumbnail, placeholderId);
        }

        // position is captured at bind time and passed unchanged to the listener on tap.
        categoriesViewHolder.categoryThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the same flag as binding, so the count always comes from the source that binding
        // reads.
        if (usesCategories == true) {
            return categoriesList.size();
        } else {
            return folderPaths.size();
        }
    }

    /**
     * Looks up the row's views once when row_item_categories is inflated, so binding only sets
     * their content.
     */
    public class CategoriesViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView categoryThumbnail;
        public TextView categoryName, caption;
        public RelativeLayout itemTextRelative;

        public CategoriesViewHolder(View view) {
            super(view);
            categoryName = (TextView) view.findViewById(R.id.category_name);
            caption = (TextView) view.findViewById(R.id.caption);
            categoryThumbnail = (RoundedImageView) view.findViewById(R.id.category_thumbnail);
            itemTextRelative = (RelativeLayout) view.findViewById(R.id.item_text_relative);
        }
    }


}
