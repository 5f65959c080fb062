/*
 * Draws a collage of two to five images inside geometric cells as a custom View, and lets the user
 * pan, pinch, rotate and swap the image in each cell. Each onDraw first reads its settings from
 * EditScreenActivity.obj. A shape method picked by collageNum and collagePosition then rebuilds
 * the cell paths and hit regions, fits the images once while fit is set, fills each cell through
 * its image's BitmapShader paint and lays the frame overlay from bufferBitmap on top. Touches edit
 * a working matrix, which is copied into the touched cell's matrix and set on its shader on the
 * next frame. A long press arms a swap and lifting the finger completes it.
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
import android.graphics.LinearGradient;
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
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import static android.graphics.Shader.TileMode.CLAMP;

/**
 * Cell index 0 is always the Main cell (myPaintc, matrixMain, regionMain, rectMain), and 1 to 4
 * are First to Fourth. The same indices key imageset_shp and the Utils image lists, so every
 * method that maps a touch to a cell must use this numbering. Paths, regions and rectangles are
 * shared by all layouts and rebuilt on every frame, so hit tests use the geometry of the last
 * frame drawn.
 */
public class ShapeGrids extends View {

    /**
     * Layout size in pixels. init seeds it from the display metrics, and onSizeChanged replaces it
     * with the view's own size. The layout maths is integer, so fractions truncate: a width of 803
     * gives width * 3 / 8 = 301.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Gates all touch handling. When it is false, onTouchEvent clears the swap preview and the
     * highlight and consumes nothing, and a long press does nothing. onDoubleTap sets it false and
     * setpaints_Shaders sets it true again.
     */
    public boolean touch = true;

    /**
     * Inset in pixels between a cell's outer path and the inner path its image is drawn in. onDraw
     * overwrites it on every frame with the activity's border value plus 6. Where two cells share
     * an edge, each is usually inset by half of it, which leaves one full width between
     * neighbours.
     */
    int borderWidth = 10;

    /**
     * Tiled pattern for the frame. onDraw rebuilds it on every frame from
     * EditScreenActivity.obj.bgBmp when pattern mode is on, and sets it to null otherwise, so the
     * frame then uses the paint's plain colour.
     */
    Shader backgroundShader = null;

    float cornerRadius = 5;
    /**
     * Rounds path corners for the frame and for the cell paints. The radius of 5 applies only
     * until the first onDraw, which replaces the effect with one built from the activity's
     * roundedCorner value.
     */
    CornerPathEffect cornerPathEffect = new CornerPathEffect(cornerRadius);
    /**
     * Bounds of the cell under the last ACTION_DOWN. Pinch rotation pivots on its exact centre.
     * When a touch lands in no cell, it keeps its previous value.
     */
    Rect boundsRect;
    /**
     * outerPath, shapePath and the paths below are reused by every layout. Each shape method
     * resets and rebuilds the paths it needs before drawing, so only the paths a layout does not
     * touch keep the previous layout's geometry.
     */
    Path outerPath;
    Path shapePath;

    ArrayList<Region> regionList = new ArrayList<>();

    /**
     * Off-screen ARGB_8888 layer that holds the frame, with transparent holes over the cells. The
     * bitmap and its canvas are created in onSizeChanged at the view size. drawBoarder redraws the
     * layer on every frame, and it is then drawn over the cell images.
     */
    Bitmap bufferBitmap;
    Canvas bufferCanvas;

    /**
     * Paints the frame. onDraw sets its shader to the pattern or to null, and sets its colour.
     * Both drawBoarder variants switch it to FILL with the corner effect, so the STROKE style set
     * in init lasts only until the first overlay is built.
     */
    public Paint boarderPaint;
    /**
     * White base filled under the Main cell in two-cell layouts, between the ring drawn in border
     * paint and the Main image. It keeps the First image from showing through transparent pixels
     * of the Main image.
     */
    public Paint twoshapePaintfill;
    public Paint whitePaint;

    /**
     * One paint per cell: myPaintc for Main and myPaint1 to myPaint4 for First to Fourth.
     * setpaints_Shaders gives each one a BitmapShader of its image. The opaque light colour set in
     * init shows only where a paint has no shader. Where an image sits in its cell is held by the
     * shader's local matrix, not by the paint.
     */
    public Paint myPaint1;
    public Paint myPaintc;
    public Paint myPaint2;
    public Paint myPaint3;
    public Paint myPaint4;

    BitmapFactory.Options decodeOptions;

    Path innerPath;
    Path innerShapePath;

    RectF rectFirst;
    RectF rectMain;
    RectF rectTemp;

    Region regionFirst;
    Region regionMain;

    /**
     * Shared 180-degree turn about the view centre. shape15 and shape27 reset and set it before
     * using it. The turn maps a point (x, y) to (width - x, height - y), which is how those
     * layouts build the second cell from the first.
     */
    Matrix rotateMatrix;

    /**
     * Working transform for the cell being touched. ACTION_DOWN loads it from that cell's matrix
     * and moves edit it. After every event it is copied back to the cell chosen by the down point.
     * fitToRect also writes it.
     */
    public Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a drag or pinch starts. Each move rebuilds matrix from it plus
     * the total change since then, so changes from one event never compound on top of another.
     */
    public Matrix savedMatrix = new Matrix();

    int MODE_NONE = 0;
    int MODE_DRAG = 1;
    int MODE_ZOOM = 2;
    /**
     * Gesture state. It is DRAG after the first finger goes down and ZOOM after a second finger
     * lands more than 10 px away. It returns to NONE when a finger lifts while another stays down,
     * and moves change nothing in NONE.
     */
    int mode = MODE_NONE;

    /**
     * Places the swap preview: the dragged image centred on the latest touch point, as a square
     * half the view width on each side.
     */
    public Matrix swapMatrix = new Matrix();
    /**
     * Alpha 150 of 255 makes the swap preview about 59 percent opaque, so the cells under the
     * finger stay visible.
     */
    public Paint swappaints;
    /**
     * Set by image() on a long press and cleared in ToShader when the finger lifts. While it is
     * set, drags do not move the cell image, onDraw draws the preview and the highlight follows
     * the finger.
     */
    boolean swapActive = false;//for display drag image
    /**
     * Set together with swapActive by image(), and cleared by a double tap.
     */
    boolean swapArmed = false;
    /**
     * Key in imageset_shp of the cell the swap started from and of the cell it is dropped on.
     * img_udt_f and img_udt_t are always set to the same numbers, but swapShader uses them to
     * index the Utils lists.
     */
    private int swap_image_From_position;
    private int swap_image_To_position;
    private int img_udt_f;
    private int img_udt_t;
    /**
     * Paints of the source and target cells. A long press sets swapPaint1 and it is kept across
     * drops. ToShader chooses swapPaint2 at drop time.
     */
    private Paint swapPaint1 = null;
    private Paint swapPaint2 = null;

    GestureDetector gestureDetector;

    /**
     * downPoint is where the current drag began. midPoint is the centre between the two fingers
     * when a pinch began, and it is the pivot for scaling.
     */
    PointF downPoint = new PointF();
    PointF midPoint = new PointF();

    /**
     * Distance between the fingers when the pinch began; the scale factor is the current distance
     * divided by this. A pinch starts only when this distance exceeds 10 px.
     */
    float startSpacing = 1f;
    /**
     * Filled when a second finger lands and cleared when one lifts. Only whether it is null is
     * ever read, and that decides whether a pinch also rotates. startRotation is the finger angle
     * at that moment and currentRotation is the latest angle.
     */
    float[] startRotationPoints = null;
    float startRotation = 0f;
    float currentRotation = 0f;

    /**
     * Pulses for 100 ms when a long press arms a swap.
     */
    Vibrator vibrator;
    /**
     * When true, the next shape method fits every cell matrix to its cell bounds through setFit
     * and then clears the flag. It starts true so that the first frame fits all images, and
     * swapShader sets it again after a swap.
     */
    public boolean fit = true;
    /**
     * Bitmap for each cell index, with 0 for Main. setFit, the swap preview and swapShader read
     * it, so a layout needs an entry for every cell it fits.
     */
    public HashMap<Integer, Bitmap> imageset_shp = new HashMap<>();


    /**
     * Cell count and layout choice. The constructor stores them, but onDraw overwrites both from
     * EditScreenActivity.obj on every frame. The activity's values therefore decide what is drawn
     * and how touches map to cells.
     */
    int collageNum;
    int collagePosition;
    /**
     * Local snapshot of Utils.setnonreg taken by setpaints_Shaders. Its size decides how many cell
     * shaders are built.
     */
    ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();

    Context context;

    /**
     * Integer bounds of the inner path of the cell under the finger, set by detectHighLightRect.
     * onDraw strokes it in the app colour only while highlighting is true, which runs from
     * ACTION_DOWN to ACTION_UP.
     */
    public Rect highlight = null;
    Paint highlightPaint = null;
    boolean highlighting = false;



    /**
     * The collageNum and collagePosition given here last only until the first onDraw replaces
     * them. init runs last because it reads the view's resources and attaches the images to the
     * cell paints.
     */
    public ShapeGrids(Context context, int collagePosition, int collageNum) {
        super(context);
        this.context = context;

        this.collageNum = collageNum;
        this.collagePosition = collagePosition;
        Utils.presentIn = 1;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageset_shp = new HashMap<>();
        bitmapList = new ArrayList<Bitmap>();
        init();
    }

    /**
     * Drop handler for a swap. swapActive is cleared first so the preview stops drawing. The
     * target cell is found Main first. swapPaint2 is cleared first, so a point in no cell leaves
     * it null and swapShader changes nothing. Otherwise swapShader pairs the target with
     * swapPaint1, which image set on the long press.
     */
    private void ToShader(MotionEvent e) {
        swapActive = false;
        swapPaint2 = null;
        // Only the regions that exist for the current cell count are tested; with collageNum 2,
        // Second to Fourth are never reached. The To index and img_udt_t change only when a region
        // matches.
        switch (collageNum) {
            case 2:
                if (regionMain.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaintc;
                    // Target index 0 is the Main cell. The map key and the Utils list index take
                    // the same value.
                    swap_image_To_position = 0;//main
                    img_udt_t=0;
                } else if (regionFirst.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint1;
                    swap_image_To_position = 1;
                    img_udt_t=1;
                }
                break;

            case 3:
                if (regionMain.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaintc;
                    swap_image_To_position = 0;
                    img_udt_t=0;
                } else if (regionFirst.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint1;
                    swap_image_To_position = 1;
                    img_udt_t=1;
                } else if (regionSecond.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint2;
                    swap_image_To_position = 2;
                    img_udt_t=2;
                }
                break;

            case 4:
                if (regionMain.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaintc;
                    swap_image_To_position = 0;
                    img_udt_t=0;
                } else if (regionFirst.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint1;
                    swap_image_To_position = 1;
                    img_udt_t=1;
                } else if (regionSecond.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint2;
                    swap_image_To_position = 2;
                    img_udt_t=2;
                } else if (regionThird.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint3;
                    swap_image_To_position = 3;
                    img_udt_t=3;
                }
                break;
            case 5:
                if (regionMain.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaintc;
                    swap_image_To_position = 0;
                    img_udt_t=0;
                } else if (regionFirst.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint1;
                    swap_image_To_position = 1;
                    img_udt_t=1;
                } else if (regionSecond.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint2;
                    img_udt_t=2;
                    swap_image_To_position = 2;
                } else if (regionThird.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint3;
                    swap_image_To_position = 3;
                    img_udt_t=3;
                }
                else if (regionFourth.contains((int) e.getX(), (int) e.getY())) {
                    swapPaint2 = myPaint4;
                    swap_image_To_position = 4;
                    img_udt_t=4;
                }
                break;
            default:
                break;

        }
        // Dropping on the cell the swap started from passes the same paint twice. swapShader then
        // swaps every entry with itself, so the images stay where they were, but fit is still set
        // and every cell is refitted on the next frame.
        swapShader(swapPaint1, swapPaint2);
    }


    /**
     * Adds a star with `points` tips to path, inside a size by size box whose top-left corner is
     * the origin; callers translate it into place. The tips lie on a circle of radius size / 2 and
     * the notches on a circle of radius size / 4, both centred on (size / 2, size / 2). With size
     * 600 and 8 points, the tips are 45 degrees apart at radius 300, and each notch sits 22.5
     * degrees after its tip at radius 150.
     */
    private void createStarBySize(float size, int points, Path path) {
        float radius = size / 2, radiusInner = radius / 2; // calculate radius for outer and inner cirlce
        float secionsdegrees = (float) Math.toRadians(360f / points), secionsdegrees_innerr = (secionsdegrees / 2);

        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(size, radius);
        // The moveTo point is the tip at angle 0, so the outline starts on a tip. Each step then
        // adds a tip at angle i and a notch half a step later. Filling closes the outline back to
        // the start.
        for (double i = 0; i <= (float) (Math.PI * 2); i += secionsdegrees) {
            path.lineTo((float) (radius + radius * Math.cos(i)), (float) (radius + radius * Math.sin(i)));
            path.lineTo((float) (radius + radiusInner * Math.cos(secionsdegrees_innerr + i)), (float) (radius + radiusInner * Math.sin(secionsdegrees_innerr + i)));
        }
    }

