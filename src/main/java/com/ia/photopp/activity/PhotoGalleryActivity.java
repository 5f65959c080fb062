/*
 * Shows the device's images in a grid with an album spinner, lets the user pick one or take a new
 * photo, and passes the chosen path either to an editing tool or back to the caller. onCreate
 * measures the screen, wires the camera button and builds the album list in getImageList; the
 * spinner listener then fills the grid through getAllImages or initImages, each of which replaces
 * cursorData and the adapter together. A grid click or a result with code 3 acts on the from
 * extra. For tools it clears the presave directory, saves a copy through donesave, stores the path
 * in Utils and starts the toolClasses entry chosen by tool_pos; for frames it returns pic_path and
 * orientation with result code 3. Captures from the system camera arrive under request 1 and are
 * re-dispatched as result code 3 once their EXIF orientation is read.
 */
package com.ia.photopp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ia.photopp.R;
import com.ia.photopp.adapter.CustomSpinnerAdapter;
import com.ia.photopp.adapter.ImageAdapter;
import com.ia.photopp.model.GalleryPhotoAlbum;
import com.ia.photopp.model.MediaObject;
import com.ia.photopp.model.MediaType;
import com.ia.photopp.tools.bokeh.BokehActivity;
import com.ia.photopp.tools.clone.CloneActivity;
import com.ia.photopp.tools.collage.CollageActivity;
import com.ia.photopp.tools.draw.DrawActivity;
import com.ia.photopp.tools.faceedit.FaceEditActivity;
import com.ia.photopp.tools.facewarp.FaceWarpActivity;
import com.ia.photopp.tools.fireworks.FireWorksActivity;
import com.ia.photopp.tools.mask.MaskActivity;
import com.ia.photopp.tools.meme.MemesActivity;
import com.ia.photopp.tools.mirrorblur.MirrorBlurActivity;
import com.ia.photopp.tools.motion.MotionActivity;
import com.ia.photopp.tools.perspective.PerspectiveActivity;
import com.ia.photopp.tools.photolayers.PhotoLayerActivity;
import com.ia.photopp.tools.pixelate.PixelateActivity;
import com.ia.photopp.tools.rainbow.RainbowActivity;
import com.ia.photopp.tools.selection.SelectionActivity;
import com.ia.photopp.tools.shapecrop.ShapeCropActivity;
import com.ia.photopp.tools.shapemask.ShapeMaskActivity;
import com.ia.photopp.tools.sparkle.SparkleActivity;
import com.ia.photopp.tools.tiltshift.TiltShiftActvity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.VideoToolsActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set to the instance in onCreate; being public and static, it keeps pointing at the most
	 * recently created gallery.
	 */
	public static PhotoGalleryActivity activity;
	private String TAG = "Gallery Activity :: ";

	private Cursor mImageCursor = null;
	Toolbar toolbar;
	RelativeLayout selectListLayout;
	RecyclerView horizontalRecyclerView;
	LinearLayoutManager horizontalLayoutManager;
	FloatingActionButton fab;
	Context context;
	/**
	 * Filled from the default display metrics in onCreate before viewInitialisation, which sizes
	 * the spinner and list layout from them; also passed to each ImageAdapter.
	 */
	private int screenWidth;
	private int screenHeight;
	private DisplayMetrics displayMetrics;

	private ImageAdapter mAdapter;
	private GridView mGridView = null;
	Bundle extras;
	private int trimmingRequest = 1;
	/**
	 * When true, getImageList logs the query count and each album row at verbose level.
	 */
	private boolean isDebugging = false;
	/**
	 * Degrees (0, 90, 180 or 270) taken from EXIF orientation in onActivityResult and sent with
	 * the chosen path as the orientation extra.
	 */
	int imageRotation = 0;
	File cameraFolder;
	/**
	 * Set on the first tap without camera permission, so a later tap while still denied opens the
	 * app's system settings instead of asking again.
	 */
	boolean permissionRequested = false;
	/**
	 * Only assigned on the pre-API-15 capture path; the request 1 result checks it for null.
	 */
	File cameraImageFile;

	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	private int CAMERA_PERMISSION_CODE = 23;
	/**
	 * Value of the required from extra; onItemClick and the result code 3 branch act only on tools
	 * or frames, and a null value would throw there on equals.
	 */
	String fromSource;
	/**
	 * Must stay in step with the grid's adapter, since onItemClick indexes it by the clicked
	 * position.
	 */
	private List<MediaObject> cursorData;
	/**
	 * Indexed by the tool_pos extra to pick the editor to launch; it has 22 entries, so tool_pos
	 * must be 0 to 21, and a missing tool_pos reads as 0 and opens CollageActivity.
	 */
	public static Class[] toolClasses = new Class[]{CollageActivity.class,
			VideoToolsActivity.class,
			PhotoLayerActivity.class,
			SelectionActivity.class,
			CloneActivity.class,
			MotionActivity.class,
			SparkleActivity.class,
			PerspectiveActivity.class,
			BokehActivity.class,
			com.ia.photopp.tools.splash.SplashActivity.class,
			FaceEditActivity.class,
			MirrorBlurActivity.class,
			FireWorksActivity.class,
			TiltShiftActvity.class,
			DrawActivity.class,
			MaskActivity.class,
			FaceWarpActivity.class,
			MemesActivity.class,
			PixelateActivity.class,
			RainbowActivity.class,
			ShapeCropActivity.class,
			ShapeMaskActivity.class
	};

	private Spinner spinner_nav;
	/**
	 * Index 0 is the synthetic All entry and each later index matches the spinner position, so
	 * onItemSelected can look up the album by position.
	 */
	private ArrayList<GalleryPhotoAlbum> arrayListAlbums;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		context = this;
		extras = getIntent().getExtras();
		// extras must be non-null and carry from, otherwise this line or the later equals calls on
		// fromSource throw.
		fromSource = extras.getString("from");
		activity = this;
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		Log.e("click", "photoGallery");

		fab = (FloatingActionButton) findViewById(R.id.fab);
		extras = getIntent().getExtras();
		// Folder at the external storage root; the pre-API-15 camera path writes its capture into
		// it, so it is created up front.
		cameraFolder = new File(Environment.getExternalStorageDirectory() + "/.PhotyCamera");
		if (!cameraFolder.exists()) {
			cameraFolder.mkdirs();
		}

		ConnectionDetector cd = new ConnectionDetector(this);
		// The banner is only added when isConnectingToInternet returns true.
		if (cd.isConnectingToInternet()) {
			displayAd();
		}
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// API levels 15 and up use CustomCamActivity with request code 3, and from API 23
				// the runtime camera permission is checked first. Below 15 the system camera
				// writes to cameraImageFile and returns under request code 1.
				if (Build.VERSION.SDK_INT > 14) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (isCameraAllowed()) {
							Intent intent = new Intent(PhotoGalleryActivity.this, CustomCamActivity.class);
							startActivityForResult(intent, 3);
						} else if (!permissionRequested) {
							// Marked before asking, so this activity instance shows the permission
							// dialog at most once; later taps while still denied open the settings
							// screen.
							permissionRequested = true;
							requestCameraPermission();
						} else {
							Toast.makeText(PhotoGalleryActivity.this, "Please enable Camera Permission", Toast.LENGTH_LONG).show();
							Intent i = new Intent(
									android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									Uri.fromParts("package", getPackageName(), null));
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
						}
					} else {
						Intent intent = new Intent(PhotoGalleryActivity.this, CustomCamActivity.class);
						startActivityForResult(intent, 3);
					}
				} else {
					Log.e("tag", "below ice cream");
					cameraImageFile = new File(cameraFolder, "cameraImage.jpg");
					Uri imgUri = Uri.fromFile(cameraImageFile);
					Intent intent1 = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
					startActivityForResult(intent1, 1);
				}
			}
		});

		// Order matters: viewInitialisation needs the screen size measured above, and getImageList
		// needs spinner_nav from it and the album list created on the next line.
		viewInitialisation();
		arrayListAlbums = new ArrayList<>();
		getImageList();
		spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the All entry, which loads every image; other positions read the
				// album name from arrayListAlbums at the same index. Apart from the fallback in
				// getImageList, this listener is the only place in onCreate's flow that fills the
				// grid.
				if (position == 0) {
					Log.e("position == 0", "position == 0");
					getAllImages();
				} else {
					String albumName = arrayListAlbums.get(position).getBucketName();
					Log.e("position != 0", albumName);
					initImages(albumName);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Builds the spinner's album list from one grouped MediaStore query, one row per album with
	 * the album holding the newest photo first, then counts each album's images with a further
	 * query.
	 */
	private void getImageList() {

		String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.DATA};

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		Cursor cursor = null;
		try {
			// The selection closes the parenthesis the resolver wraps around it, so the SQL reads
			// WHERE (1) GROUP BY 1,(2), grouping rows by bucket id and bucket name; MAX of
			// DATE_TAKEN then orders the groups by their newest photo.
			cursor = getContentResolver().query(uri, projection, "1) GROUP BY 1,(2", null, "MAX(" + MediaStore.Images.Media.DATE_TAKEN + ") DESC");

			// A null cursor returns at once, so the spinner gets no adapter and the grid stays
			// empty.
			if (cursor == null) {
				return;
			}
			if (isDebugging)
				Log.v("ListingImages", " query count=" + cursor.getCount());


			if (cursor.moveToFirst()) {
				String bucket;
				String date;
				String data;
				long bucket_id;
				int countOfImages;

				int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				int bucket_idColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

				// The All entry is only added when the query returns at least one row, and it
				// carries bucket id 0 and count 0 rather than a real total.
				GalleryPhotoAlbum mediaAlbum = new GalleryPhotoAlbum();

				mediaAlbum.setBucketId(0L);
				mediaAlbum.setBucketName("All");
				mediaAlbum.setDateTaken("");
				mediaAlbum.setData("");
				mediaAlbum.setTotalCount(0);

				arrayListAlbums.add(mediaAlbum);


				do {
					// Get the field values
					bucket = cursor.getString(bucketColumn);
					date = cursor.getString(dateColumn);
					data = cursor.getString(dataColumn);
					bucket_id = cursor.getInt(bucket_idColumn);
					// Counts by display name, so buckets sharing a name each report the count for
					// that name; an empty name or a count of 0 drops the row, keeping spinner
					// positions aligned with the list.
					countOfImages = ImageCountByAlbum(bucket);

					if (bucket != null && bucket.length() > 0) {
						if (countOfImages > 0) {
							mediaAlbum = new GalleryPhotoAlbum();
							mediaAlbum.setBucketId(bucket_id);
							mediaAlbum.setBucketName(bucket);
							mediaAlbum.setDateTaken(date);
							mediaAlbum.setData(data);
							mediaAlbum.setTotalCount(countOfImages);

							arrayListAlbums.add(mediaAlbum);

							if (isDebugging)
								Log.v("ListingImages", " bucket=" + bucket
										+ "  date_taken=" + date + "  _data=" + data + " bucket_id=" + bucket_id);
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (Exception e) {
			// On any failure the partly built list is kept, the cursor is closed if still open,
			// and the grid is filled with all images directly.
			Log.e(TAG, "album query failed", e);
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			getAllImages();
		}

		// Reached after the loop or after the catch fallback.
		CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(getApplicationContext(), arrayListAlbums);
		spinner_nav.setAdapter(spinnerAdapter);
	}

	/**
	 * Returns how many images MediaStore holds under the given display name, or 0 when there are
	 * none or the query fails; a null cursor throws inside the try and so also yields 0.
	 */
	private int ImageCountByAlbum(String nameofFolder) {
		try {
			String where = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

			Cursor imageCursor = this.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{nameofFolder},
					MediaStore.Images.Media.DATE_TAKEN + " DESC");
			if (imageCursor.getCount() > 0) {
				int count = imageCursor.getCount();
				imageCursor.close();
				return count;
			}
			imageCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Fills the grid with one album's images, newest first, matched by display name. An empty
	 * result leaves cursorData and the adapter as they were, so the grid keeps showing the
	 * previous selection.
	 */
	private void initImages(String album_name) {
		try {
			String where = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

			mImageCursor = this.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{album_name},
					MediaStore.Images.Media.DATE_TAKEN + " DESC");

			if (mImageCursor != null) {
				if (mImageCursor.getCount() > 0) {
					cursorData = new ArrayList<MediaObject>();
					cursorData.addAll(Utils.extractImageList(mImageCursor, MediaType.PHOTO));
					mAdapter = new ImageAdapter(this, cursorData, screenWidth, screenHeight);
					mGridView.setAdapter(mAdapter);
				}
				mImageCursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isCameraAllowed() {
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	private void requestCameraPermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

		}

		// The answer arrives in onRequestPermissionsResult under CAMERA_PERMISSION_CODE.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == CAMERA_PERMISSION_CODE) {
			// Only a grant launches the camera; a denial does nothing here, and since
			// permissionRequested is already true the next tap opens the settings screen.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(PhotoGalleryActivity.this, CustomCamActivity.class);
				startActivityForResult(intent, 3);
			}
		}
	}

	/**
	 * Looks up and sizes the views; screenWidth and screenHeight must already be set.
	 */
	private void viewInitialisation() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same result code as onBackPressed, so the caller sees one value for leaving
				// without a choice.
				setResult(15211);
				finish();
			}
		});
		selectListLayout = (RelativeLayout) findViewById(R.id.select_list_layout);
		RelativeLayout.LayoutParams listLayoutLayoutParams = (RelativeLayout.LayoutParams) selectListLayout.getLayoutParams();
		// A quarter of the screen height, for example 480 on a 1920-pixel-tall screen, though the
		// layout starts hidden.
		listLayoutLayoutParams.height = screenHeight / 4;
		selectListLayout.setVisibility(View.GONE);

		spinner_nav = (Spinner) findViewById(R.id.spinner_nav);

		// The spinner takes screenWidth / 2.7, for example 1080 / 2.7 = 400 pixels.
		int layoutParams = (int) ((float) screenWidth / 2.7f);
		spinner_nav.getLayoutParams().width = layoutParams;

		mGridView = (GridView) findViewById(R.id.gridView);
		mGridView.setOnItemClickListener(this);
		mGridView.setFastScrollAlwaysVisible(false);
		horizontalRecyclerView = (RecyclerView) findViewById(R.id.galleryRecyclerViewHori);
		horizontalLayoutManager
				= new LinearLayoutManager(PhotoGalleryActivity.this, LinearLayoutManager.HORIZONTAL, false);
		horizontalRecyclerView.setLayoutManager(horizontalLayoutManager);
	}

	@Override
	public void onBackPressed() {
		setResult(15211);
		finish();
	}

	/**
	 * Decodes the image at path into the shared Utils.toolsBitmap and writes it as a JPEG named by
	 * the current time in milliseconds into the presave directory, returning that file's absolute
	 * path, or null when the output file cannot be opened.
	 */
	public String donesave(String path) {

		try {
			// A failed decode leaves toolsBitmap null, so compress below throws and control drops
			// into the downsampled retry.
			Utils.toolsBitmap = BitmapFactory.decodeFile(path);
			// create a File object for the parent directory
			File wallpaperDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
			// have the object build the directory structure, if needed.
			if (!wallpaperDirectory.exists()) {
				wallpaperDirectory.mkdirs();
			}
			// create a File object for the output file

			File outputFile = new File(wallpaperDirectory.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
			// The name only collides when a file from the same millisecond exists, in which case
			// it is replaced.
			if (outputFile.exists()) {
				outputFile.delete();
			}
			if (!outputFile.exists()) {
				try {
					outputFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Log.e("TAG", "file created");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(outputFile);
				// Quality 100 on the first attempt; the stream is closed in finally even after the
				// return.
				Utils.toolsBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				return outputFile.getAbsolutePath();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
			}

		} catch (Exception | OutOfMemoryError e) {
			// retry with a downsampled bitmap
			BitmapFactory.Options options = new BitmapFactory.Options();
			// If the first attempt throws any Exception or runs out of memory, the retry decodes
			// at 1/4 width and height
			// and saves at quality 50. For example, 4000x3000 becomes 1000x750, which is 1/16 of
			// the pixels.
			options.inSampleSize = 4;
			// Exceptions other than FileNotFoundException thrown during this retry are not caught
			// and leave the method.
			Utils.toolsBitmap = BitmapFactory.decodeFile(path, options);
			// create a File object for the parent directory
			File wallpaperDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
			// have the object build the directory structure, if needed.
			if (!wallpaperDirectory.exists()) {
				wallpaperDirectory.mkdirs();
			}
			// create a File object for the output file

			File outputFile = new File(wallpaperDirectory.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
			if (outputFile.exists()) {
				outputFile.delete();
			}
			if (!outputFile.exists()) {
				try {
					outputFile.createNewFile();
				} catch (IOException e1) {
					e.printStackTrace();
				}
			}
			Log.e("TAG", "file created");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(outputFile);
				Utils.toolsBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				return outputFile.getAbsolutePath();
			} catch (FileNotFoundException e1) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}

		}
		return null;
	}


	/**
	 * Fills the grid with every external image, newest first by DATE_TAKEN; an empty result leaves
	 * the grid and cursorData unchanged.
	 */
	public void getAllImages() {
		String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
		Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursorData = new ArrayList<MediaObject>();
				cursorData.addAll(Utils.extractImageList(cursor, MediaType.PHOTO));
				mAdapter = new ImageAdapter(this, cursorData, screenWidth, screenHeight);
				mGridView.setAdapter(mAdapter);
			}
			cursor.close();
		}
	}

	/**
	 * Handles three cases: the system camera result under request 1, a gallery pick under request
	 * 2, and any result code 3, which carries pic_path and orientation and ends by finishing this
	 * activity.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		if (requestCode == 1 && resultCode == RESULT_OK) {

			switch (resultCode) {
				case RESULT_OK:

					// After a 100 ms delay the EXIF orientation of the captured file is read and
					// the result is fed back into this method with result code 3, so it goes
					// through the same hand-off branch below.
					new Handler().postDelayed(new Runnable() {

						@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
						@Override
						public void run() {
							if (cameraImageFile == null) {
								Toast.makeText(PhotoGalleryActivity.this, "Failed to get the Image..!\nPlease try aganin", Toast.LENGTH_SHORT).show();
							} else {
								Log.e("file camera", cameraImageFile.getAbsolutePath() + "");
								if (cameraImageFile.getAbsoluteFile() != null) {
									Log.e("campic path", "notnull");
									imageRotation = 0;
									Log.e("pic path", "notnull");
									try {
										ExifInterface ei = null;
										ei = new ExifInterface(cameraImageFile.getAbsolutePath());
										int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
										// EXIF orientations map to degrees, for example
										// ORIENTATION_ROTATE_90 gives 90; any other value, or a
										// read failure, leaves 0.
										switch (orientation) {
											case ExifInterface.ORIENTATION_NORMAL:
												imageRotation = 0;
												break;

											case ExifInterface.ORIENTATION_ROTATE_90:
												imageRotation = 90;
												break;
											case ExifInterface.ORIENTATION_ROTATE_180:
												imageRotation = 180;
												break;

											case ExifInterface.ORIENTATION_ROTATE_270:
												imageRotation = 270;
												break;
										}
									} catch (Exception e) {
									}
									Intent captured = new Intent();
									captured.putExtra("pic_path", cameraImageFile.getAbsolutePath());
									captured.putExtra("orientation", imageRotation);
									onActivityResult(requestCode, 3, captured);
								}
							}
						}
					}, 100);

					break;
				case RESULT_CANCELED:


					Log.e("SonaSys", "User cancelled");
					break;

			}
		}
		// gallery
		else if (requestCode == 2 && resultCode == RESULT_OK && null != imageReturnedIntent) {
			Uri selectedImage = imageReturnedIntent.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			Cursor cursor = getContentResolver().query(
					selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				if (picturePath != null) {
					// The text after the last dot is compared, so photo.GIF is rejected; a path
					// with no dot gives lastIndexOf -1, and the whole path is compared.
					String sub = picturePath.substring(picturePath.lastIndexOf(".") + 1);
					if (sub.equalsIgnoreCase("gif")) {
						Toast.makeText(getApplicationContext(), "GIF images are not allowed,Please select another image", Toast.LENGTH_LONG).show();
					} else {
						imageRotation = 0;
						Log.e("pic path", "notnull");
						try {
							ExifInterface ei = null;
							ei = new ExifInterface(picturePath);
							int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
							switch (orientation) {
								case ExifInterface.ORIENTATION_NORMAL:
									imageRotation = 0;
									break;

								case ExifInterface.ORIENTATION_ROTATE_90:
									imageRotation = 90;
									break;
								case ExifInterface.ORIENTATION_ROTATE_180:
									imageRotation = 180;
									break;

								case ExifInterface.ORIENTATION_ROTATE_270:
									imageRotation = 270;
									break;
							}
						} catch (Exception e) {

						}

					}
				}
			} else {

				Toast.makeText(this, "Unable to pic the image", Toast.LENGTH_SHORT).show();
			}


		} else if (resultCode == 3) {

			// imageReturnedIntent must be non-null here, and it must hold pic_path for the tools
			// and frames hand-offs.
			imageRotation = imageReturnedIntent.getIntExtra("orientation", 0);
			String picturePath = imageReturnedIntent.getStringExtra("pic_path");
			if (fromSource.equals("tools")) {
				// Clears the presave directory's entries before donesave writes the new copy into
				// it.
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
				if (file.exists()) {
					File[] files = file.listFiles();
					if (files != null && files.length > 0) {
						for (File files1 : files) {
							files1.delete();
							Log.e("TAG", "file deleted");
						}
					}
				}
				donesave(picturePath);
				// The original path goes to Utils.tools_realPicPath and pic_path, while donesave
				// leaves the decoded image in Utils.toolsBitmap.
				Utils.tools_realPicPath = picturePath;
			/*Starting the Image Choosen Activity*/
				Intent i = new Intent(this, toolClasses[getIntent().getExtras().getInt("tool_pos")]);
				i.putExtra("pic_path", picturePath);
				i.putExtra("orientation", imageRotation);
				i.putExtra("from_toolseditor", false);
				startActivity(i);

			} else if (fromSource.equals("frames")) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("pic_path", picturePath);
				returnIntent.putExtra("orientation", imageRotation);
				// The frames caller gets result code 3 with the path and orientation.
				setResult(3, returnIntent);
			}
			// Finishes for either source, and also for any other from value without setting a
			// result.
			finish();
		}

	}


	@Override
	public void onClick(View v) {
		v.getId();

	}

	/**
	 * Hands the clicked image on the same two ways as the result code 3 branch, but finish() sits
	 * inside each branch, so a click with any other from value leaves the activity open.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (cursorData != null) {
			MediaObject item = cursorData.get(position);
			if (fromSource.equals("tools")) {
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
				if (file.exists()) {
					File[] files = file.listFiles();
					if (files != null && files.length > 0) {
						for (File files1 : files) {
							files1.delete();
							Log.e("TAG", "file deleted");
						}
					}
				}
				donesave(item.getPath());
				Utils.tools_realPicPath = item.getPath();
			/*Starting the Image Choosen Activity*/

				Intent intent = new Intent(this, toolClasses[getIntent().getExtras().getInt("tool_pos")]);
				intent.putExtra("pic_path", item.getPath());
				// imageRotation is sent as currently held; this path reads no EXIF.
				intent.putExtra("orientation", imageRotation);
				intent.putExtra("from_toolseditor", false);
				startActivity(intent);
				finish();
			} else if (fromSource.equals("frames")) {
				Intent i = new Intent();
				i.putExtra("pic_path", item.getPath());
				i.putExtra("orientation", imageRotation);
				setResult(3, i);


				finish();


			}

		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Creates a banner AdView, adds it to lay_banner, shows both banner containers and starts
	 * loading; any exception is swallowed, leaving the screen as far as it was set up.
	 */
	private void displayAd() {
		try {
			AdView mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId(this.getResources().getString(
					R.string.banner_id));
			FrameLayout banner = (FrameLayout) findViewById(R.id.lay_banner);
			banner.addView(mAdView);
			banner.setVisibility(View.VISIBLE);
			findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			// Load ads into Banner Ads
			mAdView.loadAd(adRequest);

		} catch (Exception e) {

		}
	}

}
