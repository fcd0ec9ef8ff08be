/*
 * Reads device and system state from the shared application context: SIM and telephony,
 * accessibility, settings flags, power, biometrics, lock screen, notifications, font scale and
 * dark mode. Each member queries a system service or setting on demand and caches nothing. Several
 * readers catch every Throwable and return a fixed fallback instead of failing.
 */
package com.navercorp.nid.utils

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricManager
import androidx.core.app.NotificationManagerCompat
import com.navercorp.nid.NidAppContext
import kotlin.jvm.JvmStatic

@Keep
internal object NidSystemInfo {
    @JvmStatic
    val fontScale: Float
        get() = try {
            // On failure this returns -1, a value outside real font scales, so callers can tell a
            // failed read from a real value.
            NidAppContext.ctx.resources.configuration.fontScale
        } catch (e: Throwable) {
            -1f
        }

    @JvmStatic
    fun hasSim(): Boolean = (NidAppContext.ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState != TelephonyManager.SIM_STATE_ABSENT

    @JvmStatic
    fun isAccessibilityEnabled(): Boolean = (NidAppContext.ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

    @JvmStatic
    fun isAirplaneMode(): Boolean = try {
        // getInt without a default throws when the setting is absent, and the catch turns that
        // into false.
        Settings.Global.getInt(NidAppContext.ctx.contentResolver, Settings.Global.AIRPLANE_MODE_ON) == 1
    } catch (e: Throwable) {
        false
    }

    @JvmStatic
    fun isAutoTimeZone(): Boolean = try {
        // Missing setting defaults to 0, meaning automatic time zone is reported as off.
        Settings.Global.getInt(NidAppContext.ctx.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1
    } catch (e: Throwable) {
        false
    }

    fun isAnimationEnabled(context: Context): Boolean = try {
        // A scale of 0 means animations are turned off, while a missing or unreadable setting
        // counts as enabled.
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE) != 0.0f
    } catch (e: Throwable) {
        true
    }

    @JvmStatic
    fun isBatteryOptimization(): Boolean = isPowerSaveMode() || isDozeMode()

    @JvmStatic
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.S)
    fun isBiometricEnabled() = if (!isBiometricEnrolled())
        false
    else {
        val m = BiometricManager.from(NidAppContext.ctx)
        m.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK
                or BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun isBiometricEnrolled(): Boolean {
        val m = BiometricManager.from(NidAppContext.ctx)
        return m.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        val nightMode = AppCompatDelegate.getDefaultNightMode()

        // An explicit AppCompat mode of no or yes wins. Any other mode, such as follow-system,
        // falls back to the night bits of the current configuration.
        return if (nightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            false
        } else {
            when (nightMode) {
                AppCompatDelegate.MODE_NIGHT_YES -> true
                else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            }
        }
    }

    @JvmStatic
    fun isDeviceLocked(): Boolean {
        val keyguardManager = NidAppContext.ctx.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Both a secure device lock and a secure keyguard are required, so a swipe-only lock
        // reports false.
        return keyguardManager.isDeviceSecure && keyguardManager.isKeyguardSecure
    }

    @JvmStatic
    fun isDozeMode(): Boolean {
        val powerManager = NidAppContext.ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isDeviceIdleMode
    }

    @JvmStatic
    fun isNotificationEnabled(): Boolean = try {
        NotificationManagerCompat.from(NidAppContext.ctx).areNotificationsEnabled()
    } catch (e: Throwable) {
        false
    }

    @JvmStatic
    fun isPowerSaveMode(): Boolean {
        val powerManager = NidAppContext.ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isPowerSaveMode
    }

    @JvmStatic
    fun isSimStateNormal() = with(NidAppContext.ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager) {
        // The SIM state counts as normal only when the device has a phone radio and a SIM is
        // present in any state other than absent.
        !(phoneType == TelephonyManager.PHONE_TYPE_NONE || hasSim().not())
    }

    @JvmStatic
    fun isSystemDarkMode(): Boolean = NidAppContext.ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun getMobileCountryCode(): String? {
        val telephonyManager = NidAppContext.ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperator = telephonyManager.simOperator
        // simOperator is the MCC followed by the MNC, so "12345" gives "123" here and "45" below.
        // Strings of three or fewer characters yield null because no network code follows.
        return if (simOperator.isNullOrEmpty() || simOperator.length <= 3) {
            null
        } else {
            simOperator.substring(0, 3)
        }
    }

    fun getMobileNetworkCode(): String? {
        val telephonyManager = NidAppContext.ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperator = telephonyManager.simOperator
        // This uses the same length rule as the country code, so both return null together.
        return if (simOperator.isNullOrEmpty() || simOperator.length <= 3) {
            null
        } else {
            simOperator.substring(3)
        }
    }
}
