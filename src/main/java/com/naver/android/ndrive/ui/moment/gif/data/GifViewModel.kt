/*
 * Backs the GIF moment screen, which shows two lists: recommended GIF albums and the user's saved
 * GIFs. Each list is held by its own fetcher in the repository, and an ItemType picks between
 * them. initViewModel subscribes to the repository's LiveData streams, and the private handlers
 * turn each one-shot event into this class's own LiveData for the screen to observe. User actions
 * such as checking, sorting, deleting, downloading and adding to an album go to a fetcher or to
 * the repository. Their results come back asynchronously through those observers, so initViewModel
 * must run before those results can reach the screen.
 */
package com.naver.android.ndrive.ui.moment.gif.data

import android.content.Context
import android.net.Uri
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.LiveDataEvent
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.moment.data.MomentRepository
import com.naver.android.ndrive.ui.moment.data.MomentViewModel
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import org.apache.commons.collections4.CollectionUtils
import timber.log.Timber

/**
 * The base class receives an AnimateGifRepository, which is what lets the cast in
 * animateGifRepository succeed.
 */
class GifViewModel : MomentViewModel(AnimateGifRepository()) {

    /**
     * Emits the saved-GIF item count once the repository reports SUCCESS for a check-all run over
     * the saved list.
     */
    val fetchAndCheckAllDone = MutableLiveData<LiveDataEvent<Int>>()

    /**
     * Emits the saved list's current item count when a delete reports SUCCESS, so the screen can
     * redraw.
     */
    val notifyUpdateList = MutableLiveData<LiveDataEvent<Int>>()

    /**
     * Carries the pair (successCount, errorCount) when a delete run reports COMPLETE.
     */
    val deleteResult = MutableLiveData<LiveDataEvent<Pair<Int, Int>>>()

    /**
     * A typed view of the base repository, giving access to the saved-GIF members the base type
     * lacks.
     */
    private val animateGifRepository = repository as AnimateGifRepository

    /**
     * Acts only when the event is non-null and contentIfNotHandled returns non-null content. Only
     * COMPLETE and ERROR are handled here, so COUNT_CHANGE on the recommended list is ignored,
     * unlike in onSavedGifLoaded.
     */
    private fun onRecommendGifLoaded(
        repository: AnimateGifRepository,
        event: LiveDataEvent<*>?
    ) {
        (event?.contentIfNotHandled as MomentRepository.LoadMoreDataInfo?)?.let {
            when (it.eventType) {
                MomentRepository.LoadMoreDataInfo.EventType.COMPLETE ->
                    repositoryLoadDataSuccess.value = LiveDataEvent(repository.recommendGifItemFetcher.itemCount)

                MomentRepository.LoadMoreDataInfo.EventType.ERROR -> {
                    // The error goes out as the pair (code, message) and is also logged under the
                    // "Fetcher" tag.
                    repositoryLoadDataError.value = LiveDataEvent(Pair(it.errorCode, it.errorMessage))
                    Timber.tag("Fetcher").w("Moment Animate fetch error. code : ${it.errorCode}, message : ${it.errorMessage}")
                }

                else -> {}
            }
        }
    }

    /**
     * Walks the checked map of saved GIFs with valueAt and collects each file index. When nothing
     * is checked, the list stays empty and no album picker opens. The numeric arguments are passed
     * through unchanged.
     */
    fun addToAlbum(fragment: NDriveBaseFragment) {
        val photoArray = animateGifRepository.savedGifItemFetcher.checkedItems
        val fileIdxList = arrayListOf<Long>()
        for (i in 0 until photoArray.size()) {
            fileIdxList.add(photoArray.valueAt(i).fileIdx)
        }

        if (fileIdxList.size > 0) {
            AlbumAddImageActivity.startActivityForResult(
                fragment,
                98304,
                fileIdxList,
                null,
                3030
            )
        }
    }

    /**
     * Changes only the fetcher that getFetcher selects for the type. The other list's check state
     * is left alone.
     */
    fun checkAll(type: ItemType, check: Boolean) {
        if (check) {
            getFetcher(type).checkAll()
        } else {
            getFetcher(type).uncheckAll()
        }
    }

    /**
     * Unlike checkAll, the work is delegated to the repository. Its result arrives later through
     * doWorkCheckAllItem and, on SUCCESS, through fetchAndCheckAllDone. A null activity does
     * nothing.
     */
    fun checkAllAfterFetchAll(activity: BaseActivity?, check: Boolean) {
        if (activity != null) {
            animateGifRepository.savedGifCheckAll(activity, check)
        }
    }

