package com.ia.photopp.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Test photos, and entering a tool the way PhotoGalleryActivity does after a pick: it decodes the
 * file into Utils.toolsBitmap and starts the tool with pic_path, orientation and from_toolseditor.
 */
public final class ToolPhotos {

    private ToolPhotos() {
    }

    /** A photo of vertical black and white stripes, stripeWidth px each, written as a JPEG. */
    public static String stripes(String name, int width, int height, int stripeWidth) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        for (int x = 0; x < width; x += 2 * stripeWidth) {
            canvas.drawRect(x, 0, x + stripeWidth, height, black);
        }
        return write(name, bitmap);
    }

    /** A photo with a left half of one colour and a right half of another. */
    public static String halves(String name, int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        return write(name, bitmap);
    }

    public static String write(String name, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    /** The gallery's hand-off: Utils.toolsBitmap from the file, then the tool with its extras. */
    public static Activity enter(Class<? extends Activity> tool, String path, boolean fromToolsEditor) {
        Utils.toolsBitmap = BitmapFactory.decodeFile(path);
        Utils.tools_realPicPath = path;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool);
        intent.putExtra("pic_path", path);
        intent.putExtra("orientation", 0);
        intent.putExtra("from_toolseditor", fromToolsEditor);
        Activity activity = AppDriver.open(intent);
        AppDriver.settle(500);
        return activity;
    }

    /**
     * A finger stroke on the view through the given points (x0, y0, x1, y1, ...), in view
     * coordinates, with a frame drawn after each event as the screen does.
     */
    public static void stroke(View view, float... xy) {
        long t = android.os.SystemClock.uptimeMillis();
        int n = xy.length;
        for (int i = 0; i <= n; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int k = Math.min(i, n - 2);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[k], xy[k + 1], 0));
            render(view);
        }
        AppDriver.settle(100);
    }

    /** Taps a bottom navigation item as a user does, then lets its delayed work (350 ms) run. */
    public static void tab(Activity activity, int navId, int itemId) {
        ((BottomNavigationView) activity.findViewById(navId)).setSelectedItemId(itemId);
        AppDriver.settle(500);
    }

    /** Taps the item at the adapter position in a horizontal list, as a finger does. */
    public static void tapItem(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.settle(100);
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(100);
    }

    /** Drags a slider to the given progress with the finger, so its listener sees a user change. */
    public static void seek(SeekBar bar, int progress) {
        float x = bar.getPaddingLeft()
                + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(100);
    }

    /** What the view shows, drawn into a bitmap of its size. */
    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A pixel whose channels differ clearly: a tint, never a grey of the striped photo. */
    public static boolean coloured(int px) {
        int r = Color.red(px), g = Color.green(px), b = Color.blue(px);
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 40;
    }

    /** A grey between black and white, as blurred stripes give. */
    public static boolean midGrey(int px) {
        int v = Color.green(px);
        return !coloured(px) && v > 50 && v < 205;
    }

    /** The presave folder the tools write into. */
    public static File presave() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + RuntimeEnvironment.getApplication().getString(R.string.presave_path));
    }
}
