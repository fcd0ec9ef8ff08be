/*
 * Decides how to open an item the user picked from cloud, photo, transfer, search or device lists.
 * It branches first on the item's runtime class and then on the FileType derived from the path's
 * extension. Cloud items go to one of several places: the music player, the streaming video
 * player, a document viewer, a browser page, or a temp download followed by an external
 * ACTION_VIEW app. Anything unhandled goes to the in-app fallback viewer. Video first needs a
 * resource key, taken from the item or fetched from the server, and then prefers a local copy
 * whose size matches its transfer record. The only shared state touched is the music play queue,
 * which playMusic clears and refills.
 */
package com.naver.android.ndrive.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.api.MapiCustomRepository
import com.naver.android.ndrive.common.support.media.item.MediaPlayItemManager
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.common.support.ui.video.LocalVideoInfo
import com.naver.android.ndrive.common.support.ui.video.VideoResolutionType
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.constants.DriveURLs
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.export.SendHelper
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.common.NotSupportedFileViewerActivity
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.VideoLocalPlayDialog
import com.naver.android.ndrive.ui.fileversion.domain.entity.isFileVersionSupportDocument
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.video.VideoPlayerActivity
import com.naver.android.ndrive.ui.viewer.DocumentViewerActivity
import com.naver.android.ndrive.ui.viewer.DocumentViewerConfig
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.ConvertToResourceKey
import com.rennedex.mybox.base.common.util.toExt
import com.nhn.android.ndrive.R
import java.io.File
import timber.log.Timber

object FileOpenHelper {
    /**
     * Request code for both launches of NotSupportedFileViewerActivity below, so whichever
     * activity or fragment started it can recognise the result in onActivityResult.
     */
    const val REQCODE_NOT_SUPPORTED_FILE_VIEWER = 7572

    /**
     * Entry point for callers without a fragment. Any result from the fallback viewer then returns
     * to the activity's onActivityResult.
     */
    @JvmStatic
    fun open(
        activity: NDriveBaseActivity?,
        item: Any?,
    ) {
        open(activity, null, item)
    }

    /**
     * Opens a cloud item's already-downloaded temp file in an external app. It returns false when
     * the activity is null, when TempFileUtils finds no file for the href, or when no app accepts
     * the intent. The MIME type comes from the href's extension, not from the temp file's name.
     */
    @JvmStatic
    fun startActionViewActivity(
        activity: NDriveBaseActivity?,
        item: PropStat,
    ): Boolean {
        activity ?: return false
        TempFileUtils.getFile(activity, item.href)?.let {
            val href = item.href
            return startViewIntent(activity, it, href.toExt())
        } ?: return false
    }

    /**
     * Not-shared PropStat and BasePhotoItem entries are stopped with a task notice while
     * SpaceUtils reports a secondary block; shared ones skip the check. Transfer items, device
     * media and search results are never checked. Search results become PropStat and follow the
     * cloud routing. Any other class matches no branch and opens nothing.
     */
    fun open(
        activity: NDriveBaseActivity?,
        fragment: Fragment?,
        item: Any?,
    ) {
        when (item) {
            is PropStat -> {
                if (!item.isShared(activity) && SpaceUtils.isTaskBlockedSecondary(activity)) {
                    TaskBlockedDialogOpener.showTaskNotice(activity, "none", null)
                    return
                }

                openByFileType(activity, fragment, item)
            }

            is MyPhotoTransferItem -> {
                openPhotoTransferItem(activity, item)
            }

            is BasePhotoItem -> {
                if (!item.isShared(activity) && SpaceUtils.isTaskBlockedSecondary(activity)) {
                    TaskBlockedDialogOpener.showTaskNotice(activity, "none", null)
                    return
                }

                openPhotoItem(activity, item)
            }

            is DeviceMediaData -> {
                openDeviceMedia(activity, fragment, item)
            }

            is CloudPhotoSearch.Info -> {
                openByFileType(activity, fragment, ModelConverter.toPropStat(item))
            }
        }

        // Reached after every branch except the two task-block returns, including unmatched
        // classes and cases where opening only showed a dialog.
        AccessUpdateHelper.requestAccessUpdate(ModelConverter.toPropStat(item))
    }

