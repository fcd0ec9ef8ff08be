package com.naver.android.ndrive.ui.folder.share

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the share screen: the link page first and the member page second, the order of
 * [TYPE], whose ordinal is the page index.
 */
class CreateAndManageShareViewPagerAdapter(
    activity: FragmentActivity,
    val isFolder: Boolean,
) : FragmentStateAdapter(activity) {

    enum class TYPE {
        LINK, MEMBER
    }

    private val fragments = mutableListOf<Fragment>()

    fun setFragments(list: List<Fragment>) {
        fragments.clear()
        fragments.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
