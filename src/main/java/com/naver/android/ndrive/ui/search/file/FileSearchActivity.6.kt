package com.naver.android.ndrive.ui.search.file

import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import b.a.a.DragSelectTouchListener
import b.f.a.c.f.ListMode
import b.f.a.c.g.c.FileFetcher
import b.f.a.c.m.AnalyticsAction
import b.f.a.c.m.AnalyticsTracker
import com.naver.android.ndrive.common.support.ui.recycler.SelectableRecyclerHelper
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.o.FileSearchBinding
import com.naver.android.ndrive.ui.d.ActionBarButton
import com.naver.android.ndrive.ui.d.ActionBarController
import com.naver.android.ndrive.ui.d.ActionBarTitleType
import com.nhn.android.ndrive.R

class FileSearchActivity : BaseActivity() {

    lateinit var binding: FileSearchBinding

    var viewMode: ViewMode = ViewMode.HISTORY
        private set

    lateinit var summaryFileAdapter: FileListAdapter
    lateinit var summaryContentAdapter: ContentListAdapter
    lateinit var detailFileListAdapter: FileListAdapter
    lateinit var detailContentListAdapter: ContentListAdapter

    private lateinit var editorActionListener: TextView.OnEditorActionListener
    private lateinit var searchTextWatcher: TextWatcher

    private lateinit var fileItemListener: SearchItemListener
    private lateinit var contentItemListener: SearchItemListener

    lateinit var actionbarController: ActionBarController
    private lateinit var dragSelectTouchListener: DragSelectTouchListener

    enum class ViewMode {
        HISTORY, AUTOKEYWORD, RESULT_SUMMARY, RESULT_FILE, RESULT_CONTENT;

        companion object {
            /**
             * An ordinal with no matching entry, such as a negative one or one past the last
             * value, falls back to HISTORY instead of throwing.
             */
            fun fromOrdinal(ordinal: Int): ViewMode {
                return values().find { it.ordinal == ordinal } ?: HISTORY
            }
        }
    }

    private fun setupFileList() {
        // setupFileList and setupContentList read fileItemListener, contentItemListener and
        // searchPresenter, so those must be set before either runs or the lateinit access throws.
        binding.detailFileListViews.fileSearchList.layoutManager = LinearLayoutManager(baseContext)
        detailFileListAdapter = FileListAdapter(this, fileItemListener)
        detailFileListAdapter.fetCher = searchPresenter.fileFetcher
        binding.detailFileListViews.fileSearchList.adapter = detailFileListAdapter
    }

    private fun setupContentList() {
        binding.detailContentListViews.contentSearchList.layoutManager = LinearLayoutManager(baseContext)
        detailContentListAdapter = ContentListAdapter(this, contentItemListener)
        detailContentListAdapter.fetcher = searchPresenter.contentFetcher
        binding.detailContentListViews.contentSearchList.adapter = detailContentListAdapter
    }

    private fun setupSearchBox() {
        binding.editSearch.setOnEditorActionListener(editorActionListener)
        binding.editSearch.addTextChangedListener(searchTextWatcher)
        // The event is logged each time the box gains focus, not only the first time.
        binding.editSearch.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.FOCUS_TEXT_BOX)
            }
        }
        binding.searchClear.setOnClickListener {
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DEL_KEYWORD)
            // Clearing goes through setText, so the search text watcher also sees the empty text.
            binding.editSearch.setText(null)
        }
    }

    private fun setupContentSearchToggle() {
        // Any mode other than RESULT_FILE, including the summary and history modes, toggles to
        // RESULT_FILE.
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

    private fun setupEditActionbar() {
        actionbarController.clearMenuContainer()
        actionbarController.setListMode(ListMode.EDIT)
        actionbarController.setTitleType(ActionBarTitleType.TITLE)
        actionbarController.setTitle(getString(R.string.folder_gnb_edit_title), null)
        // Closing edit mode calls switchToNormalMode with true.
        actionbarController.setLeftButton(ActionBarButton.CLOSE, View.OnClickListener {
            switchToNormalMode(true)
        })
    }

    private fun initRecyclerController() {
        dragSelectTouchListener = DragSelectTouchListener.create(baseContext,
                SelectableRecyclerHelper(
                        object : SelectableRecyclerHelper.Callback {
                            // The fetcher is asked for on each call rather than captured once, so
                            // drag selection follows whichever list is current when the gesture
                            // runs.
                            override fun getItemFetcher(): FileFetcher<*> {
                                return getCurrentFetcher()
                            }

                            // After each selection change the checked-count title and all four
                            // adapters are refreshed, so summary and detail lists stay in step.
                            override fun updateUI(numCheckedItems: Int) {
                                updateCheckedTitleActionbar()
                                notifyDataSetChanged()
                            }
                        }
                ),
                null
        )
    }

    private fun setupEditModeButtons() {
        binding.editModeLayout.editModeShareButton.visibility = View.VISIBLE
        binding.editModeLayout.editModeDownButton.visibility = View.VISIBLE
        binding.editModeLayout.editModeCopyButton.visibility = View.VISIBLE
        binding.editModeLayout.editModeMoveButton.visibility = View.VISIBLE
        binding.editModeLayout.editModeDeleteButton.visibility = View.VISIBLE

        binding.editModeLayout.editModeShareButton.setOnClickListener {
            // Each action works on the fetcher of the current list, so the same buttons serve both
            // file and content results.
            doShare(getCurrentFetcher())
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SEND)
        }
        binding.editModeLayout.editModeDownButton.setOnClickListener {
            downloadChecked(getCurrentFetcher())
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DOWN)
        }
        binding.editModeLayout.editModeCopyButton.setOnClickListener {
            // The copy and move buttons share openFindFolder and differ only in the number passed,
            // 3072 for copy and 9326 for move.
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
        // A negative item count leaves the summary count text as it was; only counts of zero or
        // more are written.
        val fileCount = searchPresenter.fileFetcher.itemCount
        if (fileCount >= 0) {
            binding.summaryViews.summaryFileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, fileCount))
        }

        val contentCount = searchPresenter.contentFetcher.itemCount
        if (contentCount >= 0) {
            binding.summaryViews.summaryContentSearchCountText.text = Html.fromHtml(getString(R.string.search_count, contentCount))
        }

        // The detail header shows the file count in RESULT_FILE and the content count in
        // RESULT_CONTENT; in other modes it is left unchanged, and unlike the summary texts it is
        // written even when the count is negative.
        if (viewMode == ViewMode.RESULT_FILE) {
            binding.detailHeader.fileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, fileCount))
        } else if (viewMode == ViewMode.RESULT_CONTENT) {
            binding.detailHeader.fileSearchCountText.text = Html.fromHtml(getString(R.string.search_count, contentCount))
        }

        // All four adapters are refreshed whatever the view mode, since each detail list shares
        // its fetcher with a summary list.
        detailFileListAdapter.notifyDataSetChanged()
        summaryFileAdapter.notifyDataSetChanged()
        detailContentListAdapter.notifyDataSetChanged()
        summaryContentAdapter.notifyDataSetChanged()
    }

    companion object
}
