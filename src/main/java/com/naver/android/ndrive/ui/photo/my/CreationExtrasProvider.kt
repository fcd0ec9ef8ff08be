/*
 * Supplies CreationExtras for building a ViewModel: the caller's provider comes first, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class CreationExtrasProvider(
    private val extrasProvider : (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke() : CreationExtras {
        // The lazy owner is resolved only when the caller's provider is null or returns null.
        return extrasProvider?.invoke()
        ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
