/*
 * A text sticker that the user can drag, resize and rotate. init inflates a layout holding an
 * AutoResizeTextView, an image and delete, rotate and scale buttons, then attaches touch handlers
 * that edit this view's margins, size and rotation inside its RelativeLayout parent. Dragging the
 * body moves it, dragging the scale button resizes it about its centre, dragging the rotate button
 * turns it about its centre, and delete removes it from the parent. The handlers share the offset,
 * pivot and layoutParams fields, and their move, scale, rotate and delete logic is skipped while
 * frozen is set.
 */
package com.ia.photopp.tools.meme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;

public class ClipArt extends RelativeLayout {

	AutoResizeTextView textView;
	RelativeLayout.LayoutParams layoutParams;
	Bitmap bitmap;
	/**
	 * Meaning depends on the gesture in progress: for a body drag it is the finger minus the
	 * current margin, for the scale button it is the raw touch-down point, and for the rotate
	 * button it is the vector from the pivot to the touch, with y pointing up.
	 */
	int offsetX;
	int offsetY;
	RelativeLayout parentLayout;
	ImageView imageView;

	/**
	 * When true, the touch handlers skip moving, scaling and rotating and the delete button
	 * ignores clicks; set through setFreeze.
	 */
	boolean frozen = false;
	int idCounter;
	Context context;

	String text;

	float scale = 1;

	/**
	 * Container rotation captured when the rotate button goes down; each move adds the swept angle
	 * to this value.
	 */
	float startRotation;
	int pivotX;
	int pivotY;

	/**
	 * Raw screen point of the body touch-down, compared on release to tell a tap from a drag.
	 */
	int downRawX;
	int downRawY;

	/**
	 * No-op default, so the handlers can call onTouchDown without checking for a listener before
	 * setOnTouchDownListener replaces it.
	 */
	OnTouchDownListener touchDownListener = new OnTouchDownListener() {
		@Override
		public void onTouchDown(ClipArt clipart) {
		}
	};

	public static interface OnTouchDownListener {
		public void onTouchDown(ClipArt clipart);
	}

	/**
	 * Called at the start of every body touch, including while frozen, so touching the sticker
	 * always reveals its controls.
	 */
	public void visiball() {
		deleteButton.setVisibility(RelativeLayout.VISIBLE);
		rotateButton.setVisibility(RelativeLayout.VISIBLE);
		scaleButton.setVisibility(RelativeLayout.VISIBLE);
		imageView.setVisibility(RelativeLayout.VISIBLE);
	}

	public void setOnTouchDownListener(OnTouchDownListener listener) {
		touchDownListener = listener;
	}

	int baseWidth;
	int baseHeight;

	public void setBaseHeight(int baseHeight) {
		this.baseHeight = baseHeight;
	}

	/**
	 * Adds the counter to the container id and then increments it, so successive calls give the
	 * text view different ids.
	 */
	public void setImageId() {
		textView.setId(container.getId() + idCounter);
		idCounter++;
	}

	public interface DoubleTapListener {
		void onDoubleTap();
	}

	/**
	 * Pixel size read from R.dimen.btnsize; the four-argument setLocation pads the box by this
	 * amount on each side, and the scale limits subtract twice this amount.
	 */
	int buttonSize;
	int startLeftMargin;
	int startTopMargin;
	public LayoutInflater mInflater;

	ImageButton deleteButton;
	ImageButton rotateButton;
	ImageButton scaleButton;

	RelativeLayout container;

	public ClipArt(Context context) {
		super(context);
		this.context = context;
		this.init();
	}

	public ClipArt(Context context, String text) {
		super(context);

		this.text = text;
		this.context = context;
		this.init();

	}

