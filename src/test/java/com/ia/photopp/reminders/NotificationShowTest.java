package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.NotificationShowActivity;
import com.ia.photopp.activity.Share_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The screen a reminder's notification opens: the day's image, edited and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationShowTest {

    /** Opens the screen from the notification and waits for its image. */
    static NotificationShowActivity openFromNotification(Intent tap) {
        NotificationShowActivity a = (NotificationShowActivity) AppDriver.open(tap);
        File image = new File(tap.getStringExtra("file_path"));
        for (int t = 0; t < 10000 && a.findViewById(R.id.downloading_lay).getVisibility() == View.VISIBLE; t += 100) {
            AppDriver.settle(100);
        }
        AppDriver.settle(200);
        return a;
    }

    @Test
    public void notificationOpensTodaysImageMovesReminderOnAndComposeShares() throws Exception {
        Intent tap = notificationTap(2);
        NotificationShowActivity a = openFromNotification(tap);
        AppDriver.screenshot(a, "reminders-notification");

        File image = new File(alertsDir(), "morning/frame_s1101-3_portrait");
        assertTrue(image.length() > 0);
        assertNotNull(((ImageView) a.findViewById(R.id.org_pic)).getDrawable());
        assertEquals(3, savedAlert("c11").getInt("current_image"));

        shadowOf(a).clickMenuItem(R.id.miCompose);
        Intent share = AppDriver.next(a, 1000);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("temp_savedPath")).length() > 0);
    }
}
