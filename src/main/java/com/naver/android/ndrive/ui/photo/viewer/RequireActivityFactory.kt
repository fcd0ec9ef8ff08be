/*
 * Lazily returns the attached activity's default ViewModel factory; throws IllegalStateException
 * when the fragment is detached.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RequireActivityFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
