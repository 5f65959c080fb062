/*
 * Adapts a list of GalleryPhotoAlbum entries for a spinner, showing each album's bucket name. The
 * closed spinner shows a single-line TextView built in code with a down arrow at its right. The
 * open dropdown uses inflated spinner_row rows.
 */
package com.ia.photopp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.model.GalleryPhotoAlbum;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<GalleryPhotoAlbum> {

    public Resources res;
    LayoutInflater inflater;
    private Context context;
    /**
     * This is the same list handed to the ArrayAdapter superclass, so positions here line up with
     * the superclass count.
     */
    private ArrayList<GalleryPhotoAlbum> data;

    public CustomSpinnerAdapter(Context context, ArrayList<GalleryPhotoAlbum> objects) {
        super(context, R.layout.spinner_row, objects);
        this.context = context;
        this.data = objects;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new spinner_row on every call instead of reusing convertView, then fills its
     * tvCategory label with the album's bucket name.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = null;
        row = inflater.inflate(R.layout.spinner_row, parent, false);

        TextView label = (TextView) row.findViewById(R.id.tvCategory);
        GalleryPhotoAlbum albumFolder = data.get(position);
        label.setText(albumFolder.getBucketName());


        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    /**
     * Builds a fresh TextView on each call with one line, centered text, 20 px padding, and the
     * platform's medium text appearance.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // create the view dynamically
        TextView v = new TextView(context);
        // set some properties of rowview
        v.setMaxLines(1);
        v.setMinLines(1);
        v.setGravity(Gravity.CENTER);
        v.setPadding(20, 20, 20, 20);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);

        // down arrow at the right of the textview
        v.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.downarrow, 0);

        v.setText(data.get(position).getBucketName());
        v.setTextColor(getContext().getResources().getColor(R.color.black));


        return v;

    }
}
