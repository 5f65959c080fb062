/*
 * Shared helpers for the reminder tests. They build and write the .alert.txt list the alarm screen
 * reads, open AlarmActivity and find rows by label, drive the time picker, wait for downloads, and
 * read the shadow AlarmManager and NotificationManager. Every file path resolves under
 * alertsDir(), so tests and app meet at the same files. Tests call writeAlerts before
 * openAlarmList so the list loads the seeded entries. After a click, pickTime, cancelPicker or
 * awaitDownload run the looper so the app's callbacks finish before any assert. notificationTap
 * chains saveUrlFile, writeAlerts, setReminderAlarm and fire to capture the intent a tapped
 * notification sends.
 */
package com.ia.photopp.reminders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import com.ia.photopp.model.Alarm;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.AlarmActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Files, screens and device parts the reminder tests share. */
final class Reminders {

    /**
     * Static helpers only; never instantiated.
     */
    private Reminders() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static File alertsDir() {
        // Built from the external storage directory and the package name; all alert files and
        // url.txt folders sit below it.
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + app().getPackageName()
                + "/data/Alerts");
    }

    /** An entry of .alert.txt with every day on. */
    static JSONObject alert(long id, String catId, String label, long time, boolean enabled, boolean downloaded,
            String subcatPath) throws Exception {
        JSONObject o = new JSONObject();
        // Keys are written exactly as the saved list spells them; the image counters start at 0.
        o.put("_id", id).put("cat_id", catId).put("label", label).put("time", time).put("current_image", 0)
                .put("no_of_image", 0).put("is_downloaded", downloaded).put("is_enabled", enabled)
                .put("repeay_all_days", true);
        // With no path given, subcat_path is left out of the entry rather than stored as null.
        if (subcatPath != null) {
            o.put("subcat_path", subcatPath);
        }
        // A value of 1 marks a day as on.
        for (String day : new String[]{"sun", "mon", "tues", "wed", "thurs", "fri", "sat"}) {
            o.put(day, 1);
        }
        return o;
    }

    static void writeAlerts(JSONObject... entries) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject e : entries) {
            list.put(e);
        }
        // Replaces the whole file, keeping the entries in argument order under "alarm_list".
        write(new File(alertsDir(), ".alert.txt"), new JSONObject().put("alarm_list", list).toString());
    }

    static JSONArray readAlerts() throws Exception {
        return new JSONObject(read(new File(alertsDir(), ".alert.txt"))).getJSONArray("alarm_list");
    }

    static JSONObject savedAlert(String catId) throws Exception {
        JSONArray list = readAlerts();
        // Returns the first entry whose cat_id matches, or null when none does; a caller that goes
        // on to read a field of that result then fails.
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("cat_id").equals(catId)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The image list the stand-in serves for a sub-category, saved as the reminder's url.txt. */
    static String saveUrlFile(String label, String subCategoryId) throws Exception {
        // Fetches the sub-category's image list over HTTP and writes the body unchanged to
        // label/url.txt. It returns the absolute path, ready for subcat_path.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://api.example/api/v1/sub-categories/images/" + subCategoryId).openConnection();
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        File f = new File(alertsDir(), label + "/url.txt");
        write(f, body);
        return f.getAbsolutePath();
    }

    static void write(File f, String text) throws Exception {
        // Creates the label folder on first use; Files.write then overwrites any existing file.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Opens the alert list and waits for the categories to arrive. */
    static AlarmActivity openAlarmList() {
        return openAlarmList(new Intent(app(), AlarmActivity.class));
    }

    static AlarmActivity openAlarmList(Intent intent) {
        AlarmActivity a = (AlarmActivity) AppDriver.open(intent);
        // Polls a.adapter for up to 10 s, in 200 ms steps, until the list has one. The extra
        // settle afterwards lets the rows bind even when the adapter was set at once.
        for (int t = 0; t < 10000 && a.adapter == null; t += 200) {
            AppDriver.settle(200);
        }
        AppDriver.settle(200);
        return a;
    }

    static View row(Activity a, String label) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // A measure and layout at 480 by 2000 make the RecyclerView create its child rows. Only
        // rows that fit in those 2000 px can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // A row matches only on the exact label text.
            if (label.equals(((TextView) v.findViewById(R.id.tv_categorylabel)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + label);
    }

    static TimePickerDialog picker() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and it must still be showing; one already dismissed fails
        // here.
        if (!(d instanceof TimePickerDialog) || !d.isShowing()) {
            throw new AssertionError("no time picker: " + d);
        }
        return (TimePickerDialog) d;
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog p = picker();
        // Sets the time, then confirms with the positive button and lets the callbacks run.
        p.updateTime(hour, minute);
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
    }

    static void cancelPicker() {
        picker().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle(100);
    }

    /** Runs the looper until the reminder's url.txt is saved (or the time is up). */
    static void awaitDownload(String label) {
        File f = new File(alertsDir(), label + "/url.txt");
        // Polls for up to 10 s, in 100 ms steps, until url.txt exists. The final 300 ms lets the
        // saving and scheduling that follow the download finish.
        for (int t = 0; t < 10000 && !f.exists(); t += 100) {
            AppDriver.settle(100);
        }
        AppDriver.settle(300);
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    static List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        // Tests read the size of this list after each step to count live alarms.
        return alarms().getScheduledAlarms();
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A reminder for every day at the given time, as the list saves and schedules it. */
    static Alarm reminder(long time, String url) {
        // Id 11, label morning and all seven days, matching the entry alert(11, "c11", "morning",
        // ...) writes.
        Alarm alarm = new Alarm(11, time, "morning", Alarm.SUN, Alarm.MON, Alarm.TUES, Alarm.WED, Alarm.THURS,
                Alarm.FRI, Alarm.SAT);
        alarm.setCatId("c11");
        alarm.setSugCat_path(url);
        alarm.setIsEnabled(true);
        alarm.setDownload(true);
        return alarm;
    }

    /** Lets the scheduled alarm's time come, then delivers it as AlarmManager does. */
    static long fire() throws Exception {
        // Only the first scheduled alarm is used. The sleep lasts until 50 ms past its trigger
        // time, or zero when that has passed. The PendingIntent is then sent by hand, because the
        // shadow AlarmManager does not fire alarms itself.
        long at = scheduled().get(0).triggerAtTime;
        Thread.sleep(Math.max(0, at + 50 - System.currentTimeMillis()));
        scheduled().get(0).operation.send();
        AppDriver.settle(100);
        return at;
    }

    /** The intent the fired reminder's notification opens. */
    static Intent notificationTap(int currentImage) throws Exception {
        return notificationTap(currentImage, null, null);
    }

    /** The same, with one image name of the saved list replaced (as when the server has dropped it). */
    static Intent notificationTap(int currentImage, String name, String replacement) throws Exception {
        String url = saveUrlFile("morning", "s1101");
        if (name != null) {
            // Replaces every occurrence of the name in the saved list.
            write(new File(url), read(new File(url)).replace(name, replacement));
        }
        writeAlerts(alert(11, "c11", "morning", 1, true, true, url).put("current_image", currentImage));
        // The alarm is set half a second ahead, so fire() waits only briefly; the saved entry's
        // own time is just 1 ms.
        com.ia.photopp.service.AlarmReceiver.setReminderAlarm(app(), reminder(System.currentTimeMillis() + 500, url));
        fire();
        // Takes the first notification's content intent and returns the intent saved inside it.
        return shadowOf(notifications().get(0).contentIntent).getSavedIntent();
    }
}
