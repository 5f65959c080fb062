/*
 * Runs a clone-stamp editor over the image in Utils.toolsBitmap. The user first taps a source
 * point, then paints at a destination, and each stroke copies pixels from the same relative
 * offset. A one-time layout listener sizes the picture layout and creates the inner DrawView.
 * DrawView's onSizeChanged then builds the overlay bitmap and the drawCanvas that paints into it,
 * and the menu and touch handlers use these, so they work only after that layout pass. Touches map
 * view coordinates to image coordinates through the inverse of canvasMatrix, bitmapsdraw builds a
 * shifted buffer, and a BitmapShader on the shared brushPaint turns each stroke into copied
 * pixels. Strokes are kept on undoStack for replay by reErase, and the toolbar action saves the
 * laid-out picture as a PNG and passes its path on through Utils.toolsDonePath.
 */
package com.ia.photopp.tools.clone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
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
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.tools.MyBean;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds the state that the activity's handlers and DrawView share: the bitmaps, the image-to-view
 * transform, the mode flags and the stroke stacks.
 */
public class CloneActivity extends AppCompatActivity {

    // For Zooming
    private static final float MIN_ZOOM = 0.1f, MAX_ZOOM = 3f;


    /**
     * One Paint serves every stroke. DrawView's constructor creates it with a CLEAR transfer mode.
     * An ACTION_DOWN with no second finger active, the eraser item and bitmapShader() each give it
     * a BitmapShader and a null transfer mode, so a stroke paints the shader bitmap's pixels.
     */
    Paint brushPaint;
    /**
     * editPartLayout is measured once to find the available space. picLayout is resized to the
     * fitted image, holds DrawView and is the view that donesave captures.
     */
    RelativeLayout editPartLayout, picLayout;

    /**
     * Backed by DrawView's overlayBitmap and created in onSizeChanged. Strokes, undo replays and
     * resets draw into it, usually with the inverse of canvasMatrix set so that view-space paths
     * land on image pixels.
     */
    Canvas drawCanvas;

    // hold current image bitmap
    Bitmap currentBitmap, sourceBitmap, bufferBitmap, scaledBitmap;
    /**
     * Created by the layout listener, and again by a reset when nothing was touched. It stays null
     * until the first layout pass, yet the navigation and toolbar handlers dereference it.
     */
    DrawView drawView;



    float bitmapHeight, bitmapWidth;

    // Used to determine the pixel location on source
    BitmapShader bitmapShader;

    /**
     * Measured size of editPartLayout from the first global layout; the image is fitted into it.
     */
    float containerHeight, containerWidth;
    Boolean controlsLocked = false;
    /**
     * A panel flag is false while its panel is open. Selecting the same item again closes the
     * panel, and every ACTION_DOWN on DrawView sets both flags back to true.
     */
    Boolean brushPanelClosed = true;
    Boolean eraserPanelClosed = true;


    // offset between clone source and destination
    float offsetX, offsetY;
    /* Canvas Transformation */

    // Canvas translation values
    Matrix canvasMatrix = new Matrix();
    /**
     * Snapshot of canvasMatrix (image pixels to view pixels) taken when a second finger lands.
     * Each two-finger move rebuilds canvasMatrix from this snapshot, so a pan or pinch is measured
     * from the gesture's start instead of compounding event by event.
     */
    Matrix savedMatrix = new Matrix();
    // To hold the start or current points of Canvas
    PointF touchStart = new PointF();
    /**
     * Screen point between the two fingers when a pinch starts; pinch scaling is anchored on it.
     */
    PointF zoomMidPoint = new PointF();
    /**
     * modeDrag pans, modeZoom scales, and modeNone is set once a finger lifts from a two-finger
     * gesture.
     */
    int modeNone = 0, modeDrag = 1, modeZoom = 2, touchMode = modeNone;
    /**
     * firstTouch means the next single tap picks the clone source. sourceSet stays true from that
     * tap until the next ACTION_DOWN sets the destination. sourcePicked marks clone mode, where
     * strokes use the clone buffer and onDraw shows the source marker. multiTouch lasts from a
     * second finger down until ACTION_UP and stops path drawing. isDrawingPath tells whether the
     * latest single-finger event drew a stroke.
     */
    boolean isDrawingPath, firstTouch = true, multiTouch, pointerActive = true, sourceSet, sourcePicked;
    /**
     * Pinch enters modeZoom only when this distance exceeds 10 px, so the ratio endSpacing /
     * startSpacing never divides by zero or by a tiny spacing.
     */
    float startSpacing = 1f;
    /**
     * Each entry holds a finished stroke's Path with the matrix and Paint used for it. reErase
     * replays the entries oldest first, and undo moves the newest entry to redoStack.
     */
    ArrayList<MyBean> undoStack = new ArrayList<>(); //stack for saved paths
    /**
     * Filled by undo; cleared when a new stroke starts and on reset.
     */
    ArrayList<MyBean> redoStack = new ArrayList<>(); //stack for undone paths
    /**
     * Positions of the first two pointers, refreshed on every event that has two or more. When no
     * stroke is being drawn, onDraw joins them with two circles and a line in strokePaint.
     */
    int touchX1, touchY1, touchX2, touchY2;
    SeekBar seekbarClone, seekbarBrush;
    TextView cloneValueText, brushValueText;
    Utils utils;
    BottomNavigationView bottomNavigation;
    // view size and scaled image size
    int screenWidth, screenHeight, scaledHeight, scaledWidth;
    /**
     * Display metrics give the first screenWidth and screenHeight. onSizeChanged overwrites both
     * with DrawView's own size, so limitZoom centres the image within the view.
     */
    DisplayMetrics displayMetrics;

