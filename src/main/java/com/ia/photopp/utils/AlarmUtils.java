/*
 * Static helpers for alarms: requesting the vibrate permission, listing an Alarm's active days,
 * formatting times, deriving a notification id, and checking whether any day is selected. Nothing
 * is kept between calls except the two shared date formats and the permission constants.
 */
package com.ia.photopp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.SparseBooleanArray;

import com.ia.photopp.model.Alarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Class that contains common alarm-related functions.
 */

public final class AlarmUtils {

    /**
     * Request code passed to requestPermissions. The grant result comes back to the activity's
     * onRequestPermissionsResult with this value.
     */
    private static final int REQUEST_ALARM = 1;

    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("h:mm", Locale.getDefault());
    private static final SimpleDateFormat AM_PM_FORMAT =
            new SimpleDateFormat("a", Locale.getDefault());

    private static final String[] PERMISSIONS_ALARM = {Manifest.permission.VIBRATE};

    /**
     * Throwing, rather than only hiding the constructor, also blocks creating an instance through
     * reflection.
     */
    private AlarmUtils() {
        throw new AssertionError();
    }

    /**
     * Checks alarm permissions for Android M devices.
     */
    public static void checkAlarmPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.VIBRATE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        PERMISSIONS_ALARM, REQUEST_ALARM);
            }
        }
    }

    /**
     * Get the days when the input alarm is active.
     */
    public static String getActiveDaysAsString(Alarm alarm) {
        // Every selected day is followed by ", " except Sunday, which ends with "."; the check
        // below then turns a trailing ", " into ".". For example, Monday and Friday give "Active
        // Days: Monday, Friday.", and Sunday alone gives "Active Days: Sunday.". With no days the
        // text stays "Active Days: ", because its last two characters are ": ".
        StringBuilder activeDaysStringBuilder = new StringBuilder("Active Days: ");

        if (alarm.getDay(Calendar.MONDAY)) {
            activeDaysStringBuilder.append("Monday, ");
        }
        if (alarm.getDay(Calendar.TUESDAY)) {
            activeDaysStringBuilder.append("Tuesday, ");
        }
        if (alarm.getDay(Calendar.WEDNESDAY)) {
            activeDaysStringBuilder.append("Wednesday, ");
        }
        if (alarm.getDay(Calendar.THURSDAY)) {
            activeDaysStringBuilder.append("Thursday, ");
        }
        if (alarm.getDay(Calendar.FRIDAY)) {
            activeDaysStringBuilder.append("Friday, ");
        }
        if (alarm.getDay(Calendar.SATURDAY)) {
            activeDaysStringBuilder.append("Saturday, ");
        }
        if (alarm.getDay(Calendar.SUNDAY)) {
            activeDaysStringBuilder.append("Sunday.");
        }
        if (activeDaysStringBuilder.substring(activeDaysStringBuilder.length() - 2)
                .equals(", ")) {
            activeDaysStringBuilder.replace(activeDaysStringBuilder.length() - 2,
                    activeDaysStringBuilder.length(), ".");
        }

        return activeDaysStringBuilder.toString();
    }

    /**
     * Get the AM or PM status as a String, e.g. "AM".
     */
    public static String getAmPm(long timeInMillis) {
        return AM_PM_FORMAT.format(timeInMillis);
    }

    /**
     * Generate a notification id from the input alarm's id.
     */
    public static int getNotificationId(Alarm alarm) {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, the same mix
        // Long.hashCode uses. Id 5 gives 5, while id 4294967296 gives 1, so distinct ids can share
        // a notification id.
        return (int) (alarm.getId() ^ (alarm.getId() >>> 32));
    }

    /**
     * Get the time as a human-readable string formatted for 12-hour clocks, e.g. "6:45".
     */
    public static String getReadableTime(long timeInMillis) {
        return TIME_FORMAT.format(timeInMillis);
    }

    /**
     * Return whether any day of the alarm is selected.
     */
    public static boolean isAlarmActive(Alarm alarm) {
        SparseBooleanArray daysMap = alarm.getDays();
        boolean isActive = false;
        // The update part assigns isActive after each empty body, and the condition stops at the
        // first true value. An empty array yields false.
        for (int i = 0; i < daysMap.size() && !isActive; isActive = daysMap.valueAt(i), i++);
        return isActive;
    }
}
