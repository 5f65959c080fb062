/*
 * Shows one sticker image, decoded from the file path in a StickerDetails, inside a movable frame
 * with delete, rotate and scale handles. Touching the body drags it by changing its left and top
 * margins in the parent RelativeLayout. The scale handle resizes the layout from a drag projected
 * onto the view's rotated axes, and the rotate handle turns the whole view around its centre.
 * After moves, resizes and rotations, the new size, position or angle is written back into the
 * shared StickerDetails. The handlers share layoutParams and the touchOffset fields, so each
 * gesture's ACTION_DOWN must run before its ACTION_MOVE; the frozen flag stops dragging, scaling
 * and deleting, but the rotate handle does not check it.
 */
package com.ia.photopp.video.sticker.clipart;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ia.photopp.R;
import com.ia.photopp.video.sticker.activity.StickerActivity;
import com.ia.photopp.video.sticker.model.StickerDetails;

import java.io.File;
import java.util.ArrayList;

public class ClipArt1 extends RelativeLayout{

    /**
     * Values captured at the current gesture's ACTION_DOWN; the drag, scale and rotate handlers
     * each reuse touchOffsetX and touchOffsetY with a different meaning.
     */
    int startTopMargin, startLeftMargin, touchOffsetX, touchOffsetY;
    int centerX, centerY;
    int imageIdCounter;
    ImageView clipArtImage, frameView;
    Bitmap bitmap;
    RelativeLayout parentLayout, rootView;
    /**
     * startRotation is the view's rotation when a rotate gesture begins; after a rotate move,
     * angle holds the latest rotation folded so it is at most 180.
     */
    float startRotation,angle;
    RelativeLayout.LayoutParams layoutParams;
    DisableClipart disableListener;
    int imageId;
    /**
     * When true, dragging, scaling and deleting are ignored.
     */
    boolean frozen = false;
    Context context;
    ArrayList<Uri> uris = new ArrayList<Uri>();
    ImageButton deleteButton;
    ImageButton rotateButton;
    ImageButton scaleButton;
    public android.view.LayoutInflater mInflater;
    int screenWidth, screenHeight, oldWidth, oldHeight;
    StickerDetails stickerDetails;
    String stickerPath;

    @SuppressLint("ClickableViewAccessibility")
    public ClipArt1(final Context context, StickerDetails stickerDetails, boolean setLocation) {
        super(context);
        this.context = context;
        this.stickerDetails = stickerDetails;
        stickerPath = stickerDetails.getStickerPath();
        uris.add(Uri.fromFile(new File(stickerPath)));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        rootView = this;
        touchOffsetX = 0;
        touchOffsetY = 0;
        centerX = 0;
        centerY = 0;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout, this, true);

