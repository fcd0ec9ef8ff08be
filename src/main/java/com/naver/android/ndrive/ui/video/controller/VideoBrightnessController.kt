/*
 * Clamps a brightness on the system 0–255 scale and applies it to a single window, and reads the
 * current system brightness.
 */
package com.naver.android.ndrive.ui.video.controller

import android.content.Context
import android.provider.Settings
import android.view.Window

object VideoBrightnessController {

    const val MIN_BRIGHTNESS = 12

    const val MAX_BRIGHTNESS = 255

    private const val DEFAULT_BRIGHTNESS = 128

    /**
     * Reads the system-wide setting; any failure reading it yields 128.
     */
    fun getBrightness(context: Context): Int {
        return try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (_: Exception) {
            DEFAULT_BRIGHTNESS
        }
    }

    fun setBrightness(window: Window?, brightness: Int): Int {
        val safeBrightness = when {
            brightness < MIN_BRIGHTNESS -> MIN_BRIGHTNESS
            brightness > MAX_BRIGHTNESS -> MAX_BRIGHTNESS
            else -> brightness
        }

        val params = window?.attributes
        // Scales into 0..1, e.g. 5 clamps to 12 and gives about 0.047; with a null window nothing
        // changes, but the clamped value is still returned.
        params?.screenBrightness = safeBrightness / MAX_BRIGHTNESS.toFloat()
        window?.attributes = params
        return safeBrightness
    }
}
