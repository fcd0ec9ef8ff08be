/*
 * Shows or removes the photo-hide tooltip anchored to the fragment's more button. Showing builds a
 * brand-coloured, top-gravity, cancelable tooltip with the hide-subtitle text and stores it in the
 * fragment's photoHideTooltip field. Removing notifies the hidden-photo view model and the
 * fragment that the slide popup is gone. It then dismisses and clears the stored tooltip and marks
 * the popup as no longer showing.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import android.graphics.Color
import android.view.Gravity

import androidx.core.content.ContextCompat

import com.naver.android.ndrive.utils.tooltip.Tooltip
import com.nhn.android.ndrive.R

fun updatePhotoHideTooltip(
    fragment: SlideshowFragment,
    show: Boolean
) {
    if (show) {
        fragment.binding.moreBtn.run {
            // Because run makes the more button the receiver, the dimensions, colour and context
            // here come from that button.
            fragment.photoHideTooltip = Tooltip.Builder(this)
                .cornerRadius(resources.getDimension(R.dimen.tooltip_corner))
                .padding(
                    resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                    resources.getDimensionPixelSize(R.dimen.tooltip_padding_height),
                    resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                    resources.getDimensionPixelSize(R.dimen.tooltip_padding_height)
                )
                .backgroundColor(ContextCompat.getColor(context, R.color.component_brand_color))
                .textColor(Color.WHITE)
                .text(R.string.guidepopup_hide_subtitle)
                .closeBtn(false)
                .gravity(Gravity.TOP)
                .priority(1)
                .textSize(R.dimen.text_size_12dp)
                .margin(resources.getDimension(R.dimen.tooltip_share_bottom_margin))
                .letterSpacing(-0.03f).
            cancelable(true)
            .show()
        }
    } else {
        fragment.hiddenPhotoViewModel.removeSlidePopup()
        fragment.onSlidePopupRemoved()
        // The null check covers a removal when no tooltip was shown. Clearing the field afterwards
        // means a repeated removal dismisses nothing.
        fragment.photoHideTooltip?.dismiss()
        fragment.photoHideTooltip = null

        fragment.setSlidePopupShowing(false)
    }


}
