/*
 * Shows one flashback's photos as a vertical list under an album header, and offers an edit mode
 * in which the user selects photos to share, organize, play, download, delete or hide. The
 * flashback arrives as an intent extra, and its date key drives every fetch, title and link.
 * FlashbackDetailViewModel delivers the photo list and the changeEdit flag, and the observer of
 * that flag swaps the action bar, edit menu and adapter mode between normal and edit. Copy and
 * move results come back from FileTaskViewModel through LiveData observers and onDialogClick,
 * while hiding runs through HiddenPhotoViewModel flows. Finished deletes, hides and downloads set
 * changeEdit back to false; deletes and hides also refetch.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import android.app.Activity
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FlashbackActivityBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteImageActionHelper
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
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
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.album.user.AlbumHeaderView
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceItemDecoration
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.InAppReviewUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.mapToList
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.abs

class FlashbackDetailActivity : NDriveBaseActivity() {

    companion object {
        /**
         * Puts the flashback under the "flashback_date_key" extra, which loadFlashbackInfo reads
         * back in onCreate. Starting through the fragment means the "refresh" result set by this
         * activity goes to that fragment's onActivityResult under requestCode.
         */
        fun startActivityForResult(activity: Activity, fragment: Fragment, flashback: Flashback, requestCode: Int) {
            val intent = Intent(activity, FlashbackDetailActivity::class.java)
            intent.putExtra("flashback_date_key", flashback)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Activity-scoped view models. The changeEdit observer reacts to changeEdit on
     * flashbackViewModel, and the observers in observeViewModels react to the task events on
     * fileTaskViewModel.
     */
    val flashbackViewModel: FlashbackDetailViewModel by viewModels()
    val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()
    lateinit var binding: FlashbackActivityBinding
    /**
     * Kept so onDialogClick can read the dialog's isAllChecked choice when an overwrite prompt is
     * answered. It holds whatever showIfNeeded last returned.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null
    /**
     * Holds the collector started in onResume, so each resume cancels the previous collector
     * instead of adding another one.
     */
    private var shareRedDotJob: Job? = null
    /**
     * Built on first use. initAdapter wires a FlashbackItemClickHandler to both this activity and
     * the adapter.
     */
    private val flashListAdapter: FlashbackDetailAdapter by lazy { initAdapter()}
    /**
     * Assigned in loadFlashbackInfo, which onCreate runs before any step that reads the date key.
     */
    lateinit var flashbackInfo: Flashback

    /**
     * Lazy so that the toolbar lookup happens only after setContentView in onCreate has installed
     * the layout.
     */
    val actionbarController by lazy { ActionbarController(this, findViewById<Toolbar>(R.id.toolbar)) }
    /**
     * Lazy because it reads binding, which must be assigned before the first access.
     */
    private val editMenuController by lazy { EditMenuController(binding.photoEditModeLayout) }

    // Title fades in while the app bar collapses; in edit mode it stays fully visible.
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
        if (flashbackViewModel.changeEdit.value == true) {
            actionbarController.setTitleAlpha(255)
        } else {
            // Offset runs from 0 when expanded to -totalScrollRange when collapsed. For example,
            // with a range of 300 and an offset of -150, the alpha is 150*255/300 = 127.
            val alpha = (abs(verticalOffset).toFloat() * 255 / layout.totalScrollRange).toInt()
            actionbarController.setTitleAlpha(alpha)
        }
    }
    private val newFeaturePrefs by lazy { NewFeaturePreferencesRepository(this.newFeaturePreferencesDataStore) }

    /**
     * Category string sent with each Nds event: "nor" while the adapter is in normal mode, "edit"
     * otherwise. It is read at event time, so it follows the current mode.
     */
    val ndsCategory: String
        get() = if (flashListAdapter.listMode.isNormalMode) "nor" else "edit"

    val ndsScreen: String
        get() = "MomentFlashback"


    /**
     * Order matters. binding must exist before the lazy controllers touch it, and flashbackInfo
     * must be loaded before changeNormalMode builds the title from the date key. The observers are
     * attached before the first fetch is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FlashbackActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadFlashbackInfo()
        initAppBarListener()
        initEditMenu()
        initAlbumHeader()
        changeNormalMode()
        initRecyclerView()
        observeViewModels()
        initPhotoHideViewModel()

        flashbackViewModel.fetch(getFlashbackDateKey())
    }

    override fun onResume() {
        super.onResume()
        Nds.site(ndsScreen)
        // Restarts the share red-dot collector on every resume, cancelling the earlier one.
        updateShareRedDot()
    }

    override fun finish() {
        // Runs for every finish() call, including the back button that changeNormalMode puts on
        // the toolbar.
        InAppReviewUtils.setRequestOnResume()
        super.finish()
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    private fun observeViewModels() {
        // An empty result marks this activity's result with refresh=true for the caller, shows the
        // empty view and disables edit and share. A non-empty result first clears all checked
        // items, so no selection survives a reload, then swaps in the list and rebinds the header.
        flashbackViewModel.fetchComplete.observe(this) { flashList ->
            if (flashList.isEmpty()) {
                setResult(RESULT_OK, Intent().putExtra("refresh", true))
                handleEmptyResult()
            } else {
                flashListAdapter.checkedItems.clear()
                flashListAdapter.detailItemList = flashList
                flashListAdapter.notifyDataSetChanged()
                bindAlbumHeader(flashList)
            }
        }
        flashbackViewModel.requestError.observe(this) {
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, it.first, it.second)
        }
        // Mode switches take effect only here; everything else just writes changeEdit. Entering
        // edit rebuilds the edit menu, shows its bar, turns the action bar into close plus
        // selection title, and enables buttons by checked count. Leaving edit hides the bar and
        // restores back, share and edit. The adapter mode is set last, followed by a full rebind.
        flashbackViewModel.changeEdit.observe(this) { isEdit ->
            if (isEdit) {
                initEditMenu()
                binding.albumHeader.setEditMode(true)
                binding.photoEditModeLayout.root.visibility = View.VISIBLE
                showActionBarMenu()
                updateEditModeButtons()
                flashListAdapter.listMode = ListMode.EDIT
                flashListAdapter.notifyDataSetChanged()
            } else {
                binding.albumHeader.setEditMode(false)
                binding.photoEditModeLayout.root.visibility = View.GONE
                changeNormalMode()
                flashListAdapter.listMode = ListMode.NORMAL
                flashListAdapter.notifyDataSetChanged()
            }
        }
        fileTaskViewModel.showShortToast.observe(this) {
            ToastUtils.toast(it, Toast.LENGTH_SHORT)
        }
        fileTaskViewModel.showErrorToast.observe(this) {
            // showErrorToastIfNotUnknown handles known error codes itself. Only when it reports
            // UnknownError is the view model's own message shown, and nothing is shown if that
            // message is null.
            if (showErrorToastIfNotUnknown(it.serverType, it.errorCode) == DialogType.UnknownError) {
                it.unknownErrorString?.let { message: String ->
                    showShortToast(message)
                }
            }
        }
        fileTaskViewModel.showShortSnackbar.observe(this) {
            it?.let { SnackbarUtils.make(binding.coordinator, it).show() }
        }
        // The snackbar action opens the destination folder through the intent that
        // fileTaskViewModel builds for the finished move.
        fileTaskViewModel.showMoveResultSnackbar.observe(this) {
            it?.let { message ->
                SnackbarUtils.make(binding.coordinator, message)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.cloud_brand_color))
                    .setAction(R.string.viewfolder) {
                        startActivity(fileTaskViewModel.makeTargetFolderIntent())
                    }
                    .show()
            }
        }
        // isCopy tells the dialog whether the conflict comes from a copy or a move. The protected
        // and duplicated lists it shows are the same lists that onDialogClick later passes back to
        // the view model.
        fileTaskViewModel.showOverWrightDlg.observe(this) { isCopy ->
            overwriteDialog =
                OverwriteConfirmDialog.showIfNeeded(
                    this,
                    fileTaskViewModel.protectedItems,
                    fileTaskViewModel.duplicatedItems,
                    isCopy
                )
        }
        // The over-quota dialog variant depends on the user's product tier from UserPreferences.
        fileTaskViewModel.showOverQuotaDlg.observe(this) {
            if (UserPreferences.getProduct(this).isUnder2TBUser) {
                PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(
                    this,
                    supportFragmentManager,
                    ndsScreen
                )
            } else {
                PlusUpgradeDialog.showOverSizeDialogFor10TBUser(
                    this,
                    supportFragmentManager,
                    ndsScreen
                )
            }
        }
        fileTaskViewModel.progressVisible.observe(this) {
            if (it) {
                showProgress(true)
            } else {
                hideProgress()
            }
        }
        // Answered by leaving edit mode. The changeEdit observer then resets the toolbar, the edit
        // bar and the adapter mode.
        fileTaskViewModel.clearCheckedItem.observe(this) {
            flashbackViewModel.changeEdit.value = false
        }
        fileTaskViewModel.refresh.observe(this) {
            flashbackViewModel.fetch(getFlashbackDateKey())
        }
    }

    /**
     * All three collectors are children of one coroutine in lifecycleScope, so they end when the
     * activity is destroyed. The success flow and the hide-error flow skip null emissions, while
     * every emission of onSetHiddenPhotoError counts as a failure. Each handler starts by hiding
     * the MessageProgress shown in onDialogClick.
     */
    private fun initPhotoHideViewModel() {
        lifecycleScope.launch {
            hiddenPhotoViewModel.onHidePhotoSuccess.filterNotNull().onEach { handleHidePhotoSuccess() }.launchIn(this)
            hiddenPhotoViewModel.onHidePhotoError.filterNotNull().onEach { handleHidePhotoError() }.launchIn(this)
            hiddenPhotoViewModel.onSetHiddenPhotoError.onEach { handleHidePhotoError() }.launchIn(this)
        }
    }

    private fun initRecyclerView() {
        binding.flashbackDetailRecyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.flashbackDetailRecyclerview.addItemDecoration(VerticalSpaceItemDecoration(this, 8, 4, 0))
        binding.flashbackDetailRecyclerview.adapter = flashListAdapter
        // ReactiveLayoutUtils caps the width of the list.
        ReactiveLayoutUtils.setLayoutMaxWidth(binding.flashbackDetailRecyclerview)
    }

    private fun initAlbumHeader() {
        binding.albumHeader.setAlwaysShowSlideBtn(true)
        binding.albumHeader.setOnHeaderClickListener(object : AlbumHeaderView.OnHeaderClickListener {
            override fun onSlidShowClick() {
                Nds.event(ndsScreen, ndsCategory, "sildeshow")
                // toLong needs a numeric date key; an empty or non-numeric key throws
                // NumberFormatException here.
                SlideshowActivity.startActivity(this@FlashbackDetailActivity, SlideshowActivity.SlideshowType.MOMENTS,
                                                getFlashbackDateKey().toLong(), null, null, null, null, true)
            }

            override fun onViewerClick() {
                Nds.event(ndsScreen, ndsCategory, "viewer")
                // A blocked account gets the task notice instead of the viewer.
                if (SpaceUtils.isTaskBlockedSecondary(this@FlashbackDetailActivity)) {
                    TaskBlockedDialogOpener.showTaskNotice(this@FlashbackDetailActivity, ndsScreen)
                    return
                }
                // Only the first detail item's summary photos go to the viewer, starting at
                // position 0. mapNotNull drops summary entries without a photo. If the list is
                // empty, nothing opens.
                val flashbackDetailList = flashListAdapter.detailItemList
                if (flashbackDetailList.isNotEmpty()) {
                    val albumItemFetcher = FlashbackDetailItemFetcher.getInstance(flashbackDetailList[0].summaryItem.toString())
                    albumItemFetcher.setFetchedItems(flashbackDetailList[0].summaryItem.mapNotNull { it.item })
                    albumItemFetcher.setPhotoPosition(0)
                    PhotoViewerActivity.startActivity(this@FlashbackDetailActivity, albumItemFetcher)
                }
            }

            override fun onTitleClick() {

            }

            // Tapping the photo-book button stores the shrink preference, which the collector
            // below turns into a shrunken header button. It then opens the photo-book page for
            // this date key in a browser.
            override fun onPhotoBookClick() {
                Nds.event(ndsScreen, ndsCategory, "OGQphotobook")
                lifecycleScope.launch {
                    newFeaturePrefs.shrinkPhotoBookButton()
                }
                WebBrowserUtil.openNewWebBrowser(this@FlashbackDetailActivity, DriveUrls.getOgqPhotoBookUrl(this@FlashbackDetailActivity, null, null, getFlashbackDateKey()))
            }
        })
        // Keeps the header button in step with the preference for as long as the activity's
        // lifecycleScope lives. The first value also sets the initial state.
        lifecycleScope.launch {
            newFeaturePrefs.shouldShrinkPhotoBookButton().collect {
                if (it) {
                    binding.albumHeader.shrinkAlbumPhotoButton()
                } else {
                    binding.albumHeader.expandAlbumPhotoButton()
                }
            }
        }
    }

    /**
     * Title and date range both come from the date key. createStartDate is given the "yyyyMMdd"
     * pattern to build the start date shown with the key.
     */
    private fun bindAlbumHeader(flashbackDetailItems: List<FlashbackDetailItem>) {
        binding.albumHeader.setTitle(DateUtil.getFlashbackTitle(this, getFlashbackDateKey()))
        binding.albumHeader.setDateInfo(DateUtil.getAlbumDateText(flashbackViewModel.createStartDate(getFlashbackDateKey(), "yyyyMMdd"), getFlashbackDateKey()))
        binding.albumHeader.setSummaryList(flashbackDetailItems)
        binding.albumHeader.startFlipping()
    }

    private fun loadFlashbackInfo() {
        // If the extra is missing, flashbackInfo stays unassigned.
        intent.getParcelableExtra<Flashback>("flashback_date_key")?.let {
            this.flashbackInfo = it
        }
    }

    private fun initAdapter(): FlashbackDetailAdapter {
        return FlashbackDetailAdapter(this, ndsScreen).apply {
            itemClickListener = FlashbackItemClickHandler(this@FlashbackDetailActivity, this)
        }
    }

    /**
     * Used only for an empty fetch result. It leaves the adapter's current list untouched.
     */
    private fun handleEmptyResult() {
        binding.emptyView.visibility = View.VISIBLE
        actionbarController.enableMenuButton(ActionbarMenuType.EDIT, false)
        actionbarController.enableMenuButton(ActionbarMenuType.SHARE, false)
    }

    private fun initAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Normal mode shows the flashback title. Edit mode shows the edit title, and switches to the
     * with-count string and TITLE_EXTRA once anything is checked. For example, 3 checked gives
     * TITLE_EXTRA with the extra "3"; 0 checked gives TITLE, with the extra still set to "0".
     */
    fun updateActionbarTitle() {
        if (actionbarController.listMode.isNormalMode) {
            actionbarController.setTitleType(ActionbarTitleType.TITLE)
            actionbarController.setTitle(DateUtil.getFlashbackTitle(this, getFlashbackDateKey()))
        } else {
            val checkedCount = flashListAdapter.checkedItems.size()
            val titleType = if (0 < checkedCount) ActionbarTitleType.TITLE_EXTRA else ActionbarTitleType.TITLE
            val title = if (0 < checkedCount) R.string.photo_gnb_edit_title_with_count else R.string.photo_gnb_edit_title
            actionbarController.setTitleType(titleType)
            actionbarController.setTitle(getString(title), null)
            actionbarController.setTitleExtra(checkedCount.toString(), null)
        }
    }

    /**
     * Called in onCreate and again on every entry into edit mode, so it rebuilds from clearAll
     * each time.
     */
    private fun initEditMenu() {
        editMenuController.clearAll()
        editMenuController.addMenu(EditMenuType.SHARE) {
            Nds.event(ndsScreen, ndsCategory, "share")
            doShare()
        }

        editMenuController.addMenu(EditMenuType.MANAGE) {
            Nds.event(ndsScreen, ndsCategory, "organize")
            // A new organize sheet is built on every tap, limited to four entries, and its click
            // observer is attached to that instance only.
            val flashbackOrganizeDialogFragment = OrganizeMenuBottomSheetDialogFragment().apply {
                setVisibleMenuList(
                    listOf(
                        BottomListMenuType.ADD_TO_ALBUM,
                        BottomListMenuType.COPY_TO_FOLDER,
                        BottomListMenuType.MOVE_TO_FOLDER,
                        BottomListMenuType.HIDE_PHOTO,
                    )
                )
            }
            flashbackOrganizeDialogFragment.clickResult.observe(this) { item ->
                item?.let {
                    when (item) {
                        BottomListMenuType.ADD_TO_ALBUM -> {
                            Nds.event(ndsScreen, ndsCategory, "album")
                            addToAlbum()
                        }
                        BottomListMenuType.COPY_TO_FOLDER -> {
                            Nds.event(ndsScreen, ndsCategory, "copy")
                            // The request code also picks the copy or move picker in
                            // moveCopyToFolder and the branch in onActivityResult. 3072 means copy
                            // and 9326 means move.
                            moveCopyToFolder(3072)
                        }
                        BottomListMenuType.MOVE_TO_FOLDER -> {
                            Nds.event(ndsScreen, ndsCategory, "move")
                            moveCopyToFolder(9326)
                        }
                        BottomListMenuType.HIDE_PHOTO -> {
                            Nds.event(ndsScreen, ndsCategory, "hide")
                            val size = getCheckedItems().size()
                            // More than 100 checked photos shows the limit dialog, while exactly
                            // 100 goes ahead. The confirmation dialog carries the count, and the
                            // actual hide starts only from its positive button in onDialogClick.
                            if (100 < size) {
                                showDialog(DialogType.HidePhotoExceedMaxCount)
                            } else {
                                hiddenPhotoViewModel.removeHidePhotoRedDot()
                                showDialogWithTitleArgs(DialogType.HidePhoto, size.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
            flashbackOrganizeDialogFragment.showDialog(supportFragmentManager)
        }

        editMenuController.addMenu(EditMenuType.PLAY_SELECTION) {
            // Copies the checked photos into a fresh fetcher with all of them checked, so the
            // sheet plays only the selection. Any click result then leaves edit mode.
            val flashbackDetailItemFetcher: BaseItemFetcher<MyPhoto> =  FlashbackDetailItemFetcher()
            flashbackDetailItemFetcher.addFetchedItems(0, getCheckedItems())
            flashbackDetailItemFetcher.checkAll()

            val dialog = PlaySelectionBottomSheetDialogFragment(ndsScreen).apply {
                setItemFetcher(flashbackDetailItemFetcher)
            }
            dialog.clickResult.observe(this) { flashbackViewModel.changeEdit.value = false }
            dialog.showDialog(supportFragmentManager)
        }

        editMenuController.addMenu(EditMenuType.DOWNLOAD) {
            Nds.event(ndsScreen, ndsCategory, "down")
            // Goes through the task-block and network checks before statusDownload.
            checkMobileNetwork()
        }
        editMenuController.addMenu(EditMenuType.DELETE) {
            Nds.event(ndsScreen, ndsCategory, "delselection")
            deleteSelectedFlashbacks()
        }
    }

    /**
     * ActionResultUtils may drop edit mode first, and then the request code picks the follow-up.
     * 3072 and 9326 need RESULT_OK and a non-null data intent, which is handed to the copy or move
     * task. 11000 and 112020 refetch whatever the result code is, and 112020 also marks this
     * screen's result for refresh. 9893 refetches only when the returned intent has refresh=true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            flashbackViewModel.changeEdit.value = false
        }

        when (requestCode) {
            3072 -> {
                if (resultCode == RESULT_OK && data != null) {
                    copyToFolder(data)
                }
            }
            9326 -> {
                if (resultCode == RESULT_OK && data != null) {
                    moveToFolder(data)
                }
            }
            11000 -> {
                flashbackViewModel.fetch(getFlashbackDateKey())
            }
            9893 -> {
                if (resultCode == RESULT_OK && data?.getBooleanExtra("refresh", false) == true) {
                    flashbackViewModel.fetch(getFlashbackDateKey())
                }
            }
            112020 -> {
                flashbackViewModel.fetch(getFlashbackDateKey())
                setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            }
        }
    }

    private fun moveToFolder(data: Intent) {
        // Each checked photo becomes a PropStat through ModelConverter before being handed to the
        // move task together with the picker's data.
        val moveFiles = getCheckedItems().mapToList { photo ->  ModelConverter.toPropStat(photo) }
        fileTaskViewModel.doMove(this, null, moveFiles, false, data)
    }

    private fun copyToFolder(data: Intent) {
        val copyFiles = getCheckedItems().mapToList { photo -> ModelConverter.toPropStat(photo) }
        fileTaskViewModel.doCopy(this, copyFiles, false, data)
    }

    /**
     * Back in edit mode only leaves edit mode; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        if (flashbackViewModel.changeEdit.value == true) {
            flashbackViewModel.changeEdit.value = false
            return
        }
        super.onBackPressed()
    }

    /**
     * Reads the adapter's mode, which the changeEdit observer sets after the rest of the switch.
     */
    private fun isEditMode(): Boolean {
        return flashListAdapter.listMode == ListMode.EDIT
    }

    private fun showActionBarMenu() {
        actionbarController.clearMenuContainer()
        actionbarController.setTitleType(ActionbarTitleType.TITLE)
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            Nds.event(ndsScreen, ndsCategory, "close")
            // postValue applies the change on a later main-thread pass rather than immediately.
            flashbackViewModel.changeEdit.postValue(false)
        }
        actionbarController.listMode = ListMode.EDIT
        updateActionbarTitle()
    }

    /**
     * Rebuilds the action bar from scratch: back finishes the screen, share and edit are re-added,
     * and the title is restored from the date key.
     */
    private fun changeNormalMode() {
        actionbarController.clearMenuContainer()
        actionbarController.setTitleType(ActionbarTitleType.TITLE_EXTRA)
        actionbarController.setLeftButton(ActionbarMenuType.BACK) {
            Nds.event(ndsScreen, ndsCategory, "close")
            finish()
        }

        actionbarController.addMenuButton(ActionbarMenuType.SHARE) {
            Nds.event(ndsScreen, ndsCategory, "share")
            doShare()
        }
        actionbarController.addMenuButton(ActionbarMenuType.EDIT) {
            Nds.event(ndsScreen, ndsCategory, "edit")
            flashbackViewModel.changeEdit.value = true
        }
        actionbarController.setTitle(DateUtil.getFlashbackTitle(this, getFlashbackDateKey()), null)
        actionbarController.listMode = ListMode.NORMAL
        setStatusBarColor(resources.getColor(R.color.actionbar_background_default))
        updateActionbarTitle()
    }

    fun getFlashbackDateKey(): String {
        // A null date key becomes an empty string, so callers always get a String.
        return flashbackInfo.dateKey.orEmpty()
    }

    /**
     * All items back normal-mode sharing, while the checked subset backs every edit-menu action.
     */
    private fun getAllItems(): SparseArray<MyPhoto> = flashListAdapter.getAllItems()
    private fun getCheckedItems(): SparseArray<MyPhoto> = flashListAdapter.checkedItems

    private fun doShare() {
        // If the data limit is exceeded, the task notice opens instead of the sheet.
        if (SpaceUtils.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
            return
        }
        // Edit mode shares only the checked photos. Normal mode shares every photo and also passes
        // flashbackInfo.
        val shareBottomSheetDialogFragment =
                if (isEditMode()) ShareBottomSheetDialogFragment.createFragment(ModelConverter.toPropStats(getCheckedItems()))
                else ShareBottomSheetDialogFragment.createFragment(ModelConverter.toPropStats(getAllItems()), flashbackInfo)
        shareBottomSheetDialogFragment.itemClickEvent.observe(this) { item ->
            when (item) {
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
                    Nds.event(ndsScreen, ndsCategory, "cancelurl")
                }
                is ShareBottomSheetType.External -> {
                    Nds.event(ndsScreen, ndsCategory, "app")
                }
                else -> {}
            }
        }
        // Each share refresh event refetches the flashback while the activity is at least in the
        // lifecycle state that launchRepeatOnLifecycle uses.
        launchRepeatOnLifecycle {
            shareBottomSheetDialogFragment.refreshEvent.collect {
                flashbackViewModel.fetch(getFlashbackDateKey())
            }
        }
        shareBottomSheetDialogFragment.show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    /**
     * Enables every edit menu when at least one photo is checked, then asynchronously overrides
     * SHARE. SHARE is enabled only for 1 to 2000 checked photos, and its red dot shows only if the
     * preference asks for it and SHARE is enabled. For example, 2500 checked leaves the other
     * menus enabled but SHARE off with no dot; 0 checked disables everything.
     */
    fun updateEditModeButtons() {
        val checkedCount = getCheckedItems().size()
        editMenuController.setEnableAllMenu(checkedCount > 0)

        lifecycleScope.launch {
            val isShowNew = newFeaturePrefs.shouldShowPhotoBookRedDot().first()
            val enableOgqPhotoBook = checkedCount in 1..2000

            editMenuController.setEnableMenu(EditMenuType.SHARE, enableOgqPhotoBook)
            editMenuController.showNewRedDot(EditMenuType.SHARE, isShowNew && enableOgqPhotoBook)
        }
    }

    private fun updateShareRedDot() {
        shareRedDotJob?.cancel()
        shareRedDotJob = lifecycleScope.launch {
            // Collects for as long as the job lives, so the toolbar dot follows later preference
            // changes, such as the one written when the photo-book button is tapped.
            newFeaturePrefs.shouldShowPhotoBookRedDot().collect {
                actionbarController.showNewRedDot(ActionbarMenuType.SHARE, it)
            }
        }
    }

    private fun checkMobileNetwork() {
        // A blocked account stops here with the task notice.
        if (SpaceUtils.isTaskBlockedSecondary(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
            return
        }
        // Without a network, the device network dialog is shown, and its callback starts the same
        // download.
        if (SettingsUtils.isNetworkAvailable(applicationContext)) {
            statusDownload()
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(this, false) {
                statusDownload()
            }
        }
    }

    /**
     * Builds a fetcher holding only the checked photos, all checked, and hands it to
     * DownloadManager. If the activity is already finishing when the callback runs, it does
     * nothing more and the progress is not hidden. Otherwise it hides the progress, leaves edit
     * mode and opens the download tab of the transfer screen.
     */
    private fun statusDownload() {
        showProgress(true)
        val flashbackDetailItemFetcher = FlashbackDetailItemFetcher().apply {
            addFetchedItems(0, getCheckedItems())
            checkAll()
        }
        DownloadManager.start(this, flashbackDetailItemFetcher) {
            if (isFinishing) {
                return@start
            }
            hideProgress()
            flashbackViewModel.changeEdit.value = false
            startActivity(TransferMainActivity.createIntent(this, TransferNavItem.DOWNLOAD))
        }
    }

    /**
     * Sends the fileIdx of each checked photo, in SparseArray index order, to the album picker.
     */
    private fun addToAlbum() {
        val checkedItems = getCheckedItems()
        val fileIdList = ArrayList<Long>().apply {
            for (i in 0 until checkedItems.size()) {
                add(checkedItems.valueAt(i).fileIdx)
            }
        }
        AlbumAddImageActivity.startActivityForResult(this, 98304, fileIdList, 3030)
    }

    /**
     * Copy may target any folder, but move is limited to the user's own folders. Any code other
     * than 3072 opens the move picker.
     */
    private fun moveCopyToFolder(requestCode: Int) {
        val intent = when (requestCode) {
            3072 -> FolderPickerActivity.createIntent(this, FolderPickerActivity.FolderType.ALL_FOLDER, FolderPickerActivity.UseType.COPY)
            else -> FolderPickerActivity.createIntent(this, FolderPickerActivity.FolderType.ONLY_MY_FOLDER, FolderPickerActivity.UseType.MOVE)
        }

        startActivityForResult(intent, requestCode)
    }

    private fun deleteSelectedFlashbacks() {
         // Only asks for confirmation, with the checked count. deleteServerFiles runs from
         // onDialogClick on the positive button.
         CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, getCheckedItems().size().toString())
             .show(supportFragmentManager, CommonDialog.TAG)
    }

    /**
     * For the overwrite prompts, the positive button overwrites the protected or duplicated set
     * and anything else skips that set. Both carry the dialog's apply-to-all choice, and the last
     * skip argument is true for a move and false for a copy. A positive HidePhoto answer collects
     * the fileIdx values, shows progress and starts the hide.
     */
    override fun onDialogClick(type: DialogType, value: Int) {
        when (type) {
            DialogType.ServerFileDeleteConfirm -> {
                if (value == type.getPositiveBtn()) {
                    deleteServerFiles()
                }
            }
            DialogType.CopyOverwriteProtected -> {
                if (value == type.getPositiveBtn()) {
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
                }
            }
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> {
                if (value == type.getPositiveBtn()) {
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
                }
            }
            DialogType.MoveOverwriteProtected -> {
                if (value == type.getPositiveBtn()) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
                }
            }
            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> {
                if (value == type.getPositiveBtn()) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
                }
            }
            DialogType.HidePhoto -> {
                if (value == type.getPositiveBtn()) {
                    val list = getCheckedItems().toList()
                        .map { photo -> photo.fileIdx }
                    MessageProgress.show(supportFragmentManager, R.string.dialog_progress_hide)
                    hiddenPhotoViewModel.hidePhoto(list)
                }
            }
            else -> super.onDialogClick(type, value)
        }
    }

    /**
     * Cancelling an overwrite prompt skips the affected set with apply-to-all forced to true, so
     * the remaining conflicts of that kind are skipped too.
     */
    override fun onDialogCancel(type: DialogType?) {
        when (type) {
            DialogType.CopyOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            DialogType.MoveOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            else -> super.onDialogCancel(type)
        }
    }

    /**
     * The callback is set before performActions so no result is missed. Each failed photo gets an
     * error toast. onComplete hides the progress, reports total and success counts in a snackbar,
     * clears the header images, leaves edit mode and refetches.
     */
    private fun deleteServerFiles() {
        showProgress(true)
        val helper: BaseFileActionHelper<MyPhoto> = DeleteImageActionHelper(this)
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<MyPhoto> {
            override fun onSuccess(photo: MyPhoto) {

            }

            override fun onError(photo: MyPhoto, localId: Int, msg: String) {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, localId)
            }

            override fun onComplete(total: Int, successCount: Int) {
                hideProgress()
                DeleteSnackbarUtils.show(this@FlashbackDetailActivity, binding.root, total, successCount)

                binding.albumHeader.clearImages()
                flashbackViewModel.changeEdit.value = false

                flashbackViewModel.fetch(getFlashbackDateKey())
            }
        })
        helper.performActions(getCheckedItems())
    }

    /**
     * Marks the result for refresh so the caller reloads, then leaves edit mode and refetches the
     * now-smaller list.
     */
    private fun handleHidePhotoSuccess() {
        MessageProgress.hide()
        setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        flashbackViewModel.changeEdit.value = false
        flashbackViewModel.fetch(getFlashbackDateKey())
    }

    /**
     * Serves both the hide-error flow and the set-hidden-error flow.
     */
    private fun handleHidePhotoError() {
        MessageProgress.hide()
        showShortToast(getString(R.string.photo_hide_fail))
    }
}
