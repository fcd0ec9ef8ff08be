/*
 * Answers connectivity questions by reading the transports of the device's active network from
 * ConnectivityManager, through the Context stored by init. init must run first, because each check
 * calls getSystemService on that static Context and throws NullPointerException while it is null.
 * NetworkType pairs each kind of network with a legacy type number and a transport constant, and
 * only the transport is checked.
 */
package com.navercorp.nid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

public class NetworkUtil {

    /**
     * Shared by every check; null until init is called.
     */
    private static Context context;

    public static boolean isNetworkConnected(NetworkType t) {
        return isNetworkTypeConnected(t);
    }

    public static boolean isNetworkConnected() {
        // True when the active network has a cellular or Wi-Fi transport; Ethernet or Bluetooth
        // alone gives false.
        return (isNetworkTypeConnected(NetworkType.CELLULAR)
                || isNetworkTypeConnected(NetworkType.WIFI));
    }

    private static boolean isNetworkTypeConnected(NetworkType t) {
        // WIMAX has no transport constant, so it is reported as not connected without a query, and
        // the WIMAX checks elsewhere never add a true.
        if (t == NetworkType.WIMAX) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the active network is inspected, and its capabilities are null when there is none.
        final NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (capabilities == null)
            return false;

        else if (capabilities.hasTransport(t.getNetworkCapability()))
            return true;
        else
            return false;
    }

    public static String getActiveNetworkType() {
        // Cellular is tested first, so an active network with both cellular and Wi-Fi transports
        // reports "cell".
        if (isNetworkConnected(NetworkType.CELLULAR)) {
            return "cell";
        } else {
            if ((isNetworkConnected(NetworkType.WIFI)) || isNetworkConnected(NetworkType.WIMAX)) {
                return "wifi";
            }
        }
        // Also returned when there is no active network.
        return "other";
    }

    /**
     * Overwrites any earlier Context, and all later checks use it.
     */
    public static void init(@NonNull Context ctx) {
        context = ctx;
    }

    public static boolean isCellularNetworkConnected() {
        return isNetworkConnected(NetworkType.CELLULAR);
    }

    public static boolean isWifiNetworkConnected() {
        return isNetworkConnected(NetworkType.WIFI) || isNetworkConnected(NetworkType.WIMAX);
    }

    /**
     * The type of network.
     */
    public enum NetworkType {
        /**
         * The second argument matches the legacy ConnectivityManager TYPE_* number and the third
         * the NetworkCapabilities TRANSPORT_* constant; -1 marks that no such constant exists.
         */
        BLUETOOTH("Bluetooth", 7, 2),
        DUMMY("Dummy", 8, -1),
        ETHERNET("Ethernet", 9, 3),
        CELLULAR("Mobile", 0, 0),
        DIAL_UP("Dial-Up Hotspot", 4, -1),
        HIPRI("High Priority Network", 5, -1),
        MMS("Multimedia Message Service", 2, -1),
        SUPL("Secure User Plane Location", 3, -1),
        VPN("Virtual Private Network", 17, 4),
        WIFI("Wi-Fi", 1, 1),
        WIMAX("WIMAX", 6, -1),
        WIFI_AWARE("Neighbor Awareness Network", -1, 5),
        LOWPAN("Low-Power Personal Area", -1, 6),
        ;


        final String description;
        final int connectivityType;
        /**
         * Passed to hasTransport by isNetworkTypeConnected.
         */
        final int capability;

        /**
         * Constructor
         * @param desc the type description
         * @param type the connectivity type
         * @param capability the network capability
         */
        NetworkType(String desc, int type, int capability) {
            this.description = desc;
            this.connectivityType = type;
            this.capability = capability;
        }

        /**
         * Get the network connectivity type
         * @return the connectivity
         */
        public int getConnectivityType() {
            return connectivityType;
        }

        /**
         * Get the network type description
         * @return the description
         */
        public String getDescription() {
            return description;
        }

        /**
         * Get the network capability
         * @return the capability
         */
        public int getNetworkCapability() {
            return capability;
        }
    }


}