    /**
     * Sets highlight to the integer bounds of the inner path of the cell under the event point,
     * testing Main first. The bounds come from the inner paths even in layouts whose regions are
     * built from outer paths, so the rectangle outlines the image area rather than the frame. A
     * point in no cell leaves the previous rectangle in place. Casting truncates each side, so a
     * left edge of 15.8 becomes 15.
     */
    private void detectHighLightRect(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (regionMain.contains(x, y)) {
            RectF rf = new RectF();
            innerShapePath.computeBounds(rf, true);
            highlight = new Rect((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
        } else if (regionFirst.contains(x, y)) {
            RectF rf = new RectF();
            innerPath.computeBounds(rf, true);
            highlight = new Rect((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
        } else if (regionSecond.contains(x, y)) {
            RectF rf = new RectF();
            secondInnerPath.computeBounds(rf, true);
            highlight = new Rect((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
        } else if (regionThird.contains(x, y)) {
            RectF rf = new RectF();
            thirdInnerPath.computeBounds(rf, true);
            highlight = new Rect((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
        } else if (regionFourth.contains(x, y)) {
            RectF rf = new RectF();
            fourthInnerPath.computeBounds(rf, true);
            highlight = new Rect((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
        }
    }

    /**
     * Gesture callbacks. They are fed at the end of onTouchEvent, after that event's cell matrix
     * has been written back.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Records the tapped cell's index in Utils.tappos_f before the dialog is requested.
            check_POSin(e.getX(), e.getY());
            if (swapArmed)
                swapArmed = false;

            EditScreenActivity.obj.showcam_galryDialog();
            // touchX and touchY hold the second tap's down point, because ACTION_DOWN stores them
            // before the detector runs. The tapped cell's bitmap is fitted into matrix and
            // savedMatrix only, not into the cell's own matrix.
            if (regionMain.contains((int) touchX, (int) touchY))
            {
                Log.e("shapesc", "double tab");

                fitToRect(regionMain.getBounds(), bitmapMain);
            }
            else if (regionFirst.contains((int) touchX, (int) touchY))
            {
                Log.e("shapes1", "double tab");

                fitToRect(regionFirst.getBounds(), bitmapFirst);

            }
            else if (regionSecond.contains((int) touchX, (int) touchY))
            {
                Log.e("shapes2", "double tab");
                fitToRect(regionSecond.getBounds(), bitmapSecond);
            }
            else if (regionThird.contains((int) touchX, (int) touchY))
            {
                Log.e("shapes3", "double tab");
                fitToRect(regionThird.getBounds(), bitmapThird);
            }
             else if (regionFourth.contains((int) touchX, (int) touchY))
            {
                Log.e("shapes4", "double tab");
                fitToRect(regionFourth.getBounds(), bitmapFourth);
            }
            // onTouchEvent ignores the value returned here. What matters is that touch becomes
            // false, which makes onTouchEvent ignore every event until setpaints_Shaders resets
            // it.
            touch = false;
            return touch;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press arms a swap only while touch handling is on. image() also requires the
            // pressed cell to have a shader.
            if (touch) {
                vibrator.vibrate(100);
                image(e.getX(), e.getY());

            }

        }
    };

    /**
     * Allocates every path, region, rectangle, matrix and paint that the layouts share, then
     * attaches the images. The order matters: setpaints_Shaders sets shaders on the cell paints,
     * so those paints must exist first, and every shape method assumes that all regions and
     * matrices are non-null.
     */
    private void init() {
        boundsRect = new Rect();
        gestureDetector = new GestureDetector(gestureListener);

        // Provisional size taken from the display; onSizeChanged replaces it with the view's size.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(5);
        highlightPaint.setColor(getResources().getColor(R.color.appcolor));
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;

        // Every layout's rectangles and regions are allocated, even when the cell count leaves
        // some of them unused, so hit tests on them never meet null.
        rectMain = new RectF();
        rectFirst = new RectF();
        rectSecond = new RectF();
        rectThird = new RectF();
        rectFourth = new RectF();

        rectTemp = new RectF();
        regionMain = new Region();
        regionFirst = new Region();
        regionSecond = new Region();
        regionThird = new Region();
        regionFourth = new Region();

        // Identity transforms for all five cells. setFit fills them on the first frame, while fit
        // is true.
        rotateMatrix = new Matrix();
        matrixMain = new Matrix();
        matrixFirst = new Matrix();
        matrixSecond = new Matrix();
        matrixThird = new Matrix();
        matrixFourth = new Matrix();

        // The light colour set on each cell paint shows only while that paint has no shader.
        myPaintc = new Paint();
        myPaintc.setAntiAlias(true);
        myPaintc.setColor(Color.argb(0xff, 0xf0, 0xf8, 0xff));

        myPaint1 = new Paint();
        myPaint1.setAntiAlias(true);
        myPaint1.setColor(Color.argb(0xff, 0xf0, 0xf8, 0xff));
        myPaint2 = new Paint();
        myPaint2.setAntiAlias(true);
        myPaint2.setColor(Color.argb(0xff, 0xf0, 0xf8, 0xff));

        myPaint3 = new Paint();
        myPaint3.setAntiAlias(true);
        myPaint3.setColor(Color.argb(0xff, 0xf0, 0xf8, 0xff));

        myPaint4 = new Paint();
        myPaint4.setAntiAlias(true);
        myPaint4.setColor(Color.argb(0xff, 0xf0, 0xf8, 0xff));

        outerPath = new Path();
        secondOuterPath = new Path();
        thirdOuterPath = new Path();
        fourthOuterPath = new Path();
        shapePath = new Path();
        innerPath = new Path();
        secondInnerPath = new Path();
        thirdInnerPath = new Path();
        fourthInnerPath = new Path();
        innerShapePath = new Path();

        setpaints_Shaders();

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        swappaints = new Paint();
        swappaints.setAlpha(150);

        boarderPaint = new Paint();
        boarderPaint.setAntiAlias(true);
        boarderPaint.setColor(Color.WHITE);


        boarderPaint.setStyle(Paint.Style.STROKE);
        boarderPaint.setStrokeWidth(3);

        boarderPaint.setStrokeJoin(Paint.Join.ROUND);
        boarderPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.BLACK, Color.WHITE, Shader.TileMode.MIRROR));
        boarderPaint.setPathEffect(cornerPathEffect);

        // twoshapePaintfill and whitePaint are both opaque white fills. The first backs the Main
        // cell in two-cell layouts. The second backs it in three- to five-cell layouts, and onDraw
        // also gives it the corner effect.
        twoshapePaintfill = new Paint(Paint.ANTI_ALIAS_FLAG);
        twoshapePaintfill.setStyle(Paint.Style.FILL);
        twoshapePaintfill.setColor(Color.WHITE);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);

        boarderPaint.setShader(backgroundShader);
        samplepaint = new Paint();
        samplepaint.setAntiAlias(true);
        samplepaint.setColor(Color.BLUE);
        samplepaint.setStyle(Paint.Style.STROKE);
        samplepaint.setStrokeWidth(3);

    }


    /**
     * Stores the centre of the first two pointers in point, so the event must hold at least two
     * pointers. Fingers at (100, 200) and (300, 600) give (200, 400).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, computed with atan2, between -180
     * and 180. Pointer 0 at (200, 100) and pointer 1 at (100, 100) give 0. Moving pointer 0 to
     * (100, 200) gives 90, and the difference of 90 is the rotation applied.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Sets mMatrix so that bitmap covers boundsRect. The image's top-left corner is pinned to the
     * rectangle's top-left, and the image is scaled by the larger of the width and height ratios,
     * so no side of the rectangle is left uncovered. The result is also set as the local matrix of
     * pnt's shader, so pnt must have a shader and bitmap must be non-null.
     */
    private void setFit(Matrix mMatrix, RectF boundsRect, Bitmap bitmap, Paint pnt) {
        mMatrix.setTranslate(boundsRect.left, boundsRect.top);
        float temp, temp1;
        temp = boundsRect.width() / bitmap.getWidth();
        temp1 = boundsRect.height() / bitmap.getHeight();

        // If the width ratio wins, the image is scaled by it as is. If the height ratio wins or
        // ties, the image is scaled by that ratio plus 0.1. Bounds of 400 x 300 with a 400 x 600
        // bitmap give ratios of 1.0 and 0.5, so the scale is 1.0. With an 800 x 400 bitmap they
        // give 0.5 and 0.75, so the scale is 0.85 and the image is 680 x 340.
        if (temp > temp1)
            mMatrix.postScale(temp, temp, boundsRect.left, boundsRect.top);
        else
            mMatrix.postScale(temp1 + 0.1f, temp1 + 0.1f, boundsRect.left, boundsRect.top);

        // mMatrix is one of the cell matrix fields, which onDraw sets on the shader every frame.
        // The fit therefore lasts until a gesture changes that field.
        pnt.getShader().setLocalMatrix(mMatrix);
    }


    /**
     * Two-cell layout: First fills the whole frame inside the border, and Main is a centred
     * rectangle half the view's width and half its height. With an 800 x 1200 view and border 16,
     * Main's outline runs from (200, 300) to (600, 900) and its image area from (216, 316) to
     * (584, 884). Two-cell layouts build their regions from inner paths, so a touch on a border
     * strip selects no cell.
     */
    private void shape0(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.addCircle(screenWidth / 2, screenHeight / 2, screenWidth / 4, Path.Direction.CW);
        shapePath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.lineTo(0 + screenWidth * 3 / 4, 0 + screenHeight / 4);
        shapePath.lineTo(0 + screenWidth * 3 / 4, 0 + screenHeight * 3 / 4);
        shapePath.lineTo(0 + screenWidth / 4, 0 + screenHeight * 3 / 4);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.lineTo(0 + screenWidth * 3 / 4 - borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.lineTo(0 + screenWidth * 3 / 4 - borderWidth, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.lineTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.close();
        // Each region is first set to its path's bounding box and then to the path clipped by that
        // box. This gives hit tests that follow the shape itself rather than its rectangle.
        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);
        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        // Fitting runs once per request. Both cell matrices are fitted to their inner-path bounds,
        // and fit is then cleared so that later frames do not undo the user's gestures.
        // imageset_shp must hold keys 0 and 1.
        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        // A copy of boarderPaint with no corner effect paints shapePath over the First image with
        // sharp corners. The white fill and the Main image then cover the inner path, so only the
        // ring between the two paths keeps the border colour.
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);

        // The frame overlay is rebuilt in bufferBitmap and then laid over everything drawn so far.
        // Only its cleared holes let the images beneath show through.
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }


    /**
     * Two-cell layout with a hexagon Main over a full-frame First. setPolygon puts its first
     * corner at angle 0, so the hexagon has corners pointing left and right. With width 800, the
     * outline radius is 300 and, with border 16, the image radius is 284. A hexagon's edges lie
     * about 0.87 of its radius from the centre, so the ring is about 14 px wide across each edge.
     */
    private void shape1(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 6, shapePath);
        shapePath.computeBounds(rectTemp, true);

        innerShapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth, 6, innerShapePath);

        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);
        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Two-cell layout with a diamond Main. A 4-gon from setPolygon has corners at 0, 90, 180 and
     * 270 degrees. Turning it 90 degrees about the centre maps those corners onto each other, so
     * the cell stays a diamond with its corners on the axes through the view centre.
     */
    private void shape11(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        // The outline radius is width * 3 / 8, which is 300 for width 800, and the image radius is
        // smaller by borderWidth. A square's edges lie about 0.71 of its radius from the centre,
        // so the ring across each edge is about 0.71 of borderWidth.
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 4, shapePath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(matrix1);

        innerShapePath.reset();
        // The same matrix1 turns the inner diamond, so it stays concentric with the outline.
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth, 4, innerShapePath);
        innerShapePath.transform(matrix1);

        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);

        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Two-cell layout with a pentagon Main. setPolygon puts the corners at 0, 72, 144, 216 and 288
     * degrees. The -90 degree turn moves them to -90, -18, 54, 126 and 198, so one corner points
     * straight up and a flat edge is at the bottom.
     */
    private void shape12(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 5, shapePath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(-90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(matrix1);

        // The outline and image pentagons share the same centre and the same turn, and differ only
        // by borderWidth in radius.
        innerShapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth, 5, innerShapePath);
        innerShapePath.transform(matrix1);

        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);

        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Two-cell layout with an octagon Main. The corners are 45 degrees apart starting from angle
     * 0, so the -90 degree turn maps the set onto itself and the corners stay on the horizontal
     * and vertical axes. An octagon's edges lie about 0.92 of its radius from the centre.
     */
    private void shape13(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 8, shapePath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(-90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(matrix1);

        innerShapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth, 8, innerShapePath);
        innerShapePath.transform(matrix1);

        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);

        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Two-cell layout with an eight-point star Main, built by createStarBySize at three quarters
     * of the width. The star is made at the origin and moved into place by one translation. The
     * inner star reuses that translation with an extra offset.
     */
    private void shape14(Canvas canvas) {
        Matrix matrix1 = new Matrix();
        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        createStarBySize(screenWidth * 3 / 4, 8, shapePath);
        shapePath.computeBounds(rectTemp, true);
        matrix1.reset();
        // In its own coordinates the star's centre is at (size / 2, size / 2), and its bounds span
        // the full size across. Subtracting half the bounds width from both centre coordinates
        // therefore puts the star's centre on the view centre. The width is used for the vertical
        // offset too, because a star can be shorter than it is wide.
        matrix1.postTranslate(screenWidth / 2 - rectTemp.width() / 2f, screenHeight / 2 - rectTemp.width() / 2f);
        shapePath.transform(matrix1);

        innerShapePath.reset();
        // The inner star is 4 * borderWidth smaller, so shifting it 2 * borderWidth further keeps
        // both centres together. In an 800 x 1200 view with border 16, the outer star is 600 wide
        // at offset (100, 300) and the inner star is 536 wide at offset (132, 332).
        createStarBySize(screenWidth * 3 / 4 - borderWidth * 4, 8, innerShapePath);
        matrix1.postTranslate(borderWidth * 2, borderWidth * 2);
        innerShapePath.transform(matrix1);

        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);

        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);
    }

    /**
     * Three-cell layout: First is the top half, Second the bottom half, and Main a circle of
     * radius width / 4 at the view centre, lying over both halves. Layouts with three or more
     * cells build their regions from outer paths. Border strips therefore belong to the
     * neighbouring cell, and the whole circle, ring included, selects Main.
     */
    private void shape15(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(screenWidth, screenHeight / 2);
        outerPath.lineTo(0, screenHeight / 2);
        outerPath.close();

        secondOuterPath.reset();
        rotateMatrix.reset();
        // Second is First turned 180 degrees about the view centre. In an 800 x 1200 view, the top
        // half from (0, 0) to (800, 600) becomes the bottom half from (0, 600) to (800, 1200).
        rotateMatrix.setRotate(180f, screenWidth / 2, screenHeight / 2);
        secondOuterPath.addPath(outerPath, rotateMatrix);

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        // First's image stops half a border above the midline, and its turned copy starts half a
        // border below it. Border 16 in a view 1200 high gives edges at 592 and 608, leaving a
        // full 16 px strip between them.
        innerPath.lineTo(screenWidth - borderWidth, screenHeight / 2 - borderWidth / 2);
        innerPath.lineTo(0 + borderWidth, screenHeight / 2 - borderWidth / 2);
        innerPath.close();

        secondInnerPath.reset();
        secondInnerPath.addPath(innerPath, rotateMatrix);

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.addCircle(screenWidth / 2, screenHeight / 2, screenWidth / 4, Path.Direction.CW);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.addCircle(screenWidth / 2, screenHeight / 2, screenWidth / 4 - borderWidth, Path.Direction.CW);
        innerShapePath.close();

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);
        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);

        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};

        // Three-cell layouts empty the Third and Fourth regions, so their hit tests always fail,
        // even after a four- or five-cell layout has filled them.
        regionThird.setEmpty();
        regionFourth.setEmpty();

