/*
 * Feeds a ViewPager2 with two pages built from the same share identifiers: history at position 0
 * and comments at position 1. The fragment array is filled when the adapter is created. Each slot
 * is then overwritten by the fragment that createFragment returns, so getFragment reports the
 * latest instance for a page.
 */
package com.naver.android.ndrive.ui.share.info

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.share.info.comment.CommentFragment
import com.naver.android.ndrive.ui.share.info.history.HistoryFragment
import com.nhn.android.ndrive.R

class ShareCommentHistoryPagerAdapter(
    activity: FragmentActivity,
    private val resourceKey: String,
    val ownerId: String,
    val shareNo: Long,
    val targetNo: Long,
    private val resourcePath: String,
    val isShared: Boolean
) : FragmentStateAdapter(activity) {
    /**
     * Both fragments are built here and replaced by the new instance each createFragment returns,
     * so position 0 is always history and 1 always comment, matching TabType order.
     */
    private val listFragments = Array(TabType.values().size) { newFragment(it) }

    enum class TabType(val stringId: Int) {
        HISTORY(R.string.folder_share_history),
        COMMENT(R.string.folder_share_comment)
    }

    override fun createFragment(position: Int): Fragment {
        // Storing the returned instance keeps getFragment in step with the fragment the pager
        // actually shows.
        return newFragment(position).also { listFragments[position] = it }
    }

    private fun newFragment(position: Int): NDriveBaseFragment =
        if (position == 0) {
            HistoryFragment.create(resourceKey, ownerId, shareNo, isShared)
        } else {
            CommentFragment.create(resourceKey, ownerId, shareNo, targetNo, resourcePath, isShared)
        }

    fun getFragment(position: Int): Fragment? {
        // Out-of-range positions return null rather than throwing.
        if (position < 0 || position >= listFragments.size) {
            return null
        }
        return listFragments[position]
    }

    override fun getItemCount(): Int {
        return listFragments.size
    }

    fun getResourcePath(): String {
        return resourcePath
    }

    fun getResourceKey(): String {
        return resourceKey
    }
}
