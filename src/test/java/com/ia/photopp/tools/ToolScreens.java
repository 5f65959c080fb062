package com.ia.photopp.tools;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.fragment.EditorFragment;
import com.ia.photopp.utils.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * What the photo-tool tests share: a photo made on the spot, the hand-over PhotoGalleryActivity
 * does on a pick, touches, and reading pixels back.
 */
final class ToolScreens {

    private ToolScreens() {
    }

    /**
     * A photo with four coloured quarters: red top-left, green top-right, blue bottom-left,
     * yellow bottom-right.
     */
    static Bitmap quarters(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(Color.RED);
        c.drawRect(0, 0, w / 2f, h / 2f, p);
        p.setColor(Color.GREEN);
        c.drawRect(w / 2f, 0, w, h / 2f, p);
        p.setColor(Color.BLUE);
        c.drawRect(0, h / 2f, w / 2f, h, p);
        p.setColor(Color.YELLOW);
        c.drawRect(w / 2f, h / 2f, w, h, p);
        return b;
    }

    /** A photo of one-pixel black and white columns, black at even x. */
    static Bitmap stripes(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                b.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    /**
     * How often brightness crosses the middle between neighbouring pixels of row y from x0 to
     * x1: about once a pixel for the stripes, far less where they are pixelated or blurred.
     */
    static int crossings(Bitmap b, int y, int x0, int x1) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            if ((Color.green(b.getPixel(x, y)) > 128) != (Color.green(b.getPixel(x + 1, y)) > 128)) {
                n++;
            }
        }
        return n;
    }

    /** Writes the photo as a JPEG under external storage and returns its path. */
    static String write(Bitmap photo, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens the tool the Editor tab lists under this name with a photo, as PhotoGalleryActivity
     * does after a pick: the file decoded into Utils.toolsBitmap, and the tool at
     * toolClasses[tool_pos] started with pic_path, orientation and from_toolseditor.
     */
    static Activity openTool(String toolName, Bitmap photo, boolean fromToolsEditor) {
        // As on a device, shared storage is there; Rainbow keeps its cache on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int toolPos = Arrays.asList(EditorFragment.toolsNames).indexOf(toolName);
        String path = write(photo, toolName.replace(' ', '_') + ".jpg");
        Utils.toolsBitmap = BitmapFactory.decodeFile(path);
        Utils.tools_realPicPath = path;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.toolClasses[toolPos]);
        intent.putExtra("pic_path", path);
        intent.putExtra("orientation", 0);
        intent.putExtra("from_toolseditor", fromToolsEditor);
        Activity tool = AppDriver.open(intent);
        AppDriver.settle(200);
        return tool;
    }

    /** Taps a bottom-navigation item the way a touch does: its listener runs. */
    static void select(Activity tool, int navId, int itemId) {
        ((android.support.design.widget.BottomNavigationView) tool.findViewById(navId)).setSelectedItemId(itemId);
        AppDriver.settle(100);
    }

    /**
     * First row, from the top, at column x where the pixel is more blue than red, or -1.
     */
    static int firstBlueRow(Bitmap b, int x) {
        for (int y = 0; y < b.getHeight(); y++) {
            int c = b.getPixel(x, y);
            if (Color.blue(c) > 128 && Color.red(c) < 128) {
                return y;
            }
        }
        return -1;
    }

    /**
     * First column, from the left, at row y where the pixel is more green than red, or -1.
     */
    static int firstGreenColumn(Bitmap b, int y) {
        for (int x = 0; x < b.getWidth(); x++) {
            int c = b.getPixel(x, y);
            if (Color.green(c) > 128 && Color.red(c) < 128) {
                return x;
            }
        }
        return -1;
    }

    /**
     * In the open ColorPickerDialog, picks the full-strength colour of the given hue (0 red,
     * 120 green, 240 blue) and presses OK.
     */
    static void pickColour(float hue) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        View saturationValue = root.getChildAt(0), hues = root.getChildAt(1);
        send(saturationValue, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), saturationValue.getWidth(), 0);
        send(hues, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), hue / 360f * hues.getWidth(), 1);
        ((android.view.ViewGroup) root.getChildAt(2)).getChildAt(2).performClick();
        AppDriver.settle(100);
    }

    /** Taps the list item at the given adapter position (a touch down and up on it). */
    static void tapItem(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.settle(100);
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        send(list, MotionEvent.ACTION_DOWN, t, x, y);
        send(list, MotionEvent.ACTION_UP, t + 20, x, y);
        AppDriver.settle(100);
    }

    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /** One touch event with a finger at each given (x, y). */
    static void fingers(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A touch gesture through the given points (view coordinates): down, moves, up. */
    static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, t, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            send(view, MotionEvent.ACTION_MOVE, t + i * 10, xy[i], xy[i + 1]);
        }
        send(view, MotionEvent.ACTION_UP, t + xy.length * 10, xy[xy.length - 2], xy[xy.length - 1]);
        AppDriver.settle(100);
    }

    static void send(View view, int action, long time, float x, float y) {
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Draws a view as it shows now. */
    static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** Presses Done and returns the file the tool wrote (Utils.toolsDonePath), decoded. */
    static Bitmap done(Activity tool) {
        // A device draws a frame between the last touch and the tap on Done; some tools save
        // what their last onDraw computed.
        draw(tool.getWindow().getDecorView());
        Utils.toolsDonePath = null;
        org.robolectric.Shadows.shadowOf(tool).clickMenuItem(R.id.miCompose);
        assertNotNull("no file written", Utils.toolsDonePath);
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        assertNotNull("unreadable " + Utils.toolsDonePath, saved);
        return saved;
    }

    static boolean near(int color, int expected, int tolerance) {
        return Math.abs(Color.red(color) - Color.red(expected)) <= tolerance
                && Math.abs(Color.green(color) - Color.green(expected)) <= tolerance
                && Math.abs(Color.blue(color) - Color.blue(expected)) <= tolerance;
    }

    static String hex(int color) {
        return String.format("#%08x", color);
    }
}
