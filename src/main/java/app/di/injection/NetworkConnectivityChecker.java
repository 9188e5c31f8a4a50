/*
 * Answers whether the device is online by asking the system connectivity service for its active
 * network on every call.
 */
package app.di.injection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system's connectivity service whether a network is connected.
 */
public final class NetworkConnectivityChecker implements ConnectivityChecker {
    public final Context context;

    public NetworkConnectivityChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the check answers false instead of
        // throwing.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
