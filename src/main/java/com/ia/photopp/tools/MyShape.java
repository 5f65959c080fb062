/*
 * Builds decorative Android Path outlines into a Path field that callers read with getPath() and
 * fill with the Paint from getPaint(); the outlines include stars, polar line figures, rings of
 * circles and ovals, tiled triangles and rectangle grids. The public build methods clear that Path
 * and then append contours, partly by calling the public line helpers. Those helpers append
 * without clearing, so a helper called on its own adds to whatever the last build left. The
 * helpers place vertex i at angle i·2π/lines and a half-step point midway to the next vertex,
 * using cos for x and sin for y, so zero points right and angles grow clockwise on screen.
 * Rotations apply one Matrix to everything appended so far, so earlier contours turn again with
 * each later step, and some builds assign a different Path object to the field.
 */
package com.ia.photopp.tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;

/**
 * An instance keeps mutable state between calls (the Path, the tuning values for arcShapes case
 * 15, star points and circle coordinates), and two fields are static, so builds must not overlap
 * on one instance.
 */
@SuppressLint("NewApi")
public class MyShape {
	/**
	 * The Path every build method resets and fills; shpesOfComplex and stars can assign a new
	 * object to this field, so the reference returned by getPath() before such a call may not be
	 * the one built.
	 */
	private Path path;
	/**
	 * In stars() these are assigned the main Path itself, so they alias it rather than hold a
	 * copy.
	 */
	private Path path1;
	private Path path2;
	private Paint paint1, paint;
	/**
	 * Static, so all instances share them; shpesOfComplex overwrites rect with the bounds of its
	 * seed triangle and bitmappath with the seed it rotates.
	 */
	public static RectF rect = new RectF();
	public static Path bitmappath = new Path();
	/**
	 * Scratch coordinates for circleAngle45; every loop step overwrites them, so after the call
	 * they hold the values for the last angle visited.
	 */
	float arcX;
	float arcY;
	float miniTopX;
	float miniTopY;
	float pentalX;
	float pentalY;
	float bellTopX;
	float bellTopY;
	float angle;
	float angle1;
	float leftX;
	float leftY;
	float innerX;
	float innerY;
	float bellY;
	float bellX;
	float midX;
	float midY;
	float outerX;
	float outerY;
	/**
	 * Tuning values for arcShapes case 15; that case restores all of them to these defaults before
	 * applying a variant, so a variant from one call does not carry into the next.
	 */
	boolean isSplit = false;
	float spanA = 10;
	float spanB = 10;
	float tipDivX = 3.7f;
	float ctrlDivX = 1.6f;
	float ctrlDivY = 5.5f;
	float ctrlDivY2 = 5.2f;
	float offsetA = 0f;
	float scaleA = 1f;
	float offsetB = 0f;
	float scaleB = 1f;
	float gapDiv = 8f;
	float innerDiv = 2.3f;
	float outerDiv = 6f;
	/**
	 * Shared rotation matrix; each use calls setRotate first, which replaces any earlier rotation
	 * instead of composing with it.
	 */
	Matrix mapMatrix = new Matrix();
	Region clipRegion;

	public MyShape() {

		paint1 = new Paint();
		paint1.setColor(Color.BLUE);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeWidth(5);
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(3);
		// With SRC_OUT the fill keeps its colour only where the destination is transparent; where
		// the destination is opaque the result alpha is zero, so the shape cuts a hole.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		paint.setStyle(Paint.Style.FILL);
		path = new Path();

		path1 = new Path();
		path2 = new Path();
		clipRegion = new Region();
	}

	/**
	 * Collects NoOfCount copies of outputPath rotated about the canvas centre (width / 2 and
	 * height / 2 in integer division) in steps of 360 / NoOfCount degrees into a new Path, leaving
	 * outputPath unchanged. For NoOfCount 10 the angles are 0, 36, ..., 324. The count must be
	 * positive: a negative step never reaches 360.
	 */
	private Path CirculaerSquares(Path outputPath, int NoOfCount, int width,
			int height) {
		Path tempPath = new Path();
		Path rotatePath = new Path();
		Matrix mTranslate = new Matrix();
		double angleStep = 360f / NoOfCount;

		for (double i = 0; i < 360; i += angleStep) {
			mTranslate.setRotate((float) i, width / 2, height / 2);
			// transform overwrites tempPath on each step and addPath appends its current contours,
			// so one scratch Path serves every angle.
			outputPath.transform(mTranslate, tempPath);

			rotatePath.addPath(tempPath);
		}
		return rotatePath;
	}

	/**
	 * The same rotation fan as CirculaerSquares: NoOfCount copies of outputPath about the canvas
	 * centre, gathered in a new Path.
	 */
	private Path CirculaerSquares1(Path outputPath, int NoOfCount, int width,
			int height) {
		Path tempPath = new Path();
		Path rotatePath = new Path();

		Matrix mTranslate = new Matrix();
		double angleStep = 360f / NoOfCount;

		for (double i = 0; i < 360; i = i + angleStep) {
			mTranslate.setRotate((float) i, width / 2, height / 2);
			outputPath.transform(mTranslate, tempPath);
			rotatePath.addPath(tempPath);

		}
		return rotatePath;
	}

	/**
	 * Appends a closed four-sided contour whose top edge runs from i − 40 to i + 40 at y = j and
	 * whose bottom edge runs from i − 90 to i + 90 at y = j + 100, so the bottom is 180 wide
	 * against 80 on top.
	 */
	private void ShapeParallelAgram(Path parallelagramPath, int i, int j) {
		parallelagramPath.moveTo(i + 40, j);
		parallelagramPath.lineTo(i + 90, j + 100);

		parallelagramPath.lineTo(i - 90, j + 100);
		parallelagramPath.lineTo(i - 40, j);

		parallelagramPath.lineTo(i + 40, j);
		parallelagramPath.close();
	}

	/**
	 * Appends a vertical segment at the horizontal centre of the current bounds, from top edge to
	 * bottom edge; for the apex-up triangle from createTriangle it runs from the apex to the
	 * middle of the base.
	 */
	private void addLineToTriangle(Path outputtriangle) {
		RectF rf = new RectF();
		outputtriangle.computeBounds(rf, true);
		outputtriangle.moveTo(rf.centerX(), rf.top);
		outputtriangle.lineTo(rf.centerX(), rf.bottom);
	}

	/**
	 * Builds a grid over the square of half-side width / 4 centred on the canvas. For each j from
	 * −i to i it adds one rectangle from the square's left edge to the vertical line jw and one
	 * from its top edge to the horizontal line jh, so the overlapping rectangles give 2i + 1 edges
	 * each way. The offsets use integer division, so i = 0 throws ArithmeticException.
	 */
	private Path createMessPath(int i, int width, int height) {
		Path outerPath = new Path();
		int maxwidth = width / 4;
		float outleft = width / 2 - maxwidth;
		float outtop = height / 2 - maxwidth;
		float outright = width / 2 + maxwidth;
		float outbottom = height / 2 + maxwidth;
		for (int j = -i; j <= i; j++) {
			// Example: width 400 and i 2 give maxwidth 100 and jw = 200 + j·100/2, i.e. 100, 150,
			// 200, 250 and 300; j = −i yields a zero-width rectangle on the left edge.
			float jw = width / 2 + j * maxwidth / i;
			outerPath.

			addRect(outleft, outtop, jw, outbottom, Direction.CW);
			float jh = height / 2 + j * maxwidth / i;

			outerPath.

			addRect(outleft, outtop, outright, jh, Direction.CW);
		}

		return outerPath;
	}

	/**
	 * The createMessPath grid at half-side width / 8, plus four translated copies one grid width
	 * (2·maxwidth) to the left, right, above and below, giving a plus-shaped group of five grids.
	 */
	private Path createMessPath2(int i, int width, int height) {
		Path outerPath = new Path();
		int maxwidth = width / 8;
		float outleft = width / 2 - maxwidth;
		float outtop = height / 2 - maxwidth;
		float outright = width / 2 + maxwidth;
		float outbottom = height / 2 + maxwidth;
		for (int j = -i; j <= i; j++) {
			float jw = width / 2 + j * maxwidth / i;
			outerPath.

			addRect(outleft, outtop, jw, outbottom, Direction.CW);
			float jh = height / 2 + j * maxwidth / i;

			outerPath.

			addRect(outleft, outtop, outright, jh, Direction.CW);
		}
		// The copy is taken once, before the four appends, so each translated copy holds only the
		// central grid and none of the copies added earlier.
		Path temppath = new Path(outerPath);

		outerPath.

		addPath(temppath, -2 * maxwidth, 0);

		outerPath.

		addPath(temppath, +2 * maxwidth, 0);

		outerPath.

		addPath(temppath, 0, -2 * maxwidth);

		outerPath.

		addPath(temppath, 0, 2 * maxwidth);

		return outerPath;
	}

	/**
	 * Only the vertical divisions of the createMessPath2 grid: 2i + 1 rectangles from the left
	 * edge of the centred square to each line jw, with no horizontal lines and no copies; i = 0
	 * again throws ArithmeticException.
	 */
	private Path createMessPath3(int i, int width, int height) {
		Path outerPath = new Path();
		int maxwidth = width / 8;
		float outleft = width / 2 - maxwidth;
		float outtop = height / 2 - maxwidth;
		float outright = width / 2 + maxwidth;
		float outbottom = height / 2 + maxwidth;
		for (int j = -i; j <= i; j++) {
			// Integer division truncates toward zero, so spacing is uneven: width 400 and i 3 give
			// maxwidth 50 and jw values 150, 167, 184, 200, 216, 233 and 250.
			float jw = width / 2 + j * maxwidth / i;
			outerPath.

			addRect(outleft, outtop, jw, outbottom, Direction.CW);

		}
		return outerPath;
	}

	/**
	 * Adds count squares, each sized to the longer side of the current bounds and set against
	 * them: to the right when the bounds are taller than wide or square, below when they are
	 * wider. Each square enlarges the bounds, so the sides form a Fibonacci run; from a 50 × 50
	 * start the added squares measure 50, 100, 150, 250, 400 and 650. Returns the same Path it was
	 * given.
	 */
	private Path createRect(Path outputRect, int count) {
		RectF outerrect = new RectF();
		outputRect.computeBounds(outerrect, true);
		float width = outerrect.width();
		float height = outerrect.height();
		if (count > 0) {
			RectF rect;
			if (width != height) {
				if (width < height) {
					rect = new RectF(outerrect.right, outerrect.top,
							outerrect.right + outerrect.height(), outerrect.top
									+ outerrect.height());

				} else {
					rect = new RectF(outerrect.left, outerrect.bottom,
							outerrect.left + outerrect.width(),
							outerrect.bottom + outerrect.width());
				}

			} else {
				rect = new RectF(outerrect.right, outerrect.top, outerrect.right
						+ outerrect.width(), outerrect.bottom);
			}

			outputRect.

			addRect(rect, Direction.CW);
			outputRect = createRect(outputRect, count - 1);
		}

		return outputRect;
	}

	/**
	 * Adds squares sharing the top-left corner of the bounds, each twice the previous smaller
	 * side, while that doubled side stays below the smaller of width and height. From a 20 × 20
	 * start on a 400 × 400 canvas it adds 40, 80, 160 and 320, then 640 fails the test. Ending
	 * depends on the starting bounds having a positive smaller side, since only doubling moves it
	 * toward the limit.
	 */
	private void createRect2(Path outputRect, int width, int height) {
		RectF outerrect = new RectF();
		outputRect.computeBounds(outerrect, true);
		float smaller;
		if (outerrect.width() < outerrect.height()) {
			smaller = outerrect.width();
		} else
			smaller = outerrect.height();

		if (smaller * 2 < (width < height ? width : height)) {
			RectF rect = new RectF(outerrect.left, outerrect.top, outerrect.left
					+ smaller * 2, outerrect.top + smaller * 2);
			outputRect.addRect(rect, Direction.CW);

			createRect2(outputRect, width, height);
		}

	}

