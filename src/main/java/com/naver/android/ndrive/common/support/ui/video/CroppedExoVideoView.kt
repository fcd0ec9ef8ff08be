/*
 * Plays an ExoPlayer video into a TextureView and scales the texture so the picture crops, fits or
 * anchors inside the view instead of stretching. setVideoUri creates or reuses a player and a
 * media source builder and prepares it paused. The texture listener from initView attaches the
 * player once a SurfaceTexture exists. play checks visibility, URL, surface, format and state
 * before starting. onMeasure records the measured size that setViewSize later turns into scale
 * factors, and the playState field gates every transition, with resetPlayer rebuilding the player
 * only from UNINITIALIZED, STOP or END.
 */
package com.naver.android.ndrive.common.support.ui.video

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.naver.android.ndrive.ui.video.player.MediaSourceBuilder
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder.PlayType
import com.naver.android.ndrive.ui.video.player.VideoQuality

import logging.core.Logger

import org.apache.commons.lang3.StringUtils

/**
 * 비디오 뷰 영역에 대하여 crop 되는 비디오 재생
 * onMeasure 에서 크기 계산 수행
 */
class CroppedExoVideoView : TextureView {
    /**
     * How the video is placed once updateTextureViewSize has computed its scale factors.
     */
    enum class ScaleType {
        // 원본크기
        CENTER,

        // 뷰 사이즈가 원본보다 큰 방향에 대하여 원본의 종횡비를 유지하면서 가운데 맞춤으로 표시
        CENTER_CROP,

        /**
         * Keeps the pivot at zero, so it takes the setScaleX/setScaleY branch and scales about the
         * view's own pivot.
         */
        TOP,

        /**
         * Scales through a Matrix pivoted on the bottom-right corner, so the overflowing part is
         * cut from the top and left.
         */
        BOTTOM
    }

    /**
     * Lifecycle tracked alongside the player; resetPlayer builds a new player only from
     * UNINITIALIZED, STOP or END.
     */
    enum class PlayState {
        UNINITIALIZED, INITIALIZED, PLAY, STOP, PAUSE, END;
    }

    /**
     * When true, resetPlayer takes its player from HostCheckType.getPlayer(), and stop keeps that
     * player instead of releasing it.
     */
    var isUseSinglePlayer = false
    private val playerEventListener = PlayerEventListener()
    private var simpleExoPlayer: SimpleExoPlayer? = null
    private var mediaSourceBuilder: MediaSourceBuilder? = null
    var eventListener: Player.EventListener? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    /**
     * When true and an estimate size is set, onMeasure forces the height to the estimate's aspect
     * ratio.
     */
    var isCorrectionViewSize = true
    /**
     * Length of one play window in ms, used by scheduleSeekToFirstTask; zero or less means no
     * window is scheduled.
     */
    private var playTime: Long = 0
    private var isLoop = false

    var scaleType = ScaleType.CENTER_CROP

    /**
     * Expected content size from setViewSize; -1 until set, and a height of 0 or less disables the
     * onMeasure correction and zeroes the scale.
     */
    private var estimateViewWidth = -1
    private var estimateViewHeight = -1
    private var playState = PlayState.UNINITIALIZED

    /**
     * Enables stopping on detach and pausing when the window is hidden.
     */
    var invisibleAutoStop = false

    /**
     * Size from the last onMeasure, with the height already corrected, used by setViewSize as the
     * base for scaling.
     */
    private var lastMeasuredHeight = -1
    private var lastMeasuredWidth = -1

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * Runs at the end of each play window: if visible, it rewinds to 0, then starts another window
     * only when looping and still playing, or otherwise reports STATE_ENDED to eventListener;
     * while hidden it does nothing and schedules nothing.
     */
    private val seekToFirstTask: Runnable by lazy {
        Runnable {
            Logger.d("AutoVideoPlay seekToFirstTask isLoop : %s visibility : %s, isLoop : %s, playState : %s", isLoop, visibility == View.VISIBLE, isLoop, playState)

            if (visibility == View.VISIBLE) {
                simpleExoPlayer?.seekTo(0)
                if (isLoop) {
                    if (playState == PlayState.PLAY) {
                        scheduleSeekToFirstTask()
                    }
                } else {
                    eventListener?.onPlayerStateChanged(true, Player.STATE_ENDED)
                }
            }
        }
    }

