/*
 * Title cover preview whose main text line limit and container padding depend on the ratio:
 * landscape ratios allow two lines and use the landscape padding dimensions, and portrait ratios
 * allow four lines.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.view.ViewGroup
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.CoverPreviewBinding
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType

class TitleCoverPreviewTypeA(
    parent: ViewGroup,
    coverStyleType: CoverStyleType
) : AbstractCoverPreview(parent, coverStyleType) {

    override val layoutResId: Int
        get() = R.layout.cover_preview

    override fun updateLayout(ratio: RatioType) {
        val topPadding: Int
        val sidePadding: Int

        with(binding as CoverPreviewBinding) {
            if (ratio.isLandscape) {
                textMain.maxLines = 2
                topPadding =
                    context.resources.getDimensionPixelSize(R.dimen.cover_preview_top_padding_land_A)
                sidePadding =
                    context.resources.getDimensionPixelSize(R.dimen.cover_preview_side_padding_land_A)
            } else {
                textMain.maxLines = 4
                topPadding =
                    context.resources.getDimensionPixelSize(R.dimen.cover_preview_top_padding_port_A)
                sidePadding =
                    context.resources.getDimensionPixelSize(R.dimen.cover_preview_side_padding_port_A)
            }

            // The top padding value is used for both top and bottom, and each value is scaled by
            // the multiplier and truncated, so at 16:9 a 40 px top padding gives 22 px (40 × .564
            // = 22.56) above and below the content.
            constraintLayout.setPadding(
                (sidePadding * ratio.multiplier).toInt(),
                (topPadding * ratio.multiplier).toInt(),
                (sidePadding * ratio.multiplier).toInt(),
                (topPadding * ratio.multiplier).toInt()
            )
        }
    }
}
