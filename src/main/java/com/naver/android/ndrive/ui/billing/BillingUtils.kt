/*
 * Picks the in-app payment path and the lowest paid price that goes with it. isGoogleInAppBilling
 * checks, in order, a developer switch, the stored product and a remote flag, the installer
 * package name, and then a remote list of installers that don't use Google billing.
 * getLowestPaidPrice reads one of two Remote Config price keys, depending on that answer.
 */
package com.naver.android.ndrive.ui.billing

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.utils.PackageUtils
import org.apache.commons.lang3.StringUtils

object BillingUtils {

    private const val GOOGLE_PLAY_STORE_PACKAGE_NAME = "com.android.vending"

    @JvmStatic
    fun isGoogleInAppBilling(): Boolean {
        // The developer switch overrides every other rule, so turning it on forces the non-Google
        // path even for Google-paid users.
        if (DeveloperOptions.SHOW_NAVER_PAY_BILLING.isOn) {
            return false
        }

        val context = NaverNDriveApplication.context
        val isGooglePaidUser = UserPreferences.getProduct(context).isGooglePaidUser
        val alwaysUseGoogleIab = FirebaseRemoteConfig.getInstance().getBoolean("alwaysUseGoogleIab")

        if (isGooglePaidUser || alwaysUseGoogleIab) {
            return true
        }

        val installerPackageName = PackageUtils.getInstallerPackageName(context)
        if (installerPackageName.equals(GOOGLE_PLAY_STORE_PACKAGE_NAME)) {
            return true
        }

        val nonIabPackageNames = FirebaseRemoteConfig.getInstance().getString("nonIabPackageNames")
        // This is a substring match against the whole remote string. For example, an installer of
        // "a.b" matches a list of "x.y,a.b.c". A null installer name never matches, so it falls
        // through to Google billing.
        return !StringUtils.contains(nonIabPackageNames, installerPackageName)
    }

    fun getLowestPaidPrice(): Long {
        return if (isGoogleInAppBilling()) {
            Firebase.remoteConfig.getLong("lowestIabPaidPrice")
        } else {
            Firebase.remoteConfig.getLong("lowestPaidPrice")
        }
    }
}
