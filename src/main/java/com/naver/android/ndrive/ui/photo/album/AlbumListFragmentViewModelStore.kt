package com.naver.android.ndrive.ui.photo.album

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Supplies the [ViewModelStore] of the lazily resolved owner.
 */
class AlbumListFragmentViewModelStore(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Reading the lazy value resolves the owner on first use, so this must not run before that
     * owner can supply its store.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
