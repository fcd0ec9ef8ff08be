package com.naver.android.ndrive.ui.photo.album.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Lambda objects used by the fragment's viewModels delegate
class ViewModelFactorySupplierAlt(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Returns the owner's default factory when the owner is [HasDefaultViewModelProviderFactory],
     * otherwise the fragment's default factory.
     */
    override fun invoke(): ViewModelProvider.Factory = when (val owner = lazy.value) {
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
        else -> fragment.defaultViewModelProviderFactory
    }
}