    /**
     * Device files are opened straight from the path in DeviceMediaData.data; a null mediaData
     * gives a null path and so false.
     */
    @JvmStatic
    fun startActionViewActivity(
        activity: NDriveBaseActivity?,
        mediaData: DeviceMediaData?,
    ): Boolean = startActionViewActivity(activity, mediaData?.data)

    /**
     * The file's existence is not checked here; the result is false for a null path or activity,
     * otherwise whatever startViewIntent returns.
     */
    fun startActionViewActivity(
        activity: NDriveBaseActivity?,
        path: String?,
    ): Boolean {
        path ?: return false
        activity ?: return false
        return startViewIntent(activity, File(path), path.toExt())
    }

    /**
     * Queues a full download of a link-shared nfrm document instead of viewing it. Items with
     * blockedDownload only get a toast, worded differently for folders and files.
     */
    private fun downloadFile(
        activity: NDriveBaseActivity,
        propStat: PropStat,
    ) {
        if (propStat.blockedDownload) {
            if (propStat.isFolder) {
                ToastUtils.toast(R.string.shared_url_download_error_toast)
            } else {
                ToastUtils.toast(R.string.shared_url_download_error_toast_file)
            }
            return
        }

        // Progress stays on until the DownloadManager callback hides it, right before switching
        // screens.
        activity.showProgress()
        // The download joins the transfer list, which records its failures; once it is queued the
        // user is taken to the download tab of the transfer screen.
        DownloadManager.start(activity, propStat) {
            activity.hideProgress()
            activity.startActivity(TransferMainActivity.createIntent(activity, TransferNavItem.DOWNLOAD))
        }
    }

    /**
     * Only AUDIO or VIDEO extensions that FileTypeUtils also reports as device-playable go to an
     * external app; everything else, images and documents included, goes to the fallback viewer.
     * For example, an extension FileType calls VIDEO but getDeviceSupportFileType reports as
     * neither audio nor video ends in the fallback viewer.
     */
    private fun openDeviceMedia(
        activity: NDriveBaseActivity?,
        fragment: Fragment?,
        item: DeviceMediaData?,
    ) {
        activity ?: return
        item ?: return
        val uriString = item.data

        val extension = uriString.toExt()
        val fileType = FileType.from(extension)
        val deviceSupportFileType = FileTypeUtils.getDeviceSupportFileType(extension)

        when (fileType) {
            FileType.AUDIO, FileType.VIDEO -> {
                if (!deviceSupportFileType.isAudio() && !deviceSupportFileType.isVideo()) {
                    openNotSupportedDeviceMedia(activity, fragment, item)
                    return
                }

                // false here means no installed app took the ACTION_VIEW intent, so the user sees
                // the cannot-play dialog instead of nothing.
                if (!startActionViewActivity(activity, item)) {
                    DialogHelper.showDialog(activity, DialogType.CannotPlayOnDevice)
                }
            }

            FileType.IMAGE, FileType.DOCUMENT -> {
                openNotSupportedDeviceMedia(activity, fragment, item)
                return
            }

            else -> {
                openNotSupportedDeviceMedia(activity, fragment, item)
                return
            }
        }
    }

