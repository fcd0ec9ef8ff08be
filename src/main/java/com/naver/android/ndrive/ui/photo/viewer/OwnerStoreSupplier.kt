/*
 * Resolves the owner on each invoke and returns its ViewModelStore; the producer's result must
 * implement ViewModelStoreOwner or the cast throws ClassCastException.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * {@code ViewModelStoreOwner} 객체를 가져와서, {@code ViewModelStore} 객체를 반환하는 Supplier
 */
internal class OwnerStoreSupplier(private val ownerProducer: () -> Any) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val viewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
        return viewModelStoreOwner.viewModelStore
    }

}
