package com.naver.android.ndrive.ui.folder.frags.share

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

/**
 * Two tabs over the share root: items shared with the user, then items the user shares.
 */
class ShareViewPagerAdapter(
    private val fragment: Fragment,
) : FragmentStateAdapter(fragment) {
    /**
     * Entry order matches the fragment order in listFragments, so the ordinal is the page index.
     */
    enum class ShareRootType(
        val stringId: Int,
    ) {
        SHARED_TO_ME(R.string.shared_tab_title),
        SHARING(R.string.sharing_tab_title),
    }

    /**
     * Both pages are built here, and createFragment stores each newly built instance back, so
     * the position in this array fixes the page order.
     */
    private val listFragments: Array<Fragment> =
        arrayOf(buildFragment(ShareRootType.SHARED_TO_ME.ordinal), buildFragment(ShareRootType.SHARING.ordinal))

    override fun createFragment(position: Int): Fragment {
        listFragments[position] = buildFragment(position)
        return listFragments[position]
    }

    private fun buildFragment(position: Int): Fragment {
        val type = if (position == ShareRootType.SHARED_TO_ME.ordinal) ItemFetchManager.ItemType.SHARED_ROOT_FOLDER else ItemFetchManager.ItemType.SHARING_ROOT_FOLDER
        return FolderFragment.createFragment(
            FolderInfo(
                startRootPath = "/",
                folderPath = "",
                type = type,
                resourceKey = "/",
                titleName = ResourceUtils.getString(R.string.share),
            ),
        )
    }

    override fun getItemCount(): Int {
        return listFragments.size
    }

    /**
     * Returns null instead of throwing for an index outside the two pages. A page that the pager
     * restored from a saved state is found by its tag ("f" and the item id).
     */
    fun getFragment(position: Int): Fragment? {
        return if (position in listFragments.indices) fragment.takeIf { it.isAdded }?.childFragmentManager?.findFragmentByTag("f" + getItemId(position)) ?: listFragments[position] else null
    }
}
