package com.ia.photopp.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** Steps the home-area tests share: the launcher walk, the network switch, tabs, pages and rows. */
final class Screens {

    private Screens() {
    }

    /** Starts the program from its launcher and follows its own screens until Home is up. */
    static HomeActivity homeFromLauncher() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = AppDriver.launcherIntent();
        for (int i = 0; i < 5 && intent != null; i++) {
            Activity screen = AppDriver.open(intent);
            if (screen instanceof HomeActivity) {
                AppDriver.settle(1000);
                return (HomeActivity) screen;
            }
            intent = AppDriver.next(screen, 15000);
        }
        throw new AssertionError("Home not reached, last intent " + intent);
    }

    /** Turns the device's active network on or off, as the connectivity service reports it. */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the looper until the condition holds or the time is up; returns the condition. */
    static boolean await(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 100) {
            AppDriver.settle(100);
        }
        return condition.getAsBoolean();
    }

    /** Taps tab number index of the strip a screen builds in R.id.tab_layout_relative. */
    static void tab(Activity screen, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_layout_relative)).getChildAt(0);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        strip.getChildAt(index).performClick();
        AppDriver.settle(300);
    }

    /** Asserts that each tab title reads on the strip's background: a contrast ratio of 4.5:1 or more. */
    static void assertTabTitlesReadable(Activity screen) {
        ViewGroup holder = (ViewGroup) screen.findViewById(R.id.tab_layout_relative);
        assertTrue("strip background", holder.getBackground() instanceof ColorDrawable);
        double ground = Color.luminance(((ColorDrawable) holder.getBackground()).getColor());
        ViewGroup strip = (ViewGroup) ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            double title = Color.luminance(((TextView) strip.getChildAt(i)).getCurrentTextColor());
            assertTrue("tab " + i, (Math.max(title, ground) + 0.05) / (Math.min(title, ground) + 0.05) >= 4.5);
        }
    }

    /** The view of the fragment of the given type the screen holds. */
    static View page(FragmentActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Binds row position of a list's adapter into a fresh row view and returns that view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The TextView under view that shows exactly text, or null. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of a page (all Home and Works pages inflate fragment_downloads). */
    static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }
}