	/**
	 * Clears outputtriangle and traces an equilateral triangle of circumradius size around (x, y),
	 * starting at (x + size, y); ang grows by 2π/3 radians, so the points cycle through the
	 * vertices at 0, 120 and 240 degrees. The result is turned by angle degrees about its bounds
	 * centre, not about (x, y); −90 moves the first vertex to the top. Returns the same Path
	 * object.
	 */
	private Path createTriangle(Path outputtriangle,

	int x, int y, int size, float angle) {
		outputtriangle.reset();
		float delta = (float) (Math.toRadians(120));
		outputtriangle.moveTo((float) (x + size * Math.cos(0)),
				(float) (y + size * Math.sin(0)));
		for (double ang = 0; ang <= 360; ang += delta) {

			outputtriangle.
			lineTo((float) (x + size * Math.cos(ang)),
					(float) (y + size * Math.sin(ang)));

		}

		Matrix m = new Matrix();

		RectF result = new RectF();

		outputtriangle.computeBounds(result, true);

		m.setRotate(angle, result.centerX(), result.centerY());

		outputtriangle.transform(m);

		return outputtriangle;
	}

	/**
	 * Returns a new Path mirrored left to right about the vertical line through mainPath's bounds
	 * centre, so the bounds stay in place; mainPath is unchanged.
	 */
	private Path flipPathHorizontal(Path mainPath) {

		Path temppath = new Path();
		Matrix mTranslate = new Matrix();
		RectF rf = new RectF();

		mainPath.computeBounds(rf, true);
		float centerX = rf.centerX();
		float centerY = rf.centerY();
		mTranslate.setScale(-1f, 1f, centerX, centerY);
		mainPath.transform(mTranslate, temppath);
		return temppath;
	}

	/**
	 * Returns a new open triangle inscribed in inputPath's bounds, apex at the top centre and base
	 * along the bottom edge, ending back at the apex without close().
	 */
	private Path getTriangleBoundary(Path inputPath) {
		Path temppath = new Path();

		RectF rf = new RectF();
		inputPath.computeBounds(rf, true);
		temppath.moveTo(rf.centerX(), rf.top);
		temppath.lineTo(rf.right, rf.bottom);
		temppath.lineTo(rf.left, rf.bottom);
		temppath.lineTo(rf.centerX(), rf.top);
		return temppath;

	}

	/**
	 * Tiles copies of mainPath in triangular rows below its position, where w and h are its
	 * bounds' size: row j starts j·w/2 to the left and j·h down, and each of its j copies sits one
	 * more width to the right. Row 0 adds nothing and the untranslated original is left out, so
	 * the result holds i(i − 1)/2 copies: 3 for i = 3, 15 for i = 6.
	 */
	private Path makeLargeTriangle(Path mainPath,

	int i) {

		Path newpath = new Path();
		RectF rfinner = new RectF();
		Matrix mTranslate = new Matrix();

		mainPath.computeBounds(rfinner, true);

		for (int j = 0; j < i; j++) {
			// setTranslate resets the matrix for each row and postTranslate adds one width per
			// copy, so copy k of row j lands at x offset −j·w/2 + (k + 1)·w. For i = 3, row 1
			// holds a copy at (w/2, h) and row 2 holds copies at (0, 2h) and (w, 2h).
			mTranslate.setTranslate(-j * rfinner.width() / 2, j
					* rfinner.height());
			for (int k = 0; k < j; k++) {
				mTranslate.postTranslate(rfinner.width(), 0);
				Path temppath = new Path();
				mainPath.transform(mTranslate, temppath);

				newpath.addPath(temppath);
			}

		}
		return newpath;
	}

	/**
	 * Returns a new Path turned by angle degrees about mainPath's bounds centre; mainPath is
	 * unchanged.
	 */
	private Path rotatePath(Path mainPath, float angle) {
		Path temppath = new Path();
		Matrix mTranslate = new Matrix();
		RectF rf = new RectF();

		mainPath.computeBounds(rf, true);
		float centerX = rf.centerX();
		float centerY = rf.centerY();
		mTranslate.setRotate(angle, centerX, centerY);
		mainPath.transform(mTranslate, temppath);
		return temppath;

	}

	/**
	 * Like the two-argument rotatePath but about the given pivot; the bounds it computes do not
	 * enter the result.
	 */
	private Path rotatePath(Path mainpath, float angle, float centerX,
			float centerY) {
		Path temppath = new Path();
		Matrix mTranslate = new Matrix();

		RectF rf = new RectF();
		mainpath.computeBounds(rf, true);
		mTranslate.setRotate(angle, centerX, centerY);
		mainpath.transform(mTranslate, temppath);
		return temppath;
	}

	/**
	 * Returns a new Path scaled uniformly about mainPath's bounds centre, which stays fixed; 0.9
	 * pulls every point 10 % toward it.
	 */
	private Path scalePath(Path mainPath, float scale) {
		Path temppath = new Path();
		Matrix mTranslate = new Matrix();
		RectF rf = new RectF();

		mainPath.computeBounds(rf, true);
		float centerX = rf.centerX();
		float centerY = rf.centerY();

		mTranslate.setScale(scale, scale, centerX, centerY);
		mainPath.transform(mTranslate, temppath);
		return temppath;
	}

