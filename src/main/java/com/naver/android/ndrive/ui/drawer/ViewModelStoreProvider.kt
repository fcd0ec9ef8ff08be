/*
 * Gives the ViewModelStore belonging to a lazily produced owner, reading the Lazy on each call.
 */
package com.naver.android.ndrive.ui.drawer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return { ownerProducer.value }().viewModelStore
    }
}
