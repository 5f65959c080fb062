/*
 * Binds a list of Alarm items to expandable RecyclerView rows and saves the whole list whenever a
 * row changes. onBindViewHolder copies each Alarm into its row (label, switch, time, weekdays,
 * collapsed or expanded layout) and attaches fresh listeners that carry the row position.
 * ClickListener handles day, repeat and expand taps. Switch and time changes go through
 * CheckedChangeListener and its helpers, which use this adapter's list, context, progress dialog
 * and pendingAction. putJSONData rewrites the whole list to a hidden file under the app's external
 * data folder.
 */
package com.ia.photopp.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.data.WriteJSON;
import com.ia.photopp.model.Alarm;
import com.ia.photopp.service.AlarmReceiver;
import com.ia.photopp.toggle.MultiSelectToggleGroup;
import com.ia.photopp.toggle.button.CircularToggle;
import com.ia.photopp.utils.AlarmUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Weekday abbreviations from resources, indexed 0 to 6 by buildSelectedDays in the order the
     * array is stored.
     */
    private String[] mDays;
    /**
     * Text colours for checked and unchecked day toggles, -1 until the constructor loads them; the
     * unchecked colour also highlights the selected days in the summary text.
     */
    private int toggleCheckedColor = -1;
    private int toggleUnCheckedColor = -1;
    /**
     * Shared with the CheckedChangeListener family, which reads and changes items by position and
     * saves this same list.
     */
    ArrayList<Alarm> mListItems;
    Context context;
    private String everyDay;
    private ProgressDialog pDialog;
    /**
     * Writes both the alarm list file and each alarm's url.txt.
     */
    WriteJSON jsonWriter = new WriteJSON();
    File alertsDir;
    private int screenWidth, screenHeight;
    /**
     * Which flow the open time picker belongs to. The time, response, error and cancel listeners
     * read it to decide how to finish or roll back, and set it back to -1 when they do.
     */
    int pendingAction = -1; // 0 switch, 1 expand, 2 time change
    File alertFile;


    /**
     * ctx must be an Activity, because it is cast to read the display size. The constructor also
     * builds the progress dialog and creates the Alerts folder that holds the list file and the
     * per-alarm folders.
     */
    public NotificationAdapter(Context ctx, ArrayList<Alarm> items) {
        this.mListItems = items;
        this.context = ctx;

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is read once here, and every view holder uses it to compute row padding.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        if (mDays == null) {
            mDays = context.getResources().getStringArray(R.array.days_abbreviated);
        }
        if (toggleCheckedColor == -1 && toggleUnCheckedColor == -1) {
            toggleUnCheckedColor = ContextCompat.getColor(context, R.color.black);
            toggleCheckedColor = ContextCompat.getColor(context, R.color.white);
        }
        if (everyDay == null) {
            everyDay = context.getResources().getString(R.string.every_day);
        }

        // Not cancelable, so back does not close it while a request runs; hidepDialog is what
        // closes it.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        alertsDir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/"
                + context.getPackageName() + "/data/Alerts");
        alertsDir.mkdirs();

        // The single file putJSONData overwrites with the whole list.
        alertFile = new File(alertsDir.getAbsolutePath() + "/.alert.txt");
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row view itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group, parent, false);
        NotificationViewHolder viewHolder = new NotificationViewHolder(itemLayoutView);
        return viewHolder;
    }


    /**
     * Handles taps on one row's day toggles, repeat radio and expand or collapse areas. It keeps
     * the holder and position captured at bind time and looks up the Alarm again on each tap.
     */
    class ClickListener implements View.OnClickListener {

        NotificationViewHolder holder;
        int position;

        public ClickListener(NotificationViewHolder viewHolder, int pos) {
            holder = viewHolder;
            position = pos;
        }

        @Override
        public void onClick(View view) {
            Alarm item = mListItems.get(position);
            // Day toggles: the toggle's current checked state is copied into the matching Alarm
            // day, and the toggle's text colour follows it.
            if (view instanceof CircularToggle) {
                CircularToggle toggle = (CircularToggle) view;
                boolean isChecked = toggle.isChecked();
                switch (view.getId()) {
                    case R.id.sun:
                        item.setDay(Alarm.SUN, isChecked);
                        break;
                    case R.id.mon:
                        item.setDay(Alarm.MON, isChecked);
                        break;
                    case R.id.tue:
                        item.setDay(Alarm.TUES, isChecked);
                        break;
                    case R.id.wed:
                        item.setDay(Alarm.WED, isChecked);
                        break;
                    case R.id.thu:
                        item.setDay(Alarm.THURS, isChecked);
                        break;
                    case R.id.fri:
                        item.setDay(Alarm.FRI, isChecked);
                        break;
                    case R.id.sat:
                        item.setDay(Alarm.SAT, isChecked);
                        break;
                }

                if (isChecked) {
                    toggle.setTextColor(toggleCheckedColor);
                    // All seven on switches the row to repeat-all: the radio is checked, the model
                    // flag is set and the summary shows the every-day text. For example, with
                    // Sunday to Friday on, checking Saturday takes this branch.
                    if (holder.sun_toggle.isChecked() && holder.mon_toggle.isChecked() && holder.tue_toggle.isChecked() && holder.wed_toggle.isChecked()
                            && holder.thu_toggle.isChecked() && holder.fri_toggle.isChecked() && holder.sat_toggle.isChecked()) {
                        holder.mAllDaysEnabled = isChecked;
                        holder.radio_repeat.setChecked(isChecked);
                        item.setRepeatalldays(isChecked);
                        holder.tv_alarmdays.setText(everyDay);
                    } else {
                        holder.tv_alarmdays.setText(buildSelectedDays(item));
                    }
                } else {
                    // Turning any day off clears repeat-all on the holder, the radio and the
                    // model, whether or not it was set.
                    toggle.setTextColor(toggleUnCheckedColor);
                    holder.mAllDaysEnabled = isChecked;
                    holder.radio_repeat.setChecked(isChecked);
                    item.setRepeatalldays(isChecked);
                    holder.tv_alarmdays.setText(buildSelectedDays(item));
                }

                // Saved after each day change. A switched-on alarm is then cancelled and set
                // again, so that it is scheduled from the updated days.
                putJSONData(mListItems);

                if (holder.switchButton.isChecked()) {
                    AlarmReceiver.cancelReminderAlarm(context, item);
                    // Activate Alarm
                    AlarmReceiver.setReminderAlarm(context, item);
                }
            } else {

                // A listener created just for this tap, used for setTime and collapseAll; it is
                // not attached to the switch.
                CheckedChangeListener checkedChangeListener = new CheckedChangeListener(NotificationAdapter.this, position, holder);

                switch (view.getId()) {
                    case R.id.iv_exp_uparrow:
                        item.setExpand(false);
                        holder.collapselay.setVisibility(View.VISIBLE);
                        holder.expndlay.setVisibility(View.GONE);
                        break;
                    case R.id.rel_exp:
                        // Time change only: TimeSetListener applies the new time itself, with no
                        // download.
                        pendingAction = 2;
                        checkedChangeListener.setTime(item, false);
                        break;

                    case R.id.collpaselay:
                        // A row without a time cannot expand yet. The picker opens with
                        // pendingAction 1, and JsonResponseListener expands the row once both
                        // requests succeed; cancel or failure leaves it collapsed.
                        if (item.getTime() == 0) {
                            pendingAction = 1;
                            checkedChangeListener.setTime(item, false);
                        } else {
                            // Expand this row, fold rows with a different cat id, and rebind so
                            // the folded rows redraw; the visibility calls update this holder at
                            // once.
                            item.setExpand(true);
                            checkedChangeListener.collapseAll(item);
                            notifyDataSetChanged();
                            holder.collapselay.setVisibility(View.GONE);
                            holder.expndlay.setVisibility(View.VISIBLE);
                        }

                        break;
                    case R.id.lay_exp_alrm:
                        item.setExpand(false);
                        holder.collapselay.setVisibility(View.VISIBLE);
                        holder.expndlay.setVisibility(View.GONE);
                        break;
                    // The header toggles the row: a collapsed row follows the same rules as a tap
                    // on the collapsed layout, and an expanded row collapses.
                    case R.id.top_switchlay:
                        if (holder.collapselay.getVisibility() == View.VISIBLE) {
                            if (item.getTime() == 0) {
                                pendingAction = 1;
                                checkedChangeListener.setTime(item, false);
                            } else {
                                item.setExpand(true);
                                checkedChangeListener.collapseAll(item);
                                notifyDataSetChanged();
                                holder.collapselay.setVisibility(View.GONE);
                                holder.expndlay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            item.setExpand(false);
                            holder.collapselay.setVisibility(View.VISIBLE);
                            holder.expndlay.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.radio_repeat:
                        // Acts only when the radio is checked while repeat-all is off, so a tap on
                        // an already repeating row does nothing.
                        if (holder.radio_repeat.isChecked() && holder.mAllDaysEnabled == false) {

                            // Checks all seven toggles in the row, then sets all seven days and
                            // the repeat flag in the model before saving.
                            allDaysEnabled(true);
                            allDaysEnable(mListItems.get(position), true);
                            holder.tv_alarmdays.setText(everyDay);
                            putJSONData(mListItems);
                            if (holder.switchButton.isChecked()) {
                                AlarmReceiver.cancelReminderAlarm(context, item);
                                // Activate Alarm
                                AlarmReceiver.setReminderAlarm(context, item);
                            }

                        }
                        break;
                    case R.id.rel_repeat:
                        item.setExpand(false);
                        holder.collapselay.setVisibility(View.VISIBLE);
                        holder.expndlay.setVisibility(View.GONE);
                        break;

                }
            }
        }

        /**
         * Sets the checked state of all seven toggles in this holder; their text colours are not
         * changed here.
         */
        public void allDaysEnabled(boolean type) {
            holder.sun_toggle.setChecked(type);
            holder.mon_toggle.setChecked(type);
            holder.tue_toggle.setChecked(type);
            holder.wed_toggle.setChecked(type);
            holder.thu_toggle.setChecked(type);
            holder.fri_toggle.setChecked(type);
            holder.sat_toggle.setChecked(type);
        }

    }

    /**
     * Copies the Alarm at position into a recycled holder. Views are set in both branches so that
     * no state from the row previously shown in this holder remains.
     */
    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Alarm item = mListItems.get(position);

        String itemName = item.getLabel();

        if (itemName != null) {
            holder.itemName.setText(itemName);
        } else {
            holder.itemName.setText("Unknown");
        }


        boolean isSwitchEnabled = item.isEnabled();
        // The listener is removed before setChecked, so binding never runs onCheckedChanged, which
        // would save the list and set or cancel alarms; a new listener for this position is
        // attached after.
        holder.switchButton.setOnCheckedChangeListener(null);
        if (isSwitchEnabled) {
            holder.switchButton.setChecked(isSwitchEnabled);
        } else {
            holder.switchButton.setChecked(isSwitchEnabled);
        }

        holder.switchButton.setOnCheckedChangeListener(new CheckedChangeListener(NotificationAdapter.this, position, holder));

        boolean isAllDays = item.isRepeatalldays();
        holder.mAllDaysEnabled = isAllDays;

        if (isAllDays) {
            holder.radio_repeat.setChecked(isAllDays);
        } else {
            holder.radio_repeat.setChecked(isAllDays);
        }


        long alarmTime = item.getTime();
        // Time 0 means no time is set, so the icon is shown in place of the time text.
        if (alarmTime == 0) {
            holder.tv_alarmtime.setVisibility(View.GONE);
            holder.iv_alarmtime.setVisibility(View.VISIBLE);
        } else {
            holder.iv_alarmtime.setVisibility(View.GONE);
            holder.tv_alarmtime.setVisibility(View.VISIBLE);

            String alarmTimetxt = AlarmUtils.getReadableTime(alarmTime) + " " + AlarmUtils.getAmPm(alarmTime);
            holder.tv_alarmtime.setText(alarmTimetxt);
            holder.tv_exp_alarmtime.setText(alarmTimetxt);
        }

        // Alarm Days
        if (item.isRepeatalldays()) {
            holder.tv_alarmdays.setText(everyDay);
        } else {
            holder.tv_alarmdays.setText(buildSelectedDays(item));
        }

        // Each toggle's checked state and text colour come from the model's flag for that day.
        holder.sun_toggle.setChecked(item.getDay(Alarm.SUN));
        if (item.getDay(Alarm.SUN)) {
            holder.sun_toggle.setTextColor(toggleCheckedColor);
        } else {
            holder.sun_toggle.setTextColor(toggleUnCheckedColor);
        }
        holder.mon_toggle.setChecked(item.getDay(Alarm.MON));
        if (item.getDay(Alarm.MON)) {
            holder.mon_toggle.setTextColor(toggleCheckedColor);
        } else {
            holder.mon_toggle.setTextColor(toggleUnCheckedColor);
        }
        holder.tue_toggle.setChecked(item.getDay(Alarm.TUES));
        if (item.getDay(Alarm.TUES)) {
            holder.tue_toggle.setTextColor(toggleCheckedColor);
        } else {
            holder.tue_toggle.setTextColor(toggleUnCheckedColor);
        }
        holder.wed_toggle.setChecked(item.getDay(Alarm.WED));
        if (item.getDay(Alarm.WED)) {
            holder.wed_toggle.setTextColor(toggleCheckedColor);
        } else {
            holder.wed_toggle.setTextColor(toggleUnCheckedColor);
        }
        holder.thu_toggle.setChecked(item.getDay(Alarm.THURS));
        if (item.getDay(Alarm.THURS)) {
            holder.thu_toggle.setTextColor(toggleCheckedColor);
        } else {
            holder.thu_toggle.setTextColor(toggleUnCheckedColor);
        }
        holder.fri_toggle.setChecked(item.getDay(Alarm.FRI));
        if (item.getDay(Alarm.FRI)) {
            holder.fri_toggle.setTextColor(toggleCheckedColor);
        } else {
            holder.fri_toggle.setTextColor(toggleUnCheckedColor);
        }
        holder.sat_toggle.setChecked(item.getDay(Alarm.SAT));
        if (item.getDay(Alarm.SAT)) {
            holder.sat_toggle.setTextColor(toggleCheckedColor);
        } else {
            holder.sat_toggle.setTextColor(toggleUnCheckedColor);
        }

        // Expanded state lives in the Alarm, so collapseAll followed by notifyDataSetChanged folds
        // other rows through this branch.
        if (item.isExpand()) {
            holder.collapselay.setVisibility(View.GONE);
            holder.expndlay.setVisibility(View.VISIBLE);
        } else {
            holder.collapselay.setVisibility(View.VISIBLE);
            holder.expndlay.setVisibility(View.GONE);
        }

        // Each bind attaches new listeners with the current position; layout_expand is the
        // lay_exp_alrm view handled in the click switch.
        holder.radio_repeat.setOnClickListener(new ClickListener(holder, position));
        holder.sun_toggle.setOnClickListener(new ClickListener(holder, position));
        holder.mon_toggle.setOnClickListener(new ClickListener(holder, position));
        holder.tue_toggle.setOnClickListener(new ClickListener(holder, position));
        holder.wed_toggle.setOnClickListener(new ClickListener(holder, position));
        holder.thu_toggle.setOnClickListener(new ClickListener(holder, position));
        holder.fri_toggle.setOnClickListener(new ClickListener(holder, position));
        holder.sat_toggle.setOnClickListener(new ClickListener(holder, position));
        holder.iv_exp_uparrow.setOnClickListener(new ClickListener(holder, position));
        holder.layout_expand.setOnClickListener(new ClickListener(holder, position));
        holder.rel_repeat.setOnClickListener(new ClickListener(holder, position));
        holder.collapselay.setOnClickListener(new ClickListener(holder, position));
        holder.rel_exp.setOnClickListener(new ClickListener(holder, position));
        holder.top_switchlay.setOnClickListener(new ClickListener(holder, position));
    }

    /**
     * Guarded so that a chained request does not show the dialog a second time while it is already
     * up.
     */
    final void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    final void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    /**
     * Appends all seven abbreviations, each followed by a space, and colours the selected ones.
     * Day i is coloured by the i-th entry of the item's day array, so that array must hold seven
     * entries in the same order as mDays. For example, if only the first two entries are true, all
     * seven names appear and only the first two are coloured.
     */
    private Spannable buildSelectedDays(Alarm item) {
        SparseBooleanArray days = item.getDays();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Loop through all the days
        for (int i = 0; i < 7; i++) {
            int dayIndex = i;

            // Start offset of this day's text, so the span covers the abbreviation and not the
            // trailing space.
            int position = builder.length();
            String dayString = mDays[dayIndex];
            builder.append(dayString);
            builder.append(" ");
            int length = dayString.length();

            // Check if this day has been selected
            if (days.valueAt(i)) {
                builder.setSpan(new ForegroundColorSpan(toggleUnCheckedColor), position, (position + length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Finds every view of a row once and sets the row padding from the screen width.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        protected TextView itemName;
        protected SwitchCompat switchButton;
        protected ImageView iv_dropdown, iv_exp_uparrow;
        protected RelativeLayout rel_exp, expndlay, layout_expand, top_switchlay, collapselay, rel_repeat;
        protected LinearLayout alarmItemRelative;

        private RadioButton radio_repeat;
        private CircularToggle sun_toggle, mon_toggle, tue_toggle, wed_toggle, thu_toggle, fri_toggle, sat_toggle;
        private MultiSelectToggleGroup multi;
        protected TextView tv_alarmtime, tv_alarmdays, tv_exp_alarmtime;
        /**
         * Mirror of the Alarm's repeat-all flag, set on bind and by the day toggles, and read by
         * the repeat radio handler.
         */
        private boolean mAllDaysEnabled;
        protected ImageView iv_alarmtime;

        public NotificationViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            itemName = (TextView) itemLayoutView.findViewById(R.id.tv_categorylabel);
            tv_alarmdays = (TextView) itemLayoutView.findViewById(R.id.tv_alarmdays);
            tv_alarmtime = (TextView) itemLayoutView.findViewById(R.id.tv_alarmtime);
            switchButton = (SwitchCompat) itemLayoutView.findViewById(R.id.switchButton);
            iv_alarmtime = (ImageView) itemLayoutView.findViewById(R.id.iv_alarmtime);
            iv_dropdown = (ImageView) itemLayoutView.findViewById(R.id.iv_dropdown);
            expndlay = (RelativeLayout) itemLayoutView.findViewById(R.id.lay_expand);
            collapselay = (RelativeLayout) itemLayoutView.findViewById(R.id.collpaselay);
            alarmItemRelative = (LinearLayout) itemLayoutView.findViewById(R.id.alarm_item_relative);
            radio_repeat = (RadioButton) itemLayoutView.findViewById(R.id.radio_repeat);
            top_switchlay = (RelativeLayout) itemLayoutView.findViewById(R.id.top_switchlay);


            sun_toggle = (CircularToggle) itemLayoutView.findViewById(R.id.sun);
            mon_toggle = (CircularToggle) itemLayoutView.findViewById(R.id.mon);
            tue_toggle = (CircularToggle) itemLayoutView.findViewById(R.id.tue);
            wed_toggle = (CircularToggle) itemLayoutView.findViewById(R.id.wed);
            thu_toggle = (CircularToggle) itemLayoutView.findViewById(R.id.thu);
            fri_toggle = (CircularToggle) itemLayoutView.findViewById(R.id.fri);
            sat_toggle = (CircularToggle) itemLayoutView.findViewById(R.id.sat);

            multi = (MultiSelectToggleGroup) itemLayoutView.findViewById(R.id.group_weekdays);

            rel_exp = (RelativeLayout) itemLayoutView.findViewById(R.id.rel_exp);
            layout_expand = (RelativeLayout) itemLayoutView.findViewById(R.id.lay_exp_alrm);
            rel_repeat = (RelativeLayout) itemLayoutView.findViewById(R.id.rel_repeat);

            tv_exp_alarmtime = (TextView) itemLayoutView.findViewById(R.id.tv_exp_alarmtime);
            iv_exp_uparrow = (ImageView) itemLayoutView.findViewById(R.id.iv_exp_uparrow);

            int width = screenWidth;

            // Padding derived from the screen width
            int expectedWidth = (int) (width - 2.0 * (width / 3 + width / 8.5)) / 2;
            // For a 1080-pixel width: 1080/3 is 360 in integer division and 1080/8.5 is about
            // 127.06, so 1080 − 2 × 487.06 ≈ 105.88. That is cast to 105 and halved to 52, giving
            // 52 on the left and right and 26 on the top and bottom.
            alarmItemRelative.setPadding(expectedWidth, expectedWidth / 2, expectedWidth, expectedWidth / 2);

        }
    }

    /**
     * Sets every day and the repeat-all flag in the model to the same value; the caller saves
     * afterwards.
     */
    public void allDaysEnable(Alarm item, boolean isChecked) {
        item.setDay(Alarm.SUN, isChecked);
        item.setDay(Alarm.MON, isChecked);
        item.setDay(Alarm.TUES, isChecked);
        item.setDay(Alarm.WED, isChecked);
        item.setDay(Alarm.THURS, isChecked);
        item.setDay(Alarm.FRI, isChecked);
        item.setDay(Alarm.SAT, isChecked);
        item.setRepeatalldays(isChecked);
    }

    /**
     * Serialises the whole list into an object whose alarm_list key holds one object per alarm,
     * with each day stored as 1 or 0, and overwrites alertFile. A null or empty list writes
     * nothing and leaves the previous file as it was.
     */
    public void putJSONData(ArrayList<Alarm> mAlarms) {
        if (mAlarms != null && mAlarms.size() > 0) {
            JSONArray alarmList = new JSONArray();
            try {
                for (int i = 0; i < mAlarms.size(); i++) {
                    Alarm currentAlarm = mAlarms.get(i);
                    JSONObject alarm = new JSONObject();
                    alarm.put("_id",currentAlarm.getId());
                    alarm.put("label", currentAlarm.getLabel());
                    alarm.put("cat_id", currentAlarm.getCatId());
                    alarm.put("time", currentAlarm.getTime());
                    alarm.put("current_image", currentAlarm.getCurrentImage());
                    alarm.put("no_of_image", currentAlarm.getNoOfImages());
                    alarm.put("is_downloaded", currentAlarm.isDownload());
                    alarm.put("is_enabled", currentAlarm.isEnabled());
                    alarm.put("repeay_all_days", currentAlarm.isRepeatalldays());
                    alarm.put("subcat_path", currentAlarm.getSugCat_path());

                    SparseBooleanArray days = currentAlarm.getDays();

                    alarm.put("sun", (days.get(Alarm.SUN) ? 1 : 0));
                    alarm.put("mon", (days.get(Alarm.MON) ? 1 : 0));
                    alarm.put("tues", (days.get(Alarm.TUES) ? 1 : 0));
                    alarm.put("wed", (days.get(Alarm.WED) ? 1 : 0));
                    alarm.put("thurs", (days.get(Alarm.THURS) ? 1 : 0));
                    alarm.put("fri", (days.get(Alarm.FRI) ? 1 : 0));
                    alarm.put("sat", (days.get(Alarm.SAT) ? 1 : 0));

                    alarmList.put(alarm);
                }
                JSONObject object = new JSONObject();
                object.put("alarm_list", alarmList);
                // saveData runs only after every alarm has been serialised, so a JSONException
                // from any put skips the save entirely.
                jsonWriter.saveData(object.toString(), alertFile.getAbsolutePath());
            } catch (JSONException e) {
            }
        }
    }
}
