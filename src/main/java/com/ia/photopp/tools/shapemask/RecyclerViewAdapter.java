/*
 * Shows drawable resources as square cells with a half-transparent dark overlay on the selected
 * cell, and also acts as a tap detector for a RecyclerView. The constructor that takes ids and a
 * size sets up the adapter role. The one that takes a listener builds the gesture detector for the
 * OnItemTouchListener role, and neither constructor sets the fields the other role reads.
 * selectedPos stores the selected index, which takes effect only when cells are bound again.
 */
package com.ia.photopp.tools.shapemask;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ia.photopp.R;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements RecyclerView.OnItemTouchListener {

    ArrayList<Integer> imageIds;
    int itemSize;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView select_img;
        RelativeLayout mainLayout;
        RelativeLayout selectLayout;

        public ViewHolder(View view) {
            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.main_imglay);
            selectLayout = (RelativeLayout) view.findViewById(R.id.select_lay);
            imageView = (ImageView) view.findViewById(R.id.gridImage);
            select_img = (ImageView) view.findViewById(R.id.select_img);
        }
    }

    /**
     * Starts at 0, so the first cell shows the overlay until selectedPos is called.
     */
    int selectedPosition = 0;
    Context context;

    public RecyclerViewAdapter(Context context, ArrayList<Integer> imageIds, int itemSize) {

        this.imageIds = imageIds;
        this.itemSize = itemSize;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The cell and its overlay are a fifth of itemSize and the overlay image is a ninth, so an
        // itemSize of 1080 gives 216 px cells with a 120 px image.
        holder.mainLayout.getLayoutParams().width = itemSize / 5;
        holder.mainLayout.getLayoutParams().height = itemSize / 5;

        holder.imageView.setImageResource(imageIds.get(position));
        // This is an ARGB string with alpha 0x80, so the overlay darkens the image at about half
        // opacity.
        holder.selectLayout.setBackgroundColor(Color.parseColor("#80000000"));
        holder.selectLayout.getLayoutParams().width = itemSize / 5;
        holder.selectLayout.getLayoutParams().height = itemSize / 5;
        holder.select_img.getLayoutParams().width = itemSize / 9;
        holder.select_img.getLayoutParams().height = itemSize / 9;

        // Visibility is set in both branches because holders are reused, and without the GONE
        // branch a recycled cell would keep its old overlay.
        if (position == selectedPosition) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.recycler_view_items, parent, false);
        return new ViewHolder(v);
    }

    //Instance variables...
    GestureDetector gestureDetector;
    private OnItemClickListener mListener;

    //Constructor...
    public RecyclerViewAdapter(Context context, OnItemClickListener iListener) {
        mListener = iListener;
        // Because onSingleTapUp returns true, onTouchEvent reports true only for a completed tap,
        // so a drag across the list fires no click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // mListener is checked before the detector, so an instance built by the adapter
        // constructor, which has no detector, stops at that check.
        if (childView != null && mListener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child that is
            // being removed, and that value is passed on unchanged.
            mListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }

        // Returning false leaves the event to the RecyclerView for scrolling, and this listener's
        // onTouchEvent is not called for the gesture.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    //The OnItemClickListener interface
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * This only stores the index, so the overlay moves only after the caller has the affected
     * cells rebound.
     */
    public void selectedPos(int selectposition){
        selectedPosition = selectposition;
    }
}
