/*
 * Keeps one EditorPlayer tied to a PlayerTextureView and fans its events out to a list of
 * PlayerListener objects. init stores the application context and the view and hooks the view's
 * surface and transform callbacks. The player itself is built lazily when the first surface
 * becomes available; later surfaces are handed to the existing player. play and pause are guarded
 * by an isPlaying flag, so repeated calls neither reach the player twice nor notify listeners
 * twice. disablePlayer stops playback and blocks new players, while releaseAndClear also empties
 * the listeners and drops the shared instance.
 */
package com.navercorp.android.videoeditor.player

import android.annotation.SuppressLint
import android.content.Context
import android.view.Surface
import com.navercorp.android.videoeditor.model.Composition
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.model.type.RotationType
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.exception.DataInvalidException
import com.navercorp.android.videosdklib.exception.IllegalRequestException
import com.navercorp.android.videosdklib.exception.VideoEditorException
import com.navercorp.android.videosdklib.player.EditorInfo
import com.navercorp.android.videosdklib.player.EditorPlayer
import com.navercorp.android.videosdklib.player.PlayerTextureView
import com.navercorp.android.videosdklib.player.TransformInfo

class PlayerManager private constructor() {

    /**
     * Set only by disablePlayer and never cleared here. Once it is set, new surfaces on this
     * instance no longer create a player.
     */
    private var playerDisabled: Boolean = false

    /**
     * Reflects what this class last told the player, not a state read back from the player.
     */
    private var isPlaying = false

    /**
     * initPlayer reads this, so init must run before the view reports a surface.
     */
    private lateinit var context: Context

