package com.ia.photopp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * The mask of the shape-mask tool, laid over the photo. It has two layers, each filled with a
 * colour or a bitmap (the photo or a pattern) at its own alpha (0-100):
 * - the "bg" layer (setBgColor / setBgPattern, setBgColorAlpha) belongs outside the shape,
 * - the "border" layer (setBorderColor / setBorderPattern, setColorAlpha) inside it.
 * Normally (setCheckCondition(false)) the border layer covers the whole view and the bg layer is
 * drawn over it outside the shape, blended by duffXfermode; inverted (true) the bg layer covers
 * the whole view and the border layer is drawn over it inside the shape, blended by
 * duffXfermode1. So the layer on top shows the one below through its alpha.
 * The shape is one of the 70 shapes of ShapesView (setPathStyleStars, same index and MyShape
 * builder). It starts centred at half the view size; dragging moves it and dragging the
 * corner handle resizes it. The frame and handle show unless size_drag is true (set before
 * saving); a new touch shows them again.
 */
public class ExampleView extends View {

	public PorterDuffXfermode duffXfermode, duffXfermode1;
	public boolean size_drag;

	/**
	 * Size of the square the shapes are built in before being fitted to the view.
	 */
	private static final int REFERENCE_SIZE = 400;

	private Bitmap originalBitmap;
	private Bitmap bgPattern, borderPattern;
	private int bgColor = Color.WHITE, borderColor = Color.WHITE;
	private int bgAlpha = 255, borderAlpha = 255;
	private boolean inverted;
	private int pathStyle = 0;

	private MyShape myShape;
	private Path shapePath;
	private final Path drawPath = new Path();
	private final RectF shapeBounds = new RectF();
	private final Matrix matrix = new Matrix();
	private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Centre of the shape and length of its longer side, in view pixels; size 0 means not placed.
	 */
	private float centerX, centerY, shapeSize;
	private final float handleRadius;
	private boolean resizing;
	private float lastX, lastY, startSize, startDistance;

	public ExampleView(Context context) {
		super(context);
		handleRadius = 12 * getResources().getDisplayMetrics().density;
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		framePaint.setColor(Color.WHITE);
		framePaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
		handlePaint.setColor(0xFF333333);
	}

	public void setOriginalBitmap(Bitmap bitmap) {
		originalBitmap = bitmap;
		if (bgPattern == null) {
			bgPattern = bitmap;
		}
		invalidate();
	}

	public void setBgColorAlpha(int alpha) {
		bgAlpha = toPaintAlpha(alpha);
		invalidate();
	}

	public void setColorAlpha(int alpha) {
		borderAlpha = toPaintAlpha(alpha);
		invalidate();
	}

	/**
	 * true inverts the mask: the border layer then shows inside the shape over the bg layer.
	 */
	public void setCheckCondition(boolean inverted) {
		this.inverted = inverted;
		invalidate();
	}

	public void setBgPattern(Bitmap pattern) {
		bgPattern = pattern;
		invalidate();
	}

	public void setBorderPattern(Bitmap pattern) {
		borderPattern = pattern;
		invalidate();
	}

	public void setBorderColor(int color) {
		borderColor = color;
		borderPattern = null;
		invalidate();
	}

	public void setBgColor(int color) {
		bgColor = color;
		bgPattern = null;
		invalidate();
	}

	/**
	 * Sets the blend mode of both layers.
	 */
	public void setModesMultiply(PorterDuffXfermode xfermode) {
		duffXfermode = xfermode;
		duffXfermode1 = xfermode;
		invalidate();
	}

	/**
	 * Chooses the shape, 0 to 69, as in ShapesView.setPathStyleStars.
	 */
	public void setPathStyleStars(int pos) {
		pathStyle = pos;
		shapePath = null;
		invalidate();
	}

	private static int toPaintAlpha(int percent) {
		return Math.max(0, Math.min(255, percent * 255 / 100));
	}

