/*
 * Holds one app-wide ExoPlayer that reads music through MusicMediaSourceFactory. It is built from
 * the application context when the object is first used. reset releases that player and builds a
 * fresh one. Callers should read player again after reset, since a reference kept from before
 * points at a released instance.
 */
package com.naver.android.ndrive.common.support.ui.music

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.ui.music.MusicMediaSourceFactory
import kotlin.jvm.JvmStatic
import timber.log.Timber

@UnstableApi
object SingleExoMusicPlayer {
    private var simpleExoMusicPlayer: ExoPlayer = ExoPlayer.Builder(NaverNDriveApplication.context)
        .setMediaSourceFactory(MusicMediaSourceFactory(NaverNDriveApplication.context))
        .build()

    @get:JvmStatic
    val player: ExoPlayer
        get() = simpleExoMusicPlayer

    @JvmStatic
    fun release() {
        Timber.d("SingleExoMusicPlayer release")
        simpleExoMusicPlayer?.let {
            it.release()
        }
    }

    @JvmStatic
    fun reset() {
        // 기존 playerItem 정리
        release()
        // The rebuilt player uses MusicMediaSourceFactory, like the first one.
        simpleExoMusicPlayer = ExoPlayer.Builder(NaverNDriveApplication.context)
            .setMediaSourceFactory(MusicMediaSourceFactory(NaverNDriveApplication.context))
            .build()
    }
}
