/*
 * Application class that starts crash reporting, ads and OneSignal push at launch and registers
 * the connectivity receiver. It also exposes itself as a singleton with a lazily created Volley
 * request queue. Requests are tagged when they are added, so cancelPendingRequests can drop them
 * by tag later. Opening a push notification sets Utils.isNotificationFired and finishes every
 * screen whose static activity reference is set, including Utils.activity. setConnectivityListener
 * gives ConnectivityReceiver the single listener it reports to.
 */
package com.ia.photopp.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.ia.photopp.R;
import com.ia.photopp.activity.AlertDownloadActivity;
import com.ia.photopp.activity.CheckPermissionsActivity;
import com.ia.photopp.activity.EditorActivity;
import com.ia.photopp.activity.NotificationShowActivity;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.activity.PicShow_Activity;
import com.ia.photopp.activity.SearchActivItiy;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.activity.SubCategoryActivity;
import com.ia.photopp.service.ConnectivityReceiver;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.tools.collage.EditScreenActivity;
import com.ia.photopp.tools.collage.Grid_ImagesSelect;
import com.ia.photopp.tools.collage.Image_Update;
import com.ia.photopp.tools.selection.SelectionActivity;
import com.ia.photopp.tools.selection.SelectionEdit;
import com.ia.photopp.video.VideoGalleryActivity;
import com.ia.photopp.video.VideoToolsActivity;
import com.ia.photopp.video.addaudio.AudioSelectActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

public class AppController extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static AppController mInstance;
    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue mRequestQueue;


    public static synchronized AppController getInstance() {
        return mInstance;
    }
    /**
     * Uses the shared TAG, so cancelPendingRequests(TAG) cancels these along with any request
     * added through the tagged variant with an empty tag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * adding the request to request queue
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request has a non-empty tag to
        // cancel by.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);

    }

    /**
     * cancel the pending request
     */
    public void cancelPendingRequests(Object tag) {
        // Before the first request the queue does not exist yet, so this call does nothing and
        // does not create it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
            Log.e("download", "requestcancel  " + tag);
        }
    }

    // get the request queue
    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, so it is not tied to any one activity;
        // later calls reuse the same queue.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        return mRequestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        mInstance = this;
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
        // Registers the opened handler below and a received handler that only logs the payload.
        // autoPromptLocation(true) lets OneSignal ask for location permission itself.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .autoPromptLocation(true)
                .setNotificationReceivedHandler(new OneSignal.NotificationReceivedHandler() {
                    @Override
                    public void notificationReceived(OSNotification notification) {
                        Log.e("OneSignalExample", " value: " + notification.stringify());
                    }
                })
                .init();
        // Since API 24 CONNECTIVITY_ACTION reaches only receivers registered at run time.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Callback to receive notification events.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Handles a notification being opened: closes the open screens and logs the payload.
         *
         * @param result The message and any available action buttons.
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;

            Log.e("notifopened-ExApp", "" + true);
            // Sets the shared Utils flag, then finishes each tracked screen whose static reference
            // is non-null. Utils.activity covers tool screens such as the tilt-shift editor, which
            // store themselves there.
            Utils.isNotificationFired = true;

            if (CheckPermissionsActivity.checkPermissionsActivity != null)
                CheckPermissionsActivity.checkPermissionsActivity.finish();

            if (SearchActivItiy.activity != null)
                SearchActivItiy.activity.finish();

            if (SubCategoryActivity.activity != null)
                SubCategoryActivity.activity.finish();

            if (EditorActivity.activity != null)
                EditorActivity.activity.finish();

            if (ToolsEditActivity.activity != null)
                ToolsEditActivity.activity.finish();

            if (Utils.activity != null)
                Utils.activity.finish();

            if (PicShow_Activity.activity != null)
                PicShow_Activity.activity.finish();

            if (Share_Activity.activity != null)
                Share_Activity.activity.finish();

            if (Grid_ImagesSelect.activity != null)
                Grid_ImagesSelect.activity.finish();

            if (EditScreenActivity.obj != null)
                EditScreenActivity.obj.finish();

            if (PhotoGalleryActivity.activity != null)
                PhotoGalleryActivity.activity.finish();

            if (Image_Update.activity != null)
                Image_Update.activity.finish();

            if (VideoToolsActivity.activity != null)
                VideoToolsActivity.activity.finish();

            if (VideoGalleryActivity.activity != null)
                VideoGalleryActivity.activity.finish();

            if (AudioSelectActivity.activity != null)
                AudioSelectActivity.activity.finish();

            if (SelectionActivity.selectionActivity!=null)
                SelectionActivity.selectionActivity.finish();

            if (SelectionEdit.selectionedit!=null)
                SelectionEdit.selectionedit.finish();

            if (NotificationShowActivity.activity!=null)
                NotificationShowActivity.activity.finish();

            if (AlertDownloadActivity.alertDownloadActivity!=null)
                AlertDownloadActivity.alertDownloadActivity.finish();

            if (data != null) {
                // optString with a null fallback returns null when customkey is missing, so only a
                // key that is present gets logged.
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // ActionTaken means an action button was pressed rather than the notification body, so
            // the action id is logged only then.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

        }
    }
    /*setting the network connectivity state listener*/
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The listener is a single static field, so each call replaces the previous listener
        // rather than adding another.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }


}
