/*
 * Maps bottom sheet state changes to side effects: reaching the expanded state reports the
 * VIEWER_DETAIL screen to analytics, hiding the sheet re-enables gesture detection for the
 * BOTTOM_SHEET source in DismissViewModel, and every other state disables it. The expanded branch
 * leaves the gesture flag as it was, and slide offsets are ignored.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.view.View
import com.naver.android.core.analytics.AnalyticsScreen
import com.naver.android.core.analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateListener(private val dismissViewModel: DismissViewModel) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                AnalyticsTracker.site(AnalyticsScreen.VIEWER_DETAIL)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                dismissViewModel.setGestureDetectEnable(DismissViewModel.BOTTOM_SHEET, true)
            }
            else -> {
                // Collapsed, dragging, settling and half-expanded states all land here, so gesture
                // detection turns off as soon as the sheet starts moving.
                dismissViewModel.setGestureDetectEnable(DismissViewModel.BOTTOM_SHEET, false)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
