/*
 * Creates UserAlbumViewModel with the given Album, which it cannot get without a factory because
 * its constructor takes an argument. The two extras-taking overloads defer to the interface
 * defaults. Any class that UserAlbumViewModel cannot be assigned to is rejected with
 * IllegalArgumentException.
 */
package com.naver.android.ndrive.ui.photo.album.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.naver.android.ndrive.data.model.photo.Album
import kotlin.reflect.KClass

class UserAlbumViewModelFactory(private val param: Album) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = super.create(modelClass, extras)

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = super.create(modelClass, extras)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(UserAlbumViewModel::class.java)) {
            UserAlbumViewModel(param) as T
        } else {
            throw IllegalArgumentException()
        }
    }
}
