/*
 * Returns the owner's view model store, reading the Lazy only when invoked, so the owner need not
 * exist at construction.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