	/**
	 * Resets the Path, builds the figure chosen by drawlennum (0 to 20; any other value leaves it
	 * empty) around (x, y) at scale size, and returns the same Path that getPath() gives.
	 * rotateangle is a rotation in degrees in some cases, the loop step in case 2, and also picks
	 * a variant in cases 3, 8, 11, 12 and 15.
	 */
	public Path arcShapes(float x, float y, float size, int rotateangle,

	int drawlennum) {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

		path.reset();
		RectF oa1 = new RectF();
		RectF oa2 = new RectF();
		RectF oa3 = new RectF();
		if (drawlennum == 0) {
			// This oval spans y − 1.5·size to y + size/2, so its centre is size/2 above y;
			// sweeping 0 to 180 degrees traces its lower half, and forceMoveTo true starts that
			// arc as its own contour.
			oa1.set(x - size, y - size - size / 2, x + size, y + size / 2);
			path.arcTo(oa1, 0,

			180, true);
			mapMatrix.setRotate(rotateangle, x, y);
			path.transform(mapMatrix);
			path.close();
		} else if (drawlennum == 1) {

			oa1.set(x - size / 2, y - size, x + size / 2, y + size);
			path.arcTo(oa1, 0,

			359, true);
			mapMatrix.setRotate(rotateangle, x, y);
			path.transform(mapMatrix);
			path.close();

		}

		else if (drawlennum == 2) {

			// Each pass adds an ellipse and then turns everything so far by rotateangle, so an
			// ellipse is turned once in its own pass and once in every later pass, forming a fan.
			// The step must be positive; 20 gives passes at 0, 20, ..., 200, eleven ellipses,
			// before the closing −40 degree turn.
			for (int i = 0; i < 220; i += rotateangle) {
				oa1.set(x - size, y - size / 4, x + size / 2 + size / 2 / 4, y
						+ size / 2);
				path.arcTo(oa1, 0,

				359, true);
				mapMatrix.setRotate(rotateangle, x, y);
				path.transform(mapMatrix);
				path.close();
			}
			mapMatrix.setRotate(-40, x, y);
			path.transform(mapMatrix);
		} else if (drawlennum == 3) {
			// Four ellipses by default, seven when rotateangle is 180: a circle of radius size,
			// ellipses narrowed on each side by size/10, by size/3 and to half-width size/4, and
			// for 180 three more squashed vertically by the same amounts; the set is then turned
			// by rotateangle.
			int end = 4;
			if (rotateangle == 180)
				end = 7;
			for (int i = 0; i < end; i++) {
				if (i == 0) {// outer circle
					oa1.set(x - size, y - size, x + size, y + size);
				} else if (i == 1) {
					oa1.set(x - size + size / 10, y - size, x + size - size
							/ 10, y + size);
				} else if (i == 2) {
					oa1.set(x - size + size / 3, y - size, x + size - size / 3,
							y + size);
				}

				else if (i == 3) {
					oa1.set(x - size / 4, y - size, x + size / 4, y + size);
				}

				else if (i == 4) {
					oa1.set(x - size, y - size + size / 10, x + size, y + size
							- size / 10);
				} else if (i == 5) {
					oa1.set(x - size, y - size + size / 3, x + size, y + size
							- size / 3);
				} else if (i == 6) {
					oa1.set(x - size, y - size / 4, x + size, y + size / 4);
				}

				path.arcTo(oa1, 0,

				359, true);

				path.close();

			}
			mapMatrix.setRotate(rotateangle, x, y);
			path.transform(mapMatrix);
		} else if (drawlennum == 4) {

			// A circle plus an ellipse that shares its left, top and bottom edges but whose right
			// edge is pulled in by size/10, leaving a gap that widens toward the right.
			for (int i = 0; i < 2; i++) {
				if (i == 0) {// outer circle
					oa1.set(x - size, y - size, x + size, y + size);
				} else if (i == 1) {
					oa1.set(x - size, y - size, x + size - size / 10, y + size);
				}
				path.arcTo(oa1, 0,

				359, true);

				path.close();

			}

		}

		else if (drawlennum == 5) {
			// Two lower half-ellipses of different heights, each followed by the same V through
			// (x, y); the V's first line starts where each arc ends at its left side. The −90 turn
			// makes the downward bulge face right.
			oa1.set(x - size, y - size + size / 14, x + size, y + size / 3);
			oa2.set(x - size, y - size + size / 4, x + size, y + size / 10);
			path.arcTo(oa1, 0,

			180, true);
			path.lineTo(x - size, y - size / 3);
			path.lineTo(x, y);
			path.lineTo(x + size, y - size / 3);
			path.arcTo(oa2, 0,

			180, true);
			path.lineTo(x - size, y - size / 3);
			path.lineTo(x, y);
			path.lineTo(x + size, y - size / 3);
			mapMatrix.setRotate(-90, x, y);

			path.transform(mapMatrix);
		}

		else if (drawlennum == 6) {
			// Angles in this case are measured from straight up (x uses sin, y uses −cos). The
			// large arc runs from −40 to 210 degrees clockwise through the bottom, leaving the top
			// open before the lines and the upper arc; the figure ends with a 180 degree turn
			// about (x, y).
			float bottomangle = (float) Math.toRadians(0);
			float leftangle = (float) Math.toRadians(50);
			float rightangle = (float) Math.toRadians(310);
			float bottomX = (float) (x + size / 2.5f * Math.sin(bottomangle));
			float bottomY = (float) (y - size / 2.5f * Math.cos(bottomangle));
			float leftX = (float) (x + size * Math.sin(leftangle));
			float leftY = (float) (y - size * Math.cos(leftangle));
			float rightX = (float) (x + size * Math.sin(rightangle));
			float rightY = (float) (y - size * Math.cos(rightangle));
			float circleX = (float) (x + size / 2 * Math.sin(bottomangle));
			float circleY = (float) (y - size / 2 * Math.cos(bottomangle));
			oa1.set(x - size, y - size, x + size, y + size);
			oa2.set(bottomX - size + size / 4.2f, bottomY - size, bottomX
					+ size - size / 4.2f, bottomY + size / 2);
			path.arcTo(oa1, -40,

			250, true);
			path.lineTo(rightX, rightY);
			path.lineTo(x, y + size / 20);
			path.lineTo(leftX, leftY);

			path.arcTo(oa2, 0,

			179, true);
			path.lineTo(rightX, rightY);
			path.lineTo(x, y + size / 20);
			path.lineTo(leftX, leftY);
			path.addCircle(circleX, circleY - size / 13, size / 2.4f,
					Path.Direction.CW);
			mapMatrix.setRotate(180, x, y);

			path.transform(mapMatrix);

		} else if (drawlennum == 7) {
			// Negative sweeps run counterclockwise on screen: the first arc leaves the circle at
			// 45 degrees and passes over the top to 135 degrees, and the curve after it stays
			// joined because forceMoveTo is false; the later arc starts a new contour.
			oa1.set(x - size, y - size, x + size, y + size);
			oa3.set(x - size, y + size / 2, x + size, y + size + size + size
					+ 5);

			path.arcTo(oa1, +45,
					-270,
					false);

			path.quadTo(x, y + size / 2 / 10, x + size / 1.4f, y + size / 1.4f);

			path.arcTo(oa3, -51,

			-78, true);
			path.quadTo(x, y + size + size / 4.3f, x + size / 1.6f, y + size
					/ 1.3f);

		} else if (drawlennum == 8) {

			// An eye outline from two quadratic curves between (x − size, y) and (x + size, y); a
			// control point at y ∓ size puts each curve's extreme at y ∓ size/2. rotateangle −180
			// adds a pupil circle and 0 adds inner side curves, the outline again and a smaller
			// circle, before the turn by rotateangle.
			path.moveTo(x - size, y);
			path.quadTo(x, y - size, x + size, y);
			path.quadTo(x, y + size, x - size, y);

			if (rotateangle == -180) {
				path.addCircle(x, y, size / 2.5f, Path.Direction.CW);
			}
			if (rotateangle == 0) {
				path.moveTo(x - size / 2, y - size / 2.6f);
				path.quadTo(x - size / 1.5f, y, x - size / 2, y + size / 2.6f);

				path.quadTo(x - size / 2, y + size / 2.6f, x - size / 2, y
						+ size / 2.6f);

				path.moveTo(x - size, y);
				path.quadTo(x, y - size, x + size, y);
				path.quadTo(x, y + size, x - size, y);
				path.addCircle(x, y, size / 3.2f, Path.Direction.CW);

				path.moveTo(x + size / 2, y - size / 2.6f);

				path.quadTo(x + size / 1.5f, y, x + size / 2, y + size / 2.6f);

			}

			mapMatrix.setRotate(rotateangle, x, y);
			path.transform(mapMatrix);

		} else if (drawlennum == 9) {
			path.moveTo(x - size / 1.3f, y + size / 1.8f);
			path.quadTo(x, y + size + size / 2.5f, x + size / 1.3f, y + size
					/ 1.8f);

			path.moveTo(x - size / 1.3f, y + size / 1.8f);
			path.quadTo(x, y - size / 3.0f, x + size / 1.3f, y + size / 1.8f);

			path.moveTo(x - size / 3.4f, y + size / 5.4f);
			path.quadTo(x - size / 1.5f, y + size / 1.2f, x, y + size / 1.1f);
			path.moveTo(x + size / 3.4f, y + size / 5.4f);
			path.quadTo(x + size / 1.5f, y + size / 1.2f, x, y + size / 1.1f);

			path.addCircle(x, y + size / 2, size / 2.3f, Path.Direction.CW);

		} else if (drawlennum == 10) {
			// Two mirrored cubic curves from the bottom point (x, y + size/1.05) out through wide
			// control points to a dip at (x, y − size/1.8) and back, forming one symmetric closed
			// loop.
			path.moveTo(x, y + size / 1.05f);

			path.cubicTo(x - size - size / 1.1f, y - size / 6, x - size / 1.5f,
					y - size - size / 1.5f, x, y - size / 1.8f);
			path.cubicTo(x + size / 1.5f, y - size - size / 1.5f, x + size
					+ size / 1.1f, y - size / 6, x, y + size / 1.05f);

		} else if (drawlennum == 11) {

			// The three-argument arcTo does not force a move, so each arc is joined to the
			// previous point by a straight line; only rotateangle 0 adds the full lower ellipse
			// and only −180 turns the result.
			path.arcTo(new RectF(x - size, y - size, x + size, y - size / 3),
					0, 359);
			if (rotateangle == 0)
				path.arcTo(
						new RectF(x - size, y + size / 3, x + size, y + size),
						0, 359);
			path.arcTo(new RectF(x - size, y + size / 3, x + size, y + size),
					0, 180);
			path.lineTo(x - size, y - size / 1.5f);
			if (rotateangle == -180) {
				mapMatrix.setRotate(rotateangle, x, y);
				path.transform(mapMatrix);
			}
		} else if (drawlennum == 12) {
			// Each pass adds a drop (cubic over the top, point at (x, y + size)) and, unless
			// rotateangle is 90, turns everything so far, leaving two drops rotateangle apart.
			// With 90 both passes add the same drop in the same place and the pair is turned 180
			// degrees; −180 adds a further 90 degree turn.
			for (int i = 0; i < 2; i++) {
				path.moveTo(x - size / 2, y);
				path.cubicTo(x - size, y - size - size / 3, x + size, y - size
						- size / 3, x + size / 2, y);

				path.lineTo(x, y + size);
				if (rotateangle != 90) {
					mapMatrix.setRotate(rotateangle, x, y);
					path.transform(mapMatrix);

				}
				path.close();
			}
			if (rotateangle == -180) {
				mapMatrix.setRotate(90, x, y);
				path.transform(mapMatrix);

			}
			if (rotateangle == 90) {
				mapMatrix.setRotate(180, x, y);
				path.transform(mapMatrix);

			}

		} else if (drawlennum == 13) {
			// A capsule: a rounded rectangle size wide and 2·size tall whose corner radius size/2
			// is half its width, so both ends are semicircles.
			path.addRoundRect(new RectF(x - size / 2, y - size, x + size / 2, y
					+ size), size / 2, size / 2, Path.Direction.CCW);

		}

		else if (drawlennum == 14) {
			path.moveTo(x - size / 4, y - size / 2);
			path.cubicTo(x - size / 1.8f, y - size - size / 5.5f, x + size
					/ 1.8f, y - size - size / 5.2f, x + size / 4, y - size / 2);
			path.lineTo(x, y);
			path.lineTo(x - size / 4, y + size / 2);
			path.cubicTo(x - size / 1.8f, y + size + size / 5.5f, x + size
					/ 1.8f, y + size + size / 5.2f, x + size / 4, y + size / 2);
			path.close();

			mapMatrix.setRotate(rotateangle, x, y);
			path.transform(mapMatrix);
		}

		else if (drawlennum == 15) {
			// The tuning fields persist on the instance, so all are restored here before
			// rotateangle 45, 55, 65 or 75 selects a variant; in this case rotateangle selects
			// only and is never applied as a rotation.
			spanA = 10;
			spanB = 10;
			tipDivX = 3.7f;
			ctrlDivX = 1.6f;
			ctrlDivY = 5.5f;
			ctrlDivY2 = 5.2f;
			isSplit = false;
			offsetA = 0f;
			scaleA = 1f;
			offsetB = 0f;
			scaleB = 1f;
			gapDiv = 8f;
			innerDiv = 2.3f;
			outerDiv = 6f;

			if (rotateangle == 45) {
				isSplit = true;

				offsetA = 1f;
				scaleA = 0f;
				offsetB = 1f;
				scaleB = 0f;
				gapDiv = 12f;
			}

			if (rotateangle == 55) {
				scaleB = 1f;
				spanB = 25;
				offsetB = 0f;
				offsetA = 1f;
				scaleA = 0f;
				gapDiv = 12f;
				isSplit = true;
			}
			if (rotateangle == 65) {
				isSplit = true;
				offsetA = 1f;
				scaleA = 0f;
				offsetB = 1f;
				scaleB = 0f;
				gapDiv = 12f;
				innerDiv = 1.5f;
				outerDiv = 3.8f;

			}
			if (rotateangle == 75) {
				innerDiv = 1.5f;
				outerDiv = 3.8f;
			}

			// With the defaults and size 120 the first contour starts at (x − 12, y) and its lobe
			// tips sit at x ∓ 120/3.7 ≈ x ∓ 32.4, y − 60. When scaleA becomes 0 and offsetA 1 the
			// start moves onto the centre line at y + size/gapDiv.
			path.moveTo(x - size / spanA * scaleA, y + size / gapDiv * offsetA);
			path.lineTo(x - size / tipDivX, y - size / 2);
			path.cubicTo(x - size / ctrlDivX, y - size - size / ctrlDivY, x
					+ size / ctrlDivX, y - size - size / ctrlDivY2, x + size
					/ tipDivX, y - size / 2);
			path.lineTo(x + size / spanB * scaleB, y + size / gapDiv * offsetB);
			// When split, moveTo replaces the connecting line, so the upper and lower lobes become
			// separate contours starting from the mirrored start point.
			if (isSplit)
				path.moveTo(x - size / spanA * scaleA, y - size / gapDiv
						* offsetA);
			path.lineTo(x + size / tipDivX, y + size / 2);
			path.cubicTo(x + size / ctrlDivX, y + size + size / ctrlDivY, x
					- size / ctrlDivX, y + size + size / ctrlDivY2, x - size
					/ tipDivX, y + size / 2);
			path.lineTo(x - size / spanB * scaleB, y - size / gapDiv * offsetB);

			// The inner lobes' base corners sit size/outerDiv to each side and size/innerDiv above
			// or below the centre; with size 120 the defaults put them at x ∓ 20, y ∓ 52.2 and
			// variants 65 and 75 at x ∓ 31.6, y ∓ 80.
			path.moveTo(x, y - size / gapDiv);
			path.lineTo(x - size / outerDiv, y - size / innerDiv);
			path.cubicTo(x - size / 1.8f, y - size - size / 8.5f, x + size
					/ 1.8f, y - size - size / 8.2f, x + size / outerDiv, y
					- size / innerDiv);
			path.lineTo(x, y - size / gapDiv);

			path.moveTo(x, y + size / gapDiv);
			path.lineTo(x - size / outerDiv, y + size / innerDiv);
			path.cubicTo(x - size / 1.8f, y + size + size / 8.5f, x + size
					/ 1.8f, y + size + size / 8.2f, x + size / outerDiv, y
					+ size / innerDiv);
			path.lineTo(x, y + size / gapDiv);

			path.moveTo(x, y + size / gapDiv);
			path.lineTo(x - size / outerDiv, y + size / innerDiv);
			path.cubicTo(x - size / 1.8f, y + size + size / 8.5f, x + size
					/ 1.8f, y + size + size / 8.2f, x + size / outerDiv, y
					+ size / innerDiv);
			path.lineTo(x, y + size / gapDiv);

		} else if (drawlennum == 16) {

			// Two circles of radius size/1.7 centred size/2.5 either side of x, so they overlap
			// across the middle.
			path.addCircle(x + size / 2.5f, y, size / 1.7f, Path.Direction.CW);

			path.addCircle(x - size / 2.5f, y, size / 1.7f, Path.Direction.CW);

		} else if (drawlennum == 17) {

			path.addCircle(x, y, size, Path.Direction.CW);

		}

		else if (drawlennum == 18) {
			// A circle below the centre, then a triangle with apex at y − 0.875·size and base at y
			// + 0.875·size (size/2 + size/4 + size/8), and a line from the apex straight down to
			// the base.
			path.addCircle(x, y + size / 3.4f, size / 1.7f, Path.Direction.CW);

			path.moveTo(x, y - size / 2 - size / 2 / 2 - size / 2 / 2 / 2);
			path.lineTo(x + size, y + size / 2 + size / 2 / 2 + size / 2 / 2 / 2);
			path.lineTo(x - size, y + size / 2 + size / 2 / 2 + size / 2 / 2 / 2);
			path.lineTo(x, y - size / 2 - size / 2 / 2 - size / 2 / 2 / 2);
			path.lineTo(x, y + size / 2 + size / 2 / 2 + size / 2 / 2 / 2);
		}

		else if (drawlennum == 19) {

			// Each of six passes adds seven nested ellipses, each narrower and taller than the
			// last, then turns everything 45 degrees, so the set from pass k ends at 45·(6 − k)
			// degrees; by their 180 degree symmetry these fall on 0, 45, 90 and 135.
			for (int i = 0; i < 6; i++) {

				path.addOval(new RectF(x - size, y - size / 5, x + size, y
						+ size / 5), Path.Direction.CW);

				path.addOval(new RectF(x - size / 1.1f, y - size / 4.3f, x
						+ size / 1.1f, y + size / 4.3f), Path.Direction.CW);

				path.addOval(new RectF(x - size / 1.2f, y - size / 3.8f, x
						+ size / 1.2f, y + size / 3.8f), Path.Direction.CW);

				path.addOval(new RectF(x - size / 1.3f, y - size / 3.2f, x
						+ size / 1.3f, y + size / 3.2f), Path.Direction.CW);

				path.addOval(new RectF(x - size / 1.4f, y - size / 2.7f, x
						+ size / 1.4f, y + size / 2.7f), Path.Direction.CW);

				path.addOval(new RectF(x - size / 1.5f, y - size / 2.3f, x
						+ size / 1.5f, y + size / 2.3f), Path.Direction.CW);

				path.addOval(new RectF(x - size / 1.6f, y - size / 2, x
						+ size / 1.6f, y + size / 2), Path.Direction.CW);

				mapMatrix.setRotate(45, x, y);
				path.transform(mapMatrix);
				path.close();
			}
		} else if (drawlennum == 20) {
			for (int i = 0; i < 4; i++) {
				// The oval lies below y, from y to y + size/2.5, and the −359 sweep runs
				// counterclockwise almost all the way round from 45 degrees.
				oa1.set(x - size - size / 25, y, x + size / 1.8f, y + size / 2.5f);
				path.arcTo(oa1, 45,
						-359);
			}

		}

		return path;
	}

