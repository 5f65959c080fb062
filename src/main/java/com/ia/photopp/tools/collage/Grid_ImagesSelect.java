/*
 * Lets the user browse device photos grouped by folder, pick several of them, and hand the picks
 * to EditScreenActivity. onCreate reads the intent extras to choose the pick limit and collage
 * layout, configures the shared image loader and sizes the views, then starts ImagesLoading.
 * ImagesLoading scans MediaStore into per-folder path lists, builds the folder strip and attaches
 * the grid adapter for the selected folder. Grid taps decode a bitmap and append it, together with
 * its path, to two parallel lists shown in a horizontal strip. The Next button or the compose menu
 * item copies both lists into static lists on Utils and then opens the editor.
 */
package com.ia.photopp.tools.collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.loadingdrawablelib.LoadingView;
import com.ia.photopp.utils.DynamicHeightImageView;
import com.ia.photopp.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Grid_ImagesSelect extends AppCompatActivity {
    /**
     * Singleton loader that fills grid cells. It is initialised in onCreate, and it is stopped and
     * has its caches cleared on every folder switch and on every way out of the screen.
     */
    private ImageLoader myImageLoader;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static Activity activity;
    Window window;

    Toolbar toolbar;
    RelativeLayout topLayout, backLayout, titleLayout, nextLayout, selectPicsLayout, albumLayout, gridLayout, maxTextLayout;
    TextView categoriesName, nextText, maxText;
    ImageView backButton;
    int screenWidth, screenHeight;
    /**
     * Index of the shown folder, shared by albumImages, albumNames and the children of
     * frameContainer. It starts at 0, which matches the first folder row that populateFolderFrames
     * highlights.
     */
    int selectedAlbum;

    HorizontalScrollView frameScrollView;
    LinearLayout frameContainer;

    /**
     * True from LoadingAsync.onPreExecute until its delayed runnable runs. While it is set,
     * frameclick ignores folder taps.
     */
    boolean loadingAlbum;

    LoadingView loadingView;
    StaggeredGridView gridView;
    SampleAdapter gridAdapter;
    /**
     * Folder row that currently carries the highlight. updateFolderHighlight clears that row and
     * then sets this field to the new index.
     */
    int previousAlbum = 0;

    HashMap<String, ArrayList<String>> albumsByBucket;
    /**
     * albumImages and albumNames are filled from one pass over albumsByBucket's keys, so the paths
     * at index i belong to the folder named at index i.
     */
    ArrayList<ArrayList<String>> albumImages;
    ArrayList<String> albumNames;

    /**
     * Kept parallel to selectsubcategorynames: each accepted pick appends to both lists, and
     * removeClickedItem removes the same index from both.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();

    RecyclerView galleryRecyclerView;
    LinearLayoutManager galleryLayoutManager;
    ImagesAdapter galleryAdapter;

    /**
     * Static list of the decoded bitmaps the user picked. The same list object is given to
     * galleryAdapter, so adding to it changes the strip's data directly.
     */
    public static ArrayList<Bitmap> selectsubcategorynames;

    /**
     * Pick cap. onCreate sets it to 9 when no collage name is given, or to the count matched from
     * the name. An unmatched name keeps 3.
     */
    int maxPhotos = 3;
    boolean getImgMode=false;
    float animScale=1.0f;

    /**
     * collageCode is chosen from the collage name in onCreate, and onOptionsItemSelected turns it
     * into collagePos. An unmatched name leaves collageCode at 31.
     */
    int collageCode=31,collagePos=0;

    String collageName;

    /**
     * Number of picks minus one. It starts at -1 so that the label expression (selectedIndex + 1)
     * shows 0 with no picks.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_image);

        // Screen size in pixels; every layout size below is a fraction of these two values.
        window = getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        activity=this;

        // getExtras() must return a bundle here. The getimg flag is read, but the collage-name
        // branch below overrides it either way.
        getImgMode = getIntent().getExtras().getBoolean("getimg");
        collageName = getIntent().getExtras().getString("selectedcollage");

        // No collage name selects free mode, with up to 9 picks and collagePos 0.
        if(collageName==null){
            getImgMode=false;
            maxPhotos=9;
            collagePos=0;
        }else {
            Log.e("chk_cat_clg ", "  false     " + collageName);
            getImgMode=true;
            // Names are matched ignoring case. In every branch the tens digit of collageCode
            // equals maxPhotos; for example four_collage_3 gives code 43 and 4 photos. The units
            // digit does not always follow the name's suffix: two_collage_2 maps to 23 and
            // two_collage_3 maps to 22.
            if(collageName.equalsIgnoreCase("two_collage_1")){
                collageCode=21;
                maxPhotos=2;

            }else if(collageName.equalsIgnoreCase("two_collage_2")){
                collageCode=23;
                maxPhotos=2;

            }else if(collageName.equalsIgnoreCase("two_collage_3")){
                collageCode=22;
                maxPhotos=2;

            }else if(collageName.equalsIgnoreCase("two_collage_4")){
                collageCode=24;
                maxPhotos=2;
            }else if(collageName.equalsIgnoreCase("three_collage_1")){
                collageCode=31;
                maxPhotos=3;

            }else if(collageName.equalsIgnoreCase("three_collage_2")){
                collageCode=32;
                maxPhotos=3;

            }else if(collageName.equalsIgnoreCase("three_collage_3")){
                collageCode=33;
                maxPhotos=3;

            }else if(collageName.equalsIgnoreCase("three_collage_4")){
                collageCode=34;
                maxPhotos=3;
            }else if(collageName.equalsIgnoreCase("four_collage_1")){
                collageCode=41;
                maxPhotos=4;

            }else if(collageName.equalsIgnoreCase("four_collage_2")){
                collageCode=42;
                maxPhotos=4;

            }else if(collageName.equalsIgnoreCase("four_collage_3")){
                collageCode=43;
                maxPhotos=4;

            }else if(collageName.equalsIgnoreCase("four_collage_4")){
                collageCode=44;
                maxPhotos=4;
            }else if(collageName.equalsIgnoreCase("five_collage_1")){
                collageCode=51;
                maxPhotos=5;

            }else if(collageName.equalsIgnoreCase("five_collage_2")){
                collageCode=52;
                maxPhotos=5;

            }else if(collageName.equalsIgnoreCase("five_collage_3")){
                collageCode=53;
                maxPhotos=5;

            }else if(collageName.equalsIgnoreCase("five_collage_4")){
                collageCode=54;
                maxPhotos=5;
            }else if(collageName.equalsIgnoreCase("six_collage_1")){
                collageCode=61;
                maxPhotos=6;

            }else if(collageName.equalsIgnoreCase("six_collage_2")){
                collageCode=62;
                maxPhotos=6;

            }else if(collageName.equalsIgnoreCase("six_collage_3")){
                collageCode=63;
                maxPhotos=6;

            }else if(collageName.equalsIgnoreCase("six_collage_4")){
                collageCode=64;
                maxPhotos=6;
            }
        }


        myImageLoader = ImageLoader.getInstance();
        // Each display request turns off memory and disk caching and shows the loading icon as the
        // placeholder for empty, failed and in-progress loads.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loadingicon)
                .showImageOnFail(R.drawable.loadingicon)
                .showImageOnLoading(R.drawable.loadingicon)
                .cacheInMemory(false).cacheOnDisk(false)
                .build();

        // The configuration sizes both caches at 100 MiB and runs 5 loader threads. Because init
        // is called on the singleton, this configuration is tied to that shared instance.
        ImageLoaderConfiguration conf = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(defaultOptions)
                .memoryCacheSize(100 * 1024 * 1024)
                .diskCacheSize(100 * 1024 * 1024)
                .threadPoolSize(5).writeDebugLogs().build();
        myImageLoader.init(conf);

        // A new static list is created on each onCreate, so bitmaps from an earlier instance are
        // not carried over.
        selectsubcategorynames = new ArrayList<>();
        selectsubcategorynames.clear();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Collage");
        toolbar.setTitleTextColor(getResources().getColor(R.color.select));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Toolbar navigation leaves the screen. It stops the loader, clears its caches, and
        // empties the local selection lists and the three Utils lists, so the next entry into the
        // screen starts with no picks.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myImageLoader.stop();
                myImageLoader.clearDiscCache();
                myImageLoader.clearDiskCache();
                myImageLoader.clearMemoryCache();
                selectedPaths.clear();
                Utils.select_pths.clear();
                Utils.selImages.clear();

            Utils.setnonreg.clear();
                selectsubcategorynames.clear();
                finish();

            }
        });

        topLayout = (RelativeLayout) findViewById(R.id.top_lay);
        topLayout.getLayoutParams().width = screenWidth;
        topLayout.getLayoutParams().height = screenHeight / 10;
        // The custom top bar is sized but hidden; the Toolbar above takes its place.
        topLayout.setVisibility(View.GONE);
        backLayout = (RelativeLayout) findViewById(R.id.back_lay);
        backLayout.getLayoutParams().width = screenHeight / 16;
        titleLayout = (RelativeLayout) findViewById(R.id.title_lay);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.getLayoutParams().width = screenHeight / 26;
        backButton.getLayoutParams().height = screenHeight / 26;
        backButton.setClickable(false);
        backButton.setEnabled(false);
        // The back area replays a 100 ms bounce scale on the icon, from 0 up to animScale around
        // the icon's centre. The screen finishes only when that animation ends, and this path
        // leaves the selection lists untouched.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScaleAnimation scale = new ScaleAnimation(0.0f, animScale, 0.0f, animScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(100);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new BounceInterpolator());
                animationSet.addAnimation(scale);
                backButton.startAnimation(animationSet);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        myImageLoader.stop();
                        myImageLoader.clearDiscCache();
                        myImageLoader.clearDiskCache();
                        myImageLoader.clearMemoryCache();
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
        categoriesName = (TextView) findViewById(R.id.categories_name);
        categoriesName.setText("Collage");
        categoriesName.setClickable(false);
        categoriesName.setEnabled(false);
        nextLayout = (RelativeLayout) findViewById(R.id.next_lay);
        nextLayout.getLayoutParams().width = screenWidth / 6;
        nextLayout.getLayoutParams().height = screenHeight / 16;
        nextText = (TextView) findViewById(R.id.next);
        nextText.setText("Next");
        selectPicsLayout = (RelativeLayout) findViewById(R.id.select_pics_lay);
        selectPicsLayout.getLayoutParams().width = screenWidth;
        selectPicsLayout.getLayoutParams().height = screenHeight / 6;
        albumLayout = (RelativeLayout) findViewById(R.id.album_lay);
        albumLayout.getLayoutParams().width = screenWidth;
        albumLayout.getLayoutParams().height = screenHeight / 6;
        frameScrollView = (HorizontalScrollView) findViewById(R.id.frame_scrollView);
        frameContainer = (LinearLayout) findViewById(R.id.frame_scrolllinear);
        gridLayout = (RelativeLayout) findViewById(R.id.grid_lay);
        // The grid is narrower than the screen by one thirtieth of its width.
        gridLayout.getLayoutParams().width = screenWidth - (screenWidth / 30);
        maxTextLayout = (RelativeLayout) findViewById(R.id.max_text_lay);
        maxTextLayout.getLayoutParams().width = screenWidth;
        maxTextLayout.getLayoutParams().height = screenHeight / 30;
        maxText = (TextView) findViewById(R.id.max_text);

        // Initial counter label. The grid click handler and removeClickedItem rewrite it with the
        // current pick count.
        if(getImgMode){
            maxText.setText("Max " + maxPhotos + " photos (0)");
        }else {
            maxText.setText("Max 9  photos (0)");
        }

        loadingView = (LoadingView) findViewById(R.id.whorl_view);
        loadingView.getLayoutParams().height = (screenWidth / 3);
        loadingView.getLayoutParams().width = (screenWidth / 3);
        loadingView.setVisibility(View.GONE);
        gridView = (StaggeredGridView) findViewById(R.id.grid_view);

        // The MediaStore scan runs off the UI thread. gridAdapter and the folder strip exist only
        // after it finishes.
        new ImagesLoading().execute();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the folder currently shown, which is the same list that
                // SampleAdapter.getCount reads.
                if (getImgMode) {
                    // The != test stops adding once the count reaches the cap. For example, with
                    // maxPhotos 2 the third tap only shows the toast.
                    if (selectsubcategorynames.size() != maxPhotos) {
                        String imagePath = albumImages.get(selectedAlbum).get(position);
                        // The path is appended before decoding so that it can be popped again if
                        // no bitmap results. This keeps the path list and the bitmap list the same
                        // length.
                        selectedPaths.add(imagePath);
                        Bitmap selectedImage;
                        File imgFile = new File(imagePath);
                        try {
                            // decodeFile returns null when the file cannot be opened, and that
                            // pick is then dropped. The sampled decode at inSampleSize
                            // 3 runs only if decodeFile throws.
                            selectedImage = decodeFile(imgFile);
                        } catch (Exception e) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 3;
                            selectedImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                        }

                        if (selectedImage == null) {
                            selectedPaths.remove(selectedPaths.size() - 1);
                            return;
                        }
                        // updateItems scrolls the strip to the new last item and refreshes it. The
                        // counter then shows selectedIndex + 1, which is the new list size.
                        selectsubcategorynames.add(selectedImage);
                        galleryAdapter.updateItems(selectsubcategorynames);
                        selectedIndex++;
                        maxText.setText("Max " + maxPhotos + " photos (" + (selectedIndex + 1) + ")");

                    } else {
                        Toast.makeText(Grid_ImagesSelect.this, "Max limit is exceeded", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Free mode follows the same steps, with one more fallback that decodes at
                    // inSampleSize 5 if the sampled decode throws.
                    if (selectsubcategorynames.size() != maxPhotos) {
                        String imagePath = albumImages.get(selectedAlbum).get(position);
                        selectedPaths.add(imagePath);
                        Bitmap selectedImage;
                        File imgFile = new File(imagePath);
                        try {
                            selectedImage = decodeFile(imgFile);
                        } catch (Exception e) {
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 3;
                                selectedImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                            } catch (Exception e2) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 5;
                                selectedImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                            }
                        }
                        if (selectedImage == null) {
                            selectedPaths.remove(selectedPaths.size() - 1);
                            return;
                        }
                        selectsubcategorynames.add(selectedImage);
                        galleryAdapter.updateItems(selectsubcategorynames);
                        selectedIndex++;
                        if (getImgMode) {
                            maxText.setText("Max " + maxPhotos + " photos (" + (selectedIndex + 1) + ")");
                        } else {
                            maxText.setText("Max 9 photos (" + (selectedIndex + 1) + ")");
                        }
                    } else {
                        Toast.makeText(Grid_ImagesSelect.this, "Max limit is exceeded", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // In collage mode Next requires exactly maxPhotos picks; in free mode it requires at least
        // one. Both branches fill the same Utils lists before starting the editor.
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("count", "" + selectsubcategorynames.size());
                if (getImgMode) {
                    if (selectsubcategorynames.size() > 0 && selectsubcategorynames.size() == maxPhotos) {
                        Utils.select_pths.clear();
                        // Utils.select_pths and Utils.selImages receive the paths and bitmaps in
                        // pick order, so index i in both refers to the same photo.
                        Utils.select_pths.addAll(selectedPaths);

                        Utils.selImages.clear();
                        Utils.selImages.addAll(selectsubcategorynames);
                        Utils.setnonreg.clear();
                        // Utils.setnonreg gets a padded copy of each pick from getImageBitmap, in
                        // the same order as Utils.selImages.
                        for (int i = 0; i < selectsubcategorynames.size(); i++) {
                            Bitmap bitmap = getImageBitmap(Utils.selImages.get(i));
                            Utils.setnonreg.add(bitmap);
                        }

                        Intent intent = new Intent(Grid_ImagesSelect.this, EditScreenActivity.class);
                        // pageNumber2 is the last pick's index; for example, 3 picks send 2.
                        intent.putExtra("pageNumber2", selectsubcategorynames.size() - 1);
                        startActivity(intent);
                    } else if (selectsubcategorynames.size() <= 0) {
                        Toast.makeText(Grid_ImagesSelect.this, "Select at least one pic", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Grid_ImagesSelect.this, "Please select " + maxPhotos + " pics", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (selectsubcategorynames.size() > 0) {
                        Utils.select_pths.clear();
                        Utils.select_pths.addAll(selectedPaths);

                        Utils.selImages.clear();
                        Utils.selImages.addAll(selectsubcategorynames);
                        Utils.setnonreg.clear();
                        for (int i = 0; i < selectsubcategorynames.size(); i++) {
                            Bitmap bitmap = getImageBitmap(Utils.selImages.get(i));
                            Utils.setnonreg.add(bitmap);
                        }

                        Intent intent = new Intent(Grid_ImagesSelect.this, EditScreenActivity.class);
                        intent.putExtra("pageNumber2", selectsubcategorynames.size() - 1);
                        startActivity(intent);

                    } else {
                        Toast.makeText(Grid_ImagesSelect.this, "Select at least one pic", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        galleryRecyclerView = (RecyclerView) findViewById(R.id.galleryRecyclerView);
        galleryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        galleryRecyclerView.setLayoutManager(galleryLayoutManager);
        galleryAdapter = new ImagesAdapter(selectsubcategorynames);
        galleryRecyclerView.setAdapter(galleryAdapter);
    }

    /**
     * Switches the shown folder. onPreExecute hides the grid behind the spinner, doInBackground
     * only posts the highlight change to the UI thread, and onPostExecute shows the grid again one
     * second later.
     */
    class LoadingAsync extends AsyncTask<Integer, Void, Void> {

        /**
         * Written in doInBackground and read by the runnable on the UI thread.
         */
        int position = 0;

        @Override
        protected Void doInBackground(Integer... params) {
            position = params[0];
            runOnUiThread(updateFolderHighlight);
            return null;
        }

        Runnable updateFolderHighlight = new Runnable() {
            @Override
            public void run() {
                Log.e("position", "" + position);
                // Each folder row is a row_item_collage_grid view; its icon sits under
                // mainRelative and its three texts under text_lay.
                RelativeLayout tempLayout = (RelativeLayout) frameContainer.getChildAt(previousAlbum);
                RelativeLayout tempLayoutImg = (RelativeLayout) tempLayout.findViewById(R.id.mainRelative);
                ImageView folderPic = (ImageView) tempLayoutImg.findViewById(R.id.album_pic);
                folderPic.setImageResource(R.drawable.folder);
                RelativeLayout temptextLayout = (RelativeLayout) tempLayout.findViewById(R.id.text_lay);
                TextView folderText = (TextView) temptextLayout.findViewById(R.id.title);
                TextView folderText1 = (TextView) temptextLayout.findViewById(R.id.title1);
                TextView folderText2 = (TextView) temptextLayout.findViewById(R.id.count);
                folderText.setTextColor(getResources().getColor(R.color.appcolor2));
                folderText1.setTextColor(getResources().getColor(R.color.appcolor2));
                folderText2.setTextColor(getResources().getColor(R.color.appcolor2));
                // The old row is reset first, then the index is moved, then the new row is
                // highlighted. This order lets the same runnable work on the next switch.
                previousAlbum = position;
                RelativeLayout layout = (RelativeLayout) frameContainer.getChildAt(position);
                RelativeLayout layout1 = (RelativeLayout) layout.findViewById(R.id.mainRelative);
                ImageView folder = (ImageView) layout1.findViewById(R.id.album_pic);
                folder.setImageResource(R.drawable.folderclick);
                RelativeLayout textLayout = (RelativeLayout) layout.findViewById(R.id.text_lay);
                TextView folderName = (TextView) textLayout.findViewById(R.id.title);
                TextView folderName1 = (TextView) textLayout.findViewById(R.id.title1);
                TextView folderCount = (TextView) textLayout.findViewById(R.id.count);
                folderName.setTextColor(getResources().getColor(R.color.appcolor));
                folderName1.setTextColor(getResources().getColor(R.color.appcolor));
                folderCount.setTextColor(getResources().getColor(R.color.appcolor));
            }
        };

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // frameclick has already set selectedAlbum, so notifyDataSetChanged makes the hidden
            // grid recount using the new folder's list.
            myImageLoader.stop();
            myImageLoader.clearDiscCache();
            myImageLoader.clearDiskCache();
            myImageLoader.clearMemoryCache();
            gridAdapter.notifyDataSetChanged();
            gridView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingAlbum = true;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Handler handler = new Handler();
            // The grid stays hidden for 1000 ms after the highlight is posted, and folder taps
            // stay blocked until this runnable clears loadingAlbum.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    gridAdapter.notifyDataSetChanged();
                    loadingAlbum = false;
                }
            }, 1000);

        }
    }

    class ImagesLoading extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The collections are rebuilt from scratch on each run and replace any earlier ones.
            albumsByBucket = new HashMap<>();
            albumImages = new ArrayList<>();
            albumNames = new ArrayList<>();

            String[] projections = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_MODIFIED};
            // Queries every external image with no filter, sorted by folder display name; only the
            // name and the file path columns are read.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, null,
                    null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int imageCount = cursor.getCount();
            for (int i = 0; i < imageCount; i++) {
                cursor.moveToPosition(i);

                int bucketIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int imgIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                String bucket_name = cursor.getString(bucketIndex);
                String path = cursor.getString(imgIndex);

                // Groups paths by folder in cursor order. For a folder not yet in the map, get
                // returns null and add throws, and the catch then creates that folder's list. For
                // example, rows (A,p1), (A,p2), (B,p3) give A:[p1,p2] and B:[p3].
                if (albumsByBucket.isEmpty()) {
                    ArrayList<String> tempArray = new ArrayList<>();
                    tempArray.add(path);
                    albumsByBucket.put(bucket_name, tempArray);
                } else {
                    try {
                        ArrayList<String> tempArray = albumsByBucket.get(bucket_name);
                        tempArray.add(path);
                    } catch (Exception e) {
                        ArrayList<String> tempArray = new ArrayList<>();
                        tempArray.add(path);
                        albumsByBucket.put(bucket_name, tempArray);
                    }
                }
            }

            // The cursor is closed after every row has been copied into the map.
            cursor.close();

            // The folder order follows HashMap key iteration, not the query's sort order. Because
            // both lists are filled in this same loop, their indices still match.
            for (String key : albumsByBucket.keySet()) {
                ArrayList<String> tempArray = albumsByBucket.get(key);
                albumImages.add(tempArray);
                albumNames.add(key);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Folder names are copied into an array for populateFolderFrames.
            String[] folders = new String[albumNames.size()];
            for (int i = 0; i < albumNames.size(); i++) {
                folders[i] = albumNames.get(i);
            }
            // With no folders, no adapter is attached and only a toast is shown.
            if (folders.length > 0) {
                populateFolderFrames(folders);
                // The grid adapter is created only after albumImages exists, because getCount
                // reads albumImages for selectedAlbum.
                gridAdapter = new SampleAdapter(Grid_ImagesSelect.this);
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(gridAdapter);
            } else {
                Toast.makeText(Grid_ImagesSelect.this, "No Images Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Backs the horizontal strip of picked bitmaps. Its items list is the same object as
     * selectsubcategorynames, so positions here match the indices in selectedPaths.
     */
    class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

        ArrayList<Bitmap> items;

        ImagesAdapter(ArrayList<Bitmap> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // A null bitmap uses the screen size instead, so it takes the portrait branch whenever
            // the screen is taller than it is wide.
            Bitmap bmp = items.get(position);

            int w, h;
            if (bmp != null) {
                w = bmp.getWidth();
                h = bmp.getHeight();
            } else {
                w = screenWidth;
                h = screenHeight;
            }

            // Portrait picks get cells (sw - sw/3)/3 wide and landscape picks get cells (sw -
            // sw/8)/3 wide; both are sh/7 tall. At sw = 1080 that gives 240 px and 315 px, with a
            // 12 px margin from 1080/85.
            if (w < h){
                RelativeLayout.LayoutParams backImage = new RelativeLayout.LayoutParams(((screenWidth) - (screenWidth / 3)) / 3, screenHeight / 7);
                backImage.setMargins((screenWidth / 85), (screenWidth / 85), (screenWidth / 85), (screenWidth / 85));
                backImage.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.itemLayout.setLayoutParams(backImage);
            }else {
                RelativeLayout.LayoutParams backImage = new RelativeLayout.LayoutParams(((screenWidth) - (screenWidth / 8)) / 3, screenHeight / 7);
                backImage.setMargins((screenWidth / 85), (screenWidth / 85), (screenWidth / 85), (screenWidth / 85));
                backImage.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.itemLayout.setLayoutParams(backImage);
            }
            holder.albumPic.setImageBitmap(items.get(position));
            // The cancel icon is a square one sixteenth of the screen width, which is 67 px at
            // 1080.
            holder.cancelButton.getLayoutParams().width = screenWidth / 16;
            holder.cancelButton.getLayoutParams().height = screenWidth / 16;

            // The holder's current index is read at the tap. Every add or remove goes through
            // updateItems, which calls notifyDataSetChanged; until the rows are rebound the index
            // is NO_POSITION, so the tap is ignored.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        removeClickedItem(holder.getAdapterPosition());
                    }
                }
            });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selectframes_gallery, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Scrolls to the last index, so a newly added pick comes into view, then rebinds all rows.
         */
        public void updateItems(ArrayList<Bitmap> aItems) {
            this.items = aItems;
            galleryRecyclerView.scrollToPosition(items.size() - 1);
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView albumPic;
            ImageView cancelButton;
            RelativeLayout itemLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                this.albumPic = (ImageView) itemView.findViewById(R.id.album_pic);
                this.cancelButton = (ImageView) itemView.findViewById(R.id.cancel);
                this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.mainRelative);
            }
        }

    }

    /**
     * Removes the same index from both parallel lists, then lowers the counter and refreshes the
     * strip. For example, picks [a,b,c] with cancel on 1 leave [a,c], and the label shows (2).
     */
    private void removeClickedItem(int position) {

        selectedPaths.remove(position);
        selectsubcategorynames.remove(position);
        selectedIndex--;
        if (getImgMode) {
            maxText.setText("Max " + maxPhotos + " photos (" + (selectedIndex + 1) + ")");
        } else {
            maxText.setText("Max 9 photos (" + (selectedIndex + 1) + ")");
        }
        galleryAdapter.updateItems(selectsubcategorynames);
    }

    /**
     * Grid adapter over the path list of the shown folder. getCount and getItem read selectedAlbum
     * every time, so notifyDataSetChanged after changing that index is enough to show another
     * folder.
     */
    public class SampleAdapter extends BaseAdapter {
        private final LayoutInflater mLayoutInflater;

        public SampleAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return albumImages.get(selectedAlbum).size();
        }

        @Override
        public Object getItem(int position) {
            return albumImages.get(selectedAlbum).get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row inflates the layout and stores its view lookups in a tag. A recycled row
            // reuses the stored lookups.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_sample_grid, parent, false);
                holder = new ViewHolder();
                holder.panel = (RelativeLayout) convertView.findViewById(R.id.panel_content);
                holder.image = (DynamicHeightImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if(selectedAlbum < albumImages.size()) {
                String extractedImagePath = albumImages.get(selectedAlbum).get(position);
                // A load starts only for a non-null path whose file exists on disk.
                if (extractedImagePath != null) {
                    File checkImage = new File(extractedImagePath);
                    if (checkImage.exists()) {
                        final ViewHolder cachedHolder = holder;
                        myImageLoader.displayImage("file:///" + extractedImagePath, cachedHolder.image, null, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Each loaded image gets a random height ratio, which gives the
                                // grid uneven rows: 1.3 to 1.5 for portrait images and 0.6 to 0.8
                                // for others. The cell width is sw/3 - sw/16, which is 293 px at
                                // 1080.
                                double ratio;
                                    if (loadedImage.getWidth() < loadedImage.getHeight()) {
                                        ratio = randInt(1.3, 1.5);
                                        cachedHolder.image.setHeightRatio(ratio);
                                        cachedHolder.image.setWidth(((screenWidth) / 3) - (screenWidth / 16));
                                    } else {
                                        ratio = randInt(0.6, 0.8);
                                        cachedHolder.image.setHeightRatio(ratio);
                                        cachedHolder.image.setWidth(((screenWidth) / 3) - (screenWidth / 16));
                                    }

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {

                            }
                        });

                    }
                }

            }


            return convertView;
        }

        class ViewHolder {
            RelativeLayout panel;
            DynamicHeightImageView image;
        }
    }

    /**
     * Returns a double in [min, max), because nextDouble is in [0, 1). For example, min 1.3, max
     * 1.5 and a draw of 0.5 give 1.4. A new Random is created on each call.
     */
    public static double randInt(double min, double max) {

        Random rand = new Random();

        double randomNum = min + (rand.nextDouble() * ((max - min)));

        return randomNum;
    }

    /**
     * Rebuilds the folder strip with one inflated row per name. Row j's count comes from
     * albumImages at j, so frames must be in albumNames order.
     */
    void populateFolderFrames(String frames[]) {

        frameContainer.removeAllViews();
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int j = 0; j < frames.length; j++) {
            View v = vi.inflate(R.layout.row_item_collage_grid, null);

            RelativeLayout mainLayout = (RelativeLayout) v.findViewById(R.id.main_lay);
            RelativeLayout mainRelative = (RelativeLayout) v.findViewById(R.id.mainRelative);
            RelativeLayout textLayout = (RelativeLayout) v.findViewById(R.id.text_lay);
            TextView title = (TextView) v.findViewById(R.id.title);
            TextView title1 = (TextView) v.findViewById(R.id.title1);
            TextView title2 = (TextView) v.findViewById(R.id.count);
            ImageView thumbImage = (ImageView) v.findViewById(R.id.album_pic);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mainRelative.getLayoutParams();
            // At sw = 1080 each row is 270 px wide, (1080 - 270)/3, and sh/16 tall.
            layoutParams1.width = (screenWidth - (screenWidth / 4)) / 3;
            layoutParams1.height = screenHeight / 16;
            mainRelative.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) thumbImage.getLayoutParams();
            layoutParams3.width = screenHeight / 18;
            layoutParams3.height = screenHeight / 18;
            layoutParams3.setMargins(0, screenWidth / 50, 0, (screenWidth / 60));
            thumbImage.setLayoutParams(layoutParams3);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
            layoutParams2.width = (screenWidth - (screenWidth / 4)) / 3;
            // The text area takes the album bar height sh/6 minus the icon row height sh/16.
            layoutParams2.height = (screenHeight / 6) - ((screenHeight / 16));
            textLayout.setLayoutParams(layoutParams2);


            // On API 23 and above, names of 8 or more characters are split over two lines. A first
            // word of up to 8 characters is shown whole, with the second word cut to 5 characters
            // plus an ellipsis. A longer first word is cut after 8 characters, and the rest goes
            // on the second line. For example, "Downloaded Files" shows "Download" above "ed", and
            // "Camera Roll" shows "Camera" above "Roll".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String value = frames[j];
                if (value.length() >= 8) {
                    String[] split_words = value.split("\\s");
                    int length1 = split_words[0].length();
                    if (length1 <= 8) {
                        title.setText("" + split_words[0]);
                        try {
                            String value1 = split_words[1];
                            if (value1.length() <= 5) {
                                title1.setText(value1);
                            } else {
                                String value11 = value1.substring(0, 5);
                                title1.setText(value11 + "...");
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        title.setText("" + split_words[0].substring(0, 8));
                        String value1 = split_words[0].substring(8);
                        if (value1.length() <= 5) {
                            title1.setText(value1);
                        } else {
                            String value11 = value1.substring(0, 5);
                            title1.setText(value11 + "...");
                        }

                    }

                    title1.setVisibility(View.VISIBLE);
                    title1.setTextColor(getResources().getColor(R.color.appcolor2));


                } else {
                    title.setText("" + frames[j]);
                    title1.setVisibility(View.GONE);

                }


            } else {
                // Below API 23 the full name goes on one line and title1 is not changed.
                title.setText("" + frames[j]);
            }
            title.setTextColor(getResources().getColor(R.color.appcolor2));
            title2.setText("( " + albumImages.get(j).size() + " )");
            title2.setTextColor(getResources().getColor(R.color.appcolor2));
            thumbImage.setImageResource(R.drawable.folder);
            // Row 0 starts highlighted, which matches the initial selectedAlbum and previousAlbum
            // of 0.
            if (j == 0) {
                thumbImage.setImageResource(R.drawable.folderclick);
                title.setTextColor(getResources().getColor(R.color.appcolor));
                title1.setTextColor(getResources().getColor(R.color.appcolor));
                title2.setTextColor(getResources().getColor(R.color.appcolor));
            }

            // The click listener is attached to main_lay and keeps its own row index.
            frameclick(mainLayout, j);

            frameContainer.addView(v);
        }
    }

    /**
     * A tap does nothing while a switch is in progress or when the folder is already shown.
     * Otherwise selectedAlbum is set before LoadingAsync starts, so onPreExecute's refresh already
     * counts the new folder.
     */
    private void frameclick(View framelayout, final int position) {

        framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loadingAlbum) {
                    if (selectedAlbum != position) {
                        selectedAlbum = position;
                        myImageLoader.stop();
                        myImageLoader.clearDiscCache();
                        myImageLoader.clearDiskCache();
                        myImageLoader.clearMemoryCache();

                        new LoadingAsync().execute(position);

                    }


                }
            }
        });

    }

    private void select_frameclick(View rLayout, final int a, final View textLayout) {
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }



    /**
     * Returns a copy that is 2 px larger in each direction, with the source drawn at (1,1) on a
     * transparent background. For example, 600x800 becomes 602x802 with a 1 px clear border.
     */
    public Bitmap getImageBitmap(Bitmap bitmap) {
        Bitmap bitmap2;
        try {
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth() + 2, bitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(bitmap, 1, 1, null);

        } catch (OutOfMemoryError e) {
            // If the ARGB_8888 allocation runs out of memory, the copy is retried in ARGB_4444,
            // which uses 2 bytes per pixel instead of 4.
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth() + 2, bitmap.getHeight() + 2, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap2);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(bitmap, 1, 1, null);
        }

        return bitmap2;
    }



    // Decodes the file downsampled by powers of two while both halved sides stay at least IMAGE_MAX_SIZE
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 570;

        int scale = 1;
        try {
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The first pass reads only the image dimensions into o, without allocating
                // pixels.
                o.inJustDecodeBounds = true;
                decodeStreamAndClose(f, o);
                // With a 4000x3000 image the halved sides are 2000x1500, which passes, so scale
                // becomes 2. At 1000x750 it passes again, so scale becomes 4. At 500x375 it fails,
                // so the image decodes at about 1000x750. If the bounds cannot be read, outWidth
                // is -1, the loop does not run and scale stays 1.
                while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE &&
                        o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
                    scale *= 2;
                }

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                b = decodeStreamAndClose(f, o2);
            } catch (Exception e) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                decodeStreamAndClose(f, o);
                scale = 2;
                while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE &&
                        o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
                    scale *= 2;
                }

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                b = decodeStreamAndClose(f, o2);
            }
        } catch (FileNotFoundException e) {
        }

        return b;
    }

    /**
     * Each call opens a new stream, because a decode pass consumes the one it reads. The stream is
     * closed in every case, and a failing close is ignored; FileNotFoundException passes to the
     * caller.
     */
    private Bitmap decodeStreamAndClose(File f, BitmapFactory.Options o) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(f);
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Back clears the local selection and the three Utils lists, stops the loader and clears its
     * caches, then finishes without calling super.
     */
    @Override
    public void onBackPressed() {
        selectedPaths.clear();
        Utils.selImages.clear();

        Utils.setnonreg.clear();

        Utils.select_pths.clear();
        selectsubcategorynames.clear();
        myImageLoader.stop();
        myImageLoader.clearDiscCache();
        myImageLoader.clearDiskCache();
        myImageLoader.clearMemoryCache();
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.tools_menu, menu);
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();

        if (drawable != null) {
            // mutate gives this menu icon its own drawable state, so the tint does not spread to
            // other users of the same drawable resource.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.miCompose:
                if (getImgMode) {
                    // Turns collageCode into the layout index sent as collagePos. For example,
                    // code 43 sends 23. Codes outside the listed ones send 0.
                    switch (collageCode) {
                        case 21:
                            collagePos = 16;
                            break;
                        case 22:
                            collagePos = 17;
                            break;
                        case 23:
                            collagePos = 18;
                            break;
                        case 24:
                            collagePos = 19;
                            break;
                        case 31:
                            collagePos = 19;
                            break;
                        case 32:
                            collagePos = 20;
                            break;
                        case 33:
                            collagePos = 21;
                            break;
                        case 34:
                            collagePos = 22;
                            break;
                        case 41:
                            collagePos = 21;
                            break;
                        case 42:
                            collagePos = 22;
                            break;
                        case 43:
                            collagePos = 23;
                            break;
                        case 44:
                            collagePos = 24;
                            break;
                        case 51:
                            collagePos = 13;
                            break;
                        case 52:
                            collagePos = 14;
                            break;
                        case 53:
                            collagePos = 15;
                            break;
                        case 54:
                            collagePos = 16;
                            break;
                        case 61:
                            collagePos = 11;
                            break;
                        case 62:
                            collagePos = 12;
                            break;
                        case 63:
                            collagePos = 13;
                            break;
                        case 64:
                            collagePos = 14;
                            break;
                        default:
                            collagePos = 0;
                            break;
                    }


                    // As with Next, the picks are accepted only when their count equals maxPhotos;
                    // this path also sends collagepos and the original collage name.
                    if (selectsubcategorynames.size() > 0 && selectsubcategorynames.size() == maxPhotos) {
                        Utils.select_pths.clear();
                        Utils.select_pths.addAll(selectedPaths);

                        Utils.selImages.clear();
                        Utils.selImages.addAll(selectsubcategorynames);
                        Utils.setnonreg.clear();
                        for (int i = 0; i < selectsubcategorynames.size(); i++) {
                            Bitmap bitmap = getImageBitmap(Utils.selImages.get(i));
                            Utils.setnonreg.add(bitmap);
                        }

                        Intent intent = new Intent(Grid_ImagesSelect.this, EditScreenActivity.class);
                        intent.putExtra("pageNumber2", selectsubcategorynames.size() - 1);
                        intent.putExtra("collagepos", collagePos);
                        intent.putExtra("name_cat", collageName);
                        startActivity(intent);
                    } else if (selectsubcategorynames.size() <= 0) {
                        Toast.makeText(Grid_ImagesSelect.this, "Please select " + maxPhotos + " pics", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Grid_ImagesSelect.this, "Please select " + maxPhotos + " pics", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // In free mode a count from 2 to 6 picks that count's first layout name. Other
                    // counts, such as 1 or 7 to 9, send a null name_cat.
                    String name_cat = null;
                    switch (selectsubcategorynames.size()) {
                        case 2:
                            name_cat = "two_collage_1";
                            break;
                        case 3:
                            name_cat = "three_collage_1";
                            break;
                        case 4:
                            name_cat = "four_collage_1";
                            break;
                        case 5:
                            name_cat = "five_collage_1";
                            break;
                        case 6:
                            name_cat = "six_collage_1";
                            break;
                    }
                    collagePos = 0;

                    // Free mode accepts any non-zero count and sends collagePos 0.
                    if (selectsubcategorynames.size() > 0) {
                        Utils.select_pths.clear();
                        Utils.select_pths.addAll(selectedPaths);

                        Utils.selImages.clear();
                        Utils.selImages.addAll(selectsubcategorynames);
                        Utils.setnonreg.clear();
                        for (int i = 0; i < selectsubcategorynames.size(); i++) {
                            Bitmap bitmap = getImageBitmap(Utils.selImages.get(i));
                            Utils.setnonreg.add(bitmap);
                        }

                        Intent intent = new Intent(Grid_ImagesSelect.this, EditScreenActivity.class);
                        intent.putExtra("pageNumber2", selectsubcategorynames.size() - 1);
                        intent.putExtra("collagepos", collagePos);
                        intent.putExtra("name_cat", name_cat);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Grid_ImagesSelect.this, "Select at least one pic", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
        // The superclass handler runs after every menu item, including compose.
        return super.onOptionsItemSelected(item);
    }
}