        // Here the cells are fitted to their outer-path bounds, so each image also covers the
        // strip that the frame later paints over.
        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        // whitePaint fills the whole circle under the Main image, so the halves do not show
        // through transparent pixels of that image.
        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        // The arrays list Main last, so in the overlay its frame is painted over the halves' holes
        // before its own hole is cleared.
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout: First is the left half, Second the right half, and Main a centred
     * rectangle half the view's width and height. In an 800 x 1200 view, Main's outline runs from
     * (200, 300) to (600, 900).
     */
    private void shape16(Canvas canvas) {

        // A local 180-degree turn about the centre; the rotateMatrix field is left as it is.
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(180f, screenWidth / 2, screenHeight / 2);

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(screenWidth / 2, 0);
        outerPath.lineTo(screenWidth / 2, screenHeight);
        outerPath.lineTo(0, screenHeight);
        outerPath.close();

        secondOuterPath.reset();
        secondOuterPath.addPath(outerPath, rotateMatrix);

        innerPath.reset();
        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        // The left half's image area ends half a border left of the middle, and the turned copy
        // for the right half starts half a border right of it.
        innerPath.lineTo(screenWidth / 2 - borderWidth / 2, 0 + borderWidth);
        innerPath.lineTo(screenWidth / 2 - borderWidth / 2, screenHeight - borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.close();

        secondInnerPath.reset();
        secondInnerPath.addPath(innerPath, rotateMatrix);

        if (shapePath == null)
            shapePath.reset();
        else shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.lineTo(0 + screenWidth * 3 / 4, 0 + screenHeight / 4);
        shapePath.lineTo(0 + screenWidth * 3 / 4, 0 + screenHeight * 3 / 4);
        shapePath.lineTo(0 + screenWidth / 4, 0 + screenHeight * 3 / 4);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.lineTo(0 + screenWidth * 3 / 4 - borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.lineTo(0 + screenWidth * 3 / 4 - borderWidth, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.lineTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.close();

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);
        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);

        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};

        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout split along the diagonal from bottom-left to top-right. First is the
     * top-left triangle (0, 0), (0, height), (width, 0), Second is the bottom-right triangle, and
     * Main is a centred rectangle lying over both.
     */
    private void shape19(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        // The inner triangle's bottom corner is raised by two border widths, and Second's top
        // corner is lowered by the same amount, leaving room for a strip along the diagonal. With
        // border 16, (16 + 8) + 8 = 32, so the corner sits at height - 32.
        innerPath.lineTo(0 + borderWidth, screenHeight - ((borderWidth + borderWidth / 2) + borderWidth / 2));
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, screenHeight);
        secondOuterPath.lineTo(screenWidth, 0);
        secondOuterPath.lineTo(0, screenHeight);
        secondOuterPath.lineTo(screenWidth, screenHeight);
        secondOuterPath.close();

        secondInnerPath.reset();
        secondInnerPath.moveTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, (0 + borderWidth + borderWidth / 2) + borderWidth / 2);
        secondInnerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.addCircle(screenWidth / 2, screenHeight / 2, screenWidth / 4, Path.Direction.CW);
        shapePath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.lineTo(0 + screenWidth * 3 / 4, 0 + screenHeight / 4);
        shapePath.lineTo(0 + screenWidth * 3 / 4, 0 + screenHeight * 3 / 4);
        shapePath.lineTo(0 + screenWidth / 4, 0 + screenHeight * 3 / 4);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.lineTo(0 + screenWidth * 3 / 4 - borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.lineTo(0 + screenWidth * 3 / 4 - borderWidth, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.lineTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.close();

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);
        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);
        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};

        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);

        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Two-cell layout with a triangle Main. Its corners at 0, 120 and 240 degrees, turned by -90,
     * become -90, 30 and 150, so the apex points up.
     */
    private void shape2(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 3, shapePath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(-90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(matrix1);

        innerShapePath.reset();
        // A triangle's edges lie half its radius from the centre, so cutting the radius by 2 *
        // borderWidth moves each edge in by exactly borderWidth. Width 800 and border 16 give
        // radii of 300 and 268.
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth * 2, 3, innerShapePath);
        innerShapePath.transform(matrix1);


        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);

        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);
            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout split along the diagonal from top-left to bottom-right. First is the
     * bottom-left triangle (0, 0), (0, height), (width, height), Second is the top-right triangle
     * (width, height), (width, 0), (0, 0), and Main is a centred rectangle.
     */
    private void shape20(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);

        // First's image corner on the right is pulled in by two border widths, and Second's
        // top-left corner is pushed right by the same amount, so the diagonal strip stays clear.
        // Border 16 gives width - 32 and 32.
        innerPath.lineTo(screenWidth - ((borderWidth + borderWidth / 2) + borderWidth / 2), screenHeight - borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, screenHeight);
        secondOuterPath.lineTo(screenWidth, 0);
        secondOuterPath.lineTo(0, 0);
        secondOuterPath.lineTo(screenWidth, screenHeight);
        secondOuterPath.close();

        secondInnerPath.reset();
        secondInnerPath.moveTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, (0 + borderWidth));
        secondInnerPath.lineTo(0 + borderWidth + (borderWidth / 2 + borderWidth / 2), 0 + borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.addCircle(screenWidth / 2, screenHeight / 2, screenWidth / 4, Path.Direction.CW);
        shapePath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.lineTo(0 + screenWidth * 3 / 4, 0 + screenHeight / 4);
        shapePath.lineTo(0 + screenWidth * 3 / 4, 0 + screenHeight * 3 / 4);
        shapePath.lineTo(0 + screenWidth / 4, 0 + screenHeight * 3 / 4);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.lineTo(0 + screenWidth * 3 / 4 - borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.lineTo(0 + screenWidth * 3 / 4 - borderWidth, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.lineTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.close();

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);
        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);
        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};

        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout with the same diagonal halves as shape20 and a six-point star as Main.
     */
    private void shape21(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);

        innerPath.lineTo(screenWidth - ((borderWidth + borderWidth / 2) + borderWidth / 2), screenHeight - borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, screenHeight);
        secondOuterPath.lineTo(screenWidth, 0);
        secondOuterPath.lineTo(0, 0);
        secondOuterPath.lineTo(screenWidth, screenHeight);
        secondOuterPath.close();

        secondInnerPath.reset();
        secondInnerPath.moveTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, (0 + borderWidth));
        secondInnerPath.lineTo(0 + borderWidth + (borderWidth / 2 + borderWidth / 2), 0 + borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.close();

        shapePath.reset();
        createStarBySize(screenWidth * 3 / 4, 6, shapePath);

        shapePath.computeBounds(rectTemp, true);
        // This local matrix shadows the gesture field of the same name; the field is not touched.
        // For width 800 the star is 600 wide, but a six-point star is only about 520 tall, so the
        // centring offset is taken from the width alone.
        Matrix matrix = new Matrix();
        matrix.postTranslate(screenWidth / 2 - rectTemp.width() / 2f, screenHeight / 2 - rectTemp.width() / 2f);
        shapePath.transform(matrix);

        innerShapePath.reset();
        // The inner star is 4 * borderWidth smaller and gets 2 * borderWidth more offset on the
        // same matrix, so both stars share one centre.
        createStarBySize(screenWidth * 3 / 4 - borderWidth * 4, 6, innerShapePath);
        matrix.postTranslate(borderWidth * 2, borderWidth * 2);
        innerShapePath.transform(matrix);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);
        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);
        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};

        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);

        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout with the diagonal halves of shape20 and a heart as Main.
     */
    private void shape23(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);

        innerPath.lineTo(screenWidth - ((borderWidth + borderWidth / 2) + borderWidth / 2), screenHeight - borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, screenHeight);
        secondOuterPath.lineTo(screenWidth, 0);
        secondOuterPath.lineTo(0, 0);
        secondOuterPath.lineTo(screenWidth, screenHeight);
        secondOuterPath.close();

        secondInnerPath.reset();
        secondInnerPath.moveTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, (0 + borderWidth));
        secondInnerPath.lineTo(0 + borderWidth + (borderWidth / 2 + borderWidth / 2), 0 + borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4);
        // The heart is two contours running from the top dip at (width / 2, height / 4) to the
        // point at (width / 2, height * 3 / 4). The left lobe passes through controls (width / 5,
        // height / 8) and (width / 8, height * 3 / 5), and the right lobe mirrors it about the
        // vertical centre line. Neither contour is closed, so filling closes each one with a
        // straight line along the centre line, and the two halves join there.
        shapePath.cubicTo(0 + screenWidth / 5, 0 + screenHeight / 8, 0 + screenWidth / 8, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4);
        shapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4);
        shapePath.cubicTo(0 + screenWidth * 4 / 5, 0 + screenHeight / 8, 0 + screenWidth * 7 / 8, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4);

        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4 + borderWidth);
        // The inner heart moves its end points in by borderWidth vertically and its controls in by
        // one to one and a half border widths, so the ring is not exactly even in width.
        innerShapePath.cubicTo(0 + screenWidth / 5 + borderWidth, 0 + screenHeight / 8 + borderWidth, 0 + screenWidth / 8 + borderWidth + borderWidth / 2, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.cubicTo(0 + screenWidth * 4 / 5 - borderWidth, 0 + screenHeight / 8 + borderWidth, 0 + screenWidth * 7 / 8 - (borderWidth + borderWidth / 2), 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4 - borderWidth);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);
        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);
        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};

        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);

        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout with the diagonal halves of shape19 and an octagon Main turned -90
     * degrees. The turn keeps the octagon's corners on the axes, because the corners are 45
     * degrees apart.
     */
    private void shape25(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - ((borderWidth + borderWidth / 2) + borderWidth / 2));
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, screenHeight);
        secondOuterPath.lineTo(screenWidth, 0);
        secondOuterPath.lineTo(0, screenHeight);
        secondOuterPath.lineTo(screenWidth, screenHeight);
        secondOuterPath.close();

        secondInnerPath.reset();
        secondInnerPath.moveTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, (0 + borderWidth + borderWidth / 2) + borderWidth / 2);
        secondInnerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.close();

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 8, shapePath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(-90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(matrix1);

        innerShapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth, 8, innerShapePath);
        innerShapePath.transform(matrix1);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);
        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);
        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};

        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);

        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout with the top and bottom halves of shape15 and a diamond Main of radius
     * width * 3 / 8.
     */
    private void shape27(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(screenWidth, screenHeight / 2);
        outerPath.lineTo(0, screenHeight / 2);
        outerPath.close();

        secondOuterPath.reset();
        rotateMatrix.reset();
        rotateMatrix.setRotate(180f, screenWidth / 2, screenHeight / 2);
        secondOuterPath.addPath(outerPath, rotateMatrix);


        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight / 2 - borderWidth / 2);
        innerPath.lineTo(0 + borderWidth, screenHeight / 2 - borderWidth / 2);
        innerPath.close();

        secondInnerPath.reset();
        secondInnerPath.addPath(innerPath, rotateMatrix);

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 4, shapePath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(matrix1);

        innerShapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth, 4, innerShapePath);
        innerShapePath.transform(matrix1);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        regionList.add(regionFirst);
        regionList.add(regionSecond);

        regionList.add(regionMain);


        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};
        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout with the left and right halves of shape16 and an octagon Main. The local
     * turn m keeps the octagon's corners on the axes.
     */
    private void shape28(Canvas canvas) {


        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(180f, screenWidth / 2, screenHeight / 2);

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(screenWidth / 2, 0);
        outerPath.lineTo(screenWidth / 2, screenHeight);
        outerPath.lineTo(0, screenHeight);
        outerPath.close();

        secondOuterPath.reset();
        secondOuterPath.addPath(outerPath, rotateMatrix);

        innerPath.reset();
        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth / 2 - borderWidth / 2, 0 + borderWidth);
        innerPath.lineTo(screenWidth / 2 - borderWidth / 2, screenHeight - borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.close();
        secondInnerPath.reset();
        secondInnerPath.addPath(innerPath, rotateMatrix);

        shapePath.reset();

        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 8, shapePath);
        Matrix m = new Matrix();
        m.setRotate(-90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(m);

        innerShapePath.reset();

        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth, 8, innerShapePath);
        innerShapePath.transform(m);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);

        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};
        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Three-cell layout split into left and right parts by an S-shaped curve through the view
     * centre, with a diamond Main.
     */
    private void shape29(Canvas canvas) {
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(180f, screenWidth / 2, screenHeight / 2);

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(screenWidth / 2, 0);
        // The divider runs from (width / 2, 0) to the centre, bulging right through control (width
        // * 5 / 8, height / 4), and then on to (width / 2, height), bulging left through (width *
        // 3 / 8, height * 3 / 4). A 180-degree turn about the centre maps (x, y) to (width - x,
        // height - y), which sends each control point onto the other. The turned copy used for
        // Second therefore has exactly the same divider.
        outerPath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2, screenHeight / 2);
        outerPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2, screenHeight);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.moveTo(screenWidth / 2 - borderWidth / 2, 0 + borderWidth);
        innerPath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2 - borderWidth / 2, screenHeight / 2 - borderWidth / 2);
        innerPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2 - borderWidth / 2, screenHeight - borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.addPath(outerPath, rotateMatrix);

        secondInnerPath.reset();
        secondInnerPath.addPath(innerPath, rotateMatrix);

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 4, shapePath);
        Matrix m = new Matrix();
        m.setRotate(90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(m);

        innerShapePath.reset();
        // The image diamond's radius is 2 * borderWidth smaller. Since a square's edges lie about
        // 0.71 of the radius from the centre, that leaves about 1.41 border widths across each
        // edge.
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth * 2, 4, innerShapePath);
        innerShapePath.transform(m);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionMain);

        Path[] outerPathArray = {outerPath, secondOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, innerShapePath};

        regionThird.setEmpty();
        regionFourth.setEmpty();

        if (fit) {
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);


    }

    /**
     * Two-cell layout with a heptagon Main. The -180 degree turn moves the corner at angle 0 to
     * the left, so the heptagon points left and has a flat edge on the right.
     */
    private void shape3(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 7, shapePath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(-180, screenWidth / 2, screenHeight / 2);
        shapePath.transform(matrix1);

        innerShapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth, 7, innerShapePath);
        innerShapePath.transform(matrix1);


        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);

        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Four-cell layout of curved quarters meeting at the view centre: Main is top-left, First
     * top-right, Second bottom-left and Third bottom-right. The arrays list Main first, and no
     * white base is drawn.
     */
    private void shape30(Canvas canvas) {
        shapePath.reset();
        shapePath.moveTo(screenWidth / 2, 0);
        // The top divider runs from (width / 2, 0) to the centre through control (width * 5 / 8,
        // height / 4). The left divider runs from the centre to (0, height / 2) through control
        // (width / 4, height * 3 / 8). The other cell on each divider repeats the same end and
        // control points, so neighbours meet with no gap or overlap.
        shapePath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2, screenHeight / 2);
        shapePath.quadTo(screenWidth / 4, screenHeight * 3 / 8, 0, screenHeight / 2);
        shapePath.lineTo(0, 0);
        shapePath.lineTo(screenWidth / 2, 0);

        shapePath.close();

        innerShapePath.reset();
        innerShapePath.moveTo(screenWidth / 2 - borderWidth / 2, 0 + borderWidth);
        innerShapePath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2 - borderWidth / 2, screenHeight / 2 - borderWidth / 2);
        innerShapePath.quadTo(screenWidth / 4, screenHeight * 3 / 8, 0 + borderWidth, screenHeight / 2 - borderWidth / 2);
        innerShapePath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerShapePath.lineTo(screenWidth / 2 - borderWidth / 2, 0 + borderWidth);

        innerShapePath.close();


        outerPath.reset();
        outerPath.moveTo(screenWidth, screenHeight / 2);
        // First's right-hand divider runs from (width, height / 2) to the centre through control
        // (width * 3 / 4, height * 5 / 8). Third repeats that divider from below.
        outerPath.quadTo(screenWidth * 3 / 4, screenHeight * 5 / 8, screenWidth / 2, screenHeight / 2);

        outerPath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2, 0);
        outerPath.lineTo(screenWidth, 0);

        outerPath.lineTo(screenWidth, screenHeight / 2);

        outerPath.close();

        innerPath.reset();

        innerPath.moveTo(screenWidth - borderWidth, screenHeight / 2 - borderWidth / 2);
        innerPath.quadTo(screenWidth * 3 / 4, screenHeight * 5 / 8, screenWidth / 2 + borderWidth / 2, screenHeight / 2 - borderWidth / 2);
        innerPath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2 + borderWidth / 2, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight / 2 - borderWidth / 2);

        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(0, screenHeight / 2);
        secondOuterPath.quadTo(screenWidth / 4, screenHeight * 3 / 8, screenWidth / 2, screenHeight / 2);
        secondOuterPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2, screenHeight);
        secondOuterPath.lineTo(0, screenHeight);
        secondOuterPath.lineTo(0, screenHeight / 2);
        secondOuterPath.close();

        secondInnerPath.reset();
        secondInnerPath.moveTo(0 + borderWidth, screenHeight / 2 + borderWidth / 2);
        secondInnerPath.quadTo(screenWidth / 4, screenHeight * 3 / 8, screenWidth / 2 - borderWidth / 2, screenHeight / 2 + borderWidth / 2);
        secondInnerPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2 - borderWidth / 2, screenHeight - borderWidth);
        secondInnerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(0 + borderWidth, screenHeight / 2 + borderWidth);

        secondInnerPath.close();

        thirdOuterPath.reset();
        thirdOuterPath.moveTo(screenWidth, screenHeight / 2);
        thirdOuterPath.quadTo(screenWidth * 3 / 4, screenHeight * 5 / 8, screenWidth / 2, screenHeight / 2);

        thirdOuterPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2, screenHeight);
        thirdOuterPath.lineTo(screenWidth, screenHeight);
        thirdOuterPath.lineTo(screenWidth, screenHeight / 2);

        thirdOuterPath.close();

        thirdInnerPath.reset();

        thirdInnerPath.moveTo(screenWidth - borderWidth, screenHeight / 2 + borderWidth / 2);
        thirdInnerPath.quadTo(screenWidth * 3 / 4, screenHeight * 5 / 8, screenWidth / 2 + borderWidth / 2, screenHeight / 2 + borderWidth / 2);
        thirdInnerPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2 + borderWidth / 2, screenHeight - borderWidth);
        thirdInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        thirdInnerPath.lineTo(screenWidth - borderWidth, screenHeight / 2 + borderWidth / 2);

        thirdInnerPath.close();

        Path[] outerPathArray = {shapePath, outerPath, secondOuterPath, thirdOuterPath};
        Path[] innerArray = {innerShapePath, innerPath, secondInnerPath, thirdInnerPath};
        regionMain.setEmpty();
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        thirdOuterPath.computeBounds(rectThird, true);
        regionThird.set((int) rectThird.left, (int) rectThird.top, (int) rectThird.right, (int) rectThird.bottom);
        regionThird.setPath(thirdOuterPath, regionThird);

        regionList.add(regionMain);

        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionThird);

        // Four images are fitted here, so imageset_shp must hold keys 0 to 3.
        if (fit) {
            setFit(matrixThird, rectThird, imageset_shp.get(3), myPaint3);
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        // The images are drawn straight into their inner paths with no white base. The overlay
        // then paints the strips between them.
        canvas.drawPath(innerShapePath, myPaintc);

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(thirdInnerPath, myPaint3);

        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);
    }

    /**
     * Four-cell pinwheel of quadrilaterals that all meet at the view centre. Main is (0, 0),
     * (width * 3 / 4, 0), the centre and (0, height / 4). The other three repeat the pattern
     * clockwise: First reaches (width, height * 3 / 4), Second reaches (width / 4, height) and
     * Third reaches (0, height / 4).
     */
    private void shape31(Canvas canvas) {
        shapePath.reset();
        shapePath.moveTo(0, 0);
        shapePath.lineTo(screenWidth * 3 / 4, 0);
        shapePath.lineTo(screenWidth / 2, screenHeight / 2);
        shapePath.lineTo(0, screenHeight / 4);
        shapePath.lineTo(0, 0);

        shapePath.close();

        innerShapePath.reset();
        innerShapePath.moveTo(0 + borderWidth, 0 + borderWidth);
        // Inner corners on shared edges move in by half a border, and corners on the view edge by
        // a full one, so neighbours end up one border width apart.
        innerShapePath.lineTo(screenWidth * 3 / 4 - borderWidth / 2, 0 + borderWidth);
        innerShapePath.lineTo(screenWidth / 2 - borderWidth / 2, screenHeight / 2 - borderWidth / 2);
        innerShapePath.lineTo(0 + borderWidth, screenHeight / 4 - borderWidth / 2);
        innerShapePath.lineTo(0 + borderWidth, 0 + borderWidth);

        innerShapePath.close();


        outerPath.reset();
        outerPath.moveTo(screenWidth * 3 / 4, 0);
        outerPath.lineTo(screenWidth, 0);

        outerPath.lineTo(screenWidth, screenHeight * 3 / 4);
        outerPath.lineTo(screenWidth / 2, screenHeight / 2);
        outerPath.lineTo(screenWidth * 3 / 4, 0);

        outerPath.close();

        innerPath.reset();

        innerPath.moveTo(screenWidth * 3 / 4 + borderWidth / 2, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight * 3 / 4 - borderWidth / 2);
        innerPath.lineTo(screenWidth / 2 + borderWidth / 2, screenHeight / 2 - borderWidth / 2);
        innerPath.lineTo(screenWidth * 3 / 4 + borderWidth / 2, 0 + borderWidth);

        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, screenHeight * 3 / 4);
        secondOuterPath.lineTo(screenWidth, screenHeight);

        secondOuterPath.lineTo(screenWidth / 4, screenHeight);

        secondOuterPath.lineTo(screenWidth / 2, screenHeight / 2);

        secondOuterPath.lineTo(screenWidth, screenHeight * 3 / 4);
        secondOuterPath.close();

        secondInnerPath.reset();
        secondInnerPath.moveTo(screenWidth - borderWidth, screenHeight * 3 / 4 + borderWidth / 2);
        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth / 4 + borderWidth / 2, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth / 2 + borderWidth / 2, screenHeight / 2 + borderWidth / 2);

        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight * 3 / 4 + borderWidth / 2);

        secondInnerPath.close();

        thirdOuterPath.reset();
        thirdOuterPath.moveTo(screenWidth / 4, screenHeight);
        thirdOuterPath.lineTo(0, screenHeight);

        thirdOuterPath.lineTo(0, screenHeight / 4);
        thirdOuterPath.lineTo(screenWidth / 2, screenHeight / 2);

        thirdOuterPath.lineTo(screenWidth / 4, screenHeight);
        thirdOuterPath.close();

        thirdInnerPath.reset();
        thirdInnerPath.moveTo(screenWidth / 4 - borderWidth / 2, screenHeight - borderWidth);
        thirdInnerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);

        thirdInnerPath.lineTo(0 + borderWidth, screenHeight / 4 + borderWidth / 2);
        thirdInnerPath.lineTo(screenWidth / 2 - borderWidth / 2, screenHeight / 2 + borderWidth / 2);
        thirdInnerPath.lineTo(screenWidth / 4 - borderWidth / 2, screenHeight - borderWidth);
        thirdInnerPath.close();

        Path[] outerPathArray = {shapePath, outerPath, secondOuterPath, thirdOuterPath};
        Path[] innerArray = {innerShapePath, innerPath, secondInnerPath, thirdInnerPath};

        regionMain.setEmpty();
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        thirdOuterPath.computeBounds(rectThird, true);
        regionThird.set((int) rectThird.left, (int) rectThird.top, (int) rectThird.right, (int) rectThird.bottom);
        regionThird.setPath(thirdOuterPath, regionThird);

        regionList.add(regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionThird);

        if (fit) {
            setFit(matrixThird, rectThird, imageset_shp.get(3), myPaint3);
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerShapePath, myPaintc);

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(thirdInnerPath, myPaint3);

        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);
    }

    /**
     * Four-cell layout of quarters whose dividers each bend once between the view edge and the
     * centre. The bends are at (width * 7 / 16, height / 4) above the centre, (width * 3 / 4,
     * height * 7 / 16) to its right, (width * 9 / 16, height * 3 / 4) below it and (width / 4,
     * height * 9 / 16) to its left. Each bend is shared by the two cells that meet there; in an
     * 800 x 1200 view they are at (350, 300), (600, 525), (450, 900) and (200, 675).
     */
    private void shape32(Canvas canvas) {
        shapePath.reset();
        shapePath.moveTo(0, 0);
        shapePath.lineTo(screenWidth / 2, 0);
        shapePath.lineTo(screenWidth * 7 / 16, screenHeight / 4);
        shapePath.lineTo(screenWidth / 2, screenHeight / 2);
        shapePath.lineTo(screenWidth / 4, screenHeight * 9 / 16);
        shapePath.lineTo(0, screenHeight / 2);

        shapePath.lineTo(0, 0);

        shapePath.close();

        innerShapePath.reset();

        innerShapePath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerShapePath.lineTo(screenWidth / 2 - borderWidth / 2, 0 + borderWidth);

        innerShapePath.lineTo(screenWidth * 7 / 16 - borderWidth / 2, screenHeight / 4);
        innerShapePath.lineTo(screenWidth / 2 - borderWidth / 2, screenHeight / 2 - borderWidth / 2);
        innerShapePath.lineTo(screenWidth / 4, screenHeight * 9 / 16 - borderWidth / 2);
        innerShapePath.lineTo(0 + borderWidth, screenHeight / 2 - borderWidth / 2);

        innerShapePath.close();


        outerPath.reset();
        outerPath.moveTo(screenWidth / 2, 0);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(screenWidth, screenHeight / 2);
        outerPath.lineTo(screenWidth * 3 / 4, screenHeight * 7 / 16);
        outerPath.lineTo(screenWidth / 2, screenHeight / 2);
        outerPath.lineTo(screenWidth * 7 / 16, screenHeight / 4);
        outerPath.lineTo(screenWidth / 2, 0);
        outerPath.close();

        innerPath.reset();

        innerPath.moveTo(screenWidth / 2 + borderWidth / 2, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight / 2 - borderWidth / 2);
        innerPath.lineTo(screenWidth * 3 / 4, screenHeight * 7 / 16 - borderWidth / 2);
        innerPath.lineTo(screenWidth / 2 + borderWidth / 2, screenHeight / 2 - borderWidth / 2);
        innerPath.lineTo(screenWidth * 7 / 16 + borderWidth / 2, screenHeight / 4);
        innerPath.lineTo(screenWidth / 2 + borderWidth / 2, 0 + borderWidth);

        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, screenHeight / 2);

        secondOuterPath.lineTo(screenWidth, screenHeight);
        secondOuterPath.lineTo(screenWidth / 2, screenHeight);
        secondOuterPath.lineTo(screenWidth * 9 / 16, screenHeight * 3 / 4);
        secondOuterPath.lineTo(screenWidth / 2, screenHeight / 2);
        secondOuterPath.lineTo(screenWidth * 3 / 4, screenHeight * 7 / 16);
        secondOuterPath.lineTo(screenWidth, screenHeight / 2);

        secondOuterPath.close();

        secondInnerPath.reset();
        secondInnerPath.moveTo(screenWidth - borderWidth, screenHeight / 2 + borderWidth / 2);

        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);

        secondInnerPath.lineTo(screenWidth / 2 + borderWidth / 2, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth * 9 / 16 + borderWidth / 2, screenHeight * 3 / 4);
        secondInnerPath.lineTo(screenWidth / 2 + borderWidth / 2, screenHeight / 2 + borderWidth / 2);
        secondInnerPath.lineTo(screenWidth * 3 / 4, screenHeight * 7 / 16 + borderWidth / 2);
        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight / 2 + borderWidth / 2);

        secondInnerPath.close();

        thirdOuterPath.reset();
        thirdOuterPath.moveTo(screenWidth / 2, screenHeight);
        thirdOuterPath.lineTo(0, screenHeight);
        thirdOuterPath.lineTo(0, screenHeight / 2);
        thirdOuterPath.lineTo(screenWidth / 4, screenHeight * 9 / 16);
        thirdOuterPath.lineTo(screenWidth / 2, screenHeight / 2);
        thirdOuterPath.lineTo(screenWidth * 9 / 16, screenHeight * 3 / 4);

        thirdOuterPath.lineTo(screenWidth / 2, screenHeight);
        thirdOuterPath.close();

        thirdInnerPath.reset();
        thirdInnerPath.moveTo(screenWidth / 2 - borderWidth / 2, screenHeight - borderWidth);

        thirdInnerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        thirdInnerPath.lineTo(0 + borderWidth, screenHeight / 2 + borderWidth / 2);
        thirdInnerPath.lineTo(screenWidth / 4, screenHeight * 9 / 16 + borderWidth / 2);
        thirdInnerPath.lineTo(screenWidth / 2 - borderWidth / 2, screenHeight / 2 + borderWidth / 2);
        thirdInnerPath.lineTo(screenWidth * 9 / 16 - borderWidth / 2, screenHeight * 3 / 4);
        thirdInnerPath.lineTo(screenWidth / 2 - borderWidth / 2, screenHeight - borderWidth);
        thirdInnerPath.close();

        Path[] outerPathArray = {shapePath, outerPath, secondOuterPath, thirdOuterPath};
        Path[] innerArray = {innerShapePath, innerPath, secondInnerPath, thirdInnerPath};

        regionMain.setEmpty();
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        thirdOuterPath.computeBounds(rectThird, true);
        regionThird.set((int) rectThird.left, (int) rectThird.top, (int) rectThird.right, (int) rectThird.bottom);
        regionThird.setPath(thirdOuterPath, regionThird);

        regionList.add(regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionThird);

        if (fit) {
            setFit(matrixThird, rectThird, imageset_shp.get(3), myPaint3);
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerShapePath, myPaintc);

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(thirdInnerPath, myPaint3);

        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Four-cell layout of four circles of radius width / 4, one per quarter. Main is centred at
     * (width * 3 / 4, height / 4) and First at (width / 4, height / 4), and Second and Third are
     * Main and First turned 180 degrees about the centre. In an 800 x 1200 view, Main is at (600,
     * 300) and Second lands at (200, 900). Everything outside the circles stays frame in the
     * overlay.
     */
    private void shape34(Canvas canvas) {


        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(180f, screenWidth / 2, screenHeight / 2);

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.addCircle(0 + screenWidth / 2 + screenWidth / 4, 0 + screenHeight / 4, screenWidth / 4, Path.Direction.CW);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.addCircle(0 + screenWidth / 2 + screenWidth / 4, 0 + screenHeight / 4, screenWidth / 4 - borderWidth, Path.Direction.CW);
        innerShapePath.close();

        outerPath.reset();
        outerPath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        outerPath.addCircle(0 + screenWidth / 4, 0 + screenHeight / 4, screenWidth / 4, Path.Direction.CW);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerPath.addCircle(0 + screenWidth / 4, 0 + screenHeight / 4, screenWidth / 4 - borderWidth, Path.Direction.CW);
        innerPath.close();


        secondOuterPath.reset();
        // The turn maps (x, y) to (width - x, height - y). Each inner circle is turned along with
        // its outline, so every ring keeps its width.
        secondOuterPath.addPath(shapePath, rotateMatrix);
        secondInnerPath.reset();
        secondInnerPath.addPath(innerShapePath, rotateMatrix);

        thirdOuterPath.reset();
        thirdOuterPath.addPath(outerPath, rotateMatrix);

        thirdInnerPath.reset();
        thirdInnerPath.addPath(innerPath, rotateMatrix);

        Path[] outerPathArray = {shapePath, outerPath, secondOuterPath, thirdOuterPath};
        Path[] innerArray = {innerShapePath, innerPath, secondInnerPath, thirdInnerPath};

        regionMain.setEmpty();
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        thirdOuterPath.computeBounds(rectThird, true);
        regionThird.set((int) rectThird.left, (int) rectThird.top, (int) rectThird.right, (int) rectThird.bottom);
        regionThird.setPath(thirdOuterPath, regionThird);


        regionList.add(regionMain);
        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionThird);

        if (fit) {
            setFit(matrixThird, rectThird, imageset_shp.get(3), myPaint3);
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerShapePath, myPaintc);

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(thirdInnerPath, myPaint3);

        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);


    }

    /**
     * Five-cell layout around a centre square. First is a top band that slants down to (width * 2
     * / 3, height / 3), Second is the right column below that corner, Third is a left piece,
     * Fourth is a bottom piece, and Main is the square from (width / 3, height / 3) to (width * 2
     * / 3, height * 2 / 3). In an 800 x 1200 view, Main spans (266, 400) to (533, 800).
     */
    private void shape35(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(screenWidth * 2 / 3, screenHeight / 3);
        outerPath.lineTo(0, screenHeight / 3);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();

        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(screenWidth * 2 / 3 - borderWidth / 2, screenHeight / 3 - borderWidth / 2);
        innerPath.lineTo(0 + borderWidth, screenHeight / 3 - borderWidth / 2);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, 0);
        secondOuterPath.lineTo(screenWidth, screenHeight);

        secondOuterPath.lineTo(screenWidth * 2 / 3, screenHeight);

        secondOuterPath.lineTo(screenWidth * 2 / 3, screenHeight / 3);
        secondOuterPath.lineTo(screenWidth, 0);
        secondOuterPath.close();

        secondInnerPath.reset();
        // Second's image starts 2.5 border widths down on the right edge, which keeps its top
        // corner clear of the strip along First's slanted edge. Border 16 gives 40.
        secondInnerPath.moveTo(screenWidth - borderWidth, 0 + borderWidth * 5 / 2);

        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);

        secondInnerPath.lineTo(screenWidth * 2 / 3 + borderWidth / 2, screenHeight - borderWidth);
        secondInnerPath.lineTo(screenWidth * 2 / 3 + borderWidth / 2, screenHeight / 3);

        secondInnerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth * 5 / 2);
        secondInnerPath.close();

        thirdOuterPath.reset();
        thirdOuterPath.moveTo(0, screenHeight / 3);
        thirdOuterPath.lineTo(screenWidth / 3, screenHeight / 3);

        thirdOuterPath.lineTo(screenWidth / 3, screenHeight * 2 / 3);
        thirdOuterPath.lineTo(0, screenHeight);

        thirdOuterPath.lineTo(0, screenHeight / 3);

        thirdOuterPath.close();

        thirdInnerPath.reset();

        thirdInnerPath.moveTo(0 + borderWidth, screenHeight / 3 + borderWidth / 2);
        thirdInnerPath.lineTo(screenWidth / 3 - borderWidth / 2, screenHeight / 3 + borderWidth / 2);
        thirdInnerPath.lineTo(screenWidth / 3 - borderWidth / 2, screenHeight * 2 / 3);
        thirdInnerPath.lineTo(0 + borderWidth, screenHeight - (borderWidth * 2));

        thirdInnerPath.lineTo(0 + borderWidth, screenHeight / 3 + borderWidth / 2);
        thirdInnerPath.close();

        fourthOuterPath.reset();
        fourthOuterPath.moveTo(0, screenHeight);
        fourthOuterPath.lineTo(screenWidth / 3, screenHeight * 2 / 3);

        fourthOuterPath.lineTo(screenWidth * 2 / 3, screenHeight * 2 / 3);

        fourthOuterPath.lineTo(screenWidth * 2 / 3, screenHeight);
        fourthOuterPath.lineTo(0, screenHeight);
        fourthOuterPath.close();

        fourthInnerPath.reset();

        fourthInnerPath.moveTo(0 + (borderWidth + borderWidth / 2), screenHeight - borderWidth);
        fourthInnerPath.lineTo(screenWidth / 3 + borderWidth / 2, screenHeight * 2 / 3 + borderWidth / 2);

        fourthInnerPath.lineTo(screenWidth * 2 / 3 - borderWidth / 2, screenHeight * 2 / 3 + borderWidth / 2);
        fourthInnerPath.lineTo(screenWidth * 2 / 3 - borderWidth / 2, screenHeight - borderWidth);
        fourthInnerPath.lineTo((0 + (borderWidth + borderWidth / 2)), screenHeight - borderWidth);

        fourthInnerPath.close();

        shapePath.reset();
        shapePath.moveTo(screenWidth / 3, screenHeight / 3);

        shapePath.lineTo(screenWidth * 2 / 3, screenHeight / 3);
        shapePath.lineTo(screenWidth * 2 / 3, screenHeight * 2 / 3);
        shapePath.lineTo(screenWidth / 3, screenHeight * 2 / 3);

        shapePath.lineTo(screenWidth / 3, screenHeight / 3);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.moveTo(screenWidth / 3 + borderWidth / 2, screenHeight / 3 + borderWidth / 2);
        innerShapePath.lineTo(screenWidth * 2 / 3 - borderWidth / 2, screenHeight / 3 + borderWidth / 2);
        innerShapePath.lineTo(screenWidth * 2 / 3 - borderWidth / 2, screenHeight * 2 / 3 - borderWidth / 2);
        innerShapePath.lineTo(screenWidth / 3 + borderWidth / 2, screenHeight * 2 / 3 - borderWidth / 2);
        innerShapePath.lineTo(screenWidth / 3 + borderWidth / 2, screenHeight / 3 + borderWidth / 2);

        innerShapePath.close();

        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        thirdOuterPath.computeBounds(rectThird, true);
        regionThird.set((int) rectThird.left, (int) rectThird.top, (int) rectThird.right, (int) rectThird.bottom);
        regionThird.setPath(thirdOuterPath, regionThird);

        fourthOuterPath.computeBounds(rectFourth, true);
        regionFourth.set((int) rectFourth.left, (int) rectFourth.top, (int) rectFourth.right, (int) rectFourth.bottom);
        regionFourth.setPath(fourthOuterPath, regionFourth);

        canvas.drawPath(innerPath, myPaint1);

        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionThird);
        regionList.add(regionFourth);

        regionList.add(regionMain);

        if (fit) {

            // Five images are fitted here, so imageset_shp must hold keys 0 to 4. Each call
            // touches only its own cell's matrix and paint, so the order of the calls does not
            // matter.
            setFit(matrixFourth, rectFourth, imageset_shp.get(4), myPaint4);
            setFit(matrixThird, rectThird, imageset_shp.get(3), myPaint3);
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(thirdInnerPath, myPaint3);
        canvas.drawPath(fourthInnerPath, myPaint4);
        // Main is painted white and then filled with its image after the four outer cells are
        // drawn.
        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);

        Path[] outerPathArray = {outerPath, secondOuterPath, thirdOuterPath, fourthOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, thirdInnerPath, fourthInnerPath, innerShapePath};
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);


    }

    /**
     * Five-cell layout of four circles of radius width / 5 and a smaller Main circle of radius
     * width / 7. First and Second are centred at (width / 4, width / 4) and (width * 3 / 4, width
     * / 4), using the width for both coordinates. Third and Fourth are those two turned 180
     * degrees about the view centre. In an 800 x 1200 view, First is at (200, 200) with radius
     * 160, Third at (600, 1000), and Main at (400, 400) with radius 114.
     */
    private void shape36(Canvas canvas) {

        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(180f, screenWidth / 2, screenHeight / 2);

        outerPath.reset();

        outerPath.addCircle(screenWidth / 4, screenWidth / 4, screenWidth / 5, Path.Direction.CW);
        outerPath.close();

        innerPath.reset();
        innerPath.addCircle(screenWidth / 4, screenWidth / 4, screenWidth / 5 - borderWidth, Path.Direction.CW);
        innerPath.close();

        secondOuterPath.reset();

        secondOuterPath.addCircle(screenWidth / 2 + screenWidth / 4, screenWidth / 4, screenWidth / 5, Path.Direction.CW);

        secondOuterPath.close();


        secondInnerPath.reset();
        secondInnerPath.addCircle(screenWidth / 2 + screenWidth / 4, screenWidth / 4, screenWidth / 5 - borderWidth, Path.Direction.CW);
        secondInnerPath.close();

        thirdOuterPath.reset();
        thirdOuterPath.addPath(outerPath, rotateMatrix);

        thirdInnerPath.reset();
        thirdInnerPath.addPath(innerPath, rotateMatrix);

        fourthOuterPath.reset();
        fourthOuterPath.addPath(secondOuterPath, rotateMatrix);

        fourthInnerPath.reset();
        fourthInnerPath.addPath(secondInnerPath, rotateMatrix);

        shapePath.reset();
        // Main's centre also uses the width for both coordinates, so it sits at (width / 2, width
        // / 2) between the top circles. It is at the view centre only when the view is square.
        shapePath.addCircle(screenWidth / 2, screenWidth / 2, screenWidth / 7, Path.Direction.CW);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.addCircle(screenWidth / 2, screenWidth / 2, screenWidth / 7 - borderWidth, Path.Direction.CW);
        innerShapePath.close();

        Path[] outerPathArray = {outerPath, secondOuterPath, thirdOuterPath, fourthOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, thirdInnerPath, fourthInnerPath, innerShapePath};
        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        thirdOuterPath.computeBounds(rectThird, true);
        regionThird.set((int) rectThird.left, (int) rectThird.top, (int) rectThird.right, (int) rectThird.bottom);
        regionThird.setPath(thirdOuterPath, regionThird);

        fourthOuterPath.computeBounds(rectFourth, true);
        regionFourth.set((int) rectFourth.left, (int) rectFourth.top, (int) rectFourth.right, (int) rectFourth.bottom);
        regionFourth.setPath(fourthOuterPath, regionFourth);

        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionThird);
        regionList.add(regionFourth);

        regionList.add(regionMain);

        if (fit) {

            setFit(matrixFourth, rectFourth, imageset_shp.get(4), myPaint4);
            setFit(matrixThird, rectThird, imageset_shp.get(3), myPaint3);
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(thirdInnerPath, myPaint3);
        canvas.drawPath(fourthInnerPath, myPaint4);
        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);


        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Two-cell layout with a triangle Main turned 90 degrees. Its corners at 0, 120 and 240
     * degrees move to 90, 210 and 330, and because screen y grows downwards, the apex points down.
     */
    private void shape4(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8, 3, shapePath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(90, screenWidth / 2, screenHeight / 2);
        shapePath.transform(matrix1);

        innerShapePath.reset();
        // As in shape2, the radius is cut by two border widths, so each edge moves in by one.
        setPolygon(screenWidth / 2, screenHeight / 2, screenWidth * 3 / 8 - borderWidth * 2, 3, innerShapePath);
        innerShapePath.transform(matrix1);


        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);

        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);
        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Five-cell layout using the curved quarters of shape30 (First top-left, Second top-right,
     * Third bottom-left, Fourth bottom-right), with the heart of shape6 as Main over the centre.
     * Regions come from outer paths and Main is tested first, so a touch inside the heart selects
     * Main even though a quarter lies beneath it.
     */
    private void shape40(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(screenWidth / 2, 0);
        outerPath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2, screenHeight / 2);

        outerPath.quadTo(screenWidth / 4, screenHeight * 3 / 8, 0, screenHeight / 2);
        outerPath.lineTo(0, 0);
        outerPath.lineTo(screenWidth / 2, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(screenWidth / 2 - borderWidth / 2, 0 + borderWidth);
        innerPath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2 - borderWidth / 2, screenHeight / 2 - borderWidth / 2);

        innerPath.quadTo(screenWidth / 4, screenHeight * 3 / 8, 0 + borderWidth, screenHeight / 2 - borderWidth / 2);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);

        innerPath.lineTo(screenWidth / 2 - borderWidth / 2, 0 + borderWidth);

        innerPath.close();

        secondOuterPath.reset();
        secondOuterPath.moveTo(screenWidth, screenHeight / 2);
        secondOuterPath.quadTo(screenWidth * 3 / 4, screenHeight * 5 / 8, screenWidth / 2, screenHeight / 2);

        secondOuterPath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2, 0);

        secondOuterPath.lineTo(screenWidth, 0);


        secondOuterPath.lineTo(screenWidth, screenHeight / 2);

        secondOuterPath.close();

        secondInnerPath.reset();

        secondInnerPath.moveTo(screenWidth - borderWidth, screenHeight / 2 - borderWidth / 2);
        secondInnerPath.quadTo(screenWidth * 3 / 4, screenHeight * 5 / 8, screenWidth / 2 + borderWidth / 2, screenHeight / 2 - borderWidth / 2);
        secondInnerPath.quadTo(screenWidth * 5 / 8, screenHeight / 4, screenWidth / 2 + borderWidth / 2, 0 + borderWidth);

        secondInnerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);

        secondInnerPath.lineTo(screenWidth - borderWidth, screenHeight / 2 - borderWidth / 2);

        secondInnerPath.close();

        thirdOuterPath.reset();
        thirdOuterPath.moveTo(0, screenHeight / 2);
        thirdOuterPath.quadTo(screenWidth / 4, screenHeight * 3 / 8, screenWidth / 2, screenHeight / 2);

        thirdOuterPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2, screenHeight);

        thirdOuterPath.lineTo(0, screenHeight);

        thirdOuterPath.lineTo(0, screenHeight / 2);

        thirdOuterPath.close();

        thirdInnerPath.reset();
        thirdInnerPath.moveTo(0 + borderWidth, screenHeight / 2 + borderWidth / 2);

        thirdInnerPath.quadTo(screenWidth / 4, screenHeight * 3 / 8, screenWidth / 2 - borderWidth / 2, screenHeight / 2 + borderWidth / 2);
        thirdInnerPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2 - borderWidth / 2, screenHeight - borderWidth);
        thirdInnerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        thirdInnerPath.lineTo(0 + borderWidth, screenHeight / 2 + borderWidth);

        thirdInnerPath.close();

        fourthOuterPath.reset();
        fourthOuterPath.moveTo(screenWidth, screenHeight / 2);
        fourthOuterPath.quadTo(screenWidth * 3 / 4, screenHeight * 5 / 8, screenWidth / 2, screenHeight / 2);

        fourthOuterPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2, screenHeight);
        fourthOuterPath.lineTo(screenWidth, screenHeight);
        fourthOuterPath.lineTo(screenWidth, screenHeight / 2);

        fourthOuterPath.close();

        fourthInnerPath.reset();
        fourthInnerPath.moveTo(screenWidth - borderWidth, screenHeight / 2 + borderWidth / 2);

        fourthInnerPath.quadTo(screenWidth * 3 / 4, screenHeight * 5 / 8, screenWidth / 2 + borderWidth / 2, screenHeight / 2 + borderWidth / 2);
        fourthInnerPath.quadTo(screenWidth * 3 / 8, screenHeight * 3 / 4, screenWidth / 2 + borderWidth / 2, screenHeight - borderWidth);
        fourthInnerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        fourthInnerPath.lineTo(screenWidth - borderWidth, screenHeight / 2 + borderWidth / 2);

        fourthInnerPath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4);
        shapePath.cubicTo(0 + screenWidth / 5, 0 + screenHeight / 8, 0 + screenWidth / 8, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4);
        shapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4);
        shapePath.cubicTo(0 + screenWidth * 4 / 5, 0 + screenHeight / 8, 0 + screenWidth * 7 / 8, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4);

        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.cubicTo(0 + screenWidth / 5 + borderWidth, 0 + screenHeight / 8 + borderWidth, 0 + screenWidth / 8 + borderWidth + borderWidth / 2, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.cubicTo(0 + screenWidth * 4 / 5 - borderWidth, 0 + screenHeight / 8 + borderWidth, 0 + screenWidth * 7 / 8 - (borderWidth + borderWidth / 2), 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4 - borderWidth);

        Path[] outerPathArray = {outerPath, secondOuterPath, thirdOuterPath, fourthOuterPath, shapePath};
        Path[] innerArray = {innerPath, secondInnerPath, thirdInnerPath, fourthInnerPath, innerShapePath};

        outerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(outerPath, regionFirst);

        secondOuterPath.computeBounds(rectSecond, true);
        regionSecond.set((int) rectSecond.left, (int) rectSecond.top, (int) rectSecond.right, (int) rectSecond.bottom);
        regionSecond.setPath(secondOuterPath, regionSecond);

        thirdOuterPath.computeBounds(rectThird, true);
        regionThird.set((int) rectThird.left, (int) rectThird.top, (int) rectThird.right, (int) rectThird.bottom);
        regionThird.setPath(thirdOuterPath, regionThird);

        fourthOuterPath.computeBounds(rectFourth, true);
        regionFourth.set((int) rectFourth.left, (int) rectFourth.top, (int) rectFourth.right, (int) rectFourth.bottom);
        regionFourth.setPath(fourthOuterPath, regionFourth);

        shapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(shapePath, regionMain);

        regionList.add(regionFirst);
        regionList.add(regionSecond);
        regionList.add(regionThird);
        regionList.add(regionFourth);

        regionList.add(regionMain);

        if (fit) {

            setFit(matrixFourth, rectFourth, imageset_shp.get(4), myPaint4);
            setFit(matrixThird, rectThird, imageset_shp.get(3), myPaint3);
            setFit(matrixSecond, rectSecond, imageset_shp.get(2), myPaint2);
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }

        canvas.drawPath(innerPath, myPaint1);
        canvas.drawPath(secondInnerPath, myPaint2);
        canvas.drawPath(thirdInnerPath, myPaint3);
        canvas.drawPath(fourthInnerPath, myPaint4);

        canvas.drawPath(shapePath, whitePaint);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder(outerPathArray, innerArray);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Two-cell layout with a circle Main of radius width / 4 at the view centre, and an image
     * circle borderWidth smaller. With width 800 and border 16, the radii are 200 and 184.
     */
    private void shape5(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 4, 0 + screenHeight / 4);
        shapePath.addCircle(screenWidth / 2, screenHeight / 2, screenWidth / 4, Path.Direction.CW);
        shapePath.close();

        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 4 + borderWidth, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.addCircle(screenWidth / 2, screenHeight / 2, screenWidth / 4 - borderWidth, Path.Direction.CW);
        innerShapePath.close();

        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);
        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);

        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

    }

    /**
     * Two-cell layout with the heart of shape23 as Main over a full-frame First. Main's region
     * comes from the inner heart, so touches on the ring select First.
     */
    private void shape6(Canvas canvas) {

        outerPath.reset();
        outerPath.moveTo(0, 0);
        outerPath.lineTo(0, screenHeight);
        outerPath.lineTo(screenWidth, screenHeight);
        outerPath.lineTo(screenWidth, 0);
        outerPath.lineTo(0, 0);
        outerPath.close();

        innerPath.reset();
        innerPath.moveTo(0 + borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, screenHeight - borderWidth);
        innerPath.lineTo(screenWidth - borderWidth, 0 + borderWidth);
        innerPath.lineTo(0 + borderWidth, 0 + borderWidth);
        innerPath.close();

        shapePath.reset();
        shapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4);
        shapePath.cubicTo(0 + screenWidth / 5, 0 + screenHeight / 8, 0 + screenWidth / 8, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4);
        shapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4);
        shapePath.cubicTo(0 + screenWidth * 4 / 5, 0 + screenHeight / 8, 0 + screenWidth * 7 / 8, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4);

        innerShapePath.reset();
        innerShapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.cubicTo(0 + screenWidth / 5 + borderWidth, 0 + screenHeight / 8 + borderWidth, 0 + screenWidth / 8 + borderWidth + borderWidth / 2, 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4 - borderWidth);
        innerShapePath.moveTo(0 + screenWidth / 2, 0 + screenHeight / 4 + borderWidth);
        innerShapePath.cubicTo(0 + screenWidth * 4 / 5 - borderWidth, 0 + screenHeight / 8 + borderWidth, 0 + screenWidth * 7 / 8 - (borderWidth + borderWidth / 2), 0 + screenHeight * 3 / 5, 0 + screenWidth / 2, 0 + screenHeight * 3 / 4 - borderWidth);

        innerPath.computeBounds(rectFirst, true);
        regionFirst.set((int) rectFirst.left, (int) rectFirst.top, (int) rectFirst.right, (int) rectFirst.bottom);
        regionFirst.setPath(innerPath, regionFirst);
        innerShapePath.computeBounds(rectMain, true);
        regionMain.set((int) rectMain.left, (int) rectMain.top, (int) rectMain.right, (int) rectMain.bottom);
        regionMain.setPath(innerShapePath, regionMain);
        regionList.add(regionFirst);
        regionList.add(regionMain);

        if (fit) {
            setFit(matrixFirst, rectFirst, imageset_shp.get(1), myPaint1);
            setFit(matrixMain, rectMain, imageset_shp.get(0), myPaintc);

            fit = false;
        }


        canvas.drawPath(innerPath, myPaint1);

        Paint paint = new Paint(boarderPaint);
        paint.setPathEffect(null);
        canvas.drawPath(shapePath, paint);
        canvas.drawPath(innerShapePath, twoshapePaintfill);
        canvas.drawPath(innerShapePath, myPaintc);
        drawBoarder();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);


    }

    /**
     * Distance between the first two pointers, so the event must hold two pointers. Fingers at
     * (100, 100) and (400, 500) are 500 px apart.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Exchanges the images of two cells. The paints trade BitmapShaders, and the Utils path,
     * bitmap and selection lists and imageset_shp trade their entries at the recorded indices.
     * Nothing changes unless both paints and both shaders are non-null. Each shader keeps its own
     * local matrix through the exchange, but onDraw sets the target cell's matrix on it every
     * frame and fit is set, so each image is refitted to its new cell.
     */
    private void swapShader(Paint paint1, Paint paint2) {

        if (paint1 != null && paint2 != null && paint1.getShader() != null && paint2.getShader() != null) {
            // The cast holds for every shader that setpaints_Shaders creates, since they are all
            // BitmapShaders.
            BitmapShader tmpShader = (BitmapShader) paint1.getShader();
            Matrix matrix1 = new Matrix();
            paint1.getShader().getLocalMatrix(matrix1);
            Matrix matrix2 = new Matrix();
            paint2.getShader().getLocalMatrix(matrix2);
            paint1.setShader(paint2.getShader());
            paint1.getShader().setLocalMatrix(matrix2);
            paint2.setShader(tmpShader);
            paint2.getShader().setLocalMatrix(matrix1);
            // img_udt_t and img_udt_f index three shared Utils lists, and each list must hold
            // entries at both indices.
            String temp = Utils.select_pths.get(img_udt_t);
            Utils.select_pths.set(img_udt_t, Utils.select_pths.get(img_udt_f));
            Utils.select_pths.set(img_udt_f, temp);
            Bitmap tempbitmap = Utils.setnonreg.get(img_udt_f);
            Utils.setnonreg.set(img_udt_f,Utils.setnonreg.get(img_udt_t));
            Utils.setnonreg.set(img_udt_t,tempbitmap);
            Bitmap sel_bitmap=Utils.selImages.get(img_udt_f);
            Utils.selImages.set(img_udt_f, Utils.selImages.get(img_udt_t));
            Utils.selImages.set(img_udt_t,sel_bitmap);
            // Swapping From 0 with To 2 turns {0: A, 2: C} into {2: C} with A saved, then {0: C},
            // then {0: C, 2: A}. When From equals To, the second remove returns null, but the
            // final put restores the saved bitmap, so the map ends unchanged.
            Bitmap bitmap = imageset_shp.remove(swap_image_From_position);
            imageset_shp.put(swap_image_From_position, imageset_shp.remove(swap_image_To_position));
            imageset_shp.put(swap_image_To_position,bitmap);
            // The cells are fitted again to the images they now hold.
            fit = true;
        }
    }

    /**
     * Picks a power-of-four subsampling factor from the bounds held in options. A 4000 x 3000
     * image requested at 727 x 727 has halves of 2000 x 1500. Factor 1 passes the test and becomes
     * 4; 2000 / 4 = 500 then fails, so the result is 4 and the image decodes at 1000 x 750.
     */
    int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int inSampleSize = 1;

        final int height = options.outHeight;
        final int width = options.outWidth;
        // Only an image larger than the request in either dimension is subsampled; otherwise the
        // factor stays at 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Grow the sample size by powers of 4 while the halved dimensions still reach the requested size.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 4;
            }
        }

        return inSampleSize;
    }

    /**
     * Writes the index of the cell containing (x, y) to Utils.tappos_f, testing Main first. A
     * point in no cell, or a cell count outside 2 to 5, leaves the previous value in place.
     */
    public void check_POSin(float x, float y) {
        switch (collageNum) {
            case 2:
                if (regionMain.contains((int) x, (int) y)) {
                    Utils.tappos_f = 0;
                } else if (regionFirst.contains((int) x, (int) y)) {
                    Utils.tappos_f = 1;
                }
                break;

            case 3:
                if (regionMain.contains((int) x, (int) y)) {
                    Utils.tappos_f = 0;
                } else if (regionFirst.contains((int) x, (int) y)) {

                    Utils.tappos_f = 1;
                } else if (regionSecond.contains((int) x, (int) y))
                    Utils.tappos_f = 2;
                break;

            case 4:
                if (regionMain.contains((int) x, (int) y)) {
                    Utils.tappos_f = 0;
                } else if (regionFirst.contains((int) x, (int) y))
                    Utils.tappos_f = 1;
                else if (regionSecond.contains((int) x, (int) y)) {
                    Utils.tappos_f = 2;
                } else if (regionThird.contains((int) x, (int) y)) {
                    Utils.tappos_f = 3;
                }
                break;
            case 5:
                if (regionMain.contains((int) x, (int) y)) {
                    Utils.tappos_f = 0;
                } else if (regionFirst.contains((int) x, (int) y)) {
                    Utils.tappos_f = 1;
                } else if (regionSecond.contains((int) x, (int) y)) {
                    Utils.tappos_f = 2;
                } else if (regionThird.contains((int) x, (int) y)) {
                    Utils.tappos_f = 3;
                } else if (regionFourth.contains((int) x, (int) y)) {
                    Utils.tappos_f = 4;
                }
                break;
        }
    }

    /**
     * Decodes a file in two passes. The first reads only the size, and the second decodes with a
     * factor chosen for a square of side width / 1.1, which is 727 for width 800. If decoding runs
     * out of memory, it retries once at a fixed factor of 4 without the size pass. BitmapFactory
     * returns null for a file it cannot decode, and this method then returns null too.
     */
    public Bitmap decodeBitmapFromPath(String Path) {
        Bitmap bm;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(Path, options);
            options.inSampleSize = calculateInSampleSize(options, (int) (screenWidth / 1.1), (int) (screenWidth / 1.1));

            options.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeFile(Path, options);
        } catch (OutOfMemoryError e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            bm = BitmapFactory.decodeFile(Path, options);
        }
        return bm;
    }

    /**
     * Frame overlay for two-cell layouts, built in bufferBitmap from the shared fields. The buffer
     * is filled with the border paint, outerPath is filled and innerPath cleared with rounded
     * corners, then shapePath is filled with rounded corners and innerShapePath cleared with sharp
     * ones. The Main frame is painted after First's hole is cleared, so the ring around Main lands
     * over the First image.
     */
    public void drawBoarder() {
        Paint ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setStyle(Paint.Style.FILL);

        ovalPaint.setPathEffect(cornerPathEffect);
        // CLEAR makes every pixel under the path fully transparent, which punches the holes that
        // the images show through.
        ovalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        boarderPaint.setPathEffect(cornerPathEffect);
        boarderPaint.setStyle(Paint.Style.FILL);

        // drawPaint covers the whole buffer, so wherever the paint is opaque nothing from the
        // previous frame survives.
        bufferCanvas.drawPaint(boarderPaint);
        bufferCanvas.drawColor(Color.TRANSPARENT);
        bufferCanvas.drawPath(outerPath, boarderPaint);
        bufferCanvas.drawPath(innerPath, ovalPaint);
        ovalPaint.setPathEffect(null);
        bufferCanvas.drawPath(shapePath, boarderPaint);
        bufferCanvas.drawPath(innerShapePath, ovalPaint);
    }

    public Paint samplepaint;

    /**
     * Builds the frame overlay in bufferBitmap. The whole buffer is first filled with the border
     * paint. Then, for each cell, the outer path is filled and the inner path is cleared to
     * transparent. What remains are opaque strips between cells and holes where the cell images
     * drawn beneath show through. outerArray and innerArray are paired by index and must have the
     * same length. The border shader is set here to the background shader chosen in onDraw, and
     * myPaintc and myPaint1 get the current corner effect.
     */
    public void drawBoarder(Path[] outerArray, Path[] innerArray) {
        // myPaint2 to myPaint4 get the same effect from onDraw, according to the cell count.
        myPaintc.setPathEffect(cornerPathEffect);
        myPaint1.setPathEffect(cornerPathEffect);
        Paint ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setStyle(Paint.Style.FILL);

        ovalPaint.setPathEffect(cornerPathEffect);
        ovalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        boarderPaint.setPathEffect(cornerPathEffect);
        boarderPaint.setStyle(Paint.Style.FILL);
        boarderPaint.setShader(backgroundShader);

        bufferCanvas.drawPaint(boarderPaint);
        bufferCanvas.drawColor(Color.TRANSPARENT);
        // Order matters where cells overlap, because a later outer fill paints over earlier holes.
        // Three- and five-cell layouts therefore list Main last, so its frame covers the cells
        // beneath before its own hole is cleared. Four-cell layouts list Main first.
        for (int i = 0; i < outerArray.length; i++) {
            bufferCanvas.drawPath(outerArray[i], boarderPaint);
            bufferCanvas.drawPath(innerArray[i], ovalPaint);
        }
    }


    /**
     * Fits drawables to boundsRect the same way as setFit: the top-left corner is pinned and the
     * image is scaled by the larger ratio, here without the extra 0.1. The scale is a further 1.5
     * times when the cell is no more than half the view in both directions. Bounds of 300 x 300 in
     * an 800 x 1200 view with a 600 x 400 bitmap give ratios of 0.5 and 0.75, so the scale is 0.75
     * * 1.5 = 1.125. The result goes into matrix and savedMatrix, not into a cell matrix.
     */
    protected void fitToRect(Rect boundsRect, Bitmap drawables) {
        float temp, temp1;
        temp = boundsRect.width() * 1f / (drawables.getWidth() * 1f);
        temp1 = boundsRect.height() * 1f / (drawables.getHeight() * 1f);

        if (temp > temp1) {
            matrix.setTranslate(boundsRect.left, boundsRect.top);
            if (boundsRect.width() <= screenWidth / 2 && boundsRect.height() <= screenHeight / 2)
                matrix.postScale(temp * 1.5f, temp * 1.5f, boundsRect.left, boundsRect.top);
            else
                matrix.postScale(temp, temp, boundsRect.left, boundsRect.top);
        } else {
            matrix.setTranslate(boundsRect.left, boundsRect.top);
            if (boundsRect.width() <= screenWidth / 2 && boundsRect.height() <= screenHeight / 2)
                matrix.postScale(temp1 * 1.5f, temp1 * 1.5f, boundsRect.left, boundsRect.top);
            else
                matrix.postScale(temp1, temp1, boundsRect.left, boundsRect.top);
        }
        savedMatrix.set(matrix);
    }

    /**
     * Arms a swap from the cell under (x, y), testing Main first. It records the source index for
     * both imageset_shp and the Utils lists, along with the source paint. A cell whose paint has
     * no shader arms nothing, so empty cells cannot be dragged.
     */
    public void image(float x, float y) {
        switch (collageNum) {
            case 2:
                if (regionMain.contains((int) x, (int) y)) {
                    if (myPaintc.getShader() != null) {
                        swapArmed = true;
                        swapActive = true;
                        swap_image_From_position = 0;
                        img_udt_f=0;
                        swapPaint1 = myPaintc;
                    }
                } else if (regionFirst.contains((int) x, (int) y)) {
                    if (myPaint1.getShader() != null) {
                        swapArmed = true;
                        swapActive = true;
                        swap_image_From_position = 1;
                        img_udt_f=1;
                        swapPaint1 = myPaint1;
                    }
                }
                break;
            case 3:
                if (regionMain.contains((int) x, (int) y)) {
                    if (myPaintc.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 0;
                        img_udt_f=0;
                        swapPaint1 = myPaintc;
                    }
                } else if (regionFirst.contains((int) x, (int) y)) {
                    if (myPaint1.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 1;
                        img_udt_f=1;
                        swapPaint1 = myPaint1;
                    }
                } else if (regionSecond.contains((int) x, (int) y)) {
                    if (myPaint2.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 2;
                        img_udt_f=2;
                        swapPaint1 = myPaint2;
                    }
                }
                break;

            case 4:
                if (regionMain.contains((int) x, (int) y)) {
                    if (myPaintc.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 0;
                        img_udt_f=0;
                        swapPaint1 = myPaintc;
                    }
                } else if (regionFirst.contains((int) x, (int) y)) {
                    if (myPaint1.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 1;
                        img_udt_f=1;
                        swapPaint1 = myPaint1;
                    }
                } else if (regionSecond.contains((int) x, (int) y)) {
                    if (myPaint2.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 2;
                        img_udt_f=2;
                        swapPaint1 = myPaint2;
                    }
                } else if (regionThird.contains((int) x, (int) y)) {
                    if (myPaint3.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 3;
                        img_udt_f=3;
                        swapPaint1 = myPaint3;
                    }
                }
                break;
            case 5:
                if (regionMain.contains((int) x, (int) y)) {
                    if (myPaintc.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 0;
                        img_udt_f=0;
                        swapPaint1 = myPaintc;
                    }
                } else if (regionFirst.contains((int) x, (int) y)) {
                    if (myPaint1.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 1;
                        img_udt_f=1;
                        swapPaint1 = myPaint1;
                    }
                } else if (regionSecond.contains((int) x, (int) y)) {
                    if (myPaint2.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 2;
                        img_udt_f=2;
                        swapPaint1 = myPaint2;
                    }
                } else if (regionThird.contains((int) x, (int) y)) {
                    if (myPaint3.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 3;
                        img_udt_f=3;
                        swapPaint1 = myPaint3;
                    }
                } else if (regionFourth.contains((int) x, (int) y)) {
                    if (myPaint4.getShader() != null) {
                        swapActive = true;
                        swapArmed = true;
                        swap_image_From_position = 4;
                        img_udt_f=4;
                        swapPaint1 = myPaint4;
                    }
                }
                break;
        }
    }

    /**
     * On each frame, settings are read from EditScreenActivity.obj, each cell matrix is set on its
     * shader, and the layout chosen by collageNum and collagePosition is rebuilt and drawn. The
     * swap preview and the highlight are then drawn on top. A pair of values with no matching
     * layout draws no cells and no frame.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Utils.presentIn = 1;
        // Pattern mode tiles bgBmp over the frame in both directions. When there is no bitmap, the
        // frame falls back to the paint's current colour.
        if (EditScreenActivity.obj.chk_ptrn_clr) {
            if (EditScreenActivity.obj.bgBmp != null) {
                backgroundShader = new BitmapShader(EditScreenActivity.obj.bgBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            } else
                backgroundShader = null;
            boarderPaint.setShader(backgroundShader);
        } else {
            backgroundShader = null;
            boarderPaint.setShader(backgroundShader);
            // A colour value of 0 counts as unset and gives a white frame.
            if (EditScreenActivity.obj.color_p != 0) {
                boarderPaint.setColor(EditScreenActivity.obj.color_p);
            } else
                boarderPaint.setColor(Color.parseColor("#ffffff"));
        }

        // An activity border of 10 gives a borderWidth of 16, and a border of 0 gives 6.
        borderWidth = EditScreenActivity.obj.border + 6;

        // A fresh effect is built on every frame, so a new roundedCorner value applies on the next
        // draw. The cell paints receive it below and in drawBoarder.
        cornerPathEffect = new CornerPathEffect(EditScreenActivity.obj.roundedCorner);
        collagePosition = EditScreenActivity.obj.collagePositon;
        collageNum = EditScreenActivity.obj.collageNum;
        // Each cell matrix is set on its shader every frame, so gesture edits to matrixMain and
        // the others, and matrices replaced by resetMatrix, show on the next draw. Cells with no
        // shader are skipped.
        switch (collageNum) {
            case 2:
                if (myPaintc.getShader() != null)
                    myPaintc.getShader().setLocalMatrix(matrixMain);
                if (myPaint1.getShader() != null)
                    myPaint1.getShader().setLocalMatrix(matrixFirst);
                break;
            case 3:
                myPaint2.setPathEffect(cornerPathEffect);
                if (myPaintc.getShader() != null)
                    myPaintc.getShader().setLocalMatrix(matrixMain);
                if (myPaint1.getShader() != null)
                    myPaint1.getShader().setLocalMatrix(matrixFirst);
                if (myPaint2.getShader() != null)
                    myPaint2.getShader().setLocalMatrix(matrixSecond);
                break;
            case 4:
                myPaint2.setPathEffect(cornerPathEffect);
                myPaint3.setPathEffect(cornerPathEffect);
                if (myPaintc.getShader() != null)
                    myPaintc.getShader().setLocalMatrix(matrixMain);
                if (myPaint1.getShader() != null)
                    myPaint1.getShader().setLocalMatrix(matrixFirst);
                if (myPaint2.getShader() != null)
                    myPaint2.getShader().setLocalMatrix(matrixSecond);
                if (myPaint3.getShader() != null)
                    myPaint3.getShader().setLocalMatrix(matrixThird);
                break;
            case 5:
                myPaint2.setPathEffect(cornerPathEffect);
                myPaint3.setPathEffect(cornerPathEffect);
                myPaint4.setPathEffect(cornerPathEffect);
                if (myPaintc.getShader() != null)
                    myPaintc.getShader().setLocalMatrix(matrixMain);
                if (myPaint1.getShader() != null)
                    myPaint1.getShader().setLocalMatrix(matrixFirst);
                if (myPaint2.getShader() != null)
                    myPaint2.getShader().setLocalMatrix(matrixSecond);
                if (myPaint3.getShader() != null)
                    myPaint3.getShader().setLocalMatrix(matrixThird);
                if (myPaint4.getShader() != null)
                    myPaint4.getShader().setLocalMatrix(matrixFourth);
                break;
        }

        whitePaint.setPathEffect(cornerPathEffect);
        // Layout table: two cells use positions 2 to 12, three cells 4 to 13, four cells 12 to 15
        // and five cells 5 to 7. For example, collageNum 3 with position 9 draws shape23, the
        // diagonal halves with a heart.
        if (collageNum == 2) {
            if (collagePosition == 2) {
                shape0(canvas);
            } else if (collagePosition == 3) {
                shape1(canvas);
            } else if (collagePosition == 4) {
                shape2(canvas);
            } else if (collagePosition == 5) {
                shape3(canvas);
            } else if (collagePosition == 6) {
                shape4(canvas);
            } else if (collagePosition == 7) {
                shape5(canvas);
            } else if (collagePosition == 8) {
                shape6(canvas);
            } else if (collagePosition == 9) {
                shape11(canvas);
            } else if (collagePosition == 10) {
                shape12(canvas);
            } else if (collagePosition == 11) {
                shape13(canvas);
            } else if (collagePosition == 12) {
                shape14(canvas);
            }
        } else if (collageNum == 3) {
            if (collagePosition == 4) {
                shape15(canvas);
            } else if (collagePosition == 5) {
                shape16(canvas);
            } else if (collagePosition == 6) {
                shape19(canvas);
            } else if (collagePosition == 7) {
                shape20(canvas);
            } else if (collagePosition == 8) {
                shape21(canvas);
            } else if (collagePosition == 9) {
                shape23(canvas);
            } else if (collagePosition == 10) {
                shape25(canvas);
            } else if (collagePosition == 11) {
                shape27(canvas);
            } else if (collagePosition == 12) {
                shape28(canvas);
            } else if (collagePosition == 13) {
                shape29(canvas);
            }
        } else if (collageNum == 4) {

            if (collagePosition == 12) {
                shape30(canvas);
            } else if (collagePosition == 13) {
                shape31(canvas);
            } else if (collagePosition == 14) {
                shape32(canvas);
            } else if (collagePosition == 15) {
                shape34(canvas);
            }
        } else if (collageNum == 5) {

            if (collagePosition == 5) {

                shape36(canvas);
            } else if (collagePosition == 6) {

                shape35(canvas);
            } else if (collagePosition == 7) {

                shape40(canvas);
            }
        }

        // Preview of the dragged image. It is translated so its centre sits on the latest touch
        // point, then scaled about that point into a square half the view width on each side,
        // ignoring its aspect ratio. Width 800 and a 1000 x 500 bitmap give scales of 0.4 and 0.8,
        // which makes a 400 x 400 preview.
        if (swapActive) {
            Bitmap bmp = imageset_shp.get(swap_image_From_position);
            swapMatrix.setTranslate(lastX - bmp.getWidth() / 2, lastY - bmp.getHeight() / 2);
            swapMatrix.postScale(screenWidth / 2f / (bmp.getWidth() * 1f), (screenWidth / 2f) / (bmp.getHeight() * 1f), lastX, lastY);
            canvas.drawBitmap(bmp, swapMatrix, swappaints);
        }
        if (highlighting && highlight != null) {
            canvas.drawRect(highlight, highlightPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Takes the view's real size for all layout maths and allocates the frame buffer at that size.
     * A new buffer is made on every size change, so the overlay always matches the view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        screenWidth = w;
        screenHeight = h;
        rotateMatrix.postTranslate(screenWidth / 4, screenHeight / 4);
        rotateMatrix.postRotate(0, screenWidth / 2, screenHeight / 2);

        bufferBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        bufferCanvas = new Canvas(bufferBitmap);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Paths, matrices, regions and rectangles for cells Second to Fourth, allocated in init like
     * those above.
     */
    Path secondOuterPath;
    Path secondInnerPath;
    Path thirdOuterPath;
    Path thirdInnerPath;
    Path fourthOuterPath;
    Path fourthInnerPath;
    /**
     * Transforms for each cell's image. setFit writes them while fit is set, the touch write-back
     * copies the working matrix into one of them after every event, and onDraw sets each on its
     * cell's shader every frame.
     */
    Matrix matrixMain;
    Matrix matrixFirst;
    Matrix matrixSecond;
    Matrix matrixThird;
    Matrix matrixFourth;
    Region regionSecond;
    Region regionThird;
    Region regionFourth;

    RectF rectSecond;
    RectF rectThird;
    RectF rectFourth;

    /**
     * Bitmaps as attached by setpaints_Shaders. A double tap fits the tapped cell's bitmap from
     * this set.
     */
    Bitmap bitmapFirst;
    Bitmap bitmapSecond;

    Bitmap bitmapMain;
    Bitmap bitmapThird;
    Bitmap bitmapFourth;
    /**
     * Point of the last ACTION_DOWN. The cell a gesture edits is chosen from this point for every
     * event until the next down, so dragging out of a cell still moves the image in the cell where
     * the drag began.
     */
    float touchX;
    float touchY;
    /**
     * Latest point of any event; the swap preview is centred here.
     */
    float lastX;
    float lastY;

    /**
     * Handles pan, pinch-zoom, rotation and swap for the cell under the down point. Every event
     * ends by copying matrix into that cell's matrix, invalidating the view and feeding the
     * gesture detector. The event is consumed unless touch is off.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch) {
            swapActive = false;
            highlighting = false;
            return false;
        }

        // Calls disableall on the activity for every event. Any exception it throws is ignored, so
        // touch handling goes on.
        try {
            EditScreenActivity.obj.disableall();
        } catch (Exception e) {
        }

        lastX = event.getX();
        lastY = event.getY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                highlighting = true;
                touchX = lastX;
                touchY = lastY;
                if (swapActive) {
                    ToShader(event);
                }
                // Regions are tested Main first. In the two-cell layouts regionFirst is the whole
                // inner frame and encloses the main shape. In the three-cell layouts the main
                // shape overlaps both halves. Testing Main first is what lets a touch on the shape
                // pick the shape rather than the cell behind it. The same order is used in the
                // write-back below and in ToShader, image, check_POSin, detectHighLightRect and
                // onDoubleTap, and all of them must keep it.
                switch (collageNum) {
                    case 2:
                        if (regionMain.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixMain);
                            regionMain.getBounds(boundsRect);
                        } else if (regionFirst.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixFirst);
                            regionFirst.getBounds(boundsRect);
                        }
                        break;
                    case 3:
                        if (regionMain.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixMain);
                            regionMain.getBounds(boundsRect);
                        } else if (regionFirst.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixFirst);
                            regionFirst.getBounds(boundsRect);
                        } else if (regionSecond.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixSecond);
                            regionSecond.getBounds(boundsRect);
                        }
                        break;

                    case 4:
                        if (regionMain.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixMain);
                            regionMain.getBounds(boundsRect);
                        } else if (regionFirst.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixFirst);
                            regionFirst.getBounds(boundsRect);
                        } else if (regionSecond.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixSecond);
                            regionSecond.getBounds(boundsRect);
                        } else if (regionThird.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixThird);
                            regionThird.getBounds(boundsRect);
                        }
                        break;

                    case 5:
                        if (regionMain.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixMain);
                            regionMain.getBounds(boundsRect);
                        } else if (regionFirst.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixFirst);
                            regionFirst.getBounds(boundsRect);
                        } else if (regionSecond.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixSecond);
                            regionSecond.getBounds(boundsRect);
                        } else if (regionThird.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixThird);
                            regionThird.getBounds(boundsRect);
                        } else if (regionFourth.contains((int) touchX, (int) touchY)) {
                            matrix.set(matrixFourth);
                            regionFourth.getBounds(boundsRect);
                        }
                        break;
                }
                // Snapshot for the drag. If the point was in no cell, matrix still holds the last
                // cell's transform, and the write-back below finds no cell to copy it into.
                savedMatrix.set(matrix);
                downPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                // The highlight rectangle is set from the down point.
                detectHighLightRect(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Fingers closer than 10 px apart do not start a pinch, and the gesture stays in
                // drag mode.
                if (startSpacing > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                // The rotation baseline is recorded for every second finger, even when no pinch
                // starts, but it is used only in ZOOM mode.
                startRotationPoints = new float[4];
                startRotationPoints[0] = event.getX(0);
                startRotationPoints[1] = event.getX(1);
                startRotationPoints[2] = event.getY(0);
                startRotationPoints[3] = event.getY(1);
                startRotation = rotation(event);
                break;

            case MotionEvent.ACTION_UP:
                highlighting = false;
                if (swapActive) {
                    // Lifting the finger during a swap drops the image on the cell under the lift
                    // point.
                    ToShader(event);
                }
                break;

            // A lifting finger ends the gesture. Moves do nothing until the next first-finger
            // down, even if another finger stays on the screen.
            case MotionEvent.ACTION_POINTER_UP:
                startRotationPoints = null;
                mode = MODE_NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // While a swap preview is showing, the finger moves the preview rather than
                    // the cell image.
                    if (!swapActive) {
                        matrix.set(savedMatrix);
                        // The total offset since the down point is applied to the snapshot. A move
                        // of (30, -20) shifts the image 30 px right and 20 px up from where it
                        // started.
                        matrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                    }
                } else if (mode == MODE_ZOOM) {
                    //scale
                    float newSpacing = spacing(event);
                    if (newSpacing > 10f) {
                        matrix.set(savedMatrix);
                        // Fingers 200 px apart at the start and 300 px apart now give a scale of
                        // 1.5 about the starting midpoint.
                        float scale = newSpacing / startSpacing;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (startRotationPoints != null) {
                        currentRotation = rotation(event);

                        float rotate = currentRotation - startRotation;
                        // Rotation is applied after the scale, about the centre of the touched
                        // cell's bounds, by the change in finger angle since the second finger
                        // landed.
                        matrix.postRotate(rotate, boundsRect.exactCenterX(), boundsRect.exactCenterY());
                    }
                }
                break;
        }
        // The write-back runs for every event type, including ACTION_UP, so the final transform of
        // a gesture is kept in the cell where it began.
        switch (collageNum) {
            case 2:
                if (regionMain.contains((int) touchX, (int) touchY)) {
                    matrixMain.set(matrix);
                } else if (regionFirst.contains((int) touchX, (int) touchY)) {
                    matrixFirst.set(matrix);
                }
                break;

            case 3:
                if (regionMain.contains((int) touchX, (int) touchY)) {
                    matrixMain.set(matrix);
                } else if (regionFirst.contains((int) touchX, (int) touchY)) {
                    matrixFirst.set(matrix);
                } else if (regionSecond.contains((int) touchX, (int) touchY)) {
                    matrixSecond.set(matrix);
                }
                break;

            case 4:
                if (regionMain.contains((int) touchX, (int) touchY)) {
                    matrixMain.set(matrix);
                } else if (regionFirst.contains((int) touchX, (int) touchY)) {
                    matrixFirst.set(matrix);
                } else if (regionSecond.contains((int) touchX, (int) touchY)) {
                    matrixSecond.set(matrix);
                } else if (regionThird.contains((int) touchX, (int) touchY)) {
                    matrixThird.set(matrix);
                }
                break;
            case 5:
                if (regionMain.contains((int) touchX, (int) touchY)) {
                    matrixMain.set(matrix);
                } else if (regionFirst.contains((int) touchX, (int) touchY)) {
                    matrixFirst.set(matrix);
                } else if (regionSecond.contains((int) touchX, (int) touchY)) {
                    matrixSecond.set(matrix);
                } else if (regionThird.contains((int) touchX, (int) touchY)) {
                    matrixThird.set(matrix);
                } else if (regionFourth.contains((int) touchX, (int) touchY)) {
                    matrixFourth.set(matrix);
                }
                break;
        }
        Log.e("oo", "oo");
        invalidate();
        // The detector runs after the write-back, so any change it makes to matrix, such as a
        // double-tap fit, reaches a cell matrix only through a later event's write-back.
        gestureDetector.onTouchEvent(event);
        // During a swap the highlight follows the finger to the cell under its current point.
        if (swapActive) {
            detectHighLightRect(event);
        }
        return true;
    }

    /**
     * Replaces the matrices of the cells used by the current count with new identity matrices.
     * onDraw sets them on the shaders on the next frame, so each image returns to the view origin
     * at its natural size until it is fitted again.
     */
    public void resetMatrix() {
        switch (collageNum) {
            case 2:
                matrixMain = new Matrix();
                matrixFirst = new Matrix();
                break;
            case 3:
                matrixMain = new Matrix();
                matrixFirst = new Matrix();
                matrixSecond = new Matrix();
                break;
            case 4:
                matrixMain = new Matrix();
                matrixFirst = new Matrix();
                matrixSecond = new Matrix();
                matrixThird = new Matrix();
                break;
            case 5:
                matrixMain = new Matrix();
                matrixFirst = new Matrix();
                matrixSecond = new Matrix();
                matrixThird = new Matrix();
                matrixFourth = new Matrix();
                break;
        }
    }

    /**
     * Portrait and square sources swap the requested width and height. createBitmap takes the
     * width first, so the result is newHeight wide and newWidth tall. The bitmap is drawn scaled
     * and centred in the result.
     */
    public Bitmap resizeBitmapFitXY(int width, int height, Bitmap bitmap) {
        int bitwidth = bitmap.getWidth();
        int bitheight = bitmap.getHeight();

        int newWidth = width;
        int newHeight = height;

        // An 800 x 400 bitmap with width 400 and height 300 keeps those values, giving a result
        // 300 wide and 400 tall. A 400 x 800 bitmap swaps them, giving a result 400 wide and 300
        // tall.
        if (bitwidth <= bitheight) {
            newWidth = height;
            newHeight = width;
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(newHeight, newWidth, Bitmap.Config.ARGB_8888);
        float scale, left, top;

        // Portrait sources are scaled to fill the result's height and centred across it. The 400 x
        // 800 case gives a scale of 300 / 800 = 0.375, an image 150 wide, and left = (400 - 150) /
        // 2 = 125.
        if (bitwidth < bitheight) {
            scale = newWidth / (bitmap.getHeight() * 1f);
            left = (newHeight - bitwidth * scale) / 2;
            top = 0;
        } else {
            // Landscape and square sources are scaled to fill the result's width and centred
            // vertically. The 800 x 400 case gives a scale of 0.375, an image 150 tall, and top =
            // (400 - 150) / 2 = 125. A 500 x 500 bitmap with width 400 and height 300 gives a 400
            // x 300 result, a scale of 0.8 and a top of -50, so 50 px are cut from the top and
            // from the bottom.
            scale = newHeight / (bitmap.getWidth() * 1f);
            left = 0;
            top = (newWidth - bitheight * scale) / 2;
        }

        Canvas canvas = new Canvas(scaledBitmap);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, 0, 0);
        matrix.postTranslate(left, top);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, matrix, paint);
        return scaledBitmap;
    }

    /**
     * Adds a closed regular polygon with l corners on a circle of radius r around (x, y), starting
     * at angle 0, the point (x + r, y). Angles grow clockwise on screen because y points down. For
     * l = 4 and r = 300 around (400, 600), the corners are (700, 600), (400, 900), (100, 600) and
     * (400, 300).
     */
    public void setPolygon(float x, float y, float r, int l, Path path) {
        double a = (2 * Math.PI) / l;
        path.moveTo((float) (x + r * Math.cos(0)), (float) (y + r * Math.sin(0)));
        for (int i = 1; i < l; ++i)
            path.lineTo((float) (x + r * Math.cos(a * i)), (float) (y + r * Math.sin(a * i)));
        path.close();
    }


    /**
     * Attaches the images in Utils.setnonreg to the cell paints in order: entry 0 goes to Main,
     * then First to Fourth. Each becomes a BitmapShader with CLAMP, which repeats the image's edge
     * pixels beyond its bounds. imageset_shp gets the same bitmaps under the same keys. A list
     * size outside 2 to 5 attaches nothing. The method also turns touch handling back on.
     */
    public void setpaints_Shaders() {
        touch = true;

        // A fresh list on each call, holding the same bitmap references as the shared list holds
        // at this moment.
        bitmapList = new ArrayList<Bitmap>();
        bitmapList.addAll(Utils.setnonreg);

        switch (bitmapList.size()) {
            case 2:

                bitmapFirst = bitmapList.get(1);
                bitmapMain = bitmapList.get(0);
                imageset_shp.put(0, bitmapMain);
                myPaintc.setShader(new BitmapShader(bitmapMain, CLAMP, CLAMP));//main
                imageset_shp.put(1, bitmapFirst);
                myPaint1.setShader(new BitmapShader(bitmapFirst, CLAMP, CLAMP));//first{top}

                break;
            case 3:
                // Cell paints beyond the first two get the corner effect here as well as in
                // onDraw.
                myPaint2.setPathEffect(cornerPathEffect);
                bitmapSecond = bitmapList.get(2);
                bitmapFirst = bitmapList.get(1);
                bitmapMain = bitmapList.get(0);
                imageset_shp.put(0, bitmapMain);
                myPaintc.setShader(new BitmapShader(bitmapMain, CLAMP, CLAMP));
                imageset_shp.put(1, bitmapFirst);
                myPaint1.setShader(new BitmapShader(bitmapFirst, CLAMP, CLAMP));
                imageset_shp.put(2, bitmapSecond);
                myPaint2.setShader(new BitmapShader(bitmapSecond, CLAMP, CLAMP));
                break;

            case 4:
                myPaint2.setPathEffect(cornerPathEffect);
                myPaint3.setPathEffect(cornerPathEffect);
                bitmapThird = bitmapList.get(3);
                bitmapSecond = bitmapList.get(2);
                bitmapFirst = bitmapList.get(1);
                bitmapMain = bitmapList.get(0);
                imageset_shp.put(0, bitmapMain);
                myPaintc.setShader(new BitmapShader(bitmapMain, CLAMP, CLAMP));
                imageset_shp.put(1, bitmapFirst);
                myPaint1.setShader(new BitmapShader(bitmapFirst, CLAMP, CLAMP));
                imageset_shp.put(2, bitmapSecond);
                myPaint2.setShader(new BitmapShader(bitmapSecond, CLAMP, CLAMP));
                imageset_shp.put(3, bitmapThird);
                myPaint3.setShader(new BitmapShader(bitmapThird, CLAMP, CLAMP));
                break;
            case 5:
                myPaint2.setPathEffect(cornerPathEffect);
                myPaint3.setPathEffect(cornerPathEffect);
                myPaint4.setPathEffect(cornerPathEffect);
                bitmapFourth = bitmapList.get(4);
                bitmapThird = bitmapList.get(3);
                bitmapSecond = bitmapList.get(2);
                bitmapFirst = bitmapList.get(1);
                bitmapMain = bitmapList.get(0);
                imageset_shp.put(0, bitmapMain);
                myPaintc.setShader(new BitmapShader(bitmapMain, CLAMP, CLAMP));
                imageset_shp.put(1, bitmapFirst);
                myPaint1.setShader(new BitmapShader(bitmapFirst, CLAMP, CLAMP));
                imageset_shp.put(2, bitmapSecond);
                myPaint2.setShader(new BitmapShader(bitmapSecond, CLAMP, CLAMP));
                imageset_shp.put(3, bitmapThird);
                myPaint3.setShader(new BitmapShader(bitmapThird, CLAMP, CLAMP));
                imageset_shp.put(4, bitmapFourth);
                myPaint4.setShader(new BitmapShader(bitmapFourth, CLAMP, CLAMP));
                break;

        }


    }
}
