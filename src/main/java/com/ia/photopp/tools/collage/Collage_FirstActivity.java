/*
 * Lets the user pick up to nine device images for a collage. loadFolder queries MediaStore for
 * every image path, groups the paths by parent folder and keeps one thumbnail per folder. Those
 * folders appear in a horizontal strip, and tapping one refills the grid through flder_item_click.
 * Tapping a grid cell appends its path and a downsampled bitmap to the static lists
 * Utils.select_pths and Utils.selImages, and the bottom strip shows those bitmaps with a remove
 * button. The compose menu item opens EditScreenActivity once the selection is non-empty and
 * within the limit.
 */
package com.ia.photopp.tools.collage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class Collage_FirstActivity extends AppCompatActivity {
	/**
	 * Set to the running instance in init_ids, so it stays null until onCreate has reached that
	 * call.
	 */
	public static Collage_FirstActivity mainObj;
	private ImageLoader_Custome imageLoader;
	CustomAdapter_imgs imageAdapter;
	Cus_Fldr_Adptr folderAdapter;
	GridView imageGrid;
	GalleryImages_Adptr selectedAdapter;
	Toolbar toolbar;
	/**
	 * 56dp converted to pixels for the current screen density in onCreate.
	 */
	float toolbarHeight;
	/**
	 * Screen size in pixels, filled by init_ids; every grid cell, folder row and strip item is
	 * sized from these, so init_ids must run before any adapter inflates a view.
	 */
	public int sWidth, sHeight;
	RecyclerView folderGallery, selectedGallery;
	/**
	 * Index of the highlighted folder row; onBindViewHolder colours a row only when it equals this
	 * and fldrclick is true.
	 */
	private int fldr_pos;
	private boolean fldrclick = false;
	BitmapFactory.Options decodeOptions;

	/**
	 * One bean per folder that has a direct image, index-aligned with foldersNameList,
	 * folderDirList and thumbnailList.
	 */
	ArrayList<GalleryBean> folderBeans = new ArrayList<>();

	/**
	 * Every image path returned by MediaStore, before grouping by folder.
	 */
	private ArrayList<String> allImagesPathsList = new ArrayList<>();
	/**
	 * Parent directories of allImagesPathsList, later deduplicated in first-seen order.
	 */
	private ArrayList<String> folderPathsList = new ArrayList<>();
	private ArrayList<String> foldersNameList = new ArrayList<>();
	/**
	 * First direct image of each kept folder, aligned with foldersNameList and folderDirList.
	 */
	private ArrayList<String> thumbnailList = new ArrayList<>();
	/**
	 * Image paths of the folder currently shown in the grid.
	 */
	private ArrayList<String> imagsPthLst = new ArrayList<>();
	/**
	 * Full folder paths; flder_item_click indexes into this with the tapped row position.
	 */
	private ArrayList<String> folderDirList = new ArrayList<>();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collage_first_actvity);
		toolbarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				56, getResources().getDisplayMetrics());

		// The lists are re-created here so that a fresh onCreate never keeps entries from an
		// earlier run.
		allImagesPathsList = new ArrayList<>();
		folderPathsList = new ArrayList<>();
		foldersNameList = new ArrayList<>();
		thumbnailList = new ArrayList<>();
		imagsPthLst = new ArrayList<>();
		folderBeans=new ArrayList<>();
		// The selection lists are static and parallel: index i of select_pths is the file behind
		// bitmap i of selImages, so both are reset together.
		Utils.select_pths=new ArrayList<>();
		Utils.selImages=new ArrayList<>();
		loadFolder();

		// init_ids must precede init_params and adapter creation because both read sWidth and
		// sHeight.
		init_ids();
		init_params();
		init_marginparams();

		imageLoader = new ImageLoader_Custome(this);
		// With no folders found, folderAdapter stays null and the grid stays empty.
		if (foldersNameList.size() > 0) {

			folderAdapter = new Cus_Fldr_Adptr(
					Collage_FirstActivity.this, folderBeans,imageLoader);
			folderGallery.setAdapter(folderAdapter);

			// Shows the first folder's images and marks row 0 as highlighted.
			flder_item_click(0);
			fldr_pos = 0;
			fldrclick = true;

		}
		// Taps on a folder row highlight it and reload the grid with that folder's images; long
		// presses do nothing here.
		folderGallery.addOnItemTouchListener(new RecyclerTouchListener(Collage_FirstActivity.this, folderGallery, new ClickListener() {
			@Override
			public void onClick(View view, int position) {
				fldr_pos = position;
				fldrclick = true;
				// A full rebind is needed so the previously highlighted row repaints white as
				// well.
				folderAdapter.notifyDataSetChanged();
				folderAdapter.notifyItemChanged(position);
				flder_item_click(position);
			}

			@Override
			public void onLongClick(View view, int position) {
			}
		}));
	}

	public interface ClickListener {
		void onClick(View view, int position);

		void onLongClick(View view, int position);
	}

	/**
	 * Converts raw touches on a RecyclerView into row clicks and long presses through a
	 * GestureDetector.
	 */
	class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

		private GestureDetector gestureDetector;
		private ClickListener clicklistener;

		public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clickListener) {
			clicklistener = clickListener;
			gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return true;
				}

				@Override
				public void onLongPress(MotionEvent e) {
					// The row is looked up at press time; a long press over empty space reports
					// nothing.
					View child = recycleView.findChildViewUnder(e.getX(), e.getY());
					if (child != null && clickListener != null) {
						clickListener.onLongClick(child, recycleView.getChildAdapterPosition(child));
					}
				}
			});
		}

		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

			View child = rv.findChildViewUnder(e.getX(), e.getY());
			if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
				clicklistener.onClick(child, rv.getChildAdapterPosition(child));
			}
			return false;
		}

		@Override
		public void onTouchEvent(RecyclerView rv, MotionEvent e) {

		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

		}
	}



	public void loadFolder() {
		Cursor cursor = null;
		String[] projections = {MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATE_ADDED};

		// First pass: no projection and no selection, so every external image row is read for its
		// DATA path.
		cursor = this.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
				null, null);
		if (cursor != null && cursor.moveToFirst()) {

			do {
				String imag_path = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				allImagesPathsList.add(imag_path);

			} while (cursor.moveToNext());
		}
		if (cursor != null) cursor.close();

		// Each image path is reduced to its parent directory, so a folder with 50 images appears
		// 50 times until the dedup below.
		for (int imagesPos = 0; imagesPos <allImagesPathsList.size() ; imagesPos++) {
			File imgseFile = new File(allImagesPathsList.get(imagesPos));
			folderPathsList.add(imgseFile.getParentFile().toString());
		}

		// remove duplicate folders while keeping their order
		LinkedHashSet<String> folderPaths = new LinkedHashSet<String>();
		folderPaths.addAll(folderPathsList);

		folderPathsList = new ArrayList();
		folderPathsList.addAll(folderPaths);


		// One query per folder, matching any path that contains "/<folder name>/". The first row
		// directly inside that folder becomes the folder's thumbnail.
		for (int folderPos = 0; folderPos < folderPathsList.size(); folderPos++) {
			File folder = new File(folderPathsList.get(folderPos));
			cursor = this.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections,
					MediaStore.Images.Media.DATA + " like ? ",
					new String[]{"%" + "/" + folder.getName() + "/" + "%"},
					null);

			String imag_path = null;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					// The LIKE pattern also matches nested or same-named folders: for
					// /sdcard/DCIM/Camera it matches /sdcard/Other/Camera/a.jpg and
					// /sdcard/DCIM/Camera/sub/b.jpg, and the parent comparison rejects both.
					if (path != null && folder.getPath().equals(new File(path).getParent())) {
						imag_path = path;
						break;
					}
				} while (cursor.moveToNext());
			}
			// Folders with no direct image are dropped from all three lists at once, which keeps
			// them aligned by index.
			if (imag_path != null) {
				foldersNameList.add(folder.getName());
				folderDirList.add(folder.getPath());
				thumbnailList.add(imag_path);
			}
			if (cursor != null) cursor.close();
		}
		// The bean's folder path is set to the folder name, and that name is the label shown in
		// each folder row.
		for (int i = 0; i < thumbnailList.size(); i++) {
			GalleryBean galleryBeans=new GalleryBean();
			galleryBeans.setFolderPath(foldersNameList.get(i));
			galleryBeans.setThumbnailPath(thumbnailList.get(i));
			folderBeans.add(galleryBeans);

		}
	}

	/**
	 * Reads the screen size, looks up the views, gives both strips horizontal LinearLayoutManagers
	 * and configures the toolbar as the action bar.
	 */
	public void init_ids() {
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		sWidth = dm.widthPixels;
		sHeight = dm.heightPixels;
		// Publishes this instance through the static mainObj field.
		mainObj = this;
		toolbar = (Toolbar) findViewById(R.id.toolbar_m);
		folderGallery = (RecyclerView) findViewById(R.id.fldrs_gallery);
		imageGrid = (GridView) findViewById(R.id.image_grid);
		selectedGallery = (RecyclerView) findViewById(R.id.images_gallery);
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(Collage_FirstActivity.this, LinearLayoutManager.HORIZONTAL, false);
		folderGallery.setLayoutManager(layoutManager1);
		LinearLayoutManager layoutManager11 = new LinearLayoutManager(Collage_FirstActivity.this, LinearLayoutManager.HORIZONTAL, false);
		selectedGallery.setLayoutManager(layoutManager11);
		imageGrid.setFadingEdgeLength(0);
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 6;
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Collage");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setTitleTextColor(getResources().getColor(R.color.color_white));
	}

	public void init_marginparams() {
	}

	/**
	 * Sizes the top folder area to a fifth of the screen height and the bottom selection area to a
	 * sixth; on a 1920-pixel-tall screen that is 384 and 320.
	 */
	public void init_params() {
		RelativeLayout galleryLay = (RelativeLayout) findViewById(R.id.gallery_lay);
		galleryLay.getLayoutParams().width = sWidth;
		galleryLay.getLayoutParams().height = sHeight / 5;

		RelativeLayout btmlay = (RelativeLayout) findViewById(R.id.btmgrid_lay);
		btmlay.getLayoutParams().width = sWidth;
		btmlay.getLayoutParams().height = sHeight / 6;

		RelativeLayout gridlay = (RelativeLayout) findViewById(R.id.grid_lay);

	}

	/**
	 * Replaces the grid's contents with the images of the folder at this index. The folder is
	 * queried by name as in loadFolder, and only images directly inside it are kept.
	 */
	public void flder_item_click(final int position) {
		// A new list is made rather than cleared, because the previous grid adapter still holds
		// the old one.
		imagsPthLst = new ArrayList<String>();
		File folder = new File(folderDirList.get(position)
				.toString());

		Cursor cursor = null;
		String[] projections = {MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATE_ADDED};

		cursor = this.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections,
				MediaStore.Images.Media.DATA + " like ? ",
				new String[]{"%" + "/" + folder.getName() + "/" + "%"},
				null);
		if (cursor != null && cursor.moveToFirst()) {

			do {
				String imag_path = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				// Same direct-child filter as loadFolder, so images in subfolders or same-named
				// folders elsewhere are excluded.
				if (imag_path != null && folder.getPath().equals(new File(imag_path).getParent()))
					imagsPthLst.add(imag_path);

			} while (cursor.moveToNext());
		}
		if (cursor != null) cursor.close();

		// Duplicate paths are removed while the query order is kept.
		LinkedHashSet<String> folderPaths = new LinkedHashSet<String>();
		folderPaths.addAll(imagsPthLst);

		imagsPthLst = new ArrayList();
		imagsPthLst.addAll(folderPaths);



		// A new adapter per folder also sizes its checked array to the new list length.
		imageAdapter = new CustomAdapter_imgs(getApplicationContext(),
				imagsPthLst, imageLoader);
		imageGrid.setAdapter(imageAdapter);
	}

	/**
	 * Grid adapter over one folder's image paths; each cell loads its thumbnail through the shared
	 * image loader and adds the image to the selection on tap.
	 */
	public class CustomAdapter_imgs extends BaseAdapter {

		boolean[] checked;
		ArrayList<String> paths;
		ImageLoader_Custome imageLoader;
		LayoutInflater inflater;
		Context context;

		public CustomAdapter_imgs(Context context, ArrayList<String> pathss,
								  ImageLoader_Custome imageLoader) {
			super();
			this.context = context;
			paths = pathss;
			this.imageLoader = imageLoader;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			checked = new boolean[pathss.size()];
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int arg0) {
			return paths.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = inflater.inflate(R.layout.image_gridh, parent,
						false);

				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.images);
				// Square cells a third of the screen wide minus 10 pixels; on a 1080-pixel-wide
				// screen each is 350.
				viewHolder.image.getLayoutParams().width = sWidth / 3 - 10;
				viewHolder.image.getLayoutParams().height = sWidth / 3 - 10;

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.image.setId(position);
			// The listener is rebuilt on every bind so it captures the position this recycled cell
			// now shows.
			viewHolder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The path and the bitmap are appended in the same branch, so both selection
					// lists always grow together.
					if (Utils.select_pths.size() > 8) {
						Toast.makeText(getApplicationContext(),
								"Max 9 images only", Toast.LENGTH_SHORT).show();
					} else {
						Utils.select_pths.add(paths.get(position));
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A bounds-only decode fills outWidth and outHeight without allocating
						// pixels; these feed calculateInSampleSize with a target of a third of the
						// screen width (360 on a 1080-pixel screen) before the real decode.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(paths.get(position), options);

						options.inSampleSize = calculateInSampleSize(options, (sWidth / 3), (sWidth / 3));
						options.inJustDecodeBounds = false;
						Bitmap imageBitmap = BitmapFactory.decodeFile(paths.get(position), options);
						Utils.selImages.add(imageBitmap);

						// The strip adapter is rebuilt over the shared list and scrolled to the
						// newly added bitmap, which is the last item.
						selectedAdapter = new GalleryImages_Adptr(getApplicationContext(), Utils.selImages);
						selectedGallery.setAdapter(selectedAdapter);
						if (Utils.selImages.size() > 0)
							selectedGallery
									.smoothScrollToPosition(Utils.selImages.size() - 1);
					}
				}
			});
			viewHolder.image
					.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Exceptions from the loader are swallowed so one unreadable file does not interrupt
			// binding the grid.
			try {
				imageLoader.setImage("file:///" + paths.get(position),
						viewHolder.image, R.drawable.photy_thumb_square);
			} catch (Exception e) {
			}
			return convertView;
		}

		class ViewHolder {

			ImageView image;
		}
	}

	/**
	 * Adapter for the horizontal folder strip; each row shows the folder name and is tinted when
	 * it is the selected folder.
	 */
	public class Cus_Fldr_Adptr extends
			RecyclerView.Adapter<Cus_Fldr_Adptr.ViewHolder> {

		Context context;
		ArrayList<GalleryBean> folders;
		ImageLoader_Custome imageLoader;


		public Cus_Fldr_Adptr(Context context, ArrayList<GalleryBean> folders, ImageLoader_Custome imageLoader) {
			super();
			this.context = context;
			this.folders = folders;
			this.imageLoader = imageLoader;

		}

		@Override
		public int getItemCount() {
			return folders.size();
		}

		@Override
		public void onBindViewHolder(Cus_Fldr_Adptr.ViewHolder holder,
									 int position) {

			holder.folderText.setText(folders.get(position).getFolderPath());

			// Both colours are set explicitly because recycled rows may still carry the highlight
			// from an earlier binding.
			if ((position == fldr_pos) && fldrclick == true) {
				holder.itemLayrel
						.setBackgroundColor(getResources().getColor(R.color.appcolor));
			} else {
				holder.itemLayrel
						.setBackgroundColor(getResources().getColor(R.color.color_white));
			}
		}

		@Override
		public Cus_Fldr_Adptr.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(context)
					.inflate(R.layout.fldr_xml, viewGroup, false);

			Cus_Fldr_Adptr.ViewHolder holder = new Cus_Fldr_Adptr.ViewHolder(view);
			return holder;
		}


		public class ViewHolder extends RecyclerView.ViewHolder {
			public RelativeLayout itemLayrel, imageLay, textLay;
			public TextView folderText;
			public ImageView imageView;

			public ViewHolder(View view) {
				super(view);

				imageLay = (RelativeLayout) view.findViewById(R.id.itemLay);
				itemLayrel = (RelativeLayout) view.findViewById(R.id.itemLayrel);
				imageView = (ImageView) view.findViewById(R.id.image);
				textLay = (RelativeLayout) view.findViewById(R.id.textLay);
				folderText = (TextView) view.findViewById(R.id.folder);

				// On a 1080-pixel-wide screen the image area is 360 − 83 = 277 wide by 360 tall,
				// and the label strip is 83 tall by 360 wide.
				imageLay.getLayoutParams().width = sWidth / 3
						- (sWidth / 13);
				imageLay.getLayoutParams().height = sWidth / 3;
				textLay.getLayoutParams().height = sWidth / 13;
				textLay.getLayoutParams().width = sWidth / 3;

			}
		}

	}


	/**
	 * Strip adapter over the selected bitmaps held in Utils.selImages; each item has a remove
	 * button.
	 */
	public class GalleryImages_Adptr extends RecyclerView.Adapter<GalleryImages_Adptr.ViewHldr> {

		private Context mContext;
		ArrayList<Bitmap> bitmaps;


		public GalleryImages_Adptr(Context mContext, ArrayList<Bitmap> bitmaps) {
			this.mContext = mContext;
			this.bitmaps = bitmaps;


		}

		@Override
		public int getItemCount() {
			return bitmaps.size();
		}

		@Override
		public void onBindViewHolder(ViewHldr holder, final int position) {
			holder.image.setImageBitmap(bitmaps.get(position));
			holder.remove.getLayoutParams().width = (sWidth / 16);
			holder.remove.getLayoutParams().height = (sWidth / 16);

			holder.remove.setImageResource(R.drawable.ic_close);
			holder.remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The same index is removed from both lists to keep paths and bitmaps paired;
					// the adapter is then rebuilt so every remaining item rebinds with its new
					// position.
					Utils.select_pths.remove(position);
					Utils.selImages.remove(position);
					selectedAdapter = new GalleryImages_Adptr(getApplicationContext(), Utils.selImages);
					selectedGallery.setAdapter(selectedAdapter);
					selectedAdapter.notifyDataSetChanged();
					// After a removal, the strip scrolls to the item before the removed one, if
					// any remain.
					if ((Utils.selImages.size() > 0) && position > 0)
						selectedGallery.smoothScrollToPosition(position - 1);
				}
			});
		}

		@Override
		public ViewHldr onCreateViewHolder(ViewGroup parent, int viewType) {
			// Create a new view.
			View v = LayoutInflater.from(mContext)
					.inflate(R.layout.gal_img_cls, parent, false);

			return new ViewHldr(v);
		}


		public class ViewHldr extends RecyclerView.ViewHolder {
			public ImageView image, remove;

			public ViewHldr(View view) {
				super(view);
				this.image = (ImageView) view.findViewById(R.id.image_selected);
				this.remove = (ImageView) view.findViewById(R.id.remove);

				remove.getLayoutParams().width = (sWidth / 16);
				remove.getLayoutParams().height = (sWidth / 16);
				// Each strip item is a square a quarter of the screen wide, 270 pixels on a
				// 1080-pixel screen.
				view.setLayoutParams(new Gallery.LayoutParams(
						(sWidth / 4), (sWidth / 4)));
			}

		}
	}

	/**
	 * Starts at 1 and returns 1 when the image already fits. Example: a 4000x3000 image with a
	 * 360x360 target gives halves of 2000 and 1500. The factor passes 4 (500 and 375 are both at
	 * least 360) and stops at 8 (250 is below 360), so it returns 8.
	 */
	int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
							  int reqHeight) {

		// These come from the bounds-only decode done before this call.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Grow inSampleSize in powers of 2 while both halved dimensions
			// still reach the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Looks up the platform status bar dimension by name; it returns 0 when the resource is absent
	 * or the lookup throws.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		try {
			int resourceId = getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// The shared lists are cleared and then replaced, so any adapter still holding the old
		// list objects sees them empty and the next visit starts with new ones.
		Utils.select_pths.clear();
		Utils.selImages.clear();
		Utils.select_pths=new ArrayList<>();
		Utils.selImages=new ArrayList<>();
		allImagesPathsList = new ArrayList<>();
		folderPathsList = new ArrayList<>();
		foldersNameList = new ArrayList<>();
		thumbnailList = new ArrayList<>();
		imagsPthLst = new ArrayList<>();
		folderBeans=new ArrayList<>();
		// The folder lists are replaced as well, so no folder data outlives the back press.
		folderBeans.clear();
		Log.e("Utils.select_pths   " ," "+Utils.select_pths.size());
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tools_menu, menu);
		// mutate gives this menu icon its own drawable state, so the colour filter does not tint
		// other users of the same drawable.
		Drawable compose = menu.findItem(R.id.miCompose).getIcon();
		if (compose != null) {
			compose.mutate();
			compose.setColorFilter(getResources().getColor(R.color.appcolor),
					PorterDuff.Mode.SRC_IN);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The intent carries no extras; the chosen paths and bitmaps stay in the static Utils
		// lists.
		if (id == R.id.miCompose) {

			if (Utils.select_pths.size() > 9) {

				Toast.makeText(getApplicationContext(),
						"Max 9 images only", Toast.LENGTH_SHORT).show();
			} else if (Utils.select_pths.size() > 0) {

				startActivity(new Intent(
						Collage_FirstActivity.this,
						EditScreenActivity.class));
			} else {
				Toast.makeText(getApplicationContext(),
						"Please select atleast one image", Toast.LENGTH_SHORT).show();

			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {


		return super.onPrepareOptionsMenu(menu);
	}

}
