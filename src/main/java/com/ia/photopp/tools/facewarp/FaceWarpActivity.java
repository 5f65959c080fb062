/*
 * Lets the user mark the eyes, mouth and chin on a photo, applies one of ten preset mesh warps to
 * the face, previews the result in picView and saves a snapshot of the edit area for sharing. A
 * photo path arrives through the launching intent or a picker result. loadBitmap rotates it,
 * fitViewToImage sizes the preview, and viewInits scales the working bitmaps before detectFaces
 * seeds the marker positions and shows MyView. MyView lets the user drag the markers under a
 * magnifier lens, and the points it leaves in leftEye, rightEye, mouth, chin and nose are the
 * shared state every warp preset reads. The first tap on done switches to edit mode, where each
 * recycler item sets one preset flag and installs a fresh ZoomView; a second tap writes the edit
 * area to a JPEG and opens Share_Activity.
 */
package com.ia.photopp.tools.facewarp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.interfaces.SaveInterface;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.view.WaterMarkClipArt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The inner adapter and both inner views read and write the fields below directly rather than
 * through parameters, so the order in which the activity fills them matters.
 */
public class FaceWarpActivity extends AppCompatActivity implements SaveInterface {

    Toolbar toolbar;
    TextView titleText;
    /**
     * After a recycler click at most one of these flags is true, because ifVals sets exactly one
     * for the values 1 to 10. ZoomView reads them to pick its grid size and the preset it runs in
     * onDraw. The close icon clears them all.
     */
    boolean onePointsEnabled, twoPointsEnabled, threePointsEnabled, fourPointsEnabled, fivePointsEnabled, sixPointsEnabled, sevenPointsEnabled, eightPointsEnabled, ninePointsEnabled, tenPointsEnabled;
    RelativeLayout faceContainer, editPartLayout;
    /**
     * layoutWidth and layoutHeight hold the screen size in pixels. bitmapWidth and bitmapHeight
     * hold the size of faceBitmap after viewInits, and every marker coordinate is in that bitmap's
     * pixels.
     */
    int layoutWidth, layoutHeight, bitmapWidth, bitmapHeight;
    /**
     * faceBitmap is the fitted working image and warpedBitmap is ZoomView's render target.
     * viewInits and setPoints size the magnifier and marker bitmaps from bitmapWidth.
     */
    Bitmap faceBitmap, warpedBitmap, eyeMagnifier, mouthMagnifier, eyeMarker;
    /**
     * detectFaces fills these only when it finds a face, placing the eyes eyesDistance apart and
     * level with the detected midpoint. Otherwise eyesDistance keeps its last value, which starts
     * at 0, and several presets also use it as an offset.
     */
    float leftEyeX, leftEyeY, rightEyeY, rightEyeX, eyesDistance;
    /**
     * Marker positions in faceBitmap pixels. Each new MyView replaces them and its drags move
     * them. nose is reset to the midpoint of the eyes at the end of every MyView draw.
     */
    PointF leftEye, rightEye, mouth, chin, nose;
    File appFolder, photoFile;
    /**
     * Degrees that loadBitmap rotates the decoded image by. Callers set it first, from EXIF data
     * or from intent extras.
     */
    int rotation;
    String savedPath;
    Menu menu;
    /**
     * imageWidth and imageHeight hold the preview size computed by fitViewToImage, and ZoomView
     * scales picView's bitmap to that size.
     */
    int screenWidth, screenHeight, imageWidth, imageHeight;
    RelativeLayout recycleParentLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RecyclerViewAdapter adapter;
    /**
     * Thumbnails for presets 1 to 10, in the order in which ifVals numbers them.
     */
    int[] warpImageIds = {R.drawable.warp_face_1, R.drawable.warp_face_2, R.drawable.warp_face_3, R.drawable.warp_face_4, R.drawable.warp_face_5, R.drawable.warp_face_6, R.drawable.warp_face_7, R.drawable.warp_face_8, R.drawable.warp_face_9, R.drawable.warp_face_10};
    DisplayImageOptions displayOptions;
    private ImageLoader myImageLoader;
    boolean faceFound = false;
    /**
     * false while the user places markers on MyView, true while the preset strip and ZoomView are
     * shown. The done action and the close icon both branch on it.
     */
    boolean editMode = false;
    /**
     * warpState 0 means the current ZoomView has not yet applied its preset. zooming sets it to 1
     * after the first shift, so later draws reuse the same mesh. selectedIndex is the highlighted
     * recycler item, or -1 for none.
     */
    int warpState = 0, selectedIndex = -1;
    Bitmap sourceBitmap;
    /**
     * containerWidth and containerHeight are the measured size of editPartLayout, set once by the
     * layout listener in viewTree. fitViewToImage fits the preview inside them.
     */
    float containerHeight, containerWidth, sourceHeight, sourceWidth;
    ImageView picView;

