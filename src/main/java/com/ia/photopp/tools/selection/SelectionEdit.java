/*
 * Edits a rectangular selection of an image. The activity shows a custom view that draws the full
 * image, stretched to the view, into a working bitmap. The user can cut or copy the selected
 * pixels, paste them back with drag, pinch-zoom and rotate gestures, and blend the pasted layer
 * using a chosen Porter-Duff mode and opacity. Inputs come from static fields of Utils (the
 * original bitmap, the selected bitmap, its rectangle and the view size), which must be set before
 * the activity is created. Crop saves the selected bitmap unchanged, and the toolbar action saves
 * the composed view; both write a JPEG, store its path in Utils.toolsDonePath and finish with
 * RESULT_OK.
 */
package com.ia.photopp.tools.selection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectionEdit extends AppCompatActivity{

    /**
     * Static handle to the latest instance, assigned in onCreate.
     */
    public static SelectionEdit selectionedit;
    TextView opacityText1,opacityText2,opacityNameText;
    int screenWidth,screenHeight;
    DisplayMetrics displayMetrics;
    /**
     * Toggle state for the bottom navigation: cutChecked or copyChecked being true means the next
     * press of that item applies it. pasteInactive being true means onDraw shows no pasted layer
     * and the save action refuses.
     */
    Boolean cutChecked=true,copyChecked= true,pasteChecked=true,pasteInactive = true;
    Toolbar toolbar;
    TextView toolbarTitle;
    private ArrayList<String> horizontalList;
    private RecyclerView horizontal_recycler_view;
    private HorizontalAdapter horizontalAdapter;
    RelativeLayout viewLayoutEdit,seekBarLayout,seekBarLayoutEdit;
    BottomNavigationView bottomNavigation;
    SeekBar opacitySeekBar= null;
    EditView editView;
    Utils utils;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_edit);

        // The screen size is read once and sizes the opacity label, the seek bar panel and each
        // blend-mode item.
        displayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        selectionedit = this;
        utils = new Utils(this);

        opacityText1 = (TextView)findViewById(R.id.opacity1);
        opacityText1.getLayoutParams().width = screenWidth / 8;

        opacityText2 = (TextView)findViewById(R.id.opacity2);

        opacityNameText = (TextView)findViewById(R.id.opacity_name);

        seekBarLayout = (RelativeLayout)findViewById(R.id.seekbar_layout);
        seekBarLayoutEdit = (RelativeLayout)findViewById(R.id.seekbar_layout_edit);
        seekBarLayoutEdit.getLayoutParams().height = screenHeight / 8;

        seekBarLayoutEdit.getLayoutParams().height = screenHeight / 8;

        opacitySeekBar = (SeekBar)findViewById(R.id.seekBar1);
        opacitySeekBar.setMax(100);
        // The progress is set before the listener is attached, because the listener calls
        // editView, which is still null at this point.
        opacitySeekBar.setProgress(100);
        opacitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the 0–100 percentage onto the 0–255 paint alpha, e.g. 50 * 2.55 = 127.5,
                // which truncates to 127.
                editView.setProgress((int)(progress* 2.55f));
                opacityText1.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        viewLayoutEdit = (RelativeLayout)findViewById(R.id.view_layout_edit);

        editView=new EditView(this);
        // Starts fully opaque, matching the seek bar's initial 100 and the label text set next.
        editView.setProgress(255);
        opacityText1.setText("100");
        // The container is sized to the same viewWidth x viewHeight as the bitmaps EditView draws,
        // so view coordinates map one to one onto bitmap pixels and onto Utils.rect.
        viewLayoutEdit.getLayoutParams().width=Utils.viewWidth;
        viewLayoutEdit.getLayoutParams().height=Utils.viewHeight;
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        viewLayoutEdit.addView(editView,layoutParams);

        toolbar = (Toolbar) findViewById(R.id.toolbar_edit);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle = (TextView)findViewById(R.id.toolbar_title_edit);
        toolbarTitle.setText("Selection");
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bottomNavigation = (BottomNavigationView)findViewById(R.id.bottom_navigation_edit);
        // Clears the navigation view's default selection so that no tool appears active at start.
        bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
        utils.disableShiftMode(bottomNavigation);
        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.cut);
        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.copy);
        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.paste);
        bottomNavigation.getMenu().findItem(R.id.action4).setIcon(R.drawable.crop);

        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Cut");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Copy");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Paste");
        bottomNavigation.getMenu().findItem(R.id.action4).setTitle("Crop");

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // Cut toggles. The first press checks the item, punches the selection out of
                    // the image and enables paste. A second press unchecks it, restores the full
                    // image via copy() and disables paste again. The other toggles are reset so
                    // their next press starts fresh.
                    case R.id.action1:
                        copyChecked = true;
                        pasteChecked = true;
                        pasteInactive = true;

                        if(!cutChecked) {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            cutChecked = true;
                            editView.cutandcopy = true;
                            editView.copy();
                        }
                        else {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                            cutChecked=false;
                            editView.cutandcopy = false;
                            editView.cut();
                        }

                        break;
                    // Copy toggles the same way. Both branches rebuild the full image; they differ
                    // only in the checked state and whether paste is enabled.
                    case R.id.action2:
                        cutChecked = true;
                        pasteChecked = true;
                        pasteInactive = true;

                        if(!copyChecked) {
                            editView.copy();
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                            copyChecked = true;
                            editView.cutandcopy = true;
                        }
                        else {
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);
                            copyChecked=false;
                            editView.cutandcopy = false;
                            editView.copy();
                        }
                        break;
                    // Paste needs an active cut or copy, which is signalled by cutandcopy being
                    // false.
                    case R.id.action3:
                        copyChecked = true;
                        cutChecked = true;
                        pasteChecked = true;
                        if(editView.cutandcopy) {
                            // Returning true from this listener selects the item, so the
                            // unchecking runs 350 ms later, after that selection has happened.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectionEdit.this, "Please cut or copy first...", Toast.LENGTH_LONG).show();
                                    bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                                    pasteInactive = true;
                                }
                            }, 350);
                        }
                        else {
                            // Swaps the navigation for the opacity and blend-mode panel and turns
                            // on the pasted layer in onDraw.
                            bottomNavigation.setVisibility(View.INVISIBLE);
                            seekBarLayout.setVisibility(View.VISIBLE);
                            pasteInactive = false;

                            // Resets the paste placement to the selection's original spot,
                            // discarding any gestures made before pasting.
                            editView.matrix.setTranslate(Utils.rect.left,Utils.rect.top);
                        }
                        break;
                    case R.id.action4:
                        // save() finishes the activity with the selected bitmap as the result.
                        editView.crop();

                        break;
                }

                editView.invalidate();

                return true;
            }
        });

        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);

        horizontalList = new ArrayList<>();
        // The order must match the position switch in HorizontalAdapter, where position 0 means no
        // blend mode and positions 1–6 map to these names in turn.
        horizontalList.add("Normal");
        horizontalList.add("Screen");
        horizontalList.add("Multiply");
        horizontalList.add("Darken");
        horizontalList.add("Lighten");
        horizontalList.add("Overlay");
        horizontalList.add("Add");

        horizontalAdapter = new HorizontalAdapter(horizontalList);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(SelectionEdit.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

    }



    public class EditView extends View{

        /**
         * Paint alpha, 0–255, used for the pasted layer.
         */
        int alpha = 255;
        /**
         * Working image, either the full picture or the picture with the selection removed; it is
         * rebuilt by copy() and cut().
         */
        Bitmap bitmap = null;
        /**
         * Offscreen target where each frame is composed, so the blend mode combines the pasted
         * layer with the working image drawn just before it.
         */
        Bitmap viewBitmap;
        Canvas viewCanvas;
        /**
         * Places the pasted selection in view coordinates and is changed by touch gestures.
         */
        public Matrix matrix = new Matrix();
        /**
         * Snapshot of matrix taken at the start of a gesture; each move recomputes matrix from it
         * instead of accumulating changes.
         */
        public Matrix savedMatrix = new Matrix();
        public Paint paint_mode = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Null draws the pasted layer normally, with no blend mode.
         */
        public PorterDuffXfermode porterDuffXfermode=null;
        int modeNone=0, modeDrag=1, modeZoom=2;
        int mode=modeNone;
        /**
         * True while no cut or copy is active. onDraw then highlights the selection, and paste is
         * refused.
         */
        public boolean cutandcopy = true;
        PointF startPoint = new PointF();
        PointF midPoint = new PointF();
        float oldSpacing = 1f;
        /**
         * Only checked for null, to tell whether a second finger is down.
         */
        float[] pointerCoords = null;
        float oldRotation=0;
        float newRotation=0;

        /**
         * Maps the original bitmap onto the whole view. Scale factors differ per axis, so the
         * aspect ratio is not kept.
         */
        Matrix originMatrix = new Matrix();

        public EditView(Context context) {
            super(context);

            float scaleX = (Utils.viewWidth*1f)/ (Utils.bitmap_org.getWidth()*1f);
            float scaleY = (Utils.viewHeight*1f)/ (Utils.bitmap_org.getHeight()*1f);

            // Centres the bitmap, then scales it about the view centre. For a 1000x800 view and a
            // 500x400 bitmap, the translation is (250,200) and the scale is 2, so the left edge
            // maps to 500 + (250-500)*2 = 0 and the right edge to 1000.
            originMatrix.setTranslate(Utils.viewWidth/2-Utils.bitmap_org.getWidth()/2,
                    Utils.viewHeight/2-Utils.bitmap_org.getHeight()/2 );

            originMatrix.postScale(scaleX,scaleY,Utils.viewWidth /2,Utils.viewHeight /2);

            viewBitmap = Bitmap.createBitmap(Utils.viewWidth, Utils.viewHeight, Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);

            matrix.setTranslate(Utils.rect.left,Utils.rect.top);

            // Builds the initial full image so that onDraw has a bitmap to draw on the first
            // frame.
            copy();
        }

        private void dumpEvent(MotionEvent event) {
            String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                    "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
            StringBuilder sb = new StringBuilder();
            int action = event.getAction();
            int actionCode = action & MotionEvent. ACTION_MASK ;
            sb.append("event ACTION_" ).append(names[actionCode]);
            if (actionCode == MotionEvent. ACTION_POINTER_DOWN
                    || actionCode == MotionEvent. ACTION_POINTER_UP) {
                sb.append("(pid " ).append(
                        action >> MotionEvent. ACTION_POINTER_ID_SHIFT );
                sb.append(")" );
            }
            sb.append("[" );
            for (int i = 0; i < event.getPointerCount(); i++) {
                sb.append("#" ).append(i);
                sb.append("(pid " ).append(event.getPointerId(i));
                sb.append(")=" ).append(( int) event.getX(i));
                sb.append("," ).append(( int) event.getY(i));
                if (i + 1 < event.getPointerCount())
                    sb.append(";" );
            }
            sb.append("]" );
        }

        /**
         * Stores the average of the first two pointers in the given point.
         */
        private void midPoint(PointF midPoint , MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            midPoint.set(x / 2, y / 2 );

        }
        /**
         * Returns the angle of the vector from pointer 1 to pointer 0 in degrees, e.g. dx=10,
         * dy=10 gives 45.
         */
        private float rotation(MotionEvent event) {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(delta_y, delta_x);
            return ( float) Math.toDegrees(radians);
        }
        /**
         * Returns the distance between the first two pointers, e.g. dx=30, dy=40 gives 50.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return ( float) Math.sqrt(x * x + y * y);
        }
        /**
         * Rebuilds the working image as the full original, drawn through originMatrix.
         */
        public void copy()
        {
            bitmap = Bitmap.createBitmap(Utils.viewWidth, Utils.viewHeight, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawBitmap(Utils.bitmap_org, originMatrix, null);
            invalidate();
            Log.e("copy","");
        }

        /**
         * Saves the selected bitmap unchanged. save() then finishes the activity.
         */
        public void crop()
        {
            save(Utils.bitmap_selected);
            Log.e("crop","");
        }
        public void cut()
        {
            // Rebuilds the working image as the original with the selection removed.
            bitmap = Bitmap.createBitmap(Utils.viewWidth, Utils.viewHeight, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_OUT keeps the destination only where the source is transparent. Drawing the
            // selection with it clears the white fill and the image beneath, leaving transparent
            // pixels wherever the selection is opaque.
            bitmapCanvas.drawColor(Color.WHITE);
            bitmapCanvas.drawBitmap(Utils.bitmap_org,originMatrix,paint);

            // punch the selected area out of the original image
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            Matrix m = new Matrix();
            Log.e(Utils.rect.toString(),"Cut");
            m.reset();
            // Same offset that onDraw uses for the red highlight, so the hole matches the
            // highlighted area.
            m.setTranslate(Utils.rect.left,Utils.rect.top);
            float []values = new float[9];
            m.getValues(values);

            bitmapCanvas.drawBitmap(Utils.bitmap_selected,m, paint);
            invalidate();
            Log.e("cut",values[Matrix.MTRANS_X]+" "+values[Matrix.MTRANS_Y]);
        }
        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            // paint_mode carries state across frames, so each branch sets the xfermode and colour
            // filter it relies on.
            paint_mode.setXfermode(null);
            // Clears the previous frame from the reused offscreen bitmap.
            viewCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            viewCanvas.drawBitmap(bitmap,0,0,null);
            if(!pasteInactive)
            {
                // Removes any red filter left over from the highlight branch.
                paint_mode.setColorFilter(null);
                paint_mode.setColor(Color.WHITE);
                paint_mode.setXfermode(porterDuffXfermode);
                // On a bitmap draw, the paint alpha scales the layer's opacity; the white colour
                // only carries that alpha.
                paint_mode.setAlpha(alpha);
                viewCanvas.drawBitmap(Utils.bitmap_selected, matrix, paint_mode);
            }
            else
            {
                if(cutandcopy) {
                    // highlight the current selection in red
                    paint_mode.setXfermode(null);
                    // Multiplies each channel by the mask and adds nothing, so only the red
                    // channel survives.
                    paint_mode.setColorFilter(new LightingColorFilter(0xffff0000, 0x00));
                    viewCanvas.drawBitmap(Utils.bitmap_selected,Utils.rect.left,Utils.rect.top, paint_mode);
                }
            }
            // Copies the composed frame to the screen.
            canvas.drawBitmap(viewBitmap,0,0,null);
        }

        /**
         * Expects 0–255 and redraws immediately.
         */
        public void setProgress(int progress)
        {
            alpha = progress;
            invalidate();
        }

        /**
         * One finger drags, and two fingers spread more than 10 px apart zoom and rotate about
         * their midpoint. Every gesture rebuilds matrix from savedMatrix. Gestures change matrix
         * at any time, but matrix is only drawn while paste is active.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event){
            switch (event.getAction() & MotionEvent. ACTION_MASK ) {
                case MotionEvent. ACTION_DOWN:
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    mode=modeDrag;
                    break;
                case MotionEvent. ACTION_POINTER_DOWN:
                    oldSpacing = spacing(event);
                    // Below 10 px the distance is too small to divide by reliably, so the mode
                    // stays as it was.
                    if (oldSpacing > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(midPoint, event);
                        mode = modeZoom;
                    }

                    pointerCoords = new float[4];
                    pointerCoords[0] = event.getX(0);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    oldRotation = rotation(event);
                    break;
                case MotionEvent. ACTION_UP:
                // Lifting any finger ends the gesture; a finger left on the screen does not drag
                // until a new down event.
                case MotionEvent. ACTION_POINTER_UP:
                    pointerCoords = null;
                    mode=modeNone;
                    break;
                case MotionEvent. ACTION_MOVE:
                    if (mode == modeDrag) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    }
                    else if (mode == modeZoom) {

                        float newSpacing = spacing(event);
                        if (newSpacing > 10) {
                            matrix.set(savedMatrix);
                            // The scale is relative to the spacing at gesture start, e.g. 100 px
                            // growing to 150 px gives 1.5.
                            float scale = (newSpacing / oldSpacing);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if(pointerCoords != null) {
                            newRotation = rotation(event);
                            float r = newRotation - oldRotation;
                            // Rotates by the angle change since the second finger went down,
                            // around the same midpoint as the zoom.
                            matrix.postRotate(r, midPoint.x, midPoint.y);
                        }

                    }
                    break;
            }

            invalidate();

            // Consumes every event so that the view keeps receiving the rest of the gesture.
            return true;

        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder on external storage. On success it
     * hands the path back and finishes; on a failed open or write it only logs and returns,
     * leaving the activity open.
     */
    private void save(@NonNull Bitmap bitmap) {
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path);
        File file = new File(path);

        if (!file.exists()) {
            file.mkdirs();
        }

        // The current time in milliseconds names the file, so saves made in different milliseconds
        // do not collide.
        long st_ = System.currentTimeMillis();

        File f = new File(file.getAbsolutePath(), st_ + ".jpg");
        if(f.exists()) {
            f.delete();
        }

        if(!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            FileOutputStream fo = new FileOutputStream(f);
            try {
                // The stream is closed in finally even if compression throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            } finally {
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Intent returnIntent = new Intent();
        // The result intent carries no extras; the caller receives the path through this static
        // field.
        Utils.toolsDonePath = f.getAbsolutePath();
        setResult(RESULT_OK, returnIntent);

        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        final MenuItem actionCompose = menu.findItem(R.id.miCompose);
        Drawable drawable = actionCompose.getIcon();
        if (drawable != null) {
            // mutate() gives this icon its own state, so the tint does not change other users of
            // the same drawable.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miCompose:

                // The drawing cache is the view's rendered frame, including the blended pasted
                // layer, so this saves what the user sees.
                editView.setDrawingCacheEnabled(true);
                if(!pasteInactive) {
                    save(editView.getDrawingCache());
                }else {
                    Toast.makeText(SelectionEdit.this, "paste first..", Toast.LENGTH_LONG).show();
                }

                break;

            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the media scanner to index the file by broadcasting its file URI.
     */
    private void refreshGallery(File file) {
        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Lists the blend modes. Clicking one sets the view's xfermode and marks it as selected.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private List<String> horizontalList;

        /**
         * Position of the highlighted item; 0 (Normal) matches the view's initial null xfermode.
         */
        private int selected=0;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txtView;
            public RelativeLayout layout;

            public MyViewHolder(View view) {
                super(view);
                txtView = (TextView) view.findViewById(R.id.txtView);
                layout =(RelativeLayout) view.findViewById(R.id.item_id);
                // Each item takes a third of the screen width, so three are visible at once.
                layout.getLayoutParams().width = screenWidth / 3;
            }
        }

        public HorizontalAdapter(List<String> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_layout, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txtView.setText(horizontalList.get(position));
            if(selected==position)
                holder.txtView.setTextColor(getResources().getColor(R.color.appcolor));
            else
                holder.txtView.setTextColor(getResources().getColor(R.color.appcolor2));

            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time picks the mode; it relies on the list
                    // order set in onCreate.
                    selected=position;
                    switch(position){
                        case 0:
                            editView.porterDuffXfermode = null;
                            break;
                        case 1:
                            editView.porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
                            break;
                        case 2:
                            editView.porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
                            break;
                        case 3:
                            editView.porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
                            break;
                        case 4:
                            editView.porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);
                            break;
                        case 5:
                            editView.porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
                            break;
                        case 6:
                            editView.porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
                            break;

                    }
                    // Rebinds every row so that the old and new selections update their text
                    // colour.
                    HorizontalAdapter.this.notifyDataSetChanged();
                    editView.invalidate();
                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

}
