/*
 * Shows video from an ExoPlayer on a TextureView, with a SubtitleView stacked above it, and fits
 * or crops the picture by scaling the TextureView instead of resizing it. setVideoUri resets the
 * player and gets a VideoMediaSourceBuilder, reused per resourceKey for streaming, and prepare()
 * loads it and leaves playState at PAUSE. play() runs a chain of guards, starts playback and
 * schedules seekToFirstTask to restart or end after playTime. setViewSize stores the target size
 * and applies the scale, and onMeasure uses that stored size to force the height. playState is
 * shared by all of these, and internalEventListener forwards player events to an optional external
 * listener.
 */
package com.naver.android.ndrive.common.support.ui.video.view

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView

import com.naver.android.ndrive.common.support.media.cache.CacheExoMediaSourceManager
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.video.SingleExoVideoPlayer
import com.naver.android.ndrive.common.support.ui.video.VideoResolutionType
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.common.support.ui.video.mediasource.VideoMediaSourceBuilder

import kotlin.math.min

import org.apache.commons.lang3.StringUtils

@UnstableApi
class CroppedExoVideoView : FrameLayout {
    /**
     * External listener. It receives events forwarded by internalEventListener, and also a
     * synthetic STATE_ENDED from seekToFirstTask when loop is false.
     */
    private var eventListener: Player.Listener? = null

    // media source builder
    private var mediaSourceBuilder: VideoMediaSourceBuilder? = null

    /**
     * Replaced by SingleExoVideoPlayer.player whenever resetPlayer runs from a state other than
     * INITIALIZED, PLAY or PAUSE.
     */
    private var simpleExoPlayer: ExoPlayer? = null

    /**
     * Wraps textureSurface. It is released and recreated on every setPlayerSurfaceTexture call
     * with a non-null texture.
     */
    private var surface: Surface? = null

    /**
     * Last texture reported by the TextureView, set to null when destroyed. play() refuses to
     * start while this is null.
     */
    private var textureSurface: SurfaceTexture? = null

    private var scaleType: ScaleType = ScaleType.CENTER_CROP
    private val textureView = TextureView(context)
    private val subtitleView = SubtitleView(context)

    private var playState: State = State.UNINITIALIZED

    /**
     * When true and viewHeight > 0, onMeasure overrides the measured height with width *
     * viewHeight / viewWidth.
     */
    private var correctionViewSize = true
    private var supportSubtitle = false

    /**
     * Read only by setVolumeOn; setVolumeOff always passes false.
     */
    private var handleAudioFocus = true
    /**
     * When true, hiding the window pauses, detaching stops and drops eventListener, and play()
     * refuses while already in PLAY.
     */
    private var invisibleAutoStop = false

    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
        .build()

    /**
     * -1 until setViewSize receives positive sizes; stop() sets both to 0.
     */
    private var viewWidth = -1
    private var viewHeight = -1

    /**
     * Video size with rotation applied, refreshed on each setViewSize call.
     */
    private var videoFormatWidth = 0
    private var videoFormatHeight = 0

    /**
     * Last size from onMeasure, used as the container size in setViewSize.
     */
    private var measuredHeight = -1
    private var measuredWidth = -1

    /**
     * Caps how long a clip plays before seekToFirstTask fires.
     */
    private var playTime = 0L

    private var loop = false

    /**
     * Fires min(playTime, duration) - 100 ms after play, and does nothing while the view is not
     * VISIBLE. Example: playTime 3000 with a 10000 ms clip fires at 2900 ms and seeks to 0, so
     * only the first ~3 s are shown.
     */
    private val seekToFirstTask by lazy {
        Runnable {
            if (visibility == View.VISIBLE) {
                simpleExoPlayer?.seekTo(0)
                if (loop) {
                    if (playState == State.PLAY) {
                        // Looping only repeats while still in PLAY, so pause or stop ends the
                        // chain.
                        postSeekToFirstTask()
                    }
                } else {
                    this.eventListener?.onPlayerStateChanged(true, Player.STATE_ENDED)
                }
            }
        }
    }

    /**
     * Pushes each cue list into the overlaid SubtitleView.
     */
    private val currentTextOutput by lazy {
        TextOutput { cues -> subtitleView.setCues(cues.cues) }
    }

