/*
 * Gives ViewPager2 a replaceable fragment list and maps positions to PhotoViewPagerItemType by
 * asking each fragment for its type.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PhotoViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var items: List<Fragment> = emptyList()
    override fun getItemCount(): Int = items.size
    override fun createFragment(position: Int): Fragment {
        return items[position]
    }

    fun getFragment(position: Int): Fragment? {
        if (position in 0 until items.size) {
            return items[position]
        }
        return null
    }

    /**
     * Returns the first matching position, or 0 when none matches, so a miss looks the same as the
     * first page.
     */
    fun getItemPosition(itemType: PhotoViewPagerItemType): Int {
        val size = items.size
        for (i in 0 until size) {
            if (getItemType(i) == itemType) {
                return i
            }
        }
        return 0
    }

    /**
     * Each listed fragment must implement PhotoViewPagerItem or the cast throws; an out-of-range
     * position falls back to PHOTO.
     */
    fun getItemType(position: Int) = (getFragment(position) as PhotoViewPagerItem?)?.itemType
        ?: PhotoViewPagerItemType.PHOTO

    fun setItems(items: List<Fragment>) {
        this.items = items
    }
}
