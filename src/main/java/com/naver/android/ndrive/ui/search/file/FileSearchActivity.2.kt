package com.naver.android.ndrive.ui.search.file

import android.text.Html
import android.view.View
import b.a.a.c_2
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.databinding.FileSearchBinding
import com.nhn.android.ndrive.R

class FileSearchActivity : BaseActivity() {
    enum class ViewMode {
        HISTORY,
        AUTOKEYWORD,
        RESULT_SUMMARY,
        RESULT_FILE,
        RESULT_CONTENT;

        companion object {
            /**
             * Ordinals follow declaration order, so reordering the entries changes which mode a
             * stored number restores. Any number with no matching entry, such as 7 or -1, falls
             * back to HISTORY.
             */
            fun fromOrdinal(ordinal: Int): ViewMode {
                for (mode in ViewMode.values()) {
                    if (mode.ordinal == ordinal) {
                        return mode
                    }
                }
                return HISTORY
            }
        }
    }

    lateinit var binding: FileSearchBinding
    private lateinit var dragSelectTouchListener: c_2

    private var viewMode: ViewMode = ViewMode.HISTORY
    lateinit var historyAdapter: HistoryAdapter
    lateinit var detailFileListAdapter: FileListAdapter
    lateinit var detailContentListAdapter: ContentListAdapter

    // Shows the sections that belong to the given view mode and hides the others.
    // Returns false when the mode is already active.
    private fun applyViewMode(viewMode: ViewMode): Boolean {
        // Returning early skips re-applying visibility, refreshing the adapters and attaching the
        // drag-select listener again when the mode has not changed.
        if (this.viewMode == viewMode) {
            return false
        }

        // The new mode is recorded before the views are updated, so callers see it even while the
        // branch below runs.
        this.viewMode = viewMode

        when (viewMode) {
            FileSearchActivity.ViewMode.HISTORY -> {
                // With no history entries, the empty-history layout replaces the history list.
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
                // Only the two result list modes use the alternate action bar and a scrolling app
                // bar. Every other mode turns both off.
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
            FileSearchActivity.ViewMode.RESULT_FILE -> {
                binding.detailFileListViews.searchFileListLayout.visibility = View.VISIBLE
                binding.detailContentListViews.searchContentListLayout.visibility = View.GONE
                binding.summaryViews.root.visibility = View.GONE
                binding.autosearchListview.visibility = View.GONE
                binding.searchHistoryViews.root.visibility = View.GONE
                binding.historyNoneLayout.visibility = View.GONE
                binding.detailHeader.root.visibility = View.VISIBLE
                binding.detailHeader.changeType.text = getString(R.string.document)
                // The switch control is shown only when the other result type has items. In file
                // mode it depends on the content fetcher's count.
                binding.detailHeader.searchChangeContent.visibility = if (searchPresenter.contentFetcher.itemCount > 0) View.VISIBLE else View.GONE
                // The trailing space separates this label from the count text that follows it.
                binding.detailHeader.searchResultFile.text = getString(R.string.txt_search_result_file) + " "
                if (searchPresenter.fileFetcher.itemCount >= 0) {
                    // The count string goes through Html.fromHtml, so the resource may contain
                    // markup for styling.
                    binding.detailHeader.fileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, searchPresenter.fileFetcher.itemCount))
                }
                // The list is redrawn when it becomes visible so it shows the fetcher's current
                // items.
                detailFileListAdapter.notifyDataSetChanged()
                setupActionBar(true)
                enableAppBarScroll()
                // The drag-select touch listener is attached only when a result list is shown.
                binding.detailFileListViews.fileSearchList.addOnItemTouchListener(dragSelectTouchListener)
            }
            FileSearchActivity.ViewMode.RESULT_CONTENT -> {
                binding.detailContentListViews.searchContentListLayout.visibility = View.VISIBLE
                binding.detailFileListViews.searchFileListLayout.visibility = View.GONE
                binding.summaryViews.root.visibility = View.GONE
                binding.autosearchListview.visibility = View.GONE
                binding.searchHistoryViews.root.visibility = View.GONE
                binding.historyNoneLayout.visibility = View.GONE
                binding.detailHeader.root.visibility = View.VISIBLE
                binding.detailHeader.changeType.text = getString(R.string.search_filelist_layout)
                // This mirrors the file branch: the switch control depends on the file fetcher's
                // count.
                binding.detailHeader.searchChangeContent.visibility = if (searchPresenter.fileFetcher.itemCount > 0) View.VISIBLE else View.GONE
                // The spaces on both sides separate the content label from the surrounding header
                // text.
                binding.detailHeader.searchResultFile.text = " " + getString(R.string.txt_search_result_content) + " "
                if (searchPresenter.contentFetcher.itemCount >= 0) {
                    binding.detailHeader.fileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, searchPresenter.contentFetcher.itemCount))
                }
                detailContentListAdapter.notifyDataSetChanged()
                setupActionBar(true)
                enableAppBarScroll()
                // Content mode attaches the same drag-select listener, but to the content list.
                binding.detailContentListViews.contentSearchList.addOnItemTouchListener(dragSelectTouchListener)
            }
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
        // A true result means the view mode changed and the layout was updated.
        return true
    }
}
