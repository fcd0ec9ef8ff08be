/*
 * App-wide helpers that read the whole process's lifecycle state and the system auto-rotate
 * setting, and that restart the app from its splash screen.
 */
package com.naver.android.ndrive.common.support.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.nhn.android.ndrive.ui.SplashActivity
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object AppUtils {
    @JvmStatic
    val lifecycleState: Lifecycle.State
        get() = ProcessLifecycleOwner.get().lifecycle.currentState
    /**
     * Reads the accelerometer-rotation system setting and treats a missing value as 0, so only a
     * stored 1 counts as on.
     */
    @JvmStatic
    fun isAutoRotate(context: Context): Boolean {
        return Settings.System.getInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0,
        ) == 1
    }
    /**
     * STARTED counts as foreground too, so this is true while the app is visible even if it is not
     * resumed.
     */
    @JvmStatic
    fun isForegroundState(): Boolean {
        return when (lifecycleState) {
            Lifecycle.State.STARTED,
            Lifecycle.State.RESUMED,
            -> true
            else -> false
        }
    }
    @JvmStatic
    fun isResumeState(): Boolean {
        return lifecycleState == Lifecycle.State.RESUMED
    }
    /**
     * Clearing the task leaves the splash screen as the only root, and NEW_TASK also lets a
     * non-activity context start it.
     */
    @JvmStatic
    fun restartApp(context: Context) {
        context.startActivity(
            Intent(
                context,
                SplashActivity::class.java,
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            },
        )
    }
}
