/*
 * Shared base for person-detail screens that act on the photos checked in a face-search fetcher.
 * Subclasses supply the fetcher, result fragment, edit menu controller, logging screen and
 * category, and person name; this class wires the edit menu to share, organize, play, download and
 * delete actions. onPostCreate subscribes to FileTaskViewModel events before building the menu, so
 * copy and move progress, snackbars, overwrite prompts and list reloads reach the UI. Copy and
 * move go through a folder picker whose result arrives in onActivityResult and is handed to
 * FileTaskViewModel; overwrite answers return through onDialogClick and onDialogCancel. Delete and
 * exclude run action helpers that remove each succeeded item from the fetcher, then call
 * validatePerson when the fetcher is empty or refreshAll otherwise.
 */
package com.naver.android.ndrive.ui.photo.album.person

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.naver.android.base.worker.WorkerListener
import com.naver.android.base.worker.WorkerManager
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomSheetMenuItem
import com.naver.android.ndrive.common.support.utils.ActionResultNotifier
import com.naver.android.ndrive.common.support.utils.ResultModeUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.core.HostActivity
import com.naver.android.ndrive.data.fetcher.search.FaceSearchFetcher
import com.naver.android.ndrive.data.model.PhotoPropStat
import com.naver.android.ndrive.data.model.PropStatConverter
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.data.preferences.NewFeaturePreferences
import com.naver.android.ndrive.data.preferences.PreferencesDataStores
import com.naver.android.ndrive.helper.ActionHelper
import com.naver.android.ndrive.helper.DeleteActionHelper
import com.naver.android.ndrive.helper.PersonActionHelper
import com.naver.android.ndrive.nds.NdsAction
import com.naver.android.ndrive.nds.NdsCategory
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.transfer.worker.DownloadWorker
import com.naver.android.ndrive.ui.common.NoItemPopup
import com.naver.android.ndrive.ui.common.TogetherPopup
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.DialogHelper as ExcludeDialogHelper
import com.naver.android.ndrive.ui.dialog.ItemClickAction
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper as ServiceType
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog as TaskNoticeDialog
import com.naver.android.ndrive.ui.dialog.playselection.PlaySelectionBottomSheetDialogFragment
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumViewModel
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FaceResultViewModel
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.PersonInfoViewModel
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager
import com.naver.android.ndrive.ui.transfer.list.TransferListActivity
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType
import com.naver.android.ndrive.utils.SpaceUtils as DataQuotaUtils
import com.naver.android.ndrive.utils.NetworkUtils
import com.naver.android.ndrive.utils.SparseArrayUtils
import com.nhn.android.ndrive.NaverNDriveApplication
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType

/**
 * observeViewModels and setupEditMenu read editMenuController, rootView and the logging members
 * from onPostCreate, so a subclass must have them ready after its onCreate. The fetcher and
 * fragment may be null; actions wrapped in currentFaceFetcher?.let then skip their work.
 */
abstract class BasePersonDetailActivity : HostActivity() {

    /**
     * Receives the entries built in setupEditMenu; the selection helpers below enable, show or
     * hide it.
     */
    abstract val editMenuController: EditMenuController
    /**
     * Holds both the listed items and the checked selection; every action reads the selection
     * here, and delete and exclude remove succeeded items from it.
     */
    abstract val currentFaceFetcher: FaceSearchFetcher?
    abstract val currentFaceResultFragment: FaceResultFragment?
    abstract val ndsScreen: NdsScreen
    /**
     * Passed with ndsScreen to every NdsLogger.event call in this class, so each menu click is
     * logged under the subclass's screen and category.
     */
    abstract val ndsCategory: NdsCategory
    /**
     * Anchor view for every snackbar and for ActionResultNotifier.
     */
    abstract val rootView: View
    /**
     * Passed to AlbumAddImageActivity when the checked photos are added to an album.
     */
    abstract val personName: String

    protected val faceActivityResultViewModel: FaceResultViewModel by viewModels()
    /**
     * Its personId is converted to Long to build the PersonActionHelper used when excluding
     * photos.
     */
    protected val personInfoViewModel: PersonInfoViewModel by viewModels()
    /**
     * Drives copy and move: holds protectedItems and duplicatedItems for overwrite prompts and
     * publishes the progress, snackbar, refresh and clear-selection events observed in
     * observeViewModels.
     */
    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    protected val checkViewModel: AutoAlbumViewModel by viewModels()