    /**
     * The gates run in order. A blocked task shows a notice and stops. An available network starts
     * the download at once. Otherwise the network status dialog is shown, and its callback starts
     * the download.
     */
    fun checkMobileNetworkAndDoDownload(activity: FragmentActivity) {
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        if (SettingsUtils.isNetworkAvailable(NaverNDriveApplication.context)) {
            startSavedGifDownload(activity)
            return
        }

        SettingsUtils.showDeviceNetworkStatusDialog(activity, false) {
            startSavedGifDownload(activity)
        }
    }

    /**
     * A null activity does nothing. The outcome is reported through doWorkDeleteSavedGif to
     * onSavedGifDeleteDone.
     */
    fun deleteSavedGif(activity: BaseActivity?) {
        if (activity != null) {
            animateGifRepository.deleteSavedGif(activity)
        }
    }

    fun getCheckedCount(type: ItemType): Int {
        return getFetcher(type).checkedCount
    }

    fun getCurrentRecommendItemPositionById(albumId: Long): Int {
        return repository.recommendGifItemFetcher.getItemPositionById(albumId)
    }

    /**
     * Only MOMENT_SAVE_GIF maps to the saved fetcher; every other ItemType falls through to the
     * recommended fetcher. All type-based methods in this class route through this choice.
     */
    fun getFetcher(type: ItemType): BaseItemFetcher<out Any> {
        return when (type) {
            ItemType.MOMENT_SAVE_GIF -> animateGifRepository.savedGifItemFetcher
            else -> animateGifRepository.recommendGifItemFetcher
        }
    }

    fun getItem(type: ItemType, position: Int): Any? {
        return getFetcher(type).getItem(position)
    }

    /**
     * Builds a TYPE_SCHEME_600 thumbnail URI for each photo in the collage list of the album at
     * the given position. The result is empty when the item, its addition or its collage list is
     * null or empty.
     */
    fun getRecommendImageUriList(position: Int): ArrayList<Uri> {
        val uriList = arrayListOf<Uri>()
        val item = repository.recommendGifItemFetcher.getItem(position) as Album?

        if (item?.addition?.collageList != null) {
            val additionCollageList = item.addition?.collageList
            if (additionCollageList != null) {
                if (CollectionUtils.isNotEmpty(additionCollageList)) {
                    for (photoItem in additionCollageList) {
                        val imageUrl = ThumbnailUrl.buildPhotoUrl(
                            photoItem.fileIdx,
                            "",
                            photoItem.nocache,
                            ThumbnailType.TYPE_SCHEME_600
                        )
                        uriList.add(imageUrl)
                    }
                }
            }
        }

        return uriList
    }

    /**
     * Returns the first itemCount entries of the fetcher's item list as a subList view. For
     * example, a backing list of 50 slots with itemCount 30 yields the first 30. A count of 0 or a
     * null list gives a new empty list.
     */
    fun getSavedGifDataList(): List<MyPhoto> {
        val fetcher = animateGifRepository.savedGifItemFetcher
        return if (fetcher.itemCount > 0) {
            fetcher.items?.subList(0, fetcher.itemCount) ?: arrayListOf()
        } else {
            arrayListOf()
        }
    }

    /**
     * Uses the same type routing as getFetcher: MOMENT_SAVE_GIF reads the saved fetcher, anything
     * else reads the recommended fetcher.
     */
    fun getSortOption(type: ItemType): SortPreferences.PhotoSortOptions {
        return when (type) {
            ItemType.MOMENT_SAVE_GIF -> animateGifRepository.savedGifItemFetcher.sortOptions
            else -> {
                val fetcher = animateGifRepository.recommendGifItemFetcher
                fetcher.sortOptions
            }
        }
    }

    /**
     * The base setup runs first. The observers are registered only when the activity is non-null,
     * and each is bound to viewLifecycleOwner, so it stops delivering once that owner is
     * destroyed.
     */
    override fun initViewModel(activity: NDriveBaseActivity?, viewLifecycleOwner: LifecycleOwner) {
        super.initViewModel(activity, viewLifecycleOwner)
        if (activity != null) {
            animateGifRepository.apply {
                loadDataRecommendGif.observe(viewLifecycleOwner) { event ->
                    onRecommendGifLoaded(this, event)
                }
                loadDataSavedGif.observe(viewLifecycleOwner) { event ->
                    onSavedGifLoaded(this, event)
                }
                // The download and delete handlers capture the activity so they can start the
                // transfer screen or read strings.
                doWorkDownloadSavedGif.observe(viewLifecycleOwner) { event ->
                    onSavedGifDownloadDone(activity, event)
                }
                doWorkDeleteSavedGif.observe(viewLifecycleOwner) { event ->
                    onSavedGifDeleteDone(activity, this, event)
                }
                doWorkCheckAllItem.observe(viewLifecycleOwner) { event ->
                    onCheckAllItemDone(this, event)
                }
            }
        }
    }

