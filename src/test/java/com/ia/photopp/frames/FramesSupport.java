package com.ia.photopp.frames;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.fragment.CategoriesFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Steps of the frames path shared by the tests of this package: the device state they start from
 * (mounted storage, a network or none, photos in MediaStore) and taps on the program's own lists.
 */
final class FramesSupport {

    private FramesSupport() {
    }

    /** A device with its external storage mounted, as the frame screens expect. */
    static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** What the content server answers for a path, as the splash screen fetches it. */
    static String serverText(String url) {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Home as the splash screen opens it: online with the served categories, or offline. */
    static Activity openHome(boolean online) {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        home.putExtra("isNetPresent", online);
        if (online) {
            home.putExtra("response", serverText("http://203.0.113.7/api/v1/categories"));
        }
        Activity activity = AppDriver.open(home);
        AppDriver.settle(500);
        return activity;
    }

    /** The list of Home's Categories tab. */
    static RecyclerView categoriesGrid() {
        return (RecyclerView) CategoriesFragment.categoriesFragment.getView().findViewById(R.id.recycler_view);
    }

    /** Taps the view with the given id in the list's row at a position, scrolling it into view. */
    static void tap(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        AppDriver.settle(200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.findViewById(viewId).performClick();
    }

    /** Position of the row whose view with the given id shows the text. */
    static int rowWithText(RecyclerView list, int viewId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.settle(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text.equals(((android.widget.TextView) holder.itemView.findViewById(viewId)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a category of Home's Categories tab by its name and returns the screen it opens. */
    static Activity openCategoryFromHome(String name) {
        Activity home = openHome(true);
        RecyclerView grid = categoriesGrid();
        tap(grid, rowWithText(grid, R.id.category_name, name), R.id.category_thumbnail);
        Activity category = AppDriver.open(AppDriver.next(home, 2000));
        return category;
    }

    /** SubCategoryActivity entered as CategoryActivity opens it for one of its sub-categories. */
    static Activity openSubCategory(String categoryId, String categoryName, String subId, String subName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.ia.photopp.activity.SubCategoryActivity.class);
        intent.putExtra("isNetPresent", true);
        intent.putExtra("response", serverText("http://api-host.example/api/v1/sub-categories/" + categoryId));
        intent.putExtra("sub_category_id", subId);
        intent.putExtra("sub_category_name", subName);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("sub_category_thumbnail", subId + "_thumb.png");
        return AppDriver.open(intent);
    }

    /** The image grid of SubCategoryActivity (and of CategoryActivity). */
    static RecyclerView imageGrid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.sub_categories_recycler_view);
    }

    /** Taps an image of the grid and opens the frame screen it asks for. */
    static Activity openFrame(Activity list, int position) {
        tap(imageGrid(list), position, R.id.category_thumbnail);
        return AppDriver.open(AppDriver.next(list, 1000));
    }

    /** Opens a frame from the grid and waits until its files are saved and recorded. */
    static Activity downloadFrame(Activity list, int position) {
        Activity frame = openFrame(list, position);
        String thumb = frame.getIntent().getStringExtra("thumb_file").replace("/", "\\/");
        until(() -> store("downloads.txt") != null && store("downloads.txt").contains(thumb), 10000);
        AppDriver.settle(300);
        return frame;
    }

    /** Lets the looper and the network run until the condition holds (or, in real time, the time is up). */
    static void until(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.settle(100);
        }
    }

    /** Waits for a list to be filled by the server's answer. */
    static void awaitRows(RecyclerView list, int rows) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows, 10000);
        AppDriver.settle(300);
    }

    static File external(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative);
    }

    /** The app's JSON store under external storage (downloads.txt, data.txt). */
    static String store(String name) {
        File file = external("Android/data/com.ia.photopp/data/JSON/" + name);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The frame cache folder of the frames path. */
    static String cache(String folder) {
        return external("Android/data/com.ia.photopp/data/Photo++Cache/" + folder).getAbsolutePath();
    }

    /** Writes a bitmap as a PNG file (parents made) and returns the file. */
    static File writePng(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** A one-colour photo of the given size. */
    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Puts one photo file into MediaStore's image table, as the gallery queries it. */
    static File photoInMediaStore(int color) {
        File file = writePng(photo(300, 200, color), external("DCIM/Camera/photo.png"));
        MediaStoreImages.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreImages.class, "media");
        return file;
    }

    /**
     * MediaStore's "media" authority holding one image in one album: each query gets the columns
     * it asks for (all of them, _id first, when it names none).
     */
    public static class MediaStoreImages extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection
                    : new String[]{"_id", "bucket_id", "bucket_display_name", "datetaken", "_data"};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case "_id":
                        row[i] = 1;
                        break;
                    case "bucket_id":
                        row[i] = 7;
                        break;
                    case "bucket_display_name":
                        row[i] = "Camera";
                        break;
                    case "datetaken":
                        row[i] = 1000L;
                        break;
                    default:
                        row[i] = path;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
