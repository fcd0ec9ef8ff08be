/*
 * Calls the wrapped supplier and casts its result to ViewModelStoreOwner. A result of another type
 * makes the cast throw.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.ViewModelStoreOwner

private class PlaceAlbumViewModelLambda2(
    private val function: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = function() as ViewModelStoreOwner
}
