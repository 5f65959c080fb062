/*
 * Builds a bokeh photo effect. The shared photo is shown sharp as the frame's background, and a
 * custom view draws a blurred copy of it plus 130 randomly placed, randomly tinted, blurred shapes
 * on top. Eraser strokes cut through that layer to uncover the sharp photo. onCreate wires the
 * toolbar, bottom menu, shape gallery and seek bars, and a one-shot layout listener then fits the
 * frame to the photo and creates the bitmaps and drawing view. Gallery clicks, the size seek bar
 * and reset rebuild the shapes, undo drops the last stroke, and saving writes the frame as a JPEG.
 */
package com.ia.photopp.tools.bokeh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.Random;

/**
 * The inner MyView reads activity fields directly (bokehBitmap, blurredBitmap, brushPaint,
 * alphaPaint, layout sizes), so these must be assigned before a MyView is built; the layout
 * listener and reset both set them first and create the view last.
 */
public class BokehActivity extends AppCompatActivity {

    RelativeLayout belowLayout;
    RelativeLayout aboveLayout;
    RelativeLayout bokehSeekLayout;
    RelativeLayout eraserSeekLayout;
    HorizontalScrollView galleryScroll;
    RelativeLayout adjustLayout;
    RelativeLayout partLayout;
    float imageHeight;
    float partHeight;
    float partWidth;
    float imageWidth;
    /**
     * Photo taken from Utils.toolsBitmap; onDraw draws nothing while it is null.
     */
    Bitmap sourceBitmap;
    /**
     * Photo resized to the fitted frame size; used as the sharp background and as the input to
     * blur on setup and reset.
     */
    Bitmap scaledBitmap;
    /**
     * Current shape, blurred and then scaled to a bokehSize square; every tinted copy is cut from
     * it, so MyView's constructor and setBitmapScale need it to be non-null.
     */
    Bitmap bokehBitmap;
    /**
     * scaledBitmap after blurring with imageBlurRadius; onDraw stretches it to the canvas on each
     * draw.
     */
    Bitmap blurredBitmap;
    Bitmap canvasBitmap;
    /**
     * Stroke in progress; touch_up stores it in the view's path list and replaces it with a new
     * Path, so a finished stroke is not extended by later touches.
     */
    Path brushPath;
    Path spareBrushPath;
    MyView canvasView;
    /**
     * CLEAR-mode stroke paint; each stroke keeps a reference to the paint current at its start,
     * which is why width changes build a new object instead of editing this one.
     */
    Paint brushPaint;
    /**
     * Opacity for the shapes; it stays null until setAlphaB or reset assigns it, and Canvas draws
     * a bitmap with default settings when given a null paint.
     */
    Paint alphaPaint;
    /**
     * Index into bokehImages for the shape in use; set together with selectedThumb by gallery
     * clicks.
     */
    int bokehIndex;
    float lastX;
    float lastY;
    SeekBar bokehSeekBar;
    SeekBar eraserSeekBar;
    TextView bokehText;
    TextView eraserText;
    Utils utils;
    BottomNavigationView bottomNavigation;
    int screenWidth;
    int screenHeight;
    /**
     * Size in pixels of the fitted frame, computed in the layout listener; onDraw also uses it
     * when the canvas reports a zero size.
     */
    int scaledWidth;
    int scaledHeight;
    /**
     * Set to the display size in onCreate, these bound the random shape positions; both must
     * exceed 10, or nextInt in MyView's constructor gets a non-positive bound and throws.
     */
    int layoutWidth;
    int layoutHeight;
    DisplayMetrics displayMetrics;
    LinearLayout galleryLayout;
    Toolbar toolbar;
    RelativeLayout bottomLayout;
    /**
     * Toggle state of the two bottom panels. Touch erasing works only while isEraserHidden is
     * false, and opening either panel sets the other panel's flag to true.
     */
    Boolean isBokehHidden = false;
    Boolean isEraserHidden = true;
    /**
     * Posts undo and reset to run 350 ms after the tap, so the menu item is first shown checked
     * and then unchecked in the posted task.
     */
    Handler handler = new Handler();
    /**
     * Blur radii in pixels passed to blur(); a value below 1 makes blur return null. Radius 5
     * averages an 11-pixel window per pass, radius 1 a 3-pixel window.
     */
    int imageBlurRadius = 5;
    int bokehBlurRadius = 1;
    /**
     * Side length in pixels of each shape; driven by the size seek bar (0 to 100) and raised to at
     * least 2 wherever tinted copies are built.
     */
    int bokehSize = 80;
    int bokehAlpha = 254;
    int thumbSize = 30;
    /**
     * Used only to size the stroke preview dots in onDraw (30 / 3 = 10 px); the eraser width
     * itself comes from brushPaint.
     */
    int brushRadius = 30;
    /**
     * Gallery position currently shown with its thumbImages picture; all other positions show
     * thumbPressImages.
     */
    int selectedThumb = 0;

    /**
     * Picture for the selected gallery item; index j lines up with bokehImages and
     * thumbPressImages.
     */
    Integer[] thumbImages = {
            R.drawable.shapethumb1, R.drawable.shapethumb21, R.drawable.shapethumb31, R.drawable
            .shapethumb41, R.drawable.shapethumb51, R.drawable.shapethumb61, R.drawable
            .shapethumb71, R.drawable.shapethumb81,
    };

    /**
     * Pictures for unselected items; loadGallery receives this array, and a click on item j loads
     * bokehImages[j].
     */
    Integer[] thumbPressImages = {
            R.drawable.shapethumb1_press, R.drawable.shapethumb21_press,
            R.drawable.shapethumb31_press, R.drawable.shapethumb41_press,
            R.drawable.shapethumb51_press, R.drawable.shapethumb61_press,
            R.drawable.shapethumb71_press, R.drawable.shapethumb81_press,
    };

    // this below one has full bitmaps
    Integer[] bokehImages = {
            R.drawable.bokeh1, R.drawable.bokeh2, R.drawable.bokeh3, R.drawable.bokeh4,
            R.drawable.bokeh5, R.drawable.bokeh6, R.drawable.bokeh7, R.drawable.bokeh8

    };

