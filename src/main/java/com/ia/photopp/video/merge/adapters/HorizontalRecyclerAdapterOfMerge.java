/*
 * Feeds a RecyclerView with one row per clip in the VideoDetiles list it receives, showing the
 * clip's thumbnail and end time. The editable flag picks between two modes: when editable, rows
 * show add icons and durations, with no add icon on the last row; otherwise rows show a close icon
 * whose tap removes that clip from the list. The adapter keeps the caller's own list rather than a
 * copy, so a removal here changes that list for every other holder of it. Each view size is
 * computed once per holder from containerWidth.
 */
package com.ia.photopp.video.merge.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.merge.bean.VideoDetiles;

import java.util.ArrayList;

/**
 * Horizontal recycler adapter for the videos to merge
 */
public class HorizontalRecyclerAdapterOfMerge extends
        RecyclerView.Adapter<HorizontalRecyclerAdapterOfMerge.OnBindHolder> {
    Context context;
    ArrayList<VideoDetiles> videoList;
    /**
     * containerWidth sets every size here. With 400, thumbnails are scaled to 100x100, the image
     * view is 360 square, the add icon 100, the close icon 66, and the duration gets 66 right and
     * 40 bottom padding. videoCount is taken once in the constructor, while getItemCount reads the
     * live list size.
     */
    int videoCount,containerWidth;
    boolean editable;

    public HorizontalRecyclerAdapterOfMerge(Context context, ArrayList<VideoDetiles> videoList,int width,boolean editable) {
        this.editable=editable;
        this.context = context;
        this.videoList = videoList;
        videoCount = videoList.size();
        this.containerWidth=width;

    }
    /**
     * scales the bitmap; returns null if the bitmap is null
     */
    private Bitmap ConvertBitmap(Bitmap myBitmap, int width, int height) {
        Bitmap scaled = null;
        try {
            // The final true turns on filtering while scaling. A null source bitmap throws the
            // NullPointerException caught below, so the method then returns null.
            scaled =  Bitmap.createScaledBitmap(myBitmap, width, height, true);
        }catch (NullPointerException e){

        }
        return scaled;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(final OnBindHolder holder, final int position) {

        // When not editable, rows show only the close icon, with no add icon and no duration text.
        if (!editable) {
            holder.closeImage.setVisibility(View.VISIBLE);
            holder.add_imageView.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);

        }else{
            holder.closeImage.setVisibility(View.GONE);
            holder.add_imageView.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.VISIBLE);

            // The last row hides its add icon, so in editable mode add icons show on every row
            // except the final one.
            if(position==videoList.size()-1){
                holder.add_imageView.setVisibility(View.GONE);
            }
        }
        // The shown time is the clip's end time, not its timeDuration.
        holder.durationText.setText(Utils.milliSecondsToTimer(videoList.get(position).getEndTime()));
        // A new scaled bitmap is built on every bind, a quarter of containerWidth on each side.
        Bitmap bitmap = ConvertBitmap(videoList.get(position).getBitmap(),containerWidth/4,containerWidth/4);
        // A clip with no thumbnail, or one that failed to scale, gets the placeholder drawable.
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);

        }
        else
            holder.imageView
                    .setImageResource(R.drawable.photy_thumb_square);

        holder.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the holder's current adapter index. notifyDataSetChanged rebinds every row,
                // and until that layout pass the index is NO_POSITION, so the tap is ignored.
                int current = holder.getAdapterPosition();
                // The upper bound also skips an index that is beyond the list after it was
                // shortened elsewhere.
                if (current == RecyclerView.NO_POSITION || current >= videoList.size()) {
                    return;
                }
                // Removes from the caller's list itself, and notifyDataSetChanged then rebinds
                // every row at its new index.
                videoList.remove(current);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public OnBindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, as
        // RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_horizontal_recycler_merge,parent,false);
        OnBindHolder onBindHolder = new OnBindHolder(view);
        return onBindHolder;
    }

    public class OnBindHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,add_imageView,closeImage;
        TextView durationText;

        public OnBindHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // The image view is a square of containerWidth less a tenth, larger than the
            // quarter-width bitmap scaled into it.
            imageView.getLayoutParams().width = containerWidth-containerWidth/10;
            imageView.getLayoutParams().height = containerWidth-containerWidth/10;
            add_imageView = (ImageView) itemView.findViewById(R.id.add_imageView);
            add_imageView.getLayoutParams().width = containerWidth/4;
            add_imageView.getLayoutParams().height = containerWidth/4;

            closeImage = (ImageView) itemView.findViewById(R.id.imagecross);
            closeImage.getLayoutParams().width = containerWidth/6;
            closeImage.getLayoutParams().height = containerWidth/6;
            durationText = (TextView) itemView.findViewById(R.id.textView_videoDuration);
            // Pads the duration text on its right and bottom only, by a sixth and a tenth of
            // containerWidth.
            durationText.setPadding(0,0,containerWidth/6,containerWidth/10);
        }
    }

}
