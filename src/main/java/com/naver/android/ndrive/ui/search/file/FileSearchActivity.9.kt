package com.naver.android.ndrive.ui.search.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import drive.base.app.common.constants.ListMode
import drive.base.app.common.data.fetcher.FileFetcher
import drive.base.app.common.data.fetcher.search.SearchFetcher
import drive.base.app.common.nds.AnalyticsAction
import drive.base.app.common.nds.AnalyticsScreen
import drive.base.app.common.nds.AnalyticsTarget
import drive.base.app.common.nds.AnalyticsTracker
import drive.base.app.common.utils.toList
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.databinding.SearchFileActivityBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.actionbar.ActionBarController
import com.naver.android.ndrive.ui.actionbar.ActionBarTitleType
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.folder.frags.DownloadController
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.StringUtils

class FileSearchActivity : BaseActivity() {

    companion object {
        private const val BUNDLE_KEY_VIEW_MODE = "view_mode"
        private const val BUNDLE_KEY_KEYWORD = "keyword"
    }

    lateinit var binding: SearchFileActivityBinding

    private val searchPresenter: SearchViewModel by viewModels()

    lateinit var historyAdapter: HistoryAdapter
    lateinit var autoSearchAdapter: AutoSearchAdapter

    lateinit var summaryFileAdapter: FileListAdapter
    lateinit var summaryContentAdapter: ContentListAdapter

    lateinit var detailFileListAdapter: FileListAdapter
    lateinit var detailContentListAdapter: ContentListAdapter

    private var overwriteDialog: OverwriteConfirmDialog? = null

    enum class ViewMode {
        HISTORY, AUTOKEYWORD, RESULT_SUMMARY, RESULT_FILE, RESULT_CONTENT;

        companion object {
            /**
             * Maps a stored ordinal back to its entry. An ordinal that is out of range falls back
             * to HISTORY rather than throwing.
             */
            fun fromOrdinal(ordinal: Int): ViewMode {
                ViewMode.values().forEach {
                    if (it.ordinal == ordinal) return it
                }
                return HISTORY
            }
        }
    }

    var viewMode : ViewMode = ViewMode.HISTORY
    lateinit var actionbarController : ActionBarController

    private var keyword: String? = null

    private val folderHelper: DownloadController by viewModels()

    private fun getSearchPresenter() = searchPresenter

    private fun getFolderHelper() = folderHelper

    // Statistics
    val ndsScreen: AnalyticsScreen
        get() = AnalyticsScreen.FILE_SEARCH

