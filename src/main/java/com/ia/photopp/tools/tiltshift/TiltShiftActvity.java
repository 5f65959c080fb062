/*
 * Runs a tilt-shift blur editor over the image held in Utils.toolsBitmap, drawn by a MyView that
 * is added to the edit area once layout has measured it. The blur seek bar and the Linear,
 * Circular and Invert tabs pass their choices to that view through setBlur, setShape and setSwap.
 * The compose menu action captures the edit area as a JPEG under external storage and stores its
 * path in Utils.toolsDonePath. It then either returns RESULT_OK to the caller or opens
 * ToolsEditActivity. onCreate must run before any of this, since it builds the view and wires
 * every listener.
 */
package com.ia.photopp.tools.tiltshift;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps all editor state in package-private fields that onCreate's listeners, the menu callbacks
 * and onResume share.
 */
public class TiltShiftActvity extends AppCompatActivity {

    /**
     * A true flag means the next tap on that tab (Linear or Circular) applies its shape and leaves
     * the blur bar showing. A false flag means the next tap hides the options panel and unchecks
     * the tab. Linear starts false because the layout callback already sets the linear shape with
     * setShape(false).
     */
    Boolean linearActive = false, circularActive = true;
    MyView blurView;
    Utils utils;
    Handler handler = new Handler();
    BottomNavigationView bottomNavigation;
    TextView progressText, blurLabel, titleText;
    SeekBar blurSeekBar, shapeSeekBar;
    Toolbar toolbar;
    int screenWidth, screenHeight;
    DisplayMetrics displayMetrics;
    Bitmap sourceBitmap;
    float parentWidth, parentHeight;
    RelativeLayout optionsLayout, shapeLayout, parentLayout, editLayout;
    /**
     * Captures editLayout, including blurView, from its drawing cache and writes it at JPEG
     * quality 100 to a file named after System.currentTimeMillis(). Returns the absolute path on
     * success, and null when the output stream cannot be opened.
     */
    public String donesave() {
        editLayout.setDrawingCacheEnabled(true);
        // A copy is taken because the cache bitmap belongs to the view, and turning caching off on
        // the next line releases it.
        Bitmap b = Bitmap.createBitmap(editLayout.getDrawingCache());
        editLayout.setDrawingCacheEnabled(false);

        // mkdirs creates any missing parent folders. Its result is not checked, so a folder that
        // cannot be created shows up later as a FileNotFoundException and a null return.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                getResources().getString(R.string.presave_path));

        if (!folder.exists())
            folder.mkdirs();

        File file = new File(folder.getAbsolutePath(), System.currentTimeMillis() + ".jpg");

        // Removes any file left with the same millisecond name before a fresh empty file is
        // created. An IOException from createNewFile is only logged; opening the stream below is
        // what decides success.
        if (file.exists())
            file.delete();

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            String saved = file.getAbsolutePath();
            // The path is returned from inside try, but the finally block still closes the stream
            // before the caller gets the value.
            return saved;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        // Screen pixel size is read once here and used below to size the options panel.
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        utils = new Utils(this);
        // Publishing this instance lets AppController's notification handler finish it.
        // sourceBitmap comes from the shared Utils.toolsBitmap; if it is null, no image view is
        // ever added.
        Utils.activity = this;
        sourceBitmap = Utils.toolsBitmap;
        blurView = new MyView(this);

        // The analytics event is sent only when a connection is detected, so opens while offline
        // are not recorded.
        ConnectionDetector connectionDetector=new ConnectionDetector(this);
        if(connectionDetector.isConnectingToInternet()){
            FireBaseClickEvents click=new FireBaseClickEvents(this);
            Bundle param=new Bundle();
            param.putString("category name","Tools");
            param.putString("sub category name","TiltShift");
            click.putArguments("Tools_TiltShift",param);
            Log.e("firebase","inserted");
        }
        optionsLayout = (RelativeLayout) findViewById(R.id.buttomLayout_pixalate);
        // The options panel takes one eighth of the screen height. On a 1920-pixel-tall screen
        // that is (1920 / 2) / 4 = 240 pixels, and integer division drops any remainder.
        optionsLayout.getLayoutParams().height = (screenHeight / 2)/4;

        shapeLayout = (RelativeLayout) findViewById(R.id.shapecropeLayout);
        shapeLayout.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar_pixalate);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);

        titleText = (TextView) findViewById(R.id.toolbar_title_pixalate);
        titleText.setText("Tiltshift");

        blurLabel = (TextView) findViewById(R.id.pixalateSizeText1);
        blurLabel.setText("Blur");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressText = (TextView) findViewById(R.id.pixalatetext1);

        blurSeekBar = (SeekBar) findViewById(R.id.pixalateSeekBar1);
        shapeSeekBar = (SeekBar) findViewById(R.id.pixalateSeekBar2);
        
        blurSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation_pixalate);
        utils.disableShiftMode(bottomNavigation);
        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.linear_blur);
        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.circular_blur);
        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.invert);
        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Linear");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Circular");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Invert");
        // Progress 15 matches the blur the layout callback gives blurView, so the label and the
        // image agree at start.
        blurSeekBar.setProgress(15);
        blurSeekBar.setMax(100);
        progressText.setText("15");
        // The label follows the thumb on every move, but setBlur runs only once, when the finger
        // is lifted, not on each step of a drag.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progressText.setText(""+i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurView.setBlur(seekBar.getProgress());
                progressText.setText("" + seekBar.getProgress());
            }
        });
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action1:
                        // The panel and blur bar are shown first and hidden again when the tap
                        // only toggles off. For example, the first Linear tap after launch finds
                        // linearActive false, so it unchecks the tab, hides the panel and sets the
                        // flag. The second tap then calls setShape(false) and checks the tab.
                        optionsLayout.setVisibility(View.VISIBLE);
                        blurSeekBar.setVisibility(View.VISIBLE);
                        shapeSeekBar.setVisibility(View.GONE);
                        // Resetting the other tab's flag means a later Circular tap applies its
                        // shape instead of just closing the panel.
                        circularActive = true;
                        if (!linearActive) {
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            optionsLayout.setVisibility(View.GONE);
                            linearActive = true;
                        } else {
                            blurView.setShape(false);
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
                            linearActive = false;
                        }
                        break;
                    case R.id.action2:
                        // Mirrors the Linear case. At launch circularActive is true, so the first
                        // Circular tap calls setShape(true), checks the tab and clears the flag; a
                        // second tap in a row only hides the panel.
                        linearActive = true;
                        optionsLayout.setVisibility(View.VISIBLE);
                        shapeSeekBar.setVisibility(View.GONE);
                        blurSeekBar.setVisibility(View.VISIBLE);
                        if (!circularActive) {
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                            optionsLayout.setVisibility(View.GONE);
                            circularActive = true;
                        } else {
                            blurView.setShape(true);
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);
                            circularActive = false;
                        }
                        break;
                    case R.id.action3:
                        // Invert closes the panel and sets both flags, so the next Linear or
                        // Circular tap applies its shape again.
                        optionsLayout.setVisibility(View.GONE);
                        circularActive = true;
                        linearActive = true;
                        bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);
                        blurView.setSwap();
                        // The tab is checked now and unchecked 350 ms later on the main-thread
                        // handler, so Invert shows as a brief press rather than a lasting
                        // selection. Each tap calls setSwap again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                            }
                        }, 350);
                        break;
                }
                // Returning true lets the navigation view show the tapped item as selected.
                return true;
            }
        });


        // Size the edit area to the bitmap's aspect ratio inside the parent layout

        parentLayout = (RelativeLayout) findViewById(R.id.editpartParentRel);
        editLayout = (RelativeLayout) findViewById(R.id.edipartrel);
        // Measured sizes exist only after the first layout pass, so the edit area is sized inside
        // a global layout callback.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parentHeight = parentLayout.getMeasuredHeight();
                parentWidth = parentLayout.getMeasuredWidth();
                // The listener removes itself at once, so the sizing and addView run a single
                // time. Adding blurView a second time would throw, because it would already have a
                // parent.
                parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // With no source bitmap, nothing is sized or added and the edit area stays empty.
                if (sourceBitmap != null) {
                    float bmpHeight = sourceBitmap.getHeight();
                    float bmpWidth = sourceBitmap.getWidth();
                    // Fits the bitmap's aspect ratio inside the parent. For a 1080x1500 parent, a
                    // 1000x2000 bitmap gives 750x1500 and a 2000x1000 bitmap gives 1080x540. A
                    // square bitmap takes the parent's shorter side on both sides.
                    if (bmpHeight > bmpWidth && bmpHeight / bmpWidth > parentHeight / parentWidth) {
                        editLayout.getLayoutParams().height = (int) parentHeight;
                        editLayout.getLayoutParams().width = (int) (parentHeight / (bmpHeight / bmpWidth));
                    } else if (bmpHeight != bmpWidth) {
                        editLayout.getLayoutParams().height = (int) (parentWidth / (bmpWidth / bmpHeight));
                        editLayout.getLayoutParams().width = (int) (parentWidth);
                    } else if (bmpHeight == bmpWidth) {
                        editLayout.getLayoutParams().height = (int) (Math.min(parentWidth, parentHeight));
                        editLayout.getLayoutParams().width = (int) (Math.min(parentWidth, parentHeight));
                    }
                    editLayout.addView(blurView);
                    // If setBitmap throws, the source is re-encoded as a quality-60 JPEG and
                    // decoded into a new bitmap of the same size, which is passed in instead. An
                    // exception from that second call is not caught.
                    try {
                        blurView.setBitmap(sourceBitmap);
                    } catch (Exception e) {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                        byte[] array = os.toByteArray();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
                        blurView.setBitmap(bitmap);
                    }
                    // Starting state: blur 15 to match the seek bar, and the linear shape that the
                    // initial Linear flag assumes.
                    blurView.setBlur(15);
                    blurView.setShape(false);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        final MenuItem item = menu.findItem(R.id.miCompose);
        final Drawable drawable = item.getIcon();
        if (drawable != null) {
            // mutate gives this icon its own drawable state, so the colour filter does not spread
            // to other users of the same drawable resource.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miCompose:
                // isClicked is cleared and a redraw requested before donesave captures the view.
                blurView.isClicked=false;
                blurView.invalidate();
                Utils.toolsDonePath = donesave();
                // When saving fails, the activity stays open and the event falls through to the
                // superclass handler.
                if (Utils.toolsDonePath == null) {
                    break;
                }
                // The from_toolseditor extra decides the exit. True returns RESULT_OK to the
                // launching screen, which can read the path from Utils.toolsDonePath; otherwise
                // ToolsEditActivity is started. Either way this screen finishes.
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    Intent intent=new Intent();
                    setResult(RESULT_OK,intent);
                }
                else {
                    Intent intent = new Intent(TiltShiftActvity.this, ToolsEditActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * When set, the next onResume clears it, sets blurView.isClicked back to true and redraws, so
     * the refresh happens once per setting.
     */
    boolean resumeRefresh=false;
    @Override
    protected void onResume() {
        super.onResume();
        if (resumeRefresh){
            resumeRefresh=false;
            blurView.isClicked=true;
            blurView.invalidate();
        }
    }

}
