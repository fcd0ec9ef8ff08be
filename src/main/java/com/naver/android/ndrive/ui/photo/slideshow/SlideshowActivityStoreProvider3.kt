/*
 * Returns the hosting activity's ViewModelStore, so view models obtained through it live at
 * activity scope.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SlideshowActivityStoreProvider3(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