        deleteButton = (ImageButton) findViewById(R.id.del);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.sacle);
        frameView = (ImageView) findViewById(R.id.image);
        // Handles are square and sized to one fourteenth of the screen width with integer
        // division, e.g. 1080 px wide gives 77 px.
        deleteButton.getLayoutParams().height = screenWidth / 14;
        deleteButton.getLayoutParams().width = screenWidth / 14;

        rotateButton.getLayoutParams().height = screenWidth / 14;
        rotateButton.getLayoutParams().width = screenWidth / 14;

        scaleButton.getLayoutParams().height = screenWidth / 14;
        scaleButton.getLayoutParams().width = screenWidth / 14;

        new StateListDrawable();
        // The view starts as a 200 by 200 px box with its handles visible.
        layoutParams = new RelativeLayout.LayoutParams(200, 200);
        visiball();
        rootView.setLayoutParams(layoutParams);
        clipArtImage = (ImageView) findViewById(R.id.clipart);
        Bitmap imagePathBitmap = BitmapFactory.decodeFile(stickerPath);
        clipArtImage.setImageBitmap(imagePathBitmap);
        stickerDetails.setStickerDuration(0);
        clipArtImage.setTag(0);
        clipArtImage.setId(imageId);
        // With setLocation, the details get the same default 200 by 200 size at position (1, 1);
        // startRotation and imageIdCounter are still zero here, so the stored angle is 0.
        if(setLocation){
            stickerDetails.setHeight(200);
            stickerDetails.setWidth(200);
            stickerDetails.setxPos(1);
            stickerDetails.setyPos(1);
            angle = (startRotation + imageIdCounter) % 360;
            stickerDetails.setAngle(angle);
        }
        // Any touch on the body shows the handles and reports this sticker to disableListener,
        // which must therefore be set through setDisableClipart before the first touch; movement
        // happens only when not frozen.
        setOnTouchListener(new OnTouchListener() {
            
            final GestureDetector gestureDetector =
                    new GestureDetector(ClipArt1.this.context, new GestureDetector.SimpleOnGestureListener() {
 
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
 
                        @SuppressLint("ClickableViewAccessibility")
                        public boolean onSingleTap(MotionEvent e) {
                                disableAll();
                            return true;
                        }
                    });
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                disableAll();
                visiball();
                disableListener.clickEnable(ClipArt1.this);
                if (!frozen) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            rootView.invalidate();
                            disableAll();
                            gestureDetector.onTouchEvent(event);
                             rootView.bringToFront();
                            rootView.performClick();
                            // The gap between the finger's raw screen position and the current
                            // margins keeps the grab point under the finger and absorbs where the
                            // parent sits on screen.
                            touchOffsetX =
                                    (int) (event.getRawX() - layoutParams.leftMargin);
                            touchOffsetY =
                                    (int) (event.getRawY() - layoutParams.topMargin);
                            
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x_cord = (int) event.getRawX();
                            int y_cord = (int) event.getRawY();

                            parentLayout = (RelativeLayout) getParent();

                            // The lower bound works out to -1 for a laid-out view, so a new margin
                            // must be 0 or more and less than the parent's size minus 80; a
                            // position outside this range leaves that axis where it was.
                            if ((x_cord - touchOffsetX) > -(rootView.getWidth()
                                    / rootView.getWidth())
                                    && (x_cord - touchOffsetX) < (parentLayout.getWidth() - 80)) {
                                layoutParams.leftMargin = x_cord - touchOffsetX;
                            }

                            if ((y_cord - touchOffsetY) > -(rootView.getHeight()
                                    / rootView.getHeight())
                                    && (y_cord - touchOffsetY) < (parentLayout.getHeight() - 80)) {
                                layoutParams.topMargin = y_cord - touchOffsetY;
                            }

                            // Right and bottom margins are zeroed so only left and top place the
                            // view.
                            layoutParams.rightMargin = 0;
                            layoutParams.bottomMargin = 0;
                            rootView.setLayoutParams(layoutParams);

                            // Size is taken from the inner image rather than the frame, and
                            // position from the margins.
                            stickerDetails.setHeight(clipArtImage.getHeight());
                            stickerDetails.setWidth(clipArtImage.getWidth());
                            stickerDetails.setxPos(layoutParams.leftMargin);
                            stickerDetails.setyPos(layoutParams.topMargin);

                            break;

                        default:
                            break;
                    }
                } else {
                    disableAll();
                }
                return true;
            }
        });

        scaleButton.setOnTouchListener(new OnTouchListener() {

            @SuppressLint({"NewApi", "ClickableViewAccessibility"})
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!frozen) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            rootView.invalidate();
                            // The finger position and the frame's size at touch-down are the
                            // baseline for the whole scale drag.
                            touchOffsetX = x;
                            touchOffsetY = y;
                            oldWidth = rootView.getWidth();
                            oldHeight = rootView.getHeight();
                           
                            int[] location = new int[2];
                            rootView.getLocationOnScreen(location);

                            startLeftMargin = layoutParams.leftMargin;
                            startTopMargin = layoutParams.topMargin;

                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Drag direction in degrees, shifted from atan2's -180..180 range into
                            // 0..360.
                            float angle = (float) Math.toDegrees(
                                    Math.atan2(y - touchOffsetY, x - touchOffsetX));

                            if (angle < 0) {
                                angle = 360 + angle;
                            }
                            int ydiff = y - touchOffsetY;
                            int xdiff = x - touchOffsetX;
                            // radius and caheight project the drag onto the view's own x and y
                            // axes by subtracting its rotation; with rotation 0, a drag 30 px
                            // right and 40 px down gives about 53 degrees, radius 30 and caheight
                            // 40, so width grows by 60 and height by 80.
                            int radius = (int) (Math.sqrt(xdiff * xdiff + ydiff * ydiff)
                                    * Math.cos(Math.toRadians(
                                    angle - rootView.getRotation())));
                            int caheight = (int) (Math.sqrt(ydiff * ydiff + xdiff * xdiff)
                                    * Math.sin(Math.toRadians(
                                    angle - rootView.getRotation())));

                            // Each projection is added twice to the starting size; a result of 80
                            // px or less is skipped on that axis, which keeps the frame above 80
                            // px.
                            if ((oldWidth + 2 * radius) > 80) {
                                layoutParams.width = oldWidth + 2 * radius;
                            }
                            if ((oldHeight + 2 * caheight) > 80) {
                                layoutParams.height = oldHeight + 2 * caheight;
                            }
                            rootView.setLayoutParams(layoutParams);
                            // A long click is fired after each resize step for any long-click
                            // listener on the sticker.
                            rootView.performLongClick();
                            stickerDetails.setHeight(clipArtImage.getHeight());
                            stickerDetails.setWidth(clipArtImage.getWidth());
                            stickerDetails.setxPos(layoutParams.leftMargin);
                            stickerDetails.setyPos(layoutParams.topMargin);

                            break;

                        case MotionEvent.ACTION_UP:
                            disableAll();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                // Reached only when frozen, so the event is consumed without any change.
                return frozen;
            }
        });


        rotateButton.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touch points are converted into the parent's coordinates so they match the
                // margins used for the centre.
                layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                parentLayout = (RelativeLayout) getParent();
                final int[] location = new int[2];
                parentLayout.getLocationOnScreen(location);
                int x = (int) event.getRawX() - location[0];
                int y = (int) event.getRawY() - location[1];

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        rootView.invalidate();

                        // The centre is the margins plus half this view's size; touchOffsetY is
                        // centre minus y so that up is positive, as atan2 expects.
                        startRotation = rootView.getRotation();
                        centerX = layoutParams.leftMargin + getWidth() / 2;
                        centerY = layoutParams.topMargin + getHeight() / 2;
                        touchOffsetX = x - centerX;
                        touchOffsetY = centerY - y;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        x = (int) event.getRawX() - location[0];
                        y = (int) event.getRawY() - location[1];
                        // Rotation is the finger's start angle around the centre minus its current
                        // angle, which is clockwise-positive like setRotation; starting right of
                        // centre (0 degrees) and moving straight below it (-90 degrees) gives 90.
                        // The int cast drops the fraction.
                        int angle = (int) (
                                Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX))
                                        - Math.toDegrees(
                                        Math.atan2(centerY - y, x - centerX)));

                        if (angle < 0) {
                            angle = 360 + angle;
                        }
                        // The 0..360 value goes into the details; only afterwards is the field
                        // folded so values above 180 turn negative, e.g. 270 becomes -90, while
                        // the view itself is rotated by the unfolded value.
                        ClipArt1.this.angle = (startRotation + angle) % 360;
                        stickerDetails.setAngle(ClipArt1.this.angle);

                        if (((startRotation + angle) % 360) > 180) {
                            ClipArt1.this.angle = ((startRotation + angle) % 360) - 360;
                        }
                        rootView.setRotation(
                                ((angle + startRotation) % 360));

                        break;

                    case MotionEvent.ACTION_UP:
                        // Ending a rotation hides the handles until the body is touched again.
                        disableAll();
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion asks for confirmation first and is ignored while frozen.
                if (!frozen) {
                    AlertDialog.Builder builder_del =
                            new AlertDialog.Builder(context);
                    builder_del.setTitle("Confirm Delete...");
                    builder_del.setMessage("Are you sure you want delete   ?");
                    builder_del.setIcon(R.drawable.ic_delete_black_24dp);
                    builder_del.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                    // YES sends the parent a click and then detaches this view, if
                                    // it has a parent.
                                    parentLayout = (RelativeLayout) getParent();
                                    if (parentLayout != null) {

                                        parentLayout.performClick();
                                        parentLayout.removeView(rootView);

                                    }

                                    // When hosted by StickerActivity, the sticker is also dropped
                                    // from its selected list, its current selection is cleared,
                                    // and the seek bars and adapter are refreshed.
                                    if(context instanceof StickerActivity){
                                        StickerActivity activity = (StickerActivity)context;
                                        activity.selectStickers.remove(stickerDetails);
                                        activity.sDetails1 = null;
                                        activity.setRangeSeekbarVisibility(View.VISIBLE);
                                        activity.stckerRangeSeekbar.setVisibility(View.GONE);
                                        activity.selectStickersAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                    builder_del.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // NO hides the handles and dismisses the dialog.
                                    disableAll();
                                    dialog.cancel();

                                }
                            });

                    builder_del.show();
                }
            }
        });
    }

    /**
     * Hides the three handles and the frame; visiball shows the same four views.
     */
    public void disableAll() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        frameView.setVisibility(INVISIBLE);
    }

   public interface DoubleTapListener {
 
        void onDoubleTap();
    }

   public interface SingleTapListener
    {
        void onSingleTap();
    }

    public ImageView getImageView() {
        return clipArtImage;
    }

    @SuppressLint("NewApi")
    public float getOpacity() {
        return clipArtImage.getAlpha();
    }

    public StickerDetails getStickerDetails() {
        return stickerDetails;
    }

    /**
     * Drops the bitmap field and fires a long click on the sticker.
     */
    public void resetImage() {
        bitmap = null;
        rootView.performLongClick();
    }

    /**
     * Replaces any earlier filter with a matrix that sets each colour channel to about a third of
     * red plus green plus blue, plus the tint's own channel, leaving alpha as is; a pixel (90, 60,
     * 30) with a pure red tint becomes about (255, 59, 59), since results clamp at 255. The tint
     * is kept as the image's tag.
     */
    public void setColor(int tint) {
        clipArtImage.getDrawable().setColorFilter(null);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(new float[]{
                0.33f, 0.33f, 0.33f, 0, Color.red(tint),
                0.33f, 0.33f, 0.33f, 0, Color.green(tint),
                0.33f, 0.33f, 0.33f, 0, Color.blue(tint),
                0, 0, 0, 1, 0
        });
        clipArtImage.getDrawable().setColorFilter(cf);
        clipArtImage.setTag(tint);
        rootView.performLongClick();
    }

    public void setDisableClipart(DisableClipart l) {
        this.disableListener = l;
    }

    public void setFreeze(boolean freeze) {
        this.frozen = freeze;
    }

    /**
     * Gives the image this view's id plus the counter, then increments the counter, so successive
     * calls yield consecutive ids.
     */
    public void setImageId() {
        clipArtImage.setId(rootView.getId() + imageIdCounter);
        imageIdCounter++;
    }

    /**
     * Picks random top and left margins from 0 up to the parent's height or width minus 400; the
     * view must already be attached to a laid-out RelativeLayout. A 1000 by 1600 px parent gives
     * left in 0..599 and top in 0..1199.
     */
    public void setLocation() {
        parentLayout = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams params = (LayoutParams) this.rootView.getLayoutParams();
        params.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
        params.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));
        this.rootView.setLayoutParams(params);
    }

    public void visiball() {
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        frameView.setVisibility(VISIBLE);
    }

}
