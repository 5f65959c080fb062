/*
 * Lets the user lay a shape mask over the photo in Utils.toolsBitmap, fill it with a color or a
 * pattern, pick a blend mode and alpha, invert it, and save the result as a JPEG. onCreate fills
 * the shape, pattern and mode lists, then wires the bottom navigation tabs, the alpha seek bar and
 * the two lists. The edit area's size is known only after the first layout pass, so the global
 * layout listener creates the photo ImageView and the ExampleView maskView there; every handler
 * that writes to maskView depends on that pass having run. Two flags, invertEnabled and
 * patternMode, choose which setter calls each handler sends to maskView. The compose menu item
 * captures the edit area through donesave, stores the path in Utils.toolsDonePath, then returns a
 * result or opens ToolsEditActivity.
 */
package com.ia.photopp.tools.shapemask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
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
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.tools.ExampleView;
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

public class ShapeMaskActivity extends AppCompatActivity {


    ImageView backgroundImage;
    ExampleView maskView;
    /**
     * Index of the last tapped shape. It is public static, so it outlives the activity and can be
     * read without an instance; onCreate resets it to 0 and the shapes click handler updates it.
     */
    public static int pos=0;
    private RecyclerView grid_recycler_view;
    private RecyclerView horizontal_recycler_view;
    BottomNavigationView bottomNavigation;
    int screenWidth, screenHeight;
    DisplayMetrics displayMetrics;


    Toolbar toolbar;
    TextView toolbarTitle;
    Utils utils;
    /**
     * Starts as Utils.toolsBitmap and is replaced by a copy scaled to the edit area once layout
     * runs; every later setter call that passes the photo uses that scaled copy.
     */
    public static Bitmap originalBitmap;
    float layoutHeight, layoutWidth;
    HorizontalScrollView horizontalScrollView;
    RelativeLayout bottomLayout, aboveBottomLayout, cloneSeekBarLayout, gridLayout, editPartParent, editPartLayout, maskRecycleLayout;
    LinearLayout modesLayout;
    int thumbWidth;
    SeekBar brushSeekBar, alphaSeekBar, extraSeekBar;
    TextView sizeLabel, alphaValueText;
    LinearLayoutManager linearLayoutManager;
    /**
     * True means the tab's panel is closed. Shapes starts false because its panel is visible at
     * launch, so the first tap on Shapes closes it.
     */
    Boolean shapesPanelHidden = false, modesPanelHidden = true, colorPanelHidden = true, patternsPanelHidden = true, invertPanelHidden = true;
    /**
     * Seeds the color picker dialog with the last chosen color.
     */
    int selectedColor;
    Handler handler = new Handler();
    /**
     * Chooses between two setter configurations. When false, the photo goes to setBgPattern, the
     * fill goes to a border setter, setColorAlpha gets the seek bar max and setBgColorAlpha gets
     * the progress. When true, those roles and alpha targets swap.
     */
    boolean invertEnabled = false;
    /**
     * Selects a pattern fill over a color fill; the Patterns tab sets it and the Color tab clears
     * it.
     */
    boolean patternMode = false;
    ArrayList<Integer> shapeIds = new ArrayList<Integer>();
    ArrayList<String> modeNames = new ArrayList<String>();
    /**
     * Fill color reapplied whenever a shape is tapped or invert is toggled; it is white until a
     * color is picked.
     */
    int pickedColor = Color.WHITE;
    int currentTool = 0;
/**
 * Height of each cell in the modes strip, computed in onCreate.
 */
int itemHeight=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mask_activity);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        utils = new Utils(this);
        utils.activity = this;
        originalBitmap = Utils.toolsBitmap;
        selectedColor = Color.WHITE;
        pos=0;
        // The size checks keep a second copy of each list from being appended. shapeIds holds the
        // indices 0 to 69; the shapes click handler sends the tapped position, not the element, to
        // setPathStyleStars.
        if (shapeIds.size() == 0) {
            for (int i = 0; i < 70; i++) {
                shapeIds.add(i);
            }
        }
       // The analytics event is sent only when ConnectionDetector reports a connection.
       if (new ConnectionDetector(ShapeMaskActivity.this).isConnectingToInternet()) {
        FireBaseClickEvents f = new FireBaseClickEvents(ShapeMaskActivity.this);
        Bundle b = new Bundle();
        b.putString("category name", "Tools");
        b.putString("sub category name", "ShapeMask");
        f.putArguments("Tools_ShapeMask", b);
       Log.e("firebase", "inserted" );
       }

