/*
 * Lets the user lay a downloadable rainbow image over the bitmap handed in through
 * Utils.toolsBitmap, set its opacity with a seek bar, and save the combined result. onCreate wires
 * the views, sizes the photo once the edit area has been measured, and then calls stickers_click.
 * That call either fetches two JSON lists through requestTask (onDataParsed, then
 * parseSubCategories, then parseSingleSubCategories) or reads images cached on disk
 * (offlineStickers); both paths end in populateGallery. Picking a gallery item either shows cached
 * files or queues downloads; the files then arrive through onDownloadComplete and DownloadAsync.
 * The menu action captures adjustLayout to a JPEG and passes its path on through
 * Utils.toolsDonePath.
 */
package com.ia.photopp.tools.rainbow;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ia.photopp.R;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.model.Frames;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.model.SubCategories;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.tools.Touch;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RainbowActivity extends AppCompatActivity implements
		JsonResponseTask.OnDataParsedListener, JsonResponseTask.OnImageDownloadListener {

	/**
	 * Comes from the static Utils.toolsBitmap and may be null; intialViews then shows no photo and
	 * hides the seek/gallery area.
	 */
	Bitmap sourceBitmap;
	Toolbar toolbar;
	ConnectionDetector connectionDetector;
	Utils utils;
	/**
	 * thumbFile and frameFile always point at the files of the item selected or being downloaded
	 * most recently; DownloadAsync and delete_thumbs read them later.
	 */
	File cameraFolder, cameraImageFile,rainbowDir,thumbFile,frameFile;
	int screenWidth, screenHeight;
	int originalWidth, originalHeight;
	RelativeLayout editPartLayout, adjustLayout,
			seekGalleryLayout, mainEditLayout,seekBarLayout;
	LinearLayout galleryLinear;
	HorizontalScrollView galleryScroll;
	SeekBar alphaSeekBar;
	TextView percentText;
	Context activityContext;
	ImageLoader_Custome imageLoader;
	JsonResponseTask requestTask;
	RelativeLayout downloadLayout;
	ProgressBar downloadProgressBar;
	TextView offlineText;
	String photoId,framePhotoId,thumbnailId;
	ImageView hiddenImageView, previewImageView;
	/**
	 * Measured size of editPartLayout, filled in by the one-shot layout listener before
	 * setImageSize uses it to fit the photo.
	 */
	float viewHeight, viewWidth;
	MyView previewView;
	/**
	 * selectedIndex is the gallery item currently marked as chosen (-1 means none yet);
	 * pendingPosition is the item whose download is in flight, marked only once DownloadAsync
	 * succeeds.
	 */
	int imageWidth, imageHeight,pendingPosition = 0,selectedIndex = -1;
	/**
	 * Set once in stickers_click; it decides whether the gallery reads onlineItems or
	 * offlineItems, so the two must not be mixed within one gallery.
	 */
	boolean isOnline = false;
	/**
	 * Each map holds the "thumb_path" and "original_path" of one cached rainbow, built by
	 * offlineStickers in gallery order.
	 */
	ArrayList<HashMap<String, String>> offlineItems = new ArrayList<HashMap<String, String>>();
	/**
	 * Every image request is queued under this tag so onBackPressed can cancel them all with one
	 * call.
	 */
	String downloadTag = "Download";
	/**
	 * Routes the next JSON reply: false sends it to parseSubCategories, true to
	 * parseSingleSubCategories.
	 */
	private boolean isFromSub = false;
	DownloadAsync downloadTask;
	ArrayList<List<File>> offlineFileList;
	/**
	 * These three flags tell onBackPressed which stage a download has reached: still in
	 * requestTask, being written by DownloadAsync, or finished.
	 */
	boolean wasBackPressed = false,isDownloading = false,isDownloadDone = false;
	ProgressDialog progressDialog;
	/**
	 * Cached files grouped by the text after the first underscore in their names, so the thumb_
	 * and frame_ files of one id share a list.
	 */
	HashMap<String, List<File>> offlineFileGroups;
	/**
	 * Keyed by gallery position 0..n-1 with keys "_id", "thumbnail" and "photoData", matching the
	 * index of each inflated gallery child.
	 */
	HashMap<Integer, HashMap<String, String>> onlineItems;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rainbow);

		// Get screen height and width
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// The screen size is kept under a second name; later sizing such as seekBarLayout's height
		// reads these copies.
		originalWidth = screenWidth;
		originalHeight = screenHeight;

		utils = new Utils(RainbowActivity.this);
		// A static reference to this activity, shared with whatever reads Utils.activity.
		Utils.activity = RainbowActivity.this;
		sourceBitmap = Utils.toolsBitmap;

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("RainBow");
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationIcon(R.drawable.ic_close);
		toolbar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imageLoader = new ImageLoader_Custome(this);
		requestTask = new JsonResponseTask(RainbowActivity.this);

		// The analytics event is only sent when a connection is present.
		if (new ConnectionDetector(RainbowActivity.this).isConnectingToInternet()) {
			FireBaseClickEvents fireBaseClickEvents = new FireBaseClickEvents(
					this);
			Bundle localBundle = new Bundle();
			localBundle.putString("category name", "Tools");
			localBundle.putString("sub category name", "Rainbow");

			fireBaseClickEvents.putArguments("Tools_Rainbow", localBundle);
			Log.e("firebase", "inserted");
		}

		connectionDetector = new ConnectionDetector(getApplicationContext());

		progressDialog = new ProgressDialog(this,
				R.style.progress);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("Please wait...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		editPartLayout = (RelativeLayout) findViewById(R.id.editpartRel);
		adjustLayout = (RelativeLayout) findViewById(R.id.editadjustrel);
		mainEditLayout = (RelativeLayout) findViewById(R.id.maineditRel);
		hiddenImageView = (ImageView) findViewById(R.id.imgview);
		previewImageView = (ImageView) findViewById(R.id.imgview1);
		hiddenImageView.setVisibility(View.GONE);
		previewImageView.setVisibility(View.VISIBLE);

		seekGalleryLayout = (RelativeLayout) findViewById(R.id.seekgalrel);

		galleryLinear = (LinearLayout) findViewById(R.id.scrollLinear);
		galleryScroll = (HorizontalScrollView) findViewById(R.id.myscroll);
		seekGalleryLayout.setVisibility(View.VISIBLE);
		galleryScroll.setVisibility(View.GONE);

		percentText = (TextView) findViewById(R.id.text1);
		alphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarRel);
		seekBarLayout.setVisibility(View.GONE);
		// The seek bar strip takes one eighth of the screen height, e.g. 1920 / 8 = 240 px.
		seekBarLayout.getLayoutParams().height = originalHeight / 8;
		activityContext = RainbowActivity.this;
		cameraFolder = new File(Environment.getExternalStorageDirectory()
				+ "/.PhotyCamera");

		if (!cameraFolder.exists()) {

			cameraFolder.mkdirs();
		}

		cameraImageFile = new File(cameraFolder, "cameraImage.jpg");

		downloadLayout = (RelativeLayout)findViewById(R.id.download_lay);
		downloadLayout.setVisibility(View.GONE);
		// Giving the overlay a click listener makes it clickable, so taps on it stop there while a
		// download or the offline message is shown.
		downloadLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		downloadProgressBar = (ProgressBar)findViewById(R.id.download_progressbar);
		offlineText = (TextView)findViewById(R.id.rainbow_offlinetxt);
		offlineText.setVisibility(View.GONE);

		alphaSeekBar.getProgressDrawable().setColorFilter(
				getResources().getColor(R.color.appcolor), Mode.SRC_IN);
		alphaSeekBar.setMax(100);

		alphaSeekBar.setProgress(100);
		percentText.setText("100");

		// ImageView.setAlpha(int) takes 0..255, so progress 0..100 maps to alpha 0..200; the
		// starting progress of 100 gives 200.
		previewImageView.setAlpha(2 * alphaSeekBar.getProgress());

		alphaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

				previewImageView.setAlpha(2 * progress);
				percentText.setText(progress + "");

			}
		});

		// Measured sizes are zero until the first layout pass, so fitting the photo waits for this
		// callback.
		editPartLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						{
							viewHeight = editPartLayout.getMeasuredHeight();
							viewWidth = editPartLayout.getMeasuredWidth();

						}

						// Removed on the first call so the photo is fitted only once, not on every
						// later relayout.
						editPartLayout
								.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);

						if (sourceBitmap != null) {
							setImageSize(sourceBitmap);
						}
					}
				});

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Starts loading the rainbow list; this needs connectionDetector, requestTask and the
		// gallery views set up above.
		stickers_click();

	}

	/**
	 * Makes the button a square one tenth of the screen width, e.g. 1080 / 10 = 108 px.
	 */
	private void imagebuttonheight(ImageButton localImageButton) {
		ViewGroup.LayoutParams localLayoutParams = localImageButton
				.getLayoutParams();
		localLayoutParams.height = screenWidth / 10;
		localLayoutParams.width = screenWidth / 10;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tools_menu, menu);
		MenuItem item = menu.findItem(R.id.miCompose);
		Drawable itemDraw = item.getIcon();
		if (itemDraw != null) {
			// mutate() gives this icon its own state, so the tint does not spread to other users
			// of the same drawable.
			itemDraw.mutate();
			itemDraw.setColorFilter(getResources().getColor(
					(R.color.appcolor)), PorterDuff.Mode.SRC_IN);
		}
		return true;
	}

	/**
	 * Added to mainEditLayout by intialViews; its onDraw only saves the canvas and draws nothing
	 * itself.
	 */
	public class MyView extends View {

		public MyView(Context context) {
			super(context);
		}

		@Override
		public void onDraw(Canvas canvas) {

			canvas.save();

		}
	}

	/**
	 * Writes the bitmap as lossless PNG whatever the extension of the path. A missing directory
	 * raises FileNotFoundException and a null bitmap fails inside compress; DownloadAsync catches
	 * both. Errors while closing are swallowed.
	 */
	public void saveBitmap(Bitmap bitmap, String absolutePath)
			throws FileNotFoundException {
		Log.e("download", "savebitmap_true");
		FileOutputStream out = null;
		try {
			File f = new File(absolutePath);
			out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Fits the photo into the measured edit area while keeping its aspect ratio, then sizes
	 * adjustLayout and stores the result in imageWidth and imageHeight for intialViews. Example
	 * with a 1080x1500 area: a 1000x2000 portrait gives ratio 2, height min(1500, 2160) = 1500 and
	 * width 750. A 2000x1000 landscape takes the full width, 1080x540, and its height is not
	 * checked against viewHeight. A square takes the smaller side.
	 */
	public void setImageSize(Bitmap bmp) {

		float height = (float) bmp.getHeight();
		float width = (float) bmp.getWidth();
		if (height > width) {
			float ratio = (height / width);
			float fitHeight = Math.min(viewHeight, viewWidth * ratio);
			adjustLayout.getLayoutParams().height = (int) (fitHeight);
			adjustLayout.getLayoutParams().width = (int) (fitHeight / ratio);
			imageWidth = (int) (fitHeight / ratio);
			imageHeight = (int) (fitHeight);
		} else {
			if (height < width) {
				float ratio = (width) / (height);
				adjustLayout.getLayoutParams().height = (int) (viewWidth / ratio);
				adjustLayout.getLayoutParams().width = (int) (viewWidth);
				imageHeight = (int) (viewWidth / ratio);
				imageWidth = (int) (viewWidth);
			} else if (height == width) {

				float side = Math.min(viewWidth, viewHeight);
				adjustLayout.getLayoutParams().height = (int) (side);
				adjustLayout.getLayoutParams().width = (int) (side);
				imageWidth = (int) side;
				imageHeight = (int) side;
			}
		}

		intialViews();
	}

	/**
	 * Rebuilds the edit area for the current sourceBitmap. It must run after setImageSize, because
	 * it scales the photo to imageWidth x imageHeight.
	 */
	private void intialViews() {
		mainEditLayout.removeAllViews();

		if (sourceBitmap == null) {
			previewView = new MyView(this);
			mainEditLayout.addView(previewView);
			seekGalleryLayout.setVisibility(View.GONE);
		} else {
			seekGalleryLayout.setVisibility(View.VISIBLE);
			previewView = new MyView(this);
			mainEditLayout.addView(previewView);
			Bitmap bmp1 = Bitmap.createScaledBitmap(sourceBitmap, imageWidth,
					imageHeight, true);
			@SuppressWarnings("deprecation")
			BitmapDrawable ob = new BitmapDrawable(getResources(), bmp1);
			// The photo is the background of mainEditLayout; previewImageView, which holds the
			// rainbow, is drawn separately, and its alpha is set by the seek bar.
			mainEditLayout.setBackgroundDrawable(ob);
			previewImageView.setVisibility(View.VISIBLE);
		}

		// Returning false leaves touches on the edit area unconsumed, so they can reach other
		// handlers.
		mainEditLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		previewImageView.setOnTouchListener(new Touch());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {

			case R.id.miCompose:

				// donesave returns null when writing fails; the activity then stays open and the
				// path is left unchanged.
				String donePath = donesave();
				if (donePath == null) {
					Toast.makeText(activityContext, "Unable to save image",
							Toast.LENGTH_LONG).show();
					break;
				}
				Utils.toolsDonePath = donePath;
				// When the "from_toolseditor" extra is true, the caller gets RESULT_OK; otherwise
				// ToolsEditActivity is started. Either way the saved path travels through
				// Utils.toolsDonePath.
				if (getIntent().getExtras().getBoolean("from_toolseditor")) {

					setResult(RESULT_OK, new Intent());

				} else {
					startActivity(new Intent(RainbowActivity.this,
							ToolsEditActivity.class));

				}
				finish();

				break;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Renders adjustLayout, which holds the photo background and the rainbow overlay, into a JPEG
	 * at quality 100. The file is named after the current time in milliseconds and goes under the
	 * presave_path folder in external storage. Returns the absolute path, or null if an
	 * IOException occurs.
	 */
	public String donesave() {

		adjustLayout.setDrawingCacheEnabled(true);

		// The cache bitmap is copied before caching is turned off, because disabling the drawing
		// cache releases that bitmap.
		Bitmap bmp = Bitmap.createBitmap(adjustLayout.getDrawingCache());
		adjustLayout.setDrawingCacheEnabled(false);

		String resu = null;

		File myPhotoDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + getResources().getString(R.string.presave_path));

		if (!myPhotoDir.exists())
			myPhotoDir.mkdirs();

		File file = new File(myPhotoDir.getAbsolutePath(),
				(System.currentTimeMillis()) + ".jpg");
		if (file.exists()) {
			file.delete();

		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
			resu = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return resu;

	}

	/**
	 * The two JSON requests share this callback; isFromSub says which of them answered. A null
	 * response is ignored, which leaves the download overlay as it was.
	 */
	@Override
	public void onDataParsed(String response) {
		if (response != null) {
			if (!isFromSub) {
				parseSubCategories(response);
			} else {
				parseSingleSubCategories(response);
			}
		}
	}

	/**
	 * Only the first sub-category's id is used for the second request. An empty list returns early
	 * and makes no further request.
	 */
	private void parseSubCategories(String response) {
		Gson gson = new Gson();

		com.ia.photopp.model.Result.SubCategoriesResult result = gson.fromJson(
				response,
				com.ia.photopp.model.Result.SubCategoriesResult.class);

		List<SubCategories> subCategoriesData = result.subCategoriesData;
		if (subCategoriesData.isEmpty()) {
			return;
		}

		// Must be set before the request is made, so that the reply is parsed as a single
		// sub-category.
		isFromSub = true;
		requestTask.makeJsonObjectRequest("http://app-backend.example/api/v1/sub-categories/images/"
				+ subCategoriesData.get(0).id, RainbowActivity.this);
	}

	private void parseSingleSubCategories(String response) {
		Gson gson = new Gson();

		com.ia.photopp.model.Result.SingleSubCategoriesResult result = gson.fromJson(response,
				com.ia.photopp.model.Result.SingleSubCategoriesResult.class);

		List<SingleSubCategory> singleSubCategoriesData = result.singleSubCategoriesData;

		onlineItems = new HashMap<Integer, HashMap<String, String>>();

		for (int i = 0; i < singleSubCategoriesData.size(); i++) {
			HashMap<String, String> itemsMap = new HashMap<String, String>();
			itemsMap.put("_id", singleSubCategoriesData.get(i).id);
			itemsMap.put("thumbnail",
					singleSubCategoriesData.get(i).thumbnail);
			// photoData is kept as its toString form; populateGallery and the click handler later
			// cut the frame image id out of that text.
			itemsMap.put("photoData",
					singleSubCategoriesData.get(i).photoData.toString());

			onlineItems.put(i, itemsMap);
		}

		downloadLayout.setVisibility(View.GONE);
		galleryScroll.setVisibility(View.VISIBLE);

		// The gallery is built only after onlineItems is complete, because each child reads its
		// entry by position.
		populateGallery(onlineItems.size());

	}

	/**
	 * Chooses the data source. Online needs both a live connection and a non-null Utils.rainbowId.
	 * In every other case isOnline is forced to false, so the gallery reads offlineItems.
	 */
	private void stickers_click() {

		isOnline = connectionDetector.isConnectingToInternet();

		if (isOnline && Utils.rainbowId != null) {
			downloadLayout.setVisibility(View.VISIBLE);
			isFromSub = false;
			requestTask.makeJsonObjectRequest(
					"http://app-backend.example/api/v1/sub-categories/" + Utils.rainbowId,
					RainbowActivity.this);

		} else {
			isOnline = false;
			offlineStickers();
		}
	}

	/**
	 * Called by requestTask once its queued image requests end. If the user pressed back during
	 * the download, the overlay is hidden and nothing is written. On success, isDownloading
	 * switches onBackPressed from cancelling requests to cancelling DownloadAsync.
	 */
	@Override
	public void onDownloadComplete(boolean isSuccess,
								   List<Frames> framesOrResponse, int position) {

		if (!wasBackPressed) {
			if (isSuccess) {
				isDownloading = true;
				downloadTask = new DownloadAsync(framesOrResponse);
				downloadTask.execute();
			} else {
				Toast.makeText(activityContext, "no net available",
						Toast.LENGTH_LONG).show();
				downloadLayout.setVisibility(View.GONE);
			}
		} else {
			downloadLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes the downloaded frames to disk off the UI thread, then shows the frame of
	 * pendingPosition and moves the selection marker to it.
	 */
	public class DownloadAsync extends AsyncTask<String, String, Boolean> {

		List<Frames> frames;

		DownloadAsync(List<Frames> frames) {
			super();
			this.frames = frames;
		}

		@Override
		protected Boolean doInBackground(final String... arg0) {

			// Cancellation is checked before each file. An exception on any file deletes
			// frameFile, so a partial frame is never mistaken for a cached one.
			for (int i = 0; i < frames.size(); i++) {
				try {
					if (!isCancelled()) {
						saveBitmap(frames.get(i).getBitmap(),
								frames.get(i).getPath());
					} else {
						Log.e("download", "taskcancelled");
						return false;
					}
				} catch (Exception e) {
					delete_thumbs();
					return false;
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			downloadLayout.setVisibility(View.GONE);

			if (result) {
				isDownloadDone = true;
				// Reads frameFile as set by the selection that started this download.
				Bitmap map = BitmapFactory.decodeFile(frameFile.getAbsolutePath());
				previewImageView.setImageBitmap(map);
				((RelativeLayout)((RelativeLayout)(galleryLinear.getChildAt(pendingPosition))).getChildAt(1)).setVisibility(View.VISIBLE);
				if (selectedIndex != -1) {
					((RelativeLayout)((RelativeLayout)(galleryLinear.getChildAt(selectedIndex))).getChildAt(1)).setVisibility(View.GONE);
				}
				selectedIndex = pendingPosition;
				seekBarLayout.setVisibility(View.VISIBLE);
			} else {
				isDownloadDone = false;
			}
		}
	}

	/**
	 * Rebuilds the horizontal gallery with count items and then selects item 0. The frame for item
	 * 0 comes from the cache or from a download when online, and from original_path when offline.
	 */
	void populateGallery(int count) {

		galleryLinear.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View child;

		for (int i = 0; i < count; i++) {

			child = inflater.inflate(R.layout.custom_gallery, galleryLinear, false);

			RelativeLayout mainRelative = (RelativeLayout) child
					.findViewById(R.id.mainRelative);
			// Items are sized from the screen height, e.g. 1920 / 10.5 = 182 px for the frame and
			// 1920 / 10.6 = 181 px for the thumbnail.
			mainRelative.getLayoutParams().height = (int) (screenHeight / 10.5);
			mainRelative.getLayoutParams().width = (int) (screenHeight / 10.5);

			final ImageView img1 = (ImageView) child
					.findViewById(R.id.imageView1);
			img1.setLayoutParams(new RelativeLayout.LayoutParams(
					(int) (screenHeight / 10.6), (int) (screenHeight / 10.6)));
			img1.setBackgroundColor(0);

			View view = child.findViewById(R.id.select_lay);
			view.getLayoutParams().height = (int) (screenHeight / 10.5);
			view.getLayoutParams().width = (int) (screenHeight / 10.5);

			ImageView imageView1 = (ImageView) child
					.findViewById(R.id.select_img);
			imageView1.getLayoutParams().width = screenHeight / 18;
			imageView1.getLayoutParams().height = screenHeight / 18;
			view.setBackgroundColor(Color.parseColor("#80000000"));
			// The selection icon is mutated before tinting white, so the tint stays on this item's
			// copy of the drawable.
			final Drawable originalDrawable = imageView1.getDrawable();
			Drawable friendDrawableMutated = originalDrawable.mutate();
			friendDrawableMutated.setColorFilter(Color.WHITE,
					PorterDuff.Mode.SRC_IN);

			// Keeps the marker on the item that was already selected when the gallery is rebuilt.
			if (selectedIndex == i ) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}

			if (isOnline) {
				imageLoader.setImage("http://app-backend.example/api/v1/image/"+ onlineItems.get(i).get("thumbnail"), img1, R.drawable.photy_thumb_square);
			} else {
				imageLoader.setImage("file:///"+offlineItems.get(i).get("thumb_path"), img1, R.drawable.photy_thumb_square);
			}
			onimageclick(child, i);
			galleryLinear.addView(child);
		}

		// With no items there is nothing to select, so the preview and flags are left untouched.
		if (count == 0) {
			return;
		}

		// show the first item
		isDownloading = false;
		isDownloadDone = false;

		// Drops any queued requests before new downloads are queued for item 0.
		requestTask.clear_list();
		if (isOnline) {
			photoId = onlineItems.get(0).get("_id");
			thumbnailId = onlineItems.get(0).get("thumbnail");
			String photodata = onlineItems.get(0).get("photoData");
			// Cuts the frame id out of photoData: braces are stripped, the text is split on ':',
			// and each piece after the first has its quotes removed and overwrites framePhotoId.
			// Example: {"key":"abc"} gives ["key", "abc"] and framePhotoId = abc; with more
			// colons, the last piece wins.
			photodata = photodata.replace("{", "");
			photodata = photodata.replace("}", "");
			String[] photodata_obj = photodata.split(":");
			for (int x = 0; x < photodata_obj.length; x++) {
				String photidline = photodata_obj[x].toString().replace("\"", "");
				if (x != 0) {
					Log.e("org_pic", "" + photidline);
					framePhotoId = photidline;
				}
			}

			// Both branches build the same folder under external storage.
			File photoyFolder = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				photoyFolder = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
			} else {
				photoyFolder = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
			}

			if (!photoyFolder.exists())
				photoyFolder.mkdirs();

			// The Rainbow subfolder is used when external storage is mounted; otherwise the app
			// cache directory is used.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				rainbowDir = new File(photoyFolder.getAbsolutePath(), "Rainbow");
			} else {
				rainbowDir = getApplicationContext().getCacheDir();
			}

			if (!rainbowDir.exists())
				rainbowDir.mkdirs();

			// Files are named thumb_<id> and frame_<id>, so offlineStickers can group them by the
			// text after the underscore.
			thumbFile = new File(rainbowDir.getAbsolutePath(), "thumb_" + fileNamePart(photoId));
			frameFile = new File(rainbowDir.getAbsolutePath(), "frame_" + fileNamePart(photoId));

			// A cache hit needs both files present and non-empty; the item is then shown with no
			// network use.
			if (thumbFile.exists() && thumbFile.length() != 0
					&& frameFile.exists() && frameFile.length() != 0) {
				Bitmap map = BitmapFactory.decodeFile(frameFile.getAbsolutePath());
				previewImageView.setImageBitmap(map);
				((RelativeLayout)((RelativeLayout)(galleryLinear.getChildAt(0))).getChildAt(1)).setVisibility(View.VISIBLE);
				selectedIndex = 0;
				seekBarLayout.setVisibility(View.VISIBLE);
			} else {
				if (connectionDetector.isConnectingToInternet()) {
					downloadLayout.setVisibility(View.VISIBLE);
					pendingPosition = 0;
					// If only the frame is missing, one image is requested; otherwise both are.
					// setNoOfImgs gets the number of requests queued right after it.
					if (thumbFile.exists() && thumbFile.length()!=0) {
						requestTask.setNoOfImgs(1);
						requestTask.downloadImageRequest("http://app-backend.example/api/v1/image/"+ framePhotoId, frameFile.getAbsolutePath(), downloadTag, RainbowActivity.this);
					} else {
						requestTask.setNoOfImgs(2);
						requestTask.downloadImageRequest("http://app-backend.example/api/v1/image/"+ thumbnailId, thumbFile.getAbsolutePath(), downloadTag, RainbowActivity.this);
						requestTask.downloadImageRequest("http://app-backend.example/api/v1/image/"+ framePhotoId, frameFile.getAbsolutePath(), downloadTag, RainbowActivity.this);
					}
				} else {
					Toast.makeText(getApplicationContext(), "no net available",Toast.LENGTH_LONG).show();
				}
			}
		} else {
			// Offline items come from files on disk; a file that does not decode leaves the
			// previous preview in place.
			Bitmap map = BitmapFactory.decodeFile(offlineItems.get(0).get("original_path"));
			if (map != null) {
				previewImageView.setImageBitmap(map);
			}
			((RelativeLayout)((RelativeLayout)(galleryLinear.getChildAt(0))).getChildAt(1)).setVisibility(View.VISIBLE);
			selectedIndex = 0;
			seekBarLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Attaches the selection handler for one gallery item. Clicking the item that is already
	 * selected does nothing beyond resetting the download flags and clearing queued requests.
	 */
	private void onimageclick(View child, final int position) {

		child.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				wasBackPressed = false;
				isDownloading = false;
				isDownloadDone = false;
				requestTask.clear_list();

				if (selectedIndex != position) {
					if (isOnline) {

						Log.e("isInternetPresent", "true");
						photoId = onlineItems.get(position).get("_id");
						thumbnailId = onlineItems.get(position).get("thumbnail");

						String photodata = onlineItems.get(position).get("photoData");
						photodata = photodata.replace("{", "");
						photodata = photodata.replace("}", "");
						String[] photodata_obj = photodata.split(":");
						for (int x = 0; x < photodata_obj.length; x++) {
							String photidline = photodata_obj[x].toString().replace("\"", "");
							if (x != 0) {
								Log.e("org_pic", "" + photidline);
								framePhotoId = photidline;
							}
						}

						File photoyFolder = null;
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							photoyFolder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
						} else {
							photoyFolder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
						}

						if (!photoyFolder.exists()) {
							photoyFolder.mkdirs();
						}

						// Unlike populateGallery, this path always uses the Rainbow folder under
						// external storage, whether or not storage is mounted.
						rainbowDir = new File(photoyFolder.getAbsolutePath(),"Rainbow");

						if (!rainbowDir.exists())
							rainbowDir.mkdirs();

						thumbFile = new File(rainbowDir.getAbsolutePath(), "thumb_" + fileNamePart(photoId));
						frameFile = new File(rainbowDir.getAbsolutePath(), "frame_" + fileNamePart(photoId));

						if (thumbFile.exists() && thumbFile.length() != 0
								&& frameFile.exists() && frameFile.length() != 0) {

							Bitmap map = BitmapFactory.decodeFile(frameFile.getAbsolutePath());

							previewImageView.setImageBitmap(map);
							((RelativeLayout) ((RelativeLayout) (galleryLinear.getChildAt(position))).getChildAt(1)).setVisibility(View.VISIBLE);
							if (selectedIndex != -1) {
								((RelativeLayout) ((RelativeLayout) (galleryLinear.getChildAt(selectedIndex))).getChildAt(1)).setVisibility(View.GONE);
							}
							selectedIndex = position;

						} else {

							// The connection is checked again at click time, because isOnline only
							// records the state when the list was loaded.
							if (connectionDetector.isConnectingToInternet()) {
								downloadLayout.setVisibility(View.VISIBLE);
								pendingPosition = position;
								if (thumbFile.exists() && thumbFile.length() != 0) {
									requestTask.setNoOfImgs(1);
									requestTask.downloadImageRequest("http://app-backend.example/api/v1/image/"+ framePhotoId, frameFile.getAbsolutePath(), downloadTag, RainbowActivity.this);
								} else {
									requestTask.setNoOfImgs(2);
									requestTask.downloadImageRequest("http://app-backend.example/api/v1/image/"+ thumbnailId, thumbFile.getAbsolutePath(), downloadTag, RainbowActivity.this);
									requestTask.downloadImageRequest("http://app-backend.example/api/v1/image/"+ framePhotoId, frameFile.getAbsolutePath(), downloadTag, RainbowActivity.this);
								}
							} else {
								Toast.makeText(getApplicationContext(), "no net available", Toast.LENGTH_LONG).show();
							}
						}
					} else {
						Bitmap map = BitmapFactory.decodeFile(offlineItems.get(position).get("original_path"));
						if (map != null) {
							previewImageView.setImageBitmap(map);
						}
						((RelativeLayout) ((RelativeLayout) (galleryLinear.getChildAt(position))).getChildAt(1)).setVisibility(View.VISIBLE);
						((RelativeLayout) ((RelativeLayout) (galleryLinear.getChildAt(selectedIndex))).getChildAt(1)).setVisibility(View.GONE);
						selectedIndex = position;
					}
					}
				}
			});
	}

	/**
	 * Keeps only the last path segment of an id, e.g. "a/b" becomes "b". A null id stays null, and
	 * concatenation then gives a name such as "thumb_null".
	 */
	private static String fileNamePart(String id) {
		return id == null ? null : new File(id).getName();
	}

	/**
	 * Removes only frameFile, which holds the partial download. Any Throwable is caught, including
	 * the NullPointerException raised when no frame file has been chosen yet.
	 */
	public void delete_thumbs() {

		try {

			if (frameFile.exists())

				frameFile.delete();

		} catch (Throwable th) {

			th.printStackTrace();

			if (th instanceof NullPointerException)
				Log.e("in cancel", "catch_nullpointer");
		}
	}

	/**
	 * Builds offlineItems from files already in the rainbow cache folder and fills the gallery. If
	 * nothing is found, it shows the offline message instead.
	 */
	public void offlineStickers() {

		File photoyFolder = null;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			photoyFolder = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
		} else {
			photoyFolder = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/Android/data/" + getPackageName() + "/data", "Photo++Cache");
		}

		if (!photoyFolder.exists())
			photoyFolder.mkdirs();

		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			rainbowDir = new File(photoyFolder.getAbsolutePath(), "Rainbow");
		} else {
			rainbowDir = getApplicationContext().getCacheDir();
		}

		offlineFileGroups = new HashMap<String, List<File>>();
		offlineFileGroups.clear();
		if (rainbowDir.exists() && rainbowDir.isDirectory()) {
			File[] stickers = rainbowDir.listFiles();
			String fileStartName = "";
			if (stickers.length > 0) {
				for (int i = 0; i < stickers.length; i++) {
					// The group key is the text after the first underscore, e.g. both "thumb_abc"
					// and "frame_abc" give "abc".
					fileStartName = stickers[i].getName().split("_")[1];
					if (offlineFileGroups.isEmpty()) {
						List<File> fileList = new ArrayList<File>();
						fileList.add(stickers[i]);
						offlineFileGroups.put(fileStartName, fileList);
					} else {
						try {
							// A key not seen yet makes get return null; the NullPointerException
							// from add is what creates that key's new list.
							offlineFileGroups.get(fileStartName).add(stickers[i]);
						} catch (Exception e) {
							List<File> fileList = new ArrayList<File>();
							fileList.add(stickers[i]);
							offlineFileGroups.put(fileStartName, fileList);
						}
					}
				}
			}
		}

		offlineFileList = new ArrayList<List<File>>();
		offlineFileList.clear();
		offlineItems.clear();
		if (offlineFileGroups.size() > 0) {
			// Gallery order follows HashMap key iteration, not file names or download order.
			for (String key : offlineFileGroups.keySet()) {
				List<File> fileList = offlineFileGroups.get(key);
				offlineFileList.add(fileList);
			}

			for (int i = 0; i < offlineFileList.size(); i++) {
				HashMap<String, String> imgPaths = new HashMap<String, String>();
				List<File> fileList = offlineFileList.get(i);
				// Groups with fewer than two files, such as a thumb whose frame never finished,
				// are skipped. Groups with more than two use only the first two files.
				if (fileList.size() < 2) {
					continue;
				}
				// The name prefix decides which of the two files is the thumbnail; the other is
				// used as the full frame.
				if (fileList.get(0).getName().split("_")[0].equals("thumb")) {
					imgPaths.put("thumb_path", fileList.get(0).getAbsolutePath());
					imgPaths.put("original_path", fileList.get(1).getAbsolutePath());
				} else {
					imgPaths.put("thumb_path", fileList.get(1).getAbsolutePath());
					imgPaths.put("original_path", fileList.get(0).getAbsolutePath());
				}
				offlineItems.add(imgPaths);
			}
		}

		if (offlineItems.size() > 0) {
			offlineText.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
			galleryScroll.setVisibility(View.VISIBLE);
			populateGallery(offlineItems.size());
		} else {
			// The spinner is hidden and the offline text is shown on the overlay; onBackPressed
			// then closes the activity.
			downloadProgressBar.setVisibility(View.GONE);
			offlineText.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * While the overlay is visible, back stops the current work instead of leaving, except when
	 * the offline text is shown. Before DownloadAsync has started, queued requests are cancelled
	 * by tag. During the write, the task is cancelled and the partial frame deleted. In both cases
	 * the overlay is hidden and the activity stays open.
	 */
	@Override
	public void onBackPressed() {
		if (downloadLayout.getVisibility() == View.VISIBLE) {
			if (offlineText.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				// Tells onDownloadComplete to discard results that arrive after back was pressed.
				wasBackPressed = true;
				if (!isDownloading) {
					requestTask.cancelRequest(downloadTag);
					downloadLayout.setVisibility(View.GONE);
				} else {
					if (!isDownloadDone) {
						downloadTask.cancel(true);
						delete_thumbs();
					}
					downloadLayout.setVisibility(View.GONE);
				}
			}
		} else {
			finish();
		}
	}
}
