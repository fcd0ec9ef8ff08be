/*
 * Scales a boxed preview in which layoutBg is both the padded background and the ConstraintLayout
 * that holds an image and two texts. updateLayout multiplies every dimen by the ratio's multiplier
 * and sets padding, minimum size and text max widths directly on the views. It then sets both top
 * margins and the image size through one ConstraintSet. Orientation is not checked, so only the
 * multiplier changes the result.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.TitleCoverPreviewTypeDBinding
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.utils.getPixelSize

class TitleCoverPreviewTypeD(
    parent: ViewGroup,
    coverStyleType: CoverStyleType,
) : AbstractCoverPreview(parent, coverStyleType) {
    override val layoutResId: Int
        get() = R.layout.title_cover_preview_type_d

    override fun updateLayout(ratio: RatioType) {
        val viewBinding = binding as TitleCoverPreviewTypeDBinding
        val multiplier = ratio.multiplier
        val padding =
            (getPixelSize(context, R.dimen.cover_preview_padding_D) * multiplier).toInt()
        val minimumSize =
            (getPixelSize(context, R.dimen.cover_preview_min_size_D) * multiplier).toInt()
        val maxWidth =
            (getPixelSize(context, R.dimen.cover_preview_max_width_D) * multiplier).toInt()

        viewBinding.layoutBg.setPadding(padding, padding, padding, padding)
        // Minimum height and width share one value, so the box never shrinks below a minimumSize
        // square. For example, an 80 px dimen stays 80 px at multiplier 1 and becomes 120 px at
        // 1.5.
        viewBinding.layoutBg.setMinHeight(minimumSize)
        viewBinding.layoutBg.setMinWidth(minimumSize)
        viewBinding.textMain.maxWidth = maxWidth
        viewBinding.textSub.maxWidth = maxWidth

        val set = ConstraintSet()
        set.clone(viewBinding.layoutBg)

        val spaceVertical =
            (getPixelSize(context, R.dimen.cover_preview_vertical_margin_D) * ratio.multiplier).toInt()
        set.setMargin(R.id.textMain, ConstraintSet.TOP, spaceVertical)
        set.setMargin(R.id.textSub, ConstraintSet.TOP, spaceVertical)

        val imageWidth =
            (getPixelSize(context, R.dimen.cover_preview_image_width_D) * multiplier).toInt()
        val imageHeight =
            (getPixelSize(context, R.dimen.cover_preview_image_height_D) * multiplier).toInt()
        // The image size is set as a constraint, so these values only take effect when applyTo
        // runs.
        set.constrainWidth(R.id.image, imageWidth)
        set.constrainHeight(R.id.image, imageHeight)

        set.applyTo(viewBinding.layoutBg)
    }
}
