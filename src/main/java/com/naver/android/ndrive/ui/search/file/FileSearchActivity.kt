/*
 * Runs a file search screen that moves between five view modes: recent-search history,
 * autocomplete suggestions, a summary of file and content results, and full file or content result
 * lists. Typing switches between history and autocomplete through the text watcher, and the
 * keyboard search action or a tap on a history or autocomplete row goes through
 * hideKeyboardAndSearch, which stores the term, restarts both fetchers and shows the summary. Two
 * KeywordFetcher callbacks update counts, adapters and progress views as results arrive. Long
 * press or the EDIT button enters edit mode, whose buttons pass the checked items to the
 * DownloadController view model, and LiveData events observed from it come back as dialogs,
 * snackbars and refreshes.
 */
package com.naver.android.ndrive.ui.search.file

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import b.a.a.DragSelectTouchListener
import b.a.a.c
import base.drive.app.common.type.FileType
import base.drive.app.common.type.ListMode
import base.drive.app.common.data.fetcher.FileFetcher
import base.drive.app.common.data.fetcher.KeywordFetcher
import base.drive.app.common.data.fetcher.ThumbnailUtils
import base.drive.app.common.network.DownloadUrlHelper
import base.drive.app.common.analytics.AnalyticsAction
import base.drive.app.common.analytics.AnalyticsTracker
import base.drive.app.common.policy.FileAPI
import base.drive.app.common.util.ExternalAppLauncher
import base.foundation.android.common.data.fetcher.search.SearchFetcher
import base.foundation.android.common.nds.AnalyticsScreen
import base.foundation.android.common.nds.AnalyticsTarget
import base.foundation.android.common.preference.UserPreferences
import base.framework.app.common.data.fetcher.ItemFilter
import base.framework.app.common.data.fetcher.ShareUtils
import base.framework.app.common.util.FileSizeUtils
import base.framework.app.common.util.NetworkHelper

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.naver.android.ndrive.common.support.ui.recycler.SelectableRecyclerHelper
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.core.databinding.FileSearchBinding
import com.naver.android.ndrive.core.databinding.SearchFileActivityBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.PropStatConverter
import com.naver.android.ndrive.model.file.FileSearchResponse
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ActionBarButton
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ImageUrlBuilder
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ActionBarController
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType as ActionBarTitleType
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuClickResult
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuListBuilder
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareEvent
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog as TaskNoticeDialog
import com.naver.android.ndrive.ui.find.FindFolderActivity
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.frags.CheckedItemChecks
import com.naver.android.ndrive.ui.folder.frags.DownloadController
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogModel
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastModel
import com.naver.android.ndrive.ui.folder.share.InviteUserByContactActivity
import com.naver.android.ndrive.ui.folder.share.ShareFolderInfoActivity
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.ui.music.player.MusicPlayListManager
import com.naver.android.ndrive.ui.music.player.MusicPlayService
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity
import com.naver.android.ndrive.ui.photo.filter.FilterManager
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.search.file.FileSearchActivity.ViewMode.*
import com.naver.android.ndrive.ui.share.LinkSharingActivity
import com.naver.android.ndrive.ui.shortcut.ShortcutCreator
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager
import com.naver.android.ndrive.ui.transfer.list.TransferListActivity
import com.naver.android.ndrive.ui.transfer.list.data.TransferType
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.ViewUtils
import com.nhn.android.ndrive.R
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

import drive.base.app.common.utils.toList
import java.util.StringTokenizer
import lib.shared.app.common.data.fetcher.FetcherBase.ResourceType
import lib.shared.app.common.opener.FileOpener
import lib.shared.app.common.util.PhotoUtils
import logging.core.Logger

/**
 * 파일탭 검색기능.
 *      - History 화면 (최근 검색어)
 *      - 자동완성 키워드
 *      - 결과 요약
 *      - 파일탭 파일 검색 결과
 *      - 콘텐츠 검색 결과
 */
class FileSearchActivity : BaseActivity() {

    /**
     * Preference names, limits, a delay and request codes. REQCODE_PHOTO_ACTIVITY,
     * REQCODE_FOLDER_SHARE_INFO, REQCODE_CURRENT_FOLDER_SHARE_INFO and REQCODE_INVITE_USER have
     * the same values as the literal codes 2314, 1029, 1030 and 8328 used by onActivityResult and
     * the launch methods, so changing a constant here does not change those call sites.
     */
    companion object {
        const val PREFS_RECENT_HISTORY_NAME = "recenthistory"
        const val PREFS_RECENT_HISTORY = "preferences.searchhistory"
        const val SEARCH_HISTORY_MAX = 5
        private const val KEYWORD_KEY = "keyword"
        private const val VIEW_MODE_KEY = "view_mode"
        const val AUTO_SEARCH_COUNT = 5
        /**
         * Same value as the 15000 ms literal that scheduleSummaryReset passes to postDelayed; the
         * two are not linked in code.
         */
        const val WAIT_SETTING_RESEARCH_TIME = 15000

        const val REQCODE_PHOTO_ACTIVITY = 2314

        const val REQCODE_FOLDER_SHARE_INFO = 1029
        const val REQCODE_CURRENT_FOLDER_SHARE_INFO = 1030
        const val REQCODE_INVITE_USER = 8328

        /**
         * Bundle keys written in onSaveInstanceState and read back by restoreState, which acts
         * only when both keys are present.
         */
        private const val BUNDLE_KEY_VIEW_MODE = "view_mode"
        private const val BUNDLE_KEY_KEYWORD = "keyword"
    }

    /**
     * The view mode is saved as its ordinal, so the order of these constants is part of the saved
     * state: reordering them would make restoreState bring back a different screen after
     * recreation.
     */
    enum class ViewMode {
        HISTORY, AUTOKEYWORD, RESULT_SUMMARY, RESULT_FILE, RESULT_CONTENT;

        companion object {
            /**
             * Scans the constants for a matching ordinal instead of indexing values(), so an
             * out-of-range number such as -1 or 7 falls back to HISTORY instead of throwing.
             */
            fun fromOrdinal(ordinal: Int): ViewMode {
                for (viewmode in values())
                    if (viewmode.ordinal == ordinal)
                        return viewmode
                return HISTORY
            }
        }
    }

    /**
     * Both this delegate and searchPresenter ask the activity's ViewModelStore for SearchViewModel
     * with the default key, so they resolve to the same instance and share the same fileFetcher
     * and contentFetcher; the same holds for helper and folderHelper with DownloadController.
     */
    private val presenter: SearchViewModel by viewModels()
    private val helper: DownloadController by viewModels()

    /**
     * Assigned inside onCreate before the root view is passed to setContentView, so every method
     * that touches views must run after that point.
     */
    lateinit var binding: FileSearchBinding

    /**
     * Last search term. It is refreshed from the edit text by clearAutoSearch and resetFileResults
     * and from the bundle by restoreState; resetContentResults only reads it, so it searches with
     * whatever term was stored last.
     */
    private var keyword: String = ""
    /**
     * Changed through applyViewMode, which compares against this value and does nothing when the
     * requested mode is already set.
     */
    var viewMode = HISTORY
        private set
    /**
     * Created in setupSearchHistory; the HISTORY branch of applyViewMode reads its count to choose
     * between the history list and the empty-history layout.
     */
    lateinit var historyAdapter: HistoryAdapter
    lateinit var autoSearchAdapter: AutoSearchAdapter

    /**
     * The summary and detail adapters for one kind of result share a fetcher: both file adapters
     * read fileFetcher and both content adapters read contentFetcher, so notifyDataSetChanged
     * refreshes all four together after any fetch.
     */
    lateinit var summaryFileAdapter: FileListAdapter
    lateinit var summaryContentAdapter: ContentListAdapter
    lateinit var detailFileListAdapter: FileListAdapter
    lateinit var detailContentListAdapter: ContentListAdapter
    /**
     * Its listMode decides whether an item tap opens the file or only refreshes the selection UI,
     * which analytics target ndsCategory reports, and how much bottom padding the lists get.
     */
    lateinit var actionbarController: ActionBarController

    /**
     * Set by the showOverWrightDlg observer; onDialogClick passes its isAllChecked to the
     * overwrite and skip calls, and before any overwrite dialog has been shown that argument is
     * null.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null
    /**
     * Created by initRecyclerController and attached to a detail list by applyViewMode when
     * RESULT_FILE or RESULT_CONTENT is entered; onItemLongClick activates it at the pressed row so
     * dragging extends the selection.
     */
    private lateinit var dragSelectTouchListener: c