    /**
     * Any pending run is removed first so at most one is queued. The delay ends 100 ms before the
     * shorter of playTime and the duration; playTime 3000 with a 10000 ms clip gives 2900 ms, and
     * with no player the duration counts as 0, giving -100, so nothing is posted.
     */
    internal fun scheduleSeekToFirstTask() {
        removeCallbacks(seekToFirstTask)

        val delayTime = minOf(playTime, simpleExoPlayer?.contentDuration ?: 0L) - 100

        if (delayTime > 0) {
            postDelayed(seekToFirstTask, delayTime)
        }
    }

    /**
     * While a player is initialized, playing or paused it is kept; otherwise a new muted player is
     * attached to the current texture and the state becomes INITIALIZED.
     */
    private fun resetPlayer() {
        when (playState) {
            CroppedExoVideoView.PlayState.INITIALIZED, CroppedExoVideoView.PlayState.PLAY, CroppedExoVideoView.PlayState.PAUSE -> {
                // pass
            }
            else -> {
                removeCallbacks(seekToFirstTask)
                simpleExoPlayer?.playWhenReady = false
                playState = PlayState.STOP
                simpleExoPlayer?.removeListener(playerEventListener)
                mediaSourceBuilder = null
                simpleExoPlayer = if (isUseSinglePlayer) {
                    HostCheckType.getPlayer()
                } else {
                    SimpleExoPlayer.Builder(context).build()
                }
                setVolumeOff()
                setPlayerSurfaceTexture(surfaceTexture)
                playState = PlayState.INITIALIZED
            }
        }
    }

    /**
     * The listener is removed before it is added, so calling this again registers it only once on
     * the same player.
     */
    private fun prepareSource() {
        simpleExoPlayer?.removeListener(playerEventListener)
        simpleExoPlayer?.addListener(playerEventListener)
        mediaSourceBuilder?.let {
            val mediaSource = it.buildMediaSource()
            if (mediaSource != null) {
                simpleExoPlayer?.prepare(mediaSource)
            }
        }
    }

    private fun setEstimateViewSize(width: Int, height: Int) {
        estimateViewWidth = width
        estimateViewHeight = height
    }

