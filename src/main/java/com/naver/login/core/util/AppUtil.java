/*
 * Answers the older SDK's questions about the device and apps: the locale and both OAuth intent
 * checks go straight to DeviceUtil, while the Facebook check asks the package manager itself.
 */
package com.naver.login.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.navercorp.nid.legacy.util.DeviceUtil;

/** The older SDK's app checks: the device locale, the Facebook app, the OAuth modules' intents. */
public class AppUtil {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public static String getLocale(Context context) {
        return DeviceUtil.getLocale(context);
    }

    public static boolean isInstalledFacebookApp(Context context) {
        // A package lookup with no flags throws NameNotFoundException when the app is absent,
        // which reads as not installed.
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isOAuthIntentEnabled(Context context) {
        return DeviceUtil.isOAuthIntentEnabled(context);
    }

    public static boolean isOAuth2ndIntentEnabled(Context context) {
        return DeviceUtil.isOAuth2ndIntentEnabled(context);
    }
}
