/*
 * Supplies CreationExtras from the producer if one was given, else from the lazily resolved
 * owner's defaults, else CreationExtras.Empty.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasFallback(
    private val producer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Only a null producer reaches the owner, and an owner without a default factory yields Empty.
     */
    override fun invoke(): CreationExtras {
        return producer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
