/*
 * Drives a RecyclerView grid of albums whose first cell is always a synthetic "create album" tile,
 * with the real albums coming from a MyAlbumItemFetcher shifted down by one position. Every index
 * that crosses into the fetcher therefore subtracts one: getItem, isChecked and setChecked all map
 * adapter position N to fetcher position N-1. Binding reads from the fetcher and styles each cell
 * as a not-yet-loaded placeholder, the create tile, or a real album. Clicks, long clicks, more and
 * rename taps are published as LiveData values for the hosting screen to observe. Check state
 * lives in the fetcher, and every change to it is followed by notifyDataSetChanged.
 */
package com.naver.android.ndrive.ui.photo.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.core.databinding.AlbumItemBinding
import com.naver.android.ndrive.data.fetcher.photo.MyAlbumItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.NumeralUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R

class MyAlbumListAdapter(val activity: BaseActivity) : RecyclerView.Adapter<MyAlbumViewHolder>() {
    /**
     * Switches cells into selection mode: the checkbox and rename control are shown, the more
     * button is hidden, and rename taps are allowed.
     */
    var showCheckbox = false
    var fetcher: MyAlbumItemFetcher? = null
        set(value) {
            // Assigning a fetcher with no items starts loading the first page right away, so the
            // grid does not sit empty waiting for a scroll.
            field = value
            if (value != null && value.itemCount <= 0) {
                value.fetch(0)
            }
            notifyDataSetChanged()
        }

    val onItemClickEvent = MutableLiveData<Pair<Int, Album?>>()
    val onItemLongClickEvent = MutableLiveData<Pair<Int, Album?>>()
    val onMoreClickEvent = MutableLiveData<Pair<Int, Album?>>()
    val onRenameClickEvent = MutableLiveData<Album?>()

    init {
        setHasStableIds(true)
    }

    /**
     * Ids are the positions themselves, so the id of a cell changes whenever albums are inserted
     * or removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        // Copied to a local val so the null check smart-casts; the extra one counts the create
        // tile, e.g. 7 fetched albums give 8 cells.
        val fetcher = fetcher
        return when {
            fetcher != null -> fetcher.itemCount + 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAlbumViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AlbumItemBinding.inflate(inflater, parent, false)
        return MyAlbumViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: MyAlbumViewHolder, position: Int) {
        // Lets the fetcher load the page around this position before getItem reads it; a null
        // result below means the row is not loaded yet.
        fetcher?.fetch(position)

        val item = getItem(position)
        // item_layout
        viewHolder.itemView.setOnClickListener {
            onItemClickEvent.value = Pair(position, item)
        }
        viewHolder.itemView.setOnLongClickListener {
            // A long press on an unloaded cell is consumed without emitting anything.
            if (item != null) {
                onItemLongClickEvent.value = Pair(position, item)
            }
            true
        }

        val binding = viewHolder.binding
        binding.moreView.setOnClickListener {
            onMoreClickEvent.value = position to item
        }

        // 이름변경
        val listener = View.OnClickListener {
            // showCheckbox is read when the tap happens, not at bind time, so a listener left on
            // titleView from an earlier selection-mode bind emits nothing once the mode is off.
            if (showCheckbox) {
                onRenameClickEvent.value = item
            }
        }

        when {
            showCheckbox -> {
                binding.titleView.setOnClickListener(listener)
                binding.titleView.contentDescription = binding.titleView.context.getString(R.string.description_rename) + ", " + item?.albumName
                binding.titleView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                binding.renameView.setOnClickListener(listener)
            }
            else -> {
                binding.titleView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }

        // thumbnail, title or count
        val emptyDrawable = ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_empty)
        // Cancels any Glide load still targeting this recycled view, so an earlier album's cover
        // cannot land on the new cell.
        Glide.with(activity).clear(binding.thumbnailView)
        // Not-yet-fetched album: show only the empty artwork and hide every control until a later
        // bind has data.
        if (item == null) {
            binding.thumbnailView.setImageDrawable(emptyDrawable)
            binding.thumbnailView.isSelected = false
            binding.moreView.visibility = View.INVISIBLE
            binding.checkboxView.visibility = View.GONE
            binding.countView.visibility = View.GONE
            binding.titleView.visibility = View.GONE
            binding.renameView.visibility = View.GONE
            binding.badgeLinkView.visibility = View.GONE
        } else if (item.albumId == -1L) {
            binding.thumbnailView.setImageResource(R.drawable.album_create_selector)
            binding.thumbnailView.isSelected = false
            binding.moreView.visibility = View.INVISIBLE
            binding.checkboxView.visibility = View.GONE
            binding.countView.visibility = View.GONE
            binding.titleView.visibility = View.VISIBLE
            binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.font_3rd))
            binding.titleView.setText(R.string.photo_album_create)
            binding.renameView.visibility = View.GONE
            binding.badgeLinkView.visibility = View.GONE
            binding.root.contentDescription = ResourceUtils.getString(R.string.photo_album_create)
            return
        } else {
            if (showCheckbox) {
                val isChecked = isChecked(position)
                binding.thumbnailView.isSelected = isChecked
                binding.checkboxView.visibility = View.VISIBLE
                binding.checkboxView.isActivated = isChecked
                binding.moreView.visibility = View.INVISIBLE
                binding.renameView.visibility = View.VISIBLE
                binding.renameView.contentDescription = ResourceUtils.getString(R.string.description_rename) + ", " + item.albumName
            } else {
                binding.thumbnailView.isSelected = false
                binding.checkboxView.visibility = View.GONE
                binding.checkboxView.isActivated = false
                binding.moreView.visibility = View.VISIBLE
                binding.moreView.contentDescription = ResourceUtils.getString(R.string.more) + ", " + item.albumName
                binding.renameView.visibility = View.GONE
            }

            // A non-empty share key marks an album with a share link; it drives both the link
            // badge here and the extra spoken phrase further down.
            val shareAccessKey = item.addition.shareKey
            binding.badgeLinkView.visibility = if (shareAccessKey.isNotEmpty()) View.VISIBLE else View.GONE

            // An album with no files hides the count instead of showing zero.
            if (item.fileCount == 0) {
                binding.countView.visibility = View.GONE
            } else {
                binding.countView.visibility = View.VISIBLE
                binding.countView.text = NumeralUtils.getMaxCount(item.fileCount, "999+")
            }
            binding.titleView.visibility = View.VISIBLE
            binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.font_main))
            binding.titleView.setText(item.albumName)

            // Spoken description joined with ", ": check state (selection mode only), album name,
            // file-count string, then the sharing phrase if the album is shared.
            val contentDescription = StringBuilder()
            if (showCheckbox) {
                contentDescription
                    .append(ResourceUtils.getString(if (isChecked(position)) R.string.accessibility_checked else R.string.accessibility_not_checked))
                    .append(", ")
            }
            contentDescription.append(item.albumName).append(", ").append(ResourceUtils.getString(R.string.file_count, item.fileCount))

            if (shareAccessKey.isNotEmpty()) {
                contentDescription.append(", ").append(ResourceUtils.getString(R.string.description_sharing_URL))
            }

            binding.root.contentDescription = contentDescription.toString()

            // Thumbnail
            val propStat = ModelConverter.toPropStat(item)
            val thumbnailUri = ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_CROP_600_450)
            // A cover is requested only when the album has files and a non-zero cover resource
            // number; any other case shows the empty artwork without a network load.
            if (item.fileCount != 0) {
                val coverItemNo = item.getCoverFileResourceNo()
                if (coverItemNo != 0L) {
                    // The signature is derived from the thumbnail URL string, and the empty
                    // drawable doubles as the error image when the load fails.
                    Glide.with(activity).load(thumbnailUri)
                        .signature(NdriveSignature(activity, thumbnailUri.toString()))
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .placeholder(ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_loading))
                        .error(emptyDrawable)
                        .into(binding.thumbnailView)
                } else {
                    binding.thumbnailView.setImageDrawable(emptyDrawable)
                }
            } else {
                binding.thumbnailView.setImageDrawable(emptyDrawable)
            }
        }
    }

    /**
     * Throws away all fetched albums and starts again from the first page.
     */
    fun reload() {
        fetcher?.removeAll()
        fetcher?.fetch(0)
        notifyDataSetChanged()
    }

