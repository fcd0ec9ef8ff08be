/*
 * Picks the ViewModelProvider.Factory for a view model whose owner is resolved lazily.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class SlideshowFragmentFactoryProvider(private val fragment: Fragment, private val lazy: Lazy<ViewModelStoreOwner>): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading lazy.value resolves the owner on first use; an owner implementing
        // HasDefaultViewModelProviderFactory supplies its default factory, otherwise the
        // fragment's own is used.
        return (lazy.value as? HasDefaultViewModelProviderFactory)?.run { defaultViewModelProviderFactory }
            ?: fragment.defaultViewModelProviderFactory
    }
}
