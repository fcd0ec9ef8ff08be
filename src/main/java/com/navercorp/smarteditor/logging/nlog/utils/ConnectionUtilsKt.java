/*
 * Describes the device for logs: the transport of the active network as a short label, a tablet or
 * phone class from the screen width, and the screen size in pixels.
 */
package com.navercorp.smarteditor.logging.nlog.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectionUtilsKt {
    @NotNull
    private static final String NETWORK_TYPE_WIFI = "wifi";
    @NotNull
    private static final String NETWORK_TYPE_CELLULAR = "cellular";
    @NotNull
    private static final String NETWORK_TYPE_ETC = "etc";
    @NotNull
    private static final String NETWORK_TYPE_NONE = "unknown";

    @NotNull
    public static final String getConnectionType(@Nullable Context ctx) {
        Context applicationContext;

        // A null context, or one without an application context, gives unknown without touching
        // system services.
        if (ctx != null && (applicationContext = ctx.getApplicationContext()) != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(applicationContext, ConnectivityManager.class);
            if (connectivityManager != null) {
                try {
                    Network network = connectivityManager.getActiveNetwork();
                    // No active network, or no capabilities for it, also yields unknown.
                    if (network == null) {
                        return "unknown";
                    }
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    if (capabilities == null) {
                        return "unknown";
                    }
                    // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI and 0 is
                    // TRANSPORT_CELLULAR; Wi-Fi is tested first, so a network with both reports
                    // wifi.
                    if (capabilities.hasTransport(1)) {
                        return "wifi";
                    }
                    // Any other transport, such as ethernet, returns none.
                    return capabilities.hasTransport(0) ? "cellular" : "none";
                } catch (Throwable e) {
                    return "etc";
                }
            }
        }

        return "unknown";
    }

    /**
     * "tablet" for screens at least 600dp wide on their short side, else "phone".
     */
    @NotNull
    public static final String getDeviceType(@NotNull Context ctx) {
        // The smallest width does not change with rotation, so a device keeps the same label in
        // either orientation.
        return ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /**
     * The screen resolution as width x height in pixels, e.g. "1440x2560".
     */
    @NotNull
    public static final String getDeviceSr(@NotNull Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
