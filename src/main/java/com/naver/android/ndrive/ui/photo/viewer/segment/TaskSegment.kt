/*
 * Runs the photo viewer's file actions (delete, edit, rename, favorite, share, download, upload,
 * rotate and exclude) for the item the viewer is showing. Each public entry point reads the
 * current item or position from fetcherViewModel and branches on the item's concrete model type.
 * It then hands the work to a matching action helper, a view model or an editor launched through a
 * result launcher. When the work completes, most paths hide the progress indicator, set a
 * "refresh" activity result and emit one of the shared flows so the rest of the viewer can redraw.
 * Edit flows share state through fetcherViewModel.editItem and editPath, which are set before an
 * editor opens and read back when its result arrives.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.util.LongSparseArray
import android.util.SparseArray
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.storage.LocalFileDeleteManager
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.core.databinding.PhotoViewerActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.UnnecessaryDetailSupportItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.FileVersionItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.ProtectedItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.DeviceMediaItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.LocationItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcherKt
import com.naver.android.ndrive.data.fetcher.photo.TourDetailItemFetcher
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.cleanup.CleanupCloudModelInterface
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.export.SendHelper
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.BaseFileActionHelper.OnActionCallback
import com.naver.android.ndrive.helper.CleanupFileOpenHelper
import com.naver.android.ndrive.helper.DeleteAlbumItemActionHelper
import com.naver.android.ndrive.helper.DeleteCleanupCloudActionHelper
import com.naver.android.ndrive.helper.DeleteCleanupPhotoActionHelper
import com.naver.android.ndrive.helper.DeleteCloudPhotoSearchInfoActionHelper
import com.naver.android.ndrive.helper.DeleteFileActionHelper
import com.naver.android.ndrive.helper.DeleteImageActionHelper
import com.naver.android.ndrive.helper.DeletePhotoImageActionHelper
import com.naver.android.ndrive.helper.DeleteSimilarAlbumActionHelper
import com.naver.android.ndrive.helper.DownloadTempFileActionHelper
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.helper.ProtectFileActionHelper
import com.naver.android.ndrive.helper.RenameFileActionHelper
import com.naver.android.ndrive.prefs.GalleryPreferences
import com.naver.android.ndrive.prefs.OnetimeTooltipPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.repository.DeviceMediaLoadType
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.helper.DownloadFileActionHelper
import com.naver.android.ndrive.transfer.utils.SingleMediaScanner
import com.naver.android.ndrive.ui.BaseSegment
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.StorageDeleteFailDialog
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoItemFetcher
import com.naver.android.ndrive.ui.photo.album.place.PlaceDetailFetcher
import com.naver.android.ndrive.ui.photo.moment.flashback.detail.FlashbackDetailItemFetcher
import com.naver.android.ndrive.ui.photo.viewer.FetcherViewModel
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerUtil
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerViewModel
import com.naver.android.ndrive.ui.photo.viewer.VideoEditorResultContract
import com.naver.android.ndrive.ui.photo.viewer.ViewerClickViewModel
import com.naver.android.ndrive.ui.photo.viewer.ViewerTaskViewModel
import com.naver.android.ndrive.ui.photo.viewer.makeParam
import com.naver.android.ndrive.ui.storage.StorageActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.ui.video.VideoPlayerActivity
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.PhotoUrls
import com.naver.android.ndrive.utils.PhotoUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.map
import com.navercorp.android.smarteditorextends.imageeditor.SimpleImageEditorResultContract
import com.navercorp.android.videoeditor.utils.VideoEditorIntentFactory
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import java.io.File

/**
 * Viewer segment that holds the activity, its binding and nine view models for its whole life. As
 * a BaseSegment it is registered as a lifecycle observer in init, and its LiveData observers use
 * the segment itself as the lifecycle owner.
 */
