/*
 * Supplies view model CreationExtras: the producer's result when a producer is present and returns
 * non-null, otherwise the hosting activity's default extras.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class SlideshowActivityExtrasProvider1(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
