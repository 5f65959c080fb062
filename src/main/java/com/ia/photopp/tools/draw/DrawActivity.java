/*
 * Runs a drawing screen over a photo. The bitmap from Utils is scaled to fit the middle area and
 * handed to DrawToolView. Each gallery tap, seek-bar move, style change or color pick rebuilds a
 * stamp bitmap in set_Bitmpas_Array_Base_Pos and passes the selected DataBeanPass to the view. Two
 * lists hold the settings of each brush: arr_drawPass for the 58 draw brushes and arr_erasePass
 * for the 5 eraser brushes, indexed by pos_Set_Dr and pos_Set_Er. draw_chk_edit switches every
 * handler between the two lists, and boolean flags decide which panels and labels respond. The
 * done menu item saves the container as a JPEG and closes the screen.
 */
package com.ia.photopp.tools.draw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own click listener for the style and value labels and its own seek-bar
 * listener for both seek bars, so onClick and onProgressChanged choose their work by view id.
 */
public class DrawActivity extends AppCompatActivity implements View
        .OnClickListener, SeekBar.OnSeekBarChangeListener {
    Toolbar toolbar;
    /**
     * Self reference, handed to Utils and to the color picker as the owning activity.
     */
    DrawActivity activity;
    private Bitmap toolsBitmap;
    /**
     * Index of the selected draw brush into arr_drawPass and bmp_draws_array, and the posi given
     * to set_Bitmpas_Array_Base_Pos. Positions 0–29 are drawn shapes, 30–36 have no stamp bitmap,
     * 37–38 are radial gradients, 39–48 are tinted icons, 49–53 are icons with a colored halo and
     * 54–57 are random particles.
     */
    public int pos_Set_Dr = 0;
    /**
     * Index of the selected eraser brush into arr_erasePass and bmp_erase_array, from 0 to 4.
     */
    public int pos_Set_Er = 0;
    /**
     * Set in onCreateOptionsMenu and passed along with every DrawToolView call; it stays null
     * until that callback has run.
     */
    private Menu menu;
    /**
     * canvasWidth and canvasHeight are midLayout's measured size, the area the photo must fit.
     * bitmapWidth and bitmapHeight record the photo's size before scaling.
     */
    float canvasHeight, canvasWidth, bitmapHeight, bitmapWidth;
    /**
     * One DataBeanPass per gallery entry, so a brush keeps its own size, space, opacity, color,
     * glow, style and cached bitmap when the user switches to another brush and back.
     */
    public ArrayList<DataBeanPass> arr_drawPass, arr_erasePass;
    /**
     * Which value the shared seek bar edits. 1 is size, 2 is space, 3 is opacity and 4 is color.
     * Color is set through the picker, so onProgressChanged stores nothing while this is 4.
     */
    public int chk_sp_siz_opa = 1;
    /**
     * Last picked color. It starts as magenta and is passed to the picker as its initial color.
     */
    int penColor = Color.MAGENTA;
    /**
     * True only while a draw brush from 0 to 29 is selected. The Border tab opens only in that
     * state, because fill and stroke apply only to the drawn shapes.
     */
    boolean isShapeMode = false;
    /**
     * chk_glow_txt_clr blocks the Glow panel with a toast. chk_space_txt_clr grays the space label
     * and refuses space edits. chk_bmp_txt_clr grays the color label and blocks the picker; it is
     * set whenever the eraser mode is entered.
     */
    public boolean chk_glow_txt_clr = false, chk_space_txt_clr = false, chk_bmp_txt_clr = false;
    Utils utils;
    /**
     * True in draw mode and false in eraser mode. It decides which list, gallery and DrawToolView
     * call every handler uses.
     */
    public boolean draw_chk_edit = false;
    public static Bitmap save_bmp_draw = null;
    public TextView color_txt, alpha_txt, size_txt, space_txt;
    public SeekBar siz_spc_opa_seek;
    public SeekBar glow_seek;
    public TextView txt_strok_styl, txt_fill_styl;
    View spacer1View, spacer2View, spacer5View, styleSpacerView;
    LinearLayout textsLayout;
    RelativeLayout sizeSeekLayout;
    RelativeLayout shapeListLayout;
    RelativeLayout glowSeekLayout;
    RelativeLayout borderSubLayout;

    RelativeLayout shapeOptionsLayout, glowOptionsLayout, borderOptionsLayout;
    /**
     * Screen size in pixels. Most margins and the gallery cell and thumbnail sizes are fractions
     * of screenWidth.
     */
    int screenWidth = 0, screenHeight = 0;
    BottomNavigationView bottomNav;
    RecyclerView categoryRecycler;
    CustomGal_Recy categoryAdapter;
    RelativeLayout photoContainer, midLayout;
    /**
     * Size given to photoContainer and to the scaled photo, so the photo and drawView match pixel
     * for pixel.
     */
    int finalWidth, finalHeight;
    TextView sizeValueTxt, glowValueTxt;
    DrawToolView drawView;
    /**
     * Gallery positions that CustomGal_Recy highlights. Taps keep them equal to pos_Set_Dr and
     * pos_Set_Er.
     */
    int erasePos = 0, drawPos = 0;
    /**
     * Ten icons for draw brushes 39–48, read as bmp_draws_clrd[posi - 39].
     */
    private int[] bmp_draws_clrd = {R.drawable.clr_bitmap_1,
            R.drawable.clr_bitmap_2, R.drawable.clr_bitmap_3,
            R.drawable.clr_bitmap_4, R.drawable.clr_bitmap_5,
            R.drawable.clr_bitmap_6, R.drawable.clr_bitmap_7,
            R.drawable.clr_bitmap_8, R.drawable.clr_bitmap_9, R.drawable.clr_bitmap_10,};
    /**
     * Five icons for draw brushes 49–53, read as bmp_drawss[posi - 49].
     */
    private int[] bmp_drawss = {R.drawable.bitmap_11,
            R.drawable.bitmap_12, R.drawable.bitmap_13,
            R.drawable.bitmap_14, R.drawable.bitmap_15,};

    /**
     * The order of steps matters. Views are looked up first, then laid out and wired. The layout
     * listener is registered before arr_drawPass and drawView exist, which works only because it
     * fires in a layout pass after onCreate has returned. By then both are built below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        activity = this;

        // The display metrics give the full screen width and height, which init_Params uses for
        // its margins and the adapter for its cell sizes.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The photo to draw on comes from Utils. If it is null, the layout callback skips all
        // sizing and drawView is never added.
        utils = new Utils(DrawActivity.this);
        utils.activity = activity;
        toolsBitmap = utils.toolsBitmap;

        // init_IDs must run first, because init_Params and init_Clicks use the views it looks up.
        init_IDs();
        init_Params();
        init_Clicks();
        // The analytics event, named Tools_Draw with its category bundle, is sent only when
        // ConnectionDetector reports a connection.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            FireBaseClickEvents click = new FireBaseClickEvents(DrawActivity.this);
            Bundle bnd_click = new Bundle();
            bnd_click.putString("category name", "Tools");
            bnd_click.putString("sub category name", "Draw");
            click.putArguments("Tools_Draw", bnd_click);
            Log.e("firebase", "inserted");
        }
        // Waits for the first layout, when midLayout has a measured size.
        midLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                canvasHeight = midLayout.getMeasuredHeight();
                canvasWidth = midLayout.getMeasuredWidth();

                // The listener removes itself on its first call, so the scaling and addView below
                // run once. Adding drawView a second time would throw, because the view already
                // has a parent.
                midLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // With no photo, the container stays empty and no stamp is built.
                if (toolsBitmap != null) {
                    bitmapHeight = toolsBitmap.getHeight();
                    bitmapWidth = toolsBitmap.getWidth();

                    float scaleHeight = toolsBitmap.getHeight();
                    float scaleWidth = toolsBitmap.getWidth();

                    // Portrait: the container takes the full height and a width reduced by the
                    // aspect ratio, or the full width when that width would not fit. A 1000x2000
                    // bitmap in a 1080x1500 area gives 750x1500.
                    if (scaleHeight > scaleWidth) {
                        float ratio = scaleHeight / scaleWidth;
                        finalWidth = (int) Math.min(canvasHeight / ratio, canvasWidth);
                        finalHeight = (int) Math.min(canvasHeight, canvasWidth * ratio);
                        photoContainer.getLayoutParams().height = finalHeight;
                        photoContainer.getLayoutParams().width = finalWidth;

                    } else if (scaleHeight < scaleWidth) {
                        float ratio = scaleWidth / scaleHeight;
                        photoContainer.getLayoutParams().height = (int) (canvasWidth / ratio);
                        photoContainer.getLayoutParams().width = (int) (canvasWidth);
                        finalHeight = (int) (canvasWidth / ratio);
                        finalWidth = (int) (canvasWidth);

                    } else if (scaleHeight == scaleWidth) {

                        photoContainer.getLayoutParams().height = (int) (canvasWidth);
                        photoContainer.getLayoutParams().width = (int) (canvasWidth);
                        finalWidth = (int) canvasWidth;
                        finalHeight = (int) canvasWidth;
                    }
                    Log.e("DRAW", "finalwidth "+finalWidth + " finalheight "+finalHeight);

                    // The photo is scaled to exactly the container size before drawView receives
                    // it, so view and bitmap coordinates agree.
                    toolsBitmap = Bitmap.createScaledBitmap(toolsBitmap, finalWidth, finalHeight, true);
                    drawView.setBitmap(toolsBitmap, finalWidth, finalHeight);
                    // The first brush selected is pos_Set_Dr (0, a shape), so the flags are set
                    // the same way a gallery tap on a shape sets them.
                    if (pos_Set_Dr <= 29) {
                        arr_drawPass.get(pos_Set_Dr).shapeCheck = 1;
                        isShapeMode = true;
                        chk_glow_txt_clr = false;
                        chk_space_txt_clr = false;
                    }
                    // The stamp for the selected brush is built before drawView first uses the
                    // brush.
                    arr_drawPass.get(pos_Set_Dr).bitmap = set_Bitmpas_Array_Base_Pos(pos_Set_Dr);
                    drawView.draw_list_Drawing_p(arr_drawPass.get(pos_Set_Dr), menu);
                    // drawView joins the container only once it has its bitmap and brush.
                    photoContainer.addView(drawView);
                }
            }
        });

        // The screen opens with the shape options panel showing and the glow and border panels
        // hidden.
        shapeOptionsLayout.setVisibility(View.VISIBLE);
        glowOptionsLayout.setVisibility(View.GONE);
        borderOptionsLayout.setVisibility(View.GONE);
        // One DataBeanPass is created per gallery entry, 58 for drawing and 5 for erasing. The
        // field initializers for both arrays have run before onCreate, so their lengths are ready
        // here.
        arr_drawPass = new ArrayList<>();
        for (int i = 0; i < bmp_draws_array.length; i++) {
            arr_drawPass.add(new DataBeanPass(40, 10, 150, Color.BLACK, 5, 0, 0, 0, 1, null, chk_sp_siz_opa));
        }
        arr_erasePass = new ArrayList<>();
        for (int i = 0; i < bmp_erase_array.length; i++) {
            arr_erasePass.add(new DataBeanPass(40, 10, 150, Color.BLACK, 5, 0, 0, 0, 1, null, chk_sp_siz_opa));
        }
        // drawView is created here, after the layout callback was registered but before that
        // callback can run and use it.
        drawView = new DrawToolView(DrawActivity.this);
        // Puts the screen into draw mode with the draw gallery and highlights the label for
        // chk_sp_siz_opa.
        init_FirstCal();

    }


    /**
     * Highlights the label of the value being edited with appcolor and sets the others to
     * appcolor2. The color and space labels turn gray while their blocking flags are set. It then
     * loads the stored value into the seek bar and the readout. di_cht chooses the draw list at
     * pos_Set_Dr or the eraser list at pos_Set_Er. The draw branch switches on postn and the
     * eraser branch on the chk_sp_siz_opa field; callers pass chk_sp_siz_opa in both cases.
     */
    private void call_text_based_0nClr(int postn, boolean di_cht) {

        if (di_cht) {
            switch (postn) {
                case 1:
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_space_txt_clr)
                        space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    // setProgress here can re-enter onProgressChanged when the stored value
                    // differs from the bar's current position.
                    siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).size);
                    // The readout shows the raw value divided by 2.5 and truncated. The seek
                    // maximum of 250 reads as 100, and a size of 40 reads as 16.
                    sizeValueTxt.setText("" + (int) (arr_drawPass.get(pos_Set_Dr).size / 2.5));
                    break;
                case 2:
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_space_txt_clr)
                        space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        space_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    space_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).space);
                    sizeValueTxt.setText("" + (int) (arr_drawPass.get(pos_Set_Dr).space / 2.5));
                    break;
                case 3:
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    if (chk_space_txt_clr)
                        space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    sizeValueTxt.setText("" + (int) (arr_drawPass.get(pos_Set_Dr).opacity / 2.5));
                    siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).opacity);
                    break;
                case 4:
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_space_txt_clr)
                        space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    // Color mode only recolors the labels and leaves the seek bar where it was.
                    break;
            }
        } else {
            // In eraser mode the switch reads the chk_sp_siz_opa field rather than the postn
            // argument.
            switch (chk_sp_siz_opa) {
                case 1:
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_space_txt_clr)
                        space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).size);
                    sizeValueTxt.setText("" + (int) (arr_erasePass.get(pos_Set_Er).size / 2.5));
                    break;
                case 2:
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_space_txt_clr)
                        space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        space_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).space);
                    sizeValueTxt.setText("" + (int) (arr_erasePass.get(pos_Set_Er).space / 2.5));
                    break;
                case 3:
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_space_txt_clr)
                        space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).opacity);
                    sizeValueTxt.setText("" + (int) (arr_erasePass.get(pos_Set_Er).opacity / 2.5));
                    break;
                case 4:
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    if (chk_space_txt_clr)
                        space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    break;
            }
        }
    }

    /**
     * Returns a width-by-width bitmap holding icon with a halo of the given color around it. The
     * blurred halo is drawn from icon's alpha mask, then the icon itself is drawn on top, both at
     * an offset of glow pixels.
     */
    private Bitmap apply_Glow_For_Bitmap(int glow, int color, Bitmap icon, int width) {
        Bitmap myGlow_Bmp = Bitmap.createBitmap(width, width,
                Bitmap.Config.ARGB_8888);
        Canvas canvasG = new Canvas(myGlow_Bmp);
        Bitmap extractAlpha = icon.extractAlpha();
        Paint paintG = new Paint();
        paintG.setColor(color);
        // BlurMaskFilter requires a radius greater than zero, so glow is raised to at least 1.
        if (glow < 1)
            glow = 1;
        BlurMaskFilter blurFilterG = new BlurMaskFilter(
                glow, BlurMaskFilter.Blur.OUTER);
        paintG.setMaskFilter(blurFilterG);
        // The OUTER blur paints only outside the mask's edge. The icon drawn next with a null
        // paint therefore keeps its own colors, and only the halo takes the color argument.
        canvasG.drawBitmap(extractAlpha, glow, glow, paintG);
        canvasG.drawBitmap(icon, glow, glow, null);
        return myGlow_Bmp;
    }

    /** Runs the given listener once, after the next global layout of the view,
     * so that logic depending on the view's measured dimensions can run.
     *
     * @param view
     * @param listener
     */
    public static void captureGlobalLayout(@NonNull final View view, @NonNull final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The wrapper removes itself before calling listener, so listener runs once. The API 16
        // check picks the newer removal method, with the older, deprecated name used below that
        // level.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    observer.removeOnGlobalLayoutListener(this);
                } else {
                    observer.removeGlobalOnLayoutListener(this);
                }
                listener.onGlobalLayout();
            }
        });
    }

    /**
     * Callback used by RecyclerTouchListener to report a tap or long press on a gallery cell with
     * its adapter position.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Builds a dotted-line effect that stamps a circle of radius scale/4 every scale pixels along
     * a path, turned to follow the path's direction. At a scale of 12 this gives a 3 px dot every
     * 12 px. Shape 12 uses it for its outline.
     */
    private PathEffect getCircle_PathEffect(float scale) {
        Path p = new Path();
        float radius = scale / 4;
        p.addCircle(-radius, -radius, radius, Path.Direction.CW);
        p.close();
        float advance = scale;
        PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(p, advance, 0.0f, PathDashPathEffect.Style.ROTATE);
        return pathDashPathEffect;
    }

    /**
     * Opens the color picker seeded with penColor. In draw mode the pick is stored on the selected
     * brush, its stamp is rebuilt and the brush is sent to drawView. In eraser mode it is stored
     * on the eraser brush.
     */
    private void showPicker() {
        new ColorPickerDialog(this, penColor, activity,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // For brushes 49–53 the color only tints the halo from
                        // apply_Glow_For_Bitmap and the icon keeps its own colors, so the user is
                        // told to raise the glow.
                        if (pos_Set_Dr >= 49 && pos_Set_Dr <= 53) {
                            Toast.makeText(getApplicationContext(),
                                    "Please select glow to view applied  color ",
                                    Toast.LENGTH_SHORT).show();
                        }
                        penColor = color;
                        if (draw_chk_edit) {
                            arr_drawPass.get(pos_Set_Dr).color = color;
                            Bitmap bmp = set_Bitmpas_Array_Base_Pos(pos_Set_Dr);
                            arr_drawPass.get(pos_Set_Dr).bitmap = bmp;
                            drawView.draw_list_Drawing_p(arr_drawPass.get(pos_Set_Dr), menu);

                        } else {
                            arr_erasePass.get(pos_Set_Er).color = color;
                            drawView.erase_Drawing_p(arr_erasePass.get(pos_Set_Er), menu);
                        }
                    }

                    @Override
                    public void onColorSelected(int tab, Boolean close_chk) {

                    }
                }
        ).show();
    }

    /**
     * Captures photoContainer, the photo plus drawView, as a JPEG at quality 100 in the folder
     * named by R.string.presave_path under external storage. Returns the file's absolute path, or
     * null when writing fails.
     */
    public String donesave() {
        // The drawing cache is copied with createBitmap before the cache is disabled, because
        // disabling it discards the cached bitmap.
        photoContainer.setDrawingCacheEnabled(true);
        Bitmap bmp_ovrly = Bitmap.createBitmap(photoContainer
                .getDrawingCache());
        photoContainer.setDrawingCacheEnabled(false);
        OutputStream outputStream = null;
        String linepath_val = null;
        File filepath = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + getResources().getString(
                        R.string.presave_path));

        // The target folder is created with its parents on first save.
        if (!filepath.exists()) {
            filepath.mkdirs();
        }

        // The file name is the current time in milliseconds, so each save makes a new file.
        File oldfile = new File(filepath.getAbsolutePath(),
                System.currentTimeMillis() + ".jpg");
        if (oldfile.exists()) {
            oldfile.delete();
        }
        if (!oldfile.exists()) {
            try {
                oldfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is set only after compress and close have succeeded, so any IOException returns
        // null. onOptionsItemSelected reports that null with a toast.
        try {
            outputStream = new FileOutputStream(oldfile);
            bmp_ovrly.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            linepath_val = oldfile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return linepath_val;
    }

    /**
     * Builds the outline of shapes 5, 7, 10 and 12–29 inside a wid-by-wid square, using centre
     * (wid/2, wid/2) and rad = wid/2 − wid/25. For wid 50 the centre is 25 and rad is 23. Any
     * other sap returns an empty path. Every coordinate uses integer division, so small sides
     * round coarsely: at wid 15, rad is 7 and rad/4 is 1.
     */
    public Path draw_shape_Base_Pos(int wid, int sap) {
        int mycenterx = wid / 2, mycentery = wid / 2;
        int rad = (wid / 2) - (wid / 25);
        Path path = new Path();
        switch (sap) {
            // A point rad above the centre, a straight edge down to the left, a curve dipping to
            // the bottom, and a straight edge back to the top point. There is no close() here, but
            // filling treats the path as closed.
            case 5:
                path.moveTo(mycenterx, mycentery - rad);

                path.lineTo(mycenterx - (rad / 2), mycentery);

                path.cubicTo(mycenterx - (rad / 2), mycentery, mycenterx, mycentery + rad, mycenterx + (rad / 2), mycentery);

                path.lineTo(mycenterx, mycentery - rad);

                break;
            // Every x stays at or left of the centre and every y at or above it, so this
            // four-curve outline fills only the top-left quarter of the stamp. Its two lobes meet
            // at a dip near (cx/2, cy/5) and a point at (cx/2, cy − rad/10).
            case 7:
                path.moveTo((mycenterx) / 2, (mycentery) / 5);

                path.cubicTo((mycenterx * 5) / 12, (rad / 10) + 0, (rad / 8) + 0, mycentery / 15, mycenterx / 24, mycentery * 2 / 5);

                path.cubicTo(mycenterx / 14, mycentery * 2 / 3, (mycenterx * 3) / 7, (mycentery * 5) / 6, mycenterx / 2, mycentery - (rad / 10));

                path.cubicTo((mycenterx * 4) / 7, mycentery * 5 / 6, (mycenterx * 13) / 14, mycentery * 2 / 3, (mycenterx * 27) / 28, mycentery * 2 / 5);

                path.cubicTo(mycenterx - (rad / 10), mycentery / 15, (mycenterx * 9) / 14, (rad / 10) + 0, mycenterx / 2, mycentery / 5);
                break;
            // A right-pointing arrow. The shaft runs from x 0 to cx + rad/4 between cy ± rad/4,
            // and the head spans cy ± rad at x cx with its tip at (cx + rad, cy).
            case 10:
                path.moveTo(0, mycentery - (rad / 4));
                path.lineTo(0, (rad / 4) + (mycentery));
                path.lineTo((rad / 4) + (mycenterx), (rad / 4) + (mycentery));
                path.lineTo((mycenterx), (mycentery + rad));
                path.lineTo(mycenterx + rad, mycentery);
                path.lineTo(mycenterx, mycentery - rad);
                path.lineTo((rad / 4) + (mycenterx), (mycentery - (rad / 4)));
                path.lineTo(0, (mycentery - (rad / 4)));
                break;
            case 12:
                // twice the center, i.e. the width rounded down to an even value
                int fullX = mycenterx + mycenterx, fullY = mycentery + mycentery;
                // Also a right-pointing arrow, built from fractions of the even side. With wid 60
                // the shaft runs from x 6 to 40 between y 20 and 40, and the head runs from (30,
                // 6) and (30, 54) to a tip at (54, 30).
                path.moveTo((fullX / 10), (fullY / 3));
                path.lineTo((fullX / 10), fullY - (fullY / 3));
                path.lineTo(fullX - (fullX / 3), fullY - (fullY / 3));
                path.lineTo((fullX / 2), fullY - (fullY / 10));
                path.lineTo(fullX - (fullX / 10), fullY / 2);
                path.lineTo((fullX / 2), (fullY / 10));
                path.lineTo(fullX - (fullX / 3), (fullY / 3));
                path.lineTo((fullX / 10), (fullY / 3));
                path.close();
                break;
            // A pentagon with its peak rad above the centre. The eave corners sit at cx ± rad,
            // rad/10 below the centre, and the walls are inset by rad/10 and run down to cy + rad.
            case 13:
                path.moveTo(((mycenterx) - rad), (rad / 10) + (mycentery));
                path.lineTo(((mycenterx) - (rad - (rad / 10))), (mycentery));
                path.lineTo(((mycenterx) - (rad - (rad / 10))), (mycentery) + rad);
                path.lineTo((rad - (rad / 10)) + (mycenterx), (mycentery) + rad);
                path.lineTo((rad - (rad / 10)) + (mycenterx), (mycentery) + 0);
                path.lineTo((mycenterx) + rad, (rad / 10) + (mycentery));
                path.lineTo((mycenterx), (mycentery) - rad);
                path.lineTo(((mycenterx) - rad), (rad / 10) + (mycentery));
                path.close();
                break;
            // A top point, an edge to the lower left, a curve in to the centre and a mirrored
            // curve out to the lower right, giving two rounded lobes at the bottom.
            case 14:
                path.moveTo(mycenterx, mycentery - rad);
                path.lineTo(mycenterx - rad, (rad / 2) + (mycentery));
                path.cubicTo(mycenterx - rad, (rad / 2) + (mycentery), mycenterx - (rad / 2), mycentery + rad, mycenterx, mycentery);
                path.cubicTo(mycenterx, mycentery, (rad / 2) + (mycenterx), mycentery + rad, mycenterx + rad, (rad / 2) + (mycentery));
                path.lineTo(mycenterx, mycentery - rad);
                path.close();
                break;
            // Four curves joining the points rad/2 out from the centre on each axis, with control
            // points at the corners (±rad, ±rad), giving a shape with four rounded lobes.
            case 15:
                path.moveTo(mycenterx - (rad / 2), mycentery);
                path.cubicTo(mycenterx - (rad / 2), mycentery, mycenterx - rad, mycentery - rad, mycenterx, mycentery - (rad / 2));
                path.cubicTo(mycenterx, mycentery - (rad / 2), mycenterx + rad, mycentery - rad, (rad / 2) + (mycenterx), mycentery);
                path.cubicTo((rad / 2) + (mycenterx), mycentery, mycenterx + rad, mycentery + rad, (mycenterx), (rad / 2) + mycentery);
                path.cubicTo((mycenterx), (rad / 2) + mycentery, mycenterx - rad, mycentery + rad, mycenterx - (rad / 2), mycentery);
                path.close();
                break;
            // The same outline as shape 5, but closed.
            case 16:
                path.moveTo(mycenterx, mycentery - rad);

                path.lineTo(mycenterx - (rad / 2), mycentery);

                path.cubicTo(mycenterx - (rad / 2), mycentery, mycenterx, mycentery + rad, (rad / 2) + (mycenterx), mycentery);

                path.lineTo(mycenterx, mycentery - rad);
                path.close();
                break;
            // A rectangle from the top at cy − rad down to cy + rad/2, with a triangular tail
            // dropping to (cx − rad/2, cy + rad) from the bottom edge between cx − rad/4 and cx +
            // rad/4.
            case 17:
                path.moveTo(mycenterx - rad, mycentery - rad);
                path.lineTo(mycenterx + rad, mycentery - rad);
                path.lineTo(mycenterx + rad, (rad / 2) + (mycentery));
                path.lineTo((rad / 4) + (mycenterx), (rad / 2) + (mycentery));
                path.lineTo(mycenterx - (rad / 2), mycentery + rad);
                path.lineTo(mycenterx - (rad / 4), (rad / 2) + (mycentery));
                path.lineTo(mycenterx - rad, (rad / 2) + (mycentery));
                path.lineTo(mycenterx - rad, mycentery - rad);
                path.close();
                break;
            // A square whose four sides bow inward. Each side runs between corners at ±rad, with
            // its control point rad/2 from the centre.
            case 18:
                path.moveTo(mycenterx - rad, mycentery - rad);

                path.cubicTo(mycenterx - rad, mycentery - rad, mycenterx, mycentery - (rad / 2), mycenterx + rad, mycentery - rad);

                path.cubicTo(mycenterx + rad, mycentery - rad, (rad / 2) + (mycenterx), mycentery, mycenterx + rad, mycentery + rad);

                path.cubicTo(mycenterx + rad, mycentery + rad, mycenterx, (rad / 2) + (mycentery), mycenterx - rad, mycentery + rad);

                path.cubicTo(mycenterx - rad, mycentery + rad, mycenterx - (rad / 2), mycentery, mycenterx - rad, mycentery - rad);
                path.close();
                break;
            // Visits the top-left, top-right, bottom-left and bottom-right corners, so the edges
            // cross at the centre and form two triangles point to point.
            case 19:
                path.moveTo(mycenterx - rad, mycentery - rad);
                path.lineTo(mycenterx + rad, mycentery - rad);
                path.lineTo(mycenterx - rad, mycentery + rad);

                path.lineTo(mycenterx + rad, mycentery + rad);
                path.lineTo(mycenterx - rad, mycentery - rad);
                path.close();
                break;
            // A diamond with points at rad on each axis, notched from the bottom up to the centre.
            // The lower corners sit at cx ± 3·rad/4 on the bottom line (with integer rounding).
            case 20:
                path.moveTo(mycenterx, mycentery);
                path.lineTo(mycenterx - (rad / 2) - (rad / 4), mycentery + rad);

                path.lineTo(mycenterx - rad, mycentery);
                path.lineTo(mycenterx, mycentery - rad);

                path.lineTo(mycenterx + rad, mycentery);
                path.lineTo((rad / 2) + (mycenterx) + (rad / 4), mycentery + rad);

                path.lineTo(mycenterx, mycentery);
                path.close();
                break;
            case 21:
                path.moveTo((rad / 6) + (mycenterx), mycentery - rad);

                path.lineTo(mycenterx - (rad / 2), mycentery - (rad / 2) - (rad / 4));
                path.lineTo(mycenterx - (rad / 2), mycentery - (rad / 6));

                path.lineTo(mycenterx - rad, mycentery - (rad / 6));
                path.lineTo(mycenterx - (rad / 2) - (rad / 4), (rad / 2) + (mycentery));
                path.lineTo(mycenterx - (rad / 6), (rad / 2) + (mycentery));

                path.lineTo(mycenterx - (rad / 6), mycentery + rad);
                path.lineTo((rad / 2) + (mycenterx), (rad / 2) + (mycentery) + (rad / 4));
                path.lineTo((rad / 2) + (mycenterx), (rad / 4) + (mycentery));

                path.lineTo(mycenterx + rad, (rad / 4) + (mycentery));
                path.lineTo((rad / 2) + (mycenterx) + (rad / 4), mycentery - (rad / 3));
                path.lineTo((rad / 6) + (mycenterx), mycentery - (rad / 3));
                path.lineTo((rad / 6) + (mycenterx), mycentery - rad);
                path.close();
                break;
            // A square whose bottom edge is a V rising to rad/6 below the centre.
            case 22:
                path.moveTo(mycenterx - rad, mycentery - rad);
                path.lineTo(mycenterx - rad, mycentery + rad);
                path.lineTo(mycenterx, (rad / 6) + (mycentery));
                path.lineTo(mycenterx + rad, mycentery + rad);
                path.lineTo(mycenterx + rad, mycentery - rad);
                path.lineTo(mycenterx - rad, mycentery - rad);
                path.close();
                break;
            // A square whose left and right sides are pinched inward to points rad/4 from the
            // centre.
            case 23:
                path.moveTo(mycenterx - rad, mycentery - rad);
                path.lineTo(mycenterx - (rad / 4), mycentery);
                path.lineTo(mycenterx - rad, mycentery + rad);
                path.lineTo(mycenterx + rad, mycentery + rad);
                path.lineTo((rad / 4) + (mycenterx), mycentery);
                path.lineTo(mycenterx + rad, mycentery - rad);
                path.lineTo(mycenterx - rad, mycentery - rad);
                path.close();
                break;
            case 24:
                path.moveTo(mycenterx, mycentery + rad);
                path.lineTo((mycenterx) - (rad / 2), (rad / 2) + (mycentery) + (rad / 6));
                path.lineTo((mycenterx) - (rad / 2), (mycentery) - (rad / 2));
                path.lineTo((rad / 2) + (mycenterx), (mycentery) - (rad / 2));
                path.lineTo((rad / 2) + (mycenterx), (mycentery) - (rad / 2) - (rad / 4));
                path.lineTo((rad / 3) + (mycenterx), (mycentery) - rad);
                path.lineTo(mycenterx - (rad / 3), (mycentery) - rad);
                path.lineTo((mycenterx) - (rad / 2), (mycentery) - (rad / 2) - (rad / 4));
                path.lineTo((mycenterx) - (rad / 2), (mycentery) - (rad / 2));
                path.lineTo((rad / 2) + (mycenterx), (mycentery) - (rad / 2));
                path.lineTo((rad / 2) + (mycenterx), (rad / 2) + (mycentery) + (rad / 6));
                path.lineTo(mycenterx, mycentery + rad);
                path.close();
                break;
            // Four thin spikes of length rad along the axes. Each spike's base passes through
            // points rad/6 off the centre on the diagonals, and the path returns through the
            // centre between spikes.
            case 25:
                path.moveTo(mycenterx, mycentery);
                path.lineTo(mycenterx - (rad / 6), (rad / 6) + (mycentery));
                path.lineTo(mycenterx, mycentery + rad);

                path.lineTo((rad / 6) + (mycenterx), (rad / 6) + (mycentery));
                path.lineTo((mycenterx), (mycentery));
                path.lineTo((rad / 6) + mycenterx, (mycentery - (rad / 6)));
                path.lineTo(mycenterx + rad, mycentery);
                path.lineTo((rad / 6) + (mycenterx), (rad / 6) + (mycentery));
                path.lineTo((mycenterx), (mycentery));
                path.lineTo((rad / 6) + (mycenterx), (mycentery - (rad / 6)));
                path.lineTo(mycenterx, mycentery - rad);
                path.lineTo(mycenterx - (rad / 6), mycentery - (rad / 6));
                path.lineTo((mycenterx), (mycentery));
                path.lineTo(mycenterx - (rad / 6), (rad / 6) + (mycentery));

                path.lineTo(mycenterx - rad, mycentery);
                path.lineTo(mycenterx - (rad / 6), mycentery - (rad / 6));
                path.lineTo((mycenterx), (mycentery));

                path.close();
                break;
            // A trapezoid base from cy + rad/4 down to cy + rad, joined at (cx, cy + rad/4) to a
            // diamond that reaches up to (cx, cy − rad) with its sides at cx ± rad/3.
            case 26:
                path.moveTo(mycenterx - rad, (rad / 4) + (mycentery));
                path.lineTo(mycenterx - (rad / 2) - (rad / 4), mycentery + rad);
                path.lineTo((rad / 2) + (mycenterx) + (rad / 4), mycentery + rad);
                path.lineTo(mycenterx + rad, (rad / 4) + (mycentery));
                path.lineTo(mycenterx, (rad / 4) + (mycentery));
                path.lineTo((rad / 3) + (mycenterx), mycentery - (rad / 2) + (rad / 8));
                path.lineTo(mycenterx, mycentery - rad);
                path.lineTo(mycenterx - (rad / 3), mycentery - (rad / 2) + (rad / 8));
                path.lineTo(mycenterx, (rad / 4) + (mycentery));
                path.lineTo(mycenterx - rad, (rad / 4) + (mycentery));
                path.close();
                break;
            // A flat bottom from cx − rad/2 to cx + rad/2 at cy + rad. Short edges rise to cy +
            // rad/2, and three curves form a rounded top between them.
            case 27:
                path.moveTo(mycenterx - (rad / 2), mycentery + rad);
                path.lineTo(mycenterx - (rad / 4), (rad / 2) + (mycentery));

                path.cubicTo(mycenterx - (rad / 4), (rad / 2) + (mycentery), mycenterx - rad, mycentery - (rad / 4), (mycenterx) - (rad / 2) + (rad / 6), (mycentery) - (rad / 2) - (rad / 8));
                path.cubicTo((mycenterx) - (rad / 2) + (rad / 6), (mycentery) - (rad / 2) - (rad / 8), mycenterx, mycentery - rad, (rad / 2) + (mycenterx) - (rad / 6), (mycentery) - (rad / 2) - (rad / 8));
                path.cubicTo((rad / 2) + (mycenterx) - (rad / 6), (mycentery) - (rad / 2) - (rad / 8), mycenterx + rad, mycentery - (rad / 4), (rad / 4) + (mycenterx), (rad / 2) + (mycentery));

                path.lineTo((rad / 2) + (mycenterx), mycentery + rad);
                path.lineTo(mycenterx - (rad / 2), mycentery + rad);
                path.close();
                break;
            case 28:
                path.moveTo(mycenterx, mycentery - rad);
                path.lineTo(mycenterx - rad, (rad / 2) + (mycentery));
                path.cubicTo(mycenterx - rad, (rad / 2) + (mycentery), mycenterx - (rad / 2), (rad / 2) + (mycentery) + (rad / 4), mycenterx, (rad / 4) + (mycentery));
                path.lineTo(mycenterx - (rad / 4), mycentery + rad);
                path.lineTo((rad / 4) + (mycenterx), mycentery + rad);
                path.lineTo(mycenterx, (rad / 4) + (mycentery));
                path.cubicTo(mycenterx, (rad / 4) + (mycentery), (rad / 2) + (mycenterx), (rad / 2) + (mycentery) + (rad / 4), mycenterx + rad, (rad / 2) + (mycentery));
                path.lineTo(mycenterx + rad, (rad / 2) + (mycentery));
                path.lineTo(mycenterx, mycentery - rad);

                path.close();
                break;
            case 29:
                path.moveTo(mycenterx - (rad / 2), (mycentery) + rad - (rad / 6));
                path.lineTo(mycenterx - rad, (mycentery) - (rad / 2) - (rad / 4) + (rad / 6));
                path.lineTo((mycenterx) - (rad / 2), (mycentery) - (rad / 4) + (rad / 6));

                path.cubicTo((mycenterx) - (rad / 2), (mycentery) - (rad / 4) + (rad / 6), (mycenterx) - (rad / 2) + (rad / 8), mycentery - (rad / 4), mycenterx - (rad / 2), (mycentery) - (rad / 2) + (rad / 6));
                path.lineTo(mycenterx, (mycentery) - rad + (rad / 6));
                path.lineTo(rad / 2 + (mycenterx), (mycentery) - (rad / 4) - (rad / 8) + (rad / 6));

                path.cubicTo(rad / 2 + (mycenterx), (mycentery) - (rad / 2) + (rad / 6), (rad / 2) + mycenterx - (rad / 8), mycentery - (rad / 4), rad / 2 + (mycenterx), (mycentery) - (rad / 4) + (rad / 6));

                path.lineTo(mycenterx + rad, (mycentery) - (rad / 2) - (rad / 4) + (rad / 6));
                path.lineTo(rad / 2 + (mycenterx), (mycentery) + rad - (rad / 6));
                path.lineTo((mycenterx) - (rad / 2), (mycentery) + rad - (rad / 6));
                path.close();
                break;
        }
        return path;
    }

    /**
     * Wires every control on the screen. The bottom navigation shows the panels and switches
     * between draw and eraser modes, the gallery touch listener selects a brush, and the labels
     * and panels report to onClick.
     */
    public void init_Clicks() {
        utils.disableShiftMode(bottomNav);
        // The panels follow whichever navigation item is already checked.
        if (bottomNav.getMenu().getItem(0).isChecked()) {
            shapeOptionsLayout.setVisibility(View.VISIBLE);
            glowOptionsLayout.setVisibility(View.GONE);
            borderOptionsLayout.setVisibility(View.GONE);
        } else {
            shapeOptionsLayout.setVisibility(View.GONE);
            glowOptionsLayout.setVisibility(View.GONE);
            borderOptionsLayout.setVisibility(View.GONE);
        }
        bottomNav.getMenu().findItem(R.id.action1).setIcon(R.drawable.shape_crop);
        bottomNav.getMenu().findItem(R.id.action2).setIcon(R.drawable.glow);
        bottomNav.getMenu().findItem(R.id.action3).setIcon(R.drawable.border);
        bottomNav.getMenu().findItem(R.id.action4).setIcon(R.drawable.eraser);
        bottomNav.getMenu().findItem(R.id.action5).setIcon(R.drawable.reset);

        bottomNav.getMenu().findItem(R.id.action1).setTitle("Shapes");
        bottomNav.getMenu().findItem(R.id.action2).setTitle("Glow");
        bottomNav.getMenu().findItem(R.id.action3).setTitle("Border");
        bottomNav.getMenu().findItem(R.id.action4).setTitle("Eraser");
        bottomNav.getMenu().findItem(R.id.action5).setTitle("Reset");


        // The listener returns false, so the navigation view never marks an item itself; each
        // branch sets the checked state by hand with setChecked.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // Shapes tab. If the panel is open in draw mode, a tap closes it. If it is
                    // open in eraser mode, the tap switches back to draw mode, restores the flags
                    // for pos_Set_Dr and rebuilds the draw gallery. If it is closed, the tap opens
                    // it in draw mode.
                    case R.id.action1:
                        if (shapeOptionsLayout.getVisibility() == View.VISIBLE) {
                            if (draw_chk_edit) {
                                shapeOptionsLayout.setVisibility(View.GONE);
                                glowOptionsLayout.setVisibility(View.GONE);
                                borderOptionsLayout.setVisibility(View.GONE);
                                item.setChecked(false);
                            } else {
                                restore_Draw_Flags();
                                draw_chk_edit = true;
                                categoryAdapter = new CustomGal_Recy(DrawActivity.this, bmp_draws_array);
                                categoryRecycler.setAdapter(categoryAdapter);
                                call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);
                                drawView.draw_list_Drawing_p(arr_drawPass.get(pos_Set_Dr), menu);
                            }
                        } else {
                            item.setChecked(true);
                            shapeOptionsLayout.setVisibility(View.VISIBLE);
                            glowOptionsLayout.setVisibility(View.GONE);
                            borderOptionsLayout.setVisibility(View.GONE);

                            restore_Draw_Flags();
                            draw_chk_edit = true;
                            categoryAdapter = new CustomGal_Recy(DrawActivity.this, bmp_draws_array);
                            categoryRecycler.setAdapter(categoryAdapter);
                            call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);
                            drawView.draw_list_Drawing_p(arr_drawPass.get(pos_Set_Dr), menu);
                        }
                        break;
                    // Glow tab. An open panel closes. For brushes whose glow is blocked a toast
                    // shows instead, yet the glow seek bar and readout still load the brush's
                    // stored glow.
                    case R.id.action2:
                        if (glowOptionsLayout.getVisibility() == View.VISIBLE) {
                            item.setChecked(false);
                            shapeOptionsLayout.setVisibility(View.GONE);
                            glowOptionsLayout.setVisibility(View.GONE);
                            borderOptionsLayout.setVisibility(View.GONE);
                        } else {
                            if (chk_glow_txt_clr) {
                                Toast.makeText(getApplicationContext(), "please select Glow to view applied color", Toast.LENGTH_SHORT).show();
                                item.setChecked(false);
                                shapeOptionsLayout.setVisibility(View.GONE);
                                glowOptionsLayout.setVisibility(View.GONE);
                                borderOptionsLayout.setVisibility(View.GONE);
                            } else {
                                shapeOptionsLayout.setVisibility(View.GONE);
                                glowOptionsLayout.setVisibility(View.VISIBLE);
                                borderOptionsLayout.setVisibility(View.GONE);
                                item.setChecked(true);

                            }

                            glow_seek.setProgress(arr_drawPass.get(pos_Set_Dr).glow);
                            glowValueTxt.setText("" + arr_drawPass.get(pos_Set_Dr).glow);

                        }
                        break;
                    // Border tab. It opens only for shapes 0–29 and highlights the current style,
                    // where 1 is fill and anything else is stroke.
                    case R.id.action3:
                        if (borderOptionsLayout.getVisibility() == View.VISIBLE) {
                            item.setChecked(false);
                            shapeOptionsLayout.setVisibility(View.GONE);
                            glowOptionsLayout.setVisibility(View.GONE);
                            borderOptionsLayout.setVisibility(View.GONE);
                        } else {
                            if (isShapeMode) {
                                shapeOptionsLayout.setVisibility(View.GONE);
                                glowOptionsLayout.setVisibility(View.GONE);
                                borderOptionsLayout.setVisibility(View.VISIBLE);
                                if (arr_drawPass.get(pos_Set_Dr).style == 1) {
                                    txt_strok_styl.setTextColor(getResources().getColor(R.color.appcolor2));
                                    txt_fill_styl.setTextColor(getResources().getColor(R.color.appcolor));
                                } else {
                                    txt_strok_styl.setTextColor(getResources().getColor(R.color.appcolor));
                                    txt_fill_styl.setTextColor(getResources().getColor(R.color.appcolor2));
                                }
                                item.setChecked(true);
                            } else {
                                item.setChecked(false);
                                Toast.makeText(getApplicationContext(), "Select any first 30 shapes", Toast.LENGTH_SHORT).show();
                                shapeOptionsLayout.setVisibility(View.GONE);
                                glowOptionsLayout.setVisibility(View.GONE);
                                borderOptionsLayout.setVisibility(View.GONE);
                            }
                        }

                        break;
                    // Eraser tab. With the panel open in draw mode it switches to eraser mode: the
                    // eraser gallery is loaded, the color label is grayed and the eraser brush
                    // goes to drawView. With the panel open in eraser mode it closes the panel.
                    // With the panel closed it opens it in eraser mode.
                    case R.id.action4:
                        if (shapeOptionsLayout.getVisibility() == View.VISIBLE) {
                            if (draw_chk_edit) {
                                item.setChecked(true);
                                shapeOptionsLayout.setVisibility(View.VISIBLE);
                                glowOptionsLayout.setVisibility(View.GONE);
                                borderOptionsLayout.setVisibility(View.GONE);

                                draw_chk_edit = false;
                                chk_bmp_txt_clr = true;
                                categoryAdapter = new CustomGal_Recy(DrawActivity.this, bmp_erase_array);
                                categoryRecycler.setAdapter(categoryAdapter);

                                drawView.erase_Drawing_p(arr_erasePass.get(pos_Set_Er), menu);
                                call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);

                            } else {
                                item.setChecked(false);
                                chk_bmp_txt_clr = false;
                                shapeOptionsLayout.setVisibility(View.GONE);
                                shapeOptionsLayout.setVisibility(View.GONE);
                                shapeOptionsLayout.setVisibility(View.GONE);
                            }
                        } else {
                            item.setChecked(true);
                            shapeOptionsLayout.setVisibility(View.VISIBLE);
                            glowOptionsLayout.setVisibility(View.GONE);
                            borderOptionsLayout.setVisibility(View.GONE);

                            draw_chk_edit = false;
                            chk_bmp_txt_clr = true;

                            // erasePos is reloaded from the brush's stored posi so the gallery
                            // highlights the eraser last chosen.
                            erasePos = arr_erasePass.get(pos_Set_Er).posi;
                            categoryAdapter = new CustomGal_Recy(DrawActivity.this, bmp_erase_array);
                            categoryRecycler.setAdapter(categoryAdapter);
                            drawView.erase_Drawing_p(arr_erasePass.get(pos_Set_Er), menu);
                            call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);

                        }
                        break;
                    // Reset tab. drawView is reset after a 350 ms delay, the item is unchecked
                    // afterwards, and all panels close at once.
                    case R.id.action5:
                        item.setChecked(true);
                        load_Reset(350, item);
                        shapeOptionsLayout.setVisibility(View.GONE);
                        glowOptionsLayout.setVisibility(View.GONE);
                        borderOptionsLayout.setVisibility(View.GONE);
                        break;

                }
                return false;
            }
        });

        // The close icon ends the activity without saving.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        categoryAdapter = new CustomGal_Recy(DrawActivity.this, bmp_draws_array);
        categoryRecycler.setAdapter(categoryAdapter);
        // A tap on a gallery cell selects that brush in whichever mode is active.
        categoryRecycler.addOnItemTouchListener(new RecyclerTouchListener(DrawActivity.this, categoryRecycler, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (draw_chk_edit) {
                    drawPos = position;
                    pos_Set_Dr = position;
                    // Shapes 0–29 get shapeCheck 1 and open the Border tab. Every other draw brush
                    // gets shapeCheck 2, with the glow and space flags set by range.
                    if (position <= 29) {
                        arr_drawPass.get(position).shapeCheck = 1;
                        isShapeMode = true;
                        chk_glow_txt_clr = false;
                        chk_space_txt_clr = false;
                    } else {
                        arr_drawPass.get(position).shapeCheck = 2;
                        // Together the ranges give: 30–36 block glow and space, 37–38 and 54–57
                        // block glow only, and 39–53 block neither.
                        if (position >= 30 && position <= 36 || position >= 54 && position <= 57 || position >= 37 && position <= 38) {
                            if (position >= 30 && position <= 36) {
                                chk_space_txt_clr = true;
                            } else {
                                chk_space_txt_clr = false;
                            }
                            chk_glow_txt_clr = true;
                        } else {
                            chk_glow_txt_clr = false;
                            chk_space_txt_clr = false;
                        }
                        isShapeMode = false;
                    }
                    chk_bmp_txt_clr = false;
                    // A new selection always starts in size mode, for the screen and for the
                    // brush.
                    arr_drawPass.get(position).posi = position;
                    //** default seek bar select
                    chk_sp_siz_opa = 1;
                    arr_drawPass.get(position).chkSpaceSizeOpacity = 1;

                    call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);
                    glow_seek.setProgress(arr_drawPass.get(pos_Set_Dr).glow);
                    glowValueTxt.setText(arr_drawPass.get(pos_Set_Dr).glow + "");
                    if (arr_drawPass.get(pos_Set_Dr).style == 1) {
                        txt_strok_styl.setTextColor(getResources().getColor(R.color.appcolor2));
                        txt_fill_styl.setTextColor(getResources().getColor(R.color.appcolor));
                    } else {
                        txt_strok_styl.setTextColor(getResources().getColor(R.color.appcolor));
                        txt_fill_styl.setTextColor(getResources().getColor(R.color.appcolor2));
                    }

                    // The stamp is rebuilt from the brush's current settings before drawView
                    // receives it.
                    Bitmap bmp = set_Bitmpas_Array_Base_Pos(position);
                    arr_drawPass.get(position).bitmap = bmp;
                    drawView.draw_list_Drawing_p(arr_drawPass.get(position), menu);
                } else {
                    erasePos = position;
                    pos_Set_Er = position;
                    chk_glow_txt_clr = true;
                    isShapeMode = false;
                    chk_space_txt_clr = false;
                    arr_erasePass.get(position).posi = position;
                    chk_bmp_txt_clr = true;
                    chk_sp_siz_opa = 1;
                    arr_erasePass.get(position).chkSpaceSizeOpacity = 1;

                    call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);
                    drawView.erase_Drawing_p(arr_erasePass.get(position), menu);

                }

                // Every cell is rebound, so the old highlight turns gray and the new one takes the
                // app color.
                categoryAdapter.notifyDataSetChanged();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        txt_strok_styl.setOnClickListener(this);
        txt_fill_styl.setOnClickListener(this);
        //**sizePicker clicks
        size_txt.setOnClickListener(this);
        alpha_txt.setOnClickListener(this);
        space_txt.setOnClickListener(this);
        color_txt.setOnClickListener(this);
        shapeOptionsLayout.setOnClickListener(this);
        glowOptionsLayout.setOnClickListener(this);
        borderOptionsLayout.setOnClickListener(this);

    }

    /**
     * Sets the panel and label flags for the draw brush at pos_Set_Dr, as a gallery tap does.
     */
    private void restore_Draw_Flags() {
        // Uses the same ranges as a gallery tap. Position 5 sets shape mode only, 32 blocks glow
        // and space, and 55 blocks glow only.
        isShapeMode = pos_Set_Dr <= 29;
        chk_glow_txt_clr = pos_Set_Dr >= 30 && pos_Set_Dr <= 38 || pos_Set_Dr >= 54 && pos_Set_Dr <= 57;
        chk_space_txt_clr = pos_Set_Dr >= 30 && pos_Set_Dr <= 36;
        chk_bmp_txt_clr = false;
    }

    /**
     * Starts in draw mode with the draw gallery and the shape panel, then highlights the label for
     * the current chk_sp_siz_opa.
     */
    public void init_FirstCal() {
        draw_chk_edit = true;
        categoryAdapter = new CustomGal_Recy(DrawActivity.this, bmp_draws_array);
        categoryRecycler.setAdapter(categoryAdapter);
        shapeOptionsLayout.setVisibility(View.VISIBLE);
        glowOptionsLayout.setVisibility(View.GONE);
        borderOptionsLayout.setVisibility(View.GONE);
        categoryAdapter = new CustomGal_Recy(DrawActivity.this, bmp_draws_array);
        categoryRecycler.setAdapter(categoryAdapter);
        call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);
    }

    /**
     * Looks up every view the other methods use and sets up both seek bars. It must run before
     * init_Params and init_Clicks.
     */
    public void init_IDs() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_draw);
        bottomNav = (BottomNavigationView) findViewById(R.id.btm_navi);
        midLayout = (RelativeLayout) findViewById(R.id.rel_mid);
        midLayout.setVisibility(View.VISIBLE);
        photoContainer = (RelativeLayout) findViewById(R.id.rel_vw_add);
        shapeOptionsLayout = (RelativeLayout) findViewById(R.id.rel_sup_prm);
        borderOptionsLayout = (RelativeLayout) findViewById(R.id.rel_border);
        glowOptionsLayout = (RelativeLayout) findViewById(R.id.rel_glow);
        categoryRecycler = (RecyclerView) findViewById(R.id.categry_gal);
        siz_spc_opa_seek = (SeekBar) findViewById(R.id.siz_spc_opa_seek);
        // The seek bar's progress track is tinted with appcolor.
        siz_spc_opa_seek.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        // Progress 10 is set before the maximum is raised to 250; the default maximum of 100
        // already allows 10.
        siz_spc_opa_seek.setProgress(10);
        siz_spc_opa_seek.setMax(250);
        siz_spc_opa_seek.setOnSeekBarChangeListener(this);
        size_txt = (TextView) findViewById(R.id.size_txt);
        color_txt = (TextView) findViewById(R.id.color_txt);
        alpha_txt = (TextView) findViewById(R.id.alpha_txt);
        space_txt = (TextView) findViewById(R.id.space_txt);
        //**views spacerviews
        spacer1View = findViewById(R.id.vw_spc1);
        spacer2View = findViewById(R.id.vw_spc2);
        styleSpacerView = findViewById(R.id.vw_styl3);
        spacer5View = findViewById(R.id.vw_spc5);
        //**Relatives
        sizeSeekLayout = (RelativeLayout) findViewById(R.id.seek2Layout);
        shapeListLayout = (RelativeLayout) findViewById(R.id.rel_recycl_shp);
        textsLayout = (LinearLayout) findViewById(R.id.lin_txts_set);
        glowSeekLayout = (RelativeLayout) findViewById(R.id.seek2lay_glow);
        borderSubLayout = (RelativeLayout) findViewById(R.id.rel_sub_brdr);
        glow_seek = (SeekBar) findViewById(R.id.glow_seek);
        glow_seek.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        glow_seek.setProgress(0);
        // Glow runs from 0 to 60, and onProgressChanged raises 0 to 1.
        glow_seek.setMax(60);
        glow_seek.setOnSeekBarChangeListener(this);
        txt_strok_styl = (TextView) findViewById(R.id.txt_strok_styl);
        txt_fill_styl = (TextView) findViewById(R.id.txt_fill_styl);
        glowValueTxt = (TextView) findViewById(R.id.zero_txtglow);
        sizeValueTxt = (TextView) findViewById(R.id.siz_spc_opa_txtvw);
    }

    /**
     * Sets up the toolbar and the horizontal gallery, then sizes margins as fractions of the
     * screen width. A 1080 px screen gives /20 = 54, /35 = 30, /50 = 21 and /5 = 216.
     */
    public void init_Params() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setTitle("Draw");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayout.HORIZONTAL, false);
        // Gallery items do not change the RecyclerView's own size, so adapter changes need no
        // fresh layout of it.
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(linearLayoutManager);

        ((ViewGroup.MarginLayoutParams) txt_fill_styl.getLayoutParams()).rightMargin = screenWidth / 20;
        ((ViewGroup.MarginLayoutParams) txt_strok_styl.getLayoutParams()).leftMargin = screenWidth / 20;
        //**size, space, opacity and color texts
        ((ViewGroup.MarginLayoutParams) size_txt.getLayoutParams()).rightMargin = screenWidth / 20;
        ((ViewGroup.MarginLayoutParams) space_txt.getLayoutParams()).rightMargin = 0;
        ((ViewGroup.MarginLayoutParams) alpha_txt.getLayoutParams()).leftMargin = screenWidth / 20;
        ((ViewGroup.MarginLayoutParams) color_txt.getLayoutParams()).leftMargin = screenWidth / 20;
        //**Alignment of spacerViews
        ViewGroup.MarginLayoutParams spacer5VwALig = (ViewGroup.MarginLayoutParams) spacer5View.getLayoutParams();
        spacer5VwALig.leftMargin = screenWidth / 20;
        spacer5VwALig.topMargin = screenWidth / 35;
        spacer5VwALig.bottomMargin = screenWidth / 35;
        ViewGroup.MarginLayoutParams spacer1VwALig = (ViewGroup.MarginLayoutParams) spacer1View.getLayoutParams();
        spacer1VwALig.rightMargin = screenWidth / 20;
        spacer1VwALig.topMargin = screenWidth / 35;
        spacer1VwALig.bottomMargin = screenWidth / 35;
        ViewGroup.MarginLayoutParams spacer2VwALig = (ViewGroup.MarginLayoutParams) spacer2View.getLayoutParams();
        spacer2VwALig.leftMargin = screenWidth / 20;
        spacer2VwALig.topMargin = screenWidth / 35;
        spacer2VwALig.bottomMargin = screenWidth / 35;
        ViewGroup.MarginLayoutParams styleSpacerVwALig = (ViewGroup.MarginLayoutParams) styleSpacerView.getLayoutParams();
        styleSpacerVwALig.bottomMargin = screenWidth / 15;
        styleSpacerVwALig.topMargin = screenWidth / 15;
        //**Relatives Aligning
        //**sizeSeekRelative
        ViewGroup.MarginLayoutParams sizeLayout = (ViewGroup.MarginLayoutParams) sizeSeekLayout.getLayoutParams();
        sizeLayout.leftMargin = screenWidth / 35;
        sizeLayout.rightMargin = screenWidth / 35;
        sizeLayout.topMargin = screenWidth / 50;
        sizeLayout.bottomMargin = screenWidth / 50;
        //**gLow Layout sizeAlignments
        RelativeLayout.LayoutParams glowSeekLayout_layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 5);
        glowSeekLayout.setLayoutParams(glowSeekLayout_layout);

        ViewGroup.MarginLayoutParams glowLayout = (ViewGroup.MarginLayoutParams) glowSeekLayout.getLayoutParams();
        glowLayout.leftMargin = screenWidth / 35;
        glowLayout.rightMargin = screenWidth / 35;
        glowLayout.topMargin = screenWidth / 45;
        glowLayout.bottomMargin = screenWidth / 45;
        //***border Layout size Alignments
        ViewGroup.MarginLayoutParams borderSubLayoutLayout = (ViewGroup.MarginLayoutParams) borderSubLayout.getLayoutParams();
        borderSubLayoutLayout.leftMargin = screenWidth / 35;
        borderSubLayoutLayout.rightMargin = screenWidth / 35;
        borderSubLayoutLayout.topMargin = screenWidth / 35;
        borderSubLayoutLayout.bottomMargin = screenWidth / 35;

        // The border layout's params are replaced by new ones, so the margins just computed are
        // copied in; otherwise they would be lost.
        RelativeLayout.LayoutParams borderSubLayoutLayoutA = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 5);
        borderSubLayoutLayoutA.setMargins(borderSubLayoutLayout.leftMargin, borderSubLayoutLayout.topMargin, borderSubLayoutLayout.rightMargin, borderSubLayoutLayout.bottomMargin);
        borderSubLayout.setLayoutParams(borderSubLayoutLayoutA);
        //**shapeListRelative
        ViewGroup.MarginLayoutParams shapeRelative = (ViewGroup.MarginLayoutParams) shapeListLayout.getLayoutParams();
        shapeRelative.leftMargin = screenWidth / 35;
        shapeRelative.rightMargin = screenWidth / 35;
        shapeRelative.topMargin = screenWidth / 50;
        shapeRelative.bottomMargin = screenWidth / 60;
        //**textsLinear
        ViewGroup.MarginLayoutParams txtLinear = (ViewGroup.MarginLayoutParams) textsLayout.getLayoutParams();
        txtLinear.topMargin = screenWidth / 35;
        txtLinear.bottomMargin = screenWidth / 35;
    }

    /**
     * After durationMillis it resets drawView and unchecks item, on the thread that created the
     * Handler.
     */
    public void load_Reset(int durationMillis, final MenuItem item) {
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        drawView.reset_vws();
                        item.setChecked(false);
                    }
                }, durationMillis);
    }

    /**
     * Handles the style and value labels. Each branch records the choice on the active brush,
     * recolors the labels and loads that value into the seek bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fill stores style 1 and stroke stores style 2. The stamp is rebuilt because
            // set_Bitmpas_Array_Base_Pos reads style for shapes 0–29.
            case R.id.txt_fill_styl:
                txt_strok_styl.setTextColor(getResources().getColor(R.color.appcolor2));
                txt_fill_styl.setTextColor(getResources().getColor(R.color.appcolor));
                arr_drawPass.get(pos_Set_Dr).style = 1;
                arr_drawPass.get(pos_Set_Dr).bitmap = set_Bitmpas_Array_Base_Pos(pos_Set_Dr);
                drawView.draw_list_Drawing_p(arr_drawPass.get(pos_Set_Dr), menu);
                break;
            case R.id.txt_strok_styl:
                txt_strok_styl.setTextColor(getResources().getColor(R.color.appcolor));
                txt_fill_styl.setTextColor(getResources().getColor(R.color.appcolor2));
                arr_drawPass.get(pos_Set_Dr).style = 2;
                arr_drawPass.get(pos_Set_Dr).bitmap = set_Bitmpas_Array_Base_Pos(pos_Set_Dr);
                drawView.draw_list_Drawing_p(arr_drawPass.get(pos_Set_Dr), menu);
                break;
            //**sizePicker clicks
            case R.id.size_txt:
                // Size mode also writes chkSpaceSizeOpacity on the active brush, so the brush
                // records which value was being edited.
                chk_sp_siz_opa = 1;
                size_txt.setTextColor(getResources().getColor(R.color.appcolor));
                alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                if (chk_bmp_txt_clr)
                    color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                else
                    color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                if (chk_space_txt_clr)
                    space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                else
                    space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                if (draw_chk_edit) {
                    arr_drawPass.get(pos_Set_Dr).chkSpaceSizeOpacity = 1;
                    sizeValueTxt.setText((int) (arr_drawPass.get(pos_Set_Dr).size / 2.5) + "");
                    siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).size);
                } else {
                    arr_erasePass.get(pos_Set_Er).chkSpaceSizeOpacity = 1;
                    sizeValueTxt.setText((int) (arr_erasePass.get(pos_Set_Er).size / 2.5) + "");
                    siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).size);
                }
                break;
            case R.id.space_txt:
                // Brushes 30–36 refuse space editing: the label stays gray and a toast shows.
                if (chk_space_txt_clr) {
                    space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    Toast.makeText(getApplicationContext(), "Select any shapes on others", Toast.LENGTH_SHORT).show();
                } else {
                    chk_sp_siz_opa = 2;
                    size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    if (chk_bmp_txt_clr)
                        color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                    else
                        color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                    space_txt.setTextColor(getResources().getColor(R.color.appcolor));
                    if (draw_chk_edit) {
                        arr_drawPass.get(pos_Set_Dr).chkSpaceSizeOpacity = 2;
                        sizeValueTxt.setText((int) (arr_drawPass.get(pos_Set_Dr).space / 2.5) + "");
                        siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).space);
                    } else {
                        arr_erasePass.get(pos_Set_Er).chkSpaceSizeOpacity = 2;
                        sizeValueTxt.setText((int) (arr_erasePass.get(pos_Set_Er).space / 2.5) + "");
                        siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).space);
                    }
                }
                break;
            case R.id.alpha_txt:
                chk_sp_siz_opa = 3;
                size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                if (chk_bmp_txt_clr)
                    color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                else
                    color_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                alpha_txt.setTextColor(getResources().getColor(R.color.appcolor));
                if (chk_space_txt_clr)
                    space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                else
                    space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                if (draw_chk_edit) {
                    arr_drawPass.get(pos_Set_Dr).chkSpaceSizeOpacity = 3;
                    sizeValueTxt.setText((int) (arr_drawPass.get(pos_Set_Dr).opacity / 2.5) + "");
                    siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).opacity);
                } else {
                    arr_erasePass.get(pos_Set_Er).chkSpaceSizeOpacity = 3;
                    sizeValueTxt.setText((int) (arr_erasePass.get(pos_Set_Er).opacity / 2.5) + "");
                    siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).opacity);
                }
                break;
            // Color mode. chk_bmp_txt_clr, set whenever eraser mode is entered, blocks the picker
            // with a toast; otherwise the mode is stored and the picker opens.
            case R.id.color_txt:
                size_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                alpha_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                if (chk_bmp_txt_clr)
                    color_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                else
                    color_txt.setTextColor(getResources().getColor(R.color.appcolor));
                if (chk_space_txt_clr)
                    space_txt.setTextColor(getResources().getColor(R.color.color_gray_draw));
                else
                    space_txt.setTextColor(getResources().getColor(R.color.appcolor2));
                if (!chk_bmp_txt_clr) {
                    chk_sp_siz_opa = 4;
                    if (draw_chk_edit) {
                        arr_drawPass.get(pos_Set_Dr).chkSpaceSizeOpacity = 4;
                    } else {
                        arr_erasePass.get(pos_Set_Er).chkSpaceSizeOpacity = 4;
                    }
                    showPicker();
                } else
                    Toast.makeText(getApplicationContext(), "please select Glow to view applied color", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Inflates the menu, keeps it for DrawToolView, hides the like and add-photo items and tints
     * the undo, redo and done icons.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        menu.findItem(R.id.like).setVisible(false);
        menu.findItem(R.id.addPhoto).setVisible(false);
        Drawable drawable = menu.findItem(R.id.undo).getIcon();
        if (drawable != null) {
            // mutate gives this item its own copy of the drawable, so the color filter does not
            // reach other users of the same resource.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        Drawable drawable1 = menu.findItem(R.id.redo).getIcon();
        if (drawable1 != null) {
            drawable1.mutate();
            drawable1.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        Drawable drawable2 = menu.findItem(R.id.done).getIcon();
        if (drawable2 != null) {
            drawable2.mutate();
            drawable2.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    /**
     * Done saves, then either returns RESULT_OK to the caller or starts ToolsEditActivity, and
     * finishes. Undo and redo go to drawView, and other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean is_click = false;
        int id = item.getItemId();

        if (id == R.id.done) {
            // The saved path goes into utils.toolsDonePath, from which the next screen can read
            // it. A null path keeps the user here with a toast.
            utils.toolsDonePath = donesave();
            if (utils.toolsDonePath == null) {
                Toast.makeText(this, "Unable to save image", Toast.LENGTH_LONG).show();
                return true;
            }
            // The launching intent must carry extras; the from_toolseditor flag decides between
            // returning a result and starting the editor.
            if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                setResult(RESULT_OK, new Intent());
            } else {
                Intent in = new Intent(DrawActivity.this, ToolsEditActivity.class);
                startActivity(in);
            }
            finish();
            is_click = true;
        } else if (id == R.id.undo) {
            drawView.undo();
            is_click = true;
        } else if (id == R.id.redo) {
            drawView.redo();
            is_click = true;
        } else {
            is_click = super.onOptionsItemSelected(item);
        }
        return is_click;
    }

    /**
     * Also runs when code calls setProgress, not only on drag. Any change rebuilds the draw stamp
     * or resends the eraser brush.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.glow_seek:
                int setVal = 0;
                // Glow is kept at 1 or above so apply_Glow_For_Bitmap and the blur always get a
                // positive radius.
                if (progress < 1) {
                    setVal = 1;
                } else {
                    setVal = progress;
                }
                arr_drawPass.get(pos_Set_Dr).glow = setVal;
                // setProgress with the stored value: progress 0 moves the bar to 1, which calls
                // this method again with 1. It stops there, because an unchanged value does not
                // notify.
                glow_seek.setProgress(arr_drawPass.get(pos_Set_Dr).glow);
                glowValueTxt.setText(arr_drawPass.get(pos_Set_Dr).glow + "");
                Bitmap bmp = set_Bitmpas_Array_Base_Pos(pos_Set_Dr);
                arr_drawPass.get(pos_Set_Dr).bitmap = bmp;
                drawView.draw_list_Drawing_p(arr_drawPass.get(pos_Set_Dr), menu);
                break;
            case R.id.siz_spc_opa_seek:
                // Space, opacity and the eraser size are kept at 1 or above.
                if (progress < 1)
                    progress = 1;
                if (draw_chk_edit) {
                    // call_text_based_0nClr also moves the bar to the stored value. When that
                    // differs from progress, this method is re-entered before the new value is
                    // written below.
                    call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);
                    switch (chk_sp_siz_opa) {
                        case 1:
                            setVal = 0;
                            // The draw size is kept at 5 or above, so progress 3 is stored as 5
                            // and reads as 2.
                            if (progress < 5) {
                                setVal = 5;
                            } else {
                                setVal = progress;
                            }
                            arr_drawPass.get(pos_Set_Dr).size = setVal;
                            siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).size);
                            sizeValueTxt.setText((int) (arr_drawPass.get(pos_Set_Dr).size / 2.5) + "");
                            break;
                        case 2:
                            arr_drawPass.get(pos_Set_Dr).space = progress;
                            siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).space);
                            sizeValueTxt.setText((int) (arr_drawPass.get(pos_Set_Dr).space / 2.5) + "");
                            break;
                        case 3:
                            arr_drawPass.get(pos_Set_Dr).opacity = progress;
                            siz_spc_opa_seek.setProgress(arr_drawPass.get(pos_Set_Dr).opacity);
                            sizeValueTxt.setText((int) (arr_drawPass.get(pos_Set_Dr).opacity / 2.5) + "");
                            break;
                    }
                    // Also runs in color mode, where nothing was stored, so the stamp is rebuilt
                    // from unchanged settings.
                    bmp = set_Bitmpas_Array_Base_Pos(pos_Set_Dr);
                    arr_drawPass.get(pos_Set_Dr).bitmap = bmp;
                    drawView.draw_list_Drawing_p(arr_drawPass.get(pos_Set_Dr), menu);
                } else {
                    call_text_based_0nClr(chk_sp_siz_opa, draw_chk_edit);
                    switch (chk_sp_siz_opa) {
                        case 1:
                            arr_erasePass.get(pos_Set_Er).size = progress;
                            siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).size);
                            sizeValueTxt.setText((int) (arr_erasePass.get(pos_Set_Er).size / 2.5) + "");
                            break;
                        case 2:
                            arr_erasePass.get(pos_Set_Er).space = progress;
                            siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).space);
                            sizeValueTxt.setText((int) (arr_erasePass.get(pos_Set_Er).space / 2.5) + "");
                            break;
                        case 3:
                            arr_erasePass.get(pos_Set_Er).opacity = progress;
                            siz_spc_opa_seek.setProgress(arr_erasePass.get(pos_Set_Er).opacity);
                            sizeValueTxt.setText((int) (arr_erasePass.get(pos_Set_Er).opacity / 2.5) + "");
                            break;
                    }
                    // Eraser brushes have no stamp; drawView receives the updated DataBeanPass
                    // directly.
                    drawView.erase_Drawing_p(arr_erasePass.get(pos_Set_Er), menu);

                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 58 thumbnails whose order sets the ranges used everywhere: 0–29 shapes, 30–36 paint, 37–38
     * gradients, 39–48 colored bitmaps, 49–53 the icons of bmp_drawss, and 54–57 particle brushes.
     */
    private int[] bmp_draws_array = {R.drawable.shape_m_1_thumb,

            R.drawable.shape_m_2_thumb,

            R.drawable.shape_m_3_thumb,
            R.drawable.shape_m_4_thumb,
            R.drawable.shape_m_5_thumb,
            R.drawable.shape_m_6_thumb,
            R.drawable.shape_m_7_thumb,
            R.drawable.shape_m_8_thumb,
            R.drawable.shape_m_9_thumb,
            R.drawable.shape_m_10_thumb,
            R.drawable.shape_m_11_thumb,
            R.drawable.shape_m_12_thumb,
            R.drawable.shape_m_13_thumb,
            R.drawable.shape_m_14_thumb,
            R.drawable.shape_m_15_thumb,
            R.drawable.shape_m_16_thumb,
            R.drawable.shape_m_17_thumb,
            R.drawable.shape_m_18_thumb,
            R.drawable.shape_m_19_thumb,
            R.drawable.shape_m_20_thumb,
            R.drawable.shape_m_21_thumb,
            R.drawable.shape_m_22_thumb,
            R.drawable.shape_m_23_thumb,
            R.drawable.shape_m_24_thumb,
            R.drawable.shape_m_25_thumb,
            R.drawable.shape_m_26_thumb,
            R.drawable.shape_m_27_thumb,
            R.drawable.shape_m_28_thumb,
            R.drawable.shape_m_29_thumb,
            R.drawable.shape_m_30_thumb,
            R.drawable.paint_cat_m_1_thumb,
            R.drawable.paint_cat_m_2_thumb,
            R.drawable.paint_cat_m_3_thumb,
            R.drawable.paint_cat_m_4_thumb,
            R.drawable.paint_cat_m_5_thumb,
            R.drawable.paint_cat_m_6_thumb,
            R.drawable.paint_cat_m_7_thumb,
            R.drawable.grdint_bmp_cat_1_thumb,
            R.drawable.grdint_bmp_cat_2_thumb,

            R.drawable.bitmap_1_thmb_clr,
            R.drawable.bitmap_2_thmb_clr,
            R.drawable.bitmap_3_thmb_clr,
            R.drawable.bitmap_4_thmb_clr,
            R.drawable.bitmap_5_thmb_clr,
            R.drawable.bitmap_6_thmb_clr,
            R.drawable.bitmap_7_thmb_clr,
            R.drawable.bitmap_8_thmb_clr,
            R.drawable.bitmap_9_thmb_clr,
            R.drawable.bitmap_10_thmb_clr,

            R.drawable.bitmap_cat_m_1,
            R.drawable.bitmap_cat_m_2,
            R.drawable.bitmap_cat_m_3,
            R.drawable.bitmap_cat_m_4,
            R.drawable.bitmap_cat_m_5,
            R.drawable.paint_cat_m_8_thumb,
            R.drawable.paint_cat_m_9_thumb,
            R.drawable.paint_cat_m_11_thumb,
            R.drawable.paint_cat_m_10_thumb,

    };
    /**
     * Five thumbnails for the eraser brushes. Their indices match arr_erasePass.
     */
    private int[] bmp_erase_array = {R.drawable.paint_cat_m_1_thumb,
            R.drawable.paint_cat_m_8_thumb,
            R.drawable.paint_cat_m_9_thumb,
            R.drawable.paint_cat_m_12_thumb,
            R.drawable.paint_cat_m_11_thumb,};

    /**
     * Turns raw touches on the gallery into tap and long-press callbacks with the adapter position
     * of the cell under the finger.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is passed on with the cell under the press point, if any.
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
            // Only the tap's up event returns true from the detector. Down, scroll and fling
            // events return false, so dragging the list fires no click.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never takes the touch stream, so the RecyclerView still scrolls.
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
     * Gallery adapter over an array of drawable ids. It is recreated whenever the mode changes, so
     * imageIds holds either the draw or the eraser thumbnails.
     */
    public class CustomGal_Recy extends RecyclerView.Adapter<CustomGal_Recy.ViewHoldr> {
        private Context contxtm;
        int[] imageIds;

        public CustomGal_Recy(Context contxtm, int[] imageIds) {
            this.contxtm = contxtm;
            this.imageIds = imageIds;
        }

        @Override
        public ViewHoldr onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(contxtm).inflate(R.layout.shap_catgry_singl, parent, false);
            return new ViewHoldr(view);
        }

        @Override
        public void onBindViewHolder(ViewHoldr holder, int position) {
            // The highlight is read from drawPos or erasePos depending on draw_chk_edit, which is
            // why taps call notifyDataSetChanged.
            try {
                // the selected item is tinted with the app color, the others in gray
                Bitmap bmp;
                if (draw_chk_edit) {
                    if (position == drawPos)
                        bmp = setBitmap_withColor_InGAl(true, 1, imageIds[position]);
                    else
                        bmp = setBitmap_withColor_InGAl(false, 1, imageIds[position]);
                } else {
                    if (position == erasePos)
                        bmp = setBitmap_withColor_InGAl(true, 2, imageIds[position]);
                    else
                        bmp = setBitmap_withColor_InGAl(false, 2, imageIds[position]);
                }
                holder.img_shpc.setImageBitmap(bmp);
            } catch (Exception e) {
                // If tinting fails, the thumbnail is decoded at a quarter of its width and height
                // and shown without a tint.
                e.printStackTrace();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageIds[position], options);
                holder.img_shpc.setImageBitmap(bmp);
            }
        }

        @Override
        public int getItemCount() {
            return imageIds.length;
        }

        public class ViewHoldr extends RecyclerView.ViewHolder {
            public CardView mCardView;
            public ImageView img_shpc;

            public ViewHoldr(View view) {
                super(view);
                img_shpc = (ImageView) view.findViewById(R.id.img_shpc);
                // Each cell is a square of screenWidth/7, slightly larger than the screenWidth/8
                // thumbnail. On a 1080 px screen that is 154 against 135.
                view.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 7, screenWidth / 7));
            }
        }
    }

    /**
     * Makes a gallery thumbnail of side screenWidth/8: the drawable is decoded, scaled without
     * filtering and drawn in one flat color, appcolor when selected and the gray color otherwise.
     */
    public Bitmap setBitmap_withColor_InGAl(boolean isSelect, int chk, int bmp) {
        int get_wid = screenWidth / 8, get_height = screenWidth / 8;
        Bitmap myBitmap = Bitmap.createBitmap(get_wid, get_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(myBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(null);
        paint.setAntiAlias(true);
        int colorShape = Color.BLACK;
        if (isSelect)
            colorShape = getResources().getColor(R.color.appcolor);
        else
            colorShape = getResources().getColor(R.color.color_gray_draw);
        // SRC_IN keeps only the thumbnail's alpha and paints every visible pixel the given color.
        paint.setColorFilter(new PorterDuffColorFilter(colorShape, PorterDuff.Mode.SRC_IN));
        paint.setColor(colorShape);

        Bitmap smallMarker = null;
        try {
            smallMarker = BitmapFactory.decodeResource(getResources(), bmp);
            smallMarker = Bitmap.createScaledBitmap(smallMarker, get_wid, get_height, false);
        } catch (Exception e) {
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            // The retry after any exception decodes at a quarter of the width and height, then
            // scales to the same size.
            smallMarker = BitmapFactory.decodeResource(getResources(), bmp, options);
            smallMarker = Bitmap.createScaledBitmap(smallMarker, get_wid, get_height, false);
        }
        canvas.drawBitmap(smallMarker, 0, 0, paint);
        return myBitmap;
    }

    // create  Polygon Path
    public Path setPolygon(float cX, float cY, float r, int numOfSides) {

        // Regular polygon with numOfSides vertices on a circle of radius r, spaced 2π/numOfSides
        // apart. The first vertex is at angle 0, the point right of the centre. With 4 sides,
        // centre (10, 10) and r 10, the vertices are (20, 10), (10, 20), (0, 10) and (10, 0), a
        // diamond.
        double angle = (2 * Math.PI) / numOfSides;
        Path path = new Path();

        path.reset();

        path.moveTo((float) (cX + (r * Math.cos(0))), (float) (cY + (r * Math.sin(0))) );

        // Canvas y grows downward, so increasing angles step clockwise on screen.
        for (int i = 1; i < numOfSides; i++) {

            path.lineTo((float) (cX + (r * Math.cos(angle * i))), (float) (cY + (r * Math.sin(angle * i))) );
        }
        path.close();

        return path;
    }

    //create Star
    public Path setStar(float cX, float cY, float outsideRadius, float insideRadius, int
            numSpikes) {

        // Star with numSpikes outer points. An inner point sits halfway between each pair, so the
        // path has 2·numSpikes vertices. For 5 spikes the outer points are 72° apart and each
        // inner point is 36° past its outer point.
        double rot = (2 * Math.PI) / numSpikes;
        double dTheta = rot / 2;

        Path path = new Path();
        path.reset();

        path.moveTo((float) (cX + (outsideRadius * Math.cos(0)) ), (float) (cY + (outsideRadius * Math.sin(0)) ));

        path.lineTo((float) (cX + (insideRadius * Math.cos(0 + dTheta)) ), (float) (cY + (insideRadius * Math.sin(0 + dTheta)) ));

        for (int i = 1; i < numSpikes; i++) {

            path.lineTo((float) (cX + (outsideRadius * Math.cos(rot * i))), (float) (cY + (outsideRadius * Math.sin(rot * i))) );

            path.lineTo((float) (cX + (insideRadius * Math.cos((rot * i) + dTheta))), (float) (cY + (insideRadius * Math.sin((rot * i) + dTheta))) );
        }

        path.close();

        return path;
    }

    /**
     * Builds the stamp bitmap for draw brush posi from its stored settings and returns it; for
     * brushes 30–36 it returns null. The side is half the brush size, raised to at least 15 px.
     * Each branch draws the brush's own stamp into a side-by-side bitmap.
     */
    public Bitmap set_Bitmpas_Array_Base_Pos(int posi) {
        Bitmap myBitmap = null;
        Bitmap smallMarker = null;
        Paint paint = null;
        RadialGradient radialgradient = null;
        // Size 40 gives a side of 20, and size 20 gives 10, which is raised to 15.
        int radgrad_wid = arr_drawPass.get(posi).size / 2;

        final int minWidth = 15;
        if (radgrad_wid <= minWidth)
            radgrad_wid = minWidth;
        else
            radgrad_wid = arr_drawPass.get(posi).size / 2;

        // The shape blur radius is glow/5. If it would reach the side it becomes side/5, and it is
        // always at least 1. Glow 60 gives 12.
        int getImgGLow = arr_drawPass.get(posi).glow / 5;
        if (radgrad_wid <= getImgGLow)
            getImgGLow = radgrad_wid / 5;

        if (getImgGLow < 1)
            getImgGLow = 1;

        // MIN_PARTICULES and MIN_BRIGHTNESS are the lower bounds on particle count and on the
        // brightness figure used by brushes 54–57.
        final int MIN_PARTICULES = 15, MIN_BRIGHTNESS = 3;
        // Particle radius is side/50, but never below 3. The largest size of 250 gives a side of
        // 125 and a starsize of 2, so the cap stays 3.
        int starsize = radgrad_wid / 50;
        int MY_STARS_CAP = 3;
        if (starsize > MY_STARS_CAP)
            MY_STARS_CAP = starsize;

        if (posi <= 29) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(arr_drawPass.get(posi).color);
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);// set the join to round you want
            paint.setXfermode(null);
            paint.setAntiAlias(true);
            // Fill, style 1, uses a NORMAL blur that softens the whole shape. Stroke uses a line
            // width of side/10 and a SOLID blur that keeps the line opaque and adds a soft edge
            // outside it.
            if (arr_drawPass.get(posi).style == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(radgrad_wid / 2);
                BlurMaskFilter blurFilterfill = new BlurMaskFilter(getImgGLow, BlurMaskFilter.Blur.NORMAL);
                paint.setMaskFilter(blurFilterfill);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radgrad_wid / 10);
                BlurMaskFilter blurFilterstrok = new BlurMaskFilter(getImgGLow, BlurMaskFilter.Blur.SOLID);// solid
                paint.setMaskFilter(blurFilterstrok);
            }
            myBitmap = Bitmap.createBitmap(radgrad_wid, radgrad_wid, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(myBitmap);
            //**Drawing Shap
            switch (posi) {
                case 0://0
                    // Square inset by side/12 on each edge; with a side of 24 it runs from 2 to
                    // 22.
                    canvas.drawRect(radgrad_wid / 12, radgrad_wid / 12, radgrad_wid - (radgrad_wid / 12), radgrad_wid - (radgrad_wid / 12), paint);
                    break;
                case 1://1
                    canvas.drawCircle(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 3, paint);
                    break;
                case 2://2
                    // Stars and polygons are centred in the stamp. Stars use outer radius side/3
                    // and inner radius side/4; polygons use radius side/2, so their vertices touch
                    // the stamp's edges.
                    canvas.drawPath(setStar(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 3, radgrad_wid / 4, 5), paint);
                    break;
                case 3://3
                    canvas.drawPath(setPolygon(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 2, 5), paint);
                    break;
                case 4://4
                    canvas.drawPath(setStar(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 3, radgrad_wid / 4, 6), paint);
                    break;
                case 5://5
                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);
                    break;
                case 6://6
                    canvas.drawPath(setPolygon(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 2, 6), paint);
                    break;
                case 7://7
                    // Shape 7 overrides the earlier width: stroke uses side/14 and fill side/10.
                    if (arr_drawPass.get(posi).style != 1)
                        paint.setStrokeWidth(radgrad_wid / 14);
                    else if (arr_drawPass.get(posi).style == 1)
                        paint.setStrokeWidth(radgrad_wid / 10);
                    else
                        paint.setStrokeWidth(radgrad_wid / 2);
                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);
                    break;
                case 8://8
                    canvas.drawPath(setStar(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 3, radgrad_wid / 4, 7), paint);
                    break;
                case 9://9
                    canvas.drawPath(setPolygon(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 2, 4), paint);
                    break;
                case 10://10
                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);
                    break;
                case 11://11
                    canvas.drawPath(setPolygon(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 2, 3), paint);
                    break;
                case 12://12
                    // Shape 12's arrow is drawn as a row of dots spaced side/6 apart, and the
                    // effect is cleared after this draw.
                    paint.setPathEffect(getCircle_PathEffect(radgrad_wid / 6));
                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);
                    paint.setPathEffect(null);
                    break;
                case 13: {//13
                    // The centre circle has radius side/10, at least 2 px.
                    int circle = radgrad_wid / 10;
                    if (circle < 2)
                        circle = 2;

                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);
                    // The copy keeps color, style, width and blur. For fill, SRC_OUT clears the
                    // shape where the circle covers it, leaving a hole; a stroked shape instead
                    // gets a circle outline.
                    Paint myPaint = new Paint(paint);
                    // filled shapes get the circle punched out
                    if (arr_drawPass.get(posi).style == 1)
                        myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    canvas.drawCircle(radgrad_wid / 2, radgrad_wid / 2, circle, myPaint);
                    break;
                }
                case 14://14
                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);
                    break;
                case 15: {//15
                    int circle = radgrad_wid / 15;
                    if (circle < 2)
                        circle = 2;

                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);
                    Paint myPaint = new Paint(paint);
                    if (arr_drawPass.get(posi).style == 1)
                        myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    canvas.drawCircle(radgrad_wid / 2, radgrad_wid / 2, circle, myPaint);
                    break;
                }
                case 16: {//16
                    int circle = radgrad_wid / 15;
                    if (circle < 2)
                        circle = 2;
                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);

                    Paint myPaint = new Paint(paint);
                    if (arr_drawPass.get(posi).style == 1)
                        myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    canvas.drawCircle(radgrad_wid / 2, radgrad_wid / 2, circle, myPaint);
                    break;
                }
                // Shapes 17–29 need nothing beyond their path from draw_shape_Base_Pos.
                case 17://17
                case 18://18
                case 19://19
                case 20://20
                case 21://21
                case 22://22
                case 23://23
                case 24://24
                case 25://25
                case 26://26
                case 27://27
                case 28://28
                case 29://29
                    canvas.drawPath(draw_shape_Base_Pos(radgrad_wid, posi), paint);
                    break;
            }
        } else if (posi >= 30 && posi <= 36) {
            // these brushes have no stamp bitmap
            myBitmap = null;
        } else if (posi >= 37 && posi <= 38) {
            // The gradient brushes ignore style and glow and paint only the gradient.
            myBitmap = Bitmap.createBitmap(radgrad_wid, radgrad_wid, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(myBitmap);
            switch (posi) {
                case 37://37
                    int clr_rad = Color.WHITE;
                    // A color of 0 is fully transparent, so it is replaced by opaque white.
                    if (arr_drawPass.get(posi).color != 0) {
                        clr_rad = arr_drawPass.get(posi).color;
                    } else
                        clr_rad = Color.WHITE;
                    // The gradient and the circle are centred on the bottom-right corner with
                    // radius side, so only a quarter of the circle lands in the bitmap. The color
                    // fades from clr_rad at that corner to opaque black at distance side.
                    radialgradient = new RadialGradient(radgrad_wid, radgrad_wid, radgrad_wid, clr_rad, Color.BLACK, Shader.TileMode.CLAMP);
                    paint = new Paint();
                    paint.setDither(true);
                    paint.setShader(radialgradient);

                    canvas.drawCircle(radgrad_wid, radgrad_wid, radgrad_wid, paint);
                    break;
                case 38://38
                    // Starts as opaque white (-1 as an ARGB int) at the centre and fades to the
                    // brush color at the rim of a circle of radius side/2.
                    radialgradient = new RadialGradient(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 2, -1, arr_drawPass.get(posi).color, Shader.TileMode.CLAMP);
                    paint = new Paint();
                    paint.setDither(true);
                    paint.setShader(radialgradient);

                    canvas.drawCircle(radgrad_wid / 2, radgrad_wid / 2, radgrad_wid / 2, paint);
                    break;
            }

        } else if (posi >= 39 && posi <= 48) {
            // The icon is scaled to the side, painted in the brush color with a SRC_IN filter,
            // then wrapped in a halo of the same color.
            myBitmap = Bitmap.createBitmap(radgrad_wid, radgrad_wid, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(myBitmap);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);// set the join to round you want
            paint.setXfermode(null);
            paint.setAntiAlias(true);
            paint.setColorFilter(new PorterDuffColorFilter(arr_drawPass.get(posi).color, PorterDuff.Mode.SRC_IN));
            paint.setColor(arr_drawPass.get(posi).color);
            smallMarker = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                    bmp_draws_clrd[posi - 39]), radgrad_wid, radgrad_wid, false);
            canvas1.drawBitmap(smallMarker, 0, 0, paint);

            // The halo radius is glow/4, at least 1. apply_Glow_For_Bitmap makes a new bitmap of
            // the same side and draws the tinted icon offset by that radius.
            myBitmap = apply_Glow_For_Bitmap(arr_drawPass.get(posi).glow / 4 >= 1
                            ? arr_drawPass.get(posi).glow / 4 : 1, arr_drawPass.get(posi).color,
                    myBitmap, radgrad_wid);
        } else if (posi >= 49 && posi <= 53) {
            // key_glow is glow/4, and it is divided by the side when it is not smaller than the
            // side (glow 60 at side 15 gives 1, leaving a 14 px icon). The icon is scaled to side - key_glow and then drawn at offset key_glow, so
            // its right and bottom edges meet the bitmap edge. Glow 40 with side 20 gives a 10 px
            // icon at offset 10.
            int key_glow = arr_drawPass.get(posi).glow / 4;
            if (radgrad_wid <= key_glow)
                key_glow = key_glow / radgrad_wid;
            int get_opat_size = radgrad_wid - key_glow, color = arr_drawPass.get(posi).color;
            try {
                smallMarker = BitmapFactory.decodeResource(getResources(), bmp_drawss[posi - 49]);
            } catch (Exception e) {
                // If decoding fails, the icon is decoded again at a quarter of its width and
                // height before scaling.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                smallMarker = BitmapFactory.decodeResource(getResources(), bmp_drawss[posi - 49], options);
                e.printStackTrace();
            }

            smallMarker = Bitmap.createScaledBitmap(smallMarker, get_opat_size, get_opat_size, false);
            myBitmap = apply_Glow_For_Bitmap(key_glow, color, smallMarker, radgrad_wid);
        } else if (posi >= 54 && posi <= 57) {
            // A new Random each call, so every rebuild scatters the particles differently, even
            // for the same settings.
            myBitmap = Bitmap.createBitmap(radgrad_wid, radgrad_wid, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(myBitmap);
            Random ran = new Random();
            // The stamp is square, so r equals the side, and centres fall in [0, side).
            int width = myBitmap.getWidth(), height = myBitmap.getHeight(), r;
            if (width >= height) {
                r = width;
            } else {
                r = height;
            }

            // fewer particles as the space value grows
            int getBrightness = 250 - arr_drawPass.get(posi).space, paCount = 0;
            if (getBrightness < MIN_BRIGHTNESS)
                getBrightness = MIN_BRIGHTNESS;
            // Space 10 gives a brightness of 240 and 80 particles. Space 250 gives 0, raised to 3,
            // which makes 1 particle, raised to the minimum of 15.
            paCount = getBrightness / 3;
            if (paCount <= MIN_PARTICULES)
                paCount = MIN_PARTICULES;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(arr_drawPass.get(posi).color);
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);// set the join to round you want
            paint.setXfermode(null);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            //**Drawing Sizes
            switch (posi) {
                case 54: //54
                    // Dots have radius side/20, at least 2. The stroke width of at least 4 has no
                    // visible effect, because the paint style is FILL.
                    int strok_wid = radgrad_wid / 70;
                    if (strok_wid < 4)
                        strok_wid = 4;
                    paint.setStrokeWidth(strok_wid);
                    int partCap = radgrad_wid / 20;
                    if (partCap < 2)
                        partCap = 2;
                    for (int i = 0; i < paCount; i++) {
                        canvas.drawCircle(ran.nextInt(r), ran.nextInt(r), partCap, paint);
                    }
                    break;
                case 55://55
                    paint.setStrokeWidth(radgrad_wid / 50);
                    for (int i = 0; i < paCount; i++) {
                        // Each particle is a triangle of radius MY_STARS_CAP at a random centre.
                        canvas.drawPath(setPolygon(ran.nextInt(r), ran.nextInt(r), MY_STARS_CAP, 3), paint);
                    }
                    break;
                case 56://56
                    paint.setStrokeWidth(radgrad_wid / 70);
                    // A third as many rounds, each drawing a small circle, a triangle and a larger
                    // circle, so about as many shapes as the other particle brushes.
                    for (int i = 0; i < paCount / 3; i++) {
                        canvas.drawCircle(ran.nextInt(r), ran.nextInt(r), radgrad_wid / 20, paint);
                        canvas.drawPath(setPolygon(ran.nextInt(r), ran.nextInt(r), MY_STARS_CAP, 3), paint);
                        canvas.drawCircle(ran.nextInt(r), ran.nextInt(r), radgrad_wid / 15, paint);
                    }
                    break;
                case 57://57
                    paint.setStrokeWidth(radgrad_wid / 50);
                    for (int i = 0; i < paCount; i++) {
                        // Each particle is a pentagon of radius MY_STARS_CAP.
                        canvas.drawPath(setPolygon(ran.nextInt(r), ran.nextInt(r), MY_STARS_CAP, 5), paint);
                    }
                    break;
            }
        }
        // Brushes 30–36 return null, and the caller stores that null as the brush's bitmap.
        return myBitmap;
    }

}
