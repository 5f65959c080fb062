/*
 * Draws one selectable shape thumbnail whose shape index comes from setPosition. On each onDraw it
 * asks MyShape to build that shape from this view's centre and radius, then centres and scales the
 * result to half the view and paints it with a white fill and a coloured outline. onSizeChanged
 * has to run first, because it supplies the centre, radius and size that setPathStyleStars reads,
 * and setBorderPaint1 chooses the outline colour. The matrix, bounds and fill paint are static, so
 * every instance reuses and overwrites the same objects while it draws.
 */
package com.ia.photopp.tools.shapemask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ia.photopp.tools.ExampleView;
import com.ia.photopp.tools.MyShape;

public class ShapesView extends View {


    public Path path;

    /**
     * These statics are shared by every ShapesView. Each onSizeChanged overwrites viewWidth and
     * viewHeight with the last measured size. setPathStyleStars centres against this view's own
     * width and height instead.
     */
    public static Matrix matrix = new Matrix();
    public static RectF bounds = new RectF();
    /**
     * This fill paint is shared by all instances, and init sets it to anti-aliased white fill
     * again for every new view.
     */
    public static Paint boaderPaint = new Paint();
    /**
     * Until any ShapesView is sized, these hold 100 x 100.
     */
    public static int viewWidth = 100;
    public static int viewHeight = 100;

    ExampleView helperView;
    /**
     * position selects the shape in setPathStyleStars and stays 0, which is shape 0, until
     * setPosition is called.
     */
    private int position, pathTypePosition;
    boolean isDirty = false;
    /**
     * These are set by onSizeChanged: x and y are the integer-halved centre and radius is a
     * quarter of the width, so a 201 x 150 view gives x 100, y 75 and radius 50. All three stay 0
     * before the first size change.
     */
    private float x, y, radius;

    /**
     * This is the per-view outline paint, a stroke with no width set, which Android draws as a
     * one-pixel hairline; it stays the default black until setBorderPaint1 gives it a colour.
     */
    public Paint boaderPaint1;

    public ShapesView(Context context) {
        super(context);
        init();

    }


    public ShapesView(Context context, int position, float radious) {
        super(context);
        // setPosition runs before init here, which works because it only stores the index and
        // invalidates and needs neither the path nor MyShape yet.
        setPosition(position);
        init();
    }

    public ShapesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * This view's own size from the last onSizeChanged is what setPathStyleStars centres and
     * scales against, and it is 0 before the first layout.
     */
    int width,height;

    public static int viewWidth1 = 100;
    public static int viewHeight1 = 100;
    /**
     * This is the per-view shape builder: setPathStyleStars calls one of its builders and then
     * reads the result back with getPath.
     */
    private MyShape myShape;

    /**
     * Every constructor calls init, so path, boaderPaint1 and myShape are set by the time the view
     * exists.
     */
    private void init() {
        path = new Path();

        helperView = new ExampleView(getContext());
        boaderPaint1 = new Paint();

        boaderPaint.setAntiAlias(true);
        boaderPaint.setStyle(Paint.Style.FILL);
        boaderPaint.setColor(Color.WHITE);

        boaderPaint1.setAntiAlias(true);
        boaderPaint1.setStyle(Paint.Style.STROKE);
        myShape=new MyShape();

    }

    /**
     * Returns whichever path setPathStyleStars, onDraw or setPath stored last.
     */
    public Path getPath() {
        return path;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shape is rebuilt on every draw from the current position and size, so a change in
        // either shows on the next frame.
        setPathStyleStars(position);
        // The path is read back from MyShape here, so a path given to setPath is replaced before
        // anything is drawn.
        path = myShape.getPath();
        if (path != null) {
            // The white fill is drawn first and the outline goes on top with boaderPaint1, so the
            // border stays visible over the fill.
            canvas.drawPath(path, boaderPaint);
        }
        canvas.drawPath(path, boaderPaint1);
    }

    public static Path bitmappath = new Path();
    public static RectF rect = new RectF();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // These statics are shared, so they hold the size of whichever view was measured last.
        viewWidth = w;
        viewHeight = h;
        viewWidth1 = w;
        viewHeight1 = h;
        // These use integer division, so a 201 px width gives centre x 100 and radius 50. The
        // radius follows only the width, and setPathStyleStars rescales afterwards anyway.
        x = w / 2;
        y = h / 2;
        width = w;
        height = h;
        radius = w / 4;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Changes only this view's outline colour and redraws, while the fill stays the shared white.
     */
    public void setBorderPaint1(int color) {
        this.boaderPaint1.setColor(color);
        invalidate();
    }

