/*
 * A draggable horizontal ruler. Touches translate contentMatrix along x, the tick scale is drawn
 * through that matrix around a fixed centre marker, and every move and release reports the offset
 * in ticks to the listener. One tick is space = width/30 pixels, and limitx keeps the offset
 * within ±(width − 5·space). Dragging right yields negative values. reset returns the scale to
 * zero without notifying the listener.
 */
package com.ia.photopp.tools.perspective;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.R;

public class RedioMeterView extends View {
    Paint paint;
    float density;
    float majorTickInset;
    float minorTickInset;
    private OnRedioMeterChangeListner changeListner = null;
    Matrix contentMatrix = new Matrix();
    Matrix startMatrix = new Matrix();
    private PointF start = new PointF();
    String valueText = new String();
    float[] currentvalues = new float[9];
    float[] resetvalues = new float[9];
    Paint paint1;
    int viewWidth, viewHeight, space;

    public RedioMeterView(Context context) {
        super(context);
        setLayerType(1, null);
        // A no-op listener, so touches before setOnRedioMeterChangeListener still have something
        // to call.
        changeListner = new OnRedioMeterChangeListner() {

            @Override
            public void onChangeListener(float f) {

            }
        };
        init();

    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.FILL);

        density = getResources().getDisplayMetrics().density;
        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(Color.WHITE);

    }

    // Reverts to the last accepted position when the scale is dragged past its limits.
    private void limitx() {
        contentMatrix.getValues(currentvalues);
        float f1 = currentvalues[2];
        // With w = 1080, space is 36 and the bound is 1080 − 180 = 900 px, i.e. ±25 ticks.
        if (f1 > viewWidth - (space * 5)
                || f1 < -(viewWidth - (space * 5))) {
            contentMatrix.setValues(resetvalues);
        } else {
            // The accepted position is remembered, so the next overshoot snaps back here rather
            // than to zero.
            contentMatrix.getValues(resetvalues);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        // Moves tick 0 to the horizontal centre, under the marker drawn later.
        canvas.translate(viewWidth / 2, 0);
        canvas.save();
        canvas.concat(contentMatrix);

        paint.setStrokeWidth(2 * density);

        // A tick at every multiple of space between -viewWidth and viewWidth. Every fifth tick gets
        // a longer line and its index as a label.
        for (int i = -(viewWidth / space) * space; i <= viewWidth; i = i + space) {

            paint.setColor(Color.parseColor("#747480"));
            canvas.drawLine(i, minorTickInset, i, viewHeight - minorTickInset, paint);

            // x is the tick index. With w = 1080 the loop runs from -1080 to 1080, giving indexes
            // -30 to 30 and labels at -30, -25, …, 30.
            int x = i / space;
            if (x % 5 != 0) {
                continue;
            }

            valueText = String.valueOf(x);

            paint.setColor(Color.BLACK);
            canvas.drawLine(i, majorTickInset, i, viewHeight - majorTickInset, paint);
            float width = paint.measureText(valueText);
            canvas.drawText(valueText + "", i - (width / 2), majorTickInset - density * 5, paint);
        }
        canvas.restore();
        canvas.restore();

        paint.setColor(getResources().getColor(R.color.appcolor));
        paint.setStrokeWidth(5 * density);
        canvas.drawLine(viewWidth / 2, minorTickInset - density * 8, viewWidth / 2, viewHeight
                - minorTickInset + density * 8, paint);

        // Built once, from the size at the first draw. It runs from transparent at the centre to
        // white at 5/12 of the width, fading the ends of the scale.
        if(paint1.getShader()==null) {
            paint1.setShader(new RadialGradient(getWidth() / 2, getHeight() / 2, (getWidth() * 5) / 12, Color.parseColor("#00ffffff"), Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP));

        }
        canvas.drawPaint(paint1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        viewWidth = w;
        viewHeight = h;
        space = w / 30;


        // The smaller inset gives longer major ticks, e.g. h = 160 gives 40 against 53.
        majorTickInset = h / 4;
        minorTickInset = h / 3;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // Snapshots the matrix and the touch point so each move is measured from the
                // press.
                startMatrix.set(contentMatrix);
                start.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move restarts from the press-time matrix and applies the whole drag, so the
                // position doesn't drift from summed deltas.
                contentMatrix.set(startMatrix);
                contentMatrix.postTranslate(event.getX() - start.x, 0);
                limitx();
                contentMatrix.getValues(currentvalues);

                changeListner
                        .onChangeListener(currentvalues[2] / (-space));
                break;
            case MotionEvent.ACTION_UP:
                contentMatrix.getValues(currentvalues);
                changeListner
                        .onChangeListener(currentvalues[2] / (-space));
                break;

            default:
                break;
        }
        invalidate();
        return true;

    }

    /**
     * Both value arrays are synced to identity, so later limitx fallbacks return to zero.
     */
    public void reset(){
        contentMatrix.reset();
        contentMatrix.getValues(currentvalues);
        contentMatrix.getValues(resetvalues);
        invalidate();
    }

    public void setOnRedioMeterChangeListener(OnRedioMeterChangeListner  changeListner){
        this.changeListner=changeListner;
    }

    public interface OnRedioMeterChangeListner {
        public void onChangeListener(float f);
    }

}
