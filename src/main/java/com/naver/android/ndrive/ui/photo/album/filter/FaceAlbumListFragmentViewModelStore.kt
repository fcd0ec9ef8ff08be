/*
 * Exposes the owner's ViewModelStore as a no-argument function, reading ownerLazy.value on each
 * invocation.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.ViewModelStore

class FaceAlbumListFragmentViewModelStore(
    private val ownerLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : Function0<ViewModelStore>{

    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore

}
