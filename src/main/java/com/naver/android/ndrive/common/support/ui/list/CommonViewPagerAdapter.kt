/*
 * Supplies a ViewPager2 from a caller-built list of fragments. createFragment and getItem both
 * return the same stored instance at a position, and the page count is the list size.
 */
package com.naver.android.ndrive.common.support.ui.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonViewPagerAdapter(activity: FragmentActivity, private val fragments: ArrayList<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
