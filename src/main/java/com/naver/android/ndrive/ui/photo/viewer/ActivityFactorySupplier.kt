/*
 * Lazily returns the host activity's default ViewModel factory; requireActivity throws
 * IllegalStateException if the fragment is detached at call time.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactorySupplier(private val fragment: Fragment)
    : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
