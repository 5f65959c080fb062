package com.ia.photopp.loadingdrawablelib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading spinner: three arcs in turn around the centre. It animates by itself whenever it is
 * visible, so callers only show and hide it.
 */
public class LoadingView extends View {

    private static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5};
    /**
     * Milliseconds for one full turn of the outer arc.
     */
    private static final long TURN_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 14f;
        paint.setStrokeWidth(stroke);
        float fraction = (SystemClock.uptimeMillis() % TURN_MS) / (float) TURN_MS;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < COLORS.length; i++) {
            // Each inner arc is smaller and turns the other way, faster.
            float radius = size / 2f - stroke - i * stroke * 1.8f;
            float start = (i % 2 == 0 ? 1 : -1) * 360f * fraction * (i + 1);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(COLORS[i]);
            canvas.drawArc(oval, start, 270f, false, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