    /**
     * Keeps the loaded albums but clears the fetch history so pages are requested again; if
     * nothing is loaded, it forces the item count to be fetched.
     */
    fun refresh() {
        fetcher?.clearFetchHistory()
        notifyDataSetChanged()

        if (fetcher?.itemCount == 0) {
            fetcher?.forceFetchCount(0)
        }
    }

    fun getItem(position: Int): Album? {
        // Position 0 is the "create album" item, so fetcher positions are shifted by one.
        return when {
            position == 0 -> Album().apply { albumId = -1L }
            else -> fetcher?.getItem(position - 1)
        }
    }

    /**
     * The create tile can never be checked; the remaining positions are looked up in the fetcher
     * one slot lower.
     */
    fun isChecked(position: Int): Boolean {
        if (position == 0) {
            return false
        }
        return position <= itemCount && fetcher?.isChecked(position - 1) ?: false
    }

    fun setChecked(position: Int, isChecked: Boolean) {
        // Ignores the create tile and out-of-range positions, so a stray toggle cannot reach the
        // fetcher with index -1.
        if (position == 0 || position > itemCount) {
            return
        }

        when {
            isChecked -> fetcher?.setChecked(position - 1, true)
            else -> fetcher?.setChecked(position - 1, false)
        }

        notifyDataSetChanged()
    }

    /**
     * The elvis binds tighter than the comparison, so a missing fetcher counts as zero checked
     * albums.
     */
    fun hasChecked(): Boolean {
        return fetcher?.checkedCount ?: 0 > 0
    }

    fun toggleChecked(position: Int) {
        when {
            isChecked(position) -> setChecked(position, false)
            else -> setChecked(position, true)
        }
    }

    /**
     * The create tile is excluded from the total: with 5 albums itemCount is 6, so 5 checked
     * albums count as all checked.
     */
    fun isAllChecked(): Boolean {
        return fetcher?.checkedCount ?: 0 >= itemCount - 1
    }

    /**
     * The callback is registered before fetchAll so it is already in place when loading finishes;
     * only then are all albums checked, the grid redrawn and onComplete called.
     */
    fun checkAll(onComplete: () -> Unit) {
        fetcher?.apply {
            setFetchAllCallback {
                fetcher?.checkAll()
                notifyDataSetChanged()

                onComplete()
            }
            fetchAll()
        }
    }

    fun clearChecked() {
        fetcher?.clearCheckedItems()
        notifyDataSetChanged()
    }

    /**
     * Returns an empty list when there is no fetcher or no checked items.
     */
    fun getCheckedList(): List<Album> {
        return fetcher?.checkedItems?.toList().orEmpty()
    }
}
