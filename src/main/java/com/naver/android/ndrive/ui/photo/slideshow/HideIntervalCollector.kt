/*
 * Hides the fragment's interval text view each time a Unit value is emitted to it.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

class HideIntervalCollector(
    private val fragment: SlideshowFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.tvInterval.isVisible = false
    }

}
