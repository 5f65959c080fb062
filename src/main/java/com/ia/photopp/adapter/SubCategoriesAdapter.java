/*
 * Shows category tiles in a RecyclerView in one of two modes, chosen by which constructor is used.
 * In sub-category mode the rows come from a SubCategories list and thumbnails load from the server
 * by id. In the other mode they come from parallel tag and image-data lists, and thumbnails load
 * from the file path of each group's first image. Both constructors read the screen height once,
 * and each bind sizes its thumbnail from that height. A thumbnail tap passes the bound position to
 * the listener, and updateRecyclerView swaps the sub-category list.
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
import com.ia.photopp.model.SubCategories;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubCategoriesAdapter extends
		RecyclerView.Adapter<SubCategoriesAdapter.CategoriesViewHolder> {

	private Context context;
	private ImageLoader_Custome imageLoader;
	private int screenHeight;
	private OnItemClickListener onItemClickListener;
	public List<SubCategories> subCategoriesList;
	/**
	 * Selects which data source getItemCount and onBindViewHolder read. The first constructor
	 * leaves subCategoriesList null, and the second leaves the tag and image lists empty.
	 */
	boolean isSubCategoryMode = false;
	ArrayList<String> categoryTags = new ArrayList<String>();
	ArrayList<ArrayList<HashMap<String, String>>> categoryImageData = new ArrayList<ArrayList<HashMap<String, String>>>();

	public SubCategoriesAdapter(ArrayList<String> categoryTags,
			ArrayList<ArrayList<HashMap<String, String>>> categoryImageData,
			Context context, OnItemClickListener listener) {
		this.context = context;
		this.onItemClickListener = listener;
		this.categoryTags = categoryTags;
		this.categoryImageData = categoryImageData;
		imageLoader = new ImageLoader_Custome(this.context);

		// The cast requires the context to be an Activity, otherwise construction throws
		// ClassCastException.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		screenHeight = displayMetrics.heightPixels;
		isSubCategoryMode = false;
	}

	public SubCategoriesAdapter(List<SubCategories> subCategoriesList,
			Context context, OnItemClickListener listener) {
		this.subCategoriesList = subCategoriesList;
		this.context = context;
		this.onItemClickListener = listener;
		imageLoader = new ImageLoader_Custome(this.context);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		screenHeight = displayMetrics.heightPixels;
		isSubCategoryMode = true;
	}

	@Override
	public int getItemCount() {
		// In tag mode the count follows categoryImageData, and categoryTags is indexed by the same
		// position, so it needs at least as many entries.
		return isSubCategoryMode ? subCategoriesList.size() : categoryImageData
				.size();
	}

	@Override
	public void onBindViewHolder(CategoriesViewHolder holder,
			final int position) {
		if (isSubCategoryMode) {
			SubCategories subCategories = subCategoriesList.get(position);

			holder.sub_category_name.setVisibility(View.VISIBLE);
			holder.sub_category_name.setText(subCategories.subCategoryName);

			holder.categoryName.setVisibility(View.GONE);

			// Marks this holder as not recyclable, so RecyclerView will not rebind it for another
			// row.
			holder.setIsRecyclable(false);

			// The cast assumes the thumbnail's parent in row_item_sub_categories is a
			// LinearLayout; the height is changed on the existing params object.
			LinearLayout.LayoutParams categoryLayout = (LinearLayout.LayoutParams) holder.categoryThumbnail
					.getLayoutParams();

			// Portrait height, e.g. a 1920 px screen gives 1920/3 + 1920/13 = 640 + 147 = 787 px
			// with integer division.
			categoryLayout.height = (screenHeight / 3) + (screenHeight / 13);

			imageLoader.setImage("http://images.example/api/v1/image/"
					+ subCategories.thumbnail, holder.categoryThumbnail,
					R.drawable.photy_thumb_port);
		} else {
			int thumbnail = R.drawable.photy_thumb_port;
			// The last "_" part picks the thumbnail shape. Three parts give a category and a
			// sub-category name, and two parts give only the sub-category name. Any other count
			// clears the sub-category name and hides the category name.
			String arr[] = categoryTags.get(position).split("_");
			// Only the first map of each group is used below, so an empty group throws
			// IndexOutOfBoundsException when bound.
			ArrayList<HashMap<String, String>> images = categoryImageData
					.get(position);
			LinearLayout.LayoutParams categoryLayout = (LinearLayout.LayoutParams) holder.categoryThumbnail
					.getLayoutParams();
			// For example "Love_Hearts_landscape" on a 1920 px screen gives height 1920/6 = 320
			// and the landscape drawable. It has three parts, so it shows "Love" as category and
			// "Hearts" as sub-category.
			if (arr[arr.length - 1].equals("alphabet")) {
				categoryLayout.height = (screenHeight / 4);
				thumbnail = R.drawable.photy_thumb_square;
			} else if (arr[arr.length - 1].equals("landscape")) {
				categoryLayout.height = (screenHeight / 6);
				thumbnail = R.drawable.photy_thumb_land;
			} else {
				categoryLayout.height = (screenHeight / 3)
						+ (screenHeight / 13);
				thumbnail = R.drawable.photy_thumb_port;
			}
			if (arr.length == 3) {
				holder.categoryName.setText("" + arr[0]);
				holder.sub_category_name.setText("" + arr[1]);

				holder.categoryName.setVisibility(View.VISIBLE);
			} else if (arr.length == 2) {
				holder.sub_category_name.setText("" + arr[0]);
				// Hides categoryName without clearing its text; the three-part branch makes it
				// visible again on a later bind.
				holder.categoryName.setVisibility(View.GONE);
			} else {
				holder.sub_category_name.setText("");
				holder.categoryName.setVisibility(View.GONE);
			}
			imageLoader.setImage(
					"file://"
							+ images.get(0).get("mainthumb_path"),
					holder.categoryThumbnail, thumbnail);
		}

		// The listener sits on the thumbnail only, and it captures the position this bind
		// received.
		holder.categoryThumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onItemClickListener.onItemClick(view, position);
			}
		});
	}

	@Override
	public CategoriesViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.row_item_sub_categories, parent, false);

		return new CategoriesViewHolder(itemView);
	}

	public class CategoriesViewHolder extends RecyclerView.ViewHolder {

		public TextView categoryName, sub_category_name;
		public RoundedImageView categoryThumbnail;
		public RelativeLayout itemTextRelative;

		public CategoriesViewHolder(View view) {
			super(view);
			categoryName = (TextView) view.findViewById(R.id.category_name);
			sub_category_name = (TextView) view
					.findViewById(R.id.sub_category_name);
			categoryThumbnail = (RoundedImageView) view
					.findViewById(R.id.category_thumbnail);
			itemTextRelative = (RelativeLayout) view
					.findViewById(R.id.item_text_relative);
		}
	}

	/**
	 * Only the list is replaced and the mode flag stays as it is, so this changes what is shown
	 * only in sub-category mode.
	 */
	public void updateRecyclerView(List<SubCategories> subCategories) {
		this.subCategoriesList = subCategories;
		notifyDataSetChanged();
	}
}
