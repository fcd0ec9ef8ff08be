package com.naver.android.ndrive.ui.search.file

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import b.a.a.c_2
import base.foundation.android.common.data.fetcher.FileFetcher
import base.foundation.android.common.data.fetcher.search.SearchFetcher
import base.foundation.android.common.nds.AnalyticsAction
import base.foundation.android.common.nds.AnalyticsScreen
import base.foundation.android.common.nds.AnalyticsTarget
import base.foundation.android.common.nds.AnalyticsTracker
import base.foundation.android.common.preference.UserPreferences
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.databinding.FileSearchBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.actionbar.ActionBarController
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuClickResult
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuListBuilder
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.TaskNoticeDialog
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.ui.folder.frags.CheckedItemChecks
import com.naver.android.ndrive.ui.folder.frags.DownloadController
import com.naver.android.ndrive.ui.shortcut.ShortcutCreator
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager
import com.nhn.android.ndrive.R
import java.util.StringTokenizer
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

/**
 * <pre>
 * 통합검색 액티비티
 * </pre>
 *
 */
class FileSearchActivity : BaseActivity() {

    enum class ViewMode {
        HISTORY, AUTOKEYWORD, RESULT_SUMMARY, RESULT_FILE, RESULT_CONTENT;

        companion object {

            /**
             * Any ordinal outside the enum's range, such as a value saved by a build with a
             * different constant list, falls back to HISTORY rather than throwing.
             */
            fun fromOrdinal(readInt: Int): ViewMode {
                for (verticalAlignment in ViewMode.values()) {
                    if (verticalAlignment.ordinal == readInt) {
                        return verticalAlignment
                    }
                }
                return HISTORY
            }

        }
    }

    private lateinit var dragSelectTouchListener: c_2

    lateinit var binding: FileSearchBinding

    lateinit var historyAdapter: HistoryAdapter
    lateinit var autoSearchAdapter: AutoSearchAdapter

    var viewMode: ViewMode = ViewMode.HISTORY
        private set
    private var keyword: String? = null

    lateinit var actionbarController: ActionBarController
    private var overwriteDialog: OverwriteConfirmDialog? = null

    private fun getDownloadController() : DownloadController {
        // Throws if folderHelper is null or not a DownloadController.
        return folderHelper!! as DownloadController
    }

