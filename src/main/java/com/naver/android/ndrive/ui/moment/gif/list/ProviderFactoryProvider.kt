/*
 * Chooses the factory for building view models: the owner's default factory when the owner offers
 * one, falling back to the fragment's default factory.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ProviderFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is first read here, on invocation, not when this provider is constructed.
        return if (owner.value is HasDefaultViewModelProviderFactory) {
            (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }

}
