/*
 * Chooses the ViewModelProvider.Factory for a view model, preferring the store owner's default
 * factory.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer.value
        val factory = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else
            fragment.defaultViewModelProviderFactory
        // The fragment's own default factory is used whenever the owner offers none. Reading
        // ownerProducer.value resolves the lazy owner on the first call.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