    fun isPlaying() = isPlaying
    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }

    private var player: EditorPlayer? = null
    private var playerView: PlayerTextureView? = null
    private val listenerList: MutableList<PlayerListener> = ArrayList()

    companion object {
        @SuppressLint("StaticFieldLeak") // Use ApplicationContext
        private var INSTANT: PlayerManager? = null

        fun getInstance(): PlayerManager {
            if (INSTANT == null) {
                INSTANT = PlayerManager()
            }

            return INSTANT!!
        }
    }

    /**
     * An empty list allows playback. A single listener returning false vetoes play().
     */
    private fun allListenersCanPlay(): Boolean {
        return !listenerList.any { !it.canPlay() }
    }

    /**
     * 즉시 모든 변수를 해제합니다.
     */
    private fun clearState() {
        // No player is released here; releaseAndClear calls releasePlayer first. Clearing INSTANT
        // makes the next getInstance build a new manager.
        listenerList.clear()
        player = null

        playerView = null

        INSTANT = null
    }

    @Throws(IllegalRequestException::class)
    private fun initPlayer(composition: Composition, surface: Surface) {
        // Playback starts on its own: the SDK's rendering-start info calls play(), which the
        // listeners can still veto.
        val player = EditorPlayer.newInstance(context, surface, composition)
        player.setOnPlayListener(object : EditorPlayer.OnPlayListener {
            override fun onPlaying(editorPlayer: EditorPlayer, playPosition: Long) {
                VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "onPlaying $playPosition")
                for (listener in listenerList) {
                    listener.onPlay(playPosition)
                }
            }
        })

        player.setOnInfoListener(object : EditorPlayer.OnInfoListener {
            override fun onInfo(editorPlayer: EditorPlayer, editorInfo: EditorInfo) {
                when (editorInfo.code) {
                    EditorInfo.INFO_RENDERING_START -> {
                        VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "start")
                        play()
                    }
                    EditorInfo.INFO_RENDERING_STOP -> {
                        VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "stop")
                        pause()
                    }

                    EditorInfo.INFO_INVALID_DATA_VERIFIED -> {
                        VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "error resolved")
                    }

                    EditorInfo.INFO_COVER_UPDATED -> {
                        for (listener in listenerList) {
                            listener.onCoverUpdated()
                        }

                        VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "cover updated")
                    }

                    EditorInfo.INFO_COMPOSITION_UPDATED -> {
                        VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "composition updated")
                    }
                }
            }
        })

        player.setOnPreparedListener(object : EditorPlayer.OnPreparedListener {
            override fun onPrepared(editorPlayer: EditorPlayer) {
                VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "onPrepared")
            }
        })

        player.setOnErrorListener(object : EditorPlayer.OnErrorListener {
            override fun onError(editorPlayer: EditorPlayer, videoEditorException: VideoEditorException) {
                VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "onError :: ${videoEditorException.message}")
                // DataInvalidException is ignored here and is not passed to listeners. Its
                // recovery is only logged through INFO_INVALID_DATA_VERIFIED.
                when (videoEditorException) {
                    is DataInvalidException -> {
                        // do not anything
                    }
                    else -> {
                        for (listener in listenerList) {
                            listener.onError()
                        }
                    }
                }
            }
        })

        player.setOnSeekCompleteListener(object : EditorPlayer.OnSeekCompleteListener {
            override fun onSeekComplete(editorPlayer: EditorPlayer) {
                VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "onSeekComplete :: " + editorPlayer.currentPosition)

                // Every completed seek leaves playback paused. If nothing was playing, pause()
                // does nothing.
                pause()
            }
        })

        player.setOnCompletionListener(object : EditorPlayer.OnCompletionListener {
            override fun onCompletion(editorPlayer: EditorPlayer) {
                VideoSdkLibLogger.log(PlayerManager::class.java.simpleName, "onCompletion")
                // Pausing first means isPlaying is false, and onPause has already fired, by the
                // time listeners get onPlayCompleted.
                pause()
                for (listener in listenerList) {
                    listener.onPlayCompleted()
                }
            }
        })

        // Storing the player lets later surfaces take the setSurface path in applySurface instead
        // of building a second player.
        this.player = player
        player.prepareAsync()
    }

    private fun bindPlayerView(playerData: Composition, getSelectedSegment: () -> Segment?) {
        playerView?.setOnSurfaceChangeListener(object : PlayerTextureView.OnSurfaceChangeListener {
            override fun onSurfaceAvailable(surface: Surface) {
                // MEMO 플레이어가 명시적으로 종료됬으므로 분기처리
                if (playerDisabled) {
                    return
                }

                applySurface(playerData, surface)
            }

            override fun needRedraw(width: Int, height: Int) {
                player?.redraw(width, height)
            }
        })

        playerView?.setOnTransformListener(object : PlayerTextureView.OnTransformListener {
            override fun getCurrentTransform(): TransformInfo? {
                // Only a VideoSegment yields a transform. A missing source path becomes an empty
                // string, and any other segment, or no selection, gives null.
                return when (val segment = getSelectedSegment.invoke()) {
                    is VideoSegment -> {
                        TransformInfo(
                            segment.getSourcePath() ?: "",
                            RotationType.getDegree(segment.rotation),
                            segment.scale,
                            segment.cropPosition.positionX,
                            segment.cropPosition.positionY
                        )
                    }
                    else -> null
                }
            }

            override fun onTransformChanged(positionX: Float, positionY: Float, scale: Float) {
                for (listener in listenerList) {
                    listener.onTransform(positionX, positionY, scale)
                }
            }
        })
    }

    /**
     * @param composition   편집 SDK에 입력
     * @param surface       화면 렌더링 역할을 담당
     */
    private fun applySurface(composition: Composition, surface: Surface) {
        // When no player exists, the safe call yields null and the elvis branch builds one with
        // this surface.
        player?.setSurface(surface) ?: initPlayer(composition, surface)
    }

    /**
     * 플레이어들을 멈추고 해제합니다.
     */
    private fun releasePlayer() {
        // Calls the SDK directly, so neither the isPlaying flag nor the listeners are updated
        // here.
        player?.pause()
        player?.release()
    }

    fun addListener(listener: PlayerListener) {
        listenerList.add(listener)
    }

    /**
     * 플레이어를 수동으로 비활성화 합니다.
     */
    fun disablePlayer() {
        // The player is paused and released before it is dropped. The flag also stops later
        // surfaces from creating another player.
        playerDisabled = true
        releasePlayer()
        // With the player gone, play, pause, refresh, seekTo and updatePlayerData all do nothing.
        player = null
    }

    fun finishTransformMode() {
        playerView?.endTransform()
    }

    /**
     * 외부에서 호출 가능한 초기화 역할.
     */
    fun init(
        context: Context,
        playerView: PlayerTextureView,
        playerData: Composition,
        getSelectedSegment: () -> Segment?
    ) {
        // Only the application context is kept, so the long-lived singleton does not hold an
        // Activity.
        this.context = context.applicationContext
        this.playerView = playerView

        // This must follow the view assignment; otherwise the safe calls in bindPlayerView would
        // skip registering the callbacks.
        bindPlayerView(playerData, getSelectedSegment)
    }

    fun fitTransform() {
        playerView?.fitTransform()
    }

    fun pause() {
        // The flag is cleared before the SDK call and before listeners are told, so a pause()
        // issued from inside a listener does nothing.
        if (player != null && isPlaying()) {
            setPlaying(false)
            player?.pause()
            VideoEditorNClicks.CODE_MAIN_PAUSE.send()

            for (listener in listenerList) {
                listener.onPause()
            }
        }
    }

    fun play() {
        // All three checks must pass. For example, a player that exists and is paused stays paused
        // if one listener's canPlay returns false.
        if (player != null && !isPlaying() && allListenersCanPlay()) {
            setPlaying(true)
            player?.start()
            VideoEditorNClicks.CODE_MAIN_PLAY.send()

            for (listener in listenerList) {
                listener.onPlayStarted()
            }
        }
    }

    fun refresh() {
        // Redraws only while paused; during playback the call does nothing.
        if (player != null && !isPlaying()) {
            player?.redraw()
        }
    }

    fun releaseAndClear() {
        releasePlayer()
        clearState()
    }

    fun removeListener(listener: PlayerListener) {
        listenerList.remove(listener)
    }

    fun seekTo(position: Long) {
        // When the seek completes, onSeekComplete pauses playback.
        player?.seekTo(position)
    }

    fun startTransformMode() {
        playerView?.startTransform()
    }

    fun updatePlayerData() {
        player?.notifyDataChanged(false)
    }
}