    Toolbar toolbar;
    /**
     * bottomLayout holds both seekbar rows. The brush shows both rows, and the eraser shows only
     * the brush-size row.
     */
    RelativeLayout bottomLayout, seekbarLayout1, seekbarLayout2;
    /**
     * Finger position during a clone stroke, updated only after the source is chosen. onDraw puts
     * the destination marker here and places the source marker relative to it.
     */
    PointF currentTouch = new PointF();
    float[] pointerCoords;
    /**
     * Undo and reset run 350 ms after the tap, so the pressed item shows as checked for that long
     * before the runnable unchecks it.
     */
    Handler uiHandler = new Handler();
    /**
     * Set by any touch on DrawView. Reset uses it to choose between clearing the strokes on the
     * current view and attaching a new DrawView.
     */
    boolean hasTouched = false;

    /**
     * PNG is lossless, so quality 100 has no effect. Base64.DEFAULT inserts line breaks.
     */
    public String BitMapToString(Bitmap bitmap) {
        // Compresses the whole bitmap to PNG in memory and Base64-encodes it. The fallback in
        // bitmapsdraw decodes the string straight back to PNG bytes so that it can re-read the
        // image at half size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Captures picLayout as currently drawn, which includes DrawView's overlay and any markers
     * still visible. It writes the capture as a PNG into a folder under external storage named by
     * the presave_path resource, and returns the absolute path, or null if opening, writing or
     * closing the stream throws IOException.
     */
    public String donesave() {
        picLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap =  Bitmap.createBitmap(picLayout.getDrawingCache());
        picLayout.setDrawingCacheEnabled(false);
        String imgPath = null;
        String mContentAccessUri = null;

        // Any missing parent folders are created along with it.
        File presaveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));

        if (!presaveFile.exists()) {
            presaveFile.mkdirs();
        }

        // The millisecond timestamp gives each save its own file name.
        File saveFrame =new File(presaveFile.getAbsolutePath(),System.currentTimeMillis()+".png");

