/*
 * Shows a horizontal row of small thumbnails for a group of similar photos. The owner assigns
 * list, currentPos and checkedList and refreshes the adapter itself, since setting these fields
 * does not notify it. On bind, the row at currentPos gets an outline, and rows whose position is a
 * key in checkedList get a check mark and a tint. A tap publishes the tapped position through
 * clicked for the owner to observe.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.utils.extensions.getDrawable
import com.naver.android.ndrive.core.databinding.SimilarViewerItemBinding
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R

class SimilarViewAdapter(val fragment: Fragment) : RecyclerView.Adapter<SimilarViewAdapter.ViewHolder>() {
    var list: List<CleanupPhotoItem> = listOf()
    var currentPos: Int = 0
    /**
     * Keyed by adapter position; binding only checks whether a key is present.
     */
    var checkedList: SparseArray<CleanupPhotoItem> = SparseArray(0)
    val clicked: MutableLiveData<Int> = MutableLiveData()
    /**
     * Lazy because it needs the fragment's context, and it is computed once at the first bind.
     */
    private val imageSize by lazy { Utils.dpToPx(fragment.context, 30.0f) }
    private val placeHolder by lazy { fragment.getDrawable(R.drawable.square_fill_round_6dp) }
    /**
     * Semi-transparent tint laid over checked thumbnails.
     */
    private val selectedColor = Color.parseColor("#664078ff")

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        // The crop type is chosen from a 40.6dp size, while the image loaded into the view is
        // limited to imageSize.
        val imageUrl = ThumbnailUrl.build(item, ThumbnailType.getCropType(Utils.dpToPx(fragment.context, 40.6f)))

        Glide.with(fragment)
            .load(imageUrl)
            .signature(NdriveSignature(holder.itemView.context, imageUrl.toString()))
            .placeholder(placeHolder)
            .transform(RoundedCorners(Utils.dpToPx(fragment.context, 5.0f)))
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .override(imageSize)
            .into(holder.binding.image)

        if (currentPos == position) {
            holder.binding.outline.visibility = View.VISIBLE
        } else {
            holder.binding.outline.visibility = View.INVISIBLE
        }

        // indexOfKey returns a negative value when the position is not checked.
        val isSelected = checkedList.indexOfKey(position) >= 0

        holder.binding.selected.visibility = if (isSelected) View.VISIBLE else View.GONE
        if (isSelected) {
            holder.binding.image.setColorFilter(selectedColor)
        } else {
            holder.binding.image.clearColorFilter()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = SimilarViewerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = ViewHolder(view)
        // The listener is set once per holder and reads the position when tapped, so recycled
        // holders report their current row.
        view.root.setOnClickListener { v -> onItemClick(holder, v) }
        return holder
    }

    private fun onItemClick(holder: ViewHolder, v: View) {
        // adapterPosition is negative while the holder has no valid position, and such taps are
        // ignored.
        if (holder.adapterPosition >= 0) {
            clicked.value = holder.adapterPosition
        }
    }

    class ViewHolder(val binding: SimilarViewerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
