/*
 * Hands out the host activity's default view-model factory as a function object.
 */
package com.naver.android.ndrive.ui.photo.album.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException when the fragment has no attached activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
