/*
 * Shared base for the moment screens: it turns user actions on albums and flashbacks into
 * repository calls, dialogs, activity launches and Nds analytics events, and turns repository
 * results back into UI feedback. Actions such as rename, delete, GIF save or GIF download first
 * set showProgressDialog to true and call the repository. The repository answers through its
 * doWork LiveData streams, which observeWorkEvents subscribes to, so initViewModel must run with a
 * non-null activity before those results reach the UI. Result handlers hide the progress dialog,
 * show toasts or dialogs, and on success may regenerate the repository's data list. The ndsScreen
 * and ndsCategory fields are read on every analytics event, so the subclass or host should set
 * them before any action is taken.
 */
package com.naver.android.ndrive.ui.moment.data

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.LiveDataEvent
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DownloadAlbumActionHelper
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.moment.data.MomentRepository.DoWorkDoneInfo
import com.naver.android.ndrive.ui.moment.data.MomentRepository.DoWorkDoneInfo.EventType
import com.naver.android.ndrive.ui.moment.dialog.MomentBottomSheetDialogFragment
import com.naver.android.ndrive.ui.moment.gif.data.GifListTabType
import com.naver.android.ndrive.ui.moment.gif.list.GifListActivity
import com.naver.android.ndrive.ui.moment.gif.viewer.AnimateViewerActivity
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The repository is the single source of list data and work results; the list getters further down
 * read it live on every access.
 */
abstract class MomentViewModel(val repository: MomentRepository) : ViewModel() {

    /**
     * Wrapped in LiveDataEvent so each value can be consumed once by whoever observes it.
     */
    val repositoryLoadDataSuccess: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()

    /**
     * The payload pairs an Int with a nullable String, wrapped in LiveDataEvent like the other
     * one-shot signals.
     */
    val repositoryLoadDataError: MutableLiveData<LiveDataEvent<Pair<Int, String?>>> = MutableLiveData()

    val showInfoDialog: MutableLiveData<LiveDataEvent<DialogType>> = MutableLiveData()

    /**
     * Set to true before long-running work starts and to false by the matching result handler or
     * download callback.
     */
    val showProgressDialog: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()

    /**
     * Built with the default MutableSharedFlow settings, so there is no replay and no buffer: emit
     * waits until current collectors take the value, and a value emitted while nothing collects is
     * dropped.
     */
    val showGifSaveSnackbar: MutableSharedFlow<Unit> = MutableSharedFlow()

    val startTourAlbum: MutableLiveData<LiveDataEvent<Album>> = MutableLiveData()

    val startFlashBackView: MutableLiveData<LiveDataEvent<Flashback>> = MutableLiveData()

    /**
     * Both default to "none" and are passed as the screen and category of every Nds.event call;
     * ndsScreen is also the screen handed to TaskBlockedDialogOpener.
     */
    var ndsScreen: String = "none"
    var ndsCategory: String = "none"

    /**
     * Built on first access, which in this class only happens when the travels bottom sheet is
     * opened.
     */
    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy {
        createNewFeaturePrefsRepository()
    }

    /**
     * Holds the collector that mirrors the photo book dot preference onto the SHARE menu entry, so
     * it can be cancelled before a new collector starts and at most one runs from this view model.
     */
    private var photoBookDotJob: Job? = null

    /**
     * Uses the application context, so the preferences store does not depend on any activity's
     * lifetime.
     */
    private fun createNewFeaturePrefsRepository(): NewFeaturePreferencesRepository {
        val app = NaverNDriveApplication.context
        val dataStore = app.newFeaturePreferencesDataStore
        return NewFeaturePreferencesRepository(dataStore)
    }

    /**
     * The entered name goes to onRenameAlbumInput; the rename result comes back later through
     * doWorkRenameAlbum.
     */
    private fun showRenameAlbumDialog(activity: BaseActivity, album: Album) {
        AlertHelper.showInputAlbumNameToRenameAlert(
            activity,
            album.albumName,
            R.string.menu_changestoryname
        ) { newName ->
            onRenameAlbumInput(album, newName)
        }
    }

    /**
     * The progress dialog is shown here and hidden by onRenameAlbumEvent once the repository
     * reports the rename result.
     */
    private fun onRenameAlbumInput(album: Album, newName: String?) {
        showProgressDialog.value = LiveDataEvent(true)
        repository.renameAlbum(album, newName!!)
    }

