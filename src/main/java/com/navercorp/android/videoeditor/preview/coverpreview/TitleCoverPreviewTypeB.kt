/*
 * Sizes the centered title and subtitle preview for one aspect ratio: updateLayout chooses a main
 * line limit and side padding by orientation, scales each dimension by the ratio's multiplier, and
 * sets the subtitle's top gap through a ConstraintSet.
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

class TitleCoverPreviewTypeB(
    parent: ViewGroup,
    coverStyleType: CoverStyleType,
) : AbstractCoverPreview(parent, coverStyleType) {
    override val layoutResId: Int
        get() = R.layout.title_cover_preview_type_b

    override fun updateLayout(ratio: RatioType) {
        val viewBinding = binding as TitleCoverPreviewTypeBBinding

        // Landscape allows two main lines and portrait four. The dimen is multiplied below, so 16
        // px with multiplier 1.5 gives 24 px per side, and toInt drops any fraction.
        val sidePadding = if (ratio.isLandscape) {
            viewBinding.textMain.setMaxLines(2)
            getPixelSize(context, R.dimen.cover_preview_side_padding_land_B)
        } else {
            viewBinding.textMain.setMaxLines(4)
            getPixelSize(context, R.dimen.cover_preview_side_padding_port_B)
        }
        viewBinding.textMain.gravity = Gravity.CENTER_HORIZONTAL
        viewBinding.textSub.gravity = Gravity.CENTER_HORIZONTAL
        viewBinding.constraintLayout.setPadding(
            (sidePadding * ratio.multiplier).toInt(),
            0,
            (sidePadding * ratio.multiplier).toInt(),
            0,
        )

        val set = ConstraintSet()
        // Cloning copies the layout's current constraints, so applyTo changes only the textSub top
        // margin.
        set.clone(viewBinding.constraintLayout)
        val spaceVertical =
            getPixelSize(context, R.dimen.cover_preview_vertical_margin_B) * ratio.multiplier
        set.setMargin(R.id.textSub, ConstraintSet.TOP, spaceVertical.toInt())
        set.applyTo(viewBinding.constraintLayout)
    }
}