    /**
     * Handles rows backed by fileFetcher. In NORMAL mode a tap opens the item; in EDIT mode this
     * listener does not change any checked state itself and only refreshes the edit buttons and
     * the count title from what the fetcher already holds.
     */
    private val fileItemListener = object : SearchItemListener {
        override fun onItemClick(position: Int) {
            if (actionbarController.listMode == ListMode.NORMAL) {
                openFile2(presenter.fileFetcher, position)
            } else {
                toggleItemSelection()
                updateCheckedTitleActionbar()
            }
        }

        // Long press is ignored on the summary screen, so edit mode can only start from a detail
        // list; elsewhere it switches to edit mode before starting drag selection at the pressed
        // row.
        override fun onItemLongClick(position: Int) {
            if (viewMode == RESULT_SUMMARY) {
                return
            }

            setEditMode()
            updateCheckedTitleActionbar()
            dragSelectTouchListener.setIsActive(true, position)
        }

        // The "more" button logs the analytics event and opens the per-item bottom sheet built by
        // createFileMenu for the fetcher the row came from.
        override fun onMoreFileClick(fetcher: FileFetcher<PropStat>, position: Int) {
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MORE)

            showBottomSheetDialog(position, fetcher)
        }
    }

    /**
     * Same behaviour as fileItemListener, except a tap in NORMAL mode opens the item from
     * contentFetcher.
     */
    private val contentItemListener = object : SearchItemListener {
        override fun onItemClick(position: Int) {
            if (actionbarController.listMode == ListMode.NORMAL) {
                openFile2(presenter.contentFetcher, position)
            } else {
                toggleItemSelection()
                updateCheckedTitleActionbar()
            }
        }

        override fun onItemLongClick(position: Int) {
            if (viewMode == RESULT_SUMMARY) {
                return
            }

            setEditMode()
            updateCheckedTitleActionbar()
            dragSelectTouchListener.setIsActive(true, position)
        }

        override fun onMoreFileClick(fetcher: FileFetcher<PropStat>, position: Int) {
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MORE)

            showBottomSheetDialog(position, fetcher)
        }
    }

    /**
     * Receives file-search progress. Both completion paths refresh counts and adapters, show or
     * hide the summary "more" button, then hide both progress indicators; an error only hides
     * progress and leaves any rows already fetched on screen.
     */
    private val fileFetcherCallback = object : KeywordFetcher.Callback {

        override fun onFetchComplete() {
            notifyDataSetChanged()
            prepareFileList()
            setFileProgressVisible(false)
            hideProgress()
        }

        override fun onCountChange(count: Int) {
            // A positive count hides the detail empty view; zero shows both the summary and the
            // detail empty views and stops progress, since no completion may follow an empty
            // result; a negative count changes nothing here.
            if (count > 0) {
                binding.detailFileListViews.fullfilelistNoneResult.visibility = View.GONE
            } else if (count == 0) {
                binding.summaryViews.fileNoneResult.visibility = View.VISIBLE
                binding.detailFileListViews.fullfilelistNoneResult.visibility = View.VISIBLE
                setFileProgressVisible(false)
                hideProgress()
            }
        }

        override fun onFetchAllComplete() {
            notifyDataSetChanged()
            prepareFileList()
            setFileProgressVisible(false)
            hideProgress()
        }

        override fun onFetchError(errorCode: Int, message: String) {
            setFileProgressVisible(false)
            hideProgress()
        }
    }

    /**
     * Mirrors fileFetcherCallback for content search; here the "more" button is updated before the
     * adapters, and the two steps touch separate views.
     */
    private val contentFetcherCallback = object : KeywordFetcher.Callback {

        override fun onFetchComplete() {
            prepareContentList()
            notifyDataSetChanged()
            setContentProgressVisible(false)
            hideProgress()
        }

        // Zero shows the summary and detail empty views for content and stops progress; a negative
        // count leaves the views as they are.
        override fun onCountChange(count: Int) {
            if (count > 0) {
                binding.detailContentListViews.fullcontentlistNoneResult.visibility = View.GONE
            } else if (count == 0) {
                binding.summaryViews.contentNoneResult.visibility = View.VISIBLE
                binding.detailContentListViews.fullcontentlistNoneResult.visibility = View.VISIBLE
                setContentProgressVisible(false)
                hideProgress()
            }
        }

        override fun onFetchAllComplete() {
            prepareContentList()
            notifyDataSetChanged()
            setContentProgressVisible(false)
            hideProgress()
        }

        override fun onFetchError(errorCode: Int, message: String) {
            setContentProgressVisible(false)
            hideProgress()
        }
    }

    /**
     * Consumes only the IME search action by returning true; any other action returns false so the
     * system handles it normally.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboardAndSearch()
            return@OnEditorActionListener true
        }
        return@OnEditorActionListener false
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Any non-empty text, even a single space, switches to AUTOKEYWORD and sends a new
        // autocomplete request on every change; empty text goes back to HISTORY. Because setText
        // also triggers this, a history tap first passes through AUTOKEYWORD before
        // hideKeyboardAndSearch moves to RESULT_SUMMARY.
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                applyViewMode(AUTOKEYWORD)
                clearAutoSearch()
                binding.searchClear.visibility = View.VISIBLE
            } else {
                applyViewMode(HISTORY)
                binding.searchClear.visibility = View.GONE
            }
        }
    }

    private val searchPresenter: SearchViewModel by viewModels()

    private val folderHelper: DownloadController by viewModels()

    // Statistics
    val ndsScreen: AnalyticsScreen
        get() = AnalyticsScreen.FILE_SEARCH

    /**
     * Reads actionbarController, so it can only be evaluated after the controller exists; it
     * reports EDIT_LIST in edit mode and NOR_LIST otherwise.
     */
    val ndsCategory: AnalyticsTarget
        get() = if (actionbarController.listMode == ListMode.EDIT)
            AnalyticsTarget.EDIT_LIST
        else
            AnalyticsTarget.NOR_LIST

    /**
     * In a detail mode the fetcher of that list is returned; in the other modes the content
     * fetcher is chosen only if it has checked items, else the file fetcher. Example: on the
     * summary screen with two checked content rows this returns contentFetcher.
     */
    private val activeFetcher: SearchFetcher
        get() {
            if (viewMode == ViewMode.RESULT_FILE) {
                return searchPresenter.fileFetcher
            } else if (viewMode == ViewMode.RESULT_CONTENT) {
                return searchPresenter.contentFetcher
            } else if (searchPresenter.contentFetcher.checkedCount > 0) {
                return searchPresenter.contentFetcher
            }
            return searchPresenter.fileFetcher
        }

    /**
     * Blanks the summary count labels so counts from the previous term are not shown while the new
     * search runs.
     */
    private fun clearSummaryCounts() {
        binding.summaryViews.summaryFileSearchCountText.text = ""
        binding.summaryViews.summaryContentSearchCountText.text = ""
    }

    /**
     * Order matters: resetFileResults copies the current edit text into keyword before
     * resetContentResults uses keyword, so both searches run with the same new term.
     */
    private fun showResultSummary() {
        applyViewMode(RESULT_SUMMARY)
        resetFileResults()
        resetContentResults()
    }

    /**
     * Rebuilds the music playlist from every fetched result, so it runs after fetchAll has loaded
     * all pages. Example: items [a.mp3, b.txt, c.mp3] with position 2 tapped give a two-entry list
     * with playIndex 1. If the tapped item is skipped, playIndex is not set here and stays as the
     * manager had it.
     */
    private fun playMusicFromList(fetcher: KeywordFetcher<PropStat>?, position: Int) {
        if (fetcher == null || CollectionUtils.isEmpty(fetcher.getItems())) {
            return
        }
        // Stops current playback and empties the shared playlist before refilling it, so entries
        // from an earlier list are not mixed in.
        MusicPlayService.stopMusic(this)

        val musicPlayListManager = MusicPlayListManager.getInstance(this)
        musicPlayListManager.clearItems()

        for (propStat in fetcher.getItems()) {
            // The type comes from the extension alone; anything that FileType.from does not mark
            // as audio is skipped.
            val fileType = FileType.from(propStat!!.extension)
            if (!fileType.isAudio) continue
            // 게스트가 공유받은 음원 중 copyright가 true인 음원은 재생 금지
            if (propStat.isShared(this) && propStat.hasCopyright()) continue

            val musicData = MusicData()
            musicData.musicUri = DownloadUrlHelper.getDownloadUrl(this, propStat, false)
            musicData.href = propStat.href
            musicData.resourceNo = propStat.resourceNo
            musicData.protect = propStat.protect
            musicData.copyright = propStat.copyright
            musicData.size = propStat.fileSize
            musicData.ownerId = propStat.ownerId
            // Owner index and owner IDC number are copied only when positive, so a zero or
            // negative value leaves the MusicData default in place.
            if (propStat.ownerIdx > 0) {
                musicData.ownerIdx = propStat.ownerIdx
            }
            if (propStat.ownerIdcNum > 0) {
                musicData.ownerIdcNum = propStat.ownerIdcNum
            }
            musicData.shareNo = propStat.shareNo
            musicData.subpath = propStat.subPath

            // The 1280 resize thumbnail URL is built only for items that report a thumbnail;
            // others get no thumbnailUrl.
            if (ThumbnailUtils.helper.hasThumbnail(propStat.thumbnail)) {
                val thumbnailImageUrl = ImageUrlBuilder.buildCloudUrl(this, propStat, ThumbnailType.TYPE_RESIZE_1280)
                musicData.thumbnailUrl = thumbnailImageUrl.toString()
            }

            musicPlayListManager.addItem(musicData)

            // itemCount - 1 is the index of the entry just added, so the tapped song becomes the
            // starting track even though non-audio items were skipped before it.
            if (propStat == fetcher.getItem(position)) {
                musicPlayListManager.playIndex = musicPlayListManager.itemCount - 1
            }
        }

        MusicPlayerActivity.startActivity(this, false)

        hideProgress()
    }

    /**
     * Edit mode adds bottom padding of one toolbar height so the last rows can scroll above the
     * edit button bar; the top padding of 10 dp is applied in both modes.
     */
    private fun updateListPadding() {
        var bottomPadding = when {
            actionbarController.listMode == ListMode.NORMAL -> 0
            else -> resources.getDimensionPixelSize(R.dimen.toolbar_height)
        }

        binding.detailFileListViews.fileSearchList.setPadding(0, ViewUtils.dpToPx(this, 10f), 0, bottomPadding)
        binding.detailContentListViews.contentSearchList.setPadding(0, ViewUtils.dpToPx(this, 10f), 0, bottomPadding)
    }

    /**
     * Expands the app bar and clears its scroll flags so it stays pinned; used for history,
     * autocomplete, summary and edit mode.
     */
    private fun disableAppBarScroll() {
        binding.appBarLayout.setExpanded(true)
        (binding.topAppBar.layoutParams as? AppBarLayout.LayoutParams?)?.scrollFlags = 0
    }

    /**
     * Re-enables scroll-away and enter-always behaviour, used when a detail result list is shown;
     * the bar is expanded first so it never starts hidden.
     */
    private fun enableAppBarScroll() {
        binding.appBarLayout.setExpanded(true)
        (binding.topAppBar.layoutParams as? AppBarLayout.LayoutParams?)?.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    }

    /**
     * setupActionBar resets listMode to NORMAL before hideEditMenu runs, and hideEditMenu calls
     * updateListPadding, which reads listMode; calling them the other way round would keep the
     * edit-mode bottom padding.
     */
    private fun switchToNormalMode(showEditBtn: Boolean) {
        setupActionBar(showEditBtn)
        hideEditMenu()
        detailFileListAdapter.setListMode(ListMode.NORMAL)
        detailContentListAdapter.setListMode(ListMode.NORMAL)
        setFileListVisible(true)
    }

    private fun getSearchPresenter() = searchPresenter

    private fun getFolderHelper() = folderHelper

