// Stand-in for OneSignal's com.onesignal.OSNotificationOpenResult (the SDK is served by no
// registry here). Handed to the app's NotificationOpenedHandler.
package com.onesignal;

/**
 * The opened notification and the action that opened it.
 */
public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
