package com.ia.photopp.tools.meme;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until it fits inside the view. The size given with
 * setTextSize is the largest size used; the text is never made smaller than the minimum set with
 * setMinTextSize (in sp, like setTextSize). The fit is worked out again whenever the text, its
 * size or the view's size changes.
 */
public class AutoResizeTextView extends TextView {

	private float maxTextSize;
	private float minTextSize;
	private boolean needsResize;
	private boolean resizing;

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
		minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize,
				getResources().getDisplayMetrics());
		requestResize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		if (!resizing) {
			maxTextSize = getTextSize();
			requestResize();
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		requestResize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			needsResize = true;
		}
	}

	private void requestResize() {
		needsResize = true;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed || needsResize) {
			int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
			int height = bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop();
			resizeText(width, height);
		}
	}

	/**
	 * Takes the largest size between the minimum and the maximum at which the text's height fits
	 * and no single word is wider than the view.
	 */
	private void resizeText(int width, int height) {
		CharSequence text = getText();
		if (text == null || text.length() == 0 || width <= 0 || height <= 0 || maxTextSize <= 0) {
			needsResize = false;
			return;
		}
		TextPaint paint = new TextPaint(getPaint());
		float low = Math.min(minTextSize, maxTextSize);
		float high = maxTextSize;
		float size = low;
		if (fits(text, paint, high, width, height)) {
			size = high;
		} else {
			// Binary search down to half a pixel.
			while (high - low > 0.5f) {
				float mid = (low + high) / 2f;
				if (fits(text, paint, mid, width, height)) {
					low = mid;
				} else {
					high = mid;
				}
			}
			size = low;
		}
		resizing = true;
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		resizing = false;
		needsResize = false;
	}

	private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
		paint.setTextSize(size);
		for (String word : text.toString().split("\\s+")) {
			if (paint.measureText(word) > width) {
				return false;
			}
		}
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), true);
		return layout.getHeight() <= height;
	}
}