	/**
	 * Builds the shape with the same MyShape call as ShapesView for the index, in a square of
	 * REFERENCE_SIZE, with the centre at the middle and a radius of a quarter of the side.
	 */
	private Path buildShape(int pos) {
		if (myShape == null) {
			myShape = new MyShape();
		}
		float x = REFERENCE_SIZE / 2f, y = REFERENCE_SIZE / 2f, radius = REFERENCE_SIZE / 4f;
		int width = REFERENCE_SIZE, w1 = REFERENCE_SIZE, h1 = REFERENCE_SIZE;
		switch (pos) {
			case 0: myShape.stars(x, y, radius, 6, 0, 2, 1, 0, 0, width); break;
			case 1: myShape.ovalShape2(x, y, radius, 90, 1, 0, 1); break;
			case 2: myShape.circleAngle45(x, y, radius, 45, 2, 4); break;
			case 3: myShape.stars(x, y, radius, 4, 0, 2, 1, 0, 0, width); break;
			case 4: myShape.stars(x, y, radius, 4, 45, 2, 1, 0, 0, width); break;
			case 5: myShape.stars(x, y, radius, 3, 0, 3, 1, 0, 0, width); break;
			case 6: myShape.circleAngle45(x, y, radius, 120, 2, 4); break;
			case 7: myShape.ovalShape2(x, y, radius, 30, 1, 3, 0); break;
			case 8: myShape.ovalShape2(x, y, radius, 45, 0, 4, 0); break;
			case 9: myShape.stars(x, y, radius, 10, 0, 2, 1, 0, 0, width); break;
			case 10: myShape.ovalShape(x, y, radius, 0); break;
			case 11: myShape.circleAngle45(x, y, radius, 30, 2, 3); break;
			case 12: myShape.stars(x, y, radius, 6, 90, 2, 2, 0, 0, width); break;
			case 13: myShape.arcShapes(x, y, radius, 0, 0); break;
			case 14: myShape.stars(x, y, radius, 10, 0, 2, 1, 0, 44, width); break;
			case 15: myShape.stars(x, y, radius, 4, 0, 2, 1, 22, 0, width); break;
			case 16: myShape.stars(x, y, radius, 4, 0, 2, 1, 22, 33, width); break;
			case 17: myShape.arcShapes(x, y, radius, 0, 1); break;
			case 18: myShape.stars(x, y, radius, 6, -90, 2, 1, 0, 33, width); break;
			case 19: myShape.arcShapes(x, y, radius, 0, 3); break;
			case 20: myShape.stars(x, y, radius, 10, 90, 2, 1, 22, 33, width); break;
			case 21: myShape.stars(x, y, radius, 10, 90, 2, 1, 0, 33, width); break;
			case 22: myShape.stars(x, y, radius, 4, 45, 2, 2, 0, 55, width); break;
			case 23: myShape.stars(x, y, radius, 4, 45, 2, 2, 66, 55, width); break;
			case 24: myShape.shpesOfComplex(0, w1, h1); break;
			case 25: myShape.shpesOfComplex(1, w1, h1); break;
			case 26: myShape.shpesOfComplex(2, w1, h1); break;
			case 27: myShape.shpesOfComplex(3, w1, h1); break;
			case 28: myShape.shpesOfComplex(4, w1, h1); break;
			case 29: myShape.shpesOfComplex(5, w1, h1); break;
			case 30: myShape.shpesOfComplex(6, w1, h1); break;
			case 31: myShape.shpesOfComplex(7, w1, h1); break;
			case 32: myShape.shpesOfComplex(8, w1, h1); break;
			case 33: myShape.shpesOfComplex(9, w1, h1); break;
			case 34: myShape.shpesOfComplex(10, w1, h1); break;
			case 35: myShape.shpesOfComplex(11, w1, h1); break;
			case 36: myShape.arcShapes(x, y, radius, 180, 12); break;
			case 37: myShape.shape(x, y, radius); break;
			case 38: myShape.shpesOfComplex(14, w1, h1); break;
			case 39: myShape.shpesOfComplex(15, w1, h1); break;
			case 40: myShape.shpesOfComplex(16, w1, h1); break;
			case 41: myShape.shpesOfComplex(17, w1, h1); break;
			case 42: myShape.shpesOfComplex(18, w1, h1); break;
			case 43: myShape.shpesOfComplex(19, w1, h1); break;
			case 44: myShape.shpesOfComplex(20, w1, h1); break;
			case 45: myShape.irregularHexagon(x, y, radius, 0); break;
			case 46: myShape.arcShapes(x, y, radius, 180, 3); break;
			case 47: myShape.shpesOfComplex(23, w1, h1); break;
			case 48: myShape.shpesOfComplex(24, w1, h1); break;
			case 49: myShape.shpesOfComplex(25, w1, h1); break;
			case 50: myShape.shpesOfComplex(26, w1, h1); break;
			case 51: myShape.circleAngle45(x, y, radius, 15, 1, 6); break;
			case 52: myShape.arcShapes(x, y, radius, 0, 11); break;
			case 53: myShape.shpesOfComplex(29, w1, h1); break;
			case 54: myShape.shpesOfComplex(30, w1, h1); break;
			case 55: myShape.shpesOfComplex(31, w1, h1); break;
			case 56: myShape.shpesOfComplex(32, w1, h1); break;
			case 57: myShape.fourDimentions(x, y, radius, 0, 3, 1, 5); break;
			case 58: myShape.shpesOfComplex(34, w1, h1); break;
			case 59: myShape.shpesOfComplex(35, w1, h1); break;
			case 60: myShape.shpesOfComplex(36, w1, h1); break;
			case 61: myShape.shpesOfComplex(37, w1, h1); break;
			case 62: myShape.stars(x, y, radius, 4, 45, 2, 2, 0, 77, width); break;
			case 63: myShape.arcShapes(x, y, radius, 0, 7); break;
			case 64: myShape.fourDimentions(x, y, radius, 90, 3, 1, 0); break;
			case 65: myShape.fourDimentions(x, y, radius, 0, 4, 1, 0); break;
			case 66: myShape.arcShapes(x, y, radius, 0, 8); break;
			case 67: myShape.fourDimentions(x, y, radius, 45, 4, 1, 2); break;
			case 68: myShape.fourDimentions(x, y, radius, 0, 4, 1, 3); break;
			case 69: myShape.fourDimentions(x, y, radius, 45, 4, 1, 4); break;
			default: break;
		}
		// A copy, because MyShape reuses or replaces its path on the next build.
		Path built = myShape.getPath();
		return built == null ? new Path() : new Path(built);
	}

