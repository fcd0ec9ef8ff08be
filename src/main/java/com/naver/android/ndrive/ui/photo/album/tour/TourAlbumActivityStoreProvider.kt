/*
 * Exposes the activity's ViewModelStore as a function, so the store is looked up only when
 * invoked.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class TourAlbumActivityStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
