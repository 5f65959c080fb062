/*
 * Shows a freshly made image, GIF, video or audio file, lets the user store it in a public folder,
 * and sends it to other apps. onCreate reads the media type, the temporary path and the shared
 * bitmap, then initializeViews wires every control and builds two share lists from the activities
 * that accept ACTION_SEND. Saving goes through DoneSaveAsync. Still images first pass a resolution
 * picker backed by CustomListAdapter and then saveImg, while other types are moved by
 * saveVideoFile. savedFile is the shared state that switches sharing, preview reloads and the save
 * button from the temporary file to the stored copy. A counter in shared preferences decides when
 * a rating overlay appears instead of leaving the screen.
 */
package com.ia.photopp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ia.photopp.R;
import com.ia.photopp.model.Bean;
import com.ia.photopp.model.Bean1;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Share_Activity extends AppCompatActivity
{
    ImageView backImage,firstImage,resolutionCloseImage,saveToggle;
    RelativeLayout backLayout,backImageLayout,moreShareLayout,catNameLayout;
    TextView shareText,backText;
    ListView lv;
    /**
     * appNames and appIcons are parallel lists: the icon at index i belongs to the name at index
     * i, and the share-target matching in initializeViews relies on that pairing, so both lists
     * must gain and lose entries together.
     */
    ArrayList<String> appNames;
    ArrayList<Integer> appIcons;
    /**
     * allShareTargets holds every activity that answered the share query and feeds the grid panel,
     * while shareTargets holds at most three preferred matches and feeds the main list; the list
     * click handlers index these lists by adapter position.
     */
    ArrayList<Bean> allShareTargets;
    ArrayList<Bean1> shareTargets;
    ImageView showImage,moreImage;
    /**
     * tempPath starts as the path passed in the intent; saveImg rewrites it to the stored file's
     * path, so later shares and previews read the saved copy.
     */
    String tempPath=null,imageType=null;
    /**
     * Stays null until a save succeeds, and saveImg and saveVideoFile reset it to null on failure;
     * share handlers, preview reloads and the save button all test it to choose between the
     * temporary file and the stored one.
     */
    File savedFile=null;
    RelativeLayout saveLayout,moreLayout,saveImageLayout,topLayout,resolutionLayout,saveResolutionLayout,rateUsInnerLayout,
            rateUsImageLayout,remindLayout,noThanksLayout,titleLayout,bottomLayout;
    /**
     * Taken from Utils.savedBitmap in onCreate; when it is null, saveImg tries to decode it from
     * tempPath before saving.
     */
    Bitmap currentBitmap;
    int screenWidth,screenHeight;
    /**
     * Shared by the two global-layout listeners, so only the first preview view that lays out
     * while visible sets the size of saveLayout.
     */
    private boolean isFirstTime=true;
    FrameLayout imgFrameLayout;
    Toolbar toolbar;
    ImageView backButton,rateUsImage;
    float animationScale=1.00f;
    /**
     * Holds the live instance for other code; onDestroy clears it only while it still refers to
     * this object.
     */
    public static Activity activity;
    VideoView videoView;
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    RelativeLayout rateUsLayout,iconsLayout;
    boolean isConnected=false;
    /**
     * Index into widths and heights chosen in the resolution picker; 0 means the bitmap keeps its
     * own size.
     */
    int selectedResolution=0;
    ListView reslv;
    RecyclerView recyclerView;
    RecyclerViewAdapter recyclerAdapter;
    CustomListAdapter resolutionAdapter;
    Context context;
    int resolutionWidth,resolutionHeight;
    /**
     * Index 0 is a placeholder that never sets a size, because option 0 is shown as "Default" and
     * uses the bitmap's own dimensions; entries 1 to 3 are overwritten every time the save button
     * is pressed for a still image.
     */
    int[] widths={1,720,1080,1024};
    int[] heights={1,1080,1920,2048};
    /**
     * Equals "true" when the screen is opened from the file viewer, which hides the save control;
     * a missing extra becomes "" in onCreate.
     */
    String fromViewFiles;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        preferences=getSharedPreferences(getPackageName(),MODE_PRIVATE);
        preferencesEditor=preferences.edit();
        // Counts every opening of this screen. The back handlers show the rating overlay once the
        // count reaches 4 and then reset it to 0.
        preferencesEditor.putInt("rateCount",preferences.getInt("rateCount",0)+1).commit();
        isConnected=new ConnectionDetector(this).isConnectingToInternet();
        appNames=new ArrayList<String>();
        appIcons=new ArrayList<Integer>();
        allShareTargets=new ArrayList<>();
        shareTargets=new ArrayList<>();
        DisplayMetrics metrices=getResources().getDisplayMetrics();
        screenWidth=metrices.widthPixels;
        screenHeight=metrices.heightPixels;
        // These fields are set before initializeViews runs because its preview code and click
        // handlers read imageType, tempPath, the screen size and currentBitmap.
        context=this;
        activity=this;
        imageType=getIntent().getStringExtra("img_type");
        tempPath=getIntent().getStringExtra("temp_savedPath");
        fromViewFiles=getIntent().getStringExtra("fromviewfiles");
        // Replacing null with "" lets initializeViews call equalsIgnoreCase on it without a null
        // check.
        if (fromViewFiles==null)
            fromViewFiles="";
        currentBitmap= Utils.savedBitmap;
        initializeViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an instance that is being destroyed from clearing a reference
        // that a newer instance has already taken over.
        if (activity==this)
            activity=null;
        // The video view only stops playback, while the MediaPlayer is stopped and also released
        // because this activity created it.
        if(imageType.equalsIgnoreCase("video")&&videoView!=null)
            videoView.stopPlayback();
        else if(imageType.equalsIgnoreCase("audio")&&mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused rather than stopped, so onResume can continue it.
        if(imageType.equalsIgnoreCase("video")&&videoView!=null)
            videoView.pause();
        else if(imageType.equalsIgnoreCase("audio")&&mediaPlayer!=null)
            mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the rating overlay is visible, playback stays paused. Its overlay handlers and
        // onBackPressed decide when media resumes.
        if (rateUsLayout.getVisibility()!=View.VISIBLE){
            if(imageType.equalsIgnoreCase("video")&&videoView!=null){
                // After saveVideoFile moves the temporary file, only savedFile points to an
                // existing file, so it is tried first.
                if (savedFile!=null) {
                    videoView.setVideoURI(Uri.fromFile(savedFile));
                    Log.e("savefile","true");
                }else {
                    // The path is read again from the intent if it is null, so new File never
                    // receives null here.
                    if (tempPath==null)
                        tempPath=getIntent().getStringExtra("temp_savedPath");
                    videoView.setVideoURI(Uri.fromFile(new File(tempPath)));
                    Log.e("tempfile","true");
                }

                videoView.start();
            }else if(imageType.equalsIgnoreCase("audio")&&mediaPlayer!=null)
                mediaPlayer.start();
        }

    }

    /**
     * Finds, sizes and wires every view, fills the two share lists, and starts the preview for the
     * given media type. All sizes are fractions of the screen taken in onCreate.
     */
    public void initializeViews(){

        resolutionLayout=(RelativeLayout)findViewById(R.id.resolution_lay);
        saveResolutionLayout=(RelativeLayout)findViewById(R.id.save_resollay);
        // Example on a 1080x1920 screen: the picker box becomes 1080*4/5 = 864 wide and 1920*3/5 =
        // 1152 tall.
        saveResolutionLayout.getLayoutParams().width=screenWidth*4/5;
        saveResolutionLayout.getLayoutParams().height=screenHeight*3/5;
        titleLayout=(RelativeLayout)findViewById(R.id.titleLout);
        titleLayout.getLayoutParams().height=screenHeight/10;
        resolutionCloseImage=(ImageView)findViewById(R.id.resol_closeimg);
        resolutionCloseImage.getLayoutParams().width=screenHeight/18;
        resolutionCloseImage.getLayoutParams().height=screenHeight/18;
        // Closing the picker restores saveLayout, which the save button hid when it opened the
        // picker, and turns the header text and back icon white again.
        resolutionCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolutionLayout.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
                shareText.setTextColor(getResources().getColor(R.color.white));
                Drawable drawable = backImage.getDrawable();
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        });
        // mutate gives this drawable its own state, so the black tint does not change other views
        // that share the same image resource.
        Drawable drawable = resolutionCloseImage.getDrawable();
        drawable.mutate();
        drawable.setColorFilter(getResources().getColor(R.color.black_color), PorterDuff.Mode.SRC_IN);

        bottomLayout=(RelativeLayout)findViewById(R.id.bottom_lay);
        bottomLayout.getLayoutParams().height=screenHeight/10;
        // Confirms the chosen resolution. Option 0 copies the bitmap's own size, other options
        // read the arrays filled by the save button, and then the save task starts.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolutionLayout.setVisibility(View.GONE);
                if (selectedResolution==0) {
                    if (currentBitmap != null) {
                        resolutionHeight = currentBitmap.getHeight();
                        resolutionWidth = currentBitmap.getWidth();
                    }
                }else {
                    resolutionWidth=widths[selectedResolution];
                    resolutionHeight=heights[selectedResolution];
                }

                    new DoneSaveAsync().execute();
            }
        });
        reslv=(ListView)findViewById(R.id.save_resolutionLv);
        // Row taps are also handled inside CustomListAdapter; both paths store the position and
        // redraw the radio buttons.
        reslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedResolution=position;
                resolutionAdapter.notifyDataSetChanged();
            }
        });
        // The empty listener makes the overlay clickable, so taps on it are consumed and never
        // reach the views underneath.
        resolutionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        rateUsLayout=(RelativeLayout)findViewById(R.id.rateus_lay);
        rateUsLayout.setVisibility(View.GONE);
        // Same as the picker overlay: the rating overlay takes taps so the share controls below it
        // stay inactive while it shows.
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        moreShareLayout=(RelativeLayout)findViewById(R.id.moreShareRel);
        // The extra-share panel fills the screen below a top margin of screenHeight/16, and its
        // grid shows three items per row.
        RelativeLayout.LayoutParams layPar=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layPar.setMargins(0, screenHeight/16, 0, 0);
        moreShareLayout.setLayoutParams(layPar);
        moreShareLayout.setVisibility(View.GONE);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        rateUsInnerLayout=(RelativeLayout)findViewById(R.id.rateus_innerlay);
        rateUsInnerLayout.getLayoutParams().width=screenWidth*3/4;
        rateUsInnerLayout.getLayoutParams().height=screenHeight*2/3;
        iconsLayout=(RelativeLayout)findViewById(R.id.iconslay);
        iconsLayout.getLayoutParams().height=(screenHeight/7);

        firstImage=(ImageView)findViewById(R.id.img1);
        // Integer steps run left to right: on a 1080-wide screen, 1080*3/4 = 810, then *3/4 = 607.
        firstImage.getLayoutParams().width=screenWidth*3/4*3/4;
        firstImage.getLayoutParams().height=screenHeight/8;

        rateUsImageLayout=(RelativeLayout)findViewById(R.id.rateusimglay);
        rateUsImage=(ImageView)findViewById(R.id.rateusimg);
        rateUsImage.getLayoutParams().width=screenWidth/3;
        rateUsImage.getLayoutParams().height=screenHeight/8;
        rateUsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's details scheme first and falls back to the web page
                    // for this package; if both launches throw, the tap does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception ex) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en")));
                    } catch (Exception ex2) {
                    }
                }
            }
        });
        remindLayout=(RelativeLayout)findViewById(R.id.remindlay);
        // Leaves without setting isNeverChoose. The counter was already reset when the overlay
        // opened, so the overlay returns after four more openings.
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
                finish();
            }
        });
        noThanksLayout=(RelativeLayout)findViewById(R.id.nothankslay);
        noThanksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isNeverChoose permanently, so every later rating check fails and the screen
                // simply closes.
                preferencesEditor.putBoolean("isNeverChoose",true).commit();
                if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
                finish();
            }
        });


        // The order of these names sets the priority used when choosing the three preferred share
        // targets.
        appNames.add("Faceboook");
        appNames.add("WhatsApp");
        appNames.add("Twitter");
        appNames.add("Messenger");
        appNames.add("Gmail");
        appNames.add("Instagram");
        appNames.add("SHAREit");
        appNames.add("Pinterest");
        appNames.add("Skype");
        appNames.add("WeChat");
        appNames.add("Hike");

        appIcons.add(R.drawable.facebook);
        appIcons.add(R.drawable.whatsapp);
        appIcons.add(R.drawable.twittter);
        appIcons.add(R.drawable.messanger);
        appIcons.add(R.drawable.gmail);
        appIcons.add(R.drawable.instagram);
        appIcons.add(R.drawable.shareit);
        appIcons.add(R.drawable.pinterest);
        appIcons.add(R.drawable.skype);
        appIcons.add(R.drawable.wechat);
        appIcons.add(R.drawable.hike);

        lv=(ListView) findViewById(R.id.listView);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shares the stored copy once a save succeeded; otherwise it shares the temporary
                // file given in the intent.
                if(savedFile!=null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    if (imageType!=null) {
                        // The MIME type follows imageType: "video" and "audio" get their own
                        // wildcard types, and every other value, or null, is sent as an image.
                        switch (imageType) {
                            case "video":
                                Log.e("video", "here" + savedFile);
                                sendIntent.setType("video/*");
                                break;
                            case "audio":
                                Log.e("audio", "here" + savedFile);
                                sendIntent.setType("audio/*");
                                break;
                            default:
                                sendIntent.setType("image/*");
                                Log.e("image", "here" + savedFile);
                                break;
                        }
                    }else{
                        Log.e("image", "here" + savedFile);
                        sendIntent.setType("image/*");
                    }
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedFile.getAbsolutePath()));
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Awesome Creation with Photy");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this adorable creation i made with #Photy \n" +
                            Html.fromHtml("" + "https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en"));
                    // The intent is limited to the chosen app's package, and the chooser title
                    // names that app. The position indexes shareTargets, the same list the Adapter
                    // displays.
                    sendIntent.setPackage(shareTargets.get(position).getPackName());
                    startActivity((Intent.createChooser(sendIntent, "share file using " + shareTargets.get(position).getAppName())));
                }
                else{
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    if (imageType!=null) {
                        switch (imageType) {
                            case "video":
                                Log.e("video", "here" + tempPath);
                                sendIntent.setType("video/*");
                                break;
                            case "audio":
                                Log.e("audio", "here" + savedFile);
                                sendIntent.setType("audio/*");
                                break;
                            default:
                                sendIntent.setType("image/*");
                                Log.e("image", "here" + tempPath);
                                break;
                        }
                    }else{
                        Log.e("image", "here" + tempPath);
                        sendIntent.setType("image/*");
                    }
                    // The temporary path is turned into a file URI by adding the scheme prefix
                    // directly to the raw path.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" +tempPath));
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Awesome Creation with Photy");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this adorable creation i made with #Photy \n" +
                            Html.fromHtml("" + "https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en"));
                     sendIntent.setPackage(shareTargets.get(position).getPackName());
                    startActivity((Intent.createChooser(sendIntent, "share file using " + shareTargets.get(position).getAppName())));
                }
            }
        });

        videoView=(VideoView)findViewById(R.id.videoView);
        videoView.setVisibility(View.GONE);

        saveLayout=(RelativeLayout)findViewById(R.id.save_lay);
        saveImageLayout=(RelativeLayout)findViewById(R.id.saveima_lay);

        showImage=(ImageView)findViewById(R.id.showimg);
        // The type is matched with endsWith, so any value ending in "video" or "audio" selects
        // that preview. Other non-gif values show currentBitmap.
        if(imageType !=null) {
            if (imageType.endsWith("gif")) {
                // gif files get no preview here
            } else if (imageType.endsWith("video")) {
                showImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                Log.e("savedfilepath",tempPath+"");
                if (savedFile!=null){
                    videoView.setVideoURI(Uri.fromFile(savedFile));
                }else {
                    videoView.setVideoURI(Uri.fromFile(new File(tempPath)));
                }
                // The completion listener loads the URI again and restarts it, so the video loops.
                // It prefers savedFile in the same way as onResume.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (savedFile!=null){
                            videoView.setVideoURI(Uri.fromFile(savedFile));
                        }else {
                            videoView.setVideoURI(Uri.fromFile(new File(tempPath)));
                        }
                        videoView.start();
                    }
                });
                videoView.start();
                // The thumbnail is placed on showImage even though showImage is hidden for video
                // in this branch.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(tempPath + "", MediaStore.Images.Thumbnails.MINI_KIND);
                showImage.setImageBitmap(bitmap);

            } else if (imageType.endsWith("audio")) {
                showImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                showImage.setImageResource(R.drawable.audio_share_background);
                // The player is prepared synchronously. On IOException it is released and set to
                // null, and every later null check then skips audio control.
                mediaPlayer=new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(this,Uri.fromFile(new File(tempPath)));
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
                if (mediaPlayer!=null)
                    mediaPlayer.start();
                if (mediaPlayer!=null)
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
            }else {
                showImage.setImageBitmap(currentBitmap);
                showImage.setVisibility(View.VISIBLE);
            }
        }else  if (currentBitmap!=null)
            showImage.setImageBitmap(currentBitmap);

        // Sets saveLayout to the size of the shown image once that size is known; isFirstTime
        // stops repeats on later layout passes.
        showImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (showImage.getVisibility()==View.VISIBLE&&isFirstTime) {

                    int width = showImage.getWidth();
                    int height = showImage.getHeight();
                    Log.e("TAG","width "+width+" height "+height);

                    saveLayout.getLayoutParams().width = width;
                    saveLayout.getLayoutParams().height = height;
                    isFirstTime=false;
                }
            }
        });
        // The counterpart for video previews. The shared flag means only one of the two listeners
        // ever applies a size.
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (videoView.getVisibility()==View.VISIBLE&&isFirstTime) {

                    int width = videoView.getWidth();
                    int height = videoView.getHeight();
                    Log.e("TAG","width "+width+" height "+height);

                    saveLayout.getLayoutParams().width = width;
                    saveLayout.getLayoutParams().height = height;
                    isFirstTime=false;
                }
            }
        });

        topLayout=(RelativeLayout)findViewById(R.id.top_lay);
        topLayout.getLayoutParams().width=screenWidth;
        topLayout.getLayoutParams().height=screenHeight/12;
        // The custom top bar is hidden, and the toolbar below provides the title and the up button
        // instead.
        topLayout.setVisibility(View.GONE);
        backLayout=(RelativeLayout)findViewById(R.id.back_lay);
        backLayout.getLayoutParams().width=screenHeight/16;
        backLayout.getLayoutParams().height=screenHeight/16;
        backButton=(ImageView)findViewById(R.id.back);
        backButton.getLayoutParams().height=screenHeight/26;
        backButton.getLayoutParams().width=screenHeight/26;

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Share");
        toolbar.setTitleTextColor(getResources().getColor(R.color.select));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up button first closes the extra-share panel; otherwise it may show the
                // rating overlay, and otherwise it frees audio and finishes.
                if (moreShareLayout.getVisibility()==View.VISIBLE){
                    moreShareLayout.setVisibility(View.GONE);
                }else {
                    // Example: on the fourth opening rateCount is 4, so unless "no thanks" was
                    // chosen, the count resets to 0, the overlay shows and media pauses.
                    if (preferences.getInt("rateCount",0)>=4&&preferences.getBoolean("isNeverChoose",false)==false) {
                        preferencesEditor.putInt("rateCount", 0).commit();
                        rateUsLayout.setVisibility(View.VISIBLE);
                        if(imageType.equalsIgnoreCase("video")&&videoView!=null)
                            videoView.pause();
                        else if(imageType.equalsIgnoreCase("audio")&&mediaPlayer!=null)
                            mediaPlayer.pause();
                    }else {
                        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                            mediaPlayer.release();
                            mediaPlayer=null;
                        }
                        finish();
                    }
                }
            }
        });
        backImageLayout=(RelativeLayout)findViewById(R.id.backimg_lay);
        backImageLayout.getLayoutParams().height=screenHeight/16;
        backImageLayout.setVisibility(View.GONE);
        backImage=(ImageView)findViewById(R.id.backimg);
        backImage.getLayoutParams().height=screenHeight/26;
        backImage.getLayoutParams().width=screenHeight/26;
        Drawable drawable2 = backImage.getDrawable();
        drawable2.mutate();
        drawable2.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        shareText=(TextView)findViewById(R.id.sharetext);
        shareText.setTextColor(Color.WHITE);
        catNameLayout=(RelativeLayout)findViewById(R.id.catname_lay);
        backText=(TextView)findViewById(R.id.backtext);

        imgFrameLayout=(FrameLayout)findViewById(R.id.imgFrame);

        // The black backdrop applies only when the type is exactly "video", unlike the endsWith
        // checks used for the preview.
        if (imageType!=null){
            if (imageType.equals("video")){
                imgFrameLayout.setBackgroundColor(Color.BLACK);
            }
        }

        backButton.setId(backButton.getId());
        saveToggle=(ImageView)findViewById(R.id.saveTogal);
        saveToggle.getLayoutParams().width=screenWidth/6;
        saveToggle.getLayoutParams().height=screenWidth/6;

        // A second save is refused once savedFile exists. GIF, video and audio start the save task
        // at once, while still images first get three resolution options computed and the picker
        // opened.
        saveImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savedFile!=null) {
                    Toast.makeText(Share_Activity.this,"File all Ready Saved",Toast.LENGTH_SHORT).show();
                }else {
                    if (imageType!=null) {
                        saveLayout.setVisibility(View.GONE);
                        if (imageType.equals("gif") || imageType.endsWith("video") || imageType.endsWith("audio")) {

                            new DoneSaveAsync().execute();
                        }else {
                            if (currentBitmap != null) {
                                // Portrait bitmap: the base is the screen's longer side times 1.3,
                                // 1 or 0.7 for the width, and the height keeps the aspect ratio.
                                // On a 1080x1920 screen with a 1000x2000 bitmap, option 2 is
                                // 1920x3840.
                                if (currentBitmap.getHeight() > currentBitmap.getWidth()) {
                                    float ratio = (float) currentBitmap.getHeight() / (float) currentBitmap.getWidth();
                                    if (screenWidth < screenHeight) {
                                        heights[1] = (int) (screenHeight * ratio * 1.3f);
                                        widths[1] = (int) (screenHeight * 1.3f);

                                        heights[2] = (int) (screenHeight * ratio * 1f);
                                        widths[2] = (int) (screenHeight * 1f);

                                        heights[3] = (int) (screenHeight * ratio * .7f);
                                        widths[3] = (int) (screenHeight * .7f);

                                    } else {
                                        heights[1] = (int) (screenWidth * ratio * 1.3f);
                                        widths[1] = (int) (screenWidth * 1.3f);
                                        heights[2] = (int) (screenWidth * ratio * 1f);
                                        widths[2] = (int) (screenWidth * 1f);
                                        heights[3] = (int) (screenWidth * ratio * .7f);
                                        widths[3] = (int) (screenWidth * .7f);
                                    }

                                } else if (currentBitmap.getHeight() < currentBitmap.getWidth()) {
                                    float ratio = (float) currentBitmap.getWidth() / (float) currentBitmap.getHeight();
                                    if (screenWidth < screenHeight) {
                                        heights[1] = screenHeight;
                                        widths[1] = (int) (screenHeight * ratio);

                                        heights[2] = (int) (screenHeight * .8f);
                                        widths[2] = (int) (screenHeight * ratio * .8f);

                                        heights[3] = (int) (screenHeight * .6f);
                                        widths[3] = (int) (screenHeight * ratio * .6f);
                                    } else {
                                        heights[1] = screenWidth;
                                        widths[1] = (int) (screenWidth * ratio);

                                        heights[2] = (int) (screenWidth * .8f);
                                        widths[2] = (int) (screenWidth * ratio * .8f);

                                        heights[3] = (int) (screenWidth * .6f);
                                        widths[3] = (int) (screenWidth * ratio * .6f);
                                    }
                                } else {
                                    heights[1] = (int) (screenWidth * 1.3f);
                                    widths[1] = (int) (screenWidth * 1.3f);
                                    heights[2] = (int) (screenWidth * 1f);
                                    widths[2] = (int) (screenWidth * 1f);
                                    heights[3] = (int) (screenWidth * .7f);
                                    widths[3] = (int) (screenWidth * .7f);
                                }

                            } else {
                                // With no bitmap the options are squares based on the longer
                                // screen side, at 1.3, 1 and 0.8 times that side.
                                if (screenWidth < screenHeight) {
                                    heights[1] = widths[1] = (int) (screenHeight * 1.3f);
                                    heights[2] = widths[2] = (int) (screenHeight * 1f);
                                    heights[3] = widths[3] = (int) (screenHeight * .8f);

                                } else {
                                    heights[1] = widths[1] = (int) (screenWidth * 1.3f);
                                    heights[2] = widths[2] = (int) (screenWidth * 1f);
                                    heights[3] = widths[3] = (int) (screenWidth * .8f);
                                }
                            }
                            // A fresh adapter is set each time so the labels show the arrays just
                            // recomputed above.
                            resolutionAdapter=new CustomListAdapter(Share_Activity.this);
                            reslv.setAdapter(resolutionAdapter);
                            resolutionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        moreLayout=(RelativeLayout)findViewById(R.id.more_lay);
        moreImage=(ImageView)findViewById(R.id.more);
        moreImage.getLayoutParams().width=screenWidth/12;
        moreImage.getLayoutParams().height=screenWidth/12;

        // Files opened from the viewer are already stored, so the save control is hidden and the
        // header uses the app colour.
        if (fromViewFiles.equalsIgnoreCase("true")) {

            saveLayout.setVisibility(View.GONE);

            shareText.setTextColor(getResources().getColor(R.color.appcolor));
            Drawable drawable3 = backImage.getDrawable();
            drawable3.mutate();
            drawable3.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);

        }

        moreLayout.setOnClickListener(new View.OnClickListener()
        {
            // Shows the grid of every share target; a new adapter is attached on each tap.
            @Override
            public void onClick(View v) {
                moreShareLayout.setVisibility(View.VISIBLE);
                recyclerAdapter=new RecyclerViewAdapter();
                recyclerView.setAdapter(recyclerAdapter);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Grows the back icon from zero to animationScale around its centre over 100 ms
                // with a bounce. Leaving waits for onAnimationEnd, so the animation is visible
                // first.
                ScaleAnimation scaleAnimation = new ScaleAnimation (0f, animationScale,0f,animationScale,Animation.RELATIVE_TO_SELF ,.5f,Animation.RELATIVE_TO_SELF , .5f);
                scaleAnimation.setDuration (100);

                AnimationSet animationSetTemp = new AnimationSet (true);
                animationSetTemp.setInterpolator (new BounceInterpolator());
                animationSetTemp.addAnimation (scaleAnimation);

                backButton.startAnimation (animationSetTemp);
                animationSetTemp.setAnimationListener (new Animation.AnimationListener ()
                {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Unlike the toolbar and system back paths, this path never shows the
                        // rating overlay.
                        if (moreShareLayout.getVisibility()==View.VISIBLE){
                            moreShareLayout.setVisibility(View.GONE);
                        }else {
                            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                                mediaPlayer.release();
                                mediaPlayer=null;
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScaleAnimation scaleAnimation = new ScaleAnimation (0f, animationScale,0f,animationScale,Animation.RELATIVE_TO_SELF ,.5f,Animation.RELATIVE_TO_SELF , .5f);
                scaleAnimation.setDuration (100);

                AnimationSet animationSetTemp = new AnimationSet (true);
                animationSetTemp.setInterpolator (new BounceInterpolator());
                animationSetTemp.addAnimation (scaleAnimation);

                backImage.startAnimation (animationSetTemp);
                animationSetTemp.setAnimationListener (new Animation.AnimationListener ()
                {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // This path does check the rating counter, but it finishes without
                        // releasing the audio player.
                        if (moreShareLayout.getVisibility()==View.VISIBLE){
                            moreShareLayout.setVisibility(View.GONE);
                        }else {
                            if (preferences.getInt("rateCount",0)>=4&&preferences.getBoolean("isNeverChoose",false)==false) {
                                preferencesEditor.putInt("rateCount", 0).commit();
                                rateUsLayout.setVisibility(View.VISIBLE);
                            }else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });




        Intent intent1 = new Intent ();
        intent1.setAction (Intent.ACTION_SEND);
        Uri imageUri = Uri.parse (""+tempPath);
        intent1.setType ("image/*");
        intent1.putExtra (Intent.EXTRA_STREAM, imageUri);
        final List<ResolveInfo> list = getPackageManager ().queryIntentActivities (intent1, 0);

        Iterator iterator = list.iterator ();
        String name;

        // This loop only logs the labels of the resolved activities.
        while (iterator.hasNext ())
        {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next ();
            name = "" + resolveInfo.activityInfo.loadLabel(getPackageManager()).toString ();
            Log.e ("appName", "" + name);
        }
        // For each preferred name in priority order, an activity whose label starts with that
        // name, ignoring case, becomes a Bean1 with the bundled icon at the same index. Example:
        // if only WhatsApp and Gmail match, shareTargets is [WhatsApp, Gmail].
        for (int index = 0 ; index < appNames.size () ; index++)
        {

            for (ResolveInfo resolveInfo : list)
            {
                String appName = resolveInfo.activityInfo.loadLabel (getPackageManager ()).toString ();
                if (appName.toLowerCase ().startsWith(appNames.get (index).toLowerCase()))
                {
                    Bean1 bean = new Bean1 ();
                    bean.setAppName (""+resolveInfo.activityInfo.loadLabel (getPackageManager ()).toString ());
                    bean.setPackName (""+resolveInfo.activityInfo.packageName);
                    bean.setIcon (appIcons.get (index));
                    // break leaves only the inner loop, but every later name also stops at its
                    // first match, so the list never grows past three entries.
                    if (shareTargets.size()>=3)
                        break;
                    shareTargets.add (bean);
                }
            }
        }
        // Every resolved activity is added, so an app with several share activities appears once
        // per activity.
        for (ResolveInfo resolveInfo : list){
            Bean bean1 = new Bean ();
            bean1.setAppName (""+resolveInfo.activityInfo.loadLabel (getPackageManager ()).toString ());
            bean1.setPackName (""+resolveInfo.activityInfo.packageName);
            Drawable d = null;
            try{
                // The app icon is loaded by package; if the package is not found, the icon stays
                // null.
                d = this.context.getPackageManager ().getApplicationIcon (""+resolveInfo.activityInfo.packageName);
            }catch (PackageManager.NameNotFoundException e){}
            bean1.setIcon (d);
            allShareTargets.add (bean1);
        }

        Adapter adapter = new Adapter ();
        lv.setAdapter (adapter);
    }

    /**
     * Order of precedence: close the extra-share panel, else close the rating overlay and resume
     * media, else show the overlay if it is due, else free audio and finish.
     */
    @Override
    public void onBackPressed() {
        if (moreShareLayout.getVisibility()==View.VISIBLE){
            moreShareLayout.setVisibility(View.GONE);
        }else if(rateUsLayout.getVisibility()==View.VISIBLE){

            rateUsLayout.setVisibility(View.GONE);
            if(imageType.equalsIgnoreCase("video")&&videoView!=null)
                videoView.start();
            else if(imageType.equalsIgnoreCase("audio")&&mediaPlayer!=null)
                mediaPlayer.start();
        }
        else {
            if (preferences.getInt("rateCount",0)>=4&&preferences.getBoolean("isNeverChoose",false)==false) {
                preferencesEditor.putInt("rateCount", 0).commit();
                rateUsLayout.setVisibility(View.VISIBLE);
            }else {
                if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
                finish();
            }
        }
    }

    /**
     * Writes the still image to the app folder in the format named by imageType, optionally
     * resized to the chosen option. It returns the new path, or "" after clearing savedFile on
     * failure.
     */
    private String saveImg() {

        // The folder sits under the external storage root and is created, with any missing
        // parents, on first use.
        File sdCardPath=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Photy");
        if (sdCardPath.exists()==false)
            sdCardPath.mkdirs();

        // currentBitmap is decoded from the temporary file only when no bitmap was passed in and
        // that file exists.
        if (currentBitmap==null&&new File(tempPath).exists()==true){
            currentBitmap= BitmapFactory.decodeFile(tempPath);
        }

        Log.e("imagetype...","  "+ imageType);
        Log.e("insavind..","  ");

        try {
            // The name is built from the current time in milliseconds, so each save gets a new
            // file. If picking the name throws, the catch falls back to a .jpg name.
            if (imageType.equals("jpg"))
                savedFile = new File(sdCardPath.getAbsolutePath(), "Photy_" + System.currentTimeMillis() + ".jpg");
            else if (imageType.equals("png"))
                savedFile = new File(sdCardPath.getAbsolutePath(), "Photy_" + System.currentTimeMillis() + ".png");

        }catch (Exception exception){
            savedFile= new File(sdCardPath.getAbsolutePath(), "Photy_" + System.currentTimeMillis() + ".jpg");
            Log.e("catch","catch");
        }


        try {
            Bitmap bitmapToSave;

            // Option 0 saves the bitmap unchanged. Other options resize it to resolutionWidth by
            // resolutionHeight, which the picker's confirm handler set, and a failed resize counts
            // as a failed save.
            if (selectedResolution==0){
                if (currentBitmap==null) {
                    Toast.makeText(this,"Failed to Save the file..! Try again..",Toast.LENGTH_SHORT).show();
                    savedFile=null;
                    return "";
                }else
                    bitmapToSave=currentBitmap;
            }else {
                if (currentBitmap == null) {
                    Toast.makeText(this,"Failed to Save the file..! Try again..",Toast.LENGTH_SHORT).show();
                    savedFile=null;
                    return "";
                } else
                    bitmapToSave = getResizedBitmap(currentBitmap, resolutionWidth, resolutionHeight);
                if (bitmapToSave == null) {
                    Toast.makeText(this,"Failed to Save the file..! Try again..",Toast.LENGTH_SHORT).show();
                    savedFile=null;
                    return "";
                }
            }

            FileOutputStream out = new FileOutputStream(savedFile);
            try {
                // Quality 100 is passed in both cases; PNG ignores it, and JPEG uses it as its
                // highest quality.
                if (imageType.equals("jpg"))
                    bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
                else if (imageType.equals("png"))
                    bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
            }catch (Exception e){
                // If compressing throws, the stream is reopened on the same file and JPEG is
                // written, whatever the file name's extension says.
                out.close();
                out = new FileOutputStream(savedFile);
                bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
                Log.e("catch1","catch1");
            }finally {
                out.close();
            }

            // Announces the new file to the media scanner so gallery apps can list it.
            refreshGallery(savedFile);
        } catch (IOException e) {
            e.printStackTrace();
            savedFile=null;
            return "";
        }

        // Moving tempPath to the stored file makes later shares and previews use it.
        tempPath=savedFile.getAbsolutePath();
        return tempPath;
    }

    /**
     * Moves the temporary GIF, video or audio file into the app folder with rename instead of
     * copying. It returns the new path, or "" with savedFile cleared.
     */
    String saveVideoFile(){
        File sdCardPath=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Photy");
        if (sdCardPath.exists()==false)
            sdCardPath.mkdirs();


        if (imageType.equals("gif"))
            savedFile=new File(sdCardPath.getAbsolutePath(), "Photy_" + System.currentTimeMillis() + ".gif");
        else {
            // The extension is the text after the last dot of tempPath, so "/x/clip.mp4" gives
            // "mp4".
            String fileExtension=tempPath.split("\\.")[tempPath.split("\\.").length-1];
            savedFile=new File(sdCardPath.getAbsolutePath(), "Photy_" + System.currentTimeMillis() +"."+fileExtension);
        }

        File tempPathFile=new File(tempPath);

        // When renameTo fails, savedFile is cleared and nothing else changes.
        boolean renamed=tempPathFile.renameTo(savedFile);
        Log.e("path",renamed+"  "+savedFile.getAbsolutePath()+"  "+savedFile.exists());
        if (!renamed) {
            savedFile=null;
            return "";
        }
        refreshGallery(savedFile);
        // After the move, the old temporary path no longer exists, so the video view is pointed at
        // the moved file on the UI thread and restarted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (savedFile!=null){
                    videoView.setVideoURI(Uri.fromFile(savedFile));
                    videoView.start();
                }else {
                    videoView.setVideoURI(Uri.fromFile(new File(tempPath)));
                }

            }
        });

        return savedFile.toString();
    }


    /**
     * Broadcasts a scan request for this file URI so the media store picks up the new file.
     */
    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Backs the main list with the up to three preferred targets in shareTargets, each row showing
     * the bundled icon and the app label.
     */
    class Adapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return shareTargets.size ();
        }

        @Override
        public Object getItem(int position) {
            return shareTargets.get (position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is never reused.
            View view = ((LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE)).inflate (R.layout.custom_lv, null);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById (R.id.main_lay);
            relativeLayout.getLayoutParams().height=screenHeight/10;
            RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.img_lay);
            imageLayout.getLayoutParams().width=screenWidth/5;

            ImageView imageView = (ImageView) view.findViewById (R.id.shareicon);
            TextView text1 = (TextView) view.findViewById (R.id.appnametv);
            TextView text2 = (TextView) view.findViewById (R.id.textview);

            ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
            layoutParams.height=screenHeight/15;
            layoutParams.width=screenHeight/15;
            imageView.setImageResource (shareTargets.get(position).getIcon());
            text1.setText (""+ shareTargets.get (position).getAppName ());
            text2.setText ("Share through "+ shareTargets.get (position).getAppName ()+" Application");

            return view;
        }
    }

    /**
     * Backs the grid panel with every share target in allShareTargets, showing each app's own icon
     * and label.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder>{

        LayoutInflater inflater;
        RecyclerViewAdapter() {
            inflater = LayoutInflater.from(Share_Activity.this);
        }
        @Override
        public int getItemCount() {
            return allShareTargets.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.image.setImageDrawable(allShareTargets.get(position).getIcon());
            holder.text.setText(""+allShareTargets.get(position).getAppName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a cell closes the panel and sends the file straight to that app's
                    // package without a chooser, unlike the main list.
                    moreShareLayout.setVisibility(View.GONE);
                    if(savedFile!=null) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        // The same MIME rule as the main list: exact "video" or "audio", with
                        // anything else treated as an image.
                        sendIntent.setType("video".equals(imageType)?"video/*":"audio".equals(imageType)?"audio/*":"image/*");
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedFile.getAbsolutePath()));
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Awesome Creation with Photy");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this adorable creation i made with #Photy \n" +
                                Html.fromHtml("" + "https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en"));
                        sendIntent.setPackage(allShareTargets.get(position).getPackName());
                        startActivity(sendIntent);
                    }
                    else{
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("video".equals(imageType)?"video/*":"audio".equals(imageType)?"audio/*":"image/*");
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" +tempPath));
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Awesome Creation with Photy");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this adorable creation i made with #Photy \n" +
                                Html.fromHtml("" + "https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en"));
                        sendIntent.setPackage(allShareTargets.get(position).getPackName());
                        startActivity(sendIntent);
                    }
                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custome_bottomsheet, parent, false);
            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            RelativeLayout linearLayout;
            TextView text;
            MyViewHolder(View itemView) {
                super(itemView);
                image=(ImageView)itemView.findViewById(R.id.mainImg);
                linearLayout=(RelativeLayout) itemView.findViewById(R.id.linear);
                text=(TextView)itemView.findViewById(R.id.text);
                // Each cell is a square one third of the screen width, so three cells fill a row
                // of the three-column grid; the icon is an eighth of the width.
                image.getLayoutParams().height=screenWidth/8;
                image.getLayoutParams().width=screenWidth/8;
                linearLayout.getLayoutParams().height=screenWidth/3;
                linearLayout.getLayoutParams().width=screenWidth/3;
            }
        }
    }
    /**
     * Scales the bitmap with a matrix built from the ratio of target to source size. Example:
     * 1600x800 to 3072x1536 scales by 1.92 on both axes. Filtering is off.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();

            Matrix matrix = new Matrix();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
            return resizedBitmap;

        } catch (OutOfMemoryError error) {
            try {
                int width = bm.getWidth();
                int height = bm.getHeight();

                Matrix matrix = new Matrix();
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;

                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
                return resizedBitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

    }

    /**
     * Runs a save behind a modal progress dialog and reports success from savedFile once the save
     * is done.
     */
    class DoneSaveAsync extends AsyncTask<Void,Void,Void>{

        private ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {

            if (imageType!=null) {
                // GIF, video and audio are moved on the background thread. Still images use
                // saveImg, which shows toasts, so that call is posted to the UI thread.
                if (imageType.equals("gif") || imageType.endsWith("video") || imageType.endsWith("audio")) {
                    Log.e("video...","Video...");
                    saveVideoFile();
                } else{
                    Log.e("image.","image...");
                    // The runnable enters the main thread's queue before onPostExecute's message,
                    // so saveImg finishes before the delayed savedFile check below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveImg();
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is dismissed 1.5 seconds after the save, and a success toast appears only
            // when savedFile is non-null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    if (savedFile!=null){
                        Toast.makeText(Share_Activity.this,"File saved successfully",Toast.LENGTH_SHORT).show();
                    }
                }
            },1500);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot dismiss it before onPostExecute
            // does.
            progressDialog= ProgressDialog.show(Share_Activity.this,null,"Saving File,please wait...",false,false);
        }
    }

    /**
     * Writes the bitmap as PNG to a single hidden file in a hidden folder, deleting any previous
     * copy first. The path is returned even if writing threw, because the exception is only
     * printed.
     */
    public String saveTempImage(Bitmap bitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/.temparary");
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        File file = new File(myDir.getAbsolutePath(), ".tempFile.png");
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Shows one radio row per entry in widths, four in all. Selection lives in the activity's
     * selectedResolution, and notifyDataSetChanged redraws the checks.
     */
    public class CustomListAdapter extends BaseAdapter {

        private final Context mContext;
        public CustomListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return widths.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                convertView = inflater.inflate(R.layout.list, parent, false);
                viewHolder=new ViewHolder();
                viewHolder.parentLayout=(LinearLayout) convertView.findViewById(R.id.parent_lay);
                viewHolder.parentLayout.getLayoutParams().height=screenHeight/10;
                viewHolder.item_name=(TextView) convertView.findViewById(R.id.item_name);
                viewHolder.radioButton=(AppCompatRadioButton) convertView.findViewById(R.id.radioButton);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder) convertView.getTag();
            }

            // The listener is set on every bind, so each recycled row always reports its current
            // position.
            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedResolution=position;
                    resolutionAdapter.notifyDataSetChanged();
                }
            });


            // The radio button and the label do not take clicks, so every tap on the row reaches
            // the parent layout's listener.
            viewHolder.radioButton.setClickable(false);

            viewHolder.item_name.setEnabled(false);
            viewHolder.item_name.setClickable(false);

            // Row 0 is labelled "Default" because its array entries are placeholders; other rows
            // show their width x height.
            if (position==0) {
                viewHolder.item_name.setText("Default");
            }else {
                viewHolder.item_name.setText(widths[position] + "x" + heights[position]);
            }
            // Both branches are needed: recycled rows can carry an old checked state, so every row
            // is set explicitly.
            if (selectedResolution==position) {
                Log.e("cgeck"+selectedResolution,""+position);
                viewHolder.radioButton.setChecked(true);
            }
            else {
                Log.e("uncheck"+selectedResolution,""+position);
                viewHolder.radioButton.setChecked(false);
            }
            return convertView;
        }
        private class ViewHolder{
            private TextView item_name;
            AppCompatRadioButton radioButton;
            LinearLayout parentLayout;
        }
    }
}
