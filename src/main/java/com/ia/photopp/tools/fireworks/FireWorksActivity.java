/*
 * Lets the user stamp tinted overlay images onto a photo, recolor and fade them, and save the
 * result as a JPEG. onCreate builds the screen and waits for the first layout pass. setImageSize
 * then fits adjustLayout to the photo's aspect ratio and calls intialViews, which paints the photo
 * as the background of mainEditLayout and fills the two color palettes. A gallery tap decodes
 * layer bitmaps into innerBitmap and outerBitmap, tints them through overlay or overlaysingle with
 * primaryColorHex and secondaryColorHex, and adds a ClipArtnew to mainEditLayout; palette taps
 * re-tint each ClipArtnew whose deleteButton is visible from those same shared fields. The opacity
 * SeekBar writes alpha to those clip arts, and the compose menu item runs DoneSaveAsync, which
 * captures adjustLayout through donesave and then either returns RESULT_OK or opens
 * ToolsEditActivity.
 */
package com.ia.photopp.tools.fireworks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.tools.meme.ClipArt;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The activity is registered as an OnClickListener, but every view here gets its own anonymous
 * listener and the activity's own onClick body is empty, so a click routed to the activity itself
 * changes nothing.
 */
public class FireWorksActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Measured height and width of editPartLayout, filled once by the global layout listener in
     * onCreate. Both stay 0 until that first layout pass, and setImageSize scales the photo into
     * this box.
     */
    float layoutHeight;
    float layoutWidth;
    /**
     * Pixel size that setImageSize gives to adjustLayout, so the captured image keeps the photo's
     * aspect ratio instead of the whole edit area's shape.
     */
    int fitWidth;
    int fitHeight;
    /**
     * Raw height and width of the source photo, recorded by setImageSize before it computes the
     * fitted size.
     */
    float bitmapHeight;
    float bitmapWidth;
    Toolbar toolbar;
    /**
     * Frame whose layout size setImageSize sets to fitWidth by fitHeight; donesave copies its
     * drawing cache as the picture written to disk.
     */
    FrameLayout adjustLayout;
    RelativeLayout editLayout;
    /**
     * App-private preferences named after the package. Each gallery tap stores the tapped index
     * under the key lasc, and prefsEditor is fetched again before each of those writes.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Opacity slider with range 0 to 255; opacityText mirrors its value as plain digits.
     */
    SeekBar opacitySeekBar;
    TextView opacityText;
    Context context;
    /**
     * Layer pair that the next overlay call tints: innerBitmap takes primaryColorHex and
     * outerBitmap takes secondaryColorHex. Gallery taps, taps on an existing clip art and palette
     * taps all read or replace these two fields, so a palette tap always works from whatever pair
     * was loaded most recently.
     */
    Bitmap innerBitmap, outerBitmap;
    /**
     * Color strings read by overlay and overlaysingle at call time, so handlers assign them first
     * and call the overlay method second. Each value must be a form Color.parseColor accepts, such
     * as #fb8432, or parsing throws IllegalArgumentException.
     */
    String primaryColorHex, secondaryColorHex;
    /**
     * scrollLinearLayout holds the gallery thumbnails, singleColorLayout the one-color swatches
     * and multiColorLayout the two-color swatches. Whenever the color panel is shown, exactly one
     * of the two palettes is made visible, chosen by selectionMode.
     */
    LinearLayout scrollLinearLayout, singleColorLayout, multiColorLayout;
    /**
     * Scroller of the gallery row. onimageclick and both palette handlers open the color panel
     * only while this scroller is visible.
     */
    HorizontalScrollView optionScrollView;
    /**
     * Twenty gallery thumbnails. populateGallery binds thumbnail i to click index i, so positions
     * 0 to 9 reach the two-layer branches of onimageclick and 10 to 19 the single-layer ones;
     * reordering this array changes which overlay each thumbnail adds.
     */
    Integer[] galleryImages = {
            R.drawable.gal_img1, R.drawable.gal_img2, R.drawable.gal_img3,
            R.drawable.gal_img4, R.drawable.gal_img5, R.drawable.gal_img6,
            R.drawable.gal_img7, R.drawable.gal_img8, R.drawable.gal_img9,
            R.drawable.gal_img10, R.drawable.gal_img11, R.drawable.gal_img12,
            R.drawable.gal_img13, R.drawable.gal_img14, R.drawable.gal_img15,
            R.drawable.gal_img16, R.drawable.gal_img17, R.drawable.gal_img18,
            R.drawable.gal_img19, R.drawable.gal_img20
    };
    /**
     * selectionMode is 0 until the first gallery tap, 1 after adding or tapping a two-layer item
     * and 2 after adding or tapping a single-layer item. Every place that opens colorSelectLayout
     * shows singleColorLayout for 2 and multiColorLayout for any other value, 0 included.
     */
    int selectionMode = 0, reservedA, reservedB;
    /**
     * Both paints are reused for every tint: overlay and overlaysingle replace their color filter
     * and color on each call, so a paint always carries the settings of the most recent call.
     */
    Paint secondaryPaint = new Paint();
    Paint primaryPaint = new Paint();
    /**
     * Eight two-color swatches. Swatch i is bound to branch i of onmulticlrclick, which sets that
     * branch's own pair of color codes, so the pictures here and the codes there must stay in the
     * same order.
     */
    Integer[] multiColorImages = {
            R.drawable.double_clr1, R.drawable.double_clr2,
            R.drawable.double_clr3, R.drawable.double_clr4,
            R.drawable.double_clr5, R.drawable.double_clr6,
            R.drawable.double_clr7, R.drawable.double_clr8
    };
    /**
     * Eight one-color swatches, bound by position to the branches of onsingleclrclick in the same
     * way as the two-color ones.
     */
    Integer[] singleColorImages = {
            R.drawable.singl_clr1, R.drawable.singl_clr2,
            R.drawable.singl_clr3, R.drawable.singl_clr4,
            R.drawable.singl_clr5, R.drawable.singl_clr6,
            R.drawable.singl_clr7, R.drawable.singl_clr8
    };
    /**
     * Id counter for clip arts. It starts at 0, and each added ClipArtnew takes the current value
     * and then increments it, so ids follow the order in which clip arts were added.
     */
    int nextViewId;
    /**
     * editPartLayout is measured once to bound the fitted photo. colorSelectLayout and
     * seekBarLayout each get a height of one eighth of the screen in onCreate and start hidden.
     */
    RelativeLayout editPartLayout, colorSelectLayout, seekGalleryLayout;
    /**
     * mainEditLayout carries the photo as its background drawable and the clip arts as its
     * children; every selection loop in this class walks its children.
     */
    RelativeLayout mainEditLayout, seekBarLayout;
    /**
     * Screen size in pixels, written on each onCreate. The populate methods size their thumbnails
     * from height, and two panels get height / 8.
     */
    public static int width;
    public static int height;
    /**
     * Copies of width and height, assigned at the same moment.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Photo being edited, read from Utils.toolsBitmap in onCreate. When it is null, setImageSize
     * never runs, so no background, palettes or touch handler are set up, and gallery taps return
     * without doing anything.
     */
    Bitmap sourceBitmap;
    public static Bitmap savedBitmap;

    /**
     * Builds the screen in a fixed order: analytics, screen metrics, toolbar, view lookups and
     * gallery, slider, then a one-shot layout listener that does the photo-dependent setup once
     * sizes are known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fireworks);

        // The analytics event is only passed to FireBaseClickEvents when ConnectionDetector
        // reports a connection; offline sessions skip it entirely.
        if (new ConnectionDetector(FireWorksActivity.this).isConnectingToInternet()) {
            FireBaseClickEvents menuSelectedEvent = new FireBaseClickEvents(FireWorksActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("category name", "Tools");
            bundle.putString("sub category name", "FireWorks");
            menuSelectedEvent.putArguments("Tools_FireWorks", bundle);
            Log.e("firebase", "inserted");
        }
        // Screen metrics must be read before populateGallery, which sizes thumbnails from height.
        // On a 1920 pixel tall screen, for example, each thumbnail box is (int)(1920 / 10.5) = 182
        // pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        screenWidth = width;
        screenHeight = height;
        // sourceBitmap takes whatever Utils.toolsBitmap holds when this screen is created; a later
        // reassignment of that static field is not seen here.
        Utils.activity = this;
        sourceBitmap = Utils.toolsBitmap;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title text is hidden and the navigation icon only calls finish, so leaving that way
        // sets no result and the caller receives RESULT_CANCELED.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FireWorksActivity.this.finish();
            }
        });
        prefs = getSharedPreferences(
                this.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        editPartLayout = (RelativeLayout) findViewById(R.id.editpartRel);
        adjustLayout = (FrameLayout) findViewById(R.id.editadjustrel);
        mainEditLayout = (RelativeLayout) findViewById(R.id.maineditRel);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarRel);
        // The slider row and the color panel are each one eighth of the screen height, 240 pixels
        // on a 1920 pixel screen, and both start hidden until a gallery item is added.
        seekBarLayout.getLayoutParams().height = height / 8;
        seekBarLayout.setVisibility(View.GONE);
        seekGalleryLayout = (RelativeLayout) findViewById(R.id.seekgalrel);
        scrollLinearLayout = (LinearLayout) findViewById(R.id.scrollLinear);
        singleColorLayout = (LinearLayout) findViewById(R.id.singleclrLin);
        multiColorLayout = (LinearLayout) findViewById(R.id.multiclrLin);
        optionScrollView = (HorizontalScrollView) findViewById(R.id.myscroll);
        seekGalleryLayout.setVisibility(View.VISIBLE);
        // Gallery thumbnails are built here. Their listeners read sourceBitmap and the other views
        // only when tapped, so the views looked up after this call are already set by then.
        populateGallery(galleryImages);
        colorSelectLayout = (RelativeLayout) findViewById(R.id.colorselect);
        colorSelectLayout.getLayoutParams().height = height / 8;
        colorSelectLayout.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.GONE);
        context = this;
        editLayout = (RelativeLayout) findViewById(R.id.editLayout);
        opacityText = (TextView) findViewById(R.id.opacity_text1);
        // The slider starts at 255, the full-opacity end of the 0 to 255 range that
        // onProgressChanged divides by 255.0.
        opacityText.setText("255");
        opacitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(255);
        opacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The label follows every change, including setProgress calls made from code when
                // a clip art is added or tapped.
                opacityText.setText("" + progress);
                // Alpha is written only for changes the user drags. setProgress from code arrives
                // with fromUser false, so syncing the slider to a tapped clip art does not
                // re-apply alpha. Progress 128, for example, becomes alpha 128 / 255.0 = 0.502.
                if (fromUser) {
                    // apply the opacity to the selected clip art
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        // A clip art counts as selected when its deleteButton is visible. Every selected
                        // ClipArtnew gets the new alpha, and children of any other type are
                        // skipped.
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton
                                    .getVisibility() == View.VISIBLE)
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image
                                        .setAlpha(progress / 255.0f);
                        }
                    }
                }
            }
        });
        // The photo can only be fitted after editPartLayout has been measured, so fitting runs
        // from the first global layout callback rather than directly in onCreate, where measured
        // sizes are still 0.
        editPartLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                layoutHeight = editPartLayout.getMeasuredHeight();
                layoutWidth = editPartLayout.getMeasuredWidth();
                // The listener removes itself so fitting and intialViews run only once. Otherwise
                // every later layout pass would call intialViews again, which removes all children
                // of mainEditLayout and would wipe every clip art.
                editPartLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Without a photo, nothing beyond the gallery row and the slider is set up.
                if (sourceBitmap != null) {
                    setImageSize(sourceBitmap);
                }
            }
        });

        // Hides any soft keyboard still open for this window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editLayout.getWindowToken(), 0);
    }

    /**
     * Photo-dependent setup: it loads the default two-layer pair and colors, clears
     * mainEditLayout, paints the photo as its background, adds the tap-to-reset handler and fills
     * each palette if it is still empty. setImageSize calls it once the layout size is known.
     */
    private void intialViews() {
        // The defaults match gallery item 0, so a two-color palette tap made before any gallery
        // tap still has a pair to tint.
        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img1_inner_1);
        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img1_outer_1);
        // Default colors are the same pair that every two-layer gallery branch and swatch 0
        // assign.
        primaryColorHex = "#fb8432";
        secondaryColorHex = "#ffed21";
        // Removing all children drops every clip art, so a second call resets the editing surface
        // to the bare photo.
        mainEditLayout.removeAllViews();
        optionScrollView.setVisibility(View.VISIBLE);
        // The photo is set as the background drawable rather than added as a child view, so the
        // loops that look for ClipArtnew children never meet it.
        BitmapDrawable ob = new BitmapDrawable(sourceBitmap);
        mainEditLayout.setBackgroundDrawable(ob);
        for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
            if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                    if (colorSelectLayout.getVisibility() == View.GONE) {
                        disableall();
                        colorSelectLayout.setVisibility(View.VISIBLE);
                        if (selectionMode == 2) {
                            singleColorLayout.setVisibility(View.VISIBLE);
                            multiColorLayout.setVisibility(View.GONE);
                        } else {
                            multiColorLayout.setVisibility(View.VISIBLE);
                            singleColorLayout.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }
        // When the color panel is hidden, disableall is sent to every clip art child.
        if (colorSelectLayout.getVisibility() == View.GONE) {
            disableall();
        }
        if (optionScrollView.getVisibility() == View.GONE) {
            optionScrollView.setVisibility(View.VISIBLE);
        }
        // Touching the bare photo area resets the panels: the gallery and its scroller are shown,
        // the slider row is hidden, every clip art is sent disableAll and the color panel is
        // hidden.
        mainEditLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekGalleryLayout.setVisibility(View.VISIBLE);
                optionScrollView.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.GONE);
                disableall();
                if (colorSelectLayout.getVisibility() == View.VISIBLE) {
                    colorSelectLayout.setVisibility(View.GONE);
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still receives the event.
                return false;
            }
        });
        // Palettes are filled only while empty, so repeated calls do not append a second set of
        // swatches.
        if (singleColorLayout.getChildCount() == 0) {
            populateSingleColors(singleColorImages);
        }
        if (multiColorLayout.getChildCount() == 0) {
            populateMultiColors(multiColorImages);
        }
    }

    /**
     * Attaches the add-overlay handler to the gallery thumbnail at index. Indices 0 to 9 build a
     * two-layer overlay from an inner and outer resource pair with the colors #fb8432 and #ffed21
     * and set selectionMode to 1; indices 10 to 19 tint one resource with #ffed21 and set
     * selectionMode to 2. Each branch adds a ClipArtnew, records the index under lasc and gives
     * the new clip art its own click handler.
     */
    private void onimageclick(View v, final int index) {
        v.setOnClickListener(new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Without a photo the whole tap is ignored, including the panel changes.
                if (sourceBitmap != null) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    seekBarLayout.setVisibility(View.VISIBLE);
                    // disableall runs before the new clip art is added, so the new one is not
                    // among the children it visits here.
                    disableall();
                    // Progress is reset to 255 from code, so the label reads 255 while, with
                    // fromUser false, no existing clip art's alpha changes.
                    opacitySeekBar.setProgress(255);
                    // Branch 0 uses the same two-layer pair that intialViews loads as its default.
                    if (index == 0) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img1_inner_1);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img1_outer_1);
                        // overlay reads primaryColorHex and secondaryColorHex, which is why the
                        // colors are assigned above before this call. The clip art receives the
                        // already tinted bitmap, with the gallery index 0 as its third argument.
                        final ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap,
                                outerBitmap), 0, 0, 0);
                        // commit writes the preference synchronously and returns only after it has
                        // been stored.
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 0);
                        prefsEditor.commit();
                        mainEditLayout.addView(image1);
                        // The id comes from nextViewId, so the first clip art added gets 0, the
                        // next 1, and so on.
                        image1.setId(nextViewId++);
                        // Tapping this clip art later makes it the source for palette taps: it
                        // sets selectionMode, opens the matching palette, syncs the slider to its
                        // alpha and reloads its own inner and outer resources into the shared
                        // fields.
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Whichever branch below runs, the color panel ends up visible,
                                // and with selectionMode just set to 1 the two-color palette is
                                // the one shown.
                                selectionMode = 1;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                // The slider is set from the clip art's stored alpha, truncated:
                                // alpha 0.5 gives (int) 127.5 = 127. image1 is captured by this
                                // listener, so it reads the clip art it was created with.
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                disableall();
                                // The raw resources are decoded again rather than reusing the
                                // tinted bitmap, so a later palette tap tints fresh layers of this
                                // clip art's own design.
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img1_inner_1);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img1_outer_1);
                            }
                        });
                    }
                    // Branch 1 follows branch 0 with the img2 pair; it adds the view before
                    // committing the preference, an order that does not change the result.
                    if (index == 1) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img2_inner_2);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img2_outer_2);
                        // Index 1 is passed to the clip art, the same value that is stored under
                        // lasc below.
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 1, 0, 0);
                        mainEditLayout.addView(image1);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 1);
                        prefsEditor.commit();
                        image1.setId(nextViewId++);
                        // This clip art's handler reloads the img2 pair, so palette taps after
                        // tapping it tint its own shapes even if other gallery items were added
                        // since.
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // This handler calls disableall before opening the panels, while
                                // branch 0's handler calls it afterwards; either way each clip art
                                // child is visited once per tap.
                                selectionMode = 1;
                                disableall();
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                // Decoded after the panels are set; the shared pair only matters
                                // once a swatch is tapped, so this order has no visible effect.
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img2_inner_2);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img2_outer_2);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Branch 2 uses the img3 pair with the default colors; its id is assigned
                    // before the preference is written.
                    if (index == 2) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img3_inner_3);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img3_outer_3);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 2, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 2);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 1;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img3_inner_3);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img3_outer_3);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Branch 3 decodes the img4 pair before assigning the colors. overlay reads
                    // the colors only when it is called, so this order gives the same result as
                    // the other branches.
                    if (index == 3) {
                        selectionMode = 1;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img4_inner_4);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img4_outer_4);
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 3, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 3);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 1;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img4_inner_4);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img4_outer_4);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Branch 4 uses the img5 pair and commits the preference before the view is
                    // added to mainEditLayout.
                    if (index == 4) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img5_inner_5);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img5_outer_5);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 4, 0, 0);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 4);
                        prefsEditor.commit();
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectionMode = 1;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                // As in branch 0's handler, disableall runs here after the panels
                                // have been opened.
                                disableall();
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img5_inner_5);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img5_outer_5);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Branch 5 uses the img6 pair with the default colors #fb8432 and #ffed21.
                    if (index == 5) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img6_inner_6);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img6_outer_6);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 5, 0, 0);
                        mainEditLayout.addView(image1);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 5);
                        prefsEditor.commit();
                        image1.setId(nextViewId++);
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectionMode = 1;
                                disableall();
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img6_inner_6);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img6_outer_6);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Branch 6 uses the img7 pair; its clip-art handler also calls disableall only
                    // after opening the panels.
                    if (index == 6) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img7_inner_7);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img7_outer_7);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 6, 0, 0);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 6);
                        prefsEditor.commit();
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectionMode = 1;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                disableall();
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img7_inner_7);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img7_outer_7);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Branch 7 uses the img8 pair; its clip-art handler calls disableall first.
                    if (index == 7) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img8_inner_8);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img8_outer_8);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 7, 0, 0);
                        mainEditLayout.addView(image1);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 7);
                        prefsEditor.commit();
                        image1.setId(nextViewId++);
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectionMode = 1;
                                disableall();
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img8_inner_8);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img8_outer_8);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Branch 8 uses the img9 pair; the preference is written before the view is
                    // added.
                    if (index == 8) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img9_inner_9);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img9_outer_9);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 8, 0, 0);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 8);
                        prefsEditor.commit();
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectionMode = 1;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                disableall();
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img9_inner_9);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img9_outer_9);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Branch 9 is the last two-layer item, using the img10 pair; from index 10 on,
                    // items switch to single-layer tinting.
                    if (index == 9) {
                        selectionMode = 1;
                        disableall();
                        primaryColorHex = "#fb8432";
                        secondaryColorHex = "#ffed21";
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img10_inner_10);
                        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img10_outer_10);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, overlay(innerBitmap, outerBitmap), 9, 0, 0);
                        mainEditLayout.addView(image1);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 9);
                        prefsEditor.commit();
                        image1.setId(nextViewId++);
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectionMode = 1;
                                disableall();
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img10_inner_10);
                                outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img10_outer_10);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 10 starts the single-layer items. Only innerBitmap is set, and
                    // outerBitmap keeps whatever pair was loaded before, which overlaysingle does
                    // not read.
                    if (index == 10) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single1);
                        primaryColorHex = "#ffed21";
                        // innerBitmap is replaced by its tinted copy. Because SRC_IN keeps only
                        // the source alpha, tinting that copy again with another color gives the
                        // same pixels as tinting the raw resource, so a swatch tapped right after
                        // adding still works.
                        innerBitmap = overlaysingle(innerBitmap);
                        // The single-layer clip art receives the tinted bitmap directly, with 10
                        // as its third argument.
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 10, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 10);
                        prefsEditor.commit();
                        // This handler sets selectionMode to 2 so the one-color palette is shown,
                        // and reloads only innerBitmap from img_single1.
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                // The raw resource replaces the tinted copy held since the add, so
                                // later palette tints start from this design.
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single1);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 11 repeats the steps of index 10 with img_single2.
                    if (index == 11) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single2);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 11, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 11);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single2);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 12 uses img_single3. Its start color #ffed21 is the same code as
                    // swatch 0 of the one-color palette.
                    if (index == 12) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single3);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 12, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 12);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single3);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 13 uses img_single4; its tinted copy stays in innerBitmap until this
                    // clip art is tapped.
                    if (index == 13) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single4);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 13, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 13);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single4);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 14 uses img_single5, with 14 both stored under lasc and passed to the
                    // clip art.
                    if (index == 14) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single5);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 14, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 14);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single5);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 15 uses img_single6, following the same single-layer steps.
                    if (index == 15) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single6);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 15, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 15);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single6);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 16 uses img_single7.
                    if (index == 16) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single7);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 16, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 16);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single7);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 17 uses img_single8.
                    if (index == 17) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single8);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 17, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 17);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single8);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 18 uses img_single9.
                    if (index == 18) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single9);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 18, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 18);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single9);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }
                    // Index 19 is the last branch, using img_single10. A gallery array longer than
                    // 20 would reach none of the branches, and such a tap would only reset the
                    // slider and open the panels.
                    if (index == 19) {
                        selectionMode = 2;
                        disableall();
                        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single10);
                        primaryColorHex = "#ffed21";
                        innerBitmap = overlaysingle(innerBitmap);
                        ClipArtnew image1 = new ClipArtnew(FireWorksActivity.this, innerBitmap, 19, 0, 0);
                        mainEditLayout.addView(image1);
                        image1.setId(nextViewId++);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("lasc", 19);
                        prefsEditor.commit();
                        image1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                disableall();
                                selectionMode = 2;
                                if (colorSelectLayout.getVisibility() == View.GONE) {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    colorSelectLayout.setVisibility(View.VISIBLE);
                                    if (selectionMode == 2) {
                                        singleColorLayout.setVisibility(View.VISIBLE);
                                        multiColorLayout.setVisibility(View.GONE);
                                    } else {
                                        multiColorLayout.setVisibility(View.VISIBLE);
                                        singleColorLayout.setVisibility(View.GONE);
                                    }
                                }
                                innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_single10);
                                seekGalleryLayout.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.VISIBLE);
                                opacitySeekBar.setProgress((int) (image1.image.getAlpha() * 255));
                            }
                        });
                    }

                    // After any branch, the color panel opens with the palette matching the
                    // selectionMode just set, as long as the gallery scroller is visible;
                    // intialViews and the photo touch handler make it visible.
                    if (optionScrollView.getVisibility() == View.VISIBLE) {
                        colorSelectLayout.setVisibility(View.VISIBLE);
                        if (selectionMode == 2) {
                            singleColorLayout.setVisibility(View.VISIBLE);
                            multiColorLayout.setVisibility(View.GONE);
                        } else {
                            multiColorLayout.setVisibility(View.VISIBLE);
                            singleColorLayout.setVisibility(View.GONE);
                        }
                    }
                    // The slider row is shown whether or not the color panel opened.
                    seekBarLayout.setVisibility(View.VISIBLE);
                    opacitySeekBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Attaches swatch index of the two-color palette. A tap assigns that swatch's primary and
     * secondary colors and re-tints every ClipArtnew whose deleteButton is visible, using overlay
     * on the shared innerBitmap and outerBitmap.
     */
    private void onmulticlrclick(View v, final int index) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swatch 0 restores the defaults that two-layer gallery items start with.
                if (index == 0) {
                    // Colors are assigned inside the loop, so when no clip art is selected they
                    // stay unchanged and nothing is redrawn.
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#fb8432";
                                secondaryColorHex = "#ffed21";
                                // A new bitmap is built for each selected clip art from the same
                                // shared pair, so every selected clip art gets the design last
                                // loaded into innerBitmap and outerBitmap.
                                Bitmap bitmap = overlay(innerBitmap, outerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 1 puts #a00075 on the inner layer and #00e2fd on the outer layer.
                if (index == 1) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#a00075";
                                secondaryColorHex = "#00e2fd";
                                Bitmap bitmap = overlay(innerBitmap, outerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 2: #97d600 inner, #7f3ae7 outer.
                if (index == 2) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#97d600";
                                secondaryColorHex = "#7f3ae7";
                                Bitmap bitmap = overlay(innerBitmap, outerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 3: #05188e inner, #ff3f4a outer.
                if (index == 3) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#05188e";
                                secondaryColorHex = "#ff3f4a";
                                Bitmap bitmap = overlay(innerBitmap, outerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 4: #ff6eb0 inner, #e41c4d outer.
                if (index == 4) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#ff6eb0";
                                secondaryColorHex = "#e41c4d";
                                Bitmap bitmap = overlay(innerBitmap, outerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 5: #84ccf4 inner, #670979 outer.
                if (index == 5) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#84ccf4";
                                secondaryColorHex = "#670979";
                                Bitmap bitmap = overlay(innerBitmap, outerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 6: #2ffdcf inner, #a3620a outer.
                if (index == 6) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#2ffdcf";
                                secondaryColorHex = "#a3620a";
                                Bitmap bitmap = overlay(innerBitmap, outerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 7: #fdc689 inner, #005952 outer.
                if (index == 7) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#fdc689";
                                secondaryColorHex = "#005952";
                                Bitmap bitmap = overlay(innerBitmap, outerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
                // The panel stays open after a tap, with the palette picked by the current
                // selectionMode.
                if (optionScrollView.getVisibility() == View.VISIBLE) {
                    colorSelectLayout.setVisibility(View.VISIBLE);
                    if (selectionMode == 2) {
                        singleColorLayout.setVisibility(View.VISIBLE);
                        multiColorLayout.setVisibility(View.GONE);
                    } else {
                        multiColorLayout.setVisibility(View.VISIBLE);
                        singleColorLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * One-color counterpart of onmulticlrclick: swatch index sets only primaryColorHex and
     * re-tints each selected ClipArtnew with overlaysingle on innerBitmap; secondaryColorHex is
     * left as it was.
     */
    private void onsingleclrclick(View v, final int index) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swatch 0 is #ffed21, the color single-layer gallery items start with.
                if (index == 0) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#ffed21";
                                // overlaysingle keeps only innerBitmap's alpha shape and fills it
                                // with primaryColorHex, so it makes no difference whether
                                // innerBitmap holds the raw resource or an earlier tinted copy.
                                Bitmap bitmap = overlaysingle(innerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 1 tints with #00e2fd.
                if (index == 1) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#00e2fd";
                                Bitmap bitmap = overlaysingle(innerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 2 tints with #fb8432.
                if (index == 2) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#fb8432";
                                Bitmap bitmap = overlaysingle(innerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 3 tints with #ff3f4a.
                if (index == 3) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#ff3f4a";
                                Bitmap bitmap = overlaysingle(innerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 4 tints with #97d600.
                if (index == 4) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#97d600";
                                Bitmap bitmap = overlaysingle(innerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 5 tints with #670979.
                if (index == 5) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#670979";
                                Bitmap bitmap = overlaysingle(innerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 6 tints with #a3620a.
                if (index == 6) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#a3620a";
                                Bitmap bitmap = overlaysingle(innerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }

                }
                // Swatch 7 tints with #005952.
                if (index == 7) {
                    for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
                        if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                            if (((ClipArtnew) mainEditLayout.getChildAt(i)).deleteButton.getVisibility() == View.VISIBLE) {
                                primaryColorHex = "#005952";
                                Bitmap bitmap = overlaysingle(innerBitmap);
                                ((ClipArtnew) mainEditLayout.getChildAt(i)).image.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
                // As in the two-color handler, the panel stays open with the palette picked by
                // selectionMode.
                if (optionScrollView.getVisibility() == View.VISIBLE) {
                    colorSelectLayout.setVisibility(View.VISIBLE);
                    if (selectionMode == 2) {
                        singleColorLayout.setVisibility(View.VISIBLE);
                        multiColorLayout.setVisibility(View.GONE);
                    } else {
                        multiColorLayout.setVisibility(View.VISIBLE);
                        singleColorLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the gallery row from drawable ids: each entry inflates custom_gallery, is sized
     * from the screen height and is wired to onimageclick with its array position. An empty array
     * leaves the row empty.
     */
    void populateGallery(Integer[] color) {
        // Clearing first keeps a repeated call from appending a second set of thumbnails.
        scrollLinearLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < color.length; i++) {
            // Inflating against scrollLinearLayout without attaching gives the root layout params
            // from that parent; the view is added explicitly at the end of the loop.
            View view = inflater.inflate(R.layout.custom_gallery, scrollLinearLayout, false);
            RelativeLayout mainRelative = (RelativeLayout) view.findViewById(R.id.mainRelative);
            // The container is height / 10.5 square and the image height / 10.6, so on a 1920
            // pixel screen they are 182 and 181 pixels.
            mainRelative.getLayoutParams().height = (int) (height / 10.5);
            mainRelative.getLayoutParams().width = (int) (height / 10.5);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
            RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(
                    (int) (height / 10.6), (int) (height / 10.6));
            imageView.setLayoutParams(pl);
            imageView.setImageResource(color[i]);
            // The listener is bound to position i, so thumbnail order decides which branch of
            // onimageclick runs.
            onimageclick(view, i);
            scrollLinearLayout.addView(view);
        }
    }

    /**
     * Builds the one-color palette the same way, with swatch i bound to branch i of
     * onsingleclrclick.
     */
    void populateSingleColors(Integer[] color) {
        singleColorLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < color.length; i++) {
            View view = inflater.inflate(R.layout.custom_gallery, null);
            RelativeLayout mainRelative = (RelativeLayout) view.findViewById(R.id.mainRelative);
            mainRelative.getLayoutParams().height = (int) (height / 10.5);
            mainRelative.getLayoutParams().width = (int) (height / 10.5);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
            // Here the image is as large as its container, height / 10.5, with 3 pixel margins and
            // a white background behind the swatch picture.
            RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(
                    (int) (height / 10.5), (int) (height / 10.5));
            pl.setMargins(3, 3, 3, 3);
            imageView.setLayoutParams(pl);
            imageView.setBackgroundColor(Color.WHITE);
            imageView.setImageResource(color[i]);
            onsingleclrclick(view, i);
            singleColorLayout.addView(view);
        }
    }

    /**
     * Builds the two-color palette like the one-color one, binding swatch i to branch i of
     * onmulticlrclick.
     */
    void populateMultiColors(Integer[] color) {
        multiColorLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < color.length; i++) {
            View view = inflater.inflate(R.layout.custom_gallery, null);
            RelativeLayout mainRelative = (RelativeLayout) view.findViewById(R.id.mainRelative);
            mainRelative.getLayoutParams().height = (int) (height / 10.5);
            mainRelative.getLayoutParams().width = (int) (height / 10.5);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
            RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(
                    (int) (height / 10.5), (int) (height / 10.5));
            pl.setMargins(3, 3, 3, 3);
            imageView.setLayoutParams(pl);
            imageView.setBackgroundColor(Color.WHITE);
            imageView.setImageResource(color[i]);
            onmulticlrclick(view, i);
            multiColorLayout.addView(view);
        }
    }

    /**
     * Calls disableAll on every ClipArtnew and ClipArt child of mainEditLayout and skips other
     * children. It runs before a clip art is added, on touches of the bare photo and before
     * saving.
     */
    public void disableall() {
        for (int i = 0; i < mainEditLayout.getChildCount(); i++) {
            // ClipArtnew is tested first, and only children that are not ClipArtnew reach the
            // ClipArt test.
            if (mainEditLayout.getChildAt(i) instanceof ClipArtnew) {
                ((ClipArtnew) mainEditLayout.getChildAt(i)).disableAll();
            }else if (mainEditLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) mainEditLayout.getChildAt(i)).disableAll();
            }
        }
    }

    /**
     * Captures adjustLayout, which holds the photo background and the clip arts at the fitted
     * size, and writes it as a JPEG at quality 100 under the external storage directory. It
     * returns the file path, or null if the file cannot be opened for writing or closed.
     */
    public String donesave() {

        // The drawing cache of adjustLayout is enabled only long enough to copy it: the bitmap is
        // created from the cache and the cache is disabled again right after.
        mainEditLayout.setDrawingCacheEnabled(false);
        adjustLayout.setDrawingCacheEnabled(true);
        // getDrawingCache renders adjustLayout at its laid-out size, set from fitWidth and
        // fitHeight, so the file keeps the photo's aspect ratio.
        Bitmap bitmap = Bitmap.createBitmap(adjustLayout.getDrawingCache());
        adjustLayout.setDrawingCacheEnabled(false);

        // Files go under the external storage root plus the presave_path string resource, and
        // missing folders are created. If mkdirs fails, opening the stream below throws and the
        // method returns null.
        File sdCard = Environment.getExternalStorageDirectory();
        File file = new File(sdCard.getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the current time in milliseconds plus .jpg, and any file already at that
        // path is deleted before writing.
        File file1 = new File(file.getAbsolutePath(),
                System.currentTimeMillis() + ".jpg");
        if (file1.exists()) {
            file1.delete();
        }
        // A failed createNewFile is only printed; the FileOutputStream below creates or opens the
        // file on its own and raises its own failure.
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            FileOutputStream out = new FileOutputStream(file1);
            // The boolean returned by compress is not checked, so the path is returned whenever
            // opening and closing the stream succeed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file1.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Inflates tools_menu and tints the miCompose icon with appcolor.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        MenuItem item = menu.findItem(R.id.miCompose);
        Drawable icon = item.getIcon();
        if (icon != null) {
            // mutate gives this icon its own drawable state, so the color filter does not spread
            // to other drawables loaded from the same resource.
            icon.mutate();
            icon.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // miCompose sends disableall to every clip art and then starts DoneSaveAsync, which
            // shows a dialog, writes the file and leaves the screen; other items fall through to
            // the superclass.
            case R.id.miCompose:
                disableall();
                new DoneSaveAsync().execute();
                break;

            default:
                break;
        }
        // The superclass result is returned for every item, miCompose included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Tints two layers and stacks them into a new bitmap with bmp1's size and config: bmp2 is
     * drawn first with secondaryColorHex, then bmp1 on top with primaryColorHex. SRC_IN color
     * filters keep each layer's alpha and replace its color, so a half-transparent pixel of bmp1
     * becomes primaryColorHex at half alpha. Callers pass innerBitmap as bmp1 and outerBitmap as
     * bmp2.
     */
    public Bitmap overlay(final Bitmap bmp1, final Bitmap bmp2) {

        android.graphics.Bitmap.Config config = bmp1.getConfig();

        // The output size follows bmp1, so any part of bmp2 beyond bmp1's width or height is cut
        // off at the canvas edge.
        Bitmap bmpOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), config);

        Canvas canvas = new Canvas(bmpOverlay);

        // The paints are fields, so each call overwrites the filter left by the previous one.
        // setColor also gives the paint alpha 255 for six-digit codes, so each layer draws at its
        // own pixel alpha without extra fading.
        ColorFilter colorFilter1 = new PorterDuffColorFilter(Color.parseColor(primaryColorHex),
                PorterDuff.Mode.SRC_IN);
        primaryPaint.setColorFilter(colorFilter1);
        primaryPaint.setColor(Color.parseColor(primaryColorHex));

        ColorFilter colorFilter2 = new PorterDuffColorFilter(Color.parseColor(secondaryColorHex),
                PorterDuff.Mode.SRC_IN);
        secondaryPaint.setColorFilter(colorFilter2);
        secondaryPaint.setColor(Color.parseColor(secondaryColorHex));
        // The outer layer is drawn first so the inner layer covers it where both have pixels;
        // swapping the two calls would put the secondary color on top.
        canvas.drawBitmap(bmp2, 0, 0, secondaryPaint);
        canvas.drawBitmap(bmp1, 0, 0, primaryPaint);

        return bmpOverlay;
    }

    /**
     * Single-layer version of overlay: bmp1 is drawn once with primaryColorHex and
     * secondaryColorHex is not read. A pixel with alpha 200, for example, comes out as
     * primaryColorHex at alpha 200.
     */
    public Bitmap overlaysingle(final Bitmap bmp1) {

        android.graphics.Bitmap.Config config = bmp1.getConfig();

        Bitmap bmpOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), config);

        Canvas canvas = new Canvas(bmpOverlay);

        ColorFilter colorFilter1 = new PorterDuffColorFilter(Color.parseColor(primaryColorHex),
                PorterDuff.Mode.SRC_IN);
        primaryPaint.setColorFilter(colorFilter1);
        primaryPaint.setColor(Color.parseColor(primaryColorHex));
        canvas.drawBitmap(bmp1, 0, 0, primaryPaint);
        return bmpOverlay;
    }

    /**
     * Fits the photo inside the measured editPartLayout box while keeping its aspect ratio, sets
     * adjustLayout to that size, records it in fitWidth and fitHeight, then calls intialViews. It
     * must run after layoutWidth and layoutHeight are measured, or every size comes out 0.
     */
    public void setImageSize(Bitmap source) {
        bitmapHeight = source.getHeight();
        bitmapWidth = source.getWidth();

        float h = source.getHeight();
        float w = source.getWidth();
        // Exactly one branch runs: portrait when taller than wide, landscape when wider than tall,
        // square when equal.
        if (h > w) {
            // portrait
            float ratio = h / w;

            // A portrait photo fills the full height and its width is derived. For example, a
            // 3000x4000 photo with layoutHeight 1200 gives ratio 1.333 and a width of 900. A
            // derived width wider than layoutWidth gives the full width instead.
            fitWidth = (int) Math.min(layoutHeight / ratio, layoutWidth);
            // Height is the smaller of the full height and the height the full width would give.
            // With layoutHeight 1200, layoutWidth 800 and ratio 1.333, width is min(900, 800) =
            // 800 and height min(1200, 1066.7) = 1066, keeping the 3:4 shape.
            fitHeight = (int) Math.min(layoutHeight, layoutWidth * ratio);
            adjustLayout.getLayoutParams().height = fitHeight;
            adjustLayout.getLayoutParams().width = fitWidth;
        } else if (h < w) {
            // For a 4000 by 3000 photo and layoutWidth 1080, ratio is 1.333 and the height
            // (int)(1080 / 1.333) = 810.
            float ratio = w / h;
            adjustLayout.getLayoutParams().height = (int) (layoutWidth / ratio);
            adjustLayout.getLayoutParams().width = (int) (layoutWidth);
            fitHeight = (int) (layoutWidth / ratio);
            fitWidth = (int) (layoutWidth);
        } else if (h == w) {
            // square
            adjustLayout.getLayoutParams().height = (int) (layoutWidth);
            // A square photo takes layoutWidth on both sides, and layoutHeight is not compared.
            adjustLayout.getLayoutParams().width = (int) (layoutWidth);
            fitWidth = (int) (layoutWidth);
            fitHeight = (int) (layoutWidth);
        }
        // intialViews runs after sizing whichever branch was taken; a photo with zero width and
        // height reaches the square branch.
        intialViews();
    }

    /**
     * Saves off the main thread: onPreExecute shows a blocking dialog, doInBackground calls
     * donesave and returns the path, and onPostExecute waits one second before closing the dialog
     * and leaving the screen.
     */
    class DoneSaveAsync extends AsyncTask<Void, Void, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it is only set between those
         * two calls.
         */
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(Void... params) {
            // disableall is queued onto the UI thread, which owns the clip art views;
            // runOnUiThread called from this worker thread does not wait, so donesave starts
            // without waiting for it.
            FireWorksActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disableall();
                }
            });
            // The path, or null, from donesave becomes the argument of onPostExecute.
            return donesave();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog stays up for one extra second after saving, and then the result is
            // handled on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Intent intent;
                    // Utils.toolsDonePath receives the path saved in the background. It is null if
                    // the file could not be opened, and the screen then stays open.
                    Utils.toolsDonePath = result;
                    if (Utils.toolsDonePath == null) {
                        Toast.makeText(FireWorksActivity.this, "Unable to save image", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reads the boolean extra from_toolseditor. When true, RESULT_OK is returned
                    // with an empty Intent, so the saved path travels only through
                    // Utils.toolsDonePath; otherwise ToolsEditActivity is started.
                    if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                        intent = new Intent();
                        setResult(RESULT_OK, intent);
                    } else {
                        intent = new Intent(FireWorksActivity.this, ToolsEditActivity.class);
                        startActivity(intent);
                    }
                    // The screen finishes on both success paths; only a null path keeps it open.
                    finish();
                }
            }, 1000);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog has no title and is not cancelable, so it stays until onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(FireWorksActivity.this,
                    null, "Loading,please wait...", false, false);
        }
    }
}
