package com.navercorp.nelo2.android.util;

import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * Facts about the device that events carry.
 */
public final class AndroidUtil {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/app/Superuser.apk"
    };

    private AndroidUtil() {
    }

    /** Whether a su binary or the Superuser app is on the device. */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** The SIM's country, else the network's, else the locale's; "Unknown" when none is known. */
    public static String getCountry(TelephonyManager telephonyManager) {
        String country = telephonyManager.getSimCountryIso();
        if (StringUtils.isEmpty(country)) {
            country = telephonyManager.getNetworkCountryIso();
        }
        if (StringUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return StringUtils.isEmpty(country) ? "Unknown" : country.toUpperCase(Locale.US);
    }
}
