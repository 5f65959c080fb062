/*
 * Fills a RecyclerView with sticker images, each built from one map in the given list. Each map's
 * "original" value becomes a remote URL under a fixed base address when isOnline is set, and a
 * local file URI otherwise. The image is then loaded through ImageLoader_Custome with a
 * placeholder drawable. Each holder sizes its image view to a sixth of containerSize.
 */
package com.ia.photopp.video.sticker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ia.photopp.R;
import com.ia.photopp.utils.ImageLoader_Custome;

import java.util.ArrayList;
import java.util.HashMap;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.MyViewHolder> {
    Context context;
    /**
     * Each map is read only by its "original" key. A missing key gives null, which string
     * concatenation turns into the text "null" at the end of the address.
     */
    private ArrayList<HashMap<String, String>> stickerList;
    boolean isOnline;
    int containerSize;

    public StickersAdapter(Context context, ArrayList<HashMap<String, String>> stickerList, boolean isOnline, int size) {
        this.context = context;
        this.stickerList = stickerList;
        this.isOnline=isOnline;
        containerSize=size;

    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        HashMap<String, String> map = stickerList.get(position);
        String originalURL;
        if(isOnline)
            originalURL = "http://images.example/api/v1/image/" + map.get("original");
        else
            originalURL = "file://"+map.get("original");

        new ImageLoader_Custome(context).setImage(originalURL,myViewHolder.imageView,R.drawable.photy_thumb_square);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stickers, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_stickers);
            // The cast requires the image's parent in item_stickers to be a RelativeLayout; any
            // other parent type makes it throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // With a containerSize of 600, each sticker image is 100 square.
            layoutParams.width=containerSize/6;
            layoutParams.height=containerSize/6;
        }
    }
}
