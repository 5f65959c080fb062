/*
 * Gates the app on READ_EXTERNAL_STORAGE, continuing to SplashActivity as soon as it is granted,
 * or at once below API 23. initviews sizes a custom dialog as percentages of the screen and wires
 * its allow button: the first tap asks the system for the permission, and later taps open the
 * app's settings screen because permissionRequested is already true. A denial in
 * onRequestPermissionsResult shows the dialog again, and onResume re-checks the permission each
 * time the user comes back after the first tap.
 */
package com.ia.photopp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ia.photopp.R;

public class CheckPermissionsActivity extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult to recognise this app's own permission
     * request.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    int screenWidth, screenHeight;
    CoordinatorLayout dialogBackground;
    public static CheckPermissionsActivity checkPermissionsActivity;
    /**
     * Set on the first allow tap; decides whether a later tap opens settings and whether onResume
     * re-checks.
     */
    boolean permissionRequested = false;

    /**
     * All sizes derive from the screen size, e.g. with screenHeight 2000 and screenWidth 1000:
     * toolbar 200, background 1800, dialog 900 by 900, icon 250, text area 450 by 700 with a 180
     * top margin, icon area 270, allow button 350 wide.
     */
    private void initviews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getLayoutParams().height = (screenHeight * 10) / 100;
        dialogBackground = (CoordinatorLayout) findViewById(R.id.dialog_bg);
        dialogBackground.getLayoutParams().height = (screenHeight * 90) / 100;
        dialogBackground.setVisibility(View.VISIBLE);
        RelativeLayout dialog = (RelativeLayout) findViewById(R.id.dialog);
        dialog.getLayoutParams().height = ((screenHeight * 90) / 100) / 2;
        dialog.getLayoutParams().width = ((screenHeight * 90) / 100) / 2;
        ImageView photy_icon = (ImageView) findViewById(R.id.photy_icon);
        photy_icon.getLayoutParams().height = (screenWidth * 25) / 100;
        photy_icon.getLayoutParams().width = (screenWidth * 25) / 100;
        RelativeLayout text_bg = (RelativeLayout) findViewById(R.id.text_bg);
        text_bg.getLayoutParams().height = (((screenHeight * 45) / 100) * 50) / 100;
        text_bg.getLayoutParams().width = ((screenHeight * 45) / 100) - ((screenHeight * 10) / 100);
        RelativeLayout icon_bg = (RelativeLayout) findViewById(R.id.icon_bg);
        icon_bg.getLayoutParams().height = (((screenHeight * 45) / 100) * 30) / 100;
        Button allowButton = (Button) findViewById(R.id.allow_button);
        allowButton.getLayoutParams().width = (screenWidth * 35) / 100;
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!permissionRequested) {
                    permissionRequested = true;
                    dialogBackground.setVisibility(View.GONE);
                    requestStoragePermission();
                } else {
                    permissionRequested = true;
                    dialogBackground.setVisibility(View.GONE);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        ((ViewGroup.MarginLayoutParams) text_bg.getLayoutParams()).topMargin = (((screenHeight * 45) / 100) * 20) / 100;
        // Same value as the text area's height, split 20/80 between title and content, e.g. 450
        // gives 90 and 360.
        int height = (((screenHeight * 45) / 100) * 50) / 100;

        RelativeLayout titlebg = (RelativeLayout) findViewById(R.id.title_bg);
        titlebg.getLayoutParams().height = (height * 20) / 100;
        RelativeLayout contentbg = (RelativeLayout) findViewById(R.id.content_bg);
        contentbg.getLayoutParams().height = (height * 80) / 100;
    }

    private boolean isReadStorageAllowed()
    {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    private void permssiondialog() {
        dialogBackground.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_per);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        checkPermissionsActivity = this;
        initviews();

        // Runtime permissions apply only from API 23, so older versions skip the check; when the
        // check fails, the activity stays on screen with the dialog visible.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isReadStorageAllowed()) {
                startActivity(new Intent(this,SplashActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this,SplashActivity.class));
            finish();
        }


    }

    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

        }

        // The outcome arrives in onRequestPermissionsResult with STORAGE_PERMISSION_CODE.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty result array, as when the request is interrupted, is treated like a denial
            // and brings the dialog back.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this,SplashActivity.class));
                finish();
            } else {
                permssiondialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped before the first tap so the initial dialog is left alone; afterwards it covers
        // returning from the settings screen with the permission granted or still missing.
        if (permissionRequested) {
            if (ContextCompat.checkSelfPermission(CheckPermissionsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permssiondialog();
            } else {
                startActivity(new Intent(CheckPermissionsActivity.this, SplashActivity.class));
                finish();
            }
        }
    }
}
