/*
 * Chooses the factory used to build ViewModels, taking the owner's default factory when it has one
 * and otherwise the fragment's default factory.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentDefaultFactoryCopy(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // This is the first point where ownerLazy gets resolved.
        val owner = ownerLazy.value
        val vmFactory =
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // The fragment acts as the fallback for owners without a default factory.
        return vmFactory ?: fragment.defaultViewModelProviderFactory
    }
}