    /**
     * Registered on the player by prepare() and removed by pause-with-remove, stop and
     * resetPlayer.
     */
    private val internalEventListener = object : Player.Listener {
        override fun onCues(cues: CueGroup) {
            currentTextOutput.onCues(cues)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            eventListener?.onIsPlayingChanged(isPlaying)
        }

        override fun onPlayerError(error: PlaybackException) {
            // Drops the cached builder, so the next setVideoUri with the same key builds a fresh
            // one.
            CacheExoMediaSourceManager.removeMediaBuilder(mediaSourceBuilder)
            removeCallbacks(seekToFirstTask)
            playState = State.ERROR
            eventListener?.onPlayerError(error)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                // stop() sets STOP, and END is assigned afterwards so that isEnd() reports true.
                stop()
                playState = State.END
            }
            eventListener?.onPlayerStateChanged(playWhenReady, playbackState)
        }
    }

    enum class State {
        UNINITIALIZED,
        INITIALIZED,
        PLAY,
        STOP,
        PAUSE,
        END,
        ERROR,
    }

    /**
     * TOP has no branch of its own in applyScaleTransform and is handled like CENTER_CROP.
     */
    enum class ScaleType {
        CENTER,
        CENTER_CROP,
        TOP,
        BOTTOM,
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Adds the child views during construction, before any layout pass.
     */
    init {
        initView()
    }

    /**
     * Reapplies layout using the stored sizes, but only once the player has a video format.
     */
    fun setViewSize() {
        simpleExoPlayer?.videoFormat?.let { format ->
            setViewSize(viewWidth, viewHeight, videoFormatWidth, videoFormatHeight)
        }
    }

    /**
     * Refreshes the rotated video size, stores the target size, and derives the container height
     * from the measured width times this view's own height/width ratio. Example: laid out at
     * 1080x1920 and measured 1080x1080, playerRatio 1.78 differs from 1.0, so containHeight
     * becomes 1920.
     */
    fun setViewSize(widthMeasure: Int, heightMeasure: Int, videoFormatWidth: Int, videoFormatHeight: Int) {
        setVideoFormatDimensions(getVideoFormatWidth(), getVideoFormatHeight())

        if (widthMeasure > 0 && heightMeasure > 0) {
            setViewDimensions(widthMeasure, heightMeasure)

            val playerRatio = this.height.toFloat() / this.width.toFloat()
            var containHeight = measuredHeight
            val containWidth = measuredWidth
            val cropRatio = containHeight.toFloat() / containWidth.toFloat()
            if (playerRatio != cropRatio) {
                // 서로 화면의 비율이 다른 경우 containWidth를 기준으로 container height를 계산한다
                containHeight = (containWidth * playerRatio).toInt()
            }

            applyChildLayoutParams()
            applyScaleTransform(containWidth, containHeight)
        }
    }

    /**
     * Removes any pending task first, so repeated play() calls keep at most one scheduled. A
     * playTime of 0 or an unknown duration gives a negative delay, so nothing is posted.
     */
    private fun postSeekToFirstTask() {
        removeCallbacks(seekToFirstTask)
        val workDelay = min(playTime, simpleExoPlayer?.contentDuration ?: 0L) - 100
        if (workDelay > 0) {
            postDelayed(
                seekToFirstTask,
                workDelay,
            )
        }
    }

    /**
     * 90 and 270 degree rotations swap the axes: a 1920x1080 frame rotated 90 gives height 1920.
     * Returns 0 with no player or format.
     */
    private fun getVideoFormatHeight(): Int {
        return simpleExoPlayer?.videoFormat?.let {
            when (it.rotationDegrees) {
                90, 270 -> {
                    it.width
                }

                else -> {
                    it.height
                }
            }
        }
            ?: 0
    }

    private fun getVideoFormatWidth(): Int {
        return simpleExoPlayer?.videoFormat?.let {
            when (it.rotationDegrees) {
                90, 270 -> {
                    it.height
                }

                else -> {
                    it.width
                }
            }
        }
            ?: 0
    }

    /**
     * Stores the new builder in mediaSourceBuilder as well as returning it.
     */
    private fun createMediaSourceBuilder(uri: String, resourceKey: String?, playType: BaseMediaSourceBuilder.PlayType): VideoMediaSourceBuilder {
        val mediaBuilder = VideoPlayerItem.Builder()
            .setVideoUrl(uri)
            .setResourceKey(resourceKey)
            .setVideoPlayType(playType)

        // resourceKey 가 없는 경우 uri 를 videoPath 로도 설정한다
        if (resourceKey.isNullOrEmpty()) {
            // Without a resourceKey, the uri also serves as the local video path, and playType is
            // used for subtitles.
            mediaBuilder.setVideoPath(uri)
            mediaBuilder.setSubtitlePlayType(playType)
        }
        this.mediaSourceBuilder = VideoMediaSourceBuilder(context).also {
            it.videoPlayerItem = mediaBuilder.build()
        }
        return this.mediaSourceBuilder!!
    }

    /**
     * No-op in INITIALIZED, PLAY or PAUSE, so the current player and builder survive. Any other
     * state fully detaches, takes the shared player, mutes it and rebinds the surface.
     */
    private fun resetPlayer() {
        when (playState) {
            State.INITIALIZED, State.PLAY, State.PAUSE -> {
            }

            else -> {
                simpleExoPlayer?.stop()
                simpleExoPlayer?.clearMediaItems()
                removeCallbacks(seekToFirstTask)
                simpleExoPlayer?.playWhenReady = false
                simpleExoPlayer?.removeListener(internalEventListener)
                mediaSourceBuilder = null
                simpleExoPlayer = SingleExoVideoPlayer.player
                // Every reset starts muted, so setVolumeOn is needed for sound.
                setVolumeOff()
                setPlayerSurfaceTexture(textureSurface)
                playState = State.INITIALIZED
            }
        }
    }

    private fun setViewDimensions(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    private fun setVideoFormatDimensions(width: Int, height: Int) {
        videoFormatWidth = width
        videoFormatHeight = height
    }

    /**
     * Children not yet laid out (zero size) get the stored target size explicitly; already
     * laid-out children fill this view.
     */
    private fun applyChildLayoutParams() {
        // 이 곳을 통해서 view의 원하는 크기로 강제 변경 한다.
        this.children.forEach {
            if (it.width == 0 || it.height == 0) {
                it.layoutParams.width = viewWidth
                it.layoutParams.height = viewHeight
            } else {
                it.layoutParams.width = LayoutParams.MATCH_PARENT
                it.layoutParams.height = LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Starting from scale 1, where the TextureView stretches the frame to the container, it
     * enlarges the squeezed axis to restore the video's aspect. Example: container 1080x1080 with
     * 1920x1080 video gives scaledVideoWidth 1920 > 1080, so scaleX = 1.78 and the sides are
     * cropped. For CENTER, scaleX is reset to 1 and scaleY becomes 0.5625, letterboxing the frame.
     */
    private fun applyScaleTransform(width: Int, height: Int) {
        var x = 0
        var y = 0
        var scaleX = 1f
        var scaleY = 1f

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        val videoFormatWidth = videoFormatWidth.toFloat()
        val videoFormatHeight = videoFormatHeight.toFloat()

        val scaledVideoHeight = (viewWidth * (videoFormatHeight / videoFormatWidth)).toInt()
        val scaledVideoWidth = (viewHeight * (videoFormatWidth / videoFormatHeight)).toInt()

        if (scaledVideoHeight > height) { // 세로가 잘리는 경우 (view 세로 비율보다 영상의 기본 세로비율이 긴 경우)
            scaleY = (viewWidth / viewHeight) * (videoFormatHeight / videoFormatWidth)
        }
        if (scaledVideoWidth > width) { // 가로가 잘리는 경우 (view 가로 비율보다 영상의 기본 가로비율이 긴 경우)
            scaleX = (viewHeight / viewWidth) * (videoFormatWidth / videoFormatHeight)
        }

        when (scaleType) {
            ScaleType.CENTER ->
                when {
                    scaleX > 1f -> {
                        scaleX = 1f
                        scaleY = (viewWidth / viewHeight) * (videoFormatHeight / videoFormatWidth)
                    }

                    scaleY > 1f -> {
                        scaleX = (viewHeight / viewWidth) * (videoFormatWidth / videoFormatHeight)
                        scaleY = 1f
                    }
                }

            ScaleType.BOTTOM -> {
                x = viewWidth.toInt()
                y = viewHeight.toInt()
            }

            else -> {}
        }

        // Zero scale hides the texture when no video width is known or the stored view height is
        // not positive.
        if (videoFormatWidth <= 0 || this.viewHeight <= 0) {
            scaleX = 0f
            scaleY = 0f
        }

        // A zero video height makes the ratios Infinity; this check then leaves the previous scale
        // in place.
        if (scaleX < Float.MAX_VALUE && scaleY < Float.MAX_VALUE) {
            // Only BOTTOM gives a non-zero pivot. It scales via a matrix around the container's
            // bottom-right corner, while the other types use view scale about the default pivot.
            if (x == 0 && y == 0) {
                textureView.scaleX = scaleX
                textureView.scaleY = scaleY
            } else {
                val matrix = Matrix().apply {
                    setScale(scaleX, scaleY, x.toFloat(), y.toFloat())
                }
                textureView.setTransform(matrix)
            }
        }

        // Pads the subtitles up by half the unused height so they sit on the picture's bottom
        // edge. Example: height 1920 with scaleY 0.5625 gives 1080 scaled, so the padding is 420.
        val scaledViewHeight = (this.height * scaleY).toInt()
        val padding = (this.height - scaledViewHeight) / 2
        subtitleView.setPadding(0, 0, 0, padding)

        // Portrait uses a 3% bottom fraction and landscape uses 6%.
        val fractionX = if (this.width < this.height) 0.03f else 0.06f
        subtitleView.setBottomPaddingFraction(fractionX)
    }

    /**
     * A null texture is ignored and keeps the existing surface.
     */
    private fun setPlayerSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        surfaceTexture?.let {
            surface?.release()
            setVideoSurface(Surface(it).also { surface = it })
        }
    }

    /**
     * -1 only with no player; an unknown duration passes through as ExoPlayer's C.TIME_UNSET.
     */
    fun getContentDuration(): Long {
        return simpleExoPlayer?.contentDuration ?: -1
    }

    fun getCurrentPosition(): Long {
        return simpleExoPlayer?.currentPosition ?: 0
    }

    fun getErrorLog(): String {
        val mediaSourceBuilder = mediaSourceBuilder
        val videoUri = mediaSourceBuilder?.videoPlayerItem?.videoUrl ?: "null"
        val subtitleUri = mediaSourceBuilder?.videoPlayerItem?.subtitlePath ?: "null"
        return "Video Uri : $videoUri subtitleUri : $subtitleUri"
    }

    fun getHandleAudioFocus(): Boolean {
        return handleAudioFocus
    }

    fun getInvisibleAutoStop(): Boolean {
        return invisibleAutoStop
    }

    fun getScaleType(): ScaleType {
        return scaleType
    }

    fun getSimpleExoPlayer(): ExoPlayer? {
        return simpleExoPlayer
    }

    fun getPlayState(): State = playState

    fun getEventListener(): Player.Listener? {
        return eventListener
    }

    /**
     * The TextureView is added before the SubtitleView, so the subtitles draw above it. Embedded
     * caption styles and sizes are ignored in favour of fixed 18dp white outlined text.
     */
    fun initView() {
        addView(textureView)
        addView(subtitleView)
        subtitleView.apply {
            this.setApplyEmbeddedStyles(false)
            this.setStyle(
                CaptionStyleCompat(
                    Color.WHITE, // 폰트 컬러
                    Color.TRANSPARENT, // 배경 컬러
                    Color.TRANSPARENT, // window 색
                    CaptionStyleCompat.EDGE_TYPE_OUTLINE, // 폰트에 외곽선 추가
                    Color.BLACK,
                    null,
                ),
            )
            this.setApplyEmbeddedFontSizes(false)
            this.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }

        textureView.let {
            it.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                // Binds the player as soon as a texture exists, so video can render even before
                // play().
                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    textureSurface = surfaceTexture
                    setPlayerSurfaceTexture(textureSurface)
                }

                override fun onSurfaceTextureSizeChanged(
                    surfaceTexture: SurfaceTexture,
                    width: Int,
                    height: Int,
                ) {
                    textureSurface = surfaceTexture
                }

                // Returns true, which tells TextureView to release the SurfaceTexture; the
                // wrapping Surface is released here.
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    textureSurface = null
                    // The surface is detached from the player before release, so the player no
                    // longer holds a released surface.
                    surface?.let { simpleExoPlayer?.clearVideoSurface(it) }
                    surface?.release()
                    surface = null
                    return true
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                    textureSurface = surfaceTexture
                }
            }
        }
    }

    fun isCorrectionViewSize(): Boolean {
        return correctionViewSize
    }

    fun isEnd(): Boolean {
        return playState == State.END
    }

    /**
     * play() refuses when the longer side reaches the VIDEO_4K threshold.
     */
    fun isLimitResolution(): Boolean {
        val (width, height) = Pair(getVideoFormatWidth(), getVideoFormatHeight())
        return maxOf(width, height) >= VideoResolutionType.VIDEO_4K.resolution
    }

    fun isInvalidResolution(): Boolean {
        val (width, height) = Pair(getVideoFormatWidth(), getVideoFormatHeight())
        return minOf(width, height) <= 0
    }

    fun isPause(): Boolean {
        return playState == State.PAUSE
    }

    /**
     * In PLAY state but the player is not yet producing frames, for example while buffering.
     */
    fun isPlayReady(): Boolean {
        return playState == State.PLAY && simpleExoPlayer?.isPlaying == false
    }

    fun isPlaying(): Boolean {
        return playState == State.PLAY && simpleExoPlayer?.isPlaying == true
    }

    fun isStop(): Boolean {
        return playState == State.STOP
    }

    fun isSupportSubtitle(): Boolean {
        return supportSubtitle
    }

    /**
     * An unknown duration (negative C.TIME_UNSET) counts as invalid, as does a missing format.
     */
    fun isValidVideoInfo(): Boolean {
        val isValidDuration = (simpleExoPlayer?.contentDuration ?: 0) > 0
        val isValidWidth = getVideoFormatWidth() > 0
        val isValidHeight = getVideoFormatHeight() > 0
        return isValidDuration && isValidWidth && isValidHeight
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (invisibleAutoStop) {
            this.eventListener = null
            stop()
        }
    }

    /**
     * Stores the measured size even when no correction is applied. Example: spec width 1080 with a
     * stored size of 1920x1080 gives a height of 607.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        var height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        if (viewHeight > 0 && correctionViewSize) {
            height = width * viewHeight / viewWidth
            setMeasuredDimension(width.toInt(), height.toInt())
        }
        measuredWidth = width.toInt()
        measuredHeight = height.toInt()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (invisibleAutoStop && visibility != View.VISIBLE) {
            pause()
        }
    }

    /**
     * Always cancels the pending restart; it only moves to PAUSE from PLAY while the player is set
     * to play.
     */
    fun pause() {
        removeCallbacks(seekToFirstTask)
        if (simpleExoPlayer?.playWhenReady == true && playState == State.PLAY) {
            simpleExoPlayer?.playWhenReady = false
            playState = State.PAUSE
        }
    }

    fun pauseWithRemoveListener() {
        pause()
        simpleExoPlayer?.removeListener(internalEventListener)
        this.eventListener = null
    }

    /**
     * Returns true only when playback was started. The surface is rebound first, even if a later
     * guard rejects the call.
     */
    fun play(): Boolean {
        setPlayerSurfaceTexture(textureSurface)
        if (visibility != View.VISIBLE) {
            return false
        }
        // Also false when there is no builder or the URL is null.
        if (mediaSourceBuilder?.videoPlayerItem?.videoUrl?.run { isEmpty() } != false) {
            return false
        }
        if (textureSurface == null) { // null 이라면 무조건 pause 시킨다.
            simpleExoPlayer?.playWhenReady = false
            playState = State.PAUSE
            return false
        }
        if (isValidVideoInfo().not()) {
            return false
        }
        if (isLimitResolution()) {
            return false
        }
        // Remains UNINITIALIZED until setVideoUri runs, unless setPlayState changes it.
        if (playState == State.UNINITIALIZED) {
            return false
        }
        if (playState == State.PLAY && invisibleAutoStop) {
            return false
        }
        // Resuming from PAUSE keeps the position, and every other state restarts at 0. prepare()
        // leaves PAUSE, so the first play after loading does not seek.
        if (playState != State.PAUSE) {
            simpleExoPlayer?.seekTo(0)
        }
        playState = State.PLAY
        simpleExoPlayer?.playWhenReady = true
        postSeekToFirstTask()
        return true
    }

    /**
     * Removing before adding keeps the listener from being registered twice. If buildMediaSource
     * yields null, the player keeps its old media but the state still becomes PAUSE.
     */
    fun prepare() {
        simpleExoPlayer?.removeListener(internalEventListener)
        simpleExoPlayer?.addListener(internalEventListener)
        mediaSourceBuilder?.buildMediaSource()?.let { mediaSource ->
            simpleExoPlayer?.setMediaSource(mediaSource)
            simpleExoPlayer?.prepare()
        }
        simpleExoPlayer?.playWhenReady = false
        playState = State.PAUSE
    }

    fun seekTo(positionMs: Long) {
        simpleExoPlayer?.seekTo(positionMs)
    }

    fun setCorrectionViewSize(correctionViewSize: Boolean) {
        this.correctionViewSize = correctionViewSize
    }

    fun setEventListener(eventListener: Player.Listener?) {
        this.eventListener = eventListener
    }

    fun setHandleAudioFocus(handleAudioFocus: Boolean) {
        this.handleAudioFocus = handleAudioFocus
    }

    fun setInvisibleAutoStop(invisibleAutoStop: Boolean) {
        this.invisibleAutoStop = invisibleAutoStop
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
        // With loop, ExoPlayer repeats the whole item, while seekToFirstTask additionally restarts
        // after playTime.
        simpleExoPlayer?.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun setPlayState(playState: State) {
        this.playState = playState
    }

    fun setPlayTime(playTime: Long) {
        this.playTime = playTime
    }

    fun setScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
    }

    /**
     * Does not move the listener or surface to the new player.
     */
    fun setSimpleExoPlayer(simpleExoPlayer: ExoPlayer?) {
        this.simpleExoPlayer = simpleExoPlayer
    }

    fun setSupportSubtitle(supportSubtitle: Boolean) {
        this.supportSubtitle = supportSubtitle
    }

    fun setVideoSurface(surface: Surface?) {
        simpleExoPlayer?.setVideoSurface(surface)
    }

    /**
     * A null uri returns false and changes nothing. Streaming with a non-empty key reuses or
     * caches a builder per key, and other cases always build a new one. The subtitle flag is
     * copied before prepare().
     */
    fun setVideoUri(resourceKey: String?, uri: Uri?, playType: BaseMediaSourceBuilder.PlayType = BaseMediaSourceBuilder.PlayType.STREAMING): Boolean {
        uri?.run {
            resetPlayer()
            mediaSourceBuilder =
                if (playType == BaseMediaSourceBuilder.PlayType.STREAMING && StringUtils.isNotEmpty(resourceKey)) {
                    mediaSourceBuilder = null
                    CacheExoMediaSourceManager.getMediaBuilder(resourceKey)?.let {
                        mediaSourceBuilder = it as VideoMediaSourceBuilder
                    }

                    if (null == mediaSourceBuilder) {
                        val builder = createMediaSourceBuilder(uri.toString(), resourceKey, playType)
                        mediaSourceBuilder = builder
                        CacheExoMediaSourceManager.addSourceBuilder(resourceKey, builder)
                    }
                    mediaSourceBuilder
                } else {
                    createMediaSourceBuilder(uri.toString(), resourceKey, playType)
                }
            mediaSourceBuilder?.isSupportSubtitle = supportSubtitle
            prepare()
            return true
        }
        return false
    }

    fun setVolumeOff() {
        // Passing false means muted playback does not take audio focus.
        simpleExoPlayer?.setAudioAttributes(audioAttributes, false)
        simpleExoPlayer?.volume = 0f
    }

    fun setVolumeOn() {
        simpleExoPlayer?.setAudioAttributes(audioAttributes, handleAudioFocus)
        simpleExoPlayer?.volume = 1f
    }

    /**
     * The player stays loaded; STOP is not among resetPlayer's skipped states, so the next
     * setVideoUri stops and clears it. Dropping the builder makes play() return false until a new
     * URI is set.
     */
    fun stop() {
        pause()
        simpleExoPlayer?.removeListener(internalEventListener)
        setVideoFormatDimensions(0, 0)
        setViewDimensions(0, 0)
        playState = State.STOP
        mediaSourceBuilder = null
    }
}