    /**
     * Returns a blurred copy of image with radius i and leaves image untouched; for i below 1 it
     * returns null. Two passes of a sliding weighted average run, first along each row into the r,
     * g and b arrays, then down each column back into pix. A pixel at distance l from the centre
     * weighs i+1-|l|, a triangle whose weights sum to (i+1)². Pixels past an edge repeat the edge
     * pixel, so borders do not darken.
     */
    private Bitmap blur(Bitmap image, int i ){
        Bitmap bitmap = null;
        try {
            bitmap = image.copy(image.getConfig(), true);
        }catch(OutOfMemoryError error){
            error.printStackTrace();
        }

        if (i < 1) {
            bitmap = null;
        }
        else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pix = new int[w * h];
            Log.e("pix", w + " " + h + " " + pix.length);
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);

            int wm = w - 1;
            int hm = h - 1;
            int wh = w * h;
            // Window length. For i = 5: div is 11, divsum is (12 >> 1)² = 36, and the weights
            // 1,2,3,4,5,6,5,4,3,2,1 add up to exactly 36.
            int div = i + i + 1;

            int r[] = new int[wh];
            int g[] = new int[wh];
            int b[] = new int[wh];
            int rsum, gsum, bsum, x, y, p, yp, yi, yw;
            int vmin[] = new int[Math.max(w, h)];

            int divsum = (div + 1) >> 1;
            divsum *= divsum;
            // dv[s] is s / divsum for every possible weighted sum; the largest sum is 255 *
            // divsum, so 256 * divsum entries cover it and the per-pixel division becomes a
            // lookup.
            int dv[] = new int[256 * divsum];

            for (int j = 0; j < 256 * divsum; j++) {
                dv[j] = (j / divsum);
            }

            yw = yi = 0;

            // Circular buffer with one RGB slot for each of the div pixels in the window;
            // stackpointer marks the centre pixel's slot.
            int[][] stack = new int[div][3];
            int stackpointer;
            int stackstart;
            int[] sir;
            int rbs;
            int r1 = i + 1;
            int rout_sum, gout_sum, bout_sum;
            // The in sums total the pixels right of (or below) the centre, the out sums the centre
            // and those left of (or above) it. One step forward lowers every out-side weight by
            // one and raises every in-side weight by one, so the weighted sums are updated by
            // subtracting out and adding in rather than being summed again.
            int rin_sum, gin_sum, bin_sum;

            for (y = 0; y < h; y++) {
                rin_sum = gin_sum = bin_sum = rout_sum = gout_sum = bout_sum = rsum = gsum = bsum = 0;
                // Fill the window for the row's first pixel: Math.max(l, 0) makes the i positions
                // left of column 0 copies of column 0, and Math.min(wm, ...) keeps reads inside
                // rows narrower than the radius.
                for (int l = -i; l <= i; l++) {
                    p = pix[yi + Math.min(wm, Math.max(l, 0))];
                    sir = stack[l + i];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff);
                    rbs = r1 - Math.abs(l);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    if (l > 0) {
                        rin_sum += sir[0];
                        gin_sum += sir[1];
                        bin_sum += sir[2];
                    } else {
                        rout_sum += sir[0];
                        gout_sum += sir[1];
                        bout_sum += sir[2];
                    }
                }
                stackpointer = i;

                for (x = 0; x < w; x++) {

                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];

                    // Slide one step: every pixel on the out side loses one unit of weight before
                    // the leftmost pixel is dropped.
                    rsum -= rout_sum;
                    gsum -= gout_sum;
                    bsum -= bout_sum;

                    // Slot of the leftmost pixel (offset -i), which leaves the window; adding div
                    // keeps the modulo operand non-negative. For i = 5 and stackpointer 5: (5 - 5
                    // + 11) % 11 = 0.
                    stackstart = stackpointer - i + div;
                    sir = stack[stackstart % div];

                    rout_sum -= sir[0];
                    gout_sum -= sir[1];
                    bout_sum -= sir[2];

