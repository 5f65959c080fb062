/*
 * Shows a vertical list of labelled sections, each with its own three-column grid of file
 * thumbnails run by an inner ItemRecyclerViewAdapter. A section with more than six files shows a
 * more button, which toggles its grid between the first six items and all of them. The outer
 * adapter remembers one expanded position in selectedPos so that a rebind restores it. Tapping a
 * thumbnail passes its path to the listener given to the constructor. Both adapters size views
 * from screen metrics read once in the constructor, which needs the context to be an Activity.
 */
package com.ia.photopp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.model.SectionModel;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {

    private Context context;
    /**
     * Position of the section expanded with its more button; -1 while none is. That section is
     * expanded again whenever it is rebound.
     */
    private int selectedPos = -1;
    private ArrayList<SectionModel> sectionModelArrayList;
    private OnSavedItemClickedListener onSavedItemClickedListener;
    /**
     * Pixel size of the activity's default display, read once in the constructor and reused by
     * both view holders.
     */
    int screenWidth, screenHeight;


    public SectionRecyclerViewAdapter(Context context, ArrayList<SectionModel> sectionModelArrayList, OnSavedItemClickedListener onSavedItemClickedListener) {
        this.context = context;
        this.sectionModelArrayList = sectionModelArrayList;
        this.onSavedItemClickedListener = onSavedItemClickedListener;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_custom_row_layout, viewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SectionViewHolder holder, final int position) {

        final SectionModel sectionModel = sectionModelArrayList.get(position);
        holder.sectionLabel.setText(sectionModel.getSectionLabel());
        final ItemRecyclerViewAdapter itemRecyclerViewAdapter;

        // Each bind builds a fresh layout manager and inner adapter, so the grid always starts
        // collapsed; only selectedPos can bring back an expanded state.
        holder.itemRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the inner grid does not scroll on its own inside the outer
        // list.
        holder.itemRecyclerView.setNestedScrollingEnabled(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        holder.itemRecyclerView.setLayoutManager(gridLayoutManager);

        itemRecyclerViewAdapter = new ItemRecyclerViewAdapter(context, sectionModel.getItemArrayList());
        holder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);

        // Six matches the collapsed limit in the inner getItemCount, so the button appears only
        // when collapsing hides files; eight files show six until expanded. Resetting
        // isMoreClicked clears state left on a recycled holder.
        if (sectionModel.getItemArrayList().size() > 6) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setImageDrawable(holder.drawable_down);
            holder.isMoreClicked = false;
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        // Runs after the reset above so the remembered section wins. Only one position is
        // remembered: expanding a second section forgets the first, which comes back collapsed
        // when rebound.
        if (position == selectedPos) {
            holder.isMoreClicked = true;
            holder.moreButton.setImageDrawable(holder.drawable_up);
            itemRecyclerViewAdapter.updateRecyclerView(true);
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!holder.isMoreClicked) {
                    // position is the value captured when this listener was bound.
                    selectedPos = position;
                    holder.isMoreClicked = true;
                    holder.moreButton.setImageDrawable(holder.drawable_up);
                    itemRecyclerViewAdapter.updateRecyclerView(true);
                } else {
                    // selectedPos is cleared only when it points at this section, so collapsing an
                    // older section keeps the newer remembered one.
                    if (selectedPos == position)
                        selectedPos = -1;
                    holder.isMoreClicked = false;
                    holder.moreButton.setImageDrawable(holder.drawable_down);
                    itemRecyclerViewAdapter.updateRecyclerView(false);
                }
            }
        });
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView sectionLabel;
        private ImageView moreButton;
        private RecyclerView itemRecyclerView;
        private RelativeLayout headerRelative;

        /**
         * Per-holder toggle state that the more button's click handler reads to choose between
         * expanding and collapsing.
         */
        private boolean isMoreClicked;
        private Drawable drawable_down, drawable_up;


        public SectionViewHolder(final View view) {
            super(view);
            this.sectionLabel = (TextView) view.findViewById(R.id.section_label);
            this.moreButton = (ImageView) view.findViewById(R.id.more_button);
            this.itemRecyclerView = (RecyclerView) view.findViewById(R.id.item_recycler_view);
            this.headerRelative = (RelativeLayout) view.findViewById(R.id.header);

            // The header is a fourteenth of the screen height, and the button is a square a
            // fifteenth of the screen width: 72 px on a 1080 px wide screen.
            headerRelative.getLayoutParams().height = screenHeight / 14;
            isMoreClicked = false;
            moreButton.getLayoutParams().width = screenWidth / 15;
            moreButton.getLayoutParams().height = screenWidth / 15;

            drawable_down = context.getResources().getDrawable(R.drawable.down_arrow);
            if (drawable_down != null) {
                // mutate gives this drawable its own state, so the color filter does not tint
                // other users of the same resource.
                drawable_down.mutate();
                drawable_down.setColorFilter(context.getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
            }

            drawable_up = context.getResources().getDrawable(R.drawable.up_arrow);
            if (drawable_up != null) {
                drawable_up.mutate();
                drawable_up.setColorFilter(context.getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
            }

            moreButton.setImageDrawable(drawable_down);

        }
    }

    public interface OnSavedItemClickedListener {
        void onSavedItemClicked(String filepath);
    }

    /**
     * Non-static inner adapter for one section's file paths; it reads screenWidth and the click
     * listener from the enclosing adapter.
     */
    public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {

        private Context context;
        ImageLoader_Custome imageLoader;
        private ArrayList<String> filesPathsList;
        /**
         * Defaults to false, so a new inner adapter starts with the six-item limit.
         */
        boolean isExpanded;


        public ItemRecyclerViewAdapter(Context context, ArrayList<String> itemArrayList) {
            this.context = context;
            this.filesPathsList = itemArrayList;
            imageLoader = new ImageLoader_Custome(this.context);
        }


        @Override
        public int getItemCount() {
            // collapsed sections show at most six items
            return isExpanded ? filesPathsList.size() : Math.min(6, filesPathsList.size());
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_images, viewGroup, false);
            return new ItemViewHolder(view);
        }

        /**
         * File types are decided by name suffix alone, and the match is case-sensitive: "A.MP3" is
         * not treated as audio.
         */
        public boolean isAudio(File file) {
            if (file.getName().endsWith(".mp3")) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isImage(File file) {
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif") || file.getName().endsWith(".apng") || file.getName().endsWith(".jpeg")
                    ) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isVideo(File file) {
            if (file.getName().endsWith(".3gp") || file.getName().endsWith(".avi") || file.getName().endsWith(".mp4")
                    )
                return true;
            else
                return false;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {


            File file1 = new File(filesPathsList.get(position));
            // Both icons are hidden first so a recycled holder does not keep the icon of its
            // previous file.
            holder.audioIcon.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
            if (isImage(file1)) {
                imageLoader.setImage("file://" + file1.getPath(), holder.itemImageView, R.drawable.photy_thumb_square);
            } else if (isAudio(file1)) {
                // For audio, a frame thumbnail is tried first; a null result falls back to the
                // loader with a fixed drawable URI.
                Bitmap bm = ThumbnailUtils.createVideoThumbnail(file1.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                if (bm != null) {
                    holder.itemImageView.setImageBitmap(bm);
                } else {
                    imageLoader.setImage("drawable://2130837598", holder.itemImageView, R.drawable.photy_thumb_square);
                }
                holder.audioIcon.setVisibility(View.VISIBLE);
            } else if (isVideo(file1)) {
                imageLoader.setImage("file://" + file1.getPath(), holder.itemImageView, R.drawable.photy_thumb_square);
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.audioIcon.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.GONE);
            }

            holder.itemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the path at the bound position to the outer adapter's listener.
                    onSavedItemClickedListener.onSavedItemClicked(filesPathsList.get(position));
                }
            });
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView itemImageView, videoIcon, audioIcon;
            private RelativeLayout imageRelative;

            public ItemViewHolder(final View view) {
                super(view);


                // Twice the pixel value of 16 dp, divided by 16: if convertDpToPixel(16) returns
                // 48, padding is 96 / 16 = 6 px.
                int padding = (Utils.convertDpToPixel(16) * 2) / 16;
                audioIcon = (ImageView) view.findViewById(R.id.audio_icon);
                videoIcon = (ImageView) view.findViewById(R.id.video_icon);
                itemImageView = (ImageView) view.findViewById(R.id.sd_image);
                imageRelative = (RelativeLayout) view.findViewById(R.id.image_relative);
                // Screen width minus sixteen paddings, split three ways: 1080 px with 6 px padding
                // gives (1080 - 96) / 3 = 328 px.
                int imageSize = (screenWidth - ((padding) * 16)) / 3;
                itemImageView.getLayoutParams().width = imageSize;
                itemImageView.getLayoutParams().height = imageSize;
                // Type icons are a twentieth of the screen width, 54 px on a 1080 px screen.
                audioIcon.getLayoutParams().width = screenWidth / 20;
                audioIcon.getLayoutParams().height = screenWidth / 20;
                videoIcon.getLayoutParams().width = screenWidth / 20;
                videoIcon.getLayoutParams().height = screenWidth / 20;

                imageRelative.setPadding(padding, padding, padding, padding);

            }
        }

        /**
         * Switches between the six-item and full counts; notifyDataSetChanged makes the grid ask
         * getItemCount again.
         */
        public void updateRecyclerView(boolean isExpand) {
            this.isExpanded = isExpand;
            notifyDataSetChanged();
        }

    }
}
