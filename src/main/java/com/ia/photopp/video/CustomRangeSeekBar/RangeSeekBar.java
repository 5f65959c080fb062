package com.ia.photopp.video.CustomRangeSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar with any number of thumbs (initThumbs) over a scale [scaleRangeMin,
 * scaleRangeMax], for example milliseconds. With three thumbs they are the trim start, the
 * playhead and the trim end: the first and last are drawn as handles at the bottom with the
 * selected range between them, the middle ones as a line with a knob at the top.
 * With setLimitThumbRange(true) the first thumb cannot pass the last one, a dragged outer thumb
 * pushes any middle thumb it meets, and a middle thumb stays between the outer ones. Values set
 * with setThumbValue are only kept inside the scale. The listener hears onCreate for each new
 * thumb and onSeekStart / onSeek / onSeekStop while a thumb is dragged, always with the
 * thumb's value in scale units.
 */
public class RangeSeekBar extends View {

    public interface RangeSeekBarListener {
        void onCreate(RangeSeekBar bar, int index, float value);

        void onSeek(RangeSeekBar bar, int index, float value);

        void onSeekStart(RangeSeekBar bar, int index, float value);

        void onSeekStop(RangeSeekBar bar, int index, float value);
    }

    private final List<Float> thumbValues = new ArrayList<Float>();
    private RangeSeekBarListener listener;
    private boolean limitThumbRange;
    private int orientation;
    private int viewHeight;
    private float thumbWidth, thumbHeight;
    private float scaleRangeMin = 0f, scaleRangeMax = 100f;
    private int currentThumb = -1;
    /**
     * Distance from the finger to the dragged thumb's centre at touch down, kept while dragging.
     */
    private float touchOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbWidth = 20 * density;
        thumbHeight = 12 * density;
    }

    public void setListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Creates count thumbs, all at the scale minimum.
     */
    public void initThumbs(int count) {
        thumbValues.clear();
        for (int i = 0; i < count; i++) {
            thumbValues.add(scaleRangeMin);
            if (listener != null) {
                listener.onCreate(this, i, scaleRangeMin);
            }
        }
        invalidate();
    }

    public void setLimitThumbRange(boolean limitThumbRange) {
        this.limitThumbRange = limitThumbRange;
    }

    /**
     * 0 is horizontal, the only layout drawn.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Height of the bar in px, used when it is measured.
     */
    public void setViewHieght(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public void setThumbWidth(float thumbWidth) {
        this.thumbWidth = thumbWidth;
        invalidate();
    }

    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = thumbHeight;
        invalidate();
    }

    public void setScaleRangeMin(float min) {
        scaleRangeMin = min;
        invalidate();
    }

    public void setScaleRangeMax(float max) {
        scaleRangeMax = max;
        invalidate();
    }

    public void setThumbValue(int index, float value) {
        if (index < 0 || index >= thumbValues.size()) {
            return;
        }
        thumbValues.set(index, clampToScale(value));
        invalidate();
    }

    public float getThumbValue(int index) {
        if (index < 0 || index >= thumbValues.size()) {
            return scaleRangeMin;
        }
        return thumbValues.get(index);
    }

    private float clampToScale(float value) {
        return Math.max(scaleRangeMin, Math.min(scaleRangeMax, value));
    }

    private float valueToX(float value) {
        float span = scaleRangeMax - scaleRangeMin;
        float usable = getWidth() - thumbWidth;
        return thumbWidth / 2f + (span <= 0 ? 0 : usable * (value - scaleRangeMin) / span);
    }

    private float xToValue(float x) {
        float usable = getWidth() - thumbWidth;
        if (usable <= 0) {
            return scaleRangeMin;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - thumbWidth / 2f) / usable));
        return scaleRangeMin + fraction * (scaleRangeMax - scaleRangeMin);
    }

    private boolean isOuter(int index) {
        return index == 0 || index == thumbValues.size() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = viewHeight > 0 ? viewHeight : (int) (thumbHeight * 5);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = thumbValues.size();
        float height = getHeight();
        float trackTop = height / 2f - thumbHeight / 4f;
        float trackBottom = height / 2f + thumbHeight / 4f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(thumbWidth / 2f, trackTop, getWidth() - thumbWidth / 2f, trackBottom, paint);
        if (count == 0) {
            return;
        }
        float first = valueToX(thumbValues.get(0));
        float last = valueToX(thumbValues.get(count - 1));
        paint.setColor(0xFF33B5E5);
        canvas.drawRect(Math.min(first, last), trackTop, Math.max(first, last), trackBottom, paint);

        for (int i = 0; i < count; i++) {
            float x = valueToX(thumbValues.get(i));
            if (isOuter(i)) {
                paint.setColor(i == currentThumb ? 0xFF0099CC : 0xFF33B5E5);
                canvas.drawRect(x - thumbWidth / 2f, height - thumbHeight, x + thumbWidth / 2f, height, paint);
                canvas.drawRect(x - 2, trackTop, x + 2, height, paint);
            } else {
                paint.setColor(i == currentThumb ? 0xFFFF8800 : Color.WHITE);
                canvas.drawRect(x - 2, 0, x + 2, trackBottom, paint);
                canvas.drawCircle(x, thumbHeight / 2f, thumbHeight / 2f, paint);
            }
        }
    }

    /**
     * Picks the thumb nearest to x. When thumbs share a spot, a touch in the upper half takes a
     * middle thumb (drawn at the top) and one in the lower half an outer thumb.
     */
    private int findThumb(float x, float y) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        boolean wantMiddle = y < getHeight() / 2f;
        for (int i = 0; i < thumbValues.size(); i++) {
            float distance = Math.abs(x - valueToX(thumbValues.get(i)));
            boolean preferred = isOuter(i) != wantMiddle;
            if (distance < bestDistance || (distance == bestDistance && preferred)) {
                best = i;
                bestDistance = distance;
            }
        }
        return bestDistance <= thumbWidth ? best : -1;
    }

    /**
     * Moves a thumb to value, keeping the order rules when the range is limited.
     */
    private void moveThumb(int index, float value) {
        value = clampToScale(value);
        int count = thumbValues.size();
        if (limitThumbRange && count > 1) {
            float first = thumbValues.get(0);
            float last = thumbValues.get(count - 1);
            if (index == 0) {
                value = Math.min(value, last);
            } else if (index == count - 1) {
                value = Math.max(value, first);
            } else {
                value = Math.max(first, Math.min(last, value));
            }
            thumbValues.set(index, value);
            if (isOuter(index)) {
                for (int i = 1; i < count - 1; i++) {
                    if (index == 0 && thumbValues.get(i) < value
                            || index == count - 1 && thumbValues.get(i) > value) {
                        thumbValues.set(i, value);
                    }
                }
            }
        } else {
            thumbValues.set(index, value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || thumbValues.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentThumb = findThumb(event.getX(), event.getY());
                if (currentThumb < 0) {
                    return false;
                }
                touchOffset = valueToX(thumbValues.get(currentThumb)) - event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onSeekStart(this, currentThumb, thumbValues.get(currentThumb));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentThumb >= 0) {
                    moveThumb(currentThumb, xToValue(event.getX() + touchOffset));
                    if (listener != null) {
                        listener.onSeek(this, currentThumb, thumbValues.get(currentThumb));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentThumb >= 0) {
                    int index = currentThumb;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(index, xToValue(event.getX() + touchOffset));
                    }
                    currentThumb = -1;
                    invalidate();
                    if (listener != null) {
                        listener.onSeekStop(this, index, thumbValues.get(index));
                    }
                }
                return true;
        }
        return true;
    }
}
