/*
 * Builds the creation-extras lambda used by viewModels and picks the extras each time it is
 * called.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [androidx.fragment.app.viewModels]
 */
@Suppress("FunctionName")
inline fun ViewModelExtrasProvider2(noinline extraProducer: (() -> CreationExtras)?, owner: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    return {
        // Falls back in order: the producer's result, then the owner's default extras, then
        // CreationExtras.Empty.
        extraProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
