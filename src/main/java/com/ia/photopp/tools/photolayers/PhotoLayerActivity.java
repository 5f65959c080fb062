/*
 * Runs a layered photo editor. A base image sits in mainImageView and is moved by a Touch
 * listener. Stickers, which are cropped gallery photos or typed text drawn to bitmaps, are stacked
 * as StickerImageView children of the static imgrel layout, with a watermark view kept on top.
 * Picked images go through onActivityResult to Crop_Activity, and on return the cropped bitmap is
 * read from Utils.photolayers_CroppedBitmap. saveImage then routes it to baseBitmap or
 * pendingClipArt by the isImagePending and pickingClipArt flags, and onResume or insertAsClipArt
 * puts it on screen. Saving flattens imgrel into a JPEG that is handed to Share_Activity, and the
 * static layer lists are cleared in onBackPressed.
 */
package com.ia.photopp.tools.photolayers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.tools.Crop_Activity;
import com.ia.photopp.tools.Touch;
import com.ia.photopp.stickerview.StickerImageView;
import com.ia.photopp.stickerview.StickerView;
import com.ia.photopp.showcase.MaterialShowcaseSequence;
import com.ia.photopp.showcase.MaterialShowcaseView;
import com.ia.photopp.showcase.ShowcaseConfig;
import com.ia.photopp.utils.ColorPickerDialog;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.FireBaseClickEvents;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.view.WaterMarkClipArt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PhotoLayerActivity extends AppCompatActivity {

    RelativeLayout  mainImageLayout,backgroundLayout,addPhotoLayout,textLayout;
    LinearLayout bottomBar;

    Button backgroundButton,addPhotoButton;
    public Button showcase;
    /**
     * Canvas layout that holds the stickers and the watermark, and that is captured when saving.
     * It is static so that the static disableAll and visibleAll and the adapters can reach it. It
     * points at the view of the most recently created instance.
     */
    public static RelativeLayout imgrel;

    ImageView  mainImageView;

    public float width,height;
    int screenWidthPx,screenHeightPx;
    Bean tempBean;
    /**
     * Rebuilt from Utils.arraybitmp on every insert as fresh beans renumbered 0..n-1 that share
     * the same bitmaps. The save menu checks its size, while CustomAdapter counts Utils.arraybitmp
     * directly.
     */
    public static ArrayList<Bean> beanarry = new ArrayList<Bean>();
    public StickerImageView clipart;
    public static CustomAdapter adapter;
    public static ListView listview;
    /**
     * Gets one entry per inserted sticker, equal to that sticker's view id, because clipArtCount
     * and clipArtid start at zero and step together. It is cleared on back.
     */
    public static ArrayList<Integer> bitmapids = new ArrayList<>();
    public static ArrayList<Integer> stickerPositionList = new ArrayList<>();
    /**
     * Per-instance counter handed out as the Bean position. Every bean created here takes the next
     * value, so it can differ from the renumbered positions in beanarry.
     */
    int positionCounter=0;
    /**
     * Child index in imgrel of the sticker whose controls visibleAll shows. The thumbnail click
     * sets it to list position + 2, so that offset has to stay in step with how many views come
     * before the stickers in imgrel.
     */
    public static int positionVisible;


    Bean currentBean;
    public static Context cons;

    private File myDirectory;


    //EditText related variables
    RelativeLayout editOptionsLayout,textInnerLayout,optionConfirmLayout,textCancelLayout,textDoneLayout,editTextOptionsLayout;
    EditText textInput;
    LinearLayout textStyleLayout;
    RelativeLayout boldLayout,normalLayout,italicLayout;
    TextView boldLabel,normalLabel,italicLabel;
    Typeface typeface;
    int textColor,textStyle;
    /**
     * Set when the add-photo row is tapped. It tells saveImage that a crop result is a sticker and
     * not the base image. saveImage clears it once the bitmap is taken, and insertAsClipArt clears
     * it again after placing the sticker.
     */
    static boolean pickingClipArt;
    /**
     * Bitmap waiting to become a sticker. It is filled by saveImage for cropped photos, or by the
     * text Done handler for rendered text. insertAsClipArt consumes it and sets it back to null.
     */
    static Bitmap pendingClipArt;
    boolean textEditing;
    HorizontalScrollView fontScrollView,colorScrollView;
    LinearLayout fontContainer,colorContainer;
    RelativeLayout colorPickerButton;

    /**
     * Index of the selected ImageAdapter row, 0 or 1, which chooses the background applied before
     * capture. previousSaveType holds the last confirmed value so that Cancel can restore it.
     */
    int saveType,previousSaveType;
    ListView saveTypeList;
    Toolbar toolbar;
    public static  PhotoLayerActivity instance;
    String savedImagePath;

    Menu optionsMenu;

    /**
     * Set by saveImage from a cropped base photo, replaced by its scaled copy in onResume, and
     * cleared by the remove-photo option and on back.
     */
    static Bitmap baseBitmap; //Bitmap to hold user imported image

    /**
     * Raised by saveImage when a new base arrives. onResume consumes it once to scale and show the
     * bitmap, and lowers it so later resumes do not rescale.
     */
    public static boolean imageInput;//boolean to hold weather user image is loaded
    /**
     * True while a base photo is on its way through gallery or camera and then crop. saveImage
     * checks it before pickingClipArt, so a base result always wins.
     */
    static boolean isImagePending;


    private static final String SHOWCASE_ID = "photolayers";

    /**
     * Created in onCreate at (width - width/5) by (mainLayoutHeight + 10). Every sticker insert
     * brings it back to the front, so it stays above all stickers and appears in the saved image.
     */
    static WaterMarkClipArt waterMarkView;

    /**
     * Size of the most recently inserted sticker bitmap, written to the log.
     */
    public float b_height,b_width;

    //Utility functions starts here

    public static void disableAll(){

        // Hides the controls of every StickerView child of imgrel, then those of the watermark, so
        // no handles are left showing. It needs imgrel and waterMarkView to have been set by
        // onCreate. Callers run it before selecting a sticker and before saving.
        for(int j=0;j<imgrel.getChildCount();j++)
        {
            if(imgrel.getChildAt(j) instanceof StickerView){
                StickerView ll=(StickerView) imgrel.getChildAt(j);
                ll.setControlItemsHidden(true);

            }
        }
        waterMarkView.disableAll();
    }

    public static void visibleAll(){

        // Shows controls only for the child at index positionVisible, and only if that child is a
        // StickerView. If another kind of view or no view sits at that index, nothing becomes
        // visible.
        for(int j=0;j<imgrel.getChildCount();j++)
        {
            if(imgrel.getChildAt(j) instanceof StickerView &&j==positionVisible){
                StickerView ll=(StickerView) imgrel.getChildAt(j);
                ll.setControlItemsHidden(false);

            }
        }
    }



    /**
     * Scales to fit inside wantedWidth by wantedHeight while keeping the aspect ratio; the factor
     * is min(wantedWidth/actualWidth, wantedHeight/actualHeight). For example, 2000x1000 into
     * 800x1200 gives min(0.4, 1.2) = 0.4, so 800x400. Small images are enlarged: 400x300 into
     * 800x1200 gives factor 2, so 800x600.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int actualWidth  = bitmap.getWidth();
        int actualHeight = bitmap.getHeight();
        int wantedHeight1 = (int) (((float) wantedHeight / wantedWidth) * wantedWidth);
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, actualWidth, actualHeight), new RectF(0, 0, wantedWidth, wantedHeight), Matrix.ScaleToFit.CENTER);


        // createBitmap uses only the matrix scale here; the result is re-based at the origin, so
        // the centering offset from ScaleToFit.CENTER does not change the output size.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * Mirrors the bitmap horizontally. preScale(-1, 1) flips the x axis, and createBitmap shifts
     * the result back to positive coordinates, so the width and height stay the same.
     */
    private Bitmap flip(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);

        return  Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                src.getHeight(), matrix, true);
    }


    /**
     * Clamps each side to its maximum on its own, without keeping the aspect ratio. For example,
     * 1000x500 with a maximum of 800x800 gives 800x500. If either maximum is zero or negative, the
     * input is returned untouched.
     */
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (width<=maxWidth)
                finalWidth = width;

            if (height<=maxHeight)
                finalHeight = height;
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
        }
        return image;
    }

    //Utility functions ends here



    // Edittext related function starts here

    public Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface typeface,int textStyle) {
        // Renders one line of text into a bitmap that is just big enough for it. The typeface
        // comes from the typeface field with textStyle applied, and a null field gives the default
        // family in that style.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(this.typeface,textStyle));
        paint.setTextAlign(Paint.Align.LEFT);
        // The baseline sits -ascent pixels below the top, so tall glyphs are not clipped. For
        // example, with an ascent of -74.2 and a descent of 19.5, the height is (int)(74.2 + 19.5
        // + 0.5) = 94.
        float baseline = -paint.ascent(); // ascent() is negative
        // Empty text would give a width of 0, which createBitmap rejects. The Done handler checks
        // the length before calling.
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }


    /**
     * Asset paths of the fonts. Index i matches the i-th tile built by populateFontList and the
     * index that fontclick reads.
     */
    String [] fontPaths = {
            "fonts/Beyond Wonderland.ttf" , "fonts/BrushScriptStd.otf"  , "fonts/FancyPantsNF.otf" , "fonts/Fiddums Family.ttf" , "fonts/Fortunaschwein_complete.ttf"
            , "fonts/FUNDR__.TTF" ,"fonts/HoboStd.otf" , "fonts/hotpizza.ttf" ,"fonts/micross.ttf"
            ,"fonts/NuevaStd-Bold.otf" ,"fonts/NuevaStd-BoldCond.otf" ,"fonts/NuevaStd-BoldCondItalic.otf"
            ,"fonts/NuevaStd-Cond.otf" ,"fonts/NuevaStd-CondItalic.otf" ,"fonts/NuevaStd-Italic.otf"
            ,"fonts/Road_Rage.otf" ,"fonts/Scratch X.ttf","fonts/segoepr.ttf" ,"fonts/segoeprb.ttf"
            ,"fonts/TEXAT BOLD PERSONAL USE__.otf" ,"fonts/Trumpit.otf"
    };

    /**
     * Last colour chosen in the picker. It is passed back into the dialog so the dialog reopens on
     * that colour, and it starts as opaque black.
     */
    int pickedColor = 0xff000000;

    /**
     * Binds a font tile to fontPaths[index]. The font is loaded from assets on each click.
     */
    private void fontclick(View view,final int index)
    {
        view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // With empty input the click does nothing at all, not even
                                        // storing the font. This matches the TextWatcher, which
                                        // shows the default typeface while the input is empty.
                                        if(textInput.getText().toString().length()!=0){

                                            typeface = Typeface.createFromAsset(getAssets(), fontPaths[index]);
                                            textInput.setTypeface(typeface,textStyle);

                                        }

                                    }
                                });
    }

    /**
     * Binds a colour tile to colorCodes[index]. Unlike a font click, the colour is stored even
     * when the input is empty, so later text uses it.
     */
    private void colorclick(View view,final int index)
    {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textColor = Color.parseColor(colorCodes[index]);
                textInput.setTextColor(textColor);
            }
        });
    }

    /**
     * Opens the picker seeded with pickedColor. Only the one-argument callback changes state; it
     * updates pickedColor, textColor and the input's text colour together.
     */
    private void colorpicker()
    {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(PhotoLayerActivity.this,pickedColor,new ColorPickerDialog.OnColorSelectedListener(){

            @Override
            public void onColorSelected(int color) {
                pickedColor = color;
                textColor=pickedColor;
                textInput.setTextColor(pickedColor);
            }


            @Override
            public void onColorSelected(int colorone, Boolean a) {

            }
        });
        colorPickerDialog .show();
    }


    /**
     * Assigned in onCreate before populateColorList runs. colorclick reads it at click time.
     */
    private String[] colorCodes ;
    void populateFontList(String [] generatedFontList){

        // Clears the container first, so calling this again replaces the tiles and does not
        // duplicate them.
        fontContainer.removeAllViews();
        LayoutInflater  inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view  ;
        RelativeLayout mainRelative;
        TextView fontTextView;
        RelativeLayout.LayoutParams relParams;

        for(int i=0;i<generatedFontList.length;i++){

            view = inflater.inflate(R.layout.font_gallery,null);

            mainRelative = (RelativeLayout)view.findViewById(R.id.mainRelative);
            // Tile height is height/12. For example, on a 1920-pixel-tall screen each tile is 160
            // pixels high and as wide as its "ABC" preview.
            relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int) (height/12f));

            relParams.setMargins(10,3,10,3);
            mainRelative.setLayoutParams(relParams);

            fontTextView = (TextView)view.findViewById(R.id.font_TextView);
            fontTextView.setText("ABC");
            fontTextView.setTextSize(15);
            fontTextView.setTypeface(Typeface.createFromAsset(getAssets(),generatedFontList[i]));
            mainRelative.setBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent));

            fontclick(view,i);
            fontContainer.addView(view);
        }



    }

    /**
     * Builds square colour swatches from the same font_gallery row layout, with its text hidden
     * and the background painted in the colour. The click is attached to mainRelative rather than
     * to the root view.
     */
    void populateColorList(String [] generatedColorList){

        colorContainer.removeAllViews();
        LayoutInflater  inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view  ;
        RelativeLayout mainRelative;
        TextView fontTextView;
        RelativeLayout.LayoutParams relParams;

        for(int i=0;i<generatedColorList.length;i++){

            view = inflater.inflate(R.layout.font_gallery,null);

            mainRelative = (RelativeLayout)view.findViewById(R.id.mainRelative);
            // The cast applies before the division, so the integer division truncates. For
            // example, a height of 1920 gives 160, and a height of 1000 gives 83.
            relParams = new RelativeLayout.LayoutParams((int) height/12, (int) height/12);

            relParams.setMargins(3,3,3,3);
            mainRelative.setLayoutParams(relParams);

            fontTextView = (TextView)view.findViewById(R.id.font_TextView);
            fontTextView.setVisibility(View.GONE);
            mainRelative.setBackgroundColor(Color.parseColor(generatedColorList[i]));

            colorclick(mainRelative,i);
            colorContainer.addView(view);
        }



    }


    //Edittext related function ends here



    //Image Sharing functions starts here

   public String saveimage() {
        // Captures imgrel as drawn, including its background and watermark. Callers run disableAll
        // first so that sticker handles are not captured.
        this.imgrel.setDrawingCacheEnabled(true);
        Bitmap b = this.imgrel.getDrawingCache(true);
        // Copies the cache bitmap before caching is turned off, because turning it off releases
        // the cache bitmap.
        Bitmap b1 = b.copy(Bitmap.Config.ARGB_8888, true);
        this.imgrel.setDrawingCacheEnabled(false);
        // Also publishes the flattened bitmap through Utils.savedBitmap, besides writing the file.
        Utils.savedBitmap = b1;

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/.temparary");
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        // Every save writes to the same fixed file in a hidden folder under external storage, so
        // each save overwrites the previous one. Any existing file is deleted first.
        File file = new File(myDir.getAbsolutePath(), ".tempFile" + ".jpg");
        if (file.exists())
            file.delete();
        try {

            FileOutputStream out = new FileOutputStream(file);
            b1.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any write failure returns null. The save dialog then shows an error and does not
            // open the share screen.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * One-step tutorial that points at the showcase button after a 200 ms delay.
     */
    private void presentShowcaseSequence()
    {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "");

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {

            }
        });

        sequence.setConfig(config);

        sequence.addSequenceItem(showcase,
                "select photo",  "GOT IT");

        sequence.start();
    }

    /**
     * Lets the camera row ask for the runtime permission only once per activity instance. After
     * that, a tap without permission sends the user to the app settings screen.
     */
    boolean cameraPermissionRequested = false;

    private boolean isCameraAllowed()
    {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The rationale branch is empty, so the request is always made. The answer arrives in
     * onRequestPermissionsResult with CAMERA_PERMISSION_CODE.
     */
    private void requestCameraPermission()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)){
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},CAMERA_PERMISSION_CODE);
    }

    private int CAMERA_PERMISSION_CODE = 23;

    /**
     * Radio states of the two rows in the save-type list. onCreate checks row 0 to match the
     * default saveType of 0.
     */
    private boolean[] checkBoxState = new boolean[2];
    /**
     * Builds a dialog with the two-row list as its view. OK applies the chosen background and
     * shares the image, and Cancel leaves nothing changed.
     */
    public void createSaveDialog(){
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoLayerActivity.this);
        builder.setTitle("Image Types");
        saveTypeList = new ListView(PhotoLayerActivity.this);
        saveTypeList.setAdapter(new ImageAdapter());
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The background is set before saveimage so that the capture includes it. Type 0
                // uses the tbg drawable and type 1 a solid white background.
                if(saveType==0){
                    imgrel.setBackgroundResource(R.drawable.tbg);
                }

                if(saveType==1){
                    imgrel.setBackgroundColor(Color.WHITE);
                }

                dialog.dismiss();

                // The choice is recorded as confirmed before saving, so a later Cancel restores
                // this value.
                previousSaveType = saveType;

                savedImagePath = saveimage();
                if (savedImagePath == null) {
                    Toast.makeText(PhotoLayerActivity.this, "Unable to save image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The share screen receives the file path plus the type "jpg".
                Intent shareIntent = new Intent(PhotoLayerActivity.this, Share_Activity.class);
                shareIntent.putExtra("temp_savedPath", savedImagePath);
                shareIntent.putExtra("img_type","jpg");
                startActivity(shareIntent);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Restores the last confirmed type and rebuilds checkBoxState around it, so
                // reopening the dialog shows the confirmed row checked and not the abandoned one.
                saveType = previousSaveType;

                checkBoxState[0]=false;
                checkBoxState[1]=false;
                checkBoxState[saveType]=true;
            }
        });

        builder.setView(saveTypeList);
        final AlertDialog dialog = builder.create();
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.show();
    }


    //Image Sharing Functions ends here



    public String getRealPathFromURI(Uri contentUri) {
        // Looks up the file-system path for a content Uri through the DATA column and returns the
        // value of the first row. The column can hold null; callers treat that as an empty
        // extension.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Turns pendingClipArt into a new layer; if it is null, nothing happens. It records a bean,
     * refreshes the thumbnails, adds a centred StickerImageView to imgrel, and resets the picking
     * flags. textSize is passed to the sticker constructor: 100 for photos and 80 for text.
     */
    public void insertAsClipArt(int textSize){

        if(pendingClipArt!=null){
            currentBean = new Bean();
            currentBean.setBitmap(pendingClipArt);
            currentBean.setBitmap1(pendingClipArt);
            currentBean.setPosition(positionCounter++);
            currentBean.setAlpha(255);

            // Utils.arraybitmp keeps the layers in insert order and drives the thumbnail list.
            // beanarry is then rebuilt from it with positions 0..n-1.
            Utils.arraybitmp.add(currentBean);
            beanarry.clear();
            for (int i = 0; i < Utils.arraybitmp.size(); i++) {
                tempBean = new Bean();
                tempBean.setPosition(i);
                tempBean.setBitmap(Utils.arraybitmp.get(i).getBitmap());
                tempBean.setBitmap1(Utils.arraybitmp.get(i).getBitmap1());
                tempBean.setAlpha(Utils.arraybitmp.get(i).getAlpha());
                beanarry.add(tempBean);
            }

            // Hides the existing controls and refreshes the list, so the new row appears without
            // any other sticker showing handles.
            disableAll();
            adapter.notifyDataSetChanged();
            listview.invalidate();



            b_height=pendingClipArt.getHeight();
            b_width=pendingClipArt.getWidth();

            Log.e("sizee",String.valueOf(b_height));
            Log.e("sizee",String.valueOf(b_width));

            clipart = new StickerImageView(PhotoLayerActivity.this,textSize);
            clipart.setImageBitmap(pendingClipArt);


            // The sticker's size1 and size, set by its constructor, become the layout width and
            // height.
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(clipart.size1,clipart.size);

            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The sticker is added last to imgrel, then the watermark is brought to the front, so
            // the watermark stays above every sticker on screen and in saved images.
            imgrel.addView(clipart,textParams);
            waterMarkView.bringToFront();

            // The view id is the running sticker count, starting at 1, and the same value is
            // recorded in bitmapids.
            clipArtCount++;
            clipart.setId(clipArtCount);
            clipArtid++;
            bitmapids.add(clipArtid);

            // Both are reset so the next crop result is not taken as a sticker by mistake.
            pendingClipArt=null;
            pickingClipArt=false;

            // Marks the newest row, the last index, so its thumbnail is drawn with the border.
            StickerImageView.clipartposition =beanarry.size()-1;


            // Tapping a sticker only hides all controls. Selection happens through the thumbnail
            // list.
            clipart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableAll();
                }
            });



        }
    }


    /**
     * List of two rows, labelled Png and Jpeg, backed by checkBoxState and saveType in the
     * activity. getView inflates a new row on every call, so each row gets its own listeners for
     * its position.
     */
    public class ImageAdapter extends BaseAdapter {

        String[] labels;

        private LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public class Holder{
            RadioButton radioButton;
            TextView label;
        }

        public ImageAdapter(){

            labels = new String[2];
            labels[0] = "Png";
            labels[1] = "Jpeg";
        }


        @Override
        public int getCount() {return 2;}

        @Override
        public Object getItem(int i) {return i;}

        @Override
        public long getItemId(int i) {return i;}

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            Holder holder = new Holder();
            view = inflater.inflate(R.layout.save_dialog, null);


            holder.radioButton = (RadioButton) view.findViewById(R.id.png);
            holder.label = (TextView) view.findViewById(R.id.text);

            holder.label.setText(labels[position]);

            // The row's checked state always comes from checkBoxState, so notifyDataSetChanged
            // redraws both rows consistently.
            holder.radioButton.setChecked(checkBoxState[position]);

            // Clears both states, then marks the tapped row if its button is checked. A
            // RadioButton tap only checks it, so the tapped row normally becomes the selection and
            // saveType follows it.
            holder.radioButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    checkBoxState[0] = false;
                    checkBoxState[1] = false;

                    if (((RadioButton) view).isChecked()) {
                        checkBoxState[position] = true;
                        saveType = position;
                    } else {
                        checkBoxState[position] = false;
                    }

                    notifyDataSetChanged();
                }
            });

            // A tap anywhere on the row always selects it. invalidateViews forces the dialog's
            // list to redraw both radio buttons at once.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    checkBoxState[0] = false;
                    checkBoxState[1] = false;
                    checkBoxState[position] = true;

                    saveType = position;


                    notifyDataSetChanged();
                    saveTypeList.invalidateViews();
                }
            });


            return view;
        }
    }

    /**
     * Points at the fixed POST_IMAGE.jpg file at the root of external storage. It is set before
     * each camera launch, and request 12 reads the photo path from it.
     */
    private Uri imageToUploadUri;

    /**
     * Routes picker and crop results by request code: 11 and 12 bring a base photo to crop as 151;
     * 200 brings a sticker photo to crop as 2. Result 2 places the sticker at once, while result
     * 151 stores the base for onResume to show.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 11 is a base photo picked from the gallery. The path goes to the crop screen, whose
        // result returns as 151.
        if(requestCode == 11 && resultCode == RESULT_OK && data != null){

            isImagePending = true;
            String mImagePath = getRealPathFromURI(data.getData());

            // The extension is the text after the last dot. For example, "/x/IMG_1.JPG" gives
            // "JPG", which passes the case-insensitive check. A path with no dot yields the whole
            // path, which fails the check.
            String imgType = mImagePath == null ? "" : mImagePath.substring(mImagePath.lastIndexOf(".")+1);
            if(imgType.equalsIgnoreCase("jpg") || imgType.equalsIgnoreCase("png") || imgType.equalsIgnoreCase("jpeg")) {
                Intent cropImageActivityIntent = new Intent(PhotoLayerActivity.this, Crop_Activity.class);
                cropImageActivityIntent.putExtra("path", mImagePath);
                startActivityForResult(cropImageActivityIntent, 151);
            }else {
                // Cleared on rejection so that a later crop result is not mistaken for a base
                // photo.
                isImagePending = false;
                Toast.makeText(getApplicationContext(), "Please select images only",  Toast.LENGTH_LONG).show();
            }
        }
        if(requestCode == 12) {


            if (resultCode == RESULT_OK) {
                isImagePending = true;

                if (imageToUploadUri != null) {
                    // The camera wrote the photo to the file named in imageToUploadUri, so that
                    // Uri's path is what gets cropped. A cancelled capture changes no flags.
                    String pathF = imageToUploadUri.getPath();
                    Intent cropImageActivityIntent = new Intent(PhotoLayerActivity.this, Crop_Activity.class);
                    cropImageActivityIntent.putExtra("path", pathF);
                    startActivityForResult(cropImageActivityIntent, 151);
                } else {
                    Toast.makeText(PhotoLayerActivity.this, "Error while capturing Image", Toast.LENGTH_LONG).show();
                }
            }



            }
            else if(requestCode==200){

                // On a cancel or a rejected file, pickingClipArt stays set from the add-photo tap.
                // saveImage checks isImagePending first, so a later base-photo crop still goes to
                // the base.
                if (resultCode == RESULT_OK && data != null) {

                    String mImagePath=getRealPathFromURI(data.getData());

                    String imgType = mImagePath == null ? "" : mImagePath.substring(mImagePath.lastIndexOf(".")+1);
                    if(imgType.equalsIgnoreCase("jpg") || imgType.equalsIgnoreCase("png") || imgType.equalsIgnoreCase("jpeg")) {
                        Intent cropImageActivityIntent = new Intent(PhotoLayerActivity.this, Crop_Activity.class);
                        cropImageActivityIntent.putExtra("path", mImagePath);
                        startActivityForResult(cropImageActivityIntent, 2);
                    }else {
                        Toast.makeText(getApplicationContext(), "Please select images only",  Toast.LENGTH_LONG).show();
                    }
                }
            }

        else if(requestCode==2) {
                if (resultCode == RESULT_OK) {
                    // saveImage stores the crop in pendingClipArt, because pickingClipArt is set,
                    // and insertAsClipArt places it immediately at size 100.
                    saveImage(Utils.photolayers_CroppedBitmap);
                    insertAsClipArt(100);


                }
            }
            else if (requestCode == 151) {
                if (resultCode == RESULT_OK) {
                    // Stores the crop as baseBitmap and raises imageInput. onResume, which runs
                    // after this result, scales the bitmap and shows it.
                    saveImage(Utils.photolayers_CroppedBitmap);
                }
                // Cleared even when the crop is cancelled, so the next result is not routed to the
                // base.
                isImagePending = false;
            }

    }

    @Override
    public void onBackPressed() {

        // These lists, the base bitmap and the Touch matrices are static and outlive the
        // activity. They are cleared here, or the next launch would start with the old layers and
        // transform.
        Utils.arraybitmp.clear();
        beanarry.clear();
        bitmapids.clear();
        baseBitmap=null;
        Touch.matrix.reset();
        Touch.savedMatrix.reset();

        super.onBackPressed();
    }

    /**
     * Sends a cropped bitmap to the base or to the pending sticker. A base that is in flight takes
     * precedence, and a null bitmap changes nothing. Any non-null result also drops
     * Utils.imageBitmap.
     */
    private void saveImage(Bitmap img){

        if(img!=null){

            if(Utils.imageBitmap!=null){

                Utils.imageBitmap = null;

            }

            // Replaces the base and raises imageInput, so the next onResume rescales it and shows
            // it once.
            if(instance.isImagePending){

                if(baseBitmap != null)
                {

                    baseBitmap = null;
                }
                baseBitmap = img;
                isImagePending = false;
                imageInput = true;
            }
            else if(instance.pickingClipArt){

                if(pendingClipArt != null)
                {

                    pendingClipArt = null;

                    Utils.imageBitmap=null;


                }
                // Stores the sticker bitmap and lowers pickingClipArt. Placing it is left to
                // insertAsClipArt, which the request 2 handler calls next.
                pendingClipArt=img;



                pickingClipArt=false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature and flags are set before setContentView, because a window feature
        // cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_layer);

        // Pre-checks the first save-type row to agree with the default saveType of 0.
        checkBoxState[0]=true;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        screenWidthPx = displaymetrics.widthPixels;
        screenHeightPx = displaymetrics.heightPixels;

        // Publishes this activity through Utils.activity for other code to reach.
        Utils.activity  =this;

        // Logs a Tools/PhotoLayers event through FireBaseClickEvents, but only when a connection
        // is detected.
        if(new ConnectionDetector(this).isConnectingToInternet()){

            FireBaseClickEvents  fireBaseClickEvents = new FireBaseClickEvents(this);
            Bundle bundle = new Bundle();
            bundle.putString("category name","Tools");
            bundle.putString("sub category name","PhotoLayers");
            fireBaseClickEvents.putArguments("Tools_PhotoLayers",bundle);
            Log.e("firebase","inserted");
        }


        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //creates temp directory
        myDirectory = new File(Environment.getExternalStorageDirectory()+ File.separator+".tempararyerasefile"+ File.separator);
        // Creates the hidden temp folder tree if it is absent, ahead of any file work.
        myDirectory.mkdirs();


        // Both statics point at the latest instance; saveImage reads its flags through instance.
        cons = this;

        instance = this;
        bottomBar = (LinearLayout)findViewById(R.id.lastrel);
        backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundrel);
        addPhotoLayout = (RelativeLayout) findViewById(R.id.addphotorel);
        textLayout = (RelativeLayout) findViewById(R.id.textrel);

        backgroundButton = (Button) findViewById(R.id.bgbtn);
        addPhotoButton = (Button) findViewById(R.id.addphbtn);

        mainImageLayout = (RelativeLayout) findViewById(R.id.mainimgrel);
        imgrel = (RelativeLayout) findViewById(R.id.imgrel);

        mainImageView = (ImageView) findViewById(R.id.imageview);
        // Touch keeps its transform in static matrices, which onBackPressed resets so that a new
        // session starts untransformed.
        mainImageView.setOnTouchListener(new Touch());
        listview=(ListView)findViewById(R.id.list);

        // Sizes are fractions of the screen width. For example, a 1080-pixel-wide screen gives a
        // 1080x196 bottom bar (1080/5.5 = 196.36) and square 72-pixel buttons (1080/15).
        bottomBar.getLayoutParams().width = (int)width;
        bottomBar.getLayoutParams().height = (int)(width/5.5f);

        backgroundButton.getLayoutParams().width = (int)(width/15f);
        backgroundButton.getLayoutParams().height = (int)(width/15f);

        Button textButton = (Button) findViewById(R.id.textButton);
        textButton.getLayoutParams().width = (int)(width/15f);
        textButton.getLayoutParams().height = (int)(width/15f);

        addPhotoButton.getLayoutParams().width = (int)(width/15f);
        addPhotoButton.getLayoutParams().height = (int)(width/15f);

        mainImageLayout.getLayoutParams().width = (int)(width);

        // The canvas height leaves room for the toolbar share (width/7), the bottom bar
        // (width/5.5) and a 10-pixel gap. For example, 1080x1920 gives 1920 - (154 + 196 + 10) =
        // 1560.
        mainLayoutHeight = (int)(height-( (int)(width/7f) + (int)(width/5.5f) +10));
        mainImageLayout.getLayoutParams().height = mainLayoutHeight;


        showcase = (Button) findViewById(R.id.showcase);
        showcase.getLayoutParams().width = (int)(width/3f);
        showcase.getLayoutParams().height = (int)(width/3f);

        // The first tap opens the base-photo dialog, hides this prompt button for good, and gives
        // imgrel the tbg background.
        showcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                select_photo_dialog();
                showcase.setVisibility(View.GONE);
                PhotoLayerActivity.imgrel.setBackgroundResource(R.drawable.tbg);

            }
        });
        presentShowcaseSequence();


        // The thumbnail list takes one fifth of the width, which is why the base image and the
        // watermark are sized to width - width/5. For example, 1080 gives 216 for the list and 864
        // for the canvas.
        listview.getLayoutParams().width=(int) (width/5);
        listview.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams((int)(width/1.6),RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        stickerPositionList.clear();



        // A bitmap handed in through Utils.imageBitmap becomes layer 0 and is shown directly in
        // mainImageView. It does not set baseBitmap, so the remove option in the photo dialog
        // stays hidden for it.
        if(Utils.imageBitmap != null) {

            Utils.arraybitmp.clear();
            beanarry.clear();
            currentBean = new Bean();
            currentBean.setBitmap(Utils.imageBitmap);
            currentBean.setBitmap1(Utils.imageBitmap);
            currentBean.setPosition(positionCounter++);
            currentBean.setAlpha(255);

            mainImageView.setImageBitmap(Utils.imageBitmap);

            Utils.arraybitmp.add(currentBean);
            Utils.arraybitmp.get(0).setAlpha(255);

            for (int i = 0; i < Utils.arraybitmp.size(); i++) {
                tempBean = new Bean();
                tempBean.setPosition(i);
                tempBean.setBitmap(Utils.arraybitmp.get(i).getBitmap());
                tempBean.setBitmap1(Utils.arraybitmp.get(i).getBitmap1());
                tempBean.setAlpha(Utils.arraybitmp.get(i).getAlpha());
                beanarry.add(tempBean);
            }
        }


        // The list is passed in, but the adapter reads its rows from Utils.arraybitmp.
        adapter = new CustomAdapter(getApplicationContext(), beanarry);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Opens the same base-photo dialog as the showcase button.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                select_photo_dialog();

            }
        });

        addPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Raised before the gallery opens, so the crop that returns with code 2 is routed
                // to pendingClipArt.
                pickingClipArt=true;
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 200);
            }
        });


        //edittext related code inplemetations  starts here

        editOptionsLayout = (RelativeLayout)findViewById(R.id.edit_opt_lay);
        // The text panel starts hidden, and the text row's click toggles it.
        editOptionsLayout.setVisibility(View.GONE);
        textInnerLayout = (RelativeLayout)findViewById(R.id.text_innerlay);
        textInnerLayout.getLayoutParams().width = (int)(width-(width/10f));
        optionConfirmLayout = (RelativeLayout)findViewById(R.id.opt_conf_lay);
        optionConfirmLayout.getLayoutParams().height = (int)(height/12f);
        textCancelLayout = (RelativeLayout)findViewById(R.id.txtCancel_lay);
        textDoneLayout = (RelativeLayout)findViewById(R.id.txtDone_lay);



        // Non-empty text is drawn at 80 px in the current colour, font and style, inserted as a
        // size-80 sticker, and the panel closes. Empty text shows a toast and leaves the panel
        // open. The keyboard is hidden in both cases.
        textDoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.textLength = textInput.getText().toString().length();
                if(Utils.textLength!=0)
                {
                    if (pendingClipArt != null)
                    {
                        pendingClipArt=null;
                    }


                    pendingClipArt=textAsBitmap(textInput.getText().toString(),80f,textColor,typeface,textStyle);
                    insertAsClipArt(80);
                    
                    editOptionsLayout.setVisibility(View.GONE);
                    textEditing = false;

                }
                else{
                    Toast.makeText(getApplicationContext(),"please enter text ",Toast.LENGTH_SHORT).show();
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editOptionsLayout.getWindowToken(), 0);
            }
        });

        textCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editOptionsLayout.getWindowToken(), 0);
                editOptionsLayout.setVisibility(View.GONE);
                textEditing = false;
            }
        });

        // The default colour equals the first swatch in colorCodes. Normal style matches the
        // Normal tab, which is highlighted below.
        textColor = Color.parseColor("#b1bc20");
        textStyle = Typeface.NORMAL;


        editTextOptionsLayout = (RelativeLayout)findViewById(R.id.opt_edittext_lay);
        editTextOptionsLayout.getLayoutParams().height = (int)(height/12f);

        textInput = (EditText)findViewById(R.id.editText);
        textInput.setTextColor(textColor);
        // typeface is still null here, so the input starts in the default typeface.
        textInput.setTypeface(typeface);


        colorCodes = new String[] {
                "#b1bc20","#71c9ca","#f47b1e","#f02e25","#ee028b",
                "#00a4e4","#ffd004","#ff5d04","#ec407a","#ab46bc","#26c7db","#ffc928","#9ccc66"
        };


        // Switches between the default typeface while the input is empty and the chosen font and
        // style once text exists. A font or style picked before typing therefore takes effect on
        // the first character.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().length() == 0){
                    textInput.setTypeface(Typeface.DEFAULT);
                }
                else{
                    textInput.setTypeface(typeface,textStyle);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        textStyleLayout = (LinearLayout)findViewById(R.id.opt_txt_style_lay);
        textStyleLayout.getLayoutParams().height = (int)(height/12f);

        // The selected style tab has a white background and an appcolor label, and the others are
        // transparent with white labels. Normal starts selected.
        boldLayout = (RelativeLayout)findViewById(R.id.txt_bold_lay);
        boldLayout.setBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent));
        normalLayout = (RelativeLayout)findViewById(R.id.txt_normal_lay);
        normalLayout.setBackgroundColor(ContextCompat.getColor(this,android.R.color.white));
        italicLayout = (RelativeLayout)findViewById(R.id.txt_italic_lay);
        italicLayout.setBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent));

        boldLabel = (TextView)findViewById(R.id.txt_bold);
        boldLabel.setTextColor(getResources().getColor(R.color.white));
        normalLabel = (TextView)findViewById(R.id.txt_normal);
        normalLabel.setTextColor(getResources().getColor(R.color.appcolor));
        italicLabel = (TextView)findViewById(R.id.txt_italic);
        italicLabel.setTextColor(getResources().getColor(R.color.white));


        // Each style tab stores textStyle and moves the highlight. Only non-empty input is
        // restyled at once; otherwise the TextWatcher applies the style when typing starts.
        boldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textStyle = Typeface.BOLD;
                boldLayout.setBackgroundColor(getResources().getColor(R.color.white));
                normalLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),android.R.color.transparent));
                italicLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),android.R.color.transparent));



                boldLabel.setTextColor(getResources().getColor(R.color.appcolor));
                normalLabel.setTextColor(getResources().getColor(R.color.white));
                italicLabel.setTextColor(getResources().getColor(R.color.white));
                if(textInput.getText().toString().length()> 0){
                    textInput.setTypeface(typeface,textStyle);
                }

            }
        });

        normalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textStyle = Typeface.NORMAL;
                boldLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),android.R.color.transparent));
                normalLayout.setBackgroundColor(getResources().getColor(R.color.white));
                italicLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),android.R.color.transparent));


                boldLabel.setTextColor(getResources().getColor(R.color.white));
                normalLabel.setTextColor(getResources().getColor(R.color.appcolor));
                italicLabel.setTextColor(getResources().getColor(R.color.white));
                if(textInput.getText().toString().length()>0){
                    textInput.setTypeface(typeface,textStyle);
                }

            }
        });

        italicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textStyle = Typeface.ITALIC;
                boldLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),android.R.color.transparent));
                normalLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),android.R.color.transparent));
                italicLayout.setBackgroundColor(getResources().getColor(R.color.white));


                boldLabel.setTextColor(getResources().getColor(R.color.white));
                normalLabel.setTextColor(getResources().getColor(R.color.white));
                italicLabel.setTextColor(getResources().getColor(R.color.appcolor));
                if(textInput.getText().toString().length()>0){
                    textInput.setTypeface(typeface,textStyle);
                }

            }
        });

        fontScrollView = (HorizontalScrollView)findViewById(R.id.font_scrollView);
        fontContainer = (LinearLayout)findViewById(R.id.font_scrolllinear);
        colorScrollView = (HorizontalScrollView)findViewById(R.id.color_scrollView);
        colorContainer = (LinearLayout)findViewById(R.id.color_scrolllinear);
        colorPickerButton = (RelativeLayout)findViewById(R.id.colorPicker);


        // The custom colour button is a square of height/12, the same size as the colour swatches.
        colorPickerButton.getLayoutParams().width = (int) (height/12f);
        colorPickerButton.getLayoutParams().height = (int) (height/12f);
        colorPickerButton.setBackgroundResource(R.drawable.colorpicker);


        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorpicker();

            }
        });

        // Runs after colorCodes and both containers are assigned, because the tiles and their
        // listeners depend on them.
        populateFontList(fontPaths);
        populateColorList(colorCodes);


        //edittext related implementations ends here


        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the text panel: it hides if currently shown, otherwise it shows.
                if(editOptionsLayout.isShown()){
                    editOptionsLayout.setVisibility(View.GONE);


                }
                else{
                    editOptionsLayout.setVisibility(View.VISIBLE);


                }

            }
        });

        Bitmap waterImage= BitmapFactory.decodeResource(getResources(), R.drawable.photy_water_mark);

        // The watermark spans the canvas area beside the thumbnail list, plus 10 pixels of height.
        // It is added after the layout's own children, and inserts later bring it to the front.
        waterMarkView= new WaterMarkClipArt(PhotoLayerActivity.this,waterImage,(int)(width-(width/5)),mainLayoutHeight+10);
        imgrel.addView(waterMarkView);
        waterMarkView.disableAll();

        // Tapping the empty canvas clears all sticker controls. Any exception from disableAll is
        // swallowed.
        imgrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    disableAll();
                }
                catch (Exception e){

                }

                // 1000 matches no list position, so no thumbnail keeps its border after the
                // rebind.
                StickerImageView.clipartposition =1000;
                adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Set in onCreate and reused to size the watermark and to scale the base image in onResume.
     */
    public int mainLayoutHeight;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        // Kept so that onResume can re-enable the compose item.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {

        switch(item.getItemId()){
            case R.id.miCompose:

                // Controls are hidden before the dialog opens, so the capture taken on OK has no
                // sticker handles.
                disableAll();
                // Saving needs either a base image or at least one layer; otherwise a toast is
                // shown.
                if(baseBitmap != null || beanarry.size() > 0){

                    createSaveDialog();
                }
                else
                {
                    Toast.makeText(PhotoLayerActivity.this,"There is no image to save....",Toast.LENGTH_SHORT).show();

                }
                break;

        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * Thumbnail list of the layers. Its row count and images come from Utils.arraybitmp, and the
     * row equal to StickerImageView.clipartposition gets a border.
     */
    public class CustomAdapter extends BaseAdapter {
        Context context;

        public CustomAdapter() {

        }

        public CustomAdapter(Context context, ArrayList<Bean> list) {

            this.context = context;

        }

        @Override
        public int getCount() {

            return Utils.arraybitmp.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            LayoutInflater mInflater;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;

            // Rows are recycled through ViewHolder. Each icon is a square of width/8, for example
            // 135 pixels on a 1080-pixel-wide screen.
            if (view == null) {

                view = mInflater.inflate(R.layout.custom_adapter, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.icon.getLayoutParams().width = (int) (width/8f);
                holder.icon.getLayoutParams().height = (int) (width/8f);
                view.setTag(holder);

            }

            else {

                holder = (ViewHolder) view.getTag();

            }

            // Both backgrounds are reset on each bind, because a recycled row may still carry the
            // border from another position.
            holder.icon.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));

            view.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
            if (position==StickerImageView.clipartposition) {
                holder.icon.setBackgroundResource(R.drawable.gal_border);
            }


            holder.icon.setImageBitmap(Utils.arraybitmp.get(position).getBitmap());
            // The bean alpha, 0 to 255, sets the icon opacity; beans are created at 255.
            holder.icon.setAlpha(Utils.arraybitmp.get(position).getAlpha());


            // Selecting a row hides all controls, marks the row, then shows the controls of imgrel
            // child position + 2, and rebinds so the border moves.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    disableAll();
                    StickerImageView.clipartposition =position;
                    positionVisible=position+2;
                    visibleAll();

                    adapter.notifyDataSetChanged();

                }
            });

            return view;
        }

    }

    /**
     * Caches the icon view of a row so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;


    }

    /**
     * Both start at 0 and increase once per inserted sticker; clipArtCount supplies the view id.
     */
    private int clipArtCount,clipArtid;


    /**
     * Dialog for choosing the base photo from the gallery (code 11) or the camera (code 12), or
     * for removing it. Sizes are fractions of width: square buttons of width/9 and rows of
     * width/1.5 by width/5.5.
     */
    public void select_photo_dialog() {
        final Dialog dialog = new Dialog(PhotoLayerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pic_selection);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout fromGallery = (RelativeLayout) dialog.findViewById(R.id.gallayout);
        RelativeLayout fromCamera = (RelativeLayout) dialog.findViewById(R.id.cameraLayout);
        RelativeLayout removephoto = (RelativeLayout) dialog.findViewById(R.id.removePhoto);
        RelativeLayout title = (RelativeLayout) dialog.findViewById(R.id.title);
        View v1 = dialog.findViewById(R.id.view1);
        View v2 = dialog.findViewById(R.id.view2);
        View v3 = dialog.findViewById(R.id.view3);



        Button galleryButton = (Button)dialog.findViewById(R.id.galleryButton);
        Button cameraButton = (Button) dialog.findViewById(R.id.cameraButton);
        Button removeButton = (Button) dialog.findViewById(R.id.removeButton);


        galleryButton.getLayoutParams().width = (int)(width/9f);
        galleryButton.getLayoutParams().height = (int)(width/9f);
        cameraButton.getLayoutParams().width = (int)(width/9f);
        cameraButton.getLayoutParams().height = (int)(width/9f);
        removeButton.getLayoutParams().width = (int)(width/9f);
        removeButton.getLayoutParams().height = (int)(width/9f);

        v2.getLayoutParams().width = (int)(width/1.8f);
        v1.getLayoutParams().width = (int)(width/1.8f);
        v3.getLayoutParams().width = (int)(width/1.8f);

        fromGallery.getLayoutParams().width = (int)(width/1.5f);
        fromGallery.getLayoutParams().height = (int)(width/5.5f);

        removephoto.getLayoutParams().width = (int)(width/1.5f);
        removephoto.getLayoutParams().height = (int)(width/5.5f);

        fromCamera.getLayoutParams().width = (int)(width/1.5f);
        fromCamera.getLayoutParams().height = (int)(width/5.5f);

        title.getLayoutParams().width = (int)(width/1.5f);
        title.getLayoutParams().height = (int)(width/5.5f);

        // Remove and its divider appear only when a base bitmap exists.
        if (baseBitmap!=null){
            removephoto.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        }

        else{
            removephoto.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }




        fromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 11);

            }
        });

        removephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Removing drops the base reference and hides mainImageView. The layers list is
                // left as it is.
                if (baseBitmap==null)
                    Toast.makeText(PhotoLayerActivity.this,"Did not find any image ",Toast.LENGTH_SHORT).show();
                else {
                    baseBitmap = null;

                    mainImageView.setVisibility(View.GONE);

                }
                dialog.cancel();

            }
        });


        fromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // From Android M on, the camera needs a runtime permission. There are three
                // outcomes: launch if granted, ask once if not yet asked, or otherwise open the
                // app settings with a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (isCameraAllowed()) {
                        Intent camera_intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(android.os.Environment
                                .getExternalStorageDirectory(), "POST_IMAGE.jpg");
                        // EXTRA_OUTPUT sends the capture to the fixed file, which each capture
                        // overwrites. The same Uri is kept so that request 12 knows where to read.
                        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(f));
                        imageToUploadUri = Uri.fromFile(f);

                        startActivityForResult(camera_intent,12);
                    } else if (!cameraPermissionRequested ){

                        cameraPermissionRequested = true;
                        //Calling the requestCameraPermission method to present the dialog to ask for permission

                        requestCameraPermission();
                    }else{

                        Toast.makeText(PhotoLayerActivity.this, "Please enable Camera Permission", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    }
                }
                else {
                    // Below Android M the permission comes from the install, so the camera
                    // launches directly.
                    Intent camera_intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(android.os.Environment
                            .getExternalStorageDirectory(), "POST_IMAGE.jpg");
                    camera_intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(f));
                    imageToUploadUri = Uri.fromFile(f);

                    startActivityForResult(camera_intent,12);

                }

            }
        });

        dialog.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // On a grant the camera starts at once with the same fixed output file.
        // CAMERA_PERMISSION_CODE is the code the CAMERA request used.
        if(requestCode == CAMERA_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {

            Intent camera_intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File f = new File(android.os.Environment
                    .getExternalStorageDirectory(), "POST_IMAGE.jpg");
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(f));
            // Sets the Uri the same way as the tap path, so the result for request 12 reads the
            // same file. A denial does nothing here, and the next tap goes to the settings screen.
            imageToUploadUri = Uri.fromFile(f);

            startActivityForResult(camera_intent,12);
        }
    }


    /**
     * Re-enables compose, and shows a base image that has just arrived, scaled to the canvas area.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        if(optionsMenu != null)
            optionsMenu.findItem(R.id.miCompose).setEnabled(true);

        // Both are needed: imageInput marks a new arrival since the last resume, and baseBitmap
        // may have been removed in between.
        if(imageInput && baseBitmap != null)
        {

            mainImageView.setVisibility(View.VISIBLE);

            // The target is the canvas beside the list. For example, a 1080-pixel-wide screen
            // gives 864 by 1560, and a 3000x4000 photo scales by min(0.288, 0.39) = 0.288 to
            // 864x1152.
            int wantedWidth = (int)( width - (width/5));
            int wantedHeight = mainLayoutHeight;
            baseBitmap=scaleBitmap(baseBitmap, wantedWidth, wantedHeight);

            mainImageView.setImageBitmap(baseBitmap);

            // Lowered so that later resumes show the already-scaled base without scaling it again.
            imageInput = false;
        }
        super.onResume();
    }
}
