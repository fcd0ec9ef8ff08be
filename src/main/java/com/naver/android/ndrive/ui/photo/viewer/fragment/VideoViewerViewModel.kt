/*
 * Decides when a video viewer may start playing. It first looks up the video's width and height
 * from the server, emits them on updateExifInfo, then signals playVideo. requestVideoSizeAndPlay
 * is the entry point: local files and items with a resourceKey play at once, shared items go
 * through requestPropInfo, and owned items go through requestOwnedVideoInfo. Shared items whose
 * ownerIdx is 0 first query the legacy info API to build a fileId before the size lookup. A failed
 * lookup emits nothing, so playback never starts. The class also answers settings questions about
 * auto-play, mobile data and scale type.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiAddOnApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.ui.video.VideoUrlHelper
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.addon.LegacyInfoResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.ui.photo.viewer.ViewerViewModel
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import org.apache.commons.io.FilenameUtils

class VideoViewerViewModel : ViewModel() {

    var urlHelper: VideoUrlHelper? = null
    /**
     * Both flags are reset together by clearValue.
     */
    var isLoadVideo = false
    var isUserPause = false

    var currentPosition = 0L
    var infoSegmentState = 5

    /**
     * Created with no replay or buffer, so an emission made while nothing collects is dropped, and
     * emit suspends until every current collector has taken the value.
     */
    val playVideo = MutableSharedFlow<Unit>()
    /**
     * Sizes default to 0 when the server leaves a dimension out.
     */
    val updateExifInfo = MutableSharedFlow<Pair<Int /** width */, Int /** height */>>()
    val videoViewVisibility = MutableSharedFlow<Int>()
    val settingsPreferences: SettingsPreferences =
        SettingsPreferences.getInstance(NaverNDriveApplication.context)
    val photoCommonRepository = PhotoCommonRepository()
    private val photoCommonLegacyRepository = PhotoCommonLegacyRepository()

    /**
     * Returns silently unless the context resolves to an activity. Shared-link root files read
     * viewWidth/viewHeight, and every other item reads width/height from the file info lookup.
     * playVideo is emitted only after a successful size emission.
     */
    private fun requestImageInfo(context: Context?, stat: PropStat) {
        if (ActivityUtils.getActivity(context) == null) return
        viewModelScope.launch {
            if (stat.linkRootFile) {
                val responseWrapper =
                    photoCommonRepository.getSharedLinkImageInfo(
                        stat.resourceNo,
                        stat.urlSharedKey
                    )
                if (responseWrapper is ResultWrapper.Success) {
                    val imageInfo = responseWrapper.result.resultvalue
                    updateExifInfo.emit(
                        Pair(
                            imageInfo.viewWidth?.toInt() ?: 0,
                            imageInfo.viewHeight?.toInt() ?: 0
                        )
                    )
                } else {
                    return@launch
                }
            } else {

                // The lookup wants the parent folder with a trailing slash. For example,
                // "/a/b/clip.mp4" becomes "/a/b" and then "/a/b/".
                val imgPath =
                    FilenameUtils.getFullPathNoEndSeparator(
                        stat.subPath ?: ""
                    ).appendIfMissing("/")


                val wrapper = photoCommonRepository.getFileInfo(
                    stat.fileId,
                    "folder",
                    imgPath,
                    stat.shareNo,
                    stat.ownerIdx,
                    stat.ownerId,
                    null,
                    UserPreferences.getInstance(context).userId,
                    UserPreferences.getInstance(context).userIdx
                )
                if (wrapper is ResultWrapper.Success) {
                    val imageInfo = wrapper.result.resultvalue
                    updateExifInfo.emit(
                        Pair(
                            imageInfo.width?.toInt() ?: 0,
                            imageInfo.height?.toInt() ?: 0
                        )
                    )
                } else {
                    return@launch
                }
            }
            playVideo.emit(Unit)
        }
    }

    /**
     * The callback mutates the passed stat, so the caller's PropStat carries the new fileId
     * afterwards. A failure, or an ownerIdx of 0 or less, ends the chain without playing.
     */
    private fun requestLegacyInfo(context: Context?, stat: PropStat) {
        ApiAddOnApis.getClient().getLegacyInfo(stat.resourceKey)
            .enqueue(object : DriveApiCallback<LegacyInfoResponse>() {
                override fun onResponse(response: LegacyInfoResponse) {
                    val ownerIdx = response.result.ownerIdx ?: 0
                    if (ownerIdx > 0) {
                        // resourceNo : ownerIdx
                        stat.fileId = stat.resourceNo.toString() + ":" + ownerIdx
                        requestImageInfo(context, stat)
                    }
                }

                override fun onFailure(code: Int, message: String?) {

                }
            })
    }

    /**
     * If the lookup fails or carries no exif block, neither a size nor playVideo is emitted.
     */
    fun requestOwnedVideoInfo(fileIdx: String) {
        viewModelScope.launch {
            val wrapper = photoCommonRepository.getFileInfo(fileIdx)
            if (wrapper is ResultWrapper.Success) {
                val exif = wrapper.result.resultvalue?.exif ?: return@launch
                // requestExifUpdate emits from its own launched coroutine rather than this one.
                requestExifUpdate(exif.width, exif.height, exif.videoOrientation)
                playVideo.emit(Unit)
            }
        }
    }

    /**
     * A null stat does nothing. An ownerIdx of exactly 0 sends the item through the legacy lookup
     * so an owner can be resolved first.
     */
    fun requestPropInfo(context: Context?, stat: PropStat?) {
        stat?.let {
            if (it.ownerIdx == 0L) {
                requestLegacyInfo(context, it)
            } else {
                requestImageInfo(context, it)
            }
        }
    }

    /**
     * With width 1920, height 1080 and orientation 6, the emitted pair is (1080, 1920).
     */
    private fun requestExifUpdate(width: Int, height: Int, orientation: Int) {
        viewModelScope.launch {
            // EXIF orientations 6 and 8 are rotated by 90 degrees, so width and height swap
            if (orientation == 6 || orientation == 8) {
                updateExifInfo.emit(Pair(height, width))
            } else {
                updateExifInfo.emit(Pair(width, height))
            }
        }
    }

    /**
     * Only these two flags are reset; currentPosition keeps its value.
     */
    fun clearValue() {
        isLoadVideo = false
        isUserPause = false
    }

    fun getPhotoViewerScaleType(): Int {
        return settingsPreferences.photoViewerScaleType
    }

    /**
     * The Wi-Fi setting permits auto-play only while Wi-Fi is connected. Any unrecognised setting
     * value disables auto-play.
     */
    fun isConfirmAutoPlay(context: Context?): Boolean {
        return when (settingsPreferences.autoPlayVideo) {
            SettingsConstants.AUTO_PLAY_VIDEO_WIFI -> NetworkStateUtils.isWifiConnected(context)
            SettingsConstants.AUTO_PLAY_VIDEO_ALL -> true
            else -> false
        }
    }

    /**
     * The transfer lookup runs on the IO dispatcher. A null context gives false, and a viewer item
     * already flagged local gives true.
     */
    suspend fun isLocalFile(context: Context?, baseViewModel: ViewerViewModel): Boolean {
        return withContext(Dispatchers.IO) {
            if (context == null) return@withContext false
            if (baseViewModel.localFile) return@withContext true
            val transferItem =
                TransferRepository(context).findLocalItem(baseViewModel.fileIdx)
            // A transfer record counts as local only when its file name matches the item's href
            // name and the sizes are equal. Without a record, the result falls back to localFile,
            // which is false by this point.
            transferItem?.run {
                FilenameUtils.getName(baseViewModel.propItem?.href) == FilenameUtils.getName(data) &&
                        baseViewModel.propItem?.fileSize == size
            } ?: baseViewModel.localFile
        }
    }

    /**
     * True means the device is on mobile data and the user has not allowed mobile use. It is not
     * simply a check for a missing network.
     */
    fun isNotMobileNetworkAvailable(context: Context?): Boolean {
        return NetworkStateUtils.isMobileConnected(context) && !settingsPreferences.useMobileNetwork
    }

    val isPaidUser: Boolean
        get() = urlHelper?.product?.isPaidUser ?: false
    val isSupportSubtitle: Boolean get() = settingsPreferences.movieSubtitle

    fun requestVideoSizeAndPlay(context: Context?, baseViewModel: ViewerViewModel) {
        // A null context skips everything, including the immediate play for local files.
        if (context == null) return

        viewModelScope.launch {
            if (baseViewModel.localFile || !baseViewModel.resourceKey.isNullOrEmpty()) {
                playVideo.emit(Unit)
                return@launch
            }
            when {
                baseViewModel.isShared -> {
                    // The shared and owned branches return without emitting here. Each emits
                    // playVideo itself once its asynchronous lookup succeeds.
                    requestPropInfo(context, baseViewModel.propItem)
                }
                !baseViewModel.isShared -> {
                    requestOwnedVideoInfo(baseViewModel.fileIdx.toString())
                }
                else -> {
                    playVideo.emit(Unit)
                    return@launch
                }
            }
        }
    }

    fun setUseMobileNetwork(context: Context?, usePlay: Boolean) {
        settingsPreferences.useMobileNetwork = usePlay
        // The stored value is read back after writing it. Transfer status is refreshed only when
        // mobile use is being enabled.
        if (settingsPreferences.useMobileNetwork) {
            SettingsUtils.setTransferStatus(context)
        }
    }
}
