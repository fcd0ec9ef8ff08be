/*
 * On a true flag, marks the slide popup as shown on the fragment and the slideshow view model;
 * false does nothing.
 */
package com.naver.android.ndrive.ui.photo.slideshow

fun showHideTooltipPopup(fragment: SlideshowFragment, isTooltipMessage: Boolean) {
    if (isTooltipMessage) {
        fragment.onSlidePopupShown()
        fragment.setSlidePopupShowing(true)
        fragment.slideshowViewModel.showPopup(true)
    }
}
