/*
 * Resolves a playable address for a video and reports it through a callback listener. It prefers
 * local playback: either a path on local storage, or a transferred copy whose file still matches
 * its recorded size. Otherwise it asks the file API for a streaming URL. Items without a resource
 * key first have one fetched, then go through the same local-then-remote path. Every result
 * arrives through OnResponseListener, often on a network callback rather than during the call that
 * asked for it.
 */
package com.naver.android.ndrive.common.support.ui.video

import android.content.Context
import android.net.Uri

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.FileApis
import com.naver.android.ndrive.api.MapiCustomRepository
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.ConvertToResourceKey
import com.naver.android.ndrive.data.model.GetVideoStreamingUrl
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType.CLOUD_API
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType.NDRIVE
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType.NPHOTO
import com.naver.android.ndrive.utils.FileTypeUtils

import java.io.File

import kotlin.math.max

import org.apache.commons.io.FilenameUtils

/**
 * Methods that take their own listener fall back to the constructor listener when given null.
 * requestStreamingUrl always uses the constructor listener.
 */
class VideoUrlHelper(
    val context: Context,
    val listener: OnResponseListener?,
) {

        /**
         * The repositories are built lazily on first use, so a purely local request never creates
         * the transfer repository.
         */
        val mapiCustomRepository by lazy { MapiCustomRepository() }
        val product by lazy { UserPreferences.getProduct(context) }
        val transferRepository by lazy { TransferRepository(context) }

    /**
     * limitSize stays 0 except for remote API answers. encodeResult is filled only when the server
     * answered successfully but neither resolution URL was accepted.
     */
    data class StreamingUrlError(
        val serverType: ServerType,
        val errorCode: Int,
        val message: String?,
        val limitSize: Long = 0,
        val encodeResult: String? = null,
    )

    interface OnResponseListener {
        fun onFail(error: StreamingUrlError)
        /**
         * resourceKey is never null here. Callers pass resourceKey.orEmpty(), and local storage
         * playback passes an empty string.
         */
        fun onSuccess(
            url: String?,
            resourceKey: String,
            playType: BaseMediaSourceBuilder.PlayType,
            encodeResult: String? = null,
        )
    }

    private fun tryReportStreamingUrl(
        url: String?,
        profile: Int,
        resourceKey: String?,
        encodeResult: String?,
        listener: OnResponseListener?,
    ): Boolean {
        // When encodeResult is SUCCESS, this branch wins even if url is null, and it reports an
        // empty string. The high-resolution call then returns true, so the low-resolution URL is
        // never tried.
        val key = resourceKey.orEmpty()
        when {
            encodeResult.equals("SUCCESS", ignoreCase = true) -> {
                listener?.onSuccess(url.orEmpty(), key, BaseMediaSourceBuilder.PlayType.STREAMING, encodeResult)
                return true
            }
            url == null -> return false
            // Profiles from 1 to 2160 are accepted. Anything else, including 0 or a negative
            // value, returns false without calling the listener. The caller may then try the low
            // URL and reports a single onFail if neither is accepted.
            profile in 1..2160 -> {
                listener?.onSuccess(url, key, BaseMediaSourceBuilder.PlayType.STREAMING, encodeResult)
                return true
            }
            else -> {
                return false
            }
        }
    }

    private fun tryPlayLocalVideo(
        isLocalStorage: Boolean,
        videoPath: String?,
        resourceNo: Long,
        resourceKey: String?,
        listener: OnResponseListener?,
    ): Boolean {
        // For local storage, either onSuccess or onFail is always reported here. Note that onFail
        // also returns true, so the caller does not go on to a remote request.
        if (isLocalStorage) {
            // error only receives a value on the null-path branch, because the non-null branch
            // returns from inside.
            val error = if (videoPath != null) {
                val videoInfo = LocalVideoInfo(videoPath)
                // The larger side must be strictly below the 4K resolution value. A portrait
                // 1080x3840 video is therefore judged by its 3840 height.
                if (max(videoInfo.width, videoInfo.height) < VideoResolutionType.VIDEO_4K.resolution) {
                    listener?.onSuccess(videoPath, "", BaseMediaSourceBuilder.PlayType.LOCAL)
                    return true
                } else {
                    val msg = "localFile limit resolution. file : $videoPath ${videoInfo.width} x ${videoInfo.height}"
                    // When there is no listener, this still returns true, so no remote streaming
                    // URL is requested.
                    return listener?.run {
                        onFail(StreamingUrlError(NPHOTO, -1, msg))
                        true
                    } ?: true
                }
            } else {
                "localFile path is null"
            }
            listener?.onFail(StreamingUrlError(NPHOTO, -1, error))
            return true
        }

        // For remote items, a copy is used only when the transfer record exists and its file is
        // still present. The file's byte length must equal the recorded size, where a null size
        // counts as 0, so a partial copy never plays. It must also be under 4K, and its extension
        // must allow local play. Any failed check falls through silently to false, with no onFail.
        transferRepository.findLocalItemBlocking(resourceNo)?.also {
            val path = it.data.orEmpty()
            val size = it.size ?: 0L
            val file = File(path)
            val videoInfo = LocalVideoInfo(path)
            if (file.exists() && file.length() == size) {
                if (max(videoInfo.width, videoInfo.height) < VideoResolutionType.VIDEO_4K.resolution) {
                    if (!FileTypeUtils.isNotSupportLocalPlayVideo(FilenameUtils.getExtension(path))) {
                        // The path is turned into a file URI string, unlike the local storage
                        // branch, which reports the raw path.
                        val playUri = Uri.fromFile(file).toString()
                        listener?.onSuccess(playUri, resourceKey.orEmpty(), BaseMediaSourceBuilder.PlayType.LOCAL)
                        return true
                    }
                }
            }
        }

        return false
    }

    private fun requestRemoteStreamingUrl(resourceKey: String?, listener: OnResponseListener?) {
        // The request is asynchronous, and every outcome is delivered later from the callback.
        FileApis.getClient().getVideoStreamUrl("off", resourceKey, "android").enqueue(object : CloudCallback<GetVideoStreamingUrl>() {
            override fun onSuccess(result: GetVideoStreamingUrl) {
                if (ApiHelper.isSuccess(CLOUD_API, result, GetVideoStreamingUrl::class.java)) {
                    // The short-circuit || makes the high-resolution URL preferred and ensures at
                    // most one onSuccess. For example, a high profile of 0 with a low profile of
                    // 720 and a non-null URL reports the low URL.
                    val ok = tryReportStreamingUrl(result.highResolutionUrl, result.highResolutionProfile, resourceKey, result.encodeResult, listener) ||
                        tryReportStreamingUrl(result.lowResolutionUrl, result.lowResolutionProfile, resourceKey, result.encodeResult, listener)
                    if (!ok) {
                        // on fail
                        listener?.onFail(StreamingUrlError(CLOUD_API, -1, "ResolutionUrl is null", result.limitSize, result.encodeResult))
                    }
                } else {
                    // A response the API marks as unsuccessful carries its own result code and
                    // message, plus limitSize, under CLOUD_API.
                    listener?.onFail(StreamingUrlError(CLOUD_API, ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result), result.limitSize))
                }
            }

            override fun onFail(resultCode: Int, resultMessage: String?) {
                // Transport-level failures are tagged NDRIVE, unlike server-side rejections, which
                // use CLOUD_API.
                listener?.onFail(StreamingUrlError(NDRIVE, resultCode, resultMessage))
            }
        })
    }

    /**
     * This tries local playback first and requests a streaming URL only when local play did not
     * report a result.
     */
    internal fun resolveVideoUrl(isLocalStorage: Boolean, videoPath: String?, resourceNo: Long, resourceKey: String?, listener: OnResponseListener?) {
        if (!tryPlayLocalVideo(isLocalStorage, videoPath, resourceNo, resourceKey, listener)) {
            // 스트리밍 주소 요청
            requestRemoteStreamingUrl(resourceKey, listener)
        }
    }

    fun requestLocalVideoUri(
        videoPath: String?,
        listener: OnResponseListener? = null,
    ) {
        // A resourceNo of 0 and a null key are placeholders, because the local storage flag
        // returns before either is read.
        resolveVideoUrl(true, videoPath, 0, null, listener ?: this.listener)
    }

    fun requestResourceKeyAndVideoUri(
        context: Context?,
        videoPlayerItem: VideoPlayerItem,
        listener: OnResponseListener? = null,
    ) {
        val callbackListener = listener ?: this.listener

        // A key fetched here is written back into videoPlayerItem, so a later call on the same
        // item skips the conversion.
        if (videoPlayerItem.resourceKey.isNullOrEmpty()) {
            // resourceKey 요청
            val callback = object : CloudCallback<ConvertToResourceKey>() {
                override fun onSuccess(result: ConvertToResourceKey) {
                    if (ApiHelper.isSuccess(CLOUD_API, result, ConvertToResourceKey::class.java)) {
                        // resourceKey 를 정상적으로 받은경우
                        videoPlayerItem.resourceKey = result.result?.resourceKey

                        // If the response has no result, resourceKey becomes null and the
                        // streaming request is sent with a null key.
                        resolveVideoUrl(false, videoPlayerItem.videoPath, videoPlayerItem.resourceNo, videoPlayerItem.resourceKey, callbackListener)
                    } else {
                        // A rejected conversion is routed through onFail, so it is reported as
                        // CLOUD_API with the server's code and message.
                        onFail(result.resultCode, result.resultMessage)
                    }
                }

                override fun onFail(resultCode: Int, resultMessage: String?) {
                    // 서버 에러
                    callbackListener?.onFail(StreamingUrlError(CLOUD_API, resultCode, resultMessage))
                }
            }

            // Shared items are converted by share sub-path, owner and share number; the user's own
            // items are converted by video path. If convertToResourceKey returns null, nothing is
            // enqueued and no listener is called.
            val userId = UserPreferences.getInstance(context).getUserId()
            if (videoPlayerItem.isShared) {
                mapiCustomRepository.convertToResourceKey(userId, videoPlayerItem.shareSubPath, videoPlayerItem.ownerId, videoPlayerItem.shareNo)
                    ?.enqueue(callback)
            } else {
                mapiCustomRepository.convertToResourceKey(userId, videoPlayerItem.videoPath)
                    ?.enqueue(callback)
            }
        } else {
            // 이미 resourceKey 가 있기때문에 바로 요청
            resolveVideoUrl(false, videoPlayerItem.videoPath, videoPlayerItem.resourceNo, videoPlayerItem.resourceKey, callbackListener)
        }
    }

    fun requestStreamingUrl(videoPlayerItem: VideoPlayerItem) {
        // A ready video URL takes precedence over a live photo URL. The remote request runs only
        // when both are empty, and no local copy is checked on this path.
        if (!videoPlayerItem.videoUrl.isNullOrEmpty()) {
            listener?.onSuccess(videoPlayerItem.videoUrl, videoPlayerItem.resourceKey.orEmpty(), BaseMediaSourceBuilder.PlayType.STREAMING)
        } else if (!videoPlayerItem.livePhotoUrl.isNullOrEmpty()) {
            listener?.onSuccess(videoPlayerItem.livePhotoUrl, videoPlayerItem.resourceKey.orEmpty(), BaseMediaSourceBuilder.PlayType.STREAMING)
        } else {
            requestRemoteStreamingUrl(videoPlayerItem.resourceKey, listener)
        }
    }

    fun requestStreamingVideoUri(videoPlayerItem: VideoPlayerItem) {
        // The default null listener makes this call report to the constructor listener.
        requestResourceKeyAndVideoUri(context, videoPlayerItem)
    }
}
