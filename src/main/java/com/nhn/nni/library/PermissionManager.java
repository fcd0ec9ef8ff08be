package com.nhn.nni.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.nhn.nni.Logger;

/**
 * Access to the system services that need a permission, each answering safely when the app lacks it.
 */
public class PermissionManager {

    private static boolean hasPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A partial wake lock that keeps the CPU up while a received packet is handled.
     */
    public static class WakeLockWrapper {
        private static WakeLockWrapper instance;

        private final PowerManager.WakeLock wakeLock;

        private WakeLockWrapper(Context context) {
            PowerManager.WakeLock lock = null;
            if (hasPermission(context, Manifest.permission.WAKE_LOCK)) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "nni:packet");
                }
            }
            wakeLock = lock;
        }

        public static synchronized WakeLockWrapper getInstance(Context context) {
            if (instance == null) {
                instance = new WakeLockWrapper(context);
            }
            return instance;
        }

        /**
         * Holds the lock for at most timeout ms; false when the app may not hold one.
         */
        public boolean acquire(long timeout) {
            if (wakeLock == null) {
                return false;
            }
            try {
                wakeLock.acquire(timeout);
                return true;
            } catch (Exception e) {
                Logger.e(e);
                return false;
            }
        }

        public void release() {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * The mobile network the device is on: the country (MCC) and operator (MNC) codes and the network type.
     */
    public static class OperatorWrapper {
        private final TelephonyManager telephonyManager;
        private final boolean canReadPhoneState;

        private OperatorWrapper(Context context) {
            telephonyManager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            canReadPhoneState = hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        }

        public static OperatorWrapper getInstance(Context context) {
            return new OperatorWrapper(context);
        }

        private String networkOperator() {
            String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperator();
            return operator != null && operator.length() >= 5 ? operator : null;
        }

        /**
         * The MCC, or -1 when there is no mobile network.
         */
        public int getCountryCode() {
            String operator = networkOperator();
            try {
                return operator == null ? -1 : Integer.parseInt(operator.substring(0, 3));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /**
         * The MNC, or -1 when there is no mobile network.
         */
        public int getOperatorCode() {
            String operator = networkOperator();
            try {
                return operator == null ? -1 : Integer.parseInt(operator.substring(3));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /**
         * TelephonyManager's network type; NETWORK_TYPE_UNKNOWN when it can't be read.
         */
        public int getNetworkType() {
            if (telephonyManager == null || !canReadPhoneState) {
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            try {
                return telephonyManager.getDataNetworkType();
            } catch (SecurityException e) {
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
        }
    }

    private PermissionManager() {
    }
}
