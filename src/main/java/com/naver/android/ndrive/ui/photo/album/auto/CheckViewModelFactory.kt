/*
 * Builds a CheckViewModel bound to the fetcher passed to this factory, so a ViewModelProvider can
 * create the model with that argument.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher

@StabilityInferred(parameters = 0)
class CheckViewModelFactory(private val param: BaseItemFetcher<*>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CheckViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CheckViewModel(this.param) as T
        }
        // Any class that cannot take a CheckViewModel is rejected with IllegalArgumentException.
        throw IllegalArgumentException()
    }
}
