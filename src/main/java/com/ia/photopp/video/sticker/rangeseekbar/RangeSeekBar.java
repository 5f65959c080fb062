/*
 * Keeps the range and the selection as plain ints and converts between values and pixels only
 * through valueToX and xToValue. Both conversions leave one thumb radius free at each end, so a
 * thumb at either extreme is drawn whole. onDraw reads only these fields, so every setter ends
 * with invalidate. A touch-down stores the nearer thumb in pressedThumb; the following moves and
 * the release change only that thumb's value, stopped at the other thumb, and report to the
 * listener.
 */
package com.ia.photopp.video.sticker.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range [selectedMin, selectedMax] inside [min, max]
 * (integers, for example milliseconds). A new range starts fully selected. The thumbs cannot
 * cross; a selected value set from code pushes the other one along if needed. While a thumb is
 * dragged, and when it is released, the listener gets the selected values as Integers. Setting
 * values from code does not call the listener.
 */
public class RangeSeekBar extends View {

    /**
     * The bar itself always calls this with Integer values.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, T minValue, T maxValue);
    }

    private static final int NONE = 0, MIN_THUMB = 1, MAX_THUMB = 2;

    /**
     * setRangeValues keeps absoluteMin <= absoluteMax, and the setters and the drag code keep
     * selectedMin <= selectedMax.
     */
    private int absoluteMin = 0, absoluteMax = 100;
    private int selectedMin = 0, selectedMax = 100;
    private OnRangeSeekBarChangeListener<Integer> listener;
    private int pressedThumb = NONE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten dp. It also sets the side margins, the touch reach (twice this), the track thickness
     * (half this) and the default height (three times this).
     */
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        // A max below min collapses the range to the single value min; for example
        // setRangeValues(500, 200) gives 500..500.
        absoluteMax = Math.max(min, max);
        // A new range starts fully selected.
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        invalidate();
    }

    public void setSelectedMinValue(int value) {
        // For example, with range 0..1000 and selection 200..300, setSelectedMinValue(600) gives a
        // selection of 600..600.
        selectedMin = clamp(value);
        selectedMax = Math.max(selectedMax, selectedMin);
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = clamp(value);
        selectedMin = Math.min(selectedMin, selectedMax);
        invalidate();
    }

    /**
     * The raw listener type is accepted and stored as an Integer listener, which is why the
     * unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int value) {
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    /**
     * Example: width 220 and radius 10 give usable 200; in range 0..1000, value 250 maps to 10 +
     * 200 * 250 / 1000 = 60. A zero span puts every value at the left end.
     */
    private float valueToX(int value) {
        float usable = getWidth() - 2 * thumbRadius;
        int span = absoluteMax - absoluteMin;
        return thumbRadius + (span == 0 ? 0 : usable * (value - absoluteMin) / span);
    }

    /**
     * This is the inverse of valueToX. Clamping the fraction to 0..1 makes touches past either end
     * read as min or max, and the result is rounded to the nearest value: x = 60 reads back as
     * 250. Before layout (usable <= 0) it returns absoluteMin.
     */
    private int xToValue(float x) {
        float usable = getWidth() - 2 * thumbRadius;
        if (usable <= 0) {
            return absoluteMin;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - thumbRadius) / usable));
        return absoluteMin + Math.round(fraction * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is three thumb radii. EXACTLY takes the given size, AT_MOST caps the
        // wanted height and UNSPECIFIED keeps it.
        int height = (int) (thumbRadius * 3);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(heightMeasureSpec)
                    : Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float lineHalf = thumbRadius / 4f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(thumbRadius, cy - lineHalf, getWidth() - thumbRadius, cy + lineHalf, paint);
        float minX = valueToX(selectedMin), maxX = valueToX(selectedMax);
        paint.setColor(0xFF33B5E5);
        canvas.drawRect(minX, cy - lineHalf, maxX, cy + lineHalf, paint);
        paint.setColor(pressedThumb == MIN_THUMB ? 0xFF0099CC : Color.WHITE);
        canvas.drawCircle(minX, cy, thumbRadius, paint);
        paint.setColor(pressedThumb == MAX_THUMB ? 0xFF0099CC : Color.WHITE);
        canvas.drawCircle(maxX, cy, thumbRadius, paint);
        // The same paint is switched to stroke for the thumb outlines and set back to fill at the
        // end, because the next onDraw starts by filling.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(minX, cy, thumbRadius, paint);
        canvas.drawCircle(maxX, cy, thumbRadius, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means a disabled bar takes no touches.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                // A touch more than two radii away from both thumbs is refused, so the views
                // behind can handle it.
                if (Math.min(toMin, toMax) > thumbRadius * 2) {
                    return false;
                }
                // On a tie (both thumbs at one spot) the side of the touch decides.
                if (toMin < toMax || (toMin == toMax && x < valueToX(selectedMin))) {
                    // Example: with both thumbs at x = 60, a touch at 55 takes the min thumb and
                    // one at 65 the max thumb, so a collapsed range can be opened in either
                    // direction.
                    pressedThumb = MIN_THUMB;
                } else {
                    pressedThumb = MAX_THUMB;
                }
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (pressedThumb == MIN_THUMB) {
                    // The min thumb stops at selectedMax and never crosses it; the max thumb below
                    // stops the same way at selectedMin.
                    selectedMin = Math.min(xToValue(x), selectedMax);
                } else if (pressedThumb == MAX_THUMB) {
                    selectedMax = Math.max(xToValue(x), selectedMin);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    pressedThumb = NONE;
                    setPressed(false);
                }
                invalidate();
                // The listener runs on every move and on the release, even when the values did not
                // change.
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax);
                }
                return true;
            // A cancel only ends the press. Values already dragged stay, and the listener is not
            // called.
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NONE;
                setPressed(false);
                invalidate();
                return true;
        }
        // Any other action, such as a second pointer, is consumed with no change.
        return true;
    }
}