    /**
     * Routing for cloud items by href extension: AUDIO replaces the music queue, VIDEO goes
     * through the resource-key lookup, IMAGE and unlisted types go to the fallback viewer,
     * DOCUMENT goes to openDocument, and ETC is downloaded to a temp file and handed to an
     * external app.
     */
    private fun openByFileType(
        activity: NDriveBaseActivity?,
        fragment: Fragment?,
        item: PropStat?,
    ) {
        activity ?: return
        item ?: return
        val extension = item.href.toExt()
        val fileType = FileType.from(extension)
        when (fileType) {
            FileType.AUDIO -> {
                playMusic(activity, item)
                return
            }

            FileType.VIDEO -> {
                playVideo(activity, item)
                return
            }

            FileType.IMAGE -> {
                openNotSupportedFileViewer(activity, fragment, item)
            }

            FileType.DOCUMENT -> {
                if (FileTypeUtils.isNaverDocument(extension)) {
                    // A vault nfrm item gets an explanatory alert instead of opening, but only
                    // while NaverOffice.isTerminated() is false. After termination, openDocument
                    // sends it to the fallback viewer.
                    if (!NaverOffice.isTerminated() && (item.isVault) && "nfrm".equals(extension, true)) {
                        val message = activity.getString(R.string.lockedfolder_nfrm_cannotsee)
                        val positiveButton = activity.getString(R.string.dialog_button_ok)
                        CommonAlertDialogFragment
                            .Builder()
                            .setMessage(message)
                            .setPositiveButton(positiveButton, null, false, null)
                            .show(activity.supportFragmentManager)
                        return
                    }
                    // For documents accepted by isNaverDocument, whether and when openDocument
                    // runs is left to this call. Other documents open at once.
                    NaverOffice.showTerminationAlertDialogIfNeeded(activity) {
                        openDocument(activity, fragment, item)
                    }
                } else {
                    openDocument(activity, fragment, item)
                }
            }

            FileType.ETC -> {
                downloadFileAndStartActionViewActivity(activity, item)
            }

            else -> openNotSupportedFileViewer(activity, fragment, item)
        }
    }

    /**
     * Photo items flagged as video stream through playPhotoVideo. All others become a PropStat and
     * open in the fallback viewer with no fragment, so the result always returns to the activity.
     */
    private fun openPhotoItem(
        activity: NDriveBaseActivity?,
        item: BasePhotoItem?,
    ) {
        if (activity == null) return
        if (item == null) return
        if (item.isVideo()) {
            playPhotoVideo(activity, item)
            return
        }

        val propStat = ModelConverter.toPropStat(item)
        openNotSupportedFileViewer(activity, null, propStat)
    }

