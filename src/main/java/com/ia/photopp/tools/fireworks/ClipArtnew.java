/*
 * Wraps a bitmap in an inflated overlay with delete, rotate and scale handles so the user can
 * drag, resize and turn it over a RelativeLayout parent. Position and size live in the shared
 * layoutParams margins and dimensions. Each gesture listener stores its start state in fields such
 * as dragOffsetX/Y on ACTION_DOWN and reads them on ACTION_MOVE, so a MOVE depends on a prior DOWN
 * on the same handle. The frozen flag gates every edit, and move, rotate, delete and setLocation
 * cast getParent() to RelativeLayout, so the view must be attached to one first.
 */
package com.ia.photopp.tools.fireworks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ia.photopp.R;

/**
 * A self-contained clip-art item: the view is its own root, and its margins inside the parent are
 * its on-screen position.
 */
public class ClipArtnew extends RelativeLayout {

    /**
     * Static, so it is shared by all instances and holds the value set by the most recently built
     * one: 1 if the delete handle was visible at the end of construction, otherwise 3.
     */
    public static int pchkdis;
    public LayoutInflater mInflater;
    public ImageButton deleteButton;
    Bitmap bitmap;
    RelativeLayout root;
    ImageButton rotateButton;
    ImageButton scaleButton;
    ImageView imageHolder;
    RelativeLayout.LayoutParams layoutParams;
    Bitmap sourceBitmap;
    float startRotation;
    /**
     * Reused by each gesture: the finger's offset from the margins when dragging, the raw start
     * point when scaling, and the finger's vector from the center when rotating.
     */
    int dragOffsetX;
    int dragOffsetY;
    int initialX;
    int initialY;
    /**
     * The view's center in parent coordinates, captured when a rotate gesture starts.
     */
    int centerX;
    int centerY;
    /**
     * Margins and size captured at scale ACTION_DOWN, so each MOVE is computed from the gesture
     * start rather than from the previous step.
     */
    int startLeftMargin;
    int startTopMargin;
    int startWidth;
    int startHeight;
    /**
     * When true, the handles ignore edits and delete does nothing.
     */
    boolean frozen = false;
    Context context;
    RelativeLayout parentLayout;
    float scale = 1.0f;
    public ImageView image;
    int clipArtType;
    /**
     * Added to the root id by setImageId and incremented after each call.
     */
    int imageIdCounter;

    public ClipArtnew(final Context context, Bitmap bm, int clipArtTyp, int iniX,
                      int iniY) {
        super(context);
        this.context = context;
        this.sourceBitmap = bm;
        root = this;
        initialX = iniX;
        initialY = iniY;
        dragOffsetX = iniX;
        dragOffsetY = iniY;
        centerX = 0;
        centerY = 0;
        clipArtType = clipArtTyp;

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);

