package com.naver.android.ndrive.ui.transfer.list

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType

/**
 * The pages of the transfer list, one per TransferListType in its order (AUTO_MODE is no page:
 * it resolves to one of the others).
 */
class TransferPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val pages = HashMap<Int, Fragment>()

    override fun getItemCount(): Int = PAGE_TYPES.size

    override fun createFragment(position: Int): Fragment =
        when (PAGE_TYPES[position]) {
            TransferListType.MANUAL_UPLOAD -> TransferManualUploadListFragment()
            TransferListType.AUTO_UPLOAD -> TransferAutoUploadListFragment()
            else -> TransferDownloadListFragment()
        }.also { pages[position] = it }

    /**
     * The page's fragment, also after the pager restored it from a saved state (its tag is "f"
     * and the item id).
     */
    fun getFragment(position: Int): Fragment? =
        pages[position] ?: fragment.childFragmentManager.findFragmentByTag("f" + getItemId(position))

    private companion object {
        val PAGE_TYPES = listOf(TransferListType.MANUAL_UPLOAD, TransferListType.AUTO_UPLOAD, TransferListType.DOWNLOAD)
    }
}
