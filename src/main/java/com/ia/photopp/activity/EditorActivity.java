package com.ia.photopp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The frame editor. PicShow_Activity starts it with the picked photo (picturePath, rotated by
 * orientation degrees), the frame's click_mode and its own extras in "bundle", which hold the
 * frame files: "path" for landscape, portrait and alphabet frames, "full_path" and "mask_path"
 * for mask and bottom frames. The photo is shown in the frame as the mode says and can be moved
 * with one finger and zoomed with two. Done draws the frame at its own size, saves it and opens
 * Share_Activity.
 */
public class EditorActivity extends AppCompatActivity {

    public static EditorActivity activity;

    Toolbar toolbar;
    TextView toolbarTitle, hintText;
    RelativeLayout parentLayout;
    FrameView frameView;
    String picturePath, clickMode, savedImagePath;
    int orientation;
    /**
     * frameBitmap is drawn over the photo: the frame itself, the "full" image of a mask frame or
     * the "top" image of a bottom frame. maskBitmap (mask frames) is where the photo shows;
     * bottomBitmap (bottom frames) is drawn under the photo.
     */
    Bitmap photoBitmap, frameBitmap, maskBitmap, bottomBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        activity = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar_editor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title_editor);
        toolbarTitle.setText("Edit");
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hintText = (TextView) findViewById(R.id.editor_hint);
        hintText.setText("Drag to move the photo, pinch to zoom");

        Bundle extras = getIntent().getExtras();
        picturePath = extras.getString("picturePath");
        orientation = extras.getInt("orientation");
        clickMode = extras.getString("click_mode");
        Bundle frameBundle = extras.getBundle("bundle");

        photoBitmap = loadBitmap(picturePath);
        if (photoBitmap != null && orientation != 0) {
            Matrix rotate = new Matrix();
            rotate.setRotate(orientation);
            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), rotate, true);
        }
        if (frameBundle != null) {
            if ("mask".equals(clickMode)) {
                frameBitmap = loadBitmap(frameBundle.getString("full_path"));
                maskBitmap = loadBitmap(frameBundle.getString("mask_path"));
            } else if ("bottom".equals(clickMode)) {
                frameBitmap = loadBitmap(frameBundle.getString("full_path"));
                bottomBitmap = loadBitmap(frameBundle.getString("mask_path"));
            } else {
                frameBitmap = loadBitmap(frameBundle.getString("path"));
            }
        }
        if (photoBitmap == null || frameBitmap == null) {
            Toast.makeText(this, "Unable to load the image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        parentLayout = (RelativeLayout) findViewById(R.id.editor_parent);
        // The parent's size is known only after the first layout pass.
        parentLayout.post(new Runnable() {
            @Override
            public void run() {
                addFrameView();
            }
        });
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
            options.inSampleSize = 4;
            return BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * Adds the frame view centred in parentLayout, as large as fits with the frame's aspect ratio.
     */
    void addFrameView() {
        float parentWidth = parentLayout.getWidth();
        float parentHeight = parentLayout.getHeight();
        float frameWidth = frameBitmap.getWidth();
        float frameHeight = frameBitmap.getHeight();
        int viewWidth, viewHeight;
        if (frameWidth / frameHeight > parentWidth / parentHeight) {
            viewWidth = (int) parentWidth;
            viewHeight = (int) (parentWidth * frameHeight / frameWidth);
        } else {
            viewHeight = (int) parentHeight;
            viewWidth = (int) (parentHeight * frameWidth / frameHeight);
        }
        frameView = new FrameView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(frameView, params);
    }

    /**
     * Draws the frame at the frame image's own size, keeps it in Utils.savedBitmap for
     * Share_Activity and writes it as a PNG to a fixed hidden path, which it returns; null when
     * the write fails.
     */
    public String saveimage() {
        Bitmap bitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(frameBitmap.getWidth() / (float) frameView.getWidth(), frameBitmap.getHeight() / (float) frameView.getHeight());
        frameView.drawFrame(canvas);
        Utils.savedBitmap = bitmap;

        File file_paths = new File(Environment.getExternalStorageDirectory().toString() + "/.temparary");
        if (!file_paths.exists()) {
            file_paths.mkdir();
        }
        File value = new File(file_paths.getAbsolutePath(), ".tempFile.png");
        if (value.exists()) {
            value.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(value);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value.getAbsolutePath();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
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
                if (frameView == null) {
                    break;
                }
                savedImagePath = saveimage();
                if (savedImagePath == null) {
                    Toast.makeText(this, "Could not save image", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(this, Share_Activity.class);
                intent.putExtra("temp_savedPath", savedImagePath);
                intent.putExtra("img_type", "png");
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the layers of the frame, in view coordinates, with the photo placed by photoMatrix.
     */
    public class FrameView extends View {
        static final int NONE = 0, DRAG = 1, ZOOM = 2;

        Matrix photoMatrix = new Matrix();
        Matrix savedMatrix = new Matrix();
        PointF startPoint = new PointF();
        PointF midPoint = new PointF();
        float oldSpacing = 1f;
        int mode = NONE;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public FrameView(Context context) {
            super(context);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The photo starts centred and just covering the view.
            float scale = Math.max(w / (float) photoBitmap.getWidth(), h / (float) photoBitmap.getHeight());
            photoMatrix.setScale(scale, scale);
            photoMatrix.postTranslate((w - photoBitmap.getWidth() * scale) / 2, (h - photoBitmap.getHeight() * scale) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawFrame(canvas);
        }

        /**
         * Mask frames: the full image, then the photo kept only where the mask is. Bottom frames:
         * bottom image, photo, top image. Other frames: photo, then the frame over it.
         */
        void drawFrame(Canvas canvas) {
            RectF bounds = new RectF(0, 0, getWidth(), getHeight());
            if (maskBitmap != null) {
                canvas.drawBitmap(frameBitmap, null, bounds, paint);
                int layer = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(photoBitmap, photoMatrix, paint);
                canvas.drawBitmap(maskBitmap, null, bounds, maskPaint);
                canvas.restoreToCount(layer);
            } else {
                if (bottomBitmap != null) {
                    canvas.drawBitmap(bottomBitmap, null, bounds, paint);
                }
                canvas.drawBitmap(photoBitmap, photoMatrix, paint);
                canvas.drawBitmap(frameBitmap, null, bounds, paint);
            }
        }

        float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(photoMatrix);
                    startPoint.set(event.getX(), event.getY());
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldSpacing = spacing(event);
                    if (oldSpacing > 10f) {
                        savedMatrix.set(photoMatrix);
                        midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        mode = ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) {
                        photoMatrix.set(savedMatrix);
                        photoMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    } else if (mode == ZOOM && event.getPointerCount() > 1) {
                        float newSpacing = spacing(event);
                        if (newSpacing > 10f) {
                            float scale = newSpacing / oldSpacing;
                            photoMatrix.set(savedMatrix);
                            photoMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
            }
            return true;
        }
    }
}
