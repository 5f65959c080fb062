/*
 * Checks that an opened push notification finishes the screens opened from Home, leaves Home
 * running, sets the static Utils.isNotificationFired flag and starts the launcher screen again.
 * Two screens are opened through the toolbar first, then OneSignal.deliverNotification is called
 * directly with a payload holding a customkey value, and the outcome is read after a short settle.
 */
package com.ia.photopp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.utils.Utils;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An opened push closes the screens the app tracks and marks the session as notification-led. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static Activity openFromMenu(HomeActivity home, int itemId) {
        home.findViewById(itemId).performClick();
        Intent intent = AppDriver.next(home, 500);
        Activity screen = AppDriver.open(intent);
        AppDriver.settle(500);
        return screen;
    }

    @Test
    public void openedPushClosesTheTrackedScreens() throws Exception {
        HomeActivity home = Screens.homeFromLauncher();
        Activity search = openFromMenu(home, R.id.action_search);
        Activity works = openFromMenu(home, R.id.action_download);
        // The flag is static, so it is checked false before delivery to show the push is what sets
        // it.
        assertFalse(Utils.isNotificationFired);

        OneSignal.deliverNotification(new JSONObject().put("customkey", "c02"), null);
        AppDriver.settle(200);

        assertTrue(Utils.isNotificationFired);
        // Both screens opened from the menu are finishing, while Home itself stays open.
        assertTrue(search.isFinishing());
        assertTrue(works.isFinishing());
        assertFalse(home.isFinishing());
        // Home starts the launcher activity again; the intents are compared by component only.
        Intent launcher = AppDriver.next(home, 500);
        assertEquals(AppDriver.launcherIntent().getComponent(), launcher.getComponent());
    }
}
