/*
 * Supplies a ViewModel factory, choosing between the lazily resolved store owner and the fragment.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class PlaceAlbumViewModelLambda10(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    /**
     * The lazy owner is resolved on the first call. If it has a default factory, that factory is
     * used; otherwise the fragment's own default factory is used.
     */
    override fun invoke(): ViewModelProvider.Factory = lazy.value.let {
        (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