// A tapped position in the pattern list indexes straight into this list to decode the drawable, so
// the list order must match the adapter's order.
if(patternIds.size()==0)
{
    patternIds.add(R.drawable.pattern_1);
    patternIds.add(R.drawable.pattern_2);
    patternIds.add(R.drawable.pattern_3);
    patternIds.add(R.drawable.pattern_4);
    patternIds.add(R.drawable.pattern_5);
    patternIds.add(R.drawable.pattern_6);
    patternIds.add(R.drawable.pattern_7);
    patternIds.add(R.drawable.pattern_8);
    patternIds.add(R.drawable.pattern_9);
    patternIds.add(R.drawable.pattern_10);
    patternIds.add(R.drawable.pattern_11);
    patternIds.add(R.drawable.pattern_12);
    patternIds.add(R.drawable.pattern_13);
    patternIds.add(R.drawable.pattern_14);
    patternIds.add(R.drawable.pattern_15);
}

        // Label order must match the branches in colorclick1: index 0 (NORMAL) clears the blend
        // modes, and indices 1 to 7 map to MULTIPLY, LIGHTEN, DARKEN, SCREEN, XOR, ADD and
        // OVERLAY. The padding spaces are shown as written.
        if (modeNames.size() == 0) {
            modeNames.add(" NORMAL ");
            modeNames.add("MULTIPLY");
            modeNames.add(" LIGHTEN");
            modeNames.add(" DARKEN ");
            modeNames.add(" SCREEN ");
            modeNames.add("   XOR  ");
            modeNames.add("   ADD  ");
            modeNames.add("OVERLAY ");
        }
        // Shape thumbnail width is a sixth of screenWidth divided by 0.9, for example 1080 / 1.8 /
        // 3 = 200 pixels.
        thumbWidth = (int) (screenWidth / 1.8f / 3f);


        bottomLayout = (RelativeLayout) findViewById(R.id.buttomLayout_clone);
        bottomLayout.setVisibility(View.VISIBLE);
        aboveBottomLayout = (RelativeLayout) findViewById(R.id.buttomLayout_aboveclone);
        // The size and alpha bar takes an eighth of the screen height, for example 1920 / 2 / 4 =
        // 240 pixels.
        aboveBottomLayout.getLayoutParams().height = screenHeight / 2 / 4;
        aboveBottomLayout.setVisibility(View.VISIBLE);
        cloneSeekBarLayout = (RelativeLayout) findViewById(R.id.cloneSeekBarLayout);
        cloneSeekBarLayout.setVisibility(View.GONE);
        // Example with screenWidth 1080: 1080 / 1.8 = 600; the inner sum 150 + 120 + 200 = 470 is
        // truncated to int; 600 - 470 + 1 = 601 is truncated to 131.
        itemHeight = (int) (screenWidth / 1.8f - (int) (screenWidth / 1.8f / 4f + screenWidth / 1.8f / 5f + screenWidth / 1.8f / 3f) + 1f);
        maskRecycleLayout = (RelativeLayout) findViewById(R.id.maskRecyleViewLayout);
        maskRecycleLayout.setVisibility(View.VISIBLE);
        sizeLabel = (TextView) findViewById(R.id.abvoecloneSizeText1);
        sizeLabel.setText("Size");
        alphaValueText = (TextView) findViewById(R.id.abvoeclonetext1);
        brushSeekBar = (SeekBar) findViewById(R.id.brushcloneSeekBar2);
        alphaSeekBar = (SeekBar) findViewById(R.id.abvoecloneSeekBar1);
        alphaSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        // Range is 0 to 100 and starts at 50, matching the label. The progress sets the alpha of
        // the adjustable layer; the max (100) goes to the other layer.
        alphaSeekBar.setMax(100);
        alphaSeekBar.setProgress(50);

        alphaValueText.setText("50");
        extraSeekBar = (SeekBar) findViewById(R.id.SeekBar3);
        toolbar = (Toolbar) findViewById(R.id.toolbar_clone);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title_clone);
        toolbarTitle.setText("Shape Mask");
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horzaontalScrolView);
        modesLayout = (LinearLayout) findViewById(R.id.modes_scrolllinear);
        // Modes strip height is a tenth of the screen height, for example 192 pixels on a
        // 1920-pixel screen.
        modesLayout.getLayoutParams().height = screenHeight / 10;
        // Builds the mode cells with index 0 (NORMAL) highlighted.
        populateModes(modeNames.size(), 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close icon leaves without saving and without setting a result.
                finish();

            }
        });

        gridLayout = (RelativeLayout) findViewById(R.id.gridLayout);
        gridLayout.setVisibility(View.GONE);


        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation_clone);


        utils.disableShiftMode(bottomNavigation);
        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.shape_mask);
        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.mode);
        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.color);
        bottomNavigation.getMenu().findItem(R.id.action4).setIcon(R.drawable.patterns);
        bottomNavigation.getMenu().findItem(R.id.action5).setIcon(R.drawable.invert);
        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Shapes");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Modes");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Color");
        bottomNavigation.getMenu().findItem(R.id.action4).setTitle("Patterns");
        bottomNavigation.getMenu().findItem(R.id.action5).setTitle("Invert");
        // Each tab marks the other panels closed and shows only its own views. Shapes, Modes and
        // Patterns toggle: a second tap while open hides bottomLayout and sets the tab's flag.
        // Color and Invert act at once and uncheck their item after 350 ms. The listener returns
        // true for every item.
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action1:

                                modesPanelHidden = true;
                                colorPanelHidden = true;
                                patternsPanelHidden = true;
                                bottomLayout.setVisibility(View.VISIBLE);
                                aboveBottomLayout.setVisibility(View.VISIBLE);
                                maskRecycleLayout.setVisibility(View.VISIBLE);
                                horizontalScrollView.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.GONE);
                                // The views were made visible just above, so this branch hides
                                // them again only when the panel was already open.
                                if (!shapesPanelHidden) {
                                    bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                                    bottomLayout.setVisibility(View.GONE);
                                    aboveBottomLayout.setVisibility(View.GONE);
                                    shapesPanelHidden = true;
                                } else {
                                    bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                                    shapesPanelHidden = false;
                                }
                                break;
                            case R.id.action2:

                                shapesPanelHidden = true;
                                colorPanelHidden = true;
                                patternsPanelHidden = true;
                                bottomLayout.setVisibility(View.VISIBLE);
                                aboveBottomLayout.setVisibility(View.GONE);
                                maskRecycleLayout.setVisibility(View.GONE);
                                horizontalScrollView.setVisibility(View.VISIBLE);
                                gridLayout.setVisibility(View.GONE);
                                if (!modesPanelHidden) {
                                    bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                                    bottomLayout.setVisibility(View.GONE);
                                    modesPanelHidden = true;
                                } else {
                                    bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);
                                    modesPanelHidden = false;
                                }
                                break;

                            case R.id.action3:

                                shapesPanelHidden = true;
                                modesPanelHidden = true;
                              patternsPanelHidden = true;
                                // Turning pattern mode off here makes later shape taps and inverts
                                // apply pickedColor instead of the pattern.
                                patternMode = false;

                                bottomLayout.setVisibility(View.GONE);
                                aboveBottomLayout.setVisibility(View.GONE);
                                horizontalScrollView.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.GONE);

                                currentTool = 2;
                                colorpicker();
                                // Unchecks the Color item 350 ms after the dialog opens, because
                                // the tab does not stay selected.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                     bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                                        colorPanelHidden = false;

                                    }
                                }, 350);


                                break;

                            case R.id.action4:
                                modesPanelHidden = true;
                                colorPanelHidden = true;
                                shapesPanelHidden = true;
                                // Pattern mode turns on when the tab opens, before any pattern is
                                // chosen. patternBitmap can therefore still be null, which is why
                                // the invert handler checks it.
                                patternMode = true;
                                bottomLayout.setVisibility(View.VISIBLE);
                                aboveBottomLayout.setVisibility(View.GONE);
                                maskRecycleLayout.setVisibility(View.GONE);
                                horizontalScrollView.setVisibility(View.GONE);
                                gridLayout.setVisibility(View.VISIBLE);
                                if (!patternsPanelHidden) {
                                    bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
                                    bottomLayout.setVisibility(View.GONE);
                                    aboveBottomLayout.setVisibility(View.GONE);
                                 patternsPanelHidden = true;
                                } else {
                                    bottomNavigation.getMenu().findItem(R.id.action4).setChecked(true);
                                    patternsPanelHidden = false;
                                }
                                break;

                            case R.id.action5:
                                modesPanelHidden = true;
                                colorPanelHidden = true;
                                 patternsPanelHidden = true;
                                shapesPanelHidden = true;
                                bottomLayout.setVisibility(View.GONE);
                                aboveBottomLayout.setVisibility(View.GONE);
                                horizontalScrollView.setVisibility(View.GONE);
                                bottomNavigation.getMenu().findItem(R.id.action5).setChecked(true);
                                // After 350 ms, the runnable reads the current invertEnabled,
                                // applies the opposite configuration and then flips the flag.
                                // Example: with a color fill, progress 50 and invertEnabled false,
                                // the else branch runs setCheckCondition(true), sets the
                                // background color to pickedColor, sets the border pattern to the
                                // photo, sets the background alpha to 100 and the color alpha to
                                // 50, and then invertEnabled becomes true.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        bottomNavigation.getMenu().findItem(R.id.action5).setChecked(false);
                                        // Swap which side of the mask shows the photo and which the color/pattern
                                        if (invertEnabled) {

                                            maskView.setCheckCondition(false);
                                            if (!patternMode) {
                                                maskView.setBgPattern(originalBitmap);
                                                maskView.setBorderColor(pickedColor);
                                                maskView.setColorAlpha(alphaSeekBar.getMax());
                                                maskView.setBgColorAlpha(alphaSeekBar.getProgress());
                                            } else {
                                                // With no pattern chosen yet, only setCheckCondition
                                                // changes, but the flag below still flips.
                                                if (patternBitmap != null) {
                                                    maskView.setBgPattern(originalBitmap);
                                                    maskView.setBorderPattern(patternBitmap);
                                                    maskView.setColorAlpha(alphaSeekBar.getMax());
                                                    maskView.setBgColorAlpha(alphaSeekBar.getProgress());
                                                    Log.e("llll",""+patternMode+ invertEnabled);
                                                }

                                            }


                                        } else {

                                            maskView.setCheckCondition(true);
                                            if (patternMode) {
                                                if (patternBitmap != null) {
                                                    maskView.setBorderPattern(originalBitmap);
                                                    maskView.setBgPattern(patternBitmap);
                                                    maskView.setBgColorAlpha(alphaSeekBar.getMax());
                                                    maskView.setColorAlpha(alphaSeekBar.getProgress());
                                                }

                                            } else {
                                                maskView.setBgColor(pickedColor);
                                                maskView.setBorderPattern(originalBitmap);
                                                maskView.setBgColorAlpha(alphaSeekBar.getMax());
                                                maskView.setColorAlpha(alphaSeekBar.getProgress());
                                            }
                                        }
                                        invertEnabled = !invertEnabled;
                                    }
                                }, 350);

                                break;


                        }
                        return true;
                    }
                });

        editPartParent = (RelativeLayout) findViewById(R.id.editpartParentRel);

        editPartLayout = (RelativeLayout) findViewById(R.id.edipartrel);
        // Measured sizes exist only after layout, so the edit area is built here. The listener
        // removes itself first so it runs once; maskView stays null until this runs.
        editPartParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                layoutHeight = editPartParent.getMeasuredHeight();


                layoutWidth = editPartParent.getMeasuredWidth();


                editPartParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (originalBitmap != null) {
                    int finalWidth = 0, finalHeight = 0;
                    float h = originalBitmap.getHeight();
                    float w = originalBitmap.getWidth();
                    float relation = 0;
                    // Fit the edit area to the photo's aspect ratio
                    if (h > w) {
                        relation = h / w;
                        editPartLayout.getLayoutParams().height = (int) layoutHeight;
                        editPartLayout.getLayoutParams().width = (int) (layoutHeight / relation);
                        finalWidth = (int) (layoutHeight / relation);
                        finalHeight = (int) layoutHeight;

                    } else if (h < w) {
                        relation = w / h;
                        editPartLayout.getLayoutParams().height = (int) (layoutWidth / relation);
                        editPartLayout.getLayoutParams().width = (int) layoutWidth;
                        finalWidth = (int) layoutWidth;
                        finalHeight = (int) (layoutWidth / relation);
                    } else if (h == w) {
                        editPartLayout.getLayoutParams().height = (int) layoutWidth;
                        editPartLayout.getLayoutParams().width = (int) layoutWidth;
                        finalWidth = (int) layoutWidth;
                        finalHeight = (int) layoutWidth;
                    }
                    backgroundImage = new ImageView(ShapeMaskActivity.this);

                    backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Scaling the photo to exactly the edit area size keeps the ImageView,
                    // maskView and background the same pixel size.
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, finalWidth, finalHeight, true);
                    backgroundImage.setImageBitmap(originalBitmap);
                    editPartLayout.addView(backgroundImage);
                    maskView = new ExampleView(ShapeMaskActivity.this);
                    editPartLayout.addView(maskView);

                    maskView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                    maskView.setOriginalBitmap(originalBitmap);
                    // The photo is also set as the layout background, so it stays visible behind
                    // maskView when the XOR mode clears the ImageView.
                    editPartLayout.setBackgroundDrawable(new BitmapDrawable(ShapeMaskActivity.this.getResources(), originalBitmap));
                    // The starting alphas (background at progress 50, color at 100) match the
                    // non-inverted configuration.
                    maskView.setBgColorAlpha(alphaSeekBar.getProgress());
                    maskView.setColorAlpha(alphaSeekBar.getMax());
                }

            }

        });

        // The progress goes to the layer the current invert state treats as adjustable, and the
        // other layer gets the max. Example: not inverted and moved to 30 gives
        // setColorAlpha(100), setBgColorAlpha(30) and the label "30".
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (invertEnabled) {
                    maskView.setBgColorAlpha(seekBar.getMax());
                    maskView.setColorAlpha(seekBar.getProgress());
                } else {
                    maskView.setColorAlpha(seekBar.getMax());
                    maskView.setBgColorAlpha(seekBar.getProgress());
                }

                alphaValueText.setText(""+i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // Patterns RecyclerView
        grid_recycler_view = (RecyclerView) findViewById(R.id.grid_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        grid_recycler_view.setHasFixedSize(true);
        grid_recycler_view.setLayoutManager(linearLayoutManager);
        // One adapter instance displays the patterns; a second instance built with a click
        // listener serves only as the item touch listener.
        final RecyclerViewAdapter adapter = new RecyclerViewAdapter(ShapeMaskActivity.this, patternIds, screenWidth);
        grid_recycler_view.setAdapter(adapter);
        grid_recycler_view.addOnItemTouchListener(
                new RecyclerViewAdapter(getApplicationContext(), new RecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {

                         // Decodes the tapped drawable on every tap into the static patternBitmap,
                         // which later shape taps and inverts reuse.
                         patternBitmap = BitmapFactory.decodeResource(getResources(), patternIds.get(pos));

                         // When inverted, only the background pattern is replaced. Otherwise the
                         // photo goes to the background and the pattern to the border. patternMode
                         // is not changed here; the Patterns tab sets it.
                         if (invertEnabled) {

                            maskView.setBgPattern(patternBitmap);

                        } else {

                            maskView.setBgPattern(originalBitmap);
                            maskView.setBorderPattern(patternBitmap);

                        }
                         // Marks the tapped item as selected and redraws the whole list so the
                         // highlight moves.
                         adapter.selectedPos(pos);

                        adapter.notifyDataSetChanged();

                    }
                })
        );

        // Shapes RecyclerView
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view_mask);
        horizontal_recycler_view.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setHasFixedSize(true);
        horizontal_recycler_view.setLayoutManager(linearLayoutManager);
        final RecyclerViewHorizantolAdapter shapesAdapter = new RecyclerViewHorizantolAdapter(ShapeMaskActivity.this, shapeIds, thumbWidth, maskView);
        horizontal_recycler_view.setAdapter(shapesAdapter);


        horizontal_recycler_view.addOnItemTouchListener(

                new RecyclerViewHorizantolAdapter(getApplicationContext(), new RecyclerViewHorizantolAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Stores the tapped index, sets the mask path, then reapplies the fill and
                        // alphas for the current invert and pattern state so the new shape shows
                        // the same look as before.
                        ShapeMaskActivity.pos = pos;

                        maskView.setPathStyleStars(pos);

                        if (!invertEnabled) {
                            if (!patternMode) {
                                maskView.setBorderColor(pickedColor);
                                maskView.setColorAlpha(alphaSeekBar.getMax());
                                maskView.setBgColorAlpha(alphaSeekBar.getProgress());
                            } else {
                                maskView.setBgPattern(originalBitmap);
                                maskView.setBorderPattern(patternBitmap);
                                maskView.setColorAlpha(alphaSeekBar.getMax());
                                maskView.setBgColorAlpha(alphaSeekBar.getProgress());
                            }
                        } else {
                            // Mirrors the inverted branch of the Invert tab without toggling the
                            // flag.
                            if (patternMode) {
                                maskView.setBorderPattern(originalBitmap);
                                maskView.setBgPattern(patternBitmap);
                                maskView.setBgColorAlpha(alphaSeekBar.getMax());
                                maskView.setColorAlpha(alphaSeekBar.getProgress());
                            } else {
                                maskView.setBgColor(pickedColor);
                                maskView.setBorderPattern(originalBitmap);
                                maskView.setBgColorAlpha(alphaSeekBar.getMax());
                                maskView.setColorAlpha(alphaSeekBar.getProgress());

                            }

                        }

                        // Moves the highlight in the shapes list to the tapped item.
                        shapesAdapter.selectedPos(pos);
                        shapesAdapter.notifyDataSetChanged();
                    }

                }
                )
        );


    }

    /**
     * Binds a mode cell to index m. XOR (5) clears the ImageView's photo and every other mode
     * restores it. NORMAL (0) nulls both xfermode fields and invalidates directly; 1 to 7 go
     * through setModesMultiply. The strip is then rebuilt with m highlighted.
     */
    private void colorclick1(View convertView, final int m) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (m == 5) {
                    backgroundImage.setImageBitmap(null);
                } else
                    backgroundImage.setImageBitmap(originalBitmap);
                if (m == 0) {
                    maskView.duffXfermode = null;
                    maskView.duffXfermode1 = null;
                    maskView.invalidate();
                } else if (m == 1) {
                    maskView.setModesMultiply(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                } else if (m == 2) {
                    maskView.setModesMultiply(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

                } else if (m == 3) {
                    maskView.setModesMultiply(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

                } else if (m == 4) {
                    maskView.setModesMultiply(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                } else if (m == 5) {
                    maskView.setModesMultiply(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                } else if (m == 6) {
                    maskView.setModesMultiply(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                } else if (m == 7) {
                    maskView.setModesMultiply(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                }
                populateModes(modeNames.size(), m);


            }
        });


    }

    /**
     * Opens the dialog seeded with selectedColor; only the one-argument callback acts. The chosen
     * color is stored in both selectedColor and pickedColor, then applied for the current invert
     * state. The non-inverted branch resets the background to the photo and puts the color on the
     * border, which replaces a pattern border.
     */
    private void colorpicker() {

        new ColorPickerDialog(ShapeMaskActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color, Boolean isDefault) {

                    }

                    @Override
                    public void onColorSelected(int color) {
                        ShapeMaskActivity.this.selectedColor = color;



                        if (invertEnabled) {
                            pickedColor = selectedColor;
                            maskView.setBgColor(selectedColor);
                            maskView.setColorAlpha(alphaSeekBar.getProgress());
                            maskView.setBgColorAlpha(alphaSeekBar.getMax());

                        } else {
                            pickedColor = selectedColor;
                            maskView.setBgPattern(originalBitmap);
                            maskView.setBorderColor(selectedColor);

                            maskView.setColorAlpha(alphaSeekBar.getMax());
                            maskView.setBgColorAlpha(alphaSeekBar.getProgress());
                        }

                    }


                }).show();

    }

    /**
     * Clears and rebuilds every cell on each call; the loop runs over modeNames, and pos picks the
     * highlighted cell. Each cell is 3 × itemHeight wide and itemHeight tall, for example 393x131
     * pixels.
     */
    void populateModes(int length, int pos) {
        modesLayout.removeAllViews();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < modeNames.size(); i++) {
            View convertView = inflater.inflate(R.layout.font_gallery, null);
            RelativeLayout fontParent = (RelativeLayout) convertView.findViewById(R.id.mainRelative);
            fontParent.setLayoutParams(new RelativeLayout.LayoutParams(itemHeight+itemHeight+itemHeight, itemHeight));
            TextView fontText = (TextView) convertView.findViewById(R.id.font_TextView);
            fontText.setText(modeNames.get(i));
            if (pos == i) {
                fontText.setTextColor(getResources().getColor(R.color.appcolor));
            } else {
                fontText.setTextColor(getResources().getColor(R.color.appcolor2));
            }
            // Attaches the click handler that applies mode i and re-highlights it.
            colorclick1(convertView, i);
            modesLayout.addView(convertView);
        }


    }
    /**
     * Saves what is on screen in the edit area, which is the background, the ImageView and
     * maskView together.
     */
    public String donesave() {
        editPartLayout.setDrawingCacheEnabled(true);
        // The bitmap is taken from the drawing cache before the cache is disabled on the next
        // step.
        Bitmap b = Bitmap.createBitmap(editPartLayout.getDrawingCache());

        editPartLayout.setDrawingCacheEnabled(false);
        // The folder is the external storage root plus the presave_path string resource.
        File exportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        String name = null;
        // The file is named with the current epoch milliseconds plus ".jpg".
        File file = new File(exportDir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");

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
            FileOutputStream outStream = new FileOutputStream(file);
            // Writes the JPEG at quality 100; name is set only after the stream closes without an
            // IOException.
            b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();

            name = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the output stream cannot be opened or written. The caller stores this value in
        // Utils.toolsDonePath and stays on this screen when it is null.
        return name;
    }
    /**
     * Null until a pattern is tapped; it is static, so it is shared across instances of this
     * activity.
     */
    static Bitmap patternBitmap;
    /**
     * Field initializers run at construction, so this list exists before onCreate fills it.
     */
    ArrayList<Integer> patternIds = new ArrayList<Integer>();
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        // mutate() gives this menu icon its own state, so the tint does not spread to other users
        // of the same drawable.
        Drawable origionalicon1 = menu.findItem(R.id.miCompose).getIcon();
        if (origionalicon1 != null) {
            origionalicon1.mutate();
            origionalicon1.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.miCompose:
                // Sets maskView.size_drag and invalidates before the capture in donesave.
                if(maskView!=null)
                { maskView.size_drag = true;
                    maskView.invalidate();}
                Utils.toolsDonePath = donesave();
                if (Utils.toolsDonePath == null) {
                    // On a failed save, this skips finish so the user stays on the screen.
                    break;
                }
                // When opened from the tools editor, the activity reports RESULT_OK to its caller;
                // otherwise it opens ToolsEditActivity. The extras bundle is read without a null
                // check.
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(RESULT_OK, new Intent());
                } else {
                    startActivity(new Intent(ShapeMaskActivity.this, ToolsEditActivity.class));
                }
                finish();
                break;

            default:
                break;
        }

        // Every item, including compose, also passes through the superclass handler, and its
        // result is returned.
        return super.onOptionsItemSelected(item);

    }
}
