/*
 * Returns the lazily resolved owner's ViewModelStore, so the owner is resolved when this is first
 * invoked.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
