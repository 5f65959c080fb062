/*
 * Handles both successful stages of the download chain started by
 * CheckedChangeListener.makeJsonObjectRequest. In the first stage Gson parses the response as a
 * subcategory list, and the first subcategory's id is used to request its images. In the second
 * stage the raw response is written to a url.txt file in the alarm's folder. The row and the Alarm
 * then take the picked time, and the whole list is saved. Depending on setReminder and
 * pendingAction, the alarm is then scheduled or the row expanded.
 */
package com.ia.photopp.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ia.photopp.model.Alarm;
import com.ia.photopp.model.Result;
import com.ia.photopp.service.AlarmReceiver;
import com.ia.photopp.utils.AlarmUtils;

import java.io.File;

import org.json.JSONObject;

class JsonResponseListener implements Response.Listener<JSONObject> {
    final CheckedChangeListener listener;
    final boolean fetchSubCategory;
    final Alarm alarm;
    final boolean setReminder;
    final long timeMillis;

    JsonResponseListener(CheckedChangeListener checkedChangeListener, boolean fethSubCategory, Alarm item, boolean setReminder, long alarmTimeInMills) {
        listener = checkedChangeListener;
        fetchSubCategory = fethSubCategory;
        alarm = item;
        this.setReminder = setReminder;
        timeMillis = alarmTimeInMills;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (fetchSubCategory) {
            // Gson maps the JSON text onto the result class; the chained request carries this
            // listener's alarm, setReminder and timeMillis forward unchanged.
            Result.SubCategoriesResult subCategoriesResult = new Gson().fromJson(String.valueOf(response), Result.SubCategoriesResult.class);
            // Only the first subcategory is used. An empty list or any other status only hides
            // the dialog, leaving the time, switch and pendingAction unchanged.
            if (subCategoriesResult.status.equalsIgnoreCase("success") && !subCategoriesResult.subCategoriesData.isEmpty()) {
                String url = "http://api.example/api/v1/sub-categories/images/" + subCategoriesResult.subCategoriesData.get(0).id;
                listener.makeJsonObjectRequest(url, alarm, setReminder, timeMillis, false);
            }
            listener.adapter.hidepDialog();
        } else {
            // The target is alertsDir/label/url.txt, and mkdirs creates the label folder when
            // needed. The file's absolute path becomes the alarm's subcategory path, which
            // onCheckedChanged later checks for existence.
            File alarmDir = new File(listener.adapter.alertsDir.getAbsolutePath() + "/" + alarm.getLabel());
            alarmDir.mkdirs();
            File urlFile = new File(alarmDir + "/url.txt");
            listener.adapter.jsonWriter.saveData(response.toString(), urlFile.getAbsolutePath());

            listener.holder.iv_alarmtime.setVisibility(View.GONE);
            listener.holder.tv_alarmtime.setVisibility(View.VISIBLE);

            String alarmTimetxt = AlarmUtils.getReadableTime(timeMillis) + " " + AlarmUtils.getAmPm(timeMillis);
            listener.holder.tv_exp_alarmtime.setText(alarmTimetxt);
            listener.holder.tv_alarmtime.setText(alarmTimetxt);

            // Path, time and download flag are set before putJSONData so that they are part of the
            // saved list.
            alarm.setSugCat_path(urlFile.getAbsolutePath());
            alarm.setTime(timeMillis);
            alarm.setDownload(true);

            listener.adapter.putJSONData(listener.adapter.mListItems);

            // setReminder is true on the switch path only; on the expand path (pendingAction 1)
            // the alarm is not scheduled here.
            if (setReminder) {
                AlarmReceiver.setReminderAlarm(listener.adapter.context, alarm);
                Toast.makeText(listener.adapter.context, alarm.getLabel() + " Alarm is set for " + alarmTimetxt + " from now ", Toast.LENGTH_SHORT).show();
            }

            // On the expand path the row now opens, the same way as the expand branch in the
            // adapter's click handling: this row expands, rows with a different cat id fold, and
            // the list rebinds.
            if (listener.adapter.pendingAction == 1) {
                Log.e("timePicker ... " + listener.adapter.pendingAction, "" + alarm.isExpand());
                alarm.setExpand(true);
                listener.collapseAll(alarm);
                listener.adapter.notifyDataSetChanged();
                listener.holder.collapselay.setVisibility(View.GONE);
                listener.holder.expndlay.setVisibility(View.VISIBLE);
            }
            // Reset once the second stage finishes, so the next picker or request starts with no
            // pending action.
            listener.adapter.pendingAction = -1;
        }
    }
}
