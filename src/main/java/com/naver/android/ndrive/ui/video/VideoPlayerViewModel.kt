/*
 * Drives video playback for a list of items on an ExoPlayer taken from SingleExoVideoPlayer, and
 * exposes playback state and one-shot signals to the UI through LiveData. initViewModel must run
 * first: it loads preferences, captures the starting brightness and volume, installs the playlist
 * into VideoPlayerItemManager, and sets up the media source builder, the player and the URL
 * helper. Every play request goes through playItem. LOCAL items are prepared straight from their
 * path unless they are 4K or larger. Other items first request a streaming URL, and the helper's
 * success callback fills in the item, then prepares and starts the player. savedPosition and
 * playWhenReady carry resume state from savePlayerPosition or hidePlayers to resumePlayer, and
 * onCleared undoes the speed and listener changes made on the player.
 */
package com.naver.android.ndrive.ui.video

import android.app.Application
import android.content.Context

import androidx.annotation.OptIn
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.media.item.MediaPlayItemManager
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.video.LocalVideoInfo
import com.naver.android.ndrive.common.support.ui.video.SingleExoVideoPlayer
import com.naver.android.ndrive.common.support.ui.video.VideoResolutionType
import com.naver.android.ndrive.common.support.ui.video.VideoUrlHelper
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItemManager
import com.naver.android.ndrive.common.support.ui.video.mediasource.VideoMediaSourceBuilder
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.video.controller.VideoBrightnessController
import com.naver.android.ndrive.ui.video.controller.VideoVolumeController
import com.naver.android.ndrive.utils.NetworkStateUtils

import java.util.ArrayList

import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

