/*
 * Chooses the ViewModelProvider.Factory for a fragment's ViewModel, as a function object.
 */
package com.naver.android.ndrive.ui.drawer

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentFactoryProvider<T : Fragment>(
    private val fragment: T,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * Uses the owner's default factory when the owner implements
     * HasDefaultViewModelProviderFactory, and the fragment's own default factory otherwise.
     */
    override fun invoke(): ViewModelProvider.Factory = (({ ownerProducer.value }()) as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
