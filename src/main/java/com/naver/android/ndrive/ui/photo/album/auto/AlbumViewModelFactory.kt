/*
 * Builds AutoAlbumViewModel instances that carry the given FilterType, pulling the Application
 * from the creation extras. Any other requested ViewModel class is rejected with
 * IllegalArgumentException.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class AlbumViewModelFactory(private val param: FilterType) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (modelClass.isAssignableFrom(AutoAlbumViewModel::class.java)) {
            // checkNotNull throws IllegalStateException when the provider supplied no Application
            // in the extras.
            val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            @Suppress("UNCHECKED_CAST")
            return AutoAlbumViewModel(application, param) as T
        }
        throw IllegalArgumentException()
    }
}