    private fun showFileMenu(pos: Int, fetcher: FileFetcher<PropStat>): FileMenuBottomSheetDialogFragment? {
        val dialog = FileMenuBottomSheetDialogFragment()
        dialog.visibleMenuList = FileMenuListBuilder(this, fetcher, pos).folderMenuList

        // Returns null when the builder yields no menu entries, so callers must handle a null
        // dialog.
        if (dialog.isFileMenuListEmpty) {
            return null
        }
        dialog.setVisibleMenuTitle(fetcher.getItem(pos))

        // Only SHARE, REMOVESHARE, INVITE_MEMBER and MANAGE_MEMBER are handled here; every other
        // result is ignored by this observer.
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

    private fun refreshHistory() {
        // The adapter is refreshed from the presenter's recent set before the set is written back
        // to preferences.
        historyAdapter.refreshListItems(searchPresenter.recentSearchSet.toTypedArray())
        searchPresenter.updateHistoryPref()
    }

    private fun openEncryptActivity(pos: Int, fetcher: FileFetcher<PropStat>) {
        // An encrypted item opens in decrypt mode; any other item opens in encrypt mode.
        val isDecrypt = fetcher.isEncrypted(pos)

        EncryptActivity.startActivity(this, if (isDecrypt) EncryptActivity.EncryptMode.DECRYPT else EncryptActivity.EncryptMode.ENCRYPT, fetcher.getHref(pos))
    }

    /**
     * Runs 15000 ms later. It refetches content results only if the screen is still in
     * RESULT_SUMMARY, so leaving the summary cancels the effect but not the posted callback.
     */
    private fun scheduleSummaryReset() {
        Handler().postDelayed({
            if (viewMode == ViewMode.RESULT_SUMMARY) {
                resetContentResults()
            }
        }, 15000)
    }

    private fun checkShareAndOpen(pos: Int, fetcher: FileFetcher<PropStat>) {

        val pref = UserPreferences.getInstance(this)
        // The share agreement must be accepted before any member action.
        if (!pref.isShareAgree) {
            this.showShareAgreement()

        } else {
            // A share root folder opens its share info directly, skipping the task-block and
            // parent-share checks.
            if(fetcher.isShareRootFolder(pos)) {
                val propStat = fetcher.getItem(pos)
                openShareFolderInfo(propStat)
            } else {
                val type = fetcher.type
                if (CheckedItemChecks.shouldBlockTask(this, type, fetcher)) {
                    TaskNoticeDialog.showTaskNotice(this, null)
                } else {
                    // Items already inside a share check the parent share using the fetcher's
                    // path, share number and owner. Other items check whether an upper folder is
                    // shared.
                    if (fetcher.isShared(this)) {
                        getDownloadController().requestCheckParentIsSharedAndShowDialog(fetcher.path, fetcher.shareNo, fetcher.ownerId)
                    } else {
                        getDownloadController().requestCheckUpperFolderIsShared(this, fetcher.getItem(pos))
                    }
                }
            }
        }
    }

    private fun handleShareFromMenu(propStat: PropStat, fetcher: FileFetcher<PropStat>) {
        val type = fetcher.type
        // Unlike checkShareAndOpen, the task-block check runs before the share agreement check.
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

    private fun createShortcut(pos: Int, fetcher: FileFetcher<PropStat>) {
            val shortcutCreator = ShortcutCreator(this)

            shortcutCreator.setInfo(fetcher.getResourceKey(pos), fetcher.getHref(pos), fetcher.getSharedInfo(pos))
            shortcutCreator.setShareInfo(fetcher.getResourceKey(pos), fetcher.getSubPath(pos), fetcher.getShareNo(pos), fetcher.getOwnerId(pos), fetcher.getOwnerIdx(pos), fetcher.getOwnerIdc(pos), fetcher.shareName)
            shortcutCreator.createShortcut()

            // 아이템 바로가기 추가
            AnalyticsTracker.site(AnalyticsScreen.ALL_FILE_ADD_HOME_SCREEN)
    }

    private fun openPhotoAdd(fetcher: FileFetcher<PropStat>) {
        val checkedItems = fetcher.checkedItems
        // Nothing is checked, so there is nothing to add.
        if(checkedItems.size() <= 0) {
            return
        }

        // More than 2000 checked items shows the limit dialog instead of starting the add.
        if (checkedItems.size() > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount)
            return
        }

        // With several items the title is built from the first item's name plus the count of the
        // others. For example, 5 checked items gives the first name and 4.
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
        binding.summaryViews.contentNoneResult.visibility = View.GONE
        binding.summaryViews.searchMoreContent.visibility = View.GONE
        val pref = UserPreferences.getInstance(this)

        // When useDocIndex is "N", content search is not fetched at all. The setting prompt is
        // shown instead, and the progress indicator stays off.
        if (pref.useDocIndex == "N") {
            binding.summaryViews.contentNoneSettingLayout.visibility = View.VISIBLE
            binding.summaryViews.contentNoneSettingLayoutBefore.visibility = View.VISIBLE
            binding.summaryViews.contentNoneSettingLayoutAfter.visibility = View.GONE
            binding.summaryViews.contentSearchSummaryList.visibility = View.GONE
        } else {
            binding.summaryViews.contentNoneSettingLayout.visibility = View.GONE
            binding.summaryViews.contentSearchSummaryList.visibility = View.VISIBLE

            // The keyword is set before removeAll and fetch so the fetch at index 0 uses the
            // current search term.
            searchPresenter.contentFetcher.setSearchKeyword(keyword)
            searchPresenter.contentFetcher.removeAll()
            searchPresenter.contentFetcher.fetch(this, 0)
            setContentProgressVisible(true)
        }
    }

    private fun resetFileResults() {
        binding.summaryViews.fileNoneResult.visibility = View.GONE
        binding.summaryViews.searchMoreFile.visibility = View.GONE
        clearSummaryCounts()
        // keyword is taken from the search box here; resetContentResults reuses it without reading
        // the box again.
        keyword = binding.editSearch.text.toString()
        searchPresenter.fileFetcher.setSearchKeyword(keyword)
        // Old results are removed before fetching from index 0, so a new search never shows items
        // from the previous keyword.
        searchPresenter.fileFetcher.removeAll()
        searchPresenter.fileFetcher.fetch(this, 0)
        setFileProgressVisible(true)
    }

    /**
     * In RESULT_FILE and RESULT_CONTENT the fetcher follows the mode. In HISTORY, AUTOKEYWORD and
     * RESULT_SUMMARY both lists may be on screen, so the content fetcher is chosen only when it
     * has checked items; otherwise the file fetcher is used.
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

    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        // Both keys must be present; a bundle holding only one of them restores nothing.
        if (savedInstanceState.containsKey(BUNDLE_KEY_VIEW_MODE) && savedInstanceState.containsKey(BUNDLE_KEY_KEYWORD)) {
            val newState = ViewMode.fromOrdinal(savedInstanceState.getInt(BUNDLE_KEY_VIEW_MODE))
            keyword = savedInstanceState.getString(BUNDLE_KEY_KEYWORD).toString()
            // With an empty keyword the search box, view mode and results are all left at their
            // defaults.
            if (StringUtils.isNotEmpty(keyword)) {
                binding.editSearch.setText(keyword)
                applyViewMode(newState)
                when (newState) {
                    ViewMode.HISTORY -> { // 최근 검색어
                    }
                    ViewMode.AUTOKEYWORD -> { // 자동완성
                        clearAutoSearch()
                    }
                    // resetFileResults must run first, because it reads the search box into
                    // keyword and resetContentResults then uses that keyword.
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
        actionbarController = ActionBarController(this, toolbar)
    }

    private fun initAutoSearch() {
        autoSearchAdapter = AutoSearchAdapter(this, null)
        binding.autosearchListview.adapter = autoSearchAdapter
        binding.autosearchListview.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val propStat = autoSearchAdapter.getItem(position)
                    if (propStat != null) {
                        var newSearchKeyword: String
                        // 이름 추출
                        if (propStat.isFile) {
                            // For files only the name after the last separator is searched. For
                            // example, "/docs/report.pdf" gives "report.pdf".
                            newSearchKeyword = FilenameUtils.getName(propStat.href)
                        } else {
                            // StringTokenizer skips empty tokens, so the last folder name is found
                            // even with a trailing slash. For example, "/a/b/" gives "b". An href
                            // with no segments leaves the keyword empty.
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

                    // This event is logged on every click, even when the clicked position has no
                    // item.
                    AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SEL_AUTO_MATCH_RESULT)
                }
    }

    companion object FileSearchCompanion {

        private const val BUNDLE_KEY_VIEW_MODE = "view_mode"
        private const val BUNDLE_KEY_KEYWORD = "keyword"
    }
}
