package com.ia.photopp.tools.collage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * Custom view that draws grid collages. Each cell is a rectangle placed by a layout number, a
 * style number and the divider coordinates held in the moveX and moveY fields.
 */
public class RegularGrids extends View {
    /**
     * Last touch position in view pixels. getSwapImageRegion truncates it to int before testing
     * regions, so 120.9 is tested as 120.
     */
    private float touchX;
    private float touchY;
    private Bitmap canvasBg, canvasBmp;
    private Paint pathPaint;

    private Canvas mCanvas;

    /**
     * Vertical divider positions in canvas pixels. A cell to the left of a divider ends at moveX -
     * border / 2 and the cell to its right starts at moveX + border / 2. Which of the five a style
     * reads, and in what order they must fall, depends on the style.
     */
    private int moveX1;
    private int moveX2;
    private int moveX3;
    private int moveX4;
    private int moveX5;

    /**
     * Horizontal divider positions, used the same way as the moveX fields: cells above a divider
     * end at moveY - border / 2 and cells below it start at moveY + border / 2.
     */
    private int moveY1;
    private int moveY2;
    private int moveY3;
    private int moveY4;
    private int moveY5;

    /**
     * Inset of every cell from the outer canvas edges. Half of it, rounded down, is taken from
     * each side of an inner divider.
     */
    private int border;
    /**
     * Passed as both the x and the y corner radius of every cell, so all corners round equally.
     */
    private int roundedborder;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Index of the cell under the last touch, as set by getSwapImageRegion. It keeps its old value
     * when no region contains the touch.
     */
    private int dragCount;
    /**
     * While true, getRegionforPath draws each bitmap with whatever matrixList already holds and
     * does not call fitToRect.
     */
    private boolean notTouched;
    /**
     * Index i in these lists refers to the same cell. regionList, rectList and matrixList are read
     * by index and never grown here, so each needs at least as many entries as there are paths.
     */
    private ArrayList<Path> pathsList = new ArrayList<Path>();
    private ArrayList<Matrix> matrixList = new ArrayList<Matrix>();
    private ArrayList<Region> regionList = new ArrayList<Region>();
    private ArrayList<Rect> rectList = new ArrayList<Rect>();
    /**
     * getRegionforPath appends one new RectF per path on every call, so this list grows by the
     * path count on each pass.
     */
    private ArrayList<RectF> rectFList = new ArrayList<>();
    /**
     * Number of regions getSwapImageRegion tests. regionList must hold at least this many entries.
     */
    private int collageNum;
    GestureDetector.SimpleOnGestureListener gestureListener;