class TaskSegment(
    activity: NDriveBaseActivity,
    binding: PhotoViewerActivityBinding,
    viewModel: PhotoViewerViewModel,
    fetcherViewModel: FetcherViewModel,
    fileTaskViewModel: FileTaskViewModel,
    taskViewModel: ViewerTaskViewModel,
    clickViewModel: ViewerClickViewModel,
    vaultViewModel: VaultViewModel,
    editTaskViewModel: EditTaskViewModel
) : BaseSegment(activity) {
    /**
     * Emitted after most completed actions so the viewer reloads the current item's info. A
     * MutableSharedFlow built with no arguments has no replay and no buffer, so an emission made
     * while nothing collects is dropped. The emit only returns once every active collector has
     * taken the value, which is why all emits here run inside coroutines.
     */
    val updateInfo = MutableSharedFlow<Unit>()
    /**
     * Emitted only after the checked similar photos have been deleted in doDeleteCheckedSimilar,
     * not after single-item deletes.
     */
    val updateSimilarInfo = MutableSharedFlow<Unit>()
    /**
     * Emitted by addFetchedAlbumItem after an item has been inserted into the fetcher, so
     * list-backed views can rebind their positions.
     */
    val notifyDataSetChanged = MutableSharedFlow<Unit>()
    /**
     * Emitted both for a rotation drawn only on screen (doRotate) and after the server accepts a
     * rotation (requestImageRotate).
     */
    val notifyRotation = MutableSharedFlow<Unit>()
    /**
     * Collector of the most recent share sheet's refreshEvent. doShare cancels the old job before
     * starting a new one, so at most one sheet's refresh events reach updateInfo.
     */
    private var shareRefreshJob: Job? = null

    val activity: NDriveBaseActivity
    val binding: PhotoViewerActivityBinding
    private val viewModel: PhotoViewerViewModel
    val fetcherViewModel: FetcherViewModel
    private val fileTaskViewModel: FileTaskViewModel
    val taskViewModel: ViewerTaskViewModel
    private val clickViewModel: ViewerClickViewModel
    private val vaultViewModel: VaultViewModel
    private val editTaskViewModel: EditTaskViewModel

    /**
     * Takes the intent built by editTaskViewModel.createSnowIntent in launchSnowEdit. Its result
     * goes to onSnowImageResult.
     */
    private val editImageFromSnow: ActivityResultLauncher<Intent>

    /**
     * Both image launchers use the same contract. They are kept separate so the result reaches a
     * different handler: local results create a new device item to upload, while server results
     * upload against fetcherViewModel.editItem.
     */
    private val editImageFromLocal: ActivityResultLauncher<Bundle>
    private val editImageFromServer: ActivityResultLauncher<Bundle>
    /**
     * launchVideoEditor chooses which of the two video launchers to use, and so which result
     * handler runs, through its fromServer flag.
     */
    private val editVideoFromLocal: ActivityResultLauncher<Intent>
    private val editVideoFromServer: ActivityResultLauncher<Intent>
    /**
     * Name the user typed in the last rename that failed. doRenameOnError reopens the rename
     * prompt pre-filled with it. It stays null until a rename fails and is never cleared here.
     */
    var errorOccurredName: String? = null

    /**
     * Running total of cleanup items deleted successfully. It is increased by the cleanup cloud
     * and cleanup photo completions and by the checked-similar batch delete. It is never reset in
     * this class.
     */
    var cleanupDeleteCount = 0
    /**
     * Last status pushed by vaultViewModel.vaultStatus. It is only written here, in
     * onVaultStatusChanged.
     */
    var vaultStatus: VaultStatus? = null

    init {
        this.activity = activity
        this.binding = binding
        this.viewModel = viewModel
        this.fetcherViewModel = fetcherViewModel
        this.fileTaskViewModel = fileTaskViewModel
        this.taskViewModel = taskViewModel
        this.clickViewModel = clickViewModel
        this.vaultViewModel = vaultViewModel
        this.editTaskViewModel = editTaskViewModel

        // The Activity Result API requires launchers to be registered before the activity reaches
        // STARTED. That is why all five are created in init and not when an edit menu is tapped.
        editImageFromSnow =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> this.onSnowImageResult(result) }
        editImageFromLocal =
            activity.registerForActivityResult(SimpleImageEditorResultContract()) { paths -> this.onLocalEditResult(paths) }
        editImageFromServer =
            activity.registerForActivityResult(SimpleImageEditorResultContract()) { paths -> this.onServerImageEditResult(paths) }
        editVideoFromLocal = activity.registerForActivityResult(VideoEditorResultContract()) { path ->
            this.onLocalVideoEditResult(path)
        }
        editVideoFromServer = activity.registerForActivityResult(VideoEditorResultContract()) { path ->
            this.onServerVideoEditResult(path)
        }

        // The segment has to be a registered observer before the LiveData observe(this) calls
        // below can bind to its lifecycle.
        activity.lifecycle.addObserver(this)

        // Each collector runs in its own child coroutine because collect never returns while the
        // flow is active. A single sequential block would never reach the second or third
        // collector.
        activity.launchRepeatOnLifecycle {
            launch {
                ExcludeFromAlbumLambda(this@TaskSegment)()
            }
            launch {
                ExcludeFromCollectionLambda(this@TaskSegment)()
            }
            launch {
                // progressVisible is a LiveData turned into a flow. true shows the progress
                // indicator and false hides it, so view-model-driven file tasks share the same
                // indicator as the helpers in this class.
                this@TaskSegment.fileTaskViewModel.progressVisible.asFlow().collect { show ->
                    if (show) showProgress() else hideProgress()
                }
            }
        }

        // These viewer click events are forwarded from ViewerClickViewModel. Only the video-play
        // handler acts on every item type; the two open handlers ignore anything that is not a
        // cleanup item.
        clickViewModel.videoPlay.observe(this) { onVideoPlayClick() }
        clickViewModel.openFile.observe(this) { onOpenFileClick() }
        clickViewModel.openOtherApp.observe(this) { onOpenOtherAppClick() }

        vaultViewModel.vaultStatus.observe(this) { status: VaultStatus? ->
            this.onVaultStatusChanged(
                status
            )
        }
    }

    private fun onVideoPlayClick() {
        startVideoPlayer()
    }

    private fun onOpenFileClick() {
        // Non-cleanup items are ignored on purpose: for them, opening is handled by
        // startVideoPlayer through FileOpenHelper.
        val item = fetcherViewModel.currentItem
        if (item is CleanupBaseModelInterface) {
            CleanupFileOpenHelper.open(activity, item)
        }
    }

    private fun onOpenOtherAppClick() {
        val item = fetcherViewModel.currentItem
        if (item is CleanupBaseModelInterface) {
            CleanupFileOpenHelper.selectOtherApps(activity, item)
        }
    }

    /**
     * Only caches the value. Nothing in this class branches on vaultStatus; vault handling in
     * onClickDelete and doShare reads fetcherViewModel.isVault instead.
     */
    private fun onVaultStatusChanged(status: VaultStatus?) {
        vaultStatus = status
    }

    /**
     * Three outcomes. RESULT_OK with a data uri opens the save dialog. RESULT_OK without a uri
     * shows the save-failed dialog. Any other result code shows the same dialog unless the extras
     * carry errorCode equal to 0. For example, a cancel with no data intent gives a null
     * errorCode, which also shows the error.
     */
    private fun onSnowImageResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                showSaveEditedFileDialog(uri)
                return
            }
            showErrorDialogMessage(getString(R.string.save_failed_snowfile))
            Timber.w("editImageFromSnow data is null")
            return
        }
        // getInt on the extras returns 0 when the key is missing. So an extras bundle without
        // "errorCode" counts as no error, while missing data or missing extras yields null and
        // counts as an error.
        val errorCode = result.data?.extras?.getInt("errorCode")
        if (errorCode == null || errorCode != 0) {
            showErrorDialogMessage(getString(R.string.save_failed_snowfile))
            Timber.w("editImageFromSnow " + result.data?.extras?.getString("errorMsg"))
        }
    }

    /**
     * A null list means the editor was closed without saving, and only the "close" event is
     * logged. A non-null list logs "done" and sets the refresh result even when empty. Only the
     * first path is saved, and only if the current item is still a device file.
     */
    private fun onLocalEditResult(paths: List<String>?) {
        if (paths == null) {
            Nds.event("PhotoEditor", "nor", "close")
            return
        }
        Nds.event("PhotoEditor", "nor", "done")
        // The refresh result is set before the save dialog appears, so the caller reloads even if
        // the user then cancels the upload.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        val item = fetcherViewModel.currentItem
        if (item is DeviceMediaData && paths.isNotEmpty()) {
            saveEditedLocalFile(item, paths.first())
        }
    }

    private fun onServerImageEditResult(paths: List<String>?) {
        if (paths == null) {
            Nds.event("PhotoEditor", "nor", "close")
            return
        }
        Nds.event("PhotoEditor", "nor", "done")
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        // An empty list saves nothing.
        if (paths.isNotEmpty()) {
            // hasExif is true for images, so saveEditedFile copies the orientation tag from the
            // downloaded original onto the edited file.
            saveEditedFile(paths.first(), true)
        }
    }

    /**
     * A null path does nothing at all. An empty path still sets the refresh result but saves
     * nothing. A non-empty path is saved only when the current item is a device file.
     */
    private fun onLocalVideoEditResult(path: String?) {
        if (path != null) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            val item = fetcherViewModel.currentItem
            if (item is DeviceMediaData) {
                if (path.isEmpty()) {
                    return
                }
                saveEditedLocalFile(item, path)
            }
        }
    }

    /**
     * Unlike the local case this does not check the current item type. saveEditedFile rejects an
     * empty path itself, and hasExif is false because video files carry no EXIF orientation to
     * copy.
     */
    private fun onServerVideoEditResult(path: String?) {
        if (path != null) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            saveEditedFile(path, false)
        }
    }

    /**
     * Launched in lifecycleScope, so the dispatch is dropped if the activity is destroyed first.
     * The when-branches are tried in order, so an item matching more than one type goes to the
     * first match. For example, an item implementing both cleanup interfaces uses the cloud
     * helper. Items of any other type are ignored.
     */
    fun doDelete() {
        activity.lifecycleScope.launch {
            // The position is captured now because each helper's onSuccess later removes exactly
            // this index from the fetcher, even if the viewer has paged on since.
            val position = fetcherViewModel.currentFetcherPosition
            val item = fetcherViewModel.currentItem
            when (item) {
                is PropStat -> {
                    deletePropStat(item, position)
                }

                is MyPhoto -> doDelete(item, position)
                is DeviceMediaData -> deleteLocalDeviceMedia(item, position)
                is AlbumItem -> doDelete(item, position)
                is CloudPhotoSearch.Info -> doDelete(item, position)
                is CleanupCloudModelInterface -> doDelete(item, position)
                is CleanupPhotoModelInterface -> doDelete(item, position)
            }
        }
    }

    /**
     * Runs after every onSuccess has already removed its item. The emptiness check therefore sees
     * the shrunken list: if the last photo was deleted the viewer finishes; otherwise it shows the
     * success/fail snackbar and requests an info refresh.
     */
    private suspend fun onDeleteAlbumComplete(success: Int, fail: Int) {
        hideProgress()
        if (success > 0) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
        if (isPhotoListEmpty) {
            activity.finish()
        } else {
            DeleteSnackbarUtils.show(activity, binding.snackbarContainer, success, fail, true)
            updateInfo.emit(Unit)
        }
    }

    private suspend fun onDeleteCloudSearchComplete(success: Int, fail: Int) {
        hideProgress()
        if (success > 0) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
        if (isPhotoListEmpty) {
            activity.finish()
        } else {
            DeleteSnackbarUtils.show(activity, binding.snackbarContainer, success, fail, true)
            updateInfo.emit(Unit)
        }
    }

    /**
     * cleanupDeleteCount is increased before the emptiness check, so the total already includes
     * this delete when the activity finishes.
     */
    private suspend fun onDeleteCleanupCloudComplete(success: Int, fail: Int) {
        hideProgress()
        cleanupDeleteCount += success
        if (success > 0) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
        if (isPhotoListEmpty) {
            activity.finish()
        } else {
            DeleteSnackbarUtils.show(activity, binding.snackbarContainer, success, fail, true)
            updateInfo.emit(Unit)
        }
    }

    private suspend fun onDeleteCleanupPhotoComplete(success: Int, fail: Int) {
        hideProgress()
        cleanupDeleteCount += success
        if (success > 0) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
        if (isPhotoListEmpty) {
            activity.finish()
        } else {
            DeleteSnackbarUtils.show(activity, binding.snackbarContainer, success, fail, true)
            updateInfo.emit(Unit)
        }
    }

    /**
     * Routes the current item through viewModel.getCurrentAlbumItem. Edit, rename, rotate, date
     * jump and the edit sheet use this property; delete, share and download read
     * fetcherViewModel.currentItem directly.
     */
    private val currentAlbumItemForItem: Any?
        get() {
            val item = fetcherViewModel.currentItem
            return viewModel.getCurrentAlbumItem(item)
        }

    /**
     * Needs editItem and editPath, which are set by performMenuAction, editServerImage or
     * editServerVideo before the editor opens. If either is null, or the edited path is empty,
     * nothing is shown.
     */
    private fun saveEditedFile(filePath: String, hasExif: Boolean) {
        val editItem = fetcherViewModel.editItem
        val editPath = fetcherViewModel.editPath

        if (editItem == null || editPath == null) {
            return
        }
        if (filePath.isEmpty()) {
            return
        }
        if (hasExif) {
            // The orientation tag is copied from the original at editPath onto the edited file,
            // and the media scanner is then told about the new file so it shows up in galleries.
            PhotoUtils.copyExifAttributes(editPath, filePath, ExifInterface.TAG_ORIENTATION)
            SingleMediaScanner(activity, filePath).scan()
        }
        // Saving only happens once the user confirms. Cancel leaves the edited file where the
        // editor wrote it and uploads nothing.
        CommonAlertDialogFragment.Builder()
            .setMessage(getString(R.string.toast_save_edit_file))
            .setPositiveButton(
                getString(R.string.save_mybox_edit_file),
                { _: String?, _: Boolean? -> this.onSaveEditConfirmed(editItem, filePath) },
                false
            )
            .setNegativeButton(getString(R.string.dialog_button_cancel), null)
            .show(activity.supportFragmentManager)
    }

    /**
     * Only PropStat items are uploaded; any other editItem type is silently skipped. When offline,
     * the network-status dialog is shown and the same upload runs from its callback.
     */
    private fun onSaveEditConfirmed(editItem: Any, filePath: String) {
        if (SettingsUtils.isNetworkAvailable(activity)) {
            if (editItem is PropStat) {
                uploadEditedFile(editItem, filePath)
            }
            return
        }
        SettingsUtils.showDeviceNetworkStatusDialog(activity, false) {
            if (editItem is PropStat) {
                uploadEditedFile(editItem, filePath)
            }
        }
    }

    /**
     * The uploaded item is a new DeviceMediaData carrying only the edited path, so the original
     * device file stays untouched. For images, orientation is copied from the original path and
     * the new file is media-scanned; videos skip both steps.
     */
    private fun saveEditedLocalFile(item: DeviceMediaData, filePath: String) {
        val newItem = DeviceMediaData()
        newItem.data = filePath
        if (!item.isVideo) {
            val originalPath = item.data

            PhotoUtils.copyExifAttributes(originalPath, filePath, ExifInterface.TAG_ORIENTATION)
            SingleMediaScanner(activity, filePath).scan()
        }
        CommonAlertDialogFragment.Builder()
            .setMessage(getString(R.string.toast_save_edit_file))
            .setPositiveButton(
                getString(R.string.save_mybox_edit_file),
                { _: String?, _: Boolean? -> this.onLocalSaveConfirmed(newItem) })
            .setNegativeButton(getString(R.string.dialog_button_cancel))
            .show(activity.supportFragmentManager)
    }

    /**
     * Uploads the new file to the root folder ("/" with key "root"). The completion callback opens
     * the transfer screen. The offline branch runs the same upload from the network dialog's
     * callback.
     */
    private fun onLocalSaveConfirmed(item: DeviceMediaData) {
        if (SettingsUtils.isNetworkAvailable(activity)) {
            ManualUploadManager.start(activity, arrayListOf(item), "/", "root", null) {
                activity.startActivity(TransferMainActivity.createIntent(activity))
            }
            return
        }
        SettingsUtils.showDeviceNetworkStatusDialog(activity, false) {
            ManualUploadManager.start(activity, arrayListOf(item), "/", "root", null) {
                activity.startActivity(TransferMainActivity.createIntent(activity))
            }
        }
    }

    /**
     * True when the fetcher reports zero or fewer photos. Delete completions read it after items
     * were removed to decide between finishing the viewer and showing a snackbar.
     */
    val isPhotoListEmpty: Boolean
        get() {
            return fetcherViewModel.fetcher.photoItemCount <= 0
        }

    /**
     * inJustDecodeBounds reads only the header, so no pixel memory is allocated. The result is
     * true when either side exceeds 4096 pixels, for example 5000x3000. If decoding fails,
     * BitmapFactory leaves both sizes at -1 and the result is false.
     */
    private fun isOversizedImage(path: File): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path.absolutePath, options)
        return options.outWidth > 4096 || options.outHeight > 4096
    }

    /**
     * Device items always need a new file. A server PropStat needs one when the original is
     * HEIC/HEIF, or when the extension of the returned uri differs, ignoring case. For example,
     * "a.jpg" returned as ".../x.png" gives true and ".../x.JPG" gives false. Any other type gives
     * false.
     */
    private fun isSaveAsNewRequired(item: Any?, returnUri: Uri): Boolean {
        if (item is DeviceMediaData) {
            return true
        }
        return if (item is PropStat) {
            val editExtension = editTaskViewModel.getFileExtension(item.name)
            val isEditHeic = editExtension.equals("heic", ignoreCase = true) || editExtension.equals(
                "heif",
                ignoreCase = true
            )
            val isSameExtension = editExtension.equals(
                editTaskViewModel.getFileExtension(returnUri.toString()),
                ignoreCase = true
            )
            isEditHeic || !isSameExtension
        } else {
            false
        }
    }

    /**
     * Returns without a dialog when editItem is null. Overwriting is offered only when the edit
     * was not oversized and isSaveAsNewRequired allows it. Otherwise the dialog has only "save as
     * new", which passes overwrite false and withSpecialCharacter true.
     */
    private fun showSaveEditedFileDialog(uri: Uri) {
        val editItem = fetcherViewModel.editItem ?: return
        val builder = MaterialAlertDialogBuilder(activity)
        builder.setTitle(getString(R.string.save_edited_file))
        if (!fetcherViewModel.isEditOverSize && !isSaveAsNewRequired(editItem, uri)) {
            if (editItem is PropStat) {
                builder.setMessage(R.string.save_edited_file_guide2)
                // Plain save overwrites the original (overwrite true) and copies the file without
                // the special-character handling. The neutral button saves alongside it as a new
                // file.
                builder.setPositiveButton(R.string.save) { _: DialogInterface?, _: Int ->
                    copyTempFolderAndUpload(uri, true, false)
                }
                builder.setNeutralButton(R.string.save_as_new) { _: DialogInterface?, _: Int ->
                    copyTempFolderAndUpload(uri, false, true)
                }
            }
        } else {
            builder.setMessage(R.string.save_edited_file_guide)
            builder.setPositiveButton(R.string.save_as_new) { _: DialogInterface?, _: Int ->
                copyTempFolderAndUpload(uri, false, true)
            }
        }
        builder.setNegativeButton(R.string.cancel, null)
        // Not cancelable, so the dialog can only be left through one of its buttons. Cancel drops
        // the edited result.
        builder.setCancelable(false)
        builder.create().show()
    }

    /**
     * Copies the editor's uri into the temp folder, then uploads. A null copy does nothing, and a
     * copy that does not exist on disk shows the save-failed toast. Device items are first
     * converted to a PropStat so both branches end in the same upload call.
     */
    private fun copyTempFolderAndUpload(uri: Uri, overwrite: Boolean, withSpecialCharacter: Boolean) {
        activity.lifecycleScope.launch {
            val editItem = fetcherViewModel.editItem
            if (editItem is DeviceMediaData) {
                val file = editTaskViewModel.copyUriToTempFolder(activity, uri, editItem.name, withSpecialCharacter)
                if (file != null) {
                    if (!file.exists()) {
                        Timber.w("snowEditedFile copy failed")
                        ToastUtils.toast(R.string.save_failed_snowfile, Toast.LENGTH_SHORT)
                    } else {
                        uploadSnowEditedFile(ModelConverter.toPropStat(editItem), file.absolutePath, overwrite)
                    }
                }
            } else if (editItem is PropStat) {
                val file = editTaskViewModel.copyUriToTempFolder(activity, uri, editItem.name, withSpecialCharacter)
                if (file != null) {
                    if (!file.exists()) {
                        Timber.w("snowEditedFile copy failed")
                        ToastUtils.toast(R.string.save_failed_snowfile, Toast.LENGTH_SHORT)
                    } else {
                        uploadSnowEditedFile(editItem, file.absolutePath, overwrite)
                    }
                }
            }
        }
    }

    /**
     * Only video downloads check the network first, and when offline they continue from the
     * network dialog's callback. Images go straight to performMenuAction, which still needs the
     * network for its download.
     */
    private fun downloadForMenuAction(item: PropStat, isVideo: Boolean, bottomListMenu: BottomListMenuType) {
        if (isVideo) {
            if (!SettingsUtils.isNetworkAvailable(activity)) {
                SettingsUtils.showDeviceNetworkStatusDialog(activity, false) {
                    this.performMenuAction(item, true, bottomListMenu)
                }
                return
            }
        }

        performMenuAction(item, isVideo, bottomListMenu)
    }

    /**
     * Two guards run before the download. The href must be non-empty, and free space must exceed
     * three times the file size. For example, a 200 MB file needs more than 600 MB free; exactly
     * 600 MB fails because the check uses <=.
     */
    private fun performMenuAction(item: PropStat, isVideo: Boolean, bottomListMenu: BottomListMenuType) {
        val href = item.href
        if (href.isNullOrEmpty()) {
            Timber.d("HREF is empty. item=%s", item)
            return
        }

        val availableMemorySize = SpaceUtils.availableMemorySize
        if (availableMemorySize <= item.fileSize * 3) {
            showErrorDialogMessage(getString(R.string.edit_failed_localcapa))
            Timber.w("download fail Available storage size=%s", FileUtils.byteCountToDisplaySize(availableMemorySize))
            return
        }

        showProgress()

        val helper = DownloadTempFileActionHelper(activity, false)
        helper.setOnActionCallback(object : OnActionCallback<PropStat> {
            override fun onError(item: PropStat, type: Int, message: String?) {
                activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, type, message)
                Timber.d("onError(%s, %s, %s)", item.href, type, message)
            }

            override fun onSuccess(item: PropStat) {
                // Live-motion items are stored under a separate work-file href, so the temp file
                // must be looked up by that path and not by the plain href.
                val localPath = if (item.hasLiveMotion()) PhotoUrls.getLiveMotionWorkFileHref(item) else item.href
                val fileByUrl = TempFileUtils.getFile(activity, localPath)
                if (fileByUrl != null) {
                    // editItem and editPath are stored before any editor launches. The result
                    // handlers (saveEditedFile, showSaveEditedFileDialog) read them back when the
                    // editor returns.
                    fetcherViewModel.editItem = item
                    fetcherViewModel.editPath = fileByUrl.absolutePath
                    when (bottomListMenu) {
                        BottomListMenuType.EDIT_BASIC -> {
                            Nds.event("Viewer", fetcherViewModel.category, "editor")
                            if (isVideo) {
                                editServerVideo(item)
                            } else {
                                editServerImage(item)
                            }
                        }

                        BottomListMenuType.EDIT_SNOW -> {
                            Nds.event("Viewer", fetcherViewModel.category, "snow")
                            val name = fileByUrl.name
                            // A name containing special characters is renamed to a generated name
                            // before editing. If the rename returns null, the original downloaded
                            // file is used.
                            if (editTaskViewModel.containsSpecialCharacter(name)) {
                                val autoFile = editTaskViewModel.makeAutoFileName(Uri.fromFile(fileByUrl))
                                val distFile = editTaskViewModel.renameDownloadedFile(fileByUrl, autoFile)
                                launchSnowEdit(distFile ?: fileByUrl)
                            } else {
                                launchSnowEdit(fileByUrl)
                            }
                        }

                        else -> {}
                    }
                }
            }

            // Progress is hidden on completion whether the download succeeded or failed. Editing
            // starts from onSuccess, which runs before this.
            override fun onComplete(success: Int, failure: Int) {
                hideProgress()
            }
        })
        helper.performAction(item)
    }

    /**
     * Device files are edited straight from their stored path, and only while that file still
     * exists; a missing file does nothing. Every other item is converted to a PropStat, and the
     * editor runs after a temp download. Video versus image is decided from the href's file
     * extension.
     */
    fun onClickEditMenu(bottomListMenuType: BottomListMenuType) {
        val item = currentAlbumItemForItem
        if (item is DeviceMediaData) {
            val file = File(item.data)
            if (file.exists()) {
                when (bottomListMenuType) {
                    BottomListMenuType.EDIT_BASIC -> {
                        Nds.event("Viewer", fetcherViewModel.category, "editor")
                        if (item.isVideo) {
                            launchVideoEditor(item.data, false)
                        } else {
                            editLocalImage(item)
                        }
                    }

                    BottomListMenuType.EDIT_SNOW -> {
                        Nds.event("Viewer", fetcherViewModel.category, "snow")

                        // The copy runs in lifecycleScope because copyUriToTempFolder suspends.
                        // When the name needed changing, item.name is updated to the copy's name
                        // so the later save uses it. A null copy means no editor opens.
                        activity.lifecycleScope.launch {
                            val exportFileName = item.fileNameOrDataFileName
                            val withSpecialCharacter = editTaskViewModel.containsSpecialCharacter(exportFileName)
                            val editedFile = editTaskViewModel.copyUriToTempFolder(
                                activity,
                                Uri.fromFile(file),
                                item.fileNameOrDataFileName,
                                withSpecialCharacter
                            )

                            if (editedFile != null) {
                                if (withSpecialCharacter) {
                                    item.name = FilenameUtils.getName(editedFile.name)
                                }
                                fetcherViewModel.editItem = item

                                fetcherViewModel.editPath = editedFile.absolutePath
                                launchSnowEdit(editedFile)
                            }
                        }
                    }

                    else -> {}
                }
            }
            return
        }
        val stat = ModelConverter.toPropStat(item)
        val extension = FilenameUtils.getExtension(stat.href)
        downloadForMenuAction(stat!!, FileType.from(extension).isVideo(), bottomListMenuType)
    }

    /**
     * Unlike the server paths, this does not set editItem or editPath. onLocalEditResult reads
     * fetcherViewModel.currentItem instead.
     */
    private fun editLocalImage(item: DeviceMediaData) {
        editImageFromLocal.launch(SimpleImageEditorResultContract.makeParam(activity, item.data))
    }

    /**
     * Unsupported formats get an explanation dialog. A missing temp file returns silently.
     * editItem and editPath are set again here because this method can also be reached after a
     * temp download.
     */
    private fun editServerImage(item: PropStat) {
        if (PhotoViewerUtil.notSupportSmartEditingImage(item)) {
            CommonAlertDialogFragment.Builder()
                .setMessage(getString(R.string.unsupported_photo_editor))
                .setPositiveButton(getString(R.string.dialog_button_ok), null)
                .show(activity.supportFragmentManager)
            return
        }
        val localPath = if (item.hasLiveMotion()) PhotoUrls.getLiveMotionWorkFileHref(item) else item.href
        val file = TempFileUtils.getFile(activity, localPath) ?: return
        val absolutePath = file.absolutePath
        fetcherViewModel.editItem = item
        fetcherViewModel.editPath = absolutePath
        editImageFromServer.launch(SimpleImageEditorResultContract.makeParam(activity, absolutePath))
    }

    /**
     * The checks run in order: the unsupported-format check first, then the size limit, each with
     * its own dialog. Both must pass before the temp file is looked up and the editor opens.
     */
    private fun editServerVideo(item: PropStat) {
        if (PhotoViewerUtil.notSupportEditingVideo(item)) {
            CommonAlertDialogFragment.Builder()
                .setMessage(getString(R.string.unsupported_video_editor))
                .setPositiveButton(getString(R.string.dialog_button_ok), null)
                .show(activity.supportFragmentManager)
            return
        }
        if (PhotoViewerUtil.isOversizedVideoToEdit(item)) {
            CommonAlertDialogFragment.Builder()
                .setMessage(getString(R.string.capacity_exceeded_video_editor))
                .setPositiveButton(getString(R.string.dialog_button_ok), null)
                .show(activity.supportFragmentManager)
            return
        }
        val localPath = if (item.hasLiveMotion()) PhotoUrls.getLiveMotionWorkFileHref(item) else item.href
        val file = TempFileUtils.getFile(activity, localPath) ?: return
        val absolutePath = file.absolutePath
        fetcherViewModel.editItem = item
        fetcherViewModel.editPath = absolutePath
        launchVideoEditor(absolutePath, true)
    }

    /**
     * isEditOverSize is set here when the image is too large, and reset to false only by the
     * upload methods. While it is set, showSaveEditedFileDialog offers only "save as new".
     */
    private fun launchSnowEdit(file: File) {
        if (isOversizedImage(file)) {
            fetcherViewModel.isEditOverSize = true
        }
        val uriFromFile = NFileUtils.getUriFromFile(activity, file) ?: return
        // The intent carries the original uri, while read permission is granted on the decoded
        // form of the same uri.
        val uri = Uri.parse(Uri.decode(uriFromFile.toString()))
        val intent = editTaskViewModel.createSnowIntent(uriFromFile)
        // If no activity resolves the intent, the editor is not installed and the install path
        // runs instead of the launcher.
        val activities = activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (activities.isEmpty()) {
            // the editor app is not installed, so open its install page instead
            try {
                val installIntent = Intent(Intent.ACTION_VIEW, Uri.parse(editTaskViewModel.getInstallOneLink()))
                installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(installIntent)
            } catch (e: ActivityNotFoundException) {
                val storeIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.campmobile.snow")
                )
                storeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(storeIntent)
            }
            return
        }
        // Read permission is granted to every package that resolves the intent, so whichever one
        // the system picks can open the file uri.
        for (info in activities) {
            activity.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        editImageFromSnow.launch(intent)
        ToastUtils.toast(R.string.toast_edit_with_snow, Toast.LENGTH_SHORT)
        // Once an edit has launched, the one-time red-dot hint is hidden permanently.
        OnetimeTooltipPreferences(activity).hideSnowRedDot(true)
    }

    /**
     * A null intent from VideoEditorIntentFactory does nothing. fromServer picks the launcher, and
     * with it whether the result is saved through editItem or as a new device file.
     */
    private fun launchVideoEditor(path: String, fromServer: Boolean) {
        val intent = VideoEditorIntentFactory.generate(activity, arrayListOf(path))
        if (intent != null) {
            if (fromServer) {
                editVideoFromServer.launch(intent)
                return
            }
            editVideoFromLocal.launch(intent)
        }
    }

    /**
     * The oversize flag is reset before uploading, so the next edit starts clean. This upload
     * never overwrites the original; the transfer screen opens when the upload completes.
     */
    private fun uploadEditedFile(item: PropStat, filePath: String) {
        fetcherViewModel.isEditOverSize = false
        editTaskViewModel.doUpload(item, filePath, fetcherViewModel.fetcher, fetcherViewModel.shareName, false) {
            activity.startActivity(TransferMainActivity.createIntent(activity))
        }
    }

    /**
     * When overwriting, the viewer's cached info is reset and the refresh result is set before the
     * upload starts, because the original on the server is about to be replaced.
     */
    private fun uploadSnowEditedFile(item: PropStat, filePath: String, overwrite: Boolean) {
        if (overwrite) {
            fetcherViewModel.resetInfo()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
        fetcherViewModel.isEditOverSize = false
        editTaskViewModel.doUpload(item, filePath, fetcherViewModel.fetcher, fetcherViewModel.shareName, overwrite) {
            activity.startActivity(TransferMainActivity.createIntent(activity))
        }
    }

    /**
     * Only MyPhoto items carry an album list, so for any other current item, or when there is no
     * current item, this has no effect. The first album with a matching id has its fileCount
     * lowered, for example from 5 to 3 when successCount is 2.
     */
    fun decrementAlbumFileCount(albumId: Long, successCount: Int) {
        val item = fetcherViewModel.currentItem
        if (item == null) {
            return
        }
        var albumInfoList: MutableList<Album>?
        when (item) {
            is MyPhoto -> {
                albumInfoList = item.albumsList
            }

            else -> {
                albumInfoList = null
            }
        }

        if (albumInfoList != null) {
            for (album in albumInfoList) {
                if (album.albumId == albumId) {
                    album.fileCount -= successCount
                    break
                }
            }
        }
    }

    /**
     * The AlbumItem is copied into a new MyPhoto for the Flashback and MyPhoto fetchers, while the
     * TourDetail fetcher receives the AlbumItem itself. Other fetchers get nothing, but
     * notifyDataSetChanged is still emitted. A null item returns before emitting.
     */
    suspend fun addFetchedAlbumItem(item: AlbumItem?) {
        if (item == null) {
            return
        }
        val currentAlbumId: Long

        val fetcher = fetcherViewModel.fetcher

        val myPhoto = MyPhoto()
        myPhoto.copyFrom(item)

        if (fetcher is FlashbackDetailItemFetcher) {
            // A null currentAlbumId becomes -1, which skips the neighbour checks below.
            currentAlbumId = fetcherViewModel.currentAlbumId ?: -1
            fetcher.addFetchedItem(fetcherViewModel.currentPhotoPosition, myPhoto)

            if (currentAlbumId != -1L) {
                // Neighbours sharing the album id also get the item. For example, if album 7 is at
                // the current position 3 and also at position 2, the item is added at both 3 and
                // 2.
                val beforeAlbumId = fetcherViewModel.getAlbumId(fetcherViewModel.currentPhotoPosition - 1)
                if (beforeAlbumId != null && currentAlbumId == beforeAlbumId) {
                    fetcher.addFetchedItem(fetcherViewModel.currentPhotoPosition - 1, myPhoto)
                }
                val afterAlbumId = fetcherViewModel.getAlbumId(fetcherViewModel.currentPhotoPosition + 1)
                if (afterAlbumId != null && currentAlbumId == afterAlbumId) {
                    fetcher.addFetchedItem(fetcherViewModel.currentPhotoPosition + 1, myPhoto)
                }
            }
        } else if (fetcher is MyPhotoItemFetcher) {
            fetcher.addFetchedItem(fetcherViewModel.currentPhotoPosition, myPhoto)
        } else if (fetcher is TourDetailItemFetcher) {
            fetcher.addFetchedItem(fetcherViewModel.currentPhotoPosition, item)
        }

        notifyDataSetChanged.emit(Unit)
    }

    /**
     * showProgress runs before the helper, and onComplete hides it. onSuccess removes the captured
     * position from the fetcher, and onComplete hands the counts to onDeleteAlbumComplete on the
     * main scope.
     */
    fun doDelete(item: AlbumItem, position: Int) {
        showProgress()

        val helper = DeleteAlbumItemActionHelper(activity)
        helper.setOnActionCallback(
            object : OnActionCallback<AlbumItem> {
                override fun onError(item: AlbumItem, type: Int, message: String?) {
                    // For these two error codes the viewer finishes right away with a refresh
                    // result. The error toast logic below still runs afterwards.
                    if (type == -9999 || type == 315) {
                        activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                        activity.finish()
                    }

                    // showErrorToastIfNotUnknown handles known codes itself. Only when it returns
                    // UnknownError is the fallback toast shown, naming the file and the numeric
                    // code.
                    if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type) ==
                        DialogType.UnknownError
                    ) showShortToast(
                        activity.getString(
                            R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(item.href),
                            type
                        )
                    )
                }

                override fun onSuccess(item: AlbumItem) {
                    fetcherViewModel.fetcher.removeItem(position)
                }

                override fun onComplete(success: Int, failure: Int) {
                    activity.lifecycleScope.launch {
                        onDeleteAlbumComplete(success, failure)
                    }
                }
            })
        helper.performAction(item)
    }

    private fun deleteLocalMediaFile(item: DeviceMediaData) {
        val deleteManager = LocalFileDeleteManager(activity)
        deleteManager.deleteMediaFile(item).requestDelete()
    }

    /**
     * The first dialog's button opens a second, more detailed dialog, which has no further action.
     */
    private fun showStorageDeleteFailDialog() {
        StorageDeleteFailDialog.showDialog(
            activity.supportFragmentManager,
            StorageDeleteFailDialog.FailType.FAIL_FROM_VIEWER
        ) { _: View? ->
            StorageDeleteFailDialog.showDialog(
                activity.supportFragmentManager,
                StorageDeleteFailDialog.FailType.FAIL_MORE_INFO,
                null
            )
        }
    }

    /**
     * Returns the confirmation dialog to show, or null when nothing should be asked. Without the
     * permission check this always returns the confirm type. With it, only device items are
     * handled: unwritable storage files show the fail dialog, and media or audio files are deleted
     * through the manager without a confirm. Other device files get the confirm type, and
     * non-device items get null.
     */
    private fun getDeleteDialogType(item: Any?): DialogType? {
        if (LocalFileDeleteManager.needCheckFilePermission()) {
            if (item is DeviceMediaData) {
                val fileType = FileType.from(item.getFileType())
                val fetcher = fetcherViewModel.fetcher
                if (fetcher is DeviceMediaItemFetcher && fetcher.getLoadType() == DeviceMediaLoadType.STORAGE) {
                    val file = File(item.getData())
                    // files that cannot be written (e.g. on removable storage) are reported instead of deleted
                    if (!file.canWrite()) {
                        showStorageDeleteFailDialog()
                        return null
                    }
                }
                if (fileType.isImageOrVideo() || fileType.isAudio()) {
                    deleteLocalMediaFile(item)
                    return null
                }
                return DialogType.DevicePhotoFileDeleteConfirm
            }
        } else {
            return DialogType.DevicePhotoFileDeleteConfirm
        }
        return null
    }

    /**
     * Only album-type fetchers know which album to exclude from, so any other fetcher is logged
     * and ignored. The item must also be an AlbumItem; the exclusion itself runs in taskViewModel
     * with the current fetcher position.
     */
    fun doExclude() {
        val albumId: Long
        val fetcher = fetcherViewModel.fetcher
        if (fetcher is AlbumImageItemFetcher) {
            albumId = fetcher.albumId
        } else if (fetcher is TourDetailItemFetcher) {
            albumId = fetcher.albumId
        } else if (fetcher is LocationItemFetcher) {
            albumId = fetcher.albumId
        } else {
            Timber.w("try doExclude but not Album Type Fetcher")
            return
        }

        val item = fetcherViewModel.currentItem
        if (item !is AlbumItem) {
            Timber.w("doExclude item is not AlbumItem " + item?.javaClass?.simpleName)
            return
        }

        taskViewModel.excludeFromAlbum(albumId, item.fileIdx, fetcherViewModel.currentFetcherPosition)
    }

    /**
     * Needs both a current album id and an album item resolved from it; if either is null, nothing
     * is excluded.
     */
    fun doExcludeFromCollection() {
        val albumId = fetcherViewModel.currentAlbumId
        if (albumId != null) {
            val photo = viewModel.getCurrentAlbumItem(albumId)
            if (photo != null) {
                taskViewModel.excludeFromCollection(albumId, photo)
            }
        }
    }

    /**
     * Deletes only the photo currently shown inside the collection, through the same batch path as
     * the other collection deletes.
     */
    fun doCollectionDeleteCurrent() {
        val photoId = fetcherViewModel.currentAlbumId
        if (photoId != null) {
            val item = viewModel.getCurrentAlbumItem(photoId)
            if (item != null) {
                doDeleteCollection(photoId, listOf(item))
            }
        }
    }

    /**
     * Keeps the cover by filtering on fileIdx. For example, 5 items with the cover among them
     * leave 4 to delete. If no item matches coverIdx, every item is deleted.
     */
    fun doCollectionDeleteExceptCover() {
        val photoId = fetcherViewModel.currentAlbumId
        if (photoId != null) {
            val albumFetcher = AlbumDetailItemFetcher.getInstance(photoId)
            val items = albumFetcher.items.filter { it.fileIdx != albumFetcher.coverIdx }
            doDeleteCollection(photoId, items)
        }
    }

    /**
     * The fetcher instance is taken before the batch starts, so onComplete works on the same
     * album. onSuccess does nothing; the viewer's state is updated afterwards by
     * replaceSingleViewOrDecreaseCollectionView using the success count.
     */
    private fun doDeleteCollection(photoId: Long, items: List<AlbumItem>) {
        showProgress()

        val albumFetcher = AlbumDetailItemFetcher.getInstance(photoId)
        val helper = DeleteAlbumItemActionHelper(activity)
        helper.setOnActionCallback(object : OnActionCallback<AlbumItem> {
            override fun onError(item: AlbumItem, type: Int, message: String?) {
                if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type) ==
                    DialogType.UnknownError
                ) showShortToast(
                    activity.getString(
                        R.string.dialog_message_delete_fail,
                        FilenameUtils.getName(item.href),
                        type
                    )
                )
            }

            override fun onSuccess(item: AlbumItem) {
            }

            override fun onComplete(success: Int, failure: Int) {
                hideProgress()
                if (success > 0) {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                }
                // The album count is lowered in the multi-item branch of
                // replaceSingleViewOrDecreaseCollectionView.
                replaceSingleViewOrDecreaseCollectionView(albumFetcher, photoId, success)
            }
        })
        helper.performActions(items)
    }

    private fun doDelete(item: MyPhoto, position: Int) {
        showProgress()

        // Items that belong to albums use the similar-album delete helper; plain photos use the
        // image helper. Both use the same callback.
        val helper: BaseFileActionHelper<MyPhoto> = if (item.hasAlbums()) {
            DeleteSimilarAlbumActionHelper(activity)
        } else {
            DeleteImageActionHelper(activity)
        }
        helper.setOnActionCallback(
            object : OnActionCallback<MyPhoto> {
                override fun onError(item: MyPhoto, type: Int, message: String?) {
                    if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type) ==
                        DialogType.UnknownError
                    ) showShortToast(
                        activity.getString(
                            R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(item.href),
                            type
                        )
                    )
                }

                override fun onSuccess(item: MyPhoto) {
                    fetcherViewModel.fetcher.removeItem(position)
                }

                override fun onComplete(success: Int, failure: Int) {
                    activity.lifecycleScope.launch {
                        onDeleteMyPhotoComplete(success, failure)
                    }
                }
            })
        helper.performAction(item)
    }

    private suspend fun onDeleteMyPhotoComplete(success: Int, fail: Int) {
        hideProgress()
        if (success > 0) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
        if (isPhotoListEmpty) {
            activity.finish()
        } else {
            DeleteSnackbarUtils.show(activity, binding.snackbarContainer, success, fail, true)
            updateInfo.emit(Unit)
        }
    }

    /**
     * Deletes every checked item of the similar-photo fetcher in one batch. Each checked item must
     * implement CleanupPhotoModelInterface, or the cast throws before progress is shown.
     */
    private fun doDeleteCheckedSimilar() {
        val similarPhotoDetailFetcher = SimilarPhotoDetailFetcher.getInstance(true)
        val cleanupPhotoItems = similarPhotoDetailFetcher.checkedItems

        val items = cleanupPhotoItems.map { it as CleanupPhotoModelInterface }

        showProgress()

        val helper = DeleteCleanupPhotoActionHelper(activity)
        helper.setOnActionCallback(object : OnActionCallback<CleanupPhotoModelInterface> {
            override fun onError(item: CleanupPhotoModelInterface, type: Int, message: String?) {
                activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type)
            }

            override fun onSuccess(item: CleanupPhotoModelInterface) {
            }

            // The checked set is cleared and the refresh result is set whatever the success count
            // was. updateSimilarInfo, not updateInfo, tells the viewer to redraw.
            override fun onComplete(success: Int, failure: Int) {
                activity.lifecycleScope.launch {
                    hideProgress()
                    cleanupDeleteCount += success
                    similarPhotoDetailFetcher.clearCheckedItems()
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                    updateSimilarInfo.emit(Unit)
                }
            }
        })
        helper.performActions(items)
    }

    fun doDelete(item: CleanupCloudModelInterface, position: Int) {
        showProgress()

        val helper = DeleteCleanupCloudActionHelper(activity)
        helper.setOnActionCallback(
            object : OnActionCallback<CleanupCloudModelInterface> {
                // Cleanup items report their name through getFileName, not href, so the fallback
                // toast uses that.
                override fun onError(item: CleanupCloudModelInterface, type: Int, message: String?) {
                    if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type) ==
                        DialogType.UnknownError
                    ) showShortToast(
                        activity.getString(
                            R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(item.getFileName()),
                            type
                        )
                    )
                }

                override fun onSuccess(item: CleanupCloudModelInterface) {
                    fetcherViewModel.fetcher.removeItem(position)
                }

                override fun onComplete(success: Int, failure: Int) {
                    activity.lifecycleScope.launch {
                        onDeleteCleanupCloudComplete(success, failure)
                    }
                }
            })
        helper.performAction(item)
    }

    fun doDelete(item: CleanupPhotoModelInterface, position: Int) {
        showProgress()

        val helper = DeleteCleanupPhotoActionHelper(activity)
        helper.setOnActionCallback(
            object : OnActionCallback<CleanupPhotoModelInterface> {
                override fun onError(item: CleanupPhotoModelInterface, type: Int, message: String?) {
                    if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type) ==
                        DialogType.UnknownError
                    ) showShortToast(
                        activity.getString(
                            R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(item.getFileName()),
                            type
                        )
                    )
                }

                override fun onSuccess(item: CleanupPhotoModelInterface) {
                    fetcherViewModel.fetcher.removeItem(position)
                }

                override fun onComplete(success: Int, failure: Int) {
                    activity.lifecycleScope.launch {
                        onDeleteCleanupPhotoComplete(success, failure)
                    }
                }
            })
        helper.performAction(item)
    }

    fun doDelete(item: CloudPhotoSearch.Info, position: Int) {
        showProgress()

        val helper = DeleteCloudPhotoSearchInfoActionHelper(activity)
        helper.setOnActionCallback(
            object : OnActionCallback<CloudPhotoSearch.Info> {
                override fun onError(item: CloudPhotoSearch.Info, type: Int, message: String?) {
                    if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type) ==
                        DialogType.UnknownError
                    ) showShortToast(
                        activity.getString(
                            R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(item.href),
                            type
                        )
                    )
                }

                override fun onSuccess(item: CloudPhotoSearch.Info) {
                    fetcherViewModel.fetcher.removeItem(position)
                }

                override fun onComplete(success: Int, failure: Int) {
                    activity.lifecycleScope.launch {
                        onDeleteCloudSearchComplete(success, failure)
                    }
                }
            })
        helper.performAction(item)
    }

    /**
     * The position is captured now. Each value the manager posts to resultCount calls
     * deviceDeleteDone with that position; the count value itself is not read.
     */
    private fun deleteLocalDeviceMedia(item: DeviceMediaData, position: Int) {
        showProgress()

        val deleteManager = LocalFileDeleteManager(activity)
        deleteManager.resultCount.observe(this) { this.onDeviceDeleteResult(position) }
        deleteManager.deleteAllFile(item)
    }

    private fun onDeviceDeleteResult(position: Int) {
        deviceDeleteDone(position)
    }

    /**
     * Always reports one success and no failures. The captured position is removed before the
     * emptiness check; when the list is empty, a completion toast is shown instead of the snackbar
     * before finishing.
     */
    fun deviceDeleteDone(position: Int) {
        activity.lifecycleScope.launch {
            hideProgress()

            fetcherViewModel.fetcher.removeItem(position)

            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))

            if (isPhotoListEmpty) {
                showShortToast(activity.getString(R.string.dialog_message_delete_complete, 1))
                activity.finish()
            } else {
                DeleteSnackbarUtils.show(activity, binding.snackbarContainer, 1, 0, true)
                updateInfo.emit(Unit)
            }
        }
    }

    private fun doDeletePhotoImage(item: PropStat, position: Int) {
        showProgress()

        val helper = DeletePhotoImageActionHelper(activity)
        helper.setOnActionCallback(
            object : OnActionCallback<PropStat> {
                override fun onError(item: PropStat, type: Int, message: String?) {
                    if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type) ==
                        DialogType.UnknownError
                    ) showShortToast(
                        activity.getString(
                            R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(item.href),
                            type
                        )
                    )
                }

                override fun onSuccess(item: PropStat) {
                    fetcherViewModel.fetcher.removeItem(position)
                }

                override fun onComplete(success: Int, failure: Int) {
                    activity.lifecycleScope.launch {
                        onDeletePhotoImageComplete(success, failure)
                    }
                }
            })
        helper.performAction(item)
    }

    private suspend fun onDeletePhotoImageComplete(success: Int, fail: Int) {
        hideProgress()
        if (success > 0) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
        if (isPhotoListEmpty) {
            activity.finish()
        } else {
            DeleteSnackbarUtils.show(activity, binding.snackbarContainer, success, fail, true)
            updateInfo.emit(Unit)
        }
    }

    /**
     * Hidden-photo and place fetchers use the photo-image delete helper; every other fetcher
     * deletes the PropStat as a file. Both paths remove the captured position on success.
     */
    private fun deletePropStat(item: PropStat, position: Int) {
        val fetcher = fetcherViewModel.fetcher
        if (fetcher is HiddenPhotoItemFetcher || fetcher is PlaceDetailFetcher) {
            doDeletePhotoImage(item, position)
        } else {
            doDeleteFileImage(item, position)
        }
    }

    /**
     * Returns before showing progress when the href is empty, so no helper runs and no completion
     * callback follows.
     */
    private fun doDeleteFileImage(item: PropStat, position: Int) {
        if (item.href.isNullOrEmpty()) {
            Timber.d("HREF is empty. item=%s", item)
            return
        }

        showProgress()

        val helper = DeleteFileActionHelper(activity)
        helper.setOnActionCallback(object : OnActionCallback<PropStat> {
            override fun onError(stat: PropStat, type: Int, message: String?) {
                if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, type) ==
                    DialogType.UnknownError
                ) {
                    showShortToast(
                        activity.getString(
                            R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(stat!!.href),
                            type
                        )
                    )
                }
            }

            override fun onSuccess(stat: PropStat) {
                if (stat == null) {
                    return
                }
                fetcherViewModel.fetcher.removeItem(position)
            }

            override fun onComplete(success: Int, failure: Int) {
                activity.lifecycleScope.launch {
                    onDeleteFileImageComplete(success, failure)
                }
            }
        })
        helper.performAction(item)
    }

    private suspend fun onDeleteFileImageComplete(success: Int, fail: Int) {
        hideProgress()
        if (success > 0) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
        if (isPhotoListEmpty) {
            activity.finish()
        } else {
            DeleteSnackbarUtils.show(activity, binding.snackbarContainer, success, fail, true)
            updateInfo.emit(Unit)
        }
    }

    /**
     * The three option strings are in the order that onCollectionDeleteChoice maps to indexes 0, 1
     * and 2.
     */
    private fun showCollectionDeleteDialog() {
        val items = listOf(
            getString(R.string.collection_delete_1),
            getString(R.string.collection_delete_2),
            getString(R.string.collection_delete_3)
        )

        val adapter = ArrayAdapter(activity, R.layout.item_selection_text_dialog, items)

        MaterialAlertDialogBuilder(activity)
            .setAdapter(adapter) { dialog: DialogInterface?, which: Int -> this.onCollectionDeleteChoice(dialog, which) }
            .create()
            .show()
    }

    /**
     * Acts only when the current item is a MyPhoto or AlbumItem with a current album id. The count
     * sent to the confirm dialog is worked out from the album's item count. For example, with 5
     * items, "except cover" passes "4" and "delete all" passes "5".
     */
    private fun onCollectionDeleteChoice(dialogInterface: DialogInterface?, index: Int) {
        when (fetcherViewModel.currentItem) {
            is MyPhoto, is AlbumItem -> {
                val albumId = fetcherViewModel.currentAlbumId ?: return
                val fetcher = AlbumDetailItemFetcher.getInstance(albumId)
                val itemCount = fetcher.items.size
                when (index) {
                    0 -> {
                        Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "delete_selected")
                        activity.showDialog(DialogType.ServerCollectionDeleteCurrentConfirm, "1")
                    }

                    1 -> {
                        Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "delete_notmain")
                        activity.showDialog(DialogType.ServerCollectionDeleteExceptCoverConfirm, (itemCount - 1).toString())
                    }

                    2 -> {
                        Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "delete_all")
                        activity.showDialog(DialogType.ServerFileDeleteConfirm, itemCount.toString())
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Server files go through a chain of checks in a fixed order: vault first, then moment views,
     * then the fetcher type, then a generic confirm. Local files get their dialog type from
     * getDeleteDialogType, and a null type shows nothing.
     */
    fun onClickDelete() {
        val item = fetcherViewModel.currentItem.takeIf { it != null } ?: return
        val fetcher = fetcherViewModel.fetcher

        if (fetcherViewModel.isServerFile()) {
            if (fetcherViewModel.isVault) {
                VaultDialogHelper.showDeleteDialog(activity.supportFragmentManager, "1") {
                    doDelete()
                }
                return
            }
            // A moment view is an album-detail fetcher whose catalog type is "date" or
            // "animation", or a tour-detail fetcher whose catalog type is "event".
            val isMomentView =
                fetcher is AlbumDetailItemFetcher && (fetcher.catalogType.equals("date") || fetcher.catalogType.equals("animation")) ||
                        fetcher is TourDetailItemFetcher && fetcher.catalogType.equals("event")
            if (isMomentView) {
                // Inside a moment view, collection items ask which part to delete; single videos
                // and images get their own confirm dialog, each for a count of "1".
                if (item is AlbumItem && item.hasAlbums()) {
                    showCollectionDeleteDialog()
                } else if (item is AlbumItem && item.isVideo) {
                    activity.showDialog(DialogType.MomentVideoDeleteConfirm, "1")
                } else {
                    activity.showDialog(DialogType.MomentImageDeleteConfirm, "1")
                }
            } else if (fetcher.type == ItemFetchManager.ItemType.PHOTO_MOMENT_IMAGE) {
                Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "delete")
                activity.showDialog(DialogType.MomentImageDeleteConfirm, "1")
            } else if (fetcher.type == ItemFetchManager.ItemType.PHOTO_SUMMARY_TYPE) {
                if (item is MyPhoto && item.hasAlbums() || item is AlbumItem && item.hasAlbums()) {
                    showCollectionDeleteDialog()
                } else {
                    Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "delete")
                    activity.showDialog(DialogType.ServerFileDeleteConfirm, "1")
                }
            } else if (fetcher.type == ItemFetchManager.ItemType.HIDDEN_PHOTO) {
                Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "delete")
                activity.showDialogWithTitleArgs(DialogType.DeleteHiddenPhoto, "1")
            } else {
                Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "delete")
                activity.showDialog(DialogType.ServerFileDeleteConfirm, "1")
            }
        } else {
            val dialogType = getDeleteDialogType(item)
            if (dialogType != null) {
                activity.showDialog(dialogType, "1")
            }
        }
    }

    /**
     * Renames the resolved album item. If it cannot be converted to a PropStat, nothing happens.
     */
    fun onClickRename() {
        val item = currentAlbumItemForItem
        if (item != null) {
            val stat = ModelConverter.toPropStat(item) ?: return
            renameItem(stat, item)
        }
    }

    private fun renameItem(item: PropStat, originalItem: Any?) {
        val href = item.href
        if (href.isNullOrEmpty()) {
            Timber.d("HREF is empty. item=%s", item)
            return
        }

        val name = item.name
        // Files are pre-filled without their extension and folders with their full name. For
        // example, "trip.jpg" shows "trip".
        var nameWithoutExt = FilenameUtils.getBaseName(name)
        if (item.isFolder) {
            nameWithoutExt = name
        }
        doRename(item, originalItem, nameWithoutExt)
    }

    /**
     * The extension is captured before the prompt opens, so doRenameFile can add it back to
     * whatever the user types. The name argument is also how doRenameOnError pre-fills the prompt
     * with the failed name.
     */
    private fun doRename(item: PropStat, originalItem: Any?, name: String?) {
        val href = item.href
        if (href.isNullOrEmpty()) {
            Timber.d("HREF is empty. item=%s", item)
            return
        }

        val itemExt = FilenameUtils.getExtension(item.name)
        AlertHelper.showInputNameToRenameAlert(activity, name) { s: String? ->
            this.doRenameFile(
                item,
                itemExt,
                originalItem,
                s
            )
        }
    }

    private fun doRenameFile(item: PropStat, itemExt: String?, originalItem: Any?, name: String?) {
        // Files with an extension get it added back; folders, and files without one, use the typed
        // name as it is. For example, "beach" plus "jpg" becomes "beach.jpg".
        val newFileName = if (item.isFile && !itemExt.isNullOrEmpty()) String.format(
            "%s.%s",
            name,
            itemExt
        ) else name

        showProgress()

        val helper = RenameFileActionHelper(activity)
        helper.setTargetName(newFileName)
        helper.setOnActionCallback(object : OnActionCallback<PropStat> {
            override fun onError(item: PropStat, type: Int, message: String?) {
                // The typed name is kept so that doRenameOnError can reopen the prompt with it
                // after the error dialog.
                errorOccurredName = name
                activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, type, message)
            }

            override fun onSuccess(item: PropStat) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            }

            // updateInfo is emitted on completion whether or not the rename succeeded.
            override fun onComplete(success: Int, failure: Int) {
                hideProgress()
                activity.lifecycleScope.launch {
                    updateInfo.emit(Unit)
                }
            }
        })
        helper.performAction(item)
    }

    /**
     * Only a cleanup photo item inside the unnecessary-items fetcher can be kept. The exclusion
     * runs in taskViewModel with the fetcher's unnecessary type and the current position.
     */
    fun onClickMaintain() {
        val item = fetcherViewModel.currentItem ?: return
        val fetcher = fetcherViewModel.fetcher

        if (item is CleanupPhotoItem && fetcher is UnnecessaryDetailSupportItemFetcher) {
            taskViewModel.excludeFromUnnecessary(
                fetcher.getUnnecessaryType(),
                item.resourceNo,
                fetcherViewModel.currentFetcherPosition
            )
        }
    }

    fun onClickSelect() {
        // Works only in the temporary similar-photo viewer. For any other fetcher type this is a
        // no-op.
        if (fetcherViewModel.type !== ItemFetchManager.ItemType.TEMP_CLEANUP_SIMILAR_PHOTO_FOR_VIEWER) {
            return
        }

        val fetcher = SimilarPhotoDetailFetcher.getInstance(true)
        // The toggle is applied to the fetcher's own current photo position. updateInfo is then
        // emitted before updateCheckedItem.
        fetcher.toggleChecked(fetcher.getPhotoPosition())
        activity.lifecycleScope.launch {
            updateInfo.emit(Unit)
            clickViewModel.updateCheckedItem.emit(Unit)
        }
    }

    /**
     * Builds a SparseArray keyed by the current fetcher position for the share sheet. Collection
     * items open the send dialog, device files go straight to other apps, and unknown types return
     * without sharing.
     */
    fun onClickShare() {
        val index = fetcherViewModel.currentFetcherPosition
        val propStats = SparseArray<PropStat>()

        val item = fetcherViewModel.currentItem
        var isShared = false

        when (item) {
            is PropStat -> {
                propStats.put(index, item)

                // isShared is worked out only for PropStat items; every other type stays false and
                // so goes through the task-blocked check below.
                isShared = item.isShared(activity)
            }

            is MyPhoto -> {
                if (item.hasAlbums()) {
                    showSendDialog(item.albumId)
                    return
                } else {
                    propStats.put(index, ModelConverter.toPropStat(item))
                }
            }

            is AlbumItem -> {
                if (item.hasAlbums()) {
                    showSendDialog(item.albumId)
                    return
                } else {
                    propStats.put(index, ModelConverter.toPropStat(item))
                }
            }

            is CloudPhotoSearch.Info -> {
                propStats.put(index, ModelConverter.toPropStat(item))
            }

            is DeviceMediaData -> {
                SendHelper.sendLocalFileToOtherApps(activity, item)
                Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "app")
                return
            }

            else -> return
        }

        // Already-shared items skip the task-blocked check, so their existing share can still be
        // managed when other tasks are blocked.
        if (!isShared) {
            if (SpaceUtils.isTaskBlockedSecondary(activity)) {
                TaskBlockedDialogOpener.showTaskNotice(activity, PhotoViewerActivity.SCREEN)
                return
            }
        }
        doShare(propStats, false)
    }

    /**
     * itemClickEvent is observed with the activity as owner and is used only to log which share
     * type was picked. The sheet's arguments carry the items, the externalOnly flag and the vault
     * flag.
     */
    private fun doShare(infoList: SparseArray<PropStat>, externalOnly: Boolean) {
        Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "send")

        val shareBottomSheetDialog = ShareBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putSparseParcelableArray("argument_items_to_share", infoList)
        bundle.putBoolean("external_only", externalOnly)
        bundle.putBoolean("is_vault", fetcherViewModel.isVault)
        shareBottomSheetDialog.arguments = bundle
        shareBottomSheetDialog.itemClickEvent.observe(
            activity
        ) { type: ShareBottomSheetType? ->
            this.onShareTypeSelected(type)
        }
        // The collector runs on the activity, because a removed link's refresh comes after the
        // sheet has closed; the previous sheet's collector is cancelled first.
        shareRefreshJob?.cancel()
        shareRefreshJob = activity.launchRepeatOnLifecycle {
            shareBottomSheetDialog.refreshEvent.collect {
                updateInfo.emit(Unit)
            }
        }
        shareBottomSheetDialog.show(activity.supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    /**
     * Maps each share type to its analytics event; a null or unlisted type logs nothing.
     */
    private fun onShareTypeSelected(type: ShareBottomSheetType?) {
        val screen = PhotoViewerActivity.SCREEN
        val category = fetcherViewModel.category
        when (type) {
            is ShareBottomSheetType.Blog -> Nds.event(screen, category, "blog")
            is ShareBottomSheetType.Mail -> Nds.event(screen, category, "mail")
            is ShareBottomSheetType.Cafe -> Nds.event(screen, category, "cafe")
            is ShareBottomSheetType.UrlShare -> Nds.event(screen, category, "shareurl")
            is ShareBottomSheetType.UrlRemove -> Nds.event(screen, category, "cancelurl")
            is ShareBottomSheetType.External -> Nds.event(screen, category, "app")
            else -> {}
        }
    }

    /**
     * Collection items open a current-or-all choice. Every other item is toggled to the opposite
     * of its protected state. The "favorite" event is logged before conversion, so an item that
     * cannot become a PropStat still logs it but does nothing.
     */
    fun onClickFavorite() {
        val currentItem = fetcherViewModel.currentItem

        if (currentItem is MyPhoto) {
            if (currentItem.hasAlbums()) {
                doFavoriteCollection(currentItem.albumId)
                return
            }
        }
        if (currentItem is AlbumItem) {
            if (currentItem.hasAlbums()) {
                doFavoriteCollection(currentItem.albumId)
                return
            }
        }

        Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "favorite")
        val item = ModelConverter.toPropStat(currentItem) ?: return

        showProgress()

        val helper = ProtectFileActionHelper(activity)
        helper.setOnActionCallback(object : OnActionCallback<PropStat> {
            override fun onError(item: PropStat, type: Int, message: String?) {
                if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NDRIVE, type) ==
                    DialogType.UnknownError
                ) ToastUtils.toast(R.string.photo_viewer_favorite_error_message, Toast.LENGTH_SHORT)
            }

            override fun onSuccess(item: PropStat) {
                val fetcher = fetcherViewModel.fetcher
                // In the favorites list, an item that has just been unprotected is removed and the
                // list is refetched at the current position. Anywhere else, the cached favorites
                // history is cleared so that list reloads later.
                if (fetcher is ProtectedItemFetcher && !item.isProtected) {
                    fetcher.removeItem(item)
                    fetcher.fetch(fetcherViewModel.currentFetcherPosition)
                } else {
                    ItemFetchManager.getInstance().clearFetcherHistory(ItemFetchManager.ItemType.PROTECTED)
                }

                // The new protected state is mirrored onto the viewer's own model object. MyPhoto
                // items also update the favorite flag inside a MyPhotoItemFetcherKt fetcher.
                if (currentItem is MyPhoto) {
                    currentItem.setProtect(item.isProtected)
                    (fetcher as? MyPhotoItemFetcherKt)?.updateFavorite(currentItem.fileIdx, item.isProtected)
                } else if (currentItem is AlbumItem) {
                    currentItem.setProtect(item.isProtected)
                } else if (currentItem is CloudPhotoSearch.Info) {
                    currentItem.setProtect(item.isProtected)
                    currentItem.setWorkYN(ItemProperties.Protect.toString(item.isProtected))
                }

                activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            }

            override fun onComplete(success: Int, failure: Int) {
                activity.lifecycleScope.launch {
                    onFavoriteComplete()
                }
            }
        })
        helper.setProtect(!item.isProtected)
        helper.performAction(item)
    }

    private suspend fun onFavoriteComplete() {
        hideProgress()
        updateInfo.emit(Unit)
    }

    /**
     * The target state is the opposite of the current album item's state. For example, an
     * unprotected item gives isEventOn true and the "on" labels.
     */
    private fun doFavoriteCollection(albumId: Long) {
        val albumItem = viewModel.getCurrentAlbumItem(albumId)
        if (albumItem == null) {
            return
        }
        val isEventOn = !albumItem.isProtect
        val stringId: Int = if (albumItem.isProtect) R.string.collection_viewer_bookmark_off else R.string.collection_viewer_bookmark_on

        val items = listOf(
            activity.getString(R.string.collection_viewer_action_current, getString(stringId)),
            activity.getString(R.string.collection_viewer_action_all, getString(stringId))
        )
        val adapter = ArrayAdapter(activity, R.layout.item_selection_text_dialog, items)
        MaterialAlertDialogBuilder(activity)
            .setAdapter(adapter) { dialog: DialogInterface?, choice: Int ->
                this.onFavoriteChoice(
                    isEventOn,
                    albumItem,
                    albumId,
                    dialog,
                    choice
                )
            }
            .create()
            .show()
    }

    /**
     * Choice 0 protects or unprotects only the current item. Choice 1 sends only the items whose
     * state differs from the target. For example, with 4 items, 1 of them protected, and the
     * target "on", 3 requests go out under keys 0, 1 and 2.
     */
    private fun onFavoriteChoice(isEventOn: Boolean, albumItem: AlbumItem, albumId: Long, dialog: DialogInterface?, choice: Int) {
        showProgress()

        // albumItems is keyed by fileIdx, so onSuccess finds an item only when the returned
        // PropStat's resourceNo equals that fileIdx.
        val albumItems = LongSparseArray<AlbumItem>()
        val propStats = SparseArray<PropStat>()
        when (choice) {
            0 -> {
                Nds.event(
                    PhotoViewerActivity.SCREEN,
                    fetcherViewModel.category,
                    if (isEventOn) "favorite_on_selected" else "favorite_off_selected"
                )
                albumItems.put(albumItem.fileIdx, albumItem)
                propStats.put(0, ModelConverter.toPropStat(albumItem))
            }

            1 -> {
                Nds.event(
                    PhotoViewerActivity.SCREEN,
                    fetcherViewModel.category,
                    if (isEventOn) "favorite_on_all" else "favorite_off_all"
                )
                val albumFetcher = AlbumDetailItemFetcher.getInstance(albumId)
                var index = 0
                for (item in albumFetcher.items) {
                    if (isEventOn && !item.isProtect || !isEventOn && item.isProtect) {
                        albumItems.put(item.fileIdx, item)
                        propStats.put(index++, ModelConverter.toPropStat(item))
                    }
                }
            }
        }

        val helper = ProtectFileActionHelper(activity)
        helper.setOnActionCallback(object : OnActionCallback<PropStat> {
            override fun onError(item: PropStat, type: Int, message: String?) {
                if (activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NDRIVE, type) ==
                    DialogType.UnknownError
                ) ToastUtils.toast(R.string.photo_viewer_favorite_error_message, Toast.LENGTH_SHORT)
            }

            override fun onSuccess(item: PropStat) {
                albumItems.get(item.resourceNo)?.setProtect(item.isProtected)
            }

            // The refresh result is set and updateInfo is emitted whatever the success or failure
            // counts were.
            override fun onComplete(success: Int, failure: Int) {
                hideProgress()
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                activity.lifecycleScope.launch {
                    updateInfo.emit(Unit)
                }
            }
        })
        helper.setProtect(isEventOn)
        helper.performActions(propStats)
    }

    /**
     * Only MyPhoto items can jump to their date in the main photo tab. The header id is passed
     * only when it is greater than -1, and CLEAR_TOP reuses an existing main activity.
     */
    fun doGotoDate() {
        val item = currentAlbumItemForItem
        if (item != null && item is MyPhoto) {
            val dailyHeaderId = item.generateDailyHeaderId()

            val intent = Intent(activity, MainTabActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("photo_page_type", MainTabType.PHOTO)
            if (dailyHeaderId > -1L) {
                intent.putExtra("photo_daily_header_id", dailyHeaderId)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Local files, and viewers using the fit-width scale type, rotate on screen only. Everything
     * else asks the server to rotate. An unresolved item returns without doing anything.
     */
    fun doRotate() {
        activity.lifecycleScope.launch {
            val item = currentAlbumItemForItem ?: return@launch

            val settingsPreferences = SettingsPreferences.getInstance(activity)
            // local files and scale type 502 are rotated on screen only; others are rotated on the server
            if (item is DeviceMediaData || settingsPreferences.photoViewerScaleType == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_WIDTH) {
                notifyRotation.emit(Unit)
            } else {
                requestRotate(item)
            }
        }
    }

    /**
     * Only photo-search items can be removed from the person currently shown; the work is done in
     * taskViewModel.
     */
    fun doExcludeFromPerson() {
        val item = fetcherViewModel.currentItem
        if (item is CloudPhotoSearch.Info) {
            taskViewModel.excludeFromPeople(item, fetcherViewModel.personId, fetcherViewModel.currentFetcherPosition)
        }
    }

    /**
     * Reopens the rename prompt pre-filled with errorOccurredName, the name from the failed
     * attempt.
     */
    fun doRenameOnError() {
        val album = currentAlbumItemForItem
        if (album != null) {
            val item = ModelConverter.toPropStat(album) ?: return
            doRename(item, album, errorOccurredName)
        }
    }

    /**
     * For PropStat items, the owner index is used when the item is shared, otherwise the signed-in
     * user's index. Both that index and the resource number must be positive. The other photo
     * types use their fileIdx without that check, and unknown types return.
     */
    private fun requestRotate(item: Any?) {
        var fileIdx: Long
        var uno: Long

        if (item is PropStat) {
            uno = if (fetcherViewModel.isCurrentPropStateShared) {
                fetcherViewModel.currentPropStateOwnerIdx
            } else {
                UserPreferences.getInstance(activity).userIdx
            }
            fileIdx = item.getResourceNo()
            if (fileIdx <= 0 || uno <= 0) {
                return
            }
        } else if (item is MyPhoto) {
            fileIdx = item.getFileIdx()
        } else if (item is AlbumItem) {
            fileIdx = item.getFileIdx()
        } else if (item is CloudPhotoSearch.Info) {
            fileIdx = item.getFileIdx()
        } else {
            return
        }

        requestImageRotate(fileIdx)
    }

    /**
     * Runs in viewModelScope, tied to the view model's lifetime. Every branch hides progress.
     * Result code 402 gets its own dialog, while other API errors and HTTP errors show the server
     * error dialog.
     */
    private fun requestImageRotate(fileIdx: Long) {
        showProgress()

        viewModel.viewModelScope.launch {
            val result = viewModel.api.setImageRotate(fileIdx, "-90")
            when (result) {
                is ResultWrapper.ApiError -> {
                    if (result.result.resultCode == 402) {
                        activity.showDialog(DialogType.FileNotFoundImageByDeletedOrHidden)
                    } else {
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, result.result.resultCode, result.result.resultMessage)
                    }
                    hideProgress()
                }

                is ResultWrapper.HttpError -> {
                    activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, result.code, result.message)
                    hideProgress()
                }

                is ResultWrapper.Success -> {
                    // On success the view is rotated first and then the refresh result is set, so
                    // the caller reloads the rotated image.
                    notifyRotation.emit(Unit)

                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                    hideProgress()
                }

                else -> hideProgress()
            }
        }
    }

    /**
     * The checked count in the message is read when the dialog is built. Confirming deletes
     * whatever is checked at that moment.
     */
    fun onClickComplete() {
        val fetcher = SimilarPhotoDetailFetcher.getInstance(true)
        CommonAlertDialogFragment.Builder()
            .setTitle(getString(R.string.dialog_title_delete))
            .setMessage(
                activity.getString(
                    R.string.dialog_message_server_file_delete,
                    fetcher.getCheckedCount().toString()
                )
            )
            .setPositiveButton(
                getString(R.string.dialog_button_delete),
                { s: String?, b: Boolean? -> onSimilarDeleteConfirmed(s, b) },
                false,
                activity.getColor(R.color.red)
            )
            .setNegativeButton(getString(R.string.dialog_cancel))
            .show(activity.supportFragmentManager)
    }

    private fun onSimilarDeleteConfirmed(tag: String?, which: Boolean?) {
        doDeleteCheckedSimilar()
    }

    /**
     * Cleanup items open through the cleanup helper, and local videos play directly from their
     * path. Everything else, including local non-video files, goes through FileOpenHelper.open.
     */
    fun startVideoPlayer() {
        val item = fetcherViewModel.currentItem.takeIf { it != null } ?: return
        if (item is CleanupBaseModelInterface) {
            CleanupFileOpenHelper.open(activity, item)
            return
        }

        if (item is DeviceMediaData) {
            if (item.isVideo) {
                VideoPlayerActivity.startActivity(activity, FileOpenHelper.getLocalVideoInfo(item.data))
                return
            }
        }
        FileOpenHelper.open(activity, item)
    }

    /**
     * When offline, the upload runs from the network-status dialog's callback, as with downloads.
     */
    fun onClickUpload() {
        if (SettingsUtils.isNetworkAvailable(activity)) {
            uploadCurrentItem()
            return
        }
        SettingsUtils.showDeviceNetworkStatusDialog(activity, false) {
            uploadCurrentItem()
        }
    }

    /**
     * Only device files can be uploaded, to the folder and key set in the gallery preferences.
     * When the upload completes, progress is hidden, a toast is shown and the item's status is set
     * to 2.
     */
    fun uploadCurrentItem() {
        val deviceMediaData = fetcherViewModel.currentItem
        if (deviceMediaData !is DeviceMediaData) {
            return
        }
        showProgress()

        ManualUploadManager.start(
            activity,
            arrayListOf<DeviceMediaData>(deviceMediaData),
            GalleryPreferences.getInstance(activity).uploadFolderPath,
            GalleryPreferences.getInstance(activity).uploadFolderResourceKey,
            null
        ) {
            onUploadComplete(deviceMediaData)
        }
    }

    private fun onUploadComplete(deviceMediaData: DeviceMediaData) {
        hideProgress()
        showShortToast(R.string.dialog_message_upload)
        deviceMediaData.setStatus(2)
    }

    fun onClickDownload() {
        if (SettingsUtils.isNetworkAvailable(activity)) {
            downloadCurrentItem()
            return
        }
        SettingsUtils.showDeviceNetworkStatusDialog(activity, false) {
            downloadCurrentItem()
        }
    }

    /**
     * Works out a resource number for the download-once check, since each model type stores it
     * under a different field. Collection items open the current-or-all dialog, and unknown types
     * log the fetcher's sizes and positions before showing an error toast.
     */
    fun downloadCurrentItem() {
        val item = fetcherViewModel.currentItem ?: return
        val resourceNo: Long
        // File version items have no per-version key, so they are downloaded without the
        // already-downloaded check.
        if (item is FileVersionItemFetcher.FileVersionItem) {
            doDownload(item)
            return
        } else if (item is PropStat) {
            resourceNo = item.getResourceNo()
        } else if (item is MyPhoto) {
            if (item.hasAlbums()) {
                showCollectionDownloadDialog(item.albumId)
                return
            } else {
                resourceNo = item.getFileIdx()
            }
        } else if (item is AlbumItem) {
            if (item.hasAlbums()) {
                showCollectionDownloadDialog(item.albumId)
                return
            } else {
                resourceNo = item.getFileIdx()
            }
        } else if (item is CloudPhotoSearch.Info) {
            resourceNo = item.getResourceNo()
        } else {
            val message =
                "PhotoItemSize : " + fetcherViewModel.fetcher.photoItemCount + " currPhotoPosition : " + fetcherViewModel.currentPhotoPosition +
                        "\n                                    ItemSize : " + fetcherViewModel.fetcher.items.size + " fetcherPosition : " + fetcherViewModel.currentFetcherPosition + " " + item
            Timber.tag("TransferDownload").w("Photo item is %s", message)
            showShortToast(R.string.download_status_message_error_unknown)
            return
        }
        // downloadedSet stops the same resource from being downloaded twice; it is added to only
        // once the download has been started without a failure.
        if (taskViewModel.downloadedSet.contains(resourceNo)) {
            showAlreadyDownloadedSnackbar()
            return
        }
        doDownload(item) { taskViewModel.downloadedSet.add(resourceNo) }
    }

    private fun showErrorDialogMessage(message: String) {
        val dialog: Dialog = MaterialAlertDialogBuilder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> }
            .create()
        dialog.show()
    }

    /**
     * onStarted runs only after a start with no failure; downloadCurrentItem uses it to record the
     * resource as downloaded. PropStat items with an empty href return before showing progress.
     * Item types not listed below only log the event.
     */
    fun doDownload(item: Any?, onStarted: () -> Unit = {}) {
        Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "down")
        if (item is PropStat) {
            val href = item.href
            if (href.isNullOrEmpty()) {
                Timber.d("HREF is empty. item=$item")
                return
            }

            showProgress()

            val helper = DownloadFileActionHelper(activity)
            helper.setOnActionCallback(
                object : OnActionCallback<PropStat> {
                    override fun onError(stat: PropStat, type: Int, message: String?) {
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, type, message)
                        Timber.d("onError(%s, %s, %s)", stat!!.href, type, message)
                    }

                    override fun onSuccess(stat: PropStat) {
                    }

                    override fun onComplete(success: Int, failure: Int) {
                        hideProgress()
                        // A partial failure shows no toast and skips onStarted, so the item can be
                        // downloaded again.
                        if (failure == 0) {
                            showShortToast(R.string.dialog_message_download)
                            onStarted()
                        }
                    }
                })
            helper.performAction(item)
        } else if (item is MyPhoto || item is AlbumItem || item is CloudPhotoSearch.Info) {
            activity.lifecycleScope.launch {
                // Fetchers that are not PropStat-based cannot be used by DownloadManager, so the
                // launch ends silently for them.
                val localFetcher = fetcherViewModel.fetcher as? PropStatBaseItemFetcher ?: return@launch
                val fetcher = localFetcher

                // The checked state is reset to only the current position, so DownloadManager
                // downloads just this item and nothing left checked earlier. A
                // MyPhotoItemFetcherKt fills in missing info first.
                fetcher.clearCheckedItems()
                fetcher.setChecked(fetcherViewModel.currentFetcherPosition, true)
                if (fetcher is MyPhotoItemFetcherKt) {
                    fetcher.putMissingInfo()
                }
                DownloadManager.start(activity, fetcher) {
                    showShortToast(R.string.dialog_message_download)
                    onStarted()
                }
            }
        }
    }

    /**
     * The two labels are in the order that onCollectionDownloadChoice maps to 0 (current) and 1
     * (all).
     */
    private fun showCollectionDownloadDialog(albumId: Long) {
        val items = listOf(
            activity.getString(R.string.collection_viewer_action_current, getString(R.string.collection_viewer_download)),
            activity.getString(R.string.collection_viewer_action_all, getString(R.string.collection_viewer_download))
        )
        val adapter = ArrayAdapter(activity, R.layout.item_selection_text_dialog, items)
        MaterialAlertDialogBuilder(activity)
            .setAdapter(adapter) { dialog: DialogInterface?, choice: Int ->
                onCollectionDownloadChoice(
                    albumId,
                    dialog,
                    choice
                )
            }
            .create()
            .show()
    }

    /**
     * Checks are cleared first, so only this choice's items are downloaded. If any checked item
     * has not been downloaded yet, the whole checked set is started. For example, with 3 checked
     * items of which 2 were already downloaded, all 3 are started. The snackbar appears only when
     * every checked item was downloaded before.
     */
    private fun onCollectionDownloadChoice(albumId: Long, dialog: DialogInterface?, choice: Int) {
        val fetcher = AlbumDetailItemFetcher.getInstance(albumId)
        fetcher.clearCheckedItems()
        when (choice) {
            0 -> {
                // The current item is resolved from the album's own position, and an item
                // downloaded before stops here before anything is checked.
                val albumItem = fetcher.getItem(viewModel.getCurrentPosition(albumId)) as AlbumItem? ?: return
                val resourceNo = albumItem.fileIdx
                if (taskViewModel.downloadedSet.contains(resourceNo)) {
                    showAlreadyDownloadedSnackbar()
                    return
                }
                Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "down_selected")
                fetcher.setChecked(viewModel.getCurrentPosition(albumId), true)
            }

            1 -> {
                Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "down_all")
                fetcher.checkAll()
            }
        }

        for (i in 0..<fetcher.checkedItems.size()) {
            if (!taskViewModel.downloadedSet.contains((fetcher.checkedItems.valueAt(i) as AlbumItem).fileIdx)) {
                DownloadManager.start(activity, fetcher) { this.markAlbumItemsDownloaded(fetcher) }
                return
            }
        }

        showAlreadyDownloadedSnackbar()
    }

    /**
     * Records every checked fileIdx as downloaded once DownloadManager reports the start, so
     * repeats are caught by the checks above.
     */
    private fun markAlbumItemsDownloaded(fetcher: AlbumDetailItemFetcher) {
        showShortToast(R.string.dialog_message_download)
        for (i in 0..<fetcher.checkedItems.size()) {
            taskViewModel.downloadedSet.add(fetcher.checkedItems.valueAt(i).fileIdx)
        }
    }

    /**
     * The task-blocked check runs before the choice dialog, so a blocked user never sees the
     * options.
     */
    private fun showSendDialog(albumId: Long) {
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, PhotoViewerActivity.SCREEN)
            return
        }
        val items = listOf(
            activity.getString(R.string.collection_viewer_action_current, getString(R.string.collection_viewer_send)),
            activity.getString(R.string.collection_viewer_action_all, getString(R.string.collection_viewer_send))
        )
        val adapter = ArrayAdapter(activity, R.layout.item_selection_text_dialog, items)
        MaterialAlertDialogBuilder(activity)
            .setAdapter(adapter) { dialog: DialogInterface?, choice: Int ->
                this.onSendChoice(
                    albumId,
                    dialog,
                    choice
                )
            }
            .create()
            .show()
    }

    /**
     * Choice 0 shares the current album item under key 0. Choice 1 shares every item of the album
     * under consecutive keys starting at 0. Both go through doShare with externalOnly false.
     */
    private fun onSendChoice(albumId: Long, dialog: DialogInterface?, choice: Int) {
        val propStats = SparseArray<PropStat>()
        when (choice) {
            0 -> {
                Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "send_selected")
                propStats.put(0, ModelConverter.toPropStat(viewModel.getCurrentAlbumItem(albumId)))
            }

            1 -> {
                Nds.event(PhotoViewerActivity.SCREEN, fetcherViewModel.category, "send_all")
                val albumFetcher = AlbumDetailItemFetcher.getInstance(albumId)
                var index = 0

                for (item in albumFetcher.items) {
                    propStats.put(index++, ModelConverter.toPropStat(item))
                }
            }
        }
        doShare(propStats, false)
    }

    /**
     * The snackbar's action opens the storage screen, where already-downloaded files can be found.
     */
    private fun showAlreadyDownloadedSnackbar() {
        val snackbar = SnackbarUtils.make(binding.snackbarContainer, R.string.viewer_already_downloaded)
        snackbar.setAction(R.string.viewstorage) { _: View? ->
            activity.startActivity(StorageActivity.createIntent(activity))
        }
        snackbar.show()
    }

    /**
     * Reads the album's item count when the coroutine runs, after the deletion. count is the
     * number of items deleted successfully, used only in the decrement branch.
     */
    fun replaceSingleViewOrDecreaseCollectionView(albumFetcher: AlbumDetailItemFetcher, albumId: Long, count: Int) {
        activity.lifecycleScope.launch {
            // a collection with a single remaining item is shown as a single photo
            if (albumFetcher.items.size == 1) {
                addFetchedAlbumItem(albumFetcher.items.first())
            } else {
                decrementAlbumFileCount(albumId, count)
                updateInfo.emit(Unit)
            }
        }
    }

    /**
     * Device files show a content-uri thumbnail and server items a 640 resize URL; with no item,
     * the uri is null and the title empty. The snow option's visibility is decided per item, and
     * menu picks come back through onClickEditMenu.
     */
    fun showEditBottomSheetDialog() {
        val item = currentAlbumItemForItem
        val pair: Pair<Uri?, String?> = if (item != null) {
            if (item is DeviceMediaData) {
                Pair(Uri.parse(ThumbnailUrl.getContentUri(activity, item.data)), item.fileNameOrDataFileName)
            } else {
                val stat = ModelConverter.toPropStat(item)!!
                Pair(ThumbnailUrl.buildPhotoUrl(stat, ThumbnailType.TYPE_RESIZE_640), stat.name)
            }
        } else {
            Pair(null, "")
        }
        val (uri, title) = pair
        val fragment = EditBottomSheetDialogFragment()
        fragment.visibleSnow = PhotoViewerUtil.supportSnowImage(item)
        fragment.setThumbnailAndTitle(uri, title!!)
        fragment.clickResult.observe(activity) { type -> onClickEditMenu(type) }
        fragment.showDialog(activity.supportFragmentManager)
    }
}
