/*
 * Two-tab ViewPager2 adapter, one tab for file-name results and one for body-text results, each a
 * SearchFileResultDetailFragment built with the same keyword and document-index flag. It remembers
 * the newest fragment per position so getFragment can hand it back.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nhn.android.ndrive.R

class SearchResultViewPager(
        activity: Fragment,
        private val initKeyword: String = "",
        private val useDocIndex: Boolean = false,
) : FragmentStateAdapter(activity) {

    /**
     * Tab titles as string resources; ordinal order is the page order.
     */
    enum class TabType(@StringRes val stringId: Int) {
        FILE_NAME(R.string.filesearch_result),
        BODY_SEARCH(R.string.textsearch_result);
    }

    /**
     * Both fragments are built up front and replaced by the new instance each createFragment
     * returns, so tab order must match TabType order.
     */
    private val listFragments = Array(TabType.values().size) { newListFragment(it) }

    override fun getItemCount(): Int {
        return listFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return newListFragment(position).also { listFragments[position] = it }
    }

    /**
     * Position 0 gives FILE_NAME; any other position gives BODY_SEARCH.
     */
    private fun newListFragment(position: Int) = SearchFileResultDetailFragment.create(
            if (position == 0) SearchFileResultDetailFragment.SearchType.FILE_NAME else SearchFileResultDetailFragment.SearchType.BODY_SEARCH,
            initKeyword,
            useDocIndex,
    )

    /**
     * Returns null outside 0..size-1; before createFragment runs for a position, this is the
     * instance built up front.
     */
    fun getFragment(position: Int): Fragment? {
        return if (position >= 0 && position < listFragments.size) listFragments[position] else null
    }
}
