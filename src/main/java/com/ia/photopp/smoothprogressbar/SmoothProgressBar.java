package com.ia.photopp.smoothprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate horizontal progress bar: coloured segments slide along the bar. It runs from
 * progressiveStart until progressiveStop, which clears the bar.
 */
public class SmoothProgressBar extends View {

    private static final int[] COLORS = {0xFF3E802F, 0xFFF4B400, 0xFF427FED, 0xFFB23424};
    /**
     * Milliseconds for a segment to travel the width of the bar.
     */
    private static final long CYCLE_MS = 1500;

    private final Paint paint = new Paint();
    private boolean running;
    private long startTime;

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void progressiveStart() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void progressiveStop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        int width = getWidth();
        if (width <= 0) {
            return;
        }
        float segment = width / (float) COLORS.length;
        float offset = ((SystemClock.uptimeMillis() - startTime) % CYCLE_MS) / (float) CYCLE_MS * width;
        // The segments wrap around, so the bar is always full and moves from left to right.
        for (int i = 0; i < COLORS.length; i++) {
            float left = (offset + i * segment) % width;
            paint.setColor(COLORS[i]);
            canvas.drawRect(left, 0, Math.min(left + segment, width), getHeight(), paint);
            if (left + segment > width) {
                canvas.drawRect(0, 0, left + segment - width, getHeight(), paint);
            }
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
