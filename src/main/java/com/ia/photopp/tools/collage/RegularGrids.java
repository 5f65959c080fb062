package com.ia.photopp.tools.collage;

import android.content.Context;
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

/**
 * A View built only in code from a Context, a layout number i and a cell count n; every coordinate
 * used below is in view pixels with the origin at the view's top-left corner, and each cell is
 * addressed by its index in the lists below, which follows the order getCollage adds its paths.
 */
public class RegularGrids extends View {
    /**
     * Replaced by a new list on every getCollage call, so it only holds the paths of the current
     * draw; index i is the rectangle of cell i and is matched against bmpList_PReg, matrixList,
     * regionList and rectList at the same index.
     */
    private ArrayList<Path> pathsList = new ArrayList<>();
    /**
     * Public so other screens can read it; setListShaders fills it with a copy of the
     * Utils.selImages references, and a finished swap in ACTION_UP exchanges two entries.
     * getRegionforPath reads one bitmap per path, so it needs at least as many entries as the
     * current layout has cells.
     */
    public ArrayList<Bitmap> bmpList_PReg = new ArrayList<>();
    /**
     * Per-cell placement of each bitmap inside the view; the fitToRect overloads write the initial
     * fit, and ACTION_MOVE copies the gesture matrix into the entry of the touched cell, so the
     * pan, zoom and rotation of each cell persist between draws.
     */
    private ArrayList<Matrix> matrixList = new ArrayList<>();
    /**
     * Per-cell hit areas; getRegionforPath rebuilds each entry on every draw from the cell's path,
     * and touch handling, swapping, highlighting and check_POSin all decide which cell a point is
     * in by calling contains on these regions in index order.
     */
    private ArrayList<Region> regionList = new ArrayList<>();
    /**
     * Integer bounds of each cell's region, copied in getRegionforPath; ACTION_MOVE uses the
     * center of the touched cell's entry as the pivot for two-finger rotation, so the list must
     * hold an entry for every index that matrixindex can take.
     */
    private ArrayList<Rect> rectList = new ArrayList<>();
    /**
     * getRegionforPath refills this list with one new RectF per path on every call, so index i
     * holds the bounds of the i-th path.
     */
    private ArrayList<RectF> rectFList = new ArrayList<>();

    /**
     * With inSampleSize 2 the two handle images are decoded at half their width and height, a
     * quarter of the pixels, before being scaled to one seventh of the canvas width.
     */
    private BitmapFactory.Options opts;
    /**
     * Wraps canvasBmp; getOverlay paints the background and the cleared cell holes into it on
     * every draw, and the finished bitmap is then drawn over the images on the view's canvas.
     */
    private Canvas mCanvas;
    /**
     * pathPaint fills each cell white before its image is drawn, so a transparent or undersized
     * image shows white rather than what lies beneath; borderPaint is the CLEAR-mode paint that
     * getOverlay uses to punch the cell holes.
     */
    private Paint pathPaint, borderPaint;
	/**
	 * Working matrix of the current gesture: ACTION_DOWN copies the touched cell's matrix into it,
	 * ACTION_MOVE rebuilds it from savedMatrix and writes it back to that cell; the private RectF
	 * fitToRect also overwrites it on every call.
	 */
	private Matrix matrix = new Matrix();
    /**
     * Snapshot of the working matrix taken when a drag or pinch starts; each move first restores
     * it and then applies the total displacement, scale or angle since that start, so small
     * per-event errors do not accumulate.
     */
    private Matrix savedMatrix = new Matrix();


    /**
     * Gesture modes held in mode; the touch code assigns the literals 0, 1 and 2 directly, which
     * equal these three constants.
     */
    final int MODE_NONE = 0;
    final int MODE_DRAG = 1;
    final int MODE_ZOOM = 2;
    /**
     * 1 pans the image with one finger, 2 scales and rotates it with two fingers, 0 leaves the
     * matrix alone; ACTION_DOWN sets 1, a two-finger start farther apart than 10 pixels sets 2,
     * and lifting one of two fingers sets 0.
     */
    private int mode = MODE_NONE;
    /**
     * Position of the first finger at ACTION_DOWN; one-finger panning translates by the current
     * position minus this point.
     */
    private PointF start = new PointF();
    /**
     * Midpoint between the two fingers at the start of a pinch, used as the fixed point of the
     * zoom so the content under it stays in place.
     */
    private PointF mid = new PointF();
    /**
     * Finger distance at the start of a pinch; the zoom factor is the current distance divided by
     * this one, so fingers moving from 200 to 300 pixels apart scale by 1.5.
     */
    private float oldDist = 1f;
    /**
     * Finger coordinates stored when the second finger goes down; only its being non-null is
     * checked, to allow rotation while two fingers are on the view, and lifting a finger sets it
     * back to null.
     */
    private float[] lastEvent = null;
    /**
     * Angle in degrees between the two fingers at pinch start; the applied rotation is newRot
     * minus this value, so turning the fingers from 10 to 40 degrees rotates the image by 30.
     */
    private float oldRot = 0f;
    private float newRot = 0f;

    /**
     * bmpTouch is true from the moment a finger lands on a divider handle until a non-swap
     * ACTION_UP; while it is set, getMoveXY moves a divider and the image gestures are skipped.
     * bmpTouchCount is the handle number, from 1 upward, in the order getTouchOfDragButton tests
     * them.
     */
    private boolean bmpTouch = false;
    private int bmpTouchCount = 0;
    /**
     * Index of the cell whose image is being moved, used to pick the rotation pivot from rectList;
     * ACTION_DOWN sets it and a non-swap ACTION_UP resets it to 0.
     */
    private int matrixindex = 0;

    /**
     * Corner radius in pixels of the cleared holes, copied from
     * EditScreenActivity.obj.roundedCorner on every draw; 0 gives square corners.
     */
    private int roundedborder = 0;
    /**
     * canvasBg is a plain white bitmap drawn as the background when the activity has no bgBmp;
     * canvasBmp is the offscreen bitmap behind mCanvas, and both keep the size computed in the
     * constructor.
     */
    private Bitmap canvasBg;
    private Bitmap canvasBmp;

    /**
     * Both are overwritten at the start of every onDraw from EditScreenActivity.obj, so the
     * constructor arguments only matter until the first draw and for the initial list sizes.
     */
    private int collagePos;
    private int collageNum;
    /**
     * Start as a square one 1.1th of the screen width, then are replaced by the real view size in
     * onSizeChanged; every divider default and drag limit is a fraction of these values.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * When true, onDraw draws the divider handles and ACTION_DOWN tests whether a handle was hit;
     * a touch arriving while touch is false turns it off.
     */
    public boolean showDragBtns = false;
    /**
     * Which cell the current drag moves, stored as index plus one so 0 can mean no cell;
     * ACTION_MOVE writes the gesture matrix only into cell collageCount minus 1, and makeTouchTrue
     * sets it to 0 so a handle drag moves no image.
     */
    private int collageCount;
    /**
     * Gap width in pixels, copied as the activity's border plus 6 on every draw; outer cell edges
     * are inset by the whole value and each side of an inner divider by half of it.
     */
    private int border;
    /**
     * Divider coordinates in view pixels: each moveX is the x of a vertical divider and each moveY
     * the y of a horizontal one. Which of them a layout uses, and where, is fixed per layout by
     * getCollage, getOverlay, drawDragButtons, getTouchOfDragButton, getMoveXY and setXY, which
     * must agree.
     */
    private int moveX1;
    private int moveY1;
    private int moveX2;
    private int moveY2;
    private int moveX3;
    private int moveY3;
    private int moveX4;
    private int moveY4;
    private int moveX5;
    private int moveY5;
    /**
     * Snapshot of all ten dividers written by saveMoveXY and copied back by restoreMoveXY, so the
     * caller can undo divider changes made since the snapshot.
     */
    private int lastmoveX1;
    private int lastmoveY1;
    private int lastmoveX2;
    private int lastmoveY2;
    private int lastmoveX3;
    private int lastmoveY3;
    private int lastmoveX4;
    private int lastmoveY4;
    private int lastmoveX5;
    private int lastmoveY5;
    /**
     * dragBmp is drawn centered on horizontal dividers, at a moveY coordinate, and dragBmp2 on
     * vertical ones, at a moveX coordinate; both are squares one seventh of the initial canvas
     * width.
     */
    private Bitmap dragBmp, dragBmp2;
	/**
	 * Side of the handle images, taken from the scaled bitmap in the constructor;
	 * isPresentInRegion uses the same value as the side of each handle's square hit box.
	 */
	private int bmpSize;                                    //拖动按钮专用变量
    /**
     * Index of the cell whose image is being dragged in a swap, chosen in onLongPress; if no
     * region contains the touch it keeps its previous value.
     */
    private int dragCount;
    /**
     * Most recent finger position, updated on down, move and up; getMoveXY reads it on the next
     * draw to place a dragged divider, and the swap code reads it to find the source and drop
     * cells.
     */
    private float touchX;
    private float touchY;