    /**
     * Builds the sheet header from the album name and a cover thumbnail, then routes each click
     * back through handleBottomMenuClick.
     */
    private fun showAlbumBottomSheet(
        context: Context,
        album: Album,
        menuList: ArrayList<BottomListMenuType>,
    ) {
        // Resolves the hosting activity from the context; if it is not an AppCompatActivity the
        // sheet is not shown and nothing happens.
        val appCompatAct = ActivityUtils.getActivity(context) as AppCompatActivity? ?: return
        // The cover URL comes from the album's coverIdx and nocache values at the TYPE_SCHEME_600
        // size, with an empty string as the second argument.
        val useThumbnail =
            ThumbnailUrl.buildPhotoUrl(album.coverIdx, "", album.nocache, ThumbnailType.TYPE_SCHEME_600)
        MomentBottomSheetDialogFragment().apply {
            setVisibleMenuTitle(album.albumName, useThumbnail)
            setVisibleMenuList(menuList)
        }.also { dialog ->
            dialog.clickResult.observe(appCompatAct) {
                handleBottomMenuClick(appCompatAct, album, it)
            }
        }.showDialog(appCompatAct.supportFragmentManager)
    }

    /**
     * Every handled branch casts the activity to BaseActivity, so the sheet has to be hosted by
     * one; null and unlisted entries such as LINE fall into the empty else branch.
     */
    private fun handleBottomMenuClick(
        activity: AppCompatActivity,
        album: Album,
        listMenuType: BottomListMenuType?,
    ) {
        when (listMenuType) {
            BottomListMenuType.SHARE -> {
                doShare(activity as BaseActivity, album)
                Nds.event(ndsScreen, ndsCategory, "share")
            }
            BottomListMenuType.ADD_TO_ALBUM -> {
                openAlbumAddImage(activity as BaseActivity, album)
                Nds.event(ndsScreen, ndsCategory, "album")
            }
            BottomListMenuType.COPY_TO_FOLDER -> {
                // Request code 3072 selects the copy variant inside openFolderPicker; the same
                // code comes back with the picker's result.
                openFolderPicker(activity as BaseActivity, 3072)
                Nds.event(ndsScreen, ndsCategory, "copy")
            }
            BottomListMenuType.MOVE_TO_FOLDER -> {
                // Any code other than 3072 selects the move variant in openFolderPicker.
                openFolderPicker(activity as BaseActivity, 9326)
                Nds.event(ndsScreen, ndsCategory, "move")
            }
            BottomListMenuType.SAVE_GIF -> {
                generateAndSaveCloudGif(activity as BaseActivity, album)
                Nds.event(ndsScreen, ndsCategory, "save_gif")
            }
            BottomListMenuType.DOWNLOAD -> {
                // 클라우드 GIF와 일반 앨범 모두 로컬 다운로드 지원
                if (album.isAnimationType()) {
                    generateAndDownloadGif(activity as BaseActivity, album)
                } else {
                    downloadAlbum(activity as BaseActivity, album)
                }
                Nds.event(ndsScreen, ndsCategory, "down")
            }
            BottomListMenuType.DELETE_FROM_STORY -> {
                showDeleteConfirmDialog(activity as BaseActivity, album)
                Nds.event(ndsScreen, ndsCategory, "delselection")
            }
            BottomListMenuType.RENAME -> {
                showRenameAlbumDialog(activity as BaseActivity, album)
                Nds.event(ndsScreen, ndsCategory, "rename")
            }
            else -> {}
        }
    }

    /**
     * Shown when adding to an album succeeds; the positive button opens the album, and the
     * negative button only closes the dialog.
     */
    private fun showAlbumCreatedDialog(activity: BaseActivity, album: Album?) {
        CommonAlertDialogFragment.Builder()
            .setTitle(activity.getString(R.string.photo_album_choose_album))
            .setMessage(String.format(activity.getString(R.string.photo_album_created_from_moment), album?.albumName))
            .setPositiveButton(activity.getString(R.string.photo_album_show_contents), { _, _ ->
                onShowAlbumContentsClicked(activity, album)
            })
            .setNegativeButton(activity.getString(R.string.dialog_button_ok), null)
            .show(activity.supportFragmentManager)
    }

