/*
 * Binds a grid cell for a video item, building on the base media binding. A long press on the cell
 * or on its selection area opens a format dialog for the item, and the dialog's callback updates
 * the two format icons on this cell. A tap on the normal-format icon hands the item's path to
 * whatever installed app can view video.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

class VideoItemViewHolder(itemView: View) : MediaItemViewHolder(itemView) {

    private fun openVideo(context: Context, item: GalleryViewItem) {
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(item.path), "video/*")
        })
    }

    override fun bind(_galleryItem: GalleryViewItem) {
        super.bind(_galleryItem)
        // One listener is shared by the whole cell and the selection frame, so both open the same
        // dialog. Returning true consumes the long press, so no ordinary click follows it.
        val longClickListener = View.OnLongClickListener {
            FormatDialogFragment().apply {
                setGeneratedFormatUpdateListener(object :
                    FormatDialogFragment.GeneratedFormatUpdateListener {
                    override fun onGeneratedUpdated(galleryViewItem: GalleryViewItem) {
                        // A generationFormat of 0 shows only the normal icon and 1 shows only the
                        // 360 icon. Any other value, such as 2, hides both.
                        itemView.findViewById<ImageView>(R.id.formatNormalVideoIcon)!!.visibility =
                            if (galleryViewItem.generationFormat == 0) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        itemView.findViewById<ImageView>(R.id.format360VideoIcon)!!.visibility =
                            if (galleryViewItem.generationFormat != 1) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                })
                // The item is passed to the dialog as a Parcelable argument under this key. It is
                // set inside apply, before show() runs.
                arguments = Bundle().apply { putParcelable("com.navercorp.gallerypicker.gallery.item", galleryItem) }
            }.show((itemView.context as FragmentActivity).supportFragmentManager,
                "VIDEO_FORMAT_DIALOG")
            true
        }

        itemView.setOnLongClickListener(longClickListener)
        itemView.findViewById<FrameLayout>(R.id.gallery_item_select)!!
            .setOnLongClickListener(longClickListener)
        itemView.findViewById<ImageView>(R.id.formatNormalVideoIcon)!!
            .setOnClickListener {
                openVideo(it.context, galleryItem)
            }
    }
}
