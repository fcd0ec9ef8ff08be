/*
 * Returns the host activity's default ViewModelProvider.Factory on each call, so the factory is
 * read only when it is needed, not at construction.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
