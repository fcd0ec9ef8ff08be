package com.naver.android.ndrive.ui.search.file

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.foundation.android.common.list.ListMode
import base.foundation.android.common.nds.AnalyticsAction
import base.foundation.android.common.nds.AnalyticsTracker
import base.foundation.android.common.preferences.UserPreferences
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.databinding.FileSearchBinding
import com.naver.android.ndrive.ui.actionbar.ActionBarButton
import com.naver.android.ndrive.ui.actionbar.ActionBarController
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme
import com.naver.android.ndrive.ui.actionbar.ActionBarTitleType
import com.nhn.android.ndrive.R

class FileSearchActivity : BaseActivity() {

    enum class ViewMode {
        HISTORY, AUTOKEYWORD, RESULT_SUMMARY, RESULT_FILE, RESULT_CONTENT;

        companion object {
            /**
             * Linear scan over the declared values; any ordinal with no match, including negatives
             * or values past RESULT_CONTENT, falls back to HISTORY instead of throwing as
             * values()[ordinal] would.
             */
            fun fromOrdinal(ordinal: Int): ViewMode {
                ViewMode.values().forEach {
                    if (it.ordinal == ordinal) {
                        return it
                    }
                }

                return HISTORY
            }
        }
    }

    lateinit var binding: FileSearchBinding
    lateinit var actionbarController: ActionBarController

    private var fileItemListener: SearchItemListener? = null
    private var contentItemListener: SearchItemListener? = null

    lateinit var historyAdapter: HistoryAdapter

    lateinit var summaryFileAdapter: FileListAdapter
    lateinit var detailFileListAdapter: FileListAdapter
    lateinit var summaryContentAdapter: ContentListAdapter
    lateinit var detailContentListAdapter: ContentListAdapter

    private fun setupSearchHistory() {
        binding.searchHistoryViews.historyDeleteAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The set is cleared before the refresh so the rebuilt list reflects the empty
                // state and onHistoryItemChanged can show the empty layout.
                searchPresenter.recentSearchSet.clear()
                refreshSearchHistory()
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DEL_RECENT_ALL)
            }
        })

        // The adapter receives a snapshot array taken here, so later changes to recentSearchSet
        // reach the list only through refreshSearchHistory().
        val searchHistoryItemsArr = searchPresenter.recentSearchSet.toTypedArray()
        val historyListener = object : HistoryAdapter.HistoryItemListener {

            override fun onDelHistoryItem(str: String) {
                searchPresenter.recentSearchSet.remove(str)
                refreshSearchHistory()
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DEL_RECENT)
            }

            // Fewer than one item swaps the list for the empty layout; the list is only re-shown
            // when it was hidden, so repeated non-zero counts leave visibility untouched.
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
                // The search box is filled before searching so the selected history entry becomes
                // the query.
                binding.editSearch.setText(str)
                hideKeyboardAndSearch()
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SEL_RECENT)
            }
        }

        historyAdapter = HistoryAdapter(this, searchHistoryItemsArr, historyListener)
        binding.searchHistoryViews.searchHistoryListView.adapter = historyAdapter
    }

    /**
     * Both detail adapters switch to EDIT together, so file and content result lists stay in the
     * same list mode.
     */
    private fun setEditMode() {
        setupEditActionbar()
        showEditMenu()
        detailFileListAdapter.listMode = ListMode.EDIT
        detailContentListAdapter.listMode = ListMode.EDIT
        setFileListVisible(false)
    }

    /**
     * The menu container is cleared first so repeated calls do not stack duplicate buttons; the
     * edit button is added only when showEditBtn is true.
     */
    private fun setupActionBar(showEditBtn: Boolean) {
        actionbarController.clearMenuContainer()
        actionbarController.setTheme(ActionBarTheme.WHITE_SMALL_TITLE)
        actionbarController.listMode = ListMode.NORMAL
        actionbarController.setTitleType(ActionBarTitleType.TITLE_ICON)
        // Tapping the title opens the search type popup rather than acting as a plain label.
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
        // A trailing space is appended so text added after the label stays separated from it.
        binding.summaryViews.searchResultFile.text = getString(R.string.txt_search_result_file) + " "
        binding.summaryViews.searchResultContent.text = getString(R.string.txt_search_result_content) + " "

        binding.summaryViews.searchMoreFile.setOnClickListener(object : View.OnClickListener  {
            override fun onClick(v: View?) {
                applyViewMode(ViewMode.RESULT_FILE)
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MORE_RESULT)
            }
        })
        // Both "more" buttons start hidden and are shown only by code outside this setup.
        binding.summaryViews.searchMoreFile.visibility = View.GONE

        binding.summaryViews.searchMoreContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                applyViewMode(ViewMode.RESULT_CONTENT)
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MORE_TEXT_SEARCH_RESULT)
            }
        })
        binding.summaryViews.searchMoreContent.visibility = View.GONE

        binding.summaryViews.contentSettingOnImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.ENABLE_TEXT_SEARCH)
                searchPresenter.requestSetUseDocIndex()
            }
        })

        binding.summaryViews.fileSearchSummaryList.layoutManager = LinearLayoutManager(baseContext)
        // fileItemListener is read here, so the adapter keeps whatever value the field holds at
        // this point, possibly null.
        summaryFileAdapter = FileListAdapter(this, fileItemListener)
        summaryFileAdapter.setFetCher(searchPresenter.fileFetcher)
        binding.summaryViews.fileSearchSummaryList.adapter = summaryFileAdapter

        binding.summaryViews.contentSearchSummaryList.layoutManager = LinearLayoutManager(baseContext)
        summaryContentAdapter = ContentListAdapter(this, contentItemListener)

        // Content results are dropped while document indexing is turned off.
        val pref = UserPreferences.getInstance(this)
        // Only the exact value "N" clears the fetcher; any other value, including an unset one,
        // keeps existing content results.
        if (pref.useDocIndex == "N") {
            searchPresenter.contentFetcher.clearAll()
        }

        // The fetcher is attached after the possible clear so the adapter never starts from
        // results that should have been dropped.
        summaryContentAdapter.setFetcher(searchPresenter.contentFetcher)
        binding.summaryViews.contentSearchSummaryList.adapter = summaryContentAdapter
    }
}
