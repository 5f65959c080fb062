/*
 * Lists shape thumbnails in a RecyclerView, where each cell holds a ShapesView that draws the
 * shape whose index equals the cell's adapter position, and the class also serves as a tap
 * detector. The constructor that takes ids, a size and a view sets up the adapter role, and there
 * the ids list only decides how many cells exist. The constructor that takes a listener sets up
 * the OnItemTouchListener role. The index stored by selectedPos decides which cell gets the
 * highlight colour the next time it is bound.
 */
package com.ia.photopp.tools.shapemask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ia.photopp.R;
import com.ia.photopp.tools.ExampleView;

import java.util.ArrayList;

public class RecyclerViewHorizantolAdapter extends RecyclerView.Adapter<RecyclerViewHorizantolAdapter.ViewHolder> implements RecyclerView.OnItemTouchListener {

    /**
     * Only the size of this list is read, so it sets the item count and not what each cell draws.
     */
    ArrayList<Integer> imageIds;
    int itemSize;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout cardview1;
        public ShapesView shapesView;
        public ViewHolder(View view) {
            super(view);
            cardview1 = (RelativeLayout) view.findViewById(R.id.cardview1);

            shapesView = (ShapesView) view.findViewById(R.id.imageView1);
        }
    }

    /**
     * Starts at 0, so the first cell is highlighted until selectedPos is called.
     */
    int selectedPosition = 0;
    Context context;
    ExampleView exampleView;
    /**
     * This adapter-role constructor leaves the listener and gesture detector unset, so this
     * instance's onInterceptTouchEvent never reports taps.
     */
    public RecyclerViewHorizantolAdapter(Context context, ArrayList<Integer> imageIds, int itemSize, ExampleView view) {

        this.imageIds = imageIds;
        this.itemSize = itemSize;
        this.context = context;
        exampleView=view;
    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cell and its ShapesView both get the full itemSize square, so 150 px gives a 150 x
        // 150 cell, and ShapesView then scales its shape to at most half of that.
        holder.cardview1.getLayoutParams().width = itemSize;
        holder.cardview1.getLayoutParams().height = itemSize;

        // Both branches set the size, a software layer and the position, and they differ only in
        // background and outline colour: appcolor for the selected cell and appcolor2 for the
        // others.
        if (position == selectedPosition) {
            holder.cardview1.setBackgroundColor(context.getResources().getColor(R.color.appcolor ));
            holder.shapesView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.shapesView.getLayoutParams().width = itemSize;
            holder.shapesView.getLayoutParams().height = itemSize;
            // The adapter position becomes the ShapesView shape index, so the order of the cells
            // follows the 0 to 69 table in ShapesView.
            holder.shapesView.setPosition(position);
            holder.shapesView.setBorderPaint1(context.getResources().getColor(R.color.appcolor));
        } else {
            holder.cardview1.setBackgroundColor(context.getResources().getColor(R.color.appcolor2));
            holder.shapesView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.shapesView.getLayoutParams().width = itemSize;
            holder.shapesView.getLayoutParams().height = itemSize;
            holder.shapesView.setBorderPaint1(context.getResources().getColor(R.color.appcolor2));
            holder.shapesView.setPosition(position);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.recyclerhorizantol_view_items, parent, false);
        return new ViewHolder(v);
    }

    //Instance variables...
    GestureDetector gestureDetector;
    private OnItemClickListener mListener1;

    //Constructor...
    public RecyclerViewHorizantolAdapter(Context context, OnItemClickListener iListener1) {
        this.context = context;
        mListener1 = iListener1;
        // onTouchEvent returns true only when onSingleTapUp fires, which is on the up event of a
        // tap, so drags are not counted as clicks.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // The child is looked up under the touch point, so a touch in a gap between cells finds
        // none and is ignored.
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mListener1 != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) for a child that is being removed,
            // and it is passed on as is.
            mListener1.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }

        // Returning false leaves scrolling to the RecyclerView, which means onTouchEvent below is
        // not called for this gesture.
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
     * This only stores the index, so the highlight moves only when the caller has the affected
     * cells rebound, for example with a notify call.
     */
    public void selectedPos(int selectposition){
        selectedPosition = selectposition;
    }
}
