/*
 * Drives the Home screen's side drawer, tapping rows by position and checking what each tap
 * produces: the intent Home starts next, a toast, or a text in the window. Every tap goes through
 * tapRow, which builds the row from the drawer adapter, fires the item click and settles before
 * AppDriver.next or a view search reads the outcome. browserOnly changes the package manager so
 * that only two https store links resolve, and it is called just before the tap whose web fallback
 * a test expects.
 */
package com.ia.photopp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.HomeActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home drawer: share, rate, more apps, the version check against versions.xml, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    /**
     * Row positions in the drawer adapter, in display order; tapRow also passes them to getItemId,
     * so a reordered drawer must be mirrored here.
     */
    private static final int REFER = 0, RATE = 1, MORE_APPS = 2, VERSION = 3, EXIT = 4;

    private static void tapRow(HomeActivity home, int position) {
        ListView rows = home.findViewById(R.id.mDrawerListView);
        // A fresh row view is built from the adapter with no convert view, so the click does not
        // depend on which children the ListView has laid out.
        View row = rows.getAdapter().getView(position, null, rows);
        rows.performItemClick(row, position, rows.getAdapter().getItemId(position));
        // Settles for 500 so the started intent, toast or text produced by the click can be found
        // by the caller.
        AppDriver.settle(500);
    }

    /** Lets https: links resolve to a browser while no app takes market: links. */
    private static void browserOnly() {
        // With checkActivities on, an intent that nothing resolves cannot start, so a market: link
        // finds no handler while the two registered https links do.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // The URLs are registered verbatim, query strings included, so they must stay identical to
        // the fallback links asserted in the tests.
        for (String url : new String[] {"https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en",
                "https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
    }

    @Test
    public void drawerRowsShareRateListAppsCheckVersionAndExit() {
        HomeActivity home = Screens.homeFromLauncher();

        tapRow(home, REFER);
        Intent share = AppDriver.next(home, 100);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ia.photopp"));

        tapRow(home, RATE);
        // Without browserOnly, Robolectric records the market: intent even with no handler, so the
        // market form is the one that comes back.
        assertEquals("market://details?id=com.ia.photopp", AppDriver.next(home, 100).getDataString());

        tapRow(home, MORE_APPS);
        assertEquals("market://search?q=pub:Sample+Studio", AppDriver.next(home, 100).getDataString());

        // The served versions.xml names this version (1.0): no badge, and the up-to-date note.
        ListView rows = home.findViewById(R.id.mDrawerListView);
        // The badge is read from a freshly built row, so it reflects the adapter's current state.
        assertEquals(View.GONE, rows.getAdapter().getView(VERSION, null, rows).findViewById(R.id.update_image)
                .getVisibility());
        tapRow(home, VERSION);
        assertNotNull(Screens.findText(home.getWindow().getDecorView(), "Your App is Upto date"));

        tapRow(home, EXIT);
        // Exit finishes Home and clears Utils.homesession, a static flag that outlives the
        // activity.
        assertTrue(home.isFinishing());
        assertFalse(Utils.homesession);
    }

    @Test
    public void versionCheckWithoutNetworkAsksForTheConnection() {
        // Home is opened directly, so both the shadowed network and the isNetPresent extra are set
        // offline, as the splash's continue does in HomeOfflineTest.
        Screens.network(false);
        Intent offline = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        offline.putExtra("isNetPresent", false);
        HomeActivity home = (HomeActivity) AppDriver.open(offline);
        tapRow(home, VERSION);
        // Offline, the version row only toasts; the null check confirms the up-to-date note did
        // not appear instead.
        assertEquals("Please check your connection", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.findText(home.getWindow().getDecorView(), "Your App is Upto date"));
    }

    @Test
    public void moreAppsFallsBackToTheWebStoreWithoutAMarketApp() {
        HomeActivity home = Screens.homeFromLauncher();
        // Market links now fail to resolve, so the tap must fall back to the developer page over
        // https.
        browserOnly();
        tapRow(home, MORE_APPS);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en",
                AppDriver.next(home, 100).getDataString());
    }

    @Test
    public void anotherServedVersionShowsTheBadgeAndOpensTheStorePage() throws Exception {
        // Lowering the installed versionName to 0.9 makes it differ from the 1.0 that versions.xml
        // names, which is the case that shows the update badge.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        HomeActivity home = Screens.homeFromLauncher();
        ListView rows = home.findViewById(R.id.mDrawerListView);
        // The badge depends on the served file, so its visibility is polled for up to 5000 instead
        // of read once.
        assertTrue(Screens.await(() -> rows.getAdapter().getView(VERSION, null, rows)
                .findViewById(R.id.update_image).getVisibility() == View.VISIBLE, 5000));

        browserOnly();
        // With the badge shown, the version row leads to the app's store page rather than the
        // up-to-date note, and with market: blocked that is the https details link.
        tapRow(home, VERSION);
        assertEquals("https://play.google.com/store/apps/details?id=com.ia.photopp&hl=en",
                AppDriver.next(home, 100).getDataString());
    }
}
