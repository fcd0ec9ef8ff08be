/*
 * Feeds a ViewPager with one preview fragment per media item from a paged gallery list. The items
 * are a filtered copy of the paged list's snapshot: only media items are kept, and when a MIME
 * type is given, only items with exactly that type. Because of this filtering, positions here need
 * not match positions in the paged list. A weak callback on the paged list grows the copy as pages
 * load, and getItem asks the paged list to load around the item being shown.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.paging.PagedList
import com.navercorp.smarteditor.gallerypicker.model.GalleryMediaViewItem
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

class GalleryItemPreviewAdapter(
        fragmentManager: FragmentManager,
        private val filterMimeType: String?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val items: MutableList<GalleryViewItem> = mutableListOf()
    private var pagedList: PagedList<GalleryViewItem>? = null
    private val pagedListCallback = PagedListCallback()

    override fun getCount() = items.size

    override fun getItem(position: Int): Fragment {
        val item = items[position]
        // Paging is driven by the item's index in the paged list, because filtering shifts
        // positions. For example, preview position 3 may be paged-list index 7. The pager position
        // is used only when indexOf returns -1.
        pagedList?.let { list -> list.loadAround(list.indexOf(item).takeIf { it >= 0 } ?: position) }
        return GalleryPreviewPageFragment.newInstance(items[position])
    }

    fun getGalleryItem(position: Int) = items[position]

    fun getItemPosition(item: GalleryViewItem) = items.indexOf(item)

    fun submitList(pagedList: PagedList<GalleryViewItem>) {
        this.pagedList?.removeWeakCallback(pagedListCallback)
        this.pagedList = pagedList
        // The callback is weak, so the adapter does not keep the paged list alive. The callbacks
        // of the previously submitted list are removed before adding new ones.
        pagedList.addWeakCallback(null, pagedListCallback)

        // Items are replaced, so each submit starts from the new snapshot.
        items.clear()
        addFilteredItems(getCurrentItems())
        notifyDataSetChanged()
    }

    private fun getCurrentItems(): List<GalleryViewItem> {
        return pagedList?.snapshot() ?: emptyList()
    }

    private fun addFilteredItems(newItems: List<GalleryViewItem>) {
        val filteredItems = newItems.filterIsInstance<GalleryMediaViewItem>()
        items.addAll(filteredItems.filter {
            // A null filterMimeType keeps every media item. Otherwise an item's mimeType must
            // equal it exactly.
            filterMimeType?.run {
                it.mimeType == this
            } ?: true
        })
    }

    inner class PagedListCallback : PagedList.Callback() {
        /**
         * Changes and removals only redraw the pages. The copied items list is rebuilt only by
         * submitList.
         */
        override fun onChanged(position: Int, count: Int) {
            notifyDataSetChanged()
        }

        override fun onInserted(position: Int, count: Int) {
            // The last count entries of the current snapshot are treated as the new ones,
            // filtered, and appended to the end of items.
            addFilteredItems(getCurrentItems().takeLast(count))
            notifyDataSetChanged()
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyDataSetChanged()
        }
    }
}
