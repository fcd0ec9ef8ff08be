/*
 * Base holder that keeps the last bound gallery item and, when the item view comes from a
 * data-binding layout, pushes that item into the binding's item variable.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.smarteditor.gallerypicker.BR
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

open class GalleryBindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var binding: ViewDataBinding? = null
    protected lateinit var galleryItem: GalleryViewItem

    init {
        try {
            binding = DataBindingUtil.bind(itemView)
            binding!!.executePendingBindings()
        } catch (e: IllegalArgumentException) {
        }
    }

    open fun bind(_galleryItem: GalleryViewItem) {
        galleryItem = _galleryItem
        if (binding != null) {
            binding!!.setVariable(BR.item, _galleryItem)
        }
    }
}
