package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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
        File f = new File(alertsDir(), label + "/frame_" + name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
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
}
