/*
 * Returns the view model store of the lazily resolved owner. The owner is produced on the first
 * call and reused after that.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(private val ownerProducer: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.value.viewModelStore
    }
}