    private fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    /**
     * For a 1080x1080 view and a 1920x1080 video, calcVideoWidth is 1920 > 1080, so scaleX = 1 *
     * 1.78 and scaleY stays 1: the stretched texture is widened back to 16:9 and its sides fall
     * outside the view (CENTER_CROP). CENTER turns this into scaleX 1 and scaleY 0.5625, a
     * letterboxed fit.
     */
    private fun updateTextureViewSize(sizeChangedViewWidth: Int, sizeChangedViewHeight: Int) {

        var viewWidth = sizeChangedViewWidth.toFloat()
        var viewHeight = sizeChangedViewHeight.toFloat()
        var videoWidth = this.videoWidth.toFloat()
        var videoHeight = this.videoHeight.toFloat()

        // default mode
        var scaleX = 1f
        var scaleY = 1f
        var pivotPointX = 0
        var pivotPointY = 0


        val videoWidthHeightRatio = videoWidth / videoHeight
        val videoHeightWidthRatio = videoHeight / videoWidth

        val calcVideoWidth = (viewHeight * videoWidthHeightRatio).toInt()
        val calcVideoHeight = (viewWidth * videoHeightWidthRatio).toInt()

        // 뷰 크기에 맞춘 비디오 크기가 뷰보다 큰지 여부
        val modeHeight = calcVideoHeight > sizeChangedViewHeight
        val modeWidth = calcVideoWidth > sizeChangedViewWidth

        scaleX = if (modeWidth) {
            // 뷰 사이즈가 원본보다 작은 경우 뷰사이즈에 대하여 scale
            viewHeight / viewWidth * videoWidthHeightRatio
        } else {
            1f
        }

        scaleY = if (modeHeight) {
            viewWidth / viewHeight * videoHeightWidthRatio
        } else {
            1f
        }

        if (scaleType == ScaleType.BOTTOM) {
            pivotPointX = sizeChangedViewWidth
            pivotPointY = sizeChangedViewHeight
        } else if (scaleType == ScaleType.CENTER) {
            if (scaleX > 1) {
                scaleX = 1f
                scaleY = viewWidth / viewHeight * videoHeightWidthRatio
            } else if (scaleY > 1) {
                scaleX = viewHeight / viewWidth * videoWidthHeightRatio
                scaleY = 1f
            }
        }

        Logger.d("updateTextureViewSize -->> sizeChangedVideo: $sizeChangedViewWidth x $sizeChangedViewHeight, viewWidth : $width x $height")
        Logger.d("updateTextureViewSize -->> estimateView: $estimateViewWidth x $estimateViewHeight, video : $videoWidth x $videoHeight, scaleXY: $scaleX x $scaleY")

        // 비디오 사이즈 정보가 유효하지 않은 경우 0 으로 처리
        if (this.videoWidth <= 0 || estimateViewHeight <= 0) {
            scaleX = 0f
            scaleY = 0f
        }

        // 지나치게 큰 scale 값은 적용하지 않음
        if (scaleX < Float.MAX_VALUE && scaleY < Float.MAX_VALUE) {
            if (pivotPointX == 0 && pivotPointY == 0) {
                setScaleX(scaleX)
                setScaleY(scaleY)
            } else {
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY, pivotPointX.toFloat(), pivotPointY.toFloat())
                setTransform(matrix)
            }
        }
    }

    /**
     * With 90 or 270 degrees of rotation the sides swap: a 1920x1080 format rotated 90 reports
     * height 1920 and width 1080; no format gives 0.
     */
    private val videoFormatHeight: Int
        get() = simpleExoPlayer?.videoFormat?.let { format ->
            val rotation = format.rotationDegrees
            when {
                rotation == 90 || rotation == 270 -> format.width
                else -> format.height
            }
        } ?: 0

    private val videoFormatWidth: Int
        get() = simpleExoPlayer?.videoFormat?.let { format ->
            val rotation = format.rotationDegrees
            when {
                rotation == 90 || rotation == 270 -> format.height
                else -> format.width
            }
        } ?: 0

    /**
     * A null texture is ignored and the player keeps its old surface; otherwise the previous
     * Surface is released before a new one is wrapped and handed to the player.
     */
    private fun setPlayerSurfaceTexture(textureSurface: SurfaceTexture?) {
        if (textureSurface != null) {
            surface?.release()

            surface = Surface(textureSurface).also {
                simpleExoPlayer?.setVideoSurface(it)
            }
        }
    }

    /**
     * -1 when no player exists.
     */
    val contentDuration: Long get() = simpleExoPlayer?.contentDuration ?: -1L

    /**
     * The player is not created here; it is attached when the texture becomes available, or later
     * by resetPlayer if the texture already exists.
     */
    fun initView() {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                this@CroppedExoVideoView.surfaceTexture = surfaceTexture
                setPlayerSurfaceTexture(this@CroppedExoVideoView.surfaceTexture)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                surfaceTexture = surface
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                surfaceTexture = null
                // Detaches and releases the wrapping Surface; returning true lets TextureView
                // release the SurfaceTexture.
                this@CroppedExoVideoView.surface?.let {
                    simpleExoPlayer?.clearVideoSurface(it)
                    it.release()
                }
                this@CroppedExoVideoView.surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                surfaceTexture = surface
            }
        }
    }

    /**
     * Videos whose longer side reaches the VIDEO_4K resolution are refused by play.
     */
    val isLimitResolution: Boolean get() = maxOf(videoFormatWidth, videoFormatHeight) >= VideoQuality.VIDEO_4K.resolution

    val isPause: Boolean get() = playState == PlayState.PAUSE

    /**
     * Needs both this view's state and the player to report playing.
     */
    val isPlaying: Boolean get() = playState == PlayState.PLAY && simpleExoPlayer?.isPlaying == true

    /**
     * False until the player is prepared and reports a positive duration and a video format, so
     * play fails before that point.
     */
    val isValidVideoInfo: Boolean get() = (simpleExoPlayer?.contentDuration ?: 0L) > 0 && videoFormatWidth > 0 && videoFormatHeight > 0

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (!invisibleAutoStop) {
            return
        }

        stop()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec).toFloat()

        // With an estimate of 16x9 and a width of 1080, the height becomes 1080 * 9 / 16 = 607.
        if (estimateViewHeight > 0 && isCorrectionViewSize) {
            heightSize = widthSize * estimateViewHeight / estimateViewWidth

            setMeasuredDimension(widthSize.toInt(), heightSize.toInt())
        }
        // Stored even when no correction was applied, so setViewSize always has a base size.
        lastMeasuredWidth = widthSize.toInt()
        lastMeasuredHeight = heightSize.toInt()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (!invisibleAutoStop) {
            return
        }

        if (visibility != View.VISIBLE) {
            pause()
        }
    }

    /**
     * Only a playing player moves to PAUSE; in other states this just cancels the pending play
     * window.
     */
    fun pause() {
        removeCallbacks(seekToFirstTask)
        if (simpleExoPlayer?.playWhenReady == true && playState == PlayState.PLAY) {
            simpleExoPlayer?.playWhenReady = false
            playState = PlayState.PAUSE
        }
    }

    fun play(): Boolean {
        Logger.d("Play Info visibility : %s, mediaSourceBuilder.hasValidUrl() : %s, textureSurface != null : %s, playState : %s, %s x %s",
                visibility == View.VISIBLE,
                mediaSourceBuilder?.hasValidUrl() ?: false,
                surfaceTexture != null, playState.name, videoFormatWidth, videoFormatHeight)

        if (visibility != View.VISIBLE) {
            return false
        }

        // With no builder the URL check passes.
        val url = mediaSourceBuilder?.hasValidUrl() ?: true
        if (!url) {
            return false
        }

        if (surfaceTexture == null) {
            simpleExoPlayer?.playWhenReady = false
            return false
        }


        if (!isValidVideoInfo) {
            return false
        }

        if (isLimitResolution) {
            return false
        }

        if (playState == PlayState.UNINITIALIZED) {
            return false
        }

        // A second play while already playing is refused only in auto-stop mode; otherwise it
        // restarts from 0.
        if (playState == PlayState.PLAY && invisibleAutoStop) {
            return false
        }

        // PAUSE resumes from the current position; every other state starts from 0. setVideoUri
        // leaves PAUSE, so the first play after it does not seek.
        if (playState != PlayState.PAUSE) {
            simpleExoPlayer?.seekTo(0)
        }

        playState = PlayState.PLAY

        simpleExoPlayer?.playWhenReady = true
        scheduleSeekToFirstTask()
        return true
    }

    fun retryPlay() {
        simpleExoPlayer?.retry()
    }

    fun seekTo(positionMs: Long) {
        simpleExoPlayer?.seekTo(positionMs)
    }

    /**
     * isLoop also decides whether seekToFirstTask schedules another window.
     */
    fun setLoop(isLoop: Boolean) {
        this.isLoop = isLoop
        simpleExoPlayer?.repeatMode = if (isLoop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun setPlayTime(millisecond: Long) {
        playTime = millisecond
    }

    /**
     * A null uri returns false and leaves everything unchanged. A streaming source with a
     * non-empty key reuses the builder cached under that key or caches a new one; any other source
     * gets an uncached builder. The result is prepared but not playing, in PAUSE.
     */
    fun setVideoUri(resourceKey: String?, uri: Uri?, playType: PlayType = PlayType.STREAMING): Boolean {
        if (uri == null) {
            return false
        }
        resetPlayer()

        if (playType == PlayType.STREAMING && StringUtils.isNotEmpty(resourceKey)) {
            mediaSourceBuilder = null
            MediaSourceCache.getMediaBuilder(resourceKey)?.let {
                mediaSourceBuilder = it
                Logger.d("CacheVideoMediaSourceManager reuse resourceKey : %s", resourceKey)
            }

            if (mediaSourceBuilder == null) {
                mediaSourceBuilder = MediaSourceBuilder().apply {
                    setUri(uri, playType)
                    MediaSourceCache.addSourceBuilder(resourceKey, this)
                }
                Logger.d("CacheVideoMediaSourceManager add resourceKey : %s", resourceKey)
            }

        } else {
            mediaSourceBuilder = MediaSourceBuilder().apply {
                setUri(uri, playType)
            }
        }

        simpleExoPlayer?.playWhenReady = false
        playState = PlayState.PAUSE
        prepareSource()
        return true
    }

    /**
     * Does nothing until the player has a video format, then recomputes the scale from the stored
     * sizes.
     */
    fun setViewSize() {
        if (simpleExoPlayer == null || simpleExoPlayer?.videoFormat == null) {
            return
        }
        setViewSize(estimateViewWidth, estimateViewHeight, videoWidth, videoHeight)
    }

    fun setVolumeOff() {
        simpleExoPlayer?.volume = 0f
    }

    fun setVolumeOn() {
        simpleExoPlayer?.volume = 1f
    }

    /**
     * In single-player mode the shared player is kept but unhooked, and the sizes are zeroed so
     * the next scale pass hides the frame; otherwise the player is released. STOP lets the next
     * setVideoUri build a player, and eventListener must be set again.
     */
    fun stop() {
        removeCallbacks(seekToFirstTask)
        simpleExoPlayer?.playWhenReady = false
        if (isUseSinglePlayer) {
            simpleExoPlayer?.removeListener(playerEventListener)
            setVideoSize(0, 0)
            setEstimateViewSize(0, 0)
        } else {
            simpleExoPlayer?.release()
        }
        playState = PlayState.STOP
        mediaSourceBuilder = null
        eventListener = null
    }

    fun setViewSize(estimateViewWidth: Int, estimateViewHeight: Int, videoWidth: Int, videoHeight: Int) {
        // 비디오 크기가 0 이하이면 현재 비디오 포맷의 크기를 사용한다
        // 마지막으로 측정된 뷰 크기를 현재 뷰의 종횡비에 맞춰 scale 계산에 사용한다
        setVideoSize(if (videoWidth <= 0) videoFormatWidth else videoWidth, if (videoHeight <= 0) videoFormatHeight else videoHeight)
        if (estimateViewWidth > 0 && estimateViewHeight > 0) {
            setEstimateViewSize(estimateViewWidth, estimateViewHeight)
            // If the laid-out ratio differs from the measured one, the height is rebuilt from it:
            // laid out 1080x607 but measured 1080x1920 gives 1080 * 0.562 = 607.
            val heightWidthRatio = height.toFloat() / width
            val heightWidthRatio2 = lastMeasuredHeight.toFloat() / lastMeasuredWidth
            updateTextureViewSize(lastMeasuredWidth, if (heightWidthRatio != heightWidthRatio2) (lastMeasuredWidth * heightWidthRatio).toInt() else lastMeasuredHeight)
        }
    }

    /**
     * Forwards player callbacks to eventListener while keeping playState in step.
     */
    private inner class PlayerEventListener : Player.EventListener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            eventListener?.onIsPlayingChanged(isPlaying)
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            // A failed source's builder is dropped from the cache, so the next setVideoUri with
            // that key builds a new one.
            MediaSourceCache.removeMediaBuilder(mediaSourceBuilder)
            removeCallbacks(seekToFirstTask)
            playState = PlayState.END
            eventListener?.onPlayerError(error)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Read before stop(), which clears eventListener, so the caller still receives the
            // ended event.
            val listener = eventListener
            if (playbackState == Player.STATE_ENDED) {
                stop()
                // Set after stop() replaces STOP with END; both states let resetPlayer rebuild the
                // player.
                playState = PlayState.END
            }
            Logger.d("onPlayerStateChanged eventListener : %s", listener)
            listener?.onPlayerStateChanged(playWhenReady, playbackState)
        }
    }

}
