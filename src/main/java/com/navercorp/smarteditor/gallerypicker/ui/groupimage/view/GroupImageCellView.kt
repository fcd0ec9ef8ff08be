/*
 * A FrameLayout cell that shows one image of a group, or a deleted-item holder when the item's
 * source is not valid. Each call to loadImage queues a Coil request on the shared animated image
 * loader and flips the visibility of the two views.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import coil.request.ImageRequest
import com.navercorp.android.smarteditor.commons.image.LimitedViewSizeResolver
import com.navercorp.android.smarteditor.commons.image.createGalleryPickerCacheKey
import com.navercorp.android.smarteditor.commons.image.seAnimatedImageLoader
import com.navercorp.android.smarteditor.commons.image.SEFileStringMapper
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGroupImageItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem
import java.io.File
import kotlin.math.roundToInt

class GroupImageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout is added as a child of this cell when it is
     * built and stays usable from the first loadImage call.
     */
    val binding: SeGpGroupImageItemBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.se_gp_group_image_item,
        this,
        true
    )

    internal fun loadImage(item: GroupImageCellItem) {
        // Scale cells exceeding the maximum size down, keeping the aspect ratio
        val (cellW, cellH) = if (item.cellWidth > MAX_CELL_SIZE || item.cellHeight > MAX_CELL_SIZE) {
            // Scales by the longer side, so that side lands exactly on the cap; for example,
            // 8000x2000 gives a scale of 0.512 and a cell of 4096x1024.
            val scale = MAX_CELL_SIZE / item.cellWidth.coerceAtLeast(item.cellHeight)
            (item.cellWidth * scale).roundToInt() to (item.cellHeight * scale).roundToInt()
        } else {
            item.cellWidth to item.cellHeight
        }

        if (item.source.isValid()) {
            val imageView: ImageView = binding.imageGroupCellItem
            val sourceString = item.source.value
            var imageData: Any? = sourceString
            // Strings the mapper handles are loaded as a File, which also allows the cache key
            // below.
            if (sourceString != null && SEFileStringMapper.INSTANCE.handles(sourceString)) {
                imageData = File(sourceString)
            }
            val builder = ImageRequest.Builder(imageView.context)
                .data(imageData ?: 0)
                .target(imageView)
                .size(LimitedViewSizeResolver(4096, imageView))
            if (imageData is File) {
                // The key combines path and modification time, so a cached bitmap of the same file
                // version can show while loading, and a changed file gets a new key.
                builder.placeholderMemoryCacheKey(
                    createGalleryPickerCacheKey(imageData.path, imageData.lastModified())
                )
            }
            // Decodes at the capped cell size computed above.
            builder.size(cellW.toInt(), cellH.toInt())
            val request = builder.build()
            imageView.context.seAnimatedImageLoader.enqueue(request)
            binding.imageGroupCellItem.visibility = View.VISIBLE
            binding.deletedComponentHolder.visibility = View.GONE
        } else {
            binding.imageGroupCellItem.visibility = View.GONE
            binding.deletedComponentHolder.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Upper bound for either cell side, kept as a Float so the scale division is not an
         * integer division.
         */
        private const val MAX_CELL_SIZE = 4096f
    }
}
