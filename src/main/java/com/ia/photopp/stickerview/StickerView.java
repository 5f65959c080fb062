package com.ia.photopp.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A sticker frame that the user can drag, scale, rotate and delete. While its controls are shown
 * it draws a dashed border, a delete handle at the top-left corner and a scale/rotate handle at
 * the bottom-right corner. Dragging the sticker moves it, dragging the bottom-right handle turns
 * and scales it around its centre, and tapping the top-left handle removes it from its parent.
 * A touch shows the controls again; setControlItemsHidden(true) hides them, for example before
 * the picture is captured. A tap without movement is a click (performClick).
 * Subclasses draw the content inside getContentRect().
 */
public abstract class StickerView extends View {

    private boolean controlsHidden;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF contentRect = new RectF();
    /**
     * Radius of the corner handles in px; the content is inset by it so the handles fit inside.
     */
    protected final int handleRadius;
    private final int touchSlop;

    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_SCALE_ROTATE = 2;
    private int mode = MODE_NONE;
    private boolean moved;
    private float downRawX, downRawY, startTranslationX, startTranslationY;
    private float centerX, centerY, startDistance, startAngle, startScale, startRotation;

    public StickerView(Context context) {
        super(context);
        handleRadius = (int) (12 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
        handlePaint.setColor(0xFF333333);
        markPaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    public void setControlItemsHidden(boolean hidden) {
        controlsHidden = hidden;
        invalidate();
    }

    /**
     * The area inside the handles, where the content is drawn.
     */
    protected RectF getContentRect() {
        contentRect.set(handleRadius, handleRadius, getWidth() - handleRadius, getHeight() - handleRadius);
        return contentRect;
    }

    protected abstract void drawContent(Canvas canvas, RectF contentRect);

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getContentRect();
        drawContent(canvas, rect);
        if (controlsHidden) {
            return;
        }
        // The view may be scaled up or down; dividing by the scale keeps the handles one size.
        float scale = Math.max(0.1f, Math.abs(getScaleX()));
        float r = handleRadius / scale;
        borderPaint.setStrokeWidth(2 / scale);
        markPaint.setStrokeWidth(3 / scale);
        canvas.drawRect(rect, borderPaint);

        // Delete handle: a cross.
        canvas.drawCircle(rect.left, rect.top, r, handlePaint);
        float d = r / 2.2f;
        canvas.drawLine(rect.left - d, rect.top - d, rect.left + d, rect.top + d, markPaint);
        canvas.drawLine(rect.left - d, rect.top + d, rect.left + d, rect.top - d, markPaint);

        // Scale/rotate handle: a ring.
        canvas.drawCircle(rect.right, rect.bottom, r, handlePaint);
        canvas.drawCircle(rect.right, rect.bottom, r / 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF rect = getContentRect();
        float touchRadius = 2 * handleRadius / Math.max(0.1f, Math.abs(getScaleX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (!controlsHidden && near(event, rect.left, rect.top, touchRadius)) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(this);
                    }
                    mode = MODE_NONE;
                    return true;
                }
                if (!controlsHidden && near(event, rect.right, rect.bottom, touchRadius)) {
                    mode = MODE_SCALE_ROTATE;
                    // The centre is the pivot of scale and rotation, so it stays in place.
                    int[] location = new int[2];
                    ((View) getParent()).getLocationOnScreen(location);
                    centerX = location[0] + getLeft() + getTranslationX() + getWidth() / 2f;
                    centerY = location[1] + getTop() + getTranslationY() + getHeight() / 2f;
                    startDistance = distance(downRawX - centerX, downRawY - centerY);
                    startAngle = angle(downRawX - centerX, downRawY - centerY);
                    startScale = getScaleX();
                    startRotation = getRotation();
                } else {
                    mode = MODE_DRAG;
                    startTranslationX = getTranslationX();
                    startTranslationY = getTranslationY();
                }
                setControlItemsHidden(false);
                return true;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!moved && distance(dx, dy) > touchSlop) {
                    moved = true;
                }
                if (mode == MODE_DRAG && moved) {
                    setTranslationX(startTranslationX + dx);
                    setTranslationY(startTranslationY + dy);
                } else if (mode == MODE_SCALE_ROTATE && startDistance > 0) {
                    float vx = event.getRawX() - centerX;
                    float vy = event.getRawY() - centerY;
                    float scale = Math.max(0.2f, startScale * distance(vx, vy) / startDistance);
                    setScaleX(scale);
                    setScaleY(scale);
                    setRotation(startRotation + angle(vx, vy) - startAngle);
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (mode == MODE_DRAG && !moved) {
                    performClick();
                }
                mode = MODE_NONE;
                return true;

            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return true;
    }

    private static boolean near(MotionEvent event, float x, float y, float radius) {
        return distance(event.getX() - x, event.getY() - y) <= radius;
    }

    private static float distance(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(float dx, float dy) {
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
