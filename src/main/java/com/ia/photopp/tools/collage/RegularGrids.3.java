package com.ia.photopp.tools.collage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;

/**
 * View that holds the cell outlines of a regular collage grid. Every cell is an axis-aligned
 * rectangle. Its edges come from the canvas size, the divider positions and the border width kept
 * in the fields below.
 */
public class RegularGrids extends View {
    /**
     * Border width, in the same units as the canvas size. The outer edge of the grid is inset by
     * the full value. Each inner divider gives half of it to the cell on either side, so
     * neighbouring cells are separated by about one border width.
     */
    private int border;
    /**
     * Divider positions in canvas coordinates. X values are measured against canvasWidth and Y
     * values against canvasHeight. Each layout branch reads only some of them; the others have no
     * effect on its cells. For every cell to have positive size, each divider a layout reads must
     * lie inside the canvas and follow the order that branch assumes.
     */
    private int moveX1, moveY1, moveX2, moveY2, moveX3, moveY3, moveX4, moveY4, moveX5, moveY5;
    /**
     * The right outer edge of every rightmost cell is canvasWidth minus border, so this must be
     * set before the paths are built.
     */
    private int canvasWidth;
    /**
     * The bottom outer edge of every lowest cell is canvasHeight minus border, so this must be set
     * before the paths are built.
     */
    private int canvasHeight;
    /**
     * One path per cell, kept in the order the chosen branch adds them. Index i is the i-th add of
     * that layout, which is not always top-left-first reading order.
     */
    private ArrayList<Path> pathsList = new ArrayList<>();

