/*
 * Returns the hosting activity's default ViewModelProvider.Factory on each call; requireActivity
 * throws if the fragment is not attached.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SlideshowActivityFactoryProvider1(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
