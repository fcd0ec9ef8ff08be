package com.naver.android.ndrive.ui.music.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.naver.android.ndrive.NaverNDriveApplication

/**
 * The app-wide handle on the music service: sends it commands and keeps the playing state that
 * the service broadcasts, so screens can ask for it without binding to the service.
 */
object MusicPlayController {
    private const val SERVICE_CLASS = "com.naver.android.ndrive.ui.music.service.ExoMusicPlayService"
    private const val PREFIX = "com.nhn.android.ndrive."
    private const val SERVICE_STOP_MUSIC = PREFIX + "STOP_MUSIC"
    private const val EXTRA_IS_PLAYING = PREFIX + "IS_PLAYING"
    private val STATE_ACTIONS = arrayOf(
        "ACTION_GET_MUSIC_INFO", "ACTION_PAUSE", "ACTION_PREPARED", "ACTION_UPDATE_MUSIC",
        "ACTION_COMPLETION", "ACTION_UPDATE_PROGRESS", "ACTION_ERROR",
    )

    @Volatile
    private var playing = false

    private var stateReceiver: BroadcastReceiver? = null

    private fun context(): Context = NaverNDriveApplication.context

    /**
     * Registers once for the service's state broadcasts; every one of them carries IS_PLAYING.
     */
    @Synchronized
    private fun observeState() {
        if (stateReceiver != null) {
            return
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.hasExtra(EXTRA_IS_PLAYING)) {
                    playing = intent.getBooleanExtra(EXTRA_IS_PLAYING, false)
                }
            }
        }
        val filter = IntentFilter().apply { STATE_ACTIONS.forEach { addAction(PREFIX + it) } }
        LocalBroadcastManager.getInstance(context()).registerReceiver(receiver, filter)
        stateReceiver = receiver
    }

    fun isPlaying(): Boolean {
        observeState()
        return playing
    }

    /**
     * Asks the service to stop and release its player; the flag drops at once so screens hide the
     * player button without waiting for the broadcast.
     */
    fun stopMusic() {
        playing = false
        val intent = Intent(SERVICE_STOP_MUSIC).setClassName(context(), SERVICE_CLASS)
        runCatching { context().startService(intent) }
    }

    /**
     * Called when the app terminates: stops playback and drops the state listener.
     */
    @Synchronized
    fun onDestroy() {
        if (playing) {
            stopMusic()
        }
        stateReceiver?.let { LocalBroadcastManager.getInstance(context()).unregisterReceiver(it) }
        stateReceiver = null
        playing = false
    }
}
