/*
 * Derives a device key by hashing the Android ID followed by the telephony device ID with MD5. The
 * 16-byte digest is written as 32 lowercase hex characters. Each of the ID getters and the MAC
 * address getter rejects a null context with IllegalArgumentException, logs the value it read, and
 * turns a null or empty value into "".
 */
package com.naver.android.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.naver.android.base.log.NLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.StringUtils;

/**
 * UUID Generator Utility Class
 * 
 */
public class UniqueKeyUtils {

    private static final String TAG = UniqueKeyUtils.class.getSimpleName();

    public static String getDeviceUniqueKey(Context pContext) {

        if (pContext == null) {
            throw new IllegalArgumentException("Context is null.");
        }

        StringBuilder uuid = new StringBuilder();

        // Missing IDs come back as "", so the key depends only on whichever IDs are available.
        String tempUUID = getAndroidId(pContext)+ getDeviceId(pContext);
        
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(tempUUID.getBytes(), 0, tempUUID.length());
            byte[] md5Array = md5.digest();

            // convert the md5in bytes to it's hexadecimal value.
            for (int i = 0; i < md5Array.length; i++) {
                int b = 0;
                // Masking turns the signed byte into 0 to 255. Values up to 0xF get a leading
                // zero, so 0x0A becomes "0a" and each byte adds exactly two characters.
                b = md5Array[i] & 0xFF;
                if (b <= 0xF)
                    uuid.append("0"); // we want two digits
                uuid.append(Integer.toHexString(b));


            }
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the error is logged and the empty builder is returned as the key.
            NLog.e(TAG,e,"getDeviceUniqueKey()");
        } 
        
        NLog.d(TAG, "UNIQUE_KEY = %s", uuid.toString());
        return uuid.toString();
    }


    public static String getAndroidId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null.");
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        NLog.d(TAG, "ANDROID_ID = %s", androidId);

        if (StringUtils.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }

    public static String getMacAddress(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null.");
        }

        String macAddress = null;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // When there is no connection info, the address stays null and "" is returned.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
        }
        NLog.d(TAG, "MAC ADDRESS = %s", macAddress);

        if (StringUtils.isEmpty(macAddress)) {
            macAddress = "";
        }
        return macAddress;
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null.");
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId = tm.getDeviceId();
        NLog.d(TAG, "DEVICE_ID = %s", deviceId);

        if (StringUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        return deviceId;
    }

}
