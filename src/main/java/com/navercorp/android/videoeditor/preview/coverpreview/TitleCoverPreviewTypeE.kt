/*
 * Sizes a preview that flanks a text column with two decoration images and lets callers recolor
 * those images. updateLayout chooses a main line limit and width bounds by orientation and scales
 * every dimen by the ratio's multiplier. It edits the text and image layout params in place, then
 * sets the images' side margins through a ConstraintSet. updateDecorationColor uses only the
 * binding and does not depend on updateLayout having run.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.DrawableCompat
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.TitleCoverPreviewTypeEBinding
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.utils.getPixelSize

class TitleCoverPreviewTypeE(
    parent: ViewGroup,
    coverStyleType: CoverStyleType,
) : AbstractCoverPreview(parent, coverStyleType) {
    override val layoutResId: Int
        get() = R.layout.title_cover_preview_type_e

    /**
     * Tints the drawables already set on both side images, so each image must have a drawable when
     * this is called.
     */
    fun updateDecorationColor(@ColorInt color: Int) {
        val viewBinding = binding as TitleCoverPreviewTypeEBinding
        DrawableCompat.setTint(
            viewBinding.imageLeft.drawable,
            color,
        )
        DrawableCompat.setTint(
            viewBinding.imageRight.drawable,
            color,
        )
    }

    override fun updateLayout(ratio: RatioType) {
        val viewBinding = binding as TitleCoverPreviewTypeEBinding
        val multiplier = ratio.multiplier
        val minWidth: Int
        val maxWidth: Int
        // Landscape allows four main lines and portrait five. minWidth goes on the text column and
        // maxWidth on each text, so a short title still leaves the column at least minWidth wide.
        if (ratio.isLandscape) {
            viewBinding.textMain.setMaxLines(4)
            minWidth = (getPixelSize(context, R.dimen.cover_preview_min_width_land_E) * multiplier)
                .toInt()
            maxWidth =
                (getPixelSize(context, R.dimen.cover_preview_max_width_land_E) * multiplier)
                    .toInt()
        } else {
            viewBinding.textMain.setMaxLines(5)
            minWidth = (getPixelSize(context, R.dimen.cover_preview_min_width_port_E) * multiplier)
                .toInt()
            maxWidth =
                (getPixelSize(context, R.dimen.cover_preview_max_width_port_E) * multiplier)
                    .toInt()
        }

        viewBinding.textLayout.minimumWidth = minWidth
        viewBinding.textMain.maxWidth = maxWidth
        viewBinding.textSub.maxWidth = maxWidth

        val spaceVertical =
            (getPixelSize(context, R.dimen.cover_preview_vertical_margin_E) * multiplier).toInt()
        (viewBinding.textSub.layoutParams as LinearLayout.LayoutParams).topMargin = spaceVertical

        val imageWidth =
            (getPixelSize(context, R.dimen.cover_preview_image_width_E) * multiplier).toInt()
        val imageHeight =
            (getPixelSize(context, R.dimen.cover_preview_image_height_E) * multiplier).toInt()
        viewBinding.imageLeft.layoutParams.width = imageWidth
        viewBinding.imageLeft.layoutParams.height = imageHeight
        viewBinding.imageRight.layoutParams.width = imageWidth
        viewBinding.imageRight.layoutParams.height = imageHeight

        val set = ConstraintSet()
        set.clone(viewBinding.constraintLayout)
        val spaceX =
            (getPixelSize(context, R.dimen.cover_preview_side_margin_E) * multiplier).toInt()
        // The left image gets an end margin and the right image a start margin, both equal to
        // spaceX. For example, an 8 px dimen becomes 12 px at multiplier 1.5.
        set.setMargin(R.id.imageLeft, ConstraintSet.END, spaceX)
        set.setMargin(R.id.imageRight, ConstraintSet.START, spaceX)
        set.applyTo(viewBinding.constraintLayout)
    }
}
