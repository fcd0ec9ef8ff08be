package com.navercorp.nelo2.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.navercorp.nelo2.android.NeloSendMode;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network as events report it, and whether the send mode lets a log go out on it.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Any connected network for ALL and SESSION_BASE; Wi-Fi only for the Wi-Fi modes. */
    public static boolean checkNeloCanSendLog(Context context, NeloSendMode mode) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (mode == NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE) {
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return true;
    }

    /** "WIFI", "MOBILE" … as the platform names the active network; "NONE" without one. */
    public static String getCurrentNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    /** The first IPv4 address of an interface that is up and not the loopback; "" without one. */
    public static String getCurrentNetworkIPAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