    /**
     * Only video transfer items open, as local playback of the file at item.href. Every other type
     * is ignored.
     */
    private fun openPhotoTransferItem(
        activity: NDriveBaseActivity?,
        item: MyPhotoTransferItem?,
    ) {
        activity ?: return
        item ?: return
        val path = item.href
        val extension = path.toExt()
        val fileType = FileType.from(extension)

        when (fileType) {
            FileType.VIDEO -> {
                VideoPlayerActivity.startActivity(activity, getLocalVideoInfo(item.href))
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * The thumbnail URL is set only for a non-zero resourceNo; with a zero resourceNo it is left
     * unset here.
     */
    private fun buildVideoPlayerItem(
        activity: NDriveBaseActivity,
        item: PropStat,
        resourceKey: String?,
    ): VideoPlayerItem {
        val builder =
            VideoPlayerItem
                .Builder()
                .setItem(activity, item)
                .setResourceKey(resourceKey)

        if (item.resourceNo != 0L) {
            val resizeType = ThumbnailType.getResizeType(activity, true)!!
            builder.setThumbnailUrl(ThumbnailUrl.buildPhotoUrl(item, resizeType).toString())
        }

        return builder.build()
    }

    /**
     * Ensures a resource key before streaming. An item that already has one starts the player at
     * once, with the lock-down timer only for vault items while VaultLockDownTimeTracker.isOff()
     * holds. Otherwise the key is fetched asynchronously, by subPath, owner and shareNo for shared
     * items and by href for own items. The player then starts from onSuccess with the timer flag
     * false.
     */
    private fun requestResourceKey(
        activity: NDriveBaseActivity,
        item: PropStat,
    ) {
        val itemResourceKey = item.resourceKey
        if (itemResourceKey.isNullOrEmpty()) {
            val myUserId = UserPreferences.getInstance(activity).userId
            val callback =
                object : CloudCallback<ConvertToResourceKey?>() {
                    override fun onSuccess(result: ConvertToResourceKey?) {
                        // A null body and a body that ApiHelper.isSuccess rejects both go to
                        // onFail, so on failure the user only sees the error dialog. Code -1 with
                        // a fixed message marks the null-body case.
                        if (result == null ||
                            !ApiHelper.isSuccess(
                                ErrorDialogHelper.ServerType.CLOUD_API,
                                result,
                                ConvertToResourceKey::class.java,
                            )
                        ) {
                            if (result != null) {
                                onFail(result.resultCode, result.resultMessage)
                            } else {
                                onFail(-1, "Response is null")
                            }
                            return
                        }

                        // Uses the key from the response, since item.resourceKey is still null or
                        // empty on this path.
                        startStreamingVideoPlayer(
                            activity,
                            item.resourceNo,
                            buildVideoPlayerItem(activity, item, result.result.resourceKey),
                            false,
                        )
                    }

                    override fun onFail(
                        errorCode: Int,
                        message: String?,
                    ) {
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, errorCode, message)
                    }
                }

            val repository = MapiCustomRepository()
            if (item.isShared(activity)) {
                repository.convertToResourceKey(myUserId, item.subPath, item.ownerId, item.shareNo).enqueue(callback)
            } else {
                repository.convertToResourceKey(myUserId, item.href).enqueue(callback)
            }
        } else {
            startStreamingVideoPlayer(
                activity,
                item.resourceNo,
                buildVideoPlayerItem(activity, item, item.resourceKey),
                item.isVault && VaultLockDownTimeTracker.isOff(),
            )
        }
    }

    /**
     * Opens file in an external app through a Uri from NFileUtils, typed by extension. setFlags
     * comes first because it replaces all flags; the read and write grants are added after it so
     * the receiving app can use the Uri. The result is true once startActivity returns and false
     * only on ActivityNotFoundException; any other exception reaches the caller.
     */
    private fun startViewIntent(
        activity: Activity,
        file: File,
        extension: String,
    ): Boolean =
        try {
            val mimeType = FileTypeUtils.getMimeTypeFromExtension(extension)
            val uri = NFileUtils.getUriFromFile(activity, file)
            val intent =
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, mimeType)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            Timber.d("ACTION_VIEW MimeType=%s\nIntent=%s\nExtras=%s", mimeType, intent, intent.extras)
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }

    /**
     * After termination, documents accepted by isNaverDocument always use the fallback viewer.
     * nfrm files skip the resource-key check: link-shared ones are downloaded, others open in the
     * old web viewer. Every remaining document needs a resource key and falls back without one.
     */
    private fun openDocument(
        activity: NDriveBaseActivity,
        fragment: Fragment?,
        item: PropStat,
    ) {
        if (FileTypeUtils.isNaverDocument(item.extension) && NaverOffice.isTerminated()) {
            openNotSupportedFileViewer(activity, fragment, item)
            return
        }

        if ("nfrm".equals(item.extension, true)) {
            if (item.isLinkShared) {
                downloadFile(activity, item)
            } else {
                showOldDocumentViewer(activity, item)
            }
            return
        }

        val itemResourceKey = item.resourceKey
        if (itemResourceKey.isNullOrEmpty()) {
            Timber.w("ResourceKey is empty. %s", item.toString())
            openNotSupportedFileViewer(activity, fragment, item)
            return
        }

        // Version history is offered only when the user has write ownership and the file name
        // passes isFileVersionSupportDocument.
        val config =
            DocumentViewerConfig(
                item.isVault,
                item.isLinkShared,
                item.blockedDownload,
                item.isOwnershipWrite && item.name.isFileVersionSupportDocument(),
            )
        DocumentViewerActivity.start(
            activity,
            item.resourceKey,
            config,
        )
    }

    /**
     * Builds a single-track entry whose stream URL comes from the resource key. It gets a
     * thumbnail URL only when the item's thumbnail flag says one exists.
     */
    private fun playMusic(
        activity: NDriveBaseActivity,
        item: PropStat,
    ) {
        val musicItem =
            MusicData().apply {
                resourceKey = item.resourceKey
                resourceNo = item.resourceNo
                musicUri = DriveUrls.getDownloadUrl(item.resourceKey).toString()
                href = item.href
                resourceNo = item.resourceNo
                protect = item.protect
                copyright = item.copyright
                size = item.fileSize
                ownerId = item.ownerId
                ownership = item.ownership
                shareNo = item.shareNo
                subpath = item.subPath
                this.blockedDownload = item.blockedDownload
                thumbnailUrl =
                    if (ItemProperties.ThumbnailYN.hasThumbnail(item.thumbnail)) {
                        ThumbnailUrl.buildCloudUrl(item, true).toString()
                    } else {
                        null
                    }
            }
        // The queue is a shared object, so clear must run before addItem. Otherwise the track
        // would be appended after earlier ones and position 0 would point at an old track.
        val manager: MediaPlayItemManager<MusicData> = MusicPlayItemManager
        manager.clear()
        manager.addItem(musicItem)
        manager.playPosition = 0
        val intent = MusicPlayerActivity.createIntent(activity, true)
        // Same vault rule as video: the timer starts on create only for vault items while
        // VaultLockDownTimeTracker.isOff() is true.
        intent.putExtra("startTimerOnCreate", item.isVault && VaultLockDownTimeTracker.isOff())
        activity.startActivity(intent)
    }

    /**
     * Passes the device item itself as an extra. When a fragment is given it starts the viewer and
     * gets the result; otherwise the activity does.
     */
    private fun openNotSupportedDeviceMedia(
        activity: NDriveBaseActivity,
        fragment: Fragment?,
        deviceMediaData: DeviceMediaData?,
    ) {
        val intent =
            Intent(activity, NotSupportedFileViewerActivity::class.java).apply {
                putExtra("media_data_item", deviceMediaData)
            }
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQCODE_NOT_SUPPORTED_FILE_VIEWER)
        } else {
            activity.startActivityForResult(intent, REQCODE_NOT_SUPPORTED_FILE_VIEWER)
        }
    }

    /**
     * Same launch pattern as for device media, with the intent built by
     * NotSupportedFileViewerActivity.createIntent for cloud items.
     */
    private fun openNotSupportedFileViewer(
        activity: NDriveBaseActivity,
        fragment: Fragment?,
        propStat: PropStat?,
    ) {
        val intent = NotSupportedFileViewerActivity.createIntent(activity, propStat)
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQCODE_NOT_SUPPORTED_FILE_VIEWER)
        } else {
            activity.startActivityForResult(intent!!, REQCODE_NOT_SUPPORTED_FILE_VIEWER)
        }
    }

    /**
     * Wraps the document download URL inside the old office viewer URL, opens it in a browser
     * intent and records the visit with Nds.site.
     */
    private fun showOldDocumentViewer(
        activity: NDriveBaseActivity,
        item: PropStat,
    ) {
        val downloadUri = DriveURLs.getDocumentDownloadUrl(activity, item)
        val urlStringToOpen = DriveUrls.getOldOfficeViewerUrl(downloadUri.toString()).toString()
        val intent = WebBrowserUtil.getNewWebBrowserIntent(activity, urlStringToOpen)
        Timber.d("startOldDocumentViewerActivity() intent=%s", intent)
        activity.startActivity(intent)
        Nds.site("DocumentViewer")
    }

    /**
     * Shares a device file through the system chooser. SendHelper derives the MIME type from the
     * file's extension, and the file goes as a stream Uri with a read grant. If no app takes the
     * chooser, a toast explains it instead of the exception escaping.
     */
    @JvmStatic
    fun startActionSendActivity(
        activity: NDriveBaseActivity?,
        item: DeviceMediaData,
    ) {
        activity ?: return

        val mimeType = SendHelper.makeMimeType(SendHelper.getExtensionsFromDeviceMediaData(listOf(item)))
        val uri = NFileUtils.getUriFromFile(activity, File(item.data))
        val share =
            ShareCompat
                .IntentBuilder(activity)
                .setType(mimeType)
                .setStream(uri)
                .intent
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val chooser = Intent.createChooser(share, null)
        try {
            activity.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            Timber.d(e, e.toString())
            activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app))
        }
    }

    /**
     * Plays a video, preferring a local copy. Otherwise it streams the item as built. Without
     * network, it starts only through the allowed callback of the network status dialog.
     */
    @JvmStatic
    fun startStreamingVideoPlayer(
        activity: NDriveBaseActivity?,
        resourceNo: Long,
        item: VideoPlayerItem?,
        startTimerOnCreate: Boolean,
    ) {
        activity ?: return
        item ?: return

        // 조회 항목이 로컬에 캐시되어 있을 경우, 로컬파일로 대체 재생
        val localItem: TransferEntity? = TransferRepository(activity).findLocalItemBlocking(resourceNo)
        if (localItem != null) {
            val localPath = localItem.data
            // A missing size becomes 0, so the size check below can then only pass for an empty
            // file.
            val localFileSize: Long = localItem.size ?: 0L
            Timber.d("findLocalFile resourceNo : %s, localPath : %s, localFileSize : %s", resourceNo, localPath, localFileSize)
            if (!localPath.isNullOrEmpty()) {
                val file = File(localPath)
                val notSupportLocalPlayVideo = FileTypeUtils.isNotSupportLocalPlayVideo(localPath.toExt())
                val localVideoInfo = LocalVideoInfo(localPath)
                // Either dimension alone is enough. For example, a width above the VIDEO_4K
                // resolution value with a smaller height still counts as over.
                val overResolution = localVideoInfo.width > VideoResolutionType.VIDEO_4K.resolution || localVideoInfo.height > VideoResolutionType.VIDEO_4K.resolution
                val isPaidUser = UserPreferences.getProduct(activity).isPaidUser
                // Only paid users skip local play for over-resolution files and stream instead.
                // Other users still play them locally when the checks below pass.
                val needQuickView = overResolution && isPaidUser
                // Local play needs the file on disk, a length equal to the recorded size, a
                // supported extension and no quick-view need. For example, a record of 100 MB with
                // 60 MB on disk falls through to streaming.
                if (file.exists() && file.length() == localFileSize && !notSupportLocalPlayVideo && !needQuickView) {
                    val userPreferences = UserPreferences.getInstance(activity)
                    // videoPath and play type change only in this branch; the streaming path below
                    // keeps the item as its caller built it.
                    item.videoPath = localPath
                    item.videoPlayType = BaseMediaSourceBuilder.PlayType.LOCAL

                    // The first local play shows an explanation dialog, and the player starts from
                    // its callback; later plays start immediately.
                    if (userPreferences.isVideoLocalPlayFirstShow) {
                        VideoLocalPlayDialog.showDialog(activity) {
                            VideoPlayerActivity.startActivity(activity, item, startTimerOnCreate)
                        }
                    } else {
                        VideoPlayerActivity.startActivity(activity, item, startTimerOnCreate)
                    }
                    return
                } else {
                    // Logs why the local copy was rejected, then falls through to streaming.
                    Timber
                        .tag("Video")
                        .i(
                            "find LocalFile fail. resourceNo : %s, localPath : %s, localFileSize : %s, fileExists : %s, sizeExists : %s",
                            resourceNo,
                            localPath,
                            localFileSize,
                            file.exists(),
                            file.length() == localFileSize,
                        )
                }
            }
        }

        if (SettingsUtils.isNetworkAvailable(activity)) {
            VideoPlayerActivity.startActivity(activity, item, startTimerOnCreate)
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(activity, true, allowedCallback = {
                VideoPlayerActivity.startActivity(activity, item, startTimerOnCreate)
            })
        }
    }

    /**
     * Stops for a null or finishing activity, because requestResourceKey may later open dialogs or
     * activities on it. Progress is hidden before the lookup starts.
     */
    private fun playVideo(
        activity: NDriveBaseActivity?,
        item: PropStat,
    ) {
        if (activity == null || activity.isFinishing) return
        activity.hideProgress()
        requestResourceKey(activity, item)
    }

    /**
     * Photo videos without a resource key go through the full server lookup in playVideo. Those
     * with a key stream directly, always with the timer flag false.
     */
    private fun playPhotoVideo(
        activity: NDriveBaseActivity?,
        item: BasePhotoItem,
    ) {
        if (activity == null || activity.isFinishing) return
        val resourceKey = item.resourceKey
        if (resourceKey.isNullOrEmpty()) {
            val propStat = ModelConverter.toPropStat(item)
            playVideo(activity, propStat)
        } else {
            activity.hideProgress()
            startStreamingVideoPlayer(activity, ModelConverter.toPropStat(item).resourceNo, buildVideoPlayerItem(activity, ModelConverter.toPropStat(item), item.resourceKey), false)
        }
    }

    /**
     * Downloads the item to a temp file and hands it to an external app. Blocked downloads only
     * toast, and the progress shown here is hidden solely in onComplete.
     */
    fun downloadFileAndStartActionViewActivity(
        activity: NDriveBaseActivity?,
        propStat: PropStat?,
    ) {
        activity ?: return
        propStat ?: return
        if (propStat.blockedDownload) {
            if (propStat.isFolder) {
                ToastUtils.toast(R.string.shared_url_download_error_toast)
            } else {
                ToastUtils.toast(R.string.shared_url_download_error_toast_file)
            }
            return
        }

        activity.showProgress()
        val helper = DownloadTempFileActionHelper(activity, true)
        helper.setOnActionCallback(
            object : BaseFileActionHelper.OnActionCallback<PropStat> {
                override fun onSuccess(item: PropStat) {
                    // The temp file is found again through the item's href; when no app accepts
                    // it, the user sees the no-app dialog.
                    if (!startActionViewActivity(activity, item)) {
                        DialogHelper.showDialog(activity, DialogType.NoAppToView)
                    }
                }

                override fun onError(
                    item: PropStat,
                    errorCode: Int,
                    message: String?,
                ) {
                    Timber.d("onError(%s, %s, %s)", item.href, errorCode, message)
                    // The code maps -7000 to the insufficient-storage message and -8000 to the
                    // permission-denied message. Any other code is shown inside the unknown-error
                    // message together with its number.
                    when (errorCode) {
                        -7000 -> {
                            val errorMessage = activity.getString(R.string.dialog_message_insufficient_storage)
                            activity.showShortToast(errorMessage)
                        }
                        -8000 -> {
                            val errorMessage = activity.getString(R.string.dialog_message_permission_denied)
                            activity.showShortToast(errorMessage)
                        }
                        else -> {
                            val errorMessage = activity.getString(R.string.dialog_message_unknown_error_code, errorCode)
                            activity.showShortToast(errorMessage)
                        }
                    }
                }

                // Progress is hidden here regardless of successCount and errorCount, not in
                // onSuccess or onError.
                override fun onComplete(
                    successCount: Int,
                    errorCount: Int,
                ) {
                    activity.hideProgress()
                }
            },
        )
        helper.performAction(propStat)
    }

    /**
     * Builds a local-play item from a filesystem path. The title is the text after the last slash,
     * so "/dir/clip.mp4" gives "clip.mp4". The same path serves as both thumbnail URL and video
     * path, and LocalVideoInfo supplies the size.
     */
    fun getLocalVideoInfo(data: String): VideoPlayerItem {
        val localVideoInfo = LocalVideoInfo(data)
        return VideoPlayerItem
            .Builder()
            .setTitle(data.substringAfterLast("/"))
            .setFileSize(localVideoInfo.size)
            .setThumbnailUrl(Uri.parse(data).toString())
            .setVideoPath(data)
            .setVideoPlayType(BaseMediaSourceBuilder.PlayType.LOCAL)
            .build()
    }
}
