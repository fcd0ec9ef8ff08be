/*
 * Forwards each call to the supplied producer, adding no caching or checks of its own.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.lifecycle.ViewModelStoreOwner

internal class FolderFragmentViewModelsOwner27(
    private val storeOwnerProducer: () -> ViewModelStoreOwner
) : (() -> ViewModelStoreOwner) {
    override fun invoke() = storeOwnerProducer()
}
