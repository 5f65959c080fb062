/*
 * Draws a bitmap with a keystone-style distortion. The four corners in srcPoints are moved into
 * dstPoints according to two seek values in degrees, a polygon-to-polygon matrix maps one set onto
 * the other, and transformMatrix centres and scales the result in the view. seekY changes only y
 * coordinates and seekX only x coordinates, so the two never overwrite each other. setBitmap and
 * onSizeChanged both reach reSize, which needs a bitmap and a nonzero size. getSaved reuses the
 * bitmapMatrix left by the last onDraw.
 */
package com.ia.photopp.tools.perspective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.View;

import com.ia.photopp.R;

public class PerspectiveView extends View {
    float density;
    Bitmap bitmap=null;
    Matrix bitmapMatrix = null;
    Paint paint=null;
    int seekX=0,seekY=0;
    Path outlinePath = new Path();
    Matrix transformMatrix = new Matrix();
    int backgroundColor = Color.parseColor("#aaf4f4f4");
    /**
     * Corner order, as set in reSize: top-left (0,1), bottom-left (2,3), bottom-right (4,5),
     * top-right (6,7).
     */
    float[] srcPoints = new float[8];
    float[] dstPoints = new float[8];
    float[] tmpPoints = new float[8];
    RectF boundsRect = new RectF();
    RectF clipRect = new RectF();
    Matrix tmpMatrix = new Matrix();
    int viewWidth,viewHeight;
    float scale;

    public PerspectiveView(Context context) {
        super(context);
        setLayerType(1, null);
        density = context.getResources().getDisplayMetrics().density;
        init();
    }

