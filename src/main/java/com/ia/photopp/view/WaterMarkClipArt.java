package com.ia.photopp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The watermark layer. It is as large as the canvas it covers (width x height) and draws the
 * watermark bitmap in the bottom-right corner, a quarter of the width wide. The mark can be
 * dragged within the layer; while it is touched a dashed frame (its control) shows around it.
 * Touches outside the mark pass through to the views below. disableAll hides the frame.
 */
public class WaterMarkClipArt extends View {

    /**
     * The latest watermark, the one disableAll acts on.
     */
    private static WaterMarkClipArt current;

    private final Bitmap waterMark;
    private final RectF markRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean controlsVisible = true;
    private float lastX, lastY;

    public WaterMarkClipArt(Context context, Bitmap waterMark, int width, int height) {
        super(context);
        this.waterMark = waterMark;
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        framePaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
        current = this;
    }

    /**
     * Hides the frame of the current watermark.
     */
    public static void disableAll() {
        if (current != null) {
            current.controlsVisible = false;
            current.invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        current = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (current == this) {
            current = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size (the canvas of another picture) puts the mark back in its corner.
        if (waterMark != null && w > 0 && h > 0) {
            float markWidth = w / 4f;
            float markHeight = markWidth * waterMark.getHeight() / Math.max(1, waterMark.getWidth());
            float margin = w / 40f;
            markRect.set(w - margin - markWidth, h - margin - markHeight, w - margin, h - margin);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (waterMark == null || waterMark.isRecycled()) {
            return;
        }
        canvas.drawBitmap(waterMark, null, markRect, bitmapPaint);
        if (controlsVisible) {
            canvas.drawRect(markRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!markRect.contains(x, y)) {
                    return false;
                }
                controlsVisible = true;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The mark stays inside the layer.
                float dx = Math.max(-markRect.left, Math.min(x - lastX, getWidth() - markRect.right));
                float dy = Math.max(-markRect.top, Math.min(y - lastY, getHeight() - markRect.bottom));
                markRect.offset(dx, dy);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
        }
        return true;
    }
}
