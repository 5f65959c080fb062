/*
 * Lets the user trace a closed outline over the tools bitmap, cuts that region out, and draws a
 * fading trail of copies of it along a second path. The result is saved as a JPEG. onCreate wires
 * up the toolbar, the Modes/Count/Reset bottom tabs, the blend-mode rows and the step seek bar.
 * The DrawingView is created only after the parent layout has been measured, so drawingView is
 * null until then. Inside DrawingView, the finished flag switches touches from outline capture to
 * building the motion path. The Compose menu item captures drawingContainer through donesave and
 * hands the file path on through utils.toolsDonePath.
 */
package com.ia.photopp.tools.motion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the view references and the selection flags that the click handlers and the delayed reset
 * keep in step with the DrawingView.
 */
public class MotionActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigation;

    /**
     * Set to 0, 1 or 2 by the Normal, Screen and Add rows; the blend itself is carried by
     * drawingView.porterDuffXfermode.
     */
    int modeIndex = 0;

    /**
     * Tab flip-flops: with a flag false, a tap on its tab hides the panel and sets the flag; with
     * it true, a tap shows the panel checked and clears it. Tapping one tab sets the other's flag
     * to true.
     */
    Boolean modesToggled = false;
    Boolean countToggled = true;

    /**
     * Created with the activity, so the delayed reset runs on that same thread's looper.
     */
    Handler resetHandler = new Handler();
    TextView linearText,freeText;
    RelativeLayout pixelateLayout,shapeSeekBarLayout,pixelateSeekBarLayout,recycleViewLayout;
    LinearLayout frameLayout;
    SeekBar sizeSeekBar;
    RelativeLayout editPartParent,drawingContainer;
    Toolbar toolbar;
    TextView toolbarTitle,stepValueText,maxValueText,normalText,screenText,addText;
    Utils utils;
    DrawingView drawingView;
    int composed;
    boolean drawingStarted = false;
    /**
     * Mirror which of the Normal, Screen and Add labels is highlighted; each click handler uses
     * its own flag to decide between selecting and toggling back.
     */
    boolean bitmapCleared,normalModeSelected,screenModeSelected, addModeSelected;
    int screenHeight,screenWidth;
    DisplayMetrics displayMetrics;
    int drawMode;
    /**
     * Measured size of editPartParent, taken in the first global layout pass.
     */
    float viewWidth,viewHeight;
    /**
     * sourceBitmap comes from the shared Utils instance; maskBitmap is only recycled and cleared
     * by Reset.
     */
    Bitmap maskBitmap,sourceBitmap;
    /**
     * Renders drawingContainer through its drawing cache and writes it as a JPEG named after the
     * current time in milliseconds. Returns the absolute path, or null if opening or writing the
     * stream throws IOException.
     */
    public String donesave(){
        // The cache is built while enabled; createBitmap copies it because turning the cache off
        // afterwards releases the cached bitmap.
        drawingContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(drawingContainer.getDrawingCache());
        drawingContainer.setDrawingCacheEnabled(false);
        // The folder is the external storage root followed by the presave_path string resource.
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));

        if (!directory.exists()) {
            directory.mkdirs();// if External memory is there it will create folder
        }

        File file = null;

        file = new File(directory.getAbsolutePath(), System.currentTimeMillis() + ".jpg");

        if (file.exists()) {
            file.delete();// if prevous same name file is there then ejected

        }
        if (!file.exists()) {
            // A failed createNewFile is only logged; the FileOutputStream below still tries to
            // open, and a failure there returns null.
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        try {
            FileOutputStream ostream = null;

            ostream = new FileOutputStream(file);

            // Quality 100 is the highest JPEG setting the compressor accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The analytics event is sent only when a connection is reported; editing does not depend
        // on it.
        ConnectionDetector connector = new ConnectionDetector(MotionActivity.this);
        if (connector.isConnectingToInternet()){
            FireBaseClickEvents firebase_obj = new FireBaseClickEvents(MotionActivity.this);
            Bundle bd = new Bundle();
            bd.putString("category name","Tools");
            bd.putString("sub category name","Motion");
            firebase_obj.putArguments("Tools_Motion",bd);
            Log.e("firebase","inserted");

        }
        utils = new Utils(this);
        utils.activity = this;
        // If the shared bitmap is null, the layout listener never creates a DrawingView, and
        // handlers that check drawingView do nothing.
        sourceBitmap = utils.toolsBitmap;


        pixelateLayout = findViewById(R.id.buttomLayout_pixalate);
        ViewGroup.LayoutParams layoutParams = pixelateLayout.getLayoutParams();
        // The bottom panel is one eighth of the screen height, e.g. 240 px on a 1920 px tall
        // screen.
        layoutParams.height = (screenHeight/2)/4;
        frameLayout = findViewById(R.id.linear_frameLay);
        ViewGroup.LayoutParams layoutParams1 = frameLayout.getLayoutParams();
        // The Linear/Free strip is one twelfth of the screen height, e.g. 160 px on a 1920 px
        // screen.
        layoutParams1.height = screenHeight/12;
        frameLayout.setVisibility(View.VISIBLE);
        linearText = findViewById(R.id.linear);
        freeText = findViewById(R.id.free);
        // Linear selects DrawingView mode 0 (a straight trail from the cut's centre) and Free
        // selects mode 1 (freehand). setMode also replaces the path, so anything traced so far is
        // dropped.
        linearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearText.setTextColor(getResources().getColor(R.color.appcolor));
                freeText.setTextColor(getResources().getColor(R.color.appcolor2));
                drawingView.setMode(0);
            }
        });
        freeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearText.setTextColor(getResources().getColor(R.color.appcolor2));
                freeText.setTextColor(getResources().getColor(R.color.appcolor));
                drawingView.setMode(1);
            }
        });

        // Setting a listener makes the panel clickable, so taps on it are consumed instead of
        // passing to views behind it.
        pixelateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pixelateSeekBarLayout = findViewById(R.id.pixalateSeekBarLayout);
        pixelateSeekBarLayout.setVisibility(View.GONE);
        recycleViewLayout = findViewById(R.id.shapecropeRecyleViewLayout);

        shapeSeekBarLayout = findViewById(R.id.shapecropeSeekBarLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar_pixalate);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbarTitle = findViewById(R.id.toolbar_title_pixalate);
        toolbarTitle.setText("Motion");
        maxValueText = findViewById(R.id.shapecropetext2);
        stepValueText = findViewById(R.id.shapecropetext1);
        // Seek bar progress 0..25 maps to steps 5..30, so these labels show the current step and
        // the largest one.
        stepValueText.setText("5");
        maxValueText.setText("30");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sizeSeekBar = findViewById(R.id.shapecropeSeekBar1);
        sizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        bottomNavigation = findViewById(R.id.bottom_navigation_pixalate);
        utils.disableShiftMode(bottomNavigation);
        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.mode);
        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.count);
        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.reset);

        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Modes");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Count");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Reset");

        // Returning true lets the tapped item show as selected before the code adjusts its checked
        // state.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){

                    // Modes shows the blend-mode rows and hides the step bar, then applies the
                    // modesToggled flip-flop.
                    case R.id.action1 :
                        countToggled = true;
                        pixelateLayout.setVisibility(View.VISIBLE);
                        recycleViewLayout.setVisibility(View.VISIBLE);
                        shapeSeekBarLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        if (!modesToggled) {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            pixelateLayout.setVisibility(View.GONE);
                                modesToggled = true;

                        }else {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                                modesToggled = false;
                        }

                        break;
                    // Count shows the step seek bar in place of the blend rows, under the
                    // countToggled flip-flop.
                    case R.id.action2 : {
                        modesToggled = true;
                        pixelateLayout.setVisibility(View.VISIBLE);
                        recycleViewLayout.setVisibility(View.GONE);
                        shapeSeekBarLayout.setVisibility(View.VISIBLE);
                        frameLayout.setVisibility(View.VISIBLE);
                            if (!countToggled) {
                                bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                                pixelateLayout.setVisibility(View.GONE);
                                    countToggled = true;

                            }else {
                                bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);

                                    countToggled = false;
                            }

                    }
                        break;
                    // Reset hides both panels and checks its own item. After 350 ms it unchecks it
                    // and restores the default drawing state and labels.
                    case R.id.action3 : {
                        modesToggled = true;
                        countToggled = true;
                        pixelateLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                        bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);
                        resetHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                                // The labels and flags are restored only once a DrawingView
                                // exists; before the first layout pass the tap only hides the
                                // panels.
                                if (drawingView != null){
                                    drawingView.reset();
                                    normalModeSelected = true;
                                    linearText.setTextColor(getResources().getColor(R.color.appcolor));
                                    freeText.setTextColor(getResources().getColor(R.color.appcolor2));
                                    normalText.setTextColor(getResources().getColor(R.color.appcolor));
                                    screenText.setTextColor(getResources().getColor(R.color.appcolor2));
                                    addText.setTextColor(getResources().getColor(R.color.appcolor2));
                                    // Moving the bar back to 0 fires onProgressChanged, which
                                    // sends step 5 to the view; if it is already at 0 no callback
                                    // runs and the step is already 5.
                                    sizeSeekBar.setProgress(0);
                                    screenModeSelected = false;
                                    addModeSelected = false;
                                    drawingStarted = false;
                                    bitmapCleared = false;
                                    drawMode = 0;
                                    drawingView.invalidate();
                                    selectedMode = 0;
                                    if (maskBitmap != null && !maskBitmap.isRecycled()){

                                        maskBitmap.recycle();
                                        maskBitmap = null;
                                    }
                                }

                            }
                        }, 350);
                    }
                    break;
                }
                return true;
            }
        });
        editPartParent = findViewById(R.id.editpartParentRel);
        drawingContainer = findViewById(R.id.edipartrel);
        // The parent's size is known only after layout. The listener removes itself on the first
        // call, so the container is sized and the DrawingView added exactly once.
        editPartParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHeight = editPartParent.getMeasuredHeight();
                viewWidth  = editPartParent.getMeasuredWidth();

                editPartParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (sourceBitmap != null){
                    float imageHeight = sourceBitmap.getHeight(); // H/w of original bitmap
                    float imageWidth = sourceBitmap.getWidth();

                    // Fits the drawing area to the image's aspect ratio. Tall images take the full
                    // height (the full width if they would not fit) and wide ones the full width;
                    // a 1200x1800 image in a 900 px tall area gets a width of 600 px.
                    if (imageHeight > imageWidth){

                        drawingContainer.getLayoutParams().height = (int) Math.min(viewHeight, viewWidth*(imageHeight/imageWidth));
                        drawingContainer.getLayoutParams().width = (int) Math.min(viewHeight/(imageHeight/imageWidth), viewWidth);

                    }

                    else if (imageHeight < imageWidth){

                        // Wide images fill the width and take height by ratio, e.g. a 1600x900
                        // image in a 1080 px wide area gets 1080x607.
                        drawingContainer.getLayoutParams().height = (int) (viewWidth/(imageWidth/imageHeight));

                        drawingContainer.getLayoutParams().width  = (int) viewWidth;

                    }
                    else if (imageHeight == imageWidth){

                        // Square images use the measured width for both sides.
                        drawingContainer.getLayoutParams().height = (int) (viewWidth);

                        drawingContainer.getLayoutParams().width = (int) viewWidth;
                    }

                    // The view is added after the container's params change, so its onSizeChanged
                    // receives the fitted size and reSetSize maps the bitmap onto it.
                    drawingView = new DrawingView(MotionActivity.this);
                    drawingView.setBitmap(sourceBitmap);
                    drawingContainer.addView(drawingView);
                }



            }
        });
        // The seek bar's range is max - min, giving progress values 0 to 25.
        int max = 25;
        int min = 0;
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (drawingView != null){
                    // This writes the activity's own step field, then pushes it into the view.
                    // Progress 10 gives step 15, so 16 copies are drawn, indexes 15 down to 0.
                    step = progress+5;
                    stepValueText.setText(step+"");
                    drawingView.setStep(step);
                    drawingView.invalidate();

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sizeSeekBar.setMax(max - min);





        // The blend-mode rows are inflated from their own layout and placed in recycleViewLayout,
        // sized to the screen width and the same eighth-height as the panel.
        int layoutId = R.layout.modes_lay;
        final View listLay = LayoutInflater.from(this).inflate(layoutId, null);
        normalText = listLay.findViewById(R.id.normaltext);
        screenText = listLay.findViewById(R.id.screentext);
        addText = listLay.findViewById(R.id.addtext);
        RelativeLayout normal_lay = listLay.findViewById(R.id.normal_lay);
        RelativeLayout screen_lay = listLay.findViewById(R.id.screen_lay);
        RelativeLayout add_lay = listLay.findViewById(R.id.add_lay);
        LinearLayout layoutParams2 = listLay.findViewById(R.id.textviews_lay);
        ViewGroup.LayoutParams layoutParams3 = layoutParams2.getLayoutParams();
        layoutParams3.width = screenWidth;
        layoutParams3.height = (screenHeight/2)/4;
        recycleViewLayout.addView(listLay);

        ViewGroup.LayoutParams resetParams = recycleViewLayout.getLayoutParams();
        resetParams.width = screenWidth;

        // Normal starts highlighted while normalModeSelected is still false, so the first tap on
        // Normal keeps it highlighted and sets the flag.
        normalText.setTextColor(getResources().getColor(R.color.appcolor));
        // Normal always clears the blend. A second tap only un-highlights the label; drawing stays
        // unblended.
        normal_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeIndex = 0;
                drawingView.porterDuffXfermode = null;
                if (!normalModeSelected) {
                    normalModeSelected = true;
                    normalText.setTextColor(getResources().getColor(R.color.appcolor));
                    screenText.setTextColor(getResources().getColor(R.color.appcolor2));
                    addText.setTextColor(getResources().getColor(R.color.appcolor2));
                    screenModeSelected = false;
                    addModeSelected = false;
                }else {
                    normalModeSelected = false;
                    screenModeSelected = false;
                    addModeSelected = false;
                    normalText.setTextColor(getResources().getColor(R.color.appcolor2));
                }
                drawingView.invalidate();
            }
        });
        screen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blend is set before the check, so a tap while Screen is already selected
                // ends up with null and falls back to Normal.
                drawingView.porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);

                if (!screenModeSelected) {
                    modeIndex = 1;
                    screenModeSelected = true;
                    screenText.setTextColor(getResources().getColor(R.color.appcolor));
                    normalText.setTextColor(getResources().getColor(R.color.appcolor2));
                    addText.setTextColor(getResources().getColor(R.color.appcolor2));
                    addModeSelected = false;
                    normalModeSelected = false;
                }else {
                    drawingView.porterDuffXfermode = null;
                    modeIndex = 0;
                    screenModeSelected = false;
                    normalModeSelected = true;
                    addModeSelected = false;
                    screenText.setTextColor(getResources().getColor(R.color.appcolor2));
                    normalText.setTextColor(getResources().getColor(R.color.appcolor));

                }
                drawingView.invalidate();
            }
        });
        add_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ADD sums source and destination channels, clamped, so overlapping copies
                // brighten. As with Screen, a second tap reverts to Normal.
                drawingView.porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
                if (!addModeSelected) {
                    modeIndex = 2;
                    addModeSelected = true;
                    addText.setTextColor(getResources().getColor(R.color.appcolor));
                    screenText.setTextColor(getResources().getColor(R.color.appcolor2));
                    normalText.setTextColor(getResources().getColor(R.color.appcolor2));
                    screenModeSelected = false;
                    normalModeSelected = false;
                }else {
                    drawingView.porterDuffXfermode = null;
                    modeIndex = 0;
                    addModeSelected = false;
                    normalModeSelected = true;
                    screenModeSelected = false;
                    addText.setTextColor(getResources().getColor(R.color.appcolor2));
                    normalText.setTextColor(getResources().getColor(R.color.appcolor));

                }
                drawingView.invalidate();
            }
        });
    }

    /**
     * Tracks the value last sent to the view; starts at 5 to match the view's own default.
     */
    int step = 5;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // mutate() gives this icon its own drawable state, so the tint does not reach other users
        // of the same resource.
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        Drawable menuItem = menu.findItem(R.id.miCompose).getIcon();
        if (menuItem != null) {
            menuItem.mutate();
            menuItem.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }

        return true;
    }
    int selectedMode = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.miCompose:
                composed = 1;
                drawingView.invalidate();

                // The saved path goes into shared Utils, where the next screen or the caller reads
                // it. On failure a toast is shown and the activity stays open.
                utils.toolsDonePath = donesave();
                if (utils.toolsDonePath == null) {
                    Toast.makeText(this, "Unable to save image", Toast.LENGTH_LONG).show();
                    break;
                }
                // Opened from the tools editor, it just reports RESULT_OK to that caller;
                // otherwise it starts the editor itself. It finishes in both cases.
                if (getIntent().getExtras().getBoolean("from_toolseditor")){
                    setResult(Activity.RESULT_OK,new Intent());
                }else {
                    startActivity(new Intent(this, ToolsEditActivity.class));
                }
                finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the source bitmap stretched into the view. While finished is false, touches trace a
     * dashed outline. Once a closed outline is accepted, cutting() extracts that region and
     * touches build the path along which the trail of cut copies is drawn.
     */
    @SuppressLint("ViewConstructor")
    public class DrawingView extends View {

        /**
         * First and last points of the outline stroke, compared on release to decide whether the
         * outline is closed.
         */
        PointF startPoint;
        PointF endPoint;
        /**
         * Last accepted touch point; used as the control point of each smoothing curve and as the
         * end of the final line on release.
         */
        private float mX, mY;
        /**
         * Moves of under 4 px on both axes are ignored while tracing.
         */
        private static final float TOUCH_TOLERANCE = 4;
        private Bitmap bitmap_source;
        private int mHeight;
        private int mWidth;
        /**
         * 0 draws a straight trail from the cut's centre to the finger, with copies not rotated; 1
         * follows a freehand path, with copies turned along it.
         */
        int mode = 0;
        DashPathEffect dashEffect = null;
        /**
         * Set directly by the activity's blend rows; null draws copies with normal blending.
         */
        public PorterDuffXfermode porterDuffXfermode = null;

        /**
         * Number of segments the motion path is split into; step + 1 copies are drawn.
         */
        private int step = 5;
        /**
         * Maps the source bitmap onto the view; cutting() uses the same matrix so the cut pixels
         * line up with what is shown.
         */
        Matrix baseMatrix = new Matrix();

        Matrix tempMatrix = new Matrix();

        Path path=null;
        Paint paint=null;

        /**
         * False while the outline is being traced; set true by touch_up1 once an outline is closed
         * and cut.
         */
        boolean finished=false;

        public DrawingView(Context context) {
            super(context);
            init();
        }

        /**
         * cutBitmap holds the region inside the outline, sized to its bounds. pathBounds keeps
         * those bounds in view coordinates, and its centre is where the motion path starts.
         */
        Bitmap cutBitmap=null;
        RectF pathBounds=new RectF();
        /**
         * Builds a bitmap the size of the outline's bounds and fills the outline as a mask. It
         * then draws the source through SRC_IN so only pixels inside the outline remain. Finally
         * it clears the path for the motion phase.
         */
        private void cutting(){
            Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);

            path.computeBounds(pathBounds, true);
            // Bounds are truncated, e.g. a width of 120.7 becomes 120. A side that truncates to 0
            // is raised to 3, because createBitmap needs positive sizes.
            int w=(int) pathBounds.width();
            int h=(int) pathBounds.height();
            if(w==0)
                w=3;
            if(h==0)
                h=3;
            Bitmap bitmap=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas=new Canvas(bitmap);
            // Shifts drawing so the outline's top-left corner lands at the bitmap origin.
            canvas.translate(-pathBounds.left, -pathBounds.top);

            paint.setXfermode(null);
            // A new Paint uses FILL style, so the closed outline is painted solid and gives the
            // mask its opaque area.
            canvas.drawPath(path, paint);
            // SRC_IN keeps source pixels only where the mask is opaque and takes the mask's alpha,
            // leaving everything outside transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap_source, baseMatrix, paint);

            cutBitmap=bitmap;

            // With the path empty, onDraw shows only the background, and touch_start2 seeds the
            // motion path at the cut's centre.
            path.reset();
        }
        /**
         * The shared paint strokes white at 5 px; the dash effect is applied only while the
         * unfinished outline is previewed.
         */
        private void init() {
            path = new Path();
            path.reset();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(5);

            dashEffect = new DashPathEffect(new float[]{10,10,10},5);
        }

        /**
         * Stretches the bitmap to fill the view, without keeping its ratio. It first moves the
         * bitmap's centre onto the view's centre, then scales about that centre. E.g. 1200x1800 in
         * 600x900: translate by (-300,-450), scale 0.5 about (300,450), which covers 0..600 by
         * 0..900.
         */
        private void reSetSize(){

            // Both setBitmap and onSizeChanged call this, so whichever comes last, with both the
            // size and the bitmap known, sets the matrix.
            if(mWidth != 0 && mHeight != 0 && bitmap_source != null){

                float StartingScale_x = 1.0f * mWidth / (bitmap_source.getWidth() * 1.0f);
                float StartingScale_y = 1.0f * mHeight / (bitmap_source.getHeight() * 1.0f);

                baseMatrix.setTranslate(mWidth / 2 - bitmap_source.getWidth() / 2, mHeight / 2 - bitmap_source.getHeight() / 2);
                baseMatrix.postScale(StartingScale_x, StartingScale_y, mWidth / 2, mHeight / 2);

            }

            invalidate();
        }
        public Bitmap getBitmap()
        {
            return bitmap_source;
        }

        public int getStep() {
            return step;
        }

        /**
         * Always draws the background first. It then draws either the trail of cut copies
         * (finished with a cut) or the dashed outline in progress.
         */
        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            if(bitmap_source !=null)
            {
                paint.setXfermode(null);
                canvas.drawBitmap(bitmap_source, baseMatrix, paint);
            }
            if(finished){

                if(cutBitmap!=null){
                    paint.setXfermode(porterDuffXfermode);
                    if(!path.isEmpty()){

                        // Draw copies of the cut-out along the path, the last one without blending
                        PathMeasure pathMeasure=new PathMeasure(path,false);
                        // E.g. a 300 px path with step 5 gives 60 px segments, so copies sit at
                        // distances 300, 240, ..., 0.
                        float fSegmentLen=pathMeasure.getLength()/step;
                        Log.e("pathLength "+pathMeasure.getLength(),"fSegmentLen "+fSegmentLen);
                        // Drawing from the far end back to the start puts the copy at the path's
                        // start on top of the others.
                        for(int iCurStep=step;iCurStep>=0;iCurStep--) {
                            Matrix matrix = new Matrix();
                            float l = fSegmentLen * iCurStep;
                            // Flag 3 (position plus tangent) turns each copy along the path, and
                            // flag 1 only places it. Distance 0 is replaced by 1 and uses flag 1,
                            // and mode 0 never rotates.
                            int k = 3;
                            if (l == 0) {
                                l = 1;
                                k = 1;
                            }

                            if (mode == 0) {
                                k = 1;
                            }

                            pathMeasure.getMatrix(l, matrix, k);

                            // Centres the cut bitmap on the point found on the path instead of
                            // hanging it from its top-left corner.
                            matrix.preTranslate(-cutBitmap.getWidth() / 2.0f,
                                    -cutBitmap.getHeight() / 2.0f);

                            if (iCurStep == 0)
                                paint.setXfermode(null);
                            // Copies fade with distance: with step 30 the farthest has alpha 255 -
                            // 120 = 135; with step 5 it has 235. Alpha is restored to 255 after
                            // each draw.
                            paint.setAlpha(255 - 4 * iCurStep);
                            canvas.drawBitmap(cutBitmap, matrix, paint);
                            paint.setAlpha(255);
                            Log.e("hai","iCurStep "+(iCurStep - 1));
                        }
                    }
                }
            }else{
                if(path!=null)
                {
                    // The dash is cleared again after drawing, so the shared paint is left without
                    // it.
                    paint.setPathEffect(dashEffect);
                    canvas.drawPath(path, paint);
                    paint.setPathEffect(null);
                }
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh)
        {
            mWidth = w;
            mHeight = h;

            if(bitmap_source!=null){

                reSetSize();
            }

            super.onSizeChanged(w, h, oldw, oldh);
        }

        /**
         * Before the cut, events go to outline capture. After it, mode 0 rebuilds the path on
         * every event as one segment from the cut's centre to the finger, and mode 1 extends a
         * freehand path. Returning true keeps the rest of the gesture coming to this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            if(!finished){

                onTouchEvent1(event);
            }else{

                switch(mode)
                {
                    case 0:
                        path.reset();
                        path.moveTo(pathBounds.centerX(), pathBounds.centerY());
                        path.lineTo(event.getX(), event.getY());

                        break;
                    case 1:
                        onTouchEvent2(event);

                        break;
                }
            }
            invalidate();
            return true;
        }

        public void onTouchEvent1(MotionEvent event)
        {
            float x = event.getX();
            float y = event.getY();

            // Masking drops the pointer index bits so multi-touch events still match the plain
            // action constants.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    touch_start1(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move1(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up1();
                    break;
            }
        }
        public void onTouchEvent2(MotionEvent event)
        {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    touch_start2(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move2(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up2();
                    break;

            }
        }
        /**
         * An empty path starts a new outline and records startPoint. Otherwise the new touch joins
         * with a straight line to the unclosed outline, so it can be drawn in several strokes
         * while startPoint stays at the first one.
         */
        private void touch_start1(float x, float y)
        {
            if (!finished) {
                if(path.isEmpty()){
                    path.reset();
                    path.moveTo(x, y);
                    mX = x;
                    mY = y;

                    startPoint = new PointF(x, y);
                }else {
                    path.lineTo(x, y);
                    mX = x;
                    mY = y;
                }

            }
        }
        /**
         * The first touch seeds the path at the cut's centre. Each touch then joins to the finger:
         * a smoothing curve if it is at least 4 px away on an axis, otherwise a straight line.
         */
        private void touch_start2(float x, float y)
        {
            if(path.isEmpty()){
                path.reset();
                path.moveTo(pathBounds.centerX(), pathBounds.centerY());

                mX = pathBounds.centerX();
                mY = pathBounds.centerY();
            }

            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);

            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
            {

                // The curve uses the last point as its control and ends halfway to the finger,
                // which smooths corners; the release adds the remaining line.
                path.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                mX = x;
                mY = y;
            }else{
                path.lineTo(x, y);
                mX = x;
                mY = y;
            }
        }
        private void touch_move1(float x, float y)
        {
            if(!finished){

                float dx = Math.abs(x - mX);
                float dy = Math.abs(y - mY);

                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
                {

                    path.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                    mX = x;
                    mY = y;
                }
            }
        }
        private void touch_move2(float x, float y)
        {

            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);

            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
            {

                path.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                mX = x;
                mY = y;
            }
        }
        /**
         * Closes and cuts only if the stroke ends within a fifth of the view width of where it
         * began and is at least that long. With a 600 px view the limit is 120: ending 80 px away
         * after 450 px of path closes; ending 150 px away leaves the outline open.
         */
        private void touch_up1()
        {
            path.lineTo(mX, mY);
            endPoint = new PointF(mX, mY);

            if (spacing(startPoint , endPoint) < (mWidth /5)) {
                PathMeasure pm = new PathMeasure(path, false);

                if ((int) pm.getLength() >= (mWidth / 5)) {

                    path.close();

                    finished = true;

                    cutting();

                }
            }

        }
        private void touch_up2(){

            path.lineTo(mX, mY);
        }
        /**
         * Euclidean distance between the two points.
         */
        private float spacing(PointF start, PointF end) {
            float x = start.x - end.x;
            float y = start.y - end.y;

            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Angle in degrees, from -180 to 180, of the vector pointing from end to start.
         */
        private float rotation(PointF start , PointF end){
            double delta_x = (start.x - end.x);
            double delta_y = (start.y - end.y);
            double radian_angle = Math.atan2(delta_y, delta_x);

            return (float) Math.toDegrees(radian_angle);
        }

        /**
         * Returns to outline capture in mode 0 and drops the cut and the blend; the bitmap, its
         * matrix and the step are kept.
         */
        public void reset()
        {
            mode = 0;
            finished=false;
            path.reset();
            cutBitmap=null;
            porterDuffXfermode = null;
            invalidate();
        }


        /**
         * If the view has no size yet, reSetSize skips the matrix and onSizeChanged computes it
         * later.
         */
        public void setBitmap(Bitmap bitmap) {
            bitmap_source = bitmap;

            reSetSize();
        }


        /**
         * A fresh path discards a partly traced outline, or after the cut the current motion path;
         * finished and cutBitmap stay, so the trail reappears once a new path is drawn.
         */
        public void setMode(int mode) {
            this.mode = mode;
            path=new Path();
            invalidate();
        }
        public void setStep(int step) {
            this.step = step;
            invalidate();
        }

    }

}
