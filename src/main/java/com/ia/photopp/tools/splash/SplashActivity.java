/*
 * Lets the user bring colour back to parts of a greyscale copy of the shared tool bitmap and save
 * the result as a JPEG. Once the parent layout is measured, the image is scaled to fit, the colour
 * copy becomes the background of the drawing layout, and a MyView on top draws the greyscale copy.
 * MyView's strokes use a CLEAR paint, so each stroke punches through to the background underneath.
 * The spray and eraser tabs first flatten the current screen into a bitmap that becomes the new
 * top layer, then set the background to the colour original or the greyscale copy, so strokes
 * either add or remove colour. Activity fields such as paint, currentPath, currentBitmap and
 * strokeSize are shared with MyView, which reads and replaces them while drawing.
 */
package com.ia.photopp.tools.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    RelativeLayout parentLayout,drawingLayout;
    float parentHeight,parentWidth;
    float bitmapWidth, bitmapHeight;
    int canvasWidth, canvasHeight ;
    MyView myView;
    /**
     * currentBitmap is the layer MyView draws on top; scaledBitmap is the colour image sized to
     * the canvas and greyscaleBitmap its grey twin.
     */
    Bitmap originalBitmap, currentBitmap, scaledBitmap,greyscaleBitmap;
    Path currentPath, tempPath;
    Paint paint;
    Utils utils;
    BottomNavigationView bottomNavigation;
    int screenWidth, screenHeight;
    DisplayMetrics displayMetrics;
    Toolbar toolbar;
    RelativeLayout bottomLayout, shapeCropLayout;
    SeekBar sprayBar, eraserBar;
    TextView sizeText, titleText;
    /**
     * Each flag is false while its mode is active. Touches draw only when the bottom panel is
     * visible and one flag is false, so at start spray is active and eraser is not.
     */
    Boolean sprayToggle = false, eraserToggle = true;
    Handler handler = new Handler();

    int defaultSize = 30;
    /**
     * Stroke width in pixels, shown in sizeText and used for the trail circle radius; both seek
     * bars write it.
     */
    int strokeSize = defaultSize;


    /**
     * Builds a new bitmap of the same size and config, reading and writing one pixel at a time,
     * and keeps each pixel's alpha.
     */
    public Bitmap applyGreyscaleEffect(Bitmap src) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        // pixel information
        int A, R, G, B;
        int pixel;
        int width = src.getWidth();
        int height = src.getHeight();
        for(int x = 0; x < width; ++x) {
            for(int y = 0; y < height; ++y) {
                // get pixel color
                pixel = src.getPixel(x, y);
                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);
                // Weighted luma sum; for example pure red (255,0,0) gives 0.299 * 255 = 76.2,
                // truncated to 76 for all three channels.
                int gray = (int) (0.587 * G + 0.299 * R + 0.114 * B);
                result.setPixel(x, y, Color.argb(A, gray, gray, gray));
            }
        }
        return result;
    }
    /**
     * Flattens the drawing layout (background plus MyView) into a JPEG at quality 100 and returns
     * its absolute path, or null when the output stream cannot be opened.
     */
    public String donesave(){


        drawingLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = null;
        // The cache is copied before caching is switched off, because disabling it discards the
        // cached bitmap.
        bitmap = Bitmap.createBitmap(drawingLayout.getDrawingCache());
        drawingLayout.setDrawingCacheEnabled(false);
        String savedImagePath = null;
        File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+getResources().getString(R.string.presave_path));
        if(!sd.exists())
            sd.mkdirs();
        // The current time in milliseconds names the file, so successive saves get distinct names.
        String imageFileName = System.currentTimeMillis() + ".jpg";
        File f = new File(sd.getAbsolutePath(), imageFileName);
        if (f.exists()){
            f.delete();
        }
        if(!f.exists())
        {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The path is set only after the stream opened, so a failed open leaves the method
            // returning null.
            savedImagePath = f.getAbsolutePath();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }




        return savedImagePath;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        utils = new Utils(this);

        // The bitmap to edit arrives through the static Utils.toolsBitmap; if it is null the
        // layout callback below never builds the canvas.
        Utils.activity = this;
        originalBitmap = Utils.toolsBitmap;

        // The analytics event is sent only when a connection is detected.
        if (new ConnectionDetector(SplashActivity.this).isConnectingToInternet()) {
            FireBaseClickEvents firebase = new FireBaseClickEvents(SplashActivity.this);
            Bundle arguments = new Bundle();
            arguments.putString("category name", "Tools");
            arguments.putString("sub category name", "Splash");
            firebase.putArguments("Tools_Splash" ,arguments);
            Log.e("firebase", "inserted");
        }



        bottomLayout = findViewById(R.id.buttomLayout_pixalate);
        // The panel takes an eighth of the screen height, e.g. 1920 px gives 240 px.
        bottomLayout.getLayoutParams().height = (screenHeight / 2 )/ 4;

        shapeCropLayout = findViewById(R.id.shapecropeLayout);
        shapeCropLayout.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar_pixalate);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        titleText = findViewById(R.id.toolbar_title_pixalate);
        titleText.setText("Splash");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sizeText = findViewById(R.id.pixalatetext1);
        sprayBar = findViewById(R.id.pixalateSeekBar1);
        eraserBar = findViewById(R.id.pixalateSeekBar2);

        sprayBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        eraserBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);


        // The listeners are attached after setProgress, so the initial value does not trigger
        // them; sizeText is set by hand instead.
        sizeText.setText(defaultSize + "");
        sprayBar.setProgress(defaultSize);
        sprayBar.setMax(100);
        sprayBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // myView is null until the layout callback has built the canvas, so early changes
                // are ignored.
                if (myView != null){
                    // Values below 3 are raised to 2, e.g. progress 0 gives a 2 px stroke.
                    if (i < 3){
                        myView.setRadius(2);
                        strokeSize = 2;
                    }else {
                        myView.setRadius(i);
                        strokeSize = i;
                    }
                    sizeText.setText(strokeSize + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        eraserBar.setProgress(defaultSize);
        eraserBar.setMax(100);
        eraserBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (myView != null){
                    if (i < 3){
                        myView.setRadius(2);
                        strokeSize = 2;
                    }else {
                        myView.setRadius(i);
                        strokeSize = i;
                    }
                    sizeText.setText(strokeSize + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        bottomNavigation = findViewById(R.id.bottom_navigation_pixalate);
        utils.disableShiftMode(bottomNavigation);
        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.splash);
        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.eraser);
        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.reset);
        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Spray");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Eraser");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Reset");

        // Tapping the active tab again closes its panel; tapping an inactive one bakes the current
        // result and starts a new layer.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action1:


                        bottomLayout.setVisibility(View.VISIBLE);
                        sprayBar.setVisibility(View.VISIBLE);
                        eraserBar.setVisibility(View.GONE);


                        // Choosing spray turns eraser mode off.
                        eraserToggle = true;

                        // False here means spray was already active, so this tap closes the panel
                        // and switches spray off.
                        if (sprayToggle == false){
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            sprayToggle = true;
                        }else {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                            sprayToggle = false;
                            sizeText.setText(sprayBar.getProgress() + "");
                            strokeSize = sprayBar.getProgress();
                            myView.invalidate();


                            // Captures what is on screen now, including earlier strokes, and makes
                            // it the next top layer through the shared currentBitmap.
                            drawingLayout.setDrawingCacheEnabled(true);
                            Bitmap bitmap = null;
                            bitmap = Bitmap.createBitmap(drawingLayout.getDrawingCache());
                            myView.setBitmap(bitmap);
                            drawingLayout.setDrawingCacheEnabled(false);


                            // Old views are dropped so their stroke lists no longer draw over the
                            // new layer.
                            drawingLayout.removeAllViews();
                            // With the colour original behind the new layer, clearing strokes
                            // reveal colour.
                            Drawable d2 = new BitmapDrawable(getResources(), originalBitmap);
                            drawingLayout.setBackgroundDrawable(d2);
                            // The constructor also starts a fresh currentPath for the new view.
                            myView = new MyView(SplashActivity.this);
                            myView.setRadius(sprayBar.getProgress());
                            drawingLayout.addView(myView);
                            myView.invalidate();



                        }

                        break;
                    case R.id.action2:
                        // Choosing eraser turns spray mode off.
                        sprayToggle = true;


                        bottomLayout.setVisibility(View.VISIBLE);
                        eraserBar.setVisibility(View.VISIBLE);
                        sprayBar.setVisibility(View.GONE);

                        if (eraserToggle == false){
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            eraserToggle = true;
                        }else {
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);
                            eraserToggle = false;
                            sizeText.setText(eraserBar.getProgress() + "");
                            strokeSize = eraserBar.getProgress();
                            myView.invalidate();


                            drawingLayout.setDrawingCacheEnabled(true);
                            Bitmap bitmap = null;
                            bitmap = Bitmap.createBitmap(drawingLayout.getDrawingCache());
                            myView.setBitmap(bitmap);
                            drawingLayout.setDrawingCacheEnabled(false);


                            drawingLayout.removeAllViews();
                            // With the greyscale copy behind the new layer, clearing strokes
                            // reveal grey, undoing colour.
                            Drawable d2 = new BitmapDrawable(getResources(), greyscaleBitmap);
                            drawingLayout.setBackgroundDrawable(d2);
                            myView = new MyView(SplashActivity.this);
                            myView.setRadius(eraserBar.getProgress());
                            drawingLayout.addView(myView);
                            myView.invalidate();



                        }



                        break;

                    case R.id.action3:


                        // Both modes are switched off and the panel hidden, so the restored view
                        // ignores touches until a tab is chosen.
                        bottomLayout.setVisibility(View.GONE);
                        eraserBar.setVisibility(View.GONE);
                        sprayBar.setVisibility(View.GONE);
                        eraserToggle = true;
                        sprayToggle = true;
                        bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);

                        // After 350 ms the reset tab is unchecked and the initial layering is
                        // rebuilt: colour background, greyscale top layer, no strokes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                                drawingLayout.removeAllViews();
                                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
                                // The greyscale copy is reused if one exists; it is only computed
                                // here when still null.
                                if (greyscaleBitmap == null){
                                    greyscaleBitmap = applyGreyscaleEffect(scaledBitmap);
                                }
                                Drawable d2 = new BitmapDrawable(getResources(), scaledBitmap);
                                drawingLayout.setBackgroundDrawable(d2);
                                myView = new MyView(SplashActivity.this);
                                myView.setBitmap(greyscaleBitmap);
                                drawingLayout.addView(myView);

                            }
                        }, 350);










                        break;


                }
                return true;
            }
        });



        parentLayout = findViewById(R.id.editpartParentRel);
        drawingLayout = findViewById(R.id.edipartrel);

        // Sizes depend on the measured parent, so the canvas is built in the first global layout
        // pass.
        ViewTreeObserver vto = parentLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                parentHeight = parentLayout.getMeasuredHeight();
                parentWidth = parentLayout.getMeasuredWidth();


                // The listener removes itself so the canvas is built only once.
                parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (originalBitmap != null) {

                    bitmapHeight = originalBitmap.getHeight();
                    bitmapWidth = originalBitmap.getWidth();

                    float height = originalBitmap.getHeight();
                    float width = originalBitmap.getWidth();
                    float scale = 0;

                    // Tall image: fits by height or width, whichever is tighter. Example:
                    // 1000x2000 image in a 1080x1500 parent gives scale 2, height min(1500, 2160)
                    // = 1500, width 750.
                    if (height > width) {

                        scale = height/width;
                        canvasHeight = (int) Math.min(parentHeight, parentWidth * scale);
                        canvasWidth = (int) (canvasHeight / scale);
                        drawingLayout.getLayoutParams().height = canvasHeight;
                        drawingLayout.getLayoutParams().width = canvasWidth;


                    } else if (height < width) {
                        // Wide image: fills the parent width. Example: 2000x1000 in a 1080 px wide
                        // parent gives scale 2 and a 1080x540 canvas.
                        scale = width/height;

                        drawingLayout.getLayoutParams().height = (int) (parentWidth/scale);
                        drawingLayout.getLayoutParams().width = (int) parentWidth;
                        canvasHeight = (int) (parentWidth/scale) ;
                        canvasWidth = (int) parentWidth ;
                    } else if (height == width){
                        // Square image: the side is the smaller parent dimension.
                        int side = (int) Math.min(parentWidth, parentHeight);
                        drawingLayout.getLayoutParams().height = side;
                        drawingLayout.getLayoutParams().width = side;
                        canvasWidth = side ;
                        canvasHeight = side ;
                    }

                    drawingLayout.removeAllViews();

                    paint = new Paint();
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setAntiAlias(true);
                    // CLEAR makes each stroke erase the pixels it covers in MyView's layer instead
                    // of painting colour.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    paint.setDither(true);
                    paint.setFilterBitmap(true);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(strokeSize);

                    // Both bitmaps are made at canvas size so they line up pixel for pixel.
                    scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, canvasWidth, canvasHeight, true);
                    greyscaleBitmap = applyGreyscaleEffect(scaledBitmap);
                    Drawable d2 = new BitmapDrawable(getResources(), scaledBitmap);
                    drawingLayout.removeAllViews();
                    drawingLayout.setBackgroundDrawable(d2);
                    myView = new MyView(SplashActivity.this);
                    myView.setBitmap(greyscaleBitmap);
                    drawingLayout.addView(myView);


                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tools_menu, menu);

        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if(drawable != null) {
            // Change its color
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.miCompose) {


            String donePath = donesave();
            // A failed save keeps the activity open.
            if (donePath == null) {
                return true;
            }
            Utils.toolsDonePath = donePath;
            // With from_toolseditor true the caller gets RESULT_OK; otherwise the editor is
            // opened. Without extras neither happens, but the activity still finishes.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(Activity.RESULT_OK, new Intent());
                } else {
                    startActivity(new Intent(SplashActivity.this, ToolsEditActivity.class));
                }
            }

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the current top layer and erases it along the user's finger with CLEAR strokes, plus a
     * short trail of circles under recent touch points.
     */
    public class MyView extends View {
        /**
         * Parallel lists: the paint at index i draws the path at index i. touch_down adds the
         * paint and touch_up adds the path.
         */
        private ArrayList<Path> paths = new ArrayList<Path>();
        private ArrayList<Paint> sizepaths = new ArrayList<Paint>();
        /**
         * touchCount counts move events over the view's lifetime and is never reset.
         */
        private int X = 100, Y = 30, touchCount = 0;

        private static final float TOUCH_TOLERANCE = 4;
        private float mX, mY;
        /**
         * Touch points of the current gesture only; cleared on finger up.
         */
        ArrayList<Integer> xPoints = new ArrayList<>();
        ArrayList<Integer> yPoints = new ArrayList<>();

        public MyView(Context context) {

            super(context);

            if (Build.VERSION.SDK_INT >= 11) {
                // A software layer gives the view its own bitmap, so CLEAR strokes make holes in
                // it that show the layout background.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            currentPath = new Path();
            tempPath = new Path();

        }

        private void touch_down(int x, int y) {

            // The paint in use when the stroke starts is stored, so later width changes do not
            // alter strokes already drawn.
            this.sizepaths.add(paint);
            currentPath.reset();
            currentPath.moveTo(x, y);
            this.mX = x;
            this.mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - this.mX);
            float dy = Math.abs(y - this.mY);
            // Moves under 4 px on both axes are ignored, which also keeps the last point for the
            // next segment.
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // Curves to the midpoint with the previous point as control, e.g. from (10,10) to
                // (20,10) the segment ends at (15,10), smoothing jitter.
                currentPath.quadTo(this.mX, this.mY, (this.mX + x) / 2.0f, (this.mY + y) / 2.0f);
                this.mX = x;
                this.mY = y;
            }

        }

        private void touch_up() {
            // Closes the stroke at the last recorded point and keeps it, then starts a fresh path
            // so the next gesture does not extend it.
            currentPath.lineTo(this.mX, this.mY);
            this.paths.add(currentPath);
            invalidate();

            currentPath.lineTo(this.mX, this.mY);
            currentPath = new Path();
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {

            canvas.save();

            if (originalBitmap != null) {

                // The layer is stretched to the canvas size on every draw and the shared field
                // replaced with the result.
                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, canvas.getWidth(), canvas.getHeight(), true);
                canvas.drawBitmap(currentBitmap, 0, 0, null);


                // Earlier strokes are replayed each frame because the layer bitmap itself is never
                // altered.
                for (int i = 0; i < this.paths.size(); i++) {
                    Path p = this.paths.get(i);
                    canvas.drawPath(p, this.sizepaths.get(i));
                }


                // The stroke still in progress uses the current paint.
                canvas.drawPath(currentPath, paint);

                // The trail appears only after more than seven move events.
                if (touchCount > 7 && touchCount != 0) {

                    Paint paint1 = new Paint();
                    paint1.setStyle(Paint.Style.FILL);
                    paint1.setColor(Color.LTGRAY);


                    // Trail of circles over the last six touch points, the older three fainter
                    try {
                        // With fewer than six stored points the index goes negative and get
                        // throws, so the loop stops early; the catch keeps the frame drawing.
                        int tl = xPoints.size() - 1;
                        for (int t = 0; t < 6; t++) {

                            int XX, YY;
                            XX = xPoints.get(tl);
                            YY = yPoints.get(tl);
                            tl = tl - 1;

                            if (t > 2) {
                                Paint paint2 = new Paint();
                                paint2.setStyle(Paint.Style.FILL);
                                paint2.setColor(Color.LTGRAY);
                                paint2.setAlpha(90);
                                // Radius is a third of the stroke width in integer division, e.g.
                                // 30 gives 10.
                                canvas.drawCircle(XX, YY, (strokeSize / 3), paint2);
                            } else {
                                canvas.drawCircle(XX, YY, (strokeSize / 3), paint1);
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                canvas.restore();
            }

        }



        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // Returning false while no mode is active lets touches pass to other views.
            if (bottomLayout.getVisibility() == View.VISIBLE) {

                if (!sprayToggle || !eraserToggle) {

                    this.X = (int) motionEvent.getX();
                    this.Y = (int) motionEvent.getY();



                    // Raw action codes: 0 is down, 1 is up, 2 is move.
                    switch (motionEvent.getAction()) {
                        case 0:
                            touch_down(this.X, this.Y);
                            invalidate();
                            break;
                        case 1:
                            // Clearing the points on up removes the trail once the finger lifts.
                            xPoints.clear();
                            yPoints.clear();
                            touch_up();
                            break;
                        case 2:
                            touchCount++;
                            this.X = (int) motionEvent.getX();
                            this.Y = (int) motionEvent.getY();
                            xPoints.add(this.X);
                            yPoints.add(this.Y);
                            touch_move((float) this.X, (float) this.Y);
                            invalidate();
                            break;
                    }
                    // Consuming the down event is what makes the view receive the following move
                    // and up events.
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onWindowFocusChanged(boolean z) {
            super.onWindowFocusChanged(z);
        }


        /**
         * Writes the activity-level currentBitmap, so it also sets the layer for any view created
         * afterwards.
         */
        public void setBitmap(Bitmap bitmap) {

            currentBitmap = bitmap;

        }

        public void setRadius(int radius) {
            // A new Paint is built instead of changing the old one, so strokes that kept a
            // reference to it keep their width.
            paint = new Paint();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setDither(true);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(radius);


        }

    }
}
