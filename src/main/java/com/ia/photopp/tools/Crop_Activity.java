/*
 * Lets the user pick a rectangle of an image and returns that part of it. onCreate loads the
 * bitmap from the "path" extra, fills four parallel ratio lists, and attaches the ratio strip. It
 * also attaches a CropView filling the parent layout, but only if decoding succeeded. The view
 * keeps imageRect (where the fitted image lies) and cropRect (the selection) in view coordinates:
 * onSizeChanged fits the image and resets the selection, touch events edit cropRect, and onDraw
 * paints both. The Done menu item maps cropRect back to bitmap pixels through crop() and passes
 * the result to onCropped, which stores it, saves it and finishes.
 */
package com.ia.photopp.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.tools.crop_classes.Crop_Adapter;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Crops the image at the "path" extra. The crop rectangle is moved by dragging inside it and
 * resized by its corners; the Crop_Adapter list below picks Free or a fixed ratio, and tapping the
 * selected ratio again turns it (4:3 becomes 3:4). Done hands the cropped image back with
 * RESULT_OK: as a bitmap in Utils.photolayers_CroppedBitmap (PhotoLayerActivity) and as a JPEG
 * file in Utils.toolsDonePath (MemesActivity).
 */
public class Crop_Activity extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbarTitle;
    RelativeLayout parentLayout;
    RecyclerView ratioRecycler;
    Crop_Adapter cropAdapter;
    CropView cropView;
    Bitmap sourceBitmap;
    int screenWidth, screenHeight;
    /**
     * Index into the ratio lists of the ratio in use, where 0 is Free. CropView.onSizeChanged
     * reads it to apply the ratio again after a resize.
     */
    int selectedRatio = 0;

    /**
     * Parallel lists for Crop_Adapter. Item 0 is Free (its ratio is never read), item 1 is square;
     * the others can be turned.
     */
    ArrayList<Integer> drawables = new ArrayList<>();
    ArrayList<Integer> aspectX = new ArrayList<>();
    ArrayList<Integer> aspectY = new ArrayList<>();
    ArrayList<Boolean> rotate_array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        sourceBitmap = loadBitmap(getIntent().getStringExtra("path"));

        toolbar = (Toolbar) findViewById(R.id.toolbar_crop);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title_crop);
        toolbarTitle.setText("Crop");
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters because list positions are adapter positions: Free must stay at 0 and
        // square at 1, the two entries onItemClick never turns.
        addRatio(R.drawable.crop, 0, 0);
        addRatio(R.drawable.photy_thumb_square, 1, 1);
        addRatio(R.drawable.photy_thumb_land, 4, 3);
        addRatio(R.drawable.photy_thumb_land, 3, 2);
        addRatio(R.drawable.photy_thumb_land, 5, 4);
        addRatio(R.drawable.photy_thumb_land, 16, 9);
        ratioRecycler = (RecyclerView) findViewById(R.id.crop_recycler);
        ratioRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given the same list instances that onItemClick edits in place.
        cropAdapter = new Crop_Adapter(this, drawables, aspectX, aspectY, rotate_array, screenWidth, screenHeight);
        ratioRecycler.setAdapter(cropAdapter);
        // The second Crop_Adapter only turns taps into item clicks.
        ratioRecycler.addOnItemTouchListener(new Crop_Adapter(this, new Crop_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are ignored, so the list lookups below are never given one.
                if (position < 0) {
                    return;
                }
                // Example: the first tap on 4:3 (position 2) only selects it. A second tap swaps
                // the pair to 3:4 and flips its rotate flag, and a third tap swaps it back.
                if (position == selectedRatio && position >= 2) {
                    int x = aspectX.get(position);
                    aspectX.set(position, aspectY.get(position));
                    aspectY.set(position, x);
                    rotate_array.set(position, !rotate_array.get(position));
                }
                selectedRatio = position;
                cropAdapter.setPosition(position);
                // cropView is null when the bitmap did not load, and then only the list selection
                // changes. Setting the aspect also resets the crop rectangle to the largest
                // centred one.
                if (cropView != null) {
                    cropView.setAspect(aspectX.get(position), aspectY.get(position));
                }
            }
        }));

        parentLayout = (RelativeLayout) findViewById(R.id.crop_parent);
        // Without a bitmap no CropView is added, so Done does nothing and only the toolbar and
        // ratio list remain usable.
        if (sourceBitmap != null) {
            cropView = new CropView(this, sourceBitmap);
            parentLayout.addView(cropView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Appends one entry to each of the four lists, so they keep equal length and share an index.
     * Every ratio starts unturned.
     */
    void addRatio(int drawable, int x, int y) {
        drawables.add(drawable);
        aspectX.add(x);
        aspectY.add(y);
        rotate_array.add(false);
    }

    /**
     * Decodes at full size; on any exception retries at a quarter of each side.
     */
    Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 4 keeps every fourth pixel in each direction. For example, a
            // 4000x3000 file decodes to about 1000x750, which is a sixteenth of the pixels.
            options.inSampleSize = 4;
            return BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * Hands the cropped image to the caller. PipCrop_Activity answers its own caller instead.
     */
    protected void onCropped(Bitmap cropped) {
        // The same bitmap goes both into the static field and into the saved file. toolsDonePath
        // is null when saving fails.
        Utils.photolayers_CroppedBitmap = cropped;
        Utils.toolsDonePath = donesave(cropped);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Saves the bitmap as a JPEG named after the current time in the presave folder. Returns the
     * absolute path, or null if the file cannot be opened.
     */
    public String donesave(Bitmap bitmap) {
        // The folder is the external storage root joined with the presave_path string; mkdirs also
        // creates any missing parent folders.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp keeps names apart between saves. An existing file with the
        // same name is deleted first.
        File outFile = new File(dir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (outFile.exists()) {
            outFile.delete();
        }
        try {
            outFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream out = new FileOutputStream(outFile);
            // Quality 100 is the highest JPEG quality. The stream is closed before the path is
            // returned, so the file is complete when a caller reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return outFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception was logged, so callers of donesave must handle a null
        // path.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        // mutate gives this icon its own state, so tinting it with the app colour does not change
        // other users of the same drawable.
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miCompose:
                // cropView is null if loading failed; in that case the activity stays open and no
                // result is set.
                if (cropView != null) {
                    onCropped(cropView.crop());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the whole image fitted in the view, darkened outside the crop rectangle.
     */
    public class CropView extends View {
        /**
         * With NONE, moves are ignored and MOVE shifts the rectangle; each corner value names the
         * corner being dragged.
         */
        static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

        Bitmap bitmap;
        /**
         * Where the image is drawn, and the crop rectangle inside it, in view coordinates.
         */
        RectF imageRect = new RectF();
        RectF cropRect = new RectF();
        /**
         * Width divided by height for a fixed ratio, or 0 for Free.
         */
        float aspect = 0;
        int touchMode = NONE;
        /**
         * Touch position of the previous event, so MOVE works with deltas since the last event.
         */
        float lastX, lastY;
        /**
         * handleSize is both the margin around the image and half the side of each corner's touch
         * square. minSize is the smallest side a corner drag can produce, as far as the image
         * allows.
         */
        float handleSize, minSize;
        Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint dimPaint = new Paint();
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            float density = getResources().getDisplayMetrics().density;
            handleSize = 24 * density;
            minSize = 40 * density;
            dimPaint.setColor(0x99000000);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2 * density);
            linePaint.setColor(Color.WHITE);
            handlePaint.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A margin of one handle on every side keeps the corners reachable.
            float boxWidth = w - 2 * handleSize;
            float boxHeight = h - 2 * handleSize;
            // Example: a 1080x1500 view with 72 px handles leaves a 936x1356 box. A 4000x3000
            // bitmap scales by min(0.234, 0.452) = 0.234 to 936x702, centred with its top at 399.
            float scale = Math.min(boxWidth / bitmap.getWidth(), boxHeight / bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            imageRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
            // Every resize resets the selection to the default rectangle of the current ratio,
            // since the old cropRect was measured against the old imageRect.
            setAspect(aspectX.get(selectedRatio), aspectY.get(selectedRatio));
        }

        /**
         * Free (0) selects the whole image; a ratio selects the largest centred rectangle of that
         * ratio.
         */
        void setAspect(int x, int y) {
            aspect = (x > 0 && y > 0) ? x / (float) y : 0;
            if (aspect == 0) {
                cropRect.set(imageRect);
            } else {
                // Example: with a 936x702 imageRect and 16:9, a width of 936 gives a height of
                // 526.5, which fits. With 3:4, a height of 1248 is too tall, so the height becomes
                // 702 and the width 526.5.
                float width = imageRect.width();
                float height = width / aspect;
                if (height > imageRect.height()) {
                    height = imageRect.height();
                    width = height * aspect;
                }
                cropRect.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                        imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
            }
            invalidate();
        }

        /**
         * The part of the bitmap under the crop rectangle, at the bitmap's own resolution.
         */
        Bitmap crop() {
            // The image was scaled evenly, so one factor maps both axes back to bitmap pixels
            // (4000 / 936 ≈ 4.27 in the example above). The clamps keep the region inside the
            // bitmap despite rounding, and at least 1x1 for createBitmap.
            float scale = bitmap.getWidth() / imageRect.width();
            int left = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
            int top = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
            int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width() * scale));
            int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height() * scale));
            return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
            // Four dim bands: the top and bottom bands span the image width, and the side bands
            // span only the crop height, so no area is darkened twice.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
            canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
            canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
            canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
            canvas.drawRect(cropRect, linePaint);
            float radius = handleSize / 3;
            canvas.drawCircle(cropRect.left, cropRect.top, radius, handlePaint);
            canvas.drawCircle(cropRect.right, cropRect.top, radius, handlePaint);
            canvas.drawCircle(cropRect.left, cropRect.bottom, radius, handlePaint);
            canvas.drawCircle(cropRect.right, cropRect.bottom, radius, handlePaint);
        }

        boolean near(float x, float y, float pointX, float pointY) {
            // This is a square test, not a circle: a touch counts when it is within handleSize of
            // the point on both axes.
            return Math.abs(x - pointX) < handleSize && Math.abs(y - pointY) < handleSize;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Corners are tested before the interior, so a touch near a corner resizes
                    // rather than moves. On a small rectangle where the squares overlap, the
                    // earlier corner in this order wins.
                    if (near(x, y, cropRect.left, cropRect.top)) {
                        touchMode = LEFT_TOP;
                    } else if (near(x, y, cropRect.right, cropRect.top)) {
                        touchMode = RIGHT_TOP;
                    } else if (near(x, y, cropRect.left, cropRect.bottom)) {
                        touchMode = LEFT_BOTTOM;
                    } else if (near(x, y, cropRect.right, cropRect.bottom)) {
                        touchMode = RIGHT_BOTTOM;
                    } else if (cropRect.contains(x, y)) {
                        touchMode = MOVE;
                    } else {
                        touchMode = NONE;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == MOVE) {
                        // Each delta is clamped so the rectangle stays in the image. For example,
                        // with 10 px left of the crop and a finger move of -30, dx becomes -10.
                        float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                        float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                        cropRect.offset(dx, dy);
                    } else if (touchMode != NONE) {
                        moveCorner(x, y);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = NONE;
                    break;
            }
            // Stored after every event, including DOWN, so the first MOVE measures from the
            // touch-down point.
            lastX = x;
            lastY = y;
            return true;
        }

        /**
         * Moves the touched corner to (x, y) inside the image, keeping the opposite corner still.
         * With a fixed ratio the height follows the width, and both shrink if the height would
         * leave the image.
         */
        void moveCorner(float x, float y) {
            // left and top say which corner moves; the opposite corner stays at (fixedX, fixedY).
            boolean left = touchMode == LEFT_TOP || touchMode == LEFT_BOTTOM;
            boolean top = touchMode == LEFT_TOP || touchMode == RIGHT_TOP;
            float fixedX = left ? cropRect.right : cropRect.left;
            float fixedY = top ? cropRect.bottom : cropRect.top;
            x = Math.max(imageRect.left, Math.min(imageRect.right, x));
            y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
            float maxWidth = left ? fixedX - imageRect.left : imageRect.right - fixedX;
            float maxHeight = top ? fixedY - imageRect.top : imageRect.bottom - fixedY;
            // Each side is raised to minSize, then capped at the room left before the image edge,
            // so dragging past the fixed corner cannot flip the rectangle. When the room is under
            // minSize, the room wins.
            float width = Math.min(maxWidth, Math.max(minSize, left ? fixedX - x : x - fixedX));
            float height = Math.min(maxHeight, Math.max(minSize, top ? fixedY - y : y - fixedY));
            // Example: with aspect 4/3, fixedX at 100 and a drag to x = 500, the width is 400 and
            // the height 300. If only 200 px remain below fixedY, the height becomes 200 and the
            // width 266.7.
            if (aspect > 0) {
                height = width / aspect;
                if (height > maxHeight) {
                    height = maxHeight;
                    width = height * aspect;
                }
            }
            float movedX = left ? fixedX - width : fixedX + width;
            float movedY = top ? fixedY - height : fixedY + height;
            // Using min and max of the two corners keeps left at most right and top at most
            // bottom, whichever corner moved.
            cropRect.set(Math.min(fixedX, movedX), Math.min(fixedY, movedY), Math.max(fixedX, movedX), Math.max(fixedY, movedY));
        }
    }
}
