/*
 * Adapts an untyped producer into a ViewModelStoreOwner supplier; the unchecked cast throws if the
 * produced value is not an owner.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.ViewModelStoreOwner

class FaceAlbumListFragmentStoreOwnerProvider(
    private val storeOwnerProducer: Function0<*>
) : Function0<ViewModelStoreOwner>{
    override fun invoke(): ViewModelStoreOwner = storeOwnerProducer() as ViewModelStoreOwner
}