    val ndsCategory: AnalyticsTarget
        get() = if (actionbarController.listMode == ListMode.EDIT)
            AnalyticsTarget.EDIT_LIST
        else
            AnalyticsTarget.NOR_LIST


//region Lifecycle methods
////////////////////////////////////////////////////////////////
//
// BEGIN: Lifecycle methods
//
////////////////////////////////////////////////////////////////
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // restoreState also runs at the end of onCreate, so with a saved bundle the state is
        // applied twice. It must stay idempotent.
        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view mode is stored by ordinal, so reordering the ViewMode entries changes what a
        // saved ordinal restores to.
        outState.putInt(BUNDLE_KEY_VIEW_MODE, viewMode.ordinal)
        outState.putString(BUNDLE_KEY_KEYWORD, keyword)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.site(ndsScreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is assigned inside apply, before setContentView returns, so every later step in
        // onCreate can use it.
        setContentView(SearchFileActivityBinding.inflate(layoutInflater).apply {
            binding = this
        }.root)

        observeSearchViewModel()
        observeFolderViewModel()
        setupViews()
        initComponents()
        setupActionBar(false)
        disableAppBarScroll()

        // This runs last because restoring the mode and keyword depends on the views, adapters and
        // action bar set up above. savedInstanceState may be null on a first launch.
        restoreState(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The fetcher is read once before the switch. The copy and move results act on whatever
        // items were checked in it at that moment.
        val fetcher = getCurrentFetcher()
        when (requestCode) {
            1029, 1030 -> {
                // These two request codes only refresh when the result is the custom value 1000,
                // not RESULT_OK.
                if (resultCode == 1000) {
                    refresh()
                }
            }
            2314 -> {
                onBackPressed()
            }
            2384 -> {
                refresh()
            }
            8328 -> {
                refresh()
            }
            4532 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refresh()
                }
            }
            3072 -> {
                // A copy or move needs the destination carried in data, so a missing Intent skips
                // the operation even on RESULT_OK.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    getFolderHelper().doCopy(this, fetcher.checkedItems.toList(), false, data)
                }
            }
            9326 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    getFolderHelper().doMove(this, fetcher, fetcher.checkedItems.toList(), false, data)
                }
            }
            7572,
            9893 -> {
                // Only refreshes when the finished screen explicitly sets the "refresh" extra. A
                // missing extra counts as false.
                if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("refresh", false) == true) {
                    refresh()
                }
            }
            // Request codes not handled here are passed to the base class
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        when (actionbarController.listMode) {
            ListMode.EDIT -> {
                switchToNormalMode(true)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onDialogClick(type: DialogType, id: Int) {
        val fetcher = getCurrentFetcher()
        when (type) {
            DialogType.DELETE_FILE,
            DialogType.UPLOAD_DELETE_WRONG_FILE,
            DialogType.DELETE_FILE_RECYCLE,
            DialogType.DELETE_FOLDER_RECYCLE -> {
                // Every delete variant runs the same delete on the current fetcher, and only on
                // the positive button.
                if (id == type.positiveBtn) {
                    getFolderHelper().doDelete(this, fetcher, fetcher.type)
                }
            }
            DialogType.COPY_OVERWRITE -> {
                if (id == type.positiveBtn) {
                    // The overwrite variants differ only in the item list (protectedItems or
                    // duplicatedItems) and in the move flag. A null isAllChecked is passed through
                    // when no overwrite dialog is held.
                    getFolderHelper().doCopyOverwrite(this, getFolderHelper().protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    getFolderHelper().skipCopyMoveOverwrite(getFolderHelper().protectedItems, overwriteDialog?.isAllChecked, false)
                }
            }
            DialogType.MOVE_OVERWRITE -> {
                if (id == type.positiveBtn) {
                    getFolderHelper().doMoveOverwrite(this, fetcher, getFolderHelper().protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    getFolderHelper().skipCopyMoveOverwrite(getFolderHelper().protectedItems, overwriteDialog?.isAllChecked, true)
                }
            }
            DialogType.COPY_OVERWRITE_FOLDER -> {
                if (id == type.positiveBtn) {
                    getFolderHelper().doCopyOverwrite(this, getFolderHelper().duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    getFolderHelper().skipCopyMoveOverwrite(getFolderHelper().duplicatedItems, overwriteDialog?.isAllChecked, false)
                }
            }
            DialogType.MOVE_OVERWRITE_FOLDER -> {
                if (id == type.positiveBtn) {
                    getFolderHelper().doMoveOverwrite(this, fetcher, getFolderHelper().duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    getFolderHelper().skipCopyMoveOverwrite(getFolderHelper().duplicatedItems, overwriteDialog?.isAllChecked, true)
                }
            }
            DialogType.FOLDER_INFO -> {
                if (id == type.positiveBtn) {
                    val index = StringUtils.indexOf(getFolderHelper().folderInfoPath, getFolderHelper().folderInfoTarget)
                    // A negative index means the target is not in the path, so no folder info
                    // screen opens and no statistics event is sent.
                    if (index >= 0) {
                        // folderInfoPath is cut at the first match of folderInfoTarget, and the
                        // part of fetcher.path before that index gets the target plus a trailing
                        // slash. With a target of "B" at index 3, the kept prefix is the first 3
                        // characters of fetcher.path, so the result ends in ".../B/". This assumes
                        // fetcher.path shares its leading characters with folderInfoPath.
                        val permalink = String.format("%s%s/", StringUtils.left(fetcher.path, index), getFolderHelper().folderInfoTarget)
                        openShareFolderInfoForPath(permalink, getFolderHelper().folderInfoShareNo, fetcher)
                        // Statistics
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.FOLDER_INFO)
                    }
                }
            }
            DialogType.SHARED_IS_NOT_SHARED -> {
                refresh()
            }
            else -> super.onDialogClick(type, id)
        }
    }

    override fun isActionbarEnabled(): Boolean {
        return true
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

////////////////////////////////////////////////////////////////
//
// END: Lifecycle methods
//
////////////////////////////////////////////////////////////////

//endregion

//region Event handlers
////////////////////////////////////////////////////////////////
//
// BEGIN: Event handlers
//
////////////////////////////////////////////////////////////////

    fun refresh() {
        // The presenter reloads first, then the title count and selection state are updated to
        // match the reloaded fetcher.
        getSearchPresenter().refresh(this)
        updateCheckedTitleActionbar()
        toggleItemSelection()
    }

    fun showBottomSheetDialog(position: Int, fetcher: FileFetcher<PropStat>) {
        FileMenuBottomSheetDialogFragment.showDialog(supportFragmentManager, createFileMenu(position, fetcher))
    }

    fun showEditMenu() {
        // Selection mode is toggled before the edit bar shows. Padding is updated last so the list
        // accounts for the bar's new visibility.
        toggleItemSelection()
        binding.editModeLayout.root.visibility = View.VISIBLE
        disableAppBarScroll()
        updateListPadding()
    }

    fun hideEditMenu() {
        binding.editModeLayout.root.visibility = View.GONE
        enableAppBarScroll()
        updateListPadding()
    }

    fun updateCheckedTitleActionbar() {
        // The count title applies only in edit mode. In other modes the action bar is left
        // untouched.
        if (actionbarController.listMode != ListMode.EDIT) {
            return
        }

        val fetcher = getCurrentFetcher()

        val checkedCount = fetcher.checkedCount

        // Zero checked items shows the plain edit title. Otherwise the count is shown as the title
        // extra, for example "3" when three items are checked.
        if (checkedCount <= 0) {
            actionbarController.setTitleType(ActionBarTitleType.TITLE)
            actionbarController.setTitle(resources.getString(R.string.folder_gnb_edit_title), null)
        } else {
            actionbarController.setTitleType(ActionBarTitleType.TITLE_EXTRA)
            actionbarController.setTitle(resources.getString(R.string.folder_gnb_edit_title_with_count), null)
            actionbarController.setTitleExtra(checkedCount.toString(), null)
        }
    }

////////////////////////////////////////////////////////////////
//
// END: Event handlers
//
////////////////////////////////////////////////////////////////

//endregion
}