    /**
     * Bounds of the cell under the finger, outlined by onDraw while non-null; ACTION_UP and
     * onDoubleTap set it back to null.
     */
    public Rect highlight = null;
    /**
     * True from a long press until the next ACTION_UP; while set, moves only update the drop
     * highlight, onDraw draws a translucent copy of the dragged image at the finger, and ACTION_UP
     * performs the swap.
     */
    private boolean swaping;
    Paint highlightPaint = null;
    /**
     * False until the first touch event is handled and again after resetMatrixRegion; while false,
     * every draw refits each image to its cell, and once true the stored matrices are kept.
     */
    private boolean touched;
    private Vibrator vibrator;
    /**
     * Receives every touch event after onTouchEvent's own handling and calls back into
     * gestureListener for double taps and long presses.
     */
    private GestureDetector gestureDetector;

    /**
     * Gate for all touch handling: a double tap sets it false, setListShaders sets it true, and
     * while it is false onTouchEvent returns false at once.
     */
    public boolean touch = true;

    /**
     * Builds everything needed before the first draw: the paints, the offscreen bitmaps, the image
     * list copied from Utils.selImages, one Rect, Matrix and Region per cell, and the two scaled
     * handle images. The layout number i and cell count n are stored, but onDraw replaces both
     * with the activity's values each time.
     */
    public RegularGrids(Context context, int i, int n) {
        super(context);
        collageNum = n;
        collagePos = i;

        // Square side from the screen width: a 1080-pixel-wide screen gives 1080 / 1.1 = 981.8,
        // truncated to 981. onSizeChanged later replaces both values with the laid-out size.
        canvasWidth = canvasHeight = (int) ((float) (getResources().getDisplayMetrics().widthPixels) / 1.1f);
        Utils.presentIn = (0);

        // Makes the view draw on a software canvas, so path clipping and the CLEAR transfer mode
        // run in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        // With CLEAR every pixel a shape covers becomes fully transparent, which is how getOverlay
        // cuts the cell holes out of canvasBmp instead of painting on it.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(5);
        // Five-pixel outline in the app color, drawn around the highlighted cell while a finger is
        // down or a swap is in progress.
        highlightPaint.setColor(getResources().getColor(R.color.appcolor));

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.WHITE);

        // Shared decode options for the two handle resources.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = 2;
        // Uses the constructor that takes only a listener, so callbacks run on the thread that
        // creates the view.
        gestureDetector = new GestureDetector(gestureListener);


        // Both full-canvas bitmaps take canvasWidth times canvasHeight times 4 bytes, about 3.8 MB
        // each at 981 pixels square; on OutOfMemoryError the same two allocations are tried once
        // more, and a second failure is thrown out of the constructor.
        try {
            canvasBg = getBitmap(Color.WHITE);
            canvasBmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            canvasBg = getBitmap(Color.WHITE);
            canvasBmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        }
        // mCanvas is bound to canvasBmp once; onSizeChanged changes canvasWidth and canvasHeight
        // but keeps this bitmap and canvas.
        mCanvas = new Canvas(canvasBmp);

        // Copies the selected images into bmpList_PReg and turns on touch handling and the divider
        // handles.
        setListShaders();

        Log.e(" some add " + bmpList_PReg.size(), "  bmpList_PReg");

        // One Rect, Matrix and Region per cell of the constructor's count, so getRegionforPath and
        // the touch code can index them before the first draw.
        for (int k = 0; k < collageNum; k++) {
            rectList.add(new Rect());
            matrixList.add(new Matrix());
            regionList.add(new Region());
        }

