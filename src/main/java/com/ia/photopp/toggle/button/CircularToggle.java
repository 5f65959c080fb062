package com.ia.photopp.toggle.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

/**
 * A round toggle showing its text (a day letter) in the middle: a filled disc when checked, a
 * ring when not. As a CompoundButton, a tap flips the checked state before the OnClickListener
 * runs, so the listener reads the new state.
 */
public class CircularToggle extends CompoundButton {

    private static final int DISC_COLOR = 0xFF333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularToggle(Context context) {
        this(context, null);
    }

    public CircularToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setButtonDrawable(null);
        setBackgroundColor(Color.TRANSPARENT);
        paint.setColor(DISC_COLOR);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - paint.getStrokeWidth();
        paint.setStyle(isChecked() ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        super.onDraw(canvas);
    }
}
