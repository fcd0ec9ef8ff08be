/*
 * Shows a list of filter items as themed tiles, each with a name and a rounded, tinted thumbnail
 * loaded through Glide. Taps on a name are pushed into a shared Rx subject, so the screen
 * subscribes once instead of handling clicks per holder. The filter list is read on bind and on
 * count.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.core.databinding.ThemeListItemBinding
import com.naver.android.ndrive.model.search.FilterItem
import io.reactivex.subjects.PublishSubject

class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    /**
     * Hot subject: subscribers receive only clicks made after they subscribe.
     */
    val clickStream = PublishSubject.create<FilterItem>()

    /**
     * Assigning a new list does not notify the adapter on its own.
     */
    var filters: List<FilterItem>? = null
    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        // With a null list nothing is bound; getItemCount returns 0 in that case anyway.
        filters?.get(position)?.let {
            holder.setOnClickListener(it)
            // A missing description shows an empty label.
            holder.setName(it.description ?: "")
            holder.setThumbnail(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding = ThemeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            // Clipping to the outline lets the view's background shape trim the image corners.
            image.clipToOutline = true
        }
        return ThemeViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return filters?.size ?: 0
    }

    inner class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ThemeListItemBinding.bind(view)

        fun setName(name: String) {
            binding.name.text = name
        }

        fun setOnClickListener(item: FilterItem) {
            // Only the name text is clickable, not the thumbnail, and rebinding replaces the
            // previous item's listener.
            binding.name.setOnClickListener { view -> emitItemClick(item, view) }
        }

        private fun emitItemClick(item: FilterItem, view: View) {
            clickStream.onNext(item)
        }

        fun setThumbnail(value: FilterItem) {
            // A grey multiply filter darkens the thumbnail under the label.
            binding.image.setColorFilter(Color.parseColor("#BDBDBD"), PorterDuff.Mode.MULTIPLY)
            // The signature is built from the URL string, and images are centre-cropped before 6
            // px corners are rounded, then cross-faded in over 200 ms.
            Glide.with(binding.image)
                .load(value.thumbnailUrl)
                .signature(NdriveSignature(binding.image.context, value.thumbnailUrl.toString()))
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(6)))
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(binding.image)
        }
    }
}