	private void init() {
		container = this;
		offsetX = 0;
		offsetY = 0;

		pivotX = 0;
		pivotY = 0;

		buttonSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.btnsize);

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.textclipart, this, true);

		deleteButton = (ImageButton) findViewById(R.id.textdel);
		rotateButton = (ImageButton) findViewById(R.id.textrotate);
		scaleButton = (ImageButton) findViewById(R.id.textsacle);
		imageView = (ImageView) findViewById(R.id.textimage);
		textView = (AutoResizeTextView) findViewById(R.id.textclipart);
		textView.setText(text);
		// Initial size is half the screen width converted to sp, for example 1080 px at
		// scaledDensity 3 gives 540 / 3 = 180 sp.
		textView.setTextSize(pixelsToSp(getContext(),
				(((getContext().getResources().getDisplayMetrics().widthPixels) / 2))));
		
		textView.setMinTextSize(12);
		
		textView.setTextColor(Color.BLACK);

		// The sticker starts as a 200 by 150 px box at left and top margins of 200 px.
		layoutParams = new RelativeLayout.LayoutParams(200, 150);

		layoutParams.setMargins(200, 200, 0, 0);
		container.setLayoutParams(layoutParams);

		textView.setTag(0);

		setOnTouchListener(new OnTouchListener() {

			final GestureDetector gestureDetector = new GestureDetector(context,
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDoubleTap(MotionEvent event) {
							return false;
						}

					});

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				visiball();
				if (!frozen) {

					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:

						container.invalidate();

						gestureDetector.onTouchEvent(event);

						// The offset is the distance from the left margin to the finger, so that
						// leftMargin = x - offsetX keeps the grab point under the finger; a margin
						// of 200 and a touch at 260 give an offset of 60, and moving the finger to
						// 300 sets the margin to 240.
						offsetX = (int) (event.getRawX() - layoutParams.leftMargin);
						offsetY = (int) (event.getRawY() - layoutParams.topMargin);

						downRawX = (int) event.getRawX();
						downRawY = (int) event.getRawY();
						touchDownListener.onTouchDown(ClipArt.this);

						break;

					case MotionEvent.ACTION_MOVE:

						int x = (int) event.getRawX();
						int y = (int) event.getRawY();

						parentLayout = (RelativeLayout) getParent();

						// Keep at least a third of the view inside the parent.
						if (x - offsetX > -(container.getWidth() * 2 / 3)
								&& (x - offsetX < (parentLayout.getWidth()
										- (container.getWidth() / 3)))) {
							layoutParams.leftMargin = x - offsetX;
						}

						// Tested separately from the horizontal bound, so a move that breaks one
						// bound still updates the other axis.
						if (y - offsetY > -(container.getHeight() * 2 / 3)
								&& y - offsetY < parentLayout.getHeight()
										- (container.getHeight() / 3)) {
							layoutParams.topMargin = y - offsetY;
						}
						// Large negative right and bottom margins let the view extend past the
						// parent's right and bottom edges without RelativeLayout squeezing its
						// width or height.
						layoutParams.rightMargin = -9999999;
						layoutParams.bottomMargin = -9999999;
						container.setLayoutParams(layoutParams);

						break;
					case MotionEvent.ACTION_UP:
						// A release within 3 px of the down point on both axes counts as a tap and
						// fires the click listeners; anything larger is treated as a drag.
						if (Math.abs(event.getRawX() - downRawX) <= 3
								&& Math.abs(event.getRawY() - downRawY) <= 3)
							container.performClick();
						break;

					}

				}
				// Consuming every event, including while frozen, is what makes Android deliver the
				// later move and up events to this listener.
				return true;

			}

		});

		scaleButton.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (!frozen) {

					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();

					// Re-read from the container because setLocation can install a new params
					// object.
					layoutParams = (RelativeLayout.LayoutParams) container
							.getLayoutParams();

					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:

						container.invalidate();

						offsetX = X;
						offsetY = Y;
						// The base size and margins are captured at touch-down, so each move is
						// computed from the start of the gesture and does not accumulate.
						baseWidth = container.getWidth();
						baseHeight = container.getHeight();
						int[] layLoc = new int[2];
						container.getLocationOnScreen(layLoc);
						startLeftMargin = layoutParams.leftMargin;
						startTopMargin = layoutParams.topMargin;
						touchDownListener.onTouchDown(ClipArt.this);

						break;

					case MotionEvent.ACTION_MOVE:
						// Angle of the drag vector in screen degrees, normalised to 0 to 360.
						float touchAngle = (float) Math.toDegrees(Math.atan2(
								(Y - offsetY), (X - offsetX)));
						if (touchAngle < 0)
							touchAngle += 360;

						int w = X - offsetX;
						int h = Y - offsetY;

						// Projects the drag vector onto the view's rotated axes: at rotation 0 a
						// drag of (30, 40) has length 50 and angle 53.13°, giving w 30 and h 40,
						// while at rotation 90 the same drag gives w 40 and h -30.
						w = (int) (Math.sqrt(w * w + h * h)
								* Math.cos(Math.toRadians(touchAngle - container
										.getRotation())));
						h = (int) (Math.sqrt((X - offsetX) * (X - offsetX) + h * h)
								* Math.sin(Math.toRadians(touchAngle - container
										.getRotation())));

						// The size grows by twice the projection while the margin moves back by it
						// once, which keeps the centre fixed: a base width of 300 and w of 30 give
						// a width of 360 and a margin 30 px left of the start.
						int newWidth = baseWidth + w * 2;
						int newHeight = baseHeight + h * 2;
						// Each axis changes only while the new size stays above 150 - 2 *
						// buttonSize, for example 70 px when buttonSize is 40.
						if (newWidth > 150 - buttonSize * 2) {
							layoutParams.width = newWidth;
							layoutParams.leftMargin = startLeftMargin - w;
						}
						if (newHeight > 150 - buttonSize * 2) {
							layoutParams.height = newHeight;
							layoutParams.topMargin = startTopMargin - h;
						}

						container.setLayoutParams(layoutParams);
						// Fires any long-click listener on every resize step.
						container.performLongClick();

						break;
					}

					return true;
				}

				// Reached only when frozen, so this returns true and the event is still consumed.
				return frozen;

			}

		});

		rotateButton.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (!frozen) {

					layoutParams = (RelativeLayout.LayoutParams) container
							.getLayoutParams();

					parentLayout = (RelativeLayout) getParent();
					int[] pos = new int[2];
					parentLayout.getLocationOnScreen(pos);
					// Touch converted to parent coordinates so it can be compared with the
					// margins.
					int X = (int) event.getRawX() - pos[0];
					int Y = (int) event.getRawY() - pos[1];

					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:

						container.invalidate();

						startRotation = container.getRotation();
						// The pivot is the view's centre in parent coordinates, matching the
						// centre that View rotation uses by default.
						pivotX = layoutParams.leftMargin + getWidth() / 2;
						pivotY = layoutParams.topMargin + getHeight() / 2;
						offsetX = X - pivotX;
						// The y difference is flipped so that atan2 measures angles with y
						// pointing up, the same convention as (y - Y) in the move case.
						offsetY = pivotY - Y;

						touchDownListener.onTouchDown(ClipArt.this);

						break;

					case MotionEvent.ACTION_MOVE:

						int x = pivotX;
						int y = pivotY;

						// Start angle minus current angle, so clockwise finger motion is positive,
						// matching setRotation: a start to the right of the pivot (0°) and a
						// finger now below it (-90°) give 90°. The result is truncated to whole
						// degrees.
						int touchAngle = (int) (Math.toDegrees(Math.atan2(
								offsetY, offsetX))
								- Math.toDegrees(Math.atan2((y - Y),
										(X - x))));
						if (touchAngle < 0)
							touchAngle += 360;
						container.setRotation((touchAngle + startRotation) % 360);

						break;
					}

					return true;
				}

				// Reached only when frozen; returns true.
				return frozen;

			}

		});

		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!frozen) {
					parentLayout = (RelativeLayout) getParent();

					// The parent's click fires before this view is removed and before the static
					// MemesActivity.mClipArt is cleared.
					parentLayout.performClick();
					parentLayout.removeView(container);
					MemesActivity.mClipArt = null;
				}
			}
		});

	}

	/**
	 * Divides by the font scale density, for example 540 px / 3.0 = 180 sp.
	 */
	public static float pixelsToSp(Context context, float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	public void enableAll() {
		deleteButton.setVisibility(RelativeLayout.VISIBLE);
		rotateButton.setVisibility(RelativeLayout.VISIBLE);
		scaleButton.setVisibility(RelativeLayout.VISIBLE);
		imageView.setVisibility(RelativeLayout.VISIBLE);
	}

	/**
	 * INVISIBLE hides the controls but keeps their layout space, so the sticker's size and
	 * position do not shift.
	 */
	public void disableAll() {
		deleteButton.setVisibility(RelativeLayout.INVISIBLE);
		rotateButton.setVisibility(RelativeLayout.INVISIBLE);
		scaleButton.setVisibility(RelativeLayout.INVISIBLE);
		imageView.setVisibility(RelativeLayout.INVISIBLE);
	}

	/**
	 * Returns the text view.
	 */
	public TextView getImageView() {
		return textView;
	}

	@SuppressLint("NewApi")
	public float getOpacity() {
		// The alpha of the text view, from 0 to 1.
		return textView.getAlpha();
	}

	public String getText() {
		String text;
		text = textView.getText().toString();
		return text;
	}

	public int getTextColor() {
		return textView.getCurrentTextColor();
	}

	public Typeface getTypeface() {
		return textView.getTypeface();
	}

	/**
	 * Clears the bitmap and fires the long-click listeners.
	 */
	public void resetImage() {
		bitmap = null;
		container.performLongClick();
	}

	/**
	 * Takes top before left and gives the view a square size of width by width, changing the
	 * existing params in place.
	 */
	public void setLocation(int top, int left, int width) {
		parentLayout = (RelativeLayout) getParent();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container
				.getLayoutParams();
		layoutParams.topMargin = top;
		layoutParams.leftMargin = left;
		layoutParams.width = width;
		layoutParams.height = width;
		this.layoutParams = layoutParams;
		container.setLayoutParams(layoutParams);

	}

	/**
	 * Builds new params that are larger by buttonSize on every side, with the margins moved back
	 * to match, so the w by h content lands at (left, top): with buttonSize 40, w 200 and left 100
	 * the view is 280 wide at margin 60.
	 */
	public void setLocation(int left, int top, int w, int h) {

		Log.e("btnsize", "" + buttonSize);

		layoutParams = new RelativeLayout.LayoutParams(
				w + 2 * buttonSize, h + 2 * buttonSize);
		layoutParams.setMargins(left - buttonSize, top - buttonSize, 0, 0);
		container.setLayoutParams(layoutParams);

	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
		Log.e("okk", "code " + color);
	}
	public void setText(String text) {
		this.text = text;
		textView.setText(text);
	}
	public void setFontFamily(Typeface text, int style) {
		textView.setTypeface(text, style);
	}

	/**
	 * Read by every touch handler and by the delete button on each event.
	 */
	public void setFreeze(boolean freeze) {
		this.frozen = freeze;
	}

}