    fun isAllChecked(type: ItemType): Boolean {
        return getFetcher(type).isAllChecked
    }

    fun isChecked(type: ItemType, position: Int): Boolean {
        return getFetcher(type).isChecked(position)
    }

    /**
     * The sort order is loaded before the refresh so the reloaded list uses it. A null activity
     * skips both steps.
     */
    fun refreshData(activity: BaseActivity?, type: ItemType, orderColumnName: String? = null) {
        if (activity != null) {
            animateGifRepository.loadSortOrder(activity, type, orderColumnName)
            animateGifRepository.refreshDataList(type)
        }
    }

    /**
     * Only stores the new order on the chosen fetcher; nothing is reloaded here. A null context
     * does nothing.
     */
    fun setSortOption(
        context: Context?,
        type: ItemType,
        orderColumnName: String?,
        sortType: FileSortType,
        orderType: SortOrderType
    ) {
        if (context != null) {
            when (type) {
                ItemType.MOMENT_SAVE_GIF ->
                    animateGifRepository.savedGifItemFetcher.setSortOrder(context, orderColumnName, sortType, orderType)
                else ->
                    animateGifRepository.recommendGifItemFetcher.setSortOrder(context, orderColumnName, sortType, orderType)
            }
        }
    }

    /**
     * The checked count is passed to the dialog as a string. The bundle variant is chosen if any
     * checked photo has albums. For example, 3 checked photos with one of them in an album gives
     * ServerBundlePhotoDeleteConfirm with "3".
     */
    fun showDeleteSavedGifConfirmDialog(activity: BaseActivity) {
        val numberToDelete = animateGifRepository.savedGifItemFetcher.checkedCount
        val dlgType = when {
            hasCheckedAlbums() -> DialogType.ServerBundlePhotoDeleteConfirm
            else -> DialogType.ServerFileDeleteConfirm
        }
        CommonDialog
            .newInstance(dlgType, "$numberToDelete")
            .show(activity.supportFragmentManager, CommonDialog.TAG)
    }

    /**
     * The order of the two labels sets the index passed to onDownloadOptionSelected, so it must
     * match that method's branches.
     */
    fun showSelectedDownloadRecommendGif(activity: BaseActivity, item: Album) {
        val items = arrayOf(
            activity.getString(R.string.bottom_file_menu_download),
            activity.getString(R.string.bottom_menu_save_gif)
        )

        val arrayAdapter = ArrayAdapter(activity, R.layout.item_selection_text_dialog, items)
        MaterialAlertDialogBuilder(activity)
            .setAdapter(arrayAdapter) { _, which ->
                onDownloadOptionSelected(activity, item, which)
            }.show()
    }

