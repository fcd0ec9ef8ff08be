/*
 * Picks the ViewModelProvider.Factory for a ViewModel: the owner's default factory when the owner
 * has one, otherwise the held fragment's default factory.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("RedundantVisibilityModifier")
public class FolderFragmentSpecialInlinedViewModelsDefault45(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    public override fun invoke(): ViewModelProvider.Factory {
        // The owner is read from ownerLazy only when this is invoked, not at construction.
        val owner = ownerLazy.value
        val defaultViewModelProviderFactory =
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelProviderFactory
            else
                null
        // If the owner is not a HasDefaultViewModelProviderFactory, the value here is null and the
        // fragment's factory is used.
        return defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