	/**
	 * Resets the Path and, for each angle i from 0 below 360 in steps of circlerotation, adds
	 * circles placed by curvetype. Angles here are measured from straight up, clockwise on screen
	 * (x uses sin, y uses −cos). circlerotation must be positive for the loop to end; size /
	 * circlelevel is float division, so circlelevel 0 gives infinite coordinates, not an
	 * exception.
	 */
	public void circleAngle45(float x, float y, float size, int circlerotation,
			int circlelevel, int curvetype) {

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

		path.reset();

		for (int i = 0; i < 360; i += circlerotation) {
			angle = (float) Math.toRadians(i);

			// Radii: left point size/circlelevel, inner size/circlelevel + size/4, mid
			// size/circlelevel + size/(4·circlelevel), outer size/1.5, arc size/3; size 100 with
			// circlelevel 2 gives 50, 75, 62.5, 66.7 and 33.3.
			leftX = (float) (x + size / circlelevel * Math.sin(angle));
			leftY = (float) (y - size / circlelevel * Math.cos(angle));
			innerX = (float) (x + ((size / circlelevel) + (size / 2.0f / 2))
					* Math.sin(angle));
			innerY = (float) (y - ((size / circlelevel) + (size / 2.0f / 2))
					* Math.cos(angle));
			midX = (float) (x + ((size / circlelevel) + (size / 4.0f / circlelevel))
					* Math.sin(angle));
			midY = (float) (y - ((size / circlelevel) + (size / 4.0f / circlelevel))
					* Math.cos(angle));
			outerX = (float) (x + (size / 1.5f) * Math.sin(angle));
			outerY = (float) (y - (size / 1.5f) * Math.cos(angle));
			arcX = (float) (x + (size / 3.0f) * Math.sin(angle));
			arcY = (float) (y - (size / 3.0f) * Math.cos(angle));
			if (curvetype == 0) {

				// With size 100, circlelevel 2 and step 45 this places eight circles of radius 70
				// on a ring of radius 62.5, so neighbours overlap heavily.
				path.addCircle(midX, midY, size / 2 + size / 5,

				Path.Direction.CW);
			} else if (curvetype == 1) {

				path.addCircle(midX, midY, size / 3 + size / 3 / 5,

				Path.Direction.CW);
			} else if (curvetype == 2) {
				path.addCircle(midX, midY, size / 2 - size / 2 / 20,

				Path.Direction.CW);

			} else if (curvetype == 3) {
				// At the listed multiples of 30 one coordinate of the inner point is replaced by
				// the line size/3 from the centre; overrides apply only to angles the loop visits,
				// and a step of 30 visits all twelve.
				if (i == 0 || i == 60 || i == 300)
					innerY = y - (size / 3.0f);
				if (i == 180 || i == 120 || i == 240)
					innerY = y + (size / 3.0f);
				if (i == 90 || i == 150 || i == 30)
					innerX = x + (size / 3.0f);

				if (i == 270 || i == 210 || i == 330)
					innerX = x - (size / 3.0f);

				path.addCircle(innerX, innerY, size / 3, Path.Direction.CW);
			} else if (curvetype == 4) {

				path.addCircle(leftX, leftY, size / 2, Path.Direction.CW);

			} else if (curvetype == 5) {

				// All four centres start at the same polar point (radius size/circlelevel +
				// size/4); only at 0, 90, 180 and 270 degrees are they spread apart, so at any
				// other angle the four circles coincide.
				angle1 = (float) Math.toRadians(i);

				pentalX = (float) (x + ((size / circlelevel) + (size / 2.0f / 2))
						* Math.sin(angle1));
				pentalY = (float) (y - ((size / circlelevel) + (size / 2.0f / 2))
						* Math.cos(angle1));

				bellX = (float) (x + ((size / circlelevel) + (size / 2.0f / 2))
						* Math.sin(angle1));
				bellY = (float) (y - ((size / circlelevel) + (size / 2.0f / 2))
						* Math.cos(angle1));
				bellTopX = (float) (x + ((size / circlelevel) + (size / 2.0f / 2))
						* Math.sin(angle1));
				bellTopY = (float) (y - ((size / circlelevel) + (size / 2.0f / 2))
						* Math.cos(angle1));
				miniTopX = (float) (x + ((size / circlelevel) + (size / 2.0f / 2))
						* Math.sin(angle1));
				miniTopY = (float) (y - ((size / circlelevel) + (size / 2.0f / 2))
						* Math.cos(angle1));

				// At i = 0 with size 120 the four centres sit at offsets (25, −25), (75, −25),
				// (25, −75) and (75, −75), steps of size/4 − size/24 and size/2 − size/12, a
				// square up and to the right of (x, y).
				if (i == 0) {

					bellY = y - (size / 4.0f) + (size / 4.0f / 6);
					bellX = x + (size / 4.0f) - (size / 4.0f / 6);

					miniTopY = y - (size / 4.0f) + (size / 4.0f / 6);
					miniTopX = x + (size / 4.0f) - (size / 4.0f / 6)
							+ (size / 2f) - (size / 2f / 6);

					pentalY = y - (size / 2.0f) + (size / 2.0f / 6)
							- (size / 4.0f) + (size / 4.0f / 6);
					pentalX = x + (size / 4.0f) - (size / 4.0f / 6);

					bellTopY = y - (size / 2.0f) + (size / 2.0f / 6)
							- (size / 4.0f) + (size / 4.0f / 6);
					bellTopX = x + (size / 4.0f) - (size / 4.0f / 6)
							+ (size / 2f) - (size / 2f / 6);

				}

				if (i == 90) {
					bellX = x + (size / 4.0f) - (size / 4.0f / 6);
					bellY = y + (size / 4.0f) - (size / 4.0f / 6);

					miniTopX = x + (size / 4.0f) - (size / 4.0f / 6)
							+ (size / 2f) - (size / 2f / 6);
					miniTopY = y + (size / 4.0f) - (size / 4.0f / 6);

					pentalX = x + (size / 4.0f) - (size / 4.0f / 6);
					pentalY = y + (size / 4.0f) - (size / 4.0f / 6)
							+ (size / 2.0f) - (size / 2.0f / 6);

					bellTopX = x + (size / 4.0f) - (size / 4.0f / 6)
							+ (size / 2.0f) - (size / 2.0f / 6);
					bellTopY = y + (size / 4.0f) - (size / 4.0f / 6)
							+ (size / 2.0f) - (size / 2.0f / 6);
				}
				if (i == 180) {

					bellY = y + (size / 4.0f) - (size / 4.0f / 6);
					bellX = x - (size / 4.0f) + (size / 4.0f / 6);

					pentalY = y + (size / 4.0f) - (size / 4.0f / 6)
							+ (size / 2.0f) - (size / 2.0f / 6);
					pentalX = x - (size / 4.0f) + (size / 4.0f / 6)
							- (size / 2.0f) + (size / 2.0f / 6);

					miniTopY = y + (size / 4.0f) - (size / 4.0f / 6)
							+ (size / 2.0f) - (size / 2.0f / 6);
					miniTopX = x - (size / 4.0f) + (size / 4.0f / 6);

					bellTopY = y + (size / 4.0f) - (size / 4.0f / 6);
					bellTopX = x - (size / 4.0f) + (size / 4.0f / 6)
							- (size / 2.0f) + (size / 2.0f / 6);
				}

				if (i == 270) {

					bellX = x - (size / 4.0f) + (size / 4.0f / 6);
					bellY = y - (size / 4.0f) + (size / 4.0f / 6);

					pentalY = y - (size / 4.0f) + (size / 4.0f / 6);
					pentalX = x - (size / 4.0f) + (size / 4.0f / 6)
							- (size / 2.0f) + (size / 2.0f / 6);

					miniTopY = y - (size / 4.0f) + (size / 4.0f / 6)
							- (size / 2.0f) + (size / 2.0f / 6);
					miniTopX = x - (size / 4.0f) + (size / 4.0f / 6);

					bellTopY = y - (size / 4.0f) + (size / 4.0f / 6)
							- (size / 2.0f) + (size / 2.0f / 6);
					bellTopX = x - (size / 4.0f) + (size / 4.0f / 6)
							- (size / 2.0f) + (size / 2.0f / 6);
				}

				// The radius size/2 − size/12 equals the spacing between the centres at the
				// quarter angles, so neighbouring circles pass through each other's centres.
				path.addCircle(bellX, bellY, size / 2 - size / 2 / 6,

				Path.Direction.CW);

				path.addCircle(miniTopX, miniTopY, size / 2 - size / 2 / 6,

				Path.Direction.CW);

				path.addCircle(pentalX, pentalY, size / 2 - size / 2 / 6,

				Path.Direction.CW);
				path.addCircle(bellTopX, bellTopY, size / 2 - size / 2 / 6,

				Path.Direction.CW);

			}

			// Runs on every step: the same three concentric circles (radii size, 2·size/3 and
			// size/3) are added again, plus a radial segment from radius size/1.5 toward radius
			// size/3, straight because the quadratic's control point equals its end point.
			if (curvetype == 6) {

				path.addCircle(x, y, size,

				Path.Direction.CW);

				path.addCircle(x, y, size / 2 + size / 2 / 3,

				Path.Direction.CW);

				path.addCircle(x, y, size / 3,

				Path.Direction.CW);

				path.moveTo(outerX, outerY);
				path.quadTo(arcX, arcY, arcX, arcY);
				path.close();
			}

		}

		path.close();

	}

