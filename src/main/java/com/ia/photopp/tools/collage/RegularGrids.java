package com.ia.photopp.tools.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;

import java.util.ArrayList;

public class RegularGrids extends View {
    private ArrayList<Path> pathsList = new ArrayList<>();
    public ArrayList<Bitmap> bmpList_PReg = new ArrayList<>();
    private ArrayList<Matrix> matrixList = new ArrayList<>();
    private ArrayList<Region> regionList = new ArrayList<>();
    private ArrayList<Rect> rectList = new ArrayList<>();
    private ArrayList<RectF> rectFList = new ArrayList<>();

    private BitmapFactory.Options opts;
    private Canvas mCanvas;
    private Paint pathPaint, borderPaint;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();


    final int MODE_NONE = 0;
    final int MODE_DRAG = 1;
    final int MODE_ZOOM = 2;
    private int mode = MODE_NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float[] lastEvent = null;
    private float oldRot = 0f;
    private float newRot = 0f;

    private boolean bmpTouch = false;
    private int bmpTouchCount = 0;
    private int matrixindex = 0;

    private int roundedborder = 0;
    private Bitmap canvasBg;
    private Bitmap canvasBmp;

    private int collagePos;
    private int collageNum;
    private int canvasWidth;
    private int canvasHeight;
    public boolean showDragBtns = false;
    private int collageCount;
    private int border;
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
    private Bitmap dragBmp, dragBmp2;
    private int bmpSize;
    private int dragCount;
    private float touchX;
    private float touchY;

    public Rect highlight = null;
    private boolean swaping;
    Paint highlightPaint = null;
    private boolean notTouched;
    private Vibrator vibrator;
    private GestureDetector gestureDetector;

    public boolean touch = true;

    public RegularGrids(Context context, int i, int n) {
        super(context);
        collageNum = n;
        collagePos = i;

        // The canvas is square, with its side at the screen width divided by 1.1 and truncated.
        // For example, a 1080 px wide screen gives 981.
        canvasWidth = canvasHeight = (int) ((float) (getResources().getDisplayMetrics().widthPixels) / 1.1f);
        Utils.presentIn = (0);

        // A software layer lets borderPaint's CLEAR mode erase into this view's own buffer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        // CLEAR mode makes the fill erase pixels to transparent, whatever the colour.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(5);
        highlightPaint.setColor(getResources().getColor(R.color.appcolor));

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.WHITE);

        opts = new BitmapFactory.Options();
        // This decodes at half width and height, which is a quarter of the pixels. The icons are
        // rescaled below anyway.
        opts.inSampleSize = 2;
        gestureDetector = new GestureDetector(gestureListener);


        try {
            canvasBg = getBitmap(Color.WHITE);
            canvasBmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            canvasBg = getBitmap(Color.WHITE);
            canvasBmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        }
        mCanvas = new Canvas(canvasBmp);

        setListShaders();

        Log.e(" some add " + bmpList_PReg.size(), "  bmpList_PReg");

        // Each cell gets one Rect, Matrix and Region, all sharing an index with bmpList_PReg.
        for (int k = 0; k < collageNum; k++) {
            rectList.add(new Rect());
            matrixList.add(new Matrix());
            regionList.add(new Region());
        }

        dragBmp = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal, opts);
        dragBmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.vertical, opts);
        // Both drag icons are scaled to a square one seventh of the canvas width. For example, 981
        // gives 140, which bmpSize then holds.
        dragBmp = Bitmap.createScaledBitmap(dragBmp, canvasWidth / 7, canvasWidth / 7, true);
        dragBmp2 = Bitmap.createScaledBitmap(dragBmp2, canvasWidth / 7, canvasWidth / 7, true);
        bmpSize = dragBmp.getWidth();
    }

    // gesture listener for handling double tap and long press events on the collage
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            check_POSin(e.getX(), e.getY());
            highlight = null;
            invalidate();
            EditScreenActivity.obj.showcam_galryDialog();
            Log.e("double", "tab");
            // Only the first region containing the tap is used. bmpList_PReg must have an entry at
            // that index.
            for (int i = 0; i < regionList.size(); i++) {
                if (regionList.get(i).contains((int) (e.getX()), (int) e.getY())) {
                    fitToRect(regionList.get(i).getBounds(), bmpList_PReg.get(i), matrixList.get(i), i);
                    // Seeding both matrices from this cell makes a later drag or zoom continue
                    // from the fitted position.
                    matrix.set(matrixList.get(i));
                    savedMatrix.set(matrixList.get(i));
                    break;
                }
            }
            // With touch false, onLongPress will not start a swap.
            touch = false;
            return touch;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (touch) {
                // Swapping needs at least two cells.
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
     * The first region containing the point wins. If none does, highlight keeps its previous
     * value.
     */
    private void detectHighLightRect(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        for (Region i : regionList) {
            // Region.contains takes ints, so the coordinates are truncated.
            if (i.contains(x, y)) {
                highlight = i.getBounds();
                break;
            }
        }
    }

}