        // Decodes each handle at half size through opts and scales it to a square one seventh of
        // the canvas width, so at 981 pixels each handle is 140 by 140 and bmpSize is 140.
        dragBmp = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal, opts);
        dragBmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.vertical, opts);
        dragBmp = Bitmap.createScaledBitmap(dragBmp, canvasWidth / 7, canvasWidth / 7, true);
        dragBmp2 = Bitmap.createScaledBitmap(dragBmp2, canvasWidth / 7, canvasWidth / 7, true);
        bmpSize = dragBmp.getWidth();
    }

    // gesture listener for handling double tap and long press events on the collage
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // On a double tap: records in Utils.tappos_f the cell tapped, clears the highlight, opens
        // the activity's camera or gallery dialog, refits the tapped cell's image to its bounds,
        // and loads that matrix into matrix and savedMatrix. Setting touch to false makes
        // onTouchEvent ignore later events until setListShaders turns it back on; the return value
        // passed to GestureDetector is therefore always false.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            check_POSin(e.getX(), e.getY());
            highlight = null;
            invalidate();
            EditScreenActivity.obj.showcam_galryDialog();
            Log.e("double", "tab");
            for (int i = 0; i < regionList.size(); i++) {
                if (regionList.get(i).contains((int) (e.getX()), (int) e.getY())) {
                    // Region.getBounds returns a Rect, so this calls the public Rect overload,
                    // which writes the fit into matrixList.get(i) itself and then copies that
                    // matrix onto itself in the list.
                    fitToRect(regionList.get(i).getBounds(), bmpList_PReg.get(i), matrixList.get(i), i);
                    matrix.set(matrixList.get(i));
                    savedMatrix.set(matrixList.get(i));
                    break;
                }
            }
            touch = false;
            return touch;
        }

        // Starts a swap on a long press, but only when touch handling is on and the layout has
        // more than one cell: the device vibrates for 50 ms, swaping is set, and
        // getSwapImageRegion picks the dragged cell from the last recorded finger position, which
        // ACTION_DOWN or ACTION_MOVE wrote before GestureDetector saw the event.
        @Override
        public void onLongPress(MotionEvent e) {
            if (touch) {
                if (collageNum > 1) {
                    vibrator.vibrate(50);
                    swaping = true;
                    getSwapImageRegion(collagePos);
                    invalidate();
                }
            }
        }
    };


    /**
     * Sets highlight to the bounds of the first region, in index order, that contains the event's
     * point; when no region contains it, highlight keeps its previous value, which may be null.
     */
    private void detectHighLightRect(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        for (Region i : regionList) {
            if (i.contains(x, y)) {
                highlight = i.getBounds();
                break;
            }
        }
    }

	/*
	 * 按当前宫格数量和布局在各分割线上绘制拖动按钮
	 */
	private void drawDragButtons(Canvas canvas) {
		// Each handle is drawn with its top-left corner at its center minus bmpSize/2, and each
		// center lies on a divider, usually halfway along the segment that divider spans. Two
		// cells in layout 0: with moveX1 490, canvasHeight 981 and bmpSize 140, dragBmp2 lands at
		// (420, 420), centered on (490, 490). getTouchOfDragButton tests the same centers, so the
		// two methods must change together.
		if (collageNum == 2) {
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2, canvasHeight/2-bmpSize/2, null);
			}else{
				if(collagePos == 1){
					canvas.drawBitmap(dragBmp  ,canvasWidth/2-bmpSize/2,moveY1-bmpSize/2, null);
				}
			}
			
		} else if (collageNum == 3) {
			// Three cells: layout 0 has one handle on each vertical divider at mid-height; layouts
			// 1 to 3 have one handle on moveY1, centered across the part of the width that divider
			// spans, and one on moveX1, centered on the part of the height it spans, for example
			// moveX1/2 across the left half in layout 1.
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,canvasHeight/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,canvasHeight/2-bmpSize/2, null);
			}else if(collagePos == 1){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
			}else if(collagePos == 2){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1+(canvasWidth-moveX1)/2-bmpSize/2,moveY1-bmpSize/2, null);	
			}else if(collagePos == 3){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);	  
			}
			
		} else if (collageNum == 4) {
			// Four cells, twelve layouts. In layout 1, handle 1 sits on moveY1 at x = moveX1/2,
			// handle 2 on moveX1 halfway between moveY1 and moveY2, and handle 3 on moveY2 at x =
			// moveX1/2; with moveX1 500, moveY1 333 and bmpSize 140, handle 1 is drawn at (180,
			// 263).
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	
			}else if(collagePos == 1){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);	
			}else if(collagePos == 2){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,canvasHeight/2-bmpSize/2, null);	
			}else if(collagePos == 3){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp  ,canvasWidth/2-bmpSize/2,moveY2-bmpSize/2, null);   
			}else if(collagePos == 4){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,canvasHeight/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX2+(canvasWidth-moveX2)/2-bmpSize/2,moveY1-bmpSize/2, null);
			}else if(collagePos == 5){
				// In layout 5 the two horizontal handles share x = moveX1/2 because both dividers
				// only span the left column; the vertical handle is centered on the top cell's
				// height, moveY1/2.
				canvas.drawBitmap(dragBmp ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
			}else if(collagePos == 6){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1+(canvasWidth-moveX1)/2-bmpSize/2,moveY1-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,moveX1+(canvasWidth-moveX1)/2-bmpSize/2,moveY2-bmpSize/2, null);
			}else if(collagePos == 7){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1+(canvasHeight-moveY1)/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1+(canvasHeight-moveY1)/2-bmpSize/2, null);   
			}else if(collagePos == 8){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);   
			}else if(collagePos == 9){
				// Layout 9 has three vertical dividers that each run the full height, so all three
				// handles sit at canvasHeight/2.
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,canvasHeight/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,canvasHeight/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,canvasHeight/2-bmpSize/2, null);	
			}else if(collagePos == 10){
				canvas.drawBitmap(dragBmp  ,canvasWidth/2-bmpSize/2,moveY1-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY2+(canvasHeight-moveY2)/2-bmpSize/2, null);   
			}else if(collagePos == 11){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1+(canvasHeight-moveY1)/2-bmpSize/2, null); 
			}
			
		} else if (collageNum == 5) {
			// Five cells. Centers such as (moveX1 + moveX2)/2 or (moveX2 + canvasWidth)/2 place a
			// handle in the middle of a divider segment bounded by two other edges; with moveX2
			// 666 and a 1000-pixel view, (666 + 1000)/2 = 833.
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);  
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp  ,moveX2+(canvasWidth-moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null); 
			}else if(collagePos == 1){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 	
			}else if(collagePos == 2){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	 
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null);  	
			}else if(collagePos == 3){
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);	 
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY1-bmpSize/2, null); 
			}else if(collagePos == 4){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);	 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);		
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY2-bmpSize/2, null); 
			}
			
		} else if (collageNum == 6) {
			// Six cells, nine layouts; the same center rules apply, and a layout whose top cells
			// end at different heights, such as layout 1 with moveY1, moveY2 and moveY3, gives
			// each vertical handle the middle of its own cell, such as moveY3/2.
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,(canvasWidth+moveX1)/2-bmpSize/2,moveY2-bmpSize/2, null); 	
			}else if(collagePos == 1){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY3/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY3-bmpSize/2, null); 	
			}else if(collagePos == 2){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
			}else if(collagePos == 3){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
			}else if(collagePos == 4){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
			}else if(collagePos == 5){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY3-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX1+canvasWidth)/2-bmpSize/2,moveY2-bmpSize/2, null);   	
			}else if(collagePos == 6){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+canvasHeight)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(canvasHeight+moveY1)/2-bmpSize/2, null);
			}else if(collagePos == 7){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY2/2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,(moveX1+canvasWidth)/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX1+canvasWidth)/2-bmpSize/2,moveY3-bmpSize/2, null);
			}else if(collagePos == 8){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+canvasHeight)/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,moveY1/2-bmpSize/2, null);	
			}
			
		} else if (collageNum == 7) {
			// Seven cells, six layouts; handle positions are listed in the order of their handle
			// numbers in getTouchOfDragButton and getMoveXY, which is not always the order of the
			// calls within a branch.
			if(collagePos == 0){
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp ,(moveX1+moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);	
			}else if(collagePos == 1){           
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,moveY1/2-bmpSize/2, null); 	
			}else if(collagePos == 2){         
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);	
			}else if(collagePos == 3){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY2-bmpSize/2, null); 	
			}else if(collagePos == 4){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);  
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,moveY1/2-bmpSize/2, null); 	
			}else if(collagePos == 5){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);  
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null); 	
			}
			
		}else if (collageNum == 8) {
			// Eight cells, five layouts; layout 1 uses all five moveX dividers, with moveX4 and
			// moveX5 splitting the bottom row below moveY2.
			if(collagePos == 0){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY3/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY3-bmpSize/2, null);  	
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY1+canvasHeight)/2-bmpSize/2, null); 	
			}else if(collagePos == 1){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null);  
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX4/2-bmpSize/2,moveY2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX4-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX5-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null);  		
			}else if(collagePos == 2){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp ,(moveX1+moveX2)/2-bmpSize/2,moveY3-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY4/2-bmpSize/2, null);	
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY4-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp   ,(moveX2+canvasWidth)/2-bmpSize/2,moveY5-bmpSize/2, null); 	
			}else if(collagePos == 3){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp   ,moveX2/2-bmpSize/2,moveY2-bmpSize/2, null); 			
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null); 	
			}else if(collagePos == 4){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp   ,(moveX3+canvasWidth)/2-bmpSize/2,moveY1-bmpSize/2, null); 	
			}
			
		} else if (collageNum == 9) {
			// Nine cells, five layouts; in layout 0 three horizontal handles stack along the left
			// column at x = moveX1/2, one for each of moveY1, moveY2 and moveY3.
			if(collagePos == 0){         
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY3-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);   
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null);  	
				canvas.drawBitmap(dragBmp  ,moveX3-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null);   	  	
			}else if(collagePos == 1){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,(moveX1+moveX2)/2-bmpSize/2,moveY2-bmpSize/2, null); 	  	
			}else if(collagePos == 2){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY1+moveY2)/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX2+moveX3)/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX4-bmpSize/2,(moveY2+canvasHeight)/2-bmpSize/2, null); 	
			}else if(collagePos == 3){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp  ,moveX2/2-bmpSize/2,moveY3-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,(moveY3+canvasHeight)/2-bmpSize/2, null); 	
				canvas.drawBitmap(dragBmp2 ,moveX3-bmpSize/2,(moveY3+canvasHeight)/2-bmpSize/2, null);   
			}else if(collagePos == 4){         
				canvas.drawBitmap(dragBmp2 ,moveX1-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY1-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,moveX1/2-bmpSize/2,moveY2-bmpSize/2, null);
				canvas.drawBitmap(dragBmp2 ,moveX2-bmpSize/2,moveY1/2-bmpSize/2, null); 
				canvas.drawBitmap(dragBmp  ,(moveX2+canvasWidth)/2-bmpSize/2,moveY3-bmpSize/2, null);   
			}
			
		} 
	}

	/*
	 * 根据RectF计算缩放矩阵，并存入matrixList的对应位置
	 */
	private void fitToRect(RectF dstRectF, Bitmap bitmap, Matrix matrix, int pos) {
		// 获取目标区域与图片的宽高比
		if (bitmap != null) {
			// Picks the larger of the width and height ratios so the image covers the whole cell
			// in both directions: a 480 by 960 cell and a 1000 by 1500 image give 0.48 and 0.64,
			// so 0.64 is used, the image draws 640 by 960, and the 160 columns past the right edge
			// are clipped away. A null bitmap leaves every matrix unchanged.
			float dstWhRatio = dstRectF.width() * 1.0f
					/ (bitmap.getWidth() * 1.0f);
			float dstHhRatio = dstRectF.height() * 1.0f
					/ (bitmap.getHeight() * 1.0f);
			float finalRatio = (dstWhRatio > dstHhRatio) ? dstWhRatio
					: dstHhRatio;
			// Translating to the cell's corner and then scaling about that same corner keeps the
			// image's top-left pinned to the cell's top-left, so any overflow falls to the right
			// and bottom.
			this.matrix.setTranslate(dstRectF.left, dstRectF.top);
			// Cells no larger than half the canvas in both directions get 1.5 times the covering
			// scale, so small cells show a closer crop; in a 981-pixel view a 480 by 480 cell
			// qualifies, since both sides are at most 490.
			if (dstRectF.width() <= canvasWidth / 2
					&& dstRectF.height() <= canvasHeight / 2) {
				this.matrix.postScale(finalRatio * 1.5f, finalRatio * 1.5f,
						dstRectF.left, dstRectF.top);


			} else {
				this.matrix.postScale(finalRatio, finalRatio, dstRectF.left,
						dstRectF.top);
			}

			// Works on the field this.matrix rather than the matrix argument, so each call also
			// replaces the gesture working matrix before the result is copied into the cell's
			// slot.
			matrixList.get(pos).set(this.matrix);

		}

	}

    /*
     * Builds the list of collage cell paths for the given cell count and layout number,
     * using the divider positions (moveX*, moveY*) and the border width.
     */
    private void getCollage(int cellsCount, int collageNo, Canvas canvas, Paint paint) {
        // A new list is made on every call and the cells are added in a fixed order per layout,
        // and that order sets which bitmap and matrix index each cell uses. A count or layout not
        // listed leaves the list empty, and then no image is drawn and no region is updated.
        pathsList = new ArrayList<>();
        pathsList.clear();

        // Outer edges are inset by the whole border and each side of an inner divider by border/2,
        // so neighbours are about one border apart. With border 10 and moveX1 490, cell 0 ends at
        // 485 and cell 1 starts at 495. An odd border 11 gives 11/2 = 5 on each side, a 10-pixel
        // gap.
        if (cellsCount == 1) {
            pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, canvasHeight - border));
        }
        else if (cellsCount == 2) {
            // Two cells: layout 0 splits into left and right columns at moveX1, layout 1 into top
            // and bottom rows at moveY1.
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            } else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 3) {
            // Three cells: layout 0 is three columns split at moveX1 and moveX2, layout 1 two
            // cells side by side over one full-width row, layout 2 a full-height left column
            // beside a right column split at moveY1, and layout 3 a split left column beside a
            // full-height right column.
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 4) {
            // Four cells: layout 0 is a two-by-two grid, layout 1 a full row, two middle cells
            // split at moveX1, and another full row; layouts 5 and 6 stack three cells at moveY1
            // and moveY2 in the left or right column; layout 9 is four full-height columns; layout
            // 11 puts two cells split at moveX2 under the top-left cell, so it needs moveX2 to the
            // left of moveX1.
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 4) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 5) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 6) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 7) {
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 8) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 9) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 10) {
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 11) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 5) {
            // Five cells; these rectangles match the holes getOverlay cuts for the same layout, so
            // a change here needs the same change there or the clipped images and the holes will
            // not line up.
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 4) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 6) {
            // Six cells; layout 3 and the top-right cell of layout 3 use border/2 rather than
            // border on some outer edges, so those edges sit half a border closer to the view's
            // edge than the others.
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY3 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY3 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                pathsList.add(getPath(0 + border, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, canvasHeight - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 4) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 5) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, moveY3 - border / 2));
                pathsList.add(getPath(0 + border, moveY3 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 6) {
                pathsList.add(getPath(0 + border, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
            }
            else if (collageNo == 7) {
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY3 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY3 + border / 2, canvasWidth - border, canvasHeight - border));
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
            }
            else if (collageNo == 8) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, moveX3 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 7) {
            // Seven cells; layout 5 places a cell between moveX2 and moveX1 in the middle band, so
            // it relies on moveX2 being to the left of moveX1, as setXY sets them.
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, moveX3 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 4) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX3 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 5) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 8) {
            // Eight cells; in layout 2 the right column is cut by moveY4 and moveY5, independent
            // of the left column's moveY1 and moveY2, and the middle column by moveY3.
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY3 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY3 + border / 2, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX3 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX4 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX4 + border / 2, moveY2 + border / 2, moveX5 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX5 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY3 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY4 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY3 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY4 + border / 2, canvasWidth - border, moveY5 - border));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY5 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 4) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, moveX3 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 9) {
            // Nine cells; layout 1 is the plain three-by-three grid on moveX1, moveX2, moveY1 and
            // moveY2, while layout 0 surrounds a central cell from moveX1 to moveX3 and moveY1 to
            // moveY3 with eight cells around it.
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, moveY3 - border / 2));
                pathsList.add(getPath(0 + border, moveY3 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX3 - border / 2, moveY3 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, moveY2 + border / 2, canvasWidth - border, moveY3 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY3 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX3 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, moveX4 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX4 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY2 + border / 2, moveX4 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX4 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, moveY3 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, moveY3 - border / 2));
                pathsList.add(getPath(0 + border, moveY3 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY3 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border/ 2, moveY3 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 4) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, moveY3 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY3 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }
    } // GetCollage

	// Updates the grid divider picked by bmpTouchCount from the touch position, for the current layout,
	// as long as the touch stays inside the allowed range for that divider.
	private void getMoveXY() {
		// Runs on every draw but only changes anything while a handle is held. bmpTouchCount picks
		// the divider, and the finger coordinate along that divider's axis is copied only while it
		// lies inside the divider's allowed span. Outside that span the divider keeps its last
		// accepted value, so a fast drag past the limit leaves it short of the limit.
		if (bmpTouch) {
			//两张图片的排列处理
			if (collageNum == 2) {
				if (collagePos == 0) {
					// Limits are one eighth of the canvas from each outer edge or from the
					// neighbouring divider. Two columns in a 1000-pixel view: 1000/8 = 125, so
					// moveX1 accepts x from 126 to 874; the y range 0,0 can never match, so only x
					// is tested.
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 1 & isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
					if (bmpTouchCount == 1) {
						moveY1 = (int) touchY;
					}
				}
			}// 三张图片的排列处理
			else if (collageNum == 3) {
				if (collagePos == 0) {
					// The limit for one divider depends on its neighbour: with moveX2 at 666 in a
					// 1000-pixel view, moveX1 accepts x from 126 to 540, and moveX2 then accepts x
					// above moveX1 + 125, so the two can never cross or come closer than 125
					// pixels.
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}
				}
			}// 四张图片的排列处理
			else if (collageNum == 4) {
				if (collagePos == 0) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 1) {
					// Horizontal dividers use an x range of 0,0, which never matches, so only the
					// finger's y is tested. Layout 1 keeps moveY1 below moveY2 - 125 and moveY2
					// above moveY1 + 125, so the middle row never collapses.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasWidth-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}
				}else if (collagePos == 5) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 6) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 7) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 8) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 9) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
				}else if (collagePos == 10) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 11) {
					// In layout 11 moveX1 is the right column's edge and moveX2 splits the
					// lower-left area, so moveX1 stays at least 125 pixels right of moveX2 and
					// moveX2 at least 125 pixels left of moveX1, in a 1000-pixel view.
					if (bmpTouchCount == 1 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}
			}// 五张图片的排列处理
			else if (collageNum == 5) {
				if (collagePos == 0) {
					// Five cells; the handle numbers here follow getTouchOfDragButton for the same
					// layout, not the divider names, so in layout 0 handle 4 moves moveY2 and
					// handle 1 moves moveY1.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
				}
			}// 六张图片的排列处理
			else if (collageNum == 6) {
				if (collagePos == 0) {
					// Six cells; layout 5 chains three horizontal dividers, keeping moveY1 below
					// moveY2, moveY3 above moveY2, and moveY2 between moveY1 and moveY3, each with
					// a 125-pixel gap in a 1000-pixel view.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
				}else if (collagePos == 5) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY2+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,moveY3-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}
				}else if (collagePos == 6) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
				}else if (collagePos == 7) {
					// In layout 7 moveY2 lies above moveY1 and moveY3 below it, so moveY1 is kept
					// between moveY2 + 125 and moveY3 - 125 in a 1000-pixel view.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,moveY2+canvasHeight/8,moveY3-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,canvasHeight/8,moveY1-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY3 = (int) touchY;
					}
				}else if (collagePos == 8) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
				}
				
				
			}// 七张图片的排列处理
			else if (collageNum == 7) {
				if (collagePos == 0) {
					// Seven cells; each handle's span is checked only against the dividers that
					// bound it, so in layout 4 moveX2 is kept between moveX1 and moveX3 and moveX3
					// between moveX2 and the right edge.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
					
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,canvasHeight-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
					
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}
					
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 5) {
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0+canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
					
				}
			}// 八张图片的排列处理
			else if (collageNum == 8) {
				if (collagePos == 0) {
					// Eight cells; layout 1 gives the bottom row its own dividers moveX4 and
					// moveX5, both limited against moveX3, and layout 2 gives the right column
					// moveY4 and moveY5, both limited against moveY3.
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY3+canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(0,0,canvasWidth/8,moveY1-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 6 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX3+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasHeight/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 6 && isContainsInboundary(canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX4 = (int) touchX;
					}else if (bmpTouchCount == 7 && isContainsInboundary(moveX3+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX5 = (int) touchX;
					}
					
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY3+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 6 && isContainsInboundary(0,0,canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY4 = (int) touchY;
					}else if (bmpTouchCount == 7 && isContainsInboundary(0,0,moveY3+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY5 = (int) touchY;
					}
					
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 3 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}
					
				}
			}// 九张图片的排列处理
			else if (collageNum == 9) {
				if (collagePos == 0) {
					// Nine cells; in layout 0 the three horizontal dividers are chained as moveY1
					// < moveY2 < moveY3 and the three vertical ones as moveX1 < moveX2 < moveX3,
					// each keeping one eighth of the canvas from its neighbours.
					if (bmpTouchCount == 1 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasHeight/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,moveY1+canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY2+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX1+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 6 && isContainsInboundary(moveX2+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 1) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}
					
				}else if (collagePos == 2) {
					if (bmpTouchCount == 1 && isContainsInboundary(moveX2+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasWidth/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY1+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(moveX1+canvasWidth/8,moveX4-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}else if (bmpTouchCount == 6 && isContainsInboundary(moveX3+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX4 = (int) touchX;
					}
					
				}else if (collagePos == 3) {
					if (bmpTouchCount == 1 && isContainsInboundary(moveX2+canvasWidth/8,moveX3-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(0,0,moveY2+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}else if (bmpTouchCount == 5 && isContainsInboundary(canvasWidth/8,moveX1-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 6 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX3 = (int) touchX;
					}
					
				}else if (collagePos == 4) {
					if (bmpTouchCount == 1 && isContainsInboundary(canvasWidth/8,moveX2-canvasWidth/8,0,0)) {
						moveX1 = (int) touchX;
					}else if (bmpTouchCount == 2 && isContainsInboundary(0,0,canvasHeight/8,moveY2-canvasWidth/8)) {
						moveY1 = (int) touchY;
					}else if (bmpTouchCount == 3 && isContainsInboundary(0,0,moveY1+canvasWidth/8,moveY3-canvasWidth/8)) {
						moveY2 = (int) touchY;
					}else if (bmpTouchCount == 4 && isContainsInboundary(moveX1+canvasWidth/8,canvasWidth-canvasWidth/8,0,0)) {
						moveX2 = (int) touchX;
					}else if (bmpTouchCount == 5 && isContainsInboundary(0,0,moveY2+canvasWidth/8,canvasHeight-canvasWidth/8)) {
						moveY3 = (int) touchY;
					}
					
				}
			}
		}
	}

    /**
     * Repaints the offscreen bitmap from scratch on every draw: the background covers all of it
     * first, which also erases the previous frame's holes, and then one rounded hole per cell is
     * cleared with the paint passed in. Drawing the result over the view canvas hides the images
     * in the gaps and outside the rounded corners. onDraw passes the cell count as layout and the
     * layout number as style.
     */
    private void getOverlay(int layout, int style, Canvas canvas,
                            Paint paint) {

        // A background image chosen in the activity is tiled in both directions from the top-left
        // corner; otherwise the plain white bitmap is copied in.
        if (EditScreenActivity.obj.bgBmp != null) {
            Paint p = new Paint();
            BitmapShader mBitmapShader = new BitmapShader(
                    EditScreenActivity.obj.bgBmp, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            p.setShader(mBitmapShader);
            mCanvas.drawPaint(p);
        } else
            mCanvas.drawBitmap(canvasBg, 0, 0, null);

        // Each hole uses the same edges as the matching getCollage path, with corners rounded by
        // roundedborder; for one cell in a 981-pixel view with border 10, the hole spans 10 to 971
        // on both axes.
        if (layout == 1) {
            mCanvas.drawRoundRect(new RectF(border, border,
                            canvasWidth - border, canvasHeight - border),
                    roundedborder, roundedborder, paint);
        } else if (layout == 2) {
            // Two cells: holes for the left and right columns in style 0, or the top and bottom
            // rows in style 1.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);
            } else if (style == 1) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            }
        } else if (layout == 3) {
            // Three cells; the four styles match getCollage's three-cell layouts in the same
            // order.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);
            } else if (style == 1) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 2) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 3) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);
            }
        } else if (layout == 4) {
            // Four cells; twelve styles, each a copy of the getCollage rectangle set with the same
            // index, so a hole and its image share one rectangle.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 1) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 2) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);
            } else if (style == 3) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 4) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 5) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2 + border / 2, moveX1 - border / 2,
                        canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);

            } else if (style == 6) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 7) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 8) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                // This cell's bottom edge uses canvasHeight - border/2, as in the other places
                // where an edge is inset by half a border.
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border / 2), roundedborder, roundedborder, paint);

            } else if (style == 9) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                moveX3 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);

            } else if (style == 10) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 11) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);
            }
        } else if (layout == 5) {
            // Five cells; five styles mirroring getCollage.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 1) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 2) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 3) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 4) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            }
        } else if (layout == 6) {
            // Six cells; nine styles mirroring getCollage, including the half-border outer edges
            // of style 3.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 1) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY3
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 2) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);
            } else if (style == 3) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border / 2), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 4) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);

                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 5) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY3
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 6) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, moveX3 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);

            } else if (style == 7) {
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY3
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 8) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                moveX3 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            }
        } else if (layout == 7) {
            // Seven cells; six styles mirroring getCollage.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 1) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                moveX3 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, moveX3 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 2) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 3) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 4) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX3 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 5) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            }
        } else if (layout == 8) {
            // Eight cells; in style 2 one hole ends at moveY5 - border rather than moveY5 -
            // border/2, as getCollage does for the same cell, so the two stay aligned.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY3
                                + border / 2, canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, moveX3 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 1) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX3 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX4 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX4 + border / 2, moveY2
                                + border / 2, moveX5 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX5 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 2) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY4 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY3
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY4
                                + border / 2, canvasWidth - border, moveY5 - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY5
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 3) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, moveX3 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 4) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                moveX3 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, moveX3 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            }
        } else if (layout == 9) {
            // Nine cells; five styles mirroring getCollage, including the edges that use border
            // instead of border/2 in style 0.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY3
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX3 - border / 2, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);

                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY1
                                + border / 2, canvasWidth - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY2
                                + border / 2, canvasWidth - border, moveY3 - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY3
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 1) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, canvasHeight
                                - border / 2), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 2) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, moveX3 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY1
                                + border / 2, moveX4 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX4 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, moveX3 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY2
                                + border / 2, moveX4 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX4 + border / 2, moveY2
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            } else if (style == 3) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX1 - border / 2, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY2
                                + border / 2, canvasWidth - border, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY3
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY3
                                + border / 2, moveX3 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX3 + border / 2, moveY3
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);

            } else if (style == 4) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                moveX2 - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, border,
                                canvasWidth - border / 2, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, moveX1 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, moveY1
                                + border / 2, moveX2 - border / 2, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY1
                                + border / 2, canvasWidth - border, moveY2 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY2
                                + border / 2, moveX2 - border / 2, canvasHeight
                                - border), roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY2
                                + border / 2, canvasWidth - border, moveY3 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX2 + border / 2, moveY3
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            }
        }


        // Drawn after getRegionforPath has painted the images, so only the cleared holes let them
        // through; onDraw must keep that order.
        canvas.drawBitmap(canvasBmp, 0, 0, null);
    }

    /**
     * Builds a closed rectangle path running top-left, top-right, bottom-right, bottom-left;
     * getCollage passes left, top, right and bottom, with inner edges already shifted by half the
     * border.
     */
    private Path getPath(float l, float t, float r, float b) {
        Path path = new Path();
        path.moveTo(l, t);
        path.lineTo(r, t);
        path.lineTo(r, b);
        path.lineTo(l, b);
        path.close();
        return path;
    }

    /**
     * For each cell, in path order: measures the path's bounds, builds the region used for hit
     * tests, stores the integer bounds, fills the cell white, and draws the cell's bitmap clipped
     * to the path through its matrix. It reads regionList, rectList, bitmapsList and matrixList at
     * each path index, so all must be at least as long as the path list. The loop bound reads the
     * field pathsList and the body reads the parameter; onDraw passes the same list.
     */
    private void getRegionforPath(ArrayList<Path> pathsList, Canvas canvas,
                                  ArrayList<Bitmap> bitmapsList) {
        // Emptied and refilled so rectFList always matches the current layout; the swap code in
        // ACTION_UP refits images to these bounds.
        this.rectFList.clear();
        for (int i = 0; i < this.pathsList.size(); i++) {
            RectF rectFLocal = new RectF();
            this.rectFList.add(rectFLocal);

            // exact set to true asks for the tight bounds of the path; for a rectangle path these
            // are its four edges, for example 10, 10, 485, 971.
            pathsList.get(i).computeBounds(rectFLocal, true);
            // Region.setPath needs a clip region; clipping the path to its own bounds gives a
            // region equal to the rectangle, truncated to whole pixels.
            this.regionList.get(i).setPath(pathsList.get(i),
                    new Region((int) rectFLocal.left, (int) rectFLocal.top,
                            (int) rectFLocal.right,
                            (int) rectFLocal.bottom));
            this.regionList.get(i).getBounds(this.rectList.get(i));
            canvas.drawPath(this.pathsList.get(i), pathPaint);
            // Saves the clip state so restore can remove this cell's clip before the next cell is
            // drawn; without it every later cell would be clipped to the intersection with this
            // one and show nothing.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(this.pathsList.get(i));


            // The matrix is refit to the cell bounds only when touched is false. Otherwise the
            // stored matrix is drawn unchanged.
            if (!touched)
                fitToRect(rectFLocal, bitmapsList.get(i), matrixList.get(i), i);
            // The matrix decides where the image lands; the clip keeps it inside the cell even
            // when zoom or panning pushes it past the edges.
            canvas.drawBitmap(bitmapsList.get(i), matrixList.get(i), null);

            canvas.restore();

        }

    }

    /**
     * Sets dragCount to the index of the region under the finger; without a break the highest
     * matching index wins, and when no region contains the point dragCount keeps its previous
     * value.
     */
    private void getSwapImageRegion(int i) {
        for (int j = 0; j < collageNum; j++) {
            if (regionList.get(j).contains((int) touchX, (int) touchY))
                dragCount = j;

        }


    }

    // Works out which drag handle the touch falls on for the current collage layout
    // and position, and marks that handle as touched.
    private void getTouchOfDragButton()
    {
        // Tests each handle of the current layout in order and stops at the first whose square
        // box, bmpSize wide and centered on the same point drawDragButtons uses, contains the
        // finger; when boxes overlap near a junction, the lower handle number wins.
        if(collageNum == 2)
        {
            if(collagePos == 0) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        canvasHeight / 2)) {
                    makeTouchTrue(1);
                }
            }
            else if(collagePos == 1) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        canvasWidth / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
            }
        } else if(collageNum == 3) {
            // With three columns the two handles lie on different dividers at the same height, so
            // they are told apart only by x: with moveX1 327, moveX2 654 and bmpSize 140, x 300
            // hits handle 1 and x 600 hits handle 2.
            if(collagePos == 0) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        canvasHeight / 2)) {
                    makeTouchTrue(1);
                } else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        canvasHeight / 2
                )) {
                    makeTouchTrue(2);
                }
            }
            else if(collagePos == 1) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
            }
            else if(collagePos == 2) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 + (canvasWidth - moveX1)/2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
            }
            else if(collagePos == 3) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
            }
        } else if(collageNum == 4) {
            // Four cells; each center here must equal the matching drawDragButtons center for the
            // same layout, or a handle would be drawn in one place and grabbed in another.
            if(collagePos == 0) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
            }
            else if(collagePos == 1) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1 + moveY2) / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 2) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        canvasHeight / 2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 3) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        canvasWidth / 2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 4) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        canvasHeight / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 /2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2 + (canvasWidth - moveX2)/2,
                        moveY1)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 5) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 6) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 + (canvasWidth - moveX1)/2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 + (canvasWidth - moveX1)/2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 7) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 + (canvasHeight - moveY1)/2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 + (canvasHeight - moveY1)/2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 8) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 / 2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 9) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        canvasHeight / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        canvasHeight / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        canvasHeight / 2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 10) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        canvasWidth / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 /2,
                        moveY2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY2 + (canvasHeight - moveY2) /2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 11) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2 / 2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 + (canvasHeight - moveY1) /2)) {
                    makeTouchTrue(3);
                }
            }
        } else if(collageNum == 5) {
            // Five cells; numbering continues from 1 in test order, and that number is what
            // getMoveXY switches on.
            if(collagePos == 0) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY2 + moveY1) / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 / 2)) {
                    makeTouchTrue(3);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2 + (canvasWidth - moveX2) / 2,
                        moveY2)) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 1) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY2 + moveY1) / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2)/2)) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 2) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2 / 2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY2 + canvasHeight) / 2)) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 3) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 / 2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 4) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2) / 2)) {
                    makeTouchTrue(3);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth) / 2,
                        moveY2)) {
                    makeTouchTrue(4);
                }
            }
        } else if(collageNum == 6) {
            // Six cells; for layout 1, handle 5 sits on moveY3 halfway across the right column, at
            // (moveX2 + canvasWidth)/2.
            if(collagePos == 0){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 /2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 /2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (canvasWidth + moveX1) /2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 1){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 /2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY3 /2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY3
                )) {
                    makeTouchTrue(5);
                }
            }
            else if(collagePos == 2){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1 + moveY2)/ 2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 3){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 4){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 5){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY3
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + canvasWidth)/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 6){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1+ canvasHeight)/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (canvasHeight + moveY1)/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 7){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY2/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + canvasWidth)/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + canvasWidth)/2,
                        moveY3
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 8){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + canvasHeight)/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
            }
        } else if(collageNum == 7) {
            // Seven cells; in layouts 3 to 5 the vertical handle 1 or 2 is tested before the
            // horizontal one, which is why their numbers differ from the drawing order.
            if(collagePos == 0) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 1) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 2) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 3) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 4) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY2 + moveY1)/2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        moveY1/2
                )) {
                    makeTouchTrue(5);
                }
            }
            else if(collagePos == 5) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY2 + moveY1)/2
                )) {
                    makeTouchTrue(4);
                }
            }
        } else if(collageNum == 8) {
            // Eight cells; these checks are separate if statements rather than an else-if chain,
            // but collagePos holds one value, so at most one layout block runs.
            if(collagePos == 0) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY3/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY3
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY1 + canvasHeight)/2
                )) {
                    makeTouchTrue(6);
                }
            }
            if(collagePos == 1) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX4/2,
                        moveY2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX4,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(6);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX5,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(7);
                }
            }
            if(collagePos == 2) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY3
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY4/2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY4
                )) {
                    makeTouchTrue(6);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY5
                )) {
                    makeTouchTrue(7);
                }
            }
            if(collagePos == 3) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(5);
                }
            }
            if(collagePos == 4) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX3 + canvasWidth)/2,
                        moveY1
                )) {
                    makeTouchTrue(4);
                }
            }
        } else if(collageNum == 9) {
            // Nine cells; in layout 0 handles 1 to 3 sit on the three horizontal dividers in the
            // left column, handle 4 on moveX1, handle 5 on moveX2 and handle 6 on moveX3.
            if(collagePos == 0) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY3
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(6);
                }
            }
            else if(collagePos == 1) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 2) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + moveX3)/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX4,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(6);
                }
            }
            else if(collagePos == 3) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY3
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY3 + canvasHeight)/2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY3 + canvasHeight)/2
                )) {
                    makeTouchTrue(6);
                }
            }
            else if(collagePos == 4) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY3
                )) {
                    makeTouchTrue(5);
                }
            }
        }
    }

    /**
     * True when touchX lies strictly between x1 and x2, or touchY strictly between y1 and y2.
     * Callers pass 0,0 for the axis they ignore; since no value is both above and below 0, that
     * half is always false. So (125, 875, 0, 0) accepts touchX 126 to 874 at any height and
     * rejects exactly 125.
     */
    private boolean isContainsInboundary(int x1, int x2, int y1, int y2) {
        return ((touchX > x1 && touchX < x2) || (touchY > y1 && touchY < y2));
    }

    /**
     * Inclusive square box of side bmpSize centered on (bmX, bmY); the touch parameters hide the
     * fields of the same names. With bmpSize 140 and center (490, 490), any touch from 420 to 560
     * on both axes counts as a hit.
     */
    private boolean isPresentInRegion(float touchX, float touchY, int bmX, int bmY) {
        return (touchX >= bmX-bmpSize/2 && touchX <= bmpSize/2+bmX && touchY >=bmY-bmpSize/2 && touchY<=bmpSize/2+bmY);
    }

    /**
     * Marks a handle as grabbed and sets collageCount to 0, so ACTION_MOVE copies the gesture
     * matrix into no cell while the divider moves; bmpTouch stays set until a non-swap ACTION_UP.
     */
    private void makeTouchTrue(int i) {
        bmpTouch = true;
        bmpTouchCount = i;
        collageCount = 0;
    }

    /**
     * Midpoint of the first two pointers; callers use it only when a second finger is down, and
     * (100, 200) with (300, 400) gives (200, 300).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees, from atan2, so between -180 and
     * 180; pointer 0 at (200, 200) and pointer 1 at (100, 100) give dx 100, dy 100 and 45 degrees.
     * A difference near 360 caused by crossing the -180/180 line gives the same visual rotation.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; offsets of 30 and 40 pixels give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores in Utils.tappos_f the index of the cell containing the point; the highest matching
     * index wins, and when no region contains it the stored value is left as it was.
     */
    public void check_POSin(float touchX, float touchY){
        for (int k = 0; k <collageNum; k++) {
            if ((regionList.get(k)).contains((int) touchX, (int) touchY)){
                Utils.tappos_f = k;
            }
        }
    }

    /**
     * Same fit as the private RectF version, covering scale and 1.5 times for cells at most half
     * the canvas in both directions, but it writes into the matrix argument and then copies it
     * into slot j. When the argument is matrixList.get(j), that copy is onto itself. A null bitmap
     * changes nothing.
     */
    public void fitToRect(Rect destRect, Bitmap bitmap, Matrix matrix, int j) {
        if (bitmap != null) {
            float x = destRect.width() * 1.0f / (bitmap.getWidth() * 1.0f);
            float y = destRect.height() * 1.0f / (bitmap.getHeight() * 1.0f);
            float s = x > y ? x : y;
            matrix.setTranslate(destRect.left, destRect.top);
            if (destRect.width() <= canvasWidth / 2 && destRect.height() <= canvasHeight / 2) {
                matrix.postScale(s * 1.5f, s * 1.5f, destRect.left, destRect.top);
            } else {
                matrix.postScale(s, s, destRect.left, destRect.top);
            }
            matrixList.get(j).set(matrix);
        }
    }

    /**
     * Plain covering fit with no 1.5 boost and no list update: only the matrix passed in changes,
     * translated to the cell's top-left and scaled about that corner, so a 400 by 400 cell and an
     * 800 by 1000 image give max(0.5, 0.4) = 0.5.
     */
    protected void fitToRect(RectF destRect, Bitmap bitmap, Matrix matrix) {
        if (bitmap != null) {
            matrix.setTranslate(destRect.left, destRect.top);
            float x = destRect.width() * 1.0f / (bitmap.getWidth() * 1.0f);
            float y = destRect.height() * 1.0f / (bitmap.getHeight() * 1.0f);
            float s = x > y ? x : y;
            matrix.postScale(s, s, destRect.left, destRect.top);
        }
    }

    /**
     * New bitmap the size of the canvas at that moment, filled with one color; it takes
     * canvasWidth times canvasHeight times 4 bytes.
     */
    public Bitmap getBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }

    /**
     * Snapshot of the divider positions, restored by restoreMoveXY.
     */
    public void saveMoveXY() {
        // Copies all ten dividers whatever the layout, so restoreMoveXY returns every one of them,
        // used or not, to these values.
        lastmoveX1 = moveX1;
        lastmoveX2 = moveX2;
        lastmoveX3 = moveX3;
        lastmoveX4 = moveX4;
        lastmoveX5 = moveX5;
        lastmoveY1 = moveY1;
        lastmoveY2 = moveY2;
        lastmoveY3 = moveY3;
        lastmoveY4 = moveY4;
        lastmoveY5 = moveY5;
    }

    /**
     * Fixed order per frame: read settings from the activity, apply a divider drag, rebuild the
     * cell paths, draw the clipped images, lay the background with its holes over them, and then
     * draw the swap preview, the highlight and the handles on top. getCollage must see the updated
     * dividers and getOverlay must come after the images, or the holes would show the background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Utils.presentIn = 0;
        // The gap is always 6 pixels wider than the activity's border, so a border of 0 still
        // leaves 6 pixels around the outside and 3 on each side of an inner divider.
        border = EditScreenActivity.obj.border + 6;
        roundedborder = EditScreenActivity.obj.roundedCorner;
        collageNum = EditScreenActivity.obj.collageNum;
        collagePos = EditScreenActivity.obj.collagePositon;

        getMoveXY();
        getCollage(collageNum, collagePos, canvas, pathPaint);
        getRegionforPath(pathsList, canvas, bmpList_PReg);
        getOverlay(collageNum, collagePos, canvas, borderPaint);

        // Draws a scaled copy of the dragged image, half the canvas width square, centered on the
        // finger at alpha 180 of 255, about 70 percent opacity. The loop finds dragCount when it
        // lies between 0 and collageNum; a new scaled bitmap is created on every frame of the
        // drag.
        if (swaping) {
            Paint paint = new Paint();
            paint.setAlpha(180);
            for (int i = 0; i <= collageNum; i++) {
                if (dragCount == i) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(bmpList_PReg.get(dragCount), canvasWidth / 2, canvasWidth / 2, true);
                    canvas.drawBitmap(bitmap, touchX - bitmap.getWidth() / 2, touchY - bitmap.getHeight() / 2, paint);
                    break;
                }
            }
        }
        // The highlight and the handles are drawn after the overlay, so they show over both images
        // and borders.
        if (highlight != null){
            canvas.drawRect(highlight,highlightPaint);

        }
        if (showDragBtns) {
            drawDragButtons(canvas);
        }

    }

    /**
     * Takes the real laid-out size and resets every divider to its default fraction of it with
     * setXY, so any size change discards dividers the user has dragged.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.canvasWidth = w;
        this.canvasHeight = h;

        setXY(collageNum, collagePos);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Consumes every event while touch handling is enabled. The gesture matrix, divider drag state
     * and swap state are all updated here, the dividers themselves move on the next draw through
     * getMoveXY, and GestureDetector sees each event last.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN tells the framework not to send the rest of that gesture
        // here, so a disabled view stays inert until setListShaders enables it again.
        if (!touch) {
            showDragBtns = false;
            return false;
        }
        else {

            // Any exception from the activity's disableall is caught and discarded, so touch
            // handling continues either way.
            try {
                EditScreenActivity.obj.disableall();
            }
            catch (Exception e){
            }
            // Set on every handled event, so from the first touch onward getRegionforPath stops
            // refitting images and keeps whatever the gestures or swaps left in matrixList.
            touched = true;
             // ACTION_MASK removes the pointer index bits, so a second finger's
             // ACTION_POINTER_DOWN matches its case whichever pointer it is.
             switch (event.getAction() & MotionEvent.ACTION_MASK) {

                // Records the finger, grabs a divider handle when handles are shown, and
                // highlights the cell under the finger. If no handle was grabbed, it starts an
                // image drag: the highest-index cell containing the point becomes collageCount
                // (index plus one) and its matrix is loaded. When no cell contains the point,
                // collageCount is 0 and matrix keeps its previous contents.
                case MotionEvent.ACTION_DOWN:
                    touchX = event.getX();
                    touchY = event.getY();
                    if (showDragBtns) {
                        getTouchOfDragButton();
                    }

                    detectHighLightRect(event);

                    if (!bmpTouch) {
                        collageCount = 0;
                        for (int k = 0; k < regionList.size(); k++) {
                            if ((regionList.get(k)).contains((int) touchX, (int) touchY)) {
                                collageCount = k + 1;
                                matrix.set(matrixList.get(k));
                                matrixindex = k;
                            }
                        }
                        // Snapshot before any movement; ACTION_MOVE rebuilds the matrix from this
                        // plus the total offset from start.
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = 1;
                    }
                break;


                // Ends the current touch. During a swap the dragged image trades places with the
                // image in the cell under the finger, unless that is the dragged cell itself or no
                // cell is hit; either way swaping is cleared. Otherwise the handle grab ends and
                // matrixindex returns to 0. The highlight always clears.
                case MotionEvent.ACTION_UP:
                    touchX = event.getX();
                    touchY = event.getY();
                    // Cleared here for both outcomes, so getMoveXY finds no handle number on the
                    // next draw even while bmpTouch is still set during a swap.
                    bmpTouchCount = 0;
                    if (swaping) {
                        for (int j = 0; j < collageNum; j++) {
                            if (dragCount != j) {
                                Region region = regionList.get(j);
                                if (region.contains((int) touchX, (int) touchY)) {

                                    // The same two indices are exchanged in four parallel lists,
                                    // bmpList_PReg, Utils.select_pths, Utils.selImages and
                                    // Utils.setnonreg, so every one of them must hold entries at
                                    // both indices, or a get or set fails part way through the
                                    // exchange.
                                    Bitmap temp1 = bmpList_PReg.get(j);
                                    bmpList_PReg.set(j, bmpList_PReg.get(dragCount));
                                    bmpList_PReg.set(dragCount, temp1);

                                    String temp2 = Utils.select_pths.get(j);
                                    Utils.select_pths.set(j, Utils.select_pths.get(dragCount));
                                    Utils.select_pths.set(dragCount, temp2);

                                    Bitmap temp3 = Utils.selImages.get(j);
                                    Utils.selImages.set(j, Utils.selImages.get(dragCount));
                                    Utils.selImages.set(dragCount, temp3);

                                    Bitmap temp4 = Utils.setnonreg.get(j);
                                    Utils.setnonreg.set(j, Utils.setnonreg.get(dragCount));
                                    Utils.setnonreg.set(dragCount, temp4);

                                    // temp1 is the bitmap that now sits at dragCount, so each cell
                                    // is refitted to its own last-drawn bounds in rectFList. This
                                    // step is needed because touched is true, and later draws
                                    // would otherwise keep the old matrices sized for the other
                                    // image.
                                    fitToRect(rectFList.get(dragCount), temp1, matrixList.get(dragCount), dragCount);
                                    fitToRect(rectFList.get(j), bmpList_PReg.get(j), matrixList.get(j), j);
                                    break;
                                }
                            }
                        }
                        invalidate();
                        swaping = false;
                    }
                    else {
                        invalidate();
                        matrixindex = 0;
                        bmpTouch = false;
                    }
                    highlight = null;
                break;


                // Moves the finger. During a swap only the drop highlight follows it. Otherwise,
                // when no handle is held, the working matrix is rebuilt from savedMatrix by the
                // pan or pinch of the current mode and copied into cell collageCount minus 1.
                // While a handle is held the matrix is left alone, and the divider follows touchX
                // and touchY on the next draw.
                case MotionEvent.ACTION_MOVE:

                    touchX = event.getX();
                    touchY = event.getY();

                     if (swaping) {
                         detectHighLightRect(event);
                         invalidate();
                    }

                    if (!swaping) {
                        if (!bmpTouch) {
                            if (mode == 1) {
                                // Pan from the saved state by the total offset: down at (100, 100)
                                // and now at (130, 90) translates by (30, -10), however many move
                                // events came between.
                                matrix.set(savedMatrix);
                                matrix.postTranslate(event.getX() - start.x, event.getY()
                                        - start.y);
                            } else if (mode == 2) {
                                // Zoom only while the fingers are more than 10 pixels apart, which
                                // keeps the ratio away from a near-zero distance: 200 to 300
                                // pixels scales by 1.5 about the pinch midpoint.
                                float newDist = spacing(event);
                                if (newDist > 10f) {
                                    matrix.set(savedMatrix);
                                    float scale = (newDist / oldDist);
                                    matrix.postScale(scale, scale, mid.x, mid.y);
                                }
                                // Rotation is added while two fingers are down, about the center
                                // of the touched cell's bounds, so the image turns about the
                                // middle of its cell rather than the pinch point.
                                if (lastEvent != null) {
                                    newRot = rotation(event);
                                    float r = newRot - oldRot;
                                    matrix.postRotate(r, rectList.get(matrixindex).exactCenterX(), rectList.get(matrixindex).exactCenterY());
                                }
                            }
                        }
                        // Writes the gesture result only into the touched cell; collageCount 0,
                        // either from a touch outside every cell or from grabbing a handle, writes
                        // none.
                        for (int m = 0; m < matrixList.size(); m++) {
                            if (collageCount == m + 1) {
                                matrixList.get(m).set(matrix);
                            }
                        }
                        invalidate();
                    }
                break;


                // A second finger starts a pinch only when the fingers are more than 10 pixels
                // apart, saving the matrix and midpoint; the rotation baseline and lastEvent are
                // set whatever the distance. None of this happens while a divider handle is held.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!bmpTouch) {
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = 2;
                    }
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        oldRot = rotation(event);

                    }
                break;




                // Lifting one of two fingers stops both zoom and pan; the remaining finger moves
                // nothing until a new ACTION_DOWN sets mode back to 1.
                case MotionEvent.ACTION_POINTER_UP:
                    if (!bmpTouch) {
                    mode = 0;
                    lastEvent = null;
                    }
                break;
                default:
                break;
            }
            // Fed after the handling above, so onLongPress and onDoubleTap read touchX, touchY and
            // regions already updated for this event.
            gestureDetector.onTouchEvent(event);
            if (!showDragBtns) {
                if (swaping) {
                    detectHighLightRect(event);
                }
            }
        // Every handled event requests a redraw, so divider drags, which only take effect inside
        // onDraw, update on each move.
        invalidate();
        }
        return true;
    }

    /**
     * One fresh Matrix and Region per cell, fitted to their cells on the next draw. rectFList is
     * emptied but not refilled here, and rectList is untouched.
     */
    public void resetMatrixRegion() {
        // Clearing touched makes the next draw refit every image to its cell, since new Matrix
        // objects start as identity and would otherwise draw each image at full size from the
        // view's corner.
        touched = false;
        matrixList.clear();
        regionList.clear();
        rectFList.clear();
        for (int i = 0; i < collageNum; i++) {
            matrixList.add(new Matrix());
            regionList.add(new Region());
        }

    }

    /**
     * Puts back the ten dividers recorded by saveMoveXY; before any save they are all 0. The
     * change shows on the next draw.
     */
    public void restoreMoveXY() {
        moveX1 = lastmoveX1;
        moveX2 = lastmoveX2;
        moveX3 = lastmoveX3;
        moveX4 = lastmoveX4;
        moveX5 = lastmoveX5;
        moveY1 = lastmoveY1;
        moveY2 = lastmoveY2;
        moveY3 = lastmoveY3;
        moveY4 = lastmoveY4;
        moveY5 = lastmoveY5;
    }

    /**
     * Enables touch handling and the handles, and replaces bmpList_PReg with a new list holding
     * the same bitmap references as Utils.selImages; later changes to either list's order do not
     * affect the other, though the bitmaps are shared.
     */
    public void setListShaders() {
        touch = true;
        showDragBtns = true;
        bmpList_PReg = new ArrayList<>();
        bmpList_PReg.addAll(Utils.selImages);
    }

    // Sets the initial divider positions for the given image count and layout.
    public void setXY(int col_num, int col_pos) {
        // Sets default dividers as whole-pixel fractions of the current size, dividing before
        // multiplying: in a 1000-pixel view thirds are 333 and 2 * 333 = 666, quarters are 250,
        // 500 and 750. Dividers a layout does not use keep their old values, and counts or layouts
        // not listed change nothing.
        if (col_num == 2) {
            if (col_pos == 0)
                moveX1 = canvasWidth / 2;
            else
                moveY1 = canvasHeight / 2;

        } else if (col_num == 3) {
            // Three cells: even thirds for three columns, or the center point for the layouts with
            // one vertical and one horizontal divider.
            if (col_pos == 0) {
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
            } else if (col_pos == 1){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
            } else if (col_pos == 2){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
            } else if (col_pos == 3){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
            }
        } else if (col_num == 4) {
            // Four cells: one case per layout 0 to 11, each setting only the dividers that
            // layout's paths use; layout 11 puts moveX1 at two thirds and moveX2 at one third,
            // matching the cell getCollage places between them.
            if (col_pos == 0){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 1){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasWidth / 3);
            }else if (col_pos == 2){
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 3){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 4){
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasHeight / 3);
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 5){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 6){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 7) {
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 8) {
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 9) {
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasWidth / 4);
            }else if (col_pos == 10) {
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
                moveX1 = canvasWidth / 2;
            }else if (col_pos == 11) {
                moveX1 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
                moveX2 = canvasHeight / 3;
            }
        } else if (col_num == 5) {
            // Five cells: thirds in both directions; layout 2 swaps the two vertical dividers,
            // moveX1 at two thirds and moveX2 at one third, to suit its cells.
            if (col_pos == 0) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 1) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 2) {
                moveX1 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 3;
                moveX2 = canvasWidth / 3;
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 3) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 2;
                moveX2 = 2 * (canvasWidth / 3);

            } else if (col_pos == 4) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            }
        } else if (col_num == 6) {
            // Six cells: layouts 5 and 7 use quarters for their three horizontal dividers, and
            // layouts 6 and 8 use quarters for three vertical ones.
            if (col_pos == 0) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if ((col_pos == 1)){
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
                moveY3 = canvasHeight / 3;
            } else if (col_pos == 2) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 3) {
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 4) {
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
            } else if (col_pos == 5) {
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 4;
                moveY2 = canvasHeight / 2;
                moveY3 = 3 * (canvasHeight / 4);
            } else if (col_pos == 6) {
                moveY1 = canvasHeight / 2;
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasWidth / 4);
            } else if (col_pos == 7) {
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
                moveY2 = canvasHeight / 4;
                moveY3 = 3 * (canvasHeight / 4);
            } else if (col_pos == 8) {
                moveY1 = canvasHeight / 2;
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasWidth / 4);
            }
        } else if (col_num == 7) {
            // Seven cells: mostly thirds; layout 4 adds moveX2 at one half between moveX1 at one
            // third and moveX3 at two thirds.
            if (col_pos == 0){
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 1)  {
                moveY1 = canvasHeight / 2;
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasHeight / 4);
            }else if (col_pos == 2) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 3) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 4) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = canvasWidth / 2;
                moveX3 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 5) {
                moveY1 = canvasHeight / 3;
                moveX1 = 2 * (canvasWidth / 3);
                moveX2 = canvasWidth / 3;
                moveY2 = 2 * (canvasHeight / 3);
            }
        } else if (col_num == 8) {
            // Eight cells: layout 1 sets moveX3 at one half for the middle row and moveX4, moveX5
            // at thirds for the bottom row; layout 2 sets moveY3 at one half for the middle column
            // and moveY4, moveY5 at thirds for the right column.
            if (col_pos == 0) {
                moveX1 = canvasWidth / 4;
                moveY1 = canvasHeight / 2;
                moveX2 = canvasWidth / 2;
                moveY2 = 3 * (canvasHeight / 4);
                moveY3 = canvasHeight / 4;
                moveX3 = 3 * (canvasWidth / 4);
            }else if (col_pos == 1){
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
                moveX3 = canvasWidth / 2;
                moveX4 = canvasWidth / 3;
                moveX5 = 2 * (canvasWidth / 3);
            }else if (col_pos == 2) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
                moveY3 = canvasHeight / 2;
                moveY4 = canvasHeight / 3;
                moveY5 = 2 * (canvasHeight / 3);
            }else if (col_pos == 3) {
                moveX1 = canvasWidth / 4;
                moveY1 = canvasHeight / 3;
                moveX2 = canvasWidth / 2;
                moveY2 = 2 * (canvasHeight / 3);
                moveX3 = 3 * (canvasWidth / 4);
            }else if (col_pos == 4) {
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasWidth / 4);
                moveY1 = canvasHeight / 2;
            }
        } else if (col_num == 9) {
            // Nine cells: layout 0 uses quarters on both axes for the ring around the central
            // cell, layout 1 the even three-by-three thirds, and layout 2 moveX2 to moveX4 at
            // quarters for the lower right block.
            if (col_pos == 0) {
                moveY1 = canvasHeight / 4;
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveY2 = canvasHeight / 2;
                moveX3 = 3 * (canvasWidth / 4);
                moveY3 = 3 * (canvasHeight / 4);
            }else if (col_pos == 1) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 2) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = (canvasWidth / 4);
                moveY2 = 2 * (canvasHeight / 3);
                moveX3 = (canvasWidth / 2);
                moveX4 = 3 * (canvasWidth / 4);
            }else if (col_pos == 3) {
                moveY1 = canvasHeight / 4;
                moveX1 = canvasWidth / 2;
                moveX2 = canvasWidth / 4;
                moveY2 = canvasHeight / 2;
                moveX3 = 3 * (canvasWidth / 4);
                moveY3 = 3 * (canvasHeight / 4);
            }else if (col_pos == 4) {
                moveY1 = canvasHeight / 4;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = canvasHeight / 2;
                moveY3 = 3 * (canvasWidth / 4);
            }
        }
    }
}