    /**
     * Paints the background onto mCanvas, then one rounded rectangle per cell with the given
     * paint, then copies canvasBmp into the given canvas. For layouts 1 to 9 the number of cells
     * drawn equals the layout number. An unknown layout or style draws only the background. Outer
     * edges are inset by border and inner gaps are border wide. Because border / 2 is integer
     * division, an odd border gives a slightly smaller inner gap: with border = 5 the outer margin
     * is 5 but each side of a divider loses 2, so the gap is 4. A cell whose right edge is not
     * greater than its left edge has no positive width, so each style depends on its dividers
     * keeping the order noted below.
     */
    private void getOverlay(int layout, int style, Canvas canvas,
                            Paint paint) {

        // A background bitmap, when set, is tiled by a repeating shader so it covers the whole
        // canvas whatever its size. Otherwise canvasBg is drawn once at the origin without
        // scaling, so it must be non-null on this path.
        if (EditScreenActivity.obj.bgBmp != null) {
            Paint p = new Paint();
            BitmapShader mBitmapShader = new BitmapShader(
                    EditScreenActivity.obj.bgBmp, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            p.setShader(mBitmapShader);
            mCanvas.drawPaint(p);
        } else
            mCanvas.drawBitmap(canvasBg, 0, 0, null);

        // One cell inset by border on every side. No divider is read.
        if (layout == 1) {
            mCanvas.drawRoundRect(new RectF(border, border,
                            canvasWidth - border, canvasHeight - border),
                    roundedborder, roundedborder, paint);
        } else if (layout == 2) {
            // Two columns split at moveX1.
            if (style == 0) {
                mCanvas.drawRoundRect(new RectF(border, border,
                                moveX1 - border / 2, canvasHeight - border),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(moveX1 + border / 2, border,
                                canvasWidth - border, canvasHeight - border),
                        roundedborder, roundedborder, paint);
            } else if (style == 1) {
                // Two rows split at moveY1.
                mCanvas.drawRoundRect(new RectF(border, border,
                                canvasWidth - border, moveY1 - border / 2),
                        roundedborder, roundedborder, paint);
                mCanvas.drawRoundRect(new RectF(border, moveY1
                                + border / 2, canvasWidth - border, canvasHeight
                                - border), roundedborder, roundedborder, paint);
            }
        } else if (layout == 3) {
            // Three full-height columns. Needs moveX1 < moveX2.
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
                // Two cells above moveY1, split at moveX1, over one full-width bottom cell.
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
                // Full-height left column. The right column starts at moveX1 and is split at
                // moveY1.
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
                // Left column up to moveX1, split at moveY1, beside a full-height right column.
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
            // Two by two grid with the cross at moveX1, moveY1.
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
                // Full-width top row, a middle row between moveY1 and moveY2 split at moveX1, and
                // a full-width bottom row. Needs moveY1 < moveY2.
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
                // Left column up to moveX1 split at moveY1, then two full-height columns split at
                // moveX2. Needs moveX1 < moveX2.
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
                // Top row split at moveX1, then two full-width rows divided at moveY2. Needs
                // moveY1 < moveY2.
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
                // Two full-height columns split at moveX1, then a right column from moveX2 split
                // at moveY1. Needs moveX1 < moveX2.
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
                // Left column of three cells divided at moveY1 and moveY2, beside a full-height
                // right column from moveX1. Needs moveY1 < moveY2.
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
                // Full-height left column, then a right column of three cells divided at moveY1
                // and moveY2. Needs moveY1 < moveY2.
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
                // Full-width top row above moveY1, then three bottom cells split at moveX1 and
                // moveX2. Needs moveX1 < moveX2.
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
                // Three top cells split at moveX1 and moveX2, then one full-width bottom cell.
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
                                + border / 2, canvasWidth - border, canvasHeight
                                - border / 2), roundedborder, roundedborder, paint);

            } else if (style == 9) {
                // Four full-height columns. Needs moveX1 < moveX2 < moveX3.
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
                // Two full-width rows divided at moveY1, then a bottom row below moveY2 split at
                // moveX1. Needs moveY1 < moveY2.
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
                // Top-left cell bounded by moveX1 and moveY1. Below it are two cells split at
                // moveX2, beside a full-height right column from moveX1. Here moveX2 must lie left
                // of moveX1, the reverse of most styles.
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
            // Top-left cell reaching to moveX2 above moveY1. A middle row between moveY1 and
            // moveY2 is split at moveX1. A right cell from moveX2 runs from the top to moveY2, and
            // a full-width bottom cell sits below moveY2. Needs moveX1 < moveX2 and moveY1 <
            // moveY2.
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
                // Full-width top row. Below moveY1 there is a full-height left column up to
                // moveX1, two cells between moveY1 and moveY2 split at moveX2, and one cell below
                // moveY2 from moveX1 to the right edge. Needs moveX1 < moveX2 and moveY1 < moveY2.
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
                // Top row split at moveX1, a full-width middle row between moveY1 and moveY2, and
                // a bottom row split at moveX2. Needs moveY1 < moveY2.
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
                // Full-height left column up to moveX1, and a two by two block to its right split
                // at moveX2 and moveY1. Needs moveX1 < moveX2.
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
                // Top row split at moveX1. Below moveY1, a left cell up to moveX2 runs to the
                // bottom, and a right column from moveX2 is split at moveY2. Needs moveY1 <
                // moveY2.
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
            if (style == 0) {
                // Three top cells split at moveX1 and moveX2. Below moveY1 is a left cell up to
                // moveX1 and a right column from moveX1 split at moveY2. Needs moveX1 < moveX2 and
                // moveY1 < moveY2.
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
                // Three columns, each split at its own height: moveY1 for the left, moveY2 for the
                // middle, moveY3 for the right. The moveY values need no mutual order.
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
                // Top cell spanning to moveX2 above moveY1. Middle and bottom rows are split at
                // moveX1 and divided at moveY2. A full-height right column starts at moveX2. Needs
                // moveX1 < moveX2 and moveY1 < moveY2.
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
                // Two columns split at moveX1, each cut into three cells at moveY1 and moveY2.
                // Needs moveY1 < moveY2.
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
                // Two rows by three columns, with rows divided at moveY1 and columns at moveX1 and
                // moveX2.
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
                // Left column of four cells divided at moveY1, moveY2 and moveY3, and a right
                // column of two cells divided at moveY2. Needs moveY1 < moveY2 < moveY3.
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
                // Top-left cell reaching to moveX2 and a top-right cell from moveX2, both above
                // moveY1. Below them are four columns split at moveX1, moveX2 and moveX3. The
                // top-right cell is drawn last. Needs moveX1 < moveX2 < moveX3.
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
                // Right column from moveX1 is drawn first as four cells whose edges run moveY2,
                // moveY1, moveY3 from the top, so it needs moveY2 < moveY1 < moveY3. The left
                // column is split at moveY1.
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
                // Four top cells split at moveX1, moveX2 and moveX3, then two bottom cells split
                // at moveX2. Needs moveX1 < moveX2 < moveX3.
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
            if (style == 0) {
                // Top row split at moveX1. Below moveY1 is a left column up to moveX1 and a two by
                // two block split at moveX2 and moveY2. Needs moveX1 < moveX2 and moveY1 < moveY2.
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
                // Full-height left column up to moveX1. To its right are two rows divided at
                // moveY1, each split at moveX2 and moveX3. Needs moveX1 < moveX2 < moveX3.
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
                // Full-width top row, then two rows of three cells divided at moveY2 and split at
                // moveX1 and moveX2. Needs moveY1 < moveY2 and moveX1 < moveX2.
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
                // Three top cells split at moveX1 and moveX2, then two rows divided at moveY2 and
                // each split at moveX2. Needs moveX1 < moveX2 and moveY1 < moveY2.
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
                // Three top cells split at moveX1 and moveX3, then two rows divided at moveY2 and
                // split at moveX2. moveX2 is independent of the top row. Needs moveX1 < moveX3 and
                // moveY1 < moveY2.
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
                // Top row split at moveX1. The middle row has three cells with edges at moveX2
                // then moveX1, so moveX2 must lie left of moveX1. The bottom row below moveY2 is
                // split at moveX2.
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
            if (style == 0) {
                // Two top-left cells split at moveX1 above moveY1. The right column from moveX2 is
                // split at moveY3 above moveY1, so moveY3 < moveY1. The lower-left area up to
                // moveX2 is split at moveY2, and the lower-right area from moveY1 is split into
                // columns at moveX3. Needs moveX1 < moveX2 < moveX3 and moveY3 < moveY1 < moveY2.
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
                // Three rows. The top row is split at moveX1 and moveX2, the middle row between
                // moveY1 and moveY2 at moveX3, and the bottom row at moveX4 and moveX5. Needs
                // moveX1 < moveX2, moveX4 < moveX5 and moveY1 < moveY2.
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
                // Three columns split at moveX1 and moveX2, each with its own horizontal cuts: the
                // left at moveY1 and moveY2, the middle at moveY3, the right at moveY4 and moveY5.
                // Needs moveY1 < moveY2 and moveY4 < moveY5.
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
                // Three top cells split at moveX1 and moveX2, a middle row split at moveX2, and a
                // bottom row split at moveX2 and moveX3. Needs moveX1 < moveX2 < moveX3 and moveY1
                // < moveY2.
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
                // Two rows divided at moveY1, each with four columns split at moveX1, moveX2 and
                // moveX3. Needs moveX1 < moveX2 < moveX3.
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
            // Ring of cells around a centre cell. Top and bottom rows are split at moveX2. The
            // left column up to moveX1 and the right column from moveX3 both run from moveY1 to
            // moveY3 and are split at moveY2. The centre spans moveX1 to moveX3 and moveY1 to
            // moveY3. Needs moveX1 < moveX3 and moveY1 < moveY2 < moveY3.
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
                // Three by three grid with columns at moveX1 and moveX2 and rows at moveY1 and
                // moveY2.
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
                // Top row split at moveX1. Below moveY1 is a full-height left cell up to moveX2,
                // and to its right a block of two rows divided at moveY2 with columns at moveX3
                // and moveX4. Needs moveX2 < moveX3 < moveX4 and moveY1 < moveY2.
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
                // Three rows divided at moveY1 and moveY2, each split at moveX1, over a bottom row
                // below moveY3 split at moveX2 and moveX3. Needs moveY1 < moveY2 < moveY3 and
                // moveX2 < moveX3.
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
                // Two rows of three cells split at moveX1 and moveX2, divided at moveY1. Below
                // moveY2 a left cell runs up to moveX2, and a right column from moveX2 is split at
                // moveY3. Needs moveY1 < moveY2 < moveY3.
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


        // Runs after every cell has been painted, so the view's canvas receives the finished frame
        // in a single unscaled draw at the origin.
        canvas.drawBitmap(canvasBmp, 0, 0, null);
    }

    /**
     * Builds a closed rectangular path through the four corners in order. Unlike the cells in
     * getOverlay, its corners are square, so regions made from it have no rounding.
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
     * For each cell path: sets its region and integer bounds, paints the path with pathPaint, then
     * draws that cell's bitmap clipped to the path. The loop count and the painted and clipped
     * path come from the field pathsList, while the bounds and region come from the parameter.
     * Both lists must therefore hold the same paths in the same order, and bitmapsList needs an
     * entry for every index.
     */
    private void getRegionforPath(ArrayList<Path> pathsList, Canvas canvas,
                                  ArrayList<Bitmap> bitmapsList) {
        for (int i = 0; i < this.pathsList.size(); i++) {
            RectF rectFLocal = new RectF();
            this.rectFList.add(rectFLocal);

            // Bounds are truncated to int for the clip region. Left 10.7 becomes 10 and right 99.9
            // becomes 99, so up to a pixel can be lost at the right and bottom edges.
            pathsList.get(i).computeBounds(rectFLocal, true);
            this.regionList.get(i).setPath(pathsList.get(i),
                    new Region((int) rectFLocal.left, (int) rectFLocal.top,
                            (int) rectFLocal.right,
                            (int) rectFLocal.bottom));
            // Fills rectList at the same index with the region's integer bounds, overwriting the
            // previous entry.
            this.regionList.get(i).getBounds(this.rectList.get(i));
            canvas.drawPath(this.pathsList.get(i), pathPaint);
            // The save before clipPath and the restore after the bitmap draw keep each clip local
            // to one cell. Without them the clips would intersect across iterations, and later
            // cells would be cut to the overlap of all earlier paths.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(this.pathsList.get(i));


            // The matrix is refit to the cell bounds only when notTouched is false. Otherwise the
            // stored matrix is drawn unchanged.
            if (!notTouched)
                fitToRect(rectFLocal, bitmapsList.get(i), matrixList.get(i), i);
            canvas.drawBitmap(bitmapsList.get(i), matrixList.get(i), null);

            canvas.restore();

        }

    }

    /**
     * Finds which cell contains the touch point and stores its index in dragCount. The loop does
     * not stop early, so when regions overlap the highest matching index wins. When none match,
     * dragCount is left as it was.
     */
    private void getSwapImageRegion(int i) {
        for (int j = 0; j < collageNum; j++) {
            if (regionList.get(j).contains((int) touchX, (int) touchY))
                dragCount = j;

        }


    }

}