        // An existing file with the same name is removed and an empty one created before the
        // stream writes into it.
        if (saveFrame.exists()) {
            saveFrame.delete();
        }
        if (!saveFrame.exists()) {
            try {
                saveFrame.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(saveFrame);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
            mContentAccessUri = saveFrame.getAbsolutePath();
            imgPath = mContentAccessUri;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null result makes onOptionsItemSelected show a toast and keep the activity open.
        return imgPath;
    }

    /**
     * Sets up the seekbars, the toolbar, the bottom navigation and a layout listener. DrawView is
     * built in that listener rather than here because fitting the image needs the container's
     * measured size.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clone);

        displayMetrics = getResources().getDisplayMetrics();
        // Starting values only; onSizeChanged replaces them with the view's size.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        utils = new Utils(this);
        Utils.activity = CloneActivity.this;
        ConnectionDetector cd = new ConnectionDetector(CloneActivity.this);
        // The analytics event is sent only when ConnectionDetector reports a connection; an
        // offline session skips it.
        if (cd.isConnectingToInternet()) {
            FireBaseClickEvents fbce = new FireBaseClickEvents(this);
            Bundle bundle = new Bundle();
            bundle.putString("category name", "Tools");
            bundle.putString("sub category name", "Clone");
            fbce.putArguments("Tools_Clone", bundle);
            Log.e("firebase", "inserted");
        }


        // Start in pointer mode, where the first tap on the image picks the clone source.
        pointerActive = true;
        firstTouch = true;
        sourcePicked = false;
        sourceSet = false;
        // If this shared bitmap is null, the layout listener creates no DrawView.
        sourceBitmap = Utils.toolsBitmap;
        bottomLayout = findViewById(R.id.buttomLayout_clone);
        seekbarLayout1 = findViewById(R.id.cloneSeekBarLayout);
        // Each seekbar row gets an eighth of the screen height; for example, a 1920 px tall screen
        // gives 240 px.
        seekbarLayout1.getLayoutParams().height = (screenHeight / 2) / 4;
        seekbarLayout2 = findViewById(R.id.brushSeekBarLayout);
        seekbarLayout2.getLayoutParams().height = (screenHeight / 2) / 4;

            /* for seekbar */
        cloneValueText = findViewById(R.id.clonetext1);
        brushValueText = findViewById(R.id.brushtext1);
        seekbarBrush = findViewById(R.id.brushSeekBar);
        seekbarClone = findViewById(R.id.cloneSeekBar);


        seekbarClone.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        seekbarBrush.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        // Brush width in pixels, from 0 to 100. onTouchEvent copies it into brushPaint on every
        // event, so a change takes effect at the next touch.
        seekbarBrush.setProgress(20);
        brushValueText.setText("20");
        seekbarBrush.setMax(100);
        seekbarBrush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                brushValueText.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });

        // Clone opacity. bitmapsdraw uses twice the progress as the alpha of the shifted copies,
        // so 100 gives 200 out of 255 and 50 gives 100.
        seekbarClone.setProgress(100);
        cloneValueText.setText("100");
        seekbarClone.setMax(100);
        seekbarClone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                cloneValueText.setText(i + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


                // Rebuilding the clone buffer needs a non-zero offset, because bitmapsdraw divides
                // by it. The new opacity is applied only after the user releases the slider.
                if ((Math.abs(offsetY) != 0) || (Math.abs(offsetX) != 0)) {
                    drawView.bitmapsdraw();
                }

            }
        });

        /* Toolbar */
        toolbar = findViewById(R.id.toolbar_clone);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The close icon finishes without saving.
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /* Layout Containing image */

        editPartLayout = findViewById(R.id.editpartRel);
        picLayout = findViewById(R.id.pic_lay);

        ViewTreeObserver vto = editPartLayout.getViewTreeObserver();
        // Runs only once, because it removes itself on the first call; later layouts therefore
        // never rebuild DrawView and throw away edits.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                containerHeight = editPartLayout.getMeasuredHeight();
                containerWidth = editPartLayout.getMeasuredWidth();
                editPartLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (sourceBitmap != null) {
                    bitmapHeight = sourceBitmap.getHeight();
                    bitmapWidth = sourceBitmap.getWidth();
                    float imgH = sourceBitmap.getHeight();
                    float imgW = sourceBitmap.getWidth();
                    // The longer side fills the container. A portrait 1000 wide by 2000 tall image
                    // in a 1080 by 1500 container has ratio 2 and gets 750 by 1500. A landscape
                    // 2000 by 1000 image in the same container gets 1080 by 540. A square image
                    // uses the container width for both sides.
                    if (imgH > imgW) {
                        float ratio = imgH / imgW;
                        picLayout.getLayoutParams().height = (int) containerHeight;
                        picLayout.getLayoutParams().width = (int) (containerHeight / ratio);
                        scaledWidth = (int) (containerHeight / ratio);
                        scaledHeight = (int) containerHeight;
                    } else if (imgH < imgW) {
                        float ratio = imgW / imgH;
                        picLayout.getLayoutParams().height = (int) (containerWidth / ratio);
                        picLayout.getLayoutParams().width = (int) containerWidth;
                        scaledHeight = (int) (containerWidth / ratio);
                        scaledWidth = (int) containerWidth;
                    } else if (imgH == imgW) {
                        picLayout.getLayoutParams().height = (int) containerWidth;
                        picLayout.getLayoutParams().width = (int) containerWidth;
                        scaledWidth = (int) containerWidth;
                        scaledHeight = (int) containerWidth;
                    }
                    scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, true);
                    // currentBitmap starts as the same object as sourceBitmap; onSizeChanged later
                    // swaps in a mutable copy.
                    currentBitmap = sourceBitmap;
                    // The reset gives the new DrawView an identity transform until its
                    // onSizeChanged sets the fitted scale.
                    canvasMatrix.reset();
                    picLayout.removeAllViews();
                    if (currentBitmap != null) {
                        drawView = new DrawView(getApplicationContext());
                        picLayout.addView(drawView);
                    }
                }

            }
        });


            /* Bottom Navigation */
        bottomNavigation = findViewById(R.id.bottom_navigation_clone);
        utils.disableShiftMode(bottomNavigation);
        bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
        bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
        bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
        bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
        bottomNavigation.getMenu().findItem(R.id.action5).setChecked(false);
        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.pointer);
        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.brush);
        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.eraser);
        bottomNavigation.getMenu().findItem(R.id.action4).setIcon(R.drawable.undo);
        bottomNavigation.getMenu().findItem(R.id.action5).setIcon(R.drawable.reset);

        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Pointer");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Brush");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Eraser");
        bottomNavigation.getMenu().findItem(R.id.action4).setTitle("Undo");
        bottomNavigation.getMenu().findItem(R.id.action5).setTitle("Reset");

        controlsLocked = false;
        brushPanelClosed = true;
        eraserPanelClosed = true;
        // Each item sets the panel visibility and the mode flags that onTouchEvent reads.
        // Returning true lets the navigation show the selection.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // Pointer goes back to source picking. The next single tap records a new
                    // source, and the tap after it recomputes the offset and the clone buffer. The
                    // inverse matrix is refreshed here so that mapping the source tap uses the
                    // current zoom.
                    case R.id.action1:
                        brushPanelClosed = true;
                        eraserPanelClosed = true;
                        bottomLayout.setVisibility(View.GONE);
                        bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                        bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                        controlsLocked = false;
                        pointerActive = true;
                        firstTouch = true;
                        sourcePicked = false;
                        sourceSet = false;
                        canvasMatrix.invert(drawView.inverseMatrix);


                        break;
                    // Brush toggles its panel. Opening it enters clone mode, so the next
                    // ACTION_DOWN takes the buffer shader. Closing it leaves clone mode, so
                    // strokes paint currentBitmap back in place. firstTouch is cleared in both
                    // cases, so no new source is picked.
                    case R.id.action2:
                        controlsLocked = true;
                        eraserPanelClosed = true;
                        bottomLayout.setVisibility(View.VISIBLE);
                        seekbarLayout1.setVisibility(View.VISIBLE);
                        seekbarLayout2.setVisibility(View.VISIBLE);

                        if (!brushPanelClosed) {
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            brushPanelClosed = true;
                            sourcePicked = false;
                            pointerActive = false;
                            firstTouch = false;

                        } else {

                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);

                            brushPanelClosed = false;
                            pointerActive = false;
                            firstTouch = false;
                            sourcePicked = true;
                            drawView.invalidate();

                        }
                        break;
                    // Eraser shows only the brush-size row. Opening it gives the shader
                    // currentBitmap with canvasMatrix as its local matrix. drawCanvas draws
                    // through the inverse of that matrix, so the two cancel and every stroke pixel
                    // takes currentBitmap's pixel at the same spot, restoring the image.
                    case R.id.action3:
                        brushPanelClosed = true;
                        controlsLocked = true;
                        bottomLayout.setVisibility(View.VISIBLE);
                        seekbarLayout1.setVisibility(View.GONE);
                        seekbarLayout2.setVisibility(View.VISIBLE);
                        bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                        if (!eraserPanelClosed) {
                            bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            eraserPanelClosed = true;

                        } else {

                            bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);
                            eraserPanelClosed = false;
                            pointerActive = false;
                            firstTouch = false;
                            sourcePicked = false;
                            drawView.invalidate();
                            bitmapShader = new BitmapShader(currentBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                            bitmapShader.setLocalMatrix(new Matrix(canvasMatrix));
                            brushPaint.setShader(bitmapShader);
                            brushPaint.setColor(Color.WHITE);
                            brushPaint.setXfermode(null);

                            canvasMatrix.invert(drawView.inverseMatrix);

                        }
                        break;
                    // Undo pops the newest stroke after 350 ms. Only when a stroke was popped does
                    // reErase rebuild the overlay from the image and the remaining strokes; on an
                    // empty stack the panel just closes.
                    case R.id.action4:

                        brushPanelClosed = true;
                        controlsLocked = true;
                        eraserPanelClosed = true;
                        bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                        bottomLayout.setVisibility(View.GONE);
                        bottomNavigation.getMenu().findItem(R.id.action4).setChecked(true);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
                                if (drawView.onClickUndo()) {
                                    drawView.reErase();
                                    drawView.invalidate();
                                    canvasMatrix.invert(drawView.inverseMatrix);
                                }
                                bottomLayout.setVisibility(View.GONE);
                                pointerActive = false;
                            }
                        }, 350);

                        break;
                    // Reset runs after 350 ms. If DrawView was touched, both stacks are cleared
                    // and currentBitmap is drawn over the overlay through canvasMatrix. drawCanvas
                    // keeps the inverse matrix last set by onDraw or by a pointer-up, so the image
                    // lands back on its own pixels. With no touches there are no strokes, and a
                    // fresh DrawView is attached instead.
                    case R.id.action5:
                        brushPanelClosed = true;
                        controlsLocked = true;
                        eraserPanelClosed = true;
                        bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                        bottomLayout.setVisibility(View.GONE);
                        bottomNavigation.getMenu().findItem(R.id.action5).setChecked(true);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.getMenu().findItem(R.id.action5).setChecked(false);
                                firstTouch = false;
                                sourcePicked = false;
                                pointerActive = false;

                                if (hasTouched) {
                                    undoStack.clear();
                                    redoStack.clear();
                                    canvasMatrix.invert(drawView.inverseMatrix);
                                    drawCanvas.drawBitmap(currentBitmap, canvasMatrix, brushPaint);

                                    drawView.invalidate();
                                } else {
                                    picLayout.removeAllViews();
                                    drawView = new DrawView(getApplicationContext());
                                    picLayout.addView(drawView);
                                    canvasMatrix.invert(drawView.inverseMatrix);
                                    drawCanvas.drawBitmap(currentBitmap, canvasMatrix, brushPaint);
                                    drawView.invalidate();
                                }

                                bottomLayout.setVisibility(View.GONE);

                            }
                        }, 350);


                        break;


                }


                return true;
            }
        });

    }

    // Toolbar menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        // change menu item color
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if (drawable != null) {
            // mutate gives this icon its own state, so the tint does not spread to other uses of
            // the same drawable resource.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }


    // Toolbar button click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The compose item saves and leaves. Any other item goes straight to the superclass.
        switch (item.getItemId()) {
            case R.id.miCompose:
                // Making the marker paints transparent keeps the source and destination circles
                // out of the captured picture.
                drawView.highlightPaint.setColor(Color.TRANSPARENT);
                drawView.circlePaint.setColor(Color.TRANSPARENT);
                drawView.invalidate();

                // The saved path goes out through a static field that the next screen reads.
                Utils.toolsDonePath = donesave();
                if (Utils.toolsDonePath == null) {
                    Toast.makeText(this, "Unable to save image", Toast.LENGTH_LONG).show();
                    break;
                }

                // Requires the launching Intent to carry extras. When from_toolseditor is true the
                // caller gets RESULT_OK; otherwise the tools editor is opened. Either way the
                // activity finishes after a successful save.
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(Activity.RESULT_OK, new Intent());
                } else {
                    Intent intent = new Intent(CloneActivity.this, ToolsEditActivity.class);
                    startActivity(intent);
                }

                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }



    /*-------------------------Image scaling-------------------------- */
    public Bitmap options(InputStream path) {
        // Decodes at half width and half height, a quarter of the pixels; for example, 2000 by
        // 1000 becomes 1000 by 500. BitmapFactory returns null if the stream cannot be decoded.
        Bitmap current = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        current = BitmapFactory.decodeStream(path, null, options);
        return current;
    }

    /*-------------------------------------------------------------------------------------------------------------------------
            DrawView
     -------------------------------------------------------------------------------------------------------------------------*/
    public class DrawView extends View {

        /**
         * Minimum finger movement in view pixels, on either axis, before a move extends the path.
         */
        final private static float TOUCH_TOLERANCE = 4;
        /**
         * The image being edited, at currentBitmap's resolution. drawCanvas paints strokes into
         * it, and onDraw shows it through canvasMatrix.
         */
        Bitmap overlayBitmap;
        /* Motion Event Values */
        Path path = new Path();
        float touchX, touchY;
        /**
         * Maps view points to image points. It is recomputed from canvasMatrix before each use
         * because pans and pinches change that matrix.
         */
        Matrix inverseMatrix;
        Paint circlePaint = new Paint();
        float currentX, currentY;
        private float mX, mY;
        float startX, startY; // Paths and values
        float scale; // canvas correct size
        float[] srcPoints = new float[4]; // source and destination touches in image coordinates
        float[] dstPoints = new float[4]; // the same points mapped back to view coordinates
        Paint strokePaint = new Paint();// additional touch circle
        int defaultStroke = 100;

        /**
         * Draws the source marker. It turns transparent when a clone stroke ends and before
         * saving, and each ACTION_DOWN restores its colour.
         */
        Paint highlightPaint;

        /**
         * Builds the paints. It also replaces the activity's brushPaint, so any shader set earlier
         * is dropped, and strokes use the CLEAR mode until the first ACTION_DOWN installs a
         * shader.
         */
        public DrawView(Context context) {
            super(context);
            circlePaint = new Paint();
            circlePaint.setColor(getResources().getColor(R.color.appcolor));
            path = new Path();

            this.setFocusable(true);
            this.setFocusableInTouchMode(true);

            inverseMatrix = new Matrix();

            this.setDrawingCacheEnabled(true);

            if (android.os.Build.VERSION.SDK_INT >= 11) {

                // software rendering for the brush paint
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // Draws the two-finger guide. It stays transparent until a second finger lands, turns
            // magenta then, and goes transparent again when a pointer lifts.
            strokePaint.setStrokeWidth(8);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.TRANSPARENT);
            brushPaint = new Paint(Paint.DITHER_FLAG);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            brushPaint.setStrokeJoin(Paint.Join.ROUND);
            brushPaint.setAntiAlias(true);

            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setStrokeWidth(seekbarBrush.getProgress());
            brushPaint.setStrokeCap(Paint.Cap.ROUND);
            brushPaint.setDither(true);
            circlePaint.setColor(getResources().getColor(R.color.appcolor));
            highlightPaint = new Paint();
            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setColor(Color.parseColor("#f54a5e"));
            highlightPaint.setStrokeWidth(9);
        }

        /**
         * Clamps the scale entries to the range 0.1 to 3; a factor of 4 becomes 3 and 0.05 becomes
         * 0.1. The only caller passes canvasMatrix itself, so setScale then replaces the values
         * just written. The result is a uniform scale by the smaller clamped factor, centred in
         * the view, with no pan and no pinch midpoint kept.
         */
        private void limitZoom(Matrix touchMatrix) {

            float[] values = new float[9];
            touchMatrix.getValues(values);

            float valueX = values[Matrix.MSCALE_X];
            float valueY = values[Matrix.MSCALE_Y];

            if (valueX > MAX_ZOOM) {
                valueX = MAX_ZOOM;
            } else if (valueX < MIN_ZOOM) {
                valueX = MIN_ZOOM;
            }
            if (valueY > MAX_ZOOM) {
                valueY = MAX_ZOOM;
            } else if (valueY < MIN_ZOOM) {
                valueY = MIN_ZOOM;
            }

            values[Matrix.MSCALE_X] = (valueX);
            values[Matrix.MSCALE_Y] = (valueY);

            touchMatrix.setValues(values);
            float scaleCanvas = Math.min(valueX, valueY);
            canvasMatrix.setScale(scaleCanvas, scaleCanvas);

            float dh, dw;
            // Centring example: in a 1080 by 1500 view, a 1000 by 2000 overlay at scale 0.5 covers
            // 500 by 1000, so the translation is (290, 250).
            dh = (screenHeight - overlayBitmap.getHeight() * scaleCanvas);
            dw = (screenWidth - overlayBitmap.getWidth() * scaleCanvas);

            values[Matrix.MTRANS_X] = dw / 2;
            values[Matrix.MTRANS_Y] = dh / 2;

            canvasMatrix.postTranslate(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);

        }

        /* Finding Point of Contact */
        private void midPoint(PointF point, MotionEvent event) {
            // Midpoint of pointers 0 and 1 in view coordinates, used as the anchor for postScale.
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * Straight-line distance between the first two pointers; fingers at (100, 100) and (400,
         * 500) are 500 px apart.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt((x * x) + (y * y));
        }

        /**
         * Points brushPaint at the clone buffer once it exists, and at currentBitmap before that.
         * The shader's local matrix (canvasMatrix) and drawCanvas's matrix (its inverse) cancel
         * out, so overlay pixel p takes shader pixel p. With the buffer, that pixel is
         * currentBitmap at p plus the offset. Opaque white lets the shader's own alpha through
         * unchanged, and the null transfer mode replaces CLEAR with normal painting.
         */
        public void bitmapShader() {

            canvasMatrix.invert(inverseMatrix);
            if (bufferBitmap != null) {
                bitmapShader = new BitmapShader(bufferBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                bitmapShader.setLocalMatrix(new Matrix(canvasMatrix));
                brushPaint.setShader(bitmapShader);
                brushPaint.setColor(Color.WHITE);
                brushPaint.setXfermode(null);
            } else {
                bitmapShader = new BitmapShader(currentBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                bitmapShader.setLocalMatrix(new Matrix(canvasMatrix));
                brushPaint.setShader(bitmapShader);
                brushPaint.setColor(Color.WHITE);
                brushPaint.setXfermode(null);
            }

        }

        /**
         * Builds the clone buffer, where pixel p holds currentBitmap at p + offset. The shifted
         * copies are drawn over the image at the clone opacity, nearest last, so painting at the
         * destination reproduces the source.
         */
        public Bitmap bitmapsdraw() {
            // The buffer matches currentBitmap's size. If allocation throws or runs out of memory,
            // the image goes through a JPEG round trip at quality 60 and the buffer is allocated
            // at the decoded image's size.
            try {
                bufferBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
            } catch (Exception | OutOfMemoryError e) {

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                byte[] array = bos.toByteArray();
                Bitmap b = BitmapFactory.decodeByteArray(array, 0, array.length);

                bufferBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas bufferVas = new Canvas(bufferBitmap);
            Paint bitmapPaint = new Paint();
            // With the slider at 100 the shifted copies get alpha 200; at 30 they get 60.
            int a = seekbarClone.getProgress();
            bitmapPaint.setAlpha(a * 2);


            // This guard avoids the division by zero below. A zero offset on both axes skips
            // tiling and shows a toast.
            if ((Math.abs(offsetY) > 0) || (Math.abs(offsetX) > 0)) {
                // Number of shifted copies after copy 0: the image height over |offsetY|, or the
                // width over |offsetX| when offsetY is zero. A nonzero offsetY decides even when
                // offsetX is larger. Example: height 1000 and offsetY -120 give 8; width 1000 with
                // only offsetX 150 gives 6.
                int cata = Math.abs(offsetY) > 0 ? (int) (currentBitmap.getHeight() / Math.abs(offsetY))
                        : (int) (currentBitmap.getWidth() / Math.abs(offsetX));
                float x=0;
                float y=0;
                Log.e("h"+overlayBitmap.getHeight(), "dis" + offsetY + " " + cata);
                for (int i = 0; i <= cata; i++) {
                    try {


                     // After the opaque copy 0, copies go from the farthest multiple of the
                     // offset to the nearest, so the copy at p + offset (the source) is on top.
                     int k = i == 0 ? 0 : cata + 1 - i;
                     // Copy k is drawn at minus k times the offset, so buffer pixel p shows
                     // currentBitmap at p plus k times the offset. With 8 copies, k runs 0, 8, 7,
                     // down to 1. Copy 0 is opaque and covers every pixel, so edges that no
                     // shifted copy reaches keep the original image.
                     x = offsetX * k;
                     y = offsetY * k;
                    Log.e("x="+x, "y="+y);


                        // Copy 0 uses no paint and is fully opaque; the other copies use the clone
                        // alpha.
                        if (i == 0)
                            bufferVas.drawBitmap(currentBitmap, -x, -y, null);
                        else
                            bufferVas.drawBitmap(currentBitmap, -x, -y, bitmapPaint);
                       } catch (java.lang.Throwable ot) {
                        // If drawing fails, currentBitmap is re-read at half size through a PNG
                        // round trip. The field stays replaced afterwards, and the draw is retried
                        // with the same x and y.
                        byte[] pngBytes = Base64.decode(BitMapToString(currentBitmap), 0);
                        try {
                            Log.e("try","");
                            InputStream inputStream = new ByteArrayInputStream(pngBytes);
                            currentBitmap = options(inputStream);

                            if (i == 0)
                                bufferVas.drawBitmap(currentBitmap, -x, -y, null);
                            else
                                bufferVas.drawBitmap(currentBitmap, -x, -y, bitmapPaint);
                        } catch (Exception e) {
                            // A second failure is logged, that copy is skipped and the loop goes
                            // on.
                            e.printStackTrace();
                            Log.e("catch","");
                        }
                    }
                }

            } else {
                Toast.makeText(getApplicationContext(), "first choose pointer", Toast.LENGTH_LONG).show();
            }
            // The buffer exists even when both offsets are zero, so bitmapShader then picks the
            // buffer, which stays empty.
            bitmapShader();
            return bufferBitmap;
        }

        /**
         * Moves the newest stroke to redoStack and reports whether one moved, so the undo handler
         * skips the redraw when the stack is empty.
         */
        public boolean onClickUndo() {
            boolean undone = false;
            if (undoStack.size() > 0) {
                redoStack.add(undoStack.remove(undoStack.size() - 1));
                undone = true;
            }
            return undone;

        }

        /**
         * Shows the overlay through canvasMatrix. While a stroke is active, the whole current path
         * is drawn into the overlay again on every frame, so the edited pixels grow with the path.
         * Marker circles go onto the view's canvas, not the overlay, so they never become part of
         * the edited image, though donesave captures them unless they are transparent.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawBitmap(overlayBitmap, canvasMatrix, null);
            Log.e("draw","true" );
            // Draw path
            if (isDrawingPath) {
                Log.e("path","" );
                canvasMatrix.invert(inverseMatrix);
                // The overlay's matrix has to match the current inverse, or a view-space path
                // would land on the wrong image pixels after a pan or zoom.
                drawCanvas.setMatrix(inverseMatrix);

                drawCanvas.drawPath(path, brushPaint);

                Paint paint = new Paint();
                paint.setColor(Color.BLACK);

                // In clone mode two markers are drawn: the destination under the finger and the
                // source in highlightPaint.
                if (sourcePicked) {
                    float offx = 0;
                    float offy = 0;
                    if (sourceSet == true) {
                        // Right after the source tap, the source marker stays at the tap's view
                        // position.
                        offx = startX;
                        offy = startY;
                        canvas.drawCircle(currentTouch.x, currentTouch.y, 20, circlePaint);
                        canvas.drawCircle(offx, offy, 20, highlightPaint);
                    } else {

                        // Once the destination is set, both image points are mapped into the
                        // current view, and their difference is the offset at the present zoom.
                        // Example: source at view (300, 400) and destination at (500, 400) give
                        // (-200, 0), so a finger at (520, 410) puts the source marker at (320,
                        // 410).
                        canvasMatrix.mapPoints(dstPoints, srcPoints);
                        offx = dstPoints[0] - dstPoints[2];
                        offy = dstPoints[1] - dstPoints[3];
                        canvas.drawCircle(currentTouch.x, currentTouch.y, 20, circlePaint);
                        canvas.drawCircle(offx + currentTouch.x, offy + currentTouch.y, 20, highlightPaint);

                    }

                } else {

                    // Outside clone mode a single circle follows the finger.
                    canvas.drawCircle(touchX, touchY, 20, circlePaint);

                }

            }


            // When no stroke is being drawn, the two-finger guide is shown; it is visible only
            // while strokePaint is magenta.
            if (!isDrawingPath) {
                canvas.drawCircle(touchX1, touchY1, 50, strokePaint);
                canvas.drawCircle(touchX2, touchY2, 50, strokePaint);
                canvas.drawLine(touchX1, touchY1, touchX2, touchY2, strokePaint);
            }
        }


        /**
         * Runs when DrawView first gets a size. The screen fields become the view's size, the
         * overlay is a blank bitmap at the image's size, and currentBitmap becomes a mutable
         * ARGB_8888 copy with the same dimensions. Any exception, such as one from a null
         * currentBitmap, closes the activity.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            screenWidth = w;
            screenHeight = h;
            try {
                overlayBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, currentBitmap.getWidth(),
                        currentBitmap.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);

                float scaleX = (w * 1f) / (currentBitmap.getWidth() * 1f);
                float scaleY = (h * 1f) / (currentBitmap.getHeight() * 1f);
                // The larger ratio makes the image cover the view on both axes; a 750 by 1500 view
                // over a 1000 by 2000 image gives 0.75.
                scale = (scaleX > scaleY ? scaleX : scaleY);

                canvasMatrix.setScale(scale, scale);
                // Load drawing canvas
                drawCanvas = new Canvas(overlayBitmap);
                inverseMatrix = new Matrix();
                canvasMatrix.invert(inverseMatrix);
                // The overlay starts as a copy of the image, and strokes are painted on top of it.
                drawCanvas.drawBitmap(currentBitmap, 0, 0, null);
            } catch (Exception e) {
                finish();
            }

        }

        /**
         * Returns true so that every event of a gesture keeps coming to this view. The redraw at
         * the end reflects each event.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Log.e("onTouch", "" + sourceSet);

            float x = event.getX();
            float y = event.getY();

            touchX = event.getX();
            touchY = event.getY();

            currentX = event.getX();
            currentY = event.getY();




            hasTouched = true;
            // Reading the slider on every event means a new brush size applies from the next touch
            // onward.
            brushPaint.setStrokeWidth(seekbarBrush.getProgress());

            if (event.getPointerCount() >= 2) {
                touchX1 = (int) event.getX(0);
                touchY1 = (int) event.getY(0);
                touchX2 = (int) event.getX(1);
                touchY2 = (int) event.getY(1);
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                // A new touch closes the panels. Without a second finger active, it picks the
                // shader: the clone buffer in clone mode, otherwise currentBitmap, which repaints
                // the image in place.
                case MotionEvent.ACTION_DOWN:

                    bottomLayout.setVisibility(View.GONE);
                    seekbarLayout1.setVisibility(View.GONE);
                    seekbarLayout2.setVisibility(View.GONE);
                    brushPanelClosed = true;
                    eraserPanelClosed = true;
                    bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                    bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                    highlightPaint.setColor(Color.parseColor("#f54a5e"));
                    // set new source
                    if (!multiTouch) {
                        if (sourcePicked) {
                            bitmapShader();
                        } else {
                            bitmapShader = new BitmapShader(currentBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                            bitmapShader.setLocalMatrix(new Matrix(canvasMatrix));
                            brushPaint.setShader(bitmapShader);
                            brushPaint.setColor(Color.WHITE);
                            brushPaint.setXfermode(null);
                        }
                    }


                    // The first tap in pointer mode stores the source in image coordinates. Its
                    // view position is kept in startX and startY for onDraw, and the finger marker
                    // is hidden.
                    if (firstTouch) {
                        float[] coords = new float[]{event.getX(), event.getY()};
                        inverseMatrix.mapPoints(coords);
                        srcPoints[0] = coords[0];
                        srcPoints[1] = coords[1];
                        // hide source
                        circlePaint.setColor(Color.TRANSPARENT);
                        sourceSet = true;
                        startX = event.getX();
                        startY = event.getY();

                    } else {
                        // The next touch after the source becomes the destination, and the offset
                        // is source minus destination. Example: source (400, 600) and destination
                        // (250, 600) give offsetX 150 and offsetY 0. The buffer is then rebuilt,
                        // and sourceSet is cleared so that later strokes keep this offset.
                        if (sourceSet == true) {
                            float[] coords = new float[]{event.getX(), event.getY()};
                            inverseMatrix.mapPoints(coords);
                            srcPoints[2] = coords[0];
                            srcPoints[3] = coords[1];
                            offsetX = srcPoints[0] - srcPoints[2];
                            offsetY = srcPoints[1] - srcPoints[3];

                            drawView.bitmapsdraw();

                            sourceSet = false;
                        }
                        circlePaint.setColor(getResources().getColor(R.color.appcolor));
                    }

                    if (event.getPointerCount() == 1) {
                        if (multiTouch) {
                            isDrawingPath = false;
                        } else {
                            isDrawingPath = true;

                        }
                        // Starting a stroke empties redoStack; the path begins at the finger in
                        // view coordinates.
                        if (isDrawingPath) {

                            redoStack.clear();
                            path.reset();
                            path.moveTo(x, y);
                            mX = x;
                            mY = y;
                            invalidate();
                        }

                    } else if (event.getPointerCount() >= 2) {
                        Log.e("zoom","true" );
                        isDrawingPath = false;
                        if (!isDrawingPath) {
                            circlePaint.setColor(Color.TRANSPARENT);
                            savedMatrix.set(canvasMatrix);
                            touchStart.set(event.getX(), event.getY());
                            touchMode = modeDrag;
                        }

                    }
                    break;
                case MotionEvent.ACTION_MOVE:


                    if (event.getPointerCount() == 1) {
                        if (multiTouch) {
                            isDrawingPath = false;
                        } else {
                            isDrawingPath = true;
                        }
                        if (isDrawingPath) {


                            float dx = Math.abs(x - mX);
                            float dy = Math.abs(y - mY);
                            // Small moves are skipped, and each accepted point is joined by a
                            // curve through the midpoint. From (100, 100), a move to (103, 102) is
                            // ignored, while a move to (105, 100) curves to (102.5, 100).
                            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                                path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                                mX = x;
                                mY = y;
                            }
                            // The destination marker follows the finger only after the source has
                            // been chosen.
                            if (!firstTouch) {
                                currentTouch.set(event.getX(), event.getY());
                                circlePaint.setColor(getResources().getColor(R.color.appcolor));
                            }

                        }
                    } else if (event.getPointerCount() >= 2) {
                        isDrawingPath = false;
                        // A drag shifts the snapshot by how far pointer 0 has moved since the
                        // gesture began.
                        if (touchMode == modeDrag) {
                            canvasMatrix.set(savedMatrix);
                            canvasMatrix.postTranslate(event.getX() - touchStart.x, event.getY() - touchStart.y);
                        } else if (touchMode == modeZoom) {
                            float endSpacing = spacing(event);


                            // spacing barely changed: treat as a drag
                            if (startSpacing >= endSpacing - 10 && startSpacing <= endSpacing + 10) {
                                canvasMatrix.set(savedMatrix);
                                canvasMatrix.postTranslate(event.getX() - touchStart.x, event.getY() - touchStart.y);


                                // The baseline follows small changes, so later steps are measured
                                // from here. Example: a start of 200 and a current 205 count as a
                                // pan, and the baseline becomes 205.
                                startSpacing = endSpacing;
                            } else {
                                if (endSpacing > 10f) {


                                    if (startSpacing != endSpacing) {
                                        canvasMatrix.set(savedMatrix);
                                        // Spreading from 200 to 300 px gives a factor of 1.5
                                        // around the pinch midpoint. limitZoom then clamps the
                                        // scale and re-centres the image.
                                        float factor = endSpacing / startSpacing;
                                        canvasMatrix.postScale(factor, factor, zoomMidPoint.x, zoomMidPoint.y);
                                    }
                                }
                                limitZoom(canvasMatrix);
                            }

                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the last finger ends multi-touch and hides the markers.
                    multiTouch = false;
                    if (sourcePicked) {
                        highlightPaint.setColor(Color.TRANSPARENT);
                        circlePaint.setColor(Color.TRANSPARENT);
                    } else {
                        circlePaint.setColor(Color.TRANSPARENT);
                    }


                    if (event.getPointerCount() == 1) {
                        if (isDrawingPath) {


                                canvasMatrix.invert(inverseMatrix);
                                // The finished stroke is stored with the current inverse matrix
                                // and brushPaint. The next stroke starts on a new Path object.
                                undoStack.add(new MyBean(path, inverseMatrix, brushPaint));
                                // fresh path for the next stroke
                                path = new Path();


                            // Finishing the source tap switches to clone mode and opens the brush
                            // panel with the clone slider at 100. The tap itself is stored as a
                            // stroke that painted currentBitmap over its own pixels.
                            if (firstTouch) {
                                firstTouch = false;
                                sourcePicked = true;
                                controlsLocked = true;
                                eraserPanelClosed = true;
                                bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);
                                bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                                brushPanelClosed = false;
                                drawView.invalidate();
                                // ACTION_DOWN already hid bottomLayout, so this branch normally
                                // shows it with both rows.
                                if (bottomLayout.getVisibility() == View.VISIBLE) {
                                    bottomLayout.setVisibility(View.GONE);
                                } else {
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    seekbarLayout1.setVisibility(View.VISIBLE);
                                    seekbarLayout2.setVisibility(View.VISIBLE);

                                }
                                seekbarClone.setProgress(100);
                                seekbarClone.setMax(100);
                            }


                        }

                    } else if (event.getPointerCount() >= 2) {
                        isDrawingPath = false;
                    }


                    break;
                case MotionEvent.ACTION_POINTER_DOWN:

                    // A second finger stops drawing until every finger is up. If the fingers are
                    // more than 10 px apart the gesture zooms around their midpoint; otherwise it
                    // pans.
                    multiTouch = true;
                    strokePaint.setColor(Color.MAGENTA);
                    if (event.getPointerCount() >= 2) {
                        // finger or pinch changed, allow finger moving to continue
                        savedMatrix.set(canvasMatrix);
                        touchStart.set(event.getX(), event.getY());
                        touchMode = modeDrag;
                        isDrawingPath = false;
                        if (!isDrawingPath) {
                            startSpacing = spacing(event);

                            if (startSpacing > 10f) {
                                savedMatrix.set(canvasMatrix);
                                midPoint(zoomMidPoint, event);
                                touchMode = modeZoom;
                            }


                            pointerCoords = new float[4];
                            pointerCoords[0] = event.getX(0);
                            pointerCoords[1] = event.getX(1);
                            pointerCoords[2] = event.getY(0);
                            pointerCoords[3] = event.getY(1);
                        }


                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Android counts the lifting pointer, so two or more are reported here. The
                    // two-finger mode ends, and the inverse and drawCanvas matrices are refreshed
                    // for the new view transform.
                    strokePaint.setColor(Color.TRANSPARENT);
                    if (event.getPointerCount() == 1) {

                        Log.e("single","");
                        isDrawingPath = false;
                    } else if (event.getPointerCount() >= 2) {
                        isDrawingPath = false;

                        Log.e("double","");


                        if (!isDrawingPath) {
                            pointerCoords = null;
                            touchMode = modeNone;
                        }



                        canvasMatrix.invert(inverseMatrix);

                        drawCanvas.setMatrix(inverseMatrix);

                    }
                    break;
            }

            invalidate();
            return true;
        }

        /**
         * Rebuilds the overlay: it draws currentBitmap over it with an identity matrix, then
         * replays each stored stroke, oldest first, with the matrix and paint it was stored with.
         */
        public void reErase() {

            Matrix tmp = new Matrix();
            drawCanvas.setMatrix(tmp);
            drawCanvas.drawBitmap(currentBitmap, 0, 0, null);
            for (MyBean item : undoStack) {
                drawCanvas.setMatrix(item.getMatrix());
                drawCanvas.drawPath(item.getPath(), item.getPaint());
            }
        }


    }

}
