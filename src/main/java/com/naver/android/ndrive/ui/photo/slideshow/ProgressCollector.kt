/*
 * Starts the fragment's progress bar on each emitted Unit; the value carries no information.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(
    private val fragment: SlideshowFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.progressBar.start()
    }
}
