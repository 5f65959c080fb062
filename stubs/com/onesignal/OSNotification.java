// Stand-in for OneSignal's com.onesignal.OSNotification (the SDK is served by no registry here).
// A received push notification.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notification with its payload.
 */
public class OSNotification {

    public OSNotificationPayload payload;

    /**
     * The notification as JSON text, e.g. {"payload":{"additionalData":{"customkey":"x"}}}.
     */
    public String stringify() {
        JSONObject mainObj = new JSONObject();
        try {
            JSONObject payloadObj = new JSONObject();
            if (payload != null && payload.additionalData != null) {
                payloadObj.put("additionalData", payload.additionalData);
            }
            mainObj.put("payload", payloadObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObj.toString();
    }
}
