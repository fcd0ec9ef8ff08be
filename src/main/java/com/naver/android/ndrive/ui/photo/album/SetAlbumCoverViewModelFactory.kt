/*
 * Lets ViewModelProvider build a SetAlbumCoverViewModel for a given album, taking the Application
 * from the creation extras.
 */
package com.naver.android.ndrive.ui.photo.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.naver.android.ndrive.data.model.photo.Album

@Suppress("UNCHECKED_CAST")
class SetAlbumCoverViewModelFactory(
    private val param: Album
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (modelClass.isAssignableFrom(SetAlbumCoverViewModel::class.java)) {
            // checkNotNull throws IllegalStateException when the extras lack an Application; any
            // other requested class falls through to IllegalArgumentException.
            return SetAlbumCoverViewModel(
                param,
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            ) as T
        }
        throw IllegalArgumentException()
    }
}