	/**
	 * Resets the Path and assembles one of seven line figures (drawtypenumber 0 to 6) from the
	 * polar helpers, all centred on (x, y). boolinner is an int passed where a radius divisor is
	 * expected, so 2 halves the radius of the parts it governs. Parts appended before a rotation
	 * turn more than parts appended after it.
	 */
	public void fourDimentions(float x, float y, float size, int rotateangle,
			int lines, int boolinner, int drawtypenumber) {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		path.reset();

		double angle = (2 * Math.PI / lines);
		if (drawtypenumber == 0) {

			innerLinetoCrossLine(x, y, size, lines, boolinner);
			outerLinetoLine(x, y, size, lines);
			innerLinetoLine(x, y, size, lines, boolinner);
			outerLinetoOuterCrossLine(x, y, size, lines, boolinner);

			// Figures from before the loop and from pass 0 are turned twice, 2·rotateangle in all;
			// the divisor-1.15 figures from pass 1 are turned once.
			for (int i = 0; i < 2; i++) {
				if (i == 0) {
					starLinetoLine(x, y, size, lines, 1f, boolinner);
				}
				if (i == 1) {
					innerLinetoLine(x, y, size, lines, 1.15f);
					outerLinetoOuterCrossLine(x, y, size, lines, 1.15f);

					fourDimentionsLinetoLine(x, y, size, lines, 1.15f);

				}
				mapMatrix.setRotate(rotateangle, x, y);
				path.transform(mapMatrix);

			}

		}
		// Pass 0 adds its stars and then turns everything so far, including the figures from
		// before the loop, by 45 degrees; the figures pass 1 adds at divisor 1.9499999 come after
		// that turn and stay unrotated.
		if (drawtypenumber == 1) {

			outerLinetoOuterCrossLine(x, y, size, 4, 1f);
			innerLinetoLine(x, y, size, 4, 1.9499999f);
			oneOuterLinetoTwoInnerLine(x, y, size, 4, 1.9499999f);
			starLinetoLine3(x, y, size, lines, boolinner);
			for (int i = 0; i < 2; i++) {
				if (i == 0) {

					starLinetoLine1(x, y, size, lines, boolinner);
					starLinetoLine(x, y, size, 4, 1.0f, 1.9499999f);
					mapMatrix.setRotate(45, x, y);
					path.transform(mapMatrix);

				}
				if (i == 1) {

					starLinetoLine3(x, y, size, lines, 1.9499999f);
					starLinetoLine1(x, y, size, lines, 1.9499999f);
				}

			}

		}
		if (drawtypenumber == 2) {

			// Both passes add the same six figures and then turn the whole Path, leaving two
			// identical sets rotateangle apart.
			for (int i = 0; i < 2; i++) {
				innerLinetoExtraLine(x, y, size, 4, 1f, 2f);
				innerLinetoExtraLine(x, y, size, 4, 1.3f, 2f);
				starLinetoLine(x, y, size, 4, 1f, 2f);
				starLinetoLine(x, y, size, lines, 1f, boolinner);
				starLinetoLine(x, y, size, 4, 1.3f, 2f);
				starLinetoLine(x, y, size, lines, 1.3f, boolinner);
				mapMatrix.setRotate(rotateangle, x, y);
				path.transform(mapMatrix);

			}

		}

		if (drawtypenumber == 3) {

			// Fixed six- and three-line figures at preset divisors; only the figure chosen by
			// boolinner varies and nothing is rotated.
			starLinetoLine112(x, y, size, 6, 1f, 1.8f);
			starLinetoLine(x, y, size, 3, 1.8f, 1f);
			starLinetoLine111(x, y, size, 6, boolinner);

		}

		if (drawtypenumber == 4) {

			// Two interleaved squares at radius size/1.5 forming an eight-point star, ticks
			// between radii size/1.07 and size/1.5, an octagon at radius size (four lines, equal
			// radii) and an eight-point star with inner radius size/1.5, all then turned by
			// rotateangle.
			LinetoLine(x, y, size, 8, 1.5f);

			innerLinetoOuterLine(x, y, size, 8, 1.07f, 1.5f);

			starLinetoLine(x, y, size, 4, 1f, 1f);
			starLinetoLine(x, y, size, 8, 1f, 1.5f);
			mapMatrix.setRotate(rotateangle, x, y);
			path.transform(mapMatrix);

		}

		// Three lines with equal radii give six points on one circle, so these are two hexagons,
		// at radius size and size/2.
		if (drawtypenumber == 5) {

			starLinetoLine(x, y, size, 3, 1f, 1f);
			starLinetoLine(x, y, size, 3, 2f, 1f);

		}

		// A three-pointed star with inner radius size/2 plus spokes from the centre to the three
		// half-step points at radius size, passing through the star's inner corners.
		if (drawtypenumber == 6) {

			starLinetoLine(x, y, size, 3, 1f, 2f);
			innerLinetoCrossLine(x, y, size, 3, 1f);

		}
	}

