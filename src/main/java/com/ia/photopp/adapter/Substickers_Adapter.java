/*
 * Backs a sticker grid with a BaseAdapter, in one of two modes set by the constructor. In one mode
 * each entry is a map whose "path" entry names a local file. In the other, each entry is a
 * SingleSubCategory whose photoData text yields remote image ids. The screen width read at
 * construction sets every cell's size. getView reuses rows through a tagged holder and reapplies
 * size, background and image on every call.
 */
package com.ia.photopp.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ia.photopp.R;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.utils.ImageLoader_Custome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Substickers_Adapter extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> imageDataList;
	List<SingleSubCategory> subCategories;
	LayoutInflater inflater;
	ImageLoader_Custome imageLoader;
	int screenWidth, screenHeight;
	/**
	 * Selects which list getCount and getView read; the list of the other mode stays null.
	 */
	boolean useSubCategories = false;

	public Substickers_Adapter(ArrayList<HashMap<String, String>> imageDataList,
			Context context) {
		this.imageDataList = imageDataList;

		this.context = context;
		imageLoader = new ImageLoader_Custome(this.context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		useSubCategories = false;
	}

	public Substickers_Adapter(List<SingleSubCategory> subCategories,
			Context context) {
		this.subCategories = subCategories;

		this.context = context;
		imageLoader = new ImageLoader_Custome(this.context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		useSubCategories = true;
	}

	@Override
	public int getCount() {
		return useSubCategories ? subCategories.size() : imageDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data item, so callers index the lists
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder_holder holder;
		if (convertView == null) {
			// Inflated with no parent; the layout params are set explicitly below on every call.
			convertView = inflater.inflate(R.layout.stickercat_images, null,
					false);
			holder = new ViewHolder_holder();
			holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.main_lay);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.orig_image_lay);
			holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.txtlay);
			// The text layout is hidden only when the row is created; nothing later shows it, so
			// reused rows keep it hidden.
			holder.textLayout.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_holder) convertView.getTag();
		}
		holder.mainLayout.setBackgroundResource(R.drawable.border1);

		// Cell size and margins, e.g. a 1080 px wide screen gives a 216 px square cell with
		// 1080/80 = 13 px margins.
		RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
				screenWidth / 5, screenWidth / 5);
		relativeParam.setMargins(screenWidth / 80, screenWidth / 80,
				screenWidth / 80, screenWidth / 80);

		holder.mainLayout.setLayoutParams(relativeParam);

		// The sticker is 1080/8 = 135 px on that screen, centred in its cell.
		RelativeLayout.LayoutParams stickerParam = new RelativeLayout.LayoutParams(
				screenWidth / 8, screenWidth / 8);
		stickerParam.addRule(RelativeLayout.CENTER_IN_PARENT);

		holder.imageView.setLayoutParams(stickerParam);
		// Resets the image before loading so a reused row does not keep the previous position's
		// sticker.
		holder.imageView.setImageResource(R.drawable.border1);

		if (useSubCategories) {

			// The text form of photoData is stripped of braces, cut to its last entry (the one a tap
			// in NotificationShowActivity downloads) and split on ":". Every part after
			// the first, with quotes removed, is used as an image id. For example "k":"12" gives
			// id 12.
			String imageId = subCategories.get(position).photoData.toString()
					.replace("{", "").replace("}", "");

			String[] idArr = imageId.substring(imageId.lastIndexOf(",") + 1).split(":");
			// If the last entry holds more than one ":", each part after the first starts its own
			// load into the same view.
			for (int i = 0; i < idArr.length; i++) {
				String photoId = idArr[i].toString().replace("\"", "");
				if (i != 0)
					imageLoader.setImage("http://images.example/api/v1/image/"
							+ photoId, holder.imageView, R.drawable.photy_thumb_square);
			}
		}
		else {
			imageLoader.setImage("file://"
					+ imageDataList.get(position).get(
							"path"), holder.imageView,
					R.drawable.photy_thumb_square);

		}

		return convertView;
	}

	/**
	 * Caches the three views found once per inflated row, stored in the row's tag.
	 */
	class ViewHolder_holder {
		RelativeLayout mainLayout, textLayout;
		ImageView imageView;
	}
}
