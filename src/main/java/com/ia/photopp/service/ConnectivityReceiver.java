/*
 * Each broadcast is turned into a single connected-or-not flag, read from the active network at
 * that moment, and passed to whichever listener is set; nothing is kept between broadcasts.
 */
package com.ia.photopp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives the connectivity change broadcast and tells the one registered listener whether a
 * network is now connected. AppController.setConnectivityListener sets the listener.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so only one listener exists at a time and setting a new one replaces the old; while
     * it is null, broadcasts are ignored.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent arg1) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as disconnected.
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
