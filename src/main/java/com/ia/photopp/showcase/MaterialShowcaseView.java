/*
 * A dimmed overlay with a circular hole and a text box, whose life cycle is reported to listeners.
 * show posts the attach after the delay, onLayout finds the hole and the box position from the
 * target's window position, and onDraw fills the path. hide detaches the view, then tells the
 * display listeners and finally the detached listener. The target is measured again on every
 * layout, and a target not yet laid out (width zero) gets no circle.
 */
package com.ia.photopp.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A coach mark. It is added over the whole window (to the activity's decor view), dims the screen
 * except for a circle around the target view, and shows a title, a text and a dismiss button
 * beside the circle. Touches on the overlay are consumed; only the dismiss button removes it. A
 * null target gives no circle and the texts are centred.
 */
public class MaterialShowcaseView extends FrameLayout {

    private static final int MASK_COLOR = 0xDD000000;

    private View target;
    private long delay;
    private final LinearLayout contentBox;
    private final TextView titleView, contentView, dismissView;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    /**
     * One buffer serves both getLocationInWindow calls in onLayout; the overlay's own position is
     * copied into locals before the target's position overwrites it.
     */
    private final int[] location = new int[2];
    /**
     * Set only when the target is laid out; any stale values from an earlier layout go unused,
     * because every read is guarded by hasTarget.
     */
    private float targetX, targetY, targetRadius;
    /**
     * Bound to the looper of the thread that builds the view, so the delayed attach runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * Listeners are only ever added; each one hears about every display and every dismissal of
     * this view.
     */
    private final List<IShowcaseListener> listeners = new ArrayList<IShowcaseListener>();
    private IDetachedListener detachedListener;

    public MaterialShowcaseView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this call the mask would never be drawn.
        setWillNotDraw(false);
        // Touches on the dimmed area stop here instead of reaching the screen below.
        setClickable(true);
        maskPaint.setColor(MASK_COLOR);
        // With even-odd filling, the circle inside the full rectangle is covered twice and so
        // stays unfilled, which makes the hole.
        maskPath.setFillType(Path.FillType.EVEN_ODD);

        int pad = dp(24);
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(pad, pad / 2, pad, pad / 2);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        contentBox.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setPadding(0, pad / 3, 0, pad / 3);
        contentBox.addView(contentView);

        dismissView = new TextView(context);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTypeface(Typeface.DEFAULT_BOLD);
        dismissView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dismissView.setPadding(0, pad / 3, pad, pad / 3);
        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        contentBox.addView(dismissView);

        addView(contentBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        // An empty or null title removes the view entirely, so no blank line is left above the
        // content.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setContentText(CharSequence content) {
        contentView.setText(content);
    }

    public void setDismissText(CharSequence dismissText) {
        dismissView.setText(dismissText);
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        listeners.add(listener);
    }

    public void setDetachedListener(IDetachedListener listener) {
        detachedListener = listener;
    }

    /**
     * Adds the overlay to the activity's decor view after the delay. Nothing happens if the
     * activity is finishing by then.
     */
    public void show(final Activity activity) {
        // The attach is posted even when the delay is zero, so it always runs after the current
        // call returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                for (IShowcaseListener listener : listeners) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, delay);
    }

    /**
     * Removes the overlay and tells the listeners, then the sequence, that it was dismissed.
     */
    public void hide() {
        // The parent check lets hide run on an overlay that was never attached; the listeners are
        // still told.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        for (IShowcaseListener listener : listeners) {
            listener.onShowcaseDismissed(this);
        }
        if (detachedListener != null) {
            // The sequence advances from this call, so skipping it would stop the tour at this
            // item.
            detachedListener.onShowcaseDetached(this, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // A target with zero width has not been laid out yet; it is treated like a null target, so
        // the texts are centred.
        boolean hasTarget = target != null && target.getWidth() > 0;
        if (hasTarget) {
            getLocationInWindow(location);
            int ownX = location[0], ownY = location[1];
            target.getLocationInWindow(location);
            // Both positions are window coordinates, so their difference is the target's offset
            // inside the overlay. With the overlay at (0,0) and an 80x40 target at (100,300), the
            // centre comes out at (140,320).
            targetX = location[0] - ownX + target.getWidth() / 2f;
            targetY = location[1] - ownY + target.getHeight() / 2f;
            // Half the larger side covers the whole target, and 12dp more leaves a margin; for the
            // 80x40 target that is 40 plus 12dp.
            targetRadius = Math.max(target.getWidth(), target.getHeight()) / 2f + dp(12);
        }
        maskPath.reset();
        maskPath.addRect(0, 0, width, height, Path.Direction.CW);
        if (hasTarget) {
            maskPath.addCircle(targetX, targetY, targetRadius, Path.Direction.CW);
        }

        // The texts go below a target in the upper half and above one in the lower half.
        int boxHeight = contentBox.getMeasuredHeight();
        int boxTop;
        if (!hasTarget) {
            boxTop = (height - boxHeight) / 2;
        } else if (targetY < height / 2f) {
            boxTop = (int) (targetY + targetRadius);
        } else {
            boxTop = (int) (targetY - targetRadius) - boxHeight;
        }
        // The clamp keeps the box on screen. If the box is taller than the overlay, the min gives
        // a negative value and the max then pins the top to 0.
        boxTop = Math.max(0, Math.min(boxTop, height - boxHeight));
        contentBox.layout(0, boxTop, width, boxTop + boxHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(maskPath, maskPaint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

}
