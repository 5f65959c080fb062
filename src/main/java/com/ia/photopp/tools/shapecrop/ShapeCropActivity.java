package com.ia.photopp.tools.shapecrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.tools.RecyclerBeen;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.tools.meme.RecyclerItemClickListener;
import com.ia.photopp.tools.shapemask.ShapesView;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shape crop tool. The photo from Utils.toolsBitmap is shown with a shape over it; the shape is
 * picked from the list below (the 70 shapes ShapesView builds for the shape mask tool), moved by
 * dragging and sized with the slider. Done keeps the photo inside the shape, cut to the shape's
 * bounds with a transparent outside, saved as PNG into Utils.toolsDonePath.
 */
public class ShapeCropActivity extends AppCompatActivity {

    /**
     * Read by RecycleViewAdapter: the screen width (icons are a sixth of it) and the selected shape.
     */
    public static int recycleImgeWidth;
    public static int shapes = 0;

    static final int SHAPE_COUNT = 70;
    /**
     * Size of the square the shapes are built in, and of the list thumbnails (shown at a sixth
     * of the screen width).
     */
    static final int SHAPE_SIZE = 200;
    static final int THUMB_SIZE = 100;

    Toolbar toolbar;
    TextView toolbarTitle;
    RelativeLayout parentLayout;
    SeekBar sizeSeekBar;
    RecyclerView shapesRecycler;
    RecycleViewAdapter shapesAdapter;
    List<RecyclerBeen> shapeList = new ArrayList<>();
    List<RecyclerBeen> shapeList1 = new ArrayList<>();
    List<Path> shapePaths = new ArrayList<>();
    ShapeCropView cropView;
    Bitmap sourceBitmap;
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_crop);
        Utils.activity = ShapeCropActivity.this;
        sourceBitmap = Utils.toolsBitmap;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        recycleImgeWidth = screenWidth;
        shapes = 0;

        toolbar = (Toolbar) findViewById(R.id.toolbar_shapecrop);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title_shapecrop);
        toolbarTitle.setText("Shape Crop");
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buildShapes();
        shapesRecycler = (RecyclerView) findViewById(R.id.shapecrop_recycler);
        shapesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shapesAdapter = new RecycleViewAdapter(shapeList, shapeList1);
        shapesRecycler.setAdapter(shapesAdapter);
        shapesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                shapes = position;
                shapesAdapter.notifyDataSetChanged();
                if (cropView != null) {
                    cropView.updatePath();
                }
            }
        }));

        sizeSeekBar = (SeekBar) findViewById(R.id.shapecrop_seekbar);
        sizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        sizeSeekBar.setMax(80);
        sizeSeekBar.setProgress(60);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (cropView != null) {
                    cropView.updatePath();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        parentLayout = (RelativeLayout) findViewById(R.id.shapecrop_parent);
        // The parent's size is known only after the first layout pass.
        parentLayout.post(new Runnable() {
            @Override
            public void run() {
                addCropView();
            }
        });
    }

    /**
     * Builds every shape once with ShapesView (centred in a SHAPE_SIZE square), and its normal and
     * selected thumbnails for the list.
     */
    void buildShapes() {
        ShapesView shapesView = new ShapesView(this);
        // layout() gives the view its size, which is what ShapesView builds the shapes against.
        shapesView.layout(0, 0, SHAPE_SIZE, SHAPE_SIZE);
        for (int i = 0; i < SHAPE_COUNT; i++) {
            shapesView.setPathStyleStars(i);
            Path path = new Path(shapesView.getPath());
            shapePaths.add(path);
            shapeList.add(new RecyclerBeen(shapeThumb(path, Color.GRAY)));
            shapeList1.add(new RecyclerBeen(shapeThumb(path, getResources().getColor(R.color.appcolor))));
        }
    }

    Bitmap shapeThumb(Path path, int color) {
        Bitmap thumb = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawPath(fitPath(path, THUMB_SIZE / 2f, THUMB_SIZE / 2f, THUMB_SIZE * 0.9f), paint);
        return thumb;
    }

    /**
     * A copy of path, centred on (centerX, centerY) with its longer side scaled to size.
     */
    static Path fitPath(Path path, float centerX, float centerY, float size) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float scale = size / Math.max(1f, Math.max(bounds.width(), bounds.height()));
        Matrix matrix = new Matrix();
        matrix.setTranslate(-bounds.centerX(), -bounds.centerY());
        matrix.postScale(scale, scale);
        matrix.postTranslate(centerX, centerY);
        Path fitted = new Path(path);
        fitted.transform(matrix);
        return fitted;
    }

    /**
     * Adds the crop view centred in parentLayout, as large as fits with the photo's aspect ratio.
     */
    void addCropView() {
        if (sourceBitmap == null) {
            return;
        }
        float parentWidth = parentLayout.getWidth();
        float parentHeight = parentLayout.getHeight();
        float imageWidth = sourceBitmap.getWidth();
        float imageHeight = sourceBitmap.getHeight();
        int viewWidth, viewHeight;
        if (imageWidth / imageHeight > parentWidth / parentHeight) {
            viewWidth = (int) parentWidth;
            viewHeight = (int) (parentWidth * imageHeight / imageWidth);
        } else {
            viewHeight = (int) parentHeight;
            viewWidth = (int) (parentHeight * imageWidth / imageHeight);
        }
        cropView = new ShapeCropView(this, Bitmap.createScaledBitmap(sourceBitmap, viewWidth, viewHeight, true));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(cropView, params);
    }

    /**
     * The photo at full size, kept only inside the shape and cut to the shape's bounds.
     */
    Bitmap cropToShape() {
        float scale = sourceBitmap.getWidth() / (float) cropView.getWidth();
        Path path = new Path(cropView.path);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        path.transform(matrix);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        int left = Math.max(0, (int) Math.floor(bounds.left));
        int top = Math.max(0, (int) Math.floor(bounds.top));
        int right = Math.min(sourceBitmap.getWidth(), (int) Math.ceil(bounds.right));
        int bottom = Math.min(sourceBitmap.getHeight(), (int) Math.ceil(bounds.bottom));

        Bitmap result = Bitmap.createBitmap(Math.max(1, right - left), Math.max(1, bottom - top), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-left, -top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return result;
    }

    /**
     * Saves the bitmap as a PNG named after the current time in the presave folder. Returns the
     * absolute path, or null if the file cannot be opened.
     */
    public String donesave(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outFile = new File(dir.getAbsolutePath(), System.currentTimeMillis() + ".png");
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
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return outFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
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
                if (cropView == null) {
                    break;
                }
                String savedPath = donesave(cropToShape());
                if (savedPath == null) {
                    Toast.makeText(ShapeCropActivity.this, "Could not save image", Toast.LENGTH_SHORT).show();
                    break;
                }
                Utils.toolsDonePath = savedPath;
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(RESULT_OK, new Intent());
                } else {
                    startActivity(new Intent(ShapeCropActivity.this, ToolsEditActivity.class));
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the view-scale photo, darkened outside the selected shape. Dragging moves the shape.
     */
    public class ShapeCropView extends View {
        Bitmap bitmap;
        Path path = new Path();
        Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float centerX, centerY, lastX, lastY;

        public ShapeCropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            centerX = bitmap.getWidth() / 2f;
            centerY = bitmap.getHeight() / 2f;
            dimPaint.setColor(0x99000000);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(3);
            linePaint.setColor(Color.WHITE);
            updatePath();
        }

        /**
         * Rebuilds the path from the selected shape, the slider (20 to 100 percent of the shorter
         * side) and the centre.
         */
        void updatePath() {
            float size = Math.min(bitmap.getWidth(), bitmap.getHeight()) * (20 + sizeSeekBar.getProgress()) / 100f;
            path = fitPath(shapePaths.get(shapes), centerX, centerY, size);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The inverse fill covers everything outside the shape.
            Path outside = new Path(path);
            outside.toggleInverseFillType();
            canvas.drawPath(outside, dimPaint);
            canvas.drawPath(path, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    centerX = Math.max(0, Math.min(getWidth(), centerX + event.getX() - lastX));
                    centerY = Math.max(0, Math.min(getHeight(), centerY + event.getY() - lastY));
                    lastX = event.getX();
                    lastY = event.getY();
                    updatePath();
                    break;
            }
            return true;
        }
    }
}
