package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        long time = System.currentTimeMillis() + 3_600_000L;
        writeAlerts(alert(11, "c11", "morning", time, false, true, null));
        AlarmActivity a = openAlarmList();
        AppDriver.screenshot(a, "reminders-list");

        JSONArray saved = readAlerts();
        assertEquals(2, saved.length());
        assertEquals(time, savedAlert("c11").getLong("time"));
        assertEquals("evening", savedAlert("c12").getString("label"));
        assertEquals(0, savedAlert("c12").getLong("time"));
        assertEquals(View.VISIBLE, row(a, "morning").findViewById(R.id.tv_alarmtime).getVisibility());
        assertEquals(View.VISIBLE, row(a, "evening").findViewById(R.id.iv_alarmtime).getVisibility());

        shadowOf(a).clickMenuItem(R.id.gallery);
        Intent next = AppDriver.next(a, 1000);
        assertEquals(AlertDownloadActivity.class.getName(), next.getComponent().getClassName());
    }
}
