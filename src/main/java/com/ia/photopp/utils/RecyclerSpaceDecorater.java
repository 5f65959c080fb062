/*
 * Spaces out RecyclerView items by adding space px on every side of each item. The item at adapter
 * position 0 gets no top offset.
 */
package com.ia.photopp.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space pixels around every item of a RecyclerView, except above the first one.
 */
public class RecyclerSpaceDecorater extends RecyclerView.ItemDecoration {
    private int space;

    public RecyclerSpaceDecorater(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view that is being removed reports NO_POSITION, so it falls to the else branch and
        // gets all four sides.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(space, 0, space, space);
        } else {
            outRect.set(space, space, space, space);
        }
    }
}
