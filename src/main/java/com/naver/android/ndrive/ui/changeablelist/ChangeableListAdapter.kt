/*
 * Feeds a RecyclerView from a PropStat item fetcher. It chooses grid or list holders by viewMode,
 * and a music list holder when the fetcher holds music items. Binding a position also calls fetch
 * on that position. With no fetcher set, the list is empty and getItem returns null.
 */
package com.naver.android.ndrive.ui.changeablelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.core.databinding.ItemChangeableGridBinding
import com.naver.android.ndrive.core.databinding.ItemChangeableListBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.changeablelist.item.ChangeableGridViewHolder
import com.naver.android.ndrive.ui.changeablelist.item.ChangeableListViewHolder
import com.naver.android.ndrive.ui.changeablelist.item.ChangeableMusicListViewHolder
import com.naver.android.ndrive.ui.changeablelist.item.ChangeableViewHolder
import com.naver.android.ndrive.ui.core.BaseActivity

class ChangeableListAdapter(
    private val activity: BaseActivity?,
    private val itemClickHandler: ChangeableViewHolder.ItemClickHandler
) : RecyclerView.Adapter<ChangeableViewHolder>() {

    private var itemFetcher: PropStatBaseItemFetcher<PropStat>? = null
    var viewMode = ViewMode.LIST_VIEW

    var listMode = ListMode.NORMAL

    /**
     * Each bind passes listMode and the fetcher to the holder and then calls fetch(position). With
     * no fetcher, the holder is left unbound.
     */
    override fun onBindViewHolder(holder: ChangeableViewHolder, position: Int) {
        itemFetcher?.let { fetcher ->
            holder.bind(activity, position, fetcher, listMode)
            fetcher.fetch(position)
        }
    }

    /**
     * Every position gets the same type, 1 for grid or 0 for list. After a viewMode change,
     * holders of the other type are therefore not reused.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewMode == ViewMode.GRID_VIEW) 1 else 0
    }

    /**
     * The holder kind comes from viewMode, not from viewType. Both agree only if viewMode hasn't
     * changed since getItemViewType ran.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeableViewHolder {
        return if (viewMode == ViewMode.GRID_VIEW) {
            createGridViewHolder(parent)
        } else {
            createListViewHolder(parent)
        }
    }

    private fun createGridViewHolder(group: ViewGroup): ChangeableGridViewHolder {
        val binding = ItemChangeableGridBinding.inflate(
            LayoutInflater.from(group.context),
            group,
            false
        )

        return ChangeableGridViewHolder(binding, itemClickHandler)
    }

    private fun createListViewHolder(group: ViewGroup): ChangeableListViewHolder {
        val layoutInflater = LayoutInflater.from(group.context)
        // The music check is made when the holder is created. A holder keeps its class after the
        // fetcher is swapped.
        val fetcherType = itemFetcher?.type

        return if(fetcherType == ItemType.MUSIC_FILE || fetcherType == ItemType.MUSIC_PLAY_ADD) {
            val binding = ItemChangeableListBinding.inflate(layoutInflater, group, false)

            ChangeableMusicListViewHolder(binding, itemClickHandler)
        } else {
            val binding = ItemChangeableListBinding.inflate(layoutInflater, group, false)

            ChangeableListViewHolder(binding, itemClickHandler)
        }
    }

    fun getItem(position: Int): PropStat? {
        return itemFetcher?.getItem(position);
    }

    override fun getItemCount(): Int {
        return itemFetcher?.getItemCount() ?: 0
    }

    /**
     * The id is the position, so item 5 always has id 5 whichever item sits there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun hasHeader(): Boolean {
        val type = itemFetcher?.type;
        return (type == ItemType.MUSIC_FILE || type == ItemType.MUSIC_PLAY_ADD)
    }

    fun isEnabled(position: Int): Boolean {
        val item = getItem(position)
        // A position is clickable only once its item is loaded and while it is neither uploading
        // nor flagged for a virus.
        return (item != null && !item.isUploading && !item.hasVirus())
    }

    fun notifyItemAndHeaderChanged(position: Int) {
        // Music lists have a header, so they get a full refresh. Otherwise the non-null Unit
        // payload lets the default item animator rebind the existing holder instead of
        // cross-fading a new one.
        if (hasHeader()) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(position, Unit)
        }

    }

    fun setItemFetcher(itemFetcher: PropStatBaseItemFetcher<PropStat>?) {
        this.itemFetcher = itemFetcher
        // A new fetcher with zero or fewer items gets a fetch from position 0 to start loading,
        // and the full refresh then runs either way.
        if (itemFetcher != null && itemFetcher.itemCount <= 0) {
            itemFetcher.fetch(0)
        }
        notifyDataSetChanged()
    }

    companion object {
        const val FOOTER_HEIGHT = 20
    }
}
