/*
 * The two-argument constructor gathers each value once from the platform's build fields, package
 * manager, secure settings, display metrics and telephony service, and the getters hand those
 * values out unchanged.
 */
package com.nhncorp.nstatlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device and application a statistics client reports from: app name and version, OS version,
 * device model, device id, screen resolution and network operator. The no-argument form knows
 * none of them.
 */
public class ClientInfo {

    private String appName;
    private String appVersion;
    private String osVersion;
    private String deviceModel;
    private String deviceId;
    private String resolution;
    private String networkOperatorName;

    public ClientInfo() {
    }

    public ClientInfo(String appName, Context context) {
        this.appName = appName;
        this.osVersion = Build.VERSION.RELEASE;
        this.deviceModel = Build.MODEL;
        // A failed package lookup leaves the app version null instead of failing the constructor.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.appVersion = info.versionName;
        } catch (Exception e) {
            this.appVersion = null;
        }
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width, then height, in pixels for the current orientation, for example 1080x2340.
        this.resolution = dm.widthPixels + "x" + dm.heightPixels;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device with no telephony service gives a null operator name instead of throwing.
        this.networkOperatorName = telephony != null ? telephony.getNetworkOperatorName() : null;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getResolution() {
        return resolution;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }
}
