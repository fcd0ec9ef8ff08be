/*
 * Runs the detail screen for a tour-style photo album. It reads an Album from the launching
 * intent, hosts TourAlbumFragment for the photo list, and drives the album header, the toolbar and
 * a bottom edit menu from TourAlbumViewModel's LiveData. The listMode LiveData is the switch
 * between normal and edit mode: its observer calls applyListMode, which rebuilds the toolbar,
 * shows or hides the edit menu and resets the checks. Photo actions (delete, exclude, copy, move,
 * hide, download, share, add to album) act on the checked items in edit mode or on all loaded
 * photos in normal mode. After a change they mostly return to normal mode, reload the list and
 * album info, and set a "refresh" result for the caller. Picker and child-screen results arrive
 * through onActivityResult keyed by request code, and dialog answers arrive through onDialogClick
 * and onDialogCancel.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.TourAlbumActivityBinding
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.LocationItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.TourDetailItemFetcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.data.model.photo.addition.LocationAlbum
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteAlbumItemActionHelper
import com.naver.android.ndrive.helper.ExcludeTourAlbumImageActionHelper
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.playselection.PlaySelectionBottomSheetDialogFragment
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.MyPhotoPickActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.album.user.AddAlbumViewModel
import com.naver.android.ndrive.ui.photo.album.user.AlbumHeaderView
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toDateString
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.ArrayList

class TourAlbumActivity : NDriveBaseActivity() {
    /**
     * Assigned in addTourAlbumFragment during onCreate. Refresh paths call requestTourAlbum on it,
     * so none of them may run before onCreate has added the fragment.
     */
    lateinit var fragment: TourAlbumFragment
    /**
     * Assigned only by initData, and only when the intent carries "album_info". Without that
     * extra, the first read throws UninitializedPropertyAccessException. Rename, applyAlbumInfo
     * and the share sheet change it in place, so it holds the screen's latest album state.
     */
    private lateinit var album: Album
    /**
     * Set in onCreate right after setContentView; the lazy editMenuController and every view
     * update read it through this field.
     */
    lateinit var binding: TourAlbumActivityBinding

    /**
     * Kept so that onDialogClick can pass the dialog's isAllChecked choice to the overwrite or
     * skip call. When it is null, null is passed on.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    private val addAlbumViewModel: AddAlbumViewModel by viewModels()
    /**
     * Shared state for the screen: list mode, checked items, loaded album items, album id, title
     * and catalog type. Nearly every method here reads it or writes it.
     */
    val tourAlbumViewModel: TourAlbumViewModel by viewModels()
    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()

    /**
     * Lazy, so the toolbar lookup happens on first use, which must come after setContentView in
     * onCreate.
     */
    val actionbarController by lazy {
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }

    /** 하단 편집 메뉴 컨트롤러 */
    private val editMenuController by lazy {
        // Lazy because binding exists only after onCreate; setupEditMenu makes the first access.
        EditMenuController(binding.editGroup)
    }

    /** AppBar 스크롤 시 액션바 타이틀 페이드 인 */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (actionbarController.listMode == ListMode.EDIT) {
            // In edit mode the title shows the selection count, so it stays fully opaque whatever
            // the scroll position.
            actionbarController.setTitleAlpha(255)
        } else {
            // The offset is 0 when the bar is fully expanded and grows negative as it collapses.
            // For example, an offset of -200 with a totalScrollRange of 400 gives 255 * 200 / 400
            // = 127, so the title is about half visible.
            val alpha = (255 * Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange).toInt()
            actionbarController.setTitleAlpha(alpha)
        }
    }

    /** 새 기능 Preferences */
    private val newFeaturePrefs by lazy {
        // Built on first use from the new-feature DataStore; it serves the share red dot, the
        // photo book red dot and the photo book button shrink flag.
        NewFeaturePreferencesRepository(newFeaturePreferencesDataStore)
    }

    /** 공유 버튼 레드닷 collector */
    private var shareRedDotJob: Job? = null

    /**
     * Collects the fileIdx of each selected photo and opens AlbumAddImageActivity with them. In
     * normal mode the selection is every loaded photo; in edit mode it is the checked ones.
     */
    private fun startAddImageActivity() {
        val checkedItems = getSelectedItems()
        val checkedItemsFileIdxList = ArrayList<Long>()
        val size = checkedItems.size()
        for (i in 0 until size) {
            // valueAt walks the SparseArray by position, so the key values do not matter here.
            checkedItemsFileIdxList.add(checkedItems.valueAt(i).fileIdx)
        }

        AlbumAddImageActivity.startActivityForResult(
            this,
            98304,
            checkedItemsFileIdxList,
            3030,
        )
    }

    /**
     * Deletes the selected photos through DeleteAlbumItemActionHelper while the progress dialog is
     * shown. Results come back per item and then once as a summary in onComplete.
     */
    private fun deleteSelectedItems() {
        showProgress(true)

        val actionHelper = DeleteAlbumItemActionHelper(this).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<AlbumItem> {
                override fun onSuccess(item: AlbumItem) {
                    // Each photo that is deleted is removed from the view model's list as it
                    // succeeds, so the list shrinks even if later items fail.
                    tourAlbumViewModel.deleteItem(item)
                }

                override fun onError(item: AlbumItem, errorCode: Int, errorMessage: String?) {
                    // A failure is reported per item as a toast and does not stop the remaining
                    // deletions.
                    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                }

                override fun onComplete(totalCount: Int, successCount: Int) {
                    // Reloads the album's counts and dates, and shows a snackbar with, for
                    // example, "2 of 3 deleted" worked out from totalCount and successCount.
                    tourAlbumViewModel.updateAlbumInfo()
                    DeleteSnackbarUtils.show(this@TourAlbumActivity, binding.root, totalCount, successCount)
                    hideProgress()
                    // Set directly rather than posted. The listMode observer then runs
                    // applyListMode, which clears the checks and rebuilds the normal toolbar.
                    tourAlbumViewModel.listMode.value = ListMode.NORMAL
                    binding.albumHeader.clearImages()
                    // Rebuilds the header from whatever remains in tourAlbumItems after the
                    // per-item removals above.
                    updateAlbumHeader()
                    // Tells the launching screen to reload once this activity closes.
                    setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                }
            })
        }
        // getSelectedItems is evaluated now, so edit mode deletes only the checked photos, while
        // normal mode would pass every loaded photo.
        actionHelper.performActions(getSelectedItems())
    }

    /**
     * Queues a download of the selected photos and, when DownloadManager calls back, leaves edit
     * mode and opens the transfer screen on its download tab.
     */
    fun startDownload() {
        showProgress(true)

        // The fetcher only carries the items: they are added at offset 0 and checkAll marks them
        // all, so DownloadManager takes the whole set.
        val fetcher = AlbumDetailItemFetcher()
        fetcher.addFetchedItems(0, getSelectedItems())
        fetcher.checkAll()
        DownloadManager.start(this, fetcher) {
            // The callback can arrive after the user has left. Skipping it while finishing avoids
            // touching dialogs or starting an activity from a closing screen.
            if (!isFinishing) {
                hideProgress()
                tourAlbumViewModel.listMode.value = ListMode.NORMAL
                startActivity(TransferMainActivity.createIntent(this, TransferNavItem.DOWNLOAD))
            }
        }
    }

    private fun copyCheckedItems(data: Intent) {
        // Reads the checked items directly, not getSelectedItems; this path is reached from the
        // edit menu's organize sheet. Each AlbumItem is converted to a PropStat for the file task.
        val selectedFiles = ArrayList(tourAlbumViewModel.checkedItems.map { ModelConverter.toPropStat(it) })
        // data is the folder picker's result intent, which carries the destination for the copy.
        fileTaskViewModel.doCopy(this, selectedFiles, false, data)
    }

    private fun moveCheckedItems(data: Intent) {
        val selectedFiles = ArrayList(tourAlbumViewModel.checkedItems.map { ModelConverter.toPropStat(it) })
        fileTaskViewModel.doMove(this, null, selectedFiles, false, data)
    }

    /**
     * Starts three flow collectors inside one lifecycleScope coroutine. launchIn(this) makes them
     * its children, so they are cancelled together with the activity's scope.
     */
    private fun initPhotoHideViewModel() {
        lifecycleScope.launch {
            // filterNotNull skips null emissions, so only an actual success hides the progress,
            // leaves edit mode and reloads both the list and the album info.
            hiddenPhotoViewModel.onHidePhotoSuccess
                .filterNotNull()
                .onEach {
                    // Hides the MessageProgress that onDialogClick shows for HidePhoto; each of
                    // the three outcomes below hides it.
                    MessageProgress.hide()
                    tourAlbumViewModel.listMode.value = ListMode.NORMAL
                    binding.albumHeader.clearImages()
                    fragment.requestTourAlbum()
                    tourAlbumViewModel.updateAlbumInfo()
                }
                .launchIn(this)

            // On a hide error this hides the progress and stays in edit mode with the checks kept,
            // so the user can retry.
            hiddenPhotoViewModel.onHidePhotoError
                .filterNotNull()
                .onEach {
                    MessageProgress.hide()
                }
                .launchIn(this)

            // Unlike the two collectors above, this one has no null filter, so every emission
            // hides the progress.
            hiddenPhotoViewModel.onSetHiddenPhotoError
                .onEach {
                    MessageProgress.hide()
                }
                .launchIn(this)
        }
    }

    /**
     * Works like deleteSelectedItems, but it removes photos from this album through
     * ExcludeTourAlbumImageActionHelper with the album id, and it finishes differently depending
     * on the album type.
     */
    private fun excludeSelectedImages() {
        showProgress(true)

        // The helper needs albumId so the photos are taken out of this album only.
        val actionHelper = ExcludeTourAlbumImageActionHelper(this, tourAlbumViewModel.albumId).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<AlbumItem> {
                override fun onSuccess(item: AlbumItem) {
                    tourAlbumViewModel.deleteItem(item)
                }

                override fun onError(item: AlbumItem, errorCode: Int, errorMessage: String?) {
                    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                }

                override fun onComplete(totalCount: Int, successCount: Int) {
                    tourAlbumViewModel.updateAlbumInfo()
                    hideProgress()
                    // Clears the checks at once, before the mode change reaches applyListMode,
                    // which clears them again on the normal-mode path.
                    tourAlbumViewModel.clearCheckAll()
                    tourAlbumViewModel.listMode.value = ListMode.NORMAL
                    binding.albumHeader.clearImages()
                    // A tour album only rebuilds its header from the items left. Other album types
                    // reload the fragment from the server and ask the caller to refresh.
                    if (album.isTourType) {
                        updateAlbumHeader()
                    } else {
                        fragment.requestTourAlbum()
                        setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                    }
                }
            })
        }
        actionHelper.performActions(getSelectedItems())
    }

    private fun registerAppBarListener() {
        // Registered once from onCreate; from then on, scrolling drives the title alpha through
        // offsetChangedListener.
        binding.appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
    }

    /** 앨범 관련 ViewModel 이벤트(추가/에러/체크전체) observe */
    private fun observeAlbumEvents() {
        // 앨범에 추가 성공 이벤트
        tourAlbumViewModel.onSuccessAddToAlbum.observe(this) {
            // Shows a dialog naming the new album and offering to open it.
            hideProgress()
            showAlbumCreatedDialog(it)
        }

        // 에러 이벤트
        tourAlbumViewModel.onError.observe(this) {
            hideProgress()
            // it is a pair of error code and message; the code decides whether the create dialog
            // reopens or an error dialog is shown.
            when (it.first) {
                // 322: 앨범 생성 다이얼로그 다시 표시
                322 -> {
                    showCreateAlbumAlert()
                    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, 322)
                }

                else -> {
                    // A null code falls back to 0 before the error dialog lookup.
                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, it.first ?: 0, it.second)
                }
            }
        }

        // 체크 전체 선택 이벤트
        tourAlbumViewModel.afterAllCheck.observe(this) {
            // postValue delivers the mode later on the main thread, while the checks and the title
            // update below run now. applyListMode runs afterwards and calls updateEditTitle again,
            // once the toolbar is really in edit mode.
            tourAlbumViewModel.listMode.postValue(ListMode.EDIT)
            // Marks every item as checked. The change in checkedCount then triggers
            // refreshActionBarAndTitle through its observer.
            tourAlbumViewModel.setCheckAllItems()
            updateEditTitle()
            updateEditBottomViews()
        }
    }

    /** 공유 시트를 표시한다. 용량 초과 시 태스크 차단 다이얼로그를 표시한다. */
    private fun showShareSheet() {
        // When the account's data quota is exceeded, a task-blocked notice is shown and the share
        // sheet does not open.
        if (SpaceUtils.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
            return
        }

        // Only the checked items are passed. In normal mode that list is empty, so the sheet works
        // on the album itself, and the UrlRemove branch below tells the two cases apart by that
        // count.
        val shareSheet = ShareBottomSheetDialogFragment.createFragment(
            ModelConverter.toPropStats(getCheckedItemsSparse()),
            album,
        )

        // When the album is shared, its addition is replaced with a new Addition that holds only
        // the returned share key. Any other Addition values that were on the album are dropped.
        shareSheet.shareAlbumEvent.observe(this) {
            album.addition = Addition().apply {
                shareKey = it
            }
        }

        // This observer only logs analytics; the sheet performs the chosen action itself.
        shareSheet.itemClickEvent.observe(this) {
            when (it) {
                is ShareBottomSheetType.ShareAlbum -> Nds.event(ndsScreen, ndsCategory, "share_album")
                is ShareBottomSheetType.OgqPhotoBook -> Nds.event(ndsScreen, ndsCategory, "share_OGQphotobook")
                is ShareBottomSheetType.Blog -> Nds.event(ndsScreen, ndsCategory, "blog")
                is ShareBottomSheetType.Mail -> Nds.event(ndsScreen, ndsCategory, "mail")
                is ShareBottomSheetType.Cafe -> Nds.event(ndsScreen, ndsCategory, "cafe")
                is ShareBottomSheetType.UrlShare -> Nds.event(ndsScreen, ndsCategory, "shareurl")
                is ShareBottomSheetType.UrlRemove -> {
                    // With checked items, the removed URL belongs to those photos; with none, the
                    // album-level share is cancelled, and each case is logged under its own event
                    // name.
                    if (getCheckedItemsSparse().size() > 0) {
                        Nds.event(ndsScreen, ndsCategory, "cancelurl")
                    } else {
                        Nds.event(ndsScreen, ndsCategory, "share_album_cancel")
                    }
                }
                is ShareBottomSheetType.External -> Nds.event(ndsScreen, ndsCategory, "app")
                else -> {}
            }
        }

        // The class name serves as the fragment tag.
        shareSheet.show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    /**
     * 리스트 모드(일반/편집)에 따라 툴바와 편집 바텀 뷰를 전환한다.
     */
    private fun applyListMode(listMode: ListMode) {
        // Normal mode clears the checks and hides the edit group before it rebuilds the toolbar.
        // Edit mode rebuilds the menu first, so that setEnable calls later in this pass hit the
        // new menu entries.
        if (listMode.isNormalMode) {
            clearEditModeItems()
            setupNormalActionBar()
            binding.albumHeader.setEditMode(false)
        } else {
            // The menu is rebuilt on each switch into edit mode; setupEditMenu clears the old
            // entries first, so none are duplicated.
            setupEditMenu()
            setEditMode()
            setupEditActionBar()
            binding.albumHeader.setEditMode(true)
        }
        // Runs after the toolbar mode is set, so updateEditTitle and updateEditBottomViews read
        // the new mode.
        refreshActionBarAndTitle()
    }

    /**
     * Decides by the toolbar's listMode, not by the view model's. The toolbar mode changes only
     * after applyListMode has run, so for a moment the two can differ.
     */
    private fun getSelectedItems(): SparseArray<AlbumItem> {
        return if (actionbarController.listMode.isEditMode) {
            getCheckedItemsSparse()
        } else {
            collectAllAlbumItems()
        }
    }

    /**
     * The parameter shadows the album field: the message and the positive button use the newly
     * created album, which opens through the companion startActivity.
     */
    private fun showAlbumCreatedDialog(album: Album) {
        CommonAlertDialogFragment.Builder()
            .setTitle(getString(R.string.photo_album_choose_album))
            .setMessage(resources.getString(R.string.photo_album_created_from_moment).format(album.albumName))
            .setPositiveButton(getString(R.string.photo_album_show_contents), { _, _ ->
                startActivity(this, album)
            })
            .setNegativeButton(getString(R.string.dialog_button_ok), null)
            .show(supportFragmentManager)
    }

    /**
     * 표시 중인 전체 앨범 아이템을 SparseArray 로 반환한다.
     */
    private fun collectAllAlbumItems(): SparseArray<AlbumItem> {
        // Flattens the files of each LocationAlbum into one SparseArray keyed 0, 1, 2 and so on.
        // For example, groups of 3 and 2 files give keys 0 to 4. Entries that are not
        // LocationAlbum are skipped.
        val result = SparseArray<AlbumItem>()
        var index = 0
        // If tourAlbumItems has no value yet, the result is an empty SparseArray.
        tourAlbumViewModel.tourAlbumItems.value?.forEach { item ->
            if (item is LocationAlbum) {
                item.files.forEach { photo ->
                    result.append(index++, photo)
                }
            }
        }
        return result
    }

    /**
     * The keys equal the list positions in checkedItems, so the order of the checks is kept.
     */
    private fun getCheckedItemsSparse(): SparseArray<AlbumItem> {
        val checkedItems = SparseArray<AlbumItem>()
        for (i in tourAlbumViewModel.checkedItems.indices) {
            checkedItems.append(i, tourAlbumViewModel.checkedItems[i])
        }
        return checkedItems
    }

    private fun refreshActionBarAndTitle() {
        // Only edit mode has bottom views to update; the title is updated in both modes.
        if (actionbarController.listMode.isEditMode) {
            updateEditBottomViews()
        }
        updateEditTitle()
    }

    /**
     * 앨범의 날짜 정보 포맷 (수정된 앨범이면 수정일, 아니면 생성일)
     */
    private fun getAlbumDateText(album: Album): String {
        // An album that has been updated shows its update date; otherwise it shows its creation
        // date. Both are parsed from the photo date string format.
        return if (album.isUpdated) {
            getString(
                R.string.album_update_date,
                DateTimeUtils.parsePhotoString(album.updateDate).toDateString(),
            )
        } else {
            getString(
                R.string.album_create_date,
                DateTimeUtils.parsePhotoString(album.createDate).toDateString(),
            )
        }
    }

    /** 장소 상세 화면으로 이동 */
    private fun openPlaceDetail(queryParameter: LocationItemFetcher.QueryParameter) {
        // Opens the place detail screen with request code 4829; onActivityResult reloads the list
        // when that screen returns with "refresh".
        Nds.event(ndsScreen, ndsCategory, "placedetail")
        TourAlbumDetailActivity.startActivity(
            this,
            queryParameter,
            tourAlbumViewModel.catalogType,
            4829,
        )
    }

    /**
     * 편집 모드 액션바 설정 (닫기 버튼)
     */
    private fun setupEditActionBar() {
        // Clears the normal-mode buttons so that only the close button and the title remain.
        actionbarController.clearMenuContainer()
        actionbarController.setTitleType(ActionbarTitleType.TITLE)
        // Close goes through onBackPressed, which in edit mode posts NORMAL instead of finishing
        // the activity.
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            Nds.event(ndsScreen, ndsCategory, "close")
            onBackPressed()
        }
        // The toolbar's mode is what getSelectedItems, ndsCategory and updateEditTitle read, so it
        // must be set before the title update below.
        actionbarController.listMode = ListMode.EDIT
        updateEditTitle()
    }

    /**
     * 일반 모드 액션바 설정
     * - 좌측: 뒤로가기 / 타이틀: 앨범명 / 우측: 앨범추가 + 공유 + 편집 버튼
     */
    private fun setupNormalActionBar() = with(actionbarController) {
        // Inside with(actionbarController) unqualified calls go to the controller, while
        // Nds.event, ndsScreen and the dialog helpers still resolve to the activity.
        clearMenuContainer()
        setTitleType(ActionbarTitleType.TITLE_EXTRA)
        setLeftButton(ActionbarMenuType.BACK) {
            Nds.event(ndsScreen, ndsCategory, "close")
            onBackPressed()
        }

        // A tour album offers to add photos through the photo picker, whose result comes back
        // under ADD_REQUEST_CODE. Other albums instead offer to create an album from the photos.
        if (album.isTourType) {
            addMenuButton(ActionbarMenuType.ALBUM_IMG_ADD) {
                MyPhotoPickActivity.startActivityForPick(
                    this@TourAlbumActivity,
                    album.albumName,
                    ADD_REQUEST_CODE,
                )
            }
        } else {
            // Opens the name dialog; on confirmation the selected photos go to doAddBundleToAlbum.
            addMenuButton(ActionbarMenuType.ALBUM_ADD) {
                Nds.event(ndsScreen, ndsCategory, "album")
                showCreateAlbumAlert()
            }
        }

        addMenuButton(ActionbarMenuType.SHARE) {
            Nds.event(ndsScreen, ndsCategory, "share")
            showShareSheet()
        }

        // The button toggles the mode by posting to listMode; applyListMode then rebuilds the
        // toolbar for the new mode.
        addMenuButton(ActionbarMenuType.EDIT) {
            Nds.event(ndsScreen, ndsCategory, "edit")
            if (actionbarController.listMode.isEditMode) {
                tourAlbumViewModel.listMode.postValue(ListMode.NORMAL)
            } else {
                tourAlbumViewModel.listMode.postValue(ListMode.EDIT)
            }
        }

        // Set before updateEditTitle so that the title takes its normal-mode form, the album name.
        listMode = ListMode.NORMAL
        setTitle(album.albumName, null)
        setStatusBarColor(resources.getColor(R.color.actionbar_background_default, null))
        updateEditTitle()

        // If the items have not loaded yet, the edit button's enabled state and the share dot are
        // left as they are.
        tourAlbumViewModel.tourAlbumItems.value?.let { tourAlbumItems ->
            enableMenuButton(ActionbarMenuType.EDIT, tourAlbumItems.isNotEmpty())
            if (tourAlbumItems.isEmpty()) {
                // An empty album turns the share red dot off here.
                showNewRedDot(ActionbarMenuType.SHARE, false)
            } else {
                // Each call to updateShareRedDot replaces any share-dot collector already running.
                updateShareRedDot()
            }
        }
    }

    /**
     * The add-photos request starts in the ADD_REQUEST_CODE branch of onActivityResult; this block
     * handles its outcome.
     */
    private fun observeAddAlbumViewModel() = with(addAlbumViewModel) {
        onFail.observe(this@TourAlbumActivity) { resultCode ->
            showAddPhotoError(resultCode)
        }
        // The success value is a pair whose second part is the number of skipped photos. It is
        // cast to Number so that any boxed numeric type converts to Int.
        onSuccess.observe(this@TourAlbumActivity) { (_, skipCount) ->
            tourAlbumViewModel.updateAlbumInfo()
            showAddCompleteDialog((skipCount as Number).toInt())
        }
    }

    /**
     * 앨범 전환 애니메이션을 포함한 헤더 갱신
     */
    private fun updateAlbumHeader() {
        // Uses every loaded photo, not the selection, then restarts the header's flipping
        // animation over the new list.
        val albumItems = collectAllAlbumItems()
        binding.albumHeader.setAlbumList(albumItems.toList())
        binding.albumHeader.startFlipping()
    }

    /**
     * 편집 모드 아이템 초기화 + 편집 바텀 뷰 숨김
     */
    private fun clearEditModeItems() {
        tourAlbumViewModel.clearCheckAll()
        hideEditGroup()
    }

    private fun setupEditMenu() {
        // Clears the old entries because this runs from onCreate and again on each switch into
        // edit mode.
        editMenuController.clearAll()

        editMenuController.addMenu(EditMenuType.SHARE) {
            Nds.event(ndsScreen, ndsCategory, "share")
            showShareSheet()
        }

        editMenuController.addMenu(EditMenuType.MANAGE) {
            Nds.event(ndsScreen, ndsCategory, "organize")
            val bottomSheet = OrganizeMenuBottomSheetDialogFragment().apply {
                setVisibleMenuList(
                    listOf(
                        BottomListMenuType.ADD_TO_ALBUM,
                        BottomListMenuType.REMOVE_FROM_ALBUM,
                        BottomListMenuType.COPY_TO_FOLDER,
                        BottomListMenuType.MOVE_TO_FOLDER,
                        BottomListMenuType.SET_COVER,
                        BottomListMenuType.HIDE_PHOTO,
                    ),
                )

                // Set cover needs exactly one photo: with 0 or 2 checked, that entry is disabled.
                val checkedItemCount = tourAlbumViewModel.checkedCount.value ?: 0
                if (checkedItemCount != 1) {
                    setDisabledMenuList(listOf(BottomListMenuType.SET_COVER))
                }

                // The organize sheet reports the chosen entry here, and onOrganizeMenuClick acts
                // on it.
                clickResult.observe(this@TourAlbumActivity) {
                    onOrganizeMenuClick(it)
                }
            }

            bottomSheet.showDialog(supportFragmentManager)
        }

        editMenuController.addMenu(EditMenuType.PLAY_SELECTION) {
            // Wraps the selected photos in a fetcher, with all of them checked, for the play
            // selection sheet.
            val fetcher = AlbumDetailItemFetcher().apply {
                addFetchedItems(0, getSelectedItems())
                checkAll()
            }

            val dialog = PlaySelectionBottomSheetDialogFragment(ndsScreen).apply {
                setItemFetcher(fetcher)
                clickResult.observe(this@TourAlbumActivity) {
                    // Any choice in the play sheet returns the screen to normal mode.
                    tourAlbumViewModel.listMode.value = ListMode.NORMAL
                }
            }
            dialog.showDialog(supportFragmentManager)
        }

        editMenuController.addMenu(EditMenuType.DOWNLOAD) {
            Nds.event(ndsScreen, ndsCategory, "down")
            // The task-blocked check comes before the network check, so a blocked account never
            // sees the network dialog.
            if (SpaceUtils.isTaskBlockedSecondary(this)) {
                TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
                return@addMenu
            }

            // Without a network, a device network dialog is shown, and its callback continues the
            // download.
            if (SettingsUtils.isNetworkAvailable(applicationContext)) {
                startDownload()
            } else {
                SettingsUtils.showDeviceNetworkStatusDialog(this, false) {
                    startDownload()
                }
            }
        }

        editMenuController.addMenu(EditMenuType.DELETE) {
            Nds.event(ndsScreen, ndsCategory, "delselection")
            val itemCount = tourAlbumViewModel.checkedCount.value ?: 0

            // Event and recommended albums use the moment delete dialog. Both dialogs receive the
            // checked count as text, and a positive answer reaches deleteSelectedItems through
            // onDialogClick.
            val dialogType = when {
                album.isEvent -> DialogType.MomentImageDeleteConfirm
                album.isRecommend -> DialogType.MomentImageDeleteConfirm
                else -> DialogType.ServerFileDeleteConfirm
            }

            // Tagged with CommonDialog.TAG, which is the same tag the exclude confirmations use.
            CommonDialog.newInstance(dialogType, itemCount.toString())
                .show(supportFragmentManager, CommonDialog.TAG)
        }
    }

    /**
     * 사진 추가 실패 코드에 따라 에러 토스트, 전용 다이얼로그 또는 범용 토스트를 표시한다.
     */
    private fun showAddPhotoError(resultCode: Int) {
        // Codes 315, 367, 369, 411 and 412 show the server error toast for that code. 409 and 410
        // get their own dialogs. Any other code falls through to a generic "invalid photos" toast.
        when (resultCode) {
            315,
            367,
            369,
            -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode)
            }

            // Opens the dialog for photos that have already been added.
            409 -> {
                showDialog(DialogType.PhotoAlreadyAddedError)
            }

            410 -> {
                showDialog(DialogType.PhotoAddInvalidError)
            }

            411,
            412,
            -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode)
            }

            else -> {
                // The fallback for any code not listed above.
                showShortToast(getString(R.string.photo_album_error_invalid_photos))
            }
        }
    }

    /**
     * 사진 추가 완료 다이얼로그를 표시한다.
     */
    private fun showAddCompleteDialog(skipCount: Int) {
        CommonAlertDialogFragment.Builder()
            .setTitle(getString(R.string.photo_album_choose_album))
            .setMessage(getString(R.string.photo_album_add_complete).format(album.albumName, skipCount))
            .setPositiveButton(getString(R.string.dialog_button_ok), { _, _ ->
                binding.albumHeader.clearImages()
                fragment.requestTourAlbum()
            })
            .show(supportFragmentManager)
    }

    private fun onOrganizeMenuClick(currentMenuTypeBottomList: BottomListMenuType?) {
        when (currentMenuTypeBottomList) {
            // Each entry logs its analytics event first and then starts its action.
            BottomListMenuType.SET_COVER -> {
                Nds.event(ndsScreen, ndsCategory, "set_albumcover")
                // first() throws on an empty list. The organize sheet disables this entry unless
                // exactly one photo is checked.
                tourAlbumViewModel.setAlbumCover(
                    tourAlbumViewModel.albumId,
                    tourAlbumViewModel.checkedItems.first().fileIdx,
                    tourAlbumViewModel.albumTitle,
                )
            }

            BottomListMenuType.HIDE_PHOTO -> {
                Nds.event(ndsScreen, ndsCategory, "hide")
                val checkedItemCount = tourAlbumViewModel.checkedItems.size
                // At most 100 photos can be hidden at once: 100 passes, while 101 shows the
                // over-limit dialog and stops.
                if (checkedItemCount > 100) {
                    showDialog(DialogType.HidePhotoExceedMaxCount)
                    return
                }

                // The red dot is cleared as soon as the user chooses hide, before the confirmation
                // dialog; the hide itself starts in onDialogClick.
                hiddenPhotoViewModel.removeHidePhotoRedDot()
                showDialogWithTitleArgs(DialogType.HidePhoto, checkedItemCount.toString())
            }

            BottomListMenuType.ADD_TO_ALBUM -> {
                Nds.event(ndsScreen, ndsCategory, "album")
                startAddImageActivity()
            }
            BottomListMenuType.REMOVE_FROM_ALBUM -> {
                Nds.event(ndsScreen, ndsCategory, "exclude")
                // Event and recommended albums get the moment exclude dialog with the count. Other
                // albums get a dialog without a count. Both lead to excludeSelectedImages.
                if (album.isEvent || album.isRecommend) {
                    CommonDialog.newInstance(
                        DialogType.MomentExcludeImageConfirm,
                        (tourAlbumViewModel.checkedCount.value ?: 0).toString(),
                    ).show(supportFragmentManager, CommonDialog.TAG)
                } else {
                    CommonDialog.newInstance(
                        DialogType.ExcludeImageConfirm,
                    ).show(supportFragmentManager, CommonDialog.TAG)
                }
            }

            BottomListMenuType.MOVE_TO_FOLDER -> {
                Nds.event(ndsScreen, ndsCategory, "move")
                // 9326 is matched by the move branch of onActivityResult.
                startFolderPicker(9326)
            }

            BottomListMenuType.COPY_TO_FOLDER -> {
                Nds.event(ndsScreen, ndsCategory, "copy")
                // 3072 is matched by the copy branch of onActivityResult.
                startFolderPicker(3072)
            }

            else -> {}
        }
    }

    /**
     * 앨범명 변경 실패 시 오류 처리를 한다.
     * - 315/367: 에러 토스트 표시
     * - 322: 에러 토스트 표시 후 앨범명 변경 다이얼로그 재시도
     */
    private fun showRenameError(resultCode: Int) {
        when (resultCode) {
            315,
            367,
            -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode)
            }

            // 토스트 표시 후 앨범명 변경 다이얼로그 재시도
            322 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode)
                // Reopens the rename dialog after the toast, so each 322 response asks for a name
                // again.
                doRename()
            }

            else -> {
                showShortToast(getString(R.string.photo_album_error_change_album_name))
            }
        }
    }

    private fun startFolderPicker(requestCode: Int) {
        // 3072 opens the picker for copying into any folder. Any other code opens it for moving,
        // limited to the user's own folders.
        val intent = if (requestCode == 3072) {
            FolderPickerActivity.createIntent(
                this,
                FolderPickerActivity.FolderType.ALL_FOLDER,
                FolderPickerActivity.UseType.COPY,
            )
        } else {
            FolderPickerActivity.createIntent(
                this,
                FolderPickerActivity.FolderType.ONLY_MY_FOLDER,
                FolderPickerActivity.UseType.MOVE,
            )
        }
        startActivityForResult(intent, requestCode)
    }

    private val ndsCategory: String
        get() {
            // Analytics category: "edit" while the toolbar is in edit mode, "nor" otherwise.
            return if (actionbarController.listMode.isEditMode) {
                "edit"
            } else {
                "nor"
            }
        }

    private val ndsScreen: String
        get() {
            // Reads album, so it can be used only after initData has set album.
            return if (album.isTourType) {
                "AlbumDetail"
            } else {
                "MomentTourDetail"
            }
        }

    /** 리스트 모드와 선택 개수에 따라 액션바 타이틀을 갱신한다. */
    private fun updateEditTitle() {
        // Normal mode shows the album name. Edit mode shows the edit title; with, for example, 3
        // checked it switches to the title with count and sets the extra text to "3".
        if (actionbarController.listMode.isNormalMode) {
            actionbarController.setTitleType(ActionbarTitleType.TITLE)
            actionbarController.setTitle(album.albumName, null)
        } else {
            val checkedCount = tourAlbumViewModel.checkedCount.value ?: 0
            // With 0 checked, the plain edit title is used, with TITLE as its type.
            val titleTypeTitle = if (checkedCount > 0) {
                actionbarController.setTitleType(ActionbarTitleType.TITLE_EXTRA)
                R.string.photo_gnb_edit_title_with_count
            } else {
                actionbarController.setTitleType(ActionbarTitleType.TITLE)
                R.string.photo_gnb_edit_title
            }
            actionbarController.setTitle(getString(titleTypeTitle), null)
            actionbarController.setTitleExtra(checkedCount.toString(), null)
        }
    }

    private fun updateEditBottomViews() {
        // All menus are enabled when at least one photo is checked. The coroutine below then
        // overrides the share entry on its own rule.
        val checkedCount = tourAlbumViewModel.checkedCount.value ?: 0
        editMenuController.setEnableAllMenu(checkedCount > 0)
        lifecycleScope.launch {
            // 선택 개수가 1~2000장일 때만 공유 메뉴 활성화
            val enableMenu = checkedCount in 1..2000
            // Reads the current photo book dot flag once. With 2500 checked, for example, the
            // other menus stay enabled while share is disabled and shows no dot.
            newFeaturePrefs.shouldShowPhotoBookRedDot().first().let { showDot ->
                editMenuController.setEnableMenu(EditMenuType.SHARE, enableMenu)
                editMenuController.showNewRedDot(EditMenuType.SHARE, showDot && enableMenu)
            }
        }
    }

    private fun initData() {
        // If the extra is missing, nothing is assigned and album stays uninitialized.
        intent?.getParcelableExtra<Album>("album_info")?.let {
            album = it
            tourAlbumViewModel.albumId = it.albumId
            tourAlbumViewModel.albumTitle = it.albumName
            tourAlbumViewModel.catalogType = it.catalogType
            tourAlbumViewModel.startDate = it.startDate
            tourAlbumViewModel.endDate = it.endDate
        }
    }

    private fun updateShareRedDot() {
        // Cancels the previous collector so that only one of them updates the toolbar dot.
        shareRedDotJob?.cancel()
        // The collector keeps running, following each change to the preference, until it is
        // cancelled here or the lifecycleScope ends.
        shareRedDotJob = lifecycleScope.launch {
            newFeaturePrefs.shouldShowPhotoBookRedDot().collect { showDot ->
                actionbarController.showNewRedDot(ActionbarMenuType.SHARE, showDot)
            }
        }
    }

    private fun hideEditGroup() {
        // Hiding the group also refreshes the menu enabled states from the current checked count.
        binding.editGroup.root.visibility = View.GONE
        updateEditBottomViews()
    }

    private fun addTourAlbumFragment() {
        // replace drops any earlier fragment in the container. commit is asynchronous, so the
        // fragment may not be added yet when this returns; the 112020 result branch checks isAdded
        // for that reason.
        fragment = TourAlbumFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    private fun updateHeaderDateInfo() {
        // A tour album shows its created or updated date. Other albums show their start-to-end
        // date range.
        if (album.isTourType) {
            binding.albumHeader.setDateInfo(getAlbumDateText(album))
        } else {
            binding.albumHeader.setDateInfo(DateUtil.getAlbumDateText(album.startDate, album.endDate))
        }
    }

    /**
     * 앨범 헤더 뷰 초기화
     * - 타이틀, 날짜 정보, 커버 이미지 설정
     * - 포토 책자 / 슬라이드쇼 / 제목 수정 / 뷰어 콜백 등록
     * - 포토 책자 버튼 축소 여부 관찰
     */
    private fun setupAlbumHeader() {
        binding.albumHeader.setTitle(album.albumName)
        updateHeaderDateInfo()
        binding.albumHeader.setCoverImage(album)
        binding.albumHeader.setOnHeaderClickListener(object : AlbumHeaderView.OnHeaderClickListener {
            override fun onPhotoBookClick() {
                Nds.event(ndsScreen, ndsCategory, "OGQphotobook")
                // Records that the photo book button was used, so that shouldShrinkPhotoBookButton
                // can shrink it; the collector at the end of this method applies the change.
                lifecycleScope.launch {
                    newFeaturePrefs.shrinkPhotoBookButton()
                }
                val url = DriveUrls.getOgqPhotoBookUrl(
                    this@TourAlbumActivity,
                    null,
                    tourAlbumViewModel.albumId.toString(),
                    null,
                )
                WebBrowserUtil.openNewWebBrowser(this@TourAlbumActivity, url)
            }

            override fun onSlidShowClick() {
                Nds.event(ndsScreen, ndsCategory, "sildeshow")
                val slideshowType = SlideshowActivity.SlideshowType.TOUR
                // Tour albums pass the update date; other albums pass their date range, the same
                // text the header uses.
                val dateInfo = if (album.isTourType) {
                    DateTimeUtils.parsePhotoString(album.updateDate).toDateString()
                } else {
                    DateUtil.getAlbumDateText(album.startDate, album.endDate)
                }
                // Event and recommended albums open the slideshow with the share URL flag set.
                val isShareUrl = album.isEvent || album.isRecommend
                SlideshowActivity.startActivity(
                    this@TourAlbumActivity,
                    slideshowType,
                    album.albumId,
                    null,
                    album.albumName,
                    dateInfo,
                    null,
                    isShareUrl,
                )
                // Sets the refresh result right after starting the slideshow, so the caller
                // reloads when this screen closes.
                setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            }

            override fun onTitleClick() {
                // Only tour and event albums can be renamed from the header title; for other types
                // the click does nothing.
                if (album.isTourType || album.isEvent) {
                    Nds.event(ndsScreen, ndsCategory, "rename")
                    doRename()
                }
            }

            override fun onViewerClick() {
                Nds.event(ndsScreen, ndsCategory, "viewer")
                // A blocked account gets the task notice and the viewer does not open.
                if (SpaceUtils.isTaskBlockedSecondary(this@TourAlbumActivity)) {
                    TaskBlockedDialogOpener.showTaskNotice(this@TourAlbumActivity, ndsScreen)
                    return
                }

                // 선택된 사진으로 뷰어 실행
                getSelectedItems().let { selectedPhotos ->
                    if (selectedPhotos.size() > 0) {
                        // The fetcher is keyed by the SparseArray's string form together with the
                        // album id and catalog type.
                        val itemFetcher = TourDetailItemFetcher.getInstance(
                            selectedPhotos.toString(),
                            album.albumId,
                            album.catalogType,
                        )
                        // The viewer starts at the first selected photo, which is position 0 of
                        // the list.
                        itemFetcher.setFetchedItems(selectedPhotos.toList())
                        itemFetcher.setPhotoPosition(0)
                        PhotoViewerActivity.startActivity(this@TourAlbumActivity, itemFetcher)
                    }
                }
            }
        })

        // Collects the shrink flag for the rest of the lifecycle, so the button shrinks as soon as
        // onPhotoBookClick saves the preference.
        lifecycleScope.launch {
            newFeaturePrefs.shouldShrinkPhotoBookButton().collect { shouldShrink ->
                binding.albumHeader.setPhotoBookButtonShrink(shouldShrink)
            }
        }
    }

    /**
     * TourAlbumViewModel 과 FileTaskViewModel 의 LiveData 들을 observe 한다.
     */
    private fun observeViewModel() {
        // ── TourAlbumViewModel ──────────────────────────────────────────────
        tourAlbumViewModel.onViewMoreListener.observe(this@TourAlbumActivity) { queryParameter ->
            openPlaceDetail(queryParameter!!)
        }

        // The central mode driver: each new listMode value, whether set or posted, rebuilds the
        // toolbar and the edit menu through applyListMode.
        tourAlbumViewModel.listMode.observe(this@TourAlbumActivity) { listMode ->
            applyListMode(listMode)
        }

        // Each change in the checked count updates the title count and the enabled state of the
        // bottom menu.
        tourAlbumViewModel.checkedCount.observe(this@TourAlbumActivity) {
            refreshActionBarAndTitle()
        }

        tourAlbumViewModel.tourAlbumItems.observe(this@TourAlbumActivity) { tourAlbumItems ->
            onTourAlbumItemsChanged(tourAlbumItems)
        }

        // Album info loaded by updateAlbumInfo is merged into the local album and the header
        // dates.
        tourAlbumViewModel.updateAlbumInfo.observe(this@TourAlbumActivity) { resultValue ->
            applyAlbumInfo(resultValue)
        }

        // A view model snackbar also ends edit mode, and posts NORMAL before the message is shown.
        tourAlbumViewModel.showShortSnackbar.observe(this@TourAlbumActivity) { message ->
            tourAlbumViewModel.listMode.postValue(ListMode.NORMAL)
            message?.let { SnackbarUtils.make(binding.container, it).show() }
        }

        // ── FileTaskViewModel ───────────────────────────────────────────────
        fileTaskViewModel.showShortToast.observe(this@TourAlbumActivity) { message ->
            ToastUtils.toast(message, Toast.LENGTH_SHORT)
        }

        // The server error toast is tried first. Only when the code maps to UnknownError is the
        // fallback string shown, if there is one.
        fileTaskViewModel.showErrorToast.observe(this@TourAlbumActivity) { errorToastMessage ->
            if (showErrorToastIfNotUnknown(errorToastMessage.serverType, errorToastMessage.errorCode) == DialogType.UnknownError) {
                errorToastMessage.unknownErrorString?.let { showShortToast(it) }
            }
        }

        fileTaskViewModel.showShortSnackbar.observe(this@TourAlbumActivity) { message ->
            message?.let { SnackbarUtils.make(binding.container, it).show() }
        }

        fileTaskViewModel.showMoveResultSnackbar.observe(this@TourAlbumActivity) { message ->
            message?.let {
                // The move result snackbar has a "view folder" action that opens the destination
                // folder.
                SnackbarUtils.make(binding.container, it)
                    .setActionTextColor(ContextCompat.getColor(this@TourAlbumActivity, R.color.cloud_brand_color))
                    .setAction(R.string.viewfolder) {
                        startActivity(fileTaskViewModel.makeTargetFolderIntent())
                    }
                    .show()
            }
        }

        // The dialog is kept so that its isAllChecked choice can be read when the user answers in
        // onDialogClick.
        fileTaskViewModel.showOverWrightDlg.observe(this@TourAlbumActivity) { isCopy ->
            overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                this@TourAlbumActivity,
                fileTaskViewModel.protectedItems,
                fileTaskViewModel.duplicatedItems,
                isCopy,
            )
        }

        fileTaskViewModel.showOverQuotaDlg.observe(this@TourAlbumActivity) {
            // Accounts under 2 TB and larger accounts get different over-quota upgrade dialogs.
            val isUnder2TB = UserPreferences.getProduct(this@TourAlbumActivity).isUnder2TBUser
            if (isUnder2TB) {
                PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(this@TourAlbumActivity, supportFragmentManager, ndsScreen)
            } else {
                PlusUpgradeDialog.showOverSizeDialogFor10TBUser(this@TourAlbumActivity, supportFragmentManager, ndsScreen)
            }
        }

        fileTaskViewModel.progressVisible.observe(this@TourAlbumActivity) { isVisible ->
            if (isVisible) showProgress(true) else hideProgress()
        }

        // After a file task finishes with the checked items, the screen returns to normal mode.
        fileTaskViewModel.clearCheckedItem.observe(this@TourAlbumActivity) {
            tourAlbumViewModel.listMode.value = ListMode.NORMAL
        }

        // After a copy or move changes the album, the header images are cleared and the list and
        // album info are reloaded.
        fileTaskViewModel.refresh.observe(this@TourAlbumActivity) {
            binding.albumHeader.clearImages()
            fragment.requestTourAlbum()
            tourAlbumViewModel.updateAlbumInfo()
        }
    }

    private fun setEditMode() {
        binding.editGroup.root.visibility = View.VISIBLE
    }

    /**
     * 지역 앨범 아이템 목록 변경 처리:
     * - 아이템 있음: 헤더 갱신 + Empty View 숨김
     * - 아이템 없음 + 이벤트 앨범: 화면 닫기
     * - 아이템 없음 + 그 외 앨범: Empty View 표시 + 타이틀 클릭 시 이름 변경
     */
    private fun onTourAlbumItemsChanged(tourAlbumItems: List<*>?) {
        // Runs before the empty check, so an empty list also empties the header.
        updateAlbumHeader()

        // If there are any items, only the empty view is hidden and nothing else changes.
        if (!tourAlbumItems.isNullOrEmpty()) {
            binding.emptyLayout.root.visibility = View.GONE
            return
        }

        // An event album with no photos left closes itself and asks the caller to refresh.
        if (album.isEvent) {
            setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            finish()
        } else {
            binding.emptyLayout.root.visibility = View.VISIBLE
            binding.emptyLayout.emptyView.visibility = View.VISIBLE

            binding.emptyLayout.albumTitleEmpty.apply {
                text = album.albumName
            }

            binding.emptyLayout.dateInfoEmpty.apply {
                text = getAlbumDateText(album)
            }

            // setOnClickListener replaces any listener set on an earlier empty state, so a tap
            // opens one rename dialog.
            binding.emptyLayout.albumTitleEmpty.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "rename")
                doRename()
            }
        }
    }

    private fun showCreateAlbumAlert() {
        // The dialog is prefilled with the current album name. The selection is read when the user
        // confirms, not when the dialog opens.
        AlertHelper.showInputAlbumNameToCreateAlert(this, album.albumName) { name ->
            tourAlbumViewModel.doAddBundleToAlbum(name, getSelectedItems())
        }
    }

    /**
     * 최신 앨범 정보를 로컬 [album] 모델에 병합(머지)하고 헤더 날짜 정보를 갱신한다.
     */
    private fun applyAlbumInfo(resultValue: AlbumDetailInfoResponse.ResultValue) {
        // Copies the server's counts, dates and cover into the local album. fileCount is later
        // sent with add-photo requests.
        album.fileCount = resultValue.fileCount
        album.updateDate = resultValue.updateDate
        album.startDate = resultValue.startDate
        album.endDate = resultValue.endDate
        album.coverIdx = resultValue.coverIdx
        album.coverFileId = resultValue.coverFileId

        updateHeaderDateInfo()
    }

    /**
     * 앨범명 변경 다이얼로그를 표시한다.
     * 확인 시 [tourAlbumViewModel.doRename] 을 호출하고, 성공 시 로컬 앨범 모델과 UI 를 즉시 갱신한다.
     */
    fun doRename() {
        // Event albums use the story-name title string; other albums use the album-name title.
        val titleResId = if (album.isEvent) {
            R.string.menu_changestoryname
        } else {
            R.string.edit_album_name
        }

        AlertHelper.showInputAlbumNameToRenameAlert(
            this,
            album.albumName,
            titleResId,
        ) { newName ->
            showProgress(true)
            // The progress is hidden whatever the response. Only Success updates the local name
            // and the views; API and HTTP errors go to showRenameError.
            tourAlbumViewModel.doRename(album, newName) { response ->
                hideProgress()
                when (response) {
                    is ResultWrapper.Success -> {
                        album.albumName = newName
                        binding.albumHeader.setTitle(newName)
                        // In edit mode the toolbar shows the selection count, so the new name is
                        // not written there.
                        if (!actionbarController.listMode.isEditMode) {
                            actionbarController.setTitle(newName)
                        }
                        binding.emptyLayout.albumTitleEmpty.apply {
                            text = newName
                        }
                        setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                    }

                    is ResultWrapper.ApiError -> {
                        // The API error's result is cast to BaseNPhotoResult to read its code; a
                        // result of another type would throw ClassCastException.
                        showRenameError((response.result as BaseNPhotoResult).resultCode)
                    }

                    is ResultWrapper.HttpError -> showRenameError(response.code)

                    else -> {}
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs before the per-code branches, so a result that should end edit mode does so
        // whichever branch follows.
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            tourAlbumViewModel.listMode.value = ListMode.NORMAL
        }

        when (requestCode) {
            // 장소 정보 갱신 요청
            100 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // -1 is the default when the "poi_refresh" extra is absent, and in that case
                    // nothing is requested.
                    val poiRefresh = data.getIntExtra("poi_refresh", -1)
                    if (poiRefresh != -1) {
                        tourAlbumViewModel.requestTourAlbumAndPoi(this, poiRefresh)
                    }
                }
            }

            // Both codes reload only when the returning screen sets "refresh", and then they pass
            // the refresh result on to this activity's own caller.
            4829,
            9893,
            -> {
                if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
                    binding.albumHeader.clearImages()
                    fragment.requestTourAlbum()
                    tourAlbumViewModel.updateAlbumInfo()
                    setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                }
            }

            // 복사
            3072 -> {
                if (resultCode == RESULT_OK && data != null) {
                    copyCheckedItems(data)
                }
            }

            // 이동
            9326 -> {
                if (resultCode == RESULT_OK && data != null) {
                    moveCheckedItems(data)
                }
            }

            // This branch reloads regardless of resultCode or data.
            112020 -> {
                // Guards against the fragment not yet being added, since the commit in
                // addTourAlbumFragment is asynchronous.
                if (fragment.isAdded) {
                    fragment.requestTourAlbum()
                }

                setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            }

            2384, 2385 -> {
                // When the share was removed, the share key is cleared; if the album has no
                // addition, nothing happens.
                if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("removed", false)) {
                    album.addition?.shareKey = null
                }
            }

            ADD_REQUEST_CODE -> {
                if (data != null) {
                    if (data.hasExtra("file_extra_list") && resultCode != RESULT_CANCELED) {
                        // The picker returns a Serializable list of fileIdx values, cast here to
                        // ArrayList<Long> without a type check.
                        val pickFileIdxList = data.getSerializableExtra("file_extra_list") as ArrayList<Long>
                        // Sends the album's current fileCount with the picked ids; applyAlbumInfo
                        // keeps that count current after each change.
                        addAlbumViewModel.requestAddToAlbum(album.albumId.toString(), album.fileCount, pickFileIdxList)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back in edit mode leaves edit mode instead of closing the screen.
        if (actionbarController.listMode.isEditMode) {
            tourAlbumViewModel.listMode.postValue(ListMode.NORMAL)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Left empty on purpose; this screen takes no action on base work callbacks.
     */
    override fun onBaseWorkFailed() {}

    override fun onBaseWorkDone() {}

    /**
     * Order matters: binding and initData come first because nearly every later step reads binding
     * or album.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated into a local value and stored after setContentView, which also makes
        // findViewById for the lazy toolbar work.
        val binding = TourAlbumActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding

        // Must run before setupEditMenu, setupAlbumHeader and setupNormalActionBar, which read
        // album and ndsScreen.
        initData()
        // Builds the edit menu once up front; applyListMode rebuilds it on each switch into edit
        // mode.
        setupEditMenu()
        registerAppBarListener()
        setupAlbumHeader()
        // Observers are attached before the toolbar is set up; LiveData delivers their values only
        // once the activity is started.
        observeViewModel()
        // Sets the toolbar's mode to NORMAL, which getSelectedItems and updateEditTitle depend on.
        setupNormalActionBar()
        // Added after the observers exist, so items that the fragment loads reach
        // onTourAlbumItemsChanged.
        addTourAlbumFragment()
        // The edit group starts hidden and appears only through setEditMode.
        hideEditGroup()
        observeAddAlbumViewModel()
        initPhotoHideViewModel()
        observeAlbumEvents()
    }

    /**
     * Cancelling an overwrite dialog skips the conflicting items with the apply-to-all flag set to
     * true. The last argument is false for copy and true for move.
     */
    override fun onDialogCancel(dialogType: DialogType?) {
        when (dialogType) {
            DialogType.CopyOverwriteProtected -> {
                // Protected items are skipped for a copy.
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            }

            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
            -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            }

            DialogType.MoveOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            }

            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
            -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            }

            else -> super.onDialogCancel(dialogType)
        }
    }

    override fun onDialogClick(dialogType: DialogType, which: Int) {
        when (dialogType) {
            DialogType.MomentImageDeleteConfirm,
            DialogType.ServerFileDeleteConfirm,
            -> {
                // Only the positive button deletes; any other button just closes the dialog.
                if (which == dialogType.getPositiveBtn()) {
                    deleteSelectedItems()
                }
            }
            DialogType.ExcludeImageConfirm,
            DialogType.MomentExcludeImageConfirm,
            -> {
                if (which == dialogType.getPositiveBtn()) {
                    excludeSelectedImages()
                }
            }
            DialogType.CopyOverwriteProtected -> {
                if (which == dialogType.getPositiveBtn()) {
                    // Positive overwrites; the other button skips. Either way, the dialog's
                    // isAllChecked choice decides whether the answer covers the remaining
                    // conflicts.
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
                }
            }

            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
            -> {
                if (which == dialogType.getPositiveBtn()) {
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
                }
            }

            DialogType.MoveOverwriteProtected -> {
                if (which == dialogType.getPositiveBtn()) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
                }
            }

            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
            -> {
                if (which == dialogType.getPositiveBtn()) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
                }
            }

            DialogType.HidePhoto -> {
                if (which == dialogType.getPositiveBtn()) {
                    // Takes the fileIdx of each checked photo and shows a progress dialog.
                    // initPhotoHideViewModel's collectors hide it when the result arrives.
                    val fileIdxList = tourAlbumViewModel.checkedItems.map { it.fileIdx }.toList()
                    MessageProgress.show(supportFragmentManager, R.string.dialog_progress_hide)
                    hiddenPhotoViewModel.hidePhoto(fileIdxList)
                }
            }

            else -> super.onDialogClick(dialogType, which)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on each resume, using the tour or moment screen name.
        Nds.site(ndsScreen)
        // Each resume restarts the share-dot collector, replacing any already running.
        updateShareRedDot()
    }

    companion object {
        /**
         * The request code used by the startActivity overload that takes a nullable album.
         */
        private const val DEFAULT_REQUEST_CODE = 302
        /**
         * Public, and matched in onActivityResult for the photo picker started from the normal
         * toolbar.
         */
        const val ADD_REQUEST_CODE = 1107
        @JvmStatic
        fun startActivity(activity: Activity, album: Album?) {
            // A null album starts nothing.
            album?.let {
                startActivity(activity, it, DEFAULT_REQUEST_CODE)
            }
        }

        @JvmStatic
        fun startActivity(activity: Activity, item: Album, requestCode: Int) {
            // The album is passed as the "album_info" extra that initData reads; the result
            // returns to the given activity under the given request code.
            val intent = Intent(activity, TourAlbumActivity::class.java).apply {
                putExtra("album_info", item)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity, fragment: Fragment, item: Album, requestCode: Int) {
            val intent = Intent(activity, TourAlbumActivity::class.java).apply {
                putExtra("album_info", item)
            }
            // The result is delivered to the fragment rather than to its host activity.
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * 앨범 상세 화면을 시작합니다.
         *
         * @param context 현재 Context
         * @param item 앨범 정보
         */
        @JvmStatic
        fun startActivityWithContext(context: Context, item: Album) {
            // Started without a request code, so no result reaches the caller.
            Intent(context, TourAlbumActivity::class.java)
                .putExtra("album_info", item)
                .let(context::startActivity)
        }
    }
}
