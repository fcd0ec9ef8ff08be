/*
 * Ending cover preview with a main text above an underline. It colors the underline on request,
 * and for each ratio it sets the text's line limit, side padding and max width and the top margins
 * of the text and the underline. The margins go through a ConstraintSet taken from the current
 * constraintLayout and applied back to it.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintSet
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.EndingCoverPreviewTypeCBinding
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.utils.getPixelSize

internal class EndingCoverPreviewTypeC(
    parent: ViewGroup,
    coverStyleType: CoverStyleType
) : AbstractCoverPreview(parent, coverStyleType) {

    override val layoutResId: Int
        get() = R.layout.ending_cover_preview_type_c

    fun updateDecorationColor(@ColorInt color: Int) {
        with(binding as EndingCoverPreviewTypeCBinding) {
            underline.setBackgroundColor(color)
        }
    }

    /**
     * Every size below is scaled by this multiplier and truncated to whole pixels.
     */
    override fun updateLayout(ratio: RatioType) {
        val multiplier = ratio.multiplier

        with(binding as EndingCoverPreviewTypeCBinding) {
            val sidePadding =
                (context.getPixelSize(R.dimen.cover_preview_side_padding_ending_C) * multiplier).toInt()

            val textMarginTop: Int
            val textMaxWidth: Int
            // Landscape ratios, 1:1 included, allow one line of main text and use the landscape
            // margin and width dimensions, while portrait ratios allow two lines.
            if (ratio.isLandscape) {
                textMain.maxLines = 1
                textMarginTop =
                    (context.getPixelSize(R.dimen.cover_preview_text_margin_top_land_ending_C) * multiplier).toInt()
                textMaxWidth =
                    (context.getPixelSize(R.dimen.cover_preview_text_max_width_land_ending_C) * multiplier).toInt()
            } else {
                textMain.maxLines = 2
                textMarginTop =
                    (context.getPixelSize(R.dimen.cover_preview_text_margin_top_port_ending_C) * multiplier).toInt()
                textMaxWidth =
                    (context.getPixelSize(R.dimen.cover_preview_text_max_width_port_ending_C) * multiplier).toInt()
            }
            val underlineMarginTop =
                (context.getPixelSize(R.dimen.cover_preview_underline_margin_top_ending_C) * multiplier).toInt()

            // Only the left and right get padding; top and bottom stay zero.
            textMain.setPadding(sidePadding, 0, sidePadding, 0)
            textMain.maxWidth = textMaxWidth

            // clone copies every current constraint of constraintLayout, the two top margins are
            // changed, and applyTo writes the set back, so only those margins differ from before.
            ConstraintSet().apply {
                clone(constraintLayout)
                setMargin(R.id.underline, ConstraintSet.TOP, underlineMarginTop)
                setMargin(R.id.textMain, ConstraintSet.TOP, textMarginTop)
                applyTo(constraintLayout)
            }
        }
    }
}
