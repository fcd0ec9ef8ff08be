package com.naver.android.ndrive.ui.search.file

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels

import b.a.a.c
import base.drive.app.common.type.FileType
import base.drive.app.common.type.ListMode
import base.drive.app.common.data.fetcher.FileFetcher
import base.drive.app.common.data.fetcher.KeywordFetcher
import base.drive.app.common.data.fetcher.ThumbnailUtils
import base.drive.app.common.network.DownloadUrlHelper
import base.drive.app.common.analytics.AnalyticsAction
import base.drive.app.common.analytics.AnalyticsTracker

import com.google.android.material.appbar.AppBarLayout
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.databinding.FileSearchBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.CropTypes
import com.naver.android.ndrive.ui.common.ImageUrlBuilder
import com.naver.android.ndrive.ui.actionbar.ActionBarController
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.folder.frags.DownloadController
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.ui.music.player.MusicPlayListManager
import com.naver.android.ndrive.ui.music.player.MusicPlayService
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.ui.search.file.FileSearchActivity.ViewMode.*
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.ViewUtils
import com.nhn.android.ndrive.R
import org.apache.commons.collections4.CollectionUtils

class FileSearchActivity : BaseActivity() {

    companion object {
        const val PREFS_RECENT_HISTORY_NAME = "recenthistory"
        const val PREFS_RECENT_HISTORY = "preferences.searchhistory"
        const val SEARCH_HISTORY_MAX = 5
        private const val KEYWORD_KEY = "keyword"
        private const val VIEW_MODE_KEY = "view_mode"
        const val AUTO_SEARCH_COUNT = 5
        const val WAIT_SETTING_RESEARCH_TIME = 15000

        const val REQCODE_PHOTO_ACTIVITY = 2314

        const val REQCODE_FOLDER_SHARE_INFO = 1029
        const val REQCODE_CURRENT_FOLDER_SHARE_INFO = 1030
        const val REQCODE_INVITE_USER = 8328
    }

    enum class ViewMode {
        HISTORY, AUTOKEYWORD, RESULT_SUMMARY, RESULT_FILE, RESULT_CONTENT;

        companion object {
            /**
             * Unknown ordinals, such as a stale saved value, fall back to HISTORY instead of
             * throwing.
             */
            fun fromOrdinal(ordinal: Int): ViewMode {
                for (viewmode in values())
                    if (viewmode.ordinal == ordinal)
                        return viewmode
                return HISTORY
            }
        }
    }

    private val presenter: SearchViewModel by viewModels()
    private val helper: DownloadController by viewModels()

    lateinit var binding: FileSearchBinding

    private var keyword: String = ""
    var viewMode = HISTORY
        private set
    lateinit var historyAdapter: HistoryAdapter
    lateinit var autoSearchAdapter: AutoSearchAdapter

    lateinit var summaryFileAdapter: FileListAdapter
    lateinit var summaryContentAdapter: ContentListAdapter
    lateinit var detailFileListAdapter: FileListAdapter
    lateinit var detailContentListAdapter: ContentListAdapter
    lateinit var actionbarController: ActionBarController

    private var overwriteDialog: OverwriteConfirmDialog? = null
    private lateinit var dragSelectTouchListener: c

