package com.nhn.android.login.util;

/**
 * The device's advertising id, which the older SDK's configuration reads off the main thread.
 * No advertising service answers here (the app's ad services are not rebuilt), so load() gives
 * null and the kept ad id stays as it is.
 */
public class DeviceAdInfo {

    public static String load() {
        return null;
    }
}
