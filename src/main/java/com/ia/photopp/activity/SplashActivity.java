/*
 * Runs the launch screen: it sizes views from the display metrics and, if online, loads an
 * interstitial ad and requests category JSON while timed animations play. The inner
 * DrawCanvasCircle view first generates 30 random circles below the screen. update() then runs a
 * 10 ms loop that lifts them until the lowest nears the top, and starts the image, letter and
 * subtitle card animations. When the card animation ends, connected, response and dataReceived
 * pick the outcome, and waitingForData hands it to onDataParsed if data is still pending. The
 * screen ends by opening HomeActivity, after a loaded ad if any, or by showing an offline panel.
 */
package com.ia.photopp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ia.photopp.R;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.smoothprogressbar.SmoothProgressBar;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Receives the category result through onDataParsed, which may arrive before or after the subtitle
 * card animation ends; the two paths meet through the response, dataReceived and waitingForData
 * fields.
 */
public class SplashActivity extends AppCompatActivity implements JsonResponseTask.OnDataParsedListener {

    private Context context;

    /**
     * Created only in addLoad, which runs only when a connection was found in onCreate, so it
     * stays null on the offline path.
     */
    public InterstitialAd interstitialAd;
    /**
     * Holds the rising-circle view; onDestroy reaches through it to stop its draw loop, and the
     * draw loop invalidates it on each tick.
     */
    DrawCanvasCircle circleCanvas;
    RelativeLayout drawLayout;
    RelativeLayout emptyLayout, hLayout, pLayout, oLayout, tLayout, yLayout, subtitleLayout, progressLayout;
    public static SplashActivity splashActivity;
    ImageView pImg, hImg, oImg, tImg, yImg;
    ImageView rightImg, leftTopImg, middleTopImg, leftBottomImg, middleViewLeftImg,
            oneImg, twoImg, threeImg, fourImg, fiveImg, sixImg, sevenImg, eightImg;
    TextView subtitleText;
    SmoothProgressBar progressBar;
    /**
     * Display size in pixels, read once in onCreate. Every size, margin, bitmap and circle
     * position below is a fraction of these, so they must be set before any of them is computed,
     * including DrawCanvasCircle's minRadius.
     */
    int screenWidth, screenHeight;
    /**
     * Current circle centres, indexed the same as circleRadii and circlePaints; filled with 30
     * start points on the first draw and rebuilt with moved points on each later draw.
     */
    ArrayList<Point> startPoints = new ArrayList<Point>();
    /**
     * Snapshot of startPoints taken by drawLoop. onDraw reads positions from here while it clears
     * and refills startPoints, so the two lists must stay separate.
     */
    ArrayList<Point> drawnPoints = new ArrayList<Point>();
    /**
     * Start y of each circle, used only by update() to find the lowest circle via Collections.max.
     * An empty list there would throw, which is why onCreate draws once before update() runs.
     */
    ArrayList<Integer> yValues = new ArrayList<Integer>();
    /**
     * Fill paint per circle, appended on each not-started draw and never cleared; drawing reads
     * indices 0 to 29, so the colours come from the first generation pass.
     */
    ArrayList<Paint> circlePaints = new ArrayList<Paint>();
    /**
     * Radius per circle, replaced by a new 30-element array on each not-started draw.
     */
    int[] circleRadii;
    /**
     * Palette for the rising circles; one entry is picked at random per circle.
     */
    String colors[] = {"#FDBC0B", "#f30c77", "#FB1A2C", "#FC994C", "#FC6016"};
    /**
     * Category JSON passed to onDataParsed. It is null until the request answers, and still null
     * if it answered without data, which the card handler and onDataParsed both treat as offline.
     */
    String response;
    Utils utils;
    LinearLayout offlineLayout;
    RelativeLayout offlineFirstLayout, offlineLastLayout, infoLayout;
    ImageView offlineContinueImg, infoPicImg;
    ConnectionDetector connectionDetector;
    /**
     * connected is sampled once in onCreate and never rechecked. dataReceived becomes true when
     * onDataParsed runs, even with a null response, letting the card handler tell a finished empty
     * request from one still in flight.
     */
    boolean connected, dataReceived = false;
    /**
     * Carries the delayed start of update(), the subtitle card and the 3 second navigation delay,
     * so onBackPressed can cancel all three with one call.
     */
    final Handler uiHandler = new Handler();
    /**
     * Set only when the card animation ends before the request has answered; onDataParsed then
     * does the navigation the card handler skipped.
     */
    boolean waitingForData = false;

