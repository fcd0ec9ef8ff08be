/*
 * Supplies NewThemeFragment pages to ViewPager2 and loops them when there are two or more. Every
 * position maps to items[position % size]; for example, with 3 items position 7 shows items[1].
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.naver.android.ndrive.model.search.FilterItem

class NewThemeViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    var items: List<FilterItem> = emptyList()
        set(value) {
            field = value
            // Setting items refreshes the pager.
            notifyDataSetChanged()
        }

    private fun hashItem(item: FilterItem): Long {
        // The id comes from the text of type followed by value, so every looped copy of one item
        // shares an id.
        return (item.type + item.value).hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        if (items.isEmpty()) return false

        return items.find { itemId == hashItem(it) } != null
    }

    override fun createFragment(position: Int): Fragment {
        return NewThemeFragment.newInstance(items[position % items.size])
    }

    override fun getItemCount(): Int {
        if (items.isEmpty()) return 0
        if (items.size == 1) return 1
        // Int.MAX_VALUE positions let the user keep swiping without reaching an end.
        return Int.MAX_VALUE // pager looping
    }

    override fun getItemId(position: Int): Long {
        return hashItem(items[position % items.size])
    }
}
