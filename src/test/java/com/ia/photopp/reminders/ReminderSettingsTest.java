/*
 * Drives the alarm list through Robolectric to check that edits made inside an expanded reminder
 * row reach both the saved .alert.txt entry and the AlarmManager schedule. Each test seeds the
 * list file with Reminders.writeAlerts or uses the list as it opens, then opens AlarmActivity. It
 * clicks views of the row found by its label and reads the results back with savedAlert and
 * nextTrigger. row() is called afresh before every click, and each call measures and lays out the
 * list again.
 */
package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.activity.AlarmActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** An expanded reminder row: days, repeat-all and time, saved and rescheduled. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {

    /**
     * Fails the test unless exactly one alarm is scheduled, so a duplicate left behind by a
     * reschedule is caught here. It then returns that alarm's trigger time as a Calendar.
     */
    private static Calendar nextTrigger() {
        assertEquals(1, scheduled().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled().get(0).triggerAtTime);
        return at;
    }

    @Test
    public void daysRepeatAllAndTimeAreSavedAndRescheduled() throws Exception {
        // One hour ahead, so the seeded time lies in the future when the list loads.
        long time = System.currentTimeMillis() + 3_600_000L;
        // Seeded as enabled and downloaded, with its url.txt already saved, so the row starts with
        // a live alarm that each edit must reschedule.
        writeAlerts(alert(11, "c11", "morning", time, true, true, saveUrlFile("morning", "s1101")));
        AlarmActivity a = openAlarmList();

        row(a, "morning").findViewById(R.id.collpaselay).performClick();
        assertEquals(View.VISIBLE, row(a, "morning").findViewById(R.id.lay_expand).getVisibility());

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so today - 1 indexes both arrays. For
        // example, Wednesday is 4, which picks R.id.wed and the key "wed". The keys are spelled as
        // the saved entry spells them.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int[] ids = {R.id.sun, R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat};
        String[] keys = {"sun", "mon", "tues", "wed", "thurs", "fri", "sat"};
        // The seed has every day on, so this click turns today off. That must clear repeat-all and
        // push the next trigger to another weekday.
        row(a, "morning").findViewById(ids[today - 1]).performClick();
        JSONObject saved = savedAlert("c11");
        assertEquals(0, saved.getInt(keys[today - 1]));
        assertFalse(saved.getBoolean("repeay_all_days"));
        assertNotEquals(today, nextTrigger().get(Calendar.DAY_OF_WEEK));

        // Repeat-all turns every day back on, today included.
        row(a, "morning").findViewById(R.id.radio_repeat).performClick();
        saved = savedAlert("c11");
        assertEquals(1, saved.getInt(keys[today - 1]));
        assertTrue(saved.getBoolean("repeay_all_days"));
        assertEquals("Every day", ((TextView) row(a, "morning").findViewById(R.id.tv_alarmdays)).getText().toString());

        // Opens the row's time picker; 18:45 must land in both the saved time and the rescheduled
        // alarm.
        row(a, "morning").findViewById(R.id.rel_exp).performClick();
        pickTime(18, 45);
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(savedAlert("c11").getLong("time"));
        assertEquals(18, stored.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, nextTrigger().get(Calendar.MINUTE));
        assertEquals(18, nextTrigger().get(Calendar.HOUR_OF_DAY));

        // The up arrow collapses the row back to its summary view.
        row(a, "morning").findViewById(R.id.iv_exp_uparrow).performClick();
        assertEquals(View.GONE, row(a, "morning").findViewById(R.id.lay_expand).getVisibility());
        assertEquals(View.VISIBLE, row(a, "morning").findViewById(R.id.collpaselay).getVisibility());
    }

    @Test
    public void reminderSetWeeksAgoIsRescheduledAheadOfNow() throws Exception {
        // Twenty days back, so the stored date is stale.
        long weeksAgo = System.currentTimeMillis() - 20 * 24 * 3_600_000L;
        writeAlerts(alert(11, "c11", "morning", weeksAgo, false, true, saveUrlFile("morning", "s1101")));
        AlarmActivity a = openAlarmList();

        // Switching the disabled row on must schedule from now, not from the stored date. With
        // every day on, the next occurrence lies within one day.
        row(a, "morning").findViewById(R.id.switchButton).performClick();

        long ahead = nextTrigger().getTimeInMillis() - System.currentTimeMillis();
        assertTrue(String.valueOf(ahead), ahead > 0 && ahead <= 24 * 3_600_000L);
    }

    @Test
    public void expandingRowWithoutTimeDownloadsAndExpandsWithoutAlarm() throws Exception {
        // No alerts are seeded, so the evening row (c12) has no time yet. Expanding it opens the
        // time picker and starts the content download.
        AlarmActivity a = openAlarmList();
        row(a, "evening").findViewById(R.id.collpaselay).performClick();
        pickTime(21, 10);
        awaitDownload("evening");

        assertEquals(View.VISIBLE, row(a, "evening").findViewById(R.id.lay_expand).getVisibility());
        // Expanding downloads the content but leaves the reminder disabled, so no alarm is set.
        JSONObject saved = savedAlert("c12");
        assertTrue(saved.getBoolean("is_downloaded"));
        assertFalse(saved.getBoolean("is_enabled"));
        assertEquals(0, scheduled().size());
    }
}
