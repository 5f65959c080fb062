/*
 * Binds a list of Editor entries to cards that show a title, a caption, and a thumbnail. Thumbnail
 * taps are forwarded with the item position to an OnItemClickListener. Thumbnail height comes from
 * the screen height, which is read once in the constructor.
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
import com.ia.photopp.model.Editor;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.view.RoundedImageView;

import java.util.List;

public class EditorAdapter extends RecyclerView.Adapter<EditorAdapter.EditorViewHolder> {
    private static final String BASE_URL = "http://images.example/api/v1/image/";

    private List<Editor> editorList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ImageLoader_Custome imageLoader;
    private int screenWidth;
    private int screenHeight;

    /**
     * The context must be an Activity because it is cast to read the display metrics; any other
     * Context throws ClassCastException.
     */
    public EditorAdapter(List<Editor> editorList, Context context, OnItemClickListener onItemClickListener) {
        this.editorList = editorList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        imageLoader = new ImageLoader_Custome(this.context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }


    @Override
    public EditorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_editor, parent, false);
        return new EditorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EditorViewHolder categoriesViewHolder, final int position) {
        // Holders here stay recyclable, so every view field is set again on each bind to overwrite
        // what a reused row showed before.
        final Editor editor = editorList.get(position);
        categoriesViewHolder.categoryName.setText(editor.title);
        categoriesViewHolder.caption.setText(editor.caption);

        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoriesViewHolder.categoryThumbnail.getLayoutParams();
        // With a 1920 px screen height, this gives 640 + 96 = 736 px.
        params.height = screenHeight / 3 + screenHeight / 20;
        imageLoader.setImage("drawable://" + editor.thumbnail, categoriesViewHolder.categoryThumbnail, R.drawable.photy_thumb_land);


        // position is captured at bind time and handed to the listener unchanged.
        categoriesViewHolder.categoryThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return editorList.size();
    }

    /**
     * Looks up the views of row_item_editor once per inflated row, so binding only sets their
     * content.
     */
    public class EditorViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView categoryThumbnail;
        public TextView categoryName, caption;
        public RelativeLayout itemTextRelative;

        public EditorViewHolder(View view) {
            super(view);
            categoryName = (TextView) view.findViewById(R.id.category_name);
            caption = (TextView) view.findViewById(R.id.caption);
            categoryThumbnail = (RoundedImageView) view.findViewById(R.id.category_thumbnail);
            itemTextRelative = (RelativeLayout) view.findViewById(R.id.item_text_relative);
        }
    }


}
