/*
 * Draws the outlines of a collage layout. On each draw it reads how many images are selected (the
 * size of Utils.selImages) and the layout index in position. It then builds one closed Path per
 * piece into pathList, sized from the canvasWidth and canvasHeight that onSizeChanged stores, and
 * strokes each piece with borderPaint. The geometry is integer pixel arithmetic inset by margin:
 * getPath makes rectangles, setPolygon and createStarBySize make centred shapes, and matrices
 * rotate or mirror pieces. After the pieces are built, resetMatrixRegion resizes matrixList and
 * regionList to the image count, which fitToRect then writes into. When
 * EditScreenActivity.obj.paths has four entries, some layouts also get a small thumbnail, decoded
 * from the file paths given to setPaths, drawn in the top-left corner.
 */
package com.ia.photopp.tools.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;

import java.util.ArrayList;

/**
 * CanvasView using Android path,matrix calculation
 */
public class CanvasView extends ImageView {


    /**
     * File paths decoded by setPathToBitmap for the corner thumbnail. Only indices 0 to 3 are
     * read, so the list needs at least four entries whenever a thumbnail case is drawn.
     */
    private ArrayList<String> paths_vw;

    /**
     * Pixel size from the last onSizeChanged call. Every layout coordinate is derived from these
     * with integer division, so until the view has been sized both are 0 and every piece collapses
     * toward the margin.
     */
    private int canvasWidth;
    private int canvasHeight;

    /**
     * Reassigned on every onDraw to Utils.selImages. Only its size is read in this class: it picks
     * the piece count (1 to 9) and sets how many entries resetMatrixRegion creates. Any other size
     * leaves pathList empty, so nothing is outlined.
     */
    private ArrayList<Bitmap> bmpList = new ArrayList<>();
    /**
     * Outlines of the current layout in piece order, cleared and refilled on every draw. Many
     * entries are the shared shapePath and firstPath fields rather than new objects, so a path
     * taken from here is reset and redrawn the next time the view draws.
     */
    private ArrayList<Path> pathList = new ArrayList<>();

    /**
     * Layout index within the set for the current image count; each count numbers its layouts
     * separately. Two images accept 0 to 19, three 0 to 22, four 0 to 24, five 0 to 16, six 0 to
     * 14, seven 0 to 5, eight 0 to 7 and nine 0 to 5. A value with no matching case leaves
     * pathList empty.
     */
    public int position = 0;

    /**
     * Inset in raw pixels, not dp, applied to the canvas edges; onDraw sets it back to 3 before
     * each build. In integer arithmetic margin / 2 is 1 and margin / 4 is 0, so the layouts that
     * use those offsets shift by at most one pixel.
     */
    int margin = 3;
    /**
     * One empty Region per slot, recreated by resetMatrixRegion after every layout build.
     */
    private ArrayList<Region> regionList = new ArrayList<>();
    /**
     * One Matrix per slot, recreated by resetMatrixRegion after every build. fitToRect copies its
     * result into the entry at pos, so it needs a rebuild that produced at least pos + 1 entries,
     * and a later draw replaces whatever it stored.
     */
    private ArrayList<Matrix> matrixList = new ArrayList<>();

    BitmapFactory.Options decodeOptions;

    /**
     * Solid fill in backgroundColor, white as set up in intialize.
     */
    Paint fillPaint;
    /**
     * Stroke used for every piece outline. It is public so callers can restyle it, but onDraw sets
     * its width back to 2dp for every piece, so only colour and other settings persist.
     */
    public Paint borderPaint;
    /**
     * Colour handed to fillPaint in intialize.
     */
    int backgroundColor;


    Matrix baseMatrix;
    /**
     * Scratch matrices shared by every layout. Each use either resets them or calls setRotate,
     * which replaces the whole matrix, so no transform carries over from an earlier layout or
     * frame.
     */
    Matrix rotateMatrix;
    Matrix tempMatrix;

    /**
     * Pieces of the ninth layout (position 5)
     */
    Path firstPath;
    /**
     * These, together with firstPath and shapePath3, also hold the eight pieces of 8-image layouts
     * 5 to 7; their names do not decide their role, only the order in which they are added to
     * pathList does.
     */
    Path fillPath;
    Path shapePath1, shapePath2, shapePath3, shapePath4, shapePath5, shapePath6;
    Path clipPath;
    Path centerPath;
    Path framePath;
    Path bottomLeftPath;
    Path bottomMidPath;
    Path bottomRightPath;

    /**
     * Receives the measured extent of a star path so that the star can be centred; it is
     * overwritten each time it is used.
     */
    RectF bounds;

    /**
     * This constructor alone gives paths_vw an empty list before intialize runs; the other two
     * constructors leave paths_vw null.
     */
    public CanvasView(Context context) {
        super(context);
        paths_vw = new ArrayList<>();
        // intialize reads getResources for the dp stroke width, so it must run after super has
        // attached the context, as it does here.
        intialize();
    }

