/*
 * Runs one file search tab whose mode, name search or body text search, comes from its arguments.
 * Each trigger, whether a new keyword, a filter or folder change, or completion of the index
 * query, goes through search(). search() copies the current filters from the shared
 * SearchFilterViewModel into the fetcher and refreshes it. The fetcher reports back through
 * fetchCallback, which updates the progress, the empty view, the list and the tab counts in
 * SearchTabViewModel. Edit mode is shared through SearchEditModeViewModel: while it is on, clicks
 * toggle checks and the checked count is posted back.
 */
package com.naver.android.ndrive.ui.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.SearchFileResultFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.search.SearchFilterViewModel

/**
 * One page of the file search results: matches by file name, or by text inside the files. The
 * page searches again whenever the keyword, the filters or the folder change, reports its count to
 * the tabs, opens a tapped file or folder, and checks items in edit mode (a long press enters it).
 */
class SearchFileResultDetailFragment : NDriveBaseFragment() {

    enum class SearchType {
        FILE_NAME,
        BODY_SEARCH,
    }

    private lateinit var binding: SearchFileResultFragmentBinding
    private val viewModel: SearchResultViewModel by viewModels()
    private val filterViewModel: SearchFilterViewModel by activityViewModels()
    private val tabViewModel: SearchTabViewModel by activityViewModels()
    private val editModeViewModel: SearchEditModeViewModel by activityViewModels()

    private val searchType: SearchType
        get() = arguments?.getSerializable(ARGS_SEARCH_TYPE) as? SearchType ?: SearchType.FILE_NAME
    private val isBodySearch: Boolean
        get() = searchType == SearchType.BODY_SEARCH

    /**
     * setupList creates only the adapter that matches the mode; the other one stays null.
     */
    private var fileAdapter: SearchFileResultAdapter? = null
    private var contentAdapter: SearchContentResultAdapter? = null
    private val adapter: RecyclerView.Adapter<*>?
        get() = if (isBodySearch) contentAdapter else fileAdapter

    private val fetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(newCount: Int) {
            // Each callback returns early once the fragment is detached, so it never touches the
            // binding or the tab counts then.
            if (!isAdded) return
            binding.progressCircular.isVisible = false
            postResultCount(newCount)
            // A count of 0 or less shows the empty view, and the list is redrawn either way.
            binding.emptyView.isVisible = newCount <= 0
            adapter?.notifyDataSetChanged()
        }

        override fun onFetchComplete() {
            if (!isAdded) return
            binding.progressCircular.isVisible = false
            adapter?.notifyDataSetChanged()
        }

