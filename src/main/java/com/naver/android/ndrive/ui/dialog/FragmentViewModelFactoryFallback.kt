/*
 * Picks the ViewModelProvider.Factory for a ViewModel lookup: the lazily resolved owner's default
 * factory when the owner implements HasDefaultViewModelProviderFactory, otherwise the fragment's
 * own default factory.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryFallback(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading lazyOwner.value resolves the owner on the first call only, and later calls reuse
        // it.
        val storeOwner = lazyOwner.value
        (storeOwner as? HasDefaultViewModelProviderFactory)?.let { owner ->
            val factory = owner.defaultViewModelProviderFactory
            if (factory != null) return factory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
