/*
 * A tilt-shift editor view: it draws a photo scaled to fill the view, then lays over it a circle
 * or a band through the centre, which can be rotated and shows a second copy of the photo with a
 * softened edge. setBitmap must run first, since it builds the stack-blurred copy, the two shaders
 * and the shared scale matrix that onDraw uses. A tap toggles the handles. While they show, one
 * finger pans the shape, or widens the gap between the inner and outer edges if the drag starts on
 * an arrow band. Two fingers resize the inner edge and turn the shape, and every change passes
 * through the overridden invalidate, which derives edge softness from that gap.
 */
package com.ia.photopp.tools.tiltshift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.R;

import java.io.ByteArrayOutputStream;

public class MyView extends View {

	Bitmap originalBitmap;
	Bitmap sharpBitmap;
	Bitmap blurredBitmap;
	BitmapShader sharpShader;
	BitmapShader blurredShader;

	boolean insideRegion = false;

	/**
	 * isCircleShape picks circle or band. showBlurred true puts the blurred copy behind and the
	 * sharp copy inside the shape, and false reverses them.
	 */
	boolean isCircleShape = true;
	boolean showBlurred = true;

	/**
	 * Radius of the small marker circle drawn at the centre while handles are shown.
	 */
	private float radius = 10;
	private float smallRadius = 100;
	/**
	 * diffradius is the committed gap between the inner and outer edges, while pendingRadiusDelta
	 * tracks the gap during an arrow drag until ACTION_UP copies it back.
	 */
	private float diffradius = 50;
	private float oldSmallRadius;

	private float olddst = 0;
	private float newdst = 0;
	/**
	 * Outer, dashed edge: with the defaults 100 + 50 = 150.
	 */
	private float bigRadius = smallRadius + diffradius;

	private Path innerPath = new Path();
	private Path blurPath = new Path();
	private Path outterPath = new Path();

	PointF center = new PointF(200f, 400f);
	float[] topHandle = new float[2];
	float[] bottomHandle = new float[2];

	public Matrix matrix = new Matrix();
	public Matrix shaderMatrix = null;
	public static Matrix matrix_tool = new Matrix();

	Matrix topArrowMatrix = new Matrix();
	Matrix bottomArrowMatrix = new Matrix();

	/**
	 * Touchable area of the two arrow bands, rebuilt on each draw that shows the handles.
	 */
	Path regionPath = new Path();
	Region touchRegion = new Region();
	RectF regionBounds = new RectF();

	float viewWidth, viewHeight;

	PointF touchPoint = new PointF();
	float maskRadius = 1;
	Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Region clip = new Region();

	Canvas maskCanvas = null;
	Bitmap maskBitmap = null;

	Bitmap currentBitmap = null;

	float[] mappedPoint = new float[2];

	float rotationAngle = 0;

	public boolean isClicked = true;
	float pendingRadiusDelta = 0;

	boolean flipArrows = true;

	int blurLevel = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint dashPaint;

	/**
	 * Static, so every instance of this view shares these touch anchors.
	 */
	static PointF lastTouch = new PointF();
	static PointF touchDownPoint = new PointF();

	static float startRotation = 0;

	private BitmapFactory.Options opts;
	Bitmap upArrow, downArrow;
	int arrowSize;

	public MyView(Context context) {
		super(context);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFFFFFFF);

		dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setColor(0xFFFFFFFF);
		dashPaint.setPathEffect(new DashPathEffect(new float[] { 25, 15 }, 1));

		opts = new BitmapFactory.Options();
		// Sample size 4 decodes each arrow at a quarter of its width and height.
		opts.inSampleSize = 4;

		upArrow = BitmapFactory.decodeResource(getResources(),
				R.drawable.up_arrow, opts);
		downArrow = BitmapFactory.decodeResource(getResources(),
				R.drawable.down_arrow, opts);

