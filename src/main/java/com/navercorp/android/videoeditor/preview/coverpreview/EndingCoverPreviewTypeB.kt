/*
 * Ending cover preview with a main text between two decoration images. It can tint both images on
 * request, and it scales the image widths, the text's side margins and the text's max width by the
 * ratio's multiplier.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.EndingCoverPreviewTypeBBinding
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.utils.getPixelSize

internal class EndingCoverPreviewTypeB(
    parent: ViewGroup,
    coverStyleType: CoverStyleType
) : AbstractCoverPreview(parent, coverStyleType) {

    override val layoutResId: Int
        get() = R.layout.ending_cover_preview_type_b

    /**
     * Sets the same color on both side images; the cast expects binding to be an
     * EndingCoverPreviewTypeBBinding.
     */
    fun updateDecorationColor(@ColorInt color: Int) {
        with(binding as EndingCoverPreviewTypeBBinding) {
            imageLeft.setBackgroundColor(color)
            imageRight.setBackgroundColor(color)
        }
    }

    /**
     * Each size is read from a dimension, multiplied and truncated to whole pixels, and the max
     * width uses the landscape or portrait dimension chosen by isLandscape, so 1:1 takes the
     * landscape width. For 9:16, a 200 px image width becomes 70 px (200 × .354 = 70.8). The
     * margins are set on the existing LinearLayout params of textMain, with zero top and bottom.
     */
    override fun updateLayout(ratio: RatioType) {
        with(binding as EndingCoverPreviewTypeBBinding) {
            val multiplier = ratio.multiplier
            val imageWidth =
                (context.getPixelSize(R.dimen.cover_preview_image_width_ending_B) * multiplier).toInt()
            val horizontalMargin =
                (context.getPixelSize(R.dimen.cover_preview_horizontal_margin_ending_B) * multiplier).toInt()
            val textMaxWidth =
                (context.getPixelSize(
                    if (ratio.isLandscape) R.dimen.cover_preview_text_max_width_land_ending_B
                    else R.dimen.cover_preview_text_max_width_port_ending_B
                ) * multiplier).toInt()

            textMain.maxWidth = textMaxWidth
            imageLeft.layoutParams.width = imageWidth
            imageRight.layoutParams.width = imageWidth
            (textMain.layoutParams as LinearLayout.LayoutParams).setMargins(
                horizontalMargin,
                0,
                horizontalMargin,
                0
            )
        }
    }
}