    private val fileItemListener = object : SearchItemListener {
        override fun onItemClick(position: Int) {
            if (actionbarController.listMode == ListMode.NORMAL) {
                openFile2(presenter.fileFetcher, position)
            } else {
                toggleItemSelection()
                updateCheckedTitleActionbar()
            }
        }

        override fun onItemLongClick(position: Int) {
            // The summary view shows both lists at once and does not enter edit mode, so a long
            // press there does nothing.
            if (viewMode == RESULT_SUMMARY) {
                return
            }

            setEditMode()
            updateCheckedTitleActionbar()
            // Drag selection starts from the long-pressed row, so the selection can be extended by
            // dragging from it.
            dragSelectTouchListener.setIsActive(true, position)
        }

        override fun onMoreFileClick(fetcher: FileFetcher<PropStat>, position: Int) {
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MORE)

            showBottomSheetDialog(position, fetcher)
        }
    }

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

    private val fileFetcherCallback = object : KeywordFetcher.Callback {

        override fun onFetchComplete() {
            notifyDataSetChanged()
            prepareFileList()
            setFileProgressVisible(false)
            hideProgress()
        }

        // A positive count hides only the detail "no result" view. A count of zero shows both the
        // summary and detail empty views and stops the progress indicators, because no
        // fetch-complete callback follows. Negative counts change nothing.
        override fun onCountChange(count: Int) {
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

        // On error only the progress indicators are cleared; the lists and empty views keep their
        // previous state.
        override fun onFetchError(errorCode: Int, message: String) {
            setFileProgressVisible(false)
            hideProgress()
        }
    }

    private val contentFetcherCallback = object : KeywordFetcher.Callback {

        // The content list is prepared before the adapters are notified, while the file callback
        // notifies first and then prepares.
        override fun onFetchComplete() {
            prepareContentList()
            notifyDataSetChanged()
            setContentProgressVisible(false)
            hideProgress()
        }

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

        // Any text switches to keyword suggestions and clears earlier suggestions; empty text goes
        // back to the search history.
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

    private fun clearSummaryCounts() {
        binding.summaryViews.summaryFileSearchCountText.text = ""
        binding.summaryViews.summaryContentSearchCountText.text = ""
    }

    /**
     * The mode is switched before both result sets are reset, so the summary screen starts with
     * empty file and content results.
     */
    private fun showResultSummary() {
        applyViewMode(RESULT_SUMMARY)
        resetFileResults()
        resetContentResults()
    }

    private fun playMusicFromList(fetcher: KeywordFetcher<PropStat>?, position: Int) {
        // A null fetcher or an empty result list returns at once, so playback is not stopped and
        // the current play list is left as it was.
        if (fetcher == null || CollectionUtils.isEmpty(fetcher.getItems())) {
            return
        }
        // Playback is stopped and the shared play list is cleared before it is rebuilt, so only
        // the audio files of this search result are queued.
        MusicPlayService.stopMusic(this)

        val musicPlayListManager = MusicPlayListManager.getInstance(this)
        musicPlayListManager.clearItems()

        for (propStat in fetcher.getItems()) {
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
            // Owner index and IDC number are copied only when positive, so a zero or negative
            // value keeps whatever default MusicData holds.
            if (propStat.ownerIdx > 0) {
                musicData.ownerIdx = propStat.ownerIdx
            }
            if (propStat.ownerIdcNum > 0) {
                musicData.ownerIdcNum = propStat.ownerIdcNum
            }
            musicData.shareNo = propStat.shareNo
            musicData.subpath = propStat.subPath

            // A thumbnail URL is built only when the item reports a thumbnail; otherwise
            // thumbnailUrl keeps its default.
            if (ThumbnailUtils.helper.hasThumbnail(propStat.thumbnail)) {
                val thumbnailImageUrl = ImageUrlBuilder.buildCloudUrl(this, propStat, CropTypes.TYPE_RESIZE_1280)
                musicData.thumbnailUrl = thumbnailImageUrl.toString()
            }

            musicPlayListManager.addItem(musicData)

            if (propStat == fetcher.getItem(position)) {
                musicPlayListManager.playIndex = musicPlayListManager.itemCount - 1
            }
        }

        MusicPlayerActivity.startActivity(this, false)

        hideProgress()
    }

    private fun updateListPadding() {
        // In any mode other than NORMAL the lists get bottom padding equal to the toolbar height,
        // so the last rows are not hidden by the edit toolbar.
        var bottomPadding = when {
            actionbarController.listMode == ListMode.NORMAL -> 0
            else -> resources.getDimensionPixelSize(R.dimen.toolbar_height)
        }

        binding.detailFileListViews.fileSearchList.setPadding(0, ViewUtils.dpToPx(this, 10f), 0, bottomPadding)
        binding.detailContentListViews.contentSearchList.setPadding(0, ViewUtils.dpToPx(this, 10f), 0, bottomPadding)
    }

    /**
     * The app bar is expanded first, then scroll flags are cleared, so it stays fully visible
     * instead of staying collapsed.
     */
    private fun disableAppBarScroll() {
        binding.appBarLayout.setExpanded(true)
        (binding.topAppBar.layoutParams as? AppBarLayout.LayoutParams?)?.scrollFlags = 0
    }

    /**
     * Scroll plus enter-always lets the top bar hide on scroll down and come back on any scroll
     * up.
     */
    private fun enableAppBarScroll() {
        binding.appBarLayout.setExpanded(true)
        (binding.topAppBar.layoutParams as? AppBarLayout.LayoutParams?)?.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    }

    /**
     * Both detail adapters are reset to NORMAL, so no selection mode stays in either list after
     * leaving edit mode.
     */
    private fun switchToNormalMode(showEditBtn: Boolean) {
        setupActionBar(showEditBtn)
        hideEditMenu()
        detailFileListAdapter.setListMode(ListMode.NORMAL)
        detailContentListAdapter.setListMode(ListMode.NORMAL)
        setFileListVisible(true)
    }
}
