// Stand-in for OneSignal's com.onesignal.OSNotificationPayload (the SDK is served by no registry
// here). The content of a push notification as the app reads it.
package com.onesignal;

import org.json.JSONObject;

/**
 * Data sent with a notification.
 */
public class OSNotificationPayload {

    /**
     * Custom key/value data set when the notification was sent; null when there is none.
     */
    public JSONObject additionalData;
}
