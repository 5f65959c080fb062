/*
 * Undoes a row's pending action when a request in the download chain fails. It hides the progress
 * dialog, logs the error, shows a retry toast and resets pendingAction to -1.
 */
package com.ia.photopp.adapter;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.ia.photopp.model.Alarm;

class JsonErrorListener implements Response.ErrorListener {
    final CheckedChangeListener listener;
    final NotificationAdapter.NotificationViewHolder holder;
    final int position;
    final Alarm alarm;

    JsonErrorListener(CheckedChangeListener checkedChangeListener, NotificationAdapter.NotificationViewHolder holder, int pos, Alarm item) {
        listener = checkedChangeListener;
        this.holder = holder;
        position = pos;
        alarm = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.adapter.hidepDialog();
        VolleyLog.d("TAG", "Error: " + error.getMessage());
        Toast.makeText(listener.adapter.context, "please try again.", Toast.LENGTH_SHORT).show();
        // Same rollback as NegativeClickListener: pendingAction 0 (switch) turns the switch off,
        // and 1 (expand) leaves the row collapsed. The time-change path (2) issues no request.
        if (listener.adapter.pendingAction == 0) {
            // Detaching first keeps setChecked(false) from running onCheckedChanged, which would
            // save the list and cancel the alarm; a fresh listener for the same position is
            // attached afterwards.
            holder.switchButton.setOnCheckedChangeListener(null);
            holder.switchButton.setChecked(false);
            holder.switchButton.setOnCheckedChangeListener(new CheckedChangeListener(listener.adapter, position, holder));
            alarm.setIsEnabled(false);
        } else if (listener.adapter.pendingAction == 1) {
            holder.collapselay.setVisibility(View.VISIBLE);
            holder.expndlay.setVisibility(View.GONE);
        }
        listener.adapter.pendingAction = -1;
    }
}
