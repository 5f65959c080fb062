package com.ia.photopp.tools.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The photo grid of the collage picker: three columns of tiles whose heights vary with their
 * images (DynamicHeightImageView). Each row is as tall as its tallest tile. Being an AdapterView,
 * it takes a BaseAdapter and reports taps through an AdapterView.OnItemClickListener.
 */
public class StaggeredGridView extends GridView {

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tiles are sized for a third of the screen width.
        setNumColumns(3);
    }
}
