/*
 * Builds a meme: a base photo is scaled to fit the screen and shown inside two frame layouts, with
 * a sticker layer on top that holds a watermark and editable text clips. The base photo comes from
 * intent extras, the gallery, the crop screen, or a template picked in the horizontal list.
 * Templates come from a two-step JSON request through JsonResponseTask or, offline, from image
 * files in a cache folder. A tapped remote template has its thumbnail and full image downloaded,
 * written to disk by DownloadAsync, then loaded. The bottom navigation toggles the crop, template,
 * text and border panels using the flags memesSelected, textOptionsClosed and adjustSelected,
 * where true means the next tap opens that panel. The done action renders resultLayout to a PNG
 * and opens the share screen, after an interstitial ad when one is loaded.
 */
package com.ia.photopp.tools.meme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.interfaces.SaveInterface;
import com.ia.photopp.loadingdrawablelib.LoadingView;
import com.ia.photopp.model.Frames;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.model.SubCategories;
import com.ia.photopp.tools.Crop_Activity;
import com.ia.photopp.utils.ColorPickerDialog;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.view.WaterMarkClipArt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for JSON parsing and image downloads from JsonResponseTask, for the
 * ad-closed event through SaveInterface, and for touch-down events on text clips.
 */
public class MemesActivity extends AppCompatActivity implements JsonResponseTask.OnDataParsedListener, JsonResponseTask.OnImageDownloadListener, SaveInterface, ClipArt.OnTouchDownListener
{
    LinearLayout spinnersLayout;
    /**
     * Each of the four spinners picks one side's border from percentLabels, and its listener
     * stores the parsed number in the matching percent field.
     */
    Spinner topSpinner;
    Spinner bottomSpinner;
    Spinner rightSpinner;
    Spinner leftSpinner;
    /**
     * Shows toolItems as square thumbnails and is visible only while the Memes panel is open.
     */
    private RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    BottomNavigationView bottomNavigation;

    /**
     * The text clip being edited or selected, shared statically and null when none is selected.
     * disableall, selectClipArt and the AddText tab set it; the text panel's done button writes
     * the editor's text, color and typeface into it.
     */
    public static ClipArt mClipArt = null;

    RelativeLayout optionsLayout;
    RelativeLayout textInnerLayout;
    RelativeLayout optionsConfirmLayout;
    RelativeLayout cancelTextLayout;
    RelativeLayout doneTextLayout;
    RelativeLayout editTextLayout;
    EditText textEditor;
    LinearLayout textStyleLayout;
    RelativeLayout boldLayout;
    RelativeLayout normalLayout;
    RelativeLayout italicLayout;
    TextView boldLabel;
    TextView normalLabel;
    TextView italicLabel;
    int textStyle;

    Toolbar toolbar;
    TextView titleText;
    int screenWidth;
    int screenHeight;
    /**
     * Name of the last tapped template, taken from a ToolsBean's tool name or a saved item's
     * meme_name.
     */
    static String selectedToolName = null;
    RequestQueue volleyQueue;
    ImageLoader_Custome imageLoader;
    JsonResponseTask jsonRequester;
    /**
     * Static pointer to the live instance, set in onCreate. onDestroy clears it only if it still
     * points at this instance, so a newer instance that has already replaced it keeps it.
     */
    public static MemesActivity memesActivity;
    ImageView photoView = null;
    RelativeLayout stickerLayer = null;
    /**
     * Path of the temporary PNG, kept between the done tap and the later adclosed callback that
     * opens the share screen with it.
     */
    String sharePath;
    /**
     * The view whose drawing cache becomes the final shared image.
     */
    RelativeLayout resultLayout;
    /**
     * borderLayout and borderLayout2 are always given the same size: the photo plus its border.
     * borderLayout also carries the picked border color and is what the crop action captures.
     */
    RelativeLayout borderLayout;
    RelativeLayout borderLayout2;
    /**
     * Raw list mixing ToolsBean items (remote templates) and HashMap items (saved files). The
     * adapter and the click listener branch on instanceof to tell them apart, and
     * ToolListResponseListener appends to it directly.
     */
    ArrayList toolItems = new ArrayList();
    Menu optionsMenu;

    /**
     * The base image after fit-to-screen scaling. It is null until a photo loads, so the spinner
     * and checkbox handlers check it before laying out again.
     */
    Bitmap currentBitmap;
    /**
     * Size of the image shown after the last applyBorderLayout, which can be smaller than
     * currentBitmap.
     */
    int bitmapWidth;
    int bitmapHeight;
    /**
     * Holds "0%" to "95%" in steps of 5, 20 entries; the spinner listeners drop the trailing "%"
     * to parse the number.
     */
    ArrayList<String> percentLabels = new ArrayList<>(20);

    /**
     * Width divided by height of the last image passed to resize.
     */
    float aspectRatio;
    HorizontalScrollView fontScrollView;
    HorizontalScrollView colorScrollView;
    LinearLayout fontContainer;
    LinearLayout colorContainer;
    RelativeLayout colorPickerButton;
    /**
     * Last color chosen in the dialog and passed back to it as the starting color; it is 0 until
     * the first pick.
     */
    int pickedColor;
    /**
     * Color shown in the editor and copied into the clip when the text panel's done button is
     * pressed.
     */
    int textColor;
    RelativeLayout downloadingLayout;
    RelativeLayout cancelDownloadLayout;
    /**
     * Created only after both images of a template download successfully. The cancel paths use it
     * only when downloadSucceeded is true.
     */
    DownloadAsync downloadTask;

    ImageView radio1;
    ImageView radio2;
    RelativeLayout checkbox1;
    RelativeLayout checkbox2;
    View borderColorView;
    /**
     * Set by openColorPicker so the next dialog pick also colors the border; the pick clears it
     * again.
     */
    boolean pickingBorderColor = false;

    /**
     * Size of the image after scalingBitmap3, without border. applyBorderLayout treats it as the
     * total room for image plus border, so adding a border shrinks the image instead of growing
     * the frame.
     */
    float photoHeight;
    float photoWidth;
    /**
     * Border widths in percent, 0 to 95: left and right are taken from the image width, top and
     * bottom from its height.
     */
    float topPercent;
    float bottomPercent;
    float leftPercent;
    float rightPercent;
    /**
     * Rotation applied when a photo is decoded from a path, taken from intent extras or the
     * gallery result.
     */
    int rotationDegrees;

    Bitmap watermarkBitmap;
    LinearLayout borderOptionsLayout;
    /**
     * Tag shared by both image requests of a template, so one cancelRequest call drops both.
     */
    String downloadTag = "Download";
    static LoadingView loadingView;
    Utils utils;
    /**
     * Static watermark view, recreated whenever the frame size changes so it matches the new
     * frame.
     */
    static WaterMarkClipArt watermarkClipArt;
    /**
     * Checked once, here, to choose between the remote template list and the cached files.
     */
    boolean hasInternet = false;
    boolean cropSelected = true;
    boolean memesSelected = true;
    boolean textOptionsClosed = true;
    boolean adjustSelected = true;
    TextView downloadProgressText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memes);
        // Connectivity is sampled once at start; the later checks in onCreate query it again.
        hasInternet = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        // Publishes this instance statically before any helper that might read Utils.activity or
        // memesActivity is created.
        memesActivity = this;
        Utils.activity = this;
        utils = new Utils(this);
        volleyQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader_Custome(this);
        jsonRequester = new JsonResponseTask(this);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText= (TextView) findViewById(R.id.toolbar_title_selection);
        titleText.setText("Memes");
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // Builds the labels: i = 0 gives "0%", i = 19 gives "95%".
        for (int i = 0; i < 20; i++)
        {
            percentLabels.add(i * 5 + "%");
        }

        // A file left at Utils.toolsDonePath by an earlier run is deleted before this screen
        // starts.
        if(Utils.toolsDonePath != null)
        {
            File donefile = new File(Utils.toolsDonePath);
            if (donefile.exists())
            {
                donefile.delete();
            }
        }

        // The analytics event is sent only when a connection is available.
        if(new ConnectionDetector(this).isConnectingToInternet()) {
            FireBaseClickEvents firClk= new FireBaseClickEvents(this);
            Bundle bundle = new Bundle();
            bundle.putString("category name","Meme");
            bundle.putString("sub category name","Memes");

            firClk.putArguments("Memes",bundle);
            Log.e("firebase","inserted");
        }

        downloadingLayout = (RelativeLayout)findViewById(R.id.downloading_lay);
        downloadingLayout.setVisibility(View.GONE);
        cancelDownloadLayout = (RelativeLayout)findViewById(R.id.canceldownload_lay);
        // The cancel button is a square of one twelfth of the screen width, for example 90 px on a
        // 1080 px wide screen.
        cancelDownloadLayout.getLayoutParams().width=screenWidth/12;
        cancelDownloadLayout.getLayoutParams().height=screenWidth/12;
        loadingView =(LoadingView)findViewById(R.id.whorl_view);
        ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
        layoutParams.width=screenWidth/4;
        layoutParams.height=screenWidth/4;

        watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photy_water_mark);
        downloadProgressText = (TextView)findViewById(R.id.download_progressText);
        downloadProgressText.setVisibility(View.GONE);

        // While the image requests are still pending, a cancel drops them by tag. Once they have
        // succeeded, it stops DownloadAsync and deletes the thumb and collage files it may have
        // written part of. Either way the overlay is hidden.
        cancelDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(!downloadSucceeded) {
                    jsonRequester.cancelRequest(downloadTag);
                    downloadingLayout.setVisibility(View.GONE);
                }
                else
                {
                    downloadTask.cancel(true);
                    delete_files();
                    downloadingLayout.setVisibility(View.GONE);
                }
            }
        });
        resultLayout = (RelativeLayout)findViewById(R.id.resultpic);
        spinnersLayout=(LinearLayout)findViewById(R.id.spinners_lay);
        leftSpinner = (Spinner)findViewById(R.id.spinner_left);
        // Caps the popup height of the left spinner's dropdown through reflection.
        setSpinnerHeight(leftSpinner);
        leftSpinner.setAdapter(new FontSpinnerAdapter(this, R.layout.spinner_item, percentLabels));
        topSpinner = (Spinner)findViewById(R.id.spinner_top);
        topSpinner.setAdapter(new FontSpinnerAdapter(this, R.layout.spinner_item, percentLabels));
        rightSpinner = (Spinner)findViewById(R.id.spinner_right);
        rightSpinner.setAdapter(new FontSpinnerAdapter(this, R.layout.spinner_item, percentLabels));
        bottomSpinner = (Spinner)findViewById(R.id.spinner_bottom);
        bottomSpinner.setAdapter(new FontSpinnerAdapter(this, R.layout.spinner_item, percentLabels));
