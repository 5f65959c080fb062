/*
 * Holds app-wide static state that screens share: selected image paths and bitmaps, working paths,
 * sizes, flags, the current interstitial ad and its SaveInterface callback. Its helpers format
 * media durations, turn MediaStore cursors into MediaObject lists, download a URL to a file, and
 * read or write JSON text files under the app's external data folder. loadSaveAds or
 * interfaceInstance must run with a context that implements SaveInterface before the ad close
 * callback can reach it. saveData needs an instance built with a context, while getData takes its
 * context as an argument.
 */
package com.ia.photopp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ia.photopp.R;
import com.ia.photopp.interfaces.SaveInterface;
import com.ia.photopp.model.MediaObject;
import com.ia.photopp.model.MediaType;
import com.ia.photopp.tools.photolayers.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Everything static here lives for the whole process and is visible to every screen, so a value
 * written by one screen stays until another overwrites it.
 */
public class Utils {

    /*Check Whether Notifivcation Fired*/
    public static boolean isNotificationFired = false;

    /*Interstitial ADS*/
    public static InterstitialAd interstitialAd;
    /**
     * Assigned by casting a context in interfaceInstance or loadSaveAds; the ad close listener
     * reads this field when the ad closes, so whichever context was assigned last gets the
     * callback.
     */
    public static SaveInterface saveInterface;

    public static boolean homesession = false;
    public static boolean stickerview = false;

    /*Return Net Status*/
    public static boolean initialNetStatus = false;

    public static boolean onnetConnected = false;

    public static String stickers_name, stickers_id, meme_id, collage_id;


    /*Select Images*/
    public static ArrayList<String> select_pths = new ArrayList<>();
    public static ArrayList<Bitmap> selImages = new ArrayList<>();

    public static ArrayList<Bitmap> setnonreg = new ArrayList<>();

    public static int presentIn = 0, textLength, tappos_f = 0;

    /*Path and Others*/
    public static String temppath;
    public static int width;
    public static int height;
    public static String toolsDonePath;
    public static String tools_realPicPath;

    /*Bitmaps Taking*/
    public static Bitmap bitmap_org;
    public static Bitmap bitmap_selected;

    public static ArrayList<Bean> arraybitmp = new ArrayList<>();

    public static String faceEditId;

    public static String rainbowId;

    public static Bitmap toolsBitmap;
    public static Bitmap savedBitmap;

    public static Bitmap imageBitmap;
    public static Bitmap imageBitmap1;
    public static Bitmap photolayers_CroppedBitmap;
    public static Activity activity;
    public static int viewWidth, viewHeight;
    public static RectF rect;
    public static Activity myActivity;

    /**
     * Cleared only by getBitmap when a download throws OutOfMemoryError.
     */
    static MemoryCache memoryCache = new MemoryCache();

