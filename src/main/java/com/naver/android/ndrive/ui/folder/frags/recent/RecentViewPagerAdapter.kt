package com.naver.android.ndrive.ui.folder.frags.recent

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

/**
 * 최근 업데이트, 최근 열어본 파일 viewpager
 */
class RecentViewPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Both pages are built when the adapter is created, and createFragment stores each newly built
     * instance back here, so the position in this array fixes the page order.
     */
    private val listFragments: Array<Fragment> = arrayOf(
        FolderFragment.createFragment(
            FolderInfo(
                "/",
                "",
                ItemFetchManager.ItemType.RECENT_UPDATE,
                "/",
                ResourceUtils.getString(RecentType.RECENT_UPDATE.stringId)
            )
        ),
        FolderFragment.createFragment(
            FolderInfo(
                "/",
                "",
                ItemFetchManager.ItemType.RECENT_OPEN,
                "/",
                ResourceUtils.getString(RecentType.RECENT_OPEN.stringId)
            )
        )
    )

    enum class RecentType(
        @StringRes val stringId: Int
    ) {
        RECENT_UPDATE(R.string.recent_update),
        RECENT_OPEN(R.string.recent_open)
    }

    /**
     * Position comes from the pager and stays within getItemCount, so no bounds check is done
     * here.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = buildFragment(position)
        listFragments[position] = fragment
        return fragment
    }

    private fun buildFragment(position: Int): Fragment {
        val type = RecentType.values()[position]
        val itemType = if (type == RecentType.RECENT_UPDATE) ItemFetchManager.ItemType.RECENT_UPDATE else ItemFetchManager.ItemType.RECENT_OPEN
        return FolderFragment.createFragment(
            FolderInfo("/", "", itemType, "/", ResourceUtils.getString(type.stringId))
        )
    }

    /**
     * Unlike createFragment, this returns null for a position outside the two pages. A page that
     * the pager restored from a saved state is found by its tag ("f" and the item id).
     */
    fun getFragment(position: Int): Fragment? {
        if (position < 0 || position >= listFragments.size) {
            return null
        }
        return fragment.takeIf { it.isAdded }?.childFragmentManager?.findFragmentByTag("f" + getItemId(position)) ?: listFragments[position]
    }

    override fun getItemCount(): Int {
        return listFragments.size
    }
}