        override fun onFetchError(errorCode: Int, message: String?) {
            if (!isAdded) return
            binding.progressCircular.isVisible = false
            // The progress is hidden before the error dialog is shown, so the page does not stay
            // in a loading state.
            showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message)
        }

        override fun onFetchAllComplete() {
            if (!isAdded) return
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchFileResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetcher comes from the fragment's view model, and its callback is set before
        // setupList hands the fetcher to the adapter.
        viewModel.fetcher = viewModel.getOrCreateFetcher(isBodySearch)
        viewModel.fetcher.setCallback(fetchCallback)
        setupList()

        filterViewModel.onSearch.observe(viewLifecycleOwner) { search(it) }
        // Filter and folder changes run the search again with the current keyword rather than with
        // a value from the event.
        filterViewModel.onFilterChange.observe(viewLifecycleOwner) { search(filterViewModel.getSearchKeyword()) }
        filterViewModel.onFolderChange.observe(viewLifecycleOwner) { search(filterViewModel.getSearchKeyword()) }
        editModeViewModel.onEditMode.observe(viewLifecycleOwner) { setListMode(if (it) ListMode.EDIT else ListMode.NORMAL) }
        // Once the index query completes, the current keyword is searched again.
        viewModel.onIndexingQueryComplete.observe(viewLifecycleOwner) { search(filterViewModel.getSearchKeyword()) }
        viewModel.onFail.observe(viewLifecycleOwner) { showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, it.first, it.second) }

        // The shared keyword wins; the argument keyword is used only when the shared one is empty.
        // If both are empty, search() does nothing.
        val keyword = filterViewModel.getSearchKeyword().ifEmpty { arguments?.getString(ARGS_KEYWORD).orEmpty() }
        search(keyword)
    }

    private fun setupList() {
        // Cast without a check, so the host must be a BaseActivity.
        val activity = activity as BaseActivity
        binding.fileListView.layoutManager = LinearLayoutManager(activity)
        if (isBodySearch) {
            contentAdapter = SearchContentResultAdapter(activity, viewModel.fetcher, SCREEN).also {
                it.onItemClick.observe(viewLifecycleOwner, ::onItemClick)
                it.onItemLongClick.observe(viewLifecycleOwner, ::onItemLongClick)
            }
        } else {
            fileAdapter = SearchFileResultAdapter(activity, viewModel.fetcher).also {
                it.onItemClick.observe(viewLifecycleOwner, ::onItemClick)
                it.onItemLongClick.observe(viewLifecycleOwner, ::onItemLongClick)
            }
        }
        binding.fileListView.adapter = adapter
        // Text search needs the document index; until it is set, the page offers to turn it on.
        binding.contentNonSearchView.contentSettingOnImg.setOnClickListener { viewModel.requestSetUseDocIndex() }
    }

    /**
     * Empty keywords are ignored, so nothing is cleared or fetched for them.
     */
    private fun search(keyword: String) {
        if (keyword.isEmpty()) return
        // Only the body tab can be blocked. It tells the tabs whether body search is possible,
        // swaps the list for the not-supported view and reports 0 results without fetching.
        val bodySearchBlocked = isBodySearch && filterViewModel.shouldNotSupportBodySearch()
        if (isBodySearch) tabViewModel.onBodySearchPossible.value = !bodySearchBlocked
        binding.contentNonSearchView.root.isVisible = bodySearchBlocked
        binding.fileListView.isVisible = !bodySearchBlocked
        if (bodySearchBlocked) {
            postResultCount(0)
            return
        }
        // All filter values are copied into the fetcher before the refresh, so the request uses
        // the folder, file option, area and date range that are current at this call.
        viewModel.fetcher.apply {
            setSearchKeyword(keyword)
            setResourceKey(filterViewModel.folderResourceKey)
            setFileOption(filterViewModel.getFileOption().value)
            searchArea = filterViewModel.getSearchArea().value
            startDate = filterViewModel.getStartDate()
            endDate = filterViewModel.getEndDate()
        }
        // updateSortTypeIfNeed returns a sort type only when it must change; null leaves the sort
        // as it is.
        viewModel.updateSortTypeIfNeed()?.let { viewModel.updateSortType(it) }
        binding.emptyView.isVisible = false
        // The progress stays visible until a fetch callback hides it.
        binding.progressCircular.isVisible = true
        viewModel.refresh()
        adapter?.notifyDataSetChanged()
    }

    private fun postResultCount(count: Int) {
        // Each mode posts to its own LiveData in SearchTabViewModel.
        if (isBodySearch) {
            tabViewModel.onBodySearchResultCount.value = count
        } else {
            tabViewModel.onFileSearchResultCount.value = count
        }
    }

    private fun setListMode(mode: ListMode) {
        fileAdapter?.listMode = mode
        contentAdapter?.listMode = mode
        // Leaving edit mode drops every check, so the next edit session starts empty.
        if (mode == ListMode.NORMAL) viewModel.fetcher.clearCheckedItems()
    }

    private fun onItemClick(position: Int) {
        val fetcher = viewModel.fetcher
        // In edit mode a click toggles the check, posts the new checked count and redraws that row
        // instead of opening the item.
        if (editModeViewModel.onEditMode.value == true) {
            fetcher.setChecked(position, !fetcher.isChecked(position))
            editModeViewModel.onChangeCheckedCount.value = fetcher.checkedCount
            adapter?.notifyItemChanged(position)
            return
        }
        // A position whose item is not loaded is ignored.
        val item = fetcher.getItem(position) ?: return
        openItem(item)
    }

    private fun onItemLongClick(position: Int) {
        // A long press during edit mode does nothing. Otherwise it turns on edit mode and then
        // checks the pressed item through onItemClick.
        if (editModeViewModel.onEditMode.value == true) return
        editModeViewModel.onEditMode.value = true
        onItemClick(position)
    }

    private fun openItem(item: PropStat) {
        val activity = activity ?: return
        // Folders open in the shared or own folder screen depending on isShared. Files go to
        // FileOpenHelper, which receives null when the host is not an NDriveBaseActivity.
        if (item.isFolder) {
            if (item.isShared(activity)) {
                SharedFolderActivity.startActivity(activity, item.resourceKey, item.href, true)
            } else {
                MyFolderActivity.startActivity(activity, item.resourceKey, item.href)
            }
        } else {
            FileOpenHelper.open(activity as? NDriveBaseActivity, this, item)
        }
    }

    companion object {
        private const val ARGS_SEARCH_TYPE = "args_search_type"
        private const val ARGS_KEYWORD = "args_keyword"
        private const val ARGS_USE_DOC_INDEX = "args_use_doc_index"
        private const val SCREEN = "FileSearchResult"

        /**
         * Stores the mode, the initial keyword and the index flag in the arguments, so they
         * survive recreation of the fragment.
         */
        fun create(searchType: SearchType, keyword: String, useDocIndex: Boolean): SearchFileResultDetailFragment {
            return SearchFileResultDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGS_SEARCH_TYPE, searchType)
                    putString(ARGS_KEYWORD, keyword)
                    putBoolean(ARGS_USE_DOC_INDEX, useDocIndex)
                }
            }
        }
    }
}
