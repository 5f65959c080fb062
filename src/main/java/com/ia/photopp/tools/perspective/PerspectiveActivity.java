/*
 * Hosts the perspective tool: it takes the bitmap left in Utils.toolsBitmap, shows it in a
 * PerspectiveView and lets two RedioMeterView scales tilt it, one per axis. Meter X feeds
 * setSeekvalueX and meter Y feeds setSeekvalueY, while the bottom bar picks which meter is shown
 * or resets everything. The compose action renders the distorted image, writes it as a JPEG
 * through donesave and stores the path in Utils.toolsDonePath. It then either returns RESULT_OK to
 * the caller or opens ToolsEditActivity. sourceBitmap is static because PerspectiveView.getSaved
 * reads its size directly.
 */
package com.ia.photopp.tools.perspective;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PerspectiveActivity extends AppCompatActivity {
    RelativeLayout layoutMeterX,layoutMeterY,viewLayout;
    RelativeLayout meterContainer;
    RedioMeterView meterX,meterY;
    PerspectiveView perspectiveView = null;
    /**
     * Copied from Utils.toolsBitmap in onCreate. When it is null, no meters, PerspectiveView or
     * bottom-bar listener are created.
     */
    static Bitmap sourceBitmap=null;

    Handler handler = new Handler();
    /**
     * These mirror the bottom-bar check marks, so a second tap on a checked item can turn its
     * meter off. Vertical starts on, matching action1 being checked in onCreate.
     */
    Boolean verticalChecked = true;
    Boolean horizontalChecked = false;
    Boolean resetActive = false;

    /**
     * Writes b as a quality-100 JPEG into the presave_path folder under external storage, named
     * after System.currentTimeMillis(). Returns the absolute path, or null when the output stream
     * can't be opened; onOptionsItemSelected treats null as not saved.
     */
    public String donesave(Bitmap b) {
        String savedurl = null;
        FileOutputStream out = null;

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));

        if (!dir.exists())
            dir.mkdirs();

        File vv = new File(dir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        // A file already holding this name is replaced. A failed createNewFile is only logged,
        // because the FileOutputStream below creates the file itself or throws.
        if (vv.exists()) {
            vv.delete();
        }
        if (!vv.exists()) {
            try {
                vv.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            out = new FileOutputStream(vv);
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Set only after compress, so a FileNotFoundException leaves the result null.
            savedurl = vv.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released whether or not compress ran.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return savedurl;
    }

    Toolbar toolbar;
    BottomNavigationView bottomNavigation;
    int screenWidth;
    int screenHeight;
    TextView titleView;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perspective);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        utils = new Utils(this);
        Utils.activity=PerspectiveActivity.this;

        sourceBitmap = Utils.toolsBitmap;

        toolbar = (Toolbar) findViewById(R.id.toolbar_perspective);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = (TextView) findViewById(R.id.toolbar_title_perspective);
        titleView.setText("Perspective");

        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The analytics bundle is passed to FireBaseClickEvents only when ConnectionDetector
        // reports a connection; the tool behaves the same otherwise.
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            FireBaseClickEvents fireBaseClickEvents = new FireBaseClickEvents(this);
            Bundle bundle = new Bundle();
            bundle.putString("category name", "Tools");
            bundle.putString("sub category name", "Perspective");
            fireBaseClickEvents.putArguments("Tools_Perspective",bundle);
            Log.e("firebase","inserted");
        }

        if(sourceBitmap!=null) {
            meterContainer = (RelativeLayout) findViewById(R.id.meter_view);
            layoutMeterX = (RelativeLayout) findViewById(R.id.meter_view1);
            layoutMeterY = (RelativeLayout) findViewById(R.id.meter_view2);

            // The meter strip takes a twelfth of the screen height, e.g. 160 px on a 1920 px tall
            // screen.
            meterContainer.getLayoutParams().height = screenHeight / 12;

            meterX = new RedioMeterView(this);
            meterY = new RedioMeterView(this);

            // The meter reports a fractional tick count. The cast truncates toward zero (2.9
            // becomes 2, -2.9 becomes -2), and PerspectiveView uses the result as degrees.
            meterX.setOnRedioMeterChangeListener(new RedioMeterView.OnRedioMeterChangeListner() {
                @Override
                public void onChangeListener(float f) {
                    perspectiveView.setSeekvalueX((int) (f));
                }
            });
            meterY.setOnRedioMeterChangeListener(new RedioMeterView.OnRedioMeterChangeListner() {
                @Override
                public void onChangeListener(float f) {
                    perspectiveView.setSeekvalueY((int) (f));
                }
            });

            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutMeterX.addView(meterX, rp);
            layoutMeterY.addView(meterY, rp);

            viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
            // setBitmap runs before this view has a size, so its reSize does nothing yet; the
            // geometry is built later from onSizeChanged.
            perspectiveView = new PerspectiveView(this);

            perspectiveView.setBitmap(sourceBitmap);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -1);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);

            viewLayout.addView(perspectiveView, p);

            bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
            utils.disableShiftMode(bottomNavigation);

            // Start with the vertical item checked and the other two unchecked, in step with the
            // flags.
            verticalChecked = true;
            horizontalChecked = false;
            resetActive = false;

            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(true);
            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
            bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);

            bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.vertical_perspective);
            bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.horizontal_perspective);
            bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.reset);

            bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Vertical");
            bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Horizontal");
            bottomNavigation.getMenu().findItem(R.id.action3).setTitle("Reset");

            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
                    // The vertical and horizontal items each hide the other axis's meter and clear
                    // its flag, then toggle their own meter. Tapping the already-checked item
                    // hides its meter and unchecks it.
                    switch (item.getItemId()) {
                        case R.id.action1:
                            horizontalChecked = resetActive = false;
                            layoutMeterY.setVisibility(View.GONE);
                            if (verticalChecked) {
                                item.setChecked(false);
                                layoutMeterX.setVisibility(View.GONE);
                                verticalChecked = false;
                            } else {
                                item.setChecked(true);
                                layoutMeterX.setVisibility(View.VISIBLE);
                                verticalChecked = true;
                            }
                            break;
                        case R.id.action2:
                            verticalChecked = resetActive = false;
                            layoutMeterX.setVisibility(View.GONE);
                            if (horizontalChecked) {
                                item.setChecked(false);
                                layoutMeterY.setVisibility(View.GONE);
                                horizontalChecked = false;
                            } else {
                                item.setChecked(true);
                                layoutMeterY.setVisibility(View.VISIBLE);
                                horizontalChecked = true;
                            }
                            break;
                        // Reset hides both meters and shows its item checked for 350 ms. Then it
                        // unchecks the item and zeroes the view and both scales. Meter reset does
                        // not call the listeners, so the view is reset separately here.
                        case R.id.action3:
                            horizontalChecked = verticalChecked = resetActive = false;
                            layoutMeterY.setVisibility(View.GONE);
                            layoutMeterX.setVisibility(View.GONE);
                            item.setChecked(true);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    item.setChecked(false);
                                    perspectiveView.reset();
                                    meterX.reset();
                                    meterY.reset();
                                }
                            }, 350);

                            break;

                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if (drawable != null) {
            // mutate gives this menu its own drawable state, so the tint isn't shared with other
            // users of the same icon.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {

            case R.id.miCompose:
                // Without a bitmap no PerspectiveView was created, so there is nothing to save.
                if (perspectiveView == null) {
                    break;
                }
                // getSaved renders at on-screen scale with the distortion last drawn. A null path
                // means the write failed, and the screen stays open.
                Utils.toolsDonePath = donesave(perspectiveView.getSaved());
                if (Utils.toolsDonePath == null) {
                    break;
                }
                // When launched from the tools editor, the result is reported with RESULT_OK and
                // the caller picks up Utils.toolsDonePath; otherwise the editor is opened
                // directly. In both cases this screen then finishes.
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(RESULT_OK, new Intent());
                    } else {
                    Intent i = new Intent(PerspectiveActivity.this, ToolsEditActivity.class);
                    startActivity(i);
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