    /**
     * Built lazily from the application context, so the data store is first touched when
     * updateEditModeButtons reads the red-dot flag.
     */
    private val newFeaturePrefs: NewFeaturePreferences by lazy {
        val context = NaverNDriveApplication.getContext()
        NewFeaturePreferences(PreferencesDataStores.getNewFeaturePreferencesDataStore(context))
    }

    /**
     * Replaced each time showOverWrightDlg fires; its isAllChecked is forwarded when the user
     * answers, and while it is null that value is null too.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    /**
     * Hooks run when delete or exclude completes: validatePerson when the fetcher has no items
     * left, refreshAll otherwise. Both do nothing unless a subclass overrides them.
     */
    open fun validatePerson() {}
    open fun refreshAll() {}

    override fun onBaseWorkDone() {
        // XXX 필요에 따라 오버라이드
    }

    override fun onBaseWorkFailed() {
        // XXX 필요에 따라 오버라이드
    }

    /**
     * Cancelling an overwrite prompt skips the pending conflicting items. The second argument is
     * fixed to true where onDialogClick passes the dialog's isAllChecked, and the third picks move
     * (true) or copy (false). Other dialog types go to the superclass.
     */
    override fun onDialogCancel(type: DialogType?) {
        when (type) {
            DialogType.CopyOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
            -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            DialogType.MoveOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
            -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            else -> super.onDialogCancel(type)
        }
    }

