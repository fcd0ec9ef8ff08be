/*
 * Binds a list of AlbumItem thumbnails, highlighting the row at currentPos, marking the row at
 * coverPos and reporting taps through the clicked LiveData. currentPos, coverPos and list are
 * plain fields, so changing them does not refresh any rows; rows show new values only when they
 * are rebound. Each thumbnail URL is built from the item through ModelConverter and ThumbnailUrl
 * and then loaded with Glide.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.graphics.Color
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
import com.naver.android.ndrive.core.databinding.CollectionViewerItemBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R

class CollectionViewAdapter(val fragment: Fragment) : RecyclerView.Adapter<CollectionViewAdapter.ViewHolder>() {

    var currentPos = 0
    var coverPos = 0
    var list: List<AlbumItem> = listOf()
    val clicked = MutableLiveData<Int>()
    /**
     * Lazy, so the dp-to-pixel conversion reads fragment.context at the first bind rather than
     * when the adapter is constructed.
     */
    private val imageSize by lazy {
        Utils.dpToPx(fragment.context, 30f)
    }
    private val dimColor = Color.parseColor("#26000000")
    private val placeHolder by lazy {
        fragment.getDrawable(R.drawable.square_fill_round_6dp)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val propStatAlbumItem = ModelConverter.toPropStat(list[position])
        val cropType = ThumbnailType.getCropType(Utils.dpToPx(fragment.context, 40.6f))
        val url = ThumbnailUrl.buildPhotoUrl(propStatAlbumItem, cropType)

        // NdriveSignature, built from the URL string, becomes part of Glide's cache key for this
        // load. The image is sized to the 30dp imageSize and drawn with 5dp rounded corners.
        Glide.with(fragment).load(url)
            .signature(NdriveSignature(holder.itemView.context, url.toString()))
            .placeholder(placeHolder)
            .transform(RoundedCorners(Utils.dpToPx(fragment.context, 5f)))
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .override(imageSize)
            .into(holder.binding.image)
        // Only the row at currentPos shows its outline at full brightness, and every other row is
        // dimmed with dimColor. The filter is cleared explicitly because recycled views keep the
        // filter from their previous binding.
        if (currentPos == position) {
            holder.binding.outline.visibility = View.VISIBLE
            holder.binding.image.clearColorFilter()
        } else {
            holder.binding.outline.visibility = View.INVISIBLE
            holder.binding.image.setColorFilter(dimColor)
        }
        holder.binding.selected.visibility = if (coverPos == position) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(CollectionViewerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
            holder.itemView.setOnClickListener {
                // absoluteAdapterPosition is negative (NO_POSITION) while the holder has no valid
                // position, so such taps are dropped.
                if (holder.absoluteAdapterPosition >= 0) {
                    clicked.value = holder.absoluteAdapterPosition
                }
            }
        }
    }

    override fun getItemCount() = list.size

    /**
     * Throws IndexOutOfBoundsException when currentPos is outside list, which includes any call
     * while list is empty.
     */
    fun getCurrentItem(): AlbumItem {
        return list[currentPos]
    }

    class ViewHolder(val binding: CollectionViewerItemBinding) : RecyclerView.ViewHolder(binding.root)

}
