package com.ia.photopp.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.ia.photopp.R;
import com.ia.photopp.activity.NotificationShowActivity;
import com.ia.photopp.data.WriteJSON;
import com.ia.photopp.model.Alarm;
import com.ia.photopp.utils.AlarmUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives scheduled reminder broadcasts, shows the notification for the alarm and then schedules
 * the alarm's next occurrence.
 */
public final class AlarmReceiver extends BroadcastReceiver {

    /**
     * Keys matching the literals that offlineMode reads from each stored alarm object.
     */
    public static final String _ID = "_id";
    public static final String COL_TIME = "time";
    public static final String COL_LABEL = "label";
    public static final String COL_MON = "mon";
    public static final String COL_TUES = "tues";
    public static final String COL_WED = "wed";
    public static final String COL_THURS = "thurs";
    public static final String COL_FRI = "fri";
    public static final String COL_SAT = "sat";
    public static final String COL_SUN = "sun";
    public static final String COL_IS_ENABLED = "is_enabled";
    /**
     * The alarm travels as a parcelable inside a Bundle, which is stored under this key in the
     * intent.
     */
    private static final String BUNDLE_EXTRA = "bundle_extra";
    private static final String ALARM_EXTRA = "alarm_extra";
    WriteJSON jsonReader = new WriteJSON();
    File alertDir, alertFile;

    /**
     * Cancels the reminder alarm for the given Alarm.
     *
     * @param context    - application's context.
     * @param reminderId - for which the alarm should be canceled.
     */
    public static void cancelReminderAlarm(final Context context, Alarm reminderId) {
        // The pending intent identifies the alarm. When cancelling the alarm, the pending intent
        // identifying the alarm to be cancelled must be used.
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The match uses the same component and request code as setReminderAlarm. PendingIntent
        // matching ignores extras, so this intent finds the scheduled one without the alarm
        // bundle.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                AlarmUtils.getNotificationId(reminderId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }

    /**
     * @param time - Calendar object.
     * @return Index of the reminder's day within the week, Sunday being 0.
     */
    private static int getStartIndexFromTime(Calendar time) {
        // Sunday 0 through Saturday 6. The default 0 is also the Sunday case.
        int index = 0;
        switch (time.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                index = 1;
                break;
            case Calendar.TUESDAY:
                index = 2;
                break;
            case Calendar.WEDNESDAY:
                index = 3;
                break;
            case Calendar.THURSDAY:
                index = 4;
                break;
            case Calendar.FRIDAY:
                index = 5;
                break;
            case Calendar.SATURDAY:
                index = 6;
                break;
            case Calendar.SUNDAY:
                index = 0;
                break;
        }
        return index;
    }

    /**
     * @param alarm - for which the time should be retrieved.
     * @return The proper {@link Calendar} for the next occurring alarm of the alarms days.
     */
    private static Calendar getTimeForNextAlarm(Alarm alarm) {
        // Time for the reminder, on the proper day(s) of the week.
        Calendar calSet = Calendar.getInstance();
        calSet.setTimeInMillis(alarm.getTime());
        // The walk starts today at the stored time of day, however long ago that time was picked.
        Calendar today = Calendar.getInstance();
        calSet.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
        // Current time in milliseconds. A day qualifies only if the candidate time is strictly
        // later than this.
        long setTimeInMins = System.currentTimeMillis();
        // The day of the week to begin checking alarms.
        int start = AlarmReceiver.getStartIndexFromTime(calSet);

        boolean alarmSet = false;
        int i = 0;
        SparseBooleanArray daysOfWeek = alarm.getDays();
        do {
            // valueAt reads by position, not by key. With keys 1..7 (Sunday..Saturday) as set in
            // offlineMode, position 0 is Sunday, matching the start index. For example, start 3
            // (Wednesday) with i = 2 checks position 5, which is Friday.
            if (daysOfWeek.valueAt((start + i) % 7)
                    && calSet.getTimeInMillis() > setTimeInMins) {
                // The day is enabled and the time is still ahead.
                alarmSet = true;
                break;
            }
            // Check for the reminder on another day.
            calSet.add(Calendar.DATE, 1);
            // At most seven days are tried. If none is enabled and ahead, the stored time is
            // returned moved seven days later.
            ++i;
        } while (!alarmSet && i < 7);

        return calSet;
    }

    /**
     * Sets the next reminder alarm according to the reminder's time and days-of-week. The alarm
     * is set only when the status of the reminder is active.
     *
     * @param context - application's context.
     * @param alarm   - for which the reminder should be set.
     */
    public static void setReminderAlarm(final Context context, Alarm alarm) {
        // Only set the ringing if the reminder's status is Active.
        if (AlarmUtils.isAlarmActive(alarm)) {
            // The time is replaced before the alarm is parceled, so the fired broadcast carries
            // the time it actually rang at.
            Log.e("Alarm Enabled..", alarm.getLabel() + "  ..  " + alarm.getTime());
            // Replace the old 'time' with the next occurring proper one.
            alarm.setTime(getTimeForNextAlarm(alarm).getTimeInMillis());

            // Set the ringing for the next alarm.
            Intent intent = new Intent(context, AlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(ALARM_EXTRA, alarm);
            intent.putExtra(BUNDLE_EXTRA, bundle);
            // One request code per alarm. FLAG_UPDATE_CURRENT replaces the extras of an earlier
            // pending alarm instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    AlarmUtils.getNotificationId(alarm), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Exact wake-up that also fires in Doze.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // if version 23 or greater
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.getTime(),
                        pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // version 19 to 22
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm.getTime(), pendingIntent);
            } else {
                // Before API 19, set() is already exact. From 19 on it may be batched, which is
                // why setExact is used above.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getTime(), pendingIntent);
            }
        } else {
            cancelReminderAlarm(context, alarm);  // cancel the Alarm if it's not active
        }
    }

