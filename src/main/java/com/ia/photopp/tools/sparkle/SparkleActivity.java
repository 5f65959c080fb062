/*
 * Lets the user brush randomly sized, tinted sparkle images over a photo taken from
 * Utils.toolsBitmap, then save the result as a JPEG. onCreate sets up the toolbar, the strength
 * slider and a four-item bottom menu. It then waits for the first layout pass to size the edit
 * area to the photo's aspect ratio and insert a MyView. Each drag that moves becomes one stroke in
 * history, a list of Item groups that MyView redraws over the photo on every invalidate; undo
 * drops the last stroke and reset clears them all. Saving snapshots the edit area, stores the path
 * in Utils.toolsDonePath and then either returns a result or opens ToolsEditActivity.
 */
package com.ia.photopp.tools.sparkle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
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
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ColorPickerDialog;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class SparkleActivity extends AppCompatActivity  {
    /**
     * Last touch position in view pixels, updated on every down and move event.
     */
    float touchX, touchY;
    MyView drawView;

    /**
     * editLayout holds the drawing view and is the view that donesave snapshots.
     */
    RelativeLayout parentLayout, editLayout, optionsLayout, shapeCropLayout;
    /**
     * Measured size of parentLayout, captured once in the first global layout pass and used to fit
     * editLayout.
     */
    float layoutWidth, layoutHeight;
    BottomNavigationView bottomNavigation;
    TextView sizeLabel, sizeText, toolbarTitle;
    SeekBar strengthSeekBar, secondSeekBar;
    Toolbar toolbar;
    DisplayMetrics displayMetrics;
    int screenWidth, screenHeight;
    Utils utils;
    /**
     * Colour applied to the sparkle image; starts as -1, which as an ARGB int is opaque white.
     */
    int sparkleColor;
    /**
     * Sparkle image that draw() scales for each new item; it is replaced by a tinted copy when a
     * colour is chosen.
     */
    Bitmap sparkleBitmap;

    /**
     * Opens the colour dialog with the current colour preselected; only the single-argument
     * callback does anything.
     */
    private void colorpicker() {


        new ColorPickerDialog(this, sparkleColor,
                new ColorPickerDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(int color, Boolean flag) {


                    }

                    @Override
                    public void onColorSelected(int color) {
                        // Picking a colour switches straight back to sparkle mode: the sparkle
                        // item is checked, drawing is enabled and the strength slider is shown.
                        bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                        drawingDisabled = false;
                        optionsLayout.setVisibility(View.VISIBLE);
                        strengthSeekBar.setVisibility(View.VISIBLE);
                        secondSeekBar.setVisibility(View.GONE);
                        sparkleColor = color;
                        // Decodes the resource again so the tint is applied to the untinted image
                        // rather than stacked on a previous tint. Earlier strokes keep their
                        // colour because each Item holds its own scaled bitmaps, made when it was
                        // added.
                        sparkleBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.spark);
                        sparkleBitmap = tintBitmap(sparkleBitmap, color);


                    }
                }).show();

    }

    // Returns a copy of the bitmap tinted with the given colour
    Bitmap tintBitmap(Bitmap src, int desiredColor) {
        Bitmap tempBmp = Bitmap.createBitmap(src.getWidth() - 1, src.getHeight() - 1, Bitmap.Config.ARGB_8888);

        Paint tempPaint = new Paint();


        // LightingColorFilter multiplies each RGB channel by the matching channel of the chosen
        // colour and then adds the second argument, so white parts of the sparkle take on the
        // chosen colour while alpha is kept.
        tempPaint.setColorFilter(new LightingColorFilter(desiredColor, 1));
        Canvas tempCanvas = new Canvas(tempBmp);
        tempCanvas.drawBitmap(src, 0, 0, tempPaint);


        return tempBmp;
    }
    /**
     * sourceBitmap is the photo shared through Utils; canvasBitmap is the copy MyView draws and
     * rescales to its own size.
     */
    Bitmap sourceBitmap, canvasBitmap;

    /**
     * Snapshots editLayout, meaning the photo plus the sparkles as drawn on screen, and writes it
     * as a quality-100 JPEG into the presave_path folder under external storage, returning the
     * absolute path.
     */
    public String donesave() {

        editLayout.setDrawingCacheEnabled(true);
        // The drawing cache must be enabled, otherwise getDrawingCache() returns null
        Bitmap mycrop = Bitmap.createBitmap(editLayout.getDrawingCache());
        editLayout.setDrawingCacheEnabled(false); //don't forget to disable it


        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));

        if (!direct.exists()) {

            direct.mkdirs();
        }
        // The name is the current time in milliseconds, so successive saves get distinct files; if
        // two saves land in the same millisecond, the older file is deleted below.
        File file = new File(direct.getAbsolutePath(), System.currentTimeMillis() + ".jpg");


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

        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(file);
            mycrop.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();

            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // Null means the file could not be opened or written; the caller then keeps the
        // activity open.
        return null;
    }

    /**
     * drawingDisabled gates MyView.onTouchEvent; the undo, reset and colour actions all set it, so
     * the user must switch sparkle mode back on (or pick a colour) to draw again.
     */
    Boolean drawingDisabled = false;
    Boolean showOptions = true;
    /**
     * Runs the delayed unchecking of menu items on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Spread of sparkles in pixels: slider progress times screen density, with a floor of 5.
     */
    int strength = 5;
    /**
     * Each inner list is one stroke, holding the Items added during a single touch gesture; undo
     * removes whole strokes.
     */
    ArrayList<ArrayList<Item>> history = new ArrayList<>();
    /**
     * Stroke being built by the current gesture; it enters history on the first move event, not on
     * touch down.
     */
    ArrayList<Item> currentStroke;
    Item currentItem;
    Random random = new Random();
    Paint paint = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        utils = new Utils(this);

        // Publishes this activity through a static field of Utils.
        Utils.activity = this;

        sparkleColor = -1;

        // If this is null, no MyView is created and the edit area stays empty.
        sourceBitmap = Utils.toolsBitmap;

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        // The analytics event is sent only when ConnectionDetector reports a connection.
        if (connectionDetector.isConnectingToInternet()) {
            FireBaseClickEvents events = new FireBaseClickEvents(this);
            Bundle args = new Bundle();
            args.putString("category name", "Tools");
            args.putString("sub category name", "Sparkle");
            events.putArguments("Tools_Sparke", args);
            Log.e("firebase", "inserted");
        }


        optionsLayout = (RelativeLayout) findViewById(R.id.buttomLayout_pixalate);
        // The options strip takes an eighth of the screen height; for example, 1920 px tall gives
        // 240 px.
        optionsLayout.getLayoutParams().height = ((screenHeight) / 2) / 4;


        shapeCropLayout = (RelativeLayout) findViewById(R.id.shapecropeLayout);
        shapeCropLayout.setVisibility(View.GONE);


        toolbar = (Toolbar) findViewById(R.id.toolbar_pixalate);
        setSupportActionBar(toolbar);
        // Hides the default title so the custom toolbar_title TextView shows instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        toolbar.setNavigationIcon(R.drawable.ic_close);


        toolbarTitle = (TextView) findViewById(R.id.toolbar_title_pixalate);
        toolbarTitle.setText("Sparkle");

        sizeLabel = (TextView) findViewById(R.id.pixalateSizeText1);
        sizeLabel.setText("Strength");


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sizeText = (TextView) findViewById(R.id.pixalatetext1);
        strengthSeekBar = (SeekBar) findViewById(R.id.pixalateSeekBar1);
        secondSeekBar = (SeekBar) findViewById(R.id.pixalateSeekBar2);

        strengthSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);


        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation_pixalate);
        // Clearing first leaves only the items from bottom_navigation_items, which are then given
        // this tool's icons and labels.
        bottomNavigation.getMenu().clear();
        bottomNavigation.inflateMenu(R.menu.bottom_navigation_items);
        utils.disableShiftMode(bottomNavigation);

        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.sparkle);
        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.undo);
        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.reset);
        bottomNavigation.getMenu().findItem(R.id.action4).setIcon(R.drawable.color_picker);
        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Sparkle");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Undo");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Reset");
        bottomNavigation.getMenu().findItem(R.id.action4).setTitle("Color");


        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // Sparkle toggles drawing. When drawing is on, tapping it unchecks the item,
                    // hides the options and disables drawing; when drawing is off, it checks the
                    // item and re-enables drawing with the slider visible.
                    case R.id.action1:
                        optionsLayout.setVisibility(View.VISIBLE);
                        strengthSeekBar.setVisibility(View.VISIBLE);
                        secondSeekBar.setVisibility(View.GONE);
                        showOptions = true;
                        if (!drawingDisabled) {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            optionsLayout.setVisibility(View.GONE);
                            drawingDisabled = true;
                            break;
                        } else {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                            drawingDisabled = false;
                            break;
                        }

                    // Undo drops the most recent stroke and redraws; on an empty history it only
                    // redraws.
                    case R.id.action2:
                        optionsLayout.setVisibility(View.GONE);
                        showOptions = true;

                        drawingDisabled = true;
                        bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);


                        if (history.size() > 0) {
                            history.remove(history.get(history.size() - 1));

                        }
                        if (drawView != null) {
                            drawView.invalidate();
                        }


                        // The item shows as checked for 350 ms and is then unchecked, so it
                        // flashes like a button press instead of staying selected.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);

                            }
                        }, 350);
                        break;
                    // Reset removes every stroke and leaves the photo untouched.
                    case R.id.action3:
                        optionsLayout.setVisibility(View.GONE);
                        showOptions = true;

                        drawingDisabled = true;
                        bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);


                        history.clear();
                        if (drawView != null) {
                            drawView.invalidate();
                        }


                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                            }
                        }, 350);
                        break;
                    // Drawing stays off until a colour is picked, because onColorSelected is what
                    // turns it back on.
                    case R.id.action4:
                        optionsLayout.setVisibility(View.GONE);
                        showOptions = true;
                        drawingDisabled = true;
                        bottomNavigation.getMenu().findItem(R.id.action4).setChecked(true);


                        colorpicker();


                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
                            }
                        }, 350);
                        break;
                    default:
                        break;
                }
                // Returning true lets the navigation view show the tapped item as selected.
                return true;
            }
        });

        // The listener is attached after this call, so the starting strength is set by hand below.
        strengthSeekBar.setProgress(35);
        sizeText.setText("35");


        strengthSeekBar.setMax(100);

        // Matches what the listener would compute for progress 35; on a density-3 screen that is
        // 105 px.
        strength = (int) (35 * getResources().getDisplayMetrics().density);
        strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress at or below 5 clamps strength to 5 raw pixels, not scaled by density,
                // and the label shows 5 even if the thumb sits lower.
                if (progress > 5) {
                    strength = (int) (progress * getResources().getDisplayMetrics().density);
                } else {
                    strength = 5;
                    progress = 5;
                }

                sizeText.setText(progress + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        parentLayout = (RelativeLayout) findViewById(R.id.editpartParentRel);
        editLayout = (RelativeLayout) findViewById(R.id.edipartrel);

        // View sizes are not known yet in onCreate, so sizing waits for the first global layout.
        ViewTreeObserver MyTreeObserver = parentLayout.getViewTreeObserver();


        MyTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        layoutHeight = parentLayout.getMeasuredHeight();
                        layoutWidth = parentLayout.getMeasuredWidth();

                        ViewTreeObserver obs = parentLayout.getViewTreeObserver();
                        // The listener removes itself at once, so the sizing and the creation of
                        // MyView happen only once.
                        obs.removeGlobalOnLayoutListener(this);


                        if (sourceBitmap != null) {
                            float bitmapHeight = sourceBitmap.getHeight();
                            float bitmapWidth = sourceBitmap.getWidth();


                            // Fit the edit area to the image's aspect ratio
                            if (bitmapHeight > bitmapWidth) {
                                // Portrait case: the height is the smaller of the available height
                                // and the height the full width would need, and the width follows
                                // from the ratio. For example, a 1000x2000 photo in a 1080x1500
                                // area gives ratio 2, height 1500 and width 750.
                                float ratio = bitmapHeight / bitmapWidth;
                                float fitHeight = Math.min(layoutHeight, layoutWidth * ratio);
                                editLayout.getLayoutParams().height = (int) fitHeight;
                                editLayout.getLayoutParams().width = (int) (fitHeight / ratio);
                            } else if (bitmapHeight < bitmapWidth) {
                                // Landscape case: the area takes the full layout width and a
                                // height of width divided by the ratio; for example, 2000x1000 at
                                // 1080 wide gives 1080x540.
                                float ratio = bitmapWidth / bitmapHeight;
                                editLayout.getLayoutParams().height = (int) (layoutWidth / ratio);
                                editLayout.getLayoutParams().width = (int) layoutWidth;
                            } else if (bitmapHeight == bitmapWidth) {
                                // Square case: both sides take the smaller layout dimension.
                                editLayout.getLayoutParams().height = (int) Math.min(layoutWidth, layoutHeight);
                                editLayout.getLayoutParams().width = (int) Math.min(layoutWidth, layoutHeight);
                            }

                            // Clears strokes and any earlier child views so the new drawing view
                            // starts empty.
                            history.clear();
                            editLayout.removeAllViews();
                            // Starts with the untinted sparkle image.
                            sparkleBitmap = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.spark);

                            drawView = new MyView(SparkleActivity.this);
                            drawView.setBitmap(sourceBitmap);
                            editLayout.addView(drawView);

                            if (drawView != null) {
                                drawView.invalidate();
                            }

                        }


                    }

                });

    }


    /**
     * Draws the photo stretched to the view's size with every stored sparkle group on top, and
     * turns drag events into Items.
     */
    public class MyView extends View {


        public MyView(Context context) {
            super(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }


        /**
         * Only stores the bitmap; it is scaled to the view on the next onDraw.
         */
        public void setBitmap(Bitmap bitmap) {


            canvasBitmap = bitmap;
        }

        // Creates the randomly scaled sparkle bitmaps for the current item
        private void draw() {

            // Each dimension is divided by a random factor in [1, 2), chosen separately for width
            // and height, so a 100 px side ends up between 51 and 100 px.
            currentItem.setBitmap(Bitmap.createScaledBitmap(sparkleBitmap, (int) (sparkleBitmap.getWidth() / (random.nextFloat() + 1)), (int) (sparkleBitmap.getHeight() / (random.nextFloat() + 1)), true));


            // The six extra copies use larger base divisors, so they tend to be smaller; with base
            // 1.5, a 100 px side ends up between 41 and 66 px.
            currentItem.setB1(Bitmap.createScaledBitmap(sparkleBitmap, (int) (sparkleBitmap.getWidth() / (random.nextFloat() + 1.1)), (int) (sparkleBitmap.getHeight() / (random.nextFloat() + 1.1)), true));
            currentItem.setB2(Bitmap.createScaledBitmap(sparkleBitmap, (int) (sparkleBitmap.getWidth() / (random.nextFloat() + 1.1)), (int) (sparkleBitmap.getHeight() / (random.nextFloat() + 1.2)), true));
            currentItem.setB3(Bitmap.createScaledBitmap(sparkleBitmap, (int) (sparkleBitmap.getWidth() / (random.nextFloat() + 1.3)), (int) (sparkleBitmap.getHeight() / (random.nextFloat() + 1.3)), true));
            currentItem.setB4(Bitmap.createScaledBitmap(sparkleBitmap, (int) (sparkleBitmap.getWidth() / (random.nextFloat() + 1.3)), (int) (sparkleBitmap.getHeight() / (random.nextFloat() + 1.3)), true));
            currentItem.setB5(Bitmap.createScaledBitmap(sparkleBitmap, (int) (sparkleBitmap.getWidth() / (random.nextFloat() + 1.5)), (int) (sparkleBitmap.getHeight() / (random.nextFloat() + 1.5)), true));
            currentItem.setB6(Bitmap.createScaledBitmap(sparkleBitmap, (int) (sparkleBitmap.getWidth() / (random.nextFloat() + 1.5)), (int) (sparkleBitmap.getHeight() / (random.nextFloat() + 1.5)), true));

        }

        @Override
        public void onDraw(Canvas canvas) {

            canvas.save();


            if (sourceBitmap != null) {
                // Replaces canvasBitmap with a copy scaled to the canvas, stretching the photo to
                // fill the view; after the first draw, the size already matches.
                canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, canvas.getWidth(), canvas.getHeight(), true);
                canvas.drawBitmap(canvasBitmap, 0, 0, null);


                synchronized (history) {
                    for (int i = 0; i < history.size(); i++) {
                        for (Item item : history.get(i)) {
                            // The main sparkle sits with its top-left corner at the touch point,
                            // and the six extras sit at offsets built from value1 to value6 in
                            // mirrored pairs; for example, b1 is at minus value1, minus value6 and
                            // b6 at plus value6, minus value1.
                            canvas.drawBitmap(item.bitmap, item.touchx, item.touchy, paint);
                            canvas.drawBitmap(item.b1, item.touchx - item.value1, item.touchy - item.value6, paint);
                            canvas.drawBitmap(item.b2, item.touchx + item.value2, item.touchy - item.value5, paint);
                            canvas.drawBitmap(item.b3, item.touchx - item.value3, item.touchy + item.value4, paint);
                            canvas.drawBitmap(item.b4, item.touchx + item.value4, item.touchy + item.value3, paint);
                            canvas.drawBitmap(item.b5, item.touchx - item.value5, item.touchy - item.value2, paint);
                            canvas.drawBitmap(item.b6, item.touchx + item.value6, item.touchy - item.value1, paint);


                        }
                    }
                }


                canvas.restore();
            }

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false while drawing is disabled makes the view ignore the whole gesture.
            if (drawingDisabled) {
                return false;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new empty stroke; it is added to history only when a move arrives, so
                        // a tap without movement leaves no entry.
                        currentStroke = new ArrayList<>();
                        touchX = event.getX();
                        touchY = event.getY();
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX = event.getX();
                        touchY = event.getY();
                        // Every move event creates one Item, so a slow drag adds many closely
                        // spaced sparkle groups.
                        currentItem = new Item();
                        currentItem.setTouchx(touchX);
                        currentItem.setTouchy(touchY);
                        draw();
                        // setProgress calls the seek bar listener, which then recomputes strength
                        // as 10 times density.
                        if (strength == 0) {
                            strength = 10;
                            strengthSeekBar.setProgress(strength);
                            if (drawView != null) {
                                drawView.invalidate();
                            }
                        }
                        // Spread of the sparkles around the touch point depends on the strength
                        if (strength < 15) {
                            // Offsets are random integers below strength divided by a factor that
                            // grows with strength, plus small fixed minimums. Strength 5 gives a
                            // bound of 3, and strength 70 in the last branch gives 23, so value1
                            // ranges from 1 to 23 and value3 from 5 to 27.
                            currentItem.setValue(random.nextInt((int) (strength / 1.5)));
                            currentItem.setValue1(random.nextInt((int) (strength / 1.5)) + 1);
                            currentItem.setValue2(random.nextInt((int) (strength / 1.5)) + 3);
                            currentItem.setValue3(random.nextInt((int) (strength / 1.5)) + 5);
                            currentItem.setValue4(random.nextInt((int) (strength / 1.5)) + 3);
                            currentItem.setValue5(random.nextInt((int) (strength / 1.5)) + 2);
                            currentItem.setValue6(random.nextInt((int) (strength / 1.5)) + 1);
                        } else if (strength < 30) {
                            // Strength from 15 to 29 divides by 2.5; for example, 20 gives a bound
                            // of 8.
                            currentItem.setValue(random.nextInt((int) (strength / 2.5)));
                            currentItem.setValue1(random.nextInt((int) (strength / 2.5)) + 1);
                            currentItem.setValue2(random.nextInt((int) (strength / 2.5)) + 3);
                            currentItem.setValue3(random.nextInt((int) (strength / 2.5)) + 5);
                            currentItem.setValue4(random.nextInt((int) (strength / 2.5)) + 3);
                            currentItem.setValue5(random.nextInt((int) (strength / 2.5)) + 2);
                            currentItem.setValue6(random.nextInt((int) (strength / 2.5)) + 1);
                        } else {
                            currentItem.setValue(random.nextInt(strength / 3));
                            currentItem.setValue1(random.nextInt(strength / 3) + 1);
                            currentItem.setValue2(random.nextInt(strength / 3) + 3);
                            currentItem.setValue3(random.nextInt(strength / 3) + 5);
                            currentItem.setValue4(random.nextInt(strength / 3) + 3);
                            currentItem.setValue5(random.nextInt(strength / 3) + 2);
                            currentItem.setValue6(random.nextInt(strength / 3) + 1);
                        }

                        // The last stroke counts as the current one only if it is the same list
                        // object. The first move of a gesture therefore appends the new stroke,
                        // and later moves extend it.
                        if (history.size() > 0) {
                            if (history.get(history.size() - 1) == currentStroke) {
                                history.get(history.size() - 1).add(currentItem);
                                Log.e("if", "added");
                            } else {
                                Log.e("else", "added");
                                currentStroke.add(currentItem);
                                history.add(currentStroke);
                            }
                        } else {
                            Log.e("first", "added");
                            currentStroke.add(currentItem);
                            history.add(currentStroke);
                        }
                        invalidate();

                        break;
                    default:
                        break;
                }
            }
            return true;
        }


        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tools_menu, menu);


        // mutate gives this icon its own state, so the tint does not spread to other users of the
        // same drawable.
        Drawable drawableCompose = menu.findItem(R.id.miCompose).getIcon();
        if (drawableCompose != null) {
            drawableCompose.mutate();
            drawableCompose.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {


            // Save: if donesave returns null, a toast is shown and the activity stays open.
            case R.id.miCompose:

                String savedPath = donesave();
                if (savedPath == null) {
                    Toast.makeText(SparkleActivity.this, "Could not save image", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Passes the saved path to the next screen through a static field.
                Utils.toolsDonePath = savedPath;

                // When opened from the tools editor, it returns RESULT_OK to that screen;
                // otherwise it launches ToolsEditActivity.
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(RESULT_OK, new Intent());
                } else {
                    startActivity(new Intent(SparkleActivity.this, ToolsEditActivity.class));
                }

                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
