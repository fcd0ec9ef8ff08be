/*
 * Lists place filters, each shown as a circular cover thumbnail with a photo count and a place
 * name. Each row is bound from filters by position, and its item count follows the list size. A
 * click passes the Filter and its computed display name to onItemClickListener. Each row's
 * appearance follows listMode at bind time.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FilteredPlaceItemBinding
import com.naver.android.ndrive.data.model.photo.geo.Filter
import com.naver.android.ndrive.ui.transform.CircleTransform
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.setAlphaEnabled
import com.nhn.android.ndrive.R

class SearchAlbumPlaceAdapter : RecyclerView.Adapter<SearchAlbumPlaceAdapter.PlaceViewHolder>() {
    /**
     * Read by position at bind time.
     */
    var filters: List<Filter> = ArrayList()

    var listMode: ListMode = ListMode.NORMAL
    /**
     * When null, tapping a row does nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(placeViewHolder: PlaceViewHolder, position: Int) {
        placeViewHolder.bind(this.filters[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PlaceViewHolder {
        return PlaceViewHolder(FilteredPlaceItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false))
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    interface OnItemClickListener {
        fun onItemClick(filter: Filter, titleName: String)
    }

    inner class PlaceViewHolder(val binding: FilteredPlaceItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(item: Filter) {
            // Loads the cover center-cropped through CircleTransform with 0.5 dp converted to
            // pixels, and shows img_album_new on error; a null cover URL gives an empty signature
            // key.
            Glide.with(this.itemView).load(item.coverThumbnail).signature(NdriveSignature(this.itemView.getContext(), item.coverThumbnail ?: "")).centerCrop().error(
                ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.img_album_new)
            ).transform(CircleTransform(Glide.get(this.itemView.getContext()).getBitmapPool(), Utils.dpToPx(this.itemView.getContext(), 0.5f).toFloat())).into(this.binding.thumbnailView)
            // Caps the label, so 10000 shows "9999+" and 9999 shows "9999".
            if (item.count > 9999) {
                binding.count.setText("9999+")
            } else {
                binding.count.setText(item.count.toString())
            }
            binding.placeText.setText(getPlaceDisplayName(item))
            // The click computes the display name again from the same filter.
            binding.getRoot().setOnClickListener(View.OnClickListener { v: View? ->
                onItemClickListener?.onItemClick(item, getPlaceDisplayName(item))
            })
            // Uses the listMode held when this row was bound.
            this.binding.getRoot().setAlphaEnabled(listMode.isNormalMode)
        }

        // Most specific non-empty place level, falling back to lv1.
        private fun getPlaceDisplayName(filter: Filter): String {
            if (!filter.lv5.isNullOrEmpty()) {
                return filter.lv5
            }
            if (!filter.lv4.isNullOrEmpty()) {
                return filter.lv4
            }
            if (!filter.lv3.isNullOrEmpty()) {
                return filter.lv3
            }
            // Example: with lv5 null, lv4 empty and lv3 "A", the result is "A"; if lv2 through lv5
            // are all empty, lv1 is returned as is, even when it is empty.
            return if (!filter.lv2.isNullOrEmpty()) filter.lv2 else filter.lv1
        }
    }
}
