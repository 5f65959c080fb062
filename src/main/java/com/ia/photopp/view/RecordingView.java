/*
 * Everything is drawn in onDraw from the current size and pressed state. drawableStateChanged asks
 * for a redraw whenever that state changes, and that redraw is what shrinks the disc and then
 * restores it.
 */
package com.ia.photopp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera's capture button: a white ring around a filled disc. The disc shrinks while the
 * button is pressed. Clicks go to the OnClickListener.
 */
public class RecordingView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordingView(Context context) {
        this(context, null);
    }

    public RecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        discPaint.setColor(Color.WHITE);
        // Being clickable is what makes the view enter the pressed state and deliver clicks.
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 160x160 view gives radius 80 and stroke 10. The ring is drawn at 75, so its
        // outer edge touches the bounds. The disc is 60, or 48 while pressed.
        float radius = Math.min(cx, cy);
        float stroke = radius / 8f;
        ringPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius - stroke / 2f, ringPaint);
        float disc = radius - stroke * 2f;
        if (isPressed()) {
            disc = disc * 0.8f;
        }
        canvas.drawCircle(cx, cy, disc, discPaint);
    }
}
