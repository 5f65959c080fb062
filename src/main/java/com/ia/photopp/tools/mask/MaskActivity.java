/*
 * Lets the user lay one of ten texture images over a photo, pick how the two blend and how
 * strongly, then brush parts of the result back to the plain photo or back to the blend, and save
 * what is shown as a JPEG. The photo comes from Utils.toolsBitmap. When the edit area is first
 * laid out, its size fixes bitmapWidth and bitmapHeight, and both the photo and the chosen texture
 * are scaled to that size. Mask_View previews the blend live, while ProcessingBitmap bakes the
 * same blend into resultBitmap. MyView copies resultBitmap into its own bitmap and paints strokes
 * onto it with a shader of the photo or of resultBitmap. Shared fields such as maskPaint,
 * brushPaint, shaderMatrix and the tab flags tie the bottom navigation, seek bars, effect list and
 * both views together, so tab handlers set them before showing or redrawing a view.
 */
package com.ia.photopp.tools.mask;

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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.tools.RecyclerBeen;
import com.ia.photopp.utils.RecyclerTouchListener;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MaskActivity extends AppCompatActivity {

    DisplayMetrics displayMetrics;
    RelativeLayout editParentLayout, editLayout, maskImageLayout, paintImageLayout;
    /**
     * Measured size of editParentLayout, read once in the first layout callback and used to fit
     * the photo.
     */
    float viewHeight, viewWidth;
    /**
     * sourceBitmap is replaced by a copy scaled to bitmapWidth×bitmapHeight in
     * Mask_View.onSizeChanged. effectBitmap is the current texture. resultBitmap is the baked
     * blend of the two.
     */
    Bitmap sourceBitmap, resultBitmap, effectBitmap;
    /**
     * maskPaint carries both the opacity alpha and the blend-mode xfermode used whenever the
     * texture is drawn over the photo.
     */
    Paint maskPaint, antiAliasPaint;
    /**
     * Shared by MyView's drawing of its bitmap and by the brush shader, which keeps shader pixels
     * lined up with the bitmap being painted.
     */
    Matrix shaderMatrix = new Matrix();
    /**
     * Each finished stroke is appended here. The paint added is the shared brushPaint object each
     * time, not a separate paint per stroke.
     */
    List<Paint> paintHistory = new ArrayList<>();
    List<Path> pathHistory = new ArrayList<>();
    BitmapShader shader;
    /**
     * Draws into MyView.maskBitmap and is recreated on each MyView.onSizeChanged, so strokes drawn
     * through it are baked into that bitmap.
     */
    Canvas drawCanvas;
    RelativeLayout cloneSeekBarLayout, aboveCloneLayout, maskRecycleLayout, bottomLayout;
    TextView sizeText, valueText, titleText;
    SeekBar sizeSeekBar, opacitySeekBar, repaintSeekBar;
    Toolbar toolbar;
    Mask_View maskView;
    MyView paintView;
    /**
     * Per-tab toggles: true means the next tap on that tab opens its panel, false means the panel
     * is open and the next tap closes it. maskToggled starts false because the Mask panel is
     * already visible at launch, so the first Mask tap hides it.
     */
    boolean maskToggled = false, modesToggled = true, opacityToggled = true, sizeToggled = true, repaintToggled = true;
    /**
     * Brush stroke width in pixels, taken from the size or repaint slider, so 0 to 100.
     */
    int brushSize = 50, screenWidth, screenHeight, bitmapWidth, bitmapHeight;
    Path currentPath = new Path();
    Paint brushPaint = new Paint();
    BottomNavigationView bottomNav;
    /**
     * Index into effectImageIds of the texture in use; it starts at 0, so the first texture is
     * shown before any pick.
     */
    public int effectsID;
    RecycleViewAdapter mAdapter;
    Utils utils;
    RecyclerView recyclerView;
    /**
     * The two effects_ flags choose which list and row layout the adapter uses. rub_boolean picks
     * the brush source: the photo when true, resultBitmap when false. flag becomes true only when
     * Eraser opens and is cleared by Mask, Modes or Opacity, and Repaint opens only while it is
     * true.
     */
    public boolean effects_text_boolean = false, effects_images_boolean = true, rub_boolean = false, reset_boolean = false, flag = false;
    private List<RecyclerBeen> effectList = new ArrayList<>();
    private List<RecyclerBeen> effectstextList = new ArrayList<>();
    //effects images
    int[] effectImageIds = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4, R.drawable.effect_5,
            R.drawable.effect_6, R.drawable.effect_7, R.drawable.effect_8, R.drawable.effect_9, R.drawable.effect_10};
    //effects text
    public int effects_text_ID = 0;
    /**
     * Position in this list is the id passed to getEffects, so the order must match the blend
     * modes mapped there.
     */
    String[] blendModeNames = {"NORMAL", "LIGHTEN", "DARKEN", "SCREEN", "  ADD  ", "OVERLAY"};
    /**
     * opacity is the alpha given to maskPaint, set from the slider as progress × 2 (so 0 to 200).
     * paintInitState 0 means the next Eraser open builds a fresh MyView from the current blend.
     */
    int opacity = 50, paintInitState = 0;

    /**
     * Bakes the blend into a new bitmapWidth×bitmapHeight bitmap: the photo is drawn first, then
     * the texture on top through maskPaint, so the current opacity and blend mode apply. Needs
     * bitmapWidth and bitmapHeight to be set and maskPaint to exist.
     */
    private Bitmap ProcessingBitmap(Bitmap MainPic, Bitmap Effect) {
        Bitmap effectBitmap;
        try {
            // Scaling the texture to the photo's display size makes both line up when drawn at the
            // origin.
            effectBitmap = Bitmap.createScaledBitmap(Effect, bitmapWidth, bitmapHeight, true);
        } catch (Exception e) {
            // If scaling throws, the texture is re-encoded as a JPEG at quality 60, decoded back
            // and scaled again.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Effect.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            byte[] data = bos.toByteArray();
            effectBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            effectBitmap = Bitmap.createScaledBitmap(effectBitmap, bitmapWidth, bitmapHeight, true);
        }
        Bitmap mutableBitmap = null;
        // Keeps the photo's pixel format for the output. getConfig can return null, in which case
        // ARGB_8888 is used.
        Bitmap.Config config = MainPic.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        mutableBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config);

        Canvas canvas = new Canvas(mutableBitmap);
        // The photo is drawn unscaled, so it fills the output only because Mask_View.onSizeChanged
        // has already scaled sourceBitmap to the same size.
        canvas.drawBitmap(MainPic, 0, 0, null);
        canvas.drawBitmap(effectBitmap, 0, 0, maskPaint);

        return mutableBitmap;
    }

    //effects text
    private void getEffects(int ID) {
        // Maps a position in the Modes list to a Porter-Duff mode on maskPaint, in the order of
        // blendModeNames. NORMAL (0) uses SRC_OVER, a plain draw on top. An id outside 0 to 5
        // leaves the current mode as it was.
        if (ID == 0) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        } else if (ID == 1) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        } else if (ID == 2) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        } else if (ID == 3) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        } else if (ID == 4) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        } else if (ID == 5) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        }
    }

    /**
     * Saves what editLayout currently shows as a JPEG named after the current time in
     * milliseconds. Returns its absolute path, or null if the output stream could not be opened
     * or closed.
     */
    public String donesave() {
        String paththe = null;
        // The drawing cache must be enabled to read the rendered layout. The bitmap is taken
        // before it is disabled again, because disabling it can release the cache.
        editLayout.setDrawingCacheEnabled(true);
        Bitmap map = Bitmap.createBitmap(editLayout.getDrawingCache());
        editLayout.setDrawingCacheEnabled(false);

        // Folder on external storage named by a string resource, created with any missing parents.
        // The result of mkdirs is not checked; a failure shows up later when the stream cannot be
        // opened.
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        // The name is the current time in milliseconds, e.g. 1700000000000.jpg. A file already
        // there is deleted and recreated. If createNewFile fails it is only logged, and opening
        // the stream below decides the outcome.
        File f = new File(wallpaperDirectory.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (f.exists()) {
            f.delete();
        }
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            FileOutputStream fo = new FileOutputStream(f);
            // The finally block closes the stream even when compress throws. The path is assigned
            // only after close succeeds, so any I/O failure returns null.
            try {
                map.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            } finally {
                fo.close();
            }
            paththe = f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paththe;
    }

    /**
     * Wires up the slider panel, the bottom tabs, the effect list and a one-time layout callback.
     * The callback sizes the edit area to the photo and builds both drawing views once real
     * dimensions exist.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mask_activity);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        utils = new Utils(this);
        utils.activity = this;
        // If no photo was handed over, the layout callback skips building the views.
        sourceBitmap = utils.toolsBitmap;

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        // The analytics event is sent only when a network connection is detected.
        if (connectionDetector.isConnectingToInternet()) {
            FireBaseClickEvents fireBaseClickEvents = new FireBaseClickEvents(MaskActivity.this);
            Bundle bundleValues = new Bundle();
            bundleValues.putString("category name", "Tools");
            bundleValues.putString("sub category name", "Mask");
            fireBaseClickEvents.putArguments("Tools_Mask", bundleValues);
            Log.e("firebase", "inserted");
        }

        bottomLayout = (RelativeLayout) findViewById(R.id.buttomLayout_clone);
        bottomLayout.setVisibility(View.VISIBLE);

        aboveCloneLayout = (RelativeLayout) findViewById(R.id.buttomLayout_aboveclone);
        aboveCloneLayout.setVisibility(View.GONE);

        cloneSeekBarLayout = (RelativeLayout) findViewById(R.id.cloneSeekBarLayout);
        // The slider panel takes an eighth of the screen height, e.g. 240 px on a 1920 px screen.
        cloneSeekBarLayout.getLayoutParams().height = (screenHeight / 8);
        cloneSeekBarLayout.setVisibility(View.GONE);

        maskRecycleLayout = (RelativeLayout) findViewById(R.id.maskRecyleViewLayout);
        maskRecycleLayout.setVisibility(View.VISIBLE);

        sizeText = (TextView) findViewById(R.id.cloneSizeText1);
        valueText = (TextView) findViewById(R.id.clonetext1);

        sizeSeekBar = (SeekBar) findViewById(R.id.brushcloneSeekBar2);
        opacitySeekBar = (SeekBar) findViewById(R.id.cloneSeekBar1);
        repaintSeekBar = (SeekBar) findViewById(R.id.SeekBar3);

        // The slider runs 0 to 100, and its progress is doubled for the alpha. At progress 40
        // maskPaint gets alpha 80 out of 255.
        opacitySeekBar.setMax(100);
        opacitySeekBar.setProgress(opacity);

        sizeSeekBar.setProgress(brushSize);
        sizeSeekBar.setMax(100);
        repaintSeekBar.setProgress(brushSize);
        repaintSeekBar.setMax(100);

        sizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        opacitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        repaintSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags change the alpha and rebuild resultBitmap. The rebuild keeps
                // Repaint strokes, which sample resultBitmap, in step with the new opacity. The
                // label is refreshed on every change.
                if (b) {
                    opacity = 2 * i;
                    maskPaint.setAlpha(opacity);
                    resultBitmap = ProcessingBitmap(sourceBitmap, effectBitmap);
                    maskView.invalidate();
                    paintView.invalidate();
                }
                valueText.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    // The eraser and repaint sliders write the same brushSize, but each keeps its
                    // own position. Opening either tab reloads brushSize from that tab's slider.
                    brushSize = i;
                    brushPaint.setStrokeWidth(brushSize);
                    resultBitmap = ProcessingBitmap(sourceBitmap, effectBitmap);
                }
                valueText.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        repaintSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    brushSize = i;
                    brushPaint.setStrokeWidth(brushSize);
                    resultBitmap = ProcessingBitmap(sourceBitmap, effectBitmap);
                }
                valueText.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar_clone);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);


        titleText = (TextView) findViewById(R.id.toolbar_title_clone);
        titleText.setText("Mask");

        // Closing leaves without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // One entry per texture, in the same order as effectImageIds, so a list position is
        // directly the effectsID.
        for (int i : effectImageIds) {
            RecyclerBeen been = new RecyclerBeen(i);
            effectList.add(been);
        }

        for (String i : blendModeNames) {
            RecyclerBeen been = new RecyclerBeen(i);
            effectstextList.add(been);
        }


        bottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation_clone);
        utils.disableShiftMode(bottomNav);

        bottomNav.getMenu().findItem(R.id.action1).setIcon(R.drawable.mask);
        bottomNav.getMenu().findItem(R.id.action2).setIcon(R.drawable.mode);
        bottomNav.getMenu().findItem(R.id.action3).setIcon(R.drawable.opacity);
        bottomNav.getMenu().findItem(R.id.action4).setIcon(R.drawable.eraser);
        bottomNav.getMenu().findItem(R.id.action5).setIcon(R.drawable.paint);

        bottomNav.getMenu().findItem(R.id.action1).setTitle("Mask");
        bottomNav.getMenu().findItem(R.id.action2).setTitle("Modes");
        bottomNav.getMenu().findItem(R.id.action3).setTitle("Opacity");
        bottomNav.getMenu().findItem(R.id.action4).setTitle("Eraser");
        bottomNav.getMenu().findItem(R.id.action5).setTitle("Repaint");

        // Each tab first resets the other tabs' toggles, so they open on their next tap. Tapping
        // the tab whose panel is open closes the panel and unchecks it.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action1:

                        modesToggled = true;
                        opacityToggled = true;
                        sizeToggled = true;
                        repaintToggled = true;

                        bottomLayout.setVisibility(View.VISIBLE);
                        maskRecycleLayout.setVisibility(View.VISIBLE);
                        cloneSeekBarLayout.setVisibility(View.GONE);
                        // Resetting paintInitState makes the next Eraser open rebuild MyView from
                        // the current blend, which drops earlier strokes. The Mask tab does this
                        // even when it only closes its panel.
                        paintInitState = 0;

                        flag = false;

                        effects_images_boolean = true;
                        effects_text_boolean = false;

                        if (!maskToggled) {
                            bottomNav.getMenu().findItem(R.id.action1).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            maskToggled = true;
                        } else {
                            bottomNav.getMenu().findItem(R.id.action1).setChecked(true);
                            maskToggled = false;

                            paintInitState = 0;

                            flag = false;

                            effects_images_boolean = true;
                            effects_text_boolean = false;

                            recyclerView.setVisibility(View.VISIBLE);

                            maskImageLayout.setVisibility(View.VISIBLE);
                            paintImageLayout.setVisibility(View.GONE);

                            rub_boolean = false;
                            reset_boolean = false;

                            // A new adapter is set because the row layout is chosen when view
                            // holders are created, from the effects_ flags set just above.
                            mAdapter = new RecycleViewAdapter(effectList);
                            recyclerView.setAdapter(mAdapter);
                        }
                        break;

                    case R.id.action2:

                        maskToggled = true;
                        opacityToggled = true;
                        sizeToggled = true;
                        repaintToggled = true;

                        bottomLayout.setVisibility(View.VISIBLE);
                        maskRecycleLayout.setVisibility(View.VISIBLE);
                        cloneSeekBarLayout.setVisibility(View.GONE);

                        if (!modesToggled) {
                            bottomNav.getMenu().findItem(R.id.action2).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            modesToggled = true;
                        } else {
                            bottomNav.getMenu().findItem(R.id.action2).setChecked(true);
                            modesToggled = false;

                            paintInitState = 0;

                            flag = false;

                            effects_images_boolean = false;
                            effects_text_boolean = true;

                            recyclerView.setVisibility(View.VISIBLE);

                            maskImageLayout.setVisibility(View.VISIBLE);
                            paintImageLayout.setVisibility(View.GONE);

                            rub_boolean = false;
                            reset_boolean = false;

                            // Same adapter class, now fed the blend-mode names, with
                            // effects_text_boolean making it inflate text rows.
                            mAdapter = new RecycleViewAdapter(effectstextList);
                            recyclerView.setAdapter(mAdapter);
                        }
                        break;

                    case R.id.action3:

                        modesToggled = true;
                        maskToggled = true;
                        sizeToggled = true;
                        repaintToggled = true;

                        bottomLayout.setVisibility(View.VISIBLE);
                        maskRecycleLayout.setVisibility(View.GONE);
                        cloneSeekBarLayout.setVisibility(View.VISIBLE);
                        // The shared slider panel shows only the opacity slider for this tab; the
                        // label text tells which setting it is.
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        sizeSeekBar.setVisibility(View.GONE);
                        repaintSeekBar.setVisibility(View.GONE);
                        sizeText.setText("Opacity");


                        if (!opacityToggled) {
                            bottomNav.getMenu().findItem(R.id.action3).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            opacityToggled = true;
                        } else {
                            bottomNav.getMenu().findItem(R.id.action3).setChecked(true);
                            opacityToggled = false;

                            paintInitState = 0;

                            valueText.setText(opacitySeekBar.getProgress() + "");
                            // The alpha is reapplied from the slider when the tab opens, e.g.
                            // progress 50 gives alpha 100, replacing the initial value of 50.
                            opacity = 2 * opacitySeekBar.getProgress();
                            maskPaint.setAlpha(opacity);

                            flag = false;

                            rub_boolean = false;
                            reset_boolean = false;

                            maskImageLayout.setVisibility(View.VISIBLE);
                            paintImageLayout.setVisibility(View.GONE);

                            recyclerView.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.action4:

                        modesToggled = true;
                        opacityToggled = true;
                        maskToggled = true;
                        repaintToggled = true;

                        bottomLayout.setVisibility(View.VISIBLE);
                        maskRecycleLayout.setVisibility(View.GONE);
                        cloneSeekBarLayout.setVisibility(View.VISIBLE);
                        opacitySeekBar.setVisibility(View.GONE);
                        sizeSeekBar.setVisibility(View.VISIBLE);
                        repaintSeekBar.setVisibility(View.GONE);

                        sizeText.setText("Size");

                        if (!sizeToggled) {
                            bottomNav.getMenu().findItem(R.id.action4).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            sizeToggled = true;
                        } else {
                            bottomNav.getMenu().findItem(R.id.action4).setChecked(true);
                            sizeToggled = false;

                            valueText.setText(sizeSeekBar.getProgress() + "");
                            brushSize = sizeSeekBar.getProgress();
                            brushPaint.setStrokeWidth(brushSize);

                            // Marks that Eraser was opened, which Repaint needs in order to open.
                            flag = true;

                            recyclerView.setVisibility(View.GONE);

                            maskImageLayout.setVisibility(View.GONE);
                            paintImageLayout.setVisibility(View.VISIBLE);

                            // rub_boolean true makes brush strokes sample the plain photo, so
                            // painting removes the texture.
                            rub_boolean = true;
                            reset_boolean = false;

                            antiAliasPaint.setAntiAlias(true);
                            // resultBitmap must be current before a new MyView is laid out,
                            // because its onSizeChanged copies resultBitmap into the bitmap that
                            // strokes paint onto.
                            resultBitmap = ProcessingBitmap(sourceBitmap, effectBitmap);

                            // MyView is rebuilt only on the first Eraser open after a Mask, Modes
                            // or Opacity open. Later opens reuse it and keep the strokes.
                            if (paintInitState == 0) {
                                paintInitState++;
                                paintView = new MyView(MaskActivity.this);
                                paintImageLayout.removeAllViews();
                                paintImageLayout.addView(paintView);
                            }
                            paintView.invalidate();
                        }
                        break;

                    case R.id.action5:

                        modesToggled = true;
                        opacityToggled = true;
                        maskToggled = true;
                        sizeToggled = true;

                        bottomLayout.setVisibility(View.VISIBLE);
                        maskRecycleLayout.setVisibility(View.GONE);
                        cloneSeekBarLayout.setVisibility(View.VISIBLE);
                        opacitySeekBar.setVisibility(View.GONE);
                        sizeSeekBar.setVisibility(View.GONE);
                        repaintSeekBar.setVisibility(View.VISIBLE);
                        sizeText.setText("Size");

                        if (!repaintToggled) {
                            bottomNav.getMenu().findItem(R.id.action5).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            repaintToggled = true;
                        } else {

                            // Repaint opens only while flag is true, that is when Eraser was
                            // opened after the last Mask, Modes or Opacity open. Otherwise the tap
                            // just closes the panel. It reuses the current paintView, so eraser
                            // strokes stay.
                            if (flag) {
                                bottomNav.getMenu().findItem(R.id.action5).setChecked(true);
                                repaintToggled = false;

                                valueText.setText(repaintSeekBar.getProgress() + "");
                                brushSize = repaintSeekBar.getProgress();
                                brushPaint.setStrokeWidth(brushSize);

                                recyclerView.setVisibility(View.GONE);

                                // Keeping paintInitState at 1 stops a following Eraser open from
                                // rebuilding MyView, so both tools work on the same bitmap.
                                paintInitState = 1;

                                rub_boolean = false;
                                // rub_boolean false makes strokes sample resultBitmap, so painting
                                // puts the blended look back over erased areas.
                                reset_boolean = true;

                                maskImageLayout.setVisibility(View.GONE);
                                paintImageLayout.setVisibility(View.VISIBLE);

                                paintView.invalidate();
                            } else {
                                bottomNav.getMenu().findItem(R.id.action5).setChecked(false);
                                bottomLayout.setVisibility(View.GONE);
                                repaintToggled = true;
                            }
                        }
                        break;

                }
                return true;
            }
        });

        editParentLayout = (RelativeLayout) findViewById(R.id.editpartParentRel);
        editLayout = (RelativeLayout) findViewById(R.id.edipartrel);

        maskImageLayout = (RelativeLayout) findViewById(R.id.pic_lay1);
        paintImageLayout = (RelativeLayout) findViewById(R.id.pic_lay2);


        // Runs after onCreate returns, once the parent has a measured size, and removes itself on
        // the first call so sizing happens once. By then recyclerView and maskPaint, assigned
        // further down, exist; this callback and Mask_View both need them.
        editParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHeight = editParentLayout.getMeasuredHeight();
                viewWidth = editParentLayout.getMeasuredWidth();
                editParentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (sourceBitmap != null) {
                    // These locals shadow the size fields, which is why the fields are written
                    // through MaskActivity.this.
                    float bitmapHeight = sourceBitmap.getHeight();
                    float bitmapWidth = sourceBitmap.getWidth();

                    if (bitmapHeight > bitmapWidth) {
                        // A portrait image fills the parent's height, or its width when the
                        // image would be wider than the parent. For example, a 1000×2000
                        // photo in a 1080×1600 parent gives ratio 2 and a layout of 800×1600.
                        float ratio = bitmapHeight / bitmapWidth;
                        MaskActivity.this.bitmapWidth = (int) Math.min(viewHeight / ratio, viewWidth);
                        MaskActivity.this.bitmapHeight = (int) Math.min(viewHeight, viewWidth * ratio);
                        editLayout.getLayoutParams().height = MaskActivity.this.bitmapHeight;
                        editLayout.getLayoutParams().width = MaskActivity.this.bitmapWidth;
                    } else if (bitmapHeight < bitmapWidth) {
                        // A landscape photo fills the parent's width. A 2000×1000 photo in a 1080
                        // px wide parent gives ratio 2 and a 1080×540 area.
                        float ratio = bitmapWidth / bitmapHeight;
                        editLayout.getLayoutParams().height = (int) (viewWidth / ratio);
                        editLayout.getLayoutParams().width = (int) viewWidth;
                        MaskActivity.this.bitmapHeight = ((int) (viewWidth / ratio));
                        MaskActivity.this.bitmapWidth = (int) viewWidth;
                    } else if (bitmapHeight == bitmapWidth) {
                        // A square photo takes the parent's width on both sides.
                        editLayout.getLayoutParams().height = (int) viewWidth;
                        editLayout.getLayoutParams().width = (int) viewWidth;
                        MaskActivity.this.bitmapWidth = (int) viewWidth;
                        MaskActivity.this.bitmapHeight = (int) viewWidth;
                    }

                    // Mask_View is built only now because its onSizeChanged scales the photo and
                    // texture to the sizes just computed.
                    maskView = new Mask_View(getApplicationContext());
                    maskImageLayout.removeAllViews();
                    maskImageLayout.addView(maskView);
                    maskView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                    // This paint view starts hidden behind the mask view. Eraser replaces it with
                    // a fresh MyView when paintInitState is 0.
                    paintView = new MyView(getApplicationContext());
                    paintImageLayout.removeAllViews();
                    paintImageLayout.addView(paintView);

                    recyclerView.setVisibility(View.VISIBLE);

                    maskImageLayout.setVisibility(View.VISIBLE);
                    paintImageLayout.setVisibility(View.GONE);

                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_mask);
        recyclerView.setVisibility(View.VISIBLE);

        mAdapter = new RecycleViewAdapter(effectList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // maskPaint has to exist before the layout callback builds Mask_View, whose constructor
        // sets its alpha.
        maskPaint = new Paint();
        antiAliasPaint = new Paint();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                //Images Effects
                if (effects_images_boolean) {
                    // In the texture list a tap picks the texture. In the mode list it sets the
                    // blend mode and keeps effectsID, so the current texture is reused.
                    effectsID = position;
                }

                //Text Effects
                else if (effects_text_boolean) {
                    effects_text_ID = position;
                    getEffects(effects_text_ID);
                    mAdapter.notifyDataSetChanged();
                }

                // The texture is reloaded from its resource on every tap and scaled to the display
                // size, so the preview, resultBitmap and both views stay in step with the new
                // choice.
                effectBitmap = BitmapFactory.decodeResource(getResources(), effectImageIds[effectsID]);
                effectBitmap = Bitmap.createScaledBitmap(effectBitmap, bitmapWidth, bitmapHeight, true);

                resultBitmap = ProcessingBitmap(sourceBitmap, effectBitmap);
                maskView.invalidate();
                paintView.invalidate();

                // The tapped position becomes the highlighted row, and the list is redrawn to move
                // the highlight.
                mAdapter.selectedPos(position);
                mAdapter.notifyDataSetChanged();

            }
        }));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        Drawable sAbIcon = menu.findItem(R.id.miCompose).getIcon();

        if (sAbIcon != null) {
            // mutate gives this icon its own state, so the tint does not spread to other users of
            // the same drawable.
            sAbIcon.mutate();
            sAbIcon.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miCompose:
                // Saves what the edit area currently shows and stores the file path in
                // Utils.toolsDonePath; the path is null if saving failed.
                Utils.toolsDonePath = donesave();
                // Requires the launching intent to carry extras. Opened from the tools editor, it
                // hands back a result. Otherwise it starts the editor. When saving failed it stays
                // open.
                if (Utils.toolsDonePath == null) {
                    Toast.makeText(this, "Unable to save image", Toast.LENGTH_LONG).show();
                    break;
                }
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(Activity.RESULT_OK, new Intent());
                } else {
                    startActivity(new Intent(MaskActivity.this, ToolsEditActivity.class));
                }
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Paint surface for Eraser and Repaint. onSizeChanged copies resultBitmap into maskBitmap.
     * Touches build currentPath with a shader-filled brushPaint, and each redraw paints that path
     * into maskBitmap through drawCanvas, so strokes accumulate in the bitmap.
     */
    public class MyView extends View {
        Bitmap maskBitmap;
        /**
         * Moves shorter than 10 px on both axes are ignored, which keeps the path from gathering
         * tiny segments.
         */
        private final float TOUCH_TOLERANCE = 10;
        private float mX, mY;

        public MyView(Context context) {
            super(context);
            // Each new MyView starts with an empty current stroke in the shared currentPath field.
            currentPath = new Path();
            setFocusable(true);
            setFocusableInTouchMode(true);
            setDrawingCacheEnabled(true);

            // From API 11 the view draws in a software layer.
            if (Build.VERSION.SDK_INT >= 11) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
            // These settings change the shared brushPaint, so they also affect strokes drawn by
            // any earlier MyView.
            brushPaint.setStrokeJoin(Paint.Join.ROUND);
            brushPaint.setAntiAlias(true);
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setStrokeWidth(brushSize);
            brushPaint.setDither(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.save();
            try {
                // The view shows maskBitmap through shaderMatrix. The path is then drawn into
                // maskBitmap itself, so the latest part of a stroke appears on the next redraw.
                // Any exception, such as maskBitmap not yet created, is logged and the frame
                // skipped.
                canvas.drawBitmap(maskBitmap, shaderMatrix, null);
                drawCanvas.drawPath(currentPath, brushPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Resizes the blend to the display size, then starts maskBitmap as a copy of it.
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, bitmapWidth, bitmapHeight, true);
            maskBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(maskBitmap);
            // Both bitmaps have just been given the same size, so this offset is 0 (e.g. 800/2 −
            // 800/2) and shaderMatrix does not move. postTranslate adds to any earlier offset
            // because the matrix is shared.
            int centerX = (drawCanvas.getWidth() / 2) - (resultBitmap.getWidth() / 2);
            int centerY = (drawCanvas.getHeight() / 2) - (resultBitmap.getHeight() / 2);
            shaderMatrix.postTranslate(centerX, centerY);
            drawCanvas.drawBitmap(resultBitmap, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // The shader is rebuilt on every touch event from the photo (erase) or resultBitmap
            // (repaint), using the same matrix as the view, so a stroke shows the source pixels
            // under the finger. CLAMP repeats edge pixels outside the bitmap.
            if (rub_boolean) {
                shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(shaderMatrix);
                brushPaint.setShader(shader);
                // With a shader set, the color only supplies the alpha. Opaque white lets the
                // shader pixels show at full strength.
                brushPaint.setColor(Color.WHITE);
                brushPaint.setXfermode(null);

            } else {
                shader = new BitmapShader(resultBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(shaderMatrix);
                brushPaint.setShader(shader);
                brushPaint.setColor(Color.WHITE);
                brushPaint.setXfermode(null);
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A new stroke starts at the touch point, which is also the start for the
                    // tolerance check.
                    currentPath.moveTo(x, y);
                    mX = x;
                    mY = y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("move", "");
                    float dx = Math.abs(x - mX);
                    float dy = Math.abs(y - mY);
                    // With the last point at (100,100) and a move to (120,104), dx is 20, so a
                    // curve is added with control (100,100) ending at the midpoint (110,102). A
                    // move to (105,104) would be skipped.
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        currentPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                        mX = x;
                        mY = y;

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The finished stroke and the shared paint are recorded, and a fresh Path is
                    // started. The stroke stays in maskBitmap because it was already drawn there.
                    pathHistory.add(currentPath);
                    paintHistory.add(brushPaint);
                    currentPath = new Path();
                    break;
            }
            invalidate();
            return true;
        }
    }

    /**
     * One adapter class serves both the texture list and the blend-mode list. The effects_ flags,
     * read at bind and create time, decide which data field, row layout and highlight rule apply.
     */
    public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {
        private List<RecyclerBeen> effectList;
        /**
         * Position of the highlighted texture row; 0 matches the texture loaded at start.
         */
        int selectedPosition = 0;

        RecycleViewAdapter(List<RecyclerBeen> effectList) {
            this.effectList = effectList;
        }

        @Override
        public int getItemCount() {
            return effectList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            RecyclerBeen recyclerBeen = effectList.get(position);

            if (effects_images_boolean) {
                try {
                    // If a texture cannot be set as the row background, the whole activity closes.
                    holder.gridImage.setBackgroundResource(recyclerBeen.getGbimage());
                } catch (Exception e) {
                    finish();
                }

                // Only the selected texture row shows its overlay and check icon.
                if (position == selectedPosition) {
                    holder.selectLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.selectLayout.setVisibility(View.GONE);
                }

            } else if (effects_text_boolean) {

                holder.effectText.setText(recyclerBeen.getText());

                // The active blend mode's row uses the accent color and the rest use the second
                // color.
                if (effects_text_ID == position) {
                    holder.effectText.setTextColor(getResources().getColor(R.color.appcolor));
                } else {
                    holder.effectText.setTextColor(getResources().getColor(R.color.appcolor2));
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            // The row layout follows the flags at inflate time, which is why switching lists sets
            // a new adapter instead of reusing holders.
            if (effects_images_boolean) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_view_items, parent, false);
            } else if (effects_text_boolean) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.effects_text, parent, false);
            }

            return new MyViewHolder(itemView);
        }

        public void selectedPos(int position) {
            selectedPosition = position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout imageLayout, selectLayout, parentLayout;
            ImageView gridImage, selectImage;
            TextView effectText;

            /**
             * The holder looks up only the views of the layout that matches the current flags. The
             * fields for the other layout stay null.
             */
            MyViewHolder(View view) {
                super(view);
                if (effects_images_boolean) {
                    imageLayout = (RelativeLayout) view.findViewById(R.id.main_imglay);
                    // Texture cells are square, a quarter of the screen width, with the check icon
                    // a ninth. A 1080 px wide screen gives 270 px cells and a 120 px icon.
                    imageLayout.getLayoutParams().width = screenWidth / 4;
                    imageLayout.getLayoutParams().height = screenWidth / 4;

                    gridImage = (ImageView) view.findViewById(R.id.gridImage);

                    selectLayout = (RelativeLayout) view.findViewById(R.id.select_lay);
                    // Overlay color drawn over a selected cell; its visibility is switched in
                    // onBindViewHolder.
                    selectLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    selectLayout.getLayoutParams().width = screenWidth / 4;
                    selectLayout.getLayoutParams().height = screenWidth / 4;
                    selectImage = (ImageView) view.findViewById(R.id.select_img);
                    selectImage.getLayoutParams().width = screenWidth / 9;
                    selectImage.getLayoutParams().height = screenWidth / 9;

                    Drawable sAbIcon = selectImage.getDrawable();
                    sAbIcon.mutate();
                    sAbIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

                } else if (effects_text_boolean) {
                    parentLayout = (RelativeLayout) view.findViewById(R.id.parentlay);
                    // Text rows are a tenth of the screen height tall.
                    parentLayout.getLayoutParams().height = screenHeight / 10;
                    effectText = (TextView) view.findViewById(R.id.effectstext);
                }
            }
        }
    }

    /**
     * Live preview: draws the scaled photo, then the texture through maskPaint, so opacity and
     * blend changes show as soon as the view is invalidated. Its onSizeChanged scales sourceBitmap
     * for every later use in the activity.
     */
    public class Mask_View extends View {

        public Mask_View(Context context) {
            super(context);

            brushPaint.setAntiAlias(true);
            maskPaint.setAntiAlias(true);
            // Uses the starting opacity of 50 until the Opacity tab or slider sets a new value.
            maskPaint.setAlpha(opacity);

            // Loads the texture for the current effectsID at its resource size; onSizeChanged
            // scales it to the display size.
            effectBitmap = BitmapFactory.decodeResource(getResources(), effectImageIds[effectsID]);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Both bitmaps are drawn at the origin without scaling, which lines up only because
            // onSizeChanged made them the same size.
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
            canvas.drawBitmap(effectBitmap, 0, 0, maskPaint);

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Replacing sourceBitmap with the scaled copy makes ProcessingBitmap and the eraser
            // shader work in display pixels, matching touch coordinates.
            effectBitmap = Bitmap.createScaledBitmap(effectBitmap, bitmapWidth, bitmapHeight, true);
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, true);
        }
    }
}
