/*
 * A square View that splits the collage into polygonal cells, picked by photo count and layout
 * position, and lets the user pan, zoom, rotate, swap and replace the photo in each cell. The
 * constructor sizes every per-cell array from the photo count and loads images from
 * Utils.setnonreg through setpaints_Shaders. Each onDraw rereads the border, corner and colour
 * settings from EditScreenActivity.obj and rebuilds the outlines with getShapes. It then fits any
 * image whose bitmap changed, fills each cell through its shader and strokes the borders on top.
 * onTouchEvent writes gesture results into imageMatrices, which the next draw applies as shader
 * local matrices, and it feeds the same events to a GestureDetector whose double tap and long
 * press set the touch and swap state.
 */
package com.ia.photopp.tools.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * Collage view for the slanted and triangular layouts that RegularGrids, ShapeGrids and
 * NewShapeViw leave out: 2 photos 13-15, 3 photos 14-18, 4 photos 16-20, 5 photos 8-12, 6 photos
 * 9-10, 8 photos 5-7 and 9 photos 5. The cells are the outlines CanvasView previews for those
 * positions. Each cell paints its image through a BitmapShader from Utils.setnonreg, and the
 * border, corner radius and border colour or pattern are read from EditScreenActivity.obj on
 * every draw.
 */
public class IrregularGrids extends View {
    // Touch modes
    static final int NONE = 0;
    /**
     * Set on ACTION_DOWN; while it holds, each move pans the touched cell's image by the total
     * offset from the down point.
     */
    static final int DRAG = 1;
    /**
     * Entered only when a second finger lands more than 10 px from the first.
     */
    static final int ZOOM = 2;
    /**
     * Bitmap shown in each cell, by cell index. Image_Update puts an edited image here.
     */
    public HashMap<Integer, Bitmap> imageset_irr = new HashMap<>();
    /**
     * One paint per cell; its shader holds the cell's image.
     */
    public Paint[] paints = null;
    /**
     * Cleared by a double tap inside a cell and set again by setpaints_Shaders; while it is false
     * all touch input is refused.
     */
    public boolean touch = true;
    // Fit every image to its cell on the next draw
    public boolean fit = true;
    // Bounds of the touched cell, drawn while a finger is down
    public Rect highlight = null;

    /**
     * cellCount is fixed at construction and picks the switch case in getShapes; layoutPosition is
     * overwritten from EditScreenActivity.obj.collagePositon on every draw.
     */
    int layoutPosition, cellCount;
    /**
     * The width and height start as an estimate and are replaced by onSizeChanged; borderWidth is
     * recomputed on each draw.
     */
    int viewWidth, viewHeight, borderWidth;
    /**
     * Every per-cell array has length cellCount and is indexed by cell, the same index used for
     * imageset_irr and paints.
     */
    Path[] cellPaths;
    /**
     * Axis-aligned bounds of each outline, used for cover fitting and for the highlight rectangle.
     */
    RectF[] cellBounds;
    /**
     * Pixel regions of the outlines, used by cellAt for hit testing.
     */
    Region[] cellRegions;
    /**
     * Maps each cell's bitmap into view coordinates; it becomes the shader's local matrix at draw
     * time.
     */
    Matrix[] imageMatrices;
    /**
     * The bitmap each cell was last fitted to. A cell whose bitmap changed (edit or swap) is
     * fitted again on the next draw, the others keep the user's pan and zoom.
     */
    Bitmap[] fittedBitmaps;
    /**
     * borderPaint both fills the background and strokes the cells; swapPaint draws the drag
     * preview at alpha 150 of 255.
     */
    Paint borderPaint, highlightPaint, swapPaint;
    GestureDetector gestureDetector;
    Vibrator vibrator;
    // Gesture state
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * start is the down point for panning; mid is the centre between the two fingers when the
     * pinch began, fixed for that pinch.
     */
    PointF start = new PointF();
    PointF mid = new PointF();
    /**
     * Finger spacing and angle captured when the second finger landed.
     */
    float oldDist = 1f, oldRotation = 0f;
    /**
     * downX and downY are also read by onLongPress to find the pressed cell; touchX and touchY
     * follow the latest point for the swap preview and the drop target.
     */
    float downX, downY, touchX, touchY;
    int mode = NONE;
    /**
     * -1 when the down point lies outside every cell; moves then change no image.
     */
    int touchedCell = -1;
    /**
     * True from ACTION_DOWN until up or cancel; the highlight is drawn only while it holds.
     */
    boolean touchHeld = false;
    // Long press then drag swaps two cells
    boolean swapping = false;
    int swapFrom = -1;

