/*
 * Returns the view model store of the lazily resolved owner, which creates that owner on first
 * use.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