    /**
     * Used only by saveData to build the package-specific folder; getData takes its own context
     * instead.
     */
    Context context;
    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Uses the system display metrics rather than an activity's and truncates toward zero, e.g. 24
     * dp at density 2.0 gives 48 px.
     */
    public static int convertDpToPixel(int circleImageSize){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleImageSize, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     */
    public static String milliSecondsToTimer(long milliseconds){
        // Hours appear only when non-zero and only seconds are zero-padded, e.g. 3,725,000 ms
        // gives hours 1, minutes 2, seconds 5, so "1:2:05", and 65,000 ms gives "1:05".
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hourString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // The remainder below one hour is under 3,600,000 and so fits in an int before the
        // division into minutes.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            hourString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds ;
        }else{
            secondsString = "" + seconds;}

            minutesString = "" + minutes;

        finalTimerString = hourString+minutesString + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Reads the duration in milliseconds from the caller's retriever, which is not released here.
     * Returns "?:??" when the source cannot be set, and treats missing or empty metadata as "0",
     * giving "00:00". Minutes and seconds are both two digits, e.g. "3725000" gives 3725 s, so
     * "1:02:05".
     */
    @SuppressLint("NewApi")
    public static String getDurationMark(String filePath, MediaMetadataRetriever retriever) {
        // get the duration of audio file
        try {
            retriever.setDataSource(filePath);
        } catch (Exception e) {
            // catching exception
            Log.e("getDurationMark", e.toString());
            return "?:??";
        }
        String duration = null;
        try {
            // extract duration from meta data
            Log.e("file", filePath);

            // The constant is static, so reading it through the retriever instance gives the same
            // key.
            duration = retriever.extractMetadata(retriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            // catching exception
            Log.e("getDurationMark", e.toString());
        }

        if(duration==null)
            duration="0";
        else if(duration.isEmpty())
            duration="0";
        // Text that is not a whole number makes parseInt throw NumberFormatException, which is not
        // caught here.
        int seconds = Integer.parseInt(duration) / 1000;

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        StringBuilder time = new StringBuilder();
        if (hours > 0) {
            time.append(hours).append(":");
        }

        if (minutes < 10) {
            time.append("0").append(minutes);
        } else {
            time.append(minutes);
        }
        time.append(":");

        if (seconds < 10) {
            time.append("0").append(seconds);
        } else {
            time.append(seconds);
        }
        // return duration
        return time.toString();
    }

    /**
     * The projection must contain DATA and DURATION by name, with the id in column 0. Rows with a
     * null path are skipped. The cursor is closed here.
     */
    public static List<MediaObject> extractAllMediaList(Cursor cursor, MediaType mediaType){
        List<MediaObject> data = new ArrayList<>();

        if(cursor!=null) {
            if (cursor.moveToFirst()) {
                do {

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    if (path != null) {
                        // The creation value is the file's last-modified time, so a missing file
                        // yields 0.
                        long creation = getCreationDate(path);
                        data.add(new MediaObject(cursor.getInt(0),path, creation, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)),mediaType));
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return data;
    }


    /**
     * Same cursor contract as extractAllMediaList, except that the duration is the fixed string
     * "123000" rather than a column, and paths ending in lowercase "gif" are skipped.
     */
    public static List<MediaObject> extractImageList(Cursor cursor, MediaType mediaType){
        List<MediaObject> data = new ArrayList<>();

        if(cursor!=null) {
            if (cursor.moveToFirst()) {
                do {

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

                    if (path != null && !path.endsWith("gif")) {
                        long creation = getCreationDate(path);
                        data.add(new MediaObject(cursor.getInt(0),path,creation, "123000", mediaType));
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return data;
    }


    /**
     * Unlike extractAllMediaList, the path is read from column 1 by position, so the projection
     * must put the path there, id in column 0, and still include DURATION by name; the cursor is
     * closed here.
     */
    public static List<MediaObject> extractMediaList(Cursor cursor, MediaType mediaType){
        List<MediaObject> data = new ArrayList<>();

        if(cursor!=null) {
            if (cursor.moveToFirst()) {
                do {

                     String path = cursor.getString(1);

                    if (path != null) {
                        long creation = getCreationDate(path);
                        data.add(new MediaObject(cursor.getInt(0),path, creation, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)), mediaType));
                    }

                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return data;
    }

    /**
     * File.lastModified returns 0 when the file does not exist or cannot be read.
     */
    private static long getCreationDate(final String path) {
        return new File(path).lastModified();
    }


    /**
     * Throws ClassCastException if the context does not implement SaveInterface.
     */
    public static void interfaceInstance(Context context){
        saveInterface = (SaveInterface) context;
    }

    /*SaveADS*/
    public static void loadSaveAds(Context context){
        // Each call replaces the shared ad with a new one built from the interstitial_last string
        // resource.
        interstitialAd = new InterstitialAd(context);
        // set the ad unit ID
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_last));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The cast fails with ClassCastException unless the context implements SaveInterface.
        saveInterface = (SaveInterface) context;

        interstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd; on close it forwards to the saveInterface
        // assigned at that moment, not the one from this call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("add","closed");
                if(saveInterface!=null){
                    saveInterface.adclosed();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("add","loaded");
            }
        });
    }

    /**
     * Copies in 1 KB chunks until read returns -1. A failed write is logged and copying goes on
     * with the next chunk, while a failed read ends the copy silently. Neither stream is closed
     * here.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        try {
            final int buffer_size = 1024; // 1K

            byte[] bytes = new byte[buffer_size];
            while (true) {
                // Read byte from input stream

                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;

                // Write byte from output stream
                try {
                    os.write(bytes, 0, count);
                } catch (Exception e) {
                    Log.e("conncection", e.getMessage() + "");
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Streams the response body from url into file with redirects followed and 30-second connect
     * and read timeouts. Returns the file's absolute path on success, or null on any failure.
     */
    public static String getBitmap(String url, File file) {
        Log.e("getBitmap", "true");
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // The file is created or truncated before the body is read, so a failed transfer
            // leaves an empty or partial file at that path.
            OutputStream os = new FileOutputStream(file);
            try {
                Log.e("getBitmap", "try");
                InputStream is = conn.getInputStream();
                Log.e("getBitmap", "try1");
                // Stream errors reach the catch below, so a cut-off transfer returns null.
                byte[] bytes = new byte[1024];
                int count;
                while ((count = is.read(bytes)) != -1) {
                    os.write(bytes, 0, count);
                }
                os.close();
                conn.disconnect();
            } catch (Throwable ex) {
                ex.printStackTrace();
               if(ex instanceof IOException) {
                  Log.e("catch", "in getBitmap-asy");
               }
                os.close();
                conn.disconnect();
                return null;
            }
            return file.getAbsolutePath();
        } catch (Throwable ex){
            ex.printStackTrace();
            if(ex instanceof OutOfMemoryError)
                memoryCache.clear();
            return null;
        }
    }

    /**
     * Builds a new array holding every element except index pos, leaving the input as it was. For
     * example, [a,b,c] with pos 1 gives [a,c], and an out-of-range pos gives a full copy. If get
     * throws partway, the elements copied so far are returned.
     */
    public JSONArray RemoveJSONArray(JSONArray jarray, int pos) {
        JSONArray Njarray=new JSONArray();
        try {
            for (int i = 0; i < jarray.length(); i++) {
                if (i!=pos)
                    Njarray.put(jarray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Njarray;
    }

    /**
     * Uses reflection to set the menu view's private mShiftingMode field to false, then turns
     * shifting off on each item and reapplies its checked state to refresh it. This relies on
     * child 0 being a BottomNavigationMenuView. If the field is missing or inaccessible the method
     * stops quietly, leaving the items unchanged.
     */
    public void disableShiftMode(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Reads the file named room_id from <external storage>/Android/data/<package>/data/JSON as
     * text in the platform default charset. Returns null if opening or reading throws IOException,
     * including when no file has been saved under that name. The folder is created even on a read.
     */
    public String getData(Context context, String room_id) {

        String myData = null;
        try {
            File sdCard = new File(Environment.getExternalStorageDirectory().toString() + "/" + "Android" + "/data" + "/" + context.getPackageName() + "/" + "data" + "/" + "JSON");
            sdCard.mkdirs();
            File myFile = new File(sdCard, room_id);
            FileInputStream fIn = new FileInputStream(myFile);
            int size = fIn.available();
            byte[] buffer = new byte[size];
            fIn.read(buffer);
            fIn.close();

            myData = new String(buffer);
        } catch (IOException e) {
            Log.e("TAG", "Error in Reading: " + e.getLocalizedMessage());
        }

        return myData;
    }

    /**
     * Writes my_data in the platform default charset to the same folder and name that getData
     * reads, replacing any earlier contents. IOException is printed rather than thrown, so the
     * caller cannot tell whether the save worked.
     */
    public void saveData(String my_data, String room_id) {
        File sdCard = new File(Environment.getExternalStorageDirectory().toString() + "/" + "Android" + "/data" + "/" + context.getPackageName() + "/" + "data" + "/" + "JSON");
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        File file = new File(sdCard, room_id);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(my_data.getBytes());
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
