/*
 * Applies the application theme's screenOrientation to each activity before its onCreate, skipping
 * multi-window mode.
 */
package com.navercorp.android.smarteditor.commons.base

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class SEAppCompatActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setOrientationForSE(this)
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Set android:screenOrientation for activity.
         * Falls back to -1 when the attribute cannot be read.
         */
        fun setOrientationForSE(activity: Activity) {
            // In multi-window mode, the requested orientation is left as it was.
            if (!activity.isInMultiWindowMode) {
                val a = activity.theme.obtainStyledAttributes(
                    activity.applicationInfo.theme,
                    intArrayOf(android.R.attr.screenOrientation)
                )

                // Read inside runCatching so that recycle below still runs if getInt throws; -1
                // equals SCREEN_ORIENTATION_UNSPECIFIED, letting the system choose.
                val screenOrientation = runCatching { a.getInt(0, -1) }.getOrDefault(-1)
                a.recycle()

                activity.requestedOrientation = screenOrientation
            }
        }
    }
}
