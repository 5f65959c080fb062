// Stand-in for OneSignal's com.onesignal.OneSignal (the SDK is served by no registry here). A push
// service that keeps the handlers the app registers through startInit(..)...init(), and delivers
// a notification to them through deliverNotification, as the service does when a push arrives and
// the user opens it, then opens the app's launcher screen.
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Push notification service.
 */
public class OneSignal {

    /**
     * Called when the user opens a notification.
     */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /**
     * Called when a notification is received.
     */
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /**
     * Settings collected by startInit; init() hands them to the service.
     */
    public static class Builder {
        Context mContext;
        NotificationOpenedHandler mNotificationOpenedHandler;
        NotificationReceivedHandler mNotificationReceivedHandler;
        boolean mPromptLocation;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mNotificationOpenedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            mNotificationReceivedHandler = handler;
            return this;
        }

        /**
         * Whether to ask for the location permission at start; the stand-in never asks.
         */
        public Builder autoPromptLocation(boolean enable) {
            mPromptLocation = enable;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }

    private static Builder mInitBuilder;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    private static synchronized void init(Builder builder) {
        mInitBuilder = builder;
    }

    /**
     * Delivers one notification to the registered handlers as the service would: first
     * notificationReceived, then notificationOpened (the user opened it), both on the main thread.
     * actionID null means the notification itself was tapped (ActionType.Opened); otherwise the
     * button with that id was tapped (ActionType.ActionTaken). Does nothing before init().
     */
    public static void deliverNotification(JSONObject additionalData, String actionID) {
        final Builder builder;
        synchronized (OneSignal.class) {
            builder = mInitBuilder;
        }
        if (builder == null) {
            return;
        }

        final OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = additionalData;

        final OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        result.action = new OSNotificationAction();
        result.action.actionID = actionID;
        result.action.type = actionID == null ? OSNotificationAction.ActionType.Opened
                : OSNotificationAction.ActionType.ActionTaken;

        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (builder.mNotificationReceivedHandler != null) {
                    builder.mNotificationReceivedHandler.notificationReceived(notification);
                }
                if (builder.mNotificationOpenedHandler != null) {
                    builder.mNotificationOpenedHandler.notificationOpened(result);
                }
                // Opening a notification brings up the app's launcher screen, as the service does by default.
                Intent launch = builder.mContext.getPackageManager().getLaunchIntentForPackage(builder.mContext.getPackageName());
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    builder.mContext.startActivity(launch);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }
}
