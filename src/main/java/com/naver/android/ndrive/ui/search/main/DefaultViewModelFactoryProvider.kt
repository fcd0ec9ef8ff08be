/*
 * Chooses the ViewModelProvider.Factory for a view model: the resolved owner's default factory if
 * the owner exposes one, otherwise the given fragment's own default factory.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultViewModelFactoryProvider(private val fragment: Fragment, private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = lazy.value
        val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
        val factory = hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
        // The fragment fallback also covers owners that do not implement
        // HasDefaultViewModelProviderFactory.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
