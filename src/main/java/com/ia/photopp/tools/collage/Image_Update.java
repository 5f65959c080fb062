/*
 * Lets the user flip, mirror and filter one photo of a collage, then writes the edited bitmap back
 * into the shared collage state. onCreate picks the photo path from Utils.select_pths or the
 * editpath extra, decodes it into bmp and result, and sizes the preview frame to the image's
 * aspect ratio once layout is measured. Flips change both bmp and result, while a filter tap runs
 * Async, which rebuilds result from bmp on a background thread and shows it when done. The compose
 * menu action pads result into a screen-sized bitmap, stores it in the Utils lists at
 * Utils.tappos_f and pushes it into whichever grid views EditScreenActivity.obj holds before
 * finishing.
 */
package com.ia.photopp.tools.collage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;

public class Image_Update extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the newest instance in onCreate and left pointing at it until another instance
     * replaces it.
     */
    public static Image_Update activity;
    /**
     * First decode of the photo; bmp and result both start as this same bitmap.
     */
    private Bitmap replaceBmp;
    private int sWidth;
    private int sHeight;
    private Toolbar toolbar;
    private RelativeLayout imageLay_rel;
    private ImageView image_P;
    private ImageView borderImage;
    private RecyclerView filterGallery;
    BottomNavigationView bottomNav;
    /**
     * Base image: flips change it and every filter reads from it, so filters replace one another
     * instead of stacking.
     */
    private Bitmap bmp;
    /**
     * The image on screen and the one the compose action hands back; either bmp itself or a
     * filtered copy of it.
     */
    private Bitmap result;
    int editMode;
    private String imagePath;
    private ProgressDialog progressbar;
    /**
     * Copy of the tapped gallery index, read by Async on its background thread to choose the
     * filter.
     */
    private int pos;
    Utils utils;
    /**
     * Cached decode used by filter position 0; needsDecode is set true in onCreate and cleared
     * after that first decode, so later taps on position 0 reuse this bitmap.
     */
    Bitmap decodedBitmap = null;

    /**
     * Padded copy of result built by the compose action and shared with the Utils lists and grid
     * views.
     */
    Bitmap composedBitmap;
    private Effects effectFilter;
    private GalleryAdapter gAdapter;
    boolean needsDecode = false;
    /**
     * Thumbnails in gallery order; index i is the pos that Async switches on, so the nine entries
     * match cases 0 to 8 and a new entry needs a matching case there.
     */
    private int[] filters_array = {
                                        R.drawable.thumb_org, R.drawable.thumb1, R.drawable.thumb2,
                                        R.drawable.thumb3, R.drawable.thumb4, R.drawable.thumb5,
                                        R.drawable.thumb6, R.drawable.thumb7, R.drawable.thumb8};

    // Position of the currently selected filter
    private int efct_pos = 0;
    /**
     * Codes passed to getReflection: 1 mirrors top to bottom, 2 mirrors left to right.
     */
    private final int FLIP_VERTICAL = 1;
    private final int FLIP_HORIZONTAL = 2;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_img_update);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size in pixels; sWidth also sizes the border bitmap and the filter thumbnails.
        sWidth = dm.widthPixels;
        sHeight = dm.heightPixels;

        activity = this;
        needsDecode = true;
        utils = new Utils(this);
        effectFilter = new Effects(this);
        // The Edit extra defaults to 1 when absent; it decides below where the photo path comes
        // from.
        editMode = getIntent().getIntExtra("Edit", 1);

        imageLay_rel = (RelativeLayout) findViewById(R.id.imageLay_rel);
        image_P = (ImageView) findViewById(R.id.editedimage);
        borderImage = (ImageView) findViewById(R.id.borderedimage);
        filterGallery = (RecyclerView) findViewById(R.id.filters_gallery);
        // Horizontal strip of filter thumbnails, shown and hidden by the Filters tab.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterGallery.setLayoutManager(linearLayoutManager);

        toolbar = (Toolbar) findViewById(R.id.imefftoolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout ll_admob_rel = (RelativeLayout) findViewById(R.id.adsRel);
        // The ad container is kept hidden on this screen.
        ll_admob_rel.setVisibility(View.GONE);

        bottomNav = (BottomNavigationView) findViewById(R.id.btm_navi_im_upd);
        utils.disableShiftMode(bottomNav);
        bottomNav.getMenu().findItem(R.id.action1).setIcon(R.drawable.mirror_vertical);
        bottomNav.getMenu().findItem(R.id.action2).setIcon(R.drawable.mirror_icon);
        bottomNav.getMenu().findItem(R.id.action3).setIcon(R.drawable.photo_filter);

        bottomNav.getMenu().findItem(R.id.action1).setTitle("Flip");
        bottomNav.getMenu().findItem(R.id.action2).setTitle("Mirror");
        bottomNav.getMenu().findItem(R.id.action3).setTitle("Filters");
        bottomNav.getMenu().getItem(0).setChecked(false);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action1:
                        filterGallery.setVisibility(View.GONE);
                        // Both bitmaps are flipped so the shown image and the base for later
                        // filters keep the same orientation; a filter picked after a flip is
                        // applied to the flipped image.
                        result = getReflection(result, FLIP_VERTICAL);
                        bmp = getReflection(bmp, FLIP_VERTICAL);
                        image_P.setImageBitmap(result);

                        item.setChecked(true);
                        // A translucent loading dialog and the checked state are shown for 300 ms,
                        // then the posted runnable unchecks the item and dismisses the dialog,
                        // giving brief feedback for the flip.
                        final Dialog dialog = new Dialog(Image_Update.this, android.R.style.Theme_Translucent);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.loading_dialog);
                        dialog.setCancelable(true);
                        dialog.show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                item.setChecked(false);
                                dialog.dismiss();
                            }
                        }, 300);
                        break;

                    case R.id.action2:
                        filterGallery.setVisibility(View.GONE);
                        // Same steps as the Flip tab, but mirrored left to right through
                        // FLIP_HORIZONTAL.
                        result = getReflection(result, FLIP_HORIZONTAL);
                        bmp = getReflection(bmp, FLIP_HORIZONTAL);
                        image_P.setImageBitmap(result);

                        item.setChecked(true);
                        final Dialog dialog1 = new Dialog(Image_Update.this, android.R.style.Theme_Translucent);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.loading_dialog);
                        dialog1.setCancelable(true);
                        dialog1.show();
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                item.setChecked(false);
                                dialog1.dismiss();
                            }
                        }, 300);
                        break;

                    case R.id.action3:
                        // The Filters tab toggles the thumbnail strip and its own checked state;
                        // both flip tabs hide the strip.
                        if (filterGallery.getVisibility() == View.VISIBLE) {
                            item.setChecked(false);
                            filterGallery.setVisibility(View.GONE);
                        } else {
                            item.setChecked(true);
                            filterGallery.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Returning false tells BottomNavigationView not to mark the tapped item as
                // selected by itself; the checked state comes only from the setChecked calls
                // above.
                return false;
            }
        });

        // White frame laid over the photo, sized from the screen width rather than from the image.
        borderImage.setImageBitmap(getBorder());

        // Mode 1 edits the collage slot at Utils.tappos_f; any other mode edits the file named by
        // the editpath extra.
        if (editMode == 1) {
            imagePath = Utils.select_pths.get(Utils.tappos_f);
        } else {
            imagePath = getIntent().getExtras().getString("editpath");
        }

        // On an Exception or OutOfMemoryError the decode is retried with inSampleSize 2, halving
        // each side (4000x3000 becomes 2000x1500), then with 4 (1000x750); an error from the third
        // attempt is not caught here.
        try {
            replaceBmp = BitmapFactory.decodeFile(imagePath);
        } catch (Exception | OutOfMemoryError e) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                replaceBmp = BitmapFactory.decodeFile(imagePath, options);
            } catch (Exception | OutOfMemoryError e1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                replaceBmp = BitmapFactory.decodeFile(imagePath, options);
            }
        }

        // bmp and result start as the same object, so the unfiltered image is both shown and used
        // as the filter base.
        bmp = replaceBmp;
        result = bmp;

        gAdapter = new GalleryAdapter(filters_array);
        filterGallery.setAdapter(gAdapter);
        filterGallery.addOnItemTouchListener(new RecyclerTouchListener(this,
                filterGallery, new Collage_FirstActivity.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Tapping the thumbnail that is already selected does nothing; since efct_pos
                // starts at 0, the original thumbnail has no effect until another filter has been
                // picked.
                if (efct_pos != position) {
                    pos = position;
                    efct_pos = position;
                    // Rebinding lets onBindViewHolder move the highlight from the old thumbnail to
                    // the new one.
                    gAdapter.notifyDataSetChanged();
                    gAdapter.notifyItemChanged(position);

                    // A fresh AsyncTask is made for each tap, since one instance can execute only
                    // once.
                    Async async = new Async();
                    async.execute();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        final RelativeLayout relBl = (RelativeLayout) findViewById(R.id.rel_bl_m);
        // Sizing waits for layout, when rel_bl_m has a measured size; the listener removes itself
        // so it runs just once.
        relBl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float h = relBl.getMeasuredHeight();
                float w = relBl.getMeasuredWidth();
                relBl.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                float a1 = bmp.getHeight();
                float b1 = bmp.getWidth();

                // The frame takes the image's aspect ratio: a tall image fills the height, a wide
                // one fills the width, a square one becomes w by w. With h 1000 and w 800, a
                // bitmap 2000 high and 1000 wide gives a 500 wide by 1000 high frame, and one 1000
                // high and 2000 wide gives 800 wide by 400 high.
                if (a1 > b1) {
                    imageLay_rel.getLayoutParams().height = (int) h;
                    imageLay_rel.getLayoutParams().width = (int) (h / (a1 / b1));
                } else if (a1 < b1) {
                    imageLay_rel.getLayoutParams().height = (int) (w / (b1 / a1));
                    imageLay_rel.getLayoutParams().width = (int) w;
                } else if (a1 == b1) {
                    imageLay_rel.getLayoutParams().height = (int) w;
                    imageLay_rel.getLayoutParams().width = (int) w;
                }
                image_P.setImageBitmap(bmp);
            }
        });
    }

    /**
     * Builds a transparent bitmap with a 15 px white stroke along its edge; the stroke is centred
     * on the edge, so about half of it falls outside the bitmap. Width is sWidth minus a tenth and
     * height sWidth minus a quarter, so a 1080 px wide screen gives 972 by 810.
     */
    private Bitmap getBorder() {
        Paint myPaint = new Paint();
        myPaint.setColor(Color.WHITE);
        myPaint.setAntiAlias(true);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(15);
        Bitmap b = Bitmap.createBitmap(sWidth - (sWidth / 10), sWidth - (sWidth / 4), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), myPaint);
        return b;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Left empty; taps arrive through the toolbar, bottom navigation and gallery listeners
     * instead.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.miCompose) {
            // The slot keeps pointing at this image's file path after the edit.
            Utils.select_pths.set(Utils.tappos_f, imagePath);
            final int tappos_f = Utils.tappos_f;
            final Bitmap reflectionMergedBitmap = result;
            // result is copied as a mutable bitmap and padded by getImageBitmap; the padded bitmap
            // goes to the Utils lists and the shape-based views, while the regular grid's
            // bmpList_PReg gets the unpadded result.
            composedBitmap = getImageBitmap(reflectionMergedBitmap.copy(reflectionMergedBitmap.getConfig(), true));
            Utils.selImages.set(Utils.tappos_f, composedBitmap);
            Utils.setnonreg.set(Utils.tappos_f, composedBitmap);
            // Each grid type is updated only when EditScreenActivity.obj holds it; if several are
            // non-null, each of them gets the new bitmap.
            if (EditScreenActivity.obj.regularGrid != null) {
                EditScreenActivity.obj.regularGrid.setListShaders();
                EditScreenActivity.obj.regularGrid.bmpList_PReg.set(tappos_f, reflectionMergedBitmap);
                EditScreenActivity.obj.regularGrid.setWillNotDraw(false);
                EditScreenActivity.obj.regularGrid.setXY(EditScreenActivity.obj.collageNum, EditScreenActivity.obj.collagePositon);
                EditScreenActivity.obj.regularGrid.resetMatrixRegion();
                EditScreenActivity.obj.regularGrid.invalidate();
            }
            if (EditScreenActivity.obj.shapeGrid != null) {
                // Only slots 0 to 4 have a paint here; for any other tappos_f no shader is set,
                // though imageset_shp still receives the bitmap.
                switch (tappos_f) {
                    case 0:
                        EditScreenActivity.obj.shapeGrid.myPaintc.setShader(new BitmapShader(composedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        break;
                    case 1:
                        EditScreenActivity.obj.shapeGrid.myPaint1.setShader(new BitmapShader(composedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        break;
                    case 2:
                        EditScreenActivity.obj.shapeGrid.myPaint2.setShader(new BitmapShader(composedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        break;
                    case 3:
                        EditScreenActivity.obj.shapeGrid.myPaint3.setShader(new BitmapShader(composedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        break;
                    case 4:
                        EditScreenActivity.obj.shapeGrid.myPaint4.setShader(new BitmapShader(composedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        break;
                }
                EditScreenActivity.obj.shapeGrid.imageset_shp.put(tappos_f, composedBitmap);
                // The cells are fitted again to their images, as the regular grid's are.
                EditScreenActivity.obj.shapeGrid.fit = true;
                EditScreenActivity.obj.shapeGrid.invalidate();
            }
            if (EditScreenActivity.obj.irregularGrid != null) {
                EditScreenActivity.obj.irregularGrid.setpaints_Shaders();
                EditScreenActivity.obj.irregularGrid.imageset_irr.put(tappos_f, composedBitmap);
                // paints is indexed by tappos_f, so the slot must lie within its length.
                EditScreenActivity.obj.irregularGrid.paints[tappos_f].
                        setShader(new BitmapShader(composedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                EditScreenActivity.obj.irregularGrid.invalidate();
            }
            if (EditScreenActivity.obj.newShapeView != null) {
                EditScreenActivity.obj.newShapeView.setpaints_Shaders();
                // imageset_irr_n is reached through the NewShapeViw class, not through the
                // instance.
                NewShapeViw.imageset_irr_n.put(tappos_f, composedBitmap);
                EditScreenActivity.obj.newShapeView.paints[tappos_f].
                        setShader(new BitmapShader(composedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                EditScreenActivity.obj.newShapeView.fit = true;
                EditScreenActivity.obj.newShapeView.invalidate();
            }
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Scales f2 into a bitmap sized from EditScreenActivity.obj.screenWidth and screenHeight
     * through resizeBitmapFitXY, then copies it into a new bitmap 2 px larger each way with a 1 px
     * transparent margin, so 1080x1920 becomes 1082x1922. On OutOfMemoryError it requests a
     * collection with System.gc and retries the same allocation once; a second failure propagates.
     */
    public Bitmap getImageBitmap(Bitmap f2) {
        Bitmap source = resizeBitmapFitXY(EditScreenActivity.obj.screenWidth, EditScreenActivity.obj.screenHeight, f2);
        Bitmap retBmp = null;
        try {
            retBmp = Bitmap.createBitmap(source.getWidth() + 2, source.getHeight() + 2, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(retBmp);
            c.drawColor(Color.TRANSPARENT);
            c.drawBitmap(source, 1, 1, null);
        } catch (OutOfMemoryError e1) {
            Log.e("i am in ", "  catch");
            System.gc();
            retBmp = Bitmap.createBitmap(source.getWidth() + 2, source.getHeight() + 2, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(retBmp);
            c.drawColor(Color.TRANSPARENT);
            c.drawBitmap(source, 1, 1, null);
        } finally {
            System.gc();
        }
        return retBmp;
    }

    /**
     * Returns a new bitmap the size of the input, drawn through a mirror matrix: scale (1,-1)
     * flips top to bottom and (-1,1) flips left to right, while any other flip value leaves the
     * identity matrix. The last argument turns on filtering while the matrix is applied.
     */
    public Bitmap getReflection(Bitmap bitmap, int flip) {
        Matrix matrix = new Matrix();
        if (flip == FLIP_VERTICAL) {
            matrix.preScale(1, -1);
        } else if (flip == FLIP_HORIZONTAL) {
            matrix.preScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns raw touches on the thumbnail strip into clicks: every event passes through the
     * GestureDetector, which reports true only on a completed single tap, and then the child under
     * the finger and its adapter position go to onClick. Long presses go to onLongClick through
     * onLongPress.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private Collage_FirstActivity.ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final Collage_FirstActivity.ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // findChildViewUnder gives null when the press lands between items; nothing is
                    // reported then.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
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
            // Returning false never claims the gesture, so the RecyclerView still scrolls.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Draws scrBitmap into a new transparent bitmap whose orientation follows the source; with
     * width 1080 and height 1920, a portrait or square source gets a canvas 1080 wide by 1920 tall
     * after the swap, and a landscape one a canvas 1920 wide by 1080 tall. Scaling is uniform from
     * the top-left corner, so any canvas left uncovered stays transparent.
     */
    public Bitmap resizeBitmapFitXY(int width, int height, Bitmap scrBitmap) {
        Bitmap bitmap = null;
        int w;

        if (scrBitmap.getWidth() <= scrBitmap.getHeight()) {
            w = width;
            width = height;
            height = w;
        }
        bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);

        float srcWidth = scrBitmap.getWidth();
        float srcHeight = scrBitmap.getHeight();

        Canvas canvas = new Canvas(bitmap);
        float scale;
        // With 1080 and 1920, a 1000x2000 source scales by 1920/2000 = 0.96 to 960x1920, a
        // 2000x1000 one by 1920/2000 to 1920x960, and a 1000x1000 one, swapped but not taller than
        // wide, by 1080/1000 to 1080x1080.
        if (srcWidth < srcHeight) {
            scale = width / srcHeight;
        } else {
            scale = height / srcWidth;
        }

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale, 0.0f, 0.0f);

        Paint p = new Paint();
        // Bitmap filtering smooths the pixels as they are scaled.
        p.setFilterBitmap(true);
        canvas.drawBitmap(scrBitmap, scaleMatrix, p);
        return bitmap;
    }

    /**
     * Shows each drawable in filterIcons stretched to its cell, with the thumbnail at efct_pos on
     * an appcolor background and every other one on white.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        int[] filterIcons;

        public GalleryAdapter(int[] at) {
            filterIcons = at;
        }

        @Override
        public int getItemCount() {
            return filterIcons.length;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.img_efct.setImageResource(filterIcons[position]);
            holder.img_efct.setScaleType(ImageView.ScaleType.FIT_XY);
            if (position == efct_pos) {
                holder.img_efct_rel.setBackgroundColor(getResources().getColor(R.color.appcolor));
            } else {
                holder.img_efct_rel.setBackgroundColor(getResources().getColor(R.color.color_white));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.img_updte_efct, parent, false);

            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout img_efct_rel;
            public ImageView img_efct;

            public ViewHolder(View view) {
                super(view);
                img_efct_rel = (RelativeLayout) view.findViewById(R.id.img_efct_rel);
                img_efct = (ImageView) view.findViewById(R.id.img_efct);

                // Each thumbnail is a square a sixth of the screen width with a twenty-fifth as
                // side margins; on a 1080 px screen that is 180 px with 43 px margins.
                RelativeLayout.LayoutParams relp_new = new RelativeLayout.LayoutParams(sWidth / 6, sWidth / 6);
                relp_new.setMargins(sWidth / 25, 0, sWidth / 25, 0);
                img_efct.setLayoutParams(relp_new);
            }
        }
    }

    /**
     * Applies the filter at pos off the main thread: onPreExecute shows a progress dialog that
     * cannot be cancelled, doInBackground sets result, and onPostExecute closes the dialog and
     * shows result. doInBackground always returns false, and onPostExecute only passes that value
     * on.
     */
    public class Async extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        protected void onPreExecute() {
            progressbar = new ProgressDialog(Image_Update.this);
            progressbar.setTitle("Loading Effect...");
            progressbar.setMessage("Please wait...");
            progressbar.setCancelable(false);
            progressbar.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            switch (pos) {
                // Position 0 makes both bmp and result the bitmap decoded from imagePath, decoding
                // it only on the first such tap with the same sample-size fallbacks as onCreate;
                // it comes straight from the file, so earlier flips are not in it, and if decoding
                // gives null both fields are left as they were.
                case 0:
                    if (needsDecode) {
                        String arg0 = imagePath;
                        try {
                            decodedBitmap = BitmapFactory.decodeFile(arg0);
                        } catch (Exception | OutOfMemoryError e) {
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                decodedBitmap = BitmapFactory.decodeFile(arg0, options);
                            } catch (Exception | OutOfMemoryError e1) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                decodedBitmap = BitmapFactory.decodeFile(arg0, options);
                            }
                        }
                        needsDecode = false;
                    }
                    if (decodedBitmap != null) {
                        bmp = decodedBitmap;
                        result = decodedBitmap;
                    }
                    break;
                // Each filter reads bmp and writes result; if an Effects call throws an Exception,
                // result falls back to the unfiltered bmp.
                case 1:
                    try {
                        result = effectFilter.applySepiaToningEffect(bmp, 10, 1.2, 0.87, 2.1);
                    } catch (Exception e) {
                        result = bmp;
                    }
                    break;
                case 2:
                    try {
                        result = effectFilter.applySepiaToningEffect(bmp, 10, 0.88, 2.45, 1.43);
                    } catch (Exception e) {
                        result = bmp;
                    }
                    break;
                case 3:
                    try {
                        result = effectFilter.createSepiaToningEffect(bmp, 2, .3, .5, .59);
                    } catch (Exception e) {
                        result = bmp;
                    }
                    break;
                case 4:
                    try {
                        result = effectFilter.createSepiaToningEffect(bmp, 2, 20, 0, 0);
                    } catch (Exception e) {
                        result = bmp;
                    }
                    break;
                case 5:
                    try {
                        result = effectFilter.applyGammaEffect(bmp, 1.8, 1.8, 1.8);
                    } catch (Exception e) {
                        result = bmp;
                    }
                    break;
                case 6:
                    try {
                        result = effectFilter.createSepiaToningEffect(bmp, 2, 20, 20, 0);
                    } catch (Exception e) {
                        result = bmp;
                    }
                    break;
                case 7:
                    try {
                        result = effectFilter.createSepiaToningEffect(bmp, 2, 50, 50, 0);
                    } catch (Exception e) {
                        result = bmp;
                    }
                    break;
                case 8:
                    try {
                        result = effectFilter.applyShadingFilter(bmp, Color.MAGENTA);
                    } catch (Exception e) {
                        result = bmp;
                    }
                    break;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Closing the dialog before showing result happens on the main thread, after
            // doInBackground has finished.
            progressbar.cancel();
            image_P.setImageBitmap(result);
            super.onPostExecute(aBoolean);
        }
    }
}
