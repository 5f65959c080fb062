/*
 * Receives the hour and minute picked in setTime's dialog and turns them into an alarm time. For a
 * plain time change (pendingAction 2) it updates the row, saves the list and reschedules a
 * switched-on alarm itself. On the switch and expand paths it starts the two-step download chain
 * instead, and the time is applied only after both requests succeed.
 */
package com.ia.photopp.adapter;

import android.app.TimePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ia.photopp.model.Alarm;
import com.ia.photopp.service.AlarmReceiver;
import com.ia.photopp.utils.AlarmUtils;

import java.util.Calendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final CheckedChangeListener listener;
    final Alarm alarm;
    final boolean setReminder;

    TimeSetListener(CheckedChangeListener checkedChangeListener, Alarm item, boolean setReminder) {
        listener = checkedChangeListener;
        alarm = item;
        this.setReminder = setReminder;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Log.e("onTimeSet", "onTimeSet");
        long alarmTimeInMills = 00;
        String url = "";
        Calendar calendar = Calendar.getInstance();
        // Today's date is kept and only hour and minute are replaced, so seconds and milliseconds
        // stay as they are now. For example, at 14:05:30, picking 7:15 gives today at 07:15:30,
        // which is earlier than the current moment.
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        alarmTimeInMills = calendar.getTimeInMillis();

        // The first-stage URL ends with the alarm's cat id; JsonResponseListener builds the second
        // one from the returned subcategory id.
        url = "http://api.example/api/v1/sub-categories/" + alarm.getCatId();

        if (listener.adapter.pendingAction == 2) {
            listener.holder.iv_alarmtime.setVisibility(View.GONE);
            listener.holder.tv_alarmtime.setVisibility(View.VISIBLE);
            String alarmTimetxt = AlarmUtils.getReadableTime(alarmTimeInMills) + " " + AlarmUtils.getAmPm(alarmTimeInMills);
            listener.holder.tv_exp_alarmtime.setText(alarmTimetxt);
            listener.holder.tv_alarmtime.setText(alarmTimetxt);
            alarm.setTime(alarmTimeInMills);
            listener.adapter.putJSONData(listener.adapter.mListItems);

            if (listener.holder.switchButton.isChecked()) {
                // Cancel and then set, the same order the adapter uses when days change, so a
                // switched-on alarm is scheduled from the new time.
                AlarmReceiver.cancelReminderAlarm(listener.adapter.context, alarm);
                // Activate Alarm
                AlarmReceiver.setReminderAlarm(listener.adapter.context, alarm);
                Toast.makeText(listener.adapter.context, alarm.getLabel() + " Alarm is set for " + alarmTimetxt + " from now ", Toast.LENGTH_SHORT).show();
            }
            listener.adapter.pendingAction = -1;
        } else {
            listener.makeJsonObjectRequest(url, alarm, setReminder, alarmTimeInMills, true);
        }
    }
}
