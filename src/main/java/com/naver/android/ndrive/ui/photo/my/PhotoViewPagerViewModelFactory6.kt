/*
 * Lazily returns the host activity's default ViewModelProvider.Factory, and throws if the fragment
 * is not attached.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class PhotoViewPagerViewModelFactory6(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
