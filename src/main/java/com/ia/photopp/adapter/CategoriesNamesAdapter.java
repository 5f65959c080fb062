/*
 * Binds a list of tappable name buttons from one of three sources chosen by the constructor:
 * offline frames, subcategories, or categories. The isCategoryMode and isFromSub flags record
 * which source is in use. Each button gets a rounded background whose color is drawn at random
 * from R.array.cells once per item at construction, so colors stay fixed across rebinds. During
 * binding, the adapter reports through OnScrollIndexUpdated whether the bound position lies near
 * the start, near the end, or in the middle of the list. Button taps are forwarded with their
 * position to OnItemClickListener.
 */
package com.ia.photopp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ia.photopp.R;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.interfaces.OnScrollIndexUpdated;
import com.ia.photopp.model.Categories;
import com.ia.photopp.model.OflineFrames;
import com.ia.photopp.model.SubCategories;
import com.ia.photopp.utils.ImageLoader_Custome;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoriesNamesAdapter extends RecyclerView.Adapter<CategoriesNamesAdapter.CategoriesTypeViewHolder> {

    private static final String BASE_URL = "http://images.example/api/v1/image/";
    List<OflineFrames> offlineFrames;
    /**
     * When isCategoryMode is false, the offline frames list is used. When it is true, isFromSub
     * picks subcategories (true) or categories (false). isFromSub is also true in offline mode,
     * but it is not checked there.
     */
    boolean isCategoryMode;
    private List<Categories> categoriesList;
    private List<SubCategories> subCategoriesList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnScrollIndexUpdated onScrollIndexUpdated;
    private ImageLoader_Custome imageLoader;
    private int screenWidth;
    private int screenHeight;
    /**
     * Holds one color per item, indexed by position and sized to the source list at construction.
     * Binding therefore expects the list not to grow after that.
     */
    private List<Integer> colorsList;
    private boolean isFromSub;

    /**
     * Offline frames mode. The context must be an Activity because it is cast to read the display
     * metrics.
     */
    public CategoriesNamesAdapter(Context context, List<OflineFrames> offlineFrames, OnItemClickListener itemClickListener, OnScrollIndexUpdated onScrollIndexUpdated) {

        this.offlineFrames = offlineFrames;
        this.context = context;
        this.onScrollIndexUpdated = onScrollIndexUpdated;
        this.onItemClickListener = itemClickListener;
        imageLoader = new ImageLoader_Custome(this.context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        isFromSub = true;
        isCategoryMode = false;
        getColorList(offlineFrames.size());
    }

    /**
     * Subcategory mode.
     */
    public CategoriesNamesAdapter(List<SubCategories> subCategoriesList, Context context, OnItemClickListener onItemClickListener, OnScrollIndexUpdated onScrollIndexUpdated) {
        this.subCategoriesList = subCategoriesList;
        this.context = context;
        this.onScrollIndexUpdated = onScrollIndexUpdated;
        this.onItemClickListener = onItemClickListener;
        imageLoader = new ImageLoader_Custome(this.context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        isFromSub = true;
        isCategoryMode = true;
        getColorList(subCategoriesList.size());

    }

    /**
     * Category mode. The two listener parameters come in the opposite order from the other
     * constructors.
     */
    public CategoriesNamesAdapter(List<Categories> categoriesList, Context context, OnScrollIndexUpdated onScrollIndexUpdated, OnItemClickListener onItemClickListener) {
        this.categoriesList = categoriesList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.onScrollIndexUpdated = onScrollIndexUpdated;
        imageLoader = new ImageLoader_Custome(this.context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        isFromSub = false;
        isCategoryMode = true;
        getColorList(categoriesList.size());
    }

    /**
     * Each color is drawn independently with replacement, so neighboring items can share a color.
     * An empty R.array.cells would make nextInt throw IllegalArgumentException.
     */
    private void getColorList(int size) {
        // Fetch all color values from R.array.cells
        int[] colors = context.getResources().getIntArray(R.array.cells);

        colorsList = new ArrayList<Integer>();

        for (int i = 0; i < size; i++) {
            //Randomize index to get random value from R.array.cells
            int index = new Random().nextInt(colors.length);
            colorsList.add(colors[index]);
        }

    }

    @Override
    public CategoriesTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_categories_type, parent, false);
        return new CategoriesTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CategoriesTypeViewHolder categoriesTypeViewHolder, final int position) {
        final Categories categories;
        final SubCategories subCategories;
        final OflineFrames oflineFrames;
        int total = 0;

        if (isCategoryMode) {

            if (isFromSub == false) {
                categories = categoriesList.get(position);
                categoriesTypeViewHolder.categoryName.setText(categories.categoryName);
                total = categoriesList.size();
            } else {
                subCategories = subCategoriesList.get(position);
                categoriesTypeViewHolder.categoryName.setText(subCategories.subCategoryName);
                total = subCategoriesList.size();
            }
        } else {
            oflineFrames = offlineFrames.get(position);
            categoriesTypeViewHolder.categoryName.setText("" + oflineFrames.getName());
            total = offlineFrames.size();
        }

        // Keeps the holder out of the reuse pool, so each bound row keeps its own background and
        // click listener.
        categoriesTypeViewHolder.setIsRecyclable(false);

        Log.e("POS", "pos " + position);
        // Example with total 12: positions 0–4 call onFirstIndexViewed, 7–11 call
        // onLastIndexViewed, and 5–6 call onMiddleIndexesViewed. For totals of 5 to 9 the first
        // and last ranges overlap and the first check wins; with total 7, positions 0–4 report
        // first and 5–6 report last. Lists of four or fewer items call onLessIndexes on every
        // bind.
        if (total > 4) {
            if (position >= 0 && position <= 4) {
                onScrollIndexUpdated.onFirstIndexViewed();
            } else if (position >= total - 5 && position <= total - 1) {
                onScrollIndexUpdated.onLastIndexViewed();
            } else if (position > 4 && position < total - 5) {
                onScrollIndexUpdated.onMiddleIndexesViewed();
            }
        } else {
            onScrollIndexUpdated.onLessIndexes();
        }

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(colorsList.get(position));
        // The radius is the integer quotient of screen width / 50; a 1080 px width gives 21 px.
        shape.setCornerRadius(screenWidth / 50);
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT < 16)
            categoriesTypeViewHolder.categoryName.setBackgroundDrawable(shape);
        else
            categoriesTypeViewHolder.categoryName.setBackground(shape);

        categoriesTypeViewHolder.categoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Checks the flags in the same priority as binding: offline mode first, then categories
        // versus subcategories.
        if (!isCategoryMode)
            return offlineFrames.size();
        else if (!isFromSub)
            return categoriesList.size();
        else return subCategoriesList.size();
    }

    /**
     * Declared as an inner class, so it reads the adapter's screenWidth, which the constructor has
     * already set. At 1080 px, the button gets 108 px of horizontal padding and the surrounding
     * layout gets 15 px of right padding, which spaces neighboring buttons apart.
     */
    public class CategoriesTypeViewHolder extends RecyclerView.ViewHolder {
        public Button categoryName;

        public CategoriesTypeViewHolder(View view) {
            super(view);
            categoryName = (Button) view.findViewById(R.id.category_type);
            categoryName.setPadding(screenWidth / 10, 0, screenWidth / 10, 0);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.button_relative);
            relativeLayout.setPadding(0, 0, screenWidth / 70, 0);
        }


    }

}