    /**
     * Used when the view is inflated from layout XML. paths_vw stays null here, so setPaths must
     * be called before any thumbnail case draws, otherwise paths_vw.get throws.
     */
    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        intialize();
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        intialize();
    }


    /**
     * Public fill paint with no colour assigned, so it paints in the Paint default colour until a
     * caller sets one.
     */
    public Paint shadrPaint;
    /**
     * Appends a star with starCorners points inside a width-by-width box whose top-left is (0, 0).
     * Outer vertices lie on a circle of radius width / 2 centred in the box; inner vertices lie at
     * half that radius, offset by half a step. For width 400 and 8 corners the step is 45 degrees:
     * outer points are 200 from (200, 200) and inner points 100 from it at 22.5, 67.5 degrees and
     * so on. Callers translate the result into place.
     */
    private void createStarBySize(float width, int starCorners, Path star) {

        float radius = (width / 2);
        float angle = (float) Math.toRadians(360.0f / starCorners);
        float innerRadius = radius / 2;
        float innerAngle = angle / 2;
        // EVEN_ODD decides what is inside by counting edge crossings instead of winding direction,
        // so any region the outline covers twice is left unfilled.
        star.setFillType(Path.FillType.EVEN_ODD);
        // Starts at the outer vertex for angle 0, the right edge of the box at mid-height, which
        // is also where the loop's first lineTo lands.
        star.moveTo(width, radius);

        // alternate outer and inner vertices around the full circle
        for (double a = 0.0; a <= (float) (2.0 * Math.PI); a += angle) {
            // Outer vertex for angle a. Cosine and sine place angle 0 on the right, and because
            // screen y grows downward, increasing angles move clockwise on screen.
            float pointX = (float) (radius + (radius * Math.cos(a)));
            float pointY = (float) (radius + (radius * Math.sin(a)));
            star.lineTo(pointX, pointY);
            // Inner vertex half a step further round, at half the outer radius. It forms the notch
            // between two neighbouring points, so each loop pass adds one point and one notch.
            star.lineTo((float) (radius + (innerRadius * Math.cos(a + innerAngle))), (float) (radius + (innerRadius * Math.sin(a + innerAngle))));
        }

    }

    /**
     * Builds a fresh axis-aligned rectangle from the two corners, traced clockwise on screen and
     * closed. Each call allocates a new Path, so rectangle layouts never share objects the way the
     * shapePath fields do. Reversed corners are accepted as given and simply trace the rectangle
     * the other way.
     */
    private Path getPath(float left, float top, float right, float bottom) {


        Path path = new Path();

        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();

        return path;
    }

    /**
     * Computes a matrix that scales src to cover targetRect, pins the bitmap's top-left to the
     * rect's top-left, and copies it into matrixList at pos. The larger of the two ratios is used,
     * so the image fills both directions and overflows one. For example, a 400x300 rect with an
     * 800x400 bitmap gives ratios 0.5 and 0.75; 0.75 wins and the image becomes 600x300. A null
     * src leaves outMat and the list untouched.
     */
    public void fitToRect(RectF targetRect, Bitmap src, Matrix outMat, int pos) {

        if (src != null) {

            float scalex = (targetRect.width() * 1.0f) / (src.getWidth() * 1.0f);
            float scaley = (targetRect.height() * 1.0f) / (src.getHeight() * 1.0f);

            // Taking the larger ratio gives cover rather than fit; the smaller one would leave a
            // gap along one side.
            float scale = scalex > scaley ? scalex : scaley;

            // Translating first and then scaling about (left, top) keeps that corner fixed. The
            // bitmap origin lands on (left, top) while its size is multiplied by the scale.
            outMat.setTranslate(targetRect.left, targetRect.top);

            // A piece no larger than half the canvas in both directions gets 1.5 times the cover
            // scale; for example a 300x300 piece on a 900x900 canvas. Anything wider or taller
            // than half keeps the plain scale. The halves are integer, so a 901-wide canvas
            // compares against 450.
            if (targetRect.width() <= canvasWidth / 2 && targetRect.height() <= canvasHeight / 2)
                outMat.postScale(scale * 1.5f, scale * 1.5f, targetRect.left, targetRect.top);
            else
                outMat.postScale(scale, scale, targetRect.left, targetRect.top);

            // Matrix.set copies the values, so later changes to outMat do not reach the stored
            // entry. get(pos) throws if resetMatrixRegion has not yet produced pos + 1 entries.
            matrixList.get(pos).set(outMat);
        }
    }


    /**
     * Allocates the reusable paths, paints and matrices once per view, so onDraw can reset and
     * refill them instead of allocating every frame; it also sets the default colours. Every
     * constructor calls it, so these fields exist before the first draw.
     */
    public void intialize() {

        backgroundColor = Color.WHITE;

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;

        firstPath = new Path();
        fillPath = new Path();
        shapePath1 = new Path();
        shapePath2 = new Path();
        shapePath3 = new Path();
        shapePath4 = new Path();
        shapePath5 = new Path();
        shapePath6 = new Path();
        clipPath = new Path();
        centerPath = new Path();
        framePath = new Path();
        bottomLeftPath = new Path();
        bottomMidPath = new Path();
        bottomRightPath = new Path();

        bounds = new RectF();
        fillPath = new Path();
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Converts 2dp to pixels for the current display density; for example, at density 3 the
        // stroke is 6px wide.
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics()));
        shadrPaint = new Paint();
        shadrPaint.setStyle(Paint.Style.FILL);

        baseMatrix = new Matrix();
        rotateMatrix = new Matrix();
        tempMatrix = new Matrix();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);

    }

    /**
     * super.onDraw runs first, so the outlines and any thumbnail land on top of whatever the
     * ImageView itself shows. The layout is rebuilt from canvasWidth, canvasHeight, margin,
     * position and the current size of Utils.selImages on every draw, so a change to any of them
     * shows on the next draw with nothing cached in between.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bmpList becomes the very list object held by Utils.selImages rather than a copy, so the
        // piece count follows that list's size at draw time.
        bmpList = Utils.selImages;
        // Without this clear, the previous frame's pieces would be stroked again, and the index
        // checks for the white fill and the thumbnail would point at the wrong pieces.
        pathList.clear();
        margin = 3;
        // One image gives a single rectangle inset by margin on all four sides, for example (3, 3)
        // to (957, 957) on a 960x960 canvas.
        if (bmpList.size() == 1) {//size1
            pathList.add(getPath(margin, margin, canvasWidth - margin, canvasHeight - margin));
        } else if (bmpList.size() == 2) {//size2
            switch (position) {
                // Side by side. Both rectangles use x = canvasWidth / 2 as their shared edge, so
                // only the outer edges are inset and the two outlines meet on one line.
                case 0:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Top and bottom halves sharing the line y = canvasHeight / 2.
                case 1:
                    pathList.add(getPath(margin, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A full-canvas frame, plus a centred rectangle half the canvas in each direction,
                // for example (240, 240) to (720, 720) on 960x960. The frame piece is not cut out,
                // so the two pieces overlap.
                case 2:
                    // shapePath1 is reused across frames, so reset clears last frame's contours
                    // before the frame is traced again, counter-clockwise on screen, from the
                    // top-left corner.
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight * 3 / 4);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight * 3 / 4);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Frame plus a regular hexagon from setPolygon, centred on the canvas with radius
                // canvasWidth * 3 / 8 (360 on a 960-wide canvas). Vertex 0 points right, so the
                // hexagon has corners at left and right and flat top and bottom edges.
                case 3:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 6, shapePath2);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Frame plus a triangle turned -90 degrees about the canvas centre. setPolygon
                // puts its first vertex on the right, and a negative angle turns counter-clockwise
                // on screen, so that vertex ends at the top and the triangle points up.
                case 4:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    tempMatrix.reset();
                    tempMatrix.setRotate(-90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 3, shapePath2);
                    // transform rewrites the polygon's points in place, applying the rotation once
                    // to the finished shape.
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // A seven-sided polygon turned half a round, which moves its first vertex from the
                // right side to the left.
                case 5:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    tempMatrix.reset();
                    tempMatrix.setRotate(-180.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 7, shapePath2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // The same triangle turned +90 degrees, clockwise on screen, so its first vertex
                // ends at the bottom and it points down.
                case 6:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin + 0);
                    shapePath1.close();
                    tempMatrix.reset();
                    tempMatrix.setRotate(90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 3, shapePath2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Frame plus a circle of radius canvasWidth / 4 at the centre (240 on 960 wide).
                // addCircle contributes a complete closed contour. The radius depends on the width
                // only, so on a non-square canvas the circle is not scaled to the height.
                case 7:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath2.addCircle(canvasWidth / 2, canvasHeight / 2, canvasWidth / 4, Path.Direction.CW);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Frame plus a heart made of two cubic curves. Both start at the top centre (w/2,
                // h/4) and meet at the bottom tip (w/2, 3h/4); margin / 4 is 0, so both start at
                // exactly w/2. The left lobe's second control x, canvasWidth / 8 * 3 / 2, is
                // evaluated left to right: 960 gives 120 * 3 / 2 = 180. The curves are two open
                // subpaths with no close, so the stroke shows only the two lobes.
                case 8:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin + 0);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 2 + margin / 4, canvasHeight / 4);
                    shapePath2.cubicTo(canvasWidth / 5, canvasHeight / 8, canvasWidth / 8 * 3 / 2, canvasHeight * 3 / 5, canvasWidth / 2, canvasHeight * 3 / 4);
                    shapePath2.moveTo(canvasWidth / 2 - margin / 4, canvasHeight / 4);
                    shapePath2.cubicTo(canvasWidth * 4 / 5, canvasHeight / 8, canvasWidth * 7 / 8, canvasHeight * 3 / 5, canvasWidth / 2, canvasHeight * 3 / 4);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // A four-sided polygon has vertices at right, bottom, left and top, so it is
                // already a diamond. The 90-degree turn maps it onto itself and only changes the
                // order of its points.
                case 9:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    tempMatrix.reset();
                    tempMatrix.setRotate(90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 4, shapePath2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Pentagon turned -90 degrees so that its first vertex points straight up.
                case 10:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    tempMatrix.reset();
                    tempMatrix.setRotate(-90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 5, shapePath2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // An octagon's vertices are 45 degrees apart, so a -90-degree turn lands them on
                // the same eight directions; the outline looks the same and only the point order
                // changes.
                case 11:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    tempMatrix.reset();
                    tempMatrix.setRotate(-90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 8, shapePath2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Frame plus an eight-pointed star. Its box side is canvasWidth * 3 / 4 - margin *
                // 4, so 960 gives 720 - 12 = 708. The outer points at 0 and 180 degrees span the
                // whole box width, so bounds.width() is about 708. Translating by half of it on
                // both axes moves the star's local centre (354, 354) onto the canvas centre. The
                // second translate then shifts it margin * 2 = 6px right and down.
                case 12:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    createStarBySize(canvasWidth * 3 / 4 - margin * 4, 8, shapePath2);
                    shapePath2.computeBounds(bounds, true);
                    tempMatrix.reset();
                    tempMatrix.postTranslate(canvasWidth / 2 - bounds.width() / 2.0F, canvasHeight / 2 - bounds.width() / 2.0F);
                    tempMatrix.postTranslate(margin * 2, margin * 2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Two quadrilaterals split by a slanted line from (w/4, bottom) to (3w/4, top).
                // Both pieces list that same pair of points, so they share the edge exactly, with
                // no gap or overlap.
                case 13:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - canvasWidth / 4, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 4, margin);
                    shapePath2.lineTo(canvasWidth - margin, margin + 0);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Split by a line from (margin, 3h/4) to (w - margin, h/4). canvasHeight / 4 * 3
                // divides first: a height of 1002 gives 250 * 3 = 750, where 1002 * 3 / 4 would
                // give 751. Both pieces use the same expression, so they still meet.
                case 14:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight / 4 * 3);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight / 4 * 3);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Two triangles split by the diagonal from top-left to bottom-right; the
                // lower-left triangle comes first, the upper-right second.
                case 15:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth - margin, margin + 0);
                    shapePath2.lineTo(margin, margin);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Same halves as layout 1; the thumbnail step below also keys off position 16 when
                // there are two pieces.
                case 16:
                    pathList.add(getPath(margin, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Both rectangles end at canvasWidth / 2 - margin, so only the left half of the
                // canvas is used; on a 960-wide canvas they span x 3 to 477.
                case 17:
                    pathList.add(getPath(margin, margin, canvasWidth / 2 - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2 - margin, canvasHeight - margin));
                    break;
                // Two quarter blocks on a diagonal, top-right and bottom-left. Each is pulled back
                // margin / 2 = 1px from both centre lines, so their outlines do not touch at the
                // centre. The other two quarters have no piece.
                case 18:
                    shapePath1.reset();
                    shapePath1.moveTo(canvasWidth / 2 + margin / 2, margin);
                    shapePath1.lineTo(canvasWidth / 2 + margin / 2, canvasHeight / 2 - margin / 2);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight / 2 - margin / 2);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.lineTo(canvasWidth / 2 + margin / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2 - margin / 2, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2 - margin / 2, canvasHeight / 2 + margin / 2);
                    shapePath2.lineTo(margin, canvasHeight / 2 + margin / 2);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
                // Top-right quarter plus a full-height left half. The left piece runs from margin
                // to the bottom, with the same 1px gap from the vertical centre line.
                case 19:
                    shapePath1.reset();
                    shapePath1.moveTo(canvasWidth / 2 + margin / 2, margin);
                    shapePath1.lineTo(canvasWidth / 2 + margin / 2, canvasHeight / 2 - margin / 2);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight / 2 - margin / 2);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.lineTo(canvasWidth / 2 + margin / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2 - margin / 2, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2 - margin / 2, margin);
                    shapePath2.lineTo(margin, margin);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    break;
            }
        } else if (bmpList.size() == 3) {//size3
            switch (position) {
                // Three full-height columns at integer thirds; the last column takes the
                // remainder. For example, a 1000-wide canvas splits at 333 and 666.
                case 0:
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth * 2 / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth * 2 / 3, margin, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Two top quarters over a full-width bottom half.
                case 1:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Left half beside two stacked right quarters.
                case 2:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Right half beside two stacked left quarters, added in the order top-left, right,
                // bottom-left, so list order is not reading order.
                case 3:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight - margin));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
                    break;
                // Top half, its half-turned copy as the bottom half, and a centre circle added
                // third. That is why the border loop fills index 2 white for this position.
                case 4:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.close();
                    // A half turn about the canvas centre. addPath copies shapePath1 through it
                    // into shapePath3, so the bottom half is derived from the top half rather than
                    // traced separately. On 960x960 the top piece (3, 3)-(957, 480) maps to (3,
                    // 480)-(957, 957).
                    rotateMatrix.reset();
                    rotateMatrix.setRotate(180.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath3.reset();
                    shapePath3.addPath(shapePath1, rotateMatrix);
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath2.addCircle(canvasWidth / 2, canvasHeight / 2, canvasWidth / 4, Path.Direction.CW);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // Left half, its half-turned copy as the right half, and a centred square half the
                // canvas in each direction. The square is index 2, filled white before its stroke
                // so it hides the halves' shared edge.
                case 5:
                    tempMatrix.reset();
                    tempMatrix.setRotate(180.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath1.reset();
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath1.lineTo(margin + 0, canvasHeight - margin);
                    shapePath1.close();
                    shapePath3.reset();
                    // Turning the left half (x 3 to 480) half a round about the centre gives the
                    // right half (x 480 to 957) without tracing it.
                    shapePath3.addPath(shapePath1, tempMatrix);
                    shapePath2.reset();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight * 3 / 4);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight * 3 / 4);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // Two triangles split by the anti-diagonal from bottom-left to top-right, with the
                // centred square added third so the fill covers the diagonal where they cross it.
                case 6:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight * 3 / 4);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight * 3 / 4);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // Triangles split by the main diagonal, top-left to bottom-right, with the same
                // centred square on top.
                case 7:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(margin, margin);
                    shapePath3.close();
                    shapePath2.reset();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight * 3 / 4);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight * 3 / 4);
                    shapePath2.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // Diagonal triangles plus a six-pointed star built as in the 2-image star layout.
                // With six points there are no outer tips at 90 and 270 degrees, so the star is
                // shorter than it is wide. The translation still uses the width on both axes,
                // which still puts the star's local centre at the canvas centre plus 6px.
                case 8:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(margin, margin);
                    shapePath3.close();
                    shapePath2.reset();
                    createStarBySize(canvasWidth * 3 / 4 - margin * 4, 6, shapePath2);
                    shapePath2.computeBounds(bounds, true);
                    tempMatrix.reset();
                    tempMatrix.postTranslate(canvasWidth / 2 - bounds.width() / 2.0F, canvasHeight / 2 - bounds.width() / 2.0F);
                    tempMatrix.postTranslate(margin * 2, margin * 2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // Diagonal triangles with the two-curve heart from 2-image layout 8 on top as
                // index 2.
                case 9:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(margin, margin);
                    shapePath3.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 2 + margin / 4, canvasHeight / 4);
                    shapePath2.cubicTo(canvasWidth / 5, canvasHeight / 8, canvasWidth / 8 * 3 / 2, canvasHeight * 3 / 5, canvasWidth / 2, canvasHeight * 3 / 4);
                    shapePath2.moveTo(canvasWidth / 2 - margin / 4, canvasHeight / 4);
                    shapePath2.cubicTo(canvasWidth * 4 / 5, canvasHeight / 8, canvasWidth * 7 / 8, canvasHeight * 3 / 5, canvasWidth / 2, canvasHeight * 3 / 4);
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // Triangles split by the anti-diagonal, plus the octagon turned -90 degrees as the
                // overlay.
                case 10:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.close();
                    tempMatrix.reset();
                    tempMatrix.setRotate(-90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 8, shapePath2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // Top half, its half-turned copy as the bottom half, and a centred diamond from a
                // four-sided polygon.
                case 11:
                    rotateMatrix.reset();
                    rotateMatrix.setRotate(180.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath3.addPath(shapePath2, rotateMatrix);
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.close();
                    shapePath3.reset();
                    shapePath3.addPath(shapePath1, rotateMatrix);
                    tempMatrix.reset();
                    tempMatrix.setRotate(90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 4, shapePath2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // Left half, its mirrored right half, and an octagon. tempMatrix is used twice,
                // first as a half turn for the mirror and then, after reset, as a -90-degree turn
                // for the octagon. The mirror must be copied before the matrix is reused.
                case 12:
                    tempMatrix.reset();
                    tempMatrix.setRotate(180.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath1.reset();
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.close();
                    shapePath3.reset();
                    shapePath3.addPath(shapePath1, tempMatrix);
                    tempMatrix.reset();
                    tempMatrix.setRotate(-90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 8, shapePath2);
                    shapePath2.transform(tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                // The left piece is bounded by two quadratic curves that form an S from the top
                // centre, through the canvas centre, to the bottom centre. Its half-turned copy is
                // the right piece, and a centred diamond is the overlay. A half turn maps the S
                // onto itself: the control (5w/8, h/4) goes to (3w/8, 3h/4). So the two pieces
                // share the curved edge.
                case 13: {
                    Matrix flipMatrix = new Matrix();
                    flipMatrix.setRotate(180.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.moveTo(canvasWidth / 2, margin);
                    shapePath1.quadTo(canvasWidth * 5 / 8, canvasHeight / 4, canvasWidth / 2, canvasHeight / 2);
                    shapePath1.quadTo(canvasWidth * 3 / 8, canvasHeight * 3 / 4, canvasWidth / 2, canvasHeight - margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath3.reset();
                    shapePath3.addPath(shapePath1, flipMatrix);
                    Matrix quarterTurnMatrix = new Matrix();
                    quarterTurnMatrix.setRotate(90.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.reset();
                    setPolygon(canvasWidth / 2, canvasHeight / 2, canvasWidth * 3 / 8, 4, shapePath2);
                    shapePath2.transform(quarterTurnMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath3);
                    pathList.add(shapePath2);
                    break;
                }
                // Three pieces meeting at the centre: the left piece, the bottom triangle, and the
                // right piece. Index 2 here is the right piece, and since 14 is outside the filled
                // range, nothing is filled.
                case 14:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth / 2, margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    break;
                // Three triangles separated by lines from the top centre down to the two bottom
                // corners.
                case 15:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2, margin);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth / 2, margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    break;
                // Left and top triangles meeting at the centre, plus the lower-right half below
                // the anti-diagonal.
                case 16:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, margin + 0);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.lineTo(margin, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    break;
                // Lower-left half below the main diagonal, then the top and right triangles that
                // meet at the centre.
                case 17:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.lineTo(margin, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath3.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    break;
                // Top-left quarter, plus the remaining L shape split along the line from the
                // centre to the bottom-right corner into a right piece and a bottom piece.
                case 18:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth / 2, margin);
                    shapePath2.lineTo(canvasWidth - margin, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath3.lineTo(margin, canvasHeight / 2);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    break;
                // Same rectangles as layout 2; the thumbnail step keys off position 19 when there
                // are three pieces.
                case 19:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Full-width top band of height canvasHeight / 3, a left block below it, and a
                // right block covering only the bottom third. The right strip from h/3 to 2h/3 has
                // no piece.
                case 20:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth - margin, margin + 0);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin + 0, canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin + 0, canvasHeight / 3);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    break;
                // Same left block and bottom-right block as layout 20, with a right middle block
                // in place of the top band, so the top third has no piece.
                case 21:
                    shapePath1.reset();
                    shapePath1.moveTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin + 0, canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin + 0, canvasHeight / 3);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    break;
                // Three of the four quarters: top-right, bottom-left and bottom-right. The
                // top-left quarter has no piece.
                case 22:
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
            }
        } else if (bmpList.size() == 4) {//size4
            switch (position) {
                // A 2x2 grid of quarters, added row by row.
                case 0:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Full-width top and bottom thirds with two middle halves. canvasHeight / 3 * 2
                // divides first, so a height of 1000 puts the lower line at 333 * 2 = 666.
                case 1:
                    pathList.add(getPath(margin, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A left column of two stacked blocks, then two full-height columns of a third
                // each.
                case 2:
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight - margin));
                    break;
                case 3:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Two full-height columns of a third, and a right column split in half.
                case 4:
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Three stacked left blocks beside a full-height right half.
                case 5:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A full-height left half beside three stacked right blocks, the mirror of layout
                // 5.
                case 6:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A full-width top half over three bottom columns.
                case 7:
                    pathList.add(getPath(margin, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 2, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // The same shapes as layout 7 flipped vertically, but the full-width band is added
                // first here, so it is index 0.
                case 8:
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight / 2));
                    break;
                // Four equal full-height columns at quarters of the width; the last column takes
                // any remainder.
                case 9:
                    pathList.add(getPath(margin, margin, canvasWidth / 4, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 4, margin, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth / 4 * 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 4 * 3, margin, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Two full-width bands over two bottom halves.
                case 10:
                    pathList.add(getPath(margin, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Three top columns over a full-width bottom half.
                case 11:
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth * 2 / 3, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth * 2 / 3, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Four pieces around an S-shaped vertical seam and a matching horizontal seam,
                // both passing through the canvas centre. Each seam segment uses the same
                // quadratic control point in both neighbouring pieces, for example (5w/8, h/4)
                // between the top centre and the centre. A quadratic traced backwards with the
                // same control is the same curve, so neighbours share the edge exactly.
                case 12:
                    shapePath1.reset();
                    shapePath1.moveTo(canvasWidth / 2, margin);
                    shapePath1.quadTo(canvasWidth * 5 / 8, canvasHeight / 4, canvasWidth / 2, canvasHeight / 2);
                    shapePath1.quadTo(canvasWidth / 4, canvasHeight * 3 / 8, margin, canvasHeight / 2);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath2.quadTo(canvasWidth * 3 / 4, canvasHeight * 5 / 8, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.quadTo(canvasWidth * 5 / 8, canvasHeight / 4, canvasWidth / 2, margin);
                    shapePath2.lineTo(canvasWidth - margin, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(margin, canvasHeight / 2);
                    shapePath3.quadTo(canvasWidth / 4, canvasHeight * 3 / 8, canvasWidth / 2, canvasHeight / 2);
                    shapePath3.quadTo(canvasWidth * 3 / 8, canvasHeight * 3 / 4, canvasWidth / 2, canvasHeight - margin);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath4.quadTo(canvasWidth * 3 / 4, canvasHeight * 5 / 8, canvasWidth / 2, canvasHeight / 2);
                    shapePath4.quadTo(canvasWidth * 3 / 8, canvasHeight * 3 / 4, canvasWidth / 2, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // Pinwheel of four quadrilaterals meeting at the centre. Each takes its outer
                // corner from a quarter point along one edge: 3w/4 on the top, 3h/4 on the right,
                // w/4 on the bottom and h/4 on the left.
                case 13:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth * 3 / 4, margin + 0);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath1.lineTo(margin, canvasHeight / 4);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth * 3 / 4, margin);
                    shapePath2.lineTo(canvasWidth - margin, margin + 0);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight * 3 / 4);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight * 3 / 4);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth / 4, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 4, canvasHeight - margin);
                    shapePath4.lineTo(margin, canvasHeight - margin);
                    shapePath4.lineTo(margin, canvasHeight / 4);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // Four quadrants whose inner edges bend. Each seam from an edge midpoint to the
                // centre kinks through a point a sixteenth off the straight line, for example
                // (7w/16, h/4) on the top seam. Both neighbours list the same kink point.
                case 14:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.lineTo(canvasWidth * 7 / 16, canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight * 9 / 16);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 2, margin);
                    shapePath2.lineTo(canvasWidth - margin, margin);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth * 3 / 4, canvasHeight * 7 / 16);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth * 7 / 16, canvasHeight / 4);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth * 9 / 16, canvasHeight * 3 / 4);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth * 3 / 4, canvasHeight * 7 / 16);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath4.lineTo(margin, canvasHeight - margin);
                    shapePath4.lineTo(margin, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth / 4, canvasHeight * 9 / 16);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth * 9 / 16, canvasHeight * 3 / 4);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // Four circles of radius canvasWidth / 4 - margin, one per quadrant. The top pair
                // is built directly and the bottom pair as their half-turned copies. Order is
                // top-right, top-left, bottom-left, bottom-right. The radius follows the width
                // only.
                case 15:
                    tempMatrix.reset();
                    tempMatrix.setRotate(180.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath1.reset();
                    shapePath1.moveTo(canvasWidth / 4 + margin, canvasHeight / 4 + margin);
                    shapePath1.addCircle(canvasWidth / 2 + canvasWidth / 4, canvasHeight / 4, canvasWidth / 4 - margin, Path.Direction.CW);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 4 + margin, canvasHeight / 4 + margin);
                    shapePath2.addCircle(canvasWidth / 4, canvasHeight / 4, canvasWidth / 4 - margin, Path.Direction.CW);
                    shapePath2.close();
                    shapePath3.reset();
                    // A half turn about the centre maps the top-right centre (3w/4, h/4) to (w/4,
                    // 3h/4), so shapePath3 is the bottom-left circle.
                    shapePath3.addPath(shapePath1, tempMatrix);
                    shapePath4.reset();
                    shapePath4.addPath(shapePath2, tempMatrix);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // A diagonal band. There are two corner rectangles, top-left up to (w/2 - w/6, h/2
                // - h/6) and bottom-right from (w/2 + w/6, h/2 + h/6), which on 960 are 320 and
                // 640. Two five-sided pieces between them share the slanted edge joining those
                // inner corners.
                case 16:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight / 2 - canvasHeight / 6);
                    shapePath1.lineTo(canvasWidth / 2 - canvasWidth / 6, canvasHeight / 2 - canvasHeight / 6);
                    shapePath1.lineTo(canvasWidth / 2 - canvasWidth / 6, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight / 2 - canvasHeight / 6);
                    shapePath2.lineTo(canvasWidth / 2 - canvasWidth / 6, canvasHeight / 2 - canvasHeight / 6);
                    shapePath2.lineTo(canvasWidth / 2 + canvasWidth / 6, canvasHeight / 2 + canvasHeight / 6);
                    shapePath2.lineTo(canvasWidth / 2 + canvasWidth / 6, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth / 2 - canvasWidth / 6, margin);
                    shapePath3.lineTo(canvasWidth / 2 - canvasWidth / 6, canvasHeight / 2 - canvasHeight / 6);
                    shapePath3.lineTo(canvasWidth / 2 + canvasWidth / 6, canvasHeight / 2 + canvasHeight / 6);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 2 + canvasHeight / 6);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 2 + canvasHeight / 6);
                    shapePath4.lineTo(canvasWidth / 2 + canvasWidth / 6, canvasHeight / 2 + canvasHeight / 6);
                    shapePath4.lineTo(canvasWidth / 2 + canvasWidth / 6, canvasHeight - margin);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // A top-left triangle, a left quadrilateral, a right quadrilateral and a bottom
                // triangle, all touching the canvas centre.
                case 17:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin, margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth / 2, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // Left and right halves, each cut by a slanted line: on the left from (margin,
                // 3h/4) to (w/2, h/4), and on the right from (w/2, 3h/4) to (w - margin, h/4).
                case 18:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight - canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - canvasHeight / 4);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 4);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 4);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 4);
                    shapePath3.lineTo(canvasWidth / 2, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 4);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 4);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // Two top blocks above h/3, with the lower two thirds split along the line from
                // the bottom-left corner to (w - margin, h/3).
                case 19:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, margin);
                    shapePath2.lineTo(canvasWidth / 2, margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(margin, canvasHeight / 3);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath4.lineTo(margin, canvasHeight - margin);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // Two horizontal bands, each split by a slanted line: the top band from (3w/4,
                // top) to (w/4, h/2), the bottom band from (3w/4, h/2) to (w/4, bottom).
                case 20:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth - canvasWidth / 4, margin);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 4, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 4, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // Top and bottom thirds, each split in half; the middle third from h/3 to 2h/3 has
                // no piece.
                case 21:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight - canvasHeight / 3, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight - canvasHeight / 3, canvasWidth - margin, canvasHeight - margin));
                    break;
                // canvasHeight / 6 * 2 / 4 is evaluated left to right: 960 gives 160 * 2 / 4 = 80,
                // so the band from h/2 - 80 to h/2 + 80 right of the left column has no piece. The
                // pieces are a full-height left column, two top blocks and a bottom-right block.
                case 22:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 3, margin);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 3, margin);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight / 2 - canvasHeight / 6 * 2 / 4);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 - canvasHeight / 6 * 2 / 4);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath2.lineTo(canvasWidth / 3, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 2 - canvasHeight / 6 * 2 / 4);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 - canvasHeight / 6 * 2 / 4);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight / 2 + canvasHeight / 6 * 2 / 4);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 2 + canvasHeight / 6 * 2 / 4);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
                // The same 2x2 grid as layout 0; the thumbnail step keys off position 23.
                case 23:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A pinwheel of four rectangles around an open centre from (w/4, h/3) to (3w/4,
                // 2h/3). On 960x960 the first block spans x 3 to 240 and y 3 to 640, and the
                // centre from x 240 to 720, y 320 to 640, has no piece.
                case 24:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 4, margin);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight - canvasHeight / 3);
                    shapePath1.lineTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 4, canvasHeight - canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 4, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 4, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 4, margin);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 4, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    break;
            }
        } else if (bmpList.size() == 5) {//size5
            switch (position) {
                // A wide top-left block, a full-height right column, two middle blocks, and a
                // full-width bottom band. The band runs to canvasWidth - margin, so it overlaps
                // the right column's lower third.
                case 0:
                    pathList.add(getPath(margin, margin, canvasWidth / 3 * 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight - margin));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 3, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A full-width top band, a left column down to the bottom, two middle blocks, and
                // a bottom band from w/3 to the right edge.
                case 1:
                    pathList.add(getPath(margin, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A top row of a wide block and a cell, a full-width middle band, and a bottom row
                // of a cell and a wide block.
                case 2:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3 * 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin + 0, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A full-height left column beside a 2x2 grid of the remaining width.
                case 3:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth / 3 * 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 2, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A top row of a cell and a wide block, a large lower-left block two thirds wide,
                // and two stacked right blocks.
                case 4:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Five circles: two in the top row, their half-turned copies in the bottom row,
                // and a smaller one in the middle. All centres use canvasWidth for y, so they sit
                // symmetrically only on a square canvas. On 960x960 the radii are 192 - 3 = 189
                // and 137 - 3 = 134.
                case 5:
                    tempMatrix.reset();
                    tempMatrix.setRotate(180.0F, canvasWidth / 2, canvasHeight / 2);
                    shapePath1.reset();
                    shapePath1.addCircle(canvasWidth / 4, canvasWidth / 4, canvasWidth / 5 - margin, Path.Direction.CW);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.addCircle(canvasWidth / 2 + canvasWidth / 4, canvasWidth / 4, canvasWidth / 5 - margin, Path.Direction.CW);
                    shapePath2.close();
                    shapePath3.reset();
                    // A half turn maps (w/4, w/4) to (3w/4, h - w/4), which is the bottom-right
                    // quadrant's centre only when the canvas is square.
                    shapePath3.addPath(shapePath1, tempMatrix);
                    shapePath4.reset();
                    shapePath4.addPath(shapePath2, tempMatrix);
                    shapePath5.reset();
                    shapePath5.addCircle(canvasWidth / 2, canvasWidth / 2, canvasWidth / 7 - margin, Path.Direction.CW);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // Four pieces wound around a centre square from (w/3, h/3) to (2w/3, 2h/3), which
                // is added last. Each outer piece meets the next along a slanted edge that runs
                // from a canvas corner to a corner of the square.
                case 6:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.lineTo(canvasWidth * 2 / 3, canvasHeight / 3);
                    shapePath1.lineTo(margin, canvasHeight / 3);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, margin);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth * 2 / 3, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth * 2 / 3, canvasHeight / 3);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(margin, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight * 2 / 3);
                    shapePath3.lineTo(margin, canvasHeight - margin * 2);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight * 2 / 3);
                    shapePath4.lineTo(canvasWidth * 2 / 3, canvasHeight * 2 / 3);
                    shapePath4.lineTo(canvasWidth * 2 / 3, canvasHeight - margin);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath5.lineTo(canvasWidth * 2 / 3, canvasHeight / 3);
                    shapePath5.lineTo(canvasWidth * 2 / 3, canvasHeight * 2 / 3);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight * 2 / 3);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // The four S-seam quadrants of 4-image layout 12, plus a heart as index 4. The
                // heart's control points are pulled inward by margin, and both curves start at
                // exactly (w/2, h/4 + margin). The border loop fills this heart white for position
                // 7 with five pieces.
                case 7:
                    shapePath1.reset();
                    shapePath1.moveTo(canvasWidth / 2, margin);
                    shapePath1.quadTo(canvasWidth * 5 / 8, canvasHeight / 4, canvasWidth / 2, canvasHeight / 2);
                    shapePath1.quadTo(canvasWidth / 4, canvasHeight * 3 / 8, margin, canvasHeight / 2);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath2.quadTo(canvasWidth * 3 / 4, canvasHeight * 5 / 8, canvasWidth / 2, canvasHeight / 2);
                    shapePath2.quadTo(canvasWidth * 5 / 8, canvasHeight / 4, canvasWidth / 2, margin);
                    shapePath2.lineTo(canvasWidth - margin, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(margin, canvasHeight / 2);
                    shapePath3.quadTo(canvasWidth / 4, canvasHeight * 3 / 8, canvasWidth / 2, canvasHeight / 2);
                    shapePath3.quadTo(canvasWidth * 3 / 8, canvasHeight * 3 / 4, canvasWidth / 2, canvasHeight - margin);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath4.quadTo(canvasWidth * 3 / 4, canvasHeight * 5 / 8, canvasWidth / 2, canvasHeight / 2);
                    shapePath4.quadTo(canvasWidth * 3 / 8, canvasHeight * 3 / 4, canvasWidth / 2, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 2, canvasHeight / 4 + margin);
                    shapePath5.cubicTo(canvasWidth / 5 + margin, canvasHeight / 8 + margin, canvasWidth / 8 + margin * 3 / 2, canvasHeight * 3 / 5, canvasWidth / 2, canvasHeight * 3 / 4 - margin);
                    shapePath5.moveTo(canvasWidth / 2, canvasHeight / 4 + margin);
                    shapePath5.cubicTo(canvasWidth * 4 / 5 - margin, canvasHeight / 8 + margin, canvasWidth * 7 / 8 - margin * 3 / 2, canvasHeight * 3 / 5, canvasWidth / 2, canvasHeight * 3 / 4 - margin);
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // A centre diamond through the four edge midpoints, added last, with the four
                // corner triangles added first.
                case 8:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth / 2, margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 2, margin);
                    shapePath5.lineTo(margin, canvasHeight / 2);
                    shapePath5.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // A centre diamond between the top and bottom centres and the points (w/4, h/2)
                // and (3w/4, h/2), with four corner quadrilaterals around it.
                case 9:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 2, margin + 0);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight / 2);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth / 2, margin);
                    shapePath3.lineTo(canvasWidth / 2 + canvasWidth / 4, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth / 2 + canvasWidth / 4, canvasHeight / 2);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath5.lineTo(canvasWidth / 2, margin);
                    shapePath5.lineTo(canvasWidth / 2 + canvasWidth / 4, canvasHeight / 2);
                    shapePath5.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // The top half is split by a slanted line from (2w/3, top) to the canvas centre.
                // The bottom half has a trapezoid that is w/4 to 3w/4 wide at h/2 and narrows to
                // w/3 to 2w/3 at the bottom, with a side piece on each flank.
                case 10:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight / 2);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 2 + canvasWidth / 4, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth / 2 + canvasWidth / 4, canvasHeight / 2);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // A frame of four trapezoids whose inner corners sit at the quarter points, around
                // a centre rectangle from (w/4, h/4) to (3w/4, 3h/4) that is added last. Each
                // slanted edge runs from a canvas corner to the matching corner of that rectangle.
                case 11:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath1.lineTo(margin, canvasHeight - margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, margin);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath2.lineTo(margin, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 4);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath4.lineTo(canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath4.lineTo(margin, canvasHeight - margin);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // Four L-shaped pieces interlocking around the centre rectangle from (w/4, h/4) to
                // (3w/4, 3h/4), each notched by a quarter step, with the rectangle added last.
                case 12:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath1.lineTo(margin, canvasHeight / 2);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, margin);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth / 2, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 4);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(margin, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 4);
                    shapePath4.lineTo(canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath4.lineTo(canvasWidth / 4, canvasHeight / 2);
                    shapePath4.lineTo(margin, canvasHeight / 2);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 4, canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth / 4, canvasHeight - canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth / 4, canvasHeight / 4);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // Heights use twenty-fourths and twelfths: on 960, 5/24 is 200 and 5/12 is 400.
                // The strip below h - h/5 = 768 has no piece.
                case 13:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 3, margin);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight * 5 / 24);
                    shapePath1.lineTo(margin, canvasHeight * 5 / 24);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight * 5 / 12);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight * 5 / 12);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight * 5 / 24);
                    shapePath2.lineTo(margin, canvasHeight * 5 / 24);
                    shapePath2.lineTo(margin, canvasHeight * 5 / 12);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(margin, canvasHeight - canvasHeight / 5);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 5);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight * 5 / 12);
                    shapePath3.lineTo(margin, canvasHeight * 5 / 12);
                    shapePath3.lineTo(margin, canvasHeight - canvasHeight / 5);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, canvasHeight - canvasHeight / 5);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight - canvasHeight / 5);
                    shapePath4.lineTo(canvasWidth / 2, canvasHeight * 5 / 12);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight * 5 / 12);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 5);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth - margin, margin);
                    shapePath5.lineTo(canvasWidth / 3, margin);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight * 5 / 12);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight * 5 / 12);
                    shapePath5.lineTo(canvasWidth - margin, margin);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // Two stacked right blocks in the top half over three bottom columns. The top-left
                // quarter has no piece.
                case 14:
                    shapePath1.reset();
                    shapePath1.moveTo(canvasWidth - margin, margin);
                    shapePath1.lineTo(canvasWidth - margin, canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 4);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.lineTo(canvasWidth - margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 2, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 4);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(margin, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.lineTo(margin, canvasHeight / 2);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 3, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight / 2);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight / 2);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // Two top halves reaching down to h/2 + h/10 (480 + 96 = 576 on 960), then three
                // columns below them.
                case 15:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2 + canvasHeight / 10);
                    shapePath1.lineTo(margin, canvasHeight / 2 + canvasHeight / 10);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth - margin, margin);
                    shapePath2.lineTo(canvasWidth / 2, margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2 + canvasHeight / 10);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight / 2 + canvasHeight / 10);
                    shapePath2.lineTo(canvasWidth - margin, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(margin, canvasHeight / 2 + canvasHeight / 10);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 2 + canvasHeight / 10);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath3.lineTo(margin, canvasHeight - margin);
                    shapePath3.lineTo(margin, canvasHeight / 2 + canvasHeight / 10);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 3, canvasHeight / 2 + canvasHeight / 10);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 + canvasHeight / 10);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight / 2 + canvasHeight / 10);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth - margin, canvasHeight / 2 + canvasHeight / 10);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 + canvasHeight / 10);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight / 2 + canvasHeight / 10);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
                // All five pieces lie between h/6 and 3h/4 (160 and 720 on 960), leaving strips
                // above and below with no piece.
                case 16:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, canvasHeight / 6);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight / 6);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath1.lineTo(margin, canvasHeight / 3);
                    shapePath1.lineTo(margin, canvasHeight / 6);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 4);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath2.lineTo(margin, canvasHeight / 3);
                    shapePath2.lineTo(margin, canvasHeight - canvasHeight / 4);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth / 3, canvasHeight / 6);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 6);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 6);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 3, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 4);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 4);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight / 2);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth - margin, canvasHeight / 6);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 6);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 4);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight / 6);
                    shapePath5.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    break;
            }
        } else if (bmpList.size() == 6) {//size6
            switch (position) {
                // A top row of three, a tall left column, and two wide blocks to its right.
                case 0:
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Interlocking columns: the centre column is tall at the top, and the side columns
                // are tall at the bottom.
                case 1:
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A wide top-left block, a 2x2 grid under it, and a full-height right column added
                // last.
                case 2:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3 * 2, canvasHeight / 3));
                    pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 3, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin + 0, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Two columns by three rows of equal cells, added row by row.
                case 3:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Three columns by two rows of equal cells, added row by row.
                case 4:
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth * 2 / 3, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth * 2 / 3, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 2, canvasWidth * 2 / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth * 2 / 3, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Four stacked quarter-height blocks on the left beside two stacked right halves.
                case 5:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 4));
                    pathList.add(getPath(margin, canvasHeight / 4, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight / 4 * 3));
                    pathList.add(getPath(margin, canvasHeight / 4 * 3, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Two top halves over four bottom columns.
                case 6:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 4, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 4, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth / 4 * 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Two stacked left halves beside four quarter-height right blocks.
                case 7:
                    pathList.add(getPath(margin, margin, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 4));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 4, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight / 4 * 3));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 4 * 3, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Four top columns over two bottom halves.
                case 8:
                    pathList.add(getPath(margin, margin, canvasWidth / 4, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 4, margin, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, margin, canvasWidth / 4 * 3, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 4 * 3, margin, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // Six pieces that share the canvas centre. There are four quadrants whose outer
                // corners are pulled to h/3 and 2h/3 on the side edges, and two triangles pointing
                // inward from the side edges.
                case 9:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(margin, canvasHeight / 3);
                    shapePath1.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath1.lineTo(canvasWidth / 2, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 2, margin);
                    shapePath2.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath2.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth - margin, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(margin, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath3.lineTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath5.lineTo(margin, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath5.close();
                    shapePath6.reset();
                    shapePath6.moveTo(canvasWidth / 2, canvasHeight / 2);
                    shapePath6.lineTo(canvasWidth / 2, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath6.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    pathList.add(shapePath6);
                    break;
                // Three bands, each split by a slanted cut. On 960 wide the top cut runs from x
                // 640 at the top to 800 at h/3, the middle from 320 to 560, and the bottom from
                // 640 to 800.
                case 10:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath1.lineTo(canvasWidth / 2 + canvasWidth / 3, canvasHeight / 3);
                    shapePath1.lineTo(margin, canvasHeight / 3);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight / 3);
                    shapePath2.lineTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth / 3 + canvasWidth / 4, canvasHeight - canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath3.lineTo(canvasWidth / 2 + canvasWidth / 3, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth / 3 + canvasWidth / 4, canvasHeight - canvasHeight / 3);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath5.lineTo(margin, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth / 2 + canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath5.close();
                    shapePath6.reset();
                    shapePath6.moveTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth / 2 + canvasWidth / 3, canvasHeight - margin);
                    shapePath6.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    pathList.add(shapePath6);
                    break;
                // A ring of six blocks around the centre cell from (w/3, h/3) to (2w/3, 2h/3),
                // which has no piece.
                case 11:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 3, margin);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath1.lineTo(margin, canvasHeight / 3);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight / 3);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath2.lineTo(margin, canvasHeight / 3);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth / 3, margin);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath3.lineTo(canvasWidth / 3, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth - margin, margin);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth - margin, margin);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath5.close();
                    shapePath6.reset();
                    shapePath6.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    pathList.add(shapePath6);
                    break;
                // Top and bottom rows of three cells; the middle third of the height has no piece.
                case 12:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 3, margin);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath1.lineTo(margin, canvasHeight / 3);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(canvasWidth / 3, margin);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath2.lineTo(canvasWidth / 3, margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth - margin, margin);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth - margin, canvasHeight / 3);
                    shapePath3.lineTo(canvasWidth - margin, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(margin, canvasHeight - margin);
                    shapePath4.lineTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(margin, canvasHeight - margin);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath5.close();
                    shapePath6.reset();
                    shapePath6.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
                    shapePath6.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath6.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    pathList.add(shapePath6);
                    break;
                // Three columns, each split at a different height: the left at 2h/3 and the right
                // at h/2 + h/8 (600 on 960). The centre column has a gap from h/4 to h/2 + h/15
                // (240 to 544) with no piece.
                case 13:
                    shapePath1.reset();
                    shapePath1.moveTo(margin, margin);
                    shapePath1.lineTo(canvasWidth / 3, margin);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath1.lineTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath1.lineTo(margin, margin);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight - canvasHeight / 3);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth / 3, margin);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 4);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 4);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath3.lineTo(canvasWidth / 3, margin);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight / 2 + canvasHeight / 15);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 + canvasHeight / 15);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth - margin, margin);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, margin);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 + canvasHeight / 8);
                    shapePath5.lineTo(canvasWidth - margin, canvasHeight / 2 + canvasHeight / 8);
                    shapePath5.lineTo(canvasWidth - margin, margin);
                    shapePath5.close();
                    shapePath6.reset();
                    shapePath6.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 + canvasHeight / 8);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight / 2 + canvasHeight / 8);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    pathList.add(shapePath6);
                    break;
                case 14: {
                    // height of the area below the upper band
                    int lowerHeight = canvasHeight - (canvasHeight / 2 - canvasHeight / 8);
                    // Every piece starts at or below h/2 - h/8, so the top band has no piece. The
                    // right column spans that whole lower height as a single block.
                    shapePath1.reset();
                    shapePath1.moveTo(margin, canvasHeight / 2 - canvasHeight / 8);
                    shapePath1.lineTo(margin, canvasHeight - lowerHeight / 2);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight - lowerHeight / 2);
                    shapePath1.lineTo(canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8);
                    shapePath1.lineTo(margin, canvasHeight / 2 - canvasHeight / 8);
                    shapePath1.close();
                    shapePath2.reset();
                    shapePath2.moveTo(margin, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - lowerHeight / 2);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight - lowerHeight / 2);
                    shapePath2.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath2.lineTo(margin, canvasHeight - margin);
                    shapePath2.close();
                    shapePath3.reset();
                    shapePath3.moveTo(canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8 + lowerHeight / 3);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8 + lowerHeight / 3);
                    shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8);
                    shapePath3.lineTo(canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8);
                    shapePath3.close();
                    shapePath4.reset();
                    shapePath4.moveTo(canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8 + lowerHeight / 3);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight - lowerHeight / 3);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - lowerHeight / 3);
                    shapePath4.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8 + lowerHeight / 3);
                    shapePath4.lineTo(canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8 + lowerHeight / 3);
                    shapePath4.close();
                    shapePath5.reset();
                    shapePath5.moveTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath5.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - lowerHeight / 3);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight - lowerHeight / 3);
                    shapePath5.lineTo(canvasWidth / 3, canvasHeight - margin);
                    shapePath5.close();
                    shapePath6.reset();
                    shapePath6.moveTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight / 2 - canvasHeight / 8);
                    shapePath6.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 2 - canvasHeight / 8);
                    shapePath6.lineTo(canvasWidth - canvasWidth / 3, canvasHeight - margin);
                    shapePath6.lineTo(canvasWidth - margin, canvasHeight - margin);
                    shapePath6.close();
                    pathList.add(shapePath1);
                    pathList.add(shapePath2);
                    pathList.add(shapePath3);
                    pathList.add(shapePath4);
                    pathList.add(shapePath5);
                    pathList.add(shapePath6);
                    break;
                }
            }
        } else if (bmpList.size() == 7) {//size7
            switch (position) {
                // A top-left cell, a wide top block, a tall left column, and a 2x2 grid in the
                // lower right.
                case 0:
                    pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3, margin, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A tall left column, three top cells and three bottom cells. The last two bottom
                // cells are pulled in by margin / 2 = 1px along their top edges and shared edge.
                case 1:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 4, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 4, margin + 0, canvasWidth / 2, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 2, margin + 0, canvasWidth / 4 * 3, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 4 * 3, margin + 0, canvasWidth - margin, canvasHeight / 2));
                    pathList.add(getPath(canvasWidth / 4, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 2 + margin / 2, canvasWidth / 4 * 3 - margin / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 4 * 3 + margin / 2, canvasHeight / 2 + margin / 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A full-width top band over a 3x2 grid.
                case 2:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 3, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin + 0, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A top row of three, with the second cell starting 1px right of w/3. Below are a
                // wide middle-left block with a right cell, then a wide bottom-left block with a
                // right cell.
                case 3:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3 + margin / 2, margin + 0, canvasWidth / 3 * 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin + 0, canvasHeight / 3 * 2, canvasWidth / 3 * 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A top row of three over a 2x2 grid of halves.
                case 4:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth / 3 * 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin + 0, canvasHeight / 3 * 2, canvasWidth / 2, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
                // A wide top-left block and a cell, a middle row of three, then a bottom cell and
                // a wide block.
                case 5:
                    pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3 * 2, canvasHeight / 3));
                    pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 3));
                    pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 3, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
                    pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
                    pathList.add(getPath(margin + 0, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
                    pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
                    break;
            }
        } else if (bmpList.size() == 8) {//size8
            // Eight- and nine-image layouts live in their own methods, which append to the
            // pathList that was cleared above.
            shapDraw8();
        } else if (bmpList.size() == 9) {//size9
            shapDraw9();
        }
        // Rebuilt from bmpList's size rather than pathList's, so the matrix and region counts
        // follow the image count even when position matched no case.
        resetMatrixRegion();

        //set border with pathlist
        for (int i = 0; i < pathList.size(); i++) {
            // The width is reapplied for every piece, so any width a caller set on the public
            // borderPaint is replaced by 2dp on each draw.
            borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            // In 5-image layout 7 the heart is index 4. Filling it white after the four quadrants
            // have been stroked hides the seams running under it, and its own stroke is then drawn
            // on top.
            if (pathList.size() == 5 && position == 7) {
                if (i == 4) {
                    // A new Paint for each fill, using the app's color_white resource.
                    Paint second = new Paint();
                    second.setColor(getResources().getColor(R.color.color_white));
                    second.setStyle(Paint.Style.FILL);
                    canvas.drawPath(pathList.get(i), second);
                }
            } else if (pathList.size() == 3 && (position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 12 || position == 13)) {
                if (i == 2) {
                    Paint second = new Paint();
                    second.setColor(getResources().getColor(R.color.color_white));
                    second.setStyle(Paint.Style.FILL);
                    canvas.drawPath(pathList.get(i), second);
                }
            }
            // Every piece is stroked, after any fill, so the fill never hides its own outline.
            canvas.drawPath(pathList.get(i), borderPaint);
            // Thumbnails are drawn only when EditScreenActivity.obj.paths has exactly four
            // entries. The check sits inside the loop, so the chosen thumbnail is decoded and
            // drawn again after each outline and ends up on top of all of them.
            if (EditScreenActivity.obj.paths.size() == 4) {
                // Cases are keyed by piece count and position; each picks one of the first four
                // entries of paths_vw.
                if (pathList.size() == 2) {
                    switch (position) {
                        case 16:
                            // Scaled to a square screenWidth / 7 on a side (154px when screenWidth
                            // is 1080), drawn at the top-left corner. Passing false to
                            // createScaledBitmap skips bilinear filtering.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(0)), EditScreenActivity.obj.screenWidth / 7 + (0), EditScreenActivity.obj.screenWidth / 7 + (0), false), 0, 0, null);
                            break;
                        case 17:
                            // The side shrinks by margin (154 - 3 = 151), and the image is offset
                            // margin / 2 = 1px right and down.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(2)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;
                        case 18:
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(1)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;
                        case 19:
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(3)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;

                    }
                } else if (pathList.size() == 3) {
                    switch (position) {
                        case 19:
                            // Full screenWidth / 7 size, at the very corner with no offset.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(0)), EditScreenActivity.obj.screenWidth / 7, EditScreenActivity.obj.screenWidth / 7, false), 0, 0, null);
                            break;
                        case 20:
                            // The side shrinks by margin * 3 (145 for a 1080 screenWidth), and the
                            // image is placed 6px right and 3px down.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(1)), EditScreenActivity.obj.screenWidth / 7 - margin * 3, EditScreenActivity.obj.screenWidth / 7 - margin * 3, false), margin + margin, margin, null);
                            break;
                        case 21:
                            // The side grows by margin (157 for 1080), and the image is shifted
                            // 1px right only.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(2)), EditScreenActivity.obj.screenWidth / 7 + margin, EditScreenActivity.obj.screenWidth / 7 + margin, false), margin / 2, 0, null);
                            break;
                        case 22:
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(3)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;

                    }
                } else if (pathList.size() == 4) {
                    switch (position) {
                        case 21:
                            // The side shrinks by 9px, and the image sits at margin + margin / 2 =
                            // 4px in both directions.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(0)), EditScreenActivity.obj.screenWidth / 7 - margin * 3, EditScreenActivity.obj.screenWidth / 7 - margin * 3, false), margin + margin / 2, margin + margin / 2, null);
                            break;
                        case 22:
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(1)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;
                        case 23:
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(2)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;

                        case 24:
                            // The side shrinks by margin, and the image is offset a full margin,
                            // 3px, both ways.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(3)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin, margin, null);
                            break;

                    }
                } else if (pathList.size() == 5) {
                    switch (position) {
                        case 13:
                            // Not square: the width shrinks by margin + margin / 2 = 4 and the
                            // height by margin * 4 = 12, giving 150x142 for 1080. It is drawn at x
                            // 1 and y margin * 3 + margin / 2 = 10.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(0)), EditScreenActivity.obj.screenWidth / 7 - (margin + margin / 2), EditScreenActivity.obj.screenWidth / 7 - margin * 4, false), margin / 2, margin * 3 + margin / 2, null);
                            break;
                        case 14:
                            // The side shrinks by 12px on both axes, offset 1px.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(1)), EditScreenActivity.obj.screenWidth / 7 - margin * 4, EditScreenActivity.obj.screenWidth / 7 - margin * 4, false), margin / 2, margin / 2, null);
                            break;
                        case 15:
                            // Full size, 154px for 1080, placed 1px right and 3px down.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(2)), EditScreenActivity.obj.screenWidth / 7, EditScreenActivity.obj.screenWidth / 7, false), margin / 2, margin, null);
                            break;
                        case 16:
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(3)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;

                    }

                } else if (pathList.size() == 6) {

                    switch (position) {
                        case 11:
                            // The width shrinks by 6 and the height by margin * 3 + margin / 2 =
                            // 10, giving 148x144 for 1080, drawn at (3, 6).
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(0)), EditScreenActivity.obj.screenWidth / 7 - margin * 2, EditScreenActivity.obj.screenWidth / 7 - (margin * 3 + margin / 2), false), margin, margin + margin, null);
                            break;
                        case 12:
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(1)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;
                        case 13:
                            // The y offset is margin / 2 + margin / 4 = 1 + 0 = 1, the same as x.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(2)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2 + margin / 4, null);
                            break;
                        case 14:
                            canvas.drawBitmap(Bitmap.createScaledBitmap(setPathToBitmap(paths_vw.get(3)), EditScreenActivity.obj.screenWidth / 7 - margin, EditScreenActivity.obj.screenWidth / 7 - margin, false), margin / 2, margin / 2, null);
                            break;

                    }
                }
            }
        }

    }

    /**
     * Stores the new size for the layout arithmetic. No geometry is built here; the next onDraw
     * reads these values and rebuilds every piece.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvasWidth = w;
        canvasHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Rebuilds both lists with a fresh Matrix and Region per image, plus one extra on the first
     * pass, so three images give four of each and an empty bmpList gives none. Anything fitToRect
     * stored earlier is dropped.
     */
    public void resetMatrixRegion() {
        matrixList.clear();
        regionList.clear();
        for (int i = 0; i < bmpList.size(); i++) {
            matrixList.add(new Matrix());
            regionList.add(new Region());

            if (i == 0) {
                matrixList.add(new Matrix());
                regionList.add(new Region());
            }

        }
    }

    /**
     * Decodes the image file at path. When decoding yields null, as BitmapFactory does for a
     * missing or unreadable file, it returns a 1x1 ARGB_8888 bitmap instead, so createScaledBitmap
     * in onDraw always gets a non-null bitmap.
     */
    public Bitmap setPathToBitmap(String path) {

        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 2;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Exception exception) {
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);

        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * the next thumbnail draw.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths_vw = paths;
    }

    // Adds a closed regular polygon centred on (x, y) to the given path.
    public void setPolygon(float x, float y, float radius, int numberOfSides, Path polyPath) {
        // Angle between neighbouring vertices, 2π divided by the side count; for example 72
        // degrees for five sides. With fewer than two sides the loop below never runs, leaving
        // only the start point and the close.
        double a = 2 * Math.PI / numberOfSides;

        // The first vertex is at angle 0, directly right of the centre at (x + radius, y). Callers
        // rotate the finished path to aim it.
        polyPath.moveTo(
                (float) (x + radius * Math.cos(0)),
                (float) (y + radius * Math.sin(0)));

        // The remaining vertices follow in order of increasing angle, which with y pointing down
        // runs clockwise on screen; for four sides that is right, bottom, left, top.
        for (int z = 1; z < numberOfSides; z++) {
            polyPath.lineTo(
                    (float) (x + radius * Math.cos(z * a)),
                    (float) (y + radius * Math.sin(z * a)));
        }
        // close adds the final edge from the last vertex back to the first.
        polyPath.close();
    }

    /**
     * Appends eight pieces for positions 0 to 7; any other position appends nothing. Positions 0
     * to 4 are rectangles from getPath. Positions 5 to 7 reuse the shared fields firstPath through
     * bottomMidPath, resetting each first so every draw starts from empty contours.
     */
    public void shapDraw8() {
        if (position == 0) {
            // The left half of the top is two columns and the right half two stacked quarters. The
            // bottom left is two stacked blocks and the bottom right two columns, the first
            // starting 1px below the centre line.
            pathList.add(getPath(margin, margin, canvasWidth / 4, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 4, margin, canvasWidth / 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 4));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 4, canvasWidth - margin, canvasHeight / 2));
            pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 2, canvasHeight / 4 * 3));
            pathList.add(getPath(margin, canvasHeight / 4 * 3, canvasWidth / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 2 + (margin / 2), canvasWidth / 4 * 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 1) {
            // Rows of three, two and three cells; the seventh piece stops 1px short of 2w/3.
            pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
            pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth / 3 * 2 - margin / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 2) {
            // Columns of thirds. The centre column splits at h/2, and the side columns split at
            // thirds; the right middle block stops margin short of 2h/3.
            pathList.add(getPath(margin, margin, canvasWidth / 3, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3, margin, canvasWidth / 3 * 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 3 * 2, margin, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 3, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 2, canvasWidth / 3 * 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2 - margin));
            pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 3) {
            // A top row of two quarter cells and a half, a middle row of halves, and a bottom row
            // of a half and two quarter cells, the first of which stops 1px short of 3w/4.
            pathList.add(getPath(margin, margin, canvasWidth / 4, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 4, margin, canvasWidth / 2, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 2, margin, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
            pathList.add(getPath(margin, canvasHeight / 3 * 2, canvasWidth / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3 * 2, canvasWidth / 4 * 3 - margin / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 4) {
            // An even grid of four columns by two rows, added row by row.
            pathList.add(getPath(margin, margin, canvasWidth / 4, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 4, margin, canvasWidth / 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 2, margin, canvasWidth / 4 * 3, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 4 * 3, margin, canvasWidth - margin, canvasHeight / 2));
            pathList.add(getPath(margin, canvasHeight / 2, canvasWidth / 4, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4, canvasHeight / 2, canvasWidth / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth / 4 * 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 5) {

            // The centre square from (w/3, h/3) to (2w/3, 2h/3) is added last, with seven pieces
            // around it whose edges run diagonally from the canvas corners to the square's
            // corners. The top and bottom borders split at w/2 and the left border at h/2, while
            // the right border is one trapezoid.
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

            // Eight triangles that share the canvas centre. Each quadrant is split into two by its
            // diagonal through the centre, and the pieces are added going round from the top-left.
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
            // Four corner cells a third wide and tall, and four pentagons between them whose inner
            // tips meet at the canvas centre, so there is no centre piece.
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

    /**
     * Nine-piece layouts, chosen by position
     */
    public void shapDraw9() {
        // A frame of pieces around a large centre block from (w/4, h/4) to (3w/4, 3h/4), added
        // fifth: two top halves, two left cells, the block, two right cells and two bottom halves.
        if (position == 0) {
            pathList.add(getPath(margin, margin, (canvasWidth / 2), (canvasHeight / 4)));
            pathList.add(getPath((canvasWidth / 2), margin, canvasWidth - margin, (canvasHeight / 4)));
            pathList.add(getPath(margin, (canvasHeight / 4), (canvasWidth / 4), (canvasHeight / 2)));
            pathList.add(getPath(margin, (canvasHeight / 2), (canvasWidth / 4), (canvasHeight / 4 * 3)));
            pathList.add(getPath((canvasWidth / 4), (canvasHeight / 4), (canvasWidth / 4 * 3), (canvasHeight / 4 * 3)));
            pathList.add(getPath((canvasWidth / 4 * 3), (canvasHeight / 4), canvasWidth - margin, (canvasHeight / 2)));
            pathList.add(getPath((canvasWidth / 4 * 3), (canvasHeight / 2), canvasWidth - margin, (canvasHeight / 4 * 3)));
            pathList.add(getPath(margin, (canvasHeight / 4 * 3), (canvasWidth / 2), canvasHeight - margin));
            pathList.add(getPath((canvasWidth / 2), (canvasHeight / 4 * 3), canvasWidth - margin, canvasHeight - margin));
        } else if (position == 1) {// 3x3
            // Cell edges use integer thirds, so a 1001-wide canvas splits at 333 and 666 and the
            // last column takes the remainder.
            pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth / 3 * 2, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 3, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
            pathList.add(getPath(margin + 0, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth / 3 * 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));


        } else if (position == 2) {
            // A top-left cell and a wide top block, a tall left column w/4 wide, and a 3x2 grid of
            // quarter-width cells to its right.
            pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 4, canvasHeight - margin));

            pathList.add(getPath(canvasWidth / 4, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth / 4 * 3, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));

            pathList.add(getPath(canvasWidth / 4, canvasHeight / 3 * 2, canvasWidth / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3 * 2, canvasWidth / 4 * 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 3) {
            // Three rows of halves over a bottom row of a quarter, a half and a quarter.
            pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 2, canvasHeight / 4));
            pathList.add(getPath(canvasWidth / 2, margin + 0, canvasWidth - margin, canvasHeight / 4));
            pathList.add(getPath(margin + 0, canvasHeight / 4, canvasWidth / 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 4, canvasWidth - margin, canvasHeight / 2));
            pathList.add(getPath(margin + 0, canvasHeight / 2, canvasWidth / 2, canvasHeight / 4 * 3));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight / 4 * 3));
            pathList.add(getPath(margin + 0, canvasHeight / 4 * 3, canvasWidth / 4, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4, canvasHeight / 4 * 3, canvasWidth / 4 * 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 4 * 3, canvasWidth - margin, canvasHeight - margin));

        } else if (position == 4) {
            // Two rows of thirds, then a large lower-left block ending 1px short of 2w/3 beside
            // two stacked right cells.
            pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 4));
            pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth / 3 * 2, canvasHeight / 4));
            pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 4));

            pathList.add(getPath(margin + 0, canvasHeight / 4, canvasWidth / 3, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 4, canvasWidth / 3 * 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 4, canvasWidth - margin, canvasHeight / 2));

            pathList.add(getPath(margin + 0, canvasHeight / 2, canvasWidth / 3 * 2 - margin / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 2, canvasWidth - margin, canvasHeight / 4 * 3));

            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 4 * 3, canvasWidth - margin, canvasHeight - margin));

        } else if (position == 5) {
            // top left
            firstPath.reset();
            // Three rows of three. The top row's inner edges slant from the quarter points at the
            // top edge to the thirds at h/3. The middle row's run from the thirds to w/2 ± w/10 at
            // 2h/3 (384 and 576 on 960). The bottom row's narrow further to w/2 ± w/18 at the
            // bottom edge (427 and 533).
            firstPath.moveTo(margin, margin);
            firstPath.lineTo(canvasWidth / 4, margin);
            firstPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            firstPath.lineTo(margin, canvasHeight / 3);
            firstPath.close();

            //block 2
            fillPath.reset();
            fillPath.moveTo(canvasWidth / 4, margin);
            fillPath.lineTo(canvasWidth - canvasWidth / 4, margin);
            fillPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            fillPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            fillPath.close();

            //block 3
            shapePath3.reset();
            shapePath3.moveTo(canvasWidth - canvasWidth / 4, margin);
            shapePath3.lineTo(canvasWidth - margin, margin);
            shapePath3.lineTo(canvasWidth - margin, canvasHeight / 3);
            shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            shapePath3.close();

            //block 4
            clipPath.reset();
            clipPath.moveTo(margin, canvasHeight / 3);
            clipPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            clipPath.lineTo(canvasWidth / 2 - canvasWidth / 10, canvasHeight - canvasHeight / 3);
            clipPath.lineTo(margin, canvasHeight - canvasHeight / 3);
            clipPath.close();

            //block 5
            centerPath.reset();
            centerPath.moveTo(canvasWidth / 3, canvasHeight / 3);
            centerPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            centerPath.lineTo(canvasWidth / 2 + canvasWidth / 10, canvasHeight - canvasHeight / 3);
            centerPath.lineTo(canvasWidth / 2 - canvasWidth / 10, canvasHeight - canvasHeight / 3);
            centerPath.close();

            //block 6
            framePath.reset();
            framePath.moveTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            framePath.lineTo(canvasWidth - margin, canvasHeight / 3);
            framePath.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
            framePath.lineTo(canvasWidth / 2 + canvasWidth / 10, canvasHeight - canvasHeight / 3);
            framePath.close();

            //block 7
            bottomLeftPath.reset();
            bottomLeftPath.moveTo(margin, canvasHeight - canvasHeight / 3);
            bottomLeftPath.lineTo(canvasWidth / 2 - canvasWidth / 10, canvasHeight - canvasHeight / 3);
            bottomLeftPath.lineTo(canvasWidth / 2 - canvasWidth / 18, canvasHeight - margin);
            bottomLeftPath.lineTo(margin, canvasHeight - margin);
            bottomLeftPath.close();

            //block 8
            bottomMidPath.reset();
            bottomMidPath.moveTo(canvasWidth / 2 - canvasWidth / 18, canvasHeight - margin);
            bottomMidPath.lineTo(canvasWidth / 2 - canvasWidth / 10, canvasHeight - canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth / 2 + canvasWidth / 10, canvasHeight - canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth / 2 + canvasWidth / 18, canvasHeight - margin);
            bottomMidPath.close();


            //block 9
            bottomRightPath.reset();
            bottomRightPath.moveTo(canvasWidth / 2 + canvasWidth / 10, canvasHeight - canvasHeight / 3);
            bottomRightPath.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
            bottomRightPath.lineTo(canvasWidth - margin, canvasHeight - margin);
            bottomRightPath.lineTo(canvasWidth / 2 + canvasWidth / 18, canvasHeight - margin);
            bottomRightPath.close();

            // Added in row order, so index 4 is the middle piece of the grid.
            pathList.add(firstPath);
            pathList.add(fillPath);
            pathList.add(shapePath3);
            pathList.add(clipPath);
            pathList.add(centerPath);
            pathList.add(framePath);

            pathList.add(bottomLeftPath);
            pathList.add(bottomMidPath);
            pathList.add(bottomRightPath);

        }
    }

    /**
     * Two-piece layouts: i == 0 splits side by side, i == 1 splits top and bottom
     */
    public void shapes2(int splitX, int splitY, int width, int height, Canvas canvas, int i) {
        // Clears pathList and replaces it with two rectangles inset by a fixed 5px instead of
        // margin. For i == 0 they share the line x = splitX, and for i == 1 they share y = splitY;
        // any other i leaves pathList empty. Their far edges sit exactly at width or height with
        // no inset, so callers pass bounds that already allow for it.
        pathList.clear();
        if (i == 0) {
            pathList.add(getPath(5.0F, 5.0F, splitX, splitY));
            pathList.add(getPath(splitX, 5.0F, width, splitY));
        } else if (i == 1) {
            pathList.add(getPath(5.0F, 5.0F, splitX, splitY));
            pathList.add(getPath(5.0F, splitY, splitX, height));
        }

    }
}
