/*
 * Reports whether the device has a connected active network, asking the connectivity service
 * through the application context.
 */
package com.pelnenix.bearing.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelnenix.bearing.client.ApplicationDelegate;

public final class NetworkAvailabilityCheck {

    private NetworkAvailabilityCheck() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationDelegate.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline rather
        // than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