    private fun onShowAlbumContentsClicked(activity: BaseActivity, album: Album?) {
        TourAlbumActivity.startActivity(activity, album)
    }

    /**
     * The confirm message is built by formatting the album name into the string resource; nothing
     * is deleted until the positive button is pressed.
     */
    private fun showDeleteConfirmDialog(activity: BaseActivity, album: Album) {
        val builder = MaterialAlertDialogBuilder(activity).apply {
            var message = context.getString(R.string.photo_moment_delete_confirm_message)
            message = String.format(message, album.albumName)
            setMessage(message)
            setPositiveButton(R.string.dialog_button_delete) { dialog, which ->
                onDeleteConfirmed(album, dialog, which)
            }
            setNegativeButton(R.string.dialog_button_cancel) { dialog, which ->
                onDeleteCancelled(dialog, which)
            }
        }

        // The button color can only be changed in the show listener, because getButton returns the
        // button only after the dialog has been shown.
        builder.create().apply {
            setOnShowListener {
                styleDeleteButton(this, it)
            }
        }.show()
    }

    /**
     * Animation-type albums are deleted and others are hidden; the results come back through
     * doWorkDeleteItem or doWorkHideItem, which refresh the list on success.
     */
    private fun onDeleteConfirmed(album: Album, dialog: DialogInterface, which: Int) {
        if (album.isAnimationType()) {
            repository.deleteAlbumItemById(album.albumId)
        } else {
            repository.hideAlbumItemById(album.albumId)
        }
    }

    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun styleDeleteButton(dialog: AlertDialog, it: DialogInterface) {
        // The positive button text gets a fixed ARGB color.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(0xFFFF3B30.toInt())
    }

    /**
     * For example, 3072 opens a picker over all folders in copy mode, while 9326 opens one over
     * only the user's own folders in move mode.
     */
    private fun openFolderPicker(context: BaseActivity, requestCode: Int) {
        val intent = if (requestCode == 3072) {
            FolderPickerActivity.createIntent(context, FolderPickerActivity.FolderType.ALL_FOLDER, FolderPickerActivity.UseType.COPY)
        } else {
            FolderPickerActivity.createIntent(context, FolderPickerActivity.FolderType.ONLY_MY_FOLDER, FolderPickerActivity.UseType.MOVE)
        }
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Passes the album id as a one-element list together with the album's file count and name; the
     * other constants are passed as they stand.
     */
    private fun openAlbumAddImage(activity: BaseActivity, album: Album) {
        AlbumAddImageActivity.startActivityForResult(
            activity,
            98304,
            arrayListOf(album.albumId),
            album.fileCount,
            3030,
            "tour",
            album.albumName
        )
    }

    /**
     * Only records one Nds event for each share type chosen in the share sheet; it starts no
     * sharing work itself.
     */
    private fun handleShareTypeClick(shareBottomSheetType: ShareBottomSheetType) {
        when (shareBottomSheetType) {
            is ShareBottomSheetType.ShareAlbum -> {
                Nds.event(ndsScreen, ndsCategory, "share_album")
            }
            is ShareBottomSheetType.OgqPhotoBook -> {
                Nds.event(ndsScreen, ndsCategory, "share_OGQphotobook")
            }
            is ShareBottomSheetType.Blog -> {
                Nds.event(ndsScreen, ndsCategory, "blog")
            }
            is ShareBottomSheetType.Mail -> {
                Nds.event(ndsScreen, ndsCategory, "mail")
            }
            is ShareBottomSheetType.Cafe -> {
                Nds.event(ndsScreen, ndsCategory, "cafe")
            }
            is ShareBottomSheetType.UrlShare -> {
                Nds.event(ndsScreen, ndsCategory, "shareurl")
            }
            is ShareBottomSheetType.UrlRemove -> {
                Nds.event(ndsScreen, ndsCategory, "share_album_cancel")
            }
            is ShareBottomSheetType.External -> {
                Nds.event(ndsScreen, ndsCategory, "app")
            }
        }
    }

    /**
     * Inside with(repository), this is the repository, so the rename, delete and hide handlers get
     * it in order to regenerate data. The save, add and download handlers get the activity
     * instead, for dialogs and strings. Observers follow viewLifecycleOwner, so they are removed
     * when that owner is destroyed.
     */
    private fun observeWorkEvents(activity: NDriveBaseActivity, viewLifecycleOwner: LifecycleOwner) {
        with(repository) {
            this.doWorkSaveGif.observe(viewLifecycleOwner) { event ->
                onSaveGifEvent(activity, event)
            }
            this.doWorkAddAlbum.observe(viewLifecycleOwner) { event ->
                onAddAlbumEvent(activity, event)
            }
            this.doWorkRenameAlbum.observe(viewLifecycleOwner) { event ->
                onRenameAlbumEvent(this, event)
            }
            this.doWorkDownloadGif.observe(viewLifecycleOwner) { event ->
                onDownloadGifEvent(activity, event)
            }
            this.doWorkDeleteItem.observe(viewLifecycleOwner) { event ->
                onDeleteItemEvent(this, event)
            }
            this.doWorkHideItem.observe(viewLifecycleOwner) { event ->
                onHideItemEvent(this, event)
            }
        }
    }

    /**
     * Each result handler ignores the event when getContentIfNotHandled yields null or something
     * that is not a DoWorkDoneInfo.
     */
    private fun onSaveGifEvent(activity: NDriveBaseActivity, event: LiveDataEvent<*>?) {
        val info = event?.getContentIfNotHandled() as? DoWorkDoneInfo
        info?.let {
            // The progress dialog is hidden before branching, so it closes on success, on error
            // and on any other event type.
            showProgressDialog.value = LiveDataEvent(false)
            when (it.eventType) {
                EventType.SUCCESS -> {
                    viewModelScope.launch {
                        showGifSaveSnackbar.emit(Unit)
                    }
                }
                EventType.ERROR -> {
                    // Error code 1003 shows the task notice instead of an error toast; return
                    // exits this whole method because let is inline.
                    if (it.errorCode == 1003) {
                        TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
                        return
                    }
                    // Save errors are reported against the CMS server type, whereas the other
                    // handlers use NPHOTO.
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.CMS, it.errorCode)
                }
                else -> {}
            }
        }
    }