    /**
     * Builds alarms from the "alarm_list" array in alertFile. alertFile must already be set, as
     * onReceive does. Any parse error stops reading and returns only the alarms built so far.
     */
    public ArrayList<Alarm> offlineMode() {
        ArrayList<Alarm> arrayList = new ArrayList<Alarm>();
        if (alertFile.exists()) {

            try {
                JSONObject object = new JSONObject(jsonReader.getData(alertFile.getAbsolutePath()));
                JSONArray dataArray = object.optJSONArray("alarm_list");
                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject jsonObject = dataArray.optJSONObject(j);

                    long _ID = jsonObject.optLong("_id");
                    long time = jsonObject.optLong("time");
                    String label = jsonObject.optString("label");

                    int mon = jsonObject.optInt("mon");
                    int tues = jsonObject.optInt("tues");
                    int wed = jsonObject.optInt("wed");
                    int thurs = jsonObject.optInt("thurs");
                    int fri = jsonObject.optInt("fri");
                    int sat = jsonObject.optInt("sat");
                    int sun = jsonObject.optInt("sun");
                    boolean isEnabled = jsonObject.optBoolean("is_enabled");

                    Alarm alarm = new Alarm(_ID, time,label,new int[]{});

                    alarm.setLabel(label);
                    alarm.setCatId(jsonObject.optString("cat_id"));
                    alarm.setTime(time);
                    alarm.setRepeatalldays(jsonObject.optBoolean("repeay_all_days"));
                    alarm.setCurrentImage(jsonObject.optInt("current_image"));
                    alarm.setIsEnabled(isEnabled);
                    alarm.setNoOfImages(jsonObject.optInt("no_of_image"));
                    alarm.setDownload(jsonObject.optBoolean("is_downloaded"));


                    alarm.setSugCat_path(jsonObject.optString("subcat_path"));
                    // A stored value of 1 enables the day. Keys 1..7 follow Calendar's
                    // Sunday..Saturday numbering.
                    alarm.setDay(Alarm.SUN, sun == 1 ? true : false);
                    alarm.setDay(Alarm.MON, mon == 1 ? true : false);
                    alarm.setDay(Alarm.TUES, tues == 1 ? true : false);
                    alarm.setDay(Alarm.WED, wed == 1 ? true : false);
                    alarm.setDay(Alarm.THURS, thurs == 1 ? true : false);
                    alarm.setDay(Alarm.FRI, fri == 1 ? true : false);
                    alarm.setDay(Alarm.SAT, sat == 1 ? true : false);

                    arrayList.add(alarm);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return arrayList;
    }

    /**
     * Executes the necessary steps once the alarm is triggered.
     *
     * @param context - application's context.
     * @param intent  - the broadcast carrying the alarm.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        alertDir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/"
                + context.getPackageName() + "/data/Alerts");
        alertDir.mkdirs();
        // This must be set before offlineMode runs, which reads it.
        alertFile = new File(alertDir.getAbsolutePath() + "/.alert.txt");

        final ArrayList<Alarm> alarmArrayList = offlineMode();

        Bundle bundle = intent.getBundleExtra(BUNDLE_EXTRA);
        // Only intents built by setReminderAlarm carry this bundle.
        final Alarm alarm = bundle.getParcelable(ALARM_EXTRA);
        int notificationId = AlarmUtils.getNotificationId(alarm);

        // Take the current image index from the stored alarm of the same category.
        for (int j = 0; j < alarmArrayList.size(); j++) {
            Alarm storedAlarm = alarmArrayList.get(j);

            if (storedAlarm.getCatId().equals(alarm.getCatId())) {
                alarm.setCurrentImage(storedAlarm.getCurrentImage());
                break;
            }

        }

        JSONObject object1;
        String strJson = null, j_label = null, j_orientation = null;
        try {
            //Get JSONObject from JSON file
            Log.e("path..", "..." + alarm.getSugCat_path());
            final String fullPath = alarm.getSugCat_path();
            if (!new File(fullPath).exists()) {
                throw new FileNotFoundException();
            }

            object1 = new JSONObject(jsonReader.getData(fullPath).toString());

            JSONArray Array = object1.getJSONArray("data");

            JSONObject jsonObject = Array.getJSONObject(alarm.getCurrentImage());

            String photoData = jsonObject.getJSONObject("photoData").toString();

            // photoData is expected to hold one pair. For example, {"portrait":"f1.png"} becomes
            // portrait:f1.png and gives orientation "portrait" and label "f1.png".
            photoData = photoData.replace("{", "");
            photoData = photoData.replace("}", "");

            strJson = photoData;

            String[] split = strJson.split(":");
            for (int i = 0; i < split.length; i++) {

                String s_position = split[i].toString();

                s_position = s_position.replace("\"", "");

                if (i == 0) {
                    j_orientation = s_position;
                } else {
                    // With more than one colon, the last piece wins as the label.
                    j_label = s_position;
                }
            }

            Log.e("strJson", "" + j_orientation + "   " + j_label);
        }  catch (FileNotFoundException e)
        {
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no frame to show, only the next alarm is set.
        if (j_label == null) {
            setReminderAlarm(context, alarm);
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent notifIntent = new Intent(context, NotificationShowActivity.class);

        String frameName = j_label.replace(".png", "");

        String folder = alarm.getSugCat_path();

        String parent = new File(folder).getParent();
        // Using the label above, the frame file becomes frame_f1, placed beside the category's
        // JSON file.
        File file = new File(parent, "frame_" + frameName);

        notifIntent.putExtra("fromDownloads", false);

        notifIntent.putExtra("file_path", file.getAbsolutePath());
        notifIntent.putExtra("orientation", j_orientation);
        notifIntent.putExtra("label", j_label);
        notifIntent.putExtra("cat_id", alarm.getCatId());
        notifIntent.putExtra("cat_name", alarm.getLabel());


        notifIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id doubles as the request code, so each alarm's tap intent keeps its
        // own extras.
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, notifIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.photy);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.photy));
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        String str = "Hello, Your " + alarm.getLabel() + " notification is received.\n Do tap here to edit & share instantly with people";
        mBuilder.setContentText(str);
        mBuilder.setTicker(alarm.getLabel());
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setContentIntent(pi);
        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(str));
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Reusing the id replaces this alarm's previous notification rather than stacking another
        // one.
        notificationManager.notify(notificationId, mBuilder.build());

        // The alarm's time is now at or before the current time, so the next enabled day after it
        // is scheduled.
        setReminderAlarm(context, alarm);
    }
}
