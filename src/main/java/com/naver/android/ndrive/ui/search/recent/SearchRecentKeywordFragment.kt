/*
 * Shows the keywords kept by the activity-scoped RecentKeywordViewModel and reads them again,
 * rather than observing them, after every change and on resume. A tap hands the keyword to the
 * activity-scoped SearchFilterViewModel's onSearch, which result pages observe. A deletion goes to
 * RecentKeywordViewModel and is followed by a fresh read.
 */
package com.naver.android.ndrive.ui.search.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.SearchRecentKeywordFragmentBinding
import com.naver.android.ndrive.core.databinding.SearchRecentKeywordItemBinding
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.search.SearchFilterViewModel

/**
 * The recent keywords shown while the search box is empty, newest first. A tapped keyword is
 * searched again; each row and the delete-all button remove keywords from the history that the
 * activity's [RecentKeywordViewModel] keeps.
 */
class SearchRecentKeywordFragment : NDriveBaseFragment() {

    /**
     * Both view models are scoped to the activity, so other search pages share the same keyword
     * events and history.
     */
    private val filterViewModel: SearchFilterViewModel by activityViewModels()
    private val recentKeywordViewModel: RecentKeywordViewModel by activityViewModels()

    lateinit var binding: SearchRecentKeywordFragmentBinding

    private val recentKeywordAdapter = RecentKeywordAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchRecentKeywordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recentRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SearchRecentKeywordFragment.context)
            adapter = recentKeywordAdapter
        }
        // The list is reloaded right after the removal because nothing observes the history.
        binding.recentDeleteAll.setOnClickListener {
            recentKeywordViewModel.removeAll()
            updateRecentItems()
        }
        updateRecentItems()
    }

    /**
     * Reloads so that keywords recorded while the page was not resumed appear.
     */
    override fun onResume() {
        super.onResume()
        updateRecentItems()
    }

    /**
     * The single place that syncs the list and visibility. An empty history shows only the empty
     * view; otherwise the top bar and list show and the empty view is hidden.
     */
    private fun updateRecentItems() {
        val items = recentKeywordViewModel.getRecentItems()
        recentKeywordAdapter.items = items
        recentKeywordAdapter.notifyDataSetChanged()
        val isEmpty = items.isEmpty()
        binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recentTopBar.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.recentRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Declared inner so its rows can reach the fragment's view models and updateRecentItems.
     */
    private inner class RecentKeywordAdapter : RecyclerView.Adapter<RecentKeywordAdapter.ViewHolder>() {
        var items: List<String> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(SearchRecentKeywordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        inner class ViewHolder(private val itemBinding: SearchRecentKeywordItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(keyword: String) {
                itemBinding.searchRecentItemText.text = keyword
                itemBinding.keywordItemLayout.setOnClickListener {
                    // Setting onSearch starts a search with this keyword wherever that LiveData is
                    // observed.
                    filterViewModel.onSearch.value = keyword
                }
                itemBinding.searchRecentDeleteBtn.setOnClickListener {
                    recentKeywordViewModel.removeItem(keyword)
                    updateRecentItems()
                }
            }
        }
    }
}
