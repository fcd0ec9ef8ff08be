/*
 * Lays out the type B layout as a centered block whose text width comes from a per-orientation
 * dimen rather than from container padding. updateLayout clears the container padding and pads the
 * main text by a side space. It then widens the main text's width constraint by that space on both
 * sides, so both texts keep the same content width.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.TitleCoverPreviewTypeBBinding
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.utils.getPixelSize

class TitleCoverPreviewTypeC(
    parent: ViewGroup,
    coverStyleType: CoverStyleType,
) : AbstractCoverPreview(parent, coverStyleType) {
    override val layoutResId: Int
        get() = R.layout.title_cover_preview_type_b

    override fun updateLayout(ratio: RatioType) {
        val viewBinding = binding as TitleCoverPreviewTypeBBinding

        val multiplier = ratio.multiplier
        // Padding is reset to zero so that width comes only from the constraints set below.
        viewBinding.constraintLayout.setPadding(0, 0, 0, 0)
        viewBinding.textMain.gravity = Gravity.CENTER
        viewBinding.textSub.gravity = Gravity.CENTER
        viewBinding.textMain.setMaxLines(3)

        val set = ConstraintSet()
        set.clone(viewBinding.constraintLayout)

        val spaceVertical =
            getPixelSize(context, R.dimen.cover_preview_vertical_margin_C) * multiplier
        val spaceSide = (getPixelSize(context, R.dimen.cover_preview_text_side_padding) * multiplier).toInt()
        val constraintMaxWidth = if (ratio.isLandscape) {
            (getPixelSize(context, R.dimen.cover_preview_max_width_land_C) * multiplier).toInt()
        } else {
            (getPixelSize(context, R.dimen.cover_preview_max_width_port_C) * multiplier).toInt()
        }

        viewBinding.textMain.setPadding(spaceSide, 0, spaceSide, 0)
        // The main text's own padding takes up part of its width, so it gets 2 * spaceSide extra.
        // With a 300 px max width and a 12 px side space, textMain is 324 px wide and its text
        // area matches textSub's 300 px.
        set.constrainWidth(
            R.id.textMain,
            constraintMaxWidth + (spaceSide * 2),
        )
        set.constrainWidth(
            R.id.textSub,
            constraintMaxWidth,
        )
        set.setMargin(R.id.textSub, ConstraintSet.TOP, spaceVertical.toInt())
        set.applyTo(viewBinding.constraintLayout)
    }
}
