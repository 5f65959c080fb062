package com.ia.photopp.tools.collage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Region;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Collage view that builds the clip outlines for an eight-cell layout. The layout depends on the
 * view size and on position.
 */
public class CanvasView extends ImageView {

    private int canvasWidth, canvasHeight;
    private ArrayList<Bitmap> bmpList = new ArrayList<>();
    private ArrayList<Path> pathList = new ArrayList<>();
    public int position = 0;
    Path fillPath;
    Path shapePath3;
    Path firstPath;
    Path clipPath;
    Path centerPath;
    Path framePath;
    Path bottomLeftPath;
    Path bottomMidPath;
    int margin = 3;
    private ArrayList<Region> regionList = new ArrayList<>();
    private ArrayList<Matrix> matrixList = new ArrayList<>();
    private ArrayList<String> paths_vw;

    /**
     * Keeps the last laid-out size so later layout code can work from it. Until this first runs,
     * canvasWidth and canvasHeight are 0, and every outline built from them collapses toward the
     * margin corner.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvasWidth = w;
        canvasHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Rebuilds one Matrix and one Region per bitmap, starting from empty lists. Index 0 gets a
     * second pair, so a non-empty bmpList of n gives n + 1 entries in each list, and an empty one
     * gives none. Code that indexes these lists by bitmap must allow for that offset.
     */
    public void resetMatrixRegion() {
        matrixList.clear();
        regionList.clear();
        for (int i = 0; i < bmpList.size(); i++) {
            matrixList.add(new Matrix());
            regionList.add(new Region());

            // The two lists grow in lockstep, so entry i of matrixList always lines up with entry
            // i of regionList.
            if (i == 0) {
                matrixList.add(new Matrix());
                regionList.add(new Region());
            }

        }
    }

