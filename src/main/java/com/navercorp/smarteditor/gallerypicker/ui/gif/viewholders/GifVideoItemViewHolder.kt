/*
 * Binds a video cell in the GIF picker, where tapping a video starts GIF creation instead of
 * selecting it. The view model comes from the hosting activity's ViewModelProvider, so it is
 * shared with that activity. Its selection state decides how the cell behaves. While items are
 * selected, the info label is hidden and a tap only shows a toast. Otherwise the label is shown
 * and a tap starts the GIF picker from this video.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif.viewholders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.smarteditor.commons.ui.SEToast
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem
import com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders.MediaItemViewHolder
import com.navercorp.smarteditor.gallerypicker.ui.gif.GalleryGifPickerActivity
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks

class GifVideoItemViewHolder(itemView: View) : MediaItemViewHolder(itemView) {
    private var viewModel: GalleryPickerViewModel? = null

    override fun bind(_galleryItem: GalleryViewItem) {
        super.bind(_galleryItem)
        // The selection frame is hidden in every case, so this cell shows no select control.
        itemView.findViewById<FrameLayout>(R.id.gallery_item_select)!!.visibility = View.GONE
        val activity = itemView.context
        // If the host is any other context, nothing more is bound. A click listener set by an
        // earlier bind of this recycled view is left in place.
        if (activity is GalleryGifPickerActivity) {
            viewModel = ViewModelProvider(
                activity
            ).get(GalleryPickerViewModel::class.java)

            if (viewModel!!.hasSelectedItems) {
                itemView.findViewById<TextView>(R.id.picker_create_gif_info)!!.visibility = View.GONE

                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        SEToast.show(
                            activity,
                            activity.getString(R.string.gp_popup_message_select_photo)
                        )
                    }
                })
            } else {
                itemView.findViewById<TextView>(R.id.picker_create_gif_info)!!.visibility = View.VISIBLE

                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The selection state is checked again at tap time because it can change
                        // after bind. If items have become selected by then, the tap does nothing.
                        if (!viewModel!!.hasSelectedItems) {
                            GalleryPickerNClicks.send("rli*g.selectvideo")
                            // The value delivered to the helper's callback is passed straight to
                            // the activity's finishActivity.
                            activity.gpFeatureHelper.startGifPickerFrom(galleryItem) {
                                activity.finishActivity(it)
                            }
                        }
                    }
                })
            }
        }
    }
}
