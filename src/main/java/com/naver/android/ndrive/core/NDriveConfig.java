/*
 * Holds process-wide build settings, a domain string and a server string, which default to
 * DOMAIN_NAVER and SERVER_ALPHA. init copies the "domain" and "server" entries from the
 * application's manifest meta-data when they exist. The is... methods compare the stored strings
 * case-insensitively against fixed names, so a combined check such as isNCSReal is simply a domain
 * test and a server test joined by and.
 */
package com.naver.android.ndrive.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.naver.android.base.log.NLog;

public class NDriveConfig {
    private static final String TAG = NDriveConfig.class.getSimpleName();

    private static final String KEY_DOMAIN   = "domain";
    private static final String KEY_SERVER   = "server";
    private static final String DOMAIN_NAVER = "naver";
    private static final String DOMAIN_NCS   = "ncs";
    private static final String DOMAIN_NW   = "works";
    private static final String SERVER_REAL  = "real";
    private static final String SERVER_ALPHA = "alpha";

    private static String domain      = DOMAIN_NAVER;
    private static String server      = SERVER_ALPHA;
    private static boolean debuggable = false;
    private static boolean isInitialized = false;

    public static void init(Context context) {
        // Once a read succeeds, later calls do nothing, so the values cannot be changed by calling
        // init again.
        if (!isInitialized) {

            ApplicationInfo ai;
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            } catch (PackageManager.NameNotFoundException e) {
                // Returning here leaves isInitialized false, so a later call tries again.
                // Meanwhile the defaults stay in place and isReal() reports false.
                return;
            }

            if (ai.metaData != null) {
                if (ai.metaData.containsKey(KEY_DOMAIN)) {
                    // Bundle.getString yields null when the key holds a non-string value. With a
                    // null domain, every equalsIgnoreCase check below returns false.
                    domain = ai.metaData.getString(KEY_DOMAIN);
                }
                if (ai.metaData.containsKey(KEY_SERVER)) {
                    server = ai.metaData.getString(KEY_SERVER);
                }
            }

            isInitialized = true;

            NLog.d(TAG, "DOMAIN: %s, SERVER: %s, DEBUGGABLE: %s", domain, server, debuggable);
        }
    }

    public static String getDomain() {
        return domain;
    }

    public static boolean isAlpha() {
        // A server value that is neither "real" nor "alpha" makes both isAlpha and isReal false.
        return SERVER_ALPHA.equalsIgnoreCase(server);
    }

    public static boolean isReal() {
        return SERVER_REAL.equalsIgnoreCase(server);
    }

    public static boolean isNaver() {
        return DOMAIN_NAVER.equalsIgnoreCase(domain);
    }

    public static boolean isNotNaver() {
        // Any domain that does not equal DOMAIN_NAVER counts, including NCS, works, an unknown
        // string or null.
        return !isNaver();
    }

    public static boolean isNaverReal() {
        return isNaver() && isReal();
    }

    public static boolean isNaverAlpha() {
        return isNaver() && isAlpha();
    }

    public static boolean isNCS() {
        return DOMAIN_NCS.equalsIgnoreCase(domain);
    }

    public static boolean isNotNCS() {
        return !isNCS();
    }

    public static boolean isNCSReal() {
        return isNCS() && isReal();
    }

    public static boolean isNCSAlpha() {
        return isNCS() && isAlpha();
    }

    public static boolean isNW() {
        return DOMAIN_NW.equalsIgnoreCase(domain);
    }

    public static boolean isNotNW() {
        return !isNW();
    }

    public static boolean isNWReal() { return isNW() && isReal(); }

    public static boolean isNWAlpha() {
        return isNW() && isAlpha();
    }

}
