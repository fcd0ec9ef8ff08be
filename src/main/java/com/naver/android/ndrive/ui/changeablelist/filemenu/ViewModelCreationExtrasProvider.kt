/*
 * Chooses the CreationExtras used to build a view model, preferring an explicitly supplied
 * provider.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelCreationExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val factoryPromise = provider?.invoke()
        // Without a provider, the lazily resolved owner supplies its default extras if it has a
        // default factory; otherwise empty extras are returned.
        if (factoryPromise != null) {
            return factoryPromise
        }
        val owner = ownerProducer.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
