package com.navercorp.smarteditor.gallerypicker.groupimage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.navercorp.smarteditor.gallerypicker.R

/**
 * One cell of [GroupImageView]: the image, the preview button and the focus border that the
 * group view shows on the focused cell, and a placeholder when the file is gone.
 */
class GroupImageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val deletedHolder: View

    init {
        LayoutInflater.from(context).inflate(R.layout.se_gp_group_image_item, this, true)
        imageView = findViewById<ImageView>(R.id.image_group_cell_item)!!
        imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        deletedHolder = findViewById<View>(R.id.deleted_component_holder)!!
        // Shown by the group view only on the focused cell.
        findViewById<View>(R.id.btn_preview)!!.visibility = View.GONE
        findViewById<View>(R.id.item_selected_border)!!.visibility = View.GONE
    }

    /**
     * Loads the item's file at the cell's measured size; a missing file shows the placeholder.
     */
    fun loadImage(item: GroupImageCellItem) {
        if (item.isValidPath()) {
            imageView.visibility = View.VISIBLE
            deletedHolder.visibility = View.GONE
            Glide.with(imageView)
                .load(item.path)
                .override(item.cellWidth, item.cellHeight)
                .into(imageView)
        } else {
            imageView.visibility = View.GONE
            deletedHolder.visibility = View.VISIBLE
        }
    }
}
