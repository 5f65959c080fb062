/*
 * Tests the screen a reminder's notification opens. It downloads or loads the day's image, lets
 * the user add text and stickers, and shares the result. notificationTap from the Reminders
 * helpers builds the tap intent for a given image index, and openFromNotification waits until the
 * downloading layout is hidden. The tests follow how current_image in the saved alert moves on,
 * how the URL list is fetched again when it runs out or names an image the server lacks, and how
 * offline retry works. The sticker tests set static fields in Utils, and forgetStickerCategory
 * clears them after each test.
 */
package com.ia.photopp.reminders;

import static com.ia.photopp.reminders.Reminders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.NotificationShowActivity;
import com.ia.photopp.activity.Share_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The screen a reminder's notification opens: the day's image, edited and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationShowTest {

    /** Opens the screen from the notification and waits for its image. */
    static NotificationShowActivity openFromNotification(Intent tap) {
        NotificationShowActivity a = (NotificationShowActivity) AppDriver.open(tap);
        // Polls in 100 ms steps while the downloading layout is visible, for at most 100 rounds
        // (10 s of settled time). A download that never ends just exits the loop, and the test's
        // own checks then fail.
        for (int t = 0; t < 10000 && a.findViewById(R.id.downloading_lay).getVisibility() == View.VISIBLE; t += 100) {
            AppDriver.settle(100);
        }
        // A final 200 ms lets the downloaded image reach its view.
        AppDriver.settle(200);
        return a;
    }

    @Test
    public void notificationOpensTodaysImageMovesReminderOnAndComposeShares() throws Exception {
        // Index 2 selects the third image, saved as frame_s1101-3_portrait.
        Intent tap = notificationTap(2);
        NotificationShowActivity a = openFromNotification(tap);
        AppDriver.screenshot(a, "reminders-notification");

        File image = new File(alertsDir(), "morning/frame_s1101-3_portrait");
        assertTrue(image.length() > 0);
        assertNotNull(((ImageView) a.findViewById(R.id.org_pic)).getDrawable());
        // current_image moves from 2 to 3 once the image is shown, so the next alarm uses the
        // following image.
        assertEquals(3, savedAlert("c11").getInt("current_image"));

        shadowOf(a).clickMenuItem(R.id.miCompose);
        Intent share = AppDriver.next(a, 1000);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        // Compose writes the picture to a file and passes its path on; a non-empty file shows the
        // save happened.
        assertTrue(new File(share.getStringExtra("temp_savedPath")).length() > 0);
    }

    /**
     * Counts the direct children of the picture layout that are sticker views. Text placed with
     * the text tool counts too, as the text test expects one.
     */
    static int stickers(NotificationShowActivity a) {
        android.view.ViewGroup canvas = a.findViewById(R.id.pic_lay);
        int n = 0;
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof com.ia.photopp.stickerview.StickerImageView) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void textToolAddsStyledTextToThePicture() throws Exception {
        NotificationShowActivity a = openFromNotification(notificationTap(0));
        // Opening the text tool shows the editing options.
        a.findViewById(R.id.txt_img_inner_lay).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_opt_lay).getVisibility());
        android.widget.EditText text = a.findViewById(R.id.editText);
        text.setText("Good morning");
        ((android.view.ViewGroup) a.findViewById(R.id.font_scrolllinear)).getChildAt(3).performClick();
        ((android.view.ViewGroup) a.findViewById(R.id.color_scrolllinear)).getChildAt(3).findViewById(R.id.mainRelative).performClick();
        // The fourth font and the fourth colour swatch are picked, then bold. The expected colour
        // is the fourth swatch's colour.
        a.findViewById(R.id.txt_bold_lay).performClick();
        assertEquals(0xfff02e25, text.getCurrentTextColor());
        assertTrue(text.getTypeface().isBold());

        // Confirming the colour picker with OK sets the text colour to opaque black.
        a.findViewById(R.id.colorPicker).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertFalse(picker.isShowing());
        assertEquals(0xff000000, text.getCurrentTextColor());

        // Done hides the options and puts the text on the picture as one sticker.
        a.findViewById(R.id.txtDone_lay).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.edit_opt_lay).getVisibility());
        assertEquals(1, stickers(a));
        AppDriver.settle(300);
        AppDriver.screenshot(a, "reminders-text");
    }

    /**
     * The sticker category lives in static fields that outlive a test, so they are reset after
     * every test.
     */
    @org.junit.After
    public void forgetStickerCategory() {
        com.ia.photopp.utils.Utils.stickers_id = null;
        com.ia.photopp.utils.Utils.stickers_name = null;
    }

    /**
     * Settles in 100 ms steps until done is true or 10 s of settled time have passed. It never
     * fails on timeout, so callers assert afterwards.
     */
    static void until(java.util.function.BooleanSupplier done) {
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) {
            AppDriver.settle(100);
        }
    }

    /**
     * Sends down, move and up events to the view at its own centre, shifted by dx and dy, over 100
     * ms of event time, in the view's own coordinates.
     */
    static void drag(View v, float dx, float dy) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void stickerToolDownloadsServedStickerAndAddsItMovable() throws Exception {
        // what Home leaves after reading the categories
        com.ia.photopp.utils.Utils.stickers_id = "c06";
        com.ia.photopp.utils.Utils.stickers_name = "Stickers";
        NotificationShowActivity a = openFromNotification(notificationTap(0));
        a.findViewById(R.id.sticker_img_inner_lay).performClick();
        android.widget.GridView grid = a.findViewById(R.id.stickers_grid);
        // The sticker grid fills only after a download, so the test waits for a non-empty adapter.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The served sticker data gives two category entries and six stickers.
        assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.stickers_catlay)).getChildCount());
        assertEquals(6, grid.getAdapter().getCount());

        // Clicks the second sticker. It shows up as the only child of the selection layout once it
        // has loaded.
        grid.performItemClick(null, 1, 1);
        android.view.ViewGroup selected = a.findViewById(R.id.selectsticker_lay);
        until(() -> selected.getChildCount() == 1);
        assertEquals(1, selected.getChildCount());
        // OK closes the panel and adds the selected sticker to the picture.
        a.findViewById(R.id.stickers_oklay).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.stickers_lay).getVisibility());
        assertEquals(1, stickers(a));

        AppDriver.settle(300);
        android.view.ViewGroup canvas = a.findViewById(R.id.pic_lay);
        // The sticker just added is the last child of the picture layout.
        View sticker = canvas.getChildAt(canvas.getChildCount() - 1);
        drag(sticker, 60, 40);
        // A drag of 60 by 40 moves the sticker by the same translation, to within one pixel.
        assertEquals(60f, sticker.getTranslationX(), 1f);
        assertEquals(40f, sticker.getTranslationY(), 1f);
        AppDriver.settle(300);
        AppDriver.screenshot(a, "reminders-sticker");

        // offline, the panel offers the stickers downloaded before
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.sticker_img_inner_lay).performClick();
        // Only the one sticker downloaded above is offered.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        a.findViewById(R.id.stickers_oklay).performClick();
        assertEquals(2, stickers(a));
    }

    @Test
    public void offlineShowsRetryWhichDownloadsOnceOnline() throws Exception {
        Intent tap = notificationTap(0);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NotificationShowActivity a = openFromNotification(tap);
        // Offline, the retry button shows and the picture layout stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.retry_button).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pic_lay).getVisibility());
        AppDriver.screenshot(a, "reminders-offline");

        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.retry_button).performClick();
        until(() -> a.findViewById(R.id.downloading_lay).getVisibility() != View.VISIBLE);
        AppDriver.settle(300);
        assertEquals(View.GONE, a.findViewById(R.id.retry_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pic_lay).getVisibility());
        assertTrue(new File(tap.getStringExtra("file_path")).length() > 0);
        // After a successful download from index 0, current_image becomes 1.
        assertEquals(1, savedAlert("c11").getInt("current_image"));
    }

    @Test
    public void lastImageOfTheListRefreshesTheListAndStartsAgain() throws Exception {
        Intent tap = notificationTap(2);
        File url = new File(alertsDir(), "morning/url.txt");
        org.json.JSONObject list = new org.json.JSONObject(read(url));
        // Removing index 4 and then index 3 leaves three entries, so index 2 is the last one.
        // Removing the higher index first keeps the lower one where it is.
        list.getJSONArray("data").remove(4);
        list.getJSONArray("data").remove(3);
        write(url, list.toString());

        NotificationShowActivity a = openFromNotification(tap);
        until(() -> {
            try {
                // The list grows back to five entries once the screen fetches it again.
                return new org.json.JSONObject(read(url)).getJSONArray("data").length() == 5;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(5, new org.json.JSONObject(read(url)).getJSONArray("data").length());
        // After the refresh, current_image starts again at 0.
        assertEquals(0, savedAlert("c11").getInt("current_image"));
    }

    @Test
    public void imageGoneFromServerRefreshesTheListAndStartsAgain() throws Exception {
        Intent tap = notificationTap(2, "s1101-3_portrait.png", "gone_portrait.png");
        // The tap names an image the list does not hold: its label is replaced with
        // gone_portrait.png.
        assertEquals("gone_portrait.png", tap.getStringExtra("label"));
        File url = new File(alertsDir(), "morning/url.txt");

        NotificationShowActivity a = (NotificationShowActivity) AppDriver.open(tap);
        // The screen finishes by itself. The list file is then fetched again, still holds the real
        // third image name, and current_image is reset to 0.
        until(() -> a.isFinishing());
        until(() -> {
            try {
                return read(url).contains("s1101-3_portrait.png");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(a.isFinishing());
        assertTrue(read(url).contains("s1101-3_portrait.png"));
        assertEquals(0, savedAlert("c11").getInt("current_image"));
    }
}
