/*
 * Follows the same steps as the type B preview on the same layout, with only the dimens differing.
 * updateLayout picks a main line limit and side padding by orientation, scales the padding and the
 * subtitle's top margin by the ratio's multiplier, and applies the margin through a ConstraintSet.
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

class TitleCoverPreviewTypeF(
    parent: ViewGroup,
    coverStyleType: CoverStyleType,
) : AbstractCoverPreview(parent, coverStyleType) {
    override val layoutResId: Int
        get() = R.layout.title_cover_preview_type_b

    override fun updateLayout(ratio: RatioType) {
        // The cast matches because layoutResId reuses the type B layout, which is the binding this
        // class expects.
        val viewBinding = binding as TitleCoverPreviewTypeBBinding
        val multiplier = ratio.multiplier
        val sideSpace: Int
        if (ratio.isLandscape) {
            viewBinding.textMain.setMaxLines(2)
            sideSpace = getPixelSize(context, R.dimen.cover_preview_side_padding_land_F)
        } else {
            viewBinding.textMain.setMaxLines(4)
            sideSpace = getPixelSize(context, R.dimen.cover_preview_side_padding_port_F)
        }
        viewBinding.textMain.gravity = Gravity.CENTER_HORIZONTAL
        viewBinding.textSub.gravity = Gravity.CENTER_HORIZONTAL
        // Padding is multiplied here rather than at lookup, so 20 px at multiplier 0.75 gives 15
        // px on the left and right while top and bottom stay zero.
        viewBinding.constraintLayout.setPadding(
            (multiplier * sideSpace).toInt(),
            0,
            (multiplier * sideSpace).toInt(),
            0,
        )

        val set = ConstraintSet()
        set.clone(viewBinding.constraintLayout)
        val spaceVertical =
            getPixelSize(context, R.dimen.cover_preview_vertical_margin_F) * multiplier
        set.setMargin(R.id.textSub, ConstraintSet.TOP, spaceVertical.toInt())
        set.applyTo(viewBinding.constraintLayout)
    }
}
