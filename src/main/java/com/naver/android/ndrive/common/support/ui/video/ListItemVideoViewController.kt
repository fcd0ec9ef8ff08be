package com.naver.android.ndrive.common.support.ui.video

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView
import com.naver.android.ndrive.data.model.DeviceMediaData

/**
 * 목록 칸의 동영상 미리보기: 썸네일 위의 CroppedExoVideoView 에서 소리 없이 한 번 재생하고,
 * 끝나면 (index, STATE_COMPLETED, true), 재생하지 못하면 (index, STATE_FAILED, false) 를 listener 에 알린다.
 */
@OptIn(UnstableApi::class)
class ListItemVideoViewController(
    private val thumbnailView: ImageView,
    private val videoView: CroppedExoVideoView,
    val debugInfoView: TextView,
) {

    interface VideoStateInfoListener {
        fun onPlayStateChange(index: Int, state: Int, isSuccess: Boolean)
    }

    fun isPlaying(): Boolean = videoView.isPlaying()

    fun resetVideoItemView() {
        videoView.visibility = View.GONE
        thumbnailView.visibility = View.VISIBLE
    }

    fun resetResourceTag() {
        videoView.tag = null
    }

    fun stopVideoForRecyclerView() {
        videoView.setEventListener(null)
        videoView.stop()
        resetVideoItemView()
    }

    /** item: 서버 사진(BasePhotoItem 등 PropStat 으로 바뀌는 모델) 또는 기기의 DeviceMediaData. 편집 모드에서는 재생하지 않는다. */
    fun updateVideoView(item: Any, isEditMode: Boolean, position: Int, listener: VideoStateInfoListener?) {
        if (isEditMode) {
            return
        }
        val videoPlayerItem = VideoPlayerItem.Builder().setItem(thumbnailView.context, item).build()
        val tag = videoPlayerItem.resourceKey ?: (item as? DeviceMediaData)?.data
        videoView.tag = tag
        val helper = VideoUrlHelper(thumbnailView.context, object : VideoUrlHelper.OnResponseListener {
            override fun onFail(error: VideoUrlHelper.StreamingUrlError) {
                if (videoView.tag == tag) finish(position, STATE_FAILED, false, listener)
            }

            override fun onSuccess(url: String?, resourceKey: String, playType: BaseMediaSourceBuilder.PlayType, encodeResult: String?) {
                if (videoView.tag == tag) play(url, resourceKey, playType, position, listener)
            }
        })
        if (item is DeviceMediaData) {
            helper.requestLocalVideoUri(item.data)
        } else {
            helper.requestStreamingVideoUri(videoPlayerItem)
        }
    }

    private fun play(url: String?, resourceKey: String, playType: BaseMediaSourceBuilder.PlayType, position: Int, listener: VideoStateInfoListener?) {
        videoView.visibility = View.VISIBLE
        videoView.setEventListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> if (!playWhenReady) {
                        if (videoView.play()) {
                            thumbnailView.visibility = View.INVISIBLE
                        } else {
                            finish(position, STATE_FAILED, false, listener)
                        }
                    }
                    Player.STATE_ENDED -> finish(position, STATE_COMPLETED, true, listener)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                finish(position, STATE_FAILED, false, listener)
            }
        })
        val uri = if (url.isNullOrEmpty()) null else Uri.parse(url)
        if (!videoView.setVideoUri(resourceKey, uri, playType)) {
            finish(position, STATE_FAILED, false, listener)
        }
    }

    private fun finish(position: Int, state: Int, isSuccess: Boolean, listener: VideoStateInfoListener?) {
        stopVideoForRecyclerView()
        debugInfoView.visibility = View.GONE
        listener?.onPlayStateChange(position, state, isSuccess)
    }

    companion object {
        const val STATE_FAILED = 4
        const val STATE_COMPLETED = 5
    }
}
