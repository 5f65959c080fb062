/*
 * Shows a list of daily-notification alarms that are stored as a JSON array in a file on external
 * storage and kept in step with a category list fetched from a server. onCreate reads the file
 * into alarmJson and alarmList. When online, it requests the categories and onDataParsed merges
 * them; otherwise offlineMode turns the stored entries into Alarm objects straight away.
 * onDataParsed adds an entry through putData for each new matching category, cancels and drops
 * entries whose category is gone, and rewrites the file only if something changed. The removal
 * step relies on alarms and alarmList holding matching entries at the same index. onResume
 * re-reads the file on every resume after the first.
 */
package com.ia.photopp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ia.photopp.R;
import com.ia.photopp.adapter.NotificationAdapter;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.data.WriteJSON;
import com.ia.photopp.model.Alarm;
import com.ia.photopp.model.Categories;
import com.ia.photopp.model.Result;
import com.ia.photopp.service.AlarmReceiver;
import com.ia.photopp.showcase.MaterialShowcaseSequence;
import com.ia.photopp.showcase.MaterialShowcaseView;
import com.ia.photopp.showcase.ShowcaseConfig;
import com.ia.photopp.utils.ConnectionDetector;
import android.support.v7.widget.DividerItemDecoration;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmActivity extends AppCompatActivity implements JsonResponseTask.OnDataParsedListener {

    private RecyclerView recyclerView;
    /**
     * Keys of each entry in the stored alarm JSON. putData writes them and offlineMode reads them,
     * so both must use the same strings. The day keys hold 1 or 0, not booleans.
     */
    public static final String _ID = "_id";
    public static final String COL_IS_ENABLED = "is_enabled";
    public static final String COL_TIME = "time";
    public static final String COL_LABEL = "label";
    public static final String COL_SUN = "sun";
    public static final String COL_MON = "mon";
    public static final String COL_TUES = "tues";
    public static final String COL_WED = "wed";
    public static final String COL_THURS = "thurs";
    public static final String COL_FRI = "fri";
    public static final String COL_SAT = "sat";
    public NotificationAdapter adapter;
    /**
     * Parsed contents of the alert file, with its alarm_list array cached in alarmList. Both stay
     * null when the file is absent or is not valid JSON.
     */
    JSONObject alarmJson;
    JSONArray alarmList;
    private Toolbar toolbar;
    private ConnectionDetector cd;
    /**
     * Read once in onCreate. It decides between the server request and the offline display. When
     * it is true, offlineMode keeps every stored entry; when false, only downloaded ones.
     */
    boolean isOnline = false;
    File alertsDir, alertFile;
    WriteJSON jsonWriter = new WriteJSON();
    private ProgressDialog pDialog;
    private Gson gson;
    private TextView text_no_dat_found;
    /**
     * Lets onResume skip its reload the first time, since onCreate has just loaded the same data.
     */
    boolean firstResume = true;


    /**
     * Alarm objects shown by the adapter. offlineMode clears and refills this same list rather
     * than replacing it.
     */
    ArrayList<Alarm> alarms = new ArrayList<Alarm>();
    /**
     * Simple class name, here AlarmActivity, used as the showcase sequence id.
     */
    private String SHOWCASE_ID = getClass().getSimpleName();
    String nextLabel = "NEXT";

    private void displayAd() {
        try {


            // The banner is built in code and added into the lay_banner frame. Both containers are
            // made visible before the ad request is sent, and any exception is swallowed.
            AdView adViewbanner = new AdView(this);
            adViewbanner.setAdSize(AdSize.BANNER);
            adViewbanner.setAdUnitId(getResources().getString(R.string.banner_id));
            final FrameLayout ad_ban_lay = (FrameLayout) findViewById(R.id.lay_banner);
            ad_ban_lay.addView(adViewbanner);
            ad_ban_lay.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            adViewbanner.loadAd(new AdRequest.Builder().build());


        } catch (Exception e) {

        }
    }

    public static int generateUniqueId() {

        // Hashes the string form of a random UUID and strips the minus sign from the hash text, so
        // a hash of -123456 becomes 123456.
        String str = UUID.randomUUID() + "";
        String uid = str.hashCode() + "";
        int uidInt = Integer.parseInt(uid.replaceAll("-", ""));
        return uidInt;
    }

    private void hidepDialog() {
        // Checking isShowing first lets this be called whether or not the dialog is up, as
        // onDataParsed does on both result paths.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }


    }
    private void presentShowcaseSequence(final String sName) {
        try{
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(200); // delay between each showcase view

            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, sName);
            sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView itemView, int position) {

                }
            });
            sequence.setConfig(config);

            // The sequence has a single step pointing at the gallery view. Any exception while
            // building or starting it is only logged.
            sequence.addSequenceItem(findViewById(R.id.gallery),
                    "Downloads", getResources().getString(R.string.showcase_alert_download), "CONTINUE");

            sequence.start();
            Log.e("show case", "try");
        }catch (Exception c){
            Log.e("show case","c:"+c.getMessage());
        }


    }

    private void showpDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Rebuilds alarms from alarmList. An entry is kept when its is_downloaded flag is true or when
     * isonline is true, so online every entry is kept and offline only downloaded ones. Nothing is
     * added if the alert file is missing, and an exception while reading stops the loop, keeping
     * the alarms added so far.
     */
    public void offlineMode(boolean isonline) {
        alarms.clear();
        if (alertFile.exists()) {
            try {
                for (int position = 0; position < alarmList.length(); position++) {
                    JSONObject obj = alarmList.optJSONObject(position);

                    if (obj.optBoolean("is_downloaded") || isonline) {

                        long _id = obj.optLong(_ID);

                        long time = obj.optLong(COL_TIME);
                        String label = obj.optString(COL_LABEL);
                        // Day flags are stored as 1 or 0, so any other value, or a missing key,
                        // reads as false.
                        boolean tSun = obj.optInt(COL_SUN) == 1 ? true : false;
                        boolean tMon = obj.optInt(COL_MON) == 1 ? true : false;
                        boolean tTues = obj.optInt(COL_TUES) == 1 ? true : false;
                        boolean tWed = obj.optInt(COL_WED) == 1 ? true : false;
                        boolean tThurs = obj.optInt(COL_THURS) == 1 ? true : false;
                        boolean tFri = obj.optInt(COL_FRI) == 1 ? true : false;
                        boolean tSat = obj.optInt(COL_SAT) == 1 ? true : false;
                        boolean isenabled = obj.optBoolean(COL_IS_ENABLED);
                        Alarm alarm = new Alarm(_id, time, label, new int[0]);
                        alarm.setLabel(label);
                        alarm.setCatId(obj.optString("cat_id"));
                        alarm.setTime(time);
                        // The key is spelled repeay_all_days, as putData writes it; any other
                        // spelling would always read false.
                        alarm.setRepeatalldays(obj.optBoolean("repeay_all_days"));
                        alarm.setCurrentImage(obj.optInt("current_image"));

                        alarm.setIsEnabled(isenabled);

                        alarm.setNoOfImages(obj.optInt("no_of_image"));

                        alarm.setDownload(obj.optBoolean("is_downloaded"));

                        alarm.setSugCat_path((obj.optString("subcat_path")));

                        alarm.setDay(Alarm.SUN, tSun);
                        alarm.setDay(Alarm.MON, tMon);
                        alarm.setDay(Alarm.TUES, tTues);
                        alarm.setDay(Alarm.WED, tWed);
                        alarm.setDay(Alarm.THURS, tThurs);
                        alarm.setDay(Alarm.FRI, tFri);
                        alarm.setDay(Alarm.SAT, tSat);
                        alarms.add(alarm);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        Utils.activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Up navigation just closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("Alert");

        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked only here. Both the ad and the choice between a server request
        // and the offline list depend on it.
        isOnline = cd.isConnectingToInternet();
        if (isOnline) {
            displayAd();
        }

        // The progress dialog is not cancelable, so it stays up until onDataParsed hides it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // The pattern applies when Gson parses Date fields in the server response.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The 1 is the vertical orientation for the divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        text_no_dat_found = (TextView) findViewById(R.id.text_no_data_found);

        alertsDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.getPackageName() +
                "/data/Alerts");
        // mkdirs creates any missing folders and does nothing if they already exist.
        alertsDir.mkdirs();
        // The file name starts with a dot, so it is hidden on Unix-like file systems.
        alertFile = new File(alertsDir.getAbsolutePath() + "/.alert" + ".txt");

        if (alertFile.exists()) {
            try {
                // A read that fails JSON parsing leaves alarmJson and alarmList null, which
                // onDataParsed treats as no stored alarms.
                alarmJson = new JSONObject(jsonWriter.getData(alertFile.getAbsolutePath()));
                alarmList = alarmJson.optJSONArray("alarm_list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When online, the list is drawn only after the server answers in onDataParsed. When
        // offline, it is drawn here from the file.
        if (isOnline) {
            JsonResponseTask responseTask = new JsonResponseTask(this);
            showpDialog();
            responseTask.makeJsonObjectRequest("http://203.0.113.7/api/v1/categories", this);
        } else {
            offlineMode(isOnline);
            if (alarms.size() == 0) {
                text_no_dat_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                text_no_dat_found.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new NotificationAdapter(this, alarms);
                recyclerView.setAdapter(adapter);
            }
            // The showcase is posted 500 ms later here, and onDataParsed does the same, so it runs
            // on either path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presentShowcaseSequence(SHOWCASE_ID);
                }
            }, 500);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.alert_menu, menu);

        return true;
    }

    @Override
    public void onDataParsed(String jsonData) {
        // A null result means the request gave no data. The dialog is closed and the empty message
        // is shown without touching the stored alarms.
        if (jsonData != null) {
            hidepDialog();

            // alarms is rebuilt from the stored list first. With isOnline true every entry is
            // included, so index i in alarms matches index i in alarmList for the removal loop
            // below.
            offlineMode(isOnline);

            Result.CategoriesResult responseData = gson.fromJson(String.valueOf(jsonData), Result.CategoriesResult.class);
            try {
                // Nothing is merged unless the status is success, ignoring case. The list is still
                // redrawn from what offlineMode loaded.
                if (responseData.status.equalsIgnoreCase("success")) {
                    boolean isModifiedAlert = false;
                    // With no stored alarms, the list is built from scratch. Each category whose
                    // caption is testing_category and whose name starts with dailynotifications
                    // gets a new entry.
                    if (alarmJson == null || alarmList == null || alarmList.length() <= 0) {
                        isModifiedAlert = true;
                        alarmList = new JSONArray();

                        for (int i = 0; i < responseData.categoriesData.size(); i++) {
                            Categories categories = responseData.categoriesData.get(i);
                            if (categories.caption.equalsIgnoreCase("testing_category") && categories.categoryName.startsWith("dailynotifications")) {
                                putData(responseData.categoriesData.get(i), alarmList, alarms);
                            }

                        }


                    } else {


                        //for deleting alert ;from server
                        ArrayList<String> serverCatIds = new ArrayList<String>();
                        // Collects the cat_id of every stored entry, to tell new categories from
                        // known ones.
                        for (int i = 0; i < alarmList.length(); i++) {
                            JSONObject object = (JSONObject) alarmList.get(i);
                            serverCatIds.add(object.optString("cat_id"));
                        }

                        // h ends up with the id of every matching category in the response, new or
                        // known. Alarms whose category is not in h are removed below.
                        ArrayList<String> h = new ArrayList<String>();
                        for (int i = 0; i < responseData.categoriesData.size(); i++) {
                            Categories categories = responseData.categoriesData.get(i);
                            // A matching category not yet stored gets a fresh entry appended to
                            // both lists.
                            if (!serverCatIds.contains(categories.id)) {
                                if (categories.caption.equalsIgnoreCase("testing_category") && categories.categoryName.startsWith("dailynotifications")) {
                                    isModifiedAlert = true;
                                    h.add(categories.id);
                                    putData(categories, alarmList, alarms);
                                }
                            } else {
                                if (categories.caption.equalsIgnoreCase("testing_category") && categories.categoryName.startsWith("dailynotifications")) {
                                    h.add(categories.id);
                                }
                            }
                        }
                        // Appended entries always match a category in h, so only older ones can be
                        // dropped. Each dropped alarm is cancelled, then removed from alarmList
                        // and alarms at the same index, and i is stepped back so the entry that
                        // moved into slot i is checked next. For example, with cat ids a, b, c and
                        // only a and c in h, b at index 1 is removed and c, now at index 1, is
                        // checked.
                        for (int i = 0; i < alarms.size(); i++) {
                            String cat_id = alarms.get(i).getCatId();
                            if (!h.contains(cat_id)) {
                                isModifiedAlert = true;
                                AlarmReceiver.cancelReminderAlarm(getApplicationContext(), alarms.get(i));
                                alarmList = jsonWriter.removeJSONArray(alarmList, i);
                                alarms.remove(i);
                                i--;
                            }

                        }
                    }
                    // The file is rewritten only when an entry was added or removed, as one new
                    // object holding the current alarmList.
                    if (isModifiedAlert) {
                        alarmJson = new JSONObject();
                        alarmJson.put("alarm_list", alarmList);
                        jsonWriter.saveData(alarmJson.toString(), alertFile.getAbsolutePath());
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new adapter is attached each time, over the rebuilt alarms list.
            if (alarms.size() == 0) {
                text_no_dat_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                text_no_dat_found.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new NotificationAdapter(this, alarms);
                recyclerView.setAdapter(adapter);
            }
        } else {
            hidepDialog();
            text_no_dat_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presentShowcaseSequence(SHOWCASE_ID);
            }
        }, 500);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The gallery item opens the download screen. The call still goes to the superclass, which
        // supplies the return value.
        if (item.getItemId() == R.id.gallery)
        {
            startActivity(new Intent(this, AlertDownloadActivity.class));
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, which follows onCreate. Later resumes re-read the file and
        // rebuild alarms so the list matches what is on disk.
        if (!firstResume) {

            if (alertFile.exists()) {
                try {
                    // If parsing fails, the previous alarmJson and alarmList stay in place.
                    alarmJson = new JSONObject(jsonWriter.getData(alertFile.getAbsolutePath()));
                    alarmList = alarmJson.optJSONArray("alarm_list");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // isOnline still holds the value read in onCreate.
            offlineMode(isOnline);

            if (alarms.size() == 0) {
                text_no_dat_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                text_no_dat_found.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // offlineMode refills alarms in place rather than replacing the list, so notifying
                // an existing adapter is enough; otherwise one is created and attached.
                if (adapter != null) adapter.notifyDataSetChanged();
                else {
                    adapter = new NotificationAdapter(this, alarms);
                    recyclerView.setAdapter(adapter);
                }

            }
        }
        firstResume = false;
    }

    /**
     * Creates one Alarm for a category and appends it to both the given JSON array and the list,
     * so their positions stay matched. The alarm gets a fresh random id, time 0, all seven days
     * set and repeat-all-days on. Its other fields keep the Alarm defaults.
     */
    public void putData(Categories categories, JSONArray jsonData, ArrayList<Alarm> alarms) {
        // The label is the second underscore-separated part, e.g. dailynotifications_morning gives
        // morning. A name without an underscore gets an empty label.
        String[] subtime = categories.categoryName.split("_");
        Alarm alarm_obj = new Alarm(generateUniqueId());
        alarm_obj.setLabel(subtime.length > 1 ? subtime[1] : "");
        alarm_obj.setCatId(categories.id);
        alarm_obj.setTime(0);
        alarm_obj.setDay(Alarm.SUN, true);
        alarm_obj.setDay(Alarm.MON, true);
        alarm_obj.setDay(Alarm.TUES, true);
        alarm_obj.setDay(Alarm.WED, true);
        alarm_obj.setDay(Alarm.THURS, true);
        alarm_obj.setDay(Alarm.FRI, true);
        alarm_obj.setDay(Alarm.SAT, true);
        alarm_obj.setRepeatalldays(true);
        try {
            JSONObject obj = new JSONObject();

            // These keys must match those offlineMode reads.
            obj.put(AlarmActivity._ID, alarm_obj.getId());
            obj.put("cat_id", categories.id);
            obj.put(AlarmActivity.COL_LABEL, alarm_obj.getLabel());
            obj.put(AlarmActivity.COL_TIME, alarm_obj.getTime());
            obj.put("current_image", alarm_obj.getCurrentImage());
            obj.put("no_of_image", alarm_obj.getNoOfImages());
            obj.put("is_downloaded", alarm_obj.isDownload());
            obj.put("is_enabled", alarm_obj.isEnabled());
            obj.put("repeay_all_days", alarm_obj.isRepeatalldays());
            // The flags set above through Alarm.SUN and the rest are read back here by Calendar
            // day numbers and stored as 1 or 0.
            SparseBooleanArray days = alarm_obj.getDays();
            obj.put(AlarmActivity.COL_SUN, days.get(Calendar.SUNDAY) ? 1 : 0);
            obj.put(AlarmActivity.COL_MON, days.get(Calendar.MONDAY) ? 1 : 0);
            obj.put(AlarmActivity.COL_TUES, days.get(Calendar.TUESDAY) ? 1 : 0);
            obj.put(AlarmActivity.COL_WED, days.get(Calendar.WEDNESDAY) ? 1 : 0);
            obj.put(AlarmActivity.COL_THURS, days.get(Calendar.THURSDAY) ? 1 : 0);
            obj.put(AlarmActivity.COL_FRI, days.get(Calendar.FRIDAY) ? 1 : 0);
            obj.put(AlarmActivity.COL_SAT, days.get(Calendar.SATURDAY) ? 1 : 0);
            // The JSON entry is added before the Alarm, and a JSONException skips both, so a
            // failure adds to neither list.
            jsonData.put(obj);
            alarms.add(alarm_obj);

        } catch (JSONException e) {

        }
    }
}
