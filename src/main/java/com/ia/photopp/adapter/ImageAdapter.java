/*
 * Fills a grid with square thumbnails for a list of MediaObjects, each cell a third of the screen
 * width. getView inflates a cell only when no recycled view is offered, sizes it and keeps its
 * child views in a ViewHolder stored as the view's tag. Then, for every position, it loads the
 * thumbnail from the object's local path. Only non-photo items show a play icon and a duration
 * label.
 */
package com.ia.photopp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.model.MediaObject;
import com.ia.photopp.model.MediaType;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.Utils;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private static final String TAG = ImageAdapter.class.getSimpleName();
    private Context mContext;
    ImageLoader_Custome imageLoader;
    /**
     * Screen size in pixels, given by the caller; only the width is used, to size the cells and
     * the play icon.
     */
    int screenWidth, screenHeight;
    List<MediaObject> mediaObjects;

    public ImageAdapter(Context context, List<MediaObject> mediaObjects, int screenWidth, int screenHeight) {
        mContext = context;
        imageLoader = new ImageLoader_Custome(mContext);
        this.mediaObjects = mediaObjects;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return mediaObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holderMain;
        // Sizing and view lookup run only for a freshly inflated view. A recycled view already
        // carries its holder in its tag, so the setTag below must stay paired with the getTag in
        // the else branch.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holderMain = new ViewHolder();

            convertView = inflater.inflate(R.layout.grid_videofiles, null);
            holderMain.parentlay = (RelativeLayout) convertView.findViewById(R.id.parent);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holderMain.parentlay.getLayoutParams();
            // Example: a 1080 px wide screen gives 360 px square cells and a 77 px play icon (1080
            // / 14, with integer division).
            lp.width = screenWidth / 3;
            lp.height = screenWidth / 3;

            holderMain.playimg = (ImageView) convertView.findViewById(R.id.grid_playimg);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holderMain.playimg.getLayoutParams();
            lp1.width = screenWidth / 14;
            lp1.height = screenWidth / 14;

            holderMain.imgThumb = (ImageView) convertView.findViewById(R.id.grid_img);
            holderMain.videoDuration = (TextView) convertView.findViewById(R.id.grid_text);

            convertView.setTag(holderMain);

        } else {
            holderMain = (ViewHolder) convertView.getTag();
        }

        MediaObject mediaObject = mediaObjects.get(position);
        // Both branches set visibility because a recycled view may come from a video cell; without
        // this, a photo cell would keep the old play icon and duration.
        if (mediaObject.mediaType == MediaType.PHOTO) {
            holderMain.videoDuration.setVisibility(View.GONE);
            holderMain.playimg.setVisibility(View.GONE);
        } else {
            holderMain.videoDuration.setVisibility(View.VISIBLE);
            holderMain.playimg.setVisibility(View.VISIBLE);
            // The duration is stored as a string, parsed to an int and formatted by
            // Utils.milliSecondsToTimer; a non-numeric value throws NumberFormatException.
            holderMain.videoDuration.setText(Utils.milliSecondsToTimer(Integer.parseInt(mediaObject.getDuration())));
        }
        imageLoader.setImage("file://" + mediaObject.getPath(), holderMain.imgThumb, R.drawable.photy_thumb_square);

        return convertView;
    }

    /**
     * Holds one cell's child views so findViewById runs only when a cell is inflated.
     */
    public static class ViewHolder {
        public ImageView imgThumb;
        public TextView videoDuration;
        public ImageView playimg;
        public RelativeLayout parentlay;
    }
}
