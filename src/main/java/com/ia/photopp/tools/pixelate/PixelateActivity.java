/*
 * Lets the user brush pixelation onto an image, brush it back off, and save the result as a JPEG.
 * The image area is a layout whose background holds either a blocky copy of the image or the plain
 * image. On top sits a software-layer MyView that draws the current picture and cuts strokes out
 * of it with a CLEAR paint, so the background shows wherever the user drags. Switching a tool on
 * snapshots the layout, makes that snapshot the new top picture and swaps the background, which
 * bakes in earlier strokes. The input comes from Utils.toolsBitmap, and the saved file's path goes
 * back through Utils.toolsDonePath.
 */
package com.ia.photopp.tools.pixelate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class PixelateActivity extends AppCompatActivity {
    BottomNavigationView bottomNavigationView;
    /**
     * Read once in onCreate; only screenHeight is used, to size the bottom panel.
     */
    int screenWidth, screenHeight;
    DisplayMetrics displayMetrics;
    // true while the pixelate / eraser tool is switched off; touches are ignored when both are off
    Boolean pixelateOff = false, eraserOff = true;
    Toolbar toolbar;
    RelativeLayout bottomLayout, shapeCropLayout;
    SeekBar pixelateSeekBar, eraserSeekBar;
    TextView sizeText;
    /**
     * Created during construction on the main thread, so the delayed reset rebuild also runs on
     * the main thread.
     */
    Handler handler = new Handler();
    /**
     * parentWidth and parentHeight are measured once by the layout listener. editWidth and
     * editHeight are the fitted image area in whole pixels and set the size of scaledBitmap.
     */
    float parentHeight, parentWidth, editWidth, editHeight;
    /**
     * sourceBitmap is the shared input image. viewBitmap is the picture MyView paints on top, and
     * every MyView instance shares it. scaledBitmap is sourceBitmap resized to the edit area, and
     * it is the bitmap that gets pixelated.
     */
    Bitmap sourceBitmap, viewBitmap, scaledBitmap;
    RelativeLayout parentLayout, editLayout;
    MyView drawView;
    /**
     * Stroke paint in CLEAR mode. setRadius swaps in a new object, and touch_down keeps a
     * reference to the current one for each stroke.
     */
    Paint erasePaint;
    /**
     * currentPath is the stroke in progress. Every MyView constructor replaces both paths.
     */
    Path currentPath, secondPath;
    Utils utils;
    /**
     * pixelateSize only seeds the pixelate seek bar. brushSize follows whichever seek bar moved
     * last. The shown code never changes pixelationLevel; the pixelate seek bar sets brush width,
     * not this level.
     */
    int pixelateSize = 30, brushSize = 30, pixelationLevel = 40;

    /**
     * pixelationLevel is divided by this to get the factor for builtInPixelization: 40 / 4000 =
     * 0.01. An int divided by a float gives a float, so the factor does not truncate to zero.
     */
    private final float PROGRESS_TO_PIXELIZATION_FACTOR = 4000;


    /**
     * Shrinks the bitmap to about 1/factor pixels per side, whatever its size, and returns it as a
     * drawable that gets stretched without smoothing. For example, 1000x1500 at factor 0.01 gives
     * 10 and 15, so the bitmap becomes 1000/10 by 1500/15 = 100x100. Stretched back over the area,
     * each block then covers about 10x15 source pixels.
     */
    public BitmapDrawable builtInPixelization(float factor, Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int scaledWidth;
        int scaledHeight;

        scaledWidth = (int) (width * factor);
        scaledHeight = (int) (height * factor);

        // Keeps the divisor nonzero. A side shorter than 1/factor, such as 50 px at 0.01 (0.5,
        // truncated to 0, clamped to 1), keeps its full size and is not pixelated along that axis.
        if (scaledHeight <= 0) scaledHeight = 1;
        if (scaledWidth <= 0) scaledWidth = 1;

        // With filter false, the shrink samples nearest pixels instead of blending them.
        bitmap = Bitmap.createScaledBitmap(bitmap, width / scaledWidth, height / scaledHeight, false);

        BitmapDrawable bitMapDrawable;

        // From API 17 the drawable keeps the small bitmap with filtering off, so stretching it to
        // the view stays hard-edged. Older versions instead scale it back to full size here with
        // nearest-neighbour sampling.
        if (Build.VERSION.SDK_INT >= 17) {
            bitMapDrawable = new BitmapDrawable(getResources(), bitmap);

            bitMapDrawable.setFilterBitmap(false);
        } else {
            Bitmap localBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

            bitMapDrawable = new BitmapDrawable(getResources(), localBitmap);
        }

        return bitMapDrawable;
    }

    /**
     * Captures the image area as shown, the background plus MyView on top, into a JPEG named after
     * the current time in milliseconds. The file goes under the external storage folder named by
     * R.string.presave_path. Returns the absolute path, or null when opening or writing fails, and
     * onOptionsItemSelected then keeps the screen open.
     */
    public String donesave() {
        // Enabling the drawing cache renders the layout into a bitmap, which is read before the
        // cache is switched off again.
        editLayout.setDrawingCacheEnabled(true);
        Bitmap screenshot = Bitmap.createBitmap(editLayout.getDrawingCache());
        editLayout.setDrawingCacheEnabled(false);
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outFile = new File(dir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (outFile.exists()) {
            outFile.delete();
        }
        // A createNewFile failure is only logged. The FileOutputStream below then either creates
        // the file itself or throws.
        if (!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // FileNotFoundException is an IOException, so any failure to open, write or close ends in
        // the catch and yields null.
        try {
            FileOutputStream out = new FileOutputStream(outFile);
            // Quality 100 is the highest JPEG setting.
            screenshot.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The analytics event is logged only when a connection is available.
        if (new ConnectionDetector(PixelateActivity.this).isConnectingToInternet()) {
            FireBaseClickEvents fireBaseClickEvents = new FireBaseClickEvents(PixelateActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("category name", "Tools");
            bundle.putString("sub category name", "Pixalate");
            fireBaseClickEvents.putArguments("Tools_Pixalate", bundle);
            Log.e("firebase", "inserted");
        }
        utils = new Utils(PixelateActivity.this);
        Utils.activity = PixelateActivity.this;
        sourceBitmap = Utils.toolsBitmap;
        bottomLayout = (RelativeLayout) findViewById(R.id.buttomLayout_pixalate);
        // The bottom panel gets one eighth of the screen height; for example, 1920 gives 240.
        bottomLayout.getLayoutParams().height = screenHeight / 2 / 4;
        shapeCropLayout = (RelativeLayout) findViewById(R.id.shapecropeLayout);
        shapeCropLayout.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar_pixalate);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sizeText = (TextView) findViewById(R.id.pixalatetext1);
        pixelateSeekBar = (SeekBar) findViewById(R.id.pixalateSeekBar1);
        eraserSeekBar = (SeekBar) findViewById(R.id.pixalateSeekBar2);
        pixelateSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        eraserSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        // 30 is within the SeekBar default maximum of 100, so the progress holds even though
        // setMax comes afterwards.
        pixelateSeekBar.setProgress(pixelateSize);
        sizeText.setText("" + pixelateSize);
        pixelateSeekBar.setMax(100);

        eraserSeekBar.setProgress(brushSize);
        sizeText.setText("" + brushSize);
        eraserSeekBar.setMax(100);

        // Both listeners resize the current view's brush and record the size. setRadius builds a
        // new paint, so strokes already finished keep their width.
        pixelateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (drawView != null) {
                    drawView.setRadius(progress);
                }
                brushSize = progress;
                sizeText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        eraserSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (drawView != null) {
                    drawView.setRadius(progress);
                }
                brushSize = progress;
                sizeText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_pixalate);
        utils.disableShiftMode(bottomNavigationView);
        bottomNavigationView.getMenu().findItem(R.id.action1).setIcon(R.drawable.pixalate);
        bottomNavigationView.getMenu().findItem(R.id.action2).setIcon(R.drawable.eraser);
        bottomNavigationView.getMenu().findItem(R.id.action3).setIcon(R.drawable.reset);

        bottomNavigationView.getMenu().findItem(R.id.action1).setTitle("Pixelate");
        bottomNavigationView.getMenu().findItem(R.id.action2).setTitle("Eraser");
        bottomNavigationView.getMenu().findItem(R.id.action3).setTitle("Reset");

        // Pixelate and Eraser toggle on each tap, and Reset discards all work. Returning true lets
        // the tapped item show as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        Boolean shouldSelectItem = true;
                        switch (item.getItemId()) {
                            case R.id.action1:
                                bottomLayout.setVisibility(View.VISIBLE);
                                pixelateSeekBar.setVisibility(View.VISIBLE);
                                eraserSeekBar.setVisibility(View.GONE);
                                // Choosing Pixelate always turns the eraser off.
                                eraserOff = true;
                                // pixelateOff false means the tool is on, so this tap switches it
                                // off and hides the panel. With the eraser also off, touches then
                                // pass through.
                                if (!pixelateOff) {
                                    bottomNavigationView.getMenu().findItem(R.id.action1).setChecked(false);
                                    bottomLayout.setVisibility(View.GONE);
                                    pixelateOff = true;
                                } else {
                                    bottomNavigationView.getMenu().findItem(R.id.action1).setChecked(true);
                                    pixelateOff = false;
                                    brushSize = pixelateSeekBar.getProgress();
                                    sizeText.setText("" + brushSize);
                                    drawView.invalidate();
                                    // Bakes the current screen into a snapshot. setBitmap writes
                                    // the shared viewBitmap, so the MyView created below draws
                                    // this snapshot with an empty stroke list.
                                    editLayout.setDrawingCacheEnabled(true);
                                    Bitmap screenshot = Bitmap.createBitmap(editLayout.getDrawingCache());
                                    editLayout.setDrawingCacheEnabled(false);
                                    drawView.setBitmap(screenshot);
                                    editLayout.removeAllViews();

                                    // The background becomes the pixelated image, so new strokes
                                    // uncover blocks.
                                    BitmapDrawable background = builtInPixelization(pixelationLevel / PROGRESS_TO_PIXELIZATION_FACTOR, scaledBitmap);
                                    editLayout.setBackgroundDrawable(background);
                                    drawView = new MyView(PixelateActivity.this);
                                    editLayout.addView(drawView);
                                    if (drawView != null) {
                                        // Applies the pixelate seek bar's width to the shared
                                        // paint used by the new view.
                                        drawView.setRadius(brushSize);
                                    }
                                    drawView.invalidate();
                                }
                                break;
                            case R.id.action2:
                                // Choosing Eraser always turns pixelate off.
                                pixelateOff = true;
                                bottomLayout.setVisibility(View.VISIBLE);
                                eraserSeekBar.setVisibility(View.VISIBLE);
                                pixelateSeekBar.setVisibility(View.GONE);
                                if (eraserOff) {
                                    bottomNavigationView.getMenu().findItem(R.id.action2).setChecked(true);
                                    eraserOff = false;
                                    brushSize = eraserSeekBar.getProgress();
                                    sizeText.setText("" + brushSize);
                                    drawView.invalidate();
                                    editLayout.setDrawingCacheEnabled(true);
                                    Bitmap screenshot = Bitmap.createBitmap(editLayout.getDrawingCache());
                                    editLayout.setDrawingCacheEnabled(false);
                                    drawView.setBitmap(screenshot);
                                    editLayout.removeAllViews();
                                    // The background is the unpixelated input stretched over the
                                    // area, so eraser strokes uncover the original image and undo
                                    // pixelation there.
                                    BitmapDrawable background = new BitmapDrawable(getResources(), sourceBitmap);
                                    editLayout.setBackgroundDrawable(background);
                                    drawView = new MyView(PixelateActivity.this);
                                    editLayout.addView(drawView);
                                    if (drawView != null) {
                                        drawView.setRadius(brushSize);
                                    }
                                    drawView.invalidate();
                                } else {
                                    bottomNavigationView.getMenu().findItem(R.id.action2).setChecked(false);
                                    bottomLayout.setVisibility(View.GONE);
                                    eraserOff = true;
                                }
                                break;
                            case R.id.action3:
                                // With both tools off, touches pass through until a tool is chosen
                                // again. The Reset item shows checked for 350 ms and is then
                                // unchecked.
                                bottomLayout.setVisibility(View.GONE);
                                eraserOff = true;
                                pixelateOff = true;
                                bottomNavigationView.getMenu().findItem(R.id.action3).setChecked(true);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bottomNavigationView.getMenu().findItem(R.id.action3).setChecked(false);
                                        // Repeats the first-layout setup: a fresh scaled copy, a
                                        // pixelated background, and a new view drawing the
                                        // original. This drops every stroke and baked snapshot.
                                        editLayout.removeAllViews();
                                        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) editWidth, (int) editHeight, true);

                                        BitmapDrawable background = builtInPixelization(pixelationLevel / PROGRESS_TO_PIXELIZATION_FACTOR, scaledBitmap);
                                        editLayout.setBackgroundDrawable(background);
                                        drawView = new MyView(PixelateActivity.this);
                                        drawView.setBitmap(sourceBitmap);
                                        editLayout.addView(drawView);
                                    }
                                }, 350);

                                break;
                        }
                        return shouldSelectItem;
                    }
                });
        parentLayout = (RelativeLayout) findViewById(R.id.editpartParentRel);
        editLayout = (RelativeLayout) findViewById(R.id.edipartrel);
        // Sizes are known only after the first layout pass. The listener removes itself, so this
        // setup runs once.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parentHeight = parentLayout.getMeasuredHeight();
                parentWidth = parentLayout.getMeasuredWidth();
                parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (sourceBitmap != null) {
                    float ImageHeight = sourceBitmap.getHeight();
                    float ImageWidth = sourceBitmap.getWidth();
                    // Portrait images are limited by whichever parent side runs out first. For
                    // example, 1000x1500 in a 1080x1500 parent gives aspect 1.5, and min(1500,
                    // 1620) = 1500 tall, 1000 wide.
                    if (ImageHeight > ImageWidth) {
                        float aspectratio = ImageHeight / ImageWidth;
                        float fitHeight = Math.min(parentHeight, parentWidth * aspectratio);
                        editLayout.getLayoutParams().height = (int) fitHeight;
                        editLayout.getLayoutParams().width = (int) (fitHeight / aspectratio);
                        editWidth = (int) (fitHeight / aspectratio);
                        editHeight = (int) fitHeight;
                    } else if (ImageHeight < ImageWidth) {
                        float aspectratio = ImageWidth / ImageHeight;
                        editLayout.getLayoutParams().height = (int) (parentWidth / aspectratio);
                        editLayout.getLayoutParams().width = (int) parentWidth;
                        editHeight = (int) (parentWidth / aspectratio);
                        editWidth = (int) parentWidth;
                    } else if (ImageHeight == ImageWidth) {
                        // Square images take the parent's shorter side for both sides.
                        float side = Math.min(parentWidth, parentHeight);
                        editLayout.getLayoutParams().height = (int) side;
                        editLayout.getLayoutParams().width = (int) side;
                        editWidth = (int) side;
                        editHeight = (int) side;
                    }
                    // The initial brush is 30 px. CLEAR turns the view's pixels transparent where
                    // stroked, so the layout background shows through. Round joins and caps keep
                    // strokes smooth.
                    erasePaint = new Paint();
                    erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    erasePaint.setAntiAlias(true);
                    erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    erasePaint.setDither(true);
                    erasePaint.setFilterBitmap(true);
                    erasePaint.setStyle(Paint.Style.STROKE);
                    erasePaint.setStrokeJoin(Paint.Join.ROUND);
                    erasePaint.setStrokeCap(Paint.Cap.ROUND);
                    erasePaint.setStrokeWidth(30);
                    editLayout.removeAllViews();
                    // Filtered scaling keeps the resized copy smooth before it is pixelated.
                    scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) editWidth, (int) editHeight, true);

                    BitmapDrawable background = builtInPixelization(pixelationLevel / PROGRESS_TO_PIXELIZATION_FACTOR, scaledBitmap);
                    editLayout.setBackgroundDrawable(background);
                    drawView = new MyView(PixelateActivity.this);
                    // The first view draws the original image on top, so nothing looks pixelated
                    // until the user strokes.
                    drawView.setBitmap(sourceBitmap);
                    editLayout.addView(drawView);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if (drawable != null) {
            // mutate gives this icon its own state, so the tint does not reach other users of the
            // same drawable resource.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miCompose:
                // If saving failed, the activity stays open.
                Utils.toolsDonePath = donesave();
                if (Utils.toolsDonePath == null) {
                    break;
                }
                // When opened from the tools editor, the result is reported back to it; otherwise
                // the editor is opened. Either way the path travels through Utils.toolsDonePath.
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(RESULT_OK, new Intent());
                } else {
                    startActivity(new Intent(PixelateActivity.this, ToolsEditActivity.class));
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws viewBitmap stretched to its own size and cuts finished and in-progress strokes out of
     * it.
     */
    public class MyView extends View {
        /**
         * Moves smaller than 4 px on both axes are ignored.
         */
        private static final float TOUCH_TOLERANCE = 4;
        private float mX, mY;
        /**
         * paths[i] is drawn with sizepaths[i]. A paint is added on each touch down and a path on
         * each touch up, so the two lists line up index by index.
         */
        private ArrayList<Path> paths = new ArrayList<>();
        private ArrayList<Paint> sizepaths = new ArrayList<>();
        private int lastX = 100, lastY = 30;

        public MyView(Context context) {
            super(context);
            // A software layer makes CLEAR strokes punch transparent holes in this view, letting
            // the parent's background show.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            currentPath = new Path();
            secondPath = new Path();
        }

        private void touch_down(int x, int y) {
            // Keeps the paint in use at stroke start, so later seek bar changes leave this
            // stroke's width alone.
            sizepaths.add(erasePaint);
            currentPath.reset();
            currentPath.moveTo(x, y);
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            // Each step bends from the last point to the midpoint, which smooths the line. For
            // example, moving from 10 to 16 gives dx 6 and a curve ending at 13. A 3 px move is
            // skipped and leaves mX unchanged, so small moves add up.
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                currentPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        private void touch_up() {
            // Ends the stroke at the last sampled point and stores it. The new Path object below
            // ensures the next touch_down resets a fresh path, not the stored one.
            currentPath.lineTo(mX, mY);
            paths.add(currentPath);
            invalidate();
            currentPath.lineTo(mX, mY);
            currentPath = new Path();
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.save();
            if (sourceBitmap != null) {
                // The bitmap is rescaled to the canvas size on every frame and stored back in the
                // shared viewBitmap. The guard checks sourceBitmap, not viewBitmap.
                viewBitmap = Bitmap.createScaledBitmap(viewBitmap, canvas.getWidth(), canvas.getHeight(), true);
                canvas.drawBitmap(viewBitmap, 0, 0, null);
                // The picture is drawn first, then each finished stroke with its own paint clears
                // it.
                for (int i = 0; i < paths.size(); i++) {
                    canvas.drawPath(paths.get(i), sizepaths.get(i));
                }
                // The live stroke uses the current paint.
                canvas.drawPath(currentPath, erasePaint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean shouldconsumedTouch = true;
            // Returning false for a down event means this view receives no further events of that
            // gesture.
            if (pixelateOff && eraserOff) {
                shouldconsumedTouch = false;
            } else {
                // Coordinates are truncated to whole pixels.
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touch_down(lastX, lastY);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        touch_move(lastX, lastY);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        touch_up();
                        break;
                }
            }

            return shouldconsumedTouch;
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }

        public void setBitmap(Bitmap b) {
            // Sets the activity's viewBitmap, which every MyView draws, not a per-view field.
            viewBitmap = b;
        }

        /**
         * Replaces the paint instead of changing it, so strokes already recorded keep their width.
         * r is the stroke width in pixels; 0, from a seek bar at its minimum, draws a one-pixel
         * hairline.
         */
        public void setRadius(int r) {
            erasePaint = new Paint();
            erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            erasePaint.setAntiAlias(true);
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            erasePaint.setDither(true);
            erasePaint.setFilterBitmap(true);
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeJoin(Paint.Join.ROUND);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
            erasePaint.setStrokeWidth(r);
        }
    }
}
