/*
 * Returns the owner's ViewModelStore, resolving the lazy owner on the first invoke and reusing it
 * afterwards.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
