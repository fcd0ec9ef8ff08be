/*
 * Reads and sets the music stream volume through AudioManager, clamping writes into the stream's
 * own range.
 */
package com.naver.android.ndrive.ui.video.controller

import android.content.Context
import android.media.AudioManager

object VideoVolumeController {

    fun getVolume(context: Context): Int {
        // Returns 0 when the audio service is unavailable.
        return context.getSystemService(Context.AUDIO_SERVICE)
            .let { it as AudioManager? }
            ?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
    }

    fun getVolumeMAX(context: Context): Int {
        return context.getSystemService(Context.AUDIO_SERVICE)
            .let { it as AudioManager? }
            ?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
    }

    fun setVolume(context: Context, volume: Int): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE).let { it as AudioManager? }
        // Without an AudioManager the max is 0, so every request clamps to 0 and nothing is set;
        // e.g. with max 15, a request of 20 becomes 15 and -3 becomes 0.
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        val currentVolume = when {
            volume < 0 -> 0
            volume > maxVolume -> maxVolume
            else -> volume
        }
        val flag = if (audioManager?.isWiredHeadsetOn == true) 1 else 0
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, flag)
        return currentVolume
    }
}