    /**
     * Gets every event after onTouchEvent's own handling, so it can read the down point stored
     * there.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap outside every cell does nothing.
            int i = cellAt(e.getX(), e.getY());
            if (i >= 0) {
                swapping = false;
                // The activity replaces or edits the photo of Utils.tappos_f.
                Utils.tappos_f = i;
                EditScreenActivity.obj.showcam_galryDialog();
                // Touch input stays off until setpaints_Shaders runs again.
                touch = false;
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A swap needs touch enabled, at least two cells and an image in the pressed cell.
            if (touch && cellCount > 1) {
                int i = cellAt(downX, downY);
                if (i >= 0 && imageset_irr.get(i) != null) {
                    // A 100 ms vibration marks the start of the swap; invalidate draws the preview
                    // at once.
                    vibrator.vibrate(100L);
                    swapFrom = i;
                    swapping = true;
                    invalidate();
                }
            }
        }
    };

    /**
     * The view is square, widthPixels/1.1 on a side, like the other grids; the real size comes
     * from onSizeChanged. numPhotos fixes the size of every per-cell array.
     */
    public IrregularGrids(Context context, int layout, int numPhotos) {
        super(context);
        layoutPosition = layout;
        cellCount = numPhotos;
        Utils.presentIn = 2;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Integer cast truncates: a 1080 px wide screen gives 1080 / 1.1 = 981.8, so 981.
        viewWidth = viewHeight = (int) (getResources().getDisplayMetrics().widthPixels / 1.1F);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        gestureDetector = new GestureDetector(context, gestureListener);

        // Each slot is filled below, so no per-cell object is ever null. fittedBitmaps stays all
        // null, so the first draw fits every image.
        cellPaths = new Path[cellCount];
        cellBounds = new RectF[cellCount];
        cellRegions = new Region[cellCount];
        imageMatrices = new Matrix[cellCount];
        fittedBitmaps = new Bitmap[cellCount];
        paints = new Paint[cellCount];
        for (int i = 0; i < cellCount; i++) {
            cellPaths[i] = new Path();
            cellBounds[i] = new RectF();
            cellRegions[i] = new Region();
            imageMatrices[i] = new Matrix();
            paints[i] = new Paint();
            paints[i].setAntiAlias(true);
            // Light fill shown in a cell that has no image.
            paints[i].setColor(Color.argb(255, 240, 248, 255));
        }
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        // Round joins round the stroke where two polygon edges meet.
        borderPaint.setStrokeJoin(Paint.Join.ROUND);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(5);
        highlightPaint.setColor(getResources().getColor(com.ia.photopp.R.color.appcolor));
        swapPaint = new Paint();
        swapPaint.setAlpha(150);

        setpaints_Shaders();
    }

