/*
 * Checks a reminder row's switch end to end. Switching on opens a time picker, the chosen time
 * starts a content download into the row's url.txt, and after that the entry is saved as enabled
 * with one alarm scheduled. Three tests take the exits from that flow: the picker cancelled, the
 * picker closed with back, and the download failing. Each must leave the switch off with no alarm
 * scheduled. The last test covers an entry whose saved content file has been deleted. All of them
 * use the Reminders helpers in the order open, click, pick, await download, assert.
 */
package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;

import android.support.v7.widget.SwitchCompat;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.AlarmActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Calendar;

/** A reminder row's switch: time picker, content download, alarm set and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSwitchTest {

    @Test
    public void switchOnPicksTimeDownloadsContentAndSetsAlarmSwitchOffCancelsIt() throws Exception {
        AlarmActivity a = openAlarmList();
        SwitchCompat sw = row(a, "morning").findViewById(R.id.switchButton);
        sw.performClick();
        pickTime(7, 30);
        awaitDownload("morning");

        // The list saved for the morning row is recognised by one image name it must contain.
        File url = new File(alertsDir(), "morning/url.txt");
        assertTrue(read(url).contains("s1101-1_portrait.png"));
        JSONObject saved = savedAlert("c11");
        assertTrue(saved.getBoolean("is_enabled"));
        assertTrue(saved.getBoolean("is_downloaded"));
        // subcat_path records where the content was saved, as an absolute path.
        assertEquals(url.getAbsolutePath(), saved.getString("subcat_path"));
        assertEquals(1, scheduled().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled().get(0).triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The next 07:30 is always at most one day away. For example, at 08:00 it is tomorrow's
        // 07:30, 23.5 hours ahead.
        long ahead = at.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(String.valueOf(ahead), ahead > 0 && ahead <= 24 * 3_600_000L);

        // A second click on the same switch turns it off. The entry is saved as disabled and the
        // alarm is cancelled.
        sw.performClick();
        assertFalse(savedAlert("c11").getBoolean("is_enabled"));
        assertEquals(0, scheduled().size());
    }

    @Test
    public void pickerCancelTurnsSwitchBackOffAndSchedulesNothing() throws Exception {
        AlarmActivity a = openAlarmList();
        SwitchCompat sw = row(a, "evening").findViewById(R.id.switchButton);
        sw.performClick();
        cancelPicker();

        assertFalse(sw.isChecked());
        assertFalse(savedAlert("c12").getBoolean("is_enabled"));
        assertEquals(0, scheduled().size());
        // the next switch-on starts the flow again
        sw.performClick();
        // After a cancel the whole flow must run again: picker, download, then one alarm.
        pickTime(20, 0);
        awaitDownload("evening");
        assertEquals(1, scheduled().size());
    }

    @Test
    public void failedDownloadTurnsSwitchBackOffWithRetryToast() throws Exception {
        AlarmActivity a = openAlarmList();
        SwitchCompat sw = row(a, "morning").findViewById(R.id.switchButton);
        sw.performClick();
        // Binding to port 0 takes a free port, and closing the socket at the end of the try leaves
        // nothing listening there. Requests through the HTTP proxy named by the system properties
        // then find no server.
        String port = System.getProperty("http.proxyPort");
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            pickTime(7, 30);
            // Polls for up to 5 s, in 100 ms steps, until the switch flips back off. The finally
            // block restores the previous port so later downloads work again.
            for (int t = 0; t < 5000 && sw.isChecked(); t += 100) {
                AppDriver.settle(100);
            }
        } finally {
            System.setProperty("http.proxyPort", port);
        }

        assertFalse(sw.isChecked());
        // The failure must show the retry toast as the latest toast.
        assertEquals("please try again.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A failed download must leave no url.txt behind.
        assertFalse(new File(alertsDir(), "morning/url.txt").exists());
        assertEquals(0, scheduled().size());
    }

    @Test
    public void pickerClosedWithBackTurnsSwitchBackOff() throws Exception {
        AlarmActivity a = openAlarmList();
        SwitchCompat sw = row(a, "evening").findViewById(R.id.switchButton);
        sw.performClick();
        // Back on the dialog must act like a cancel; the settle lets the switch listener run.
        picker().onBackPressed();
        AppDriver.settle(100);

        assertFalse(sw.isChecked());
        assertEquals(0, scheduled().size());
    }

    @Test
    public void switchOnWithContentGoneAsksTimeAgain() throws Exception {
        long time = System.currentTimeMillis() + 3_600_000L;
        // The entry points at a url.txt that is never written, so the content is gone while
        // is_downloaded still says true.
        String gone = new File(alertsDir(), "morning/url.txt").getAbsolutePath();
        writeAlerts(alert(11, "c11", "morning", time, false, true, gone));
        AlarmActivity a = openAlarmList();
        row(a, "morning").findViewById(R.id.switchButton).performClick();

        // With the content missing, switching on schedules nothing yet and opens the time picker
        // again.
        assertEquals(0, scheduled().size());
        pickTime(9, 15);
        awaitDownload("morning");
        // The new download recreates the file at the same saved path.
        assertTrue(new File(gone).exists());
        assertEquals(1, scheduled().size());
    }
}