    /**
     * This only stores the path, and onDraw overwrites it from MyShape at the next draw.
     */
    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Maps positions 0 to 69 to a MyShape builder, and any other value builds nothing new here.
     * The shpesOfComplex cases and the centring use this view's own width and height.
     */
    public void setPathStyleStars(int pos) {
        // These locals shadow the static fields with the same names, so every use below reads this
        // instance's width and height, not the shared last-measured size.
        int viewWidth = width, viewHeight = height, viewWidth1 = width, viewHeight1 = height;
        switch (pos) {
            case 0:

                myShape.stars(x, y,radius,6,0,2,1,0,0,width);
                break;


            case 1:
                myShape.ovalShape2(x, y, radius, 90,1,0,1);
                break;

            case 2:
                myShape.circleAngle45(x, y, radius, 45,2,4);
                break;

            case 3:
                myShape.stars(x, y,radius,4,0,2,1,0,0,width);
                break;

            case 4:
                myShape.stars(x, y,radius,4,45,2,1,0,0,width);
                break;
            case 5:

                myShape.stars(x, y,radius,3,0,3,1,0,0,width);
                break;

            case 6:
                myShape.circleAngle45(x, y, radius, 120,2,4);
                break;

            case 7:
                myShape.ovalShape2(x, y, radius, 30,1,3,0);
                break;

            case 8:
                myShape.ovalShape2(x, y, radius, 45,0,4,0);
                break;

            case 9:
                myShape.stars(x, y,radius,10,0,2,1,0,0,width);
                break;

            case 10:
                myShape.ovalShape(x, y, radius,0);
                break;
            case 11:
                myShape.circleAngle45(x, y, radius, 30,2,3);
                break;
            case 12:
                myShape.stars(x, y,radius,6,90,2,2,0,0,width);
                break;
            case 13:
                myShape.arcShapes(x, y, radius,0,0);
                break;
            case 14:
                myShape.stars(x, y,radius,10,0,2,1,0,44,width);
                break;
            case 15:
                myShape.stars(x, y,radius,4,0,2,1,22,0,width);
                break;
            case 16:

                myShape.stars(x, y,radius,4,0,2,1,22,33,width);
                break;
            case 17:

                myShape.arcShapes(x, y, radius,0,1);
                break;

            case 18:
                myShape.stars(x, y,radius,6,-90,2,1,0,33,width);
                break;

            case 19:
                myShape.arcShapes(x, y, radius,0,3);
                break;
            case 20:
                myShape.stars(x, y,radius,10,90,2,1,22,33,width);
                break;
            case 21:
                myShape.stars(x, y,radius,10,90,2,1,0,33,width);

                break;

            case 22:
                myShape.stars(x, y,radius,4,45,2,2,0,55,width);
                break;

            case 23:
                myShape.stars(x, y,radius,4,45,2,2,66,55,width);
                break;

            case 24:
                // The index passed to shpesOfComplex does not follow pos minus 24 all the way:
                // positions 24 to 35 pass 0 to 11, 38 to 44 pass 14 to 20, 47 to 50 pass 23 to 26,
                // 53 to 56 pass 29 to 32, and 58 to 61 pass 34 to 37. These calls receive the view
                // size instead of the centre and radius.
                myShape.shpesOfComplex(0,viewWidth1,viewHeight1);
                break;

            case 25:
                myShape.shpesOfComplex(1,viewWidth1,viewHeight1);
                break;

            case 26:
                myShape.shpesOfComplex(2,viewWidth1,viewHeight1);
                break;

            case 27:
                myShape.shpesOfComplex(3,viewWidth1,viewHeight1);
                break;

            case 28:
                myShape.shpesOfComplex(4,viewWidth1,viewHeight1);
                break;

            case 29:
                myShape.shpesOfComplex(5,viewWidth1,viewHeight1);
                break;

            case 30:
                myShape.shpesOfComplex(6,viewWidth1,viewHeight1);
                break;

            case 31:

                myShape.shpesOfComplex(7,viewWidth1,viewHeight1);
                break;

            case 32:

                myShape.shpesOfComplex(8,viewWidth1,viewHeight1);
                break;

            case 33:

                myShape.shpesOfComplex(9,viewWidth1,viewHeight1);
                break;

            case 34:
                myShape.shpesOfComplex(10,viewWidth1,viewHeight1);
                break;

            case 35:
                myShape.shpesOfComplex(11,viewWidth1,viewHeight1);
                break;

            case 36:
                myShape.arcShapes(x, y, radius,180,12);
                break;

            case 37:
                myShape.shape(x,y,radius);
                break;

            case 38:
                myShape.shpesOfComplex(14,viewWidth1,viewHeight1);
                break;

            case 39:
                myShape.shpesOfComplex(15,viewWidth1,viewHeight1);
                break;

            case 40:
                myShape.shpesOfComplex(16,viewWidth1,viewHeight1);
                break;

            case 41:
                myShape.shpesOfComplex(17,viewWidth1,viewHeight1);
                break;

            case 42:
                myShape.shpesOfComplex(18,viewWidth1,viewHeight1);
                break;

            case 43:
                myShape.shpesOfComplex(19,viewWidth1,viewHeight1);
                break;

            case 44:
                myShape.shpesOfComplex(20,viewWidth1,viewHeight1);
                break;

            case 45:
                myShape.irregularHexagon(x,y,radius,0);
                break;

            case 46:
                myShape.arcShapes(x,y,radius,180,3);
                break;

            case 47:
                myShape.shpesOfComplex(23,viewWidth1,viewHeight1);
                break;

            case 48:
                myShape.shpesOfComplex(24,viewWidth1,viewHeight1);
                break;

            case 49:
                myShape.shpesOfComplex(25,viewWidth1,viewHeight1);
                break;

            case 50:
                myShape.shpesOfComplex(26,viewWidth1,viewHeight1);
                break;

            case 51:
                myShape.circleAngle45(x, y, radius, 15,1,6);
                break;

            case 52:
                myShape.arcShapes(x, y, radius,0,11);
                break;

            case 53:
                myShape.shpesOfComplex(29,viewWidth1,viewHeight1);
                break;

            case 54:
                myShape.shpesOfComplex(30,viewWidth1,viewHeight1);
                break;
            case 55:
                myShape.shpesOfComplex(31,viewWidth1,viewHeight1);
                break;

            case 56:
                myShape.shpesOfComplex(32,viewWidth1,viewHeight1);
                break;

            case 57:
                myShape.fourDimentions(x,y,radius,0,3,1,5);
                break;

            case 58:
                myShape.shpesOfComplex(34,viewWidth1,viewHeight1);
                break;

            case 59:
                myShape.shpesOfComplex(35,viewWidth1,viewHeight1);
                break;

            case 60:
                myShape.shpesOfComplex(36,viewWidth1,viewHeight1);
                break;

            case 61:
                myShape.shpesOfComplex(37,viewWidth1,viewHeight1);
                break;

            case 62:
                // viewWidth here is the local copy of width, so this call gets the same value that
                // the other stars cases pass as width.
                myShape.stars(x, y,radius,4,45,2,2,0,77,viewWidth);
                break;

            case 63:
                myShape.arcShapes(x, y, radius,0,7);
                break;

            case 64:
                myShape.fourDimentions(x,y,radius,90,3,1,0);
                break;

            case 65:
                myShape.fourDimentions(x,y,radius,0,4,1,0);
                break;

            case 66:
                myShape.arcShapes(x, y, radius,0,8);
                break;

            case 67:
                myShape.fourDimentions(x,y,radius,45,4,1,2);
                break;

            case 68:
                myShape.fourDimentions(x,y,radius,0,4,1,3);
                break;

            case 69:
                myShape.fourDimentions(x,y,radius,45,4,1,4);
                break;
        }
        // Center the shape in the view and scale it to half the view size
        path = myShape.getPath();
        // The shared bounds and matrix are overwritten by each view at this point. The translation
        // moves the bounds centre onto the view centre, so a shape centred at (30, 40) in a 200 x
        // 200 view shifts by (70, 60).
        path.computeBounds(bounds, true);
        matrix.setTranslate(viewWidth / 2 - bounds.centerX(), viewHeight / 2 - bounds.centerY()
        );

        // Each factor makes the path's width or height equal to half the view, and the smaller
        // factor is used so that both fit. For a 200 x 200 view and 40 x 80 bounds, sx is 2.5 and
        // sy is 1.25, so scale 1.25 gives a 50 x 100 shape. A view of size 0 gives scale 0.
        float sx = viewWidth * 0.5f / (bounds.width() * 1.f);
        float sy = viewHeight * 0.5f / (bounds.height() * 1.f);
        float scale = sx < sy ? sx : sy;
        // postScale is applied after the translate and scales about the view centre, so the shape,
        // already centred, grows without moving off centre.
        matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);

        // The path is rewritten in place with the combined translate-then-scale matrix.
        path.transform(matrix);

        // Requests a redraw, and because onDraw calls this method, each draw schedules another
        // one.
        invalidate();
    }


    /**
     * Stores the shape index and redraws, and the shape itself is built only in the following
     * onDraw.
     */
    public void setPosition(int position) {
        this.position = position;

        invalidate();
    }
}
