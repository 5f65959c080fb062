/*
 * Draws a photo collage as a View: each cell is a rectangular Path filled by a Paint whose
 * BitmapShader holds that cell's image, a border layer with the cell interiors cleared is
 * composited over it, and a bitmap decoded from imagePaths goes on top. onDraw calls draw_P, which
 * reads settings from EditScreenActivity.obj and runs one shapeDraw layout chosen by cell count
 * and layoutPosition. onTouch_P drags, pinch-zooms and rotates the touched cell's image, while the
 * gesture listener handles long-press swaps and double-tap refits. initP sizes the arrays,
 * onSizeChanged makes the offscreen canvas, and setPaths_V supplies the four paths drawing needs.
 */
package com.ia.photopp.tools.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All cell geometry is rebuilt on every draw from viewWidth, viewHeight and borderWidth, so a size
 * or border change shows on the next invalidate. Several fields are static (matrix, savedMatrix,
 * swapMatrix, imageset_irr_n, the swap indices and the pinch state), so two instances alive at the
 * same time read and write the same values.
 */
public class NewShapeViw extends View {
    /**
     * Index of the long-pressed source cell, set in image(); swapShader pairs it with img_udt_t to
     * exchange entries in the Utils lists. Being static, it is shared by every instance of this
     * view.
     */
    private static int img_udt_f;
    /**
     * Index of the drop target cell, written by ToShader just before swapShader reads it.
     */
    private static int img_udt_t;
    /**
     * Source index used for the imageset_irr_n exchange, the preview bitmap and the refit after a
     * drop; image() always sets it together with img_udt_f, so the two hold the same value.
     */
    private static int swap_image_From_position;
    /**
     * Target index, set together with img_udt_t in ToShader. A drop outside every cell leaves the
     * old value here, but no swap runs then because toPaint is null on entry to ToShader.
     */
    private static int swap_image_To_position;
    public static int posiview = 0, listval = 0;
    // Offset and zoom matrices
    public static Matrix matrix = new Matrix();
    /**
     * matrix is the working transform of the touched cell and savedMatrix its copy taken at
     * ACTION_DOWN and when a pinch starts; every ACTION_MOVE rebuilds matrix from savedMatrix, so
     * drag and zoom are measured from the gesture start instead of adding up per event.
     */
    public static Matrix savedMatrix = new Matrix();
    // Pinch-to-zoom state
    static int modeNone = 0;
    /**
     * Values for mode: drag is entered on ACTION_DOWN, zoom when a second finger lands more than
     * 10 px away, and modeNone on ACTION_POINTER_UP, after which moves change nothing until the
     * next ACTION_DOWN.
     */
    static int modeDrag = 1;
    static int modeZoom = 2;
    // for swapping
    public static Matrix swapMatrix = new Matrix();
    // PointF for tracking starting touch coordinates
    static PointF touchStart = new PointF(), zoomCenter = new PointF();
    /**
     * Finger distance when the pinch started; the zoom factor on each move is newSpacing /
     * startSpacing, so 100 px at the start and 150 px now gives 1.5.
     */
    static float startSpacing = 1;
    // Pointer finger coordinates for zooming
    static float[] pointerCoords = null;
    // Track rotation at each new touch
    static float startRotation = 0, currentRotation = 0;
    // Bitmaps per cell
    public static HashMap<Integer, Bitmap> imageset_irr_n = new HashMap<Integer, Bitmap>();
    // Touch co-ordinates
    float downX, downY, touchX, touchY, longPressX, longPressY;
    // Vibrator
    Vibrator vibrator;
    // Collage Position
    int layoutPosition;
    // Canvas
    Canvas canvas;
    /**
     * Offscreen bitmap, re-created in onSizeChanged; drawBoarder paints the border layer into it
     * through the canvas field, and each layout then draws it over the cell images.
     */
    Bitmap canvasBitmap;
    // Gesture Detection
    GestureDetector gestureDetector;
    // Fit scale factors
    float scaleX, scaleY, scale;
    // Bounds of the touched region
    Rect regionBounds;
    // Other Variables
    int imageCount = 9, borderWidth = 10;
    /**
     * Tiled pattern used for the border when the pattern option is on; when null, outlinePaint
     * shows its plain colour instead.
     */
    Shader bgShader = null;
    /**
     * Border paint: draw_P gives it a colour or a pattern shader, and drawBoarder switches it to
     * FILL with the current corner effect before painting the layer.
     */
    Paint outlinePaint;

    // Corner rounding
    float cornerRadius = 5;
    /**
     * Rounds path corners. draw_P replaces it on every draw with the radius from
     * EditScreenActivity.obj and drawBoarder hands the new effect to the border paints, while the
     * per-cell paints keep the effect they received in initP.
     */
    CornerPathEffect cornerEffect = new CornerPathEffect(cornerRadius);
    // Sizes
    int viewWidth, viewHeight, cellCount;
    // Grid
    Matrix[] imageMatrices = null;
    /**
     * outerPaths are the full cell rectangles used for hit regions, fit bounds and the border
     * fill; innerPaths are the same cells inset by the border and show the image. Index i in every
     * per-cell array refers to the same cell.
     */
    Path[] outerPaths = null, innerPaths = null;
    /**
     * Float bounds of each outer path, refreshed on every layout draw; setFit, fitToRect and
     * fitToRectSwap scale images to these, so images are sized to the outer cell, border strip
     * included.
     */
    RectF[] cellBounds = null;
    /**
     * Hit-test areas built from the outer paths. Scans that go from the highest index down, or
     * that run upward without a break, let the higher index win where two regions share an edge.
     */
    Region[] cellRegions = null;
    /**
     * One Paint per cell; its BitmapShader's local matrix places the image inside the cell, and
     * swapping two images swaps these shaders between paints.
     */
    public Paint[] paints = null;
    // Touch Zoom
    int mode = modeNone;
    /**
     * swapPreview: a long-pressed image follows the finger until ACTION_UP. swapReady: set by a
     * long press, cleared by a double tap. touchHeld: a finger is down, which gates the highlight.
     * tappedInside: the last double tap hit a cell.
     */
    boolean swapPreview = false, swapReady = false, touchHeld = false, tappedInside = false;
    /**
     * Alpha 150 of 255 makes the floating swap preview partly see-through, so the cell under the
     * finger stays visible.
     */
    private Paint swappaints;
    // Paint Brush Objects
    Paint fromPaint = null, toPaint = null;
    // Highlight section
    public Rect highlight = null;
    /**
     * Stroke paint for the highlight rectangle, 5 px wide in the app colour resource, drawn by
     * onDraw only while a finger is down.
     */
    Paint highlightPaint = null;
    // Fit images to their cells on the next draw
    public boolean fit = true;
    //Initialize Image List
    ArrayList<Bitmap> loadedBitmaps = new ArrayList<>();
    /**
     * Scale-only matrix that shapeDraw3 uses to stretch its overlay to the view size instead of
     * pre-scaling the bitmap.
     */
    Matrix fullScaleMatrix = new Matrix();
    /**
     * Master switch for touch: a double tap inside a cell clears it and setpaints_Shaders sets it
     * again. While false, onTouch_P ignores events and does not feed the gesture detector, so no
     * further double tap or long press fires either.
     */
    public boolean touch = true;
    // Interaction Logic
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Double tap inside a cell records the tapped index in Utils.tappos_f, clears swapReady,
        // calls the activity's showcam_galryDialog, refits that cell's image and disables touch
        // until setpaints_Shaders runs again; it then returns false. A tap outside every cell does
        // none of this and returns true.
        @Override
        public boolean onDoubleTap(MotionEvent arg0) {
            // Stops at the first containing cell. With zero cells the loop does not run and
            // tappedInside keeps the value from the previous double tap.
            for (int i = 0; i < cellCount; i++) {
                if (cellRegions[i].contains((int) arg0.getX(), (int) arg0.getY())) {
                    tappedInside = true;
                    break;
                } else {
                    tappedInside = false;
                }
            }
            if (tappedInside) {
                check_POSin(arg0.getX(), arg0.getY());
                if (swapReady) {
                    swapReady = false;
                }
                EditScreenActivity.obj.showcam_galryDialog();
                // Scanning down from the highest index picks the same cell as check_POSin did
                // above when two regions share an edge.
                for (int i = imageCount - 1; i >= 0; i--) {
                    if (cellRegions[i].contains((int) arg0.getX(), (int) arg0.getY())) {
                        fitToRect(cellBounds[i], imageset_irr_n.get(i), imageMatrices[i]);
                        // matrix and savedMatrix now hold the refitted transform of the tapped
                        // cell, the same value just written to imageMatrices.
                        matrix.set(imageMatrices[i]);
                        savedMatrix.set(imageMatrices[i]);
                        break;
                    }
                }
                // Blocks touch input; onTouch_P returns early from the next event on, until
                // setpaints_Shaders sets touch again.
                touch = false;
            }
            return touch;
        }

