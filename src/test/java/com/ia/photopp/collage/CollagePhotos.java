/*
 * Builds the files and state the collage tests depend on. It writes coloured PNGs under DCIM and
 * records each one as a row. It serves those rows through a ContentProvider registered as
 * MediaStore. It also fills Utils' three selection lists as the picker's compose would. reset
 * clears the rows and the shared Utils state, so each test should call it before making photos.
 * templateCache gives the folder the download tests check.
 */
package com.ia.photopp.collage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ia.photopp.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos the collage tests make on the device's storage, the MediaStore rows that list them, and
 * the cache folder CollageActivity downloads templates into.
 */
final class CollagePhotos {

    /**
     * Nine colours. picked(count) takes them by index, so a count above nine throws
     * ArrayIndexOutOfBoundsException.
     */
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, 0xFFFF8000, 0xFF008080, 0xFF800080};

    /** MediaStore rows: path and bucket name. */
    static final List<String[]> rows = new ArrayList<>();

    private CollagePhotos() {
    }

    /** Empties the lists the collage screens share through Utils, and the MediaStore rows. */
    static void reset() {
        // The rows live in a static list, so they would carry over into the next test without this
        // clear.
        rows.clear();
        Utils.select_pths.clear();
        Utils.selImages.clear();
        Utils.setnonreg.clear();
        Utils.tappos_f = 0;
        // A null collage_id is the state before Home has loaded the categories. Tests that need
        // the collage category set it again.
        Utils.collage_id = null;
    }

    /** A 400x300 PNG in DCIM/bucket, left half one colour and right half another. */
    static String photo(String bucket, String name, int left, int right) {
        return photo(bucket, name, left, right, 400, 300);
    }

    static String photo(String bucket, String name, int left, int right, int width, int height) {
        // The bucket is both the DCIM subfolder and the bucket name in the row, so the picker
        // groups photos by that folder name.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(left);
        // Integer halving splits the width. At 400 px the left colour covers x 0 to 200 and the
        // right covers 200 to 400. At 401 px the right half gets one extra column.
        c.drawRect(0, 0, width / 2, height, p);
        p.setColor(right);
        c.drawRect(width / 2, 0, width, height, p);
        write(b, file);
        // Each call adds a row. Reusing a name overwrites the file but leaves two rows for the
        // same path.
        rows.add(new String[]{file.getAbsolutePath(), bucket});
        return file.getAbsolutePath();
    }

    static String photo(String bucket, String name, int colour) {
        return photo(bucket, name, colour, colour);
    }

    static void write(Bitmap b, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension. The quality of 100 matters only for JPEG, since
            // PNG is lossless.
            b.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's MediaStore queries return the rows. */
    static void registerMediaStore() {
        // Registering under MediaStore's authority sends the app's content resolver queries for
        // images to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The photos the picker hands to the edit screen, as its compose does: paths, the decoded
     * bitmaps and copies with a 1 px transparent pad.
     */
    static void picked(int count) {
        for (int i = 0; i < count; i++) {
            // The photos are named p0, p1 and so on in the Camera bucket, each one coloured by its
            // index.
            picked(photo("Camera", "p" + i, COLOURS[i]));
        }
    }

    static void picked(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        // The copy is 2 px larger in each dimension, and the photo is drawn at (1,1), which leaves
        // a transparent border 1 px wide. For example, 400x300 becomes 402x302.
        Bitmap padded = Bitmap.createBitmap(b.getWidth() + 2, b.getHeight() + 2, Bitmap.Config.ARGB_8888);
        new Canvas(padded).drawBitmap(b, 1, 1, null);
        // The three lists grow together, so index i in each of them refers to the same photo.
        Utils.select_pths.add(path);
        Utils.selImages.add(b);
        Utils.setnonreg.add(padded);
    }

    /** The folder CollageActivity keeps downloaded templates in. */
    static File templateCache() {
        // Under external storage, in the app's own Android/data folder named by its package,
        // inside the Photo++Cache/Collage subfolder.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/"
                + RuntimeEnvironment.getApplication().getPackageName() + "/data/Photo++Cache/Collage");
    }

    /** MediaStore's images table over the rows. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns follow the caller's projection, and every row is returned
            // whatever the selection or sort.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int r = 0; r < rows.size(); r++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (projection[i].equals(MediaStore.Images.Media.DATA)) {
                        row[i] = rows.get(r)[0];
                    } else if (projection[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) {
                        row[i] = rows.get(r)[1];
                    } else {
                        // Every other requested column gets the row number counted from 1, which
                        // gives each row a distinct non-zero value, for example for an id column.
                        row[i] = r + 1;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the same PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only for the tests: insert gives no uri, and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