        deleteButton = (ImageButton) findViewById(R.id.del);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.sacle);
        imageHolder = (ImageView) findViewById(R.id.image);

        // Each handle is a square one tenth of the screen width, for example 108 px on a 1080 px
        // wide screen.
        deleteButton.getLayoutParams().height = FireWorksActivity.screenWidth / 10;
        deleteButton.getLayoutParams().width = FireWorksActivity.screenWidth / 10;
        rotateButton.getLayoutParams().height = FireWorksActivity.screenWidth / 10;
        rotateButton.getLayoutParams().width = FireWorksActivity.screenWidth / 10;
        scaleButton.getLayoutParams().height = FireWorksActivity.screenWidth / 10;
        scaleButton.getLayoutParams().width = FireWorksActivity.screenWidth / 10;

        layoutParams = new RelativeLayout.LayoutParams(FireWorksActivity.width / 2,
                FireWorksActivity.width / 2);

        root.setLayoutParams(layoutParams);
        // The 125 px shift is applied only when both coordinates are non-zero: (400, 300) gives
        // margins 275 and 175, but (0, 500) keeps a top margin of 500.
        if (initialX != 0 && initialY != 0) {
            layoutParams.leftMargin = initialX - 125;
            layoutParams.topMargin = initialY - 125;
        } else {
            layoutParams.leftMargin = initialX;
            layoutParams.topMargin = initialY;
        }
        image = (ImageView) findViewById(R.id.clipart);

        // Every branch, including any type outside 0 to 19, shows the same bitmap at image alpha
        // 200 out of 255.
        if (clipArtType == 0) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 1) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 2) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 3) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 4) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 5) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 6) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 7) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 8) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 9) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 10) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 11) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 12) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 13) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 14) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 15) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 16) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 17) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 18) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else if (clipArtType == 19) {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        } else {
            image.setImageBitmap(bm);
            image.setAlpha(200);
        }
        // Tag 0 is the default colour tag; setColor replaces it with the chosen colour.
        image.setTag(0);

        this.setOnTouchListener(new View.OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {

                            return false;
                        }
                    }
            );

            public boolean onTouch(View v, MotionEvent event) {
                // Handles become visible on every body touch, even while frozen.
                visiball();
                if (!frozen) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    switch (event.getAction()) {
                        // when the user first touches the view...
                        case MotionEvent.ACTION_DOWN: {

                            root.invalidate();
                            // The detector only receives DOWN events, and its double-tap callback
                            // returns false.
                            gestureDetector.onTouchEvent(event);
                            // Draws this item above its siblings in the parent.
                            root.bringToFront();
                            root.performClick();

                            // Keeps the grab point under the finger: finger at 500 and left margin
                            // 300 give an offset of 200, so a finger at 560 on MOVE sets the
                            // margin to 360.
                            dragOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                            dragOffsetY = (int) (event.getRawY() - layoutParams.topMargin);

                            break;
                        }

                        // when the user drags the view around the screen...
                        case MotionEvent.ACTION_MOVE: {
                            x = (int) event.getRawX();
                            y = (int) event.getRawY();

                            parentLayout = (RelativeLayout) getParent();

                            // A new margin is accepted only while at least a third of the view
                            // stays inside the parent. With width 300 and parent width 1080, the
                            // left margin must stay between -200 and 980; outside that range the
                            // axis keeps its old margin instead of snapping to the limit.
                            if (x - dragOffsetX > -(root.getWidth() * 2 / 3)
                                    && x - dragOffsetX < parentLayout.getWidth()
                                    - (root.getWidth() / 3))
                                layoutParams.leftMargin = x - dragOffsetX;

                            if (y - dragOffsetY > -(root.getHeight() * 2 / 3)
                                    && y - dragOffsetY < parentLayout.getHeight()
                                    - (root.getHeight() / 3))
                                layoutParams.topMargin = y - dragOffsetY;
                            // Large negative right and bottom margins stop the parent's right and
                            // bottom edges from shrinking the view as it nears them.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;

                            root.setLayoutParams(layoutParams);
                            break;
                        }

                    }
                }

                // Always consuming the stream is what makes the following MOVE events arrive at
                // this listener.
                return true;
            }
        });

        scaleButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {

                if (!frozen) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // Re-reads the current params from the root at the start of each event.
                    layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();

                    switch (event.getAction()) {
                        // when the user first touches the view...
                        case MotionEvent.ACTION_DOWN: {
                            root.invalidate();
                            dragOffsetX = x;
                            dragOffsetY = y;
                            startWidth = root.getWidth();
                            startHeight = root.getHeight();

                            int location[] = new int[2];
                            root.getLocationOnScreen(location);

                            startLeftMargin = layoutParams.leftMargin;
                            startTopMargin = layoutParams.topMargin;
                            break;
                        }

                        // when the user drags the view around the screen...
                        case MotionEvent.ACTION_MOVE: {
                            float aX;
                            int newX;
                            float newWidth;
                            float newHeight;

                            // Angle of the drag vector in degrees, mapped from -180 to 180 into 0
                            // to 360.
                            aX = (float) Math.toDegrees(Math.atan2(y - dragOffsetY, x
                                    - dragOffsetX));
                            if (aX < 0)
                                aX = 360 + aX;

                            newX = x - dragOffsetX;
                            int newY = y - dragOffsetY;
                            // Rotates the drag vector into the view's own frame by subtracting its
                            // rotation. At rotation 90, dragging straight down 100 px gives aX 90
                            // and a relative angle of 0, so newX is 100 and newY is 0, and the
                            // width rather than the height grows.
                            double dragLength = Math.sqrt(newX * newX + newY * newY);
                            newX = (int) (dragLength * Math
                                    .cos(Math.toRadians(aX - root.getRotation())));
                            newY = (int) (dragLength * Math
                                    .sin(Math.toRadians(aX - root.getRotation())));

                            // Doubling matches the margin shift below, so the box grows evenly
                            // about its center: width 300 with newX 50 becomes 400, and the left
                            // margin moves 50 left.
                            newWidth = 2 * newX + startWidth;
                            newHeight = 2 * newY + startHeight;

                            // Each axis has a 150 px floor; below it, that axis keeps its last
                            // size and margin.
                            if (newWidth > 150) {
                                layoutParams.width = (int) newWidth;
                                layoutParams.leftMargin = startLeftMargin - newX;
                            }
                            if (newHeight > 150) {
                                layoutParams.height = (int) newHeight;
                                layoutParams.topMargin = startTopMargin - newY;
                            }
                            root.setLayoutParams(layoutParams);
                            // Fires any long-click listener on this view after each resize step.
                            root.performLongClick();
                            break;
                        }
                    }
                    return true;
                }
                // This point is reached only when frozen, so it returns true and swallows the
                // event without acting.
                return frozen;
            }
        });

        rotateButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {

                if (!frozen) {
                    layoutParams = (RelativeLayout.LayoutParams) root
                            .getLayoutParams();
                    parentLayout = (RelativeLayout) getParent();

                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);
                    // Converts to parent coordinates so the finger can be compared with the
                    // margins.
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];

                    switch (event.getAction()) {
                        // when the user first touches the view...
                        case MotionEvent.ACTION_DOWN: {
                            root.invalidate();
                            startRotation = root.getRotation();
                            // The center comes from the layout box; rotation does not change the
                            // box, so it stays valid while turning.
                            centerX = layoutParams.leftMargin + getWidth()
                                    / 2;
                            centerY = layoutParams.topMargin + getHeight()
                                    / 2;
                            dragOffsetX = x - centerX;
                            // Y is flipped so atan2 uses the maths convention with up as positive.
                            dragOffsetY = centerY - y;
                            break;
                        }

                        // when the user drags the view around the screen...
                        case MotionEvent.ACTION_MOVE: {
                            double aX;
                            double aY;

                            int cX = centerX;
                            int cY = centerY;

                            // aX is the angle of the first touch and aY the current one, so their
                            // difference is how far the finger has turned clockwise. Starting
                            // right of center (0°) and moving below it (-90°) gives 90, which
                            // View.setRotation applies clockwise on top of startRotation. The int
                            // cast drops fractions of a degree.
                            aX = Math.toDegrees(Math.atan2(dragOffsetY,
                                    dragOffsetX));

                            aY = Math.toDegrees(Math.atan2(cY - y, x - cX));
                            int angle = (int) (aX - aY);
                            if (angle < 0)
                                angle = 360 + angle;

                            root.setRotation((angle + startRotation) % 360);

                            break;
                        }

                    }
                    return true;
                }

                return frozen;
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!frozen) {
                    parentLayout = (RelativeLayout) getParent();
                    // Clicks the parent before this item is removed from it.
                    parentLayout.performClick();
                    parentLayout.removeView(root);
                }
            }
        });

        if (deleteButton.getVisibility() == RelativeLayout.VISIBLE) {
            pchkdis = 1;
        } else {
            pchkdis = 3;
        }

    }

    /**
     * Clears the bitmap field, which is not the bitmap the image shows, then fires the long-click
     * listener.
     */
    public void resetImage() {
        bitmap = null;
        root.performLongClick();
    }

    /**
     * Successive calls give successive ids: with root id 10, the image gets 10, then 11, then 12.
     * The root id must be set before the first call.
     */
    public void setImageId() {
        image.setId(root.getId() + imageIdCounter);
        imageIdCounter++;
    }

    public void refresh() {

        new ClipArtnew(context, sourceBitmap, clipArtType, initialX, initialY);
    }

    /**
     * Places the item at random margins in [0, parent size - 400). A parent height of 1000 gives a
     * top margin in [0, 600); a parent smaller than 400 gives negative margins.
     */
    public void setLocation() {

        parentLayout = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root
                .getLayoutParams();
        layoutParams.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));
        root.setLayoutParams(layoutParams);
    }

    /**
     * Even while frozen, a body touch still shows the handles.
     */
    public void setFreeze(boolean off_switch) {
        frozen = off_switch;
    }

    /**
     * Returns the View alpha from 0 to 1, which is separate from the 0 to 255 image alpha set in
     * the constructor.
     */
    @SuppressLint("NewApi")
    public float getOpacity() {
        float alpha = 0;
        alpha = image.getAlpha();
        return alpha;
    }

    public void setColor(int color) {
        // Clearing first means only the new filter is applied.
        image.getDrawable().setColorFilter(null);
        // Each output channel is 0.33 × (r + g + b) plus the matching channel of color, and alpha
        // is unchanged. For a pixel of (90, 90, 90) and pure red, R becomes 89 + 255, capped at
        // 255, while G and B stay near 89.
        float[] src = {.33f, .33f, .33f, 0, Color.red(color), .33f, .33f, .33f,
                0, Color.green(color), .33f, .33f, .33f, 0, Color.blue(color), 0,
                0, 0, 1, 0};
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(src);
        image.getDrawable().setColorFilter(cmcf);
        image.setTag(color);
        root.performLongClick();
    }

    /**
     * Hides the handles and the holder while the clip-art image stays shown; visiball undoes this,
     * and any touch on the body calls it.
     */
    public void disableAll() {
        deleteButton.setVisibility(RelativeLayout.INVISIBLE);
        rotateButton.setVisibility(RelativeLayout.INVISIBLE);
        scaleButton.setVisibility(RelativeLayout.INVISIBLE);
        imageHolder.setVisibility(RelativeLayout.INVISIBLE);
    }


    public ImageView getImageView() {

        return image;
    }

    public void visiball() {
        deleteButton.setVisibility(RelativeLayout.VISIBLE);
        rotateButton.setVisibility(RelativeLayout.VISIBLE);
        scaleButton.setVisibility(RelativeLayout.VISIBLE);
        imageHolder.setVisibility(RelativeLayout.VISIBLE);
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }
}
