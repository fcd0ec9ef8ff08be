/*
 * Supplies ViewPager2 with a fixed, caller-owned list of fragments and returns the stored instance
 * for each position instead of creating new ones.
 */
package com.naver.android.ndrive.ui.moment.gif.list.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment

class GifListViewPagerAdapter(
    activity: FragmentActivity,
    private val fragments: ArrayList<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Throws ClassCastException if the fragment at that position is not a PhotoBaseFragment.
     */
    fun getItem(position: Int): PhotoBaseFragment? {
        return fragments[position] as PhotoBaseFragment?
    }
}