    /**
     * Routes button presses from ExcludeFromPerson and the overwrite prompts. Protected prompts
     * act on protectedItems, duplicated-file and duplicated-folder prompts on duplicatedItems; the
     * positive button overwrites and any other button skips. Example: a move with duplicated files
     * answered with the positive button calls doMoveOverwrite with duplicatedItems. Other types
     * are ignored here, unlike onDialogCancel, which forwards them to the superclass.
     */
    override fun onDialogClick(type: DialogType?, id: Int) {
        when (type) {
            // Only the positive button starts the exclusion; any other button id does nothing
            // here.
            DialogType.ExcludeFromPerson -> if (id == type.getPositiveBtn()) {
                excludeCheckedFromPerson()
            }
            DialogType.CopyOverwriteProtected -> if (id == type.getPositiveBtn()) {
                fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
            }
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
            -> if (id == type.getPositiveBtn()) {
                fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
            }
            DialogType.MoveOverwriteProtected -> if (id == type.getPositiveBtn()) {
                fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
            -> if (id == type.getPositiveBtn()) {
                fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
            }
            else -> {}
        }
    }

    /**
     * Observers are registered before the menu is built, and both steps run after the subclass's
     * onCreate.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        observeViewModels()
        setupEditMenu()
    }

    /**
     * Enables every menu entry only when at least one item is checked; a null fetcher counts as
     * zero. The SHARE red dot needs both the stored photo-book flag and a non-empty selection, and
     * the flag is read with first() inside lifecycleScope, so the dot updates after the enable
     * state. Example: 3 checked with the flag true shows the dot; 0 checked hides it whatever the
     * flag.
     */
    protected fun updateEditModeButtons() {
        val checkedCount = currentFaceFetcher?.checkedCount ?: 0
        editMenuController.setEnableAllMenu(checkedCount > 0)
        lifecycleScope.launch {
            val isRedDot = newFeaturePrefs.shouldShowPhotoBookRedDot().first()
            editMenuController.showNewRedDot(EditMenuType.SHARE, isRedDot and (checkedCount > 0))
        }
    }


    /**
     * Clears the checks in the fetcher before hiding the menu; the fragment's edit mode is not
     * changed here.
     */
    protected fun clearSelectionAndHideMenu() {
        currentFaceFetcher?.clearCheckedItems()
        editMenuController.setVisible(false)
    }

    protected fun showEditMenu() {
        editMenuController.setVisible(true)
    }

    /**
     * Starts from clearAll so the menu holds only the five entries added here. Each entry logs its
     * action before running it, except PLAY_SELECTION, which instead passes ndsScreen to its
     * dialog.
     */
    private fun setupEditMenu() {
        editMenuController.run {
            clearAll()
            addMenu(EditMenuType.SHARE) {
                NdsLogger.event(ndsScreen, ndsCategory, NdsAction.SEND)
                shareSelected()
            }
            addMenu(EditMenuType.MANAGE) {
                NdsLogger.event(ndsScreen, ndsCategory, NdsAction.ORGANIZE)
                // The organize sheet shows only these four items. Its clickResult is observed with
                // this activity as owner, and each choice is logged before being dispatched.
                OrganizeMenuBottomSheetDialogFragment().apply {
                    visibleMenuList = listOf(
                        BottomSheetMenuItem.ADD_TO_ALBUM,
                        BottomSheetMenuItem.EXCLUDE_FROM_PERSON,
                        BottomSheetMenuItem.COPY_TO_FOLDER,
                        BottomSheetMenuItem.MOVE_TO_FOLDER,
                    )
                }.run {
                    clickResult.observe(this@BasePersonDetailActivity) { menuItem ->
                        when (menuItem) {
                            BottomSheetMenuItem.ADD_TO_ALBUM -> {
                                NdsLogger.event(ndsScreen, ndsCategory, NdsAction.ALBUM)
                                addToAlbum()
                            }
                            BottomSheetMenuItem.EXCLUDE_FROM_PERSON -> {
                                NdsLogger.event(ndsScreen, ndsCategory, NdsAction.PEOPLE_EXCEPT)
                                showExcludeFromPersonDialog()
                            }
                            BottomSheetMenuItem.COPY_TO_FOLDER -> {
                                NdsLogger.event(ndsScreen, ndsCategory, NdsAction.COPY)
                                startCopyFolderPicker()
                            }
                            BottomSheetMenuItem.MOVE_TO_FOLDER -> {
                                NdsLogger.event(ndsScreen, ndsCategory, NdsAction.MOVE)
                                startMoveFolderPicker()
                            }
                            else -> {}
                        }
                    }
                    showDialog(supportFragmentManager)
                }
            }
            addMenu(EditMenuType.PLAY_SELECTION) {
                // With no fetcher nothing opens. Any click result from the play sheet switches the
                // fragment out of edit mode, whatever was chosen.
                currentFaceFetcher?.let { fetcher ->
                    PlaySelectionBottomSheetDialogFragment(ndsScreen).apply {
                        setItemFetcher(fetcher)
                    }.run {
                        clickResult.observe(this@BasePersonDetailActivity) {
                            currentFaceResultFragment?.onEditMode(false)
                        }
                        showDialog(supportFragmentManager)
                    }
                }
            }
            addMenu(EditMenuType.DOWNLOAD) {
                NdsLogger.event(ndsScreen, ndsCategory, NdsAction.DOWN)
                downloadSelected()
            }
            addMenu(EditMenuType.DELETE) {
                NdsLogger.event(ndsScreen, ndsCategory, NdsAction.DELETE)
                // Only the confirmation is shown here. doDelete is protected and is not called
                // from this class, and onDialogClick here does not handle ServerFileDeleteConfirm.
                showDeleteConfirm()
            }
        }
    }

    /**
     * Turns FileTaskViewModel events into snackbars, progress, the overwrite dialog and list
     * changes, with this activity as lifecycle owner.
     */
    private fun observeViewModels() {
        fileTaskViewModel.showErrorToast.observe(this) { info ->
            val errorMessage = info.unknownErrorString
            // showErrorToastIfNotUnknown handles known codes itself. Only when it reports
            // UnknownError is the view model's fallback text shown, and only if that text is
            // non-null.
            if (showErrorToastIfNotUnknown(info.serverType, info.errorCode) == DialogType.UnknownError) {
                if (errorMessage != null) {
                    SnackbarUtils.make(rootView, errorMessage).show()
                }
            }
        }
        fileTaskViewModel.showShortSnackbar.observe(this) { msg ->
            if (msg != null) {
                SnackbarUtils.make(rootView, msg).show()
            }
        }
        fileTaskViewModel.showMoveResultSnackbar.observe(this) { msg ->
            if (msg != null) {
                SnackbarUtils.make(rootView, msg)
                    .setAction(R.string.viewfolder) {
                        startActivity(fileTaskViewModel.makeTargetFolderIntent())
                    }
                    .show()
            }
        }
        // showIfNeeded receives both conflict lists and the move flag; its return value replaces
        // overwriteDialog, so onDialogClick reads isAllChecked from the latest dialog.
        fileTaskViewModel.showOverWrightDlg.observe(this) { isMove ->
            overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                this,
                fileTaskViewModel.protectedItems,
                fileTaskViewModel.duplicatedItems,
                isMove,
            )
        }
        fileTaskViewModel.progressVisible.observe(this) { isVisible ->
            if (isVisible) {
                showProgress(true)
            } else {
                hideProgress()
            }
        }
        // Drops the fetcher's checks and switches the fragment out of edit mode.
        fileTaskViewModel.clearCheckedItem.observe(this) {
            currentFaceFetcher?.clearCheckedItems()
            currentFaceResultFragment?.onEditMode(false)
        }
        fileTaskViewModel.refresh.observe(this) {
            currentFaceResultFragment?.reloadList()
        }
    }