    /*
     * Builds the list of collage cell paths for the given cell count and layout number,
     * using the divider positions (moveX*, moveY*) and the border width.
     */
    private void getCollage(int cellsCount, int collageNo, Canvas canvas, Paint paint) {
        // A new list is assigned on every call. A reference to the previous list taken before this
        // call keeps its old cells and is not refilled.
        pathsList = new ArrayList<>();
        pathsList.clear();

        // If cellsCount or collageNo matches no branch below, the list stays empty and no error is
        // raised. This covers counts below 1 or above 9, and layout numbers past the last branch
        // for a count.
        if (cellsCount == 1) {
            // The single cell spans the whole canvas less the border on each side. For example, a
            // 1000 by 800 canvas with border 10 gives x from 10 to 990 and y from 10 to 790.
            pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, canvasHeight - border));
        }
        else if (cellsCount == 2) {
            // Layout 0 splits the canvas side by side at moveX1. Layout 1 stacks it at moveY1.
            if (collageNo == 0) {
                // This is the split every divider uses. With border 10 and moveX1 at 400, this
                // cell ends at x 395 and the next starts at 405, leaving a gap of 10. Because
                // border / 2 is integer division, an odd border of 11 gives 5 on each side and a
                // gap of 10, while the outer margin stays 11.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            } else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 3) {
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                // The top row is split at moveX1, above a full-width bottom cell that starts at
                // moveY1.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                // A full-height left cell, with a right column split at moveY1.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                // A left column split at moveY1, beside a full-height right cell starting at
                // moveX1.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 4) {
            if (collageNo == 0) {
                // A 2 by 2 grid crossing at moveX1 and moveY1. Cells are added row by row.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                // A full-width top and bottom around a middle row split at moveX1. Requires moveY1
                // < moveY2.
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                // A left column split at moveY1, followed by two full-height columns at moveX1 and
                // moveX2. Requires moveX1 < moveX2.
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
                // Three columns. Only the last one, starting at moveX2, is split at moveY1.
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
                // A full-height left cell, with the right column stacked at moveY1 and moveY2.
                // Requires moveY1 < moveY2.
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
                // Four full-height columns. Requires moveX1 < moveX2 < moveX3.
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
                // Here moveX2 must lie left of moveX1. The second cell ends at moveX2, the third
                // spans from moveX2 to moveX1, and the fourth starts at moveX1. The top-left cell
                // sits above both lower cells, ending at moveX1.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 5) {
            if (collageNo == 0) {
                // The top-left cell reaches moveX2 while the middle row below it splits at moveX1,
                // so moveX1 < moveX2. The right cell runs down to moveY2, above a full-width
                // bottom cell.
                pathsList.add(getPath(0 + border, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, canvasWidth - border, moveY1 - border / 2));
                // A full-height left cell under the top strip. The right area has a row split at
                // moveX2 between moveY1 and moveY2, then one wide cell to the bottom.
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
                // A full-height left cell, then a 2 by 2 block crossing at moveX2 and moveY1.
                // Requires moveX1 < moveX2.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 4) {
                // The lower band is split at moveX2, which is independent of moveX1 in the top
                // row. Its right part is stacked at moveY2, so moveY1 < moveY2.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 6) {
            if (collageNo == 0) {
                // The top row has three cells at moveX1 and moveX2. Below it, a left cell and a
                // right column split at moveY2. Requires moveY1 < moveY2.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                // Three columns, each cut at its own height: the left at moveY1, the middle at
                // moveY2 and the right at moveY3. No order is needed among these three. The top
                // cells are added first, then the bottom cells.
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY3 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY3 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                // The top cell spans to moveX2 above a 2 by 2 block crossing at moveX1 and moveY2.
                // The full-height right cell is added last.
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
                // A 3 by 2 grid added column by column, so index 1 is the bottom-left cell, not
                // the top-middle one.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 5) {
                // The left column is stacked at moveY1, moveY2 and moveY3. The right column is
                // split only at moveY2. Requires moveY1 < moveY2 < moveY3.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX1 - border / 2, moveY3 - border / 2));
                pathsList.add(getPath(0 + border, moveY3 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 6) {
                // The bottom row has four columns at moveX1, moveX2 and moveX3, so they must be
                // increasing. The top-right cell, from moveX2 to the edge, is added last at index
                // 5.
                pathsList.add(getPath(0 + border, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
            }
            else if (collageNo == 7) {
                // The right column is added first, as indices 0 to 3. From the top it is cut at
                // moveY2, then moveY1, then moveY3, so this needs moveY2 < moveY1 < moveY3. The
                // left column, added last, is cut at moveY1.
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY3 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY3 + border / 2, canvasWidth - border, canvasHeight - border));
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
            }
            else if (collageNo == 8) {
                // A top row of four cells at moveX1, moveX2 and moveX3. Below it, two cells split
                // at moveX2.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, 0 + border, moveX3 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 7) {
            if (collageNo == 0) {
                // The lower right area is a 2 by 2 block crossing at moveX2 and moveY2. Requires
                // moveX1 < moveX2 and moveY1 < moveY2.
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, canvasWidth - border, moveY1 - border / 2));
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX1 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, moveX2 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 1) {
                // A full-height left cell, then a 3 by 2 block with columns at moveX2 and moveX3
                // and its row break at moveY1.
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
                // The top row uses moveX1 and moveX3, while the two lower rows use only moveX2.
                // Requires moveX1 < moveX3; moveX2 is independent of them.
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
                // The middle row runs left to right at moveX2, then moveX1, so this needs moveX2 <
                // moveX1. The top row splits at moveX1 and the bottom row at moveX2.
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX1 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
        }

        else if (cellsCount == 8) {
            if (collageNo == 0) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                pathsList.add(getPath(moveX1 + border / 2, 0 + border, moveX2 - border / 2, moveY1 - border / 2));
                // The top-right column is cut at moveY3 above moveY1, so moveY3 < moveY1. The
                // lower left part is stacked at moveY2, and the lower right is split at moveX3,
                // which lies right of moveX2.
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
                // Each row has its own dividers: the top at moveX1 and moveX2, the middle at
                // moveX3, and the bottom at moveX4 and moveX5. Only the dividers within one row
                // need to be ordered.
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX3 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(0 + border, moveY2 + border / 2, moveX4 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX4 + border / 2, moveY2 + border / 2, moveX5 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX5 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 2) {
                pathsList.add(getPath(0 + border, 0 + border, moveX1 - border / 2, moveY1 - border / 2));
                // Each column has its own cuts: the left at moveY1 and moveY2, the middle at
                // moveY3, and the right at moveY4 and moveY5. Cells are not added column by
                // column. Index 6 is the bottom-left cell and index 7 the bottom-right.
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
                // The bottom row's right part is split again at moveX3, so moveX2 < moveX3.
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 4) {
                // A 4 by 2 grid with columns at moveX1, moveX2 and moveX3, added row by row.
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
            if (collageNo == 0) {
                // A frame around a centre cell spanning moveX1 to moveX3 and moveY1 to moveY3. The
                // top and bottom cells are split at moveX2. Requires moveX1 < moveX2 < moveX3 and
                // moveY1 < moveY2 < moveY3.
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
                // A 3 by 3 grid crossing at moveX1, moveX2, moveY1 and moveY2, added row by row.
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
                // A tall left cell reaching moveX2, beside a 3 by 2 block with columns at moveX3
                // and moveX4. The top row's own split at moveX1 does not depend on these.
                pathsList.add(getPath(0 + border, moveY1 + border / 2, moveX2 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX2 + border / 2, moveY1 + border / 2, moveX3 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX3 + border / 2, moveY1 + border / 2, moveX4 - border / 2, moveY2 - border / 2));
                pathsList.add(getPath(moveX4 + border / 2, moveY1 + border / 2, canvasWidth - border, moveY2 - border / 2));
                pathsList.add(getPath(moveX2 + border / 2, moveY2 + border / 2, moveX3 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX3 + border / 2, moveY2 + border / 2, moveX4 - border / 2, canvasHeight - border));
                pathsList.add(getPath(moveX4 + border / 2, moveY2 + border / 2, canvasWidth - border, canvasHeight - border));
            }
            else if (collageNo == 3) {
                // Three rows split at moveX1, above a bottom row split at moveX2 and moveX3.
                // Requires moveY1 < moveY2 < moveY3.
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
                // The top two rows form a 3 by 2 grid. Below it, a wide left cell reaches moveX2,
                // and the right column is cut at moveY3, so moveY2 < moveY3.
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
}
