/*
 * Hides the fragment's slide title group each time a Unit is emitted; the value itself is ignored.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

class HideTitleCollector(
    private val fragment: SlideshowFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.groupSlideTitle.isVisible = false
    }
}