		// The larger arrow side sets how far the handles sit beyond the outer edge and how thick
		// the touch bands are.
		arrowSize = Math.max(upArrow.getHeight(), upArrow.getWidth());

		// The software layer lets the BlurMaskFilter used by blurPaint take effect, which hardware
		// acceleration does not support on older platform versions.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setClickable(true);
		// matrix_tool is static: a new view starts level, not turned as the last one was.
		matrix_tool.reset();
	}

	/**
	 * Angle in degrees of the line from the second pointer to the first, or 0 with a single
	 * pointer.
	 */
	private float rotation(MotionEvent event) {
		float angle = 0;
		if (event.getPointerCount() >= 2) {
			double delta_x = (event.getX(0) - event.getX(1));
			double delta_y = (event.getY(0) - event.getY(1));
			double radians = Math.atan2(delta_y, delta_x);
			angle = (float) Math.toDegrees(radians);
		}
		return angle;
	}

	/**
	 * Two strips, unrotated, of height arrowSize just outside the outer edge above and below the
	 * centre, each 4 × viewWidth wide so they still cover the view once rotated.
	 */
	private void setupRegions() {
		// UP
		regionPath.reset();
		regionPath.moveTo(center.x - viewWidth * 2, center.y - (bigRadius + arrowSize));
		regionPath.lineTo(center.x - viewWidth * 2, center.y - bigRadius);
		regionPath.lineTo(center.x + viewWidth * 2, center.y - bigRadius);
		regionPath.lineTo(center.x + viewWidth * 2, center.y
				- (bigRadius + arrowSize));
		regionPath.lineTo(center.x - viewWidth * 2, center.y
				- (bigRadius + arrowSize));
		regionPath.moveTo(center.x - viewWidth * 2, center.y + bigRadius);

		//DOWN
		regionPath.lineTo(center.x - viewWidth * 2, center.y
				+ (bigRadius + arrowSize));
		regionPath.lineTo(center.x + viewWidth * 2, center.y
				+ (bigRadius + arrowSize));
		regionPath.lineTo(center.x + viewWidth * 2, center.y + bigRadius);
		regionPath.lineTo(center.x - viewWidth * 2, center.y + bigRadius);
		regionPath.moveTo(center.x - viewWidth * 2, center.y
				- (bigRadius + arrowSize));
		regionPath.close();
	}

	private float spacing(PointF point1, PointF point2) {
		float x = point1.x - point2.x;
		float y = point1.y - point2.y;
		return (float) Math.sqrt(x * x + y * y);
	}

	private float spacing(MotionEvent event) {
		float result = 0;
		if (event.getPointerCount() >= 2) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			result = (float) Math.sqrt(x * x + y * y);
		}
		return result;
	}

	/**
	 * The bitmap drawn behind gets one copy, and the other becomes blurPaint's shader so it fills
	 * the shape.
	 */
	private void swaping() {
		if (showBlurred) {
			currentBitmap = blurredBitmap;
			blurPaint.setShader(sharpShader);
		} else {
			currentBitmap = sharpBitmap;
			blurPaint.setShader(blurredShader);
		}
	}
	
	/**
	 * Returns null for a radius below 1. Otherwise the result is an opaque RGB_565 copy the same
	 * size as bmp.
	 */
	public Bitmap getBlurredBitmap(Bitmap bmp, int radius)

	{

		Bitmap bitmap = null;
		
		if(radius < 1)
		{
			return null;
		}

		try { 

			// Stack blur: a moving sum of colours is kept along each row,
			// then along each column of the image.

			int w = bmp.getWidth();

			int h = bmp.getHeight();

			int[] pix = new int[w * h];

			bmp.getPixels(pix, 0, w, 0, 0, w, h);

			int wm = w - 1;

			int hm = h - 1;

			int wh = w * h;

			// Each output channel is the plain average of div = 2·radius+1 samples.
			int div = radius + radius + 1;

			int r[] = new int[wh];

			int g[] = new int[wh];

			int b[] = new int[wh];

			int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;

			int vmin[] = new int[Math.max(w, h)];

			int vmax[] = new int[Math.max(w, h)];

			// Lookup table that turns a channel sum into its average. For radius 1, div is 3 and
			// sums reach at most 765, under the table size of 768.
			int[] dv = new int[256 * div];

			for (i = 0; i < 256 * div; i++) {

				dv[i] = (i / div);

			}

			yw = yi = 0;

			for (y = 0; y < h; y++) {

				rsum = gsum = bsum = 0;

				// Seeds the window for pixel 0, repeating the edge pixel for positions that fall
				// before the row start.
				for (i = -radius; i <= radius; i++) {

					p = pix[yi + Math.min(wm, Math.max(i, 0))];

					rsum += (p & 0xff0000) >> 16;

					gsum += (p & 0x00ff00) >> 8;

					bsum += p & 0x0000ff;

				}

				for (x = 0; x < w; x++) {

					r[yi] = dv[rsum];

					g[yi] = dv[gsum];

					b[yi] = dv[bsum];

					// vmin holds the index entering the window (x+radius+1) and vmax the one
					// leaving (x−radius), both clamped to the row. They are computed on the first
					// row and reused for all rows.
					if (y == 0) {

						vmin[x] = Math.min(x + radius + 1, wm);

						vmax[x] = Math.max(x - radius, 0);

					}

					p = pix[yw + vmin[x]];

					int p2 = pix[yw + vmax[x]];

					// Slides the window one pixel: adds the entering pixel's channel and subtracts
					// the leaving one.
					rsum += ((p & 0xff0000) - (p2 & 0xff0000)) >> 16;

					gsum += ((p & 0x00ff00) - (p2 & 0x00ff00)) >> 8;

					bsum += (p & 0x0000ff) - (p2 & 0x0000ff);

					yi++;

				}

				yw += w;

			}

			// Vertical pass over the row-averaged channels, using the same sliding window along
			// each column with indices pre-multiplied by w.
			for (x = 0; x < w; x++) {

				rsum = gsum = bsum = 0;

				yp = -radius * w;

				for (i = -radius; i <= radius; i++) {

					yi = Math.min(hm * w, Math.max(0, yp)) + x;

					rsum += r[yi];

					gsum += g[yi];

					bsum += b[yi];

					yp += w;

				}

				yi = x;

				for (y = 0; y < h; y++) {

					// Alpha is forced to opaque, so transparency in the source is lost.
					pix[yi] = 0xff000000 | (dv[rsum] << 16) | (dv[gsum] << 8)

					| dv[bsum];

					if (x == 0) {

						vmin[y] = Math.min(y + radius + 1, hm) * w;

						vmax[y] = Math.max(y - radius, 0) * w;

					}

					p = x + vmin[y];

					rsum += r[p];

					gsum += g[p];

					bsum += b[p];

					p = x + vmax[y];

					rsum -= r[p];

					gsum -= g[p];

					bsum -= b[p];

					yi += w;

				}

			}

			bitmap = Bitmap.createBitmap(pix, w, h, Bitmap.Config.RGB_565);
		} catch(Exception e){
			// On an exception, the bitmap is re-encoded as JPEG at quality 60, decoded and blurred
			// again.
			ByteArrayOutputStream baos=new  ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			byte[] byteArray=baos.toByteArray();

			Bitmap rb=BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length);
			bitmap = getBlurredBitmap(rb, radius);
		}
				return bitmap;

		}

	@Override
	public void invalidate() {

		// Edge softness is half the gap plus one. For a gap of 50, that gives 50/2 + 1 = 26 px.
		blurRadius = (int) ((bigRadius - smallRadius) / 2)+1;

		if (blurRadius > 0) {
			BlurMaskFilter mLargerBlurFilter = new BlurMaskFilter(blurRadius,
					BlurMaskFilter.Blur.NORMAL);
			blurPaint.setMaskFilter(mLargerBlurFilter);
		}

		super.invalidate();
	}

	int blurRadius;

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		long t = System.currentTimeMillis();
		if (currentBitmap != null) {

			canvas.drawBitmap(currentBitmap, matrix, null);

			innerPath.reset();
			blurPath.reset();
			outterPath.reset();

			// In band mode this is the half-height of the softened band: 100 + 26 = 126 with the
			// defaults.
			maskRadius = smallRadius + blurRadius;

			if (isCircleShape) {
				innerPath.addCircle(center.x, center.y, smallRadius,
						Path.Direction.CW);
				blurPath.addCircle(center.x, center.y, (smallRadius
						+ blurRadius), Path.Direction.CW);
				outterPath.addCircle(center.x, center.y, bigRadius,
						Path.Direction.CW);
			} else {

				// Bands span 4 × viewWidth across the centre, so after rotation their ends stay
				// off screen.
				innerPath.addRect(center.x - viewWidth * 2, center.y
						- smallRadius, center.x + viewWidth * 2, center.y
						+ smallRadius, Path.Direction.CW);

				blurPath.addRect(center.x - viewWidth * 2, center.y
						- maskRadius, center.x + viewWidth * 2, center.y
						+ maskRadius, Path.Direction.CW);

				outterPath.addRect(center.x - viewWidth * 2, center.y
						- bigRadius, center.x + viewWidth * 2, center.y
						+ bigRadius, Path.Direction.CW);
			}

			// matrix_tool is set only while the handles are shown, so the shapes take whatever
			// rotation it last held in this view.
			innerPath.transform(MyView.matrix_tool);
			blurPath.transform(MyView.matrix_tool);
			outterPath.transform(MyView.matrix_tool);

			// The mask layer is cleared, then the shape is painted through blurPaint, whose shader
			// supplies the other bitmap and whose mask filter feathers the edge, and the layer is
			// copied onto the view.
			maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			maskCanvas.drawPath(blurPath, blurPaint);
			canvas.drawBitmap(maskBitmap, 0, 0, blurPaint);

			if (isClicked) {

				paint.setStrokeWidth(5);
				canvas.drawCircle(center.x, center.y, radius, paint);

				paint.setStrokeWidth(2);
				canvas.drawPath(innerPath, paint);
				canvas.drawPath(outterPath, dashPaint);

				topHandle[0] = center.x;
				topHandle[1] = center.y - (bigRadius + arrowSize);

				bottomHandle[0] = center.x;
				bottomHandle[1] = center.y + (bigRadius + arrowSize);

				// The handle geometry is rebuilt here from the current centre and radii, so
				// touches on the next ACTION_DOWN hit where the arrows now are.
				setupRegions();

				matrix_tool.setRotate(rotationAngle, center.x, center.y);
				regionPath.transform(matrix_tool);
				regionPath.computeBounds(regionBounds, true);

				
				// Region.setPath needs a clip, and the path's own bounds keep the whole rotated
				// shape.
				clip.set((int)regionBounds.left, (int)regionBounds.top, (int)regionBounds.right, (int)regionBounds.bottom );
				touchRegion.setPath(regionPath, clip);

				matrix_tool.mapPoints(topHandle);
				matrix_tool.mapPoints(bottomHandle);

				// The arrow bitmap is centred on its rotated handle point, then turned about that
				// point to follow the shape.
				topArrowMatrix.setTranslate(topHandle[0] - (arrowSize / 2),
						topHandle[1] - (arrowSize / 2));
				bottomArrowMatrix.setTranslate(bottomHandle[0]
						- (arrowSize / 2), bottomHandle[1] - (arrowSize / 2));

				topArrowMatrix.postRotate(rotationAngle, topHandle[0],
						topHandle[1]);
				bottomArrowMatrix.postRotate(rotationAngle, bottomHandle[0],
						bottomHandle[1]);

				// Once the gap reaches its maximum of 100, flipArrows is false and the two arrow
				// images swap places.
				if (!flipArrows) {
					canvas.drawBitmap(downArrow, topArrowMatrix, null);
					canvas.drawBitmap(upArrow, bottomArrowMatrix, null);
				} else {
					canvas.drawBitmap(upArrow, topArrowMatrix, null);
					canvas.drawBitmap(downArrow, bottomArrowMatrix, null);
				}
			}
		}

		Log.e("Time", "" + (System.currentTimeMillis() - t));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		viewWidth = w;
		viewHeight = h;

		// When setBitmap ran before layout, viewWidth and viewHeight were 0. Calling it again
		// recomputes the scale with the real size, and the blur is rebuilt too.
		if (originalBitmap != null) {
			setBitmap(originalBitmap);
		}

		// The mask layer always matches the view size, and onDraw draws into it.
		maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		maskCanvas = new Canvas(maskBitmap);

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownPoint.set(event.getX(), event.getY());

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			int diffX = (int) Math.abs(event.getX() - touchDownPoint.x);
			int diffY = (int) Math.abs(event.getY() - touchDownPoint.y);

			// A release within 3 px of the press on both axes counts as a tap and toggles the
			// handles.
			if (diffX < CLICK && diffY < CLICK) {
				performClick();
			}

		}
		
		// The toggle has already run for a tap, so selectionTouch sees this event only if the
		// handles are shown after it.
		if (isClicked) {
			selectionTouch(event);
		}

		invalidate();
		return true;
	}

	@Override
	public boolean performClick() {
		isClicked = !isClicked;
		invalidate();
		return super.performClick();
	}

	private boolean change;
	private static final int CLICK = 3;

	public void selectionTouch(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			if (touchRegion.contains((int) event.getX(), (int) event.getY())) {
				Log.e("HAND", "inside");
				insideRegion = true;
				// The drag starts from the current gap, and olddst keeps the finger's distance
				// from the centre as the baseline.
				diffradius = bigRadius - smallRadius;
				pendingRadiusDelta = diffradius;

				lastTouch.set(event.getX(), event.getY());

				olddst = spacing(center, lastTouch);

			} else {
				Log.e("HAND", "outside");
				lastTouch.set(event.getX(), event.getY());
			}

			break;
		// A second finger switches to resize-and-rotate, storing the starting angle, finger
		// spacing, inner radius and rotation, and cancelling any arrow drag.
		case MotionEvent.ACTION_POINTER_DOWN:
			change = true;
			startRotation = rotation(event);
			olddst = spacing(event);
			oldSmallRadius = smallRadius;
			olddegrees = rotationAngle;
			insideRegion = false;
			break;
		
        case MotionEvent.ACTION_POINTER_UP:

            change = false;
            Log.e("PUP", "");
            int id2 = event.getActionIndex();
            // With two pointers at indexes 0 and 1, 1 − index is the finger that stays down.
            // Panning resumes from it without a jump.
            id2 =1- id2;
            
            if(event.getPointerCount() >= 2){
            	lastTouch.set(event.getX(id2), event.getY(id2));
            }
            
            break;
		case MotionEvent.ACTION_UP:
			Log.e("UP", "");

			if (insideRegion) {
				insideRegion = false;
				// Commits the dragged gap, so later pinches keep it when they recompute the outer
				// edge.
				diffradius = pendingRadiusDelta;
				pendingRadiusDelta = 0;
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (change) {

				// Rotation adds the change in finger angle to the angle held when the second
				// finger landed.
				rotationAngle = rotation(event) - startRotation + olddegrees;

				newdst = spacing(event);

				setSmallRadius(newdst - olddst);

			} else {
				// Finger movement since lastTouch. The centre moves on an axis only if it stays
				// strictly inside the view. A blocked axis keeps its old lastTouch, so the centre
				// catches up once the total offset fits.
				float difx = lastTouch.x - event.getX();
				float dify = lastTouch.y - event.getY();

				if (!insideRegion) {
					if (center.x - difx > 0 && center.x - difx < viewWidth) {
						center.x = center.x - difx;
						lastTouch.x = event.getX();

					}

					if (center.y - dify > 0 && center.y - dify < viewHeight) {
						if (!insideRegion) {
							center.y = center.y - dify;
							lastTouch.y = event.getY();
						}
					}
				} else {

					touchPoint.set(event.getX(), event.getY());
					newdst = spacing(center, touchPoint);

					// The gap grows or shrinks by how much farther from the centre the finger is
					// than at ACTION_DOWN.
					setBigRadius(newdst - olddst);
				}
			}
			break;

		}
	}
	
	private float olddegrees;

	public void setBigRadius(float p) {

		// Clamped to 0–100. For example, a gap of 50 with the finger 70 px farther out gives 120,
		// which becomes 100 and swaps the arrows.
		pendingRadiusDelta = diffradius  +p;

		if (pendingRadiusDelta < 0) {
			pendingRadiusDelta = 0;
		}
		if (pendingRadiusDelta > 100) {
			pendingRadiusDelta = 100;
		}

		if (pendingRadiusDelta == 100)
			flipArrows = false;
		else
			flipArrows = true;

		bigRadius = smallRadius + pendingRadiusDelta;
		invalidate();

	}

	public void setBitmap(Bitmap bmp) {
		originalBitmap = bmp;

		this.sharpBitmap = bmp;
		blurredBitmap = getBlurredBitmap(sharpBitmap, blurLevel);
		blurPaint.setMaskFilter(new BlurMaskFilter(maskRadius, BlurMaskFilter.Blur.NORMAL));

		sharpShader = new BitmapShader(sharpBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);

		blurredShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);

		// The larger of the two scales makes the image cover the whole view, cropping the other
		// axis. A 1000×1000 bitmap in a 1080×1920 view takes 1.92.
		float xscale = viewWidth * 1.0f / (sharpBitmap.getWidth() * 1.0f);
		float yscale = viewHeight * 1.0f / (sharpBitmap.getHeight() * 1.0f);

		float scale = xscale > yscale ? xscale : yscale;

		matrix.setScale(scale, scale);

		// The shaders get the same scale, so the shape shows pixels aligned with the bitmap drawn
		// behind it.
		shaderMatrix = new Matrix(matrix);

		sharpShader.setLocalMatrix(shaderMatrix);
		blurredShader.setLocalMatrix(shaderMatrix);

		swaping();

		invalidate();
	}

	public void setBlur(int progress) {

		// Progress 0 maps to blur radius 1. This needs setBitmap first, for sharpBitmap and
		// shaderMatrix.
		blurLevel = progress + 1;

		if (blurLevel > 0) {
			blurredBitmap = getBlurredBitmap(sharpBitmap, blurLevel);
		}
		blurredShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);

		blurredShader.setLocalMatrix(shaderMatrix);

		swaping();

		invalidate();
	}

	public void setShape(boolean isCircle) {
		isCircleShape = isCircle;
		invalidate();
	}

	public void setSmallRadius(float p) {

		// The base is the inner radius saved when the second finger went down, initially 0.
		// Spreading the fingers from 200 to 260 px adds 60.
		smallRadius = oldSmallRadius +p;

		// The upper clamp runs first, so on a view narrower than 30 px the lower bound of 15 wins.
		if (smallRadius > viewWidth / 2) {
			smallRadius = viewWidth / 2;
		}
		if (smallRadius < 15) {
			smallRadius = 15;
		}

		// The outer edge follows and keeps the committed gap.
		bigRadius = smallRadius + diffradius;
		invalidate();

	}

	public void setSwap() {
		showBlurred = !showBlurred;
		swaping();

		invalidate();
	}
}
