/*
 * Tests what happens when a scheduled reminder fires. The receiver reads the saved alert and its
 * URL file, posts a notification for the image at the alert's current index, and schedules the
 * same reminder again a day later. The Reminders helpers save the URL file and the alert, schedule
 * the alarm a moment ahead, and fire it, returning the time it was set for. The second test shows
 * that an index past the end of the list skips the notification but still schedules the next day.
 */
package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.ia.photopp.activity.NotificationShowActivity;
import com.ia.photopp.service.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The reminder firing: its notification and the next occurrence. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void firedAlarmNotifiesCurrentImageAndSchedulesNextDay() throws Exception {
        String url = saveUrlFile("morning", "s1101");
        // current_image 2 selects the third image. The expected label, s1101-3_portrait.png, shows
        // that the names count from 1.
        writeAlerts(alert(11, "c11", "morning", 1, true, true, url).put("current_image", 2));
        AlarmReceiver.setReminderAlarm(app(), reminder(System.currentTimeMillis() + 1000, url));
        long at = fire();

        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertTrue(shadowOf(n).getContentText().toString().startsWith("Hello, Your morning notification is received."));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationShowActivity.class.getName(), tap.getComponent().getClassName());
        // The frame path is the alert label's folder plus frame_ and the image name without .png.
        assertEquals(new File(alertsDir(), "morning/frame_s1101-3_portrait").getAbsolutePath(), tap.getStringExtra("file_path"));
        assertEquals("s1101-3_portrait.png", tap.getStringExtra("label"));
        assertEquals("portrait", tap.getStringExtra("orientation"));
        assertEquals("c11", tap.getStringExtra("cat_id"));
        assertEquals("morning", tap.getStringExtra("cat_name"));
        assertFalse(tap.getBooleanExtra("fromDownloads", true));

        assertEquals(1, scheduled().size());
        // The next trigger is one calendar day after the fired time, so it is computed with
        // Calendar and not by adding a fixed number of milliseconds.
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.setTimeInMillis(at);
        next.add(java.util.Calendar.DATE, 1);
        assertEquals(next.getTimeInMillis(), scheduled().get(0).triggerAtTime);
    }

    @Test
    public void anImageIndexPastTheSavedListStillSchedulesTheNextDay() throws Exception {
        String url = saveUrlFile("morning", "s1101");
        // Index 99 lies far past the end of the list saved above.
        writeAlerts(alert(11, "c11", "morning", 1, true, true, url).put("current_image", 99));
        AlarmReceiver.setReminderAlarm(app(), reminder(System.currentTimeMillis() + 500, url));
        long at = fire();

        assertEquals(0, notifications().size());
        assertEquals(1, scheduled().size());
        // Here the next day is checked as exactly 24 hours later, which matches the calendar day
        // unless a clock change falls in between.
        assertEquals(at + 24L * 3600 * 1000, scheduled().get(0).triggerAtTime);
    }
}
