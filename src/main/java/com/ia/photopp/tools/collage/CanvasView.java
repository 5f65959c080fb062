package com.ia.photopp.tools.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * CanvasView using Android path,matrix calculation
 */
public class CanvasView extends ImageView {


    private ArrayList<String> paths_vw;

    private int canvasWidth;
    private int canvasHeight;

    private ArrayList<Bitmap> bmpList = new ArrayList<>();
    private ArrayList<Path> pathList = new ArrayList<>();

    public int position = 0;

    int margin = 3;
    private ArrayList<Region> regionList = new ArrayList<>();
    private ArrayList<Matrix> matrixList = new ArrayList<>();

    BitmapFactory.Options decodeOptions;

    Paint fillPaint;
    public Paint borderPaint;
    int backgroundColor;


    Matrix baseMatrix;
    Matrix rotateMatrix;
    Matrix tempMatrix;

    Path firstPath;
    Path fillPath;
    Path shapePath3;
    Path clipPath;
    Path centerPath;
    Path framePath;
    Path bottomLeftPath;
    Path bottomMidPath;
    Path bottomRightPath;

    RectF bounds;

    public CanvasView(Context context) {
        super(context);
        // Only this constructor creates paths_vw; the other two leave it null.
        paths_vw = new ArrayList<>();
        intialize();
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        intialize();
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        intialize();
    }


    public Paint shadrPaint;
    private void createStarBySyze(float width, int starCorners, Path star) {

        // The star fits a width-by-width square centred at (radius, radius), with inner vertices
        // at half the radius.
        float radius = (width / 2);
        float angle = (float) Math.toRadians(360.0f / starCorners);
        float innerRadius = radius / 2;
        float innerAngle = angle / 2;
        star.setFillType(Path.FillType.EVEN_ODD);
        // Starts at the outer vertex for angle 0, which the loop's first lineTo revisits.
        star.moveTo(width, radius);

        // alternate outer and inner vertices around the full circle
        for (double a = 0.0; a <= (float) (2.0 * Math.PI); a += angle) {
            float pointX = (float) (radius + (radius * Math.cos(a)));
            float pointY = (float) (radius + (radius * Math.sin(a)));
            star.lineTo(pointX, pointY);
            star.lineTo((float) (radius + (innerRadius * Math.cos(a + innerAngle))), (float) (radius + (innerRadius * Math.sin(a + innerAngle))));
        }

    }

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
     * Does nothing when src is null. Otherwise matrixList must already hold an entry at pos.
     */
    public void fitToRect(RectF targetRect, Bitmap src, Matrix outMat, int pos) {

        if (src != null) {

            // Takes the larger ratio so the bitmap covers the whole rect and any overflow is
            // cropped. For a 300x200 rect and a 600x200 bitmap: scalex 0.5, scaley 1.0, so the
            // scale is 1.0 and the image is 600 wide.
            float scalex = (targetRect.width() * 1.0f) / (src.getWidth() * 1.0f);
            float scaley = (targetRect.height() * 1.0f) / (src.getHeight() * 1.0f);

            float scale = scalex > scaley ? scalex : scaley;

            outMat.setTranslate(targetRect.left, targetRect.top);

            // Cells no larger than half the canvas in both directions get an extra 1.5x zoom.
            if (targetRect.width() <= canvasWidth / 2 && targetRect.height() <= canvasHeight / 2)
                outMat.postScale(scale * 1.5f, scale * 1.5f, targetRect.left, targetRect.top);
            else
                outMat.postScale(scale, scale, targetRect.left, targetRect.top);

            // Stores a copy of the values, so later edits to outMat do not reach the list.
            matrixList.get(pos).set(outMat);
        }
    }


    public void intialize() {

        backgroundColor = Color.WHITE;

        decodeOptions = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels.
        decodeOptions.inSampleSize = 2;

        firstPath = new Path();
        fillPath = new Path();
        shapePath3 = new Path();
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
        // Converts 2dp to pixels for the current display density.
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

}
