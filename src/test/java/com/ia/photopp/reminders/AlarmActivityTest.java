/*
 * Tests the reminder list screen, which merges the categories served to it with the alerts saved
 * on disk through the Reminders helpers. Each test writes saved alerts first, then opens the
 * screen, then reads the saved alerts back to see what the merge kept, dropped or added. The cases
 * are: reaching the list from the home menu; dropping a saved alert whose category is no longer
 * served, together with its scheduled alarm; and the offline list, which shows only the downloaded
 * reminders.
 */
package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.AlarmActivity;
import com.ia.photopp.activity.AlertDownloadActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The reminder list: server categories merged with the saved alerts, and its menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmActivityTest {

    @Test
    public void listsServedCategoriesWithSavedSettingsAndMenuOpensDownloads() throws Exception {
        // One hour ahead, so the saved time lies in the future.
        long time = System.currentTimeMillis() + 3_600_000L;
        writeAlerts(alert(11, "c11", "morning", time, false, true, null));
        android.app.Activity home = AppDriver.open(new Intent(Reminders.app(), com.ia.photopp.activity.HomeActivity.class));
        shadowOf(home).clickMenuItem(R.id.action_alert);
        // The alert menu item on the home screen starts the list screen.
        Intent alerts = AppDriver.next(home, 1000);
        assertEquals(AlarmActivity.class.getName(), alerts.getComponent().getClassName());
        AlarmActivity a = openAlarmList(alerts);
        AppDriver.screenshot(a, "reminders-list");

        JSONArray saved = readAlerts();
        // The saved morning alert keeps its time. Evening was not saved before and is added with
        // time 0, so both served categories, c11 and c12, end up saved.
        assertEquals(2, saved.length());
        assertEquals(time, savedAlert("c11").getLong("time"));
        assertEquals("evening", savedAlert("c12").getString("label"));
        assertEquals(0, savedAlert("c12").getLong("time"));
        // The morning row, which has a time, shows tv_alarmtime. The evening row, whose time is 0,
        // shows iv_alarmtime.
        assertEquals(View.VISIBLE, row(a, "morning").findViewById(R.id.tv_alarmtime).getVisibility());
        assertEquals(View.VISIBLE, row(a, "evening").findViewById(R.id.iv_alarmtime).getVisibility());

        // The gallery menu item on the list leads to the screen of downloaded frames.
        shadowOf(a).clickMenuItem(R.id.gallery);
        Intent next = AppDriver.next(a, 1000);
        assertEquals(AlertDownloadActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void alertOfCategoryServerNoLongerHasIsDroppedAndItsAlarmCancelled() throws Exception {
        long time = System.currentTimeMillis() + 3_600_000L;
        org.json.JSONObject gone = alert(99, "c99", "noon", time, true, true, null);
        writeAlerts(gone, alert(11, "c11", "morning", time, false, false, null));
        // The alarm is scheduled with id 99, the same id as the alert that is about to be dropped,
        // so its cancellation can be checked.
        com.ia.photopp.model.Alarm alarm = new com.ia.photopp.model.Alarm(99, time, "noon", 1, 2, 3, 4, 5, 6, 7);
        com.ia.photopp.service.AlarmReceiver.setReminderAlarm(Reminders.app(), alarm);
        assertEquals(1, scheduled().size());

        AlarmActivity a = openAlarmList();

        // Two alerts remain: c99 is gone, and the merge adds the served c12 next to c11.
        assertEquals(2, readAlerts().length());
        assertNull(savedAlert("c99"));
        assertEquals(0, scheduled().size());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void offlineListsOnlyDownloadedRemindersAndShowsTheTour() throws Exception {
        long time = System.currentTimeMillis() + 3_600_000L;
        // The two saved alerts differ in their time and in the last boolean argument. Offline,
        // only the morning one is listed.
        writeAlerts(alert(11, "c11", "morning", time, false, true, null), alert(12, "c12", "evening", 0, false, false, null));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) Reminders.app()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AlarmActivity a = openAlarmList();
        AppDriver.settle(800);
        AppDriver.screenshot(a, "reminders-offline-list");

        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertNotNull(row(a, "morning"));
        java.util.ArrayList<View> tour = new java.util.ArrayList<>();
        // A view with the text Downloads appearing in the window is the tour shown offline.
        a.getWindow().getDecorView().findViewsWithText(tour, "Downloads", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(tour.isEmpty());
    }
}
