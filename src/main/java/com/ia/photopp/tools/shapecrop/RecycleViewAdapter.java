/*
 * Shows a list of shape thumbnails for the shape-crop screen, drawing one of two bitmaps for each
 * index. onCreateViewHolder inflates a row, and the holder sizes its image square from a width it
 * reads from ShapeCropActivity. onBindViewHolder compares the position with the static
 * ShapeCropActivity.shapes and picks the bitmap from the second list when they match. Rows pick up
 * a change of that field only when they are bound again.
 */
package com.ia.photopp.tools.shapecrop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ia.photopp.R;
import com.ia.photopp.tools.RecyclerBeen;

import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;

        public MyViewHolder(View view) {
            super(view);
            // itemSize is the outer adapter's field, and each new holder overwrites it. The width
            // is read when the holder is created, so holders made earlier keep the size they were
            // given then.
            itemSize = ShapeCropActivity.recycleImgeWidth;
            iv = (ImageView) view.findViewById(R.id.images);
            // Width and height are each a sixth of that width, so 720 px gives 120 x 120 px
            // thumbnails, and integer division drops any remainder.
            iv.getLayoutParams().width = itemSize/6;
            iv.getLayoutParams().height = itemSize/6;
        }
    }

    /**
     * The two lists are matched by index: shapeList holds the normal bitmaps and sets the item
     * count, and shapeList1 holds the selected ones, so shapeList1 needs at least as many entries
     * or get throws while binding.
     */
    private List<RecyclerBeen> shapeList,shapeList1;
     int itemSize;

    public RecycleViewAdapter(List<RecyclerBeen> shapeList,List<RecyclerBeen> shapeList1) {
        this.shapeList = shapeList;
        this.shapeList1 = shapeList1;
    }

    @Override
    public int getItemCount() {
        return shapeList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RecyclerBeen been = shapeList.get(position);
        RecyclerBeen beenSelect = shapeList1.get(position);

        // The selected shape shows its highlighted bitmap
        if (ShapeCropActivity.shapes == position) {
            holder.iv.setImageBitmap(beenSelect.getBitmap());
        } else {
            holder.iv.setImageBitmap(been.getBitmap());
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shape_list_row, parent, false);

        return new MyViewHolder(v);
    }


}