    /**
     * Rebuilds the cell images from Utils.setnonreg: entry i goes to imageset_irr key i and a
     * BitmapShader on paints[i]. This also turns touch back on after a double tap.
     */
    public void setpaints_Shaders() {
        // Turning touch back on here ends the lock set by a double tap.
        touch = true;
        // Stops at the shorter of the list and cellCount. With 3 bitmaps and 4 cells, cell 3 keeps
        // its light fill; extra list entries are ignored. A new bitmap object in a slot differs
        // from fittedBitmaps, so onDraw fits it again, while an unchanged slot keeps the user's
        // transform.
        for (int i = 0; i < Utils.setnonreg.size() && i < cellCount; i++) {
            Bitmap bitmap = Utils.setnonreg.get(i);
            imageset_irr.put(i, bitmap);
            paints[i].setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        invalidate();
    }

    /**
     * Index of the cell holding the point, or -1.
     */
    public int cellAt(float x, float y) {
        // Scans from the last cell down, so where two regions both hold the point, as on a shared
        // edge, the higher index wins. Coordinates are truncated to whole pixels.
        for (int i = cellCount - 1; i >= 0; i--) {
            if (cellRegions[i].contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Cover fit centred on the cell's bounds: the larger ratio makes the image fill the cell.
     */
    public void fitToRect(RectF bounds, Bitmap bitmap, Matrix m) {
        if (bitmap != null) {
            // Larger of the two ratios, worked: a 400x300 cell and an 800x400 bitmap give 0.5 and
            // 0.75, so 0.75 and an image of 600x300. The translation centres it, cropping 100 px
            // on each side; a cell starting at x 0 gets tx = 200 - 300 = -100. A null bitmap
            // leaves m as it was.
            float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
            // setScale replaces the whole matrix, so any earlier pan, zoom or rotation of the cell
            // is dropped.
            m.setScale(scale, scale);
            m.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2f,
                    bounds.centerY() - bitmap.getHeight() * scale / 2f);
        }
    }

    /**
     * Replaces cell i's outline with the closed polygon through the given x, y pairs.
     */
    private void setCell(int i, float... xy) {
        // Reset is needed because getShapes runs on every draw; without it the outlines would pile
        // up.
        Path p = cellPaths[i];
        p.reset();
        p.moveTo(xy[0], xy[1]);
        // Reads the values as x, y pairs after the first; an odd trailing value is ignored, and
        // close joins the last vertex back to the first.
        for (int k = 2; k + 1 < xy.length; k += 2) {
            p.lineTo(xy[k], xy[k + 1]);
        }
        p.close();
    }

    /**
     * Builds the cell outlines for the layout, the same shapes as CanvasView's previews. m is half
     * the border, so the outer frame and the gaps between cells both come out borderWidth wide
     * once the cells are stroked with the border paint.
     */
    private void getShapes() {
        int w = viewWidth;
        int h = viewHeight;
        // Integer division throughout, worked: border 4 gives borderWidth 10 and m 5. An outer
        // vertex at 5 with a 10 px stroke centred on it covers 0 to 10, so the frame is 10 wide. A
        // shared inner edge gets 5 px on each side, so the gap is also 10. With w = 981, w / 4 is
        // 245 and w - w / 4 is 736.
        int m = borderWidth / 2;
        // A photo count or position not listed here leaves the paths as they were, empty at first.
        // Those cells then draw nothing and cellAt never returns them.
        switch (cellCount) {
            case 2:
                // Two quadrilaterals split by a slanted line from (w/4, bottom) to (w - w/4, top).
                if (layoutPosition == 13) {
                    setCell(0, m, m, m, h - m, w / 4, h - m, w - w / 4, m);
                    setCell(1, w - m, h - m, w / 4, h - m, w - w / 4, m, w - m, m);
                } else if (layoutPosition == 14) {
                    setCell(0, m, m, m, h / 4 * 3, w - m, h / 4, w - m, m);
                    setCell(1, m, h / 4 * 3, w - m, h / 4, w - m, h - m, m, h - m);
                } else if (layoutPosition == 15) {
                    // Two triangles split by the diagonal from the top-left to the bottom-right
                    // corner.
                    setCell(0, m, m, m, h - m, w - m, h - m);
                    setCell(1, w - m, h - m, w - m, m, m, m);
                }
                break;
            case 3:
                if (layoutPosition == 14) {
                    setCell(0, m, m, m, h - m, w / 2, h / 2, w / 2, m);
                    setCell(1, m, h - m, w / 2, h / 2, w - m, h - m);
                    setCell(2, w - m, h - m, w / 2, h / 2, w / 2, m, w - m, m);
                } else if (layoutPosition == 15) {
                    // Three triangles, all sharing the apex at the top centre.
                    setCell(0, m, m, m, h - m, w / 2, m);
                    setCell(1, m, h - m, w / 2, m, w - m, h - m);
                    setCell(2, w - m, m, w / 2, m, w - m, h - m);
                } else if (layoutPosition == 16) {
                    setCell(0, m, m, m, h - m, w / 2, h / 2);
                    setCell(1, w - m, m, w / 2, h / 2, m, m);
                    setCell(2, w - m, h - m, w - m, m, m, h - m);
                } else if (layoutPosition == 17) {
                    setCell(0, m, m, m, h - m, w - m, h - m);
                    setCell(1, w - m, m, w / 2, h / 2, m, m);
                    setCell(2, w - m, h - m, w - m, m, w / 2, h / 2);
                } else if (layoutPosition == 18) {
                    setCell(0, m, m, m, h / 2, w / 2, h / 2, w / 2, m);
                    setCell(1, w - m, h - m, w / 2, h / 2, w / 2, m, w - m, m);
                    setCell(2, w - m, h - m, w / 2, h / 2, m, h / 2, m, h - m);
                }
                break;
            case 4:
                if (layoutPosition == 16) {
                    // The inner vertices are offset by a sixth of each side from the centre; with
                    // w = 981, w/2 = 490 and w/6 = 163 give 327 and 653.
                    setCell(0, m, m, m, h / 2 - h / 6, w / 2 - w / 6, h / 2 - h / 6, w / 2 - w / 6, m);
                    setCell(1, m, h - m, m, h / 2 - h / 6, w / 2 - w / 6, h / 2 - h / 6, w / 2 + w / 6, h / 2 + h / 6, w / 2 + w / 6, h - m);
                    setCell(2, w - m, m, w / 2 - w / 6, m, w / 2 - w / 6, h / 2 - h / 6, w / 2 + w / 6, h / 2 + h / 6, w - m, h / 2 + h / 6);
                    setCell(3, w - m, h - m, w - m, h / 2 + h / 6, w / 2 + w / 6, h / 2 + h / 6, w / 2 + w / 6, h - m);
                } else if (layoutPosition == 17) {
                    setCell(0, m, m, w / 2, h / 2, w / 2, m);
                    setCell(1, m, h - m, m, m, w / 2, h / 2, w / 2, h - m);
                    setCell(2, w - m, m, w - m, h - m, w / 2, h / 2, w / 2, m);
                    setCell(3, w - m, h - m, w / 2, h - m, w / 2, h / 2);
                } else if (layoutPosition == 18) {
                    setCell(0, m, m, m, h - h / 4, w / 2, h / 4, w / 2, m);
                    setCell(1, m, h - h / 4, m, h - m, w / 2, h - m, w / 2, h / 4);
                    setCell(2, w - m, m, w - m, h / 4, w / 2, h - h / 4, w / 2, m);
                    setCell(3, w - m, h - m, w / 2, h - m, w / 2, h - h / 4, w - m, h / 4);
                } else if (layoutPosition == 19) {
                    setCell(0, m, m, m, h / 3, w / 2, h / 3, w / 2, m);
                    setCell(1, w - m, m, w / 2, m, w / 2, h / 3, w - m, h / 3);
                    setCell(2, m, h / 3, m, h - m, w - m, h / 3);
                    setCell(3, w - m, h - m, w - m, h / 3, m, h - m);
                } else if (layoutPosition == 20) {
                    setCell(0, m, m, w - w / 4, m, w / 4, h / 2, m, h / 2);
                    setCell(1, m, h - m, m, h / 2, w - w / 4, h / 2, w / 4, h - m);
                    setCell(2, w - m, m, w - m, h / 2, w / 4, h / 2, w - w / 4, m);
                    setCell(3, w - m, h - m, w / 4, h - m, w - w / 4, h / 2, w - m, h / 2);
                }
                break;
            case 5:
                if (layoutPosition == 8) {
                    // Four corner triangles around a central diamond whose vertices are the
                    // midpoints of the sides.
                    setCell(0, m, m, w / 2, m, m, h / 2);
                    setCell(1, m, h - m, m, h / 2, w / 2, h - m);
                    setCell(2, w - m, m, w / 2, m, w - m, h / 2);
                    setCell(3, w - m, h - m, w - m, h / 2, w / 2, h - m);
                    setCell(4, w / 2, m, m, h / 2, w / 2, h - m, w - m, h / 2);
                } else if (layoutPosition == 9) {
                    setCell(0, m, m, w / 2, m, w / 4, h / 2, m, h / 2);
                    setCell(1, m, h / 2, m, h - m, w / 2, h - m, w / 4, h / 2);
                    setCell(2, w - m, m, w / 2, m, w / 2 + w / 4, h / 2, w - m, h / 2);
                    setCell(3, w / 2, h - m, w - m, h - m, w - m, h / 2, w / 2 + w / 4, h / 2);
                    setCell(4, w / 4, h / 2, w / 2, m, w / 2 + w / 4, h / 2, w / 2, h - m);
                } else if (layoutPosition == 10) {
                    setCell(0, m, m, w - w / 3, m, w / 2, h / 2, m, h / 2);
                    setCell(1, m, h / 2, m, h - m, w / 3, h - m, w / 4, h / 2);
                    setCell(2, w - m, m, w - w / 3, m, w / 2, h / 2, w - m, h / 2);
                    setCell(3, w - m, h - m, w - w / 3, h - m, w / 2 + w / 4, h / 2, w - m, h / 2);
                    setCell(4, w / 4, h / 2, w / 3, h - m, w - w / 3, h - m, w / 2 + w / 4, h / 2);
                } else if (layoutPosition == 11) {
                    // Cell 4 is the central square from w/4 to w - w/4; cells 0 to 3 are the
                    // trapezoids between it and the frame.
                    setCell(0, m, m, w / 4, h / 4, w / 4, h - h / 4, m, h - m);
                    setCell(1, w - m, m, w - w / 4, h / 4, w / 4, h / 4, m, m);
                    setCell(2, w - m, m, w - w / 4, h / 4, w - w / 4, h - h / 4, w - m, h - m);
                    setCell(3, w - m, h - m, w - w / 4, h - h / 4, w / 4, h - h / 4, m, h - m);
                    setCell(4, w / 4, h / 4, w - w / 4, h / 4, w - w / 4, h - h / 4, w / 4, h - h / 4);
                } else if (layoutPosition == 12) {
                    setCell(0, m, m, w / 2, m, w / 2, h / 4, w / 4, h / 4, w / 4, h / 2, m, h / 2);
                    setCell(1, w - m, m, w - m, h / 2, w - w / 4, h / 2, w - w / 4, h / 4, w / 2, h / 4, w / 2, m);
                    setCell(2, w - m, h / 2, w - w / 4, h / 2, w - w / 4, h - h / 4, w / 2, h - h / 4, w / 2, h - m, w - m, h - m);
                    setCell(3, m, h - m, w / 2, h - m, w / 2, h - h / 4, w / 4, h - h / 4, w / 4, h / 2, m, h / 2);
                    setCell(4, w / 4, h / 4, w - w / 4, h / 4, w - w / 4, h - h / 4, w / 4, h - h / 4, w / 4, h / 4);
                }
                break;
            case 6:
                if (layoutPosition == 9) {
                    setCell(0, m, m, m, h / 3, w / 2, h / 2, w / 2, m);
                    setCell(1, w / 2, m, w / 2, h / 2, w - m, h / 3, w - m, m);
                    setCell(2, m, h / 3, w / 2, h / 2, m, h - h / 3);
                    setCell(3, w / 2, h / 2, w - m, h - h / 3, w - m, h / 3);
                    setCell(4, m, h - h / 3, m, h - m, w / 2, h - m, w / 2, h / 2);
                    setCell(5, w / 2, h / 2, w / 2, h - m, w - m, h - m, w - m, h - h / 3);
                } else if (layoutPosition == 10) {
                    setCell(0, m, m, w - w / 3, m, w / 2 + w / 3, h / 3, m, h / 3);
                    setCell(1, m, h / 3, m, h - h / 3, w / 3 + w / 4, h - h / 3, w / 3, h / 3);
                    setCell(2, w - w / 3, m, w / 2 + w / 3, h / 3, w - m, h / 3, w - m, m);
                    setCell(3, w / 3, h / 3, w - m, h / 3, w - m, h - h / 3, w / 3 + w / 4, h - h / 3);
                    setCell(4, m, h - h / 3, m, h - m, w / 2 + w / 3, h - m, w - w / 3, h - h / 3);
                    setCell(5, w - w / 3, h - h / 3, w - m, h - h / 3, w - m, h - m, w / 2 + w / 3, h - m);
                }
                break;
            case 8:
                if (layoutPosition == 5) {
                    setCell(0, m, m, w / 2, m, w / 2, h / 3, w / 3, h / 3);
                    setCell(1, m, m, m, h / 2, w / 3, h / 2, w / 3, h / 3);
                    setCell(2, m, h - m, w / 2, h - m, w / 2, h - h / 3, w / 3, h - h / 3);
                    setCell(3, w / 2, h - m, w - m, h - m, w - w / 3, h - h / 3, w / 2, h - h / 3);
                    setCell(4, m, h / 2, m, h - m, w / 3, h - h / 3, w / 3, h / 2);
                    setCell(5, w - m, h - m, w - w / 3, h - h / 3, w - w / 3, h / 3, w - m, m);
                    setCell(6, w - m, m, w / 2, m, w / 2, h / 3, w - w / 3, h / 3);
                    setCell(7, w / 3, h / 3, w - w / 3, h / 3, w - w / 3, h - h / 3, w / 3, h - h / 3);
                } else if (layoutPosition == 6) {
                    // Eight triangles that all meet at the centre point.
                    setCell(0, m, m, w / 2, m, w / 2, h / 2);
                    setCell(1, w / 2, m, w / 2, h / 2, w - m, m);
                    setCell(2, m, m, w / 2, h / 2, m, h / 2);
                    setCell(3, m, h / 2, w / 2, h / 2, m, h - m);
                    setCell(4, m, h - m, w / 2, h / 2, w / 2, h - m);
                    setCell(5, w / 2, h - m, w / 2, h / 2, w - m, h - m);
                    setCell(6, w - m, h - m, w / 2, h / 2, w - m, h / 2);
                    setCell(7, w - m, h / 2, w / 2, h / 2, w - m, m);
                } else if (layoutPosition == 7) {
                    setCell(0, m, m, w / 3, m, w / 3, h / 3, m, h / 3);
                    setCell(1, m, h / 3, w / 3, h / 3, w / 2, h / 2, w / 3, h - h / 3, m, h - h / 3);
                    setCell(2, m, h - h / 3, w / 3, h - h / 3, w / 3, h - m, m, h - m);
                    setCell(3, w / 3, m, w / 3, h / 3, w / 2, h / 2, w - w / 3, h / 3, w - w / 3, m);
                    setCell(4, w - w / 3, m, w - m, m, w - m, h / 3, w - w / 3, h / 3);
                    setCell(5, w - m, h / 3, w - w / 3, h / 3, w / 2, h / 2, w - w / 3, h - h / 3, w - m, h - h / 3);
                    setCell(6, w - w / 3, h - h / 3, w - m, h - h / 3, w - m, h - m, w - w / 3, h - m);
                    setCell(7, w - w / 3, h - m, w - w / 3, h - h / 3, w / 2, h / 2, w / 3, h - h / 3, w / 3, h - m);
                }
                break;
            case 9:
                if (layoutPosition == 5) {
                    // Three rows split at h/3 and h - h/3, with slanted dividers. In the bottom
                    // row the dividers run from w/2 ± w/10 down to w/2 ± w/18; with w = 981 that
                    // is from 392 to 436 on the left.
                    setCell(0, m, m, w / 4, m, w / 3, h / 3, m, h / 3);
                    setCell(1, w / 4, m, w - w / 4, m, w - w / 3, h / 3, w / 3, h / 3);
                    setCell(2, w - w / 4, m, w - m, m, w - m, h / 3, w - w / 3, h / 3);
                    setCell(3, m, h / 3, w / 3, h / 3, w / 2 - w / 10, h - h / 3, m, h - h / 3);
                    setCell(4, w / 3, h / 3, w - w / 3, h / 3, w / 2 + w / 10, h - h / 3, w / 2 - w / 10, h - h / 3);
                    setCell(5, w - w / 3, h / 3, w - m, h / 3, w - m, h - h / 3, w / 2 + w / 10, h - h / 3);
                    setCell(6, m, h - h / 3, w / 2 - w / 10, h - h / 3, w / 2 - w / 18, h - m, m, h - m);
                    setCell(7, w / 2 - w / 18, h - m, w / 2 - w / 10, h - h / 3, w / 2 + w / 10, h - h / 3, w / 2 + w / 18, h - m);
                    setCell(8, w / 2 + w / 10, h - h / 3, w - m, h - h / 3, w - m, h - m, w / 2 + w / 18, h - m);
                }
                break;
        }
        // Bounds come from the finished outlines. Clipping setPath to those bounds gives the exact
        // pixel area of the polygon for hit testing.
        for (int i = 0; i < cellCount; i++) {
            cellPaths[i].computeBounds(cellBounds[i], true);
            cellRegions[i].set((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
            cellRegions[i].setPath(cellPaths[i], cellRegions[i]);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Replaces the constructor's estimate. Setting fit makes the next draw refit every image
        // to the new cell sizes, dropping any pan or zoom.
        viewWidth = w;
        viewHeight = h;
        fit = true;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Utils.presentIn = 2;
        // The added 6 px keeps a visible border even when the activity's border is 0.
        borderWidth = EditScreenActivity.obj.border + 6;
        layoutPosition = EditScreenActivity.obj.collagePositon;
        // The same corner effect rounds both the image fills and the border strokes, so their
        // corners line up.
        CornerPathEffect cornerEffect = new CornerPathEffect(EditScreenActivity.obj.roundedCorner);
        // Border paint: the tiled pattern in pattern mode, else the colour (0 means white).
        if (EditScreenActivity.obj.chk_ptrn_clr && EditScreenActivity.obj.bgBmp != null) {
            // REPEAT tiles the pattern across the whole canvas.
            borderPaint.setShader(new BitmapShader(EditScreenActivity.obj.bgBmp,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            borderPaint.setShader(null);
            // A colour value of 0 is treated as no choice and drawn white.
            borderPaint.setColor(EditScreenActivity.obj.color_p != 0 ? EditScreenActivity.obj.color_p : Color.WHITE);
        }
        getShapes();

        // Background and outer frame
        borderPaint.setPathEffect(null);
        borderPaint.setStyle(Paint.Style.FILL);
        // Fills the whole canvas with the border colour or pattern, which then shows in the frame
        // and the gaps between cells.
        canvas.drawPaint(borderPaint);
        // Images, each clipped to its rounded cell
        for (int i = 0; i < cellCount; i++) {
            Bitmap bitmap = imageset_irr.get(i);
            // Refits when fit is set or the slot holds a different bitmap object than last time,
            // as after an edit or swap. All other cells keep their matrices.
            if (bitmap != null && (fit || fittedBitmaps[i] != bitmap)) {
                fitToRect(cellBounds[i], bitmap, imageMatrices[i]);
                fittedBitmaps[i] = bitmap;
            }
            // A cell without a shader draws in its plain colour, so there is no matrix to apply.
            if (paints[i].getShader() != null) {
                paints[i].getShader().setLocalMatrix(imageMatrices[i]);
            }
            paints[i].setPathEffect(cornerEffect);
            canvas.drawPath(cellPaths[i], paints[i]);
        }
        // Cleared after a single pass, so later draws keep the user's gestures.
        fit = false;
        // Half of the stroke falls inside each cell, which makes the gaps between cells
        borderPaint.setPathEffect(cornerEffect);
        // The strokes are drawn after the images so the borders cover the image edges.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        for (int i = 0; i < cellCount; i++) {
            canvas.drawPath(cellPaths[i], borderPaint);
        }

        // Only while a finger is down.
        if (touchHeld && highlight != null) {
            canvas.drawRect(highlight, highlightPaint);
        }
        if (swapping && imageset_irr.get(swapFrom) != null) {
            // The dragged image follows the finger, half the view wide
            Bitmap bitmap = imageset_irr.get(swapFrom);
            Matrix preview = new Matrix();
            // Width and height are scaled separately, so the aspect ratio is not kept. With
            // viewWidth 980 and a 1000x500 bitmap, the scales 0.49 and 0.98 give a 490x490 square.
            // The translation centres it on the finger.
            preview.setScale(viewWidth / 2f / bitmap.getWidth(), viewWidth / 2f / bitmap.getHeight());
            preview.postTranslate(touchX - viewWidth / 4f, touchY - viewWidth / 4f);
            canvas.drawBitmap(bitmap, preview, swapPaint);
        }
    }

    /**
     * Exchanges the images of two cells, in the view and at the same indices of
     * Utils.select_pths, Utils.selImages and Utils.setnonreg. Both cells are fitted again on the
     * next draw.
     */
    private void swapCells(int from, int to) {
        // If either index lies past Utils.setnonreg, nothing is swapped, not even in the view.
        if (from >= Utils.setnonreg.size() || to >= Utils.setnonreg.size()) {
            return;
        }
        // The shared lists follow the cells' order, so a later setpaints_Shaders reloads the
        // images in their swapped places.
        swapItems(Utils.select_pths, from, to);
        swapItems(Utils.selImages, from, to);
        swapItems(Utils.setnonreg, from, to);
        Bitmap b = imageset_irr.get(from);
        imageset_irr.put(from, imageset_irr.get(to));
        imageset_irr.put(to, b);
        // Shaders are exchanged rather than rebuilt. The matrices stay with their indices and are
        // refit on the next draw because each slot's bitmap changed.
        Shader s = paints[from].getShader();
        paints[from].setShader(paints[to].getShader());
        paints[to].setShader(s);
    }

    /**
     * An index past the end of the list leaves it unchanged.
     */
    private static <T> void swapItems(List<T> list, int i, int j) {
        if (i < list.size() && j < list.size()) {
            T t = list.get(i);
            list.set(i, list.get(j));
            list.set(j, t);
        }
    }

    /**
     * Copies the cell's bounds as a truncated integer rectangle; a negative index clears the
     * highlight.
     */
    private void setHighlight(int i) {
        if (i >= 0) {
            highlight = new Rect((int) cellBounds[i].left, (int) cellBounds[i].top,
                    (int) cellBounds[i].right, (int) cellBounds[i].bottom);
        } else {
            highlight = null;
        }
    }

    /**
     * Distance between the first two pointers; callers reach it only when two fingers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle of the line between the first two fingers, -180 to 180 degrees. Only differences are
     * used, so moving from 170 to -170 gives -340, which draws the same as +20.
     */
    private float rotation(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * One finger pans the touched cell's image, two fingers zoom and rotate it. A long press and
     * drag drops the image on another cell, swapping the two; a double tap opens the activity's
     * replace dialog for the cell.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Called on every event; any exception it throws is ignored so touch handling goes on.
            EditScreenActivity.obj.disableall();
        } catch (Exception e) {
        }
        // Returning false on the down event means Android sends no more events of that gesture
        // here, and the GestureDetector is not fed either.
        if (!touch) {
            swapping = false;
            touchHeld = false;
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match
        // whichever finger moved.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchHeld = true;
                downX = event.getX();
                downY = event.getY();
                touchedCell = cellAt(downX, downY);
                // Outside every cell, matrix keeps its previous value, but nothing is written back
                // because touchedCell is -1.
                if (touchedCell >= 0) {
                    matrix.set(imageMatrices[touchedCell]);
                }
                savedMatrix.set(matrix);
                start.set(downX, downY);
                mode = DRAG;
                setHighlight(touchedCell);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // At 10 px or closer the mode stays unchanged, so the later scale never divides by
                // a tiny spacing.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldRotation = rotation(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While swapping, a move only shifts the highlight to the target cell; the preview
                // follows touchX and touchY.
                if (swapping) {
                    setHighlight(cellAt(touchX, touchY));
                } else if (mode == DRAG) {
                    // Applies the total offset since the down point, worked: a start at (100, 100)
                    // and a finger now at (130, 90) translate the snapshot by (30, -10).
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Scale is relative to the spacing when the pinch began: 100 px growing to
                        // 150 px gives 1.5, about the fixed centre mid.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                        matrix.postRotate(rotation(event) - oldRotation, mid.x, mid.y);
                    }
                }
                // Stored back so onDraw uses it as the cell's shader local matrix.
                if (!swapping && touchedCell >= 0) {
                    imageMatrices[touchedCell].set(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch; the remaining finger pans nothing until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchHeld = false;
                if (swapping) {
                    // The drop target is the cell under the last point. A cancel, a drop outside
                    // every cell or a drop on the source cell swaps nothing.
                    int to = cellAt(touchX, touchY);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                            && to >= 0 && to != swapFrom) {
                        swapCells(swapFrom, to);
                    }
                    swapping = false;
                }
                mode = NONE;
                highlight = null;
                break;
        }
        // Redraws after every event, then passes the event to the detector so double tap and long
        // press see the state set above; returning true takes every event.
        invalidate();
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