    /**
     * Horizontal strip of the ten preset thumbnails; a tap selects a preset and rebuilds the warp
     * preview.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        Context context;
        int[] imageIds;

        public RecyclerViewAdapter(Context context, int[] imageIds) {
            this.context = context;
            this.imageIds = imageIds;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView, select_img;
            RelativeLayout cardLayout;
            RelativeLayout selectOverlay;

            public ViewHolder(View view) {
                super(view);
                cardLayout = (RelativeLayout) view.findViewById(R.id.cardview1);
                selectOverlay = (RelativeLayout) view.findViewById(R.id.select_lay);
                imageView = (ImageView) view.findViewById(R.id.gridImage);
                select_img = (ImageView) view.findViewById(R.id.select_img);
            }
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_items, parent, false);
            RecyclerViewAdapter.ViewHolder viewHolder = new RecyclerViewAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder holder, final int position) {

            // Each cell is a square a quarter of the screen width across, and the check icon is a
            // tenth of it: 270 px and 108 px on a 1080 px wide screen.
            holder.cardLayout.getLayoutParams().width = screenWidth / 4;
            holder.cardLayout.getLayoutParams().height = screenWidth / 4;
            holder.select_img.getLayoutParams().width = screenWidth / 10;
            holder.select_img.getLayoutParams().height = screenWidth / 10;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            myImageLoader.displayImage("drawable://" + imageIds[position], holder.imageView, displayOptions);
            holder.selectOverlay.setBackgroundColor(Color.parseColor("#80000000"));
            holder.selectOverlay.getLayoutParams().width = screenWidth / 4;
            holder.selectOverlay.getLayoutParams().height = screenWidth / 4;
            holder.selectOverlay.setVisibility(View.GONE);
            // mutate gives this holder's icon its own drawable state, so the white tint does not
            // spread through the shared resource state to other users of the same drawable.
            Drawable drawable = holder.select_img.getDrawable();
            drawable.mutate();
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            // The overlay is set on every bind because holders are recycled, and only the row that
            // matches selectedIndex keeps it.
            if (selectedIndex == position)
                holder.selectOverlay.setVisibility(View.VISIBLE);
            else
                holder.selectOverlay.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions 0 to 9 map to presets 1 to 10. warpState is reset before the new
                    // ZoomView is built, so that view's first draw applies the chosen preset once
                    // to a fresh, unwarped mesh.
                    ifVals(position + 1);
                    warpState = 0;
                    faceContainer.removeAllViews();
                    faceContainer.addView(new ZoomView(getApplicationContext(), faceBitmap));
                    selectedIndex = position;
                    // Rebinds every row so the overlay moves from the old selection to this one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageIds.length;
        }

        /**
         * Sets exactly one preset flag for val 1 to 10 and clears the rest; any other value leaves
         * all the flags as they were.
         */
        public void ifVals(int val) {

            if (val == 1) {

                onePointsEnabled = true;
                twoPointsEnabled = false;
                threePointsEnabled = false;
                fourPointsEnabled = false;
                fivePointsEnabled = false;
                sixPointsEnabled = false;
                sevenPointsEnabled = false;
                eightPointsEnabled = false;
                ninePointsEnabled = false;
                tenPointsEnabled = false;
            }
            if (val == 2) {

                onePointsEnabled = false;
                twoPointsEnabled = true;
                threePointsEnabled = false;
                fourPointsEnabled = false;
                fivePointsEnabled = false;
                sixPointsEnabled = false;
                sevenPointsEnabled = false;
                eightPointsEnabled = false;
                ninePointsEnabled = false;
                tenPointsEnabled = false;
            }
            if (val == 3) {

                onePointsEnabled = false;
                twoPointsEnabled = false;
                threePointsEnabled = true;
                fourPointsEnabled = false;
                fivePointsEnabled = false;
                sixPointsEnabled = false;
                sevenPointsEnabled = false;
                eightPointsEnabled = false;
                ninePointsEnabled = false;
                tenPointsEnabled = false;
            }
            if (val == 4) {

                onePointsEnabled = false;
                twoPointsEnabled = false;
                threePointsEnabled = false;
                fourPointsEnabled = true;
                fivePointsEnabled = false;
                sixPointsEnabled = false;
                sevenPointsEnabled = false;
                eightPointsEnabled = false;
                ninePointsEnabled = false;
                tenPointsEnabled = false;
            }
            if (val == 5) {

                onePointsEnabled = false;
                twoPointsEnabled = false;
                threePointsEnabled = false;
                fourPointsEnabled = false;
                fivePointsEnabled = true;
                sixPointsEnabled = false;
                sevenPointsEnabled = false;
                eightPointsEnabled = false;
                ninePointsEnabled = false;
                tenPointsEnabled = false;
            }
            if (val == 6) {

                onePointsEnabled = false;
                twoPointsEnabled = false;
                threePointsEnabled = false;
                fourPointsEnabled = false;
                fivePointsEnabled = false;
                sixPointsEnabled = true;
                sevenPointsEnabled = false;
                eightPointsEnabled = false;
                ninePointsEnabled = false;
                tenPointsEnabled = false;
            }
            if (val == 7) {

                onePointsEnabled = false;
                twoPointsEnabled = false;
                threePointsEnabled = false;
                fourPointsEnabled = false;
                fivePointsEnabled = false;
                sixPointsEnabled = false;
                sevenPointsEnabled = true;
                eightPointsEnabled = false;
                ninePointsEnabled = false;
                tenPointsEnabled = false;
            }
            if (val == 8) {

                onePointsEnabled = false;
                twoPointsEnabled = false;
                threePointsEnabled = false;
                fourPointsEnabled = false;
                fivePointsEnabled = false;
                sixPointsEnabled = false;
                sevenPointsEnabled = false;
                eightPointsEnabled = true;
                ninePointsEnabled = false;
                tenPointsEnabled = false;
            }
            if (val == 9) {

                onePointsEnabled = false;
                twoPointsEnabled = false;
                threePointsEnabled = false;
                fourPointsEnabled = false;
                fivePointsEnabled = false;
                sixPointsEnabled = false;
                sevenPointsEnabled = false;
                eightPointsEnabled = false;
                ninePointsEnabled = true;
                tenPointsEnabled = false;
            }
            if (val == 10) {

                onePointsEnabled = false;
                twoPointsEnabled = false;
                threePointsEnabled = false;
                fourPointsEnabled = false;
                fivePointsEnabled = false;
                sixPointsEnabled = false;
                sevenPointsEnabled = false;
                eightPointsEnabled = false;
                ninePointsEnabled = false;
                tenPointsEnabled = true;
            }
        }
    }

    /**
     * Looks for at most one face in faceBitmap, seeds the marker fields from it and adds MyView.
     * If no face is found, it asks whether to go on with default markers.
     */
    private void detectFaces() {

        if (faceBitmap != null) {

            // The detector is sized to the bitmap and allows a single face, so findFaces returns 0
            // or 1 and the loop below runs at most once.
            FaceDetector faceDetector = new FaceDetector(bitmapWidth, bitmapHeight, 1);
            FaceDetector.Face[] detectFaces = new FaceDetector.Face[1];
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setDither(true);
            // findFaces is given a fresh RGB_565 copy of faceBitmap at the same size, the pixel
            // format it works on.
            Bitmap noseBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            Canvas tmpCanvas = new Canvas();
            tmpCanvas.setBitmap(noseBitmap);
            tmpCanvas.drawBitmap(faceBitmap, 0, 0, paint);
            int totalFaces = faceDetector.findFaces(noseBitmap, detectFaces);
            nose = new PointF();
            if (totalFaces > 0) {
                faceFound = true;
                for (int i = 0; i < totalFaces; i++) {

                    detectFaces[i].getMidPoint(nose);
                    eyesDistance = detectFaces[i].eyesDistance();
                    // The eyes are placed level, half eyesDistance to either side of the midpoint.
                    // A midpoint at (400, 300) with eyesDistance 120 gives (340, 300) and (460,
                    // 300), and MyView later puts the mouth at (400, 420) and the chin at (400,
                    // 540).
                    leftEyeX = (nose.x - (eyesDistance / 2));
                    leftEyeY = (nose.y);
                    rightEyeX = (nose.x + (eyesDistance / 2));
                    rightEyeY = (nose.y);
                }

                // MyView's constructor reads faceFound, so faceFound must be set before this call.
                faceContainer.addView(new MyView(getApplicationContext()));
            } else {

                faceFound = false;


                // The dialog cannot be dismissed without a choice. The positive button, labelled
                // No, finishes the activity; the negative one, labelled Yes, adds MyView with the
                // default marker positions.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("No faces Detected still Want to Continue?");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        faceContainer.addView(new MyView(getApplicationContext()));
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Stretches the bitmap to exactly newWidth by newHeight, without keeping its aspect ratio,
     * into a new RGB_565 bitmap, which has no alpha. A zero width or height falls back to
     * imageWidth or imageHeight, or to 100 while those are still 0.
     */
    public Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {

        if (newWidth == 0) {

            if (imageWidth == 0)
                newWidth = 100;
            else
                newWidth = imageWidth;
        }
        if (newHeight == 0) {

            if (imageHeight == 0)
                newHeight = 100;
            else
                newHeight = imageHeight;
        }
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        // Scaling about the output centre while drawing the source centred on it maps the source's
        // edges onto the output's edges. For a source 400 wide and newWidth 800, middleX is 400
        // and the left edge is drawn at 200, which scales to 400 + 2 * (200 - 400) = 0.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Marker placement view: draws faceBitmap with the eye, mouth and chin markers, lets the user
     * drag each one, and shows a 2x magnifier lens over the marker being dragged.
     */
    class MyView extends View {

        /**
         * These flags record which marker the current gesture drags; ACTION_DOWN sets them and
         * ACTION_UP clears them. zoom turns the lens on for the same span.
         */
        private boolean left_Eye, right_Eye, zoom, Mouth, Chin;
        private Paint paint, shaderPaint;
        private float touchX, touchY;
        Bitmap bitmap;
        /**
         * Half the side of each square hit box, a fifteenth of the screen width: 72 px on a 1080
         * px screen. The integer division happens before the conversion to float.
         */
        private float radius = (layoutWidth / 15);
        Matrix shaderMatrix = new Matrix();
        /**
         * Lens centre: the touch point moved 150 px up.
         */
        private PointF ZoomPointF = new PointF();
        /**
         * Angle of the line from the left eye to the right eye in degrees, used to tilt the mouth
         * and chin markers.
         */
        float rotationAngle;

        public MyView(Context context) {

            super(context);
            // Each new MyView overwrites the shared marker points, so drags made on an earlier
            // instance are lost.
            if (faceFound) {

                leftEye = new PointF(leftEyeX, leftEyeY);
                rightEye = new PointF(rightEyeX, rightEyeY);
                mouth = new PointF(nose.x, nose.y + eyesDistance);
                chin = new PointF(nose.x, nose.y + (2 * eyesDistance));
            } else {

                // Without a face, the markers go to fixed fractions of the bitmap using integer
                // division. For 800 by 600 the eyes land at (300, 225) and (500, 225), the mouth
                // at (400, 350) and the chin at (400, 420).
                leftEye = new PointF(bitmapWidth / 2 - bitmapWidth / 8, bitmapHeight / 2 - bitmapHeight / 8);
                rightEye = new PointF(bitmapWidth / 2 + bitmapWidth / 8, bitmapHeight / 2 - bitmapHeight / 8);
                mouth = new PointF(bitmapWidth / 2, bitmapHeight / 2 + bitmapHeight / 12);
                chin = new PointF(bitmapWidth / 2, bitmapHeight / 2 + bitmapHeight / 5);
            }
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setColor(Color.BLUE);
            setBitmap(faceBitmap);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onDraw(Canvas canvas) {

            setPoints(canvas);
            super.onDraw(canvas);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (bitmap != null) {

                // The bitmap is scaled to the view's size and the lens shader is built from that
                // scaled copy with CLAMP tiling, so a lens reaching past the image border shows
                // repeated edge pixels. setPoints uses shaderPaint, which exists only once this
                // has run with a bitmap set.
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shaderPaint.setStrokeWidth(4);
                shaderPaint.setStyle(Paint.Style.FILL);
                shaderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            super.onSizeChanged(w, h, oldw, oldh);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            touchX = event.getX();
            touchY = event.getY();
            ZoomPointF.x = touchX;
            ZoomPointF.y = touchY - 150;
            switch (event.getAction()) {

                // The four hit tests run in order and a later match overrides an earlier one, so
                // where boxes overlap the chin beats the mouth, the mouth beats the right eye and
                // the right eye beats the left. A press outside every box leaves all the flags
                // false from the last ACTION_UP, so that gesture moves nothing.
                case MotionEvent.ACTION_DOWN:

                    if ((touchX > (leftEye.x - radius) && touchX < (leftEye.x + radius)) && (touchY > (leftEye.y - radius) && touchY < (leftEye.y + radius))) {

                        left_Eye = true;
                        right_Eye = false;
                        Mouth = false;
                        Chin = false;
                        zoom = true;
                    }
                    if ((touchX > (rightEye.x - radius) && touchX < (rightEye.x + radius)) && (touchY > (rightEye.y - radius) && touchY < (rightEye.y + radius))) {

                        left_Eye = false;
                        right_Eye = true;
                        Mouth = false;
                        Chin = false;
                        zoom = true;
                    }
                    if ((touchX > (mouth.x - radius) && touchX < (mouth.x + radius)) && (touchY > (mouth.y - radius) && touchY < (mouth.y + radius))) {

                        right_Eye = false;
                        left_Eye = false;
                        Mouth = true;
                        Chin = false;
                        zoom = true;
                    }
                    if ((touchX > (chin.x - radius) && touchX < (chin.x + radius)) && (touchY > (chin.y - radius) && touchY < (chin.y + radius))) {

                        right_Eye = false;
                        left_Eye = false;
                        Mouth = false;
                        Chin = true;
                        zoom = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    right_Eye = false;
                    left_Eye = false;
                    Mouth = false;
                    Chin = false;
                    zoom = false;
                    break;
                // The selected marker's centre jumps to the finger; no offset from the point where
                // the box was first touched is kept.
                case MotionEvent.ACTION_MOVE:
                    if (left_Eye) {
                        leftEye.x = touchX;
                        leftEye.y = touchY;
                    }
                    if (right_Eye) {
                        rightEye.x = touchX;
                        rightEye.y = touchY;
                    }
                    if (Mouth) {
                        mouth.x = touchX;
                        mouth.y = touchY;
                    }
                    if (Chin) {
                        chin.x = touchX;
                        chin.y = touchY;
                    }
                    break;
            }
            // Redraws on every event so the lens follows the finger and disappears on release.
            // Returning true keeps the rest of the gesture coming to this view.
            invalidate();
            return true;
        }

        public void setBitmap(Bitmap bitmapMap) {

            this.bitmap = bitmapMap;
        }

        /**
         * Draws the bitmap, then the markers, then the lens for the dragged marker, and last
         * recomputes nose. The marker bitmaps are decoded and scaled on each draw: the eye marker
         * is a square an eighth of bitmapWidth across, and the mouth and chin markers are three
         * tenths wide by a tenth high (324 by 108 for a width of 1080).
         */
        @SuppressLint("NewApi")
        public void setPoints(Canvas canvas) {

            canvas.drawBitmap(bitmap, 0, 0, paint);
            eyeMarker = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.eye_marker), bitmapWidth / 8, bitmapWidth / 8, false);
            canvas.drawBitmap(eyeMarker, leftEye.x - (eyeMarker.getWidth() / 2), leftEye.y - (eyeMarker.getHeight() / 2), paint);
            StrictMath.atan2(leftEye.x, leftEye.y);
            Bitmap rightEyeMarker = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.eye_marker), bitmapWidth / 8, bitmapWidth / 8, false);
            canvas.drawBitmap(rightEyeMarker, rightEye.x - (rightEyeMarker.getWidth() / 2), rightEye.y - (rightEyeMarker.getHeight() / 2), paint);
            // For a right eye 30 px lower than the left and 100 px to its right, atan2(30, 100) is
            // about 16.7 degrees.
            rotationAngle = (float) (Math.atan2((rightEye.y - leftEye.y), (rightEye.x - leftEye.x)) * 180 / Math.PI);
            Bitmap mouthMarker = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.mouth_marker), ((bitmapWidth / 5) + (bitmapWidth / 10)), bitmapWidth / 10, false);
            // save and restore keep the rotation about the mouth from reaching the chin marker and
            // the lens drawn after it.
            canvas.save();
            canvas.rotate(rotationAngle, mouth.x, mouth.y);
            canvas.drawBitmap(mouthMarker, mouth.x - (mouthMarker.getWidth() / 2), mouth.y - (mouthMarker.getHeight() / 2), paint);
            canvas.restore();
            Bitmap chinMarker = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.chin_marker), ((bitmapWidth / 5) + (bitmapWidth / 10)), bitmapWidth / 10, false);
            canvas.save();
            canvas.rotate(rotationAngle, chin.x, chin.y);
            canvas.drawBitmap(chinMarker, chin.x - (chinMarker.getWidth() / 2), chin.y - (chinMarker.getHeight() / 2), paint);
            canvas.restore();
            shaderPaint.getShader().getLocalMatrix(shaderMatrix);
            // reset discards the matrix that getLocalMatrix copied, so the shader matrix is
            // rebuilt from identity on every frame.
            shaderMatrix.reset();
            // Scaling by 2 about the touch point and then shifting by the lens offset shows the
            // image pixel under the finger at the lens centre. For a touch at (300, 500), pixel
            // (300, 500) lands at (300, 350) and pixel (310, 500) at (320, 350).
            shaderMatrix.postScale(2, 2, touchX, touchY);
            shaderMatrix.postTranslate(ZoomPointF.x - touchX, ZoomPointF.y - touchY);
            shaderPaint.getShader().setLocalMatrix(shaderMatrix);

            if (zoom && left_Eye) {

                // The lens circle is slightly smaller than the magnifier frame drawn over it; for
                // a 540 px frame the radius is 270 - 38 = 232.
                canvas.drawCircle(ZoomPointF.x, ZoomPointF.y, (((eyeMagnifier.getWidth() / 2)) - (eyeMagnifier.getWidth() / 14)), shaderPaint);

                canvas.drawBitmap(eyeMagnifier, ZoomPointF.x - (eyeMagnifier.getWidth() / 2), ZoomPointF.y - (eyeMagnifier.getHeight() / 2), paint);
                canvas.drawBitmap(eyeMarker, ZoomPointF.x - (eyeMarker.getWidth() / 2), ZoomPointF.y - (eyeMarker.getHeight() / 2), paint);
            }
            if (zoom && right_Eye) {

                canvas.drawCircle(ZoomPointF.x, ZoomPointF.y, (((eyeMagnifier.getWidth() / 2)) - (eyeMagnifier.getWidth() / 14)), shaderPaint);

                canvas.drawBitmap(eyeMagnifier, ZoomPointF.x - (eyeMagnifier.getWidth() / 2), ZoomPointF.y - (eyeMagnifier.getHeight() / 2), paint);
                canvas.drawBitmap(eyeMarker, ZoomPointF.x - (eyeMarker.getWidth() / 2), ZoomPointF.y - (eyeMarker.getHeight() / 2), paint);
            }
            // The mouth and chin use a rectangular lens inset by a fifteenth of the frame on each
            // side. The marker drawn inside it is tilted by rotationAngle, like the marker on the
            // face.
            if (zoom && Mouth) {

                float rectLeft = ((ZoomPointF.x) - (((mouthMagnifier.getWidth() / 2)) - (mouthMagnifier.getWidth() / 15)));
                float rectTop = ((ZoomPointF.y) - (((mouthMagnifier.getHeight() / 2)) - (mouthMagnifier.getHeight() / 15)));
                float rectRight = ((ZoomPointF.x) + (((mouthMagnifier.getWidth() / 2)) - (mouthMagnifier.getWidth() / 15)));
                float rectBottom = ((ZoomPointF.y) + (((mouthMagnifier.getHeight() / 2)) - (mouthMagnifier.getHeight() / 15)));

                canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, shaderPaint);
                canvas.drawBitmap(mouthMagnifier, (ZoomPointF.x) - (mouthMagnifier.getWidth() / 2), (ZoomPointF.y) - (mouthMagnifier.getHeight() / 2), paint);
                canvas.save();
                canvas.rotate(rotationAngle, ZoomPointF.x, ZoomPointF.y);
                canvas.drawBitmap(mouthMarker, ZoomPointF.x - (mouthMarker.getWidth() / 2), ZoomPointF.y - (mouthMarker.getHeight() / 2), paint);
                canvas.restore();
            }
            if (zoom && Chin) {

                float rectLeft = ((ZoomPointF.x) - (((mouthMagnifier.getWidth() / 2)) - (mouthMagnifier.getWidth() / 15)));
                float rectTop = ((ZoomPointF.y) - (((mouthMagnifier.getHeight() / 2)) - (mouthMagnifier.getHeight() / 15)));
                float rectRight = ((ZoomPointF.x) + (((mouthMagnifier.getWidth() / 2)) - (mouthMagnifier.getWidth() / 15)));
                float rectBottom = ((ZoomPointF.y) + (((mouthMagnifier.getHeight() / 2)) - (mouthMagnifier.getHeight() / 15)));

                canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, shaderPaint);
                canvas.drawBitmap(mouthMagnifier, (ZoomPointF.x) - (mouthMagnifier.getWidth() / 2), (ZoomPointF.y) - (mouthMagnifier.getHeight() / 2), paint);
                canvas.save();
                canvas.rotate(rotationAngle, ZoomPointF.x, ZoomPointF.y);
                canvas.drawBitmap(chinMarker, ZoomPointF.x - (chinMarker.getWidth() / 2), ZoomPointF.y - (chinMarker.getHeight() / 2), paint);
                canvas.restore();
            }
            // nose stays at the midpoint of the eyes after every draw, and both the presets and
            // mouthOffset measure from it.
            nose.x = (leftEye.x + rightEye.x) / 2;
            nose.y = (leftEye.y + rightEye.y) / 2;
        }
    }

    /**
     * Static, so it can outlive the activity; onDestroy clears it when it belongs to this
     * instance.
     */
    static WaterMarkClipArt clipArt;

    /**
     * Nothing image-related starts here directly: loading waits for the layout listener in
     * viewTree, which needs the measured size of editPartLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_facewarp);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        // The screen size becomes the box that viewInits fits faceBitmap into.
        layoutWidth = screenWidth;
        layoutHeight = screenHeight;
        myImageLoader = ImageLoader.getInstance();
        // Configures the process-wide ImageLoader used for thumbnails, with 50 MB memory and disk
        // caches and 5 threads.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(null).showImageOnFail(null).showImageOnLoading(null).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayOptions)
                .memoryCacheSize(50 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .threadPoolSize(5)
                .writeDebugLogs()
                .build();
        myImageLoader.init(config);
        Utils.activity = this;
        ConnectionDetector detector = new ConnectionDetector(this);
        // The analytics event is logged only when ConnectionDetector reports a connection.
        if (detector.isConnectingToInternet()) {

            FireBaseClickEvents firebaseobj = new FireBaseClickEvents(this);
            Bundle bundle2 = new Bundle();
            bundle2.putString("category name", "FaceWarp");
            bundle2.putString("sub category name", "FaceWarp");

            firebaseobj.putArguments("FaceWarp", bundle2);
            Log.e("firebase", "inserted");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        titleText = (TextView) findViewById(R.id.toolbar_title);
        titleText.setText("Face Warp");

        ConnectionDetector detector1 = new ConnectionDetector(this);

        if (detector1.isConnectingToInternet()) {

            // When the interstitial is missing or not yet loaded, loadSaveAds is called; when one
            // is already loaded, interfaceInstance is called with this activity instead.
            if (Utils.interstitialAd != null) {
                if (!Utils.interstitialAd.isLoaded()) {
                    Utils.loadSaveAds(FaceWarpActivity.this);
                } else
                    Utils.interfaceInstance(FaceWarpActivity.this);
            } else
                Utils.loadSaveAds(FaceWarpActivity.this);

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the close icon goes back to marker placement: the flags are
                // cleared, the strip and edit area hidden, and a new MyView shown. eyeSpacing and
                // mouthOffset are read from the current points before the MyView constructor
                // resets them to the detected or default positions.
                if (editMode) {
                    editMode = false;
                    onePointsEnabled = twoPointsEnabled = threePointsEnabled = fourPointsEnabled = fivePointsEnabled = sixPointsEnabled = sevenPointsEnabled = eightPointsEnabled = ninePointsEnabled = tenPointsEnabled = false;
                    recycleParentLayout.setVisibility(View.GONE);
                    editPartLayout.setVisibility(View.GONE);
                    eyeSpacing = (int) (rightEye.x - leftEye.x);
                    mouthOffset = (int) (mouth.y - nose.y);
                    faceContainer.removeAllViews();
                    faceContainer.addView(new MyView(FaceWarpActivity.this));
                    faceContainer.invalidate();
                } else
                    finish();

            }
        });

        appFolder = new File(Environment.getExternalStorageDirectory() + "/.PhotyCamera");
        if (!appFolder.exists())
            appFolder.mkdirs();
        faceContainer = (RelativeLayout) findViewById(R.id.rl);
        editPartLayout = (RelativeLayout) findViewById(R.id.editpartRel);
        picView = (ImageView) findViewById(R.id.pic_img);

        editPartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WaterMarkClipArt.disableAll();
            }
        });
        setupRecycler();
        // viewTree defers loading until editPartLayout has been measured.
        viewTree(editPartLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_memes_main, menu);
        // Kept so the done item can be disabled during a save and re-enabled in onResume.
        this.menu = menu;
        // The icons are mutated before tinting, so the app colour applies only to this menu's
        // copies.
        Drawable drawable = menu.findItem(R.id.action_done_memes).getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }

        Drawable drawable1 = menu.findItem(R.id.action_camera_memes).getIcon();
        if (drawable1 != null) {
            drawable1.mutate();
            drawable1.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {


        int id = item.getItemId();
        switch (id) {
            // Opens the picker with request code 3; onActivityResult handles its reply in the
            // resultCode 3 branch.
            case R.id.action_camera_memes:
                editMode = false;
                Intent intent = new Intent(FaceWarpActivity.this, PhotoGalleryActivity.class);
                intent.putExtra("from", "frames");
                startActivityForResult(intent, 3);
                break;
            case R.id.action_done_memes:
                // Outside edit mode, done opens the preset strip; in edit mode it saves. The item
                // stays disabled from the save until onResume, so a second tap cannot save twice
                // while the next screen opens.
                if (editMode) {
                    menu.findItem(R.id.action_done_memes).setEnabled(false);
                    savedPath = donesave();
                    // When an interstitial is loaded it is shown and the share screen opens later
                    // from adclosed; otherwise the share screen opens at once with the saved path.
                    if (Utils.interstitialAd != null) {
                        if (Utils.interstitialAd.isLoaded()) {
                            Utils.interstitialAd.show();
                            return true;
                        } else {
                            Intent intent1 = new Intent(FaceWarpActivity.this, Share_Activity.class);
                            intent1.putExtra("temp_savedPath", savedPath);
                            intent1.putExtra("img_type", "jpg");
                            startActivity(intent1);
                        }
                    } else {
                        Intent intent1 = new Intent(FaceWarpActivity.this, Share_Activity.class);
                        intent1.putExtra("temp_savedPath", savedPath);
                        intent1.putExtra("img_type", "jpg");
                        startActivity(intent1);
                    }
                } else {
                    // Entering edit mode clears the highlight and measures eyeSpacing and
                    // mouthOffset from the markers as placed, and ZoomView sizes every preset
                    // shift from these. With no preset flag set, its grid is 8 by 8 and its mesh
                    // unchanged, so picView shows faceBitmap as it is.
                    selectedIndex = -1;
                    adapter.notifyDataSetChanged();
                    editMode = true;
                    eyeSpacing = (int) (rightEye.x - leftEye.x);
                    mouthOffset = (int) (mouth.y - nose.y);
                    recycleParentLayout.setVisibility(View.VISIBLE);
                    editPartLayout.setVisibility(View.VISIBLE);
                    faceContainer.removeAllViews();
                    faceContainer.addView(new ZoomView(getApplicationContext(), faceBitmap));

                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the done item that the save path disabled; menu stays null until
        // onCreateOptionsMenu has run.
        if (menu != null) {
            menu.findItem(R.id.action_done_memes).setEnabled(true);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this activity's watermark view is dropped, so a clipArt set by a newer instance is
        // kept.
        if (clipArt != null && clipArt.getContext() == this) {
            clipArt = null;
        }
    }

    /**
     * Decodes the path, rotates it by rotation, which the caller sets first, then sizes the views.
     * On any Exception or OutOfMemoryError the decode is retried with inSampleSize 3: a third of
     * each side, about a ninth of the pixels.
     */
    void loadBitmap(String path) {


        try {
            sourceBitmap = BitmapFactory.decodeFile(path);
            Matrix mat = new Matrix();
            mat.setRotate((float) rotation);//rotaion is int variable that indicates rotation angle
            // Creating the bitmap with a rotation matrix yields the upright image. For 90 and 270
            // degrees the width and height swap, so fitViewToImage sees the final shape.
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), mat, true);
            fitViewToImage();
        } catch (Exception | OutOfMemoryError e) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            sourceBitmap = BitmapFactory.decodeFile(path, options);
            Matrix mat = new Matrix();
            mat.setRotate((float) rotation);//rotaion is int variable that indicates rotation angle
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), mat, true);
            fitViewToImage();
        }


    }

    /**
     * SaveInterface callback: opens Share_Activity with the path from the last save, the same
     * screen that the done action opens when no ad is shown.
     */
    @Override
    public void adclosed() {

        Intent intent = new Intent(FaceWarpActivity.this, Share_Activity.class);
        intent.putExtra("temp_savedPath", savedPath);
        intent.putExtra("img_type", "jpg");
        startActivity(intent);
    }

    /**
     * Builds a new adapter each time it runs. selectedIndex lives in the activity, so the
     * highlight carries over to the new adapter.
     */
    void setupRecycler() {

        recycleParentLayout = (RelativeLayout) findViewById(R.id.recycleView_parentlay);
        recycleParentLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewAdapter(getApplicationContext(), warpImageIds);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sizes picView to fit the container. Portrait images fill the height, landscape images the
     * width, and square ones use the width for both sides. A 2000 by 4000 image in a 1500 px high
     * container gives 750 by 1500. imageWidth and imageHeight are the size ZoomView scales its
     * output to. This needs containerWidth and containerHeight from the layout listener. A
     * portrait image too wide for the container at its full height fills the width instead.
     */
    void fitViewToImage() {

        sourceHeight = sourceBitmap.getHeight();
        sourceWidth = sourceBitmap.getWidth();
        float sH = sourceBitmap.getHeight();
        float sW = sourceBitmap.getWidth();

        if (sH > sW) {
            float ratio = (sH / sW);
            imageWidth = (int) Math.min(containerHeight / ratio, containerWidth);
            imageHeight = (int) Math.min(containerHeight, containerWidth * ratio);
            picView.getLayoutParams().height = imageHeight;
            picView.getLayoutParams().width = imageWidth;
        } else if (sH < sW) {
            // A landscape image fills the width: 4000 by 3000 in a container 1080 px wide gives
            // 1080 by 810.
            float ratio = (sW / sH);
            picView.getLayoutParams().height = (int) (containerWidth / ratio);
            picView.getLayoutParams().width = (int) containerWidth;
            imageHeight = (int) (containerWidth / ratio);
            imageWidth = (int) containerWidth;
        } else if (sH == sW) {
            // A square image takes containerWidth on both sides.
            picView.getLayoutParams().height = (int) containerWidth;
            picView.getLayoutParams().width = (int) containerWidth;
            imageWidth = (int) containerWidth;
            imageHeight = (int) containerWidth;
        }
        // The watermark layer covers the picture alone, so editPartLayout saves no bands.
        clipArt.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
        // viewInits runs only after imageWidth and imageHeight are set, because ZoomView scales
        // picView's image to them.
        viewInits();
    }

    /**
     * Snapshots editPartLayout, with everything drawn in it, into Utils.savedBitmap and into a
     * JPEG at quality 100 in a hidden folder on external storage. Returns the file's absolute
     * path, or null when the stream cannot be opened.
     */
    public String donesave() {


        editPartLayout.setDrawingCacheEnabled(true);
        // The bitmap is made from the drawing cache while the cache is still enabled.
        Bitmap b = Bitmap.createBitmap(editPartLayout.getDrawingCache());
        editPartLayout.setDrawingCacheEnabled(false);
        Utils.savedBitmap = b;
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/.temparary");
        if (!myDir.exists()) {
            myDir.mkdir();
        }

        // The same file name is reused, so each save replaces the previous one.
        File file = new File(myDir.getAbsolutePath(), ".tempFile.jpg");
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();

            }
        }
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            // Use the compress method on the BitMap object to write image to the OutputStream
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The path is returned after compress, and the finally block still closes the stream
            // before the method exits.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Three sources feed loadBitmap: request 2 returns a gallery Uri, request 1 a camera shot
        // in photoFile, and resultCode 3 the picker's path and orientation.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (intent != null) {
                    Uri selectedImage = intent.getData();
                    // The file path is read from the MediaStore DATA column of the returned Uri.
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath,
                            null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        String picturePath = c.getString(columnIndex);
                        c.close();
                        if (picturePath != null) {
                            // Only the text after the last dot is compared, ignoring case; for a
                            // path with no dot, lastIndexOf gives -1, so the whole path is
                            // compared.
                            String ext = picturePath.substring(picturePath.lastIndexOf(".") + 1);
                            if (ext.equalsIgnoreCase("gif")) {
                                Toast.makeText(getApplicationContext(), "GIF images are not allowed,Please select another image", Toast.LENGTH_LONG).show();
                            } else {
                                rotation = 0;
                                try {

                                    ExifInterface exif = new ExifInterface(picturePath);
                                    // The EXIF orientation maps to the rotation that loadBitmap
                                    // applies. Mirrored and transposed values leave rotation at 0.
                                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                    switch (orientation) {
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            rotation = 90;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            rotation = 180;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_270:
                                            rotation = 270;
                                            break;
                                        case ExifInterface.ORIENTATION_NORMAL:
                                            rotation = 0;
                                            break;
                                    }

                                    // The views are reset and the strip rebuilt before loading, so
                                    // no marker or warp view from the previous photo remains.
                                    editPartLayout.setVisibility(View.INVISIBLE);
                                    faceContainer.removeAllViews();
                                    setupRecycler();
                                    loadBitmap(picturePath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(this, "Unable to pic the image", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(this, "Unable to pic the image", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 1) {
                switch (resultCode) {
                    case RESULT_OK:
                        // The camera result is handled 100 ms later through a Handler on the
                        // thread that delivered the result.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {


                                if (photoFile.getAbsolutePath() != null) {
                                    rotation = 0;
                                    Log.e("pic path", "notnull");
                                    try {

                                        ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
                                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                        switch (orientation) {
                                            case ExifInterface.ORIENTATION_ROTATE_90:
                                                rotation = 90;
                                                break;
                                            case ExifInterface.ORIENTATION_ROTATE_180:
                                                rotation = 180;
                                                break;
                                            case ExifInterface.ORIENTATION_ROTATE_270:
                                                rotation = 270;
                                                break;
                                            case ExifInterface.ORIENTATION_NORMAL:
                                                rotation = 0;
                                                break;
                                        }
                                    } catch (Exception e) {

                                    }

                                    editPartLayout.setVisibility(View.INVISIBLE);
                                    faceContainer.removeAllViews();
                                    setupRecycler();
                                    loadBitmap(photoFile.getAbsolutePath());
                                }
                            }
                        }, 100);
                        break;
                    case RESULT_CANCELED:
                        Log.e("SonaSys", "User cancelled");
                        break;
                }
            }
        } else if (resultCode == 3) {

            // resultCode 3 is handled without checking the request code. Rotation and path come
            // from the orientation and pic_path extras.
            rotation = intent.getIntExtra("orientation", 0);
            editPartLayout.setVisibility(View.INVISIBLE);
            faceContainer.removeAllViews();
            setupRecycler();
            loadBitmap(intent.getStringExtra("pic_path"));
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * Set when edit mode starts or ends: eyeSpacing is rightEye.x - leftEye.x and mouthOffset is
     * mouth.y - nose.y, both cut to int. Every preset divides eyeSpacing to get its shift: with
     * eyeSpacing 200, eyeSpacing / 20 is 10 px, and below 20 the shift becomes 0 and does nothing.
     * A right eye to the left of the left eye makes eyeSpacing negative and turns pushes into
     * pulls.
     */
    int eyeSpacing, mouthOffset;

    /**
     * Warp preview: builds a grid of (cols + 1) by (rows + 1) vertices over the bitmap, displaces
     * it once for the selected preset, and renders the mesh into warpedBitmap. The result is shown
     * through picView rather than on this view's own canvas.
     */
    class ZoomView extends View {

        public ZoomView(Context context, Bitmap bmp) {
            super(context);

            // Each preset picks its grid density; with no flag set, the 8 by 8 default stays.
            if (onePointsEnabled) {
                gridCols = 8;
                gridRows = 8;
            }
            if (twoPointsEnabled) {
                gridCols = 10;
                gridRows = 10;
            }
            if (threePointsEnabled) {
                gridCols = 10;
                gridRows = 10;
            }

            if (fourPointsEnabled) {
                gridCols = 10;
                gridRows = 10;
            }

            if (fivePointsEnabled) {
                gridCols = 7;
                gridRows = 7;
            }

            if (sixPointsEnabled) {
                gridCols = 20;
                gridRows = 20;
            }

            if (sevenPointsEnabled) {
                gridCols = 12;
                gridRows = 12;
            }

            if (eightPointsEnabled) {
                gridCols = 15;
                gridRows = 15;
            }

            if (ninePointsEnabled) {
                gridCols = 10;
                gridRows = 10;
            }

            if (tenPointsEnabled) {
                gridCols = 12;
                gridRows = 12;
            }
            // drawBitmapMesh needs two floats per vertex, so an 8 by 8 grid has 81 vertices and
            // 162 floats.
            pointCount = (gridCols + 1) * (gridRows + 1);
            meshPoints = new float[2 * pointCount];
            meshWorking = new float[2 * pointCount];
            meshOriginal = new float[2 * pointCount];
            warpedBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            viewWidth = bitmapWidth;
            viewHeight = bitmapHeight;


            // Cell sizes and vertex positions use integer division. A 1080 by 810 bitmap on an 8
            // by 8 grid gives cells of 135 by 101 and vertex rows at 0, 101, 202 and so on up to
            // 810.
            cellHeight = bmp.getHeight() / gridRows;
            cellWidth = bmp.getWidth() / gridCols;
            // Vertices are stored row by row, left to right. pointIndex is a field and starts at 0
            // for each new ZoomView.
            for (int y = 0; y <= gridRows; ++y) {
                float fy = bmp.getHeight() * y / gridRows;
                for (int x = 0; x <= gridCols; ++x) {
                    float fx = bmp.getWidth() * x / gridCols;
                    setPoint(meshPoints, pointIndex, fx, fy);
                    setPoint(meshWorking, pointIndex, fx, fy);
                    setPoint(meshOriginal, pointIndex, fx, fy);
                    pointIndex += 1;
                }
            }
        }

        int pointCount;
        Paint paint;
        int cellWidth, cellHeight;
        int gridCols = 8;
        int gridRows = 8;
        int viewWidth, viewHeight;
        int pointIndex = 0;
        float[] meshPoints;
        float[] meshWorking;
        float[] meshOriginal;

        // Moves mesh points within two cells of (cx, cy) away from it by 'type' pixels (towards it when negative).
        private void zooming(float cx, float cy, int type) {

            Log.e("curent Point", "(" + cx + "," + cy + ")");
            // Each vertex inside a box two cells to each side of the centre, edges included, moves
            // outward per axis by type. With cx 400, cellWidth 100 and type 5, a vertex at x 300
            // moves to 295 and one at x 500 to 505. A vertex exactly on cx or cy counts as right
            // of or below the centre. Shifts read meshWorking, so the calls within one preset add
            // up.
            for (int i = 0; i < 2 * pointCount; i += 2) {
                float fx = meshWorking[i + 0];
                float fy = meshWorking[i + 1];
                if ((fx <= cx + (cellWidth * 2)) && (fx >= cx - (cellWidth * 2)) && (fy <= cy + (cellHeight * 2)) && (fy >= cy - (cellHeight * 2))) {
                    if (fx < cx) {
                        fx = fx - type;
                    } else {
                        fx = fx + type;
                    }
                    if (fy < cy) {
                        fy = fy - type;
                    } else {
                        fy = fy + type;
                    }
                }
                meshWorking[i + 0] = meshPoints[i + 0] = fx;
                meshWorking[i + 1] = meshPoints[i + 1] = fy;
            }
            // Only the first call in a preset invalidates and sets warpState to 1. The preset
            // checked warpState once on entry, so its remaining calls still run, and the redraw
            // scheduled here draws the finished mesh without applying the preset again.
            if (warpState == 0) {
                invalidate();
                warpState = 1;
            }
        }

        void setPoint(float[] mets, int index, float x, float y) {
            mets[index * 2 + 0] = x;
            mets[index * 2 + 1] = y;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Canvas canvas1 = new Canvas();
            canvas1.setBitmap(warpedBitmap);
            // The first draw renders the unwarped mesh, and only after it does the preset shift
            // the vertices and request a second draw that renders the warped result. The mesh
            // reads faceBitmap, the bitmap the callers pass to the constructor, so the grid
            // matches its size.
            canvas1.drawBitmapMesh(faceBitmap, gridCols, gridRows, meshPoints, 0, null, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            if (onePointsEnabled) {
                onePoints(canvas1);
            }
            if (twoPointsEnabled) {
                twoPoints(canvas1);
            }
            if (threePointsEnabled) {
                threePoints(canvas1);
            }
            if (fourPointsEnabled) {
                fourPoints(canvas1);
            }
            if (fivePointsEnabled) {
                fivePoints(canvas1);
            }
            if (sixPointsEnabled) {
                sixPoints(canvas1);
            }
            if (sevenPointsEnabled) {
                sevenPoints(canvas1);
            }
            if (eightPointsEnabled) {
                eightPoints(canvas1);
            }
            if (ninePointsEnabled) {
                ninePoints(canvas1);
            }
            if (tenPointsEnabled) {
                tenPoints(canvas1);
            }

            // Each draw hands picView a new copy stretched to imageWidth by imageHeight, the
            // preview size from fitViewToImage.
            picView.setImageBitmap(BITMAP_RESIZER(warpedBitmap, imageWidth, imageHeight));
        }

        /**
         * Pushes outward around each eye, around points half eyeSpacing below each eye, and around
         * those points moved a quarter eyeSpacing outward. Each shift is eyeSpacing / 20; with
         * eyeSpacing 200 that is 10 px, with centres 100 px below the eyes and 50 px further out.
         */
        public void onePoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(leftEye.x, leftEye.y, (eyeSpacing / 20));
                zooming(rightEye.x, rightEye.y, (eyeSpacing / 20));
                zooming(leftEye.x, (leftEye.y + (eyeSpacing / 2)), (eyeSpacing / 20));
                zooming(rightEye.x, (rightEye.y + (eyeSpacing / 2)), (eyeSpacing / 20));
                zooming(leftEye.x - (eyeSpacing / 4), (leftEye.y + (eyeSpacing / 2)), (eyeSpacing / 20));
                zooming(rightEye.x + (eyeSpacing / 4), (rightEye.y + (eyeSpacing / 2)), (eyeSpacing / 20));
            }
        }

        /**
         * Uses the same six centres as onePoints but pulls inward, plus a smaller pull of
         * eyeSpacing / 30 halfway from the nose towards the mouth.
         */
        public void twoPoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(leftEye.x, leftEye.y, -(eyeSpacing / 20));
                zooming(rightEye.x, rightEye.y, -(eyeSpacing / 20));
                zooming(leftEye.x, (leftEye.y + (eyeSpacing / 2)), -(eyeSpacing / 20));
                zooming(rightEye.x, (rightEye.y + (eyeSpacing / 2)), -(eyeSpacing / 20));
                zooming(leftEye.x - (eyeSpacing / 4), (leftEye.y + (eyeSpacing / 2)), -(eyeSpacing / 20));
                zooming(rightEye.x + (eyeSpacing / 4), (rightEye.y + (eyeSpacing / 2)), -(eyeSpacing / 20));
                zooming(nose.x, (nose.y + (mouthOffset / 2)), -(eyeSpacing / 30));
            }
        }

        /**
         * Pushes outward by eyeSpacing / 15 at three points half mouthOffset above the nose, one
         * centred and one half eyesDistance to each side, then pulls inward at the eyes, mouth and
         * chin. eyesDistance comes from face detection, not from the markers, and stays 0 if no
         * face was ever found, which puts all three centres on nose.x.
         */
        public void threePoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(nose.x, (nose.y - (mouthOffset / 2)), eyeSpacing / 15);
                zooming((nose.x - (eyesDistance / 2)), (nose.y - (mouthOffset / 2)), eyeSpacing / 15);
                zooming((nose.x + (eyesDistance / 2)), (nose.y - (mouthOffset / 2)), eyeSpacing / 15);
                zooming(leftEye.x, leftEye.y, -(eyeSpacing / 20));
                zooming(rightEye.x, rightEye.y, -(eyeSpacing / 20));
                zooming(mouth.x, mouth.y, -(eyeSpacing / 20));
                zooming(chin.x, chin.y, -(eyeSpacing / 20));
            }
        }

        /**
         * Pulls inward at the same three points above the nose as threePoints, by eyeSpacing / 13,
         * and halfway down to the mouth by eyeSpacing / 15.
         */
        public void fourPoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(nose.x, (nose.y - (mouthOffset / 2)), -(eyeSpacing / 13));
                zooming((nose.x - (eyesDistance / 2)), (nose.y - (mouthOffset / 2)), -(eyeSpacing / 13));
                zooming((nose.x + (eyesDistance / 2)), (nose.y - (mouthOffset / 2)), -(eyeSpacing / 13));
                zooming(nose.x, (nose.y + (mouthOffset / 2)), -(eyeSpacing / 15));
            }
        }

        /**
         * Pulls inward by the same amount at both eyes, the mouth and the nose.
         */
        public void fivePoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(leftEye.x, leftEye.y, -(eyeSpacing / 15));
                zooming(rightEye.x, rightEye.y, -(eyeSpacing / 15));
                zooming(mouth.x, mouth.y, -(eyeSpacing / 15));
                zooming(nose.x, nose.y, -(eyeSpacing / 15));

            }
        }

        /**
         * Pushes outward at the eyes while pulling inward more gently at the mouth and chin.
         */
        public void sixPoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(leftEye.x, leftEye.y, (eyeSpacing / 15));
                zooming(rightEye.x, rightEye.y, (eyeSpacing / 15));
                zooming(mouth.x, mouth.y, -(eyeSpacing / 25));
                zooming(chin.x, chin.y, -(eyeSpacing / 25));

            }
        }

        /**
         * Nine pulls spread around the mouth and down to the chin, with side centres half
         * eyesDistance from mouth.x, then one push halfway between the mouth and the nose.
         */
        public void sevenPoints(Canvas canvas) {


            if (warpState == 0) {

                zooming((mouth.x - (eyesDistance / 2)), (mouth.y - (eyesDistance / 2)), -(eyeSpacing / 25));
                zooming((mouth.x + (eyesDistance / 2)), (mouth.y - (eyesDistance / 2)), -(eyeSpacing / 25));
                zooming((mouth.x - (eyesDistance / 2)), mouth.y, -(eyeSpacing / 35));
                zooming((mouth.x + (eyesDistance / 2)), mouth.y, -(eyeSpacing / 35));
                zooming(mouth.x, mouth.y, -(eyeSpacing / 25));
                zooming(mouth.x, (mouth.y + chin.y) / 2, -(eyeSpacing / 30));
                zooming((mouth.x - (eyesDistance / 2)), ((mouth.y + chin.y) / 2), -(eyeSpacing / 25));
                zooming((mouth.x + (eyesDistance / 2)), ((mouth.y + chin.y) / 2), -(eyeSpacing / 25));
                zooming(chin.x, chin.y, -(eyeSpacing / 20));
                zooming(mouth.x, (mouth.y - (mouthOffset / 2)), eyeSpacing / 20);
            }
        }

        /**
         * Pulls inward at the eyes, the nose and points half eyesDistance outside each eye, and
         * pushes outward halfway between the nose and the mouth.
         */
        public void eightPoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(leftEye.x, leftEye.y, -(eyeSpacing / 20));
                zooming(rightEye.x, rightEye.y, -(eyeSpacing / 20));
                zooming(nose.x, nose.y, -(eyeSpacing / 25));
                zooming((leftEye.x - (eyesDistance / 2)), leftEye.y, -(eyeSpacing / 20));
                zooming((rightEye.x + (eyesDistance / 2)), rightEye.y, -(eyeSpacing / 20));
                zooming(mouth.x, (mouth.y - (mouthOffset / 2)), (eyeSpacing / 20));
            }
        }

        /**
         * Pulls inward between the nose and the mouth and at the right eye, while pushing outward
         * at the left eye, so the two eyes change in opposite ways.
         */
        public void ninePoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(mouth.x, (mouth.y - (mouthOffset / 2)), -(eyeSpacing / 20));
                zooming(leftEye.x, leftEye.y, (eyeSpacing / 20));
                zooming(rightEye.x, rightEye.y, (-(eyeSpacing / 20)));

            }

        }

        /**
         * Pushes outward between the nose and the mouth, beside each eye and a third of
         * mouthOffset below each eye, and pulls inward half eyeSpacing to either side of the
         * mouth.
         */
        public void tenPoints(Canvas canvas) {


            if (warpState == 0) {

                zooming(mouth.x, (mouth.y - (mouthOffset / 2)), (eyeSpacing / 20));
                zooming((leftEye.x - (eyesDistance / 2)), leftEye.y, (eyeSpacing / 20));
                zooming((rightEye.x + (eyesDistance / 2)), rightEye.y, (eyeSpacing / 20));
                zooming(leftEye.x, (leftEye.y + (mouthOffset / 3)), (eyeSpacing / 20));
                zooming(rightEye.x, (rightEye.y + (mouthOffset / 3)), (eyeSpacing / 20));
                zooming((mouth.x - (eyeSpacing / 2)), mouth.y, -(eyeSpacing / 20));
                zooming((mouth.x + (eyeSpacing / 2)), mouth.y, -(eyeSpacing / 20));
            }

        }
    }

    /**
     * Turns sourceBitmap into the working faceBitmap. It fits the image into the screen width by
     * three quarters of the screen height, sizes faceContainer and the magnifier frames from the
     * result, and ends in detectFaces, which shows MyView.
     */
    public void viewInits() {

        recycleParentLayout.setVisibility(View.GONE);
        editPartLayout.setVisibility(View.INVISIBLE);
        faceContainer.removeAllViews();
        float ratio = sourceBitmap.getWidth() / (float) sourceBitmap.getHeight();
        if (ratio < 1f) {

            // For a 1080 by 1920 screen the box is 1080 by 1440 (960 + 480).
            sourceBitmap = resize(sourceBitmap, layoutWidth, (layoutHeight / 2 + layoutHeight / 4));
        } else
            sourceBitmap = resize(sourceBitmap, layoutWidth, (layoutHeight / 2 + layoutHeight / 4));
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        faceContainer.getLayoutParams().width = bitmapWidth;
        faceContainer.getLayoutParams().height = bitmapHeight;
        // The eye frame is a square half of bitmapWidth across and the mouth frame is half as wide
        // by a third as high, so the lens sizes follow the fitted image.
        eyeMagnifier = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.eye_magnifier_new), bitmapWidth / 2, bitmapWidth / 2, false);
        mouthMagnifier = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.mouth_magnifier_new), bitmapWidth / 2, bitmapWidth / 3, false);
        // faceBitmap is a same-size RGB_565 copy of the fitted sourceBitmap, and both MyView and
        // ZoomView draw from it.
        faceBitmap = BITMAP_RESIZER(sourceBitmap, bitmapWidth, bitmapHeight);
        detectFaces();

    }

    /**
     * Keeps the aspect ratio and fixes one side by the box's shape: a box wider than it is tall
     * fixes the height, otherwise the width. For a 1080 by 1440 box the width is fixed, so 4000 by
     * 3000 becomes 1080 by 810. The other side is not clipped to the box. A non-positive limit
     * returns bmp unchanged. The scaling reads the sourceBitmap field, which viewInits also passes
     * as bmp.
     */
    public Bitmap resize(Bitmap bmp, int maxwidth, int maxheight) {

        if ((maxheight > 0) && (maxwidth > 0)) {
            int cwidth = bmp.getWidth();
            int cheight = bmp.getHeight();
            float ratioBmp = (float) cwidth / (float) cheight;
            int finalWidth = maxwidth;
            int finalHeight = maxheight;
            float ratioMax = ((float) maxwidth / (float) maxheight);
            if (ratioMax > 1) {
                finalWidth = (int) ((float) maxheight * ratioBmp);
            } else {
                finalHeight = (int) ((float) maxwidth / ratioBmp);
            }

            bmp = BITMAP_RESIZER(sourceBitmap, finalWidth, finalHeight);

        }
        return bmp;
    }

    /**
     * Defers the first load until rl has a measured size. The listener records containerWidth and
     * containerHeight, adds the watermark layer sized to them, then loads pic_path with the
     * orientation from the launching intent's extras, if there are any.
     */
    public void viewTree(final RelativeLayout rl) {

        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {

                containerHeight = rl.getMeasuredHeight();
                containerWidth = rl.getMeasuredWidth();
                // The listener is removed before any other work, so later layouts neither rebuild
                // the watermark nor reload the photo.
                rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.photy_water_mark);
                clipArt = new WaterMarkClipArt(FaceWarpActivity.this, bmp, (int) containerWidth, (int) containerHeight);
                rl.addView(clipArt);
                WaterMarkClipArt.disableAll();

                if (rl.getViewTreeObserver().isAlive()) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else
                        rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // rl stays hidden until done switches to edit mode.
                rl.setVisibility(View.INVISIBLE);
                faceContainer.removeAllViews();
                setupRecycler();
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // If the extras lack an orientation, getInt yields 0.
                    rotation = extras.getInt("orientation");
                    loadBitmap(extras.getString("pic_path"));
                }
            }
        });
    }
}