    /**
     * Unlike the other handlers this one does not touch the progress dialog.
     */
    private fun onAddAlbumEvent(activity: NDriveBaseActivity, event: LiveDataEvent<*>?) {
        val info = event?.getContentIfNotHandled() as? DoWorkDoneInfo
        info?.let {
            when (it.eventType) {
                EventType.SUCCESS -> {
                    showAlbumCreatedDialog(activity, it.item)
                }
                EventType.ERROR -> {
                    // On error the add-image screen is reopened for the returned album, if there
                    // is one, and the error toast is shown as well.
                    it.item?.let { album ->
                        openAlbumAddImage(activity, album)
                    }
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it.errorCode)
                }
                else -> {}
            }
        }
    }

    private fun onRenameAlbumEvent(repository: MomentRepository, event: LiveDataEvent<*>?) {
        val info = event?.getContentIfNotHandled() as? DoWorkDoneInfo
        info?.let {
            showProgressDialog.value = LiveDataEvent(false)
            when (it.eventType) {
                EventType.SUCCESS -> {
                    // Rebuilds the repository's data list so the new name appears.
                    repository.generateDataList()
                }
                EventType.ERROR -> {
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it.errorCode)
                }
                else -> {}
            }
        }
    }

    private fun onDownloadGifEvent(activity: NDriveBaseActivity, event: LiveDataEvent<*>?) {
        val info = event?.getContentIfNotHandled() as? DoWorkDoneInfo
        info?.let {
            showProgressDialog.value = LiveDataEvent(false)
            when (it.eventType) {
                EventType.SUCCESS -> {
                    // Only a toast is shown on success; no transfer screen is opened, unlike album
                    // downloads.
                    ToastUtils.toast(activity.getString(R.string.dialog_message_download), Toast.LENGTH_SHORT)
                }
                EventType.ERROR -> {
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it.errorCode)
                }
                else -> {}
            }
        }
    }

    private fun onDeleteItemEvent(repository: MomentRepository, event: LiveDataEvent<*>?) {
        val info = event?.getContentIfNotHandled() as? DoWorkDoneInfo
        info?.let {
            showProgressDialog.value = LiveDataEvent(false)
            when (it.eventType) {
                EventType.SUCCESS -> {
                    // Rebuilds the data list so the deleted item disappears.
                    repository.generateDataList()
                }
                EventType.ERROR -> {
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it.errorCode)
                }
                else -> {}
            }
        }
    }

    private fun onHideItemEvent(repository: MomentRepository, event: LiveDataEvent<*>?) {
        val info = event?.getContentIfNotHandled() as? DoWorkDoneInfo
        info?.let {
            showProgressDialog.value = LiveDataEvent(false)
            when (it.eventType) {
                EventType.SUCCESS -> {
                    // Rebuilds the data list so the hidden item disappears.
                    repository.generateDataList()
                }
                EventType.ERROR -> {
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it.errorCode)
                }
                else -> {}
            }
        }
    }

    /**
     * Checks isDataExceeded rather than the isTaskBlockedSecondary check used by the download
     * paths; when the limit is hit, only the task notice is shown.
     */
    fun doShare(context: Context, item: Album) {
        val appCompatAct = ActivityUtils.getActivity(context) as AppCompatActivity? ?: return
        if (SpaceUtils.isDataExceeded(appCompatAct)) {
            TaskBlockedDialogOpener.showTaskNotice(appCompatAct, ndsScreen)
            return
        }
        // Share type clicks are observed on the activity's lifecycle and are only logged through
        // handleShareTypeClick.
        ShareBottomSheetDialogFragment.createFragment(null, item).apply {
            itemClickEvent.observe(appCompatAct) { handleShareTypeClick(it) }
        }.show(appCompatAct.supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    /**
     * Checks run in order: task block, then network. If there is no network, the status dialog's
     * callback re-enters this method through downloadAlbumAfterNetworkCheck, so both checks run
     * again before any download starts.
     */
    fun downloadAlbum(activity: BaseActivity, album: Album) {
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        if (!SettingsUtils.isNetworkAvailable(activity)) {
            SettingsUtils.showDeviceNetworkStatusDialog(activity, false) {
                downloadAlbumAfterNetworkCheck(activity, album)
            }
            return
        }
        showProgressDialog.value = LiveDataEvent(true)
        val actionHelper: BaseFileActionHelper<Album> = DownloadAlbumActionHelper(activity)
        // onError only shows a toast for each failed item; the progress dialog is hidden once in
        // onComplete, which then opens the download tab of the transfer screen whatever the
        // success count.
        actionHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<Album> {
            override fun onSuccess(item: Album) {}
            override fun onError(item: Album, errorCode: Int, errorMessage: String?) {
                DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
            }

            override fun onComplete(successCount: Int, totalCount: Int) {
                showProgressDialog.value = LiveDataEvent(false)
                activity.startActivity(TransferMainActivity.createIntent(activity, TransferNavItem.DOWNLOAD))
            }
        })
        actionHelper.performAction(album)
    }

    /**
     * Kept as a named entry point for the network dialog callback; it simply restarts
     * downloadAlbum.
     */
    private fun downloadAlbumAfterNetworkCheck(activity: BaseActivity, album: Album) {
        downloadAlbum(activity, album)
    }

    /**
     * The progress dialog shown here is hidden by onDownloadGifEvent when the repository reports
     * the result.
     */
    fun generateAndDownloadGif(activity: BaseActivity, item: Album) {
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        showProgressDialog.value = LiveDataEvent(true)
        repository.downloadGif(activity, item)
    }

    /**
     * The result returns through doWorkSaveGif, where success emits showGifSaveSnackbar.
     */
    fun generateAndSaveCloudGif(activity: BaseActivity, item: Album) {
        showProgressDialog.value = LiveDataEvent(true)
        repository.saveCloudGif(activity, item)
    }

    /**
     * These getters read the repository on every access and keep no copy here.
     */
    val animateDataList: List<Album> get() = repository.recommendGifItemFetcher.items

    val dataList: ArrayList<Album> get() = repository.momentDataList

    val flashbackDataList: List<Flashback> get() = repository.flashbackItemFetcher.items

    /**
     * Without an activity no work observers are registered, so results from the repository produce
     * no UI feedback; subclasses can override this and should call super.
     */
    open fun initViewModel(activity: NDriveBaseActivity?, viewLifecycleOwner: LifecycleOwner) {
        if (activity != null) {
            observeWorkEvents(activity, viewLifecycleOwner)
        }
    }

    /**
     * True only when the travels fetcher has no items and momentDataList holds exactly one entry;
     * for example, an empty fetcher with two list entries gives false.
     */
    fun isShowEmptyView(): Boolean {
        return  repository.travelsItemFetcher.itemCount == 0 && dataList.size == 1
    }

    /**
     * True only when the flashback, recommended GIF and travels fetchers all report zero items.
     */
    fun isShowGuideView(): Boolean {
        val repository = this.repository
        return repository.flashbackItemFetcher.itemCount == 0 &&
                repository.recommendGifItemFetcher.itemCount == 0 &&
                repository.travelsItemFetcher.itemCount == 0
    }

    /**
     * Does nothing when activity is null; otherwise the type and requested category count are
     * passed straight to the repository.
     */
    fun loadMoreData(activity: BaseActivity?, type: ItemFetchManager.ItemType, requestCategoryCount: Int) {
        activity?.let {
            repository.loadMoreData(it, type, requestCategoryCount)
        }
    }

    /**
     * Delegates to the repository's setFetchCallback.
     */
    fun resetFetchCallback() {
        repository.setFetchCallback()
    }

    /**
     * Only posts a one-shot event; whoever observes startTourAlbum opens the album.
     */
    fun setStartTourAlbum(item: Album) {
        startTourAlbum.value = LiveDataEvent(item)
    }

    /**
     * Animation albums get four entries: SAVE_GIF, SHARE, DOWNLOAD and DELETE_FROM_STORY. The
     * "more" event is logged after the sheet is requested.
     */
    fun showAnimateItemBottomMenuDialog(context: Context, item: Album) {
        val menuList = ArrayList<BottomListMenuType>().apply {
            add(BottomListMenuType.SAVE_GIF)
            add(BottomListMenuType.SHARE)
            add(BottomListMenuType.DOWNLOAD)
            add(BottomListMenuType.DELETE_FROM_STORY)
        }
        showAlbumBottomSheet(context, item, menuList)
        Nds.event(ndsScreen, ndsCategory, "more")
    }

    fun showTravelsBottomMenuDialog(context: Context, item: Album) {
        val menuList = ArrayList<BottomListMenuType>().apply {
            // The share item's new-feature dot follows the photo book preference
            add(BottomListMenuType.SHARE.also { photoBookDotJob?.cancel(); photoBookDotJob = viewModelScope.launch { newFeaturePrefs.shouldShowPhotoBookRedDot().collect { value -> it.isNewDot = value } } })
            add(BottomListMenuType.ADD_TO_ALBUM)
            // LINE appears twice in this list; a click on it falls into the empty else branch of
            // handleBottomMenuClick.
            add(BottomListMenuType.LINE)
            add(BottomListMenuType.COPY_TO_FOLDER)
            add(BottomListMenuType.MOVE_TO_FOLDER)
            add(BottomListMenuType.RENAME)
            add(BottomListMenuType.LINE)
            add(BottomListMenuType.DOWNLOAD)
            add(BottomListMenuType.DELETE_FROM_STORY)
        }
        showAlbumBottomSheet(context, item, menuList)
        Nds.event(ndsScreen, ndsCategory, "more")
    }

    /**
     * When tasks are blocked, the context must resolve to a BaseActivity for the task notice;
     * otherwise the viewer opens directly.
     */
    fun startAnimateViewerActivity(context: Context, item: Album) {
        if (SpaceUtils.isTaskBlockedSecondary(context)) {
            val activity = ActivityUtils.getActivity(context) as BaseActivity
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        AnimateViewerActivity.startActivity(context, item)
    }

    /**
     * Like setStartTourAlbum, this only posts an event for the observer of startFlashBackView.
     */
    fun startFlashbackDetailActivity(item: Flashback) {
        startFlashBackView.value = LiveDataEvent(item)
    }

    /**
     * Always opens the GIF list on the RECOMMEND_GIF tab.
     */
    fun startGifListActivity(context: Context) {
        GifListActivity.startActivity(context, GifListTabType.RECOMMEND_GIF)
    }

    fun startSlideshowActivity(context: Context, item: Flashback) {
        SlideshowActivity.startActivity(
            context,
            SlideshowActivity.SlideshowType.MOMENTS,
            (item.dateKey ?: "0").toLong(),
            fromStory = true
        )
    }
}
