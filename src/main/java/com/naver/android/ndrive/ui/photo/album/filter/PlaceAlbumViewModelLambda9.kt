/*
 * Supplies the CreationExtras used when a ViewModel is created.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class PlaceAlbumViewModelLambda9(
    private val function: Function0<CreationExtras>?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * Falls back in order: the given supplier's extras, then the owner's default extras when it
     * has a default factory, else CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras = function?.invoke() ?: lazy.value.let {
        (it as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
