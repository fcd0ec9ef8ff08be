/*
 * Shows face album filter items as thumbnails with titles, plus checkboxes in edit mode. Binding
 * caches each item's thumbnail URL by its value and loads the image with Glide. The title and
 * gradient appear only once a load succeeds. Clicks and long clicks are sent through LiveData for
 * the screen to handle. Checked items are kept in a set, which the check helpers change before
 * redrawing the whole list.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.core.databinding.FaceAlbumItemBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import java.util.concurrent.ConcurrentHashMap

class FaceAlbumListAdapter(val context: Context) : RecyclerView.Adapter<FaceAlbumItemViewHolder>() {

    //=========================================
    // 변수
    //=========================================
    var items: List<FilterItem> = emptyList()
    /**
     * Checked state is keyed by the item, not its position, so it relies on FilterItem equality.
     * Assigning new items does not empty it; clearChecked must be called for that.
     */
    var checkedItems: HashSet<FilterItem> = hashSetOf()
    /**
     * onBindViewHolder reads this flag, so after changing it the list must be redrawn for rows to
     * show or hide checkboxes.
     */
    var isEditMode = false
    val onItemClickEvent = MutableLiveData<FilterItem>()
    val onItemLongClickEvent = MutableLiveData<Pair<Int, FilterItem>>()
    /**
     * Maps an item's value to the last non-null thumbnail URL seen. A later bind of the same value
     * without a URL therefore reuses the earlier one.
     */
    private val thumbnailMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    init {
        // Ids are the positions themselves (see getItemId), so an id follows the slot, not the
        // item.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: FaceAlbumItemViewHolder, position: Int) {
        val item = items[position]
        item.thumbnailUrl?.let { thumbnailMap[item.value] = it }

        // listener 등록
        holder.itemView.apply {
            // 아이템을 클릭한 경우
            setOnClickListener { onItemClickEvent.value = item }
            // 아이템을 롱클릭 한 경우
            setOnLongClickListener {
                // The position as of this bind is sent with the item, so the observer can pass it
                // to setChecked. Returning true consumes the long press so no click follows.
                onItemLongClickEvent.value = Pair(position, item)
                true
            }
        }

        val binding = holder.binding
        binding.apply {
            // Both views are hidden on every bind so a recycled row never shows another item's
            // title before its own image is ready.
            thumbnailGradation.visibility = View.INVISIBLE
            titleView.visibility = View.INVISIBLE
            titleView.text = item.description
        }

        val retryDrawable = ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_loading)
        // Clearing cancels any pending load on the recycled view so an earlier, slower request
        // cannot land on this row.
        Glide.with(binding.thumbnailView.context).clear(binding.thumbnailView)
        // With a cached URL the image loads with a 200 ms cross-fade. Without one the loading
        // drawable itself is loaded, so the listener below still runs.
        val request = thumbnailMap[item.value]?.let { Glide.with(binding.thumbnailView.context).load(it).transition(DrawableTransitionOptions.withCrossFade(200)) } ?: Glide.with(binding.thumbnailView.context).load(retryDrawable)
        request.centerCrop()
            .placeholder(retryDrawable)
            .error(retryDrawable)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide show the error drawable, and the gradient and
                    // title stay hidden.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.apply {
                        // Gradient and title appear only on a ready resource, including the
                        // loading-drawable fallback. With an empty description both are removed
                        // from layout rather than kept invisible.
                        thumbnailGradation.visibility = if (item.isDescriptionNotEmpty()) View.VISIBLE else View.GONE
                        titleView.visibility = if (item.isDescriptionNotEmpty()) View.VISIBLE else View.GONE
                    }
                    return false
                }
            })
            .into(binding.thumbnailView)

        when(isEditMode) {
            true -> {
                binding.checkboxView.apply {
                    visibility = View.VISIBLE
                    // A checked item activates both checkbox and thumbnail, and the content
                    // description reports the state to accessibility services.
                    isActivated = isItemChecked(item)
                    contentDescription = ResourceUtils.getString(if (isItemChecked(item)) R.string.accessibility_checked else R.string.accessibility_not_checked)
                }
                binding.thumbnailView.isActivated = isItemChecked(item)
            }
            else -> {
                binding.checkboxView.apply {
                    // Activation is reset outside edit mode so a recycled row does not keep a
                    // checked look.
                    visibility = View.GONE
                    isActivated = false
                }
                binding.thumbnailView.isActivated = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceAlbumItemViewHolder {
        val binding = FaceAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaceAlbumItemViewHolder(binding)
    }

    /**
     * item 이 checked 되었는지 확인
     */
    private fun isItemChecked(item: FilterItem): Boolean {
        return checkedItems.contains(item)
    }

    /**
     * 목록 초기화
     */
    fun clearChecked() {
        checkedItems.clear()
    }

    /**
     * 총 checked item 개수
     */
    fun getCheckedCount(): Int {
        return checkedItems.size
    }

    override fun getItemCount() = items.size
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * 특정 position 의 아이템이 checked 되었는지 확인
     */
    fun isChecked(position: Int): Boolean {
        // Out-of-range positions, negative ones included, read as unchecked instead of throwing.
        return if (position in 0 until itemCount) {
            isItemChecked(items[position])
        } else {
            false
        }
    }

    fun setChecked(position: Int, checked: Boolean) {
        // Positions at or past the end are ignored and nothing is redrawn.
        if (position < itemCount) {
            val item = items[position]
            if (checked) {
                checkedItems.add(item)
            } else {
                checkedItems.remove(item)
            }
            // Every row is rebound so checkbox and thumbnail activation match the set.
            notifyDataSetChanged()
        }
    }

    /**
     * 지정된 객체를 체크목록에 추가 또는 제거
     */
    fun toggleChecked(item: FilterItem) {
        // Works on the item itself, so an item from onItemClickEvent can be toggled without
        // knowing its position.
        if (isItemChecked(item)) {
            checkedItems.remove(item)
        } else {
            checkedItems.add(item)
        }
        notifyDataSetChanged()
    }

    /**
     * 지정된 객체가 모두 체크된 상태인지 확인
     */
    fun isAllChecked(): Boolean {
        // Compares counts only: 3 checked of 3 items gives true, and an empty list gives true even
        // with nothing checked.
        return checkedItems.size >= itemCount
    }
}
