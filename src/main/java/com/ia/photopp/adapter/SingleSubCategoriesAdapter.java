/*
 * Lists category thumbnails in a RecyclerView from one of two sources, chosen by the constructor.
 * One is SingleSubCategory models loaded from a remote image path; the other is string maps that
 * point at local thumbnail files. In the model list, a null entry marks an ad slot and binds a
 * banner view instead of a thumbnail. categoryType picks the placeholder and the cell height. The
 * update methods swap in new data and refresh the whole list, and thumbnail clicks report the view
 * and position to the OnItemClickListener.
 */
package com.ia.photopp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ia.photopp.R;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleSubCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String categoryType;
    private Context context;
    private ImageLoader_Custome imageLoader;
    private List<SingleSubCategory> singleSubCategoriesList;
    ArrayList<HashMap<String, String>> categories;
    private OnItemClickListener onItemClickListener;
    private int screenWidth, screenHeight;

    /**
     * True for the model source, false for the map source; getItemCount, getItemViewType and
     * onBindViewHolder each read the matching list.
     */
    boolean useModelList;


    public SingleSubCategoriesAdapter(String categoryType, ArrayList<HashMap<String, String>> singleSubCategoriesList, final Context context, OnItemClickListener onItemClickListener) {
        this.categories = singleSubCategoriesList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        imageLoader = new ImageLoader_Custome(this.context);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        this.categoryType = categoryType;
        useModelList = false;
    }

    public SingleSubCategoriesAdapter(String categoryType, List<SingleSubCategory> singleSubCategoriesList, final Context context, OnItemClickListener onItemClickListener) {
        this.singleSubCategoriesList = singleSubCategoriesList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        imageLoader = new ImageLoader_Custome(this.context);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        useModelList = true;
        this.categoryType = categoryType;
    }

    /**
     * Shrinks both spacer views to 5 dp, then adds a banner only if the container holds no AdView
     * yet, so rebinding a recycled ad cell does not stack banners. Any exception is logged and
     * swallowed.
     */
    private void displayAd(FrameLayout adLayout, RelativeLayout bannerspace, RelativeLayout bannerspace_bottom) {
        try {
            bannerspace.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
            bannerspace_bottom.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());

            for (int i = 0; i < adLayout.getChildCount(); i++) {
                if (adLayout.getChildAt(i) instanceof AdView) {
                    return;
                }
            }

            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(context.getResources().getString(R.string.banner_id));
            Log.e("addherethumb", "check");


            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("error", "" + e.toString());
        }

    }


    @Override
    public int getItemCount() {
        return useModelList ? singleSubCategoriesList.size() : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (useModelList) {
            // A null model entry becomes view type 1 (ad), anything else type 0 (thumbnail); the
            // map source never yields ad cells.
            return (singleSubCategoriesList.get(position) == null) ? 1 : 0;
        } else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_single_sub_categories, viewGroup, false);
            viewHolder = new CategoriesViewHolder(view);

        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ads_layout, viewGroup, false);
            viewHolder = new AdsViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder.getItemViewType() == 0) {

            // Thumbnail holders are marked non-recyclable, so a holder whose height and image were
            // set for one row is not reused for another.
            viewHolder.setIsRecyclable(false);
            CategoriesViewHolder holder = (CategoriesViewHolder) viewHolder;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.categoryThumbnail.getLayoutParams();
            int placeHolder;

            // For "from downloads", each entry's "name" field sets the shape, tested for
            // "alphabet" before "landscape". Other types use categoryType itself. This branch
            // reads the map list.
            if (categoryType.equals("from downloads")) {
                if (categories.get(position).get("name").contains("alphabet")) {
                    placeHolder = R.drawable.photy_thumb_square;
                    // Cell heights: alphabet is a quarter of the screen height, landscape a sixth,
                    // and all else a third plus a thirteenth. On a 1920 px screen that is 480, 320
                    // and 640 + 147 = 787 px.
                    lp.height = (screenHeight / 4);
                } else if (categories.get(position).get("name").contains("landscape")) {
                    placeHolder = R.drawable.photy_thumb_land;
                    lp.height = (screenHeight / 6);
                } else {
                    placeHolder = R.drawable.photy_thumb_port;
                    lp.height = (screenHeight / 3 + screenHeight / 13);
                }
            } else {
                if (categoryType.equals("alphabet")) {
                    placeHolder = R.drawable.photy_thumb_square;
                    lp.height = (screenHeight / 4);
                } else if (categoryType.equals("landscape")) {
                    placeHolder = R.drawable.photy_thumb_land;
                    lp.height = (screenHeight / 6);
                } else {
                    placeHolder = R.drawable.photy_thumb_port;
                    lp.height = (screenHeight / 3 + screenHeight / 13);
                }
            }

            // Model thumbnails are appended to a fixed remote base path; map entries give a local
            // file path under "thumb_path".
            if (useModelList) {
                SingleSubCategory singleSubCategory = singleSubCategoriesList.get(position);
                imageLoader.setImage("http://images.example/api/v1/image/" + singleSubCategory.thumbnail, holder.categoryThumbnail, placeHolder);
            } else {
                imageLoader.setImage("file://" + categories.get(position).get("thumb_path"), holder.categoryThumbnail, placeHolder);
            }

            holder.categoryThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this holder was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            });

        } else {

            AdsViewHolder adsViewHolder = (AdsViewHolder) viewHolder;
            displayAd(adsViewHolder.adContainer, adsViewHolder.topSpace, adsViewHolder.bottomSpace);

        }
    }

    /**
     * Replaces only the map list; categoryType and useModelList stay as they were.
     */
    public void updateFavourites(ArrayList<HashMap<String, String>> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void updateOfflineRecyclerView(String categoryType, ArrayList<HashMap<String, String>> categories) {
        this.categoryType = categoryType;
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * Replaces the model list; useModelList is not changed, so this only takes effect on an
     * adapter built from models.
     */
    public void updateRecyclerView(String categoryType, List<SingleSubCategory> singleSubCategoriesList) {
        this.categoryType = categoryType;
        this.singleSubCategoriesList = singleSubCategoriesList;
        notifyDataSetChanged();
    }

    public class CategoriesViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView categoryThumbnail;

        public CategoriesViewHolder(View view) {
            super(view);

            categoryThumbnail = (RoundedImageView) view.findViewById(R.id.category_thumbnail);


        }
    }

    /**
     * Holds the banner container and the two spacer views that displayAd shrinks to 5 dp.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;
        RelativeLayout topSpace, bottomSpace;

        AdsViewHolder(View item) {
            super(item);
            adContainer = (FrameLayout) item.findViewById(R.id.banner);
            topSpace = (RelativeLayout) item.findViewById(R.id.bannerspace);
            bottomSpace = (RelativeLayout) item.findViewById(R.id.bannerspace1);

        }
    }


}