@OptIn(UnstableApi::class)
class VideoPlayerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * retryStartPlayer compares retryCount against RETRY_PLAY_COUNT, so with a value of 1 it
     * retries once. This class only increments retryCount and never resets it.
     */
    companion object {
        const val RETRY_PLAY_COUNT = 1
        const val MAX_SPEED_RATE = 2.0f
        /**
         * Speed moves in 0.1 steps and is clamped to 0.5–2.0, so going from 1.0 down to the
         * minimum takes five decreases.
         */
        const val MIN_SPEED_RATE = 0.5f
        const val CHANGE_SPEED_RATE = 0.1f
        const val DEFAULT_SPEED_RATE = 1.0f
    }

    /**
     * Written only by playerEventListener, so isPlaying, isPause and isEnd all return false until
     * the player reports its first state change.
     */
    val playerState = MutableLiveData<VideoPlayerState>()
    val speedRate = MutableLiveData<Float>()
    val adjustBrightness = MutableLiveData<Int>()
    val adjustVolume = MutableLiveData<Int>()
    val playerException = MutableLiveData<PlaybackException>()
    /**
     * The Unit-typed LiveData fields are pure signals: observers react to the update itself, since
     * the value carries no data.
     */
    val streamingSuccess = MutableLiveData<Unit>()
    val streamingFailException = MutableLiveData<VideoUrlHelper.StreamingUrlError>()
    val localVideoOverResolution = MutableLiveData<Unit>()
    val showPlayList = MutableLiveData<Unit>()

    /**
     * Both stay -1 until initViewModel reads the current system brightness and volume.
     */
    var startBrightness: Int = -1
    var startVolume: Int = -1
    /**
     * Upper bound for setAdjustVolume. While it is still 0 before initViewModel, every requested
     * volume is clamped to 0.
     */
    var maxVolume: Int = 0
    var resolutionType = 0
    var screenLock = false
    var userPause = false
    var haveBeenPlayed = false
    var retryCount = 0
    var isPIPMode = false
    /**
     * Filled in by videoSizeListener, and 0 until the first size callback arrives.
     */
    var videoWidth = 0
    var videoHeight = 0
    /**
     * A value of 0 means nothing is saved. resumePlayer seeks only when this is non-zero, so a
     * position saved at exactly 0 is never restored by seeking.
     */
    private var savedPosition = 0L
    /**
     * The intended play/pause state, kept separately from the player's own flag. startPlayer and
     * pausePlayer set it, savePlayerPosition captures it, and resumePlayer applies it.
     */
    private var playWhenReady = true

    var mediaSourceBuilder: VideoMediaSourceBuilder? = null
    /**
     * Set in initPlayer and null if SingleExoVideoPlayer.player is null. In that case every
     * player?. call in this class does nothing.
     */
    var player: ExoPlayer? = null
        private set

    var settingsPreferences: SettingsPreferences? = null
    var userPreferences: UserPreferences? = null
    var videoUrlHelper: VideoUrlHelper? = null
    val videoItem get() = VideoPlayerItemManager.currentItem

    val screen get() = if (isSingleItem()) "VideoPlayer" else "VideoPlayer_multi"

    /**
     * Swaps the dimensions for rotated video. For example, a 1920x1080 format with rotationDegrees
     * 90 gives a width of 1080 and a height of 1920. Without a player or format the result is 0.
     */
    val videoFormatWidth: Int
        get() = player?.videoFormat?.let { format ->
            if (format.rotationDegrees == 90 || format.rotationDegrees == 270) format.height else format.width
        } ?: 0

    val videoFormatHeight: Int
        get() = player?.videoFormat?.let { format ->
            if (format.rotationDegrees == 90 || format.rotationDegrees == 270) format.width else format.height
        } ?: 0

    private val playerEventListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            playerException.value = error
        }

        // STATE_IDLE and any unlisted state map to PAUSE. A finished video counts as END only
        // while playWhenReady is true, and as PAUSE otherwise.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            playerState.value = when (playbackState) {
                Player.STATE_BUFFERING -> VideoPlayerState.BUFFERING
                Player.STATE_READY -> if (playWhenReady) VideoPlayerState.PLAY else VideoPlayerState.PAUSE
                Player.STATE_ENDED -> if (playWhenReady) VideoPlayerState.END else VideoPlayerState.PAUSE
                else -> VideoPlayerState.PAUSE
            }
        }
    }

    private val videoSizeListener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            videoHeight = videoSize.height
            videoWidth = videoSize.width
        }
    }

    fun getPlayItemList(): ArrayList<VideoPlayerItem> {
        return VideoPlayerItemManager.playItemList
    }

    /**
     * The order matters. Preferences must be loaded before initMediaSourceBuilder reads the
     * subtitle setting. speedRate is set last, and until it is set, increaseSpeedRate and
     * decreaseSpeedRate do nothing because they skip a null value.
     */
    fun initViewModel(context: Context, playItemList: ArrayList<VideoPlayerItem>?) {
        settingsPreferences = SettingsPreferences.getInstance(context)
        userPreferences = UserPreferences.getInstance(context)
        startBrightness = VideoBrightnessController.getBrightness(context)
        startVolume = VideoVolumeController.getVolume(context)
        maxVolume = VideoVolumeController.getVolumeMAX(context)
        resolutionType = 1001
        setupPlayList(playItemList)
        initMediaSourceBuilder(context)
        initPlayer()
        initVideoUrlHelper(context)
        speedRate.value = DEFAULT_SPEED_RATE
    }

    /**
     * Repeat is turned off on every init. A null list leaves whatever list VideoPlayerItemManager
     * already holds.
     */
    private fun setupPlayList(playItemList: ArrayList<VideoPlayerItem>?) {
        VideoPlayerItemManager.repeatType = MediaPlayItemManager.RepeatType.REPEAT_OFF
        playItemList?.let { VideoPlayerItemManager.setPlayItemList(it) }
    }

    private fun initMediaSourceBuilder(context: Context) {
        mediaSourceBuilder = VideoMediaSourceBuilder(context).apply {
            // Subtitles default to enabled when settingsPreferences is null.
            isSupportSubtitle = settingsPreferences?.movieSubtitle ?: true
        }
    }

    /**
     * stop() and seekTo(0) clear whatever the player was doing before this screen took it over.
     * Passing true to setAudioAttributes lets ExoPlayer handle audio focus itself. The two
     * listeners added here are removed again in onCleared.
     */
    private fun initPlayer() {
        player = SingleExoVideoPlayer.player?.apply {
            stop()
            volume = 1f
            seekTo(0)
            addListener(playerEventListener)
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build(),
                true
            )
            addListener(videoSizeListener)
        }
    }

    private fun initVideoUrlHelper(context: Context) {
        videoUrlHelper = VideoUrlHelper(context, object : VideoUrlHelper.OnResponseListener {
            override fun onSuccess(
                videoPath: String?,
                resourceKey: String,
                playType: BaseMediaSourceBuilder.PlayType,
                resultJson: String?
            ) {
                // Does nothing if there is no current item. The resourceKey and playType arguments
                // are ignored, and the item is always marked STREAMING. resumePlayer runs after
                // startPlayer, so it keeps play on and seeks to any saved position.
                VideoPlayerItemManager.currentItem?.also { item ->
                    streamingSuccess.value = Unit
                    item.videoUrl = videoPath
                    item.videoPlayType = BaseMediaSourceBuilder.PlayType.STREAMING
                    item.encodeResult = resultJson
                    setVideoUrl(item)
                    prepareStreamingUrl()
                    startPlayer()
                    resumePlayer()
                }
            }

            override fun onFail(error: VideoUrlHelper.StreamingUrlError) {
                streamingFailException.value = error
            }
        })
    }

    /**
     * A null item is ignored. Every play type other than LOCAL goes through the streaming URL
     * request.
     */
    private fun playItem(item: VideoPlayerItem?) {
        item?.also {
            when (it.videoPlayType) {
                BaseMediaSourceBuilder.PlayType.LOCAL -> {
                    playLocalItem(it)
                }
                else -> {
                    requestStreamingPlay(it)
                }
            }
        }
    }

    /**
     * The player is paused first and stays paused when the 4K check fails. Note that isOver4KVideo
     * inspects VideoPlayerItemManager.currentItem, not the item passed in.
     */
    private fun playLocalItem(item: VideoPlayerItem) {
        pausePlayer()
        when {
            isOver4KVideo() -> localVideoOverResolution.value = Unit
            else -> {
                // The media source builder plays from videoUrl, so the local path is copied into
                // it.
                item.videoUrl = item.videoPath
                setVideoUrl(item)
                prepareStreamingUrl()
                startPlayer()
                resumePlayer()
            }
        }
    }

    /**
     * Pausing stops the previous video while the URL request is pending. The result arrives
     * through the listener set up in initVideoUrlHelper.
     */
    private fun requestStreamingPlay(item: VideoPlayerItem) {
        pausePlayer()
        videoUrlHelper?.requestStreamingUrl(item)
    }

    /**
     * Restarts playback only when all three hold: PIP mode is on, the network is allowed for
     * video, and the state is PAUSE. Returns whether playback was started.
     */
    fun resumePlayerPIPMode(context: Context?): Boolean {
        if (!isPIPMode) return false
        if (!isVideoNetworkAvailable(context)) return false
        if (isPause()) {
            startPlayer()
            return true
        }
        return false
    }

    /**
     * The position and current play flag are saved before the forced pause, so a later
     * resumePlayer restores the earlier play or pause choice.
     */
    fun hidePlayers() {
        savePlayerPosition()
        player?.playWhenReady = false
    }

    /**
     * Also true for an empty list.
     */
    fun isSingleItem(): Boolean {
        return getPlayItemList().size <= 1
    }

    /**
     * Reports a boundary only when repeat is off, since with repeat on the list has no first or
     * last item to stop at.
     */
    fun isFirstItem(): Boolean {
        return VideoPlayerItemManager.isFirstItem && VideoPlayerItemManager.repeatType == MediaPlayItemManager.RepeatType.REPEAT_OFF
    }

    fun isLastItem(): Boolean {
        return VideoPlayerItemManager.isLastItem && VideoPlayerItemManager.repeatType == MediaPlayItemManager.RepeatType.REPEAT_OFF
    }

    fun nextPlay() {
        playItem(VideoPlayerItemManager.nextItem)
    }

    fun prevPlay() {
        playItem(VideoPlayerItemManager.prevItem)
    }

    fun forceCurrentPlay() {
        playItem(VideoPlayerItemManager.currentItem)
    }

    fun forceNextPlay() {
        playItem(VideoPlayerItemManager.forceNextItem)
    }

    /**
     * Moves the manager's position and plays the item there.
     */
    fun setCurrentPositionPlay(position: Int) {
        pausePlayer()
        VideoPlayerItemManager.playPosition = position
        playItem(VideoPlayerItemManager.currentItem)
    }

    fun setVideoInfoAndPlay() {
        // Starts from scratch when the builder has no item yet. Otherwise the prepared item only
        // resumes.
        if (mediaSourceBuilder?.videoPlayerItem == null) {
            playItem(VideoPlayerItemManager.currentItem)
        } else {
            resumePlayer()
        }
    }

    fun startPlayer() {
        playWhenReady = true
        player?.playWhenReady = true
    }

    fun pausePlayer() {
        playWhenReady = false
        player?.playWhenReady = false
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    fun isPlaying() = playerState.value == VideoPlayerState.PLAY

    fun isPause() = playerState.value == VideoPlayerState.PAUSE

    fun isEnd() = playerState.value == VideoPlayerState.END

    /**
     * With no player, this saves position 0 and a paused state.
     */
    fun savePlayerPosition() {
        savedPosition = player?.currentPosition ?: 0
        playWhenReady = player?.playWhenReady ?: false
    }

    /**
     * For example, a saved position of 42000 ms seeks to 42000 and then resets to 0, so a second
     * call does not seek again.
     */
    fun resumePlayer() {
        player?.playWhenReady = playWhenReady
        if (savedPosition != 0L) {
            player?.seekTo(savedPosition)
            savedPosition = 0L
        }
    }

    fun prepareStreamingUrl() {
        // The player is prepared only when the builder produces a media source.
        mediaSourceBuilder?.buildMediaSource()?.let { mediaSource -> player?.prepare(mediaSource) }
        Timber.d("play prepareStreamingUrl videoPlayerItem : %s", mediaSourceBuilder?.videoPlayerItem.toString())
    }

    /**
     * Re-prepares the current media source and starts it. Returns false once retryCount has
     * reached RETRY_PLAY_COUNT.
     */
    fun retryStartPlayer(): Boolean {
        if (retryCount < VideoPlayerViewModel.RETRY_PLAY_COUNT) {
            Timber.d("Error - retry")
            ++retryCount
            pausePlayer()
            prepareStreamingUrl()
            startPlayer()
            return true
        }
        return false
    }

    /**
     * Clamped to 12–255. For example, 5 becomes 12 and 300 becomes 255.
     */
    fun setAdjustBrightness(brightness: Int) {
        var tempBrightness = brightness
        if (tempBrightness < 12) {
            tempBrightness = 12
        } else if (tempBrightness > 255) {
            tempBrightness = 255
        }
        adjustBrightness.value = tempBrightness
    }

    /**
     * Clamped to 0–maxVolume. For example, -3 becomes 0, and 20 with a maxVolume of 15 becomes 15.
     */
    fun setAdjustVolume(volume: Int) {
        var tempVolume = volume
        if (tempVolume < 0) {
            tempVolume = 0
        } else if (tempVolume > maxVolume) {
            tempVolume = maxVolume
        }
        adjustVolume.value = tempVolume
    }

    fun decreaseSpeedRate() {
        speedRate.value?.let {
            // For example, 0.6 drops to 0.5, and 0.5 stays at 0.5.
            speedRate.value = max(MIN_SPEED_RATE, it - CHANGE_SPEED_RATE)
            applyPlaybackSpeed(speedRate.value)
        }
    }

    fun increaseSpeedRate() {
        speedRate.value?.let {
            speedRate.value = min(MAX_SPEED_RATE, it + CHANGE_SPEED_RATE)
            applyPlaybackSpeed(speedRate.value)
        }
    }

    /**
     * A null speed falls back to 1.0.
     */
    private fun applyPlaybackSpeed(speedRate: Float?) {
        player?.playbackParameters = PlaybackParameters(speedRate ?: DEFAULT_SPEED_RATE)
    }

    fun sendPlayNdsEvent() {
        // A null play type is counted as "play_pd", the same as streaming.
        val event = when (VideoPlayerItemManager.currentItem?.videoPlayType) {
            BaseMediaSourceBuilder.PlayType.LOCAL -> "play_local"
            else -> "play_pd"
        }
        Nds.event(screen, "nor", event)
    }

    /**
     * Every playback start passes through here, so each one sends exactly one play event.
     */
    fun setVideoUrl(videoPlayerItem: VideoPlayerItem) {
        mediaSourceBuilder?.videoPlayerItem = videoPlayerItem
        this.sendPlayNdsEvent()
    }

    /**
     * The check uses >=, so a video exactly at the 4K resolution value counts as over the limit.
     */
    fun isOver4KVideo() = getVideoResolution() >= VideoResolutionType.VIDEO_4K.resolution

    fun isStreamingVideo() = VideoPlayerItemManager.currentItem?.videoPlayType == BaseMediaSourceBuilder.PlayType.STREAMING

    fun isLocalVideo() = VideoPlayerItemManager.currentItem?.videoPlayType == BaseMediaSourceBuilder.PlayType.LOCAL

    /**
     * For a LOCAL item with a path, the larger side is read from the file itself. Otherwise it
     * comes from the format the player currently has loaded, which is 0 when there is none.
     */
    private fun getVideoResolution(): Int {
        if (isLocalVideo()) {
            videoItem?.videoPath?.let { videoPath ->
                LocalVideoInfo(videoPath).apply {
                    return max(width, height)
                }
            }
        }
        return max(videoFormatWidth, videoFormatHeight)
    }

    /**
     * Changes the current item's play type to STREAMING for good and requests a streaming URL.
     * Returns false when the conditions are not met or there is no current item.
     */
    fun forceStreamingPlay(): Boolean {
        if (needForceScreamingPlay()) {
            val item = VideoPlayerItemManager.currentItem
            item?.videoPlayType = BaseMediaSourceBuilder.PlayType.STREAMING
            item?.let {
                requestStreamingPlay(it)
                return true
            }
        }
        return false
    }

    fun hasStreamingInfo() = VideoPlayerItemManager.currentItem?.hasStreamingInfo() ?: false

    fun needForceScreamingPlay() = isPaidUser() && hasStreamingInfo()

    /**
     * Returns false only on a mobile connection while useMobileNetwork is not set to true. On any
     * other connection it returns true.
     */
    fun isVideoNetworkAvailable(context: Context?) = !NetworkStateUtils.isMobileConnected(context) || settingsPreferences?.useMobileNetwork == true

    fun isPaidUser() = userPreferences?.product?.isPaidUser() ?: false

    fun hasLiveMotion() = VideoPlayerItemManager.currentItem?.hasLiveMotion() ?: false

    /**
     * The player comes from SingleExoVideoPlayer and is not released here, so the speed reset and
     * listener removal keep this screen's settings and callbacks off that player.
     */
    override fun onCleared() {
        applyPlaybackSpeed(DEFAULT_SPEED_RATE)
        player?.removeListener(playerEventListener)
        player?.removeListener(videoSizeListener)
        super.onCleared()
    }
}