    @Override
    public void onBackPressed() {
        // Clearing waitingForData stops a late onDataParsed from opening HomeActivity after the
        // user has left. The letter animation is posted on a separate Handler and is not removed
        // here.
        Utils.initialNetStatus = false;
        waitingForData = false;
        uiHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        // handler is created only in update(), so it is null if the activity is destroyed within
        // the first 20 ms. Removing drawLoop stops the self-reposting 10 ms loop that would
        // otherwise keep running.
        if (circleCanvas != null && circleCanvas.handler != null) {
            circleCanvas.handler.removeCallbacks(circleCanvas.drawLoop);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // context is used by the continue button's listener and by the ConnectionDetector and
        // JsonResponseTask constructors.
        context = this;
        connectionDetector = new ConnectionDetector(context);

        // Utils.myActivity is set to this instance, and two Utils flags are reset to false on each
        // creation.
        Utils.myActivity = this;
        utils = new Utils(SplashActivity.this);
        Utils.homesession = false;
        Utils.isNotificationFired = false;

        //Context created in this activity to refer from any other class
        splashActivity = this;

        // Worked sizes for a 1080 by 1920 display: progress area 320 px high, progress bar 540 px
        // wide, offline panel 1080 by 540 with bands 108 and 216 high, continue button 360 by 90,
        // info area 360 by 216, info picture 108 square.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        progressLayout = (RelativeLayout) findViewById(R.id.spb_lay);
        progressLayout.getLayoutParams().height = screenHeight / 6;
        // The progress area and offline panel start hidden; the card animation handler or
        // onDataParsed shows one of them later.
        progressLayout.setVisibility(View.GONE);

        progressBar = (SmoothProgressBar) findViewById(R.id.google_now);
        progressBar.getLayoutParams().width = screenWidth / 2;

        offlineLayout = (LinearLayout) findViewById(R.id.offline_lay);
        offlineLayout.getLayoutParams().width = screenWidth;
        offlineLayout.getLayoutParams().height = screenWidth / 2;
        offlineLayout.setVisibility(View.GONE);

        offlineFirstLayout = (RelativeLayout) findViewById(R.id.offline_lay_first);
        offlineFirstLayout.getLayoutParams().width = screenWidth;
        offlineFirstLayout.getLayoutParams().height = screenWidth / 10;

        offlineLastLayout = (RelativeLayout) findViewById(R.id.offline_lay_last);
        offlineLastLayout.getLayoutParams().width = screenWidth;
        offlineLastLayout.getLayoutParams().height = screenWidth / 5;

        offlineContinueImg = (ImageView) findViewById(R.id.offline_lay_continue);
        offlineContinueImg.getLayoutParams().width = screenWidth / 3;
        offlineContinueImg.getLayoutParams().height = screenWidth / 12;

        infoLayout = (RelativeLayout) findViewById(R.id.info_lay);
        infoLayout.getLayoutParams().width = screenWidth / 3;
        infoLayout.getLayoutParams().height = screenWidth / 5;

        infoPicImg = (ImageView) findViewById(R.id.info_pic);
        infoPicImg.getLayoutParams().width = screenWidth / 10;
        infoPicImg.getLayoutParams().height = screenWidth / 10;

        // Offline exit: opens HomeActivity with isNetPresent false and no response, and finishes
        // so back does not return to the splash screen.
        offlineContinueImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("isNetPresent", false);
                startActivity(intent);
                finish();
            }
        });

        // The ad and the category request are only started when online. When offline,
        // interstitialAd stays null and no request is made, so onDataParsed is not called.
        connected = connectionDetector.isConnectingToInternet();
        if (connected) {
            addLoad(this);
            JsonResponseTask jsonResponseTask = new JsonResponseTask(context);
            // The reply arrives later through onDataParsed on this activity; by then the card
            // animation may or may not have finished.
            jsonResponseTask.makeJsonObjectRequest("http://203.0.113.7/api/v1/categories", SplashActivity.this);
        }

        //Getting layouts from their id's
        drawLayout = (RelativeLayout) findViewById(R.id.draw_layout);
        drawLayout.setVisibility(View.VISIBLE);

        //Image position and visibility setting
        //Circle bitmaps for the decorative images
        rightImg = (ImageView) findViewById(R.id.right_img1);
        // addRule with -1 passes RelativeLayout.TRUE for rules such as ALIGN_PARENT_RIGHT; the top
        // margin is screenHeight/14, about 137 px on a 1920 px display.
        RelativeLayout.LayoutParams rightImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightImgParams.setMargins(0,screenHeight/14,0,0);
        rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        rightImg.setLayoutParams(rightImgParams);
        // Each decorative bitmap comes from its own makeRadGrad helper. The helpers differ only in
        // bitmap size and circle centre, which decides whether the circle is whole or clipped at
        // an edge.
        rightImg.setImageBitmap(makeRadGrad("#FDBC0B"));
        rightImg.setVisibility(View.GONE);

        leftTopImg = (ImageView) findViewById(R.id.left_top_img1);
        leftTopImg.setImageBitmap(makeRadGrad1("#f30c77"));
        leftTopImg.setVisibility(View.GONE);

        middleTopImg = (ImageView) findViewById(R.id.middle_top_img1);
        middleTopImg.setImageBitmap(makeRadGrad2("#f30c77"));
        middleTopImg.setVisibility(View.GONE);

        leftBottomImg = (ImageView) findViewById(R.id.left_bottom_img1);
        RelativeLayout.LayoutParams leftBottomImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margin is a quarter of the height minus a twenty-eighth: 480 - 68 = 412 px on a 1920
        // px display.
        leftBottomImgParams.setMargins(0,screenHeight/4-screenHeight/28,0,0);
        leftBottomImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        leftBottomImg.setLayoutParams(leftBottomImgParams);
        leftBottomImg.setImageBitmap(makeRadGrad3("#f30c77"));
        leftBottomImg.setVisibility(View.GONE);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty1);
        // A 50 by 50 px spacer centred horizontally that serves as the anchor for the LEFT_OF,
        // RIGHT_OF and BELOW rules of the images around the middle.
        RelativeLayout.LayoutParams emptyImgParams=new RelativeLayout.LayoutParams(50,50);
        emptyImgParams.setMargins(0, screenHeight / 8, 0, 0);
        emptyImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        emptyLayout.setLayoutParams(emptyImgParams);

        middleViewLeftImg = (ImageView) findViewById(R.id.middle_view_left_img1);
        RelativeLayout.LayoutParams middleViewLeftImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        middleViewLeftImgParams.setMargins(0, screenHeight / 8, 0, 0);
        // Relative rules take the anchor's id rather than -1, tying this image's position to the
        // spacer.
        middleViewLeftImgParams.addRule(RelativeLayout.LEFT_OF, emptyLayout.getId());
        middleViewLeftImg.setLayoutParams(middleViewLeftImgParams);
        middleViewLeftImg.setImageBitmap(makeRadGrad4("#f30c77"));
        middleViewLeftImg.setVisibility(View.GONE);

        oneImg = (ImageView) findViewById(R.id.one_img1);
        RelativeLayout.LayoutParams oneImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        oneImgParams.addRule(RelativeLayout.RIGHT_OF, emptyLayout.getId());
        oneImgParams.addRule(RelativeLayout.BELOW,middleTopImg.getId());
        oneImg.setLayoutParams(oneImgParams);
        oneImg.setImageBitmap(makeRadGrad5("#FB1A2C"));
        oneImg.setVisibility(View.GONE);

        twoImg = (ImageView) findViewById(R.id.two_img1);
        RelativeLayout.LayoutParams twoImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margin screenHeight/4 + screenHeight/32: 480 + 60 = 540 px on a 1920 px display.
        twoImgParams.setMargins(0,screenHeight/4+screenHeight/32,0,0);
        twoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        twoImg.setLayoutParams(twoImgParams);
        twoImg.setImageBitmap(makeRadGrad6("#FC994C"));
        twoImg.setVisibility(View.GONE);

        threeImg = (ImageView) findViewById(R.id.three_img1);
        RelativeLayout.LayoutParams threeImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        threeImgParams.setMargins(0, screenWidth / 20, 0, 0);
        threeImgParams.addRule(RelativeLayout.RIGHT_OF, oneImg.getId());
        threeImgParams.addRule(RelativeLayout.BELOW, oneImg.getId());
        threeImg.setLayoutParams(threeImgParams);
        // The same helper can serve several images: fiveImg below reuses makeRadGrad7 with this
        // light grey colour.
        threeImg.setImageBitmap(makeRadGrad7("#F0F0F0"));
        threeImg.setVisibility(View.GONE);

        fourImg = (ImageView) findViewById(R.id.four_img1);
        RelativeLayout.LayoutParams fourImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        fourImgParams.addRule(RelativeLayout.RIGHT_OF, oneImg.getId());
        fourImgParams.addRule(RelativeLayout.ABOVE, oneImg.getId());
        fourImg.setLayoutParams(fourImgParams);
        fourImg.setImageBitmap(makeRadGrad8("#FC6016"));
        fourImg.setVisibility(View.GONE);

        fiveImg = (ImageView) findViewById(R.id.five_img1);
        RelativeLayout.LayoutParams fiveImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        fiveImgParams.addRule(RelativeLayout.RIGHT_OF, leftBottomImg.getId());
        fiveImgParams.addRule(RelativeLayout.BELOW, middleViewLeftImg.getId());
        fiveImg.setLayoutParams(fiveImgParams);
        fiveImg.setImageBitmap(makeRadGrad7("#F0F0F0"));
        fiveImg.setVisibility(View.GONE);

        sixImg = (ImageView) findViewById(R.id.six_img1);
        RelativeLayout.LayoutParams sixImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        sixImgParams.setMargins(0,screenWidth/12,0,0);
        sixImgParams.addRule(RelativeLayout.RIGHT_OF, middleViewLeftImg.getId());
        sixImgParams.addRule(RelativeLayout.BELOW, emptyLayout.getId());
        sixImg.setLayoutParams(sixImgParams);
        sixImg.setImageBitmap(makeRadGrad9("#F0F0F0"));
        sixImg.setVisibility(View.GONE);

        sevenImg = (ImageView) findViewById(R.id.seven_img1);
        RelativeLayout.LayoutParams sevenImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        sevenImgParams.addRule(RelativeLayout.LEFT_OF, sixImg.getId());
        sevenImgParams.addRule(RelativeLayout.BELOW, sixImg.getId());
        sevenImg.setLayoutParams(sevenImgParams);
        sevenImg.setImageBitmap(makeRadGrad10("#FB1A2C"));
        sevenImg.setVisibility(View.GONE);

        eightImg = (ImageView) findViewById(R.id.eight_img1);
        RelativeLayout.LayoutParams eightImgParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        eightImgParams.setMargins(0,screenWidth/16,screenWidth/20,0);
        eightImgParams.addRule(RelativeLayout.LEFT_OF, middleTopImg.getId());
        eightImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        eightImg.setLayoutParams(eightImgParams);
        eightImg.setImageBitmap(makeRadGrad11("#F0F0F0"));
        eightImg.setVisibility(View.GONE);

        //PHOT
        pLayout = (RelativeLayout) findViewById(R.id.p_lay);
        // The letter layouts and images start INVISIBLE rather than GONE, so they keep their space
        // and anchors such as oLayout, used by the subtitle card, still place views before the
        // letters appear.
        pLayout.setVisibility(View.INVISIBLE);

        hLayout = (RelativeLayout) findViewById(R.id.h_lay);
        hLayout.setVisibility(View.INVISIBLE);

        oLayout = (RelativeLayout) findViewById(R.id.o_lay);
        oLayout.setVisibility(View.INVISIBLE);

        tLayout = (RelativeLayout) findViewById(R.id.t_lay);
        tLayout.setVisibility(View.INVISIBLE);

        yLayout = (RelativeLayout) findViewById(R.id.y_lay);
        yLayout.setVisibility(View.INVISIBLE);

        pImg = (ImageView) findViewById(R.id.p);
        // Each letter image is a square one eighth of the screen width, 135 px on a 1080 px
        // display.
        pImg.getLayoutParams().width = screenWidth / 8;
        pImg.getLayoutParams().height = screenWidth / 8;
        pImg.setVisibility(View.INVISIBLE);

        hImg = (ImageView) findViewById(R.id.h);
        hImg.getLayoutParams().width = screenWidth / 8;
        hImg.getLayoutParams().height = screenWidth / 8;
        hImg.setVisibility(View.INVISIBLE);

        oImg = (ImageView) findViewById(R.id.o);
        oImg.getLayoutParams().width = screenWidth / 8;
        oImg.getLayoutParams().height = screenWidth / 8;
        oImg.setVisibility(View.INVISIBLE);

        tImg = (ImageView) findViewById(R.id.t);
        tImg.getLayoutParams().width = screenWidth / 8;
        tImg.getLayoutParams().height = screenWidth / 8;
        tImg.setVisibility(View.INVISIBLE);

        yImg = (ImageView) findViewById(R.id.y);
        yImg.getLayoutParams().width = screenWidth / 8;
        yImg.getLayoutParams().height = screenWidth / 8;
        yImg.setVisibility(View.INVISIBLE);

        //Card layout containing title, subtitle
        subtitleLayout = (RelativeLayout) findViewById(R.id.subtitle_lay);
        // The card spans the full width and a ninth of the height, 1080 by 213 px on a 1080 by
        // 1920 display, placed below oLayout.
        RelativeLayout.LayoutParams subtitleLayoutParams=new RelativeLayout.LayoutParams(screenWidth,screenHeight/9);
        subtitleLayoutParams.setMargins(0,screenWidth/16,0,0);
        subtitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        subtitleLayoutParams.addRule(RelativeLayout.BELOW,oLayout.getId());
        subtitleLayout.setLayoutParams(subtitleLayoutParams);
        subtitleLayout.setVisibility(View.GONE);

        subtitleText = (TextView) findViewById(R.id.subtitle);
        subtitleText.setText(" Go beyond the creativity of Extreme \n Pro editings to makeup the Best");
        subtitleText.setTextSize(18f);
        subtitleText.setTextColor(Color.parseColor("#000000"));

        //Calling circle drawing canvas for dots
        circleCanvas = new DrawCanvasCircle(SplashActivity.this);
        //Drawing it once onto an offscreen bitmap
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This off-screen draw runs onDraw while started is false, which generates the 30 circles
        // and fills startPoints, yValues, circleRadii and circlePaints. update() depends on that
        // data; the bitmap itself is not used afterwards.
        circleCanvas.draw(canvas);
        // The view covers the whole screen so circles can be drawn anywhere in it.
        circleCanvas.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
        drawLayout.addView(circleCanvas);

        //Starts the rising dots and the animations shortly after setup
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 20 ms after onCreate, through uiHandler, so
                // onBackPressed can cancel it before any animation starts.
                circleCanvas.update();
            }
        }, 20);

    }

    //Solid circle bitmap creation for the decorative images
    private Bitmap makeRadGrad(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 3, screenWidth / 3, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        // The circle's centre sits on the right edge of a w/3 square, so only its left half shows:
        // for w = 1080, a 360 px bitmap with centre (360, 180) and radius 180 gives a half disc.
        immutable_canvas.drawCircle(screenWidth / 3, screenWidth / 6, screenWidth / 6, paint);
        return hexa;
    }

    /**
     * Circle of radius w/6 centred w/12 from the left edge of a w/3 square, so its left part is
     * cut off: for w = 1080, centre x 90 and radius 180 clip 90 px.
     */
    private Bitmap makeRadGrad1(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 3, screenWidth / 3, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 12, screenWidth / 6, screenWidth / 6, paint);
        return hexa;
    }

    /**
     * Full circle inscribed in a w/9 square; gives the same bitmap as makeRadGrad9.
     */
    private Bitmap makeRadGrad10(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 9, screenWidth / 9, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 18, screenWidth / 18, screenWidth / 18, paint);
        return hexa;
    }

    /**
     * Full circle inscribed in a w/10 square, 108 px on a 1080 px display.
     */
    private Bitmap makeRadGrad11(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 10, screenWidth / 10, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 20, screenWidth / 20, screenWidth / 20, paint);
        return hexa;
    }

    /**
     * Full circle inscribed in a w/8 square, the same size as the letter images.
     */
    private Bitmap makeRadGrad2(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 8, screenWidth / 8, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 16, screenWidth / 16, screenWidth / 16, paint);
        return hexa;
    }

    /**
     * Radius w/10 in a w/5 square but centred at x = w/15, so the left part is cut: for w = 1080,
     * centre (72, 108) and radius 108 lose 36 px on the left.
     */
    private Bitmap makeRadGrad3(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 5, screenWidth / 5, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 15, screenWidth / 10, screenWidth / 10, paint);
        return hexa;
    }

    /**
     * Full circle inscribed in a w/5 square; identical output to makeRadGrad5.
     */
    private Bitmap makeRadGrad4(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 5, screenWidth / 5, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 10, screenWidth / 10, screenWidth / 10, paint);
        return hexa;
    }

    /**
     * Full circle inscribed in a w/5 square, 216 px on a 1080 px display.
     */
    private Bitmap makeRadGrad5(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 5, screenWidth / 5, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 10, screenWidth / 10, screenWidth / 10, paint);
        return hexa;
    }

    /**
     * Radius w/20 in a w/10 square, centred at x = w/14, so the right edge is cut: for w = 1080,
     * centre x 77 and radius 54 reach 131 in a 108 px bitmap, losing 23 px.
     */
    private Bitmap makeRadGrad6(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 10, screenWidth / 10, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 14, screenWidth / 20, screenWidth / 20, paint);
        return hexa;
    }

    /**
     * Full circle inscribed in a w/7 square; used by threeImg and fiveImg.
     */
    private Bitmap makeRadGrad7(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 7, screenWidth / 7, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 14, screenWidth / 14, screenWidth / 14, paint);
        return hexa;
    }

    /**
     * Same geometry as makeRadGrad7; only the colour passed by the caller differs.
     */
    private Bitmap makeRadGrad8(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 7, screenWidth / 7, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 14, screenWidth / 14, screenWidth / 14, paint);
        return hexa;
    }

    /**
     * Full circle inscribed in a w/9 square, 120 px on a 1080 px display.
     */
    private Bitmap makeRadGrad9(String color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        Bitmap hexa = Bitmap.createBitmap(screenWidth / 9, screenWidth / 9, Bitmap.Config.ARGB_8888);
        Canvas immutable_canvas = new Canvas(hexa);
        immutable_canvas.drawColor(Color.TRANSPARENT);
        immutable_canvas.drawCircle(screenWidth / 18, screenWidth / 18, screenWidth / 18, paint);
        return hexa;
    }

    //Drawing circle canvas
    public class DrawCanvasCircle extends View {

        /**
         * Main-looper handler that reposts drawLoop; null until update() runs, so callers must
         * check it.
         */
        public Handler handler;
        Random random = new Random();
        /**
         * Index of the circle that started lowest; its position decides when the rise ends.
         */
        int peakIndex;
        /**
         * Evaluated when the view is constructed, so screenWidth must already be set. The random
         * radius then ranges from w/12 to w/12 + w/14 - 1, which is 90 to 166 px for w = 1080.
         */
        int minRadius = screenWidth / 12;
        //Checks whether the bubbles are created or not
        boolean started = false, finished = false;

        /**
         * Only passes the context on; the circle data is created by the first onDraw.
         */
        public DrawCanvasCircle(Context context) {
            super(context);
        }

        //Method for drawing canvas
        @Override
        public void onDraw(Canvas canvas) {
            //If circles are created
            if (started) {
                //Once the tracked bubble reached the top, the view is removed from the layout
                if (finished) {
                    // Removing the view ends further onDraw calls for it, so the circles disappear
                    // after the final invalidate.
                    drawLayout.removeView(circleCanvas);
                } else {
                    //Checking if the tracked bubble has risen to y value 100
                    if (drawnPoints.get(peakIndex).y <= 100) {
                        // The lowest circle starts with the largest y and moves by the smallest
                        // step, so when it reaches 100 every other circle is at or above it.
                        // Example: from y 3820 at 55 px per step, it reaches 80 after 68 steps.
                        handler.removeCallbacks(drawLoop);
                        finished = true;
                        // Requests one more draw so the finished branch can remove the view.
                        invalidate();
                    } else {
                        //Tracked bubble is still below y value 100, move all bubbles up
                        startPoints.clear();
                        //Iterate over the drawn circle points
                        for (int i = 0; i < drawnPoints.size(); i++) {
                            //If the tracked bubble occurs
                            if (i == peakIndex) {
                                // The tracked circle moves 55 px, less than the others' 60 or 70,
                                // so it stays the last to rise. Each pass rebuilds startPoints
                                // from drawnPoints, so positions only advance after drawLoop has
                                // copied the previous result.
                                int eachPointX = drawnPoints.get(i).x, eachPointY = drawnPoints.get(i).y - 55;
                                canvas.drawCircle(eachPointX, eachPointY, circleRadii[i], circlePaints.get(i));

                                Point newPoint = new Point(eachPointX, eachPointY);
                                startPoints.add(newPoint);
                            } else {
                                //If even index occurs
                                if (i % 2 == 0) {
                                    // Even-indexed circles rise 70 px per step and odd ones 60 px,
                                    // so neighbours separate as they climb.
                                    int eachPointX = drawnPoints.get(i).x, eachPointY = drawnPoints.get(i).y - 70;
                                    canvas.drawCircle(eachPointX, eachPointY, circleRadii[i], circlePaints.get(i));

                                    Point newPoint = new Point(eachPointX, eachPointY);
                                    startPoints.add(newPoint);
                                } else {
                                    //If odd index occurs
                                    int eachPointX = drawnPoints.get(i).x, eachPointY = drawnPoints.get(i).y - 60;
                                    // New Point objects are created rather than moving the old
                                    // ones, because drawnPoints still holds the previous objects
                                    // for this pass.
                                    canvas.drawCircle(eachPointX, eachPointY, circleRadii[i], circlePaints.get(i));

                                    Point newPoint = new Point(eachPointX, eachPointY);
                                    startPoints.add(newPoint);
                                }
                            }
                        }
                    }
                }
            } else {
                //If circles are not created yet
                //Clearing y values
                yValues.clear();
                // This branch runs on onCreate's off-screen pass and again on any other draw
                // before update() sets started; each run replaces the positions, y values and
                // radii.
                startPoints.clear();
                //Hold the radius of 30 circles
                circleRadii = new int[30];
                //Get the width and height of the given screen
                int w = screenWidth;
                // Circles start between one and two screen heights down: x in [0, w) and y = h +
                // [0, h), so none are visible on the first frame.
                int h = screenHeight;
                //Iterate over 30 circles and get a random x within the screen's width and a random y below the screen
                for (int i = 0; i < 30; i++) {
                    int randX = random.nextInt(w);
                    int randY = random.nextInt(h);
                    // nextInt needs a positive bound, so this relies on the screen width being at
                    // least 14 px.
                    int radius = minRadius + random.nextInt(screenWidth / 14);
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawColor(Color.TRANSPARENT);
                    // Colours are picked uniformly from the five-entry palette.
                    paint.setColor(Color.parseColor(colors[random.nextInt(colors.length)]));
                    circlePaints.add(paint);
                    Point point = new Point(randX, screenHeight + randY);
                    startPoints.add(point);
                    // yValues mirrors the start y of each point so update() can find the maximum
                    // with Collections.max instead of comparing Point objects.
                    yValues.add(randY + screenHeight);
                    circleRadii[i] = radius;
                }
            }

        }

        //Tracks the bubble starting lowest on the screen (largest y value), then starts the draw loop and the animations
        public void update() {
            // Picks the circle with the largest start y, the one furthest below the screen; if
            // several share it, the loop keeps the last index.
            int highValue = Collections.max(yValues);
            Log.e("highValue", "" + highValue);
            //Find the bubble whose y value matches the largest one
            for (int i = 0; i < startPoints.size(); i++) {
                if (highValue == startPoints.get(i).y) {
                    peakIndex = i;
                }
            }
            Log.e("highPosition", "" + peakIndex);
            // The handler is created here, not at construction, so drawLoop and onDestroy see null
            // until the rise begins.
            handler = new Handler(Looper.getMainLooper());
            started = true;
            // started must be true before the first drawLoop run, so the next onDraw moves circles
            // instead of regenerating them; drawLoop then keeps reposting itself.
            drawLoop.run();
            //All bubbles and their animations are taking place here

            Animation rightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_img1);
            // Each decorative image gets its animation first and is then made visible, and all of
            // them begin together with the rise.
            rightImg.startAnimation(rightAnim);
            rightImg.setVisibility(View.VISIBLE);

            Animation leftTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_left_top_img1);
            leftTopImg.startAnimation(leftTopAnim);
            leftTopImg.setVisibility(View.VISIBLE);

            Animation middleTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_middle_top_img1);
            middleTopImg.startAnimation(middleTopAnim);
            middleTopImg.setVisibility(View.VISIBLE);

            Animation leftBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_left_bottom_img1);
            leftBottomImg.startAnimation(leftBottomAnim);
            leftBottomImg.setVisibility(View.VISIBLE);

            Animation midLeftViewAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_middle_view_left_img1);
            middleViewLeftImg.startAnimation(midLeftViewAnim);
            middleViewLeftImg.setVisibility(View.VISIBLE);

            Animation oneAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_one_img1);
            oneImg.startAnimation(oneAnim);
            oneImg.setVisibility(View.VISIBLE);

            Animation twoAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_two_img1);
            twoImg.startAnimation(twoAnim);
            twoImg.setVisibility(View.VISIBLE);

            Animation threeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_three_img1);
            threeImg.startAnimation(threeAnim);
            threeImg.setVisibility(View.VISIBLE);

            Animation fourAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_four_img1);
            fourImg.startAnimation(fourAnim);
            fourImg.setVisibility(View.VISIBLE);

            Animation fiveAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_five_img1);
            fiveImg.startAnimation(fiveAnim);
            fiveImg.setVisibility(View.VISIBLE);

            Animation sixAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_six_img1);
            sixImg.startAnimation(sixAnim);
            sixImg.setVisibility(View.VISIBLE);

            Animation sevenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_seven_img1);
            sevenImg.startAnimation(sevenAnim);
            sevenImg.setVisibility(View.VISIBLE);

            Animation eightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_eight_img1);
            eightImg.startAnimation(eightAnim);
            eightImg.setVisibility(View.VISIBLE);

            // 600 ms after the rise begins, the letter layouts and their images animate in; this
            // uses a new Handler rather than uiHandler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation hAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_h_lay);
                    hLayout.startAnimation(hAnim);
                    hLayout.setVisibility(View.VISIBLE);
                    hImg.setVisibility(View.VISIBLE);

                    Animation pAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_p_lay);
                    pLayout.startAnimation(pAnim);
                    pLayout.setVisibility(View.VISIBLE);

                    Animation pImgAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_p);
                    pImg.startAnimation(pImgAnim);
                    pImg.setVisibility(View.VISIBLE);

                    Animation oAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_o_lay);
                    oLayout.startAnimation(oAnim);
                    oLayout.setVisibility(View.VISIBLE);

                    Animation oImgAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_o);
                    oImg.startAnimation(oImgAnim);
                    oImg.setVisibility(View.VISIBLE);

                    Animation tAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_t_lay);
                    tLayout.startAnimation(tAnim);
                    tLayout.setVisibility(View.VISIBLE);

                    Animation tImgAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_t);
                    tImg.startAnimation(tImgAnim);
                    tImg.setVisibility(View.VISIBLE);

                    Animation yAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_y_lay);
                    yLayout.startAnimation(yAnim);
                    yLayout.setVisibility(View.VISIBLE);

                    Animation yImgAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_y);
                    yImg.startAnimation(yImgAnim);
                    yImg.setVisibility(View.VISIBLE);
                }
            }, 600);
            //Animation of the subtitle card, then moving on depending on the network state
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 1100 ms after the rise begins the subtitle card animates in; the outcome is
                    // decided only when this animation ends.
                    Animation cardLayAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cardlay_anim);
                    subtitleLayout.startAnimation(cardLayAnim);
                    cardLayAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // There are three outcomes. Data already present leads to the ad or
                            // HomeActivity. A finished request with no data, or no connection,
                            // shows the offline panel. A request still running shows the progress
                            // bar and leaves the decision to onDataParsed.
                            if (connected) {
                                if (response != null) {
                                    progressBar.progressiveStart();
                                    progressLayout.setVisibility(View.VISIBLE);
                                    // interstitialAd is non-null here because connected being true
                                    // means addLoad ran in onCreate.
                                    Log.e("TAG", "interstitialAd "+interstitialAd.isLoaded());
                                    // Utils.initialNetStatus is set true only on the two paths
                                    // that pass a response to HomeActivity, and false on the
                                    // offline and back paths.
                                    Utils.initialNetStatus = true;
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.e("TAG", "2 interstitialAd "+interstitialAd.isLoaded());
                                            // If the ad has loaded it is shown and navigation
                                            // moves to the listener's onAdClosed; otherwise
                                            // HomeActivity opens directly with the same extras.
                                            if (interstitialAd!=null && interstitialAd.isLoaded()) {
                                                interstitialAd.show();
                                            } else {
                                                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                                                intent.putExtra("isNetPresent", true);
                                                intent.putExtra("response", response);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }, 3000);
                                } else {
                                    // dataReceived with a null response means the request has
                                    // answered without data, so there is nothing to wait for.
                                    if(dataReceived){
                                        Utils.initialNetStatus = false;
                                        Animation slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup_only);
                                        offlineLayout.startAnimation(slideUpAnim);
                                        offlineLayout.setVisibility(View.VISIBLE);
                                    }else{
                                        // The request is still running: waitingForData makes
                                        // onDataParsed open HomeActivity or the offline panel
                                        // itself when the reply arrives, without any ad.
                                        waitingForData = true;
                                        progressBar.progressiveStart();
                                        progressLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Utils.initialNetStatus = false;
                                Animation slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup_only);
                                offlineLayout.startAnimation(slideUpAnim);
                                offlineLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                    });

                    // Made visible after the listener is set, so the card appears as its animation
                    // starts.
                    subtitleLayout.setVisibility(View.VISIBLE);
                }
            }, 1100);
        }

        //Loop for iterating and drawing the circles on update to canvas continously
        Runnable drawLoop = new Runnable() {
            // Copies the current point references into drawnPoints and requests a redraw; onDraw
            // then computes the next positions from this copy.
            @Override
            public void run() {
                drawnPoints.clear();
                for (int i = 0; i < startPoints.size(); i++) {
                    drawnPoints.add(startPoints.get(i));
                }
                if (circleCanvas != null) {
                    circleCanvas.invalidate();
                }
                // The loop reposts itself every 10 ms. It stops through removeCallbacks in
                // onDraw or when the activity is destroyed.
                handler.postDelayed(this, 10);
            }
        };

    }

    /**
     * Called only from the connected branch of onCreate. It builds the interstitial, starts
     * loading it, and makes closing it the route to HomeActivity.
     */
    public void addLoad(Context context) {
        interstitialAd = new InterstitialAd(context);
        // The ad unit id comes from the interstitial_entry string resource.
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_entry));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After the ad is dismissed, HomeActivity opens with the response field as it
                // stands at close time.
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.putExtra("isNetPresent", true);
                intent.putExtra("response", response);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        Log.e("TAG", "add loaded");
    }

    //After data is parsed
    @Override
    public void onDataParsed(String response) {
        // Always records the response and marks the request answered, so a later card-animation
        // end can decide from these fields.
        this.response = response;
        dataReceived = true;
        // Also runs when the progress area was never shown, in which case it simply stays hidden.
        progressLayout.setVisibility(View.GONE);
        progressBar.progressiveStop();
        // This callback navigates only when the card animation has already ended; otherwise the
        // card handler does it later.
        if(waitingForData){
            // A response goes straight to HomeActivity without the interstitial, unlike the
            // card-handler path.
            if (response != null) {
                Utils.initialNetStatus = true;
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("isNetPresent", true);
                intent.putExtra("response", response);
                this.startActivity(intent);
                finish();
            } else {
                // A null response after waiting shows the offline panel, whose button continues
                // without data.
                Utils.initialNetStatus = false;
                Animation slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup_only);
                offlineLayout.startAnimation(slideUpAnim);
                offlineLayout.setVisibility(View.VISIBLE);
            }

        }

    }
}