//region Lifecycle methods
////////////////////////////////////////////////////////////////
//
// BEGIN: Lifecycle methods
//
////////////////////////////////////////////////////////////////
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // restoreState also runs at the end of onCreate with the same bundle, so after recreation
        // it runs twice; the second applyViewMode returns early because the mode is unchanged,
        // while the reset calls start the fetches again.
        super.onRestoreInstanceState(savedInstanceState)
        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the mode ordinal and the keyword are saved; result lists and checked items are
        // rebuilt by fetching again in restoreState.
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

        setContentView(FileSearchBinding.inflate(layoutInflater).apply {
            binding = this
        }.root)

        // Observers and fetcher callbacks are registered before setupViews and before restoreState
        // can start a fetch, so no completion event is missed; restoreState runs last so the edit
        // text, adapters and binding already exist.
        observeSearchViewModel()
        observeFolderViewModel()
        setupViews()
        initComponents()
        setupActionBar(false)
        disableAppBarScroll()

        restoreState(savedInstanceState)
    }

    /**
     * The fetcher is taken once up front so copy and move act on the checked items of the list in
     * use. 1029 and 1030 come from the share-folder info screens and refresh only when the result
     * code is 1000; 2384 and 8328 refresh on any result; 3072 and 9326 come from openFindFolder
     * and carry the chosen destination in data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fetcher = getCurrentFetcher()
        when (requestCode) {
            1029, 1030 -> {
                if (resultCode == 1000) {
                    refresh()
                }
            }
            2314 -> {
                // 2314 is the code used when showSearchTypePopup starts PhotoFilterActivity; on
                // return this leaves edit mode if active, otherwise it closes the search screen.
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
                if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("refresh", false) == true) {
                    refresh()
                }
            }
            // Request codes not handled here are passed to the base class
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * In edit mode Back only returns to normal mode with the edit button shown, instead of closing
     * the activity.
     */
    override fun onBackPressed() {
        when (actionbarController.listMode) {
            ListMode.EDIT -> {
                switchToNormalMode(true)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * For the four overwrite types, the positive button overwrites and any other button skips; the
     * COPY and MOVE variants act on protectedItems, the FOLDER variants on duplicatedItems, and
     * the last argument of skipCopyMoveOverwrite is true for moves and false for copies.
     */
    override fun onDialogClick(type: DialogType, id: Int) {
        val fetcher = getCurrentFetcher()
        when (type) {
            DialogType.DELETE_FILE,
            DialogType.UPLOAD_DELETE_WRONG_FILE,
            DialogType.DELETE_FILE_RECYCLE,
            DialogType.DELETE_FOLDER_RECYCLE -> {
                if (id == type.positiveBtn) {
                    getFolderHelper().doDelete(this, fetcher, fetcher.type)
                }
            }
            DialogType.COPY_OVERWRITE -> {
                if (id == type.positiveBtn) {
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
                    // When folderInfoTarget does not occur in folderInfoPath the index is -1 and
                    // nothing opens.
                    if (index >= 0) {
                        // folderInfoPath is cut at the first match of folderInfoTarget, and the
                        // part of folderInfoPath before that index gets the target plus a trailing
                        // slash. With a target of "B" at index 3, the kept prefix is the first 3
                        // characters of folderInfoPath, so the result ends in ".../B/".
                        val permalink = String.format("%s%s/", StringUtils.left(getFolderHelper().folderInfoPath, index), getFolderHelper().folderInfoTarget)
                        openShareFolderInfoForPath(permalink, getFolderHelper().folderInfoShareNo, fetcher)
                        // Statistics
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.FOLDER_INFO)
                    }
                }
            }
            // Refreshes whichever button was pressed.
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
        // After the view model refreshes, the title and edit buttons are recomputed so they match
        // the checked state the fetchers now hold.
        getSearchPresenter().refresh(this)
        updateCheckedTitleActionbar()
        toggleItemSelection()
    }

    /**
     * createFileMenu returns null when the builder produces no entries, and that null is passed to
     * showDialog as is.
     */
    fun showBottomSheetDialog(position: Int, fetcher: FileFetcher<PropStat>) {
        FileMenuBottomSheetDialogFragment.showDialog(supportFragmentManager, createFileMenu(position, fetcher))
    }

    /**
     * Buttons are enabled or disabled before the bar becomes visible, and padding is recomputed
     * after it; updateListPadding reads listMode, so EDIT must already be set, as setEditMode does
     * through setupEditActionbar.
     */
    fun showEditMenu() {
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

    /**
     * Does nothing outside edit mode. With no checked items it shows the plain edit title; with,
     * for example, three checked items it switches to the title-with-extra layout and shows "3" as
     * the extra text.
     */
    fun updateCheckedTitleActionbar() {
        if (actionbarController.listMode != ListMode.EDIT) {
            return
        }

        val fetcher = getCurrentFetcher()

        val checkedCount = fetcher.checkedCount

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

    // Shows the sections that belong to the given view mode and hides the others.
    // Returns false when the mode is already active.
    private fun applyViewMode(viewMode: ViewMode): Boolean {
        if (this.viewMode == viewMode) {
            return false
        }

        this.viewMode = viewMode

        when (viewMode) {
            FileSearchActivity.ViewMode.HISTORY -> {
                // History rows are shown only when the adapter has entries; otherwise the
                // empty-history layout takes their place.
                if (historyAdapter.count > 0) {
                    binding.searchHistoryViews.root.visibility = View.VISIBLE
                    binding.historyNoneLayout.visibility = View.GONE
                } else {
                    binding.searchHistoryViews.root.visibility = View.GONE
                    binding.historyNoneLayout.visibility = View.VISIBLE
                }
                binding.autosearchListview.visibility = View.GONE
                binding.summaryViews.searchSummaryLayout.visibility = View.GONE
                binding.detailFileListViews.searchFileListLayout.visibility = View.GONE
                binding.detailContentListViews.searchContentListLayout.visibility = View.GONE
                binding.detailHeader.root.visibility = View.GONE
                setupActionBar(false)
                disableAppBarScroll()
            }
            FileSearchActivity.ViewMode.AUTOKEYWORD -> {
                binding.autosearchListview.visibility = View.VISIBLE
                binding.detailContentListViews.searchContentListLayout.visibility = View.GONE
                binding.searchHistoryViews.root.visibility = View.GONE
                binding.historyNoneLayout.visibility = View.GONE
                binding.summaryViews.root.visibility = View.GONE
                binding.detailFileListViews.searchFileListLayout.visibility = View.GONE
                binding.detailHeader.root.visibility = View.GONE
                setupActionBar(false)
                disableAppBarScroll()
            }
            // The header's toggle to the other list appears only when the content fetcher has
            // items, and the count is rendered through Html.fromHtml; a negative item count leaves
            // the previous count text in place.
            FileSearchActivity.ViewMode.RESULT_FILE -> {
                binding.detailFileListViews.searchFileListLayout.visibility = View.VISIBLE
                binding.detailContentListViews.searchContentListLayout.visibility = View.GONE
                binding.summaryViews.root.visibility = View.GONE
                binding.autosearchListview.visibility = View.GONE
                binding.searchHistoryViews.root.visibility = View.GONE
                binding.historyNoneLayout.visibility = View.GONE
                binding.detailHeader.root.visibility = View.VISIBLE
                binding.detailHeader.changeType.text = getString(R.string.document)
                binding.detailHeader.searchChangeContent.visibility = if (searchPresenter.contentFetcher.itemCount > 0) View.VISIBLE else View.GONE
                binding.detailHeader.searchResultFile.text = getString(R.string.txt_search_result_file) + " "
                if (searchPresenter.fileFetcher.itemCount >= 0) {
                    binding.detailHeader.fileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, searchPresenter.fileFetcher.itemCount))
                }
                detailFileListAdapter.notifyDataSetChanged()
                setupActionBar(true)
                enableAppBarScroll()
                // Attaches the drag-selection listener to the file list so a later long press can
                // drag-select there.
                binding.detailFileListViews.fileSearchList.addOnItemTouchListener(dragSelectTouchListener)
            }
            // Mirror of RESULT_FILE for content results: the toggle appears only when the file
            // fetcher has items, and the count shown is the content fetcher's.
            FileSearchActivity.ViewMode.RESULT_CONTENT -> {
                binding.detailContentListViews.searchContentListLayout.visibility = View.VISIBLE
                binding.detailFileListViews.searchFileListLayout.visibility = View.GONE
                binding.summaryViews.root.visibility = View.GONE
                binding.autosearchListview.visibility = View.GONE
                binding.searchHistoryViews.root.visibility = View.GONE
                binding.historyNoneLayout.visibility = View.GONE
                binding.detailHeader.root.visibility = View.VISIBLE
                binding.detailHeader.changeType.text = getString(R.string.search_filelist_layout)
                binding.detailHeader.searchChangeContent.visibility = if (searchPresenter.fileFetcher.itemCount > 0) View.VISIBLE else View.GONE
                binding.detailHeader.searchResultFile.text = " " + getString(R.string.txt_search_result_content) + " "
                if (searchPresenter.contentFetcher.itemCount >= 0) {
                    binding.detailHeader.fileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, searchPresenter.contentFetcher.itemCount))
                }
                detailContentListAdapter.notifyDataSetChanged()
                setupActionBar(true)
                enableAppBarScroll()
                binding.detailContentListViews.contentSearchList.addOnItemTouchListener(dragSelectTouchListener)
            }
            // The summary keeps the app bar pinned and shows no edit button, since long press is
            // ignored in this mode.
            FileSearchActivity.ViewMode.RESULT_SUMMARY -> {
                binding.summaryViews.root.visibility = View.VISIBLE
                binding.detailContentListViews.searchContentListLayout.visibility = View.GONE
                binding.autosearchListview.visibility = View.GONE
                binding.searchHistoryViews.root.visibility = View.GONE
                binding.historyNoneLayout.visibility = View.GONE
                binding.detailFileListViews.searchFileListLayout.visibility = View.GONE
                binding.detailHeader.root.visibility = View.GONE
                setupActionBar(false)
                disableAppBarScroll()
            }
        }
        return true
    }

    /**
     * 파일 검색결과 목록을 보여줄지 설정한다.
     */
    private fun setFileListVisible(bVisible: Boolean) {
        // false hides the header toggle outright, as in edit mode; true shows it in a detail mode
        // only when the fetcher checked for that mode has items, and leaves it untouched in any
        // other mode.
        if (!bVisible) {
            binding.detailHeader.searchChangeContent.visibility = View.GONE
            return
        }

        when (viewMode) {
            ViewMode.RESULT_CONTENT ->
                if (presenter.contentFetcher.itemCount > 0) {
                    binding.detailHeader.searchChangeContent.visibility = View.VISIBLE
                } else {
                    binding.detailHeader.searchChangeContent.visibility = View.GONE
                }
            ViewMode.RESULT_FILE ->
                if (presenter.fileFetcher.itemCount > 0) {
                    binding.detailHeader.searchChangeContent.visibility = View.VISIBLE
                } else {
                    binding.detailHeader.searchChangeContent.visibility = View.GONE
                }
            else -> {
            }
        }
    }

    /**
     * 최근검색어 유지한채로 자동완성 검색어만 제거한다.
     */
    private fun clearAutoSearch() {
        // Old suggestions are cleared before the request so they are never shown under new text;
        // the reply arrives later through onAutoSearchComplete, and empty text sends no request.
        autoSearchAdapter.clear()
        keyword = binding.editSearch.text.toString()
        if (StringUtils.isNotEmpty(keyword)) {
            presenter.requestAutoSearch(keyword)
        }
    }

    /**
     * 본문 검색 결과의 갯수를 UI에 표시한다.
     */
    private fun prepareContentList() {
        // The count goes into the button's content description so a screen reader announces how
        // many content results the detail list holds.
        if (presenter.contentFetcher.itemCount > 0) {
            binding.summaryViews.searchMoreContent.visibility = View.VISIBLE
            binding.summaryViews.searchMoreContent.contentDescription = getString(R.string.description_contentsearch_more_button, presenter.contentFetcher.itemCount)
        } else {
            binding.summaryViews.searchMoreContent.visibility = View.GONE
        }
    }

    /**
     * 본문 검색이 진행중인지 UI에 보여준다.
     */
    private fun setContentProgressVisible(bVisible: Boolean) {
        // Showing progress also hides the empty-result view so the two are not visible together;
        // hiding it leaves the empty view as the callbacks set it.
        if (bVisible) {
            binding.summaryViews.contentNoneResult.visibility = View.GONE
            binding.summaryViews.contentSearchSummaryProgress.visibility = View.VISIBLE
            binding.detailContentListViews.contentSearchProgress.visibility = View.VISIBLE
        } else {
            binding.summaryViews.contentSearchSummaryProgress.visibility = View.GONE
            binding.detailContentListViews.contentSearchProgress.visibility = View.GONE
        }
    }

    /**
     * 삭제 팝업을 보여주기 전 종류를 결정하다.
     */
    private fun showDeleteConfirmDialog(fileFetcher: FileFetcher<PropStat>) {
        // The checks run in a fixed order: any shared item wins, then a single nfrm item, then the
        // count. Example: one checked folder gives ServerMultiFileDeleteConfirm, one plain file
        // gives ServerFileDeleteConfirm, and three files give ServerMultiFileDeleteConfirm; the
        // checked count is passed as the dialog argument.
        val dlgType = if (fileFetcher.isSharedItemChecked(this)) {
            DialogType.ServerSharedFileDeleteConfirm
        } else if (isSingleNfrmChecked(fileFetcher)) {
            DialogType.ServerNfrmDeleteConfirm
        } else if (fileFetcher.checkedCount <= 1) {
            if (CheckedItemChecks.isFolderChecked(fileFetcher.checkedItems) == false) {
                DialogType.ServerFileDeleteConfirm
            } else {
                DialogType.ServerMultiFileDeleteConfirm
            }
        } else {
            DialogType.ServerMultiFileDeleteConfirm
        }

        this.showDialog(dlgType, fileFetcher.checkedCount.toString())
    }

    /**
     * 파일 검색 결과의 갯수를 UI에 표시한다.
     */
    private fun prepareFileList() {
        if (presenter.fileFetcher.itemCount > 0) {
            binding.summaryViews.searchMoreFile.visibility = View.VISIBLE
            binding.summaryViews.searchMoreFile.contentDescription = getString(R.string.description_contentsearch_more_button, presenter.fileFetcher.itemCount)
        } else {
            binding.summaryViews.searchMoreFile.visibility = View.GONE
        }
    }

    /**
     * 파일 검색이 진행중인지 UI에 보여준다.
     */
    private fun setFileProgressVisible(bVisible: Boolean) {
        if (bVisible) {
            binding.summaryViews.fileSearchSummaryProgress.visibility = View.VISIBLE
            binding.detailFileListViews.fileSearchProgress.visibility = View.VISIBLE
        } else {
            binding.summaryViews.fileSearchSummaryProgress.visibility = View.GONE
            binding.detailFileListViews.fileSearchProgress.visibility = View.GONE
        }
    }

    /**
     * 상세 검색 타입을 보여준다.
     */
    private fun showSearchTypePopup() {
        // Runs only when the action bar has a title view to anchor the popup. The arrow turns up
        // while the popup is open and back down on dismiss or on choosing FILE; IMAGE or VIDEO
        // starts PhotoFilterActivity with code 2314, whose result is handled in onActivityResult.
        val searchTypePopup = SearchTypePopup(this)
        if (actionbarController.tile != null) {
            FilterManager.instance(this).setFileType("F")

            val view = actionbarController.tile
            searchTypePopup.showAsDropDown(view!!, SearchTypePopup.WidgetType.FILE)

            actionbarController.setTitleIcon(R.drawable.mobile_icon_12_arrowsolid_up, null)

            // New observers are registered for each popup opened; they are bound to this
            // activity's lifecycle and to that popup's LiveData.
            searchTypePopup.selectedSearchType.observe(this, androidx.lifecycle.Observer { widgetType ->
                widgetType?.let {
                    when(it) {
                        SearchTypePopup.WidgetType.IMAGE -> {
                            PhotoFilterActivity.startActivityForResult(this, 2314, 131072, "I")
                        }
                        SearchTypePopup.WidgetType.VIDEO -> {
                            PhotoFilterActivity.startActivityForResult(this, 2314, 131072, "V")
                        }
                        SearchTypePopup.WidgetType.FILE -> {
                            actionbarController.setTitleIcon(R.drawable.mobile_icon_12_arrowsolid_down, null)
                        }
                        else -> {}
                    }
                }
            })

            searchTypePopup.dismissPopup.observe(this, androidx.lifecycle.Observer {
                actionbarController.setTitleIcon(R.drawable.mobile_icon_12_arrowsolid_down, null)
            })
        }
    }

    /**
     * Opens the transfer list on its download tab; called after a download finishes.
     */
    private fun openTransferList() {
        val intent = TransferListActivity.createIntent(this, TransferType.DOWNLOAD)
        this.startActivity(intent)
    }

    /**
     * 공유 폴더의 정보를 보기 위해 ShareFolderInfoActivity 를 시작한다.
     */
    @Suppress("DEPRECATION")
    private fun openShareFolderInfo(propStat: PropStat) {
        // Uses request code 1030, so onActivityResult refreshes the results only when the info
        // screen returns 1000.
        val intent = Intent(this, ShareFolderInfoActivity::class.java)
        intent.putExtra("extraResourceKey", propStat.resourceKey)
        intent.putExtra("path", propStat.href)
        intent.putExtra("root_share_no", propStat.shareNo)
        intent.putExtra("share_no", propStat.currentShareNo)
        intent.putExtra("owner_id", propStat.ownerId)
        intent.putExtra("owner_idx", propStat.ownerIdx)
        startActivityForResult(intent, 1030)
    }

    /**
     * 공유 폴더의 정보를 보기 위해 ShareFolderInfoActivity 를 시작한다.
     */
    @Suppress("DEPRECATION")
    private fun openShareFolderInfoForPath(href: String, shareNo: Long, fileFetcher: FileFetcher<PropStat>) {
        // Used by the folder-info dialog; the same share number is sent as both root and current
        // share number, and owner data comes from the fetcher rather than from an item. Code 1029
        // leads to a refresh when the result is 1000.
        val intent = Intent(this, ShareFolderInfoActivity::class.java)
        intent.putExtra("path", href)
        intent.putExtra("root_share_no", shareNo)
        intent.putExtra("share_no", shareNo)
        intent.putExtra("owner_id", fileFetcher.ownerId)
        intent.putExtra("owner_idx", fileFetcher.ownerIdx)
        startActivityForResult(intent, 1029)
    }

    /**
     * 이동, 복사를 위해 폴더 선택 창을 띄운다.
     */
    private fun openFindFolder(requestCode: Int, fileFetcher: FileFetcher<PropStat>) {
        // Only 3072 and 9326 set a use type, copy or move; any other code would start the picker
        // without one. The fetcher's location and owner data go along, and the same code comes
        // back to onActivityResult, which runs doCopy or doMove on the checked items.
        val intent = Intent(this, FindFolderActivity::class.java)
        intent.putExtra("item_type", ItemFilter.ItemType.MY_ONLY_FOLDER)

        when (requestCode) {
            3072 -> intent.putExtra("use_type", FindFolderActivity.UseType.COPY)
            9326 -> intent.putExtra("use_type", FindFolderActivity.UseType.MOVE)
        }

        intent.putExtra("extraResourceKey", fileFetcher.resourceKey)
        intent.putExtra("fetch_type", fileFetcher.type)
        intent.putExtra("fetch_path", fileFetcher.path)
        intent.putExtra("share_no", fileFetcher.shareNo)
        intent.putExtra("owner_name", fileFetcher.owner)
        intent.putExtra("owner_id", fileFetcher.ownerId)
        intent.putExtra("owner_idx", fileFetcher.ownerIdx)
        intent.putExtra("owner_idc", fileFetcher.ownerIdc)
        intent.putExtra("ownership", fileFetcher.ownership)
        intent.putExtra("nds_tag", AnalyticsScreen.ALL_FILE_COPY_MOVE_LOCATION.getScreenName())

        startActivityForResult(intent, requestCode)
    }

    /**
     * 공유 사용자 초대창으로 이동한다.
     */
    @Suppress("DEPRECATION")
    private fun openInviteUser(propStat: PropStat) {
        // Share number and owner extras are added only for a share root folder; for other folders
        // only the key and path are sent. The result code 8328 triggers a refresh.
        val intent = Intent(this, InviteUserByContactActivity::class.java)
        intent.putExtra("extraResourceKey", propStat.resourceKey)
        intent.putExtra("path", propStat.href)
        if (ShareUtils.isShareRootFolder(propStat.sharedInfo)) {
            intent.putExtra("share_no", propStat.shareNo)
            intent.putExtra("owner_id", propStat.ownerId)
            intent.putExtra("owner_idx", propStat.ownerIdx)
        }
        startActivityForResult(intent, 8328)
    }

    /**
     * 키보드를 감추고 검색을 수행한다.
     */
    private fun hideKeyboardAndSearch() {

        // Hides the keyboard first whether or not a search follows.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.editSearch.windowToken, 0)

        // Trimming decides whether to search and what goes into history, so blank input does
        // nothing; resetFileResults later reads the edit text as it stands, so "  report " is
        // stored as "report" but fetched with its spaces.
        val searchText = binding.editSearch.text.trim().toString()
        if (searchText.length > 0) {
            presenter.putRecentSearchSet(searchText)

            requestSearch()
            showResultSummary()

            // Turning focusable off drops focus from the box; setting focusableInTouchMode back to
            // true also makes the view focusable again, so a later tap can focus it.
            binding.editSearch.isFocusable = false
            binding.editSearch.isFocusableInTouchMode = true
        }
    }

    /**
     * 링크 공유를 위해 LinkSharingActivity 화면을 띄운다.
     */
    private fun openLinkSharing(propStat: PropStat) {
        // The whole item is passed as a parcelable extra; code 2384 triggers a refresh on return.
        val intent = Intent(this, LinkSharingActivity::class.java)
        intent.putExtra("extraPropItem", propStat)
        startActivityForResult(intent, 2384)
    }

    /**
     * 다운로드 실행
     */
    private fun downloadChecked(fileFetcher: FileFetcher<PropStat>) {

        // Own files under the secondary task block get the notice; otherwise, with a network the
        // download starts at once, and without one the device network dialog is shown and its
        // click listener starts the same download.
        if (CheckedItemChecks.isMyFileChecked(this, fileFetcher.checkedItems) && FileSizeUtils.isTaskBlockedSecondary(this)) {
            TaskNoticeDialog.showTaskNotice(this, null)
        } else if (NetworkHelper.isNetworkAvailable(this)) {
            folderHelper.doDownload(this, fileFetcher)
        } else {
            NetworkHelper.showDeviceNetworkStatusDialog(this, false, DialogInterface.OnClickListener { _, _ ->
                folderHelper.doDownload(this@FileSearchActivity, fileFetcher)
            })
        }
    }

    /**
     * Stores the tapped index on the fetcher before starting the viewer, so the viewer opens at
     * that item within the same result set; a null fetcher is ignored.
     */
    private fun openPhotoViewer(fileFetcher: FileFetcher<PropStat>?, position: Int) {
        if (fileFetcher != null) {
            fileFetcher.photoPosition = position
            PhotoViewerActivity.startActivity(this, fileFetcher)
        }
    }

    // Enables or disables the edit-mode buttons according to the current selection.
    private fun toggleItemSelection() {
        val fetcher = getFetcher()
        // With nothing checked every button is disabled and none of the later rules run.
        if (fetcher.getCheckedCount() <= 0) {
            binding.editModeLayout.editModeShareButton.setEnabled(false)
            binding.editModeLayout.editModeDownButton.setEnabled(false)
            binding.editModeLayout.editModeCopyButton.setEnabled(false)
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
            return
        }
        // Later rules only disable buttons and never enable one again, so each check narrows the
        // earlier result. Share is turned off for own files under the secondary task block or for
        // more than 2000 checked items.
        var shareable = true
        val isTaskBlockedSecondary = FileAPI.isTaskBlockedSecondary(this)
        if (isTaskBlockedSecondary && CheckedItemChecks.isMyFileChecked(this, fetcher.getCheckedItems())) {
            shareable = false
        } else if (fetcher.getCheckedCount() > 2000) {
            shareable = false
        }
        binding.editModeLayout.editModeShareButton.setEnabled(shareable)
        binding.editModeLayout.editModeDownButton.setEnabled(!(isTaskBlockedSecondary && CheckedItemChecks.isMyFileChecked(this, fetcher.getCheckedItems())))
        binding.editModeLayout.editModeCopyButton.setEnabled(true)
        binding.editModeLayout.editModeMoveButton.setEnabled(true)
        binding.editModeLayout.editModeDeleteButton.setEnabled(true)
        if (!fetcher.canWrite()) {
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
        }
        if (CheckedItemChecks.isFolderChecked(fetcher.getCheckedItems()) && fetcher.getCheckedCount() > 1 ||
            CheckedItemChecks.isCheckedIfMusicAndCopyrighted(fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeShareButton.setEnabled(false)
        }
        if (CheckedItemChecks.isReadOnlyFileOrFolderChecked(fetcher.getCheckedItems()) ||
            CheckedItemChecks.isSharedRootFolderChecked(this, fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
        }
        if (CheckedItemChecks.isNotAcceptedFolderChecked(fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeShareButton.setEnabled(false)
            binding.editModeLayout.editModeDownButton.setEnabled(false)
            binding.editModeLayout.editModeCopyButton.setEnabled(false)
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
        }
        // Blocked files disable every action except delete, and delete is disabled too when an
        // encrypted file is among them.
        if (CheckedItemChecks.isBlockFileChecked(this, fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeShareButton.setEnabled(false)
            binding.editModeLayout.editModeDownButton.setEnabled(false)
            binding.editModeLayout.editModeCopyButton.setEnabled(false)
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
            if (CheckedItemChecks.ifEncryptedFileChecked(fetcher.getCheckedItems())) {
                binding.editModeLayout.editModeDeleteButton.setEnabled(false)
            }
        }
        if (CheckedItemChecks.isUploadingChecked(fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
        }
    }

    /**
     * The menu is built for one row. Single-item actions first clear all checks and check only
     * that row, so batch routines such as doShare, downloadChecked, openFindFolder and
     * showDeleteConfirmDialog act on exactly that item. Cancelling the sheet unchecks the row and
     * refreshes the edit buttons.
     */
    private fun createFileMenu(position: Int, fetcher: FileFetcher<PropStat>): FileMenuBottomSheetDialogFragment? {
        val fragment = FileMenuBottomSheetDialogFragment()
        val builder = FileMenuListBuilder(this, fetcher, position)
        fragment.setVisibleMenuList(builder.menuList)
        if (fragment.isFileMenuListEmpty) {
            return null
        }
        fragment.setVisibleMenuTitle(fetcher.getItem(position))
        fragment.getClickResult().observe(this, Observer { result ->
            if (result != null) {
                when (result) {
                    FileMenuClickResult.SHARE -> {
                        // Folders get a second sheet with folder sharing options; files go
                        // straight to doShare as the only checked item.
                        if (fetcher.isFolder(position)) {
                            FileMenuBottomSheetDialogFragment.showDialog(supportFragmentManager, createFolderShareMenu(position, fetcher))
                            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SHARE)
                        } else {
                            fetcher.clearCheckedItems()
                            fetcher.setChecked(position, true)
                            doShare(fetcher)
                            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SEND)
                        }
                    }
                    FileMenuClickResult.DOWNLOAD -> {
                        fetcher.clearCheckedItems()
                        fetcher.setChecked(position, true)
                        downloadChecked(fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DOWN)
                    }
                    FileMenuClickResult.RENAME -> {
                        folderHelper.doRename(this, position, fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.RENAME)
                    }
                    FileMenuClickResult.DELETE -> {
                        fetcher.clearCheckedItems()
                        fetcher.setChecked(position, true)
                        showDeleteConfirmDialog(fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DELETE)
                    }
                    FileMenuClickResult.PROTECT, FileMenuClickResult.UNPROTECT -> {
                        // The event is logged from the protection state before doProtect changes
                        // it, so a protected item logs FAVORITE_OFF.
                        if (fetcher.isProtected(position)) {
                            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.FAVORITE_OFF)
                        } else {
                            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.FAVORITE_ON)
                        }
                        folderHelper.doProtect(this, position, fetcher)
                    }
                    FileMenuClickResult.OPEN_WITH -> {
                        ExternalAppLauncher.startActionViewActivityIfAvailable(this, fetcher.getItem(position))
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.VIEW_OTHERAPPS)
                    }
                    FileMenuClickResult.COPY -> {
                        fetcher.clearCheckedItems()
                        fetcher.setChecked(position, true)
                        openFindFolder(3072, fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.COPY)
                    }
                    FileMenuClickResult.MOVE -> {
                        fetcher.clearCheckedItems()
                        fetcher.setChecked(position, true)
                        openFindFolder(9326, fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MOVE)
                    }
                    FileMenuClickResult.ENCRYPT, FileMenuClickResult.DECRYPT -> {
                        encryptItem(position, fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.ENCRYPT)
                    }
                    FileMenuClickResult.SHORTCUT -> {
                        createShortcut(position, fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SHORTCUT)
                    }
                    else -> {
                    }
                }
            }
        })
        fragment.getShowStatus().observe(this, Observer { status ->
            if (status === FileMenuBottomSheetDialogFragment.ShowStatus.CANCEL) {
                fetcher.setChecked(position, false)
                toggleItemSelection()
            }
        })
        return fragment
    }

    /**
     * Returns folderHelper typed as DownloadController for the folder-sharing calls.
     */
    private fun getDownloadController() : DownloadController {
        return folderHelper!! as DownloadController
    }

    /**
     * Builds the folder-sharing sheet from the builder's folder menu list and returns null when it
     * is empty; its events are logged with the fixed EDIT target instead of ndsCategory, and
     * show-status changes go to ShowStatusObserver.
     */
    private fun showFileMenu(pos: Int, fetcher: FileFetcher<PropStat>): FileMenuBottomSheetDialogFragment? {
        val dialog = FileMenuBottomSheetDialogFragment()
        dialog.visibleMenuList = FileMenuListBuilder(this, fetcher, pos).folderMenuList

        if (dialog.isFileMenuListEmpty) {
            return null
        }
        dialog.setVisibleMenuTitle(fetcher.getItem(pos))

        dialog.clickResult.observe(this, Observer { clickResult ->
            clickResult?.let {
                when(clickResult) {
                    FileMenuClickResult.SHARE -> {
                        handleShareFromMenu(fetcher.getItem(pos), fetcher)
                        AnalyticsTracker.event(ndsScreen, AnalyticsTarget.EDIT, AnalyticsAction.SHARE_URL)
                    }
                    FileMenuClickResult.REMOVESHARE -> {
                        getDownloadController().doRemoveUrl(fetcher.getItem(pos))
                        AnalyticsTracker.event(ndsScreen, AnalyticsTarget.EDIT, AnalyticsAction.REMOVE_URL)
                    }
                    FileMenuClickResult.INVITE_MEMBER -> {
                        checkShareAndOpen(pos, fetcher)
                        AnalyticsTracker.event(ndsScreen, AnalyticsTarget.EDIT, AnalyticsAction.INVITE_MEMBER)
                    }
                    FileMenuClickResult.MANAGE_MEMBER -> {
                        checkShareAndOpen(pos, fetcher)
                        AnalyticsTracker.event(ndsScreen, AnalyticsTarget.EDIT, AnalyticsAction.MANAGE_MEMBER)
                    }
                    else -> {
                    }
                }
            }
        })

        dialog.showStatus.observe(this, ShowStatusObserver(fetcher, pos))

        return dialog
    }

    /**
     * Pushes the current recent-search set into the adapter and then writes it to preferences
     * through the view model.
     */
    private fun refreshHistory() {
        historyAdapter.refreshListItems(searchPresenter.recentSearchSet.toTypedArray())
        searchPresenter.updateHistoryPref()
    }

    private fun openEncryptActivity(pos: Int, fetcher: FileFetcher<PropStat>) {
        // An already encrypted item opens the decrypt flow; any other item opens the encrypt flow.
        val isDecrypt = fetcher.isEncrypted(pos)

        EncryptActivity.startActivity(this, if (isDecrypt) EncryptActivity.EncryptMode.DECRYPT else EncryptActivity.EncryptMode.ENCRYPT, fetcher.getHref(pos))
    }

    /**
     * After 15 seconds the content search is started again, but only if the screen is still on the
     * summary; the posted runnable keeps a reference to this activity until it runs.
     */
    private fun scheduleSummaryReset() {
        Handler().postDelayed({
            if (viewMode == ViewMode.RESULT_SUMMARY) {
                resetContentResults()
            }
        }, 15000)
    }

    /**
     * The share agreement is checked first. A share root folder opens its info screen; otherwise
     * the task block may show a notice, and the remaining cases ask the download controller to
     * check sharing of the parent or upper folder, whose answer comes back through its LiveData,
     * such as inviteUsers.
     */
    private fun checkShareAndOpen(pos: Int, fetcher: FileFetcher<PropStat>) {

        val pref = UserPreferences.getInstance(this)
        if (!pref.isShareAgree) {
            this.showShareAgreement()

        } else {
            if(fetcher.isShareRootFolder(pos)) {
                val propStat = fetcher.getItem(pos)
                openShareFolderInfo(propStat)
            } else {
                val type = fetcher.type
                if (CheckedItemChecks.shouldBlockTask(this, type, fetcher)) {
                    TaskNoticeDialog.showTaskNotice(this, null)
                } else {
                    if (fetcher.isShared(this)) {
                        getDownloadController().requestCheckParentIsSharedAndShowDialog(fetcher.path, fetcher.shareNo, fetcher.ownerId)
                    } else {
                        getDownloadController().requestCheckUpperFolderIsShared(this, fetcher.getItem(pos))
                    }
                }
            }
        }
    }

    /**
     * Here the task block is checked before the share agreement, the reverse of checkShareAndOpen;
     * only when both pass does link sharing open.
     */
    private fun handleShareFromMenu(propStat: PropStat, fetcher: FileFetcher<PropStat>) {
        val type = fetcher.type
        if (CheckedItemChecks.shouldBlockTask(this, type, fetcher)) {
            TaskNoticeDialog.showTaskNotice(this, null)
        } else {
            val pref = UserPreferences.getInstance(this)
            if (!pref.isShareAgree) {
                this.showShareAgreement()
            } else {
                openLinkSharing(propStat)
            }
        }
    }

    /**
     * Passes the item's key, path, share data and the fetcher's share name to ShortcutCreator
     * before creating the home-screen shortcut.
     */
    private fun createShortcut(pos: Int, fetcher: FileFetcher<PropStat>) {
            val shortcutCreator = ShortcutCreator(this)

            shortcutCreator.setInfo(fetcher.getResourceKey(pos), fetcher.getHref(pos), fetcher.getSharedInfo(pos))
            shortcutCreator.setShareInfo(fetcher.getResourceKey(pos), fetcher.getSubPath(pos), fetcher.getShareNo(pos), fetcher.getOwnerId(pos), fetcher.getOwnerIdx(pos), fetcher.getOwnerIdc(pos), fetcher.shareName)
            shortcutCreator.createShortcut()

            // 아이템 바로가기 추가
            AnalyticsTracker.site(AnalyticsScreen.ALL_FILE_ADD_HOME_SCREEN)
    }

    /**
     * Does nothing with no checked items and shows a limit dialog above 2000. The default title
     * uses the first entry of the SparseArray, the lowest key: three checked items give the first
     * item's name plus a count of 2.
     */
    private fun openPhotoAdd(fetcher: FileFetcher<PropStat>) {
        val checkedItems = fetcher.checkedItems
        if(checkedItems.size() <= 0) {
            return
        }

        if (checkedItems.size() > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount)
            return
        }

        if(checkedItems.size() > 1) {
            PhotoAddManager.getInstance().setDefaultTitle(getString(R.string.together_title_audio_format, checkedItems.valueAt(0).name, checkedItems.size() - 1))
        } else {
            PhotoAddManager.getInstance().setDefaultTitle(checkedItems.valueAt(0).name)
        }

        PhotoAddManager.getInstance().setPhotoAddParam(0, fetcher.checkedItems)
        PhotoAddManager.startPhotoAddActivity(this)
    }

    // contents searchview수행하기 위한 준비작업
    private fun resetContentResults() {
        // With document indexing off ("N") the summary shows the enable-setting layout in its
        // before state and no content fetch is made; otherwise the content list is cleared and
        // fetched from offset 0 with the current keyword.
        binding.summaryViews.contentNoneResult.visibility = View.GONE
        binding.summaryViews.searchMoreContent.visibility = View.GONE
        val pref = UserPreferences.getInstance(this)

        if (pref.useDocIndex == "N") {
            binding.summaryViews.contentNoneSettingLayout.visibility = View.VISIBLE
            binding.summaryViews.contentNoneSettingLayoutBefore.visibility = View.VISIBLE
            binding.summaryViews.contentNoneSettingLayoutAfter.visibility = View.GONE
            binding.summaryViews.contentSearchSummaryList.visibility = View.GONE
        } else {
            binding.summaryViews.contentNoneSettingLayout.visibility = View.GONE
            binding.summaryViews.contentSearchSummaryList.visibility = View.VISIBLE

            searchPresenter.contentFetcher.setSearchKeyword(keyword)
            searchPresenter.contentFetcher.removeAll()
            searchPresenter.contentFetcher.fetch(this, 0)
            setContentProgressVisible(true)
        }
    }

    private fun resetFileResults() {
        // Clears the summary counts, copies the edit text into keyword, then fetches file results
        // from offset 0; progress shows until the callback hides it.
        binding.summaryViews.fileNoneResult.visibility = View.GONE
        binding.summaryViews.searchMoreFile.visibility = View.GONE
        clearSummaryCounts()
        keyword = binding.editSearch.text.toString()
        searchPresenter.fileFetcher.setSearchKeyword(keyword)
        searchPresenter.fileFetcher.removeAll()
        searchPresenter.fileFetcher.fetch(this, 0)
        setFileProgressVisible(true)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // Nothing is restored without a bundle, without both keys, or when the saved keyword is
        // empty.
        savedInstanceState ?: return
        if (savedInstanceState.containsKey(BUNDLE_KEY_VIEW_MODE) && savedInstanceState.containsKey(BUNDLE_KEY_KEYWORD)) {
            val newState = ViewMode.fromOrdinal(savedInstanceState.getInt(BUNDLE_KEY_VIEW_MODE))
            keyword = savedInstanceState.getString(BUNDLE_KEY_KEYWORD).toString()
            if (StringUtils.isNotEmpty(keyword)) {
                // setText runs the text watcher, which already moves to AUTOKEYWORD; the following
                // applyViewMode then switches to the saved mode, so a saved HISTORY mode with a
                // keyword ends on the history screen with the text kept.
                binding.editSearch.setText(keyword)
                applyViewMode(newState)
                when (newState) {
                    ViewMode.HISTORY -> { // 최근 검색어
                    }
                    ViewMode.AUTOKEYWORD -> { // 자동완성
                        clearAutoSearch()
                    }
                    // Result modes are restored by fetching again, since results are not saved in
                    // the bundle.
                    ViewMode.RESULT_SUMMARY, ViewMode.RESULT_FILE, ViewMode.RESULT_CONTENT -> {
                        resetFileResults()
                        resetContentResults()
                    }
                }
            }
        }
    }

    private fun initActionBar() {
        val toolbar = binding.toolbarLayout.toolbar
        // Creates the controller on the layout's toolbar; setupActionBar and setupEditActionbar
        // configure it afterwards.
        actionbarController = ActionBarController(this, toolbar)
    }

    private fun initAutoSearch() {
        autoSearchAdapter = AutoSearchAdapter(this, null)
        binding.autosearchListview.adapter = autoSearchAdapter
        binding.autosearchListview.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val propStat = autoSearchAdapter.getItem(position)
                    // Files use the last path component as the new term; folders use the last
                    // non-empty segment of the href. Example: "/docs/a.pdf" gives "a.pdf" and
                    // "/docs/work/" gives "work", because StringTokenizer skips the empty piece
                    // after the trailing slash.
                    if (propStat != null) {
                        var newSearchKeyword: String
                        // 이름 추출
                        if (propStat.isFile) {
                            newSearchKeyword = FilenameUtils.getName(propStat.href)
                        } else {
                            val stringTokenizer = StringTokenizer(propStat.href, "/")
                            newSearchKeyword = ""
                            while (stringTokenizer.hasMoreTokens()) {
                                newSearchKeyword = stringTokenizer.nextToken()
                            }
                        }
                        // 해당 키워드로 검색
                        binding.editSearch.setText(newSearchKeyword)
                        hideKeyboardAndSearch()
                    }

                    // Logged on every tap, including taps on rows with no item.
                    AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SEL_AUTO_MATCH_RESULT)
                }
    }

    private fun setupFileList() {
        binding.detailFileListViews.fileSearchList.layoutManager = LinearLayoutManager(baseContext)
        detailFileListAdapter = FileListAdapter(this, fileItemListener)
        // The detail file adapter reads fileFetcher, the same fetcher as summaryFileAdapter, so
        // both lists show the same fetched rows.
        detailFileListAdapter.fetCher = searchPresenter.fileFetcher
        binding.detailFileListViews.fileSearchList.adapter = detailFileListAdapter
    }

    private fun setupContentList() {
        binding.detailContentListViews.contentSearchList.layoutManager = LinearLayoutManager(baseContext)
        detailContentListAdapter = ContentListAdapter(this, contentItemListener)
        // The detail content adapter shares contentFetcher with summaryContentAdapter.
        detailContentListAdapter.fetcher = searchPresenter.contentFetcher
        binding.detailContentListViews.contentSearchList.adapter = detailContentListAdapter
    }

    private fun setupSearchBox() {
        binding.editSearch.setOnEditorActionListener(editorActionListener)
        binding.editSearch.addTextChangedListener(searchTextWatcher)
        binding.editSearch.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.FOCUS_TEXT_BOX)
            }
        }
        // Setting null text empties the box, so the text watcher returns to HISTORY and hides this
        // button.
        binding.searchClear.setOnClickListener {
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DEL_KEYWORD)
            binding.editSearch.setText(null)
        }
    }

    private fun setupContentSearchToggle() {
        // Switches between the two detail lists; from any mode other than RESULT_FILE it goes to
        // the file list.
        binding.detailHeader.searchChangeContent.setOnClickListener {
            if (viewMode == ViewMode.RESULT_FILE) {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.TEXT_SEARCH_RESULT)
                applyViewMode(ViewMode.RESULT_CONTENT)
            } else {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.FILE_SEARCH_RESULT)
                applyViewMode(ViewMode.RESULT_FILE)
            }
        }
    }

    /**
     * Replaces the normal action bar: the menu is cleared, the mode becomes EDIT, and the close
     * button returns to normal mode with the edit button shown.
     */
    private fun setupEditActionbar() {
        actionbarController.clearMenuContainer()
        actionbarController.setListMode(ListMode.EDIT)
        actionbarController.setTitleType(ActionBarTitleType.TITLE)
        actionbarController.setTitle(getString(R.string.folder_gnb_edit_title), null)
        actionbarController.setLeftButton(ActionBarButton.CLOSE, View.OnClickListener {
            switchToNormalMode(true)
        })
    }

    private fun initRecyclerController() {
        // The callback asks getCurrentFetcher on every drag, so the selection goes to whichever
        // fetcher that returns at the time; after each change the count title and all list
        // adapters are refreshed.
        dragSelectTouchListener = DragSelectTouchListener.create(baseContext,
                SelectableRecyclerHelper(
                        object : SelectableRecyclerHelper.Callback {
                            override fun getItemFetcher(): FileFetcher<*> {
                                return getCurrentFetcher()
                            }

                            override fun updateUI(numCheckedItems: Int) {
                                updateCheckedTitleActionbar()
                                notifyDataSetChanged()
                            }
                        }
                ),
                null
        )
    }

    /**
     * Each button acts on the checked items of the fetcher from getCurrentFetcher at click time;
     * which buttons are enabled is decided separately by toggleItemSelection.
     */
    private fun setupEditModeButtons() {
        binding.editModeLayout.editModeShareButton.visibility = View.VISIBLE
        binding.editModeLayout.editModeDownButton.visibility = View.VISIBLE
        binding.editModeLayout.editModeCopyButton.visibility = View.VISIBLE
        binding.editModeLayout.editModeMoveButton.visibility = View.VISIBLE
        binding.editModeLayout.editModeDeleteButton.visibility = View.VISIBLE

        binding.editModeLayout.editModeShareButton.setOnClickListener {
            doShare(getCurrentFetcher())
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SEND)
        }
        binding.editModeLayout.editModeDownButton.setOnClickListener {
            downloadChecked(getCurrentFetcher())
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DOWN)
        }
        binding.editModeLayout.editModeCopyButton.setOnClickListener {
            openFindFolder(3072, getCurrentFetcher())
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.COPY)
        }
        binding.editModeLayout.editModeMoveButton.setOnClickListener {
            openFindFolder(9326, getCurrentFetcher())
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MOVE)
        }
        binding.editModeLayout.editModeDeleteButton.setOnClickListener {
            showDeleteConfirmDialog(getCurrentFetcher())
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DEL_SELECTION)
        }
    }

    // Refreshes the result counts and every list adapter.
    private fun notifyDataSetChanged() {
        val fileCount = searchPresenter.fileFetcher.itemCount
        // Counts are written only when zero or more, so a negative count keeps the previous text;
        // the detail header then shows the count for the list in the current mode.
        if (fileCount >= 0) {
            binding.summaryViews.summaryFileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, fileCount))
        }

        val contentCount = searchPresenter.contentFetcher.itemCount
        if (contentCount >= 0) {
            binding.summaryViews.summaryContentSearchCountText.text = Html.fromHtml(getString(R.string.search_count, contentCount))
        }

        if (viewMode == ViewMode.RESULT_FILE) {
            binding.detailHeader.fileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, fileCount))
        } else if (viewMode == ViewMode.RESULT_CONTENT) {
            binding.detailHeader.fileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, contentCount))
        }

        detailFileListAdapter.notifyDataSetChanged()
        summaryFileAdapter.notifyDataSetChanged()
        detailContentListAdapter.notifyDataSetChanged()
        summaryContentAdapter.notifyDataSetChanged()
    }

    private fun setupSearchHistory() {
        // Deleting all history clears the shared set in the view model before the list is
        // refreshed.
        binding.searchHistoryViews.historyDeleteAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                searchPresenter.recentSearchSet.clear()
                refreshSearchHistory()
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DEL_RECENT_ALL)
            }
        })

        val searchHistoryItemsArr = searchPresenter.recentSearchSet.toTypedArray()
        val historyListener = object : HistoryAdapter.HistoryItemListener {

            override fun onDelHistoryItem(str: String) {
                searchPresenter.recentSearchSet.remove(str)
                refreshSearchHistory()
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DEL_RECENT)
            }

            // Zero entries swap the list for the empty layout; the list is made visible again only
            // if it was hidden, so visibility is not reset on every change.
            override fun onHistoryItemChanged(count: Int) {
                if (count < 1) {
                    binding.searchHistoryViews.root.visibility = View.GONE
                    binding.historyNoneLayout.visibility = View.VISIBLE
                } else if (binding.searchHistoryViews.root.visibility == View.GONE) {
                    binding.searchHistoryViews.root.visibility = View.VISIBLE
                    binding.historyNoneLayout.visibility = View.GONE
                }
            }

            override fun onHistoryItemClick(str: String) {
                // Setting the text first lets hideKeyboardAndSearch read, trim and search the
                // chosen term.
                binding.editSearch.setText(str)
                hideKeyboardAndSearch()
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SEL_RECENT)
            }
        }

        historyAdapter = HistoryAdapter(this, searchHistoryItemsArr, historyListener)
        binding.searchHistoryViews.searchHistoryListView.adapter = historyAdapter
    }

    /**
     * setupEditActionbar sets EDIT before showEditMenu, whose padding update reads that mode; the
     * header toggle is hidden while in edit mode.
     */
    private fun setEditMode() {
        setupEditActionbar()
        showEditMenu()
        detailFileListAdapter.listMode = ListMode.EDIT
        detailContentListAdapter.listMode = ListMode.EDIT
        setFileListVisible(false)
    }

    /**
     * Every call resets the list mode to NORMAL and rebuilds the bar: tapping the title opens the
     * search-type popup, the edit button is added only when showEditBtn is true, and close
     * finishes the activity.
     */
    private fun setupActionBar(showEditBtn: Boolean) {
        actionbarController.clearMenuContainer()
        actionbarController.setTheme(ActionBarTheme.WHITE_SMALL_TITLE)
        actionbarController.listMode = ListMode.NORMAL
        actionbarController.setTitleType(ActionBarTitleType.TITLE_ICON)
        actionbarController.setTitle(getString(R.string.filesearch), object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.CHANGE_MODE)
                showSearchTypePopup()
            }
        })
        actionbarController.setTitleIcon(R.drawable.mobile_icon_12_arrowsolid_down, null)

        if (showEditBtn) {
            actionbarController.addMenuButton(ActionBarButton.EDIT, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    setEditMode()
                }
            })
        }

        actionbarController.setLeftButton(ActionBarButton.CLOSE, object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.CLOSE)
                finish()
            }
        })
    }

    private fun setupSummaryViews() {
        binding.summaryViews.searchResultFile.text = getString(R.string.txt_search_result_file) + " "
        binding.summaryViews.searchResultContent.text = getString(R.string.txt_search_result_content) + " "

        // The "more" buttons start hidden and are shown by prepareFileList and prepareContentList
        // once results exist.
        binding.summaryViews.searchMoreFile.setOnClickListener(object : View.OnClickListener  {
            override fun onClick(v: View?) {
                applyViewMode(ViewMode.RESULT_FILE)
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MORE_RESULT)
            }
        })
        binding.summaryViews.searchMoreFile.visibility = View.GONE

        binding.summaryViews.searchMoreContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                applyViewMode(ViewMode.RESULT_CONTENT)
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MORE_TEXT_SEARCH_RESULT)
            }
        })
        binding.summaryViews.searchMoreContent.visibility = View.GONE

        // Asks the view model to enable document indexing; completion arrives through
        // onIndexingComplete, which stores "Y" and switches the setting layout to its after state.
        binding.summaryViews.contentSettingOnImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.ENABLE_TEXT_SEARCH)
                searchPresenter.requestSetUseDocIndex()
            }
        })

        binding.summaryViews.fileSearchSummaryList.layoutManager = LinearLayoutManager(baseContext)
        summaryFileAdapter = FileListAdapter(this, fileItemListener)
        summaryFileAdapter.setFetCher(searchPresenter.fileFetcher)
        binding.summaryViews.fileSearchSummaryList.adapter = summaryFileAdapter

        binding.summaryViews.contentSearchSummaryList.layoutManager = LinearLayoutManager(baseContext)
        summaryContentAdapter = ContentListAdapter(this, contentItemListener)

        // Content results are dropped while document indexing is turned off.
        val pref = UserPreferences.getInstance(this)
        // With indexing off, any earlier content results are cleared before the adapter is
        // attached so none are shown.
        if (pref.useDocIndex == "N") {
            searchPresenter.contentFetcher.clearAll()
        }

        summaryContentAdapter.setFetcher(searchPresenter.contentFetcher)
        binding.summaryViews.contentSearchSummaryList.adapter = summaryContentAdapter
    }

    /**
     * Folder view model을 관찰하고 UI에 반영한다.
     *      - error message
     *      - error dialog
     *      - overwrite confirm dialog
     *      - progress dialog
     *      - 실행 액션 결과에 따라 update (체크된 아이템 해제, 갱신, 다운로드 완료)
     *      - view folder
     */
    private fun observeFolderViewModel() {
        getFolderHelper().showErrorToast.observe(
            this,
            object : Observer<ErrorToastModel> {
                // showErrorToastIfNotUnknown returns the dialog type it resolved; only for
                // UnknownError is the raw message from the model shown, and only when present.
                override fun onChanged(it: ErrorToastModel) {
                    val dialogType = showErrorToastIfNotUnknown(it.serverType, it.errorCode)
                    if (dialogType == DialogType.UnknownError) {
                        it.unknownErrorString?.let {
                            showShortToast(it)
                        }
                    }
                }
            })

        getFolderHelper().showShortSnackbar.observe(
            this,
            object : Observer<CharSequence> {
                override fun onChanged(it: CharSequence) {
                    Snackbar.make(binding.coordinator, it, Snackbar.LENGTH_SHORT).show()
                }
            })

        getFolderHelper().showShortSnackbarWithAction.observe(
            this,
            object : Observer<CharSequence> {
                override fun onChanged(it: CharSequence) {
                    // The snackbar action starts the intent built by makeTargetFolderIntent,
                    // opening the folder the operation targeted.
                    Snackbar.make(binding.coordinator, it, Snackbar.LENGTH_SHORT)
                            .setActionTextColor(ContextCompat.getColor(this@FileSearchActivity, R.color.cloud_brand_color))
                            .setAction(R.string.viewfolder, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    startActivity(getFolderHelper().makeTargetFolderIntent())
                                }
                            }).show()
                }
            })

        getFolderHelper().showDlg.observe(
            this,
            object : Observer<Pair<DialogType, String>> {
                override fun onChanged(it: Pair<DialogType, String>) {
                    showDialog(it.first, it.second)
                }
            })

        getFolderHelper().showErrorDlg.observe(
            this,
            object : Observer<ErrorDialogModel> {
                override fun onChanged(it: ErrorDialogModel) {
                    showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
                }
            })

        getFolderHelper().showErrorDlg2.observe(
            this,
            object : Observer<Pair<ErrorDialogHelper.ServerType, Any>> {
                override fun onChanged(it: Pair<ErrorDialogHelper.ServerType, Any>) {
                    showErrorDialog(it.first, it.second)
                }
            })

        getFolderHelper().showOverWrightDlg.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(it: Boolean) {
                    // The returned dialog is kept so onDialogClick can read its isAllChecked when
                    // the user answers.
                    overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                        this@FileSearchActivity, getFolderHelper().protectedItems,
                        getFolderHelper().duplicatedItems, it)
                }
            })

        getFolderHelper().progressVisible.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(it: Boolean) {
                    if (it) showProgress(true) else hideProgress()
                }
            })

        getFolderHelper().clearCheckedItem.observe(
            this,
            object : Observer<Unit> {
                // Both fetchers are cleared because checked items can sit in either list, then the
                // edit buttons are refreshed.
                override fun onChanged(it: Unit) {
                    getSearchPresenter().contentFetcher.clearCheckedItems()
                    getSearchPresenter().fileFetcher.clearCheckedItems()
                    toggleItemSelection()
                }
            })

        getFolderHelper().taskSuccess.observe(
            this,
            object : Observer<Unit> {
                override fun onChanged(it: Unit) {
                    notifyDataSetChanged()
                }
            })

        getFolderHelper().refresh.observe(
            this,
            object : Observer<Unit> {
                override fun onChanged(it: Unit) {
                    refresh()
                }
            })

        getFolderHelper().downloadComplete.observe(
            this,
            object : Observer<Unit> {
                // Progress is hidden and edit mode is left; the edit button is kept on the summary
                // screen and dropped in detail modes, then the download transfer list opens.
                override fun onChanged(it: Unit) {
                    hideProgress()
                    if (viewMode == ViewMode.RESULT_SUMMARY) {
                        switchToNormalMode(true)
                    } else {
                        switchToNormalMode(false)
                    }
                    openTransferList()
                }
            })

        getFolderHelper().inviteUsers.observe(
            this,
            object : Observer<PropStat> {
                // Opens the invite screen for the item the controller resolved after its sharing
                // checks.
                override fun onChanged(it: PropStat) {
                    openInviteUser(it)
                }
            })
    }

    /**
     * Search view model을 관찰하고 UI에 반영한다.
     *      - fetcher callback 설정
     *      - 색인 완료. 문서 색인 사용 설정 및 요약 화면 갱신
     *      - auto search 완료. auto search list 갱신
     *      - 실패 시 progress 숨김
     */
    private fun observeSearchViewModel() {
        // The callbacks are set before any fetch can start, so the first results are delivered to
        // this activity.
        getSearchPresenter().fileFetcher.setCallback(fileFetcherCallback)
        getSearchPresenter().contentFetcher.setCallback(contentFetcherCallback)

        getSearchPresenter().onIndexingComplete.observe(
            this,
            object : Observer<Unit> {
                // Stores "Y" so later calls to resetContentResults fetch content, swaps the
                // setting layout to its after state and refreshes the summary.
                override fun onChanged(t: Unit?) {
                    hideProgress()
                    UserPreferences.getInstance(this@FileSearchActivity).setUseDocIndex("Y")
                    binding.summaryViews.contentNoneSettingLayoutBefore.visibility = View.GONE
                    binding.summaryViews.contentNoneSettingLayoutAfter.visibility = View.VISIBLE
                    updateSummaryViews()
                }
            })

        getSearchPresenter().onAutoSearchComplete.observe(
            this,
            object : Observer<FileSearchResponse> {
                override fun onChanged(response: FileSearchResponse) {
                    // An empty converted list clears the suggestions instead of leaving ones from
                    // an earlier keystroke.
                    val propStats: List<PropStat> = PropStatConverter.toPropStats(response.result.list)
                    if (CollectionUtils.isEmpty(propStats)) {
                        autoSearchAdapter.clear()
                    } else {
                        autoSearchAdapter.setList(propStats)
                    }
                }
            })

        getSearchPresenter().onFail.observe(
            this,
            object : Observer<Pair<Int, String>> {
                // A failed request only hides progress; views keep their last state.
                override fun onChanged(t: Pair<Int, String>?) {
                    hideProgress()
                }
            })
    }

    /**
     * 각종 view 셋업
     *      - search box setup
     *      - search history setup
     *      - detailed list content setup
     *      - detailed list summary setup
     *      - search radio button setup
     *      - menu fragment select/unselect all setup
     */
    private fun setupViews() {
        // Order matters: setupSearchHistory creates historyAdapter, setupContentList,
        // setupSummaryViews and setupFileList create the four adapters used by
        // notifyDataSetChanged and applyViewMode, and initRecyclerController creates the drag
        // listener before any mode attaches it.
        setupSearchBox()
        setupSearchHistory()
        setupContentList()
        setupSummaryViews()
        setupContentSearchToggle()
        setupFileList()
        setupEditModeButtons()
        initRecyclerController()
        setupSelectAllViews()

        viewMode = ViewMode.HISTORY
        applyViewMode(viewMode)
    }

    /**
     * 체크된 항목이 하나이고 그 확장자가 'nfrm'인지 판단한다.
     *
     * @return 'nfrm' 확장자를 갖는 항목 하나만 체크되어 있다면 true, 아니면 false.
     */
    private fun isSingleNfrmChecked(fetcher: FileFetcher<PropStat>): Boolean {
        val checked: SparseArray<out Any> = fetcher.checkedItems
        return checked.size() == 1 && "nfrm".equals((checked.valueAt(0) as PropStat).extension, ignoreCase = true)
    }

    /**
     * 아이템을 open한다. 폴더는 폴더 화면으로, 암호화된 파일은 EncryptActivity 로 전환한다.
     * 그 외에는 파일 종류에 따라 뷰어, 음악 재생 또는 FileOpener.open()을 호출한다.
     *
     * @param fetcher 검색결과 fetcher (파일 or 콘텐츠)
     */
    private fun openFile2(fetcher: FileFetcher<PropStat>?, position: Int) {
        // Folders open a folder screen; uploading or infected files do nothing; encrypting or
        // encrypted files go to EncryptActivity; other items are checked against the task block
        // and then chosen by live motion or file type.
        if (fetcher == null) return
        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.TAP)
        Logger.d("openFile() position=%s", position)
        if (ResourceType.isFolder(fetcher.getResourceType(position))) {
            // The folder item is read from the given fetcher, so a folder tap opens the tapped row
            // of whichever list it came from.
            val propStat = fetcher.getItem(position) ?: return
            val intent: Intent
            // Shared folders open SharedFolderActivity with the sub-path and the href without its
            // leading slash as share name, so "/Team/" becomes "Team/"; own folders open
            // MyFolderActivity with the full href.
            if (propStat.isShared(this)) {
                intent = Intent(this, SharedFolderActivity::class.java)
                intent.putExtra("path", propStat.getSubPath())
                intent.putExtra("share_no", propStat.shareNo)
                intent.putExtra("share_name", StringUtils.removeStart(propStat.getHref(), "/"))
                intent.putExtra("owner", propStat.owner)
                intent.putExtra("owner_id", propStat.ownerId)
                intent.putExtra("owner_idx", propStat.ownerIdx)
                intent.putExtra("owner_idc", propStat.ownerIdc)
                intent.putExtra("ownership", propStat.ownership)
            } else {
                intent = Intent(this, MyFolderActivity::class.java)
                intent.putExtra("path", propStat.getHref())
                intent.putExtra("share_no", propStat.shareNo)
                intent.putExtra("share_info", propStat.getSharedInfo())
                intent.putExtra("share_name", StringUtils.removeStart(propStat.getHref(), "/"))
            }
            intent.putExtra("extra_is_root_activity", false)
            intent.putExtra("extraResourceKey", propStat.resourceKey)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // Request code 0 is not matched in onActivityResult, so the result goes to the base
            // class.
            startActivityForResult(intent, 0)
            return
        }
        if (fetcher.isUploading(position)) return
        if (fetcher.hasVirus(position)) return

        if (fetcher.isEncrypting(position) || fetcher.isEncrypted(position)) {
            EncryptActivity.startActivity(this, EncryptActivity.EncryptMode.SIMPLE, fetcher.getHref(position))
            return
        }


        if (!fetcher.isShared(this, position) && FileSizeUtils.isTaskBlockedSecondary(this)) {
            TaskNoticeDialog.showTaskNotice(this, null)
            return
        }

        val image: PropStat? = fetcher.getItem(position)
        if (image != null && image.hasLiveMotion()) openPhotoViewer(fetcher, position) else {
            val extension: String = fetcher.getExtension(position)
            when (FileType.from(extension)) {
                FileType.IMAGE -> {
                    // Images the built-in viewer does not support open through FileOpener;
                    // supported ones open in the photo viewer.
                    if (!PhotoUtils.isNPhotoSupportedImage(extension)) FileOpener.open(this, fetcher.getItem(position)) else openPhotoViewer(fetcher, position)
                }
                FileType.VIDEO -> openPhotoViewer(fetcher, position)
                FileType.AUDIO -> {
                    if (!fetcher.isShared(this, position) && FileSizeUtils.isTaskBlockedSecondary(this)) {
                        TaskNoticeDialog.showTaskNotice(this, null)
                        return
                    }
                    if (fetcher.isShared(this, position))
                        if (fetcher.hasCopyright(position))
                            return

                    // The callback removes itself before building the playlist, so later fetches
                    // do not start playback again; fetchAll loads every page so the playlist
                    // covers all results, not only those on screen.
                    fetcher.setFetchAllCallback(object : KeywordFetcher.FetchAllCallback {
                        override fun onFetchAllComplete() {
                            hideProgress("FetchAllMusic")
                            fetcher.setFetchAllCallback(null)
                            playMusicFromList(fetcher, position)
                        }
                    })
                    showProgress("FetchAllMusic", true)
                    fetcher.fetchAll(this@FileSearchActivity)
                }
                FileType.MEDIA -> {
                    FileOpener.open(this, fetcher.getItem(position))
                }
                else -> {
                    FileOpener.open(this, fetcher.getItem(position))
                }
            }
        }
    }

    /**
     * 아이템 공유 보내기.
     */
    fun doShare(fetcher: FileFetcher<PropStat>) {
        // Blocked tasks stop here. With any folder checked, a share menu opens only when that
        // folder is the single checked item; a folder checked with other items returns without
        // action.
        if (CheckedItemChecks.shouldBlockTask(this, fetcher.type, fetcher)) {
            TaskNoticeDialog.showTaskNotice(this, null)
            return
        }
        val checked: SparseArray<PropStat> = fetcher.checkedItems
        if (CheckedItemChecks.isFolderChecked(fetcher.checkedItems)) {
            if (fetcher.checkedCount == 1) {
                val fragment: FileMenuBottomSheetDialogFragment = createFileMenuDialog(checked.keyAt(0), fetcher)
                FileMenuBottomSheetDialogFragment.showDialog(supportFragmentManager, fragment)
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SHARE)
            }
            return
        }

        // 파일만 선택되면
        val args = Bundle()
        // Files only: the checked items go to the share sheet as a sparse parcelable array keyed
        // by position.
        args.putSparseParcelableArray("items_to_share", checked)

        // For a shared location the share number and owner ID are added so the sheet acts on the
        // shared copy.
        if (fetcher.isShared(this)) {
            args.putLong("share_no", fetcher.shareNo)
            args.putString("owner_id", fetcher.ownerId)
        }

        val shareFragment: ShareBottomSheetDialogFragment = ShareBottomSheetDialogFragment()
        shareFragment.arguments = args
        // Every event is logged, and only the Together event does extra work; a refresh event from
        // the sheet reloads the search results.
        shareFragment.itemClickEvent.observe(
            this@FileSearchActivity,
            object : Observer<ShareEvent?> {
                override fun onChanged(it: ShareEvent?) {
                    if (it is ShareEvent.ShareEventTogether) {
                        shareTogether(fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.TOGETHER)
                    } else if (it is ShareEvent.ShareEventBlog) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.BLOG)
                    } else if (it is ShareEvent.ShareEventMail) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MAIL)
                    } else if (it is ShareEvent.ShareEventCafe) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.CAFE)
                    } else if (it is ShareEvent.ShareEventShareUrl) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SHARE_URL)
                    } else if (it is ShareEvent.ShareEventRemoveUrl) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.REMOVE_URL)
                    } else if (it is ShareEvent.ShareEventApp) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.APP)
                    }
                }
            })
        shareFragment.refreshEvent.observe(
            this@FileSearchActivity,
            object : Observer<Unit?> {
                override fun onChanged(t: Unit?) {
                    refresh()
                }
            })
        shareFragment.show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.simpleName)
    }
}
