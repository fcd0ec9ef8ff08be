/*
 * Routes a player command string to MusicPlayController, where it runs the matching playback,
 * track navigation, seek or shutdown step and resets the shared cancel flag first.
 */
package com.naver.android.ndrive.ui.music.service

import timber.log.Timber

/**
 * Only the SEEK_TO action reads seekTo; every other action ignores it.
 */
internal suspend fun setActionBody(action: String?, seekTo: Long) {
    // A null action returns at once and leaves the cancel flag as it was.
    if (action != null) {
        // Any new action clears a previously requested cancel.
        MusicPlayController.isCancel = false
        Timber.d("TEST_PLAYER EXO MUSIC setAction : %s", action)
        // STOP ends the service only while the player is not playing. CANCEL_MUSIC sets the flag
        // after the reset above, so it ends true. An unknown string matches no branch and only
        // clears the flag.
        when (action) {
            "com.nhn.android.ndrive.GET_MUSIC_INFO" -> MusicPlayController.sendMusicInfo()
            "com.nhn.android.ndrive.PLAY_MUSIC" -> MusicPlayController.startPlayer()
            "com.nhn.android.ndrive.PLAY_START" -> MusicPlayController.prepareAndStartPlayer()
            "com.nhn.android.ndrive.STOP" -> if (!MusicPlayController.exoMusicPlayer.isPlaying) MusicPlayController.stopSelfResult()
            "com.nhn.android.ndrive.PLAY_PREVIOUS" -> MusicPlayController.prevIfNetworkAvailable()
            "com.nhn.android.ndrive.STOP_MUSIC" -> MusicPlayController.releasePlayer()
            "com.nhn.android.ndrive.PAUSE_MUSIC" -> MusicPlayController.exoMusicPlayer.pause()
            "com.nhn.android.ndrive.PLAY_NEXT" -> MusicPlayController.nextIfNetworkAvailable()
            "com.nhn.android.ndrive.SEEK_TO" -> MusicPlayController.exoMusicPlayer.seekTo(seekTo)
            "com.nhn.android.ndrive.CANCEL_MUSIC" -> MusicPlayController.isCancel = true
        }
    }
}