//set color
        tintSpinner(topSpinner, getResources().getColor(R.color.black_color));
        tintSpinner(bottomSpinner, getResources().getColor(R.color.black_color));
        tintSpinner(rightSpinner, getResources().getColor(R.color.black_color));
        tintSpinner(leftSpinner, getResources().getColor(R.color.black_color));
        // The listeners are attached after the adapters are set. From then on, each selection
        // reruns applyBorderLayout whenever a photo is loaded.
        spinnerListeners();

        borderOptionsLayout=(LinearLayout)findViewById(R.id.border_lay);
        borderOptionsLayout.getLayoutParams().height=screenHeight/6;
        borderOptionsLayout.setVisibility(View.GONE);

        borderColorView=findViewById(R.id.border_color);
        borderColorView.getLayoutParams().width=screenWidth/12;
        borderColorView.getLayoutParams().height=screenWidth/12;

        radio1 = (ImageView) findViewById(R.id.redio1);
        radio1.getLayoutParams().width=screenWidth/14;
        radio1.getLayoutParams().height=screenWidth/14;
        radio2 = (ImageView) findViewById(R.id.redio2);
        radio2.getLayoutParams().width=screenWidth/14;
        radio2.getLayoutParams().height=screenWidth/14;

        // Square mode: highlights the first radio, greys out and disables the four spinners, and
        // pads the image to a square through makeSquare.
        checkbox1 = (RelativeLayout) findViewById(R.id.checkbox1);
        checkbox1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Drawable img =getResources().getDrawable(R.drawable.resolution_select);
                if (img != null)
                {
                    // mutate gives this drawable its own state, so the color filter does not tint
                    // other uses of the same resource.
                    img.mutate();
                    img.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
                }
                radio1.setImageDrawable(img);
                radio2.setImageResource(R.drawable.resolution_unselect);

                tintSpinner(topSpinner, getResources().getColor(R.color.crop__selector_focused));
                tintSpinner(bottomSpinner, getResources().getColor(R.color.crop__selector_focused));
                tintSpinner(rightSpinner, getResources().getColor(R.color.crop__selector_focused));
                tintSpinner(leftSpinner, getResources().getColor(R.color.crop__selector_focused));

                topSpinner.setEnabled(false);
                leftSpinner.setEnabled(false);
                bottomSpinner.setEnabled(false);
                rightSpinner.setEnabled(false);
                if(currentBitmap != null)
                {
                    makeSquare();
                }
            }
        });

        // Custom border mode: re-enables the spinners, restores their normal tint and applies the
        // current percentages again.
        checkbox2 = (RelativeLayout) findViewById(R.id.checkbox2);
        checkbox2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Drawable img =getResources().getDrawable(R.drawable.resolution_select);
                if (img != null)
                {
                    img.mutate();
                    img.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
                }
                radio2.setImageDrawable(img);
                radio1.setImageResource(R.drawable.resolution_unselect);

                topSpinner.setEnabled(true);
                leftSpinner.setEnabled(true);
                bottomSpinner.setEnabled(true);
                rightSpinner.setEnabled(true);

                tintSpinner(topSpinner, getResources().getColor(R.color.black_color));
                tintSpinner(bottomSpinner, getResources().getColor(R.color.black_color));
                tintSpinner(rightSpinner, getResources().getColor(R.color.black_color));
                tintSpinner(leftSpinner, getResources().getColor(R.color.black_color));
                if(currentBitmap != null)
                {
                    applyBorderLayout();
                }
            }
        });

        // Row height is a quarter of the screen width, the same size the view holder gives each
        // item, so four thumbnails fit across.
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.memes_recycler_lay);
        horizontal_recycler_view.getLayoutParams().height = screenWidth/4;
        horizontalAdapter = new HorizontalAdapter(toolItems);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MemesActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // Each tap clears the cancel, success and save flags and the pending download list before starting.
        // ToolsBean items are remote templates that must be downloaded. HashMap items come from
        // getsavedfiles, with keys meme_name, thumb_path and org_path, and load straight from
        // disk. Exceptions are only printed.
        horizontal_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener( getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                cancelled = false;
                downloadSucceeded = false;
                downloadSaved = false;
                jsonRequester.clear_list();
                try
                {
                    // setSelected stores the position and rebinds the whole list.
                    horizontalAdapter.setSelected(position);
                    if(toolItems.get(position) instanceof ToolsBean)
                    {
                        downloadingLayout.setVisibility(View.VISIBLE);
                        ToolsBean toolBean = (ToolsBean) toolItems.get(position);
                        selectedToolName = toolBean.getToolName();
                        downloadTool(toolBean);
                    }
                    else
                    {
                        HashMap toolMap = (HashMap) toolItems.get(position);
                        selectedToolName =(String) toolMap.get("meme_name");
                        loadBasePhoto((String) toolMap.get("org_path"));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }));

        borderLayout = (RelativeLayout) findViewById(R.id.image_border);
        borderLayout2 = (RelativeLayout) findViewById(R.id.image_border2);
        photoView = (ImageView) findViewById(R.id.pic);
        // Runs once after the first layout pass and then removes itself. It sizes the first
        // watermark to borderLayout2's measured size, removing an earlier watermark first.
        // stickerLayer is assigned a few lines below, which is in time because this callback only
        // fires after onCreate returns.
        borderLayout2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int h=borderLayout2.getMeasuredHeight();
                int w=borderLayout2.getMeasuredWidth();
                borderLayout2.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if(watermarkClipArt!=null && watermarkClipArt.getParent()==stickerLayer){
                    stickerLayer.removeView(watermarkClipArt);
                }
                watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photy_water_mark);
                watermarkClipArt = new WaterMarkClipArt(MemesActivity.this,watermarkBitmap, w, h);
                stickerLayer.addView(watermarkClipArt);
                WaterMarkClipArt.disableAll();
            }
        });
        stickerLayer = (RelativeLayout) findViewById(R.id.stickerlay);
        // Tapping the empty sticker area deselects every clip.
        stickerLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableall(null);
            }
        });
        // Text defaults to white with normal style until a color or style is chosen.
        textColor = Color.parseColor("#ffffff");
        textStyle = Typeface.NORMAL;

        optionsLayout=(RelativeLayout)findViewById(R.id.edit_opt_lay);
        optionsLayout.setVisibility(View.GONE);
        // The empty listener makes the panel clickable, so taps inside it are consumed and do not
        // reach the sticker layer underneath.
        optionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Online only: if no interstitial exists, or it exists but has not loaded,
        // Utils.loadSaveAds is called; if one is already loaded, this activity is handed to
        // Utils.interfaceInstance instead.
        if(new ConnectionDetector(this).isConnectingToInternet()) {
            if (Utils.interstitialAd != null) {
                if (!Utils.interstitialAd.isLoaded()) {
                    Utils.loadSaveAds(this);
                } else {
                    Utils.interfaceInstance(this);
                }
            } else
                Utils.loadSaveAds(this);
        }

        textInnerLayout = (RelativeLayout)findViewById(R.id.text_innerlay);
        // The text panel takes 90% of the screen width.
        textInnerLayout.getLayoutParams().width=screenWidth-(screenWidth/10);

        optionsConfirmLayout=(RelativeLayout)findViewById(R.id.opt_conf_lay);
        optionsConfirmLayout.getLayoutParams().height=screenHeight/12;

        cancelTextLayout=(RelativeLayout)findViewById(R.id.txtCancel_lay);
        doneTextLayout=(RelativeLayout)findViewById(R.id.txtDone_lay);

        // Needs non-empty text. It copies text, color, typeface and style into mClipArt, and adds
        // the clip to the sticker layer only if it is not already a child. It then closes the
        // panel and clears the editor. The keyboard is hidden whether or not text was entered.
        doneTextLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(textEditor.getText().toString().length()!=0)
                {
                    if(mClipArt != null) {
                        mClipArt.setText(textEditor.getText().toString());
                        mClipArt.setTextColor(textColor);
                        mClipArt.setFontFamily(selectedTypeface, textStyle);
                        addChild(mClipArt);
                    }
                    optionsLayout.setVisibility(View.GONE);
                    bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                    textOptionsClosed = true;
                    textEditor.setText("");
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"please enter text ",Toast.LENGTH_SHORT).show();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(optionsLayout.getWindowToken(), 0);
            }
        });

        // Closes the text panel without changing any clip, and drops the current selection by
        // clearing mClipArt.
        cancelTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(optionsLayout.getWindowToken(), 0);
                optionsLayout.setVisibility(View.GONE);
                bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                textOptionsClosed = true;
                mClipArt=null;
            }
        });

        editTextLayout = (RelativeLayout)findViewById(R.id.opt_edittext_lay);
        editTextLayout.getLayoutParams().height=screenHeight/12;

        textEditor = (EditText)findViewById(R.id.editText);
        textEditor.setTextColor(Color.BLACK);
        textEditor.setTextColor(textColor);
        textEditor.setTypeface(selectedTypeface);
        textEditor.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textEditor.setSingleLine(true);
        // Palette for the color swatches; colorclick looks a color up by its swatch index, so the
        // order here must match the swatch order.
        colorCodes = new String[] { "#b1bc20", "#71c9ca", "#f47b1e", "#f02e25", "#ee028b", "#00a4e4", "#ffd004", "#ff5d04", "#ec407a", "#ab46bc", "#26c7db", "#ffc928", "#9ccc66" };

        // While the editor is empty it shows the default typeface; once it has text it shows the
        // selected typeface and style.
        textEditor.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                if(charSequence.toString().length()==0)
                {
                    textEditor.setTypeface(Typeface.DEFAULT);
                }
                else
                {
                    textEditor.setTypeface(selectedTypeface, textStyle);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        textStyleLayout=(LinearLayout)findViewById(R.id.opt_txt_style_lay);
        textStyleLayout.getLayoutParams().height=screenHeight/12;

        boldLayout=(RelativeLayout)findViewById(R.id.txt_bold_lay);
        boldLayout.setBackgroundColor(Color.TRANSPARENT);

        normalLayout=(RelativeLayout)findViewById(R.id.txt_normal_lay);
        normalLayout.setBackgroundColor(Color.WHITE);

        italicLayout=(RelativeLayout)findViewById(R.id.txt_italic_lay);
        italicLayout.setBackgroundColor(Color.TRANSPARENT);

        boldLabel=(TextView)findViewById(R.id.txt_bold);
        boldLabel.setTextColor(getResources().getColor(R.color.white));

        normalLabel=(TextView)findViewById(R.id.txt_normal);
        normalLabel.setTextColor(getResources().getColor(R.color.appcolor));

        italicLabel=(TextView)findViewById(R.id.txt_italic);
        italicLabel.setTextColor(getResources().getColor(R.color.white));

        // Bold is applied on top of the editor's current typeface, while the normal and italic
        // handlers below start again from selectedTypeface. Each handler highlights its own button
        // and resets the other two.
        boldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textStyle=Typeface.BOLD;
                textEditor.setTypeface(textEditor.getTypeface(), textStyle);
                boldLayout.setBackgroundColor(getResources().getColor(R.color.white));
                normalLayout.setBackgroundColor(Color.TRANSPARENT);
                italicLayout.setBackgroundColor(Color.TRANSPARENT);
                boldLabel.setTextColor(getResources().getColor(R.color.appcolor));
                normalLabel.setTextColor(getResources().getColor(R.color.white));
                italicLabel.setTextColor(getResources().getColor(R.color.white));

                if(textEditor.getText().toString().length()>0)
                    textEditor.setTypeface(textEditor.getTypeface(), textStyle);
            }
        });

        normalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textStyle=Typeface.NORMAL;
                boldLayout.setBackgroundColor(Color.TRANSPARENT);
                normalLayout.setBackgroundColor(getResources().getColor(R.color.white));
                italicLayout.setBackgroundColor(Color.TRANSPARENT);
                boldLabel.setTextColor(getResources().getColor(R.color.white));
                normalLabel.setTextColor(getResources().getColor(R.color.appcolor));
                italicLabel.setTextColor(getResources().getColor(R.color.white));

                if(textEditor.getText().toString().length()>0)
                    textEditor.setTypeface(selectedTypeface, textStyle);
            }
        });

        italicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textStyle=Typeface.ITALIC;
                boldLayout.setBackgroundColor(Color.TRANSPARENT);
                normalLayout.setBackgroundColor(Color.TRANSPARENT);
                italicLayout.setBackgroundColor(getResources().getColor(R.color.white));
                boldLabel.setTextColor(getResources().getColor(R.color.white));
                normalLabel.setTextColor(getResources().getColor(R.color.white));
                italicLabel.setTextColor(getResources().getColor(R.color.appcolor));

                if(textEditor.getText().toString().length()>0)
                    textEditor.setTypeface(selectedTypeface, textStyle);
            }
        });


        // Both horizontal strips are filled by populateFontChoices and populateColorChoices
        // further down.
        fontScrollView=(HorizontalScrollView)findViewById(R.id.font_scrollView);
        fontContainer=(LinearLayout) findViewById(R.id.font_scrolllinear);

        colorScrollView=(HorizontalScrollView)findViewById(R.id.color_scrollView);
        colorContainer=(LinearLayout) findViewById(R.id.color_scrolllinear);

        colorPickerButton = (RelativeLayout) findViewById(R.id.colorPicker);
        // The picker button is a square of one twelfth of the screen height, the same size as the
        // color swatches.
        colorPickerButton.getLayoutParams().width = screenHeight/12;
        colorPickerButton.getLayoutParams().height = screenHeight/12;
        colorPickerButton.setBackgroundResource(R.drawable.colorpicker);
        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorpicker();
            }
        });
        // Font and color swatches are built once, from fontAssetPaths and colorCodes.
        populateFontChoices(fontAssetPaths);
        populateColorChoices(colorCodes);

        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        utils.disableShiftMode(bottomNavigation);
        bottomNavigation.getMenu().findItem(R.id.action1).setIcon(R.drawable.crop);

        bottomNavigation.getMenu().findItem(R.id.action2).setIcon(R.drawable.meme);

        bottomNavigation.getMenu().findItem(R.id.action3).setIcon(R.drawable.text);
        bottomNavigation.getMenu().findItem(R.id.action4).setIcon(R.drawable.adjust_borders);

        bottomNavigation.getMenu().findItem(R.id.action1).setTitle("Crop");
        bottomNavigation.getMenu().findItem(R.id.action2).setTitle("Memes");
        bottomNavigation.getMenu().findItem(R.id.action3).setTitle("AddText");
        bottomNavigation.getMenu().findItem(R.id.action4).setTitle("Adjust");
        bottomNavigation.getMenu().getItem(0).setChecked(false);

        // Each case sets the other panels' flags back to true so they open on their next tap,
        // hides their panels, and then sets the checked states of all four items by hand.
        // Returning true keeps the tap from being rejected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                switch (item.getItemId())
                {
                    // Captures borderLayout, saves it as a JPEG through donesave and opens
                    // Crop_Activity with request code 151. Utils.toolsDonePath is set to "" first,
                    // so onActivityResult decodes only a path the crop screen has written there.
                    case R.id.action1:
                        memesSelected = true;
                        textOptionsClosed = true;
                        adjustSelected = true;
                        optionsLayout.setVisibility(View.GONE);
                        borderOptionsLayout.setVisibility(View.GONE);
                        horizontal_recycler_view.setVisibility(View.GONE);
                        bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                        cropSelected = true;
                        borderLayout.setDrawingCacheEnabled(true);
                        borderLayout.buildDrawingCache();
                        // The drawing cache is copied before it is disabled, because disabling it
                        // releases the cache.
                        Bitmap bm = Bitmap.createBitmap(borderLayout.getDrawingCache(true));
                        borderLayout.setDrawingCacheEnabled(false);
                        Intent cropIntent = new Intent(MemesActivity.this, Crop_Activity.class);
                        cropIntent.putExtra("path", donesave(bm));
                        Utils.toolsDonePath = "";
                        startActivityForResult(cropIntent, 151);
                        bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                        bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                        bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
                        bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                        cropSelected = false;
                        break;
                    // Toggles the template list: it opens when memesSelected is true and hides on
                    // the next tap.
                    case R.id.action2:
                        cropSelected = true;
                        textOptionsClosed = true;
                        adjustSelected = true;
                        borderOptionsLayout.setVisibility(View.INVISIBLE);
                        optionsLayout.setVisibility(View.GONE);
                        if(memesSelected)
                        {
                            memesSelected = false;
                            horizontal_recycler_view.setVisibility(View.VISIBLE);
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                            bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(true);
                        }
                        else
                        {
                            memesSelected = true;
                            horizontal_recycler_view.setVisibility(View.INVISIBLE);
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                        }
                        break;
                    // Toggles the text panel. If no clip is selected, it reuses the first clip
                    // still showing the placeholder; if there is none, it makes a new clip. The
                    // editor starts empty for a placeholder clip and holds the clip's text
                    // otherwise.
                    case R.id.action3:
                        cropSelected = true;
                        memesSelected = true;
                        adjustSelected = true;
                        horizontal_recycler_view.setVisibility(View.INVISIBLE);
                        borderOptionsLayout.setVisibility(View.INVISIBLE);
                        bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);
                        if(textOptionsClosed) {
                            if (mClipArt == null) {
                                try {
                                    mClipArt = getmStickerview();
                                } catch (Exception e) {
                                    // If the search for a placeholder clip throws, the whole
                                    // screen is closed.
                                    finish();
                                }
                            }

                            if (mClipArt == null)
                            {
                                mClipArt = new ClipArt(MemesActivity.this);
                                // The first argument is random, from 0 to 99; the other three are
                                // fixed.
                                mClipArt.setLocation(new Random().nextInt(100), 200, 200, 100);
                                mClipArt.setOnTouchDownListener(MemesActivity.this);
                                mClipArt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        disableall((ClipArt) view);
                                    }
                                });
                            }
                            if (mClipArt.getText() != "Tap here to add text")
                                textEditor.setText(mClipArt.getText());
                            else
                                textEditor.setText("");

                                optionsLayout.setVisibility(View.VISIBLE);

                                bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                                bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
                                bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                                bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);
                                textOptionsClosed = false;
                        }
                        else
                        {
                            bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                            optionsLayout.setVisibility(View.GONE);
                            textOptionsClosed = true;
                        }
                        break;
                    // Toggles the border panel the same way the Memes case toggles the template
                    // list.
                    case R.id.action4:
                        cropSelected = true;
                        memesSelected = true;
                        textOptionsClosed = true;
                        optionsLayout.setVisibility(View.GONE);
                        horizontal_recycler_view.setVisibility(View.INVISIBLE);
                        bottomNavigation.getMenu().findItem(R.id.action4).setChecked(true);
                        if(adjustSelected)
                        {
                            adjustSelected = false;
                            borderOptionsLayout.setVisibility(View.VISIBLE);
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                            bottomNavigation.getMenu().findItem(R.id.action4).setChecked(true);

                        }
                        else
                        {
                            adjustSelected = true;
                            borderOptionsLayout.setVisibility(View.INVISIBLE);
                            bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
                        }
                        break;
                }
                return true;
            }
        });

        // Online with a meme_id, the first request fetches the sub-category list; isFromSub is
        // false so onDataParsed sends that reply to parseSubCategories. Otherwise the cached
        // templates are listed from disk.
        if(hasInternet && Utils.meme_id !=null)
        {
            isFromSub = false;
            jsonRequester.makeJsonObjectRequest("http://content.example/api/v1/sub-categories/" + Utils.meme_id, this);
        }
        else
        {
            getsavedfiles();
        }

        // A launching intent supplies the rotation and the path of the first photo to load.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            rotationDegrees=extras.getInt("orientation");
            String path = extras.getString("pic_path");
            loadPhotoFromPath(path);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_memes_main, menu);
        // Kept so onOptionsItemSelected and onResume can disable and re-enable the done item.
        optionsMenu = menu;
        // Both icons are mutated before tinting, so the tint stays on these menu items.
        Drawable img1 = menu.findItem(R.id.action_camera_memes).getIcon();
        if (img1 != null)
        {
            img1.mutate();
            img1.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }

        Drawable img2 = menu.findItem(R.id.action_done_memes).getIcon();
        if (img2 != null)
        {
            img2.mutate();
            img2.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_camera_memes)
        {
            // The gallery is opened with request code 3; onActivityResult identifies its reply by
            // a result code of 3.
            Intent gallery = new Intent(MemesActivity.this, PhotoGalleryActivity.class);
            gallery.putExtra("from","frames");
            startActivityForResult(gallery, 3);
            return true;
        }
        else if (id == R.id.action_done_memes)
        {
            // Done stays disabled until onResume re-enables it, so a second tap cannot start
            // another save while the share flow opens.
            optionsMenu.findItem(R.id.action_done_memes).setEnabled(false);
            // Deselects every clip before the capture, so none is in its selected state in the
            // image.
            disableall(null);
            resultLayout.setDrawingCacheEnabled(true);
            resultLayout.buildDrawingCache();
            Bitmap bm = Bitmap.createBitmap(resultLayout.getDrawingCache(true));

            resultLayout.setDrawingCacheEnabled(false);
            // The rendered bitmap is also shared through Utils.savedBitmap.
            Utils.savedBitmap = bm;
            String rootPath = Environment.getExternalStorageDirectory().toString();

            // The PNG goes to a fixed hidden file under the external storage root, replaced on
            // every save.
            File myDir = new File(rootPath + "/.temparary");
            if (!myDir.exists())
            {
                myDir.mkdir();
            }

            File tempFile = new File(myDir.getAbsolutePath(), ".tempFile.png");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            try
            {
                FileOutputStream out = new FileOutputStream(tempFile);
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            sharePath = tempFile.getAbsolutePath();
            // When an ad is loaded, the share screen waits for it to close; sharePath carries the
            // file path to adclosed.
            if (Utils.interstitialAd != null && Utils.interstitialAd.isLoaded())
            {
                // the share screen is opened from adclosed() once the ad is dismissed
                Utils.interstitialAd.show();
                return true;
            }
            Intent share = new Intent(MemesActivity.this, Share_Activity.class);
            share.putExtra("temp_savedPath",tempFile.getAbsolutePath());
            share.putExtra("img_type","png");
            startActivity(share);
        }
        // The done branch also ends here and returns whatever the superclass returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The crop result is handled only with RESULT_OK and request code 151.
        // setupDefaultTextClips then resets the borders and replaces every clip with two fresh
        // placeholders.
        if (resultCode == RESULT_OK)
        {
            // result of the crop screen
            if(requestCode==151 && Utils.toolsDonePath != "")
            {
                currentBitmap = BitmapFactory.decodeFile(Utils.toolsDonePath);
                setupDefaultTextClips();
            }
        }
        else if(resultCode == 3)
        {
            // The gallery reports a picked photo with result code 3 whatever the request code;
            // data is used without a null check.
            rotationDegrees=data.getIntExtra("orientation",0);
            loadPhotoFromPath(data.getStringExtra("pic_path"));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(optionsMenu != null)
        {
            optionsMenu.findItem(R.id.action_done_memes).setEnabled(true);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Static references are cleared only when they still belong to this instance, so a newer
        // MemesActivity keeps its own.
        if(memesActivity == this)
        {
            memesActivity = null;
            loadingView = null;
            watermarkClipArt = null;
        }
    }

    @Override
    public void adclosed()
    {
        // Opens the share screen with the PNG path saved in onOptionsItemSelected.
        Intent share = new Intent(MemesActivity.this, Share_Activity.class);
        share.putExtra("temp_savedPath", sharePath);
        share.putExtra("img_type", "png");
        startActivity(share);
    }

    @Override
    public void onBackPressed()
    {
        // Order matters: an open text panel is closed first, then a download in progress is
        // cancelled, and only then does back leave the screen.
        if(optionsLayout.getVisibility() == View.VISIBLE)
        {
            optionsLayout.setVisibility(View.GONE);
            bottomNavigation.getMenu().findItem(R.id.action3).setChecked(false);
            textOptionsClosed = true;
        }
        else if(downloadingLayout.getVisibility() == View.VISIBLE)
        {
            // Setting cancelled makes a late onDownloadComplete only hide the overlay. Before the
            // images arrive, the requests are dropped by tag; after they arrive but before they
            // are saved, DownloadAsync is stopped and its files deleted. Once saved, the overlay
            // is simply hidden.
            cancelled = true;
            if(!downloadSucceeded)
            {
                jsonRequester.cancelRequest(downloadTag);
                downloadingLayout.setVisibility(View.GONE);
            }
            else
            {
                if(!downloadSaved)
                {
                    downloadTask.cancel(true);
                    delete_files();
                }
                downloadingLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            super.onBackPressed();
            // The static clip reference is cleared as the screen is left.
            mClipArt=null;
        }
    }

    /**
     * Takes a View so it can serve as a click handler. The flag routes the next picked color to
     * the border as well as the text.
     */
    public void openColorPicker(View view)
    {
        pickingBorderColor = true;
        colorpicker();
    }

    /**
     * Scales to fit the bounds, keeping the aspect ratio, and stores that ratio in aspectRatio.
     * When the bound is wider than the image the height is pinned, otherwise the width. A
     * 1000x500 image with bounds 600x400 becomes 600x300; with bounds 1000x400 it becomes 800x400.
     * A non-positive bound returns the image unchanged.
     */
    public Bitmap resize(Bitmap image, int maxWidth, int maxHeight)
    {
        if (maxHeight > 0 && maxWidth > 0)
        {
            int width = image.getWidth();
            int height = image.getHeight();
            aspectRatio = (float) width / (float) height;

            if (((float) maxWidth / (float) maxHeight) > aspectRatio) {
                width = (int) ((float) maxHeight * aspectRatio);
                height = maxHeight;
            }
            else
            {
                width = maxWidth;
                height = (int) ((float) maxWidth / aspectRatio);
            }

            Bitmap resizedImage = Bitmap.createScaledBitmap(image, width, height, true);
            return resizedImage;
        }
        else
        {
            return image;
        }
    }

    @SuppressLint("NewApi")
    void applyBorderLayout()
    {
        // Finds the largest image that, with its border, fits the photo size from scalingBitmap3.
        // For a 600x800 photo with left and right at 10, top at 0 and bottom at 20, the bounds are
        // 600/120*100 = 500 and 800/120*100 = 666. resize then gives 499x666.
        float width = photoWidth / (100f + leftPercent + rightPercent);
        float height = photoHeight / (100f + topPercent + bottomPercent);
        width *= 100f;
        height *= 100f;
        // currentBitmap is not replaced, so every spinner change scales from the same source
        // image.
        Bitmap bitmap = resize(currentBitmap, (int)width, (int)height);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        photoView.setImageBitmap(bitmap);

        float currentLeftPercent = leftPercent;
        float currentRightPercent = rightPercent;
        float currentTopPercent = topPercent;
        float currentBottomPercent = bottomPercent;

        // These locals hide the fields: here photoWidth is the left margin, photoHeight the right
        // margin, leftWidth the top margin and rightHeight the bottom margin, all in pixels. In
        // the example, the left and right margins are 49.9, the top margin 0 and the bottom margin
        // 133.2.
        float photoWidth = (bitmap.getWidth() / 100f) * currentLeftPercent;
        float photoHeight = (bitmap.getWidth() / 100f) * currentRightPercent;
        float leftWidth = (bitmap.getHeight() / 100f) * currentTopPercent;
        float rightHeight = (bitmap.getHeight() / 100f) * currentBottomPercent;

        setMargins(photoView, 0, 0, 0, 0);
        // Frame size is margins plus image, rounded: round(49.9 + 499 + 49.9) = 599 and round(0 +
        // 666 + 133.2) = 799, which stays inside the original 600x800.
        borderLayout.getLayoutParams().width = Math.round(photoWidth + bitmap.getWidth() + photoHeight);
        borderLayout.getLayoutParams().height = Math.round(leftWidth + bitmap.getHeight() + rightHeight);

        borderLayout2.getLayoutParams().width = Math.round(photoWidth + bitmap.getWidth() + photoHeight);
        borderLayout2.getLayoutParams().height = Math.round(leftWidth + bitmap.getHeight() + rightHeight);
        // setMargins truncates, so the image is placed at 49 px from the left and 0 px from the
        // top inside the frame.
        setMargins(photoView, photoWidth, leftWidth, photoHeight, rightHeight);

        // The old watermark is swapped for one sized to the new frame.
        for (int i=0; i<stickerLayer.getChildCount();i++) {
            if( stickerLayer.getChildAt(i) instanceof WaterMarkClipArt) {
                stickerLayer.removeView(stickerLayer.getChildAt(i));
            }
        }
        watermarkClipArt = new WaterMarkClipArt(this, watermarkBitmap, Math.round(photoWidth + bitmap.getWidth() + photoHeight), Math.round(leftWidth + bitmap.getHeight() + rightHeight));
        stickerLayer.addView(watermarkClipArt);
        watermarkClipArt.disableAll();
    }

    private void setMargins(View v, double left, double top, double right, double bottom)
    {
        // Views whose layout params lack margins are left untouched, and fractional margins are
        // truncated toward zero.
        if(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
            layoutParams.setMargins((int) left, (int) top, (int) right, (int) bottom);
            v.requestLayout();
        }
    }

    /**
     * Decodes at full size and rotates by rotationDegrees. On any exception, including the one
     * thrown when decoding returns null, or on running out of memory, it retries with a subsampled
     * decode. A second failure is not caught.
     */
    void loadPhotoFromPath(String path)
    {
        // The first attempt decodes at full size and rotates by rotationDegrees.
        Log.e("bitmap","bmp"+currentBitmap);

        try
        {
            currentBitmap= BitmapFactory.decodeFile(path);
            Matrix mat = new Matrix();
            mat.setRotate(rotationDegrees);
            currentBitmap=Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), mat, true);
            Log.e("bitmap","try"+currentBitmap);
        }
        catch(Exception | OutOfMemoryError e)
        {
            Log.e("bitmap","catch fst"+currentBitmap);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The retry decodes with a sample size of 3 to use less memory before rotating again.
            options.inSampleSize = 3;
            currentBitmap= BitmapFactory.decodeFile(path, options);
            Matrix mat = new Matrix();
            mat.setRotate(rotationDegrees);
            currentBitmap=Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), mat, true);
            Log.e("bitmap","catch"+currentBitmap);
        }
        // Resets the borders, scales the photo and puts two placeholder text clips on it.
        setupDefaultTextClips();
    }

    private void setSpinnerHeight(Spinner spinner)
    {
        try
        {
            // Reads the private mPopup field of Spinner and limits its dropdown to 250 px. If the
            // field is missing or is not a ListPopupWindow, the error is logged and the spinner
            // keeps its default popup height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow) popup.get(spinner);
            window.setHeight(250);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e)
        {
            Log.e("Failed","" +e.toString());
        }
    }
    void tintSpinner(Spinner spinner, int color)
    {
        // The tint goes on a new drawable made from the background's constant state, which is then
        // installed. setBackground is used from Jelly Bean up, and setBackgroundDrawable below
        // that.
        Drawable backgroundDrawable = spinner.getBackground().getConstantState().newDrawable();
        backgroundDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            spinner.setBackground(backgroundDrawable);
        } else {
            spinner.setBackgroundDrawable(backgroundDrawable);
        }
    }

    public void spinnerListeners()
    {
        topSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selected_value=topSpinner.getSelectedItem().toString();
                // Drops the last character: "15%" becomes "15", parsed as 15f. All four listeners
                // work the same way and lay out again only when a photo is loaded.
                topPercent=Float.parseFloat(selected_value.substring(0,selected_value.length()-1));
                if(currentBitmap != null) {
                    applyBorderLayout();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bottomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selected_value=bottomSpinner.getSelectedItem().toString();
                bottomPercent=Float.parseFloat(selected_value.substring(0,selected_value.length()-1));
                if(currentBitmap != null) {
                    applyBorderLayout();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        leftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selected_value=leftSpinner.getSelectedItem().toString();
                leftPercent=Float.parseFloat(selected_value.substring(0,selected_value.length()-1));
                if(currentBitmap != null) {
                    applyBorderLayout();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selected_value=rightSpinner.getSelectedItem().toString();
                rightPercent=Float.parseFloat(selected_value.substring(0,selected_value.length()-1));
                if(currentBitmap != null) {
                    applyBorderLayout();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private static final int TAKE_PICTURE_CODE = 2;
    private static final int REQUEST_IMAGE_SELECTOR = 1;
    /**
     * Font asset paths; a swatch's index picks its entry here, so this order is the swatch order.
     */
    String[] fontAssetPaths =  {
            "fonts/Beyond Wonderland.ttf",
            "fonts/BrushScriptStd.otf",
            "fonts/FancyPantsNF.otf",
            "fonts/Fiddums Family.ttf",
            "fonts/Fortunaschwein_complete.ttf",
            "fonts/FUNDR__.TTF",
            "fonts/HoboStd.otf",
            "fonts/hotpizza.ttf",
            "fonts/micross.ttf",
            "fonts/NuevaStd-Bold.otf",
            "fonts/NuevaStd-BoldCond.otf",
            "fonts/NuevaStd-BoldCondItalic.otf",
            "fonts/NuevaStd-Cond.otf",
            "fonts/NuevaStd-CondItalic.otf",
            "fonts/NuevaStd-Italic.otf",
            "fonts/Road_Rage.otf",
            "fonts/Scratch X.ttf",
            "fonts/segoepr.ttf",
            "fonts/segoeprb.ttf",
            "fonts/TEXAT BOLD PERSONAL USE__.otf",
            "fonts/Trumpit.otf"


    };
    /**
     * Null until a font swatch is tapped or a clip is selected; a clip's typeface replaces it in
     * disableall.
     */
    Typeface selectedTypeface;
    private String colorCodes[];

    void populateFontChoices(String[] fontslist)
    {
        // Clears the strip first, so a second call does not duplicate swatches.
        fontContainer.removeAllViews();
        LayoutInflater inf;
        inf=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        for(int i=0;i<fontslist.length;i++)
        {
            // Each swatch shows "ABC" in its font, one twelfth of the screen height tall, with its
            // index bound for the tap.
            View view=inf.inflate(R.layout.font_gallery,null);
            RelativeLayout mainrel=(RelativeLayout)view.findViewById(R.id.mainRelative);
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (screenHeight)/12);
            lp.setMargins(10,3,10,3);
            mainrel.setLayoutParams(lp);
            TextView fonttext=(TextView)view.findViewById(R.id.font_TextView);
            fonttext.setText("ABC");
            fonttext.setTextSize(15);
            Typeface tf=Typeface.createFromAsset(getAssets(), fontslist[i]);
            fonttext.setTypeface(tf);
            mainrel.setBackgroundColor(Color.TRANSPARENT);
            fontclick(view,i);
            fontContainer.addView(view);
        }
    }
    private void fontclick(View v, final int i)
    {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A font tap has no effect while the editor is empty. Otherwise the typeface is
                // built again from the asset and shown with the current style.
                if(textEditor.getText().toString().length()!=0)
                {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), fontAssetPaths[i]);
                    textEditor.setTypeface(selectedTypeface,textStyle);
                }
            }
        });
    }
    void populateColorChoices(String[] colorslist)
    {
        colorContainer.removeAllViews();
        LayoutInflater inf;
        inf=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        for(int j=0;j<colorslist.length;j++)
        {
            // Reuses the font swatch layout with its text hidden, as a square colored tile one
            // twelfth of the screen height on each side.
            View view1=inf.inflate(R.layout.font_gallery,null);
            RelativeLayout mainrel=(RelativeLayout)view1.findViewById(R.id.mainRelative);
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams((screenHeight)/12, (screenHeight)/12);
            lp.setMargins(3,3,3,3);
            mainrel.setLayoutParams(lp);
            TextView colortext=(TextView)view1.findViewById(R.id.font_TextView);
            colortext.setVisibility(View.GONE);
            mainrel.setBackgroundColor(Color.parseColor(colorslist[j]));
            colorclick(mainrel,j);
            colorContainer.addView(view1);
        }
    }

    private void colorclick(View view, final int j)
    {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Looks the color up in the colorCodes field by index, so it matches the tile only
                // when the list given to populateColorChoices is colorCodes, as it is in onCreate.
                textColor=Color.parseColor(colorCodes[j]);
                textEditor.setTextColor(textColor);
            }
        });
    }

    private void colorpicker()
    {
        ColorPickerDialog dialog = new ColorPickerDialog(this, pickedColor, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color)
            {
                // Every pick becomes the text color and the next starting color. When
                // pickingBorderColor is set, the pick also colors the frame and the preview, and
                // the flag is cleared so later picks affect the text only.
                pickedColor = color;

                textColor = color;
                textEditor.setTextColor(textColor);
                if(pickingBorderColor)
                {
                    borderLayout.setBackgroundColor(color);
                    borderColorView.setBackgroundColor(color);
                    pickingBorderColor = false;
                }
            }

            @Override
            public void onColorSelected(int color, Boolean bool) {

            }
        });
        dialog.show();
    }

    @Override
    public void onTouchDown(ClipArt mClip) {
        selectClipArt(mClip);
    }

    /**
     * With a clip, that clip is brought to the front and enabled, and every other ClipArt child is
     * disabled. With null, all of them are disabled and mClipArt is cleared. Unlike disableall, it
     * never opens the text panel.
     */
    public void selectClipArt(ClipArt mClip) {
        if (mClip != null) {
            stickerLayer.bringChildToFront(mClip);
        }
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof ClipArt) {
                ClipArt tempStickerView = (ClipArt) stickerLayer.getChildAt(i);
                mClipArt = mClip;
                if (mClip != null) {
                    if (!tempStickerView.equals(mClip)) {
                        tempStickerView.disableAll();
                    } else {
                        stickerLayer.bringChildToFront(tempStickerView);
                        tempStickerView.enableAll();
                    }

                } else {
                    tempStickerView.disableAll();
                    mClipArt = null;
                }

            }
        }
    }
    private ClipArt getmStickerview() {                                      // first clip that still shows the placeholder text
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof ClipArt) {
                ClipArt tempStickerView = (ClipArt) stickerLayer.getChildAt(i);
                if (tempStickerView.getText().equals("Tap here to add text")) {
                    // The placeholder clip that is found is also put in its disabled state before
                    // being returned.
                    tempStickerView.disableAll();
                    Log.e("ok", "found");
                    return tempStickerView;

                }
            }
        }
        return null;
    }
    private void addChild(ClipArt mClipArt) {
        boolean flag = false;
        // Adds the clip only if it is not already a child, so a clip edited twice is not added
        // twice; an existing child only gets a layout pass to show its new text.
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i).equals(mClipArt)) {
                flag = true;
                stickerLayer.requestLayout();
                break;
            }
        }
        if (!flag) {
            stickerLayer.addView(mClipArt);
        }
    }


    private void getsavedfiles(){

        // The list is cleared first, so any remote entries are replaced by the cached ones.
        toolItems.clear();
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data/Photo++Cache/Memes");
        if (file.exists() && file.isDirectory()) {
            File list[] = file.listFiles();
            for (File item : list) {
                // Pairs each thumbnail with its full image. For "thumb_cat.jpg", substring(6)
                // gives "cat.jpg" and dropping four characters gives "cat". The first other file
                // whose name contains "cat", in listFiles order, becomes org_path, and k1 stops
                // any later match from adding a second entry. A thumbnail with no partner adds
                // nothing.
                if (item.getName().startsWith("thumb_")) {
                    String p = item.getName();
                    String k = p.substring(6, p.length());
                    String meme_name = k.substring(0, k.length() - 4);
                    Log.e("name", meme_name);
                    Log.e("size", list.length + " ");
                    int k1=0;

                    for (File _item : list) {
                        if (_item.getName().contains(meme_name))
                        {
                            if (!_item.getName().startsWith("thumb_"))
                            {
                                HashMap toolMap = new HashMap();
                                if(!(k1==1)) {
                                    toolMap.put("meme_name", meme_name);
                                    toolMap.put("thumb_path", item.getAbsolutePath());
                                    toolMap.put("org_path", _item.getAbsolutePath());
                                    toolItems.add(toolMap);
                                    k1++;
                                }
                            }
                        }
                    }
                }
            }
        }
        Log.e(" toolsBeenList_size", "" + toolItems.size());
        // The adapter is refreshed even when the folder is missing and the list stays empty.
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the parser for the next onDataParsed: false means the reply is the sub-category
     * list, true means it holds the images of one sub-category.
     */
    private boolean isFromSub = false;

    private void parseSingleSubCategories(String json)
    {
        // Replaces toolItems with one ToolsBean per returned entry, carrying its id and thumbnail
        // id.
        Gson gson = new Gson();
        com.ia.photopp.model.Result.SingleSubCategoriesResult result = gson.fromJson(json, com.ia.photopp.model.Result.SingleSubCategoriesResult.class);
        List<SingleSubCategory> singleSubCategories=result.singleSubCategoriesData;

        toolItems.clear();
        for(int i=0;i<singleSubCategories.size();i++)
        {
            ToolsBean toolBean = new ToolsBean();
            toolBean.setId(singleSubCategories.get(i).id);
            toolBean.setThumbid(singleSubCategories.get(i).thumbnail);
            String photoData = singleSubCategories.get(i).photoData.toString();
            Log.e("toolName", "" + photoData);
            try
            {

                // With photoData {"smile":"x1"}, splitting on quotes gives {, smile, :, x1 and },
                // so the name is "smile" and the collage id is the value stored under that key.
                JSONObject jsonObject=new JSONObject(photoData);
                // the first key of photoData is taken as the tool name
                String photoarray[]=photoData.split("\"");
                if (photoarray.length < 2) throw new JSONException("no tool name in photo data");
                Log.e("toolName", photoarray.length + "---" + photoarray[1]);
                toolBean.setCollageThumbId(jsonObject.getString(photoarray[1]));
                toolBean.setToolName(photoarray[1]);
            } catch (JSONException e) {
                // If parsing fails, the bean is still added, with only its id and thumbnail id
                // set.
                e.printStackTrace();
            }
            toolItems.add(toolBean);
        }
        horizontalAdapter.notifyDataSetChanged();
    }

    private void parseSubCategories(String json)
    {
        Gson gson = new Gson();
        com.ia.photopp.model.Result.SubCategoriesResult result = gson.fromJson(json, com.ia.photopp.model.Result.SubCategoriesResult.class);
        List<SubCategories> subCategoriesList=result.subCategoriesData;
        // An empty sub-category list stops here, and the template list stays as it was.
        if(subCategoriesList.isEmpty())
        {
            return;
        }

        // Only the first sub-category is used. The flag is set before its image request goes out,
        // so the reply reaches parseSingleSubCategories.
        isFromSub = true;
        jsonRequester.makeJsonObjectRequest("http://content.example/api/v1/sub-categories/images/" + subCategoriesList.get(0).id, MemesActivity.this);
    }

    @Override
    public void onDataParsed(String json)
    {
        // A null reply is ignored.
        if(json != null)
        {
            if(!isFromSub)
            {
                parseSubCategories(json);
            }
            else
            {
                parseSingleSubCategories(json);
            }
        }
    }

    @Override
    public void onDownloadComplete(boolean status, List<Frames> frames_list, int toolIcon) {
        // When the user has not cancelled and both images arrived, the decoded frames go to
        // DownloadAsync, which writes them off the main thread. A failure or a cancel just hides
        // the overlay.
        if (!cancelled)
        {
            if (status)
            {
                downloadSucceeded = true;
                downloadTask = new DownloadAsync(frames_list);
                downloadTask.execute();
            }
            else
            {
                downloadingLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            downloadingLayout.setVisibility(View.GONE);
        }
    }

    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private ArrayList horizontalList;
        private int selected = 0;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView txtView;
            public RelativeLayout layout;

            public MyViewHolder(View view) {
                super(view);
                txtView = (ImageView) view.findViewById(R.id.imageView);
                txtView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layout = (RelativeLayout) view.findViewById(R.id.item_id);
                layout.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 4;
                layout.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 4;
            }
        }

        public HorizontalAdapter(ArrayList horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.meme_row_layout, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position)
        {
            if(horizontalList.get(position) instanceof ToolsBean)
            {
                String thumbUrl = "http://content.example/api/v1/image/" + ((ToolsBean)horizontalList.get(position)).getThumbid();
                imageLoader.setImage(thumbUrl , holder.txtView, R.drawable.photy_thumb_square);
            }
            else
            {
                String thumbUrl =(String) ((HashMap)horizontalList.get(position)).get("thumb_path");
                imageLoader.setImage("file://"+thumbUrl , holder.txtView, R.drawable.photy_thumb_square);
            }
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

        public void setSelected(int selectedPosition) {
            selected = selectedPosition;
            notifyDataSetChanged();
        }
    }


    /**
     * Reset on each template tap. cancelled is set by the back button; downloadSucceeded turns
     * true once both images have arrived and before they are saved; downloadSaved turns true once
     * DownloadAsync has written them.
     */
    boolean cancelled = false;
    boolean downloadSucceeded = false;
    boolean downloadSaved = false;

    void downloadTool(ToolsBean toolBean)
    {
        File collage_folder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/data/Photo++Cache/Memes");
        if (!collage_folder.exists())
        {
            collage_folder.mkdirs();
        }
        // The thumbnail is named thumb_<name>.jpg and the full image <name>.png, matching what
        // getsavedfiles looks for.
        File thumb = new File(collage_folder, "thumb_" + toolBean.getToolName() + ".jpg");
        File collage = new File(collage_folder, toolBean.getToolName() + ".png");
        // A tool name that resolves outside the cache folder, for example one containing "..",
        // hides the overlay and downloads nothing.
        if (!isInsideFolder(collage_folder, thumb) || !isInsideFolder(collage_folder, collage))
        {
            downloadingLayout.setVisibility(View.GONE);
            return;
        }
        thumbFile = thumb;
        collageFile = collage;

        // A cached template needs both files present and not empty; an empty file left by an
        // interrupted write leads to a fresh download.
        if (thumbFile.exists()
                && collageFile.exists()
                && !(thumbFile.length() == 0)
                && !(collageFile.length() == 0))
        {
            loadBasePhoto(collageFile.getAbsolutePath());
        }
        else
        {
            // Tells the requester to expect two images before the two tagged requests are queued.
            jsonRequester.setNoOfImgs(2);
            jsonRequester.downloadImageRequest("http://content.example/api/v1/image/" + toolBean.getThumbid(), thumbFile.getAbsolutePath(), downloadTag, this);
            jsonRequester.downloadImageRequest("http://content.example/api/v1/image/" + toolBean.getCollageThumbId(), collageFile.getAbsolutePath(), downloadTag, this);
        }
    }

    private static boolean isInsideFolder(File folder, File file)
    {
        try
        {
            // Compares canonical paths, with a separator added to the folder, so a sibling such as
            // "Memes2" does not count as inside "Memes". An IOException counts as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    void loadBasePhoto(String path)
    {
        // Hides the overlay, puts all four borders back to 0% and scales the new image. Existing
        // text clips are kept.
        downloadingLayout.setVisibility(View.GONE);
        currentBitmap = BitmapFactory.decodeFile(path);
        bottomSpinner.setSelection(0);
        rightSpinner.setSelection(0);
        leftSpinner.setSelection(0);
        topSpinner.setSelection(0);
        scalingBitmap3();
    }

    /**
     * Paths for the template being fetched, set by downloadTool and used by DownloadAsync and
     * delete_files.
     */
    File thumbFile, collageFile;

    public void delete_files() {
        try {
            if (thumbFile != null && thumbFile.exists())
                thumbFile.delete();
            if (collageFile != null && collageFile.exists())
                collageFile.delete();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            if(e instanceof NullPointerException)
            {
                Log.e("in cancel","catch_nullpointer");
            }
        }
    }

    public class DownloadAsync extends AsyncTask<String, String, Boolean>
    {
        List<Frames> frames;

        DownloadAsync(List<Frames> frames)
        {
            this.frames = frames;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                for (int i = 0; i < frames.size(); i++)
                {
                    if(!(isCancelled()))
                    {
                        saveBitmap(frames.get(i).getBitmap(),frames.get(i).getPath());
                    }
                    else
                    {
                        Log.e("download","taskcancelled");
                        return false;
                    }
                }
                return true;
            }
            catch(Exception e)
            {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            super.onPostExecute(aBoolean);
            // On success the full image is decoded from collageFile, the borders are reset and the
            // image is scaled. On failure or cancel the overlay is just hidden.
            downloadingLayout.setVisibility(View.GONE);
            if (aBoolean)
            {
                downloadSaved = true;
                currentBitmap = BitmapFactory.decodeFile(collageFile.getAbsolutePath());
                bottomSpinner.setSelection(0);
                rightSpinner.setSelection(0);
                leftSpinner.setSelection(0);
                topSpinner.setSelection(0);
                scalingBitmap3();
            }
            else
            {
                downloadSaved = false;
            }
        }
    }


    /**
     * Writes PNG at quality 100 whatever the file's extension. The stream is closed even if
     * compression throws, and a path that cannot be opened throws FileNotFoundException to the
     * caller.
     */
    public void saveBitmap(Bitmap bitmap,String path) throws FileNotFoundException
    {
        Log.e("download","savebitmap_true");
        FileOutputStream out = null;
        try {
            File mypath = new File(path);
            out = new FileOutputStream(mypath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void scalingBitmap3()
    {
        // Picks fit bounds from width/height. On a 1080x1920 screen: 0.5 to 0.7 first loses a
        // twentieth of its height and then fits 540x960; above 0.7 and below 1 fits 756x1536; 1 or
        // more fits 1008x1536; anything else fits 270x480. A 3000x2000 image (1.5) becomes
        // 1008x672.
        float k = (float) currentBitmap.getWidth() / (float) currentBitmap.getHeight();
        if (k >= 0.5f && k < 0.7)
        {
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight() - (currentBitmap.getHeight() / 20), true);
            currentBitmap = resize(currentBitmap, screenWidth-(screenWidth/2), screenHeight - (screenHeight/2));

        }
        else if (k > 0.7 && k < 1)
        {
            currentBitmap = resize(currentBitmap, screenWidth - ((screenWidth / 4) + (screenWidth / 20)), screenHeight - (screenHeight / 5));
        }
        else if (k>=1)
        {
            currentBitmap = resize(currentBitmap, screenWidth - (screenWidth / 15), screenHeight - (screenHeight / 5));
        }
        else
        {
            currentBitmap = resize(currentBitmap, (screenWidth / 4), (screenHeight / 4));
        }

        // The scaled size becomes the room that applyBorderLayout later divides between image and
        // border.
        photoWidth = currentBitmap.getWidth();
        photoHeight = currentBitmap.getHeight();
        photoView.setImageBitmap(currentBitmap);

        borderLayout.getLayoutParams().width = (int) photoWidth;
        borderLayout.getLayoutParams().height = (int) photoHeight;
        borderLayout2.getLayoutParams().width = (int) photoWidth;
        borderLayout2.getLayoutParams().height = (int) photoHeight;
        // Frame and image are the same size with no margins, which matches all four spinners at
        // 0%.
        setMargins(photoView, 0, 0, 0, 0);

        for (int i=0; i<stickerLayer.getChildCount();i++) {
            if( stickerLayer.getChildAt(i) instanceof WaterMarkClipArt) {
                stickerLayer.removeView(stickerLayer.getChildAt(i));
            }
        }
        watermarkClipArt = new WaterMarkClipArt(this, watermarkBitmap, (int) photoWidth, (int) photoHeight);
        stickerLayer.addView(watermarkClipArt);
        watermarkClipArt.disableAll();
    }
    void setupDefaultTextClips()
    {

        // Does nothing but log when no photo is loaded.
        if (currentBitmap != null)
        {
            bottomSpinner.setSelection(0);
            rightSpinner.setSelection(0);
            leftSpinner.setSelection(0);
            topSpinner.setSelection(0);
            // The layer is cleared before scaling and again after, keeping only the new watermark
            // that scalingBitmap3 made before the two placeholder clips are added.
            stickerLayer.removeAllViews();
            scalingBitmap3();

            stickerLayer.removeAllViews();
            stickerLayer.addView(watermarkClipArt);
            ClipArt mClip = new ClipArt(MemesActivity.this);
            // The top clip spans the image width and is a quarter of that width tall. For a
            // 1008x672 image it is 1008x252 at the top.
            mClip.setLocation(0, 0, currentBitmap.getWidth(), currentBitmap.getWidth() / 4);
            mClip.setText("Tap here to add text");
            mClip.disableAll();
            mClip.setOnTouchDownListener(this);
            mClip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableall((ClipArt) view);
                }
            });
            stickerLayer.addView(mClip);

            mClip = new ClipArt(MemesActivity.this);
            // The bottom clip's second argument is the height minus a quarter of the width minus a
            // tenth of the height. For 1008x672 that is 672 - 252 - 67 = 353.
            mClip.setLocation(0, (currentBitmap.getHeight() - currentBitmap.getWidth() / 4) - currentBitmap.getHeight() / 10, currentBitmap.getWidth(), currentBitmap.getWidth() / 4);
            mClip.setText("Tap here to add text");
            mClip.disableAll();
            mClip.setOnTouchDownListener(this);
            mClip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableall((ClipArt) view);
                }
            });
            stickerLayer.addView(mClip);
            Log.e("hereadded", "yes");
        }
        else
            Log.e("hereadded", "no");
    }

    /**
     * Same selection rule as selectClipArt. When the text panel is closed, selecting a clip also
     * opens it, hides the template and border panels, and loads the clip's text, color and
     * typeface into the editor; a placeholder clip gives an empty editor. The watermark is always
     * left disabled.
     */
    public void disableall(ClipArt mClip) {
        if (mClip != null) {
            stickerLayer.bringChildToFront(mClip);
        }
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof ClipArt) {
                ClipArt tempStickerView = (ClipArt) stickerLayer.getChildAt(i);
                mClipArt = mClip;
                if (mClip != null) {
                    if (!tempStickerView.equals(mClip)) {
                        tempStickerView.disableAll();
                    } else {
                        tempStickerView.enableAll();
                        cropSelected = true;
                        memesSelected = true;
                        adjustSelected = true;
                        if(textOptionsClosed) {

                            horizontal_recycler_view.setVisibility(View.INVISIBLE);
                            borderOptionsLayout.setVisibility(View.INVISIBLE);

                            if (tempStickerView.getText().equalsIgnoreCase("Tap here to add text"))
                                textEditor.setText("");
                            else
                                textEditor.setText(tempStickerView.getText());

                            optionsLayout.setVisibility(View.VISIBLE);
                            textColor= tempStickerView.getTextColor();
                            selectedTypeface= tempStickerView.getTypeface();
                            textEditor.setTypeface(selectedTypeface);
                            textEditor.setTextColor(textColor);
                            bottomNavigation.getMenu().findItem(R.id.action3).setChecked(true);
                            bottomNavigation.getMenu().findItem(R.id.action4).setChecked(false);
                            bottomNavigation.getMenu().findItem(R.id.action2).setChecked(false);
                            bottomNavigation.getMenu().findItem(R.id.action1).setChecked(false);
                            textOptionsClosed = false;
                        }
                    }
                } else {
                    tempStickerView.disableAll();
                    mClipArt = null;
                }
            }
        }
        watermarkClipArt.disableAll();
    }

    public String donesave(Bitmap tempbit) {
        // Also keeps the bitmap in Utils.toolsBitmap for other screens.
        Utils.toolsBitmap = tempbit;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String imageDownPath = null;
        // Named by the current time in milliseconds. It is written as JPEG at quality 100, and the
        // method returns its path, or null if the file could not be opened for writing.
        File finalFile = new File(dir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (finalFile.exists()) {
            finalFile.delete();
        }
        if (!finalFile.exists()) {
            try {
                finalFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        FileOutputStream outputstream = null;
        try {
            outputstream = new FileOutputStream(finalFile);
            tempbit.compress(Bitmap.CompressFormat.JPEG, 100, outputstream);
            imageDownPath = finalFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } finally {
            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageDownPath;
    }
    public void makeSquare()
    {
        // Here h holds the image width and w its height.
        int h = currentBitmap.getWidth();
        int w = currentBitmap.getHeight();

        photoView.setImageBitmap(currentBitmap);
        setMargins(photoView, 0, 0, 0, 0);

        // Pads the shorter side so the frame is square. For a 600x800 image the margin is (800 -
        // 600)/2 = 100, giving an 800x800 frame with 100 px left and right. An odd difference
        // loses a pixel: 601x800 gives a margin of 99 and a frame 799 wide.
        if (h<w)
        {
            int margin=(w-h)/2;
            borderLayout.getLayoutParams().width = h+(margin*2);
            borderLayout.getLayoutParams().height = w;
            borderLayout2.getLayoutParams().width = h+(margin*2);
            borderLayout2.getLayoutParams().height = w;
            setMargins(photoView, margin, 0, margin, 0);
            for (int i=0; i<stickerLayer.getChildCount();i++) {
                if( stickerLayer.getChildAt(i) instanceof WaterMarkClipArt) {
                    stickerLayer.removeView(stickerLayer.getChildAt(i));
                }
            }
            watermarkClipArt = new WaterMarkClipArt(this, watermarkBitmap, h+(margin*2), w);
            stickerLayer.addView(watermarkClipArt);
            watermarkClipArt.disableAll();
        }
        else
        {
            int margin=(h-w)/2;
            borderLayout.getLayoutParams().width = h;
            borderLayout.getLayoutParams().height = w+(margin*2);
            borderLayout2.getLayoutParams().width = h;
            borderLayout2.getLayoutParams().height = w+(margin*2);
            setMargins(photoView, 0, margin, 0, margin);
            for (int i=0; i<stickerLayer.getChildCount();i++) {
                if( stickerLayer.getChildAt(i) instanceof WaterMarkClipArt) {
                    stickerLayer.removeView(stickerLayer.getChildAt(i));
                }
            }
            watermarkClipArt = new WaterMarkClipArt(this, watermarkBitmap, h, w+(margin*2));
            stickerLayer.addView(watermarkClipArt);
            watermarkClipArt.disableAll();
        }
    }
}