        // Long press buzzes for 100 ms and, through image(), starts dragging a preview of the
        // image under the ACTION_DOWN point. The long-press coordinates are stored, but image() is
        // given downX and downY.
        @Override
        public void onLongPress(MotionEvent arg0) {
            if (touch) {
                longPressX = arg0.getX();
                longPressY = arg0.getY();
                vibrator.vibrate(100L);
                image(downX, downY);
            }
        }
    };
    // Path list
    ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Builds the view for numPhotos cells. initP runs at the end because every per-cell array is
     * sized from cellCount at that moment, and all later drawing and touch code indexes into those
     * arrays.
     */
    public NewShapeViw(Context context, int layout, int numPhotos) {
        super(context);
        // cellCount and imageCount both start at numPhotos; draw_P later overwrites them from the
        // activity on every frame.
        cellCount = numPhotos;
        layoutPosition = layout;
        imageCount = numPhotos;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Square size used until layout, e.g. a 1080 px wide screen gives (int)(1080 / 1.1) = 981
        // for both sides; onSizeChanged replaces both with the real view size.
        int columnWidth = (int) (getResources().getDisplayMetrics().widthPixels / 1.1F);
        viewWidth = columnWidth;
        viewHeight = columnWidth;
        // Initialize highlight paint object
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(5);
        highlightPaint.setColor(getResources().getColor(com.ia.photopp.R.color.appcolor));
        swappaints = new Paint();
        swappaints.setAlpha(150);
        initP();
    }

    /**
     * Finishes a swap on ACTION_UP: ends the preview, finds the drop cell, highest index first,
     * and when both the long-pressed paint and the drop paint are known it swaps them through
     * swapShader and refits both cells to the bitmaps they now hold. Dropping on the source cell
     * swaps the cell with itself, which leaves every store as it was.
     */
    private void ToShader(MotionEvent mEvent) {
        swapPreview = false;
        // Determine which grid cell was touched
        for (int i = imageCount - 1; i >= 0; i--) {
            if (cellRegions[i].contains((int) mEvent.getX(), (int) mEvent.getY())) {
                // store brush
                toPaint = paints[i];
                // Both target fields receive the same index, mirroring how image() sets the two
                // source fields.
                swap_image_To_position = i;
                img_udt_t = i;
                break;
            }
        }
        // Both paints are cleared after a swap, so a later drop cannot reuse them without a new
        // long press.
        if (fromPaint != null && toPaint != null) {
            swapShader(fromPaint, toPaint);
            fromPaint = null;
            toPaint = null;
            // The refit reads imageset_irr_n after swapShader exchanged its entries, so each cell
            // is fitted to the bitmap it now shows and not the one it had before.
            fitToRect(cellBounds[swap_image_From_position], imageset_irr_n.get(swap_image_From_position), imageMatrices[swap_image_From_position]);
            fitToRect(cellBounds[swap_image_To_position], imageset_irr_n.get(swap_image_To_position), imageMatrices[swap_image_To_position]);
        }
    }

    /**
     * Sets highlight to the integer bounds of the inner path of the first cell, lowest index
     * first, containing the event point, or to null when no cell contains it. ACTION_DOWN calls
     * it, and during a swap preview every event does, so the outline follows the finger to the
     * drop target.
     */
    private void detectHighLightRect(MotionEvent mEvent) {
        int touchX = (int) mEvent.getX();
        int touchY = (int) mEvent.getY();
        // Determine which grid cell was touched
        for (int i = 0; i < cellCount; i++) {
            if (cellRegions[i].contains(touchX, touchY)) {
                // Store bounding box for selection rectangle
                RectF r = new RectF();
                innerPaths[i].computeBounds(r, true);
                // Float bounds are truncated toward zero, e.g. a left edge at 16.8 becomes 16.
                highlight = new Rect((int) r.left, (int) r.top, (int) r.right,
                        (int) r.bottom);
                break;
            } else {
                // Each miss before the hit clears the rectangle; the break after a hit keeps it,
                // and a point outside all cells ends with null.
                highlight = null;
            }
        }
    }

    // Determine the midpoint between the first two fingers
    @SuppressLint("FloatMath")
    private void midPoint(PointF point, MotionEvent event) {

        // Averages the first two pointers, e.g. (100, 200) and (300, 400) give (200, 300); the
        // result is the pivot for pinch scaling, and the event must hold at least two pointers.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle from pointer 1 to pointer 0 in degrees from atan2, between -180 and 180; pointer 0 at
     * (100, 100) and pointer 1 at (0, 0) give 45. Only the difference between two readings is
     * used, so the reference direction does not matter.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Pins the bitmap's top-left to the cell's top-left and scales it uniformly so it covers the
     * cell: the width ratio when it is larger, otherwise the height ratio plus 0.1. A 300x150 cell
     * with a 600x600 bitmap gives 0.5 and 0.25, scale 0.5, 300x300; a 150x300 cell gives 0.25 and
     * 0.5, scale 0.6, 360x360. The bitmap and the paint's shader must both exist.
     */
    private void setFit(Matrix matrix, RectF bounds, Bitmap bitmap, Paint paint) {
        matrix.setTranslate(bounds.left, bounds.top);
        scaleX = (1.f * bounds.width()) / (1.f * bitmap.getWidth());
        scaleY = (1.f * bounds.height()) / (1.f * bitmap.getHeight());
        scale = scaleX > scaleY ? scaleX : scaleY + 0.1f;
        // Scaling about (left, top) after the translate keeps the bitmap origin at the cell
        // corner; the matrix goes into the shader at once and also stays in the passed
        // imageMatrices entry.
        matrix.postScale(scale, scale, bounds.left, bounds.top);
        paint.getShader().setLocalMatrix(matrix);
    }

    // Determine the space between the first two fingers
    private float spacing(MotionEvent event) {
        // Euclidean distance between the first two pointers, e.g. (0, 0) and (30, 40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Exchanges two cells' images: the shaders trade paints, the entries at img_udt_f and
     * img_udt_t are exchanged in Utils.select_pths, Utils.setnonreg and Utils.selImages, and
     * imageset_irr_n swaps its entries at the swap positions, so every store keeps the same
     * index-to-image pairing as the paints. Does nothing unless both paints have shaders; the
     * indices, set by image() and ToShader, must be valid in every list.
     */
    private void swapShader(@NonNull Paint src, @NonNull Paint dst) {
        if (src.getShader() != null && dst.getShader() != null) {
            // The source shader is held before either paint changes so it can be handed to dst at
            // the end.
            BitmapShader shader = (BitmapShader) src.getShader();
            Matrix srcMatrix = new Matrix();
            src.getShader().getLocalMatrix(srcMatrix);
            Matrix dstMatrix = new Matrix();
            dst.getShader().getLocalMatrix(dstMatrix);
            // Swap
            src.setShader(dst.getShader());
            src.getShader().setLocalMatrix(dstMatrix);
            dst.setShader(shader);
            dst.getShader().setLocalMatrix(srcMatrix);
            // select pths swapping
            String dstPath = Utils.select_pths.get(img_udt_t);
            String srcPath = Utils.select_pths.get(img_udt_f);
            Utils.select_pths.set(img_udt_t, srcPath);
            Utils.select_pths.set(img_udt_f, dstPath);
            // setnonreg swapping
            Bitmap dstb = Utils.setnonreg.get(img_udt_f);
            Bitmap srcb = Utils.setnonreg.get(img_udt_t);
            Utils.setnonreg.set(img_udt_f, srcb);
            Utils.setnonreg.set(img_udt_t, dstb);
            // selimages swapping
            Bitmap dstb11 = Utils.selImages.get(img_udt_f);
            Bitmap srcb11 = Utils.selImages.get(img_udt_t);
            Utils.selImages.set(img_udt_f, srcb11);
            Utils.selImages.set(img_udt_t, dstb11);
            // Hashmap swapping
            Bitmap b2 = imageset_irr_n.remove(swap_image_From_position);
            imageset_irr_n.put(swap_image_From_position, imageset_irr_n.remove(swap_image_To_position));
            imageset_irr_n.put(swap_image_To_position, b2);
        }
    }

    /**
     * Stores in Utils.tappos_f the highest-index cell containing the point; a point outside every
     * cell leaves the previous value in place.
     */
    public void check_POSin(float dx, float dy) {
        for (int i = cellCount - 1; i >= 0; i--) {
            if (cellRegions[i].contains((int) dx, (int) dy)) {
                Utils.tappos_f = i;
                break;
            }
        }
    }

    /**
     * Builds the border layer on the offscreen canvas: fills it with outlinePaint, then for each
     * of the first num cells paints the outer path and cuts the inner path to transparent. When a
     * layout draws canvasBitmap over its images, only those holes let them through, so every area
     * not inside an inner path, including parts of the view a layout gives no cell, shows the
     * border. It writes to the field canvas, not the canvas passed to the layout.
     */
    protected void drawBoarder(Path[] p, Path[] ip, int num) {
        int i = 0;
        //Draw Boarder around specified views
        Paint clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setPathEffect(cornerEffect);
        // CLEAR sets covered pixels to fully transparent, which turns each inner path into a
        // window onto the image drawn beneath.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        outlinePaint.setPathEffect(cornerEffect);
        outlinePaint.setStyle(Paint.Style.FILL);
        // Filling the whole bitmap first, with an opaque colour or pattern, also covers the holes
        // cut in the previous frame before new ones are cut.
        canvas.drawPaint(outlinePaint);
        canvas.drawColor(Color.TRANSPARENT);
        // num comes from the layout and equals the number of cells it built paths for; paths
        // beyond it are not read.
        for (i = 0; i < num; i++) {
            canvas.drawPath(p[i], outlinePaint);
            canvas.drawPath(ip[i], clearPaint);
        }
    }

    /**
     * Per-frame entry from onDraw: copies border width plus 6, corner radius, cell count, layout
     * position and border colour or pattern from EditScreenActivity.obj, pushes each cell's
     * imageMatrices entry into its shader, runs the matching shapeDraw, then draws the swap
     * preview. The activity's cell count must not exceed the size of the arrays initP allocated.
     */
    public void draw_P(Canvas canvas) {
        //Presentation variable
        Utils.presentIn = 3;
        //Set the layout and canvas
        borderWidth = EditScreenActivity.obj.border + 6;
        // A new effect on every draw makes a changed radius show at once; drawBoarder passes it on
        // to the border paints.
        cornerEffect = new CornerPathEffect(EditScreenActivity.obj.roundedCorner);
        cellCount = EditScreenActivity.obj.collageNum;
        layoutPosition = EditScreenActivity.obj.collagePositon;
        // Pattern mode tiles bgBmp in both directions as the border; without a bitmap the shader
        // is cleared, so the paint's current colour shows.
        if (EditScreenActivity.obj.chk_ptrn_clr) {
            if (EditScreenActivity.obj.bgBmp != null) {
                bgShader = new BitmapShader(
                        EditScreenActivity.obj.bgBmp,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            } else {
                bgShader = null;
            }
            // While a shader is set the paint draws the shader's pixels instead of its colour;
            // setting null brings the colour back.
            outlinePaint.setShader(bgShader);
        } else {
            bgShader = null;
            outlinePaint.setShader(bgShader);
            // A colour value of 0 is treated as unset and falls back to white.
            if (EditScreenActivity.obj.color_p != 0) {
                outlinePaint.setColor(EditScreenActivity.obj.color_p);
            } else {
                outlinePaint.setColor(Color.parseColor("#ffffff"));
            }
        }
        // Applies the transforms onTouch_P stored per cell; a cell whose paint has no shader is
        // skipped.
        for (int i = 0; i < cellCount; ++i) {
            if (paints[i].getShader() != null) {
                paints[i].getShader().setLocalMatrix(imageMatrices[i]);
            }
        }
        // The layouts loop to imageCount, so it is kept equal to the cell count read above.
        imageCount = cellCount;
        // Every layout's overlay reads an imagePaths index between 0 and 3, which this exact-size
        // check keeps in range; with any other size only the swap preview is drawn.
        if (imagePaths.size() == 4) {
            // Each count accepts its own positions, e.g. 3 cells at position 19 run shapeDraw3
            // while 2 cells at 19 run shapeDraw219; a pair not listed lays out no cells.
            switch (cellCount) {
                case 2:
                    if (layoutPosition == 16) {
                        shapeDraw(canvas);
                    } else if (layoutPosition == 17) {
                        shapeDraw1(canvas);
                    } else if (layoutPosition == 18) {
                        shapeDraw2(canvas);
                    } else if (layoutPosition == 19) {
                        shapeDraw219(canvas);
                    }
                    break;
                case 3:
                    if (layoutPosition == 19) {
                        shapeDraw3(canvas);
                    } else if (layoutPosition == 20) {
                        shapeDraw4(canvas);
                    } else if (layoutPosition == 21) {
                        shapeDraw5(canvas);
                    } else if (layoutPosition == 22) {
                        shapeDraw6(canvas);
                    }
                    break;
                case 4:
                    if (layoutPosition == 21) {
                        shapeDraw8(canvas);
                    } else if (layoutPosition == 22) {
                        shapeDraw9(canvas);
                    } else if (layoutPosition == 23) {
                        shapeDraw10(canvas);
                    } else if (layoutPosition == 24) {
                        shapeDraw11(canvas);
                    }
                    break;
                case 5:
                    if (layoutPosition == 13) {
                        shapeDraw13(canvas);
                    } else if (layoutPosition == 14) {
                        shapeDraw14(canvas);
                    } else if (layoutPosition == 15) {
                        shapeDraw15(canvas);
                    } else if (layoutPosition == 16) {
                        shapeDraw16(canvas);
                    }
                    break;
                case 6:
                    if (layoutPosition == 11) {
                        shapeDraw18(canvas);
                    } else if (layoutPosition == 12) {
                        shapeDraw19(canvas);
                    } else if (layoutPosition == 13) {
                        shapeDraw20(canvas);
                    } else if (layoutPosition == 14) {
                        shapeDraw21(canvas);
                    }
            }
        }
        if (swapPreview) {
            // Draw the dragged image preview at the touch point
            Bitmap bitmap = imageset_irr_n.get(swap_image_From_position);
            // The preview becomes a square of side viewWidth / 2 centred on the finger whatever
            // the bitmap's shape: viewWidth 600 and a 1200x800 bitmap give scales 0.25 and 0.375,
            // hence 300x300. Drawn after the layout so it stays above border and overlay; the map
            // must hold a bitmap at the source index.
            swapMatrix.setTranslate(touchX - bitmap.getWidth() / 2, touchY
                    - bitmap.getHeight() / 2);
            swapMatrix
                    .postScale((viewWidth / 2.f)
                                    / (1.f * bitmap.getWidth()),
                            (viewWidth / 2.f)
                                    / (1.f * bitmap.getHeight()), touchX, touchY);
            canvas.drawBitmap(bitmap, swapMatrix, swappaints);
        }
    }

    /**
     * Cover fit like setFit but without the 0.1 extra: pin to the cell corner and scale by the
     * larger of the width and height ratios. It writes only the given matrix, and draw_P copies
     * that into the shader on the next draw. A null bitmap leaves the matrix unchanged.
     */
    public void fitToRect(RectF bounds, Bitmap bitmap, Matrix matrix) {
        if (bitmap != null) {
            matrix.setTranslate(bounds.left, bounds.top);
            // Float ratios keep integer sizes from truncating, e.g. 300 / 600 gives 0.5 rather
            // than 0.
            scaleX = (1.f * bounds.width()) / (1.f * bitmap.getWidth());
            scaleY = (1.f * bounds.height()) / (1.f * bitmap.getHeight());
            scale = scaleX > scaleY ? scaleX : scaleY;
            matrix.postScale(scale, scale, bounds.left, bounds.top);
        }
    }

    /**
     * Like fitToRect but scales about the cell centre and then halves the result about the centre,
     * e.g. a 300x300 cell and a 600x600 bitmap give 0.5, then 0.25 overall. It writes into the
     * passed matrix, swapMatrix when image() calls it, which draw_P rebuilds from the touch point
     * while the preview shows. It invalidates even when the bitmap is null.
     */
    public void fitToRectSwap(RectF bounds, Bitmap bitmap, Matrix matrix) {
        if (bitmap != null) {
            matrix.setTranslate(bounds.left, bounds.top);
            scaleX = (1.f * bounds.width()) / (1.f * bitmap.getWidth());
            scaleY = (1.f * bounds.height()) / (1.f * bitmap.getHeight());
            scale = scaleX > scaleY ? scaleX : scaleY;
            matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
            scale = 0.5f;
            matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
        }
        invalidate();
    }

    /**
     * Starts a swap from the highest-index cell containing the point: if that cell's paint has a
     * shader, it sets swapReady and swapPreview, stores the index in both source fields, prepares
     * swapMatrix and keeps the paint as fromPaint. The search stops at that cell either way, so a
     * cell without a shader starts nothing.
     */
    public void image(float dx, float dy) {
        // Determine which grid cell was touched
        for (int i = imageCount - 1; i >= 0; i--) {
            if (cellRegions[i].contains((int) dx, (int) dy)) {
                if (paints[i].getShader() != null) {
                    swapReady = true;
                    swapPreview = true;
                    img_udt_f = i;
                    swap_image_From_position = i;
                    // swapMatrix is static, so the preview placement is shared by all instances of
                    // the view.
                    fitToRectSwap(cellBounds[i], imageset_irr_n.get(i), swapMatrix);
                    fromPaint = paints[i];
                }
                break;
            }
        }
    }

    /**
     * Allocates one RectF, Region, Matrix, Paint and pair of Paths per cell, creates the gesture
     * detector and border paint, empties the static imageset_irr_n and reloads every shader from
     * Utils.setnonreg. Since the map is static, clearing it also empties it for any other
     * instance.
     */
    public void initP() {
        //Set the Vibrator
        vibrator = (Vibrator) getContext().getSystemService(
                Context.VIBRATOR_SERVICE);
        //Presentation Variable
        Utils.presentIn = 3;
        // Initialize helper objects
        cellBounds = new RectF[cellCount];
        cellRegions = new Region[cellCount];
        paints = new Paint[cellCount];
        imageMatrices = new Matrix[cellCount];
        outerPaths = new Path[cellCount];
        innerPaths = new Path[cellCount];
        for (int i = 0; i < cellCount; ++i) {
            cellBounds[i] = new RectF();
            cellRegions[i] = new Region();
            imageMatrices[i] = new Matrix();
            paints[i] = new Paint();
            paints[i].setAntiAlias(true);
            // Opaque fallback fill, shown for a cell whose paint has no shader.
            paints[i].setColor(Color.argb(255, 240, 248, 255));
            paints[i].setPathEffect(cornerEffect);
            outerPaths[i] = new Path();
            innerPaths[i] = new Path();
        }
        // Bounds of the touched region
        regionBounds = new Rect();
        //Create gesture detector
        gestureDetector = new GestureDetector(gestureListener);
        //Create default paint/shader & outline paint
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);
        // This stroke setup lasts only until the first drawBoarder, which switches the paint to
        // FILL.
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setPathEffect(cornerEffect);
        // Emptied before setpaints_Shaders refills it from Utils.setnonreg, so no bitmap from an
        // earlier load stays behind.
        imageset_irr_n.clear();
        // setpaints_Shaders indexes paints by list position, so Utils.setnonreg may hold at most
        // cellCount bitmaps.
        setpaints_Shaders();
        outlinePaint.setColor(Color.parseColor("#ffffff"));
        // bgShader is still null at this point, so the border starts plain white until draw_P
        // applies the activity's settings.
        outlinePaint.setShader(bgShader);
    }

    /**
     * Draws the collage, then the highlight rectangle only while a finger is down and a cell lies
     * under it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        draw_P(canvas);
        if (touchHeld && highlight != null) {
            // Draw highlight rectangle
            canvas.drawRect(highlight, highlightPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Re-creates the offscreen border bitmap at the new size and adopts that size for all layout
     * math; drawBoarder draws into this canvas, so it has to exist before the first draw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // ARGB_8888 has an alpha channel, which the transparent holes cut by drawBoarder need.
        canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // On touch event
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception from disableall() is swallowed, so touch handling below still runs.
        try {
            EditScreenActivity.obj.disableall();
        } catch (Exception e1) {
        }
        return onTouch_P(event);
    }

    /**
     * Handles raw touch. With touch off it ends any preview and returns false, which on
     * ACTION_DOWN makes the framework stop sending the rest of that gesture. Otherwise it updates
     * matrix by action, copies matrix into each cell containing the ACTION_DOWN point, redraws,
     * feeds the gesture detector and, during a swap preview, moves the highlight. It returns true
     * whenever touch is on.
     */
    public boolean onTouch_P(MotionEvent mEvent) {
        boolean handled = false;
        if (!touch) {
            handled = false;
            swapPreview = false;
            touchHeld = false;
        } else {
            // Current finger position; draw_P centres the swap preview on it.
            touchX = mEvent.getX();
            touchY = mEvent.getY();
            // Determine which type of motion occurred
            // based on the action code and finger count
            switch (mEvent.getAction() & MotionEvent.ACTION_MASK) {
                // Loads the touched cell's transform into matrix and its region bounds into
                // regionBounds, the rotation pivot. With no break, the highest index wins on a
                // shared edge, and a touch outside every cell leaves matrix as it was and moves no
                // cell.
                case MotionEvent.ACTION_DOWN:
                    touchHeld = true;
                    downX = mEvent.getX();
                    downY = mEvent.getY();

                    // Determine which grid cell was touched
                    for (int i = 0; i < cellCount; i++) {
                        if (cellRegions[i]
                                .contains((int) downX, (int) downY)) {
                            matrix.set(imageMatrices[i]);
                            // Grab bounding rect info for the selected
                            // grid cell
                            cellRegions[i].getBounds(regionBounds);
                        }
                    }
                    // Baseline for the drag offsets computed on ACTION_MOVE.
                    savedMatrix.set(matrix);
                    touchStart.set(mEvent.getX(), mEvent.getY());
                    // Set drag mode
                    mode = modeDrag;
                    detectHighLightRect(mEvent);
                    break;
                // Completes a pending swap. Afterwards matrix is set to the source cell's refitted
                // transform, because the copy-back below writes matrix into the cell under downX
                // and downY, which is that source cell, and would otherwise restore its pre-swap
                // transform.
                case MotionEvent.ACTION_UP:
                    touchHeld = false;
                    if (swapPreview) {
                        ToShader(mEvent);
                        matrix.set(imageMatrices[swap_image_From_position]);
                    }
                    break;
                // Lifting any one finger ends both zoom and drag; moves change nothing until the
                // next ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    // Clear pointer coordinates
                    pointerCoords = null;
                    mode = modeNone;
                    break;
                // A second finger starts a pinch when the two are more than 10 px apart; the
                // baseline matrix, pivot and start angle are recorded for ACTION_MOVE.
                case MotionEvent.ACTION_POINTER_DOWN:

                    startSpacing = spacing(mEvent);

                    // Only start zooming when the fingers are far enough apart
                    if (startSpacing > 10f) {
                        // The zoom starts from the current transform, so a drag done before the
                        // second finger landed is kept.
                        savedMatrix.set(matrix);
                        // Store midpoint between the first two to be averaged
                        // for zooming
                        midPoint(zoomCenter, mEvent);
                        // Set mode as "zooming"
                        mode = modeZoom;
                    }

                    // Only its non-null state is read, as the sign that rotation may apply during
                    // the pinch.
                    pointerCoords = new float[4];
                    pointerCoords[0] = mEvent.getX(0);
                    pointerCoords[1] = mEvent.getX(1);
                    pointerCoords[2] = mEvent.getY(0);
                    pointerCoords[3] = mEvent.getY(1);
                    // Get starting rotation for the new pair of fingers
                    startRotation = rotation(mEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If a drag is detected -- "drag" or "zoom",
                    // update the matrix
                    // accordingly
                    if (mode == modeDrag) {
                        // While a swap preview shows, the cell's own image stays still and only
                        // the floating preview follows the finger.
                        if (!swapPreview) {
                            matrix.set(savedMatrix);
                            // E.g. down at (100, 100) and now at (130, 90): matrix becomes
                            // savedMatrix moved by (30, -10).
                            matrix.postTranslate(mEvent.getX() - touchStart.x, mEvent.getY() - touchStart.y);
                        }
                    } else if (mode == modeZoom) {
                        // Fingers 10 px apart or closer skip the scale step and keep matrix as it
                        // is.
                        float newSpacing = spacing(mEvent);
                        // Require a minimum spece between the fingers & scale
                        if (newSpacing > 10f) {
                            matrix.set(savedMatrix);
                            // E.g. 100 px apart at the start and 150 px now gives 1.5, applied
                            // about the start midpoint rather than the current one.
                            float tmpScale = newSpacing / startSpacing;
                            matrix.postScale(tmpScale, tmpScale, zoomCenter.x,
                                    zoomCenter.y);
                        }
                        // Only rotate if fingers are already down
                        if (pointerCoords != null) {
                            // Rotation is the angle change since the second finger landed, e.g. 30
                            // then 45 degrees rotates by 15, pivoting on the centre of the touched
                            // cell's region bounds rather than the finger midpoint.
                            currentRotation = rotation(mEvent);
                            float deltaAngle = currentRotation - startRotation;
                            matrix.postRotate(deltaAngle,
                                    regionBounds.exactCenterX(),
                                    regionBounds.exactCenterY());
                        }
                    }
                    break;
            }
            // Apply transformation to all the bitmaps selected
            for (int i = 0; i < cellCount; i++) {
                // Writes back only to cells containing the ACTION_DOWN point, so a gesture never
                // moves another cell's image even when the fingers leave the starting cell.
                if (cellRegions[i].contains((int) downX, (int) downY)) {
                    imageMatrices[i].set(matrix);
                }
            }
            // Invalidate the whole view
            invalidate();
            // The detector runs after the copy-back, so a double tap's refit of imageMatrices is
            // not overwritten during this same call.
            gestureDetector.onTouchEvent(mEvent);
            if (swapPreview) {
                // Keeps the outline on the cell under the moving finger, marking where the dragged
                // image would land.
                detectHighLightRect(mEvent);
            }
            handled = true;
        }
        return handled;
    }

    // Decode the file at the path, retrying with a larger sample size on OOM
    public Bitmap setPathToBitmap(String path) {
        // Decodes at full size. An OutOfMemoryError retries inside the inner catch at half width
        // and height; if that retry also runs out of memory, the outer catch tries a quarter width
        // and height, and an error there propagates to the caller. Layouts call this on every
        // frame, so the file is decoded again each time.
        Bitmap bitmap = null;
        try {
            try {
                bitmap = BitmapFactory.decodeFile(path);
            } catch (OutOfMemoryError ex) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;
            }
        } catch (OutOfMemoryError ex) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
        }
        // Null when BitmapFactory cannot decode the file without throwing.
        return bitmap;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to it show on the next draw;
     * draw_P lays out cells only while it holds exactly four entries.
     */
    public void setPaths_V(ArrayList<String> paths) {
        // Set paths
        imagePaths = paths;
    }

    /**
     * Reloads every cell image from Utils.setnonreg: each bitmap goes into imageset_irr_n under
     * its list index and gets a new clamped BitmapShader on the matching paint, and touch is
     * turned back on. New shaders start with an identity local matrix until draw_P applies the
     * cell's imageMatrices entry; fit is not reset here, so existing transforms are reused.
     */
    public void setpaints_Shaders() {
        touch = true;
        loadedBitmaps.clear();
        // loadedBitmaps is a fresh copy of the list's contents; later changes to Utils.setnonreg
        // are not picked up until this runs again.
        loadedBitmaps.addAll(Utils.setnonreg);
        for (int i = 0; i < loadedBitmaps.size(); i++) {
            Bitmap bitmap = loadedBitmaps.get(i);
            imageset_irr_n.put(i, bitmap);
            // CLAMP repeats the edge pixels wherever a dragged or shrunk image no longer covers
            // its cell.
            paints[i].setShader(new BitmapShader(bitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    // Collage layouts
    public void shapeDraw(Canvas canvas) {
        // Two cells stacked: 0 the top half, 1 the bottom half. Inner paths keep borderWidth from
        // the view edges and borderWidth / 2 from the middle line, so the images are one
        // borderWidth apart; with height 600 and borderWidth 16, inner 0 spans y 16 to 292 and
        // inner 1 y 308 to 584.
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(0.0f, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth, 0.0f);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth - borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(viewWidth, viewHeight);
        outerPaths[1].lineTo(viewWidth, viewHeight / 2);
        outerPaths[1].lineTo(0.0f, viewHeight / 2);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].lineTo(viewWidth, viewHeight);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth - borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();
        // calc the boundaries
        outerPaths[0].computeBounds(cellBounds[0], true);
        // The Region starts as the integer bounding rectangle and setPath clips the outer path to
        // it, producing the hit area every touch method tests.
        cellRegions[0].set((int) cellBounds[0].left, (int) cellBounds[0].top,
                (int) cellBounds[0].right, (int) cellBounds[0].bottom);
        cellRegions[0].setPath(outerPaths[0], cellRegions[0]);
        outerPaths[1].computeBounds(cellBounds[1], true);
        cellRegions[1].set((int) cellBounds[1].left, (int) cellBounds[1].top,
                (int) cellBounds[1].right, (int) cellBounds[1].bottom);
        cellRegions[1].setPath(outerPaths[1], cellRegions[1]);
        // Fitting runs only on the first draw after fit is set, so later draws keep the user's
        // drag, zoom and rotation.
        if (fit) {
            for (int i = 0; i < cellCount; ++i) {
                // fit image to the frame
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        // Images are drawn onto the view canvas through the inner paths first, so the border layer
        // drawn next covers everything outside them.
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        // Border layer for both cells, built offscreen before it is composited.
        drawBoarder(outerPaths, innerPaths, 2);
        // Composites the border layer; its transparent holes let the images drawn above show
        // through.
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 0, stretched to the full view size, drawn last over images and
        // border.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(0)), viewWidth, viewHeight, false), 0, 0, null);
    }

    /**
     * Two cells in the left half: 0 the top-left quarter, 1 the bottom-left quarter. The right
     * half belongs to no cell, so the border layer covers it. Inner paths keep a full borderWidth
     * from the vertical middle line but borderWidth / 2 from the shared horizontal line.
     */
    public void shapeDraw1(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(0.0f, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth / 2, 0.0f);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth / 2 - borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth / 2 - borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        outerPaths[1].reset();
        outerPaths[1].moveTo(viewWidth / 2, viewHeight);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[1].lineTo(0.0f, viewHeight / 2);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(viewWidth / 2 - borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth / 2 - borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth / 2 - borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();
        // calc the boundaries
        outerPaths[0].computeBounds(cellBounds[0], true);
        cellRegions[0].set((int) cellBounds[0].left, (int) cellBounds[0].top,
                (int) cellBounds[0].right, (int) cellBounds[0].bottom);
        cellRegions[0].setPath(outerPaths[0], cellRegions[0]);
        outerPaths[1].computeBounds(cellBounds[1], true);
        cellRegions[1].set((int) cellBounds[1].left, (int) cellBounds[1].top,
                (int) cellBounds[1].right, (int) cellBounds[1].bottom);
        cellRegions[1].setPath(outerPaths[1], cellRegions[1]);
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        // Only cells 0 and 1 are drawn here, while the fit loop above runs to imageCount.
        canvas.drawPath(innerPaths[0], paints[0]);
        canvas.drawPath(innerPaths[1], paints[1]);
        drawBoarder(outerPaths, innerPaths, 2);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 2, inset by borderWidth on every side: 568x568 at (16, 16) for a 600
        // view and border 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(2)), viewWidth - (borderWidth * 2), viewHeight - (borderWidth * 2), false), 0 + borderWidth, 0 + borderWidth, null);
    }

    /**
     * Two-by-two grid: 0 top-left, 1 bottom-left, 2 top-right, 3 bottom-right, each inner path
     * kept borderWidth / 2 from the centre lines; for 600 and 16, cell 0's inner rectangle spans x
     * 16 to 292 and y 16 to 292.
     */
    public void shapeDraw10(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(0.0f, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth / 2, 0.0f);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth / 2 - borderWidth / 2, viewHeight / 2 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth / 2 - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight / 2);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[1].lineTo(viewWidth / 2 - borderWidth / 2, viewHeight / 2 + borderWidth / 2);
        innerPaths[1].lineTo(viewWidth / 2 - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();
        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, 0.0f);
        outerPaths[2].lineTo(viewWidth / 2, 0.0f);
        outerPaths[2].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[2].lineTo(viewWidth, viewHeight / 2);
        outerPaths[2].lineTo(viewWidth, 0.0f);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].lineTo(viewWidth / 2 + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo(viewWidth / 2 + borderWidth / 2, viewHeight / 2 - borderWidth / 2);
        innerPaths[2].lineTo(viewWidth - borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[2].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].close();
        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth, viewHeight);
        outerPaths[3].lineTo(viewWidth, viewHeight / 2);
        outerPaths[3].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[3].lineTo(viewWidth / 2, viewHeight);
        outerPaths[3].lineTo(viewWidth, viewHeight);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth - borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth / 2 + borderWidth / 2, viewHeight / 2 + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth / 2 + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[3].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            // For each cell: bounds from the outer path, then a Region clipped from that rectangle
            // for hit tests; every layout with more than two cells finishes this way.
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        // Fitting uses the outer bounds, which include the border strip, so each image starts
        // slightly larger than its visible window.
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        // Drawing an inner path with the cell's shader paint clips the image to that window.
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 4);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 2, shrunk by borderWidth and offset by half of it so it sits centred:
        // 584x584 at (8, 8) for 600 and 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(2)), viewWidth - borderWidth, viewHeight - borderWidth, false), borderWidth / 2, borderWidth / 2, null);
    }

    /**
     * Four cells around an empty centre: 0 spans x 0 to w/4 and y 0 to 2h/3, 1 x 0 to 3w/4 and y
     * 2h/3 to h, 2 x w/4 to w and y 0 to h/3, 3 x 3w/4 to w and y h/3 to h. For 600x600 the block
     * 150 to 450 by 200 to 400 belongs to no cell and shows border.
     */
    public void shapeDraw11(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(viewWidth / 4, 0.0f);
        outerPaths[0].lineTo(viewWidth / 4, viewHeight - (viewHeight / 3));
        outerPaths[0].lineTo(0.0f, viewHeight - (viewHeight / 3));
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 4 - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 4 - borderWidth / 2, (viewHeight - (viewHeight / 3)) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight - (viewHeight / 3)) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight - (viewHeight / 3));
        outerPaths[1].lineTo(viewWidth - (viewWidth / 4), viewHeight - (viewHeight / 3));
        outerPaths[1].lineTo(viewWidth - (viewWidth / 4), viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth - (viewWidth / 4)) - borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth - (viewWidth / 4)) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();
        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, 0.0f);
        outerPaths[2].lineTo(viewWidth, viewHeight / 3);
        // viewWidth - (viewWidth - viewWidth / 4) is 600 - 450 = 150 for width 600, the same line
        // as cell 0's viewWidth / 4.
        outerPaths[2].lineTo(viewWidth - (viewWidth - (viewWidth / 4)), viewHeight / 3);
        outerPaths[2].lineTo(viewWidth - (viewWidth - (viewWidth / 4)), 0.0f);
        outerPaths[2].lineTo(viewWidth, 0.0f);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, viewHeight / 3 - borderWidth / 2);
        innerPaths[2].lineTo(viewWidth - (viewWidth - (viewWidth / 4)) + borderWidth / 2, viewHeight / 3 - borderWidth / 2);
        innerPaths[2].lineTo(viewWidth - (viewWidth - (viewWidth / 4)) + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].close();

        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth, viewHeight);
        outerPaths[3].lineTo(viewWidth - (viewWidth / 4), viewHeight);
        outerPaths[3].lineTo(viewWidth - (viewWidth / 4), viewHeight / 3);
        outerPaths[3].lineTo(viewWidth, viewHeight / 3);
        outerPaths[3].lineTo(viewWidth, viewHeight);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 4)) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 4)) + borderWidth / 2, viewHeight / 3 + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - borderWidth, viewHeight / 3 + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[3].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
                // Clearing fit inside the loop does not end it, since the loop condition ignores
                // fit, so every cell is still fitted.
                fit = false;
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 4);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 3, centred with a borderWidth / 2 margin on each side.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(3)), viewWidth - borderWidth, viewHeight - borderWidth, false), borderWidth / 2, borderWidth / 2, null);
    }

    /**
     * Five cells: a left column split into 0 (y 0 to 5h/24) and 1 (5h/24 to 5h/12), cell 4 from
     * w/3 to the right edge over the same top band, then 2 and 3 as left and right halves from
     * 5h/12 to h - h/5. For height 600 these lines are 125, 250 and 480; the strip below 480 shows
     * border only.
     */
    public void shapeDraw13(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, 0.0f);
        // viewHeight - (viewHeight - viewHeight * 5 / 24) reduces to viewHeight * 5 / 24 in
        // integer math, multiply first, so 600 gives 3000 / 24 = 125.
        outerPaths[0].lineTo(viewWidth / 3, viewHeight - (viewHeight - (viewHeight * 5 / 24)));
        outerPaths[0].lineTo(0.0f, viewHeight - (viewHeight - (viewHeight * 5 / 24)));
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo((viewWidth / 3 - borderWidth / 2), 0 + borderWidth);
        innerPaths[0].lineTo((viewWidth / 3) - borderWidth / 2, (viewHeight - (viewHeight - (viewHeight * 5 / 24))) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight - (viewHeight - (viewHeight * 5 / 24))) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        // finish second image
        outerPaths[1].reset();
        // Cell 1 is traced from its lower edge upward; as one closed rectangle it fills the same
        // area either way.
        outerPaths[1].moveTo(0.0f, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[1].lineTo(viewWidth / 3, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[1].lineTo(viewWidth / 3, viewHeight - (viewHeight - (viewHeight * 5 / 24)));
        outerPaths[1].lineTo(0.0f, viewHeight - (viewHeight - (viewHeight * 5 / 24)));
        outerPaths[1].lineTo(0.0f, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 3) - borderWidth / 2, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 3) - borderWidth / 2, (viewHeight - (viewHeight - (viewHeight * 5 / 24))) + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight - (viewHeight - (viewHeight * 5 / 24))) + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) - borderWidth / 2);
        innerPaths[1].close();
        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(0.0f, viewHeight - (viewHeight / 5));
        outerPaths[2].lineTo(viewWidth / 2, viewHeight - (viewHeight / 5));
        outerPaths[2].lineTo(viewWidth / 2, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[2].lineTo(0.0f, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[2].lineTo(0.0f, viewHeight - (viewHeight / 5));
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(0 + borderWidth, (viewHeight - (viewHeight / 5)) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) - borderWidth / 2, (viewHeight - (viewHeight / 5)) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) - borderWidth / 2, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) + borderWidth / 2);
        innerPaths[2].lineTo(0 + borderWidth, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) + borderWidth / 2);
        innerPaths[2].lineTo(0 + borderWidth, (viewHeight - (viewHeight / 5)) - borderWidth / 2);
        innerPaths[2].close();

        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth, viewHeight - (viewHeight / 5));
        outerPaths[3].lineTo(viewWidth / 2, viewHeight - (viewHeight / 5));
        outerPaths[3].lineTo(viewWidth / 2, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[3].lineTo(viewWidth, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[3].lineTo(viewWidth, viewHeight - (viewHeight / 5));
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth - borderWidth, (viewHeight - (viewHeight / 5)) - borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight - (viewHeight / 5)) - borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight / 5)) - borderWidth / 2);
        innerPaths[3].close();

        // finish fifth image
        outerPaths[4].reset();
        outerPaths[4].moveTo(viewWidth, 0.0f);
        outerPaths[4].lineTo(viewWidth / 3, 0.0f);
        outerPaths[4].lineTo(viewWidth / 3, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[4].lineTo(viewWidth, viewHeight - (viewHeight - (viewHeight * 5 / 12)));
        outerPaths[4].lineTo(viewWidth, 0.0f);
        outerPaths[4].close();
        innerPaths[4].reset();
        innerPaths[4].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[4].lineTo((viewWidth / 3) + borderWidth / 2, 0 + borderWidth);
        innerPaths[4].lineTo((viewWidth / 3) + borderWidth / 2, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) - borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight - (viewHeight * 5 / 12))) - borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[4].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 5);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 0: width w - 2bw, height h - (5bw + bw / 2), placed at (bw, 5bw - bw
        // / 4); for 600 and 16 it is 568x512 at (16, 76).
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(0)), viewWidth - (borderWidth * 2), viewHeight - (borderWidth * 5 + borderWidth / 2), false), borderWidth, borderWidth * 5 - borderWidth / 4, null);
    }

    /**
     * Five cells: 0 and 1 stack in the top-right quarter (y 0 to h/4 and h/4 to h/2) and 2, 3, 4
     * split the bottom half into thirds. The top-left quarter belongs to no cell and shows border.
     */
    public void shapeDraw14(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(viewWidth, 0.0f);
        outerPaths[0].lineTo(viewWidth, viewHeight / 4);
        outerPaths[0].lineTo(viewWidth / 2, viewHeight / 4);
        outerPaths[0].lineTo(viewWidth / 2, 0.0f);
        outerPaths[0].lineTo(viewWidth, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth - borderWidth, viewHeight / 4 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth / 2 + borderWidth / 2, viewHeight / 4 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth / 2 + borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[0].close();

        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(viewWidth / 2, viewHeight / 4);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[1].lineTo(viewWidth, viewHeight / 2);
        outerPaths[1].lineTo(viewWidth, viewHeight / 4);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 4);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(viewWidth / 2 + borderWidth / 2, viewHeight / 4 + borderWidth / 2);
        innerPaths[1].lineTo(viewWidth / 2 + borderWidth / 2, viewHeight / 2 - borderWidth / 2);
        innerPaths[1].lineTo(viewWidth - borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[1].lineTo(viewWidth - borderWidth, viewHeight / 4 + borderWidth / 2);
        innerPaths[1].lineTo(viewWidth / 2 + borderWidth / 2, viewHeight / 4 + borderWidth / 2);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(0.0f, viewHeight / 2);
        // Columns sit at viewWidth / 3 and viewWidth - viewWidth / 3, 200 and 400 for 600; when
        // the width is not divisible by 3 the middle column takes the remainder, e.g. 601 gives
        // 200 and 401.
        outerPaths[2].lineTo(viewWidth / 3, viewHeight / 2);
        outerPaths[2].lineTo(viewWidth / 3, viewHeight);
        outerPaths[2].lineTo(0.0f, viewHeight);
        outerPaths[2].lineTo(0.0f, viewHeight / 2);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(0 + borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[2].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight / 2 + borderWidth / 2);
        innerPaths[2].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[2].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[2].lineTo(0 + borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[2].close();
        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth / 3, viewHeight / 2);
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), viewHeight / 2);
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), viewHeight);
        outerPaths[3].lineTo(viewWidth / 3, viewHeight);
        outerPaths[3].lineTo(viewWidth / 3, viewHeight / 2);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth / 3 + borderWidth / 2, viewHeight / 2 + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - (viewWidth / 3) - borderWidth / 2, viewHeight / 2 + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - (viewWidth / 3) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth / 3 + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth / 3 + borderWidth / 2, viewHeight / 2 + borderWidth / 2);
        innerPaths[3].close();
        // finish fifth image
        outerPaths[4].reset();
        outerPaths[4].moveTo(viewWidth, viewHeight / 2);
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight / 2);
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight);
        outerPaths[4].lineTo(viewWidth, viewHeight);
        outerPaths[4].lineTo(viewWidth, viewHeight / 2);
        outerPaths[4].close();
        innerPaths[4].reset();
        innerPaths[4].moveTo(viewWidth - borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - (viewWidth / 3) + borderWidth / 2, viewHeight / 2 + borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - (viewWidth / 3) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[4].lineTo(viewWidth - borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[4].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 5);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 1: a w - 4bw square at (bw, bw), 536x536 at (16, 16) for 600 and 16,
        // so the right and bottom margins are wider than the left and top.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(1)), viewWidth - (borderWidth * 4), viewHeight - (borderWidth * 4), false), borderWidth, borderWidth, null);
    }

    /**
     * Five cells covering the whole view: a top band down to h/2 + h/10 split into halves, 0 left
     * and 1 right, and below it three thirds 2, 3, 4. For height 600 the band ends at 300 + 60 =
     * 360.
     */
    public void shapeDraw15(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(viewWidth / 2, 0.0f);
        outerPaths[0].lineTo(viewWidth / 2, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[0].lineTo(0.0f, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 2 - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 2 - borderWidth / 2, (viewHeight / 2) + (viewHeight / 10) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight / 2) + (viewHeight / 10) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();

        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(viewWidth, 0.0f);
        outerPaths[1].lineTo(viewWidth / 2, 0.0f);
        outerPaths[1].lineTo(viewWidth / 2, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[1].lineTo(viewWidth, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[1].lineTo(viewWidth, 0.0f);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[1].lineTo((viewWidth / 2) + borderWidth / 2, 0 + borderWidth);
        innerPaths[1].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight / 2) + (viewHeight / 10) - borderWidth / 2);
        innerPaths[1].lineTo(viewWidth - borderWidth, (viewHeight / 2) + (viewHeight / 10) - borderWidth / 2);
        innerPaths[1].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(0.0f, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[2].lineTo(viewWidth / 3, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[2].lineTo(viewWidth / 3, viewHeight);
        outerPaths[2].lineTo(0.0f, viewHeight);
        outerPaths[2].lineTo(0.0f, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(0 + borderWidth, (viewHeight / 2) + borderWidth / 2 + (viewHeight / 10));
        innerPaths[2].lineTo(viewWidth / 3 - borderWidth / 2, (viewHeight / 2) + (viewHeight / 10) + borderWidth / 2);
        innerPaths[2].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[2].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[2].lineTo(0 + borderWidth, (viewHeight / 2) + borderWidth / 2 + (viewHeight / 10));
        innerPaths[2].close();

        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth / 3, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) + (viewHeight / 10));
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), viewHeight);
        outerPaths[3].lineTo(viewWidth / 3, viewHeight);
        outerPaths[3].lineTo(viewWidth / 3, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth / 3 + borderWidth / 2, (viewHeight / 2) + (viewHeight / 10) + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - (viewWidth / 3) - borderWidth / 2, (viewHeight / 2) + (viewHeight / 10) + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - (viewWidth / 3) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth / 3 + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth / 3 + borderWidth / 2, (viewHeight / 2) + (viewHeight / 10) + borderWidth / 2);
        innerPaths[3].close();

        // finish fifth image
        outerPaths[4].reset();
        outerPaths[4].moveTo(viewWidth, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) + (viewHeight / 10));
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight);
        outerPaths[4].lineTo(viewWidth, viewHeight);
        outerPaths[4].lineTo(viewWidth, (viewHeight / 2) + (viewHeight / 10));
        outerPaths[4].close();
        innerPaths[4].reset();
        innerPaths[4].moveTo(viewWidth - borderWidth, (viewHeight / 2) + (viewHeight / 10) + borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - (viewWidth / 3) + borderWidth / 2, (viewHeight / 2) + (viewHeight / 10) + borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - (viewWidth / 3) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[4].lineTo(viewWidth - borderWidth, (viewHeight / 2) + (viewHeight / 10) + borderWidth / 2);
        innerPaths[4].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        // Each top cell is 300x360 for a 600 view, so a 600x600 image gets ratios 0.5 and 0.6,
        // scale 0.6 + 0.1 = 0.7 and size 420x420.
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 5);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 2 at the full view size offset by (bw / 2, bw), so it reaches past
        // the right and bottom edges by that offset.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(2)), viewWidth + 0, viewHeight + 0, false), borderWidth / 2, borderWidth, null);
    }

    /**
     * Five cells inside a band from h/6 to 3h/4 (100 to 450 for 600): left column 0 (h/6 to h/3)
     * over 1 (h/3 to 3h/4), middle column 2 (h/6 to h/2) over 3 (h/2 to 3h/4), and 4 filling the
     * right column. The strips above and below show border only, and inner edges facing them keep
     * borderWidth / 2.
     */
    public void shapeDraw16(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, (viewHeight / 6));
        outerPaths[0].lineTo(viewWidth / 3, (viewHeight / 6));
        outerPaths[0].lineTo(viewWidth / 3, (viewHeight / 3));
        outerPaths[0].lineTo(0.0f, (viewHeight / 3));
        outerPaths[0].lineTo(0.0f, (viewHeight / 6));
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, (viewHeight / 6) + borderWidth / 2);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, (viewHeight / 6) + borderWidth / 2);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, (viewHeight / 3) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight / 3) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight / 6) + borderWidth / 2);
        innerPaths[0].close();

        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight - (viewHeight / 4));
        outerPaths[1].lineTo(viewWidth / 3, viewHeight - (viewHeight / 4));
        outerPaths[1].lineTo(viewWidth / 3, (viewHeight / 3));
        outerPaths[1].lineTo(0.0f, (viewHeight / 3));
        outerPaths[1].lineTo(0.0f, viewHeight - (viewHeight / 4));
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - (viewHeight / 4) - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 3) - borderWidth / 2, viewHeight - (viewHeight / 4) - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 3) - borderWidth / 2, (viewHeight / 3) + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight / 3) + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - (viewHeight / 4) - borderWidth / 2);
        innerPaths[1].close();
        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth / 3, viewHeight / 6);
        outerPaths[2].lineTo(viewWidth / 3, viewHeight / 2);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), viewHeight / 2);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), viewHeight / 6);
        outerPaths[2].lineTo(viewWidth / 3, viewHeight / 6);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth / 3 + borderWidth / 2, (viewHeight / 6) + borderWidth / 2);
        innerPaths[2].lineTo(viewWidth / 3 + borderWidth / 2, (viewHeight / 2) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight / 2) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight / 6) + borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 3) + borderWidth / 2, (viewHeight / 6) + borderWidth / 2);
        innerPaths[2].close();
        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth / 3, viewHeight / 2);
        outerPaths[3].lineTo((viewWidth - viewWidth / 3), viewHeight / 2);
        outerPaths[3].lineTo((viewWidth - (viewWidth / 3)), viewHeight - (viewHeight / 4));
        outerPaths[3].lineTo(viewWidth / 3, viewHeight - (viewHeight / 4));
        outerPaths[3].lineTo(viewWidth / 3, (viewHeight / 2));
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth / 3 + borderWidth / 2, (viewHeight / 2) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight / 2) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight - (viewHeight / 4)) - borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 3) + borderWidth / 2, (viewHeight - (viewHeight / 4)) - borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 3) + borderWidth / 2, (viewHeight / 2) + borderWidth / 2);
        innerPaths[3].close();

        // finish fifth image
        outerPaths[4].reset();
        outerPaths[4].moveTo(viewWidth, (viewHeight / 6));
        outerPaths[4].lineTo((viewWidth - viewWidth / 3), (viewHeight / 6));
        outerPaths[4].lineTo((viewWidth - (viewWidth / 3)), (viewHeight - (viewHeight / 4)));
        outerPaths[4].lineTo(viewWidth, (viewHeight - (viewHeight / 4)));
        outerPaths[4].lineTo(viewWidth, (viewHeight / 6));
        outerPaths[4].close();
        innerPaths[4].reset();
        innerPaths[4].moveTo(viewWidth - borderWidth, (viewHeight / 6) + borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - (viewWidth / 3) + borderWidth / 2, (viewHeight / 6) + borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - (viewWidth / 3) + borderWidth / 2, (viewHeight - (viewHeight / 4)) - borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight / 4)) - borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - borderWidth, (viewHeight / 6) + borderWidth / 2);
        innerPaths[4].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 5);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 3, shrunk by borderWidth and centred.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(3)), viewWidth - borderWidth, viewHeight - borderWidth, false), borderWidth / 2, borderWidth / 2, null);
    }

    /**
     * Six cells around an empty centre square: the top row holds 0, 2 and 3 across thirds down to
     * h/3; 1 fills the left column below it, 5 the right column below it, and 4 the bottom middle
     * third from 2h/3. The centre w/3 to 2w/3 by h/3 to 2h/3 shows border.
     */
    public void shapeDraw18(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, viewHeight / 3);
        outerPaths[0].lineTo(0.0f, viewHeight / 3);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight / 3 - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, viewHeight / 3 - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight / 3);
        outerPaths[1].lineTo(0.0f, viewHeight + 0);
        outerPaths[1].lineTo(viewWidth / 3, viewHeight + 0);
        outerPaths[1].lineTo(viewWidth / 3, viewHeight / 3);
        outerPaths[1].lineTo(0.0f, viewHeight / 3);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight / 3 + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight / 3 + borderWidth / 2);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight / 3 + borderWidth / 2);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth / 3, 0.0f);
        outerPaths[2].lineTo(viewWidth / 3, viewHeight / 3);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), viewHeight / 3);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), 0.0f);
        outerPaths[2].lineTo(viewWidth / 3, 0.0f);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth / 3 + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo(viewWidth / 3 + borderWidth / 2, viewHeight / 3 - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, viewHeight / 3 - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo((viewWidth / 3) + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].close();

        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth + 0, 0.0f);
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), 0.0f);
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), viewHeight / 3);
        outerPaths[3].lineTo(viewWidth + 0, viewHeight / 3);
        outerPaths[3].lineTo(viewWidth + 0, 0.0f);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, 0 + borderWidth);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, (viewHeight / 3) - borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - borderWidth, (viewHeight / 3) - borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[3].close();

        // finish fifth image
        outerPaths[4].reset();
        outerPaths[4].moveTo(viewWidth / 3, viewHeight + 0);
        outerPaths[4].lineTo(viewWidth / 3, viewHeight - (viewHeight / 3));
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight - (viewHeight / 3));
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight + 0);
        outerPaths[4].lineTo(viewWidth / 3, viewHeight + 0);
        outerPaths[4].close();
        innerPaths[4].reset();
        innerPaths[4].moveTo(viewWidth / 3 + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].lineTo(viewWidth / 3 + borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[4].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[4].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].lineTo((viewWidth / 3) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].close();

        // finish sixth image
        outerPaths[5].reset();
        outerPaths[5].moveTo(viewWidth + 0, viewHeight + 0);
        outerPaths[5].lineTo(viewWidth - (viewWidth / 3), viewHeight + 0);
        outerPaths[5].lineTo(viewWidth - (viewWidth / 3), viewHeight / 3);
        outerPaths[5].lineTo(viewWidth + 0, viewHeight / 3);
        outerPaths[5].lineTo(viewWidth + 0, viewHeight + 0);
        outerPaths[5].close();
        innerPaths[5].reset();
        innerPaths[5].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[5].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[5].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, (viewHeight / 3) + borderWidth / 2);
        innerPaths[5].lineTo(viewWidth - borderWidth, (viewHeight / 3) + borderWidth / 2);
        innerPaths[5].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[5].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            // Outer rectangles leave the centre square out of every region, so a touch there
            // matches no cell and moves no image.
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
                // As in shapeDraw11, clearing fit inside the loop still fits every cell; here it
                // is the only place fit is cleared.
                fit = false;
            }
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 6);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 0: (w - 2bw) by (h - 3bw - bw / 2) at (bw, 2bw), 568x544 at (16, 32)
        // for 600 and 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(0)), viewWidth - (borderWidth + borderWidth), viewHeight - (borderWidth * 3 + borderWidth / 2), false), borderWidth, borderWidth + borderWidth, null);
    }

    /**
     * Six cells in two rows of thirds: 0, 1, 2 across the top third and 3, 4, 5 across the bottom
     * third; the middle band from h/3 to 2h/3 belongs to no cell and shows border.
     */
    public void shapeDraw19(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, viewHeight / 3);
        outerPaths[0].lineTo(0.0f, viewHeight / 3);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight / 3 - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, viewHeight / 3 - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();

        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(viewWidth / 3, 0.0f);
        outerPaths[1].lineTo(viewWidth / 3, viewHeight / 3);
        outerPaths[1].lineTo(viewWidth - (viewWidth / 3), viewHeight / 3);
        outerPaths[1].lineTo(viewWidth - (viewWidth / 3), 0.0f);
        outerPaths[1].lineTo(viewWidth / 3, 0.0f);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(viewWidth / 3 + borderWidth / 2, 0 + borderWidth);
        innerPaths[1].lineTo(viewWidth / 3 + borderWidth / 2, viewHeight / 3 - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, viewHeight / 3 - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, 0 + borderWidth);
        innerPaths[1].lineTo((viewWidth / 3) + borderWidth / 2, 0 + borderWidth);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, 0.0f);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), 0.0f);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), viewHeight / 3);
        outerPaths[2].lineTo(viewWidth, viewHeight / 3);
        outerPaths[2].lineTo(viewWidth, 0.0f);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, (viewHeight / 3) - borderWidth / 2);
        innerPaths[2].lineTo(viewWidth - borderWidth, (viewHeight / 3) - borderWidth / 2);
        innerPaths[2].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].close();

        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(0.0f, viewHeight + 0);
        outerPaths[3].lineTo(0.0f, viewHeight - (viewHeight / 3));
        outerPaths[3].lineTo(viewWidth / 3, viewHeight - (viewHeight / 3));
        outerPaths[3].lineTo(viewWidth / 3, viewHeight + 0);
        outerPaths[3].lineTo(0.0f, viewHeight + 0);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[3].lineTo(0 + borderWidth, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 3) - borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 3) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[3].close();

        // finish fifth image
        outerPaths[4].reset();
        outerPaths[4].moveTo(viewWidth / 3, viewHeight + 0);
        outerPaths[4].lineTo(viewWidth / 3, viewHeight - (viewHeight / 3));
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight - (viewHeight / 3));
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight + 0);
        outerPaths[4].lineTo(viewWidth / 3, viewHeight + 0);
        outerPaths[4].close();
        innerPaths[4].reset();
        innerPaths[4].moveTo(viewWidth / 3 + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].lineTo(viewWidth / 3 + borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[4].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[4].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].lineTo((viewWidth / 3) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].close();

        // finish sixth image
        outerPaths[5].reset();
        outerPaths[5].moveTo(viewWidth + 0, viewHeight + 0);
        outerPaths[5].lineTo(viewWidth + 0, viewHeight - (viewHeight / 3));
        outerPaths[5].lineTo(viewWidth - (viewWidth / 3), viewHeight - (viewHeight / 3));
        outerPaths[5].lineTo(viewWidth - (viewWidth / 3), viewHeight + 0);
        outerPaths[5].lineTo(viewWidth + 0, viewHeight + 0);
        outerPaths[5].close();
        innerPaths[5].reset();
        innerPaths[5].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[5].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[5].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[5].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[5].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[5].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
                fit = false;
            }
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 6);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 1 with a bw / 2 margin, 584x584 placed at (8, 8) for a 600 view and
        // border 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(1)), viewWidth - borderWidth, viewHeight - borderWidth, false), borderWidth / 2, borderWidth / 2, null);

    }

    /**
     * Two cells on a diagonal: 0 the top-right quarter and 1 the bottom-left quarter; the other
     * two quarters show border. Unlike the tiled layouts, both inner paths keep a full borderWidth
     * on every side, e.g. inner 0 spans x 316 to 584 for 600 and 16.
     */
    public void shapeDraw2(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(viewWidth / 2, 0.0f);
        outerPaths[0].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth, 0.0f);
        outerPaths[0].lineTo(viewWidth / 2, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(viewWidth / 2 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 2 + borderWidth, viewHeight / 2 - borderWidth);
        innerPaths[0].lineTo(viewWidth - borderWidth, viewHeight / 2 - borderWidth);
        innerPaths[0].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 2 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[1].lineTo(0.0f, viewHeight / 2);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth / 2 - borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth / 2 - borderWidth, viewHeight / 2 + borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight / 2 + borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();

        // calc the boundaries
        outerPaths[0].computeBounds(cellBounds[0], true);
        cellRegions[0].set((int) cellBounds[0].left, (int) cellBounds[0].top,
                (int) cellBounds[0].right, (int) cellBounds[0].bottom);
        cellRegions[0].setPath(outerPaths[0], cellRegions[0]);
        outerPaths[1].computeBounds(cellBounds[1], true);
        cellRegions[1].set((int) cellBounds[1].left, (int) cellBounds[1].top,
                (int) cellBounds[1].right, (int) cellBounds[1].bottom);
        cellRegions[1].setPath(outerPaths[1], cellRegions[1]);
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        canvas.drawPath(innerPaths[0], paints[0]);
        canvas.drawPath(innerPaths[1], paints[1]);
        drawBoarder(outerPaths, innerPaths, 2);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 1, inset by borderWidth all round.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(1)), viewWidth - (borderWidth * 2), viewHeight - (borderWidth * 2), false), 0 + borderWidth, 0 + borderWidth, null);

    }

    /**
     * Six cells in three columns with staggered cuts: left 0 (y 0 to 2h/3) over 1, middle 2 (0 to
     * h/4) and 3 (h/2 + h/15 to h) with border between them, right 4 (0 to h/2 + h/8) over 5. For
     * height 600 the cuts are at 400, 150, 340 and 375.
     */
    public void shapeDraw20(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, viewHeight - (viewHeight / 3));
        outerPaths[0].lineTo(0.0f, viewHeight - (viewHeight / 3));
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, (viewHeight - (viewHeight / 3)) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight - (viewHeight / 3)) - borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight + 0);
        outerPaths[1].lineTo(0.0f, viewHeight - (viewHeight / 3));
        outerPaths[1].lineTo(viewWidth / 3, viewHeight - (viewHeight / 3));
        outerPaths[1].lineTo(viewWidth / 3, viewHeight + 0);
        outerPaths[1].lineTo(0.0f, viewHeight + 0);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(borderWidth, (viewHeight - viewHeight / 3) + borderWidth / 2);
        innerPaths[1].lineTo(viewWidth / 3 - borderWidth / 2, (viewHeight - viewHeight / 3) + borderWidth / 2);
        innerPaths[1].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth / 3, 0.0f);
        outerPaths[2].lineTo(viewWidth / 3, viewHeight / 4);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), viewHeight / 4);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), 0.0f);
        outerPaths[2].lineTo(viewWidth / 3, 0.0f);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth / 3 + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo(viewWidth / 3 + borderWidth / 2, (viewHeight / 4) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight / 4) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo((viewWidth / 3) + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].close();

        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth / 3, viewHeight + 0);
        outerPaths[3].lineTo(viewWidth / 3, (viewHeight / 2) + (viewHeight / 15));
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) + (viewHeight / 15));
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), viewHeight + 0);
        outerPaths[3].lineTo(viewWidth / 3, viewHeight + 0);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth / 3 + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth / 3 + borderWidth / 2, (viewHeight / 2) + (viewHeight / 15) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight / 2) + (viewHeight / 15) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo((viewWidth / 3) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].close();
        // finish fifth image
        outerPaths[4].reset();
        outerPaths[4].moveTo(viewWidth, 0.0f);
        outerPaths[4].lineTo(viewWidth - viewWidth / 3, 0.0f);
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) + (viewHeight / 8));
        outerPaths[4].lineTo(viewWidth, (viewHeight / 2) + (viewHeight / 8));
        outerPaths[4].lineTo(viewWidth + 0, 0.0f);
        outerPaths[4].close();
        innerPaths[4].reset();
        innerPaths[4].moveTo(viewWidth - borderWidth, borderWidth);
        innerPaths[4].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, borderWidth + 0);
        innerPaths[4].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, (viewHeight / 2) + (viewHeight / 8) - borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - borderWidth, (viewHeight / 2) + (viewHeight / 8) - borderWidth / 2);
        innerPaths[4].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[4].close();
        // finish sixth image
        outerPaths[5].reset();
        outerPaths[5].moveTo(viewWidth + 0, viewHeight + 0);
        outerPaths[5].lineTo(viewWidth - viewWidth / 3, viewHeight + 0);
        outerPaths[5].lineTo(viewWidth - viewWidth / 3, (viewHeight / 2) + (viewHeight / 8));
        outerPaths[5].lineTo(viewWidth + 0, (viewHeight / 2) + (viewHeight / 8));
        outerPaths[5].lineTo(viewWidth + 0, viewHeight + 0);
        outerPaths[5].close();
        innerPaths[5].reset();
        innerPaths[5].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[5].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[5].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, (viewHeight / 2) + (viewHeight / 8) + borderWidth / 2);
        innerPaths[5].lineTo(viewWidth - borderWidth, (viewHeight / 2) + (viewHeight / 8) + borderWidth / 2);
        innerPaths[5].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[5].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
                fit = false;
            }
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 6);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 2, pushed down by an extra bw / 4: 584x584 at (8, 12) for 600 and 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(2)), viewWidth - borderWidth, viewHeight - borderWidth, false), borderWidth / 2, borderWidth / 2 + borderWidth / 4, null);
    }

    /**
     * Six cells below a top strip that ends at h/2 - h/8: the left column splits into 0 and 1, the
     * middle column into thirds of the remaining height as 2, 3, 4, and 5 fills the right column.
     * The top strip belongs to no cell and shows border.
     */
    public void shapeDraw21(Canvas canvas) {
        // height below the top of the middle band
        int lowerHeight = viewHeight - (viewHeight / 2 - viewHeight / 8);
        //start pic 1st
        outerPaths[0].reset();
        // For height 600 the strip ends at 225 and lowerHeight is 375, so the left column splits
        // at 600 - 187 = 413 and the middle column at 225 + 125 = 350 and 600 - 125 = 475.
        outerPaths[0].moveTo(0.0f, (viewHeight / 2) - (viewHeight / 8));
        outerPaths[0].lineTo(0.0f, viewHeight - lowerHeight / 2);
        outerPaths[0].lineTo(viewWidth / 3, viewHeight - lowerHeight / 2);
        outerPaths[0].lineTo(viewWidth / 3, (viewHeight / 2) - (viewHeight / 8));
        outerPaths[0].lineTo(0.0f, (viewHeight / 2) - (viewHeight / 8));
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, ((viewHeight / 2) - (viewHeight / 8)) + borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight - lowerHeight / 2) - borderWidth / 2);
        innerPaths[0].lineTo((viewWidth / 3 - borderWidth / 2), (viewHeight - lowerHeight / 2) - borderWidth / 2);
        innerPaths[0].lineTo((viewWidth / 3 - borderWidth / 2), ((viewHeight / 2) - (viewHeight / 8)) + borderWidth / 2);
        innerPaths[0].lineTo(0 + borderWidth, ((viewHeight / 2) - (viewHeight / 8)) + borderWidth / 2);
        innerPaths[0].close();
        //start pic 2nd
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight + 0);
        outerPaths[1].lineTo(0.0f, viewHeight - lowerHeight / 2);
        outerPaths[1].lineTo(viewWidth / 3, viewHeight - lowerHeight / 2);
        outerPaths[1].lineTo(viewWidth / 3, viewHeight + 0);
        outerPaths[1].lineTo(0.0f, viewHeight + 0);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight - lowerHeight / 2) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 3 - borderWidth / 2), (viewHeight - lowerHeight / 2) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 3 - borderWidth / 2), viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();

        //start pic 3rd
        outerPaths[2].reset();
        outerPaths[2].moveTo((viewWidth / 3), (viewHeight / 2) - (viewHeight / 8));
        outerPaths[2].lineTo((viewWidth / 3), (viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3);
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) - (viewHeight / 8));
        outerPaths[2].lineTo((viewWidth / 3), (viewHeight / 2) - (viewHeight / 8));
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth / 3 + borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8)) + borderWidth / 2);
        innerPaths[2].lineTo(viewWidth / 3 + borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8)) + borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 3) + borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8)) + borderWidth / 2);
        innerPaths[2].close();

        //start pic 4
        outerPaths[3].reset();
        outerPaths[3].moveTo((viewWidth / 3), (viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3);
        outerPaths[3].lineTo((viewWidth / 3), viewHeight - lowerHeight / 3);
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), viewHeight - lowerHeight / 3);
        outerPaths[3].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3);
        outerPaths[3].lineTo((viewWidth / 3), (viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth / 3 + borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3) + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth / 3 + borderWidth / 2, (viewHeight - lowerHeight / 3) - borderWidth / 2);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight - lowerHeight / 3) - borderWidth / 2);
        innerPaths[3].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 3) + borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8) + lowerHeight / 3) + borderWidth / 2);
        innerPaths[3].close();

        //start pic 5
        outerPaths[4].reset();
        outerPaths[4].moveTo((viewWidth / 3), viewHeight + 0);
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight + 0);
        outerPaths[4].lineTo(viewWidth - (viewWidth / 3), viewHeight - lowerHeight / 3);
        outerPaths[4].lineTo((viewWidth / 3), viewHeight - lowerHeight / 3);
        outerPaths[4].lineTo((viewWidth / 3), viewHeight + 0);
        outerPaths[4].close();
        innerPaths[4].reset();
        innerPaths[4].moveTo(viewWidth / 3 + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, viewHeight - lowerHeight / 3 + borderWidth / 2);
        innerPaths[4].lineTo((viewWidth / 3) + borderWidth / 2, viewHeight - lowerHeight / 3 + borderWidth / 2);
        innerPaths[4].lineTo((viewWidth / 3) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[4].close();

        //start pic 6th
        outerPaths[5].reset();
        outerPaths[5].moveTo(viewWidth, viewHeight);
        outerPaths[5].lineTo(viewWidth, ((viewHeight / 2) - (viewHeight / 8)));
        outerPaths[5].lineTo(viewWidth - (viewWidth / 3), ((viewHeight / 2) - (viewHeight / 8)));
        outerPaths[5].lineTo(viewWidth - (viewWidth / 3), viewHeight);
        outerPaths[5].lineTo(viewWidth, viewHeight);
        outerPaths[5].close();
        innerPaths[5].reset();
        innerPaths[5].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[5].lineTo(viewWidth - borderWidth, ((viewHeight / 2) - (viewHeight / 8)) + borderWidth / 2);
        innerPaths[5].lineTo(viewWidth - (viewWidth / 3) + borderWidth / 2, ((viewHeight / 2) - (viewHeight / 8)) + borderWidth / 2);
        innerPaths[5].lineTo(viewWidth - (viewWidth / 3) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[5].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[5].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
                fit = false;
            }
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 6);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 3: (w - 2bw) by (h - 4bw - bw / 2) at (bw, bw), 568x528 for 600 and
        // 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(3)), viewWidth - (borderWidth + borderWidth), viewHeight - (borderWidth * 4 + borderWidth / 2), false), borderWidth, borderWidth, null);
    }

    /**
     * Two cells: 0 the top-right quarter and 1 the whole left half; the bottom-right quarter shows
     * border. Inner paths keep borderWidth / 2 on each side of the vertical line at w/2.
     */
    public void shapeDraw219(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(viewWidth / 2, 0.0f);
        outerPaths[0].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth, viewHeight / 2);
        outerPaths[0].lineTo(viewWidth, 0.0f);
        outerPaths[0].lineTo(viewWidth / 2, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo((viewWidth / 2) + (borderWidth / 2), 0 + borderWidth);
        innerPaths[0].lineTo((viewWidth / 2) + (borderWidth / 2), viewHeight / 2 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth - borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo((viewWidth / 2) + (borderWidth / 2), 0 + borderWidth);
        innerPaths[0].close();

        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight);
        outerPaths[1].lineTo(viewWidth / 2, 0.0f);
        outerPaths[1].lineTo(0.0f, 0.0f);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth / 2 - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(viewWidth / 2 - borderWidth / 2, 0 + borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();

        // calc the boundaries

        outerPaths[0].computeBounds(cellBounds[0], true);
        cellRegions[0].set((int) cellBounds[0].left, (int) cellBounds[0].top,
                (int) cellBounds[0].right, (int) cellBounds[0].bottom);
        cellRegions[0].setPath(outerPaths[0], cellRegions[0]);

        outerPaths[1].computeBounds(cellBounds[1], true);
        cellRegions[1].set((int) cellBounds[1].left, (int) cellBounds[1].top,
                (int) cellBounds[1].right, (int) cellBounds[1].bottom);
        cellRegions[1].setPath(outerPaths[1], cellRegions[1]);

        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }

        canvas.drawPath(innerPaths[0], paints[0]);
        canvas.drawPath(innerPaths[1], paints[1]);

        drawBoarder(outerPaths, innerPaths, 2);

        canvas.drawBitmap(canvasBitmap, 0, 0, null);

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 3 shrunk by 2.5 borders and offset by 1.75 borders on both axes:
        // 560x560 at (28, 28) for 600 and 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(3)), viewWidth - (borderWidth * 1 + borderWidth + borderWidth / 2), viewHeight - (borderWidth * 1 + borderWidth + borderWidth / 2), false), borderWidth + 0 + borderWidth / 2 + borderWidth / 4, borderWidth + 0 + borderWidth / 2 + borderWidth / 4, null);
    }

    /**
     * Three cells covering the view: 0 the whole left half, 1 the top-right quarter, 2 the
     * bottom-right quarter.
     */
    public void shapeDraw3(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(0.0f, viewHeight);
        outerPaths[0].lineTo(viewWidth / 2, viewHeight);
        outerPaths[0].lineTo(viewWidth / 2, 0.0f);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[0].lineTo((viewWidth / 2) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[0].lineTo((viewWidth / 2) - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();

        outerPaths[1].reset();
        outerPaths[1].moveTo(viewWidth, 0.0f);
        outerPaths[1].lineTo(viewWidth, viewHeight / 2);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[1].lineTo(viewWidth / 2, 0.0f);
        outerPaths[1].lineTo(viewWidth, 0.0f);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[1].lineTo(viewWidth - borderWidth, viewHeight / 2 - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) + borderWidth / 2, viewHeight / 2 - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) + borderWidth / 2, 0 + borderWidth);
        innerPaths[1].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[1].close();
        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, viewHeight);
        outerPaths[2].lineTo(viewWidth, viewHeight / 2);
        outerPaths[2].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[2].lineTo(viewWidth / 2, viewHeight);
        outerPaths[2].lineTo(viewWidth, viewHeight);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, viewHeight / 2 + borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, viewHeight / 2 + borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[2].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        // Cell 0 is 300x600 for a 600 view, so a 600x400 image gets ratios 0.5 and 1.5, scale 1.6
        // and size 960x640.
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 3);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // This overlay, from entry 0, is not pre-scaled: fullScaleMatrix stretches it separately
        // on each axis to getWidth() by getHeight(). The decoded bitmap must not be null, since
        // its size is read directly.
        Bitmap b = setPathToBitmap(imagePaths.get(0));
        fullScaleMatrix.setScale((getWidth() * 1.0f) / (b.getWidth() * 1.0f), (1.f * getHeight()) / (1.f * b.getHeight()));
        canvas.drawBitmap(b, fullScaleMatrix, null);
    }

    /**
     * Three cells: 0 the top third across the full width, 1 the left half from h/3 down, 2 the
     * right half from 2h/3 down; the right-hand block between h/3 and 2h/3 belongs to no cell and
     * shows border.
     */
    public void shapeDraw4(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(0.0f, viewHeight / 3);
        outerPaths[0].lineTo(viewWidth, viewHeight / 3);
        outerPaths[0].lineTo(viewWidth, 0.0f);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight / 3) - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth - borderWidth, (viewHeight / 3) - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();

        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight / 3);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 3);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight / 3);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, (viewHeight / 3) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) - borderWidth / 2, (viewHeight / 3) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight / 3) + borderWidth / 2);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, viewHeight);
        outerPaths[2].lineTo(viewWidth, viewHeight - (viewHeight / 3));
        outerPaths[2].lineTo(viewWidth / 2, viewHeight - (viewHeight / 3));
        outerPaths[2].lineTo(viewWidth / 2, viewHeight);
        outerPaths[2].lineTo(viewWidth, viewHeight);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight / 3)) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight - (viewHeight / 3)) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[2].close();

        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 3);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 1: (w - 4bw + bw / 2) by (h - 4bw) at (3bw - bw / 2, 2bw - bw / 2),
        // 544x536 at (40, 24) for 600 and 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(1)), viewWidth - (borderWidth * 4 - borderWidth / 2), viewHeight - (borderWidth * 4), false), borderWidth * 3 - borderWidth / 2, borderWidth * 2 - borderWidth / 2, null);
    }

    /**
     * Three cells: 0 the right half's middle third, 1 the left half from h/3 down, 2 the right
     * half's bottom third; the top third shows border only.
     */
    public void shapeDraw5(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo((viewWidth / 2), viewHeight / 3);
        outerPaths[0].lineTo((viewWidth / 2), viewHeight - (viewHeight / 3));
        outerPaths[0].lineTo(viewWidth, viewHeight - (viewHeight / 3));
        outerPaths[0].lineTo(viewWidth, viewHeight / 3);
        outerPaths[0].lineTo((viewWidth / 2), viewHeight / 3);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo((viewWidth / 2) + borderWidth / 2, (viewHeight / 3) + borderWidth / 2);
        innerPaths[0].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight - (viewHeight / 3)) - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight / 3)) - borderWidth / 2);
        innerPaths[0].lineTo(viewWidth - borderWidth, (viewHeight / 3) + borderWidth / 2);
        innerPaths[0].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight / 3) + borderWidth / 2);
        innerPaths[0].close();

        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight / 3);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 3);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight / 3);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, (viewHeight / 3) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) - borderWidth / 2, (viewHeight / 3) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight / 3) + borderWidth / 2);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, viewHeight);
        outerPaths[2].lineTo(viewWidth, viewHeight - (viewHeight / 3));
        outerPaths[2].lineTo(viewWidth / 2, viewHeight - (viewHeight / 3));
        outerPaths[2].lineTo(viewWidth / 2, viewHeight);
        outerPaths[2].lineTo(viewWidth, viewHeight);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[2].close();

        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 3);

        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 2, centred with a bw / 2 margin.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(2)), viewWidth - borderWidth, viewHeight - borderWidth, false), borderWidth / 2, borderWidth / 2, null);

    }

    /**
     * Three cells: 0 top-right, 1 bottom-left and 2 bottom-right quarter; the top-left quarter
     * belongs to no cell and shows border.
     */
    public void shapeDraw6(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo((viewWidth / 2), 0.0f);
        outerPaths[0].lineTo(viewWidth, 0.0f);
        outerPaths[0].lineTo(viewWidth, viewHeight / 2);
        outerPaths[0].lineTo((viewWidth / 2), viewHeight / 2);
        outerPaths[0].lineTo((viewWidth / 2), 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo((viewWidth / 2) + borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth - borderWidth, (viewHeight / 2) - borderWidth / 2);
        innerPaths[0].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight / 2) - borderWidth / 2);
        innerPaths[0].lineTo((viewWidth / 2) + borderWidth / 2, 0 + borderWidth);
        innerPaths[0].close();

        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight / 2);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[1].lineTo(viewWidth / 2, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight / 2) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) - borderWidth / 2, (viewHeight / 2) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, viewHeight);
        outerPaths[2].lineTo(viewWidth, viewHeight / 2);
        outerPaths[2].lineTo(viewWidth / 2, viewHeight / 2);
        outerPaths[2].lineTo(viewWidth / 2, viewHeight);
        outerPaths[2].lineTo(viewWidth, viewHeight);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, (viewHeight / 2) + borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight / 2) + borderWidth / 2);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[2].close();

        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }

        drawBoarder(outerPaths, innerPaths, 3);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 3: a w - 3bw square at (bw, bw), so the right and bottom margins are
        // twice the left and top, 32 against 16 for 600 and 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(3)), viewWidth - (borderWidth * 3), viewHeight - (borderWidth * 3), false), borderWidth, borderWidth, null);
    }

    /**
     * Four corner cells, each half the width and a third of the height: 0 top-left, 1 bottom-left,
     * 2 top-right, 3 bottom-right. The middle band from h/3 to 2h/3 shows border only.
     */
    public void shapeDraw8(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(0.0f, viewHeight / 3);
        outerPaths[0].lineTo(viewWidth / 2, viewHeight / 3);
        outerPaths[0].lineTo(viewWidth / 2, 0.0f);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, (viewHeight / 3) - borderWidth / 2);
        innerPaths[0].lineTo((viewWidth / 2) - borderWidth / 2, (viewHeight / 3) - borderWidth / 2);
        innerPaths[0].lineTo((viewWidth / 2) - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();
        // finish second frame image
        outerPaths[1].reset();
        outerPaths[1].moveTo(0.0f, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight - (viewHeight / 3));
        outerPaths[1].lineTo(viewWidth / 2, viewHeight - (viewHeight / 3));
        outerPaths[1].lineTo(viewWidth / 2, viewHeight);
        outerPaths[1].lineTo(0.0f, viewHeight);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) - borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[1].lineTo((viewWidth / 2) - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[1].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[1].close();
        // finish third frame image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, 0.0f);
        outerPaths[2].lineTo(viewWidth / 2, 0.0f);
        outerPaths[2].lineTo(viewWidth / 2, viewHeight / 3);
        outerPaths[2].lineTo(viewWidth, viewHeight / 3);
        outerPaths[2].lineTo(viewWidth, 0.0f);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight / 3) - borderWidth / 2);
        innerPaths[2].lineTo(viewWidth - borderWidth, (viewHeight / 3) - borderWidth / 2);
        innerPaths[2].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].close();
        // finish fourth frame
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth, viewHeight);
        outerPaths[3].lineTo(viewWidth, viewHeight - (viewHeight / 3));
        outerPaths[3].lineTo(viewWidth / 2, viewHeight - (viewHeight / 3));
        outerPaths[3].lineTo(viewWidth / 2, viewHeight);
        outerPaths[3].lineTo(viewWidth, viewHeight);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth - borderWidth, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 2) + borderWidth / 2, (viewHeight - (viewHeight / 3)) + borderWidth / 2);
        innerPaths[3].lineTo((viewWidth / 2) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[3].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 4);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 0, inset by borderWidth on all sides.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(0)), viewWidth - (borderWidth * 2), viewHeight - (borderWidth * 2), false), borderWidth, borderWidth, null);
    }

    /**
     * Four cells: 0 the left third at full height, 1 and 2 the middle and right thirds above a
     * first line, 3 the right two thirds below a second line, with border between the lines. For
     * height 600, viewHeight / 6 * 2 / 4 is 100 * 2 / 4 = 50, so the lines sit at 250 and 350.
     */
    public void shapeDraw9(Canvas canvas) {
        outerPaths[0].reset();
        outerPaths[0].moveTo(0.0f, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, 0.0f);
        outerPaths[0].lineTo(viewWidth / 3, viewHeight);
        outerPaths[0].lineTo(0.0f, viewHeight);
        outerPaths[0].lineTo(0.0f, 0.0f);
        outerPaths[0].close();
        innerPaths[0].reset();
        innerPaths[0].moveTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, 0 + borderWidth);
        innerPaths[0].lineTo(viewWidth / 3 - borderWidth / 2, viewHeight - borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, viewHeight - borderWidth);
        innerPaths[0].lineTo(0 + borderWidth, 0 + borderWidth);
        innerPaths[0].close();

        // finish second image
        outerPaths[1].reset();
        outerPaths[1].moveTo(viewWidth / 3, 0.0f);
        outerPaths[1].lineTo(viewWidth / 3, (viewHeight / 2) - (viewHeight / 6 * 2 / 4));
        outerPaths[1].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) - (viewHeight / 6 * 2 / 4));
        outerPaths[1].lineTo(viewWidth - (viewWidth / 3), 0.0f);
        outerPaths[1].lineTo(viewWidth / 3, 0.0f);
        outerPaths[1].close();
        innerPaths[1].reset();
        innerPaths[1].moveTo(viewWidth / 3 + borderWidth / 2, 0 + borderWidth);
        innerPaths[1].lineTo(viewWidth / 3 + borderWidth / 2, (viewHeight / 2) - (viewHeight / 6 * 2 / 4) - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, (viewHeight / 2) - (viewHeight / 6 * 2 / 4) - borderWidth / 2);
        innerPaths[1].lineTo((viewWidth - (viewWidth / 3)) - borderWidth / 2, 0 + borderWidth);
        innerPaths[1].lineTo((viewWidth / 3) + borderWidth / 2, 0 + borderWidth);
        innerPaths[1].close();

        // finish third image
        outerPaths[2].reset();
        outerPaths[2].moveTo(viewWidth, 0.0f);
        outerPaths[2].lineTo(viewWidth, (viewHeight / 2) - (viewHeight / 6 * 2 / 4));
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), (viewHeight / 2) - (viewHeight / 6 * 2 / 4));
        outerPaths[2].lineTo(viewWidth - (viewWidth / 3), 0.0f);
        outerPaths[2].lineTo(viewWidth, 0.0f);
        outerPaths[2].close();
        innerPaths[2].reset();
        innerPaths[2].moveTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, (viewHeight / 2) - (viewHeight / 6 * 2 / 4) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, (viewHeight / 2) - (viewHeight / 6 * 2 / 4) - borderWidth / 2);
        innerPaths[2].lineTo((viewWidth - (viewWidth / 3)) + borderWidth / 2, 0 + borderWidth);
        innerPaths[2].lineTo(viewWidth - borderWidth, 0 + borderWidth);
        innerPaths[2].close();

        // finish fourth image
        outerPaths[3].reset();
        outerPaths[3].moveTo(viewWidth, viewHeight);
        outerPaths[3].lineTo(viewWidth / 3, viewHeight);
        outerPaths[3].lineTo(viewWidth / 3, (viewHeight / 2) + (viewHeight / 6 * 2 / 4));
        outerPaths[3].lineTo(viewWidth, (viewHeight / 2) + (viewHeight / 6 * 2 / 4));
        outerPaths[3].lineTo(viewWidth, viewHeight);
        outerPaths[3].close();
        innerPaths[3].reset();
        innerPaths[3].moveTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[3].lineTo((viewWidth / 3) + borderWidth / 2, viewHeight - borderWidth);
        innerPaths[3].lineTo((viewWidth / 3) + borderWidth / 2, (viewHeight / 2) + (viewHeight / 6 * 2 / 4) + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - borderWidth, (viewHeight / 2) + (viewHeight / 6 * 2 / 4) + borderWidth / 2);
        innerPaths[3].lineTo(viewWidth - borderWidth, viewHeight - borderWidth);
        innerPaths[3].close();
        // calc the boundaries
        for (int i = 0; i < imageCount; ++i) {
            outerPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(outerPaths[i], cellRegions[i]);
        }
        if (fit) {
            for (int i = 0; i < imageCount; ++i) {
                setFit(imageMatrices[i], cellBounds[i],
                        imageset_irr_n.get(i), paints[i]);
            }
            fit = false;
        }
        for (int i = 0; i < imageCount; ++i) {
            canvas.drawPath(innerPaths[i], paints[i]);
        }
        drawBoarder(outerPaths, innerPaths, 4);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        // Overlay from entry 1: (w - bw - bw / 8) by (h - bw) at (bw / 2, bw / 2), 582x584 at (8,
        // 8) for 600 and 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(imagePaths.get(1)), viewWidth - (borderWidth + borderWidth / 8), viewHeight - (borderWidth), false), borderWidth / 2, borderWidth / 2, null);
    }
}
