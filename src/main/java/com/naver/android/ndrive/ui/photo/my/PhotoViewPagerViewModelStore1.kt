/*
 * Returns the host activity's ViewModelStore, so ViewModels are scoped to the activity; throws
 * when the fragment is detached.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PhotoViewPagerViewModelStore1(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
