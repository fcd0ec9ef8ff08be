/*
 * Returns the view model store of the lazily resolved owner; reading the value resolves it if not
 * yet initialized.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplierAlt(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
