/*
 * Reacts to an alarm row's on/off switch and drives the pick-a-time-then-download flow for that
 * row. Turning the switch on for an alarm with no time, or whose saved file is gone, sets the
 * adapter's pendingAction to 0 and opens a time picker. TimeSetListener then starts a chained GET
 * through makeJsonObjectRequest, and JsonResponseListener or JsonErrorListener applies the
 * outcome. An alarm that already has a time is saved and scheduled at once, and turning the switch
 * off saves and cancels. All these helpers share the adapter's list, context, progress dialog and
 * pendingAction.
 */
package com.ia.photopp.adapter;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ia.photopp.R;
import com.ia.photopp.model.Alarm;
import com.ia.photopp.service.AlarmReceiver;
import com.ia.photopp.utils.AlarmUtils;
import com.ia.photopp.utils.AppController;

import java.io.File;
import java.util.Calendar;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Adapter index of the row this listener was bound to; the Alarm is read back from mListItems
     * at each event, and the index is passed on to the rollback listeners.
     */
    final int position;

    final NotificationAdapter.NotificationViewHolder holder;
    final NotificationAdapter adapter;

    CheckedChangeListener(NotificationAdapter adapter, int pos, NotificationAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        position = pos;

        this.holder = holder;

    }

    /**
     * Shows the adapter's progress dialog and queues a GET on the app-wide request queue.
     * fetchSubCategory true marks the first stage, the subcategory lookup; the response listener
     * chains the second call with it false and carries item, setReminder and time through
     * unchanged.
     */
    final void makeJsonObjectRequest(String url, final Alarm item,
                                     final boolean setReminder, final long time, final boolean fetchSubCategory) {

        adapter.showpDialog();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new JsonResponseListener(CheckedChangeListener.this, fetchSubCategory, item, setReminder, time), new JsonErrorListener(CheckedChangeListener.this, holder, position, item));

        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Folds other rows: every list item whose cat id differs from alarm's gets expand false, so
     * items sharing that cat id, including alarm itself, keep their state. Callers follow with
     * notifyDataSetChanged so that rebinding applies the change.
     */
    public void collapseAll(Alarm alarm) {
        for (Alarm item : adapter.mListItems) {
            if (!item.getCatId().equals(alarm.getCatId())) {
                item.setExpand(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The model takes the switch state before any branch, so on the picker path the alarm is
        // already enabled while nothing is saved yet; the cancel and error listeners set it back
        // to false.
        final Alarm item = adapter.mListItems.get(position);
        item.setIsEnabled(holder.switchButton.isChecked());

        if (isChecked) {
            String subCategoryPath = item.getSugCat_path();

            // A stored path whose file no longer exists counts as not set up: for example, a path
            // is saved but the file was deleted, so time becomes 0 and the picker and download run
            // again.
            if (subCategoryPath != null) {
                File f = new File(subCategoryPath);
                if (!f.exists()) {
                    item.setTime(0);
                }
            }

            if (item.getTime() == 0) {
                // timePicker dialog
                adapter.pendingAction = 0;
                // isStart true becomes the chain's setReminder flag, so the alarm is scheduled
                // once the download succeeds; pendingAction 0 tells the cancel and error listeners
                // to turn the switch back off.
                setTime(item, true);
            } else {
                // Time and file are already in place, so the list is saved and the alarm scheduled
                // directly, with no network call.
                adapter.putJSONData(adapter.mListItems);
                // Activate Alarm
                AlarmReceiver.setReminderAlarm(adapter.context, item);
                String alarmTime = AlarmUtils.getReadableTime(item.getTime()) + " " + AlarmUtils.getAmPm(item.getTime());
                Toast.makeText(adapter.context, item.getLabel() + " Alarm is set for " + alarmTime + " from now ", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Saving here keeps the stored is_enabled flag in step with the cancelled alarm.
            adapter.putJSONData(adapter.mListItems);
            // Deactivate Alarm
            AlarmReceiver.cancelReminderAlarm(adapter.context, item);
        }
    }

    /**
     * The picker starts at the current time in 12-hour mode. Its cancel button is replaced so that
     * cancelling (by the button, back or an outside tap) rolls back according to pendingAction.
     */
    public void setTime(Alarm item, boolean isStart) {

        Calendar now = Calendar.getInstance();

        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // TimeSetListener gets isStart as its setReminder flag; the picker's result is handled
        // there, not in this method.
        TimePickerDialog timePickerDialog = new TimePickerDialog(adapter.context, new TimeSetListener(CheckedChangeListener.this, item, isStart),
                hour, minute, false);
        final NegativeClickListener negative = new NegativeClickListener(CheckedChangeListener.this, holder, position, item);
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, adapter.context.getResources().getString(R.string.cancel), negative);
        // Closing the picker with back or an outside tap rolls back the same way.
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                negative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        timePickerDialog.show();
    }
}