	public void fourDimentionsLinetoLine(float x, float y, float size,
			int lines, float numerator) {

		double angle = (2 * Math.PI / lines);
		path.moveTo((float) (x + (size / numerator) * Math.cos(0 * angle)),
				(float) (y + (size / numerator) * Math.sin(0 * angle)));

		path.lineTo(
				(float) (x + (size / numerator) * Math.cos(0 * angle + angle
						/ 2)),
				(float) (y + (size / numerator) * Math.sin(0 * angle + angle
						/ 2)));

		for (int i = 1; i < lines; i++) {

			path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
					(float) (y + (size / numerator) * Math.sin(i * angle)));
			path.lineTo(
					(float) (x + (size / numerator) * Math.cos(i * angle + angle
							/ 2)),
					(float) (y + (size / numerator) * Math.sin(i * angle + angle
							/ 2)));

		}
		path.close();

	}

	/**
	 * Returns the same Paint object each time; every build method except setStar and
	 * shpesOfComplex sets its transfer mode back to SRC_OUT.
	 */
	public Paint getPaint() {
		return paint;
	}

	public Path getPath() {
		return path;
	}

	public void innerLinetoCrossLine(float x, float y, float size, int lines,
			float numerator) {
		double angle = (2 * Math.PI / lines);
		for (int i = 0; i < lines; i++) {
			path.moveTo(x, y);

			path.lineTo(
					(float) (x + (size / numerator) * Math.cos(i * angle + angle
							/ 2)),
					(float) (y + (size / numerator) * Math.sin(i * angle + angle
							/ 2)));
		}
		path.close();

	}

	public void innerLinetoExtraLine(float x, float y, float size, int lines,
			float numerator, float numerator1) {
		double angle = (2 * Math.PI / lines);
		int m = 0;

		for (int i = 0; i < lines; i++) {
			if (i == 0) {
				m = 2;
			}
			if (i == 1) {
				m = 3;
			}
			if (i == 2) {
				m = 0;
			}
			if (i == 3) {
				m = 1;
			}
			path.moveTo(
					(float) (x + (size / numerator / numerator1) * Math
							.cos(i * angle + angle / 2)),
					(float) (y + (size / numerator / numerator1) * Math
							.sin(i * angle + angle / 2)));
			path.lineTo(
					(float) (x + (size / numerator / numerator1) * Math
							.cos(m * angle)),
					(float) (y + (size / numerator / numerator1) * Math
							.sin(m * angle)));

		}
		path.close();

	}

	/**
	 * Appends a closed regular lines-gon through the half-step points at radius size/numerator,
	 * the vertex polygon turned half a step; the first lineTo repeats the start, adding a
	 * zero-length segment.
	 */
	public void innerLinetoLine(float x, float y, float size, int lines,
			float numerator) {
		double angle = (2 * Math.PI / lines);

		path.moveTo(
				(float) (x + (size / numerator) * Math.cos(0 * angle + angle / 2)),
				(float) (y + (size / numerator) * Math.sin(0 * angle + angle / 2)));

		for (int i = 0; i < lines; i++) {

			path.lineTo(
					(float) (x + (size / numerator) * Math.cos(i * angle + angle
							/ 2)),
					(float) (y + (size / numerator) * Math.sin(i * angle + angle
							/ 2)));

		}
		path.close();

	}

	/**
	 * Appends one radial tick per half-step angle between radii size/numerator and
	 * size/numerator1; with size 100, numerator 1.07 and numerator1 1.5 each runs from about 93.5
	 * to 66.7.
	 */
	public void innerLinetoOuterLine(float x, float y, float size, int lines,
			float numerator, float numerator1) {
		double angle = (2 * Math.PI / lines);

		for (int i = 0; i < lines; i++) {

			path.moveTo(
					(float) (x + (size / numerator) * Math.cos(i * angle + angle
							/ 2)),
					(float) (y + (size / numerator) * Math.sin(i * angle + angle
							/ 2)));
			path.lineTo(
					(float) (x + (size / numerator1) * Math.cos(i * angle
							+ angle / 2)),
					(float) (y + (size / numerator1) * Math.sin(i * angle
							+ angle / 2)));

		}
		path.close();

	}

	/**
	 * Resets the Path and traces a closed eight-point outline: the four compass points at distance
	 * size, lower diagonal corners at ±0.75·size per axis and upper ones at ±7/12·size, so the top
	 * corners sit closer in; it is then turned by angle degrees about (x, y).
	 */
	public void irregularHexagon(float x, float y, float size, int angle) {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		path.reset();
		path.moveTo(x, y - size);
		path.lineTo(x + size / 2 + (size / 2) / 6, y - size / 2 - (size / 2)
				/ 6);
		path.lineTo(x + size, y);
		path.lineTo(x + size / 2 + size / 2 / 2, y + size / 2 + size / 2 / 2);

		path.lineTo(x, y + size);
		path.lineTo(x - size / 2 - size / 2 / 2, y + size / 2 + size / 2 / 2);
		path.lineTo(x - size, y);

		path.lineTo(x - size / 2 - size / 2 / 6, y - size / 2 - size / 2 / 6);
		path.close();
		mapMatrix.setRotate(angle, x, y);
		path.transform(mapMatrix);

	}

	public void LinetoLine(float x, float y, float size, int lines,
			float numerator) {

		double angle = (2 * Math.PI / lines);
		path.moveTo(
				(float) (x + (size / numerator) * Math.cos(0 * angle + angle / 2)),
				(float) (y + (size / numerator) * Math.sin(0 * angle + angle / 2)));

		for (int i = 0; i < lines; i += 2) {

			path.lineTo(
					(float) (x + (size / numerator) * Math.cos(i * angle + angle
							/ 2)),
					(float) (y + (size / numerator) * Math.sin(i * angle + angle
							/ 2)));

		}
		path.close();

		path.moveTo(
				(float) (x + (size / numerator) * Math.cos(1 * angle + angle / 2)),
				(float) (y + (size / numerator) * Math.sin(1 * angle + angle / 2)));

		for (int i = 3; i < lines; i += 2) {

			path.lineTo(
					(float) (x + (size / numerator) * Math.cos(i * angle + angle
							/ 2)),
					(float) (y + (size / numerator) * Math.sin(i * angle + angle
							/ 2)));

		}

		path.close();

	}

	public void oneOuterLinetoTwoInnerLine(float x, float y, float size,
			int lines, float numerator) {
		double angle = (2 * Math.PI / lines);

		for (int i = 0; i < lines; i++) {
			for (int j = 0; j < lines; j++) {
				path.moveTo((float) (x + size * Math.cos(i * angle)),
						(float) (y + size * Math.sin(i * angle)));
				path.lineTo(
						(float) (x + (size / numerator) * Math.cos(j * angle
								+ angle / 2)),
						(float) (y + (size / numerator) * Math.sin(j * angle
								+ angle / 2)));
			}
			path.close();
		}

	}

	/**
	 * Appends, for each i, a chord at full radius size from vertex i to the half-step point after
	 * it.
	 */
	public void outerLinetoCrossLine(float x, float y, float size, int lines,
			float numerator) {
		double angle = (2 * Math.PI / lines);

		for (int i = 0; i < lines; i++) {
			path.moveTo((float) (x + size * Math.cos(i * angle)),
					(float) (y + size * Math.sin(i * angle)));
			path.lineTo((float) (x + size * Math.cos(i * angle + angle / 2)),
					(float) (y + size * Math.sin(i * angle + angle / 2)));
		}
		path.close();

	}

	/**
	 * Appends spokes from (x, y) to each vertex at radius size, each its own contour.
	 */
	public void outerLinetoLine(float x, float y, float size, int lines) {
		double angle = (2 * Math.PI / lines);

		for (int i = 0; i < lines; i++) {
			path.moveTo(x, y);
			path.lineTo((float) (x + size * Math.cos(i * angle)),
					(float) (y + size * Math.sin(i * angle)));
		}
		path.close();

	}

	/**
	 * Appends a closed regular lines-gon through the vertices at radius size/numerator, starting
	 * at angle 0; the first lineTo repeats the start point.
	 */
	public void outerLinetoOuterCrossLine(float x, float y, float size,
			int lines, float numerator) {
		double angle = (2 * Math.PI / lines);

		path.moveTo((float) (x + (size / numerator) * Math.cos(0 * angle)),
				(float) (y + (size / numerator) * Math.sin(0 * angle)));

		for (int i = 0; i < lines; i++) {
			path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
					(float) (y + (size / numerator) * Math.sin(i * angle)));
		}
		path.close();

	}

	/**
	 * Resets the Path; each of three passes adds two ovals side by side (each size wide and 2·size
	 * tall, touching at x) and turns everything so far by r, which is −60, −60 and then 60.
	 * Summing the turns, the first pair ends at −60 degrees, the second at 0 and the third at 60.
	 */
	public void ovalShape(float x, float y, float size, int rotateType) {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		path.reset();
		for (int i = 0; i < 3; i++) {
			int r = -60;
			if (i == 0) {
				r = -60;
			} else if (i == 2) {
				r = 60;
			} else if (i == 1) {
				r = -60;
			} else if (i == 3) {
				r = -60;
			}
			RectF leftOval = new RectF(x - size, y - size, x, y + size);
			RectF rightOval = new RectF(x, y - size, x + size, y + size);

			path.addOval(leftOval, Path.Direction.CW);
			path.addOval(rightOval, Path.Direction.CW);
			Matrix m = new Matrix();
			m.setRotate(r, x, y);
			path.transform(m, path);
			path.close();
		}

	}

	/**
	 * Resets the Path; for i from 0 to 360 inclusive in steps of rotateIncrement it adds the oval
	 * chosen by shapeType and turns everything so far by rotateIncrement about (x, y), fanning the
	 * ovals round the centre. rotateIncrement must be positive, and shapeType must be 0 to 6,
	 * since otherwise oval is still null when addOval runs. With step 45 there are nine passes and
	 * the first and last ovals share an orientation.
	 */
	public void ovalShape2(float x, float y, float size, int rotateIncrement,
			int arcVaribleA, int arcVaribleB, int shapeType) {

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		path.reset();

		RectF oval = null;
		for (int i = 0; i <= 360; i += rotateIncrement) {

			if (shapeType == 0) {
				oval = new RectF(x - (size / 4) * (arcVaribleA), y - size
						/ arcVaribleB, 
				x + size,
				y + size / 4);

			} else if (shapeType == 1) {
				// arcVaribleB / 2 is integer division and the divisors are float, so a zero gives
				// infinite coordinates, not an exception; arcVaribleA 1, arcVaribleB 3 and size 80
				// put the left edge at x − 20 and the top at y − 20.
				oval = new RectF(x - size / (7 - arcVaribleB) * (arcVaribleA), y
						- size / (5 - arcVaribleB / 2) * (arcVaribleA), x + size,
						y + size);
			} else if (shapeType == 2) {
				oval = new RectF(x + size / 4, y - size / 3, x + size / 2, y + size);
			} else if (shapeType == 3) {
				// Setting i to 20 on the first pass shifts every later angle, so step 45 gives
				// passes at 20, 65, ..., 335, eight ovals instead of nine; shapeType 6 does the
				// same with 10.
				if (i == 0)
					i = 20;
				oval = new RectF(x - (size / 4) / (4 * 4), y - size,
						x + size / 2 + size / 2 / 4, y + size / 4);

			} else if (shapeType == 4) {
				oval = new RectF(x - size / 2 - (size / 2) / (2), y - size,
						x + size / 2 + (size / 2) / (2), y + size);
			}

			else if (shapeType == 5) {
				oval = new RectF(x - size, y - size / 2 - (size / 2) / (2), x
						+ size, y + size / 2 + (size / 2) / (2));
			}

			else if (shapeType == 6) {
				if (i == 0)
					i = 10;
				oval = new RectF(x - size / 2, y - size / 3, x + size, y + size
						/ 3);
			}

			path.addOval(oval, Path.Direction.CCW);
			Matrix m = new Matrix();
			m.setRotate(rotateIncrement, x, y);
			path.transform(m, path);
		}
		path.close();
	}

	/**
	 * Filled by setStar with 2·corner points in drawing order: index 2k is outer vertex k and 2k +
	 * 1 the inner point after it.
	 */
	ArrayList<PointF> starPoints = new ArrayList<PointF>();
	/**
	 * Mean of the outer vertices only, set by setStar; for corner 2 or more it equals (x, y) up to
	 * float rounding.
	 */
	float centroidX = 0, centroidY = 0;

	/**
	 * Clears the Path and the point list, then traces a closed star: outer vertex k at radius
	 * srcsize and angle k·2π/corner, followed by an inner point at radius destsize half a step
	 * later. Equal radii give a regular 2·corner-gon, a square for corner 2 and a dodecagon for
	 * corner 6. It leaves the Paint unchanged.
	 */
	public void setStar(float x, float y, float srcsize, float destsize,
			int corner) {
		centroidX = 0;
		centroidY = 0;
		double angle = (2 * Math.PI / corner);
		starPoints.clear();
		path.reset();

		float starsouterX = (float) (x + (srcsize) * Math.cos(0 * angle));
		float temparsouterY = (float) (y + (srcsize) * Math.sin(0 * angle));

		float starinnerX = (float) (x + (destsize) * Math.cos(0 * angle + angle
				/ 2));
		float tempInnerY = (float) (y + (destsize) * Math.sin(0 * angle + angle
				/ 2));
		centroidX += starsouterX;
		centroidY += temparsouterY;
		path.moveTo(starsouterX, temparsouterY);

		path.lineTo(starinnerX, tempInnerY);
		starPoints.add(new PointF(starsouterX, temparsouterY));
		starPoints.add(new PointF(starinnerX, tempInnerY));
		for (int i = 1; i < corner; i++) {

			starsouterX = (float) (x + (srcsize) * Math.cos(i * angle));
			temparsouterY = (float) (y + (srcsize) * Math.sin(i * angle));

			starinnerX = (float) (x + (destsize) * Math.cos(i * angle + angle
					/ 2));
			tempInnerY = (float) (y + (destsize) * Math.sin(i * angle + angle
					/ 2));

			centroidX += starsouterX;
			centroidY += temparsouterY;
			path.lineTo(starsouterX, temparsouterY);

			path.lineTo(starinnerX, tempInnerY);

			starPoints.add(new PointF(starsouterX, temparsouterY));
			starPoints.add(new PointF(starinnerX, tempInnerY));
		}
		// Example: corner 5, centre (200, 200) and srcsize 200 put outer vertices at 0, 72, 144,
		// 216 and 288 degrees, whose coordinates average back to (200, 200).
		centroidX = centroidX / (float) (corner);
		centroidY = centroidY / (float) (corner);

		path.close();

	}

	/**
	 * Resets the Path and traces a closed eight-point outline: diagonal corners at ±0.75·size, top
	 * and bottom points at size, and left and right points pulled in to size/3, so the sides dip
	 * inward; no rotation follows.
	 */
	public void shape(float x, float y, float size) {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

		path.reset();
		path.moveTo(x - size / 2 - (size / 2) / 2, y - size / 2 - (size / 2)
				/ 2);
		path.lineTo(x, y - size);
		path.lineTo(x + size / 2 + (size / 2) / 2, y - size / 2 - (size / 2)
				/ 2);
		path.lineTo(x + size / 3, y);
		path.lineTo(x + size / 2 + size / 2 / 2, y + size / 2 + size / 2 / 2);

		path.lineTo(x, y + size);
		path.lineTo(x - size / 2 - size / 2 / 2, y + size / 2 + size / 2 / 2);
		path.lineTo(x - size / 3, y);

		path.lineTo(x - size / 2 - size / 2 / 2, y - size / 2 - size / 2 / 2);

		path.close();

	}

	/**
	 * Resets the Path and builds pattern designNumber (0 to 37; 33 and values outside that range
	 * leave it empty) from the canvas width and height. Many cases assign a helper's returned Path
	 * to the field; cases 1 to 3 overwrite the static rect and bitmappath, and case 30 overwrites
	 * bitmappath. Fixed sizes such as 20, 40 and 100 do not scale with the canvas.
	 */
	public void shpesOfComplex(int designNumber, int width, int height) {

		path.reset();
		if (designNumber == 0) {
			// Six squares of side 20 to 120 sharing the corner at (0, 0), independent of width and
			// height.
			path.moveTo(0, 0);

			path.addRect(0, 0, 20, 20, Path.Direction.CW);
			path.addRect(0, 0, 40, 40, Path.Direction.CW);
			path.addRect(0, 0, 60, 60, Path.Direction.CW);
			path.addRect(0, 0, 80, 80, Path.Direction.CW);
			path.addRect(0, 0, 100, 100, Path.Direction.CW);
			path.addRect(0, 0, 120, 120, Path.Direction.CW);

		}

		if (designNumber == 1) {
			// An apex-up triangle of circumradius width/4 at the canvas centre with its centre
			// line; six copies turned 60 to 360 degrees about the apex (bounds top centre) follow,
			// so the sixth repeats the original.
			path = createTriangle(path, width / 2, height / 2, width / 4, -90);

			addLineToTriangle(path);

			path.computeBounds(rect, true);
			bitmappath = new Path(path);

			path.reset();
			for (int i = 1; i <= 6; i++) {
				path.addPath(rotatePath(bitmappath, i * 60, rect.centerX(),
						rect.top));
			}

		}
		if (designNumber == 2) {
			path = createTriangle(path, width / 2, height / 2, width / 4, -90);

			addLineToTriangle(path);

			path.computeBounds(rect, true);
			bitmappath = new Path(path);
			// centerY / 3 works out to (left + centerX + right)/3 and bottomY / 3 to (top +
			// 2·bottom)/3, the average of the triangle's three vertices. Turning an equilateral
			// triangle about that point by multiples of 120 degrees maps it onto itself, so the
			// outlines coincide and the centre line is carried onto the three medians.
			float centerX = rect.centerX() + rect.left;
			float centerY = rect.right + centerX;

			float topY = rect.top + rect.bottom;
			float bottomY = rect.bottom + topY;
			path.reset();
			for (int i = 1; i <= 3; i++) {
				path.addPath(rotatePath(bitmappath, i * 120, centerY / 3,
						bottomY / 3));
			}

		}
		if (designNumber == 3) {
			path = createTriangle(path, width / 2, height / 2, width / 4, -90);

			path.computeBounds(rect, true);
			// rect holds the bounds from before scaling, so the pivot is the full-size apex while
			// the copies are the 0.9-scaled triangle, whose apex sits slightly below it.
			bitmappath = scalePath(path, 0.9f);
			path.reset();
			for (int i = 1; i <= 6; i++) {
				path.addPath(rotatePath(bitmappath, i * 60, rect.centerX(),
						rect.top));
			}

		}

		if (designNumber == 4) {
			path.moveTo(50, 50);
			path.addRect(50, 50, 100, 100, Direction.CW);
			// Six spiral squares from the 50 × 50 seed at (50, 50), ending with bounds from (50,
			// 50) to (700, 1100) whatever the canvas size.
			path = createRect(path, 6);

		}

		if (designNumber == 5) {
			path.moveTo(50, 50);
			path.addRect(50, 50, 100, 100, Direction.CW);

			path = createRect(path, 6);
			// The same spiral mirrored about the vertical centre line of its bounds.
			path = flipPathHorizontal(path);

		}

		if (designNumber == 6) {

			// Each makeLargeTriangle with i = 3 turns the current path into three copies, so the
			// seed becomes 3, then 9, then 27 triangles; getTriangleBoundary then outlines the
			// group's bounds.
			path = createTriangle(path, width / 2, height / 4, 20, -90);
			path = makeLargeTriangle(path, 3);
			path = makeLargeTriangle(path, 3);
			path = makeLargeTriangle(path, 3);

			path.addPath(getTriangleBoundary(path));
		}

		if (designNumber == 7) {

			path = createTriangle(path, width / 2, height / 4, 20, -90);

			// One round with i = 6 gives 15 triangles in rows of 1 to 5, outlined by the bounding
			// triangle.
			path = makeLargeTriangle(path, 6);
			path.addPath(getTriangleBoundary(path));

		}

		if (designNumber == 8) {
			path.moveTo(0, 0);

			path.addRect(0, 0, 20, 20, Path.Direction.CW);
			path.addRect(0, 0, 40, 40, Path.Direction.CW);
			path.addRect(0, 0, 60, 60, Path.Direction.CW);
			path.addRect(0, 0, 80, 80, Path.Direction.CW);
			path.addRect(0, 0, 100, 100, Path.Direction.CW);
			path.addRect(0, 0, 120, 120, Path.Direction.CW);
			// Mirroring about x = 60 and then turning 180 degrees about (60, 60) amounts to a
			// vertical flip, so the squares end up sharing the corner at (0, 120).
			path = flipPathHorizontal(path);
			path = rotatePath(path, -180);
		}

		if (designNumber == 9) {
			// Corner 2 with equal radii gives a diamond with points at 0, 90, 180 and 270 degrees;
			// a copy turned −45 degrees about its centre adds a square, giving eight points.
			setStar( width / 2, height / 2, width / 2, width / 2,2); 
			path.addPath(rotatePath(path,-45));

		}

		if (designNumber == 10) {
			// A five-pointed star with inner radius 0.4·width, plus a copy turned −36 degrees,
			// half the 72-degree spacing, so the copy's points fall between the original's.
			setStar(width / 2, height / 2, width / 2, width / 2-width/10, 5);
			path.addPath(rotatePath(path, -36, centroidX, centroidY));

		}

		if (designNumber == 11) {
			// Equal radii with corner 6 give a regular 12-gon; cases 12 and 13 give seven and
			// eight points with inner radii width/4 and width/8.
			setStar(width / 2, height / 2, width / 2, width / 2, 6);

		}
		if (designNumber == 12) {
			setStar(width / 2, height / 2, width / 2, width / 4, 7);

		}
		if (designNumber == 13) {
			setStar(width / 2, height / 2, width / 2, width / 8, 8);

		}

		if (designNumber == 14) {

			path = createTriangle(path, width / 2, height / 4, 40, -90);
			path = makeLargeTriangle(path, 3);

			path.addPath(getTriangleBoundary(path));
		}

		if (designNumber == 15) {

			path = createTriangle(path, width / 2, height / 4, 40, -90);

			path = makeLargeTriangle(path, 3);
			path = makeLargeTriangle(path, 3);

			path.addPath(getTriangleBoundary(path));
		}
		if (designNumber == 16) {
			// A thin triangle whose base runs from 20 left to 50 right of the canvas centre with
			// its apex 100 above, copied ten times at 36-degree steps about that centre.
			path.moveTo(width / 2 - 20, height / 2);
			path.lineTo(width / 2 + 50, height / 2);
			path.lineTo(width / 2, height / 2 - 100);
			path.lineTo(width / 2 - 20, height / 2);

			path = CirculaerSquares(path, 10, width, height);

		}
		if (designNumber == 17) {
			// The four-sided contour with its 80-wide top edge centred 20 left of the canvas
			// centre, copied ten times about the centre.
			ShapeParallelAgram(path, width / 2 - 20, height / 2);
			path = CirculaerSquares(path, 10, width, height);

		}
		if (designNumber == 18) {
			// A 200 × 200 square centred on the canvas; as a square repeats every 90 degrees, the
			// angles 0, 36, ..., 324 give only five orientations (0, 18, 36, 54, 72), each drawn
			// twice.
			path.addRect(width / 2 - 100, height / 2 - 100, width / 2 + 100,
					height / 2 + 100, Path.Direction.CW);
			path = CirculaerSquares(path, 10, width, height);

		}

		if (designNumber == 19) {
			// A rectangle 100 wide and 200 tall whose bottom edge lies on the horizontal centre
			// line, copied 16 times at 22.5-degree steps.
			path.addRect(new RectF(width / 2 - 20, height / 2 - 200, width / 2
					+ 80, height / 2), Path.Direction.CW);
			path = CirculaerSquares(path, 16, width, height);

		}
		if (designNumber == 20) {

			path = createMessPath(2, width, height);

		}

		if (designNumber == 21) {
			// Starting from a 20 × 20 square at the origin, createRect2 adds squares of double
			// side while the double stays under min(width, height).
			path.addRect(0, 0, 20, 20, Path.Direction.CW);
			createRect2(path, width, height);

		}

		if (designNumber == 22) {
			// Turning 180 degrees about the bounds centre places an apex-down copy in the same
			// bounding box, so the two triangles share that box rather than a common centroid.
			path = createTriangle(path, width / 2, height / 4, 20, -90);
			path.addPath(rotatePath(path, 180));

		}

		if (designNumber == 23) {

			// Grids from the createMessPath family with fixed i values: 23 and 24 give three
			// divisions each way, 25 seven vertical strips.
			path = createMessPath(1, width, height);

		}
		if (designNumber == 24) {

			path = createMessPath2(1, width, height);

		}
		if (designNumber == 25) {

			path = createMessPath3(3, width, height);

		}

		if (designNumber == 26) {

			// Passing width as the height centres the strips at (width/2, width/2) before the −90
			// turn makes them horizontal.
			path = createMessPath3(3, width, width);
			path = rotatePath(path, -90);

		}
		if (designNumber == 27) {

			// The strips are turned horizontal about their own centre, then fanned into 16 copies
			// at 22.5-degree steps about the canvas centre.
			path = createMessPath3(3, width, height);
			path = rotatePath(path, -90);
			path = CirculaerSquares1(path, 16, width, height);

		}

		if (designNumber == 28) {

			path = createMessPath(2, width, height);
			path = rotatePath(path, -90);
			path = CirculaerSquares1(path, 16, width, height);

		}

		if (designNumber == 29) {

			path = createMessPath(1, width, height);
			path = rotatePath(path, -90);
			path = CirculaerSquares(path, 16, width, height);

		}

		if (designNumber == 30) {
			// bitmappath is the star turned back 18 degrees, so the ten copies sit at 0, 18, ...,
			// 162 degrees relative to the original still in path; as the star repeats every 72
			// degrees only 0, 18, 36 and 54 differ.
			setStar(width / 2, height / 2, width / 2, width / 2-width/10, 5);
			bitmappath = rotatePath(path, -18, centroidX, centroidY);
			for (int i = 1; i <= 10; i++) {
				path.addPath(rotatePath(bitmappath, i * 18, centroidX, centroidY));
			}

		}
		
		if (designNumber == 31) {
			setStar(width / 2, height / 2, width / 2, width / 2-width/10, 5);
			// Indices 0, 4 and 6 are outer vertices 0, 2 and 3, so the two lines are the diagonals
			// from point 0 to the far points; the −90 turn about the centroid brings point 0 to
			// the top.
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(4).x, starPoints.get(4).y);
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(6).x, starPoints.get(6).y);
			path = rotatePath(path, -90, centroidX, centroidY);

		}
		if (designNumber == 32) {
			setStar(width / 2, height / 2, width / 2, width / 2-width/10, 5);
			// Index 5 is the inner point at 180 degrees, opposite vertex 0, and indices 2, 6, 8
			// and 4 are outer vertices 1, 3, 4 and 2, so the lines join 0 to that inner point, 1
			// to 3 and 4 to 2.
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(5).x, starPoints.get(5).y);
			path.moveTo(starPoints.get(2).x, starPoints.get(2).y);
			path.lineTo(starPoints.get(6).x, starPoints.get(6).y);
			path.moveTo(starPoints.get(8).x, starPoints.get(8).y);
			path.lineTo(starPoints.get(4).x, starPoints.get(4).y);
			path = rotatePath(path, -90, centroidX, centroidY);

		}
		
		if (designNumber == 34) {
			// Corner 3 with equal radii makes a regular hexagon; indices 2, 3 and 4 are its points
			// at 120, 180 and 240 degrees, so the lines run from the 0-degree point to the
			// opposite point and the two beside it. The −90 turn brings that point to the top.
			setStar(width / 2, height / 2, width / 2, width / 2,3);
			
			 path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			 path.lineTo(starPoints.get(2).x, starPoints.get(2).y);
			 path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			 path.lineTo(starPoints.get(3).x, starPoints.get(3).y);
			 path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			 path.lineTo(starPoints.get(4).x, starPoints.get(4).y);
			 path = rotatePath(path, -90, centroidX, centroidY);
			
		}
		
		if (designNumber == 35) {
			setStar(width / 2, height / 2, width / 2, width / 2,3);
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(2).x, starPoints.get(2).y);
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(3).x, starPoints.get(3).y);
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(4).x, starPoints.get(4).y);
			// The same lines as case 34, turned +90 so the 0-degree point ends at the bottom.
			path = rotatePath(path, 90, centroidX, centroidY);

		}
		
		if (designNumber == 36) {
			setStar(width / 2, height / 2, width / 2, width / 2,3);
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(2).x, starPoints.get(2).y);
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(3).x, starPoints.get(3).y);
			path.moveTo(starPoints.get(0).x, starPoints.get(0).y);
			path.lineTo(starPoints.get(4).x, starPoints.get(4).y);
			path.moveTo(starPoints.get(2).x, starPoints.get(2).y);
			path.lineTo(starPoints.get(4).x, starPoints.get(4).y);

		}
		
		if (designNumber == 37) {
			setStar(width / 2, height / 2, width / 2, width / 2,3);
			
			for (PointF point1 : starPoints) {
				// Joins (centroidX, 1.5·centroidY) to all six hexagon points; with the centroid at
				// the canvas centre that point lies at three quarters of the height, below the
				// hexagon's centre.
				path.moveTo(centroidX, 3f*centroidY/2f);

				path.lineTo(point1.x, point1.y);

			}
		}

	}

	public void starLinetoLine(float x, float y, float size, int lines,
			float numerator, float numerator1) {
		double angle = (2 * Math.PI / lines);
		path.moveTo(
				(float) (x + (size / numerator) * Math.cos(0 * angle)),
				(float) (y + (size / numerator) * Math.sin(0 * angle)));

		path.lineTo(
				(float) (x + (size / numerator / numerator1) * Math.cos(0
						* angle + angle / 2)),
				(float) (y + (size / numerator / numerator1) * Math.sin(0
						* angle + angle / 2)));
		for (int i = 1; i < lines; i++) {
			path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
					(float) (y + (size / numerator) * Math.sin(i * angle)));
			path.lineTo(
					(float) (x + (size / numerator / numerator1) * Math
							.cos(i * angle + angle / 2)),
					(float) (y + (size / numerator / numerator1) * Math
							.sin(i * angle + angle / 2)));
		}
		path.close();

	}

	
	/**
	 * Like starLinetoLine with equal radii, but skips outer vertices 1 and 4 and the half-step
	 * points after vertices 2 and 5, so the outline cuts straight across those positions.
	 */
	public void starLinetoLine1(float x, float y, float size, int lines,
			float numerator) {
		double angle = (2 * Math.PI / lines);
		path.moveTo(
				(float) (x + (size / numerator) * Math.cos(0 * angle)),
				(float) (y + (size / numerator) * Math.sin(0 * angle)));

		path.lineTo(
				(float) (x + (size / numerator) * Math.cos(0
						* angle + angle / 2)),
				(float) (y + (size / numerator) * Math.sin(0
						* angle + angle / 2)));
		for (int i = 1; i < lines; i++) {
			
			
			if (i != 1 && i != 4)
				path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
						(float) (y + (size / numerator) * Math.sin(i * angle)));
			if (i != 2 && i != 5)
				path.lineTo(
						(float) (x + (size / numerator) * Math
								.cos(i * angle + angle / 2)),
						(float) (y + (size / numerator) * Math
								.sin(i * angle + angle / 2)));
		}
		
		path.close();

	}
	
	/**
	 * Draws chords at radius size/numerator from a start point chosen per pass j (for j below 4)
	 * to a few chosen indices. Because close() follows each inner step, the next lineTo begins a
	 * fresh contour at the last moveTo point, so every target becomes its own segment from that
	 * start.
	 */
	public void starLinetoLine3(float x, float y, float size, int lines,
			float numerator) {
		double angle = (2 * Math.PI / lines);
		
		for (int j = 0; j < lines; j++)
		{
			if(j==0||j==2||j==3)
			path.moveTo(
					(float) (x + (size / numerator) * Math.cos(j * angle)),
					(float) (y + (size / numerator) * Math.sin(j * angle)));
			if(j==1)
				path.moveTo(
						(float) (x + (size / numerator) * Math.cos(j * angle + angle/2 )),
						(float) (y + (size / numerator) * Math.sin(j * angle + angle/2 )));

			for (int i = 1; i < lines; i++) {
				
					
				if(j==0||j==1){
					if(i==3)
						path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle + angle/2)),
								(float) (y + (size / numerator) * Math.sin(i * angle + angle/2)));
					if(i==2)
						path.lineTo(
								(float) (x + (size / numerator) * Math
										.cos(i * angle)),
								(float) (y + (size / numerator) * Math
										.sin(i * angle)));
				}
				if(j==2)
					if(i==4)
						path.lineTo(
								(float) (x + (size / numerator) * Math
										.cos(i * angle + angle/2)),
								(float) (y + (size / numerator) * Math
										.sin(i * angle + angle/2)));
				if(j==3)
					if(i==5)
						path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
								(float) (y + (size / numerator) * Math.sin(i * angle)));
				
				path.close();
			}path.close();

			if(j==0||j==1)
			path.moveTo(
					(float) (x + (size / numerator) * Math.cos(j * angle + angle/2 )),
					(float) (y + (size / numerator) * Math.sin(j * angle + angle/2)));

			for (int i = 1; i < lines; i++)
			{
				if(j==0){
					if(i==3)
						path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
								(float) (y + (size / numerator) * Math.sin(i * angle)));
					
					if(i==4)
						path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle+ angle/2)),
								(float) (y + (size / numerator) * Math.sin(i * angle+ angle/2)));
					
				}
					
				if(j==1){
					if(i==5)
						path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
								(float) (y + (size / numerator) * Math.sin(i * angle)));
					
				
				}
				path.close();
			}
				
		}
	}
	/**
	 * Three passes at 0, 120 and 240 degrees start segments at radius size/numerator/numerator1
	 * and draw them out to chosen points at radius size/numerator; the moveTo sits inside each
	 * inner step, so every segment is its own contour.
	 */
	public void starLinetoLine112(float x, float y, float size, int lines,
			float numerator, float numerator1) {
		double angle = (2 * Math.PI / lines);
		
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < lines; i++) {
				
				path.moveTo((float) (x + (size / numerator / numerator1) * Math.cos(
						j * (2*Math.PI / 3))), (float) (y + (size / numerator / numerator1) * Math.sin(
						j * (2*Math.PI / 3))));

				if (j == 0) {
					if (i == 0 || i == 5) {
						path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle + angle/2)),
								(float) (y + (size / numerator) * Math.sin(i * angle + angle/2)));
					}
				}
				if (j == 1) {
					if (i == 1)
						path.lineTo(
								(float) (x + (size / numerator) * Math
										.cos(i * angle + angle/2)),
								(float) (y + (size / numerator) * Math
										.sin(i * angle + angle/2)));
				}

				if (j == 1 || j == 2) {
					if (i == 3)
						path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
								(float) (y + (size / numerator) * Math.sin(i * angle)));
				}
				if (j == 2) {
					if (i == 4)
						path.lineTo(
								(float) (x + (size / numerator) * Math
										.cos(i * angle + angle/2)),
								(float) (y + (size / numerator) * Math
										.sin(i * angle + angle/2)));

				}
				path.close();
			}
			path.close();

			for (int i = 0; i < lines; i++) {
			
				path.moveTo((float) (x + (size / numerator / numerator1) * Math.cos(
						j * (2*Math.PI / 3) + (2*Math.PI / 3) / 2)), (float) (y + (size / numerator / numerator1) * Math.sin(
						j * (2*Math.PI / 3) + (2*Math.PI / 3) / 2)));

				if ((j == 0 || j == 2)) {
					if (i == 0)
						path.lineTo((float) (x + (size / numerator) * Math.cos(i * angle)),
								(float) (y + (size / numerator) * Math.sin(i * angle)));

				}
				if (j == 0) {
					if (i == 1) {
						path.lineTo(
								(float) (x + (size / numerator) * Math
										.cos(i * angle + angle/2)),
								(float) (y + (size / numerator) * Math
										.sin(i * angle + angle/2)));
					}
				}

				if (j == 1) {
					if (i == 2 || i == 3)
						path.lineTo(
								(float) (x + (size / numerator) * Math
										.cos(i * angle + angle/2)),
								(float) (y + (size / numerator) * Math
										.sin(i * angle + angle/2)));

				}

				if (j == 2) {
					if (i == 4) {
						path.lineTo(
								(float) (x + (size / numerator) * Math
										.cos(i * angle + angle/2)),
								(float) (y + (size / numerator) * Math
										.sin(i * angle + angle/2)));
					}
				}

				path.close();
			}
			path.close();

		}
	}
	
	
	
	public void starLinetoLine111(float x, float y, float size, int lines,
			float numerator) {
		double angle = (2 * Math.PI / lines);
		path.moveTo(
				(float) (x + (size / numerator) * Math.cos(0 * angle)),
				(float) (y + (size / numerator) * Math.sin(0 * angle)));
		path.lineTo(
				(float) (x + (size / numerator) * Math.cos(0
						* angle + angle / 2)),
				(float) (y + (size / numerator) * Math.sin(0
						* angle + angle / 2)));
		for (int i = 1; i < lines; i++) {
			if(i==3)
			path.lineTo(
					(float) (x + (size / numerator) * Math.cos(i * angle)),
					(float) (y + (size / numerator) * Math.sin(i * angle)));
			if(i==1 || i==2 ||i==3|| i==4 ||i==5)
			path.lineTo(
					(float) (x + (size / numerator) * Math
							.cos(i * angle + angle / 2)),
					(float) (y + (size / numerator) * Math
							.sin(i * angle + angle / 2)));
		}
		path.close();

	}


	/**
	 * Resets all three Paths and runs n passes. Each adds the figures chosen by drawMethod (11,
	 * 22) and drawMethod1 (33, 44, 77), always a star with outer radius size and inner
	 * size/numerator, then turns the whole Path by circlerotation about (x, y). A pass-k figure is
	 * thus turned (n − k)·circlerotation in all; drawMethod 111 adds a final 25-degree turn.
	 */
	@SuppressLint("NewApi")
	public void stars(float x, float y, float size, int corner,
			int circlerotation, float numerator, int n, int drawMethod,
			int drawMethod1, int width) {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		path.reset();
		path1.reset();
		path2.reset();
		Region myRegion = new Region();
		Region myOp1Region = new Region();

		Region myOp2Region = new Region();
		double angle = (2 * Math.PI / corner);
		for (int k = 0; k < n; k++) {
			if (drawMethod == 11) {
				innerLinetoLine(x, y, size, corner, numerator);
			}

			if (drawMethod == 22) {

				innerLinetoCrossLine(x, y, size, corner, numerator);
			}

			if (drawMethod1 == 33) {
				outerLinetoLine(x, y, size, corner);
			}

			if (drawMethod1 == 44) {
				LinetoLine(x, y, size, corner, numerator);
			}

			if (drawMethod1 == 77) {
				outerLinetoCrossLine(x, y, size, corner, numerator);

				innerLinetoExtraLine(x, y, size, corner, 1, numerator);
			}

			starLinetoLine(x, y, size, corner, 1f, numerator);
			mapMatrix.setRotate(circlerotation, x, y);

			path.transform(mapMatrix);

			path.close();
			// merge the outlines of the first two passes into one region
			if (drawMethod1 == 55) {
				// path1 is the same object as path, so the region captures the outline as it
				// stands after pass 0; the clip is the square 0 to width on both axes, so anything
				// beyond y = width is dropped.
				if (k == 0) {
					path1 = path;
					myRegion.set(new Rect(0, 0, width, width));
					myOp1Region.setPath(path1, myRegion);

				}

				// The union needs myRegion from pass 0, so it relies on pass 0 also taking this
				// branch. Regions are made of integer rectangles, so getBoundaryPath returns a
				// stepped outline as a new Path; the figures added next, and any later passes,
				// build on that new object.
				if (k == 1) {
					path2 = path;

					myOp2Region.setPath(path2, myRegion);
					myOp1Region.op(myOp2Region, Region.Op.UNION);
					path = myOp1Region.getBoundaryPath();

					innerLinetoOuterLine(x, y, size, corner, 1f, numerator);
					outerLinetoLine(x, y, size, corner);

					if (drawMethod == 66)
						innerLinetoCrossLine(x, y, size, corner, numerator);
					starLinetoLine(x, y, size, corner, 1f, numerator);

				}

			}

		}

		if (drawMethod == 111) {
			mapMatrix.setRotate(25, x, y);

			path.transform(mapMatrix);

			path.close();

		}

	}

}
