/*
 * Hands out the activity's default ViewModel factory through a function, read when invoked rather
 * than when constructed.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class TourAlbumActivityFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