    /**
     * A null context does nothing, and the task-block check runs before anything opens. The
     * fetcher's photo position is set before the fetcher is handed to the viewer, so the viewer
     * starts at the tapped item.
     */
    fun startPhotoViewerActivity(context: Context?, position: Int) {
        context?.let {
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                TaskBlockedDialogOpener.showTaskNotice(ActivityUtils.getActivity(context) as FragmentActivity, ndsScreen)
                return
            }

            val fetcher = animateGifRepository.savedGifItemFetcher
            fetcher.setPhotoPosition(position)
            PhotoViewerActivity.startActivity(it, fetcher)
        }
    }

    fun toggleChecked(type: ItemType, position: Int) {
        getFetcher(type).toggleChecked(position)
    }

    fun setChecked(type: ItemType, position: Int, checked: Boolean) {
        getFetcher(type).setChecked(position, checked)
    }

    /**
     * Here COUNT_CHANGE is treated like COMPLETE, so each change in count re-emits success with
     * the saved list's item count.
     */
    private fun onSavedGifLoaded(
        repository: AnimateGifRepository,
        event: LiveDataEvent<*>?
    ) {
        (event?.contentIfNotHandled as MomentRepository.LoadMoreDataInfo?)?.let { it ->
            when (it.eventType) {
                MomentRepository.LoadMoreDataInfo.EventType.COMPLETE,
                MomentRepository.LoadMoreDataInfo.EventType.COUNT_CHANGE ->
                    repositoryLoadDataSuccess.value = LiveDataEvent(repository.savedGifItemFetcher.itemCount)

                MomentRepository.LoadMoreDataInfo.EventType.ERROR -> {
                    repositoryLoadDataError.value = LiveDataEvent(Pair(it.errorCode, it.errorMessage))
                    Timber.tag("Fetcher").w("Moment savedGif fetch error. code : ${it.errorCode}, message : ${it.errorMessage}")
                }

                else -> {}
            }
        }
    }

    /**
     * Any non-null DoWorkDoneInfo hides the progress dialog and opens the transfer screen on its
     * DOWNLOAD tab, whatever its eventType.
     */
    private fun onSavedGifDownloadDone(
        activity: NDriveBaseActivity,
        event: LiveDataEvent<*>?
    ) {
        (event?.contentIfNotHandled as MomentRepository.DoWorkDoneInfo?)?.let {
            showProgressDialog.value = LiveDataEvent(false)
            val intent = TransferMainActivity.createIntent(activity, TransferNavItem.DOWNLOAD)
            activity.startActivity(intent)
        }
    }

    /**
     * The progress dialog is hidden for every event type, including the ones that fall to the
     * empty branch.
     */
    private fun onSavedGifDeleteDone(
        activity: NDriveBaseActivity,
        repository: AnimateGifRepository,
        event: LiveDataEvent<*>?
    ) {
        (event?.contentIfNotHandled as MomentRepository.DoWorkDoneInfo?)?.let {
            showProgressDialog.value = LiveDataEvent(false)
            when (it.eventType) {
                MomentRepository.DoWorkDoneInfo.EventType.SUCCESS ->
                    notifyUpdateList.value = LiveDataEvent(repository.savedGifItemFetcher.itemCount)

                MomentRepository.DoWorkDoneInfo.EventType.COMPLETE ->
                    deleteResult.value = LiveDataEvent(Pair(it.successCount, it.errorCount))

                MomentRepository.DoWorkDoneInfo.EventType.ERROR -> {
                    // The error code is mapped to a dialog type for the NPHOTO server.
                    // UnknownError shows the delete-fail string formatted with the message and
                    // code. Any other type uses the helper's standard error toast.
                    when (ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.NPHOTO, it.errorCode)) {
                        DialogType.UnknownError -> {
                            ToastUtils.toast(
                                activity.getString(
                                    R.string.dialog_message_delete_fail,
                                    it.errorMessage,
                                    it.errorCode
                                ),
                                Toast.LENGTH_SHORT
                            )
                        }

                        else -> {
                            DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it.errorCode)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Only SUCCESS is forwarded to fetchAndCheckAllDone; other event types are consumed and
     * dropped.
     */
    private fun onCheckAllItemDone(
        repository: AnimateGifRepository,
        event: LiveDataEvent<*>?
    ) {
        (event?.contentIfNotHandled as MomentRepository.DoWorkDoneInfo?)?.let {
            when (it.eventType) {
                MomentRepository.DoWorkDoneInfo.EventType.SUCCESS ->
                    fetchAndCheckAllDone.value = LiveDataEvent(repository.savedGifItemFetcher.itemCount)
                else -> {}
            }
        }
    }

    /**
     * Returns true at the first checked saved photo that has albums. An empty checked map gives
     * false.
     */
    private fun hasCheckedAlbums(): Boolean {
        val checkedList = animateGifRepository.savedGifItemFetcher.checkedItems
        for (index in 0 until checkedList.size()) {
            val photo = checkedList.valueAt(index)
            if (photo.hasAlbums()) {
                return true
            }
        }

        return false
    }

    // Index follows the option list: 0 = download to device, 1 = save GIF to cloud
    private fun onDownloadOptionSelected(activity: BaseActivity, item: Album, which: Int) {
        // Each branch starts its GIF work and then logs an Nds event under the screen's name.
        // Indices other than 0 and 1 are ignored.
        when (which) {
            0 -> {
                generateAndDownloadGif(activity, item)
                Nds.event(ndsScreen, "nor", "down_phone")
            }

            1 -> {
                generateAndSaveCloudGif(activity, item)
                Nds.event(ndsScreen, "nor", "save_gif")
            }

            else -> {}
        }
    }

    /**
     * The progress dialog is shown before the repository call, and onSavedGifDownloadDone hides it
     * again.
     */
    private fun startSavedGifDownload(context: Context) {
        showProgressDialog.value = LiveDataEvent(true)
        animateGifRepository.downloadSavedGif(context)
    }
}
