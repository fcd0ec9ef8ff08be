/*
 * Backs a ViewPager2 with a fragment list that setListFragment replaces as a whole; the pager
 * reads its count and its pages from that list.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyPhotoContainerViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var listFragments: ArrayList<Fragment> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance itself, so position must lie within the list.
        return listFragments[position]
    }

    fun getFragment(position: Int): Fragment? {
        // A lookup with a bounds check: it returns null for -1 or for any position at or above the
        // size.
        return if (position >= 0 && position < listFragments.size) listFragments[position] else null
    }

    override fun getItemCount(): Int {
        return listFragments.size
    }

    fun setListFragment(listFragments: ArrayList<Fragment>) {
        // Clearing first and then copying means the caller's later edits to its own list don't
        // reach the adapter.
        this.listFragments.clear()
        this.listFragments.addAll(listFragments)
    }
}
