/*
 * Calls the wrapped supplier on every invocation and exposes it as a store owner provider.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import androidx.lifecycle.ViewModelStoreOwner

class PhotoFolderViewModelOwnerProvider(private val function: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return function.invoke()
    }
}
