/*
 * Rolls a row back when its time picker is cancelled, whether by the negative button or, through
 * setTime's cancel listener, by back or an outside tap. pendingAction 0 (switch) turns the switch
 * off without firing its listener and marks the alarm disabled. 1 (expand) keeps the row
 * collapsed. Any other value only resets pendingAction to -1.
 */
package com.ia.photopp.adapter;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.ia.photopp.model.Alarm;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final CheckedChangeListener listener;
    final int position;
    final NotificationAdapter.NotificationViewHolder holder;
    final Alarm alarm;

    NegativeClickListener(CheckedChangeListener checkedChangeListener, NotificationAdapter.NotificationViewHolder holder, int pos, Alarm item) {
        this.listener = checkedChangeListener;
        this.holder = holder;
        position = pos;
        alarm = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("BUTTON_NEGATIVE", "BUTTON_NEGATIVE");
        if (listener.adapter.pendingAction == 0) {
            // Detach, change, reattach: onCheckedChanged does not run for this programmatic
            // change, so nothing is saved or cancelled.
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
