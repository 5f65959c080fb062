/*
 * Tests the screen of downloaded reminder frames and the editing screen it opens. frame writes
 * solid-colour PNGs where the notification screen saves its frames, so the grid finds them without
 * a network. touch sends a down and up pair to a RecyclerView with a chosen hold time: a short
 * hold acts as a tap and a long one as a long press. The grid test uses both to open one frame,
 * then to select two frames and delete them.
 */
package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.AlertDownloadActivity;
import com.ia.photopp.activity.NotificationShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The downloaded reminder frames: their grid, one opened for editing, several deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsTest {

    /** A frame as the notification screen saves it: a PNG named frame_<name> in the reminder's folder. */
    static File frame(String label, String name, int w, int h, int colour) throws Exception {
        // No extension is added, so the file is named exactly frame_<name>, the same form as the
        // file_path the receiver passes to the notification screen.
        File f = new File(alertsDir(), label + "/frame_" + name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Each frame is filled with one solid colour so that the frames differ from one another.
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void savedFrameOpensForEditingAndBackLeaves() throws Exception {
        File f = frame("evening", "s1201-1_landscape", 300, 200, Color.BLUE);
        Intent open = new Intent(app(), NotificationShowActivity.class);
        open.putExtra("path", f.getAbsolutePath());
        // With fromDownloads set, the screen opens the file at path directly and titles itself
        // Edit.
        open.putExtra("fromDownloads", true);
        NotificationShowActivity a = (NotificationShowActivity) AppDriver.open(open);
        AppDriver.settle(200);
        AppDriver.screenshot(a, "reminders-download-edit");
        assertEquals("Edit", ((android.support.v7.widget.Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.org_pic)).getDrawable());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pic_lay).getVisibility());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    static void touch(RecyclerView rv, View child, long holdMs) {
        // The point is the child's centre in the RecyclerView's own coordinates, because the
        // events go to the list and not to the child.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Both events share the down time t, so the gesture lasts holdMs of uptime.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding here lets the platform's long-press timeout run out when holdMs is longer than
        // it: 1000 ms is, 50 ms is not.
        AppDriver.settle(holdMs);
        long u = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(100);
    }

    @Test
    public void gridListsFramesTapOpensOneLongPressSelectsAndDeletes() throws Exception {
        File a1 = frame("morning", "s1101-1_portrait", 200, 300, Color.RED);
        File a2 = frame("morning", "s1101-2_portrait", 200, 300, Color.GREEN);
        File b1 = frame("evening", "s1201-1_landscape", 300, 200, Color.BLUE);
        // A url.txt beside the frames must not appear in the grid; only the three frame files
        // count.
        write(new File(alertsDir(), "morning/url.txt"), "{}");
        AlertDownloadActivity d = (AlertDownloadActivity) AppDriver.open(new Intent(app(), AlertDownloadActivity.class));
        AppDriver.settle(500);
        AppDriver.screenshot(d, "reminders-downloads");
        RecyclerView rv = d.findViewById(R.id.recycler_view);
        assertEquals(3, rv.getAdapter().getItemCount());
        java.util.List<String> paths = new java.util.ArrayList<>();
        for (File f : new File[]{a1, a2, b1}) {
            paths.add(f.getAbsolutePath());
        }

        // A 50 ms hold is a tap and opens a frame. The grid order is not fixed here, so the test
        // only checks that the path is one of the three.
        touch(rv, rv.getChildAt(0), 50);
        Intent opened = AppDriver.next(d, 500);
        assertEquals(NotificationShowActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("fromDownloads", false));
        assertTrue(paths.contains(opened.getStringExtra("path")));

        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        // A 1000 ms hold selects the first item. The next short tap adds the second item to the
        // selection instead of opening it, which the null next intent confirms.
        touch(rv, first, 1000);
        touch(rv, second, 50);
        assertNull(AppDriver.next(d, 200));
        java.util.ArrayList<View> delete = new java.util.ArrayList<>();
        // Delete may be an action whose view carries the word only as its content description, so
        // both flags are used in the search.
        d.getWindow().getDecorView().findViewsWithText(delete, "Delete",
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppDriver.screenshot(d, "reminders-downloads-selected");
        delete.get(0).performClick();
        AppDriver.settle(300);

        // Two of the three files are gone from the grid and from disk, and the toast reports that
        // count.
        assertEquals(1, rv.getAdapter().getItemCount());
        int left = 0;
        for (String p : paths) {
            left += new File(p).exists() ? 1 : 0;
        }
        assertEquals(1, left);
        assertEquals("2 items deleted.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
