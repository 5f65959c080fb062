package com.ia.photopp.interfaces;

import android.view.View;

/**
 * Receives a tap on a list item with the item's adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
