/*
 * Chooses the view-model factory for a lazily resolved owner: that owner's default factory when it
 * implements HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory as
 * fallback.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class FactoryLookup5(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = run { ownerLazy.value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory } ?: fragment.defaultViewModelProviderFactory }
}
