/*
 * Reports whether the device is online, plus the type name, state name and roaming flag of the
 * active network. It asks ConnectivityManager anew on every call. Every public method goes through
 * activeNetwork, which yields null when the service or an active network is missing, and each
 * method maps that null to a fixed answer: false, "NONE" or "DISCONNECTED".
 */
package se.dravotra.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers questions about the active network from the platform's connectivity service. Every call
 * reads the current state, so nothing is cached.
 */
public class NetworkStatus {

    private final Context context;

    public NetworkStatus(Context context) {
        this.context = context;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is handled like having no active network, so callers get
        // the fixed fallbacks instead of a NullPointerException.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isOnline() {
        NetworkInfo network = activeNetwork();
        // An active network can exist without being connected, so a non-null network alone does
        // not count as online.
        return network != null && network.isConnected();
    }

    /**
     * The type of the active network, for example "WIFI" or "MOBILE", or "NONE" without one.
     */
    public String getNetworkName() {
        NetworkInfo network = activeNetwork();
        return network == null ? "NONE" : network.getTypeName();
    }

    /**
     * The state of the active network, for example "CONNECTED", or "DISCONNECTED" without one.
     */
    public String getNetworkState() {
        NetworkInfo network = activeNetwork();
        return network == null ? NetworkInfo.State.DISCONNECTED.name() : network.getState().name();
    }

    public boolean isRoaming() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isRoaming();
    }
}