    private void init() {
        bitmapMatrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    // Rotates the source corners around two pivots and takes one coordinate of the result from each rotation.
    private void mapPoints(float angle, int i1, int i2, int i3, int i4, int i5, int i6) {
        tmpMatrix.reset();
        tmpMatrix.setRotate(angle, srcPoints[i1], srcPoints[i2]);
        tmpMatrix.mapPoints(tmpPoints, srcPoints);
        // Example: angle 10, pivot at the top-right of a 1000 px wide bitmap, i5 = 1. The top-left
        // y becomes 1000·sin(10°)·-1 ≈ -174, i.e. above the top.
        dstPoints[i5] = tmpPoints[i5];

        // The opposite angle about the second pivot moves i6 the other way, e.g. the bottom-left y
        // ends about 174 px below the bottom.
        tmpMatrix.setRotate(-angle, srcPoints[i3], srcPoints[i4]);
        tmpMatrix.mapPoints(tmpPoints, srcPoints);
        dstPoints[i6] = tmpPoints[i6];
    }

    private void reSize() {
        if(viewWidth!=0&&viewHeight!=0) {
            boundsRect.set(0, 0,  bitmap.getWidth(), bitmap.getHeight());

            srcPoints[0] = dstPoints[0] = boundsRect.left;
            srcPoints[1] = dstPoints[1] = boundsRect.top;

            srcPoints[2] = dstPoints[2] = boundsRect.left;
            srcPoints[3] = dstPoints[3] = boundsRect.bottom;

            srcPoints[6] = dstPoints[6] = boundsRect.right;
            srcPoints[7] = dstPoints[7] = boundsRect.top;

            srcPoints[4] = dstPoints[4] = boundsRect.right;
            srcPoints[5] = dstPoints[5] = boundsRect.bottom;

            outlinePath.reset();
            outlinePath.addRect(boundsRect, Path.Direction.CCW);

            bitmapMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
            // Both limits subtract viewWidth/5. Example: a 1080x1500 view and a 2000x1000 bitmap
            // give min(864/2000, 1284/1000) = 0.432.
            scale = Math.min((viewWidth - viewWidth / 5) * 1.0f / (bitmap.getWidth()*1.0f),
                    (viewHeight - viewWidth / 5) * 1.0f / (bitmap.getHeight()*1.0f) );
            Log.e("scale",""+scale);
            // Integer division places the bitmap's centre on the view's centre; the scale then
            // shrinks it around that point.
            transformMatrix.setTranslate(viewWidth / 2 - bitmap.getWidth() / 2, viewHeight / 2
                    - bitmap.getHeight() / 2);
            transformMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
        }
    }

    public Bitmap getSaved(){

        // The output size is the bitmap's on-screen size, e.g. 2000x1000 at scale 0.432 gives
        // 864x432. It relies on scale from reSize, so the view must have been laid out first.
        RectF rectF = new RectF(0, 0, PerspectiveActivity.sourceBitmap.getWidth(), PerspectiveActivity.sourceBitmap.getHeight());
        transformMatrix.mapRect(rectF);

        Matrix matrix=new Matrix();
        // Centres the bitmap inside that rectangle and scales it about the centre. Corners pushed
        // outside the undistorted frame are cut off.
        matrix.setTranslate(rectF.width() / 2 - bitmap.getWidth() / 2, rectF.height()
                / 2 - bitmap.getHeight() / 2);
        matrix.postScale(scale, scale, rectF.width() / 2, rectF.height() / 2);
        Bitmap bitmap = Bitmap.createBitmap((int) (rectF.width()), (int) (rectF.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.concat(matrix);
        canvas.drawBitmap( this.bitmap, this.bitmapMatrix, null);

        return bitmap;
    }

    public int getSeekvalueX() {
        return seekX;
    }

    public int getSeekvalueY() {
        return seekY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.save();

            // Rebuilt every frame, the same way as in reSize.
            transformMatrix.setTranslate(viewWidth / 2 - bitmap.getWidth() / 2, viewHeight / 2
                    - bitmap.getHeight() / 2);
            transformMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);

            canvas.concat(transformMatrix);

            // seekY > 0 keeps the right edge and spreads the left edge's two corners apart
            // vertically; seekY < 0 does the same to the right edge. The fixed side's y values are
            // restored first.
            if (seekY == 0) {
                dstPoints[1] = srcPoints[1];
                dstPoints[3] = srcPoints[3];

                dstPoints[7] = srcPoints[7];
                dstPoints[5] = srcPoints[5];
            } else if (seekY > 0) {
                dstPoints[7] = srcPoints[7];
                dstPoints[5] = srcPoints[5];
                mapPoints(seekY, 6, 7, 4, 5, 1, 3);
            } else {
                dstPoints[1] = srcPoints[1];
                dstPoints[3] = srcPoints[3];
                mapPoints(seekY, 0, 1, 2, 3, 7, 5);
            }

            // seekX > 0 keeps the top and spreads the bottom corners outward; seekX < 0 spreads
            // the top corners. Only even (x) indices are touched here.
            if (seekX == 0) {
                dstPoints[2] = srcPoints[2];
                dstPoints[4] = srcPoints[4];

                dstPoints[6] = srcPoints[6];
                dstPoints[0] = srcPoints[0];
            } else if (seekX > 0) {
                dstPoints[6] = srcPoints[6];
                dstPoints[0] = srcPoints[0];
                mapPoints(seekX, 0, 1, 6, 7, 2, 4);
            } else {
                dstPoints[2] = srcPoints[2];
                dstPoints[4] = srcPoints[4];
                mapPoints(seekX, 2, 3, 4, 5, 0, 6);
            }

            bitmapMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);

            canvas.drawBitmap(this.bitmap, bitmapMatrix, null);

            paint.setColor(getResources().getColor(R.color.appcolor));
            // The path is in bitmap coordinates, so this outline marks the undistorted frame the
            // distorted image is compared against.
            canvas.drawPath(outlinePath, paint);
            canvas.restore();

            // After restore, the clip leaves only the view area outside the image's undistorted
            // frame. That area is then veiled with the semi-transparent background colour.
            transformMatrix.mapRect(clipRect, boundsRect);
            canvas.clipRect(clipRect, Region.Op.DIFFERENCE);

            canvas.drawColor(backgroundColor);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        // Before setBitmap there is no bitmap to measure; setBitmap then calls reSize itself.
        if( bitmap != null) { reSize(); }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Resets only this view; the activity resets the meters separately.
     */
    public void reset(){
        seekX=seekY=0;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if( bitmap != null)
        {
            reSize();
        }
    }

    public void setSeekvalueX(int seekX) {
        this.seekX = seekX;
        invalidate();
    }

    public void setSeekvalueY(int seekY) {
        this.seekY = seekY;
        invalidate();
    }

}
