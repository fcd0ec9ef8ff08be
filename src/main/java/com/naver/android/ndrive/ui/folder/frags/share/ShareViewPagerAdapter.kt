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
    fragment: Fragment,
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
     * Fragments are built once here and returned on each createFragment call, so each tab keeps
     * one instance.
     */
    private val listFragments: Array<out Fragment> =
        arrayOf(
            FolderFragment.createFragment(
                FolderInfo(
                    startRootPath = "/",
                    folderPath = "",
                    type = ItemFetchManager.ItemType.SHARED_ROOT_FOLDER,
                    resourceKey = "/",
                    titleName = ResourceUtils.getString(R.string.share),
                ),
            ),
            FolderFragment.createFragment(
                FolderInfo(
                    startRootPath = "/",
                    folderPath = "",
                    type = ItemFetchManager.ItemType.SHARING_ROOT_FOLDER,
                    resourceKey = "/",
                    titleName = ResourceUtils.getString(R.string.share),
                ),
            ),
        )

    override fun createFragment(position: Int): Fragment {
        return listFragments[position]
    }

    override fun getItemCount(): Int {
        return listFragments.size
    }

    /**
     * Returns null instead of throwing for an index outside the two pages.
     */
    fun getFragment(position: Int): Fragment? {
        return if (position in listFragments.indices) listFragments[position] else null
    }
}
