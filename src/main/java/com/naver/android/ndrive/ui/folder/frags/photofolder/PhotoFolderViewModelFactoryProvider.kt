/*
 * Supplies the ViewModel factory on demand. It resolves the store owner lazily, prefers that
 * owner's default factory, and otherwise falls back to the fragment's own default factory.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class PhotoFolderViewModelFactoryProvider(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value here resolves the owner only when a factory is actually
        // requested.
        val storeOwner: ViewModelStoreOwner = lazy.value
        return if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            // Owners that do not expose a default factory use the fragment's factory.
            fragment.defaultViewModelProviderFactory
        }
    }
}
