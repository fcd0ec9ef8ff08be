/*
 * Chooses a ViewModelProvider.Factory on each call: the lazily resolved owner's default factory
 * when it offers one, else the fragment's own default factory.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class FolderFragmentViewModelsFactory25(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is looked up here on first use, not when this object is built.
        return ownerLazy.value.let { owner ->
            return@let if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }
}
