/*
 * Spinner adapter that shows each string of the list in an inflated spinner_item TextView. getView
 * and getDropDownView both delegate to getCustomView, which inflates a row only when none is
 * recycled and otherwise reuses the ViewHolder stored in the row's tag. Only drop-down rows are
 * given black text.
 */
package com.ia.photopp.tools.meme;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ia.photopp.R;

import java.util.List;

public class FontSpinnerAdapter extends ArrayAdapter<String> {
	private List<String> objects;
	private Context context;

	/**
	 * Keeps its own reference to the list, and getCustomView reads labels from it by position.
	 */
	public FontSpinnerAdapter(Context context, int id, List<String> objects) {
		super(context, id, objects);
		this.objects = objects;
		this.context = context;
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getCustomView(position, cnvtView, prnt, true);
	}

	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return getCustomView(pos, cnvtView, prnt, false);
	}

	static class ViewHolder {
		TextView label = null;

	}

	public View getCustomView(int position, View cnvtView, ViewGroup prnt,
			boolean drop) {
		
		// This holder is used only for a newly inflated row; a recycled row replaces it with the
		// one in its tag.
		ViewHolder vh = new ViewHolder();
		String item;
		if (cnvtView == null) {

			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			cnvtView = inflater.inflate(
					R.layout.spinner_item, prnt,
					false);

			vh.label = (TextView) cnvtView.findViewById(R.id.spItem);
			cnvtView.setTag(vh);
		} else {
			vh = (ViewHolder) cnvtView.getTag();
		}

		if (drop) {
			vh.label.setTextColor(Color.BLACK);
		}
		
		item = this.objects.get(position);
		vh.label.setText(item);
		return cnvtView;
	}

}