    private fun showDeleteConfirm() {
        currentFaceFetcher?.let {
            // The checked count is passed as a string argument for the confirmation message.
            showDialog(DialogType.ServerFileDeleteConfirm, it.checkedCount.toString())
        }
    }

    /**
     * Deletes the checked items through DeleteActionHelper. Each success removes that item from
     * the fetcher, so on completion itemCount shows what remains: zero leads to validatePerson,
     * anything else to refreshAll. Example: 5 of 5 items checked and all 5 deleted leave itemCount
     * 0, so validatePerson runs.
     */
    protected fun doDelete() {
        currentFaceFetcher?.let {
            showProgress(true)
            val actionHelper = DeleteActionHelper(this).apply {
                onActionCallback = object : ActionHelper.ActionCallback<CloudPhotoSearch.Info> {
                    override fun onError(data: CloudPhotoSearch.Info, errorCode: Int, message: String?) {
                        hideProgress()
                        // Known error codes are shown by showErrorToastIfNotUnknown; for unknown
                        // ones a toast names the file (the last path segment of href) and the
                        // code.
                        if (showErrorToastIfNotUnknown(ServiceType.ServerType.NPHOTO, errorCode) == DialogType.UnknownError) {
                            showShortToast(getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(data.href), errorCode))
                        }
                    }

                    override fun onSuccess(data: CloudPhotoSearch.Info) {
                        it.removeItem(data)
                    }

                    override fun onComplete(successCount: Int, failCount: Int) {
                        hideProgress()
                        // RESULT_OK with the "refresh" extra tells the caller that items changed;
                        // it is set before the result notice and the reload.
                        setResult(RESULT_OK, Intent().putExtra("refresh", true))
                        ActionResultNotifier.show(this@BasePersonDetailActivity, rootView, successCount, failCount)
                        currentFaceResultFragment?.onEditMode(false)
                        if (it.itemCount == 0) {
                            validatePerson()
                        } else {
                            refreshAll()
                        }
                    }
                }
            }
            actionHelper.performActions(it.getCheckedItems())
        }
    }

    private fun showExcludeFromPersonDialog() {
        ExcludeDialogHelper.showDialog(this, DialogType.ExcludeFromPerson)
    }

    /**
     * Removes the checked photos from the current person by personId. Errors use the adapter's
     * default handling. Completion hides progress and follows the same empty-check as delete.
     */
    private fun excludeCheckedFromPerson() {
        currentFaceFetcher?.let {
            showProgress()
            // The helper runs in this activity's lifecycleScope and targets the person whose id
            // PersonInfoViewModel holds.
            val actionHelper = PersonActionHelper(this, lifecycleScope, personInfoViewModel.personId.toLong()).apply {
                onActionCallback = object : ActionHelper.ActionCallbackAdapter<CloudPhotoSearch.Info>() {
                    override fun onSuccess(data: CloudPhotoSearch.Info?) {
                        it.removeItem(data)
                    }

                    override fun onComplete(successCount: Int, failedCount: Int) {
                        hideProgress()
                        if (it.itemCount == 0) {
                            validatePerson()
                        } else {
                            refreshAll()
                        }
                        // Edit mode ends after the validatePerson or refreshAll choice, the
                        // reverse of doDelete's order.
                        currentFaceResultFragment?.onEditMode(false)
                    }
                }
            }
            actionHelper.performActions(it.getCheckedItems())
        }
    }

    /**
     * When DataQuotaUtils.isDataExceeded is true, a task notice replaces the share sheet.
     * Otherwise the checked items are converted to PropStats and passed under
     * "argument_items_to_share". Only the Together choice does work here, adding the checked items
     * with group 0; every other choice is only logged.
     */
    private fun shareSelected() {
        val hasDataSurplus = DataQuotaUtils.isDataExceeded(baseContext)
        if (hasDataSurplus) {
            TaskNoticeDialog.showTaskNotice(this, null)
            return
        }
        val args = Bundle().apply {
            putSparseParcelableArray("argument_items_to_share", PropStatConverter.toPropStats(currentFaceFetcher?.getCheckedItems()))
        }
        ShareBottomSheetDialogFragment().apply {
            arguments = args
        }.run {
            itemClickEvent.observe(this@BasePersonDetailActivity) { action ->
                when (action) {
                    is ItemClickAction.TogetherAction -> {
                        togetherAddSelected(groupId = 0)
                        NdsLogger.event(ndsScreen, ndsCategory, NdsAction.TOGETHER)
                    }
                    is ItemClickAction.BlogAction -> NdsLogger.event(ndsScreen, ndsCategory, NdsAction.BLOG)
                    is ItemClickAction.MailAction -> NdsLogger.event(ndsScreen, ndsCategory, NdsAction.MAIL)
                    is ItemClickAction.CafeAction -> NdsLogger.event(ndsScreen, ndsCategory, NdsAction.CAFE)
                    is ItemClickAction.ShareUrl -> NdsLogger.event(ndsScreen, ndsCategory, NdsAction.SHARE_URL)
                    is ItemClickAction.RemoveUrlAction -> NdsLogger.event(ndsScreen, ndsCategory, NdsAction.REMOVE_URL)
                    is ItemClickAction.AlbumShare -> NdsLogger.event(ndsScreen, ndsCategory, NdsAction.SHARE_ALBUM)
                    is ItemClickAction.OgqPhotobookShare -> NdsLogger.event(ndsScreen, ndsCategory, NdsAction.SHARE_OGQ_PHOTOBOOK)
                    is ItemClickAction.AppAction -> NdsLogger.event(ndsScreen, ndsCategory, NdsAction.APP)
                }
            }
            show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
        }
    }

    /**
     * Returns with no dialog when nothing is checked, and shows TogetherAddImageMaxCount when more
     * than 2000 are checked. Example: 2000 passes, 2001 is refused.
     */
    private fun togetherAddSelected(groupId: Int) {
        currentFaceFetcher?.let {
            var count = it.checkedCount
            if (count <= 0) {
                return
            }
            if (count > 2000) {
                showDialog(DialogType.TogetherAddImageMaxCount)
                return
            }
            doTogether(it.getCheckedItems(), groupId)
        }
    }

    fun doTogether(photos: SparseArray<*>, groupId: Int) {
        val copyrightItems = SparseArray<PhotoPropStat>()
        val togetherItems = SparseArray<PhotoPropStat>()

        val size = photos.size()
        for (i in 0 until size) {
            val item = photos.valueAt(i)
            if (item is BasePhotoItem) {
                if (item.isVideo && item.isCopyright) {
                    copyrightItems.append(copyrightItems.size(), PropStatConverter.toPropStat(item))
                } else {
                    togetherItems.append(togetherItems.size(), PropStatConverter.toPropStat(item))
                }
            } else {
                togetherItems.append(togetherItems.size(), PropStatConverter.toPropStat(item))
            }
        }
        if (togetherItems.size() == 0) {
            NoItemPopup.showPopup(this, LayoutInflater.from(baseContext))
            return
        }
        if (copyrightItems.size() > 0) {
            // 저작권 걸린 항목 있음
            TogetherPopup.showPopup(this, LayoutInflater.from(baseContext), copyrightItems) { view ->
                startPhotoAdd(togetherItems, groupId)
            }
        } else {
            startPhotoAdd(togetherItems, groupId)
        }
    }

    private fun startPhotoAdd(photoItems: SparseArray<PhotoPropStat>, groupId: Int) {
        val defaultTitle = ""
        // The group and items are stored on the PhotoAddManager singleton before the add screen is
        // started for a result.
        PhotoAddManager.getInstance().setPhotoAddParam(groupId, photoItems)
        if (StringUtils.isNotEmpty(defaultTitle)) {
            PhotoAddManager.getInstance().setDefaultTitle(defaultTitle)
        }
        PhotoAddManager.startPhotoAddActivityForResult(this)
    }

    /**
     * Does nothing without checked items; otherwise passes their ids, along with personName, to
     * AlbumAddImageActivity.
     */
    private fun addToAlbum() {
        currentFaceFetcher?.let {
            if (it.checkedCount <= 0) {
                return
            }
            val resourceNoList = toResourceNos(it.getCheckedItems())
            AlbumAddImageActivity.startActivityForResult(
                this,
                98304,
                resourceNoList,
                3030,
                personName,
            )
        }
    }

    /**
     * BasePhotoItem 은 fileIdx 를, 그 외 항목은 resourceNo 를 사용한다.
     */
    private fun toResourceNos(obtainedItems: SparseArray<CloudPhotoSearch.Info>): ArrayList<Long> {
        // A null entry fails the BasePhotoItem check and is then skipped by the null check, so the
        // list can be shorter than the SparseArray.
        return ArrayList<Long>().apply {
            val size = obtainedItems.size()
            for (i in 0 until size) {
                val item = obtainedItems.valueAt(i)
                if (item is BasePhotoItem) {
                    add(item.fileIdx)
                } else {
                    if (item != null) {
                        add(item.getResourceNo())
                    }
                }
            }
        }
    }

    /**
     * Blocked with a task notice when isTaskBlockedSecondary is true. Offline, the device network
     * dialog is shown and downloadItems runs from its callback, which ignores both of its
     * arguments.
     */
    private fun downloadSelected() {
        if (DataQuotaUtils.isTaskBlockedSecondary(baseContext)) {
            TaskNoticeDialog.showTaskNotice(this, null)
            return
        }
        if (NetworkUtils.isNetworkAvailable(NaverNDriveApplication.getContext())) {
            downloadItems()
        } else {
            NetworkUtils.showDeviceNetworkStatusDialog(this, false) { _, _ -> downloadItems() }
        }
    }

    /**
     * DownloadWorker receives the whole fetcher and is run by the WorkerManager singleton. On
     * completion, progress hides, the download transfer list opens and edit mode ends.
     */
    private fun downloadItems() {
        showProgress(true)
        currentFaceFetcher?.let { fetcher ->
            DownloadWorker(baseContext, fetcher).apply {
                setListener(object : WorkerListener {
                    override fun onCompleted() {
                        hideProgress()
                        startActivity(TransferListActivity.createIntent(baseContext, TransferListType.DOWNLOAD))
                        currentFaceResultFragment?.onEditMode(false)
                    }
                })
            }.run {
                WorkerManager.getInstance().executeWorker(this)
            }
        }
    }

    /**
     * Copy may target any folder (ALL_FOLDER); the picked folder comes back in onActivityResult
     * under request code 3072.
     */
    private fun startCopyFolderPicker() {
        Intent(this, FolderPickerActivity::class.java).apply {
            putExtra("folder_type", FolderPickerActivity.FolderType.ALL_FOLDER)
            putExtra("use_type", FolderPickerActivity.UseType.COPY)
        }.run {
            startActivityForResult(this, 3072)
        }
    }

    /**
     * Move is limited to ONLY_MY_FOLDER; the picked folder comes back in onActivityResult under
     * request code 9326.
     */
    private fun startMoveFolderPicker() {
        Intent(this, FolderPickerActivity::class.java).apply {
            putExtra("folder_type", FolderPickerActivity.FolderType.ONLY_MY_FOLDER)
            putExtra("use_type", FolderPickerActivity.UseType.MOVE)
        }.run {
            startActivityForResult(this, 9326)
        }
    }

    /**
     * The checked SparseArray is mapped to a list of PropStats, and the picker's Intent is passed
     * to doMove unchanged. Progress, conflicts and refreshes then come back through the LiveData
     * observed in observeViewModels.
     */
    private fun moveSelectedFromResult(data: Intent) {
        currentFaceFetcher?.let { fetcher ->
            val checkedItems = fetcher.getCheckedItems()
            fileTaskViewModel.doMove(this, null, SparseArrayUtils.mapToList(checkedItems, PropStatConverter::toPropStat), false, data)
        }
    }

    private fun copyPickedFolder(data: Intent) {
        currentFaceFetcher?.let { fetcher ->
            val checkedItems = fetcher.getCheckedItems()
            // Same conversion as the move path, but doCopy takes no second null argument.
            fileTaskViewModel.doCopy(this, SparseArrayUtils.mapToList(checkedItems, PropStatConverter::toPropStat), false, data)
        }
    }

    /**
     * For every request code, edit mode ends first whenever ResultModeUtils says so for this
     * request and result. After that only the two folder-picker codes are handled, and a cancelled
     * pick or missing data stops there. Example: 3072 with RESULT_OK and an Intent starts a copy;
     * 9326 with RESULT_CANCELED does nothing more.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (ResultModeUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            currentFaceResultFragment?.onEditMode(false)
        }

        when (requestCode) {
            3072 -> {
                if (resultCode != RESULT_OK || data == null) {
                    return
                }
                copyPickedFolder(data)
            }
            9326 -> {
                if (resultCode != RESULT_OK || data == null) {
                    return
                }
                moveSelectedFromResult(data)
            }
        }
    }
}
