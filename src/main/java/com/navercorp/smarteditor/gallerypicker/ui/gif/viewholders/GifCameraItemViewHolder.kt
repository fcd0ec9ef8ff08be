package com.navercorp.smarteditor.gallerypicker.ui.gif.viewholders

import android.view.View
import com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders.GalleryBindingViewHolder
import com.navercorp.smarteditor.gallerypicker.ui.gif.GalleryGifPickerActivity

/**
 * The GIF camera cell ahead of the media: a tap takes photos for a GIF; the GIF made is the
 * picker's result.
 */
class GifCameraItemViewHolder(itemView: View) : GalleryBindingViewHolder(itemView) {
    init {
        itemView.setOnClickListener {
            val activity = it.context as? GalleryGifPickerActivity ?: return@setOnClickListener
            activity.gpFeatureHelper.startGifCamera { result -> activity.finishActivity(result) }
        }
    }
}
