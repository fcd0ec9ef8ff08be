/*
 * Binds an image or video grid cell: the select overlay toggles the item in the activity's
 * GalleryPickerViewModel, and a tap on the cell sends a click-stats tag and posts the item to
 * previewEvent. Glide loads the thumbnail. Both handlers act only when the view's context is a
 * BaseGalleryPickerActivity, and they read galleryItem at click time, so they always use the item
 * from the most recent bind. ItemViewAnimator scales a view down while it is pressed and back on
 * release.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.navercorp.smarteditor.gallerypicker.BaseGalleryPickerActivity
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem
import com.navercorp.smarteditor.gallerypicker.ui.gif.GalleryGifPickerActivity
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks

open class MediaItemViewHolder(itemView: View) : GalleryBindingViewHolder(itemView) {

    private val itemViewAnimator = ItemViewAnimator(itemView)


    override fun bind(_galleryItem: GalleryViewItem) {
        super.bind(_galleryItem)

        // Listeners are set again on every bind because holders are recycled across positions.
        itemView.findViewById<FrameLayout>(R.id.gallery_item_select)!!.setOnClickListener {
            if (it.context is BaseGalleryPickerActivity) {
                with(it.context as BaseGalleryPickerActivity) {
                    ViewModelProvider(this).get(GalleryPickerViewModel::class.java).toggleItem(galleryItem)
                }
            }
        }

        itemView.setOnClickListener {
            if (it.context is BaseGalleryPickerActivity) {
                // The GIF picker activity sends a different tag from the other picker activities.
                if (it.context is GalleryGifPickerActivity) {
                    GalleryPickerNClicks.send("rli*g.fullscreen")
                } else {
                    GalleryPickerNClicks.send("rli.fullscreen")
                }

                with(it.context as BaseGalleryPickerActivity) {
                    ViewModelProvider(this).get(GalleryPickerViewModel::class.java).previewEvent.value = galleryItem
                }
            }
        }

        // 이미지 형식이거나 크기 정보가 있는 항목만 썸네일을 불러온다.
        if (galleryItem.mimeType?.startsWith("image/") == true || (galleryItem.width >= 1 && galleryItem.height >= 1)) {

            // For example, a video/mp4 item with width 0 is skipped. asBitmap decodes a single
            // still frame, and thumbnail(0.4f) first shows a copy at 40% of the target size while
            // the full image loads.
            Glide.with(itemView.context)
                    .asBitmap()
                    .load(galleryItem.path)
                    .thumbnail(0.4f)
                    .into(itemView.findViewById<ImageView>(R.id.thumbnail)!!)
        }

    }

    private class ItemViewAnimator(private val view: View) : View.OnTouchListener {
        var touchDown = false

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> { // ACTION_POINTER_DOWN = 여러개 선택한 상태에서 다른것을 클릭할때
                    touchDown()
                }
                MotionEvent.ACTION_CANCEL -> { //뷰 밖으로 나갔을 때..
                    touchUp()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> { // ACTION_POINTER_UP = 여러개 선택한 상태에서 다른것을 클릭할때
                    touchUp()
                    // Only a real release calls performClick, while ACTION_CANCEL restores the
                    // scale without clicking.
                    v?.performClick()
                }
                else -> {
                    touchDown = false
                    // Other actions such as ACTION_MOVE reset the flag without animating and
                    // return false, which leaves the event unconsumed.
                    return false
                }
            }

            return true
        }

        fun touchDown() {
            // Shrinks to 90% over 50 ms, and touchUp reverses it to full size with the same
            // duration.
            view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50)
            touchDown = true
        }

        fun touchUp() {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
            touchDown = false
        }
    }
}
