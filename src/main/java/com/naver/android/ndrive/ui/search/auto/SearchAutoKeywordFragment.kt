/*
 * Shows autocomplete keyword suggestions for what the user types on a search screen. It watches
 * the input keyword in the activity-wide filter view model. It then asks its own view model for
 * suggestions that match the current folder and filter settings, and fills the list adapter when
 * results arrive. Tapping a suggestion writes that keyword into the shared filter view model's
 * search value. Observers are bound to the view lifecycle, so they are set up in onViewCreated,
 * after the binding is inflated.
 */
package com.naver.android.ndrive.ui.search.auto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.ndrive.core.databinding.SearchAutoKeywordFragmentBinding
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.search.SearchFilterViewModel

class SearchAutoKeywordFragment : NDriveBaseFragment() {
    /**
     * Scoped to the host activity, so keyword input and search requests are shared with other
     * parts of that activity.
     */
    private val filterViewModel: SearchFilterViewModel by activityViewModels()
    private val autoKeywordViewModel: AutoKeywordViewModel by viewModels()

    lateinit var binding: SearchAutoKeywordFragmentBinding

    lateinit var autoKeywordAdapter: AutoKeywordAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchAutoKeywordFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
    }

    private fun setupObservers() {
        // The adapter is rebuilt each time the view is created, and its click stream stops with
        // the view.
        autoKeywordAdapter = AutoKeywordAdapter().also { adapter ->
            adapter.onClickItem.observe(viewLifecycleOwner, ::postSearchKeyword)
        }
        binding.autoKeywordRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SearchAutoKeywordFragment.context)
            adapter = autoKeywordAdapter
        }

        filterViewModel.inputKeyword.observe(viewLifecycleOwner, ::onInputKeywordChanged)
        autoKeywordViewModel.onAutoSearchComplete.observe(viewLifecycleOwner, ::updateAutoItems)
    }

    private fun postSearchKeyword(keyword: String) {
        filterViewModel.onSearch.value = keyword
    }

    private fun onInputKeywordChanged(keyword: String) {
        // Empty input sends no request, so the previous suggestions stay on screen.
        if (keyword.isNotEmpty()) {
            // An empty folder key becomes null, so for example "" is treated like no folder and
            // the search area filter applies.
            val folderResourceKey = if (filterViewModel.folderResourceKey?.isNotEmpty() == true)
                filterViewModel.folderResourceKey else null

            // The search area only applies when no specific folder (or the root) is selected
            val searchArea = if (folderResourceKey.isNullOrEmpty() || folderResourceKey == "/")
                filterViewModel.getSearchArea() else null

            autoKeywordViewModel.requestAutoSearch(
                keyword,
                folderResourceKey,
                searchArea,
                filterViewModel.getFileOption(),
                filterViewModel.getStartDate(),
                filterViewModel.getEndDate(),
            )
        }
    }

    private fun updateAutoItems(autoKeywordList: List<String>) {
        autoKeywordAdapter.setAutoItemList(autoKeywordList)
        // The whole list is redrawn, since no item-level changes are reported.
        autoKeywordAdapter.notifyDataSetChanged()
    }
}
