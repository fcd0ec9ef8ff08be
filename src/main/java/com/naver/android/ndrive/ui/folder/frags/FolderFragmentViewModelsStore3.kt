/*
 * Returns the owner's view model store, resolving the lazily held owner on the first call.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class FolderFragmentViewModelsStore3(private val ownerLazy: Lazy<ViewModelStoreOwner>) : (() -> ViewModelStore) {
    override fun invoke() = ownerLazy.value.viewModelStore
}
