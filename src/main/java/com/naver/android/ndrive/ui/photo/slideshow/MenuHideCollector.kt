/*
 * Collects a flow of any type and hides the slideshow menu on every emission, ignoring the value
 * itself.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import kotlinx.coroutines.flow.FlowCollector

internal class MenuHideCollector<T>(
    private val activity: SlideshowActivity,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        activity.viewModel.setShowMenuView(false)
    }
}
