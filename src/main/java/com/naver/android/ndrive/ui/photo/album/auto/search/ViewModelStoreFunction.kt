/*
 * Returns the view model store of the lazily resolved owner.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreFunction(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The owner is resolved on the first call.
        return lazy.value.viewModelStore
    }
}
