/*
 * Returns the ViewModelStore of the lazily resolved owner; the owner is resolved on the first
 * call.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class PlaceAlbumViewModelLambda8(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
