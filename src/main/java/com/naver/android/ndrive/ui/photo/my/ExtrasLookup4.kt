/*
 * Supplies view-model creation extras: the optional provider wins; otherwise the lazily resolved
 * owner's default extras are used, or CreationExtras.Empty when that owner offers no defaults.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ExtrasLookup4(
    private val provider: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = run { provider?.let { it() } ?: ownerLazy.value.let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty } }
}
