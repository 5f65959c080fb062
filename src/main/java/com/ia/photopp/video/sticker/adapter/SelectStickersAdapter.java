/*
 * Abstract RecyclerView adapter listing the chosen stickers as thumbnails loaded from local file
 * paths, leaving the StickerRemoveListener callbacks to a subclass. Tapping a thumbnail passes its
 * bound index to rangeSeekVisible. Tapping its close icon calls removeSticker, then removes that
 * sticker from the list passed in, then rebinds all rows. The caller's list is kept as given, so
 * the removal changes it there as well. Each holder sizes its views from size.
 */
package com.ia.photopp.video.sticker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ia.photopp.R;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.video.sticker.model.StickerDetails;

import java.util.ArrayList;

/**
 * Adapter for the selected stickers
 */
public abstract class SelectStickersAdapter extends
        RecyclerView.Adapter<SelectStickersAdapter.MyViewHolder> implements
        StickerRemoveListener {

    ArrayList<StickerDetails> stickers;
    /**
     * With a size of 700, each thumbnail is 100 square and each close icon 35 square.
     */
    int size;
    Context context;

    public SelectStickersAdapter(Context context, ArrayList<StickerDetails> stickers, int size) {
        this.stickers = stickers;
        this.size = size;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        new ImageLoader_Custome(context).setImage("file://" + stickers.get(position).getStickerThumb(), myViewHolder.imageView, R.drawable.photy_thumb_square);
        // Puts a white background behind each thumbnail.
        myViewHolder.imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
        myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("position  .. ",position + "");
                // Uses the index captured at bind time. After a removal, notifyDataSetChanged
                // rebinds every row, and each gets a new listener with its updated index.
                rangeSeekVisible(position);
            }
        });
        myViewHolder.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the list removal, so the subclass can still read the sticker at this
                // position. Swapping the two lines would hand it the next sticker. The holder's
                // current index is NO_POSITION until the layout pass, so the tap is then ignored.
                int current = myViewHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                removeSticker(current);
                stickers.remove(current);
                // Rebinds all rows so each captured position matches the shortened list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item_view, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, closeImage;


        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // Thumbnails are a seventh of size on each side and close icons a twentieth.
            imageView.getLayoutParams().width = size / 7;
            imageView.getLayoutParams().height = size / 7;
            closeImage = (ImageView) itemView.findViewById(R.id.imagecross);
            closeImage.getLayoutParams().width = size / 20;
            closeImage.getLayoutParams().height = size / 20;
        }
    }
}
