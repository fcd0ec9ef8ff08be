/*
 * Yields creation extras from the optional function, else from the lazily resolved owner's
 * defaults when it has a default factory, else CreationExtras.Empty.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LazyOwnerCreationExtras14(private val function: (() -> CreationExtras)?, private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras = function?.invoke() ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
