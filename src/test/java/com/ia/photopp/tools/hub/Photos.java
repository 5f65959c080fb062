package com.ia.photopp.tools.hub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's photos for these tests: JPEG files on external storage, listed by a MediaStore
 * provider (authority "media") over SQLite, which answers the gallery's queries as the platform's
 * provider does (selection wrapped in parentheses, so its GROUP BY trick works).
 */
final class Photos {

    private Photos() {
    }

    /** A width x height JPEG of one colour at dir/name under external storage. */
    static File make(String dir, String name, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(bitmap, dir, name);
    }

    /** A JPEG red in its left half and blue in its right half. */
    static File redBlue(String dir, String name, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        return save(bitmap, dir, name);
    }

    static File save(Bitmap bitmap, String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Whether a pixel is the colour, within JPEG's error. */
    static boolean near(int color, int pixel) {
        return Math.abs(Color.red(color) - Color.red(pixel)) < 40 && Math.abs(Color.green(color) - Color.green(pixel)) < 40
                && Math.abs(Color.blue(color) - Color.blue(pixel)) < 40 && Math.abs(Color.alpha(color) - Color.alpha(pixel)) < 40;
    }

    /** Registers the MediaStore stand-in and returns it, empty. */
    static Media media() {
        return Robolectric.setupContentProvider(Media.class, "media");
    }

    /** MediaStore's images table. */
    public static class Media extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
                    + " bucket_display_name TEXT, datetaken INTEGER)");
            return true;
        }

        /** Lists a photo file in the album named after its folder; returns its content Uri. */
        Uri add(File photo, long dateTaken) {
            ContentValues values = new ContentValues();
            values.put("_data", photo.getAbsolutePath());
            values.put("bucket_id", photo.getParentFile().getAbsolutePath().hashCode());
            values.put("bucket_display_name", photo.getParentFile().getName());
            values.put("datetaken", dateTaken);
            long id = db.insert("images", null, values);
            return Uri.parse("content://media/external/images/media/" + id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            String id = uri.getLastPathSegment();
            if (id != null && id.matches("\\d+")) {
                builder.appendWhere("_id = ");
                builder.appendWhereEscapeString(id);
            }
            return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
