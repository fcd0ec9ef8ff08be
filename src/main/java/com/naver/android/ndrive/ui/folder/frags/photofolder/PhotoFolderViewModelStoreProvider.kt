/*
 * Provides the ViewModelStore of a lazily resolved owner, which is resolved on the first call and
 * reused afterwards.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class PhotoFolderViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
