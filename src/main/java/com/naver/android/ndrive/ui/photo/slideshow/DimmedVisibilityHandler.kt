/*
 * Collects Boolean values, showing the activity's dimmed view on true and setting it GONE, so it
 * takes no layout space, on false.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class DimmedVisibilityHandler(
    private val activity: SlideshowActivity,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.binding.dimmed.visibility = if (value) View.VISIBLE else View.GONE
    }
}
