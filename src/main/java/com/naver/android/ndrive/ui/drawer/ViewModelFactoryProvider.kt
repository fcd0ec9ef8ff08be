/*
 * Selects the factory used to create a fragment's ViewModel.
 */
package com.naver.android.ndrive.ui.drawer

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider<T : Fragment>(
    private val fragment: T,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is fetched from the Lazy only when this call runs.
        val owner: () -> ViewModelStoreOwner = { ownerProducer.value }
        // Falls back to the fragment's default factory if the owner does not implement
        // HasDefaultViewModelProviderFactory.
        return (owner() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