    /**
     * Decodes the image file at path. The first attempt ignores the options built above; they are
     * only passed in the exception branch.
     */
    public Bitmap setPathToBitmap(String path) {

        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 2;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Exception exception) {
            bitmap = BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;

        }
        return bitmap;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through paths_vw.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths_vw = paths;
    }

    // Adds a closed regular polygon centred on (x, y) to the given path.
    public void setPolygon(float x, float y, float radius, int numberOfSides, Path polyPath) {
        // Angle step between vertices in radians, for example 2π/6 ≈ 1.047 for a hexagon. With
        // zero sides this becomes Infinity without throwing, and the path is only a moveTo and a
        // close.
        double a = 2 * Math.PI / numberOfSides;

        // The first vertex sits at angle 0, directly right of the centre at (x + radius, y). With
        // screen y pointing down, the later vertices run clockwise on screen.
        polyPath.moveTo(
                (float) (x + radius * Math.cos(0)),
                (float) (y + radius * Math.sin(0)));

        // Starts at 1 because vertex 0 is already placed. close() draws the last edge back to it.
        for (int z = 1; z < numberOfSides; z++) {
            polyPath.lineTo(
                    (float) (x + radius * Math.cos(z * a)),
                    (float) (y + radius * Math.sin(z * a)));
        }
        polyPath.close();
    }

    /**
     * Appends eight outlines for the layout chosen by position, 0 to 7. Any other value adds
     * nothing. pathList is not cleared here, so each call adds eight more entries after any
     * existing ones. The appended order is the cell order.
     */
    public void shapDraw8() {
        if (position == 0) {
            // Grid cells inset by margin only along the outer canvas edges, so neighbouring cells
            // share an edge. Integer division matters here: canvasWidth / 4 * 3 with width 1002
            // gives 250 * 3 = 750, not 751.
            pathList.add(getPath(margin, margin, canvasWidth / 4, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 4, margin, canvasWidth / 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 4));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 4, canvasWidth - margin, canvasHeight / 2));
            pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight / 4 * 3));
            pathList.add(getPath(margin, canvasHeight / 4 * 3, canvasWidth / 2, canvasHeight - margin));
            // margin / 2 is integer division, so with margin 3 this offset is 1 pixel.
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 2 + (margin / 2), canvasWidth / 4 * 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 1) {
            pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
            pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth / 3 * 2 - margin / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 2) {
            pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 3, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 2, canvasWidth / 3 * 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2 - margin));
            pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 3) {
            pathList.add(getPath(margin, margin, canvasWidth / 4, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 4, margin, canvasWidth / 2, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
            pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3 * 2, canvasWidth / 4 * 3 - margin / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 4) {
            pathList.add(getPath(margin, margin, canvasWidth / 4, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 4, margin, canvasWidth / 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 2, margin, canvasWidth / 4 * 3, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 4 * 3, margin, canvasWidth - margin, canvasHeight / 2));
            pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 4, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth / 4 * 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 5) {

            // Layouts 5 to 7 reuse the same eight Path fields. Each one must be non-null before
            // this runs, and reset() clears the geometry from the previous call. Because the same
            // objects are appended each time, repeated calls put the same Path into pathList more
            // than once.
            firstPath.reset();
            firstPath.moveTo(margin, margin);
            firstPath.lineTo(canvasWidth / 2, margin);
            firstPath.lineTo(canvasWidth / 2, canvasHeight / 3);
            firstPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            firstPath.close();

            fillPath.reset();
            fillPath.moveTo(margin, margin);
            fillPath.lineTo(margin, canvasHeight / 2);
            fillPath.lineTo(canvasWidth / 3, canvasHeight / 2);
            fillPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            fillPath.close();

            shapePath3.reset();
            shapePath3.moveTo(margin, canvasHeight - margin);
            shapePath3.lineTo(canvasWidth / 2, canvasHeight - margin);
            shapePath3.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 3);
            shapePath3.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
            shapePath3.close();

            clipPath.reset();
            clipPath.moveTo(canvasWidth / 2, canvasHeight - margin);
            clipPath.lineTo(canvasWidth - margin, canvasHeight - margin);
            clipPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
            clipPath.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 3);
            clipPath.close();

            // Cells here are built so that neighbouring outlines share corner points.
            centerPath.reset();
            centerPath.moveTo(margin, canvasHeight / 2);
            centerPath.lineTo(margin, canvasHeight - margin);
            centerPath.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
            centerPath.lineTo(canvasWidth / 3, canvasHeight / 2);
            centerPath.close();

            framePath.reset();
            framePath.moveTo(canvasWidth - margin, canvasHeight - margin);
            framePath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
            framePath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            framePath.lineTo(canvasWidth - margin, margin);
            framePath.close();

            bottomLeftPath.reset();
            bottomLeftPath.moveTo(canvasWidth - margin, margin);
            bottomLeftPath.lineTo(canvasWidth / 2, margin);
            bottomLeftPath.lineTo(canvasWidth / 2, canvasHeight / 3);
            bottomLeftPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            bottomLeftPath.close();

            bottomMidPath.reset();
            // Central rectangle spanning the middle third of the canvas on both axes. For an 900 x
            // 600 canvas it runs from (300, 200) to (600, 400).
            bottomMidPath.moveTo(canvasWidth / 3, canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
            bottomMidPath.close();

            pathList.add(firstPath);
            pathList.add(fillPath);
            pathList.add(shapePath3);
            pathList.add(clipPath);
            pathList.add(centerPath);
            pathList.add(framePath);
            pathList.add(bottomLeftPath);
            pathList.add(bottomMidPath);
        } else if (position == 6) {

            // Eight triangles that all meet at the canvas centre (canvasWidth / 2, canvasHeight /
            // 2), two per quadrant. Each one has a vertex on a canvas corner or on the midpoint of
            // a canvas edge.
            firstPath.reset();
            firstPath.moveTo(margin, margin);
            firstPath.lineTo(canvasWidth / 2, margin);
            firstPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            firstPath.close();

            fillPath.reset();
            fillPath.moveTo(canvasWidth / 2, margin);
            fillPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            fillPath.lineTo(canvasWidth - margin, margin);
            fillPath.close();

            shapePath3.reset();
            shapePath3.moveTo(margin, margin);
            shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
            shapePath3.lineTo(margin, canvasHeight / 2);
            shapePath3.close();

            clipPath.reset();
            clipPath.moveTo(margin, canvasHeight / 2);
            clipPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            clipPath.lineTo(margin, canvasHeight - margin);
            clipPath.close();

            centerPath.reset();
            centerPath.moveTo(margin, canvasHeight - margin);
            centerPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            centerPath.lineTo(canvasWidth / 2, canvasHeight - margin);
            centerPath.close();

            framePath.reset();
            framePath.moveTo(canvasWidth / 2, canvasHeight - margin);
            framePath.lineTo(canvasWidth / 2, canvasHeight / 2);
            framePath.lineTo(canvasWidth - margin, canvasHeight - margin);
            framePath.close();

            bottomLeftPath.reset();
            bottomLeftPath.moveTo(canvasWidth - margin, canvasHeight - margin);
            bottomLeftPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            bottomLeftPath.lineTo(canvasWidth - margin, canvasHeight / 2);
            bottomLeftPath.close();

            bottomMidPath.reset();
            bottomMidPath.moveTo(canvasWidth - margin, canvasHeight / 2);
            bottomMidPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            bottomMidPath.lineTo(canvasWidth - margin, margin);
            bottomMidPath.close();

            pathList.add(firstPath);
            pathList.add(fillPath);
            pathList.add(shapePath3);
            pathList.add(clipPath);
            pathList.add(centerPath);
            pathList.add(framePath);
            pathList.add(bottomLeftPath);
            pathList.add(bottomMidPath);
        } else if (position == 7) {
            // Corner squares of one third each, with four five-sided cells between them that meet
            // at the canvas centre. For a 900 x 600 canvas the corners reach x = 300 and x = 600,
            // and the shared point is (450, 300).
            firstPath.reset();
            firstPath.moveTo(margin, margin);
            firstPath.lineTo(canvasWidth / 3, margin);
            firstPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            firstPath.lineTo(margin, canvasHeight / 3);
            firstPath.close();

            fillPath.reset();
            fillPath.moveTo(margin, canvasHeight / 3);
            fillPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            fillPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            fillPath.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
            fillPath.lineTo(margin, canvasHeight - canvasHeight / 3);
            fillPath.close();

            shapePath3.reset();
            shapePath3.moveTo(margin, canvasHeight - canvasHeight / 3);
            shapePath3.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
            shapePath3.lineTo(canvasWidth / 3, canvasHeight - margin);
            shapePath3.lineTo(margin, canvasHeight - margin);
            shapePath3.close();

            clipPath.reset();
            clipPath.moveTo(canvasWidth / 3, margin);
            clipPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            clipPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            clipPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            clipPath.lineTo(canvasWidth - canvasWidth / 3, margin);
            clipPath.close();

            centerPath.reset();
            centerPath.moveTo(canvasWidth - canvasWidth / 3, margin);
            centerPath.lineTo(canvasWidth - margin, margin);
            centerPath.lineTo(canvasWidth - margin, canvasHeight / 3);
            centerPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            centerPath.close();

            framePath.reset();
            framePath.moveTo(canvasWidth - margin, canvasHeight / 3);
            framePath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            framePath.lineTo(canvasWidth / 2, canvasHeight / 2);
            framePath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
            framePath.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
            framePath.close();

            bottomLeftPath.reset();
            bottomLeftPath.moveTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
            bottomLeftPath.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
            bottomLeftPath.lineTo(canvasWidth - margin, canvasHeight - margin);
            bottomLeftPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
            bottomLeftPath.close();

            bottomMidPath.reset();
            bottomMidPath.moveTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
            bottomMidPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth / 2, canvasHeight / 2);
            bottomMidPath.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth / 3, canvasHeight - margin);
            bottomMidPath.close();

            // Appended in a fixed order: the top-left corner cell, then counter-clockwise through
            // the left side and top, then the right side and bottom.
            pathList.add(firstPath);
            pathList.add(fillPath);
            pathList.add(shapePath3);
            pathList.add(clipPath);
            pathList.add(centerPath);
            pathList.add(framePath);
            pathList.add(bottomLeftPath);
            pathList.add(bottomMidPath);
        }
    }
}
