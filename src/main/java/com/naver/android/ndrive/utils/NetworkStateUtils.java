/*
 * Reads the capabilities of the active network through ConnectivityManager to tell whether it
 * claims internet access and which transport carries it, and registers or unregisters a caller's
 * network callback. All three checks go through one private lookup that yields null when the
 * context, the manager or an active network is missing, so each check then answers false.
 */
package com.naver.android.ndrive.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * The state of the active network, and callbacks on mobile and Wi-Fi networks.
 */
public class NetworkStateUtils {

    private NetworkStateUtils() {
    }

    /**
     * Null stands for every case of no readable network, so callers need only one check.
     */
    private static NetworkCapabilities getActiveCapabilities(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        Network network = manager.getActiveNetwork();
        // getNetworkCapabilities can also return null for a network that has just gone; the
        // callers' null check covers that too.
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    /**
     * Whether a network that reaches the internet is active, whatever its transport.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        // The internet capability says the network claims internet access, not that access was
        // validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        // Ethernet is counted with Wi-Fi here, so a wired connection also gives true.
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    public static boolean isMobileConnected(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * Registers the callback for networks with internet over cellular or Wi-Fi.
     */
    public static void registerMobileAndWifiNetworkCallback(Context context, ConnectivityManager.NetworkCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null callback returns quietly rather than reaching the platform call.
        if (manager == null || callback == null) {
            return;
        }
        // Transport types in one request are alternatives: a network matches with either one, and
        // it must also claim internet.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        manager.registerNetworkCallback(request, callback);
    }

    /**
     * Unregisters the callback; one that was never registered (or already unregistered) is
     * ignored.
     */
    public static void unregisterNetworkCallback(Context context, ConnectivityManager.NetworkCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || callback == null) {
            return;
        }
        try {
            // The platform throws IllegalArgumentException for a callback it does not hold;
            // catching it lets callers unregister without tracking whether they registered.
            manager.unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
