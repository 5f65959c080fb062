// Stand-in for OneSignal's com.onesignal.OSNotificationAction (the SDK is served by no registry
// here). What the user did with a notification.
package com.onesignal;

/**
 * How a notification was opened.
 */
public class OSNotificationAction {

    /**
     * Opened: the notification itself was tapped. ActionTaken: one of its buttons was tapped.
     */
    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;

    /**
     * Id of the tapped button; null when the notification itself was tapped.
     */
    public String actionID;
}