                    // Column of the pixel entering the window, i+1 right of x and clamped to the
                    // last column; it is the same for every row, so it is computed only during row
                    // 0.
                    if (y == 0) {
                        vmin[x] = Math.min(x + i + 1, wm);
                    }
                    p = pix[yw + vmin[x]];

                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff);

                    rin_sum += sir[0];
                    gin_sum += sir[1];
                    bin_sum += sir[2];

                    rsum += rin_sum;
                    gsum += gin_sum;
                    bsum += bin_sum;

                    // Advance the centre; the pixel now at the centre moves from the in sums to
                    // the out sums.
                    stackpointer = (stackpointer + 1) % div;
                    sir = stack[(stackpointer) % div];

                    rout_sum += sir[0];
                    gout_sum += sir[1];
                    bout_sum += sir[2];

                    rin_sum -= sir[0];
                    gin_sum -= sir[1];
                    bin_sum -= sir[2];

                    yi++;
                }
                yw += w;
            }
            for (x = 0; x < w; x++) {
                rin_sum = gin_sum = bin_sum = rout_sum = gout_sum = bout_sum = rsum = gsum = bsum = 0;
                // yp starts i rows above the top, and Math.max(0, yp) makes those rows repeat row
                // 0.
                yp = -i * w;
                for (int l = -i; l <= i; l++) {
                    yi = Math.max(0, yp) + x;

                    sir = stack[l + i];

                    sir[0] = r[yi];
                    sir[1] = g[yi];
                    sir[2] = b[yi];

                    rbs = r1 - Math.abs(l);

                    rsum += r[yi] * rbs;
                    gsum += g[yi] * rbs;
                    bsum += b[yi] * rbs;

                    if (l > 0) {
                        rin_sum += sir[0];
                        gin_sum += sir[1];
                        bin_sum += sir[2];
                    } else {
                        rout_sum += sir[0];
                        gout_sum += sir[1];
                        bout_sum += sir[2];
                    }

                    // yp stops moving down once l reaches hm, so a window taller than the image
                    // keeps reading the last row instead of running past it.
                    if (l < hm) {
                        yp += w;
                    }
                }
                yi = x;
                stackpointer = i;
                for (y = 0; y < h; y++) {
                    // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                    pix[yi] = ( 0xff000000 & pix[yi] ) | ( dv[rsum] << 16 ) | ( dv[gsum] << 8 ) | dv[bsum];

                    rsum -= rout_sum;
                    gsum -= gout_sum;
                    bsum -= bout_sum;

                    stackstart = stackpointer - i + div;
                    sir = stack[stackstart % div];

                    rout_sum -= sir[0];
                    gout_sum -= sir[1];
                    bout_sum -= sir[2];

                    // Row offset, already multiplied by w, of the pixel entering below y, clamped
                    // to the last row and computed during column 0; vmin has max(w, h) entries, so
                    // it serves both passes.
                    if (x == 0) {
                        vmin[y] = Math.min(y + r1, hm) * w;
                    }
                    p = x + vmin[y];

                    sir[0] = r[p];
                    sir[1] = g[p];
                    sir[2] = b[p];

                    rin_sum += sir[0];
                    gin_sum += sir[1];
                    bin_sum += sir[2];

                    rsum += rin_sum;
                    gsum += gin_sum;
                    bsum += bin_sum;

                    stackpointer = (stackpointer + 1) % div;
                    sir = stack[stackpointer];

                    rout_sum += sir[0];
                    gout_sum += sir[1];
                    bout_sum += sir[2];

                    rin_sum -= sir[0];
                    gin_sum -= sir[1];
                    bin_sum -= sir[2];

                    yi += w;
                }
            }

            Log.e("pix", w + " " + h + " " + pix.length);
            bitmap.setPixels(pix, 0, w, 0, 0, w, h);

        }
        return bitmap;
    }


    /**
     * Attaches the click handler for the gallery item at pos. A click on the already selected item
     * does nothing. Otherwise the shape is rebuilt from bokehImages[pos] at the current size, ten
     * copies get random opaque colours, the view's 130 shape slots are refilled and all eraser
     * strokes are cleared; shape positions stay where they were.
     */
    private void onimageclick(View v, final int pos) {
        v.setOnClickListener(
                new View.OnClickListener() {// start of on click define
                    @Override
                    public void onClick(View v) {
                        if (selectedThumb != pos) {
                            bokehIndex = pos;

                            // The tinted copies need a size of at least 2, so a smaller size is
                            // changed to 2 here.
                            if (bokehSize > 1) {
                                bokehBitmap = Bitmap.createScaledBitmap(blur(BitmapFactory.decodeResource(getResources(), bokehImages[pos]), bokehBlurRadius), bokehSize, bokehSize, true);
                            } else {
                                bokehSize = 2;
                                bokehBitmap = Bitmap.createScaledBitmap(blur(BitmapFactory.decodeResource(getResources(), bokehImages[pos]), bokehBlurRadius), bokehSize, bokehSize, true);
                            }

                            // Fresh random colours on every click, so choosing a shape also
                            // recolours all shapes.
                            ArrayList<Bitmap> bm = new ArrayList<Bitmap>();

                            Random random = new Random();
                            int color;

                            //getting random color
                            int r = random.nextInt(256);
                            int g = random.nextInt(256);
                            int b = random.nextInt(256);
                            color = Color.argb(255, r, g, b);

                            //adding colors : originalbitmap and color
                            bm.add(tintBitmap(bokehBitmap, color));
                            int r1 = random.nextInt(256);
                            int g1 = random.nextInt(256);
                            int b1 = random.nextInt(256);
                            color = Color.argb(255, r1, g1, b1);
                            bm.add(tintBitmap(bokehBitmap, color));


                            int r2 = random.nextInt(256);
                            int g2 = random.nextInt(256);
                            int b2 = random.nextInt(256);
                            color = Color.argb(255, r2, g2, b2);
                            bm.add(tintBitmap(bokehBitmap, color));

                            int r3 = random.nextInt(256);
                            int g3 = random.nextInt(256);
                            int b3 = random.nextInt(256);
                            color = Color.argb(255, r3, g3, b3);
                            bm.add(tintBitmap(bokehBitmap, color));

                            int r4 = random.nextInt(256);
                            int g4 = random.nextInt(256);
                            int b4 = random.nextInt(256);
                            color = Color.argb(255, r4, g4, b4);
                            bm.add(tintBitmap(bokehBitmap, color));

                            int r5 = random.nextInt(256);
                            int g5 = random.nextInt(256);
                            int b5 = random.nextInt(256);
                            color = Color.argb(255, r5, g5, b5);
                            bm.add(tintBitmap(bokehBitmap, color));

                            int r6 = random.nextInt(256);
                            int g6 = random.nextInt(256);
                            int b6 = random.nextInt(256);
                            color = Color.argb(255, r6, g6, b6);
                            bm.add(tintBitmap(bokehBitmap, color));

                            int r7 = random.nextInt(256);
                            int g7 = random.nextInt(256);
                            int b7 = random.nextInt(256);
                            color = Color.argb(255, r7, g7, b7);
                            bm.add(tintBitmap(bokehBitmap, color));

                            int r8 = random.nextInt(256);
                            int g8 = random.nextInt(256);
                            int b8 = random.nextInt(256);
                            color = Color.argb(255, r8, g8, b8);
                            bm.add(tintBitmap(bokehBitmap, color));

                            int r9 = random.nextInt(256);
                            int g9 = random.nextInt(256);
                            int b9 = random.nextInt(256);
                            color = Color.argb(255, r9, g9, b9);
                            bm.add(tintBitmap(bokehBitmap, color));

                            int j = 0;

                            // The view is null until the layout listener has run; bokehIndex is
                            // still set above, so the view built later uses this shape.
                            if (canvasView != null) {
                                canvasView.bokehBitmaps.clear();
                                // Fill exactly 130 slots by cycling through the list from index 0;
                                // onDraw reads 130 entries and pairs them with pointX and pointY
                                // by index, so the count must match.
                                for (int i = 0; i < 130; i++) {

                                    ((ArrayList) canvasView.bokehBitmaps).add(bm.get(j));
                                    j++;
                                    if (j == bm.size() - 1) {
                                        j = 0;
                                    }
                                }
                            }

                            // Both stroke lists are cleared together because onDraw pairs them by
                            // index.
                            if (canvasView != null) {
                                canvasView.paths.clear();
                                canvasView.sizepaths.clear();
                                canvasView.invalidate();
                            }

                            //Below codes change the images for older and newer selected items
                            RelativeLayout temp = (RelativeLayout) galleryLayout.getChildAt(pos);
                            // Relies on the custom_gallery structure: the item root's first child
                            // is a RelativeLayout whose first child is the picture.
                            RelativeLayout temp1 = (RelativeLayout) temp.getChildAt(0);
                            ImageView temp1Img = (ImageView) temp1.getChildAt(0);
                            temp1Img.setImageResource(thumbImages[pos]);
                            temp = (RelativeLayout) galleryLayout.getChildAt(selectedThumb);
                            temp1 = (RelativeLayout) temp.getChildAt(0);
                            temp1Img = (ImageView) temp1.getChildAt(0);
                            temp1Img.setImageResource(thumbPressImages[selectedThumb]);
                            selectedThumb = pos;


                        }// end of if condition
                    }// end of onclick function
                });// end of onclick function call

    }// end of onimageclick()

    /**
     * Cuts a copy starting at (0, 0) that drops the last column and row (80 x 80 becomes 79 x 79),
     * then draws it over itself through a LightingColorFilter. That filter multiplies each channel
     * by the matching channel of color taken as a fraction of 255 and adds the channels of its
     * second argument.
     */
    Bitmap tintBitmap(Bitmap originalBitmap, int color) {

        Bitmap modifyBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth() - 1, originalBitmap.getHeight() - 1);

        LightingColorFilter lAdd = new LightingColorFilter(color, 1);

        Canvas c = new Canvas(modifyBitmap);
        Paint p = new Paint();
        p.setColorFilter(lAdd);
        c.drawBitmap(modifyBitmap, 0, 0, p);
        return modifyBitmap;
    }// end of tintBitmap


    // this is like gallery (below) which we be shown in tools
    void loadGallery(Integer[] Images) {
        // Clearing first keeps each child's index equal to its image index j, which onimageclick
        // uses with getChildAt.
        galleryLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View temp;

        for (int j = 0; j < Images.length; j++) {
            temp = inflater.inflate(R.layout.custom_gallery, galleryLayout, false);

            RelativeLayout Parentlay = (RelativeLayout) temp.findViewById(R.id.mainRelative);
            // Square cells sized from the screen height: at 1920 px the cell is 240, the picture
            // 213 and the check icon 106.
            Parentlay.getLayoutParams().height = screenHeight / 8;
            Parentlay.getLayoutParams().width = screenHeight / 8;

            ImageView immage = (ImageView) temp.findViewById(R.id.imageView1);
            immage.setLayoutParams(new RelativeLayout.LayoutParams(screenHeight / 9, screenHeight / 9));

            RelativeLayout curnntimage_select = (RelativeLayout) temp.findViewById(R.id
                    .select_lay);
            curnntimage_select.getLayoutParams().height = screenHeight / 8;
            curnntimage_select.getLayoutParams().width = screenHeight / 8;

            ImageView selectimg = (ImageView) temp.findViewById(R.id.select_img);
            selectimg.getLayoutParams().width = screenHeight / 18;
            selectimg.getLayoutParams().height = screenHeight / 18;

            // The selection overlay is prepared (half-transparent black, white icon) but stays
            // GONE; selection is shown by swapping the picture instead. mutate keeps the colour
            // filter from reaching other drawables loaded from the same resource.
            curnntimage_select.setBackgroundColor(Color.parseColor("#80000000"));
            Drawable mDrawable = selectimg.getDrawable();
            mDrawable.mutate();
            mDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            curnntimage_select.setVisibility(View.GONE);

            // The selected item gets thumbImages, all others the array passed in.
            if (selectedThumb == j) {
                immage.setImageResource(thumbImages[j]);
            } else {
                immage.setImageResource(Images[j]);
            }
            onimageclick(temp, j);
            galleryLayout.addView(temp);
        }


    }// end of loadGallery()


    /**
     * Draws the blurred photo, the shapes and the eraser strokes, and records strokes from touch.
     * Its 130 shape positions are chosen once in the constructor, so only a new instance, as made
     * by reset, moves them.
     */
    public class MyView extends View {
        /**
         * Top-left corners of the 130 shapes, matched to bokehBitmaps by index.
         */
        ArrayList<Integer> pointX = new ArrayList<>();
        ArrayList<Integer> pointY = new ArrayList<>();

        // store all the bitmaps (bokeh) to this
        ArrayList<Bitmap> bokehBitmaps = new ArrayList<>();

        /**
         * Parallel lists: sizepaths.get(k) is the paint for paths.get(k). touch_down adds the
         * paint, touch_up adds the path, and undo removes the last of each.
         */
        private ArrayList<Path> paths = new ArrayList<>();
        private ArrayList<Paint> sizepaths = new ArrayList<>();

        private static final float TOUCH_TOLERANCE = 4;
        private float mX, mY;
        int touchX = 100;
        int touchY = 30;
        Random pointRandom = new Random();
        int touchcount = 0;
        /**
         * Touch points of the current gesture, one per move event, cleared on lift; their size
         * equals touchcount.
         */
        ArrayList<Integer> historyX = new ArrayList<>();
        ArrayList<Integer> historyY = new ArrayList<>();

        /**
         * Needs bokehBitmap to be non-null and both layout sizes above 10. It makes ten randomly
         * tinted copies, fills 130 shape slots and picks each position in [0, size - 10).
         * Positions use the display size, not the frame size: on a 1080 x 1920 screen x ranges
         * over 0 to 1069 and y over 0 to 1909, so shapes outside the view are clipped.
         */
        public MyView(Context c) {
            super(c);

            if (Build.VERSION.SDK_INT >= 11) {
                // software layer so the CLEAR brush erases
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            brushPath = new Path();
            spareBrushPath = new Path();


            //adding bokeh files
            ArrayList<Bitmap> bm = new ArrayList<Bitmap>();

            Random random = new Random();
            int color;
            //getting random color
            int r = random.nextInt(256);
            int g = random.nextInt(256);
            int b = random.nextInt(256);
            color = Color.argb(255, r, g, b);

            //adding colors : originalbitmap and color
            bm.add(tintBitmap(bokehBitmap, color));
            int r1 = random.nextInt(256);
            int g1 = random.nextInt(256);
            int b1 = random.nextInt(256);
            color = Color.argb(255, r1, g1, b1);
            bm.add(tintBitmap(bokehBitmap, color));


            int r2 = random.nextInt(256);
            int g2 = random.nextInt(256);
            int b2 = random.nextInt(256);
            color = Color.argb(255, r2, g2, b2);
            bm.add(tintBitmap(bokehBitmap, color));

            int r3 = random.nextInt(256);
            int g3 = random.nextInt(256);
            int b3 = random.nextInt(256);
            color = Color.argb(255, r3, g3, b3);
            bm.add(tintBitmap(bokehBitmap, color));

            int r4 = random.nextInt(256);
            int g4 = random.nextInt(256);
            int b4 = random.nextInt(256);
            color = Color.argb(255, r4, g4, b4);
            bm.add(tintBitmap(bokehBitmap, color));

            int r5 = random.nextInt(256);
            int g5 = random.nextInt(256);
            int b5 = random.nextInt(256);
            color = Color.argb(255, r5, g5, b5);
            bm.add(tintBitmap(bokehBitmap, color));

            int r6 = random.nextInt(256);
            int g6 = random.nextInt(256);
            int b6 = random.nextInt(256);
            color = Color.argb(255, r6, g6, b6);
            bm.add(tintBitmap(bokehBitmap, color));

            int r7 = random.nextInt(256);
            int g7 = random.nextInt(256);
            int b7 = random.nextInt(256);
            color = Color.argb(255, r7, g7, b7);
            bm.add(tintBitmap(bokehBitmap, color));

            int r8 = random.nextInt(256);
            int g8 = random.nextInt(256);
            int b8 = random.nextInt(256);
            color = Color.argb(255, r8, g8, b8);
            bm.add(tintBitmap(bokehBitmap, color));

            int r9 = random.nextInt(256);
            int g9 = random.nextInt(256);
            int b9 = random.nextInt(256);
            color = Color.argb(255, r9, g9, b9);
            bm.add(tintBitmap(bokehBitmap, color));


            int j = 0;
            for (int i = 0; i < 130; i++) {

                ((ArrayList) bokehBitmaps).add(bm.get(j));
                j++;
                if (j == bm.size() - 1) {
                    j = 0;
                }

                pointX.add(pointRandom.nextInt(layoutWidth - 10));
                pointY.add(pointRandom.nextInt(layoutHeight - 10));
            }

            brushPath = new Path();
            spareBrushPath = new Path();


        }// end of MyView Constructor

        //handle touch as down
        private void touch_down(int x, int y) {
            Log.e("TouchDown", "true");


            // Stores the current brushPaint object for this stroke; setRadius later replaces the
            // field rather than editing it, so this stroke keeps its width.
            sizepaths.add(brushPaint);

            brushPath.reset();
            brushPath.moveTo(x, y);
            mX = x;
            mY = y;

        }//end of touch down

        //handle touch as move
        private void touch_move(float x, float y) {
            Log.e("TouchMove", "true");


            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            // Moves under 4 px in both axes are ignored. From (100, 100), a move to (103, 102)
            // adds nothing; a move to (110, 100) adds a curve with control (100, 100) ending at
            // the midpoint (105, 100).
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                brushPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        //Handle touch as up
        private void touch_up() {
            Log.e("TouchUp", "true");
            // End the stroke at the last accepted point and keep it for drawing and undo.
            brushPath.lineTo(mX, mY);
            paths.add(brushPath);


            invalidate();

            brushPath.lineTo(mX, mY);
            // kill this so we don't double draw
            brushPath = new Path();
            invalidate();
        }

        //Main on draw overriding function
        @Override
        public void onDraw(Canvas canvas) {
            int i = 0;
            canvas.save();

            //check for null object for sourceBitmap (original object)

            if (sourceBitmap != null) {
                if (canvas.getWidth() > 0 && canvas.getHeight() > 0) {
                    // The blurred photo is scaled on every draw to the canvas size. The size falls
                    // back to the fitted image size when the canvas reports zero.
                    canvasBitmap = Bitmap.createScaledBitmap(blurredBitmap, canvas.getWidth(), canvas.getHeight(), true);

                } else {
                    canvasBitmap = Bitmap.createScaledBitmap(blurredBitmap, scaledWidth, scaledHeight, true);
                }


                //to draw bitmap
                canvas.drawBitmap(canvasBitmap, 0, 0, null);
                // draw the bokeh shapes
                if (bokehSize > 0) {
                    // Reads exactly 130 entries, so bokehBitmaps, pointX and pointY must each hold
                    // at least 130.
                    for (int k = 0; k < 130; k++) {
                        canvas.drawBitmap(bokehBitmaps.get(k), pointX.get(k), pointY.get(k), alphaPaint);
                    }
                }

                for (int k = 0; k < paths.size(); k++) {
                    canvas.drawPath(paths.get(k), sizepaths.get(k));
                }
                canvas.drawPath(brushPath, brushPaint);


                // Shown after eight move events. history has one entry per move, so it then holds
                // at least eight points, and walking back six from the last stays in range. The
                // newest three dots are solid light grey, the next three use alpha 90.
                if (touchcount > 7 && touchcount != 0) {
                    Paint p = new Paint();
                    p.setStyle(Paint.Style.FILL);
                    p.setColor(Color.LTGRAY);


                    // preview circles along the last six touch points
                    int j = historyX.size() - 1;

                    while (i < 6) {
                        int px = historyX.get(j);
                        int py = historyY.get(j);

                        if (i > 2) {
                            Paint pSmall = new Paint();
                            pSmall.setStyle(Paint.Style.FILL);
                            pSmall.setColor(Color.LTGRAY);
                            pSmall.setAlpha(90);
                            canvas.drawCircle(px, py, brushRadius / 3, pSmall);

                        } else {
                            canvas.drawCircle(px, py, brushRadius / 3, p);
                        }
                        i++;
                        j--;
                    }

                }// end of touchcount if condition
                canvas.restore();


            }// end of sourceBitmap (original bitmap) null condition

        }// end of ondraw

        //Main on touch overriding function
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEraserHidden) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();

                        touch_down(touchX, touchY);

                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchcount++;

                        touchX = (int) event.getX();
                        touchY = (int) event.getY();
                        historyX.add(touchX);
                        historyY.add(touchY);
                        touch_move(touchX, touchY);
                        lastX = event.getX();
                        lastY = event.getY();


                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchcount = 0;
                        historyX.clear();
                        historyY.clear();

                        touch_up();

                        break;
                }
                return true;
            }
            return false;
        }

        @Override
        public void onWindowFocusChanged(boolean b) {
            super.onWindowFocusChanged(b);


        }

        //Custom set alpha value for paint
        public void setAlphaB(int i) {
            alphaPaint = new Paint();
            alphaPaint.setAlpha(i);

            canvasView.invalidate();
        }

        //Custom set bitmap values
        public void setBitmap(Bitmap p) {
            canvasBitmap = p;
        }

        //Custom set bitmap scale
        public void setBitmapScale(int scaleSeekSize) {
            if (scaleSeekSize <= 3) {
                scaleSeekSize = 3;
            }

            bokehBitmap = Bitmap.createScaledBitmap(blur(BitmapFactory.decodeResource(getResources(), bokehImages
                    [bokehIndex]), bokehBlurRadius), scaleSeekSize, scaleSeekSize, true);
            ArrayList<Bitmap> bm = new ArrayList<Bitmap>();

            Random random = new Random();
            int color;
            //getting random color
            int r = random.nextInt(256);
            int g = random.nextInt(256);
            int b = random.nextInt(256);
            color = Color.argb(255, r, g, b);

            //adding colors : originalbitmap and color
            bm.add(tintBitmap(bokehBitmap, color));
            int r1 = random.nextInt(256);
            int g1 = random.nextInt(256);
            int b1 = random.nextInt(256);
            color = Color.argb(255, r1, g1, b1);
            bm.add(tintBitmap(bokehBitmap, color));


            int r2 = random.nextInt(256);
            int g2 = random.nextInt(256);
            int b2 = random.nextInt(256);
            color = Color.argb(255, r2, g2, b2);
            bm.add(tintBitmap(bokehBitmap, color));

            int r3 = random.nextInt(256);
            int g3 = random.nextInt(256);
            int b3 = random.nextInt(256);
            color = Color.argb(255, r3, g3, b3);
            bm.add(tintBitmap(bokehBitmap, color));

            int r4 = random.nextInt(256);
            int g4 = random.nextInt(256);
            int b4 = random.nextInt(256);
            color = Color.argb(255, r4, g4, b4);
            bm.add(tintBitmap(bokehBitmap, color));

            int r5 = random.nextInt(256);
            int g5 = random.nextInt(256);
            int b5 = random.nextInt(256);
            color = Color.argb(255, r5, g5, b5);
            bm.add(tintBitmap(bokehBitmap, color));

            int r6 = random.nextInt(256);
            int g6 = random.nextInt(256);
            int b6 = random.nextInt(256);
            color = Color.argb(255, r6, g6, b6);
            bm.add(tintBitmap(bokehBitmap, color));

            int r7 = random.nextInt(256);
            int g7 = random.nextInt(256);
            int b7 = random.nextInt(256);
            color = Color.argb(255, r7, g7, b7);
            bm.add(tintBitmap(bokehBitmap, color));

            int r8 = random.nextInt(256);
            int g8 = random.nextInt(256);
            int b8 = random.nextInt(256);
            color = Color.argb(255, r8, g8, b8);
            bm.add(tintBitmap(bokehBitmap, color));

            int r9 = random.nextInt(256);
            int g9 = random.nextInt(256);
            int b9 = random.nextInt(256);
            color = Color.argb(255, r9, g9, b9);
            bm.add(tintBitmap(bokehBitmap, color));


            int j = 0;
            canvasView.bokehBitmaps.clear();
            for (int i = 0; i < 130; i++) {

                ((ArrayList) canvasView.bokehBitmaps).add(bm.get(j));
                j++;
                if (j == bm.size() - 1) {
                    j = 0;
                }
            }


            canvasView.invalidate();
        }

        /**
         * Builds a new paint on each call so strokes already recorded keep their own width;
         * myRadius is used as the full stroke width in pixels.
         */
        public void setRadius(int myRadius) {
            brushPaint = new Paint();
            brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            brushPaint.setAntiAlias(true);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            brushPaint.setDither(true);
            brushPaint.setFilterBitmap(true);
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setStrokeJoin(Paint.Join.ROUND);
            brushPaint.setStrokeCap(Paint.Cap.ROUND);
            brushPaint.setStrokeWidth(myRadius);
        }

    }

    /**
     * Captures adjustLayout, background and drawing view together, from its drawing cache. It
     * saves a full-quality JPEG named by the current time in milliseconds under external storage
     * plus the presave_path string, and returns the absolute path, or null when writing fails.
     */
    public String donesave() {
        adjustLayout.setDrawingCacheEnabled(true);
        Bitmap myBitmap = adjustLayout.getDrawingCache();

        // The copy is taken while the cache is still enabled, because disabling the cache can free
        // the cache bitmap.
        Bitmap shelter = Bitmap.createBitmap(myBitmap);
        adjustLayout.setDrawingCacheEnabled(false);


        // Failures of mkdirs or createNewFile are not acted on here; if the file still cannot be
        // opened, FileOutputStream throws a FileNotFoundException, which the IOException handler
        // below turns into null.
        File storage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!storage.exists())
            storage.mkdirs();
        File file = new File(storage.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (file.exists())
            file.delete();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String absolutePath;
        FileOutputStream ostream;
        try {
            ostream = new FileOutputStream(file);
            // JPEG stores no alpha, but the captured bitmap already includes the sharp background,
            // so erased areas are saved as photo.
            shelter.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
            absolutePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // The caller then stays open.
            absolutePath = null;
        }


        return absolutePath;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bokeh);

        sourceBitmap = Utils.toolsBitmap;

        displayMetrics = this.getResources().getDisplayMetrics();
        // layoutWidth and layoutHeight equal the display size; MyView uses them to place shapes.
        layoutWidth = screenWidth = displayMetrics.widthPixels;
        layoutHeight = screenHeight = displayMetrics.heightPixels;
        utils = new Utils(this);
        Utils.activity = this;

        // The analytics event is sent only when a connection is detected.
        ConnectionDetector cd = new ConnectionDetector(BokehActivity.this);
        if (cd.isConnectingToInternet()) {
            FireBaseClickEvents demo = new FireBaseClickEvents(BokehActivity.this);
            Bundle dBundle = new Bundle();
            dBundle.putString("category name", "Tools");
            dBundle.putString("sub category name", "Bokeh");

            demo.putArguments("Tools_Bokeh", dBundle);
            Log.e("firebase", "inserted");
        }

        bottomLayout = (RelativeLayout) findViewById(R.id.buttomLayout);
        bottomLayout.getLayoutParams().width = screenWidth;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        belowLayout = (RelativeLayout) findViewById(R.id.buttomBelowLayout);
        aboveLayout = (RelativeLayout) findViewById(R.id.buttomAboveLayout);

        aboveLayout.getLayoutParams().height = screenHeight / 8;
        bokehSeekLayout = (RelativeLayout) findViewById(R.id.bokehSeekBarLayout);


        galleryScroll = (HorizontalScrollView) findViewById(R.id.myscroll);
        galleryLayout = (LinearLayout) findViewById(R.id.scrollLinear);
        eraserSeekLayout = (RelativeLayout) findViewById(R.id.eraserSekBarLayout);
        eraserSeekLayout.getLayoutParams().height = screenHeight / 8;


        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        utils.disableShiftMode(bottomNavigation);
        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.bokeh);
        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.eraser);
        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.undo);
        bottomNavigation.getMenu().findItem(R.id.action4).setIcon(R.drawable.reset);

        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Bokeh");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Eraser");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Undo");
        bottomNavigation.getMenu().findItem(R.id.action4).setTitle("Reset");
        // action1 toggles the shape panel. The panel starts shown with isBokehHidden false, so the
        // first tap hides it and the second shows it again and copies the seek bar value into
        // bokehSize. The shapes take a new size only after a seek-bar release or a reset.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull final MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action1:
                        bottomLayout.setVisibility(View.VISIBLE);
                        eraserSeekLayout.setVisibility(View.GONE);
                        galleryScroll.setVisibility(View.VISIBLE);
                        belowLayout.setVisibility(View.VISIBLE);
                        aboveLayout.setVisibility(View.VISIBLE);


                        isEraserHidden = true;

                        if (isBokehHidden) {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                            isBokehHidden = false;
                            bokehSize = bokehSeekBar.getProgress();
                            bokehText.setText("" + bokehSeekBar.getProgress());
                        } else {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            bottomLayout.setVisibility(View.GONE);
                            isBokehHidden = true;
                        }
                        break;


                    // action2 toggles the eraser panel. Opening it sets isEraserHidden to false,
                    // which lets onTouchEvent consume touches, and applies the seek bar width to
                    // the brush.
                    case R.id.action2:
                        bottomLayout.setVisibility(View.VISIBLE);
                        eraserSeekLayout.setVisibility(View.VISIBLE);
                        galleryScroll.setVisibility(View.GONE);
                        belowLayout.setVisibility(View.VISIBLE);
                        aboveLayout.setVisibility(View.GONE);
                        isBokehHidden = true;


                        if (isEraserHidden) {
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);
                            isEraserHidden = false;


                                if (canvasView != null)
                                    canvasView.setRadius(eraserSeekBar.getProgress());
                                eraserText.setText("" + eraserSeekBar.getProgress());
                        } else {
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                            belowLayout.setVisibility(View.GONE);
                            isEraserHidden = true;
                        }
                        break;

                    // Undo runs 350 ms later and removes the last stroke together with its paint;
                    // with no strokes it only unchecks the item.
                    case R.id.action3:
                        bottomLayout.setVisibility(View.GONE);

                        isEraserHidden = true;
                        isBokehHidden = true;
                        bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                                if (canvasView != null) {
                                    if (canvasView.paths.size() > 0) {
                                        canvasView.paths.remove(canvasView.paths.get(canvasView.paths.size() - 1));
                                        canvasView.sizepaths.remove(canvasView.sizepaths.size() - 1);
                                        canvasView.invalidate();
                                    }
                                }

                            }
                        }, 350);
                        break;

                    // Reset runs 350 ms later. It drops the old view (all strokes and positions),
                    // restores a full-opacity paint, rebuilds the shape and the blurred photo, and
                    // adds a fresh view. bokehBitmap must exist before new MyView, and canvasView
                    // must be assigned before setBitmapScale, which writes through that field.
                    case R.id.action4:
                        bottomLayout.setVisibility(View.GONE);
                        isEraserHidden = true;
                        isBokehHidden = true;
                        item.setChecked(true);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                item.setChecked(false);

                                // to delete all bokehs in activty
                                adjustLayout.removeAllViews();
                                alphaPaint = new Paint();

                                bokehAlpha = 254;

                                if (bokehSize > 1) {
                                    bokehBitmap = Bitmap.createScaledBitmap(blur(BitmapFactory.decodeResource(getResources(), bokehImages[bokehIndex]), bokehBlurRadius), bokehSize, bokehSize, true);
                                } else {
                                    bokehSize = 2;
                                    bokehBitmap = Bitmap.createScaledBitmap(blur(BitmapFactory.decodeResource(getResources(), bokehImages[bokehIndex]), bokehBlurRadius), bokehSize, bokehSize, true);
                                }


                                blurredBitmap = blur(scaledBitmap, imageBlurRadius);


                                canvasView = new MyView(BokehActivity.this);

                                canvasView.setBitmap(blurredBitmap);
                                canvasView.setBitmapScale(bokehSize);
                                adjustLayout.addView(canvasView);

                                canvasView.invalidate();

                            }
                        }, 350);


                        break;

                }
                return true;
            }
        });

        // now we reach adjust or part layout
        adjustLayout = (RelativeLayout) findViewById(R.id.editadjustrel);// adjust layout
        partLayout = (RelativeLayout) findViewById(R.id.editpartRel);// part layout

        loadGallery(thumbPressImages);

        // Runs once, after partLayout is measured, and removes itself so later layout passes do
        // not rebuild the view and discard strokes.
        partLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                partHeight = partLayout.getMeasuredHeight();
                partWidth = partLayout.getMeasuredWidth();
                partLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (sourceBitmap != null) {

                    imageHeight = sourceBitmap.getHeight();
                    imageWidth = sourceBitmap.getWidth();
                    float measuredHeight = sourceBitmap.getHeight();
                    float measuredWidth = sourceBitmap.getWidth();
                    // Fits the photo inside partLayout keeping its aspect ratio. Portrait 3000 x
                    // 4000 in a 1080 x 1200 area: ratio 1.333, frame 900 x 1200. Landscape 4000 x
                    // 3000 with partWidth 1080: frame 1080 x 810. A square photo gets a partWidth
                    // square.
                    if (measuredHeight > measuredWidth) {

                        float ratio = measuredHeight / measuredWidth;
                        adjustLayout.getLayoutParams().height = (int) partHeight;
                        adjustLayout.getLayoutParams().width = (int) (partHeight / ratio);
                        scaledWidth = (int) (partHeight / ratio);
                        scaledHeight = (int) partHeight;
                    } else if (measuredHeight < measuredWidth)//landscape
                    {

                        float ratio = measuredWidth / measuredHeight;
                        adjustLayout.getLayoutParams().height = (int) (partWidth / ratio);
                        adjustLayout.getLayoutParams().width = (int) partWidth;
                        scaledHeight = (int) (partWidth / ratio);

                        scaledWidth = (int) partWidth;
                    } else if (measuredHeight == measuredWidth) {
                        adjustLayout.getLayoutParams().height = (int) partWidth;
                        adjustLayout.getLayoutParams().width = (int) partWidth;
                        scaledWidth = (int) partWidth;

                        scaledHeight = (int) partWidth;

                    }

                    // A zero size falls back to the default 80.
                    if (bokehSize == 0) {
                        bokehSize = 80;
                    }

                    bokehBitmap = Bitmap.createScaledBitmap(blur(BitmapFactory.decodeResource(getResources(), bokehImages[bokehIndex]), bokehBlurRadius), bokehSize, bokehSize, true);

                    // A zero fitted size falls back to the screen width, so createScaledBitmap
                    // below gets positive dimensions.
                    if (scaledHeight == 0) {
                        scaledHeight = screenWidth;
                    }

                    if (scaledWidth == 0) {
                        scaledWidth = screenWidth;
                    }

                    if (scaledWidth > 0 && scaledHeight > 0)
                        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, true);


                    // The first eraser width is 30 px, although the seek bar shows 80; opening the
                    // eraser panel applies the seek bar value.
                    brushPaint = new Paint();
                    brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    brushPaint.setAntiAlias(true);
                    brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    brushPaint.setDither(true);
                    brushPaint.setFilterBitmap(true);
                    brushPaint.setStyle(Paint.Style.STROKE);
                    brushPaint.setStrokeJoin(Paint.Join.ROUND);
                    brushPaint.setStrokeCap(Paint.Cap.ROUND);
                    brushPaint.setStrokeWidth(30.0F);


                    // blurredBitmap and bokehBitmap are ready before the view is created, because
                    // its constructor and onDraw read them.
                    blurredBitmap = blur(scaledBitmap, imageBlurRadius);
                    adjustLayout.removeAllViews();

                    // scaled photo as background
                    BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), scaledBitmap);
                    // The sharp scaled photo sits behind the view and shows wherever strokes clear
                    // the view.
                    adjustLayout.setBackgroundDrawable(bgDrawable);


                    canvasView = new MyView(BokehActivity.this);
                    canvasView.setBitmap(blurredBitmap);
                    adjustLayout.addView(canvasView);

                }

            }// end of ongloballayout

        });// end of addOnGlobalLayoutListener

        bokehText = (TextView) findViewById(R.id.bokehtext1);
        eraserText = (TextView) findViewById(R.id.erasertext1);
        bokehSeekBar = (SeekBar) findViewById(R.id.bokehSeekBar);
        bokehText.setText("80");
        bokehSeekBar.setProgress(80);
        bokehSeekBar.setMax(100);
        bokehSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor),
                android.graphics.PorterDuff.Mode.SRC_IN);
        // While dragging, only user changes are recorded and displayed; the shapes are rebuilt
        // once on release, so decoding, blurring and tinting do not run on each step.
        bokehSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int seekSize, boolean b) {

                if (b) {
                    bokehSize = seekSize;
                    bokehText.setText("" + seekSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (canvasView != null)
                    canvasView.setBitmapScale(seekBar.getProgress());
            }
        });

        eraserSeekBar = (SeekBar) findViewById(R.id.eraserSeekBar);
        eraserText.setText("80");
        eraserSeekBar.setProgress(80);
        eraserSeekBar.setMax(100);
        eraserSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor),
                android.graphics.PorterDuff.Mode.SRC_IN);
        // Eraser width follows each user change at once; each change creates a new paint, so
        // earlier strokes keep their width.
        eraserSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                if (b) {
                    if (canvasView != null)
                        canvasView.setRadius(i);
                    eraserText.setText("" + i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode
                    .SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Saves and keeps the path in Utils.toolsDonePath; on failure it shows a toast and the
            // screen stays open. When the launching intent carries from_toolseditor as true,
            // RESULT_OK goes back to the caller; otherwise ToolsEditActivity is started. Either
            // way the screen then finishes.
            case R.id.miCompose:

                Utils.toolsDonePath = donesave();
                if (Utils.toolsDonePath == null) {
                    Toast.makeText(this, "Unable to save image", Toast.LENGTH_LONG).show();
                    break;
                }
                if (getIntent().getExtras().getBoolean("from_toolseditor"))
                    setResult(RESULT_OK, new Intent());
                else
                    startActivity(new Intent(BokehActivity.this, ToolsEditActivity.class));
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);

    }
}