	/**
	 * Puts the shape, fitted to a square of shapeSize around the centre, into drawPath.
	 */
	private void updateDrawPath() {
		if (shapePath == null) {
			shapePath = buildShape(pathStyle);
		}
		if (shapeSize <= 0) {
			centerX = getWidth() / 2f;
			centerY = getHeight() / 2f;
			shapeSize = Math.min(getWidth(), getHeight()) / 2f;
		}
		shapePath.computeBounds(shapeBounds, true);
		float longer = Math.max(shapeBounds.width(), shapeBounds.height());
		float scale = longer > 0 ? shapeSize / longer : 1f;
		matrix.setTranslate(-shapeBounds.centerX(), -shapeBounds.centerY());
		matrix.postScale(scale, scale);
		matrix.postTranslate(centerX, centerY);
		drawPath.set(shapePath);
		drawPath.transform(matrix);
		drawPath.computeBounds(shapeBounds, true);
	}

	/**
	 * Sets layerPaint to fill with a layer: the photo stretched over the view, a pattern tiled,
	 * or a plain colour.
	 */
	private void setLayer(Bitmap pattern, int color, int alpha, PorterDuffXfermode xfermode) {
		layerPaint.reset();
		layerPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if (pattern != null && !pattern.isRecycled()) {
			BitmapShader shader;
			if (pattern == originalBitmap) {
				shader = new BitmapShader(pattern, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				Matrix stretch = new Matrix();
				stretch.setScale(getWidth() / (float) pattern.getWidth(), getHeight() / (float) pattern.getHeight());
				shader.setLocalMatrix(stretch);
			} else {
				shader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
			layerPaint.setShader(shader);
		} else {
			layerPaint.setColor(color);
		}
		layerPaint.setAlpha(alpha);
		layerPaint.setXfermode(xfermode);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		updateDrawPath();
		if (!inverted) {
			setLayer(borderPattern, borderColor, borderAlpha, null);
			canvas.drawRect(0, 0, getWidth(), getHeight(), layerPaint);
			setLayer(bgPattern, bgColor, bgAlpha, duffXfermode);
			Path outside = new Path(drawPath);
			outside.toggleInverseFillType();
			canvas.drawPath(outside, layerPaint);
		} else {
			setLayer(bgPattern, bgColor, bgAlpha, null);
			canvas.drawRect(0, 0, getWidth(), getHeight(), layerPaint);
			setLayer(borderPattern, borderColor, borderAlpha, duffXfermode1);
			canvas.drawPath(drawPath, layerPaint);
		}
		if (!size_drag) {
			canvas.drawRect(shapeBounds, framePaint);
			canvas.drawCircle(shapeBounds.right, shapeBounds.bottom, handleRadius, handlePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				resizing = !size_drag && Math.hypot(x - shapeBounds.right, y - shapeBounds.bottom) <= 2 * handleRadius;
				size_drag = false;
				lastX = x;
				lastY = y;
				startSize = shapeSize;
				startDistance = (float) Math.hypot(x - centerX, y - centerY);
				invalidate();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (resizing) {
					if (startDistance > 0) {
						float distance = (float) Math.hypot(x - centerX, y - centerY);
						shapeSize = Math.max(4 * handleRadius, startSize * distance / startDistance);
					}
				} else {
					centerX = Math.max(0, Math.min(getWidth(), centerX + x - lastX));
					centerY = Math.max(0, Math.min(getHeight(), centerY + y - lastY));
					lastX = x;
					lastY = y;
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				resizing = false;
				return true;
		}
		return true;
	}
}
